/*
 * Holds a chart range in two forms: numeric bounds as DataValue objects and category bounds as
 * strings, which start empty rather than null.
 */
package com.qualara.charteditor.util;

public class MinMaxVal
{
	 DataValue dMin = null;
	 DataValue dMax = null;
	 String strMin = new String("");
	 String strMax = new String("");
		
	public DataValue getMin()
	{
		return dMin;
	}
	
	public DataValue getMax()
	{
		return dMax;
	}
	
	public void setMin(DataValue dMin)
	{
		this.dMin = dMin;
	}
	
	public void setMax(DataValue dMax)
	{
		this.dMax = dMax;
	}
	
	public String getCatMin()
	{
		return strMin;
	}
	
	public String getCatMax()
	{
		return strMax;
	}
	
	public void setCatMin(String strMin)
	{
		this.strMin = strMin;
	}
	
	public void setCatMax(String strMax)
	{
		this.strMax = strMax;
	}
	
	//Helper Methods
	public String getMiddle()
	{
		// Uses both numeric bounds, so setMin and setMax must have been called first.
		DataValue d = dMin.middle(dMax);
		return (d.toString());
	}
	
	double getInterval(int tickNumbers)
	{
		// The spacing per tick is the getDistance result split into tickNumbers equal parts.
		return (dMax.minus(dMin) / (tickNumbers));
	}
	
	double getDistance()
	{
		return dMax.minus(dMin);
	}
	
}
