/*
 * Builds the main chart editor window and keeps it in step with the editor. The window has a
 * content panel with a wrapping row of four dockable toolbars at the top, a two-part status bar at
 * the bottom, and six menus whose items come from actions supplied by the editor's AgentFactory.
 * The constructor builds the menus and panels, but setupToolbars must be called separately to fill
 * the toolbar row and the status bar. applyPreferences and savePreferences then restore and store
 * the frame position, toolbar visibility, floating state and dock order under java.util.prefs keys
 * built from kToolBarPrefix. Menu items and toolbar controls send hover, arm and drag events back
 * to this frame, which shows their tooltip or text in the left status pane. Refresh methods ask
 * the factory for an AgentWorker per action, which recomputes enabled state and item text against
 * the current EditorInfo selection.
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
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.sun.java.swing.plaf.windows.WindowsBorders;
import com.sun.java.swing.plaf.windows.WindowsGraphicsUtils;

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
import javax.swing.SwingConstants;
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

/**
 *
 * ChartEditorFrame
 *
 *          The window frame for the chart editor application
 *
 */
public class ChartEditorFrame extends JFrame implements Constants, MenuListener, MenuDragMouseListener, ChangeListener, ActionListener {

    /**
     * Toolbar ids. Each one also indexes kToolBarPrefix and is the default dock index read back in
     * applyToolBarPreference. TOOLBAR_TOTAL sizes the loops and arrays that walk all four bars.
     */
    public static final int EDIT_TOOLBAR = 0;
    public static final int CHART_TOOLBAR = 1;
    public static final int FORMAT_TOOLBAR = 2;
    public static final int ELEMENT_TOOLBAR = 3;
    public static final int TOOLBAR_TOTAL = 4;
    /**
     * Preference key prefixes in id order. A key is a prefix plus a suffix: for example
     * ELEMENT_TOOLBAR with kDockIndex gives "elementbar_index", and EDIT_TOOLBAR with "visible"
     * gives "editbar_visible".
     */
    public static final String[] kToolBarPrefix = {"editbar_", "chartbar_", "formatbar_", "elementbar_"};
    /**
     * Prefix for the status bar key; the only key read and written with it is "statusbar_visible".
     */
    public static final String kStatusBarPrefix = "statusbar_";
    public static final String kToolBarFloating = "floating";
    public static final String kDockIndex = "index";

    private ImageIcon winIcon;
    private EditorInfo mEditorInfo = null;

    /**
     * Content pane of the frame. MyFlowLayout also reads its width to decide where the toolbar row
     * wraps.
     */
    private JPanel mChartPanel = new JPanel();
    /**
     * Both panels are created in jbInit. mTBPanelNorth holds the docked toolbars in dock order,
     * and getDockingIndex reads each bar's position back as its index. mSBPanelSouth holds the two
     * status labels.
     */
    private JPanel mTBPanelNorth = null;
    private JPanel mSBPanelSouth = null;

    private FormatBar mFormatBar = new FormatBar();

    private EditBar mEditBar = new EditBar();

    private ChartBar mChartBar = new ChartBar();

    private ElementBar mElementBar = new ElementBar();

    /**
     * The left pane shows help text for the control under the pointer. The right pane shows the
     * outer frame size in the user's chosen unit.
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
     * setupOptionsMenu replaces this initial item with one bound to the rotation action.
     * updateCommandButtons reads the action of that replacement.
     */
    private JMenuItem mRotateChartItem = new JMenuItem();
    /**
     * Both items are assigned in setupElementsMenu. resetDataIDMode clears mIDModeItem, and
     * updateLineMarkerButtons reads the action id from mLineMarkersItem.
     */
    private JMenuItem mLineMarkersItem = null;
    private JCheckBoxMenuItem mIDModeItem = null;
    /**
     * Collects mode and toggle items from several menus so that resetToggleButtons can reset them
     * together. The field is public, so other code can reach the same connector.
     */
    public ButtonConnector mIDButtonConnector = new ButtonConnector();
    private BlockingGlassPane mGlassPane;

    /**
     * Close item whose tooltip methods defer to the superclass. Its label, mnemonic, accelerator
     * and listener are set in setupFileMenu.
     */
    private JMenuItem mCloseMenuItem = new JMenuItem() {
        public String getToolTipText()
        {
            return super.getToolTipText();
        }

        public String getToolTipText(MouseEvent event)
        {
            return super.getToolTipText(event);
        }
    };

    /**
     * View menu check items that mirror toolbar and status bar visibility. The toggle methods and
     * applyPreferences keep their check state in step with the bars.
     */
    private JCheckBoxMenuItem mViewStatusBarItem = null;
    private JCheckBoxMenuItem mViewEditBarItem = null;
    private JCheckBoxMenuItem mViewChartBarItem = null;
    private JCheckBoxMenuItem mViewElementBarItem = null;
    private JCheckBoxMenuItem mViewFormatBarItem = null;
    private JCheckBoxMenuItem mViewLargeButtonItem = null;

    /**
     * Exceptions thrown while building are traced, not rethrown. The constructor therefore always
     * returns a frame, possibly with parts of the menus or panels missing.
     */
    public ChartEditorFrame(EditorInfo aInfo)
    {
        mEditorInfo = aInfo;

        try {
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Builds only the panel skeleton; setupToolbars fills in the toolbars and status panes later.
     * Menu bar errors are caught in their own block, so a menu failure still leaves the panels and
     * glass pane installed.
     */
    private void jbInit()
    {
        setTitle(UILocale.getLabel("ChartEditorFrameTitle"));

        winIcon = new ImageIcon(ResUtil.getImageResource("spssgraph.gif"));
        setIconImage(winIcon.getImage());

        mTBPanelNorth = new JPanel();
        mSBPanelSouth = new JPanel();

        // A single space rather than empty text gives each label one line of text height before
        // any message arrives.
        mLeftStatusPane = new JLabel(" ");
        mRightStatusPane = new JLabel(" ");

        // Left aligned with no gaps. The final true makes the layout compute height for extra rows
        // when the toolbars are wider than the chart panel.
        mTBPanelNorth.setLayout(new MyFlowLayout(FlowLayout.LEFT, 0, 0, true));
        mSBPanelSouth.setLayout(new GridBagLayout());

        mChartPanel.setLayout(new BorderLayout());
        mChartPanel.add(mTBPanelNorth, BorderLayout.NORTH);
        mChartPanel.add(mSBPanelSouth, BorderLayout.SOUTH);

        setContentPane(mChartPanel);

        // Installed as the frame's glass pane; getBlockingGlassPane returns this same instance.
        mGlassPane = new BlockingGlassPane();

        setGlassPane(mGlassPane);

        try {
            setupMenuBar();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Menus appear on the bar in the order their setup methods run. Each setup method registers
     * listeners for its own items, and tooltips are cleared only after all six menus are built.
     */
    private void setupMenuBar() throws Exception
    {
        AgentFactory agentFactory = (AgentFactory) mEditorInfo.getFactory();

        setupFileMenu(agentFactory);
        setupEditMenu(agentFactory);
        setupViewMenu(agentFactory);
        setupOptionsMenu(agentFactory);
        setupElementsMenu(agentFactory);
        setupHelpMenu(agentFactory);

        // The bottom rule of the menu bar uses the look and feel's menu bar shadow colour.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        ThinMenuBarBorder ulBorder = new ThinMenuBarBorder(defaults.getColor("MenuBar.shadow"));
        mMenuBar.setBorder(ulBorder);

        // Clears tooltips that actions placed on menu items, including the Close item's. Status
        // help then falls back to the item text unless updateMenuItemShowHideStatus sets a tooltip
        // later.
        removeTooltipsFromMenus();

        setJMenuBar(mMenuBar);
    }

    /**
     * Walks only the direct children of each top-level menu, so items inside submenus keep their
     * tooltips. Separators fail the JMenuItem check and are skipped.
     */
    private void removeTooltipsFromMenus()
    {
        for (int i = 0; i < mMenuBar.getMenuCount(); i++)
        {
            JMenu menu = mMenuBar.getMenu(i);

            if (menu != null)
            {
                Component[] components = menu.getMenuComponents();
                if (components != null) {
                    for (Component c : components) {
                        if (c instanceof JMenuItem) {
                            ((JMenuItem) c).setToolTipText(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after construction. Each bar's setup method receives the toolbar panel and the
     * EditorInfo. Listeners are attached only after a bar has its controls, so controls added
     * later get no status help. All four bars share one border instance.
     */
    public void setupToolbars()
    {
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();

        RaisedToolBarBorder tBarBorder = new RaisedToolBarBorder(defaults.getColor("ToolBar.shadow"),
                defaults.getColor("ToolBar.highlight"));

        mEditBar.setupEditToolbar(mTBPanelNorth, mEditorInfo);
        mEditBar.setBorder(tBarBorder);
        addToolBarListeners(mEditBar);

        mChartBar.setupChartToolbar(mTBPanelNorth, mEditorInfo);
        mChartBar.setBorder(tBarBorder);
        addToolBarListeners(mChartBar);

        mFormatBar.setupFormatToolbar(mTBPanelNorth, mEditorInfo);
        mFormatBar.setBorder(tBarBorder);
        addToolBarListeners(mFormatBar);

        mElementBar.setupElementToolbar(mTBPanelNorth, mEditorInfo);
        mElementBar.setBorder(tBarBorder);
        addToolBarListeners(mElementBar);

        // Both status panes share one lowered border, while the panel around them gets a raised
        // one.
        ThinBeveledBorder statusBorder = new ThinBeveledBorder(defaults.getColor("ToolBar.highlight"),
                defaults.getColor("ToolBar.shadow"), ThinBeveledBorder.LOWERED);
        mLeftStatusPane.setBorder(statusBorder);
        mRightStatusPane.setBorder(statusBorder);

        ThinBeveledBorder sBarBorder = new ThinBeveledBorder(defaults.getColor("ToolBar.highlight"),
                defaults.getColor("ToolBar.shadow"), ThinBeveledBorder.RAISED);
        mSBPanelSouth.setBorder(sBarBorder);

        // The left pane spans three grid columns with weight 1.00 against 0.01 for the right pane,
        // so nearly all extra width goes to the help text. The constraints object is reused, so
        // the right pane inherits gridy, gridheight, weighty and the insets.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.weightx = 1.00;
        gbc.weighty = 0.99;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.insets = new Insets(2, 2, 2, 2);

        mSBPanelSouth.add(mLeftStatusPane, gbc);

        gbc.gridx = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 0.01;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.LINE_END;

        mSBPanelSouth.add(mRightStatusPane, gbc);
    }

    /**
     * Delegates to the factory. Any failure, including a factory of another type failing the cast,
     * is traced and ignored.
     */
    public void enableMenuItems(EditorInfo aInfo)
    {
        try {
            AgentFactory factory = (AgentFactory) aInfo.getFactory();

            factory.updateMenuItemEnableState(aInfo);
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * The chart, element and edit bars are refreshed through their button actions; the format bar
     * refreshes its own controls.
     */
    public void updateToolbars()
    {
        updateBar(mChartBar);
        updateBar(mElementBar);
        updateBar(mEditBar);

        mFormatBar.refreshControls();
    }

    /**
     * For each button bound to a ChartEditorAction, the factory's worker for that action
     * recomputes the enabled state and label against mEditorInfo. Components that are not buttons,
     * and buttons with other actions, are skipped. The selection is read once, before the loop.
     */
    private void updateBar(JToolBar toolbar)
    {
        ISelection selection = mEditorInfo.getSelection();
        AgentFactory agentFactory = (AgentFactory) mEditorInfo.getFactory();

        int count = toolbar.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            Component c = toolbar.getComponentAtIndex(i);
            if (c instanceof AbstractButton)
            {
                AbstractButton button = (AbstractButton) c;
                Action action = button.getAction();

                if (action instanceof ChartEditorAction)
                {
                    // in case that selection is null, just return
                    if (selection == null)
                        return;

                    AgentWorker agentWorker =
                            agentFactory.getWorkerByMenuAction(action, mEditorInfo);

                    agentWorker.updateEnableState(mEditorInfo);

                    agentWorker.updateMenuItemText(mEditorInfo);
                }
            }
        }
    }

    /**
     * The rotate item and the chart bar's matching button are shown as selected exactly when the
     * visualization specification has at least one TransposeCoordinateSpecification descendant.
     * The button is found by the action id of the item's action.
     */
    public void updateCommandButtons()
    {
        TransposeCoordinateSpecification[] nodes = (TransposeCoordinateSpecification[]) mEditorInfo
                .getVisualizationSpecification().findDescendantsOfType(TransposeCoordinateSpecification.class);

        boolean selected = nodes.length > 0;

        mRotateChartItem.setSelected(selected);

        ChartEditorAction rotateChartAction = (ChartEditorAction) mRotateChartItem.getAction();
        String actionId = rotateChartAction.getActionId();
        mChartBar.updateButtonState(actionId, selected);
    }

    /**
     * The element bar button is found by the action id of the line markers item. Its selected
     * state comes from the caller, not from the chart.
     */
    public void updateLineMarkerButtons(boolean isSelected)
    {
        ChartEditorAction markPointAction = (ChartEditorAction) mLineMarkersItem.getAction();
        mElementBar.updateButtonState(markPointAction.getActionId(), isSelected);
    }

    /**
     * Looks up the worker by action id rather than by action object, and refreshes only the item's
     * text, not its enabled state.
     */
    public void updateSelectMenuItem(String actionId)
    {
        AgentFactory agentFactory = (AgentFactory) mEditorInfo.getFactory();

        AgentWorker agentWorker = agentFactory.getWorkerByActionId(actionId, mEditorInfo);

        agentWorker.updateMenuItemText(mEditorInfo);
    }

    /**
     * "MarkPoint" is the same action id that setupElementsMenu binds to mIDModeItem, so the
     * toolbar button and the check item go off together.
     */
    public void resetDataIDMode()
    {
        // turn off point marking mode in the element toolbar and the Elements menu
        mElementBar.updateButtonState("MarkPoint", false);
        mIDModeItem.setSelected(false);
    }

    public EditorInfo getEditorInfo()
    {
        return mEditorInfo;
    }

    /**
     * Flips the visibility of one toolbar and its View menu check item. A toolbar whose root pane
     * content is not mChartPanel sits in a separate floating window. The code walks up the parents
     * to that Window and shows or hides it together with the bar.
     */
    public void toggleToolBarViewState(int toolbarId)
    {
        JToolBar toolbar = null;
        JCheckBoxMenuItem menuItem = null;

        switch(toolbarId)
        {
            case EDIT_TOOLBAR:
                toolbar = mEditBar;
                menuItem = mViewEditBarItem;
                break;

            case CHART_TOOLBAR:
                toolbar = mChartBar;
                menuItem = mViewChartBarItem;
                break;

            case FORMAT_TOOLBAR:
                toolbar = mFormatBar;
                menuItem = mViewFormatBarItem;
                break;

            case ELEMENT_TOOLBAR:
                toolbar = mElementBar;
                menuItem = mViewElementBarItem;
                break;

            default:
                CETracer.println("Bad toolbar id in toggleToolBarViewState()");
        }

        // Read once before any change, so the toolbar, its window and the check item all receive
        // the same inverted value.
        boolean isVisible = toolbar.isVisible();

        Container container = (Container) toolbar.getRootPane().getContentPane();
        if (container != mChartPanel)
        {
            while (container != null)
            {
                if (container instanceof Window)
                {
                    break;
                }
                container = container.getParent();
            }

            if (container != null)
            {
                container.setVisible(!isVisible);
            }
        }

        toolbar.setVisible(!isVisible);
        menuItem.setState(!isVisible);
        // A render is requested and the content pane revalidated so that layout and the chart are
        // recomputed for the space the bar gained or freed.
        mEditorInfo.setRenderNeeded(true);
        getContentPane().validate();
    }

    /**
     * Same pattern as toggleToolBarViewState for the status panel: panel, check item, render
     * request and revalidation all take the inverted value.
     */
    public void toggleStatusBarViewState()
    {
        boolean isVisible = mSBPanelSouth.isVisible();
        mSBPanelSouth.setVisible(!isVisible);
        mViewStatusBarItem.setState(!isVisible);
        mEditorInfo.setRenderNeeded(true);
        getContentPane().validate();
    }

    /**
     * Unit codes are 0 points, 1 inches, 2 centimetres, and any other value pixels; each picks its
     * localized suffix. Both dimensions are converted from pixel unit 3 into the user's unit and
     * formatted with zero to two fraction digits in the default locale. For example, 7.5 shows as
     * "7.5", 7.126 as "7.13" and 8.0 as "8".
     */
    public void updateStatusBarOuterFrameSize(Dimension dim)
    {
        int unit = DrawUtil.getUserUnitType();

        String strU = null;
        String strOuterSize = null;

        String widthTip = UILocale.getLabel("StatusBarWidth");
        String heightTip = UILocale.getLabel("StatusBarHeight");

        switch (unit)
        {
            case 0:
                strU = UILocale.getLabel("ChartSizePaletteTitlePt");
                break;

            case 1:
                strU = UILocale.getLabel("ChartSizePaletteTitleIn");
                break;

            case 2:
                strU = UILocale.getLabel("ChartSizePaletteTitleCm");
                break;

            default:
                strU = UILocale.getLabel("ChartSizePaletteTitlePx");
        }

        // the frame size is in pixels (unit type 3)
        float h = DrawUtil.convertToUserValue((float)dim.getHeight(), 3, unit);
        float w = DrawUtil.convertToUserValue((float)dim.getWidth(), 3, unit);

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);

        String heightStr = nf.format(h);
        String widthStr = nf.format(w);

        // The text reads: height label, height, a comma, width label, width, then a space and the
        // unit suffix. Height comes first.
        strOuterSize = heightTip +
                heightStr + ", " + widthTip + widthStr + " " + strU;

        mRightStatusPane.setText(strOuterSize);
    }

    /**
     * Null resets the pane to a single space, which keeps the label's height.
     */
    public void updateStatusBarHelpText(String text)
    {
        mLeftStatusPane.setText(text != null ? text : " ");
    }

    /**
     * A button's tooltip takes priority over its text. A null button, or a button with neither
     * tooltip nor text, clears the pane.
     */
    public void updateStatusBarHelpText(AbstractButton button)
    {
        String text = null;

        if (button != null)
        {
            text = (button.getToolTipText() != null) ? button.getToolTipText() : button.getText();
        }

        updateStatusBarHelpText(text);
    }

    /**
     * Closing goes through the editor from EditorInfo. Any failure is traced and the frame stays
     * as it is.
     */
    public void close()
    {
        try {
            mEditorInfo.getEditor().close();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }
    //-----------------------------------------------------------------
    // File
    //-----------------------------------------------------------------
    private void setupFileMenu(AgentFactory agentFactory) throws Exception
    {
        // The mnemonic and label come from localized menu resources; the Integer key is unboxed
        // directly.
        Integer accessKey = UILocale.getMenuAccessKey("ChartEditorFrameFile");
        mFileMenu.setMnemonic(accessKey.intValue());
        mFileMenu.setText(UILocale.getMenu("ChartEditorFrameFile"));

        // The template and XML actions come from the factory bound to mEditorInfo, like every
        // other factory item in these menus.
        mFileMenu.add(agentFactory.getAction("SaveAsTemplate", mEditorInfo));
        mFileMenu.add(agentFactory.getAction("ApplyTemplate", mEditorInfo));
        mFileMenu.add(agentFactory.getAction("SaveAsXML", mEditorInfo));
        mFileMenu.addSeparator();

        //-------------------------------------------------------------
        // Close
        //-------------------------------------------------------------
        accessKey = UILocale.getMenuAccessKey("ChartEditorFrameClose");
        mCloseMenuItem.setMnemonic(accessKey.intValue());
        mCloseMenuItem.setText(UILocale.getMenu("ChartEditorFrameClose"));
        // Clicking the item calls close on this frame through closeMenuActionListener.
        mCloseMenuItem.addActionListener(new closeMenuActionListener(this));
        // removeTooltipsFromMenus clears this tooltip later, once the whole bar is built.
        mCloseMenuItem.setToolTipText("Close");
        // The accelerator key is W on macOS and F4 elsewhere, combined with the toolkit's menu
        // shortcut modifier; on macOS, for example, that gives Command+W.
        mCloseMenuItem.setAccelerator(KeyStroke.getKeyStroke(
                TrinityUtil.isMacOS() ? KeyEvent.VK_W:
                    KeyEvent.VK_F4,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));

        mFileMenu.add(mCloseMenuItem);

        // Listeners are added after all items exist. An item added after this call gets no status
        // help.
        addMenuListeners(mFileMenu);

        mMenuBar.add(mFileMenu);
    }
    //-----------------------------------------------------------------
    // Edit
    //-----------------------------------------------------------------
    private void setupEditMenu(AgentFactory agentFactory) throws Exception
    {
        // The menu label and mnemonic come from the "ChartEditorFrameEdit" resources.
        Integer accessKey = UILocale.getMenuAccessKey("ChartEditorFrameEdit");
        mEditMenu.setMnemonic(accessKey.intValue());
        mEditMenu.setText(UILocale.getMenu("ChartEditorFrameEdit"));

        mEditMenu.add(agentFactory.getAction("Undo", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("Redo", mEditorInfo));
        mEditMenu.addSeparator();

        mEditMenu.add(agentFactory.getAction("ViewPaletteWin", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("SelectChart", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("SelectHorizontalAxis", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("SelectVerticalAxis", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("SelectZAxis", mEditorInfo));
        mEditMenu.addSeparator();

        // Mode-like actions use check box items and join mIDButtonConnector, so resetToggleButtons
        // can clear them along with the mode items in other menus. ScaleToData, placed between
        // them, is a plain item.
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(agentFactory.getAction("RescaleChart",mEditorInfo));
        mEditMenu.add(menuItem);
        mIDButtonConnector.add(menuItem);
        mEditMenu.add(agentFactory.getAction("ScaleToData", mEditorInfo));

        menuItem = new JCheckBoxMenuItem(agentFactory.getAction("Rotation3D",mEditorInfo));
        mEditMenu.add(menuItem);
        mIDButtonConnector.add(menuItem);

        menuItem = new JCheckBoxMenuItem(agentFactory.getAction("LassoSelect", mEditorInfo));
        mEditMenu.add(menuItem);
        mIDButtonConnector.add(menuItem);

        mEditMenu.addSeparator();
        mEditMenu.add(agentFactory.getAction("GotoCase", mEditorInfo));
        mEditMenu.addSeparator();

        mEditMenu.add(agentFactory.getAction("CopyChart", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("Cut", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("Copy", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("Paste", mEditorInfo));
        mEditMenu.addSeparator();

        mEditMenu.add(agentFactory.getAction("BringToFront", mEditorInfo));
        mEditMenu.add(agentFactory.getAction("SendToBack", mEditorInfo));
        mEditMenu.addSeparator();

        mEditMenu.add(agentFactory.getAction("Delete", mEditorInfo));

        addMenuListeners(mEditMenu);

        mMenuBar.add(mEditMenu);
    }
    //-----------------------------------------------------------------
    // View
    //-----------------------------------------------------------------
    private void setupViewMenu(AgentFactory agentFactory) throws Exception
    {
        // The label and mnemonic come from the "ChartEditorFrameView" resources.
        Integer accessKey = UILocale.getMenuAccessKey("ChartEditorFrameView");
        mViewMenu.setMnemonic(accessKey.intValue());
        mViewMenu.setText(UILocale.getMenu("ChartEditorFrameView"));

        //-------------------------------------------------------------
        // "Status Bar"
        //-------------------------------------------------------------
        mViewStatusBarItem = new JCheckBoxMenuItem(agentFactory.getAction("ViewStatusBar",mEditorInfo));
        // All visibility items start checked to match bars that start visible. applyPreferences
        // and the toggle methods adjust them afterwards.
        mViewStatusBarItem.setState(true);
        mViewMenu.add(mViewStatusBarItem);

        //-------------------------------------------------------------
        // "Edit Toolbar"
        //-------------------------------------------------------------
        mViewEditBarItem = new JCheckBoxMenuItem(agentFactory.getAction("ViewEditBar", mEditorInfo));
        mViewEditBarItem.setState(true);
        mViewMenu.add(mViewEditBarItem);

        //-------------------------------------------------------------
        // "Chart Toolbar"
        //-------------------------------------------------------------
        mViewChartBarItem = new JCheckBoxMenuItem(agentFactory.getAction("ViewChartBar", mEditorInfo));
        mViewChartBarItem.setState(true);
        mViewMenu.add(mViewChartBarItem);

        //-------------------------------------------------------------
        // "Element Toolbar"
        //-------------------------------------------------------------
        mViewElementBarItem = new JCheckBoxMenuItem(agentFactory.getAction("ViewElementBar", mEditorInfo));
        mViewElementBarItem.setState(true);
        mViewMenu.add(mViewElementBarItem);

        //-------------------------------------------------------------
        // "Format Toolbar"
        //-------------------------------------------------------------
        mViewFormatBarItem = new JCheckBoxMenuItem(agentFactory.getAction("ViewFormatBar",mEditorInfo));
        mViewFormatBarItem.setState(true);
        mViewMenu.add(mViewFormatBarItem);

        // os.name defaults to "Windows" when the property is missing. The match is on the
        // lowercased prefix, so any name beginning with win or linux, in any case, counts as
        // native.
        String os = System.getProperty("os.name","Windows").toLowerCase();
        boolean isOSNative = os.startsWith("win") || os.startsWith("linux");

        // The replacement UI is skipped for look and feels whose name contains the given text. It
        // is applied only to the five visibility items; the large button item added afterwards
        // keeps its default UI.
        if (isOSNative && !UIManager.getLookAndFeel().getName().contains("Cobalt"))
        {
            //----------------------------------------------------------------
            // Use a check box menu item UI that paints disabled text
            // with the Windows text painting
            //-----------------------------------------------------------------------
            mViewStatusBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewEditBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewChartBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewElementBarItem.setUI(new CheckBoxMenuItemUIEx());
            mViewFormatBarItem.setUI(new CheckBoxMenuItemUIEx());
        }

        //-------------------------------------------------------------
        // "Large Button"
        //-------------------------------------------------------------
        mViewLargeButtonItem = new JCheckBoxMenuItem(agentFactory.getAction("ShowLargeButton", mEditorInfo));
        // Starts unchecked; applyPreferences restores it from the "toolbariconsize" key.
        mViewLargeButtonItem.setState(false);
        mViewMenu.add(mViewLargeButtonItem);

        addMenuListeners(mViewMenu);

        mMenuBar.add(mViewMenu);
    }
    //-----------------------------------------------------------------
    // Options
    //-----------------------------------------------------------------
    private void setupOptionsMenu(AgentFactory agentFactory) throws Exception
    {
        JMenuItem menuItem = null;

        // The label and mnemonic come from the "ChartEditorFrameOptions" resources.
        Integer accessKey = UILocale.getMenuAccessKey("ChartEditorFrameOptions");
        mOptionsMenu.setMnemonic(accessKey.intValue());
        mOptionsMenu.setText(UILocale.getMenu("ChartEditorFrameOptions"));

        mOptionsMenu.add(agentFactory.getAction("VertRefLine", mEditorInfo));
        mOptionsMenu.add(agentFactory.getAction("HorzRefLine", mEditorInfo));
        mOptionsMenu.add(agentFactory.getAction("EquRefLine", mEditorInfo));
        mOptionsMenu.addSeparator();

        mOptionsMenu.add(agentFactory.getAction("TitleText", mEditorInfo));
        mOptionsMenu.add(agentFactory.getAction("AnchoredText", mEditorInfo));
        mOptionsMenu.add(agentFactory.getAction("FloatingText", mEditorInfo));
        mOptionsMenu.add(agentFactory.getAction("FootnoteText", mEditorInfo));
        mOptionsMenu.addSeparator();

        // These items are built explicitly around their actions; they join the menu the same way
        // as the items added directly from actions.
        menuItem = new JMenuItem(agentFactory.getAction("DiagonalCharts",mEditorInfo));
        mOptionsMenu.add(menuItem);
        mOptionsMenu.addSeparator();

        menuItem = new JMenuItem(agentFactory.getAction("BinElement", mEditorInfo));
        mOptionsMenu.add(menuItem);
        menuItem = new JMenuItem(agentFactory.getAction("ShowGridline", mEditorInfo));
        mOptionsMenu.add(menuItem);
        menuItem = new JMenuItem(agentFactory.getAction("ShowDerivedAxis", mEditorInfo));
        mOptionsMenu.add(menuItem);
        mOptionsMenu.add(agentFactory.getAction("ShowLegend", mEditorInfo));
        mOptionsMenu.addSeparator();

        // Replaces the field's initial item. updateCommandButtons casts the action bound here to
        // ChartEditorAction, and the item joins mIDButtonConnector.
        mRotateChartItem = new JMenuItem(agentFactory.getAction("RotationChart", mEditorInfo));
        mOptionsMenu.add(mRotateChartItem);
        mIDButtonConnector.add(mRotateChartItem);
        mOptionsMenu.add(agentFactory.getAction("ScaleTo100", mEditorInfo));

        addMenuListeners(mOptionsMenu);

        mMenuBar.add(mOptionsMenu);
    }
    //-----------------------------------------------------------------
    // Elements
    //-----------------------------------------------------------------
    private void setupElementsMenu(AgentFactory agentFactory) throws Exception
    {
        Integer accessKey = null;
        JMenuItem menuItem = null;

        // The label and mnemonic come from the "ChartEditorFrameElements" resources.
        accessKey = UILocale.getMenuAccessKey("ChartEditorFrameElements");
        mElementsMenu.setMnemonic(accessKey.intValue());
        mElementsMenu.setText(UILocale.getMenu("ChartEditorFrameElements"));

        // The point marking item is a check box registered with mIDButtonConnector, so
        // resetToggleButtons and resetDataIDMode can both turn it off.
        mIDModeItem = new JCheckBoxMenuItem(agentFactory.getAction("MarkPoint", mEditorInfo));
        mElementsMenu.add(mIDModeItem);
        mIDButtonConnector.add(mIDModeItem);
        mElementsMenu.addSeparator();

        mElementsMenu.add(agentFactory.getAction("ShowDataValueLabels", mEditorInfo));
        mElementsMenu.add(agentFactory.getAction("ShowErrorBar", mEditorInfo));
        mLineMarkersItem = new JMenuItem(agentFactory.getAction("ShowLineMarkers", mEditorInfo));
        mElementsMenu.add(mLineMarkersItem);
        mIDButtonConnector.add(mLineMarkersItem);
        mElementsMenu.addSeparator();

        mElementsMenu.add(agentFactory.getAction("ShowFitLine", mEditorInfo));
        mElementsMenu.add(agentFactory.getAction("ShowFitLineSubgroup", mEditorInfo));
        mElementsMenu.add(agentFactory.getAction("ShowInterpolationLine", mEditorInfo));
        mElementsMenu.add(agentFactory.getAction("ShowNormalCurve", mEditorInfo));
        menuItem = new JMenuItem(agentFactory.getAction("ShowExplodeSlice", mEditorInfo));
        mElementsMenu.add(menuItem);

        addMenuListeners(mElementsMenu);

        mMenuBar.add(mElementsMenu);
    }

    //-----------------------------------------------------------------
    // Help
    //-----------------------------------------------------------------
    private void setupHelpMenu(AgentFactory agentFactory) throws Exception
    {
        // The Help menu holds three factory actions and follows the same label, mnemonic and
        // listener steps as the other menus.
        Integer accessKey = UILocale.getMenuAccessKey("ChartEditorFrameHelp");
        mHelpMenu.setMnemonic(accessKey.intValue());
        mHelpMenu.setText(UILocale.getMenu("ChartEditorFrameHelp"));

        mHelpMenu.add(agentFactory.getAction("HelpTopics", mEditorInfo));
        mHelpMenu.add(agentFactory.getAction("HelpTutorial", mEditorInfo));
        mHelpMenu.add(agentFactory.getAction("HelpHomePage", mEditorInfo));

        addMenuListeners(mHelpMenu);

        mMenuBar.add(mHelpMenu);
    }

    /**
     * Recurses into submenus so nested menus get a MenuListener too. Plain items get drag and
     * change listeners, which drive status help. Separators are neither and are skipped. A null
     * menu is ignored.
     */
    private void addMenuListeners(JMenu jMenu)
    {
        if (jMenu == null)
            return;

        int count = jMenu.getMenuComponentCount();

        for (int i = 0; i < count; i++)
        {
            Component comp = jMenu.getMenuComponent(i);

            if (comp instanceof JMenu)
            {
                addMenuListeners((JMenu)comp);

            } else if (comp instanceof JMenuItem) {

                ((JMenuItem) comp).addMenuDragMouseListener(this);
                ((JMenuItem) comp).addChangeListener(this);
            }
        }

        // Added to the menu itself, so menuSelected runs each time it opens.
        jMenu.addMenuListener(this);
    }

    /**
     * Covers only direct children. Buttons report rollover through change events, and combo boxes
     * report through their editor's action events. Other components get no listener.
     */
    private void addToolBarListeners(JToolBar toolbar)
    {
        int count = toolbar.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            Component comp = toolbar.getComponent(i);
            if (comp instanceof AbstractButton)
            {
                ((AbstractButton) comp).addChangeListener(this);

            } else if (comp instanceof JComboBox) {

                ((JComboBox) comp).getEditor().addActionListener(this);
            }
        }
    }

    /**
     * Forwards the Close menu item to the close method of the frame passed in.
     */
    class closeMenuActionListener implements ActionListener
    {
        ChartEditorFrame ceFrame = null;

        public closeMenuActionListener(ChartEditorFrame frame)
        {
            ceFrame = frame;
        }

        public void actionPerformed(ActionEvent e)
        {
            ceFrame.close();
        }
    }

    /**
     * When no location is stored, the frame is centred as a 512 by 585 box. On a 1920 by 1080
     * screen, x = (1920 - 512) / 2 = 704 and y = (1080 - 585) / 2 = 247. Integer division
     * truncates, and a screen smaller than the box gives negative defaults.
     */
    public void applyPreferences(Preferences prefs)
    {
        Dimension defSize = new Dimension(512, 585);

        Dimension size = this.getToolkit().getScreenSize();
        int x =  (size.width - defSize.width) / 2;
        int y =  (size.height - defSize.height) / 2;

        setLocation(prefs.getInt("xlocation", x),
                prefs.getInt("ylocation", y));

        // Toolbars are restored before the status bar and icon size.
        applyToolBars(prefs);

        boolean visible = prefs.getBoolean(kStatusBarPrefix + "visible", true);
        mSBPanelSouth.setVisible(visible);
        mViewStatusBarItem.setState(visible);

        // The check state is restored first, because updateButtonSizeInToolBar reads it to size
        // the buttons in all four bars.
        mViewLargeButtonItem.setState(prefs.getBoolean("toolbariconsize", false));
        updateButtonSizeInToolBar();
    }

    /**
     * Collects one code per toolbar: a dock index, -1 for floating, or -2 for hidden. The panel is
     * cleared and refilled with the docked bars in ascending index from 0 to TOOLBAR_TOTAL - 1.
     * Hidden bars are then appended so they still sit in the panel. Floating bars are not added
     * back.
     */
    private void applyToolBars(Preferences prefs)
    {
        final int TOOLBAR_ORDERING_DISABLED = -2;
        int tbIndex = 0;
        int [] currentIndex = new int[TOOLBAR_TOTAL];

        for (tbIndex = 0; tbIndex < currentIndex.length; tbIndex++)
        {
            JToolBar toolbar = getToolBarById(tbIndex);
            int index = applyToolBarPreference(prefs, toolbar, tbIndex);
            currentIndex[tbIndex] = index;
        }

        mTBPanelNorth.removeAll();

        // Example: stored indices edit 1, chart 0, format hidden and element 2 give {1, 0, -2, 2}.
        // The panel receives chart, edit and element, then the hidden format bar. Each position
        // takes the first id that holds it, so when two bars share an index only the lower id is
        // placed. An index of TOOLBAR_TOTAL or more is never placed.
        for (tbIndex = 0; tbIndex < currentIndex.length; tbIndex++)
        {
            for (int i = 0; i < currentIndex.length; i++)
            {
                if (tbIndex == currentIndex[i])
                {
                    JToolBar toolbar = getToolBarById(i);
                    mTBPanelNorth.add(toolbar);
                    break;
                }
            }
        }

        // Hidden bars go last, in id order, so getDockingIndex still finds them when preferences
        // are saved.
        for (tbIndex = 0; tbIndex < currentIndex.length; tbIndex++)
        {
            if (currentIndex[tbIndex] == TOOLBAR_ORDERING_DISABLED)
            {
                mTBPanelNorth.add(getToolBarById(tbIndex));
            }
        }
    }

    /**
     * Reads four keys for the bar. A visible bar that was floating is floated again at its saved
     * position only when its UI is a MultiDockToolBarUI, and it returns -1 so applyToolBars leaves
     * it out of the docked order. Without that UI it is treated as docked. A docked bar returns
     * its saved index, which defaults to its own id. A hidden bar is hidden, its View item
     * unchecked, and -2 returned.
     */
    private int applyToolBarPreference(Preferences prefs, JToolBar toolbar, int toolbarId)
    {
        int result = -1;
        MultiDockToolBarUI ui = null;

        if (toolbar.getUI() instanceof MultiDockToolBarUI) {
            ui = (MultiDockToolBarUI) toolbar.getUI();
        }

        // These must be in the previous application state
        boolean visible = prefs.getBoolean(kToolBarPrefix[toolbarId] + "visible", true);
        boolean floating = prefs.getBoolean(kToolBarPrefix[toolbarId] + kToolBarFloating, false);
        int xpos = prefs.getInt(kToolBarPrefix[toolbarId] + "xlocation", 0);
        int ypos = prefs.getInt(kToolBarPrefix[toolbarId] + "ylocation", 0);

        if (visible)
        {
            if (floating && ui != null)
            {
                // The stored position is set before the bar is switched to floating.
                ui.setFloatingLocation(xpos, ypos);
                ui.setFloating(floating, null);
            }
            else
            {
                result = prefs.getInt(kToolBarPrefix[toolbarId] + kDockIndex, toolbarId);
            }
        }
        else
        {
            toolbar.setVisible(false);
            JCheckBoxMenuItem menuItem = getMenuItemById(toolbarId);
            if (menuItem != null)
            {
                menuItem.setState(false);
            }
            result = -2;
        }

        return result;
    }

    /**
     * Maps toolbar ids to View menu items. Any other id logs a trace message and returns null.
     */
    private JCheckBoxMenuItem getMenuItemById(int id)
    {
        JCheckBoxMenuItem result = null;

        switch (id)
        {
            case EDIT_TOOLBAR:
                result = mViewEditBarItem;
                break;
            case CHART_TOOLBAR:
                result = mViewChartBarItem;
                break;
            case FORMAT_TOOLBAR:
                result = mViewFormatBarItem;
                break;
            case ELEMENT_TOOLBAR:
                result = mViewElementBarItem;
                break;
            default:
                CETracer.println("Bad toolbar id in getMenuItemById()");
        }

        return result;
    }

    /**
     * Maps toolbar ids to the four bar fields. Any other id logs a trace message and returns null.
     */
    private JToolBar getToolBarById(int id)
    {
        JToolBar result = null;

        switch (id)
        {
            case EDIT_TOOLBAR:
                result = mEditBar;
                break;
            case CHART_TOOLBAR:
                result = mChartBar;
                break;
            case FORMAT_TOOLBAR:
                result = mFormatBar;
                break;
            case ELEMENT_TOOLBAR:
                result = mElementBar;
                break;
            default:
                CETracer.println("Bad toolbar id in getToolBarById()");
        }

        return result;
    }

    /**
     * Saves the frame position, each toolbar's visibility, floating state and dock order, the
     * status bar visibility and the icon size.
     */
    public void savePreferences(Preferences prefs)
    {
        prefs.putInt("xlocation", (int)getLocation().x);
        prefs.putInt("ylocation", (int)getLocation().y);

        // Each bar's dock index is its current position in the toolbar panel, or -1 when it is not
        // a child of that panel.
        for (int tbIndex = 0; tbIndex < TOOLBAR_TOTAL; tbIndex++)
        {
            saveToolBarPreference(prefs, getToolBarById(tbIndex), tbIndex, getDockingIndex(tbIndex));
        }

        prefs.putBoolean(kStatusBarPrefix + "visible", mSBPanelSouth.isVisible());
        prefs.putBoolean("toolbariconsize", mViewLargeButtonItem.getState());
    }

    /**
     * A bar counts as floating only if it has a MultiDockToolBarUI. A docked bar writes its dock
     * index and leaves any earlier x and y keys. A floating bar writes its window position and
     * leaves the earlier dock index, which applyToolBarPreference does not read while the bar
     * floats.
     */
    private void saveToolBarPreference(Preferences prefs, JToolBar toolbar, int toolBarId, int toolBarIndex)
    {
        boolean visible = false;
        boolean floating = false;
        MultiDockToolBarUI ui = null;

        if (toolbar.getUI() instanceof MultiDockToolBarUI) {
            ui = (MultiDockToolBarUI) toolbar.getUI();
        }

        visible = toolbar.isVisible();
        floating = ui != null && ui.isFloating();

        prefs.putBoolean(kToolBarPrefix[toolBarId] + "visible", visible);
        prefs.putBoolean(kToolBarPrefix[toolBarId] + kToolBarFloating, floating);

        if (!floating)
        {
            prefs.putInt(kToolBarPrefix[toolBarId] + kDockIndex, toolBarIndex);

        } else {

            Point location = ui.getFloatingWinLocation();
            prefs.putInt(kToolBarPrefix[toolBarId] + "xlocation", location.x);
            prefs.putInt(kToolBarPrefix[toolBarId] + "ylocation", location.y);
        }
    }

    /**
     * Compares by identity against the panel's children. For example, a panel holding chart, edit
     * and element gives the edit bar index 1.
     */
    private int getDockingIndex(int id)
    {
        int result = -1;
        Component[] comp = mTBPanelNorth.getComponents();

        for (int i = 0; i < mTBPanelNorth.getComponentCount(); i++)
        {
            if ((JComponent) comp[i] == getToolBarById(id))
            {
                result = i;
                break;
            }
        }

        return result;
    }

    //--------------------------------------------------------
    // implements MenuListener
    //--------------------------------------------------------
    public void menuSelected(MenuEvent e)
    {
        // The source is a JMenu, which is a JMenuItem, so its own tooltip or text is shown as
        // help. Every menu opening reruns the factory's enable pass. Options and Elements also
        // refresh each item's enabled state, label and tooltip.
        updateStatusBarHelpText((JMenuItem)e.getSource());
        enableMenuItems(mEditorInfo);

        Object source = e.getSource();
        if (source == mOptionsMenu || source == mElementsMenu)
        {
            updateAMenuStatus((JMenu)source);
        }
    }

    public void menuDeselected(MenuEvent e)
    {
        // Closing a menu without a choice, or leaving it, clears the help text.
        updateStatusBarHelpText((String)null);
    }

    public void menuCanceled(MenuEvent e)
    {
        updateStatusBarHelpText((String)null);
    }
    //--------------------------------------------------------
    // implements MenuDragMouseListener
    //--------------------------------------------------------
    public void menuDragMouseDragged(MenuDragMouseEvent e)
    {
        // do nothing
    }

    public void menuDragMouseEntered(MenuDragMouseEvent e)
    {
        // Dragging into a menu item shows its help, and exit or release clears it.
        updateStatusBarHelpText((JMenuItem)e.getSource());
    }

    public void menuDragMouseExited(MenuDragMouseEvent e)
    {
        updateStatusBarHelpText((String)null);
    }

    public void menuDragMouseReleased(MenuDragMouseEvent e)
    {
        updateStatusBarHelpText((String)null);
    }

    //--------------------------------------------------------
    // implements ActionListener
    //--------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
        // Shows the selected item only while the combo box owns focus; otherwise the left pane
        // gets null text.
        Object source = e.getSource();
        if (source instanceof JComboBox)
        {
            JComboBox conboBox = (JComboBox) source;
            String text = conboBox.isFocusOwner() ?
                    conboBox.getSelectedItem().toString() : null;

            mLeftStatusPane.setText(text);
        }
    }

    //--------------------------------------------------------
    // implements ChangeListener
    //--------------------------------------------------------
    public void stateChanged(ChangeEvent e)
    {
        // Menu items show help while armed and clear it otherwise. Other buttons show help while
        // rolled over. The null in the button case is typed as JMenuItem, which still binds to the
        // AbstractButton overload and resets the pane to a single space.
        boolean rollOver = false, armed = false;

        Component source = (Component) e.getSource();
        if (source instanceof JMenuItem)
        {
            rollOver = ((JMenuItem)source).getModel().isRollover();
            armed = ((JMenuItem)source).isArmed();

            updateStatusBarHelpText(armed ? (JMenuItem)source: (JMenuItem)null);

        } else if (source instanceof AbstractButton) {

            ButtonModel model = ((AbstractButton)source).getModel();
            rollOver = model.isRollover();
            updateStatusBarHelpText(rollOver ? (AbstractButton)source: (JMenuItem)null);

        } else {

            updateStatusBarHelpText((String)null);
        }
    }

    public void updateButtonSizeInToolBar()
    {
        // Pushes the View item's check state to all four bars; applyPreferences calls this after
        // restoring that state.
        boolean bLargeIcon = mViewLargeButtonItem.getState();

        mEditBar.showLargeButton(bLargeIcon);
        mChartBar.showLargeButton(bLargeIcon);
        mElementBar.showLargeButton(bLargeIcon);
        mFormatBar.showLargeButton(bLargeIcon);
    }

    public void disableFormatBar()
    {
        // Paired with enableFormatBarToPreState, which asks the format bar to restore its icons
        // after this call.
        mFormatBar.disableIcons();
    }

    public void updateAMenuStatus(JMenu aMenu)
    {
        // Thin entry point that refreshes one menu through updateMenuItemShowHideStatus.
        updateMenuItemShowHideStatus(aMenu);
    }

    public void updateChartMenuStatus(ContextMenu menu)
    {
        // Refreshes Options and Elements. When a context menu is present, it also relabels the
        // three selection items by action id.
        updateMenuItemShowHideStatus(mOptionsMenu);
        updateMenuItemShowHideStatus(mElementsMenu);

        if (menu != null)
        {
            updateSelectMenuItem("SelectThis");
            updateSelectMenuItem("SelectGroup");
            updateSelectMenuItem("SelectAll");
        }
    }

    public void enableFormatBarToPreState()
    {
        mFormatBar.enableIconsAfterDisabledAll();
    }

    /**
     * Returns at once when nothing is selected. For each item bound to a ChartEditorAction, the
     * worker updates the enabled state and label. A returned non-null string becomes the tooltip,
     * so a null leaves the previous tooltip in place. Submenus without such an action are walked
     * recursively. Separators come back from getItem as null and are skipped.
     */
    public void updateMenuItemShowHideStatus(JMenu menu)
    {
        if (mEditorInfo.getSelection() == null) {

            return;
        }

        AgentFactory agentFactory = (AgentFactory) mEditorInfo.getFactory();

        Action action = null;
        AgentWorker agentWorker;

        String strTips = null;
        int menuItemCount = menu.getItemCount();

        for (int i = 0; i < menuItemCount; i++)
        {
            JMenuItem item = menu.getItem(i);

            if (item != null)
            {
                action = item.getAction();
                if (action instanceof ChartEditorAction)
                {
                    agentWorker = agentFactory.getWorkerByMenuAction(action, mEditorInfo);
                    agentWorker.updateEnableState(mEditorInfo);

                    strTips = agentWorker.updateMenuItemText(mEditorInfo);

                    if (strTips != null)
                        item.setToolTipText(strTips);

                } else if (item instanceof JMenu) {

                    updateMenuItemShowHideStatus((JMenu)item);
                }
            }
        }
    }

    /**
     * Disabled items are painted through WindowsGraphicsUtils with a zero final argument; enabled
     * items use the basic painting.
     */
    class CheckBoxMenuItemUIEx extends BasicCheckBoxMenuItemUI
    {
        protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
        {
            ButtonModel model = menuItem.getModel();

            FontMetrics fm = g.getFontMetrics();
            int mnemonics = menuItem.getDisplayedMnemonicIndex();

            if (!model.isEnabled()) {

                // *** paint the text disabled ***
                WindowsGraphicsUtils.paintText(g, menuItem, textRect, text, 0);

            } else {

                super.paintText(g, menuItem, textRect, text);
            }
        }
    }

    /**
     * Keeps FlowLayout's placement and overrides only preferredLayoutSize, so the north panel asks
     * for enough height to hold the wrapped rows.
     */
    class MyFlowLayout extends FlowLayout
    {
        boolean mIsHorizontal = true;

        public MyFlowLayout(int align, int hgap, int vgap, boolean isHorizontal)
        {
            super(align, hgap, vgap);

            mIsHorizontal = isHorizontal;
        }

        /**
         * Simulates wrapping against the chart panel width, using 500 while that width is still 0.
         * A visible component starts a new row when it is not at index 0 and the running row width
         * plus its own width reaches chartSize.width - 1. Example with width 400, gaps 0 and three
         * bars of 150 by 25: rows of 300 and 150 give 300 by 50 before insets and twice each gap
         * are added.
         */
        public Dimension preferredLayoutSize(Container target)
        {
            Dimension dim = null;

            synchronized (target.getTreeLock()) {

                dim = new Dimension(0, 0);
                int nmembers = target.getComponentCount();
                boolean firstVisibleComponent = true;
                Dimension chartSize = mChartPanel.getSize();
                Dimension rowSize = new Dimension(0, 0);

                boolean lastComponentMovedToNextRow = false;

                if (chartSize.width == 0) {
                    chartSize.setSize(500, 500);
                }

                for (int i = 0; i < nmembers; i++) {

                    Component m = target.getComponent(i);
                    if (m.isVisible()) {

                        Dimension d = m.getPreferredSize();

                        // check to see if the component will fit this row
                        if (mIsHorizontal) {

                            // A wrap adds the new component's height to the running height rather
                            // than taking a row maximum. When mIsHorizontal is false this block is
                            // skipped: height stays 0 and widths are simply summed.
                            if ( i>0 && ((rowSize.width + d.width) >= (chartSize.width - 1))) {

                                rowSize.height += d.height;
                                lastComponentMovedToNextRow = true;

                            } else {

                                rowSize.height = Math.max(rowSize.height, d.height);
                                lastComponentMovedToNextRow = false;
                            }
                        }

                        if (!firstVisibleComponent && !lastComponentMovedToNextRow) {

                            dim.width += getHgap();

                        } else {

                            firstVisibleComponent = false;
                        }

                        if (lastComponentMovedToNextRow) {

                            rowSize.width = d.width;

                        } else {

                            rowSize.width += d.width;
                        }

                        dim.height = Math.max(rowSize.height, dim.height);
                        dim.width = Math.max(rowSize.width, dim.width);
                    }
                }

                // Insets and two of each gap are added once around the whole block, not per row.
                Insets insets = target.getInsets();
                dim.width += insets.left + insets.right + getHgap() * 2;
                dim.height += insets.top + insets.bottom + getVgap() * 2;
            }

            return dim;
        }
    }

    /**
     * Paints the standard Windows toolbar border. For a docked bar it then adds a full one-pixel
     * raised outline, with highlight on the left and top and shadow on the right and bottom.
     * Floating bars keep only the base painting.
     */
    public static class RaisedToolBarBorder extends WindowsBorders.ToolBarBorder {
        public RaisedToolBarBorder(Color shadow, Color highlight) {
            super(shadow, highlight);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            super.paintBorder(c, g, x, y, width, height);

            if (isDockedToolBar(c)) {
                // a docked toolbar is drawn raised all the way around
                // rather than just drawing the bottom and right edge of the
                // floatable section
                g.setColor(highlight);
                g.drawLine(x, y + height - 1, x, y);
                g.drawLine(x, y, x + width - 1, y);
                g.setColor(shadow);
                g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                g.drawLine(x + width - 1, y + height - 1, x, y + height - 1);
            }
        }

        /**
         * Checks BasicToolBarUI first and MultiDockToolBarUI second. Anything that is not a
         * JToolBar, or has neither UI, counts as not docked.
         */
        protected boolean isDockedToolBar(Component c) {
            boolean docked = false;
            if (c instanceof JToolBar) {
                if (((JToolBar) c).getUI() instanceof BasicToolBarUI) {
                    docked = !((BasicToolBarUI) ((JToolBar) c).getUI()).isFloating();
                } else if (((JToolBar) c).getUI() instanceof MultiDockToolBarUI) {
                    docked = !((MultiDockToolBarUI) ((JToolBar) c).getUI()).isFloating();
                }
            }
            return docked;
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(1, 1, 1, 1));
        }

        public Insets getBorderInsets(Component c, Insets newInsets) {
            // one pixel all around, with room for the 9 pixel wide grip
            // on the leading side when the toolbar is floatable
            newInsets.right = 1;
            newInsets.bottom = 1;
            newInsets.left = 1;
            newInsets.top = 1;

            // Casts c to JToolBar, so this border belongs only on toolbars. A horizontal bar takes
            // the grip inset on the left for left-to-right orientation and on the right otherwise.
            // A vertical bar takes it at the top.
            if (((JToolBar) c).isFloatable()) {
                int gripInset = 9;
                if (((JToolBar) c).getOrientation() == SwingConstants.HORIZONTAL) {
                    if (c.getComponentOrientation().isLeftToRight()) {
                        newInsets.left = gripInset;
                    } else {
                        newInsets.right = gripInset;
                    }
                } else {
                    newInsets.top = gripInset;
                }

            }
            return newInsets;
        }
    } // End class RaisedToolBarBorder

    /**
     * Draws a one-pixel line along the bottom edge in the shadow colour, with a matching one-pixel
     * bottom inset and none elsewhere. The line starts at x 0 in the component's own coordinates
     * rather than at the given x and y.
     */
    public static class ThinMenuBarBorder extends AbstractBorder {

        private Color shadow;

        public ThinMenuBarBorder(Color shadow) {
            this.shadow = shadow;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(this.shadow);
            g.drawLine(0, h - 1, w, h - 1);
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        public Insets getBorderInsets(Component c, Insets i) {
            i.top = 0;
            i.left = 0;
            i.bottom = 1;
            i.right = 0;
            return i;
        }
    } // End class ThinMenuBarBorder

    /**
     * One-pixel bevel. RAISED paints highlight on the left and top and shadow on the bottom and
     * right; LOWERED swaps the colours. Any type other than LOWERED paints as raised. Insets are
     * one pixel on every side.
     */
    public static class ThinBeveledBorder
            extends AbstractBorder {

        public static final int RAISED = 0;
        public static final int LOWERED = 1;

        private Color highlight = null;
        private Color shadow = null;
        private int type = RAISED;

        public ThinBeveledBorder(Color highlight, Color shadow, int type) {
            this.highlight = highlight;
            this.shadow = shadow;
            this.type = type;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(type == LOWERED ? shadow : highlight);
            g.drawLine(x, y + h - 1, x, y);
            g.drawLine(x, y, x + w - 1, y);

            g.setColor(type == LOWERED ? highlight : shadow);
            g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            g.drawLine(x + w - 1, y + h - 1, x + w - 1, y);
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(1, 1, 1, 1));
        }

        public Insets getBorderInsets(Component c, Insets i) {
            i.top = 1;
            i.left = 1;
            i.bottom = 1;
            i.right = 1;
            return i;
        }
    } // End class ThinBeveledBorder

    /**
     * Before the frame is hidden, the palette window detaches its tab change listener and disposes
     * its alert dialog; showing the frame skips that step. The palette manager is read in both
     * cases.
     */
    public void setVisible(boolean visible)
    {
        PaletteWin paletteWin = mEditorInfo.getPaletteMgr().getPaletteWin();
        if (!visible)
        {
            paletteWin.removeTabChangeListener();
            paletteWin.disposeAlertDlg();
        }

        super.setVisible(visible);
    }

    public BlockingGlassPane getBlockingGlassPane()
    {
        // Same glass pane instance installed in jbInit.
        return mGlassPane;
    }

    public void resetToggleButtons()
    {
        // Resets every item registered with mIDButtonConnector in the Edit, Options and Elements
        // menus.
        mIDButtonConnector.reset();
    }
}
