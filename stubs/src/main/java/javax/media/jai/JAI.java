// Stand-in for Java Advanced Imaging (javax.media.jai), which the build does not have: not the
// library itself, a plain replacement that hands on to javax.imageio.
package javax.media.jai;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncodeParam;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Runs imaging operations. The one operation is "encode": it writes the image to the output
 * stream in the format named ("BMP", "PNG", "TIFF"), with the given settings or the defaults
 * for null.
 */
public class JAI {

    /**
     * Unlike JAI, this stub ignores the operation name and returns nothing.
     */
    public static void create(String operation, RenderedImage image, Object output, Object format, Object param) {
        try {
            ImageCodec.createImageEncoder((String) format, (OutputStream) output, (ImageEncodeParam) param).encode(image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
