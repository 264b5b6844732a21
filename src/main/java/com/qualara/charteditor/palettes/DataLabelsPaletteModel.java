/*
 * Backs the chart editor palette that chooses which variables are shown as data value labels on
 * chart elements, and how those labels are placed and styled. For each selected element,
 * fillAttributeHolder fills an include list with the variables already labeled and an exclude list
 * with candidate variables and count or percent statistics, and records each element's variable
 * ids. loadData then reads the display flags and marks entries as mixed when the selected elements
 * disagree. apply writes edits back: it rebuilds labeling nodes to match the include list, then
 * applies position, collision, connecting-line and color options. The list models and per-element
 * maps build up across selections until release clears them.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IconPositionsPanel;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableFilter;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelLocationAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LabelCollisionHandlingType;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class DataLabelsPaletteModel extends PaletteModel
{
    /**
     * Image types that fillAttributeHolder picks from the chart kind and element class;
     * applyLabelingStyle checks them.
     */
    static final int MARKER_POSITION = 0;
    static final int BAR_POSITION = 1;
    static final int PIE_POSITION = 2;
    /**
     * Keys in the changes map that hold the angular and radial label position for pie charts;
     * other charts use "label-location-x" and "label-location-y".
     */
    static final String kThetaAlign = "label-location-theta";
    static final String kRadiusAlign = "label-location-r";
    private final static String kLabelingNodeName = "labeling";

    private final static String kStyleName = "style";

    /**
     * Keys looked up in the changes map passed to apply: the first two hold "true"/"false"
     * strings, and kDisplayColor holds a Boolean object.
     */
    static final String kDisplayAll = "showCollidingLabels";   // attribute in element
    static final String kDisplayColor = "showLabelColor";
    static final String kDisplayLine = "connectingLines";      // attribute in labeling

    /**
     * True when the graph that owns the selected element is a pie chart; it chooses the position
     * keys and the position mapping.
     */
    boolean mIsPie = false;

    /**
     * Index 0 is the include list (variables already labeled) and index 1 is the exclude list
     * (candidates not yet labeled).
     */
    private DefaultListModel mListModels[] = new DefaultListModel[2];  // two list modules
    private ElementSpecification mSelectedElement;
    private int mImageType = MARKER_POSITION;
    /**
     * 0 means no explicit position, 1 means manual label location nodes exist, and 2 means the
     * style carries text location values; loadPosition sets it.
     */
    private int mPositionMode = 0;
    private int mPosition = 4;  // center
    private boolean mDisplayAll;
    private boolean mDisplayColor;
    private boolean mDisplayLine;

    /**
     * Keys are element ids. The include map stores each element's ordered include ids, and the all
     * map stores the set of include plus exclude ids. Entries build up over several
     * fillAttributeHolder calls.
     */
    private HashMap mIncludeEleVarsMap = new HashMap();   // keep element ID with the its include variables
    private HashMap mExcludeEleVarsMap = new HashMap();   // keep element ID with the its exclude variables
    private HashMap mAllEleVarsMap = new HashMap();
    /**
     * Scratch id lists for the element being loaded; they are cleared at the start of each
     * fillAttributeHolder call and copied into the maps.
     */
    private Vector  mTmpIncludeVarNames = new Vector();
    private Vector  mTmpExcludeVarNames = new Vector();
    /**
     * Set by processMixedState when any element's id set is smaller than the union of all
     * elements' sets.
     */
    private boolean mHasNoOverlap;   // flag of whether all elements has same variables
    private EditorInfo mEditorInfo = null;

    public DataLabelsPaletteModel(EditorInfo inEditorInfo)
    {
        super();

        mEditorInfo = inEditorInfo;
        // Both list models exist from construction, so getListModels and the loaders never see a
        // null slot.
        for (int i=0; i <= 1; i++)
        {
            mListModels[i] = new DefaultListModel();
        }
    }

    /**
     * Returns the internal array itself, so views hold the same model objects that the loaders
     * fill and release clears.
     */
    public DefaultListModel[] getListModels()
    {
        return mListModels;
    }

    /**
     * Resets the selection and per-element bookkeeping so the next round of fillAttributeHolder
     * calls starts empty. The list models are cleared in place, so views bound to them stay
     * attached.
     */
    public void release()
    {
        super.release();

        mSelectedElement = null;
        mIsPie = false;
        mHasNoOverlap = false;
        
        mIncludeEleVarsMap.clear();
        mExcludeEleVarsMap.clear();
        mAllEleVarsMap.clear();
        mTmpIncludeVarNames.clear();
        mTmpExcludeVarNames.clear();

        for (int i = 0; i <= 1; i++)  {
        	mListModels[i].clear();        	
        }      
    }

    public int getImageType() { return mImageType; }
    public int getPosMode() { return mPositionMode; }
    public int getPosition() { return mPosition; }
    public boolean isDisplayAll() { return mDisplayAll; }

    /**
     * Resets only the overlap flag; loadData calls it so processMixedState can recompute the flag
     * from the current maps.
     */
    void initialize()
    {
    	mHasNoOverlap = false;
    }   

    /**
     * Nodes that are not elements are ignored. The include list is loaded before the exclude list
     * because the exclude loaders skip anything already in the includes. The recorded ids are then
     * stored under the element's id. The image type is set to pie for pie charts, marker for point
     * elements and bar for interval elements; for any other element it keeps its previous value.
     */
    void fillAttributeHolder(ISelectedItem item, AbstractSpecification node)   
    {
        if (node instanceof ElementSpecification)
        {
        	ElementSpecification element = (ElementSpecification)node;
            element.getTop(); 
            mSelectedElement = element;
            GraphSpecification graph = (GraphSpecification)node.findAncestorOfType(GraphSpecification.class);
            mIsPie = TrinityUtil.isPieChart(graph); 
            mTmpIncludeVarNames.clear();
            mTmpExcludeVarNames.clear();
            loadIncludeListModel();
            loadExcludeListModel();
            AddToElementVariablesMap();
            
            graph = (GraphSpecification)mSelectedElement.findAncestorOfType(GraphSpecification.class);
            if(TrinityUtil.isPieChart(graph))
            {
            	mImageType = PIE_POSITION; 
            }
            else
            {
            	if (node instanceof PointSpecification )
            	{
                	mImageType = MARKER_POSITION;
            	}
            	else if(node instanceof IntervalSpecification)
            	{
                	mImageType = BAR_POSITION;
            	}
            }	             
        }
    }
    
    /**
     * Does nothing until fillAttributeHolder has selected an element. The mixed-state pass runs
     * last because it needs both lists and the per-element maps to be filled.
     */
    public void loadData()
    {
        if(mSelectedElement == null)
        {
        	return;
        }

        initialize();

        // mDisplayAll changes only when the element has an explicit setting; otherwise it keeps
        // its previous value.
        if( mSelectedElement.getShowCollidingLabels() != null )
        {
            mDisplayAll = mSelectedElement.getShowCollidingLabels();
        }

        LabelingSpecification label = (LabelingSpecification)
            TrinityUtil.getFirstSpecByName(mSelectedElement, kLabelingNodeName);

        // Only the first labeling node decides the connecting-line flag, and a missing node gives
        // false.
        mDisplayLine = label != null && label.getConnectingLines() == Boolean.TRUE;

        mDisplayColor = ToggleDataUtil.getDVLColorFlag(label, mSelectedElement);
        processMixedState();		
    }

    /**
     * When the include list is empty, every labeled variable is appended. Otherwise a variable is
     * appended only if no entry with the same id and name is present yet, so loading several
     * elements merges their labels without duplicates. Each id is still recorded in the element's
     * scratch list. The first labeling node also sets the position fields.
     */
    private void loadIncludeListModel()
    {
    	boolean loadAll = mListModels[0].size() == 0;
    	
        // over labeling nodes to collect variables
        VisSpecificationList labels = TrinityUtil.getSpecsByName( mSelectedElement, kLabelingNodeName);

        LabelingSpecification label;
        for ( int i = 0; i < labels.getLength(); i++)
        {
            label = (LabelingSpecification) labels.item(i);

            if( i == 0 )
            {
                loadPosition( label );
            }

            VariableSpecification var = label.getVariable();
            
            if(var != null)
            {
            	VariableObject varObj = null;              	
            	SummaryStatisticSpecification sum = (SummaryStatisticSpecification)
        							TrinityUtil.getFirstSpecByName( label, "summaryStatistic"); 
            	// A label that carries a summary statistic is shown under a localized statistic
            	// name instead of the variable's own name.
            	if(sum != null)
            	{
                    String aName = null;  // variable name
                    //Keep percent or count label
                    boolean isCount = VariableUtil.isCaseNumberVariable(var);                

                    boolean isPercent = false;
            		// Percent, cumulative percent and percent-count methods all produce the
            		// "percent" entry.
            		if( sum != null &&
                	   (sum.getMethod() == SummaryType.PERCENT ||
                		sum.getMethod() == SummaryType.CUMULATIVE_PERCENT || sum.getMethod() == SummaryType.PERCENT_COUNT) )
                	   {
                		aName = UILocale.getLabel("ValueLabelsPercent");  
                		isPercent = true;
                	   }

                	   // A COUNT or SUM method produces the "count" entry only when the variable
                	   // is not the case-number variable. Case-number variables without a percent
                	   // method keep aName null and fall through to the generic variable object
                	   // below.
                	   if(!isCount && !isPercent && sum != null)
                	   {
                		  if(sum.getMethod() == SummaryType.COUNT || sum.getMethod() == SummaryType.SUM)
                		  {
                		      aName = UILocale.getLabel("ValueLabelsCount");
                		  } 
                	   }
                	   String srcName = null;
                       if (var instanceof SourceVariableSpecification) 
                       {
                         srcName = ((SourceVariableSpecification) var).getSourceName();
                       }

                       if(aName != null && aName.length() > 0)
                	      varObj = new VariableObject(aName, aName, var.getId(), srcName, false);
            	}
                
                // Used when no summary exists or no statistic name was chosen.
                if(varObj == null)
                {
        		   varObj = VariableUtil.createVariableObject(var, true); 
                }

                if( varObj != null )
                {
                    mTmpIncludeVarNames.add(varObj.getId());

                    if (loadAll || !(isVarobjInList(varObj, mListModels[0]))  )
                    {
                        mListModels[0].addElement( varObj );
                    }
                }
            }         
        }
    }
    
    /**
     * Matches an include entry by equals and also by identical label text, so two entries for the
     * same variable under different labels (for example "percent" and the plain name) are kept
     * apart.
     */
    private boolean VarObjInIncludes(VariableObject varObj)
    {
    	VariableObject var = null;
    	boolean isInIncludes = false;
    	
    	int count = mListModels[0].getSize();
    	for ( int i = 0; i < count; i++ )
    	{
    		var = (VariableObject)mListModels[0].get(i);
    		if(var instanceof VariableObject)
    		{
    			if(varObj.equals(var) && var.getLabel().equals(varObj.getLabel()))
    			{
    				isInIncludes = true;
    			    break;
    			}
    		}
    	}

    	return isInIncludes;
    }
    
    /**
     * Unlike the include check, this matches on equals alone, without comparing labels.
     */
    private boolean varObjInExcludes(VariableObject varObj)
    {
    	VariableObject var = null;
    	boolean inExcludes = false;
    	
    	int count = mListModels[1].getSize();
    	for ( int i = 0; i < count; i++ )
    	{
    		var = (VariableObject)mListModels[1].get(i);
    		if(var instanceof VariableObject)
    		{
    			if(varObj.equals(var))
    			{
    				inExcludes = true;
    				break;
    			}
    		}
    	}
    	
    	return inExcludes;
    }
    
    /**
     * Only external variables, variables whose first extension statistic is "numberOfCases", and
     * variables with statistic extensions are offered for exclusion. A variable already in the
     * includes is not recorded at all. Otherwise its id is recorded for the element even when the
     * list model already holds a matching entry.
     */
    private void addToExclude(VariableSpecification var, boolean isAddAll)
    {
    	if (VariableUtil.isExternalVariable(var) ||
    		isCountOrPercentYAxis(var)           ||
    		VariableUtil.hasExtensionsForStat(var))
    	{
    		VariableObject varObj = VariableUtil.createVariableObject(var, true);
    		
    		if(!VarObjInIncludes(varObj))
    		{   
                mTmpExcludeVarNames.add(varObj.getId());
                if (isAddAll || !(isVarobjInList(varObj, mListModels[1]))  )
                {
                    mListModels[1].addElement(varObj);
                }    			
    		}
    	}  	    	
    }
    

    /**
     * Adds a statistic pseudo-variable (such as "$PERCENT") under its localized label, but only
     * when the filter accepts the name and it is in neither list yet. Nothing is recorded in the
     * scratch id list.
     */
    private void addStatisticToExclude(String name, VariableFilter filter, String aLabel )
    {
    	if (filter.include(name, null))
    	{
    		VariableSpecification var = filter.getSummaryVariable( name );

            if( var != null )
            {
                String aId = var.getId();

                if ( aId != null )
                {
                	aLabel = UILocale.getLabel( aLabel );
                	String srcName = null;
                	if (var instanceof SourceVariableSpecification) 
                	{
                		srcName = ((SourceVariableSpecification) var).getSourceName();
                	}
                    VariableObject varObj = new VariableObject( aLabel, aLabel, aId, srcName, false );

                    if(!VarObjInIncludes(varObj) && !varObjInExcludes(varObj))
                    {
                        mListModels[1].addElement( varObj );
                    }  
                }
            } 
    	}    	
    }
    
    
    /**
     * Adds the statistic entry only when some summary statistic under the selected element uses
     * the given method. For example, "$COUNT" is offered only if a COUNT summary is present.
     */
    private void addStatisticToExcludeForHistogram( String name, VariableFilter filter, String aLabel, SummaryType type )
    {
    	boolean needAdd = false;
    	SummaryStatisticSpecification[] sums = (SummaryStatisticSpecification [])
                mSelectedElement.findDescendantsOfType( SummaryStatisticSpecification.class );

    	for (SummaryStatisticSpecification sum : sums) {
			if (sum.getMethod() == type) {
				needAdd = true;
				break;
			}
		}

		if (needAdd) {
			VariableSpecification var = filter.getSummaryVariable(name);

			if (var != null) {
				String id = var.getId();

				if (id != null) {
					String label = UILocale.getLabel(aLabel);
					String srcName = null;
					if (var instanceof SourceVariableSpecification) {
						srcName = ((SourceVariableSpecification) var).getSourceName();
					}

					VariableObject varObj = new VariableObject(label, label,
							id, srcName, false);

					if (!VarObjInIncludes(varObj)
							&& !varObjInExcludes(varObj)) {
						mListModels[1].addElement(varObj);
					}
				}
			}
		}
    }    

    /**
     * Returns without changes when the element has no graph ancestor. Non-histogram elements offer
     * every source variable in the whole visualization plus the derived count variable. Statistic
     * entries then follow: non-aggregated charts use the method-based check, and aggregated charts
     * always try percent and try count only for a "numberOfCases" statistic.
     */
    private void loadExcludeListModel()
    {
        VariableSpecification aVar;
    	VisualizationSpecification visSpec = mSelectedElement.getTop();
    	boolean loadAll = mListModels[1].size() == 0;
    	
        GraphSpecification graphSpec = (GraphSpecification)TrinityUtil.getParentSpecWithTagName(mSelectedElement,
                "graph");
        if ( graphSpec == null )
        {
            return;
        }
        VariableFilter filt = VariableFilter.create( mSelectedElement, graphSpec);

        if( filt != null )
        {
    	    // Histogram elements skip the per-variable candidates and get only the statistic
    	    // entries below.
    	    if( !TrinityUtil.isHistogramElement(mSelectedElement) )
    	    {
	            VisSpecificationList vars = TrinityUtil.getSpecsByName(visSpec, "sourceVariable" );
	            int nvars = vars.getLength();

	            boolean hasStats = TrinityUtil.hasSummaryStatWithinElement(graphSpec);
    	
	            for ( int i = 0; i < nvars; i++ )
	            {
	            	aVar = (SourceVariableSpecification) vars.item(i);

	                // The case-number variable is offered only when the graph has no summary
	                // statistic within an element.
	                if( !VariableUtil.isCaseNumberVariable(aVar) || !hasStats ) 
	                {
                	    addToExclude( aVar, loadAll);	                	
	                }
	            }
	    	    
	    	    // The derived count variable gets no source name, so applyLabeling does not treat
	    	    // its entry as keeping "$COUNT".
	    	    DerivedVariableSpecification varSpec = VariableUtil.findCountDerivedVarSpec( visSpec );                
	                if( varSpec != null  )
	                {
	            	    String aLabel = UILocale.getLabel("ValueLabelsCount");
	                    VariableObject vr = new VariableObject( aLabel, aLabel, varSpec.getId(), null, false);

	                    if(!VarObjInIncludes(vr) && !varObjInExcludes(vr))
	                    {
	                        mListModels[1].addElement( vr );
	                    }
	                }
    	    }

    	    if(!TrinityUtil.isAggregatedChart(visSpec))
            {
            	addStatisticToExcludeForHistogram("$PERCENT", filt, "ValueLabelsPercent", SummaryType.PERCENT );
            	addStatisticToExcludeForHistogram("$COUNT", filt, "ValueLabelsCount", SummaryType.COUNT );
            }
    	    else
    	    {
        	    addStatisticToExclude("$PERCENT", filt, "ValueLabelsPercent" );
                String stat = TrinityUtil.getStatValueInExtension(visSpec);
                if(stat.equals("numberOfCases")){
        		    addStatisticToExclude("$COUNT", filt, "ValueLabelsCount" );
                }
    	    }
        }
    }

    /**
     * initialize label position.
     **/
    private void loadPosition( LabelingSpecification label )
    {
        // Label location nodes take priority over style-based positions: when any are found, mode
        // 1 is used and the style is not read.
        StyleSpecification style = (StyleSpecification) label.getStyle();

        Specification [] aLocations =
                label.findDescendantsOfType( LabelLocationAestheticSpecification.class);

        if( aLocations != null && aLocations.length > 0)
        {
            mPositionMode = 1;
        }
        else if( style != null )
        {
            String horz = null;
            String vert = null;

            RelativeLocationType rlt = style.getTextLocationHorizontal();

            if( rlt != null )
            {
                horz = rlt.toString();
            }

            rlt = style.getTextLocationVertical();

            if( rlt != null )
            {
                vert = rlt.toString();
            }

            // A style with neither horizontal nor vertical text location is treated like having no
            // style.
            if( horz == null && vert == null)
            {
                mPositionMode = 0;
            }
            else
            {
                mPositionMode = 2;
                setPosition( horz, vert );
            }
        }
        else
        {
            mPositionMode = 0;
        }
    }

    /**
     * set position value
     **/
    private void setPosition( String horz, String vert )
    {
        // Pie charts map only the vertical value: "positive" gives index 3 and "center" gives
        // index 4. Any other value, or none, leaves mPosition unchanged.
        if( !mIsPie )
        {
            // Other charts convert the horizontal and vertical pair into an index in the position
            // panel's grid.
            mPosition = IconPositionsPanel.convertToPositionIndex( horz, vert );
        }
        else
        {
            if( "positive".equals( vert ) )
            {
                mPosition = 3;
            }
            else if( "center".equals( vert ))
            {
                mPosition = 4;
            }
        }
    }

    /**
     * When "doLabeling" is "true", the labeling nodes are rebuilt and the list is fetched again,
     * so the style pass below sees the nodes that were added or removed. The return value reflects
     * only the labeling and style passes; the option, line and color changes run anyway and do not
     * affect it.
     */
    public boolean apply(ISelectedItem item,
                         HashMap changes,
                         ElementSpecification element)
    {
        boolean applied = false;
        VisSpecificationList labels = TrinityUtil.getSpecsByName( element, kLabelingNodeName);

        String str = (String) changes.get("doLabeling");

        if(str != null && str.equals("true") )
        {
            applied = applyLabeling(labels, element, true);
            labels = TrinityUtil.getSpecsByName( element, kLabelingNodeName);
        }

        applied |= applyLabelingStyle(item, changes, labels);
        applyOptionChange( changes, element );
        applyLineChange( changes, element );
        applyColorChange( changes );

        return applied;
    }

    /**
     * Tells the caller whether any variable is selected for labeling.
     */
    public boolean isIncludeListEmpty() {
        return mListModels[0].size() == 0;
    }

    /**
     * Apply labels to the graphic node.
     **/
    private boolean applyLabeling( VisSpecificationList labels,
                                   ElementSpecification element,
                                   boolean moveFormatting)
    {
        VariableSpecification aVar;
        DefaultListModel model = mListModels[0]; // only apply includes
        
        // removing extra nodes
        int remove = labels.getLength() - model.getSize();

        // over variables and apply them
        int index;
        VariableObject vObj;
        String varId;

        // Number formats are captured before any node changes, so an existing label keeps its
        // custom format when it is rewritten.
        final Map<String, FormatSpecification> map = getVariableNumberFormatPair( labels );

        VisualizationSpecification visSpec = element.getTop();
        // once a cumulative statistic is found it applies to the following labels too
        boolean isCum = false;
        for (index=0; index<model.size(); index++)
        {
          vObj = (VariableObject) model.elementAt(index);
          varId = vObj.getId();
          aVar = (VariableSpecification) visSpec.getSpecification(varId);
          String percentLabel = UILocale.getLabel("ValueLabelsPercent");
          boolean isPercent = vObj.getLabel().equals(percentLabel);
          String countLabel = UILocale.getLabel("ValueLabelsCount");
          // The "count" entry counts as a count only when its variable is not an aggregate.
          boolean isCount = vObj.getLabel().equals(countLabel) &&
          				    !ToggleDataUtil.isAggregate(aVar);
          
          // A summary node is created only when the visualization has no "$PERCENT" (or "$COUNT")
          // source variable to supply the value directly.
          SourceVariableSpecification percentVarSpec = getVarSpecBySourceName(visSpec,"$PERCENT");
          boolean isPercentCreate = percentVarSpec == null;         
          
          SourceVariableSpecification countVarSpec = getVarSpecBySourceName(visSpec,"$COUNT");
          boolean isCountCreate = countVarSpec == null;       
          // Entries for derived variables, such as the count entry, have no source name.
          boolean keepCount = "$COUNT".equals( vObj.getSourceName() );
          
          if( index < labels.getLength() )
          {
        	// Already exits the variables and update the specifications
            LabelingSpecification label = (LabelingSpecification) labels.item(index);
            label.setVariable( (VariableSpecification) visSpec.getSpecification(varId) );
            
            FormatSpecification fEntry = null;
             
            if(isPercent)
            {
            	// Percent formats are stored under the variable id plus "percent", so a percent
            	// label and a plain label on the same variable keep separate formats.
            	fEntry = map.get(varId+"percent");
            }
            else
            {
                fEntry = map.get(varId);
            }          
            
            // add the summary node if necessary
            if(isPercent)
            {
                // This first call only attaches the format node; the summary is added after the
                // cleanup below.
                addPercentageNodes(label, element, false, null, false);
            }

            if(isCount)
            {
            	addCountNodes(label, false, false);
            }
            
            // remove all the summary and format nodes before add new ones
            deleteOtherStats( label );

            ToggleDataUtil.setLabelingStatistics( element, label, isCount, isPercent);
            
            if (aVar.getCategorical() && label.getSummaryChild() != null)
            {
                label.remove(label.getSummaryChild());            	
            }
            SummaryStatisticSpecification summaryChild = label.getSummaryChild();
            if (summaryChild != null && summaryChild.getMethod() != null) {
                if (summaryChild.getMethod() == SummaryType.CUMULATIVE_COUNT ||
                    summaryChild.getMethod() == SummaryType.CUMULATIVE_PERCENT ||
                    summaryChild.getMethod() == SummaryType.CUMULATIVE_SUM ||
                    summaryChild.getMethod() == SummaryType.CUMULATIVE_PERCENT_COUNT) {
                    isCum = true;
                }
            }
            if(isPercent)
            {
                addPercentageNodes(label, element, isPercentCreate, fEntry, isCum);
            }

            if(isCount)
            {
            	addCountNodes(label, (isCountCreate || keepCount), isCum);
            }            
          }
          else
          {
        	// add labeling node to element        	  
            LabelingSpecification label = new LabelingSpecification( aVar, null );

            // add aggregation to replace none aggregation
            SummaryStatisticSpecification[] stats = element.getStatistics();

            // A new label on an element with statistics gets its own summary: MEAN by default, or
            // SUM when the variable has a "sumOfValues" statistic extension or is the case-number
            // variable.
            if( stats.length > 0 && !aVar.getCategorical())
            {
                SummaryStatisticSpecification summary = null;
                
                SummaryType type = SummaryType.MEAN; 
                if( VariableUtil.checkExtensionsForStat( aVar, "sumOfValues") || 
                	    VariableUtil.isCaseNumberVariable(aVar))
                {
                	type = SummaryType.SUM;
                }
                summary = new SummaryStatisticSpecification( type );
                label.setSummaryChild( summary );
            }

            // Add the default styling to the labels. A new label copies the style of the first
            // label present, and has none when that label has none.
            if( labels.getLength() > 0 && ((LabelingSpecification) labels.item(0)).getStyle() != null )
            {
                LabelingSpecification baseLabel = (LabelingSpecification) labels.item(0);
                StyleSpecification style = (StyleSpecification) baseLabel.getStyle();
                TextStyle style2 = (TextStyle) style.clone();
                label.setStyle( (TextStyle) style2);
                TrinityUtil.addToContainer(element, (StyleSpecification) style2);
            }
            else if( labels.getLength() == 0 )
            {
                // This default look applies only to the first label ever added to the element: 8pt
                // text, black on white, connecting lines on, colliding labels hidden, and a white
                // and black frame registered with the element.
                StyleSpecification style = new StyleSpecification();
                style.setFontSize(new BoundedLength(new Length("8pt"),new Length("6pt"), null));
                style.setColor(Color.black);
                style.setSecondaryColor(Color.white);
                TrinityUtil.setStyleForSpecification(element.getTop(),label, style, "");

                label.setConnectingLines( Boolean.TRUE);
                element.setShowCollidingLabels(false);

                StyleSpecification frameStyle = new StyleSpecification();
                frameStyle.setColor(Color.white);
                frameStyle.setSecondaryColor(Color.black);
                label.setTextFrameStyle(frameStyle);
                TrinityUtil.addToContainer(element, frameStyle);
            }
            
            // adding summary and format node is necessary
            if(isPercent)
            {
            	addPercentageNodes( label, element, isPercentCreate, null, isCum);
            }
            else if(isCount)
            {
            	addCountNodes( label, (isCountCreate || keepCount), isCum);            	
            }
            
            // finally add to labels
            element.addAesthetic(label);
          }
        }
        
        // Example: with 3 existing nodes and 1 include entry, remove is 2 and start is 1. Nodes 2
        // and 1 are deleted from the end, and node 0, which was reused, is kept. When there are
        // more includes than nodes, remove is negative, start is past the last index, and nothing
        // is deleted.
        int start = labels.getLength() - remove;
        start = start >= 0 ? start : 0;
        int lastIndex = labels.getLength() - 1;
        // remove unused labeling nodes based on remove number
        for( int i = lastIndex; i >= start; i-- )
        {
            TrinityUtil.deleteSpecWithStyles( labels.item(i) );
        }

        return true;
    }

    /**
     * Add the percentage nodes
     **/
    private void addPercentageNodes( LabelingSpecification label,
                                     ElementSpecification  element,
                                     boolean addSummary,
                                     FormatSpecification entry,
                                     boolean isCum)
    {
    	// add the summary node if necessary
        if( addSummary )
        {
            SummaryStatisticSpecification summary = new SummaryStatisticSpecification();
            // add percent as summary child
            summary.setMethod(isCum ? SummaryType.CUMULATIVE_PERCENT
                    : SummaryType.PERCENT);

            SummaryStatisticSpecification elemSummaryStat =
                    TrinityUtil.getSummaryStatFor(element);

            if( elemSummaryStat != null )
            {
                summary.setSummaryBaseIndex(
                        elemSummaryStat.getSummaryBaseIndex());
                summary.setBase( elemSummaryStat.getBase());
            }

            label.setSummaryChild(summary);
        }

        
        FormatSpecification fSpec = null;
        
        // Without a saved format the percent value gets exactly two fraction digits. A saved
        // format is cloned, so the stored node is not shared between labels.
        if(entry == null)
        {
     	    fSpec = new FormatSpecification();
            fSpec.setMinimumFractionDigits(2);
            fSpec.setMaximumFractionDigits(2);           
        }
        else
        {
            fSpec = (FormatSpecification)entry.clone();
        }
        
        label.setFormatChild(fSpec);
    	// The suffix is set after the format is attached, and it also overrides any suffix carried
    	// by a cloned format.
    	fSpec.setSuffix( "%" );
    }
    
    /**
     * add count nodes
     **/
    private void addCountNodes( LabelingSpecification label, boolean addSummary, boolean isCum)
    {

        if( addSummary )
        {
            SummaryStatisticSpecification summary = new SummaryStatisticSpecification();
            // add count as summary child
            if (!TrinityUtil.isAggregatedChart (mSelectedElement.getTop()))
            {
            	summary.setMethod(isCum ? SummaryType.CUMULATIVE_COUNT : SummaryType.COUNT);
            }
            else
            {         	
            	summary.setMethod(isCum ? SummaryType.CUMULATIVE_SUM : SummaryType.SUM);
            }

            label.setSummaryChild(summary);
        }

    	// Count labels always get a new whole-number format with no suffix, replacing any format
    	// applied earlier.
    	FormatSpecification fSpec = new FormatSpecification();
        fSpec.setMinimumFractionDigits(0);
        fSpec.setMaximumFractionDigits(0);
        fSpec.setSuffix("");
        label.setFormatChild(fSpec);
    }
    
    
    /**
     * Delete all summary and format nodes under labeling node.
     **/
    private void deleteOtherStats( LabelingSpecification label )
    {
        // Both node kinds are found by name under the label and deleted together with their
        // styles.
        VisSpecificationList sums = TrinityUtil.getSpecsByName(label, "summaryStatistic");

        int nsums = sums.getLength();

        for( int i = 0; i < nsums; i++ )
        {
            TrinityUtil.deleteSpecWithStyles( sums.item(i) );
        }

        VisSpecificationList formats = TrinityUtil.getSpecsByName(label, "format");
        nsums = formats.getLength();

        for( int i = 0; i < nsums; i++ )
        {
            TrinityUtil.deleteSpecWithStyles( formats.item(i) );
        }
    }

    /**
     * Apply style for specification
     **/
    private boolean applyLabelingStyle(ISelectedItem item, HashMap changes,
            VisSpecificationList labeling)
    {
        boolean changed = false;
        // Returns false at once when the changes lack the horizontal key for the current chart
        // kind ("label-location-x", or the theta key for pies), so the vertical key alone triggers
        // nothing.
        if (!mIsPie && !changes.containsKey("label-location-x") ||
               mIsPie && !changes.containsKey(kThetaAlign)) {
            return changed;
        }

        VisualizationSpecification visSpec = mSelectedElement.getTop();

        HashMap map;

        boolean singleValue = false;

        String kHposName = mIsPie ? kThetaAlign : "label-location-x";
        String kVposName = mIsPie ? kRadiusAlign : "label-location-y";

        String hValue = (String) changes.get(kHposName);
        String vValue = (String) changes.get(kVposName);

        boolean inSide = false;

        // switch inside for pie charts
        if( mIsPie && "positive".equals(vValue) )
        {
            inSide = true;
        }

        // over all labels apply it
        for ( int i = 0; i < labeling.getLength(); i++)
        {
            // Each label gets its own map because StyleResolver receives it separately for every
            // label's style.
            map = new HashMap();
            map.put( "labelLocationHorizontal", hValue);
            map.put( "labelLocationVertical", vValue);

            if (mImageType == BAR_POSITION)
            {

            }
            else if (mImageType == PIE_POSITION)
            {
            	// Pie image type maps a "negative" radial value to an inside label.
            	if("negative".equals(vValue))
            	{
            	    map.put( "labelInside", "true");            		
            	}
            	else
            	{
            		map.put( "labelInside", "false");
            	}
            }

            // When mIsPie is set, this overwrites any "labelInside" value chosen above with
            // "false".
            if (mIsPie)
            {
            	map.put( "labelInside", "false");
            }
            
            TextStyle lStyle = ((LabelingSpecification) labeling.item(i)).getStyle();

            if( lStyle == null )
            {
                lStyle = new StyleSpecification();
            }

            StyleResolver.setStyles((StyleSpecification)lStyle, map, false, 0, singleValue);
        }

        // Adds or removes the pie inset depending on whether labels were placed inside.
        if( mIsPie ) {
            TrinityUtil.addRemoveInset(visSpec, inSide);
        }

        if ( (hValue != null || vValue != null) ||
        	 (hValue == null && vValue == null) ) {

            // Manual label locations are cleared once an explicit position is applied.
            TrinityUtil.removeAllManualLabelingLocationAsNeeded(mEditorInfo, visSpec);
        }

        return true;
    }

    /**
     * apply display all labels option
     **/
    private void applyOptionChange( HashMap changes, ElementSpecification element )
    {
        // The value is a string parsed by Boolean.valueOf, so any text other than "true" (ignoring
        // case) turns colliding labels off. Whenever the key is present, collision handling is set
        // to NONE as well.
        String display = (String) changes.get(kDisplayAll);

        if( display != null )
        {
            boolean enable = Boolean.valueOf(display).booleanValue();
            element.setShowCollidingLabels(Boolean.valueOf(enable));
        	element.setLabelCollisionHandling(LabelCollisionHandlingType.NONE);
        }
    }

    /**
     * is Line connected?
     **/
    private void applyLineChange( HashMap changes, ElementSpecification element )
    {
        // Only the first labeling node receives the setting, matching how loadData reads the flag
        // back from that node.
        String display = (String) changes.get(kDisplayLine);

        if( display != null )
        {
            LabelingSpecification aLabel =
                (LabelingSpecification) TrinityUtil.getFirstSpecByName(element, kLabelingNodeName);

            if( aLabel != null )
            {
                aLabel.setConnectingLines( Boolean.valueOf(display));
            }
        }
    }

    /**
     * apply display data value label color change.
     **/
    private void applyColorChange( HashMap changes )
    {
        // Unlike the other options, this value is a Boolean object. Nothing happens when it
        // matches the cached mDisplayColor, so the same value can be sent again without effect.
        Boolean display = (Boolean) changes.get(kDisplayColor);

        if( display != null )
        {
            boolean enable = display.booleanValue();

            if( mDisplayColor != enable )
            {
                // Every labeling node in the whole visualization is updated, not just those of the
                // selected element, and each one is updated against its own parent element.
                VisSpecificationList labels =
                    TrinityUtil.getSpecsByName( mSelectedElement.getTop(), "labeling" );

                int count = labels.getLength();
                LabelingSpecification labeling;

                for( int i = 0; i < count; i++ )
                {
                    labeling = (LabelingSpecification) labels.item(i);
                    ElementSpecification referee = (ElementSpecification) labeling.getParent();
                    ToggleDataUtil.updateLabelStyleBy( referee, labeling, enable);
                    ToggleDataUtil.updateColorStyle( referee, labeling, enable);

                    FrameStyle style = labeling.getTextFrameStyle();

                    if( style != null )
                    {
                        // With coloring on, the frame's secondary color becomes fully transparent
                        // (alpha 0); with coloring off it is black again.
                        if( enable )
                        {
                            style.setSecondaryColor( new Color(0,0,0,0));
                        }
                        else
                        {
                            style.setSecondaryColor( Color.black );
                        }
                    }
                }

                // The cache is updated only after the styles change, so the next call compares
                // against the applied state.
                mDisplayColor = enable;
            }
        }
    }

    /**
     * is the label colored by data value
     **/
    public boolean isDisplayColor()
    {
        return mDisplayColor;
    }

    /**
     * is the label line added
     **/
    public boolean isDisplayLine()
    {
        return mDisplayLine;
    }

    /**
     * Sets only the cached flag; no specification is changed here.
     */
    public void setDisplayColor(boolean display)
    {
        mDisplayColor = display;
    }
    
    private void AddToElementVariablesMap()
    {
        // A copy is stored, since the temporary vector is cleared and refilled for each element.
        mIncludeEleVarsMap.put(mSelectedElement.getId(), new Vector(mTmpIncludeVarNames));
        
        // add to all map
        Set all = new HashSet();
        all.addAll(mTmpIncludeVarNames);
        all.addAll(mTmpExcludeVarNames);
        mAllEleVarsMap.put(mSelectedElement.getId(), all);
    }

    /**
     * An entry matches only when both its id and its name are equal; null entries are skipped.
     */
    private boolean isVarobjInList(VariableObject var, DefaultListModel model)
    {
        boolean found = false;
        int count = model.getSize();
        for (int i = 0; i < count; i++)
        {
            VariableObject obj = (VariableObject)model.getElementAt(i);
            if (obj == null) continue;

            if ( obj.getId().equals(var.getId()) && obj.getName().equals(var.getName()))
            {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Removes the first entry with the same name, ignoring ids.
     */
    private void removeVarobjFromList(VariableObject var, DefaultListModel model)
    {
    	int count = model.getSize();
    	for ( int i = 0; i < count; i++ )
    	{
 	        VariableObject obj = (VariableObject)model.getElementAt(i);

 	        if ( obj == null) continue;
 	        
 	        if ( obj.getName().equals(var.getName()))
 	        {
 	        	model.remove(i);
 	        	break;
 	        }
    	}
    }

    /**
     * Example: element A has ids {x, y} and element B has {x}. The union has size 2 and B has size
     * 1, so mHasNoOverlap becomes true and no entry is marked. Only when every element's set is
     * the same size as the union do the two checks below run.
     */
    private void processMixedState()
    {
        // get the set of all variable in diff Div
        Set allSet = new HashSet();
        Iterator iter = mAllEleVarsMap.keySet().iterator();

        while(iter.hasNext())
        {
        	allSet.addAll((Set)mAllEleVarsMap.get(iter.next()));
        }
        int allsetSzie = allSet.size();

        // no intersection is one requirement to show mixed item
       iter = mAllEleVarsMap.keySet().iterator();
       while (iter.hasNext()) {
            Set divSet = (Set)mAllEleVarsMap.get(iter.next());

            // flag of if every set has same size with allSet
            if (divSet != null && (allsetSzie != divSet.size())) {
                mHasNoOverlap = true;
                break;
            }
        }

        if (!mHasNoOverlap)
        {
        	VariableObject varInclude;

            // Already have intersection, but if have same var on Include/Exclude list, also show mixed item
            int nVars = mListModels[0].getSize();

            // An entry in both lists means some elements label the variable and others do not. It
            // is marked mixed and kept only in the include list.
            for (int i = 0 ; i < nVars ; i++) {
            	varInclude = (VariableObject)mListModels[0].getElementAt(i);

                if( isVarobjInList( varInclude, mListModels[1] ))
                {
                	varInclude.setMixedState(true);
                	removeVarobjFromList(varInclude, mListModels[1] );
                }
            }

            // Already have intersection, but if not have same include list then set mixed
            nVars = mListModels[0].getSize();
            // The size is read again because the exclude list may have shrunk; the include list
            // itself is unchanged.
            for (int i = 0; i < nVars; i++)
            {
            	varInclude = (VariableObject)mListModels[0].getElementAt(i);
                if( !isSameOrderInIncludeList(varInclude, i) )
                {
                	varInclude.setMixedState(true);
                }
            }
        }
    }

    /**
     * Compares the id at this index with each element's stored include order. Example: A holds
     * [v1, v2] and B holds [v2, v1], so at index 0 v1 differs from B's v2 and the entry is mixed.
     * Vectors too short to have this index are ignored.
     */
    private boolean isSameOrderInIncludeList(VariableObject vo, int index)
    {
        boolean sameList = true;
        
        Iterator iter = mIncludeEleVarsMap.keySet().iterator();

        while(iter.hasNext())
        {
        	Vector divSet = (Vector)mIncludeEleVarsMap.get(iter.next());
            if (divSet != null && index < divSet.size())
            {
                if( !vo.getId().equals( divSet.elementAt(index)) ){
                	sameList = false;
                	break;
                }
            }
        }
        return sameList;
    }

    public boolean getNoOverlap() { return mHasNoOverlap; }

    /**
     * Returns the first source variable in the visualization whose source name equals the given
     * name, or null when there is none.
     */
    private SourceVariableSpecification getVarSpecBySourceName(VisualizationSpecification visSpec, String name)
    {
    	SourceVariableSpecification var = null;
    	VisSpecificationList varSpecs = TrinityUtil.getSpecsByName( visSpec, "sourceVariable" );
    	
    	for(int i = 0; i < varSpecs.getLength(); i++)
    	{
    		SourceVariableSpecification aSpec = (SourceVariableSpecification)varSpecs.item(i);
    		if(name.equals(aSpec.getSourceName()))
    		{
    			var = aSpec;
    			break;
    		}
    	}
    	
    	return var;
    }
    
    /**
     * True only for a source variable whose first extension has a "statistic" value of
     * "numberOfCases"; other variable kinds give false.
     */
    private boolean isCountOrPercentYAxis(VariableSpecification v)
    {
    	boolean isCountOrPercent = false;
      	
        if ( v instanceof SourceVariableSpecification)
        {
        	ExtensionSpecification[] exts = ((SourceVariableSpecification)v).getExtensionSpecifications();
        	if(exts.length > 0)
        	{
        		Object obj = exts[0].get("statistic");
        		if("numberOfCases".equals(obj))
        		{
        			isCountOrPercent = true;
        		}
        	}  		
        }
         
        return isCountOrPercent;
    }
     
    /**
     * Records the first format found under each label that has both a variable and a format. The
     * key is the variable id plus "percent" when the variable's label equals the localized percent
     * name or the summary method is exactly PERCENT; otherwise it is the plain id. When two labels
     * give the same key, the later label wins.
     */
    private Map<String, FormatSpecification> getVariableNumberFormatPair( VisSpecificationList labels )
    {
        final Map<String, FormatSpecification> aMap = new HashMap<String, FormatSpecification>();
        final int nSize = labels.getLength();

        for(int i = 0; i < nSize; i++)
        {
          LabelingSpecification label = (LabelingSpecification) labels.item(i);
          FormatSpecification [] fSpecs = (FormatSpecification[]) label.findDescendantsOfType( FormatSpecification.class );
          VariableSpecification varSpec = label.getVariable();
          
          if(varSpec != null && fSpecs.length > 0)
          {
        	   String name = VariableUtil.getLabel( varSpec, false, true );
        	   
        	   SummaryStatisticSpecification sum = label.getSummaryChild();
        	   SummaryType sumType = null;
        	   
        	   if( sum != null )
        	   {
        		   sumType = sum.getMethod();
        	   }
        	   
        	   if(UILocale.getLabel("ValueLabelsPercent").equals(name)||
        		 (sumType != null && sumType == SummaryType.PERCENT)) 
        	   {
        		   aMap.put( varSpec.getId() + "percent", fSpecs[0]);
        	   }
        	   else
        	   {
        		   aMap.put( varSpec.getId(), fSpecs[0] );
        	   }
          }      
        }
        
        return aMap;
    }
}
