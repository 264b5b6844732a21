// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

/**
 * PNG settings.
 */
public abstract class PNGEncodeParam extends ImageEncodeParam {

    /** Settings for a colour (RGB) PNG. */
    public static class RGB extends PNGEncodeParam {
    }
}
