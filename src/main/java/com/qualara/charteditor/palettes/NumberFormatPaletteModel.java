package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.ScientificType;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

public class NumberFormatPaletteModel extends PaletteModel
{	
	private String decimals;
	private String scaling;
	private String prefix;
	private String suffix;
	private String scientificOption;
	private boolean isDigitGroupingDisplayed;
	
	// Caches the editor info for use in loadData().
	private EditorInfo mInfo;
		
	public NumberFormatPaletteModel(EditorInfo info)
	{
		mInfo = info;
		initialize();
	}

	/**
	 * Returns the value of "Display" combo box in the palette.
	 */
	public String getDecimals()
	{
		return decimals;
	}

	/**
	 * Sets the value of "Display" combo box in the palette.
	 * 
	 * @param value A String that represents number of decimals (e.g. "5", "")
	 */
	public void setDecimals(String value)
	{
		decimals = value;
	}

	/**
	 * Returns the value of "Prefix" text box in the palette.
	 */
	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * Sets the value of "Prefix" text box in the palette.
	 * 
	 * @param value A String that represents prefix to put before the data value (e.g. "$", "")
	 */
	public void setPrefix(String value)
	{
		prefix = value;
	}

	/**
	 * Returns the value of "Scaling factor" text box in the palette.
	 */
	public String getScaling()
	{
		return scaling;
	}

	/**
	 * Sets the value of "Scaling factor" text box in the palette.
	 * 
	 * @param value A String that represents the values to divide by (e.g. "10", "")
	 */
	public void setScaling(String value)
	{
		this.scaling = value;
	}

	/**
	 * Returns current scientific option ("auto", "always", "never").
	 */
	public String getScientificOption()
	{
		return scientificOption;
	}

	/**
	 * Sets the value for scientific display.
	 * 
	 * @param value A String representing ("auto", "always", "never")
	 */
	public void setScientificOption(String value)
	{
		scientificOption = value;
	}

	/**
	 * Returns the value of "Suffix" text box in the palette.
	 */
	public String getSuffix()
	{
		return suffix;
	}

	/**
	 * Sets the value of "Suffix" text box in the palette.
	 * 
	 * @param value A String representing suffix to put after the data value (e.g "%", "")
	 */
	public void setSuffix(String value)
	{
		suffix = value;
	}

	/**
	 * Applies current format settings to the passed in specification.
	 * 
	 * NOTE: the user can move the palette away from the source at any time so we should NOT store any state 
	 * information about the specification or selected item.
	 * 
	 * @param attributeHolderData a HashMap contains the new attribute values to apply, key-value pairs.
	 * @param specification the specification receiving the newly updated attribute.
	 */
	public void apply(HashMap attributeHolderData, Specification specification, ISelectedItem selectedItem)
	{
    if (specification instanceof ElementSpecification)
    {
    	int index = selectedItem.getItemSubPartIndex();
    	applyToElement(attributeHolderData, (ElementSpecification)specification, index, null);
    }
    else if (specification instanceof AxisSpecification)
    	applyToAxis(attributeHolderData, (AxisSpecification)specification);
    else if (specification instanceof MajorTicksSpecification)
    	applyToMajorTicks(attributeHolderData, (MajorTicksSpecification)specification);
    else if (specification instanceof LineGuideSpecification)
    	applyToLineGuideLabeling(attributeHolderData, (LineGuideSpecification)specification);
	}

	private void applyToElement(HashMap map, ElementSpecification clonedNode, int index, VariableSpecification var)
  {
  	LabelingSpecification[] listLabelings = (LabelingSpecification[])clonedNode.findDescendantsOfType(LabelingSpecification.class);
  	
  	if (index == -1)
  	{
 			for (int i = 0; i < listLabelings.length; i++)
  		{
 				LabelingSpecification specLabeling = listLabelings[i];
 				// When var is given, only labelings bound to that same variable instance are
 				// changed; a null var means every labeling in the element is changed.
 				if (var == null || var == specLabeling.getVariable())
 					applyToLabeling(map, specLabeling);
  		}
  	}
  	else  // single labeling selected
  	{
			// A sub-part index other than -1 must be a valid index into the labelings found under
			// the element.
			applyToLabeling(map, listLabelings[index]);
  	}
  }
  
	private void applyToLabeling(HashMap map, LabelingSpecification labeling)
	{
		FormatSpecification fs = VariableUtil.getFormatForLabeling(labeling);
			
  	if (fs != null)
  	{
  		// A format that was found higher up the tree rather than under this labeling is cloned and
  		// attached to the labeling, so the edit reaches only this labeling and does not change a
  		// format that other nodes share.
  		if (!(fs.getParent() instanceof LabelingSpecification))
  		{
  			fs = (FormatSpecification)fs.clone();
  			labeling.setFormatChild(fs);
  		}
  	}
  	else
  	{ 
  		fs = new FormatSpecification();
  		labeling.setFormatChild(fs);
  	}
  	  	  	
  	applyChanges(map, fs);
	}
	
	/**
	 * Applies format settings to the given AxisSpecification
	 * 
	 * @param attributeHolderData a HashMap containing the latest attribute values to apply, key-value pairs.
	 * @param axis any AxisSpecification within which a format of interest is found.
	 */
	private void applyToAxis(HashMap attributeHolderData, AxisSpecification axis)
	{
		MajorTicksSpecification majorTicks = axis.getMajorTickChild();
		if (majorTicks != null) {
			// defers to the majorTicks
			applyToMajorTicks(attributeHolderData, majorTicks);
		}
	}
	
	/**
	 * Applies current format settings to the passed in specification.
	 * 
	 * NOTE: the user can move the palette away from the source at any time so we should NOT store any state 
	 * information about the specification or selected item.
	 * 
	 * @param attributeHolderData a HashMap contains the new attribute values to apply, key-value pairs.
	 * @param majorTicks the major ticks node to which the format settings should be applied.
	 */
	private void applyToMajorTicks(HashMap attributeHolderData, MajorTicksSpecification majorTicks)
	{
		// find out if the user selected the numerical display of an Axis
		AxisSpecification axis = (AxisSpecification)majorTicks.findAncestorOfType(AxisSpecification.class);
	  GraphSpecification oldGraph = (GraphSpecification)majorTicks.findAncestorOfType(GraphSpecification.class);
	  
	  String role = AxisUtil.getAxisRole(axis);

		// Does this major ticks have a format child on which to apply the change?
	  FormatSpecification labeFormat = majorTicks.getLabelFormatChild();
		// When the major ticks have no label format of their own, the change is written to the
		// display format of each element's variable for this axis role, and then to that element's
		// labelings.
		if (labeFormat == null)
		{
			// Get the elements and the variables for this axis 
			ElementSpecification[] elements = oldGraph.getElementSpecifications();

			// for in each elements find the axis using the chosen axis for that element
			for (int i = 0; i < elements.length; i++) 
			{
				ElementSpecification elem = elements[i];
						
				VariableSpecification var = VariableUtil.getVariableByRole(elem, role, false);
							
				if (var instanceof SourceVariableSpecification)
				{
					// modify the values by expanding number formats
					SourceVariableSpecification sourceVar = (SourceVariableSpecification)var;
					FormatSpecification numberFormatNode = sourceVar.getDisplayFormatChild();
					if(numberFormatNode == null)
					{
						numberFormatNode = new FormatSpecification();
						sourceVar.setDisplayFormatChild(numberFormatNode);
					}
					applyChanges(attributeHolderData, numberFormatNode);
				}
				else if (var instanceof ExpressionVariableSpecification)
				{
					// set the display format on each "+"-separated term of the expression
					ExpressionVariableSpecification evar = (ExpressionVariableSpecification)var;
					// An expression is split on "+" and each term is looked up by name; terms that
					// do not name a specification are skipped.
					StringTokenizer st = new StringTokenizer(evar.getExpression(),"+");
					while (st.hasMoreTokens())
					{
						String x = st.nextToken().trim();
						VariableSpecification tempVar = (VariableSpecification)axis.getTop().getSpecification(x);
						if (tempVar != null)
						{
							FormatSpecification formatSpec = tempVar.getDisplayFormatChild();
							if (formatSpec == null)
							{
								formatSpec = new FormatSpecification();
								tempVar.setDisplayFormatChild(formatSpec);
							}
							applyChanges(attributeHolderData, formatSpec);
						}
					}
				}
				
				// This runs for every element, even when var is null, and in that case every
				// labeling of the element is updated.
				this.applyToElement(attributeHolderData, elem, -1, var);
			}
		}
	  else 
		{
			// Apply the change to the labelFormat 
			applyChanges(attributeHolderData, labeFormat);
		}
	}
	
	private FormatSpecification makeNewFormat(AbstractSpecification node)
	{
		FormatSpecification fmt = getNumberFormatNode(node);
		if (fmt == null)
			return new FormatSpecification();
		else
			return (FormatSpecification)fmt.clone();
	}
		
	private void applyChanges(HashMap map, FormatSpecification fs)
	{
		if (map.containsKey("prefix"))
		{
			fs.setPrefix((String)map.get("prefix"));
		}
		if (map.containsKey("suffix"))
		{
			fs.setSuffix((String)map.get("suffix"));
		}
		if (map.containsKey("minimumFractionDigits"))
		{
			// The display sets minimum and maximum fraction digits to the same value, so the
			// number of decimals is fixed. A non-numeric or empty string here throws
			// NumberFormatException.
			Integer mfd = Integer.valueOf((String)map.get("minimumFractionDigits"));
			fs.setMinimumFractionDigits(mfd);
			fs.setMaximumFractionDigits(mfd);
		}			
		if (map.containsKey("scalingFactor"))
		{
			fs.setScalingFactor(Double.valueOf((String)map.get("scalingFactor")));
		}			
		if (map.containsKey("useGrouping"))
		{
			fs.setUseGrouping(Boolean.valueOf((String)map.get("useGrouping")));
		}	
		if (map.containsKey("scientific"))
		{
			String scientific = (String)map.get("scientific");
			// Any value other than "always", "never" or "auto" leaves the scientific setting
			// unchanged; "auto" is stored as null.
			if ("always".equals(scientific))
				fs.setUseScientific(ScientificType.TRUE);
			if ("never".equals(scientific))
				fs.setUseScientific(ScientificType.FALSE);
			if ("auto".equals(scientific))
				fs.setUseScientific(null);
		}
	}

	/**
	 * Populate attribute holder data with information from the passed in specification. 
	 * 
	 * @param selectedItem the selected item the palette displays properties for.
	 * @param node the specification the selected item is explicitly linked to.
	 */
	@Override
	public void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification node)
	{
		if (selectedItem != null)
		{
			if (node instanceof ElementSpecification && selectedItem.getItemPart().equals("Labeling"))
				fillAttributeHolderForLabelings(node, selectedItem.getItemSubPartIndex());
			else
				fillAttributeHolderForNumberFormat(getNumberFormatNode(node));
			
		}
	}
  
	private void fillAttributeHolderForLabelings(AbstractSpecification ancestorSpec, int index)
	{
		LabelingSpecification[] listLabelings = (LabelingSpecification[]) ancestorSpec.findDescendantsOfType(LabelingSpecification.class);
		
  	if (index == -1)
  	{
 			for (int i = 0; i < listLabelings.length; i++)
  		{
 				LabelingSpecification spec = listLabelings[i]; 
 				fillAttributeHolderForLabeling(spec);
  		}
  	}
  	else  // single labeling selected
  	{
			fillAttributeHolderForLabeling(listLabelings[index]);
  	}
	}

	private void fillAttributeHolderForLabeling(LabelingSpecification labeling)
	{
			FormatSpecification fs = VariableUtil.getFormatForLabeling(labeling);
			if (fs != null)
				fillAttributeHolderForNumberFormat(fs);
	}
		
	private void fillAttributeHolderForNumberFormat(FormatSpecification fmt)
	{		
		// Fill all number format details.
		HashMap map = new HashMap();
		if (fmt != null)
		{
			fill(map, "minimumFractionDigits", fmt.getMinimumFractionDigits());
			fill(map, "scalingFactor", fmt.getScalingFactor());
			fill(map, "prefix", fmt.getPrefix());
			fill(map, "suffix", fmt.getSuffix());
			fill(map, "useGrouping", fmt.getUseGrouping());
			
			String scientific = getScientificValue(fmt);
			map.put("scientific", scientific);
			
		}
		else
		{				
			// Fill empty (default) values.
			map.put("minimumFractionDigits", "");
			map.put("scalingFactor", "1");
			map.put("prefix", "");
			map.put("suffix", "");
			map.put("useGrouping", "true");
			map.put("scientific", "auto");
		}
		attributeHolder.addAttributeMap(map);
	}
	
	private void fill(HashMap map, Object key, Object value)
	{
		// Null and empty values are left out of the map, so the load methods later keep the
		// defaults set by initialize.
		if (value != null && value.toString().length() > 0)
			map.put(key, value.toString());
	}
	

	private String getScientificValue(FormatSpecification fs)
	{
		ScientificType type = fs.getUseScientific();
		if (type == null)
			return "auto";
		
		if (type == ScientificType.TRUE)
			return "always";
		return "never";
	}
	
	private FormatSpecification getNumberFormatNode(AbstractSpecification ancestor)
	{				
		// The first FormatSpecification below the node takes precedence. After that, an axis looks
		// at its variable's display format and then at a format among its dimension's domain
		// children.
		FormatSpecification[] listFormats = (FormatSpecification[]) ancestor.findDescendantsOfType(FormatSpecification.class);
		if (listFormats.length > 0)
			return listFormats[0];
				
		AxisSpecification axisChild = null;
		if (!(ancestor instanceof AxisSpecification))
			axisChild = (AxisSpecification) ancestor.findAncestorOfType(AxisSpecification.class);
		else
			axisChild = (AxisSpecification) ancestor;

		if (axisChild != null)
		{
			Specification oldDimension = axisChild.getParent();
			if (oldDimension instanceof DimensionSpecification)
			{	
				VariableSpecification var = AxisUtil.variableForAxis(axisChild);
				if (var != null && var.getDisplayFormatChild() != null)
					return var.getDisplayFormatChild(); 

				AbstractSpecification domain = ((DimensionSpecification)oldDimension).getDomain();
				if(domain != null)
        {
            Specification[] domainChildren = domain.getChildren();
            for(int i=0; i< domainChildren.length; i++)
            {
            	if(domainChildren[i] instanceof FormatSpecification)
                    	return(FormatSpecification)domainChildren[i];
            }
        }
			}
		}
		return null;
	}
	
	public boolean isAlways()
	{
		// These checks assume scientificOption is not null, which holds after initialize unless it
		// is set to null later.
		return getScientificOption().equals("always");
	}
	
	public boolean isAutomatic()
	{
		return getScientificOption().equals("auto");
	}
	
	public boolean isDigitGroupingDisplayed()
	{
		return isDigitGroupingDisplayed;
	}
	
	public boolean isNever()
	{
		return getScientificOption().equals("never");
	}

	/** 
	 * Loads the data from the attribute holder into the palette model.
	 */
	@Override
	public void loadData()
	{
		// Resetting first means any key missing from the map shows its default value, not the
		// value from the previous selection.
		initialize();
		HashMap map = attributeHolder.getMap();
		
		// Loads the data for Line Guide Labeling from the current item selection (if any).
		Enumeration e = mInfo.getSelection().elements();
		while (e.hasMoreElements())
		{
			ISelectedItem si = (ISelectedItem)e.nextElement();
			// Only the first selected line guide is read, and its values fill the map before the
			// load steps below run.
			if (si.getItemInfo().getIdentifier().getIdType().equals("lineGuide"))
			{
				loadLineGuideLabeling(map, si);
				break;
			}
		}		

		loadDecimals(map); 
		loadScalingFactor(map);
		loadPrefix(map);
		loadSuffix(map);
		loadGrouping(map);
		loadScientific(map);
	}

	public void initialize()
	{
		setDigitGroupingDisplayed(true);
		setDecimals("");
		setScaling("1");
		setPrefix("");
		setSuffix("");
		setScientificOption("auto");
	}

	/**
	 * Loads the attributeHolderData into the palette field.
	 * @param attributeHolderData the attributeHolder data
	 */
	private void loadDecimals(HashMap attributeHolderData)
	{
		String value = (String) attributeHolderData.get("minimumFractionDigits");
		if (value != null)
		{
			// Both "~" and an empty string mean no decimals were set.
			if (value.equals("~") || value.length() == 0)
				setDecimals("");
			else
				setDecimals(value);
		}				
	}
	
	private void loadScientific(HashMap attributeHolderData)
	{
		String value = (String) attributeHolderData.get("scientific");
		if (value != null)
			setScientificOption(value);
	}

	private void loadScalingFactor(HashMap attributeHolderData)
	{
		String value = (String) attributeHolderData.get("scalingFactor");
		if (value != null)
		{
			if (value.equals("~") || value.length() == 0)
				setScaling("");
			else
				setScaling(value);
		}		
	}

	private void loadPrefix(HashMap attributeHolderData)
	{
		String value = (String) attributeHolderData.get("prefix");
		if (value != null)
		{
			if (value.equals("~"))
				setPrefix("");
			else
				setPrefix(value);
		}		
	}

	private void loadSuffix(HashMap attributeHolderData)
	{
		String value = (String) attributeHolderData.get("suffix");
		if (value != null)
		{
			if (value.equals("~"))
				setSuffix("");
			else
				setSuffix(value);
		}		
	}

	private void loadGrouping(HashMap map)
	{
		String value = (String) map.get("useGrouping");
		if (value != null) 
		{
			setDigitGroupingDisplayed(value.equals("true"));
		}
	}

	/**
	 * Enables or disables the "Digit Grouping" combo box in the palette.
	 */
	public void setDigitGroupingDisplayed(boolean isDigitGroupingDisplayed)
	{		
		this.isDigitGroupingDisplayed = isDigitGroupingDisplayed;
	}
	
	private void applyToLineGuideLabeling(HashMap map, LineGuideSpecification line)
	{
		DataValue dataValue = line.getX();
		// When both X and Y are null, dataValue stays null and the next line throws
		// NullPointerException.
		if (dataValue == null)
			dataValue = line.getY();
		
		StringBuffer sb = new StringBuffer();
		double value = dataValue.toDouble();						
		TextSpecification[] texts = (TextSpecification[]) line.findDescendantsOfType(TextSpecification.class);
		if (texts.length < 1)
			return;
		
		// Add the prefix if necessary.
		boolean useScientific = false;
		if (map.containsKey("prefix"))
			sb.append(map.get("prefix"));
		
		if (map.containsKey("scalingFactor")) 
		{
			Double scale = Double.valueOf((String)map.get("scalingFactor"));
			// Scaling is applied only for factors above zero, so a factor of 0 or a negative
			// factor leaves the value as it is. A non-numeric string throws NumberFormatException
			// first.
			if (scale != null && scale > 0)
				value = value / scale.doubleValue();
		}
		
		if (map.containsKey("scientific") && "always".equals((String)map.get("scientific")))
			useScientific = true;
		

		// Build the label value.
		if (useScientific)
		{
			// In scientific form the decimals and grouping settings are not used. The pattern
			// gives up to three fraction digits, so 12345 is shown as "1.234E4".
			DecimalFormat df = new DecimalFormat("0.###E0");
			sb.append(df.format(value));
		}
		else
		{
			// The number format uses the default JVM locale, while loadLineGuideLabeling parses
			// the label with the SPSS locale symbols.
			NumberFormat nf = NumberFormat.getNumberInstance();
			
			if (map.containsKey("minimumFractionDigits"))
			{
				Integer mfd = Integer.valueOf((String)map.get("minimumFractionDigits"));
				if (mfd != null)
				{
					nf.setMinimumFractionDigits(mfd);
					nf.setMaximumFractionDigits(mfd);
				}
			}
			if (map.containsKey("useGrouping"))
			{
				Boolean useGrouping = Boolean.valueOf((String)map.get("useGrouping"));
				if (useGrouping != null)
					nf.setGroupingUsed(useGrouping);
			}
			
			sb.append(nf.format(value));
		}
		
		// Add the suffix if necessary.
		if (map.containsKey("suffix"))
			sb.append(map.get("suffix"));
		
		// Only the first text under the line guide receives the new label.
		texts[0].setText(sb.toString());
	}

	private void loadLineGuideLabeling(HashMap map, ISelectedItem selected)
	{
		LineGuideSpecification node = (LineGuideSpecification) mInfo.getVisualizationSpecification().getSpecification(selected.getName());
		if (node != null)
		{
			DataValue dataValue = node.getX();
			if (dataValue == null)
				dataValue = node.getY();
			
			double orginalValue = dataValue.toDouble();
				
			TextSpecification[] texts = (TextSpecification[]) node.findDescendantsOfType(TextSpecification.class);
			if (texts.length < 1)
				return;
			
			String label = texts[0].getText();		
			
			String prefix = null;
			String suffix = null;
			int minimumFractionDigits;
			double scaling;
			boolean scientific = false;
			
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
			// Any failure in this block, such as a label with no digits or a number that does not
			// parse, is swallowed; the map then keeps whatever values it already held for these
			// keys.
			try
			{
				// Parse the label text back into its prefix, number and suffix parts.
				int length = label.length();
				int digitStart = -1;
				int digitEnd = length;
				int decimalPoint = -1;
				
				for (int i=0; i < length; i++)
				{
					char ch = label.charAt(i);
					
					if (Character.isDigit(ch) && digitStart == -1)
						digitStart = i;			
					// A leading decimal separator such as ".5" also marks where the number part
					// starts.
					if (ch == dfs.getDecimalSeparator())
					{
						if (digitStart == -1)
							digitStart = i;	
						decimalPoint = i;
					}
					// The number part ends at the first character after it starts that is not a
					// digit or a separator, so an exponent marker or a text suffix both begin the
					// suffix.
					if (!Character.isDigit(ch) && ch != dfs.getDecimalSeparator() && ch != dfs.getGroupingSeparator() && digitStart > -1 && digitEnd == length)
						digitEnd = i;
				}
				
				// A minus sign straight before a negative value belongs to the number part.
				if (digitStart > 0 && label.charAt(digitStart - 1) == '-' && orginalValue < 0)
					digitStart--;
				
				// A prefix is recorded only when the number does not start at the first character,
				// so a label such as "12" leaves prefix as null.
				if (digitStart > 0)
					prefix = label.substring(0, digitStart);
				
				if (digitEnd < length)
					suffix = label.substring(digitEnd);
								
				// Counts the characters between the decimal separator and the end of the number
				// part, so "1,234.50" gives 2; when there is no separator the value is 0.
				minimumFractionDigits = decimalPoint == -1 ? 0 : digitEnd - (decimalPoint + 1);
				
				// Only an uppercase 'E' straight after the number marks scientific form, which
				// matches the "0.###E0" pattern written by applyToLineGuideLabeling.
				int numberEnd = digitEnd;
				if (digitEnd < length && label.charAt(digitEnd) == 'E')
				{
					scientific = true;
					// The exponent belongs to the number part, and only what follows it is the suffix.
					numberEnd++;
					if (numberEnd < length && label.charAt(numberEnd) == '-')
						numberEnd++;
					while (numberEnd < length && Character.isDigit(label.charAt(numberEnd)))
						numberEnd++;
					suffix = numberEnd < length ? label.substring(numberEnd) : null;
				}
				
				String actualValue = label.substring(digitStart, numberEnd);
				// Grouping separators are stripped before parsing, because Double.parseDouble
				// rejects them.
				actualValue = actualValue.replace(String.valueOf(dfs.getGroupingSeparator()), "");
				// Double.parseDouble expects '.' as the decimal point, so a label that uses
				// another decimal separator for the locale will fail to parse here.
				double actual = Double.parseDouble(actualValue);
				// The scaling factor is worked out from the label rather than stored: a line at
				// 2500 labelled "2.5" gives 2500 / 2.5 = 1000.
				scaling =  orginalValue / actual;
				
				map.put("minimumFractionDigits", String.valueOf(minimumFractionDigits));
				map.put("scalingFactor", String.valueOf(scaling));
				map.put("prefix", prefix);
				map.put("suffix", suffix);
				map.put("scientific", scientific ? "always" : "never");
			}
			catch (Exception ex)
			{
			}				
		}		
	}
}
