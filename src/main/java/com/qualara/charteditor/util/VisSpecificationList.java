package com.qualara.charteditor.util;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

import java.util.Vector;

/**
 * An ordered list of specifications, as collected by the spec walks (getSpecsByName and the
 * like); read back with getLength and item.
 */
public class VisSpecificationList
{
   /**
    * Keeps insertion order and duplicates.
    */
   protected Vector<Specification> mSpecs = new Vector<Specification>();

   public void add(Specification spec)
   {
        mSpecs.add(spec);
   }

   public int getLength()
   {
        return mSpecs.size();
   }

   public AbstractSpecification item(int index)
   {
        // Each entry is cast on read; an index outside 0 to getLength minus one throws.
        return (AbstractSpecification) mSpecs.elementAt(index);
   }
}
