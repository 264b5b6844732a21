// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.Processor;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.List;
import java.util.Map;

/** Paints the chart's drawn items on a Graphics2D. */
public class Graphics2DProcessor implements Processor {
    private final Graphics2D mGraphics;
    private Map<?, ?> mHints;

    public Graphics2DProcessor(Graphics2D g) {
        mGraphics = g;
    }

    /** The visualization's rendering hints, applied while painting. */
    public void setHints(Map<?, ?> hints) {
        mHints = hints;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) {
        Graphics2D g = (Graphics2D) mGraphics.create();
        try {
            if (mHints != null && !mHints.isEmpty())
                g.addRenderingHints(mHints);
            for (int i = 0; i < items.size(); i++) {
                DrawnItem it = items.get(i);
                // the shadows of an element's run of marks go under all of them
                if (it.shadow != null && (i == 0 || items.get(i - 1).spec != it.spec || items.get(i - 1).shadow == null))
                    for (int j = i; j < items.size() && items.get(j).spec == it.spec && items.get(j).shadow != null; j++)
                        if (items.get(j).visible)
                            shadow(g, items.get(j));
                if (it.visible) {
                    Graphics2D ig = it.clip == null ? g : (Graphics2D) g.create();
                    if (it.clip != null)
                        ig.clip(it.clip);
                    paint(ig, it);
                    if (ig != g)
                        ig.dispose();
                }
            }
        } finally {
            g.dispose();
        }
    }

    private static void shadow(Graphics2D g, DrawnItem it) {
        Graphics2D sg = (Graphics2D) g.create();
        if (it.clip != null)
            sg.clip(it.clip);
        sg.translate(it.shadowOffset.getX(), it.shadowOffset.getY());
        sg.setColor(it.shadow);
        for (Shape s : it.shapes)
            if (!(s instanceof Line2D))
                sg.fill(s);
        sg.dispose();
    }

    private static void paint(Graphics2D g, DrawnItem it) {
        if (it.text != null) {
            if (it.fill != null) {
                g.setPaint(it.fillPaint());
                for (Shape s : it.shapes)
                    g.fill(s);
            }
            if (it.stroke != null && it.strokeWidth > 0) { // a text frame's outline
                g.setColor(it.stroke);
                g.setStroke(new BasicStroke(it.strokeWidth));
                for (Shape s : it.shapes)
                    g.draw(s);
            }
            g.setFont(it.font);
            g.setColor(it.textColor);
            AffineTransform saved = g.getTransform();
            g.rotate(it.angle, it.textOrigin.getX(), it.textOrigin.getY());
            float lineH = g.getFontMetrics().getHeight();
            String[] lines = it.text.split("\n", -1);
            double width = it.shapes.isEmpty() ? 0 : it.angle == 0 ? it.getBounds().getWidth() : it.getBounds().getHeight();
            for (int i = 0; i < lines.length; i++) {
                double w = g.getFontMetrics().getStringBounds(lines[i], g).getWidth();
                double dx = it.alignment == 1 ? (width - w) / 2 : it.alignment == 2 ? width - w : 0;
                g.drawString(lines[i], (float) (it.textOrigin.getX() + dx), (float) it.textOrigin.getY() + i * lineH);
            }
            g.setTransform(saved);
            return;
        }
        for (Shape s : it.shapes) {
            if (it.fill != null && !(s instanceof Line2D)) {
                g.setPaint(it.fillPaint());
                g.fill(s);
            }
            if (it.stroke != null && it.strokeWidth > 0) {
                g.setColor(it.stroke);
                g.setStroke(new BasicStroke(it.strokeWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, it.dash, 0f));
                g.draw(s);
            }
        }
    }
}
