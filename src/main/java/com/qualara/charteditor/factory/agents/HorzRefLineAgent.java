/*
 * Adds a horizontal reference line, a line guide at a fixed y value, when its menu command
 * arrives, then selects the new line and opens a palette. create records an undo step and calls
 * addHorzRefLines. That method adds a line to each selected y-axis or, when none is selected, to
 * one axis per coordinate system of the selected graph or of every graph.
 * addHorzRefLineToSelectedAxis builds each line and stores its id in mRefLineId, which create
 * reads to select it. Two cached actions, plain and tool-tip, share one enabled state, and
 * updateMenuItemText swaps their icon for transposed charts.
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
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * This class creates an action that is used to respond to ActionEvents fired by
 * the "Horizontal Reference Line..." menu item. The action is disabled in special
 * modes, while the text editor is open, for pie and 3D charts, when a chart in the
 * diagonal is selected and when there is no y-axis.
 */
public class HorzRefLineAgent extends AgentWorker implements Constants {
	/**
	 * Action returned by getAction, built on first request.
	 */
	private ChartEditorAction mCachedAction= null;
	/**
	 * Action returned by getActionEx, kept apart from the plain action so both can exist;
	 * updateEnableState sets both.
	 */
	private ChartEditorAction mCachedActionEx= null;
	/**
	 * Id of the last line guide added. Each per-axis attempt resets it to null, so after a run it
	 * holds the id from the last attempt, or null if that attempt added nothing.
	 */
	private String mRefLineId= null;

	public HorzRefLineAgent(IFactory factory) {
		super(factory);
	}
	
	public Object create(Object o) throws Exception {
		
		// Initialize
		Object emf= null;
		
		EventState es= (EventState)o;			
		MenuItemEvent e= (MenuItemEvent)es.getEvent();
		
	    if (e != null) {   
			final EditorInfo ei= es.getInfo();
			
	        int id= e.getID();
	        String cmd= e.getActionCommand();
				
	        if (id == 32743 || cmd.equals("HorzRefLine")) {
		        try {
		            // Taken before any edit, so it records the spec as it was before lines are
		            // added.
		            ei.getUndoManager().addSpecUndo();
		            if (addHorzRefLines(ei)) {
		                ei.setChartDirt(true);
		            
		                // select the new reference line
		                ISelection sel= ei.getSelection();
		                    
		                // Clear all of them
		                sel.clear(false);
		                    
		                // Select the newly created reference line
		        		ItemInfo ii= ItemInfo.makeItemInfo(mRefLineId);		              
		                VESelectedItem item= new VESelectedItem(mRefLineId, null, new int[]{}, 0, ii, null);
		                item.setSelectionType(1);
		                sel.add(item, true);
		            }
		        } catch (Exception ex) {
		            // Exceptions from the edit are traced and not rethrown, so the render request
		            // and palette display below still run.
		            CETracer.printStackTrace(ex, MyEditor.debug);
		        }
				
				// need to rebuild the renderengine and re-render the chart
				ei.setRenderNeeded(true);
				
				// Display the reference line palette, then give the focus
				// back to the chart image in a runnable
		        IPaletteManager pm= ei.getPaletteMgr();
		        pm.showPaletteWin();
		        pm.setSelectedPalette(27);
		        // Queued with invokeLater so the focus request runs after the current event,
		        // including showing the palette, has finished.
		        SwingUtilities.invokeLater(
		            new Runnable() {
		                public void run() {
		                    ei.getImageComponent().requestFocus();
		                }
		            }
		        );
	        }
		}
		
		return emf;
	}

	public Class<?> getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	protected String getActionId() {
		return "HorzRefLine";
	}

	public Action getAction(String cmd, EditorInfo ei) {
		Action a= null;
		
		if (cmd.equals(getActionId())) {
			if (mCachedAction==null) {
				mCachedAction= new ChartEditorAction(ei, getActionId(), 32743);
				mCachedAction.configureAction(true);
			}

			a= mCachedAction;
		}

		return a;
	}
	
	/**
	 * Uses the same command check as getAction but builds a separate action configured with the
	 * tool-tip key; the key only takes effect on the first call.
	 */
	public Action getActionEx(String cmd, EditorInfo ei, String toolTipKey) {
		Action a= null;
		
		if (cmd.equals(getActionId())) {
			if (mCachedActionEx==null) {
				mCachedActionEx= new ChartEditorAction(ei, getActionId(), 32743);
				mCachedActionEx.configureActionEx(true, toolTipKey);
			}

			a= mCachedActionEx;
		}

		return a;
	}
	
	public void updateEnableState(EditorInfo ei) {
		boolean disabled= isInSpecialMode(this);
		boolean edtExits= (ei.getTextEditor()!=null);
		// Special mode or an open text editor disables both actions before getEnableState is
		// consulted.
		boolean result= (disabled || edtExits) ? false : getEnableState(ei);
		
		if (mCachedAction!=null) {
			mCachedAction.setEnabled(result);
		}
		
		if (mCachedActionEx!=null) {
			mCachedActionEx.setEnabled(result);
		}	
	}
	
	public boolean getEnableState(EditorInfo ei) {
		GraphSpecification gs= TrinityUtil.getSelectedGraphSpec(ei);
		
		// Disabled when a chart on the diagonal is selected, for pie and 3D graphs, and when no
		// y-axis exists.
		return !isChartInDiagonalSelected(ei) &&
		       !TrinityUtil.isPieChart(gs) && 
		       !TrinityUtil.is3DChart(gs) &&
		        AxisUtil.doesAxisExist(ei, "y");
	}
	
	public String updateMenuItemText(EditorInfo ei) {
		String s= null;
		
		// Transposed charts get the VertRefLine icon, others the HorzRefLine icon. mCachedAction
		// is used without a null check, so getAction must have run first. The returned text is
		// always null, so only the icons change.
		boolean transposed= TrinityUtil.isTransposedChart(ei.getVisualizationSpecification());
		URL icon= (transposed) ? UILocale.getImageURL("VertRefLine") :
			                     UILocale.getImageURL("HorzRefLine");

		mCachedAction.putValue(Action.SMALL_ICON, new ImageIcon(icon));
		if (mCachedActionEx!=null) {
			mCachedActionEx.putValue(Action.SMALL_ICON, new ImageIcon(icon));
		}

		return s;
	}
	
	private boolean addHorzRefLines(EditorInfo ei) throws Exception {
	    boolean edited= false;
	    ISelection selection= ei.getSelection();
	    boolean addedToYAxis= false;
	    // Each selected item is looked up by name in the visualization spec, and only items
	    // resolving to a y-axis get a line. The |= keeps edited true once any axis received a
	    // line.
	    for (Enumeration elements= selection.elements(); elements.hasMoreElements();) {
	        AbstractSpecification spec= 
	            (AbstractSpecification)ei.getVisualizationSpecification().getSpecification(
	                    ((ISelectedItem)elements.nextElement()).getName());
	        AxisSpecification axis= getAxisSpecification(spec);
	        if (axis != null && isYAxis(axis)) {
		        addedToYAxis= true;
	            edited |= addHorzRefLineToSelectedAxis(ei, axis);
	        }
	    }
	    
	    // Fallback when no selected item was a y-axis, including an empty selection.
	    if (!addedToYAxis)
	        edited= addHorzRefLineToAllYAxes(ei);
	    
	    return edited;
	}
	
	/**
	 * Add a horizontal line guide to each shown y-axis in the chart.
	 *
	 * @param ei EditorInfo object
	 * 
	 * @throws Exception
	 */
	private boolean addHorzRefLineToAllYAxes(EditorInfo ei) throws Exception {
	    boolean edited= false;
	    mRefLineId= null;
	    
	    // A truly selected graph limits the new lines to that graph; otherwise each graph in the
	    // chart is processed in turn.
	    GraphSpecification selectedGraph= TrinityUtil.getTrueSelectedGraphSpec(ei);
	    
	    if (selectedGraph != null) {
	        edited= doThis(ei, selectedGraph);
	    } else {
	        GraphSpecification[] graphSpecs= TrinityUtil.getAllGraphSpecs(ei.getVisualizationSpecification());
	        
	        // Loop through all the graphs in the chart
	        GraphSpecification gSpec= null;
	        for (int z=0; z < graphSpecs.length; z++) {
	            gSpec= graphSpecs[z];
	            
	            edited= doThis(ei, gSpec);
	        }
	    }
	    
	    return edited;
	}
	
	private boolean doThis(EditorInfo ei, GraphSpecification gs) throws Exception {
	    boolean edited= false;
	    
	    // One candidate axis per coordinate system; a graph without any returns false at once.
	    ArrayList axes= getAxesForGraph(gs);
	    
	    if (axes.size() == 0)
	        return edited;
	    
	    for (Iterator it= axes.iterator(); it.hasNext();) {
	        AxisSpecification axis= (AxisSpecification)it.next();
	        
	        edited |= addHorzRefLineToSelectedAxis(ei, axis);
	    }
	    
	    return edited;
	}
	
	/**
	 * Add default horizontal line guide to the selected y-axis.
	 * 
	 * @param ei EditorInfo object
	 * @param axis The selected y-axis
	 * 
	 * @throws Exception
	 */
	private boolean addHorzRefLineToSelectedAxis(EditorInfo ei, AxisSpecification axis) throws Exception {
	    boolean edited= false;
	    mRefLineId= null;
	    
	    VisualizationSpecification spec= ei.getVisualizationSpecification();
	    
		// Get an ItemInfo for the baseline
		ItemPickHelper iph= ItemPickHelper.getInstance();
		// The position comes from the axis's baseline item. If that is missing, the first item
		// info for the axis id is used; with none at all, the axis is skipped.
		ItemInfo ii= iph.getItemInfoById(axis.getId(), "baseline", ei);
		if (ii==null) {
			ItemInfo[] iis= iph.getItemInfosById(axis.getId(), ei);
			
			ii= (iis!=null && iis.length>0) ? iis[0] : null;
		}
	    
	    if (ii == null)
	        return edited;

	    GraphSpecification gs= TrinityUtil.getGraphSpec(axis);

		//Format string based on current edit mode and axis scale
		String xStr= AxisUtil.getReferenceLinePosition(gs, ii, "y");
	    if (xStr == null)
	        return edited;
	    
	    // Make a new line at the specified position...
	    CoordinatesSpecification coords= (CoordinatesSpecification)axis.getParent().getParent();
	    LineGuideSpecification line= new LineGuideSpecification();
	    line.setY(new DataValue(xStr));
	    line.setCoordinates(coords);
	    PlaneGuideSpecification[] planeGuides= 
	        (PlaneGuideSpecification[])spec.findDescendantsOfType(PlaneGuideSpecification.class);
	    // When the spec holds exactly three plane guides, the line also gets a z value of "1".
	    if (planeGuides.length == 3)
	        line.setZ(new DataValue("1"));
	    
	    // ...and add the new line
	    if (gs != null) {
	        // Transfer major tick color to line style
	        StyleSpecification lineStyle= new StyleSpecification();

	        // Set line width
            lineStyle.setWidth(new Length("1pt"));
	        // Line width is fixed at 1pt. The colour is copied from the axis's major-tick style
	        // when both exist; otherwise it is left unset.
	        MajorTicksSpecification mts= axis.getMajorTickChild();
	        if (mts != null) {
	            StyleSpecification s = mts.getStyle("");
	            if (s != null) {
	                lineStyle.setColor(s.getColor());
	            }
	        }
	        TrinityUtil.setStyleForSpecification(gs.getTop(), line, lineStyle, "");
	        
	        // For SPLOM charts a conditional style makes the line invisible in every facet where
	        // facet1 equals facet2.
	        if (TrinityUtil.isSPLOMChart(spec)) {
	        	StyleSpecification style= new StyleSpecification();
	        	style.setVisible(Boolean.FALSE);
	        	ConditionalStyleSpecification cssBase= new ConditionalStyleSpecification(style, "facet1==facet2");
	        	
	        	line.addFacetStyle(cssBase);
	        }

	        // Only once the line is attached to the axis's graph does it count as an edit and its
	        // id get recorded; with no graph, nothing is added.
	        gs.addGuide(line);
	        mRefLineId= line.getId();	        
	        edited= true;
	    }
	    
	    return edited;
	}
	
	private ArrayList<AxisSpecification> getAxesForGraph(GraphSpecification gs) {
	    ArrayList<AxisSpecification> result= new ArrayList<AxisSpecification>();
	    
	    for (CoordinatesSpecification coords : gs.getCoordinatesSpecifications()) {
	    	DimensionSpecification[] dims= coords.getDimensionSpecifications();
	    	// Coordinate systems with a single dimension are skipped. For the others, the first
	    	// axis of dimension index 1 is used, so that dimension must have at least one axis.
	    	if (dims.length > 1) {
	    		result.add(dims[1].getAxisSpecifications()[0]);
	    	}
	    }
	    
	    return result;
	}
}
