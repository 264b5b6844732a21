// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vizimager.VizDataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart ready to draw: its specification, the output size and the data sources the host
 * adds. Each run lays the chart out again and hands the drawn items to the processor.
 */
public class Visualization {
    private static final int DEFAULT_WIDTH = 500, DEFAULT_HEIGHT = 400;

    private VisualizationSpecification mSpecification;
    private int mWidth = -1, mHeight = -1;
    private int mCellLimit;
    private final List<VizDataSource> mUserSources = new ArrayList<>();
    private final Map<Object, Object> mHints = new HashMap<>();

    Visualization(VisualizationSpecification spec) {
        mSpecification = spec;
    }

    public VisualizationSpecification getSpecification() {
        return mSpecification;
    }

    public void setSpecification(VisualizationSpecification spec) {
        mSpecification = spec;
    }

    public void setOutputSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** The width set, else the chart's own (its right or width location in absolute units). */
    public int getOutputWidth(FontRenderContext frc) throws VisualizationException {
        return mWidth > 0 ? mWidth : naturalSize(true);
    }

    public int getOutputHeight(FontRenderContext frc) throws VisualizationException {
        return mHeight > 0 ? mHeight : naturalSize(false);
    }

    private int naturalSize(boolean horizontal) {
        if (mSpecification != null) {
            for (AbstractSpecification loc : Layout.kids(mSpecification, "location")) {
                String part = loc.getAttribute("part"), value = loc.getAttribute("value");
                if (value == null || !(horizontal ? "right".equals(part) || "width".equals(part)
                        : "bottom".equals(part) || "height".equals(part)))
                    continue;
                try {
                    Length l = new Length(value);
                    if (l.getUnit() == UnitType.PX || l.getUnit() == UnitType.PT)
                        return (int) Math.ceil(l.getValue());
                } catch (RuntimeException e) {
                    // not a length: use the default
                }
            }
        }
        return horizontal ? DEFAULT_WIDTH : DEFAULT_HEIGHT;
    }

    /** The most facet cells drawn; this stand-in draws no facets, so it only keeps the number. */
    public void setCellLimit(int limit) {
        mCellLimit = limit;
    }

    /** Adds a data source (one of the same id is replaced); the chart's userSource finds it by id. */
    public void addUserSource(VizDataSource source) {
        for (int i = 0; i < mUserSources.size(); i++) {
            if (mUserSources.get(i).getID().equals(source.getID())) {
                mUserSources.set(i, source);
                return;
            }
        }
        mUserSources.add(source);
    }

    public void setRenderingHints(Map<?, ?> hints) {
        mHints.clear();
        if (hints != null)
            mHints.putAll(hints);
    }

    /** Draws the chart on a white image of the output size. */
    public BufferedImage makeImage() throws VisualizationException {
        return makeImage(Color.white, BufferedImage.TYPE_INT_RGB);
    }

    /** Draws the chart on an image of the type, filled first with the background colour. */
    public BufferedImage makeImage(Color background, int imageType) throws VisualizationException {
        FontRenderContext frc = new FontRenderContext(null, true, false);
        BufferedImage image = new BufferedImage(Math.max(1, getOutputWidth(frc)), Math.max(1, getOutputHeight(frc)),
                imageType);
        Graphics2D g = image.createGraphics();
        try {
            g.setComposite(java.awt.AlphaComposite.Src);
            g.setColor(background);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setComposite(java.awt.AlphaComposite.SrcOver);
            runProcessor(new Graphics2DProcessor(g));
        } finally {
            g.dispose();
        }
        return image;
    }

    /** Lays the chart out and hands the drawn items to the processor. */
    public void runProcessor(Processor processor) throws VisualizationException {
        FontRenderContext frc = new FontRenderContext(null, true, false);
        int w = getOutputWidth(frc), h = getOutputHeight(frc);
        List<DrawnItem> items;
        try {
            items = Layout.layout(mSpecification, w, h, mUserSources);
        } catch (RuntimeException e) {
            throw new VisualizationException("The chart can't be laid out: " + e, e);
        }
        if (processor instanceof Graphics2DProcessor)
            ((Graphics2DProcessor) processor).setHints(mHints);
        processor.process(items, new Rectangle(0, 0, w, h));
    }
}
