/*
 * Registers IWorker objects through hire and builds objects from an input through create.
 */
package com.qualara.charteditor;

public interface IFactory
{

	public void hire( IWorker worker ) throws ClassNotFoundException;

	public Object create( Object input ) throws Exception;
	
	
}
