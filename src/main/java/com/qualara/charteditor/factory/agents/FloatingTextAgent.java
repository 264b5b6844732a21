package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * An FloatingTextAgent defines the routines of creating text boxes.
 */
public class FloatingTextAgent extends AgentWorker implements Constants {
	/**
	 * Horizontal step, in percent of the chart, by which each new text box moves right from the
	 * lowest existing one.
	 */
	private static final float SHIFT_IN_PERCENT = 3.0f;
	
	/**
	 * Default box in percent: x 12, y 5, width 76 and height 5, so it spans from 12% to 88% across
	 * and from 5% to 10% down.
	 */
	public static final Rectangle2D
    TEXTBOX_FRAME_DEFAULT_RECT = new Rectangle2D.Double(12,5, 76,5);
	
	private ChartEditorAction cachedAction = null;
	private ChartEditorAction m_cachedActionEx = null;

	/**
	 * Constructor.
	 * 
	 * @param aFactory
	 *            Factory instance that is using this agent.
	 */
	public FloatingTextAgent(IFactory aFactory) {
		super(aFactory);
	}

	/**
	 * Create an editable text box.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#create(Object)
	 */
	@Override
	public Object create(Object anEventState) throws Exception {
		EventState state = (EventState) anEventState;
		MenuItemEvent evtAction = (MenuItemEvent) state.getEvent();
		if (evtAction instanceof MenuItemEvent) {
			EditorInfo info = state.getInfo();
			int id = evtAction.getID();
			String command = evtAction.getActionCommand();
			if (id == 32744 || command.equals("FloatingText")) {
				// The undo snapshot is taken before the spec changes, so a single undo removes the
				// new text box.
				info.getUndoManager().addSpecUndo();

				VisualizationSpecification visualSpec = info
						.getVisualizationSpecification();
				
				LabelFrameSpecification labelFrameSpec = createNewTextboxFrame(
						visualSpec, getNewTextboxFrameRect(visualSpec));
				
				FrameSpecification outerFrame = FrameUtil
						.getOuterFrame(visualSpec);
				outerFrame.addFrame(labelFrameSpec);
				
				// The frame is registered under "textbox" so that getBottomTextboxFrame can find
				// it when the next box is placed.
				ExtensionResolver.putInExtension(visualSpec, "textbox",
						labelFrameSpec.getId(), true);

				IPaletteManager palMgr = info.getPaletteMgr();
				palMgr.showPaletteWin();
				
				// begin auto-editing
				final String labelSpecId = labelFrameSpec.getLabelChild()
						.getId();
				ItemInfo itemInfo = null;
				try {
					// If the new label cannot be looked up, the method returns at once; the frame
					// has already been added and the chart has not been marked dirty.
					itemInfo = ItemPickHelper.getInstance().getItemInfoById(labelSpecId, null, info);
				} catch(Exception e) {
					CETracer.printStackTrace(e, MyEditor.debug);
					return null;
				}
				
				// focus frame, necessary for following editing
				info.getFrame().requestFocusInWindow();

				
				Dimension labelSize = (Dimension) itemInfo.get(ItemInfo.SIZE_KEY);
				Point labelPos = (Point) itemInfo.get(ItemInfo.POSITION_KEY);
				// The click point is the centre of the label, e.g. a label at (100,40) of size
				// 80x20 gives (140,50).
				if (labelPos != null && labelSize != null) {
					Point editPos = new Point(labelPos.x + labelSize.width / 2, labelPos.y
							+ labelSize.height / 2);
				
					final SelectItemAtPointEvent evt = new SelectItemAtPointEvent(
							editPos, false, false, false);
				
					info.getEventScheduler().actionPerformed(evt);
					
					// after the model change, the selection by mouse
					// rearrange again 
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							info.getEventScheduler().actionPerformed(evt);
						}
					});
				}

				info.setChartDirt(true);
				info.setRenderNeeded(true);
				
				// Reselect item in PaletteManager
				info.getPaletteMgr().regenerateSelectionHighlights();

				// Scroll the view back to its origin.
				info.getEditor().getScrollPane().getViewport().setViewPosition(new Point(0,0));
				
			}

		}

		return null;
	}

	/**
	 * Retrieve the required event specification class for this agent.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#getSpec()
	 */
	@Override
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	/**
	 * Retrieve the action id for this agent.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#getActionId()
	 */
	@Override
	protected String getActionId() {
		return "FloatingText";
	}

	/**
	 * Retrieve the action for this agent. The creation of the action is cached
	 * in the agent for faster subsequent access by its consumer.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#getAction(String,
	 *      EditorInfo)
	 */
	@Override
	public Action getAction(String actionName, EditorInfo context) {

		if (actionName.equals(getActionId())) {
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(context, getActionId(),
						32744);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		}
		return null;
	}

	/**
	 * Retrieve the action for this agent, configured with the given command
	 * string.
	 * 
	 * @param actionName
	 *            a string, the action's name
	 * @param context
	 *            EditorInfo, the context
	 * @param strCommand
	 *            a string, the command string
	 * @return an Action
	 */
	@Override
	public Action getActionEx(String actionName, EditorInfo context,
			String strCommand) {

		if (actionName.equals(getActionId())) {
			if (m_cachedActionEx == null) {
				m_cachedActionEx = new ChartEditorAction(context, getActionId(),
						32744);
				m_cachedActionEx.configureActionEx(true, strCommand);
			}
			return m_cachedActionEx;
		}

		return null;
	}

	/**
	 * Update the enable state of the action for this agent.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#updateEnableState(EditorInfo)
	 */
	@Override
	public void updateEnableState(EditorInfo context) {
		boolean doIt = isInSpecialMode(this);
		doIt = doIt || (context.getTextEditor() != null)
				|| !getEnableState(context);

		// Only the plain cached action is updated here; the Ex action keeps its enabled state.
		if (cachedAction != null) {
			cachedAction.setEnabled(!doIt);
		}
	}

	/**
	 * Get the enable state for this agent.
	 * 
	 * @see com.qualara.charteditor.factory.AgentWorker#getEnableState(EditorInfo)
	 */
	@Override
	public boolean getEnableState(EditorInfo context) {
		
		return !isChartInDiagonalSelected(context);
	}

	/**
	 * Return a proper floating textbox frame rectangle.
	 * 
	 * 
	 * @param visualSpec
	 *            VisualizationSpecification
	 * @return a Rectangle2D value.
	 */
	private Rectangle2D getNewTextboxFrameRect(
			VisualizationSpecification visualSpec) {
		Rectangle2D rect = null;
		
		FrameSpecification lastFrameSpec = null;
		
		lastFrameSpec = (LabelFrameSpecification) getBottomTextboxFrame(visualSpec);
		
		if (lastFrameSpec != null) {
			LocationSpecification bottomLocSpec = FrameUtil.getLocationByPart(
					lastFrameSpec, LocationPartType.BOTTOM);
			
			LocationSpecification leftLocSpec = FrameUtil.getLocationByPart(
					lastFrameSpec, LocationPartType.LEFT);
			
			LocationSpecification rightLocSpec = FrameUtil.getLocationByPart(
					lastFrameSpec, LocationPartType.RIGHT);
			
			LocationSpecification topLocSpec = FrameUtil.getLocationByPart(
					lastFrameSpec, LocationPartType.TOP);
			
			Length bottomLength = bottomLocSpec.getFixedValue();
			Length leftLength = leftLocSpec.getFixedValue();
			Length rightLength = rightLocSpec.getFixedValue();
			Length topLength = topLocSpec.getFixedValue();
			
			float bottomFloat = bottomLength.getValue();
			float leftFloat = leftLength.getValue();
			float rightFloat = rightLength.getValue();
			float topFloat = topLength.getValue();
			
			float width = rightFloat - leftFloat;
			float height = bottomFloat - topFloat;
			
			float x = leftFloat;
			float y = topFloat;
			
			// The new box goes below the lowest one and 3% to the right. When only one of the two
			// fits inside 100%, just that shift is made, and when neither fits the box is placed
			// on top of the old one.
			if (rightFloat + SHIFT_IN_PERCENT <= 100 
				&& bottomFloat + height <= 100) {
				y = bottomFloat;
				x = leftFloat + SHIFT_IN_PERCENT;
			} else if (rightFloat + SHIFT_IN_PERCENT > 100 
				&& bottomFloat + height <= 100) {
				y = bottomFloat;
			} else if (rightFloat + SHIFT_IN_PERCENT <= 100 
				&& bottomFloat + height > 100) {
				x = leftFloat + SHIFT_IN_PERCENT;
			}
			
			rect = new Rectangle2D.Double(x,y,width,height);
		} else {
			rect = FloatingTextAgent.TEXTBOX_FRAME_DEFAULT_RECT;
		}
		
		return rect;
	}

	/**
	 * Find the bottommost text box frame, if any.
	 * 
	 * 
	 * @param visualSpec
	 *            VisualizationSpecification
	 * @return a FrameSpecification value.
	 */
	private FrameSpecification getBottomTextboxFrame(
			VisualizationSpecification visualSpec) {
		
		FrameSpecification lastFrameSpec = null;
		
		class BottomFrameHelper {
			double maxTop = 0;
			int index = -1;
		}
		BottomFrameHelper bfh = new BottomFrameHelper();
		
		LinkedList textboxSpecList = ExtensionResolver.findTheSpecs(
				visualSpec, "textbox");
		
		for(int i = 0; textboxSpecList != null && i < textboxSpecList.size(); i++) {
			LocationSpecification frameLocSpec 
				= FrameUtil.getLocationByPart((FrameSpecification)textboxSpecList.get(i), LocationPartType.TOP);
			if (frameLocSpec == null || frameLocSpec.getFixedValue() == null) {
				continue;
			}
			float topFloat = frameLocSpec.getFixedValue().getValue();
			// The first entry is always taken as the starting maximum, even when a later frame has
			// a larger top; if entry 0 has no fixed top, it sets no starting value and later
			// frames are compared with 0.
			if(i == 0) {
				bfh.maxTop = topFloat;
				bfh.index = i;
				
				continue;
			}
			
			// A strict comparison keeps the earliest frame when two tops are equal.
			if (topFloat > bfh.maxTop) {
				bfh.maxTop = topFloat;
				bfh.index = i;
			}
		}

		// When no frame has a fixed top, null is returned and the default rectangle is used.
		if (bfh.index >= 0) {
			lastFrameSpec = (FrameSpecification)textboxSpecList.get(bfh.index);
		}
		
		return lastFrameSpec;
	}

	
	/**
	 * Create a new floating textbox frame in the visualization specification
	 * that is backing the chart in the given context. A label specification is
	 * added to the new floating frame spec.
	 * 
	 * @param visualSpec -
	 *            visualization specification
	 * @param rect -
	 *            the frame rectangle, in percent
	 * @return LabelFrameSpecification - the generated label frame
	 */
	public static LabelFrameSpecification createNewTextboxFrame(
			VisualizationSpecification visualSpec,
			Rectangle2D rect) {
		
		// Create label specification.
		LabelFrameSpecification labelFrameSpec = new LabelFrameSpecification();
		
		// Edges are written as percent strings from the rectangle, e.g. the default gives left
		// 12%, top 5%, right 88% and bottom 10%.
		FrameUtil.addFixedLocation(labelFrameSpec, LocationPartType.LEFT, rect.getX() + "%");
		FrameUtil.addFixedLocation(labelFrameSpec, LocationPartType.TOP, rect.getY() + "%");
		FrameUtil.addFixedLocation(labelFrameSpec, LocationPartType.RIGHT, rect.getMaxX() + "%");
		FrameUtil.addFixedLocation(labelFrameSpec, LocationPartType.BOTTOM, rect.getMaxY() + "%");
		
		
		StyleSpecification frameStyleSpec = new StyleSpecification();
		// Both colours are fully transparent ARGB 0, so the frame draws no fill or border.
		frameStyleSpec.setColor(new Color(0, true)); // transparency
		frameStyleSpec.setSecondaryColor(new Color(0, true));
		TrinityUtil.setStyleForSpecification(visualSpec, labelFrameSpec,
				frameStyleSpec, "");
		
		String value = UILocale.getLabel("TextboxInitialValue");
		LabelSpecification labelSpec = new LabelSpecification(value);
		
		StyleSpecification labelStyleSpec = new StyleSpecification();
		Length length = new Length("11pt");
		labelStyleSpec.setFontSize(length);
		TrinityUtil.setStyleForSpecification(visualSpec, labelSpec,
				labelStyleSpec, "");
		labelFrameSpec.setLabelChild(labelSpec);
		return labelFrameSpec;
	}
	
}
