/*
 * Builds the chart editor's main window: a menu bar whose items are actions obtained from the
 * AgentFactory held by EditorInfo, a north panel of four toolbars that wraps into rows, and a
 * two-pane status bar in the south. The frame registers itself as a listener on its own menus,
 * menu items and toolbar buttons, so hovering or arming a control writes its tooltip or text into
 * the left status pane. Enable states and item texts are refreshed through AgentWorker objects
 * looked up by action. Window location, toolbar visibility, floating position, dock order, status
 * bar visibility and icon size are written to Preferences by savePreferences and read back by
 * applyPreferences, which rearranges the toolbars that setupToolbars configured.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.component.ButtonConnector;
import com.qualara.charteditor.dialogs.ContextMenu;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.PaletteWin;
import com.qualara.charteditor.toolbars.ChartBar;
import com.qualara.charteditor.toolbars.EditBar;
import com.qualara.charteditor.toolbars.ElementBar;
import com.qualara.charteditor.toolbars.FormatBar;
import com.qualara.charteditor.toolbars.MultiDockToolBarUI;
import com.qualara.charteditor.util.BlockingGlassPane;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.util.WindowUtil;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;
import javax.swing.plaf.basic.BasicToolBarUI;
import javax.swing.plaf.metal.MetalBorders;

/**
 * Swing frame containing the entire editing state.  This forms
 * the core of the GUI container for the editor.
 */

public class ChartEditorFrame extends JFrame
        implements Constants, MenuListener, MenuDragMouseListener, ChangeListener, ActionListener {

    //Identifiers for the toolbars; these indicate ordering in toolbar array
    public static final int EDIT_TOOLBAR = 0;
    public static final int CHART_TOOLBAR = 1;
    public static final int FORMAT_TOOLBAR = 2;
    public static final int ELEMENT_TOOLBAR = 3;
    /**
     * TOOLBAR_TOTAL sizes the per-toolbar loops in applyToolBars and savePreferences, and ids 0 to
     * 3 also index kToolBarPrefix, so the id constants and the prefix array have to stay in the
     * same order.
     */
    public static final int TOOLBAR_TOTAL = 4;

    //Strings which store the state of the toolbars
    public static final String kToolBarPrefix[] = {
            "editbar_", "chartbar_", "formatbar_", "elementbar_"
    };
    /**
     * Preference keys are built by concatenation: for example, kToolBarPrefix[CHART_TOOLBAR] +
     * kDockIndex gives "chartbar_index", and kStatusBarPrefix + "visible" gives
     * "statusbar_visible".
     */
    public static final String kStatusBarPrefix = "statusbar_";
    public static final String kToolBarFloating = "floating";
    public static final String kDockIndex = "index";

    private ImageIcon winIcon;

    private EditorInfo mEditorInfo = null;  //our interface to the model
    /**
     * Becomes the content pane in jbInit; toggleToolBarViewState compares a toolbar's content pane
     * against it to tell docked from floating, and MyFlowLayout wraps rows against its width.
     */
    private JPanel mChartPanel = new JPanel();
    /**
     * Null until jbInit runs; holds the docked toolbars, and a toolbar's position among its
     * children is what getDockingIndex saves as the dock index.
     */
    private JPanel mTBPanelNorth = null;
    /**
     * The status bar; its visibility is the status bar state that is toggled, saved and restored.
     */
    private JPanel mSBPanelSouth = null;
    private FormatBar mFormatBar = new FormatBar();
    private EditBar mEditBar = new EditBar();
    private ChartBar mChartBar = new ChartBar();
    private ElementBar mElementBar = new ElementBar();
    /**
     * The left pane shows hover help text; the right pane shows the chart size written by
     * updateStatusBarOuterFrameSize.
     */
    private JLabel mLeftStatusPane = null;
    private JLabel mRightStatusPane = null;
    private JMenuBar mMenuBar = new JMenuBar();
    private JMenu mFileMenu = new JMenu();
    private JMenu mEditMenu = new JMenu();
    private JMenu mViewMenu = new JMenu();
    private JMenu mOptionsMenu = new JMenu();
    private JMenu mElementsMenu = new JMenu();
    private JMenu mHelpMenu = new JMenu();
    /**
     * This initial item is replaced in setupOptionsMenu by one bound to the RotationChart action,
     * which updateCommandButtons depends on.
     */
    private JMenuItem mRotateChartItem = new JMenuItem();
    /**
     * Stays null until setupElementsMenu runs; updateLineMarkerButtons reads its action to find
     * the button id.
     */
    private JMenuItem mLineMarkersItem = null;
    private JCheckBoxMenuItem mIDModeItem = null;
    /**
     * Collects the toggle-style menu items (rescale, 3D rotation, lasso, rotate, data ID, line
     * markers) so resetToggleButtons can reset them together.
     */
    public ButtonConnector mIDButtonConnector = new ButtonConnector();
    private BlockingGlassPane mGlassPane;

    /**
     * Both tooltip getters forward unchanged to JMenuItem, so this item behaves like a plain menu
     * item; it is bound to a listener instead of a factory action.
     */
    private JMenuItem mCloseMenuItem = new JMenuItem() {
        public String getToolTipText() {
            return super.getToolTipText();
        }

        public String getToolTipText(MouseEvent me) {
            return super.getToolTipText(me);
        }
    };

    /**
     * These view items are created in setupViewMenu; each check state is kept equal to the
     * visibility of its bar by the toggle methods and by applyPreferences.
     */
    private JCheckBoxMenuItem mViewStatusBarItem = null;
    private JCheckBoxMenuItem mViewEditBarItem = null;
    private JCheckBoxMenuItem mViewChartBarItem = null;
    private JCheckBoxMenuItem mViewElementBarItem = null;
    private JCheckBoxMenuItem mViewFormatBarItem = null;
    private JCheckBoxMenuItem mViewLargeButtonItem = null;

    /**
     * Create the frame with the specified state object.
     */
    public ChartEditorFrame(EditorInfo ei) {
        // Stored before jbInit, because menu setup reads the factory and palette manager through
        // it.
        mEditorInfo = ei;
        try {
            // Construction failures are only traced, not rethrown, so a frame can be returned
            // without some of its panels or menus.
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    private void jbInit() {
        setTitle(UILocale.getLabel("ChartEditorFrameTitle"));
        // The window icon image is loaded as a resource through ResUtil.
        winIcon = new ImageIcon(ResUtil.getImageResource("spssgraph.gif"));
        setIconImage(winIcon.getImage());

        mTBPanelNorth = new JPanel();
        mSBPanelSouth = new JPanel();
        mLeftStatusPane = new JLabel(" ");
        mRightStatusPane = new JLabel(" ");

        // Matches the exact FlatLaf dark class name only, so subclasses of that look and feel keep
        // the default toolbar-panel background.
        if (UIManager.getLookAndFeel().getClass().getCanonicalName().equals("com.formdev.flatlaf.FlatDarkLaf")){
            mTBPanelNorth.setBackground(new Color(81, 112, 133));
        }

        // Left-aligned with zero gaps; MyFlowLayout reports a taller preferred size when the
        // toolbars do not fit in one row, so BorderLayout gives the north area room for the
        // wrapped rows.
        mTBPanelNorth.setLayout(new MyFlowLayout(FlowLayout.LEFT, 0, 0, true));
        mSBPanelSouth.setLayout(new GridBagLayout());
        mChartPanel.setLayout(new BorderLayout());
        mChartPanel.add(mTBPanelNorth, BorderLayout.NORTH);
        mChartPanel.add(mSBPanelSouth, BorderLayout.SOUTH);
        setContentPane(mChartPanel);

        // The glass pane is installed before the menus are built, so it exists even if
        // setupMenuBar throws.
        mGlassPane = new BlockingGlassPane();
        setGlassPane(mGlassPane);
        try {
            setupMenuBar();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Create top-level menus and setup action listeners.
     */
    private void setupMenuBar() throws Exception {
        // The factory is cast to AgentFactory; every menu builder asks it for actions keyed by
        // string ids.
        AgentFactory af = (AgentFactory) mEditorInfo.getFactory();

        // The call order fixes the left-to-right order of the menus on the bar.
        setupFileMenu(af);
        setupEditMenu(af);
        setupViewMenu(af);
        setupOptionsMenu(af);
        setupElementsMenu(af);
        setupHelpMenu(af);

        UIDefaults ud = UIManager.getLookAndFeelDefaults();
        ThinMenuBarBorder menuBarBorder =
                new ThinMenuBarBorder(ud.getColor("MenuBar.shadow"));
        mMenuBar.setBorder(menuBarBorder);

        // Runs after all six menus are filled, so it also clears the "Close" tooltip set in
        // setupFileMenu; afterwards status help for menu items falls back to item text until
        // updateMenuItemShowHideStatus sets a tooltip.
        removeTooltipsFromMenus();

        this.setJMenuBar(mMenuBar);
    }

    /**
     * Remove Tooltips from menu items.
     */
    private void removeTooltipsFromMenus() {
        // Only the direct children of each top-level menu are visited; items inside nested
        // submenus keep their tooltips.
        for (int i = 0; i < mMenuBar.getMenuCount(); i++){
            JMenu menu = mMenuBar.getMenu(i);

            if (menu == null){
                continue;
            }

            Component [] components = menu.getMenuComponents();

            if (components == null){
                continue;
            }

            for (Component comp: components){
                // Separators are not JMenuItems and are skipped; a nested JMenu is a JMenuItem, so
                // its own tooltip is cleared here, but its children are not.
                if (comp instanceof JMenuItem){
                    JMenuItem item = (JMenuItem)comp;
                    item.setToolTipText(null);
                }
            }
        }
    }

    /** Create and configure toolbars and add listeners.*/
    public void setupToolbars() {
        // One border instance is shared by all four toolbars, because it reads the docked or
        // floating state from the component passed in at paint time.
        UIDefaults ud = UIManager.getLookAndFeelDefaults();
        RaisedToolBarBorder rtbBorder =
                new RaisedToolBarBorder(ud.getColor("ToolBar.shadow"),
                        ud.getColor("ToolBar.highlight"));

        // Listeners are attached only after each setup call, because addToolBarListeners visits
        // the buttons and combo boxes that exist on the toolbar at that moment.
        mEditBar.setupEditToolbar(mTBPanelNorth, mEditorInfo);
        mEditBar.setBorder(rtbBorder);
        addToolBarListeners(mEditBar);

        mChartBar.setupChartToolbar(mTBPanelNorth, mEditorInfo);
        mChartBar.setBorder(rtbBorder);
        addToolBarListeners(mChartBar);

        mFormatBar.setupFormatToolbar(mTBPanelNorth, mEditorInfo);
        mFormatBar.setBorder(rtbBorder);
        addToolBarListeners(mFormatBar);

        mElementBar.setupElementToolbar(mTBPanelNorth, mEditorInfo);
        mElementBar.setBorder(rtbBorder);
        addToolBarListeners(mElementBar);

        // The same fixed background is given to the toolbars as to the north panel under the
        // FlatLaf dark theme, so the toolbars and the panel behind them match.
        if (UIManager.getLookAndFeel().getClass().getCanonicalName()
                .equals("com.formdev.flatlaf.FlatDarkLaf")) {
            mFormatBar.setBackground(new Color(81, 112, 133));
            mEditBar.setBackground(new Color(81, 112, 133));
            mChartBar.setBackground(new Color(81, 112, 133));
            mElementBar.setBackground(new Color(81, 112, 133));
        }

        // The two status panes get a lowered bevel, and the panel around them gets a raised one
        // below.
        ThinBeveledBorder tbb =
                new ThinBeveledBorder(ud.getColor("ToolBar.highlight"),
                        ud.getColor("ToolBar.shadow"),
                        ThinBeveledBorder.LOWERED);

        mLeftStatusPane.setBorder(tbb);
        mRightStatusPane.setBorder(tbb);

        tbb = new ThinBeveledBorder(ud.getColor("ToolBar.highlight"),
                ud.getColor("ToolBar.shadow"),
                ThinBeveledBorder.RAISED);
        mSBPanelSouth.setBorder(tbb);

        // The left pane spans grid columns 0 to 2 with weightx 1.0 and the right pane sits in
        // column 3 with weightx 0.01, so about 99 of every 100 extra pixels of width go to the
        // help-text pane.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.99;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.insets = new Insets(2, 2, 2, 2);
        mSBPanelSouth.add(mLeftStatusPane, gbc);

        // gbc is reused, so the right pane keeps gridy 0, weighty 0.99 and the 2-pixel insets set
        // for the left pane; it fills only horizontally and anchors to the line end.
        gbc.gridx = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 0.01;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.LINE_END;
        mSBPanelSouth.add(mRightStatusPane, gbc);
    }

    /**
     * Visit each menu and set the enabled state.
     */
    public void enableMenuItems(EditorInfo ei) {
        // Failures while the factory updates the menu enable states are traced and swallowed, so a
        // menu still opens.
        try {
            AgentFactory af = (AgentFactory) ei.getFactory();
            af.updateMenuItemEnableState(ei);
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Update the enable/disable state and the tooltip text for toolbars.
     */
    public void updateToolbars() {
        // The format bar refreshes its own controls; the other three toolbars are updated button
        // by button through their workers.
        updateBar(mChartBar);
        updateBar(mElementBar);
        updateBar(mEditBar);
        mFormatBar.refreshControls();
    }

    /**
     * Only buttons whose action is a ChartEditorAction are updated; other components on the
     * toolbar are left as they are.
     */
    private void updateBar(JToolBar toolBar) {
        ISelection currentSelection = mEditorInfo.getSelection();
        AgentFactory af = (AgentFactory) mEditorInfo.getFactory();
        int count = toolBar.getComponentCount();

        for (int x = 0; x < count; x++) {
            Component c = toolBar.getComponentAtIndex(x);
            if (c instanceof AbstractButton) {
                Action action = ((AbstractButton) c).getAction();
                if (action instanceof ChartEditorAction) {
                    // With no current selection nothing is updated, so every button keeps its
                    // previous enable state and text.
                    if (currentSelection != null) {
                        AgentWorker awk = af.getWorkerByMenuAction(action, mEditorInfo);

                        awk.updateEnableState(mEditorInfo);
                        awk.updateMenuItemText(mEditorInfo);
                    }
                }
            }
        }
    }

    /**
     * Update the selected state for the Rotate menu item and its button.
     */
    public void updateCommandButtons() {
        // The chart counts as rotated when the visualization specification has at least one
        // TransposeCoordinateSpecification descendant; an empty result array means not rotated.
        TransposeCoordinateSpecification[] transCoordSpec =
                (TransposeCoordinateSpecification[]) mEditorInfo.getVisualizationSpecification()
                        .findDescendantsOfType(TransposeCoordinateSpecification.class);
        boolean transpose = transCoordSpec.length > 0;

        mRotateChartItem.setSelected(transpose);
        // The menu item's action id is used to find the matching toolbar button, so the menu and
        // the button show the same rotated state.
        ChartEditorAction actionX = (ChartEditorAction) mRotateChartItem.getAction();
        mChartBar.updateButtonState(actionX.getActionId(), transpose);
    }

    /**
     * Update the state for the Markers button.
     */
    public void updateLineMarkerButtons(boolean enable) {
        // Requires setupElementsMenu to have run, because mLineMarkersItem is null before that.
        ChartEditorAction actionM = (ChartEditorAction) mLineMarkersItem.getAction();
        mElementBar.updateButtonState(actionM.getActionId(), enable);
    }

    /**
     * Update menu item text on Select menu item.
     */
    public void updateSelectMenuItem(String actionID) {
        // Looks up the worker for a string action id, for example "SelectThis", and lets it
        // rewrite that item's text from the current editor state.
        AgentFactory af = (AgentFactory) mEditorInfo.getFactory();
        AgentWorker awk = af.getWorkerByActionId(actionID, mEditorInfo);

        awk.updateMenuItemText(mEditorInfo);
    }

    /**
     * Reset the data ID mode.
     */
    public void resetDataIDMode() {
        // "MarkPoint" is the same action id that mIDModeItem is built from, so the toolbar button
        // and the menu check are cleared together.
        mElementBar.updateButtonState("MarkPoint", false);
        mIDModeItem.setSelected(false);
    }

    /**
     * Get the editor info object which maintains pointers to all stateful objects
     * for the editor.
     */
    public EditorInfo getEditorInfo() {
        return mEditorInfo;
    }

    /**
     * Toggle a toolbar's view state and update the appropriate menu item.
     */
    public void toggleToolBarViewState(int toolbarId) {
        // Visibility is flipped from the toolbar's current state, not set to a given value.
        boolean isVisible = false;
        JToolBar toolBar = null;
        JCheckBoxMenuItem mi = null;

        switch (toolbarId) {
            case EDIT_TOOLBAR:
                toolBar = mEditBar;
                mi = mViewEditBarItem;
                break;
            case CHART_TOOLBAR:
                toolBar = mChartBar;
                mi = mViewChartBarItem;
                break;
            case FORMAT_TOOLBAR:
                toolBar = mFormatBar;
                mi = mViewFormatBarItem;
                break;
            case ELEMENT_TOOLBAR:
                toolBar = mElementBar;
                mi = mViewElementBarItem;
                break;
            default:
                CETracer.println("Bad toolbar id in toggleToolBarViewState()");
        }

        isVisible = toolBar.isVisible();

        //Are we floating?
        Container floatingCont = toolBar.getRootPane().getContentPane();
        // A docked toolbar sits in this frame, whose content pane is mChartPanel; any other
        // content pane means the toolbar lives in its own floating window.
        if (floatingCont != mChartPanel) {
            //The toolbar is floating, so walk up to its window
            while (floatingCont != null &&
                    !(floatingCont instanceof Window)) {
                // Walks up the parents until a Window is reached, so that the whole floating
                // window is shown or hidden together with the toolbar.
                floatingCont = floatingCont.getParent();
            }
            // If no enclosing window is found, only the toolbar itself is toggled below.
            if (floatingCont != null)
                floatingCont.setVisible(!isVisible);
        }

        toolBar.setVisible(!isVisible);
        // The View menu check is flipped to the same new visibility so the menu and the bar stay
        // in step.
        mi.setState(!isVisible);

        // Marks the chart for re-rendering and revalidates the content pane, because showing or
        // hiding a bar changes the space left for the chart.
        mEditorInfo.setRenderNeeded(true);
        //Validate the contentpane
        getContentPane().validate();
    }

    /**
     * Toggle the view state of the status bar.
     */
    public void toggleStatusBarViewState() {

        // Same toggle pattern as for toolbars; the status bar never floats, so no window lookup is
        // needed.
        boolean isVisible = mSBPanelSouth.isVisible();
        mSBPanelSouth.setVisible(!isVisible);
        mViewStatusBarItem.setState(!isVisible);

        mEditorInfo.setRenderNeeded(true);
        //Validate the contentpane
        getContentPane().validate();
    }

    /**
     * Update the status pane displaying current chart interior frame size.
     */
    public void updateStatusBarOuterFrameSize(Dimension frameSize) {
        // Unit codes 0, 1 and 2 select the points, inches and centimetres labels; any other value
        // falls back to the pixels label.
        int uoI = DrawUtil.getUserUnitType();

        String TUnit = null;
        String WString = UILocale.getLabel("StatusBarWidth");
        String HString = UILocale.getLabel("StatusBarHeight");
        switch (uoI) {
            case 0:
                TUnit = UILocale.getLabel("ChartSizePaletteTitlePt");
                break;
            case 1:
                TUnit = UILocale.getLabel("ChartSizePaletteTitleIn");
                break;
            case 2:
                TUnit = UILocale.getLabel("ChartSizePaletteTitleCm");
                break;
            default:
                TUnit = UILocale.getLabel("ChartSizePaletteTitlePx");
        }

        // Each side of the frame is converted into the user's unit before formatting.
        float newH = DrawUtil.convertToUserValue((float) frameSize.getHeight(), 3, uoI);
        float newW = DrawUtil.convertToUserValue((float) frameSize.getWidth(), 3, uoI);

        // Locale formatting with zero to two decimals: 4.0 prints as "4", 4.5 as "4.5" and 4.567
        // as "4.57", using the locale's separators.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        String outH = nf.format(newH);
        String outW = nf.format(newW);

        // The height comes first, then the width; labels and values are joined with no space, so
        // any separator has to come from the localized label text, e.g. label "H:" and value 4.5
        // give "H:4.5".
        String outString = HString + outH + ", " + WString + outW + " " + TUnit;

        mRightStatusPane.setText(outString);
    }

    /**
     * Update the status bar with the title or text of the action of the mouse
     * motion event.
     * */
    public void updateStatusBarHelpText(String menuItemText) {
        // A null text becomes a single space, which keeps the label's height when nothing is
        // shown.
        if (menuItemText == null)
            menuItemText = " ";
        mLeftStatusPane.setText(menuItemText);
    }

    /**
     * Update the status bar with the title or text of the JMenuItem that is
     * moused over
     * */
    public void updateStatusBarHelpText(AbstractButton b) {
        String menuItemText = null;
        if (b != null) {
            // Prefers the tooltip over the visible text; a null button clears the pane through the
            // String overload.
            menuItemText = b.getToolTipText() != null ? b.getToolTipText() : b.getText();
        }
        updateStatusBarHelpText(menuItemText);
    }

    /**
     * Perform the close/dispose of the frame.
     */
    public void close() {
        try {
            // Closing is delegated to the editor object; failures are traced and not rethrown.
            mEditorInfo.getEditor().close();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Create the File menu and populate with the template and save items
     * and the close menu item.
     */
    private void setupFileMenu(AgentFactory af) throws Exception {
        // Every menu builder follows the same pattern: a localized mnemonic and title are looked
        // up by the same key.
        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameFile");

        mFileMenu.setMnemonic(nAccessKey.intValue());
        mFileMenu.setText(UILocale.getMenu("ChartEditorFrameFile"));

        //Add the templates
        mFileMenu.add(af.getAction("SaveAsTemplate", mEditorInfo));
        mFileMenu.add(af.getAction("ApplyTemplate", mEditorInfo));
        mFileMenu.add(af.getAction("SaveAsXML", mEditorInfo));
        mFileMenu.addSeparator();

        Integer nCloseAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameClose");
        mCloseMenuItem.setMnemonic(nCloseAccessKey.intValue());
        mCloseMenuItem.setText(UILocale.getMenu("ChartEditorFrameClose"));
        // The listener only calls close() on this frame.
        mCloseMenuItem.addActionListener(new closeMenuActionListener(this));

        // This tooltip is removed again by removeTooltipsFromMenus once the whole menu bar is
        // built.
        mCloseMenuItem.setToolTipText("Close");
        // Combined with the platform's menu shortcut mask, this gives Cmd+W on macOS and Ctrl+F4
        // where the mask is Ctrl.
        int accelMask = TrinityUtil.isMacOS() ? KeyEvent.VK_W : KeyEvent.VK_F4;
        mCloseMenuItem.setAccelerator(KeyStroke.
                getKeyStroke(accelMask,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
                        false));

        mFileMenu.add(mCloseMenuItem);

        // Listeners are added after the menu is filled, because addMenuListeners only visits the
        // items present at the time of the call.
        addMenuListeners(mFileMenu);
        mMenuBar.add(mFileMenu);
    }

    /**
     * Create the Edit menu and populate with the edit menu items as well as
     * items to select parts of the chart.
     */
    private void setupEditMenu(AgentFactory af) throws Exception {
        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameEdit");

        mEditMenu.setMnemonic(nAccessKey.intValue());
        mEditMenu.setText(UILocale.getMenu("ChartEditorFrameEdit"));

        //Add Reset, Undo and Redo
        mEditMenu.add(af.getAction("Reset", mEditorInfo));
        mEditMenu.add(af.getAction("Undo", mEditorInfo));
        mEditMenu.add(af.getAction("Redo", mEditorInfo));
        // The separators group Reset/Undo/Redo apart from the selection items that follow.
        mEditMenu.addSeparator();

        //Selection for Properties Palette
        mEditMenu.add(af.getAction("ViewPaletteWin", mEditorInfo));

        mEditMenu.add(af.getAction("SelectChart", mEditorInfo));
        mEditMenu.add(af.getAction("SelectHorizontalAxis", mEditorInfo));
        mEditMenu.add(af.getAction("SelectVerticalAxis", mEditorInfo));
        mEditMenu.add(af.getAction("SelectZAxis", mEditorInfo));

        mEditMenu.addSeparator();

        // Rescale, 3D rotation and lasso are check-box items that toggle on and off, so they are
        // also registered with the button connector.
        JCheckBoxMenuItem viewRescaleItem = new JCheckBoxMenuItem(af.getAction("RescaleChart", mEditorInfo));
        mEditMenu.add(viewRescaleItem);
        mIDButtonConnector.add(viewRescaleItem);

        mEditMenu.add(af.getAction("ScaleToData", mEditorInfo));

        JCheckBoxMenuItem my3DMenuItem = new JCheckBoxMenuItem(af.getAction("Rotation3D", mEditorInfo));
        mEditMenu.add(my3DMenuItem);
        mIDButtonConnector.add(my3DMenuItem);

        JCheckBoxMenuItem myLassoMenuItem = new JCheckBoxMenuItem(af.getAction("LassoSelect", mEditorInfo));
        mEditMenu.add(myLassoMenuItem);
        mIDButtonConnector.add(myLassoMenuItem);
        mEditMenu.addSeparator();

        // The GotoCase item and its separator are left out when the editor runs for the modeler.
        if (!mEditorInfo.isForModeler()) {
            mEditMenu.add(af.getAction("GotoCase", mEditorInfo));
            mEditMenu.addSeparator();
        }

        //Copy Chart
        mEditMenu.add(af.getAction("CopyChart", mEditorInfo));

        //clipboard actions
        mEditMenu.add(af.getAction("Cut", mEditorInfo));
        mEditMenu.add(af.getAction("Copy", mEditorInfo));
        mEditMenu.add(af.getAction("Paste", mEditorInfo));
        mEditMenu.addSeparator();

        //Z-order
        mEditMenu.add(af.getAction("BringToFront", mEditorInfo));
        mEditMenu.add(af.getAction("SendToBack", mEditorInfo));
        mEditMenu.addSeparator();

        mEditMenu.add(af.getAction("Delete", mEditorInfo));

        addMenuListeners(mEditMenu);
        mMenuBar.add(mEditMenu);
    }

    /**
     * Create the View menu and populate with the view menu items for views of the
     * toolbars, status bar, and current chart.
     */
    private void setupViewMenu(AgentFactory af) throws Exception {
        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameView");

        mViewMenu.setMnemonic(nAccessKey.intValue());
        mViewMenu.setText(UILocale.getMenu("ChartEditorFrameView"));

        // All toolbar and status bar items start checked; applyPreferences unchecks those whose
        // bars were saved as hidden.
        mViewStatusBarItem = new JCheckBoxMenuItem(af.getAction("ViewStatusBar", mEditorInfo));
        mViewStatusBarItem.setState(true);
        mViewMenu.add(mViewStatusBarItem);

        mViewEditBarItem = new JCheckBoxMenuItem(af.getAction("ViewEditBar", mEditorInfo));
        mViewEditBarItem.setState(true);
        mViewMenu.add(mViewEditBarItem);

        mViewChartBarItem = new JCheckBoxMenuItem(af.getAction("ViewChartBar", mEditorInfo));
        mViewChartBarItem.setState(true);
        mViewMenu.add(mViewChartBarItem);

        mViewElementBarItem = new JCheckBoxMenuItem(af.getAction("ViewElementBar", mEditorInfo));
        mViewElementBarItem.setState(true);
        mViewMenu.add(mViewElementBarItem);

        mViewFormatBarItem = new JCheckBoxMenuItem(af.getAction("ViewFormatBar", mEditorInfo));
        mViewFormatBarItem.setState(true);
        mViewMenu.add(mViewFormatBarItem);

        // Use CheckBoxMenuItemUIEx for the toolbar and status bar items on Windows and Linux,
        // except for the Cobalt and CarbonLight look and feels
        String osName = System.getProperty("os.name", "Windows").toLowerCase();
        // When os.name is not set, the "Windows" default is used, so the custom check-box UI is
        // applied.
        boolean isWindows = osName.startsWith("win");

        boolean isLinux = osName.startsWith("linux");

        String lafName = UIManager.getLookAndFeel().getName();
        // The look and feel is matched by substring of its display name; names containing either
        // marker keep their own check-box menu item UI.
        boolean isGraphiteOrCobaltTheme = lafName.contains("Cobalt") || lafName.contains("CarbonLightLookAndFeel");

        if ((isWindows || isLinux) && !isGraphiteOrCobaltTheme) {
            mViewStatusBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewEditBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewChartBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewElementBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewFormatBarItem.setUI(new CheckBoxMenuItemUIEx());
        }

        // Starts unchecked; applyPreferences sets it from the "toolbariconsize" key and then
        // resizes the toolbar buttons.
        mViewLargeButtonItem = new JCheckBoxMenuItem(af.getAction("ShowLargeButton", mEditorInfo));
        mViewLargeButtonItem.setState(false);
        mViewMenu.add(mViewLargeButtonItem);

        addMenuListeners(mViewMenu);
        mMenuBar.add(mViewMenu);
    }

    /**
     * Create the Options menu and populate with the option menu items for overlays
     * and other customizations on the chart.
     */
    private void setupOptionsMenu(AgentFactory af) throws Exception {
        JMenuItem menuXItem = null;

        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameOptions");

        mOptionsMenu.setMnemonic(nAccessKey.intValue());
        mOptionsMenu.setText(UILocale.getMenu("ChartEditorFrameOptions"));

        //Add Reference Lines
        mOptionsMenu.add(af.getAction("VertRefLine", mEditorInfo));
        mOptionsMenu.add(af.getAction("HorzRefLine", mEditorInfo));
        mOptionsMenu.add(af.getAction("EquRefLine", mEditorInfo));

        mOptionsMenu.addSeparator();

        //Add title, text and footnote options
        mOptionsMenu.add(af.getAction("TitleText", mEditorInfo));
        mOptionsMenu.add(af.getAction("AnchoredText", mEditorInfo));
        mOptionsMenu.add(af.getAction("FloatingText", mEditorInfo));
        mOptionsMenu.add(af.getAction("FootnoteText", mEditorInfo));

        mOptionsMenu.addSeparator();

        //Diagonal charts
        menuXItem = new JMenuItem(af.getAction("DiagonalCharts", mEditorInfo));
        mOptionsMenu.add(menuXItem);

        mOptionsMenu.addSeparator();

        //bin element
        menuXItem = new JMenuItem(af.getAction("BinElement", mEditorInfo));
        mOptionsMenu.add(menuXItem);

        //Show grid lines
        menuXItem = new JMenuItem(af.getAction("ShowGridline", mEditorInfo));
        mOptionsMenu.add(menuXItem);

        //Show derived axes
        menuXItem = new JMenuItem(af.getAction("ShowDerivedAxis", mEditorInfo));
        mOptionsMenu.add(menuXItem);

        mOptionsMenu.add(af.getAction("ShowLegend", mEditorInfo));

        mOptionsMenu.addSeparator();

        //rotate chart menu item
        mRotateChartItem = new JMenuItem(af.getAction("RotationChart", mEditorInfo));
        // Kept in the field so updateCommandButtons can set its selected state and read its action
        // id.
        mOptionsMenu.add(mRotateChartItem);
        mIDButtonConnector.add(mRotateChartItem);

        mOptionsMenu.add(af.getAction("ScaleTo100", mEditorInfo));

        //Load listeners
        addMenuListeners(mOptionsMenu);
        mMenuBar.add(mOptionsMenu);
    }

    /**
     * Create the Elements menu and populate with the option menu items for elements
     * on the chart.
     */
    private void setupElementsMenu(AgentFactory af) throws Exception {
        JMenuItem menuXItem = null;

        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameElements");

        mElementsMenu.setMnemonic(nAccessKey.intValue());
        mElementsMenu.setText(UILocale.getMenu("ChartEditorFrameElements"));

        //Toggle data ID mode
        mIDModeItem = new JCheckBoxMenuItem(af.getAction("MarkPoint", mEditorInfo));
        // Kept in the field so resetDataIDMode can clear its check; it stays null until this
        // method runs.
        mElementsMenu.add(mIDModeItem);
        mIDButtonConnector.add(mIDModeItem);

        mElementsMenu.addSeparator();

        //Value label
        mElementsMenu.add(af.getAction("ShowDataValueLabels", mEditorInfo));

        //Error bars
        mElementsMenu.add(af.getAction("ShowErrorBar", mEditorInfo));

        //Line markers menu item
        mLineMarkersItem = new JMenuItem(af.getAction("ShowLineMarkers", mEditorInfo));
        // Kept in the field so updateLineMarkerButtons can find the matching toolbar button by
        // action id.
        mElementsMenu.add(mLineMarkersItem);
        mIDButtonConnector.add(mLineMarkersItem);

        mElementsMenu.addSeparator();

        //Fit line
        mElementsMenu.add(af.getAction("ShowFitLine", mEditorInfo));

        //Subgroup fit lines
        mElementsMenu.add(af.getAction("ShowFitLineSubgroup", mEditorInfo));

        //Other stat elements
        mElementsMenu.add(af.getAction("ShowInterpolationLine", mEditorInfo));
        mElementsMenu.add(af.getAction("ShowNormalCurve", mEditorInfo));

        //show exploded slice state item
        menuXItem = new JMenuItem(af.getAction("ShowExplodeSlice", mEditorInfo));
        mElementsMenu.add(menuXItem);

        //Load listeners
        addMenuListeners(mElementsMenu);
        mMenuBar.add(mElementsMenu);
    }

    /**
     * Create the Help menu and populate with the help menu items.
     */
    private void setupHelpMenu(AgentFactory af) throws Exception {
        Integer nAccessKey = UILocale.getMenuAccessKey("ChartEditorFrameHelp");

        mHelpMenu.setMnemonic(nAccessKey.intValue());
        mHelpMenu.setText(UILocale.getMenu("ChartEditorFrameHelp"));

        //Add help items
        mHelpMenu.add(af.getAction("HelpTopics", mEditorInfo));
        mHelpMenu.add(af.getAction("HelpTutorial", mEditorInfo));
        mHelpMenu.add(af.getAction("HelpHomePage", mEditorInfo));

        //Load listeners
        addMenuListeners(mHelpMenu);
        mMenuBar.add(mHelpMenu);
    }

    /**
     * Recurses into submenus; plain items get the drag-mouse and change listeners that drive
     * status help, and every menu, nested ones included, gets the menu listener.
     */
    private void addMenuListeners(JMenu m) {
        if (m == null)
            return;

        int mCount = m.getMenuComponentCount();

        for (int i = 0; i < mCount; i++) {
            Component c = m.getMenuComponent(i);
            // JMenu extends JMenuItem, so it has to be tested first; a submenu therefore gets only
            // the menu listener, not the change listener.
            if (c instanceof JMenu) {
                addMenuListeners((JMenu) c);
            } else if (c instanceof JMenuItem) {
                ((JMenuItem) c).addMenuDragMouseListener(this);
                ((JMenuItem) c).addChangeListener(this);
            }
        }
        // The menu's own listener is added after its children, so menuSelected fires for top-level
        // and nested menus alike.
        m.addMenuListener(this);
    }

    /**
     * Only direct children of the toolbar are visited; buttons get the change listener for
     * rollover help, and combo boxes have their editor wired to actionPerformed.
     */
    private void addToolBarListeners(JToolBar jtb) {
        int count = jtb.getComponentCount();
        for (int x = 0; x < count; x++) {
            Component c = jtb.getComponent(x);
            if (c instanceof AbstractButton) {
                ((AbstractButton) c).addChangeListener(this);
            } else if (c instanceof JComboBox) {
                ((JComboBox) c).getEditor().addActionListener(this);
            }
        }
    }

    /**
     * Apply the passed set of user preferences to the frame.  Also ensure that
     * the location of any top level windows are on a screen.
     * @param prefs the preferences to apply
     */
    public void applyPreferences(Preferences prefs) {
        // The 512 by 585 default size is used only to centre the window when no usable saved
        // location exists.
        final int defaultWidth = 512;
        final int defaultHeight = 585;

        Dimension devSize = getToolkit().getScreenSize();
        // On a 1920 by 1080 screen the default location is ((1920-512)/2, (1080-585)/2) = (704,
        // 247).
        int xSize = (int) ((devSize.width - defaultWidth) / 2);
        int ySize = (int) ((devSize.height - defaultHeight) / 2);
        Point location = new Point(xSize, ySize);
        // Only the saved x coordinate is checked against the screens; when it passes, the saved y
        // is used as well, and each key falls back to the centred value if absent.
        if (WindowUtil.isXLocationOnScreen(prefs.getInt("xlocation", xSize))) {
            location = new Point(prefs.getInt("xlocation", xSize),
                    prefs.getInt("ylocation", ySize));
        }
        setLocation(location);

        // Toolbars are restored before the status bar and icon size, and the View menu checks are
        // updated alongside the bars.
        applyToolBars(prefs);
        boolean bShowStatusBar = prefs.getBoolean(kStatusBarPrefix + "visible", true);
        mSBPanelSouth.setVisible(bShowStatusBar);
        mViewStatusBarItem.setState(bShowStatusBar);

        //show large button or not
        mViewLargeButtonItem.setState(prefs.getBoolean("toolbariconsize", false));
        // Applies the restored large-button state to all four toolbars.
        updateButtonSizeInToolBar();
    }

    /** Apply the settings for each toolbar.*/
    private void applyToolBars(Preferences prefs) {
        // Each entry holds a dock position (0 or more), -1 for a visible floating toolbar, or -2
        // for a hidden one.
        int[] displayIndex = new int[TOOLBAR_TOTAL];

        /* Get the settings for each toolbar from the properties, and set them
         * into the toolbar.
         */
        for (int x = 0; x < displayIndex.length; x++) {
            // Reads each toolbar's saved state in id order; floating bars are moved into their
            // windows during this pass.
            JToolBar jtb = getToolBarById(x);
            displayIndex[x] = applyToolBarPreference(prefs, jtb, x);
        }

        /* Add the docked toolbars into the container in the order of
         * their docking index.
         */
        mTBPanelNorth.removeAll();
        // Fills dock slots in order: with displayIndex {1, 0, -1, -2}, slot 0 adds the chart bar
        // and slot 1 adds the edit bar, slots 2 and 3 match nothing, and the floating format bar
        // is not added; if two toolbars share a slot, only the lower id is added in this pass.
        for (int x = 0; x < displayIndex.length; x++) {
            for (int y = 0; y < displayIndex.length; y++) {
                if (x == displayIndex[y]) {
                    mTBPanelNorth.add(getToolBarById(y));
                    break;
                }
            }
        }

        /* Now grab toolbars which were hidden and add those too.
        */
        for (int x = 0; x < displayIndex.length; x++) {
            // Hidden toolbars are still added to the panel, after the docked ones and invisible,
            // so getDockingIndex finds a position for them when saving.
            if (displayIndex[x] == -2) {
                mTBPanelNorth.add(getToolBarById(x));
            }
        }
    }

    /** Apply the settings for an individual toolbar.*/
    private int applyToolBarPreference(Preferences prefs,
                                       JToolBar bar,
                                       int index) {
        // The default -1 is returned for a floating toolbar and keeps it out of the docked slots.
        int dockPlace = -1;
        MultiDockToolBarUI ui = null;
        // Only a MultiDockToolBarUI can be put into a floating window here; without it a toolbar
        // saved as floating falls through to the docked branch.
        if (bar.getUI() instanceof MultiDockToolBarUI) {
            ui = (MultiDockToolBarUI) bar.getUI();
        }

        // With index 0 these keys read "editbar_visible", "editbar_floating", "editbar_xlocation"
        // and "editbar_ylocation"; a missing key means visible, docked, at 0,0.
        boolean bVisible = prefs.getBoolean(kToolBarPrefix[index] + "visible", true);
        boolean floating = prefs.getBoolean(kToolBarPrefix[index] + kToolBarFloating, false);
        int X = prefs.getInt(kToolBarPrefix[index] + "xlocation", 0);
        int Y = prefs.getInt(kToolBarPrefix[index] + "ylocation", 0);

        if (bVisible) {
            // The floating location is set before setFloating is called, so the floating window
            // opens at the saved spot.
            if (floating && ui != null) {
                ui.setFloatingLocation(X, Y);
                ui.setFloating(floating, null);
            } else {
                /* In this case, we simply need to store the dock place */
                dockPlace = prefs.getInt(kToolBarPrefix[index] + kDockIndex, index);
            }
        } else {
            // The bar is hidden and its View menu check cleared, so menu state matches the
            // restored visibility.
            bar.setVisible(false);
            JCheckBoxMenuItem mi = getMenuItemById(index);
            /* Hidden toolbars uncheck their menu item and are added after the docked ones */
            if (mi != null)
                mi.setState(false);
            // The -2 marker lets applyToolBars add hidden bars after all docked ones.
            dockPlace = -2;
        }

        return dockPlace;
    }

    /** For an id, pulls the menu item (may be null) */
    private JCheckBoxMenuItem getMenuItemById(int id) {
        // Ids outside 0 to 3 are traced and return null; applyToolBarPreference tolerates that
        // null.
        JCheckBoxMenuItem mi = null;

        switch (id) {
            case EDIT_TOOLBAR:
                mi = mViewEditBarItem;
                break;
            case CHART_TOOLBAR:
                mi = mViewChartBarItem;
                break;
            case FORMAT_TOOLBAR:
                mi = mViewFormatBarItem;
                break;
            case ELEMENT_TOOLBAR:
                mi = mViewElementBarItem;
                break;
            default:
                CETracer.println("Bad toolbar id in getMenuItemById()");
        }

        return mi;
    }

    /** For an id, pulls the toolbar */
    private JToolBar getToolBarById(int id) {
        // Ids outside 0 to 3 are traced and return null.
        JToolBar bar = null;

        switch (id) {
            case EDIT_TOOLBAR:
                bar = mEditBar;
                break;
            case CHART_TOOLBAR:
                bar = mChartBar;
                break;
            case FORMAT_TOOLBAR:
                bar = mFormatBar;
                break;
            case ELEMENT_TOOLBAR:
                bar = mElementBar;
                break;
            default:
                CETracer.println("Bad toolbar id in getToolBarById()");
        }

        return bar;
    }

    /**
     * Persist the specified set of user preferences in the frame.
     */
    public void savePreferences(Preferences prefs) {
        // Saves the frame's top-left corner, which applyPreferences restores after its on-screen
        // check.
        prefs.putInt("xlocation", (int) this.getLocation().x);
        prefs.putInt("ylocation", (int) this.getLocation().y);

        // The dock index passed in is the toolbar's current position in the north panel.
        for (int x = 0; x < TOOLBAR_TOTAL; x++) {
            saveToolBarPreference(prefs, getToolBarById(x), x, getDockingIndex(x));
        }

        boolean isStatusVisible = mSBPanelSouth.isVisible();
        // Status bar visibility and the large-icon flag are saved under the same keys
        // applyPreferences reads.
        prefs.putBoolean(kStatusBarPrefix + "visible", isStatusVisible);
        prefs.putBoolean("toolbariconsize", mViewLargeButtonItem.getState());
    }

    /** Save the settings for an individual toolbar.
     * @param prefs the Preferences instance to put the values
     * @param bar the toolbar
     * @param index the array index of the toolbar
     * @param dockIndex the location of this toolbar in the layout
     */
    private void saveToolBarPreference(Preferences prefs,
                                       JToolBar bar,
                                       int index,
                                       int dockIndex) {
        Point p = null;
        MultiDockToolBarUI ui = null;
        if (bar.getUI() instanceof MultiDockToolBarUI) {
            ui = (MultiDockToolBarUI) bar.getUI();
        }

        // Visibility is saved for every toolbar; a hidden bar still writes its dock index or
        // floating location below.
        boolean bVisible = bar.isVisible();
        // A toolbar without MultiDockToolBarUI (ui null) cannot float, so it is saved as docked.
        boolean floating = ui != null && ui.isFloating();

        prefs.putBoolean(kToolBarPrefix[index] + "visible", bVisible);
        prefs.putBoolean(kToolBarPrefix[index] + kToolBarFloating, floating);

        // A docked bar writes only its dock index and a floating bar only its window location, so
        // the other value from an earlier save stays in the preferences unchanged.
        if (!floating) {
            prefs.putInt(kToolBarPrefix[index] + kDockIndex, dockIndex);
        } else {
            // The floating window's location is read from the UI, which is the value
            // applyToolBarPreference passes back to setFloatingLocation.
            p = ui.getFloatingWinLocation();
            prefs.putInt(kToolBarPrefix[index] + "xlocation", p.x);
            prefs.putInt(kToolBarPrefix[index] + "ylocation", p.y);
        }
    }

    /**
     * Returns the toolbar's position among the north panel's children, or -1 when it is not a
     * child of that panel.
     */
    private int getDockingIndex(int index) {
        int dockIndex = -1;
        Component[] c = mTBPanelNorth.getComponents();
        for (int i = 0; i < mTBPanelNorth.getComponentCount(); i++) {
            if ((JComponent) c[i] == getToolBarById(index)) {
                dockIndex = i;
                break;
            }
        }
        return dockIndex;
    }

    /**
     * @param e MenuEvent
     */
    public void menuSelected(MenuEvent e) {
        // JMenu is a JMenuItem, so the opened menu's own tooltip or text is shown; then the enable
        // states of all menu items are refreshed through the factory.
        updateStatusBarHelpText((JMenuItem) e.getSource());
        enableMenuItems(mEditorInfo);
        Object source = e.getSource();

        // Only the Options and Elements menus get their item texts and tooltips rebuilt on
        // opening.
        if (source == mOptionsMenu || source == mElementsMenu) {
            updateAMenuStatus((JMenu) source);
        }
    }

    /**
     * @param e MenuEvent
     */
    public void menuDeselected(MenuEvent e) {
        // Closing or cancelling a menu clears the help text to a single space.
        updateStatusBarHelpText((String) null);
    }

    /**
     * @param e MenuEvent
     */
    public void menuCanceled(MenuEvent e) {
        updateStatusBarHelpText((String) null);
    }

    /**
     * @param e MenuDragMouseEvent
     */
    public void menuDragMouseDragged(MenuDragMouseEvent e) {
    }

    /**
     * @param e MenuDragMouseEvent
     */
    public void menuDragMouseEntered(MenuDragMouseEvent e) {
        // Dragging the mouse onto a menu item shows its help text, and leaving or releasing clears
        // it.
        updateStatusBarHelpText((JMenuItem) e.getSource());
    }

    /**
     * @param e MenuDragMouseEvent
     */
    public void menuDragMouseExited(MenuDragMouseEvent e) {
        updateStatusBarHelpText((String) null);
    }

    /**
     * @param e MenuDragMouseEvent
     */
    public void menuDragMouseReleased(MenuDragMouseEvent e) {
        updateStatusBarHelpText((String) null);
    }

    /**
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        /* Currently, we only support action events from editable combo box */
        Object src = e.getSource();
        // When the combo box does not own focus, out stays null and the label is cleared.
        String out = null;

        if (src instanceof JComboBox) {
            JComboBox cmb = (JComboBox) src;
            // Text is shown only while the combo box has focus, and it is the selected item's
            // string form.
            if (cmb.isFocusOwner()) {
                out = cmb.getSelectedItem().toString();
            }
            mLeftStatusPane.setText(out);
        }
    }

    /**
     * @param e ChangeEvent
     */
    public void stateChanged(ChangeEvent e) {
        int x = 0;
        int y = 0;

        boolean arm = false;
        // Every change event either shows or clears the help text, so when an item is disarmed or
        // a button loses rollover, the pane goes back to blank.
        Component c = (Component) e.getSource();
        // Menu items are tested first because they are AbstractButtons too; they show help while
        // armed, whereas toolbar buttons show it while the mouse is over them.
        if (c instanceof JMenuItem) {
            arm = ((JMenuItem) c).getModel().isRollover();
            JMenuItem mi = ((JMenuItem) c).isArmed() ? (JMenuItem) c : null;
            updateStatusBarHelpText(mi);
        } else if (c instanceof AbstractButton) {
            AbstractButton ab = ((AbstractButton) c).getModel().isRollover() ?
                    (AbstractButton) c : null;
            updateStatusBarHelpText(ab);
        } else {
            // Any other source clears the help text.
            updateStatusBarHelpText((String) null);
        }
    }

    /**
     * Sets the button size for all toolbars to match the menu item state (large or small)
     */
    public void updateButtonSizeInToolBar() {
        // All four toolbars follow the View menu's large-button check.
        boolean isLarge = mViewLargeButtonItem.getState();
        mEditBar.showLargeButton(isLarge);
        mChartBar.showLargeButton(isLarge);
        mElementBar.showLargeButton(isLarge);
        mFormatBar.showLargeButton(isLarge);
    }

    /**
     * Delegates to the format bar; enableFormatBarToPreState calls the matching restore method.
     */
    public void disableFormatBar() {

        mFormatBar.disableIcons();
    }

    /**
     * Rebuilds enable state, text and tooltips for the items of one top-level menu.
     */
    public void updateAMenuStatus(JMenu topMenu) {
        updateMenuItemShowHideStatus(topMenu);
    }

    /**
     * Options and Elements are always refreshed; the Select item texts are refreshed only when a
     * context menu is passed in.
     */
    public void updateChartMenuStatus(ContextMenu contextM) {

        updateMenuItemShowHideStatus(mOptionsMenu);
        updateMenuItemShowHideStatus(mElementsMenu);

        if (contextM != null) {
            updateSelectMenuItem("SelectThis");
            updateSelectMenuItem("SelectGroup");
            updateSelectMenuItem("SelectAll");
        }
    }

    /**
     * Calls the format bar's restore method that follows disableIcons.
     */
    public void enableFormatBarToPreState() {
        mFormatBar.enableIconsAfterDisabledAll();
    }

    /**
     * Returns at once when there is no selection, so items keep their previous state; otherwise
     * each item backed by a ChartEditorAction is refreshed by its worker.
     */
    public void updateMenuItemShowHideStatus(JMenu topMenu) {

        if (mEditorInfo.getSelection() == null)
            return;
        AgentFactory af = (AgentFactory) mEditorInfo.getFactory();

        int count = topMenu.getItemCount();
        for (int x = 0; x < count; x++) {
            JMenuItem mi = topMenu.getItem(x);
            if (mi != null) {
                Action action = mi.getAction();
                if (action instanceof ChartEditorAction) {
                    AgentWorker awk = af.getWorkerByMenuAction(action, mEditorInfo);

                    awk.updateEnableState(mEditorInfo);
                    String tipText = awk.updateMenuItemText(mEditorInfo);
                    // The tooltip is replaced only when the worker returns text, so a null result
                    // keeps the previous tooltip shown in the status bar.
                    if (tipText != null) {
                        mi.setToolTipText(tipText);
                    }
                } else if (mi instanceof JMenu) {
                    // Submenus without a ChartEditorAction are walked recursively.
                    updateMenuItemShowHideStatus((JMenu) mi);
                }
            }
        }
    }

    /**
     * Requires the palette manager to have a palette window, since it is read on every call,
     * including when showing.
     */
    public void setVisible(boolean state) {
        PaletteWin pWin = mEditorInfo.getPaletteMgr().getPaletteWin();
        // When hiding, the palette window drops its tab change listener and disposes its alert
        // dialog before the frame itself is hidden.
        if (state == false) {
            pWin.removeTabChangeListener();
            pWin.disposeAlertDlg();
        }
        super.setVisible(state);
    }

    /**
     * Get the glass pane on which any modal dialogs should be placed.
     */
    public BlockingGlassPane getBlockingGlassPane() {
        return mGlassPane;
    }

    /** Reset the toggle buttons connected to the menu items. */
    public void resetToggleButtons() {
        // Resets every item registered with the connector in the menu builders.
        mIDButtonConnector.reset();
    }

    /**
     * Holds the frame passed in and calls its close() when the Close menu item fires.
     */
    class closeMenuActionListener implements ActionListener {
        ChartEditorFrame ceFrame = null;

        public closeMenuActionListener(ChartEditorFrame cef) {
            ceFrame = cef;
        }

        public void actionPerformed(ActionEvent e) {
            ceFrame.close();
        }
    }

    /**
     * Direct access to the panels and toolbars, for code outside this class.
     */
    public JPanel getmTBPanelNorth() {
        return mTBPanelNorth;
    }

    public JPanel getmSBPanelSouth() {
        return mSBPanelSouth;
    }

    public FormatBar getmFormatBar() {
        return mFormatBar;
    }

    public EditBar getmEditBar() {
        return mEditBar;
    }

    public ChartBar getmChartBar() {
        return mChartBar;
    }

    public ElementBar getmElementBar() {
        return mElementBar;
    }

    //Inner classes:
    class MyFlowLayout extends FlowLayout {
        /**
         * This frame always builds the layout with isHorizontal true; only then is the
         * row-wrapping estimate done.
         */
        boolean mIsHorizontal = true;

        public MyFlowLayout(int alignment,
                            int hgap,
                            int vgap,
                            boolean isHorizontal) {
            super(alignment, hgap, vgap);
            mIsHorizontal = isHorizontal;
        }

        /**
         * Estimates the height of the wrapped toolbar rows. With a 500-pixel panel, zero gaps and
         * three 200 by 30 toolbars, the third one overflows (400 + 200 >= 499), so the result is
         * 400 by 60 plus insets.
         */
        public Dimension preferredLayoutSize(Container target) {
            synchronized (target.getTreeLock()) {
                Dimension dim = new Dimension(0, 0);
                int nmembers = target.getComponentCount();
                boolean firstVisibleComponent = true;

                // Wraps against the chart panel's width rather than the target's width; getSize
                // returns a copy, so the 500 by 500 substitute below does not resize the panel.
                Dimension sizeMaster = mChartPanel.getSize();
                Dimension thisDim = new Dimension(0, 0);
                boolean bNewLine = false;
                // Before the panel is first laid out its width is 0, and 500 is assumed so that
                // the first estimate still wraps.
                if (sizeMaster.width == 0)
                    sizeMaster.setSize(500, 500);        //starting size for viewer
                for (int i = 0; i < nmembers; i++) {
                    Component m = target.getComponent(i);
                    if (m.isVisible()) {
                        Dimension d = m.getPreferredSize();
                        if (mIsHorizontal) {
                            // A component starts a new row when the current row's width plus its
                            // own reaches the master width minus one; the first component never
                            // wraps.
                            if (i > 0 && thisDim.width + d.width >= sizeMaster.width - 1) {
                                thisDim.height += d.height;
                                bNewLine = true;
                            } else {
                                thisDim.height = Math.max(thisDim.height, d.height);
                                bNewLine = false;
                            }
                        }
                        // The gap is added only between components that share a row, not before
                        // the first one or at the start of a wrapped row.
                        if (!firstVisibleComponent && !bNewLine) {
                            dim.width += getHgap();
                        } else {
                            firstVisibleComponent = false;
                        }
                        // A new row restarts the running row width, and dim.width keeps the widest
                        // row seen.
                        if (bNewLine)
                            thisDim.width = d.width;
                        else
                            thisDim.width += d.width;
                        dim.height = Math.max(thisDim.height, dim.height);
                        dim.width = Math.max(thisDim.width, dim.width);
                    }
                }
                // Insets and one gap on each side are added around the total, as in FlowLayout.
                Insets insets = target.getInsets();
                dim.width += insets.left + insets.right + getHgap() * 2;
                dim.height += insets.top + insets.bottom + getVgap() * 2;
                return dim;
            }
        }
    }

    /**
     * A thin-line border used to show a divider between the
     * menubar and the content pane inside the JFrame.
     */

    public static class ThinMenuBarBorder extends AbstractBorder {
        /**
         * The colour is read from the look and feel's "MenuBar.shadow" default when the border is
         * created.
         */
        private Color shadow;

        public ThinMenuBarBorder(Color shadow) {
            this.shadow = shadow;
        }

        /**
         * Draws a single line along the bottom edge only, using the component's own height and
         * width rather than the x and y offsets.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(shadow);
            g.drawLine(0, h - 1, w, h - 1);
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        /**
         * The one-pixel bottom inset reserves the row the divider line is drawn on.
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top = 0;
            insets.left = 0;
            insets.bottom = 1;
            insets.right = 0;
            return insets;
        }
    }

    /**
     * A raised thin-line border drawn around docked toolbars.
     */

    public static class RaisedToolBarBorder extends MetalBorders.ToolBarBorder {
        /**
         * Both colours come from the ToolBar highlight and shadow defaults in setupToolbars.
         */
        private final Color shadow;
        private final Color highlight;

        public RaisedToolBarBorder(Color shadow, Color highlight) {
            this.shadow = shadow;
            this.highlight = highlight;
        }

        /**
         * The Metal toolbar border is painted first, and the raised outline is added only for
         * docked toolbars: highlight on the top and left edges, shadow on the right and bottom
         * edges.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            super.paintBorder(c, g, x, y, w, h);

            if (isDockedToolBar(c)) {
                g.setColor(highlight);
                g.drawLine(x, y + h - 1, x, y);
                g.drawLine(x, y, x + w - 1, y);

                g.setColor(shadow);
                g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
                g.drawLine(x + w - 1, y + h - 1, x, y + h - 1);
            }
        }

        /**
         * A BasicToolBarUI is judged by its isFloating; otherwise a MultiDockToolBarUI is; any
         * other UI or component counts as not docked.
         */
        protected boolean isDockedToolBar(Component c) {
            return c instanceof JToolBar ?
                    ((JToolBar) c).getUI() instanceof BasicToolBarUI ?
                            !((BasicToolBarUI) ((JToolBar) c).getUI()).isFloating()
                            : ((JToolBar) c).getUI() instanceof MultiDockToolBarUI ?
                            !((MultiDockToolBarUI) ((JToolBar) c).getUI()).isFloating() : false
                    : false;
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(1, 1, 1, 1));
        }

        /**
         * A one-pixel inset all round, widened to 9 pixels on the grip side of a floatable
         * toolbar: left for left-to-right horizontal bars, right for right-to-left ones, and top
         * for vertical ones.
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.right = 1;
            insets.bottom = 1;
            insets.left = 1;
            insets.top = 1;
            // Casts to JToolBar, so this border is meant only for toolbars.
            if (((JToolBar) c).isFloatable()) {
                if (((JToolBar) c).getOrientation() == JToolBar.HORIZONTAL) {
                    if (c.getComponentOrientation().isLeftToRight()) {
                        insets.left = 9;
                    } else {
                        insets.right = 9;
                    }
                } else {
                    insets.top = 9;
                }
            }
            return insets;
        }
    }

    /**
     * A replacement for the BevelBorder - this way, we can do a raised or sunken
     * 1-line border around the toolbars.
     */

    public static class ThinBeveledBorder extends AbstractBorder {
        /**
         * RAISED puts the highlight on the top and left edges and the shadow on the bottom and
         * right; LOWERED swaps them so the area looks sunken.
         */
        public static final int RAISED = 0;
        public static final int LOWERED = 1;
        private Color highlight;
        private Color shadow;
        private int type;

        public ThinBeveledBorder(Color highlight, Color shadow, int type) {
            this.highlight = highlight;
            this.shadow = shadow;
            this.type = type;
        }

        /**
         * Any type other than LOWERED paints as RAISED.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(type == LOWERED ? shadow : highlight);
            g.drawLine(x, y + h - 1, x, y);
            g.drawLine(x, y, x + w - 1, y);

            // The second colour is the opposite of the first, so the bottom and right edges always
            // contrast with the top and left ones.
            g.setColor(type == LOWERED ? highlight : shadow);
            g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            g.drawLine(x + w - 1, y + h - 1, x + w - 1, y);
        }

        /**
         * A fixed one-pixel inset on every side, matching the one-pixel lines drawn.
         */
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(1, 1, 1, 1));
        }

        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top = 1;
            insets.left = 1;
            insets.bottom = 1;
            insets.right = 1;
            return insets;
        }
    }

    /**
     * Installed on the View menu's toolbar and status bar items so that they draw with the basic
     * check-box menu item UI instead of the look and feel's own.
     */
    class CheckBoxMenuItemUIEx extends BasicCheckBoxMenuItemUI {
        @Override
        protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
                                 String text) {
            ButtonModel model = menuItem.getModel();
            FontMetrics fm = g.getFontMetrics();
            int mnemIndex = menuItem.getDisplayedMnemonicIndex();
            // Text painting is done by the basic UI's paintText, so labels and mnemonic underlines
            // appear as BasicCheckBoxMenuItemUI draws them.
            super.paintText(g, menuItem, textRect, text);
        }
    }
}
