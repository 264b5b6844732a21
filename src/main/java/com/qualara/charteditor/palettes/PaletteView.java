package com.qualara.charteditor.palettes;

import com.qualara.charteditor.component.AccessibleList;
import com.qualara.uitools.dialogs.ResizeConstrainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * This is the view for palettes. This abstract class extends from JPanel and describes basic methods,
 * which each palette must have.
 * Nearly for each new palette we implement a new PaletteModel object and a new PaletteView object.
 */

public abstract class PaletteView extends JPanel
{
	/**
	 * Closes the given dialog when performed.
	 */
	static class EscapeAction extends AbstractAction
	{
		private JDialog mDialog;

		public EscapeAction(JDialog dialog)
		{
			mDialog = dialog;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Disposing, rather than only hiding, releases the dialog once Escape is pressed.
			mDialog.dispose();
		}
	}

	/**
	 * width of panels used by each panel
	 */
	static final int DESIRED_CROSS_WIDTH = 320;

	/**
	 * height of panels used by each panel
	 */
	static final int DESIRED_CROSS_HEIGHT = 350;

	/**
	 * Must be set through setModel before setModifiedState is called, which dereferences it.
	 */
	protected PaletteModel paletteModel;

	int paletteID = -1;
	ActionListener applyListener = null;

	public PaletteView(int id, ActionListener aL)
	{
		paletteID = id;
		applyListener = aL;
	}
	
	public void setModel(PaletteModel model)
	{
		paletteModel = model;
	}
	
	public PaletteModel getModel()
	{
		return paletteModel;
	}

	/**
	 * Cleans up
	 */
	public void release()
	{		
	}

	protected void setComponentEnableState(Component comp, boolean b)
	{
		// Panels are walked recursively so that every nested control and its titled border changes
		// state together. Other JComponents are switched individually.
		if (comp instanceof JPanel)
		{
			Component[] comps = ((Container)comp).getComponents();
			for (int i=0; i<((Container)comp).getComponentCount(); i++)
			{
				setComponentEnableState(comps[i], b);
			}
			comp.setEnabled(b);
			enableTitledBorder((JPanel) comp, b);
		}
		else if (comp instanceof JComponent)
		{
			comp.setEnabled(b);
			// Making a disabled text component non-opaque lets the panel background show through.
			// Lists get a white background when enabled and the panel colour when disabled.
			if (comp instanceof JTextComponent)
			{
				((JTextComponent)comp).setOpaque(b);
			}
			else if (comp instanceof AccessibleList)
			{
				comp.setBackground(b ? Color.white : getBackground());
			}
		}
	}
	
	/**
	 * Enables or disables every item of the context menu.
	 */
	public void setContextMenuEnableState(JPopupMenu contextMenu, boolean b)
	{
		for (int i=0; i<contextMenu.getComponentCount(); i++)
		{
			contextMenu.getComponent(i).setEnabled(b);
		}
	}
	
	public static void enableTitledBorder(JPanel jp, boolean enabled)
	{			
		Border b = jp.getBorder();
		if(b instanceof TitledBorder)
		{
			TitledBorder tb = (TitledBorder)b;
			// A disabled title is drawn in a darker shade of the panel's own background colour.
			if(enabled)
				{tb.setTitleColor(Color.black);}
			else
				{tb.setTitleColor(jp.getBackground().darker());}
		}
	}
	
	public int getPaletteID()
	{
		return paletteID;
	}
	
	/**
	 * Whenever one of the components in the palette gets modified it will set the modified
	 * state to true and if the parent wants to do something extra, then those updates can
	 * be tacked on in the implemented method
	 */
	public void enableApply()
	{
		if(applyListener != null)
		{
			// The "EnableApply" command reaches the apply listener. That command does not match
			// any of the PaletteManager's named commands.
			applyListener.actionPerformed(new ActionEvent(this, 1, "EnableApply"));
		}
	}

	/**
	 * Sets the modified state for this palette
	 * 
	 * @param state    the modified state. It should be true if a user changed a value in the palette.
	 */
	public void setModifiedState(boolean state)
	{
		paletteModel.setModified(state);
		// Clearing the flag does not disable Apply. Only setting it notifies the listener.
		if(state)
		{
			enableApply();
		}
	}
	
	/**
	 * Fires change event for custom list editor to recognize changes made.
	 */
	protected void fireStateChangeEvent(ChangeListener list, JComponent source)
	{
		list.stateChanged(new ChangeEvent(source));
	}
	
	/**
	 * Fires action event for custom list editor to recognize changes made.
	 */
	protected void fireActionEvent(ActionListener list, JComponent source)
	{
		list.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	/* 
	 * Fires item event for custom list editor to recognize changes made.
	 */
	protected void fireItemEvent(ItemListener list, JComboBox source)
	{
		list.itemStateChanged(new ItemEvent(source, ItemEvent.ITEM_STATE_CHANGED, source, ItemEvent.SELECTED));
	}

	/**
	 * Gets double value from a numeric JFormattedTextField; 0.0 if empty or
	 * if field contains non-numerical value.
	 * @param field the numeric JFormattedTextField.
	 */
	protected Double doubleFromField(JFormattedTextField field)
	{
		// Double, Float and Long values are widened. Any other type, including Integer or
		// BigDecimal, and an empty field, yield 0.0.
		Double doubleValue = Double.valueOf(0.0);
		Object fieldValue = field.getValue();
		if(fieldValue != null)
		{
			if(fieldValue instanceof Double)
			{
				doubleValue = (Double)fieldValue;
			}
			else if(fieldValue instanceof Float)
			{
				doubleValue = Double.valueOf(((Float)fieldValue).doubleValue());
			}
			else if(fieldValue instanceof Long)
			{
				doubleValue = Double.valueOf(((Long)fieldValue).doubleValue());
			}
		}
		
		if(doubleValue == null)
			doubleValue = Double.valueOf(0.0);

		return doubleValue;
	}

	/**
	 * This is a static adder method when adding using GBL. 
	 */
	public static void addUsingGBL(JPanel jp, JComponent comp, GridBagConstraints gbc, int x, int y, int wx, int wy, int a, Insets ins)
	{
		// The shared constraints object is mutated and left that way. Fields not set here, such as
		// fill and weights, carry over from earlier calls.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = wx;
		gbc.gridheight = wy;
		gbc.anchor = a;
		// A null insets value means no margin. A non-null one is stored by reference in the
		// constraints.
		if(ins == null)
			gbc.insets = new Insets(0,0,0,0);
		else
			gbc.insets = ins;
		jp.add(comp, gbc);
	}

	/**
	 * Static adder method when adding using GBL, also setting the internal padding.
	 */
	public static void addUsingGBL(JPanel jp, JComponent comp, GridBagConstraints gbc, int x, int y, int wx, int wy, int a, Insets ins, int ipadx, int ipady)
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = wx;
		gbc.gridheight = wy;
		gbc.anchor = a;
		if(ins == null)
			gbc.insets = new Insets(0,0,0,0);
		else
			gbc.insets = ins;
		gbc.ipadx = ipadx;
		gbc.ipady = ipady;
		jp.add(comp, gbc);
	}

	/**
	 * convenience method to set the fill method and the weights of the constraints.
	 * @param gbc the GridBagConstraints to be modified.
	 * @param fillMethod the filln method to be used.
	 * @param weightX the weight-x factor to be used.
	 * @param weightY the weight-y factor to be used.
	 */
	public static void setGBCFillWeight(GridBagConstraints gbc, int fillMethod, double weightX, double weightY)
	{
		gbc.fill = fillMethod;
		gbc.weightx = weightX;
		gbc.weighty = weightY;
	}

	/**
	 * Show a dialog/window displaying a warning message.
	 * @param comp the component that should contain the dialog.
	 * @param warning the warning message to be displayed.
	 * @param title the title for the message window/dialog.
	 */
	public static void showWarningDialog(JComponent comp, String warning, String title)
	{
		showWarningDialog(comp, warning, title, true);
	}

	public static void showWarningDialog(JComponent comp, String warning, String title, boolean checkVisibleChildren)
	{
		Container c = comp.getTopLevelAncestor();

		boolean showParent = false;

		// Always defer to the child if there is one; check if a child is visible and therefore
		// it should get focus.
		if (c instanceof PaletteWin && !checkVisibleChildren)
		{
			// The dialog is shown unless child windows are checked and one is visible. In that
			// case the visible child keeps focus and no warning appears.
			showParent = true;
		}
		else if (checkVisibleChildren && (!(c instanceof PaletteWin) || !((PaletteWin)c).hasVisibleChildWindow()))
		{
			showParent = true;
		}

		// Show the warning, with a beep.
		if (showParent)
		{
			JOptionPane pane = new JOptionPane(warning, JOptionPane.WARNING_MESSAGE);
			// Parented to the top-level window, then centred on the screen by passing null to
			// setLocationRelativeTo.
			JDialog dialog = pane.createDialog(c, title);
			// center the dialog
			dialog.setLocationRelativeTo(null);		
	        Toolkit.getDefaultToolkit().beep();
	        dialog.addComponentListener(
				new ResizeConstrainer(dialog, dialog.getSize()));
	        dialog.setResizable(false);
			/*
			 * lets the user close the dialog by using the escape key.
			 */
			JRootPane jrp = dialog.getRootPane();

        	// The Escape binding is on the root pane for any focused descendant, so Escape closes
        	// the dialog wherever focus is.
        	InputMap inmap = jrp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        	inmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "doEscape");

        	ActionMap amap = jrp.getActionMap();
        	amap.put("doEscape", new EscapeAction(dialog));
	        // For a modal option-pane dialog, this call blocks until the dialog closes.
	        dialog.setVisible(true);
		}
	}

	public void showErrorMessage(String message, String title)
	{
		showWarningDialog(this, message, title);
	}

	/**
	 * calculates the desired value for ipadx.  if the palette width is already > DESIRED_CROSS_WIDTH, then
	 * ipadx will be zero;
	 * @param currentWidth the width of the palette, as modified by apadding and insets.
	 * @return the desired value for ipadx.
	 */
	public int calculateDesiredIpadx(int currentWidth)
	{
		// Example: a width of 250 gives padding of 70 to reach 320. A width of 400 gives 0, since
		// padding is never negative.
		int i = (DESIRED_CROSS_WIDTH - currentWidth);
		return ((i > 0) ? i : 0);
	}

	/**
	 * calculates the desired value for ipadx.  if the palette width is already > DESIRED_CROSS_WIDTH, then
	 * ipadx will be zero;
	 * @param pp palette for which the desired ipadx should be calculated.
	 * @return the desired value for ipadx.
	 */
	public int calculateDesiredIpadx(JPanel pp)
	{
		return (calculateDesiredIpadx(pp.getPreferredSize().width));
	}

	/**
	 * calculates the desired value for ipady.  if the palette height is already > DESIRED_CROSS_HEIGHT, then
	 * ipady will be zero;
	 * @param currentHeight the height of the palette, as modified by padding and insets.
	 * @return the desired value for ipady.
	 */
	public int calculateDesiredIpady(int currentHeight)
	{
		int i = (DESIRED_CROSS_HEIGHT - currentHeight);
		return ((i > 0) ? i : 0);
	}

	/**
	 * calculates the desired value for ipady.  if the palette height is already > DESIRED_CROSS_HEIGHT, then
	 * ipady will be zero;
	 * @param pp palette for which the desired ipady should be calculated.
	 * @return the desired value for ipady.
	 */
	public int calculateDesiredIpady(JPanel pp)
	{
		return (calculateDesiredIpady(pp.getPreferredSize().height));
	}

	/**
	 * given a palette, set preferred size such that palette size >= DESIRED_CROSS_WIDTH x DESIRED_CROSS_HEIGHT
	 * @param pp the palette panel
	 * @param adjWidth if true, width should be adjusted
	 * @param adjHeight if true, height should be adjusted
	 */
	public void setDesiredPreferredSize(JPanel pp, boolean adjWidth, boolean adjHeight)
	{
		int currentWidth = pp.getPreferredSize().width;
		// The 5 extra pixels are added to the starting height, but the padding is computed from
		// the unpadded height. Example: a height of 300 gives 305 + 50 = 355.
		int currentHeight = pp.getPreferredSize().height + 5; // 5 extra pixels of height
		int desiredWidth = currentWidth;
		int desiredHeight = currentHeight;
		if (adjWidth)
		{
			desiredWidth += calculateDesiredIpadx(pp);
		}
		if (adjHeight)
		{
			desiredHeight += calculateDesiredIpady(pp);
		}
		// Fixing the preferred size means later content changes no longer affect the panel's
		// preferred size.
		pp.setPreferredSize(new Dimension(desiredWidth, desiredHeight));
	}

	/**
	 * Set the rendering hints for a Graphics 2D object to ensure the following:
	 * 	 
	 * <ul>
	 *  <li> anti-aliasing; </li>
	 *  <li> quality alpha interpolation; </li>
	 *  <li> quality color rendering; </li>
	 *  <li> dithering; </li>
	 *  <li> turning off of fractional metrics; </li>
	 *  <li> bicubic interpolation; </li>
	 *  <li> rendering quality; </li>
	 *  <li> strict stroke control; </li>
	 *  <li> text anti-aliasing; </li>
	 * </ul>
	 * @param g the Graphics 2D object to set the rendering hints for.
	 */
	protected void setRenderingHints(Graphics2D g)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}
	
	public abstract HashMap getNewData();

	/**
	 * The default accepts everything. Subclasses override this to block Apply.
	 */
	public boolean isValidPalette()
	{
		return true;
	}

	public void refresh()
	{
	}
	
	public void maybeShowPopup(MouseEvent e)
	{
	}
	
	/**
	 * Return the dirty bits from the last retrieval of GBL data and value set
	 * @return the dirty bits as a boolean array
	 */
	public boolean[] getDirtyBits()
	{
		// Null means no dirty bits are tracked.
		return null;
	}
	public void loadView()
	{
	}
	public void setEnableState()
	{
	}
}
