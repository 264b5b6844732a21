/*
 * Checks palette rules on sample charts through the palettes themselves: the attributes a choice
 * writes, that they read back when the palette is opened again, and that a refused entry shows the
 * palette's message and leaves the chart unchanged. Palettes1Support selects items by clicking and
 * Palettes2Support by id and part; a test uses one or the other, and tearDown disposes whichever
 * was made. Warning dialogs are modal, so a Swing timer started before Apply answers them, and the
 * collected messages are compared as the list's text, where "[]" means none appeared.
 */
package com.qualara.charteditor.palettes;

import static com.qualara.charteditor.palettes.Palettes1Support.edt;
import static com.qualara.charteditor.palettes.Palettes2Support.field;
import static com.qualara.charteditor.palettes.Palettes1Support.press;
import static com.qualara.charteditor.palettes.Palettes1Support.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.UILocale;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The rules the palettes' models and views rest on, each through its palette on a sample chart:
 * what a choice writes to the specification, and that an invalid entry is refused with the
 * palette's own message and leaves the chart as it was.
 */
public class PaletteModelRulesTest {
    private Palettes1Support s;
    private Palettes2Support s2;
    /** The messages of the warning dialogs shown while Apply ran. */
    private final List<String> warnings = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        if (s != null)
            s.dispose();
        if (s2 != null)
            s2.dispose();
    }

    /** Presses Apply and answers each warning dialog it shows (they are modal), noting its text. */
    private void applyAnsweringWarnings() throws Exception {
        // The timer must run before apply, which would otherwise stay blocked in the first modal
        // dialog; the finally stops it even when apply throws.
        javax.swing.Timer answer = answerWarnings();
        try {
            s.apply();
        } finally {
            answer.stop();
        }
    }

    /** Starts answering the warning dialogs (they are modal), noting their text. */
    private javax.swing.Timer answerWarnings() {
        // Fires on the event thread every 20 ms, which still runs while a modal dialog waits. Each
        // showing JDialog whose first content component is a JOptionPane has its message noted,
        // through String.valueOf so a null reads "null", and is then disposed, letting Apply go
        // on.
        javax.swing.Timer answer = new javax.swing.Timer(20, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    warnings.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                    w.dispose();
                }
        });
        answer.start();
        return answer;
    }

    // ---- scale: custom range and increment ----

    /** Unticks the row's Auto box (if ticked) and types a custom value into the row. */
    private void custom(ScalePalette p, int row, String value) throws Exception {
        // Rows are indexed by the view's RANGE_ constants. The box is pressed only when it is
        // ticked, because a second press would tick it again.
        JCheckBox auto = ((JCheckBox[]) field(p.getView(), "autoCheckBoxs"))[row];
        if (auto.isSelected())
            press(auto);
        type(((JTextComponent[]) field(p.getView(), "customTextFields"))[row], value);
    }

    @Test
    public void scaleRefusesACustomMaximumBelowTheMinimumAndTooSmallAnIncrement() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        ScalePalette p = s.palette(Palette.SCALE_PALETTE);
        // The drawn maximum before any attempt; each refused Apply must leave it as it is.
        Object before = s.drawn("y_axis")[0].get(ItemInfo.SCALE_MAXIMUM_KEY);
        custom(p, ScalePaletteView.RANGE_MIN, "100");
        custom(p, ScalePaletteView.RANGE_MAX, "10");
        applyAnsweringWarnings();
        assertEquals("[" + UILocale.getLabel("ScalePaletteInvalidCustomMsg") + "]", warnings.toString());
        assertEquals(before, s.drawn("y_axis")[0].get(ItemInfo.SCALE_MAXIMUM_KEY));

        warnings.clear();
        // Both ends are typed again in each round, so the values are known whatever the previous
        // round left; an increment of 1 over 100 to 1000 is refused, while 300 is accepted.
        custom(p, ScalePaletteView.RANGE_MIN, "100");
        custom(p, ScalePaletteView.RANGE_MAX, "1000");
        custom(p, ScalePaletteView.RANGE_INC, "1");
        applyAnsweringWarnings();
        assertEquals("[" + UILocale.getLabel("ScalePaletteInvalidIncMsg") + "]", warnings.toString());
        assertEquals(before, s.drawn("y_axis")[0].get(ItemInfo.SCALE_MAXIMUM_KEY));

        warnings.clear();
        custom(p, ScalePaletteView.RANGE_MIN, "100");
        custom(p, ScalePaletteView.RANGE_MAX, "1000");
        custom(p, ScalePaletteView.RANGE_INC, "300");
        applyAnsweringWarnings();
        assertEquals("[]", warnings.toString());
        // The scale keys must hold the accepted ends as the strings typed.
        assertEquals("1000", s.drawn("y_axis")[0].get(ItemInfo.SCALE_MAXIMUM_KEY));
        assertEquals("100", s.drawn("y_axis")[0].get(ItemInfo.SCALE_MINIMUM_KEY));
    }

    // ---- histogram: custom anchor and bin width ----

    /** Ticks the custom anchor, types it, picks bins by width and types the width. */
    private void bins(HistogramOptionsPalette p, String anchor, String width) throws Exception {
        // The anchor box is clicked only when it is unticked, which keeps it ticked; the by-width
        // radio is clicked every time and stays selected. mBaseTxts and mWidthTxts are read
        // directly as fields of the view.
        HistogramOptionsView v = (HistogramOptionsView) p.getView();
        JCheckBox custom = ((JCheckBox[]) field(v, "mAnchorCusts"))[0];
        if (!custom.isSelected())
            edt(() -> { custom.doClick(); return null; });
        javax.swing.JRadioButton byWidth = ((javax.swing.JRadioButton[]) field(v, "mBinWidths"))[0];
        edt(() -> { byWidth.doClick(); return null; });
        type(v.mBaseTxts[0], anchor);
        type(v.mWidthTxts[0], width);
    }

    @Test
    public void histogramRefusesAnAnchorAboveTheDataAndMoreThanAHundredBins() throws Exception {
        s = new Palettes1Support("histogram.xml");
        s.click("histogram");
        HistogramOptionsPalette p = s.palette(Palette.HISTOGRAM_OPTIONS_PALETTE);
        // Anchor 160 with width 10 is refused with the anchor message, anchor 150 with width 0.3
        // with the anchor-and-width message, and 150 with 10 is accepted.
        bins(p, "160", "10");
        applyAnsweringWarnings();
        assertEquals("[" + UILocale.getLabel("HistogramErrorAnchor") + "]", warnings.toString());
        // No binWidth after a refusal shows that nothing was written.
        assertEquals(null, s.spec("histogram_bins").getAttribute("binWidth"));

        warnings.clear();
        bins(p, "150", "0.3");
        applyAnsweringWarnings();
        assertEquals("[" + UILocale.getLabel("HistogramErrorAnchorAndWidth") + "]", warnings.toString());
        assertEquals(null, s.spec("histogram_bins").getAttribute("binWidth"));

        warnings.clear();
        bins(p, "150", "10");
        applyAnsweringWarnings();
        assertEquals("[]", warnings.toString());
        assertEquals("10", s.spec("histogram_bins").getAttribute("binWidth"));
        // The width is stored as typed, "10", while the anchor comes back as "150.0".
        assertEquals("150.0", s.spec("histogram_bins").getAttribute("binStart"));
    }

    // ---- grid lines: at the major ticks, the minor ticks, or both ----

    /** The grid line palette's buttons, the y axis's major grid lines being selected. */
    private javax.swing.JRadioButton[] gridButtons() throws Exception {
        // Selecting again on each call makes the palette load from the current specification, so
        // the returned buttons show what was applied.
        Palette p = s2.select("y_axis", "majorGridLines", Palette.GRID_LINE_PALETTE);
        return Palettes2Support.field(p.getView(), "mRadioButtons");
    }

    /**
     * The visibility attribute of the node's style; the node must be a visual specification, or
     * the cast fails.
     */
    private String visibility(AbstractSpecification node) {
        return ((com.qualara.vis.specification.AbstractVisualSpecification) node).getStyle().getAttribute("visibility");
    }

    @Test
    public void gridLinesAtTheMinorTicksOnlyHideTheMajorOnesAndReadBackAsMinorOnly() throws Exception {
        s2 = new Palettes2Support("bartest.xml");
        javax.swing.JRadioButton[] at = gridButtons();
        s2.run(() -> at[GridLinePaletteModel.MINOR_ONLY].doClick());
        s2.apply();
        AbstractSpecification major = s2.spec("y_gridlines");
        assertEquals("hidden", visibility(major));
        // Hidden grid lines yield no drawn items.
        assertEquals(0, s2.drawn("y_gridlines").length);
        // The first minor-ticks specification under the y axis; its first child is taken as the
        // minor grid lines.
        AbstractSpecification minor = (AbstractSpecification) s2.spec("y_axis").findDescendantsOfType(com.qualara.vis.specification.axis.MinorTicksSpecification.class)[0];
        AbstractSpecification minorLines = (AbstractSpecification) minor.getChildren()[0];
        assertEquals("visible", visibility(minorLines));
        assertTrue(s2.drawn(minorLines.getId()).length > 0);

        javax.swing.JRadioButton[] again = gridButtons();
        // Reopening after MINOR_ONLY was applied must show MINOR_ONLY selected.
        assertTrue(again[GridLinePaletteModel.MINOR_ONLY].isSelected());
        s2.run(() -> again[GridLinePaletteModel.MAJOR_ONLY].doClick());
        s2.apply();
        assertEquals("visible", visibility(major));
        assertEquals("hidden", visibility(minorLines));
        assertEquals(0, s2.drawn(minorLines.getId()).length);
    }

    // ---- number format: decimals and scientific notation ----

    @Test
    public void numberFormatScientificAlwaysAndAutoWithFixedDecimalsReadBack() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        NumberFormatPalette p = s.palette(Palette.NUMBER_PALETTE);
        javax.swing.JRadioButton always = field(p.getView(), "alwaysButton");
        javax.swing.JRadioButton automatic = field(p.getView(), "automaticButton");
        JTextComponent decimals = field(p.getView(), "decimalsText");
        // Automatic is the loaded state; with one decimal and always scientific, the sample label
        // reads "1E6" once trimmed.
        assertTrue(automatic.isSelected());
        type(decimals, "1");
        edt(() -> { always.doClick(); return null; });
        assertEquals("1E6", ((javax.swing.JLabel) field(p.getView(), "sample")).getText().trim());
        s.apply();
        // The number format is the first child of the sales specification; one decimal sets both
        // the minimum and the maximum fraction digits to "1".
        AbstractSpecification format = (AbstractSpecification) s.spec("sales").getChildren()[0];
        assertEquals("true", format.getAttribute("useScientific"));
        assertEquals("1", format.getAttribute("minimumFractionDigits"));
        assertEquals("1", format.getAttribute("maximumFractionDigits"));

        // Clicking at (5, 5) and then on the axis again reloads the palette; the same radio and
        // text components are then checked for the applied state.
        s.click(5, 5);
        s.click("y_axis");
        p = s.palette(Palette.NUMBER_PALETTE);
        assertTrue(always.isSelected());
        assertFalse(automatic.isSelected());
        assertEquals("1", decimals.getText());
        edt(() -> { automatic.doClick(); return null; });
        s.apply();
        // Going back to automatic removes useScientific instead of writing "false".
        assertEquals(null, format.getAttribute("useScientific"));
    }

    // ---- reference line: a position outside the axis is refused ----

    @Test
    public void referenceLineRefusesAPositionOutsideTheAxisRange() throws Exception {
        s2 = new Palettes2Support("histogram.xml");
        for (String outside : new String[] { "500", "-5" }) {
            // Selected again in each round so the palette reloads after the previous refusal. The
            // expected message is formatted with the model's own minimum and maximum, and the line
            // must stay at x = 170.
            Palette p = s2.select("mark_170", "main", Palette.REFERENCELINE_PALETTE);
            ReferenceLineModel m = (ReferenceLineModel) p.getModel();
            s2.run(() -> Palettes2Support.type(Palettes2Support.field(p.getView(), "mScaleAxisPosition"), outside));
            warnings.clear();
            javax.swing.Timer answer = answerWarnings();
            s2.apply();
            answer.stop();
            assertEquals("[" + java.text.MessageFormat.format(UILocale.getLabel("RangeWarning"), m.getMinVal(), m.getMaxVal()) + "]", warnings.toString());
            assertEquals(170, Double.parseDouble(s2.spec("mark_170").getAttribute("x")), 0);
        }
    }

    // ---- categories: excluded ones are not drawn, the included ones keep a custom order ----

    @Test
    public void categoryExcludedIsDroppedFromTheAxisAndMovingUpGivesACustomOrder() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("x_axis_label");
        CategoryPalette p = s.palette(Palette.CATEGORIES_PALETTE);
        javax.swing.JList<?> included = field(p.getView(), "mIncludeList");
        javax.swing.JList<?> excluded = field(p.getView(), "mExcludeList");
        javax.swing.JButton exclude = field(p.getView(), "mExcludeButton");
        javax.swing.JButton up = field(p.getView(), "mUpButton");
        // Excluding index 1 leaves three included categories, and moving index 2 up swaps it with
        // index 1. A list Apples, Plums, Cherries after the exclusion becomes Apples, Cherries,
        // Plums, the ticks the axis must then draw.
        edt(() -> {
            included.setSelectedIndex(1);
            exclude.doClick();
            included.setSelectedIndex(2);
            up.doClick();
            return null;
        });
        assertEquals(1, excluded.getModel().getSize());
        s.apply();
        assertEquals("[Apples, Cherries, Plums]", java.util.Arrays.toString((String[]) s.drawn("x_axis")[0].get(ItemInfo.ALL_TICKS_KEY)));

        // After selecting again, the excluded list must still hold just Pears, and the sort-by
        // combo must read index 0.
        s.click(5, 5);
        s.click("x_axis_label");
        p = s.palette(Palette.CATEGORIES_PALETTE);
        assertEquals(1, excluded.getModel().getSize());
        assertEquals("Pears", String.valueOf(excluded.getModel().getElementAt(0)));
        assertEquals(0, ((javax.swing.JComboBox<?>) field(p.getView(), "mSortByCombo")).getSelectedIndex());
    }

    // ---- markers: a picked symbol is written as its glyph and read back as the same symbol ----

    @Test
    public void markerSymbolsAreWrittenAsGlyphsAndReadBackToTheSamePick() throws Exception {
        s = new Palettes1Support("scatter.xml");
        // Three symbols, each applied and then read back; the click away and on the points reloads
        // the palette before the pick and again before the check.
        for (int pick : new int[] { 13, 6, 5 }) {
            s.click(5, 5);
            s.click("points");
            MarkerPalette p = s.palette(Palette.MARKER_STYLE_PALETTE);
            com.qualara.charteditor.component.AccessiblePatterPickerCombo symbols = field(p.getView(), "fTypeCombo");
            // The toggle button at index pick in the picker's icon panel, reached through its btns
            // field.
            javax.swing.JToggleButton cell = ((javax.swing.JToggleButton[]) field(field(symbols, "mIconPanel"), "btns"))[pick];
            edt(() -> {
                // A mouse move and then a left press at (2, 2) on the cell are dispatched on the
                // event thread to make the pick.
                cell.dispatchEvent(new java.awt.event.MouseEvent(cell, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 2, 2, 0, false));
                cell.dispatchEvent(new java.awt.event.MouseEvent(cell, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                return null;
            });
            s.apply();
            // fGlyphStates gives, for each symbol index, the symbol value and the glyph-sides
            // value the style must carry.
            String[] glyph = ((String[][]) field(p.getView(), "fGlyphStates"))[pick];
            assertEquals(glyph[0], s.style("points", "symbol"));
            assertEquals(glyph[1], s.style("points", "glyph-sides"));
            s.click(5, 5);
            s.click("points");
            s.palette(Palette.MARKER_STYLE_PALETTE);
            assertEquals("symbol " + pick + " read back", pick, (int) edt(() -> symbols.getSelectedIndex()));
        }
    }

    // ---- spikes: floor drops along y only, centroid links both, and each reads back ----

    @Test
    public void spikesToTheFloorAndToTheCentroidLinkTheirAxesAndReadBack() throws Exception {
        s2 = new Palettes2Support("scatter.xml");
        // Expected x and y values of the link statistic, indexed by spike type: type 1 sets only
        // y, to "base"; type 3 sets both to "centroid"; types 0 and 2 set neither. Type 2 is not
        // exercised.
        String[][] links = { null, { null, "base" }, null, { "centroid", "centroid" } };
        // Ending on type 0 also checks that both link attributes go back to null.
        for (int type : new int[] { 1, 3, 0 }) {
            Palette p = s2.select("points", "main", Palette.SPIKES_PALETTE);
            javax.swing.JRadioButton[] radios = Palettes2Support.field(p.getView(), "mTypeRadios");
            s2.run(() -> radios[type].doClick());
            s2.apply();
            // The first link statistic anywhere in the specification; one must exist after each
            // type, 0 included, or the index fails.
            AbstractSpecification link = (AbstractSpecification) s2.spec().findDescendantsOfType(com.qualara.vis.specification.statistic.LinkStatisticSpecification.class)[0];
            assertEquals(links[type] == null ? null : links[type][0], link.getAttribute("x"));
            assertEquals(links[type] == null ? null : links[type][1], link.getAttribute("y"));
            Palette again = s2.select("points", "main", Palette.SPIKES_PALETTE);
            assertTrue("type " + type + " read back", ((javax.swing.JRadioButton[]) Palettes2Support.field(again.getView(), "mTypeRadios"))[type].isSelected());
        }
    }

    // ---- colour of a mixed selection: the differing colours show as unknown and stay unless changed ----

    /**
     * Selects the graph and the given frame together, and shows the colour palette. The graph and
     * the legend differ in fill and border colour.
     */
    private ColorPaletteView selectGraphAnd(String id) throws Exception {
        // The graph is selected first, then the other item is added to the selection with part
        // "main", and the colour palette is chosen again so that it loads from both.
        s2.select("graph", "main", Palette.ABBC_COLOR_PALETTE);
        s2.run(() -> {
            com.qualara.charteditor.VESelectedItem other = new com.qualara.charteditor.VESelectedItem(id, null, new int[0], 0);
            other.setItemInfo(ItemInfo.makeItemInfo(id, ItemInfo.PART_KEY, "main"));
            ((com.qualara.charteditor.SelectionModel) s2.info.getSelection()).add(other, true, true);
            s2.manager.setSelectedPalette(Palette.ABBC_COLOR_PALETTE);
        });
        return (ColorPaletteView) s2.manager.getPaletteByID(Palette.ABBC_COLOR_PALETTE).getView();
    }

    private String styleOf(String id, String attr) {
        // An item's style attribute names the style specification whose attribute is read.
        return s2.spec(s2.spec(id).getAttribute("style")).getAttribute(attr);
    }

    @Test
    public void colorOfAMixedSelectionShowsUnknownAndChangesOnlyWhatIsPicked() throws Exception {
        s2 = new Palettes2Support("bartest.xml");
        ColorPaletteView v = selectGraphAnd("legend");
        // Colours 0 and 1 are checked below against the styles' color and color2; both differ
        // between graph and legend, so both load as indeterminate.
        assertEquals(PaletteModel.INDETERMINATE_COLOR, ((ColorPaletteModel) v.getModel()).getColors()[0]);
        assertEquals(PaletteModel.INDETERMINATE_COLOR, ((ColorPaletteModel) v.getModel()).getColors()[1]);
        // An indeterminate fill shows as the fill radio taking the view's own background.
        assertEquals(v.getBackground(), v.getFillRadioButton().getBackground());
        javax.swing.JToggleButton well = s2.manager.getColorWellPanel().getColorWellButtons()[0];
        // The first colour well sets the fill of both items to black; each border colour, left
        // indeterminate, keeps its own value.
        Palettes1Support.press(well);
        s2.apply();
        assertEquals("#000000", styleOf("graph", "color").toLowerCase());
        assertEquals("#000000", styleOf("legend", "color").toLowerCase());
        assertEquals("transparent", styleOf("graph", "color2"));
        assertEquals("#808080", styleOf("legend", "color2"));

        ColorPaletteView again = selectGraphAnd("legend");
        // Reopened, the fill now agrees and shows the well's colour, while the border is still
        // indeterminate.
        assertEquals(well.getBackground(), again.getFillRadioButton().getBackground());
        assertEquals(PaletteModel.INDETERMINATE_COLOR, ((ColorPaletteModel) again.getModel()).getColors()[1]);
    }

    @Test
    public void patternThirteenOnAMixedFillKeepsEachFill() throws Exception {
        s2 = new Palettes2Support("bartest.xml");
        com.qualara.charteditor.component.PatternPickerCombo pattern = field(selectGraphAnd("title"), "patternCombo");
        // Pattern index 13 must set the graph's pattern, while its fill and the title's fill keep
        // their own values.
        edt(() -> { pattern.setSelectedIndex(13); return null; });
        s2.apply();
        assertEquals("13", styleOf("graph", "pattern"));
        assertEquals("#f4f4f4", styleOf("graph", "color").toLowerCase());
        assertEquals("transparent", styleOf("title", "color"));
    }

    @Test
    public void histogramRefusesMoreThanAHundredBinsAlsoWithTheAnchorAutomatic() throws Exception {
        s = new Palettes1Support("histogram.xml");
        s.click("histogram");
        HistogramOptionsPalette p = s.palette(Palette.HISTOGRAM_OPTIONS_PALETTE);
        bins(p, "150", "0.3");
        JCheckBox custom = ((JCheckBox[]) field(p.getView(), "mAnchorCusts"))[0];
        // bins ticked the custom anchor, so clicking it again makes the anchor automatic, and the
        // same 0.3 width must still be refused.
        edt(() -> { custom.doClick(); return null; });
        applyAnsweringWarnings();
        assertEquals("[" + UILocale.getLabel("HistogramErrorAnchorAndWidth") + "]", warnings.toString());
        assertEquals(null, s.spec("histogram_bins").getAttribute("binWidth"));
    }

    @Test
    public void scaleRefusesAnEmptiedCustomMinimum() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("y_axis");
        ScalePalette p = s.palette(Palette.SCALE_PALETTE);
        // An empty minimum; the expected message is built from the row label of row 0.
        custom(p, ScalePaletteView.RANGE_MIN, "");
        applyAnsweringWarnings();
        assertEquals("[" + java.text.MessageFormat.format(UILocale.getLabel("ScalePaletteInvalidCustomMsg1"),
                UILocale.getLabel("ScalePaletteRangeRow0")) + "]", warnings.toString());
    }
}
