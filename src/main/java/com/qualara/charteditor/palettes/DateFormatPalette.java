package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * Palette for date formats on the selected chart items. It applies only to date scalar axes and to
 * labelings whose formats qualify.
 */
public class DateFormatPalette extends Palette {
	public DateFormatPalette(EditorInfo ei, ActionListener listener) {
		// The view is built with the same ID 33 below.
		super(33, 227, ei, listener);

		setModel(new DateFormatPaletteModel());
		setView(new DateFormatPaletteView(33, listener));

		getView().setModel(getModel());
		return;
	}

	// This Palette has no initial settings
	@Override
	public void initialize() {
		return;
	}

	@Override
	public void apply() {
		Enumeration selItems = editorInfo.getSelection().elements();

		DateFormatPaletteModel palModel = (DateFormatPaletteModel)getModel();
		ISelectedItem item;

		while (selItems.hasMoreElements()) {
			item = (ISelectedItem)selItems.nextElement();
			String name = item.getName();
			String part  = item.getItemPart();

			Specification spec = editorInfo.getVisualizationSpecification().getSpecification(name);

			// Each selected item is checked on its own. Items without a specification, or where
			// the palette does not apply, are skipped.
			if (spec != null && doesPaletteApply(item, (AbstractSpecification)spec, part)) {
				palModel.apply((AbstractSpecification)spec, item);
				editorInfo.setChartDirt(true);
			}
		}

		// Refreshes all palettes once after the loop, even if nothing was applied.
		editorInfo.getPaletteMgr().refreshPalettes();
		return;
	}

	@Override
	public void loadData() {
		PaletteModel palModel = getModel();
		palModel.loadData();

		DateFormatPaletteView palView = (DateFormatPaletteView)getView();
		palView.loadView();
		// Loading must not count as a user edit, so the modified flag is cleared after the view is
		// filled.
		setModifiedState(false);
		return;
	}

	@Override
	public String getTabTitle() {
		return UILocale.getLabel("DateFormatPaletteTitle");
	}

	// No need for setEnableState
	@Override
	public void setEnableState() {
		return;
	}

	@Override
	public boolean doesPaletteApply(ISelectedItem selItem,
									  AbstractSpecification spec,
									  String itemPart) {
		boolean applies = false;

		//
		// Check to see if the spec exists in the Viz Spec so that the palette applies.
		//
		if (spec instanceof AbstractVisualSpecification) {
		    // use the proximate axis to test for a date axis
		    AxisSpecification aspec = AxisUtil.getProximateAxisSpecification((AbstractVisualSpecification)spec);
            if (aspec != null && AxisUtil.isScalarAxis(aspec) && AxisUtil.isDateAxis(aspec, editorInfo)) {
                // A date axis qualifies only if it has a major tick child.
                applies = aspec.getMajorTickChild() != null;
            }

            // labeling parts depend on their label formats
            if (spec instanceof ElementSpecification) {
                if (itemPart.equals("Labeling")) {
                    // For labeling parts, this result replaces the axis-based result entirely,
                    // even if the axis check passed.
                    applies = doesPaletteApplyUponLabelings(selItem, (ElementSpecification) spec);
                }
            }
		}
		// date format does not apply to grid line selections
		if (applies && ("majorGridLines".equals(itemPart) || "minorGridLines".equals(itemPart))) {
		    applies = false;
		}

		//
		// No date format in SPLOM
		//
        if (applies && TrinityUtil.isSPLOMChart(TrinityUtil.getSelectedGraphSpec(editorInfo))) {
            applies = false;
        }

		return applies;
	}

	/**************************************************************************
     * <pre>
     * Return ands value, if a graph has multiple labeling and a specific labeling
     *   sub-part is taken, date format palette should be disabled
     * </pre>
     **************************************************************************
     */
	private boolean doesPaletteApplyUponLabelings(ISelectedItem item, ElementSpecification espec) {
	    int subIndex = item.getItemSubPartIndex();
	    // With no sub-part (-1), every labeling must qualify. With a sub-part, only the labeling
	    // at that index is checked.
	    boolean valid = (subIndex == -1);
	    VisSpecificationList labelSpecs = TrinityUtil.getSpecsByName(espec, "labeling");
	    for (int i = 0; i < labelSpecs.getLength(); ++i) {
	        LabelingSpecification labelSpec = (LabelingSpecification) labelSpecs.item(i);
	        VariableSpecification dataSpec = labelSpec.getVariable();
	        FormatSpecification formatSpec = labelSpec.getFormatChild();
            // Only an explicit Boolean.FALSE counts as continuous. A null categorical flag is
            // treated as not continuous.
            boolean isContinuous = (dataSpec.getCategorical() == Boolean.FALSE);
            boolean hasBaseFormat = (formatSpec != null && formatSpec.getBaseFormat() != null);
	        // Without a label format, the variable's display format decides whether a base format
	        // exists.
	        if (formatSpec == null) {
                FormatSpecification dataFormat = dataSpec.getDisplayFormatChild();
                hasBaseFormat = (dataFormat != null && dataFormat.getBaseFormat() != null);
            }
	        if (subIndex == -1) {
	            // If there are no labelings at all, valid stays true when subIndex is -1.
	            valid = (isContinuous && hasBaseFormat);
                // stop loop when it's invalid
	            if (!valid) { break; }
	        }

	        // positive only because valid had been initialized to false
	        // can be true when the sub index hits
	        else if (i == subIndex && isContinuous && hasBaseFormat) {
	            valid = true;
	            break;
	        }
	    }
	    return valid;
	}

	@Override
	public String getDialogHelpID() {
		return "IDH_WEBHELP_DATEFORMAT_PALETTE";
	}
}
