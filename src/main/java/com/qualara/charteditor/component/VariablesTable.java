/*
 * Shows one row per variable, with the variable in column 0 and its role in column 1, and lets the
 * user change the role through a per-variable JComboBox. setModel must run first: it builds one
 * combo for each variable, keyed by the variable's id, and then installs the renderers and sizes
 * the table. When a role cell is edited, getCellEditor looks up that row's combo and gives it a
 * fresh RoleComboBoxRenderer, which captures the model's state for the row and decides which role
 * items are enabled. That decision uses flags read from the layer panel. Focus changes and
 * finished edits trigger a repaint, and paintComponent then draws a focus rectangle around the
 * role cell of the selected row.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.palettes.UnifiedVariablePaletteView.ComboBoxItemListener;
import com.qualara.charteditor.palettes.UnifiedVariablePaletteView.LayerPanel;
import com.qualara.charteditor.uimodel.VariablesTableModel;
import com.qualara.charteditor.uimodel.VariablesTableModel.RoleType;
import com.qualara.charteditor.uimodel.VariablesTableModel.VariableBag;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.uitools.controls.multispan_table.MultiSpanCellTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * VariablesTable is the table containing variable and role.
 * ROLE:           VARIABLE
 */
public class VariablesTable extends MultiSpanCellTable implements FocusListener {
	/**
	 * Supplies the element type, aggregation, histogram and layer flags that
	 * RoleComboBoxRenderer.isItemEnabled reads, and is handed to each VariablesTableModel in
	 * setModel.
	 */
	private LayerPanel mLayerPanel;
	/*
	 * The linkage between the original VariableObject and its associated JComboBox.
	 */
	private HashMap<Object, Object> mVarVsCombo = new HashMap<Object, Object>();
	
	/**
	 * Constructor
	 * @param aLayerPanel
	 */
	public VariablesTable(LayerPanel aLayerPanel){
		super();
		setTableHeader(null);				/* not show table header: ROLE, VARIABLE */
		setCellSelectionEnabled(true);		/* enable cell selection                 */

		mLayerPanel = aLayerPanel;
		
		// Passing null makes the table inherit the default traversal keys, so Tab and Shift+Tab
		// move focus out of the table rather than between cells.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		
		// The listener repaints on every focus change, so paintComponent can add or remove the
		// focus rectangle.
		addFocusListener(this);
		addKeyListener(new VariablesTableKeyListener());
		
		/*
		 * For Mac sytle, the color of the grid line is too light.
		 */
		if (System.getProperty("os.name","Windows").toLowerCase().startsWith("mac os x")) {
			setGridColor(getGridColor().darker());
		}
	}
	
	@Override
	public String getToolTipText (MouseEvent e) {
		java.awt.Point p = e.getPoint();
		int aRow = rowAtPoint(p);
		int aCol = columnAtPoint(p);
		// Column 1 is the role column and gets no tooltip; every other cell shows its model value
		// as text, and a point outside any cell or a null value gives no tooltip.
		Object aValue = (aRow == -1 || aCol == -1 || aCol == 1) ? null : getModel().getValueAt (aRow, aCol);
		String aToolTipText = aValue == null ? null : aValue.toString();
		return aToolTipText;
	}
	
	@Override
	public TableCellEditor getCellEditor (int row, int col) {
		// Only the role column gets an editor; any other column returns null, so JTable starts no
		// edit there.
		DefaultCellEditor aCellEditor = null;		
		if (col == 1) {
			JComboBox aRoleCombo = getRoleCombo(row);
			RoleType aRole = (RoleType)getValueAt(row, col);
			// A row with no role selects item 0. For example, a row with role index 5 sets both
			// flags, so the renderer adds items 13 and 14. A row with role 13 adds only item 14,
			// and a row with no role adds neither.
			int placeHolderIndex = aRole != null ? aRole.getIndex() : 0;	/* role index */
			boolean isToAddSizeRole13Item = placeHolderIndex != 0 && placeHolderIndex != 13;
			boolean isToAddFillRoleItem14 = placeHolderIndex != 0 && placeHolderIndex != 14;
			// A new renderer is created for every edit so that its captured role state matches the
			// row being edited.
			aRoleCombo.setRenderer(new RoleComboBoxRenderer(row, col, isToAddSizeRole13Item, isToAddFillRoleItem14));
			aRoleCombo.setSelectedIndex(placeHolderIndex);
			aCellEditor = new DefaultCellEditor(aRoleCombo);
		}
		return aCellEditor;
	}	
	
	/**
	 * Return the corresponding role(JCombo) of specified row.
	 * @param row
	 * @return
	 */
	private JComboBox getRoleCombo(int row){
		VariableObject aVarObj = 
			((VariablesTableModel)getModel()).getAssociatedVariableObject (row);
		// Returns null when setModel registered no combo for this variable's id.
		return (JComboBox)mVarVsCombo.get(aVarObj.getId());
	}
	
	@Override
	public void setModel(TableModel aModel) {
	    // The superclass call comes first so that getModel() in setUpTableViewOnModel and in
	    // getCellEditor already returns the new model.
	    super.setModel(aModel); 
	    
	    if (aModel instanceof VariablesTableModel) {
			VariablesTableModel aVarModel = (VariablesTableModel)aModel;
			aVarModel.setAComponent(mLayerPanel);

			/* create the combo for each variable */
			for (VariableBag aVaribag : aVarModel.getVariableBags()) {
				final JComboBox aCombo = new JComboBox(aVaribag.getRoleItems());
				mVarVsCombo.put(aVaribag.getVarObj().getId(), aCombo);		
				// When the user picks a disabled item, the listener restores the index of the role
				// the renderer captured, or -1 if the row had no role.
				aCombo.addItemListener(new ComboBoxItemListener(aCombo, mLayerPanel, 1) {					
					public int determineIndexToSelectUponDisabledItem () {
						RoleComboBoxRenderer aRenderer = ((RoleComboBoxRenderer)aCombo.getRenderer());
						return aRenderer.getCurrentRoleType() != null ? aRenderer.getCurrentRoleType().getIndex() : -1;
					}
				});
			}

			// Runs only for a VariablesTableModel, after all combos exist.
			setUpTableViewOnModel();
	    }
	}
	
    /*
	 * Setup the table view based on the model.
	 */
	private void setUpTableViewOnModel () {
	
	    if (getModel() == null) return;

		// Both columns use the same renderer class. The widths and margins are passed to
		// ControlUtil.setTableDimensions, which sizes the table, and the code assumes the model
		// has at least columns 0 and 1.
		TableColumnModel aTableColumnModel = getColumnModel();
		/**
		 * ROLE COLUMN
		 */
		aTableColumnModel.getColumn(1).setCellRenderer(new VariablesTableCellRenderer());
		
		/**
		 * VARIABLE COLUMN
		 */
		aTableColumnModel.getColumn(0).setCellRenderer(new VariablesTableCellRenderer());
		
		/* Resize the table */
		int[] aColsWidth = new int[]{30, 19};
		int aHeightMargin = 5;
		int aWidthMargin = 6;
		ControlUtil.setTableDimensions(this, aColsWidth, aHeightMargin, aWidthMargin);
	}
	
	/**
	 * Update the content of the existing panels' JComboboxes with the specified role index.
	 * @param anOriginalIndex
	 * @param aPanelRoleIndex
	 */
	public void updatePanelRoleItems (int anOriginalIndex, int aPanelRoleIndex) {
		((VariablesTableModel)getModel()).updatePanelRoleItem (anOriginalIndex, aPanelRoleIndex);
	}
	
	/**
	 * Read by RoleComboBoxRenderer when it enables items 13 and 14 for non-aggregated charts,
	 * which are allowed only on layer 0.
	 */
	public int getElementLayerIndex () {
		return mLayerPanel.getElementLayerIndex();
	}
	
	public boolean isAggregatedChart() {
		return mLayerPanel.isAggregatedChart();
	}
	
	public boolean isHistogramLayer() {
		return mLayerPanel.isHistogramLayer();
	}
	
	/**
	 * @param aModel
	 */
	public void copyStructuralRoles (VariablesTableModel aModel) {
	    ((VariablesTableModel)getModel()).copyStructuralRoles (aModel);
	}
	
	public void preSettingOnGroupRole(int geoFieldIndex) {
		((VariablesTableModel)getModel()).preSettingOnGroupRole (geoFieldIndex, null);
	}
	
	/**
	 * The repaint makes the role cell and its focus rectangle show the value that was just
	 * committed.
	 */
	public void editingStopped(ChangeEvent e) {
		super.editingStopped(e);
		repaint();
	}
	
	/**
	 * Customize the event handling.
	 */
	public boolean editCellAt (int row, int column, EventObject e){
		boolean isEditing = super.editCellAt(row, column, e);
		// A false result, for example on column 0 or an out-of-range row, returns with no focus
		// change.
		if (isEditing == false) {
			return false;
		} else {
			final Component aComp = getEditorComponent();
			// Focus goes to the editor so that the keyboard acts on the combo and not on the
			// table.
			aComp.requestFocus();
			/*
			 * mouse clicking or key stroking to popup the combobox.
			 */
			if (aComp.getClass() == JComboBox.class) {
				final ComboBoxEditor aComboEditor = ((JComboBox)aComp).getEditor();
				/* 
				 * post the event at the end of the event queue to select all text 
				 * after the event has been dispatched and the text has possibly changed. 
				 */
				SwingUtilities.invokeLater(new Runnable() {public void run(){((JTextField)aComboEditor.getEditorComponent()).selectAll();}});
			}        	
			return true;
		}
	}

	/**
	 * Both focus handlers only repaint; paintComponent decides from hasFocus() whether to draw the
	 * focus rectangle.
	 */
	public void focusGained(FocusEvent e) {
		repaint();
	}

	public void focusLost(FocusEvent e) {
		repaint();
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if (hasFocus() && getRowCount() > 0) {
			int aRow = getSelectedRow();
			// With nothing selected while focused, row 0 is selected so the focus rectangle has a
			// row to surround; an empty table draws no focus rectangle.
			if (aRow == -1) {
				aRow = 0;
				setRowSelectionInterval(aRow, aRow);
			}

			// The rectangle always surrounds the role column (column 1), whichever column is
			// selected.
			Rectangle aCellRect = getCellRect(aRow, 1, false);
			DrawUtil.paintFocus (g, null, this, aCellRect);
		}
	}

	/* ------------------------------------------------------------------ 
	 * VariablesTableKeyListener
	 * ------------------------------------------------------------------ */
	
	private class VariablesTableKeyListener extends KeyAdapter{
		/**
		 * Space starts editing the role cell of the selected row. With no row selected the row is
		 * -1, and JTable.editCellAt rejects it, so the overridden editCellAt returns false.
		 */
		public void keyReleased(KeyEvent e){
			int aRow = -1, aCol = -1;
			aRow	 = getSelectedRow();
			aCol	 = 1;
			
			if (e.getKeyCode() == KeyEvent.VK_SPACE){
				// begin editing the current cell.
				editCellAt(aRow, aCol);
			}
		}
	}

	/* ------------------------------------------------------------------ 
	 * RoleComboBoxRenderer
	 * ------------------------------------------------------------------ */
	
	class RoleComboBoxRenderer extends ComboBoxRenderer  {
		
		/**
		 * These fields are captured once, when the renderer is built for an edit, and are not
		 * refreshed while the popup is open.
		 */
		RoleType currentRoleType;
		boolean hasStructuralRole;
		boolean hasGroupStructuralRole;
		boolean hasStructuralRoleForStyleRole;
		VariableObject associatedVarObj;
		boolean isExcludeStructuralRole; // whether currentRoleType is excluded structural role or not.
		boolean hasZAxisRole;
		VariableObject yVarObj;
		
		/** Constructor */
		public RoleComboBoxRenderer(int row, int col, boolean isToAddSizeRole13Item, boolean isToAddFillRoleItem14) {
			VariablesTableModel aTableModel = (VariablesTableModel)VariablesTable.this.getModel();
			currentRoleType     = (RoleType)aTableModel.getValueAt (row, col);
			hasStructuralRole   = aTableModel.hasStructuralRoleWithinUnit (row);
			hasGroupStructuralRole = aTableModel.hasGroupStructuralRoleWithinUnit (row, col);
			hasStructuralRoleForStyleRole = aTableModel.hasStructuralRoleForStyleRoleWithinUnit (row);
			associatedVarObj    = aTableModel.getAssociatedVariableObject (row);
			// True when the row has no role and its unit has no structural role. Structural items
			// use it as the alternative to the current role being structural.
			isExcludeStructuralRole = currentRoleType == null && hasStructuralRole == false;
			
			hasZAxisRole = aTableModel.hasRoleType(4, row);
			// isItemEnabled uses this variable for item 9, which requires it to exist and not be
			// categorical.
			yVarObj = aTableModel.getVariableObjectByStructuralRoleIndex(3);
			
			// Passes the row and panel role index 13 to the model through the table's
			// updatePanelRoleItems.
			if (isToAddSizeRole13Item) {
				updatePanelRoleItems(row, 13);
			}
			
			if (isToAddFillRoleItem14) {
				updatePanelRoleItems(row, 14);				
			}
		}
		
		@Override
		public boolean isItemEnabled (int nIndex) {
			// Negative indices are left to the superclass rule.
			if (nIndex < 0) {
				return super.isItemEnabled (nIndex); 
			}
			
			boolean aIsEnabled = false;
			int aElementType = mLayerPanel.getSelectedElementType();
			boolean aIsAggregated = isAggregatedChart ();		/* aggregated chart */
			boolean aIsHistogramLayer = isHistogramLayer ();	/* histogram layer */
			// An element whose target type is 10 never enables item 0.
			boolean isBoundElement = mLayerPanel.getElementLayerModel().getToElementType() == 10;
			boolean isDummyVariable = associatedVarObj.isDummyVariable();

			// Item 0 is enabled only when the row has a role, that role is not structural on an
			// aggregated chart, and the element is not bound.
			if (nIndex == 0) {
				aIsEnabled = true;
				/* disabled without a current role, for aggregated structural roles and for bound elements */
				if (currentRoleType == null ||
					(aIsAggregated && currentRoleType.isStructuralRole()) ||
					isBoundElement == true) {
					aIsEnabled = false;
				}
			} 
			else {
				/*
				 * Without any role in the unit, or on a structural role, only structural roles are offered;
				 * otherwise only style roles are offered.
				 */
				if ((currentRoleType == null && hasStructuralRole == false) ||
					(currentRoleType != null && currentRoleType.isStructuralRole())) {
					aIsEnabled = RoleType.isStructuralRole(nIndex);
				}
				else if ((currentRoleType == null && hasStructuralRole == true) ||
						 (currentRoleType != null && currentRoleType.isStyleRole())) {
					aIsEnabled = RoleType.isStyleRole(nIndex);
				}
				
				if (aIsEnabled == true) {
					// Indices with no branch here, such as 1, 7, 12 and 15, keep the family result
					// unchanged.
					if (nIndex == 2) {
						aIsEnabled = ( 	  aElementType == 0 				||
										  aElementType == 1 				||
										( aElementType == 2 				&&
										  associatedVarObj.isCatType()		) ||
										( aElementType == 3 				&&
										  associatedVarObj.isCatType() == false ) ||
										  aElementType == 4 				||
										  aElementType == 5					||
										  aElementType == 7					||
										  aElementType == 8 ) &&
										(( currentRoleType != null && currentRoleType.isStructuralRole())
										   || isExcludeStructuralRole);
						
						/* can't select for some aggregated cases, histogram layer and dummy variable */
						if (aIsEnabled == true &&
							(( aIsAggregated && aElementType == 1 &&
											    associatedVarObj.isCatType() == false )  ||
							 ( aIsHistogramLayer && associatedVarObj.isCatType() )		 ||
							 ( isDummyVariable ))) {
							aIsEnabled = false;
						}
					} else if (nIndex == 3) {
						// Example: a non-aggregated chart, element type 2, a scale variable that
						// is not a dummy, and a structural current role, so item 3 is enabled.
						if (aIsAggregated) {
							aIsEnabled = false;
						} else if (isDummyVariable && (aElementType != 0 && aElementType != 1)) {
							aIsEnabled = false; // dummy variable only for element types 0 and 1
						} else {
							aIsEnabled =( aElementType == 1 					||
										  aElementType == 0					||
										( aElementType == 2					&&
										  associatedVarObj.isCatType() == false  ) ||
										  aElementType == 4 				||
										  aElementType == 5					||
										  aElementType == 7					) &&
										(( currentRoleType != null && currentRoleType.isStructuralRole())
										 || isExcludeStructuralRole);
						}
					} else if (nIndex == 4) {
						/* Z axis: not for dummy variable nor in blended overlay */
						if (isDummyVariable == false &&
								mLayerPanel.getElementLayerModel().isInBlendedOverlay() == false) {
							aIsEnabled = ( aElementType == 1 					 ||
										   aElementType == 5					 ||
										   aElementType == 0 					 ||
										   aElementType == 7 ) &&
										 (( currentRoleType != null && currentRoleType.isStructuralRole())
										  || isExcludeStructuralRole);
						} else {
							aIsEnabled = false;
						}
					} else if (nIndex == 5) {
						// This condition reduces to "aggregated, or element type other than 9", so
						// item 5 stays enabled only for non-aggregated element type 9.
						if (aIsAggregated || (aIsAggregated == false && aElementType != 9)) {
							aIsEnabled = false;
						}
					} else if (nIndex == 6) {
						// Item 6 requires element type 8 and a categorical variable.
						if (aElementType != 8 || associatedVarObj.isCatType() == false) {
							aIsEnabled = false;
						}
					} else if (nIndex == 8) {
						if (aIsAggregated) {
							aIsEnabled = (aElementType == 5		||
										  aElementType == 6		||
										  aElementType == 7 ) 					&&
										 (( currentRoleType != null && currentRoleType.isStructuralRole()) ||
										   isExcludeStructuralRole)  													&&
										  associatedVarObj.isCatType();
						} else {
							aIsEnabled = (aElementType == 5 		||
										  aElementType == 6 		||
										  aElementType == 9 		||
										  aElementType == 7 		||
										( aElementType == 3			&&
										  associatedVarObj.isCatType()) )		 &&
										(( currentRoleType != null && currentRoleType.isStructuralRole()) ||
										   isExcludeStructuralRole)  &&
										  associatedVarObj.isCatType();
						}
					} else if (nIndex == 9) {
						// On a non-aggregated element of type 8 the else branch runs, and since 8
						// is not in its list, item 9 is disabled.
						if (aIsAggregated == false && aElementType != 8) {
							aIsEnabled = (aElementType == 0			||
										  aElementType == 1			||
										  aElementType == 5			||
										  aElementType == 7 ) &&
										 (( currentRoleType!= null && currentRoleType.isStructuralRole()) ||
										    isExcludeStructuralRole)							  &&
										   associatedVarObj.isCatType()							  &&
										  (yVarObj != null && yVarObj.isCatType() == false);
						} else {							
							aIsEnabled = (aElementType == 0	||
										  aElementType == 1	||
										  aElementType == 5 ) &&
										 (( currentRoleType!= null && currentRoleType.isStructuralRole()) ||
										    isExcludeStructuralRole)	&&
										  associatedVarObj.isCatType();
						}
					} else if (nIndex == 10) {
						if (aIsAggregated) {
							aIsEnabled = (aElementType == 1 || aElementType == 7) &&
										 (( currentRoleType != null && currentRoleType.isStructuralRole()) ||
										   isExcludeStructuralRole) &&
										  associatedVarObj.isCatType();
						} else {
							aIsEnabled = aElementType == 2 &&
										 (( currentRoleType != null && currentRoleType.isStructuralRole()) ||
										   isExcludeStructuralRole) &&
										  associatedVarObj.isCatType();
						}
					} else if (nIndex == 11) {
						/* requires a Z axis role in the unit */
						aIsEnabled = aIsAggregated ? 
								( aElementType == 1 ||
								  aElementType == 7 )  &&
								(( currentRoleType != null && currentRoleType.isStructuralRole()) || isExcludeStructuralRole) &&
								   associatedVarObj.isCatType() && hasZAxisRole : false;
					} else if (nIndex == 13 ||
							   nIndex == 14	) {
						if (aIsAggregated) {
							aIsEnabled =  (aElementType == 0	||
										   aElementType == 1	||
										   aElementType == 5	||
										   aElementType == 6	||
										   aElementType == 7	||
										   aElementType == 8	) &&
										  (( currentRoleType!= null && currentRoleType.isStructuralRole()) ||
										    isExcludeStructuralRole	)										&&
										   associatedVarObj.isCatType();
						} else {
							boolean hasPopPyramid = TrinityUtil.isPopulationPyramidElement(mLayerPanel.getElementLayerModel().getDataElement());
							// With a population pyramid only item 14 is offered, and both items
							// require a categorical variable on layer 0. This branch does not
							// check the current role.
							aIsEnabled =((!hasPopPyramid ) || 
								         (hasPopPyramid && nIndex == 14)) &&
										 associatedVarObj.isCatType() &&
										 getElementLayerIndex() == 0;
						}
					} else if (nIndex >= 16 &&
							   nIndex <= 23) {
						/* STYLE ROLE: validity depends on the element type */
						aIsEnabled = hasStructuralRoleForStyleRole && associatedVarObj.isCatType() 
								  && ((VariablesTableModel)VariablesTable.this.getModel()).isValidStyleRole(aElementType, nIndex);
					}
				}
			}
			
			return aIsEnabled;
		}
		
		public RoleType getCurrentRoleType() {
			return currentRoleType;
		}
	}
	
	/**
	 * 
	 * VariablesTableCellRenderer is the cell renderer for VariablesTable.
	 *
	 */
	public class VariablesTableCellRenderer extends JLabel implements TableCellRenderer{

		/**
		 * The variable's text is shortened to this length only when its unit has no empty role.
		 */
		private final int MAX_SINGLEROW_LEN = 24;

		/**
		 * One renderer instance serves every cell, so this flag is reset from getVarFlag(row) on
		 * each call.
		 */
		boolean needTopline = false;	/* top solid line */

		public void paintComponent(Graphics aGraphics){
			super.paintComponent(aGraphics);

			/* topline	*/
			if (needTopline){
				aGraphics.setColor(Color.black);
				aGraphics.drawLine(0, 0, getWidth(), 0);
			}
		}

		public Component getTableCellRendererComponent(JTable table, 
				Object value, boolean isSelected, boolean hasFocus, 
				int row, int column) {
			// A null table gives no component.
			if (null == table)
				return null;

			if (value != null){
				String aText = value.toString();
				if (value instanceof VariableObject){
					if (((VariablesTableModel)VariablesTable.this.getModel()).getNumEmptyRoleWithinUnit(row, column) == 0) {
						aText = ((VariableObject)value).toString(MAX_SINGLEROW_LEN);	 
					}							
					setIcon(((VariableObject)value).isCatType() ? ControlUtil.sCatIcon : ControlUtil.sScaleIcon);
				}
				// JLabel renders text that starts with "<html>" as HTML.
				setText("<html>" + aText + "</html>");
			}
			else {
				setText("");
				setIcon (null);
			}

			needTopline = ((VariablesTableModel)table.getModel()).getVarFlag(row);
			// Cells that cannot be edited are drawn in grey, whether or not they are selected.
			boolean isEnabled = table.getModel().isCellEditable(row, column);
			// Selection colours appear only while the table has focus, so a table without focus
			// looks unselected.
			if (isSelected && table.hasFocus() ){
				setBackground(table.getSelectionBackground() );
				setForeground(isEnabled ? table.getSelectionForeground() : Color.gray);
			}
			else{
				setBackground(table.getBackground());	 
				setForeground(isEnabled ? table.getForeground() : Color.gray);
			}
			setEnabled(table.isEnabled());
			setFont(table.getFont());
			// Without opacity JLabel would not paint the background colour set above.
			setOpaque(true);
			return this;				
		}
	}
}
