package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.factory.agents.ShowGridAgent;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The model behind the grid lines palette: where the grid lines of the selected axes are drawn,
 * at the major ticks only, at the minor ticks only, or at both.
 * <p>
 * <code>fillAttributeHolder()</code> reads whether the major and the minor grid lines of the axis
 * are visible; <code>loadData()</code> turns that into the one view state that is true (none when
 * the selected axes differ). <code>getChangedData()</code> gives the visibility of the major and
 * minor grid lines when the user picked another placement, and <code>apply()</code> writes it to
 * the axis and remembers the grid lines now shown, so the palette can select them.
 */
public class GridLinePaletteModel extends PaletteModel
{
    /**
     * These values index mViewStates and must stay within 0 to 2.
     */
    static final int MAJOR_ONLY = 0;
    static final int MINOR_ONLY = 1;
    static final int MAJOR_AND_MINOR = 2;

    /**
     * These values index mGridLinesToSelect.
     */
    private static final int MAJOR = 0;
    private static final int MINOR = 1;

    private static final String kMajorVisible = "majorGridLines_visibility";
    private static final String kMinorVisible = "minorGridLines_visibility";
    private static final String kTrue = "true";

    /**
     * One flag per radio button of the view; at most one is true.
     */
    private boolean[] mViewStates = new boolean[3];
    private boolean[] mOldViewStates = new boolean[3];

    /**
     * Index 0 holds the major grid lines to select after applying, index 1 the minor ones.
     */
    private Vector[] mGridLinesToSelect = { new Vector(), new Vector() };

    public GridLinePaletteModel()
    {
        super();
    }

    public boolean getViewState(int index)
    {
        return mViewStates[index];
    }

    public void setViewState(int index, boolean state)
    {
        mViewStates[index] = state;
    }

    /**
     * Copies the current view states into the old ones, so only later edits count as changes.
     */
    public void cacheData()
    {
        System.arraycopy(mViewStates, 0, mOldViewStates, 0, mViewStates.length);
    }

    @Override
    void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec)
    {
        AxisSpecification axisNode = AxisUtil.getAxisNodeBy(spec, false);
        if (null == axisNode)
        {
            return;
        }
        HashMap dataMap = new HashMap();
        // Values are stored as the strings "true" or "false", which loadData() compares with
        // kTrue.
        dataMap.put(kMajorVisible, String.valueOf(ShowGridAgent.isGridLineVisible(axisNode.getMajorTickChild())));
        dataMap.put(kMinorVisible, String.valueOf(ShowGridAgent.isGridLineVisible(axisNode.getMinorTickChild())));
        attributeHolder.addAttributeMap(dataMap);
    }

    @Override
    void loadData()
    {
        // Clearing first keeps a state from a previous load from staying selected.
        for (int i = 0; i < mViewStates.length; i++)
        {
            mViewStates[i] = false;
        }
        Map map = attributeHolder.getMap();
        String major = (String) map.get(kMajorVisible);
        String minor = (String) map.get(kMinorVisible);
        // A "~" (axes that differ) leaves every state false, so no button is selected.
        if (major != null && minor != null && !major.equals("~") && !minor.equals("~"))
        {
            boolean isMajor = major.equals(kTrue);
            boolean isMinor = minor.equals(kTrue);
            // When both are hidden, no state is set, so no button is selected.
            if (isMajor && isMinor)
            {
                mViewStates[MAJOR_AND_MINOR] = true;
            }
            else if (isMajor)
            {
                mViewStates[MAJOR_ONLY] = true;
            }
            else if (isMinor)
            {
                mViewStates[MINOR_ONLY] = true;
            }
        }
        // Caching right after loading keeps the loaded state from being reported as a change.
        cacheData();
    }

    /**
     * Returns the visibility of the major and the minor grid lines (Boolean values) for the
     * placement now chosen, or an empty map when it is the one loaded or none is chosen.
     */
    public HashMap getChangedData()
    {
        HashMap changed = new HashMap();
        for (int i = 0; i < mViewStates.length; i++)
        {
            if (mViewStates[i] && !mOldViewStates[i])
            {
                // Each value maps to visibility as follows: MAJOR_ONLY (0) gives major true and
                // minor false, MINOR_ONLY (1) gives major false and minor true, and
                // MAJOR_AND_MINOR (2) gives both true. Only a state that turned true since the
                // cache counts, so picking the loaded placement again yields an empty map.
                changed.put(kMajorVisible, Boolean.valueOf(i != MINOR_ONLY));
                changed.put(kMinorVisible, Boolean.valueOf(i != MAJOR_ONLY));
            }
        }
        return changed;
    }

    /**
     * Shows or hides the major and minor grid lines of the axis of the node as the changed data
     * says. A minor ticks node is made when minor grid lines are to be shown and the axis has
     * none.
     *
     * @return true when the axis was changed.
     */
    public boolean apply(AbstractSpecification node, HashMap changedData)
    {
        AxisSpecification axisNode = AxisUtil.getAxisNodeBy(node, false);
        if (null == axisNode || changedData.isEmpty())
        {
            return false;
        }
        Boolean majorVisible = (Boolean) changedData.get(kMajorVisible);
        Boolean minorVisible = (Boolean) changedData.get(kMinorVisible);

        MajorTicksSpecification majorNode = axisNode.getMajorTickChild();
        if (majorNode != null && majorVisible != null)
        {
            setGridLineVisible(majorNode, majorVisible.booleanValue(), MAJOR);
        }

        MinorTicksSpecification minorNode = axisNode.getMinorTickChild();
        // A minor ticks node is made only to show minor grid lines; hiding them on an axis without
        // minor ticks changes nothing. A missing major ticks node is never made.
        if (minorVisible != null && minorVisible.booleanValue() && minorNode == null)
        {
            minorNode = TickPaletteModel.getOrCreateMinorTicksNode(axisNode);
        }
        if (minorNode != null && minorVisible != null)
        {
            setGridLineVisible(minorNode, minorVisible.booleanValue(), MINOR);
        }
        // This is true whenever an axis was found and the data was non-empty, even if neither tick
        // node was touched.
        return true;
    }

    /**
     * Sets the visibility of the tick's grid lines, making them (in the colour of the tick marks)
     * when the tick has none, and remembers shown grid lines for selecting.
     */
    private void setGridLineVisible(TicksSpecification tickSpec, boolean visible, int majorOrMinor)
    {
        GridlineSpecification gridlineSpec = tickSpec.getGridLinesChild();
        if (gridlineSpec == null)
        {
            // Hiding grid lines that do not exist makes no node.
            if (!visible)
            {
                return;
            }
            gridlineSpec = new GridlineSpecification();
            StyleSpecification ss = new StyleSpecification();
            if (tickSpec.getMarkStyle() != null)
            {
                ss.setColor(tickSpec.getMarkStyle().getColor());
            }
            gridlineSpec.setStyle(ss);
            tickSpec.setGridLinesChild(gridlineSpec);
        }
        // Existing grid lines may have no style, so one is made to hold the visibility.
        StyleSpecification ss = (StyleSpecification) gridlineSpec.getStyle();
        if (ss == null)
        {
            ss = new StyleSpecification();
            gridlineSpec.setStyle(ss);
        }
        ss.setVisible(Boolean.valueOf(visible));

        // The vectors build up over every apply call until clearGridLinesToSelect(). The check
        // keeps a grid line reached twice from being listed twice.
        if (visible && !mGridLinesToSelect[majorOrMinor].contains(gridlineSpec))
        {
            mGridLinesToSelect[majorOrMinor].add(gridlineSpec);
        }
    }

    public void clearGridLinesToSelect()
    {
        mGridLinesToSelect[MAJOR].clear();
        mGridLinesToSelect[MINOR].clear();
    }

    public boolean hasAnyGridLineToSelect()
    {
        return !mGridLinesToSelect[MAJOR].isEmpty() || !mGridLinesToSelect[MINOR].isEmpty();
    }

    public Vector[] getGridLinesToSelect()
    {
        // This returns the model's own array, so changes by the caller show up here.
        return mGridLinesToSelect;
    }
}
