/*
 * Renders the chart and the selection overlay into off-screen transparent ARGB images that are
 * handed back to the editor's image component. Both drawChart and drawSelection size their buffer
 * as the largest of the component's preferred size, its current size and the fixed extent of the
 * chart's location edges, and they reuse the component's existing image only when its dimensions
 * match exactly. drawChart paints through the visualization's Graphics2D processor. If that
 * processor throws a VisualizationException, DrawingError steps back one undoable edit, queues a
 * warning dialog on the event thread and throws ChartCantDrawException.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.ChartCantDrawException;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.HighlightItemsHolder;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

public class ScreenRenderer {
	
	/**
	 * Alpha 0 colour; clearRect with it as background resets every pixel to transparent, so pixels
	 * from an earlier render in a reused image do not show through.
	 */
	Color mTransparent = new Color(0,0,0,0);

	public void drawChart(EditorInfo ei) throws Exception {
		
        try{   
		ImageComponent imageComp = ei.getImageComponent();
		Visualization vis = ei.getVisualization();
		
		VisualizationSpecification spec = vis.getSpecification();
		// Notifies the specification's listeners with a redraw event before the size is worked out
		// and the image painted.
		spec.fireSpecificationChangedEvent(new SpecificationChangeEvent(this, "redraw chart"));        
		Dimension prefSize = imageComp.getPreferredSize();
		Dimension size =  imageComp.getSize();
		
		// Example: preferred 400x300 and current 500x200 give 500x300; if the location edges then
		// span 600x250, the buffer becomes 600x300.
		int biWidth = Math.max(prefSize.width, size.width);
		int biHeight = Math.max(prefSize.height, size.height);
        
		Dimension chartSize = getChartInternalSize( spec.getLocations());
		if ( null != chartSize ) {
			biWidth = Math.max(biWidth, chartSize.width);
			biHeight = Math.max(biHeight, chartSize.height);
		}
		
		BufferedImage bimg =  imageComp.getImage();
		// A reused image still holds the previous frame, which the clearRect below wipes; any size
		// mismatch allocates a fresh buffer instead.
		if( (null == bimg) || (bimg.getWidth() != biWidth || bimg.getHeight() != biHeight ))
		{
			bimg = new BufferedImage(biWidth, biHeight, BufferedImage.TYPE_4BYTE_ABGR);
		}
		java.awt.Graphics2D g2 = bimg.createGraphics();
		g2.setBackground(mTransparent);
		g2.setColor(mTransparent);
		g2.clearRect(0, 0, biWidth, biHeight);

		setRenderingHints(g2);
		vis.runProcessor(new Graphics2DProcessor(g2));

		imageComp.setImage(bimg);
        }catch( VisualizationException vex)
        {
            CETracer.printStackTrace(vex, MyEditor.debug);
            String msg = vex.getMessage();
            if ( vex.getCause() != null )
                    msg = vex.getCause().toString();
            
            // The exception message is in the format : 
            // com.qualara.vis.exception.VisualizationException: java.lang.NullPointerException 
            // where java.lang.NullPointerException is the error message
            String[] tokens = msg.split("Exception:", 2);
            if ( tokens.length == 2)
                msg = tokens[1].trim();
            
			// Out-of-memory causes are rethrown as a new OutOfMemoryError instead of becoming a
			// dialog; every other case goes to DrawingError, which itself always throws.
			if ( vex.getCause() instanceof OutOfMemoryError)
				throw new OutOfMemoryError();
			else
				DrawingError( ei, vex.getClass().toString() + '\n' + msg );
        }
	}
	
	/**
	 * Uses the same sizing as drawChart so the overlay lines up pixel for pixel with the chart
	 * image; with no highlighted items bimg stays null, and that null is stored as the highlight
	 * image.
	 */
	public void drawSelection( final EditorInfo ei ) throws Exception {
		
		ImageComponent ic = ei.getImageComponent();
		BufferedImage bimg = null;
		HighlightItemsHolder hih = ei.getHighlightItemsHolder();
		if ( hih.size() > 0 ) {
			Dimension prefSize = ic.getPreferredSize();
			Dimension size =  ic.getSize();
			
			int biWidth = Math.max(prefSize.width, size.width);
			int biHeight = Math.max(prefSize.height, size.height);
			
			Dimension chartSize = getChartInternalSize(ei.getVisualizationSpecification().getLocations());
			if ( null != chartSize ) {
				biWidth = Math.max(biWidth, chartSize.width);
				biHeight = Math.max(biHeight, chartSize.height);
			}
			
			bimg = ic.getHighlightImage();
			if ((bimg == null) || (bimg.getWidth() != biWidth || bimg.getHeight() != biHeight)) {
				bimg = new BufferedImage(biWidth, biHeight, BufferedImage.TYPE_4BYTE_ABGR);
			}
			java.awt.Graphics2D g2 = bimg.createGraphics();
			g2.setBackground(mTransparent);
			g2.setColor(mTransparent);
			g2.clearRect(0, 0, biWidth, biHeight);

			setRenderingHints(g2);
			
			SelectionHighlighter.drawHighlight(g2, hih.getItemInfosForHighlightShapes(ei), ei);
		}
		ic.setHighlightImage(bimg);		
	}
	
	/**
	 * Favours quality throughout (antialiasing, bicubic interpolation, pure strokes) but keeps
	 * fractional text metrics off.
	 */
	protected void setRenderingHints(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

	}
	
	/**
	 * The last fixed value seen for each edge wins, and an edge whose fixed value is null counts
	 * as missing; null is returned unless all four edges are present, so an empty array gives
	 * null. Example: left 10, right 610, top 20, bottom 420 give 600x400, with fractions truncated
	 * by the int casts.
	 */
	private Dimension getChartInternalSize( LocationSpecification[] loc )
	{		
		Dimension returnValue = null;
		Length top =  null;
		Length left = null;
		Length right = null;
		Length bottom = null;
		
		for ( LocationSpecification loc1 : loc ) {
			LocationPartType part = loc1.getPart();
			if ( LocationPartType.RIGHT == part )
				right = loc1.getFixedValue();
			else if ( LocationPartType.BOTTOM == part )
				bottom = loc1.getFixedValue();
			else if ( LocationPartType.TOP == part )
				top = loc1.getFixedValue();
			else if ( LocationPartType.LEFT == part )
				left = loc1.getFixedValue();
		}
		
		if (null != top && null != left && null != right && null != bottom )
			returnValue = new Dimension((int)( right.getValue() - left.getValue() ), 
					(int)(bottom.getValue() - top.getValue()));
		return returnValue;
	}
	
	/**
	 * Reverts the latest undoable edit and marks the chart dirty, or marks it clean when nothing
	 * can be undone. The dialog is only queued with invokeLater, so the ChartCantDrawException
	 * below is thrown before it appears; the modal dialog's setVisible blocks until it is closed,
	 * and it is disposed afterwards.
	 */
	public void DrawingError(final EditorInfo ei, final String errorMessage) {
		UndoManager undoMgr = ei.getUndoManager();
			  if (undoMgr.canUndo() ) {
                              undoMgr.undo();
                              ei.setChartDirt(true);
			  } else
                              ei.setChartDirt(false);
		  SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				JOptionPane optionPane = new JOptionPane(errorMessage, JOptionPane.WARNING_MESSAGE);
				JDialog d = optionPane.createDialog(ei.getFrame(), 
				  UILocale.getLabel("WarningMessageTitle"));
				// A null argument centres the dialog on the screen rather than on the editor
				// frame.
				d.setLocationRelativeTo(null);
				java.awt.Toolkit.getDefaultToolkit().beep();
				d.setVisible(true);
				d.dispose();
			}		  
     	});
		throw new ChartCantDrawException();
	}

}
