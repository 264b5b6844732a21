/*
 * Puts the chart view into an interactive 3D rotation mode, toggled by a menu event with id 32789
 * or the "Rotation3D" command. Entering the mode opens a compound undo edit and swaps every mouse,
 * motion and key listener on the image component for this agent. It then saves the frame style,
 * redraws with a dashed gray frame, disables the palettes and shows a Rotation3dDialog; leaving
 * the mode reverses these steps and ends the edit. In between, a press inside the graph bounds
 * records a start point, and each drag adds half the pointer motion to the rectangular transform's
 * phi and theta, redraws, and shows the new values in the dialog. The mode flag, renderer, cursor
 * and dialog location are static, so all instances share them.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.imageWriter.ScreenRenderer;
import com.qualara.charteditor.palettes.Rotation3dDialog;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.component.hit.HitProcessor;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.undo.CompoundEdit;

/**
 * Rotates 3D chart
 */
public class Rotate3dAgent extends AgentWorker implements Constants, MouseListener, MouseMotionListener, KeyListener {
    /**
     * One renderer shared by every instance; redrawChart draws the chart through it.
     */
    private static ScreenRenderer mRenderer = new ScreenRenderer();
    private EditorInfo mInfo = null;

    // pointer to the cached action
    private ChartEditorAction cachedAction = null;

    /**
     * Static, so a toggle made by any instance is what inRotate3dMode reports; clearRotate3dMode
     * resets only this flag and leaves the listeners swapped.
     */
    private static boolean mRotateMode = false;

    /**
     * Listeners removed from the image component on entering rotate mode; switchToNormalMode
     * re-adds them and then drops the arrays, so it can only follow switchToRotateMode.
     */
    private MouseMotionListener[] mMotionListeners;
    private MouseListener[] mMouseListeners;
    private KeyListener[] mKeyListeners;



    /**
     * The component's cursor from before rotate mode, put back on exit.
     */
    private Cursor mSavedCursor = null;

    //The following to create a Cursor for a rotation gesture, such as rotating a chart in 3D
    private static ImageIcon cursorIcon = new ImageIcon(ResUtil.getImageResource("closedhand.gif"));
    /**
     * Shown while a drag rotates the chart, with its hotspot at (1,1); built once when the class
     * loads.
     */
    private static Cursor sClosedHandCursor = Toolkit.getDefaultToolkit().createCustomCursor(
		cursorIcon.getImage(),
		new Point(1,1),
		"Drag");

    private Rotation3dDialog mDlg;

    /**
     * Pointer position at the last accepted press or drag; each drag measures its delta from here.
     */
    private int mPrevMouseXPos;
    private int mPrevMouseYPos;
    /**
     * True only when the last press landed inside the graph bounds and the frame size; drags are
     * ignored while false.
     */
    private boolean mClickInChart;

    /**
     * The first session places the dialog at the frame's location, and each later session reuses
     * the spot where the dialog was when the previous session ended.
     */
    private static Point sDlgLocation = null;

    /**
     * Bounds of the first graph hit shape, computed once per session after the rotate-mode redraw;
     * press, drag and move handling all test against it.
     */
    private Rectangle mGraphRect;

    private boolean mDIsplayBackPlane;
    
    // Save original frame style specifications
	private StyleSpecification mFrameStyle;
	
	/**
	 * Open for the whole rotate session, then ended and cleared in switchToNormalMode.
	 */
	private CompoundEdit mCompoundEdit;


    public Rotate3dAgent(IFactory theFactory) {
        super(theFactory);

        mFrameStyle = null;
    }

    public Object create(Object theRequest) throws Exception {
        Object returnValue = null;

        EventState eventState = (EventState)theRequest;
        MenuItemEvent event = (MenuItemEvent)eventState.getEvent();
        // A null event is ignored and create returns null.
        if(event != null) {
            // get information that is attached to this panel
            mInfo = eventState.getInfo();
            mInfo.setRotate3dAgent(this);

            int menuID = event.getID();
            String theActionCommand = event.getActionCommand();

            // The same event toggles the mode: when the mode is off it enters rotate mode and
            // opens a new dialog, and when it is on it leaves.
            if(menuID == 32789 || theActionCommand.equals("Rotation3D")) {
                ImageComponent imageComponent = mInfo.getImageComponent();
                if(mRotateMode) {
                    switchToNormalMode(imageComponent);
                } else {
                    switchToRotateMode(imageComponent);
                    mDlg = new Rotation3dDialog(mInfo.getEditor().getFrame(), UILocale.getLabel("Rotation3dTitle"), mInfo);

                    if(sDlgLocation == null) {
                        sDlgLocation = mInfo.getFrame().getLocation();
                    }
                    mDlg.setLocation(sDlgLocation);
                    mDlg.setVisible(true);
                }
            }
            // "ResetPointID" forces an exit when rotate mode is active; otherwise it does nothing.
            if(theActionCommand.equals("ResetPointID")) {
                if(mRotateMode) {
                    switchToNormalMode(mInfo.getImageComponent());
                }
            }
        }

        return returnValue;
    }

    //gets the interface to fire off create events
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    //ID used by UILocale and ResUtil to find strings in property files    
    protected String getActionId() {
        return "Rotation3D";
    }

    //returns the cached action for this factory, creating it on first call, if it doesn't exist yet    
    public Action getAction(String theId, EditorInfo theInfo) {
        if(theId.equals(getActionId())) {
            if(cachedAction == null) {
                cachedAction = new ChartEditorAction(theInfo, getActionId(), 32789);
                cachedAction.configureAction(true);
            }
            return cachedAction;
        }

        //else
        return null;
    }

    public void updateEnableState(EditorInfo theInfo) {
        // Also disabled while isInSpecialMode reports true for this agent or a text editor is
        // open.
        boolean isOtherMode = isInSpecialMode(this);
        boolean isTextEditing = (theInfo.getTextEditor() != null);
        boolean newState = !isOtherMode && !isTextEditing && getEnableState(theInfo);
        if(cachedAction != null) {
            cachedAction.setEnabled(newState);
        }
    }

    //returns whether the selected graph is a 3D chart
    public boolean getEnableState(EditorInfo theInfo) {
        return TrinityUtil.is3DChart(TrinityUtil.getSelectedGraphSpec(theInfo));
    }

    //sets focus to 3D dlg
    public void dialogFocus() {
        if(mDlg != null) {
            mDlg.requestFocus();
        }
    }

    //returns if in 3D rotation mode
    public static boolean inRotate3dMode() {
        return mRotateMode;
    }

    //clears the 3D rotation mode flag
    public static void clearRotate3dMode() {
        mRotateMode = false;
    }

    //switches to rotation mode
    private void switchToRotateMode(ImageComponent component) {
    	// A fresh compound edit is added to the undo manager before addSpecUndo is called, and it
    	// stays open until switchToNormalMode ends it.
    	mCompoundEdit = new CompoundEdit(); 
        mInfo.getUndoManager().addEdit(mCompoundEdit);
        mInfo.getUndoManager().addSpecUndo();
        
        
    	// The existing handlers are detached so that input on the component reaches only this
    	// agent while rotating; the arrays hold them for the restore.
    	mMouseListeners = component.getMouseListeners();
        mMotionListeners = component.getMouseMotionListeners();
        mKeyListeners = component.getKeyListeners();
        
        for(int i = 0; i < mMouseListeners.length; i++) {
            component.removeMouseListener(mMouseListeners[i]);
        }

        for(int i = 0; i < mMotionListeners.length; i++) {
            component.removeMouseMotionListener(mMotionListeners[i]);
        }

        for(int i = 0; i < mKeyListeners.length; i++) {
            component.removeKeyListener(mKeyListeners[i]);
        }
        
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
        component.addKeyListener(this);
        // Must run before mRotateMode is set and the chart is redrawn, because the rotate-mode
        // redraw changes the frame style object in place and saveStatus clones it first.
        saveStatus();

        mSavedCursor = component.getCursor();

        // Set before redrawChart, which draws the dashed frame only when this flag is on.
        mRotateMode = true;

        // draw chart in rotation mode
        component.setHighlightImage(null);
        redrawChart();

        // Taken after the redraw, so the bounds match the chart as it is now drawn.
        mGraphRect = getGraphRectangle();
        mInfo.getPaletteMgr().enablePalette(false);
    }

    //exits rotation mode
    private void switchToNormalMode(ImageComponent component) {

        component.removeMouseListener(this);
        component.removeMouseMotionListener(this);
        component.removeKeyListener(this);

        // Original listeners are re-added in their saved order, each slot is nulled, and then the
        // arrays are released.
        for(int i = 0; i < mMouseListeners.length; i++) {
            component.addMouseListener(mMouseListeners[i]);
            mMouseListeners[i] = null;
        }

        for(int i = 0; i < mMotionListeners.length; i++) {
            component.addMouseMotionListener(mMotionListeners[i]);
            mMotionListeners[i] = null;
        }

        for(int i = 0; i < mKeyListeners.length; i++) {
            component.addKeyListener(mKeyListeners[i]);
            mKeyListeners[i] = null;
        }

        mMouseListeners = null;
        mMotionListeners = null;
        mKeyListeners = null;

        component.setCursor(mSavedCursor);

        mSavedCursor = null;

        // Cleared before redrawChart so the redraw restores the saved frame style instead of
        // drawing the dashed outline.
        mRotateMode = false;
        
        // Stores the dialog position for the next session; mDlg is set when the mode is entered.
        sDlgLocation = mDlg.getLocation();

        mDlg.dispose();
        mDlg = null;
        redrawChart();

        mInfo.getPaletteMgr().enablePalette(true);
        
        // Ending the compound edit closes the undo group for the whole rotate session.
        if (mCompoundEdit != null) {
			mCompoundEdit.end();
			mCompoundEdit = null;
        }
    }

    public void mouseClicked(MouseEvent theEvent) {

    }

    public void mousePressed(MouseEvent theEvent) {
        int xPos = theEvent.getX();
        int yPos = theEvent.getY();

        // A press outside the graph bounds, or at or beyond the frame's width or height, clears
        // mClickInChart, so the drags that follow do nothing.
        if(!mGraphRect.contains(theEvent.getPoint()) || xPos >= (int)mInfo.getFrame().getSize().width || yPos >= (int)mInfo.getFrame().getSize().height) {
            mClickInChart = false;
            return;
        }

        mPrevMouseXPos = xPos;
        mPrevMouseYPos = yPos;

        mClickInChart = true;
    }

    public void mouseReleased(MouseEvent theEvent) {
        mInfo.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseEntered(MouseEvent theEvent) {
        mInfo.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent theEvent) {
        mInfo.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseDragged(MouseEvent theEvent) {
		int xPos = theEvent.getX();
		int yPos = theEvent.getY();

		//choose more  lower granularity, to make it easy for mouse to move
		int deltaPhi = (xPos - mPrevMouseXPos) / 2;
		int deltaTheta = (yPos - mPrevMouseYPos) / 2;

		// Out-of-bounds drags, and drags after a press outside the chart, return early and keep
		// the previous position.
		if (!mGraphRect.contains(theEvent.getPoint()) || !mClickInChart
				|| xPos >= (int) mInfo.getFrame().getSize().width
				|| yPos >= (int) mInfo.getFrame().getSize().height) {
			return;
		}

		mInfo.getImageComponent().setCursor(sClosedHandCursor);

		// find params for rotating the chart
		
		RectangularCoordinateSpecification coordSpec;
		
		// Looked up on each drag by the name "rectangularTransform" on the currently selected
		// graph; if there is none, nothing rotates.
		coordSpec = (RectangularCoordinateSpecification) TrinityUtil
				.getFirstSpecByName(
						TrinityUtil.getSelectedGraphSpec(mInfo), "rectangularTransform");
		// no rectangular transform found
		if (coordSpec == null)
			return;

		// Vertical motion changes theta and horizontal motion changes phi; for example, theta 30
		// with a 9 px downward drag gives 30 + 4 = 34.
		Double t = coordSpec.getTheta() + deltaTheta;
		Double p = coordSpec.getPhi() + deltaPhi;

		// change transform params and redraw chart
		coordSpec.setTheta(t);
		coordSpec.setPhi(p);
		redrawChart();
        // The reference position moves only after a rotation has been applied.
        mPrevMouseXPos = xPos;
		mPrevMouseYPos = yPos;
        // The dialog receives the new angles truncated to ints.
        int phi = p.intValue();
        int theta = t.intValue();
        //show the new rotation values in the dialog
        mDlg.setRotationValues(phi, theta);
    }

    public void mouseMoved(MouseEvent theEvent) {
        int xPos = theEvent.getX();
        int yPos = theEvent.getY();

        if(mInfo.getImageComponent().getImage() == null || !mGraphRect.contains(theEvent.getPoint()) || xPos >= (int)mInfo.getFrame().getSize().width || yPos >= (int)mInfo.getFrame().getSize().height) {
            mInfo.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        mInfo.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void keyTyped(KeyEvent theEvent) {

    }

    public void keyPressed(KeyEvent theEvent) {

    }

    public void keyReleased(KeyEvent theEvent) {
        switch(theEvent.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                // Escape posts the same 32789 menu event that toggles the mode and then clears the
                // selected state of the "Rotation3D" button.
                mInfo.getEventScheduler().actionPerformed(new MenuItemEvent(this, 32789));
                ((ChartEditorFrame)mInfo.getFrame()).mIDButtonConnector.setSelectStatus(UILocale.getActionLabel("Rotation3D"), false);
                break;
        }
    }

    private void redrawChart() {
        try	{
        	VisualizationSpecification rootSpec = mInfo.getVisualizationSpecification();
 	        FrameGuideSpecification[] frameSpecs = (FrameGuideSpecification[])rootSpec.findDescendantsOfType(FrameGuideSpecification.class);
	        // With no frame guide in the spec nothing is restyled, marked dirty or repainted.
	        if (frameSpecs != null && frameSpecs.length > 0) {
	        	PlaneGuideSpecification[] planeSpecs = (PlaneGuideSpecification[])rootSpec.findDescendantsOfType(PlaneGuideSpecification.class);
	        	// Only the first frame guide is used; if it has no style, one is created and
	        	// attached so it can be changed in place.
	        	StyleSpecification frameStyle = frameSpecs[0].getStyle("");
	        	if (frameStyle == null) {
	        		frameStyle = new StyleSpecification();
	        		frameSpecs[0].setStyle(frameStyle);
	        	}
	        	
	        	// In rotate mode the existing style object is changed in place, which is why
	        	// saveStatus keeps a clone of it beforehand.
	        	if(mRotateMode) {
	        		// draw a dashed gray outline and mark the frame as completely specified
	        		frameSpecs[0].setComplete(true);

		            frameStyle.setStrokeWidth(new Length("1pt"));
		            frameStyle.setColor(Color.gray);
		            frameStyle.setStrokeDashing(new Length[] {new Length("3px"), new Length("2px")});
		            frameStyle.setVisible(true);
	        	} else {
                	// restore the flag and the saved frame style
	        		frameSpecs[0].setComplete(false);

	        		// Puts back the clone saved by saveStatus; if that guide had no style, this
	        		// sets null.
	        		frameSpecs[0].setStyle(mFrameStyle);
	        	}
	    		mInfo.setChartDirt(true);
	    		mRenderer.drawChart(mInfo);
	    		mInfo.getImageComponent().repaint();
	        }
        } catch (Exception e) {
            // Failures are only traced, so the mode switch continues with the chart left undrawn.
            CETracer.printStackTrace( e, MyEditor.debug );
        }
    }

    //sets the visibility of the spec's style
    private void setSpecVisible(PlaneGuideSpecification spec, boolean visible) {
        // Creates and attaches a style when the spec has none, then sets its visibility.
        StyleSpecification style = spec.getStyle("");

        if (style == null) {
            style = new StyleSpecification();
            spec.setStyle(style);
        }
        style.setVisible(visible);
    }
    
    
    private Rectangle getGraphRectangle() {	
		Rectangle rectGraph = null;

		HitProcessor hitProcessor = new HitProcessor(true,true);
		
		try
		{
			Visualization vis = mInfo.getVisualization();
			// The hit processor runs while holding the visualization's lock.
			synchronized( vis )
			{
				vis.runProcessor(hitProcessor);
			}
		}	catch (Exception e){
			e.printStackTrace();
		}
				
		// Only the first hit whose spec is a GraphSpecification counts: the bounds of its first
		// shape are returned, or null when there is no such hit or it has no shapes.
		Collection <HitInfo>aHitInfoColl = (Collection<HitInfo>) (Collection) hitProcessor.getItems();
		for( HitInfo aHitInfo : aHitInfoColl )
		{
			if (aHitInfo.getSpecification() instanceof GraphSpecification)
			{
				 Shape[] shapes = aHitInfo.getShapes();
				 if (shapes.length > 0)
			        rectGraph =  shapes[0].getBounds();
				break;
			}
		}
		return rectGraph;
	}
    
    private void saveStatus() {

		 VisualizationSpecification rootSpec = mInfo.getVisualizationSpecification();
		 FrameGuideSpecification[] frameSpecs = (FrameGuideSpecification[])rootSpec.findDescendantsOfType(FrameGuideSpecification.class);
		 
		 if (frameSpecs != null && frameSpecs.length > 0) {
			 // Reset first, so a frame guide without a style records null rather than a style left
			 // over from an earlier session.
			 mFrameStyle = null;
			 StyleSpecification frameStyle = frameSpecs[0].getStyle("");
             if (frameStyle != null) {
            	 mFrameStyle = (StyleSpecification)frameStyle.clone();
             }
         }
		
    	 PlaneGuideSpecification[] guideSpecs = (PlaneGuideSpecification[])rootSpec.findDescendantsOfType(PlaneGuideSpecification.class);
    	 
    	 // The flag becomes true when a plane guide exists and false only when the first guide's
    	 // style reports itself not visible; with no plane guides it keeps its previous value.
    	 if (guideSpecs != null && guideSpecs.length > 0) {
    		 mDIsplayBackPlane = true;
    		 StyleSpecification style = guideSpecs[0].getStyle(""); 
        	 if(style != null && style.getVisible() != null 
        			 && style.getVisible() == Boolean.FALSE) {
        		 mDIsplayBackPlane = false;
        	}
        }
    }
}
