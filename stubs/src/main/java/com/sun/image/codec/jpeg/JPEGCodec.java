// Stand-in for the old JPEG codec (com.sun.image.codec.jpeg), gone from the JDK: not the codec
// itself, a plain replacement that hands on to javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Gives JPEG encoders.
 */
public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream output) {
        return new JPEGImageEncoder(output);
    }
}
