/*
 * Shows a modal dialog with a description label, a scrollable TemplateSelectionTree, and Help and
 * Close buttons, with the dialog itself listening to both buttons. Close only hides the window, so
 * the same instance and its tree survive and can be shown again. setSelection and updateViewTree
 * pass straight through to the tree, so callers can refresh it between showings.
 */
package com.qualara.charteditor.template;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.dialogs.CEBaseDialog;
import com.qualara.uitools.help.StatsHelp;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TemplateApplyViewDialog extends CEBaseDialog implements
		ActionListener {
	private JLabel mLabel = new JLabel(UILocale.getLabel("TMPApplyViewDesc"),
			SwingConstants.LEFT);
	private JButton mHelp = new JButton(UILocale.getLabel("TMPHelp"));
	private JButton mClose = new JButton(UILocale.getLabel("TMPClose"));

	private TemplateSelectionTree mTree;

	public TemplateApplyViewDialog(JFrame owner) {
		super(owner);
		setModal(true);
		mLabel.setPreferredSize(new Dimension(350, 30));

		mTree = new TemplateSelectionTree(false);
		Container container = getContentPane();
		// Each row is 350 pixels wide inside a 400-pixel window, so FlowLayout cannot fit two side
		// by side (350 + 5 + 350 exceeds the width) and stacks the label, tree and buttons one per
		// row.
		container.setLayout(new FlowLayout());
		JScrollPane treeScrollPane = new JScrollPane(mTree);
		treeScrollPane.setMinimumSize(new Dimension(350, 350));
		treeScrollPane.setPreferredSize(new Dimension(350, 350));
		JPanel controlPanel = new JPanel();
		controlPanel.setPreferredSize((new Dimension(350, 50)));
		controlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		controlPanel.add(mHelp);
		controlPanel.add(mClose);
		container.add(mLabel);
		container.add(treeScrollPane);
		container.add(controlPanel);
		registerListener();
		setSize(400, 470);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == mHelp) {
			StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE,
					"IDH_WEBHELP_TEMPLATE_APPLY_COMMON");
		} else if (source == mClose) {
			this.setVisible(false);
		}

	}

	private void registerListener() {
		mClose.addActionListener(this);
		mHelp.addActionListener(this);
	}

	public void setSelection(String selection) {
		mTree.setSelection(selection);
	}

	public void updateViewTree() {
		mTree.updateTree();
	}
}
