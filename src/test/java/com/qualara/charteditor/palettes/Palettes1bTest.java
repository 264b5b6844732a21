/*
 * Tests of the properties window's palettes. Most tests build a Palettes1Support on a sample
 * chart, click an item so its palette's tab appears, and pull the palette's Swing controls out of
 * its view by private field name with field. They change a control on the event thread, press
 * Apply, check the specification and the drawn geometry, and then undo. Each Apply is one undo
 * step, so two undos step back through two applies. A few tests call the palette models directly
 * and never open an editor.
 */
package com.qualara.charteditor.palettes;

import static com.qualara.charteditor.palettes.Palettes1Support.edt;
import static com.qualara.charteditor.palettes.Palettes2Support.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;

import org.junit.After;
import org.junit.Test;

/**
 * More palettes of the properties window, each on a sample chart: the item it serves is clicked,
 * its tab shows the chart's value, a value changed in the tab and Apply change the specification
 * and the drawn chart, and undo takes it back.
 */
public class Palettes1bTest {
    /**
     * JUnit makes a new instance for each test, so this stays null in the tests that only use a
     * model.
     */
    private Palettes1Support s;

    @After
    public void tearDown() throws Exception {
        // The null check covers the model-only tests and a constructor that threw before the
        // assignment.
        if (s != null)
            s.dispose();
    }

    /**
     * Uses the first shape of the first drawn item; unlike click, it does not check that anything
     * was drawn.
     */
    private Rectangle2D bounds(String id) throws Exception {
        return ((Shape[]) s.drawn(id)[0].get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
    }

    /** The value of the axisTransformParameter of that name under an axis. */
    private String transform(String axis, String name) {
        // Looks only at the axis's direct children and returns the value of the first one whose
        // parameterName matches, or null when none does.
        for (Object o : s.spec(axis).getChildren()) {
            AbstractSpecification c = (AbstractSpecification) o;
            // Calling equals on name avoids a null pointer for children that have no
            // parameterName.
            if (name.equals(c.getAttribute("parameterName")))
                return c.getAttribute("value");
        }
        return null;
    }

    private String ticks(String axis) throws Exception {
        // Arrays.toString gives a form such as "[150, 160, 170]" that can be compared with a
        // literal.
        return java.util.Arrays.toString((String[]) s.drawn(axis)[0].get(ItemInfo.ALL_TICKS_KEY));
    }

    /** The number of points of the first drawn path of the id. */
    private int corners(String id) throws Exception {
        int n = 0;
        // Counts every path segment, including the opening move, so a polyline of n points gives
        // n.
        for (java.awt.geom.PathIterator it = ((Shape[]) s.drawn(id)[0].get(ItemInfo.SHAPE_KEY))[0].getPathIterator(null); !it.isDone(); it.next())
            n++;
        return n;
    }

    @Test
    public void chartSizePaletteSetsTheChartWidth() throws Exception {
        s = new Palettes1Support("bartest.xml");
        // The sample's tab is shown without a click, so the palette can be asked for directly.
        ChartSizePalette p = s.palette(Palette.CHART_SIZE_PALETTE);
        SpinnerNumberModel height = field(p.getView(), "mHeightModel");
        SpinnerNumberModel width = field(p.getView(), "mWidthModel");
        // The spinners show 375 for a frame 500 pixels wide, a ratio of 0.75, so the 300 set below
        // maps to 400 pixels.
        assertEquals(375f, (Float) height.getValue(), 0.01f);
        assertEquals(375f, (Float) width.getValue(), 0.01f);
        javax.swing.JCheckBox ratio = field(p.getView(), "mRatioCheckBox");
        // The ratio lock is cleared so that changing the width leaves the height alone.
        if (ratio.isSelected())
            edt(() -> { ratio.doClick(); return null; });
        edt(() -> { width.setValue(300f); return null; });
        s.apply();
        assertEquals(400, s.editor.getFrameWidth());
        assertEquals("400px", s.spec("location_2").getAttribute("value"));
        // The title is centred on the frame: 400 / 2 = 200 after Apply and 500 / 2 = 250 after
        // undo.
        assertEquals(200, bounds("title_label").getCenterX(), 1);
        s.undo();
        assertEquals(500, s.editor.getFrameWidth());
        assertEquals(250, bounds("title_label").getCenterX(), 1);
    }

    @Test
    public void textLayoutPaletteAlignsTheTitleLeft() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("title");
        // Click first: palette fails when the item's tab is not in the window.
        TextLayoutPalette p = s.palette(41);
        TextLayoutPaletteModel m = (TextLayoutPaletteModel) p.getModel();
        // The alignment cell is row * 3 + column (see
        // textLayoutAlignmentCellsFollowTheLabelLocations), so 4 is the centre cell.
        assertEquals(4, m.getAlignment());
        double centred = bounds("title_label").getX();
        com.qualara.charteditor.component.AlignPickerCombo picker = field(p.getView(), "mAlignmentPicker");
        // Index 3 is row 1, column 0, which is horizontal "negative" and vertical "center", as the
        // next assertions expect.
        edt(() -> { picker.setSelectedIndex(3); return null; });
        s.apply();
        assertEquals("negative", s.style("title_label", "labelLocationHorizontal"));
        assertTrue(bounds("title_label").getX() < centred);
        s.undo();
        // After undo the style no longer holds the attribute, so the lookup returns null rather
        // than "center".
        assertEquals(null, s.style("title_label", "labelLocationHorizontal"));
    }

    @Test
    public void categoryPaletteSortsTheCategoriesDescending() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("x_axis_label");
        CategoryPalette p = s.palette(Palette.CATEGORIES_PALETTE);
        JComboBox<?> sortBy = field(p.getView(), "mSortByCombo");
        JComboBox<?> direction = field(p.getView(), "mDirectionCombo");
        assertEquals(0, sortBy.getSelectedIndex());
        // Both combos are set in one event-thread task before Apply reads them.
        edt(() -> { sortBy.setSelectedIndex(1); direction.setSelectedIndex(1); return null; });
        s.apply();
        // The domain's id is read from the "fruit" specification's domain attribute.
        AbstractSpecification domain = s.spec(s.spec("fruit").getAttribute("domain"));
        assertEquals("true", ((AbstractSpecification) domain.findDescendantsOfType(com.qualara.vis.specification.domain.SimpleSortSpecification.class)[0]).getAttribute("descending"));
        // The expected ticks are the four names in reverse alphabetical order; the order before
        // Apply is the one checked after undo.
        assertEquals("[Plums, Pears, Cherries, Apples]", ticks("x_axis"));
        s.undo();
        assertEquals("[Apples, Pears, Plums, Cherries]", ticks("x_axis"));
    }

    @Test
    public void derivedAxisPaletteSetsTheDerivedRatio() throws Exception {
        s = new Palettes1Support("scatterparts.xml");
        s.click("axis_12");
        DerivedAxisPalette p = s.palette(Palette.DERIVED_AXIS_PALETTE);
        com.qualara.charteditor.component.FloatTextField[] ratios = field(p.getView(), "mRatios");
        // The text field shows "1", while the stored value comes back as "2.0" after Apply.
        assertEquals("1", ratios[1].getText());
        assertEquals("[150, 160, 170, 180, 190]", ticks("axis_12"));
        Palettes1Support.type(ratios[1], "2");
        s.apply();
        assertEquals("2.0", transform("axis_12", "derived-ratio"));
        // Each tick is twice the old one minus one: 2 × 150 − 1 = 299 and 2 × 190 − 1 = 379.
        assertEquals("[299, 319, 339, 359, 379]", ticks("axis_12"));
        s.undo();
        assertEquals("1", transform("axis_12", "derived-ratio"));
    }

    @Test
    public void scatterOptionsPaletteSetsRectangularBins() throws Exception {
        s = new Palettes1Support("binned.xml");
        s.click("points");
        ScatterOptionsPalette p = s.palette(Palette.SCATTER_OPTIONS_PALETTE);
        JRadioButton hex = field(p.getView(), "hexButton");
        JRadioButton grid = field(p.getView(), "gridButton");
        assertTrue(hex.isSelected());
        edt(() -> { grid.doClick(); return null; });
        s.apply();
        // Relies on the bins being the third child of "points" in binned.xml.
        AbstractSpecification bins = (AbstractSpecification) s.spec("points").getChildren()[2];
        assertEquals("square", bins.getAttribute("gridType"));
        s.undo();
        // bins was read once before undo, so this checks that undo resets the attribute on that
        // same object.
        assertEquals("hex", bins.getAttribute("gridType"));
    }

    @Test
    public void interpolationPaletteMakesTheLineAStep() throws Exception {
        s = new Palettes1Support("line.xml");
        // Clicks halfway along the line's first segment, on the stroke itself.
        s.clickOnLine("line", 0.5);
        InterpolationPalette p = s.palette(Palette.INTERPOLATION_PALETTE);
        JRadioButton[] radios = field(p.getView(), "mRadios");
        assertTrue(radios[0].isSelected());
        edt(() -> { radios[1].doClick(); return null; });
        // Counted before Apply, since selecting the radio alone does not change the drawing.
        int corners = corners("line");
        s.apply();
        assertEquals("step-left", ((AbstractSpecification) s.spec("line").findDescendantsOfType(com.qualara.vis.specification.statistic.SmoothStatisticSpecification.class)[0]).getAttribute("method"));
        // The step adds a corner inside each segment, so n points become 2n − 1; for example 4
        // points become 7.
        assertEquals(2 * corners - 1, corners("line"));
        s.undo();
        // Undo removes the smoothing statistic entirely rather than resetting its method.
        assertEquals(0, s.spec("line").findDescendantsOfType(com.qualara.vis.specification.statistic.SmoothStatisticSpecification.class).length);
    }

    @Test
    public void fitLinePaletteFitsTheMean() throws Exception {
        s = new Palettes1Support("scatterparts.xml");
        // Clicking at 0.15 of the first segment lands on the fit line's stroke.
        s.clickOnLine("line_6", 0.15);
        FitLinePalette p = s.palette(Palette.FIT_LINE_PALETTE);
        JRadioButton linear = field(p.getView(), "linearButton");
        JRadioButton mean = field(p.getView(), "meanButton");
        assertTrue(linear.isSelected());
        edt(() -> { mean.doClick(); return null; });
        s.apply();
        // The mean is stored as a polynomial of degree 0.
        assertEquals("polynomial", s.spec("smoothStatistic_9").getAttribute("method"));
        assertEquals("0", s.spec("smoothStatistic_9").getAttribute("degree"));
        // the fit's equation guide, from the embedded data's number columns: the mean weight
        AbstractSpecification[] guides = s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.guide.FunctionGuideSpecification.class);
        assertEquals(1, guides.length);
        assertEquals(66.75, Double.parseDouble(guides[0].getAttribute("value")), 1e-9);
        // A fit of degree 0 is flat, so the line's bounds have zero height; after undo the height
        // is checked to exceed 100 again.
        assertEquals(0, bounds("line_6").getHeight(), 0.01);
        s.undo();
        assertEquals(null, s.spec("smoothStatistic_9").getAttribute("method"));
        // Undo also removes the guide that Apply added.
        assertEquals(0, s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.guide.FunctionGuideSpecification.class).length);
        assertTrue(bounds("line_6").getHeight() > 100);
    }

    @Test
    public void fitLinePaletteBandAddedAndRemovedLeavesTheFitLinesStyle() throws Exception {
        s = new Palettes1Support("scatterparts.xml");
        s.clickOnLine("line_6", 0.15);
        FitLinePalette p = s.palette(Palette.FIT_LINE_PALETTE);
        JRadioButton quadratic = field(p.getView(), "quadraticButton");
        JRadioButton mean = field(p.getView(), "confidenceMean");
        JRadioButton none = field(p.getView(), "confidenceNone");
        // Choosing quadratic and a mean band in one task makes a single Apply, and so a single
        // undo step.
        edt(() -> { quadratic.doClick(); mean.doClick(); return null; });
        s.apply();
        // The band adds a second line specification next to the fit line.
        assertEquals(2, s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.element.LineSpecification.class).length);
        edt(() -> { none.doClick(); return null; });
        s.apply();
        assertEquals(1, s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.element.LineSpecification.class).length);
        // the band's copy of the style went with the band; the fit line's own stays, black
        assertEquals("#000000", s.style("line_6", "color"));
        s.undo();
        AbstractSpecification[] lines = s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.element.LineSpecification.class);
        assertEquals(2, lines.length);
        // After the first undo the band is back, and each line refers to a style of its own.
        assertNotEquals(lines[0].getAttribute("style"), lines[1].getAttribute("style"));
        assertEquals("#000000", s.style(lines[1].getId(), "color"));
        s.undo();
        // The second undo takes back the first Apply, which leaves only the fit line.
        assertEquals(1, s.info.getVisualizationSpecification().findDescendantsOfType(com.qualara.vis.specification.element.LineSpecification.class).length);
        assertEquals("#000000", s.style("line_6", "color"));
    }

    @Test
    public void annotationPaletteMovesTheAnnotation() throws Exception {
        s = new Palettes1Support("scatterparts.xml");
        s.click("label_20");
        AnnotationPalette p = s.palette(Palette.ANNOTATION_PALETTE);
        // The view's position holds one editor per coordinate; the first is the x field.
        Object[] positions = field(p.getView(), "position");
        javax.swing.JTextField x = field(positions[0], "position");
        assertEquals("170.0", x.getText());
        double before = bounds("label_20").getCenterX();
        // type sends the keys and a focus loss, as a user's edit would, so the field commits
        // before Apply.
        Palettes1Support.type(x, "160");
        s.apply();
        // The x value is stored on the label's parent specification, not on the label.
        assertEquals("160.0", s.spec("label_20").getParent().getAttribute("x"));
        assertTrue(bounds("label_20").getCenterX() < before);
        s.undo();
        assertEquals("170.0", s.spec("label_20").getParent().getAttribute("x"));
        // Undo puts the label back at exactly its earlier centre.
        assertEquals(before, bounds("label_20").getCenterX(), 0.01);
    }

    // ---- the rules the palettes' models rest on ----

    @Test
    public void chartSizeIsShownInTheUsersUnitAndAppliedInPixels() throws Exception {
        ChartSizePaletteModel m = new ChartSizePaletteModel();
        m.setUserMeasureStr("inches");
        // 480 pixels at 96 pixels per inch gives 5 inches, and 240 gives 2.5.
        m.loadData(480, 240);
        assertEquals(5f, m.getWidthValue(), 1e-4f);
        assertEquals(2.5f, m.getHeightValue(), 1e-4f);
        // The aspect ratio is width over height: 5 / 2.5 = 2.
        assertEquals(2f, m.getAspectRatio(), 1e-4f);
        m.setWidthValue(2.5f);
        // 2.5 inches × 96 = 240 pixels.
        assertEquals(240f, m.getPxWidth(), 1e-3f);
        m.setUserMeasureStr("centimeters");
        m.loadData(96, 96);
        // 96 pixels is one inch, which is 2.54 centimetres.
        assertEquals(2.54f, m.getWidthValue(), 1e-4f);
        m.setUserMeasureStr(null);
        m.loadData(10, 10);
        // With no unit set, the width still reads 2.54 from the previous load, not a conversion of
        // 10 pixels.
        assertEquals(2.54f, m.getWidthValue(), 1e-4f);
    }

    @Test
    public void textLayoutAlignmentCellsFollowTheLabelLocations() {
        // The model is built with a null argument, so the alignment mapping is tested without a
        // palette.
        TextLayoutPaletteModel m = new TextLayoutPaletteModel(null);
        String[] vertical = { "positive", "center", "negative" };
        String[] horizontal = { "negative", "center", "positive" };
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) {
                m.setAlignment(horizontal[col], vertical[row], "center");
                // For example, horizontal "positive" with vertical "negative" is row 2, column 2,
                // which gives 8.
                assertEquals(horizontal[col] + " " + vertical[row], row * 3 + col, m.getAlignment());
            }
        m.setAlignment("~", "center", "center");
        // An unknown horizontal value gives -1, meaning no cell.
        assertEquals(-1, m.getAlignment());
        m.setAlignment("sideways", "negative", "center");
        // "sideways" with vertical "negative" is expected to give 4, the centre cell, not -1.
        assertEquals(4, m.getAlignment());
    }

    @Test
    public void interpolationJumpIsAStepShowingItsGapsAndReadsBackAsAJump() throws Exception {
        s = new Palettes1Support("line.xml");
        s.clickOnLine("line", 0.5);
        InterpolationPalette p = s.palette(Palette.INTERPOLATION_PALETTE);
        JRadioButton[] radios = field(p.getView(), "mRadios");
        JComboBox<?> jump = field(p.getView(), "mJumpCombo");
        // Index 1 of the jump combo is stored as step-right, as the next assertion checks.
        edt(() -> { radios[InterpolationPaletteView.JUMP_TYPE].doClick(); jump.setSelectedIndex(1); return null; });
        s.apply();
        assertEquals("step-right", ((AbstractSpecification) s.spec("line").findDescendantsOfType(com.qualara.vis.specification.statistic.SmoothStatisticSpecification.class)[0]).getAttribute("method"));
        assertEquals("true", s.spec("line").getAttribute("showDiscontinuity"));
        // A click away from the line at (5, 5), then on the line again, makes the palette reload
        // from the stored specification.
        s.click(5, 5);
        s.clickOnLine("line", 0.5);
        p = s.palette(Palette.INTERPOLATION_PALETTE);
        InterpolationPaletteModel m = (InterpolationPaletteModel) p.getModel();
        assertEquals(InterpolationPaletteView.JUMP_TYPE, m.getType());
        assertEquals(InterpolationPaletteModel.RIGHT, m.getValue());
        // radios come from the view read before the reload, so this check relies on the palette
        // keeping the same view.
        assertTrue(radios[InterpolationPaletteView.JUMP_TYPE].isSelected());
    }

    @Test
    public void fitLinePaletteShowsTheStoredLoessKernel() throws Exception {
        s = new Palettes1Support("scatterparts.xml");
        s.clickOnLine("line_6", 0.15);
        FitLinePalette p = s.palette(Palette.FIT_LINE_PALETTE);
        JRadioButton loess = field(p.getView(), "lowessButton");
        JComboBox<?> kernel = field(p.getView(), "kernelMethod");
        edt(() -> { loess.doClick(); kernel.setSelectedIndex(1); return null; });
        s.apply();
        assertEquals("uniform", s.spec("smoothStatistic_9").getAttribute("kernel"));
        // Changed without Apply; reselecting the line shows the stored kernel again, not this
        // choice.
        edt(() -> { kernel.setSelectedIndex(0); return null; });
        s.click(5, 5);
        s.clickOnLine("line_6", 0.15);
        s.palette(Palette.FIT_LINE_PALETTE);
        assertEquals(1, kernel.getSelectedIndex());
    }

    @Test
    public void interpolationWithNoTypeChosenAppliesTheMissingValuesAndKeepsTheStep() throws Exception {
        s = new Palettes1Support("line.xml");
        s.clickOnLine("line", 0.5);
        InterpolationPalette p = s.palette(Palette.INTERPOLATION_PALETTE);
        JRadioButton[] radios = field(p.getView(), "mRadios");
        // The step is applied first, so there is a stored method for the second Apply to keep.
        edt(() -> { radios[1].doClick(); return null; });
        s.apply();
        // as a mixed selection loads: no type chosen
        com.qualara.charteditor.component.WindowsButtonGroup group = field(p.getView(), "mGroup");
        javax.swing.JCheckBox missing = field(p.getView(), "mInterpolateMissCheckBox");
        // Clearing the group leaves no type chosen; only the missing-values box changes.
        edt(() -> { group.clearSelection(); missing.doClick(); return null; });
        s.apply();
        assertEquals("interpolate", s.spec("line").getAttribute("breakRepresentation"));
        // With no type chosen, Apply leaves the stored step method unchanged.
        assertEquals("step-left", ((AbstractSpecification) s.spec("line").findDescendantsOfType(com.qualara.vis.specification.statistic.SmoothStatisticSpecification.class)[0]).getAttribute("method"));
    }
}
