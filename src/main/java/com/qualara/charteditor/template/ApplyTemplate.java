package com.qualara.charteditor.template;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Applies a chart template (.sgt, as SaveTemplate writes it) to a chart. The template is a list
 * of commands under its root; this class carries out the chart size (addFrame of the
 * visualization), the orientation (setTranspose), the markers of lines and areas
 * (setShowLineMarkers) and the styles of simple chart elements (setStyle with a type). Other
 * commands of the template are left out and traced.
 */
public class ApplyTemplate implements TemplateConstants {

	/**
	 * Applies a template to a chart.
	 * 
	 * @param vizXml the chart specification as XML
	 * @param templateXml the template as XML
	 * @return the chart specification with the template applied, as XML
	 * @throws Exception if either text cannot be read
	 */
	public String apply(String vizXml, String templateXml) throws Exception {
		VisualizationSpecification viz = new VisualizationSpecification(new StringReader(vizXml));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document template = builder.parse(new InputSource(new StringReader(templateXml)));

		NodeList commands = template.getDocumentElement().getChildNodes();
		for (int i = 0; i < commands.getLength(); i++) {
			Node node = commands.item(i);
			if (node instanceof Element) {
				applyCommand(viz, (Element) node);
			}
		}

		StringWriter writer = new StringWriter();
		viz.writeXml(writer);
		return writer.toString();
	}

	private void applyCommand(VisualizationSpecification viz, Element command) {
		String name = command.getNodeName();
		if (TMP_ADD_FRAME.equals(name) && "visualization".equals(command.getAttribute("type"))) {
			applyChartSize(viz, command);
		} else if (TMP_SET_TRANSPOSE.equals(name)) {
			applyTranspose(viz, Boolean.valueOf(command.getAttribute("transpose")).booleanValue());
		} else if (TMP_SET_LINE_MARKER.equals(name)) {
			applyLineMarkers(viz, getChild(command, "style"));
		} else if (TMP_SET_STYLE.equals(name) && command.getAttribute("type").length() > 0) {
			applyElementStyle(viz, command.getAttribute("type"), getChild(command, "style"));
		} else {
			CETracer.println("Template command not applied: " + name, MyEditor.debug);
		}
	}

	/** The chart size: the right and bottom of the location of the visualization frame. */
	private void applyChartSize(VisualizationSpecification viz, Element command) {
		Element location = getChild(command, "location");
		if (location == null) {
			return;
		}
		setLocation(viz, LocationPartType.RIGHT, location.getAttribute("right"));
		setLocation(viz, LocationPartType.BOTTOM, location.getAttribute("bottom"));
	}

	private void setLocation(VisualizationSpecification viz, LocationPartType part, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		for (LocationSpecification location : viz.getLocations()) {
			if (location.getPart() == part) {
				location.setFixedValue(new Length(value));
				return;
			}
		}
		viz.addLocation(new LocationSpecification(part, new Length(value)));
	}

	/** Transposes every chart, or takes the transposition out, as the template says. */
	private void applyTranspose(VisualizationSpecification viz, boolean transpose) {
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (CoordinatesSpecification coords : graph.getCoordinatesSpecifications()) {
				TransposeCoordinateSpecification[] transposes = (TransposeCoordinateSpecification[]) coords
						.findDescendantsOfType(TransposeCoordinateSpecification.class);
				if (transpose && transposes.length == 0) {
					// The transpose goes ahead of the rectangular transform, as RotationChartAgent
					// puts it.
					RectangularCoordinateSpecification[] rects = (RectangularCoordinateSpecification[]) coords
							.findDescendantsOfType(RectangularCoordinateSpecification.class);
					if (rects.length > 0) {
						coords.remove(rects[0]);
					}
					coords.addCoordinateTransform(new TransposeCoordinateSpecification());
					if (rects.length > 0) {
						coords.addCoordinateTransform(rects[0]);
					}
				} else if (!transpose) {
					for (TransposeCoordinateSpecification t : transposes) {
						coords.remove(t);
					}
				}
			}
		}
	}

	/** Gives every regular line and area a marker point with the template's marker style. */
	private void applyLineMarkers(VisualizationSpecification viz, Element style) {
		if (style == null) {
			return;
		}
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (ElementSpecification element : graph.getElementSpecifications()) {
				boolean carriesMarkers = (element instanceof LineSpecification && TrinityUtil
						.isRegularLine((LineSpecification) element)) || element instanceof AreaSpecification;
				if (carriesMarkers) {
					ElementSpecification point = ToggleDataUtil.getPointElementForLine(element, true);
					if (point instanceof PointSpecification) {
						applyStyle(viz, point, style);
					}
				}
			}
		}
	}

	/**
	 * The style of the elements of a type: "scatter" stands for point elements, other types are
	 * the element names (interval, line, area, ...).
	 */
	private void applyElementStyle(VisualizationSpecification viz, String type, Element style) {
		if (style == null) {
			return;
		}
		String idType = "scatter".equals(type) ? "point" : type;
		ElementSpecification[] elements = (ElementSpecification[]) viz.findDescendantsOfType(ElementSpecification.class);
		for (ElementSpecification element : elements) {
			if (idType.equals(element.getIdType())) {
				applyStyle(viz, element, style);
			}
		}
	}

	/** Sets each attribute of the template style on the element's own style. */
	private void applyStyle(VisualizationSpecification viz, ElementSpecification element, Element style) {
		StyleSpecification spec = element.getStyle("");
		if (spec == null) {
			spec = TrinityUtil.setStyleForSpecification(viz, element, null, "");
		}
		NamedNodeMap attributes = style.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attr = attributes.item(i);
			String attrName = attr.getNodeName();
			// Where the style sat in the saved chart, not a style value.
			if ("id".equals(attrName) || "number".equals(attrName) || "coordinate".equals(attrName)) {
				continue;
			}
			StyleResolver.setValue(spec, attrName, attr.getNodeValue(), true, 0, false);
		}
	}

	private Element getChild(Element parent, String name) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element && name.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		return null;
	}
}
