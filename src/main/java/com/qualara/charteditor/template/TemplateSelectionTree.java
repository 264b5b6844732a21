package com.qualara.charteditor.template;

import com.qualara.charteditor.UILocale;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The tree of chart template settings, each node a check box. The node ids are the panel node ids
 * of TemplateConstants; the node user objects are StatusLabelData, whose state is 0 when checked,
 * 1 when not and 2 when only some of the children are checked. In the save dialog the user checks
 * the settings to save; in the apply view the tree only shows the settings a template holds.
 */
public class TemplateSelectionTree extends JTree implements TemplateConstants {

	static final int CHECKED = 0;
	static final int UNCHECKED = 1;
	static final int PARTLY_CHECKED = 2;

	/**
	 * The whole tree: node id, parent id and label key, parents before their children and
	 * children in display order.
	 */
	private static final Object[][] kNodes = {
		{ ALL_SETTINGS, -1, "TMPAllSettings" },
		{ LAYOUT, ALL_SETTINGS, "TMPLayout" },
		{ LAYOUT_CHART_SIZE, LAYOUT, "TMPLayoutChartSize" },
		{ LAYOUT_SIZE_LOCATION, LAYOUT, "TMPLayoutSizeLocation" },
		{ TEXT_CONTENT, ALL_SETTINGS, "TMPTEXTContent" },
		{ TEXT_TITLE, TEXT_CONTENT, "TMPTEXTTitles" },
		{ TEXT_FOOTNOTES, TEXT_CONTENT, "TMPTextFootnotes" },
		{ TEXT_BOXES, TEXT_CONTENT, "TMPTextBoxes" },
		{ TEXT_ANNOTATION, TEXT_CONTENT, "TMPTextAnnotation" },
		{ TEXT_AXIS_TITLE_X, TEXT_CONTENT, "TMPAxisTitleX" },
		{ TEXT_AXIS_TITLE_Y, TEXT_CONTENT, "TMPAxisTitleY" },
		{ TEXT_AXIS_TITLE_Z, TEXT_CONTENT, "TMPAxisTitleZ" },
		{ STYLES, ALL_SETTINGS, "TMPStyles" },
		{ STYLES_TEXT_FORMAT, STYLES, "TMPStylesTextFormat" },
		{ STYLES_NON_DATA_ELEM, STYLES, "TMPStylesNonDataElement" },
		{ STYLES_NDE_FILL, STYLES_NON_DATA_ELEM, "TMPStylesNonDataFilles" },
		{ STYLES_NDE_LINE, STYLES_NON_DATA_ELEM, "TMPStylesNonDataLine" },
		{ STYLES_NDE_BACK_PLANE, STYLES_NON_DATA_ELEM, "TMPStylesNonDataBackPlane" },
		{ STYLES_NDE_WIRE_FRAME, STYLES_NON_DATA_ELEM, "TMPStylesNonDataWireframe" },
		{ STYLES_DATA_ELEM, STYLES, "TMPStylesDataElement" },
		{ STYLES_DE_SIMPLE, STYLES_DATA_ELEM, "TMPStylesDataSimple" },
		{ STYLES_DE_GROUP, STYLES_DATA_ELEM, "TMPStylesDataGroup" },
		{ STYLES_DE_MARKER, STYLES_DATA_ELEM, "TMPStylesDataMarkers" },
		{ STYLES_DE_WIDTH, STYLES_DATA_ELEM, "TMPStylesDataWidth" },
		{ STYLES_DE_WHISKER, STYLES_DATA_ELEM, "TMPStylesDataWhisker" },
		{ STYLES_DE_DEPTH, STYLES_DATA_ELEM, "TMPStylesDataDepth" },
		{ STYLES_DE_ROTATION, STYLES_DATA_ELEM, "TMPStylesDataRotation" },
		{ STYLES_DE_PIE_CHART, STYLES_DATA_ELEM, "TMPStylesDataPieChart" },
		{ STYLES_DE_PIE_POSITION, STYLES_DE_PIE_CHART, "TMPStylesDataPiePosition" },
		{ STYLES_DE_PIE_EXPLODE, STYLES_DE_PIE_CHART, "TMPStylesDataPieExplode" },
		{ STYLES_DE_SPIKES, STYLES_DATA_ELEM, "TMPSpikes" },
		{ AXES, ALL_SETTINGS, "TMPAxes" },
		{ AXES_SCALE, AXES, "TMPAxesScale" },
		{ AXES_SCALE_LOCATION, AXES_SCALE, "TMPAxesScaleLocation" },
		{ AXES_SCALE_ORIENTATION, AXES_SCALE, "TMPAxesScaleOrientation" },
		{ AXES_SCALE_RANGE, AXES_SCALE, "TMPAxesScaleRange" },
		{ AXES_SCALE_ORIGIN, AXES_SCALE, "TMPAxesScaleOrigin" },
		{ AXES_SCALE_TYPE, AXES_SCALE, "TMPAxesScaleType" },
		{ AXES_SCALE_100, AXES_SCALE, "TMPAxesScale100" },
		{ AXES_SCALE_TICKS, AXES_SCALE, "TMPAxesScaleTicks" },
		{ AXES_SCALE_TICKS_MAJOR, AXES_SCALE_TICKS, "TMPAxesScaleTicksMajor" },
		{ AXES_SCALE_TICKS_MINOR, AXES_SCALE_TICKS, "TMPAxesScaleTicksMinor" },
		{ AXES_SCALE_INTERVALS, AXES_SCALE_TICKS, "TMPAxesScaleIntervals" },
		{ AXES_SCALE_GRIDS, AXES_SCALE, "TMPAxesScaleGrids" },
		{ AXES_SCALE_GRIDS_MAJOR, AXES_SCALE_GRIDS, "TMPAxesScaleGridsMajor" },
		{ AXES_SCALE_GRIDS_MINOR, AXES_SCALE_GRIDS, "TMPAxesScaleGridsMinor" },
		{ AXES_SCALE_LABELS, AXES_SCALE, "TMPAxesScaleLabels" },
		{ AXES_SCALE_AXIS_TITLE, AXES_SCALE_LABELS, "TMPAxesScaleLabelsAxisTitle" },
		{ AXES_SCALE_LABELS_MAJOR_TICK, AXES_SCALE_LABELS, "TMPAxesScaleLabelsMajorTick" },
		{ AXES_SCALE_LABELS_MAJOR_DISPLAY, AXES_SCALE_LABELS_MAJOR_TICK, "TMPAxesScaleLabelsMajorTickDisplay" },
		{ AXES_SCALE_TICK_FORMAT, AXES_SCALE_LABELS_MAJOR_TICK, "TMPAxesScaleTickFormat" },
		{ AXES_SCALE_MARGINS, AXES_SCALE, "TMPAxesScaleMargin" },
		{ AXES_SCALE_DERIVED, AXES, "TMPAxesScaleDerivedAxis" },
		{ AXES_DERIVED_DISPLAY, AXES_SCALE_DERIVED, "TMPAxesDerivedDisplay" },
		{ AXES_DERIVED_TICKS, AXES_SCALE_DERIVED, "TMPAxesDerivedTicks" },
		{ AXES_DERIVED_TICK_MAJOR, AXES_DERIVED_TICKS, "TMPAxesDerivedTickMajor" },
		{ AXES_DERIVED_TICK_MINOR, AXES_DERIVED_TICKS, "TMPAxesDerivedTickMinor" },
		{ AXES_DERIVED_GRIDS, AXES_SCALE_DERIVED, "TMPAxesDerivedGrids" },
		{ AXES_DERIVED_GRID_MAJOR, AXES_DERIVED_GRIDS, "TMPAxesDerivedGridsMajor" },
		{ AXES_DERIVED_GRID_MINOR, AXES_DERIVED_GRIDS, "TMPAxesDerivedGridsMinor" },
		{ AXES_DERIVED_LABELS, AXES_SCALE_DERIVED, "TMPAxesDerivedLabels" },
		{ AXES_DERIVED_TITLE, AXES_DERIVED_LABELS, "TMPAxesDerivedTitle" },
		{ AXES_DERIVED_TICK_LABELS, AXES_DERIVED_LABELS, "TMPAxesDerivedTickLabels" },
		{ AXES_DERIVED_TICK_LABEL_DISPLAY, AXES_DERIVED_TICK_LABELS, "TMPAxesDerivedTickLabelDisplay" },
		{ AXES_DERIVED_TICK_LABEL_FORMAT, AXES_DERIVED_TICK_LABELS, "TMPAxesDerivedTickLabelFormat" },
		{ CATEGORY, AXES, "TMPAxesCategory" },
		{ CATEGORY_LOCATION, CATEGORY, "TMPAxesCategoryLocation" },
		{ CATEGORY_SORTING, CATEGORY, "TMPCategorySorting" },
		{ CATEGORY_COLLAPSE, CATEGORY, "TMPAxesCategoryCollapsed" },
		{ CATEGORY_EXCLUSION, CATEGORY, "TMPAxesCategoryExclusion" },
		{ CATEGORY_TICK, CATEGORY, "TMPAxesCategoryTick" },
		{ CATEGORY_GRIDS, CATEGORY, "TMPAxesCategoryGrids" },
		{ CATEGORY_LABELS, CATEGORY, "TMPAxesCategoryLabels" },
		{ CATEGORY_AXIS_TITLE, CATEGORY_LABELS, "TMPAxesCategoryAxisTitle" },
		{ CATEGORY_TICK_LABEL, CATEGORY_LABELS, "TMPAxesCategoryTickLabel" },
		{ CATEGORY_MARGIN, CATEGORY, "TMPAxesCategoryMargin" },
		{ CHARTS_DIAGONAL, ALL_SETTINGS, "TMPDiagonal" },
		{ DATA_VALUE_LABEL, ALL_SETTINGS, "TMPDatValueLabel" },
		{ DVL_DISPLAY, DATA_VALUE_LABEL, "TMPDVLDisplay" },
		{ DVL_CONTENT, DATA_VALUE_LABEL, "TMPDVLContent" },
		{ DVL_FONT_STYLE, DATA_VALUE_LABEL, "TMPDVLStyle" },
		{ DVL_POSITION, DATA_VALUE_LABEL, "TMPDVLPosition" },
		{ DVL_COLOR, DATA_VALUE_LABEL, "TMPDVLColor" },
		{ DVL_FORMAT, DATA_VALUE_LABEL, "TMPDVLFormat" },
		{ OPTIONAL_LINES, ALL_SETTINGS, "TMPOptionalLines" },
		{ OL_FITLINES, OPTIONAL_LINES, "TMPOLFitLine" },
		{ OL_NORMAL_CURVES, OPTIONAL_LINES, "TMPOLNormalCurves" },
		{ OL_INTERPOLATION_LINES, OPTIONAL_LINES, "TMPOLInterpolationLines" },
		{ OL_REFERENCE_LINES, OPTIONAL_LINES, "TMPOLReferenceLine" },
		{ OL_PROJECTION_LINES, OPTIONAL_LINES, "TMPOLProjectionLine" },
		{ SCATTERPLOT_POINT_BINNING, ALL_SETTINGS, "TMPScatterPlotPointBin" },
		{ HIST_BINNING, ALL_SETTINGS, "TMPHistBinning" },
		{ ERROR_BAR_SETTING, ALL_SETTINGS, "TMPErrorBar" },
		{ LEGENDS, ALL_SETTINGS, "TMPLegends" },
		{ LEGENDS_SHOW_HIDE, LEGENDS, "TMPLegendsShowHide" },
		{ LEGENDS_ORDER, LEGENDS, "TMPLegendsOrder" },
		{ PANEL_SETTING, ALL_SETTINGS, "TMPPanelSettings" },
		{ PANEL_WRAPPING, PANEL_SETTING, "TMPPanelWrapping" },
		{ PANEL_MIRRORING, PANEL_SETTING, "TMPPanelMirroring" },
		{ PANEL_SPACING, PANEL_SETTING, "TMPPanelSpacing" },
	};

	/** Ids of the reference line nodes that the template info adds start here. */
	private static final int kFirstSubNodeId = 900;

	/** Whether the user can check and uncheck the nodes. */
	private boolean mEditable;
	/** The ids, space separated, that the view tree shows. */
	private String mSelection = "";
	/** The Expand All button kept in step with the tree, or null. */
	private JButton mExpandAllButton = null;

	/**
	 * @param editable true for the save dialog, where the user checks the settings; false for a
	 *            tree that only shows the settings of a template
	 */
	public TemplateSelectionTree(boolean editable) {
		// This placeholder model has a root without a StatusLabelData. buildWholeTree replaces it
		// before the constructor returns.
		super(new DefaultTreeModel(new DefaultMutableTreeNode()));
		mEditable = editable;
		setCellRenderer(new CheckBoxRenderer());
		setShowsRootHandles(true);
		// The root is row 0, which initialExpand relies on.
		setRootVisible(true);
		buildWholeTree();

		if (mEditable) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TreePath path = getPathForLocation(e.getX(), e.getY());
					// A click outside any row gives no path and is ignored.
					if (path != null) {
						toggle((DefaultMutableTreeNode) path.getLastPathComponent());
					}
				}
			});
			addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					TreePath path = getSelectionPath();
					// The space key toggles the selected node, the same as a click on it.
					if (e.getKeyCode() == KeyEvent.VK_SPACE && path != null) {
						toggle((DefaultMutableTreeNode) path.getLastPathComponent());
					}
				}
			});
		}
		// This listener is added in both modes, so the Expand All button follows the tree whether
		// or not it is editable.
		addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				updateExpandAllButton();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				updateExpandAllButton();
			}
		});
	}

	/**
	 * Rebuilds the whole tree, every node unchecked.
	 */
	public void buildWholeTree() {
		Map<Integer, DefaultMutableTreeNode> nodes = new HashMap<Integer, DefaultMutableTreeNode>();
		DefaultMutableTreeNode root = null;
		// Entries must list each parent before its children. Otherwise nodes.get returns null for
		// the parent and add throws. An entry with a negative parent id becomes the root; if there
		// were several, the last one would win.
		for (Object[] entry : kNodes) {
			int id = ((Integer) entry[0]).intValue();
			int parentId = ((Integer) entry[1]).intValue();
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(
					new StatusLabelData(UNCHECKED, UILocale.getLabel((String) entry[2]), id));
			nodes.put(Integer.valueOf(id), node);
			if (parentId < 0) {
				root = node;
			} else {
				nodes.get(Integer.valueOf(parentId)).add(node);
			}
		}
		setModel(new DefaultTreeModel(root));
	}

	/**
	 * Keeps only the settings whose ids are listed (space separated), with the branches that lead
	 * to them. The reference line node stays, since its own children are added afterwards.
	 */
	public void displayTreeWithNodes(String ids) {
		Set<Integer> shown = parseIds(ids);
		// The reference line node is kept even when it is not listed. updateTree drops it again
		// afterwards unless the selection names it.
		shown.add(Integer.valueOf(OL_REFERENCE_LINES));
		DefaultMutableTreeNode root = getRoot();
		prune(root, shown);
		// The structure changed, so the model must be reloaded for the tree to show it.
		getTreeModel().reload();
	}

	/** Removes unlisted leaves, then the branches left empty; true if the node itself stays. */
	private boolean prune(DefaultMutableTreeNode node, Set<Integer> shown) {
		if (node.isLeaf()) {
			return shown.contains(Integer.valueOf(getData(node).mId));
		}
		// The children are copied first because node.remove changes the child list that
		// node.children() enumerates. Removing while enumerating would skip the node after each
		// removed one.
		List<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>();
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			children.add((DefaultMutableTreeNode) e.nextElement());
		}
		for (DefaultMutableTreeNode child : children) {
			if (!prune(child, shown)) {
				node.remove(child);
			}
		}
		// A branch stays only while some child survives. The root always stays, so the model keeps
		// a root even when no listed id matches.
		return node.getChildCount() > 0 || node.isRoot();
	}

	/**
	 * Unchecks every node.
	 */
	public void resetCheckBox() {
		for (Enumeration e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			getData((DefaultMutableTreeNode) e.nextElement()).mState = UNCHECKED;
		}
		repaint();
	}

	/**
	 * Sets each branch's state from its children: checked when all are, unchecked when none are,
	 * partly checked otherwise.
	 */
	public void refreshStatus() {
		refreshStatus(getRoot());
		// The reload can collapse branches, so the Expand All button is updated after it.
		getTreeModel().reload();
		updateExpandAllButton();
	}

	private int refreshStatus(DefaultMutableTreeNode node) {
		StatusLabelData data = getData(node);
		// Leaves keep their own state; only branches are derived, from the bottom up.
		if (!node.isLeaf()) {
			boolean anyChecked = false;
			boolean anyUnchecked = false;
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				int state = refreshStatus((DefaultMutableTreeNode) e.nextElement());
				// A partly checked child counts both as checked and as unchecked, so it always
				// makes its parent partly checked. For children {CHECKED, PARTLY_CHECKED} both
				// flags are set, which gives PARTLY_CHECKED.
				anyChecked |= state != UNCHECKED;
				anyUnchecked |= state != CHECKED;
			}
			data.mState = !anyUnchecked ? CHECKED : (anyChecked ? PARTLY_CHECKED : UNCHECKED);
		}
		return data.mState;
	}

	/**
	 * Whether the node of the id is checked, wholly or partly (a node missing from the tree is
	 * not).
	 */
	public boolean isSelected(int id) {
		DefaultMutableTreeNode node = getTreeNode(id);
		return node != null && getData(node).mState != UNCHECKED;
	}

	/**
	 * The node of the id, or null.
	 */
	public DefaultMutableTreeNode getTreeNode(int id) {
		// This is a linear breadth-first scan that returns the first node with the id. Ids are
		// expected to be unique in the tree.
		for (Enumeration e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (getData(node).mId == id) {
				return node;
			}
		}
		return null;
	}

	/**
	 * The ids of the checked (or partly checked) settings, space separated, as a template stores
	 * them.
	 */
	public String getSelectionNodesIndex() {
		StringBuffer sb = new StringBuffer();
		for (Enumeration e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			StatusLabelData data = getData((DefaultMutableTreeNode) e.nextElement());
			// Ids from kFirstSubNodeId up belong to the added reference line nodes and are not
			// stored. Each stored id is followed by a space, so a non-empty result ends in one. An
			// example is "0 1 2 ".
			if (data.mState != UNCHECKED && data.mId < kFirstSubNodeId) {
				sb.append(data.mId).append(" ");
			}
		}
		return sb.toString();
	}

	/**
	 * Sets the ids, space separated, of the settings that updateTree shows.
	 */
	public void setSelection(String selection) {
		// Null is stored as an empty selection, which parseIds reads as no ids.
		mSelection = selection != null ? selection : "";
	}

	/**
	 * Rebuilds the tree with the settings of setSelection, all checked, and expanded.
	 */
	public void updateTree() {
		buildWholeTree();
		displayTreeWithNodes(mSelection);
		Set<Integer> shown = parseIds(mSelection);
		DefaultMutableTreeNode refLines = getTreeNode(OL_REFERENCE_LINES);
		// This undoes the forced keep from displayTreeWithNodes. If that leaves the parent branch
		// empty, only that one level is removed too; the root is never removed.
		if (refLines != null && !shown.contains(Integer.valueOf(OL_REFERENCE_LINES))) {
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) refLines.getParent();
			refLines.removeFromParent();
			if (parent != null && parent.getChildCount() == 0 && !parent.isRoot()) {
				parent.removeFromParent();
			}
		}
		// Everything still in the tree after pruning is shown as checked, the root and the
		// branches included.
		for (Enumeration e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			getData((DefaultMutableTreeNode) e.nextElement()).mState = CHECKED;
		}
		// A reload resets which branches are expanded, so expandAll must come after it.
		getTreeModel().reload();
		expandAll();
	}

	/**
	 * Shows the first level of settings, all branches below it collapsed.
	 */
	public void initialExpand() {
		// Rows are collapsed from the bottom up. Collapsing a row only removes rows below it, so
		// the lower indices stay valid. Row 0, the visible root, is left for expandRow.
		for (int row = getRowCount() - 1; row > 0; row--) {
			collapseRow(row);
		}
		expandRow(0);
		updateExpandAllButton();
	}

	/**
	 * Expands every branch.
	 */
	public void expandAll() {
		// getRowCount is read again on each pass because expanding a row adds rows below it. Those
		// new rows are then expanded in turn, down to the leaves.
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
		updateExpandAllButton();
	}

	/**
	 * Whether every branch is expanded.
	 */
	public boolean isAllExpanded() {
		for (Enumeration e = getRoot().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// Leaves have nothing to expand and are skipped.
			if (!node.isLeaf() && !isExpanded(new TreePath(node.getPath()))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the Expand All button, which is enabled while some branch is collapsed.
	 */
	public void setExpandAllButton(JButton button) {
		mExpandAllButton = button;
	}

	private void updateExpandAllButton() {
		if (mExpandAllButton != null) {
			mExpandAllButton.setEnabled(!isAllExpanded());
		}
	}

	/** Checks an unchecked or partly checked node and all below it, or unchecks a checked one. */
	private void toggle(DefaultMutableTreeNode node) {
		// A partly checked node counts as not checked, so a click checks it and its whole subtree.
		int state = getData(node).mState == CHECKED ? UNCHECKED : CHECKED;
		for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements();) {
			getData((DefaultMutableTreeNode) e.nextElement()).mState = state;
		}
		// Every ancestor may change state, so the whole tree is recomputed. The structure is
		// unchanged, so a repaint is enough and the expansion stays as it was.
		refreshStatus(getRoot());
		repaint();
	}

	private Set<Integer> parseIds(String ids) {
		Set<Integer> set = new HashSet<Integer>();
		if (ids != null) {
			StringTokenizer st = new StringTokenizer(ids);
			while (st.hasMoreTokens()) {
				try {
					// Tokens that are not integers are dropped. Repeated ids collapse into one
					// entry of the set.
					set.add(Integer.valueOf(st.nextToken()));
				} catch (NumberFormatException e) {
					// not an id; skipped
				}
			}
		}
		return set;
	}

	private DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) getModel();
	}

	private DefaultMutableTreeNode getRoot() {
		return (DefaultMutableTreeNode) getModel().getRoot();
	}

	private static StatusLabelData getData(DefaultMutableTreeNode node) {
		return (StatusLabelData) node.getUserObject();
	}

	/**
	 * Draws a node as a check box with its label; a partly checked node shows a checked box that
	 * looks pressed.
	 */
	class CheckBoxRenderer extends JCheckBox implements TreeCellRenderer {
		CheckBoxRenderer() {
			// The box is not opaque, so the tree background shows behind each row.
			setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			// A node without a StatusLabelData, such as the placeholder root, is drawn as an
			// unchecked box with no label.
			int state = UNCHECKED;
			String label = "";
			if (userObject instanceof StatusLabelData) {
				state = ((StatusLabelData) userObject).mState;
				label = ((StatusLabelData) userObject).mLabel;
			}
			setText(label);
			setSelected(state != UNCHECKED);
			// Arming and pressing the button model together draw the partly checked state as a
			// pressed checked box.
			getModel().setArmed(state == PARTLY_CHECKED);
			getModel().setPressed(state == PARTLY_CHECKED);
			setEnabled(tree.isEnabled());
			setFocusPainted(hasFocus);
			// The border marks a focused or selected row only.
			setBorderPainted(hasFocus || selected);
			return this;
		}
	}
}
