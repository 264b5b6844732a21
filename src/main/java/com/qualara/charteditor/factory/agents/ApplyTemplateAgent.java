/*
 * Runs the Apply Template menu command. getAction builds and caches the action, and create hands
 * the whole event state to the template manager when the command is "ApplyTemplate", then shows
 * the palette window. updateEnableState disables the action in special mode or while a text editor
 * is open. SimpleFileFilter is a file-chooser filter that matches file names by suffix.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import java.io.File;

import javax.swing.Action;
import javax.swing.filechooser.FileFilter;

/**
 * Implementation of the Apply Template Menu Command.
 */
public class ApplyTemplateAgent extends AgentWorker implements Constants {
	/**
	 * Null until the first matching getAction call, so updateEnableState has no effect before
	 * then.
	 */
	Action cachedAction = null;

	public ApplyTemplateAgent(IFactory factory) {
		super(factory);
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	protected String getActionId() {
		return "ApplyTemplate";
	}

	public Action getAction(String errorCode, EditorInfo info) {
		if (errorCode.equals(getActionId())) {
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(), 32771);
				((ChartEditorAction) cachedAction).configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}

	/**
	 * Passes the whole EventState object to applyTemplate, not just the event, and returns null in
	 * every case.
	 */
	public Object create(Object object) {
		EventState eventState = (EventState) object;
		MenuItemEvent menuEvent = (MenuItemEvent) eventState.getEvent();
		if (menuEvent == null) return null;

		EditorInfo info = eventState.getInfo();

		String actionCommand = menuEvent.getActionCommand();
		if (actionCommand.equals("ApplyTemplate")) {
			info.getTemplateManager().applyTemplate(object);
			info.getPaletteMgr().showPaletteWin();
		}
		return null;
	}

	/**
	 * Called to update the enable state of the item in the menu.
	 * 
	 * @param info
	 *            the current editor info
	 */
	public void updateEnableState(EditorInfo info) {
		boolean specialMode = isInSpecialMode(this);
		boolean textEditor = (info.getTextEditor() != null);
		boolean enableState = !specialMode && !textEditor && getEnableState(info);
		if (cachedAction != null) cachedAction.setEnabled(enableState);
	}

	/**
	 * Returns true unconditionally, so only special mode and an open text editor can disable the
	 * command.
	 */
	public boolean getEnableState(EditorInfo info) {
		return true;
	}

	/**
	 * Accepts every directory so the chooser can navigate. Files must have a lowercased name
	 * ending with filter; filter itself is not lowercased, so ".xml" accepts "Chart.XML" but
	 * ".XML" accepts no file.
	 */
	class SimpleFileFilter extends FileFilter {
		String filter;
		String description;

		public SimpleFileFilter(String _filter, String _description) {
			filter = _filter;
			description = _description;
		}

		public boolean accept(File f) {
			if (f.isDirectory()) return true;

			String fname = f.getName().toLowerCase();
			return fname.endsWith(filter);
		}

		public String getDescription() {
			return description;
		}
	}
}
