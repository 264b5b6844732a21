package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.BreakRepresentationType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public class ShowInterpolationLineAgent extends AgentWorker implements Constants
{   
    // the cached chart editor action for this class
    private ChartEditorAction cachedAction = null;
    private ChartEditorAction m_cachedActionEx = null;
    private Vector mInterpolationToSelect = new Vector();
    /**
     * create a ShowInterpolationLineAgent.
     *
     * @param factory the orignal spec factory
     */
    public ShowInterpolationLineAgent(IFactory factory)
    {
        super(factory);
    }

    /**
     * handle the menu event and add the interpolation lines.
     *
     * @param obj an EventState object
     * @return always null
     */
    public Object create(Object obj) throws Exception
    {
        Object info = null;
        EventState eventState = (EventState) obj;

        MenuItemEvent theEvent = (MenuItemEvent) eventState.getEvent();
        if (theEvent instanceof MenuItemEvent)
        {
            EditorInfo edInfo = eventState.getInfo();
            int theID = theEvent.getID();
            String cmd = theEvent.getActionCommand();
            // The action is dispatched either by its numeric id or by its command string. The same
            // id, 32749, is given to both cached actions below.
            if (theID == 32749 || cmd.equals("ShowInterpolationLine"))
            {
                addInterpoltnLines(edInfo);
            }
        }
        return info;
    }

    /**
     * get the listener event class.
     *
     * @return the listener event class
     * @throws ClassNotFoundException
     */
    public Class getSpec() throws ClassNotFoundException
    {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }
    
    /**
     * get the action id
     * @return the action id
     */
    protected String getActionId() {
    	return "ShowInterpolationLine";
    }
    
    /**
     * get the chart editor action for gsAction framework without parameter
     *
     * @param   actionID    the action ID
     * @param   info    the EditorInfo object
     * @return  the Action object
     */
    public Action getAction (String actionID, EditorInfo info) 
    {
    	if (actionID.equals(getActionId()))
        {
            // The action is built once and reused. Later calls ignore a different info argument.
            if (cachedAction == null)
            {
                cachedAction = new ChartEditorAction(info, getActionId(), 32749);
                cachedAction.configureAction(true);
            }
            return cachedAction;

        }    	
        return null;
    }
    
    /**
     * get the chart editor action for gsAction framework with parameter
     *
     * @param   actionID    the action ID
     * @param   info    the EditorInfo object
     * @param value the parameter
     * @return the Action object
     */
    public Action getActionEx(String actionID, EditorInfo info, String value) 
    {
    	if (actionID.equals(getActionId())) 
    	{
            // As with getAction, the first value passed is kept; later values do not reconfigure
            // the cached action.
            if (m_cachedActionEx == null) {		
                m_cachedActionEx = new ChartEditorAction(info, getActionId(), 32749);
                m_cachedActionEx.configureActionEx(true, value);
            }
            return m_cachedActionEx;
        }

        return null;
    }

    /**
     * add the interpolation lines
     *
     * @param edInfo the EditorInfo
     * @throws Exception
     */
    private void addInterpoltnLines(EditorInfo edInfo) throws Exception
    {    	
        // The selection queue is cleared first so that ids from an earlier run are never
        // reselected.
        mInterpolationToSelect.clear();
        VisualizationSpecification vs = edInfo.getVisualizationSpecification();
        SelectionModel selModel = (SelectionModel) edInfo.getSelection();
        Enumeration elem = selModel.elements();

        // The undo snapshot is taken before any change to the specification, so a single undo
        // reverts every line this action adds.
        edInfo.getUndoManager().addSpecUndo();
        boolean elementActionOnly = false;
        int[] indices = null;
        String keys[] = null;
        if (selModel.size() > 0)
        {
            while (elem.hasMoreElements())
            {
                ISelectedItem item = (ISelectedItem) elem.nextElement();
                int type = item.getStyleResolver(edInfo.getVisualizationSpecification()).getObjectType();
                // Items of type 5 are skipped. The listed element types each get their own line.
                // Any other selected type sets elementActionOnly, which later falls back to adding
                // lines for every element in the chart.
                if (type == 5)
                {
                    continue;
                }
                else if (type == 21 || type == 43 || type == 18 || type == 28 || type == 22)
                {
                    ItemInfo iteminfo = item.getItemInfo();
                    // indices and keys are overwritten by each matching item, so only the last
                    // matching item's values reach postSelectionUpdate.
                    indices = (int[]) iteminfo.get(ItemInfo.AESTHETICS_INDEX_KEY);
                    keys = (String[]) iteminfo.get(ItemInfo.AESTHETICS_KEY);

                    AbstractVisualSpecification elemSpec = (AbstractVisualSpecification) vs.getSpecification(item.getName());
                    // skip existing interpolation lines
                    if (elemSpec instanceof LineSpecification && TrinityUtil.isInterpolationLine((LineSpecification) elemSpec))
                        continue;

                    if (elemSpec instanceof ElementSpecification)
                    {
                        if (keys == null || keys.length <= 0)
                        {
                            // add the interpolation line
                            addInterpoltnLine(edInfo, (ElementSpecification) elemSpec,null);
                        }
                        else
                        {
                            // add the interpolation line
                            addInterpoltnLine(edInfo, (ElementSpecification) elemSpec, indices);
                        }
                    }
                }
                else
                {
                    elementActionOnly = true;
                }
            }
        }

        // An empty selection, or a selection holding non-element items, applies the action to
        // every point, line, area, path and interval element. Elements already handled above can
        // then receive a second line.
        if (selModel.size() == 0 || elementActionOnly)
        {
            // add the interpolation lines @ whole chart level
            ElementSpecification[] elements = TrinityUtil.getElementSpecs(vs);
            if (elements != null && elements.length > 0)
            {
                for (int i = 0; i < elements.length; i++)
                {
                    // skip existing interpolation lines
                    if (elements[i] instanceof LineSpecification && TrinityUtil.isInterpolationLine((LineSpecification) elements[i]))
                        continue;
                    if (elements[i] instanceof PointSpecification ||
                        elements[i] instanceof LineSpecification ||
                        elements[i] instanceof AreaSpecification ||
                        elements[i] instanceof PathSpecification ||
                        elements[i] instanceof IntervalSpecification)
                        addInterpoltnLine(edInfo, elements[i],null);
                }
            }
        }
        edInfo.setChartDirt(true);

        // At most two ids, the legend target and the line, are passed on for selection. The mode
        // is 2 when aesthetic keys were present and 1 otherwise.
        if (mInterpolationToSelect.size()>0){        
        	Vector selections = new Vector();
        	selections.add(mInterpolationToSelect.get(0));
        	if (mInterpolationToSelect.size()>1)
        		selections.add(mInterpolationToSelect.get(1));
        	postSelectionUpdate(edInfo,keys != null && keys.length > 0 ? 2:1,indices,keys,
        			25,selections);
        }
        
    }
    
    /**
     * add the interpolation line with the subgroup style
     *
     * @param edInfo the EditorInfo
     */
    private void addInterpoltnLine(EditorInfo edInfo,
                                   ElementSpecification elementSpec, int[] indices)
    {
        int visIdx = -1;
        if (indices != null && indices.length > 0)
            visIdx = indices[0] - 1;
        boolean set_visibility = false;
        // the graph spec which the selected elementSpec belonged to
        if (visIdx > -1)
        {
            GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getGraphSpec(elementSpec);
            ElementSpecification[] elements = graphSpec.getElementSpecifications();
            for(int i=0; i<elements.length; i++){
                ElementSpecification elem = elements[i];
                if ((elem instanceof LineSpecification 
                        && TrinityUtil.isRegularLine((LineSpecification)elem)) || (elem instanceof PathSpecification))
                {
                    // get the styleCycleSpec of the selected element
                    StyleCycleSpecification styleCycleSpec = TrinityUtil.getStyleCycleForElement(elem);
                    // set the style visibility
                    CycleSpecification[] cycleSpec = styleCycleSpec.getCycles();
                    StyleSpecification[] styleSpecs = null;
                    if (cycleSpec.length > 0)
                        styleSpecs = cycleSpec[0].getStyles();
                    // Only the first cycle is inspected. The bound visIdx < length - 1 leaves the
                    // last style slot out, so a selection pointing at that slot never turns on a
                    // hidden line and falls through to creating a new one.
                    if (styleSpecs != null && visIdx < styleSpecs.length - 1 && !styleSpecs[visIdx].getVisible())
                    {
                        styleSpecs[visIdx].setVisible(true);
                        set_visibility = true;
                        LegendTargetSpecification targetSpec = 
                        	TrinityUtil.getLegendTargetSpec(elem);
                        if (targetSpec != null)
                        	mInterpolationToSelect.add(targetSpec.getId());
                        mInterpolationToSelect.add(elem.getId());    
                        break;
                    }
                }
            }
        }

        // do not add another interpolation line if its style is just turned on
        if (set_visibility)
            return;
        
        VisualizationSpecification isTop = elementSpec.getTop();
        GraphSpecification parentSpec = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(elementSpec, "graph");
        int kType = TrinityUtil.getNextInterpolationType(parentSpec, elementSpec, false);
        
        // get the facets styles
        ConditionalStyleSpecification[] facetStyles = elementSpec.getFacetStyles();

        // pick the smooth type index from the number of lines already in the graph
        int insectIdx = TrinityUtil.getSpecsByName(parentSpec, "line").getLength() % 4;
        // create the new interpolation line
        LineSpecification lineSpec = new LineSpecification();
        lineSpec.setName(UILocale.getLabel("LegendInterpoltnLine"));
        lineSpec.setX(elementSpec.getX());
        lineSpec.setY(elementSpec.getY());
        
        // set the position modifier of the new interpolation line as the same as elementSpec
        if (elementSpec.getPositionModifier()!=null && elementSpec.getPositionModifier()!=
        	   PositionModifierType.MINUS_INTERSECTION)
        	lineSpec.setPositionModifier(elementSpec.getPositionModifier());

        // set the facets styles in new interpolation line specification
        for(int i = 0; i < facetStyles.length ; i++)
            lineSpec.addFacetStyle((ConditionalStyleSpecification) facetStyles[i].clone());

        // copy the statistics from elementSpec into new interpolationLineSpec
        StatisticSpecification[] stats = elementSpec.getStatistics();
        // Smooth statistics and mean summaries are left out here because the new line gets its own
        // mean and smooth statistics further down. Copying them too would stack duplicates on the
        // line.
        for (int i = 0; i < stats.length; i++)
        {
            if (stats[i] instanceof SmoothStatisticSpecification)
                continue;
            else if (stats[i] instanceof SummaryStatisticSpecification &&
                     ((SummaryStatisticSpecification) stats[i]).getMethod() == SummaryType.MEAN)
                continue;
            lineSpec.addStatistic((StatisticSpecification) stats[i].clone());
        }
        
        //remove smooth stats in new interpolation line
        VariablePaletteHelper.removeStats((ElementSpecification)lineSpec,SmoothStatisticSpecification.class);
        // The line is attached to the graph before its style is set. The aesthetic cycle and
        // legend helpers below work from the line's place in the specification tree.
        parentSpec.addElement(lineSpec);

        // set the style of the interpolation line
        StyleSpecification styleSpec = new StyleSpecification();
        styleSpec.setWidth(new Length("1pt"));
        StyleSpecification elementStyle = elementSpec.getStyle("");
        if(elementSpec instanceof PointSpecification)
            styleSpec.setColor(elementStyle.getSecondaryColor());
        else
        	styleSpec.setColor(Color.black);
        TrinityUtil.setStyleForSpecification(isTop, lineSpec, styleSpec, "");

        // add average statistic for scale y var
        VariableSpecification yVarSpec = lineSpec.getY();
        // Only a scale y variable gets the mean summary. A categorical y, or no y at all, leaves
        // the line without an added summary.
        if (yVarSpec != null && !yVarSpec.getCategorical())
        {
            SummaryStatisticSpecification smuSpc = new SummaryStatisticSpecification();
            smuSpc.setMethod(SummaryType.MEAN);
            lineSpec.addStatistic(smuSpc);
        }

        // set the smooth type
        boolean showDiscontinuty = false;
        // A kType of 0 adds no smooth statistic. Types 1 and 2 both use a left step, and only type
        // 2 also shows discontinuities. Type 3 uses a spline; any other non-zero type keeps the
        // default method of the smooth statistic.
        if (kType != 0)
        {
            SmoothStatisticSpecification smoothSpec = new SmoothStatisticSpecification(TrinityUtil.kTypes[insectIdx]);
            if (kType == 1 || kType == 2)
            {
                smoothSpec.setMethod(SmoothMethodType.STEP_LEFT);
                showDiscontinuty = (kType == 2);
            }
            else if (kType == 3)
            {
                smoothSpec.setMethod(SmoothMethodType.SPLINE);
            }
            lineSpec.addStatistic(smoothSpec);
        }

        lineSpec.setBreakRepresentation(BreakRepresentationType.WINGS);
        // add show discontinuity to the line
        lineSpec.setShowDiscontinuity(new Boolean(showDiscontinuty));

        // copy the coordinate to new interpolation line
        lineSpec.setCoordinates(elementSpec.getCoordinates());

        // create aesthetics for new interpolation line, but only keep
        // pattern, dash, shape, marker and color
        Vector aestheticsOfInterpolationLine = copyStyleAestheticSpec(elementSpec,
                                                                      lineSpec,
                                                                      visIdx);
        for (int i = 0; i < aestheticsOfInterpolationLine.size(); i++)
        {
            lineSpec.addAesthetic((AestheticSpecification) aestheticsOfInterpolationLine.elementAt(i));
        }

        // get the first sub group aesthetic
        AestheticSpecification firstSubgroupAesthetic = null;

        // var list
        VisSpecificationList list = TrinityUtil.getSpecsByName(edInfo.getVisualizationSpecification(), "legend");
        firstSubgroupAesthetic = VariableUtil.getFirstSubgroupAestheticSpec(lineSpec);
        // add default legend to the graph

        if (list.getLength() == 0)
        {
            LegendSpecification lego = FrameUtil.addDefaultLegendFrameAsNeeded(lineSpec,
                    firstSubgroupAesthetic, false, UILocale.getLabel("LegendDefaultTitle"), false);
            if (lego.getStyle("") == null){
                StyleSpecification lstyle = new StyleSpecification();
                lstyle.setVisible(Boolean.FALSE);
                lstyle.setColor(new Color(0, 0, 0, 0));
                lstyle.setSecondaryColor(new Color(0, 0, 0, 0));
                TrinityUtil.setStyleForSpecification(isTop, lego, lstyle,"");
            }
        }
        else if (list.getLength() != 0)
        {
            LegendSpecification lego = (LegendSpecification) list.item(0);
            LegendTargetSpecification target = new LegendTargetSpecification();
            target.setTarget(lineSpec);
            lego.addLegendTarget(target);
            mInterpolationToSelect.add(target.getId());
        }
    	// The line id is queued after any legend target id. Only the first two queued ids are
    	// selected afterwards, so this order decides what ends up selected.
    	mInterpolationToSelect.add(lineSpec.getId());    
        
    }

    /**
     * update the action enable state according to the selected object
     * @param edInfo
     */
    public void updateEnableState(EditorInfo edInfo)
    {
        boolean enabled = false;
        boolean isTextEditing = isInSpecialMode(this);

        if (edInfo.getTextEditor() != null)
            isTextEditing = true;

        // A text editor being open disables the action even when special mode is off.
        enabled = !isTextEditing && !isTextEditing && getEnableState(edInfo);
        if (cachedAction != null)
            cachedAction.setEnabled(enabled);
        if (m_cachedActionEx != null)
        	m_cachedActionEx.setEnabled( enabled);
    }

    /**
     * define the enable/disable state for the action
     * 
     * @return RETURN true if the action should be enabled
     */
    public boolean getEnableState(EditorInfo edInfo)
    {
        VisualizationSpecification visSpec = edInfo.getVisualizationSpecification();
        GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(edInfo);
        SelectionModel selModel = (SelectionModel) edInfo.getSelection();
        if (selModel == null)
            return false;
        // Interpolation lines are not offered for 3D, dot plot, box plot, pie or cluster charts,
        // or when a chart in the diagonal is selected.
        if (TrinityUtil.is3DChart(gSpec) ||
            TrinityUtil.isDotPlotChart(gSpec) ||
            TrinityUtil.isBoxPlotChart(visSpec) ||
            isChartInDiagonalSelected(edInfo) ||
        	 TrinityUtil.isPieChart(gSpec) ||
        	 TrinityUtil.isClusterChart(gSpec))
        	return false;
        
        return true;
    }

    /**
     * this method will create the new Interpolationline's aesthetics vector,
     * it will copy the style aesthetics from varify element to new interpolation
     * line spec.
     *
     * @param oldElmentSpec the old element specification
     * @param curLine the current interpolation line specification
     * @param visIndx the visIndx of the style cycles
     * @return the Vecotr of the new created aesthetics
     */
    private Vector<AestheticSpecification> copyStyleAestheticSpec(ElementSpecification oldElmentSpec,
                                              ElementSpecification curLine,
                                              int visIndx)
    {
        Vector aestheticsVec = new Vector();
        AestheticSpecification[] aestheticsSpec = oldElmentSpec.getAestheticSpecifications();
        // copy the aesthetics from varify elements
        for (int i = 0; i < aestheticsSpec.length; i++)
        {
            // stop at the first aesthetic that is not a subgroup style aesthetic
            if (!VariableUtil.isSubgroupStyleAesthetic(aestheticsSpec[i]))
                break;
            AestheticSpecification aestheticCopy = VariablePaletteHelper.createPatternAesthetic(aestheticsSpec[i],
                    (ElementSpecification) curLine);
            // copy the aesthetic cycle to have the interpolationLine use the same cycle
            VariablePaletteHelper.setAestheticCycle((VisualizationSpecification)oldElmentSpec.getTop(),
            		aestheticCopy);
            setVisibility(aestheticCopy,visIndx);
            // A copied color is set to affect the main color, so it tints the line itself.
            if (aestheticCopy instanceof ColorAestheticSpecification)
                ((ColorAestheticSpecification) aestheticCopy).setAffect(ColorAffectType.MAIN);
            aestheticsVec.add(aestheticCopy);        
        }
        // return here
        return aestheticsVec;
    }

    /**
     * show only the style at the given index in the aesthetic's style cycle
     *
     * @param aestheticsSpec
     */
    private void setVisibility(AestheticSpecification aestheticsSpec, int theVisBit)
    {
        StyleCycleSpecification styleCycleSpec = null;
        if (aestheticsSpec instanceof StyleAestheticSpecification)
        {
            styleCycleSpec = ((StyleAestheticSpecification) aestheticsSpec).getStyleCycleSpecification();
        }
        else if (aestheticsSpec instanceof ColorAestheticSpecification )
        {
            ColorAestheticSpecification colorAestheticSpec =
                (ColorAestheticSpecification) aestheticsSpec;
            styleCycleSpec = colorAestheticSpec.getCycle();
        }
        else if (aestheticsSpec instanceof PatternAestheticSpecification)
        {
            PatternAestheticSpecification patternAestheticSpec =
                (PatternAestheticSpecification) aestheticsSpec;
            styleCycleSpec = patternAestheticSpec.getCycle();
        }
        else if (aestheticsSpec instanceof DashAestheticSpecification)
        {
            DashAestheticSpecification dashAestheticSpec =
                (DashAestheticSpecification) aestheticsSpec;
            styleCycleSpec = dashAestheticSpec.getCycle();
        }
        else if (aestheticsSpec instanceof ShapeAestheticSpecification)
        {
            ShapeAestheticSpecification shapeAestheticSpec =
                (ShapeAestheticSpecification) aestheticsSpec;
            styleCycleSpec = shapeAestheticSpec.getCycle();
        }

        if(styleCycleSpec != null){
            CycleSpecification[] cycleSpecs = styleCycleSpec.getCycles();
            StyleSpecification[] styleSpecs = null;
            if (cycleSpecs.length > 0)
                styleSpecs = cycleSpecs[0].getStyles();

            if(styleSpecs != null && theVisBit > -1){
            	for(StyleSpecification s:styleSpecs)
            		s.setVisible(false);
                // Precondition: theVisBit must be below styleSpecs.length or this index throws.
                // Every other style in the first cycle is hidden first, so exactly one style stays
                // visible; a theVisBit of -1 leaves the cycle untouched.
                styleSpecs[theVisBit].setVisible(true);
            }
        }
    }

    /**
     * create the style specifications, only the selected one visible
     * (all visible if the selected index is -1).
     * @param selectedElementIdx the index of the visible style, or -1
     * @param size total number of StyleSpecification to create
     * @return array of StyleSpecification
     */
    StyleSpecification[] createStyleSpecifications(int selectedElementIdx, int size) {
        StyleSpecification[] styles = new StyleSpecification[size];
        for (int i = 0; i < size; i++) {
            styles[i] = new StyleSpecification();
            // An index of -1 makes every style visible. Any other index outside 0..size-1 leaves
            // all styles hidden.
            if (i == selectedElementIdx || selectedElementIdx == -1)
                styles[i].setVisible(new Boolean(true));
            else
                styles[i].setVisible(new Boolean(false));
        }
        return styles;
    }
}
