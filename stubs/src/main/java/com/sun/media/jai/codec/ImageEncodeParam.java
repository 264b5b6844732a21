// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

/**
 * The settings an image encoder writes with; each format has its own subclass.
 */
public abstract class ImageEncodeParam {
}
