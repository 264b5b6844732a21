/*
 * Renders the bartest and packed samples through ChartImager's file and in-memory entry points,
 * once for each output type. Each output is read back with ImageIO, a DOM parser or plain text to
 * check its size and content. The bartest chart's natural size is 500 by 400, which the scaled,
 * EPS, SVG and image-map checks rely on. Files go to a JUnit temporary folder, and the static
 * creator name and EPS preview flag on MyEditor are set per test.
 */
package com.qualara.charteditor.imager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.ChartImager;
import com.qualara.charteditor.MyEditor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** ChartImager as a host calls it: each output type written, and read back. */
public class ChartImagerFormatsTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so output files
     * never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Package-private and static so ChartImagerHostTest can import it; paths resolve against the
     * working directory's samples folder.
     */
    static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(Paths.get("samples", name));
    }

    /**
     * Renders bartest at a scale of 100.0 and fails the test at once if RenderToFile returns
     * false.
     */
    private File render(int type, String name) throws Exception {
        File out = new File(tmp.getRoot(), name);
        assertTrue(new ChartImager().RenderToFile(sample("bartest.xml"), null, out.getPath(), type, 100.0, null, null, null, null));
        return out;
    }

    private static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void pngFileHasTheGivenSize() throws Exception {
        File out = new File(tmp.getRoot(), "chart.png");
        // This overload takes an explicit pixel width and height in place of a scale.
        assertTrue(new ChartImager().RenderToFile(sample("bartest.xml"), null, out.getPath(), ChartImager.PNG_IMAGE, 300, 200, null, null, null, null));
        BufferedImage image = ImageIO.read(out);
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
    }

    @Test
    public void jpegInMemoryWithPackedData() throws Exception {
        byte[] jpeg = new ChartImager().RenderToMem(sample("packed.xml"), ByteBuffer.wrap(sample("packed.dat")),
                ChartImager.JPG_IMAGE, 320, 240);
        // A JPEG stream begins with the byte 0xFF of its start-of-image marker, so the first byte
        // shows the memory buffer holds JPEG and not another format.
        assertEquals((byte) 0xFF, jpeg[0]);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(320, image.getWidth());
        assertEquals(240, image.getHeight());
    }

    /**
     * A data buffer holding only a comment line gives the packed spec no sources, and RenderToMem
     * throws DataFormatException.
     */
    @Test(expected = DataFormatException.class)
    public void packedDataWithoutSourcesIsRejected() throws Exception {
        new ChartImager().RenderToMem(sample("packed.xml"), ByteBuffer.wrap("# nothing\n".getBytes()),
                ChartImager.PNG_IMAGE, 320, 240);
    }

    @Test
    public void bmpFileScaledToHalf() throws Exception {
        File out = new File(tmp.getRoot(), "chart.bmp");
        assertTrue(new ChartImager().RenderToFile(sample("bartest.xml"), null, out.getPath(), ChartImager.BMP_IMAGE, 50.0, null, null, null, null));
        BufferedImage image = ImageIO.read(out);
        // A scale of 50.0 halves the 500 by 400 chart to 250 by 200.
        assertEquals(250, image.getWidth());
        assertEquals(200, image.getHeight());
    }

    @Test
    public void epsHasTheChartsTextAndBox() throws Exception {
        // The creator name is a static field on MyEditor; it is set before rendering EPS.
        MyEditor.sCreatorName = "test".getBytes();
        String eps = text(render(ChartImager.EPS_IMAGE, "chart.eps"));
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
        assertTrue(eps.contains("%%BoundingBox: 0 0 500 400"));
        assertTrue(eps.contains("(Fruit Sales by Region) show"));
    }

    @Test
    public void epsPreviewIsATiffOfTheChart() throws Exception {
        MyEditor.sCreatorName = "test".getBytes();
        MyEditor.sEPSHasPreview = true;
        byte[] eps;
        try {
            eps = Files.readAllBytes(render(ChartImager.EPS_IMAGE, "preview.eps").toPath());
        } finally {
            // The preview flag is static, so it is reset in finally to keep later EPS tests from
            // getting a binary header.
            MyEditor.sEPSHasPreview = false;
        }
        // A DOS EPS binary header is little-endian, so its magic bytes read as 0xC6D3D0C5. The
        // TIFF preview's offset and length sit at bytes 20 and 24.
        ByteBuffer header = ByteBuffer.wrap(eps).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0xC6D3D0C5, header.getInt(0));
        int offset = header.getInt(20), length = header.getInt(24);
        // The preview bytes are cut out by that offset and length and decoded as a TIFF; they must
        // match the chart's 500 by 400 size.
        BufferedImage tiff = ImageIO.read(new ByteArrayInputStream(Arrays.copyOfRange(eps, offset, offset + length)));
        assertEquals(500, tiff.getWidth());
        assertEquals(400, tiff.getHeight());
    }

    @Test
    public void vmlHasShapesAndTheTitle() throws Exception {
        String vml = text(render(ChartImager.VML_IMAGE, "chart.vml"));
        assertTrue(vml.contains("<html xmlns:v=\"urn:schemas-microsoft-com:vml\">"));
        assertTrue(vml.contains("<v:shape "));
        assertTrue(vml.contains(">Fruit Sales by Region</div>"));
    }

    @Test
    public void svgHasTheSizeTitleAndBars() throws Exception {
        File out = render(ChartImager.SVG_IMAGE, "chart.svg");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Turning off external DTD loading lets the SVG's doctype be parsed without fetching the
        // DTD.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document svg = f.newDocumentBuilder().parse(out);
        assertEquals("500", svg.getDocumentElement().getAttribute("width"));
        assertEquals("400", svg.getDocumentElement().getAttribute("height"));
        NodeList texts = svg.getElementsByTagName("text");
        boolean title = false;
        for (int i = 0; i < texts.getLength(); i++)
            title |= texts.item(i).getTextContent().equals("Fruit Sales by Region");
        assertTrue(title);
        // blue and green bars (and the legend swatches) are filled shapes
        assertTrue(text(out).contains("fill:rgb("));
    }

    @Test
    public void emfIsNotWrittenOnThisSystem() throws Exception {
        // The test is skipped, not failed, on systems other than Linux.
        org.junit.Assume.assumeTrue(System.getProperty("os.name").toLowerCase().startsWith("linux"));
        File out = new File(tmp.getRoot(), "chart.emf");
        assertFalse(new ChartImager().RenderToFile(sample("bartest.xml"), null, out.getPath(), ChartImager.EMF_IMAGE, 100.0, null, null, null, null));
        // A false return also leaves no file behind.
        assertFalse(out.exists());
    }

    @Test
    public void imageMapFileWritesPngScriptAndHtmlMap() throws Exception {
        File out = new File(tmp.getRoot(), "bars.png");
        // With the true argument the PNG gets two companion files named after its base name,
        // bars.MAP and bars.js.
        assertTrue(new ChartImager().RenderImageMapToFile(sample("bartest-imagemap.xml"), null, out.getPath(),
                ChartImager.IMAGEMAP_IMAGE, 100.0, true, null, null, null, null));
        assertEquals(500, ImageIO.read(out).getWidth());
        String map = text(new File(tmp.getRoot(), "bars.MAP"));
        assertTrue(map.startsWith("<map name=\"bars\">"));
        // Splitting on the onclick call gives one more piece than there are matches, so 9 pieces
        // mean 8 map areas.
        assertEquals(8, map.split("onclick=\"showBar\\(barsItems\\[").length - 1);
        assertTrue(text(new File(tmp.getRoot(), "bars.js")).startsWith("var barsItems = [{\"id\":\"bars\""));
    }

    @Test
    public void imageMapInMemoryHasImageJsonAndShapes() throws Exception {
        byte[] bytes = new ChartImager().RenderImageMapToMemory(sample("bartest-imagemap.xml"), null,
                ChartImager.IMAGEMAP_IMAGE, 100.0, false, null, null, null, null);
        // The memory result is three blocks, each preceded by a big-endian int length as
        // DataInputStream reads it: image, JSON items, shapes.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        byte[][] blocks = new byte[3][];
        for (int i = 0; i < 3; i++) {
            blocks[i] = new byte[in.readInt()];
            in.readFully(blocks[i]);
        }
        // A -1 read proves no bytes follow the third block.
        assertEquals(-1, in.read());
        assertEquals(400, ImageIO.read(new ByteArrayInputStream(blocks[0])).getHeight());
        String json = new String(blocks[1], StandardCharsets.UTF_8);
        assertTrue(json.startsWith("[{\"id\":\"bars\""));
        // The same split count as the map file: 8 "cases" arrays, one for each bar area.
        assertEquals(8, json.split("\"cases\":\\[").length - 1);
        assertTrue(new String(blocks[2], StandardCharsets.UTF_8).startsWith("[[")); 
    }
}
