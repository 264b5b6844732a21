/*
 * Opens a fixed home page in the system browser when its menu command arrives, by running
 * BROWSER_CMD through Runtime.exec. The action is cached on first request, and its enabled state
 * depends only on special mode and whether a text editor is open.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.CETracer;

import java.io.IOException;

import javax.swing.Action;

/**
 * HelpHomePageAgent: opens the product home page in the browser.
 * 
 */
public class HelpHomePageAgent extends AgentWorker implements Constants {

    //One ChartEditorAction instance per Action Object required by MyEditor
    private ChartEditorAction m_CachedAction = null;

    /**
     * constant representing the command used to open the browser
     * <p>
     * <strong>HACK</strong> this is windows specific
     */
    private static String BROWSER_CMD = 
    	"rundll32 url.dll,FileProtocolHandler http://www.vendor.example/software/analytics/";

    /**
     * Constructor
     */
    public HelpHomePageAgent(IFactory pFactory) {
        super(pFactory);
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.IAgent#create(java.lang.Object)
     */
    public Object create(Object pEvent) throws Exception {
        // Never reassigned, so create always returns null and acts only by launching the command.
        Object rv = null;
        EventState event = (EventState)pEvent;
        MenuItemEvent menuEvent = (MenuItemEvent) event.getEvent();
        if (menuEvent != null) {
            int id = menuEvent.getID();
            String actionCmd = menuEvent.getActionCommand();
            // Either the numeric id or the action command triggers the launch; other menu items do
            // nothing.
            if (id == 32720 || actionCmd.equals("HelpHomePage")) {
                try {
                    // exec starts the process and returns without waiting for it; only an
                    // IOException from starting it is caught and traced, so a failed launch shows
                    // nothing to the user.
                    Runtime.getRuntime().exec(BROWSER_CMD);
                } catch(IOException x){
                    CETracer.printStackTrace(x, MyEditor.debug);
                }
                
            }
        }
        return rv;
    }

    /**
     * Returns the event class this agent handles.
     * @see com.qualara.charteditor.factory.AgentWorker#getSpec()
     */
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#getActionId()
     */
    protected String getActionId() {
        return "HelpHomePage";
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#getAction(java.lang.String, com.qualara.charteditor.EditorInfo)
     */
    public Action getAction(String pActionID, EditorInfo pInfo) {
        if (pActionID.equals(getActionId())) {
            if (m_CachedAction == null) {
                m_CachedAction = new ChartEditorAction(pInfo, getActionId(), 32720);
                // Configured with false, where GotoCaseAgent passes true.
                m_CachedAction.configureAction(false);
            }
            return m_CachedAction;
        } else {
            return null;
        }
    }



    public void updateEnableState(EditorInfo pInfo) {
        boolean enable = !isInSpecialMode(this) && (pInfo.getTextEditor() == null) && getEnableState(pInfo);
        if (m_CachedAction != null) {
            m_CachedAction.setEnabled(enable);
        }
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#getEnableState(com.qualara.charteditor.EditorInfo)
     */
    public boolean getEnableState(EditorInfo pInfo) {
        // Always true, so only special mode or an open text editor can disable the action.
        return true;
    }
}
