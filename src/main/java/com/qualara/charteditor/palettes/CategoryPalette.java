package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.agents.ScaleToDataAgent;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * 
 * Concrete implementation of a Palette.
 * 
 * @see Palette
 */
public class CategoryPalette extends Palette implements HelpFileMap
{
	/**
	 * Constructor
	 * 
	 * @param anEditorInfo
	 *            The current editor information.
	 * @param anApplyListener
	 *            The apply listener.
	 */
	public CategoryPalette( EditorInfo anEditorInfo,
			ActionListener anApplyListener)
	{
		// The first two arguments are passed through unchanged; the view below is built with the
		// same first value, 5, so the two should stay in step.
		super( 5, 206, anEditorInfo, anApplyListener);

		setModel(new CategoryPaletteModel( editorInfo));
	}

	/**
	 * Load a new instance of the view part of the palette and then process the data into it using the apropriate model.
	 */
	public void loadData()
	{
		// create/re-create the view if it is null
		if (getView() == null)
		{
			// The view is created lazily on the first load and reused afterwards, so the model is
			// attached to it only once.
			setView( new CategoryPaletteView(
					5,
					applyListener,
					editorInfo));

			getView().setModel(getModel());
		}

		((CategoryPaletteModel)getModel()).loadData();

		// The model is loaded before the view reads from it, so initData sees the current
		// selection; the modified flag is cleared last, so that filling the controls does not
		// count as a user edit.
		CategoryPaletteView theview = (CategoryPaletteView)getView();
		theview.initData();
		theview.setModifiedState(false);
	}

	/**
	 * Apply the Category Palette.  Take all the new data and distribute it to all the items in the selection.
	 */
	public void apply()
	{
		// get new data from view
		HashMap<String,Object> data = (HashMap<String,Object>)getView().getNewData();

		// An empty or null change set leaves the chart untouched: nothing is marked dirty and the
		// palettes are not refreshed.
		if (data != null && !data.isEmpty())
		{
			// iterate the items in the selection setting the attributes
			Enumeration elements = getEditorInfo().getSelection().elements();
			ISelectedItem item;
			CategoryPaletteModel model = (CategoryPaletteModel)getModel();
			while( elements.hasMoreElements())
			{
				item = (ISelectedItem)elements.nextElement();
				// Every selected item receives the same data map, so any change that applies to
				// several items is made once per item.
				model.applyChanges( item, data);
			}

			// Set only after the changes have been applied, and only when there was something to
			// apply.
			ScaleToDataAgent.setAllowScale2Data(true);

			// tell the editor info that the chart has changed so that it is
			// set as the modified document
			editorInfo.setChartDirt(true);
			// Other palettes are refreshed because a category change can alter what they show for
			// the same selection.
			editorInfo.getPaletteMgr().refreshPalettes();
		}
	}

	/**
	 * Initialize all the view specifics of this palette.
	 */
	public void initialize()
	{
	}

	/**
	 * Look at the selected item and determine if this particular palette applies.
	 */
	public boolean doesPaletteApply( ISelectedItem aSelectedItem, AbstractSpecification inSpec, String rectID)
	{
		boolean result = false;

		if (inSpec != null)
		{
			VisualizationSpecification parent = inSpec.getTop();
			
			// Overlay charts are excluded before any other test, even when the item is a paneling
			// item.
			if(TrinityUtil.isOverlayChart(parent))
			{
				result = false;
			}
			else if ( TrinityUtil.isPanelingItem( parent, aSelectedItem))
				result = true;
			else
			{
				// required for top level SpecAdjuster (palettes)
				boolean isLegendTarget = ( inSpec instanceof LegendTargetSpecification && rectID.equals( "tickLabel")) ||
										 rectID.equals( "swatch");

				boolean isLegend = inSpec instanceof LegendSpecification;
				boolean isElementNonLabel = inSpec instanceof ElementSpecification && !"Labeling".equals(rectID);
				boolean isGroupingChart = TrinityUtil.isGroupedChart( parent);
                
				PointSpecification[] pointSpecs = (PointSpecification[]) inSpec.getTop().findDescendantsOfType(PointSpecification.class);
				// The flag is true when more than one point specification exists, despite its
				// name.
				boolean singlePoint = pointSpecs.length > 1;

                // Find the appropriate axis. We will treat non scalar axes as always available for categories. 
                boolean nonScalarAxis = true;
                AxisSpecification xaxis = AxisUtil.getAxisSpecificationByRole( parent, "x");
                AxisSpecification yaxis = AxisUtil.getAxisSpecificationByRole( parent, "y");
                if(xaxis!=null||yaxis!=null)
                {
                    boolean xis = false;
                    boolean yis = false;
                    if(xaxis!=null)
                        xis = !AxisUtil.isScalarAxis( xaxis);
                    if(yaxis!=null)
                        yis = !AxisUtil.isScalarAxis( yaxis);
                    
                    nonScalarAxis = xis||yis;
                }
				
				// return false if one point only and not a grouping chart,
				// unless there is a non scalar axis
				if( !nonScalarAxis && (( !singlePoint && !isGroupingChart) || (singlePoint && isGroupingChart)))
					result = false;
				else
				{
					// look for an axis
					AxisSpecification axis = AxisUtil.getAxisNodeBy( inSpec, false);
					// Only axes that sit directly under a dimension decide the result here, and
					// only categorical axes qualify.
					if( axis != null && axis.getParent() instanceof DimensionSpecification)
					{
						result = !AxisUtil.isScalarAxis( axis);
					}
					else if (isLegendTarget && isGroupingChart)
					{
						AestheticSpecification aesthetic = ((LegendTargetSpecification)inSpec).getAesthetic();
						// Accepted only when the aesthetic has no other style aesthetics; a null
						// aesthetic leaves the result false.
						if( aesthetic != null)
							result = ( ElementUtil.getAllOtherStyleAesSpecs( aesthetic).size() == 0);
					}
					else if( isLegend && isGroupingChart)			// all legends that come from aesthetics get opened to
						result = true;									// the category pallette

					else if( isElementNonLabel && !TrinityUtil.isPointOnIntervalRangeChart( inSpec)) // catches everything but
					{																 // pointElementLabels
						// Point guides are element specifications too, so they are accepted first
						// and then excluded here.
						result = true;
						
						// filter out point guides
						if( inSpec instanceof PointGuideSpecification)
							result = false;
					}
				}

			}
		}

		return result;
	}
	
	/**
	 * Obtains the title for this palette.
	 * @return The title for this palette as a String.
	 */
	public String getTabTitle()
	{
		return UILocale.getLabel("CategoryPaletteTab");
	}

	/**
	 * Override, but do nothing as it is *not* required for this palette.
	 */
	public void setEnableState(){}

	/**
	 * Gets the ID to be used to open context-sensitive help for this palette.
	 *
	 * @return The ID as a String.
	 */
    public String getDialogHelpID()
	{
		return "IDH_WEBHELP_CATEGORIES_PALETTE";
	}
}
