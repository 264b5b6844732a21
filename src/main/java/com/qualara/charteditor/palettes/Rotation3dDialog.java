/*
 * Shows a dialog for a 3D chart's rotation, with vertical and horizontal integer fields and a
 * reset button, all tied to the rectangularTransform spec of the editor's visualization. When the
 * dialog is built it records the spec's phi and theta, normalized to 0–359, as the values that
 * reset returns to. Each key release in a field writes the typed value into the spec as theta
 * (vertical) or phi (horizontal), marks the chart dirty and asks the editor to redraw. Closing the
 * window disposes the dialog, posts a menu event and clears the rotation button's selected state.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Rotation3dDialog extends JDialog implements ActionListener
{
	private EditorInfo		mEditorInfo;
	private IntTextField 	mVertTxt;
	private IntTextField	mHorzTxt;
	private JButton			mReset;
	/**
	 * Normalized angles taken when the dialog opened, which reset restores; they stay 0 when no
	 * rectangular transform spec exists.
	 */
	private int 	mOrgPhi;
	private int 	mOrgTheta;
	public Rotation3dDialog( JFrame parent, String title, EditorInfo ei)
	{
		super( parent, title);
		mEditorInfo = ei;
		setup();
		init();
		addListeners();
		pack();
	}

	/**
	 * Only updates the text fields, normalized so that -30 is shown as 330; the spec is not
	 * touched here.
	 */
	public void setRotationValues(int phi, int theta) {
		mHorzTxt.setText(String.valueOf(normalize(phi)));
		mVertTxt.setText(String.valueOf(normalize(theta)));
	}
	
	private void setup() {
		JPanel	centerPanel = new JPanel();
		centerPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
		centerPanel.setLayout( new GridBagLayout());

		GridBagConstraints	gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		int gbcAnchor = GridBagConstraints.FIRST_LINE_START;
		Insets	gbcInsets = new Insets( 5, 5, 5, 5);

		JLabel vertLbl = new JLabel( UILocale.getLabel("Rotation3dVertical"));
		JLabel horzLbl = new JLabel( UILocale.getLabel("Rotation3dHorizontal"));
		vertLbl.setDisplayedMnemonic(UILocale.getAccessKey("Rotation3dVertical").intValue());
		horzLbl.setDisplayedMnemonic(UILocale.getAccessKey("Rotation3dHorizontal").intValue());
		
		
		mVertTxt = new IntTextField( true, null);
		mHorzTxt = new IntTextField( true, null);
		mReset = new JButton( UILocale.getLabel("Rotation3dReset"));

		vertLbl.setLabelFor(mVertTxt);
		horzLbl.setLabelFor(mHorzTxt);

		PaletteView.addUsingGBL( centerPanel, vertLbl, gbc, 0, 0, 1, 1, gbcAnchor, gbcInsets);
		PaletteView.addUsingGBL( centerPanel, mVertTxt, gbc, 1, 0, 1, 1, gbcAnchor, gbcInsets);
		PaletteView.addUsingGBL( centerPanel, horzLbl, gbc, 0, 1, 1, 1, gbcAnchor, gbcInsets);
		PaletteView.addUsingGBL( centerPanel, mHorzTxt, gbc, 1, 1, 1, 1, gbcAnchor, gbcInsets);
		PaletteView.addUsingGBL( centerPanel, mReset, gbc, 1, 2, 1, 1, gbcAnchor, gbcInsets);

		add(centerPanel);
	}
	
	/**
	 * If the visualization has no rectangular transform, the fields stay empty and the stored
	 * originals stay 0.
	 */
	private void init() {
		RectangularCoordinateSpecification rcSpec = (RectangularCoordinateSpecification)
			TrinityUtil.getFirstSpecByName(mEditorInfo.getVisualizationSpecification(), "rectangularTransform");
		if( rcSpec != null) {
			mOrgPhi = normalize( rcSpec.getPhi().intValue());
			mOrgTheta =normalize( rcSpec.getTheta().intValue());
			mHorzTxt.setText( String.valueOf( mOrgPhi));
			mVertTxt.setText( String.valueOf( mOrgTheta));
		}
	}

	private void addListeners() {
		RotateKeyAdapter	keyAdapter = new RotateKeyAdapter();
		mVertTxt.addKeyListener( keyAdapter);
		mHorzTxt.addKeyListener( keyAdapter);
		mReset.addActionListener(this);

		addWindowListener( new RotateWindowAdapter());
	}
	
	public void actionPerformed( ActionEvent ae) {
		Object	source = ae.getSource();			
		// Reset writes the stored angles back into the spec before refreshing the fields, then
		// forwards the same event to the editor so the chart redraws. If the spec has gone,
		// nothing changes.
		if( source == mReset) {
			RectangularCoordinateSpecification rcSpec = (RectangularCoordinateSpecification)
			TrinityUtil.getFirstSpecByName(mEditorInfo.getVisualizationSpecification(), "rectangularTransform");
			if( rcSpec == null)
				return;
			
			rcSpec.setTheta( (double)mOrgTheta);
			rcSpec.setPhi( (double)mOrgPhi);

			mHorzTxt.setText( String.valueOf( mOrgPhi));
			mVertTxt.setText( String.valueOf( mOrgTheta));
			mEditorInfo.setChartDirt( true);
			mEditorInfo.getEditor().actionPerformed(ae);					
		}
	}

	/**
	 * Java's % keeps the sign of the dividend, so -30 % 360 gives -30, which becomes 330; 725
	 * becomes 5, and 360 becomes 0.
	 */
	private int normalize( int degree) {
		int	val = degree % 360;
		if( val < 0)
			val = 360 + val;
		return val;
	}

	private void showWarning() {
		int []	minMax = { 0, 360};
		String	warningMsg = MessageFormat.format( UIToolResUtil.getString("WarningMessage"), new Object[] {minMax});
		String	title = UILocale.getLabel( "WarningTitle");

		JDialog	dialog = new JOptionPane(warningMsg, JOptionPane.WARNING_MESSAGE).createDialog(this, title);
		dialog.setLocationRelativeTo( null);
		Toolkit.getDefaultToolkit().beep();
		dialog.setVisible (true);
	}


// Inner Classes follow	
	class RotateKeyAdapter extends KeyAdapter {
		/**
		 * The spec is looked up again on every key release rather than cached. Empty text is
		 * ignored. A value above 359 has its field text wrapped, so typing 400 makes the field
		 * show 40.
		 */
		public void keyReleased( KeyEvent ke) {
			RectangularCoordinateSpecification rcSpec = (RectangularCoordinateSpecification)
			TrinityUtil.getFirstSpecByName(mEditorInfo.getVisualizationSpecification(), "rectangularTransform");
			if( rcSpec == null) {
				return;
			}
			Object	src = (Object)ke.getSource();
			if( src == mVertTxt) {
				String	txt = mVertTxt.getText();
				if( txt == null || txt.length() <= 0) {
					return;
				}
				int		val = Integer.parseInt( txt);
				if( val > 359) {
					mVertTxt.setText( String.valueOf( val % 360));
				}
				rcSpec.setTheta( (double)val);
			} else if( src == mHorzTxt) {
				String	txt = mHorzTxt.getText();
				if( txt == null || txt.length() <= 0)
					return;
				int		val = Integer.parseInt( txt);
				if( val > 359) {
					mHorzTxt.setText( String.valueOf( val % 360));
				}
				rcSpec.setPhi( (double)val);
			}
			mEditorInfo.setChartDirt( true);
			// The redraw event reuses the key event's source and id with the command "redraw".
			mEditorInfo.getEditor().actionPerformed( new ActionEvent( ke.getSource(), ke.getID(), "redraw"));
		}
	}

	class RotateWindowAdapter extends WindowAdapter {
		/**
		 * The dialog is disposed before the editor and button are told that rotation has ended.
		 */
		public void windowClosing( WindowEvent we) {
			Rotation3dDialog.this.dispose();
			mEditorInfo.getEventScheduler().actionPerformed( new MenuItemEvent( this, 32789));
			((ChartEditorFrame)mEditorInfo.getFrame()).mIDButtonConnector.setSelectStatus( UILocale.getActionLabel( "Rotation3D"), false);
		}
	}
}
