/*
 * Reads the first image of a JPEG file, scales it to 600 pixels wide keeping its aspect ratio,
 * prints its JFIF metadata attributes, and writes the scaled copy as a new JPEG. The helper
 * converts any AWT image to a BufferedImage by drawing it.
 */
package com.qualara.charteditor;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImageManipulation
{

	public static void hello() throws Exception
  {
    File from = new File("/Users/user/Downloads/OUTPUT.jpg");
    File to = new File("/Users/user/Downloads/OUTPUT1.jpg");

    ImageReader reader = ImageIO.getImageReadersByFormatName("jpeg").next();
    // The false flag keeps metadata, which getImageMetadata needs.
    reader.setInput(new FileImageInputStream(from), true, false);

    IIOMetadata meta = reader.getImageMetadata(0);

    // A height of -1 keeps the ratio, so 1200x800 becomes 600x400.
    BufferedImage img = toBufferedImage(reader.read(0).getScaledInstance(600, -1, Image.SCALE_AREA_AVERAGING), BufferedImage.TYPE_INT_RGB);

    Element tree = (Element) meta.getAsTree("javax_imageio_jpeg_image_1.0");
    Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
    
    // The null check skips printing when no app0JFIF node exists.
    for (int i = 0; jfif != null && i < jfif.getAttributes().getLength(); i++)
    {
    	Node item = jfif.getAttributes().item(i);
    	 System.out.println(item.getNodeName() + "=" + item.getNodeValue());
    }

    ImageIO.write(img, "jpg", to);
  }
	public static BufferedImage toBufferedImage(Image image, int type) {
	    int w = image.getWidth(null);
	    int h = image.getHeight(null);
	    BufferedImage result = new BufferedImage(w, h, type);

	    Graphics2D g = result.createGraphics();
	    // Drawing at the origin copies the pixels into the requested type.
	    g.drawImage(image, 0, 0, null);
	    g.dispose();

	    return result;
	}
}
