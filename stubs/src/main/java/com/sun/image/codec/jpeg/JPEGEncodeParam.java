// Stand-in for the old JPEG codec (com.sun.image.codec.jpeg), gone from the JDK: not the codec
// itself, a plain replacement that hands on to javax.imageio.
package com.sun.image.codec.jpeg;

/**
 * JPEG settings: the quality, from 0 (smallest file) to 1 (best image).
 */
public class JPEGEncodeParam {

    private float mQuality = 0.75f;

    JPEGEncodeParam() {
    }

    /**
     * Sets the quality. The second argument asks for baseline-only quantization tables; the
     * JDK's JPEG writer writes baseline JPEG anyway, so it changes nothing.
     */
    public void setQuality(float quality, boolean forceBaseline) {
        mQuality = quality;
    }

    float getQuality() {
        return mQuality;
    }
}
