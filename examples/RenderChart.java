import com.qualara.charteditor.ChartImager;
import com.qualara.charteditor.MyEditor;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A host's use of ChartImager: render a chart file to an image file.
 * java -cp target/charteditor-1.0-SNAPSHOT.jar examples/RenderChart.java chart.xml out TYPE
 * TYPE: PNG, JPG, BMP, EMF, SVG, VML, EPS, IMAGEMAP (HTML map and script) or IMAGEMAP_JSON.
 */
public class RenderChart {
    public static void main(String[] args) throws Exception {
        // With the wrong argument count type stays empty, so the pattern check below fails and the
        // usage text is printed.
        String type = args.length == 3 ? args[2].toUpperCase() : "";
        if (args.length != 3 || !Files.isRegularFile(Paths.get(args[0]))
                || !type.matches("PNG|JPG|JPEG|BMP|EMF|SVG|VML|EPS|IMAGEMAP|IMAGEMAP_JSON")) {
            System.err.println("usage: RenderChart <chart.xml> <out> <PNG|JPG|BMP|EMF|SVG|VML|EPS|IMAGEMAP|IMAGEMAP_JSON>");
            System.exit(2);
        }
        byte[] spec = Files.readAllBytes(Paths.get(args[0]));
        // This is a static field on MyEditor, so the name applies to every render in this JVM, not
        // just this imager.
        MyEditor.sCreatorName = "RenderChart".getBytes("UTF-8"); // the EPS creator line
        ChartImager imager = new ChartImager();
        boolean ok;
        if (type.startsWith("IMAGEMAP")) {
            // The two map types differ only in the boolean argument: true for IMAGEMAP and false
            // for IMAGEMAP_JSON.
            ok = imager.RenderImageMapToFile(spec, null, args[1], ChartImager.IMAGEMAP_IMAGE, 100.0,
                    !type.equals("IMAGEMAP_JSON"), null, null, null, null);
        } else {
            // Reads a public static int named TYPE + "_IMAGE" on ChartImager, so each accepted
            // type needs such a field. For example, SVG reads SVG_IMAGE, and JPEG is mapped to
            // JPG_IMAGE.
            int outType = (int) ChartImager.class.getField(type.equals("JPEG") ? "JPG_IMAGE" : type + "_IMAGE").get(null);
            ok = imager.RenderToFile(spec, null, args[1], outType, 100.0, null, null, null, null);
        }
        System.out.println((ok ? "written: " : "not written: ") + args[1]);
        // Exit code 0 means written, 1 means the imager reported failure, and 2 (above) means bad
        // arguments.
        System.exit(ok ? 0 : 1);
    }
}
