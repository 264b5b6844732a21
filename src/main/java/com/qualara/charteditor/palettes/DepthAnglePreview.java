/*
 * Keeps three complete visualization documents, each written against the vizml-2.5 schema and
 * carrying its own embedded data source, so each string can be parsed and drawn without outside
 * data. The first draws a single bar on a Cartesian graph, the second stacks four rows under a
 * polar transform sized in percent, and the third stacks five rows under a polar transform sized
 * in fixed pixels and styled per category through two style cycles. There is no behaviour here;
 * only the text matters, and every id a string refers to (source, variable, domain, style, style
 * cycle) is declared in that same string.
 */
package com.qualara.charteditor.palettes;

/**
 * Has no constructor or methods; the fields are static, so they are read through the class name
 * and shared by all callers.
 */
public class DepthAnglePreview
{
    /**
     * Bar document: one row, category 1 with value 30, with both columns declared as strings. The
     * second column is made non-categorical by its sourceVariable and is the variable the y_domain
     * refers to. That domain runs from -10.0 to 40.0 with exact set to false, so 30 lies inside
     * it, while the first coordinate dimension has no domain of its own. The graph spans 5% to 95%
     * of the frame on every side, and the bar uses the style deep, which sets only a regular font
     * weight and style.
     */
    static public String mBarAnglePattern =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
      + "<visualization id=\"visualization_1\" version=\"2.5\" " 
      + "\t xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
      + "\t xmlns=\"http://xml.qualara.com/visualization\" "
      + "\t xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\">"
      + "    <embeddedSource id=\"data\">"
      + "        <names>1;2</names>"
      + "        <types>string;string</types>"
      + "        <row>1;30</row>"
      + "    </embeddedSource>"
      + "    <sourceVariable id=\"letter\" sourceName=\"1\" categorical=\"true\" label=\"1\" source=\"data\">"
      + "        <format/>"
      + "    </sourceVariable>"
      + "    <sourceVariable id=\"count\" sourceName=\"2\" categorical=\"false\" label=\"2\" source=\"data\">"
      + "        <format/>"
      + "    </sourceVariable>"
      + "    <intervalDomain id=\"y_domain\" date=\"false\">"
      + "        <variableReference ref=\"count\"/>"
      + "        <range exact=\"false\" min=\"-10.0\" max=\"40.0\"/>"
      + "    </intervalDomain>"
      + "    <graph id=\"main\">"
      + "        <location id=\"location_17\" value=\"5.0%\" part=\"left\" method=\"fixed\"/>"
      + "        <location id=\"location_18\" value=\"95.0%\" part=\"right\" method=\"fixed\"/>"
      + "        <location id=\"location_19\" value=\"5.0%\" part=\"top\" method=\"fixed\"/>"
      + "        <location id=\"location_20\" value=\"95.0%\" part=\"bottom\" method=\"fixed\"/>"
      + "        <coordinates id=\"coordinates_13\">"
      + "            <dimension/>"
      + "            <dimension domain=\"y_domain\"/>"
      + "        </coordinates>"
      + "        <interval id=\"bars\" style=\"deep\" showCollidingLabels=\"false\" name=\"bars\" dot=\"false\">"
      + "            <x variable=\"letter\"/>"
      + "            <y variable=\"count\"/>"
      + "        </interval>"
      + "    </graph>"
      + "    <style id=\"deep\" font-weight=\"regular\" font-style=\"regular\"/>"
      + "</visualization>";
      
    /**
     * Polar document: four rows whose values 170, 60, 60 and 70 add up to 360, read through v5 as
     * a non-categorical variable. The interval has only an x variable and positionModifier stack,
     * so the rows are stacked along the single dimension. That dimension sits inside a
     * polarTransform starting at angle 0, with zero upper and lower margins. The frame and the
     * graph both use the style hidden, whose color2 is transparent. The graph spans 5% to 95%
     * across and 20% to 95% down, so its top edge starts lower than in the bar document.
     */
    static public String mPieAnglePattern =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
    "<visualization id=\"frame1\" style=\"hidden\" version=\"2.5\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://xml.qualara.com/visualization\" xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\">" +
    "    <location id=\"location_21\" value=\"5.0%\" part=\"left\" method=\"fixed\"/>" +
    "    <location id=\"location_22\" value=\"95.0%\" part=\"right\" method=\"fixed\"/>" +
    "    <location id=\"location_23\" value=\"5.0%\" part=\"top\" method=\"fixed\"/>" +
    "    <location id=\"location_24\" value=\"95.0%\" part=\"bottom\" method=\"fixed\"/>" +
    "    <embeddedSource id=\"source1\">" +
    "        <names>V4;V5</names>" +
    "        <types>string;string</types>" +
    "        <row>1;170</row>" +
    "        <row>2;60</row>" +
    "        <row>3;60</row>" +
    "        <row>4;70</row>" +
    "    </embeddedSource>" +
    "    <sourceVariable id=\"v4\" sourceName=\"V4\" categorical=\"true\" label=\"V4\" source=\"source1\">" +
    "        <format/>" +
    "    </sourceVariable>" +
    "    <sourceVariable id=\"v5\" sourceName=\"V5\" categorical=\"false\" label=\"V5\" source=\"source1\">" +
    "        <format/>" +
    "    </sourceVariable>" +
    "    <graph id=\"frame2\" style=\"hidden\">" +
    "        <location id=\"location_15\" value=\"5.0%\" part=\"left\" method=\"fixed\"/>" +
    "        <location id=\"location_16\" value=\"95.0%\" part=\"right\" method=\"fixed\"/>" +
    "        <location id=\"location_17\" value=\"20.0%\" part=\"top\" method=\"fixed\"/>" +
    "        <location id=\"location_18\" value=\"95.0%\" part=\"bottom\" method=\"fixed\"/>" +
    "        <coordinates id=\"coordinates_11\">" +
    "            <dimension upperMargin=\"0.0%\" lowerMargin=\"0.0%\" niceUpperMapping=\"false\" niceLowerMapping=\"true\"/>" +
    "            <polarTransform id=\"polarTransform_13\" startAngle=\"0\"/>" +
    "        </coordinates>" +
    "        <interval id=\"element1\" positionModifier=\"stack\" style=\"deep\" showCollidingLabels=\"false\" name=\"element1\" dot=\"false\">" +
    "            <x variable=\"v5\"/>" +
    "        </interval>" +
    "    </graph>" +
    "    <style id=\"hidden\" color2=\"transparent\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "    <style id=\"deep\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "</visualization>";

    /**
     * Slice document: like the polar one, but sized in pixels (frame 4px to 92px, graph 3px to
     * 86px), with counterClockwise set to false. It adds a fifth row of value 0, so v4 has five
     * categories while the stacked total stays 360. Both styleBy elements vary by v4: styleCycle1
     * styles the labels and styleCycle2 the interval, and each cycle holds five styles, the same
     * count as the categories. The fifth label style sets color to transparent, and only the fifth
     * interval style adds a 3.0px blue stroke. The interval itself has no style attribute, unlike
     * the polar document's deep.
     */
    static public String mSlicePattern =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    "<visualization id=\"frame1\" style=\"hidden\" version=\"2.5\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://xml.qualara.com/visualization\" xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\">" +
    "    <location id=\"location_37\" value=\"4.0px\" part=\"left\" method=\"fixed\"/>" +
    "    <location id=\"location_38\" value=\"92.0px\" part=\"right\" method=\"fixed\"/>" +
    "    <location id=\"location_39\" value=\"4.0px\" part=\"top\" method=\"fixed\"/>" +
    "    <location id=\"location_40\" value=\"92.0px\" part=\"bottom\" method=\"fixed\"/>" +
    "    <embeddedSource id=\"source1\">" +
    "        <names>V4;V5</names>" +
    "        <types>string;string</types>" +
    "        <row>1;170</row>" +
    "        <row>2;60</row>" +
    "        <row>3;60</row>" +
    "        <row>4;70</row>" +
    "        <row>5;0</row>" +
    "    </embeddedSource>" +
    "    <sourceVariable id=\"v4\" sourceName=\"V4\" categorical=\"true\" label=\"V4\" source=\"source1\">" +
    "        <format/>" +
    "    </sourceVariable>" +
    "    <sourceVariable id=\"v5\" sourceName=\"V5\" categorical=\"false\" label=\"V5\" source=\"source1\">" +
    "        <format/>" +
    "    </sourceVariable>" +
    "    <graph id=\"frame2\" style=\"hidden\">" +
    "        <location id=\"location_31\" value=\"3.0px\" part=\"left\" method=\"fixed\"/>" +
    "        <location id=\"location_32\" value=\"86.0px\" part=\"right\" method=\"fixed\"/>" +
    "        <location id=\"location_33\" value=\"3.0px\" part=\"top\" method=\"fixed\"/>" +
    "        <location id=\"location_34\" value=\"86.0px\" part=\"bottom\" method=\"fixed\"/>" +
    "        <coordinates id=\"coordinates_24\">" +
    "            <dimension upperMargin=\"0.0%\" lowerMargin=\"0.0%\" niceUpperMapping=\"false\" niceLowerMapping=\"true\"/>" +
    "            <polarTransform id=\"polarTransform_26\" counterClockwise=\"false\" startAngle=\"0\"/>" +
    "        </coordinates>" +
    "        <interval id=\"element1\" positionModifier=\"stack\" showCollidingLabels=\"false\" name=\"element1\" dot=\"false\">" +
    "            <labeling id=\"labeling_28\" connectingLines=\"false\" variable=\"v4\">" +
    "                <styleBy id=\"styleAesthetic_29\" styleCycle=\"styleCycle1\" variable=\"v4\"/>" +
    "            </labeling>" +
    "            <styleBy id=\"styleAesthetic_30\" styleCycle=\"styleCycle2\" variable=\"v4\"/>" +
    "            <x variable=\"v5\"/>" +
    "        </interval>" +
    "    </graph>" +
    "    <style id=\"hidden\" color2=\"transparent\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "    <styleCycle id=\"styleCycle1\">" +
    "        <cycle id=\"cycle_8\">" +
    "            <style id=\"cycle_11s\" color=\"white\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_12s\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_13s\" color=\"white\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_14s\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_15s\" color=\"transparent\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "        </cycle>" +
    "    </styleCycle>" +
    "    <styleCycle id=\"styleCycle2\">" +
    "        <cycle id=\"cycle_15\">" +
    "            <style id=\"cycle_21s\" color=\"grey\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_22s\" color=\"white\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"_cycle_23s\" color=\"black\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_24s\" color=\"lightgray\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "            <style id=\"cycle_25s\" stroke-width=\"3.0px\" color=\"blue\" font-weight=\"regular\" font-style=\"regular\"/>" +
    "        </cycle>" +
    "    </styleCycle>" +
    "</visualization>";
}
