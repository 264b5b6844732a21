/*
 * Modal dialog base for choosing cases from a read-only table with one row per entry of cases and
 * one column per variable. The constructor fills cells through the global data resolver when it
 * has entries, otherwise from the first embedded source of the visualization specification, keyed
 * in both branches by each variable's source name and the case number. Subclasses lay out the
 * table and buttons, label columns with getLabel and mColRenderer, and set mNewCases when the user
 * confirms; getCases returns that array, which stays null until a subclass sets it.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.dialogs.CEBaseDialog;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * This class is base class used by Select Cases and Select Cases View Region dialogs.
 */
public class SelectCasesBaseDlg extends CEBaseDialog {
	static final String kRow = "row";
	static final String kDataValue = "dataValue";
	static final String kName = "name";
	static final String kSourceName = "sourceName";
	static final String kLabel = "label";
	static final String kShortLabel = "shortLabel";
	static final String kId = "id";

	JButton      mOk =     new JButton(UILocale.getLabel("SelectCasesOK"));
	JButton      mCancel = new JButton(UILocale.getLabel("SelectCasesCancel"));
	JButton      mHelp =   new JButton(UILocale.getLabel("SelectCasesHelp"));
	JTable       mTable =  null;
	TableCellRenderer mColRenderer;
	/**
	 * Case numbers shown, in table row order; row i displays case mCases[i].
	 */
	int[]          mCases;
	int[]            mNewCases;
	Vector mVariables;
	EditorInfo       mInfo;

	public SelectCasesBaseDlg(JFrame parent, EditorInfo info, int[] cases, Vector variables, String title) {
		super(parent, title, true); // pop a modal dialog
		mCases = cases;
		mVariables = variables;
        mInfo = info;

		int varSize = variables.size();
		// The table gets exactly cases.length rows and variables.size() columns, so an empty cases
		// array gives an empty table.
		int caseSize = cases.length;

		// Non-editable JTable
		mTable = new JTable(new UneditableTableModel(caseSize, varSize));
		mColRenderer = new AlignedTableHeaderCellRenderer(SwingConstants.LEFT, mTable);
		String[] sourceNumericNames = new String[varSize];

		// use each variable's name if have
		for (int i = 0; i < varSize; i++) {
			String sourceName = null;
			Object vs = variables.get(i);
			if (vs instanceof SourceVariableSpecification) {
				sourceName  = ((SourceVariableSpecification) vs).getSourceName();
			}

			// Entries stay null for variables that are not SourceVariableSpecification or have no
			// source name.
			if (sourceName != null) {
				sourceNumericNames[i] = sourceName;
			}
		}

		int row = 0;
		// try to use data resolver first
		DataResolverEx resolver = EditorInfo.getDataResolver();
		// The resolver is used only when it exists and holds entries; otherwise values come from
		// the specification.
		if (resolver != null && resolver.size() > 0) {
		    for (int i = 0; i < caseSize; i++) {
		        for (int j = 0; j < varSize; j++) {
		            String value = resolver.getValue(sourceNumericNames[j], cases[i]);
		            // A null value leaves the cell at its empty default.
		            if (value != null) {
		                mTable.setValueAt(value, row, j);
		            }
		        }

		        row++;
		    }
		} else {
			VisualizationSpecification spec = mInfo.getVisualizationSpecification();
			for (int i = 0; i < caseSize; i++) {
				for (int j = 0; j < varSize; j++) {
					EmbeddedSourceSpecification ess = TrinityUtil.findFirstEmbeddedSourceSpec(spec);
					// Without an embedded source the cell is skipped and stays empty.
					if (ess == null) {
						continue;
					}

					// This branch looks values up by the case number held in cases, as the
					// resolver branch does.
					String answerStr = DataResolver.getDataValue(ess, sourceNumericNames[j], cases[i]);

					// Filling works although cells are not editable, because
					// DefaultTableModel.setValueAt does not consult isCellEditable.
					mTable.setValueAt(answerStr, i, j);
				}
			}
		}

		mTable.setRowSelectionAllowed(true);
		mTable.setColumnSelectionAllowed(false);
		// Input methods are turned off since the table is only for viewing and row selection.
		mTable.enableInputMethods(false);
		mTable.clearSelection();
		mTable.setShowHorizontalLines(false);
	}

	/**
	 * Get the label of this variable
	 * @param vs the given variable specification
	 * @return label of this variable
	 */
	String getLabel(VariableSpecification vs) {
		// Falls back from label to short label to id, e.g. label "" and short label "Age" yields
		// "Age"; the id is returned as is, even if empty.
		String label = "";

		label = vs.getLabel();
		if (label == null || label.length() == 0)
			label = vs.getShortLabel();

		if (label == null || label.length() == 0)
			label = vs.getId();

		return label;
	}

	/**
	 * get selected cases
	 * @return the selected cases
	 */
	public int[] getCases() { return mNewCases; }

	/**
	 * Every cell reports not editable, so the table never starts an editor on user input.
	 */
	class UneditableTableModel extends DefaultTableModel {
	    public UneditableTableModel(int row, int column) {
	        super(row, column);
	    }

	    public boolean isCellEditable(int row, int col) {
	      return false; // uneditable
	    }
	}

	/**
	 * A Aligned Table Header Cell Renderer Class
	 */
	class AlignedTableHeaderCellRenderer extends DefaultTableCellRenderer {

        // alignment: LEFT, CENTER, RIGHT, LEADING(default), TRAILING
	    AlignedTableHeaderCellRenderer(int alignment, JTable table) {
	         // Header colours are copied once here; later changes to the header colours are not
	         // picked up by this renderer.
	         this.setHorizontalAlignment(alignment);
	         JTableHeader header = table.getTableHeader();
	         if (header != null) {
	             this.setBackground(header.getBackground());
	             this.setForeground(header.getForeground());
	         }
	    }
	}
}
