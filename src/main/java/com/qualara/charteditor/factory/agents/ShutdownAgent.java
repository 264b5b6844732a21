/*
 * Closes the editor held in the incoming EventState's EditorInfo, but only when that event's
 * source is a WindowEvent. getSpec names ActionEvent as the event class the agent is registered
 * for.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.factory.AgentWorker;

import java.awt.event.WindowEvent;

/**
 * ****************************************************************************
 *
 * @overview Shutdown the chart editor
 * ****************************************************************************
 */
public class ShutdownAgent extends AgentWorker {

    /**
     * @param factory for creating other working agents
     */
    public ShutdownAgent(IFactory factory) {
        super(factory);
    }

    @Override
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("java.awt.event.ActionEvent");
    }

    @Override
    public Object create(Object obj) {
        // create always returns null; closing the editor is its only effect.
        Object obj2 = null;
        EventState eventState = (EventState) obj;
        if (eventState.getEvent().getSource() instanceof WindowEvent) {
            eventState.getInfo().getEditor().close();
        }
        return obj2;
    }

}
