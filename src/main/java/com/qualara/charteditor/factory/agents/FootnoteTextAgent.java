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
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * <code>FootnoteTextAgent</code> is the Agent worker for creating footnote text.
 * It creates the text based on:
 *
 * <ol>
 * <li>Creating the "footnote" LabelFrameSpec.</li>
 * <li>Stylize it.</li>
 * <li>Add it to the VisualizationSpecification, AND the extension map.</li>
 * <li>Attach the bottom of the <code>$GRAPH</code> (or of the lowest footnote) and of the
 * lowest legend to the new footnote frame.</li>
 * <li>Show the palette and select the new footnote.</li>
 * </ol>
 */
public class FootnoteTextAgent extends AgentWorker implements Constants {

	/**
	 * Created on the first getAction call for the matching id and then reused, so later calls
	 * return the same enabled state.
	 */
	private ChartEditorAction cachedAction = null;
	private ChartEditorAction m_cachedActionEx = null;

	/**
	 * The 20 pixels are used twice: once to grow the outer frame and once as the footnote frame's
	 * fixed height, so both must stay equal.
	 */
	private final static int FOOTNOTE_HEIGHT = 20;
	private final static int FOOTNOTE_FRAME_HEIGHT = FOOTNOTE_HEIGHT;
	/**
	 * Percentages of the chart; a bottom of 97.9% places the footnote just above the lower edge,
	 * between 2% and 98% across.
	 */
	private final static String TITLE_BOTTOM_VALUE = "97.9%";
	private final static String TITLE_LEFT_VALUE = "2%";
	private final static String TITLE_RIGHT_VALUE = "98%";

	/**
	 * Constructor
	 */
	public FootnoteTextAgent(IFactory pFactory) {
		super(pFactory);
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.factory.IAgent#create(java.lang.Object)
	 */
	public Object create(Object pEvent) throws Exception {

		LabelSpecification labelSpec = null;
		EventState stateObj = (EventState) pEvent;
		ActionEvent event = stateObj.getEvent();
		if (event instanceof MenuItemEvent) {
			final MenuItemEvent menuEvent = (MenuItemEvent) event;
			final EditorInfo info = stateObj.getInfo();
			int id = menuEvent.getID();
			String actionCmd = menuEvent.getActionCommand();
			// Either the numeric menu id or the command string triggers the action; 32724 is the
			// same id passed to ChartEditorAction in getAction.
			if (id == 32724 || actionCmd.equals("FootnoteText")) {
				VisualizationSpecification visualSpec = info.getVisualizationSpecification();
				// The undo snapshot is taken before the outer frame grows and before the spec
				// changes, so one undo reverts both.
				info.getUndoManager().addSpecUndo();
				// Expand the "outer frame" to give room for footnote.
				FrameUtil.heightenOuterFrame(info, FOOTNOTE_FRAME_HEIGHT);
				// Create and decorate the label for the footnote.
				LabelFrameSpecification frame = createFootnoteFrame(visualSpec, UILocale.getLabel("FootnoteInitialValue"), info);
				labelSpec = frame.getLabelChild();
				// Show the palette
				info.getPaletteMgr().showPaletteWin();
				// Get the position and size of the newly drawn label.
				String id2 = labelSpec.getId();
				ItemInfo infoFull = null;
				try {
					ItemPickHelper helper = ItemPickHelper.getInstance();
					// The label must already be in the spec and in the extension map for the
					// lookup by id to find it.
					infoFull = helper.getItemInfoById(id2, null, info);
				} catch (Exception e1) {
					CETracer.printStackTrace(e1, MyEditor.debug);
					// Returns before focus, selection, dirty flag and render, even though the
					// frame has already been added to the spec.
					return null;
				}
				// Put the focus in the Editor's frame, and select the Footnote
				info.getFrame().requestFocus();
				// Select the footnote at the centre of its bounds.
				Dimension size = (Dimension) infoFull.get(ItemInfo.SIZE_KEY);
				Point corner = (Point) infoFull.get(ItemInfo.POSITION_KEY);
				if (corner != null && size != null) {
					// Moves the top-left corner to the centre: for a corner of (10, 300) and a
					// size of 200 by 20, the pick point is (110, 310).
					corner = new Point(corner.x + size.width / 2, corner.y + size.height / 2);
					final SelectItemAtPointEvent sipEvt = new SelectItemAtPointEvent(corner, false, false, false);
					// Select it now, and once more after pending events are processed.
					info.getEventScheduler().actionPerformed(sipEvt);
					// The second selection runs after the events already queued, so a pick made
					// before layout settles is repeated once it has.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							info.getEventScheduler().actionPerformed(sipEvt);
						}
					});
				}
				// Mark the chart as modified.
				info.setChartDirt(true);
				// Render the chart the footnote was added to.
				info.setRenderNeeded(true);
				// Refresh the selection handles around the new footnote.
				info.getPaletteMgr().regenerateSelectionHighlights();
				// Scroll the view to the bottom of the chart.
				info.getEditor().getScrollPane().getViewport().setViewPosition(new Point(0, info.getEditor().getFrameHeight()));
			}
		}
		return null;
	}

	/**
	 * Finds the footnote frame whose fixed bottom location is the lowest,
	 * considering only values greater than 50.
	 *
	 * @param spec The <code>VisualizationSpecification</code> for the chart.
	 *
	 * @return The bottom-most footnote <code>FrameSpecification</code>, or
	 * <code>null</code> if there is none.
	 */
	public static FrameSpecification getBottomMostFootnoteFrame(VisualizationSpecification spec) {
		// The bottom-most footnote frame is the one that wins here.
		FrameSpecification chosenFrameSpec = null;
		LocationSpecification location = null;
		// Only bottoms below this value are taken into account.
		int theY = 50;
		// Find ALL the footnote frames and see if any even matter.
		LinkedList foots = ExtensionResolver.findTheSpecs(spec, "footnote");
		// A null list is treated as empty, which returns null.
		for (int i = 0; foots != null && i < foots.size(); i++) {
			FrameSpecification frameSpec = (FrameSpecification) foots.get(i);
			location = FrameUtil.getLocationByPart(frameSpec, LocationPartType.BOTTOM);
			if (location != null) {
				Length valueFixed = location.getFixedValue();
				if (valueFixed != null) {
					// The fixed length is cut to an int, so 97.9 compares as 97; on equal values
					// the first frame found wins.
					int valueY = (int) (valueFixed.getValue());
					if (valueY > theY) {
						theY = valueY;
						chosenFrameSpec = frameSpec;
					}
				}
			}
		}
		return chosenFrameSpec;
	}

	/**
	 * Finds the legend whose fixed bottom location is the lowest,
	 * considering only values greater than 50.
	 *
	 * @param spec The <code>VisualizationSpecification</code> for the
	 * chart.
	 * @return The bottom-most legend <code>FrameSpecification</code>, or
	 * <code>null</code> if there is none.
	 */
	public static FrameSpecification getBottomMostLegendFrame(VisualizationSpecification spec) {
		// Only bottoms below this value are taken into account.
		int theY = 50;
		FrameSpecification chosenLegendFrame = null;
		LegendSpecification[] legendSpecs = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
		for (int i = 0; i < legendSpecs.length; ++i) {
			LegendSpecification legendSpec = legendSpecs[i];
			LocationSpecification nextLocation = FrameUtil.getLocationByPart(legendSpec, LocationPartType.BOTTOM);
			if (nextLocation != null) {
				Length valueFixed = nextLocation.getFixedValue();
				if (valueFixed != null) {
					int valueY = (int) (valueFixed.getValue());
					if (valueY > theY) {
						theY = valueY;
						// The legend itself is returned as the frame to move, so its own bottom
						// location is what gets reattached.
						chosenLegendFrame = legendSpec;
					}
				}
			}
		}
		return chosenLegendFrame;
	}

	/**
	 * Creates the footnote frame and its label.
	 *
	 * @param vizSpec The <code>VisualizationSpecification</code> to add the
	 * footnote frame to.
	 * @param label The "raw" text of the footnote.
	 *
	 * @return The <code>LabelFrameSpecification</code> to add to the VisualizationSpecification.
	 */
	private LabelFrameSpecification createFootnoteFrame(VisualizationSpecification vizSpec, String label, EditorInfo info) {

		// Create the frame to wrap the footnote
		LabelFrameSpecification frame = new LabelFrameSpecification(label);
		// Position it at the bottom middle of the chart...
		LocationSpecification loc1 = FrameUtil.createFixedLocationSpec(LocationPartType.HEIGHT, String.valueOf(FOOTNOTE_FRAME_HEIGHT) + "px");
		LocationSpecification loc2 = FrameUtil.createFixedLocationSpec(LocationPartType.BOTTOM, TITLE_BOTTOM_VALUE);
		LocationSpecification loc3 = FrameUtil.createFixedLocationSpec(LocationPartType.LEFT, TITLE_LEFT_VALUE);
		LocationSpecification loc4 = FrameUtil.createFixedLocationSpec(LocationPartType.RIGHT, TITLE_RIGHT_VALUE);
		frame.addLocation(loc1);
		frame.addLocation(loc2);
		frame.addLocation(loc3);
		frame.addLocation(loc4);
		// Style the frame.
		if (frame.getStyle() == null) {
			FrameStyle frameStyle = new StyleSpecification();
			// Both colours are transparent (alpha 0), so the footnote frame has no visible fill or
			// border.
			frameStyle.setColor(new Color(0, true));
			frameStyle.setSecondaryColor(new Color(0, true));
			TrinityUtil.setStyleForSpecification(vizSpec, frame, (StyleSpecification) frameStyle, "");
		}
		// Style the label in the frame.
		LabelSpecification labelSpec = frame.getLabelChild();
		StyleSpecification labelStyle = (StyleSpecification) labelSpec.getStyle();
		if (labelStyle == null) {
			labelStyle = new StyleSpecification();
			labelStyle.setFontSize(new Length("10pt"));
			labelStyle.setSecondaryColor(new Color(0, true));
			TrinityUtil.setStyleForSpecification(vizSpec, labelSpec, labelStyle, "");
		}
		// Only when this flag is set are the graph and legend bottoms reattached; otherwise the
		// new frame just sits at its fixed location.
		if (WhiteSpaceManager.sChartResize) {
			// Attach the bottom of the lowest footnote, or else of the $GRAPH,
			// to the new footnote frame.
			FrameSpecification topGraphFrameSpec = getBottomMostFootnoteFrame(vizSpec);
			LocationSpecification foundLocationSpec = null;
			if (topGraphFrameSpec == null) {
				// If NO Footnotes found, then simply destroy the current LocationSpec(s)
				GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(info);
				// Remove any current location from the $GRAPH.
				foundLocationSpec = FrameUtil.getLocationByPart(graphSpec, LocationPartType.BOTTOM);
				if (foundLocationSpec != null) {
					// A graph keeps only one bottom location: the old one is removed before the
					// new one is added.
					foundLocationSpec.getParent().remove(foundLocationSpec);
				}
				// Add THIS locationspec to the $GRAPH
				foundLocationSpec = new LocationSpecification(LocationPartType.BOTTOM);
				graphSpec.addLocation(foundLocationSpec);
			} else {
				// Use the bottom location of the lowest existing footnote
				foundLocationSpec = FrameUtil.getLocationByPart(topGraphFrameSpec, LocationPartType.BOTTOM);
			}
			// Assumes the lowest footnote has a bottom location; getBottomMostFootnoteFrame only
			// returns frames whose bottom was found.
			foundLocationSpec.setAttachedTo(frame);
			// Now determine what's the bottom most legend, as we have to disturb that to be moved up as well
			topGraphFrameSpec = getBottomMostLegendFrame(vizSpec);
			if (topGraphFrameSpec != null) {
				// Attach the legend's bottom to the new footnote frame
				LocationSpecification foundNewLocationSpecForLegend = FrameUtil.getLocationByPart(topGraphFrameSpec, LocationPartType.BOTTOM);
				// The legend was chosen only because its bottom location exists, so this lookup
				// returns that same location.
				foundNewLocationSpecForLegend.setAttachedTo(frame);
			}
		}
		vizSpec.addFrame(frame);

		// Add the frame to the extension map, and we are done!
		ExtensionResolver.putSpecInExtension(vizSpec, frame, "footnote", true);
		return frame;
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.factory.AgentWorker#getActionId()
	 */
	protected String getActionId() {
		return "FootnoteText";
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.factory.AgentWorker#getAction(java.lang.String,
	 * com.qualara.charteditor.EditorInfo)
	 */
	public Action getAction(String pActionID, EditorInfo pInfo) {
		if (pActionID.equals(getActionId())) {
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(pInfo, getActionId(), 32724);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		} else {
			return null;
		}
	}

	/**
	 * Gets the action object for MyEditor
	 * @param pActionID
	 * @param pInfo
	 * @param pExFlag
	 * @return
	 */
	public Action getActionEx(String pActionID, EditorInfo pInfo, String pExFlag) {
		if (pActionID.equals(getActionId())) {
			if (m_cachedActionEx == null) {
				m_cachedActionEx = new ChartEditorAction(pInfo, getActionId(), 32724);
				m_cachedActionEx.configureActionEx(true, pExFlag);
			}
			return m_cachedActionEx;
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.factory.AgentWorker#updateEnableState(com.qualara.charteditor.EditorInfo)
	 */
	public void updateEnableState(EditorInfo pInfo) {
		// Only the plain action is updated; m_cachedActionEx keeps whatever enabled state it was
		// created with.
		boolean enable = !isInSpecialMode(this) && (pInfo.getTextEditor() == null) && getEnableState(pInfo);
		if (cachedAction != null) {
			cachedAction.setEnabled(enable);
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.factory.AgentWorker#getEnableState(com.qualara.charteditor.EditorInfo)
	 */
	public boolean getEnableState(EditorInfo pInfo) {
		// Footnotes are disabled when isChartInDiagonalSelected reports true for this editor.
		return !isChartInDiagonalSelected(pInfo);
	}

	/**
	 * Returns the event class this agent handles.
	 * @see com.qualara.charteditor.factory.AgentWorker#getSpec()
	 */
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
}
