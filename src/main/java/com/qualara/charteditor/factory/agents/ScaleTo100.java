/*
 * Toggles stacked elements between plain values and fraction-of-coordinate (percent) scaling.
 * updateMenuItemText asks getShowStatus whether any stacked element already has a FRACTION
 * statistic, stores the direction of the next toggle in mTo100Percent and relabels the shared
 * action. create then applies that direction to every element whose position modifier starts with
 * "stack", and it also calls ScaleToDataAgent.setAllowScale2Data(true). The action is enabled only
 * outside text mode, when some stacked element has aesthetics and the selected graph is not a pie
 * chart.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.SummaryBaseType;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import javax.swing.Action;

public class ScaleTo100
	extends AgentWorker
	implements Constants
{
	/*** Private Members ***/
	ChartEditorAction cachedAction=null;
	/**
	 * Menu labels looked up once in the constructor, from the action id plus a suffix, e.g.
	 * "ScaleTo100_LABEL" and "ScaleTo100_HIDE".
	 */
	private String mScale100 = null;
	private String mScaleValue = null;	
	/**
	 * Direction of the next toggle: true adds percent scaling, false removes it. It is set only by
	 * updateMenuItemText and defaults to false, so create run before any label update removes
	 * scaling.
	 */
	private boolean mTo100Percent;
	
	public ScaleTo100(IFactory factory)
	{
		super(factory);
		mScale100 = UILocale.getLabel(getActionId()+"_LABEL");
		mScaleValue = UILocale.getLabel(getActionId()+"_HIDE");
	}

	/*** Implementation of Abstract & Super Methods ***/
	protected String getActionId()
	{
		return "ScaleTo100";
	}

	public Action getAction(String action,EditorInfo info)
	{
		ChartEditorAction result=null;

		if(action.equals(getActionId()))
		{
			if(cachedAction==null)
			{
				cachedAction=new ChartEditorAction(info,getActionId(),32784);
				cachedAction.configureAction(true);
			}

			result=cachedAction;
		}

		return result;
	}
	/** take Swing based events **/
	public Class getSpec() throws ClassNotFoundException
	{
		Class<?> cls = Class.forName("com.qualara.charteditor.events.MenuItemEvent");
		return cls;
	}

	public Object create(Object obj)
	{
		Object result=null;
		EventState state=(EventState)obj;
		if(state.getEvent() instanceof MenuItemEvent)
		{
			MenuItemEvent menuItemEvent=(MenuItemEvent)state.getEvent();
			EditorInfo info=state.getInfo();
			int type = menuItemEvent.getID();
			String eventCmd = menuItemEvent.getActionCommand();
			// Either the action's event ID or its command string triggers the toggle.
			if( type == 32784 || eventCmd.equals( "ScaleTo100") ) {
				// This is the event we want to act on, toggle the scaling of every stacked element
				ElementSpecification[] el = (ElementSpecification[])info.getVisualizationSpecification().findDescendantsOfType(ElementSpecification.class);
				for(int i=0;i < el.length;i++) {
					String posModifier = el[i].getPositionModifier() != null ? el[i].getPositionModifier().toString() : null;
					if(posModifier != null && posModifier.startsWith( "stack" )) {// only applies to stack bar and area
						// An undo snapshot is added for each stacked element, so a graph with
						// three stacked elements records three undo entries for one click.
						info.getUndoManager().addSpecUndo();
						toggleScaleTo(el[i]);
						info.setChartDirt(true);
					}
				}
				// After we enable the scale to 100 item, allow the scale data.
				ScaleToDataAgent.setAllowScale2Data( true );
			}
		}
		
		return result;
	}
	
	private void toggleScaleTo(ElementSpecification nextSpec)
	{
		if (mTo100Percent == true)
		{
			// FRACTION with a COORDINATE base turns each stacked value into its share of the total
			// at that coordinate.
			SummaryStatisticSpecification summarySpec = new SummaryStatisticSpecification(SummaryType.FRACTION);
			summarySpec.setBase(SummaryBaseType.COORDINATE);
			nextSpec.addStatistic(summarySpec);
			TrinityUtil.updateScalingFactor(nextSpec, true);
		}
		else
		{
			// Reverse path: strips the percent scaling that the branch above adds.
			TrinityUtil.removeScalePercentForStackedBar(nextSpec);
		}
	}

	/**Update the available action. */
	public void updateEnableState(EditorInfo info)
	{
		boolean enable=true;
		boolean inTextMode = ( info.getTextEditor() == null ) ? false : true;  // disabled when in text mode
		enable=getEnableState(info);
		// Disabled in text mode, whatever getEnableState reports.
		enable = (inTextMode || !enable) ? false : true;
		if(cachedAction!=null)
			cachedAction.setEnabled(enable);
	}
	
	public boolean getEnableState(EditorInfo info)
	{
		boolean enable= false;
		
		//only allow toggle scaleto100 for a stacked element with aesthetics
		ElementSpecification[] el = (ElementSpecification[])info.getVisualizationSpecification().findDescendantsOfType(ElementSpecification.class);
		for(int i=0;i < el.length;i++) {
			//get the position modifier type 
			String posModifier = el[i].getPositionModifier() != null ? el[i].getPositionModifier().toString() : null;
			// The flag is reassigned on each pass, so only the break on the first match keeps it
			// true; a stacked element without aesthetics does not count.
			enable = (posModifier != null && posModifier.startsWith( "stack" ) && (el[i].getAestheticSpecifications() != null &&  el[i].getAestheticSpecifications().length > 0 )) 
						? true:false;
			if (enable == true)
				break;
		}
		GraphSpecification spec = TrinityUtil.getSelectedGraphSpec( info );
		// The pie check uses the selected graph, not the stacked element that was found.
		enable = (enable && !TrinityUtil.isPieChart(spec))? true:false;
		
		return enable;
	}
	
	/**
	 * set the scale to 100 or count labels and the direction of the next toggle
	 */ 	
	public String updateMenuItemText(EditorInfo info)
	{
		// If any stacked element already has FRACTION, the next toggle removes it and the label
		// switches to mScaleValue; otherwise it adds it and shows mScale100.
		mTo100Percent = !getShowStatus(info);
		String menuLabel = null;
		menuLabel = mTo100Percent ? mScale100 : mScaleValue;
		// Assumes getAction has already created cachedAction.
		cachedAction.putValue("Name", menuLabel);
		cachedAction.putValue("ShortDescription", menuLabel);
		
		return menuLabel;
	}
	
	public boolean getShowStatus(EditorInfo info)
	{
		boolean select = false;
		//true when any stacked element already has a FRACTION summary statistic
		ElementSpecification[] el = (ElementSpecification[])info.getVisualizationSpecification().findDescendantsOfType(ElementSpecification.class);
		for(int i=0;i < el.length;i++) {
			//get the position modifier type 
			String posModifier = el[i].getPositionModifier() != null ? el[i].getPositionModifier().toString() : null;
			if (posModifier != null && posModifier.startsWith( "stack" )){
				SummaryStatisticSpecification[] summarySpec = (SummaryStatisticSpecification[])el[i].findDescendantsOfType(SummaryStatisticSpecification.class);
				for(int j=0;j<summarySpec.length;j++){
					if (summarySpec[j].getMethod() == SummaryType.FRACTION){
						select = true;
						// This break leaves only the inner loop; the outer loop goes on, but
						// select stays true once it is set.
						break;
					}
				}
			}
		}

		return select;
	}
}
