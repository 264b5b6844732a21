/*
 * Backs the category palette, which edits one categorical variable of a chart specification. It
 * also edits the categories kept or excluded, their sort order, a collapse threshold and the
 * dimension margins. fillAttributeHolder climbs from the selected spec to an axis, facet level,
 * legend target, element or legend. It then runs setupAxis, setupElement or setupLegend to gather
 * candidate variables. updateVariableChange picks the variable to edit and fills the include and
 * exclude lists. applyChanges writes the palette map back: margins on a dimension, a collapse
 * aggregation with SUM statistics on the element, a categorical domain with removed categories and
 * a sort, and a reordered style cycle for legends. Everything passes through the m* fields, so
 * applyChanges relies on the state that the most recent fillAttributeHolder or
 * updateVariableChange left behind.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.CatBag;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AggregationSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.domain.SortMoveSpecification;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.domain.StatisticSortSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class CategoryPaletteModel extends PaletteModel{
	/**
	 * Values of mPaletteFlavor, which starts at -1 until a setup method runs; applyChanges tests
	 * the flavor against the literal 0, which is CAT_PAL_AXIS.
	 */
	public static final int CAT_PAL_AXIS = 0;
	public static final int CAT_PAL_LEGEND = 1;
	public static final int CAT_PAL_ELEMENT = 2;
	/**
	 * Map keys for the margins; applyMarginChange also compares its marginName argument against
	 * these to pick which dimension margin to set.
	 */
	static final String UPPER_MARGIN_KEY = "upperMargin";
	static final String LOWER_MARGIN_KEY = "lowerMargin";
	static final String DIMENSION_TAG = "dimension";
	
	/**
	 * Longest variable label shown before labelForVarElement cuts it and appends "...".
	 */
	final int MAX_LABEL_LEN = 40;
	protected int mPaletteFlavor = -1;
	protected EditorInfo mInfo = null;
	/**
	 * Lazily filled by getGraphSpec and cleared by release, so the selected graph is looked up at
	 * most once per fill cycle.
	 */
	private GraphSpecification mGraph = null;
	
	protected String mVariableName = "";
	protected VariableSpecification mVariable = null;
	
	/**
	 * Variable whose domain is read for the category lists and sort, and rewritten by
	 * applyChanges; usually mVariable, but in a clustered chart it can be the first subgroup
	 * aesthetic variable instead.
	 */
	protected VariableSpecification mDomainVar = null;
	/**
	 * Set to mVariable only in clustered charts by setupElement and setupLegend;
	 * updateVariableChange compares against it to decide how to choose mDomainVar.
	 */
	protected VariableSpecification mAestheticVar = null;
	
	/**
	 * Candidate variables offered by getVariableNames; fillAttributeHolder removes duplicates from
	 * it, and canRemoveSum scans it for aggregations.
	 */
	protected Vector<VariableSpecification> mVariableList = new Vector<VariableSpecification>();
	protected String mStrRole = "";
	/**
	 * Categories shown as included and excluded, as CatBag entries of value, display label and old
	 * label; applyChanges turns their values into the category arrays written to the domain.
	 */
	protected Vector<CatBag> mIncludes = new Vector<CatBag>();
	protected Vector<CatBag> mExcludes = new Vector<CatBag>(); 
	
	protected AxisSpecification mAxisElement = null;
	/**
	 * Whether the graph is clustered on the x role; this decides whether a subgroup aesthetic
	 * variable can stand in as mDomainVar.
	 */
	protected boolean mChartIsClustered = false;
	/**
	 * True unless the graph has an error bar chart, see getCollapseEnableStaus.
	 */
	protected boolean mEnableCollapse = false;
	/**
	 * Collapse percentage of the chosen variable as a whole-number string, for example "4" for a
	 * min fraction of 0.04.
	 */
	protected String mCollapse = null;
	
	private String mUpperMargin;
	private String mLowerMargin;
	public CategoryPaletteModel(EditorInfo anInfo){																																																																
		mInfo = anInfo;	
	}	
	
	/**
	 * Drops the references held by this model and empties the lists so a later fill starts from
	 * nothing; the cached graph is looked up again on next use.
	 */
	public void release(){
		super.release();
		
		mGraph = null;
		
		mVariableName = null;
		mVariable = null;
		
		mAestheticVar = null;
		
		mVariableList.clear();
		mStrRole = "";
		
		mIncludes.clear();
		
		mExcludes.clear();
		
		mAxisElement = null;
		mCollapse = null;	
		
		mUpperMargin = null;
		mLowerMargin = null;
	}
	
	public Vector<CatBag> getIncludeList(){
		return mIncludes;
	}
	
	public Vector<CatBag> getExcludeList(){
		return mExcludes;
	}
	
	public boolean isCollapseEnabled(){
		return mEnableCollapse;
	}
	
	public int getPaletteFlavor(){
		return mPaletteFlavor;
	}
	
	public String getVariableName(){
		return mVariableName;
	}
	
	public String getRole(){
		return mStrRole;
	}
	
	public String getUpperMargin() {
		return mUpperMargin;
	}

	public void setUpperMargin(String upperMargin) {
		mUpperMargin = upperMargin;
	}

	public String getLowerMargin() {
		return mLowerMargin;
	}

	public void setLowerMargin(String lowerMargin) {
		mLowerMargin = lowerMargin;
	}
	
    /**
     * Turns the margin Lengths in attributeHolder into text fields: a missing key gives "0", a
     * Length gives its value cast to int (12.7 becomes "12"), and any other object gives "".
     */
    void loadData(){        
        Object temp;
        HashMap aMap = attributeHolder.getMap();
        temp = aMap.get(UPPER_MARGIN_KEY);
        mUpperMargin = "0"; 
        if(temp != null){
        	if(temp instanceof Length){
        		mUpperMargin = String.valueOf((int)((Length)temp).getValue());
        	}
        	else{
        		mUpperMargin = "";
        	}        	
        }
        
        mLowerMargin = "0";
        temp = aMap.get(LOWER_MARGIN_KEY);
        if(temp != null){
        	if(temp instanceof Length){
        		mLowerMargin = String.valueOf((int)((Length)temp).getValue());
        	}
        	else{
        		mLowerMargin = "";
        	}
        }
    }
	
	/**
	 * Main entry when the selection changes: resets per-selection state, finds what kind of spec
	 * was selected, gathers candidate variables, selects one, and loads attributes and sort info
	 * for it.
	 */
	void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec){
		VisualizationSpecification topSpec = spec.getTop();
		Specification[] gSpecs = spec.getTop()
			.findDescendantsOfType(GraphSpecification.class);
		// Only the first graph of the whole visualization is checked here; without any graph the
		// model keeps its previous state untouched.
		final GraphSpecification graphSpec = gSpecs.length > 0 ? (GraphSpecification)gSpecs[0] : null;
		
		if (graphSpec == null){
			return;
		}	
		
		AbstractSpecification axis = spec;

		ElementSpecification foundSpec = null;
		LegendTargetSpecification targetSpec = null;
		ElementSpecification element = null;
		
		// Cleared before the walk so the setup methods can tell, by a null mVariableName, that no
		// variable has been chosen yet.
		mAxisElement = null;
		mVariableName = null;
		mVariable = null;
		mAestheticVar = null;
		mChartIsClustered = TrinityUtil.isClusteredByRole(graphSpec, "x");
		mEnableCollapse = this.getCollapseEnableStaus(graphSpec);
		attributeHolder.clear();
		mVariableList.clear();
		
		// Climbs from the selected spec through its parents and stops at the first kind of spec it
		// recognizes; a nearer match always wins over an ancestor.
		do{
			Specification facetLevelSpec = TrinityUtil.getNamedParent(axis, "facetLevel");
			// A plain axis counts only when it is not nested under a facet level; axes inside
			// facet levels go through the paneling branch.
			if (axis instanceof AxisSpecification && facetLevelSpec == null){
				mAxisElement = (AxisSpecification)axis;
				break;
			}else if (axis instanceof FacetLevelSpecification && TrinityUtil.isPanelingFacetLevel( (FacetLevelSpecification)axis)){
				// The level starts as the panel base level but is replaced by the facet level's
				// own level, since the test above already guarantees a FacetLevelSpecification.
				int level = VariablePaletteHelper.getPanelBaseLevel(TrinityUtil.getGraphSpec(axis));

				if ( axis instanceof FacetLevelSpecification){
					FacetLevelSpecification facetSpec = (FacetLevelSpecification)axis;
					level = facetSpec.getLevel();					
				}
				
				// With an enclosing facet level, the first axis under the selected spec is used;
				// otherwise the x dimension's first axis stands in.
				if (facetLevelSpec != null){  
					mAxisElement = (AxisSpecification)TrinityUtil.findFirstDescendantOfType(axis, AxisSpecification.class); 
				}else //otherwise use the axis of the x dimension
				{					
					DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(topSpec, "x");
					if (dimSpec != null)
						mAxisElement = dimSpec.getAxisSpecifications()[0];		
				}
								
				// Only the variable name is set here; the variable itself is resolved later when
				// updateVariableChange matches that label against mVariableList.
				setAssociatedVariableName(level);
				break;
			} else if (axis instanceof LegendTargetSpecification){
				targetSpec = (LegendTargetSpecification)axis;
				break;
			} else if (axis instanceof ElementSpecification){
				element = (ElementSpecification)axis;
				break;
			} else if (axis instanceof LegendSpecification){
				// A whole legend is mapped to the element of its first usable target and then
				// treated like an element selection.
				foundSpec = getElementByLegend((LegendSpecification)axis);				
				break;
			}
		}while(axis instanceof AbstractSpecification && (axis = (AbstractSpecification)axis.getParent())!= null);
				
		// Priority when several were found: axis, then element, then legend target, then legend;
		// if none matched, the method stops with the variable list empty.
		if (mAxisElement != null){
			setupAxis(mAxisElement);
		}	
		else if (element != null){
			setupElement(element);
		}	
		else if (targetSpec != null){
			setupLegend(targetSpec);
		}
		else if (foundSpec != null){
			setupElement(foundSpec);
		}
		else
			return;

		// Faceting variables are always added so panel variables can be picked from any flavor.
		addPanelVariables(mVariableList);
		
		//distinct variable List
		Set<VariableSpecification> noDupSet = new HashSet<VariableSpecification>();
		noDupSet.addAll(mVariableList);
		mVariableList.clear();
		
		for(VariableSpecification v : noDupSet){
			mVariableList.add(v);
		}

		if(mVariableList != null && mVariableList.size() > 0){
			String varName = null;
			if(mVariableName == null){
				// With no name chosen yet, the label of the last entry in the deduplicated list is
				// used.
				int firstLabeledVar = mVariableList.size() - 1;
				varName = labelForVarElement(mVariableList.elementAt(firstLabeledVar));
			}
			else{
				varName = mVariableName;
			}
			
			// Selects the matching variable, sets mVariable, mDomainVar and the flavor, and loads
			// the include and exclude lists.
			updateVariableChange(varName);
		}	
		// Legend palettes get no collapse or margin entries; only axis and element flavors read
		// them.
		if (mPaletteFlavor == CAT_PAL_AXIS){
			extractAttributes(item, mAxisElement);
		}else if (mPaletteFlavor == CAT_PAL_ELEMENT) { 
			extractAttributes(item, element);
		}
		
		// The sort codes shown by the palette come from the domain of the mDomainVar chosen above.
		refreshSortInfo();
	}		
	
	/*
	 * load the included and excluded categories
	 */
	protected void fillLists(){ //all the labels of the variable that we are interested in
		// Includes are loaded first so that extractExcluded can move any excluded category out of
		// them.
		loadAllCategories();
		
		mExcludes.clear();
		DomainSpecification domainSpecify = TrinityUtil.getDomainSpec(mDomainVar);
		if (domainSpecify != null){
			extractExcluded(domainSpecify);
		}
		
	}
	
	/**
	 * Puts the collapse percentage and the margins into a fresh map for attributeHolder; the
	 * collapse comes from the element's independent variable for an axis palette and from its
	 * first subgroup aesthetic variable otherwise.
	 */
	protected void extractAttributes(ISelectedItem item, Specification spec){
		HashMap aMap = new HashMap();
		String strCollapse = null;
		ElementSpecification element = getElementSpec(item);
		if (element != null){
			VariableSpecification var = null;
			if(mPaletteFlavor == CAT_PAL_AXIS){
				var = VariableUtil.getIndependentVariable(element);
			}
			else{
				var = VariableUtil.getFirstSubgroupAestheticVariableSpec(element);
			}
			
			strCollapse = getCollapse(var);
			if (strCollapse != null){
				aMap.put("collapse", strCollapse);
			}
			
		}
		
		// Margins are stored as Length objects, which loadData later converts to text.
		this.extractMarginValues(aMap);
		attributeHolder.addAttributeMap(aMap);
	}
	
	/**
	 * Builds a categorical domain for mDomainVar that keeps all categories (a fixed-category entry
	 * with remove set to false) and sorts naturally ascending. It is registered on the
	 * visualization and set as mVariable's domain.
	 */
	protected CategoricalDomainSpecification createDomainSpec(DomainSpecification oldDomain){
		CategoricalDomainSpecification newDomain = new CategoricalDomainSpecification();
		
		FixedCategorySpecification showAll = new FixedCategorySpecification();
		showAll.setRemove(Boolean.FALSE);
		newDomain.addDomainCategory(showAll);
		
		newDomain.addVariableReference(mDomainVar);
		
		// With a prior style domain, the aesthetic found by mDomainVar's id has its domain cleared
		// so that only the new domain applies.
		if (oldDomain != null){
			ElementUtil.findTheAestheticSpec(getGraphSpec(), mDomainVar.getId()).setDomain(null);
		}
		
		SimpleSortSpecification sortSpec = new SimpleSortSpecification();
		sortSpec.setDescending(Boolean.FALSE);
		sortSpec.setSortMethod(SortMethodType.NATURAL);
		newDomain.setSortChild(sortSpec);
		
		VisualizationSpecification visualization = mInfo.getVisualizationSpecification();
		visualization.addDomain(newDomain);
		
		mVariable.setDomain(newDomain);
		
		return newDomain;
	}
	
	/**
	 * Rebuilds mIncludes from the categories currently drawn on the chart when possible, and from
	 * the raw source column otherwise.
	 */
	protected void loadAllCategories(){
		mIncludes.clear();
		VisualizationSpecification visSpec = mInfo.getVisualizationSpecification();
		SourceVariableSpecification sVar = null;
		DataSpecification dataSpec = null;
		
		// The dimension type is needed to decide whether the tick list must be reversed.
		DimensionType dimType = VariableUtil.getDimensionTypeForPanelingVar(mVariable);
		if (mVariable != null && mVariable instanceof SourceVariableSpecification){
			sVar = (SourceVariableSpecification)mVariable;
			// Search order for the spec holding the ticks: a categorical non-derived axis showing
			// the variable, then a legend target, then the first axis of the facet level that
			// panels by it.
			Specification axis = findAxisByVariable(mVariable);				
			boolean flag = false;	//axis is not null, so it is not legend Target
			if (axis == null){
				axis = TrinityUtil.findLegendTargetByVariable(mVariable);
				// The flag is true only for legend targets; addCategory passes it on to the
				// relabel lookup.
				flag = true;
			}
			
			if (axis == null){
				FacetLevelSpecification spec = VariableUtil.getFacetLevelSpecByVariable(getGraphSpec(), mVariable);
				if (spec != null)
					axis = spec.getAxis()[0];
				flag = false;
			}
			
			if(axis != null){				
				Vector theTicks = TrinityUtil.getAllTicks(axis, mInfo);
				
				//Y axis ticks are listed in reverse order
				if (dimType == DimensionType.Y && theTicks != null) {
					Collections.reverse(theTicks);
				}
				String tick;
				if (theTicks != null){
					for (int k = 0; k < theTicks.size(); k ++){
						tick = (String)theTicks.get(k);
						addCategory(visSpec, tick, flag);
					}
					// Once ticks are found, the data source is not consulted at all.
					return;
				}					
			}
		}
		
		// Falling through to here means no axis, legend or facet level provided ticks, so the
		// values come from the data instead.
		if (sVar == null){
			CETracer.println("CategoryPaletteModel: Cannot locate variable with id " + mVariable.getId());
			return;
		}else{
			if (sVar == null){
				return;
			}
			
			dataSpec = sVar.getSource();
		}

		String sourceName = sVar.getSourceName();
		if (sourceName == null){
			CETracer.println("CategoryPaletteModel: Cannot locate sourceName attribute for variable with id " + mVariable.getId());
			return;
		}
		
		if (dataSpec == null){
			CETracer.println("CategoryPaletteModel: Cannot locate <source> for variable with id " + mVariable.getId());
			return;
		}
		
		//create the list of include values from the data spec 
		DataResolverEx dataRes = mInfo.getDataResolver();
		// A data resolver holding data supplies the column by source name, skipping null and empty
		// values; otherwise entry idx of the first embedded source's data holds the column's
		// values as an array.
		if (dataRes != null && dataRes.size() > 0){
			String[] theCols = dataRes.getColumn(sourceName);
			for (int k = 0; theCols != null && k < theCols.length; k ++){
				if (theCols[k] != null && theCols[k].length() > 0){
					String varVal = theCols[k];
					addCategory(visSpec, varVal, false);
				}
			}
		}
		else {
			EmbeddedSourceSpecification embeddedSpec = TrinityUtil.findFirstEmbeddedSourceSpec(visSpec);
			if (embeddedSpec != null){
				Object[] theRows = embeddedSpec.getData();
				int idx = DataResolver.getColumnBySourceName(embeddedSpec, sourceName);
				Object[] dataList = null;
				if (theRows[idx] instanceof Object[]){
					dataList = (Object[])theRows[idx];
					for (int k = 0; k < dataList.length; k ++){
						String varVal = dataList[k].toString();
						addCategory(visSpec, varVal, false);
					}
				}
			}
		}
	}
		
	/**
	 * Adds one category to mIncludes unless a CatBag with the same name is already there. The
	 * first relabel, if any, gives the name and label, and the display format adds its prefix and
	 * suffix to the label only. Example: value "A", a relabel from "A" to "Alpha", and prefix "["
	 * with suffix "]" give CatBag("A", "[Alpha]", ""). Nothing is added while mDomainVar is null.
	 */
	protected void addCategory(VisualizationSpecification visSpec, String varVal, boolean flag){
		CatBag catBag = null;
		String varName = "";
		String varLabel = "";
		if (varVal != null && mDomainVar != null){
			RelabelSpecification[] arrRelabel = 
				TrinityUtil.findRelabelSpecs(mDomainVar, varVal, flag);
			
			String displayName = "";
			String displayLabel = "";
			if (arrRelabel != null && arrRelabel.length > 0){
				displayName = arrRelabel[0].getFrom();
				displayLabel = arrRelabel[0].getTo();
			}	
			else{
				displayName = varVal;
				displayLabel = varVal;
			}
						
			FormatSpecification formatSpec = mDomainVar.getDisplayFormatChild();
			
			String strPrefix = "";
			String strSuffix = "";
			if (formatSpec != null){
				strPrefix = formatSpec.getPrefix();
				strPrefix = (strPrefix == null? "": strPrefix);
				
				strSuffix = formatSpec.getSuffix();
				strSuffix = (strSuffix == null? "": strSuffix);
				
				displayLabel = strPrefix + displayLabel + strSuffix;
			}
			
			// Duplicates are found by the relabel source name, so two raw values that map to the
			// same name produce one entry.
			for (int k = 0; k < mIncludes.size(); k ++){
				if (displayName.equals(mIncludes.elementAt(k).getValue()))
					return;
			}
			
			String strOldLabel = "";
			// The old label is filled only when more than one relabel matches the value.
			if (arrRelabel != null && arrRelabel.length > 1){
				strOldLabel = AxisUtil.relabeledValue(mVariable, varVal);
			}
			
			catBag = new CatBag(displayName, displayLabel, strOldLabel);
			mIncludes.addElement(catBag);
			 
		}
	}
	
	/**
	 * Fills mExcludes from the categories that AxisUtil.getListCats returns for a categorical
	 * domain, and removes the first include with the same value for each. Labels use mVariable's
	 * relabels without the display format prefix and suffix. Other domain types leave both lists
	 * unchanged.
	 */
	protected void extractExcluded(DomainSpecification domainSpec){
		//loadExcluded
		if (domainSpec == null){
			return;
		}		 
		
		if (domainSpec instanceof CategoricalDomainSpecification){
			Vector listCats = AxisUtil.getListCats(domainSpec, false); 
			String varLabel = "";
			String strOldLabel = "";
			CatBag catBag = null;
			String cat;
			
			RelabelSpecification[] arrRelabel = null;
			for (int k = 0; k < listCats.size(); k ++){
				varLabel = "";
				
				cat = (String)listCats.get(k);
				arrRelabel = TrinityUtil.findRelabelSpecs(mVariable, cat, false);				
				if (arrRelabel != null && arrRelabel.length > 0){
					varLabel = arrRelabel[0].getTo();					
				}	
				else{
					varLabel = cat;
				}
				
				strOldLabel = "";
				if (arrRelabel != null && arrRelabel.length > 1){
					strOldLabel = AxisUtil.relabeledValue(mVariable, cat);
				}
								
				catBag = new CatBag(cat, varLabel, strOldLabel);
				mExcludes.addElement(catBag);
				
				for (int j = 0; j < mIncludes.size(); j ++){
					catBag = (CatBag)mIncludes.elementAt(j);
					if (catBag != null && catBag.getValue().equals(cat)){
						mIncludes.remove(j);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Axis flavor: gathers the axis's own categorical variables, the variable of the companion x
	 * or z axis, and the element's subgroup aesthetic variables. The first one with a non-empty
	 * label becomes mVariable and mDomainVar.
	 */
	private void setupAxis(AxisSpecification t){
		mPaletteFlavor = CAT_PAL_AXIS;
		
		addVariablesForAxis(t, mVariableList);
		
		addOtherAxisVariables(t);
		addOtherCategoryVariables(t, mVariableList);
		
		int numVariables = mVariableList.size();
		VariableSpecification tVar = null;
		for (int i = 0; i < numVariables; i ++){
			tVar = mVariableList.get(i);
			
			// This only runs while no name is set, so the first labelled variable wins and the
			// method returns at once.
			if (mVariableName == null || mVariableName.length() == 0){
				mVariableName = labelForVarElement(tVar);
				if (mVariableName != null && mVariableName.length() > 0){
					mVariable = tVar;
					mDomainVar = mVariable;					
					return;
				}
			}
		}		
	}

	/**
	 * Picks the panel variable for a facet level by its offset from the base level; with base
	 * level 1, level 2 gives index 1, the second panel variable.
	 */
	private void setAssociatedVariableName(int level){
		GraphSpecification gSpec = getGraphSpec();		
		final Vector vecPanelVars = new Vector(VariableUtil.getAllPanelVariables(gSpec));
		final int panelBaseLevel = VariablePaletteHelper
			.getPanelBaseLevel(gSpec.getFacetLayoutChild());
		
		final int varIndex = level - panelBaseLevel;

		mVariableName = labelForVarElement((VariableSpecification)vecPanelVars.get(varIndex));
			
		// mVariable is not changed here, so mDomainVar takes whatever mVariable already holds
		// until updateVariableChange resolves the label.
		mDomainVar = mVariable;
	}
	
	/**
	 * Records the axis role for getRole; scalar axes add no variables.
	 */
	public void addVariablesForAxis(AxisSpecification specAxis, Vector vecVar){
		mStrRole = AxisUtil.getAxisRole(specAxis);
		
		if(!AxisUtil.isScalarAxis(specAxis))
			addVariables(specAxis, vecVar);
	}
	
	/**
	 * In a clustered chart, the domain comes from the element's first subgroup aesthetic variable
	 * when the role is styleBy and such a variable exists; in every other case it is mVariable.
	 */
	protected void assignDomainVariable(ElementSpecification element, String role){
		VariableSpecification varSub = null;
		if (role.equals("styleBy"))
			varSub = VariableUtil.getFirstSubgroupAestheticVariableSpec(element);
		if (mChartIsClustered && varSub != null){
			if (varSub != null){
				mDomainVar = varSub;
			}
		}
		else{
			mDomainVar = mVariable;
		}
	}
	
	/**
	 * Looks up the axis for the role; a categorical variable on it is added to the candidates and
	 * that axis becomes mAxisElement. The variable is returned even when it is not categorical.
	 */
	protected VariableSpecification assignAxisVariable(String role){
		VariableSpecification varResult = null;
		VisualizationSpecification visSpec = this.getVisSpec(mInfo);
		AxisSpecification axis = AxisUtil.getAxisSpecificationByRole(visSpec, role);
		if (axis != null){
			varResult = VariableUtil.getVariableForAxis(axis);
			if (varResult != null && varResult.getCategorical()){
				mVariableList.add(varResult);
				mAxisElement = axis;
			}
		}
		
		return varResult;
	}
	
	/**
	 * Chooses mVariable from the element's variable for the role. Without one, it adds all
	 * subgroup aesthetic variables as candidates and takes the variable of the style aesthetic for
	 * the selected legend target, or else the first of them.
	 */
	protected void assignVariableInfo(ElementSpecification element, String role){
		boolean hasStyle = false;
		VariableSpecification varSub = VariableUtil.getVariableByRole(element, role, false);
		VariableSpecification mainVar = varSub;
		
		if (mainVar == null){
			List listVars = VariableUtil.getSubgroupAestheticVariableSpecs(element);
			
			VariableSpecification oneVar = null;
			SelectionModel selection = (SelectionModel)mInfo.getSelection();
			LegendTargetSpecification spcTarget = selection.getSelectedLegendTarget();
			AestheticSpecification aestheticSpec = null;
			if (spcTarget != null){
				aestheticSpec = FrameUtil.findStyleAestheticSpecFor(getVisSpec(mInfo), element, spcTarget);
			}
			
			for (int k = 0; k < listVars.size(); k ++){
				oneVar = (VariableSpecification)listVars.get(k);
				if (k == 0){				
					if (aestheticSpec != null)
						mainVar = aestheticSpec.getVariable();
					else
						mainVar = oneVar;
					
				}
				// Every subgroup aesthetic variable becomes a candidate, not only the chosen one.
				mVariableList.add(oneVar);
			}
			
			if (mainVar != null){
				hasStyle = true;
			}
		}
	
		// A variable picked through the aesthetics is skipped when StyleCycleMgr marks it as an
		// exception variable; a variable found directly by role is always taken.
		if (mainVar != null && !(hasStyle && StyleCycleMgr.isExceptionVariable(mainVar))){
			mVariableName = labelForVarElement(mainVar);
			mVariable = mainVar;
		}
	}
	
	/**
	 * Element flavor: the domain variable is assigned before mVariable is chosen, so outside the
	 * clustered case it takes mVariable's current value. The x and z axis variables are then
	 * collected, and the styleBy variable is preferred. If no name results, the x variable is
	 * used.
	 */
	protected void setupElement(ElementSpecification element){
		mPaletteFlavor = CAT_PAL_ELEMENT;
		
		assignDomainVariable(element, "styleBy");
		
		VariableSpecification varX = assignAxisVariable("x");
		
		assignAxisVariable("z");
		
		assignVariableInfo(element, "styleBy");
		
		if (mVariableName == null){
			mVariableName = labelForVarElement(varX);
			mVariable = varX;
			mDomainVar = mVariable;
		}
		
		if (mChartIsClustered){
			mAestheticVar = mVariable;
		}	
	}
	
	/**
	 * Legend flavor: the target's element, or else the parent of its aesthetic, supplies the
	 * variables. Unlike setupElement, the variable is chosen before the domain variable, so
	 * mDomainVar can fall back to it.
	 */
	protected void setupLegend(LegendTargetSpecification target){
		mPaletteFlavor = CAT_PAL_LEGEND;
		if (target != null){
			ElementSpecification element = target.getElement();
			final AestheticSpecification aesSpec = target.getAesthetic();
			
			if (element == null && aesSpec != null){
				element = (ElementSpecification)aesSpec.getParent();
			}
			
			if (element != null){
				assignVariableInfo(element, "styleBy");
				
				if (mChartIsClustered){
					mAestheticVar = mVariable;
				}	
				
				assignDomainVariable(element, "styleBy");
				
				assignAxisVariable("x");
				assignAxisVariable("z");
			}
		}
	}
	
	/**
	 * Writes the palette map back into the specification; swatch parts change nothing. The steps
	 * are margins, collapse, then, when "categories" is true, the domain's excluded categories and
	 * sort, followed by a legend style reorder.
	 */
	public void applyChanges(ISelectedItem item, HashMap aMap){
		if (item.getItemPart().equals("swatch"))
			return;
		
		Object obj = null;
		VisualizationSpecification visSpec = mInfo.getVisualizationSpecification();
		String name = item.getName();
		Specification theSpec = null;
		ElementSpecification element = null;
		
		Vector oldTicks = null;
		LegendTargetSpecification targetSpec = null;
		
		theSpec = visSpec.getSpecification(name);
		if (theSpec instanceof ElementSpecification){
			element = (ElementSpecification)theSpec;
			targetSpec = TrinityUtil.getLegendTargetSpec(element);
			// Before anything changes, the legend target's old tick order is captured. It is all
			// shown ticks followed by the relabeled excluded values, so reorderStyles can find
			// each category's former style.
			if (targetSpec != null){
				Vector allTicks = TrinityUtil.getAllTicks(targetSpec, mInfo);
				Vector listExclude = getExcludeTicks();
				
				oldTicks = new Vector(allTicks);
				if (listExclude != null){
					oldTicks.addAll(AxisUtil.relabeledValues(mVariable, listExclude));
				}					
			}
		}
		
		// Collapse changes run before the domain update, so updateMove sees the aggregation's new
		// category name when adding its sort move.
		applyAxisChanges(item, aMap);
		applyElementChanges(item, aMap);
		
		Boolean algoBool;
		
		algoBool = (Boolean)aMap.get("categories");
		if (algoBool != null && algoBool.booleanValue()){
			DomainSpecification newDomain = null;
			CategoricalDomainSpecification domainSpec = null;
			CategoricalDomainSpecification styleDomain = null;
			
			// For legend and element flavors in clustered or pie charts, the existing style domain
			// is looked up; a non-null one makes createDomainSpec clear that aesthetic's domain.
			if (0 != mPaletteFlavor && (mChartIsClustered || TrinityUtil.isPieChart(this.getGraphSpec()))){
				styleDomain = ElementUtil.getStyleByDomain(mInfo, mDomainVar.getId(), false);
			}		
			
			DomainSpecification tempSpec = TrinityUtil.getDomainSpec(mDomainVar, true);
			if (tempSpec == null){	
				newDomain = createDomainSpec(styleDomain);
				domainSpec = (CategoricalDomainSpecification)newDomain;
			}		
			else{
				domainSpec = (CategoricalDomainSpecification)tempSpec;
				
				Object spec;
				
				VariableReferenceSpecification[] varRefs = domainSpec.getVariableReferences();
				// References to any other variable are swapped for mDomainVar so that the domain
				// edited here belongs to the chosen variable.
				for (int i = 0; i < varRefs.length; i ++){
					spec = varRefs[i].getReference();
					if (spec != mDomainVar){
						domainSpec.removeReference((VariableSpecification)spec);
						domainSpec.addVariableReference(mDomainVar);
					}
				}
				
				domainSpec = (CategoricalDomainSpecification)tempSpec;
			}	
			
			FixedCategorySpecification fixedCat = null;
								
			// Guarantees a sort child, natural and ascending, before the sort and move updates
			// read it.
			if (domainSpec.getSortChild() == null){
				SimpleSortSpecification simple = new SimpleSortSpecification();				
				simple.setDescending(Boolean.FALSE);
				simple.setSortMethod(SortMethodType.NATURAL);
				
				domainSpec.setSortChild(simple);
			}
			
			VariableSpecification theVar = null;	
			// For an axis-backed variable, the sort is reset to ascending; updateSorting may then
			// set a direction from the map.
			if (mAxisElement != null){
				theVar = AxisUtil.variableForAxis(mAxisElement);	
				if (theVar != null){
					SortSpecification sort = domainSpec.getSortChild();
					if (sort == null){
						sort = new SimpleSortSpecification();
						((SimpleSortSpecification)sort).setSortMethod(SortMethodType.NATURAL);
						domainSpec.setSortChild(sort);
					}
					sort.setDescending(Boolean.FALSE);
				}
			}					
			
			String[] includeArray = vectorAsString(mIncludes);
			String[] excludeArray = vectorAsString(mExcludes);
			
			// The removal entry holds the excluded values: it is created when there are excludes
			// and none exists, overwritten when it exists, and removed when there are no excludes.
			fixedCat = AxisUtil.getFixedCategoriesSpec(domainSpec, false);
			
			if (excludeArray.length > 0){
				if (fixedCat == null ){									
					fixedCat = new FixedCategorySpecification();
					fixedCat.setRemove(Boolean.TRUE);
					fixedCat.setCategories(excludeArray);
					domainSpec.addDomainCategory(fixedCat);
				}else{
					fixedCat.setCategories(excludeArray);
				}
			}else if (fixedCat != null){
				domainSpec.remove(fixedCat);
			}			
			
			updateSorting(domainSpec, aMap, includeArray);
			
			TrinityUtil.removeAllManualLabelingLocationAsNeeded(mInfo, domainSpec.getTop());
			
			// Styles are reordered only for a style or color aesthetic whose variable is mVariable
			// itself.
			if (targetSpec != null){				
				AestheticSpecification aesSpec = targetSpec.getAesthetic();
				if ((aesSpec instanceof StyleAestheticSpecification || aesSpec instanceof ColorAestheticSpecification) && aesSpec.getVariable() == mVariable){					
					reorderStyles(aesSpec, targetSpec, oldTicks, excludeArray);
				}
			}
			
		}

	}
	
	/**
	 * Copies the CatBag values in list order, for example bags for "A" and "B" give {"A", "B"}.
	 */
	protected String[] vectorAsString(Vector vec){
		String[] values = new String[vec.size()];
		for (int k  =0; k < vec.size(); k ++){
			values[k] = ((CatBag)vec.elementAt(k)).getValue();
		}
		
		return values;
	}
	
	/**
	 * Rebuilds the first cycle of the aesthetic's style cycle so each category keeps its old style
	 * after the order changes. Shown ticks come first, then excluded values, each mapped to its
	 * old style. Unused leading styles follow, then the rest. Example: styles S0 S1 S2 with old
	 * ticks A B C, new ticks C A and B excluded, give S2 S0 S1.
	 */
	protected void reorderStyles(AestheticSpecification aesSpec, final LegendTargetSpecification targetSpec, Vector oldTicks, String[] excludeArray){
		if (aesSpec == null)
			return;
		
		ArrayList styleList = null;
		StyleCycleSpecification cycleSpec = null;
		if (aesSpec instanceof StyleAestheticSpecification){
			cycleSpec = ((StyleAestheticSpecification)aesSpec).getStyleCycleSpecification();  
			styleList = StyleCycleMgr.getStylesFromAesthetic(((StyleAestheticSpecification)aesSpec));
		}else if (aesSpec instanceof ColorAestheticSpecification){
			cycleSpec = ((ColorAestheticSpecification)aesSpec).getCycle();  
			styleList = StyleCycleMgr.getStylesFromAesthetic(((ColorAestheticSpecification)aesSpec));
		}else{
			return;
		}
		
		Vector allTicks = TrinityUtil.getAllTicks(targetSpec, mInfo);
		Vector combineTicks = new Vector();
		Iterator it = allTicks.iterator();
		String strTick;
		StyleSpecification styleSpec;
		while (it.hasNext()){
			strTick = (String)it.next();
			
			styleSpec = getOldStyle(strTick, styleList, oldTicks);
			if (styleSpec != null){
				combineTicks.add(styleSpec);
			}
		}
		
		for (String val: excludeArray){
			strTick = AxisUtil.relabeledValue(mVariable, val);
			if (strTick == null || strTick.length() == 0)
				strTick = val;
			
			styleSpec = getOldStyle(strTick, styleList, oldTicks);
			combineTicks.add(styleSpec);
		}
		
		Vector orderedStyle = new Vector();
		// With more entries than styles, the cycle is left as it was.
		if (styleList.size() < combineTicks.size()){
			return;
		}
		else{
			//add styles according to desired order
			orderedStyle.addAll(combineTicks);
			
			//add the leading styles that are not already in "combineTicks"
			for (int k = 0; k < combineTicks.size(); k ++){
				styleSpec = (StyleSpecification)styleList.get(k);
				
				boolean exists = false;
				for (Iterator i = combineTicks.iterator(); i.hasNext(); ){
					StyleSpecification styleTemp = (StyleSpecification)i.next();
					if (styleSpec == styleTemp){
						exists = true;
						break;
					}
				}
				
				if (!exists){
					orderedStyle.add(styleSpec);
				}
			}
			
			int len = combineTicks.size(); 
			for (int k = len; k < styleList.size(); k ++){
				styleSpec = (StyleSpecification)styleList.get(k);
				orderedStyle.add(styleSpec);
			}
			
			CycleSpecification cycleSpecify = cycleSpec.getCycles()[0];
			
			// Every listed style is removed from the cycle before the new order is added back.
			for (int k = styleList.size() - 1; k >= 0; k --){
				styleSpec = (StyleSpecification)styleList.get(k);
				cycleSpecify.remove(styleSpec);
			}
			
			Iterator it1 = orderedStyle.iterator();
			while (it1.hasNext()){
				styleSpec = (StyleSpecification)it1.next();
				cycleSpecify.addStyle(styleSpec);
			}
		}
	}
	
	/**
	 * Returns the style the tick had by its position in oldTicks, wrapped by the style count. With
	 * 3 styles, the tick at index 4 gets style 1. A tick not in oldTicks gives -1, which stays -1
	 * after % in Java, so the result is null.
	 */
	protected StyleSpecification getOldStyle(String strTick, ArrayList styleList, Vector oldTicks){
		StyleSpecification styleSpec = null;
		
		int styleLen = styleList.size();
		int index = oldTicks.indexOf(strTick);
		index %= styleLen;
		if (index > -1){
			styleSpec = (StyleSpecification)styleList.get(index);
		}
		
		return styleSpec;
	}
		
	/**
	 * Chooses the dimension whose margins to set: the axis's parent dimension, or for a
	 * facet-level axis the x or y dimension that matches the paneling variable's dimension type.
	 * With no axis, the x dimension is used.
	 */
	protected void applyAxisChanges(ISelectedItem item, HashMap aMap){
		DimensionSpecification dimSpec = null;
		
		if (mAxisElement != null){
			Specification parent = mAxisElement.getParent();
			
			if (parent instanceof DimensionSpecification){
				dimSpec = (DimensionSpecification)parent;
			}
			else if (parent instanceof FacetLevelSpecification){
				Integer level = ((FacetLevelSpecification)parent).getLevel();
				if (level != null){
					VariableSpecification panVar = VariableUtil.getPanelingVarForLevel((AbstractSpecification)parent, level);
					DimensionType type = VariableUtil.getDimensionTypeForPanelingVar(panVar);
					if (type != null){
						if (type == DimensionType.X){
							dimSpec = TrinityUtil.getDimensionSpecByRole(this.getVisSpec(mInfo), "x");
						}
						else if (type == DimensionType.Y){
							dimSpec = TrinityUtil.getDimensionSpecByRole(this.getVisSpec(mInfo), "y");
						}
					}
				}
			}
		}else{
			dimSpec = TrinityUtil.getDimensionSpecByRole(this.getVisSpec(mInfo), "x");
		}
		
		
		if (dimSpec != null){
			applyMarginChange(aMap, dimSpec, UPPER_MARGIN_KEY);
			applyMarginChange(aMap, dimSpec, LOWER_MARGIN_KEY);
		}
	}
	
	/**
	 * A missing key leaves that margin unchanged; any present value is turned into a Length from
	 * its string form.
	 */
	void applyMarginChange(HashMap aMap, DimensionSpecification dimSpec, String marginName){
		Object margin = aMap.get(marginName);
		if(margin != null){
			if(marginName.equals(UPPER_MARGIN_KEY)){
				dimSpec.setUpperMargin(new Length(margin.toString()));
			}
			else if(marginName.equals(LOWER_MARGIN_KEY)){
				dimSpec.setLowerMargin(new Length(margin.toString()));
			}
		}
	}

	/**
	 * Handles the "collapse" entry: a non-empty percentage creates or updates an aggregation on
	 * the variable, and an empty string removes it along with the SUM statistics where allowed. A
	 * missing entry changes nothing.
	 */
	public void applyElementChanges(ISelectedItem item, HashMap aMap){
		String percent = (String)aMap.get("collapse"); 
		if (percent != null){  //collapse is not null, which means that users want to change it
			String strPercent = null;
						
			if (percent.length() > 0){
				//strPercent is the float such as 0.04
				strPercent = Double.toString(Double.parseDouble(percent) / 100.0);
			}
			
			ElementSpecification element = getElementSpec(item);
			if (element != null){
				VariableSpecification theVar = mVariable;
				// The dependent variable becomes the aggregation's sum variable and decides
				// whether a SUM statistic may be added.
				VariableSpecification depVar = VariableUtil.getDependentVariable(element);
				if (theVar == null){
					theVar = VariableUtil.getFirstSubgroupAestheticVariableSpec(element);
				}
				
				if (theVar != null){
					AggregationSpecification aggregation = theVar.getAggregationChild(); //importantly, theVar != null now
					// Only the element's first statistic is checked, see findSummaryStatisticSpec.
					SummaryStatisticSpecification summaryStat = findSummaryStatisticSpec(element, SummaryType.SUM);
					if (percent.length() > 0){
						if (aggregation != null){
							// An existing aggregation only gets its fraction updated; statistics
							// and labelings are not touched in that case.
							aggregation.setMinFraction(new Double(strPercent)); //update the minFraction of the existing aggregation
						}else{
							aggregation = new AggregationSpecification();
							aggregation.setMinFraction(new Double(strPercent));
							aggregation.setSumVariable(depVar);
							// The collapsed category name comes from the UI locale, and updateMove
							// later uses that name for its sort move.
							aggregation.setNewCategoryName(UILocale.getLabel("CategoryPaletteColapsedName"));
							
							theVar.setAggregationChild(aggregation);
							
							boolean addSummaryStatistic = false;
							// A SUM statistic is added only when none exists, the dependent
							// variable is absent or not categorical, and the chart is not a box
							// plot.
							if (summaryStat == null){
								if (depVar == null || !depVar.getCategorical()){ //no summary statistic for a categorical dependent variable
									if(!TrinityUtil.isBoxPlotChart(getVisSpec(mInfo))){  //we will not add summarystatistic when it's a Boxplot
										summaryStat = new SummaryStatisticSpecification();
										summaryStat.setMethod(SummaryType.SUM);
										element.addStatistic(summaryStat);
										
										addSummaryStatistic = true;
									}								
								}
							}
							
							//SUM statistic and labeling need to match
							final LabelingSpecification [] arrLabeling = (LabelingSpecification[])element.findDescendantsOfType(LabelingSpecification.class);
							if (arrLabeling.length > 0){
								// Labelings get their own clone of the SUM statistic only when one
								// was just added, and labelings that summarize by PERCENT keep
								// theirs.
								if (addSummaryStatistic){
									for (final LabelingSpecification labeling : arrLabeling){
										boolean isPercentType = false;
										SummaryStatisticSpecification labelingSummary = labeling.getSummaryChild();
										if (labelingSummary != null){
											if (labelingSummary.getMethod() == SummaryType.PERCENT)
												isPercentType = true;
										}			
										if (!isPercentType){
											labeling.setSummaryChild((SummaryStatisticSpecification)summaryStat.clone());
										}
									}
								}
							}
						}						
						
						if (summaryStat != null){ //If there is a SUM summarystatistic, then we need to add one in a point-line chart
							// This also runs when only the fraction of an existing aggregation
							// changed. For either resolver type tested, the point element paired
							// with the line gets a SUM copy, and so does its first labeling if it
							// has no SUM yet.
							int actionType = StyleResolver.getResolverTypeForSpec(element, null);
							//here we will also deal with line-point combination chart,
							//we need to add summaryStatistic for both line and point
							if (actionType == 18 
									|| actionType == 28){
								//add point element summaryStatistic
								ElementSpecification pointElement = ToggleDataUtil.getPointElementForLine(element, false);
								if (pointElement != null){
									pointElement.addStatistic((SummaryStatisticSpecification)summaryStat.clone());										
									LabelingSpecification pointLabeling = ElementUtil.findLabeling(pointElement, 0);
									if(pointLabeling != null && findSummaryStatisticSpec(pointLabeling, SummaryType.SUM) == null){										
										pointLabeling.setSummaryChild((SummaryStatisticSpecification)summaryStat.clone());										
									}
								}
							}
						}
					}
					else
					{
						// An empty percentage clears the collapse: the aggregation is detached
						// from the variable that holds it.
						if(aggregation != null){
							Specification aggParent = aggregation.getParent();
							if(aggParent instanceof VariableSpecification){
								aggParent.remove(aggregation);
							}
						}						
						
						// SUM statistics stay while any candidate variable still has an
						// aggregation.
						if (canRemoveSum()){
							if (summaryStat != null){
								Specification parent = summaryStat.getParent();
								if (parent instanceof ElementSpecification){
									//remove SumStatistic from parent
									parent.remove(summaryStat);
									
								}
							}
									
							//remove the SUM summary statistic from all labelings of the element
							LabelingSpecification[] labelings = ElementUtil.getAllLabelings(element);
							for(final LabelingSpecification labeling : labelings){
								SummaryStatisticSpecification sum = findSummaryStatisticSpec(labeling, SummaryType.SUM);
								if(sum != null){									
									labeling.remove(sum);
								}
							}
						}
						
					}
				}				
			}		
		}		
	}
	
	/**
	 * Finds the element to edit for the selected item: the first element in the selected graph
	 * using mVariable as x, then y, then styleBy, and then the first element anywhere. Returns
	 * null when the item's name is not in the visualization. mVariable must be set.
	 */
	public ElementSpecification getElementSpec(ISelectedItem item){
		ElementSpecification element = null;
		VisualizationSpecification visSpec = this.getVisSpec(mInfo);
		GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(mInfo);
		
		Specification theSpec = visSpec.getSpecification(item.getName());
		
		if (theSpec != null){
			element = VariableUtil.findFirstElementWith(graph, "x", mVariable.getId());
			
			if (element == null)
				element = VariableUtil.findFirstElementWith(graph, "y", mVariable.getId());
			
			if (element == null)
				element = VariableUtil.findFirstElementWith(graph, "styleBy", mVariable.getId());
			
			if (element == null){
				element = (ElementSpecification)TrinityUtil.findFirstDescendantOfType(visSpec, ElementSpecification.class); 
			}
			
			if (element == null){
				if (theSpec instanceof ElementSpecification){
					element = (ElementSpecification)theSpec;
				}
			}			
		}
		
		return element;
	}
	
	/**
	 * Label-to-variable lookup rebuilt by every getVariableNames call and read by
	 * getSelectionItemFromVarLabel.
	 */
	private Map<String, VariableSpecification> mLableVarMap = new HashMap<String, VariableSpecification>();
	/**
	 * Returns the candidates' labels sorted alphabetically, skipping empty labels; if two
	 * variables share a label, the later one takes the map entry.
	 */
	public Vector<String> getVariableNames(){
		Vector<String> strList = new Vector();
		
		mLableVarMap.clear();
		if(mVariableList != null){
			int sz = mVariableList.size();
			VariableSpecification var = null;
			String label = null;
			for(int i = 0; i < sz; i++){			
				var = mVariableList.elementAt(i);
				label = labelForVarElement(var);
				if(label.length() > 0){
					strList.addElement(label);
					mLableVarMap.put(label, var);
				}
			}
		}

		Collections.sort(strList);
		
		return strList;
	}
	
	/**
	 * Turns a label from getVariableNames into a selection: a dimension clustered by the variable
	 * gives its first axis, and a legend target whose aesthetic uses it gives a tickLabel part.
	 * Otherwise an element with it as x, y or z gives the first axis of the first, second or third
	 * dimension found.
	 */
	public ISelectedItem getSelectionItemFromVarLabel(String label){
		VariableSpecification var = mLableVarMap.get(label);
		if(var == null)
			return null;
		
		HashMap aMap = new HashMap();
		VisualizationSpecification visSpec = mInfo.getVisualizationSpecification();
		DimensionSpecification[] dimSpecs = (DimensionSpecification[])visSpec.findDescendantsOfType(DimensionSpecification.class);
		VariableSpecification dimVar;
		AxisSpecification[] arrAxis;
		//search through dimensionSpecifications to find the one which matches this label
		for(DimensionSpecification dim : dimSpecs){
			//first try to find the clusterVariable in the dimension
			dimVar = dim.getClusterVariable();
			if(dimVar != null){
				if(dimVar == var){
					arrAxis = dim.getAxisSpecifications();
					if(arrAxis.length > 0){
						//pick out the first one, if any
						ItemInfo info = ItemInfo.makeItemInfo(arrAxis[0].getId(), aMap);
						return new VESelectedItem(arrAxis[0].getId(), null, new int[0], 0, info, null);  
					}
				}				
			}
		}
		
		//not in any of the axis, next try to find in Legends(Aesthetics)
		LegendTargetSpecification[] legendSpecs = (LegendTargetSpecification[])
			visSpec.findDescendantsOfType(LegendTargetSpecification.class);
		for(LegendTargetSpecification legend : legendSpecs){
			if(legend.getAesthetic() != null && legend.getAesthetic().getVariable() == var){
				aMap.put(ItemInfo.PART_KEY, "tickLabel");
				ItemInfo info = ItemInfo.makeItemInfo(legend.getId(), aMap);
				return new VESelectedItem(legend.getId(), null, new int[0], 0, info, null);
			}
		}
		
		//not in any of the axis, nor Legends(Aesthetics), last, check if its in any of
		//variable specs (x, y, z)
		ElementSpecification[] elementSpecs = (ElementSpecification[])	visSpec.findDescendantsOfType(ElementSpecification.class);
		VariableSpecification varX, varY, varZ;
		for(ElementSpecification element : elementSpecs){
			varX = element.getX();
			varY = element.getY();
			varZ = element.getZ();
			if(varX == var){
				if(dimSpecs.length > 0){
					arrAxis = dimSpecs[0].getAxisSpecifications();
					if(arrAxis.length > 0){
						//pick out the first one, if any
						ItemInfo info = ItemInfo.makeItemInfo(arrAxis[0].getId(), aMap);
						return new VESelectedItem(arrAxis[0].getId(), null, new int[0], 0, info, null);
					}
				}				
			}
			else if(varY == var){
				if(dimSpecs.length > 1){
					arrAxis = dimSpecs[1].getAxisSpecifications();
					if(arrAxis.length > 0){
						//pick out the first one, if any
						ItemInfo info = ItemInfo.makeItemInfo(arrAxis[0].getId(), aMap);
						return new VESelectedItem(arrAxis[0].getId(), null, new int[0], 0, info, null);
					}
				}				
			}
			else if(varZ == var){
				if(dimSpecs.length > 2){
					arrAxis = dimSpecs[2].getAxisSpecifications();
					if(arrAxis.length > 0){
						//pick out the first one, if any
						ItemInfo info = ItemInfo.makeItemInfo(arrAxis[0].getId(), aMap);
						return new VESelectedItem(arrAxis[0].getId(), null, new int[0], 0, info, null);
					}
				}				
			}
		}
		
		return null;
	}
	
	/**
	 * Prefers the full label unless it is empty or the short label is longer. Names over 40
	 * characters are cut to 40 and get "..." added, so a 45-character label becomes 43 characters.
	 * A null variable gives "".
	 */
	private String labelForVarElement(VariableSpecification varElement){
		String strVarName = "";
		String labelString = "";
		String firstAlmostPart = "";
		
		if (varElement != null){
			String strLabelVal;
			String strShortLabVal;
			strLabelVal = varElement.getLabel();
			strShortLabVal = varElement.getShortLabel();
			
			strShortLabVal = (strShortLabVal == null ? "": strShortLabVal);
			strLabelVal = (strLabelVal == null ? "": strLabelVal);
			if (strLabelVal.length() == 0 || strShortLabVal.length() > strLabelVal.length()){
				strVarName = strShortLabVal;
			}
			else{
				strVarName = strLabelVal;
			}
			
			if (strVarName.length() <= MAX_LABEL_LEN){
				return strVarName;
			}
			else{
				labelString = strVarName.substring(0, MAX_LABEL_LEN);
				firstAlmostPart = labelString;
				labelString = firstAlmostPart + "...";
			}
		}
		
		return labelString;
	}
	
	/**
	 * Adds the subgroup aesthetic variables of the axis's element as further candidates.
	 */
	private void addOtherCategoryVariables(AxisSpecification axisSpec, Vector<VariableSpecification> vecVar){ 
		ElementSpecification element = AxisUtil.elementForAxis(axisSpec);
		
		if (element != null){
			List otherVarList = VariableUtil.getSubgroupAestheticVariableSpecs(element);
			for (Iterator it = otherVarList.iterator(); it.hasNext();){
				VariableSpecification var = (VariableSpecification)it.next();
				vecVar.add(var);
			}
		}							
	}
	
	/**
	 * Makes the first candidate whose label matches the current variable and refills the lists.
	 * mVariableName gets the untruncated label, or the short label when that is empty. The flavor
	 * is axis when some element uses the variable as x, and element otherwise. With no match, only
	 * the sort info is refreshed. Any exception is logged rather than thrown.
	 */
	void updateVariableChange(String labelString){//here label is the format/short label of the specified variable
		if (labelString == null)
			return;
		
		try{
			int count = mVariableList == null ? 0 : mVariableList.size();
			VariableSpecification varElement;
			for (int i = 0; i < count; i ++){
				varElement = (VariableSpecification)mVariableList.elementAt(i); 	
				String strLabel = labelForVarElement(varElement);
				if (!labelString.equals(strLabel)){
					continue;
				}
				
				mCollapse = getCollapse(varElement); //get the collapse value
				mVariableName = varElement.getLabel();
				mVariable = varElement;
				ElementSpecification element = null;
				// Only in a clustered chart, and only when the choice is the aesthetic variable,
				// can the domain variable move to a subgroup variable.
				if (mChartIsClustered && mAestheticVar == mVariable){
					element = VariableUtil.findFirstElementWith(getGraphSpec(), "x", mAestheticVar.getId());
				}

				if (element != null){
					assignDomainVariable(element, "styleBy");	//set the mDomainVar
				}else{
					mDomainVar = mVariable;
				}
				
				if (mVariableName == null || mVariableName.length() == 0){
					mVariableName = varElement.getShortLabel();
				}

				mPaletteFlavor = CAT_PAL_ELEMENT;
				if (VariableUtil.findFirstElementWith( this.getGraphSpec(), "x", mVariable.getId()) != null){
					mPaletteFlavor = CAT_PAL_AXIS;
				}
				
				fillLists();
				
				break;
			}
			
			refreshSortInfo();
		}catch(Exception err){
		  CETracer.printStackTrace(err, MyEditor.debug);
		}
	}

	/**
	 * Converts the aggregation's min fraction into a percent by truncation, so 0.045 gives "4";
	 * returns null when there is no aggregation or no fraction.
	 */
	private String getCollapse(VariableSpecification varEle){ //get the collapse percentage of the variable
		String strCollapse = null;
		AggregationSpecification aggSpec = varEle != null ? varEle.getAggregationChild() : null;
		if (aggSpec != null){
			Double dblMinFraction = aggSpec.getMinFraction();
			int val = 0;
			if (dblMinFraction != null){
				val = (int)(100.0 * dblMinFraction.doubleValue());
				strCollapse = Integer.toString(val); //strCollapse is the display percentage such as 4
			}
		}
		
		return strCollapse;
	}

	/**
	 * Reads margins from the dimension behind mAxisElement. For facet-level axes, level 1 maps to
	 * x and level 2 to y, and other levels give no margins. With no axis, the x dimension is used.
	 * Null margins are left out of the map.
	 */
	protected void extractMarginValues(HashMap<String, Length> aMap){
		DimensionSpecification dimSpec = null;
		VisualizationSpecification visSpec = getVisSpec(mInfo);
		
		if (mAxisElement != null){
			Specification parent = mAxisElement.getParent();
			if (parent instanceof DimensionSpecification){
				dimSpec = (DimensionSpecification)parent;
			}
			else if (parent instanceof FacetLevelSpecification){
				Integer level = ((FacetLevelSpecification)parent).getLevel();
				if (level != null){
					if (level == 1){
						dimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
					}else if (level == 2){
						dimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "y");
					}
				}
			}
		}else {
			dimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
		}
        
        if (dimSpec != null){
        	Length len = dimSpec.getUpperMargin();
        	if (len != null)
        		aMap.put(UPPER_MARGIN_KEY, len);
        	
        	len = dimSpec.getLowerMargin();
        	if (len != null)
        		aMap.put(LOWER_MARGIN_KEY, len);
        }
	}
	
	private void updateSorting(CategoricalDomainSpecification domainSpecify, HashMap aMap, String[] includeList){
		if (domainSpecify == null)
			return;
		
		SortSpecification sortSpec = null;
		
		// Sort codes: 0 custom order from the include list, 1 natural by label, 2 by statistic, 3
		// natural by value; other values or a missing key leave the sort child alone.
		Integer sortBy = (Integer)aMap.get(kSortBy);
		int sortInt_sortBy = 0;
		Boolean descending = null;
		
		if (sortBy != null){
			sortInt_sortBy = sortBy.intValue();			
			switch(sortInt_sortBy){
				case 0: 
					sortSpec = sortByCustom(includeList);
				break;
				
				case 1: 
					sortSpec = sortByLabel(); 
				break;
				
				case 2: 
					sortSpec = sortByStatistic(domainSpecify); 
				break;
				
				case 3: 
					sortSpec = sortByValue(); 
				break;
			}//switch 
		}
		
		if (sortSpec != null){
			domainSpecify.setSortChild(sortSpec);
			//determine sortSpec ascend or descend
			Integer sortDirection = (Integer)aMap.get(kSortDirect);
			if (sortDirection != null){
				// A non-zero direction means descending; with no direction in the map, descending
				// is set to null.
				descending = (sortDirection.intValue() != 0 ? Boolean.TRUE : Boolean.FALSE); 
			}
			sortSpec.setDescending(descending);
		}
		
		// A move for the collapsed category is added when the sort has none, and a custom sort
		// then removes the first move again.
		updateMove(domainSpecify, true);
		
		//still need to update move when sorting is custom
		sortBy = (Integer)aMap.get(kSortBy);
		if (sortBy != null){
			sortInt_sortBy = sortBy.intValue();			
			switch(sortInt_sortBy){
				case 0: 
					updateMove(domainSpecify, false);
				break;
			}//switch
		}		
	}
	
	/**
	 * The custom order is the include list exactly as shown in the palette.
	 */
	private SortSpecification sortByCustom(String[] includeList){
		SimpleSortSpecification simpleSort = new SimpleSortSpecification();
		simpleSort.setSortMethod(SortMethodType.CUSTOM);
		simpleSort.setCategoryOrder(includeList);
		
		return simpleSort;
	}
	
	private SortSpecification sortByLabel(){
		SimpleSortSpecification simpleSort = new SimpleSortSpecification();
		simpleSort.setSortMethod(SortMethodType.NATURAL_USING_LABEL);
		
		return simpleSort;				
	}
	
	/**
	 * Reuses a statistic sort already in the domain. Otherwise it builds a MEAN sort over
	 * mVariable, using the graph's first dependent variable as the statistic, or mVariable when
	 * there is none.
	 */
	private SortSpecification sortByStatistic(CategoricalDomainSpecification domainSpecify){
		StatisticSortSpecification statSort = null;
		StatisticSortSpecification[] arrStats = (StatisticSortSpecification[])domainSpecify.findDescendantsOfType(StatisticSortSpecification.class);
		if (arrStats.length == 0){
			statSort = new StatisticSortSpecification();
			statSort.setMethod(SummaryType.MEAN);
			
			if (mVariable != null)
				statSort.setSourceVariable(mVariable);
	
			VariableSpecification varSpec = VariableUtil.findFirstDependentVar(getGraphSpec());
			if (varSpec != null){
				statSort.setStatisticVariable(varSpec);
			}
			else if (mVariable != null){
				statSort.setStatisticVariable(mVariable);
			}
		}	
		else{
			statSort = arrStats[0];
		}
		
		return statSort;		
	}
	
	private SortSpecification sortByValue(){
		SimpleSortSpecification simpleSort = new SimpleSortSpecification();
		simpleSort.setSortMethod(SortMethodType.NATURAL);	
		
		return simpleSort;	
	}
	
	/**
	 * Cached sort codes in the same numbering updateSorting reads, refreshed from mDomainVar's
	 * domain.
	 */
	private int mSortByInt = 0;
	private int mSortDirectInt = 0;
	static final String kSortBy = "sortby";
	static final String kSortDirect = "direction";
	private void refreshSortInfo(){
		mSortByInt = 0;
		mSortDirectInt = 0;

		DomainSpecification domainSpec = TrinityUtil.getDomainSpec(mDomainVar);
		if (domainSpec != null){
			mSortByInt = getSortBy(domainSpec);
			mSortDirectInt = getSortDirection(domainSpec);
		}
	}
	
	/**
	 * 1 only when the sort child says descending is TRUE; null or FALSE give 0.
	 */
	private int getSortDirection(DomainSpecification domainSpec){
		int nDescending = 0;
		
		if (domainSpec instanceof CategoricalDomainSpecification){
			SortSpecification sortSpec = ((CategoricalDomainSpecification)domainSpec).getSortChild();
			if (sortSpec != null){
				Boolean descending = sortSpec.getDescending();
				nDescending = (descending != null && descending ? 1 : 0);
			}
		}	
		
		return nDescending;
	}
	
	/**
	 * Inverse of the codes in updateSorting: by-label gives 1, natural gives 3, statistic gives 2,
	 * and everything else, custom included, gives 0.
	 */
	private int getSortBy(DomainSpecification domainSpec){
		int sortByInt = 0;
		
		if (domainSpec instanceof CategoricalDomainSpecification){
			SortSpecification sortSpec = ((CategoricalDomainSpecification)domainSpec).getSortChild();
			if (sortSpec != null){				
				SortMethodType sortMethod = null;
				
				if (sortSpec instanceof SimpleSortSpecification){
					sortMethod = ((SimpleSortSpecification)sortSpec).getSortMethod();
					if (sortMethod == SortMethodType.NATURAL_USING_LABEL){
						sortByInt = 1;
					}
					else if (sortMethod == SortMethodType.NATURAL){
						sortByInt = 3;
					}
				}
				else if (sortSpec instanceof StatisticSortSpecification){
					sortByInt = 2;
				}
			}
		}
		
		return sortByInt;
	}
	
	public int getSortByInt(){
		return mSortByInt;
	}
	
	public int getSortDirectionInt(){
		return mSortDirectInt;
	}

	/**
	 * With addSort true and no moves yet, the variable owning the domain (or mDomainVar) gets a
	 * move for its aggregation's collapsed category name, with first set to false. With addSort
	 * false, only the first existing move is removed.
	 */
	private void updateMove(CategoricalDomainSpecification domainSpecify, boolean addSort){
		SortSpecification sortSpec = domainSpecify.getSortChild();		
		
		if(sortSpec.getDomainSortMoves().size() == 0 && addSort){
			VisualizationSpecification visSpec = this.getVisSpec(mInfo);
			VariableSpecification var = VariableUtil.findVariableByDomain(visSpec, domainSpecify);
			if(var == null && mDomainVar != null)
				var = mDomainVar;
			if(var != null){
				AggregationSpecification aggSpec = var.getAggregationChild();
				if(aggSpec != null){
					String strMove = aggSpec.getNewCategoryName();
					if (strMove != null){
						SortMoveSpecification moveSpec = new SortMoveSpecification();
						moveSpec.setFirst(Boolean.FALSE);
						moveSpec.setCategory(strMove);
						//add the move
						sortSpec.addDomainSortMove(moveSpec);
					}					
				}				
			}
		}
		else if (sortSpec.getDomainSortMoves().size() > 0 && !addSort){
			//remove the move
			sortSpec.remove((SortMoveSpecification)sortSpec.getDomainSortMoves().get(0));
		}
	}
	
	/**
	 * Adds each variable referenced anywhere under the graph's faceting spec.
	 */
	private void addPanelVariables(Vector vecVar){ 
		GraphSpecification gSpec = getGraphSpec();
		FacetingSpecification facetSpec = gSpec.getFacetingChild();
		
		if(facetSpec != null){
			VariableReferenceSpecification[] arrRef = (VariableReferenceSpecification[])facetSpec.findDescendantsOfType(VariableReferenceSpecification.class);
			for(int i = 0; i < arrRef.length; i++){
				vecVar.add(arrRef[i].getReference()); 
			}			
		}
	}
	
	/**
	 * Categories listed by mVariable's own domain, or null when it has no domain.
	 */
	private Vector getExcludeTicks(){
		Vector theTicks = null;
		DomainSpecification domainSpecify = mVariable.getDomain();
		if (domainSpecify != null){
			theTicks = AxisUtil.getListCats(domainSpecify, false);
		}
		
		return theTicks;
	}
	
	/**
	 * An x axis adds the z axis variable and a z axis adds the x one. Axes not under a dimension
	 * add both, and other roles add nothing.
	 */
	private void addOtherAxisVariables(AxisSpecification axisSpec){
		Specification parentSpec = axisSpec.getParent();
		
		if (parentSpec != null){
			if (parentSpec instanceof DimensionSpecification){
				String strRole = TrinityUtil.getRoleByDimension((DimensionSpecification)parentSpec);
				
				if (strRole != null && strRole.length() > 0){
					if (strRole.equals("x")){
						assignAxisVariable("z");
					}
					else if (strRole.equals("z")){
						assignAxisVariable("x");
					}
				}
			}
			else{
				assignAxisVariable("x");
				assignAxisVariable("z");
			}
		}
	}
	

	/**
	 * The first target with an element or aesthetic decides; for an aesthetic, its parent is taken
	 * as the element. Returns null when no target qualifies.
	 */
	private ElementSpecification getElementByLegend(LegendSpecification legend){
		ElementSpecification element = null;
			
		LegendTargetSpecification[] arrLegendTargets = legend.getLegendTargetSpecifications();
		for(int i = 0; i < arrLegendTargets.length; i++){
			LegendTargetSpecification target = arrLegendTargets[ i];
			
			AbstractSpecification spec = target.getElement();
			if (spec == null){
				spec = target.getAesthetic();
			}
			
			if (spec == null)
				continue;
			
			if (spec instanceof ElementSpecification){
				element = (ElementSpecification)spec;
			}
			else if (spec instanceof AestheticSpecification){
				element = (ElementSpecification)spec.getParent();
			}
			
			break;
		}	
		
		return element;
	}
	/**
	 * Axis under a dimension: each element's categorical variable for the axis role is added. Axis
	 * under a facet level: the panel variables for that level's role are added, last to first.
	 */
	private void addVariables(AxisSpecification axisSpec, Vector vecVar){
		if (axisSpec == null)
			return;
		
		GraphSpecification gSpec = (GraphSpecification)axisSpec.
			findAncestorOfType(GraphSpecification.class);
		
		String strRole = AxisUtil.getAxisRole(axisSpec);
		Specification parent = axisSpec.getParent();
		ElementSpecification element = null; 
		VariableSpecification varElement = null;
		
		ElementSpecification[] arrElement = null;
		boolean isClustered = TrinityUtil.isClusteredByRole(gSpec, strRole);
		
		if (parent != null && parent instanceof DimensionSpecification){
			arrElement = gSpec.getElementSpecifications();
			for (int i = 0; i < arrElement.length; i ++){
				element = (ElementSpecification)arrElement[i];
				
				varElement = VariableUtil.getVariableByRole(element, strRole, isClustered);						
				
				if (varElement != null && varElement.getCategorical()){
					vecVar.add(varElement);
				}
			}
		}
		else{
			if (parent instanceof FacetLevelSpecification){
				Integer level = ((FacetLevelSpecification)parent).getLevel();
				FacetingSpecification facetSpec = gSpec.getFacetingChild();
				String role = AxisUtil.roleForFacetLevel(facetSpec, level);
				VisSpecificationList list = VariableUtil.getPanelVariablesByRole( TrinityUtil.getFirstElementSpec(facetSpec), role); //to fetch list variables from panelVariables
				for (int i = list.getLength() - 1; i >= 0; i --){
					vecVar.add(list.item(i));
				}
			}	
		}
	}


	/**
	 * Checks only the element's first statistic or the labeling's summary child, and returns it
	 * only when its method equals the requested type.
	 */
	private SummaryStatisticSpecification findSummaryStatisticSpec(AbstractSpecification spec, SummaryType type){
		SummaryStatisticSpecification result = null;
		StatisticSpecification stat = null;
		if (spec instanceof ElementSpecification){
			stat = ((ElementSpecification)spec).getStatistics().length > 0 ? ((ElementSpecification)spec).getStatistics()[0]: null;
		}
		if(spec instanceof LabelingSpecification){
			stat = ((LabelingSpecification)spec).getSummaryChild();
		}
		if(stat instanceof SummaryStatisticSpecification){
			if(((SummaryStatisticSpecification)stat).getMethod() == type)
				result = ((SummaryStatisticSpecification)stat);
		}
		
		return result;
	}
	
	private GraphSpecification getGraphSpec(){
		if (mGraph == null){
			mGraph = TrinityUtil.getSelectedGraphSpec(mInfo);
		}
		
		return mGraph;
	}
	
	/**
	 * True unless some candidate variable still has an aggregation anywhere below it.
	 */
	private boolean canRemoveSum(){
		boolean remove = true;
		if(mVariableList != null){
			int len = mVariableList.size();
			VariableSpecification varGrouping = null;
			AggregationSpecification aggSpec[] = null;
			for(int i = 0; i < len; i++){
				varGrouping = (VariableSpecification)mVariableList.elementAt(i);
				aggSpec = (AggregationSpecification[])(varGrouping.findDescendantsOfType(AggregationSpecification.class));
				if (aggSpec.length > 0){
					remove = false;
					break;
				}				
			}
		}
		
		return remove;
	}
	
	/**
	 * First axis in the whole visualization that is categorical, not derived, and shown by some
	 * element with exactly this variable for the axis role.
	 */
	private AxisSpecification findAxisByVariable(VariableSpecification var){
		AxisSpecification axisSpec = null;
		
		VisualizationSpecification topSpec = var.getTop();
		AxisSpecification[] specAxis = (AxisSpecification[])(topSpec.findDescendantsOfType(AxisSpecification.class));
		for(int i = 0; i < specAxis.length; i++){
			AxisSpecification spec = specAxis[i];
			if(TrinityUtil.isCategoricalAxis(spec) && !TemplateSaveHelper.isDerivedAxis(spec)){				
				VariableSpecification varTemp = getVariableForAxis(spec, var);				
				if(varTemp != null){
					axisSpec = spec;
					break;
				}				
			}			
		}
		
		return axisSpec;
	}
	
	private VariableSpecification getVariableForAxis(AxisSpecification axisSpec, VariableSpecification varSpec){
		VariableSpecification varElement = null;
		GraphSpecification gSpec = (GraphSpecification)axisSpec.
			findAncestorOfType(GraphSpecification.class);
		
		ElementSpecification[] arrElements = gSpec.getElementSpecifications();
		String strRole = AxisUtil.getAxisRole(axisSpec);
		for (int j = 0; j < arrElements.length; j++){
			ElementSpecification element = (ElementSpecification)arrElements[ j];
			
			// Identity comparison: only the same variable object matches, not an equal copy.
			if (null != element && null != strRole)
			{ 
				varElement = VariableUtil.getVariableByRole(element, strRole, true);
				if(varElement == varSpec)
					return varElement;
			}				
		}
		
		return null;
	}
	
	private boolean getCollapseEnableStaus(GraphSpecification graphSpecify){
		return !TrinityUtil.hasErrorBarChart(graphSpecify);
	}
}
