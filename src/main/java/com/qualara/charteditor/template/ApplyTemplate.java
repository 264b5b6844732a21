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

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.axis.AxisTransformParameterSpecification;
import com.qualara.vis.specification.axis.AxisTransformType;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetMethodType;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.statistic.BinLocationType;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.GridType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.aesthetic.OffsetAestheticSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.domain.StatisticSortSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.KernelType;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryBaseType;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import com.qualara.charteditor.factory.agents.BinElementAgent;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.specification.AggregationSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.domain.SortMoveSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.statistic.LinkStatisticSpecification;
import com.qualara.vis.specification.statistic.LinkToType;
import com.qualara.vis.util.NamedColor;

import java.awt.Color;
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
 * styles of data elements of a type (setStyle), the colour, dash, pattern, shape, size and style
 * cycles of the aesthetics, reference lines, data labels, normal curves, annotations, derived
 * axes, histogram and point binning, back planes, wire frames, 3-D rotation, the pie's first
 * slice, panel gaps and wrapping, error bars, hidden frames, fit lines, exploded slices, the
 * sorting, order and exclusion of categories, the cluster gap, scale to 100%, shadows, bar and pie
 * depth effects, axis ranges and origin lines, collapsed categories, diagonal charts of a
 * scatterplot matrix, spikes, projection lines, and the size or colour and the legend of binned
 * points. Commands for parts the chart does not have, and other commands, are left out and traced.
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
		// The chart is read first, so text that cannot be read as a chart throws before the
		// template is parsed.
		VisualizationSpecification viz = new VisualizationSpecification(new StringReader(vizXml));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// These features keep the parser from loading an external DTD or reading external entities
		// named in the template text.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document template = builder.parse(new InputSource(new StringReader(templateXml)));

		// Only element children of the root are commands (text and comments between them are
		// passed over). They run in document order, so a later command on the same part overrides
		// an earlier one's attributes.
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
			// Boolean.valueOf("") is false, so a command with no transpose attribute takes
			// transposition out.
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
		} else if (TMP_SET_COLOR.equals(name) || TMP_SET_DASH.equals(name) || TMP_SET_PATTERN.equals(name)
				|| TMP_SET_SHAPE.equals(name) || TMP_SET_SIZE.equals(name) || TMP_SET_STYLE_CYCLE.equals(name)) {
			applyCycle(viz, command);
		} else if (TMP_ADD_REFERENCELINE.equals(name)) {
			applyReferenceLine(viz, command);
		} else if (TMP_ADD_DATA_LABELS.equals(name)) {
			applyDataLabels(viz, command);
		} else if (TMP_ADD_HIST_NORMALLINE.equals(name)) {
			applyNormalCurve(viz, getChild(command, "style"));
		} else if (TMP_ADD_ANCHANNTATION.equals(name)) {
			applyAnnotation(viz, command);
		} else if (TMP_ADD_DERIVEDAXIS.equals(name)) {
			applyDerivedAxis(viz, command);
		} else if (TMP_SET_HISTOGRAM_BIN.equals(name) || TMP_SET_SCATTERPLOT_BIN.equals(name)) {
			applyBinning(viz, command, TMP_SET_SCATTERPLOT_BIN.equals(name));
			if (TMP_SET_SCATTERPLOT_BIN.equals(name)) {
				applyPointBinMarkers(viz, command);
			}
		} else if (TMP_SET_BACK_PLANE.equals(name)) {
			NodeList planes = command.getElementsByTagName("plane");
			for (PlaneGuideSpecification plane : (PlaneGuideSpecification[]) viz.findDescendantsOfType(PlaneGuideSpecification.class)) {
				for (int i = 0; i < planes.getLength(); i++) {
					Element p = (Element) planes.item(i);
					// Planes without a normal are passed over. When several template planes match
					// one plane, each is applied in turn and the later attributes win.
					if (plane.getNormal() != null && plane.getNormal().toString().equals(p.getAttribute("role"))) {
						applyStyle(viz, plane, getChild(p, "style"));
					}
				}
			}
		} else if (TMP_SET_WIRE_FRAME.equals(name)) {
			for (FrameGuideSpecification frame : (FrameGuideSpecification[]) viz.findDescendantsOfType(FrameGuideSpecification.class)) {
				applyStyle(viz, frame, getChild(command, "style"));
			}
		} else if (TMP_SET_ROTATION.equals(name)) {
			// Only a 3-D chart (one with a z variable) is rotated, as only such a chart saves it.
			for (ElementSpecification element : TrinityUtil.getElementSpecs(viz)) {
				if (element.getZ() != null) {
					RectangularCoordinateSpecification rect = (RectangularCoordinateSpecification) TrinityUtil
							.getFirstSpecByName(viz, "rectangularTransform");
					if (rect != null) {
						for (String angle : new String[] { "phi", "zeta", "theta", "distance" }) {
							// A missing angle leaves the transform's own value.
							if (command.getAttribute(angle).length() > 0) {
								rect.setAttribute(angle, command.getAttribute(angle));
							}
						}
					}
					// Stops at the first element with a z variable, so the rotation is set once,
					// even when the chart has no rectangular transform.
					break;
				}
			}
		} else if (TMP_SET_PIE_TRANSPOSE.equals(name)) {
			for (PolarTransformSpecification polar : (PolarTransformSpecification[]) viz.findDescendantsOfType(PolarTransformSpecification.class)) {
				// Double.valueOf throws on a missing or non-numeric startAngle, and that ends
				// apply. A missing counterClockwise gives false.
				polar.setStartAngle(Double.valueOf(command.getAttribute("startAngle")));
				polar.setCounterClockwise(Boolean.valueOf(command.getAttribute("counterClockwise")));
			}
		} else if (TMP_SET_PANEL_OPTIONS.equals(name)) {
			for (FacetLevelSpecification level : (FacetLevelSpecification[]) viz.findDescendantsOfType(FacetLevelSpecification.class)) {
				if (command.getAttribute("gap").length() > 0 && level.getLevel() != null && command.getAttribute("role")
						.equals(TemplateSaveHelper.getStringRole(level.getLevel().intValue() - 1))) {
					level.setGap(new Length(command.getAttribute("gap")));
				}
			}
		} else if (TMP_SET_WRAP_OPTIONS.equals(name)) {
			// As the panel palette sets it: wrapped panels are unstructured.
			for (FacetLayoutSpecification layout : (FacetLayoutSpecification[]) viz.findDescendantsOfType(FacetLayoutSpecification.class)) {
				// A missing or non-true wrap attribute gives STRUCTURED.
				layout.setMethod(Boolean.parseBoolean(command.getAttribute("wrap")) ? FacetMethodType.UNSTRUCTURED
						: FacetMethodType.STRUCTURED);
			}
		} else if (TMP_SET_ERROR_BAR.equals(name)) {
			// The error bars are the intervals whose id says so, as SaveErrorBarSetting finds them.
			for (IntervalSpecification interval : (IntervalSpecification[]) viz.findDescendantsOfType(IntervalSpecification.class)) {
				// The id is matched as a substring, so any id containing "errorbar" counts.
				if (interval.getId() != null && interval.getId().indexOf("errorbar") != -1) {
					applyStyle(viz, interval, getChild(command, "style"));
					// Only the literal "false" hides the error bars; a missing attribute shows
					// them.
					ElementUtil.setVisibility(interval, "", !"false".equals(command.getAttribute("visible")));
				}
			}
		} else if (TMP_HIDE_FRAME.equals(name)) {
			applyHideFrame(viz, command);
		} else if (TMP_ADD_FITLINE.equals(name)) {
			applyFitLine(viz, command);
		} else if (TMP_SET_EXPLODE_SLICE.equals(name)) {
			applyExplodeSlice(viz, command);
		} else if (TMP_SET_CATEGORY_SORTING.equals(name) || TMP_SET_ORDER.equals(name) || TMP_SET_EXCLUDE.equals(name)) {
			applyCategories(viz, command);
		} else if (TMP_SET_CLUSTER_WIDTH.equals(name)) {
			DimensionSpecification x = TrinityUtil.getDimensionSpecByRole(viz, "x");
			// Only the first x dimension found by role takes the cluster gap.
			if (x != null && command.getAttribute("gap").length() > 0) {
				x.setClusterGap(new Length(command.getAttribute("gap")));
			}
		} else if (TMP_SET_SCALE_BY_FRACTION.equals(name)) {
			// As ScaleTo100 scales: each stacked element without a fraction summary gets one.
			for (ElementSpecification element : (ElementSpecification[]) viz.findDescendantsOfType(ElementSpecification.class)) {
				if (element.getPositionModifier() != null && element.getPositionModifier().toString().startsWith("stack")
						&& !hasFraction(element)) {
					SummaryStatisticSpecification summary = new SummaryStatisticSpecification(SummaryType.FRACTION);
					summary.setBase(SummaryBaseType.COORDINATE);
					element.addStatistic(summary);
					TrinityUtil.updateScalingFactor(element, true);
				}
			}
		} else if (TMP_ADD_SHADOW.equals(name)) {
			// The shadow offsets go on the styles of the bars and slices, as the depth palettes set them.
			for (IntervalSpecification interval : (IntervalSpecification[]) viz.findDescendantsOfType(IntervalSpecification.class)) {
				// Here the command element itself is the style. Every attribute on it except id,
				// number and coordinate is set as a style value on each bar and slice.
				if (!TrinityUtil.isErrorBarElement(interval)) {
					applyStyle(viz, interval, command);
				}
			}
		} else if (TMP_ADD_BAR_EFFECTS.equals(name) || TMP_ADD_PIE_EFFECTS.equals(name)) {
			applyDepthEffects(viz, command, TMP_ADD_BAR_EFFECTS.equals(name));
		} else if (TMP_SET_AXIS_INTERVAL.equals(name)) {
			applyAxisInterval(viz, command);
		} else if (TMP_ADD_ORIGIN_LINE.equals(name)) {
			applyOriginLine(viz, command);
		} else if (TMP_SET_COLLAPSE.equals(name)) {
			applyCollapse(viz, command);
		} else if (TMP_ADD_CHARTS_DIAGONAL.equals(name)) {
			applyDiagonalCharts(viz, command);
		} else if (TMP_ADD_SPIKES.equals(name)) {
			applySpikes(viz, command);
		} else if (TMP_SET_PROJECTION_LINE.equals(name)) {
			applyProjectionLine(viz, command);
		} else {
			// Unknown commands are only traced; the rest of the template still applies.
			CETracer.println("Template command not applied: " + name, MyEditor.debug);
		}
	}

	/**
	 * addFrame: the frame of the type (the count-th of its type, or the last there is) takes the
	 * location, the style and the label style. The visualization's location is the chart size.
	 */
	private void applyFrame(VisualizationSpecification viz, Element command) {
		String type = command.getAttribute("type");
		// The visualization frame takes only the chart size and style; a label child is not used
		// for it.
		if ("visualization".equals(type)) {
			applyChartSize(viz, command);
			applyStyle(viz, viz, getChild(command, "style"));
			return;
		}
		// Any type not named here, a missing type included, is taken as a label frame.
		Class<? extends FrameSpecification> frameClass = "graph".equals(type) ? GraphSpecification.class
				: "legend".equals(type) ? LegendSpecification.class
				: "container".equals(type) ? ContainerFrameSpecification.class : LabelFrameSpecification.class;
		FrameSpecification[] frames = (FrameSpecification[]) viz.findDescendantsOfType(frameClass);
		if (frames.length == 0) {
			return;
		}
		int count = 1;
		try {
			// A template count that does not parse leaves 1.
			count = Integer.parseInt(command.getAttribute("count"));
		} catch (NumberFormatException e) {
			// no count: the first frame of the type
		}
		// Clamps count into the frames there are, as a 1-based position: with 3 frames, count 2
		// gives frames[1], count 5 gives the last (frames[2]), and count 0 or below gives the
		// first (frames[0]).
		FrameSpecification frame = frames[Math.max(0, Math.min(count, frames.length) - 1)];
		Element location = getChild(command, "location");
		if (location != null) {
			for (LocationPartType part : new LocationPartType[] { LocationPartType.LEFT, LocationPartType.RIGHT,
					LocationPartType.TOP, LocationPartType.BOTTOM }) {
				// The attribute names used here are the part names in their string form.
				setLocation(frame, part, location.getAttribute(part.toString()));
			}
		}
		applyStyle(viz, frame, getChild(command, "style"));
		Element label = getChild(command, "label");
		LabelSpecification[] labels = (LabelSpecification[]) frame.findDescendantsOfType(LabelSpecification.class);
		if (label != null && labels.length > 0) {
			// Only the first label of the frame takes the label style.
			applyStyle(viz, labels[0], getChild(label, "style"));
		}
	}

	/** The chart size: the right and bottom of the location of the visualization frame. */
	private void applyChartSize(VisualizationSpecification viz, Element command) {
		Element location = getChild(command, "location");
		if (location == null) {
			return;
		}
		// Only right and bottom set the chart size; left and top are not read for the
		// visualization.
		setLocation(viz, LocationPartType.RIGHT, location.getAttribute("right"));
		setLocation(viz, LocationPartType.BOTTOM, location.getAttribute("bottom"));
	}

	private void setLocation(FrameSpecification frame, LocationPartType part, String value) {
		// getAttribute gives "" for a missing attribute, so a missing side leaves the frame's
		// location as it is.
		if (value == null || value.length() == 0) {
			return;
		}
		// An existing location of the part is changed in place, so a part never gets a second
		// location.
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
				// A chart that is already transposed is left alone, so it never gets two
				// transposes.
				if (transpose && transposes.length == 0) {
					// The transpose goes ahead of the rectangular transform, as RotationChartAgent
					// puts it.
					RectangularCoordinateSpecification[] rects = (RectangularCoordinateSpecification[]) coords
							.findDescendantsOfType(RectangularCoordinateSpecification.class);
					// Only the first rectangular transform is taken out and put back after the
					// transpose.
					if (rects.length > 0) {
						coords.remove(rects[0]);
					}
					coords.addCoordinateTransform(new TransposeCoordinateSpecification());
					if (rects.length > 0) {
						coords.addCoordinateTransform(rects[0]);
					}
				} else if (!transpose) {
					// Every transpose under the coordinates goes, not just the first.
					for (TransposeCoordinateSpecification t : transposes) {
						coords.remove(t);
					}
				}
			}
		}
	}

	/** Gives every regular line and area a marker point with the template's marker style. */
	private void applyLineMarkers(VisualizationSpecification viz, Element style) {
		// Without a style no markers are made at all.
		if (style == null) {
			return;
		}
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (ElementSpecification element : graph.getElementSpecifications()) {
				boolean carriesMarkers = (element instanceof LineSpecification && TrinityUtil
						.isRegularLine((LineSpecification) element)) || element instanceof AreaSpecification;
				if (carriesMarkers) {
					ElementSpecification point = ToggleDataUtil.getPointElementForLine(element, true);
					// Elements for which no point element comes back are left without markers.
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
		// A style kept under a cycle is the fallback when the command has no style of its own.
		if (style == null && cycle != null) {
			style = getChild(cycle, "style");
		}
		if (style == null) {
			return;
		}
		String id = command.getAttribute("id");
		// An id wins over type and subtype. An id naming nothing, or a part that takes no style,
		// changes nothing.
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
			// An empty subtype matches every subtype of the type.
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
		// The tick commands may carry role and categorical on their ticks child instead of on the
		// command.
		if (role.length() == 0 && ticks != null) {
			role = ticks.getAttribute("role");
			categorical = ticks.getAttribute("categorical");
		}
		for (AxisSpecification axis : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
			// Axes whose parent is not a dimension are passed over; applyAxis relies on this when
			// it casts the parent. An empty categorical matches both kinds of axis.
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
			// Blank label text keeps the title's text. Otherwise only the first text part is
			// replaced, or one is added when there is none.
			if (title != null && label != null && label.getTextContent().length() > 0) {
				TextSpecification[] texts = title.getTextSpecifications();
				if (texts.length > 0) {
					texts[0].setText(label.getTextContent());
				} else {
					title.addText(label.getTextContent());
				}
			}
		} else if (TMP_SET_AXIS_OPPOSITE.equals(name)) {
			// A missing opposite attribute gives false.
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
			// Without a method neither the scale nor its base is changed.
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
			// The major ticks are made when the axis has none, even if the command sets no value
			// on them.
			MajorTicksSpecification major = majorTicks(axis);
			if (command.getAttribute("labelAngle").length() > 0) {
				major.setLabelAngle(Double.valueOf(command.getAttribute("labelAngle")));
			}
			if (command.getAttribute("labelFrequency").length() > 0) {
				// Integer.valueOf throws on a non-integer frequency, and that ends apply.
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
			// The minor ticks are made even when the template has no minorTicks child, which
			// leaves them with no settings.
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
				// A new style is added to the chart before the ticks point to it, so it is held
				// among the chart's styles.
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
					// A new style is added to the chart before the grid lines point to it, so it
					// is held among the chart's styles.
					gridStyle = new StyleSpecification();
					viz.addStyle(gridStyle);
					grid.setStyle(gridStyle);
				}
				applyStyleValues(gridStyle, style);
			}
		}
	}

	/**
	 * setColor, setDash, setPattern, setShape, setSize: the n-th aesthetic of the kind, counted over
	 * the chart's elements as SaveStylesDataGroup counts them, takes the template's cycles;
	 * setStyleCycle: the style aesthetic at that place in each element's aesthetics does.
	 */
	private void applyCycle(VisualizationSpecification viz, Element command) {
		String name = command.getNodeName();
		// Integer.parseInt throws NumberFormatException when the attribute is missing or not a
		// number, and that ends apply.
		int number = Integer.parseInt(TMP_SET_STYLE_CYCLE.equals(name) ? command.getAttribute("styleByNumber")
				: command.getAttribute("aestheticNumber"));
		int count = 0;
		for (ElementSpecification element : TrinityUtil.getElementSpecs(viz)) {
			AestheticSpecification[] aesthetics = element.getAestheticSpecifications();
			if (TMP_SET_STYLE_CYCLE.equals(name)) {
				// The style cycle is set at the same 1-based place in every element's aesthetics,
				// not at a count over the chart. Elements with fewer aesthetics, or another kind
				// at that place, are passed over.
				if (number <= aesthetics.length && aesthetics[number - 1] instanceof StyleAestheticSpecification) {
					StyleAestheticSpecification styleAes = (StyleAestheticSpecification) aesthetics[number - 1];
					if (styleAes.getStyleCycleSpecification() == null) {
						styleAes.setStyleCycle(newCycle(viz));
					}
					fillCycle(styleAes.getStyleCycleSpecification(), command);
				}
				continue;
			}
			for (AestheticSpecification aes : aesthetics) {
				// The last branch serves setSize, the only other command sent here.
				boolean kind = TMP_SET_COLOR.equals(name) ? aes instanceof ColorAestheticSpecification
						: TMP_SET_DASH.equals(name) ? aes instanceof DashAestheticSpecification
						: TMP_SET_PATTERN.equals(name) ? aes instanceof PatternAestheticSpecification
						: TMP_SET_SHAPE.equals(name) ? aes instanceof ShapeAestheticSpecification
						: aes instanceof SizeAestheticSpecification;
				// count runs across all elements, not per element, so aestheticNumber 2 with one
				// colour aesthetic on each of two elements picks the second element's. The first
				// match returns, so only one aesthetic takes the cycles.
				if (kind && ++count == number) {
					StyleCycleSpecification cycle = aes instanceof ColorAestheticSpecification ? ((ColorAestheticSpecification) aes).getCycle()
							: aes instanceof DashAestheticSpecification ? ((DashAestheticSpecification) aes).getCycle()
							: aes instanceof PatternAestheticSpecification ? ((PatternAestheticSpecification) aes).getCycle()
							: aes instanceof ShapeAestheticSpecification ? ((ShapeAestheticSpecification) aes).getCycle()
							: ((SizeAestheticSpecification) aes).getCycle();
					if (cycle == null) {
						cycle = newCycle(viz);
						if (aes instanceof ColorAestheticSpecification) {
							((ColorAestheticSpecification) aes).setCycle(cycle);
						} else if (aes instanceof DashAestheticSpecification) {
							((DashAestheticSpecification) aes).setCycle(cycle);
						} else if (aes instanceof PatternAestheticSpecification) {
							((PatternAestheticSpecification) aes).setCycle(cycle);
						} else if (aes instanceof ShapeAestheticSpecification) {
							((ShapeAestheticSpecification) aes).setCycle(cycle);
						} else {
							((SizeAestheticSpecification) aes).setCycle(cycle);
						}
					}
					fillCycle(cycle, command);
					return;
				}
			}
		}
	}

	/** A new style cycle at the top of the chart, where ToggleDataUtil puts the cycles it makes. */
	private StyleCycleSpecification newCycle(VisualizationSpecification viz) {
		StyleCycleSpecification cycle = new StyleCycleSpecification();
		viz.addStyleCycle(cycle);
		return cycle;
	}

	/** The cycle's lists of styles become the template's. */
	private void fillCycle(StyleCycleSpecification cycle, Element command) {
		// All old lists go first, so a template with no cycle element leaves the cycle empty.
		for (CycleSpecification old : cycle.getCycles()) {
			cycle.remove(old);
		}
		// getElementsByTagName finds cycle and style elements at any depth, in document order.
		NodeList lists = command.getElementsByTagName("cycle");
		for (int i = 0; i < lists.getLength(); i++) {
			CycleSpecification list = new CycleSpecification();
			cycle.addCycleChild(list);
			NodeList styles = ((Element) lists.item(i)).getElementsByTagName("style");
			for (int j = 0; j < styles.getLength(); j++) {
				StyleSpecification style = new StyleSpecification();
				list.addStyle(style);
				applyStyleValues(style, (Element) styles.item(j));
			}
		}
	}

	/**
	 * addReferenceLine: a line at the template's x, y or z value in every chart, made as
	 * VertRefLineAgent and HorzRefLineAgent make one, with the template's style and label. With
	 * styleOnly the chart's lines on that axis only take the style.
	 */
	private void applyReferenceLine(VisualizationSpecification viz, Element command) {
		// x is checked before y. With neither set the role is z, and a missing z value adds no
		// lines.
		String role = command.getAttribute("x").length() > 0 ? "x" : command.getAttribute("y").length() > 0 ? "y" : "z";
		String value = command.getAttribute(role);
		Element style = getChild(command, "style");
		if (Boolean.parseBoolean(command.getAttribute("styleOnly"))) {
			for (LineGuideSpecification line : (LineGuideSpecification[]) viz.findDescendantsOfType(LineGuideSpecification.class)) {
				// With styleOnly, every line guide that has a value on that axis takes the style.
				if (("x".equals(role) ? line.getX() : "y".equals(role) ? line.getY() : line.getZ()) != null) {
					applyStyle(viz, line, style);
				}
			}
			return;
		}
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
			if (coords.length == 0 || value.length() == 0) {
				continue;
			}
			LineGuideSpecification line = new LineGuideSpecification();
			if ("x".equals(role)) {
				line.setX(new DataValue(value));
			} else if ("y".equals(role)) {
				line.setY(new DataValue(value));
			} else {
				line.setZ(new DataValue(value));
			}
			StyleSpecification lineStyle = new StyleSpecification();
			// The 1pt default is set before the template style, so a width in the template
			// overrides it.
			lineStyle.setWidth(new Length("1pt"));
			TrinityUtil.setStyleForSpecification(viz, line, lineStyle, "");
			// The line goes on the graph's first coordinates.
			line.setCoordinates(coords[0]);
			graph.addGuide(line);
			applyStyle(viz, line, style);
			Element label = getChild(command, "label");
			if (label != null && label.getTextContent().trim().length() > 0) {
				line.addLabel(new LabelSpecification(label.getTextContent().trim()));
			}
		}
	}

	/**
	 * addDataLabels: every element that DataValueLabelsAgent labels (points, bars but error bars,
	 * lines but normal curves and fit lines, schemas, areas) gets its labeling, made as the agent
	 * makes it, with the template's style, shown unless the template hides it.
	 */
	private void applyDataLabels(VisualizationSpecification viz, Element command) {
		for (ElementSpecification element : TrinityUtil.getElementSpecs(viz)) {
			boolean labelled = element instanceof PointSpecification || element instanceof SchemaSpecification
					|| element instanceof AreaSpecification
					|| (element instanceof IntervalSpecification && !TrinityUtil.isErrorBarElement((IntervalSpecification) element))
					|| (element instanceof LineSpecification && !TrinityUtil.isNormalCurve(element)
							&& !TrinityUtil.isFitLineElement((LineSpecification) element));
			if (!labelled) {
				continue;
			}
			LabelingSpecification labeling = ToggleDataUtil.getLabeling(element, true, true);
			// A labeling without a parent is newly made and has to be added; one the element
			// already has is not added twice.
			if (labeling.getParent() == null) {
				element.addAesthetic(labeling);
			}
			applyStyle(viz, labeling, getChild(command, "style"));
			// A missing hidden attribute shows the labels.
			ElementUtil.setVisibility(labeling, "", !Boolean.parseBoolean(command.getAttribute("hidden")));
		}
	}

	/**
	 * addHistogramNormalLine: every histogram shows its normal curve, made as ShowNormalCurveAgent
	 * makes it where there is none (black, 2pt, the first facet style of the histogram, an entry
	 * in the first legend or a new legend), with the template's style. A curve the chart has gets
	 * its name and a legend when the chart has no legend, as the agent shows it.
	 */
	private void applyNormalCurve(VisualizationSpecification viz, Element style) {
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			if (!TrinityUtil.isHistogramChart(graph)) {
				continue;
			}
			DistributionStatisticSpecification[] stats = (DistributionStatisticSpecification[]) graph
					.findDescendantsOfType(DistributionStatisticSpecification.class);
			// Only the line above the first distribution statistic counts as the histogram's
			// curve.
			LineSpecification line = stats.length > 0
					? (LineSpecification) stats[0].findAncestorOfType(LineSpecification.class) : null;
			if (line == null) {
				ElementSpecification elem = TrinityUtil.getFirstElementSpec(graph);
				line = new LineSpecification();
				line.setName(UILocale.getLabel("DistCurvePaletteType0"));
				line.setCoordinates(elem.getCoordinates());
				line.setDotAll(Boolean.FALSE);
				VariableUtil.copyRoleVariables(elem, line);
				line.addStatistic(new DistributionStatisticSpecification());
				ConditionalStyleSpecification[] facetStyles = elem.getFacetStyles();
				if (facetStyles != null && facetStyles.length > 0) {
					// The facet style is cloned so that the histogram and the curve do not share
					// one.
					line.addFacetStyle((ConditionalStyleSpecification) facetStyles[0].clone());
				}
				StyleSpecification lineStyle = new StyleSpecification();
				lineStyle.setWidth(new Length("2pt"));
				lineStyle.setColor(Color.black);
				TrinityUtil.setStyleForSpecification(viz, line, lineStyle, "");
				graph.addElement(line);
				addLegendEntry(viz, line);
			} else if (viz.findDescendantsOfType(LegendSpecification.class).length == 0) {
				if (line.getName() == null || line.getName().startsWith("element")) {
					line.setName(UILocale.getLabel("DistCurvePaletteType0"));
				}
				addLegendEntry(viz, line);
			}
			// The curve is made visible before the template style is applied, so a visible
			// attribute in the template still has the last word.
			ElementUtil.setVisibility(line, "", true);
			applyStyle(viz, line, style);
		}
	}

	/**
	 * addAnchoredAnnotation: an annotation at the template's x and y in every chart with both
	 * axes, made as AnchoredTextAgent makes one (label, white text frame with a black border),
	 * with the template's text and its styles (number 1 is the text frame's).
	 */
	private void applyAnnotation(VisualizationSpecification viz, Element command) {
		Element label = getChild(command, "label");
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			ElementSpecification elem = TrinityUtil.getFirstElementSpec(graph);
			// Charts without an element or without both an x and a y axis get no annotation.
			if (elem == null || AxisUtil.getFirstAxisByRole(graph, "x") == null || AxisUtil.getFirstAxisByRole(graph, "y") == null) {
				continue;
			}
			PointGuideSpecification guide = new PointGuideSpecification();
			guide.setX(new DataValue(command.getAttribute("x")));
			guide.setY(new DataValue(command.getAttribute("y")));
			guide.setCoordinates(elem.getCoordinates());
			String text = label == null ? "" : label.getTextContent().trim();
			// Blank label text gives the localized default annotation text.
			LabelSpecification labelSpec = new LabelSpecification(text.length() > 0 ? text : UILocale.getLabel("AnnotationInitialValue"));
			StyleSpecification frameStyle = new StyleSpecification();
			frameStyle.setColor(Color.white);
			frameStyle.setSecondaryColor(Color.black);
			TrinityUtil.setStyleForSpecification(viz, labelSpec, frameStyle, "textFrame");
			guide.addLabel(labelSpec);
			StyleSpecification guideStyle = new StyleSpecification();
			guideStyle.setVisible(true);
			TrinityUtil.setStyleForSpecification(viz, guide, guideStyle, "");
			graph.addGuide(guide);
			NodeList styles = label == null ? null : label.getElementsByTagName("style");
			for (int i = 0; styles != null && i < styles.getLength(); i++) {
				Element style = (Element) styles.item(i);
				// Style number "1" goes to the text frame; any other number, or none, to the
				// label's own style.
				applyStyle(viz, labelSpec, style, "1".equals(style.getAttribute("number")) ? "textFrame" : "");
			}
		}
	}

	/**
	 * addDerivedAxis: each scale axis of the role shows a derived axis, made as ShowDerivedAxisAgent
	 * makes one where there is none (on the other side, linear, the base axis's ticks), with the
	 * template's title, transform parameters and style.
	 */
	private void applyDerivedAxis(VisualizationSpecification viz, Element command) {
		for (AxisSpecification base : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
			// Categorical axes, derived axes themselves and axes of other roles are passed over.
			if (!(base.getParent() instanceof DimensionSpecification) || TrinityUtil.isCategoricalAxis(base)
					|| TemplateSaveHelper.isDerivedAxis(base)
					|| !command.getAttribute("role").equals(TemplateSaveHelper.getRoleStr(viz, base))) {
				continue;
			}
			AxisSpecification derived = AxisUtil.getDerivedAxisSpec(base);
			if (derived == null) {
				derived = new AxisSpecification();
				// A base opposite of null counts as false, so the derived axis then goes on the
				// opposite side.
				derived.setOpposite(!Boolean.TRUE.equals(base.getOpposite()));
				derived.setTransform(AxisTransformType.LINEAR);
				if (base.getMajorTickChild() != null) {
					derived.setMajorTickChild((MajorTicksSpecification) base.getMajorTickChild().clone());
				}
				Element transform = getChild(command, "transform");
				for (String param : new String[] { "base-ratio", "base-match", "derived-ratio", "derived-match" }) {
					// A missing parameter is "1". Example: a transform with only base-ratio="2"
					// gives 2, 1, 1, 1 in this order.
					String value = transform == null || transform.getAttribute(param).length() == 0 ? "1" : transform.getAttribute(param);
					derived.addTransformParameters(new AxisTransformParameterSpecification(param, value));
				}
				Element label = getChild(command, "label");
				// The base title is cloned so the two axes do not share a label; template text
				// replaces it.
				LabelSpecification title = base.getLabel() == null ? null : (LabelSpecification) base.getLabel().clone();
				if (label != null && label.getTextContent().trim().length() > 0) {
					title = new LabelSpecification(label.getTextContent().trim());
				}
				if (title != null) {
					derived.setLabel(title);
				}
				((DimensionSpecification) base.getParent()).addAxis(derived);
			}
			// A derived axis the chart already has keeps its transform parameters and title, and
			// only takes the visibility and style.
			ElementUtil.setVisibility(derived, "", true);
			applyStyle(viz, derived, getChild(command, "style"));
		}
	}

	/**
	 * setHistogramBinning: the bins of bars, lines and areas; setScatterplotBinning: the bins of
	 * points (location, grid type, and counts and widths per dimension, split at ";").
	 */
	private void applyBinning(VisualizationSpecification viz, Element command, boolean points) {
		for (BinStatisticSpecification bin : (BinStatisticSpecification[]) viz.findDescendantsOfType(BinStatisticSpecification.class)) {
			Specification parent = bin.getParent();
			// For points the bin may sit anywhere under the point element; for the others it must
			// be a direct child of the bar, line or area.
			boolean binned = points ? bin.findAncestorOfType(ElementSpecification.class) instanceof PointSpecification
					: parent instanceof IntervalSpecification || parent instanceof LineSpecification || parent instanceof AreaSpecification;
			if (!binned) {
				continue;
			}
			if (command.getAttribute("binCount").length() > 0) {
				// One count per dimension. Example: "10; 20" gives {10, 20}. A part that is not an
				// integer throws and ends apply.
				String[] counts = command.getAttribute("binCount").split(";");
				int[] values = new int[counts.length];
				for (int i = 0; i < counts.length; i++) {
					values[i] = Integer.parseInt(counts[i].trim());
				}
				bin.setBinCount(values);
			}
			if (command.getAttribute("binWidth").length() > 0) {
				bin.setBinWidth(dataValues(command.getAttribute("binWidth")));
			}
			if (command.getAttribute("binStart").length() > 0) {
				bin.setBinStart(dataValues(command.getAttribute("binStart")));
			}
			if (command.getAttribute("gridType").length() > 0) {
				bin.setGridType(GridType.get(command.getAttribute("gridType")));
			}
			if (command.getAttribute("location").length() > 0) {
				bin.setLocation(BinLocationType.get(command.getAttribute("location")));
			}
		}
	}

	private DataValue[] dataValues(String text) {
		String[] parts = text.split(";");
		DataValue[] values = new DataValue[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = new DataValue(parts[i].trim());
		}
		return values;
	}

	/** hideFrame: the frame of the type (the count-th of its type, as addFrame finds it) is hidden. */
	private void applyHideFrame(VisualizationSpecification viz, Element command) {
		String type = command.getAttribute("type");
		for (FrameSpecification frame : viz.getFrameSpecifications()) {
			// The count is compared as text, so a missing count hides nothing. Only the chart's
			// top-level frames are looked at.
			if (type.equals(TemplateSaveHelper.getFrameType(viz, frame)) && command.getAttribute("count")
					.equals(String.valueOf(TemplateSaveHelper.determineFrameCount(frame, type)))) {
				ElementUtil.setVisibility(frame, "", false);
			}
		}
	}

	/**
	 * addFitLine: every chart's points get a fit line of the template's type, made as ShowFitAgent
	 * makes one (the points' statistics but binning, coordinates, x and y, an unbounded smoother, 1pt
	 * in the points' border colour), on the subgroups where the template fits them, with the
	 * template's style. Points that have a fit line keep it and take the type and style.
	 */
	private void applyFitLine(VisualizationSpecification viz, Element command) {
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (ElementSpecification points : graph.getElementSpecifications()) {
				if (!(points instanceof PointSpecification)) {
					continue;
				}
				LineSpecification fit = null;
				for (ElementSpecification element : graph.getElementSpecifications()) {
					// The fit line is matched by the very same coordinates object. When several
					// match, the last one found is used.
					if (element instanceof LineSpecification && TrinityUtil.isFitLineElement((LineSpecification) element)
							&& element.getCoordinates() == points.getCoordinates()) {
						fit = (LineSpecification) element;
					}
				}
				if (fit == null) {
					fit = new LineSpecification();
					// The fit line takes the points' statistics except binning, each cloned.
					for (StatisticSpecification stat : points.getStatistics()) {
						if (!(stat instanceof BinStatisticSpecification)) {
							fit.addStatistic((StatisticSpecification) stat.clone());
						}
					}
					fit.setDotAll(points.getDotAll());
					fit.setCoordinates(points.getCoordinates());
					SmoothStatisticSpecification smooth = new SmoothStatisticSpecification();
					smooth.setBounded(Boolean.FALSE);
					fit.addStatistic(smooth);
					fit.setX(points.getX());
					fit.setY(points.getY());
					AestheticSpecification subgroup = VariableUtil.getFirstSubgroupAestheticSpec(points);
					// The subgroup aesthetic is copied only when the template fits by subgroup and
					// the points have one.
					if ("subgroup".equals(command.getAttribute("target")) && subgroup != null) {
						fit.addAesthetic((AestheticSpecification) subgroup.clone());
					}
					StyleSpecification lineStyle = new StyleSpecification();
					// Points without a main style give a fit line with no colour set.
					if (points.getStyle("") != null) {
						lineStyle.setColor(points.getStyle("").getSecondaryColor());
					}
					lineStyle.setWidth(new Length("1pt"));
					TrinityUtil.setStyleForSpecification(viz, fit, lineStyle, "");
					graph.addElement(fit);
				}
				SmoothStatisticSpecification smooth = TrinityUtil.getSmootherStat(fit);
				String type = command.getAttribute("type");
				// Only "loess" and "linear" name their methods; every other type string falls to
				// POLYNOMIAL.
				smooth.setMethod("loess".equals(type) ? SmoothMethodType.LOESS
						: "linear".equals(type) ? SmoothMethodType.LINEAR : SmoothMethodType.POLYNOMIAL);
				if (smooth.getMethod() == SmoothMethodType.POLYNOMIAL) {
					// Degree by type: "mean" 0, "quadratic" 2, anything else that is not loess or
					// linear (a missing type included) 3.
					smooth.setDegree(Integer.valueOf("mean".equals(type) ? 0 : "quadratic".equals(type) ? 2 : 3));
				}
				if (command.getAttribute("proportion").length() > 0) {
					smooth.setProportion(Double.valueOf(command.getAttribute("proportion")));
				}
				if (command.getAttribute("kernel").length() > 0) {
					smooth.setKernel(KernelType.get(command.getAttribute("kernel")));
				}
				applyStyle(viz, fit, getChild(command, "style"));
			}
		}
	}

	/**
	 * setExplodeSlice: the slices of the template's categories (split at ";") are exploded in every
	 * pie, as ExplodeSliceAgent explodes them: the chart's "offsetDomain" holds the categories, the
	 * pie gets an offset aesthetic on its subgroup variable (3% low and high) and the chart shrinks
	 * by an inset transform of 0.2.
	 */
	private void applyExplodeSlice(VisualizationSpecification viz, Element command) {
		Element value = getChild(command, TMP_CATEGORY_VALUE);
		// Blank categories change nothing.
		if (value == null || value.getTextContent().trim().length() == 0) {
			return;
		}
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			ElementSpecification pie = TrinityUtil.getFirstElementSpec(graph);
			AestheticSpecification subgroup = pie == null ? null : VariableUtil.getFirstSubgroupAestheticSpec(pie);
			if (!TrinityUtil.isPieChart(graph) || subgroup == null || subgroup.getVariable() == null) {
				continue;
			}
			String[] categories = originalValues(subgroup.getVariable(), value.getTextContent().trim());
			// All pies share the one "offsetDomain". The first pie makes it; each later pie resets
			// its fixed categories to its own translated categories.
			Specification domain = viz.getSpecification("offsetDomain");
			if (!(domain instanceof CategoricalDomainSpecification)) {
				CategoricalDomainSpecification offsetDomain = new CategoricalDomainSpecification("offsetDomain");
				offsetDomain.setDate(Boolean.FALSE);
				FixedCategorySpecification fixed = new FixedCategorySpecification(categories);
				fixed.setRemove(Boolean.FALSE);
				offsetDomain.addDomainCategory(fixed);
				viz.addDomain(offsetDomain);
				domain = offsetDomain;
			} else {
				FixedCategorySpecification fixed = AxisUtil.getFixedCategoriesSpec((CategoricalDomainSpecification) domain, false);
				if (fixed != null) {
					fixed.setCategories(categories);
				}
			}
			// A pie that already has an offset keeps it, so repeated commands do not stack
			// offsets.
			if (TrinityUtil.getFirstSpecByName(pie, "offset") == null) {
				OffsetAestheticSpecification offset = new OffsetAestheticSpecification(subgroup.getVariable());
				offset.setHigh(new Length(3f, UnitType.PERCENT));
				offset.setLow(new Length(3f, UnitType.PERCENT));
				offset.setDomain((CategoricalDomainSpecification) domain);
				pie.addAesthetic(offset);
			}
			CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
			// The whole chart gets one inset, on the first coordinates of the first pie found
			// without one.
			if (TrinityUtil.getFirstSpecByName(viz, "insetTransform") == null && coords.length > 0) {
				InsetTransformSpecification inset = new InsetTransformSpecification();
				inset.setMaxX(0.2);
				inset.setMaxY(0.2);
				inset.setMinX(0.2);
				inset.setMinY(0.2);
				coords[0].addCoordinateTransform(inset);
			}
		}
	}

	/**
	 * setCategorySorting, setOrder, setExclude: the categories of the variable of the role (the
	 * categorical axis of that role, or the legend's variable) are sorted, put in the template's
	 * order or left out, in the variable's categorical domain, as the category palette sets it.
	 */
	private void applyCategories(VisualizationSpecification viz, Element command) {
		String role = command.getAttribute("role");
		VariableSpecification var = null;
		if ("legend".equals(role)) {
			// For the legend role, only the first legend target's variable is used.
			LegendTargetSpecification[] targets = (LegendTargetSpecification[]) viz.findDescendantsOfType(LegendTargetSpecification.class);
			var = targets.length > 0 ? TemplateSaveHelper.getVariableForLegend(targets[0]) : null;
		} else {
			for (AxisSpecification axis : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
				// The first matching axis gives the variable.
				if (var == null && axis.getParent() instanceof DimensionSpecification && TrinityUtil.isCategoricalAxis(axis)
						&& !TemplateSaveHelper.isDerivedAxis(axis) && role.equals(TemplateSaveHelper.getRoleStr(viz, axis))) {
					var = VariableUtil.getVariableForAxis(axis);
				}
			}
		}
		if (var == null) {
			return;
		}
		CategoricalDomainSpecification domain = categoricalDomain(viz, var);
		Element value = getChild(command, TMP_CATEGORY_VALUE);
		String categories = value == null ? "" : value.getTextContent().trim();
		if (TMP_SET_EXCLUDE.equals(command.getNodeName())) {
			// An existing removing category list is reused and its categories replaced, not
			// merged.
			FixedCategorySpecification fixed = AxisUtil.getFixedCategoriesSpec(domain, true);
			if (fixed == null) {
				fixed = new FixedCategorySpecification();
				fixed.setRemove(Boolean.TRUE);
				domain.addDomainCategory(fixed);
			}
			fixed.setCategories(originalValues(var, categories));
		} else if (TMP_SET_ORDER.equals(command.getNodeName())) {
			// Empty order text keeps the current sort.
			if (categories.length() > 0) {
				SimpleSortSpecification sort = new SimpleSortSpecification();
				sort.setSortMethod(SortMethodType.CUSTOM);
				sort.setCategoryOrder(originalValues(var, categories));
				domain.setSortChild(sort);
			}
		} else {
			Element sortElement = getChild(command, "sort");
			if (sortElement == null) {
				return;
			}
			SortSpecification sort;
			Element simple = getChild(sortElement, "simpleSort");
			if (getChild(sortElement, "statisticSort") != null) {
				// A statistic sort by the mean, as the category palette makes one.
				StatisticSortSpecification statSort = new StatisticSortSpecification();
				statSort.setMethod(SummaryType.MEAN);
				statSort.setSourceVariable(var);
				GraphSpecification graph = (GraphSpecification) var.getTop().findDescendantsOfType(GraphSpecification.class)[0];
				VariableSpecification dependent = VariableUtil.findFirstDependentVar(graph);
				// Without a dependent variable the sort is by the variable itself.
				statSort.setStatisticVariable(dependent != null ? dependent : var);
				sort = statSort;
			} else {
				SimpleSortSpecification simpleSort = new SimpleSortSpecification();
				// Without a simpleSort child the sort method is left unset.
				if (simple != null) {
					simpleSort.setSortMethod(SortMethodType.get(simple.getAttribute("method")));
				}
				sort = simpleSort;
			}
			if (sortElement.getAttribute("descending").length() > 0) {
				sort.setDescending(Boolean.valueOf(sortElement.getAttribute("descending")));
			}
			domain.setSortChild(sort);
		}
	}

	/** The variable's categorical domain, made and joined to the chart where it has none. */
	private CategoricalDomainSpecification categoricalDomain(VisualizationSpecification viz, VariableSpecification var) {
		DomainSpecification found = TrinityUtil.getDomainSpec(var, true);
		if (found instanceof CategoricalDomainSpecification) {
			return (CategoricalDomainSpecification) found;
		}
		// A new domain is added to the chart and linked with the variable both ways.
		CategoricalDomainSpecification domain = new CategoricalDomainSpecification();
		domain.addVariableReference(var);
		viz.addDomain(domain);
		var.setDomain(domain);
		return domain;
	}

	/** The template holds categories as the chart shows them (split at ";"): back to the data's values. */
	private String[] originalValues(VariableSpecification var, String text) {
		String[] values = text.split(";");
		RelabelSpecification[] relabels = (RelabelSpecification[]) var.findDescendantsOfType(RelabelSpecification.class);
		// Each relabel is compared with the value as earlier relabels left it, so relabels can
		// chain, and the last match wins. Example: a relabel from "1" to "Yes" turns the shown
		// "Yes" back into "1".
		for (int i = 0; i < values.length; i++) {
			for (RelabelSpecification relabel : relabels) {
				if (values[i].equals(relabel.getTo())) {
					values[i] = relabel.getFrom();
				}
			}
		}
		return values;
	}

	private boolean hasFraction(ElementSpecification element) {
		for (StatisticSpecification stat : element.getStatistics()) {
			if (stat instanceof SummaryStatisticSpecification && ((SummaryStatisticSpecification) stat).getMethod() == SummaryType.FRACTION) {
				return true;
			}
		}
		return false;
	}

	/**
	 * addBarEffects, addPieEffects: a chart with depth (bars with a z location and an oblique
	 * transform, or slices with a rectangular transform) takes the template's angles, z location
	 * and depth, and for bars the styles of the wire frame (number 0) and the side planes (1, 2, 3
	 * for the planes normal to x, y and z).
	 */
	private void applyDepthEffects(VisualizationSpecification viz, Element command, boolean bars) {
		// Only the chart's first interval counts. Without a z location the chart has no depth and
		// nothing changes.
		IntervalSpecification interval = (IntervalSpecification) TrinityUtil.getFirstSpecByName(viz, "interval");
		AbstractSpecification transform = (AbstractSpecification) TrinityUtil.getFirstSpecByName(viz,
				bars ? "obliqueTransform" : "rectangularTransform");
		if (interval == null || interval.getZLocation() == null || transform == null) {
			return;
		}
		String[] params = bars ? new String[] { "foreshortening", "xscale", "theta", "distance" }
				: new String[] { "phi", "theta", "distance" };
		for (String param : params) {
			if (command.getAttribute(param).length() > 0) {
				transform.setAttribute(param, command.getAttribute(param));
			}
		}
		if (command.getAttribute("zLocation").length() > 0) {
			interval.setZLocation(Double.valueOf(command.getAttribute("zLocation")));
		}
		if (command.getAttribute("depth").length() > 0) {
			StyleSpecification style = interval.getStyle("");
			if (style == null) {
				style = TrinityUtil.setStyleForSpecification(viz, interval, null, "");
			}
			style.setDepth(new Length(command.getAttribute("depth")));
		}
		NodeList styles = command.getElementsByTagName("style");
		// Side styles apply only to bars; a pie's styles are not read.
		for (int i = 0; bars && i < styles.getLength(); i++) {
			Element style = (Element) styles.item(i);
			String number = style.getAttribute("number");
			if ("0".equals(number)) {
				for (FrameGuideSpecification frame : (FrameGuideSpecification[]) viz.findDescendantsOfType(FrameGuideSpecification.class)) {
					applyStyle(viz, frame, style);
				}
			}
			for (PlaneGuideSpecification plane : (PlaneGuideSpecification[]) viz.findDescendantsOfType(PlaneGuideSpecification.class)) {
				// A plane with a null normal counts as side 3, like the z plane.
				String side = plane.getNormal() == DimensionType.X ? "1" : plane.getNormal() == DimensionType.Y ? "2" : "3";
				if (side.equals(number)) {
					applyStyle(viz, plane, style);
				}
			}
		}
	}

	/**
	 * setAxisInterval: the scale axes of the role take the template's minimum and maximum as an
	 * exact range of their domain, with its nice or exact mapping of each end, as the scale
	 * palette sets a custom range.
	 */
	private void applyAxisInterval(VisualizationSpecification viz, Element command) {
		for (AxisSpecification axis : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
			if (!(axis.getParent() instanceof DimensionSpecification) || TrinityUtil.isCategoricalAxis(axis)
					|| !command.getAttribute("role").equals(TemplateSaveHelper.getRoleStr(viz, axis))) {
				continue;
			}
			DimensionSpecification dim = (DimensionSpecification) axis.getParent();
			IntervalDomainSpecification domain;
			if (dim.getDomain() instanceof IntervalDomainSpecification) {
				domain = (IntervalDomainSpecification) dim.getDomain();
			} else {
				domain = new IntervalDomainSpecification();
				viz.addDomain(domain);
				dim.setDomain(domain);
			}
			RangeSpecification range = null;
			// The last range of the domain is the one changed; one is added when there is none.
			for (Object part : domain.getIntervalsAndReferences()) {
				if (part instanceof RangeSpecification) {
					range = (RangeSpecification) part;
				}
			}
			if (range == null) {
				range = new RangeSpecification();
				domain.addDomainInterval(range);
			}
			// The range is made exact even when the template gives neither min nor max.
			range.setExact(Boolean.TRUE);
			if (command.getAttribute("min").length() > 0) {
				range.setMin(new DataValue(command.getAttribute("min")));
			}
			if (command.getAttribute("max").length() > 0) {
				range.setMax(new DataValue(command.getAttribute("max")));
			}
			if (command.getAttribute("lowerMapping").length() > 0) {
				// Any value other than "nice" gives an exact mapping.
				dim.setNiceLowerMapping(Boolean.valueOf("nice".equals(command.getAttribute("lowerMapping"))));
			}
			if (command.getAttribute("upperMapping").length() > 0) {
				dim.setNiceUpperMapping(Boolean.valueOf("nice".equals(command.getAttribute("upperMapping"))));
			}
		}
	}

	/**
	 * addOriginLine: the chart's origin line of the axis (the line guide that the chart's extension
	 * names originLineX, Y or Z; the program makes none of its own) moves to the template's value
	 * and takes its style.
	 */
	private void applyOriginLine(VisualizationSpecification viz, Element command) {
		String role = command.getAttribute("x").length() > 0 ? "x" : command.getAttribute("y").length() > 0 ? "y" : "z";
		Specification line = ExtensionResolver.getSpecByExtensionKey(viz, "originLine" + role.toUpperCase());
		// Without that line guide the command changes nothing.
		if (!(line instanceof LineGuideSpecification)) {
			return;
		}
		DataValue value = new DataValue(command.getAttribute(role));
		if ("x".equals(role)) {
			((LineGuideSpecification) line).setX(value);
		} else if ("y".equals(role)) {
			((LineGuideSpecification) line).setY(value);
		} else {
			((LineGuideSpecification) line).setZ(value);
		}
		applyStyle(viz, (LineGuideSpecification) line, getChild(command, "style"));
	}

	/** The line joins the first legend, or a new legend where there is none, as ShowNormalCurveAgent adds it. */
	private void addLegendEntry(VisualizationSpecification viz, LineSpecification line) {
		LegendSpecification[] legends = (LegendSpecification[]) viz.findDescendantsOfType(LegendSpecification.class);
		LegendSpecification legend;
		if (legends.length == 0) {
			// The default legend may not come back, and then no layout is done.
			legend = FrameUtil.addDefaultLegendFrameAsNeeded(line, null, false, "", false);
		} else {
			legend = legends[0];
			LegendTargetSpecification target = new LegendTargetSpecification();
			target.setTarget(line);
			legend.addLegendTarget(target);
		}
		if (legend != null) {
			WhiteSpaceManager.layoutChartByLegend(legend, false);
		}
	}

	/**
	 * setCollapse: the variable of the role (a categorical axis's, or for "legend" the subgroup
	 * variables of the first element, as SaveAxesCategoryCollapse finds them) collapses its
	 * categories below the template's fraction into one, as the category palette sets it: an
	 * aggregation summing the dependent variable under the template's category name (back to the
	 * data's value through a relabel), a sum statistic on the element (and its labelings) where it
	 * has none, and the collapsed category moved last in the variable's sort.
	 */
	private void applyCollapse(VisualizationSpecification viz, Element command) {
		String role = command.getAttribute("role");
		// Only the chart's first element is used. Without minFraction nothing changes.
		ElementSpecification element = (ElementSpecification) TrinityUtil.findFirstDescendantOfType(viz, ElementSpecification.class);
		if (element == null || command.getAttribute("minFraction").length() == 0) {
			return;
		}
		java.util.List<VariableSpecification> vars = new java.util.ArrayList<VariableSpecification>();
		if ("legend".equals(role)) {
			for (Object var : VariableUtil.getSubgroupAestheticVariables(element)) {
				vars.add((VariableSpecification) var);
			}
		} else {
			for (AxisSpecification axis : (AxisSpecification[]) viz.findDescendantsOfType(AxisSpecification.class)) {
				if (TrinityUtil.isCategoricalAxis(axis) && !TemplateSaveHelper.isDerivedAxis(axis)
						&& !(axis.getParent() instanceof FacetLevelSpecification) && role.equals(TemplateSaveHelper.getRoleStr(viz, axis))
						&& VariableUtil.getVariableForAxis(axis) != null) {
					vars.add(VariableUtil.getVariableForAxis(axis));
				}
			}
		}
		VariableSpecification depVar = VariableUtil.getDependentVariable(element);
		for (VariableSpecification var : vars) {
			AggregationSpecification aggregation = var.getAggregationChild();
			// An existing aggregation keeps its sum variable, and no sum statistic is added for
			// it.
			if (aggregation == null) {
				aggregation = new AggregationSpecification();
				aggregation.setSumVariable(depVar);
				var.setAggregationChild(aggregation);
				// A sum is added only where the element has none, the dependent variable is not
				// categorical and the chart is not a box plot.
				if (sumStatistic(element) == null && (depVar == null || !Boolean.TRUE.equals(depVar.getCategorical()))
						&& !TrinityUtil.isBoxPlotChart(viz)) {
					SummaryStatisticSpecification sum = new SummaryStatisticSpecification();
					sum.setMethod(SummaryType.SUM);
					element.addStatistic(sum);
					for (LabelingSpecification labeling : (LabelingSpecification[]) element.findDescendantsOfType(LabelingSpecification.class)) {
						// Labelings that show a percent keep their summary; the others get a clone
						// of the sum, so none shares it.
						if (labeling.getSummaryChild() == null || labeling.getSummaryChild().getMethod() != SummaryType.PERCENT) {
							labeling.setSummaryChild((SummaryStatisticSpecification) sum.clone());
						}
					}
				}
			}
			// Double.valueOf throws on a non-numeric fraction, and that ends apply.
			aggregation.setMinFraction(Double.valueOf(command.getAttribute("minFraction")));
			String name = command.getAttribute("categoryName").length() > 0 ? command.getAttribute("categoryName")
					: UILocale.getLabel("CategoryPaletteColapsedName");
			// originalValues splits at ";", so only the part before the first ";" becomes the
			// category name. Example: "Other;Rest" gives "Other".
			aggregation.setNewCategoryName(originalValues(var, name)[0]);
			CategoricalDomainSpecification domain = categoricalDomain(viz, var);
			if (domain.getSortChild() == null) {
				SimpleSortSpecification sort = new SimpleSortSpecification();
				sort.setSortMethod(SortMethodType.NATURAL);
				sort.setDescending(Boolean.FALSE);
				domain.setSortChild(sort);
			}
			// A move is added only when the sort has none, so repeated commands do not add more;
			// first false puts the collapsed category last.
			if (domain.getSortChild().getDomainSortMoves().size() == 0) {
				SortMoveSpecification move = new SortMoveSpecification();
				move.setFirst(Boolean.FALSE);
				move.setCategory(aggregation.getNewCategoryName());
				domain.getSortChild().addDomainSortMove(move);
			}
		}
	}

	private SummaryStatisticSpecification sumStatistic(ElementSpecification element) {
		for (StatisticSpecification stat : element.getStatistics()) {
			if (stat instanceof SummaryStatisticSpecification && ((SummaryStatisticSpecification) stat).getMethod() == SummaryType.SUM) {
				return (SummaryStatisticSpecification) stat;
			}
		}
		return null;
	}

	/**
	 * addChartsOnDiagonal: every scatterplot matrix shows a histogram or a normal curve in its
	 * diagonal cells, made as DiagonalChartsAgent makes the histogram (its own coordinates with the
	 * matrix's margins, beige bars of full width binned and counted, hidden off the diagonal, the
	 * points hidden on it) and the diagonal palette turns it into a curve (2pt), with the
	 * template's style and the binning and curve style saved with it. A diagonal chart of the
	 * other kind is replaced as the palette replaces it.
	 */
	private void applyDiagonalCharts(VisualizationSpecification viz, Element command) {
		// Only the exact type "NormalCurve" gives a curve; any other type gives a histogram.
		boolean curve = "NormalCurve".equals(command.getAttribute("type"));
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			ElementSpecification points = (ElementSpecification) TrinityUtil.getFirstSpecByName(graph, "point");
			if (!TrinityUtil.isSPLOMChart(graph) || points == null) {
				continue;
			}
			ElementSpecification diagonal = TrinityUtil.getChartElementInDiagonal(graph);
			if (diagonal == null) {
				diagonal = newDiagonalHistogram(viz, graph, points);
			}
			// instanceof binds tighter than !=, so this reads curve != (diagonal instanceof
			// LineSpecification). The diagonal chart is replaced only when it is of the other kind
			// and the template carries more than the style.
			if (!Boolean.parseBoolean(command.getAttribute("styleOnly")) && curve != diagonal instanceof LineSpecification) {
				ElementSpecification made = curve ? new LineSpecification() : new IntervalSpecification();
				// The facet styles are cloned and the coordinates shared, so the new element sits
				// in the same cells.
				for (ConditionalStyleSpecification facet : diagonal.getFacetStyles()) {
					made.addFacetStyle((ConditionalStyleSpecification) facet.clone());
				}
				made.setCoordinates(diagonal.getCoordinates());
				if (diagonal.getDotAll() != null) {
					made.setDotAll(diagonal.getDotAll());
				}
				StyleSpecification style = new StyleSpecification();
				if (curve) {
					style.setStrokeWidth(new Length("2.0"));
				} else {
					style.setColor(NamedColor.getColor("beige"));
					style.setSize(new Length("100%"));
				}
				TrinityUtil.setStyleForSpecification(viz, made, style, "");
				VariableUtil.copyRoleVariables(diagonal, made);
				if (curve) {
					made.addStatistic(new DistributionStatisticSpecification());
				} else {
					made.addStatistic(new BinStatisticSpecification());
					made.addStatistic(new SummaryStatisticSpecification(SummaryType.COUNT));
				}
				graph.addElement(made);
				// The old element goes only after the new one is in the graph.
				TrinityUtil.deleteSpecWithStyles(diagonal);
				diagonal = made;
			}
			ElementUtil.setVisibility(diagonal, "", true);
			applyStyle(viz, diagonal, getChild(command, "style"));
			Element binning = getChild(command, TMP_SET_HISTOGRAM_BIN);
			if (binning != null) {
				// applyBinning works over every bin of bars, lines and areas in the chart, so the
				// diagonal's binning also reaches any other histogram the chart holds.
				applyBinning(viz, binning, false);
			}
			Element normal = getChild(command, TMP_ADD_HIST_NORMALLINE);
			// The saved normal curve style applies only when the diagonal is a curve.
			if (normal != null && diagonal instanceof LineSpecification) {
				applyStyle(viz, diagonal, getChild(normal, "style"));
			}
		}
	}

	/** The histogram of the diagonal cells, made as DiagonalChartsAgent makes it. */
	private ElementSpecification newDiagonalHistogram(VisualizationSpecification viz, GraphSpecification graph, ElementSpecification points) {
		CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
		if (coords.length > 0) {
			// The points move to the graph's first coordinates; the histogram gets coordinates of
			// its own.
			points.setCoordinates(coords[0]);
		}
		DimensionSpecification[] dims = (DimensionSpecification[]) graph.findDescendantsOfType(DimensionSpecification.class);
		CoordinatesSpecification coord = new CoordinatesSpecification();
		for (int i = 0; i < 2; i++) {
			DimensionSpecification dim = new DimensionSpecification(false);
			Length lower = dims.length > i ? dims[i].getLowerMargin() : null;
			Length upper = dims.length > i ? dims[i].getUpperMargin() : null;
			// Only the number of each margin is kept and read as percent. Example: a 3% lower
			// margin gives 3%; a missing dimension or margin gives 5%.
			dim.setLowerMargin(lower != null ? lower.getValue() : 5, UnitType.PERCENT);
			dim.setUpperMargin(upper != null ? upper.getValue() : 5, UnitType.PERCENT);
			coord.addDimension(dim);
		}
		graph.addCoordinates(coord);
		IntervalSpecification histogram = new IntervalSpecification();
		StyleSpecification style = new StyleSpecification();
		style.setColor(NamedColor.getColor("beige"));
		style.setSize(new Length("100%"));
		TrinityUtil.setStyleForSpecification(viz, histogram, style, "");
		histogram.setCoordinates(coord);
		histogram.setDotAll(points.getDotAll());
		histogram.addStatistic(new BinStatisticSpecification());
		histogram.addStatistic(new SummaryStatisticSpecification(SummaryType.COUNT));
		StyleSpecification hidden = new StyleSpecification();
		hidden.setVisible(Boolean.FALSE);
		histogram.addFacetStyle(new ConditionalStyleSpecification(hidden, "facet1 != facet2"));
		histogram.setX(points.getX());
		histogram.setY(points.getY());
		ConditionalStyleSpecification[] facets = points.getFacetStyles();
		// The points' own facet styles are rewritten in place: their condition becomes the
		// diagonal and they hide there.
		for (ConditionalStyleSpecification facet : facets) {
			facet.setWhen("facet1 == facet2");
			facet.getStyle().setVisible(Boolean.FALSE);
		}
		if (facets.length == 0) {
			StyleSpecification hide = new StyleSpecification();
			hide.setVisible(Boolean.FALSE);
			points.addFacetStyle(new ConditionalStyleSpecification(hide, "facet1 == facet2"));
		}
		graph.addElement(histogram);
		return histogram;
	}

	/**
	 * addSpikes: the chart's spikes (the first edge, or one made from the first points as the
	 * spikes palette makes it: the points' x, y and z, aesthetics, styles and facet styles, colour
	 * on the main part) link to the template's x, y and z, and take its style.
	 */
	private void applySpikes(VisualizationSpecification viz, Element command) {
		EdgeSpecification edge = (EdgeSpecification) TrinityUtil.getFirstSpecByName(viz, "edge");
		PointSpecification[] points = (PointSpecification[]) viz.findDescendantsOfType(PointSpecification.class);
		GraphSpecification graph = (GraphSpecification) TrinityUtil.getFirstSpecByName(viz, "graph");
		// An edge is made only when the chart has points and a graph and no edge yet.
		if (edge == null && points.length > 0 && graph != null) {
			PointSpecification point = points[0];
			edge = new EdgeSpecification();
			if (point.getX() != null) {
				edge.setX(point.getX());
			}
			if (point.getY() != null) {
				edge.setY(point.getY());
			}
			if (point.getZ() != null) {
				edge.setZ(point.getZ());
			}
			VariablePaletteHelper.copyDataElementChildren(viz, point, edge, false, true, false, false, false);
			TrinityUtil.makeStyleAestheticCopyColor(edge, false);
			for (AestheticSpecification aes : edge.getAestheticSpecifications()) {
				if (aes instanceof ColorAestheticSpecification) {
					((ColorAestheticSpecification) aes).setAffect(ColorAffectType.MAIN);
				}
			}
			for (ConditionalStyleSpecification facet : point.getFacetStyles()) {
				edge.addFacetStyle((ConditionalStyleSpecification) facet.clone());
			}
			edge.addStatistic(new LinkStatisticSpecification());
			graph.addElement(edge);
		}
		if (edge == null) {
			return;
		}
		// Only the first statistic is looked at. When it is not a link the link settings are not
		// set, but the style still applies.
		StatisticSpecification stat = edge.getStatistics().length > 0 ? edge.getStatistics()[0] : null;
		if (stat == null) {
			stat = new LinkStatisticSpecification();
			edge.addStatistic(stat);
		}
		if (stat instanceof LinkStatisticSpecification) {
			LinkStatisticSpecification link = (LinkStatisticSpecification) stat;
			link.setX(LinkToType.get(command.getAttribute("x")));
			link.setY(LinkToType.get(command.getAttribute("y")));
			link.setZ(LinkToType.get(command.getAttribute("z")));
		}
		applyStyle(viz, edge, getChild(command, "style"));
	}

	/**
	 * setProjectionLine: on a chart with a scale x axis, every line of the graph is drawn thicker
	 * before or after the template's x value, as the line options palette sets it: a size
	 * aesthetic (the template's low and high over the domain 0 to 1) on a cut variable
	 * "x &lt; value ? 0 : 1" ("&gt;=" when the template says before), the size kept out of the
	 * style cycles.
	 */
	private void applyProjectionLine(VisualizationSpecification viz, Element command) {
		AxisSpecification xAxis = AxisUtil.getAxisSpecificationByRole(viz, "x");
		Element value = getChild(command, TMP_CATEGORY_VALUE);
		// Only a chart with a scale x axis and a value element takes projection lines.
		if (!AxisUtil.isScalarAxis(xAxis) || value == null) {
			return;
		}
		for (GraphSpecification graph : TrinityUtil.getAllGraphSpecs(viz)) {
			for (ElementSpecification element : graph.getElementSpecifications()) {
				if (StyleResolver.getResolverTypeForSpec(element, "") != 18 || element.getX() == null) {
					continue;
				}
				// Worked example: x variable id "x1", before="true", value 10 gives "x1 >= 10 ? 0
				// : 1". Without before it is "x1 < 10 ? 0 : 1", so the 0 and 1 swap sides of the
				// value.
				String cut = element.getX().getId() + " " + (Boolean.parseBoolean(command.getAttribute("before")) ? ">=" : "<") + " "
						+ value.getTextContent().trim() + " ? 0 : 1";
				SizeAestheticSpecification size = (SizeAestheticSpecification) TrinityUtil.findFirstDescendantOfType(element,
						SizeAestheticSpecification.class);
				// An existing size aesthetic is reused with its own domain.
				if (size == null) {
					size = new SizeAestheticSpecification();
					size.setDomain(new IntervalDomainSpecification(0.0D, 1.0D));
					element.addAesthetic(size);
				}
				if (command.getAttribute("low").length() > 0) {
					size.setLow(new Length(command.getAttribute("low")));
				}
				if (command.getAttribute("high").length() > 0) {
					size.setHigh(new Length(command.getAttribute("high")));
				}
				// An existing derived variable only gets the new expression; otherwise a new one
				// is added to the chart.
				if (size.getVariable() instanceof DerivedVariableSpecification) {
					((DerivedVariableSpecification) size.getVariable()).setValue(cut);
				} else {
					DerivedVariableSpecification var = new DerivedVariableSpecification();
					var.setCreator("internal_cutVariable");
					var.setCategorical(Boolean.FALSE);
					var.setValue(cut);
					var.setDisplayFormatChild(new FormatSpecification());
					viz.addVariable(var);
					size.setVariable(var);
				}
				// The flag is ORed in, so the element's other immutable flags stay set.
				StyleCycleMgr.setImmutables(element, StyleCycleMgr.getImmutables(element) | 0x80, true);
			}
		}
	}

	/**
	 * setScatterplotBinning: binned points show their bins by size (size="true") or by colour
	 * intensity (size="false"), switched as the scatter options palette switches them (the other
	 * aesthetic and its legend removed, the fill and the colour aesthetic's part changed, a legend
	 * added for the new aesthetic); the legend of the bins takes the template's legend, tick frame,
	 * tick text and title styles and title.
	 */
	private void applyPointBinMarkers(VisualizationSpecification viz, Element command) {
		for (BinStatisticSpecification bin : (BinStatisticSpecification[]) viz.findDescendantsOfType(BinStatisticSpecification.class)) {
			if (!(bin.findAncestorOfType(ElementSpecification.class) instanceof PointSpecification)) {
				continue;
			}
			PointSpecification points = (PointSpecification) bin.findAncestorOfType(ElementSpecification.class);
			String size = command.getAttribute("size");
			// Without a size attribute the aesthetics are not switched, but the legend styles and
			// title below are still applied.
			if (size.length() > 0) {
				boolean bySize = Boolean.parseBoolean(size);
				StyleSpecification style = points.getStyle("");
				// The aesthetic not shown any more goes, with the whole legend frame that holds
				// its target, including any other entries that legend shows.
				AestheticSpecification other = (AestheticSpecification) TrinityUtil.findFirstDescendantOfType(points,
						bySize ? ColorComponentAestheticSpecification.class : SizeAestheticSpecification.class);
				if (other != null) {
					LegendTargetSpecification target = FrameUtil.findLegendTargetFor(viz, other);
					if (target != null) {
						Specification legend = target.findAncestorOfType(LegendSpecification.class);
						legend.getParent().remove(legend);
					}
					points.remove(other);
				}
				if (bySize) {
					BinElementAgent.applyBinSizeStyle(points, style);
				} else {
					String renderer = style == null ? "saturation"
							: ColorDecoder.getBinningRenderer(ColorDecoder.getColor(ColorDecoder.getProperStyleColor(style)));
					boolean brightness = "brightness".equals(renderer);
					// For a brightness renderer the range runs from 0.9 to .1; for the others from
					// .1 to 0.9.
					BinElementAgent.applyBinStyle(points, renderer, brightness ? "0.9" : ".1", brightness ? ".1" : "0.9");
				}
				ColorAestheticSpecification color = (ColorAestheticSpecification) TrinityUtil.findFirstDescendantOfType(points,
						ColorAestheticSpecification.class);
				if (color != null) {
					color.setAffect(bySize ? ColorAffectType.SECONDARY : ColorAffectType.BOTH);
				}
				for (AestheticSpecification aes : points.getAestheticSpecifications()) {
					if (aes instanceof StyleAestheticSpecification
							&& ((StyleAestheticSpecification) aes).getStyleCycleSpecification() != null) {
						for (CycleSpecification cycle : ((StyleAestheticSpecification) aes).getStyleCycleSpecification().getCycles()) {
							for (StyleSpecification s : cycle.getStyles()) {
								if (s.getColor() != null && s.getSecondaryColor() != null) {
									// Only styles that have both colours change. By size, the main
									// colour becomes fully transparent; by colour, it takes the
									// secondary colour.
									s.setColor(bySize ? new Color(0, 0, 0, 0) : s.getSecondaryColor());
								}
							}
						}
					}
				}
				BinElementAgent.updatePointStyle(!bySize, points);
			}
			AestheticSpecification shown = (AestheticSpecification) TrinityUtil.findFirstDescendantOfType(points,
					SizeAestheticSpecification.class);
			// The size aesthetic is preferred. Otherwise a colour component aesthetic is shown,
			// its type mapped to the matching legend type, with any component that is not
			// brightness or saturation taken as hue.
			AestheticType type = AestheticType.SIZE;
			if (shown == null) {
				shown = (AestheticSpecification) TrinityUtil.findFirstDescendantOfType(points, ColorComponentAestheticSpecification.class);
				type = shown == null ? null : ((ColorComponentAestheticSpecification) shown).getType() == ColorComponentType.BRIGHTNESS
						? AestheticType.COLOR_BRIGHTNESS : ((ColorComponentAestheticSpecification) shown).getType() == ColorComponentType.SATURATION
						? AestheticType.COLOR_SATURATION : AestheticType.COLOR_HUE;
			}
			if (shown == null) {
				continue;
			}
			// A legend is added only when the shown aesthetic has none. If the action fails the
			// failure is only traced, and the look-up below finds no legend and goes to the next
			// bin.
			if (FrameUtil.findLegendTargetFor(viz, shown) == null) {
				AddLegendForAestheticAction action = new AddLegendForAestheticAction(type, LocationPartType.RIGHT,
						UILocale.getLabel("ScatterBinLegendTitle"));
				action.setTargetSpec(points);
				try {
					action.modify(viz);
				} catch (VisualizationException e) {
					CETracer.printStackTrace(e, MyEditor.debug);
				}
			}
			LegendTargetSpecification target = FrameUtil.findLegendTargetFor(viz, shown);
			LegendSpecification legend = target == null ? null : (LegendSpecification) target.findAncestorOfType(LegendSpecification.class);
			if (legend == null) {
				continue;
			}
			Element legendStyle = getChild(command, TMP_LEGEND_STYLE);
			if (legendStyle != null) {
				applyStyle(viz, legend, getChild(legendStyle, "style"));
			}
			Element frameStyle = getChild(command, TMP_LEGEND_FRAME_STYLE);
			if (frameStyle != null) {
				applyStyle(viz, legend, getChild(frameStyle, "style"), "tickFrame");
			}
			Element labelStyle = getChild(command, TMP_LEGEND_LABEL_STYLE);
			if (labelStyle != null) {
				applyStyle(viz, legend, getChild(labelStyle, "style"), "tickText");
			}
			Element label = getChild(command, "label");
			LabelSpecification title = legend.getTitleChild();
			if (label != null && title != null) {
				applyStyle(viz, title, getChild(label, "style"));
				TextSpecification[] texts = title.getTextSpecifications();
				// Blank label text keeps the title's text; only the first text part is replaced.
				if (texts.length > 0 && label.getTextContent().trim().length() > 0) {
					texts[0].setText(label.getTextContent().trim());
				}
			}
		}
	}

	/** Copies the attributes of a template element (a number or date format) onto a specification. */
	private void copyAttributes(Element from, AbstractSpecification to) {
		NamedNodeMap attributes = from.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			// Every attribute is copied as it stands, with no check of its name.
			to.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
	}

	/** Sets each attribute of the template style on the part's own style. */
	private void applyStyle(VisualizationSpecification viz, AbstractVisualSpecification part, Element style) {
		applyStyle(viz, part, style, "");
	}

	/** Sets each attribute of the template style on the part's style of the style type. */
	private void applyStyle(VisualizationSpecification viz, AbstractVisualSpecification part, Element style, String styleType) {
		if (style == null) {
			return;
		}
		StyleSpecification spec = part.getStyle(styleType);
		// A part without a style of the type gets one made before the values go on.
		if (spec == null) {
			spec = TrinityUtil.setStyleForSpecification(viz, part, null, styleType);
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
				// Any weight other than "bold" (for example "normal") gives "false"; the same goes
				// for "italic" below.
				value = String.valueOf("bold".equals(value));
			} else if ("font-style".equals(attrName)) {
				value = String.valueOf("italic".equals(value));
			}
			StyleResolver.setValue(spec, attrName, value, true, 0, false);
		}
	}

	/**
	 * Finds only the first direct child by name, unlike getElementsByTagName, which also finds
	 * deeper elements.
	 */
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
