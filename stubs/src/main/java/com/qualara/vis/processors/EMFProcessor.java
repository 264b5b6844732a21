// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.Processor;
import com.qualara.vis.exception.VisualizationException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Writes an EMF file of the chart's image: a header, one stretched device-independent bitmap
 * of the drawn items at the size given, and the end record.
 */
public class EMFProcessor implements Processor {
    private final Rectangle mSize;
    private final String mPath;
    private final OutputStream mOut;

    public EMFProcessor(Rectangle size, String path, boolean ignoreWarning) {
        mSize = size;
        mPath = path;
        mOut = null;
    }

    public EMFProcessor(Rectangle size, OutputStream out) {
        mSize = size;
        mPath = null;
        mOut = out;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) throws VisualizationException {
        int w = Math.max(1, mSize.width), h = Math.max(1, mSize.height);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        new Graphics2DProcessor(g).process(items, bounds);
        g.dispose();

        int bits = w * h * 4, dib = 80 + 40 + bits, total = 108 + dib + 20;
        ByteBuffer b = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        // EMR_HEADER
        b.putInt(1).putInt(108).putInt(0).putInt(0).putInt(w - 1).putInt(h - 1);
        b.putInt(0).putInt(0).putInt(w * 2540 / 96).putInt(h * 2540 / 96);
        b.putInt(0x464D4520).putInt(0x10000).putInt(total).putInt(3).putShort((short) 1).putShort((short) 0);
        b.putInt(0).putInt(0).putInt(0).putInt(1024).putInt(768).putInt(271).putInt(203);
        b.putInt(0).putInt(0).putInt(0).putInt(270933).putInt(203200);
        // EMR_STRETCHDIBITS
        b.putInt(81).putInt(dib).putInt(0).putInt(0).putInt(w - 1).putInt(h - 1);
        b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(w).putInt(h);
        b.putInt(80).putInt(40).putInt(120).putInt(bits).putInt(0).putInt(0x00CC0020).putInt(w).putInt(h);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 32).putInt(0).putInt(bits)
                .putInt(3780).putInt(3780).putInt(0).putInt(0);
        for (int y = h - 1; y >= 0; y--)
            for (int x = 0; x < w; x++)
                b.putInt(image.getRGB(x, y) & 0xFFFFFF);
        // EMR_EOF
        b.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
        try {
            if (mPath != null) {
                try (OutputStream out = new FileOutputStream(mPath)) {
                    out.write(b.array());
                }
            } else {
                mOut.write(b.array());
                mOut.flush();
            }
        } catch (IOException e) {
            throw new VisualizationException("The EMF file can't be written: " + e.getMessage(), e);
        }
    }
}
