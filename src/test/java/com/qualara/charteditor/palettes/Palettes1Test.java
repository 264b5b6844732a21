/*
 * Tests for palettes of the properties window, each driven on a sample chart through
 * Palettes1Support. The support's click selects the served item and palette returns the palette by
 * id. edt runs a supplier on the event thread and returns its value, and press and type simulate
 * user input. After Apply, the tests read results as style attributes, specification attributes or
 * drawn item info; most then undo and check the original value returns. Private view fields are
 * reached by name through Palettes2Support.field.
 */
package com.qualara.charteditor.palettes;

import static com.qualara.charteditor.palettes.Palettes1Support.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

import com.qualara.charteditor.component.FloatComboBox;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import org.junit.After;
import org.junit.Test;

/**
 * Palettes of the properties window, each on a sample chart: the item it serves is clicked, its
 * tab shows the chart's value, a value changed in the tab and Apply change the specification and
 * the drawn chart, and undo takes it back.
 */
public class Palettes1Test {
    private Palettes1Support s;

    @After
    public void tearDown() throws Exception {
        if (s != null)
            s.dispose();
    }

    @Test
    public void colorPaletteFillsTheGraphFrame() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("graph");
        ColorPalette p = s.palette(Palette.ABBC_COLOR_PALETTE);
        ColorPaletteView v = (ColorPaletteView) p.getView();
        // The fill radio button's background shows the current fill, the frame's #f4f4f4.
        assertEquals(new Color(0xf4f4f4), edt(() -> v.getFillRadioButton().getBackground()));
        javax.swing.JToggleButton well = s.manager.getColorWellPanel().getColorWellButtons()[0];
        // Pressing a well sets the fill radio's background to that well's colour; the first well
        // applies as black, as the assertions below expect.
        Palettes1Support.press(well);
        assertEquals(well.getBackground(), v.getFillRadioButton().getBackground());
        s.apply();
        assertEquals("#000000", s.style("graph", "color").toLowerCase());
        assertEquals(Color.black, s.drawn("graph")[0].get(ItemInfo.FOREGROUND_COLOR_KEY));
        s.undo();
        assertEquals("#f4f4f4", s.style("graph", "color").toLowerCase());
    }

    @Test
    public void colorPaletteFillsTheSelectedGroup() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("bars");
        // Two clicks are needed so the colour change targets only the North group.
        s.click("bars"); // the second click selects the bar's group, North
        ColorPalette p = s.palette(Palette.ABBC_COLOR_PALETTE);
        ColorPaletteView v = (ColorPaletteView) p.getView();
        Color blue = new Color(0x3e58ac);
        assertEquals(blue, edt(() -> v.getFillRadioButton().getBackground()));
        javax.swing.JToggleButton well = s.manager.getColorWellPanel().getColorWellButtons()[5];
        Color picked = well.getBackground();
        Palettes1Support.press(well);
        s.apply();
        // Only bars whose first aesthetic value is North take the picked colour; the others keep
        // green 0x2eb848 both after Apply and after undo.
        for (ItemInfo bar : s.drawn("bars"))
            assertEquals(((String[]) bar.get(ItemInfo.AESTHETICS_KEY))[0].equals("North") ? picked : new Color(0x2eb848),
                    bar.get(ItemInfo.FOREGROUND_COLOR_KEY));
        s.undo();
        for (ItemInfo bar : s.drawn("bars"))
            assertEquals(((String[]) bar.get(ItemInfo.AESTHETICS_KEY))[0].equals("North") ? blue : new Color(0x2eb848),
                    bar.get(ItemInfo.FOREGROUND_COLOR_KEY));
    }

    @Test
    public void textPaletteSetsTheTitleFontSize() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("title");
        TextPalette p = s.palette(Palette.TEXT_STYLE_PALETTE);
        FloatComboBox size = Palettes2Support.field(p.getView(), "mSizeComboBox");
        // The title starts at size 14.
        assertEquals("14", edt(() -> size.getSelectedString()));
        edt(() -> { size.setSelectedItem("20"); return null; });
        s.apply();
        // Only the prefix of the stored font-size is checked, while the drawn font must be exactly
        // 20.
        assertTrue(s.style("title_label", "font-size").startsWith("20pt"));
        assertEquals(20, ((java.awt.Font) s.drawn("title_label")[0].get(ItemInfo.FONT_KEY)).getSize());
        s.undo();
        assertEquals("14pt", s.style("title_label", "font-size"));
    }

    @Test
    public void numberFormatPaletteSetsTheDecimals() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        NumberFormatPalette p = s.palette(Palette.NUMBER_PALETTE);
        javax.swing.JTextField decimals = Palettes2Support.field(p.getView(), "decimalsText");
        Palettes1Support.type(decimals, "2");
        s.apply();
        // Apply adds a child under the sales variable that holds minimumFractionDigits; undo
        // removes it, leaving no children.
        assertEquals("2", ((AbstractSpecification) s.spec("sales").getChildren()[0]).getAttribute("minimumFractionDigits"));
        s.undo();
        assertEquals(0, s.spec("sales").getChildren().length);
    }

    @Test
    public void barOptionsPaletteSetsTheBarWidth() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("bars");
        BarOptionsPalette p = s.palette(Palette.BAR_OPTIONS_PALETTE);
        javax.swing.JTextField width = Palettes2Support.field(p.getView(), "barWidthPercent");
        // Bars start at 100 percent width and have no width style until one is applied.
        assertEquals("100", width.getText());
        Palettes1Support.type(width, "40");
        s.apply();
        assertEquals("40%", s.style("bars", "width"));
        s.undo();
        assertEquals(null, s.style("bars", "width"));
    }

    @Test
    public void scalePaletteSetsTheAxisMinimum() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        ScalePalette p = s.palette(Palette.SCALE_PALETTE);
        javax.swing.JCheckBox[] auto = Palettes2Support.field(p.getView(), "autoCheckBoxs");
        javax.swing.text.JTextComponent[] custom = Palettes2Support.field(p.getView(), "customTextFields");
        // auto[0] is the minimum's automatic checkbox; unticking it lets custom[0] take the typed
        // minimum of 20.
        assertTrue(auto[0].isSelected());
        Palettes1Support.press(auto[0]);
        Palettes1Support.type(custom[0], "20");
        s.apply();
        assertEquals("20", s.drawn("y_axis")[0].get(ItemInfo.SCALE_MINIMUM_KEY));
        // the bars below the new minimum (18, 12) are cut to the data area
        Rectangle2D area = ((java.awt.Shape[]) s.drawn("coordinates")[0].get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
        // No bar may extend past the bottom of the data area, within a 1e-6 tolerance for
        // floating-point bounds.
        for (ItemInfo bar : s.drawn("bars"))
            assertTrue(((java.awt.Shape[]) bar.get(ItemInfo.SHAPE_KEY))[0].getBounds2D().getMaxY() <= area.getMaxY() + 1e-6);
        s.undo();
        assertEquals(null, s.spec("y_dimension").getAttribute("domain"));
    }

    @Test
    public void colorPalettePatternsTheBars() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("bars");
        ColorPalette p = s.palette(Palette.ABBC_COLOR_PALETTE);
        com.qualara.charteditor.component.PatternPickerCombo pattern = Palettes2Support.field(p.getView(), "patternCombo");
        // Pattern index 2 is stored as the string "2".
        edt(() -> { pattern.setSelectedIndex(2); return null; });
        s.apply();
        assertEquals("2", s.style("bars", "pattern"));
        // the bar is drawn in its fill and the pattern's lines in its outline colour (#404040)
        Rectangle2D bar = ((java.awt.Shape[]) s.drawn("bars")[0].get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
        java.awt.image.BufferedImage image = edt(() -> s.info.getVisualization().makeImage());
        java.util.Set<Integer> inside = new java.util.HashSet<>();
        // The scan keeps 3 pixels inside each edge to stay clear of the bar's outline, and masks
        // off alpha so colours compare as plain RGB.
        for (int y = (int) bar.getMinY() + 3; y < bar.getMaxY() - 3; y++)
            for (int x = (int) bar.getMinX() + 3; x < bar.getMaxX() - 3; x++)
                inside.add(image.getRGB(x, y) & 0xffffff);
        // Both the pattern line colour and the bar's fill must appear inside the bar.
        assertTrue(inside.toString(), inside.contains(0x404040) && inside.contains(0x3e58ac));
        s.undo();
        assertEquals(null, s.style("bars", "pattern"));
    }

    @Test
    public void linesPaletteSetsTheAxisLineWeight() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        LinesPalette p = s.palette(Palette.LINE_COLOR_PALETTE);
        FloatComboBox weight = Palettes2Support.field(p.getView(), "fWeightComboBox");
        edt(() -> { weight.setSelectedItem("3"); return null; });
        s.apply();
        // A weight of 3 is stored as "3pt", and undo removes the attribute altogether.
        assertEquals("3pt", s.style("y_axis", "stroke-width"));
        s.undo();
        assertEquals(null, s.style("y_axis", "stroke-width"));
    }

    @Test
    public void markerPaletteSetsTheMarkerSize() throws Exception {
        s = new Palettes1Support("scatter.xml");
        s.click("points");
        MarkerPalette p = s.palette(Palette.MARKER_STYLE_PALETTE);
        FloatComboBox size = Palettes2Support.field(p.getView(), "fSizeCombobox");
        // Markers start at 8 and store as "12pt" after the change.
        assertEquals("8", edt(() -> size.getSelectedString()));
        edt(() -> { size.setSelectedItem("12"); return null; });
        s.apply();
        assertEquals("12pt", s.style("points", "size"));
        s.undo();
        assertEquals("8pt", s.style("points", "size"));
    }

    @Test
    public void tickPaletteHidesTheMajorTicks() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        TickPalette p = s.palette(Palette.TICK_PALETTE);
        javax.swing.JCheckBox[] ticks = Palettes2Support.field(p.getView(), "mTickCheckBoxs");
        assertTrue(ticks[0].isSelected());
        // Hiding major ticks stores a markStyle reference on the ticks; the referenced style
        // carries visibility hidden, and undo removes the reference.
        edt(() -> { ticks[0].doClick(); return null; });
        s.apply();
        String mark = s.spec("y_major_ticks").getAttribute("markStyle");
        assertEquals("hidden", ((AbstractSpecification) s.info.getVisualizationSpecification().getSpecification(mark)).getAttribute("visibility"));
        s.undo();
        assertEquals(null, s.spec("y_major_ticks").getAttribute("markStyle"));
    }

    @Test
    public void colorWellEditIsOffWhileTheColourIsInNoWell() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("graph");
        s.palette(Palette.ABBC_COLOR_PALETTE);
        // the frame's #f4f4f4 is in no well, so no well is selected for Edit to change
        assertEquals(false, edt(() -> s.manager.getColorWellPanel().getColorEditButton().isEnabled()));
    }

    @Test
    public void markerPaletteKeepsAFractionalMarkerAngleWhenOnlyTheBorderWidthChanges() throws Exception {
        s = new Palettes1Support("scatter.xml");
        AbstractSpecification style = s.spec("markerStyle");
        // A triangle with a 22.5 degree angle is set before clicking, so the palette loads these
        // values.
        style.setAttribute("symbol", "polygon");
        style.setAttribute("glyph-sides", "3");
        style.setAttribute("glyph-angle", "22.5");
        s.click("points");
        MarkerPalette p = s.palette(Palette.MARKER_STYLE_PALETTE);
        FloatComboBox width = Palettes2Support.field(p.getView(), "fWidthCombobox");
        // Only the border width is changed, so the applied style must keep the fractional angle
        // unchanged.
        edt(() -> { width.setSelectedItem("2"); return null; });
        s.apply();
        assertEquals("2pt", s.style("points", "stroke-width"));
        assertEquals("22.5", s.style("points", "glyph-angle"));
    }
}
