/*
 * Case selection dialog that adds Select All and Select None buttons to the base table. The
 * constructor labels each column through getLabel, stacks the table, the two selection buttons and
 * an OK, Cancel and Help bar in a grid bag, and routes all five buttons to actionPerformed. OK
 * maps the selected table rows back to case numbers in mNewCases and closes the dialog; Cancel
 * closes it, leaving the empty array set at construction.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.UILocale;
import com.qualara.uitools.help.StatsHelp;
import com.qualara.vis.specification.data.VariableSpecification;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * (non-Javadoc)
 * @see com.qualara.charteditor.component.SelectCasesBaseDlg
 */
public class SelectCasesDlg extends SelectCasesBaseDlg implements ActionListener {

	JButton  mSelectAll = new JButton(UILocale.getLabel("SelectCasesAll"));
	JButton  mSelectNone = new JButton(UILocale.getLabel("SelectCasesNone"));

	public SelectCasesDlg(JFrame parent, EditorInfo info, int[] cases, Vector variables) {
        super(parent, info, cases, variables, UILocale.getLabel("SelectCasesTitle"));
		JScrollPane sp = new JScrollPane(mTable);
		sp.setPreferredSize(new Dimension(300, 125));
		Container cp = this.getContentPane();
		cp.setLayout(new GridBagLayout());
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		// set table header
		TableColumnModel tableColModel = mTable.getColumnModel();
		// Columns line up with variables by index, and each variable is expected to be a
		// VariableSpecification.
		for (int i = 0; i < variables.size(); i++) {
			String label = getLabel((VariableSpecification) variables.get(i));

			TableColumn tc = tableColModel.getColumn(i);
			tc.setHeaderRenderer(mColRenderer);
			tc.setHeaderValue(label);
		}

        // The table spans two grid columns in row 0; the selection buttons take rows 1 and 2 and
        // the button bar row 3.
        cp.add(sp,          new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		cp.add(mSelectAll,    new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		cp.add(mSelectNone,    new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		cp.add(buttons,   new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttons.add(mOk);
		buttons.add(mCancel);
		buttons.add(mHelp);
		mSelectAll.addActionListener(this);
		mSelectNone.addActionListener(this);
		mOk.addActionListener(this);
		mCancel.addActionListener(this);
		mHelp.addActionListener(this);
		pack();
		// Set after layout so getCases returns an empty array, not null, when the dialog closes
		// without OK.
		mNewCases = new int[0]; //reset
	}

	/**
	 * Overriden method from ActionListener.
	 * @param e the event to be handled
	 */
	public void actionPerformed(ActionEvent e) {
		Object	source;

		source = e.getSource();
		// Sources are tested one after another rather than with else, so each button's event runs
		// only its matching branch.
		if (source == mSelectAll)
			mTable.selectAll();

		if (source == mSelectNone)
			mTable.clearSelection();

		if (source == mOk)  {
			// Selected rows are mapped to case numbers, e.g. cases {12, 40, 77} with rows 0 and 2
			// selected gives {12, 77}.
			int new_size = mTable.getSelectedRowCount();
			int[] temp = new int[new_size];
			int[] t = mTable.getSelectedRows();
			for (int i = 0; i < new_size; i++)
				temp[i] = mCases[t[i]];

			mNewCases = temp;
			// The dialog is modal, so disposing returns control to the code that showed it, which
			// can then read getCases.
			dispose();
		}

		if (source == mCancel) {
			dispose();
		}

		if (source == mHelp) {
			// Help opens the data identification topic in the base help book.
			StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE, "IDH_WEBHELP_DATAID_DIALOG");
		}
	}

}
