package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class NumberFormatPalette extends Palette {
    private final static String NUMBER_PALETTE_TAB = "NumberPaletteTab";

    public NumberFormatPalette(EditorInfo editorInfo, ActionListener listener) {
        // The id 23 passed here must match the one given to the view below.
        super(23, 207, editorInfo, listener);

        NumberFormatPaletteModel model =
            new NumberFormatPaletteModel(editorInfo);
        NumberFormatPaletteView view =
            new NumberFormatPaletteView(23, listener);
        view.setModel(model);
        setModel(model);
        setView(view);
    }

    public void apply() {
        // hashmap will contain the style data(flag) from UI. They are predfined style names;
        HashMap hashMap = getView().getNewData();
        // Nothing changed in the view, so no selected item is touched and no render is requested.
        if ((hashMap == null) || (hashMap.isEmpty())) {
            return;
        }

        NumberFormatPaletteModel model = (NumberFormatPaletteModel) getModel();
        EditorInfo editorInfo = getEditorInfo();

        // Each selected item is checked again, so a mixed selection updates only the items the
        // palette applies to.
        Enumeration selection = editorInfo.getSelection().elements();
        while (selection.hasMoreElements()) {
            ISelectedItem selectedItem = (ISelectedItem) selection.nextElement();
            String name = selectedItem.getName();
            String itemPart = selectedItem.getItemPart();
            AbstractSpecification spec =
                (AbstractSpecification) editorInfo.getVisualizationSpecification().getSpecification(name);
                
            if (doesPaletteApply(selectedItem, spec, itemPart)) {
                model.apply(hashMap, spec, selectedItem);
                // The user thought that the graph was modified, so let Vis
                // take appropriate action
                editorInfo.setRenderNeeded(true);
                // Set only when at least one item took the change.
                editorInfo.setChartDirt(true);
            }
        }
    }

    public void loadData() {
        getModel().loadData();
        getView().loadView();

        // When "apply" is disabled, it should be set as a default state.
        setModifiedState(false);
    }

    public String getTabTitle() {
        return UILocale.getLabel(NUMBER_PALETTE_TAB);
    }

    public boolean doesPaletteApply(
        ISelectedItem selectedItem,
        AbstractSpecification spec,
        String identifier) {
        if (spec == null) {
            return false;
        }
        
        // Grid lines share the axis specification, so the identifier is checked before the axis
        // test below would accept them.
        if ("majorGridLines".equalsIgnoreCase(identifier)) {
            return false;
        }
        
        if ("minorGridLines".equalsIgnoreCase(identifier)) {
            return false;
        }
        
        // Scatterplot-matrix charts never take this palette, whatever is selected.
        boolean isSPLOM = TrinityUtil.isSPLOMChart(
            TrinityUtil.getSelectedGraphSpec(getEditorInfo()));
        if (isSPLOM) {
            return false;
        }

        if (spec instanceof MajorTicksSpecification) {
            // Major ticks are judged by their parent axis, which this cast assumes is an
            // AxisSpecification.
            AxisSpecification axisSpec =
                (AxisSpecification) spec.getParent();
            return doesPaletteApplyToAxis(axisSpec);
        } else if (spec instanceof AxisSpecification) {
            AxisSpecification axisSpec = (AxisSpecification) spec;
            return doesPaletteApplyToAxis(axisSpec);
        } else if (spec instanceof ElementSpecification) {
            return doesPaletteApplyToElement(
                selectedItem,
                (ElementSpecification) spec,
                identifier);
        } else if (
            (spec instanceof LineGuideSpecification)
                && ("Labeling".equals(identifier))) {
            return doesPaletteApplyToLineGuide((LineGuideSpecification) spec);
        }
        return false;
    }

    public String getDialogHelpID() {
        return "IDH_WEBHELP_NUMBER_PALETTE";
    }

    /** Determines whether the palette can be enabled for axis */
    private boolean doesPaletteApplyToAxis(AxisSpecification spec) {
        if (!isScalarAxis(spec)) {
            return false;
        }
        // date axes and axes without major ticks don't apply
        if (AxisUtil.isDateAxis(spec, getEditorInfo()))
            return false;

        // A scalar, non-date axis still needs a major tick child to qualify.
        return spec.getMajorTickChild() != null;
    }

    
    /** Determines whether the scale line guide can be enabled */
    private boolean doesPaletteApplyToLineGuide(LineGuideSpecification spec) {
        boolean palleteApplies = false;

        // Only the first element in the whole chart is checked for the variable on each axis.
        ElementSpecification[] eleSpecArray =
            (ElementSpecification[]) spec.getTop().findDescendantsOfType(
                ElementSpecification.class);

        if (eleSpecArray.length > 0) {
            // find the x/y in line guide spec
            DataValue xDataValue = spec.getX();
            DataValue yDataValue = spec.getY();

            // find the scalevariable in element x
            if (xDataValue != null) {
                VariableSpecification xScaleVariable =
                    eleSpecArray[0].getX();

                if (xScaleVariable != null) {
                    Boolean xCategorical = xScaleVariable.getCategorical();
                    // palate should be enabled only if scale variable is true
                    if (xCategorical == Boolean.FALSE) {
                        palleteApplies = true;
                    }
                }
            }

            //  find the scalevariable in element y
            if (yDataValue != null) {
                VariableSpecification yScaleVariable =
                    eleSpecArray[0].getY();
                if (yScaleVariable != null) {
                    Boolean yCategorical = yScaleVariable.getCategorical();
                    // palate should be enabled if any scale variable is true
                    // in either x or y
                    if (yCategorical == Boolean.FALSE) {
                        palleteApplies = true;
                    }
                }
            }
        }
        return palleteApplies;
    }

    /** Determines whether the palette can be enabled for an element */
    private boolean doesPaletteApplyToElement(
        ISelectedItem selItem,
        ElementSpecification spec,
        String identifier) {
        // if selected item is not a label, don't apply
        if (!(identifier.equals("Labeling"))) {
            return false;
        }

        LabelingSpecification[] labelSpecList =
            (LabelingSpecification[]) spec.findDescendantsOfType(
                LabelingSpecification.class);
        int count = selItem.getItemSubPartIndex();
        // -1 means the whole element is selected, so every label must qualify; with no labels the
        // result is true.
        if (count == -1) {
            // traverse thorugh list. enable only if all labels are scalar
            for (int i = 0; i < labelSpecList.length; i++) {
                if (!doesPaletteAppyToLabeling(labelSpecList[i])) {
                    return false;
                }
            }
            return true;

        } else {
            // The subpart index must be in range for the label list, or
            // ArrayIndexOutOfBoundsException follows.
            return doesPaletteAppyToLabeling(labelSpecList[count]);
        }
    }

    private boolean doesPaletteAppyToLabeling(LabelingSpecification spec) {
        boolean scalar = false;

		// If count statistic, then the data format palette should be 
		// enabled, and should behave as if it is scalar.
		if (hasCountStatistic(spec)) {
			// A count result is always numeric, so it qualifies even when the labelled variable is
			// categorical.
			return true;
		}
		
        VariableSpecification labelVariable = spec.getVariable();

        boolean isDerivedWithSummaryChild =
            (labelVariable instanceof DerivedVariableSpecification)
                && (spec.getSummaryChild() != null);

        scalar = isScalar(labelVariable);
		
        return (scalar || isDerivedWithSummaryChild);
    }

	/**
	 * Returns whether or not there is a count statistic attached to the labeling specification.
	 */
	private boolean hasCountStatistic(LabelingSpecification spec) {
		SummaryStatisticSpecification summary = spec.getSummaryChild();
		if (summary == null) {
			return false;
		}
		
		SummaryType type = summary.getMethod();
		return SummaryType.COUNT.equals(type);
	}

    private boolean isScalar(VariableSpecification labelVariable) {
        Boolean labelVariableCategorical = labelVariable.getCategorical();
        // Only an explicit false counts as scalar; a null flag counts as not scalar.
        return Boolean.FALSE.equals(labelVariableCategorical);
    }
}
