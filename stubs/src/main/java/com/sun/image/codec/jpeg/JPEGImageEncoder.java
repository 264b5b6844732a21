// Stand-in for the old JPEG codec (com.sun.image.codec.jpeg), gone from the JDK: not the codec
// itself, a plain replacement that hands on to javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes JPEG images to one output stream.
 */
public class JPEGImageEncoder {

    private final OutputStream mOutput;

    JPEGImageEncoder(OutputStream output) {
        mOutput = output;
    }

    /** The default settings for the image. */
    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
        // This stub ignores the image, while the real codec picks the default colour settings from
        // the image's type.
        return new JPEGEncodeParam();
    }

    /**
     * Writes the image as JPEG at the quality of the settings. JPEG has no alpha channel, so an
     * image with one is first drawn on white onto an opaque RGB image.
     */
    public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
        BufferedImage toWrite = image;
        if (image.getColorModel().hasAlpha()) {
            toWrite = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = toWrite.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, toWrite.getWidth(), toWrite.getHeight());
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        ImageWriter writer = writers.next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        writeParam.setCompressionQuality(param.getQuality());
        ImageOutputStream out = ImageIO.createImageOutputStream(mOutput);
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(toWrite, null, null), writeParam);
        } finally {
            writer.dispose();
            out.close();
        }
        mOutput.flush();
    }
}
