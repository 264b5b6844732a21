// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes images in one format to one output stream.
 */
public class ImageEncoder {

    private final String mFormat;
    private final OutputStream mOutput;

    ImageEncoder(String format, OutputStream output) {
        mFormat = format;
        mOutput = output;
    }

    /**
     * Writes the image to the stream. BMP has no alpha channel, so an image with one is first
     * drawn onto an opaque RGB image.
     */
    public void encode(RenderedImage image) throws IOException {
        // The settings never reach here, so unlike JAI every format is written with
        // javax.imageio's defaults.
        RenderedImage toWrite = image;
        if ("BMP".equalsIgnoreCase(mFormat) && image.getColorModel().hasAlpha()) {
            toWrite = toRGB(image);
        }
        if (!ImageIO.write(toWrite, mFormat, mOutput)) {
            throw new IOException("No writer for the format " + mFormat);
        }
        mOutput.flush();
    }

    /** The image drawn on white onto an opaque RGB image of its size. */
    private static BufferedImage toRGB(RenderedImage image) {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
        g.drawRenderedImage(image, new AffineTransform());
        g.dispose();
        return rgb;
    }
}
