/*
 * Shows a dialog where the user picks which template settings to keep and types a brief
 * description, and writes the choices back into a TemplateInfo. The caller builds the dialog with
 * a TemplateInfo, then calls showDialog. That call fills a checkbox tree with only the settings
 * the TemplateInfo reports as present, shows the dialog, and returns whether Continue was pressed.
 * On Continue, commit copies each checkbox state, the description text and the selection path into
 * that same TemplateInfo, so the caller reads the results from the object it passed in. An inner
 * focus policy fixes the Tab order over the tree, the text area and the buttons.
 */
package com.qualara.charteditor.template;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextArea;
import com.qualara.charteditor.dialogs.CEBaseDialog;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.help.StatsHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class BundleSelectDialog extends CEBaseDialog implements ActionListener,
		HelpFileMap {
	/**
	 * Shared input and output: getAvailableTemplateString reads its availability flags, and commit
	 * writes the selections back into it.
	 */
	private TemplateInfo fInfo;
	private JPanel mCommentPanel = new JPanel();
	private JPanel mButtonsPanel = new JPanel();
	/**
	 * Its text becomes the template description when commit runs.
	 */
	private JTextArea mComment = new CETextArea();
	private JButton mContinue = new JButton(UILocale.getLabel("TMPContinue"));
	private JButton mReset = new JButton(UILocale.getLabel("TMPReset"));
	private JButton mCancel = new JButton(UILocale.getLabel("TMPCancel"));
	private JButton mHelp = new JButton(UILocale.getLabel("TMPHelp"));
	/**
	 * Result returned by showDialog; set only by the Continue and Cancel handlers.
	 */
	private boolean mIsContinue;
	/**
	 * Package-private; it is rebuilt from fInfo each time initialize runs.
	 */
	TemplateSelectionTree mSelTree;
	/**
	 * Disabled once the tree is fully expanded and re-enabled by initialize and by Reset when some
	 * nodes are still collapsed.
	 */
	private JButton mExpandAll = new JButton(UILocale.getLabel("TMPExpandAll"));

	/**
	 * Builds the layout once. The tree content is filled in later by showDialog, so the same
	 * dialog can be shown again for updated TemplateInfo flags.
	 */
	public BundleSelectDialog(JFrame parent, TemplateInfo info) {
		super(parent, UILocale.getLabel("TMPDialogTitle"), true);
		fInfo = info;
		Container cp = getContentPane();
		// One GridBagConstraints is reused for every addUsingGBL call. Fields those calls don't
		// set keep their earlier values from one call to the next.
		cp.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		buildTemplateDescriptionPanel(gbc);
		buildButtonsPanel();

		JLabel dialogDesLabel = new JLabel(UILocale.getLabel("TMPDialogDes"));

		mSelTree = new TemplateSelectionTree(true);
		// Starts the tree with its checkboxes in reset state before the dialog ever appears.
		// initialize rebuilds the tree again before it is shown.
		mSelTree.resetCheckBox();
		mSelTree.setExpandAllButton(mExpandAll);
		JScrollPane treeScrollPane = new JScrollPane(mSelTree);
		treeScrollPane.setPreferredSize(new Dimension(350, 350));
		treeScrollPane.setMinimumSize(new Dimension(350, 350));

		// Column 0 stacks the heading label, the tree and the description panel in rows 0 to 2.
		// Column 1 holds the button column, spanning rows 0 and 1.
		addUsingGBL(cp, dialogDesLabel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 10, 5, 10));
		addUsingGBL(cp, treeScrollPane, gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(0, 5, 10, 10));
		addUsingGBL(cp, mCommentPanel, gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(0, 5, 10, 10));
		addUsingGBL(cp, mButtonsPanel, gbc, 1, 0, 1, 2, GridBagConstraints.NORTHWEST,
				new Insets(10, 5, 0, 10));

		registerListeners();
		// Tab moves through this fixed list in order. See TemplateFocusTraversalPolicy for how
		// disabled or hidden entries are skipped and how focus wraps at the ends.
		cp.setFocusTraversalPolicy(new TemplateFocusTraversalPolicy(
				new Component[] { mSelTree, mComment, mContinue, mReset, mCancel,
						mHelp, mExpandAll }));
		// Making the content pane a focus cycle root is what makes the custom policy apply to its
		// children.
		cp.setFocusCycleRoot(true);
		// pack sizes the dialog from the preferred sizes set above. showDialog needs that size to
		// center the window.
		pack();
		mSelTree.requestFocus(true);
	}

	/**
	 * initialize runs before the dialog is shown, so the tree reflects fInfo as it is now. The
	 * value read after setVisible(true) is the one set by the Continue or Cancel handler. This
	 * depends on setVisible not returning until the dialog is hidden, as with a modal dialog.
	 */
	public boolean showDialog() {
		initialize();
		Point p = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		// Centers the window on the screen's center point by subtracting half the dialog size. For
		// example, center (960, 540) and size 500×480 give location (710, 300).
		setLocation(p.x - getWidth() / 2, p.y - getHeight() / 2);
		setVisible(true);
		return mIsContinue;
	}

	/**
	 * Build template description Panel
	 */
	private void buildTemplateDescriptionPanel(GridBagConstraints gbc) {
		// BorderLayout places the label on top and the scrolling text in the center. The rigid
		// areas added last make 5-pixel margins on the south, east and west.
		mCommentPanel.setLayout(new BorderLayout());
		mCommentPanel.setPreferredSize(new Dimension(350, 100));
		mCommentPanel.setMinimumSize(new Dimension(350, 100));
		mCommentPanel.setBorder(BorderFactory.createTitledBorder(UILocale
				.getLabel("TMPTemplateDes")));
		JLabel lbBriefDes = new JLabel(UILocale.getLabel("TMPBriefDes"));
		mComment.setLineWrap(true);
		mComment.setWrapStyleWord(true);
		AccessibilityUtil.makeComponentAccessible(mComment, lbBriefDes,
				"TMPBriefDes");
		// The text area's height is what remains of the panel's 100-pixel preferred height after
		// the label's height and another 50 pixels. A 16-pixel label, for example, leaves 34
		// pixels.
		Dimension d = new Dimension(350, mCommentPanel.getPreferredSize().height
				- lbBriefDes.getPreferredSize().height - 50);
		JScrollPane sp = new JScrollPane(mComment);
		sp.setPreferredSize(d);
		sp.setMinimumSize(d);
		lbBriefDes.setBorder(new EmptyBorder(0, 5, 5, 5));
		mCommentPanel.add(lbBriefDes, BorderLayout.NORTH);
		mCommentPanel.add(sp, BorderLayout.CENTER);
		mCommentPanel.add(Box.createRigidArea(new Dimension(0, 5)),
				BorderLayout.SOUTH);
		mCommentPanel.add(Box.createRigidArea(new Dimension(5, 0)),
				BorderLayout.EAST);
		mCommentPanel.add(Box.createRigidArea(new Dimension(5, 0)),
				BorderLayout.WEST);
	}

	/**
	 * Build buttons Panel
	 */
	private void buildButtonsPanel() {
		mReset.setMnemonic(UILocale.getAccessMnemonic("TMPReset"));
		mExpandAll.setMnemonic(UILocale.getAccessMnemonic("TMPExpandAll"));
		TrinityUtil.setupMacHelpButton(mHelp);
		// Seven equal rows, one column. The four main buttons fill the first four cells, two blank
		// labels act as spacers, and Expand All sits alone in the seventh cell.
		mButtonsPanel.setLayout(new GridLayout(7, 1, 5, 5));
		mButtonsPanel.add(mContinue);
		mButtonsPanel.add(mReset);
		mButtonsPanel.add(mCancel);
		mButtonsPanel.add(mHelp);
		mButtonsPanel.add(new JLabel());
		mButtonsPanel.add(new JLabel());
		mButtonsPanel.add(mExpandAll);
		// Pressing Enter in the dialog triggers Continue, which runs commit.
		getRootPane().setDefaultButton(mContinue);
	}

	/**
	 * The dialog itself handles every button. actionPerformed tells them apart by the event
	 * source.
	 */
	private void registerListeners() {
		mContinue.addActionListener(this);
		mReset.addActionListener(this);
		mCancel.addActionListener(this);
		mHelp.addActionListener(this);
		mExpandAll.addActionListener(this);
	}

	/**
	 * Each branch compares the source by identity. Since an event has a single source, at most one
	 * branch runs even though the checks are not chained with else.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == mContinue) {
			// commit runs before the flag is set and the dialog hidden, so fInfo already holds the
			// selections when showDialog returns true. Cancel skips commit and leaves fInfo
			// unchanged.
			commit();
			mIsContinue = true;
			setVisible(false);
		}
		if (src == mCancel) {
			mIsContinue = false;
			setVisible(false);
		}
		if (src == mReset) {
			// Resets the checkboxes and the expansion state, then enables Expand All only if the
			// initial expansion left something collapsed.
			mSelTree.resetCheckBox();
			mSelTree.initialExpand();
			if (mSelTree.isAllExpanded())
				mExpandAll.setEnabled(false);
			else
				mExpandAll.setEnabled(true);
		}
		if (src == mHelp) {
			StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE,
					"IDH_WEBHELP_TEMPLATE_BUNDLE_DIALOG");
		}
		if (src == mExpandAll) {
			// Expand All disables itself after use. initialize and Reset are the only places that
			// enable it again.
			mSelTree.expandAll();
			mExpandAll.setEnabled(false);
		}
	}

	/**
	 * Builds a space-separated list of node ids, one for each setting whose flag is set on fInfo,
	 * and each id is followed by a space. For example, if only the text title and footnotes flags
	 * are set, the result is "5 6 ". If no flag is set, the result is an empty string. The ids
	 * here must match the ones commit passes to isSelected, or a shown setting would never be
	 * written back.
	 */
	private String getAvailableTemplateString() {
		StringBuffer sb = new StringBuffer();
		if (fInfo.isHasLayoutChartSize())
			sb.append(2).append(" ");
		if (fInfo.isHasLayoutLocation())
			sb.append(3).append(" ");
		if (fInfo.isHasTextTitle())
			sb.append(5).append(" ");
		if (fInfo.isHasTextFootnotes())
			sb.append(6).append(" ");
		if (fInfo.isHasTextBoxes())
			sb.append(7).append(" ");
		if (fInfo.isHasTextAnnotation())
			sb.append(8).append(" ");
		if (fInfo.isHasXAxisTextTitle())
			sb.append(97).append(" ");
		if (fInfo.isHasYAxisTextTitle())
			sb.append(98).append(" ");
		if (fInfo.isHasZAxisTextTitle())
			sb.append(99).append(" ");
		if (fInfo.isHasStylesTextFormat())
			sb.append(10).append(" ");
		if (fInfo.isHasStylesNonDataFill())
			sb.append(12).append(" ");
		if (fInfo.isHasStylesNonDataLine())
			sb.append(13).append(" ");
		if (fInfo.isHasStylesNonDataBackplane())
			sb.append(14).append(" ");
		if (fInfo.isHasStylesNonDataWireframe())
			sb.append(15).append(" ");
		if (fInfo.isHasStylesDataSimple())
			sb.append(17).append(" ");
		if (fInfo.isHasStylesDataGroup())
			sb.append(18).append(" ");
		if (fInfo.isHasStylesDataMarker())
			sb.append(19).append(" ");
		if (fInfo.isHasStylesDataBarWidth())
			sb.append(20).append(" ");
		if (fInfo.isHasStylesDataBoxplot())
			sb.append(21).append(" ");
		if (fInfo.isHasStylesDataDepthShadow())
			sb.append(22).append(" ");
		if (fInfo.isHasStylesData3DRotation())
			sb.append(23).append(" ");
		if (fInfo.isHasStylesDataPieFirstSlice())
			sb.append(25).append(" ");
		if (fInfo.isHasStylesDataPieExplodeSlice())
			sb.append(26).append(" ");
		if (fInfo.isHasStylesDataSpikes())
			sb.append(96).append(" ");
		if (fInfo.isHasAxesScaleLocation())
			sb.append(29).append(" ");
		if (fInfo.isHasAxesScaleOrientation())
			sb.append(30).append(" ");
		if (fInfo.isHasAxesScaleRange())
			sb.append(31).append(" ");
		if (fInfo.isHasAxesScaleOrigin())
			sb.append(32).append(" ");
		if (fInfo.isHasAxesScaleType())
			sb.append(33).append(" ");
		if (fInfo.isHasAxesScaleScale100())
			sb.append(34).append(" ");
		if (fInfo.isHasAxesScaleTickMajor())
			sb.append(36).append(" ");
		if (fInfo.isHasAxesScaleTickMinor())
			sb.append(37).append(" ");
		if (fInfo.isHasAxesScaleIntervals())
			sb.append(38).append(" ");
		if (fInfo.isHasAxesScaleGridMajor())
			sb.append(40).append(" ");
		if (fInfo.isHasAxesScaleGridMinor())
			sb.append(41).append(" ");
		if (fInfo.isHasAxesScaleAxisTitle())
			sb.append(43).append(" ");
		if (fInfo.isHasAxesScaleTickDisplay())
			sb.append(45).append(" ");
		if (fInfo.isHasAxesScaleTickFormat())
			sb.append(46).append(" ");
		if (fInfo.isHasAxesScaleMargins())
			sb.append(47).append(" ");
		if (fInfo.isHasAxesDerivedDisplay())
			sb.append(49).append(" ");
		if (fInfo.isHasAxesDerivedTickMajor())
			sb.append(51).append(" ");
		if (fInfo.isHasAxesDerivedTickMinor())
			sb.append(52).append(" ");
		if (fInfo.isHasAxesDerivedGridMajor())
			sb.append(54).append(" ");
		if (fInfo.isHasAxesDerivedGridMinor())
			sb.append(55).append(" ");
		if (fInfo.isHasAxesDerivedAxisTitle())
			sb.append(57).append(" ");
		if (fInfo.isHasAxesDerivedTickLabelDisplay())
			sb.append(59).append(" ");
		if (fInfo.isHasAxesDerivedTickLabelFormat())
			sb.append(60).append(" ");
		if (fInfo.isHasAxesCategoryLocation())
			sb.append(62).append(" ");
		if (fInfo.isHasCategorySorting())
			sb.append(63).append(" ");
		if (fInfo.isHasAxesCategoryCollapse())
			sb.append(64).append(" ");
		if (fInfo.isHasAxesCategoryExclusion())
			sb.append(65).append(" ");
		if (fInfo.isHasAxesCategoryTickDisplay())
			sb.append(66).append(" ");
		// The append order is not always numeric: 94 comes before 68 and 84 comes after 88. The
		// string is an id list passed to displayTreeWithNodes, so its order is that of these
		// checks.
		if (fInfo.isHasAxesCategoryGrids())
			sb.append(94).append(" ");
		if (fInfo.isHasAxesCategoryLabelTitle())
			sb.append(68).append(" ");
		if (fInfo.isHasAxesCategoryTickLabel())
			sb.append(69).append(" ");
		if (fInfo.isHasAxesCategoryMargin())
			sb.append(70).append(" ");
		if (fInfo.isHasValueLabelDisplay())
			sb.append(72).append(" ");
		if (fInfo.isHasValueLabelContent())
			sb.append(73).append(" ");
		if (fInfo.isHasValueLabelFontStyle())
			sb.append(74).append(" ");
		if (fInfo.isHasValueLabelPosition())
			sb.append(75).append(" ");
		if (fInfo.isHasValueLabelColor())
			sb.append(76).append(" ");
		if (fInfo.isHasValueLabelFormat())
			sb.append(93).append(" ");
		if (fInfo.isHasOptionalFitLines()) {
			sb.append(78).append(" ");
		}
		if (fInfo.isHasOptionalNormalCurves()) {
			sb.append(79).append(" ");
		}
		if (fInfo.isHasOptionalInterpolationLines()) {
			sb.append(80).append(" ");
		}
		if (fInfo.isHasOptionalReferenceLines()) {
			sb.append(81).append(" ");
		}
		if (fInfo.isHasOptionalProjectionLines()) {
			sb.append(82).append(" ");
		}
		if(fInfo.isHasScatterplotPointBinning()) {
			sb.append(83).append(" ");
		}
		if (fInfo.isHasErrorBarSetting()) {
			sb.append(85).append(" ");
		}
		if (fInfo.isHasLegendsShowHide()){
			sb.append(87).append(" ");
		}
		if (fInfo.isHasLegendsOrder()) {
			sb.append(88).append(" ");
		}
		if (fInfo.isHasHistogramBinning()) {
			sb.append(84).append(" ");
		}
		if (fInfo.isHasPanelWrapping()) {
			sb.append(90).append(" ");
		}
		if (fInfo.isHasPanelMirroring()) {
			sb.append(91).append(" ");
		}
		if (fInfo.isHasPanelSpacing()) {
			sb.append(92).append(" ");
		}
		if (fInfo.isHasChartsDiagonal()) {
			sb.append(95).append(" ");
		}
		return sb.toString();
	}

	/**
	 * Order matters here. The tree is cleared and rebuilt in full, then trimmed to the ids in the
	 * availability string. Next the reference-line subtree is rebuilt by addSpecialNodes, and only
	 * then is the initial expansion applied to the final tree shape.
	 */
	private void initialize() {
		String treeNodes = getAvailableTemplateString();
		mSelTree.removeAll();
		mSelTree.buildWholeTree();
		mSelTree.displayTreeWithNodes(treeNodes);
		addSpecialNodes();
		mSelTree.initialExpand();
		// Expand All is enabled unconditionally here, even if initialExpand already opened every
		// node. Reset, by contrast, checks isAllExpanded.
		mExpandAll.setEnabled(true);
		mSelTree.requestFocus();
	}

	/**
	 * Copies the checked state of each id back into the matching fInfo setter. The ids are the
	 * same ones getAvailableTemplateString emits, and isSelected is called for each of them
	 * whether or not its node was shown.
	 */
	private void commit() {

		fInfo.setLayoutChartSizeSelected(mSelTree
				.isSelected(2));
		fInfo.setLayoutLocationSelected(mSelTree
				.isSelected(3));
		fInfo.setTextTitleSelected(mSelTree
				.isSelected(5));
		fInfo.setTextFootnotesSelected(mSelTree
				.isSelected(6));
		fInfo.setTextBoxesSelected(mSelTree
				.isSelected(7));
		fInfo.setTextAnnotationSelected(mSelTree
				.isSelected(8));
		fInfo.setTextXAxisTitleSelected(mSelTree
				.isSelected(97));
		fInfo.setTextYAxisTitleSelected(mSelTree
				.isSelected(98));
		fInfo.setTextZAxisTitleSelected(mSelTree
				.isSelected(99));
		fInfo.setStylesTextFormatSelected(mSelTree
				.isSelected(10));
		fInfo.setStylesNonDataFillSelected(mSelTree
				.isSelected(12));
		fInfo.setStylesNonDataLineSelected(mSelTree
				.isSelected(13));
		fInfo.setStylesNonDataBackplaneSelected(mSelTree
				.isSelected(14));
		fInfo.setStylesNonDataWireframeSelected(mSelTree
				.isSelected(15));
		fInfo.setStylesDataSimpleSelected(mSelTree
				.isSelected(17));
		fInfo.setStylesDataGroupSelected(mSelTree
				.isSelected(18));
		fInfo.setStylesDataMarkerSelected(mSelTree
				.isSelected(19));
		fInfo.setStylesDataBarWidthSelected(mSelTree
				.isSelected(20));
		fInfo.setStylesDataBoxplotSelected(mSelTree
				.isSelected(21));
		fInfo.setStylesDataDepthShadowSelected(mSelTree
				.isSelected(22));
		fInfo.setStylesData3DRotationSelected(mSelTree
				.isSelected(23));
		fInfo.setStylesDataPieFirstSliceSelected(mSelTree
				.isSelected(25));
		fInfo.setStylesDataPieExplodeSliceSelected(mSelTree
				.isSelected(26));
		fInfo.setStylesDataSpikesSelected(mSelTree
				.isSelected(96));
		fInfo.setAxesScaleLocationSelected(mSelTree
				.isSelected(29));
		fInfo.setAxesScaleOrientationSelected(mSelTree
				.isSelected(30));
		fInfo.setAxesScaleRangeSelected(mSelTree
				.isSelected(31));
		fInfo.setAxesScaleOriginSelected(mSelTree
				.isSelected(32));
		fInfo.setAxesScaleTypeSelected(mSelTree
				.isSelected(33));
		fInfo.setAxesScaleScale100Selected(mSelTree
				.isSelected(34));
		fInfo.setAxesScaleTickMajorSelected(mSelTree
				.isSelected(36));
		fInfo.setAxesScaleTickMinorSelected(mSelTree
				.isSelected(37));
		fInfo.setAxesScaleIntervalsSelected(mSelTree
				.isSelected(38));
		fInfo.setAxesScaleGridMajorSelected(mSelTree
				.isSelected(40));
		fInfo.setAxesScaleGridMinorSelected(mSelTree
				.isSelected(41));
		fInfo.setAxesScaleAxisTitleSelected(mSelTree
				.isSelected(43));
		fInfo.setAxesScaleTickDisplaySelected(mSelTree
				.isSelected(45));
		fInfo.setAxesScaleTickFormatSelected(mSelTree
				.isSelected(46));
		fInfo.setAxesScaleMarginsSelected(mSelTree
				.isSelected(47));
		fInfo.setAxesDerivedDisplaySelected(mSelTree
				.isSelected(49));
		fInfo.setAxesDerivedTickMajorSelected(mSelTree
				.isSelected(51));
		fInfo.setAxesDerivedTickMinorSelected(mSelTree
				.isSelected(52));
		fInfo.setAxesDerivedGridMajorSelected(mSelTree
				.isSelected(54));
		fInfo.setAxesDerivedGridMinorSelected(mSelTree
				.isSelected(55));
		fInfo.setAxesDerivedAxisTitleSelected(mSelTree
				.isSelected(57));
		fInfo.setAxesDerivedTickLabelDisplaySelected(mSelTree
				.isSelected(59));
		fInfo.setAxesDerivedTickLabelFormatSelected(mSelTree
				.isSelected(60));
		fInfo.setAxesCategoryLocationSelected(mSelTree
				.isSelected(62));
		fInfo.setCategorySortingSelected(mSelTree
				.isSelected(63));
		fInfo.setAxesCategoryCollapseSelected(mSelTree
				.isSelected(64));
		fInfo.setAxesCategoryExclusionSelected(mSelTree
				.isSelected(65));
		fInfo.setAxesCategoryTickDisplaySelected(mSelTree
				.isSelected(66));
		fInfo.setAxesCategoryLabelTitleSelected(mSelTree
				.isSelected(68));
		fInfo.setAxesCategoryGridsSelected(
				mSelTree.isSelected(94));
		fInfo.setAxesCategoryTickLabelSelected(mSelTree
				.isSelected(69));
		fInfo.setAxesCategoryMarginSelected(mSelTree
				.isSelected(70));
		fInfo.setChartsDiagonalSelected(
				mSelTree.isSelected(95));
		fInfo.setValueLabelDisplaySelected(mSelTree
				.isSelected(72));
		fInfo.setValueLabelContentSelected(mSelTree
				.isSelected(73));
		fInfo.setValueLabelFontStyleSelected(mSelTree
				.isSelected(74));
		fInfo.setValueLabelPositionSelected(mSelTree
				.isSelected(75));
		fInfo.setValueLabelColorSelected(mSelTree
				.isSelected(76));
		fInfo.setValueLabelFormatSelected(mSelTree
				.isSelected(93));

		fInfo.setOptionalFitLinesSelected(mSelTree
				.isSelected(78));
		fInfo.setOptionalNormalCurvesSelected(mSelTree
				.isSelected(79));
		fInfo.setOptionalInterpolationLinesSelected(mSelTree
				.isSelected(80));
		fInfo.setOptionalReferenceLinesSelected(mSelTree
				.isSelected(81));
		fInfo.setOptionalProjectionLinesSelected(mSelTree
				.isSelected(82));

		fInfo.setErrorBarSettingSelected(mSelTree
				.isSelected(85));
		fInfo.setLegendsShowHideSelected(mSelTree
				.isSelected(87));
		fInfo.setLegendsOrderSelected(mSelTree
				.isSelected(88));

		fInfo.setScatterplotPointBinningSelected(mSelTree
				.isSelected(83));
		fInfo.setHistogramBinningSelected(mSelTree
				.isSelected(84));
		fInfo.setPanelWrappingSelected(mSelTree
				.isSelected(90));
		fInfo.setPanelMirroringSelected(mSelTree
				.isSelected(91));
		fInfo.setPanelSpacingSelected(mSelTree
				.isSelected(92));
		
		// The description and the tree's selected node indexes are stored last, alongside the
		// per-setting flags.
		fInfo.setTemplateDescription(mComment.getText());
		fInfo.setSelectionPath(mSelTree.getSelectionNodesIndex());
	}

	/**
	 * Adds a component to the container at the given grid cell.
	 */
	protected void addUsingGBL(Container container, JComponent component,
			GridBagConstraints c, int x, int y, int width, int height,
			int align, Insets insets) {
		// Sets only position, span, anchor and insets on the shared constraints. Fill and weights
		// are left at whatever the object already holds.
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.gridheight = height;
		c.anchor = align;

		// A null insets argument means no padding, rather than keeping the insets from the
		// previous call.
		if (insets == null) {
			c.insets = new Insets(0, 0, 0, 0);
		} else {
			c.insets = insets;
		}
		container.add(component, c);
	}

	/**
	 * Replaces the children of node 81 with subnodes built from fInfo's reference-line data, then
	 * prunes empty branches. If the rebuild adds no children, node 81 is removed. If that leaves
	 * its parent empty, the parent is removed too. Tree status is refreshed only when node 81 had
	 * a parent; otherwise nothing is pruned or refreshed.
	 */
	protected void addSpecialNodes() {
		DefaultMutableTreeNode refLinesNode = mSelTree
				.getTreeNode(81);
		refLinesNode.removeAllChildren();
		((StatusLabelData)refLinesNode.getUserObject()).mState = 1;
		fInfo.getRefrenceLine().buildSubNodes(refLinesNode, fInfo);
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) refLinesNode
		.getParent();
		if (parent != null) {
			if (!refLinesNode.children().hasMoreElements())
				refLinesNode.removeFromParent();
			if (!parent.children().hasMoreElements())
				parent.removeFromParent();
			mSelTree.refreshStatus();
		}
	}

	/**
	 * Moves focus through a fixed list of components, compared by identity. Any component that is
	 * hidden, not displayable, not focusable or disabled is skipped. Moving past either end wraps
	 * to the first or last acceptable component.
	 */
	class TemplateFocusTraversalPolicy extends FocusTraversalPolicy {

		// list of components according to the traversal order
		private List<Object> mContainer;

		public TemplateFocusTraversalPolicy() {
		}

		public TemplateFocusTraversalPolicy(Object[] order) {
			// Holds the given array as a list, in the order passed to the constructor.
			mContainer = Arrays.asList(order);
		}

		/**
		 * Appends to the traversal order, creating a list first if the no-argument constructor was
		 * used.
		 */
		public void add(Object aComponent) {
			if (mContainer == null)
				mContainer = new ArrayList<Object>();
			mContainer.add(aComponent);
		}

		/**
		 * Scans forward to aComponent, then returns the next acceptable entry after it. For
		 * example, after Expand All has disabled itself, Tab from Help finds no acceptable entry
		 * after it and wraps to the first one, the tree. A component not in the list gives null.
		 */
		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent) {

			ListIterator it = mContainer.listIterator();
			while (it.hasNext()) {
				if ((Component) it.next() == aComponent) {
					while (it.hasNext()) {
						final Component comp = (Component) it.next();
						if (accept(comp)) {
							return comp;
						}
					}
					return getFirstComponent(focusCycleRoot);// wrap around
				}
			}
			return null;// component not in the traversal list
		}

		/**
		 * Mirrors getComponentAfter, scanning backward from the end. Shift+Tab from the tree has
		 * nothing before it, so it wraps to the last acceptable entry: Expand All, or Help when
		 * Expand All is disabled.
		 */
		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent) {

			ListIterator it = mContainer.listIterator(mContainer.size());
			while (it.hasPrevious()) {
				if ((Component) it.previous() == aComponent) {
					while (it.hasPrevious()) {
						final Component comp = (Component) it.previous();
						if (accept(comp)) {
							return comp;
						}
					}
					return getLastComponent(focusCycleRoot);// wrap around
				}
			}
			return null;// component not in the traversal list
		}

		/**
		 * Returns the first acceptable entry in list order, or null if none is currently
		 * acceptable.
		 */
		public Component getFirstComponent(Container focusCycleRoot) {
			ListIterator it = mContainer.listIterator();
			while (it.hasNext()) {
				final Component comp = (Component) it.next();
				if (accept(comp)) {
					return comp;
				}
			}
			return null;
		}

		/**
		 * Returns the last acceptable entry, scanning from the end of the list, or null if none is
		 * acceptable.
		 */
		public Component getLastComponent(Container focusCycleRoot) {
			ListIterator it = mContainer.listIterator(mContainer.size());
			while (it.hasPrevious()) {
				final Component comp = (Component) it.previous();
				if (accept(comp)) {
					return comp;
				}
			}
			return null;
		}

		/**
		 * Initial focus goes to the first acceptable entry, which is the tree when it can take
		 * focus.
		 */
		public Component getDefaultComponent(Container focusCycleRoot) {
			return getFirstComponent(focusCycleRoot);
		}

		/**
		 * All four conditions must hold, so a disabled Expand All or a hidden component is never
		 * given focus by this policy.
		 */
		protected boolean accept(Component comp) {
			return comp.isVisible() && comp.isDisplayable()
					&& comp.isFocusable() && comp.isEnabled();
		}
	}
}
