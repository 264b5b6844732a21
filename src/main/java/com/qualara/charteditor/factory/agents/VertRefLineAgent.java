/*
 * Adds a reference-line guide along the x dimension of one or more graphs when its menu command
 * arrives, then selects the new guide and opens the reference-line palette. create checks the
 * event and calls addVertRefLine(info). That method records an undo point and chooses the target
 * graphs: each graph that owns a selected axis for which isYAxis holds, else the selected graph,
 * else every graph. The per-graph overload places the guide at a position derived from the first x
 * axis and stores its id in mRefLineId, which create reads afterwards to build the new selection.
 * The two actions are created lazily and cached, and their enabled state and icon are refreshed
 * from the current chart.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.net.URL;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class VertRefLineAgent extends AgentWorker implements Constants {
    /**
     * Id of the last guide added during the current addVertRefLine run. It is reset to null at the
     * start of each run, so when several graphs each receive a guide, only the last one's id
     * survives and only that guide is selected.
     */
    private String mRefLineId = null;
    /**
     * Both cached actions are built on the first matching request and reused after that, so they
     * keep the EditorInfo passed on that first call.
     */
    private ChartEditorAction mCachedAction = null;
    private ChartEditorAction mCachedActionEx = null;

    /**
     *
     * @param factory IFactory
     */
    public VertRefLineAgent(IFactory factory) {
        super(factory);
    }

    /**
     *
     * @param parm Object
     * @throws Exception
     * @return Object
     */
    public Object create(Object parm) throws Exception {
        Object result = null;
        boolean changed = false;
        // parm must be an EventState carrying a MenuItemEvent, because these casts run before any
        // check; the instanceof test below is false only when the event is null.
        EventState state = (EventState) parm;
        MenuItemEvent mie = (MenuItemEvent) state.getEvent();
        if (mie instanceof MenuItemEvent){
            final EditorInfo info = state.getInfo();
            int cmd = mie.getID();
            String cmdS = (String)mie.getActionCommand();
            // Matches either the numeric menu id that getAction gives the action or the command
            // string; the string comparison is reached only when the id differs, and cmdS must
            // then be non-null.
            if (cmd == 32742 || cmdS.equals("VertRefLine")){
                try {
                    changed = addVertRefLine(info);
                    // changed is true only when at least one guide was added, so the chart is
                    // marked dirty and the selection replaced only in that case.
                    if (changed){
                        info.setChartDirt(true);
						ISelection sel = info.getSelection();
						sel.clear(false);
						// the new guide is the first selected item
						ItemInfo II = ItemInfo.makeItemInfo(mRefLineId);
						// Builds a selection entry for the new guide from mRefLineId, with an
						// empty index array.
						VESelectedItem vesi = new VESelectedItem(mRefLineId, null, new int[0], 0, II, null);
						vesi.setSelectionType(1);
						sel.add(vesi, true);
                    }
                } catch (Exception ex) {
                   // A failure while adding is traced, not rethrown, so the render request,
                   // palette and focus steps below still run; the undo point taken in
                   // addVertRefLine may already exist by then.
                   CETracer.printStackTrace(ex, MyEditor.debug);
                }
// A render is requested whether or not anything changed.
info.setRenderNeeded(true);
                // show the reference line palette and give focus back to the chart
                IPaletteManager pm = info.getPaletteMgr();
                pm.showPaletteWin();
                pm.setSelectedPalette(27);
                // Queued on the event thread so the focus request runs after the current event
                // handling, including the palette window being shown above, has finished.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        info.getImageComponent().requestFocus();
                    }
                });
            }
        }
       // Always returns null; callers get their result through the changes to the specification
       // and the selection.
       return result;
    }

   /**
    *
    * @throws ClassNotFoundException
    * @return Class
    */
    public Class getSpec() throws ClassNotFoundException {
        // Names the event class this agent is registered for, which matches the cast in create.
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    protected String getActionId() {return "VertRefLine";}

    /**
     *
     * @param actionId String
     * @param info EditorInfo
     * @return Action
     */
    public Action getAction(String actionId, EditorInfo info){
        Action rc = null;
        if (actionId.equals(getActionId())){
           // Built once and reused; the same menu id, 32742, is accepted in create.
           if (mCachedAction == null){
              mCachedAction = new ChartEditorAction(info, getActionId(),
                 32742);
              mCachedAction.configureAction(true);
           }
           rc = mCachedAction;
        }
        return rc;
    }

    /**
     *
     * @param actionId String
     * @param info EditorInfo
     * @param text String
     * @return Action
     */
    public Action getActionEx(String actionId, EditorInfo info, String text){
        Action rc = null;
        if (actionId.equals(getActionId())){
           if (mCachedActionEx == null){
              mCachedActionEx= new ChartEditorAction(info, getActionId(),
                 32742);
              // The text is applied only on first creation; text passed in later calls is ignored.
              mCachedActionEx.configureActionEx(true, text);
           }
           rc = mCachedActionEx;
        }
        return rc;
    }

	/**
	 *
	 * @param info EditorInfo
	 */
	public void updateEnableState(EditorInfo info){

		// The actions are disabled in special mode, while a text editor is open, or when
		// getEnableState refuses.
		boolean oldRotate3DState = isInSpecialMode(this);
		boolean isEditorOpen = info.getTextEditor() != null;
		boolean state = !oldRotate3DState && !isEditorOpen && getEnableState(info);

		if (mCachedAction != null) {
			mCachedAction.setEnabled(state);
		}
		if (mCachedActionEx != null) {
			mCachedActionEx.setEnabled(state);
		}
    }

	/**
	 *
	 * @param info EditorInfo
	 */
	public boolean getEnableState(EditorInfo info){

        // test whether can add a RefLine to the selected items
		GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);

		// Enabled only when isChartInDiagonalSelected is false and the selected graph is neither a
		// pie nor a 3D chart.
		boolean state = !isChartInDiagonalSelected(info) &&
		                !TrinityUtil.isPieChart(gs) && !TrinityUtil.is3DChart(gs);

        return state;
	}

    /**
    *
    * @param info EditorInfo
    * @return String
    */
   public String updateMenuItemText(EditorInfo info) {
       // label stays null, so only the icons are updated and the returned menu text is always
       // null.
       String label = null;

       URL imageUrl = null;
       // A transposed chart gets the horizontal icon, because the guide sits on the x dimension,
       // which is drawn the other way round in that case.
       if (!TrinityUtil.isTransposedChart(info.getVisualizationSpecification())) {
           imageUrl = UILocale.getImageURL("VertRefLine");
       }
       else {
           imageUrl = UILocale.getImageURL("HorzRefLine");
       }
       // mCachedAction is used without a null check, so getAction must have been called first; the
       // extended action is updated only if it exists.
       mCachedAction.putValue(Action.SMALL_ICON, new ImageIcon(imageUrl));
       if (mCachedActionEx != null) {
           mCachedActionEx.putValue(Action.SMALL_ICON, new ImageIcon(imageUrl));
       }
       return label;
   }

    private boolean addVertRefLine(EditorInfo info) throws Exception {
        boolean changed = false; // assume the worst
        boolean refLineAdded = false;
        mRefLineId = null;
        Enumeration selectedItems = info.getSelection().elements();
        // The undo snapshot is taken before any change, and it is taken even when no guide ends up
        // being added.
        info.getUndoManager().addSpecUndo();
        for (; selectedItems.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) selectedItems.nextElement();
            String id = si.getName();
            AbstractSpecification as = (AbstractSpecification) info.getVisualizationSpecification()
                .getSpecification(id);
           AxisSpecification axisSpec = getAxisSpecification(as);
            // refLineAdded becomes true for any selected y-axis, even if adding fails for its
            // graph, and that skips the fallbacks below.
            if (axisSpec != null && isYAxis(axisSpec)) {
                refLineAdded = true; // a y-axis is selected
                GraphSpecification gs = TrinityUtil.getGraphSpec(axisSpec);
                if (addVertRefLine(info, gs)) {
                    changed = true;
                }
            }
        }
        if (!refLineAdded) { // no y-axis selected, so use the selected graph or else all graphs
            GraphSpecification gs = TrinityUtil.getTrueSelectedGraphSpec(info);
            if (gs != null) {
                // With a selected graph, only that graph is tried; otherwise every graph in the
                // visualization is tried, and changed is true if any of them succeeds.
                changed = addVertRefLine(info, gs);
            }
            else {
                GraphSpecification[] graphSpecs = TrinityUtil.getAllGraphSpecs(info
                    .getVisualizationSpecification());
                for (GraphSpecification g : graphSpecs) {
                    if (addVertRefLine(info, g)) {
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Returns true only when a guide was attached to gs. It returns false when there is no x
     * dimension, the dimension has no axes, no item info is found for the axis, or no reference
     * position can be computed.
     */
    private boolean addVertRefLine(EditorInfo info, GraphSpecification gs) throws Exception {
        boolean changed = false;

        VisualizationSpecification vizSpec = gs.getTop();

        if (TrinityUtil.getDimensionSpecByRole(gs, "x") == null) {
            return changed;
        }
        AxisSpecification[] axisSpecs = TrinityUtil.getDimensionSpecByRole(gs,
            "x").getAxisSpecifications();
        if (axisSpecs == null || axisSpecs.length == 0) {
            return changed;
        }

        // use the axis baseline, or else the first item of the axis
        ItemInfo baseLineII = ItemPickHelper.getInstance().getItemInfoById(
            axisSpecs[0].getId(), "baseline", info);
        // When the axis has no "baseline" item, the first item info reported for the axis is used
        // instead.
        if (baseLineII == null) {
            ItemInfo[] axisIIs = ItemPickHelper.getInstance().getItemInfosById(
                axisSpecs[0].getId(), info);
            if (axisIIs != null && axisIIs.length > 0) {
                baseLineII = axisIIs[0];
            }
        }

        if (baseLineII != null) {

            // The position comes back as a string in data terms and is stored as the guide's x
            // value; null means no position could be derived, so nothing is added.
            String refLinePos = AxisUtil.getReferenceLinePosition(gs, baseLineII,
                "x");
            if (refLinePos == null) {
                return changed;
            }

            LineGuideSpecification lineGuideSpec = new LineGuideSpecification();
            lineGuideSpec.setX(new DataValue(refLinePos));
            // When the visualization holds exactly three plane guides, the guide also gets a z
            // value of "1".
            if (((PlaneGuideSpecification[]) vizSpec
                .findDescendantsOfType(PlaneGuideSpecification.class)).length == 3) {
                lineGuideSpec.setZ(new DataValue("1"));
            }
            if (gs != null) {
                StyleSpecification styleSpec = new StyleSpecification();
                // Gives the new guide a 1pt line width through the top-level specification before
                // it is attached.
                styleSpec.setWidth(new Length("1pt"));
                TrinityUtil.setStyleForSpecification(gs.getTop(), lineGuideSpec, styleSpec, "");

                // hide the line in the diagonal cells of a SPLOM chart
                if (TrinityUtil.isSPLOMChart(vizSpec)) {
                    StyleSpecification finalStyleSpec = new StyleSpecification();
                    finalStyleSpec.setVisible(Boolean.FALSE);
                    lineGuideSpec.addFacetStyle(new ConditionalStyleSpecification(finalStyleSpec, "facet1==facet2"));
                }
                // The guide uses the CoordinatesSpecification that encloses the first x axis, so
                // it is drawn in the same coordinate space as that axis.
                lineGuideSpec.setCoordinates((CoordinatesSpecification) axisSpecs[0]
                    .findAncestorOfType(CoordinatesSpecification.class));
                gs.addGuide(lineGuideSpec);
                // The id is read after addGuide and kept for create, which turns it into the
                // selected item.
                mRefLineId = lineGuideSpec.getId();

                changed = true;
            }
        }

        return changed;
    }

}
