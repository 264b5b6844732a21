/*
 * Encodes a rendered Visualization as JPEG onto a stream. write draws the image with the shared
 * rendering hints, encodes it through the com.sun JPEG codec at full quality, and reports failure
 * as false instead of throwing. exportAsImage is a separate ImageIO path that encodes any
 * RenderedImage with a writer found from a MIME type.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@SuppressWarnings("restriction")
public class JPGWriter extends BaseImageWriter {
	
	public JPGWriter() {
		super();
	}
	
	public boolean write(Visualization visualization, OutputStream os) {
		 
		boolean result = false;
		
		try {
			visualization.setRenderingHints(BaseImageWriter.getRendingHints());
			BufferedImage bufferedImage = visualization.makeImage();
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);
			// 1.0 is the top of the 0 to 1 quality scale.
			param.setQuality(1.0f,false);
			encoder.encode(bufferedImage, param);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}

	/**
	 * format is a MIME type; the first reader registered for it is used to find its paired writer,
	 * and Iterator.next throws NoSuchElementException when there is none. Where the writer
	 * supports compression, quality is set explicitly to 0.75.
	 */
	protected void exportAsImage(String format, OutputStream os,
			RenderedImage image) throws IOException
	{
			ImageReader reader = ImageIO.getImageReadersByMIMEType(format).next();
			reader.getFormatName();
			ImageWriter writer = ImageIO.getImageWriter(reader);
			ImageWriteParam param = writer.getDefaultWriteParam();
			if (param.canWriteCompressed())
			{
				// compress at 75% quality
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(0.75f);
			}
			IIOImage iioImage = new IIOImage(image, null, null);
			ImageOutputStream outputStream = ImageIO.createImageOutputStream(os);
			try
			{
				writer.setOutput(outputStream);
				writer.write(null, iioImage, param);
			}
			finally
			{
				// The finally block releases the ImageOutputStream even when writing throws.
				outputStream.close();
			}
			reader.dispose();
			writer.dispose();
	}

}
