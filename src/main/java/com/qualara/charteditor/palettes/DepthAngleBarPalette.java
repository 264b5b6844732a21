/*
 * Palette that edits depth and angle for bar elements by pairing a DepthAngleBarPaletteModel with
 * its view. It applies the model to each selected element specification and offers itself only for
 * certain object types outside 3-D charts.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * Depth and angle palette manager for bar elements.
 */
public class DepthAngleBarPalette extends Palette implements Constants , HelpFileMap {

    public DepthAngleBarPalette( EditorInfo editorInfo, ActionListener actionListener) {
        // The same 31 goes to the superclass and to the view, and the view receives the model only
        // after both have been created.
        super( 31, 225, editorInfo, actionListener);

        setModel( new DepthAngleBarPaletteModel( editorInfo));
        setView( new DepthAngleBarPaletteView( 31, actionListener));
        getView().setModel( getModel());
    }

    /**
     * Apply options to the graph specification.
    */
    @Override
    public void apply() {
        // nothing's changed
        if (getView().getNewData() == null)
            return;

        // update the selected elements
        Enumeration e = editorInfo.getSelection().elements();
        // Each selected item's specification is looked up by its name in the chart specification.
        DepthAngleBarPaletteModel model = (DepthAngleBarPaletteModel)getModel();

        while (e.hasMoreElements()) {
            String specName = ((ISelectedItem)e.nextElement()).getName();
            AbstractSpecification spec =
                (AbstractSpecification)editorInfo.getVisualizationSpecification().getSpecification( specName);

            // Specs that are not elements are skipped; the chart is marked dirty whenever
            // model.apply returns true for any element.
            if( spec instanceof ElementSpecification && model.apply( spec))
                editorInfo.setChartDirt(true);
        }
    }

    /**
     * Load the data.
    */
    @Override
    public void loadData() {
        ((DepthAngleBarPaletteModel)super.getModel()).loadData();
        ((DepthAngleBarPaletteView)super.getView()).initComponents();

        setModifiedState( false); // modification state cleared here
    }

    @Override
    public String getTabTitle() {
        return UILocale.getLabel( "DepthPaletteTitle");
    }

	/**
	 * Establish enable/disable states.
	 */
	@Override
	public void setEnableState() {
	}

    /**
     * Determines whether this palette applies to the selected item.
     */
    @Override
    public boolean doesPaletteApply( ISelectedItem selected, AbstractSpecification spec, String type)
    {
        // only certain element object types are supported
        boolean result = false;

        if( spec != null)
        {
            // Only object types 5, 22 and 34 from the item's style resolver qualify, and these are
            // still refused when the selected graph is a 3-D chart; a null spec always gives
            // false.
            int objectType = selected.getStyleResolver( spec.getTop()).getObjectType();
            if( objectType == 5 ||
                objectType == 22 ||
                objectType == 34)
                result = true;

            if( result) // not supported in 3-D charts
            {
                GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec( editorInfo);
                if( graphSpec != null && TrinityUtil.is3DChart( graphSpec))
                    result = false;
            }
        }
        return result;
    }

    @Override
    public String getDialogHelpID() {
        return "IDH_WEBHELP_DEPTHANGLE_BAR_PALETTE";
    }
}
