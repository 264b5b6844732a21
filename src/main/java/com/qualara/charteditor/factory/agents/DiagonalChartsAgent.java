package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

import javax.swing.Action;

/**
 * In a SPLOM graph, charts are drawn off the diagonal.  This menu item
 * shows or hides a histogram chart on the diagonal cells, creating it
 * the first time it is shown.
 *
 */

public class DiagonalChartsAgent extends AgentWorker implements Constants
{	
	/**
	 * These conditions compare the two facet indices: facet1 == facet2 picks the diagonal cells of
	 * the SPLOM grid, and != picks all the others.
	 */
	private static final String kWhenOffDiagonal = "facet1 != facet2";
	private static final String kWhenOnDiagonal = "facet1 == facet2";
	private ChartEditorAction mCachedAction = null;
	private ChartEditorAction mCachedActionEx = null;
    private String mShowChartText = null;
    private String mHideChartText = null;
    /**
     * Set by updateMenuItemText as the opposite of the current visibility, so create performs the
     * toggle the menu text offered.
     */
    private boolean mWantToShow = false;
    /**
     * Refreshed by getShowStatus from the current graph; a value left from an earlier call can
     * refer to another graph's element.
     */
    private ElementSpecification mChartOnDiagonal = null;
	/** 
	 * Constructor
	 * @param factory factory that resource belongs to
	 */
	public DiagonalChartsAgent(IFactory factory)
	{
		super(factory);
		mShowChartText = UILocale.getLabel("DiagonalCharts_LABEL");
		mHideChartText = UILocale.getLabel("DiagonalCharts_HIDE");
	}
	
	
    /**
     * Shows or hides the diagonal chart in response to the menu event.
     * <p>
     *
     * @param obj   event state to handle
     * @return   always null
     *@throws Exception
     */
	public Object create( Object obj )
		throws Exception	
	{
		EventState eventState = (EventState)obj;
		MenuItemEvent menuItemEvent = (MenuItemEvent)eventState.getEvent();
		if ( menuItemEvent instanceof MenuItemEvent )
		{
			EditorInfo info       = eventState.getInfo();
			int        id         = menuItemEvent.getID();
			String     actionCmd  = menuItemEvent.getActionCommand();
			
			if ( id == 32775 || 
				 actionCmd.equals( "DiagonalCharts" ) )		
			{				
				VisualizationSpecification visSpecification     = info.getVisualizationSpecification(); 
				GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(info);
				
				info.getUndoManager().addSpecUndo();
                
				// The histogram is built only the first time it is shown; after that, only its
				// visibility is switched.
				if (mChartOnDiagonal == null && mWantToShow)
				{
					mChartOnDiagonal = this.createDiagonalChart(graphSpec);
					// Runs only when the chart is first created, moving all visualization-level
					// styles under the container style.
					this.moveStylesToContainer(visSpecification);										
				}
				else if (mChartOnDiagonal != null)
				{
					ElementUtil.setVisibility(mChartOnDiagonal, "", mWantToShow);
					AbstractSpecification nc = (AbstractSpecification)TrinityUtil.findFirstNormalCurveSpec(
							(GraphSpecification)mChartOnDiagonal.getParent());
					if (nc != null)
					{
						// A normal curve on the diagonal graph follows the histogram's visibility.
						ElementUtil.setVisibility(nc, "", mWantToShow);
					}
				}
												 
                info.setChartDirt( true );
    			
    			// select the diagonal chart when shown, deselect it when hidden
    			SelectionModel selectionModel = (SelectionModel)info.getSelection();
    			if (mWantToShow)
    			{
    				selectionModel.clear(false);
    				ItemPickHelper itemPickHelper = ItemPickHelper.getInstance();
    				// The new selection is built from the diagonal element's id, so that element
    				// becomes the only selected item.
    				VESelectedItem selItem = new VESelectedItem(mChartOnDiagonal.getId(), null, new int[0], 0);
    				ItemInfo itemInfo = itemPickHelper.getItemInfoById(mChartOnDiagonal.getId(), null, info);
    				selItem.setItemInfo(itemInfo);
    				
    				selectionModel.add(selItem, true);
    				
    				
    			}
    			else
    			{
    				// Removes the hidden chart from the selection.
    				selectionModel.remove(mChartOnDiagonal, null);
    			}

				info.getPaletteMgr().showPaletteWin();
			} 
		}
        
		return null;
	}
	
    /*
     * Get the Class that this Agent wants to know about
     *
     * @return the specification
     */
	public Class getSpec() throws ClassNotFoundException
	{
		Class specClass;
        
		specClass = Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
        
		return specClass;
	}
    
    /**
     * Get the action id
     * @return action id
     */
    protected String getActionId()
    {
        return "DiagonalCharts";
    }	
	
    /**
     * Get the action for the action id
     * @param actionName action id to get action for
     * @param editorInfo Editor information
     * @return action for action id
     */
	public Action getAction( String actionName, EditorInfo editorInfo )
	{
		ChartEditorAction action = null;
		if ( actionName.equals( this.getActionId() ) )
		{
			if ( this.mCachedAction == null )
			{
				this.mCachedAction = new ChartEditorAction(editorInfo ,  this.getActionId(), 32775 );
				this.mCachedAction.configureAction( true );
			}
			action = this.mCachedAction;
		}
		return action;
	}
	
	/**
	 * Gets the extended version of the action
 	 * @param actionName - Name of the Action
	 * @param editorInfo Editor information
 	 * @param exParam extended parameter
	 * @return  the action
	 */
	public Action getActionEx(String actionName, EditorInfo editorInfo, String exParam)
	{
		ChartEditorAction action = null;
		if ( actionName.equals( this.getActionId() ) )
		{
			if ( this.mCachedActionEx == null )
			{
				this.mCachedActionEx = new ChartEditorAction(editorInfo ,  this.getActionId(), 32775 );
				this.mCachedActionEx.configureActionEx( true, exParam );
			}
			action = this.mCachedActionEx;
		}
		return action;
	}
	
    /**
     * Updates enable state of this Action
     * @param info Editor information
     */
	public void updateEnableState(EditorInfo info)
	{
   	 
		// The action is disabled in a special formatter mode and while a text editor is open.
		boolean specialFormatter = isInSpecialMode(this);
		boolean isTextEdit = info.getTextEditor() != null;
		boolean enableState = (!specialFormatter && !isTextEdit) && this.getEnableState( info );
        
		if (this.mCachedAction != null)
		{
			this.mCachedAction.setEnabled( enableState );
		}		
	}
	

    /**
     * Update text of menu item text.
	 * @param info Edtitor information
     * @return new menu item text
     */
	public String updateMenuItemText(EditorInfo info)
	{		
		// This must run before create, because it sets both mWantToShow and mChartOnDiagonal
		// through getShowStatus.
		mWantToShow = !getShowStatus(info);
		String labelText = mWantToShow ? mShowChartText : mHideChartText;
		// Assumes getAction has already created mCachedAction.
		this.mCachedAction.putValue(Action.NAME, labelText);
		this.mCachedAction.putValue(Action.SHORT_DESCRIPTION, labelText);
		
        return labelText;
	}	
	
	/**
     * Determine wheter the diagonal chart is currently displayed
     * @param info Editor information
     * @return true if diagonal chart is displayed, otherwise false
     */
	public boolean getShowStatus(EditorInfo info)
	{
		 boolean showStatus = false;
		if (info.getVisualizationSpecification()!=null)
		{
			GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(info);
			mChartOnDiagonal = TrinityUtil.getChartElementInDiagonal(gSpec);
			if (mChartOnDiagonal != null)
			{
                showStatus = ElementUtil.isVisible(mChartOnDiagonal, "");
			}
		}
		 return showStatus;
	}

	/**
     * Determine enable state of this menu option
     * @param info Editor Information
     * @return true if option enabled, otherwise false
     */
	public boolean getEnableState(EditorInfo info)
	{
		boolean showDiagonal = false;
		VisualizationSpecification specification = info.getVisualizationSpecification();
		GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(info);
		if ( specification != null )
		{
			showDiagonal = TrinityUtil.isSPLOMChart(gSpec);
		}
		
		return showDiagonal;
	}
	
    /**
	 * Create chart on diagonal cell
	 * @param graphSpec graph spec to create diagonal chart for
	 * @return new element specification that represents the diagonal chart
     */	
	private ElementSpecification createDiagonalChart(GraphSpecification graphSpec)
	{
		CoordinatesSpecification coordsSpec[] = graphSpec.getCoordinatesSpecifications();
		// The SPLOM is assumed to contain a "point" element; it is moved to the first coordinates
		// before the histogram is based on it.
		ElementSpecification elemSpec = (ElementSpecification)TrinityUtil.getFirstSpecByName(graphSpec, "point");
		ElementSpecification retElemSpec = null;
		if (coordsSpec.length > 0)
		{
			elemSpec.setCoordinates(coordsSpec[0]);
		}
		
		DimensionSpecification[] dimSpecs = (DimensionSpecification[])graphSpec.
			findDescendantsOfType(DimensionSpecification.class);
		CoordinatesSpecification coord = new CoordinatesSpecification();
		
		// Margins default to 5 percent unless the graph's first two dimensions give values. For
		// example, a lower margin of 10 on the first dimension gives a histogram with 10% lower
		// and 5% upper.
		float dim1Lower = 5;
		float dim1Upper = 5;
		if (dimSpecs.length > 0)
		{
			DimensionSpecification dim1 = dimSpecs[0];
			Length lowerMargin = dim1.getLowerMargin();
			if (lowerMargin != null)
			{
				dim1Lower = lowerMargin.getValue();
			}
			lowerMargin = dim1.getUpperMargin();
			if (lowerMargin != null)
			{
				dim1Upper = lowerMargin.getValue();
			}
		}
		DimensionSpecification dim1 = new DimensionSpecification(false);
		// The copied margin values are always applied as percent, whatever units the source
		// dimensions used.
		dim1.setLowerMargin(dim1Lower, UnitType.PERCENT);
		dim1.setUpperMargin(dim1Upper, UnitType.PERCENT);		
		
		float dim2Lower = 5;
		float dim2Upper = 5;
		if (dimSpecs.length > 1)
		{
			DimensionSpecification dim2 = dimSpecs[1];
			Length lowerMargin = dim2.getLowerMargin();
			if (lowerMargin != null)
			{
				dim2Lower = lowerMargin.getValue();
			}
			lowerMargin = dim2.getUpperMargin();
			if (lowerMargin != null)
			{
				dim2Upper = lowerMargin.getValue();
			}
		}
		DimensionSpecification dim2 = new DimensionSpecification(false);
		dim2.setLowerMargin(dim2Lower, UnitType.PERCENT);
		dim2.setUpperMargin(dim2Upper, UnitType.PERCENT);			
		
		coord.addDimension(dim1);
		coord.addDimension(dim2);
		graphSpec.addCoordinates(coord);
		ElementSpecification histogram = this.createHistogramElement(elemSpec, coord);
		graphSpec.addElement(histogram);
		retElemSpec = histogram;
		return retElemSpec;		
	}
	

	/**
	 * Create histogram element
	 * @param elemSpec point element specification the histogram is based on
	 * @param coord CoordinatesSpecification
	 * @return the new histogram element
	 */
	private ElementSpecification createHistogramElement(
			ElementSpecification elemSpec,
			CoordinatesSpecification coord)
	{
		ElementSpecification histogram = new IntervalSpecification();
		StyleSpecification extremeStyle = new StyleSpecification();
		extremeStyle.setColor(NamedColor.getColor("beige"));		
		extremeStyle.setSize(new Length("100%"));
		// The beige, full-width style is attached through the top spec of the point element.
		TrinityUtil.setStyleForSpecification(elemSpec.getTop(), histogram, extremeStyle, "");
		histogram.setCoordinates(coord);
		histogram.setDotAll(elemSpec.getDotAll());
		// A bin statistic followed by a count summary turns the intervals into a histogram.
		histogram.addStatistic(new BinStatisticSpecification());
		SummaryStatisticSpecification ss = new SummaryStatisticSpecification();
		ss.setMethod(SummaryType.COUNT);
		histogram.addStatistic(ss);
		
		StyleSpecification invisStyle = new StyleSpecification();
		invisStyle.setVisible(Boolean.FALSE);
		// The histogram is made invisible off the diagonal, so it only shows on diagonal cells.
		histogram.addFacetStyle(new ConditionalStyleSpecification(invisStyle, kWhenOffDiagonal));
		histogram.setX(elemSpec.getX());
		histogram.setY(elemSpec.getY());	
		ConditionalStyleSpecification[] styles = elemSpec.getFacetStyles();
		if (styles.length > 0)
		{
			// Existing facet styles of the point element are changed in place to hide it on the
			// diagonal; their earlier conditions are overwritten.
			for (int i=0; i<styles.length; i++)
			{
				ConditionalStyleSpecification style = styles[i];
				style.setWhen(kWhenOnDiagonal);
				style.getStyle().setVisible(Boolean.FALSE);				
			}
		}
		else
		{
			// With no facet styles, a new one is added so the points are hidden where the
			// histogram is drawn.
			StyleSpecification hideStyle = new StyleSpecification();
			hideStyle.setVisible(Boolean.FALSE);
			elemSpec.addFacetStyle(new ConditionalStyleSpecification(hideStyle, kWhenOnDiagonal));
		}
		return histogram;
	}

	
	/**
	 * Move all visualization styles to the container style
	 * @param visSpec visualization specification whose styles are moved
	 */
	private void moveStylesToContainer(VisualizationSpecification visSpec)
	{
		StyleSpecification containerStyleSpec = TrinityUtil.getContainerStyle(visSpec);
		StyleSpecification[] styles = visSpec.getStyleSpecifications();
		if (containerStyleSpec != null && styles != null)
		{
			for (int i=0; i<styles.length; i++)
			{
				if (styles[i] != containerStyleSpec) //Make sure we're not adding/removing the style/parent pair
				{
					// Each style is removed from the visualization before being added to the
					// container, so it is never held by both.
					visSpec.remove(styles[i]);					
					containerStyleSpec.addStyle(styles[i]);
				}
			}									
		}
	}
	
}
