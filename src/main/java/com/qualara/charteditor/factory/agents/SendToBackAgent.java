package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.ZOrderedVisualSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.Enumeration;

import javax.swing.Action;

/**
 * Creates the Send To Back Items on the context menu
 */
public class SendToBackAgent extends AgentWorker implements Constants {

	// Cached against calls to the action method
	private ChartEditorAction cachedAction = null;
	
	/**
	 * Create a new context menu item factory.
	 */
	public SendToBackAgent(IFactory factory) {
		super(factory);
	}
	
	/**
	 * Create the item in response to an event
	 */
	@Override
	public Object create(Object param) throws Exception {
		EventState evState = (EventState) param;
		MenuItemEvent evt = (MenuItemEvent) evState.getEvent();

		Object result = null;
		if (evt instanceof MenuItemEvent) {
			EditorInfo info = evState.getInfo();
			int id = evt.getID();
			String actionCommand = evt.getActionCommand();
			
			// The numeric id and the command string both identify this action; 32740 matches the
			// id given to the cached action.
			if (id == 32740 || actionCommand.equals("SendToBack")) {
				
				// Send ChartElements to the back of the group
				sendToBack(info);
			}
		}
		
		return result;
	}
	
	@Override
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	@Override
	protected String getActionId() {
		return "SendToBack";
	}
	
	/** 
	 * Create or return an existing Action for this factory.
	 * First checks to see if the existing Action is to be returned. 
	 * If not, creates and configures an Action for the id.
	 */
	@Override
	public Action getAction(String id, EditorInfo info) {
		Action action = null;
		if (id.equals(getActionId())) {
			// Create and cache the action
			if(cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(), 32740);
				boolean useTransparentIcon = false;
				cachedAction.configureAction(useTransparentIcon);
			}
			action = cachedAction;
		}
		return action;
	}
	
	/**
	 * Sends the selected specifications to the back: frames are put before all
	 * their sibling frames, other z-ordered specs get the lowest z-order, and a
	 * selected graph moves back past the graph preceding it.
	 *
	 * @param	info			the EditorInfo holding the specification and selection
	 */
	private void sendToBack(EditorInfo info) {
		VisualizationSpecification visSpec = info.getVisualizationSpecification();
		ISelection selection = info.getSelection();
		
		// The undo point is recorded once before any spec is changed, so the whole send-to-back
		// undoes as one step.
		info.getUndoManager().addSpecUndo();
		
		for (Enumeration e = selection.elements(); e.hasMoreElements(); ) {
			ISelectedItem iSelItem = (ISelectedItem) e.nextElement();
			
			// Move the spec to the back, either by z-order or by frame order

			if (iSelItem != null) {
				Specification spec = visSpec.getSpecification(iSelItem.getName());
				// Legend targets are never reordered.
				if (spec instanceof LegendTargetSpecification) {
					continue;
				}
				StyleResolver sr = new StyleResolver(visSpec, iSelItem);
				
				// A selected label is handled through its parent, so the labelled frame moves
				// rather than the label.
				if (spec instanceof LabelSpecification) {
					spec = spec.getParent();
				}
				if (!(spec instanceof FrameSpecification)) {
					applyMinZOrder(visSpec, sr);
					continue;
				}
				FrameSpecification fSpec = (FrameSpecification) spec;				// put the fspec to the bottom
				Specification parent = fSpec.getParent();
				// Only frames inside a container frame are reordered; a frame with any other
				// parent is left as is.
				if (!(parent instanceof ContainerFrameSpecification)) {
					continue;
				}
				ContainerFrameSpecification cSpec = (ContainerFrameSpecification) parent;
		
				// Every child frame is removed and re-added with the selected one first, keeping
				// the others in their original relative order. For frames A, B, C with C selected
				// the result is C, A, B.
				FrameSpecification[] fSpecs = cSpec.getFrameSpecifications();
				for (int i = 0; i < fSpecs.length; i++) {					// clear out the frames
					cSpec.remove(fSpecs[i]);
				}
				cSpec.addFrame(fSpec);									// add the selected frame back 1st
		
				for (int i = 0; i < fSpecs.length; i++) {					// add back the others
					if (fSpec != fSpecs[i]) {
						cSpec.addFrame(fSpecs[i]);
					}
				}
			}
		}

		// Second pass: a graph whose coordinates are selected moves one step back, swapping with
		// the graph before it rather than going to the very back.
		if (allowGraphZOrder(visSpec, selection)) {
			GraphSpecification[] allGspecs = (GraphSpecification[])visSpec.findDescendantsOfType(GraphSpecification.class);
			Enumeration enu = info.getSelection().elements();
			while (enu.hasMoreElements()) {
				ISelectedItem iSelItem = (ISelectedItem) enu.nextElement();
				if (iSelItem != null) {
					Specification spec = visSpec.getSpecification(iSelItem.getName());
					if (spec instanceof CoordinatesSpecification && 
						spec.getParent() instanceof GraphSpecification) {
						GraphSpecification elem = (GraphSpecification) spec.getParent();
						if (elem.getParent() instanceof VisualizationSpecification) {
							VisualizationSpecification parSpec = (VisualizationSpecification) elem.getParent();
							GraphSpecification[] gspecs = TrinityUtil.getGraphsIn(allGspecs, parSpec);
							//Remove all graphspecs
							boolean thisFoundInList = false;
							GraphSpecification prevSpec = null;
							// gspecs holds the graphs of this parent only, so just those are
							// removed from it. prevSpec ends as the graph just before
							// elem, or null when elem is first.
							for (int i = 0; i < gspecs.length; i++) {
								parSpec.remove(gspecs[i]);
								if (gspecs[i] == elem) {
									thisFoundInList = true;
								}
								if (!thisFoundInList) {
									prevSpec = gspecs[i];
								}
							}

							//Add back all GraphSpecs.  elem swaps places with the spec preceding it.
							boolean prevSpecFound = false;
							// With graphs A, B, C and C selected, prevSpec is B; B is skipped and
							// re-added right after C, giving A, C, B. With prevSpec null nothing
							// is skipped and order is kept.
							for (int i = 0; i < gspecs.length; i++) {
								if (gspecs[i] == prevSpec) {
									prevSpecFound = true;
									continue;
								}
								parSpec.addFrame(gspecs[i]);
								if (prevSpecFound) {
									parSpec.addFrame(prevSpec);
									prevSpecFound = false;
								}
							}
						} else if (elem.getParent() instanceof ContainerFrameSpecification) {
							ContainerFrameSpecification parSpec = (ContainerFrameSpecification) elem.getParent();
							GraphSpecification[] gspecs = TrinityUtil.getGraphsIn(allGspecs, parSpec);
							//Remove all graphspecs
							boolean thisFoundInList = false;
							GraphSpecification prevSpec = null;
							for (int i = 0; i < gspecs.length; i++) {
								parSpec.remove(gspecs[i]);
								if (gspecs[i] == elem) {
									thisFoundInList = true;
								}
								if (!thisFoundInList) {
									prevSpec = gspecs[i];
								}
							}

							//Add back all GraphSpecs.  elem swaps places with the spec preceding it.
							boolean prevSpecFound = false;
							for (int i = 0; i < gspecs.length; i++) {
								if (gspecs[i] == prevSpec) {
									prevSpecFound = true;
									continue;
								}
								parSpec.addFrame(gspecs[i]);
								if (prevSpecFound) {
									parSpec.addFrame(prevSpec);
									prevSpecFound = false;
								}
							}
						}
					}
				}
			}
		}

		// Marks the chart changed even when no spec was moved.
		info.setChartDirt(true);
	}

	
	/**
	 * Enables or disables the cached action according to the current editor state.
	 * @param info EditorInfo
	 */
	@Override
	public void updateEnableState(EditorInfo info) {
		boolean isInSpecialMode = isInSpecialMode(this);
		boolean textEditorShowing = (info.getTextEditor() != null);
		boolean enableState = !isInSpecialMode;
		enableState = enableState && !textEditorShowing && getEnableState(info);
		if (cachedAction != null)
			cachedAction.setEnabled(enableState);
	}
	
	@Override
	public boolean getEnableState(EditorInfo info) {
	
		// Enabled for a single selected frame, for selections that support z-order, or for graphs
		// that can be reordered.
		boolean enableState = TrinityUtil.isOneFrameSelected(info.getVisualizationSpecification(), info.getSelection()) || 
			TrinityUtil.supportZOrder(info.getVisualizationSpecification(), info.getSelection()) ||
			allowGraphZOrder(info.getVisualizationSpecification(), info.getSelection());
		return enableState;
	}

	private void applyMinZOrder(VisualizationSpecification visSpec, StyleResolver sr) {
		AbstractSpecification spec = sr.getSpecForSelection();
		if (spec instanceof LabelSpecification) {
			spec = (AbstractSpecification) spec.getParent();
		}
		
		if ((Object) spec instanceof ZOrderedVisualSpecification) {
			double min = getMinimumZOrder(visSpec, spec);
			((ZOrderedVisualSpecification) (Object) spec).setZOrder(new Double(min));
		}
	}

	private double getMinimumZOrder(VisualizationSpecification visSpec,
			Specification spec) {
		Specification[] gspecs = visSpec.findDescendantsOfType(com.qualara.vis.specification.ZOrderedVisualSpecification.class);
		// Starting at -1 means the result is always at most -1, below any non-negative z-order.
		double min = -1;
		
		for (int i = 0; i < gspecs.length; i++) {
			Specification s = gspecs[i];
			Double zorder = ((ZOrderedVisualSpecification)s).getZOrder();
			if (zorder == null) {
				continue;
			}
			
			// Each z-order at or below the running minimum lowers it; a value held by another spec
			// is stepped down by 1 more. With z-orders 0, -3 and -2 on other specs the result is
			// -4, one below the lowest.
			if (zorder.doubleValue() <= min) {
				min = zorder.doubleValue();
				if (s != spec) {
					min--;
				}
			}
		}
		
		return min;
	}

}
