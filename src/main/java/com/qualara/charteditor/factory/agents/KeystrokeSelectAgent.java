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
import com.qualara.charteditor.events.KeystrokeSelectEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.SelectableMainContent;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class KeystrokeSelectAgent extends AgentWorker implements Constants {

    private ChartEditorAction mCachedAction = null;

    // Keeps track of the type of the next item to be selected.
    private boolean mIsNextItemDataElement = false;

    public KeystrokeSelectAgent(IFactory factory) {
        super(factory);
    }

    protected String getActionId() {
        return "KeySelect";
    }

    public Action getAction(String actionId, EditorInfo info) {
        // One action instance is created on first request and reused. Later calls ignore the info
        // passed to them.
        if (actionId.equals(getActionId())) {
            if (mCachedAction == null) {
                mCachedAction = new ChartEditorAction(info, getActionId(),
                    32766);
                mCachedAction.configureAction(false);
            }
            return mCachedAction;
        } else {
            return null;
        }
    }

    public Object create(Object obj) throws Exception {

        Object newObj = null;
        ActionEvent newEvent;

        EventState state = (EventState)obj;
        newEvent = state.getEvent();

        if (newEvent instanceof KeystrokeSelectEvent) {

            KeystrokeSelectEvent ksEvent = (KeystrokeSelectEvent)newEvent;
            EditorInfo info = state.getInfo();
        
            // Handle text editing separately
            String keyCode = ksEvent.getActionCommand();
            // The TextEdit command selects the text under the centre or click point of the
            // selected text. It never moves the selection through the tree.
            if ("TextEdit".equals(keyCode)) {
                Point center = getTextCenter(info);
                if (center == null)
                    return null;
                info.getEventScheduler().actionPerformed
                    (new SelectItemAtPointEvent(center, false, false, false));
                return null;
            }

            // Find the appropriate item to select next
            ISelectedItem item = getCurrentFocusItem(info); // currently selected item
            ISelectedItem selItem = getNextTransferedItem(info, item, ksEvent.getID()); // next item
            if (selItem != null) {
                // Selects the next item
                selectVeItem(info, selItem, false);
                info.setChartDirt(true);

                // Show the palette since the item gets selected
                info.getPaletteMgr().showPaletteWin();

                // The enter key event is fired on the component with the focus.
                // In this case we need to transfer the focus from the palette
                // back to the imageComponent
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        info.getImageComponent().requestFocus();
                    }
                });
            }

        }

        // This always returns null, since no new object is created.
        return newObj;
    }

    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.KeystrokeSelectEvent");
    }


    /**
     * The Enter key would be used to transfer the selection from the leftmost item to the next item of
     * same kind: element, handle, aesthetic, etc. The Tab and ShiftTab are used to cycle through different
     * groups, cases, subgroups from left to right, or vice versa.  The Backspace is used to select the parent
     */
    private ISelectedItem getNextTransferedItem(EditorInfo info, ISelectedItem item, int traversalKey) throws Exception {

        ISelectedItem veItem = null; // returns this as the newly selected item
        AbstractSpecification spec = null;
        AbstractSpecification curSpec = null; // currently selected item
        String part = null;
        int selType = 0;

        // Figure out the correct spec to select in the tree.
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        // With nothing selected, any key selects the outer frame of the visualization.
        if (item == null) {
            spec = FrameUtil.getOuterFrame(vSpec);
        } else {
            curSpec = getCurrentFocusSpec(info, item);
            selType = item.getSelectionType();
            String itemPart = item.getItemPart();
            SpecHolder next = getNextTransferedSpec(curSpec, traversalKey, selType, itemPart);
            // If no next spec can be found, the current spec and part are kept. The same item is
            // then rebuilt and reselected, so the key press has no visible effect.
            if (next == null) {
                CETracer.println("KeystrokeSelectAgent: getNextTransferedItem() -\nFailed to find the next transferrable spec!", MyEditor.debug);
                spec = curSpec;
                part = itemPart;
            } else {
                spec = next.getSpec();
                part = next.getPart();
            }
        }

        // Find the new correct element in the graphic based on the new spec and the changed attributes
        if (spec != null) {
            // This flag is also kept in a field, so it holds the type of the last item chosen
            // after this call returns.
            mIsNextItemDataElement = spec instanceof ElementSpecification;
            String[] newGroups = null;
            int[] newCases = null;
            if (mIsNextItemDataElement) {

                // is graph a grouped chart? -- need this info to get the subgroup list
                boolean grouped = TrinityUtil.isGroupedChart(vSpec);

                // Include the cases in case a pane in a multi faceted chart is selected
                ItemInfo iInfo = item.getItemInfo();                
                String[] groups = null;
                String[] subgroups = null;
                // The item's current cases and groups are read from its ItemInfo, which must be
                // present here. The item can still be null on this path when nothing was selected
                // before and the outer frame turned out to be an element spec.
                int[] curCases = (int[])iInfo.get(ItemInfo.CASES_KEY);
                int[] cases = null;
                if (grouped) {
                    groups = (String[])iInfo.get(ItemInfo.AESTHETICS_KEY);
                    Vector subgroupVector = VariableUtil.aestheticValues(VariableUtil.getFirstSubgroupAestheticVariableSpec((ElementSpecification)spec), info,
                        TrinityUtil.isOverlayScatterChart(TrinityUtil.getSelectedGraphSpec(info))); // get subgroups
                    subgroups = new String[subgroupVector.size()];
                    subgroupVector.toArray(subgroups);
                } else {
                    cases = StyleCycleMgr.getCases((ElementSpecification)spec, null); // get filtered cases
                }

                // selection types: 1 = element, 2 = handle or fill, 3 = element part
                // traversal keys: 0 = Backspace, 1 = Enter, 2 = Tab, 3 = Shift-Tab
                if (selType == 1) { // element is selected
                    if (traversalKey == 1) {
                        if (grouped)
                            newGroups = cycleGroup(groups, subgroups, true);
                        else
                            newCases = cycleCase(curCases, cases, true);
                    }
                } else if (selType == 2) { // handle or fill
                    // Only the first entry of groups is used to fetch the aesthetic's cases, since
                    // cycles use the first row. An ungrouped chart has no groups, so no group is passed.
                    int[] aesCases = StyleCycleMgr.getCases((ElementSpecification)curSpec, (groups != null) ? groups[0] : null); // get cases for aesthetic (cycles only use row 1
                    if (traversalKey == 1) { // cycle cases
                        newCases = cycleCase(curCases, aesCases, true);
                        newGroups = groups;
                    } else if (traversalKey == 2 && grouped) {
                        newGroups = cycleGroup(groups, subgroups, true);
                    } else if (traversalKey == 3 && grouped) {
                         newGroups = cycleGroup(groups, subgroups, false);
                    }
                } else if (selType == 3) { // element part is selected

                    if (grouped) {
                        newGroups = groups;
                        // note that the next statement produces perfectly good cycle cases, but they differ from the rows
                        // that Trinity returns in the selection array even though the selected case is in this list
                        cases = StyleCycleMgr.getCases((ElementSpecification)curSpec, groups[0]); // get cycle cases
                    }

                    if (traversalKey == 2) {
                        newCases = cycleCase(curCases, cases, true);
                    } else if (traversalKey == 3) {
                        newCases = cycleCase(curCases, cases, false);
                    } else if (traversalKey == 1) {
                        // When an element part is selected, Enter returns null without building an
                        // item, so the selection stays as it is.
                        return veItem;
                    }

                }
            }
            veItem = buildNewVEItem(info, spec, part, newGroups, newCases, null);
        }

        return veItem;
    }
    

    private SpecHolder getNextTransferedSpec(AbstractSpecification curSpec, int traversalKey, int selectionType, String part) {

        AbstractSpecification spec = null;
        String idType = null;
        String newPart = null;
        SpecHolder specHolder = null;
        if (curSpec == null) {
            return specHolder;
        }
        boolean isDataRelatedElement = SelectableMainContent.isDataRelatedElement(curSpec);
        GraphSpecification gSpec = TrinityUtil.getGraphSpec(curSpec);

        // find the CoordinatesSpecification
        AbstractSpecification coor = (CoordinatesSpecification)TrinityUtil.findFirstDescendantOfType(gSpec, CoordinatesSpecification.class);

        if (traversalKey == 1) { // Enter

            // Enter moves down the tree: the top node goes to the graph, the graph to the y axis
            // (then the x axis, then the coordinates), the coordinates to the first element,
            // a legend to its first label, and other nodes to their first selectable child.

            if (curSpec == gSpec.getTop()) {
                // Enter from the top node moves into the graph. From the graph it moves to the y
                // axis, falling back to x and then to the coordinates.
                spec = gSpec;
            } else if (curSpec == gSpec) {
                spec = AxisUtil.getAxisSpecificationByRole(curSpec, "y"); // get Axis y
                if (spec == null)
                    spec = AxisUtil.getAxisSpecificationByRole(curSpec, "x"); // get Axis x
                if (spec == null) {
                    spec = coor; // get Coordinate, no part
                    newPart = "";
                }
            } else if (curSpec == coor && part.length() == 0) {
                spec = TrinityUtil.getFirstElementSpec(curSpec.getTop());
            } else if (isDataRelatedElement) {
                spec = curSpec;
                // keep the part if it is a boxplot part
                if (StyleResolver.isTheTypePartOfBoxplot(StyleResolver.getResolverTypeForSpec(spec, part))) {
                    newPart = part;
                }
            } else if (curSpec instanceof LegendSpecification) {
                spec = getFirstSelectableChild(curSpec, "label"); // get the first legend label
            } else {
                spec = getFirstSelectableChild(curSpec, null); // get the first child element, irrespective of any ids
            }
            
        } else if (traversalKey == 0) { // Backspace

            // Backspace visits the parent item: a selected data element goes to the coordinates,
            // dimensions and axes go to the graph, other nodes go to their parent.

            if (isDataRelatedElement) {
                // While a handle, fill or text of a data element is selected, Backspace keeps the
                // element. Only a whole selected element climbs up to the coordinates.
                if (selectionType != 1) { // is handle, fill, text
                    spec = curSpec;
                } else { // is element, go to Coordinate
                    spec = coor;
                    newPart = "";
                }
            } else if (curSpec != FrameUtil.getOuterFrame(curSpec.getTop())) {
                spec = (AbstractSpecification)curSpec.getParent();
                idType = spec.getIdType();
                if ((idType.equals("dimension")) || (spec instanceof AxisSpecification))
                    spec = gSpec;
            }
            
        } else if (traversalKey == 2) { // Tab

            // Tab visits the next sibling, or the next boxplot part of a data element.
            
            if (isDataRelatedElement && selectionType != 1) { // keep the current data element
                spec = curSpec;
            } else if (isDataRelatedElement && TrinityUtil.isBoxPlotChart(curSpec.getTop())) {
                spec = curSpec;
                int partType = getNextBoxplotPartType(StyleResolver.getResolverTypeForSpec(curSpec, part));
                newPart = getBoxplotPartName(partType);
            } else {
                SpecHolder next = cycleToNextSibling(true, curSpec, gSpec, null, part);
                spec = next.getSpec();
                newPart = next.getPart();
            }

        } else if (traversalKey == 3) { // Shift-Tab

            // Shift-tab visits the previous sibling, or the previous boxplot part of a data element.

            if (isDataRelatedElement && selectionType != 1) { // keep the current data element
                spec = curSpec;
            } else if (isDataRelatedElement && TrinityUtil.isBoxPlotChart(curSpec.getTop())) {
                spec = curSpec;
                int partType = getPreviousBoxplotPartType(StyleResolver.getResolverTypeForSpec(curSpec, part));
                newPart = getBoxplotPartName(partType);
            } else {
                SpecHolder next = cycleToNextSibling(false, curSpec, gSpec, null, part);
                spec = next.getSpec();
                newPart = next.getPart();
            }

        }

        specHolder = new SpecHolder(spec, newPart);
        return specHolder;
    }

    private class SpecHolder {
        private AbstractSpecification spec = null;
        private String part = null;
        public SpecHolder(AbstractSpecification spec, String part) {
            this.spec = spec;
            this.part = part;
        }
        public AbstractSpecification getSpec() {
            return spec;
        }
        public String getPart() {
            return part;
        }
    }

    private AbstractSpecification getFirstSelectableChild(AbstractSpecification spec, String idType) {

        AbstractSpecification returnSpec = null;

        Specification[] specs = spec.getChildren();

        for (int i = 0; i < specs.length; i++) {
            Specification childSpec = specs[i];
            if (childSpec instanceof AbstractVisualSpecification) {
                String type = childSpec.getIdType();
                if ((idType == null) || ((idType != null) && (idType.equals(type)))) { // get the one with the same id
                    if (isSelectableSpec((AbstractSpecification)childSpec) && ElementUtil.isVisible((AbstractSpecification)childSpec, "")) {
                        returnSpec = (AbstractSpecification)childSpec; // return the spec
                        break;
                    }
                }
            }
        }

        return returnSpec;
    }


    private AbstractSpecification getLastSelectableChild(AbstractSpecification spec, String idType) {

        AbstractSpecification returnSpec = null;
        Specification[] specs = spec.getChildren();

        for (int i = specs.length-1; i >=0; i--) {
            Specification childSpec = specs[i];
            if (childSpec instanceof AbstractSpecification) {
                String type = ((AbstractSpecification)childSpec).getIdType();
                if ((idType == null) || ((idType != null) && (idType.equals(type)))) { // get the one with the same id
                    if (isSelectableSpec((AbstractSpecification)childSpec) && ElementUtil.isVisible((AbstractSpecification)childSpec, "")) {
                        returnSpec = (AbstractSpecification)childSpec; // return the spec
                        break;
                    }
                }
            }
        }

        return returnSpec;

    }

    // Exclude the following specifications because they are not selectable.
    private boolean isSelectableSpec(AbstractSpecification spec) {
        boolean selectable = false;
        if (!((Object)spec instanceof ExtensionSpecification) &&
            !((Object)spec instanceof LocationSpecification) &&
            !((Object)spec instanceof DataSpecification) &&
            !(spec instanceof VariableSpecification) &&
            !(spec instanceof DomainSpecification) &&
            !(spec instanceof StyleSpecification) &&
            !(spec instanceof StyleCycleSpecification) &&
            !(spec instanceof FacetLayoutSpecification)) {
            selectable = true;
        }
        
        return selectable;
    }


    // Finds the next or previous item to select, crossing over to the axes, coordinates and data elements when needed
    private SpecHolder cycleToNextSibling(boolean forward, AbstractSpecification curSpec, GraphSpecification gSpec, String idType, String part) {

        AbstractSpecification spec = null;
        String idType2 = curSpec.getIdType();
        String part2 = "";

        AbstractSpecification parent = (AbstractSpecification)curSpec.getParent();
        boolean isDataRelatedElement = SelectableMainContent.isDataRelatedElement(curSpec);
        AxisSpecification yAxis = AxisUtil.getAxisSpecificationByRole(curSpec, "y");
        AxisSpecification xAxis = AxisUtil.getAxisSpecificationByRole(curSpec, "x");
        AxisSpecification zAxis = AxisUtil.getAxisSpecificationByRole(curSpec, "z");
        VisualizationSpecification vSpec = gSpec.getTop();
        CoordinatesSpecification coor = (CoordinatesSpecification)TrinityUtil.findFirstDescendantOfType(gSpec, CoordinatesSpecification.class);

        // Sometimes there is no Y axis, but only a X axis.  So if Y is null, get X to be assigned to Y
        if (yAxis == null)
            yAxis = xAxis;
        
        // Forward order: the tick label goes to major ticks, and an axis goes to its first visible
        // child. Otherwise the next sibling is taken, and when there is none the walk crosses from
        // the y axis to the x axis, then z, then the coordinates or the first element.
        if (forward) {
            if ((curSpec instanceof MajorTicksSpecification) && (part.equals("tickLabel"))) {
                part2 = "majorTicks"; // major ticks    
                spec = curSpec;
            } else if (curSpec instanceof AxisSpecification) {
                Specification[] children = curSpec.getChildren();
                if ((children != null) && (children.length > 0)) {
                    for (int i=0; i<children.length; i++) {
                        if (ElementUtil.isVisible((AbstractSpecification)children[i], "")) {
                            spec = (AbstractSpecification)children[i];
                            break; // get the first visible child on the axis
                        }
                    }
                }
            } else {
                spec = getNextSibling(curSpec); // next sibling of curSpec
            }
            if (spec == null) {
                // for axis nodes only
                if (("axis".equals(idType2) && part.equals("baseline")) || (curSpec.getParent() instanceof AxisSpecification)) {
                    
                    String axisRole = null;
                    if (curSpec instanceof AxisSpecification)
                        axisRole = AxisUtil.getAxisRole((AxisSpecification)curSpec);
                    else if (curSpec.getParent() instanceof AxisSpecification) {
                        axisRole = AxisUtil.getAxisRole((AxisSpecification)curSpec.getParent());
                        // Once the walk leaves an axis child, the part is reset to the baseline,
                        // so the next axis is entered at its baseline.
                        part = "baseline";
                    }
                    // cycle from yAxis to xAxis
                    if (axisRole.equals("y")) {
                        spec = getAxisNodeByPartName(xAxis, part);
                        part2 = part;
                    } else if (axisRole.equals("x") && (zAxis != null)) {
                        spec = getAxisNodeByPartName(zAxis, part);
                    } else if (axisRole.equals("z") || (axisRole.equals("x") && (zAxis == null))) {
                        // From the last axis, the baseline leads to the coordinates and any other
                        // part leads to the first data element.
                        if ("baseline".equals(part)) {
                            spec = coor;
                        } else {
                            spec = TrinityUtil.getFirstElementSpec(vSpec);
                        }
                    }
                } else if (curSpec == coor && part.length() == 0) { // get Y axis
                    spec = yAxis;
                } else if (isDataRelatedElement) {
                    MajorTicksSpecification majorTicks = (yAxis != null) ? yAxis.getMajorTickChild() : null;
                    Object gridLines = (majorTicks != null) ? majorTicks.getGridLinesChild() : null;
                    if (gridLines == null) {
                        spec = findFirstDataNode(parent); // next parent iteration
                    } else {
                        spec = yAxis; // major grid line
                        part2 = "majorGridLines";
                    }
                } else {
                    spec = getFirstSelectableChild(parent, idType); // next parent iteration
                }
            }

        } else {
            // Backward order mirrors the forward order: major ticks go back to the tick label, and
            // the first child of an axis goes back to the axis itself.
            if ((curSpec instanceof MajorTicksSpecification) && (part.equals("majorTicks"))) { // for major ticks
                part2 = "tickLabel"; // tick label
                spec = curSpec;
            } else {
                spec = getPreviousSibling(curSpec); // previous sibling of curSpec
            }
            if (spec == null && (curSpec.getParent() instanceof AxisSpecification)) {
                spec = (AxisSpecification)curSpec.getParent();
            }
            if (spec == null) {
                // for axis nodes only
                if ("axis".equals(idType2) && (part.equals("baseline"))) {
                    String axisRole = AxisUtil.getAxisRole((AxisSpecification)curSpec);
                    if (axisRole.equals("y")) { // cycle from yAxis to coordinate
                        if ("baseline".equals(part)) {
                            spec = coor;
                        } else {
                            spec = findLastDataNode(gSpec); // otherwise go to the last data node
                        }
                    } else if (axisRole.equals("x")) { // cycles from xAxis to yAxis
                        spec = getAxisNodeByPartName(yAxis, part);
                        part2 = part;
                        if (spec instanceof AxisSpecification) { // found the axis itself
                            AbstractSpecification axisPart = getLastVisibleChild((AxisSpecification)spec);
                            if (axisPart != null) {
                                spec = axisPart;
                                part2 = getAxisPartName(spec);
                            }
                        }
                    } else if (axisRole.equals("z")) { // cycles from zAxis to xAxis
                        spec = getAxisNodeByPartName(xAxis, part);
                        part2 = part;
                        if (spec instanceof AxisSpecification) { // found the axis itself
                            AbstractSpecification axisPart = getLastVisibleChild((AxisSpecification)spec);
                            if (axisPart != null) {
                                spec = axisPart;
                                part2 = getAxisPartName(spec);
                            }
                        }
                    }
                } else if (curSpec == coor && part.length() == 0) { // coordinates selected 
                    // Backward from the coordinates lands on the last visible part of the z axis,
                    // or the x axis when there is no z.
                    spec = (zAxis != null) ? zAxis : xAxis; // if zAxis is null, get X axis
                    AbstractSpecification axisPart = getLastVisibleChild((AxisSpecification)spec); // get the last child visible on the axis
                    if (axisPart != null) {
                        spec = axisPart;
                        part2 = getAxisPartName(spec);
                    }
                } else if (isDataRelatedElement) {
                    AxisSpecification axis = (zAxis != null) ? zAxis : xAxis;
                    MajorTicksSpecification majorTicks = (axis != null) ? axis.getMajorTickChild() : null;
                    Object gridLines = (majorTicks != null) ? majorTicks.getGridLinesChild() : null;
                    if (gridLines == null) {
                        spec = findLastDataNode(gSpec); // previous data related node
                    } else {
                        spec = axis; // major grid line
                        part2 = "majorGridLines";
                    }
                } else {
                    // The part is set to major ticks when this lands on a tick spec, so the tick
                    // mark is selected and not its label.
                    spec = getLastSelectableChild(parent, idType); 
                    if (spec instanceof MajorTicksSpecification)
                        part2 = "majorTicks";
                }
            }
        }
        return new SpecHolder(spec, part2);
    }

    private String[] cycleGroup(String[] parentGroupList, String[] groupList, boolean forward) {

        // The result always has exactly one slot. That slot stays null when the current group is
        // not in groupList, and when groupList is empty.
        String[] returnVec = {null};
        int index = -1;
        int newIndex = -1;
        int maxIndex = -1;

        // A null current group list means nothing is grouped yet, so the first group is chosen.
        // groupList must then be non-null and non-empty, or indexing it throws.
        if (parentGroupList == null) {
            newIndex = 0; // if parentGroupList is null take the first group
        }
        if (parentGroupList != null && groupList != null) {
            maxIndex = groupList.length - 1;
            for (int i=0; i<=maxIndex; i++) {
                String group = groupList[i];
                if (group.equals(parentGroupList[0])) { // if current aesthetic group equals the ith group, break
                    index = i;
                    break;
                }
            }
            // Stepping wraps at both ends. For example, with groups {a,b,c}, moving forward from c
            // gives a and moving backward from a gives c.
            if (index > -1) { // if index not equals minus one setup the new trial index by Forward or Backward
                if (forward) {
                    newIndex = index + 1;
                    if (newIndex >= groupList.length) // go to the first group if it is over the size of group list
                        newIndex = 0;
                } else {
                    newIndex = index - 1; // go to the last group
                    if (newIndex < 0)
                        newIndex = groupList.length - 1;
                }
            }
        }

        if (newIndex > -1)
            returnVec[0] =  groupList[newIndex]; // return a string array with the first member as group[newIndex]

        return returnVec;
    }

    private int[] cycleCase(int[] parentCaseList, int[] caseList, boolean forward) {

        // The result always has exactly one slot. It stays 0 when the current case is not found in
        // caseList.
        int[] returnVec = new int[1];
        int index = -1;
        int newIndex = -1;
        int maxIndex = -1;

        // A null current case list picks the first case, which requires caseList to be non-null
        // and non-empty.
        if (parentCaseList == null) { // if parentCaseList is null take the first case
            newIndex = 0;
        }
        if (parentCaseList != null && caseList != null) {
            maxIndex = caseList.length - 1;
            for (int i=0; i<=maxIndex; i++) {
                int aCase = caseList[i];
                if (aCase == parentCaseList[0]) { // if current case equals the ith case, break
                    index = i;
                    break;
                }
            }
            // Stepping wraps around the ends. For example, with cases {4,7,9}, moving forward from
            // 9 gives 4 and moving backward from 4 gives 9.
            if (index > -1) { // if index not equals minus one setup the new trial index by Forward or Backward
                if (forward) {
                    newIndex = index + 1;
                    if (newIndex >= caseList.length) // go to the first case if it is over the size of case list
                        newIndex = 0;
                } else {
                    newIndex = index - 1; // go to the last case
                    if (newIndex < 0)
                        newIndex = caseList.length - 1;
                }
            }
        }

        if (newIndex > -1)
            returnVec[0] =  caseList[newIndex]; // return an int array with the first member as caseList[newIndex]

        return returnVec;
    }

    private AbstractSpecification getNextSibling(AbstractSpecification curSpec) {
        AbstractSpecification nextSibling = null;

        // A visualization node is returned as its own sibling. Coordinates have no next sibling,
        // so the caller falls through to its axis and element handling instead.
        if (curSpec instanceof VisualizationSpecification)
            return curSpec;
        if (curSpec instanceof CoordinatesSpecification)
            return null;

        Specification[] children = null;
        AbstractSpecification parent = null;
        if (curSpec.getParent() != null) {
            parent = (AbstractSpecification)curSpec.getParent();
            children = parent.getChildren();
        }
        if (children != null) {
            for (int i=0; i<children.length; i++) {
                if (children[i] == curSpec) { // found the curSpec
                    for (int j=i+1; j<children.length; j++) { // start to get the next sibling
                        // Text, non-visual and invisible children are skipped, so labels are never
                        // reached through sibling cycling.
                        if ((children[j] instanceof AbstractSpecification) && isSelectableSpec((AbstractSpecification)children[j]) && !(children[j] instanceof TextSpecification)) { 
                            AbstractSpecification spec = (AbstractSpecification)children[j];
                            if (ElementUtil.isVisible(spec, "")) {
                                nextSibling = spec;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return nextSibling;
    }

    private AbstractSpecification getPreviousSibling(AbstractSpecification curSpec) {
        AbstractSpecification prevSibling = null;

        if (curSpec instanceof VisualizationSpecification)
            return curSpec;
        if (curSpec instanceof CoordinatesSpecification)
            return null;

        Specification[] children = null;
        AbstractSpecification parent = null;
        if (curSpec.getParent() != null) {
            parent = (AbstractSpecification)curSpec.getParent();
            children = parent.getChildren();
        }
        if (children != null) {
            for (int i=0; i<children.length; i++) {
                if (children[i] == curSpec) { // found the curSpec
                    for (int j=i-1; j>=0; j--) { // start to get the previous sibling
                        // Going backward, the coordinates are also skipped, because they are
                        // reached only through the axis handling in cycleToNextSibling.
                        if ((children[j] instanceof AbstractSpecification) && isSelectableSpec((AbstractSpecification)children[j]) && !(children[j] instanceof TextSpecification) && !(children[j] instanceof CoordinatesSpecification)) {
                            AbstractSpecification spec = (AbstractSpecification)children[j];
                            if (ElementUtil.isVisible(spec, "")) {
                                prevSibling = spec;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return prevSibling;
    }

    private AbstractSpecification getAxisNodeByPartName(AxisSpecification axis, String part) {
        AbstractSpecification retSpec = null;
        if ("baseline".equals(part)) { // get the baseline
            retSpec = axis;
        } else if ("tickLabel".equals(part)) { // get the tick label
            retSpec = axis.getLabel();
        } else if ("majorGridLines".equals(part)) { // get the axis owning the major grid lines
            MajorTicksSpecification majorTicks = axis.getMajorTickChild();
            Object gridLines = (majorTicks != null) ? majorTicks.getGridLinesChild() : null;
            retSpec = (gridLines != null) ? (AxisSpecification)majorTicks.getParent() : null; 
        } else if ("minorGridLines".equals(part)) { // get the axis owning the minor grid lines
            MinorTicksSpecification minorTicks = axis.getMinorTickChild();
            Object gridLines = (minorTicks != null) ? minorTicks.getGridLinesChild() : null;
            retSpec = (gridLines != null) ? (AxisSpecification)minorTicks.getParent() : null; 
        }
        return retSpec;
    }

    private AbstractSpecification findLastDataNode(GraphSpecification gSpec) {

        AbstractSpecification retSpec = null;
        Specification[] gChildren = gSpec.getChildren();
        // The graph's children are searched from the end, so this gives the last data element in
        // child order.
        for (int i=gChildren.length-1; i>=0; i--) {
            AbstractSpecification child = (AbstractSpecification)gChildren[i];
            if (SelectableMainContent.isDataRelatedElement(child)) {
                retSpec = child;
                break;
            }
        }
        return retSpec;
    }

    private AbstractSpecification findFirstDataNode(AbstractSpecification spec) {
        AbstractSpecification retSpec = null;
        Specification[] children = spec.getChildren();
        for (int i=0; i<children.length; i++) {
            Specification child = children[i];
            if ((child instanceof AbstractSpecification) && (SelectableMainContent.isDataRelatedElement((AbstractSpecification)child))) {
                retSpec = (AbstractSpecification)child;
                break;
            }
        }
        return retSpec;
    }

    public AbstractSpecification getCurrentFocusSpec(EditorInfo info, ISelectedItem item) {

        AbstractSpecification returnSpec = null;

        // special case - for ticks labels and ticks we need to use the major ticks specification
        String specId = item.getName();
        String itemPart = item.getItemPart();
        Specification spec = info.getVisualizationSpecification().getSpecification(specId);
        if (spec instanceof AbstractSpecification) {
            returnSpec = (AbstractSpecification)spec;
            // Tick labels and ticks are selected on the axis, but traversal works on its major
            // ticks child, so the focus spec is redirected there.
            boolean mustSetSpecToTick =
                (spec instanceof AxisSpecification && itemPart != null &&
                    (itemPart.equals("tickLabel") || itemPart.equals("majorTicks")));
            if (mustSetSpecToTick) {
                returnSpec = ((AxisSpecification)returnSpec).getMajorTickChild();
            }
        }

        return returnSpec;
    }

    public ISelectedItem getCurrentFocusItem(EditorInfo info) {

        ISelectedItem returnItem = null;
        boolean dataElSelected = hasDataElementSelected(info);

        // Only get the first item in the selection
        ISelection selection = info.getSelection();
        for (Iterator it = selection.listIterator(0); it.hasNext();) {
           ISelectedItem selItem = (ISelectedItem)it.next();

           // Find Specification from ISelectedItem
           String specId = selItem.getName();
           Specification spec = info.getVisualizationSpecification().getSpecification(specId);
           // When a data element is in the selection, legend targets are skipped, so the element
           // and not its legend entry drives the traversal.
           if ((spec != null) && !(dataElSelected && spec instanceof LegendTargetSpecification)) {
               returnItem = selItem;
               break;
           }
        }

        return returnItem;
    }

    private Point getTextCenter(EditorInfo info) {
        Point retPoint = null;

        ISelection selection = info.getSelection();

        boolean inPlaceEdit = (InPlaceEditAgent.isEditing() || EditAxisAgent.isEditing()
            || EditLegendTargetAgent.isEditing());

        // shouldn't be more than 2 items in the selection group if a text is selected
        if (selection.size() <= 2) {
           // Find the first text item in the selection
            for (Iterator it = selection.listIterator(0); it.hasNext();) {
               ISelectedItem selItem = (ISelectedItem)it.next();

               // Find Specification from ISelectedItem
               String specId = selItem.getName();
               Specification spec = info.getVisualizationSpecification().getSpecification(specId);
               if ((spec != null) && isTextSpec(spec)) {
                   retPoint = new Point((int)selItem.getClickPoint().getX(), (int)selItem.getClickPoint().getY());
                   // for a label frame, select the text item at its center
                   if ("labelFrame".equalsIgnoreCase(spec.getIdType())) {
                       retPoint = new Point((int)selItem.getBounds().getCenterX(), (int)selItem.getBounds().getCenterY());
                       info.getEventScheduler().actionPerformed
                               (new SelectItemAtPointEvent(retPoint, false, false, false));
                   }
                   break;
               }
            }
        }

        return retPoint;
    }

    private boolean isTextSpec(Specification spec) {
        boolean retValue = false;

        String idType = spec.getIdType();
        if (("axis".equalsIgnoreCase(idType)) || ("element".equalsIgnoreCase(idType)) ||
            ("label".equalsIgnoreCase(idType)) || ("labelFrame".equalsIgnoreCase(idType)) ||
            ("legendTarget".equalsIgnoreCase(idType))) {
            retValue = true;
        }

        return retValue;
    }

    private boolean hasDataElementSelected(EditorInfo info) {
        boolean retValue = false;

        ISelection selection = info.getSelection();

        for (Iterator it = selection.listIterator(0); it.hasNext();) {
            ISelectedItem selItem = (VESelectedItem)it.next();

            String specId = selItem.getName();
            Specification spec = info.getVisualizationSpecification().getSpecification(specId);
            if (spec instanceof ElementSpecification) {
                retValue = true;
                break;
            }
        }

        return retValue;
    }

    // boxplot part types: 38 = hinge, 39 = median, 40 = fence, 41 = outlier, 42 = extreme
    private int getNextBoxplotPartType(int partType) {
        int next = 38;
        if (partType == 42) {
            next = 38;
        } else {
            next = partType + 1;
        }
        return next;
    }

    private int getPreviousBoxplotPartType(int partType) {
        int previous = 38;
        // Moving backward from 38 (hinge) wraps to 42 (extreme).
        if (partType == 38) {
            previous = 42;
        } else {
            previous = partType - 1;
        }
        return previous;
    }

    private String getBoxplotPartName(int partType) {
        String partName = "";
        // Any type outside 38..42 gives an empty part name.
        switch (partType) {
            case 38:
                partName = "hinge";
                break;
            case 39:
                partName = "median";
                break;
            case 40:
                partName = "fence";
                break;
            case 41:
                partName = "outlier";
                break;
            case 42:
                partName = "extreme";
                break;
        }
        return partName;
    }

    private AbstractSpecification getLastVisibleChild(AxisSpecification axis) {

        AbstractSpecification lastChild = null;

        Specification[] children = axis.getChildren();
        if ((children != null) && (children.length > 0)) {
            for (int i=children.length-1; i>=0; i--) {
                if (ElementUtil.isVisible((AbstractSpecification)children[i], "")) {
                    lastChild = (AbstractSpecification)children[i];
                    break;
                }
            }
        }
        
        return lastChild;
    }

    private String getAxisPartName(AbstractSpecification axis) {
        String retValue = null;

        if (axis instanceof MajorTicksSpecification) {
            Boolean visible = ((MajorTicksSpecification)axis).getStyle("").getVisible();
            // A major or minor tick style that is explicitly not visible leads to the tick label
            // part. Null or visible leads to the ticks part.
            if ((visible != null) && (visible != Boolean.TRUE))
                retValue = "tickLabel";
            else
                retValue = "majorTicks";
        } else if (axis instanceof MinorTicksSpecification) {
            Boolean visible = ((MinorTicksSpecification)axis).getStyle("").getVisible();
            if ((visible != null) && (visible != Boolean.TRUE))
                retValue = "tickLabel";
            else
                retValue = "minorTicks";
        }

        return retValue;
    }
}
