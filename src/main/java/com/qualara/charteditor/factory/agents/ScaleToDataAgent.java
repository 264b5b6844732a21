/*
 * Resets the selected chart's axes to follow their data when a menu event carrying this agent's id
 * or command arrives. create takes the EventState and stores its editor info, then calls
 * initStatus and scaleToData in that order. initStatus finds the x, y and optional second y axis
 * and flags which ones carry a date format pattern; scaleToData reads those fields. scaleToData
 * records an undo step, then handles each axis by kind: scalar axes get their nice mappings
 * cleared and range bounds zeroed, and categorical axes get their fixed categories reset. The
 * static sScaleDirty flag is shared by every instance and gates whether the action is enabled.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;

import java.util.List;

import javax.swing.Action;

public class ScaleToDataAgent extends AgentWorker implements Constants{

	/**
	 * Built lazily on the first matching getAction call and then reused, so it keeps the
	 * EditorInfo from that first call.
	 */
	ChartEditorAction cachedAction = null;
	private EditorInfo mInfo = null;
	private AxisSpecification mXAxis = null;
	private AxisSpecification mYAxis = null;
	private AxisSpecification mY2Axis = null;
	/**
	 * Set by initStatus for each event. isY2DateAxis is only reassigned when a second y axis
	 * exists, and it is only read in that case.
	 */
	private boolean isXDateAxis, isYDateAxis, isY2DateAxis;
	
	static final String MAX_CUSTOM_KEY = "maxCustom";
	static final String MIN_CUSTOM_KEY = "minCustom";
	static final String MAX_DATA_KEY = "maxData";
	static final String MIN_DATA_KEY = "minData";

	/**
	 * Static, so one flag serves every instance. getEnableState requires it to be true, and create
	 * sets it back to false after scaling, so the action stays disabled until something calls
	 * setAllowScale2Data(true).
	 */
	private static boolean sScaleDirty = false;
	
	public ScaleToDataAgent(IFactory factory) {
		super(factory);
	}
	
	protected String getActionId() {
		return "ScaleToData";
	}
	
	/**
	 * Any other id yields null.
	 */
	public Action getAction(String id, EditorInfo info) {
		if (id.equals(getActionId())) {
			if(cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(), 
						32784);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		}
		return null;
	}
	

	/**
	 * The event class this agent handles, resolved by name at run time.
	 */
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	/**
	 * The return value is always null. Events that are not MenuItemEvents are ignored.
	 */
	public Object create(Object input) throws Exception {
		Object temp = null;
		EventState state = (EventState)input;
		if(state.getEvent() instanceof MenuItemEvent) {
			MenuItemEvent keyEvent = (MenuItemEvent) (state.getEvent());
			mInfo = state.getInfo();
			int id = keyEvent.getID();
			String command = keyEvent.getActionCommand();
			// Either the numeric id or the command string is enough to trigger scaling.
			if (id == 32786 || command.equals(getActionId())) {
				initStatus();
				scaleToData();
				setAllowScale2Data(false);
			}
		}
		return temp;
	}
	


	public void updateEnableState(EditorInfo info) {
		boolean inSpecialModel = isInSpecialMode(this);
		boolean isInEditMode = info.getTextEditor() != null;
		// Enabled only outside special mode, with no text editor open, with an allowed chart type
		// and the dirty flag set, and when isChartInDiagonalSelected is false.
		boolean newState = !inSpecialModel && !isInEditMode && getEnableState(info) && !isChartInDiagonalSelected(info);
		
		if(cachedAction != null)
			cachedAction.setEnabled(newState);		
	}
	
	public boolean getEnableState(EditorInfo info) {
		GraphSpecification spec = TrinityUtil.getSelectedGraphSpec(info);
		
		// 3D, pie and dot-plot charts are excluded whatever the dirty flag says.
		boolean bRet =!(TrinityUtil.is3DChart(spec) || 
				TrinityUtil.isPieChart(spec) || 
				TrinityUtil.isDotPlotChart(spec)) && 
				ScaleToDataAgent.sScaleDirty;
		
		return bRet;
	}

	public static void setAllowScale2Data(boolean dirty) {
		sScaleDirty = dirty;
	}
	
	private void initStatus() throws Exception {
		VisualizationSpecification visSpec = mInfo.getVisualizationSpecification();
		
		mXAxis = AxisUtil.getAxisSpecificationByRole(visSpec, "x");
		mYAxis = AxisUtil.getAxisSpecificationByRole(visSpec, "y");
		// The second y axis is looked up as index 1 of the "y" role and may be null.
		mY2Axis = AxisUtil.getAxisSpecificationByRole(visSpec, "y", 1);
		// Returning here leaves the date flags from any earlier run; scaleToData checks the same
		// condition and then does nothing.
		if(mXAxis == null || mYAxis == null) return;
		
		// A visible axis is queried with the "baseline" object id, a hidden one with null.
		boolean xVisible = ElementUtil.isVisible(mXAxis, "");
		String xObjectId = null;
		if(xVisible)
			xObjectId = "baseline";
		ItemInfo map = ItemPickHelper.getInstance().getItemInfoById(mXAxis.getId(), 
				xObjectId, mInfo);
		// An axis counts as a date axis when its item info holds a format pattern.
		isXDateAxis = map.get(ItemInfo.FORMAT_PATTERN_KEY) != null;
		
		boolean yVisible =  ElementUtil.isVisible(mYAxis, "");	
		String yobjectId = null;
		if(yVisible)
			yobjectId = "baseline";
		map = ItemPickHelper.getInstance().getItemInfoById(mYAxis.getId(), 
				yobjectId, mInfo);
		isYDateAxis = map.get(ItemInfo.FORMAT_PATTERN_KEY) != null;
		
		if(mY2Axis!= null) {
			yVisible =  ElementUtil.isVisible(mY2Axis, "");	
			yobjectId = null;
			if(yVisible)
				yobjectId = "baseline";
			map = ItemPickHelper.getInstance().getItemInfoById(mY2Axis.getId(), 
					yobjectId, mInfo);
			isY2DateAxis = map.get(ItemInfo.FORMAT_PATTERN_KEY) != null;
		}
	}
	
	private void scaleToData() throws Exception {
		if(mXAxis == null || mYAxis == null) return;
		
		// The undo step is recorded before any change, so undoing restores the spec as it was
		// before scaling.
		mInfo.getUndoManager().addSpecUndo();
		//Restore X axis
		boolean xVisible = ElementUtil.isVisible(mXAxis, "");
		String xObjectId = null;
		if(xVisible)
			xObjectId = "baseline";
		// xItemInfo goes to restoreScaleAxis. The y lookup below keeps no result, because
		// scaleAYAxisToData repeats the lookup for each y axis.
		ItemInfo xItemInfo = ItemPickHelper.getInstance().getItemInfoById(mXAxis.getId(), 
				xObjectId, mInfo);
		
		boolean yVisible =  ElementUtil.isVisible(mYAxis, "");	
		String yobjectId = null;
		if(yVisible)
			yobjectId = "baseline";
		ItemPickHelper.getInstance().getItemInfoById(mYAxis.getId(), 
				yobjectId, mInfo);
		
		GraphSpecification spec = TrinityUtil.getSelectedGraphSpec(mInfo);
		DimensionSpecification dimension =(DimensionSpecification) mXAxis.getParent();
		if(dimension != null) {
			// On a scalar axis the nice mappings are cleared and union domain is switched on
			// before the range bounds are zeroed.
			if(AxisUtil.isScalarAxis(mXAxis)) {
				dimension.setNiceLowerMapping(null);
				dimension.setNiceUpperMapping(null);
				dimension.setUnionDomain(true);
				restoreScaleAxis(dimension, isXDateAxis, xItemInfo);
			}
			else {
				// The clustered flag decides which x variable is resolved, and that variable's
				// domain is cast to categorical.
				boolean isClustered = TrinityUtil.isClusteredByRole(spec, "x");
				CategoricalDomainSpecification domain = 
					(CategoricalDomainSpecification)TrinityUtil.getDomainSpec(VariableUtil.getVariableByRole(
						AxisUtil.elementForAxis(mXAxis), "x", isClustered));
				if(domain!= null) {
					restoreCategoricalAxis(domain);
				}
			}
		}
		
		//restore Y axis
		scaleAYAxisToData(mYAxis, isYDateAxis);
		// The second y axis gets the same treatment, using its own date flag.
		if(mY2Axis != null) 
			scaleAYAxisToData(mY2Axis, isY2DateAxis);

		// Marks the chart dirty after all axes have been changed.
		mInfo.setChartDirt(true);
	}
	
	/**
	 * Follows the same steps as the x-axis branch of scaleToData, but uses the "y" role to resolve
	 * the clustered variable.
	 */
	private void scaleAYAxisToData(AxisSpecification axis, boolean isDateAxis) throws Exception {
		boolean yVisible =  ElementUtil.isVisible(axis, "");	
		String yobjectId = null;
		if(yVisible)
			yobjectId = "baseline";
		ItemInfo yItemInfo = ItemPickHelper.getInstance().getItemInfoById(axis.getId(), 
				yobjectId, mInfo);
		
		GraphSpecification spec = TrinityUtil.getSelectedGraphSpec(mInfo);
		DimensionSpecification dimension =(DimensionSpecification) axis.getParent();
		if(dimension != null) {
			if(AxisUtil.isScalarAxis(axis)) {
				dimension.setNiceLowerMapping(null);
				dimension.setNiceUpperMapping(null);
				dimension.setUnionDomain(true);
				restoreScaleAxis(dimension, isDateAxis, yItemInfo);
			}
			else {
				boolean isClustered = TrinityUtil.isClusteredByRole(spec, "y");
				CategoricalDomainSpecification domain = 
					(CategoricalDomainSpecification)TrinityUtil.getDomainSpec(VariableUtil.getVariableByRole(
						AxisUtil.elementForAxis(axis), "y", isClustered));
				if(domain!= null) {
					restoreCategoricalAxis(domain);
				}
			}
		}
	}

	/**
	 * Returns the dimension's existing interval domain, or null if there is none and isForce is
	 * false. With isForce true and no interval domain, it builds an inexact range. A date axis
	 * takes its max and min strings from the scale keys of the item info; any exception there is
	 * logged and the range keeps whatever bounds were set. Other axes get 0.0 and 0.0. The new
	 * domain is registered on the top spec and on the dimension.
	 */
	private IntervalDomainSpecification obtainDomain(DimensionSpecification dim, 
			boolean isForce, 
			boolean isDateAxis,
			ItemInfo info) {
		AbstractSpecification domain = dim.getDomain();
		IntervalDomainSpecification intervalDomain = null;
		if(domain instanceof IntervalDomainSpecification)
			intervalDomain = (IntervalDomainSpecification)domain;
		
		if(intervalDomain == null && isForce) {
			intervalDomain = new IntervalDomainSpecification(); 
			RangeSpecification range  = new RangeSpecification();
			range.setExact(Boolean.FALSE);
			if(isDateAxis) {
				try {
					range.setMax(new DataValue((String)info.get(ItemInfo.SCALE_MAXIMUM_KEY)));
					range.setMin(new DataValue((String)info.get(ItemInfo.SCALE_MINIMUM_KEY)));
				}
				catch(Exception e) {
					CETracer.printStackTrace(e, MyEditor.debug);
				}
			}
			else {
				range.setMax(new DataValue(0.0));
				range.setMin(new DataValue(0.0));
			}
			intervalDomain.addDomainInterval(range);
			dim.getTop().addDomain(intervalDomain);
			dim.setDomain(intervalDomain);
		}
		return intervalDomain;
	}
	
	/**
	 * Returns the first range whose set bounds match the modes. With maxMode true and minMode
	 * false, a range with max 100 and min null matches, while one with both set does not. With
	 * both modes true, both bounds must be set. With neither true, nothing matches and the result
	 * is null.
	 */
	private RangeSpecification findRangeSpec(IntervalDomainSpecification domain, 
			boolean maxMode,
			boolean minMode) {
		RangeSpecification rangeSpec = null;
		if(domain == null)
			return rangeSpec;
		List list = domain.getIntervalsAndReferences();
		for(int i = 0; i < list.size(); i++) {
			Object object = list.get(i);
			if(object instanceof RangeSpecification) {
				RangeSpecification temp = (RangeSpecification)object;
				DataValue max = temp.getMax();
				DataValue min = temp.getMin();
				if((maxMode && !minMode && max!=null && min==null) ||
					(!maxMode && minMode && min!=null && max==null) ||
					(maxMode && minMode && max!=null && min!=null)
				 ) {
					rangeSpec = temp;
					break;
				}
			}
		}
		return rangeSpec;
	}
	
	/**
	 * Each fixed category child has its remove flag cleared and its category list set to null.
	 * Other kinds of children are left alone.
	 */
	private void restoreCategoricalAxis(CategoricalDomainSpecification domain) {
		Specification[] children = domain.getChildren();
		for(int i = 0; i < children.length; i++) {
			if(children[i] instanceof FixedCategorySpecification) {
				((FixedCategorySpecification)children[i]).setRemove(false);
				((FixedCategorySpecification)children[i]).setCategories(null);
			}
		}
	}

	private void restoreScaleAxis(DimensionSpecification dimension,  
			boolean isDateAxis, 
			ItemInfo info) {
		
		// isForce is false here, so no domain is created.
		IntervalDomainSpecification intervalDomain = obtainDomain(dimension,false,isDateAxis,info);
		//No interval domain exists yet, nothing to restore
		if(intervalDomain == null) return; 
		
		dimension.setDomain(intervalDomain);
		Specification[] children = intervalDomain.getChildren();
		// Date and numeric axes alike end with each range child's max and min set to 0.0.
		if(isDateAxis) {
			for(Specification temp :children) {
				if(temp instanceof RangeSpecification) {
					RangeSpecification range = (RangeSpecification)temp;
					range.setMax(new DataValue(0.0));
					range.setMin(new DataValue(0.0));
				}
			}
		}
		else {
			for(Specification temp :children) {
				if(temp instanceof RangeSpecification) {
					RangeSpecification range = (RangeSpecification)temp;
					range.setMax(new DataValue(0.0));
					range.setMin(new DataValue(0.0));
				}
			}
		}
	}
}
