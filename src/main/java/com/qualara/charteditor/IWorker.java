/*
 * One worker: it builds an object from an input and returns a Class through getSpec.
 */
package com.qualara.charteditor;

public interface IWorker
{

	public Object create( Object input ) throws Exception;

	public Class getSpec() throws ClassNotFoundException;
}
