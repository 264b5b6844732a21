// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.resources;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import com.qualara.vis.specification.AbstractSpecification;

/** An image carried in the chart under an id, written as base-64 PNG text. */
public class ImageResourceSpecification extends AbstractSpecification {
    public ImageResourceSpecification() {
    }

    public ImageResourceSpecification(String id, BufferedImage image) {
        setId(id);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        setString("type", "image/png");
        setText(Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }
}
