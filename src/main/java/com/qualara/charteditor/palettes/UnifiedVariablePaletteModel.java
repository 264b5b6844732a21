/*
 * Builds an editable list of layer models, one or more per element of the graph that holds the
 * selected chart element, and writes the edits back into the visualization specification. loadData
 * is the entry point: it resets state through initialize, picks the active element (set by
 * fillAttributeHolder, or else the first element in the spec), finds that element's graph and
 * scans the variables for external ones and aggregation. It then creates one ElementLayerModel per
 * element, splitting blended-overlay elements into several models. The palette view reads, adds
 * and selects layers through the public methods. apply then deletes graph elements that no model
 * references, saves or creates each element, rewrites blended-overlay expressions and legend
 * order, and adjusts dimensions and coordinates, all using the state loadData left in the fields.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.uimodel.ElementLayerModel;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ElementConverter;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableObjectVector;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Variable Model for supporting complicated charts, such as blended overlay, aggregate table, etc.
 */
public class UnifiedVariablePaletteModel extends PaletteModel {
	/**
	 * Supplies the visualization specification through getVisSpec, plus the event scheduler and
	 * chart-dirty flag used after a layer is selected.
	 */
	private EditorInfo mEditorInfo;
	
	/**
	 * Element the editor is focused on. fillAttributeHolder, setActiveElement or loadData's
	 * first-element fallback sets it; it survives a reload only while it is still in the current
	 * spec.
	 */
	private ElementSpecification mActiveElement;
	
	/**
	 * Layer models in display order; each model's index matches its position here, since loadData
	 * numbers them in order and addNewElementLayerModel gives size() to a new one.
	 */
	private Vector<ElementLayerModel> mElementLayerModels = new Vector<ElementLayerModel> ();
	
	/**
	 * Set only as a side effect of getAllExternalVars, so it reflects the last spec scanned there.
	 */
	private boolean mIsAggregatedChart;
	
	/**
	 * True when the active element's id contains "controlchart"; apply passes it to overlay
	 * modification and style tuning.
	 */
	private boolean mIsControlChart;

	/**
	 * VariableObjects for the spec's external variables, shared by every layer model built in
	 * loadData.
	 */
	private ArrayList mAllExternalVars;
	
	private GraphSpecification mGraphSpec;
	
	/**
	 * Whether the graph was an overlay chart at load time; apply strips blended-overlay variables
	 * when it was but is no longer saved as one.
	 */
	private boolean mHadBlendedOverlayChart = false;
	
	/**
	 * Element 0 is matched against 1-based positions among blended sub-layers in
	 * getAssociatedBlendedElementLayerModel.
	 */
	private int[] mSelectedAesIndex = null; //record the selection aesthethis info on the active Element.
	
	public UnifiedVariablePaletteModel(EditorInfo editorInfo) {
		super();
		mEditorInfo = editorInfo;
	}
	
	/**
	 * Clears per-load state before loadData rebuilds it; the active element is kept unless
	 * checkActiveElement reports it gone.
	 */
	void initialize() {
		mElementLayerModels.clear();
		this.mGraphSpec = null;
		// In most of case, mActiveElement should be still within the new VisSpec
		// in case it was removed in the VisSpec on MVC, make it nulled.
		if (checkActiveElement(getVisSpec(mEditorInfo)))
			mActiveElement = null;
	}

	/**
	 * Returns true (meaning "clear it") when there is no active element or when no
	 * ElementSpecification descendant of the spec is that same object; the check is by identity,
	 * not equality.
	 */
	private boolean checkActiveElement(VisualizationSpecification visSpec) {
		boolean isWithin = false;
		ElementSpecification[] elementSpecs = 
			(ElementSpecification[])visSpec.findDescendantsOfType(ElementSpecification.class);
		if (mActiveElement != null)
			for (ElementSpecification aSpec: elementSpecs)
				if (aSpec == mActiveElement) {
					isWithin = true;
					break;
				}
		
		return !isWithin;
	}
	
	@Override
	public void release() {
		super.release();
		mElementLayerModels.clear();
		mGraphSpec = null;
	}

	public EditorInfo getEditorInfo() {
		return mEditorInfo;
	}
	
	public GraphSpecification getGraphSpec() {
		return mGraphSpec;
	}

	@Override
	void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification dataSpec) {
		// Non-element specs leave the previous active element and aesthetic index unchanged.
		if (dataSpec != null && dataSpec instanceof ElementSpecification) {
			mActiveElement = (ElementSpecification) dataSpec;
			//below will record the intended selection aesthethis info on the active Element.
			mSelectedAesIndex = (int[]) selectedItem.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY); 
		}
	}

	@Override
	void loadData() {
		// Must run first so that stale models and the old graph are dropped and a removed active
		// element becomes null before the fallback below.
		initialize();
		
		VisualizationSpecification toVisSpec = getVisSpec(mEditorInfo);
		if (mActiveElement == null) { // No active element selection indicates on page load, no chart pre-exists.
			// Falls back to the first element in the spec; the default aesthetic index 1 then
			// selects the first blended sub-layer, if there is one.
			mActiveElement = (ElementSpecification) TrinityUtil.findFirstDescendantOfType(toVisSpec, ElementSpecification.class);
			mSelectedAesIndex = new int[1];
			mSelectedAesIndex[0] = 1; //give default selection 1 for such case.
		}
		// All layer models and everything apply does are confined to this graph.
		mGraphSpec = (GraphSpecification) mActiveElement.findAncestorOfType(GraphSpecification.class);
		// Also sets mIsAggregatedChart, which the layer models built below receive, so this call
		// has to come before the loop.
		mAllExternalVars = getAllExternalVars(toVisSpec);// to judge blended overlay, whether background chart exists, incl. aggregate chart;
		mHadBlendedOverlayChart = TrinityUtil.isOverlayChart(mGraphSpec);
		mIsControlChart = isControlChart(mActiveElement);
		
        // modelIndex counts models, not elements. For elements [A, blended B with three
        // sub-vectors, C], A gets 0, B gets 1 to 3 and C gets 4; a hidden point gets no model and
        // no index.
        ElementSpecification[] elementSpecs = mGraphSpec.getElementSpecifications();
        int modelIndex = 0;
        for (int i = 0; i < elementSpecs.length; i++) {
        	if (ElementUtil.isDVLHiddenPoint(elementSpecs[i])) {
        		//keep it as this is a invisible element to facility the Index Label or label creation, may not be generic.
            } else if (TrinityUtil.isBlendedOverlay(elementSpecs[i])) {
            	// for data element of interval range, the expression should take it as whole y(x) axis.
            	ExpressionVariableSpecification yExp = null;
            	ExpressionVariableSpecification xExp = null;
        		// Only expression variables on the y and x axes are passed on; a plain axis
        		// variable leaves the matching argument null.
        		VariableSpecification rangeYVar = VariableUtil.getAxisVariableElement(elementSpecs[i], "y", false);
        		if (rangeYVar instanceof ExpressionVariableSpecification)
        			yExp = (ExpressionVariableSpecification) rangeYVar;
        		VariableSpecification rangeXVar = VariableUtil.getAxisVariableElement(elementSpecs[i], "x", false);
        		if (rangeXVar instanceof ExpressionVariableSpecification)
        			xExp = (ExpressionVariableSpecification) rangeXVar;
        			
            	Vector subVec = VariableUtil.createVectorOnExpression(yExp, xExp);
            	// An interval range element keeps the whole vector in one model and is not marked
            	// as blended.
            	if (TrinityUtil.isIntervalRangeElement(elementSpecs[i])) {
                	// for data element of interval range, expand in-place on XY axis
                	ElementLayerModel layerModel = new ElementLayerModel(elementSpecs[i], modelIndex, subVec,
                			mAllExternalVars, mIsAggregatedChart);
                	mElementLayerModels.add(layerModel);
                	layerModel.setGraphSpec(mGraphSpec);
                	modelIndex++;
            	} else {
            		//for all other charts, expand in subVectors at the same y axis/row
            		for (int j = 0; j < subVec.size(); j++) {
            			ElementLayerModel layerModel = new ElementLayerModel(elementSpecs[i], modelIndex,
                    			(VariableObjectVector) subVec.get(j), mAllExternalVars, mIsAggregatedChart);
                    	mElementLayerModels.add(layerModel);
                    	layerModel.setGraphSpec(mGraphSpec);
                    	layerModel.setInBlendedOverlay(true);
                    	modelIndex++;
            		}
            	}
        	} else {
            	// Ordinary element: exactly one model with no overlay vector.
            	ElementLayerModel layerModel = new ElementLayerModel(elementSpecs[i], modelIndex, mAllExternalVars, mIsAggregatedChart);
            	mElementLayerModels.add(layerModel);
            	layerModel.setGraphSpec(mGraphSpec);
            	modelIndex++;
            }
		}
        
	}
	
	
	/**
	 * Substring match on the element id; a null id gives false.
	 */
	private boolean isControlChart(ElementSpecification element) {
		boolean isControlChart = false;
		String id = element.getId();
		if (id!= null && id.indexOf("controlchart") > -1)
			isControlChart = true;
		return isControlChart;
	}

	/**
	 * Returns the external variables and, as a second result, sets mIsAggregatedChart when any
	 * variable's first extension has a "statistic" entry; later extensions are not inspected.
	 */
	public ArrayList getAllExternalVars(VisualizationSpecification rootSpec) {
		ArrayList externalVars = new ArrayList();
		VariableObject variableObj = null;
		VariableSpecification[] variableSpecs = rootSpec.getVariableSpecifications();
		boolean isAggregatedChart = false;
		for (int i = 0; i < variableSpecs.length; i++) {
			VariableSpecification varSpec = variableSpecs[i];
			ExtensionSpecification[] eSpecs = varSpec.getExtensionSpecifications();
			if (eSpecs.length > 0 && eSpecs[0].get("statistic") !=null)
				isAggregatedChart = true;
			
			if (VariableUtil.isExternalVariable(varSpec)) {
				variableObj = VariableUtil.createVariableObject(varSpec);
				externalVars.add(variableObj);
			}
		}
		
		this.mIsAggregatedChart = isAggregatedChart;
		return externalVars;
	}
	
	public Vector getElementLayerModels() {
		return mElementLayerModels;
	}

	/**
	 * Clones the model behind the given panel and appends it with the next free index; it is
	 * marked dirty so that apply saves it as a new element.
	 */
	public ElementLayerModel addNewElementLayerModel(UnifiedVariablePaletteView.LayerPanel layerPane) {
		ElementLayerModel idleModel = layerPane.getElementLayerModel();
		ElementLayerModel newModel = (ElementLayerModel) idleModel.clone();
		newModel.modifyElementTypeAsNeeded(idleModel);
		newModel.setElementIndex(mElementLayerModels.size());
		newModel.setDirty(true, true);
		mElementLayerModels.add(newModel);
		return newModel;
	}
	
	/**
	 * Layer 0 is the master: when it needs copying for aggregation, every later layer takes its
	 * structural roles, then the flag is cleared so that a repeated call copies nothing until the
	 * flag is set again.
	 */
	public void copyStructuralRolesToFollowingLayers() {
		ElementLayerModel firstElementModel = null;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			if (i == 0) {
				firstElementModel = mElementLayerModels.get(i);
			} else {
				if (firstElementModel.needToCopyForAggregated())
					mElementLayerModels.get(i).copyStructuralRoles(firstElementModel);
			}
		}
		firstElementModel.setNeedToCopyForAggregated(false); // because the first aggregated model is always the master model.
	}

	/**
	 * Only layer 0 is consulted; an empty list gives false.
	 */
	public boolean hasCategoricalVariable() { //Should be always consistent with current chart to edit after each 'save'
		boolean hasCategoricalVar = false;
		if (mElementLayerModels.size() > 0) {
			ElementLayerModel layer0 = mElementLayerModels.get(0);
			hasCategoricalVar = layer0.hasCategoricalVariable();
		}
		return hasCategoricalVar;
	}

	/**
	 * Whether this model is associated with active VE item object.
	 */
	public boolean isActiveLayerModel(ElementLayerModel layerModel) {
		// Matches the model's data element to the active element by identity.
		boolean isActive = false;
		isActive = (layerModel.getDataElement() == mActiveElement);
		// Blended sub-layers all share one element, so the match is narrowed to the single
		// sub-layer picked by the recorded aesthetic index; for example, index [2] keeps only the
		// second blended model of that element type.
		if (isActive && layerModel.isInBlendedOverlay()) {
			if(mSelectedAesIndex!=null && mSelectedAesIndex.length>0) { //Selection in initial or user has done a legend selection before calling the Var.
				ElementLayerModel aModel = getAssociatedBlendedElementLayerModel(mActiveElement, mSelectedAesIndex);
				isActive = (layerModel == aModel);
			} else {//User has not did anything before calling the Var launch
				isActive = true; //To enable the 1st item stuff could be edited.
			}
		}
		return isActive;
	}
	
	/**
	 * Select the corresponding Element for indicated overlay Element Model.
	 */
	public void selectTheLayerElement(ElementLayerModel layerModel, int subIndex) {
        try {
        	// Uses the element the model saves to; nothing is selected when there is none or when
        	// it lies under a different top spec than the graph.
        	ElementSpecification element = layerModel.getToDataElement();
			if (element == null || element.getTop() != mGraphSpec.getTop())
				return;
			String[] aesIndex = null;
			// For a blended layer the new item also names the legend tick of this sub-layer, so
			// one series is selected rather than the whole element.
			if (layerModel.isInBlendedOverlay())
				aesIndex = getBlendedOverlayAesthetic(mEditorInfo, layerModel, subIndex);
			VESelectedItem item = AgentWorker.buildNewVEItem(mEditorInfo, element, "", aesIndex, null, null);
			if (item != null){
		        AgentWorker.selectVeItem(mEditorInfo, item, false);
		        // Marks the chart dirty because the selection may have changed, and queues the
		        // scheduler event with invokeLater so that it runs on the event thread after the
		        // current handling has finished.
		        mEditorInfo.setChartDirt(true);//for there may be selection change
		        if (mEditorInfo.getEventScheduler() != null)
		        	SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Here this refers to the Runnable, which becomes the event source.
							mEditorInfo.getEventScheduler().actionPerformed(new MenuItemEvent(this, 0));
						}
					});
			}
        } catch (Exception e) {
			// Failures are only traced; the selection stays as it was.
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}
	
	/**
	 * Finds the position of the model whose element index equals subIndex among the blended models
	 * of the same type, and returns the legend tick at that position. For example, blended models
	 * with indexes 3, 4 and 5 and subIndex 4 give position 1 and labels.get(1); with no match,
	 * position 0 is used. Returns null when the element has no subgroup aesthetic variable or no
	 * legend target.
	 */
	private String[] getBlendedOverlayAesthetic(EditorInfo ei, ElementLayerModel layerModel, int subIndex) {
		String[] aesIndex = null;
		VariableSpecification gvs = VariableUtil.getFirstSubgroupAestheticVariableSpec(layerModel.getDataElement());
		if (gvs != null) {
			LegendTargetSpecification lts = TrinityUtil.findLegendTargetByVariable(gvs);
			if (lts != null) {
				aesIndex = new String[1];
				Vector labels = TrinityUtil.getAllTicks(lts, ei);
				Vector associatedLayerModels = getBlendedOverlayLayerModels(layerModel);
				int tickIndex = 0;
				for (int i = 0; i < associatedLayerModels.size(); i++) {
					ElementLayerModel aModel = (ElementLayerModel) associatedLayerModels.get(i);
					if (aModel.getElementIndex() == subIndex) {
						tickIndex = i;
						break;
					}
				}
				aesIndex[0] = (String) labels.get(tickIndex);
			}
		}
		return aesIndex;
	}
	
	/**
	 * Takes the first model on the element as reference, gathers the blended models of its type
	 * and returns the one at the 1-based position aesIndex[0]; for example, 1 gives the first one.
	 * A position past the end gives null.
	 */
	private ElementLayerModel getAssociatedBlendedElementLayerModel(ElementSpecification element, int[] aesIndex) {
		ElementLayerModel associatedModel = null;
		ElementLayerModel refModel = null;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel aModel = mElementLayerModels.get(i);
			if (aModel.getDataElement() == element) {
				refModel = aModel;
				break;
			}
		}
		Vector associatedLayerModels = getBlendedOverlayLayerModels(refModel);
		
		for (int i = 0; i < associatedLayerModels.size(); i++) {
			int aIndex = i + 1; // aIndex is started from 1.
			if (aIndex == aesIndex[0]) {
				associatedModel = (ElementLayerModel) associatedLayerModels.get(i);
				break;
			}
		}
		return associatedModel;
	}
	
	/**
	 * modelIndex is a position in mElementLayerModels; the active element becomes that model's
	 * target element.
	 */
	public void setActiveElement(int modelIndex) {
		mActiveElement = mElementLayerModels.get(modelIndex).getToDataElement();
	}

	public boolean isAggregatedChart(){
		return mIsAggregatedChart;
	}
	
	public int getElementCount() {
		return mElementLayerModels.size();
	}

	public boolean wasBlendedOverlayChart() {
		return mHadBlendedOverlayChart;
	}
	
	/**
	 * Overlay means not aggregated and more than one layer, so an aggregated chart with three
	 * layers is not saved as an overlay.
	 */
	public boolean isOverlayToSave() {
		return !mIsAggregatedChart && mElementLayerModels.size() > 1;
	}
	
	/**
	 * True as soon as any layer's target element type is 9.
	 */
	public boolean hasMatrixToSave() {
		boolean hasMatrix = false;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			if (model.getToElementType() == 9) {
				hasMatrix = true;
				break;
			}
		}
		return hasMatrix;
	}

	/**
	 * If SavedInBlending, should ignore the saving actions to let it retain;
	 * If a Blended Overlay chart, still need to handle some other cleanup work for the 
	 * specificity of the still retained Aesthetic etc. stuff.
	 */
	public void apply() {
		// Both flags are computed before anything changes; needCreateOverlayLegend also assigns
		// every layer's element name, which the overlay modification below relies on.
		boolean isOverlayToSave = isOverlayToSave();
		boolean needOverlayLegend = needCreateOverlayLegend(isOverlayToSave);
		deleteElementsAsNeeded(); //should always be the first, to let current elements out of concern.
		
		// Structural roles are copied from layer 0 only for aggregated charts that are neither
		// dual-y-axis nor interval range.
		if (isAggregatedChart() && !TrinityUtil.isDualAxis(mGraphSpec, "y") && !TrinityUtil.isIntervalRangeChart(mGraphSpec))
			copyStructuralRolesToFollowingLayers();
		boolean hasChange = false;
		ElementLayerModel firstLayerModel = null;
		boolean hasInterval = false;
        for (int i = 0; i < mElementLayerModels.size(); i++) {
        	ElementLayerModel layerModel = mElementLayerModels.get(i);
        	ElementSpecification element = layerModel.getDataElement();
    		if (i == 0)
    			firstLayerModel = layerModel;
    		
        	// When saving as an overlay, every layer is written, whether dirty or not.
        	if(layerModel.isDirty() || isOverlayToSave) {
	    		//Save the data element firstly
	    		if (isDataElementExistInChart(element)) {
	    			// The first blended sub-layer reached writes the expressions for all blended
	    			// models of its type and marks them saved, so its siblings skip this step.
	    			if(layerModel.isInBlendedOverlay() && isOverlayToSave) {
	    				if (!layerModel.isSavedInBlending()) {
	    					
	    					saveExistingBlendedOverlay(layerModel);//receive partial edits, keep aesthetics, save expressions
	    				}
	    			} else {
	    				// Only regular saves set hasChange, which controls the cell style reset
	    				// after the loop.
	    				hasChange = layerModel.saveExistingDataElement(isOverlayToSave);//receive regular edits
	    			}
	    		} else {
	    			// Models already written through blending do not create a new element.
	    			if (!layerModel.isSavedInBlending()) {
		    			ElementSpecification newElement = layerModel.saveNewDataElement(firstLayerModel, isOverlayToSave);
		    			if(newElement != null) {
		    				mGraphSpec.addElement(newElement);
		    			}
		    		}
	    		}
	    		
	    		if (isOverlayToSave)
	    			layerModel.modifyOverlayElement(mIsControlChart, needOverlayLegend);
	    		
	    		// A saved layer with target type 8 sets hasInterval, which selects transparent
	    		// graph colors below.
	    		if (layerModel.getToElementType() == 8)
	    			hasInterval = true;
	    		//If elements were just removed from the model, the style still should be reset as expected.
	    		if (layerModel.isDirty() || isOverlayToSave)
	    			layerModel.tuningElementStyle(isOverlayToSave, mIsControlChart);
        	}
		}

        // With hasInterval, the cell and graph colors become transparent; otherwise the cell gets
        // a light grey fill with a black secondary color.
        if (hasChange) {
        	if (hasInterval) {
        		getGraphSpec().getCellStyle().setColor(ColorDecoder.getColor("transparent"));
        		getGraphSpec().getCellStyle().setSecondaryColor(ColorDecoder.getColor("transparent"));
        		getGraphSpec().getStyle().setColor(ColorDecoder.getColor("transparent"));
        	} else {
        		getGraphSpec().getCellStyle().setColor(ColorDecoder.getColor("#F0F0F0"));
        		getGraphSpec().getCellStyle().setSecondaryColor(Color.black);
        	}
        	//When dimension changed, all INNER_LEFT INNER_BOTTOM positions should be removed.
			TrinityUtil.removeAllManualLabelingLocationAsNeeded(mEditorInfo, mGraphSpec.getTop());
        }
		
		// The chart was an overlay at load time but is not saved as one now, so its blended
		// expression and constant variables are removed.
		if (mHadBlendedOverlayChart && !isOverlayToSave) {
			removeBlendedOverlayStuff();
		}
		
		//for blended overlay conversion, the following works should be done after removing blended overlay stuff
		if (!isOverlayToSave)
			baseConversionFromOverlay(mElementLayerModels.get(0), hasInterval, mHadBlendedOverlayChart);
		else
			reorderOverlayLegendTargets();
		
		// Runs after all layers are saved, so axis roles are read from the final models; the
		// legend frame is deleted afterwards if nothing is left in it.
		accommondateCoordinates(isOverlayToSave); //to add or replace y dimension when resides to chart 
		TrinityUtil.deleteLegendFrameWhenEmpty(mEditorInfo.getVisualizationSpecification());
	}

	/**
	 * Ensure the axis coordinate system at each dimension or removing operations
	 */
	private void accommondateCoordinates(boolean isOverlayToSave) {
		// Adds the y dimension when some layer has a y role but the dimension is missing or has no
		// axes. It drops the y domain and first axis when there is a single dot plot layer, or
		// when no layer has a y role and no layer is of histogram kind.
		DimensionSpecification yDimension = TrinityUtil.getDimensionSpecByRole(mGraphSpec, "y");
		DimensionSpecification zDimension = TrinityUtil.getDimensionSpecByRole(mGraphSpec, "z");
		boolean hasYRole = haveAxisRoleAssigned("y");
		boolean hasZRole = haveAxisRoleAssigned("z");
		//Following for overcoming the 'hole' of DPL's interval.
		boolean accommondate2DSpecs = hasSingleDotPlotLayer() || !(hasYRole || haveHistogramKindLayer());
		if ((yDimension == null || yDimension.getAxisSpecifications().length == 0) && hasYRole) {
			TrinityUtil.addOrReplaceDimension(mGraphSpec, "y");
		} else if(yDimension != null && yDimension.getAxisSpecifications().length > 0 && accommondate2DSpecs) {
			// No y role left (or a single dot plot): drop the y domain and axis.
			yDimension.setDomain((DomainSpecification)null);
			
	        AxisSpecification[] axisSpecs = yDimension.getAxisSpecifications();
	        if (axisSpecs != null && axisSpecs.length > 0)
	        	yDimension.remove(axisSpecs[0]);
		}
        // A z role with no z dimension triggers conversion to true 3D; a z dimension with no z
        // role triggers conversion back to 2D.
        if (zDimension == null && hasZRole) {
        	ElementConverter.convert2DtoTrue3D(mGraphSpec);
        } else if (zDimension != null && !hasZRole) {
        	basicConvert3Dto2D();
        }
        
		// For overlay saves other than control charts and dual-y charts, the axis label is removed
		// on each axis whose layers use different variables.
		if (isOverlayToSave && !mIsControlChart && !TrinityUtil.isDualAxis(mGraphSpec, "y")) {
			removeDimensionLabelAsNeeded("x");
			removeDimensionLabelAsNeeded("y");
			removeDimensionLabelAsNeeded("z");
		}
	}

	private void removeDimensionLabelAsNeeded(String role) {
		if(isBlendedAxis(role)) {
			TrinityUtil.deleteSpecWinthinDimension(mGraphSpec, role, LabelSpecification.class);
		}
	}

	/**
	 * After applying, the legend targets may be different with the order of original appearance
	 */
	private void reorderOverlayLegendTargets() {
		// Collects legend targets in layer order, looking up each element and, failing that, its
		// first subgroup aesthetic. It then empties the legend of the first target found and
		// re-adds the collected targets, so that legend ends up holding only these, in layer
		// order.
		LegendSpecification legendSpec = null;
		VisualizationSpecification top = mGraphSpec.getTop();
		ArrayList oldTargets = new ArrayList();
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			ElementSpecification element = model.getToDataElement();
			LegendTargetSpecification lts = FrameUtil.findLegendTargetFor(top, element);
			
			if (lts == null) {
				AestheticSpecification aesSpec = VariableUtil.getFirstSubgroupAestheticSpec(element);
				lts = FrameUtil.findLegendTargetFor(top, aesSpec);
			}
			if (lts != null) {
				if (legendSpec == null)
					legendSpec = (LegendSpecification) lts.findAncestorOfType(LegendSpecification.class);
				
				oldTargets.add(lts);
			}
		}
		if (legendSpec != null) {
			LegendTargetSpecification[] allTargets = (LegendTargetSpecification[]) legendSpec.findDescendantsOfType(LegendTargetSpecification.class);
			for (int i = 0; i < allTargets.length; i++)
				legendSpec.remove(allTargets[i]);
			
			for (int i = 0; i < oldTargets.size(); i++)
				legendSpec.addLegendTarget((LegendTargetSpecification) oldTargets.get(i));
		}
	}

	/**
	 * Removes every expression variable and every derived variable whose value partly matches
	 * "constant" anywhere under the top spec.
	 */
	private void removeBlendedOverlayStuff() {
		VisualizationSpecification top = mGraphSpec.getTop();
		ExpressionVariableSpecification[] expVars = 
			(ExpressionVariableSpecification[]) top.findDescendantsOfType(ExpressionVariableSpecification.class);
		for (int i = 0; i < expVars.length; i++)
			top.remove(expVars[i]);
		List derivedConsts = VariableUtil.findDerivedVariablesByPartialValue(top, "constant");
		for (int i = 0; i < derivedConsts.size(); i++) {
			DerivedVariableSpecification aSpec = (DerivedVariableSpecification) derivedConsts.get(i);
			top.remove(aSpec);
		}
	}

	/**
	 * Basic operations for regular charts
	 */
	private void baseConversionFromOverlay(ElementLayerModel firstModel, boolean hasInterval, boolean wasOverlayChart) {
		// Acts only when the chart was an overlay. For each dimension in the top spec, an axis
		// without a label gets one from layer 0's variable for that role (skipped when
		// hasInterval), and an existing label is made visible. dotAll is then cleared for every
		// element of the graph in all cases.
		VisualizationSpecification top = mGraphSpec.getTop();
		DimensionSpecification[] xyDims = (DimensionSpecification[]) 
			top.findDescendantsOfType(DimensionSpecification.class);
		for (int i = 0; i < xyDims.length; i++) {
			DimensionSpecification dimension = xyDims[i];
			String role = TrinityUtil.getRoleByDimension(dimension);
			AxisSpecification axis = (AxisSpecification) TrinityUtil.findFirstDescendantOfType(dimension, AxisSpecification.class);
            LabelSpecification labelSpec = (LabelSpecification) TrinityUtil.findFirstDescendantOfType(dimension, LabelSpecification.class);
            if (wasOverlayChart) {
            	if (labelSpec == null && axis != null) {
                	String label = firstModel.getVariableLabelByRole(role);
                	if (label!= null && !hasInterval) {
                		LabelSpecification label2 = AxisUtil.createAxisLabel(top, label);
                		axis.setLabel(label2);
                	}
                } else if (labelSpec != null) {
                	ElementUtil.setVisibility(labelSpec, "", true);
                }
            }
		}
		setDotAllForAllDataElements(mGraphSpec, false);
	}
	
    /**
     * Sets the same dotAll value on every element of the graph.
     */
    public void setDotAllForAllDataElements(GraphSpecification graph, boolean dotAll) {
        ElementSpecification[] elements = graph.getElementSpecifications();
                for (int j = 0; j < elements.length; j++) {
                    elements[j].setDotAll(new Boolean(dotAll));
                }
            }

	/**
	 * Deletes, with their styles, graph elements that no layer model references; apply runs this
	 * first so that later saving sees only the retained elements.
	 */
	private void deleteElementsAsNeeded() {
		ElementSpecification[] children = mGraphSpec.getElementSpecifications();
		for (int i = 0; i < children.length; i++) {
			ElementSpecification element = children[i];
			if (!isDataElementExistInModel(element))
				TrinityUtil.deleteSpecWithStyles(element);
		}
	}
	
	/**
	 * Identity check against the graph's current elements.
	 */
	private boolean isDataElementExistInChart(ElementSpecification element){
		boolean contains = false;
		ElementSpecification[] children = mGraphSpec.getElementSpecifications();
		for (int i = 0; i < children.length; i++) {
			ElementSpecification aElement = children[i];
			if (aElement == element) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	/**
	 * Identity check against each model's data element, not its target element.
	 */
	private boolean isDataElementExistInModel(ElementSpecification element){
		boolean contains = false;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementSpecification aElement = mElementLayerModels.get(i).getDataElement();
			if (aElement == element) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * True when any layer assigns a variable to the role.
	 */
	private boolean haveAxisRoleAssigned(String role) {
		boolean have2D = false;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			if (model.haveAxisRoleAssigned(role)) {
				have2D = true;
				break;
			}
		}
		return have2D;
	}
	
	/**
	 * True only for exactly one layer that is saved as a dot plot.
	 */
	private boolean hasSingleDotPlotLayer() {
		boolean isSingleDotPlot = false;
		if (mElementLayerModels.size() == 1 && mElementLayerModels.get(0).isDotPlotToSave())
			isSingleDotPlot = true;
		return isSingleDotPlot;
	}
	
	public boolean haveHistogramKindLayer() {
		boolean have2D = false;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			if (ElementLayerModel.isHistogramKindElement(model.getToDataElement())) {
				have2D = true;
				break;
			}
		}
		return have2D;
	}

	/**
	 * Determines whether a legend needs to be created for the overlayed chart.
	 * A legend is needed if the overlayed layers do not all have the same element name.
	 * 
	 * @param isOverlayToSave
	 *            Whether the chart is saved as an overlay.
	 * @return True if a legend is needed, false otherwise.
	 */
	private boolean needCreateOverlayLegend(boolean isOverlayToSave) {
		// After setElementName runs on every layer, a legend is needed when any layer's name
		// differs from layer 0's. For example, names [bar, bar, line] give true; a null name on
		// layer 0 gives false.
		boolean needLegend = false;
	    if (!isOverlayToSave)
	    	return needLegend;
	    
	    for (int i = 0; i < mElementLayerModels.size(); i++)
			mElementLayerModels.get(i).setElementName();
	    
		String retentName = null;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			String elementName = model.getElementName();
			if (i == 0) {
				retentName = elementName;
			}
			if (retentName != null && !retentName.equals(elementName)) {
				needLegend = true;
				break;
			}
		}

		return needLegend;
	}

	/**
	 * A 3D chart loses its rectangular coordinate, otherwise the oblique one goes. When such a
	 * coordinate exists and there are exactly three "dimension" specs, the third is deleted with
	 * its styles. The 3D border is removed in every case.
	 */
	private void basicConvert3Dto2D() {
		boolean is3dChart = TrinityUtil.is3DChart(mGraphSpec);
		TrinityUtil.findFirstDescendantOfType(mGraphSpec,DimensionSpecification.class);
		Specification coord = null;
		if (is3dChart) {
			coord = TrinityUtil.findFirstDescendantOfType(mGraphSpec,RectangularCoordinateSpecification.class);
		} else {
			coord = TrinityUtil.findFirstDescendantOfType(mGraphSpec,ObliqueCoordinateSpecification.class);
		}
		if (coord != null) {
			AbstractSpecification parent = (AbstractSpecification) coord.getParent();
			parent.remove(coord);
			//need to remove dimension Z
			VisSpecificationList allDimension = TrinityUtil.getSpecsByName(mGraphSpec, "dimension");
			if(allDimension.getLength() == 3) {
				AbstractSpecification dimAbstSpec = allDimension.item(2);
				if(dimAbstSpec instanceof DimensionSpecification) {
					DimensionSpecification zDim = (DimensionSpecification) dimAbstSpec;
					TrinityUtil.deleteStyles(zDim, true);
				    parent = (AbstractSpecification) zDim.getParent();
				    parent.remove(zDim);
				}
			}
		}
		ElementConverter.remove3DBorder(mGraphSpec);
	}
	
	/**
	 * Compares each layer's variable for the role with layer 0's using equals, and stops at the
	 * first layer without one. For example, [sales, sales, profit] gives true, while [sales, null,
	 * profit] gives false because the scan stops before profit.
	 */
	private boolean isBlendedAxis(String role) {
		boolean isBlendedAxis = false;
		VariableObject prevVar = null;
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel model = mElementLayerModels.get(i);
			VariableObject curVar = model.getAssignedVarObjByAxisRole(role);
			if (curVar == null)
				break;
			if (i == 0) {
				prevVar = curVar;
			} else if (!curVar.equals(prevVar)) {
				isBlendedAxis = true;
				break;
			}
		}
		return isBlendedAxis;
	}
	
	/**
	 * The order matters: first the axis expressions, then the constant derived variables, whose
	 * ids form the aesthetic expression.
	 */
	private void saveExistingBlendedOverlay(ElementLayerModel layerModel) {
		Vector allBlendedOverlays = getBlendedOverlayLayerModels(layerModel);

		saveBlendedOverlayExpressionOnAxisVar(layerModel.getDataElement(), allBlendedOverlays);
		String expression = saveBlendedOverlayOnInternalAggregateVariables(allBlendedOverlays);
		ElementSpecification element = layerModel.getDataElement();
		saveBlendedOverlayExpressionOnAesVar(element, expression);
	}

	/**
	 * Keeps, in list order, the blended models whose target element type equals the given layer's;
	 * the given layer itself is included when it is blended.
	 */
	public Vector getBlendedOverlayLayerModels(ElementLayerModel layer0) {
		int toElementType;
		Vector layerModels = new Vector();
		for (int i = 0; i < mElementLayerModels.size(); i++) {
			ElementLayerModel layerModel = mElementLayerModels.get(i);
			toElementType = layerModel.getToElementType();
			if (layerModel.isInBlendedOverlay() && toElementType == layer0.getToElementType()) {
				layerModels.add(layerModel);
			}
		}
		return layerModels;
	}
	
	/**
	 * Note: here variables in each layer are overlayed as sum direction (summation)
	 * @param element the blended overlay data element
	 * @param allBlendedOverlayLayerModels the layer models blended into the element
	 */
	private void saveBlendedOverlayExpressionOnAxisVar(ElementSpecification element, Vector allBlendedOverlayLayerModels) {
		// Joins the layers' variables with " + ": the variable at position 0 of each overlay
		// vector goes to y and the others to x. For example, vectors [a, b] and [c, d] give y "a +
		// c" and x "b + d".
		VariableSpecification yVar = VariableUtil.getAxisVariableElement(element, "y", false);
		ExpressionVariableSpecification y = yVar instanceof ExpressionVariableSpecification ? (ExpressionVariableSpecification) yVar : null;
    	VariableSpecification xVar = VariableUtil.getAxisVariableElement(element, "x", false);
    	ExpressionVariableSpecification x = xVar instanceof ExpressionVariableSpecification ? (ExpressionVariableSpecification) xVar : null;
    	
		StringBuffer yExpression = new StringBuffer();
		StringBuffer xExpression = new StringBuffer();
    	for (int i = 0; i < allBlendedOverlayLayerModels.size(); i++) {
    		ElementLayerModel aLayerModel = (ElementLayerModel) allBlendedOverlayLayerModels.get(i);
    		VariableObjectVector aOverlayVectors = aLayerModel.getOverlayVariableObjectVector();
    		for (int j = 0; j < aOverlayVectors.size(); j++) {
    			VariableObject aVo = aOverlayVectors.getVariableObjectAt(j);
    			StringBuffer exp = j == 0 ? yExpression : xExpression;
    			exp.append(aVo.getId());
    			if (i <  allBlendedOverlayLayerModels.size() - 1)
    				exp.append(" + ");
    		}
    		// Marks each model as saved, so that apply skips the remaining siblings.
    		aLayerModel.setSavedInBlending(true);
    	}
    	
    	// Only an axis variable that is an expression variable takes the summed expression; a
    	// plain variable is left as it is.
    	if (y != null)
    		y.setExpression(yExpression.toString());
    	if (x != null)
    		x.setExpression(xExpression.toString());
	}
	
	/**
	 * Saves one "constant" derived variable per blended layer, reusing the existing ones.
	 * @param allBlendedOverlayLayerModels 
	 * @return the ids of the derived variables joined with " + ", used for the aesthetic expression.
	 */
	private String saveBlendedOverlayOnInternalAggregateVariables(Vector allBlendedOverlayLayerModels) {
		// Keeps exactly one "constant" derived variable per layer, with the value "constant(<y
		// label> \n <x label>)". For example, three existing variables and two layers: the third
		// is removed, the first two are updated, and the result is "id1 + id2".
		String groupedExpression = "";

		VisualizationSpecification vs = getVisSpec(mEditorInfo);
		DerivedVariableSpecification derVar  = null;
		List constValues = VariableUtil.findDerivedVariablesByPartialValue(vs, "constant");
		
		if (constValues.size() > allBlendedOverlayLayerModels.size()) {// need to check what user have changed, may remove
			// Removes surplus variables from the last one down to the layer count, so the first
			// ones stay matched to layers by position.
			for (int i = constValues.size() - 1; i >= allBlendedOverlayLayerModels.size(); i--) {
				derVar = (DerivedVariableSpecification) constValues.get(i);
				vs.remove(derVar);
				constValues.remove(derVar);
			}
		}
		
		derVar = null;
		for (int i = 0; i < allBlendedOverlayLayerModels.size(); i++) {
			ElementLayerModel aLayerModel = (ElementLayerModel) allBlendedOverlayLayerModels.get(i);
			VariableObject xVo = aLayerModel.getAssignedVarObjByAxisRole("x");
			VariableObject yVo = aLayerModel.getAssignedVarObjByAxisRole("y");
			String constValue = "constant(" +  yVo.getLabel() + " \n " + xVo.getLabel() + ")";
			if (i < constValues.size()) {
				derVar = (DerivedVariableSpecification) constValues.get(i);
				derVar.setValue(constValue);
			} else {
				// A missing variable is cloned from the first existing one, or created fresh when
				// none exists, and then added to the spec.
				if (constValues.size() > 0)
					derVar = (DerivedVariableSpecification) ((DerivedVariableSpecification)constValues.get(0)).clone();
				else
					derVar = VariablePaletteHelper.createDerivedInternalAggregateVariable(vs);
				
				derVar.setValue(constValue);
				vs.addVariable(derVar);
			}
			groupedExpression += derVar.getId();
			if (i < allBlendedOverlayLayerModels.size()-1)
				groupedExpression += " + ";
		}
		
		return groupedExpression;
	}
	
	@SuppressWarnings("unused")
	private boolean isUsedByExpressionVars(VisualizationSpecification vs, DerivedVariableSpecification derVar) {
		boolean isUsed = false;
		String val = null;
		VariableSpecification[] vss = vs.getVariableSpecifications();
		for (VariableSpecification vSpec: vss) {
			if (vSpec instanceof ExpressionVariableSpecification) {
				val = ((ExpressionVariableSpecification)vSpec).getExpression();
				
				StringTokenizer st = new StringTokenizer(val, "+");
				String key = null;
				while (st.hasMoreTokens()) {
					key = st.nextToken();
					key = new StringTokenizer(key, "/").nextToken().trim();
					if (key.equals(derVar.getId())) {
						isUsed = true;
					}
				}
			}
		}
		return isUsed;
	}

	/**
	 * When the element has no subgroup aesthetic, a color aesthetic is added using the
	 * "styleCycleDefault" cycle. If that cycle is not registered, a new cycle is built from a
	 * clone of the first cycle in "styleCycleRepository" and registered as the default.
	 */
	private void saveBlendedOverlayExpressionOnAesVar(ElementSpecification element, String expression) {
		AestheticSpecification aesSpec = VariableUtil.getFirstSubgroupAestheticSpec(element);
		if (aesSpec == null) {
			aesSpec = new ColorAestheticSpecification();
			StyleCycleSpecification styleCycle = (StyleCycleSpecification) ExtensionResolver.getSpecByExtensionKey(
					getVisSpec(mEditorInfo), "styleCycleDefault");
			if (styleCycle == null) {
				CETracer.println("The styleCycleDefault ID is not referred in extension, should be", MyEditor.debug);
				styleCycle = new StyleCycleSpecification();
				StyleCycleSpecification sc = (StyleCycleSpecification) ExtensionResolver.getSpecByExtensionKey(
						getVisSpec(mEditorInfo), "styleCycleRepository");
				CETracer.println("The StyleCycleRepository ID is not referred in extension, should be", MyEditor.debug);
				CycleSpecification cycle = (CycleSpecification)sc.getCycles()[0].clone();
				styleCycle.addCycleChild(cycle);
				getVisSpec(mEditorInfo).addStyleCycle(styleCycle);
				ExtensionResolver.putSpecInExtension(getVisSpec(mEditorInfo), styleCycle,
						"styleCycleDefault", false);

			}
			((ColorAestheticSpecification) aesSpec).setCycle(styleCycle);
			element.addAesthetic(aesSpec);
		}
		// An existing expression variable is updated in place and keeps its legend; otherwise a
		// new expression variable is added, attached to the aesthetic and given a default legend
		// frame.
		VariableSpecification ves = VariableUtil.getFirstSubgroupAestheticVariableSpec(element);
		if (ves != null && ves instanceof ExpressionVariableSpecification) {
			((ExpressionVariableSpecification)ves).setExpression(expression);
		} else {
			ExpressionVariableSpecification expVar = VariablePaletteHelper.addExpressionVariable(getVisSpec(mEditorInfo), expression);
			aesSpec.setVariable(expVar);
			//Add a default legend frame for the aesthetic as needed.
			FrameUtil.addDefaultLegendFrameAsNeeded((ElementSpecification)aesSpec.getParent(), aesSpec, false, "", false);
		}
	}
}
