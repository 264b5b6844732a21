// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.Processor;
import com.qualara.vis.exception.VisualizationException;

import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Writes an HTML image tag for the image file and a map with one area per drawn shape (topmost first). */
public class ImagemapProcessor implements Processor {
    private final OutputStream mOut;
    private final String mImageFileName;

    public ImagemapProcessor(OutputStream out, String imageFileName) {
        mOut = out;
        mImageFileName = imageFileName;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) throws VisualizationException {
        String name = new java.io.File(mImageFileName).getName().replaceAll("\\.[^.]*$", "");
        StringBuilder sb = new StringBuilder();
        sb.append("<img src=\"").append(VMLProcessor.escape(mImageFileName)).append("\" width=\"").append(bounds.width)
                .append("\" height=\"").append(bounds.height).append("\" usemap=\"#").append(name).append("\" border=\"0\"/>\n");
        sb.append("<map name=\"").append(name).append("\">\n");
        for (int i = items.size() - 1; i >= 0; i--) {
            DrawnItem it = items.get(i);
            if (!it.visible || !it.pickable)
                continue;
            for (Shape s : it.shapes)
                sb.append("  <area shape=\"poly\" coords=\"").append(coords(s)).append("\" alt=\"")
                        .append(VMLProcessor.escape(it.spec.getId())).append("\" title=\"")
                        .append(VMLProcessor.escape(it.text != null ? it.text : it.spec.getId() + " " + it.part))
                        .append("\"/>\n");
        }
        sb.append("</map>\n");
        try {
            mOut.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            mOut.flush();
        } catch (IOException e) {
            throw new VisualizationException("The image map can't be written: " + e.getMessage(), e);
        }
    }

    /** The outline of a shape as "x1,y1,x2,y2,..." (a line as a thin box around it). */
    public static String coords(Shape s) {
        if (s instanceof java.awt.geom.Line2D)
            s = new java.awt.BasicStroke(4f).createStrokedShape(s);
        StringBuilder sb = new StringBuilder();
        double[] c = new double[6];
        for (java.awt.geom.PathIterator pi = s.getPathIterator(null, 1); !pi.isDone(); pi.next()) {
            int type = pi.currentSegment(c);
            if (type == java.awt.geom.PathIterator.SEG_CLOSE)
                continue;
            if (type == java.awt.geom.PathIterator.SEG_MOVETO && sb.length() > 0)
                break;
            sb.append(sb.length() > 0 ? "," : "").append(Math.round(c[0])).append(',').append(Math.round(c[1]));
        }
        return sb.toString();
    }
}
