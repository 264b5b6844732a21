// Stand-in for the Java Advanced Imaging codecs (com.sun.media.jai.codec), which the build
// does not have: not the codecs themselves, a plain replacement that hands on to javax.imageio.
package com.sun.media.jai.codec;

/**
 * BMP settings. The encoder writes an uncompressed BMP with a BITMAPINFOHEADER (the form
 * javax.imageio writes); the version and compression asked for are kept here.
 */
public class BMPEncodeParam extends ImageEncodeParam {

    private int mVersion;
    private boolean mCompressed;

    public void setVersion(int version) {
        mVersion = version;
    }

    public void setCompressed(boolean compressed) {
        mCompressed = compressed;
    }
}
