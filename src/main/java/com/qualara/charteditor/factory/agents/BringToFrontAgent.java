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
 * Handles the bring-to-front menu event by moving the selected elements to the top of the z-order.
 * 
 */
public class BringToFrontAgent extends AgentWorker implements Constants
{
	// action shared by getAction and updateEnableState
	private ChartEditorAction	cachedAction	= null;


	public BringToFrontAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}


	protected String getActionId()
	{
		return "BringToFront"; //$NON-NLS-1$
	}


	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId()))
		{
			if (cachedAction == null)
			{
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32741);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}


	public Object create(Object e) throws Exception
	{
		Object obj = null;
		EventState es = (EventState) e;
		MenuItemEvent myevent = (MenuItemEvent) es.getEvent();

		if (myevent instanceof MenuItemEvent)
		{
			EditorInfo myinfo = es.getInfo();
			int id = myevent.getID();
			String myCommand = myevent.getActionCommand();
			if ((id == 32741) || (myCommand.equals("BringToFront"))) //$NON-NLS-1$
			{
				bringToFront(myinfo);
				myinfo.getPaletteMgr().showPaletteWin();
			}
		}
		return null;
	}


	/**
	 * moves the selected elements to the top of the z-order
	 * 
	 * @param myinfo the instance information object
	 */
	private void bringToFront(EditorInfo myinfo)
	{
		VisualizationSpecification vs = myinfo.getVisualizationSpecification();
		ISelection sel = myinfo.getSelection();

		// Records the undo state once, before any spec is changed, so the whole bring-to-front can
		// be undone as one step.
		myinfo.getUndoManager().addSpecUndo();

		// rebuild the z-order for the selected items
		for (Enumeration e = sel.elements(); e.hasMoreElements();)
		{
			ISelectedItem selectedItem = (ISelectedItem) e.nextElement();
			if (selectedItem != null)
			{
				Specification spec = vs.getSpecification(selectedItem.getName());
				// Legend targets are skipped and left where they are in the z-order.
				if (spec instanceof LegendTargetSpecification)
				{
					// not supported
					continue;
				}

				StyleResolver sr = new StyleResolver(vs, selectedItem);
				// A selected label is moved by its parent, so the label and its owner stay
				// together.
				if (spec instanceof LabelSpecification)
				{
					spec = spec.getParent();
				}

				// if the selection is a frame, put it in front of other frames
				if (spec instanceof FrameSpecification)
				{
					FrameSpecification frame = (FrameSpecification) spec;
					// When the parent is not a ContainerFrameSpecification, the frame is left
					// unchanged.
					Specification container = frame.getParent(); // frame should always be contained in another frame, but if it is not
																	// we cannot work with it
					if (container instanceof ContainerFrameSpecification)
					{
						// The siblings are all removed and re-added, so the selected frame is
						// added last and ends up in front of the others. The relative order of the
						// other frames is kept.
						ContainerFrameSpecification containerSpec = (ContainerFrameSpecification) container;
						FrameSpecification[] siblings = containerSpec.getFrameSpecifications();
						for (int i = 0; i < siblings.length; i++)
						{
							containerSpec.remove(siblings[i]);
						}

						for (int i = 0; i < siblings.length; i++)
						{
							if (frame != siblings[i])
							{
								containerSpec.addFrame(siblings[i]);
							}
						}
						containerSpec.addFrame(frame);
					}
				}
				else
				// the selection is not a frame, put it ahead of all other elements
				{
					applyMaxZOrder(vs, sr);
				}
			}
		}

		// Graph reordering runs after the per-item loop and only when allowGraphZOrder accepts the
		// selection. It moves a graph whose coordinates are selected.
		if (allowGraphZOrder(vs, sel))
		{
			GraphSpecification[] gSiblings = (GraphSpecification[]) vs.findDescendantsOfType(GraphSpecification.class);
			ISelection selection = myinfo.getSelection();
			for (Enumeration e = selection.elements(); e.hasMoreElements();)
			{
				ISelectedItem iSele = (ISelectedItem) e.nextElement();
				if (iSele != null)
				{
					Specification selectedSpec = vs.getSpecification(iSele.getName());

					if ((selectedSpec instanceof CoordinatesSpecification) && (selectedSpec.getParent() instanceof GraphSpecification))
					{
						GraphSpecification graphSpec = (GraphSpecification) selectedSpec.getParent();

						// already the last graph, nothing to move
						if (graphSpec == gSiblings[gSiblings.length - 1])
						{
							break;
						}

						if (graphSpec.getParent() instanceof VisualizationSpecification)
						{
							VisualizationSpecification parentSpec = (VisualizationSpecification) graphSpec.getParent();
							GraphSpecification[] siblings = TrinityUtil.getGraphsIn(vs.findDescendantsOfType(GraphSpecification.class), parentSpec);
							for (int couSiblings = 0; couSiblings < siblings.length; couSiblings++)
							{
								parentSpec.remove(siblings[couSiblings]);
							}

							// re-add the graphs, adding the selected one last so it ends up in front
							boolean yetInserted = false;
							for (int couSiblings = 0; couSiblings < siblings.length; couSiblings++)
							{
								if (siblings[couSiblings] == graphSpec)
								{
									yetInserted = true;
								}
								else
								{
									parentSpec.addFrame(siblings[couSiblings]);
								}
							}
							if (yetInserted)
							{
								parentSpec.addFrame(graphSpec);
							}
						}

						else if (graphSpec.getParent() instanceof ContainerFrameSpecification)
						{
							ContainerFrameSpecification cfs = (ContainerFrameSpecification) graphSpec.getParent();
							GraphSpecification[] siblings = TrinityUtil.getGraphsIn(vs.findDescendantsOfType(GraphSpecification.class), cfs);
							for (int couSiblings = 0; couSiblings < siblings.length; couSiblings++)
							{
								cfs.remove(siblings[couSiblings]);
							}

							boolean yetInserted = false;
							for (int couSiblings = 0; couSiblings < siblings.length; couSiblings++)
							{
								if (siblings[couSiblings] == graphSpec)
								{
									yetInserted = true;
								}
								else
								{
									cfs.addFrame(siblings[couSiblings]);
								}
							}
							if (yetInserted)
							{
								cfs.addFrame(graphSpec);
							}
						}

					}
				}
			}
		}

		// Marks the chart as changed even when nothing was moved, for example when every selected
		// item was a legend target.
		myinfo.setChartDirt(true);
	}


	public void updateEnableState(EditorInfo myinfo)
	{
		// Disabled in special mode or while a text editor is open. Otherwise the state comes from
		// getEnableState.
		boolean specialMode = isInSpecialMode(this);
		boolean banTextEditor = (myinfo.getTextEditor() != null);
		boolean newState = false;

		if (!specialMode && !banTextEditor)
		{
			newState = getEnableState(myinfo);
		}

		if (cachedAction != null)
		{
			cachedAction.setEnabled(newState);
		}
	}


	public boolean getEnableState(EditorInfo myinfo)
	{
		// Enabled if any one of three tests passes: a single frame is selected, the selection
		// supports z-order, or graph z-order is allowed.
		boolean newState = TrinityUtil.isOneFrameSelected(myinfo.getVisualizationSpecification(), myinfo.getSelection());
		newState = newState || TrinityUtil.supportZOrder(myinfo.getVisualizationSpecification(), myinfo.getSelection());
		newState = newState || allowGraphZOrder(myinfo.getVisualizationSpecification(), myinfo.getSelection());
		return newState;
	}


	/**
	 * used to force z-order for a single selected item<br>
	 * the item is set to a z order that is one greater than the currently highest value
	 * 
	 * @param vs the visualization specification controlling it all
	 * @param sr the style resolver to be used to find the last selected specification
	 */
	private void applyMaxZOrder(VisualizationSpecification vs, StyleResolver sr)
	{
		AbstractSpecification spec = sr.getSpecForSelection();
		if (spec instanceof LabelSpecification)
		{
			spec = (AbstractSpecification) spec.getParent();
		}

		if (spec instanceof ZOrderedVisualSpecification)
		{
			double max = getMaximumZOrder(vs, spec);
			((ZOrderedVisualSpecification) spec).setZOrder(new Double(max));
		}
	}


	/**
	 * gets the maximum z order for any object involved in the visualization, increased by one unless the maximum belongs
	 * to the given spec
	 * 
	 * @param vs the ViS visualization specification
	 * @param unless a specification that, if it is the maximum, is then not increased in z order
	 * @return the maximum z-order of any ZOrdered item in the visualization, at least 1.0
	 */
	private double getMaximumZOrder(VisualizationSpecification vs, Specification unless)
	{
		Specification[] specs = vs.findDescendantsOfType(ZOrderedVisualSpecification.class);
		double max = 1.0;

		for (int couSiblings = 0; couSiblings < specs.length; couSiblings++)
		{
			Specification aSpec = specs[couSiblings];
			Double zOrderVal = ((ZOrderedVisualSpecification) aSpec).getZOrder();
			if (zOrderVal != null)
			{
				// Ties count, so an equal value held by another spec still raises the result above
				// it.
				if (zOrderVal >= max)
				{
					max = (double) zOrderVal;
					if (aSpec != unless)
					{
						max++;
					}
				}
			}
		}
		return max;
	}
}
