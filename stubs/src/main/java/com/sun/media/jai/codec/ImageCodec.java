// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

import java.io.OutputStream;

/**
 * Gives encoders by format name ("BMP", "PNG", "TIFF").
 */
public class ImageCodec {

    /**
     * Unlike JAI, this stub drops the settings.
     */
    public static ImageEncoder createImageEncoder(String format, OutputStream output, ImageEncodeParam param) {
        return new ImageEncoder(format, output);
    }
}
