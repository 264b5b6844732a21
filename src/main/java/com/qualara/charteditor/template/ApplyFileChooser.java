package com.qualara.charteditor.template;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The file chooser of the apply template dialog. Beside the file list it shows the description
 * of the template file selected and a View button that lists the settings the template holds
 * (TemplateManager reads both from the file as the selection changes).
 */
public class ApplyFileChooser extends FileChooserWithHelp {

	private JFrame mFrame;
	/** The folder of the schema files, for reading template files. */
	private String mDTDPath = null;
	/** The ids of the settings of the selected template, space separated. */
	private String mSelection = "";
	private JTextArea mDescription = new CETextArea();
	private JButton mView = new JButton(UILocale.getLabel("TMPView"));
	private TemplateApplyViewDialog mViewDialog = null;

	/**
	 * @param frame the editor frame, owner of the settings view
	 * @param showPES whether the repository is offered
	 * @param tmpPath the editor's temporary folder (the chooser itself does not use it)
	 */
	public ApplyFileChooser(JFrame frame, boolean showPES, String tmpPath) {
		super(WEBHELP_TEMPLATE_APPLY_COMMON, showPES);
		mFrame = frame;

		mDescription.setEditable(false);
		mDescription.setLineWrap(true);
		mDescription.setWrapStyleWord(true);
		JScrollPane sp = new JScrollPane(mDescription);
		// A fixed preferred size keeps the accessory narrow, so long descriptions wrap instead of
		// widening the chooser.
		sp.setPreferredSize(new Dimension(180, 150));

		mView.setEnabled(false);
		mView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSettings();
			}
		});

		JPanel accessory = new JPanel(new BorderLayout(0, 5));
		accessory.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TMPTemplateDes")));
		accessory.add(sp, BorderLayout.CENTER);
		JPanel viewPanel = new JPanel(new BorderLayout());
		viewPanel.add(mView, BorderLayout.EAST);
		accessory.add(viewPanel, BorderLayout.SOUTH);
		setAccessory(accessory);
	}

	public String getDTDPath() {
		return mDTDPath;
	}

	public void setDTDPath(String path) {
		mDTDPath = path;
	}

	/**
	 * Shows the description of the selected template.
	 */
	public void setDescription(String description) {
		mDescription.setText(description);
		// Moves the caret back to the start so a long description is shown from its first line.
		mDescription.setCaretPosition(0);
	}

	/**
	 * Takes the settings of the selected template (ids, space separated) for the View button,
	 * and updates the settings view if it is open.
	 */
	public void updateViewTree(String selection) {
		// A null selection is stored as empty, so the View button stays disabled when the template
		// holds no settings.
		mSelection = selection != null ? selection : "";
		mView.setEnabled(mSelection.trim().length() > 0);
		// Only an open view is refreshed; a closed one receives the current selection when View is
		// next pressed.
		if (mViewDialog != null && mViewDialog.isVisible()) {
			mViewDialog.setSelection(mSelection);
			mViewDialog.updateViewTree();
		}
	}

	private void showSettings() {
		// The view dialog is created on first use and reused afterwards; its selection is reset
		// every time it is shown.
		if (mViewDialog == null) {
			mViewDialog = new TemplateApplyViewDialog(mFrame);
			mViewDialog.setTitle(UILocale.getLabel("TMPViewChartTemplate"));
		}
		mViewDialog.setSelection(mSelection);
		mViewDialog.updateViewTree();
		mViewDialog.setLocationRelativeTo(this);
		mViewDialog.setVisible(true);
	}
}
