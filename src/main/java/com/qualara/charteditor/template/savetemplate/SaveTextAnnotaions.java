/*
 * Writes one addAnchoredAnnotation command into the template document for each point guide in the
 * chart, placing each command ahead of the style section. Each command carries the guide's first
 * label text, optional text and frame styles, a styleOnly flag, and x and y anchor values that are
 * mapped through the axis variables of the first element found beside the guide.
 * setAvailableStatus works separately and marks text annotations as available when any spec named
 * "label" has a point guide as its parent.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves anchored text annotations.
 */
public class SaveTextAnnotaions implements IBundleSave{

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.charteditor.template.IBundleSave#save
	 */
	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo aTempInfo) {

		if (aTempInfo.isTextAnnotationSelected() || aTempInfo.isStylesTextFormatSelected() || aTempInfo.isStylesNonDataFillSelected()) {

			Element sourceElem = aDocument.getDocumentElement();

			PointGuideSpecification[] pointGuides = aSpec.findDescendantsOfType(PointGuideSpecification.class);
			for (int i = 0; i < pointGuides.length; i++) {
				Element annoElem = aDocument.createElement("addAnchoredAnnotation");
				// The command is placed in the document before its children and attributes are
				// added. DOM nodes are live, so everything appended afterwards still reaches the
				// saved output.
				TemplateSaveHelper.insertBeforeStyle(sourceElem, annoElem);
				
				PointGuideSpecification ponitGuide = pointGuides[i];

				LabelSpecification[] annoLabels = ponitGuide.getLabelSpecifications();
				// Only the first label is read, and below it only the first text. Any further
				// labels or texts on the guide are not saved.
				if (annoLabels.length > 0) { // only one label for an anchored annotation
					Element labelElem = aDocument.createElement("label");
					annoElem.appendChild(labelElem);

					TextSpecification[] texts = annoLabels[0].getTextSpecifications();
					if (texts.length > 0) { // only one text for an anchored annotation
						labelElem.appendChild(aDocument.createTextNode(texts[0].getText()));
					}

					if (aTempInfo.isStylesTextFormatSelected()) {
						TemplateSaveHelper.importStyleElement(aDocument, annoLabels[0].getStyle(""), labelElem, "0");
						
					}

					if (aTempInfo.isStylesNonDataFillSelected()) {
						TemplateSaveHelper.importStyleElement(aDocument, (StyleSpecification) annoLabels[0].getTextFrameStyle(), labelElem, "1");
						
					}
				}
				
				// For example, if text formatting is selected but text annotations are not, this
				// writes styleOnly="true".
				annoElem.setAttribute("styleOnly", aTempInfo.isTextAnnotationSelected() ? "false" : "true");

				/* anchor */
				ElementSpecification[] elements = ponitGuide.getParent().findDescendantsOfType(ElementSpecification.class);
				if (elements.length > 0) {
					DataValue xValue = ponitGuide.getX();
					if (xValue != null) {
						String xValueStr = xValue.toString();
						VariableSpecification varX = VariableUtil.getAxisVariableElement(elements[0], "x", true);
						if (varX != null) {
							Boolean xCtg = varX.getCategorical();
							if (xCtg) {
								String relabeledXValue = AxisUtil.relabeledValue(varX, xValueStr);
								// A relabeled value replaces the raw one only when it is
								// non-empty. For example, a categorical value "A" relabeled
								// "Alpha" is saved as x="Alpha", while an empty result keeps "A".
								if (relabeledXValue.length() > 0) {
									xValueStr = relabeledXValue;
								}
							}
							// The anchor attributes are written only when the guide has a value
							// and an axis variable is found. Otherwise neither x nor xcategorical
							// is set.
							annoElem.setAttribute("x", xValueStr);
							annoElem.setAttribute("xcategorical", xCtg.toString());
						}
					}
					
					DataValue yValue = ponitGuide.getY();
					if (yValue != null) {
						String yValueStr = yValue.toString();
						// As for x, the y variable is found through the axis lookup.
						VariableSpecification varY = VariableUtil.getAxisVariableElement(elements[0], "y", true);
						if (varY != null) {
							Boolean yCtg = varY.getCategorical();
							if (yCtg) {
								String relabeledYValue = AxisUtil.relabeledValue(varY, yValueStr);
								if (relabeledYValue.length() > 0) {
									yValueStr = relabeledYValue;
								}
							}
							annoElem.setAttribute("y", yValueStr);
							annoElem.setAttribute("ycategorical", yCtg.toString());
						}
					}
				}
			}

		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus
	 */
	public void setAvailableStatus(VisualizationSpecification fromSpec, TemplateInfo toInfo) {

		boolean existAvailable = false;

		VisSpecificationList pointLabels = TrinityUtil.getSpecsByName(fromSpec, "label");
		int nLabels = pointLabels.getLength();
		for (int i = 0; i < nLabels; i++) {
			// Every spec found by the name "label" is cast to LabelSpecification, and the search
			// stops at the first one whose parent is a point guide.
			if ( (((LabelSpecification) pointLabels.item(i)).getParent() instanceof PointGuideSpecification)) {
				existAvailable = true;
				break;
			}
		}
		toInfo.setHasTextAnnotation(existAvailable);
	}
}
