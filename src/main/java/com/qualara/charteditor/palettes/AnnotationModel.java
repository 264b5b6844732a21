/*
 * Edits where a point-guide label sits on a chart. For a label, fillAttributeHolder reads each of
 * the x, y and z axes: its source variable, axis title, value range and the label's current
 * coordinate. These go into parallel per-axis arrays and an attribute map. apply writes the new
 * coordinates from the view's data back onto the point guide, then sets the label-location style.
 * loadData turns that style into either automatic placement or a fixed position index. Histograms
 * are a special case: the y axis counts as present without a variable ID.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IconPositionsPanel;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.HashMap;
import java.util.Vector;

public class AnnotationModel extends PaletteModel {
    
    
  
    /**
     * Axis type codes returned by getAxisType, which returns -1 when the type cannot be
     * determined.
     */
    static final int CATEGORICAL_AXIS = 0;
    static final int SCALE_AXIS = 1;
    static final int SPLOM_AXIS = 2;

    /**
     * Indexes into the per-axis arrays; they follow the order of m_axisName.
     */
    final static int X_AXIS = 0;
    final static int Y_AXIS = 1;
    final static int Z_AXIS = 2;
    static final String kVariable =             "variable";
    static final String kRow =                  "row";
    static final String kDataValue =              "dataValue";
    static final String kName =                   "name";
    static final String kLabel =                  "label";
    static final String kSourceName =             "sourceName";
    static final String kCategorical =            "categorical";
    static final String kTrue =                   "true";
    static final String kFalse =                  "false";
    static final String kID =                     "id";
    static final String kXValue =                 "XValue";
    static final String kYValue =                 "YValue";
    static final String kZValue =                 "ZValue";
    /**
     * Key under which fillAttributeHolder stores m_Case as a decimal string.
     */
    static final String kRowNum =                "RowNum";

    EditorInfo m_editorInfo;
    /**
     * Role names used to find each axis's dimension and axis specs, and used as keys in the data
     * map. Every per-axis loop runs over this array's length, and the arrays below are parallel to
     * it.
     */
    String m_axisName[] = {"x", "y", "z"};
    String m_varName[] = {null, null, null};
    String m_axisVarID[] = {null, null, null};    
    String m_axisLabel[] = {null, null, null};
    /**
     * The label's current coordinate on each axis. It is parsed with the axis format pattern when
     * one was found, and kept as a plain string otherwise.
     */
    DataValue m_rowValue[] = {null, null, null};        
    DataValue m_axisMinimum[] = {null, null, null};
    DataValue m_axisMaximum[] = {null, null, null};  
    /**
     * Format pattern of a scalar axis, taken from its rendered item info; null for categorical
     * axes or when no pattern is given.
     */
    String m_axisPattern[] = {null, null, null};
    protected boolean m_ChartIsFaceted = false;  // true if we are editing a faceted chart
    /**
     * Set from the chart's first interval element; it lets the y axis count as present even when
     * its variable has no ID.
     */
    private boolean m_isHistogram = false;
    int m_Case = -1;
    String m_xValue = null;
    String m_yValue = null;
    String m_zValue = null;
    /**
     * True when neither label-location style is set. In that case loadData leaves m_positionIndex
     * at its earlier value, which starts at -1.
     */
    private boolean m_isAutoPosition = true;
    private int m_positionIndex = -1;
    
    public AnnotationModel(EditorInfo editorInfo) {
      super();
      m_editorInfo = editorInfo;
    }
    
    public void initialize() {
    }
    
    public void loadData() {
      HashMap<String, String> styleMap = attributeHolder.getMap();
      String horizontalPosition = (String)styleMap.get("labelLocationHorizontal");
      String verticalPosition = (String)styleMap.get("labelLocationVertical");
      // Automatic placement only when both the horizontal and vertical styles are absent; if
      // either one is set, both are passed to convertToPositionIndex.
      m_isAutoPosition = horizontalPosition == null && verticalPosition == null;
      if(!m_isAutoPosition) {
        m_positionIndex = IconPositionsPanel.convertToPositionIndex(horizontalPosition, verticalPosition);
      }
    }
    
    public boolean needDisableAll() {
        return false;
    }
    
    public void fillAttributeHolder(ISelectedItem item, AbstractSpecification aSpec) {
        HashMap<String, String> map = new HashMap<String, String>();
        
        // Check whether the chart's interval element is a histogram
        IntervalSpecification intervalSpec = (IntervalSpecification)TrinityUtil.getFirstSpecByName(aSpec.getTop(), "interval");
        // When the chart has no interval element, m_isHistogram keeps the value from an earlier
        // call.
        if (intervalSpec != null) {
            m_isHistogram = TrinityUtil.isHistogramElement(intervalSpec);
        }
            
        if (aSpec instanceof LabelSpecification) {
            LabelSpecification labelSpec = (LabelSpecification)aSpec;
            // Coordinates come from the label's guide first, then fall back to the graph's first
            // coordinates spec. If neither exists, coordEntry stays null and is passed on to the
            // dimension lookup as is.
            CoordinatesSpecification coordEntry = ((GuideSpecification)(labelSpec.getParent())).getCoordinates();
            if (coordEntry == null) {
                CoordinatesSpecification[] coordSpecList = TrinityUtil.getGraphSpec(labelSpec).getCoordinatesSpecifications();
                if (coordSpecList.length > 0)
                    coordEntry = coordSpecList[0];
            }
            
            for (int i = 0; i <m_axisName.length; i++) {
                m_axisPattern[i] = null;
                // Every axis is cleared before the lookup, so an axis missing from this chart does
                // not keep values from a label selected earlier.
                m_varName[i] = m_axisVarID[i] = m_axisLabel[i] = null; m_rowValue[i] = m_axisMinimum[i] = m_axisMaximum[i] = null;
                DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(coordEntry, m_axisName[i]);
                // Only the first axis spec of the dimension is used.
                AxisSpecification axisSpec = dimSpec != null ? (AxisSpecification) dimSpec.getAxisSpecifications()[0] : null;
                if (axisSpec != null) {
                    SourceVariableSpecification sourceVariableSpec = getSourceVariableSpecForAxis(axisSpec, i);
                    if (sourceVariableSpec != null) {
                        m_axisVarID[i] = sourceVariableSpec.getId();
                        
                        // An axis is loaded only if its variable has an ID; the exception is the y
                        // axis of a histogram.
                        if (m_axisVarID[i] != null || (m_axisName[i].equals("y") && m_isHistogram)){
                            m_varName[i] = sourceVariableSpec.getSourceName();
                            m_axisLabel[i] = getAxisTitle(axisSpec);
                            // loadMinMaxValue must run before loadLabelPosition, because it sets
                            // m_axisPattern, which loadLabelPosition uses to parse the label
                            // coordinate.
                            loadMinMaxValue(axisSpec, sourceVariableSpec, i);  
                            loadLabelPosition(map, labelSpec, i);     
                        }                              
                    }
                }
            }
            // Stored for every label, whether or not any axis was loaded.
            map.put(kRowNum, Integer.toString(m_Case));
            
            StyleResolver resolver = item.getStyleResolver(aSpec.getTop());
            HashMap<String, String> attrMap = new HashMap<String, String>();
            attrMap.put("labelLocationHorizontal", null);
            attrMap.put("labelLocationVertical", null); 
            // Both style keys are seeded with null and passed to the resolver. The resulting
            // entries are merged under the same names that loadData reads.
            resolver.getStyleAttributes(attrMap, true);          
            map.putAll(attrMap);       
        }
        // The map is added even when aSpec is not a label; in that case it is empty.
        attributeHolder.addAttributeMap(map);          
    }
    
    /**
     * modify the  aSpec
     * 
     * @param item - specification item
     * @param data - the data to be applided
     * @param aSpec - to be modifyed specification
     */
    public void apply(ISelectedItem item, HashMap<String, String> data, AbstractSpecification aSpec) {
        VisualizationSpecification vSpec = aSpec.getTop();
        String newValue = null;
        if (aSpec instanceof LabelSpecification) {
            LabelSpecification labelSpec = (LabelSpecification)aSpec;
            AxisSpecification axisSpec = null; 
            
            // Only axes whose role name ("x", "y" or "z") appears as a key in data are changed;
            // the others keep their coordinates.
            for (int i = 0; i < m_axisName.length; i++){
                newValue = (String)data.get(m_axisName[i]);
                if (newValue == null) {
                	continue;
                }
                axisSpec = AxisUtil.getAxisSpecificationByRole(vSpec, m_axisName[i]);
                if (axisSpec != null) {
                    SourceVariableSpecification sourceVariableSpec = getSourceVariableSpecForAxis(axisSpec, i);
                    if (sourceVariableSpec != null) {
                    	// only apply labeled value if the axis is categorical
                    	if (!AxisUtil.isScalarAxis(axisSpec)) {
	                    	// A displayed category label is turned back into its stored value.
	                    	// When the lookup gives null or an empty string, the value from the
	                    	// view is used unchanged.
	                    	String textValue = AxisUtil.unlabeledValue(sourceVariableSpec, newValue);
	                    	if (textValue != null && textValue.length() > 0) {
	                    		newValue = textValue; 
	                    	}
                    	}
                        
                        AbstractSpecification guideEntry = (AbstractSpecification)labelSpec.getParent();
                        // Coordinates are written only when the label belongs to a point guide;
                        // other parent types are left alone.
                        if (guideEntry instanceof PointGuideSpecification) {                            
                            com.qualara.vis.specification.DataValue dataValue = new com.qualara.vis.specification.DataValue(newValue);
                            PointGuideSpecification pointGuideEntry = (PointGuideSpecification)guideEntry;
                            switch (i) {
                                case X_AXIS:                                    
                                    pointGuideEntry.setX(dataValue);
                                    break;
                                case Y_AXIS:
                                    pointGuideEntry.setY(dataValue);
                                    break;
                                case Z_AXIS:
                                    pointGuideEntry.setZ(dataValue);
                                    break;
                            }                            
                        }               
                    }            
                }        
            }
            // Runs once after all axes, even when data held no axis values.
            applyPositionStyle(item, data);
        }           
    }
    
    /**
     * apply style
     */
    private void applyPositionStyle(ISelectedItem item, HashMap<String, String> data) {
       // add into the map only when the data has this key
       if (!data.containsKey("label-location-x"))
         return;       
       // The data keys label-location-x and -y differ from the style attribute names. vertical is
       // null when data lacks label-location-y, and that null is still written.
       String horizontal = (String) data.get("label-location-x");
       String vertical = (String) data.get("label-location-y");  
       
       HashMap<String, String> attrMap = new HashMap<String, String>();
       attrMap.put("labelLocationHorizontal", horizontal);
       attrMap.put("labelLocationVertical", vertical);     
       
       // The resolver is taken from the editor's current visualization spec, not from the spec
       // passed to apply.
       item.getStyleResolver(m_editorInfo.getVisualizationSpecification()).setStyleAttributes(attrMap, true);       
    }
    
    /**
     * categorical or scale
     * 
     */
    int getAxisType(int axisIndex) {
        // A histogram's null variable ID gives SCALE_AXIS for any axis index. A variable that is
        // missing, or whose categorical flag is null, leaves the result at -1.
        int aType = -1;
               
        String varID = m_axisVarID[axisIndex];
        // if histogram - then return scale
        if (varID == null && m_isHistogram) {
	        aType = SCALE_AXIS;
        } 
        if (varID != null) {
            VisualizationSpecification vspec = m_editorInfo.getVisualizationSpecification();
            VariableSpecification varSpec = (VariableSpecification) vspec.getSpecification(varID);
            if (varSpec != null) {
                Boolean categorical = varSpec.getCategorical();
                if (categorical != null) {
                    if (categorical == Boolean.TRUE) {
                        aType = CATEGORICAL_AXIS;
                    }
                    if (categorical == Boolean.FALSE) {
                        aType = SCALE_AXIS;
                    }
                }
            }
        }
        return aType;
    }
    
    DataValue getRowValue(int axisIndex) {
        return m_rowValue[axisIndex];
    }
    
    DataValue getMinimum(int axisIndex) {
        return m_axisMinimum[axisIndex];
    }

    DataValue getMaximum(int axisIndex) {
        return m_axisMaximum[axisIndex];
    }
    
    String getAxisLabel(int axisIndex) {
        return m_axisLabel[axisIndex];
    }
    
    String getVarName(int axisIndex) {
        return m_varName[axisIndex];
    }   
    
    int getAxisCount() {
        // Counts the leading axes that have a variable name. For example, with x and y named and z
        // null it returns 2. On a histogram with only x named, index 1 is skipped and index 2
        // returns 2.
        for (int i = 0; i < m_varName.length; i++) {
            if (m_varName[i] == null && !(i == 1 && m_isHistogram)) {
                return i;
            }
        }
        return m_varName.length;
    }    
    
    Vector<String> getCategories(AxisSpecification axisSpec, String id) {
        // Each category from the axis is replaced by its relabeled text when one exists. With no
        // values the vector is empty.
        Vector<String> categories = new Vector<String>();
        String[] values = AxisUtil.getCategoricalValues(m_editorInfo, axisSpec);
        if (values != null) {
	        for (String value:values) {
	            String labeledValue = AxisUtil.relabeledValue(axisSpec.getTop(), id, value);
	            if (labeledValue != null && labeledValue.length() > 0) {
	                value = labeledValue; 
                }
	            categories.add(value);
	        }
        }
        return categories;
    }    

    Vector<String> getCategories(int axisIndex) {
        // Finds the axis by role in the editor's current spec, then finds its variable through
        // getSourceVariableSpecForAxis.
        AxisSpecification axisSpec = AxisUtil.getAxisSpecificationByRole(m_editorInfo.getVisualizationSpecification(), m_axisName[axisIndex]);
        return getCategories(axisSpec, getSourceVariableSpecForAxis(axisSpec, axisIndex).getId());
    }

    public String getRelabeledValue(int axisIndex, String value) {
        String relabeledValue = null;
        // Returns null when the chart has no axis with this role.
        AxisSpecification axisSpec = AxisUtil.getAxisSpecificationByRole(m_editorInfo.getVisualizationSpecification(), m_axisName[axisIndex]);
        if (axisSpec != null) {
            relabeledValue = AxisUtil.relabeledValue(axisSpec.getTop(), getSourceVariableSpecForAxis(axisSpec, axisIndex).getId(), value);
        }
        return relabeledValue;
    }
    
    private String getLabelPosition(LabelSpecification labelSpec, String axisName) {
        // Gives the point guide's coordinate for the named axis as text. It returns null when
        // there is no label, when the parent is not a point guide, when the name is not x, y or z,
        // or when that coordinate is unset.
        String strPos = null;
       if (labelSpec == null) 
          return strPos;       
       AbstractSpecification guideEntry = (AbstractSpecification)labelSpec.getParent();
       if (guideEntry instanceof PointGuideSpecification) {
           PointGuideSpecification pointGuideEntry = (PointGuideSpecification) guideEntry;
           com.qualara.vis.specification.DataValue dataValue = null;
           if ("x".equals(axisName))
              dataValue = pointGuideEntry.getX();
           else if ("y".equals(axisName))
              dataValue = pointGuideEntry.getY();
           else if ("z".equals(axisName))
              dataValue = pointGuideEntry.getZ();
           
           if (dataValue != null)
              strPos = dataValue.toString();              
       }     
       return strPos;        
    }
    
    public boolean isAutoPosition() {
      return m_isAutoPosition;
    }
    
    public int getPositionIndex() {
      return m_positionIndex;
    }
    
    private String getAxisTitle(AxisSpecification axisSpec) {
        String text = null;
        // A scatterplot-matrix graph gets one localized title. Otherwise the text of the first
        // text spec in the axis label is used, or null when there is no label or no text.
        if ( TrinityUtil.isSPLOMChart(TrinityUtil.getParentSpecWithTagName(axisSpec, "graph")) ) {
            text = UILocale.getLabel("SplomAxisTitle");
        } else if (axisSpec.getLabel() != null) {
            TextSpecification[] spec = axisSpec.getLabel().getTextSpecifications();
            text = spec.length > 0 ? spec[0].getText() : null;   
        }
        return text;
    }
    
    private SourceVariableSpecification getSourceVariableSpecForAxis(AxisSpecification axisSpec, int axisIndex) {
        SourceVariableSpecification sourceSpec = null;
        // The cluster variable of the enclosing dimension takes precedence. Only when it is absent
        // is the first element's variable for this axis index used.
        VariableSpecification varSpec = ((DimensionSpecification)TrinityUtil.getParentSpecWithTagName(axisSpec, "dimension")).getClusterVariable();
        // not faceted graph
        if (varSpec == null) { 
            // take the variable of the first element for this axis
            ElementSpecification elementSpec = TrinityUtil.getFirstElementSpec(axisSpec.getTop());
            // An index other than 0, 1 or 2 leaves varSpec null, so the method returns null.
            switch (axisIndex) {
                case 0:
                    varSpec = elementSpec.getX();
                    break;
                case 1:
                    varSpec = elementSpec.getY();
                    break;
                case 2:
                    varSpec = elementSpec.getZ();
                    break;
            }
        }
        if (varSpec instanceof SourceVariableSpecification) {
            sourceSpec = (SourceVariableSpecification) varSpec;
        } else if (varSpec instanceof ExpressionVariableSpecification) {
            ExpressionVariableSpecification expSpec = (ExpressionVariableSpecification) varSpec;
            String expression = expSpec.getExpression();
            if (expression != null && expression.length() > 0) {                
                // For an expression variable, the text before the first '/' (or, if there is no
                // '/', before the first '+') is trimmed and looked up as a spec ID. For example,
                // "sales / count" gives "sales", and "a+b/c" gives "a+b". An operator at index 0,
                // or no operator at all, returns null.
                int index = expression.indexOf('/');
                if (index == -1) {
                    index = expression.indexOf('+');
                }
                if (index > 0) {
                    sourceSpec = (SourceVariableSpecification) axisSpec.getTop().getSpecification(expression.substring(0, index).trim());
                }
            }            
        }    
        return sourceSpec;
    }
    
    // loads the minimum and maximum of the axis
    private void loadMinMaxValue(AxisSpecification axisSpec, VariableSpecification varSpec, int axisIndex) {
        try {
            // Reads the rendered item information for this axis by its ID.
            ItemInfo itemInfos[] = ItemPickHelper.getInstance().getItemInfosById(axisSpec.getId(), m_editorInfo);
            // Returns when there are no item infos, or when there is no variable on a
            // non-histogram axis; && binds tighter than ||.
            if (itemInfos == null || varSpec == null && !m_isHistogram) {
                return;
            }
            
            // Prefers the first info that carries a scale minimum and falls back to the first
            // info. An empty array throws here and is caught below.
            ItemInfo itemInfo = itemInfos[0];
            for (ItemInfo info : itemInfos) {
                if (info.get(ItemInfo.SCALE_MINIMUM_KEY) != null) {
                    itemInfo = info;
                    break;
                }
            }
            
            // A scalar axis takes its range from the scale minimum and maximum, parsed with the
            // format pattern when one exists.
            if (AxisUtil.isScalarAxis(axisSpec)) {
                m_axisPattern[axisIndex] = (String)itemInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
                if (m_axisPattern[axisIndex] != null) {
                    m_axisMinimum[axisIndex] = DataValue.createValue(itemInfo.get(ItemInfo.SCALE_MINIMUM_KEY), m_axisPattern[axisIndex]);
                    m_axisMaximum[axisIndex] = DataValue.createValue(itemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY), m_axisPattern[axisIndex]); 
                } else {
                    // we don't care the formatting if no pattern is defined
                    m_axisMinimum[axisIndex] = DataValue.createNumber(itemInfo.get(ItemInfo.SCALE_MINIMUM_KEY));
                    m_axisMaximum[axisIndex] = DataValue.createNumber(itemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY)); 
                }
            } else {
                // get first and last category when the axis is categorical
                if (varSpec != null) {
                    // A categorical axis uses its first and last relabeled categories as the
                    // range. An empty category list throws and is caught.
                    Vector<String> categories = getCategories(axisSpec, varSpec.getId());
                    m_axisMinimum[axisIndex] = DataValue.createString(categories.get(0));
                    m_axisMaximum[axisIndex] = DataValue.createString(categories.get(categories.size() - 1));
                }
            }
        } catch (Exception ex) {
            // Any failure is only traced, and the range may be left unset or partly set in the
            // arrays.
            CETracer.printStackTrace(ex, MyEditor.debug);
        }
    }    
    
    // reads the label's position on the given axis and stores it in the map
    private void loadLabelPosition(HashMap<String, String> map, LabelSpecification labelSpec, int axisIndex) {
        String strPos = getLabelPosition(labelSpec, m_axisName[axisIndex]);
        if (strPos != null) {
			// create te data value here so use the defined pattern
			if (m_axisPattern[axisIndex] != null) {
				m_rowValue[axisIndex] = DataValue.createValue(strPos,
						m_axisPattern[axisIndex]);
			} else {
				m_rowValue[axisIndex] = DataValue.createString(strPos);
			}
			// The raw coordinate text is stored under the axis role name, which is the same key
			// apply reads back from the view's data.
			map.put(m_axisName[axisIndex], strPos);
        }  
    }    
    
}
