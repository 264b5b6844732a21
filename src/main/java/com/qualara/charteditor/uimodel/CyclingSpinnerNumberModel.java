/*
 * Spinner number model that wraps around: stepping past the maximum yields the minimum, and
 * stepping below the minimum yields the maximum.
 */
package com.qualara.charteditor.uimodel;

import javax.swing.SpinnerNumberModel;

@SuppressWarnings("serial")
public class CyclingSpinnerNumberModel extends SpinnerNumberModel
{

    public CyclingSpinnerNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize)
    {
        super(value, minimum, maximum, stepSize);
    }

    @Override
    public Object getNextValue()
    {
        Object value = super.getNextValue();
        // The superclass returns null when a step would leave the bounds; if no bound is set on
        // that side, null is still returned.
        if(value == null)
        {
            value = getMinimum();
        }
        return value;
    }

    @Override
    public Object getPreviousValue()
    {
        Object value = super.getPreviousValue();
        if(value == null)
        {
            value = getMaximum();
        }
        return value;
    }

}
