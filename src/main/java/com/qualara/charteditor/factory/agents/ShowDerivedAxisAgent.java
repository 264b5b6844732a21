package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.AxisTransformParameterSpecification;
import com.qualara.vis.specification.axis.AxisTransformType;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;

/**
 * This class is to restore/hide the derived axis
 *
 */
public class ShowDerivedAxisAgent extends AgentWorker implements Constants
{

    public ShowDerivedAxisAgent( IFactory parentFactory )
    {
        super( parentFactory );

        mStrShow = UILocale.getLabel( getActionId() + "_LABEL" );
        mStrHide = UILocale.getLabel( getActionId() + "_HIDE" );
    }

    /**
     * Handles the show/hide derived axis menu command. The direction comes from mWantToShow, which
     * updateMenuItemText sets beforehand, so the menu text and the action agree. The return value
     * is always null.
     */
    public Object create( Object aObject ) throws Exception
    {
        Object newObj = null;
        EventState eventState = (EventState) aObject;
        MenuItemEvent event = (MenuItemEvent)eventState.getEvent();

        if( event instanceof MenuItemEvent )
        {
            EditorInfo info = eventState.getInfo();
            int id = event.getID();
            String actionCmd = event.getActionCommand();

            // The command can arrive either as the numeric id this agent registers in getAction or
            // as the action command string. Either one triggers the toggle.
            if (id == 32750 || actionCmd.equals("ShowDerivedAxis"))
            {
                // The undo snapshot is taken before the spec is changed, so a single undo reverts
                // every axis toggled by this command.
                info.getUndoManager().addSpecUndo();
                showOrHideDerivedAxes( info );
                info.setChartDirt(true);
            }
        }
        return newObj;
    }

    /**
     * Gets the selected axis and restore its derived axis or hide its derived axis
     * @param info The chart editor info object
     * @throws Exception
     */
    private void showOrHideDerivedAxes(EditorInfo info) throws Exception
    {
        ISelection selection = info.getSelection();
        VisualizationSpecification visSpec = info.getVisualizationSpecification();

        // axis is selected
        boolean isAxisSelected = false;
        Enumeration en = selection.elements();

        //clear existing deritaxis elements to be selected
        mDerivAxisToSelect.clear();

        while (en.hasMoreElements())
        {
            ISelectedItem selected = (ISelectedItem) en.nextElement();
            int objectType = selected.getStyleResolver(visSpec).getObjectType();

            // Any selected part of an axis (object types 7 to 15) counts as an axis selection.
            // Such a selection suppresses the whole-graph fallback below, even if no derived axis
            // is toggled.
            if (isAxisRelated(objectType))
            {
                isAxisSelected = true;
                AbstractVisualSpecification vizSpec = (AbstractVisualSpecification) visSpec.getSpecification( selected.getName() );

                AxisSpecification axisSpec  = AxisUtil.getProximateAxisSpecification(vizSpec);
                // Only axes owned by a DimensionSpecification are handled, because addDerivedAxis
                // casts the parent to that type.
                if (axisSpec != null &&  axisSpec.getParent() instanceof DimensionSpecification)
                {
                    showOrHideADerivedAxis( info, axisSpec );
                }
            }
        }

        // No axis selected, then we consider it is single chart without axis selection, and we get the graphSpec
        if (isAxisSelected == false)
        {
            GraphSpecification graphSpec = TrinityUtil.getTrueSelectedGraphSpec(info);
            if (graphSpec != null)
            {
                AxisSpecification[] axisSpecs = (AxisSpecification[]) graphSpec.findDescendantsOfType(AxisSpecification.class);
                for (AxisSpecification axisSpec : axisSpecs)
                {
                    if (axisSpec.getParent() instanceof DimensionSpecification)
                    {
                        showOrHideADerivedAxis( info, axisSpec );
                    }
                }
            }
            // datamode, then get all axis specs.
            else
            {
                VisSpecificationList axisSpecs = TrinityUtil.getSpecsByName(visSpec, "axis" );
                int len = axisSpecs.getLength();

                for (int i = 0; i < len; i++)
                {
                    AxisSpecification axisSpec = (AxisSpecification) axisSpecs.item(i);
                    if (axisSpec.getParent() instanceof DimensionSpecification)
                    {
                        showOrHideADerivedAxis( info, axisSpec );
                    }
                }
            }
        }

        //clear
        selection.clear(false);

        //reselect derivedAxis
        if (mDerivAxisToSelect.size() > 0)
        {
            // Only the first recorded id is selected, even when several axes were toggled.
            String derivedAxisId = (String) mDerivAxisToSelect.elementAt(0);
            VESelectedItem derivedAxisExternal = new VESelectedItem (derivedAxisId, null, new int[0], 0);

            Map info1 = new HashMap();
            // The selection targets the baseline part of the axis.
            info1.put(ItemInfo.PART_KEY, "baseline");
            derivedAxisExternal.setItemInfo( ItemInfo.makeItemInfo(derivedAxisId, info1) );
            derivedAxisExternal.setSelectionType( 1 );
            selection.add( derivedAxisExternal, true );

            // After derived axis is added, display its props.
            IPaletteManager paletteMgr = info.getPaletteMgr();
            paletteMgr.showPaletteWin();
            // Palette 24 is opened so the properties of the reselected axis are shown.
            paletteMgr.setSelectedPalette(24);
        }
    }

    /**
     * Gets the axis spec for the derived axis. Hides the derived axis if it exists, else adds the derived axis spec.
     * @param info the chart editor info
     * @param baseAxisSpec the spec of the axis that derived axis is added to.
     * @throws Exception
     */
    private void showOrHideADerivedAxis(EditorInfo info, AxisSpecification baseAxisSpec) throws Exception
    {
        // Don't add derived axis for categorical axis.
        if(TrinityUtil.isCategoricalAxis(baseAxisSpec))
        {
            return;
        }

        AxisSpecification derivedAxisSpec = AxisUtil.getDerivedAxisSpec(baseAxisSpec);

        // Hide derived axis if exists.
        if (derivedAxisSpec != null)
        {
            // An existing derived axis is only made visible or invisible, never removed. Showing
            // it again therefore keeps its earlier settings.
            ElementUtil.setVisibility(derivedAxisSpec, "", mWantToShow);
            // remember to add this spec handles the issue :
            // select a derivaxis -> hide it -> restore it -> Make sure still select the same one
            if (mWantToShow)
            {
                // When the axis is shown, it becomes the selection. When it is hidden, the base
                // axis is selected instead, because the hidden axis cannot stay selected.
                mDerivAxisToSelect.add( derivedAxisSpec.getId() );
            }
            else
            {
                mDerivAxisToSelect.add( AxisUtil.getBaseAxisSpec(derivedAxisSpec ).getId() );
            }

        }
        // Add derived axis doesn't exist and if its allowed.
        else if (mWantToShow && alowAddDerivedAxis(info, baseAxisSpec))
        {
            addDerivedAxis(info, baseAxisSpec);
        }
    }

    /**
     * Distinguishes whether the input is axis related
     * @param objectType which is the type of selected items
     * @return a boolean to judge whether the input is axis related
     */
    private boolean isAxisRelated(int objectType)
    {
        // Object types 7 through 15 form the set treated as axis parts. The same set is used in
        // all three selection loops.
        return (objectType == 7 ||
                objectType == 8 ||
                objectType == 9 ||
                objectType == 10 ||
                objectType == 11 ||
                objectType == 12 ||
                objectType == 13 ||
                objectType == 14 ||
                objectType == 15);
    }

    protected String getActionId()
    {
        return "ShowDerivedAxis";
    }

    public Class getSpec() throws ClassNotFoundException
    {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    public Action getAction(String actionId, EditorInfo info)
    {
        if (actionId.equals(getActionId()))
        {
             if (cachedAction == null)
             {
                // 32750 is the id that create() checks. The action is built once and reused for
                // later requests with the same actionId.
                cachedAction = new ChartEditorAction(info, getActionId(), 32750);
                cachedAction.configureAction(true);
             }
             return cachedAction;
        }
        else
            return null;
    }

    /**
     * Add a new derived axis according the parameter baseAxisSpec.
     * @param info the chart editor info
     * @param baseAxisSpec the spec of the axis that derived axis is added to.
     * @return the error message, will return null if no error occurred.
     */
    protected String addDerivedAxis(EditorInfo info, AxisSpecification baseAxisSpec)
    {
        String error = null;

        // create a default derived axis
        AxisSpecification derivedAxis = new AxisSpecification();

        // clone label
        derivedAxis.setLabel( cloneLabelSpecification(baseAxisSpec) );

        // set its postion
        if (baseAxisSpec.getOpposite() != null && baseAxisSpec.getOpposite().booleanValue() == true)
        {
            derivedAxis.setOpposite(false);
        }
        else
        {
            derivedAxis.setOpposite(true);
        }

        // add linear transform.
        derivedAxis.setTransform(AxisTransformType.LINEAR);

        // clone majorticks child paras.
        MajorTicksSpecification majorTicksChild = baseAxisSpec.getMajorTickChild();
        // The major ticks child is cloned only when the base axis has one.
        if (majorTicksChild != null)
        {
            MajorTicksSpecification majorTickChildClone = cloneMajorTickSpec(majorTicksChild);
            derivedAxis.setMajorTickChild(majorTickChildClone);
        }

        // add linear transform paras
        derivedAxis.addTransformParameters( new AxisTransformParameterSpecification( "base-ratio", "1" ) );
        derivedAxis.addTransformParameters( new AxisTransformParameterSpecification( "base-match", "1" ) );
        derivedAxis.addTransformParameters( new AxisTransformParameterSpecification( "derived-ratio", "1" ) );
        derivedAxis.addTransformParameters( new AxisTransformParameterSpecification( "derived-match", "1" ) );

        // Pass the event info (especially style info) from base axis to derived axis
        if (baseAxisSpec.getStyle("") != null)
        {
            // The style is cloned so that later edits to the derived axis do not change the base
            // axis.
            derivedAxis.setStyle((StyleSpecification) baseAxisSpec.getStyle("").clone());
        }

        //add it to the dimension container
        DimensionSpecification dimensionSpec = (DimensionSpecification) baseAxisSpec.getParent();
        dimensionSpec.addAxis(derivedAxis);

        // To set the derived axis into selection
        mDerivAxisToSelect.add(derivedAxis.getId());

        return error;
    }

    /**
     * Gets the current show status of derived axis.
     * @param info The chart editor info object.
     * @return boolean value of showed or hidden.
     */
    public boolean getShowStatus( EditorInfo info )
    {
        boolean status = false;
        ISelection selection = info.getSelection();
        VisualizationSpecification visSpec = info.getVisualizationSpecification();

        // axis is selected
        boolean isAxisSelected = false;
        Enumeration en = selection.elements();
        while (en.hasMoreElements())
        {
            ISelectedItem selected = (ISelectedItem) en.nextElement();
            int objectType = selected.getStyleResolver(visSpec).getObjectType();

            if ( isAxisRelated(objectType) )
            {
                isAxisSelected = true;
                AbstractVisualSpecification vizSpec = (AbstractVisualSpecification) visSpec.getSpecification( selected.getName() );

                AxisSpecification axisSpec  = AxisUtil.getProximateAxisSpecification(vizSpec);

                // if axis 'Derived Axis' exists and is visible, then the status is 'true'
                if (axisSpec != null &&  !TrinityUtil.isCategoricalAxis(axisSpec) && getDerivedAxisStatus(axisSpec) )
                {
                    status = true;
                    break;
                }
            }
        }

        // No axis selected, then we consider it is single chart without axis selection
        if (isAxisSelected == false && status == false)
        {
            GraphSpecification graphSpec = TrinityUtil.getTrueSelectedGraphSpec(info);
            if (graphSpec != null)
            {
                if (getShowStatus( graphSpec ) == true)
                {
                    status = true;
                }
            }
            // datamode, then get all axis specs.
            else
            {
                // if one derived axis exists and visible, then the status is 'true'
                GraphSpecification[] graphSpecs = TrinityUtil.getAllGraphSpecs( visSpec );
                for (GraphSpecification gSpec : graphSpecs)
                {
                    // This loop does not stop at the first match. The result is the same, but
                    // every graph is still scanned.
                    if (getShowStatus( gSpec ) == true)
                    {
                        status = true;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Distinguish from whether the derived axis from the given chart is visibe or not(as array may have two base axis).
     * @param graphSpec
     * @return boolean value of the showStatus of parameter graphSpec.
     */
    private boolean getShowStatus(GraphSpecification graphSpec)
    {
        boolean status = false;
        AxisSpecification[] axisSpecs = (AxisSpecification[]) graphSpec.findDescendantsOfType(AxisSpecification.class);
        for (AxisSpecification axisSpec : axisSpecs)
        {
            if (axisSpec != null && !TrinityUtil.isCategoricalAxis(axisSpec))
            {
                if (getDerivedAxisStatus(axisSpec) == true)
                {
                    status = true;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Distinguishes whether the derived axis of an axis is visible or not.
     * @param axisSpec which needs to be determine
     * @return true if the derived axis is visible, otherwise false
     */
    private boolean getDerivedAxisStatus(AxisSpecification axisSpec)
    {
        boolean status = false;
        AxisSpecification derivedAxisSpec = AxisUtil.getDerivedAxisSpec(axisSpec);

        if(derivedAxisSpec != null)
        {
            status = ElementUtil.isVisible(derivedAxisSpec, "");
        }
        return status;
    }

    /**
     * Updates the menu item text according to show status.
     * @param info The chart editor info object
     * @return the string which is already set
     */
    public String updateMenuItemText(EditorInfo info)
    {
        // When no derived axis is visible, the next action is show. If at least one is visible,
        // the next action is hide.
        mWantToShow =  !getShowStatus(info);
        String strTextToShow = mWantToShow ? mStrShow : mStrHide;
        cachedAction.putValue( Action.NAME, strTextToShow );
        cachedAction.putValue( Action.SHORT_DESCRIPTION, strTextToShow );
        return strTextToShow;
    }

    /**
     * Updates the menu item disable state
     * @param info The chart editor info object.
     */
    public void updateEnableState(EditorInfo info)
    {
        // control mode
        boolean inControlMode = isInSpecialMode(this);
        // textEditor mode
        boolean inEditInPlaceMode = info.getTextEditor() != null;

        // The action is disabled while a special mode is active, while text is being edited in
        // place, or when a diagonal chart is selected.
        boolean newState = !inControlMode && !inEditInPlaceMode && getEnableState(info);
        newState = newState && !isChartInDiagonalSelected(info);
        if ( cachedAction != null )
        {
            cachedAction.setEnabled(newState);
        }
    }

    /**
     * Gets the enable state of the show/hide derived axis menu item.
     * @param info The chart editor info object.
     * @return Boolean value of enabled or not.
     */
    public boolean getEnableState(EditorInfo info)
    {
        boolean enableState = false;

        ISelection selection = info.getSelection();
        VisualizationSpecification visSpec = info.getVisualizationSpecification();

        GraphSpecification selectedGraphSpec = TrinityUtil.getSelectedGraphSpec(info);

        //Matrix and PieChart do not support derived axis, so disable
        if (TrinityUtil.isSPLOMChart(selectedGraphSpec) || TrinityUtil.isPieChart(selectedGraphSpec))
        {
            return false;
        }

        // Whether axis(line) has been selected.
        boolean isAxisSelected = false;
        Enumeration n = selection.elements();
        while (n.hasMoreElements())
        {
            ISelectedItem selected = (ISelectedItem) n.nextElement();
            int objectType = selected.getStyleResolver(visSpec).getObjectType();
                // The dual-axis test runs before the null check on axisSpec, so the role is looked
                // up even for a null axis.
                if (isAxisRelated(objectType))
                {
                    isAxisSelected = true;
                    AbstractVisualSpecification vizSpec = (AbstractVisualSpecification) visSpec.getSpecification( selected.getName() );
                    AxisSpecification axisSpec  = AxisUtil.getProximateAxisSpecification(vizSpec);
                    //Dual axis mode and categorical axis cannot support derived axis
                    if (!TrinityUtil.isDualAxis(selectedGraphSpec, AxisUtil.getAxisRole(axisSpec))
                            && axisSpec != null && !TrinityUtil.isCategoricalAxis(axisSpec))
                    {
                        enableState = true;
                        break;
                    }
                }
        }

        // no axis selected, then we consider it is single chart without axis selection
        if(isAxisSelected == false)
        {
            //If chart is dual axis mode, then disable
            if (TrinityUtil.isDualAxis(selectedGraphSpec, "y"))
            {
                return false;
            }

            //enable if any axis is not categorical
            VisSpecificationList axisSpecs = TrinityUtil.getSpecsByName(visSpec, "axis" );
            int len = axisSpecs.getLength();
            for (int i = 0; i < len; i++)
            {
                AxisSpecification axisSpec = (AxisSpecification) axisSpecs.item(i);
                // The whole spec is scanned here, not just the selected graph.
                if(axisSpec != null && !TrinityUtil.isCategoricalAxis(axisSpec))
                {
                    return true;
                }
            }
        }
        return enableState;
    }

    /**
     * Clones a major tick spec according to an old major tick instance.
     * @param oldMajorTicks The old majorTicks instance.
     * @return the new created major ticks instance.
     */
    private MajorTicksSpecification cloneMajorTickSpec(MajorTicksSpecification oldMajorTicks)
    {
        VisualizationSpecification rootSpec = oldMajorTicks.getTop();
        MajorTicksSpecification newMajorTicks = new MajorTicksSpecification();

        newMajorTicks.setBase(oldMajorTicks.getBase());
        newMajorTicks.setDelta(oldMajorTicks.getDelta());
        newMajorTicks.setLabelAngle(oldMajorTicks.getLabelAngle());
        newMajorTicks.setLabelFrequency(oldMajorTicks.getLabelFrequency());
        newMajorTicks.setStagger(oldMajorTicks.getStagger());
        FormatSpecification newFormat = null;
        FormatSpecification oldFormat = oldMajorTicks.getLabelFormatChild();
        if (oldFormat != null)
        {
            newFormat = (FormatSpecification)oldFormat.clone();
        }
        if (newFormat != null)
        {
            newMajorTicks.setLabelFormatChild(newFormat);
        }
        if (oldMajorTicks.getStyle("") != null)
        {
            TrinityUtil.setStyleForSpecification(rootSpec, newMajorTicks, (StyleSpecification)oldMajorTicks.getStyle("").clone(),"");
        }
        if (oldMajorTicks.getStyle("mark") != null)
        {
            TrinityUtil.setStyleForSpecification(rootSpec, newMajorTicks, (StyleSpecification)oldMajorTicks.getStyle("mark").clone(),"mark");
        }
        if (oldMajorTicks.getStyle("tickFrame") != null)
        {
            TrinityUtil.setStyleForSpecification(rootSpec, newMajorTicks, (StyleSpecification)oldMajorTicks.getStyle("tickFrame").clone(),"tickFrame");
        }
        return newMajorTicks;
    }

    /**
     * Clones a LabelSpecification instance by adding prefix
     * @param axisSpec Spec to get prefix.
     * @return the new created label spec.
     */
    private LabelSpecification cloneLabelSpecification(AxisSpecification axisSpec)
    {
        LabelSpecification derivedLabel = new LabelSpecification();
        LabelSpecification baseAxisLabel = axisSpec.getLabel();
        if ( baseAxisLabel != null )
        {

            // derived axis label = derived from + axis label
            String labelPrefix = UILocale.getLabel("DerivedFrom");
            TextSpecification[] ts = baseAxisLabel.getTextSpecifications();
            if ( ts != null && ts.length > 0 )
            {
                labelPrefix += ts[0].getText();
            }

            // Add style and bold to derived axis label
            StyleSpecification bl_style = (StyleSpecification)baseAxisLabel.getStyle();
            if (bl_style != null )
            {
                StyleSpecification newStyle = new StyleSpecification();
                newStyle.setFontSize( bl_style.getFontSize() );
                newStyle.setFontFamily( bl_style.getFontFamily() );
                newStyle.setFontBold( new Boolean(true) );

                // Should add the new style spec to container first
                TrinityUtil.addToContainer(axisSpec, newStyle);

                derivedLabel.setStyle(newStyle);
            }
            derivedLabel.addText(labelPrefix);

        }
        return derivedLabel;
    }

    /**
     * Reutrn true if the axis spec can has derived axis.
     * @param info
     * @return true if the axis spec can has derived axis.
     */
    private boolean alowAddDerivedAxis(EditorInfo info, AxisSpecification baseAxisSpec)
    {
        boolean allowAdd = true;
        AbstractSpecification spec = (AbstractSpecification) baseAxisSpec.getParent();
        if (spec instanceof DimensionSpecification)
        {
            DimensionSpecification dimSpec = (DimensionSpecification) spec;
            AxisSpecification[] axisSpecs = dimSpec.getAxisSpecifications();
            if (axisSpecs != null && axisSpecs.length > 0)
            {
                Set positionSet = new HashSet();
                for (AxisSpecification axisSpec : axisSpecs)
                {
                    Boolean opposite = axisSpec.getOpposite();
                    if (opposite != null)
                    {
                        positionSet.add(opposite);
                    }
                    else
                    {
                        positionSet.add(Boolean.FALSE);
                    }
                }
                if (positionSet.size() > 1)
                {
                    allowAdd = false;
                }
            }
        }
        return allowAdd;
    }

    /**
     * Holds the axis ids to reselect after a toggle. Only the first id is used.
     */
    private Vector mDerivAxisToSelect = new Vector();
    private ChartEditorAction cachedAction = null;
    // Text to show menu item. 'Show derived axis'
    private String mStrShow = null;
    // Text to hide menu item. 'Hide derived axis'
    private String mStrHide = null;
    // Store the status of the next show or hide.
    private boolean mWantToShow = false;
}
