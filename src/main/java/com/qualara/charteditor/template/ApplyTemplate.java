package com.qualara.charteditor.template;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.axis.TickPositionType;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.ScaleMethodType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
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
 * of commands under its root; each command is carried out on the parts of the chart it names:
 * frames (addFrame: location, style, label style), axes found by role (setAxisStyle, the tick,
 * tick label, scale, margin and opposite commands), the orientation (setTranspose), markers of
 * lines and areas (setShowLineMarkers), interpolation line styles (addInterpolationLine) and the
 * styles of data elements of a type (setStyle). Commands for parts the chart does not have, and
 * other commands, are left out and traced.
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
		if (TMP_ADD_FRAME.equals(name)) {
			applyFrame(viz, command);
		} else if (TMP_SET_TRANSPOSE.equals(name)) {
			applyTranspose(viz, Boolean.valueOf(command.getAttribute("transpose")).booleanValue());
		} else if (TMP_SET_LINE_MARKER.equals(name)) {
			applyLineMarkers(viz, getChild(command, "style"));
		} else if (TMP_ADD_INTERPOLATIONLINE.equals(name)) {
			applyInterpolationLines(viz, getChild(command, "style"));
		} else if (TMP_SET_STYLE.equals(name)) {
			applyElementStyle(viz, command);
		} else if (TMP_SET_AXIS_STYLE.equals(name) || TMP_SET_AXIS_MAJOR_TICKS.equals(name)
				|| TMP_SET_AXIS_MINOR_TICKS.equals(name) || TMP_SET_TICKLABEL_FORMAT.equals(name)
				|| TMP_SET_TICKLABEL_ANGLE.equals(name) || TMP_SET_TICKLABEL_FREQUENCY.equals(name)
				|| TMP_SET_AXIS_OPPOSITE.equals(name) || TMP_SET_AXIS_MARGIN.equals(name)
				|| TMP_SET_AXIS_SCALE.equals(name)) {
			applyAxisCommand(viz, command);
		} else {
			CETracer.println("Template command not applied: " + name, MyEditor.debug);
		}
	}

	/**
	 * addFrame: the frame of the type (the count-th of its type, or the last there is) takes the
	 * location, the style and the label style. The visualization's location is the chart size.
	 */
	private void applyFrame(VisualizationSpecification viz, Element command) {
		String type = command.getAttribute("type");
		if ("visualization".equals(type)) {
			applyChartSize(viz, command);
			applyStyle(viz, viz, getChild(command, "style"));
			return;
		}
		Class<? extends FrameSpecification> frameClass = "graph".equals(type) ? GraphSpecification.class
				: "legend".equals(type) ? LegendSpecification.class
				: "container".equals(type) ? ContainerFrameSpecification.class : LabelFrameSpecification.class;
		FrameSpecification[] frames = (FrameSpecification[]) viz.findDescendantsOfType(frameClass);
		if (frames.length == 0) {
			return;
		}
		int count = 1;
		try {
			count = Integer.parseInt(command.getAttribute("count"));
		} catch (NumberFormatException e) {
			// no count: the first frame of the type
		}
		FrameSpecification frame = frames[Math.max(0, Math.min(count, frames.length) - 1)];
		Element location = getChild(command, "location");
		if (location != null) {
			for (LocationPartType part : new LocationPartType[] { LocationPartType.LEFT, LocationPartType.RIGHT,
					LocationPartType.TOP, LocationPartType.BOTTOM }) {
				setLocation(frame, part, location.getAttribute(part.toString()));
			}
		}
		applyStyle(viz, frame, getChild(command, "style"));
		Element label = getChild(command, "label");
		LabelSpecification[] labels = (LabelSpecification[]) frame.findDescendantsOfType(LabelSpecification.class);
		if (label != null && labels.length > 0) {
			applyStyle(viz, labels[0], getChild(label, "style"));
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

	private void setLocation(FrameSpecification frame, LocationPartType part, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		for (LocationSpecification location : frame.getLocations()) {
			if (location.getPart() == part) {
				location.setFixedValue(new Length(value));
				return;
			}
		}
		frame.addLocation(new LocationSpecification(part, new Length(value)));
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

	/** addInterpolationLine: every regular line takes the template's line style. */
	private void applyInterpolationLines(VisualizationSpecification viz, Element style) {
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (ElementSpecification element : graph.getElementSpecifications()) {
				if (element instanceof LineSpecification && TrinityUtil.isRegularLine((LineSpecification) element)) {
					applyStyle(viz, element, style);
				}
			}
		}
	}

	/**
	 * setStyle: a style id names the one element (or style) it styles; otherwise the type and
	 * subtype name the data elements, as TemplateInfo sorts them when the template is saved ("dot"
	 * is saved as "scatter"). A style under a cycle is the first style of the cycle.
	 */
	private void applyElementStyle(VisualizationSpecification viz, Element command) {
		Element style = getChild(command, "style");
		Element cycle = getChild(command, "cycle");
		if (style == null && cycle != null) {
			style = getChild(cycle, "style");
		}
		if (style == null) {
			return;
		}
		String id = command.getAttribute("id");
		if (id.length() > 0) {
			Specification target = viz.getSpecification(id);
			if (target instanceof StyleSpecification) {
				applyStyleValues((StyleSpecification) target, style);
			} else if (target instanceof AbstractVisualSpecification) {
				applyStyle(viz, (AbstractVisualSpecification) target, style);
			}
			return;
		}
		String type = command.getAttribute("type");
		String subtype = command.getAttribute("subtype");
		TemplateInfo sorter = new TemplateInfo();
		ElementSpecification[] elements = (ElementSpecification[]) viz.findDescendantsOfType(ElementSpecification.class);
		for (ElementSpecification element : elements) {
			String mainType = sorter.determineStyleMainTypeForDataElement(element);
			if ("dot".equals(mainType)) {
				mainType = "scatter";
			}
			if (type.equals(mainType) && (subtype.length() == 0
					|| subtype.equals(sorter.determineStyleSubtypeForDataElement(element, "")))) {
				applyStyle(viz, element, style);
			}
		}
	}

	/**
	 * The axis commands name their axis by role (x, y, z, x2, ...) and, where they say so, by
	 * being categorical or not; each axis of the chart that matches takes the settings.
	 */
	private void applyAxisCommand(VisualizationSpecification viz, Element command) {
		String role = command.getAttribute("role");
		String categorical = command.getAttribute("categorical");
		Element ticks = getChild(command, "majorTicks");
		if (ticks == null) {
			ticks = getChild(command, "minorTicks");
		}
		if (role.length() == 0 && ticks != null) {
			role = ticks.getAttribute("role");
			categorical = ticks.getAttribute("categorical");
		}
		for (AxisSpecification axis : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
			if (!(axis.getParent() instanceof DimensionSpecification)
					|| !role.equals(TemplateSaveHelper.getRoleStr(viz, axis))
					|| (categorical.length() > 0 && Boolean.parseBoolean(categorical) != TrinityUtil.isCategoricalAxis(axis))) {
				continue;
			}
			applyAxis(viz, axis, command);
		}
	}

	private void applyAxis(VisualizationSpecification viz, AxisSpecification axis, Element command) {
		String name = command.getNodeName();
		DimensionSpecification dim = (DimensionSpecification) axis.getParent();
		if (TMP_SET_AXIS_STYLE.equals(name)) {
			applyStyle(viz, axis, getChild(command, "style"));
			Element labelStyle = getChild(command, "axisLabelStyle");
			Element label = getChild(command, "label");
			LabelSpecification title = axis.getLabel();
			if (title != null && labelStyle != null) {
				applyStyle(viz, title, getChild(labelStyle, "style"));
			}
			if (title != null && label != null && label.getTextContent().length() > 0) {
				TextSpecification[] texts = title.getTextSpecifications();
				if (texts.length > 0) {
					texts[0].setText(label.getTextContent());
				} else {
					title.addText(label.getTextContent());
				}
			}
		} else if (TMP_SET_AXIS_OPPOSITE.equals(name)) {
			axis.setOpposite(Boolean.valueOf(command.getAttribute("opposite")));
		} else if (TMP_SET_AXIS_MARGIN.equals(name)) {
			if (command.getAttribute("upperMargin").length() > 0) {
				dim.setUpperMargin(new Length(command.getAttribute("upperMargin")));
			}
			if (command.getAttribute("lowerMargin").length() > 0) {
				dim.setLowerMargin(new Length(command.getAttribute("lowerMargin")));
			}
		} else if (TMP_SET_AXIS_SCALE.equals(name)) {
			String method = command.getAttribute("method");
			if (method.length() > 0) {
				ScaleSpecification scale = dim.getScaleChild();
				if (scale == null) {
					scale = new ScaleSpecification();
					dim.setScaleChild(scale);
				}
				scale.setMethod(ScaleMethodType.get(method));
				if (command.getAttribute("base").length() > 0) {
					scale.setBase(Double.valueOf(command.getAttribute("base")));
				}
			}
		} else if (TMP_SET_TICKLABEL_ANGLE.equals(name) || TMP_SET_TICKLABEL_FREQUENCY.equals(name)
				|| TMP_SET_TICKLABEL_FORMAT.equals(name)) {
			MajorTicksSpecification major = majorTicks(axis);
			if (command.getAttribute("labelAngle").length() > 0) {
				major.setLabelAngle(Double.valueOf(command.getAttribute("labelAngle")));
			}
			if (command.getAttribute("labelFrequency").length() > 0) {
				major.setLabelFrequency(Integer.valueOf(command.getAttribute("labelFrequency")));
			}
			Element format = getChild(command, "format");
			if (format != null) {
				FormatSpecification spec = major.getLabelFormatChild();
				if (spec == null) {
					spec = new FormatSpecification();
					major.setLabelFormatChild(spec);
				}
				copyAttributes(format, spec);
			}
		} else if (TMP_SET_AXIS_MAJOR_TICKS.equals(name)) {
			applyTicks(viz, majorTicks(axis), getChild(command, "majorTicks"));
		} else if (TMP_SET_AXIS_MINOR_TICKS.equals(name)) {
			MinorTicksSpecification minor = axis.getMinorTickChild();
			if (minor == null) {
				minor = new MinorTicksSpecification();
				axis.setMinorTickChild(minor);
			}
			applyTicks(viz, minor, getChild(command, "minorTicks"));
		}
	}

	private MajorTicksSpecification majorTicks(AxisSpecification axis) {
		MajorTicksSpecification major = axis.getMajorTickChild();
		if (major == null) {
			major = new MajorTicksSpecification();
			axis.setMajorTickChild(major);
		}
		return major;
	}

	/**
	 * The ticks of an axis: the tick position, the stagger and the label angle, the mark style
	 * and the grid lines with their style.
	 */
	private void applyTicks(VisualizationSpecification viz, TicksSpecification ticks, Element template) {
		if (template == null) {
			return;
		}
		if (template.getAttribute("position").length() > 0) {
			ticks.setPosition(TickPositionType.get(template.getAttribute("position")));
		}
		if (ticks instanceof MajorTicksSpecification) {
			MajorTicksSpecification major = (MajorTicksSpecification) ticks;
			if (template.getAttribute("stagger").length() > 0) {
				major.setStagger(Boolean.valueOf(template.getAttribute("stagger")));
			}
			if (template.getAttribute("labelAngle").length() > 0) {
				major.setLabelAngle(Double.valueOf(template.getAttribute("labelAngle")));
			}
		}
		Element markStyle = getChild(template, "markStyle");
		if (markStyle != null && getChild(markStyle, "style") != null) {
			StyleSpecification mark = ticks.getMarkStyle();
			if (mark == null) {
				mark = new StyleSpecification();
				viz.addStyle(mark);
				ticks.setMarkStyle(mark);
			}
			applyStyleValues(mark, getChild(markStyle, "style"));
		}
		Element gridLines = getChild(template, "gridLines");
		if (gridLines != null) {
			GridlineSpecification grid = ticks.getGridLinesChild();
			if (grid == null) {
				grid = new GridlineSpecification();
				ticks.setGridLinesChild(grid);
			}
			Element style = getChild(gridLines, "style");
			if (style != null) {
				StyleSpecification gridStyle = grid.getStyle();
				if (gridStyle == null) {
					gridStyle = new StyleSpecification();
					viz.addStyle(gridStyle);
					grid.setStyle(gridStyle);
				}
				applyStyleValues(gridStyle, style);
			}
		}
	}

	/** Copies the attributes of a template element (a number or date format) onto a specification. */
	private void copyAttributes(Element from, AbstractSpecification to) {
		NamedNodeMap attributes = from.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			to.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
	}

	/** Sets each attribute of the template style on the part's own style. */
	private void applyStyle(VisualizationSpecification viz, AbstractVisualSpecification part, Element style) {
		if (style == null) {
			return;
		}
		StyleSpecification spec = part.getStyle("");
		if (spec == null) {
			spec = TrinityUtil.setStyleForSpecification(viz, part, null, "");
		}
		applyStyleValues(spec, style);
	}

	private void applyStyleValues(StyleSpecification spec, Element style) {
		NamedNodeMap attributes = style.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attr = attributes.item(i);
			String attrName = attr.getNodeName();
			// Where the style sat in the saved chart, not a style value.
			if ("id".equals(attrName) || "number".equals(attrName) || "coordinate".equals(attrName)) {
				continue;
			}
			String value = attr.getNodeValue();
			// The template holds the chart's font weight and style ("bold", "italic");
			// StyleResolver takes them as true or false.
			if ("font-weight".equals(attrName)) {
				value = String.valueOf("bold".equals(value));
			} else if ("font-style".equals(attrName)) {
				value = String.valueOf("italic".equals(value));
			}
			StyleResolver.setValue(spec, attrName, value, true, 0, false);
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
