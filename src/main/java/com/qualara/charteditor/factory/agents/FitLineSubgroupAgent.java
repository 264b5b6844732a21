package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * An agent defines the routines of creating subgroup fit lines.
 */
public class FitLineSubgroupAgent extends AgentWorker
    implements Constants
{
   private ChartEditorAction mCachedAction = null;
   private ChartEditorAction mCachedActionEx = null;

   /**
    * Constructor.
    * @param aFactory Factory instance that is using this agent.
    */
   public FitLineSubgroupAgent(IFactory aFactory) {

      super(aFactory);
   }

   /**
    * Create a fit line subgroup.
    * @see com.qualara.charteditor.factory.AgentWorker#create(Object)
    */
   @Override
   public Object create(Object anEventState) throws Exception {

      Object target = null;
      MenuItemEvent evtAction = null;
      EventState state = (EventState)anEventState;
      evtAction = (MenuItemEvent)state.getEvent();
      if (evtAction instanceof MenuItemEvent) {
         EditorInfo info = state.getInfo();
         int id = evtAction.getID();
         String command = evtAction.getActionCommand();
         if (id == 32739 ||
             command.equals("ShowFitLineSubgroup")) {
            addFitLine(info);
            info.setChartDirt(true);
         }
      }
      return target;
   }

   /**
    * Retrieve the required event specification class for this agent.
    * @see com.qualara.charteditor.factory.AgentWorker#getSpec()
    */
   @Override
   public Class getSpec() throws ClassNotFoundException {

      return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
   }

   /**
    * Retrieve the action id for this agent.
    * @see com.qualara.charteditor.factory.AgentWorker#getActionId()
    */
   @Override
   protected String getActionId() {
      return "ShowFitLineSubgroup";
   }

   /**
    * Retrieve the action for this agent.
    * The creation of the action is cached in the agent for
    * faster subsequent access by its consumer.
    * @see com.qualara.charteditor.factory.AgentWorker#getAction(String, EditorInfo)
    */
   @Override
   public Action getAction(String actionName, EditorInfo context) {

      if (actionName.equals(getActionId())) {
         if (mCachedAction == null) {
            mCachedAction = new ChartEditorAction(context, getActionId(),
                                                  32739);
            mCachedAction.configureAction(true);
         }
         return mCachedAction;
      }
      return null;
   }
   
   /**
    * Retrieve the action for this agent, configured with the given command string.
    * @param actionName a string, the action's name
    * @param context EditorInfo, the context
    * @param strCommand a string, the command string
    * @return an Action
    */
   @Override
   public Action getActionEx(String actionName, EditorInfo context, String strCommand) {
      
      if (actionName.equals(getActionId())) {
         if (mCachedActionEx == null) {
            mCachedActionEx = new ChartEditorAction(context,
                                                    getActionId(), 32739);
            mCachedActionEx.configureActionEx(true, strCommand);
         }
         return mCachedActionEx;
      }
      
      return null;
   }   

   /**
    * This method add fit line to selected point and fit line will share
    * the same palette as the selected point.
    * @param context EditorInfo instance.
    */
   private void addFitLine(EditorInfo context) throws Exception {

      List fitlineDataList = new ArrayList();
      VisualizationSpecification cs  =
         context.getVisualizationSpecification();
      SelectionModel select = (SelectionModel)context.getSelection();
      // Iterate over selected items looking for supported types
      Enumeration enu = select.elements();
      // Runs before the empty check because it can replace the selection: with no data point
      // selected it adds one item per subgroup, so an empty selection can still go on to add fit
      // lines.
      updateSelection(context, select);
      // Nothing is pushed onto the undo stack when there is nothing to act on, so undo never
      // records a no-op.
      if (select.size() <= 0)  {  // Return if nothing is selected
         return;
      }
      context.getUndoManager().addSpecUndo();
      // The enumeration was taken before updateSelection changed the selection, so the selection
      // model decides whether it reflects those changes.
      while (enu.hasMoreElements()) {
         ISelectedItem item = (ISelectedItem)enu.nextElement();
         int type = item.getStyleResolver(cs).getObjectType();
         switch (type) {
            // Only object types 21 and 43 get fit lines; every other selected type is skipped
            // without any message.
            case 21:
            case 43:
               VESelectedItem fitLineData =
                   ShowFitAgent.createSubgroupFitLines(context, item);
               if (fitLineData != null) {
                  fitlineDataList.add(fitLineData);
               }
         }
      }
      // The selection is replaced only when at least one fit line was made; otherwise the user's
      // selection stays as it was.
      if (fitlineDataList.size() > 0) {
         select.clear(false);
         Iterator dit = fitlineDataList.iterator();
         while (dit.hasNext()) {
            ISelectedItem aLineData = (ISelectedItem)dit.next();
            // Each new fit line is selected so the palette opened below edits it, and the fit line
            // shares the palette of its point.
            select.add(aLineData, true);
            try {
               // A failure to select the legend swatch is only traced, so one bad swatch neither
               // stops the remaining lines from being selected nor stops the render.
               BaseSelectAgent.selectLegendSwatch(cs, select,
                  (ElementSpecification)cs.getSpecification(
                     aLineData.getName()));
            } catch (Exception e) {
               CETracer.printStackTrace(e, MyEditor.debug);
            }
         }
         IPaletteManager palMgr = context.getPaletteMgr();
         palMgr.showPaletteWin();
         palMgr.setSelectedPalette(7);
         context.setRenderNeeded(true);
      }
   }

   /**
    * Update the currently selected items in the given context.
    * @param context EditorInfo object.
    * @param select SelectionModel object.
    */
   private void updateSelection(final EditorInfo context,
                                final SelectionModel select)
   {
      context.getVisualizationSpecification();
      GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(context);
      PointSpecification[] markers =  (PointSpecification[])
         graph.findDescendantsOfType(PointSpecification.class);
      boolean isSplom = TrinityUtil.isSPLOMChart(graph);
      // With no data point selected, every subgroup of the first marker is selected; markers[0]
      // assumes the graph has at least one point element.
      if (!select.hasDataPointSelected()) {    // select all groups
         selectAllSubgroups(context,
                            select,
                            (ElementSpecification)markers[0],
                            false); // false is useHierarchy
         return;
      }
      // adjust selection as needed
      adjustSelectionAsNeeded(context,
                              select,
                              (ElementSpecification)markers[0],
                              isSplom);
   }

   /**
    * Check whether the given selection is valid for fit line subgroup
    * @param context EditorInfo
    * @param select ISelection
    * @param marker ElementSpecification
    * @param isSplom a flag whether a chart is an SPLOM scatterplot
    */
   private void adjustSelectionAsNeeded(EditorInfo context, ISelection select,
                                        ElementSpecification marker,
                                        boolean isSplom) {

      Enumeration enu = select.elements();
      ArrayList selectedGroups = new ArrayList();
      int count = 0;
      while (enu.hasMoreElements()) {
         ISelectedItem item = (ISelectedItem)enu.nextElement();
         if (item.getSelectionType() == 3) {
            // Subgroup items are de-duplicated by aesthetic index, so the same subgroup picked
            // twice yields one fit line.
            if (count == 0  || !isOneOfSelectedGroups(item, selectedGroups)) {
               selectedGroups.add(item);
            }
         } else if (item.getSelectionType() == 1) {
            // In a non-SPLOM chart an aesthetic item widens the choice to all subgroups and stops
            // the scan; in a SPLOM chart such items are ignored.
            if (!isSplom) { // just encounter aesthetic item but not in SPLOM
               select.clear(false);
               selectAllSubgroups(context, select, marker, false);
               break;
            }
         }
         count++;
      } //end of while loop
      // If subgroup items were collected, the selection is reduced to them alone, dropping any
      // other items and any all-subgroups selection made above.
      if (!selectedGroups.isEmpty()) {
         select.clear(false);
         for (Iterator it = selectedGroups.iterator(); it.hasNext(); ) {
            ISelectedItem item = (ISelectedItem)it.next();
            select.add(item, false);
         }
      }
   }

   /**
    * Utility method to check whether a selected item has the same index with
    * an item in selectedGroups
    */
   private boolean matchAestheticIndex(ISelectedItem item1,
                                       ISelectedItem item2) {
      // items are not null
      int[] indexArray1 = (int[])item1.getItemInfo()
                                      .get(ItemInfo.AESTHETICS_INDEX_KEY);
      int[] indexArray2 = (int[])item2.getItemInfo()
                                      .get(ItemInfo.AESTHETICS_INDEX_KEY);
      // When either item has no index array the items count as a match, so such an item is never
      // added as a separate group.
      if (indexArray1 != null && indexArray2 != null) {
         return Arrays.equals(indexArray1, indexArray2);
      }
      return true;
   }

   private boolean isOneOfSelectedGroups(ISelectedItem item,
                                         List selectedGroups) {

      for (int i = 0; i < selectedGroups.size(); i++) {
         ISelectedItem itemInGroup = (ISelectedItem)selectedGroups.get(i);
         if (matchAestheticIndex(itemInGroup, item)) {
            return true;
         }
      }
      return false;
   }

   /**
    * copy selections for each of subgroups based on first subgroup variable
    * @param info a given instance of an EditorInfo
    * @param selection a given ISelection
    * @param spec a given ElementSpecification
    * @param useHierarchy if true, then check hierarchy
    *
    */
   public static void selectAllSubgroups(EditorInfo info,
                                         ISelection selection,
                                         ElementSpecification spec,
                                         boolean useHierarchy) {
      Enumeration ve = VariableUtil.aestheticValues(
         VariableUtil.getFirstSubgroupAestheticVariableSpec(spec),
         info, useHierarchy).elements();
      // Indices start at 1 and follow the order of the aesthetic values, e.g. three values get
      // {1}, {2} and {3}; matchAestheticIndex compares these arrays.
      int count = 1;
      while (ve.hasMoreElements()) {
         String id = (String)ve.nextElement();
         // valueId is extracted from form specification for subgroup info
         Map itemInfo = new HashMap();
         itemInfo.put(ItemInfo.AESTHETICS_KEY, new String[] {id});
         itemInfo.put(ItemInfo.AESTHETICS_INDEX_KEY, new int[] {count});
         addItemToSelection(spec, selection, 2,
                            itemInfo);
         count++;
      }
   }

   /**
    * Update the enable state of the action for this agent.
    * @see com.qualara.charteditor.factory.AgentWorker#updateEnableState(EditorInfo)
    */
   @Override
   public void updateEnableState(EditorInfo context) {

      // The action is disabled in special mode, while a text editor is open, or when
      // getEnableState is false.
      boolean doIt = isInSpecialMode(this);
      doIt = doIt || (context.getTextEditor() != null) ||
         !getEnableState(context);
      if (mCachedAction != null) {
         mCachedAction.setEnabled(!doIt);
      }
      if (mCachedActionEx != null) {
         mCachedActionEx.setEnabled(!doIt);
      }
   }

   /**
    * Get the enable state for this agent.
    * @see com.qualara.charteditor.factory.AgentWorker#getEnableState(EditorInfo)
    */
   @Override
   public boolean getEnableState(EditorInfo context) {

      SelectionModel select = (SelectionModel)context.getSelection();
      if (select == null) {
         return false;
      }
      // Only non-simple, non-overlay scatterplots support subgroups.
      GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(context);
      // Subgroups need a grouped scatterplot: simple charts, overlay scatters, charts with derived
      // GPL aesthetics and diagonal SPLOM cells are excluded.
      return TrinityUtil.isScatterplotChart(graph)
         && !TrinityUtil.isSimpleChart(graph)
         && !TrinityUtil.isOverlayScatterChart(graph)
         && !TrinityUtil.hasDerivedGPLAesthetics(graph)
         && !isChartInDiagonalSelected(context); // chart in diagonal not support
   }

}
