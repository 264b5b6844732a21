// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.Processor;
import com.qualara.vis.exception.VisualizationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Writes the drawn items as Encapsulated PostScript: paths filled and stroked, text shown (or
 * drawn as glyph outlines). Parameters: "scale" (percent), "creator", "textAsPaths" ("true"),
 * and "tiff" (the bytes of a TIFF preview, which makes the file a DOS EPS with a preview).
 */
public class EPSProcessor implements Processor {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private final OutputStream mOut;
    private final Map<String, String> mParameters = new HashMap<>();
    private byte[] mPreview;

    public EPSProcessor(OutputStream out) {
        mOut = out;
    }

    public void setParameter(String name, String value) {
        mParameters.put(name, value);
    }

    public void setParameter(String name, byte[] value) {
        if (name.equals("tiff"))
            mPreview = value;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) throws VisualizationException {
        double scale = 1;
        try {
            if (mParameters.get("scale") != null)
                scale = Double.parseDouble(mParameters.get("scale").trim()) / 100.0;
        } catch (NumberFormatException e) {
            scale = 1;
        }
        boolean textAsPaths = "true".equals(mParameters.get("textAsPaths"));
        StringBuilder ps = new StringBuilder();
        ps.append("%!PS-Adobe-3.0 EPSF-3.0\n");
        ps.append("%%Creator: ").append(mParameters.getOrDefault("creator", "")).append('\n');
        ps.append("%%BoundingBox: 0 0 ").append((int) Math.ceil(bounds.width * scale)).append(' ')
                .append((int) Math.ceil(bounds.height * scale)).append('\n');
        ps.append("%%EndComments\ngsave\n");
        ps.append(f(0)).append(f(bounds.height * scale)).append("translate ").append(f(scale)).append(f(-scale))
                .append("scale\n");
        for (DrawnItem it : items) {
            if (!it.visible)
                continue;
            if (it.text != null) {
                text(ps, it, textAsPaths);
                continue;
            }
            for (Shape s : it.shapes) {
                path(ps, s);
                if (it.fill != null && !(s instanceof java.awt.geom.Line2D))
                    ps.append("gsave ").append(rgb(it.fill)).append("fill grestore\n");
                if (it.stroke != null && it.strokeWidth > 0)
                    ps.append(f(it.strokeWidth)).append("setlinewidth ").append(rgb(it.stroke)).append("stroke\n");
                ps.append("newpath\n");
            }
        }
        ps.append("grestore\nshowpage\n%%EOF\n");
        byte[] body = ps.toString().getBytes(StandardCharsets.ISO_8859_1);
        try {
            if (mPreview != null) {
                ByteBuffer header = ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN);
                header.putInt(0xC6D3D0C5).putInt(30).putInt(body.length).putInt(0).putInt(0)
                        .putInt(30 + body.length).putInt(mPreview.length).putShort((short) 0xFFFF);
                mOut.write(header.array());
                mOut.write(body);
                mOut.write(mPreview);
            } else {
                mOut.write(body);
            }
            mOut.flush();
        } catch (IOException e) {
            throw new VisualizationException("The EPS file can't be written: " + e.getMessage(), e);
        }
    }

    private static String f(double v) {
        return String.format(Locale.ROOT, "%.2f ", v);
    }

    private static String rgb(Color c) {
        return f(c.getRed() / 255.0) + f(c.getGreen() / 255.0) + f(c.getBlue() / 255.0) + "setrgbcolor ";
    }

    private static void path(StringBuilder ps, Shape s) {
        double[] c = new double[6];
        ps.append("newpath ");
        for (PathIterator pi = s.getPathIterator(null, 0.25); !pi.isDone(); pi.next()) {
            int type = pi.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO)
                ps.append(f(c[0])).append(f(c[1])).append("moveto ");
            else if (type == PathIterator.SEG_LINETO)
                ps.append(f(c[0])).append(f(c[1])).append("lineto ");
            else if (type == PathIterator.SEG_CLOSE)
                ps.append("closepath ");
        }
        ps.append('\n');
    }

    private static void text(StringBuilder ps, DrawnItem it, boolean asPaths) {
        Font font = it.font;
        String[] lines = it.text.split("\n", -1);
        double lineH = font.getLineMetrics("Xg", FRC).getHeight();
        double width = it.angle == 0 ? it.getBounds().getWidth() : it.getBounds().getHeight();
        for (int i = 0; i < lines.length; i++) {
            double w = font.getStringBounds(lines[i], FRC).getWidth();
            double dx = it.alignment == 1 ? (width - w) / 2 : it.alignment == 2 ? width - w : 0;
            AffineTransform at = AffineTransform.getRotateInstance(it.angle, it.textOrigin.getX(), it.textOrigin.getY());
            if (asPaths) {
                Shape glyphs = font.createGlyphVector(FRC, lines[i]).getOutline(
                        (float) (it.textOrigin.getX() + dx), (float) (it.textOrigin.getY() + i * lineH));
                path(ps, at.createTransformedShape(glyphs));
                ps.append(rgb(it.textColor)).append("fill newpath\n");
            } else {
                ps.append("gsave ").append(rgb(it.textColor));
                ps.append('/').append(psFont(font)).append(" findfont ").append(f(font.getSize2D()))
                        .append("scalefont setfont ");
                ps.append(f(it.textOrigin.getX())).append(f(it.textOrigin.getY())).append("translate ")
                        .append(f(Math.toDegrees(it.angle))).append("rotate ");
                ps.append(f(dx)).append(f(i * lineH)).append("moveto 1 -1 scale (")
                        .append(lines[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                        .append(") show grestore\n");
            }
        }
    }

    private static String psFont(Font font) {
        String family = font.getFamily().toLowerCase(Locale.ROOT);
        String base = family.contains("serif") && !family.contains("sans") ? "Times"
                : family.contains("mono") || family.contains("courier") ? "Courier" : "Helvetica";
        String suffix = font.isBold() && font.isItalic() ? "-BoldOblique" : font.isBold() ? "-Bold"
                : font.isItalic() ? "-Oblique" : "";
        if (base.equals("Times"))
            suffix = font.isBold() && font.isItalic() ? "-BoldItalic" : font.isBold() ? "-Bold"
                    : font.isItalic() ? "-Italic" : "-Roman";
        return base + suffix;
    }
}
