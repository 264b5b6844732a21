/*
 * Attribute access on a tagged element: test, read, write and remove string attributes by name.
 */
package com.qualara.charteditor;

public interface IElement
{
	public boolean hasAttribute( String name );

	public String getAttribute( String name );

	public void setAttribute( String name, String value );

	public void removeAttribute( String name );

	public String getTagName();

}
