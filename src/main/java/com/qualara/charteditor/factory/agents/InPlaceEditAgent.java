/*
 * Opens an in-place text editor over a chart label and applies or discards its text, driven by the
 * action command of an EditInPlaceEvent. "EditLabel" or "ActivateLabel" resolves the clicked item,
 * builds an InPlaceEditor and picks an edit style from the type of the label's parent
 * specification. "Finish" writes the editor text into the label specification with an undo step,
 * and "Cancel" drops it. The editor is static and shared by every instance, while item and info
 * are per instance. Both are set when an edit opens and cleared when it finishes or is cancelled.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.InPlaceEditor;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 *	<code>InPlaceEditAgent</code> responds to mouse click events on a label and creates
 *	an in-place editor.
 */
public class InPlaceEditAgent extends AgentWorker {
	private ISelectedItem item;
	private EditorInfo info;
	/**
	 * Static, so one open editor is visible to every agent instance and to isEditing.
	 */
	private static InPlaceEditor editor;
	
	/**********************************************************************************************
	 * Create a new agent for creating an in-place editor.
	 ***/
	public InPlaceEditAgent() {
		super();
		init();
	}
	
	/**********************************************************************************************
	 * Create a new agent for creating an in-place editor.
	 ***/
	public InPlaceEditAgent(IFactory factory) {
		super(factory);
		init();
	}

	/**
	 * Reports whether any in-place edit is open, across all instances.
	 */
	public static boolean isEditing() {
		return editor != null;
	}
	
	/**********************************************************************************************
	 * Perform initialization for this agent.
	 ***/
	void init() {
	}

	/**********************************************************************************************
	 * Return the object that this agent handles.
	 ***/
	public Class getSpec() throws ClassNotFoundException {
		// The event class this agent is registered to handle, loaded by name.
		return Class.forName("com.qualara.charteditor.events.EditInPlaceEvent");
	}
	
	public Component getComponent() {
		// Delegates to the current editor, so it only has a value while an edit is open.
		return editor.getComponent();
	}
	
	/**********************************************************************************************
	 * Create the appropriate looking in-place editor and handle its options.
	 ***/
	public Object create(Object input) {
		Object result = null;
		EventState state = (EventState) input;
		// Stored in the field because the label-type checks and finishEdit read info rather than
		// taking it as a parameter.
		info = state.getInfo();
		EditInPlaceEvent event = (EditInPlaceEvent) state.getEvent();
		
		if (event instanceof EditInPlaceEvent) {
			String actionCommand = event.getActionCommand();
			if (actionCommand.equals("Finish")) {
				if (editor != null) {
					// Local copy, because finishEdit sets the info field to null before the
					// palette and dirty flag are updated here.
					EditorInfo info = this.info;
					finishEdit();
					info.getPaletteMgr().enablePalette(true);
					info.setChartDirt(true);
				}
			} else if (actionCommand.equals("Cancel")) {
				// Discards the typed text without recording an undo step, then clears all edit
				// state.
				editor.cancelEdit();
				info.getPaletteMgr().enablePalette(true);
				editor = null;
				item = null;
				info = null;
			} else if (actionCommand.equals("EditLabel") || actionCommand.equals("ActivateLabel")) {
				ProcessItemAtPoint source = (ProcessItemAtPoint) event.getSource();
				item = source.getItem(info);
				ItemInfo itemInfo = item.getItemInfo();
				if (itemInfo != null) {
					try {
						// The double invokeLater runs the palette disable after the events already
						// queued and the events they queue. The null check covers info having been
						// cleared by Finish or Cancel before that.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										if (info != null && info.getPaletteMgr() != null) {
											info.getPaletteMgr().enablePalette(false);
										}
									}
								});
							}
						});
						editor = new InPlaceEditor(itemInfo, info);
						// get character position
						int position = -1;
						// A slow click starts the caret at the stored character position, or -1
						// when none is stored. For example, a stored 4 places the caret at 4. A
						// double click always passes -1.
						if (event.getActionCommand().equals("EditLabel")) {
							Integer pos = (Integer) itemInfo.get(ItemInfo.CHAR_POSITION_KEY);
							if (pos != null) {
								position = pos.intValue();
							}
							CETracer.println("SlowClick = " + position);
						} else {
							position = -1;
							CETracer.println("DoubleClick");
						}
						// edit style passed to the in-place editor, chosen by the kind of label
						int labelType = 0;
						// The checks run in order and the first match wins. A legend parent gives
						// 2, a frame parent gives 1, an axis or guide parent gives 2, and any
						// other label keeps 0.
						if (isLegendText()) {
							labelType = 2;
						} else if (isFramedLabel()) {
							labelType = 1;
						} else if (isAxisText() || isPointLabel()){
							labelType = 2;
						}
						// The editor is given the scroll pane taken from the frame's content pane,
						// the caret position and the label style.
						editor.handleEdit(item, extractScrollPane(info.getFrame().getContentPane()), position, labelType);
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**********************************************************************************************
	 * Identify if a label is indeed a framed text label.
	 ***/
	protected boolean isFramedLabel() {
		boolean result = false;
		String name = item.getName();
		VisualizationSpecification root = info.getVisualizationSpecification();
		// The label's specification is looked up by the item name under the root. A missing
		// specification, or a parent of another type, yields false.
		AbstractSpecification spec = (AbstractSpecification) root.getSpecification(name);
		if (spec != null && spec.getParent() instanceof FrameSpecification) {
			result = true;
		}
		return result;
	}

	/**********************************************************************************************
	 * Identify if a selected label item is an axis text label.
	 ***/
	protected boolean isAxisText() {
		boolean result = false;
		String name = item.getName();
		VisualizationSpecification root = info.getVisualizationSpecification();
		AbstractSpecification spec = (AbstractSpecification) root.getSpecification(name);
		if (spec != null && spec.getParent() instanceof AxisSpecification) {
			result = true;
		}
		return result;
	}
	
	/**********************************************************************************************
	 * Identify if a selected label item is an legend text label.
	 ***/
	protected boolean isLegendText() {
		boolean result = false;
		String name = item.getName();
		VisualizationSpecification root = info.getVisualizationSpecification();
		AbstractSpecification spec = (AbstractSpecification) root.getSpecification(name);
		if (spec != null && spec.getParent() instanceof LegendSpecification) {
			result = true;
		}
		return result;
	}
	
	/**********************************************************************************************
	 * Identify if a selected label item is a point label.
	 ***/
	protected boolean isPointLabel() {
		boolean result = false;
		String name = item.getName();
		VisualizationSpecification root = info.getVisualizationSpecification();
		AbstractSpecification spec = (AbstractSpecification) root.getSpecification(name);
		if (spec != null && spec.getParent() instanceof GuideSpecification) {
			result = true;
		}
		return result;
	}
	
	/**********************************************************************************************
	 * Close the currently edited text.
	 ***/
	public void finishEdit() {
		// The text is read before cancelEdit tears the editor down.
		String text = editor.getText();
		editor.cancelEdit();
		editor = null;
		// A null text writes nothing back, but the palettes are still refreshed and the state is
		// still cleared.
		if (text != null) {
			String name = item.getName();
			VisualizationSpecification root = info.getVisualizationSpecification();
			AbstractSpecification spec = (AbstractSpecification) root.getSpecification(name);
			if (spec instanceof LabelSpecification) {
				LabelSpecification label = (LabelSpecification) spec;
				// The undo snapshot is taken before the old text is removed, so the whole
				// replacement can be undone.
				info.getUndoManager().addSpecUndo();
				// The existing text children are detached first, so the label ends up holding only
				// the new text.
				removeTextElements(label);
				label.addText(text);
			}
		}
		if (info != null) {
			info.getPaletteMgr().refreshPalettes();
		}
		item = null;
		info = null;
	}
	
	public static void removeTextElements(LabelSpecification label) {
		// Collects the specifications named "text" under the label and detaches each one from its
		// own parent, which need not be the label itself.
		VisSpecificationList text = TrinityUtil.getSpecsByName(label, "text");
		int endPoint = text.getLength();
		for (int i=0; i < endPoint; i++) {
			((AbstractSpecification) text.item(i).getParent()).remove(text.item(i));
		}
	}
}
