package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.LineSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * 
 * The Fit palette allows user to set properties of fit line.
 * 
 */
public class FitLinePalette extends Palette implements HelpFileMap {

	 static final String kElement = "element";
	 static final String kStatistic = "statistic";
	 static final String kType = "type";
	 static final String kLine = "line";
	 static final String kMethod = "method";
	 static final String kSmooth = "smooth";
	 static final String kRegion = "region";
	 //name of strings used for find spec in the FitLineModel;
	 static final String kModel = "model";
	 static final String kPolynomial = "polynomial";
	 static final String kDegree = "degree";
	 static final String kProportion = "proportion";
	 static final String kLoess = "loess";
	 static final String kKernel = "kernel";
	 static final String kConfidence = "confidence";
	 static final String kAlpha = "alpha";
	 static final String kPredictIndividuals = "predictIndividuals";
	 static final String kSpikes = "spikes";
	 static final String kIntercept = "interceptVal";
	 static final String kAttachLabel = "visible";

	public FitLinePalette(EditorInfo editorInformation, ActionListener listener)
	{
		// Seven is passed to both the palette and its view.
		super(7, 214,
				editorInformation, listener);
		setModel(new FitLineModel(editorInformation));
		setView(new FitLineView(7, listener));
		getView().setModel(getModel());
	}
	/**
	 * Apply chart attribute from hashmap to data item.
	 */


	public void apply() {

		HashMap data = getView().getNewData();
		// Nothing is applied and no chart is marked dirty when the view reports no changes.
		if (data == null || data.isEmpty())
			return;

		Enumeration e = getEditorInfo().getSelection().elements();

		FitLineModel model = (FitLineModel)getModel();

		VisualizationSpecification topSpec = editorInfo.getVisualizationSpecification();

		while(e.hasMoreElements()) {
			ISelectedItem selectedItem = (ISelectedItem) e.nextElement();

			// Each selected item is matched to its spec by name; items with no match are skipped.
			AbstractSpecification spec = (AbstractSpecification) topSpec.getSpecification(selectedItem.getName());
				// Process form fields using selectedItem as input.

			if(spec != null) {
				model.apply(data, spec , selectedItem);
			}
				// The chart is marked dirty for every selected item, even one whose spec was not
				// found.
				getEditorInfo().setChartDirt(true);
		}
	}

	/**
	 * Data to be reloaded.
	 */

	public void loadData() {
		getModel().loadData();
		((FitLineView) getView()).loadView();

		// Reloading from the model resets the modified state so the freshly loaded values count as
		// unchanged.
		setModifiedState(false);
	}

	/**
	 * @return pageTitle, String
	 */

	public String getTabTitle() {
		String pageTitle = UILocale.getLabel("FitPaletteTitle"); //$NON-NLS-1$

		return pageTitle;
	}

	/**
	 * check if the palette applies to this specification
	 */

	public boolean doesPaletteApply(ISelectedItem selectedItem,
			AbstractSpecification abstractSpecification, String subType) {

		boolean retVal = false;

		if (abstractSpecification instanceof LineSpecification) {
			LineSpecification lineSpec = (LineSpecification) abstractSpecification;

			// Only line elements that TrinityUtil recognises as fit lines get this palette.
			retVal = TrinityUtil.isFitLineElement(lineSpec);
		}

		return retVal;

	}

	/**
	 * Nothing to enable or disable on this palette.
	 */

	public void setEnableState() {
	}

	/**
	 * Return the help path for Fit Line palette.
	 * 
	 * @return help page id, String
	 */


	public String getDialogHelpID() {
		return "IDH_WEBHELP_FITLINE_PALETTE";
	}
}
