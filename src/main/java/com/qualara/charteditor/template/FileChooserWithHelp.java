package com.qualara.charteditor.template;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.agents.ExportChartXmlAgent;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.help.StatsHelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * A file chooser whose dialog has a Help button for its help topic and, when the repository is
 * offered, a button that stores the file to the repository through the chooser's repository
 * handler (the template manager or the chart XML export).
 */
public class FileChooserWithHelp extends JFileChooser implements HelpFileMap {

	/**
	 * One of the HelpFileMap ids. Any id that getHelpTopic does not list opens the general
	 * help-menu topic.
	 */
	private int mHelpId;
	/**
	 * Has effect only together with a repository handler that is set before the dialog is created.
	 */
	private boolean mShowPES;
	/** The object that stores to the repository; see setRepositoryHandler. */
	private Object mRepositoryHandler = null;
	/** The dialog on show, or null. */
	private JDialog mDialog = null;

	/**
	 * @param helpId the help topic id, one of the HelpFileMap ids
	 * @param showPES whether the dialog offers to store the file to the repository
	 */
	public FileChooserWithHelp(int helpId, boolean showPES) {
		super();
		mHelpId = helpId;
		mShowPES = showPES;
	}

	/**
	 * @param currentDirectory the folder the chooser opens at
	 * @param helpId the help topic id, one of the HelpFileMap ids
	 * @param showPES whether the dialog offers to store the file to the repository
	 */
	public FileChooserWithHelp(File currentDirectory, int helpId, boolean showPES) {
		super(currentDirectory);
		mHelpId = helpId;
		mShowPES = showPES;
	}

	/**
	 * Sets the object that stores the file to the repository when the user asks for it: an
	 * ExportChartXmlAgent or a TemplateManager.
	 */
	public void setRepositoryHandler(Object handler) {
		mRepositoryHandler = handler;
	}

	/**
	 * Closes the dialog, as Cancel does, if it is on show.
	 */
	public void closeDialog() {
		if (mDialog != null && mDialog.isVisible()) {
			// Cancelling makes showDialog return CANCEL_OPTION, so the caller treats this as if
			// the user pressed Cancel.
			cancelSelection();
		}
	}

	/**
	 * The dialog of JFileChooser, with the Help button (and the repository button) below the
	 * chooser.
	 */
	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		final JDialog dialog = super.createDialog(parent);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Checked each time a dialog is built, so a handler set after showDialog adds no button
		// until the next showDialog.
		if (mShowPES && mRepositoryHandler != null) {
			JButton store = new JButton(UILocale.getLabel("TMPStoreRepository"));
			store.setMnemonic(UILocale.getAccessMnemonic("TMPStoreRepository"));
			store.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					storeToRepository();
				}
			});
			buttons.add(store);
		}
		addExtraButtons(buttons);
		JButton help = new JButton(UILocale.getLabel("TMPHelp"));
		TrinityUtil.setupMacHelpButton(help);
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The topic is looked up on each click, so a subclass override of getHelpTopic is
				// used.
				StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE, getHelpTopic());
			}
		});
		buttons.add(help);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		// Packs after adding the button row so the dialog grows to fit it, then centres it again
		// on the parent.
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		// Never cleared, so closeDialog also checks isVisible.
		mDialog = dialog;
		return dialog;
	}

	/**
	 * Lets a subclass add its own buttons before the Help button.
	 */
	protected void addExtraButtons(JPanel buttons) {
	}

	/**
	 * The help topic name of the help id, e.g. "IDH_WEBHELP_XML_SAVE_COMMON" for 303.
	 */
	protected String getHelpTopic() {
		switch (mHelpId) {
		case WEBHELP_TEMPLATE_BUNDLE_DIALOG:
			return "IDH_WEBHELP_TEMPLATE_BUNDLE_DIALOG";
		case WEBHELP_TEMPLATE_APPLY_COMMON:
			return "IDH_WEBHELP_TEMPLATE_APPLY_COMMON";
		case WEBHELP_TEMPLATE_SAVE_COMMON:
			return "IDH_WEBHELP_TEMPLATE_SAVE_COMMON";
		case WEBHELP_XML_SAVE_COMMON:
			return "IDH_WEBHELP_XML_SAVE_COMMON";
		default:
			return "IDH_WEBHELP_HELPMENU";
		}
	}

	private void storeToRepository() {
		// A handler of any other type makes the button do nothing.
		if (mRepositoryHandler instanceof TemplateManager) {
			((TemplateManager) mRepositoryHandler).saveTemplateToRepository();
		} else if (mRepositoryHandler instanceof ExportChartXmlAgent) {
			((ExportChartXmlAgent) mRepositoryHandler).saveXmlToRepository();
		}
	}
}
