/*
 * Handles the go-to-case menu command. When its menu event arrives and drill-back is enabled, it
 * gathers row indices from each selected point or schema item and maps each one through the
 * $CASENUM variable. It then joins the per-item arrays and sends them to the data editor, either
 * as a GotoCaseEvent fired through the editor or through a DataEditorNotifier keyed by the
 * editor's thread id. The same isPointCases and $CASENUM checks gate both create and
 * getEnableState, so the plain action is enabled only when at least one selected item passes them.
 * Two actions are cached lazily, one by getAction and one by getActionEx, and updateEnableState
 * refreshes whichever exist.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.GotoCaseEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * GotoCaseAgent: sends the cases of the selected points to the data editor.
 *
 */
public class GotoCaseAgent extends AgentWorker implements Constants {

    //One ChartEditorAction instance per Action Object required by MyEditor
    private ChartEditorAction mCachedAction = null;
    /**
     * Built once by getActionEx and stripped of its accelerator; its enabled state follows only
     * whether $CASENUM exists, not the selection.
     */
    private ChartEditorAction mCachedActionEx = null;

    /**
     * Constructor
     */
    public GotoCaseAgent(IFactory pFactory) {
        super(pFactory);
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.IAgent#create(java.lang.Object)
     */
    public Object create(Object pEvent) throws Exception {
        // Never reassigned, so create always returns null and works only by side effect.
        Object rv = null;
        EventState event = (EventState)pEvent;
        MenuItemEvent menuEvent = (MenuItemEvent) event.getEvent();
        if (menuEvent instanceof MenuItemEvent) {
            EditorInfo info = event.getInfo();
            int id = menuEvent.getID();
            String actionCmd = menuEvent.getActionCommand();
            // Either the numeric id or the action command selects this handler, and any other menu
            // item is ignored; the id is the same one both cached actions are created with.
            if(id != 32715 && !actionCmd.equals("GotoCase"))
            	return rv;
            //Check for data drill back setting
            boolean canDrillback = info.getDrillbackEnabled();
            // Without drill-back permission a warning dialog with no parent window is shown and
            // nothing is sent.
            if (!canDrillback) {
                String message = UILocale.getLabel("CaseBreakWarning");
                String title = UILocale.getLabel("WarningTitle");
                JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
                return rv;
            }
            
            VisualizationSpecification vizSpec = info.getVisualizationSpecification();
            ISelection selection = info.getSelection();
            int selsize = selection.size();
            // An empty selection sends nothing and leaves the cursor untouched.
            if(selsize > 0) {
                // Each entry holds the mapped case numbers of one selected item; the entries are
                // joined into one array after the loop.
                ArrayList<int[]> list = new ArrayList<int[]>();
                Enumeration selElements = selection.elements();
                while(selElements.hasMoreElements()) {
                    ISelectedItem isel = (ISelectedItem)selElements.nextElement();
                    // Only items whose specification is a PointSpecification or
                    // SchemaSpecification contribute cases.
                    if(!isPointCases(info, isel))
                    	continue;
                    
                    //Case numbers come from the $CASENUM variable; skip the item when it is absent
                    SourceVariableSpecification caseNumSpec = TrinityUtil.findVarSpecBySourceName(vizSpec, "$CASENUM");
        			if ( caseNumSpec == null)
        				continue;
                    
                    DataResolverEx dataResolver = EditorInfo.getDataResolver();
        		    // Stays null for unhandled selection types, so such items add nothing to the
        		    // list.
        		    int[] casenums = null;
                    final int selectionType = isel.getSelectionType();
                    // The selection type decides where the row indices come from: 1 uses the
                    // highlighted item on box plots and all rows otherwise, 2 looks rows up by the
                    // last aesthetic value, and 3 copies the item's own cases.
                    switch (selectionType) {
                        case 1:
                            if (TrinityUtil.isBoxPlotChart(vizSpec) )// is box plot chart
                            {
                                //we should get HighlightItem on click for box plot to get cases
                                for(Iterator it=info.getHighlightItemsHolder().iterator();it.hasNext();)
                                {
                                    ItemInfo curSeed = (ItemInfo)it.next();
                                    ItemInfo[] infos = ItemPickHelper.getInstance().getInfo(curSeed.getId(), curSeed, info, true);
                                    if (infos.length > 0)//it should be only one highlighted item
                                    {
                                        ItemInfo reportInfo = infos[0];
                                        // Copied so that the in-place mapping through
                                        // extractCaseNum below does not change the array held in
                                        // the ItemInfo.
                                        casenums = copyIntArray((int[])reportInfo.get(ItemInfo.CASES_KEY));
                                        // This break ends only the highlight iteration; the switch
                                        // still reaches its own break below.
                                        break;
                                    }
                                }
                            }
                            else 
                            {
                                // With no data resolver the size stays 0, which gives an empty
                                // array that is skipped below; otherwise every row index is taken,
                                // so size 3 gives {0,1,2}.
                                int size = 0;
                                if(null!=dataResolver){
                                	 size = dataResolver.size();
                                }
                                casenums = new int[size];
                                for(int i = 0; i < size; i++){
                                    casenums[i] = i;
                                }
                            }
                            
                            break;

                        case 2:
                            String[] aesthetics = (String[])isel.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
                            if(aesthetics != null && aesthetics.length > 0) {
                                // The last aesthetic value serves as the group value, and its
                                // cases are looked up under the source variable of the element's
                                // first subgroup aesthetic.
                                String mainGroupValue = aesthetics[aesthetics.length - 1];
                                ElementSpecification elSpec = (ElementSpecification)(AbstractSpecification)vizSpec.getSpecification(isel.getName());
                                AestheticSpecification subgrpSpec = VariableUtil.getFirstSubgroupAestheticSpec(elSpec);
                                if (subgrpSpec instanceof AestheticSpecification) {
                                    VariableSpecification subgrpVarSpec = ((AestheticSpecification)subgrpSpec).getVariable();
                                    String subgrpSrcName = ((SourceVariableSpecification)subgrpVarSpec).getSourceName();
                                    casenums = dataResolver.getCases(subgrpSrcName, mainGroupValue);
                                }
                            }
                            break;

                        case 3:
                            // Copied for the same reason as in the box plot branch, because the
                            // mapping loop overwrites entries in place.
                            casenums = copyIntArray(isel.getCases());
                            break;

                        default:
                            // Other selection types are not handled.
                            break;
                    }
                    // Null and empty arrays are not added, so the list holds only non-empty
                    // arrays.
                    if(casenums != null  &&  casenums.length > 0) {
                        try {
                            for(int i = 0; i < casenums.length; i++) {
                                // Each row index is replaced in place by the value $CASENUM holds
                                // at that row, so the array ends up holding case numbers instead
                                // of row positions.
                                casenums[i] = TrinityUtil.extractCaseNum(dataResolver, caseNumSpec, casenums[i]);
                            }
                            list.add((int[])casenums);
                        } catch(Exception e) {
                            // If any mapping fails, the whole item is left out, including entries
                            // already converted; the other items still proceed.
                            info.getDebugOutputWindow().println("Can't send select case notification to SPSS Data Editor");
                        }
                    }
                }
                // Counting first sizes the combined array exactly before copying; arrays {4,7} and
                // {9} give a total of 3 and then {4,7,9}.
                int totalLen = getTotalCasesCount(list);
                if(totalLen > 0) {
                    int[] totalCases = new int[totalLen];
                    fillCasesArray(totalCases, list);
                    // A static client flag picks the route: the Java client gets a GotoCaseEvent
                    // through the editor's change notification, otherwise a DataEditorNotifier is
                    // addressed by the editor's thread id.
                    if (MyEditor.sJavaClient)
                    {
                    	info.getEditor().fireSpssMsgChange(new GotoCaseEvent(this, totalCases, true, true));
                    }
                    else 
                    {
                        DataEditorNotifier notifier = new DataEditorNotifier();
                        notifier.selectDataCases(info.getEditor().getThreadId(), totalCases, true, true);
                    }
                    // The cursor is reset only when something was sent.
                    info.getFrame().setCursor(Cursor.getDefaultCursor());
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
        return "GotoCase";
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#getAction(java.lang.String, com.qualara.charteditor.EditorInfo)
     */
    public Action getAction(String pActionID, EditorInfo pInfo) {
        if (pActionID.equals(getActionId())) {
            // Created on the first matching request only; later calls return the same instance
            // whatever pInfo is passed.
            if (mCachedAction == null) {
                mCachedAction = new ChartEditorAction(pInfo, getActionId(), 32715);
                mCachedAction.configureAction(true);
            }
            return mCachedAction;
        } else {
            return null;
        }
    }

    /**
     * Gets the action object for MyEditor
     * @param pActionID
     * @param pInfo
     * @param pExFlag
     * @return
     */
    public Action getActionEx(String pActionID, EditorInfo pInfo, String pExFlag) {
        if (pActionID.equals(getActionId())) {
            if (mCachedActionEx == null) {
                mCachedActionEx = new ChartEditorAction(pInfo, getActionId(), 32715);
                mCachedActionEx.configureActionEx(true, pExFlag);

                // Removing the accelerator after configuration leaves the extended action with no
                // keyboard shortcut.
                mCachedActionEx.putValue(Action.ACCELERATOR_KEY, null);
            }
            return mCachedActionEx;
        } else {
            return null;
        }
    }

    public void updateEnableState(EditorInfo pInfo) {
        // The plain action depends on special mode, an open text editor and the selection checks,
        // while the extended action is enabled whenever $CASENUM exists, independent of those.
        boolean enable1 = !isInSpecialMode(this) && (pInfo.getTextEditor() == null) && getEnableState(pInfo);
        if (mCachedAction != null) {
            mCachedAction.setEnabled(enable1);
        }
        if (mCachedActionEx != null) {
            mCachedActionEx.setEnabled(hasCaseNumber(pInfo));
        }
    }

    /**
     * 
     * judge if $CASENUM exists between the source variable according to INFO
     * 
     * @param pInfo
     * @return
     */
    private boolean hasCaseNumber(EditorInfo pInfo) {
        boolean hasCaseNumber = false;
        VisualizationSpecification spec = pInfo.getVisualizationSpecification();

        // Scans the variable specifications directly and stops at the first source variable named
        // $CASENUM.
        VariableSpecification[] vars = spec.getVariableSpecifications();
        for (int i = 0; i < vars.length; i++) {
            if ((vars[i] instanceof SourceVariableSpecification)
                    && "$CASENUM".equals(((SourceVariableSpecification) vars[i]).getSourceName())) {
                hasCaseNumber = true;
                break;
            }
        }

        return hasCaseNumber;
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#getEnableState(com.qualara.charteditor.EditorInfo)
     */
    public boolean getEnableState(EditorInfo pInfo) {
        boolean sel = false;
        ISelection selection = pInfo.getSelection();
        VisualizationSpecification vizSpec = pInfo.getVisualizationSpecification();
        Enumeration elements = selection.elements();
        while(elements.hasMoreElements()) {
            ISelectedItem item = (ISelectedItem)elements.nextElement();
            String name = item.getName();
            // Items with no name are skipped, as are those whose specification is missing or is a
            // LegendTargetSpecification.
            if(name != null  &&  name.length() > 0) {
                AbstractSpecification spec = (AbstractSpecification)vizSpec.getSpecification(name);
                if(spec != null  &&  !((Object) spec instanceof LegendTargetSpecification)){
                    if(isPointCases(pInfo, item)) {
                        SourceVariableSpecification caseNumSpec = TrinityUtil.findVarSpecBySourceName(vizSpec, "$CASENUM");
                        if(caseNumSpec != null) {
                            // One qualifying item is enough, so the loop stops at the first one
                            // found.
                            sel = true;
                            break;
                        }
                    }
                }
            }
        }
        return (sel && selection.size() > 0);
    }

    private boolean isPointCases(EditorInfo info, ISelectedItem item)
    {
        boolean isPointCases = false;
        String name = item.getName();
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();
        // A name with no matching specification gives null here, which fails both instanceof
        // tests, so the method returns false.
        Specification spec = vizSpec.getSpecification(name);
        if(spec instanceof PointSpecification || spec instanceof SchemaSpecification)
            isPointCases = true;
        
        return isPointCases;
    }
    
    /**
     * Null entries are skipped both here and in fillCasesArray, so the count matches the number of
     * values copied.
     */
    private int getTotalCasesCount(ArrayList pCaseslist) {
        int total = 0;
        int[] cases;
        for(Iterator it = pCaseslist.iterator(); it.hasNext();) {
            if ((cases = (int[])it.next())!=null) {
            	 total += cases.length;
            }
          
        }
        return total;
    }
    
    /**
     * pOutCases must be at least as long as getTotalCasesCount of the same list; values are
     * written in list order with one running index shared across all arrays.
     */
    private void fillCasesArray(int[] pOutCases, ArrayList pInCases) {
        int index = 0;
        int[] cases;
        for(Iterator it = pInCases.iterator(); it.hasNext();) {
        	if ((cases = (int[])it.next())!=null)
        		for(int j = 0; j < cases.length; j++, index++) {
                pOutCases[index] = cases[j];
            }
        }
    }
    
    /**
     * Returns null for null input and otherwise a new array with the same values.
     */
    private int[] copyIntArray(int[] pSource){
    	int[] retArray = null;
    	if ( pSource!=null )
    	{
	    	int length = pSource.length;
	    	retArray = new int[length];
	    	for ( int i=0; i<length; i++)
	    		retArray[i] = pSource[i];
    	}
    	return retArray;
    }
}
