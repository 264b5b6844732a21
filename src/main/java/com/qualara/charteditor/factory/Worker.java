/*
 * Base for factory workers: create builds an object from a specification, and getSpec reports the
 * specification class.
 */
package com.qualara.charteditor.factory;

import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.IWorker;
import com.qualara.charteditor.util.CETracer;

public abstract class Worker implements IWorker
{
    /**constructor*/
    public Worker()
    {

    }

    /**constructor*/
    public Worker(IFactory factory)
    {
        try
        {
            // hire runs before any subclass constructor body, so subclass fields are still unset
            // then; ClassNotFoundException is only traced.
            factory.hire(this);
        }
        catch (ClassNotFoundException e)
        {
            CETracer.println(e);
        }
    }

    public abstract Object create(Object specification) throws Exception;

    public abstract Class getSpec() throws ClassNotFoundException;
}
