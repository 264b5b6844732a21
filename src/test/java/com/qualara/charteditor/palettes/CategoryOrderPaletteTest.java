/*
 * Opens bartest.xml, selects the bars and opens the Categories palette, then moves the second
 * included category to the top and applies. The colour cycle of region_color is compared before
 * and after: same length, no style repeated, the first two styles swapped and the rest in place.
 * For example a cycle [A, B, C, D] must become [B, A, C, D].
 */
package com.qualara.charteditor.palettes;

import static com.qualara.charteditor.palettes.Palettes1Support.edt;
import static com.qualara.charteditor.palettes.Palettes2Support.field;
import static org.junit.Assert.assertEquals;

import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

/**
 * The Categories palette on the colour variable of bartest.xml: moving a category up and Apply
 * reorders the colour cycle, so that each category keeps its colour.
 */
public class CategoryOrderPaletteTest {
    /**
     * Created inside the test and disposed after it; tearDown skips disposal when construction
     * never finished.
     */
    private Palettes1Support s;

    @After
    public void tearDown() throws Exception {
        if (s != null)
            s.dispose();
    }

    private List<StyleSpecification> cycle() {
        return Arrays.asList(((ColorAestheticSpecification) s.spec("region_color")).getCycle().getCycles()[0].getStyles());
    }

    @Test
    public void movingSouthUpKeepsEachRegionsStyle() throws Exception {
        s = new Palettes1Support("bartest.xml");
        s.click("bars");
        CategoryPalette p = s.palette(Palette.CATEGORIES_PALETTE);
        JList<?> order = field(p.getView(), "mIncludeList");
        JButton up = field(p.getView(), "mUpButton");
        List<StyleSpecification> before = cycle();
        // edt takes a block that returns a value, hence the null.
        edt(() -> { order.setSelectedIndex(1); up.doClick(); return null; });
        s.apply();
        List<StyleSpecification> after = cycle();
        assertEquals(before.size(), after.size());
        assertEquals(after.size(), new HashSet<>(after).size());
        assertEquals(Arrays.asList(before.get(1), before.get(0)), after.subList(0, 2));
        assertEquals(before.subList(2, before.size()), after.subList(2, after.size()));
    }
}
