/*
 * Toggles the editor frame's status bar when its menu command arrives. create accepts either menu
 * id 32761 or the command string from getActionId and calls toggleStatusBarViewState on the
 * ChartEditorFrame. getAction creates one action with that same id and caches it.
 * updateEnableState applies getEnableState, which is always true, to that action once it exists.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

public class ViewStatusBarAgent extends AgentWorker implements Constants {
   private ChartEditorAction cachedAction = null;

   /**
    *
    * @param factory IFactory
    */

   public ViewStatusBarAgent(IFactory factory){
      super(factory);
   }

   /**
    *
    * @param parm Object
    * @throws Exception
    * @return Object
    */

   public Object create(Object parm) throws Exception{
      Object result = null;
      int cmd;
      String cmdS;
      EventState state = (EventState)parm;
      // parm must be an EventState carrying a MenuItemEvent, because the cast comes before the
      // instanceof test.
      MenuItemEvent mie = (MenuItemEvent)state.getEvent();

      if (mie instanceof MenuItemEvent){
         EditorInfo info = state.getInfo();
         cmd = mie.getID();
         cmdS = (String)mie.getActionCommand();
         // Either the numeric id or the command string triggers the toggle; the string is compared
         // only when the id differs, and it must then be non-null.
         if ((cmd == 32761) ||
             cmdS.equals(getActionId())){
            ((ChartEditorFrame)info.getFrame()).toggleStatusBarViewState();
         }
      }
      return result;
   }

   /**
    *
    * @throws ClassNotFoundException
    * @return Class
    */

   public Class getSpec() throws ClassNotFoundException{
      return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
   }

   /**
    *
    * @return String
    */

   protected String getActionId(){return "ViewStatusBar";}

   /**
    *
    * @param actionId String
    * @param info EditorInfo
    * @return Action
    */

   public Action getAction(String actionId, EditorInfo info){
      Action rc = null;
      if (actionId.equals(getActionId())){
         // Created lazily on first request and returned from the cache on every later call.
         if (cachedAction == null){
            cachedAction = new ChartEditorAction(info, getActionId(),
                                                 32761);
            cachedAction.configureAction(false);
         }
         rc = cachedAction;
      }
      return rc;
   }

   /**
    *
    * @param info EditorInfo
    */

   public void updateEnableState(EditorInfo info){
      boolean state = getEnableState(info);

      // Nothing is updated before getAction has created the action.
      if (cachedAction != null) {
         cachedAction.setEnabled(state);
      }
   }

   /**
    *
    * @param info EditorInfo
    * @return boolean
    */

   public boolean getEnableState(EditorInfo info){
      // The status bar action is always enabled.
      boolean state = true;
      return state;
   }
}
