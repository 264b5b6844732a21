/*
 * Writes the chart's frame text labels into a template DOM. save walks every label in the
 * specification and asks the subclass's checkBundle which frame bundle the label's parent belongs
 * to. Labels whose parent is a LabelFrameSpecification and that get a non-null bundle become
 * "label" elements. Each one carries the text of the label's first text specification, plus its
 * style when the styles option is selected. It is appended under the addFrame command whose type
 * and count match the label's frame.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractSaveTextContent implements IBundleSave {

	public AbstractSaveTextContent() {
		super();
	}
	
	/**
	 * Does nothing by default
 	 */
	protected void removeTextFrame(Document domDoc) {}

	/**
	 * Determine whether it is in top, bottom, footnote, caption
	 */
	public abstract String checkBundle(VisualizationSpecification spec, String parentID);

	public void save(Document domDoc, VisualizationSpecification spec, TemplateInfo tinfo) {
		Element elemCurrentNode = domDoc.getDocumentElement();
		LabelSpecification[] labels = (LabelSpecification[]) spec.findDescendantsOfType(LabelSpecification.class);
		for(int i = 0; i < labels.length; i++){
			final LabelSpecification label = labels[i];
			String parentLabelTitle = label.getParent().getId();
			// checkBundle runs for every label, framed or not; a null result means the label
			// belongs to none of the subclass's bundles and is skipped.
			String textBundle = this.checkBundle(spec, parentLabelTitle);
			if(label.getParent() instanceof LabelFrameSpecification && textBundle != null){
				Element elem = domDoc.createElement("label");
				// Style is copied only when the template options ask for text formatting;
				// otherwise the label element holds text alone.
				if(tinfo.isStylesTextFormatSelected()){
					TemplateSaveHelper.importStyleElement(domDoc, label.getStyle(""), elem,"0");
				}
				
				final TextSpecification[] text = label.getTextSpecifications();
				// Only the first text specification's text is written; a label with none still
				// yields an empty label element.
				if(text.length > 0){
					Node textNode = domDoc.createTextNode(text[0].getText());
					elem.appendChild(textNode);
				}

				// Get current title position -- top, bottom or footnote
				LabelFrameSpecification parent = (LabelFrameSpecification)label.getParent();
				if(parent != null){
					// The frame's position among frames of this bundle type is written as the
					// count attribute, so labels in, say, the second footnote frame go under the
					// addFrame command with type footnote and count matching that position.
					int targetIndex = TemplateSaveHelper.determineFrameCount(parent, textBundle);
					Element cmd=TemplateSaveHelper.getTheCommandByAttribute(domDoc, "addFrame", "type", textBundle,"count",String.valueOf(targetIndex));
					cmd.appendChild(elem);
				}
			}
		}
	}
}
