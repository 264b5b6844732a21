/*
 * Adds fitted trend lines to the point elements of the selected scatter graph when the
 * "ShowFitLine" menu command fires. First it makes sure point elements or their subgroups are
 * selected, and takes an undo snapshot. Then it builds one line element per selected point item:
 * createFitLine copies the item's statistics, facet styles, coordinates and x/y variables, and
 * appends a smoother whose method follows on from the last fit line on the same coordinates.
 * createOrModifyEquationLines reads the x, y and optional weight columns, fits coefficients with
 * LinearStat.polynomialWLS, and attaches function guides whose labels show the equation,
 * registered under the key "<line id>_". Finally the new lines replace the selection, palette 7 is
 * shown and a render is requested.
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
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
*
* ChartEditor - ShowFitAgent: Agent for menu command: show fitlines.
*
*/
public class ShowFitAgent extends AgentWorker implements Constants
{

	
	private static final String LEGEND_FIT_LINE_FOR_TOTAL = "LegendFitLineForTotal";
	/**
	 * Both actions are built lazily on first request and then reused; updateEnableState only
	 * touches the ones that exist.
	 */
	private ChartEditorAction	cachedAction = null;
	private ChartEditorAction	m_cachedActionEx = null;
	public static String sRSquareText = UILocale.getLabel("FitRSquareDegree1");
	
	public ShowFitAgent(IFactory factory)
	{
		super(factory);
	}

	/**
	 * Only menu events with id 32748, the id the cached actions are built with, or with command
	 * "ShowFitLine" do anything; all other events are ignored. The chart is marked dirty after
	 * every attempt, even when no line could be made, and the method always returns null.
	 */
	public Object create(Object obj)
	{
		EventState state = (EventState) obj;
		ActionEvent event = (ActionEvent) state.getEvent();
		if (event instanceof MenuItemEvent)
		{
			MenuItemEvent mtEvt = (MenuItemEvent) event;
			int id = mtEvt.getID();
			String actionCommand = mtEvt.getActionCommand();
			if (id == 32748 || actionCommand.equals("ShowFitLine"))
			{
				EditorInfo ei = state.getInfo();
				addFitLine(ei);
				ei.setChartDirt(true);
			}
		}
		return null;
	}
	
	public Class<?> getSpec()
	{
		return MenuItemEvent.class;
	}

	protected String getActionId()
	{
		return "ShowFitLine";
	}

	/**
	 * Any other action id gets null. The EditorInfo from the first matching call builds the cached
	 * action, and later calls return that same object whatever EditorInfo they pass.
	 */
	public Action getAction(String actionId, EditorInfo ei)
	{
		if (actionId.equals(getActionId()))
		{
			if (cachedAction == null)
			{
				cachedAction = new ChartEditorAction(ei, getActionId(), 32748);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		}
		return null;
	}

	/**
	 * The extendId only takes effect on the first call, when the action is configured; later calls
	 * return the cached action unchanged.
	 */
	public Action getActionEx(String actionId, EditorInfo ei, String extendId)
	{
		if (actionId.equals(getActionId()))
		{
			if (m_cachedActionEx == null)
			{
				m_cachedActionEx = new ChartEditorAction(ei, getActionId(), 32748);
				m_cachedActionEx.configureActionEx(true, extendId);
			}
			return m_cachedActionEx;
		}
		return null;
	}

	/**
	 * Overlay scatter charts get per-subgroup fit lines; every other chart gets one total line per
	 * point element. Exceptions are only traced here, and nothing added before the failure is
	 * rolled back by this method.
	 */
	private void addFitLine(EditorInfo ei)
	{
		SelectionModel selectionModel = (SelectionModel) ei.getSelection();
		GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(ei);
		boolean clusterSubgroup = TrinityUtil.isOverlayScatterChart(graph);

		// Must run before the enumeration is taken, because it may clear the selection and rebuild
		// it with point elements or subgroups.
		updateSelection(ei, selectionModel, clusterSubgroup);
		Enumeration<VESelectedItem> en = selectionModel.elements();
		try
		{
			if (selectionModel.size() > 0)
			{
				Collection<VESelectedItem> fitlineColl = null;
				// The undo snapshot is taken before createFitLines changes the specification, and
				// only when something is selected.
				ei.getUndoManager().addSpecUndo();
				fitlineColl = createFitLines(en, ei, clusterSubgroup);
				selectFitLines(fitlineColl, selectionModel, ei);
			}
		}
		catch (Exception e)
		{
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}

	/**
	 * The visualization spec is re-read for each item. Items whose creator returns null are
	 * dropped: 3D graphs, non-source variables, a smoother with no polynomial degree, or a fit
	 * that yields no equation. The returned list may be empty.
	 */
	private Collection<VESelectedItem> createFitLines(Enumeration<VESelectedItem> en, EditorInfo ei, boolean clusterSubgroup) throws Exception
	{
		ArrayList<VESelectedItem> fitlineColl = new ArrayList<VESelectedItem>();
		VESelectedItem fitItem = null;
		while (en.hasMoreElements())
		{
			ISelectedItem item = en.nextElement();
			VisualizationSpecification vspec = ei.getVisualizationSpecification();
			int type = item.getStyleResolver(vspec).getObjectType();
			// only point elements (2D and 3D) get fit lines
			if (type == 21 || type == 43)
			{
				if (clusterSubgroup)
				{
					fitItem = createSubgroupFitLines(ei, item);
				}
				else
				{
					fitItem = createTotalFitLine(ei, item);
				}
				if (fitItem != null)
				{
					fitlineColl.add(fitItem);
				}
			}
		}
		return fitlineColl;
	}

	/**
	 * An empty collection leaves the current selection and palettes untouched. Otherwise each new
	 * line is selected together with its legend swatch. A failure on one swatch is traced, and the
	 * loop moves on to the next line.
	 */
	private void selectFitLines(Collection<VESelectedItem> fitlineColl, SelectionModel sm, EditorInfo ei)
	{
		if (fitlineColl.size() > 0)
		{
			sm.clear(false);
			for (Iterator<VESelectedItem> idx = fitlineColl.iterator(); idx.hasNext();)
			{
				VESelectedItem curItem = idx.next();
				sm.add(curItem, true);
				try
				{
					VisualizationSpecification vspec = ei.getVisualizationSpecification();
					ElementSpecification espec = (ElementSpecification) vspec.getSpecification(curItem.getName());
					BaseSelectAgent.selectLegendSwatch(vspec, sm, espec);
				}
				catch (Exception ex)
				{
					CETracer.printStackTrace(ex, MyEditor.debug);
				}
			}
			// bring up fitline palette.
			IPaletteManager pm = ei.getPaletteMgr();
			pm.showPaletteWin();
			pm.setSelectedPalette(7);
			ei.setRenderNeeded(true);
		}
	}

	/**
	 * Builds the fit line for one subgroup selection. The clicked item's aesthetics index both
	 * names the line and is carried into the returned item's info. When a subgroup aesthetic
	 * exists, the line gets a 1pt style registered through addStyleToModel, copies of the point's
	 * data children, and its equation guides. A null return tells createFitLines to skip this
	 * item. The R-square label is drawn in black and is left out for SPLOM charts or when
	 * getR2SquareTxt gives null.
	 */
	public static  VESelectedItem createSubgroupFitLines(EditorInfo ei, ISelectedItem item) throws Exception
	{
		VisualizationSpecification vspec = ei.getVisualizationSpecification();
		GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(ei);
		ElementSpecification espec = (ElementSpecification) vspec.getSpecification(item.getName());
		LineSpecification lspec = createFitLine(espec);

		AestheticSpecification aspec = VariableUtil.getFirstSubgroupAestheticSpec(espec);
		int subgroupIndex[] = (int[]) item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);
		Color labelColor = Color.black;
		if (aspec != null)
		{
			lspec = createFitLine(espec);
			graph.addElement(lspec);
			StyleSpecification stylespec = new StyleSpecification();
			stylespec.setWidth(new Length("1pt"));
			lspec.setStyle(stylespec);
			lspec.setName(getName(graph, espec, subgroupIndex, aspec));
			VariablePaletteHelper.copyDataElementChildren(vspec, espec, lspec, false, true, false, false, false,
							true);
			// Labeling specs copied from the point element are removed, so the fit line shows no
			// point labels.
			LabelingSpecification [] labelSpecs = lspec.findDescendantsOfType(LabelingSpecification.class);
			for (int i = 0; i < labelSpecs.length; i++)
			{
				lspec.remove(labelSpecs[i]);
			}

			TrinityUtil.addStyleToModel(vspec, stylespec);
			// False means no equation guide could be attached; in the no-equation case the callee
			// has already warned the user and deleted the line.
			if (!createOrModifyEquationLines(ei, lspec, true))
			{
				return null;
			}


		}

		VESelectedItem ve_item = new VESelectedItem(lspec.getId(), item.getParentName(), null,
						0);
		ItemInfo ii = null;
		try
		{
			// The aesthetics index is copied into the new item only when the source item has
			// aesthetics; otherwise the info holds just the line's id type.
			if (item.getItemInfo().get(ItemInfo.AESTHETICS_KEY) == null)
			{
				ii = ItemInfo.makeItemInfo(lspec.getIdType());
			}
			else
			{
				ii = ItemInfo.makeItemInfo(lspec.getIdType(), ItemInfo.AESTHETICS_INDEX_KEY, item
								.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY));
			}
		}
		catch (Exception ex)
		{
			CETracer.printStackTrace(ex, MyEditor.debug);
			return null;
		}
		ve_item.setItemInfo(ii);
		ve_item.setSelectionType(1);
		// no r^2 value is needed for splom
		if (!TrinityUtil.isSPLOMChart(vspec))
		{
			String r2SquareTxt = getR2SquareTxt(lspec);
			if(r2SquareTxt != null)
			{
				KeyframeUtil.createRSquare(lspec, vspec, r2SquareTxt, labelColor,
								false);
			}
		}
		return ve_item;
	}

	/**
	 * LINEAR maps to the degree-1 label. POLYNOMIAL maps to "FitRSquareDegree" plus its degree, so
	 * degree 3 gives "FitRSquareDegree3". LOESS, other methods, and a polynomial degree that is
	 * null or not positive give null, meaning no R-square label.
	 */
	private static String getR2SquareTxt(ElementSpecification elementSpec)
	{
		String r2SquareTxt = null;
		SmoothStatisticSpecification sstat = TrinityUtil.getSmootherStat(elementSpec);
		SmoothMethodType smoothType = sstat.getMethod();
		if(smoothType == SmoothMethodType.LINEAR)
		{
			r2SquareTxt = UILocale.getLabel("FitRSquareDegree1");
		}
		else if(smoothType == SmoothMethodType.POLYNOMIAL)
		{
			if (sstat.getDegree() != null && sstat.getDegree().intValue() > 0)
			{
				r2SquareTxt = UILocale.getLabel("FitRSquareDegree" + sstat.getDegree());
			}
		}
		return r2SquareTxt;
	}

	/**
	 * Overlay scatter charts take the name from the subgroup's expression variable; other charts
	 * take the relabeled aesthetic value. Either way the result can be null.
	 */
	private static String  getName(GraphSpecification graph, ElementSpecification espec, int []subgroupIndex, AestheticSpecification aspec)
	{
		String name = null;
		if (TrinityUtil.isOverlayScatterChart(graph))
		{
			name = getOverlayFitLineNameValue(espec, subgroupIndex);
		}
		else
		{
			name = getSubgroupFitLineNameValue(aspec, subgroupIndex);
		}
		return name;
	}

	
	/**
	 * Builds the single fit line for a whole point element. Its color is the point style's
	 * secondary color when the element has a style under the empty key; its width is 1pt. The
	 * style is added to the container style when one exists, then set on the line. The R-square
	 * label uses the localized fit-type label and the same color, falling back to black. SPLOM
	 * charts get no label.
	 */
	public static VESelectedItem createTotalFitLine(EditorInfo ei, ISelectedItem item) throws Exception
	{
		VisualizationSpecification vspec = ei.getVisualizationSpecification();
		GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(ei);
		ElementSpecification espec = (ElementSpecification) vspec.getSpecification(item.getName());
		StyleSpecification barStyleSpec = espec.getStyle("");
		LineSpecification lspec = createFitLine(espec);

		LineStyle lStyle = new StyleSpecification();
		if (barStyleSpec != null)
		{
			lStyle.setColor(barStyleSpec.getSecondaryColor());
		}
		lStyle.setWidth(new Length("1pt"));
		graph.addElement(lspec);

		StyleSpecification containerStyleSpec = TrinityUtil.getContainerStyle(vspec);
		if (containerStyleSpec != null)
		{
			containerStyleSpec.addStyle((StyleSpecification) lStyle);
		}
		lspec.setStyle(lStyle);

		if (!createOrModifyEquationLines(ei, lspec, true))
		{
			return null;
		}
		VESelectedItem ve_item = new VESelectedItem(lspec.getId(), item.getParentName(), null,
						0);

		ItemInfo ii = null;
		try
		{
			ii = ItemInfo.makeItemInfo(lspec.getIdType());
		}
		catch (Exception ex)
		{
			CETracer.printStackTrace(ex, MyEditor.debug);
			return null;
		}
		ve_item.setItemInfo(ii);
		ve_item.setSelectionType(1);

		// no r^2 label for splom chart
		if (!TrinityUtil.isSPLOMChart(vspec))
		{
			String sFitLineLabel = getFitLineLegendLabel(vspec, lspec);
			KeyframeUtil.createRSquare(lspec, vspec, sFitLineLabel,
							barStyleSpec != null ? barStyleSpec.getSecondaryColor() : Color.black, true);
		}
		return ve_item;
	}

	/**
	 * The smoother's degree is preferred as text, for example "2". The method name is used only
	 * when the degree is null. When no smooth statistic exists, null is passed to
	 * FitLineView.getFitLineLocalizedLabel.
	 */
	private static String getFitLineLegendLabel(VisualizationSpecification spec, LineSpecification lspec)
	{
		String degreeVal = null;
		SmoothStatisticSpecification sstat = (SmoothStatisticSpecification) FitLineModel.getStatisticSpec(lspec, "smooth");
		if (sstat != null)
		{
			if (sstat.getDegree() != null)
			{
				degreeVal = sstat.getDegree().toString();
			}

			if (degreeVal == null && sstat.getMethod() != null)
			{
				degreeVal = sstat.getMethod().toString();
			}
		}
		degreeVal = FitLineView.getFitLineLocalizedLabel(degreeVal);
		return degreeVal;
	}

	/**
	 * The new line mirrors the point element: same z-order when set, same dotAll flag, coordinates
	 * and x/y variables. It also gets clones of every non-bin statistic and of every facet style.
	 * The unbounded smoother is appended after the copied statistics.
	 */
	private static LineSpecification createFitLine(ElementSpecification espec) throws Exception
	{
		Boolean dotAll = espec.getDotAll();
		LineSpecification lspec = new LineSpecification();
		CoordinatesSpecification cspec = espec.getCoordinates();
		if (espec.getZOrder() != null)
		{
			lspec.setZOrder(espec.getZOrder());
		}

		for (StatisticSpecification sspec : espec.getStatistics())
		{
			if (!(sspec instanceof BinStatisticSpecification))
			{
				sspec  = (StatisticSpecification) sspec.clone();
				lspec.addStatistic(sspec);
			}
		}
		
		ConditionalStyleSpecification[] condStyleArray = espec.getFacetStyles();
		for (int i = 0; i < condStyleArray.length; i++)
		{
			ConditionalStyleSpecification cs = condStyleArray[i];
			cs = (ConditionalStyleSpecification) cs.clone();
			lspec.addFacetStyle(cs);
		}
		
		lspec.setDotAll(dotAll);
		lspec.setCoordinates(cspec);

		// the fit line type follows the last fit line on the same coordinates
		SmoothStatisticSpecification sspec = new SmoothStatisticSpecification();
		// Called before the new smoother is added to the line, so the backward scan inside cannot
		// find the smoother being configured.
		updateFitlineType(sspec, espec);
		sspec.setBounded(Boolean.FALSE);
		lspec.addStatistic(sspec);
		lspec.setX(espec.getX());
		lspec.setY(espec.getY());
		return lspec;
	}

	/**
	 * Derives a line style cycle from a point element's style cycle and reads only its first
	 * cycle. If that cycle's first style has a symbol, the repository's "stroke-dasharray" cycle
	 * is used instead, and null is returned when there is none. The new cycle is added to the top
	 * spec of the source cycle and returned.
	 */
	public static StyleCycleSpecification createFitLineStyleCycle(EditorInfo ei,
					int[]subgroupIndex, StyleCycleSpecification barStyleSpecCycleRef, boolean bHideOtherSubgroups)
	{
		if (barStyleSpecCycleRef == null)
		{
			return null;
		}
		CycleSpecification barCycleSpecRef = barStyleSpecCycleRef.getCycles()[0];
		StyleSpecification[] barStyleSpecs = barCycleSpecRef.getStyles();
		if (isMarkerStyle(barStyleSpecs[0]))
		{
			barCycleSpecRef = TrinityUtil.findTheCycleFromRepository(ei.getVisualizationSpecification(), "stroke-dasharray");
		}
		if (barCycleSpecRef != null)
		{
			barStyleSpecs = barCycleSpecRef.getStyles();
			StyleCycleSpecification lineStyleCycle = new StyleCycleSpecification();
			CycleSpecification lineCycleSpecRef = new CycleSpecification();
			lineStyleCycle.addCycleChild(lineCycleSpecRef);
			for (int i = 0; i < barStyleSpecs.length; i++)
			{
				StyleSpecification lStyleSpec = null;
				// A marker style becomes a plain black, solid, 1pt, butt-capped stroke; any other
				// style is cloned with its primary and secondary colors swapped.
				if (isMarkerStyle(barStyleSpecs[i]))
				{
					lStyleSpec = new StyleSpecification();
					lStyleSpec.setColor(Color.black);
					lStyleSpec.setStrokeDashing(null);
					lStyleSpec.setStrokeCap(StrokeCapType.BUTT);
					lStyleSpec.setStrokeWidth(new Length("1pt"));
				}
				else
				{
					lStyleSpec = (StyleSpecification) barStyleSpecs[i].clone();
					lStyleSpec.setColor(barStyleSpecs[i].getSecondaryColor());
					lStyleSpec.setSecondaryColor(barStyleSpecs[i].getColor());
				}

				// Style positions are 1-based here. With subgroupIndex {2}, only the second style
				// stays visible and every other style is hidden.
				if (bHideOtherSubgroups && subgroupIndex != null && !isMemberOf(i + 1, subgroupIndex))
				{
					lStyleSpec.setVisible(Boolean.FALSE);
				}
				lineCycleSpecRef.addStyle(lStyleSpec);
			}
			barStyleSpecCycleRef.getTop().addStyleCycle(lineStyleCycle);
			return lineStyleCycle;
				
		}
		return null;
	}


	private static boolean isMarkerStyle(StyleSpecification stylespec)
	{
		return (stylespec.getSymbol() != null);
	}

	/**
	 * Linear scan; an empty array gives false.
	 */
	private static boolean isMemberOf(int value, int[] array)
	{
		for (int element : array)
		{
			if (value == element)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The actions are disabled while this agent is in special mode or a text editor is open;
	 * otherwise getEnableState decides.
	 */
	public void updateEnableState(EditorInfo ei)
	{
		boolean modal = isInSpecialMode(this);
		boolean bTextEdit = ei.getTextEditor() != null;
		boolean enableIt = !modal && !bTextEdit && getEnableState(ei);
		if (cachedAction != null)
		{
			cachedAction.setEnabled(enableIt);
		}
		if (m_cachedActionEx!= null)
		{
			m_cachedActionEx.setEnabled(enableIt);
		}
	}

	/**
	 * Enabled only for 2D scatterplots that are not dot plots, histograms or aggregated charts,
	 * and only while isChartInDiagonalSelected is false. A missing selection model disables the
	 * command.
	 */
	public boolean getEnableState(EditorInfo ei)
	{
		SelectionModel selectionModel = (SelectionModel) ei.getSelection();
		if (selectionModel == null)
		{
			return false;
		}
		VisualizationSpecification vs = ei.getVisualizationSpecification();
		GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(ei);
		return (TrinityUtil.isScatterplotChart(gs) &&
						!TrinityUtil.is3DChart(gs) &&
						!TrinityUtil.isDotPlotChart(gs) && !TrinityUtil.isHistogramChart(gs)
						&& !isChartInDiagonalSelected(ei) && !TrinityUtil.isAggregatedChart(vs));
	}

	/**
	 * Keeps an existing point selection when it already fits the mode
	 * (a partial selection for subgroups, all points for the total line).
	 * Otherwise the selection is cleared and all point elements, or all
	 * their subgroups, are selected.
	 * @param ei
	 * @param sModel
	 * @param clusterSubgroup
	 */
	private void updateSelection(EditorInfo ei, SelectionModel sModel, boolean clusterSubgroup)
	{
		boolean selectedAll = false;
		if (sModel.hasDataPointSelected())
		{
			selectedAll = sModel.isAllPointSelected();
			// Subgroup mode keeps a partial point selection, and total mode keeps a full one. For
			// example, in total mode with only some points selected, the selection is cleared and
			// every point element is selected again.
			if ( (clusterSubgroup && ! selectedAll)
							|| (!clusterSubgroup && selectedAll))
			{
				return;
			}
			// all point elements are reselected
			sModel.clear(false);
		}

		
		// select all point elements to generate proper fitlines.
		PointSpecification[] pointSpecs = ei.getVisualizationSpecification().findDescendantsOfType(PointSpecification.class);
		// Each point element is handled separately: in subgroup mode all its subgroups are
		// selected through FitLineSubgroupAgent, otherwise the whole element is added with
		// selection type 1.
		for ( PointSpecification pspec : pointSpecs)
		{
			if (clusterSubgroup)
			{
				FitLineSubgroupAgent.selectAllSubgroups(ei, sModel, pspec, clusterSubgroup);
			}
			else
			{
				addItemToSelection(pspec, sModel, 1);
			}
		}
	
	}
	
	/**
	 * Only the first subgroup index is used, passed as text to AxisUtil.relabeledValue. The name
	 * is the "LegendFitLineFor" label, a space, and the relabeled value. A null or empty index
	 * gives null.
	 */
	private static String getSubgroupFitLineNameValue(AestheticSpecification aspec, int[] subgroupIndex)
	{
		String nameValue = null;
		if (subgroupIndex != null)
		{
			if (subgroupIndex.length > 0)
			{
				String value = AxisUtil.relabeledValue(aspec.getTop(), aspec.getVariable().getId(),
								String.valueOf(subgroupIndex[0]));
				nameValue = UILocale.getLabel("LegendFitLineFor") + " " + value;
			}
		}
		return nameValue;
	}

	/**
	 * Works only when the first subgroup aesthetic is an expression variable and the first index
	 * resolves it to a derived variable. The name then uses the part of that variable's value that
	 * XmlStringUtil.subString takes between "(" and ")". Every other case gives null.
	 */
	private static String getOverlayFitLineNameValue(ElementSpecification espec, int[] subgroupIndex)
	{
		String nameValue = null;
		if (subgroupIndex != null)
		{
			if (subgroupIndex.length > 0)
			{
				VariableSpecification vspec = VariableUtil.getFirstSubgroupAestheticVariableSpec(espec);
				if (vspec instanceof ExpressionVariableSpecification)
				{
					ExpressionVariableSpecification expVspec = (ExpressionVariableSpecification) vspec;
					String expression = expVspec.getExpression();
					VariableSpecification exprVar = VariableUtil
									.getVariableFromExpression(espec.getTop(), expression, subgroupIndex[0]);
					if (exprVar instanceof DerivedVariableSpecification)
					{
						String value = ((DerivedVariableSpecification) exprVar).getValue();
						nameValue = UILocale.getLabel("LegendFitLineFor") + " " + XmlStringUtil.subString(value, "(", ")");
					}
				}
			}
		}
		return nameValue;
	}


	/**
	 * Each new fit line on the same coordinates gets the next method in a fixed cycle. LINEAR goes
	 * to LOESS with an Epanechnikov kernel and proportion 0.5. LOESS goes to POLYNOMIAL degree 2,
	 * then degree 3, then degree 0, then LINEAR degree 1. Coordinates are matched with ==. When no
	 * line matches, the target keeps its defaults.
	 */
	private static void updateFitlineType(SmoothStatisticSpecification targetSpec, ElementSpecification element)
	{
		SmoothStatisticSpecification[] ssArray = (SmoothStatisticSpecification[]) element.getTop()
						.findDescendantsOfType(SmoothStatisticSpecification.class);
		SmoothMethodType method = null;
		SmoothStatisticSpecification sspec = null;
		// start backward to get the last fitline anchored on the same coordinates.
		for (int i = ssArray.length - 1; i >= 0; i--)
		{
			sspec = ssArray[i];
			if ((sspec.getParent() instanceof LineSpecification) && ((LineSpecification) sspec.getParent()).getCoordinates() == element.getCoordinates())
			{
				method = sspec.getMethod();
				if (method != null)
				{
					
					if (method == SmoothMethodType.POLYNOMIAL)
					{
						Integer degree = sspec.getDegree();
						if (degree != null && degree.intValue() == 0)
						{
							targetSpec.setMethod(SmoothMethodType.LINEAR);
							targetSpec.setDegree(1);
						}
						else if (degree != null && degree.intValue() == 1)
						{
							targetSpec.setMethod(SmoothMethodType.LOESS);
							targetSpec.setKernel(KernelType.EPANECHNIKOV);
							targetSpec.setProportion(0.5);
						}
						else if (degree != null && degree.intValue() == 2)
						{
							targetSpec.setMethod(SmoothMethodType.POLYNOMIAL);
							targetSpec.setDegree(3);
						}
						else if (degree != null && degree.intValue() == 3)
						{
							targetSpec.setMethod(SmoothMethodType.POLYNOMIAL);
							targetSpec.setDegree(0);
						}
					}
					else if (method == SmoothMethodType.LINEAR)
					{
						targetSpec.setMethod(SmoothMethodType.LOESS);
						targetSpec.setKernel(KernelType.EPANECHNIKOV);
						targetSpec.setProportion(0.5);
					}
					else if (method == SmoothMethodType.LOESS)
					{
						targetSpec.setMethod(SmoothMethodType.POLYNOMIAL);
						targetSpec.setDegree(2);
					}
					// The scan stops at the first matching smoother with a method, even when that
					// method or degree fits none of the branches and the target stays unchanged.
					break;
				}
			}
		}
	}

	/**
	 * Returns false without changes for 3D graphs, for x or y variables that are not source
	 * variables, or when the smoother yields no degree. Weights come from the first weight-flagged
	 * source variable. An ungrouped line gets one fit over all rows. A grouped line gets one fit
	 * per subgroup value, in the order of aestheticValues, each with guide index i. When any fit
	 * gives no equation, the user is warned and the line is deleted together with its styles.
	 */
	public static boolean createOrModifyEquationLines(EditorInfo info, LineSpecification lspec, boolean isNeedCreate)
	{
		
		GraphSpecification group = TrinityUtil.getSelectedGraphSpec(info);
		if (TrinityUtil.is3DChart(group))
		{
			return false;
		}

		VariableSpecification yVariable = lspec.getY();
		VariableSpecification xVariable = lspec.getX();
		
		if (!(xVariable instanceof SourceVariableSpecification) || !(yVariable instanceof SourceVariableSpecification))
			return false;
		SmoothStatisticSpecification sspec = TrinityUtil.getSmootherStat(lspec);
		// LOESS and a null method give -1 here, so such lines get no equation guide.
		int degree = getFunctionGuideDegree(sspec);
		if (degree < 0)
		{
			return false;
		}
		try
		{
			String xSource = ((SourceVariableSpecification) xVariable).getSourceName();
			String ySource = ((SourceVariableSpecification) yVariable).getSourceName();
			double[] xValues = getColumnDouble(info, xSource);
			double[] yValues = getColumnDouble(info, ySource);
			SourceVariableSpecification varSpec = getWeightVar(info);
			double[] weights = null;
			if (varSpec != null)
				weights = getColumnDouble(info, varSpec.getSourceName());
			if (!TrinityUtil.isGroupedElement(lspec))
			{
				// Row 0 holds the x values and row 1 the y values; the call gets the row count
				// from matrix[0].length and the number of columns, 2, from matrix.length.
				double[][] matrix = new double[][] { xValues, yValues };
				double[] equationArray_totalFitLine = null;
				equationArray_totalFitLine = LinearStat.polynomialWLS(matrix, weights,
						null, 0, matrix[0].length, matrix.length, degree, sspec
						.getMethod(), null, true);
				FunctionGuideSpecification guideSpec_total = createOrModifyEquationLine(
								lspec, isNeedCreate, equationArray_totalFitLine, 0);
				if (guideSpec_total != null && isNeedCreate)
				{
					// add the function guide to the graphspec
					group.addGuide(guideSpec_total);
					// Registering the guide id under "<line id>_" lets createOrModifyEquationLine
					// find the guides again by index when it is called in modify mode.
					String precursor = lspec.getId() + "_";
					ExtensionResolver.putInExtension(info.getVisualizationSpecification(),
									precursor, guideSpec_total.getId(), false);
					return true;
				}
				else if (guideSpec_total == null)
				{
					showAlert(info, "NoFitlineWarning");
					TrinityUtil.deleteSpecWithStyles(lspec);
					return false;
				}
				else
				{
					return true;
				}
			}
			else
			{
				// The grouping uses the first subgroup aesthetic's variable. Its values split the
				// x, y and weight columns into parallel per-group lists, so list i of each belongs
				// to the same subgroup.
				AestheticSpecification aestheSpec = VariableUtil.getFirstSubgroupAestheticSpec( lspec);
				Vector<String> groupId = TrinityUtil.aestheticValues(info, aestheSpec.getVariable());
				ArrayList<ArrayList<Double>> groupxValueArray = getFilteredColumnDouble(xValues, groupId, aestheSpec
								.getVariable());
				ArrayList<ArrayList<Double>> groupyValueArray = getFilteredColumnDouble(yValues, groupId, aestheSpec
								.getVariable());
				ArrayList<ArrayList<Double>> weightArray = null;
				if (weights != null)
					weightArray = getFilteredColumnDouble(weights, groupId, aestheSpec
									.getVariable());
				// one equation line per subgroup
				for (int i = 0; i < groupxValueArray.size(); i++)
				{
					ArrayList<Double> xlist = groupxValueArray.get(i);
					ArrayList<Double> ylist = groupyValueArray.get(i);
					Double[] xdouble = xlist.toArray(new Double[xlist.size()]);
					Double[] ydouble = ylist.toArray(new Double[ylist.size()]);
					double[] weightscpy = null;
					if (weights != null)
					{
						ArrayList<Double> weightList = weightArray.get(i);
						Double[] weightdouble = weightList.toArray(new Double[weightList
										.size()]);
						weightscpy = convertArray(weightdouble);
					}
					double[][] matrix = new double[][] { convertArray(xdouble), convertArray(ydouble) };
					double[] equationArray = null;
					equationArray = LinearStat.polynomialWLS(matrix, weightscpy,
									null, 0, matrix[0].length, matrix.length, degree, sspec
									.getMethod(), null, true);
					FunctionGuideSpecification guideSpec = createOrModifyEquationLine(lspec,
									isNeedCreate, equationArray, i);
					// In modify mode, a guide with no parent was freshly built because fewer
					// guides existed than subgroups, so it is added and registered like a new one.
					if (guideSpec != null && (isNeedCreate || guideSpec.getParent() == null))
					{
						// add the function guide to the graphspec
						group.addGuide(guideSpec);
						String precursor = lspec.getId() + "_";
						ExtensionResolver.putInExtension(info.getVisualizationSpecification(),
										precursor, guideSpec.getId(), true);

					}
					else if (guideSpec == null)
					{
						showAlert(info, "NoFitlineWarning");
						TrinityUtil.deleteSpecWithStyles(lspec);
						return false;
					}

				}
				return true;
			}

		}
		catch (BadParameterException e)
		{
			CETracer.printStackTrace(e, MyEditor.debug);
			return false;
		}

	}

	/**
	 * Returns the first source variable flagged as weight in document order. With none, null is
	 * returned and the fits are unweighted.
	 */
	private static SourceVariableSpecification getWeightVar(EditorInfo info)
	{
		VisualizationSpecification vspec = info.getVisualizationSpecification();
		SourceVariableSpecification[] sourceVars = (SourceVariableSpecification[]) vspec.findDescendantsOfType(SourceVariableSpecification.class);
		SourceVariableSpecification varSpec = null;
		for (int i = 0; i < sourceVars.length; i++)
		{
			SourceVariableSpecification var = sourceVars[i];
			if (var.getWeight() == Boolean.TRUE)
			{
			    // the first variable assigned as weight is used
			    varSpec = var;
			    break;
			}
			
		}
		return varSpec;
	}

	/**
	 * The coefficients are rendered twice. The US-formatted form with x*x powers becomes the guide
	 * value, and the locale-formatted form prefixed with "y=" and using x^2 becomes the label
	 * text. An empty or null rendering, such as a linear fit with zero slope, returns null, which
	 * callers treat as no fit line.
	 */
	private static FunctionGuideSpecification createOrModifyEquationLine(
					LineSpecification lspec, boolean isNeedCreate, double[] equationArray,
					int guideIndex) throws BadParameterException
	{
		FunctionGuideSpecification eq_guideSpec = null;
		String equation_x_polynomials = getFunctionValue(equationArray, true);
		if (equation_x_polynomials == null || equation_x_polynomials.length() == 0)
		{
			return null;
		}
		String equation_x = "y=" + getFunctionValue(equationArray, false) ;

		if (isNeedCreate)
		{
			eq_guideSpec = createFunctionGuide(lspec, equation_x_polynomials, equation_x, guideIndex);
		}
		else
		{
			String precursor = lspec.getId() + "_";
			LinkedList guideList = ExtensionResolver.findTheSpecs(lspec.getTop(), precursor);
			// In modify mode, the guide at guideIndex among those registered for this line is
			// updated in place, including every text of its first label. A new guide is built only
			// when that index does not exist.
			if (guideList != null && guideList.size() > 0 && guideIndex < guideList.size())
			{
				eq_guideSpec = (FunctionGuideSpecification) guideList.get(guideIndex);
				eq_guideSpec.setValue(equation_x_polynomials);
				LabelSpecification lspecs[] = eq_guideSpec.getLabelSpecifications();
				if (lspecs.length > 0)
				{
					TextSpecification tspecs[] = lspecs[0].getTextSpecifications();
					for (TextSpecification tspec : tspecs)
					{
						tspec.setText(equation_x);
					}
				}
			}
			else
			{
				eq_guideSpec = createFunctionGuide(lspec, equation_x_polynomials, equation_x, guideIndex);
			}
		}
		return eq_guideSpec;
	}

	/**
	 * The guide sits one z-order step above the line when the line has a z-order, and draws with a
	 * transparent color, so only its label shows. The label is padded 2pt on each side, vertically
	 * centered, and has a white frame. The frame's secondary color is the line's own color for an
	 * ungrouped line. For a grouped line it is the guideIndex-th style color of the element's
	 * cycle, and black when there is no cycle or the index is out of range.
	 */
	private static FunctionGuideSpecification createFunctionGuide(LineSpecification lspec, String equation_x_polynomials, String equation_x, int guideIndex)
	{
		boolean isGroupedElement = TrinityUtil.isGroupedElement(lspec);
		FunctionGuideSpecification eq_guideSpec;
		eq_guideSpec = new FunctionGuideSpecification();
		if (lspec.getZOrder() != null)
		{
			eq_guideSpec.setZOrder(lspec.getZOrder() + 1.0);
		}
		eq_guideSpec.setValue(equation_x_polynomials);
		StyleSpecification style = new StyleSpecification();
		style.setColor(ColorDecoder.getColor("transparent"));
		eq_guideSpec.setStyle(style);
		LabelSpecification labelSpec = new LabelSpecification();
		StyleSpecification stylespec_frame = new StyleSpecification();
		stylespec_frame.setTextLocationVertical(RelativeLocationType.CENTER);
		stylespec_frame.setPaddingLeft(new Length("2pt"));
		stylespec_frame.setPaddingRight(new Length("2pt"));
		stylespec_frame.setPaddingTop(new Length("2pt"));
		stylespec_frame.setPaddingBottom(new Length("2pt"));
		labelSpec.setStyle(stylespec_frame);
		FrameStyle tstyle = new StyleSpecification();
		tstyle.setColor(Color.white);
		Color trendColor = Color.black;
		if (isGroupedElement == false)
		{
			trendColor = lspec.getStyle().getColor();
		}
		else
		{
			StyleCycleSpecification cycleSpec = TrinityUtil.getStyleCycleForElement(lspec);
			if (cycleSpec != null)
			{
				StyleSpecification[] styleSpecArray = (StyleSpecification[]) cycleSpec.findDescendantsOfType(StyleSpecification.class);
				if (guideIndex < styleSpecArray.length)
				{
					trendColor = styleSpecArray[guideIndex].getColor();
				}
			}
		}
		tstyle.setSecondaryColor(trendColor);
		labelSpec.setTextFrameStyle(tstyle);
		labelSpec.addText(new TextSpecification(equation_x));
		eq_guideSpec.addLabel(labelSpec);
		
		return eq_guideSpec;
	}

	/**
	 * Coefficients are in ascending power order: c0 + c1*x + c2*x^2 + c3*x^3. A positive term gets
	 * "+", while a negative one gets its "-" from the formatter. For example, {1.5, -2, 0.25} in
	 * US form gives "1.5-2*x+0.25*x*x". Arrays of any length other than 1 to 4 give "".
	 */
	private static String getFunctionValue(double[] equationArray, boolean bUseUS)
					throws BadParameterException
	{
		String result = "";
		if (equationArray.length == 1 )
		{
			result = getFormatter(equationArray[0], bUseUS).format(equationArray[0]);
		}
		else if (equationArray.length == 2)
		{
			// For two coefficients, a zero slope yields null instead of an equation, and a
			// negative slope uses an empty sign.
			String firstSign = equationArray[1] > 0 ? "+" : (equationArray[1] == 0 ? null : "");
			if (firstSign == null)
			{
				// current fitline degree is 1 and linear coefficient is 0
				result = null;
			}
			else
			{
				result = getFormatter(equationArray[0], bUseUS).format(equationArray[0]) + firstSign
						+ getFormatter(equationArray[1], bUseUS).format(equationArray[1]) + "*x";
			}
		}
		else if (equationArray.length == 3)
		{
			String firstSign = equationArray[1] > 0 ? "+" : "";
			String secondSign = equationArray[2] > 0 ? "+" : "";
			result = getFormatter(equationArray[0], bUseUS).format(equationArray[0]) + firstSign
							+ getFormatter(equationArray[1], bUseUS).format(equationArray[1]) + "*x" + secondSign
							+ getFormatter(equationArray[2], bUseUS).format(equationArray[2])
							+ (bUseUS ? "*x*x" :  "*x^2");
		}
		else if (equationArray.length == 4)
		{
			String firstSign = equationArray[1] > 0 ? "+" : "";
			String secondSign = equationArray[2] > 0 ? "+" : "";
			String thirdSign = equationArray[3] > 0 ? "+" : "";
			result = getFormatter(equationArray[0], bUseUS).format(equationArray[0]) + firstSign
							+ getFormatter(equationArray[1], bUseUS).format(equationArray[1]) + "*x" + secondSign
							+ getFormatter(equationArray[2], bUseUS).format(equationArray[2])
							+ (bUseUS ? "*x*x" : "*x^2")
							+ thirdSign
							+ getFormatter(equationArray[3], bUseUS).format(equationArray[3])
							+ (bUseUS ? "*x*x*x" : "*x^3");
		}
		return result;
	}

	/**
	 * Magnitudes from 0.01 to 100, and exactly zero, print with up to two decimals. All other
	 * values use scientific notation with up to two fraction digits, so 1234.5 gives "1.23E3" and
	 * 0.004 gives "4E-3". US output never groups digits, so it can be parsed back as an
	 * expression. Localized output follows the UI locale from UIToolResUtil, with grouping on.
	 */
	private static NumberFormat getFormatter(double number, boolean bUseUS)
	{
		NumberFormat nf = null;
		if (bUseUS)
		{
			/*
			 * The value should be independent on locale. Use US as default
			 * format.
			 */
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
			if (!(Math.abs(number) <= 100 && Math.abs(number) >= 0.01f || number == 0.0))
			{
				nf = new DecimalFormat("0.##E0", symbols);
			}			
			else
			{
				nf = new DecimalFormat("0.##", symbols);
			}
			nf.setGroupingUsed(false);
		}
		else
		{
			nf = NumberFormat.getInstance(UIToolResUtil.getSPSSLocale());
			if (nf instanceof DecimalFormat)
			{
				if (!(Math.abs(number) <= 100 && Math.abs(number) >= 0.01f || number == 0.0))
				{
					((DecimalFormat) nf).applyPattern("0.##E0");
				}
				else
				{
					((DecimalFormat) nf).applyPattern("0.##");
				}
			}
			nf.setGroupingUsed(true);
		}
		return nf;
	}

	/**
	 * LINEAR gives 1, POLYNOMIAL gives its stored degree, and a null or any other method gives -1.
	 */
	private static int getFunctionGuideDegree(SmoothStatisticSpecification sstat)
	{
		int degree = -1;
		SmoothMethodType method = sstat.getMethod();
		if (method != null)
		{
			if (method == SmoothMethodType.LINEAR)
			{
				degree = 1;
			}
			else if (method == SmoothMethodType.POLYNOMIAL)
			{
				degree = (sstat.getDegree()).intValue();
			}

		}

		return degree;
	}

	/**
	 * Gets the double values of the column with the given source name.
	 */
	private static double[] getColumnDouble(EditorInfo info, String source)
	{
		double[] res = null;
		// Only the first data source of the resolver is read. Without any sources, each embedded
		// source holding the column is read, and a later one overwrites an earlier one. The result
		// is null when there is no resolver or the column is not found.
		DataResolverEx dataResolver = EditorInfo.getDataResolver();
		if (dataResolver != null)
		{
			Collection<VizDataSource> collection = dataResolver.getSources();
			if (collection.size() > 0)
			{
				Iterator<VizDataSource> it = collection.iterator();
				VizDataSource vizDS = (VizDataSource) it.next();
				res = vizDS.getDoubleColumn(source);
			}
			else
			{
				DataSpecification[] specArray = info.getVisualizationSpecification()
								.getDataSpecifications();
				for (DataSpecification spec : specArray)
				{
					if (spec instanceof EmbeddedSourceSpecification)
					{
						EmbeddedSourceSpecification eSource = (EmbeddedSourceSpecification) spec;
						int columnby_SourceName = DataResolver
										.getColumnBySourceName(eSource, source);
						if (columnby_SourceName < 0)
							continue;
						Object[] data = eSource.getData();
						res = (double[]) data[columnby_SourceName];
					}
				}
			}
		}
		return res;
	}

	/**
	 * Splits values into one list per group id, in groupIdVector order, and keeps row i when the
	 * grouping column's row i matches that id. Returns null when var is not a source variable, and
	 * an empty list when there is no data resolver.
	 */
	private static ArrayList<ArrayList<Double>> getFilteredColumnDouble(double[] values, Vector<String> groupIdVector, VariableSpecification var)
	{
		ArrayList<ArrayList<Double>> resultArray = new ArrayList<ArrayList<Double>>();
		if (!(var instanceof SourceVariableSpecification))
			return null;
		String sourceName = ((SourceVariableSpecification) var).getSourceName();
		DataResolverEx dataResolver = EditorInfo.getDataResolver();
		if (dataResolver != null)
		{
			Collection<VizDataSource> collection = dataResolver.getSources();
			if (collection.size() > 0)
			{
				Iterator<VizDataSource> it = collection.iterator();
				VizDataSource vizDS = (VizDataSource) it.next();
				for (Iterator<String> id = groupIdVector.iterator(); id.hasNext();)
				{
					String groupId = (String) id.next();
					ArrayList<Double> filteredValues = new ArrayList<Double>();
					for (int i = 0; i < values.length; i++)
					{
						
						String value = vizDS.getStringValue(sourceName, i);
						if (value == null)
						{
							// A null string value falls back to the double value truncated to an
							// int, so 2.7 is compared as "2".
							value = String.valueOf((int) vizDS.getDoubleValue(sourceName, i));
						}
						// compare numerically; fall back to a case-insensitive text match
						try
						{
							// A numeric comparison after removing locale formatting lets "2" match
							// "2.0". Text that does not parse is compared case-insensitively
							// instead.
							String vVal = UIToolResUtil.removeLocale(value);
				    		String gVal = UIToolResUtil.removeLocale(groupId);
				    		double vValue = Double.parseDouble(vVal);
				    		double gValue = Double.parseDouble(gVal);
				    		if (vValue == gValue)
				    		{
				    			filteredValues.add(new Double(values[i]));
				    		}
						}
						catch (NumberFormatException e)
						{
				    		if (value.equalsIgnoreCase(groupId))
				    		{
				    			filteredValues.add(new Double(values[i]));
				    		}
						}
					}
					resultArray.add(filteredValues);
				}
			}
			else
			{
				DataSpecification[] specArray = var.getTop().getDataSpecifications();
				for (DataSpecification spec : specArray)
				{
					if (spec instanceof EmbeddedSourceSpecification)
					{
						EmbeddedSourceSpecification eSource = (EmbeddedSourceSpecification) spec;
						// In the embedded path only string columns can match, so a numeric
						// grouping column yields empty lists. Every embedded source holding the
						// column appends its own set of lists.
						int columnNumber = StyleCycleMgr.getSourceNameIndex(eSource, sourceName);
						if (columnNumber > -1)
						{
							Object[] data = eSource.getData();
							String[] nameValues = null;
							if (data[columnNumber] instanceof String[])
							{
								nameValues = (String[]) data[columnNumber];
							}
							for (Iterator<String> it = groupIdVector.iterator(); it.hasNext();)
							{
								String name = (String) it.next();
								ArrayList<Double> filteredValues = new ArrayList<Double>();
								for (int i = 0; i < values.length; i++)
								{
									{
										if (nameValues != null && name.equalsIgnoreCase(nameValues[i]))
										{
											filteredValues.add(new Double(values[i]));
										}
									}
								}
								resultArray.add(filteredValues);
							}
						}
					}
				}
			}
		}
		return resultArray;
	}

	/**
	 * Null entries become 0.0 in the primitive array.
	 */
	private static double[] convertArray(Double[] values)
	{
		double[] newvalue = new double[values.length];
		for (int i = 0; i < newvalue.length; i++)
		{
			if (values[i] != null)
			{
				newvalue[i] = values[i].doubleValue();
			}
		}
		return newvalue;
	}
	/**
	 * Shows a modal warning with the localized message and the editor frame title, owned by the
	 * editor frame.
	 */
	private static void showAlert(EditorInfo ei, String labelId)
	{
		JOptionPane.showMessageDialog(ei.getFrame(), UILocale
						.getLabel(labelId), UILocale
						.getLabel("ChartEditorFrameTitle"),
						JOptionPane.WARNING_MESSAGE);
	}
}
