/*
 * Finishes a drag in the chart editor: on a mouse release it moves or resizes each selected item
 * flagged as moving and writes the result back into the visualization specification. create
 * records the release point and Shift state in instance fields, then, inside one compound undo
 * edit, sends each moving item whose specification is found to resizeElement or moveElement. Plain
 * moves and resizes end in moveElementInXML, which stores frame positions as percentage locations,
 * while facets, line guides, data labels and reference labels are mapped from screen points to
 * data values or text positions. The x, y and Shift fields hold meaningful values only after
 * create has set them for the current release.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.MinMaxVal;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.XmlStringUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.undo.CompoundEdit;

/*********************************************************************
* Move ChartEditor elements.
* Agent Input Class: EventState
* Agent Output Class: String
*********************************************************************/

public class MoveElementAgent extends BaseMoveAgent
{
  public MoveElementAgent(IFactory owner) {
    super(owner);
  }

  /**
   * Release point of the current drag, set by create before any item is handled; resizeElement
   * overwrites both with its adjusted point, so later items in the same loop read the adjusted
   * values.
   */
  private int x= 0;
  private int y= 0;
	/**
	 * True when Shift was held at release; it is only passed to adjustResizeClickPoint during
	 * resizes.
	 */
	private boolean mShiftDown = false;


	/**
	Get the specific implementation class.
	@return The specific information.
	@throws ClassNotFoundException
	*/
		@Override
  public Class<?> getSpec() throws ClassNotFoundException {
	return Class.forName("java.awt.event.ActionEvent");
  }

  /**
  * Return null if agent reported a non-fatal error
	* @param input data of type defined by getSpec()
	* @return type specified by getReturnSpec()
	* @throws Exception any kind of error will result in this agent stopping the chain
  */
  @Override
public Object create(Object input) throws Exception  {
    // Stays null unless the release ended a drag of a moving selection; an empty string marks that
    // the drag was handled.
    String result= null;
    EventState eState= (EventState) input;
    EventObject event= eState.getEvent();
    ActionEvent ae = (ActionEvent)event;
    EditorInfo info= eState.getInfo();
    // Process mouse events.
		if (ae.getID() == MouseEvent.MOUSE_RELEASED) {
			Object sourceObj= event.getSource();
			ISelection sel= info.getSelection();
			// Only a release whose source is the underlying MouseEvent and whose selection has
			// moving bounds is handled; anything else falls through and returns null.
			if (sourceObj instanceof MouseEvent && getMovingSelectionBounds(sel)!=null) {
			  MouseEvent me= (MouseEvent) sourceObj;
			  x= me.getX();
			  y= me.getY();

				// Compares against the full mask, so only the Shift bit of the extended modifiers
				// decides.
				mShiftDown = (me.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK;
				VisualizationSpecification vs= info.getVisualizationSpecification();

				// All spec changes from this release go into one compound edit registered before
				// addSpecUndo, so one undo reverts every moved item; the finally block ends it
				// even if a move throws.
				CompoundEdit compoundEdit = new CompoundEdit();
				info.getUndoManager().addEdit(compoundEdit);
				try {
				info.getUndoManager().addSpecUndo();

				Enumeration elements = sel.elements();
				while (elements.hasMoreElements()) {
					ISelectedItem item = (ISelectedItem) elements.nextElement();
					// Items not flagged as moving, such as those only selected, are left
					// untouched.
					if (item != null && item.isMoving()) {
						Specification spec = vs.getSpecification(item.getName());
						// An item whose name no longer resolves to a specification is not moved,
						// but it is still ended and refreshed below.
						if (spec != null) {
							if(item.isResizable())
							resizeElement(item, spec, info.getImageComponent(), info);
							else
							moveElement(sel, item, spec, info.getImageComponent(), info);
						}
						// endDrag and the bounds refresh run for each moving item, whether or not
						// its spec was found.
						item.endDrag();
						info.getHighlightItemsHolder().refreshSelectionBounds(info, item);
					}
				}
        // Cleared only after every item has been handled, because moveElement passes this same
        // selection to adjustClickPoint for each item.
        sel.setOffset(null);
				sel.setSelectionBounds(null);
				result= "";
				} finally {
				compoundEdit.end();
				}
			}
		}
    return result;
  }

	public boolean resizeElement(ISelectedItem item, Specification spec, ImageComponent component, EditorInfo info) throws Exception{
    Rectangle comBounds = component.getBounds();
    Rectangle2D bounds = findBounds( info, comBounds );
    // Counts as the whole chart only when the object type is 16 and the spec is the visualization
    // itself; the point is then limited by the image component bounds instead of the visible
    // output bounds.
    boolean isChart = (item.getStyleResolver(spec.getTop()).getObjectType()==16 && (spec instanceof VisualizationSpecification));
    Point.Double toPoint =  adjustResizeClickPoint(item, isChart ? comBounds : bounds, new Point2D.Double(x, y), mShiftDown);

    // The adjusted point replaces the shared fields, which the handle cases below read.
    x = (int)toPoint.getX();
    y = (int)toPoint.getY();

    Rectangle2D oldBounds = item.getBounds();

    // Starts from the old top-left corner; only handles on the north or west side move it, while
    // the opposite edges stay fixed.
    double nx = oldBounds.getMinX();
    double ny = oldBounds.getMinY();
    double width = 0, height = 0;

    // resize handle: 1=N, 2=NE, 3=E, 4=SE, 5=S, 6=SW, 7=W, 8=NW
    switch(item.getResizeable()) {
      // North: the top edge follows the pointer and the bottom stays at the old maxY, e.g. old
      // bounds (10,20,100,50) and y=5 give ny=5 and height=70-5=65.
      case 1:
      ny = y;
      width = oldBounds.getWidth();
      height = oldBounds.getMaxY()-y;
      break;
      // Northeast: the top and right edges follow the pointer, while the left and bottom edges
      // stay.
      case 2:
      ny = y;
      width = x-oldBounds.getMinX();
      height = oldBounds.getMaxY()-y;
      break;
      // East: only the width changes, measured from the fixed left edge.
      case 3:
      width = x-oldBounds.getMinX();
      height = oldBounds.getHeight();
      break;
      // Southeast: with old bounds (10,20,100,50) and a release at (150,90), width=140 and
      // height=70 while the origin stays at (10,20).
      case 4:
      width = x-oldBounds.getMinX();
      height = y-oldBounds.getMinY();
      break;
      // South: only the height changes, measured from the fixed top edge.
      case 5:
      width = oldBounds.getWidth();
      height = y-oldBounds.getMinY();
      break;
      // Southwest: the left edge follows x against the fixed right edge, and the height grows from
      // the fixed top.
      case 6:
      nx = x;
      width = oldBounds.getMaxX()-x;
      height = y-oldBounds.getMinY();
      break;
      // West: the left edge follows x, and the width is the distance to the fixed right edge.
      case 7:
      nx = x;
      width = oldBounds.getMaxX()-x;
      height = oldBounds.getHeight();
      break;
      // Northwest: both origin coordinates follow the pointer, so old bounds (10,20,100,50) and a
      // release at (5,15) give (5,15,105,55).
      case 8:
      nx = x;
      ny = y;
      width = oldBounds.getMaxX()-x;
      height = oldBounds.getMaxY()-y;
      break;
      default:
      // No handle is active, so nothing changes and the moving and resizable flags keep their
      // values.
      return false;
    }
    Rectangle2D oldBounds2 = item.getBounds();
    // Dragging past the opposite edge gives a negative width or height here, and that value goes
    // to DrawUtil.normalizedRectangle; all four values are truncated to int first.
    Rectangle newBounds = DrawUtil.normalizedRectangle((int) nx, (int) ny, (int) width, (int) height);
    // The item gets its own copy, so it does not share the Rectangle object passed to
    // moveElementInXML.
    item.setBounds((Rectangle2D)newBounds.clone());

    // If the spec update is rejected, for example a legend or label frame beside a sibling legend,
    // the item returns to its pre-drag bounds.
    if(!moveElementInXML(spec, newBounds, info, isChart, oldBounds2, true)){
      //if fail, set item to olbbounds
      item.setBounds(oldBounds2);
    }

    //at the end of drag, always set moving to false and resizeable to none
    item.setMoving(false);
    item.setResizable(0);
    
    // Returns true once a handle case ran, whether or not the spec accepted the new bounds.
    return true;
  }

  /**
	 * This method performs the updating of the visualization spec and moving the
	 * UI 'item' (markers outlining the object being moved and the associated
	 * 'selitem') to its new location for the move-element drag operation.
	 * 
	 * Variables:
	 * - x: the x-coord of the point that the mouse was clicked at during the drag operation.
	 * - y: the y-coord of the point that the mouse was clicked at during the drag operation.
	 * - item.getOffset(): the original point where the mouse was pressed, minus the upper left corner of the selected item being dragged.
	 * - item.getBounds(): the original location of the selected element/item being dragged (before it is moved).
	 * 
	 * Calculation of new element location:
	 * The new location of the element being dragged is equal to the current mouse ('x','y') location,
	 * adjusted to the target bounds, minus the 'item.getOffset()' location.
	 * 
	 * Facet, line guide, data label and reference label items are instead repositioned
	 * through their data mapping.
	*/
  public void moveElement(ISelection selection,ISelectedItem item, Specification spec, ImageComponent component, EditorInfo info ) throws Exception{
      
      // The object type values pick the handling path as the local flags name them: facets and
      // line guides are placed in data space, data labels by their cases, and anything else by
      // pixel bounds.
      Rectangle cbs = component.getBounds();
      int type = item.getStyleResolver(spec.getTop()).getObjectType();
      boolean isChart = (type==16);
      boolean isFacet = type==24;
      boolean isLineGuide = type==27;
      boolean isDataLabel = type==23;
      int cases[] = null;
      // A reference label drag is recognised by the item part "Labeling" on a line or function
      // guide; it changes text placement instead of the guide's data.
      boolean moveReferenceLabel = "Labeling".equals(item.getItemPart()) && (spec instanceof LineGuideSpecification || spec instanceof FunctionGuideSpecification);
      
  
      String internalCoordinates = null;
      Point.Double toPoint = new Point2D.Double( x, y);
       GuideSpecification guide = null;
      
      // For a facet label the guide is its parent; otherwise guide stays null unless the spec is
      // itself a guide, and the data write further down is then skipped.
      if(spec instanceof GuideSpecification) {
        guide = (GuideSpecification)spec;
      } else {
        if(isFacet && spec instanceof LabelSpecification) {
          guide = (GuideSpecification)spec.getParent();
        }
      }
      Rectangle2D bounds;

  
      // These bounds limit the release point: the whole image component for the chart, facet cell
      // bounds for data-mapped items, and otherwise the visible output area from findBounds.
      if(isChart) {
        bounds = cbs;
      } else if(isFacet){
        bounds = getCellFacetBounds( info, "0", toPoint);
        // The guide's own coordinates id, when present, is passed to the point-to-data mapping as
        // internalCoordinates.
        if(guide!=null && guide.getCoordinates()!=null) {
          internalCoordinates =   guide.getCoordinates().getId();
        }
      } else if(isLineGuide){
        bounds = getCellFacetBounds( info,  "0",toPoint);
        if(spec instanceof LineGuideSpecification && ((LineGuideSpecification)spec).getCoordinates()!=null) {
          internalCoordinates =   ((LineGuideSpecification)spec).getCoordinates().getId();
        }
      } else if(isDataLabel) {
        bounds = getCellFacetBounds( info, "0", toPoint);
        cases = item.getCases();
      }
      else {
        bounds = findBounds( info, cbs);
      }
  
      // Adjusted once for every path; the data-mapped branch stores it as the item's click point,
      // and the plain branch subtracts the grab offset from it.
      toPoint = adjustClickPoint( selection, bounds, toPoint);
      // these items are repositioned through the data mapping instead of a plain move
      if(isFacet || isLineGuide || isDataLabel || moveReferenceLabel) {
        item.setClickPoint(toPoint);
        Rectangle dragRect =  ((VESelectedItem)item).getDragRect();
        if(isFacet || isLineGuide ||  moveReferenceLabel) {
          // The anchor is the bottom centre of the drag rectangle, so a facet or line guide is
          // mapped from where its base sits, not from the pointer.
          Point clickPoint = new Point((int)dragRect.getCenterX(), (int)(dragRect.getY()+dragRect.getHeight()));
          if(moveReferenceLabel) {
            // Reference labels use the top-left corner of the last drag rectangle, which decides
            // the third of the coordinate area the text is placed in.
            Point newClickPoint = new Point(((VESelectedItem)item).getLastDragRect().x, ((VESelectedItem)item).getLastDragRect().y);
              moveReferenceLabel(info, (GuideSpecification) spec,  newClickPoint);
          } else {
            boolean overlayScatter= TrinityUtil.isOverlayScatterChart(
                           (GraphSpecification) spec.findAncestorOfType(GraphSpecification.class));
            String[] mapped= ItemPickHelper.getInstance().mapPointToData(
              clickPoint, info, overlayScatter, internalCoordinates);
            // When the point maps to no data, it is pulled back inside the coordinate area and
            // mapped again; null still means it could not be placed.
            if(mapped==null)
            	mapped = getOutofBoundCoords( clickPoint, dragRect, info, overlayScatter, internalCoordinates);
            // Both the x and y values must be non-empty before they are clamped and written;
            // otherwise the chart is only marked dirty for a redraw.
            if(mapped!=null && mapped.length>1 && mapped[0]!=null && mapped[0].length()>0  && mapped[1]!=null && mapped[1].length()>0) {
              forceWithinMinMax( info, mapped, guide);
              if(guide!=null) {
                putParameters( info, guide, mapped, true, true);
              }
            } else info.setChartDirt( true);
          }
        } else {
          // dx is a quarter of the drag width, so with x=40 and width 80 the anchor is (60, top
          // edge).
          double dx = (dragRect.getCenterX()-dragRect.getMinX())/2;
          Point clickPoint = new Point((int)(dragRect.getMinX()+dx), (int)(dragRect.getMinY()));
          moveDataLabel(info, item, ((ElementSpecification) spec), clickPoint, bounds);
        }
  
        // After the data change, the item's pick information is looked up again so its outline
        // follows the redrawn element; failures are only logged, and the move still completes.
        try {
          info.setDataDirty( true);
          ItemPickHelper iph= ItemPickHelper.getInstance();
          ItemInfo ii= null;
          if(isDataLabel) {
            // Data labels are found by the case indices captured before the move, with part
            // "Labeling".
            ii = iph.getItemInfoBy( item.getName(), "Labeling", cases, info);
          }
          else {
          	// Other items are looked up by id, narrowed to their item part when one is set.
          	HashMap attr= new HashMap();
          	if(item.getItemPart()!=null && item.getItemPart().length()>0)
          		attr.put(ItemInfo.PART_KEY, item.getItemPart());
  	        ii= iph.getItemInfoById( item.getName(), null, info, attr);
          }
  
          if(ii!=null) {
            item.setItemInfo(ii);
            Rectangle bd = null;
            if(isDataLabel) {
              Shape shapes[] =  (Shape [])  ii.get( ItemInfo.SHAPE_KEY);
              if(shapes!=null && shapes.length>0) {
                bd = shapes[0].getBounds();
              }
            }
            // Only a data label gets real bounds from its first shape; every other item found here
            // ends with null bounds.
            item.setBounds(bd);
            info.getPaletteMgr().refreshPalettes();
          }
        } catch ( Exception e ) {
          CETracer.printStackTrace(e, MyEditor.debug);
        }
      } else {
              
        // Plain move: the new origin is the adjusted point minus the grab offset, and the size is
        // kept; a release at (200,150) with offset (15,10) gives origin (185,140).
        double nx = toPoint.getX()-item.getOffset().getX();
        double ny = toPoint.getY()-item.getOffset().getY();
  
        Rectangle2D oldBounds = item.getBounds();
        Rectangle2D.Double newBounds  = new Rectangle2D.Double( nx, ny, item.getBounds().getWidth(), item.getBounds().getHeight() );
  
          item.setBounds(newBounds);
        
          // A rejected move puts the item back at its old bounds, so the outline matches the
          // unchanged spec.
          if(!moveElementInXML(spec, newBounds, info, isChart, oldBounds, false)){
            //if fail, set item to olbbounds
            item.setBounds(oldBounds);
          }
        }
      
      // Reached on every path, so the moving flag, the status bar hint and the tooltip are reset
      // after each item is handled.
      item.setMoving(false);
  
      ((ChartEditorFrame)info.getFrame()).updateStatusBarHelpText("");
      info.getImageComponent().setToolTipText(null);
  }

	 /**
   * Updates the active spec 'spec' to reflect the result of the 'move-element' drag operation.
   * For frames, the new pixel bounds are converted to a percentage of the visualization
   * output size and stored as fixed locations.
   * Returns false if the move was rejected.
   */
	private boolean moveElementInXML( Specification spec, Rectangle2D newBounds, EditorInfo info,
    boolean isChart, Rectangle2D oldBounds, boolean isResize) {
    Visualization v = info.getVisualization();

    Dimension maxSize;

    try {
        // Output size is measured with a render context that has a null (identity) transform,
        // antialiasing on and fractional metrics off; if the visualization cannot report it,
        // 500x500 is assumed so the percentages below can still be computed.
        FontRenderContext frc = new FontRenderContext(null,true,false);
        maxSize= new Dimension(v.getOutputWidth(frc), v.getOutputHeight(frc));
    } catch (VisualizationException e) {
        e.printStackTrace();
        maxSize= new Dimension(500,500);
    }


    // Edges become percentages of the output size, e.g. minX 200 in an 800-wide output gives
    // left=25; the old edges are converted too, for detaching a legend's fixed location.
    double left= 100.0*newBounds.getMinX()/maxSize.width;
    double top= 100.0*newBounds.getMinY()/maxSize.height;
    double right= 100.0*newBounds.getMaxX()/maxSize.width;
    double bottom= 100.0*newBounds.getMaxY()/maxSize.height;
    // Height stays in pixels, not percent, and is clamped to zero when the bounds collapse.
    double height = newBounds.getMaxY()-newBounds.getMinY();
    double ol= 100.0*oldBounds.getMinX()/maxSize.width;
    double ot= 100.0*oldBounds.getMinY()/maxSize.height;
    double or= 100.0*oldBounds.getMaxX()/maxSize.width;
    double ob= 100.0*oldBounds.getMaxY()/maxSize.height;
    double oh = oldBounds.getMaxY()-oldBounds.getMinY();
    
    if(height<=0)
      height = 0;

		// Only frame specs get new locations; any other spec falls through to the dirty flag and
		// is reported as accepted.
		if (spec instanceof FrameSpecification) {
      FrameSpecification setSpec = (FrameSpecification)spec;
			if (isChart) {
        // The chart is resized through the editor, with the new lower-right corner as its size,
        // instead of storing locations.
        info.getEditor().setOuterFrameSize((int)newBounds.getMaxX(), (int)newBounds.getMaxY(), true);
      } else {
        if( spec instanceof LegendSpecification || spec  instanceof LabelFrameSpecification){
          if(FrameUtil.hasSiblingLegendFrameInContainer(setSpec)){
            // Beside a sibling legend, any resize and any move that shifts x by under 30 pixels is
            // rejected, e.g. x=100 to x=120 fails while x=100 to x=140 goes on; the false return
            // makes the caller restore the old bounds.
            if(isResize || oldBounds != null && Math.abs(oldBounds.getX()-newBounds.getX())<30){
              info.setChartDirt( true);
              return false;
            }
          }
          // Plain moves first detach the frame's fixed location using the pre-move percentages;
          // then the frame may be lifted out of its container.
          if(!isResize){
            FrameUtil.detachFixLocationSpec((FrameSpecification)spec, ol, or, ot, ob);
          }
          setSpec = moveOutofContainer((FrameSpecification)spec);
        }
        //remove all previous locations
  
          LocationSpecification locs[] = setSpec.getLocations();
          // Every existing location is removed, so the four percentage edges and the pixel height
          // below are the frame's only locations.
          for(int i=0; i<locs.length; i++) {
            setSpec.remove(locs[i]);
          }
          FrameUtil.addFixedLocation(setSpec, LocationPartType.LEFT, new Length((float)left, UnitType.PERCENT));
          FrameUtil.addFixedLocation(setSpec, LocationPartType.TOP, new Length((float)top, UnitType.PERCENT));
          FrameUtil.addFixedLocation(setSpec, LocationPartType.RIGHT, new Length((float)right, UnitType.PERCENT));
          FrameUtil.addFixedLocation(setSpec, LocationPartType.BOTTOM, new Length((float)bottom, UnitType.PERCENT));
          FrameUtil.addFixedLocation(setSpec, LocationPartType.HEIGHT, new Length((float)height, UnitType.PX));
          
          // When the frame was moved out of its container a different spec object now holds it, so
          // the old selection is dropped and the new frame is selected; selection errors are
          // printed and do not undo the move.
          if(setSpec != spec){
            info.getSelection().clear(true);
            try{
              VESelectedItem selItem = AgentWorker.buildNewVEItem(info, setSpec,"",null,null,null);
              SelectAgent.selectVeItem(info, selItem, false);
            }catch(Exception e){
              e.printStackTrace();
            }
          }
      }
		}

    
    
    
		info.setChartDirt( true);
    return true;

	}

    /**
     * Returns the visible area anchored at the origin, the smaller of the scroll pane size and the
     * visualization output size on each axis, e.g. a 600x400 pane and an 800x300 output give
     * 600x300; an empty result falls back to defaultBounds truncated to int.
     */
    private Rectangle2D findBounds( EditorInfo info, Rectangle2D defaultBounds) throws Exception {
      FontRenderContext frc = new FontRenderContext(null,true,false);
    	Rectangle2D bounds = new Rectangle( 0, 0,
        Math.min( info.getEditor().getScrollPane().getSize().width, info.getVisualization().getOutputWidth(frc)),
        Math.min( info.getEditor().getScrollPane().getSize().height, info.getVisualization().getOutputHeight(frc)));
    	//fall back to the image component bounds if the computed bounds are empty
      if(bounds.isEmpty()) {
    		bounds = new Rectangle( (int)defaultBounds.getMinX(), (int)defaultBounds.getMinY(),
                                      (int)defaultBounds.getWidth(), (int)defaultBounds.getHeight());
      }
      return bounds;
    }

    
    // clamp the mapped x/y values to the min/max of their scalar axes
  private void forceWithinMinMax(EditorInfo info, String [] mapped, GuideSpecification spec) {
    // Index 0 handles the x role and index 1 the y role; len limits the loop when mapped has fewer
    // entries.
    MinMaxVal[] minMaxValues= new MinMaxVal[2];
    String [] roles=  new String[]{"x", "y"};
    
    int len = Math.min(mapped.length, roles.length);

    VisualizationSpecification vs = info.getVisualizationSpecification();
    CoordinatesSpecification coord = null;
    if(spec!=null)
    	coord = spec.getCoordinates();
    
    for(int i=0; i<len; i++) {
      AxisSpecification aSpec= null;
      // With the guide's coordinates, the axis is the first one of the dimension for that role;
      // without them it is looked up by role across the whole visualization.
      if(coord!=null) {
    	  DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole( coord, roles[i]);
    	  if(dim!=null)
    		  aSpec = dim.getAxisSpecifications()[0];
      } else aSpec = AxisUtil.getAxisSpecificationByRole(vs, roles[i]);
      if(aSpec!=null){
        boolean isScalar= AxisUtil.isScalarAxis(aSpec);
        minMaxValues[i]= new MinMaxVal();
        // Only scalar axes whose variable has a display format are clamped; any other value is
        // left as mapped.
        if(isScalar){
          AxisUtil.scalarMinMax(info, aSpec, minMaxValues[i]);

          VariableSpecification vSpec= expressionVariable(AxisUtil.variableForAxis(aSpec));
          FormatSpecification fSpec= (vSpec!= null)? vSpec.getDisplayFormatChild(): null;
          if( fSpec!= null){
            String prefix= fSpec.getPrefix();
            String suffix= fSpec.getSuffix();
            // The format's prefix and suffix are stripped before parsing; a number is expected
            // without a base format and a date otherwise, and text that fails Double.valueOf
            // throws NumberFormatException out of this method.
            String newStr= XmlStringUtil.subString( mapped[i], prefix, suffix);
            DataValue dv= null;
            if(fSpec.getBaseFormat()==null){
              Double d= Double.valueOf(newStr);
              dv= new DataValue.NumericValue(d);
            }
            else{
              dv= DataValue.createDate(newStr);
            }

            // A value below the minimum or above the maximum is replaced in place by that bound's
            // text, so the caller writes a value inside the axis range.
            if(dv.lessThan(minMaxValues[i].getMin())) {
              mapped[i] = minMaxValues[i].getMin().toString();
            } else if(minMaxValues[i].getMax().lessThan(dv)) {
              mapped[i] = minMaxValues[i].getMax().toString();
            }
          }// if fSpec
        }// if scalar
      }// if aSpec
    }// for
  }

  /**
   * Runs after point-to-data mapping failed: it finds the area of the first coordinates spec,
   * clamps the point inside it and maps it again.
   */
  private String [] getOutofBoundCoords ( Point from, Rectangle box, EditorInfo info, boolean overlay, String internalCoordinates) throws Exception {
  	 ItemInfo[] infoItems = new ItemInfo[0];
     VisualizationSpecification vs = info.getVisualizationSpecification();
     Rectangle range = null;
	 CoordinatesSpecification coord = (CoordinatesSpecification)TrinityUtil.getFirstSpecByName(vs, "coordinates");
	 String rangeId = null;
	 if(coord!=null) {
		rangeId = coord.getId();
		if(rangeId!=null && rangeId.length()>0) {
	     infoItems= ItemPickHelper.getInstance().getItemInfosById( rangeId, info);
	     // The first shape of the first matching item gives the range; if any step finds nothing,
	     // range stays null and null is returned.
	     if(infoItems.length>0) {
	        Shape shapes[] =  (Shape [])  infoItems[0].get( ItemInfo.SHAPE_KEY);
	        if(shapes!=null && shapes.length>0) {
	            range = shapes[0].getBounds();
	        }
	     }
		}
     }

     // A point already inside the range is not retried and yields null.
     if(range!=null && !range.contains(from)) {
        double mx = from.getX();
        double my = from.getY();
        // x is kept half the box width inside the left or right edge, e.g. range maxX 450 with box
        // width 40 moves x=500 to 430; y is kept a full box height below the top or one pixel
        // above the bottom.
        if(mx<=range.getMinX()) {
          mx = range.getMinX() + box.getWidth()/2;
        }
        if(mx>=range.getMaxX()) {
          mx = range.getMaxX() - box.getWidth()/2;
        }
        if(my<=range.getMinY()) {
          my = range.getMinY() + box.getHeight();
        }
        if(my>=range.getMaxY()) {
          my = range.getMaxY() - 1;
        }
        from = new Point((int)mx, (int)my);
    	return ItemPickHelper.getInstance().mapPointToData( from, info, overlay, internalCoordinates);
    }
    return null;
  }

  /**
     * Move the reference line label to a new point
     * @param point the point where the reference line label is moved to.
     */
    protected void moveReferenceLabel(EditorInfo info, GuideSpecification  spec, Point point) {
      // Only the first label under the guide supplies the style; a guide without labels returns
      // early without marking the chart dirty.
      LabelSpecification ls[] = (LabelSpecification[])spec.findDescendantsOfType(LabelSpecification.class);
      if(ls.length<=0)return;
      StyleSpecification textStyle =  (StyleSpecification) ls[0].getStyle();
      // A line guide needs an x or y value before any text location is set; with neither, nothing
      // changes, though the chart is still marked dirty.
      if (textStyle != null && spec instanceof LineGuideSpecification) {
          LineGuideSpecification vrline = (LineGuideSpecification) spec;
          if (vrline.getX() != null) {
              setTextLocation(info, spec, point, textStyle);
          } else if (vrline.getY() != null) {
              setTextLocation(info, spec, point, textStyle);
          }
      } else if (textStyle != null && spec instanceof FunctionGuideSpecification) {
          setTextLocation(info, spec, point, textStyle);
          setTextLocation(info, spec, point, textStyle);
      }

      info.setChartDirt(true);
    }

    /**
     * This method sets the text position in horizontal/vertical direction according to the dragged position.
     * It splits the coordiantes into 3 sections, and retrieve different text position for each section.
     * @param point the dragged position for the reference line or text
     * @param textStyle to set with appropriate location
     */
    protected void setTextLocation(EditorInfo info, GuideSpecification spec, Point point, StyleSpecification textStyle) {
        // Uses the area of the first coordinates spec in the visualization; with none, nothing is
        // set.
        CoordinatesSpecification coord[] = (CoordinatesSpecification[])info.getVisualizationSpecification().findDescendantsOfType(CoordinatesSpecification.class);
        if(coord.length<=0)return;
        ItemInfo itemInfo = ItemInfo.makeItemInfo(coord[0].getId(), new HashMap());
        // The processor is built for the coordinates id and run on the visualization; its items
        // carry the shapes used as bounds.
        InformationProcessor processor =  InformationProcessor.getInfoProcessor(
            itemInfo.getId(),
            itemInfo.getAll());
        try {
                info.getVisualization().runProcessor(processor);

            ItemInfo ifs[] =processor.getItems();
            for(int i=0; i<ifs.length;  i++) {
                Shape s[] = (Shape[]) ifs[i].get(ItemInfo.SHAPE_KEY);
                Rectangle2D bounds = null;
                // Items without a Rectangle2D first shape are skipped, and when several qualify
                // the last one sets the final location.
                if(s!=null && s.length>0 && s[0] instanceof Rectangle2D)
                    bounds = (Rectangle2D)s[0];
                else continue;
                if(spec instanceof LineGuideSpecification) {
                    LineGuideSpecification vrline = (LineGuideSpecification) spec;
                    // With x set, only the vertical text location changes, from point.y; with y
                    // set, only the horizontal one changes, from point.x.
                    if (vrline.getX() != null) {
                        textStyle.setTextLocationVertical(pointToLocation(point.y, bounds.getMinY(), bounds.getMaxY(), false));
                    } else if (vrline.getY() != null) {
                        textStyle.setTextLocationHorizontal(pointToLocation(point.x, bounds.getMinX(), bounds.getMaxX(), true));
                    }
                } else if(spec instanceof FunctionGuideSpecification) {
                    textStyle.setTextLocationVertical(pointToLocation(point.y, bounds.getMinY(), bounds.getMaxY(), false));
                    textStyle.setTextLocationHorizontal(pointToLocation(point.x, bounds.getMinX(), bounds.getMaxX(), true));
                }
            }

        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Return the text position according to point.
     * This method splits the coordiantes into 3 sections, and retrieve different text position for each section.
     * @param n the coordinate value of the current position
     * @param smin the coordinate of the smaller end of the bounds
     * @param smax the coordinate of the large end of the bounds
     * @param inverse whether to invert the returned position (used for the horizontal direction)
     */
    protected RelativeLocationType pointToLocation(double n, double smin, double smax, boolean inverse) {
        // Splits [smin,smax] into thirds, and the boundaries belong to the centre: for 0..300,
        // n=50 gives POSITIVE, n=100 or 150 gives CENTER and n=250 gives NEGATIVE, while inverse
        // swaps POSITIVE and NEGATIVE.
        if (n < smin + (smax - smin) / 3) {
            return inverse ? RelativeLocationType.NEGATIVE : RelativeLocationType.POSITIVE;
        } else if (n > smin + 2 * (smax - smin) / 3) {
            return inverse ? RelativeLocationType.POSITIVE : RelativeLocationType.NEGATIVE;
        } else {
            return RelativeLocationType.CENTER;
        }
    }

  /**
   * Lifts a frame nested in a container frame up to the top-level visualization as a clone and
   * returns it; a frame whose parent is not such a container is returned unchanged.
   */
  private FrameSpecification moveOutofContainer(FrameSpecification frameSpec){
    FrameSpecification setSpec = frameSpec;
    Specification pSpec = frameSpec.getParent();
    VisualizationSpecification vSpec = frameSpec.getTop();
    if(pSpec instanceof ContainerFrameSpecification && !(pSpec instanceof VisualizationSpecification)){
      String id = frameSpec.getId();
      // The clone takes the original's place at the top level, and only the first entry of the
      // first extension spec whose value equals the old id is repointed to the clone's id.
      setSpec = (FrameSpecification)frameSpec.clone();
      pSpec.remove(frameSpec);
      vSpec.addFrame(setSpec);
      //point the extension map entry at the new frame id
      ExtensionSpecification extSpec[] = vSpec.getExtensionSpecifications();
      if(extSpec.length>0){
        Set ktSet = extSpec[0].keySet();
        Iterator kti= ktSet.iterator();
        for(int i=0; i<ktSet.size(); i++){
          String kt = (String)kti.next();
          Object def = extSpec[0].get(kt);
          if(def.equals(id)){
            extSpec[0].put(kt, setSpec.getId());
            break;
          }
        }
      }
    }
    return setSpec;
  }
}
