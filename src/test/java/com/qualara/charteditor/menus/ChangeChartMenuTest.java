/*
 * Checks menu and toolbar commands that change a chart: the change appears in the specification,
 * drawing or window, and it undoes. It also checks that each menu item's enabled state matches
 * what its agent worker reports. One editor, opened once from bartest.xml, is shared by every test
 * and closed after the class. Each test first loads its own sample into that editor. Helpers such
 * as load, press, control, xml, openMenus and onEdt come from MenusTestSupport, and pressAndUndo
 * from ChartPartsMenuTest. toolbarButton searches the frame's component tree for the toolbar
 * button bound to a given Action.
 */
package com.qualara.charteditor.menus;

import static com.qualara.charteditor.menus.ChartPartsMenuTest.pressAndUndo;
import static com.qualara.charteditor.menus.MenusTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 11: the items that change the chart (rotate/transpose, scale to data, bin element) change
 * the specification and the drawing and undo; chart options and large buttons change the window;
 * and each menu item is enabled exactly as its agent says.
 */
public class ChangeChartMenuTest {
    /**
     * Shared by all tests; tests reload a sample rather than reopening the editor.
     */
    private static MyEditor sEditor;

    @BeforeClass
    public static void openEditor() throws Exception {
        sEditor = open("bartest.xml");
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        closeAll();
    }

    @Test
    public void chartChangesAreDrawnAndUndone() throws Exception {
        // Each call names the sample to load and the action id to press and undo, one for rotation
        // and one for binning.
        pressAndUndo(sEditor, "bartest.xml", "RotationChart");
        pressAndUndo(sEditor, "scatter.xml", "BinElement");
    }

    @Test
    public void rotateChartTransposesTheCoordinates() throws Exception {
        load(sEditor, "bartest.xml");
        press(sEditor, "RotationChart");
        // Rotation is checked in the serialized specification, where it adds a transposeTransform
        // element.
        assertTrue(xml(sEditor).contains("<transposeTransform"));
    }

    @Test
    public void chartOptionsOpensThePropertiesWindow() throws Exception {
        load(sEditor, "bartest.xml");
        // no menu item carries it: a host presses it by its menu id
        onEdt(() -> sEditor.MenuItemPressed(Constants.IDD_CHART_OPTIONS));
        // The command's effect is that the palette window becomes visible.
        assertTrue(sEditor.getEditorInfo().getPaletteMgr().getPaletteWin().isVisible());
    }

    @Test
    public void largeButtonsSwapTheToolbarIcons() throws Exception {
        load(sEditor, "bartest.xml");
        // The toolbar button is found through the Undo control's Action, since the two share that
        // instance.
        AbstractButton undo = control(sEditor, "Undo");
        AbstractButton onBar = toolbarButton(sEditor.getFrame().getContentPane(), undo.getAction());
        // The icon's description identifies which image set is in use; pressing ShowLargeButton
        // twice must restore the first one.
        String small = ((ImageIcon) onBar.getIcon()).getDescription();
        press(sEditor, "ShowLargeButton");
        assertNotEquals(small, ((ImageIcon) onBar.getIcon()).getDescription());
        press(sEditor, "ShowLargeButton");
        assertEquals(small, ((ImageIcon) onBar.getIcon()).getDescription());
    }

    /** A menu item is enabled exactly when its agent's enable state says so, on each sample. */
    @Test
    public void menuItemsAreEnabledAsTheirAgentsSay() throws Exception {
        // Every listed id is checked on each of three samples, since enable states depend on the
        // chart type.
        for (String sample : new String[] { "bartest.xml", "scatter.xml", "line.xml" }) {
            load(sEditor, sample);
            openMenus(sEditor);
            EditorInfo ei = sEditor.getEditorInfo();
            AgentFactory f = (AgentFactory) ei.getFactory();
            for (String id : new String[] { "EquRefLine", "ShowFitLine", "ShowLegend", "ShowLineMarkers",
                    "ShowExplodeSlice", "ScaleTo100", "BinElement", "ShowNormalCurve", "ShowErrorBar" }) {
                // The worker for an action id is looked up from the editor's factory and asked for
                // its enable state against the same editor info.
                AgentWorker w = f.getWorkerByActionId(id, ei);
                assertEquals(sample + " " + id, w.getEnableState(ei), control(sEditor, id).isEnabled());
            }
        }
        // Beyond agreement with the agents, a scatter chart must have fit line enabled and legend
        // disabled.
        load(sEditor, "scatter.xml");
        openMenus(sEditor);
        assertTrue(control(sEditor, "ShowFitLine").isEnabled());
        assertFalse(control(sEditor, "ShowLegend").isEnabled());
    }

    /**
     * Depth-first search over the container tree; it returns the first button whose Action is the
     * same instance and whose parent is a JToolBar, or null when none matches.
     */
    static AbstractButton toolbarButton(Container c, javax.swing.Action action) {
        for (Component k : c.getComponents()) {
            // The JToolBar parent check skips menu items that share the Action.
            if (k instanceof AbstractButton && ((AbstractButton) k).getAction() == action
                    && k.getParent() instanceof JToolBar)
                return (AbstractButton) k;
            // Every Swing component is a Container, so the search also descends into buttons and
            // other leaf components.
            if (k instanceof Container) {
                AbstractButton b = toolbarButton((Container) k, action);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    public void unbinningShowsThePointsFilledAgain() throws Exception {
        load(sEditor, "binned.xml");
        // Pressing BinElement on an already binned sample unbins it, after which the marker's
        // colour must be the filled blue 0x3e58ac.
        press(sEditor, "BinElement");
        StyleSpecification marker = (StyleSpecification) sEditor.getEditorInfo().getVisualizationSpecification()
                .getSpecification("markerStyle");
        assertEquals(new Color(0x3e58ac), marker.getColor());
    }

    @Test
    public void equationReferenceLineIsOffOnADatedAxis() throws Exception {
        load(sEditor, "dated.xml");
        openMenus(sEditor);
        // A date-based axis turns off the equation reference line.
        assertFalse(control(sEditor, "EquRefLine").isEnabled());
    }

    /** Points placed on an expression that blends nothing are a grouped scatter, not an overlay. */
    @Test
    public void subgroupFitLineIsOnForPointsOnAnExpressionWithoutABlend() throws Exception {
        load(sEditor, "groupscatter.xml");
        VisualizationSpecification viz = sEditor.getEditorInfo().getVisualizationSpecification();
        // An expression variable is built, registered on the visualization and placed on the
        // points' x, so the points sit on an expression that blends nothing.
        ExpressionVariableSpecification height = new ExpressionVariableSpecification();
        height.setId("height_expression");
        height.setExpression("height");
        viz.addVariable(height);
        ((ElementSpecification) viz.getSpecification("points")).setX(height);
        openMenus(sEditor);
        assertTrue(control(sEditor, "ShowFitLineSubgroup").isEnabled());
    }

    /** A path among the chart's elements does not stop Interpolation Line from adding its line. */
    @Test
    public void interpolationLineIsAddedOnAChartWithAPath() throws Exception {
        load(sEditor, "line.xml");
        ElementSpecification line = (ElementSpecification)
                sEditor.getEditorInfo().getVisualizationSpecification().getSpecification("line");
        // The new path shares the line's x and y variables, so both elements plot the same data.
        PathSpecification path = new PathSpecification();
        path.setId("path");
        path.setX(line.getX());
        path.setY(line.getY());
        ((GraphSpecification) line.getParent()).addElement(path);
        // nothing selected, as on a chart just opened
        onEdt(() -> ((SelectionModel) sEditor.getEditorInfo().getSelection()).clear(false));
        press(sEditor, "ShowInterpolationLine");
        String name = UILocale.getLabel("LegendInterpoltnLine");
        // The serialized specification is also the failure message; success means an element named
        // by the localized interpolation line label.
        assertTrue(xml(sEditor), xml(sEditor).contains("name=\"" + name + "\""));
    }
}
