// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.Length;

/**
 * A style: CSS-like attributes (color, color2, opacity, font-size, stroke-width, symbol,
 * margin, padding, visibility, ...). Styles are kept at the top of the chart or inside a
 * container style (addStyle) and are referred to by id.
 */
public class StyleSpecification extends AbstractSpecification implements FrameStyle, LineStyle, TextStyle, SymbolStyle {
    public StyleSpecification() {
    }

    /** Keeps a style inside this (container) style. */
    public void addStyle(StyleSpecification style) {
        addChild(style);
    }

    // ---- colours and opacity ----

    public Color getColor() {
        return getColor("color");
    }

    public void setColor(Color color) {
        setColor("color", color);
    }

    /** Sets the colour and, when asked, the opacity from the colour's alpha. */
    public void setColor(Color color, boolean withOpacity) {
        setColor(color);
        if (withOpacity)
            setOpacity(color == null ? null : Float.valueOf(color.getAlpha() / 255f));
    }

    public Color getSecondaryColor() {
        return getColor("color2");
    }

    public void setSecondaryColor(Color color) {
        setColor("color2", color);
    }

    public void setSecondaryColor(Color color, boolean withOpacity) {
        setSecondaryColor(color);
        if (withOpacity)
            setSecondaryColorOpacity(color == null ? null : Float.valueOf(color.getAlpha() / 255f));
    }

    public Float getOpacity() {
        return getFloat("opacity");
    }

    public void setOpacity(Float opacity) {
        setString("opacity", opacity);
    }

    public Float getSecondaryOpacity() {
        return getFloat("opacity2");
    }

    public void setSecondaryColorOpacity(Float opacity) {
        setString("opacity2", opacity);
    }

    public Integer getPatternIndex() {
        return getInteger("pattern");
    }

    public void setPatternIndex(Integer index) {
        setString("pattern", index);
    }

    public Color getShadowColor() {
        return getColor("shadow-color");
    }

    public void setShadowColor(Color color) {
        setColor("shadow-color", color);
    }

    public Length getShadowDx() {
        return getLength("shadow-dx");
    }

    public void setShadowDx(Length dx) {
        setString("shadow-dx", dx);
    }

    public Length getShadowDy() {
        return getLength("shadow-dy");
    }

    public void setShadowDy(Length dy) {
        setString("shadow-dy", dy);
    }

    public Float getShadowOpacity() {
        return getFloat("shadow-opacity");
    }

    public void setShadowOpacity(Float opacity) {
        setString("shadow-opacity", opacity);
    }

    // ---- font ----

    public String getFontFamily() {
        return getString("font-family");
    }

    public void setFontFamily(String family) {
        setString("font-family", family);
    }

    /** The font size: a BoundedLength when it has bounds ("8pt[6pt,]"), else a Length. */
    public Length getFontSize() {
        String v = getString("font-size");
        return v == null ? null : BoundedLength.valueOf(v);
    }

    public void setFontSize(Length size) {
        setString("font-size", size);
    }

    /** "italic" or "regular". */
    public String getFontStyle() {
        return getString("font-style");
    }

    public Boolean getFontItalic() {
        String v = getString("font-style");
        return v == null ? null : Boolean.valueOf(v.equals("italic"));
    }

    public void setFontItalic(Boolean italic) {
        setString("font-style", italic == null ? null : italic.booleanValue() ? "italic" : "regular");
    }

    public FontWeightType getFontWeight() {
        return FontWeightType.get(getString("font-weight"));
    }

    public void setFontWeight(FontWeightType weight) {
        setString("font-weight", weight);
    }

    public Boolean getFontBold() {
        String v = getString("font-weight");
        return v == null ? null : Boolean.valueOf(v.equals(FontWeightType.BOLD.toString()));
    }

    public void setFontBold(Boolean bold) {
        setFontWeight(bold == null ? null : bold.booleanValue() ? FontWeightType.BOLD : FontWeightType.REGULAR);
    }

    // ---- text ----

    public Double getTextAngle() {
        return getDouble("labelAngle");
    }

    public void setTextAngle(Double angle) {
        setString("labelAngle", angle);
    }

    public LabelInsideType getTextInside() {
        return LabelInsideType.get(getString("labelInside"));
    }

    public void setTextInside(LabelInsideType inside) {
        setString("labelInside", inside);
    }

    public Boolean getTextAutoFit() {
        return getBoolean("text-fit");
    }

    public void setTextAutoFit(Boolean fit) {
        setString("text-fit", fit);
    }

    public TextAlignmentType getTextAlignment() {
        return TextAlignmentType.get(getString("textAlignment"));
    }

    public void setTextAlignment(TextAlignmentType alignment) {
        setString("textAlignment", alignment);
    }

    public RelativeLocationType getTextLocationHorizontal() {
        return RelativeLocationType.get(getString("labelLocationHorizontal"));
    }

    public void setTextLocationHorizontal(RelativeLocationType location) {
        setString("labelLocationHorizontal", location);
    }

    public RelativeLocationType getTextLocationVertical() {
        return RelativeLocationType.get(getString("labelLocationVertical"));
    }

    public void setTextLocationVertical(RelativeLocationType location) {
        setString("labelLocationVertical", location);
    }

    public Length getTextMaxAttachedWidth() {
        return getLength("text-max-attached-width");
    }

    public void setTextMaxAttachedWidth(Length width) {
        setString("text-max-attached-width", width);
    }

    // ---- stroke ----

    public Length getStrokeWidth() {
        return getLength("stroke-width");
    }

    public void setStrokeWidth(Length width) {
        setString("stroke-width", width);
    }

    /** The dash lengths, written "4pt,2pt". */
    public Length[] getStrokeDashing() {
        String v = getString("stroke-dasharray");
        if (v == null)
            return null;
        List<Length> dashes = new ArrayList<>();
        for (String s : v.split("[,\\s]+"))
            if (s.length() > 0)
                dashes.add(new Length(s));
        return dashes.toArray(new Length[0]);
    }

    public void setStrokeDashing(Length[] dashes) {
        if (dashes == null) {
            setString("stroke-dasharray", null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dashes.length; i++)
            sb.append(i > 0 ? "," : "").append(dashes[i]);
        setString("stroke-dasharray", sb.toString());
    }

    public StrokeCapType getStrokeCap() {
        return StrokeCapType.get(getString("stroke-linecap"));
    }

    public void setStrokeCap(StrokeCapType cap) {
        setString("stroke-linecap", cap);
    }

    public StrokeDecorationType getStrokeDecoration() {
        return StrokeDecorationType.get(getString("stroke-decoration"));
    }

    public void setStrokeDecoration(StrokeDecorationType decoration) {
        setString("stroke-decoration", decoration);
    }

    // ---- symbol ----

    public SymbolType getSymbol() {
        return SymbolType.get(getString("symbol"));
    }

    public void setSymbol(SymbolType symbol) {
        setString("symbol", symbol);
    }

    public Double getSymbolAngle() {
        return getDouble("glyph-angle");
    }

    public void setSymbolAngle(Double angle) {
        setString("glyph-angle", angle);
    }

    public Double getSymbolAspect() {
        return getDouble("glyph-aspect");
    }

    public void setSymbolAspect(Double aspect) {
        setString("glyph-aspect", aspect);
    }

    public Integer getSymbolSides() {
        return getInteger("glyph-sides");
    }

    public void setSymbolSides(Integer sides) {
        setString("glyph-sides", sides);
    }

    public Length getSize() {
        return getLength("size");
    }

    public void setSize(Length size) {
        setString("size", size);
    }

    // ---- box ----

    public Length getWidth() {
        return getLength("width");
    }

    public void setWidth(Length width) {
        setString("width", width);
    }

    public Length getBevelSize() {
        return getLength("bevel-size");
    }

    public void setBevelSize(Length size) {
        setString("bevel-size", size);
    }

    public Length getDepth() {
        return getLength("depth");
    }

    public void setDepth(Length depth) {
        setString("depth", depth);
    }

    public Boolean getDepthRelativeToWidth() {
        return getBoolean("depthRelativeToWidth");
    }

    public void setDepthRelativeToWidth(Boolean relative) {
        setString("depthRelativeToWidth", relative);
    }

    public Length getMargin() {
        return getLength("margin");
    }

    public void setMargin(Length margin) {
        setString("margin", margin);
    }

    public Length getMarginTop() {
        return getLength("margin-top");
    }

    public void setMarginTop(Length margin) {
        setString("margin-top", margin);
    }

    public Length getMarginBottom() {
        return getLength("margin-bottom");
    }

    public void setMarginBottom(Length margin) {
        setString("margin-bottom", margin);
    }

    public Length getMarginLeft() {
        return getLength("margin-left");
    }

    public void setMarginLeft(Length margin) {
        setString("margin-left", margin);
    }

    public Length getMarginRight() {
        return getLength("margin-right");
    }

    public void setMarginRight(Length margin) {
        setString("margin-right", margin);
    }

    /** The padding of all sides: its own, else that of the four sides when they are all the same. */
    public Length getPadding() {
        Length padding = getLength("padding"), left = getPaddingLeft();
        if (padding == null && left != null && left.equals(getPaddingRight()) && left.equals(getPaddingTop())
                && left.equals(getPaddingBottom()))
            return left;
        return padding;
    }

    public void setPadding(Length padding) {
        setString("padding", padding);
    }

    public Length getPaddingTop() {
        return getLength("padding-top");
    }

    public void setPaddingTop(Length padding) {
        setString("padding-top", padding);
    }

    public Length getPaddingBottom() {
        return getLength("padding-bottom");
    }

    public void setPaddingBottom(Length padding) {
        setString("padding-bottom", padding);
    }

    public Length getPaddingLeft() {
        return getLength("padding-left");
    }

    public void setPaddingLeft(Length padding) {
        setString("padding-left", padding);
    }

    public Length getPaddingRight() {
        return getLength("padding-right");
    }

    public void setPaddingRight(Length padding) {
        setString("padding-right", padding);
    }

    /** visibility="visible" or "hidden". */
    public Boolean getVisible() {
        String v = getString("visibility");
        return v == null ? null : Boolean.valueOf(!v.equals("hidden"));
    }

    public void setVisible(Boolean visible) {
        setString("visibility", visible == null ? null : visible.booleanValue() ? "visible" : "hidden");
    }

    private Float getFloat(String name) {
        String v = getString(name);
        return v == null ? null : Float.valueOf(v);
    }
}
