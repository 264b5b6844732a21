/*
 * Describes one selected chart item: its name, part and parent, the case indices it covers, and
 * its bounds, offset and click point for dragging. Per-item flags record whether it can move or be
 * resized. It also carries its ItemInfo, a StyleResolver built against a
 * VisualizationSpecification, and a legend target ID.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface ISelectedItem
{
	/**
	 * Compass positions run clockwise from NORTH at 1 to NORTHWEST at 8, with NOWHERE at 0.
	 */
	public final static int NOWHERE = 0;
	public final static int NORTH = 1;
	public final static int NORTHEAST = 2;
	public final static int EAST = 3;
	public final static int SOUTHEAST = 4;
	public final static int SOUTH = 5;
	public final static int SOUTHWEST = 6;
	public final static int WEST = 7;
	public final static int NORTHWEST = 8;

	/**
	 * Selection types 0 to 4 share values with the compass constants, so an int on its own does
	 * not show which set it belongs to.
	 */
	public final static int NONE_SELECTED = 0;
	public final static int ALL_SELECTED = 1;
	public final static int GROUP_SELECTED = 2;
	public final static int CASE_SELECTED = 3;
	public final static int SUBGROUP_SELECTED = 4;

	public String getName();

	public String getItemPart();
	
	public String getParentName();

	public int[] getCases();

	public void setCases( int[] cases );

	public int getHandle();

	public boolean needsParent();

	public void setParentRequired();

	public ItemInfo getItemInfo();

	public void setItemInfo( ItemInfo info );

	public Rectangle2D getBounds();

	public void setBounds( Rectangle2D b );

	public Point2D getOffset();

	public void setOffset( Point2D o );

	public boolean isMoving();

	public void setMoving( boolean state );

	public boolean isMovable();

	public void setMovable( boolean state );

	public Point2D getClickPoint();

	public void setClickPoint( Point2D o );

	public boolean isResizable();

	/**
	 * Resizing is set as an int but read back both as a boolean through isResizable and as the int
	 * through getResizeable.
	 */
	public void setResizable( int state );

	public int getResizeable();
	
	public void setSelectionType( int type );
	
	public int getSelectionType();

	public void endDrag();

	public StyleResolver getStyleResolver( VisualizationSpecification visSpec );

	public void clearStyleResolver();

	public boolean isSameCases( ISelectedItem item );

	public boolean isSameSubpart( ISelectedItem item );
	
	public void setLegendTargetId( String targetId );
	
	public String getLegendTargetId();
	
	public int getItemSubPartIndex();
}
