/*
 * Offers a "Select All" menu action that selects every chart item sharing the user type of the
 * item under the last recorded click. setClickPoint stores the click. updateEnableState calls
 * getEnableState, which re-picks the clicked item, resolves its user type and fills mListToSelect.
 * create later turns each list entry into a selected item, so getEnableState must run after
 * setClickPoint and before create, because create reads the mClickedItem and mListToSelect it
 * leaves behind. updateMenuItemText uses the same resolver to label the menu entry with the type
 * name.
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
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.SelectableMainContent;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.UserTypeResolver;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Point;
import java.util.LinkedList;

import javax.swing.Action;

/**
 * Select all actions
 */
public class SelectAllAgent extends AgentWorker implements Constants {

    /**
     * Built lazily by getAction and reused afterwards; until then updateEnableState and
     * updateMenuItemText skip touching the action.
     */
    private ChartEditorAction mCachedAction = null;

    /**
     * Set only by setClickPoint; while it is null getEnableState reports false, so the menu item
     * stays disabled.
     */
    private Point mClickPoint = null;
    /**
     * Refreshed by getEnableState; create reads its item part when building items for element and
     * legend entries.
     */
    private ISelectedItem mClickedItem = null;
    /**
     * Rebuilt only when getEnableState runs with a non-empty selection; otherwise the earlier
     * resolver stays and updateMenuItemText keeps using it.
     */
    private UserTypeResolver mUserTypeResolver = null;
    /**
     * Holds either specifications or SelectableMainContent wrappers; create decides how to build
     * each selected item by checking the entry's type.
     */
    private LinkedList mListToSelect = new LinkedList();

    /**
     * Constructor
     * @param factory The agent factory that creates agent workers
     */
    public SelectAllAgent(IFactory factory) {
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
            // 32767 is the same id given to the action in getAction, so a match on either the id
            // or the command string triggers the selection.
            if (id == 32767 || actionCommand.equals("SelectAll")) {
                if (mListToSelect != null) {
                    SelectionModel selection = (SelectionModel) info.getSelection();

                    // The current selection is cleared only when there is something to select, so
                    // an empty list leaves the existing selection untouched.
                    if (mListToSelect.size() > 0) {
                        selection.clear(false);
                    }
                    
                    VESelectedItem veItem = null;
                    for (int i = 0; i < mListToSelect.size(); i++) {
                        Object spec = mListToSelect.get(i);
                        if (spec instanceof ElementSpecification ||
                            spec instanceof LegendSpecification  ||
                            spec instanceof LegendTargetSpecification  ) {

                            // Element and legend specs reuse the clicked item's part and pass no
                            // aesthetics, cases or extra data.
                            veItem = buildNewVEItem(info, (AbstractSpecification) spec, 
                                             mClickedItem.getItemPart(), null, null, null);
                        }
                        else if (spec instanceof SelectableMainContent) {
                            veItem = buildNewVEItem(info, (SelectableMainContent) spec 
                                                    );
                        }
                        // Extended selection adds each item to the selection instead of replacing
                        // it, so all entries end up selected together.
                        boolean extendedSelection = true;  // multiple selections
                        selectVeItem(info, veItem, extendedSelection);
                    }
                    
                    // Rendering is requested and the palette shown once, after every entry has
                    // been added.
                    info.setRenderNeeded(true);
                    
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
        // Binds this agent to MenuItemEvent, which is the only event type create acts on.
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    /**
     * Get the ID
     * @return String ID
     */
    protected String getActionId() {
        return "SelectAll";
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
                  // The id must stay equal to the value create compares against.
                  mCachedAction = new ChartEditorAction(info, getActionId(), 32767);
  
                  mCachedAction.configureAction(false);
              }
              action = mCachedAction;
          }
        return action;
    }

    /**
     * Calculate the enable state
     * @param info The editor information
     * @return element found or not
     */
    public boolean getEnableState(EditorInfo info) {
        boolean result = true;
        
        ISelection selection = info.getSelection();
        // The list is cleared on every call so stale entries from an earlier click never survive;
        // each path below either leaves it empty with a false result or refills it.
        mListToSelect.clear();
        
        AbstractSpecification spec = null;

        //if no click event at all
        if (mClickPoint == null) {

            result = false;
        }
        else {
            // The click is picked again only while something is selected; otherwise the menu item
            // is disabled.
            if (selection.size() > 0) {
                // The click is re-picked here because the chart may have changed since the click
                // was recorded.
                mClickedItem =  ItemPickHelper.getInstance().pick(mClickPoint, info, false);
                StyleResolver styleResolver = mClickedItem.getStyleResolver(info.getVisualizationSpecification());
                spec = styleResolver.getSpecForSelection();
                mUserTypeResolver = new UserTypeResolver(info.getVisualizationSpecification(), styleResolver.getObjectType(),
                                          spec, true);
            }
            else {
                result = false;
            }
            // Types that can exist only once in a chart disable Select All.
            if (result && mUserTypeResolver != null) {
                result = !mUserTypeResolver.canHaveOnlyOneOfThis();
            }

            if (result) {

                // if still thinks can have more than one
                // in the group
                if (canHaveMultipleItemsInvolved()) {
                    setUpListToSelect(info);
                    result = mListToSelect.size() > 1;
                }
                else {
                    // Data elements and legend items list only the clicked spec, and the result
                    // stays true even though the list holds one entry.
                    mListToSelect.add(spec);
                }

            }
        }

        return result;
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
        // The action exists only once getAction has been called, for example when the submenu is
        // built.
        if (mCachedAction != null) {   // through submenu
            mCachedAction.setEnabled(enabled);
        }
    }

    /**
     * Update the name for menu item
     * @param info The editor information
     * @return String The name of menu item
     */
    public String updateMenuItemText(EditorInfo info) {
        // "??" remains the label when no resolver exists yet or the resolver has no type name.
        String name = "??";

        if (mUserTypeResolver != null) {
            String typename = mUserTypeResolver.getUserTypeName();
            if (typename != null) {
                // The localized "SelectAll" prefix is joined to the type name with a single space.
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
        return UILocale.getLabel("SelectAll");
    }

    /**
     * Sets the mouse click point
     * @param p The mouse click point
     */
    public void setClickPoint(Point p) {
        mClickPoint = p;
    }

    /**
     * Maps the resolved user type to the collection of matching items; any user type not listed
     * here leaves the list empty, so getEnableState returns false.
     */
    private void setUpListToSelect(EditorInfo info) {

        VisualizationSpecification vs = info.getVisualizationSpecification();
        String itemPart = mClickedItem.getItemPart();

        int userType = mUserTypeResolver.getUserType();
     
        // Most branches replace the list with the helper's result, while the two line branches at
        // the end append to the list that was already cleared.
        if (userType == 50) {
            mListToSelect = ExtensionResolver.findTheSpecs(vs, "title");

        } else if (userType == 51) {
            mListToSelect = ExtensionResolver.findTheSpecs(vs, "footnote");

        } else if (userType == 3) {
            mListToSelect = FrameUtil.getAllLegendFrames(vs);

        } else if (userType == 24) {
            mListToSelect = TrinityUtil.getAllTheSpecs(vs, PointGuideSpecification.class);

        } else if (userType == 8) {
            // Labels are wrapped with a null item part, axes with a fixed "baseline" part, and the
            // next branch reuses the clicked item's own part.
            mListToSelect = getAllDimensionOf(vs, LabelSpecification.class, null);

        } else if (userType == 10) {
            mListToSelect = getAllDimensionOf(vs, AxisSpecification.class, "baseline");

        } else if (userType == 9) {
            mListToSelect = getAllDimensionOf(vs, MajorTicksSpecification.class, itemPart);

        } else if (userType == 13) {
            mListToSelect = getAllDimensionOf(vs, MajorTicksSpecification.class, "majorTicks");

        } else if (userType == 15) {
            mListToSelect = getAllDimensionOf(vs, MinorTicksSpecification.class, "minorTicks");

        } else if (userType == 12) {
            mListToSelect = getAllDimensionOf(vs, GridlineSpecification.class, "majorGridLines");

        } else if (userType == 14) {
            mListToSelect = getAllDimensionOf(vs, GridlineSpecification.class, "minorGridLines");

        } else if (userType == 27) {
            mListToSelect = TrinityUtil.getAllTheSpecs(vs, LineGuideSpecification.class);

        } else if (userType == 30) {
            mListToSelect = TrinityUtil.getAllTheSpecs(vs, PlaneGuideSpecification.class);

        } else if (userType == 19 ) {
            // Fit lines and regular lines are told apart by TrinityUtil, so each branch collects
            // only its own kind of line from the whole chart.
            LineSpecification[] allLine = (LineSpecification[]) vs.findDescendantsOfType(LineSpecification.class);
            for (int i = 0; i < allLine.length; i++) {
                LineSpecification lineSpec = allLine[i];
                if (TrinityUtil.isFitLineElement(lineSpec)) {
                    mListToSelect.add(lineSpec);
                }
            }
        }
        else if (userType == 18 ) {
            LineSpecification[] allLine = (LineSpecification[]) vs.findDescendantsOfType(LineSpecification.class);
            for (int i = 0; i < allLine.length; i++) {
                LineSpecification lineSpec = allLine[i];
                if (TrinityUtil.isRegularLine(lineSpec)) {
                    mListToSelect.add(lineSpec);
                }
            }
        }

    }

    /**
     * Wraps every descendant of theType found under each dimension, all sharing the same itemPart;
     * create sends these wrappers through its SelectableMainContent branch.
     */
    private LinkedList getAllDimensionOf(VisualizationSpecification vs,
                                   Class theType, String itemPart) {
        LinkedList list = new LinkedList();

        DimensionSpecification[] allDimension = (DimensionSpecification[]) vs.findDescendantsOfType(DimensionSpecification.class);

        AbstractSpecification[] allSpecs;
        for (int i = 0; i < allDimension.length; i++) {
            allSpecs = (AbstractSpecification[]) allDimension[i].findDescendantsOfType(theType);
            for (int m = 0; m < allSpecs.length; m++) {
                list.add( new SelectableMainContent(allSpecs[m], itemPart, null, null, null, null));
            }
        }
        return list;
    }


    /**
     * Decides whether getEnableState gathers a whole collection or lists only the clicked spec.
     */
    private boolean canHaveMultipleItemsInvolved() {
        boolean result = true;

        // data elements and legend items select only themselves,
        // except fit and interpolation lines

        if (mUserTypeResolver.isDataElement() ||
            mUserTypeResolver.isLegendSwatch() ||
            mUserTypeResolver.isLegendLabel())
        {
            result = false;

            // Fit and interpolation lines are the exception among data elements, so they go
            // through setUpListToSelect, where the fit-line and regular-line branches collect
            // them.
            if (mUserTypeResolver.isFitOrInterpolationLine()) {
                result = true;
            }

        }

        return result;

    }



}
