package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

/**
 * Agent for showing/hiding the outer frame.
 *
 * The view menu "Outer Frame" item is disabled. So no real work
 * is done in this agent.
 *
 */
public class ShowOuterFrameAgent extends AgentWorker implements Constants {
    //   ******************************************************************
    // Members
    // *******************************************************************
    private ChartEditorAction cachedAction = null;

    /**
     * Constructor
     */
    public ShowOuterFrameAgent( IFactory factory ) {
        super( factory );
    }

    /**
     * Called if this agent is interested in the events
     */
    public Object create( Object obj ) throws Exception {
        Object rc = null;
        EventState evtState = ( EventState )obj;
        MenuItemEvent event = ( MenuItemEvent )evtState.getEvent();
        if( event instanceof MenuItemEvent )
        {
            EditorInfo info = evtState.getInfo();
            int id = event.getID();
            String name = event.getActionCommand();

            // This item has no effect, so matching events are consumed without any change to the
            // chart.
            if( id == 32747 || name.equals( "ShowOuterFrame" ) )
            {
            }
        }

        return rc;
    }

    /**
     * Get the event specs this agent handles
     */
    public Class getSpec() throws ClassNotFoundException
    {
        return Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
    }

    /**
     * Get the action ID
     */
    protected String getActionId()
    {
        return "ShowOuterFrame";
    }

    /**
     * Get the action this agent uses
     */
    public Action getAction( String id, EditorInfo info )
    {
        Action rc = null;
        if ( id.equals( getActionId() ) )
        {
            if ( cachedAction == null )
            {
                cachedAction = new ChartEditorAction( info, getActionId(), 32747 );
                // Unlike the other show agents, this action is configured with false.
                cachedAction.configureAction( false );
            }
            rc = cachedAction;
        }

        return rc;
    }

    /**
     * Update the accelerator key's enable state
     */
    public void updateEnableState( EditorInfo info )
    {
    }

    public boolean getEnableState(EditorInfo info) {
        // Always false, so the outer frame item is never enabled through this method.
        return false;
    }
}
