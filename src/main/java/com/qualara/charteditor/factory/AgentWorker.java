/*
 * Supplies the shared base for editor agents: action, enable-state and menu-text hooks that return
 * neutral defaults for subclasses to override, plus helpers that turn visualization specifications
 * or picked chart content into VESelectedItem objects and place them in the editor's selection.
 * Built items carry an ItemInfo whose tick map records part name, aesthetics, aesthetic indexes,
 * cases and sub-parts, and buildNewVEItem asks ItemPickHelper for the rendered shapes to set the
 * item's bounds. Other helpers read the selection and the specification tree to detect mixed
 * element types, a selected SPLOM diagonal, graph z-order eligibility, y-axis placement and
 * whether another agent's exclusive mode is active. Case selections are forwarded to the data
 * editor on the Swing event thread, and only when drillback is enabled.
 */
package com.qualara.charteditor.factory;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.factory.agents.BaseSelectAgent;
import com.qualara.charteditor.factory.agents.DataEditorNotifier;
import com.qualara.charteditor.factory.agents.DataIdentificationAgent;
import com.qualara.charteditor.factory.agents.LassoSelectAgent;
import com.qualara.charteditor.factory.agents.RescaleChartAgent;
import com.qualara.charteditor.factory.agents.Rotate3dAgent;
import com.qualara.charteditor.factory.agents.SelectChartAgent;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.SelectableMainContent;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Abstract so each agent subclass supplies its own behaviour; every hook below returns false, null
 * or the empty string until overridden.
 */
abstract public class AgentWorker extends Worker {

    protected String getActionId(){
        return "";
    }
    
    /**
     * 
     * The constructor
     */
    public AgentWorker() {
        super();
    }

    /**
     * The constructor
     */
    public AgentWorker( IFactory factory) {
        super( factory);
    }
     
    /**
     * Get a CE factory Action. Such an Action can be used to creating menu items of pane buttons.
     * Derived classes should override this method to actually create an Action. A null value means
     * the Action creation is not implemented. 
     */
    public Action getAction(String id, EditorInfo ei ){
        return null;
    }
    
    /* Return an Action for a client specific action id */
    public Action getActionEx( String id, EditorInfo ei, String clientSuppliedActionId) {
        return null;
    }
    
    /**
     * Get enable state. Derived classes should override this method to implement the actual logic.
     */
    public boolean isEnabled( EditorInfo ei ) {
        return false;
    }  
    
    /*
     * Extracts 1 JScrollPane from a Container
     */ 
    public JScrollPane extractScrollPane( Container container){
        // Only direct children are examined, not nested containers; the first JScrollPane found is
        // returned, or null when the container has none.
        JScrollPane scrollPane = null;
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++){
            if (components[ i] instanceof JScrollPane){
                scrollPane = ( JScrollPane) components[ i];
                break;
            }
        }
        return scrollPane;
     }     
    
    public String updateMenuItemText( EditorInfo ei ) {
        return null;
    }
    

    public void updateEnableState(EditorInfo m_editorInfo) {
    }


    public boolean getEnableState(EditorInfo m_editorInfo) {
        return false;
    }
    
    /**
     * Create a VESelectedItem representing a VE specification and add to the selection list
     * @param spec the VE specification
     * @param selection the current selection list
     * @param selectionType Selection type
     * @return a just created VESelectedItem
     */
    public static VESelectedItem addItemToSelection( 
            AbstractSpecification spec, ISelection selection, int selectionType) {
        // Returns null and leaves the selection untouched when spec is null or its id is null or
        // empty. The id type is taken from the parent specification, so spec must have a parent,
        // and the empty case array marks an item not tied to any data case.
        VESelectedItem item = null;
        if( spec != null) {
            String id = spec.getId();
            if( id != null && id.length() > 0) {
                int cases[] = new int[0];
                item = new VESelectedItem( id,spec.getParent().getIdType(),cases, 0);
                item.setSelectionType( selectionType);
                selection.add( item, false);
            } 
        }
        return item;
    }

    /**
     * Create a VESelectedItem representing a VE element specification and add to the selection list
     * @param spec the VE element specification
     * @param selection the current selection list
     * @param selectionType Selection type
     * @param ticks ticks
     * @return a just created VESelectedItem, or null if it could not be added
     */
    public static VESelectedItem addItemToSelection( ElementSpecification spec, 
           ISelection selection, int selectionType, Map<ItemInfo.Key, Object> ticks) {
        // Unlike the other overload, the item also carries an ItemInfo built from the id and the
        // caller's ticks, and its cases are null. If makeItemInfo throws, the exception is traced,
        // the selection is left unchanged and null is returned.
        VESelectedItem item = null;
        if( spec != null) {
            String id = spec.getId();
            if( id != null && id.length() > 0) {
                VESelectedItem newItem = new VESelectedItem( id, spec.getParent().getIdType(),null, 0);
                newItem.setSelectionType( selectionType);
                try {
                    ItemInfo itemInfo = ItemInfo.makeItemInfo( id, ticks);
                    newItem.setSelectionType( selectionType);
                    newItem.setItemInfo( itemInfo);
                    selection.add( newItem, false);
                    item = newItem;
                }
                catch( Exception exc) {
                    CETracer.printStackTrace( exc, MyEditor.debug);
                }
            } 
        }
        return item;
    }

    /**
     * Update the selection list. Add one selection item per each element specification
     * @param ei the current EditorInfo
     */
    protected void selectionAll( EditorInfo ei) {
        // Each element is added with selection type 1, the value buildNewVEItem gives a
        // data-related element picked without cases, aesthetics or sub-parts.
        ISelection selection = ei.getSelection();
        ElementSpecification specs[] = 
                TrinityUtil.getElementSpecs( ei.getVisualizationSpecification());
        for( ElementSpecification es : specs) {
            addItemToSelection( es, selection, 1);
        }
    }

    protected void doCaseNotification( EditorInfo ei, ISelectedItem selectedItem) {
        doCaseNotification( ei, selectedItem, true);
    }
    
    protected void doCaseNotification( final EditorInfo ei, final ISelectedItem selectedItem, final boolean unselectAll) {
        // With drillback off, nothing is queued and no notification is sent.
        if ( ei.getDrillbackEnabled()== false) {
            return;
        }
        
        // Deferred to the Swing event thread, so the variable lookup, the cursor changes and the
        // notification all run after the caller has returned.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Without a variable sourced from "$CASENUM" a chart case cannot be mapped to a
                // data row, so the runnable gives up; an item with no cases also sends nothing.
                SourceVariableSpecification spec = 
                       TrinityUtil.findVarSpecBySourceName( 
                               ei.getVisualizationSpecification(), "$CASENUM");
                if( spec==null) {
                    return;
                }
                int caseNums[] = selectedItem.getCases();
                if ( caseNums.length < 1) {
                   return;
                }
                
                try {
                    // Only the first case number is used, translated through the data resolver
                    // into the data editor's row index; selecting cases {5, 9} therefore sends
                    // only the index derived from 5.
                    int caseIdx = TrinityUtil.extractCaseNum( EditorInfo.getDataResolver(),spec, caseNums[ 0]);
                    CETracer.println( "## Select DE case: " + caseIdx, MyEditor.debug);
                    // The wait cursor is reset in both the success and the failure branch; a
                    // failure is written to the debug output window instead of being thrown.
                    ei.getFrame().setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
                    new DataEditorNotifier().selectDataCase( ei.getEditor().getThreadId(), caseIdx, unselectAll, true);
                    ei.getFrame().setCursor(Cursor.getDefaultCursor());    
                }
                catch(Exception e) {
                    ei.getFrame().setCursor(Cursor.getDefaultCursor()); 
                    ei.getDebugOutputWindow().println("Can't send select case notification to SPSS Data Editor");
                }
                
            }
        });
    }
    
    public boolean isChartInDiagonalSelected( EditorInfo ei){
        boolean bReturn = false;
        VisualizationSpecification vSpec = ei.getVisualizationSpecification();
        GraphSpecification graph = TrinityUtil.getSelectedGraphSpec( ei);
        // Only SPLOM charts have a diagonal, so for any other selected graph false is returned
        // without scanning the selection.
        if( TrinityUtil.isSPLOMChart( graph)==false){
            return bReturn;
        }
        ISelection selection = ei.getSelection();
        // Assumes the selection is a SelectionModel; selected items that do not resolve to element
        // specifications are skipped, and the scan stops at the first element lying on the
        // diagonal.
        Enumeration items = ( ( SelectionModel)selection).elements();
         for( ; items.hasMoreElements(); ) {
             ISelectedItem item = ( ISelectedItem) items.nextElement();
             String id = item.getName();
             Specification spec = vSpec.getSpecification( id);
             if( spec instanceof ElementSpecification==false)
                 continue;
             ElementSpecification elemSpec = ( ElementSpecification)spec;
             if( ElementUtil.isChartElementInDiagonal( elemSpec)){
                 bReturn = true;
                 break;
             }
         }
       return bReturn;
    }
    
    public static VESelectedItem buildNewVEItem( EditorInfo ei, SelectableMainContent po) throws Exception{
        // build a selection item from the given content
        String partId = po.getId();
        String partName = po.getPartName();
        String aes[] = po.getAes();
        int index[] = po.getAesIdx();
        int cases[] = po.getCases(); 
        int subParts[] = po.getSubPart();
        // Starts with an empty case array and no id type; cases are copied onto the item later
        // only for data-related content.
        VESelectedItem item = new VESelectedItem( partId, null, new int[0], 0); 
        ItemInfo itemInfo = null;
        // A key is added only when its value is present and non-empty, so the ItemInfo describes
        // exactly what was picked.
        Map<ItemInfo.Key, Object> ticks = new HashMap<ItemInfo.Key, Object>();
        if( partName != null && partName.length() > 0) {
            ticks.put( ItemInfo.PART_KEY, partName); 
        }
        if( aes != null && aes.length > 0) {
            ticks.put( ItemInfo.AESTHETICS_KEY, aes); 
            try{
                if( index == null) {
                    // Without explicit indexes, the first aesthetic string is parsed as the index:
                    // aes {"2","4"} gives index {2}. A non-numeric first value lands in the catch,
                    // which asks for the blended overlay index of the element whose id is partId.
                    index = new int[] { Integer.parseInt( aes[ 0])};
                }
                ticks.put( ItemInfo.AESTHETICS_INDEX_KEY, index);
            }
            catch( NumberFormatException exc) {
                // the aesthetics are not integers; look up the index of the blended overlay aesthetic
                int mainIdx[] = TrinityUtil.getBlendedOverlayAestheticIndex( ei,
                        ( ElementSpecification)ei.getVisualizationSpecification().
                        getSpecification( partId), aes);
                ticks.put( ItemInfo.AESTHETICS_INDEX_KEY, mainIdx); 
            }
        }
        
        if( cases != null) {
            ticks.put( ItemInfo.CASES_KEY, cases); 
        }      
        if( subParts != null) {
            ticks.put( ItemInfo.SUBPARTS_KEY, subParts); 
        }      
        
        // A part name, aesthetics or cases make the ItemInfo use the tick map; otherwise it is
        // built from the id alone.
        if( partName != null || aes != null || cases != null) {
            itemInfo = ItemInfo.makeItemInfo( partId, ticks);
        }
        else {
            itemInfo = ItemInfo.makeItemInfo( partId); 
        }            
        item.setItemInfo( itemInfo);                
        // The selection type grades how specific the pick is: 3 when cases exist (they are also
        // stored on the item), 2 for aesthetics or sub-parts, 1 for the whole element. Content
        // that is not data-related keeps the type set by the constructor.
        if( po.isDataRelatedElement()) {
            if( cases != null) {
                item.setCases( cases);
                item.setSelectionType( 3);
            }
            else if( aes != null || subParts != null) {
                item.setSelectionType( 2);   
            }
            else {
                item.setSelectionType( 1); 
            }
        }
        
        // use item picker to get actual shapes for the item. then set the bounds
        ItemInfo newInfos[] = ItemPickHelper.getInstance().getInfo( 
                itemInfo.getId(), itemInfo, ei, true);
        // Bounds come from the first returned info having at least one shape, using that first
        // shape's 2D bounds; if none has shapes the bounds are not set.
        for( int i = 0; i < newInfos.length; i++) {
            Shape[] shapes = ( Shape[])newInfos[ i].get( ItemInfo.SHAPE_KEY);
            if( shapes != null && shapes.length > 0) {
                item.setBounds( shapes[ 0].getBounds2D());
                break;
            }
        }   
        
        return item;
    }
    
    public static VESelectedItem buildNewVEItem( EditorInfo ei, AbstractSpecification spec,
            String partName, String[] aes, int[] cases, int[] subParts)
                    throws Exception {
        // Passes null aesthetic indexes, so buildNewVEItem derives them from the aesthetics.
        return buildNewVEItem( ei, spec, partName, aes, null, cases, subParts);
    }
    
    public static VESelectedItem buildNewVEItem( EditorInfo ei, AbstractSpecification spec,
            String partName, String[] aes, int[] aesIdx, int[] cases, int[] subParts)
                    throws Exception {
        VESelectedItem veItem = 
         buildNewVEItem( ei, new SelectableMainContent( spec, partName, aes, aesIdx, cases, subParts));
        return veItem;

    }
    
    public static void selectVeItem( EditorInfo ei, ISelectedItem item, boolean incremental) throws Exception {
        SelectionModel selection = ( SelectionModel)ei.getSelection();        
        // Incremental mode adds the item to the current selection; otherwise select replaces the
        // selection with it.
        if( incremental) {
            selection.add( item, true);
        }
        else {            
            selection.select( item, true);
        }
           
        VisualizationSpecification vSpec = ei.getVisualizationSpecification();
        Specification spec = vSpec.getSpecification( item.getName());   
        // The item's name must resolve to a specification in the current visualization whose id
        // type is set, since both are dereferenced here.
        String idType = spec.getIdType();

        String itemPart = item.getItemPart();
        int[] caseNums = item.getCases();
        boolean isLegendTarget = idType.equals( "legendTarget");
        boolean isLegendElement = isLegendTarget && "swatch".equals( itemPart);
        // An element picked without cases stands for the whole element, so its legend target is
        // selected as well, using the item's aesthetics; a legend target picked on its "swatch"
        // part instead triggers selection of the legend element.
        boolean isElementWithSelectedChart = 
                        ( spec instanceof ElementSpecification && 
            (caseNums == null || caseNums.length == 0));
        
        if( isElementWithSelectedChart) {
            String aes[] = ( String[])item.getItemInfo().get( ItemInfo.AESTHETICS_KEY); 
            BaseSelectAgent.selectLegendTarget( ei, item, aes, true);
        }       
        
        if( isLegendElement) {
            BaseSelectAgent.selectLegendElement( ei, selection, item);
        }     
    }
    
    // default post selection for element: neither aesthetics nor aesthetic indexes are specified
    protected void postSelectionUpdate( EditorInfo ei, int selectionType, int targetIndex, 
            Vector<?>selectedSpecs)  throws Exception {
        // Passing null aesthetics leaves mainAes null, so no aesthetic keys are written into the
        // new items.
        postSelectionUpdate( ei, selectionType, null, null, targetIndex, selectedSpecs);
    }
    
    protected void postSelectionUpdate( EditorInfo ei, int selectionType, int[] aesIdx, 
            String[] aes, int targetIndex, Vector<?>selectedSpecs)  throws Exception {
        ISelection selection = ei.getSelection();
        // The selection is cleared first so it ends up holding only the ids in selectedSpecs; when
        // aesthetics are given, only the first aesthetic and the first index are used, and aesIdx
        // must then be non-null.
        selection.clear( false);
        int mainIdx = -1;
        String mainAes = null;
        if( aes != null && aes.length > 0) {
            mainIdx = aesIdx[ 0];
            mainAes = aes[ 0];
        }
            
        // first update the selection, then update palette
        for( int i = 0; i < selectedSpecs.size(); i++) {
            // Each entry must be a String id; ids containing "legendTarget" get the "swatch" part
            // and all others the "main" part.
            String id = ( String)selectedSpecs.elementAt( i);
            VESelectedItem item = new VESelectedItem( id, null, new int[0], 0);
            Map ticks = new HashMap();
            if( id.indexOf( "legendTarget") != -1) {
                ticks.put( ItemInfo.PART_KEY, "swatch");    
            }
            else {
                ticks.put( ItemInfo.PART_KEY, "main");     
            }
            
            if( mainAes != null) {
                ticks.put( ItemInfo.AESTHETICS_INDEX_KEY, new int[]{ mainIdx}); 
                ticks.put( ItemInfo.AESTHETICS_KEY, new String[]{ mainAes}); 
            }
            item.setItemInfo( ItemInfo.makeItemInfo( id, ticks));
            item.setSelectionType( selectionType);
            selection.add(item, true);
        }
        IPaletteManager pMgr = ei.getPaletteMgr();
        // A negative targetIndex leaves the palette window alone; otherwise the window is shown
        // and switched to that palette.
        if( targetIndex >= 0) {
            pMgr.showPaletteWin();
            pMgr.setSelectedPalette( targetIndex);
        }   
    }
    
    protected boolean hasMixedElements( EditorInfo ei) {
        boolean mixedElements = false;
        ElementSpecification elementSpecs[] = 
                TrinityUtil.getElementSpecs( ei.getVisualizationSpecification());
        if( elementSpecs != null) {
            String lastElement = null;
            String currentElement = null;
            // Compares each element's runtime class name with the first element's; any difference
            // returns true. Zero or one element gives false, and two elements of different
            // specification classes give true.
            for( int i = 0; i < elementSpecs.length; i++) {                
               if( lastElement == null) {
                   lastElement = elementSpecs[ i].getClass().toString();
                }
                else {
                    currentElement = elementSpecs[ i].getClass().toString();
                    if( lastElement.equals( currentElement)== false) {
                        mixedElements = true;
                        break;
                    }
                }
            }
        }
        
        return mixedElements;
    }
    
    protected boolean hasMixedElements( EditorInfo ei, SelectionModel selection) {
        boolean mixedElements = false;
        String currentElement = null;
        String lastElement = null;
        VisualizationSpecification vSpec = ei.getVisualizationSpecification();
        // Same test as the overload above, limited to selected items that resolve to element
        // specifications; all other selected items are ignored.
        Enumeration items = selection.elements();
        while ( items.hasMoreElements()) {
            ISelectedItem item = ( ISelectedItem)items.nextElement();
            String id = item.getName();
            AbstractSpecification spec = ( AbstractSpecification)vSpec.getSpecification( id); 
            if(( spec instanceof  ElementSpecification)==false) {
                continue;
            }
            if( lastElement == null) {
                lastElement = spec.getClass().toString();
            }
            else {
                currentElement = spec.getClass().toString();
                if( lastElement.equals( currentElement)== false) {
                    mixedElements = true;
                    break;
                }
            }
       }//end of enumerate  
       return mixedElements;
    } 
    
    protected boolean allowGraphZOrder( VisualizationSpecification vSpec, ISelection selection) {
        boolean bReturn = false;
        // True only when exactly one item is selected, the visualization has more than one graph
        // and that item is a coordinates specification.
        if( selection != null && selection.getSelectionAmount()== 1) {
            GraphSpecification graphSpecs[] = 
                ( GraphSpecification[])vSpec.findDescendantsOfType( GraphSpecification.class);
            if( graphSpecs.length > 1) {
                Enumeration elements = selection.elements();
                while( elements.hasMoreElements()) {
                    ISelectedItem item= ( ISelectedItem)elements.nextElement();
                    if( item != null) {
                        Specification spec = 
                            ( Specification)vSpec.getSpecification( item.getName());
                        if( spec instanceof CoordinatesSpecification) {
                            bReturn = true;
                        }
                    } 
                }    
            } 
        } 
        return bReturn;
    }
    
    protected boolean isInSpecialMode( AgentWorker worker) {
        boolean bReturn = false;
        if( worker instanceof DataIdentificationAgent) {
            // Each branch leaves out the calling agent's own mode, so an agent is never blocked by
            // itself; Rotate3d and SelectChart agents both exclude only the rotate mode, and any
            // other worker checks all four modes.
            bReturn = LassoSelectAgent.inLassoSelectMode() || Rotate3dAgent.inRotate3dMode()
                    || RescaleChartAgent.inRescaleChartMode();
        }
        else if( worker instanceof LassoSelectAgent) {
            bReturn = DataIdentificationAgent.inPointIDMode() || Rotate3dAgent.inRotate3dMode()
                    || RescaleChartAgent.inRescaleChartMode();
        }
        else if( worker instanceof Rotate3dAgent || worker instanceof SelectChartAgent) {
            bReturn = DataIdentificationAgent.inPointIDMode() || LassoSelectAgent.inLassoSelectMode()
                    || RescaleChartAgent.inRescaleChartMode();
        }
        else if(worker instanceof RescaleChartAgent){
            bReturn = DataIdentificationAgent.inPointIDMode() || LassoSelectAgent.inLassoSelectMode()
                    || Rotate3dAgent.inRotate3dMode();
        }
        else {
            bReturn = DataIdentificationAgent.inPointIDMode() || LassoSelectAgent.inLassoSelectMode()
                    || Rotate3dAgent.inRotate3dMode() || RescaleChartAgent.inRescaleChartMode();
        }
        return bReturn;        
    }
    
    protected AxisSpecification getAxisSpecification( AbstractSpecification target) {
        AxisSpecification axis = null;
        // Accepts the axis itself or, failing that, looks for the nearest axis ancestor of the
        // target.
        if( target instanceof AxisSpecification) {
            axis = ( AxisSpecification)target;
        }
        else {
            axis = ( AxisSpecification)target.findAncestorOfType(AxisSpecification.class);
        }
        return axis;
    }
    
    /* Is this AxisSpecification the y-axis */    
    protected boolean isYAxis(final AxisSpecification axis) {
        boolean   yAxis = false;
        final CoordinatesSpecification coords =
            (CoordinatesSpecification)axis.findAncestorOfType(CoordinatesSpecification.class);
        final DimensionSpecification  axisDim =
            (DimensionSpecification)axis.findAncestorOfType(DimensionSpecification.class);
        final DimensionSpecification[] dims   = coords.getDimensionSpecifications();
        
        // The axis counts as the y-axis only when its enclosing dimension is the same object as
        // the second (index 1) dimension of its coordinates; with dimensions {x, y}, an axis under
        // y gives true and one under x gives false.
        for (int i = 0 ;  i < dims.length ;  i++) {
            if (i == 1   &&   dims[i] == axisDim) {
                yAxis = true;
                break;
            }
            
        }
        
        return yAxis;
    }
    
    /**
     * Get the first ElementSpecification that either has no coordinates explicitly set
     * for it, or has those coordinates as the ones we are interested in
     *
     * @param coords   The CoordinateSpec we are looking by
     * @param elements   The ElementSpecifications we are to search
     *
     * @return   The ElementSpecification for these coords
     */
    protected ElementSpecification getElementForTheCoordinates(final CoordinatesSpecification coords,
                                                               final ElementSpecification[]   elements) {
        ElementSpecification  retVal = null;
        
        // The first element in array order wins; an element with no explicit coordinates matches
        // any coordinates, and null is returned when nothing matches or the array is empty.
        for (ElementSpecification elemSpec : elements) {
            if (elemSpec.getCoordinates() == null    ||
                elemSpec.getCoordinates() == coords) {
                
                retVal = elemSpec;
                break;
                
            }    //  end If:  no explicit coords, or these are them
            
        }

        return retVal;
    }     //  end getElementForTheCoordinates( CoordinatesSpecification, ElementSpecification[])
}
