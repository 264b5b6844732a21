/*
 * Builds the chart editor's right-click menu from the agent workers of the editor's factory,
 * adding an item only when its worker reports itself enabled for the current editor state. The
 * build runs once, in the constructor, in a fixed order of groups, and each add method returns
 * whether it added anything so that separators can be placed between groups. Selection workers get
 * the click point first because their enablement depends on it. When the factory is not an
 * AgentFactory the menu stays empty, and each time the menu is about to show, the frame is asked
 * to refresh its status.
 */
package com.qualara.charteditor.dialogs;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.agents.SelectAllAgent;
import com.qualara.charteditor.factory.agents.SelectGroupAgent;
import com.qualara.charteditor.factory.agents.SelectThisAgent;
import com.qualara.charteditor.util.CETracer;

import java.awt.Point;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

//------------------------------------------------------------------------------------------------
public class ContextMenu extends JPopupMenu implements Constants, PopupMenuListener
{
    private  EditorInfo mInfo = null;
    private JMenu mSelectMenu = new JMenu(UILocale.getLabel("SelectMenu"));
    /**
     * Point where the menu was requested, handed to the selection agents before their enablement
     * is queried.
     */
    private Point mPoint = null;
    
    public ContextMenu(EditorInfo info, Point pt)
    {
        super();
        mInfo = info;
        mPoint = pt;
        
        try
        {
            jbInit();
            // Registered only after a successful build; if jbInit throws, the trace is printed and
            // the menu keeps whatever items were added before the failure, without the visibility
            // listener.
            addPopupMenuListener(this);
        }
        catch (Exception e)
        {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    public void  jbInit() throws Exception
    {
        IFactory factory = mInfo.getFactory();
        AgentFactory agfactory;
        if (factory instanceof AgentFactory)
        {
            agfactory = (AgentFactory)factory;
        }
        else {
            // Without an AgentFactory no item can be looked up, so the popup is left empty.
            return;
        }
        String strMenu;
        String strChangeTo;
        boolean bSep;  // If A separator needed
        boolean bSepNeed; // If separator is needed
        strMenu = UILocale.getLabel("ContextMenuAdd");
        strChangeTo = UILocale.getLabel("ContextMenuChangeTo");
        bSep = addMenuItemEx(agfactory, "ViewPaletteWin", strMenu);
        bSep = (addMenuItem(this, agfactory, "Rotation3D")) ? true : false;
        addSelectMenu(agfactory);
        if (bSep)
        {
            addSeparator();
        }
        
        bSepNeed = addMenuItem(this, agfactory, "BringToFront");
        // The compound OR always calls addMenuItem, so SendToBack is offered even when
        // BringToFront was already added; a short-circuit || would skip it.
        bSepNeed |= addMenuItem(this, agfactory, "SendToBack"); 
        if (bSepNeed)
        {
        	addSeparator();
        }
        
        bSepNeed = addMenuItem(this, agfactory, "GotoCase");
        if (bSepNeed)
        	addSeparator();
        	        
        bSepNeed = addMenuItem(this, agfactory, "CopyChart");
        bSep = bSepNeed;
        bSep |= addMenuItem(this, agfactory, "Cut");
        bSep |= addMenuItem(this, agfactory, "Copy");
        bSep |= addMenuItem(this, agfactory, "Paste");
        bSep |= addMenuItem(this, agfactory, "Delete");
        String linkDepGroupNames[] = {"VertRefLine", "HorzRefLine"};  
        // The look-ahead only checks the next group's enablement and adds nothing to the menu.
        boolean moreAdds = bSep && hasFollowingItemsEnabled(agfactory, linkDepGroupNames);
        if (moreAdds)
        {
	    }
        addSeparator();
        
        bSep |= addMenuItemEx(agfactory, "VertRefLine", strMenu);
        bSep |= addMenuItemEx(agfactory, "HorzRefLine", strMenu);
        bSep |= addMenuItemEx(agfactory, "EquRefLine", strMenu);
        String titleDepGroupNames[] = 
                     {"TitleText", "AnchoredText", "FloatingText", "FootnoteText"};
        // For example, if Cut was added but TitleText, AnchoredText, FloatingText and FootnoteText
        // are all disabled, moreAdds is false and no separator precedes the text group.
        moreAdds = bSep && hasFollowingItemsEnabled(agfactory, titleDepGroupNames);
        if (moreAdds)
        {
        	addSeparator();
        }
        bSep |= addMenuItemEx(agfactory, "TitleText", strMenu);
        bSep = addMenuItemEx(agfactory, "AnchoredText", strMenu);
        bSep |= addMenuItemEx(agfactory, "FloatingText", strMenu);
        bSep |= addMenuItemEx(agfactory, "FootnoteText", strMenu);
        String gridDepGroupNames[] =
              {"ShowGridline", "ShowDerivedAxis", "ShowLegend"};
        moreAdds = bSep && hasFollowingItemsEnabled(agfactory, gridDepGroupNames);
        if (moreAdds)
        {
        	addSeparator();
        }
        bSep |= addMenuItem(this, agfactory, "ShowGridline");
        bSep |= addMenuItem(this, agfactory, "ShowDerivedAxis");
        bSep |= addMenuItem(this, agfactory, "ShowLegend");
        String rotDepGroupNames[] =
            {"RotationChart"};
	    moreAdds = bSep && hasFollowingItemsEnabled(agfactory, rotDepGroupNames);
	    if (moreAdds)
	    {
	    	addSeparator();
	    }
        bSep |= addMenuItem(this, agfactory, "RotationChart");
        String infoDepGroupNames[] =
            {"ShowDataValueLabels", "ShowLineMarkers"};
	    moreAdds = bSep && hasFollowingItemsEnabled(agfactory, infoDepGroupNames);
	    if (moreAdds)
	    {
	    	addSeparator();
	    }
        bSep |= addMenuItem(this, agfactory, "ShowDataValueLabels");
        bSep |= addMenuItem(this, agfactory, "ShowErrorBar");
        bSep |= addMenuItem(this, agfactory, "ShowLineMarkers");
        String fitLineDepGroupNames[] =
        {"ShowFitLine", "ShowFitLineSubgroup", "ShowInterpolationLine"};
        moreAdds = bSep && hasFollowingItemsEnabled(agfactory, fitLineDepGroupNames);
        if (moreAdds)
        {
        	addSeparator();
        }
        // The fit and interpolation lines go through addMenuItemEx, which builds their actions
        // with the shared strMenu label; ShowNormalCurve uses the plain action.
        bSep |= addMenuItemEx(agfactory, "ShowFitLine", strMenu);
        bSep |= addMenuItemEx(agfactory, "ShowFitLineSubgroup", strMenu);
        bSep |= addMenuItemEx(agfactory, "ShowInterpolationLine", strMenu);
        bSep |= addMenuItem(this, agfactory, "ShowNormalCurve");
        String sliceDepGroupNames[] =
        	{"ShowExplodeSlice"};
        moreAdds = bSep && hasFollowingItemsEnabled(agfactory, sliceDepGroupNames);
        if (moreAdds)
        {
        	addSeparator();
        }        
         // Last group, so no separator follows it and the menu does not end with one.
         bSep |= addMenuItem(this, agfactory, "ShowExplodeSlice");

    }
    /**
     * Looks up the worker for strID and, if it exists and is enabled, refreshes its state and adds
     * its action to menu; the result tells jbInit whether anything was added. Only this popup and
     * mSelectMenu are passed, the two menu types the branches below handle.
     */
    private boolean addMenuItem(JComponent menu, AgentFactory factory, String strID) throws Exception
    {
    	boolean bAdded = false; 
        AgentWorker worker = factory.getWorkerByID(strID, mInfo);

        // Determine if to enable menu item
        if (worker != null)
        {
        	// Worker that has a click point needs to set the point before updating enable state
        	if (worker instanceof SelectThisAgent)
        		((SelectThisAgent)worker).setClickPoint(mPoint);
         	else if (worker instanceof SelectGroupAgent)
        		((SelectGroupAgent)worker).setClickPoint(mPoint);
         	else if (worker instanceof SelectAllAgent)
        		((SelectAllAgent)worker).setClickPoint(mPoint);
        	
        	if (worker.getEnableState(mInfo))
        	{
        		// update state
        		worker.updateEnableState(mInfo);
        		Action a = worker.getAction(strID, mInfo);
        		if (menu instanceof JPopupMenu)
        		{
        			((JPopupMenu)menu).add(a);
        		}
        		else if (menu instanceof JMenu)
        		{
        			((JMenu)menu).add(a);
        		}
        		// Set once the action is handed to the menu; the caller ORs it into its separator
        		// flag.
        		bAdded = true;
        	}
        }
        return bAdded;
    }

    /**
     * Same lookup and enable test as addMenuItem, without a click point, but the action comes from
     * getActionEx with the menu label and always goes straight into this popup, never into the
     * Select submenu.
     */
    private boolean addMenuItemEx(AgentFactory factory, String strID, String strMenu) throws Exception
    {
    	boolean bAdded = false;
        AgentWorker worker = factory.getWorkerByID(strID, mInfo);
        if (worker != null)
        {
        	if (worker.getEnableState(mInfo))
        	{
        		// update state
        		worker.updateEnableState(mInfo);
        		Action action = worker.getActionEx(strID, mInfo, strMenu);
                add(action);
        		bAdded = true;
        	}
        }
        return bAdded;
    }
    /**
     * Only asks the worker whether it is enabled; nothing is added and updateEnableState is not
     * called, so the look-ahead leaves the menu unchanged.
     */
    private boolean isMenuItemEnabled(AgentFactory factory, String strID) throws Exception
    {
        boolean itemEnabled = false;
        AgentWorker worker = factory.getWorkerByID(strID, mInfo);
        if (worker.getEnableState(mInfo))   // if one of group items is enabled, we need add Seperator
        {
        	itemEnabled = true;
        }
        return itemEnabled;
    }

    private boolean hasFollowingItemsEnabled(AgentFactory factory, String[] strItem) throws Exception
    {
    	// Checks whether any of the following menu items is enabled, to decide on a separator
        boolean retVal = false;
        // Stops at the first enabled ID; for {"VertRefLine", "HorzRefLine"} with the first
        // disabled and the second enabled, the loop returns true on its second pass, and an empty
        // array returns false.
        for (int i = 0; i < strItem.length; i++) {
            if (isMenuItemEnabled(factory, strItem[i])) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }
    
    private void addSelectMenu(AgentFactory factory) throws Exception
    {
        mSelectMenu.setMnemonic(UILocale.getAccessKey("SelectMenu").intValue());
        addMenuItem(mSelectMenu, factory, "SelectThis");
        addMenuItem(mSelectMenu, factory, "SelectGroup");
        addMenuItem(mSelectMenu, factory, "SelectAll");
        // The submenu is appended whether or not any of its three items was enabled.
        add(mSelectMenu);
    }
    /**
     * Runs each time the popup is about to show, so item status reflects the editor at that
     * moment; the frame must be a ChartEditorFrame or the cast fails.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // update menu status
        ((ChartEditorFrame)mInfo.getFrame()).updateChartMenuStatus(this);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
//------------------------------------------------------------------------------------------------
