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
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.UserTypeResolver;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;

/**
 * Select group actions
 */
public class SelectGroupAgent extends AgentWorker implements Constants {

    private ChartEditorAction mCachedAction = null;
    private ISelectedItem mClickedItem = null;
    private AbstractSpecification mClickedSpec = null;
    private UserTypeResolver mUserTypeResolver = null;
    private Point mClickPoint = null;

    /**
     * Constructor
     * @param factory The agent factory that creates agent workers
     */
    public SelectGroupAgent(IFactory factory) {
        super(factory);
    }

    /**
     * Override createXXX method in AgentWorker
     * @param e The corresponding Event
     */
    public Object create(Object e) throws Exception {
        EventState eventStatus = (EventState) e;
        // handle MenuItemEvent only, ignore any others
        if (eventStatus.getEvent() instanceof MenuItemEvent) {
            MenuItemEvent event = (MenuItemEvent) eventStatus.getEvent();
            EditorInfo info = eventStatus.getInfo();
            int id = event.getID();
            String actionCommand = event.getActionCommand();
            if (id == 32773 || actionCommand.equals("SelectGroup")) {

                // Ticks and gridlines return early here even when the menu item was enabled for
                // them.
                if ( !canBeSkipped()  ) {
                    String itemPart = mClickedItem.getItemPart();
                    String[] aesthetics = (String[]) mClickedItem.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
                    // only DVL items keep their cases
                    int[] caseIn = null;
                    // Only DVL items keep their cases. For other items caseIn stays null.
                    if (mUserTypeResolver.isDVL()) {
                        caseIn =  mClickedItem.getCases();
                        //for DVL line, it is a single selection
                        //at data element level
                        if (caseIn.length > 1) {
                            caseIn = null;
                        }
                    }

                    if (mUserTypeResolver.isFitOrInterpolationLine()) {
                        List groupSpecs = getGroupOf(aesthetics,
                                                mUserTypeResolver.getUserType() == 19);

                        SelectionModel selection = (SelectionModel) info.getSelection();
                        // The old selection is cleared silently only when the group has members,
                        // so an empty group leaves the selection unchanged.
                        if (groupSpecs.size() > 0) {
                            selection.clear(false);  // not send out change event
                        }

                        for (int i = 0; i < groupSpecs.size(); i++) {
                            selectVeItem(info, buildNewVEItem(info, (LineSpecification) groupSpecs.get(i),
                                                              itemPart, aesthetics, caseIn, null), true);
                        }
                    }
                    else {
                        // Other groupable items replace the selection with the clicked spec,
                        // narrowed by its aesthetics and cases.
                        selectVeItem(info, buildNewVEItem(info, mClickedSpec,
                                                          itemPart, aesthetics, caseIn, null), false /* turn off multiple */);
                    }
                    info.setChartDirt(true);
                    info.getPaletteMgr().showPaletteWin();
                }
            }
        }
        return null;
    }

    /**
     * return target event to listen to
     */
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    /**
     * Get the ID
     * @return String ID
     */
    protected String getActionId() {
        return "SelectGroup";
    }

    /**
     * Get the action to bind to the menu item
     * @param agentId    The agent ID
     * @param info       The editor information
     * @returns Action The menu action
     */
    public Action getAction(String agentId, EditorInfo info) {
        Action action = null;

        if (agentId.equals(getActionId())) {
            if (mCachedAction == null) {
                mCachedAction = new ChartEditorAction(info, getActionId(),
                        32773);

                mCachedAction.configureAction(false);
            }
            action = mCachedAction;
        }

        return action;
    }

    /**
     * Enable or disable the menu item
     * @param info The editor information
     */
    public void updateEnableState(EditorInfo info) {
        boolean enabled = false;
        boolean aTextarteaEditorActive = false;
        boolean legalClicked = false;

        // item in text area in editor
        aTextarteaEditorActive = isInSpecialMode(this);

        if (info.getTextEditor() != null) {
            aTextarteaEditorActive = true;
        }

        if (!aTextarteaEditorActive) {
            legalClicked = getEnableState(info);
        }


        enabled = !aTextarteaEditorActive && legalClicked ;

        if (mCachedAction != null) {   // through submenu
            mCachedAction.setEnabled(enabled);
        }
    }

    /**
     * Calculate the enable state
     * @param info The editor information
     * @return element found or not
     */
    public boolean getEnableState(EditorInfo info) {
        boolean result = false;

        //if no click event at all
        if (mClickPoint == null) {
            return result;
        }

        // The click is re-picked only while something is selected; otherwise the resolver from the
        // previous check decides.
        if (info.getSelection().size() > 0) {
            mClickedItem =  ItemPickHelper.getInstance().pick(mClickPoint, info, false);
            StyleResolver styleResolver = mClickedItem.getStyleResolver(info.getVisualizationSpecification());
            mClickedSpec = styleResolver.getSpecForSelection();
            mUserTypeResolver = new UserTypeResolver(info.getVisualizationSpecification(), styleResolver.getObjectType(),
                                                     mClickedSpec);
        }
        if (mUserTypeResolver != null) {
            // Enablement follows the resolver's group rule for the clicked type.
            result = mUserTypeResolver.canHaveGroupOfThis();
        }

        return result;
    }

    /**
     * Update the name for menu item
     * @param info The editor information
     * @return String The name of menu item
     */
    public String updateMenuItemText(EditorInfo info) {
        String name = "??";

        if (mUserTypeResolver != null) {
            String typename = mUserTypeResolver.getUserTypeName();
            if (typename != null) {
                name = getMenuTextPrefix() + " " + typename;
            }
            else {
                CETracer.println("The selected type name is not available yet",
                                 MyEditor.debug);
            }

        }

        if (mCachedAction != null) {
            mCachedAction.putValue(Action.NAME, name);
            mCachedAction.putValue(Action.SHORT_DESCRIPTION, name);
        }

        return name;
    }

    /**
     * Get the prefix of menu item.
     * @return String The prefix
     */
    private String getMenuTextPrefix() {
        // DVL items get the "SelectThis" label, matching the single-case selection made in
        // create().
        return UILocale.getLabel(mUserTypeResolver.isDVL() ? "SelectThis" :
                           "SelectGroup");
    }

    /**
     * Sets the mouse click point
     * @param p The mouse click point
     */
    public void setClickPoint(Point p) {
        mClickPoint = p;
    }

    /**
     * True for tick and gridline types, which create() does not select as a group.
     */
    private boolean canBeSkipped() {
        // ticks and gridlines are not selected as a group
        int userType = mUserTypeResolver.getUserType();

        return (   userType == 9  ||
                   userType == 12 ||
                   userType == 13 ||
                   userType == 15 ||
                   userType == 14

               );
    }


    /**
     * Returns the lines in the clicked spec's graph that are of the same kind (fit or not) and
     * whose style cycle entry for the clicked group index is visible. Returns an empty list when
     * the clicked item has no aesthetics.
     */
    private List getGroupOf(String[] aesthetics,
                            boolean isFitLine) {

        List list = new LinkedList();
        if (aesthetics == null) {  //click one does not have aesthetic
            return list;
        }

        GraphSpecification graphSpec = (GraphSpecification)
                                       mClickedSpec.findAncestorOfType(GraphSpecification.class);

        LineSpecification[] allLine = (LineSpecification[] )
                                      graphSpec.findDescendantsOfType(LineSpecification.class);


        for (int i = 0; i < allLine.length; i++) {
            LineSpecification lineSpec = allLine[i];
            boolean fitLine = TrinityUtil.isFitLineElement(lineSpec);
            // safe guard the type
            // to make sure only the same type of element
            // can be in the group
            if ( (isFitLine && fitLine) ||
                    (!isFitLine && !fitLine) ) {
                AestheticSpecification aes = ElementUtil.findTrueGroupedStyleAes(lineSpec);

                if (aes instanceof StyleAestheticSpecification) {

                    StyleCycleSpecification cycleStyle = (
                            (StyleAestheticSpecification) aes).getStyleCycleSpecification();

                    if (cycleStyle != null) {

                        StyleSpecification[] allCycleSpecs = (StyleSpecification[])
                                                             cycleStyle.findDescendantsOfType(StyleSpecification.class);

                        int styleSize = allCycleSpecs.length;
                        // The first aesthetic value is parsed as the group index into the style
                        // cycle, and the code reads entry index minus one. For example, "2" reads
                        // allCycleSpecs[1].
                        int groupCaseIndex = Integer.parseInt(aesthetics[0]);

                        // The index must be between 1 and the cycle size, so with three styles
                        // indexes 1 to 3 pass.
                        if (groupCaseIndex >= 1 && groupCaseIndex <= styleSize) {
                            Boolean isVisibleInt = allCycleSpecs[groupCaseIndex - 1].
                                                   getVisible();

                            // a missing visibility counts as visible
                            boolean yes = isVisibleInt == null ||
                                          (isVisibleInt != null && isVisibleInt.booleanValue());

                            if (yes) {

                                list.add(lineSpec);
                            }

                        }

                    }

                }

            }

        }

        return list;

    }
}
