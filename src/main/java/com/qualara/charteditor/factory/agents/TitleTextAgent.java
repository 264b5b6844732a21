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
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 *******************************************************************************
 * 
 * @overview creates the title of the chart the user is editing
 * 
 *******************************************************************************
 */
public class TitleTextAgent extends AgentWorker implements Constants 
{

    private static final int TITLE_HEIGHT = 20;
    /**
     * 2 x 20 = 40 pixels, used both for the title frame height and for the extra outer frame
     * height.
     */
    private static final int TITLE_FRAME_HEIGHT = TITLE_HEIGHT * 2;
    private static final String TITLE_TOP_VALUE = "2.5%";
    private static final String TITLE_LEFT_VALUE = "2%";
    private static final String TITLE_RIGHT_VALUE = "98%";
    private ChartEditorAction mCachedAction = null;
    private ChartEditorAction mCachedActionEx = null;

    /**
     * @param factory - the factory used to create additional agents in the
     * chain
     */
    public TitleTextAgent(IFactory factory) {
        super(factory);
    }

    public Object create(Object object) throws Exception 
    {
        EventState eventState = (EventState) object;
        ActionEvent ae = eventState.getEvent();
        if (ae instanceof MenuItemEvent) 
        {
            MenuItemEvent event = (MenuItemEvent) ae;
            EditorInfo info = eventState.getInfo();
            int id = event.getID();
            String action = event.getActionCommand();
            if ((id == 32725) || (action.equals("TitleText"))) {
            	
				// The undo point is recorded before the title frame and outer frame change the
				// spec, so one undo reverts the whole insertion.
				info.getUndoManager().addSpecUndo();
				VisualizationSpecification templateSpec = info.getVisualizationSpecification();
				
				//we expand the chart since we want to add the title to the white area above the chart
				FrameUtil.heightenOuterFrame(info, TITLE_FRAME_HEIGHT);

                // Create frame that holds title.
                LabelSpecification label = createTitleFrame(templateSpec, UILocale.getLabel("TitleInitialValue"), info).getLabelChild();

                //make labels palette visible
                info.getPaletteMgr().showPaletteWin();
                    
                //pre-select the title's text in the label palette
                ItemInfo itemInfo = null;
                try 
                {
                     // A failed lookup returns null after the spec has already been changed and
                     // the undo point recorded.
                     itemInfo = ItemPickHelper.getInstance().getItemInfoById(label.getId(), null, info);
                }
                catch(Exception e)
                {	
                	CETracer.printStackTrace(e, MyEditor.debug);
                	return null;
                }
                
                //give focus to the frame so that the selection highlights are visible
                info.getFrame().requestFocus();

                Dimension size = (Dimension)itemInfo.get(ItemInfo.SIZE_KEY);
                Point initialPosition = (Point)itemInfo.get(ItemInfo.POSITION_KEY);
            
                if (initialPosition != null && size != null)
                {
                	// Clicks the centre of the title, e.g. position (10, 5) with size 200x40 gives
                	// (110, 25).
                	Point pointInsideTitle = new Point(initialPosition.x + size.width / 2, initialPosition.y + size.height / 2);
                	
	                final SelectItemAtPointEvent selectionEvent = new SelectItemAtPointEvent(pointInsideTitle, false, false, false);
	                
	                //this preselects the title in the chart so that we see two item selections
	                //the selection on the palette list, and the highlight in the chart
	                info.getEventScheduler().actionPerformed(selectionEvent);
	                
	                // The same selection is sent again after pending Swing events run, so it still
	                // applies once the layout reflects the new title.
	                SwingUtilities.invokeLater(new Runnable()
	                {	public void run()
	                	{	info.getEventScheduler().actionPerformed(selectionEvent);
	                	}
	                });
                }
                
                // Updating the editor
                info.setChartDirt(true);
                info.setRenderNeeded(true);
                
				info.getPaletteMgr().regenerateSelectionHighlights();
								
				// The view scrolls to the top-left so the newly added title, placed at the top, is
				// visible.
				info.getEditor().getScrollPane().getViewport().setViewPosition(new Point(0,0));	//ensure view is at top-left of chart
            }
        }
        return null;
    }

    @Override
    public Class getSpec() throws ClassNotFoundException 
    {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    protected String getActionId() 
    {
        return "TitleText";
    }

    public Action getAction(String actionId, EditorInfo info) 
    {
        if (actionId.equals(getActionId())) {
            if (mCachedAction == null) 
            {
                // Action ids 32725 and "TitleText" must match the checks in create.
                mCachedAction = new ChartEditorAction(info, getActionId(), 32725);
                mCachedAction.configureAction(true);
            }
            return mCachedAction;
        }

        return null;
    }
    
    public Action getActionEx(String actionId, EditorInfo info, String tooltip) 
    {
        if (actionId.equals(getActionId())) {
            if (mCachedActionEx == null) 
            {
                // Kept apart from mCachedAction so the tooltip variant is configured once and
                // updateEnableState never changes it.
                mCachedActionEx = new ChartEditorAction(info, getActionId(), 32725);
                mCachedActionEx.configureActionEx(true, tooltip);
            }
            return mCachedActionEx;
        }

        return null;
    }
    
    @Override
    public void updateEnableState(EditorInfo info) 
    {
        boolean isSpecialMode =   isInSpecialMode(this);
        boolean disablePaletteAccess = info.getTextEditor()  != null;
    	// Disabled in special mode, while the in-place text editor is open, or when getEnableState
    	// is false.
    	boolean enabled = (!(isSpecialMode || disablePaletteAccess) && getEnableState(info)) ? true : false;
    	if (mCachedAction != null)
    		mCachedAction.setEnabled(enabled);
    }

    public boolean getEnableState(EditorInfo info) 
    {	return !isChartInDiagonalSelected(info);
    }

    public static FrameSpecification getTopMostTitleFrame(VisualizationSpecification vizSpec)
    {
    	FrameSpecification topMostSoFar = null;
    	
		// Subtitles are searched only when no title list is found, not when the list is merely
		// empty.
		LinkedList titles = ExtensionResolver.findTheSpecs(vizSpec, "title");	//note this is a LinkedList of FrameSpecification
		
		if (titles == null)
			titles = ExtensionResolver.findTheSpecs(vizSpec, "subtitle");		//note this is a LinkedList of FrameSpecification
			
		// Only frames whose fixed top value is below 50 count; if none is, null is returned.
		int topMostTopSoFar = 50;
    	for (int i=0; titles != null && i < titles.size(); i++)
    	{
			FrameSpecification cur = (FrameSpecification)titles.get(i);
			LocationSpecification topLocation = FrameUtil.getLocationByPart(cur, LocationPartType.TOP);
			
			if (topLocation != null)
			{
				Length topLength = topLocation.getFixedValue();
				if (topLength != null)
				{	
					// The fixed top length is truncated to int before the comparison, so
					// fractional values round toward zero.
					int topValue = (int)topLength.getValue();
					if (topValue < topMostTopSoFar)
					{	
						topMostTopSoFar = topValue;
						topMostSoFar = cur;
					}
				}
			}
		}
		
		return topMostSoFar;

    }
    
   public static FrameSpecification getTopMostLegendFrame(VisualizationSpecification vizSpec)
    {
    	LegendSpecification topMostSoFar = null;
    	
        LegendSpecification[] allLegends = (LegendSpecification[])vizSpec.findDescendantsOfType(LegendSpecification.class);

		// As with titles, legends with a fixed top of 50 or more are ignored and null is returned.
		int topMostTopSoFar = 50;
    	for (int i=0; i < allLegends.length; i++)
    	{
			LegendSpecification cur = allLegends[i];
			LocationSpecification topLocation = FrameUtil.getLocationByPart(cur, LocationPartType.TOP);
			
			if (topLocation != null)
			{
				Length topLength = topLocation.getFixedValue();
				if (topLength != null)
				{	
					int topValue = (int)topLength.getValue();
					if (topValue < topMostTopSoFar)
					{	
						topMostTopSoFar = topValue;
						topMostSoFar = cur;
					}
				}
			}
		}
		
		return topMostSoFar;
    }

    /**
     * Create the title frame in the specification.  A label specification will be created automatically by the LFS class.
     *
     */
    private com.qualara.vis.specification.LabelFrameSpecification createTitleFrame(com.qualara.vis.specification.VisualizationSpecification vizSpec, String inText, EditorInfo info) {

        // Create the frame to hold the title.
        com.qualara.vis.specification.LabelFrameSpecification titleFrameSpec = new com.qualara.vis.specification.LabelFrameSpecification(inText);

        // Create the location attributes for the new frame and set the location properties for the frame which holds the title.
        LocationSpecification height = FrameUtil.createFixedLocationSpec(LocationPartType.HEIGHT, TITLE_FRAME_HEIGHT + "px");
        LocationSpecification top = FrameUtil.createFixedLocationSpec(LocationPartType.TOP, TITLE_TOP_VALUE);
        LocationSpecification left = FrameUtil.createFixedLocationSpec(LocationPartType.LEFT, TITLE_LEFT_VALUE);
        LocationSpecification right = FrameUtil.createFixedLocationSpec(LocationPartType.RIGHT, TITLE_RIGHT_VALUE);

        titleFrameSpec.addLocation(height);
        titleFrameSpec.addLocation(top);
        titleFrameSpec.addLocation(left);
        titleFrameSpec.addLocation(right);

	     // A new frame gets a style with transparent primary and secondary colours, so no border
	     // is drawn.
	     if (titleFrameSpec.getStyle() == null)// remove the border
         {  
            com.qualara.vis.specification.style.FrameStyle frameStyle = new com.qualara.vis.specification.style.StyleSpecification();
            frameStyle.setColor(new Color(0, true));		//make transparent
            frameStyle.setSecondaryColor(new Color(0, true));
            TrinityUtil.setStyleForSpecification(vizSpec, titleFrameSpec, (StyleSpecification)frameStyle, "");
         }

        //now set the appearance settings for the label text in the title frame
        LabelSpecification labelChild = titleFrameSpec.getLabelChild();
       	StyleSpecification textStyle = (StyleSpecification)labelChild.getStyle();
        if (textStyle == null)
        {	
	        textStyle = new com.qualara.vis.specification.style.StyleSpecification();
	        textStyle.setFontSize(new Length("12pt"));
	        textStyle.setFontBold(Boolean.TRUE);
	        
	        //make text transparent
	        textStyle.setSecondaryColor(new Color(0, true));
 	        TrinityUtil.setStyleForSpecification(vizSpec, labelChild, (com.qualara.vis.specification.style.StyleSpecification)textStyle, "");
	    }
	    else
	    {	textStyle.setFontSize(new Length("12pt"));
	        textStyle.setFontBold(Boolean.TRUE);
	    }	

		//space out legend and/or subtitle(s) (if present) so they aren't squeezed together by the new title
		if (WhiteSpaceManager.sChartResize)
		{
			FrameSpecification topMostTitle = getTopMostTitleFrame(vizSpec);

			// the new title is attached to the top of the graph, or to the top of the current top-most title

			LocationSpecification topOfSelected = null;
			
			// With no existing title, the graph's top location is replaced by an unbound one that
			// is then attached to the new title.
			if (topMostTitle == null)
			{	
				GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(info);
				topOfSelected = FrameUtil.getLocationByPart(graph, LocationPartType.TOP);
				
				//topOfSelected can be null, half-bound in this case
				if (topOfSelected != null)
					topOfSelected.getParent().remove(topOfSelected);
					
				topOfSelected = new LocationSpecification(LocationPartType.TOP);
				graph.addLocation(topOfSelected);
			}
			else
			{	
				topOfSelected = FrameUtil.getLocationByPart(topMostTitle, LocationPartType.TOP);	//this is full-bound
						
				LocationSpecification bottomOfTop = FrameUtil.getLocationByPart(topMostTitle, LocationPartType.BOTTOM);
				// The old top title drops its bottom binding for a fixed 40 pixel height, so its
				// top alone anchors the new title.
				if (bottomOfTop != null)
				{
					topMostTitle.remove(bottomOfTop);
					LocationSpecification topTopHeight = FrameUtil.createFixedLocationSpec(LocationPartType.HEIGHT, TITLE_FRAME_HEIGHT + "px");
				    topMostTitle.addLocation(topTopHeight);
				}
			}
			topOfSelected.setAttachedTo(titleFrameSpec);

			//if legend exists, we need to give it some room for its top
			FrameSpecification topMostLegend = getTopMostLegendFrame(vizSpec);
			if (topMostLegend != null)
			{
				LocationSpecification topOfLegend = FrameUtil.getLocationByPart(topMostLegend, LocationPartType.TOP);
				// Assumes the top-most legend has a TOP location, since getTopMostLegendFrame only
				// returns legends that have one.
				topOfLegend.setAttachedTo(titleFrameSpec);
			}
		}

        //add this title frame to the vizSpec
        vizSpec.addFrame(titleFrameSpec);

        // Registering under "title" lets getTopMostTitleFrame find this frame the next time a
        // title is added.
        ExtensionResolver.putSpecInExtension(vizSpec, titleFrameSpec, "title", true);
        
        return titleFrameSpec;
    }
}
