package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

import javax.swing.Action;

/**
 * Worker class to expose the rotate chart menu item
 */
public class RotationChartAgent
	extends AgentWorker
	implements Constants
{
	/*** Private Members ***/
	private ChartEditorAction  cachedAction=null;

	public RotationChartAgent(IFactory factory)
	{
		super(factory);
	}

	/*** Implementation of Abstract & Super Methods ***/

	/**
	 * Handle the rotate chart menu event: transposes the selected chart,
	 * or every chart when no single chart is selected.
	 */
	public Object create(Object obj)
		throws Exception
	{
		Object ret=null;
		EventState state=(EventState)obj;
		// The cast runs before the instanceof test, so a non-menu event fails with
		// ClassCastException here; the test below only screens out null.
		MenuItemEvent menuEvent=(MenuItemEvent)state.getEvent();
		if (menuEvent instanceof MenuItemEvent){
			EditorInfo info=state.getInfo();
			VisualizationSpecification vizSpec=info.getVisualizationSpecification();
			int type = menuEvent.getID();
			String eventCmd = menuEvent.getActionCommand();
			// Matches either the numeric id given to the action in getAction or the action command
			// string, so both routes to the menu item reach the rotation.
			if( type == 32733 || eventCmd.equals( "RotationChart") ) {
				// This is the event we want to act on, add undo and rotate the chart
				info.getUndoManager().addSpecUndo();
				GraphSpecification graph = TrinityUtil.getTrueSelectedGraphSpec( info );
				if( graph != null ) {
					// There is a graphset with a single selected chart
					transposeChart( graph );
				}
				else {
					// There is not a single selected chart, apply to all charts in viewer.
					GraphSpecification graphs[]=TrinityUtil.getAllGraphSpecs(info.getVisualizationSpecification());
					for(int i=0;i < graphs.length;i++) {
						transposeChart( graphs[i] );
					}
				}
				// Remove any outside labels for this new orientation.
				TrinityUtil.removeAllManualLabelingLocationAsNeeded( info, vizSpec );
				info.setChartDirt(true);
				info.setRenderNeeded(true);
				info.getPaletteMgr().regenerateSelectionHighlights();
			}
		}
		
	 	return ret;

	}

	/** take Swing based events **/
	public Class getSpec() throws ClassNotFoundException
	{
		Class<?> cls = Class.forName("com.qualara.charteditor.events.MenuItemEvent");
		return cls;
	}

	/**
	 * inherited from FactoryWorker
	 */
	protected String getActionId()
	{
		return( "RotationChart" );
	}

	/**
	 * inherited from FactoryWorker
	 */
	public Action getAction(String action, EditorInfo info)
	{
		ChartEditorAction result = null;

		if( action.equals( getActionId() ) )
		{
			if( cachedAction == null )
			{
				cachedAction = new ChartEditorAction( info, getActionId(), 32733 );
				cachedAction.configureAction( true );   
			}
			result=cachedAction;
		}
		return( result );
	}

	/**
	 * Transpose the give chart for a coordinate transform
	 */
	protected void transposeChart( GraphSpecification graph ) {

		if (TrinityUtil.isSPLOMChart(graph)){
			ElementSpecification[] elements = graph.getElementSpecifications();
			for (ElementSpecification element : elements){
			    VariableSpecification x = element.getX();
			    VariableSpecification y = element.getY();
			    
			    // Old-style SPLOM elements are rotated by swapping their x and y variables; the
			    // new style keeps the variables and rewrites their expressions instead.
			    if(isOldTypeOfSplom(graph,x))
			    {
			    	element.setX(y);
			    	element.setY(x);
			    }
			    else
			    	handleNewTypeOfSpom(x,y);
			}
		}else{
			CoordinatesSpecification coords[]=graph.getCoordinatesSpecifications();
			TransposeCoordinateSpecification transposed = 
				(TransposeCoordinateSpecification)TrinityUtil.getFirstSpecByName( graph, "transposeTransform" );
			RectangularCoordinateSpecification rspec=
				(RectangularCoordinateSpecification)TrinityUtil.findFirstDescendantOfType( graph, RectangularCoordinateSpecification.class);

			// The rotation is a toggle: the presence of a transform named transposeTransform
			// decides whether to add or remove the transpose on every coordinates spec.
			if( transposed == null ) {
				// Not rotated yet add the tranpose transform
				for(int j=0;j < coords.length;j++) {
					CoordinatesSpecification spc=coords[j];
					// The rectangular spec is taken out and added back after the transpose, so the
					// transpose ends up ahead of it in the transform order.
					if( rspec != null ) spc.remove( rspec );
					spc.addCoordinateTransform( new TransposeCoordinateSpecification() );
					if( rspec != null ) spc.addCoordinateTransform( rspec );
				}
			} else {
				// Already rotated, remove transpose specification
				for(int j=0;j < coords.length;j++) {
					CoordinatesSpecification spc=coords[j];
					TransposeCoordinateSpecification[] kidlist=
						(TransposeCoordinateSpecification[])spc.findDescendantsOfType( TransposeCoordinateSpecification.class );
					// Only the first transpose found in each coordinates spec is removed, which
					// assumes at most one transpose per spec.
					if( kidlist.length > 0 ) {
						spc.remove( kidlist[0] );
					}
				}

			}
		}
	}

     /**
	* Update the available action.
	*/
	public void updateEnableState(EditorInfo info)
	{
		boolean enabled = false;
		boolean inTextMode = (info.getTextEditor() == null) ? false : true;
		boolean diableFromAgentControl = isInSpecialMode( this );
		enabled = getEnableState(info);

		// Enabled only when no special agent mode is active, no text editor is open and
		// getEnableState allows it.
		enabled = (diableFromAgentControl || inTextMode || !enabled) ? false : true;
		if ( cachedAction != null ){
			cachedAction.setEnabled( enabled );
		}
	}

	/**
	 * Returns whether action is enabled based on the EditorInfo data passed in
	 */
	public boolean getEnableState( EditorInfo info )
	{
		boolean enabled =  false;
		if( info.getVisualizationSpecification() != null ) {
			//if the selected chart is pie chart, disable the menu
			GraphSpecification spec = TrinityUtil.getSelectedGraphSpec( info );
			// Disabled for pie charts and when a chart on the diagonal is selected.
			enabled = ( isChartInDiagonalSelected(info) || TrinityUtil.isPieChart(spec))? false:true;
		}

		return( enabled );
	}
	
	/** Old-style SPLOM: the variable named between '/' and '+' in the expression carries a format **/
	private boolean isOldTypeOfSplom(GraphSpecification spec,VariableSpecification var)
	{
		boolean isOldSplom=false;
		String variable=null;
		if(var instanceof ExpressionVariableSpecification)
		{
			ExpressionVariableSpecification expressionSpec=(ExpressionVariableSpecification)var;
			String expression=expressionSpec.getExpression();
			if(expression!=null)
			{
				// The name is read between the first '/' and the first '+', e.g. "a/ b +c" gives
				// "b"; both indices must be above zero, so a leading '/' or a '+' at position zero
				// means not old-style.
				int indexOfBegin=expression.indexOf('/');
				int indexOfEnd=expression.indexOf('+');
				if(indexOfBegin>0&&indexOfEnd>0)
					variable=expression.substring(indexOfBegin+1, indexOfEnd).trim();
			}
			
			if(variable!=null)
			{
				// Assumes the named specification exists and is a DerivedVariableSpecification;
				// otherwise the cast or the findDescendantsOfType call will fail.
				DerivedVariableSpecification varSpec=
					(DerivedVariableSpecification)spec.getTop().getSpecification(variable);
				FormatSpecification[] formatSpecs=(FormatSpecification[])varSpec.findDescendantsOfType(FormatSpecification.class);
				if(formatSpecs.length>0)
					isOldSplom=true;
			}
		}
		
		return isOldSplom;
	}
	private void handleNewTypeOfSpom(VariableSpecification x,VariableSpecification y)
	{
		if(x instanceof ExpressionVariableSpecification)
		{
			ExpressionVariableSpecification xExpression=(ExpressionVariableSpecification)x;
			String exp=xExpression.getExpression();
			// Terms are swapped in adjacent pairs, e.g. "a+b+c+d" becomes "b+a+d+c"; with an odd
			// number of terms the last term stays in place.
			String[] expressionArray=exp.split("\\+");
			String[] expressionArrayInvert=new String[expressionArray.length];
			for (int i = 0; i < expressionArray.length; i++) {
				if(i%2==0 && i+1==expressionArray.length){
					expressionArrayInvert[i]=expressionArray[i];
				}
				else if(i%2==0){
					expressionArrayInvert[i]=expressionArray[i+1];
					expressionArrayInvert[i+1]=expressionArray[i];
					
				}
			}
			modifyExpression(xExpression,expressionArrayInvert);
		}
		if(y instanceof ExpressionVariableSpecification)
		{
			ExpressionVariableSpecification yExpression=(ExpressionVariableSpecification)y;
			String exp=yExpression.getExpression();
			String[] expressionArray=exp.split("\\+");
			String[] expressionArrayInvert=new String[expressionArray.length];
			// Terms are rotated by half the count, e.g. "a+b+c+d" becomes "c+d+a+b"; with an odd
			// count, "a+b+c" becomes "b+c+a".
			for (int i = 0; i < expressionArray.length; i++) {
				if(i<expressionArray.length/2){
					expressionArrayInvert[i]=expressionArray[expressionArray.length/2+i];
				}
				else
					expressionArrayInvert[i]=expressionArray[(i+expressionArray.length/2)%expressionArray.length];
			}
			modifyExpression(yExpression,expressionArrayInvert);
		}
		
	}
	private void modifyExpression(ExpressionVariableSpecification varSpec,String[] expressionArray)
	{
		// Rejoins the terms with '+' and no surrounding spaces, so any whitespace the split kept
		// stays with its term.
		StringBuffer buffer=new StringBuffer();
		for (int i = 0; i < expressionArray.length; i++) {
			buffer.append(expressionArray[i]);
			if(i<expressionArray.length-1)
				buffer.append("+");
		}
		varSpec.setExpression(buffer.toString());
	}


}
