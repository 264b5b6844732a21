/*
 * An ordered collection of selected items that is also an INotifier, so it can send events to
 * registered listeners. Items can be added, replaced at an index, removed by item or by index, or
 * deleted. They are read back by index, enumeration, list iterator, or as the first and last
 * element.
 */
package com.qualara.charteditor;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.ListIterator;

public interface ISelection extends INotifier
{

	/**
	 * UNDEFINED_SELECTION and NO_SELECTION share the value 0, so the two cannot be told apart.
	 */
	public static final int UNDEFINED_SELECTION = 0;
	public static final int NO_SELECTION = 0;
	public static final int SINGLE_SELECTION = 1;
	public static final int MULTIPLE_SELECTION = 2;

	public abstract boolean clear( boolean clearItems );

	public abstract boolean add( ISelectedItem element, boolean overwrite );

	public abstract boolean add( ISelectedItem element, boolean overwrite, boolean forceAdd );

	public abstract boolean replace( int index, ISelectedItem element, boolean append );
	
	public abstract boolean replace( int index, ISelectedItem element, boolean append, boolean forceAppend );

	public abstract boolean delete( ISelectedItem element );

	public abstract boolean remove( ISelectedItem element );

	public abstract boolean remove( int index );

	public abstract boolean selectAll(boolean active);

	public abstract boolean select(ISelectedItem item, boolean active);

	public abstract int size();

	public abstract Enumeration elements();

	public abstract ListIterator listIterator( int index );

	public abstract ISelectedItem getItem( int index );

	public abstract int getSelectionAmount();

	public abstract Rectangle2D getSelectionBounds();

	public abstract void setSelectionBounds( Rectangle2D newBounds );

	public abstract Point2D getOffset();

	public abstract void setOffset( Point2D p );

	public abstract int contains( ISelectedItem item );

	/**
	 * Members written without public, such as containsCase, are still public because every
	 * interface method in Java is.
	 */
	public int containsItemName( String name, String subpart );

	int containsCase( String name, int cases );
	
	ISelectedItem firstElement();

	ISelectedItem lastElement();
	
	public String first();

	public String last();

}
