/*
 * Abstract text field for a typed data value, with a factory that picks the concrete field from
 * the runtime type of the minimum value and flags saying whether the minimum and maximum may be
 * used.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.util.DataValue;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

public abstract class CETextField extends JTextField {
    protected boolean mAllowMin = true;
    protected boolean mAllowMax = true;
    public abstract DataValue getValue();
    protected boolean mIsActionEvtPerformed;

    /**
     * A null value leaves the current text unchanged.
     */
    public  void setValue(DataValue dv) {
        if (dv != null) this.setText(dv.format());
    }

    /**
     * Numeric minimums give a float field bounded by min and max, which must both hold Double
     * values; date and string minimums ignore the bounds, and any other type returns null.
     */
    public static CETextField create(DataValue min, DataValue max, int columns, ActionListener actionListener) {
        CETextField ret = null;
        if (min instanceof DataValue.NumericValue)
            ret = new FloatTextField(((Double)min.getValue()).doubleValue(), ((Double)max.getValue()).doubleValue(), columns, actionListener);

        if (min instanceof DataValue.DateValue) 
            ret = new DateTextField(actionListener);
        
        if (min instanceof DataValue.StringValue) 
            ret = new StringTextField(actionListener, 0);
        
        return ret;
    }
    
    /**
     * enable textfield know its min and max status
     */
    public void setAllowMinMax(boolean allowMin, boolean allowMax) {
        mAllowMin = allowMin;
        mAllowMax = allowMax;
    }
}
