/*
 * Paints the selection overlay for highlighted chart items in three passes over the same item
 * list. The first pass draws a wide outline in the look-and-feel's menu selection colour, and the
 * second draws a narrower white stroke over it, which leaves a coloured ring. The third fills
 * closed shapes with white and adds eight square resize handles for frames, graphs, labels and
 * legends. Outer frames (a container frame or the visualization itself) get no white stroke, and
 * their handles sit on the shape bounds. Paths whose ids contain "errorbar" are rebuilt before
 * stroking, and the pass order matters because each pass paints over the previous one.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.UIManager;

public class SelectionHighlighter {

	/**
	 * Read again at the start of every drawHighlight, so a changed look-and-feel colour is picked
	 * up.
	 */
	private static Color mSelectionColor = UIManager.getColor("Menu.selectionBackground");
	/**
	 * Side length of a handle square in pixels; SIZE/2 is integer division (4), so a handle spans
	 * x-4 to x+5.
	 */
	private static int SIZE = 9;
	
	/**
	 * With a stroke width of 1 the coloured stroke is 2*(2.1+2)+1 = 9.2 wide and the white one
	 * 2*2+1 = 5, so on each side the white covers 2.5 pixels and the colour shows from 2.5 to 4.6,
	 * a ring 2.1 wide.
	 */
	private static float mLineWidth = 2.1f;
	private static int mGap = 2;

	public static void drawHighlight(Graphics2D g2, Collection infoList, EditorInfo ei ) {
		
		mSelectionColor = UIManager.getColor("Menu.selectionBackground");

		// Draw the thicker lines
		for ( Iterator it = infoList.iterator(); it.hasNext();) {
			ItemInfo info1 = (ItemInfo)it.next();
			float strokewidth = getStrokeWidth(info1, ei);
			g2.setColor(mSelectionColor);
			g2.setStroke(new BasicStroke(2f*(mLineWidth+mGap) + strokewidth,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			Shape[] shapes = (Shape[])info1.get( ItemInfo.SHAPE_KEY );
			if ( null != shapes && shapes.length > 0 ) {
				GeneralPath gPath = new GeneralPath();
				for (int i = 0 ; i < shapes.length;i++ ) {
					Shape s = getModifiedShape( shapes[i], info1.getId() );
					gPath.append( s, false );
				}
				g2.draw(gPath);
			}
		} 
		for ( Iterator it = infoList.iterator(); it.hasNext();) { // Draw the thinner lines
			ItemInfo info1 = (ItemInfo)it.next();
			float strokewidth = getStrokeWidth(info1, ei);
			g2.setColor( Color.white );
			g2.setStroke(new BasicStroke(2*mGap + strokewidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			Shape[] shapes = (Shape[])info1.get( ItemInfo.SHAPE_KEY );
			if ( null != shapes && shapes.length > 0) {
				GeneralPath gPath = new GeneralPath();
				for (int i = 0 ; i < shapes.length;i++ ) {
					// This is the same test for every shape of the item; for outer frames the path
					// stays empty and draw paints nothing, so the full coloured band remains.
					if(!isOuterFrame(info1, ei))
					{
						Shape s = getModifiedShape( shapes[i], info1.getId() );
						gPath.append(s, false );
					}
				}
				g2.draw(gPath);
			}
		}
		

		for (Iterator it = infoList.iterator(); it.hasNext();) {
			// fill shapes with white

			ItemInfo info1 = (ItemInfo) it.next();
			Shape[] shapes = (Shape[]) info1.get(ItemInfo.SHAPE_KEY);
			if (null != shapes && shapes.length > 0) {
				boolean isOuterFrame = isOuterFrame(info1, ei);
				g2.setColor(Color.white);
				GeneralPath gPath = new GeneralPath();
				for (int i = 0; i < shapes.length; i++) {
					// Only closed shapes are filled, and in their original form, so open strokes
					// such as lines are not turned into filled areas; the fill also covers the
					// inner half of both strokes.
					if (checkClosedShape(shapes[i])) {
						gPath.append(shapes[i], false);
					}
				}
				g2.fill(gPath);
				// Handles come from the bounds of the first shape only.
				drawHandles(g2, shapes[0], info1, ei, isOuterFrame);
			}
		}
	}
	
	/**
	 * True only when the id resolves to a label frame, graph, legend or container frame
	 * specification; a null or empty id gives false.
	 */
	private static boolean needsHandles(String id, EditorInfo editorInfo )
	{
		boolean returnValue = false;
		if ( id != null && id.length() > 0 ) {
			AbstractSpecification spec = 
				(AbstractSpecification) editorInfo.getVisualizationSpecification().getSpecification(id);
			if ( ( spec instanceof LabelFrameSpecification ) || ( spec instanceof GraphSpecification) ||
					( spec instanceof LegendSpecification ) || ( spec instanceof ContainerFrameSpecification) )
				returnValue = true;
		} 
		return returnValue;
	}

	private static void drawHandlerSquare( final Graphics2D g2, final double x, final double y )
	{
		 g2.fill( new Rectangle2D.Double( x - SIZE/2, y - SIZE/2, SIZE, SIZE ) );		
	}
	/**
	 * The offset of 4.1 pushes the handles out to the ring, e.g. bounds (100,50,200,80) become
	 * (95.9,45.9,208.2,88.2); handles go on the four corners and the four edge midpoints. Outer
	 * frames use offset 0.
	 */
	private static void drawHandles(final Graphics2D g2, final Shape s, ItemInfo info,
			final EditorInfo editorInfo, boolean isOuterFrame) {
			if (needsHandles(info.getId(), editorInfo ) ) {
				g2.setColor(mSelectionColor);
				Rectangle2D bounds =	s.getBounds2D();
				float offset = mLineWidth+mGap;
				if (isOuterFrame)
					offset = 0f;
				bounds.setRect(bounds.getX() - (offset), bounds.getY()
						- (offset), bounds.getWidth() + 2* (offset), bounds
						.getHeight() + 2*(offset));

				drawHandlerSquare(g2, bounds.getX(), bounds.getY());
				drawHandlerSquare(g2, bounds.getX() + bounds.getWidth(), bounds
						.getY());
				drawHandlerSquare(g2, bounds.getX(), bounds.getY()
						+ bounds.getHeight());
				drawHandlerSquare(g2, bounds.getX() + bounds.getWidth(), bounds
						.getY()
						+ bounds.getHeight());

				drawHandlerSquare(g2,
						bounds.getX() + bounds.getWidth() / 2.0, bounds.getY());
				drawHandlerSquare(g2,
						bounds.getX() + bounds.getWidth(), bounds.getY()
								+ bounds.getHeight() / 2.0);
				drawHandlerSquare(g2,
						bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0);
				drawHandlerSquare(g2,
						bounds.getX() + bounds.getWidth() / 2.0, bounds.getY()
								+ bounds.getHeight());
			}
		}

		/**
		 * Any shape other than a GeneralPath counts as closed. A GeneralPath is closed if it has a
		 * SEG_CLOSE segment, or if the first coordinate pair of its last segment equals its first
		 * point, e.g. moveTo(0,0) lineTo(10,0) lineTo(0,0). An empty path gives false.
		 */
		private static boolean checkClosedShape( Shape shape )
		{
			// if it is not a GeneralPath
			boolean returnValue = true; 	
			if ( shape instanceof GeneralPath )
			{
				returnValue = false;
				GeneralPath gPath = ( GeneralPath ) shape;
				PathIterator it = gPath.getPathIterator(null);
				double values[] = new double[6];
				double startPointXY[] = null;
				while ( !it.isDone() )
				{	
					if ( it.currentSegment(values) == PathIterator.SEG_CLOSE)
					{
						// Is a Closed SubPath
						returnValue = true;
						break;
					}
					if ( null == startPointXY )
						startPointXY = ( double[] ) values.clone();

					it.next();
				}
							
				if ( null != startPointXY && ( values[0] == startPointXY[0] ) && (values[1] == startPointXY[1] )  )
					returnValue = true;
				// End Point == Start Point -- Implicitly Closed
			}

			return returnValue;
		}
		
		/**
		 * True when the id resolves to a container frame or to the visualization specification
		 * itself; a null or empty id gives false.
		 */
		private static boolean isOuterFrame(ItemInfo info1, EditorInfo editorInfo)
		{
			boolean returnValue = false;
			String id = info1.getId();
			if (id != null && id.length() > 0) {
				AbstractSpecification spec = (AbstractSpecification) editorInfo
						.getVisualizationSpecification().getSpecification(id);
				if ((spec instanceof ContainerFrameSpecification)
						|| (spec instanceof VisualizationSpecification))
					returnValue = true;
			}
			return returnValue;
		}
		
		/**
		 * Copies a GeneralPath whose id contains "errorbar", narrowing coordinates to float and
		 * adding each lineTo point twice, e.g. moveTo(5,0) lineTo(5,10) becomes moveTo(5,0)
		 * lineTo(5,10) lineTo(5,10). Any other shape is returned unchanged.
		 */
		private static Shape getModifiedShape( Shape shape, String id )
		{
			Shape returnShape = shape;
			if ( null != id && id.indexOf("errorbar") != -1 && shape instanceof GeneralPath ) { 
				GeneralPath gPath = (GeneralPath )shape;
				GeneralPath leftGpath = new GeneralPath();
				PathIterator it = gPath.getPathIterator( null );
				double values[] = new double[6];
				int segType;
				while( !it.isDone() ) {
					segType = it.currentSegment( values );
					if ( segType == PathIterator.SEG_MOVETO ) {
						leftGpath.moveTo((float) values[0], (float) values[1]);
					} else if ( segType == PathIterator.SEG_LINETO ) {
						// Each line point of an error bar is added twice
						leftGpath.lineTo((float) values[0], (float) values[1]);
						leftGpath.lineTo((float) values[0], (float) values[1]);
					} else if ( segType == PathIterator.SEG_QUADTO ) {
						leftGpath.quadTo((float) values[0], (float) values[1], (float) values[2], (float) values[3]);
					} else if ( segType == PathIterator.SEG_CUBICTO ) {
						leftGpath.curveTo((float) values[0], (float) values[1], (float) values[2], (float) values[3], (float) values[4], (float) values[5]);
					} else if ( segType == PathIterator.SEG_CLOSE ) {
						leftGpath.closePath();
					}
					it.next();
				}
				returnShape = leftGpath;
			} 
			return returnShape;
		}
		
		/**
		 * Both branches return 1, so every width computed in drawHighlight uses a stroke width of
		 * 1.
		 */
		private static float getStrokeWidth( ItemInfo info, EditorInfo ei )
		{			
			float returnValue = 1f;
			if ( info != null && ei != null ) {
				return returnValue;
			}
			return returnValue;
		}
}
