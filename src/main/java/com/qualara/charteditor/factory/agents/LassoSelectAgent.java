package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.AddSelectedItemAtPointEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * This class responds to lassoSelect menu items and processes
 * them by changing the editor to lassoSelect creating mode.
 */
public class LassoSelectAgent extends AgentWorker implements Constants, MouseListener, MouseMotionListener {
	private ChartEditorAction cachedAction = null;

	private Cursor mLassoCursor = null;
	private Cursor mSavedCursor = null;
	private EditorInfo mInfo  = null;
	private MouseMotionListener [] mMotionListeners;
	private MouseListener [] mMouseListeners;
	/**
	 * Static, so the mode and the last lasso shape are shared by all instances and can be read
	 * through the static getters.
	 */
	private static boolean mLassoMode = false;
	private static GeneralPath mLassoPath = null;
	Graphics mGraphics =null;
	GeneralPath mOldPath = null;
	Vector mColl = new Vector();
	
	/**********************************************************************************************
	 * Construct a new <code>LassoSelectAgent</code> with a lasso cursor.
	 ***/
	public LassoSelectAgent(IFactory factory) {
		super(factory);

		ImageIcon ii = new ImageIcon(ResUtil.getImageResource("LassoL.gif"));
		// The cursor hotspot (15,15) is the point inside the lasso image that tracks the mouse.
		mLassoCursor = Toolkit.getDefaultToolkit().createCustomCursor(ii.getImage(),new Point(15,15),"PointID");
	}
	
	/**********************************************************************************************
	 * Handle creating or updating the setting.
	 ***/
	public Object create(Object input) throws Exception {
		Object result = null;
		EventState state = (EventState) input;
		MenuItemEvent event = (MenuItemEvent) state.getEvent();
	
		if (event != null) {
			mInfo = state.getInfo();
				// A new Graphics is taken for each event, and the previous one is disposed first
				// so it is not leaked.
				if (mGraphics != null) {
					mGraphics.dispose();
					mGraphics = null;
				}
				mGraphics = mInfo.getImageComponent().getGraphics();

			int id = event.getID(); 
			String actionCommand = event.getActionCommand();
			
			// The same event toggles the mode: numeric id 32783 or the "LassoSelect" command,
			// matching the id of the cached action.
			if (id == 32783|| actionCommand.equals("LassoSelect") ){
				ImageComponent imgComponent = mInfo.getImageComponent();

				if (mLassoMode) 
					switchToNormalMode(imgComponent);
				else 
					switchToLassoMode(imgComponent);
				ChartEditorFrame frame = (ChartEditorFrame) mInfo.getFrame();
				frame.enableMenuItems(mInfo);	
			}
			
			if (actionCommand.equals("ResetPointID") && inLassoSelectMode())
				switchToNormalMode(mInfo.getImageComponent());
		}
		return result;
	}

	/**********************************************************************************************
	 * Return the object that the agent handles.
	 ***/
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	/**********************************************************************************************
	 * Return the action id for the action the agent handles.
	 * 
	 * @return String - the action id that matches the action handled by this agent
	 ***/
	protected String getActionId() {
		return "LassoSelect";
	}

	public Action getAction(String id, EditorInfo info) {
		if (id.equals(getActionId()) ){
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(), 32783);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		}
		return null;
	}

	public static boolean inLassoSelectMode() {
		return mLassoMode;
	}
	
	public static GeneralPath getLassoShape(){
		return mLassoPath;
	}
	
	private void switchToLassoMode(ImageComponent component) {
		// All existing mouse listeners are removed and saved so that only this agent gets mouse
		// events while lassoing; switchToNormalMode puts them back.
		mMouseListeners = component.getMouseListeners();
		mMotionListeners = component.getMouseMotionListeners();
		for (int i = 0; i < mMouseListeners.length; i++) 
			component.removeMouseListener(mMouseListeners[i]);
		
		for (int i = 0; i < mMotionListeners.length; i++) 
			component.removeMouseMotionListener(mMotionListeners[i]);
		
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		mSavedCursor = component.getCursor();
		component.setCursor(mLassoCursor);
		mLassoMode = true;
		mInfo.getPaletteMgr().enablePalette(false);
	}
	
	private void switchToNormalMode(ImageComponent component) {
		component.removeMouseListener(this);
		component.removeMouseMotionListener(this);
		// This assumes switchToLassoMode ran first; otherwise the saved arrays are null.
		for (int i = 0; i < mMouseListeners.length; i++) {
			component.addMouseListener(mMouseListeners[i]);
			mMouseListeners[i] = null;
		}
		for (int i = 0; i < mMotionListeners.length; i++) {
			component.addMouseMotionListener(mMotionListeners[i]);
			mMotionListeners[i] = null;
		}
		mMouseListeners = null;
		mMotionListeners = null;
		
		component.setCursor(mSavedCursor);
		mSavedCursor = null;
		
		mLassoMode = false;
		mInfo.getPaletteMgr().enablePalette(true);
	}
	
	/**********************************************************************************************
	 * Update the enable state for the ui element that handles this agent.
	 ***/
	public void updateEnableState(EditorInfo info) {
		// The lasso is disabled while point identification, rescale mode or a text edit is active.
		boolean checkedID = DataIdentificationAgent.inPointIDMode() || RescaleChartAgent.inRescaleChartMode();
		boolean inTextEditing = info.getTextEditor() != null;		
		boolean state = !checkedID && !inTextEditing && getEnableState(info);
		
		if (cachedAction != null)
			cachedAction.setEnabled(state);
}
	
	/**********************************************************************************************
	 * Determine what the enable state is for the ui element that handles this agent.
	 * 
	 * Lasso point selection is enabled if there are points being shown.<p>
	 * 
	 * Otherwise it is enabled when the first schema's extreme or outlier
	 * style is visible or not set.
	 ***/
	public boolean getEnableState(EditorInfo info) {
		boolean		result = false;
		VisualizationSpecification root = info.getVisualizationSpecification();
		
		// a point specification must exist and points must not be binned
		PointSpecification ps[] = (PointSpecification[])root.findDescendantsOfType(PointSpecification.class);
		if (ps.length > 0 && TrinityUtil.isPointBinning(root) == false) {
			result = true;
		}
	
		if (!result) {
			SchemaSpecification ss[] = (SchemaSpecification[])root.findDescendantsOfType(SchemaSpecification.class);
			if (ss.length > 0) {
				StyleSpecification ssExtreme = ss[0].getStyle("extreme");
				// A missing extreme style or an unset visibility counts as visible; the outlier
				// style is checked only when extreme is explicitly hidden.
				if (ssExtreme == null || ssExtreme.getVisible() == null) {	
					result = true;
				} else {
					result = ssExtreme.getVisible();
				}
				
				if (!result) {
					ssExtreme = ss[0].getStyle("outlier");
					if (ssExtreme == null || ssExtreme.getVisible() == null) {	
						result = true;
					} else {
						result = ssExtreme.getVisible();
					}
				}
			}
		}
		return result;
	}

	/**********************************************************************************************
	 * MouseListener mouseClicked() method.
	 * 
	 *  @param e MouseEvent
	 ***/
	public void mouseClicked(MouseEvent e) {
	}

    /**
     * Invoked when a mouse button is pressed on a component and then 
     * dragged.  Mouse drag events will continue to be delivered to
     * the component where the first originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).<p>
     *
     * Due to platform-dependent Drag&Drop implementations,
     * <code>MOUSE_DRAGGED</code> events may not be delivered during a native
     * Drag&Drop operation.
     *
     */
    public void mouseDragged(MouseEvent e) {
    	Point pt = e.getPoint();
		// store the point shifted by a fixed offset
		mColl.addElement(new Point((int) pt.x - 11, (int) pt.y + 14));
		paintFeedback(mGraphics);
    }

	/**********************************************************************************************
	 * MouseListener mouseEntered() method.
	 * 
	 *  @param e MouseEvent
	 ***/
	public void mouseEntered(MouseEvent e) {
	}

	/**********************************************************************************************
	 * MouseListener mouseExited() method.
	 * 
	 *  @param e MouseEvent
	 ***/
	public void mouseExited(MouseEvent e) {
	}

    /**
     * Invoked when the mouse button has been moved on a component
     * (with no buttons no down).
     * 
     *  @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
    }

	/**********************************************************************************************
	 * MouseListener mousePressed() method.
	 * 
	 *  @param e MouseEvent
	 ***/
	public void mousePressed(MouseEvent e) {

       // Without Ctrl the current selection is cleared before a new lasso starts, and with Ctrl it
       // is added to.
       if (e.isControlDown() == false) {
			// clear the selection.
			mInfo.getSelection().clear(false);
		}

		mColl.clear();
		Point pt = e.getPoint();
		// store the point shifted by a fixed offset
		mColl.addElement(new Point((int) pt.x - 11, (int) pt.y + 14));
		mOldPath = null;
    }

    /**
     * Invoked when a mouse button has been released on a component.
     *
     * @param e		MouseEvent
     */
	public void mouseReleased(MouseEvent e) {
    	// The shape is rebuilt on every release; the static field is replaced even when no points
    	// were recorded.
    	mLassoPath = new GeneralPath();
    	int count = mColl.size();
    	if (count == 0)
    		return; 
   	
    	for (int i = 0; i < count; i++) {
    		Point pt = (Point) mColl.elementAt(i);
    		if (i == 0) {
    			mLassoPath.moveTo((float)pt.getX(), (float)pt.getY());
    		} else {
    			mLassoPath.lineTo((float)pt.getX(), (float)pt.getY());
    		}
    	}
    	mLassoPath.closePath();
    	
    	// Activate the process of selection
    	if (ItemPickHelper.getInstance().lassoPick(getLassoShape(),mInfo,false).getName() == null) {
    		mInfo.getImageComponent().repaint();
    		return;
    	}
    	mInfo.setRenderNeeded(true);
    	// add to the selection if control key down
    	if (e.isControlDown()) 
    		mInfo.getEditor().actionPerformed(new AddSelectedItemAtPointEvent(e.getPoint()));   		    	
		else
			mInfo.getEditor().actionPerformed(new SelectItemAtPointEvent(e.getPoint(), false, false, false));

		// The lasso event is fired again on a later turn of the event queue, which toggles back to
		// normal mode once the selection has been made.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mInfo.getEventScheduler().actionPerformed(new MenuItemEvent(this,32783));
				((ChartEditorFrame) mInfo.getFrame()).mIDButtonConnector.
					setSelectStatus(UILocale.getActionLabel("LassoSelect"), false);	
			}
		});
    }
    
	/**
	 * Draws the whole path on every drag, in black, straight onto the component's Graphics,
	 * without erasing the previous one.
	 */
	private void paintFeedback(Graphics g) {
		GeneralPath path = new GeneralPath();
    	Point pt;
    	
		int count = mColl.size();
    	if (count == 0)
    		return; 
   	
    	for (int i = 0; i < count; i++) {
    		pt = (Point) mColl.elementAt(i);
    		if (i == 0) {
    			path.moveTo((float)pt.getX(), (float)pt.getY());
    		} else {
    			path.lineTo((float)pt.getX(), (float)pt.getY());
    		}
    	}
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(Color.black);
    	g2d.draw(path);
    	mOldPath = path;
	}

}
