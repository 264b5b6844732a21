/*
 * Moves the selected chart items one step per arrow-key `MoveItemEvent`. Plain frames are shifted
 * by one pixel, kept inside the editor frame, and their pixel edges are written back to the
 * specification as percentage locations. Point-guide labels and line guides that are not origin
 * lines have their data value stepped instead, numerically by 1% of the axis range or to the
 * neighbouring category. The event mode sets the order of work: mode 0 marks items as moving,
 * later modes commit changes to the specification, and mode 3 also marks the chart dirty and
 * repaints. `getMinMaxValue` fills the `mCatList` field, which `moveDataValue` then reads and
 * clears.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MoveItemEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.MinMaxVal;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class NudgeItemAgent
    extends BaseMoveAgent {
    /**
     * The category list of the last categorical axis measured; it is set by `getMinMaxValue` and
     * set back to null by `moveDataValue` once a categorical step has been tried.
     */
    protected Vector mCatList = null;

    public NudgeItemAgent(IFactory creator) {
        super(creator);
    }

    @Override
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName(
            "com.qualara.charteditor.events.MoveItemEvent");
    }

    @Override
    public Object create(Object data) throws Exception {
        Object text = null;
        EventState eventState = (EventState) data;

        ActionEvent event = eventState.getEvent();

        if (! (event instanceof MoveItemEvent)) {
            return text;
        }

        String userActionName = "";
        MoveItemEvent keyEvent = (MoveItemEvent) event;
        EditorInfo info = eventState.getInfo();
        if (keyEvent != null) {
            // An undo snapshot of the specification is taken for every move event, including mode
            // 0, before any item is touched.
            info.getUndoManager().addSpecUndo();
            VisualizationSpecification visSpec = info.getVisualizationSpecification();
            Graphics g = info.getImageComponent().getGraphics();

            ISelection selection = info.getSelection();
            Enumeration selectedItems = selection.elements();
            while (selectedItems.hasMoreElements()) {
                ISelectedItem selItem = (ISelectedItem) selectedItems.nextElement();
                if (selItem == null) {
                    continue;
                }
                String name = selItem.getName();
                Specification spec = visSpec.getSpecification(name);
                Specification parentSpec = null;
                if( spec != null ) {
                    parentSpec = spec.getParent();
                }
                String specType = spec != null ? spec.getIdType() : "";
                String parentSpecType = parentSpec != null ? parentSpec.getIdType() : "";

                boolean isFrame = spec instanceof FrameSpecification;
                // Only plain frames are moved by pixels; container frames are excluded.
                isFrame = isFrame && ! (spec instanceof ContainerFrameSpecification);

                boolean isGuide = false;
                boolean isPointGuideLabel = specType.equals("label")&& parentSpecType.equals("pointGuide");
                // Origin lines are excluded, so they fall through to the skip below.
                boolean isLineGuide = specType.equals("lineGuide")&& ! isOriginLine(visSpec, name);
                isGuide = isPointGuideLabel || isLineGuide;

                if ( (! isFrame) && (! isGuide)) {
                    continue;
                }

				Rectangle2D itemBounds = selItem.getBounds();
				boolean moved = false;
				// The bounds of the whole selection are used for the edge tests, so when one item
				// reaches the frame edge every selected item stops together.
				Rectangle2D selectionBounds = getSelectionBounds(
    	           								info.getSelection());
				info.setRenderNeeded(false);

				// mode 0 starts the move, mode 3 ends it
				if(keyEvent.getMode() == 0) {
				    selItem.setMoving(true) ;
				}
				else if(keyEvent.getMode() == 3)
				{
				    selItem.setMoving(false) ;
				}

				// The frame rectangle starts at (0,0) and has the editor's frame size, so
				// `getMinX`/`getMinY` are 0.
				Rectangle frameBounds = new Rectangle(info.getEditor().getFrameWidth(),
											          info.getEditor().getFrameHeight());
				// A point-guide label steps the value of its parent guide, since the value belongs
				// to the guide and not to the label.
				if (isGuide) {
				    Specification guideSpec = spec;
				    if (isPointGuideLabel) {
				        guideSpec = parentSpec;
				    }
				    // In mode 0 a guide is only marked as moving; its value is not changed.
				    if (keyEvent.getMode() != 0) {
					    boolean bChartUpdated = moveDataValue(info, guideSpec, itemBounds,
                                                              keyEvent.getID());
					    if (bChartUpdated) {
					        ItemPickHelper ihp = ItemPickHelper.getInstance();
					        // After the value changes, the item info is fetched again by name and
					        // the old bounds are cleared, so the highlight is rebuilt from the
					        // re-rendered guide.
					        ItemInfo itemInfo = ihp.getItemInfoById(selItem.getName(), null, info );

                            if (itemInfo != null) {
                                selItem.setItemInfo(itemInfo);
                                selItem.setBounds(null); //invalidate original bounds.
                            }
				            selItem.endDrag();
	    				    info.getHighlightItemsHolder().refreshSelectionBounds(info, selItem);
					    }
				    }
				    continue;
				}
				// Event IDs 0 to 3 are up, down, right and left. Each event moves one pixel, and
				// only while the selection stays clear of that edge. For example, with selection
				// bounds minY 0, an up event moves nothing.
				switch(keyEvent.getID()) {
					case 0: // up
						if(selectionBounds.getMinY() > frameBounds.getMinY())
						{
							itemBounds.setRect(itemBounds.getMinX(),itemBounds.getMinY() - 1,
											   itemBounds.getWidth(),itemBounds.getHeight());
							moved = true;

						}
						break;

					case 1: // down
						// The lower and right limits are the frame size minus one. For example, in
						// a 400-high frame a down move is allowed only while the selection's maxY
						// is below 399.
						if(selectionBounds.getMaxY() < frameBounds.getHeight() - 1)
						{
							itemBounds.setRect(itemBounds.getMinX(),itemBounds.getMinY() + 1,
											   itemBounds.getWidth(),itemBounds.getHeight());
							moved = true;
						}
						break;

					case 2: // right
						if(selectionBounds.getMaxX() < frameBounds.getWidth() - 1)
						{
							itemBounds.setRect(itemBounds.getMinX() + 1,itemBounds.getMinY(),
											   itemBounds.getWidth(),itemBounds.getHeight());
							moved = true;
						}
						break;

					case 3: // left
						if(selectionBounds.getMinX() > frameBounds.getMinX())
						{
							itemBounds.setRect(itemBounds.getMinX() - 1, itemBounds.getMinY(),
											   itemBounds.getWidth(),itemBounds.getHeight());
							moved = true;
						}
						break;
				}
				if( moved ) {
					selItem.setBounds(itemBounds);
					if (selItem instanceof VESelectedItem)
					    ( (VESelectedItem) selItem).provideFeedback(g);
				}

				// Any mode other than 0 writes the new bounds into the frame's location
				// specification and ends the drag.
				if (keyEvent.getMode() != 0) {
				    moveElement( selItem, spec, info.getImageComponent(), info, itemBounds, keyEvent.getID() ) ;
				    selItem.endDrag();
				    info.getHighlightItemsHolder().refreshSelectionBounds(info, selItem);
				}
			} //end while
			g.dispose();
        }

		// Dirtying and repainting happen once per event, after all items, and only when the move
		// ends.
		if( keyEvent.getMode() == 3) {
			info.setChartDirt(true);
			info.getImageComponent().repaint();
		}

        return userActionName;

    }

    protected boolean moveDataValue(EditorInfo info, Specification item,
        Rectangle2D itemBounds, int dir) {
        boolean bChartUpdated = false;

        AbstractSpecification item2 = (AbstractSpecification) item;

        TransposeCoordinateSpecification[] List =
            (TransposeCoordinateSpecification[]) info.
            getVisualizationSpecification().
            findDescendantsOfType(TransposeCoordinateSpecification.class);
        // The chart counts as transposed when any `TransposeCoordinateSpecification` exists under
        // the visualization.
        boolean isNormalScale = List.length == 0;
        // vertical moves change the y value, horizontal ones the x value (swapped when transposed)
        boolean isGuideValueChanged = ( (isNormalScale && (dir == 1
                                         || dir == 0)) ||
                                       (! isNormalScale &&  (dir == 3
                                        || dir == 2)));
        // Up (0) and right (2) increase the value; down and left decrease it.
        boolean inThense = (dir == 0
                            || dir == 2);
        int value = inThense ? 1 : -1;

        // `values[1]` holds the y value and `values[0]` the x value; `steps` picks the one to
        // change.
        int steps = isGuideValueChanged ? 1 : 0;
        String[] values = new String[3];

        getParameters(info, (GuideSpecification) item, values);

        // If the chosen value is missing, nothing changes and false is returned.
        if (values == null || values.length < 2
            || values[steps] == null) {
            return false;
        }
        boolean isUpdated = false;

        String role = isGuideValueChanged ? "y" : "x";

        AxisSpecification axisSpec = AxisUtil.getAxisSpecificationByRole(item2,
            role);
        if (axisSpec != null) {
            MinMaxVal minMaxVal = new MinMaxVal();
            // For a scalar axis the step is 1% of the axis range. For example, with min 0 and max
            // 200 the step is 2, so "50" moved up becomes 52.
            if (getMinMaxValue(info, axisSpec, minMaxVal)) {

                double diff = minMaxVal.getMax().minus(minMaxVal.getMin());
                double moveStep = diff * 0.01;
                double newVal = 0;
                try {
                    newVal = ( (Double) Double.valueOf(values[steps])).
                        doubleValue() + moveStep * value;
                    DataValue.NumericValue newDataValue = new DataValue.
                        NumericValue(new Double(newVal));
                    // The new value is kept only if it lies strictly between the axis min and max;
                    // otherwise the value stays as it was and false is returned.
                    if ( minMaxVal.getMin().lessThan(newDataValue) &&
                        newDataValue.lessThan(minMaxVal.
                        getMax())) {
                        values[steps] = newDataValue.format();
                        isUpdated = true;
                    }
                }
                catch (Exception e) {

                    CETracer.printStackTrace(e,MyEditor.debug);
                    return false;
                }
            }
            else { //categorical case
                String tmp = values[steps];
                if (tmp.length() == 0) {
                    tmp = values[steps];
                }
                // Categorical values wrap around. For example, with [A,B,C], moving up from C
                // gives index 3, which equals the size, so the value becomes A; moving down from A
                // gives -1, so it becomes C.
                int index = mCatList.indexOf(tmp);

                // A value that is not in the category list is left unchanged.
                if (index > -1) {
                    index += value;
                    if (index >= -1 && index <= mCatList.size()) {
                        if (index >= 0) {
                            if (index < mCatList.size()) {
                                values[steps] = (String) mCatList.get(index);
                                isUpdated = true;
                            }
                            else {
                                values[steps] = (String) mCatList.get(0);
                                isUpdated = true;
                            }
                        }
                        else {
                            values[steps] = (String) mCatList.get(mCatList.size()
                                - 1);
                            isUpdated = true;
                        }
                    }
                }
                mCatList = null;

            }

            if (isUpdated) { //data value is changed
                // Only a changed value is written back to the guide, and true is returned so that
                // the caller re-fetches the item info.
                putParameters(info, (GuideSpecification) item, values, true,
                              false);
                bChartUpdated = true;
            }
        }

        return bChartUpdated;
    }

    protected boolean getMinMaxValue(EditorInfo info,
                                     AxisSpecification axisS, MinMaxVal mmVal) {
        // Returns true for a scalar axis, whose numeric min and max go into `mmVal`. For a
        // categorical axis it returns false, stores the categories in `mCatList`, and sets the
        // category min and max to the first and last entries; the categorical branch of
        // `moveDataValue` relies on this side effect.
        boolean isScalar = AxisUtil.isScalarAxis(axisS);
        if (isScalar) {
            AxisUtil.scalarMinMax(info, axisS, mmVal);
        }
        else {
            String[] catValues = AxisUtil.getCategoricalValues(info, axisS);
            if (catValues != null) {
                this.mCatList = new Vector(Arrays.asList(catValues));
                if (this.mCatList.size() > 0) {
                    mmVal.setCatMin( (String) mCatList.get(0));
                    mmVal.setCatMax( (String) mCatList.get(mCatList.size() -
                        1));
                }
            }
        }
        return isScalar;
    }

    public void moveElement(ISelectedItem selItem, Specification spec,
                            ImageComponent imageComponent,
                            EditorInfo info,
                            Rectangle2D itemBounds, int dir) {
        if (! (spec instanceof FrameSpecification)) {
            return;
        }
        // Non-frame specifications are ignored, so guides never reach the location update.
        FrameSpecification fSpec = (FrameSpecification) spec;

        double horizontalChange = 0;
        double newLeftEdgePct = 0;
        double verticalChange = 0;
        double newTopEdgePct = 0;
        selItem.setBounds(itemBounds);

		Rectangle chartBounds = new Rectangle(info.getEditor().getFrameWidth(),
							                  info.getEditor().getFrameHeight());
		double mapWidth = chartBounds.getMaxX() - chartBounds.getMinX();
	    double mapHeight = chartBounds.getMaxY() - chartBounds.getMinY();

        double newLeftEdge = itemBounds.getMinX();
        // Each pixel edge is turned into a percentage of the frame size. For example, a left edge
        // at 200 in an 800-wide frame gives 25%. A zero frame width or height gives infinite or
        // NaN percentages, with no exception.
        double newLeftEdgePct2 = (newLeftEdge / mapWidth) * 100.0;

        double newRightEdge = itemBounds.getMaxX();
        double newRightEdgePct = (newRightEdge / mapWidth) * 100.0;

        double newTopEdge = itemBounds.getMinY();
        double newTop = (newTopEdge / mapHeight) * 100.0;

        double newBottomEdge = itemBounds.getMaxY();
        double newBottomEdgePct = (newBottomEdge / mapHeight) * 100.0;

        LocationSpecification[] locations = fSpec.getLocations();
        // Only LEFT, TOP, RIGHT and BOTTOM locations are overwritten, each with a fixed percent
        // length; other location parts are left as they are.
        for (int j = 0; j < locations.length; ++j) {
            if (locations[j].getPart() == LocationPartType.LEFT) {
                locations[j].setFixedValue(new Length( (float)
                    newLeftEdgePct2, UnitType.PERCENT));
            }
            else if (locations[j].getPart() == LocationPartType.TOP) {
                locations[j].setFixedValue(new Length( (float) newTop,
                                                      UnitType.PERCENT));
            }
            else if (locations[j].getPart() == LocationPartType.RIGHT) {
                locations[j].setFixedValue(new Length( (float) newRightEdgePct,
                    UnitType.PERCENT));
            }
            else if (locations[j].getPart() == LocationPartType.BOTTOM) {
                locations[j].setFixedValue(new Length( (float)
                                                      newBottomEdgePct,
                                                      UnitType.PERCENT));
            }

        }

    }

    /**
     * Indicates if the item passed in is an origin line (x or y) for the
     * passed visualization specification.
     * @param visSpec the visualization specification
     * @param itemName the name of the item
     * @return true if the item is an origin line, false otherwise.
     */
    protected boolean isOriginLine(VisualizationSpecification visSpec,
                                   String itemName) {

        // The origin line names come from the extension entries "originLineX" and "originLineY";
        // if an entry is null, `equals` returns false for it.
        ExtensionResolver resolver = new ExtensionResolver(visSpec);
        String xOriginName = resolver.get("originLineX");
        String yOriginName = resolver.get("originLineY");

        return itemName.equals(xOriginName) || itemName.equals(yOriginName);

    }
}
