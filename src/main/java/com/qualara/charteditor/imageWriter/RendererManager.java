/*
 * Redraws the editor's view through one static ScreenRenderer shared by every caller. The chart is
 * redrawn only when EditorInfo marks it dirty, the selection is drawn on every call, and the image
 * component is repainted last; with tracing on, the elapsed time is logged.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;

import java.awt.Dimension;

public class RendererManager {
	
	static private ScreenRenderer mRenderer = new ScreenRenderer();
	
	static public void render(Dimension canvasDimension, EditorInfo editorInfo) throws Exception {
		
		long renderTimeStart = 0;
		if (CETracer.getTracer()) 
		{
			renderTimeStart = System.currentTimeMillis();
		}
		
		if (editorInfo.isChartDirt())
		{
			mRenderer.drawChart(editorInfo);
		}
		
		mRenderer.drawSelection(editorInfo);
		
		if (CETracer.getTracer()) 
		{
			long renderTimeEnd = System.currentTimeMillis();
			long renderTime = renderTimeEnd - renderTimeStart;
			CETracer.println("Chart render time : " + renderTime + "ms.", MyEditor.debug);
		}
		editorInfo.getImageComponent().repaint();
	}
	
	
}
