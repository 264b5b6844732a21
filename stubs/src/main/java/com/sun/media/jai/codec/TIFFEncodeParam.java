// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

/**
 * TIFF settings: the defaults of javax.imageio's TIFF writer.
 */
public class TIFFEncodeParam extends ImageEncodeParam {
}
