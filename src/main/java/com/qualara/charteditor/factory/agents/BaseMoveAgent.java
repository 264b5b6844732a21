package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.datamodel.DataModifyEdit;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelLocationAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vizimager.VizDataSource;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.StringTokenizer;

public abstract class BaseMoveAgent extends AgentWorker
{
	/**
	 * BaseMoveAgent - implements the constructor used by AgentWorker subclasses
	 * @param aFactory The factory that the agent is part of
	 */
	public BaseMoveAgent( IFactory aFactory )
	{
		super( aFactory );
	}



	/**
	 * Construct a Point2D, using the given point, to restrict to the area Rectangle if needed
	 * @param selection
	 * @param area
	 * @param clickPoint
	 * @return
	 */
	public static Point2D.Double adjustClickPoint( ISelection selection, Rectangle2D area, Point2D clickPoint )
	{
	    double x = clickPoint.getX();
		double y = clickPoint.getY();

		Rectangle2D bbox = selection.getSelectionBounds();
		Point2D offset = selection.getOffset();
		if( area != null && offset != null )
		{
		    // The offset is the click position relative to the selection's top-left, so x - offset
		    // is the selection's left edge. When the selection is wider than the area on both
		    // sides, no clamp can fit it, so it is left alone.
		    if( ( x - offset.getX() < area.getMinX() ) && ( x - offset.getX() + bbox.getWidth() > area.getMaxX() ))
		    {
		        // Don't fix anything, if both sides of selection overflow
		    }
    	    else if( x - offset.getX() < area.getMinX() )
    	    {
    	        // The left edge is pinned to the area. For example, area minX 10, offset 5 and
    	        // click x 12 gives x 15, so the left edge sits at 10.
    	        x = area.getMinX() + offset.getX();
    	    }
    	    else if( x - offset.getX() + bbox.getWidth() > area.getMaxX() )
    	    {
    	        // The right edge is pinned so that left + width equals area maxX.
    	        x = area.getMaxX() - bbox.getWidth() + offset.getX();
    	    }

		    // The vertical check mirrors the horizontal one, using top and bottom edges.
		    if( ( y - offset.getY() < area.getMinY() ) && ( y - offset.getY() + bbox.getHeight() > area.getMaxY() ))
            {
                // Don't fix anything, if both sides of selection overflow
            }
            else if( y - offset.getY() < area.getMinY() )
    	    {
    	        y = area.getMinY() + offset.getY();
    	    }
    	    else if( y - offset.getY() + bbox.getHeight() > area.getMaxY() )
    	    {
    	        y = area.getMaxY() - bbox.getHeight() + offset.getY();
    	    }
		}

		// When area or offset is null, the click point is returned unchanged.
		return new Point2D.Double( x, y );
	}

	/**
	 * Construct a Point2D using bounding box aspect ratio retaining trans if shift is pressed
	 * @param currentSelectedItem
	 * @param selectionBounds
	 * @param clickPoint
	 * @param shiftPressed
	 * @return
	 */
	public static Point2D.Double adjustResizeClickPoint(ISelectedItem currentSelectedItem,
			Rectangle2D selectionBounds, Point2D clickPoint, boolean shiftPressed) 
	{	
		double x = clickPoint.getX();
		double y = clickPoint.getY();

		double w = selectionBounds.getWidth();
		double h = selectionBounds.getHeight();
		
		//while resizing the item position at 0
		x = Math.min(x, w);
		y = Math.min(y, h);
		x = Math.max(x, 0);
		y =  Math.max(y, 0);

		int resizeType = currentSelectedItem.getResizeable();
		if(shiftPressed && isShiftableResize(resizeType))
		{
			Rectangle2D currentBounds = currentSelectedItem.getBounds();
			if(currentBounds != null)
			{
				Point pivotPoint = getPivotCorner(currentBounds,resizeType);
				// Shift-resize keeps this width/height ratio measured from the fixed corner.
				double ratio = currentBounds.getWidth() / currentBounds.getHeight();
				
				double dx = (x - pivotPoint.getX());
				double dy = (y - pivotPoint.getY());
				
				double currentRatio = Math.abs(dx / dy);

				// The shorter side is stretched to match the other. For example, with ratio 2, dx
				// 10 and dy 10, currentRatio is 1, so x moves to pivot x ± 20.
				if(currentRatio < ratio)
				{
					// The sign keeps the moved coordinate on the same side of the pivot as the
					// drag.
					int sign = (int)(dx/Math.abs(dx));
					x = pivotPoint.getX() + Math.abs(dy) * ratio * sign;
				}
				else if(currentRatio > ratio)
				{
					// With ratio 2, dx 40 and dy 10, currentRatio is 4, so y moves to pivot y ±
					// 20.
					int sign = (int)(dy/Math.abs(dy));
					y = pivotPoint.getY() + Math.abs(dx) * (1/ratio) * sign;
				}
			}
		}	

		
		return new Point2D.Double( x, y );
	}

	/**
	 * Get the corner that stays fixed for the given resize type
	 */
	private static Point getPivotCorner(Rectangle2D currentBounds,int type) 
	{
		Point p = new Point(0, 0);
		if(currentBounds != null)
		{
			// Codes 2, 4, 6 and 8 are the only handled types, matching isShiftableResize. Any
			// other type leaves the pivot at (0,0). Coordinates are truncated to int.
			switch(type)
			{
			case 2:
				p.setLocation((int)currentBounds.getX(), (int)currentBounds.getMaxY());
				break;
			case 4:
				p.setLocation((int)currentBounds.getX(), (int)currentBounds.getY());
				
				break;
			case 6:
				p.setLocation((int)currentBounds.getMaxX(), (int)currentBounds.getY());				
				break;
			case 8:
				p.setLocation((int)currentBounds.getMaxX(), (int)currentBounds.getMaxY());
				
				break;
			}
		}
		return p;
	}

	/**
	 * @param resizeType
	 * @return true if the resize type keeps the aspect ratio when shift is pressed
	 */
	private static boolean isShiftableResize(int resizeType) 
	{
				
		return resizeType == 2 || resizeType == 8 
				|| resizeType == 4 || resizeType == 6;
		
	}

	/*
	 * UI Activated methods
	 */
	/**
	 * Get the selected items bounds, including any with isMoving set true
	 * @param selection
	 * @return
	 */
	static Rectangle2D getMovingSelectionBounds( ISelection selection )
	{
		Rectangle2D selectionBounds = null;
		ISelectedItem selectedItem;

		for( Enumeration elements = selection.elements(); elements.hasMoreElements(); )
		{
			selectedItem = ( ISelectedItem )elements.nextElement();
			if( selectedItem.isMoving() )
			{
				// The first bounds are cloned, and createUnion returns a new rectangle, so the
				// items' own bounds are never altered. The result is null when no item is moving.
				if( selectionBounds == null )
					selectionBounds = ( Rectangle2D )selectedItem.getBounds().clone();
				else
					selectionBounds = selectionBounds.createUnion( selectedItem.getBounds() );
			}
		}
		
		return selectionBounds;
	}

	/**
	 * Get the selected items bounds without regard for any with isMoving set true
	 * @param selection
	 * @return
	 */
	static Rectangle2D getSelectionBounds( ISelection selection )
	{
		Rectangle2D selectionBounds = null;
		ISelectedItem selectedItem;

		for( Enumeration elements = selection.elements(); elements.hasMoreElements(); )
		{
			selectedItem = ( ISelectedItem )elements.nextElement();
			// The result is null for an empty selection.
			if( selectionBounds == null )
				selectionBounds = ( Rectangle2D )selectedItem.getBounds().clone();
			else
				selectionBounds = selectionBounds.createUnion( selectedItem.getBounds() );
		}
		
		return selectionBounds;
	}

	
	/**
	 * Get the bounds of the facet region that contains the given point.
	 * @return The facet bounds, or null if no region contains the point
	 */
	protected Rectangle getCellFacetBounds( EditorInfo editorInfo, String id, Point2D pt )
	{
		// Get the facet region from the chart
		// if that is not available, then get the graph region

		Rectangle facetRegion = null;

		// Get the point that is on the facet (or chart).

		Rectangle facetRegionBounds = null;
		
		VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
		// Get the graph for facet origin
		GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec( editorInfo );
		
		// get the coordinate system for facet origin
		CoordinatesSpecification coordSpec[] = graphSpec.getCoordinatesSpecifications();
		
		AbstractSpecification coordEquivalent = null;
		
		// we could be working with a scatterplot matrix where there isn't a coordinate system.
		if( coordSpec.length > 0)
			coordEquivalent = coordSpec[0];
		else
			coordEquivalent = graphSpec;
		
		if( coordEquivalent != null )
		{
			try
			{
				ItemPickHelper itemInfoProvider = ItemPickHelper.getInstance();
				ItemInfo facetRegionInfo = itemInfoProvider.getItemInfoById( coordEquivalent.getId(), null, editorInfo );
			
				Shape shape[] = null; 
			
				if( facetRegionInfo != null )
					shape = ( Shape[] )facetRegionInfo.get( ItemInfo.SHAPE_KEY );
				
				if( shape != null && shape.length > 0 )
				{
					// The first shape whose bounds contain the point wins. Null is returned when
					// none does, or when the lookup throws.
					for( int i=0; i<shape.length; i++ )
					{
						facetRegionBounds = shape[i].getBounds();
						
						// Might be the clicked point is not on the plot region
						if( facetRegionBounds.contains( pt ))
						{
							facetRegion = shape[i].getBounds();
							break;
						}
					}
				}
			}
			catch( Exception err )
			{
				CETracer.printStackTrace( err, MyEditor.debug );
			}
		}
	
		return facetRegion;
	}

	/**
	 *  Get parameters from specs
	 *  @param editorInfo
	 *  @param currentGuideSpec
	 *  @param currentParameters
	 */
	protected void getParameters( EditorInfo editorInfo, GuideSpecification currentGuideSpec, String currentParameters[] )
	{
		// Parameters value
		for( int i=0; i<currentParameters.length; i++ )
			currentParameters[i] = null;
		DataValue xValue = null;
		DataValue yValue = null;
		DataValue zValue = null;
		DataValue radiusValue = null;
		if( currentGuideSpec instanceof LineGuideSpecification)
		{
			xValue = ((LineGuideSpecification) currentGuideSpec).getX();
			yValue = ((LineGuideSpecification) currentGuideSpec).getY();
		}
		else if( currentGuideSpec instanceof PointGuideSpecification)
		{
			xValue = ((PointGuideSpecification) currentGuideSpec).getX();
			yValue = ((PointGuideSpecification) currentGuideSpec).getY();
		}
		if( xValue != null )
		{
			currentParameters[0] = xValue.toString();
		}
		if( yValue != null )
		{
			currentParameters[1] = yValue.toString();
		}
	}

	/**
	 * Put updated parameters into the guide spec
	 * @param editorInfo
	 * @param currentGuideSpec
	 * @param currentParameters
	 * @param isRawParameters If true, then the values are used as given rather than unlabeled
	 * @param preOrdered
	 */
	protected void putParameters( EditorInfo editorInfo, GuideSpecification currentGuideSpec, String currentParameters[], boolean isRawParameters, boolean preOrdered )
	{
		DataValue xValue = null;

		String xDisplayName = null;
		String startXValueText = null;
		String startXDisplayValue = null;

		if( currentGuideSpec instanceof LineGuideSpecification)
			xValue = ((LineGuideSpecification) currentGuideSpec).getX();
		else if( currentGuideSpec instanceof PointGuideSpecification)
			xValue = ((PointGuideSpecification) currentGuideSpec).getX();

		boolean xSet = ( xValue != null );
		
		try
		{
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
			// If Table axis is category, then get the base DataValue from table category domain,
			// if it is continuous, then use number format like chart
			if(xSet)
			{
				DimensionSpecification dims = TrinityUtil.getDimensionSpecByRole(currentGuideSpec.getTop(), "x");

				AxisSpecification xAxis = dims.getAxisSpecifications().length > 0 ? dims.getAxisSpecifications()[0] : null;
				boolean isContinuousX = AxisUtil.isScalarAxis(xAxis);
				// With a cluster variable and pre-ordered parameters, the x value is at index 2
				boolean hasXCluster = dims.getClusterVariable() != null;			
				// With a cluster variable and pre-ordered input, x is read from slot 2. Otherwise
				// it is read from slot 0.
				startXDisplayValue = currentParameters[hasXCluster && preOrdered ? 2 : 0];
				
				// A guide whose current x is empty is never updated.
				if( xValue.toString().length() > 0 )
				{
					VariableSpecification xAxisVar = expressionVariable( AxisUtil.variableForAxis( xAxis ));
					if( isContinuousX )
					{
						// straight assignment of number
					}
					else if( !isRawParameters && xAxisVar != null )  // Might have flag that prevents labels (categorical axis only)
					{
						// On a categorical axis, a display label is mapped back to its stored
						// value. An empty result keeps the text as given.
						String temp = AxisUtil.unlabeledValue( xAxisVar, startXDisplayValue );
						if( temp.length() > 0 )
							startXDisplayValue = temp;
					}
					else
					{
						// It has been set to unlabeled value
					}
	
					// A null or empty parameter leaves the guide's x unchanged.
					if( startXDisplayValue != null && startXDisplayValue.length() > 0 )
					{
						String newX =  startXDisplayValue;
						
						xValue = new DataValue( newX );
						
						
						if( currentGuideSpec instanceof LineGuideSpecification)
						{
							((LineGuideSpecification) currentGuideSpec).setX( xValue );
							
							// Add a text label when needed for lines only
							TextSpecification[] textSpecs = ( TextSpecification[] )currentGuideSpec.findDescendantsOfType( TextSpecification.class );
							// Only the first text child is relabeled. Point guides get no label.
							if( textSpecs.length > 0 )
							{
								if( isContinuousX )
								{
									String formatpattern = null;
									boolean hasFormat = false;
			
									// Look up the format pattern, using the baseline item when the axis is visible
									String laidOut = "baseline";
									boolean isVisible = ElementUtil.isVisible( xAxis, "" );
									// When the axis is visible, the "baseline" item supplies the
									// format pattern. Otherwise the axis item itself is used.
									ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById( xAxis.getId(), isVisible ? laidOut : null, editorInfo );
									if( itemInfo != null )
									{
										Object obj = itemInfo.get( ItemInfo.FORMAT_PATTERN_KEY );
										hasFormat = obj != null;
				    						formatpattern = ( String )obj;
									}
									if( hasFormat )
									{
				    					com.qualara.charteditor.util.DataValue dataValue = com.qualara.charteditor.util.DataValue.createValue( newX, formatpattern );
				    					xDisplayName = dataValue.format();
				    					// The formatted text uses '.', which is swapped for the
				    					// locale's decimal separator.
				    					xDisplayName = xDisplayName.replace( '.', dfs.getDecimalSeparator() );
									}
									else
									{
										xDisplayName = startXDisplayValue;
									}
								}
								else
								{
									xDisplayName = AxisUtil.relabeledValue( xAxisVar, startXDisplayValue );
								}
	
								textSpecs[0].setText( xDisplayName );
							}
						}
						else if (currentGuideSpec instanceof PointGuideSpecification)
							((PointGuideSpecification) currentGuideSpec).setX( xValue );
					}
				}
			}
			DataValue yValue = null;
			String endXValueText = null;
			String endXDisplayValue = null;
			double endXValue = Double.NaN;
			if( currentGuideSpec instanceof LineGuideSpecification)
				yValue = ((LineGuideSpecification) currentGuideSpec).getY();
			else if( currentGuideSpec  instanceof PointGuideSpecification )
				yValue = ((PointGuideSpecification) currentGuideSpec).getY();
			boolean ySet = (yValue != null);
			String endXDisplayName = null;
			if(ySet)
			{
				// If Table axis is category, then get the base DataValue from table category domain,
				// if it is continuous, then use number format like chart
				DimensionSpecification yDimSpecs = TrinityUtil.getDimensionSpecByRole(currentGuideSpec.getTop(), "y");
	
		    	AxisSpecification yAxis = yDimSpecs.getAxisSpecifications().length > 0 ? yDimSpecs.getAxisSpecifications()[0] : null;
		    	boolean isContinuousY = AxisUtil.isScalarAxis(yAxis);
		    	boolean hasYCluster = yDimSpecs.getClusterVariable() != null;			
		    	// The y value is always read from slot 1, whatever preOrdered is.
		    	endXDisplayValue = currentParameters[ 1 ];	// preOrdered doesn't apply to y
		    	
	        	// The y branch follows the same rules as the x branch above.
	        	if( yValue.toString().length() > 0 )
	        	{
		    		VariableSpecification yAxisVar = expressionVariable( AxisUtil.variableForAxis( yAxis ));
					if( isContinuousY )
					{
						// straight assignment of number
					}
					else if( !isRawParameters && yAxisVar != null )
					{
	    				String temp = AxisUtil.unlabeledValue( yAxisVar, endXDisplayValue );
	    				if( temp.length() > 0 )
	    					endXDisplayValue = temp;
					}
					else
					{
						// Has been set to unlabeled value
					}
					
					if( endXDisplayValue != null && endXDisplayValue.length() > 0 )
					{
						String newX = endXDisplayValue;
						
						yValue = new DataValue( newX );
						
						if( currentGuideSpec instanceof LineGuideSpecification)
						{
							((LineGuideSpecification) currentGuideSpec).setY( yValue );
							
							// Add a text label when needed for lines only
							TextSpecification[] textSpecs = ( TextSpecification[] )currentGuideSpec.findDescendantsOfType( TextSpecification.class );
							if( textSpecs.length > 0 )
							{
					    		if( isContinuousY )
					    		{
									String formatpattern = null;
									boolean hasFormat = false;
			
									// Look up the format pattern, using the baseline item when the axis is visible
									String laidOut = "baseline";
									boolean isVisible = ElementUtil.isVisible( yAxis, "" );
									ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById( yAxis.getId(), isVisible ? laidOut : null, editorInfo );
									if( itemInfo != null )
									{
										Object obj = itemInfo.get( ItemInfo.FORMAT_PATTERN_KEY );
										hasFormat = obj != null;
				    						formatpattern = ( String )obj;
									}
									if( hasFormat )
									{
				    					com.qualara.charteditor.util.DataValue dataValue = com.qualara.charteditor.util.DataValue.createValue( newX, formatpattern );
				    					endXDisplayName = dataValue.format();
				    					endXDisplayName = endXDisplayName.replace( '.', dfs.getDecimalSeparator() );
									}
									else
									{
										endXDisplayName = endXDisplayValue;
									}
					    		}
					    		else
							    {
					    			endXDisplayName = AxisUtil.relabeledValue( yAxisVar, endXDisplayValue );
							    }
								textSpecs[0].setText( endXDisplayName );
							}
						}
						else if( currentGuideSpec instanceof PointGuideSpecification )
						{
							((PointGuideSpecification) currentGuideSpec).setY( yValue );
						}
					}
	        	}		
			}
		}
		catch( Exception err )
		{
			CETracer.printStackTrace( err, MyEditor.debug );
		}
		// The chart is marked dirty even when an exception was caught and logged above.
		editorInfo.setChartDirt( true );
	}

	/**
	 * This will return specified var, or if expression var, it will remove the
	 * operation sign and return the exteral data source. This is specific to
	 * variables that were created outside of the UI.
	 * @param var
	 * @return
	 */
	protected VariableSpecification expressionVariable( VariableSpecification var )
	{
		VariableSpecification var2 = var;
		// Non-expression variables have no operator and are returned as given.
		String operator = (var instanceof ExpressionVariableSpecification) ? ((ExpressionVariableSpecification)var).getExpression(): "";
		if (operator.length() > 0)
		{
			// Each '+' term is cut at its first '/', trimmed, and looked up as a specification id.
			StringTokenizer st = new StringTokenizer( operator, "+" );
			VariableSpecification var3;
			do
			{
				if (!st.hasMoreTokens())
				{
					// When the terms run out, the current variable is returned.
					return var2;
				}
				String source = st.nextToken();
				String token = new StringTokenizer( source, "/" ).nextToken().trim();
				var3 =  ( VariableSpecification ) var.getTop().getSpecification( token );
			}
			while( !((var2 != null ? var2.getCreator() : "").equals("external_datasource")));
			var2 = var3;
		}
		return var2;
	}

	/**
	 * Manage the details of handling show colliding labels and move label
	 * @param editorInfo
	 * @param selectedItem
	 * @param dragPoint
	 * @param bounds
	 */
	protected void moveDataLabel( EditorInfo editorInfo, ISelectedItem selectedItem, ElementSpecification capableElement, Point dragPoint, Rectangle2D bounds )
	{
		LabelingSpecification label = ElementUtil.findLabeling( capableElement, 0 );
		if( label == null || bounds == null )
			return;
	
		// Both location aesthetics must exist before the percentages are stored, because they read
		// these values through the Vx and Vy columns.
		createLabelLocationAsNeeded( label, "x" );	// The label location maintains the moved label basis
		createLabelLocationAsNeeded( label, "y" );	// Each is an extra variable in the data set
	    ItemInfo itemInfo = selectedItem.getItemInfo();
	    int[] cases = ( int[] )itemInfo.get( ItemInfo.CASES_KEY );
	    int firstCase = 0;
	    // Only the first case of the picked item gets the location. With no cases, row 0 is used.
	    if( cases != null && cases.length > 0 ) firstCase = cases[0];
	    // The drop point becomes a percentage of the bounds, truncated toward zero. With minX 100,
	    // width 200 and a drag x of 150, percentX is 25.
	    int percentX = ( int )(( dragPoint.x - bounds.getMinX() ) / bounds.getWidth() * 100 );	
	    // Screen y grows downward, so it is inverted to make the top edge 100 and the bottom 0.
	    // With minY 50, height 100 and a drag y of 75, percentY is 75.
	    int percentY = ( int )( 100 * ( 1d - (( dragPoint.y - bounds.getMinY()) / bounds.getHeight() )));
	
	    DataResolverEx dataResolverEx = EditorInfo.getDataResolver();
	    if( dataResolverEx != null && dataResolverEx.size() > 0)
	    {
	    	// These names must match the "V" + coord source names built in
	    	// createLabelLocationAsNeeded.
	    	String varNameX = capableElement.getId() + "Vx";
	    	String varNameY = capableElement.getId() + "Vy";
		    VizDataSource source = dataResolverEx.getSource( varNameX );
		    String dataSourceID = source != null ? source.getID() : null;
		    new DataModifyEdit( editorInfo, dataSourceID, varNameX, firstCase, String.valueOf( percentX ));
		    new DataModifyEdit( editorInfo, dataSourceID, varNameY, firstCase, String.valueOf( percentY ));
	    }
	    else
	    {
	    	// Otherwise write the location into the embedded data source
	    	EmbeddedSourceSpecification dataTable = null;
	    	
		    AestheticSpecification defaultAesthetic = StyleCycleMgr.getMainStyleAesthetic( capableElement );

		    VariableSpecification varSpec = null; 
	    	if (defaultAesthetic != null)
	    		varSpec = defaultAesthetic.getVariable();
	    		
	    	if( !( varSpec instanceof SourceVariableSpecification ))
	    		varSpec = expressionToSource( capableElement.getX());
	    	
	    	if( varSpec instanceof SourceVariableSpecification && (( SourceVariableSpecification )varSpec ).getSource() instanceof EmbeddedSourceSpecification )
	    		dataTable = ( EmbeddedSourceSpecification )(( SourceVariableSpecification )varSpec ).getSource();
	    		
		    // Without an embedded table there is nowhere to store the location, so the label is
		    // left as it was.
		    if( dataTable == null ) return;

		    Object[] data = null;
			data = dataTable.getData();
			
		    // Extra columns of data need to be added
		    String varNameX = capableElement.getId() + "Vx";
		    String varNameY = capableElement.getId() + "Vy";
	        int index = StyleCycleMgr.getSourceNameIndex( dataTable, varNameX );
            boolean mustAdd = index < 0;
            
	        if( mustAdd )
	        {
	        	// New columns take the row count of the first existing column, so they line up
	        	// with the current cases.
	        	int max = 0;
				if( data[0] instanceof String[] )
					max = (( String[] )data[0]).length;
				else if( data[0] instanceof double[] )
					max = (( double[] )data[0]).length;
	        	index = max;

	        	// Create this 
	        	String[] stringArray = new String[index];
	        	
	        	// Add it to the data source
	        	dataTable.addColumn( varNameX, stringArray );
	        	stringArray = new String[index];
	        	dataTable.addColumn( varNameY, stringArray );
	        }
        	DataResolver.setDataValue( dataTable, varNameX, firstCase, Integer.toString( percentX ), editorInfo );	
        	DataResolver.setDataValue( dataTable, varNameY, firstCase, Integer.toString( percentY ), editorInfo );	
	    }
	    
	    // Connecting lines and colliding labels are turned on so a moved label stays linked to its
	    // data point and is not hidden.
	    label.setConnectingLines( Boolean.TRUE );
	
	    capableElement.setShowCollidingLabels( true );
		editorInfo.setChartDirt( true );
	}

	/**
	 * A label location must be created if it does not already exist
	 * @param label
	 * @param coord
	 */
	private void createLabelLocationAsNeeded( LabelingSpecification label, String coord )
	{
		VisualizationSpecification visSpec = label.getTop();
		AestheticSpecification retValue = null;
		ElementSpecification elemSpec = ( ElementSpecification )label.getParent();
		// A location for this coordinate is created only once per element, matched by its role
		// name.
		LabelLocationAestheticSpecification[] aesSpecs = ( LabelLocationAestheticSpecification[] )elemSpec.findDescendantsOfType( LabelLocationAestheticSpecification.class );
		boolean alreadyExists= false;
		for( int i=0; i<aesSpecs.length; i++ )
		{
			if( coord.equals( aesSpecs[i].getRole().toString()))
			{
				alreadyExists = true;
				break;
			}
		}
		if( ! alreadyExists )
		{
			DataSpecification dataSpec = null;
			
		    AestheticSpecification defaultAesthetic = StyleCycleMgr.getMainStyleAesthetic( elemSpec );

		    VariableSpecification varSpec = null; 
	    	if (defaultAesthetic != null)
	    		varSpec = defaultAesthetic.getVariable();
		    
	    	if( !( varSpec instanceof SourceVariableSpecification ))
	    		varSpec = expressionToSource( elemSpec.getX());

	    	if( varSpec instanceof SourceVariableSpecification )
	    		dataSpec = (( SourceVariableSpecification )varSpec ).getSource();

		    // Without a source variable to attach to, no location is created.
		    if( dataSpec == null ) return;
			SourceVariableSpecification tempLabelLocationSourceVariable = new SourceVariableSpecification(); 
			// The column name is the element id plus "Vx" or "Vy", the same names moveDataLabel
			// writes.
			tempLabelLocationSourceVariable.setSourceName( elemSpec.getId() + "V" + coord );
			tempLabelLocationSourceVariable.setSource( dataSpec );
			// The location is numeric, a percentage, so it is not categorical.
			tempLabelLocationSourceVariable.setCategorical( Boolean.FALSE );
			tempLabelLocationSourceVariable.setCreator( "internal_variable" );
			visSpec.addVariable( tempLabelLocationSourceVariable );
			
			// The label location needs to come from somewhere, so we must use some non-used column.
	
			DimensionType type = null;
			if( "x".equals( coord ))
				type = DimensionType.X; 
			else if( "y".equals( coord ))
				type = DimensionType.Y;
			else if( "z".equals( coord ))
				type = DimensionType.Z;
			
			LabelLocationAestheticSpecification locationAesthetic = new LabelLocationAestheticSpecification( type );
			locationAesthetic.setVariable( tempLabelLocationSourceVariable );
					
			label.addAesthetic( locationAesthetic );
			// The domain is attached after the aesthetic is added to the label.
			createPercentDomainAsNeeded( locationAesthetic );
		}
	}

	/**
	 * Assign a 0 to 100 percent domain to the label location aesthetic, creating the domain if needed
	 * @param locationAes
	 */
	private void createPercentDomainAsNeeded( LabelLocationAestheticSpecification locationAes )
	{
		VisualizationSpecification visSpec = locationAes.getTop();
		IntervalDomainSpecification percentDomain = null;
		// The domain id is kept in an extension, so one 0..100 domain is shared by all label
		// locations in the visualization.
		String percentDomainId = ExtensionResolver.getFromExtension( visSpec, "percentDomain" );

		if( percentDomainId != null && percentDomainId.length() > 0 )
			percentDomain = ( IntervalDomainSpecification )visSpec.getSpecification( percentDomainId ); 
		
		// A missing or unresolved id causes a new domain to be created and its id recorded.
		if( percentDomain == null )
		{
			// Create a percent domain for the label location aesthetic
			percentDomain = new IntervalDomainSpecification( "percentDomain" );
			
			// put it in the trinity
			RangeSpecification range = new RangeSpecification();
			range.setMin( new DataValue( 0.0d ));
			range.setMax( new DataValue( 100.0d ));
			percentDomain.addDomainInterval( range );
			
			visSpec.addDomain( percentDomain );
			ExtensionResolver.putInExtension( visSpec, "percentDomain", percentDomain.getId(), false );
		}
		
		// Put it in the aesthetic spec
		locationAes.setDomain( percentDomain );
	}
	
	/**
	 * Get the expression source if the variable is of ExpressionVariableSpecification type
	 * @param var A variable
	 * @return If ExpressionVariableSpecification type, then we return a SourceVariableSpecification.
	 * 		If it is any other type, then we still return the ExpressionVariableSpecification
	 */
	protected VariableSpecification expressionToSource( VariableSpecification var )
	{
		if( var instanceof ExpressionVariableSpecification )
		{
			String id = null;
			String name = (( ExpressionVariableSpecification )var ).getExpression();
			if( name != null && name.length() > 0 )
			{
				// The text before the first '/' takes precedence over '+'. A separator at index 0
				// yields no id.
				int offset = name.indexOf( '/' );
				if( offset > 0 )
				{
					id = name.substring( 0, offset ).trim();
				}
				else 
				{
					offset = name.indexOf( '+' );
					if( offset > 0 )
					{
						id = name.substring( 0, offset ).trim();
					}
				}
			}
			if( id != null )
			{
				Specification spec = var.getTop().getSpecification( id );
				// Only a source variable replaces the input. Otherwise the original variable is
				// returned.
				if( spec instanceof SourceVariableSpecification )
				{
					var = ( SourceVariableSpecification )spec;
				}
			}
		}
		return var;
	}
}
