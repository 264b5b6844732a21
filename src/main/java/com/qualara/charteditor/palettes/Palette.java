package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.IPalette;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import java.awt.event.ActionListener;
import java.util.Arrays;

/**
 * Palette is the parent of all the palettes in the editor.
 * Each palette has its own id, help id and tab title, and ties a PaletteModel to a PaletteView.
 */

public abstract class Palette implements IPalette {

    /**
     * Palette ids. Most are consecutive; 9 is not used, and chart size is -1.
     */
    public final static int CHART_SIZE_PALETTE              = -1;
    public final static int THREED_ROTATION_PALETTE         =  0;
    public final static int ABBC_COLOR_PALETTE              =  1;
    public final static int AXIS_OPTIONS_PALETTE            =  2;
    public final static int BAR_OPTIONS_PALETTE             =  3;
    public final static int BOX_OPTIONS_PALETTE             =  4;
    public final static int CATEGORIES_PALETTE              =  5;
    public final static int CHART_OPTIONS_PALETTE           =  6;
    public final static int FIT_LINE_PALETTE                =  7;
    public final static int HISTOGRAM_OPTIONS_PALETTE       =  8;
    public final static int INTERVAL_PALETTE                =  10;
    public final static int LINE_COLOR_PALETTE              =  11;
    public final static int LINE_OPTIONS_PALETTE            =  12;
    public final static int MARKER_STYLE_PALETTE            =  13;
    public final static int SCATTER_MATRIX_PALETTE          =  14;
    public final static int PIE_OPTIONS_PALETTE             =  15;
    public final static int SCALE_PALETTE                   =  16;
    public final static int SCALE_3D_OPTIONS_PALETTE        =  17;
    public final static int SCATTER_OPTIONS_PALETTE         =  18;
    public final static int SLICE_STYLE_PALETTE             =  19;
    public final static int SUNFLOWER_PALETTE               =  20;
    public final static int TEXT_STYLE_PALETTE              =  21;
    public final static int TICK_PALETTE                    =  22;
    public final static int NUMBER_PALETTE                  =  23;
    public final static int DERIVED_AXIS_PALETTE            =  24;
    public final static int INTERPOLATION_PALETTE           =  25;
    public final static int PIEOPTION_PALETTE               =  26;
    public final static int REFERENCELINE_PALETTE           =  27;
    public final static int ANNOTATION_PALETTE              =  28;
    public final static int DATALABELS_PALETTE              =  29;
    public final static int LINEOPTIONS_PALETTE             =  30;
    public final static int DEPTH_ANGLE_BAR_PALETTE         =  31;
    public final static int THREED_ROTATE_PALETTE           =  32;
    public final static int DATEFORMAT_PALETTE              =  33;
    public final static int SPIKES_PALETTE                  =  34;
    public final static int DEPTH_ANGLE_PIE_PALETTE         =  35;
    public final static int GRID_LINE_PALETTE               =  36;
    public final static int PANEL_PALETTE                   =  37;
    public final static int EQUATION_PALETTE                =  38;
    public final static int DOTOPTIONS_PALETTE              =  39;
    public final static int DIAGONAL_PALETTE                =  40;
    public final static int TEXT_LAYOUT_PALETTE             =  41;
    public final static int UNIFIED_VARIABLE_PALETTE        =  42;
    public final static int DISTRIBUTION_PALETTE            =  43;

    // View. A PaletteView showing the fields available on the Pallette.
    PaletteView view = null;

    // Model. The PaletteModel holding the palette's data.
    PaletteModel model = null;

    // Listener notified when the palette is applied.
    ActionListener applyListener = null;

    int id = -1; // see prior listing for values
    int helpID = -1;
    EditorInfo editorInfo;

    public Palette(int id, int helpID, EditorInfo anEditorInfo, ActionListener listener) {
        this.id = id;
        this.helpID = helpID;
        this.editorInfo = anEditorInfo;
        this.applyListener = listener;
    }

    public void setModel(PaletteModel model) {
        this.model = model;
    }

    public PaletteModel getModel() {
        return model;
    }

    public void setView(PaletteView view) {
        this.view = view;
    }

    public PaletteView getView() {
        return view;
    }

    /**
     * The modified state is held in the model, which must be set. The view is told too when one
     * exists, so it can clear its dirty flags.
     */
    protected void setModifiedState(boolean state) {
        getModel().setModified(state);
        if (this.view != null)
            this.view.setModifiedState(state);
    }

    /**
     * This reads the model, so a model must be set before calling it.
     */
    public final boolean isModified() {
        return getModel().isModified();
    }

    public int getPaletteID() {
        return this.id;
    }

    public int getHelpID() {
        return this.helpID;
    }

    public String getDialogHelpID() {
        return null;
    }

    public EditorInfo getEditorInfo() {
        return this.editorInfo;
    }

    // Checks whether the palette is valid to apply
    public boolean isValidPalette() {
        // This needs a view to be set, or it throws a NullPointerException.
        return this.view.isValidPalette();
    }

    public void release() {
        if (model != null)
            model.release();
        if (view != null)
            view.release();
    }

    public void initialize() {
    }

    // Apply the model back to the spec
    public abstract void apply();

    // Called to grab the data from the spec and update the view
    public void loadData() {
        // The order matters: load the model from the spec, fill the view from the model, then mark
        // everything unmodified. The last step clears the dirty flags set while the view was being
        // filled.
        getModel().loadData();
        getView().loadView();
        setModifiedState(false);
    }

    public abstract String getTabTitle();

    public void setEnableState() {
    }

    /**
     * Evaluate whether this palette can and should be selected for use, based on the type parameter
     * if it is not null, and the specification document
     * @param selection  a selection record for a graph element
     * @param matchObject an object to match exactly if the selection object's match object is not exact
     * @param type a string matching up with the selection object's type
     * @return true if this palette can and should be used
     */
    public abstract boolean doesPaletteApply(ISelectedItem selection,
                                             AbstractSpecification matchObject, String type);

    // Looks at the dimension's domain spec, the axis variable, and failing those
    // the enclosing elements' coordinates.
    protected boolean isScalarAxis(AxisSpecification axisSpecification) {
        if (axisSpecification == null)
            return false;

        // check for SPLOM
        GraphSpecification gspec =
                TrinityUtil.getSelectedGraphSpec(this.editorInfo);

        if (TrinityUtil.isSPLOMChart(gspec))
            return true; // cheat (not applicable)

        AbstractSpecification domain = null;
        // This starts as false. A domain that gives no categorical answer therefore counts as
        // scalar only if it reports false outright. A null result leaves the value null, and the
        // method then returns false.
        Boolean categorical = false;
        DimensionSpecification dimensionSpecification = null;

        if (axisSpecification.getParent() instanceof DimensionSpecification) {
            dimensionSpecification =
                    (DimensionSpecification)axisSpecification.getParent();
            domain = dimensionSpecification.getDomain();
        }

        if (domain != null) {
            if (domain instanceof DomainSpecification)
                categorical = ((DomainSpecification)domain).getCategorical();
            else if (domain instanceof VariableSpecification)
                categorical =
                        ((VariableSpecification)domain).getCategorical();

            // Boolean.FALSE.equals handles a null categorical value, returning false instead of
            // throwing.
            return Boolean.FALSE.equals(categorical);
        } else {
            VariableSpecification variableSpecification =
                AxisUtil.variableForAxis(axisSpecification);
            if (variableSpecification != null) {
                // A null categorical value counts as not scalar, as in the domain branch.
                return Boolean.FALSE.equals(variableSpecification.getCategorical());
            } else {
                // the picture is trickier when we're drawing the inside of the picture
                ElementSpecification[] elementSpecifications =
                    (ElementSpecification[])gspec.findDescendantsOfType(ElementSpecification.class);
                // When the graph has exactly one coordinate system, elements with no coordinates
                // of their own count as using it.
                boolean shouldCareAboutCoords = gspec.getCoordinatesSpecifications().length == 1;
                
                for (int idx = 0; idx < elementSpecifications.length; idx++) {
                    if ((shouldCareAboutCoords && elementSpecifications[idx].getCoordinates() == null) ||
                        (dimensionSpecification != null &&
                         elementSpecifications[idx].getCoordinates() == dimensionSpecification.getParent())) {
                        VariableSpecification vspec =
                            findVariableForDimension(elementSpecifications[idx], dimensionSpecification);

                        if (vspec != null) {
                            return Boolean.FALSE.equals(vspec.getCategorical());
                        } else {
                            // we have an element AND it's an interval BUT it has a BinStatistic, then this is a histogram and the result is numeric
                            if ((elementSpecifications[idx] instanceof IntervalSpecification) &&
                                elementSpecifications[idx].getStatistics().length > 1) {
                                // this is probably a histogram.  if this is the case, then it's not categorical.
                                // if not, then it is categorical.
                                BinStatisticSpecification[] binStatisticsSpecifications =
                                    (BinStatisticSpecification[])elementSpecifications[idx].findDescendantsOfType(BinStatisticSpecification.class);
                                SummaryStatisticSpecification[] summaryStatisticSpecifications =
                                    (SummaryStatisticSpecification[])elementSpecifications[idx].findDescendantsOfType(SummaryStatisticSpecification.class);
                                return (binStatisticsSpecifications.length > 0 &&
                                        summaryStatisticSpecifications.length > 0);
                            }
                        }
                    }
                }

                // no variable spec was found; deem the axis not scalar
                return false;
            }
        }
    }

    /**
     * Chooses the element's x, y or z variable by the dimension's position among its sibling
     * dimensions. A position above 2, or a dimension not in the list (position -1), gives null.
     */
    private VariableSpecification findVariableForDimension(ElementSpecification element,
                                                           DimensionSpecification specification) {
        VariableSpecification vspec = null;
        
        if (specification == null)
            return vspec;

        // The parent of the dimension is assumed to be a CoordinatesSpecification. Any other
        // parent throws ClassCastException.
        CoordinatesSpecification cspecs = (CoordinatesSpecification)specification.getParent();
        final int coordIndex = Arrays.asList(cspecs.getDimensionSpecifications()).indexOf(specification);

        switch (coordIndex) {
            case 0:
                vspec = element.getX();
                break;
            case 1:
                vspec = element.getY();
                break;
            case 2:
                vspec = element.getZ();
                break;
        }

        return vspec;
    }

}   // end class Palette
