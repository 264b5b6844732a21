/*
 * Handles the anchored-text menu command by adding a point guide that carries a text label to the
 * selected graph, or to every graph when none is selected, and then selecting the new label so it
 * can be edited. create() records an undo step and calls doCreate for each target graph; doCreate
 * places the guide through addAnchoredTextObject and builds it through createPointGuide. Placement
 * normally uses the axis middles, but continuous SPLOMs use the midpoint of the data range from
 * getMatrixMinMax and getMinMax. getAction and getActionEx each build and cache their own action,
 * and updateEnableState enables or disables both from getEnableState.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementConverter;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class AnchoredTextAgent extends AgentWorker implements Constants {
	
	/**
	 * Built on the first matching getAction call and reused after that; while it is still null,
	 * updateEnableState skips it.
	 */
	private ChartEditorAction m_cachedAction = null;
	/**
	 * Key-stroke variant built by getActionEx and cached apart from m_cachedAction, so the two
	 * actions are configured independently.
	 */
	private ChartEditorAction m_cachedActionEx = null;

	public AnchoredTextAgent(IFactory factory) {
		super(factory);
	}

	/**
	 * Returns null on every path; the result is the spec change and the selection it triggers. Any
	 * exception after the undo step is caught and traced, so a failed build does not propagate and
	 * leaves the undo step recorded.
	 */
	public Object create(Object obj) throws Exception {
		EventState eventState = (EventState) obj;
		MenuItemEvent menuEvent = (MenuItemEvent) eventState.getEvent();
		if (menuEvent instanceof MenuItemEvent == false) {
			return null;
		}
		
		final EditorInfo info = eventState.getInfo();
		
		int actionID = menuEvent.getID();
		String actionCommand = menuEvent.getActionCommand();
		// The event is ignored only when both the ID differs from the one getAction uses and the
		// command text differs from getActionId; either match is enough to proceed.
		if ((actionID != 32745) && !actionCommand.equals("AnchoredText")) {
			return null;
		}
		
		try {
			// Undo/Redo
			info.getUndoManager().addSpecUndo();
			
			// When a guide is created in every graph, this holds the last graph's guide, and that
			// one is the guide selected below.
			PointGuideSpecification guideSpec = null;
			VisualizationSpecification visualizationSpec = info.getVisualizationSpecification();
			
			GraphSpecification selectedGraphSpec = TrinityUtil.getTrueSelectedGraphSpec(info);
			if (selectedGraphSpec != null) {
				// Only create anchored text in the selected graph
				guideSpec = doCreate(info, selectedGraphSpec);
			} else {
				// Create an anchored text guide in each graph
				GraphSpecification[] allGraphSpecs = TrinityUtil.getAllGraphSpecs(visualizationSpec);
				int n = allGraphSpecs.length;
				for(int i = 0; i < n; i++) {
					guideSpec = doCreate(info, allGraphSpecs[i]);
				}
			}
			
			final boolean modify = true;
			ISelection selection = info.getSelection();
			
			// Select the new text object so the user can adjust it immediately
			info.getPaletteMgr().showPaletteWin();
			// createPointGuide adds exactly one label, so index 0 is that label, and its id is the
			// key used to find the rendered item.
			String selectString = guideSpec.getLabelSpecifications()[0].getId();
			
			final ItemInfo selectedItemInfo = ItemPickHelper.getInstance().getItemInfoById(selectString, null, info);
			if (selectedItemInfo != null) {
				info.getFrame().requestFocus();
				// When the item reports a size, the label is selected by simulating a click at the
				// centre of its box; without a size it is selected directly through the selection,
				// with modify set to true.
				final Dimension textSize = (Dimension)selectedItemInfo.get(ItemInfo.SIZE_KEY);
				Point position = (Point)selectedItemInfo.get(ItemInfo.POSITION_KEY);
				if (textSize != null) {				
					if (position == null) {
						// No POSITION_KEY, so build the position from the SHAPE_KEY bounds
						Shape[] shapes = (Shape[])selectedItemInfo.get(ItemInfo.SHAPE_KEY);
						if (shapes.length > 0) {
							position = new Point(shapes[0].getBounds().x, shapes[0].getBounds().y);
						}
					}
					if (position != null) {
						// Select an empty area inside the anchored text label
						Point centerPoint = new Point(position.x + textSize.width/2, position.y + textSize.height/2);
					    final SelectItemAtPointEvent siape = new SelectItemAtPointEvent(centerPoint, false, false, false);
					    // execute the action
					    info.getEventScheduler().actionPerformed(siape);
					    // run in UI thread
					    SwingUtilities.invokeLater(new Runnable() {
					        public void run() {
					          info.getEventScheduler().actionPerformed(siape);
					        }	        
					    });					
					}
				} else {
					selection.select(new VESelectedItem(selectString, null, new int[0], 0, selectedItemInfo, null), modify);
				}
			}
			// The chart is marked dirty only after the guides are added and the selection steps
			// have run; an exception before this point skips it.
			info.setChartDirt(true);
		} catch (Exception e1) {
			CETracer.printStackTrace(e1, MyEditor.debug);
		}
		return null;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	protected String getActionId() {
		return "AnchoredText";
	}
	
    /**
     * Returns the cached action only when the id matches getActionId, and null otherwise. Once the
     * action is cached, later info arguments are not used.
     */
    public Action getAction(String errorCode, EditorInfo info) {
  	  if (errorCode.equals(getActionId())) {
  		  if (m_cachedAction == null) {
  			  m_cachedAction = new ChartEditorAction(info, getActionId(), 32745);
  			  m_cachedAction.configureAction(true);
  		  }
  		  return m_cachedAction;
  	  }
  	  return null;
    }
    
    /**
     * The keyStroke argument is applied only when the action is first built; later calls return
     * the cached action unchanged.
     */
    public Action getActionEx(String errorCode, EditorInfo info, String keyStroke) {
    	  if (errorCode.equals(getActionId())) {
    		  if (m_cachedActionEx == null) {
    			  m_cachedActionEx = new ChartEditorAction(info, getActionId(), 32745);
    			  m_cachedActionEx.configureActionEx(true, keyStroke);
    		  }
    		  return m_cachedActionEx;
    	  }
    	  return null;
      }
    
    /**
     * The guide is forced visible, with the graph's top specification as the root and an empty
     * style name, before it is attached to the graph.
     */
    private PointGuideSpecification doCreate(EditorInfo info, GraphSpecification graphSpec) throws Exception {
    	
		PointGuideSpecification guideSpec = addAnchoredTextObject(info, graphSpec);

		StyleSpecification resetGuideTextStyle = new StyleSpecification();
		resetGuideTextStyle.setVisible(true);
		TrinityUtil.setStyleForSpecification(graphSpec.getTop(), guideSpec, resetGuideTextStyle, "");
		
		graphSpec.addGuide(guideSpec);

		return guideSpec;
    }
		
    /**
     * Returns null when either the x or the y axis is missing (a message is printed) or when the x
     * middle comes back null or empty.
     */
    private PointGuideSpecification addAnchoredTextObject(EditorInfo info, GraphSpecification graphSpec) {
		PointGuideSpecification pointSpec = null;
		AxisSpecification xAxisSpec = AxisUtil.getFirstAxisByRole(graphSpec, "x");
		AxisSpecification yAxisSpec = AxisUtil.getFirstAxisByRole(graphSpec, "y");
		if (xAxisSpec == null || yAxisSpec == null) {
			info.getDebugOutputWindow().println("Error getting axis spec for anchored text");
			return pointSpec;
		}

		boolean xIsContinuous = !AxisUtil.isCategoricalAxis(graphSpec, "x");
		boolean yIsContinuous = !AxisUtil.isCategoricalAxis(graphSpec, "y");

		String xmiddle = AxisUtil.axisMiddle(info, xAxisSpec, xIsContinuous);
		if (xmiddle != null && xmiddle.length() > 0) {
			// If no guide-specific Y position is found, the y axis middle is used instead.
			String ymiddle = AxisUtil.getAnchoredTextYPosForGuide(info, yAxisSpec, xmiddle, 8.0); // 8 seems to work nicely for the Y position of text
			if (ymiddle == null) {
				ymiddle = AxisUtil.axisMiddle(info, yAxisSpec, yIsContinuous);				
			}

			if (TrinityUtil.isSPLOMChart(graphSpec) && xIsContinuous && yIsContinuous) {
				// Handle SPLOM case by placing the anchored text at the middle of the data range
				// of the first element's x and y variables.
				//
				MinMax xMinMax = new MinMax();
				MinMax yMinMax = new MinMax();
				getMatrixMinMax(info, xMinMax, yMinMax);
				// For example, an x range of 2 to 10 gives "6.0". If no data is found, both MinMax
				// fields stay 0.0, so the midpoint is "0.0".
				xmiddle = String.valueOf((xMinMax.max + xMinMax.min) / 2);
				ymiddle = String.valueOf((yMinMax.max + yMinMax.min) / 2);
			}
			
			pointSpec = createPointGuide(info, xmiddle, ymiddle);
		}
		return pointSpec;
    }    	

    /**
     * Builds the guide at the given data position with one label holding the localized initial
     * text. It also sets the label's width limit and frame colours and, for SPLOMs, a facet rule.
     */
    private PointGuideSpecification createPointGuide(EditorInfo info, String xmiddle, String ymiddle) {
    	Visualization viz = info.getVisualization();
    	VisualizationSpecification vizSpec = info.getVisualizationSpecification();
   	
		PointGuideSpecification guideSpec = new PointGuideSpecification();
    	guideSpec.setX(new DataValue(xmiddle));
    	guideSpec.setY(new DataValue(ymiddle));

    	// The guide takes its coordinates from the annotation element; when there is none, it
    	// keeps the coordinates it was created with.
    	ElementSpecification annotationElementSpec = getAnnotationElement(info);  // get initial value for coordinates
    	if (annotationElementSpec != null) {
    		guideSpec.setCoordinates(annotationElementSpec.getCoordinates());
    	}
    	
    	String initialTextValue = UILocale.getLabel("AnnotationInitialValue");
    	LabelSpecification labelSpec = new LabelSpecification(initialTextValue);

    	// Set initial width to be half the width of the output area
    	StyleSpecification textStyle = new StyleSpecification();
        try {
            // The width limit is half the output width in pixels, for example 600 gives 300 px. If
            // the width lookup throws, the trace is printed and the style is applied without a
            // width limit.
            FontRenderContext frc = new FontRenderContext(null, true, false);
            int halfOutputWidth = viz.getOutputWidth(frc) / 2;
       	   textStyle.setTextMaxAttachedWidth(new Length(halfOutputWidth, UnitType.PX));
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
        TrinityUtil.setStyleForSpecification(vizSpec, labelSpec, textStyle, "");
        
        // Set the initial frame style for anchored text
        StyleSpecification textFrameStyle = new StyleSpecification();
        textFrameStyle.setColor(Color.white);
        textFrameStyle.setSecondaryColor(Color.black);
    	// Under the "textFrame" style name the frame gets white as its primary colour and black as
    	// its secondary colour.
    	TrinityUtil.setStyleForSpecification(vizSpec, labelSpec, textFrameStyle, "textFrame");
     	
    	// For SPLOMs, hide the anchored text in the diagonal cells
    	//
    	if (TrinityUtil.isSPLOMChart(vizSpec)) {
    		StyleSpecification newStyle = new StyleSpecification();
    		Boolean visible = Boolean.FALSE;
    		newStyle.setVisible(visible);
    		// The condition hides the guide in every cell whose two facet values are equal, which
    		// are the diagonal cells of the matrix.
    		guideSpec.addFacetStyle(new ConditionalStyleSpecification(newStyle, "facet1==facet2"));
    	}
    	
    	guideSpec.addLabel(labelSpec);
    	return guideSpec;

    }

    /**
     * Uses the first selected element if there is one; otherwise it uses the first
     * ElementSpecification found in the tree, and returns null if the tree has none.
     */
    private ElementSpecification getAnnotationElement(EditorInfo info) {
    	ElementSpecification annotationElementSpec = null;
			
		Vector elSelItems = ElementConverter.getSelectedElements(info, null, null);
		if (elSelItems.size() > 0) {
			// first selected element
			VESelectedItem item = (VESelectedItem) elSelItems.get(0);
			String name = item.getName();
			VisualizationSpecification spec = info.getVisualizationSpecification();
			annotationElementSpec = (ElementSpecification) spec.getSpecification(name);
		} else {
			VisualizationSpecification visualizationSpec = info.getVisualizationSpecification();
			ElementSpecification[] elSpec = (ElementSpecification[]) visualizationSpec
					.findDescendantsOfType(ElementSpecification.class);
			if (elSpec != null && elSpec.length > 0) {
				annotationElementSpec = elSpec[0];
			}
		}
		return annotationElementSpec;
    }

	/**
	 * Both cached actions get the same state: disabled in special mode or while a text editor is
	 * open, and otherwise whatever getEnableState returns.
	 */
	public void updateEnableState(EditorInfo cbi) {
		boolean specialMode = isInSpecialMode(this);
		boolean textEditor = (cbi.getTextEditor() != null);
		boolean enableState = !specialMode && !textEditor && getEnableState(cbi);
		if (m_cachedAction != null)
			m_cachedAction.setEnabled(enableState);
		if (m_cachedActionEx != null)
			m_cachedActionEx.setEnabled(enableState);
	}
	
	/**
	 * False when there is no visualization spec. Otherwise the command needs no diagonal chart
	 * selected, both an x and a y axis, and a selected graph that is not 3D.
	 */
	public boolean getEnableState(EditorInfo info) {
		boolean state = false;
		if (info.getVisualizationSpecification() != null) {
			GraphSpecification selectedGraphSpec = TrinityUtil.getSelectedGraphSpec(info);
			state = !isChartInDiagonalSelected(info) && (AxisUtil.doesAxisExist(info, "x") && AxisUtil.doesAxisExist(info, "y")) 
					&& !TrinityUtil.is3DChart(selectedGraphSpec);
		}
		
		return state;
	}
	
	/**
	 * Mutable holder filled by getMinMax; both fields start at 0.0 and stay there when no data is
	 * scanned.
	 */
	private class MinMax {
		double min;
		double max;
	}
	
	/**
	 * Resolves the first element's x and y expressions to source variables and reads their source
	 * names. Their columns come from the data resolver when it holds data, and otherwise from the
	 * first embedded source. Results are written into the caller's MinMax objects.
	 */
	private void getMatrixMinMax(EditorInfo info, MinMax xMinMax, MinMax yMinMax) {
		// We assume if the matrix exists on the VisSpec tree that there is an ElementSpecification with 
		// two source variables on x and y.  (Otherwise, we wouldn't have a SPLOM and a matrix.)
		//
		VisualizationSpecification vizSpec = info.getVisualizationSpecification();
		ElementSpecification elementSpec = TrinityUtil.getFirstElementSpec(vizSpec);
		if (elementSpec != null) {
			VariableSpecification xExpressVarSpec = elementSpec.getX();
			VariableSpecification yExpressVarSpec = elementSpec.getY();
			String xExpressVarId = getFirstExpressVariableId(xExpressVarSpec);
			String yExpressVarId = getFirstExpressVariableId(yExpressVarSpec);
			if (xExpressVarId != null && yExpressVarId != null) {
				SourceVariableSpecification xSourceVarSpec = (SourceVariableSpecification) vizSpec.getSpecification(xExpressVarId); 
				SourceVariableSpecification ySourceVarSpec = (SourceVariableSpecification) vizSpec.getSpecification(yExpressVarId); 
				
				// Use the data resolver first if it has data
				//
				String xSourceName = xSourceVarSpec.getSourceName();
				String ySourceName = ySourceVarSpec.getSourceName();
				DataResolverEx dataResolver = EditorInfo.getDataResolver();
				// A resolver that is absent or empty falls through to the embedded data.
				if (dataResolver != null && dataResolver.size() > 0) {
					String[] xValues = dataResolver.getColumn(xSourceName);
					String[] yValues = dataResolver.getColumn(ySourceName);
					getMinMax(xValues, xMinMax);
					getMinMax(yValues, yMinMax);
				} else {
					// Otherwise fall back to the embedded source data
					// 
					EmbeddedSourceSpecification sourceSpec = TrinityUtil.findFirstEmbeddedSourceSpec(vizSpec);
					if (sourceSpec != null) {
						Object[] dataObjects = sourceSpec.getData();
						// The column index is looked up by source name, and only columns stored as
						// String[] are scanned; other column types leave the MinMax at zero.
						int index = DataResolver.getColumnBySourceName(sourceSpec, xSourceName); 
						if (dataObjects[index] instanceof String[]) {
							getMinMax((String[])dataObjects[index], xMinMax);
						}
						index = DataResolver.getColumnBySourceName(sourceSpec, ySourceName); 
						if (dataObjects[index] instanceof String[]) {
							getMinMax((String[])dataObjects[index], yMinMax);
						}						
					}
					
				}
			}
		}
	}

	/**
	 * Seeds min and max with the first value and then scans them all; for example {"3", "-1", "7"}
	 * gives min -1 and max 7. A non-numeric entry makes parseDouble throw, and create's catch ends
	 * up handling it. Null or empty input leaves mm untouched.
	 */
	private void getMinMax(String[] dataValues, MinMax mm) {
		if (dataValues != null && dataValues.length != 0) {
			double min = Double.parseDouble(dataValues[0]);
			double max = min;
			for (String val : dataValues) {
				double dval = Double.parseDouble(val);
				if (dval < min) {
					min = dval;
				}
				if  (dval > max) {
					max = dval;
				}
			}
			mm.min = min;
			mm.max = max;
		}
	}
	
	/**
	 * Returns the trimmed text before the first '/', so "sales / region" gives "sales". It returns
	 * null when the variable is not an expression, the expression is null, there is no '/', or '/'
	 * is the first character.
	 */
	private String getFirstExpressVariableId(VariableSpecification expressSpec) {
		String result = null;
		if (expressSpec instanceof ExpressionVariableSpecification) {
			String expression = ((ExpressionVariableSpecification)expressSpec).getExpression();
			if (expression != null) {
				int index = expression.indexOf('/');
				if (index > 0) {
					result = expression.substring(0, index).trim();
				}
			}
		}
		return result;
	}

}
