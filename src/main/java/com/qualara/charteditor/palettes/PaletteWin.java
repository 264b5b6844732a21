package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.VariablesTable;
import com.qualara.charteditor.dialogs.CEBaseDialog;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.agents.EditLegendTargetAgent;
import com.qualara.charteditor.factory.agents.InPlaceEditAgent;
import com.qualara.charteditor.util.BlockingGlassPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog that holds the palettes as tabs.
 * 
 */
public class PaletteWin extends CEBaseDialog implements ActionListener,
		ChangeListener {

	private JTabbedPane tabbedPane = new JTabbedPane();
	private ButtonPanel buttonPane = null;
	private boolean isShownAsPreferred;
	private int defaultPaletteId;
	private int helpID = 0;
	private ChartEditorFrame frame;
	private ActionListener mActionListener;
	private Map<Component, Boolean> mComponentsStatus = new HashMap<Component, Boolean>();
	private boolean mIsValid = true;
	private boolean mHasTabChangeListener = false;
	// glass pane to block mouse activities on the palette window
	private BlockingGlassPane mGlassPane;
	
	/**
	 * Remembered largest size so far; expandPack only grows it and packs when the preferred size
	 * exceeds it, so the window never shrinks.
	 */
	private Dimension mSize = new Dimension(300, 450);  

	public PaletteWin(Frame oFrame, ActionListener oActionListener) {
		super(oFrame, UILocale.getLabel("PaletteWinTitle"));
		buttonPane = new ButtonPanel(oActionListener);
		frame = (ChartEditorFrame) oFrame;
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		c.add(tabbedPane, BorderLayout.CENTER);
		c.add(buttonPane, BorderLayout.SOUTH);
		buttonPane.setEnabled(true);
		setResizable(false);
		mActionListener = oActionListener;

		// Key dispatcher for Undo, Redo and moving focus to the chart
		KeyEventDispatcher keyDispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				boolean bConsumed = false;
				if (e.isControlDown()) {
					if (e.getID() == KeyEvent.KEY_PRESSED) {
						if (isPaletteWinEvent(e)) {
							int undoKeyCode = UILocale.getShortcut("Undo")
									.getKeyCode();
							int redoKeyCode = UILocale.getShortcut("Redo")
									.getKeyCode();
							// Shortcut codes are looked up on every key press, so a locale change
							// is picked up without re-registering.
							if (e.getKeyCode() == undoKeyCode) {
								frame.getEditorInfo().getEventScheduler()
										.actionPerformed(
												new MenuItemEvent(e,
														32770));
								e.consume();
								bConsumed = true;
							} else if (e.getKeyCode() == redoKeyCode) {
								frame.getEditorInfo().getEventScheduler()
										.actionPerformed(
												new MenuItemEvent(e,
														32769));
								e.consume();
								bConsumed = true;
							} else if (e.getKeyCode() == KeyEvent.VK_H) {
								frame.getEditorInfo().getImageComponent().requestFocus();
								e.consume();
								bConsumed = true;
							}
						}
					}
				}
				return bConsumed;
			}
		};
		KeyboardFocusManager manager = KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		manager.addKeyEventDispatcher(keyDispatcher);

		// When we press enter key, apply button will be triggered
		getRootPane().setDefaultButton(buttonPane.getApplyButton());
		// Closing is routed through the button panel's close or cancel action before disposing, so
		// the window manager close acts like that button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				buttonPane.onAction(buttonPane.getCloseOrCancelId());
				dispose();
			}
		});
		
		addWindowFocusListener(new WindowFocusListener() {			
			@Override
			public void windowLostFocus(WindowEvent e) {
			}
			
			@Override
			public void windowGainedFocus(WindowEvent e) {
				// finish in-place editing when the palette window gains focus
				if (InPlaceEditAgent.isEditing() || EditLegendTargetAgent.isEditing()) {
					frame.getEditorInfo().getEditor().actionPerformed(new EditInPlaceEvent("Finish", new ProcessItemAtPoint(null)));
				}
			}
		});
		
		mGlassPane = new BlockingGlassPane();
		setGlassPane(mGlassPane);

	}

	/**
	 * To set the default palette to use when the palette window brought up.
	 */
	public void setDefaultPalette(int id) {
		defaultPaletteId = id;
	}

	/**
	 * To get id of the default palette when the palette window brought up.
	 */
	public int getDefaultPaletteId() {
		return defaultPaletteId;
	}

	/**
	 * Returns button panel in Palette
	 */
	public ButtonPanel getButtonPane() {
		return buttonPane;
	}

	public void emptyPalettes() {
		tabbedPane.removeAll();
		// After removing all tabs the selection is set to -1 explicitly, meaning no tab.
		tabbedPane.setSelectedIndex(-1);
	}

	/**
	 * Adds a new palette tab
	 */
	public void addPalette(String sTitle, PaletteView oPaletteView) {
		// A failure to add a tab is swallowed, so the palette count may be lower than the number
		// of calls.
		try {
			tabbedPane.add(sTitle, oPaletteView);
		} catch (Exception e) {
		}
	}

	/**
	 * Gets a handle to the tabbedPane.
	 */
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public int getPaletteCount() {
		return tabbedPane.getTabCount();
	}

	public void enableApply(int id) {
		buttonPane.setEnableState(id != 0);
	}

	/**
	 * Set the flag indicating whether the palette is shown as preferred state
	 * while toggling the palette.
	 */
	protected void setIsShownAsPreferred(boolean isShownAsPreferred) {
		this.isShownAsPreferred = isShownAsPreferred;
	}

	/**
	 * Get the flag indicating whether the palette is shown as preferred state
	 * while toggling the palette.
	 */
	protected boolean getIsShownAsPreferred() {
		return isShownAsPreferred;
	}

	/**
	 * Find palette with the same ID
	 * 
	 * @param paletteID
	 *            palette id to find
	 * @return index of palette. -1 if not found
	 */
	protected int findPalette(int paletteID) {
		// When several palettes share an ID, the last matching index wins because the loop does
		// not break.
		int paletteIndex = -1;
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component comp = tabbedPane.getComponentAt(i);
			if (comp instanceof PaletteView) {
				PaletteView paletteView = (PaletteView) comp;
				if (paletteView.getPaletteID() == paletteID) {
					paletteIndex = i;
				}
			}
		}
		return paletteIndex;
	}

	/**
	 * Get id of the palette at the index
	 * 
	 * @param index
	 *            index of the palette
	 * @return PaletteID
	 */
	public int getPaletteIDByIndex(int index) {
		// -2 is returned for a negative index, which keeps it apart from the -1 "not found" result
		// of findPalette. An index at or past the tab count is not checked.
		int paletteID = -2;
		if (index >= 0) {
			PaletteView paletteView = (PaletteView) tabbedPane
					.getComponentAt(index);
			paletteID = paletteView.getPaletteID();
		}
		return paletteID;
	}

	/**
	 * Get index of palette tab that is selected in tabbedPane
	 * 
	 * @return tab index
	 */
	public int getSelectedIndex() {
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Selects the palette with the given ID. If it is not found, the second
	 * tab is selected, or the first one if there is only one.
	 * @param paletteID if it is a valid palette ID, switch to this palette
	 * @return true if the palette is found
	 */
	public boolean setSelectedPalette(int paletteID) {
		boolean isFound = false;
		int paletteIndex = findPalette(paletteID);
		if (paletteIndex < 0) {
			// The fallback is tab 1 when there are at least two tabs, else tab 0. With no tabs,
			// index 0 is passed to setSelectedIndex.
			paletteIndex = (getPaletteCount() > 1) ? 1 : 0;
		} else {
			isFound = true;
		}
		tabbedPane.setSelectedIndex(paletteIndex);
		return isFound;
	}

	/**
	 * Shows the palette window and requests focus for the tabbed pane
	 */
	public void showPaletteWin() {
		setVisible(true);
		tabbedPane.requestFocusInWindow();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Showing the window resends a "refresh" to the current selection so the palettes match
		// what is selected.
		if (b){
			// refresh selection to update palettes
			ISelection sel = frame.getEditorInfo().getSelection();
			if (sel != null){
				sel.Notify(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh"));
			}
		}
	}

	public void applyPreferences(Preferences prefs, ColorWellPanel colorWells) {
		// With no stored location the window starts at the top-right: x is screen width minus
		// window width, y is 0.
		setLocation(prefs.getInt("xlocation", getToolkit()
				.getScreenSize().width
				- getWidth()), prefs.getInt("ylocation", 0));
		setIsShownAsPreferred(prefs
				.getBoolean("visible", true));
		colorWells.applyColorPreferences(prefs);
	}

	public void storePreferences(Preferences prefs, ColorWellPanel colorWells) {
		prefs.putInt("xlocation", getLocation().x);
		prefs.putInt("ylocation", getLocation().y);
		prefs.putBoolean("visible", isVisible());
		colorWells.storeColorPreferences(prefs);
	}

	public int getHelpID() {
		return helpID;
	}

	public void setHelpID(int helpID) {
		this.helpID = helpID;
	}
	
	public void actionPerformed(ActionEvent arg0) {
		String cmd = arg0.getActionCommand();
        // For "EnableApply" the event ID carries the flag: any non-zero ID enables Apply, 0
        // disables it.
        if (cmd.equals("EnableApply"))
            enableApply(arg0.getID());
        else if ("Apply".equalsIgnoreCase(cmd)) {
        	// Delegate the "Apply" event to the action listener
        	if (mActionListener != null){
        		mActionListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
        	}
        }
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Object obj = e.getSource();
		if (obj instanceof JTabbedPane) {
			JTabbedPane oPane = (JTabbedPane) obj;
			int invalidTabIndex = findFirstInvalidTabIndex();
			// The listener is removed while switching tabs so that the programmatic selection does
			// not re-enter stateChanged. The user is held on the first modified palette that fails
			// validation.
			if (invalidTabIndex != -1){
				// go to the first invalid tab
				oPane.removeChangeListener(this);
				oPane.setSelectedIndex(invalidTabIndex);
				oPane.addChangeListener(this);
			}else {
				Component selectedComp = oPane.getSelectedComponent();
				if (selectedComp != null) {
					// Every tab is assumed to be a PaletteView; any other component here causes a
					// ClassCastException.
					PaletteView view = (PaletteView) selectedComp;
					view.refresh();
				}
			}
		}
	}

	public void enablePalette(boolean bEnabled) {
		// Enable or disable all tabs
		tabbedPane.setEnabled(bEnabled);

		Component selectedComp = tabbedPane.getSelectedComponent();
		if (null != selectedComp) {
			if (bEnabled) {
				// Enable for all components except the ones that are already
				// disabled
				if (mComponentsStatus.size() > 0) {
					Iterator<Component> it = mComponentsStatus.keySet()
							.iterator();
					while (it.hasNext()) {
						Component c = (Component) it.next();
						Boolean b = (Boolean) mComponentsStatus.get(c);
						if (null != b) {
							c.setEnabled(b.booleanValue());
							if (c instanceof javax.swing.JPanel) {
								PaletteView.enableTitledBorder(
										(javax.swing.JPanel) c,
										true);
							}
						}
					}
					mComponentsStatus.clear();
				}
			} else {
				// Disable the component hierarchy of current page. Store the
				// original
				// state, so that it can be enabled when current page is about
				// to be
				// enabled; a state kept by an earlier disable not yet undone wins
				Map<Component, Boolean> status = new HashMap<Component, Boolean>();
				disablePaletteComponents((PaletteView) selectedComp, status);
				disablePaletteComponents(buttonPane, status);
				status.putAll(mComponentsStatus);
				mComponentsStatus = status;
			}
		}
	}

	/**
	 * Recursion goes through JPanel and Box containers and into a JScrollPane's view. The state is
	 * recorded before each component is disabled. Box containers themselves are neither recorded
	 * nor disabled.
	 */
	void disablePaletteComponents(Component comp, Map<Component, Boolean> map) {
		// First traverse and disable children component hierarchy
		if ((comp instanceof javax.swing.JPanel)
				|| (comp instanceof javax.swing.Box)) {
			int numChildren = ((java.awt.Container) comp).getComponentCount();

			for (int i = 0; i < numChildren; ++i) {
				java.awt.Component child = ((java.awt.Container) comp)
						.getComponent(i);
				disablePaletteComponents(child, map);
			}
			// Disable the container comp
			if (comp instanceof javax.swing.JPanel) {
				map.put(comp, Boolean.valueOf(comp.isEnabled()));
				comp.setEnabled(false);
				PaletteView.enableTitledBorder((javax.swing.JPanel) comp, false);
			}
		} else {
			map.put(comp, Boolean.valueOf(comp.isEnabled()));
			comp.setEnabled(false);

			// Disable the view too and stop table cell editing.
			if (comp instanceof JScrollPane) {
				Component view = ((JScrollPane) comp).getViewport().getView();
				if (null != view) {
					disablePaletteComponents(view, map);
					// Disabling a table with an open cell editor would leave the edit pending, so
					// editing is stopped.
					if ((view instanceof VariablesTable)
							&& ((VariablesTable) view).getCellEditor() != null) {
						((VariablesTable) view).getCellEditor()
								.stopCellEditing();
					}
				}
			}
		}
	}

	private boolean isPaletteWinEvent(KeyEvent event) {
		// Checking whether the key event is occurred within PalleteWin
		// component.
		boolean isPalette = false;
		if (event.getSource() instanceof Component) {
			Component comp = (Component) event.getSource();
			// Walks up the parent chain, so a key event from any nested component of this window
			// counts.
			while (null != comp) {
				if (comp instanceof PaletteWin) {
					isPalette = true;
					break;
				}
				comp = comp.getParent();
			}
		}
		return isPalette;
	}

	private int findFirstInvalidTabIndex() {
		int idx = -1;
		for (int i = 0, size = tabbedPane.getTabCount(); i < size; i++) {
			PaletteView kView = (PaletteView) tabbedPane.getComponentAt(i);
			PaletteModel model = kView.getModel();
			if (model != null && model.isModified()) {
				if (!kView.isValidPalette()) {
					idx = i;
					mIsValid = false;
					break;
				}
			}
		}
		// mIsValid always ends as true, even after an invalid tab breaks the loop; callers rely on
		// the return value.
		mIsValid = true;
		return idx;
	}

	public boolean isAllValid() {
		return findFirstInvalidTabIndex() == -1 ? true : false;
	}
	
	public void addTabChangeListener(){
		if (!mHasTabChangeListener) {
			tabbedPane.addChangeListener(this);
			mHasTabChangeListener = true;
		}
	}
	
	public void removeTabChangeListener(){
		if (mHasTabChangeListener) {
			tabbedPane.removeChangeListener(this);
			mHasTabChangeListener = false;
		}
	}
	
	public boolean hasVisibleChildWindow() {
		boolean bFound = false;
		Window[] windows = getOwnedWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isVisible()) {
				bFound = true;
				break;
			}
		}
		return bFound;
	}
	
	public void disposeAlertDlg(){
		Window[] windows = getOwnedWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isVisible()) {
				windows[i].dispose();
			}
		}
	}
	
	public BlockingGlassPane getBlockingGlassPane(){
		return mGlassPane;
	}
	
	/**
	 * Packs only when the preferred size exceeds the remembered size in either dimension. For
	 * example, 300x450 against a preferred size of 320x400 packs and stores 320x450.
	 */
	public void expandPack(){
		Dimension size2 = getPreferredSize();
		if (mSize.height<size2.height || mSize.width<size2.width)
			pack();
		if (mSize.height<size2.height){
			mSize.height=size2.height;
		}
		if (mSize.width<size2.width){
			mSize.width=size2.width;
		}
	}
}
