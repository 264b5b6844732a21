/*
 * Defines the 3D rotation palette tab, which applies only to items inside the data frame of a 3D
 * graph. The constructor links a ThreeDRotatePaletteModel and view. loadData has the model load
 * and the view redraw, then clears the modified state. apply hands the view's two sets of dirty
 * bits to the model and marks the chart dirty.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;

import java.awt.event.ActionListener;

public class ThreeDRotatePalette extends Palette {

	public ThreeDRotatePalette(EditorInfo editorInfo, ActionListener listener) {
		super(32, 226, editorInfo, listener);
		
		setModel(new ThreeDRotatePaletteModel());
		setView(new ThreeDRotatePaletteView(32, listener));
		
		getView().setModel(getModel());
	}
	
	public void apply() {
		ThreeDRotatePaletteModel model = (ThreeDRotatePaletteModel)getModel();
		ThreeDRotatePaletteView view = (ThreeDRotatePaletteView)getView();
		// Unlike loadData, apply does not check the modified state, so every call marks the chart
		// dirty.
		model.apply(view.getADDirtyBits(), view.getVisDirtyBits());
		editorInfo.setChartDirt(true);
	}

	public void loadData() {
		((ThreeDRotatePaletteModel)getModel()).loadData();
		((ThreeDRotatePaletteView)getView()).loadView();
		
		setModifiedState(false);
	}
	
	public String getTabTitle() {
		return UILocale.getLabel("3DRotatePaletteTitle");
	}
	
	public void setEnableState() {
	}
			
	public boolean doesPaletteApply(ISelectedItem selInfo, AbstractSpecification spec, String parentNodeType) {
		boolean applies = false;
		if(spec != null) {
			// Walks up from the selected spec to its enclosing "graph" spec, which is what the 3D
			// tests examine.
			GraphSpecification topSpec = (GraphSpecification)TrinityUtil.getParentSpecWithTagName(spec, 
					"graph");
			// Either is3DChart overload passing is enough, but the selected spec must also lie
			// within the data frame.
			applies = (TrinityUtil.is3DChart(topSpec) || TrinityUtil.is3DChart(topSpec, false)) && TrinityUtil.isWithinDataFrame(spec);
		}	
		return applies;
	}
	
	public String getDialogHelpID() {
		return "IDH_WEBHELP_3DROTATE_PALETTE";
	}
}
