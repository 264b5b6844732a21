package com.qualara.charteditor.util;

import java.util.Vector;

/**
 * A fixed group of variable objects that belong together, such as the Y and X variables of one
 * pair; the objects are kept in a vector in the order given.
 */
public class VariableObjectVector
{
   protected Vector<Object> mVarVector;

   public VariableObjectVector(Object[] objs)
   {
        mVarVector = new Vector<Object>(objs.length);
        for (int i = 0; i < objs.length; i++)
        {
            mVarVector.add(objs[i]);
        }
   }

   /**
    * Returns the backing vector itself, so changes made through it change this group.
    */
   public Vector<Object> getVarVector()
   {
        return mVarVector;
   }

   /**
    * Throws ClassCastException if the slot holds anything other than a VariableObject.
    */
   public VariableObject getVariableObjectAt(int index)
   {
        return (VariableObject) mVarVector.elementAt(index);
   }

   public void setVariableObjectAt(VariableObject varObj, int index)
   {
        mVarVector.setElementAt(varObj, index);
   }

   public int size()
   {
        return mVarVector.size();
   }
}
