package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;

import javax.swing.Action;

/**
 * This class determines how to add equation reference line agent to the chart.
 * It creates FunctionGuideSpecification object and add to chart spec
 */
public class EquRefLineAgent extends AgentWorker implements Constants {
    // one action for the toolbar and the other for the pop menu,
    // text is different
    private ChartEditorAction mCachedAction   = null;
    /**
     * Separate caches are needed because configureActionEx uses the menu text passed on the first
     * call, and later texts are ignored.
     */
    private ChartEditorAction mCachedActionEx = null;

    /**
     * Id of the last line this agent added, so create can select it. It is reset to null at the
     * start of each add.
     */
    private String  mRefLineId; //the function guide spect id added by this agent.
    private DecimalFormatSymbols mSymbol;
    
    public EquRefLineAgent(IFactory f) {
    	super(f);
    	mRefLineId = null;
        // Symbols for the SPSS UI locale, used by removeLocale to normalize formatted numbers.
        mSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
    }

    public Object create(Object spec) throws Exception {
        // The cast happens before the instanceof check, so an event of another type throws
        // ClassCastException rather than being skipped.
        EventState EventState = (EventState) spec;
        MenuItemEvent event = (MenuItemEvent) EventState.getEvent();
        if (event instanceof MenuItemEvent) {
            EditorInfo info = EventState.getInfo();
            int id = event.getID();
            String toolId = event.getActionCommand();
            // Either the menu event id or the toolbar command "EquRefLine" triggers the action,
            // matching the id and command used to build the actions.
            if (id == 32716 || toolId.equals("EquRefLine")) {
                try {
                    // Undo is recorded before any change. This happens even when no line is added
                    // later.
                    info.getUndoManager().addSpecUndo();  
                    boolean refLinesAdded = addEquRefLines(info);

                    if (refLinesAdded) {
                        info.setChartDirt(true);
                        //select the added equation reference line so the guide appears
                        //as selected and the palette button appears pressed
                        ISelection ISelection = info.getSelection();
                        // Clears the selection without notifying, then adds the new guide as the
                        // only selected item.
                        ISelection.clear(false);

                        ItemInfo itemInfo = ItemInfo.makeItemInfo(mRefLineId);
                        VESelectedItem vesel = new VESelectedItem(mRefLineId, null, new int[0], 0, itemInfo, null);
                        vesel.setSelectionType(1);
                        ISelection.add(vesel, true);
                    }
                } catch (Exception e) {
                    CETracer.printStackTrace(e, MyEditor.debug);
                }
                // These run even if adding failed or threw, so the palette window always opens on
                // this action.
                info.setRenderNeeded(true);
                IPaletteManager paletteMgr = info.getPaletteMgr();
                paletteMgr.showPaletteWin();
                paletteMgr.setSelectedPalette(27);
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    protected String getActionId() {
        return "EquRefLine";
    }

    /**
     * Return the action specific to this factory agent
     *
     * @param name the name of the action
     * @param info the editor info
     * @return the "Add equation reference line" action
     */
    public Action getAction(String name, EditorInfo info) {
        if (name.equals(getActionId())) {
            if (mCachedAction == null) {
                mCachedAction = new ChartEditorAction(info, getActionId(), 32716);
                mCachedAction.configureAction(true);
            }
            return mCachedAction;
        } else {
            return null;
        }
    }
    /**
     * Return the action specific to this factory agent
     *
     * @param name the name of the action
     * @param info the editor info
     * @param menuText the localized menu string
     * @return the "Add equation reference line" action
     */
    public Action getActionEx(String name, EditorInfo info, String menuText) {
        if (name.equals(getActionId())) {
            if (mCachedActionEx == null) {
                mCachedActionEx = new ChartEditorAction(info, getActionId(), 32716);
                mCachedActionEx.configureActionEx(true, menuText);
            }
            return mCachedActionEx;
        } else {
            return null;
        }
    }
    
    public void updateEnableState(EditorInfo info){
    	// The action is off in special mode, while a text editor is open, or when getEnableState
    	// rejects the chart.
    	boolean enable = !isInSpecialMode(this); 
    	boolean textEdit = (info.getTextEditor() != null);
    	enable = enable && !textEdit && getEnableState(info);
    	if (enable) {
    		// check if there are any elements lacking an x or y variable, or on a date axis
		    boolean dateAxisFound = false;
	        VisualizationSpecification visSpec = info.getVisualizationSpecification();
	        ElementSpecification[] elemSpecs = (ElementSpecification[]) visSpec.findDescendantsOfType(ElementSpecification.class);
	        for (int j = 0; j < elemSpecs.length; j++) {
	          	ElementSpecification elemSpec = elemSpecs[j];
                VariableSpecification xVarSpec = elemSpec.getX();
                VariableSpecification yVarSpec = elemSpec.getY();
	
	          	// A missing x or y variable disables the action just as a date/time axis does.
	          	// This loop covers every element in the visualization, not just the selected
	          	// graph.
	          	if (xVarSpec == null || yVarSpec == null || 
	          	    (TrinityUtil.hasDateTimeFormat(xVarSpec) || 
	          	     TrinityUtil.hasDateTimeFormat(yVarSpec)) ) {
		            dateAxisFound = true;
		            break;
    	        } 
	        }
	        enable = !dateAxisFound;
        }
        if (mCachedAction != null) mCachedAction.setEnabled(enable);
	    if (mCachedActionEx != null) mCachedActionEx.setEnabled(enable);
    }
    /**
     * Determine if this factory agent can act on the current selection of seditorInfo
     * @param editorInfo
     * @return true if it can act; false if not
     */
    public boolean getEnableState(EditorInfo editorInfo) {

    	GraphSpecification graphSpec = getGraphSpecification(editorInfo);
    	if (graphSpec == null) {
    		return false;
    	}

    	ElementSpecification[] elementSpecs = graphSpec.getElementSpecifications();
    	// All of these conditions must hold. Any 3D, single-axis, histogram, categorical x,
    	// diagonal-selected or pie chart disables the action.
    	return (!TrinityUtil.is3DChart(graphSpec) && // Action not supported for 3D charts
                       !TrinityUtil.hasSingleAxis(graphSpec)  // Action not supported for 1-D charts 
                        && !// Action not supported for histograms
    	        isHistogramPresent(elementSpecs) &&
                !// Action not supported for graphs with categorical x axis
    	        TrinityUtil.hasCategoricalXAxis(graphSpec)  &&  
    	        !// Action not supported for diagonal selected (Text Item)
    	        isChartInDiagonalSelected(editorInfo) &&
    	        !// Action not supported for pie charts
    	        TrinityUtil.isPieChart(graphSpec) );
    }
  
	private GraphSpecification getGraphSpecification(EditorInfo info) {
	
		if (info.getVisualizationSpecification() == null)
	        return null;
		
		return (GraphSpecification)TrinityUtil.getSelectedGraphSpec(info);
	}
	  
	/**
	 * This method checks if a histogram is present
	 */
	private boolean isHistogramPresent(ElementSpecification[] elementSpecs) {
		for (int i = 0; i < elementSpecs.length; i++) {
			if (elementSpecs[i] instanceof IntervalSpecification) {
				if (TrinityUtil.isHistogramElement((IntervalSpecification)elementSpecs[i]))
					return true;
			}
		}
		return false;
	}

    /**
     * Add reference lines based on the current selection. If any selected guides
     * are on the y-axis, reference lines are added only for those y-axes.  Otherwise
     * reference lines are added for both axes (if both can be added).
     *
     * @param info the EditorInfo
     * @return true if refLines were added; false if none could be added.
     * @throws Exception
     */
    protected boolean addEquRefLines(EditorInfo info) throws Exception {
        boolean refLinesAdded = false;

        // Iterate over the selected items and add equation reference lines for
        // any selected y axis. If not axis is selected, call addEquRefLinesToBothAxes.

        boolean foundSelectedYAxis = false;
        Enumeration<ISelectedItem> selectedItems = info.getSelection().elements();
        while (selectedItems.hasMoreElements()) {
            ISelectedItem selectedItem = selectedItems.nextElement();
            String specId = selectedItem.getName();
            AbstractSpecification spec = (AbstractSpecification)info.getVisualizationSpecification().getSpecification(specId);
            AxisSpecification axisSpec = getAxisSpecification(spec);

            // Only y axes count. A selected x axis or another item falls through to the both-axes
            // path when no y axis is selected.
            if (axisSpec != null && isYAxis(axisSpec)) {
                foundSelectedYAxis = true;
                // Each selected y axis adds its own line. mRefLineId ends up as the id from the
                // last axis processed, and it becomes null if that axis fails.
                refLinesAdded |= addEquRefLinesToSelectedAxis(info, axisSpec);
            }
        }

        if (!foundSelectedYAxis) {
            // Runs when the selection holds no y axis, including an empty selection.
            refLinesAdded = addEquRefLinesToBothAxes(info);
        }

        return refLinesAdded;
    }
    
    /**
     * Add a reference line for the X and the first Y axis, and one for the
     * second Y axis if there is one.
     * <p>
     *
     * @param info the EditorInfo
     * @return true on success; false if EquRefLines could not be added.
     * @throws Exception
     */
    protected boolean addEquRefLinesToBothAxes(EditorInfo info) throws Exception {
        boolean retval = false;
         mRefLineId = null;

        GraphSpecification graphSpec = getGraphSpecification(info);
        if (graphSpec == null) return false;

        // need at least one element
        ElementSpecification[] elemSpec = graphSpec.getElementSpecifications();
        if (elemSpec.length < 1) return false;

        //get the item info for x, y and the guide's y scale values
        VisualizationSpecification visSpec = info.getVisualizationSpecification();
        DimensionSpecification xDimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
        ItemInfo xAxisItemInfo = getAxisItemInfo(xDimSpec, info);
        DimensionSpecification yDimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "y");
        ItemInfo yAxisItemInfo = getAxisItemInfo(yDimSpec, info);
        // The second y dimension (index 1) is looked up in the graph, while the first x and y are
        // looked up in the whole visualization.
        DimensionSpecification ydim = TrinityUtil.getDimensionSpecByRole(graphSpec, "y", 1);
        ItemInfo y2AxisItemInfo = getAxisItemInfo(ydim, info);

        String xAxisMin = null, xAxisMax = null, yAxisMin = null, yAxisMax = null;
        String y2AxisMin = null, y2AxisMax = null;
        double x1 = 0.0, x2 = 0.0, y1 = 0.0, y2 = 0.0;


        //get scatter matrix min and max values for x and y
        boolean scatterMatrix = TrinityUtil.isSPLOMChart(visSpec);
        if (scatterMatrix) {
            CoordinatesSpecification[] coordSpecs = (CoordinatesSpecification[])graphSpec.findDescendantsOfType(CoordinatesSpecification.class);
            if (coordSpecs.length < 1) return false;

            MinMax x = new MinMax();
            MinMax y = new MinMax();
            ElementSpecification thisElem = getElementForTheCoordinates(coordSpecs[0], elemSpec);
            getMatrixMinMax(info, x, y, thisElem);
            xAxisMin = x.min;
            xAxisMax = x.max;
            yAxisMin = y.min;
            yAxisMax = y.max;
            
            if (xAxisMin == null || xAxisMax == null || yAxisMin == null || yAxisMax == null) return false;


            //secondary y axis bounds for Scatter Matrix
            if (coordSpecs.length == 2) {
                MinMax xSecond = new MinMax();
                MinMax ySecond = new MinMax();
                ElementSpecification thisElem2 = getElementForTheCoordinates(coordSpecs[1], elemSpec);
                getMatrixMinMax(info, xSecond, ySecond, thisElem2);
                y2AxisMin = ySecond.min;
                y2AxisMax = ySecond.max;
            }
        }
        //get the min and max values for x and y
        else {
            if (xAxisItemInfo == null || yAxisItemInfo == null) {
                // log warning message to the output window
                info.getDebugOutputWindow().println("Error getting ItemInfo for equation refline");
                return false;
            }

            xAxisMin = (String)xAxisItemInfo.get(ItemInfo.SCALE_MINIMUM_KEY);
            xAxisMax = (String)xAxisItemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY);
            yAxisMin = (String)yAxisItemInfo.get(ItemInfo.SCALE_MINIMUM_KEY);
            yAxisMax = (String)yAxisItemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY);

            //two y axis charts. Generate equ ref line for the second axis
            if (y2AxisItemInfo != null) {
                y2AxisMin = (String)y2AxisItemInfo.get(ItemInfo.SCALE_MINIMUM_KEY);
                y2AxisMax = (String)y2AxisItemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY);
            }
        }

        //make sure all axis values have bounds
        if ((xAxisMin != null && xAxisMin.length() > 0) && (xAxisMax != null && xAxisMax.length() > 0) 
           && (yAxisMin != null && yAxisMin.length() > 0) && (yAxisMax != null && yAxisMax.length() > 0) && !xAxisMax.equals(xAxisMin)) {

            // Records a second spec undo on top of the one taken in create. It is taken only when
            // a line is actually added.
            info.getUndoManager().addSpecUndo();	

            // parseDouble throws on non-numeric bounds. The exception reaches create, which logs
            // it, and no guide is added.
            x1 = Double.parseDouble(xAxisMin);
            x2 = Double.parseDouble(xAxisMax);
            y1 = Double.parseDouble(yAxisMin);
            y2 = Double.parseDouble(yAxisMax);
            //compute equation based on the two points
            FunctionGuideSpecification equrefline = createFunctionGuideSpecification(yAxisItemInfo, x1, x2, y1, y2, 
                                                                                     scatterMatrix);
 
            // Only the first line's id is kept, so create selects the primary y line even when a
            // y2 line is also added.
            mRefLineId = equrefline.getId();
            graphSpec.addGuide(equrefline);
 
            //if y2 min and max exist, generate another equation with the y2
            //value and add it to the graph spec
            if (y2AxisMin != null && y2AxisMax != null && y2AxisItemInfo != null) {
                // x1 and x2 are reused, so both lines span the same x range.
                y1 = Double.parseDouble(y2AxisMin);
                y2 = Double.parseDouble(y2AxisMax);
                
                FunctionGuideSpecification equrefline2 = createFunctionGuideSpecification(y2AxisItemInfo, x1, x2, y1, y2, 
                                                                                          scatterMatrix);
                graphSpec.addGuide(equrefline2);
            }
            retval = true;
        }
        return retval;
    }
    
    /**
     * Add an equation reference line for the y-axis specified in selectedAxisSpec. 
     *
     * @param info the EditorInfo
     * @return true on success; false if EquRefLines could not be added.
     * @throws Exception
     */
    protected boolean addEquRefLinesToSelectedAxis(EditorInfo info, AxisSpecification selectedAxisSpec) throws Exception {
    	VisualizationSpecification visSpec = selectedAxisSpec.getTop();
    	boolean retval = false;
        GraphSpecification graphSpec = 
           (GraphSpecification)selectedAxisSpec.findAncestorOfType(GraphSpecification.class);

        mRefLineId = null;
        if (graphSpec == null) {
            return false;
        }

        // need at least one element
        ElementSpecification[] elemSpec = graphSpec.getElementSpecifications();
        if (elemSpec.length < 1) return false;

        //get x and y axis iteminfo
        DimensionSpecification xDimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
        ItemInfo xAxisItemInfo = getAxisItemInfo(xDimSpec, info);
        DimensionSpecification yDimSpec
        	= (DimensionSpecification)selectedAxisSpec.findAncestorOfType(DimensionSpecification.class);
        ItemInfo yAxisItemInfo = getAxisItemInfo(yDimSpec, info);

        String xAxisMin = null, xAxisMax = null;
        String yAxisMin = null, yAxisMax = null;
        double x1 = 0.0, x2 = 0.0, y1 = 0.0, y2 = 0.0;

        //get scatter matrix min and max values 
        boolean scatterMatrix = TrinityUtil.isSPLOMChart(visSpec);
        if (scatterMatrix) {
        	MinMax x = new MinMax();
        	MinMax y = new MinMax();
        	ElementSpecification thisElem 
        		= getElementForTheCoordinates((CoordinatesSpecification)selectedAxisSpec.findAncestorOfType(CoordinatesSpecification.class), elemSpec);
        	getMatrixMinMax(info, x, y, thisElem);
        	xAxisMin = x.min;
        	xAxisMax = x.max;
        	yAxisMin = y.min;
        	yAxisMax = y.max;
        	if (xAxisMin == null || xAxisMax == null || yAxisMin == null || yAxisMax == null)
        		return false;
        }
        //get the min and max values for x and y
        else {
            if (xAxisItemInfo == null || yAxisItemInfo == null) {
                // log warning message to the output window
                info.getDebugOutputWindow().println("Error getting ItemInfo for equation refline");
                return false;
            }

            xAxisMin = (String)xAxisItemInfo.get(ItemInfo.SCALE_MINIMUM_KEY);
            xAxisMax = (String)xAxisItemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY);
            yAxisMin = (String)yAxisItemInfo.get(ItemInfo.SCALE_MINIMUM_KEY);
            yAxisMax = (String)yAxisItemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY);
        }

        //make sure all axis values have bounds
        if ((xAxisMin != null && xAxisMin.length() > 0) && (xAxisMax != null && xAxisMax.length() > 0) 
           && (yAxisMin != null && yAxisMin.length() > 0) && (yAxisMax != null && yAxisMax.length() > 0) && !xAxisMax.equals(xAxisMin)) {

            info.getUndoManager().addSpecUndo();	

            x1 = Double.parseDouble(xAxisMin);
            x2 = Double.parseDouble(xAxisMax);
            y1 = Double.parseDouble(yAxisMin);
            y2 = Double.parseDouble(yAxisMax);
            
            //compute equation based on the two points
            FunctionGuideSpecification equrefline = createFunctionGuideSpecification(yAxisItemInfo, x1, x2, y1, y2, 
                                                                                     scatterMatrix);
            mRefLineId = equrefline.getId();
            graphSpec.addGuide(equrefline);
            retval = true;
        }
        
        return retval;
    }

    /**
     *  Compute the slope and y-intercept. Create a FunctionGuideSpecification
     *
     * @param axis ItemInfo of the y axis
     * @param x1 min value for x axis
     * @param x2 max value for x axis
     * @param y1 min value for y axis
     * @param y2 max value for y axis
     * @param facetStyle true if facetStyle and its condition need to be added
     *
     * @return FunctionGuideSpecification
      */
    private FunctionGuideSpecification createFunctionGuideSpecification (ItemInfo axis,
                                                                          double x1, double x2, double y1, double y2, boolean facetStyle) {
        //compute slope and y intercept of the min and max point of x and y axis
        double slope = (y2 - y1)/(x2 - x1);
        // Intercept of the line through (x1, y1) and (x2, y2), so the line spans the plot from
        // corner to corner. Example: x 0..10, y 5..25 gives slope 2 and intercept 5, equation "2 *
        // x + 5". Callers keep x1 != x2 by requiring the min and max strings to differ.
        double yIntercept = ((x2 * y1) - (x1 * y2))/(x2 -x1);
        // Up to four decimals with trailing zeros dropped. The pattern uses the SPSS UI locale's
        // symbols, so the text can contain a locale decimal separator or minus sign, which
        // removeLocale maps back.
        DecimalFormat df = new DecimalFormat( "0.####", mSymbol );

        //set the equation
        String equation = df.format(slope) + " * x + " + df.format(yIntercept);

        //set up function guide specification
        FunctionGuideSpecification equrefline = new FunctionGuideSpecification();
        // The spec value must use '.' and '-' no matter what the UI locale formats.
        equrefline.setValue(removeLocale(equation));
        Integer segments = new Integer(5);
        equrefline.setSegments(segments);

        // The axis ItemInfo identifier is cast to AxisSpecification, and the guide is placed in
        // that axis's coordinates. For a second y axis, this puts the line in the second
        // coordinate system.
        AxisSpecification axisSpecification = (AxisSpecification)axis.getIdentifier();
        equrefline.setCoordinates((CoordinatesSpecification)axisSpecification.findAncestorOfType(CoordinatesSpecification.class));

        if (facetStyle) {
            //add facet-condition style that hides the line on the diagonal cells of a SPLOM.
            StyleSpecification styleSpec = new StyleSpecification();
            styleSpec.setVisible(Boolean.FALSE);
            ConditionalStyleSpecification condStyleSpec = new ConditionalStyleSpecification
            (styleSpec, "facet1==facet2");
            equrefline.addFacetStyle(condStyleSpec);

        }
        //setting the color of the reference line to the color of the major tick marks
        StyleSpecification targetSpec = new StyleSpecification();
        equrefline.setStyle(targetSpec);

        MajorTicksSpecification majorTickSpec = axisSpecification.getMajorTickChild();
        if (majorTickSpec != null) {
            // Copies the major tick colour to the guide when one is set. If there is no tick spec
            // or style, the empty style keeps the default colour.
            StyleSpecification styleSpec = majorTickSpec.getStyle("");
            if (styleSpec != null) {
                targetSpec.setColor(styleSpec.getColor());
            }         
        }// if there is no tickmark spec, use default color

        return equrefline;
    }
    
    // Get the axis's itemInfo so that we know the axis values
    private ItemInfo getAxisItemInfo(DimensionSpecification dimSpec, EditorInfo info) throws Exception {
        if (dimSpec == null)
             return null;

        ItemInfo axisItemInfo = null;
        // Only the first axis of the dimension is used. The "baseline" template is used to fetch
        // its scale minimum and maximum.
        AxisSpecification axisSpecs[] = dimSpec.getAxisSpecifications();
        if (axisSpecs == null || axisSpecs.length == 0)
             return null;

        String axisTemplateId = "baseline";
        axisItemInfo = ItemPickHelper.getInstance().getItemInfoById(axisSpecs[0].getId(), axisTemplateId, info);
        return axisItemInfo;
    }
    
    private void getMatrixMinMax(EditorInfo info, MinMax x, MinMax y, ElementSpecification thisElem) { 
         VisualizationSpecification visSpec = info.getVisualizationSpecification();
         ElementSpecification elemSpec = thisElem;
 
         if (elemSpec != null) {
        	 String xPlotUniqueVar = getFirstExpressVariableId(elemSpec.getX());
        	 String yPlotUniqueVar = getFirstExpressVariableId(elemSpec.getY());
 
        	if (xPlotUniqueVar != null && yPlotUniqueVar != null) {
        		// Expects the id before the '/' to name a SourceVariableSpecification. Any other
        		// spec type fails the cast.
        		SourceVariableSpecification  xVarSpec = (SourceVariableSpecification)visSpec.getSpecification(xPlotUniqueVar);
        		SourceVariableSpecification  yVarSpec = (SourceVariableSpecification)visSpec.getSpecification(yPlotUniqueVar);

        		// get variable names from spec
        		String xVarName = xVarSpec.getSourceName();
        		String yVarName = yVarSpec.getSourceName();

        		DataResolverEx dataResolver = EditorInfo.getDataResolver();

        		// get the plot data array for each variable
        		// if dataResolver is not null and not empty, we use dataResolver to get the data;
        		// otherwise the data comes from the embedded source spec.
        		if (dataResolver != null && dataResolver.size() > 0) {	
        			String[] xData = dataResolver.getColumn(xVarName);
	        		String[] yData = dataResolver.getColumn(yVarName);
           		 
	        		//get min max value for these two variables
	        		getMinMax(xData, x);
	        		getMinMax(yData, y);
        		} else {
        			// use embedded source spec (live data)
        			EmbeddedSourceSpecification resultSpec = TrinityUtil.findFirstEmbeddedSourceSpec(visSpec);

        			if (resultSpec != null) {
        				Object[] xData, yData;
        				Object[] data = resultSpec.getData();
        				// The column index is used directly into data. Bounds are not checked
        				// here.
        				int xVarIndex = DataResolver.getColumnBySourceName(resultSpec, xVarName);
        				if (data[xVarIndex] instanceof String[]) {
        	        		xData = (String[]) data[xVarIndex];
        	        		getMinMax((String[]) xData, x);
        				}

        				int yVarIndex = DataResolver.getColumnBySourceName(resultSpec, yVarName);
        				if (data[yVarIndex] instanceof String[]) {
        	        		yData = (String[]) data[yVarIndex];
        	        		getMinMax((String[]) yData, y);
        				}
        			}
        		}
        	}     
         }
    }
    
    private void getMinMax(String[] plotData, MinMax minMax) {
        double minValue, maxValue, currValue;
        
        // An empty or null column leaves min and max null. Callers treat null as having no bounds.
        if (plotData == null || plotData.length == 0) return;
        
        // Seeds min and max from the first value. The loop rechecks index 0, which changes
        // nothing. Every value must parse as a double.
        minValue = maxValue = Double.parseDouble(plotData[0]);
        
		for(int i = 0; i < plotData.length; ++i){
			currValue = Double.parseDouble(plotData[i]);
			if(currValue < minValue)
				minValue = currValue;
			if(currValue > maxValue)
				maxValue = currValue;        	
		}
		// Results are decimal strings such as "3.0" so they can pass the same string checks and
		// parsing as ItemInfo scale bounds.
		minMax.min = String.valueOf(minValue);
		minMax.max = String.valueOf(maxValue);
      }
    
    //Get the spec id in front of the first '/' of an expression variable
	private String getFirstExpressVariableId(VariableSpecification varSpec){
		String retSpecId = null;
		if(varSpec instanceof ExpressionVariableSpecification){
	  		ExpressionVariableSpecification expSpec = (ExpressionVariableSpecification)varSpec;
	  		String expression = expSpec.getExpression();
	  		if(expression != null){
	  			int slashPos = expression.indexOf('/');
	  	  		// Needs a prefix before '/'. A slash at position 0 or no slash at all gives null.
	  	  		if(slashPos > 0)
	  	  			retSpecId = expression.substring(0, slashPos).trim();
	  	  			
	  		}    	
		}
		return retSpecId;
	}  
	
	 private String removeLocale(String value) {

	        String noLocaleString = null;
	        if (value != null) {
	            // Replaces every occurrence of the SPSS-locale decimal separator with '.'. These
	            // are the same symbols DecimalFormat uses when building the equation.
	            noLocaleString = value.replace(mSymbol.getDecimalSeparator(), '.');
	            noLocaleString = noLocaleString.replace(mSymbol.getMinusSign(), '-');
	            noLocaleString = noLocaleString.trim();
	        }

	        return noLocaleString;
	    }
	 
	 /**
	  * Holds bounds as strings; null means none found.
	  */
	 private class MinMax {
		 String min, max;
		 
		 MinMax() { min = null; max = null; }
	 }

}
