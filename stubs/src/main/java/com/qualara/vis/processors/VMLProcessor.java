// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.Processor;
import com.qualara.vis.exception.VisualizationException;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the drawn items as VML shapes (and text as positioned HTML), as a whole HTML document
 * or as a fragment; with the style output the VML behaviour rule is written too.
 */
public class VMLProcessor implements Processor {
    private final OutputStream mOut;
    private final boolean mFullDocument;
    private final boolean mStyleOutput;
    /** Where pattern images would be found; this stand-in draws no patterns. */
    private final String mPatternURL;

    public VMLProcessor(OutputStream out, boolean fullDocument, boolean styleOutput, String patternURL) {
        mOut = out;
        mFullDocument = fullDocument;
        mStyleOutput = styleOutput;
        mPatternURL = patternURL;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) throws VisualizationException {
        StringBuilder sb = new StringBuilder();
        String style = "<style>v\\:* { behavior: url(#default#VML); }</style>\n";
        if (mFullDocument)
            sb.append("<html xmlns:v=\"urn:schemas-microsoft-com:vml\">\n<head>\n").append(style)
                    .append("</head>\n<body>\n");
        else if (mStyleOutput)
            sb.append(style);
        sb.append("<div style=\"position:relative;width:").append(bounds.width).append("px;height:")
                .append(bounds.height).append("px\">\n");
        for (DrawnItem it : items) {
            if (!it.visible)
                continue;
            if (it.text != null) {
                java.awt.geom.Rectangle2D b = it.getBounds();
                sb.append("<div style=\"position:absolute;white-space:pre;left:").append((int) b.getX()).append("px;top:")
                        .append((int) b.getY()).append("px;font-family:").append(it.font.getFamily()).append(";font-size:")
                        .append(it.font.getSize()).append("px;color:").append(hex(it.textColor))
                        .append(it.font.isBold() ? ";font-weight:bold" : "").append(it.angle != 0 ? ";writing-mode:tb-rl" : "")
                        .append("\">").append(escape(it.text)).append("</div>\n");
                continue;
            }
            for (Shape s : it.shapes) {
                boolean filled = it.fill != null && !(s instanceof java.awt.geom.Line2D);
                sb.append("<v:shape style=\"position:absolute;left:0;top:0;width:").append(bounds.width)
                        .append("px;height:").append(bounds.height).append("px\" coordsize=\"").append(bounds.width)
                        .append(' ').append(bounds.height).append("\" path=\"").append(path(s)).append("\" filled=\"")
                        .append(filled ? "t\" fillcolor=\"" + hex(it.fill) : "f").append("\" stroked=\"")
                        .append(it.stroke != null ? "t\" strokecolor=\"" + hex(it.stroke) + "\" strokeweight=\""
                                + it.strokeWidth + "px" : "f")
                        .append("\"/>\n");
            }
        }
        sb.append("</div>\n");
        if (mFullDocument)
            sb.append("</body>\n</html>\n");
        try {
            mOut.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            mOut.flush();
        } catch (IOException e) {
            throw new VisualizationException("The VML can't be written: " + e.getMessage(), e);
        }
    }

    private static String path(Shape s) {
        StringBuilder p = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator pi = s.getPathIterator(null, 0.5); !pi.isDone(); pi.next()) {
            int type = pi.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO)
                p.append("m ").append(Math.round(c[0])).append(',').append(Math.round(c[1])).append(' ');
            else if (type == PathIterator.SEG_LINETO)
                p.append("l ").append(Math.round(c[0])).append(',').append(Math.round(c[1])).append(' ');
            else if (type == PathIterator.SEG_CLOSE)
                p.append("x ");
        }
        return p.append('e').toString();
    }

    static String hex(Color c) {
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
