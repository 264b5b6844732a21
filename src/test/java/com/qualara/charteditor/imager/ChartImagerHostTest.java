/*
 * Covers ChartImager's remaining host calls. These are image conversion, applying a style sheet,
 * painting a Visualization to a BufferedImage, writing the spec string at a new size, and
 * embedding a histogram into a graph spec. Samples are read through ChartImagerFormatsTest.sample.
 * Some tests build a Visualization from the bartest spec directly through VisualizationFactory
 * instead of going through ChartImager.
 */
package com.qualara.charteditor.imager;

import static com.qualara.charteditor.imager.ChartImagerFormatsTest.sample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.ChartImager;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ChartImager's other host calls: convert, style sheet, render, the spec string, the histogram. */
public class ChartImagerHostTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the bartest visualization from its spec bytes, for the calls that take a
     * Visualization instead of spec bytes.
     */
    private static Visualization bartest() throws Exception {
        return VisualizationFactory.getInstance().makeVisualization(
                new VisualizationSpecification(new ByteArrayInputStream(sample("bartest.xml"))));
    }

    @Test
    public void convertImageTurnsPngIntoBmp() throws Exception {
        byte[] png = new ChartImager().RenderToMem(sample("bartest.xml"), null, ChartImager.PNG_IMAGE, 200, 100);
        File out = new File(tmp.getRoot(), "chart.bmp");
        // Converting keeps the source image's 200 by 100 size.
        assertTrue(new ChartImager().ConvertImage(png, out.getPath(), ChartImager.BMP_IMAGE));
        BufferedImage image = ImageIO.read(out);
        assertEquals(200, image.getWidth());
        assertEquals(100, image.getHeight());
    }

    @Test
    public void convertImageOfOtherTypeLeavesAnEmptyFile() throws Exception {
        byte[] png = new ChartImager().RenderToMem(sample("bartest.xml"), null, ChartImager.PNG_IMAGE, 200, 100);
        File out = new File(tmp.getRoot(), "chart.svg");
        // SVG is not a conversion target: ConvertImage returns false and the output holds no
        // bytes.
        assertFalse(new ChartImager().ConvertImage(png, out.getPath(), ChartImager.SVG_IMAGE));
        assertEquals(0, out.length());
    }

    @Test
    public void styleSheetRecoloursThePlotArea() throws Exception {
        // The sheet restyles only the element with id graphStyle, giving it a red colour.
        byte[] sheet = "<visualization><style id=\"graphStyle\" color=\"#ff0000\"/></visualization>".getBytes(StandardCharsets.UTF_8);
        byte[] styled = new ChartImager().ApplyStyleSheet(sample("bartest.xml"), sheet);
        // The char and the byte both widen to long, so this checks that the styled spec's first
        // byte is x.
        assertEquals('x', styled[0]);
        byte[] png = new ChartImager().RenderToMem(styled, null, ChartImager.PNG_IMAGE, 500, 400);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        // the plot area's background above the bars, light grey before the style sheet
        assertEquals(Color.red.getRGB(), image.getRGB(300, 90));
    }

    @Test
    public void renderPaintsTheChartAtTheGivenSize() throws Exception {
        BufferedImage image = new ChartImager().render(bartest(), null, 300, 200);
        // with a screen the image is one pixel wider and taller than the output size
        int extra = GraphicsEnvironment.isHeadless() ? 0 : 1;
        assertEquals(300 + extra, image.getWidth());
        assertEquals(200 + extra, image.getHeight());
        // Pixel (1, 1) is outside the plot area and keeps the white page background.
        assertEquals(Color.white.getRGB(), image.getRGB(1, 1));
    }

    @Test
    public void vizStringCarriesTheNewSize() throws Exception {
        String spec = new ChartImager().getVizString(bartest(), null, 300, 200);
        // The spec is passed as the message so a failure prints it; the new size shows as right
        // and bottom extents of 300px and 200px.
        assertTrue(spec, spec.contains("part=\"right\" value=\"300px\""));
        assertTrue(spec, spec.contains("part=\"bottom\" value=\"200px\""));
        assertTrue(spec.contains("Fruit Sales by Region"));
    }

    @Test
    public void histogramIsEmbeddedAsImageResource() throws Exception {
        // An empty resources element is added before the closing tag so the graph has a resources
        // element for the histogram to go into.
        byte[] graph = new String(sample("bartest.xml"), StandardCharsets.UTF_8)
                .replace("</visualization>", "<resources id=\"res\"/></visualization>").getBytes(StandardCharsets.UTF_8);
        byte[] result = new ChartImager().EmbedHistogramInGraph(graph, sample("packed.xml"),
                ByteBuffer.wrap(sample("packed.dat")), 0);
        String xml = new String(result, StandardCharsets.UTF_8);
        // Captures the text between the histoImage element's opening tag and the next tag, which
        // holds the encoded image.
        Matcher m = Pattern.compile("id=\"histoImage\"[^>]*>([^<]+)<").matcher(xml);
        assertTrue(xml, m.find());
        // The captured text is trimmed before Base64 decoding because the decoder rejects
        // whitespace.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(m.group(1).trim())));
        assertEquals(157, image.getWidth());
        // The image is 157 wide and 175 tall, that is 157 plus 2 plus 16.
        assertEquals(157 + 2 + 16, image.getHeight());
    }
}
