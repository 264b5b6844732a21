package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.AccessibleList;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.imageWriter.RendererManager;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.CatBag;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.StringComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CategoryPaletteView extends PaletteView implements ChangeListener, ActionListener, ListSelectionListener,
		DragSourceListener, DropTargetListener {

	/**
	 * Default text for the collapse field while collapse is off.
	 */
	private static final String DEF_COLLAPSE = "5";

	// include and exclude lists
	private JList mIncludeList = new AccessibleList(true);
	private JLabel mVariableLabel = new JLabel();
	private JList mExcludeList = new AccessibleList(true);
	private JButton mUpButton = new JButton();
	private JButton mDownButton = new JButton();
	private JButton mExcludeButton = new JButton();
	private JButton mIncludeButton = new JButton();

	private JLabel mExcludedLabel = new JLabel();

	private JCheckBox mCollapseCheckBox = new JCheckBox();
	/**
	 * Collapse threshold, allowed from 1 to 50 with two decimals; used only when the collapse box
	 * is ticked.
	 */
	private JTextField mCollapsePercent = new FloatTextField(1.0, 50.0, 2, true, applyListener);
	private JLabel mCollapseUnits = new JLabel();
	/**
	 * Margins are whole percentages from 0 to 50.
	 */
	private JTextField mMarginAbovePercent = new IntTextField(0, 50, true, applyListener);
	private JTextField mMarginBelowPercent = new IntTextField(0, 50, true, applyListener);
	private JLabel mMarginAboveLabel = new JLabel();
	private JLabel mMarginBelowLabel = new JLabel();

	// define comboboxes and labels
	private JLabel mLblSortBy = new JLabel(UILocale.getLabel("CategoryPaletteSortBy"));
	private JLabel mLblDirection = new JLabel(UILocale.getLabel("CategoryPaletteDirection"));

	private JComboBox mSortByCombo;
	private JComboBox mDirectionCombo;

	private String[] mSortItems = new String[4];
	private String[] mDirectItems = new String[2];

	private boolean mIsDirty_marginBelow = false;
	private boolean mIsDirty_marginAbove = false;
	private boolean mIsDirty_categories = false;
	private boolean mIsDirty_collapse = false;
	private boolean mIsDirty_sortby = false;
	private boolean mIsDirty_direction = false;

	private JComboBox mVariablesCombo = new JComboBox();

	// DND Stuff
	private DragSource mDragSource = new MyDragSource();
	private DataFlavor mDataFlavor = new DataFlavor(Component.class, "JList component"); //$NON-NLS-1$
	private MyDragGestureRecognizer mDragGestureRecognizer = new MyDragGestureRecognizer(new MyDragHandler());
	/**
	 * Drop row recorded for each list by updateDragFeedback; -1 when no insert line is shown.
	 */
	private int mDropIndexInclude = -1;
	private int mDropIndexExclude = -1;
	/**
	 * Y position of the insert line currently drawn in XOR mode, needed to erase it; -1 when no
	 * line is drawn.
	 */
	private int mLastDropYCoord = -1;
	/**
	 * The list that started the current drag; importData refuses a drop when this is null.
	 */
	private JList mListDragSource = null;
	private JComponent mDropTarget;

	// declare local classes that implement comparator interface
	private Comparator mSortByValue = new SortByValueComparator();
	private Comparator mSortByLabel = new SortByLabelComparator();
	private Comparator mSortByStatistic = new SortByStatisticComparator();
	private EditorInfo mEditorInfo;

	/**
	 * Constructor for the CategoryPaletteView object
	 *
	 * @param 	paletteType
	 * @param 	applyHandler
	 * @param	editorInfo
	 */
	public CategoryPaletteView(int paletteType, ActionListener applyHandler, EditorInfo editorInfo) {
		super(paletteType, applyHandler);
		mEditorInfo = editorInfo;
		try {
			jbInit();
			// add the listeners

			mUpButton.setToolTipText(UILocale.getTooltip("CategoryPaletteMoveBtn0")); //$NON-NLS-1$
			mDownButton.setToolTipText(UILocale.getTooltip("CategoryPaletteMoveBtn1")); //$NON-NLS-1$
			mExcludeButton.setToolTipText(UILocale.getTooltip("CategoryPaletteMoveBtn2")); //$NON-NLS-1$
			mIncludeButton.setToolTipText(UILocale.getTooltip("CategoryPaletteMoveBtn3")); //$NON-NLS-1$

			mUpButton.addActionListener(this);
			mDownButton.addActionListener(this);
			mExcludeButton.addActionListener(this);
			mIncludeButton.addActionListener(this);
			mVariablesCombo.addActionListener(this);
			mSortByCombo.addActionListener(this);
			mDirectionCombo.addActionListener(this);
			mIncludeList.addListSelectionListener(this);
			mExcludeList.addListSelectionListener(this);

			CategListCellRenderer renderer = new CategListCellRenderer();
			mIncludeList.setCellRenderer(renderer);
			mExcludeList.setCellRenderer(renderer);

			// install keyboard listener
			KeyAdapter keyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					int keyCode = ke.getKeyCode();

					CETracer.println(("Keycode: " + keyCode));

					boolean withPlus = (keyCode == KeyEvent.VK_PLUS || keyCode == KeyEvent.VK_ADD);
					// Alt with + moves the selection down and Alt with - moves it up, but only
					// when the matching button is enabled.
					if ((ke.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
						if (ke.getKeyChar() == '+') {
							if (mDownButton.isEnabled()) {
								mDownButton.doClick(0);
							}
						} else if (ke.getKeyChar() == '-') {
							if (mUpButton.isEnabled()) {
								mUpButton.doClick(0);
							}
						}
					}
				}
			};

			mIncludeList.addKeyListener(keyListener);

			// Add Drag and Drop Listeners
			mIncludeList.setTransferHandler(new MyTransferHandler());
			mExcludeList.setTransferHandler(new MyTransferHandler());

			MouseMotionAdapter mouseDragListener = new MouseMotionAdapter() {

				public void mouseDragged(MouseEvent evt) {
					// Drags can start only under the manual sort (index 0), which matches the
					// check in MyDragHandler.
					if (mSortByCombo.getSelectedIndex() == 0) {
						JComponent c = (JComponent) evt.getSource();
						TransferHandler th = c.getTransferHandler();
						th.exportAsDrag(c, evt, TransferHandler.MOVE);
					}

				}
			};

			mIncludeList.addMouseMotionListener(mouseDragListener);
			mExcludeList.addMouseMotionListener(mouseDragListener);

			mIncludeList.setDragEnabled(true);
			mExcludeList.setDragEnabled(true);

			DropTarget dropTarget = new DropTarget(mIncludeList, this);
			mIncludeList.setDropTarget(dropTarget);
			dropTarget = new DropTarget(mExcludeList, this);
			mExcludeList.setDropTarget(dropTarget);

			mCollapseCheckBox.addActionListener(this);

			// Any key press marks the field dirty, even one that changes nothing.
			KeyAdapter collapseLsnr = new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					setModifiedState(true);
					mIsDirty_collapse = true;
				}
			};
			mCollapsePercent.addKeyListener(collapseLsnr);

			KeyAdapter aboveLsnr = new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					setModifiedState(true);
					mIsDirty_marginAbove = true;
				}
			};
			mMarginAbovePercent.addKeyListener(aboveLsnr);

			KeyAdapter belowLsnr = new KeyAdapter() {
				public void keyPressed(KeyEvent ke) {
					setModifiedState(true);
					mIsDirty_marginBelow = true;
				}
			};
			mMarginBelowPercent.addKeyListener(belowLsnr);
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}

	/**
	 * Sets the dirty state of the dialog - this will automatically set all the detailed state data as well
	 *
	 * @param	value
	 */
	public void setModifiedState(boolean value) {
		super.setModifiedState(value);
		// Setting the state to modified leaves the detailed flags alone; only clearing it resets
		// them.
		if (!value) {
			// clear all the detailed dirty flags
			mIsDirty_marginBelow = false;
			mIsDirty_marginAbove = false;
			mIsDirty_categories = false;
			mIsDirty_collapse = false;
			mIsDirty_sortby = false;
			mIsDirty_direction = false;
		}
	}

	/**
	 * Returns a hashmap of new data that defines the palette and only the data that has changed
	 *
	 *@return	The newData value
	 */
	public HashMap<String, Object> getNewData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		CategoryPaletteModel model = (CategoryPaletteModel) paletteModel;

		// Any sort, direction or list change sends the category set together with the sort state.
		// Direction is sent as null while the manual sort has the direction combo disabled.
		if (mIsDirty_sortby || mIsDirty_direction || mIsDirty_categories) {
			map.put("categories", Boolean.TRUE); //$NON-NLS-1$
			map.put("direction", mDirectionCombo.isEnabled() ? Integer.valueOf(mDirectionCombo.getSelectedIndex()) : null); //$NON-NLS-1$
			map.put("sortby", mSortByCombo.getSelectedIndex()); //$NON-NLS-1$
		}

		if (mIsDirty_categories) {
			map.put("categories", Boolean.TRUE); //$NON-NLS-1$
			// the include list will already be sorted so current order can be added to the model
			updateModelLists();
		}
		if (mIsDirty_collapse) {
			map.put("categories", Boolean.TRUE); //$NON-NLS-1$
			if (mCollapseCheckBox.isSelected()) {
				map.put("collapse", mCollapsePercent.getText()); //$NON-NLS-1$
			} else {
				// An empty string tells the receiver that collapse is turned off, as opposed to no
				// collapse entry at all.
				map.put("collapse", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// A collapse change always comes with a direction, even when the direction combo is
			// disabled.
			if (map.get("direction") == null) {
				map.put("direction", mDirectionCombo.getSelectedIndex()); //$NON-NLS-1$
			}
		}
		if (mIsDirty_marginBelow) {
			// Margins are sent as percent strings, for example "5%"; the model keeps the plain
			// number.
			map.put("lowerMargin", mMarginBelowPercent.getText() + "%"); //$NON-NLS-1$ //$NON-NLS-2$
			model.setLowerMargin(mMarginBelowPercent.getText());
		}
		if (mIsDirty_marginAbove) {
			map.put("upperMargin", mMarginAbovePercent.getText() + "%"); //$NON-NLS-1$ //$NON-NLS-2$
			model.setUpperMargin(mMarginAbovePercent.getText());
		}

		// Reading the changes consumes them: a second call returns an empty map until something is
		// edited again.
		mIsDirty_marginBelow = mIsDirty_marginAbove = mIsDirty_categories = mIsDirty_collapse = mIsDirty_sortby = mIsDirty_direction = false;

		return map;
	}

	/**
	 * The model vectors are cleared and refilled from the list models, so callers holding these
	 * vectors see the new contents.
	 */
	protected void updateModelLists() {
		CategoryPaletteModel model = (CategoryPaletteModel) paletteModel;

		Vector include = model.getIncludeList();
		Vector exclude = model.getExcludeList();
		include.clear();
		exclude.clear();
		int count = mIncludeList.getModel().getSize();
		for (int i = 0; i < count; i++) {
			include.add(mIncludeList.getModel().getElementAt(i));
		}
		count = mExcludeList.getModel().getSize();
		for (int i = 0; i < count; i++) {
			exclude.add(mExcludeList.getModel().getElementAt(i));
		}
	}

	/**
	 * Validate the palette and if necessary signal the user
	 * @return 	true if the state is valid or false if not.
	 */
	public boolean isValidPalette() {
		// An empty collapse field matters only while collapse is on; the margin fields must always
		// hold a value. Focus goes to the first empty field, in the same order as the test.
		if ((mCollapsePercent.isEnabled() && mCollapsePercent.getText().length() == 0)
				|| mMarginAbovePercent.getText().length() == 0 || mMarginBelowPercent.getText().length() == 0) {
			if (mCollapsePercent.isEnabled() && mCollapsePercent.getText().length() == 0) {
				mCollapsePercent.requestFocus();
			} else if (mMarginAbovePercent.getText().length() == 0) {
				mMarginAbovePercent.requestFocus();
			} else if (mMarginBelowPercent.getText().length() == 0) {
				mMarginBelowPercent.requestFocus();
			}
			JOptionPane.showMessageDialog(null, UILocale.getLabel("DerivedCanNotEmpty"), UILocale //$NON-NLS-1$
					.getLabel("DerivedWarning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Setup the controls for the dialog
	 *
	 * @exception	Exception
	 */
	private void jbInit() throws Exception {

		JPanel rightPanel = new JPanel();
		rightPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("CategoryPaletteTab"))); //$NON-NLS-1$
		rightPanel.setLayout(new GridBagLayout());

		JLabel label = new JLabel(UILocale.getLabel("CategoryPaletteOrder")); //$NON-NLS-1$

		Border border = BorderFactory.createLoweredBevelBorder();
		mIncludeList.setBorder(new CompoundBorder(border, new EmptyBorder(4, 2, 4, 0)));
		AccessibilityUtil.makeComponentAccessible(mIncludeList, label, "CategoryPaletteOrder"); //NON-NLS-1$
		JScrollPane includeListScrollPane = new JScrollPane(mIncludeList);
		includeListScrollPane.setPreferredSize(new Dimension(257, 128));
		includeListScrollPane.setMinimumSize(new Dimension(257, 128));

		includeListScrollPane.setBorder(null);
		includeListScrollPane.getVerticalScrollBar().setFocusable(false);
		includeListScrollPane.getHorizontalScrollBar().setFocusable(false);

		JScrollPane excludeListScrollPane = new JScrollPane(mExcludeList);
		excludeListScrollPane.setPreferredSize(new Dimension(257, 80));
		excludeListScrollPane.setMinimumSize(new Dimension(257, 80));
		excludeListScrollPane.setBorder(null);
		excludeListScrollPane.getVerticalScrollBar().setFocusable(false);
		excludeListScrollPane.getHorizontalScrollBar().setFocusable(false);

		mExcludeList.setBorder(new CompoundBorder(border,
				new EmptyBorder(4, 2, 4, 0)));
		AccessibilityUtil.makeComponentAccessible(mExcludeList, mExcludedLabel, "CategoryPaletteExcluded"); //NON-NLS-1$

		AccessibilityUtil.setAccessibleText(mIncludeList, UILocale.getLabel("CategorySpeechIncludeList")); //$NON-NLS-1$
		AccessibilityUtil.setAccessibleText(mExcludeList, UILocale.getLabel("CategorySpeechExcludeList")); //$NON-NLS-1$

		mUpButton.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
		mUpButton.setMaximumSize(new Dimension(25, 25));
		mUpButton.setMinimumSize(new Dimension(25, 25));
		mUpButton.setPreferredSize(new Dimension(25, 25));
		mUpButton.setMnemonic('0');
		mUpButton.setSelectedIcon(null);
		mUpButton.setText(""); //$NON-NLS-1$
		mUpButton.setIcon(new ImageIcon(ResUtil.getImageResource("upArrow.gif"))); //$NON-NLS-1$
		AccessibilityUtil.setAccessibleText(mUpButton, UILocale.getLabel("CategorySpeechUpButton")); //$NON-NLS-1$

		mDownButton.setMaximumSize(new Dimension(25, 25));
		mDownButton.setMinimumSize(new Dimension(25, 25));
		mDownButton.setPreferredSize(new Dimension(25, 25));
		mDownButton.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
		mDownButton.setText(""); //$NON-NLS-1$
		mDownButton.setIcon(new ImageIcon(ResUtil.getImageResource("downArrow.gif"))); //$NON-NLS-1$
		AccessibilityUtil.setAccessibleText(mDownButton, UILocale.getLabel("CategorySpeechDownButton")); //$NON-NLS-1$

		mExcludeButton.setMaximumSize(new Dimension(25, 25));
		mExcludeButton.setMinimumSize(new Dimension(25, 25));
		mExcludeButton.setPreferredSize(new Dimension(25, 25));

		mExcludeButton.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
		mExcludeButton.setText(""); //$NON-NLS-1$
		mExcludeButton.setIcon(new ImageIcon(ResUtil.getImageResource("exclude.gif"))); //$NON-NLS-1$
		AccessibilityUtil.setAccessibleText(mExcludeButton, UILocale.getLabel("CategorySpeechExcludeButton")); //$NON-NLS-1$

		mIncludeButton.setText(""); //$NON-NLS-1$
		mIncludeButton.setSelectedIcon(null);
		mIncludeButton.setMnemonic('0');
		mIncludeButton.setIcon(new ImageIcon(ResUtil.getImageResource("include.gif"))); //$NON-NLS-1$
		mIncludeButton.setMinimumSize(new Dimension(25, 25));
		mIncludeButton.setMaximumSize(new Dimension(25, 25));
		mIncludeButton.setBounds(new java.awt.Rectangle(284, 194, 25, 25));
		mIncludeButton.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
		mIncludeButton.setPreferredSize(new java.awt.Dimension(25, 25));
		AccessibilityUtil.setAccessibleText(mIncludeButton, UILocale.getLabel("CategorySpeechIncludeButton")); //$NON-NLS-1$

		mExcludedLabel.setRequestFocusEnabled(false);
		mExcludedLabel.setText(UILocale.getLabel("CategoryPaletteExcluded")); //$NON-NLS-1$

		JPanel sortPanel;
		sortPanel = new JPanel();

		for (int i = 0; i < mSortItems.length; i++) {
			mSortItems[i] = new String(UILocale.getLabel("CategoryPaletteSort" + i)); //$NON-NLS-1$
		}
		for (int i = 0; i < mDirectItems.length; i++) {
			mDirectItems[i] = new String(UILocale.getLabel("CategoryPaletteDirect" + i)); //$NON-NLS-1$
		}
		mSortByCombo = new JComboBox(mSortItems);
		mDirectionCombo = new JComboBox(mDirectItems);

		AccessibilityUtil.makeComponentAccessible(mSortByCombo, mLblSortBy, "CategoryPaletteSortBy");
		AccessibilityUtil.makeComponentAccessible(mDirectionCombo, mLblDirection, "CategoryPaletteDirection");

		sortPanel.add(mLblSortBy);
		sortPanel.add(mSortByCombo);

		sortPanel.add(mLblDirection);
		sortPanel.add(mDirectionCombo);

		GridBagConstraints gb = new GridBagConstraints();

		addUsingGBL(rightPanel, sortPanel, gb, 0, 0, 2, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0));

		addUsingGBL(rightPanel, label, gb, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 6, 0, 0));
		addUsingGBL(rightPanel, includeListScrollPane, gb, 0, 2, 1, 3, GridBagConstraints.CENTER, new Insets(0, 6, 6, 6));

		addUsingGBL(rightPanel, mUpButton, gb, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 6));
		addUsingGBL(rightPanel, mDownButton, gb, 1, 3, 1, 1, GridBagConstraints.NORTHWEST, new Insets(4, 0, 0, 6));
		addUsingGBL(rightPanel, mExcludeButton, gb, 1, 4, 1, 1, GridBagConstraints.NORTHWEST, new Insets(4, 0, 0, 6));

		addUsingGBL(rightPanel, mExcludedLabel, gb, 0, 5, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 6, 0, 0));
		addUsingGBL(rightPanel, excludeListScrollPane, gb, 0, 6, 1, 1, GridBagConstraints.CENTER,
				new Insets(0, 6, 6, 6));
		addUsingGBL(rightPanel, mIncludeButton, gb, 1, 6, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 6));

		// ***************** Margin Panel

		int padding = 5;
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		mMarginBelowLabel.setText(UILocale.getLabel("CategoryPaletteBelowMargin")); //$NON-NLS-1$
		mMarginAboveLabel.setText(UILocale.getLabel("CategoryPaletteAboveMargin")); //$NON-NLS-1$

		AccessibilityUtil.makeComponentAccessible(mMarginAbovePercent, mMarginAboveLabel,
				"CategoryPaletteAboveMargin"); //NON-NLS-1$

		AccessibilityUtil.makeComponentAccessible(mMarginBelowPercent, mMarginBelowLabel,
				"CategoryPaletteBelowMargin"); //NON-NLS-1$

		leftPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		leftPanel.add(mMarginBelowLabel);
		leftPanel.add(Box.createRigidArea(new Dimension(3, 0)));
		leftPanel.add(mMarginBelowPercent);
		leftPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		leftPanel.add(mMarginAboveLabel);
		leftPanel.add(Box.createRigidArea(new Dimension(3, 0)));
		leftPanel.add(mMarginAbovePercent);

		/******** BEGIN TOP ************/
		JPanel topPanel = new JPanel();
		topPanel.setBorder(BorderFactory.createEmptyBorder(padding * 2, padding * 2, 0, 0));
		topPanel.setLayout(new GridBagLayout());

		mVariableLabel.setOpaque(false);
		mVariableLabel.setRequestFocusEnabled(false);
		mVariableLabel.setText(UILocale.getLabel("CategoryPaletteVariable")); //$NON-NLS-1$
		AccessibilityUtil.makeComponentAccessible(mVariablesCombo, mVariableLabel, "CategoryPaletteVariable"); //NON-NLS-1$
		mCollapseCheckBox.setMnemonic(UILocale.getAccessMnemonic("CategoryPaletteCollapse")); //$NON-NLS-1$
		mCollapseCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		mCollapseCheckBox.setText(UILocale.getLabel("CategoryPaletteCollapse")); //$NON-NLS-1$

		mCollapseCheckBox.setSelected(false);
		mCollapseCheckBox.setAlignmentX((float) 1);
		mCollapseUnits.setText("%"); //$NON-NLS-1$
		AccessibilityUtil.setAccessibleText(mCollapsePercent, UILocale.getLabel("CategoryPaletteCollapse")); //$NON-NLS-1$

		addUsingGBL(topPanel, mVariableLabel, gb, 0, 0, 1, 1, GridBagConstraints.WEST, null);
		addUsingGBL(topPanel, mVariablesCombo, gb, 1, 0, 3, 1, GridBagConstraints.WEST, new Insets(0, 0, 0, 3));
		addUsingGBL(topPanel, mCollapseCheckBox, gb, 0, 1, 2, 1, GridBagConstraints.WEST, new Insets(5, 0, 0, 0));
		addUsingGBL(topPanel, mCollapsePercent, gb, 2, 1, 1, 1, GridBagConstraints.WEST, new Insets(5, 3, 0, 3));

		gb.weightx = 1.0;
		addUsingGBL(topPanel, mCollapseUnits, gb, 3, 1, 1, 1, GridBagConstraints.WEST, new Insets(5, 0, 0, 0));
		gb.weightx = 0.0;
		/******** END TOP**************/

		setLayout(new GridBagLayout());

		gb.fill = GridBagConstraints.HORIZONTAL;

		addUsingGBL(this, topPanel, gb, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
		addUsingGBL(this, rightPanel, gb, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(rightPanel),
				0);

		gb.weighty = 1.0;
		addUsingGBL(this, leftPanel, gb, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, null);

		setComponentNames();
	}

	/**
	 * Clear out controls and restore them to their initial state based on the paletteModel
	 */
	void initData() {
		CategoryPaletteModel model = (CategoryPaletteModel) paletteModel;

		mIsDirty_marginBelow = mIsDirty_marginAbove = mIsDirty_categories = mIsDirty_collapse = mIsDirty_sortby = mIsDirty_direction = false;

		// The lists are filled first, because a sort change re-sorts the include list from them.
		InitVariableAndIncludeExcludeList();

		// set the selected sort indices from the model
		mSortByCombo.setSelectedIndex(model.getSortByInt());

		// The direction from the model is ignored while the direction combo is disabled.
		if (mDirectionCombo.isEnabled())
			mDirectionCombo.setSelectedIndex(model.getSortDirectionInt());

		updateCollapseComps();
		{
			mMarginAbovePercent.setText(model.getUpperMargin());
			mMarginBelowPercent.setText(model.getLowerMargin());

			// Margins can be edited only when the model has an axis element.
			if (model.mAxisElement != null) {
				enableMarginControls(true);
			} else {
				enableMarginControls(false);
			}
		}

	}

	/**
	 * Update the movement buttons based on the current selection
	 */
	protected void updateMovementButtons() {
		// Selection indices are -1 when nothing is selected, which turns off every button that
		// needs a selection.
		int firstSelectIndex = mIncludeList.getMinSelectionIndex();
		int lastSelectIndex = mIncludeList.getMaxSelectionIndex();
		int listSize = mIncludeList.getModel().getSize();
		// This is the span of the selection minus one, not its count; for 6 rows with rows 1..4
		// selected, 6 - 3 = 3 > 1, so excluding is allowed.
		int selectionSize = lastSelectIndex - firstSelectIndex;

		mUpButton.setEnabled(firstSelectIndex > 0);
		// Down is possible only when the last selected row is above the bottom row.
		mDownButton.setEnabled(lastSelectIndex > -1 && lastSelectIndex < (listSize - 1));
		mExcludeButton.setEnabled(firstSelectIndex > -1 && (listSize - selectionSize) > 1);
		mIncludeButton.setEnabled(mExcludeList.getMinSelectionIndex() > -1);
	}

	/**
	 * Change event handler; no action is taken
	 *
	 * @param	e	Description of the Parameter
	 */
	public void stateChanged(ChangeEvent e) {
		Object source = e.getSource();
	}

	/**
	 * Action event handler for the buttons and combo
	 *
	 * @param	evt	Description of the Parameter
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source == mUpButton) {
			// if we are trying to move the selected items in the included list
			// we need to set the sort back to manual and update the selection
			mSortByCombo.setSelectedIndex(0);
			ControlUtil.repositionSelected(mIncludeList, true);
			mIsDirty_categories = true;
			setModifiedState(true);
			// the state of the sort combo has to be in sync after the state of the mUpButton has been updated
			mSortByCombo.setSelectedIndex(0);
			includeListFocus();

		} else if (source == mDownButton) {
			// if we are trying to move the selected items in the included list
			// we need to set the sort back to manual and update the selection
			mSortByCombo.setSelectedIndex(0);
			ControlUtil.repositionSelected(mIncludeList, false);
			mIsDirty_categories = true;
			setModifiedState(true);
			// the state of the sort combo has to be in sync after the state of the mDownButton has been updated
			mSortByCombo.setSelectedIndex(0);
			includeListFocus();
		} else if (source == mExcludeButton) {
			// Moves the selected rows to the exclude list. The button is enabled only when
			// updateMovementButtons allows it, which keeps the include list from being emptied.
			ControlUtil.moveSelected(mIncludeList, mExcludeList);
			mIsDirty_categories = true;
			setModifiedState(true);
			excludeListFocus();
		} else if (source == mIncludeButton) {
			ControlUtil.moveSelected(mExcludeList, mIncludeList);
			mIsDirty_categories = true;
			setModifiedState(true);
			includeListFocus();

		} else if (source == mCollapseCheckBox) {
			boolean isCollapsed = mCollapseCheckBox.isSelected();
			mIsDirty_collapse = true;
			mCollapsePercent.setEnabled(isCollapsed);
			mCollapsePercent.setBackground(isCollapsed ? getActiveColor() : SystemColor.control);
			mCollapsePercent.setForeground(isCollapsed ? SystemColor.textText : SystemColor.textInactiveText);
			setModifiedState(true);
		}

		else if (source == mSortByCombo) {
			mIsDirty_sortby = true;
			updateMovementButtons();
			setModifiedState(true);

			// choice M: manually change the order
			if (mSortByCombo.getSelectedIndex() == 0) {
				setComponentEnableState(mLblDirection, false);
				setComponentEnableState(mDirectionCombo, false);
			}
			// sorted order: the direction applies
			else {
				setComponentEnableState(mLblDirection, true);
				setComponentEnableState(mDirectionCombo, true);
				updateModelLists();
				updateIncludeList();
			}
		} else if (source == mDirectionCombo) {
			mIsDirty_direction = true;
			updateMovementButtons();
			setModifiedState(true);
		}

		else if (source == mVariablesCombo) {

			// Switching variables drops any pending edits, so the user is asked to apply them
			// first; a sort or direction change alone does not trigger the prompt.
			if (mIsDirty_marginBelow || mIsDirty_marginAbove || mIsDirty_categories || mIsDirty_collapse) {
				int ret = JOptionPane.showConfirmDialog(getParent(), UILocale.getLabel("CategoryVarChangeWarningMsg"),//$NON-NLS-1$
						UILocale.getLabel("CategoryWarningTitle"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					// The apply is sent synchronously, before the model is switched to the new
					// variable below.
					applyListener.actionPerformed(new ActionEvent(this, 0, "Apply")); //$NON-NLS-1$
				}
			}

			mIsDirty_marginBelow = mIsDirty_marginAbove = mIsDirty_categories = mIsDirty_collapse = mIsDirty_sortby = mIsDirty_direction = false;
			// Final in effect, since the Runnable below captures it.
			String varLabel = (String) mVariablesCombo.getSelectedItem();
			((CategoryPaletteModel) paletteModel).updateVariableChange(varLabel);
			InitVariableAndIncludeExcludeList();
			// initData rebuilds the lists a second time and clears the dirty flags; the selection
			// update is deferred until after the combo event has finished.
			initData();
			setModifiedState(false);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateSelection(varLabel);
				}
			});

		}
	}

	/**
	 * Get the color for active state depending on OS
	 *
	 * @return The activeColor value
	 */
	private Color getActiveColor() {
		// background color and forground color for active componnet
		String os = System.getProperty("os.name", "Windows");
		Color activeColor = null;
		// if it is win platform, use window color instead
		// windows need a white color background
		if (os.toLowerCase().startsWith("win")) {
			activeColor = SystemColor.window;
		} else
			activeColor = SystemColor.white;

		return activeColor;
	}

	private void updateComboBox(JComboBox combo, Collection itemNames) {
		// remove existing items
		for (int i = combo.getItemCount() - 1; i >= 0; i--)
			combo.removeItemAt(i);

		for (Object s : itemNames) {
			combo.addItem(s);
		}
	}

	/**
	 * Sorts the model vector in place and then copies it into the include list. This only happens
	 * when the list uses a DefaultListModel, which is always the case here because every list
	 * model is set to one.
	 */
	private void updateIncludeList() {
		Vector items = ((CategoryPaletteModel) paletteModel).getIncludeList();

		switch (mSortByCombo.getSelectedIndex()) {
		case 1: // label name
			Collections.sort(items, mSortByLabel);
			break;
		case 2: // statistics
			Collections.sort(items, mSortByStatistic);
			break;
		case 3: // value
			Collections.sort(items, mSortByValue);
			break;
		default:
			break;
		}

		ListModel model = mIncludeList.getModel();
		if (model instanceof DefaultListModel) {
			DefaultListModel lmodel = (DefaultListModel) model;
			lmodel.removeAllElements();
			for (int i = 0; i < items.size(); i++)
				lmodel.addElement(items.get(i));
		}

	}

	/**
	 * List selection event handler for the include list
	 *
	 * @param	e ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent e) {
		updateMovementButtons();
	}

	private void enableMarginControls(boolean isEnable) {
		mMarginAbovePercent.setEditable(isEnable);
		mMarginAbovePercent.setEnabled(isEnable);
		mMarginBelowPercent.setEditable(isEnable);
		mMarginBelowPercent.setEnabled(isEnable);
		mMarginAboveLabel.setEnabled(isEnable);
		mMarginBelowLabel.setEnabled(isEnable);
	}

	// implementation of the DragSourceListener interface
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	// implementation of the DragSourceListener interface
	public void dragOver(DragSourceDragEvent dsde) {

	}

	// implementation of the DragSourceListener interface
	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	// implementation of the DragSourceListener interface
	public void dragExit(DragSourceEvent dse) {
	}

	// implementation of the DragSourceListener interface
	public void dragDropEnd(DragSourceDropEvent dsde) {
		mDropIndexInclude = -1;
		mDropIndexExclude = -1;
		mLastDropYCoord = -1;
		mListDragSource = null;
		// Every drag ends here, successful or not, so the drop indices, y position and source are
		// cleared for the next gesture.
		if (dsde.getDropSuccess()) {
			mIsDirty_categories = true;
			setModifiedState(true);
			JComponent source = (JComponent) dsde.getDragSourceContext().getComponent();
			// A move within a single list makes a manual order, so the sort combo is set back to
			// manual; moves between the lists leave the sort setting as it is.
			if (mDropTarget == source) {
				// the state of the sort combo has to be in sync after the state of the list model has changed
				mSortByCombo.setSelectedIndex(0);
			}
		}
	}

	// BEGIN DropTargetListener Implementation ----------------------------------------
	protected void updateDragFeedback(JList list, Point pt, boolean reset) {

		// we only want to modify the 'view' of the list
		if (list != null && list instanceof JList) {
			boolean isInclude = (list == mIncludeList);
			int dropIndex = 0;

			if (isInclude) {
				dropIndex = mDropIndexInclude;
			} else {
				dropIndex = mDropIndexExclude;
			}

			Point listPt = pt;
			int row = list.locationToIndex(listPt);

			// locationToIndex returns the closest index, we want to ensure
			// that most of the row is occupied before showing the insert line
			// in another row
			int lastVis = list.getLastVisibleIndex();
			// An empty list reports no last visible index, so the line is drawn across the whole
			// list area built below, with the drop placed at index 0.
			if (lastVis < 0) {
				// no elements in the list
				row = 0;
			} else if (row < 0) {
				// no cell at the specified location
				return;
			}

			int y;
			boolean isOver = false;
			Rectangle inspectionRect = list.getCellBounds(row, row);

			// A list with no cells has no cell bounds, so a rectangle inset from the list edges
			// stands in as the drawing area.
			if (inspectionRect == null) { // none in list ... make  a big rect
				inspectionRect = new Rectangle(2, 4, list.getWidth() - 4, list.getHeight());
			}

			// if the drop point is more than half way into
			// the row, we want to show the insert as being below
			if (row == lastVis && listPt.y > (inspectionRect.y + (inspectionRect.height / 2))) {
				isOver = true;
			}

			y = isOver ? inspectionRect.y + inspectionRect.height : // bottom side
					inspectionRect.y; // top side

			// only redraw if the y location has changed
			if ((mLastDropYCoord != y) || reset) {
				Graphics g2 = list.getGraphics();
				Color c = Color.WHITE;
				g2.setColor(c);
				g2.setXORMode(Color.RED);

				// first determine if the current view has one of the two lines
				// to erase
				if (dropIndex > -1)
					g2.drawLine(inspectionRect.x, mLastDropYCoord, inspectionRect.x + inspectionRect.width,
							mLastDropYCoord);

				// draw the new line (if we should show with this update call)
				if (!reset) {
					g2.drawLine(inspectionRect.x, y, inspectionRect.x + inspectionRect.width, y);
					if (isInclude) {
						mDropIndexInclude = row;
					} else {
						mDropIndexExclude = row;
					}
					mLastDropYCoord = y;
				}

				g2.dispose();
			}
		}
	}

	/**
	 * Implementation of the DropTargetListener interface
	 * 
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// determine if we should accept or reject drag over
		if (canDrop(dtde)) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
			JList list = (JList) dtde.getDropTargetContext().getComponent();
			updateDragFeedback(list, dtde.getLocation(), false);
		} else {
			dtde.rejectDrag();
		}
	}

	/**
	 * Implementation of the DropTargetListener interface
	 * 
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		// determine if we should accept or reject drag over
		if (canDrop(dtde)) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
			JList list = (JList) dtde.getDropTargetContext().getComponent();
			updateDragFeedback(list, dtde.getLocation(), false);
		} else {
			dtde.rejectDrag();
		}
	}

	/**
	 * Implementation of the DropTargetListener interface
	 * 
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * Implementation of the DropTargetListener interface
	 * 
	 */
	public void dragExit(DropTargetEvent dte) {
		JList list = (JList) dte.getDropTargetContext().getComponent();
		updateDragFeedback(list, new Point(0, 0), true);
		mDropIndexInclude = -1;
		mDropIndexExclude = -1;
		mLastDropYCoord = -1;
	}

	/**
	 * Implementation of the DropTargetListener interface
	 * 
	 */
	public void drop(DropTargetDropEvent dtde) {
		DropTargetContext dtc = dtde.getDropTargetContext();
		JComponent comp = (JComponent) dtc.getComponent();
		mDropTarget = comp;
		// Erases the insert line before the drop is processed, while keeping the index stored for
		// this list.
		updateDragFeedback((JList) comp, new Point(0, 0), true);
		boolean accept = false;
		if (dtde.isDataFlavorSupported(mDataFlavor)) {
			// Mirrors canDrop: dropping on the exclude list is refused when it would leave the
			// include list with no more than one row. The check uses the span from first to last
			// selected row, so for 5 rows with rows 1..3 selected, 5 - 2 = 3 > 1 and the drop is
			// accepted.
			if (dtc.getComponent() == mExcludeList) {
				int firstSelectIndex = mIncludeList.getMinSelectionIndex();
				int lastSelectIndex = mIncludeList.getMaxSelectionIndex();
				int listSize = mIncludeList.getModel().getSize();
				int selSize = lastSelectIndex - firstSelectIndex;
				if (listSize - selSize > 1)
					accept = true;
			} else {
				accept = true;
			}
		}
		if (accept) {
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			try {
				Transferable t = dtde.getTransferable();
				TransferHandler th = comp.getTransferHandler();
				if (comp instanceof JList) {
					boolean result = th.importData(comp, t);
					// The drop is reported as complete with the importData result, so a failed
					// import is never treated as a successful move in dragDropEnd.
					dtde.dropComplete(result);
					comp.requestFocus();
				}
			} catch (Exception e) {
				dtde.dropComplete(false);
				CETracer.printStackTrace(e, MyEditor.debug);
			}
		}
	}

	/**
	 * Called for every enter and over event, so the decision here controls both the accept or
	 * reject feedback and whether updateDragFeedback draws a line.
	 */
	protected boolean canDrop(DropTargetDragEvent dtde) {
		boolean accept = false;
		JList list = (JList) dtde.getDropTargetContext().getComponent();
		if (dtde.isDataFlavorSupported(mDataFlavor)) {
			// we are only concerned when the drop fires on the exclude list
			// and where the selection is such that it will empty the list
			if (list == mExcludeList) {
				int firstSelectIndex = mIncludeList.getMinSelectionIndex();
				int lastSelectIndex = mIncludeList.getMaxSelectionIndex();
				int listSize = mIncludeList.getModel().getSize();
				int selSize = lastSelectIndex - firstSelectIndex;
				if (listSize - selSize > 1)
					accept = true;
			} else
				// we allow the include list
				accept = true;
		}

		return accept;
	}

	// END DropTargetListener Implementation ----------------------------------------

	/**
	 * Move focus to the mIncludeList
	 */
	private void includeListFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mIncludeList.requestFocus();
			}
		});
	}

	/**
	 * Move the focus to the excluded list
	 */
	private void excludeListFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mExcludeList.requestFocus();
			}
		});
	}

	/**
	 * get the current variable selection and repopulate the valid categories and update the list
	 */
	public void reloadIncludeList() {
		// Rebuilds only the include list; the exclude list is left as it is.
		String varLabel = (String) mVariablesCombo.getSelectedItem();

		((CategoryPaletteModel) paletteModel).updateVariableChange(varLabel);
		Vector includeVector = ((CategoryPaletteModel) paletteModel).getIncludeList();
		DefaultListModel lmodel2 = new DefaultListModel();
		for (int i = 0; i < includeVector.size(); i++)
			lmodel2.addElement(includeVector.get(i));
		mIncludeList.setModel(lmodel2);
	}

	private void InitVariableAndIncludeExcludeList() {
		CategoryPaletteModel pModel = (CategoryPaletteModel) paletteModel;
		// remove the ActionListener while the combo is refilled
		mVariablesCombo.removeActionListener(this);

		updateComboBox(mVariablesCombo, pModel.getVariableNames());
		mVariablesCombo.setSelectedItem(pModel.getVariableName());

		Vector include = pModel.getIncludeList();
		DefaultListModel lmodel = new DefaultListModel();
		for (int i = 0; i < include.size(); i++)
			lmodel.addElement(include.get(i));
		mIncludeList.setModel(lmodel);

		Vector exclude = pModel.getExcludeList();
		DefaultListModel lmodel2 = new DefaultListModel();
		for (int i = 0; i < exclude.size(); i++)
			lmodel2.addElement(exclude.get(i));
		mExcludeList.setModel(lmodel2);
		updateMovementButtons();
		// after done, add ActionListener again.
		mVariablesCombo.addActionListener(this);
	}

	private void updateCollapseComps() {
		CategoryPaletteModel pModel = (CategoryPaletteModel) paletteModel;

		// A null collapse value in the model means collapse is off; the field then shows the
		// default and is disabled.
		if (pModel.mCollapse != null) // using collapse check
		{
			mCollapseCheckBox.setSelected(true);
			mCollapsePercent.setText(pModel.mCollapse);
			mCollapsePercent.setEnabled(true);
			mCollapsePercent.setBackground(getActiveColor());
			mCollapsePercent.setForeground(SystemColor.textText);
		} else {
			mCollapseCheckBox.setSelected(false);
			mCollapsePercent.setText(DEF_COLLAPSE);
			mCollapsePercent.setEnabled(false);
			mCollapsePercent.setBackground(SystemColor.control);
			;
			mCollapsePercent.setForeground(SystemColor.textInactiveText);
		}

		mCollapseCheckBox.setEnabled(pModel.isCollapseEnabled());
		mCollapseUnits.setEnabled(pModel.isCollapseEnabled());
	}

	private void setComponentNames() {
		mVariablesCombo.setName("variablesCombo"); //$NON-NLS-1$
		mCollapseCheckBox.setName("collapseCheckbox"); //$NON-NLS-1$
		mCollapsePercent.setName("collapseTextfield"); //$NON-NLS-1$
		mIncludeList.setName("includeList"); //$NON-NLS-1$
		mExcludeList.setName("excludeList"); //$NON-NLS-1$
		mUpButton.setName("upButton"); //$NON-NLS-1$
		mDownButton.setName("downButton"); //$NON-NLS-1$
		mExcludeButton.setName("excludeButton"); //$NON-NLS-1$
		mIncludeButton.setName("includeButton"); //$NON-NLS-1$
		mMarginBelowPercent.setName("lowerMarginTextfield"); //$NON-NLS-1$
		mMarginAbovePercent.setName("upperMarginTextfield"); //$NON-NLS-1$
		mSortByCombo.setName("sortByCombo"); //$NON-NLS-1$
		mDirectionCombo.setName("directionCombo"); //$NON-NLS-1$

	}

	/**
	 * Does nothing when the model finds no item for the label; otherwise the editor selection is
	 * replaced with that item and a render is requested.
	 */
	private void updateSelection(String varLabel) {
		ISelectedItem selectedItem = ((CategoryPaletteModel) paletteModel).getSelectionItemFromVarLabel(varLabel);
		if (selectedItem == null) {
			return;
		}
		ISelection selection = mEditorInfo.getSelection();
		selection.clear(false);
		selection.add(selectedItem, true, true);
		mEditorInfo.setRenderNeeded(true);
		try {
			RendererManager.render(null, mEditorInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class CategListCellRenderer extends JLabel implements ListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean hasFocus) {
			setText(value.toString());
			// The selection colours show only while the list has focus, so the selection in the
			// unfocused list looks like plain rows.
			if (isSelected && list.hasFocus()) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}

	/**
	 * Lets exportAsDrag start a drag directly from a mouse-drag event. The listener hooks are
	 * empty because the mouseDragged adapter in the constructor feeds gestures in through
	 * gestured.
	 */
	private class MyDragGestureRecognizer extends DragGestureRecognizer {
		MyDragGestureRecognizer(DragGestureListener dgl) {
			super(mDragSource, null, TransferHandler.NONE, dgl);
		}

		void gestured(JComponent c, MouseEvent e, int srcActions, int action) {
			setComponent(c);
			setSourceActions(srcActions);
			appendEvent(e);
			fireDragGestureRecognized(action, e.getPoint());
		}

		protected void registerListeners() {
		}

		protected void unregisterListeners() {
		}
	}

	class MyTransferHandler extends TransferHandler {
		public MyTransferHandler() {
		}

		public boolean canImport(JComponent c, DataFlavor[] flavors) {
			boolean result = false;
			if (c instanceof JList) {
				for (int i = 0; i < flavors.length; i++) {
					if (flavors[i].equals(mDataFlavor)) {
						return true;
					}
				}
			}
			return result;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			TransferableComponent result = null;
			if (c instanceof JList) {
				Component comp = c;
				result = new TransferableComponent(comp);
			}
			return result;
		}

		/**
		 * Replaces the standard export so drags go through this view's DragSource and
		 * MyDragSourceContext; without a mouse event, or with no display, the export is closed at
		 * once.
		 */
		public void exportAsDrag(JComponent comp, InputEvent e, int action) {
			int srcActions = getSourceActions(comp);
			int dragAction = srcActions & action;

			if (!(e instanceof MouseEvent)) {
				// only mouse events supported for drag operations
				dragAction = NONE;
			}

			if (dragAction != NONE && !GraphicsEnvironment.isHeadless()) {
				mDragGestureRecognizer.gestured(comp, (MouseEvent) e, srcActions, dragAction);
			} else {
				exportDone(comp, null, NONE);
			}
		}

		@Override
		protected void exportDone(JComponent c, Transferable t, int act) {
			// Clearing the source here makes a later drop with no active drag fail in importData.
			mListDragSource = null;
		}

		/**
		 * Just a noop in this case.
		 */
		public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
		}

		/**
		 * Lists support the MOVE action only.
		 *
		 * @param	c
		 * @return
		 */
		public int getSourceActions(JComponent c) {
			int result = NONE;
			if (c instanceof JList) {
				result = MOVE;
			}
			return result;
		}

		public Icon getVisualRepresentation(Transferable t) {
			return null;
		}

		/**
		 * Drops only succeed for a drag started by MyDragHandler, which records the source list; a
		 * drop from anywhere else finds mListDragSource null and is refused. The target row comes
		 * from the index that updateDragFeedback stored for this list.
		 */
		public boolean importData(JComponent comp, Transferable t) {
			JList target = (JList) comp;
			JList source = mListDragSource;
			if (source == null) {
				return false;
			}
			boolean isInclude = target == mIncludeList ? true : false;
			int index = 0;
			if (isInclude) {
				index = mDropIndexInclude;
			} else {
				index = mDropIndexExclude;
			}
			int visSize = target.getLastVisibleIndex();
			Object obj = null;
			boolean below = false;
			if (visSize > -1) {
				// The stored row is the one under the pointer; its element is remembered so the
				// row can be found again after the selected items are removed from the source,
				// which can shift indices when source and target are the same list.
				obj = target.getModel().getElementAt(index);
				// Only the last visible row can take an insertion below it; for example, with a
				// cell at y=40 and height 16, a last line drawn at y=56 is past the midpoint 48,
				// so the items go after that row.
				if (index == visSize) {
					Rectangle rect = target.getCellBounds(index, index);
					if (mLastDropYCoord > rect.y + (rect.height / 2)) {
						below = true;
					}
				}
			}

			boolean result = false;
			// Dropping a selection onto one of its own rows in the same list is a no-op, because
			// the reference element would be removed along with the moved items.
			boolean ignore = (target == source) && target.isSelectedIndex(index);
			// An empty target (visSize -1) accepts the drop at index 0 with no reference element.
			if ((obj != null || visSize == -1) // dropping on an element
					&& !ignore) {
				DefaultListModel srcModel = (DefaultListModel) source.getModel();
				Object[] values = source.getSelectedValues();

				for (int i = 0; i < values.length; i++) {
					srcModel.removeElement(values[i]);
				}

				DefaultListModel targetModel = (DefaultListModel) target.getModel();

				if (visSize > -1) {
					target.clearSelection();
					// Re-read the index after removal: when moving down within the same list, the
					// reference row has moved up by the number of selected items that sat above
					// it.
					index = targetModel.indexOf(obj);
					if (below) {
						index += 1;
					}
				}

				// Inserting in reverse at one fixed index keeps the original order; for values
				// A,B,C the inserts C, B, A at index 2 leave A,B,C at rows 2..4, all selected.
				for (int i = 0; i < values.length; i++) {
					targetModel.insertElementAt(values[values.length - i - 1], index);
					// select the inserted element
					target.getSelectionModel().addSelectionInterval(index, index);
				}

				// Scrolls so the last inserted item (index + count - 1) is visible.
				target.ensureIndexIsVisible(index + values.length - 1);
				target.invalidate();
				result = true;

			}
			return result;
		}
	}

	private class MyDragHandler implements DragGestureListener {
		private boolean scrolls;

		/**
		 * The drag only starts while the sort is manual, because a sorted include list would
		 * reorder itself and the drop position would lose its meaning.
		 */
		public void dragGestureRecognized(DragGestureEvent dge) {
			JComponent c = (JComponent) dge.getComponent();
			MyTransferHandler th = (MyTransferHandler) c.getTransferHandler();
			Transferable t = th.createTransferable(c);
			if (t != null) {
				scrolls = c.getAutoscrolls();
				c.setAutoscrolls(true);
				try {
					// dragging is only started while the sort is manual
					if (mSortByCombo.getSelectedIndex() == 0) {
						mListDragSource = (JList) dge.getComponent();
						mDragSource.startDrag(dge, Cursor.getDefaultCursor(), t, CategoryPaletteView.this);
					}
					// Once the drag is started, exportDone must not run here: the source list has
					// to stay recorded until importData or dragDropEnd.
					return;
				} catch (RuntimeException re) {
					c.setAutoscrolls(scrolls);
				}
			}
			th.exportDone(c, null, TransferHandler.NONE);
		}
	}

	class TransferableComponent implements Transferable {
		Component c;

		public TransferableComponent(Component c) {
			this.c = c;
		}

		/**
		 * Returns an array of DataFlavor objects indicating the flavors the data can be provided in.
		 *
		 * @return	an array of data flavors in which this data can be rendered.
		 */
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { mDataFlavor };
		}

		/**
		 * Returns whether or not the specified data flavor is supported for this object.
		 *
		 * @param	flavor 	the requested flavor for the data.
		 * @return			boolean indicating whether or not the data flavor is supported.
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(mDataFlavor);
		}

		/**
		 * Returns an object which is the requested component.
		 *
		 * @param 	flavor 	The data flavor for the data to be returned
		 * @return	Object
		 * @exception	UnsupportedFlavorException
		 * @exception	IOException
		 */
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if (flavor.equals(mDataFlavor)) {
				return c;
			}
			throw new UnsupportedFlavorException(flavor);
		}
	}

	class MyDragSourceContext extends java.awt.dnd.DragSourceContext {
		Cursor curDrop;

		public MyDragSourceContext(DragGestureEvent event, Cursor cursor,
				java.awt.Image image, Point offset, Transferable trans, DragSourceListener dsl) {
			super(event, cursor, image, offset, trans, dsl);
			curDrop = cursor;
		}

		/**
		 * determine the current cursor based on the user action and the target action
		 *
		 * @param	dropOp	user drop operation.
		 * @param	targetAct	target action requested.
		 * @param	status	the kind of drag event that caused the update.
		 */
		protected void updateCurrentCursor(int dropOp, int targetAct, int status) {
			// Only enter, over and changed events can show the drop cursor; any other status is
			// treated as no target action, so the no-drop cursor is shown.
			switch (status) {
			case ENTER:
			case OVER:
			case CHANGED:
				break;
			default:
				targetAct = DnDConstants.ACTION_NONE;
			}

			Cursor c = null;
			if ((dropOp & targetAct) == DnDConstants.ACTION_NONE) {
				// we are NOT going to allow a drop
				c = DragSource.DefaultMoveNoDrop;
			} else {
				// we ARE going to allow a drop
				c = DragSource.DefaultMoveDrop;
			}
			super.setCursor(c);
		}
	}

	// creates MyDragSourceContext so that its cursor handling is used
	class MyDragSource extends DragSource {

		/**
		 * Overrides the parent createDragSourceContext to return an instance of MyDragSourceContext;
		 *
		 * @param dgl 	the DragGestureEvent that triggered the start of the drag.
		 * @param dragCursor 	the initial Cursor to be used for cursor feedback during the drag operation, or null for
		 *            no special cursor.
		 * @param dragImage 	the Image to display while dragging occurs, or null for no drag image. The
		 *            DragGestureEvent specifies the initial location of the drag image. There are platform specific
		 *            capabilities which may not support arbritrary images or where the drag operation is not fully
		 *            visible.
		 * @param imageOffset 	the Point offset of the drag image's hotspot from the top-left corner ( 0, 0). This
		 *            parameter should be null when no drag image is specified, and can be null even when a drag image
		 *            is specified, in which case the hostspot defaults to the top-left corner ( 0, 0).
		 * @param t 	the Transferable representing the source data/operation.
		 * @param dsl 	the DragSourceListener with which the DragSourceContext will register itself as a listener.
		 * @return	DragSourceContext - the default
		 * @see java.awt.dnd.DragSource#createDragSourceContext
		 */
		public DragSourceContext createDragSourceContext(
				DragGestureEvent dgl, Cursor dragCursor, Image dragImage, Point imageOffset, Transferable t,
				DragSourceListener dsl) {
			return new MyDragSourceContext(dgl, dragCursor, dragImage, imageOffset, t, dsl);
		}
	}

	/**
	 * Keeps the current order, since Collections.sort is stable and every element compares equal.
	 */
	class SortByStatisticComparator implements Comparator {
		// treats all elements as equal
		public int compare(Object o1, Object o2) {
			return 0;
		}
	}

	/**
	 * The direction combo is read on each comparison, so it must not change during a sort; index 0
	 * means ascending.
	 */
	class SortByLabelComparator implements Comparator {
		// order follows the direction combo
		public int compare(Object o1, Object o2) {
			CatBag ci1 = (CatBag) o1;
			CatBag ci2 = (CatBag) o2;
			String ciLabel1 = ci1.toString();
			String ciLabel2 = ci2.toString();
			Comparator comp = null;

			if (mDirectionCombo.getSelectedIndex() == 0) {
				comp = StringComparator.ASCENDING;
			} else {
				comp = StringComparator.DESCENDING;
			}

			return comp.compare(ciLabel1, ciLabel2);
		}
	}

	class SortByValueComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			CatBag ci1 = (CatBag) o1;
			CatBag ci2 = (CatBag) o2;

			// Values are compared as strings through StringComparator, not as numbers.
			String ciValue1 = ci1.getValue();
			String ciValue2 = ci2.getValue();

			Comparator comp = null;

			if (mDirectionCombo.getSelectedIndex() == 0) {
				comp = StringComparator.ASCENDING;
			} else {
				comp = StringComparator.DESCENDING;
			}

			return comp.compare(ciValue1, ciValue2);
		}
	}

}
