/*
 * Property palette for derived axes. It is offered only for scalar, non-date axis specifications
 * that carry transform parameters, and it moves their values between DerivedAxisPaletteModel and
 * DerivedAxisPaletteView. loadData fills the model from the stored attributes and then builds the
 * view from that model. apply first pulls the view's edits into the model and writes them into
 * every selected axis only if that step succeeds.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;

public class DerivedAxisPalette extends Palette implements Constants, HelpFileMap
{
    public DerivedAxisPalette(EditorInfo ei, ActionListener listener)
    {
        super(24, 209, ei, listener);

        setModel(new DerivedAxisPaletteModel(ei));
        setView(new DerivedAxisPaletteView(24, listener));
        // Runs after both setters so that getModel() returns the model created two lines above;
        // the first constructor argument, 24, is also handed to the view.
        getView().setModel(getModel());
    }

    public void apply()
    {
        if(isModified())
        {
            SelectionModel selection = (SelectionModel)getEditorInfo().getSelection();
            DerivedAxisPaletteModel model = (DerivedAxisPaletteModel)getModel();
            // A false result stops before any selected specification is touched, so the chart
            // stays unchanged and is not marked dirty.
            if(!( (DerivedAxisPaletteView)getView()).updateModelData())
            {
                return;
            }
            boolean updatedDeriveOptions = false;
            VisualizationSpecification specification = editorInfo.getVisualizationSpecification();
            for(Enumeration e = selection.elements();
                e.hasMoreElements();)
            {
                ISelectedItem selectedItem = (ISelectedItem)e.nextElement();
                String name = selectedItem.getName();
                AbstractSpecification spec = (AbstractSpecification)specification.getSpecification(name);
                // Selected items whose name resolves to a non-axis specification, or to null, are
                // skipped.
                if(spec instanceof AxisSpecification)
                {
                    model.apply(spec);
                    updatedDeriveOptions = true;
                }
            }
            // Set only when at least one axis was passed to the model, so a selection holding no
            // axes leaves the chart clean.
            if(updatedDeriveOptions)
            {
                getEditorInfo().setChartDirt(true);
            }
        }
    }
    
    public void loadData()
    {
            // load model
        ( (DerivedAxisPaletteModel)getModel()).loadData();
    
            // initialize the view with model data
        ( (DerivedAxisPaletteView)getView()).initComponents();
    
        // Cleared after loading so that the freshly shown values don't count as user edits.
        setModifiedState(false);
    }

    public void setEnableState()
    {
        // NOP
    }

    public String getTabTitle()
    {
        return UILocale.getLabel("DerivedAxisPaletteTab"); //$NON-NLS-1$
    }

    public String getDialogHelpID()
    {
        return "IDH_WEBHELP_DERIVED_PALETTE";
    }

    public boolean doesPaletteApply(ISelectedItem selectedItem,
        AbstractSpecification spec, String chartType)
    {
        boolean doesApply = false;
        if((spec != null) && (spec instanceof AxisSpecification))
        {
            AxisSpecification axisSpec = (AxisSpecification)spec;
            List parameters = axisSpec.getTransformParameters();
            // A null or empty parameter list rejects the axis before the scalar and date checks
            // run.
            boolean hasParams = (parameters != null) && (parameters.size() > 0);
            if(hasParams && AxisUtil.isScalarAxis(axisSpec) && !AxisUtil.isDateAxis(axisSpec, getEditorInfo()))
            {
                doesApply = true;
            }
        }
        return doesApply;
    }
}
