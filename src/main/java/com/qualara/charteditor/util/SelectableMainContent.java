/*
 * Captures what the user selected in a chart: the owning specification id, a node type and part
 * name, plus the aesthetic, case and sub-part arrays passed in by the caller. The constructor
 * normalizes the node through redefineAsNeeded, which fills in a default part for axes, ticks and
 * grid lines. For tick and grid nodes it also records the id of the enclosing axis instead of the
 * node's own id. The constructor also records whether the node is one of the kinds that can handle
 * data label selection, and the arrays are stored and returned as given.
 */
package com.qualara.charteditor.util;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;

/**
 * This class sits in the center of selection and refers to others to supply necessary information
 *
 */
public class SelectableMainContent
{
	
	
	//--- Constants ---

	public static final String kAxisLine_PartName = "baseline";           // Axis Line
	public static final String kAxisTickLabel_PartName = "tickLabel";     // Axis Tick Label
	public static final String kMajorTick_PartName = "majorTicks";        // Axis Major Tick
	public static final String kMinorTick_PartName = "minorTicks";        // Axis Minor Tick
	public static final String kMajorGridLine_PartName = "majorGridLines";    // Axis Major Grid Line
	public static final String kMinorGridLine_PartName = "minorGridLines";    // Axis Minor Grid Line

	
	// --- Member ---
	private String mId;
		
	/**
	 * Holds the node's id type, not its id.
	 */
	private String mNodeName;
	private String mPartName;
	private String[] mAes;
	private int[] mAesIdx;
	private int[] mCases;
    private int[] mSubPart;
    private boolean mIsDataElement;
    
	public SelectableMainContent(AbstractSpecification node, String partName, String[] aes, int[] aesIdx, int[] cases, int[] subPart)
	{
        // Set before redefineAsNeeded, because that method may overwrite it with the axis id.
        mId = node.getId();
        
        redefineAsNeeded(node, partName);
        
        mAes = aes;
        mAesIdx = aesIdx;
        mCases = cases;
        mSubPart = subPart;
        
        mIsDataElement = isDataRelatedElement(node);
	}

    public String getId()
    {
    	return mId;
    }
    
	public String getPartName()
	{
		return mPartName;
	}
	
	public String[] getAes()
	{
		return mAes;
	}
	public int[]getAesIdx()
	{
        return mAesIdx;
	}

	public int[] getCases()
	{
		return mCases;
	}

    public int[] getSubPart()
    {
        return mSubPart;
    }
    

    public String getNodeName() 
	{
		return mNodeName;
	}
    
	public boolean isDataRelatedElement()
	{
		return mIsDataElement;
	}

	//--- Helper method ---
    public static boolean isDataRelatedElement(AbstractSpecification node)
    {
        boolean result = false;

        // A null node gives false rather than an exception.
        if (node != null)
        {
            // only element and some indirect elements have the ability to handle selection of data label
            result = (node instanceof ElementSpecification ||
                    node instanceof LineGuideSpecification ||
                    node instanceof PointGuideSpecification ||
                    node instanceof FunctionGuideSpecification);
        }

        return result;
    }
    
    
    private void redefineAsNeeded(AbstractSpecification node, String partName)
    {
        String nodeName = node.getIdType();

        // An axis with no part name defaults to the axis line part.
        if (nodeName.equals("axis"))
        {
            if (partName == null || partName.length() == 0)
            {
                partName = kAxisLine_PartName;
            }
        }
        else if (nodeName.equals("majorTicks") || 
                 nodeName.equals("minorTicks") ||
                 nodeName.equals("gridline"))
        {
            if (partName == null || partName.length() == 0)
            {
                // Defaults: gridline gets the major grid line part, majorTicks gets the tick label
                // part rather than the major tick part, and minorTicks gets the minor tick part.
                if (nodeName.equals("gridline"))
                    partName = kMajorGridLine_PartName;
                else if (nodeName.equals("majorTicks"))
                    partName = kAxisTickLabel_PartName;
                else if (nodeName.equals("minorTicks"))
                    partName = kMinorTick_PartName;
            }

            // ticks and grid lines are identified by their enclosing axis
            Specification parent = node.getParent();
            // Climbs the ancestors to the nearest AxisSpecification; if none is found, mId keeps
            // the node's own id.
            while (parent != null && ! (parent instanceof AxisSpecification))
                parent = parent.getParent();
            if (parent != null)
                mId = ((AxisSpecification)parent).getId();
        }
        
        mNodeName = nodeName;
        mPartName = partName;
    }

}
