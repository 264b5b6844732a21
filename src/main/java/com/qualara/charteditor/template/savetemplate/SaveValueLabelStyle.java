/*
 * Saves the font and text style of the chart's first styled, element-owned value label as a style
 * child of the addDataLabels command, and reports whether any element-owned label exists.
 * cloneFontStyle turns the StyleSpecification into DOM attributes. It uses fixed fallbacks for
 * visibility, font style and weight, and a fixed padding. When the display option is not also
 * selected, the command is marked styleOnly=true.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Save Value Label Style
 */
public class SaveValueLabelStyle implements IBundleSave {
    public void save(Document doc, VisualizationSpecification spec, TemplateInfo info) {
        if (info.isValueLabelFontStyleSelected()) {
            Element command = TemplateSaveHelper.getTheCommandWith(doc, "addDataLabels", true);
            LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
            for (int i = 0; i < lt.length; i++) {
                LabelingSpecification objSpec = lt[i];
                if (objSpec.getParent() instanceof ElementSpecification && objSpec.getStyle() != null) {
                    StyleSpecification styleSpec = (StyleSpecification) objSpec.getStyle();
                    // The style element is built detached. It is appended, numbered 0, only when
                    // it carries attributes. Only the first qualifying label is used.
                    Element elStyle = cloneFontStyle(doc, styleSpec);
                    if (elStyle.getAttributes().getLength() > 0) {
                        elStyle.setAttribute("number", "0");
                        command.appendChild(elStyle);
                        if (command.getParentNode() == null) {
                            doc.getDocumentElement().appendChild(command);
                        }
                    }
                    break; //save only one Element
                }
            }

            //if display is not selected, styleOnly=true
            if (!info.isValueLabelDisplaySelected()) {
                // This runs after the loop whatever the loop found, so the flag is set on the
                // command even when no label qualified.
                command.setAttribute("styleOnly", "true");
            }
        }
    }

    ;

    //clone font style
    private Element cloneFontStyle(Document doc, StyleSpecification source) {
        // Builds a new, unattached style element, and the caller decides whether to attach it.
        Element target = doc.createElement("style");
        //hidden
        target.setAttribute("visible", !(source.getVisible() != null && source.getVisible().booleanValue() != true) ? "visible" : "hidden");
        if (source.getColor() != null) {
            target.setAttribute("color", ColorDecoder.getColorValue(source.getColor()));
        }
        if (source.getTextAngle() != null) {
            target.setAttribute("labelAngle", source.getTextAngle().toString());
        }
        if (source.getTextInside() != null) {
            target.setAttribute("labelInside", source.getTextInside().toString());
        }
        if (source.getTextAutoFit() != null) {
            target.setAttribute("text-fit", source.getTextAutoFit().toString());
        }


        if (source.getFontFamily() != null) {
            target.setAttribute("font-family", source.getFontFamily());
        }
        if (source.getFontSize() != null) {
            // Font size and stroke width are lengths, so they are turned into text by
            // StyleResolver rather than by toString.
            target.setAttribute("font-size", StyleResolver.lengthToString(source.getFontSize()));
        }
        // Only the Boolean.TRUE instance selects italic, and below, bold. Null or false write
        // "regular", so font-style and font-weight are always present on the result.
        if (source.getFontItalic() == Boolean.TRUE) {
            target.setAttribute("font-style", "italic");
        } else {
            target.setAttribute("font-style", "regular");
        }
        if (source.getFontBold() == Boolean.TRUE) {
            target.setAttribute("font-weight", "bold");
        } else {
            target.setAttribute("font-weight", "regular");
        }
        if (source.getStrokeWidth() != null) {
            target.setAttribute("stroke-width", StyleResolver.lengthToString(source.getStrokeWidth()));
        }
        if (source.getStrokeDecoration() != null) {
            target.setAttribute("stroke-decoration", source.getStrokeDecoration().toString());
        }
        // Padding is fixed at 2px for every saved style, whatever the source spec holds.
        target.setAttribute("padding", "2px");
        return target;
    }

    /**
     * The font style option is offered for any element-owned label, even one with no style,
     * although save needs a style to write anything.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo info) {
        boolean isAvailable = false;
        LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
        for (int i = 0; i < lt.length; i++) {
            LabelingSpecification ls = lt[i];
            if (ls.getParent() instanceof ElementSpecification) {
                isAvailable = true;
                break;
            }
        }
        info.setHasValueLabelFontStyle(isAvailable);
    }
}
