/*
 * Case selection dialog for a view region with only the base table and an OK, Cancel and Help bar.
 * It labels each column through getLabel and places the table above the button bar in a grid bag.
 * OK turns the selected rows into case numbers in mNewCases and closes the dialog; Cancel closes
 * it and leaves the empty array.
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

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Select Cases Region Dialog. A child class of SelectCasesBaseDlg.
 */
public class SelectCasesViewDlg extends SelectCasesBaseDlg implements ActionListener {

	public SelectCasesViewDlg(JFrame parent, EditorInfo info, int[] cases, Vector variables) {
		super(parent, info, cases, variables, UILocale.getLabel("SelectCasesViewTitle"));

		JScrollPane sp = new JScrollPane(mTable);
		sp.setPreferredSize(new Dimension(300, 125));
		Container cp = this.getContentPane();
		cp.setLayout(new GridBagLayout());
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		// set table header
		TableColumnModel tableColModel = mTable.getColumnModel();
		// Column i takes its header from variable i, which must be a VariableSpecification.
		for (int i = 0; i < variables.size(); i++) {
			String label = getLabel((VariableSpecification) variables.get(i));

			TableColumn tc = tableColModel.getColumn(i);
			tc.setHeaderRenderer(mColRenderer);
			tc.setHeaderValue(label);
		}

		cp.add(sp,          new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		// The bar keeps grid row 3 as in the other dialog; rows 1 and 2 hold nothing and take no
		// space, so it sits right under the table.
		cp.add(buttons,   new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttons.add(mOk);
		buttons.add(mCancel);
		buttons.add(mHelp);
		mOk.addActionListener(this);
		mCancel.addActionListener(this);
		mHelp.addActionListener(this);
		pack();
		// getCases returns this empty array if the dialog closes without OK.
		mNewCases = new int[0]; //reset
	}

	/**
	 * Overriden method from ActionListener.
	 * @param e the event to be handled
	 */
	public void actionPerformed(ActionEvent e) {
		Object	source;

		source = e.getSource();

		if (source == mOk)  {
			// Selected rows index mCases directly, e.g. cases {5, 9} with row 1 selected gives
			// {9}.
			int new_size = mTable.getSelectedRowCount();
			int[] temp = new int[new_size];
			int[] t = mTable.getSelectedRows();
			for (int i = 0; i < new_size; i++)
				temp[i] = mCases[t[i]];

			mNewCases = temp;
			// Disposing ends the modal dialog so the caller can read getCases.
			dispose();
		}

		if (source == mCancel) {
			dispose();
		}

		if (source == mHelp) {
			StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE, "IDH_WEBHELP_DATAID_DIALOG");
		}
	}

}
