/*
 * Provides an editor mode in which the user drags a rectangle over the chart to set new axis
 * ranges. Firing the action, as event id 32785 or its action command, toggles the mode: entering
 * it saves and removes every mouse listener on the image component and installs this agent
 * instead, and leaving it puts them back. While dragging, the rectangle corners are turned into
 * axis values by coordinate picking, shown in the status bar and drawn as XOR feedback. On
 * release, after the user confirms, scalar axes get exact interval bounds and categorical axes get
 * lists of excluded categories in the visualization specification. initStatus must run before the
 * mouse handlers, because they use the axes, precisions, date flags and graph spec it caches.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.CatBag;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class RescaleChartAgent 
    extends AgentWorker 
    implements Constants, MouseListener, MouseMotionListener{	
	/**
	 * Built once by getAction and reused, so updateEnableState changes the same action object the
	 * menu shows.
	 */
	private ChartEditorAction cachedAction = null;	
	/**
	 * Static, so the rescale mode flag is shared by all instances and can be read through
	 * inRescaleChartMode without an instance.
	 */
	private static boolean mRescaleMode = false;	
	/**
	 * Graphics of the image component used for XOR drag feedback; create disposes the old one
	 * before fetching a new one.
	 */
	Graphics mGraphics = null;	
	
	/**
	 * Motion listeners removed from the panel on entering rescale mode; switchToNormalMode adds
	 * them back and clears this array.
	 */
	private MouseMotionListener[] mMotionListeners;	
	private MouseListener[] mMouseListeners; 	
	private EditorInfo mInfo = null;
	
	/**
	 * Screen point where the drag began; mouseReleased sets it back to null.
	 */
	private Point mStartPoint = null;
	/**
	 * End point of the last rectangle drawn in XOR mode. It is used to erase that rectangle and as
	 * the fallback end point when the current point gives no usable values.
	 */
	private Point mPrevPoint =null;
	private Cursor mRescaleCursor = null;
	private Cursor mSavedCursor = null;
	
	/**
	 * A dash array of {1.0f} makes the drag stroke a dotted line with one pixel drawn and one
	 * pixel skipped.
	 */
	protected static float[] sDragDash1 = {1.0f};
	protected static BasicStroke sDragStroke = 
	                      new BasicStroke(1.0f, //width
	                                      BasicStroke.CAP_BUTT, 
	                                      BasicStroke.JOIN_MITER,
	                                      1.0f,
	                                      sDragDash1,
	                                      0.0f);
	/**
	 * Markers passed to applyScaleMinMaxChange that choose whether a value is written as the range
	 * minimum or maximum.
	 */
	static final String MAX_CUSTOM_KEY = "maxCustom";
	static final String MIN_CUSTOM_KEY = "minCustom";
	static final String MAX_DATA_KEY = "maxData";
	static final String MIN_DATA_KEY = "minData";
	/**
	 * Locale number format with grouping turned off; numberConvert formats with it and needSwap
	 * parses back with it, so the two must stay in step.
	 */
	private NumberFormat mFormat = null;
	private AxisSpecification mXAxis =null;
	private AxisSpecification mYAxis =null;
	private AxisSpecification mY2Axis = null;
	
	/**
	 * Fraction digits used when formatting x and y coordinates, read from the axis variables in
	 * initStatus.
	 */
	private int mXDigit = 0;
	private int mYDigit = 0;

	/**
	 * True when the axis item info carries a format pattern; the axis is then handled as a date
	 * axis and patternX or patternY holds its display pattern.
	 */
	private boolean isXDateAxis;
    private boolean isYDateAxis;
	
	private String patternX;
	private String patternY;
	/**
	 * Pattern used for date values that are written into the specification, as opposed to the
	 * display pattern shown to the user.
	 */
	protected static String mIsoFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	/**
	 * Supplies the locale decimal separator that replaces '.' in displayed date values.
	 */
	private DecimalFormatSymbols mSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
	protected GraphSpecification mGraphSpec;
	/**
	 * Set by initStatus for SPLOM and paneled charts, where the drag is kept inside the cell in
	 * which it started.
	 */
	protected boolean mIsPanelOrSplomChart = false;
	protected Rectangle2D mCellBound = null;
	
	
	/**
	 * Builds the custom rescale cursor from an image resource with its hotspot at (15,15), and
	 * prepares the shared number format.
	 */
	public RescaleChartAgent (IFactory factory) {
		super (factory);
		ImageIcon img = new ImageIcon(ResUtil.getImageResource("RescaleChartL.gif"));		
		mRescaleCursor = Toolkit.getDefaultToolkit().createCustomCursor(
		                                            img.getImage(),
		                                            new Point(15, 15),
		                                            "PointID");
		
		mFormat = NumberFormat.getNumberInstance(UILocale.getSpssLocale());
		// With grouping off, 1234.5 formats as "1234.5" instead of "1,234.5", so needSwap can
		// parse the text back to the same number.
		mFormat.setGroupingUsed(false);
	}
	
	
	/**
	 * Handles menu events. Event id 32785 or the agent's action command refreshes cached state and
	 * toggles rescale mode; "ResetPointID" only leaves the mode. It returns null; all its work is
	 * done through side effects.
	 */
	public Object create (Object obj) throws Exception{		
		Object toolItem = null;
		EventState es = (EventState)obj;
		MenuItemEvent event = (MenuItemEvent)es.getEvent();
		
        if (event != null) {
            int id = event.getID();
            String cmd = event.getActionCommand();
            if (id == 32785 ||
                cmd.equals(getActionId())) {

            	// initStatus runs on every toggle, so axes, precisions and date flags always match
            	// the chart as it is when the mode starts.
            	mInfo = (EditorInfo)es.getInfo();
            	initStatus();
            	if(mGraphics != null) {
            		mGraphics.dispose();
            		mGraphics = null;
            	}
            	mGraphics = mInfo.getImageComponent().getGraphics();
            	// Records a specification undo step before the mode changes and before any rescale
            	// edits the specification.
            	mInfo.getUndoManager().addSpecUndo();
            	
            	ImageComponent panel = mInfo.getImageComponent();
            	// The static flag decides the direction of the toggle, so the same action both
            	// enters and leaves the mode.
            	if(mRescaleMode) {
            		switchToNormalMode(panel);
            	} else {
            		switchToRescaleMode(panel);
            	}
            	
            	ScaleToDataAgent.setAllowScale2Data(true);
            	ChartEditorFrame frame = (ChartEditorFrame)mInfo.getFrame();
            	frame.enableMenuItems(mInfo);
            }
            
            // Leaves rescale mode only when it is active, since switchToNormalMode relies on the
            // listener arrays that were saved on entry.
            if (cmd.equals("ResetPointID") && 
                mRescaleMode){
            	switchToNormalMode(mInfo.getImageComponent());
            }
        }

		return toolItem;
	}

	/**
	 * Names the event class this agent is registered for, which is the menu item event that create
	 * casts to.
	 */
	public Class getSpec () throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");  
	}
    
	protected String getActionId () {
		return "RescaleChart";
	}
    
	/**
	 * Returns the shared action only for this agent's id; any other id gets null.
	 */
	public Action getAction (String id, EditorInfo mInfo) {
		if (id.equals (getActionId())) {
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction (mInfo, getActionId(), 32785);
				cachedAction.configureAction (true);
			}
			return cachedAction;
		}
		return null;
	}

	/**
	 * Reads the static flag, so callers can check the mode without a reference to the agent.
	 */
	public static boolean inRescaleChartMode() {
		return mRescaleMode;
	}    

	
	/**
	* Updates the enable state of the action corresponding to this agent
	*
	*/
	public void updateEnableState(EditorInfo info) {

	    // The action is enabled only when no modal dialog or special mode is active, no text
	    // editor is open, the chart type allows it, and the chart in the diagonal is not selected.
	    boolean modalDialogIsDisplayed = isInSpecialMode(this);
	    boolean textEditMode = (info.getTextEditor() != null);
		boolean enable = !modalDialogIsDisplayed && !textEditMode;		
		enable = enable && getEnableState(info);
		enable = enable && !isChartInDiagonalSelected(info);
	    
		if (cachedAction != null) {
			cachedAction.setEnabled (enable);
		}
	}

	/**
	 * Also stores the selected graph spec in mGraphSpec as a side effect. It returns false for 3D
	 * charts, pie charts and charts with a single axis.
	 */
	public boolean getEnableState(EditorInfo info) {
		
		mGraphSpec= TrinityUtil.getSelectedGraphSpec(info);
		if(TrinityUtil.is3DChart(mGraphSpec ,false)||
		   TrinityUtil.isPieChart(mGraphSpec)) return false;

		
		if (TrinityUtil.hasSingleAxis(mGraphSpec)) return false;
		
		return true;
	}
		
	/**
	 * Reverses switchToRescaleMode. It must only run after that method, because it reads the
	 * listener arrays and the cursor saved there.
	 */
	private void switchToNormalMode(ImageComponent panel) {
		panel.removeMouseListener(this);
		panel.removeMouseMotionListener(this);	    

		// Each listener saved on entry is added back and its array slot cleared, so the panel ends
		// up with its original handlers again.
		for(int i = 0; i < mMouseListeners.length; i++) {
			panel.addMouseListener(mMouseListeners[i]);
			mMouseListeners[i] = null;
		}
		
		for(int i = 0; i < mMotionListeners.length; i++) {
			panel.addMouseMotionListener(mMotionListeners[i]);
			mMotionListeners[i] = null;
		}
		
		mMouseListeners = null;
		mMotionListeners = null;

		// Restores the cursor that was active before the mode started.
		panel.setCursor(mSavedCursor);
		mSavedCursor = null;

		mRescaleMode = false;
		// Turns the palette back on after switchToRescaleMode turned it off.
		mInfo.getPaletteMgr().enablePalette(true);
	}
	
	/**
	 * Removes every mouse and motion listener, so the panel sends its events only to this agent
	 * while the mode lasts.
	 */
	private void switchToRescaleMode(ImageComponent panel) {
		//remember listeners
		mMouseListeners = panel.getMouseListeners();
		mMotionListeners = panel.getMouseMotionListeners();

		//remove listeners
		for(int i = 0; i < mMouseListeners.length; i++) {
			panel.removeMouseListener(mMouseListeners[i]);
		}
		for(int i = 0; i < mMotionListeners.length; i++) {
			panel.removeMouseMotionListener(mMotionListeners[i]);
		}

		panel.addMouseListener(this);
		panel.addMouseMotionListener(this);
		
		// The current cursor is saved before the rescale cursor replaces it.
		mSavedCursor = panel.getCursor();
		
		panel.setCursor(mRescaleCursor);
		
		mRescaleMode = true;		
		mInfo.getPaletteMgr().enablePalette(false);
	}
	
	/**
	 * Caches the axes, variable precisions, date flags, display patterns and chart kind used by
	 * the drag handlers. mY2Axis is reset here and is set again only by
	 * getOrderedSecondAxisCoords.
	 */
	private void initStatus() throws Exception {
        VisualizationSpecification vSpec = mInfo.getVisualizationSpecification();

        //
        // Get axis spec
        //
        mXAxis = AxisUtil.getAxisSpecificationByRole(vSpec,"x");
        mYAxis = AxisUtil.getAxisSpecificationByRole(vSpec,"y");        

        //
        // Get data variable precision
        //
        mXDigit = VariableUtil.getAxisVariablePrecision(vSpec, "x");
        mYDigit = VariableUtil.getAxisVariablePrecision(vSpec, "y");
        
        //
        // Get data variable type
        //
        mY2Axis = null;
        if(mXAxis != null) {
	        // Item info is looked up with the "baseline" target when the axis is visible and with
	        // a null target otherwise.
	        boolean isVisible = ElementUtil.isVisible(mXAxis, "");
			String target = isVisible ? "baseline" : null;
	        ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(mXAxis.getId(), target, mInfo);

	        if (itemInfo != null) {
	        	// A format pattern in the item info marks the axis as a date axis, and the same
	        	// pattern is later used to format dragged values for display.
	        	this.isXDateAxis = itemInfo.get(com.qualara.vis.ItemInfo.FORMAT_PATTERN_KEY) != null;
	        	patternX = (String)itemInfo.get(com.qualara.vis.ItemInfo.FORMAT_PATTERN_KEY);
	        }
        } 
        if (mYAxis != null) {
    		boolean isVisible = ElementUtil.isVisible(mYAxis, "");
			String target = isVisible ? "baseline" : null;
			ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(mYAxis.getId(), target,mInfo);
			if (itemInfo != null) {
			    this.isYDateAxis = itemInfo.get(com.qualara.vis.ItemInfo.FORMAT_PATTERN_KEY) != null;
			    patternY = (String)itemInfo.get(com.qualara.vis.ItemInfo.FORMAT_PATTERN_KEY);
			}
        }
        
        mGraphSpec = TrinityUtil.getSelectedGraphSpec(mInfo);
        // Both SPLOM and paneled charts switch on the cell clamping in the drag handlers.
        mIsPanelOrSplomChart = TrinityUtil.isSPLOMChart(mGraphSpec) ||
        					   TrinityUtil.isPanelingChart(mGraphSpec);
        
	}
	
	public void mouseClicked (MouseEvent e) { }
	public void mouseEntered (MouseEvent e) { }	
	public void mouseExited (MouseEvent e) { }	
	/**
	 * Without Ctrl held, the current selection is cleared. The start point is saved for the whole
	 * drag, and in panel or SPLOM charts the cell under it becomes the bound for the drag.
	 */
	public void mousePressed (MouseEvent e) {
		 if ( !e.isControlDown() ) {
			mInfo.getSelection ().clear (false);			
		}
		 mStartPoint = e.getPoint();
		 if(mIsPanelOrSplomChart) 
			 mCellBound = getCellBound(mStartPoint);	
	}
	    
	/**
	 * Works out the final range, asks the user to confirm it, and on OK writes it into the
	 * specification. It then repaints and clears the drag state either way.
	 */
	public void mouseReleased (MouseEvent e) {
		Point point = e.getPoint();
		// Slots 0 and 1 hold the x start and end values and slots 2 and 3 the y values; a slot
		// stays null when picking gives nothing for it.
		String[] xy = new String[4];
		getOrderedAxisCoords(mStartPoint, point, xy, false);
		
		if(mIsPanelOrSplomChart) {
			// When the release point leaves the start cell, it is moved back inside using the last
			// drawn point. If only the y change left the cell, the previous y is kept; if only the
			// x change left it, the previous x is kept; otherwise the whole previous point is
			// used.
			if (mCellBound != null && !mCellBound.contains(point)
					&& mPrevPoint != null) {
				if (mCellBound.contains(point.x, mPrevPoint.y)) {// move along x
																	// direction
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if (mCellBound.contains(mPrevPoint.x, point.y)) {// move
																		// along
																		// y
																		// direction
					point.x = mPrevPoint.x;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if (mCellBound.contains(mPrevPoint)) {
					point.x = mPrevPoint.x;
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				}
			}
		} else {
			// In other charts, a release point that gives no y values falls back to the last drawn
			// point. If both y slots are null, both coordinates fall back; if one is null, only x
			// or only y is replaced.
			if(mPrevPoint != null) {
				if(xy[2] == null && xy[3] == null) {
					point.x = mPrevPoint.x;
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if(xy[2] == null){
					point.x = mPrevPoint.x;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if(xy[3] == null){
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				}
			}
		}

		// The confirmation text fills the localized pattern from the four slots, for example "x
		// from 2.5 to 7.26, y from 0 to 40".
		String result = MessageFormat.
		                    format(UILocale.getLabel("RescaleChartRangeConfirm"), (Object[])xy);
		
		int ret = JOptionPane.showConfirmDialog(
        		mInfo.getFrame(),
        		result,
        		UILocale.getLabel("ChartEditorFrameTitle"),        		
        		JOptionPane.OK_CANCEL_OPTION);
		
		// YES_OPTION and OK_OPTION share the same value in JOptionPane, so this test is true when
		// the user presses OK.
		if(ret == JOptionPane.YES_OPTION) {
			try {
				// The values are picked again with sync set, so date values use the ISO pattern
				// and no locale separator swap before they are stored.
				getOrderedAxisCoords(mStartPoint, point, xy, true);
				GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(mInfo);
				// For a dual y axis, the second axis gets its own slot array, filled by picking
				// with the element z-order swapped.
				boolean isDual = TrinityUtil.isDualAxis(gs, "y");
				if(isDual) {
					String[] xy2 = new String[4];
					getOrderedSecondAxisCoords(mStartPoint, point, xy2, true);
					rescaleChart(xy, xy2);
				} else {
					rescaleChart(xy, null);
				}
			} catch (Exception e1) {
				CETracer.printStackTrace(e1,MyEditor.debug);
			}
			// Leaving the mode is deferred to the event queue. Posting event 32785 makes create
			// toggle back to normal mode, and the toolbar button is then shown as not selected.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					// leave rescale mode
					mInfo.getEventScheduler().actionPerformed(
					new MenuItemEvent(this, 32785));

					ChartEditorFrame ceFrame = (ChartEditorFrame) mInfo.getFrame();
					ceFrame.mIDButtonConnector.setSelectStatus (
					    UILocale.getActionLabel(getActionId()),
					    false);
				}
			});
		}

        // Repainting removes the XOR rectangle left on the component.
        mInfo.getImageComponent().repaint();
		
		mStartPoint = null;
		mPrevPoint = null;
		mCellBound = null;
	}
	
	/**
	 * Does the same picking and cell clamping as mouseReleased, then shows the values in the
	 * status bar and draws the rectangle up to the adjusted point.
	 */
	public void mouseDragged (MouseEvent e) {
		Point point = e.getPoint();
		String[] xy = new String[4];
		getOrderedAxisCoords(mStartPoint, point, xy, false);

		if(mIsPanelOrSplomChart) {
			if (mCellBound != null && !mCellBound.contains(point)
					&& mPrevPoint != null) {
				if (mCellBound.contains(point.x, mPrevPoint.y)) {// move along x
																	// direction
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if (mCellBound.contains(mPrevPoint.x, point.y)) {// move
																		// along
																		// y
																		// direction
					point.x = mPrevPoint.x;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if (mCellBound.contains(mPrevPoint)) {
					point.x = mPrevPoint.x;
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				}
			}
		} else {
			if(mPrevPoint != null) {
				if(xy[2] == null && xy[3] == null) {
					point.x = mPrevPoint.x;
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if(xy[2] == null){
					point.x = mPrevPoint.x;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				} else if(xy[3] == null){
					point.y = mPrevPoint.y;
					getOrderedAxisCoords(mStartPoint, point, xy, false);
				}
			}
		}

		// The status text is built from the display-format values, which may still contain nulls
		// when picking failed.
		String status = MessageFormat.
		                    format(UILocale.getLabel("RescaleChartStatus"), (Object[])xy);
		ChartEditorFrame frame = (ChartEditorFrame)mInfo.getFrame();
		frame.updateStatusBarHelpText(status);

		paintFeedback(mGraphics, point);
	}
	
	public void mouseMoved (MouseEvent e) {	}
	
	
	/**
	 * Draws in XOR mode, so drawing the same rectangle twice restores the pixels. The last
	 * rectangle is drawn once more to erase it, the new one is drawn, and its end point is kept
	 * for the next call.
	 */
	private void paintFeedback(Graphics g, Point point) {
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor( Color.white );
        g2.setXORMode( Color.black );		

        g2.setStroke( sDragStroke );
        // XOR drawing: redrawing the previous rectangle erases it
        if ( mPrevPoint != null ) {
        	g2.draw(getRectangle(mStartPoint, mPrevPoint));
        }
        g2.draw(getRectangle(mStartPoint, point));
		
		mPrevPoint = point;
	}
	
	/* Returns the rectangle spanned by the two screen points, in any order. */
	private Rectangle getRectangle(Point p1, Point p2) {
		// Normalizes two corners into a rectangle with a non-negative size. For example, (10,40)
		// and (30,20) give x 10, y 20, width 20 and height 20.
		Point p = new Point(p1.x, p1.y);
        int w = Math.abs(p2.x - p1.x);
        int h = Math.abs(p2.y - p1.y);
	
        if(p1.x > p2.x) {
        	p.x = p2.x;
		}
		
		if(p1.y > p2.y) {
			p.y = p2.y;
		}
		
		return new Rectangle(p.x, p.y, w, h);		
	}
	
	/**
	 * Writes the confirmed ranges. It does nothing when either the x or the y axis is missing. The
	 * x, y and second y axes are rescaled first, then every other axis that sits under a
	 * dimension, and finally the chart is marked dirty.
	 */
	private void rescaleChart(String[] xy, String[] xy2)
	        throws Exception {        
		if(mXAxis == null || mYAxis == null) {
			return;
		}
    	// Item info for the x and y axes supplies the scale bounds that obtainDomain copies into a
    	// new date domain.
    	boolean isXVisible = ElementUtil.isVisible(mXAxis, "");
		ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(
		    mXAxis.getId(),
		    isXVisible ? "baseline" : null,
		    mInfo);
		
		boolean isYVisible = ElementUtil.isVisible(mYAxis, "");
		ItemInfo itemInfo2 = ItemPickHelper.getInstance().getItemInfoById(
		    mYAxis.getId(),
		    isYVisible ? "baseline" : null,
		    mInfo);
		
        //xAxis
        rescaleAxis(mXAxis, xy, itemInfo, this.isXDateAxis, "x"); // first axis;
        //yAxis
        rescaleAxis(mYAxis, xy, itemInfo2, this.isYDateAxis, "y"); // second axis;	
        //y2Axis
        if(xy2 != null && mY2Axis != null) {
    		// The second y axis reads its values from the second slot array but reuses the y axis
    		// item info and date flag.
    		rescaleAxis(mY2Axis, xy2, itemInfo2, this.isYDateAxis, "y");
        }
        
        // Extra axes are found across the whole visualization specification, for example the axes
        // of other panels or graphs.
        AxisSpecification[] allAxis = (AxisSpecification[])mInfo.getVisualizationSpecification().findDescendantsOfType(AxisSpecification.class);
		
		for (int idx=0; idx < allAxis.length; idx++) {
            AxisSpecification axis = allAxis[idx];
            //skip the axes already rescaled
            if(axis == mXAxis || axis == mYAxis || axis == mY2Axis) continue;
            
			int level = 0;
			// Only axes that sit directly under a DimensionSpecification are rescaled here. Axes
			// with any other parent are skipped.
			if(!(axis.getParent() instanceof DimensionSpecification)) continue;
			// The index of the axis's dimension within its coordinates decides the role. Index 0
			// takes the x values in slots 0 and 1; any other index takes the y values in slots 2
			// and 3. A dimension whose parent is not a coordinates spec keeps index 0.
			DimensionSpecification ds = (DimensionSpecification)axis.getParent();
			Specification spec = ds.getParent();
			if(spec instanceof CoordinatesSpecification) {
				DimensionSpecification[] dim = ((CoordinatesSpecification)spec).getDimensionSpecifications();
				for(int i = 0; i < dim.length; i ++) {
					if(dim[i] == ds) {
						level = i;
						break;
					}
				}
			}

			if(level == 0) {
				// These axes get an interval domain that is created if needed, with no item info,
				// so a new date domain starts without bounds.
				rescaleAxis(axis, xy, obtainDomain( (DimensionSpecification)axis.getParent(),true, this.isXDateAxis,null), this.isXDateAxis, "x");
			} else {
				rescaleAxis(axis, xy, obtainDomain((DimensionSpecification)axis.getParent(), true, this.isYDateAxis, null), this.isYDateAxis, "y");
			}
		}
        
        mInfo.setChartDirt(true);
	}
	
	/**
	 * Writes one bound of an interval domain. It sets the domain on the dimension, removes the
	 * first range that has both a min and a max, and then finds the range holding only this bound.
	 * When nice is TRUE, that range is removed. Otherwise a non-null value is stored as an exact
	 * min or max, and a range is created when none exists. A null domain makes the method do
	 * nothing.
	 */
	private void applyScaleMinMaxChange(String value, 
	        DimensionSpecification ds, 
	        Boolean nice,
			String minOrMax,
			IntervalDomainSpecification ids, 
			boolean isDate) {
		
		if(ids == null) {
			return;
		}
	
		ds.setDomain(ids);	
		
		boolean isMax = minOrMax.equals(MAX_CUSTOM_KEY);
		//remove custom element here
		RangeSpecification rs = findRangeSpec(ids, true, true);
		if(rs != null) {
			((AbstractSpecification)rs.getParent()).remove(rs);
		}
		//find min/max range specification
	    rs = findRangeSpec(ids, isMax, !isMax);

		if(nice == Boolean.TRUE) {
			if(rs != null ) {
			    ((AbstractSpecification)rs.getParent()).remove(rs);
			    }
		} else {
			if(value != null) {
				if(rs == null) {					
					rs = new RangeSpecification();
					ids.addDomainInterval(rs);					
				}
				if(rs != null) {
				    // The date flag on the domain follows the axis type, so ISO date strings and
				    // plain numbers are read the right way.
				    ids.setDate(isDate ? Boolean.TRUE : Boolean.FALSE);
					if(minOrMax.equals(MIN_CUSTOM_KEY)) {
						rs.setMin(new com.qualara.vis.specification.DataValue(value.toString()));
						rs.setExact(Boolean.TRUE);
					} else if(minOrMax.equals(MAX_CUSTOM_KEY)) {
						rs.setMax(new com.qualara.vis.specification.DataValue(value.toString()));
						rs.setExact(Boolean.TRUE);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the interval domain of the dimension. When the dimension has a domain of another
	 * kind, or none, and create is true, a new interval domain with one inexact range is built and
	 * registered with both the top specification and the dimension. Otherwise null is returned.
	 */
	private IntervalDomainSpecification obtainDomain(DimensionSpecification dim, boolean create, boolean isDate, ItemInfo itemInfo) {
		AbstractSpecification domain = dim.getDomain();
		IntervalDomainSpecification ids = null;
		if(domain instanceof IntervalDomainSpecification) {
			ids = (IntervalDomainSpecification)domain;
		}
		if(ids == null ) {
            if (create) {
                ids = new IntervalDomainSpecification();
                RangeSpecification rs = new RangeSpecification();
                rs.setExact(Boolean.FALSE);
                // A date range copies the current scale maximum and minimum from the item info
                // when one is given. A failure is only traced, and the range is still added.
                if (isDate) {
                    try {
                        if (itemInfo != null) {
                            rs.setMax(new com.qualara.vis.specification.DataValue(
                                (String) itemInfo.get(ItemInfo.SCALE_MAXIMUM_KEY)));
                            rs.setMin(new com.qualara.vis.specification.DataValue(
                                (String) itemInfo.get(ItemInfo.SCALE_MINIMUM_KEY)));                
                        }
                    } catch (Exception e) {
                        CETracer.printStackTrace(e,MyEditor.debug);
                    }
                } else {
                    // A numeric range starts at 0.0 to 0.0; applyScaleMinMaxChange later replaces
                    // this range with separate bound ranges.
                    rs.setMax(new com.qualara.vis.specification.DataValue(0.0d));
                    rs.setMin(new com.qualara.vis.specification.DataValue(0.0d));
                }
                ids.addDomainInterval(rs);
                dim.getTop().addDomain(ids);
                dim.setDomain(ids);
            }
        }
		return ids;
	}
	
	/**
	 * Returns the first range spec in the domain whose set bounds match the request exactly: only
	 * a max for (true,false), only a min for (false,true), or both for (true,true). A request of
	 * (false,false) never matches, and a null domain gives null.
	 */
	private RangeSpecification findRangeSpec(IntervalDomainSpecification ids, boolean hasMax, boolean hasMin) {
		RangeSpecification result = null;		
		if(ids != null) {
			List list = ids.getIntervalsAndReferences();    
			for(int i = 0; i < list.size(); i ++) {
				Object o = list.get(i);
				if(o instanceof RangeSpecification) {
					RangeSpecification rs = (RangeSpecification)o;
					com.qualara.vis.specification.DataValue max = rs.getMax();
					com.qualara.vis.specification.DataValue min = rs.getMin();
					if(hasMax == true && hasMin == false && max != null && min == null) {
						result = rs;
						break;
					} else if ( hasMax == false && hasMin == true && min != null && max == null) {
						result = rs;
						break;
					} else if ( hasMax == true && hasMin == true && max != null && min != null) {
						result = rs;
						break;						
					}
				}
			}		
		}
		return result;
	}
	
	/**
	 * Parses a picked coordinate and formats it with at most the given number of fraction digits.
	 * For example, "7.256" with 2 digits becomes "7.26" in a locale whose decimal separator is
	 * '.'.
	 */
	private String numberConvert(String str, int digit) {
		double d = Double.parseDouble(str);
		mFormat.setMaximumFractionDigits(digit);
		return mFormat.format(d);
	}
	
	/**
	 * Picks values for the main y axis, using its cached date flag and precision.
	 */
	private void getOrderedAxisCoords(Point start, Point end, String[] xy, boolean sync) {
		getOrderedAxisCoords(mInfo.getVisualization(), start, end, xy, mYAxis, isYDateAxis, mYDigit, sync);
	}
	
	/**
	 * Fills the slots for the second y axis. Elements with z-order 0 and 1 trade places, and a
	 * change event is fired, so the picking processor sees the second element's coordinates. The
	 * swap is undone and the event fired again at the end.
	 */
	private void getOrderedSecondAxisCoords(Point start, Point end, String[] xy, boolean sync) {
		VisualizationSpecification visualizationSpecification = mInfo.getVisualization().getSpecification();
		ElementSpecification[] es = (ElementSpecification[])(
		        (ElementSpecification[]) visualizationSpecification.findDescendantsOfType(ElementSpecification.class));
		ElementSpecification target = null;
		// swap the z-order so that the second element is picked
		for(ElementSpecification e : es) {
			// The element that had z-order 1 becomes the target. Its coordinates give the second
			// axis, which is the first axis of dimension 1 when there are exactly two dimensions.
			if(e.getZOrder().doubleValue() == 0) {
				e.setZOrder(new Double(1));
			} else if (e.getZOrder().doubleValue() == 1 ) {
				target = e;
				e.setZOrder(new Double(0));
			}
		}
		visualizationSpecification.fireSpecificationChangedEvent(new SpecificationChangeEvent(this, "chart"));
		if(target != null) {
			CoordinatesSpecification coords 
				= target.getCoordinates();
			if(coords != null) {
				DimensionSpecification[] dims = coords.getDimensionSpecifications();
				if(dims.length == 2) {
					mY2Axis = dims[1].getAxisSpecifications()[0];				
				}
			}
		} 
		
		if(mY2Axis != null) {
			// The second axis is formatted with 0 fraction digits.
			int digit = 0;
			boolean isDate = false;
			boolean isVisible = ElementUtil.isVisible(mY2Axis, "");
			try {
				ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(
				    mY2Axis.getId(),
				    isVisible ? "baseline" : null,
                    mInfo);

	            if (itemInfo != null) {
	                isDate = itemInfo.get(com.qualara.vis.ItemInfo.FORMAT_PATTERN_KEY) != null;
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
			getOrderedAxisCoords(mInfo.getVisualization(), start, end, xy, mY2Axis, isDate, digit, sync);
		}
		
		// restore the z-order
		for(ElementSpecification e : es) {
			// Running the same 0/1 swap a second time puts each of the two elements back at its
			// original z-order.
			if(e.getZOrder().doubleValue() == 0) {
				e.setZOrder(new Double(1));
			} else if (e.getZOrder().doubleValue() == 1 ) {
				e.setZOrder(new Double(0));
			}
		}
		visualizationSpecification.fireSpecificationChangedEvent(new SpecificationChangeEvent(this, "chart"));
	}
	
		
	/**
	 * Runs coordinate picking at both points and fills the four slots from the first picked item
	 * at each point. The x part always uses the cached x axis fields; only the y part uses the
	 * parameters, which lets the second axis reuse this code. Any exception is traced, and the
	 * slots not yet filled stay null.
	 */
	private void getOrderedAxisCoords(
		Visualization vis, 
		Point start, 
		Point end, 
		String[] xy,
		AxisSpecification yAxis,
		boolean isYDate,
		int yDigit,
		boolean sync) {
		
		InformationProcessor startIP = InformationProcessor.getCoordinatesPickingProcessor(start);
		InformationProcessor endIP = InformationProcessor.getCoordinatesPickingProcessor(end);		
		try {
			vis.runProcessor(startIP);
			ItemInfo itemInfoStart[] = startIP.getItems();
			
			vis.runProcessor(endIP);
			ItemInfo itemInfoEnd[] = endIP.getItems();
			if(itemInfoStart != null && itemInfoStart.length > 0 && 
			   itemInfoEnd != null && itemInfoEnd.length > 0) {
				// Each coordinate array holds data values as strings, with x at index 0 and y at
				// index 1.
				String cStart[] = (String[])itemInfoStart[0].get(com.qualara.vis.ItemInfo.COORDINATES_KEY);
				String cEnd[] = (String[])itemInfoEnd[0].get(com.qualara.vis.ItemInfo.COORDINATES_KEY);
				// When three coordinates are returned, the third is used as the x value.
				if(cStart.length ==  3) cStart[0] = cStart[2]; //take X from the third coordinate
				if(cEnd.length ==  3) cEnd[0] = cEnd[2]; //take X from the third coordinate
				//x-axis	
				if(isXDateAxis ) {				    
					// Date values are formatted with the ISO pattern for storing or with the axis
					// pattern for display, and are swapped so the earlier date comes first.
					com.qualara.charteditor.util.DataValue start1 = null;
	                com.qualara.charteditor.util.DataValue end1 = null;
				    String pattern = null;
			          if(sync) {
			            pattern = mIsoFormat;
			          } else {
			            pattern = patternX;
			          }
			          start1 = com.qualara.charteditor.util.DataValue.createValue(cStart[0],pattern);
	                  end1 =  com.qualara.charteditor.util.DataValue.createValue(cEnd[0],pattern);
					// For display, the formatter's '.' is replaced with the locale decimal separator
					// so the value matches how the user's locale shows numbers.
					xy[0] = sync ? start1.format() : start1.format().replace('.', mSymbol.getDecimalSeparator());
					xy[1] = sync ? end1.format() : end1.format().replace('.', mSymbol.getDecimalSeparator());
					if(this.needDateSwap(start1.getValue(), end1.getValue() )){
					    Object temp = xy[0];
					    xy[0] = xy[1];
					    xy[1] = (String) temp;
					}  
				} else if(AxisUtil.isScalarAxis(mXAxis)) {
					// Scalar values are formatted and then ordered. For example, a drag from 7.26
					// back to 2.5 is stored as xy[0] "2.5" and xy[1] "7.26".
					xy[0] = numberConvert(cStart[0], mXDigit);
					xy[1] = numberConvert(cEnd[0], mXDigit);
					if(this.needSwap(xy[0], xy[1] )){
					    Object temp = xy[0];
					    xy[0] = xy[1];
					    xy[1] = (String) temp;
					}   
				} else {
				    // Categorical axes get relabeled category names and no reordering;
				    // modifyIncludeExclude later takes the categories between the two names.
				    boolean isX = TrinityUtil.isClusteredByRole(mGraphSpec, "x");
					VariableSpecification vs = VariableUtil.getVariableByRole(AxisUtil.elementForAxis( mXAxis ), "x", isX);
					xy[0] = AxisUtil.relabeledValue(vs, cStart[0]);								
					xy[1] = AxisUtil.relabeledValue(vs, cEnd[0]);								
				} 
				//y-axis
				if(isYDate) {
					// The y slots follow the same rules as the x slots: date, then scalar, then
					// categorical, each based on the given y axis.
					com.qualara.charteditor.util.DataValue start1 = null;
	                com.qualara.charteditor.util.DataValue end1 = null;
	                  String pattern = null;
	                  if(sync) {
	                    pattern = mIsoFormat;
	                  } else {
	                    pattern = patternY;
	                  }
	                  start1 = com.qualara.charteditor.util.DataValue.createValue(cStart[1],pattern);
	                  end1 =  com.qualara.charteditor.util.DataValue.createValue(cEnd[1],pattern);
					xy[2] = sync ? start1.format() : start1.format().replace('.', mSymbol.getDecimalSeparator());
					xy[3] = sync ? end1.format() : end1.format().replace('.', mSymbol.getDecimalSeparator());
					if(this.needDateSwap(start1.getValue(), end1.getValue() )){
					    Object temp = xy[2];
					    xy[2] = xy[3];
					    xy[3] = (String) temp;
					}  
				} else if(AxisUtil.isScalarAxis(yAxis)) {
					xy[2] = numberConvert(cStart[1], yDigit);						
					xy[3] = numberConvert(cEnd[1], yDigit);
					if(this.needSwap(xy[2], xy[3] )){
					    Object temp = xy[2];
					    xy[2] = xy[3];
					    xy[3] = (String) temp;
					}  
				} else  {
				    boolean isY = TrinityUtil.isClusteredByRole(mGraphSpec, "y");
					VariableSpecification vs = 
					    VariableUtil.getVariableByRole(
					        AxisUtil.elementForAxis(yAxis), "y", isY);					
					xy[2] = AxisUtil.relabeledValue(vs, cStart[1]);								
					xy[3] = AxisUtil.relabeledValue(vs, cEnd[1]);								
				} 
			}

		} catch(Exception e) {
			CETracer.printStackTrace(e,MyEditor.debug);
		}
	}
	
	//collects the categories of a variable for a categorical rescale
	protected void loadAllCategories(VariableSpecification dsrc, Vector aVars) {
	    // Collects the categories of a source variable as CatBag entries. When the variable
	    // belongs to an axis, or failing that to a legend target, its tick values are added in
	    // order and the method returns.
	    VisualizationSpecification vs = mInfo.getVisualizationSpecification();
	    boolean fromLegend = false;
		Specification spec = null;		
		
		SourceVariableSpecification sv = null;
		if(dsrc != null && dsrc instanceof SourceVariableSpecification) {			
			spec = TrinityUtil.findAxisByVariable( dsrc );
			if(spec == null) {
				spec = TrinityUtil.findLegendTargetByVariable( dsrc );
				fromLegend = true;
			}
			//if found the target, obtain the categories
			if(spec != null) {
    			Vector v = TrinityUtil.getAllTicks(spec, mInfo);
	            if(v != null) {
	            	for(int i = 0; i < v.size(); i ++) {
	            		addCategory(vs, dsrc, (String)v.get(i), fromLegend, aVars);
	            	}
	            	return;
	            }
			} 
		} 
            
        if(sv == null) {
        	CETracer.println("CategoryPaletteModel: Cannot locate variable with id " + dsrc.getId());
    		return;
    	}
        if(sv == null) {
        	return;
        }
        
        //
        // If it wasn't found as an axis or legend variable, then it must be only as a variable in the field set
        //
		DataSpecification ds = sv.getSource();
		String sourceName = sv.getSourceName();
		if(sourceName == null)
		{	
			CETracer.println("CategoryPaletteModel: Cannot locate sourceName attribute for variable with id " + dsrc.getId());
			return;
		}
		if(ds == null)
		{	
			CETracer.println("CategoryPaletteModel: Cannot locate <source> with id " + ds.getId());
			return;
		}
		
        DataResolverEx dr = mInfo.getDataResolver ();
        if (dr != null && dr.size() > 0) {
	        String[] colValue = dr.getColumn(sourceName);
	        if (colValue != null) {
		        for (int j = 0; j < colValue.length; j++) {
					String value = colValue[j];
		        	if (value == null || value.length() <= 0) {
		        		continue;
		        	}
		        	addCategory(vs, dsrc, value, false, aVars);
		        	
		        }		    
	        }
        } else {
	        EmbeddedSourceSpecification emb = TrinityUtil.findFirstEmbeddedSourceSpec (vs);
	        if (emb != null) {
	        	Object data[] = emb.getData ();
            	int column = DataResolver.getColumnBySourceName(emb, sourceName);
				Object cellObj = data[column];
				if (!(cellObj instanceof Object[])) {
					return;	
				}
				Object[] cellValue = (Object[])data[column];
            	for (int j =0; j< cellValue.length; j++){
            		String value = cellValue[j].toString();
            		addCategory(vs, dsrc, value, false, aVars);
            	}
	        }	
        }
    }
	//adds a category of the variable to aVars unless already present
	protected void addCategory(VisualizationSpecification vs, VariableSpecification dSrc,
	        String value, boolean fromLegend, Vector aVars) {
		
	    // Adds one CatBag for a value unless a bag with the same source value is already in the
	    // list. Null values or variables are ignored.
	    String toValue = "";
	    String fromValue = "";
    
	    if (value == null || dSrc == null) {
			return;
		}
	    
	    // The first matching relabel supplies both the from and to values; without a relabel, both
	    // equal the raw value.
	    RelabelSpecification[] relabel = TrinityUtil.findRelabelSpecs(dSrc, value, fromLegend);
        if(relabel != null && relabel.length > 0) {// relabel for category
			fromValue = relabel[0].getFrom();
			toValue = relabel[0].getTo();
        } else { 
			fromValue = value;
			toValue = value; //original data value
        }
        String prefix = "";
        String suffix = "";
        // The display prefix and suffix wrap the shown value. For example, value "1" relabeled to
        // "Male" with prefix "(" and suffix ")" is shown as "(Male)".
        FormatSpecification depFs = dSrc.getDisplayFormatChild();
        if (depFs != null) {
	        prefix = depFs.getPrefix();
	        if (prefix == null) {
	        	prefix = "";
	        }
	        suffix = depFs.getSuffix();
	        if (suffix == null) {
	        	suffix = "";
	        }
	        toValue = prefix + toValue + suffix;
        }
        
	    // Duplicates are detected by comparing the source value with each bag's value.
	    for (int i =0; i< aVars.size(); i ++){
	    	if (fromValue.equals(((CatBag)aVars.elementAt(i)).getValue())) {
	    		return;
	    	}
	    }
	    String relabeledValue = "";
	    // relabeled value when several relabels match
	    if(relabel != null && relabel.length > 1) {
	    	// The extra relabeled value is filled in only when more than one relabel matches.
	    	relabeledValue = AxisUtil.relabeledValue(dSrc, value);
	    }
	    CatBag bag = new CatBag(fromValue, toValue, relabeledValue);
        aVars.addElement(bag);
	}
	
    /**
     * For a categorical domain, turns each listed category into a CatBag in aExc and removes the
     * first bag with the same value from aVars. A null or non-categorical domain leaves both lists
     * unchanged.
     */
    protected void extractExcluded(DomainSpecification ds, VariableSpecification dSrc,
	    Vector aVars, Vector aExc) {
	    if (ds == null) {
	    	return;
	    }	 
	    if (!(ds instanceof CategoricalDomainSpecification)) {
	    	return;
	    }
	    Vector v = AxisUtil.getListCats(ds, false);
	    //put excluded categaries into aExc,
	    //exclude these categories from aVars
	    
	    for (int i =0; i < v.size(); i ++) {
		    String value = "";
		    String from = (String)v.get(i);
		    // The shown value comes from the first matching relabel, or is the raw category when
		    // none matches.
		    RelabelSpecification[] relabel = TrinityUtil.findRelabelSpecs(dSrc, from, false);
		    if(relabel != null && relabel.length > 0) {
				value = relabel[0].getTo();
			} else {
				value = from;
			}    
			String relabeledValue = "";
		    if(relabel != null && relabel.length > 1) {
		    	relabeledValue = AxisUtil.relabeledValue(dSrc, from);
		    }
			CatBag bag = new CatBag(from, value, relabeledValue);
			aExc.addElement(bag);	 

			for (int j =0; j < aVars.size(); j ++) {
				CatBag m = (CatBag)aVars.elementAt(j);
				if (m == null) {
					continue;
				}
				// Only the first matching bag is removed from aVars.
				if (m.getValue().equals(from)) {
					aVars.remove(j);
					break;
				}		    	
		    }
	    }	    
    }

    /**
     * Returns the source value of each CatBag, in list order; every element must be a CatBag.
     */
    protected String[] vectorAsString(Vector v){
		String[] result = new String[v.size()];
		for(int i=0; i<v.size(); i++ ){
			result[i] = ((CatBag)(v.elementAt(i))).getValue();
		}
		return result;
	}

    /**
     * Rescales a categorical axis by turning the dragged range into a fixed category list that
     * removes the categories outside it. An axis under a dimension uses its role variable; an axis
     * under a facet level uses every categorical panel variable of that level's role.
     */
    protected void rescaleCategoricalAxis(String[] xy, AxisSpecification axisSpec, String role) {
		Vector v = new Vector();
		Vector excluded = new Vector();
	
		Specification parent = axisSpec.getParent();
		boolean isClustered = TrinityUtil.isClusteredByRole(mGraphSpec, role);
		if(parent != null && parent instanceof DimensionSpecification) {			
			VariableSpecification vs = VariableUtil.getVariableByRole(
			    AxisUtil.elementForAxis(axisSpec), role, isClustered);
			// Only categorical variables are handled; anything else leaves the domain unchanged.
			if (vs != null && vs.getCategorical()) {
				loadAllCategories(vs, v);
				CategoricalDomainSpecification ds = (CategoricalDomainSpecification)
                    TrinityUtil.getDomainSpec(vs);

			    // Categories that are already excluded are moved out of the list first, and then
			    // the dragged range moves more of them.
			    if (ds != null) {
			        extractExcluded(ds, vs, v, excluded);
				}
				
			    modifyIncludeExclude(xy, v, excluded, role);

			    CategoricalDomainSpecification defDs = null;			    
	    		//only pie and clustered charts have a style domain for the variable
			    if (isClustered || TrinityUtil.isPieChart(mGraphSpec)) {
		            // A style domain is looked up only for clustered or pie charts, and then
		            // passed to createDomainSpec.
		            defDs = ElementUtil.getStyleByDomain(
		                mInfo, vs.getId(), false);
				}                  
				
				if(ds == null) {
					ds = createDomainSpec(defDs != null ? defDs : null, vs, mGraphSpec);			    
				}
				// look for fixedcategories
				String [] ss = vectorAsString(excluded);
				// The fixed-category child that getFixedCategoriesSpec returns for true is
				// removed. The one returned for false then holds the excluded categories with
				// remove set to TRUE, and it is dropped when nothing is excluded.
				FixedCategorySpecification fc = AxisUtil.getFixedCategoriesSpec(ds, true);
				if(fc != null) { //remove all in this case
					((DomainSpecification)fc.getParent()).remove(fc);					
				}

				fc = AxisUtil.getFixedCategoriesSpec(ds, false);
				if(ss.length > 0) {
					if(fc == null) {
						fc = new FixedCategorySpecification();
						fc.setRemove(Boolean.TRUE);
						fc.setCategories(ss);
						ds.addDomainCategory(fc);
					} else {
						fc.setCategories(ss);
					}
				} else {
					if(fc != null) {
						ds.remove(fc);						
					}
				}
			}
		} else if (parent instanceof FacetLevelSpecification) {
			// The facet level number is mapped to a role, and the panel variables for that role
			// are read from the first element of the faceting spec.
			Integer levelNumber = ((FacetLevelSpecification)parent).getLevel();
			FacetingSpecification spec = (FacetingSpecification)mGraphSpec.getFacetingChild();
			String levelRole = AxisUtil.roleForFacetLevel(spec, levelNumber);
			ElementSpecification element = TrinityUtil.getFirstElementSpec(spec);
            VisSpecificationList alsp = 
                VariableUtil.getPanelVariablesByRole(element, levelRole);
			
			// The variables are visited in reverse order, and v and excluded are not cleared
			// between them, so categories gathered for one variable are still in the lists for the
			// next.
			for (int i= alsp.getLength()-1;i>=0; i--) {
				VariableSpecification vs =(VariableSpecification)alsp.item(i);              
                
                if (vs == null || !vs.getCategorical()) {
                	continue;
                }
				loadAllCategories(vs, v);
				
				CategoricalDomainSpecification ds = (CategoricalDomainSpecification)
	                TrinityUtil.getDomainSpec(vs);

				if (ds != null) {
					extractExcluded(ds, vs, v, excluded);
				}
				  
				modifyIncludeExclude(xy, v, excluded, role);

			    CategoricalDomainSpecification defDs = null;	
			    //only pie and clustered charts have a style domain for the variable
			    if (isClustered || TrinityUtil.isPieChart(mGraphSpec)) {
			        defDs =
			            ElementUtil.getStyleByDomain(mInfo, vs.getId(), false);
				}
				if(ds == null) {
					ds = createDomainSpec(defDs != null ? defDs : null, vs, mGraphSpec);			    
				}		    
			    // look for fixedcategories
				String [] ss = vectorAsString(excluded);
				FixedCategorySpecification fc = AxisUtil.getFixedCategoriesSpec(ds, true);
				if(fc != null) { //remove all in this case
					((DomainSpecification)fc.getParent()).remove(fc);					
				}

				fc = AxisUtil.getFixedCategoriesSpec(ds, false);
				if(ss.length > 0) {
					if(fc == null) {
						fc = new FixedCategorySpecification();
						fc.setRemove(Boolean.TRUE);
						fc.setCategories(ss);
						ds.addDomainCategory(fc);
					} else {
						fc.setCategories(ss);
					}
				} else {
					if(fc != null) {
						ds.remove(fc);						
					}
				}		  
			}
		}
    }
   
	/**
	 * Creates a categorical domain with an empty fixed-category child whose remove flag is FALSE,
	 * a reference to the variable, and a natural ascending sort, and registers it with the
	 * visualization and the variable. When a style domain is given, the domain of the matching
	 * aesthetic is cleared.
	 */
	protected CategoricalDomainSpecification createDomainSpec(
	        DomainSpecification domainSpec, VariableSpecification vs, GraphSpecification graphSpec) {
		
    	CategoricalDomainSpecification ds = new CategoricalDomainSpecification();
		FixedCategorySpecification fcs = new FixedCategorySpecification();
		fcs.setRemove(Boolean.FALSE);
		ds.addDomainCategory(fcs);
		ds.addVariableReference(vs);
		
		if(domainSpec != null) {		
			ElementUtil.findTheAestheticSpec(graphSpec,
			    vs.getId()).setDomain(null);
		}
		SimpleSortSpecification sortSpec = new SimpleSortSpecification();
		sortSpec.setDescending(Boolean.FALSE);
		sortSpec.setSortMethod(SortMethodType.NATURAL);
		ds.setSortChild(sortSpec);
		
		mInfo.getVisualizationSpecification().addDomain(ds);			
		vs.setDomain(ds);	
		return ds;
	}
	
    /**
     * Moves the categories outside the dragged range from v to excluded, using slots 0 and 1 for x
     * and slots 2 and 3 for y. Categories equal to either end are always kept.
     */
    protected void modifyIncludeExclude(String[] xy, Vector v, Vector excluded, String role) {
        int index = 0;
        int index2 = 1;
        if(role.equals("y")) {
            index = 2;
            index2 = 3;
        }
        String value1 = xy[index];
        String value2 = xy[index2];
        Object[] delArray = null;
        boolean needRemove = false;
        Vector delVector = new Vector();
        // categories outside the range value1..value2 are moved to excluded
        for(Object o : v){
            if(o == null)continue;
            // The flag flips when a category matches exactly one of the two ends, so it is true
            // between them. For example, with A..E and ends B and D, A and E are excluded. When
            // both ends are B, the flag never flips, so every category except B is excluded.
            if(o.toString().equals(value1) != o.toString().equals(value2)) {
                needRemove = !needRemove;
            }
            if(o.toString().equals(value1) || o.toString().equals(value2) ) {
                ;// do nothing
            } else {
                if(needRemove == false) delVector.add(o);
            }
        }
        // Deletions are collected first and applied after the loop, so v is never changed while it
        // is being iterated.
        delArray = delVector.toArray();
        if(delArray != null && delArray.length > 0) {
            for(Object o : delArray) {
                v.remove(o);
                excluded.add(o);
            }
        }  
    }
    
    /**
     * Returns the plot cell under the point, reduced by the margins of the first two dimensions,
     * or null when no coordinates item or rectangular shape contains the point.
     */
    protected Rectangle2D getCellBound(Point p){
    	double primaryMarginPct = 0;
    	double secondaryMarginPct = 0;
    	double row_maxMarginPct = 0;
    	double row_minMarginPct = 0;
    	    	
    	DimensionSpecification[] dims = (DimensionSpecification[])this.mInfo.getVisualizationSpecification().findDescendantsOfType(DimensionSpecification.class);

    	// Margins are read as percentages only when there are at least two dimensions; otherwise
    	// they stay 0.
    	if(dims.length >= 2){
    		if(dims[0].getLowerMargin()!=null) primaryMarginPct = dims[0].getLowerMargin().getValue();
    		if(dims[0].getUpperMargin()!=null) secondaryMarginPct = dims[0].getUpperMargin().getValue();
    		if(dims[1].getLowerMargin()!=null) row_maxMarginPct = dims[1].getLowerMargin().getValue();
    		if(dims[1].getUpperMargin()!=null) row_minMarginPct = dims[1].getUpperMargin().getValue();

    	}
    	
		ISelectedItem isi = ItemPickHelper.getInstance().pick(p, mInfo, "coordinates");
		if(isi!=null){	
			ItemInfo ii = isi.getItemInfo();
			Shape[] shapes = (Shape[])ii.get(ItemInfo.SHAPE_KEY);
			for(int i=0; i < shapes.length; i++){
				Shape shape = shapes[i];
				if(shape.contains(p) && shape instanceof Rectangle2D){
					Rectangle2D rect = (Rectangle2D)shape;
					// For example, a cell at x 100 with width 200, a lower margin of 10 and an
					// upper margin of 5 gives x 120 and width 170.
					double x = rect.getX() + rect.getWidth()*primaryMarginPct/100;
					double y = rect.getY() + rect.getHeight() * row_maxMarginPct/100;
					double w = rect.getWidth() * (1-(primaryMarginPct+secondaryMarginPct)/100);//ignore margings
					double h = rect.getHeight() * (1-(row_maxMarginPct+row_minMarginPct)/100);
					return new Rectangle2D.Double(x,y,w,h); 
						
				}
			}
			
		}
    	
    	return null;
    }
    
    protected boolean needSwap(String value1, String value2) {
        // The values are parsed with the same locale format that numberConvert used to
        // produce them.
        double d1 = mFormat.parse(value1, new ParsePosition(0)).doubleValue();
        double d2 = mFormat.parse(value2, new ParsePosition(0)).doubleValue();
        // The values are parsed from the start of each string. For example, "12.5" and "3" give
        // true, so the larger value is moved to the second slot.
        return d1 > d2;
    }
    
    /**
     * Returns true only when both values are dates and the first is after the second; any other
     * value type means no swap.
     */
    protected boolean needDateSwap(Object v1, Object v2){
        boolean bSameDir = false;
            if(v1 instanceof Date &&  v2 instanceof Date  )
            {
                Date d1 = (Date)v1;
                Date d2 = (Date)v2;
                bSameDir = d1.after(d2);
            }
        return bSameDir;
    }

    //rescales the axis using an interval domain obtained from the axis item info
	protected void rescaleAxis(AxisSpecification baseAxis, String[] xy, ItemInfo itemInfo, boolean isDate, String role) {
		// Rescales an axis using item info. A scalar axis with item info gets an interval domain
		// with exact min and max from the slots for its role; otherwise, including a scalar axis
		// without item info, the categorical path runs. An axis whose parent is null is left
		// unchanged.
		DimensionSpecification dim = (DimensionSpecification)baseAxis.getParent();
		if(dim != null) {
			if(AxisUtil.isScalarAxis(baseAxis) && itemInfo != null) {
	            // The nice flags are set to FALSE and read back, and each value read back tells
	            // applyScaleMinMaxChange whether to remove its bound or write the dragged value.
	            dim.setNiceLowerMapping(Boolean.FALSE);		
				dim.setNiceUpperMapping(Boolean.FALSE);
				//check for minimum		
				Boolean min = dim.getNiceLowerMapping();

				int index = 0;
				int index2 = 1;
				// Any role other than "x" reads slots 2 and 3.
				if("x".equals(role) == false) {
	                index = 2;
	                index2 = 3;
				}
				String minCustom = xy[index];
				IntervalDomainSpecification ids = obtainDomain( dim, true, isDate, itemInfo);
				applyScaleMinMaxChange(minCustom, dim, min, MIN_CUSTOM_KEY, ids, isDate);

				//check for maximum
				Boolean max = dim.getNiceUpperMapping();
				minCustom = xy[index2];
				this.applyScaleMinMaxChange(minCustom, dim, max, MAX_CUSTOM_KEY, ids, isDate);        			
				// The union domain is set to TRUE only when both nice flags read back as true, and
				// to FALSE otherwise.
				if(min && max) {
					dim.setUnionDomain(Boolean.TRUE);
				} else {
					dim.setUnionDomain(Boolean.FALSE);	
				}
			} else {
				rescaleCategoricalAxis(xy, baseAxis, role);
			}
		}
	}
	
	//rescales the axis using the given interval domain
	protected void rescaleAxis(AxisSpecification baseAxis, String[] xy, IntervalDomainSpecification rangeSpec, boolean isDate, String role) {
		// Same as the item info overload, except that the interval domain comes from the caller. A
		// null domain sends even a scalar axis to the categorical path.
		DimensionSpecification dim = (DimensionSpecification)baseAxis.getParent();
		if(dim != null) {
			if(AxisUtil.isScalarAxis(baseAxis) && rangeSpec != null) {
				dim.setNiceLowerMapping(Boolean.FALSE);		
				dim.setNiceUpperMapping(Boolean.FALSE);
				//check for minimum		
				Boolean min = dim.getNiceLowerMapping();

				int index = 0;
				int index2 = 1;
				if("x".equals(role) == false) {
	                index = 2;
	                index2 = 3;
				}       
				String minCustom = xy[index];
				
				// The minimum is written before the maximum, and both go into the same domain the
				// caller gave.
				applyScaleMinMaxChange(minCustom, dim, min, MIN_CUSTOM_KEY, rangeSpec, isDate);
				//check for maximum
				Boolean max = dim.getNiceUpperMapping();
				minCustom = xy[index2];
				this.applyScaleMinMaxChange(minCustom, dim, max, MAX_CUSTOM_KEY, rangeSpec, isDate);        			
				if(min && max) {
					dim.setUnionDomain(Boolean.TRUE);
				} else {
					dim.setUnionDomain(Boolean.FALSE);	
				}
			} else {
				rescaleCategoricalAxis(xy, baseAxis, role);
			}
		}
	}
	
}
