/*
 * Handles the "ShowFitLine" menu command on scatter charts by adding a fitted line for each
 * selected point element, together with a function guide that shows its equation and an R-square
 * label. Control runs from create to addFitLine. addFitLine adjusts the selection in
 * updateSelection, builds lines through createSubgroupFitLines or createTotalFitLine, and selects
 * the results. Each new line comes from createFitLine, and createOrModifyEquationLines attaches
 * equation guides whose coefficients LinearStat.polynomialWLS computes. Those coefficients come
 * from columns read from the first data source, or from embedded data, split per legend category
 * for grouped elements. Two cached actions are created lazily and enabled together by
 * updateEnableState.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.FitLineModel;
import com.qualara.charteditor.palettes.FitLineView;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.KeyframeUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.XmlStringUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.KernelType;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StrokeCapType;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.stats.LinearStat;
import com.qualara.vizimager.VizDataSource;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Action;

public class ShowFitAgent
    extends AgentWorker
    implements Constants
{
    private static final String LEGEND_FIT_LINE_FOR_TOTAL = "LegendFitLineForTotal";
    /**
     * Built by getAction on the first request for this agent's id and returned on every later
     * call, so the EditorInfo passed to later calls is ignored; updateEnableState toggles it.
     */
    private ChartEditorAction cachedAction = null;
    /**
     * Counterpart of cachedAction for getActionEx; the actionName given on the first call is the
     * only one ever applied.
     */
    private ChartEditorAction m_cachedActionEx = null;
    /**
     * Resolved once when the class loads; getR2SquareTxt looks its labels up again on each call
     * instead of reading this field.
     */
    public static String sRSquareText = UILocale.getLabel("FitRSquareDegree1");

    /**
     * Constructor
     *
     * @param defaultFactory Component's factory save service for creating conditions and behaviours when needed
     */
    public ShowFitAgent(final IFactory defaultFactory)
    {
        super(defaultFactory);
    }

    /**
     * Implements action supplied by a concrete subclass
     */
    public Object create(final Object passedConditionObj)
    {
        // The condition object must be an EventState; any other type fails the cast with
        // ClassCastException before anything is checked.
        EventState state = (EventState)passedConditionObj;
        ActionEvent actionEvent = state.getEvent();

        // Events that are not menu item events fall through with no change to the chart.
        if(actionEvent instanceof MenuItemEvent)
        {
            MenuItemEvent itemEvent = (MenuItemEvent)actionEvent;
            int id = itemEvent.getID();
            String actionCommand = itemEvent.getActionCommand();

            // Matches either the numeric id that getAction and getActionEx give their actions or
            // the "ShowFitLine" command string.
            if(( id == 32748 ) ||
                (actionCommand.equals("ShowFitLine")))
            {
                final EditorInfo info = state.getInfo();
                addFitLine(info);
                // The chart is marked dirty after addFitLine returns, whether or not any line was
                // added.
                info.setChartDirt(true);
            }
        }
        // The return value is always null; the work is done through side effects on the
        // EditorInfo.
        return null;
    }

    public Class<?> getSpec()
    {
        // Tells the factory which event class this agent responds to in create.
        return MenuItemEvent.class;
    }

    protected String getActionId()
    {
        // The single id shared by create's command test, getAction and getActionEx.
        return "ShowFitLine";
    }

    public Action getAction(final String actionId, final EditorInfo info)
    {
        // Requests for any other id return null, so callers can query each agent in turn.
        if(actionId.equals(getActionId()))
        {
            if(cachedAction == null)
            {
                cachedAction = new ChartEditorAction(info, getActionId(), 32748);
                // Configuration runs only when the action is first created.
                cachedAction.configureAction(true);
            }
            return cachedAction;
        }
        return null;
    }

    public Action getActionEx(final String actionId, final EditorInfo info,
            final String actionName)
    {
        if(actionId.equals(getActionId()))
        {
            if(m_cachedActionEx == null)
            {
                // Same lazy creation as getAction, but configured with the caller's display name.
                m_cachedActionEx = new ChartEditorAction(info, getActionId(), 32748);
                m_cachedActionEx.configureActionEx(true, actionName);
            }
            return m_cachedActionEx;
        }
        return null;
    }

    private void addFitLine(final EditorInfo info)
    {
    	final SelectionModel selection =(SelectionModel)info.getSelection();
        final GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);
        // The overlay flag is computed once and passed to both updateSelection and createFitLines,
        // so selection and line creation follow the same mode.
        boolean isOverlayScatterChart = TrinityUtil.isOverlayScatterChart(gs);
        // May clear the selection and refill it with every point element before the enumeration
        // below is taken.
        updateSelection(info, selection, isOverlayScatterChart);
        final Enumeration<VESelectedItem> items = (Enumeration<VESelectedItem>)selection.elements();

        try
        {
            // With nothing selected, no undo entry is recorded and the spec is untouched.
            if(selection.size() > 0)
            {
                // The undo snapshot is taken once, before any fit line changes the spec.
                info.getUndoManager().addSpecUndo();
                // The enumeration is taken after updateSelection changed the selection.
                Collection<VESelectedItem> fitLineItems = createFitLines(items, info, isOverlayScatterChart);
                selectFitLines(fitLineItems, selection, info);
            }
        }
        catch(Exception e)
        {
        	// Any failure is only logged; lines built before the failure stay in the spec but are
        	// not selected.
        	CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    private Collection<VESelectedItem> createFitLines(final Enumeration<VESelectedItem> items, final EditorInfo info, boolean isOverlayScatterChart) throws Exception
    {
        final Collection<VESelectedItem> col = new ArrayList<VESelectedItem>();
        ISelectedItem item;
        while(items.hasMoreElements())
        {
            item = items.nextElement();

            // The object type comes from the item's style resolver; only types 21 and 43 receive a
            // fit line and every other selected item is skipped.
            int objectType = item.getStyleResolver(info.getVisualizationSpecification()).getObjectType();
            if(objectType != 21 && objectType != 43)
            	continue;

            VESelectedItem createdItem = null;
            // Overlay scatter charts get one named line per subgroup item; every other chart gets
            // a single total fit line per element.
            if ( isOverlayScatterChart)
            {
            	createdItem = createSubgroupFitLines(info, item);
            }
            else
            {
            	createdItem = createTotalFitLine(info, item);
            }

        	// A null result means the item's ItemInfo could not be built, so nothing is added for
        	// it to the selection.
        	if(createdItem != null)
              	col.add(createdItem);
        }

        return col;
    }

    private void selectFitLines(Collection<VESelectedItem> items, SelectionModel selectModel,  EditorInfo info)
    {
        // When no line was created, the current selection is left as it is.
        if(items.size() > 0)
        {
        	// The old selection is cleared so that only the new fit lines end up selected.
        	selectModel.clear(false);

            // add each fit line to the selection
            for(Iterator<VESelectedItem> iter = items.iterator();iter.hasNext();)
            {
                VESelectedItem item = iter.next();
                selectModel.add(item, true);

                try
                {
                	final VisualizationSpecification vs = info.getVisualizationSpecification();
                    // Also selects the matching legend swatch; a failure here is logged and the
                    // loop goes on with the next line.
                    BaseSelectAgent.selectLegendSwatch(vs, selectModel, (ElementSpecification)vs.getSpecification(item.getName()));

                }
                catch(Exception e)
                {
                	CETracer.printStackTrace(e, MyEditor.debug);
                }

            }
            final IPaletteManager paletteMgr = info.getPaletteMgr();
            paletteMgr.showPaletteWin();

            // After the palette window is shown, palette 7 is made current; rendering is requested
            // once, after every line has been added.
            paletteMgr.setSelectedPalette(7);
            info.setRenderNeeded(true);
        }
    }

    /**
     * Takes its data from the EditorInfo's visualization and the currently selected graph, and
     * returns the selection item for the new line or null when its ItemInfo cannot be made.
     */
    public static VESelectedItem createSubgroupFitLines(EditorInfo info, ISelectedItem item) throws Exception
    {
        final VisualizationSpecification vs = info.getVisualizationSpecification();
        final GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);
        ElementSpecification elem = (ElementSpecification)vs.getSpecification(item.getName());

        // This first line is kept only when the element has no subgroup aesthetic; otherwise it is
        // replaced below by one that is added to the graph.
        LineSpecification fit  = createFitLine(elem);
        // The aesthetics index of the selected subgroup may be null, in which case getName yields
        // a null name.
        int[] aestheticsIndex = (int[])item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);
        AestheticSpecification as = VariableUtil.getFirstSubgroupAestheticSpec(elem);
    	// The R-square label for subgroup lines is always drawn in black.
    	Color fitLineColor = Color.black;

        // the element has a subgroup aesthetic: add a named fit line for the subgroup
        if(as != null)
        {
            // A fresh line is built, so updateFitlineType runs again against the lines already
            // present in the visualization.
            fit = createFitLine(elem);
            gs.addElement(fit);
            StyleSpecification fitLabelStyle = new StyleSpecification();
            fitLabelStyle.setWidth(new Length("1pt" ));
            fit.setStyle(fitLabelStyle);
            // The name shown for the line comes from the element and its subgroup index, through
            // getName.
            fit.setName(getName(gs, elem, aestheticsIndex, as));

            // Copies the element's data-related children onto the fit line using the given flags.
            VariablePaletteHelper.copyDataElementChildren(vs, elem, fit, false, true, false, false, false, true);
            LabelingSpecification[] labelingAry = (LabelingSpecification[])fit.findDescendantsOfType(LabelingSpecification.class);

            // Labeling copied from the points is removed, so the fit line does not repeat the
            // point labels.
            for(LabelingSpecification element : labelingAry)
                fit.remove(element);

            TrinityUtil.addStyleToModel(vs, fitLabelStyle);
            // Adds one equation guide per subgroup category; see createOrModifyEquationLines.
            createOrModifyEquationLines(info, fit, true);
       }

        final VESelectedItem returnItem = new VESelectedItem(fit.getId(), item.getParentName(), null, 0);
        ItemInfo itemInfo;
        try
        {
        	// The index is copied into the new ItemInfo only when the source item carries an
        	// aesthetics entry; otherwise only the id type is recorded.
        	if (item.getItemInfo().get(ItemInfo.AESTHETICS_KEY) == null)
        	{
        		itemInfo = ItemInfo.makeItemInfo(fit.getIdType());
        	}
        	else
        	{
        		itemInfo = ItemInfo.makeItemInfo(fit.getIdType(),
        				ItemInfo.AESTHETICS_INDEX_KEY,
        				item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY));
        	}
        }
        catch(Exception e)
        {
        	CETracer.printStackTrace(e, MyEditor.debug);
        	// Returning null makes createFitLines drop this item, while the line already added to
        	// the graph stays there.
        	return null;
        }

        returnItem.setItemInfo(itemInfo);
        returnItem.setSelectionType(1);

        // draw r square value
        if(!TrinityUtil.isSPLOMChart(vs))
        {
        	// Text exists only for linear fits or for polynomial fits of degree 1 or higher; loess
        	// fits get none.
        	final String sSquareTxt = getR2SquareTxt(fit);
        	if(sSquareTxt != null)
        		KeyframeUtil.createRSquare(fit, vs, sSquareTxt, fitLineColor, false);
        }

        return returnItem;
    }

    /*
     * Return Vector of original values for each categorical value when
     * categorical value is represented using derived values. Otherwise return
     * Vector of categorical values.
     */
    private static Vector<String> getCategoryOrgValues(EditorInfo info, VariableSpecification var)
    {
    	Vector<String> values = new Vector<String>();

    	// Walks every legend tick of the variable and maps each displayed value back to its raw
    	// value.
    	for(Object tick: TrinityUtil.getAllTicks(TrinityUtil.findLegendTargetByVariable(var), info))
    	{
    		String catVal = (String)tick;
    		String originalValue = catVal;
	    	VariableSpecification target = var;
	    	RelabelSpecification[] relabels = (RelabelSpecification[])target.findDescendantsOfType(RelabelSpecification.class);
	    	// Example: a relabel from "1" to "Male" turns the tick "Male" back into "1"; ticks
	    	// that match no relabel are kept unchanged.
	    	for(RelabelSpecification rs : relabels)
	    	{
	    		String orgValue = rs.getFrom();
	    		String derivedVal = rs.getTo();
	    		// Matching ignores case, and when several relabels match the same tick the last
	    		// one in document order wins.
	    		if(derivedVal.equalsIgnoreCase(catVal))
	    			originalValue = orgValue;
	    	}
	    	values.add(originalValue);
    	}
    	return values;
    }

    private static String getR2SquareTxt(ElementSpecification fit)
    {
    	String sSquareTxt = null;

    	// The fit must carry a smoother statistic; with none, the next line throws
    	// NullPointerException.
    	SmoothStatisticSpecification smootherSpec = TrinityUtil.getSmootherStat(fit);
    	SmoothMethodType type = smootherSpec.getMethod();
    	if(type == SmoothMethodType.LINEAR)
    	{
    		sSquareTxt = UILocale.getLabel("FitRSquareDegree1");
    	}
    	else if(type ==  SmoothMethodType.POLYNOMIAL)
    	{
    		// Example: polynomial degree 2 looks up "FitRSquareDegree2"; a null or zero degree
    		// yields no text.
    		if(smootherSpec.getDegree() != null && smootherSpec.getDegree() > 0)
    			sSquareTxt = UILocale.getLabel("FitRSquareDegree" + smootherSpec.getDegree());
    	}
    	return sSquareTxt;
    }

    private static String getName(GraphSpecification gs, ElementSpecification elem,int[] aestheticsIndex, AestheticSpecification as)
    {
    	// Overlay charts take the name from the expression variable's term; other charts take it
    	// from the relabeled subgroup value.
    	return TrinityUtil.isOverlayScatterChart(gs) ?
    			getOverlayFitLineNameValue(elem, aestheticsIndex )
    					: getSubgroupFitLineNameValue(as, aestheticsIndex);
    }

    /**
     * Builds a single fit line over every row of the element and returns its selection item, or
     * null when its ItemInfo cannot be made.
     */
    public static VESelectedItem createTotalFitLine(EditorInfo info, ISelectedItem item) throws Exception
    {
        final VisualizationSpecification vs = info.getVisualizationSpecification();
        final GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);
        ElementSpecification elem = (ElementSpecification)vs.getSpecification(item.getName());
        StyleSpecification dotStyle = elem.getStyle("");
        LineSpecification fit  = createFitLine(elem);
        LineStyle fitLabelStyle = new StyleSpecification();
        // The line takes the points' secondary color; when the element has no such style, no color
        // is set here.
        if (dotStyle != null)
        	fitLabelStyle.setColor(dotStyle.getSecondaryColor());

        fitLabelStyle.setWidth(new Length("1pt"));
        // The line is added to the graph before its style is registered and the equation guide is
        // created.
        gs.addElement(fit);
        StyleSpecification containerStyle = TrinityUtil.getContainerStyle(vs);
        if(containerStyle != null)
        	containerStyle.addStyle((StyleSpecification)fitLabelStyle);
        fit.setStyle(fitLabelStyle);
        createOrModifyEquationLines(info, fit, true);
        final VESelectedItem returnItem = new VESelectedItem(fit.getId(), item.getParentName(), null, 0);
        ItemInfo itemInfo;
        try
        {
        	itemInfo = ItemInfo.makeItemInfo(fit.getIdType());
        }
        catch(Exception e)
        {
        	CETracer.printStackTrace(e, MyEditor.debug);
        	return null;
        }
        returnItem.setItemInfo(itemInfo);
        returnItem.setSelectionType(1);
        // draw r square value
        if(!TrinityUtil.isSPLOMChart(vs))
        {
    		// The label names the fit's degree or, failing that, its method, rather than an
    		// R-square text.
    		String label = getFitLineLegendLabel(vs, fit);

        	// The label is drawn in the line's own color, or black when the points have no style.
        	KeyframeUtil.createRSquare(fit, vs, label, dotStyle != null ? dotStyle.getSecondaryColor() : Color.black, true);

        }
        return returnItem;
    }

	private static String getFitLineLegendLabel(
			VisualizationSpecification vs, LineSpecification fit) {
		String label = null;
		// A null result means the fit has no smooth statistic; the null is then passed on to the
		// localizer.
		SmoothStatisticSpecification smoothStatSpec = (SmoothStatisticSpecification)FitLineModel.getStatisticSpec(fit, "smooth");
	                    // use the degree if set, otherwise the method name
	                    if(smoothStatSpec != null)
	                    {
	                    	// The degree is preferred: degree 2 gives "2"; with no degree, the
	                    	// method's own string is used, for example for a loess fit.
	                    	if(smoothStatSpec.getDegree() != null )
	                    	{
	                        label = smoothStatSpec.getDegree().toString();
	                    	}

	                    	if(label == null )
	                        {
	                    		SmoothMethodType methodType = smoothStatSpec.getMethod();
	                        	if( methodType != null)
	                                label = methodType.toString();
	                        }
	                    }
        // Converts the raw degree or method string into the text shown to the user.
        label = FitLineView.getFitLineLocalizedLabel(label);
		return label;
	}

    /**
     * Derives a line element from a point element so the line shares its axes, variables, facets
     * and draw order.
     */
    private static LineSpecification createFitLine(ElementSpecification dotSpec) throws Exception
    {
        Boolean dotAllState =  dotSpec.getDotAll();
        CoordinatesSpecification coordinatesSpec = dotSpec.getCoordinates();
        LineSpecification fitlineSpec = new LineSpecification();
        if(dotSpec.getZOrder() != null)
        	fitlineSpec.setZOrder(dotSpec.getZOrder());

        // Every statistic except binning is cloned, so the line is summarised the same way as the
        // points but is not binned.
        StatisticSpecification[] stats = (StatisticSpecification[])dotSpec.getStatistics();
        for(int i = 0;i < stats.length;i++)
        	if(!(stats[i] instanceof BinStatisticSpecification))
        		fitlineSpec.addStatistic((StatisticSpecification)stats[i].clone());

        ConditionalStyleSpecification[] conStyleSpecs = dotSpec.getFacetStyles();
        // Facet styles are cloned so that later edits to the line do not change the points.
        for(int i = 0; i < conStyleSpecs.length; i++)
        	fitlineSpec.addFacetStyle((ConditionalStyleSpecification)conStyleSpecs[i].clone());

        fitlineSpec.setDotAll(dotAllState);
        // The coordinates object is shared rather than cloned; updateFitlineType finds sibling
        // lines by identity on this object.
        fitlineSpec.setCoordinates(coordinatesSpec);
        SmoothStatisticSpecification smoothSpec = new SmoothStatisticSpecification();
        // The new smoother's method depends on the fit lines already drawn in the same
        // coordinates.
        ShowFitAgent.updateFitlineType(smoothSpec, dotSpec);
        smoothSpec.setBounded(Boolean.FALSE);
        // The smoother is appended after the copied statistics.
        fitlineSpec.addStatistic(smoothSpec);
        // The x and y variable objects are shared with the point element, which
        // createOrModifyEquationLines later reads as source columns.
        fitlineSpec.setX(dotSpec.getX());
        fitlineSpec.setY(dotSpec.getY());
        return fitlineSpec;
    }

    /*
     * Create a style cycle for fit lines of subgroup fit line chart with multiple fit line
     * There is no facet style or DotAll but point style need to remove
     * for example:
	  <StyleCycle registry="repository" >
	    <Cycle field="color.stroke">
	        <Style color="#66CCFF"/>
	        <Style color="#000000"/>
	        <Style color="#FF6666"/>
	        <Style color="#009966"/>
	        <Style color="#FF9966"/>
	        <Style color="#6666FF"/>
	        <Style color="#00FF99"/>
	        <Style color="#66FF33"/>
	    </Cycle>
	    <Cycle field="symbol">
	        <Style symbol="MARKER_CYCLE_ROUND_VALUE"/>
	        <Style symbol="MARKER_CYCLE_TRIANGLE_VALUE"/>
	        <Style symbol="MARKER_CYCLE_DIAMOND_VALUE"/>
	        <Style symbol="MARKER_CYCLE_SQUARE_VALUE"/>
	        <Style symbol="MARKER_CYCLE_PLUS_VALUE"/>
	        <Style symbol="MARKER_CYCLE_X_VALUE"/>
	        <Style symbol="MARKER_CYCLE_R_TRIANGLE_VALUE"/>
	        <Style symbol="MARKER_CYCLE_L_TRIANGLE_VALUE"/>
	       </Cycle>
	  </StyleCycle>
    */
    public static StyleCycleSpecification createFitLineStyleCycle(EditorInfo info, int []  aestheticsIndex, StyleCycleSpecification isc, boolean handleBackFacing)
    {
    	// A null input cycle produces no cycle and no change to the visualization.
    	if(isc == null)
    		return null;

    	// Only the first cycle is examined, and it must hold at least one style; a symbol in its
    	// first style marks a marker cycle, for which the repository's dash-array cycle is used
    	// instead.
    	CycleSpecification cycle = isc.getCycles()[0];
    	StyleSpecification[]styleList = cycle.getStyles();
    	if(isMarkerStyle(styleList[0]))
    	{
    		cycle = TrinityUtil.findTheCycleFromRepository(info.getVisualizationSpecification(), "stroke-dasharray");
    		if(cycle == null)// the chart has no dash array cycle to use for the fit lines
    			return null;
    	}
		StyleSpecification[] styleCycleArray = cycle.getStyles();

	    StyleCycleSpecification returnStyleCycle = new StyleCycleSpecification();
		CycleSpecification returnCycle = new CycleSpecification();
	    returnStyleCycle.addCycleChild(returnCycle);
	    StyleSpecification newStyle;
	    // Each source style yields one output style in the same position, so styles keep lining up
	    // with subgroup indices.
	    for(int i = 0; i < styleCycleArray.length; i++)
	    {
	    	StyleSpecification s = styleCycleArray[i];
	    	if(isMarkerStyle(s))
	    	{
	    		// Styles that carry a symbol become plain black solid lines, 1pt wide, with butt
	    		// caps.
	    		newStyle = new StyleSpecification();
	    		newStyle.setColor(Color.black);
	    		newStyle.setStrokeDashing(null);
	    		newStyle.setStrokeCap(StrokeCapType.BUTT);
	    		newStyle.setStrokeWidth(new Length("1pt" ));
	    	}
	    	else
	    	{
	    		// The clone swaps the primary and secondary colors of the source style.
	    		newStyle = (StyleSpecification)styleCycleArray[i].clone();	//clone the style
	    		newStyle.setColor(styleCycleArray[i].getSecondaryColor());	//swap the colors
	    		newStyle.setSecondaryColor(styleCycleArray[i].getColor());
	    	}
    		// Positions are 1-based; for example, with aestheticsIndex {2} and three styles,
    		// styles 1 and 3 are hidden and only style 2 stays visible.
    		if(handleBackFacing && aestheticsIndex != null && ! isMemberOf(i+1, aestheticsIndex))
				newStyle.setVisible(Boolean.FALSE);
	    	returnCycle.addStyle(newStyle);
	    }

	    // add the new style cycle to the visualization
	    isc.getTop().addStyleCycle(returnStyleCycle);

	    return returnStyleCycle;
    }
    private static boolean isMarkerStyle(StyleSpecification styleCycleStyle)
	{
		// A style counts as a marker style whenever its symbol is set, whatever else it holds.
		return styleCycleStyle.getSymbol() != null;
	}

    private static boolean isMemberOf(int key, int[] keys)
    {
    	// Linear scan; an empty array never matches.
    	for(int i : keys)
    		if(key == i)
    			return true;
    	return false;
    }

    public void updateEnableState(EditorInfo info)
    {
        // Both cached actions get the same state, which is disabled in special mode or while a
        // text editor is open.
        boolean isSpecialMode = isInSpecialMode(this);
        boolean isTextEditor = info.getTextEditor() != null;
		boolean enable = !isSpecialMode && !isTextEditor && getEnableState(info);
        if(cachedAction != null)
            cachedAction.setEnabled(enable);
        if(m_cachedActionEx != null)
        	m_cachedActionEx.setEnabled(enable);
    }

    public boolean getEnableState(EditorInfo info)
    {
        // Without a selection model the action is disabled; the selection's content is not checked
        // here.
        SelectionModel selectionModel = (SelectionModel)info.getSelection();
        if(selectionModel == null) return false;
        VisualizationSpecification vs = info.getVisualizationSpecification();
        final GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);
        // Enabled only for scatter charts that are not dot plots, histograms, aggregated charts or
        // charts with a diagonal selected.
        return (TrinityUtil.isScatterplotChart(gs) && !TrinityUtil.isDotPlotChart(gs) &&
        		!TrinityUtil.isHistogramChart(gs) && !isChartInDiagonalSelected(info) &&
        		!TrinityUtil.isAggregatedChart(vs));
    }

	private void updateSelection(EditorInfo info, SelectionModel selectModel, boolean isOverlayScatterChart)
	{
		// Trace: for a non-overlay chart the selection is kept only when all points are selected,
		// and for an overlay chart only when not all points are selected; in every other case with
		// points selected, it is cleared.
		if(selectModel.hasDataPointSelected())
		{
			if(!isOverlayScatterChart || !selectModel.isAllPointSelected())
			{
				if(isOverlayScatterChart || selectModel.isAllPointSelected())
				{
					return;
				}
			}
 			// When no data point was selected, nothing is cleared and the point elements are
 			// simply added to what is there.
 			selectModel.clear(false);
		}

		VisualizationSpecification vs = info.getVisualizationSpecification();
		PointSpecification[] points = (PointSpecification[])vs.findDescendantsOfType(PointSpecification.class);
		// Every point element in the visualization is selected: as subgroups on overlay charts, or
		// as a whole element otherwise.
		for(PointSpecification ps : points)
		{
			if(isOverlayScatterChart)
				FitLineSubgroupAgent.selectAllSubgroups( info,  selectModel,  ps,  isOverlayScatterChart);
			else
				addItemToSelection( ps,  selectModel,  1);
		}
	}

	// "LegendFitLineFor" followed by the relabeled value of the first aesthetics index
	private static String getSubgroupFitLineNameValue(AestheticSpecification as, int [] aestheticsIndex)
	{
		// With no aesthetics index there is no subgroup, so no name is produced.
		if( aestheticsIndex == null || aestheticsIndex.length <= 0)
			return null;

        // The first index is turned into text and relabeled; for example, index 2 becomes "2" and
        // then whatever label the axis gives that value.
        String st = AxisUtil.relabeledValue(as.getTop(), as.getVariable().getId(),  String.valueOf(aestheticsIndex[0]));
        return UILocale.getLabel("LegendFitLineFor") + " " + st;
	}

	// for example: if y~min(age, year), then it is "LegendFitLineFor (age)"
	private static String getOverlayFitLineNameValue(ElementSpecification fit, int [] aestheticsIndex)
	{
		// No aesthetics index means no name.
		if(aestheticsIndex == null || aestheticsIndex.length <= 0)
			return null;

		// get the fit line name based on the aestheticsIndex, example: min(age, year)
		VariableSpecification aestheticVarSpec = VariableUtil.getFirstSubgroupAestheticVariableSpec(fit);

		String retname = null;
        VisualizationSpecification vs = fit.getTop();
		// Only expression variables yield a name; any other aesthetic variable leaves the name
		// null.
		if (aestheticVarSpec instanceof ExpressionVariableSpecification)
		{
			ExpressionVariableSpecification expVarSpec = (ExpressionVariableSpecification)aestheticVarSpec;
			String expression = expVarSpec.getExpression();
			// The first aesthetics index picks which variable of the expression this subgroup
			// stands for.
			VariableSpecification varSpec = VariableUtil.getVariableFromExpression(vs, expression, aestheticsIndex[0]);
			if (varSpec instanceof DerivedVariableSpecification)
			{
				String value = ((DerivedVariableSpecification)varSpec).getValue();
				// Only the text between the parentheses of the derived value is kept.
				retname = UILocale.getLabel("LegendFitLineFor") + " " + XmlStringUtil.subString(value, "(", ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return retname;
	}

	private static void updateFitlineType(SmoothStatisticSpecification smoothSpec, ElementSpecification elem)
	{
		VisualizationSpecification vs = elem.getTop();
		// The search runs from the last smoother in the visualization backwards, so the most
		// recently listed fit line in the same coordinates decides the new type.
		SmoothStatisticSpecification[] sspce = (SmoothStatisticSpecification[])vs.findDescendantsOfType(SmoothStatisticSpecification.class);
		for(int i = sspce.length - 1;i >= 0;i--)
		{
			if(sspce[i].getParent() instanceof LineSpecification)
			{
				LineSpecification curLine = (LineSpecification)sspce[i].getParent();
				// Identity comparison: only lines that share this coordinates object, as
				// createFitLine arranges, count.
				if(curLine.getCoordinates() == elem.getCoordinates())
				{
					SmoothMethodType type = sspce[i].getMethod();
					// Smoothers without a method are skipped and the search goes on to earlier
					// ones.
					if(type == null)
						continue;
					// The new line takes the next type in a cycle: linear, then loess
					// (Epanechnikov kernel, proportion 0.5), then quadratic, then cubic, then
					// polynomial degree 0, then back to linear.
					if(type == SmoothMethodType.POLYNOMIAL)
					{
						Integer valInt = sspce[i].getDegree();
						if(valInt != null && valInt.intValue() == 0)
						{
							smoothSpec.setMethod(SmoothMethodType.LINEAR);
							smoothSpec.setDegree(1);
						}
						else if(valInt != null && valInt.intValue() == 1)
						{
							smoothSpec.setMethod(SmoothMethodType.LOESS);
							smoothSpec.setKernel(KernelType.EPANECHNIKOV);
							smoothSpec.setProportion(0.5);
						}
						else if(valInt != null && valInt.intValue() == 2)
						{
							smoothSpec.setMethod(SmoothMethodType.POLYNOMIAL);
							smoothSpec.setDegree(3);
						}
						else if(valInt != null && valInt.intValue() == 3)
						{
							smoothSpec.setMethod(SmoothMethodType.POLYNOMIAL);
							smoothSpec.setDegree(0);
						}

					}
					else if(type == SmoothMethodType.LINEAR)
					{
						smoothSpec.setMethod(SmoothMethodType.LOESS);
						smoothSpec.setKernel(KernelType.EPANECHNIKOV);
						smoothSpec.setProportion(0.5);
					}
					else if(type == SmoothMethodType.LOESS)
					{
						smoothSpec.setMethod(SmoothMethodType.POLYNOMIAL);
						smoothSpec.setDegree(2);
					}
					// The first sibling found ends the search, even when its polynomial degree is
					// outside 0 to 3 and nothing was set; with no sibling at all, the smoother
					// keeps its defaults.
					return;
				}
			}
		}
	}

	/**
	 * @param fit LineSpecification
	 * @param create boolean, if ture create the new subgroup equation fit line, else update exist
	 * @return true if it creates fit line function guide
	 */
	public static  boolean createOrModifyEquationLines(EditorInfo info, LineSpecification fit, boolean create)
	{
		GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);
        // 3D charts get no equation guides.
        if(TrinityUtil.is3DChart(gs))
        	return false;

		VariableSpecification yvar =  fit.getY();
		VariableSpecification xvar =  fit.getX();

		// Both axes must map straight to source columns, because the values are read by source
		// name.
		if(!(xvar instanceof SourceVariableSpecification &&  yvar instanceof SourceVariableSpecification  ))
			return false;

		SmoothStatisticSpecification smootherStat = TrinityUtil.getSmootherStat(fit);
		// Degree is -1 for methods with no polynomial form, such as loess, and then no guide is
		// made.
		int degree = getFunctionGuideDegree(smootherStat);
		if (degree < 0) // no new fit line
			return false;

		try
		{
			String srcX = ((SourceVariableSpecification)xvar).getSourceName();
			String srcY = ((SourceVariableSpecification)yvar).getSourceName();
			// Full columns are read by source name; see getColumnDouble for where the values come
			// from.
			double[] xvalues = getColumnDouble(info, srcX);
			double[] yvalues = getColumnDouble(info, srcY);

			// The first source variable flagged as a weight anywhere in the visualization supplies
			// the weights; without one the fit is unweighted.
			SourceVariableSpecification wgtVar = getWeightVar(info);

			double wvalues[] = null;
			if (wgtVar != null)
			{
				String srcName = wgtVar.getSourceName();
				wvalues = getColumnDouble(info, srcName);
			}

	    	if(!TrinityUtil.isGroupedElement(fit))
	    	{
	    		// Ungrouped lines fit all rows at once and use guide index 0.
	    		double[][] values = new double[][] {xvalues, yvalues};
	    		//Generate the coefficients for the polynomial
	    		double[] c     = LinearStat.polynomialWLS(values, wvalues,  null, 0, values[0].length,
	    				values.length, degree, smootherStat.getMethod(), null, true);
	    		FunctionGuideSpecification guide = createOrModifyEquationLine(fit, create,  c, 0);
	    		// When modifying, the existing guide was updated in place, so it is not added
	    		// again.
	    		if(guide != null && create)
	    		{
	    			gs.addGuide(guide);
	    			// The key, made of the line's id and "_", links the line to its guides so the
	    			// modify path can find them later.
	    			String key = fit.getId() + "_";
	    			ExtensionResolver.putInExtension(info.getVisualizationSpecification(), key, guide.getId(), false);
	    		}
	    	}
	    	else
	    	{
	    		// Grouped lines are split by the subgroup variable's raw category values, giving
	    		// one fit and one guide per category, and the guide index follows the category
	    		// order.
	    		AestheticSpecification as = VariableUtil.getFirstSubgroupAestheticSpec(fit);
        		Vector<String> categoryValuesOrg = getCategoryOrgValues(info, as.getVariable());
        		ArrayList<ArrayList<Double>> filteredListX = getFilteredColumnDouble(xvalues, categoryValuesOrg, as.getVariable());
        		ArrayList<ArrayList<Double>> filteredListY = getFilteredColumnDouble(yvalues, categoryValuesOrg, as.getVariable());
        		double[] wvals = null;
        		ArrayList<ArrayList<Double>> filteredListWgt = null;
        		if (wvalues != null)
        			filteredListWgt = getFilteredColumnDouble(wvalues, categoryValuesOrg, as.getVariable());

	    		for(int i = 0; i < filteredListX.size();i++)
	    		{
	    			Double[]xvalueArray = ((ArrayList<Double>)filteredListX.get(i)).toArray(new Double[0]);
	    			Double[]yvalueArray = ((ArrayList<Double>)filteredListY.get(i)).toArray(new Double[0]);
	    			if (wvalues != null)
	    				wvals = convertArray(((ArrayList<Double>)filteredListWgt.get(i)).toArray(new Double[0]));

	    			double[][] values = new double[][] {convertArray(xvalueArray), convertArray(yvalueArray)};
	    			//Generate the coefficients for the polynomial
		    		double[] c     = LinearStat.polynomialWLS(values, wvals,  null, 0, values[0].length,
		    				values.length, degree, smootherStat.getMethod(), null, true);
		    		FunctionGuideSpecification guide = createOrModifyEquationLine(fit, create,  c, i);
		    		// In modify mode a guide is added only when it is new, meaning it has no
		    		// parent yet.
		    		if(guide != null && (create || guide.getParent() == null))
		    		{
		    			gs.addGuide(guide);
		    			String key = fit.getId() + "_";
		    			ExtensionResolver.putInExtension(info.getVisualizationSpecification(), key, guide.getId(), true);
		    		}
	    		}
	    	}

			return true;
		}
		catch (BadParameterException e)
		{
			CETracer.printStackTrace(e, MyEditor.debug);
			// Only BadParameterException is caught here; any other exception reaches the caller.
			return false;
		}
	}

	private static SourceVariableSpecification getWeightVar(EditorInfo info)
	{
		SourceVariableSpecification svs, wvar = null;
		VisualizationSpecification vs = info.getVisualizationSpecification();
		SourceVariableSpecification[] svans = (SourceVariableSpecification[])vs.findDescendantsOfType(SourceVariableSpecification.class);
		for (int i = 0; i < svans.length; i++)
		{
			svs = svans[i];
			// The weight flag is compared by reference with Boolean.TRUE; the first flagged
			// variable ends the search and null is returned when none is flagged.
			if (svs.getWeight() == Boolean.TRUE)
			{
				wvar = svs;
				break;
			}
		}
		return wvar;
	}

	/*
	 * Linear stats polynomialWLS returns array length = degree of polynomial + 1
	 *
	 * @param c an array of the returned coefficients from linear stats
	 * @param create whether to create a new function guide
	 * @param lineSpec the line specification for the fit line
	 * @param index index into group for this fit line - for group fit lines only.
	 *
	 */
	private static FunctionGuideSpecification createOrModifyEquationLine(LineSpecification lineSpec, boolean create, double[] c, int index)
	throws BadParameterException
	{
		FunctionGuideSpecification fgSpec = null;
		boolean specialmodel = true;
		// The guide's value always uses the fixed machine format, while the label uses the user's
		// locale.
		String value = getFunctionValue(c, specialmodel);
		// Coefficient arrays whose length is not between 1 and 4 give an empty value, and no guide
		// is made.
		if(value.length() == 0)
			return null;
		// Example: c = {1.5, 0.25} gives the value "1.5+0.25*x" and the label "y=1.5+0.25*x", with
		// the label's decimal separator depending on the locale.
		String label = "y=" + getFunctionValue(c, false);
		if(create)
		{
			fgSpec = createFunctionGuide(lineSpec, value, label, index);
		}
		else
		{
    		String key = lineSpec.getId() + "_";
			LinkedList guides = ExtensionResolver.findTheSpecs(lineSpec.getTop(), key);
			// The guide at the group index is updated when one exists; otherwise a new guide is
			// built, and the caller adds it because it has no parent.
			if(guides != null && guides.size() > 0 && index < guides.size())
			{
				fgSpec = (FunctionGuideSpecification)guides.get(index);
				fgSpec.setValue(value);
				LabelSpecification[] labels =  fgSpec.getLabelSpecifications();
				// Only the first label's texts are replaced.
				if(labels.length > 0)
				{
					TextSpecification[] textSpecs = labels[0].getTextSpecifications();
					for(TextSpecification textSpec: textSpecs)
						textSpec.setText(label);
				}
			}
			else
			{
				fgSpec = createFunctionGuide(lineSpec, value, label, index);
			}
		}
		return fgSpec;
	}

	private static FunctionGuideSpecification createFunctionGuide(LineSpecification fit, String value, String labelStr, int index)
	{
		boolean bGrouped = TrinityUtil.isGroupedElement(fit);
		FunctionGuideSpecification fgSpec = new FunctionGuideSpecification();
		if(fit.getZOrder() != null)
			fgSpec.setZOrder(fit.getZOrder());
		fgSpec.setValue(value);

    	StyleSpecification fitLineStyle = new StyleSpecification();
		// The guide's own stroke is transparent, so only its label shows.
		fitLineStyle.setColor(ColorDecoder.getColor("transparent"));
		fgSpec.setStyle(fitLineStyle);

		LabelSpecification labSpec = new LabelSpecification();
		StyleSpecification style = new StyleSpecification();
		// The label is centred vertically with 2pt of padding on every side.
		style.setTextLocationVertical(RelativeLocationType.CENTER);
		style.setPaddingLeft(new Length("2pt" ));
		style.setPaddingRight(new Length("2pt" ));
		style.setPaddingTop(new Length("2pt" ));
		style.setPaddingBottom(new Length("2pt" ));
		labSpec.setStyle(style);

    	FrameStyle borderStyle = new StyleSpecification();
		Color labelColor =  Color.white;
    	// The frame's primary color is white and its secondary color is the fit line's color.
    	borderStyle.setColor(labelColor);
    	Color bColor = Color.black;
    	if(!bGrouped)
    	{
    		// An ungrouped fit must already have a style here, as createTotalFitLine sets one.
    		bColor = fit.getStyle().getColor();
    	}
    	else
    	{
			StyleCycleSpecification isc = TrinityUtil.getStyleCycleForElement(fit);
			if(isc != null)
			{
				StyleSpecification[] styles = (StyleSpecification[])isc.findDescendantsOfType(StyleSpecification.class);
				// Colors wrap around the cycle: with 3 styles, group index 4 takes styles[1].
				bColor = styles[index % styles.length].getColor();
			}

     	}
    	borderStyle.setSecondaryColor(bColor);


		labSpec.setTextFrameStyle(borderStyle);
		TextSpecification textSpec =  new TextSpecification(labelStr);
		labSpec.addText(textSpec);
		fgSpec.addLabel(labSpec);

    	return fgSpec;
	}

	private static String getFunctionValue(double[] c, boolean b)
	throws BadParameterException
	{
		String value = "";

		// Coefficient i multiplies x to the power i; the machine form writes powers as repeated
		// products ("*x*x") while the display form uses "^2" and "^3".
		if(c.length == 1)
			value = getFormatter(c[0], b).format(c[0]);
		else if(c.length == 2)
			value = getFormatter(c[0],b).format(c[0]) + "+" + getFormatter(c[1],b).format(c[1]) + "*x";
		else if(c.length == 3)
			value = getFormatter(c[0],b).format(c[0])
		+ "+" + getFormatter(c[1],b).format(c[1]) + "*x"
		+ "+" + getFormatter(c[2],b).format(c[2]) + (b?"*x*x":"*x^2");
		else if(c.length == 4)
			value  = getFormatter(c[0],b).format(c[0])
		+ "+" + getFormatter(c[1],b).format(c[1]) + "*x"
		+ "+" + getFormatter(c[2],b).format(c[2]) + (b?"*x*x":"*x^2")
		+ "+" + getFormatter(c[3],b).format(c[3]) + (b?"*x*x*x":"*x^3");

		return value;
	}

	private static NumberFormat getFormatter(double val, boolean isSpecial)
	{
		NumberFormat formatter;
	    if(isSpecial)
	    {
	    	// Values between 0.01 and 100 in magnitude, or exactly zero, get up to two decimals;
	    	// any other value uses scientific notation, for example 3.14159 gives "3.14" and
	    	// 1234.5 gives "1.23E3".
	    	if((Math.abs(val) <= 100 && Math.abs(val) >= .01f) || val == 0)
	    		formatter = new  DecimalFormat("0.##");
	    	else
	    		formatter = new  DecimalFormat("0.##E0");
	    	((DecimalFormat)formatter).setGroupingUsed(false);

	    }
	    else
	    {
	        // The display form follows the locale's number symbols, so 3.14 can appear as "3,14".
	        formatter = NumberFormat.getInstance(UIToolResUtil.getSPSSLocale());
	        // The pattern is applied only when the locale returns a DecimalFormat; otherwise the
	        // locale's default format is used.
	        if(formatter instanceof DecimalFormat)
	        {
		    	if((Math.abs(val) <= 100 && Math.abs(val) >= .01f) || val == 0)
		    		((DecimalFormat)formatter).applyPattern("0.##");
		    	else
		    		((DecimalFormat)formatter).applyPattern("0.##E0");
	        }
	        formatter.setGroupingUsed(true);
		}
		return formatter;
	}

	private static int getFunctionGuideDegree(SmoothStatisticSpecification smoothStatSpec)
	{
		SmoothMethodType type = smoothStatSpec.getMethod();
		int degree = -1;
		if(type != null )
		{
			if( type == SmoothMethodType.POLYNOMIAL)
				degree = (smoothStatSpec).getDegree().intValue();
			else if(type == SmoothMethodType.LINEAR)
				degree = 1;
		}
		// Linear counts as degree 1; every other method returns -1, meaning no equation.
		return degree;
	}


	private static double[] getColumnDouble(EditorInfo info, String srcName)
	{

		double[] doubleColumn = null;

		DataResolverEx dres = (DataResolverEx) EditorInfo.getDataResolver();
        if (dres != null)
        {
	        // When the resolver has sources, only the first one is read.
	        Collection sources = dres.getSources();
	        if (sources.size() > 0)
	        {
	            VizDataSource source = (VizDataSource) sources.iterator().next();
	            doubleColumn = source.getDoubleColumn(srcName);
	        }
	        else
	        {
	        	VisualizationSpecification vs = info.getVisualizationSpecification();

		        // Without resolver sources, the embedded sources are read; each later embedded
		        // source that has the column replaces the earlier result.
		        for(DataSpecification dataSpec: vs.getDataSpecifications())
		        {
		        	if (dataSpec instanceof EmbeddedSourceSpecification)
		        	{
		        		EmbeddedSourceSpecification esSrc = (EmbeddedSourceSpecification)dataSpec;
		        		Object[] dataVal = esSrc.getData();
    		            int index = DataResolver.getColumnBySourceName(esSrc, srcName);
    		            if (index < 0)
    		            	continue;
    		            // the rows of the file are text: a number column is a String[] here, as the other readers of embedded data take it
    		            doubleColumn = java.util.Arrays.stream((String[]) dataVal[index]).mapToDouble(s -> (s == null || s.trim().isEmpty()) ? Double.NaN : Double.parseDouble(s.trim())).toArray();
		        	}
		        }
		    }
        }

		// The result is null when there is no resolver or no source has the column.
		return doubleColumn;
	}


	private static ArrayList<ArrayList<Double>> getFilteredColumnDouble(double[] valueArray, Vector<String> categories, VariableSpecification var)
	{
		ArrayList<ArrayList<Double>> list = new ArrayList<ArrayList<Double>>();

		// A category variable that is not a source column yields null instead of a list.
		if ( !(var instanceof SourceVariableSpecification))
			return null;

		String srcName = ((SourceVariableSpecification)var).getSourceName();

		DataResolverEx dres = null;
		dres = (DataResolverEx) EditorInfo.getDataResolver();

		String value = "";
		if (dres != null)
        {
	        Collection sources = dres.getSources();
	        if (sources.size() > 0)
	        {
	            VizDataSource source = (VizDataSource) sources.iterator().next();
	            // Produces one list per category, in the order given, holding the values of the
	            // rows whose category matches while ignoring case.
	            for (String category : categories)
	            {
	            	ArrayList<Double> filteredDoubleColumn = new ArrayList<Double>();
	            	// The row count comes from the value column, so the category column must have
	            	// at least as many rows.
	            	for (int i = 0; i < valueArray.length; i++)
	            	{
		            	value = source.getStringValue(srcName, i);
		            	if (value == null)
		            		value = String.valueOf((int)source.getDoubleValue(srcName, i));
		            	if (value.equalsIgnoreCase(category))
		            		filteredDoubleColumn.add(new Double(valueArray[i]));
	            	}
	            	list.add(filteredDoubleColumn);
	            }
	        }
	        else
	        {
		        for(DataSpecification dataSpec: var.getTop().getDataSpecifications())
		        {
		        	if (dataSpec instanceof EmbeddedSourceSpecification)
		        	{
		        		EmbeddedSourceSpecification esSrc = (EmbeddedSourceSpecification)dataSpec;
		        		int index = StyleCycleMgr.getSourceNameIndex(esSrc, srcName);
		        		if (index > -1)
		        		{
		        			Object[] data = esSrc.getData();
		        			String [] rawData = null;
		        			// Only a text column is compared; with any other column type every
		        			// category list stays empty.
		        			if (data[index] instanceof String[])
		        			{
		        				rawData =(String[])data[index];
		        			}
			            	for (String category : categories)
			            	{
				            	ArrayList<Double> filteredDoubleColumn = new ArrayList<Double>();
				            	for (int i = 0; i < valueArray.length; i++)
				            	{
				            		if (rawData != null)
				            		{
					            		if (category.equalsIgnoreCase(rawData[i]))
					            			filteredDoubleColumn.add(new Double(valueArray[i]));
				            		}
				            	}
				            	list.add(filteredDoubleColumn);
			            	}
		        		}
		        	}
	   	        }
		    }
        }

		// With no resolver the list is empty, so a grouped fit then produces no guides.
		return list;
	}

	private static double[] convertArray(Double []dblArray)
	{
		double[] returnValue = new double[dblArray.length];
		for( int i = 0; i < returnValue.length; i++)
		{
			// Null entries become 0.0 in the result.
			if (dblArray[i] != null)
			    returnValue[i] = dblArray[i].doubleValue();
		}
		return returnValue;
	}
}
