package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.statistic.LinkStatisticSpecification;
import com.qualara.vis.specification.statistic.LinkToType;
import com.qualara.vis.specification.statistic.StatisticSpecification;

import java.util.HashMap;
import java.util.Map;

/**
 * The data model for the Spikes Palette, used to
 * retrieve data from the palette and apply to the chart,
 * and also to load data from the chart into the palette
 * for the purpose of initializing it.
 */
public class SpikesPaletteModel extends PaletteModel
{
	/**
	 * The spike type codes double as indexes of the view's radio buttons: 0 none, 1 floor, 2
	 * origin, 3 centroid, so their order must match the view's button order.
	 */
	private EditorInfo                   mEditorInfo;
    private static final int      SPIKE_TYPE_NONE        = 0;
    private static final int      SPIKE_TYPE_FLOOR       = 1;
    private static final int      SPIKE_TYPE_ORIGIN      = 2;
    private static final int      SPIKE_TYPE_CENTROID    = 3;
    private static String         kSpikeType             = "spikeType"; // $NON-NLS-1$
    
    private int                   mSpikesType		= SPIKE_TYPE_NONE;
    /**
     * Holds the spike type as last loaded or applied; cacheData refreshes it after each load and
     * apply.
     */
    private int					  mSpikesTypeSaved	= mSpikesType;
    private boolean               mIs3D				= false;
        
    /** 
     * Construct the model, passing in the edit info,
     * which allows the model to extract and load the
     * data that the Spikes Palette controls.
     */
    public SpikesPaletteModel(EditorInfo editorInfo)
    {
    	super();
    	mEditorInfo = editorInfo;
    }

    void initialize()
    {
    	// Resets to none so a chart without a link statistic shows no spikes instead of keeping
    	// the previous selection.
    	mSpikesType = SPIKE_TYPE_NONE;
    }
        
    /**
     * Releases resources allocated by the model
     */
    public void release()
    {
        super.release();
    }

    private void cacheData()
    {
    	mSpikesTypeSaved = mSpikesType;
     }

    /**
     * Gets the current attributes of the selected item from the specification
     * and fills the attribute holder with the spike type they use.
     * @param item The selected item.
     * @param spec The specification of the item used to retrieve the attributes from.
     */
    void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec)
    {		
    	HashMap attrs = new HashMap();
    	// Only a link statistic with a recognised link type puts a key in the map; otherwise the
    	// map stays empty and loading falls back to none.
    	fillSpikesType(attrs, spec);
    	attributeHolder.addAttributeMap(attrs);
    }
    
    /**
     * Initializes and loads the data contained in the data model.
     * It is loaded from the attribute holder object in a particular
     * prescribed order and with the help of the retrieved items specifications. 
     */
    void loadData()
    {	
    	// Must run before reading the map, because a missing spike type key leaves the reset value
    	// in place.
    	initialize();
    	
        Map attrMap = attributeHolder.getMap();		
    	
        Integer iVal = (Integer)attrMap.get(kSpikeType);
        if (iVal != null)
        {
        	mSpikesType = iVal.intValue();
        }

        // The 3D flag decides whether apply links Z and which icon set the view shows.
        mIs3D = TrinityUtil.is3DChart(TrinityUtil.getSelectedGraphSpec(mEditorInfo));
        
        cacheData();
    }

    /**
     * Makes the changes to the spec.  A "link" statistic is assigned to
     * an edge element, which is created if necessary.
     */
    public boolean apply(AbstractSpecification parentSpec)
    {		
		// Always writes the spike type, even when unchanged, since the view returns no per-field
		// change set for this palette.
		updateSpikeType(parentSpec);
		cacheData();
	    return true;
     }

    private void fillSpikesType(Map attrMap, AbstractSpecification parentSpec)
    {
		// Looks at the first edge of the enclosing graph, so only that edge's first statistic
		// decides the loaded type.
		GraphSpecification gs = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(parentSpec, "graph");
    	EdgeSpecification edge = (EdgeSpecification) TrinityUtil.getFirstSpecByName(gs, "edge");
		if (edge != null)
		{
		    StatisticSpecification stat = edge.getStatistics().length > 0 ? edge.getStatistics()[0] : null;
		    if (stat instanceof LinkStatisticSpecification)
		    {		    	
		        LinkStatisticSpecification linkStat = (LinkStatisticSpecification)stat;
		        LinkToType linkType = getLinkType(linkStat);
		        // A link type other than origin, centroid or base adds no entry, which loads as
		        // none.
		        if (linkType == LinkToType.ORIGIN)
		        {
		            attrMap.put(kSpikeType, new Integer(SPIKE_TYPE_ORIGIN));
		        }
		        else if (linkType == LinkToType.CENTROID)
		        {
		            attrMap.put(kSpikeType, new Integer(SPIKE_TYPE_CENTROID));
		        }
		        else if (linkType == LinkToType.BASE)
		        {
					attrMap.put(kSpikeType, new Integer(SPIKE_TYPE_FLOOR));
		        }
		    }
		}
    }
    
    private void updateSpikeType(AbstractSpecification parentSpec)
    {
		VisualizationSpecification top = parentSpec.getTop();
		// An edge passed in directly is used as is; otherwise the first edge anywhere under the
		// top spec is used.
		EdgeSpecification edge = parentSpec instanceof EdgeSpecification ?
				(EdgeSpecification) parentSpec :
				(EdgeSpecification) TrinityUtil.getFirstSpecByName(top, "edge");
		if (edge == null)
		{
		    edge = createEdgeSpec(parentSpec);
		}
		// Without an edge and without a point element to copy, nothing can be changed, so the type
		// is silently dropped.
		if (edge == null) return;
		StatisticSpecification stat = edge.getStatistics().length > 0 ? edge.getStatistics()[0] : null;
		
		// A link statistic is only created when spikes are wanted; choosing none on an edge with
		// no statistic leaves it untouched.
		if ((stat == null) && (mSpikesType != SPIKE_TYPE_NONE))
		{
		    stat = new LinkStatisticSpecification();
		    edge.addStatistic(stat);
		}
		// A first statistic of any other kind is left alone, so spikes cannot be set on such an
		// edge.
		if (stat instanceof LinkStatisticSpecification)
		{
		    updateLinkStatistic((LinkStatisticSpecification)stat);
		}
    }

    private void updateLinkStatistic(LinkStatisticSpecification stat)
    {		// Z is only linked for 3D charts
    	// Each case clears Z first so switching from a 3D chart setting never leaves a stale Z
    	// link.
    	switch (mSpikesType)
		{
			case SPIKE_TYPE_NONE :
			    stat.setX(null);
			    stat.setY(null);
			    stat.setZ(null);
			    break;
			    
			case SPIKE_TYPE_ORIGIN :
	            stat.setX(LinkToType.ORIGIN);
	            stat.setY(LinkToType.ORIGIN);
			    stat.setZ(null);
	            if (mIs3D)
				{
				    stat.setZ(LinkToType.ORIGIN);
				}
			    break;
			    
			case SPIKE_TYPE_CENTROID :
	            stat.setX(LinkToType.CENTROID);
	            stat.setY(LinkToType.CENTROID);
			    stat.setZ(null);
	            if (mIs3D)
				{
				    stat.setZ(LinkToType.CENTROID);
				}
				break;
				
			// Floor spikes drop along Y only, so X and Z links are cleared, in 2D and 3D alike.
			case SPIKE_TYPE_FLOOR :
			    stat.setX(null);
	            stat.setY(LinkToType.BASE);
			    stat.setZ(null);
			    break;
			    
			// Unknown type codes leave the statistic unchanged.
			default :
		}
    }

    /**
     * Creates an edge spec from the first point element and adds it to the graph
     */
    private EdgeSpecification createEdgeSpec(AbstractSpecification parentSpec)
    {
		EdgeSpecification edge = null;
		GraphSpecification gs = (GraphSpecification) TrinityUtil.getFirstSpecByName(parentSpec.getTop(), "graph");
		PointSpecification point = null;
		// Only the first point element found is copied; with none, no edge is created and null is
		// returned.
		PointSpecification[] points  = (PointSpecification[]) parentSpec.getTop().findDescendantsOfType(PointSpecification.class);
		if (points.length == 0) return edge;
		point = points[0];
		if (point != null)
		{
		    edge = new EdgeSpecification();
		    
		    // copy the x/y/z values from the point element
		    if (point.getX() != null)
		    	edge.setX(point.getX());
		    if (point.getY() != null)
		    	edge.setY(point.getY());
		    if (point.getZ() != null)
		    	edge.setZ(point.getZ());
		    
		    // copy aesthetics and styles from the point element
		    VariablePaletteHelper.copyDataElementChildren(parentSpec.getTop(), point, edge, false, true, false, false, false);
	        
	        // special processing for edges - color affects the main part
	        TrinityUtil.makeStyleAestheticCopyColor(edge, false);
	        // Every copied color aesthetic is set to affect the main part of the edge, as the
	        // comment above says edges need.
	        AestheticSpecification[] aesSpecs = edge.getAestheticSpecifications();
	        for (int i=0; i<aesSpecs.length; i++)
	        {
	        	AestheticSpecification aes = aesSpecs[i];
	        	if (aes instanceof ColorAestheticSpecification)
	        	{
	        	    ((ColorAestheticSpecification)aes).setAffect(ColorAffectType.MAIN);
	        	}
	        }
            
            // copy facet styles from the point element
	        ConditionalStyleSpecification[] facetStyles = point.getFacetStyles();
            // Each facet style is cloned so the edge does not share style objects with the point.
            for (int i=0; i<facetStyles.length; i++)
                edge.addFacetStyle((ConditionalStyleSpecification)facetStyles[i].clone());
	        
		    // A fresh edge always gets a link statistic so updateSpikeType finds one as its first
		    // statistic.
		    edge.addStatistic(new LinkStatisticSpecification());
		    gs.addElement(edge);
		}
		return edge;
    }
    
    /**
     * Whether the graph is 3D
     */
    public boolean is3DChart()
    {
        return mIs3D;
    }
    
    /**
     * Gets the spikes type
     * @return the spikes type
     */
    public int getSpikesType()
    {
    	return mSpikesType;
    }
    
    /**
     * Sets the spikes type
     * @param spikesType the spikes type
     */
    public void setSpikesType(int spikesType)
    {
    	mSpikesType = spikesType;
    }
    
    
    /**
     * Returns the first non-null of X, Y and Z; floor spikes set only Y, so they are still read
     * back as base.
     */
    private LinkToType getLinkType(LinkStatisticSpecification stat)
    {
    	LinkToType out = stat.getX();
    	if (out == null)
    		out = stat.getY();
    	if (out == null)
    		out = stat.getZ();
    	return out;
    }
}
