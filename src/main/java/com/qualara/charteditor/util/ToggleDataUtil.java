package com.qualara.charteditor.util;

import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.statistic.AugmentType;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolStyle;
import com.qualara.vis.specification.style.SymbolType;
import com.qualara.vis.specification.style.TextStyle;

import java.awt.Color;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Trinity viz spec data utilities
 */
public class ToggleDataUtil {

	/** 0 (zero) in string form */
	public static final String kZero = "0";

	/** 1 (one) in string form */
	public static final String kOne = "1";

	// meta tags
	static final String kElement = "element";
	static final String kToggleDataSource = "source_toggle";
	static final String kLabeling = "labeling";
	static final String kVariable = "variable";
	static final String kTransparency = "transparency";
	static final String kAffects = "affects";
	static final String kStroke = "stroke";
	static final String kToggle = "toggle";
	static final String kId = "id";
	static final String kContainer = "c-o-n-t-a-i-n-er";
	static final String kValue = "value";

	/** Style for non-inside labeling */
	static final String kLabelStyle = "font-size:7pt;stroke:black;fill:white;stroke-dasharray:none";

	/** meta_label_location */
	static final String kLabelOutside = "label-location-inside:false";

	/** meta_label_location */
	static final String kLabelInside = "label-location-inside:true";

	// defaults for name and dataValue
	static final String kRow = "row";
	static final String kDataValue = "dataValue";
	static final String kName = "name";
	static final String kSourceName = "sourceName";
	static final String kLabel = "label";
	static final String kDataIDToggle = "Data ID toggle";
	static final String kCategorical = "categorical";
	static final String kFalse = "false";
	static final String kCaseNum = "$CASENUM";
	static final String kLabelingStyle = "labeling_s";

	// variables for statistic
	static final String kStatistic = "statistic";
	static final String kMethod = "method";
	static final String kSum = "sum";
	static final String kCount = "count";
	static final String kHigh = "high";
	static final String kLow = "low";

	// variables for explode pie toggling
	static final String kOffset = "offset";
	static final String kOffsetVarName = "offsetVar";
	static final String kOffsetVarLabel = "Explode Pie toggle";
	static final String kZeroPercent = "0%";
	static final String kTenPercent = "10%";
	static final String kCoordinateTransform = "coordinateTransform";
	static final String kParameter = "parameter";
	static final String kRMax = "r-max";
	static final String kOffsetParm = "0.2";

	// domain variables
	static final String kDomain = "domain";
	static final String kOffsetDomain = "offsetDomain";
	static final String kInterval = "interval";
	static final String kMin = "min";
	static final String kMax = "max";
	static final String kToggleDomain = "toggleDomain";

	static final String kMeta = "meta";
	static final String kDescription = "description";

	static final String kToggleSourceName = "toggleSource1";

	/** Method to update the color style from the element, the element itself
	 * or a calculated default.
	 *
	 * @param element       Provides color if useElementColors is true.
	 *
	 * @param labeling      Labeling spec to update.
	 *
	 * @param useElementColors Use the colors from the element.
	 */
	@SuppressWarnings("deprecation")
	public static void updateColorStyle(ElementSpecification element, LabelingSpecification labeling,
			boolean useElementColors) {

		// When element colors are not used, color stays null and the label color and frame outline
		// are set to null.
		Color color = null;
		if (useElementColors) {
			StyleSpecification elementStyleSpec = element.getStyle("");
			// Points take the secondary color for labels, other elements the primary one; black is
			// used when that color is unset.
			if (element instanceof PointSpecification) {
				color = elementStyleSpec.getSecondaryColor();
			}
			else {
				color = elementStyleSpec.getColor();
			}
			if (color == null) {
				color = Color.black;
			}
		}
		StyleSpecification labelStyleSpec = (StyleSpecification) labeling.getStyle();
		if (labelStyleSpec != null) {
			labelStyleSpec.setColor(color);
		}

		// handle the text frame style
		StyleSpecification textFrameStyle = (StyleSpecification) labeling.getTextFrameStyle();
		// A missing frame style is created and registered in the element's container before being
		// colored below.
		if (textFrameStyle == null) {
			textFrameStyle = new StyleSpecification();
			labeling.setTextFrameStyle(textFrameStyle);
			TrinityUtil.addToContainer(element, textFrameStyle);
		}

		// The frame is always white, visible, and outlined in the label color.
		textFrameStyle.setColor(Color.white);
		textFrameStyle.setSecondaryColor(color);
		textFrameStyle.setVisible(Boolean.TRUE);

	}

	/**
	 * Gets a labeling specification to use. This method can create one.
	 *
	 * @param element Element to get the labeling from
	 * @param create  If true a new spec is created when there is no existing one
	 * @param allowCount Allows a count statistic for the labeling.
	 * @return The spec (null if there is none and create is false).
	 */
	public static LabelingSpecification getLabeling(ElementSpecification element, boolean create, boolean allowCount) {
		return getLabeling(element, create, allowCount, false, null);
	}

	/**
	 * Gets a labeling specification to use. This method can create one.
	 *
	 * @param element Element to get the labeling from
	 * @param create  If true a new spec is created when there is no existing one
	 * @param allowCount Allows a count statistic for the labeling.
	 * @param part    Box plot part name; for the median the labeling of that part is used
	 * @return The spec (null if there is none and create is false).
	 */
	public static LabelingSpecification getLabeling(ElementSpecification element, boolean create, boolean allowCount,
			String part) {
		return getLabeling(element, create, allowCount, false, part);
	}

	public static LabelingSpecification getLabeling(ElementSpecification element, boolean create, boolean allowCount,
			boolean updateStyle, String part) {

		LabelingSpecification labeling = null;

		// Only the median part looks up labeling by part name; every other part, including null,
		// takes the labeling at index 0.
		if (BoxPlotPartType.MEDIAN.toString().equals(part)) {
			labeling = ElementUtil.findLabeling(element, part);
		}
		else {
			labeling = ElementUtil.findLabeling(element, 0);
		}

		GraphSpecification graph = (GraphSpecification) element.findAncestorOfType(GraphSpecification.class);
		if (labeling == null && create) {

			VariableSpecification labelingVar = null;

			VariableFilter labelingVarFilter = VariableFilter.create(element, graph);
			if (labelingVarFilter != null) {
				if (labelingVarFilter instanceof VariableFilter.BoxPlotFilter) {
					labelingVar = ((VariableFilter.BoxPlotFilter) labelingVarFilter).getDefault(part);
				}
				else {
					labelingVar = labelingVarFilter.getDefault();
				}
				// An expression variable is replaced by the variable named before its first '+';
				// with no '+' or no such variable this yields null and a count labeling is built
				// below.
				if (labelingVar instanceof ExpressionVariableSpecification) {
					labelingVar = getFirstVariableFromExpress((ExpressionVariableSpecification) labelingVar,
							element.getTop());
				}
			}

			SummaryStatisticSpecification labelingSummary = null;

			// a previous statistic summary is copied for the new labeling.
			SummaryStatisticSpecification existingStat = TrinityUtil.getSummaryStatFor(element);
			// The existing summary is cloned so later changes to the labeling do not touch the
			// element's own statistic.
			if (existingStat != null) {
				labelingSummary = (SummaryStatisticSpecification) existingStat.clone();

				// a statistic other than a variety of count or sum disallows count
				if (existingStat.getMethod() != SummaryType.COUNT
						&& existingStat.getMethod() != SummaryType.CUMULATIVE_COUNT
						&& existingStat.getMethod() != SummaryType.SUM
						&& existingStat.getMethod() != SummaryType.CUMULATIVE_SUM) {
					allowCount = false;
				}
			}

			// With no usable labeling variable, labels show a count over the shared count
			// variable, which is created only when none exists yet.
			if (labelingVar == null) {
				labelingSummary = new SummaryStatisticSpecification();
				labelingVar = VariableUtil.findCountDerivedVarSpec(element.getTop());
				if (labelingVar == null) {
					labelingVar = VariableUtil.createCountDerivedVarSpec(element.getTop());
				}
				labelingSummary.setMethod(SummaryType.COUNT);
				labelingSummary.setConvertIntervalToSingleValue(true);
			}
			else if (labelingVar.getCategorical() == Boolean.TRUE) {
				labelingSummary = null;
			}
			labeling = new LabelingSpecification(labelingVar, labelingSummary);

			StyleSpecification style = new StyleSpecification();
			style.setFontSize(new BoundedLength(new Length("8pt"), new Length("6pt"), null));
			style.setColor(Color.black);
			style.setSecondaryColor(Color.white);
			TrinityUtil.setStyleForSpecification(element.getTop(), labeling, style, "");
			labeling.setConnectingLines(Boolean.TRUE);
			element.setShowCollidingLabels(Boolean.FALSE);

			// add a default text frame style
			StyleSpecification frameStyle = new StyleSpecification();
			frameStyle.setColor(Color.white);
			frameStyle.setSecondaryColor(Color.black);
			frameStyle.setPadding(new Length("2px"));
			labeling.setTextFrameStyle(frameStyle);

			// Median labels sit on the box itself: no connecting lines, a transparent frame, and a
			// statistic whose method is derived from the part name.
			if (part != null && part.equals(BoxPlotPartType.MEDIAN.toString())) {
				labeling.setPart(BoxPlotPartType.get(part));
				labeling.setConnectingLines(Boolean.FALSE);
				frameStyle.setColor(ColorDecoder.getColor("transparent"));
				frameStyle.setSecondaryColor(ColorDecoder.getColor("transparent"));
				SummaryStatisticSpecification partStat = new SummaryStatisticSpecification(SummaryType.get(part));
				labeling.setSummaryChild(partStat);
			}

			TrinityUtil.addToContainer(element, frameStyle);

			// Percent is allowed exactly when count is not, so the two never both start out
			// allowed.
			boolean allowPercent = !allowCount;

			// Override allowCount/allowPercent if pre-stat is present and not count/percent.
			if (hasPreStatOtherthanCountPercent(element, labelingVar)) {
				allowCount = false;
				allowPercent = false;
			}

			// default number format from the labeling variable
			handleNumberFormat(labeling);
			// Statistics are set only on multi-axis graphs and for variables not marked as
			// labeling variables.
			if (!TrinityUtil.hasSingleAxis(graph) && !isLabelingVariable(labelingVar)) {
				setLabelingStatistics(element, labeling, allowCount, allowPercent);
			}

			// When the labeling has a summary, the element's summary statistic is also augmented
			// with missing values.
			if (labeling.getSummaryChild() != null) {

				SummaryStatisticSpecification stat = TrinityUtil.getSummaryStatFor(element);
				if (stat != null) {
					stat.setAugment(AugmentType.MISSING);
				}
			}
		}

		// Style syncing runs for found labelings too, not only newly created ones.
		if (labeling != null && updateStyle) {
			updateLabelStyleBy(element, labeling, getDVLColorFlag(labeling, element));
		}

		return labeling;
	}

	public static void handleNumberFormat(LabelingSpecification labeling) {
		VariableSpecification var = labeling.getVariable();

		if (labeling.getFormatChild() == null && var != null && var instanceof SourceVariableSpecification) {

			SourceVariableSpecification sourceVar = (SourceVariableSpecification) var;
			String name = sourceVar.getSourceName();

			FormatSpecification labelingVarFormatChild = sourceVar.getDisplayFormatChild();

			FormatSpecification format = null;

			if (labelingVarFormatChild != null) {
				// clone the variable's display format
				format = (FormatSpecification) labelingVarFormatChild.clone();
			}
			else {
				format = new FormatSpecification();
				// Without a display format, built-in count labels get no decimals and percent
				// labels get two decimals with a "%" suffix; other names get a plain format.
				if (name.equals("$COUNT")) {
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
				}
				else if (name.equals("$PERCENT")) {
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					format.setSuffix("%");
				}
			}

			// take the scaling factor from the first major tick format of the second dimension that has one
			DimensionSpecification[] dims = (DimensionSpecification[]) var.getTop()
					.findDescendantsOfType(DimensionSpecification.class);
			// The scaling factor is taken from the first major tick format with one in the second
			// dimension, so labels scale the same way as that axis.
			if (dims.length > 1) {
				MajorTicksSpecification[] majorTicks = (MajorTicksSpecification[]) dims[1]
						.findDescendantsOfType(MajorTicksSpecification.class);
				if (majorTicks.length > 0) {
					labels: for (MajorTicksSpecification majorTick : majorTicks) {
						FormatSpecification formatTick = majorTick.getLabelFormatChild();
						if (formatTick != null) {
							Double tickScalingFactor = formatTick.getScalingFactor();
							if (tickScalingFactor != null) {
								format.setScalingFactor(tickScalingFactor);
								break labels;
							}
						}
					}
				}
			}

			// The format is applied only to non-categorical variables; the work above is discarded
			// otherwise.
			if (!var.getCategorical()) {
				labeling.setFormatChild(format);
			}
		}
	}

	/**
	 * Gets or creates and configures a toggle source variable and aesthetic binding.
	 *
	 * @param resolver An opened data resolver. May be null depending on the data.
	 * @param viz      The configured viz spec.
	 * @param labeling The labeling containing the toggle source.
	 * @param create   If true a new variable is created when there is no existing one
	 * @return The toggle source variable (null if labeling is null, or if there is none and create is false).
	 */
	public static SourceVariableSpecification getToggleVariable(DataResolverEx resolver, VisualizationSpecification viz,
			LabelingSpecification labeling, boolean create) {

		SourceVariableSpecification toggle = null;

		if (labeling != null) {

			// transparency aesthetic
			AestheticSpecification[] ass = labeling.getAestheticSpecifications();
			// Only the first aesthetic is checked; a transparency aesthetic elsewhere in the list
			// is not found.
			if (ass.length > 0 && ass[0] instanceof TransparencyAestheticSpecification) {
				TransparencyAestheticSpecification transparency = (TransparencyAestheticSpecification) ass[0];
				toggle = (SourceVariableSpecification) transparency.getVariable();
			}

			if (toggle == null && create) {

				// create
				String value = ElementUtil.isVisible(labeling, "") ? kZero
						: kOne;
				// The labeling itself is made visible; from here on the per-row transparency
				// driven by the toggle column decides which labels show.
				ElementUtil.setVisibility(labeling, "", true);

				// use labeling source
				DataSpecification source = findToggleVariableSource(labeling);

				TransparencyAestheticSpecification aes = new TransparencyAestheticSpecification();
				IntervalDomainSpecification toggleDomain = new IntervalDomainSpecification();
				RangeSpecification toggleDomainInterval = new RangeSpecification();
				toggleDomainInterval.setExact(Boolean.TRUE);
				toggleDomainInterval.setMax(new com.qualara.vis.specification.DataValue(1.0));
				toggleDomainInterval.setMin(new com.qualara.vis.specification.DataValue(0.0));
				toggleDomain.addDomainInterval(toggleDomainInterval);
				aes.setDomain(toggleDomain);
				// Low and high are reversed: a toggle value of 0 maps to transparency 1.0 and a
				// value of 1 maps to 0.0, read against the exact 0..1 domain set above.
				aes.setLow(1.0);
				aes.setHigh(0.0);
				aes.setAffect(ColorAffectType.MAIN);
				labeling.addAesthetic(aes);

				toggle = new SourceVariableSpecification();
				toggle.setSourceName(kToggleSourceName);
				toggle.setSource(source);
				toggle.setCategorical(Boolean.FALSE);
				aes.setVariable(toggle);
				viz.addVariable(toggle);
				String colName = toggle.getSourceName();

				boolean hasReader = (resolver != null) && (resolver.size() > 0);
				if (hasReader) {
					int rowCnt = resolver.size();
					// The toggle column is filled with one value for every row: 0 when the
					// labeling was visible before this call, 1 when it was hidden, so each label
					// keeps its prior look after visibility is forced on.
					DoubleBuffer db = DoubleBuffer.allocate(rowCnt);
					for (int i = 0; i < rowCnt; i++) {
						db.put(i, Double.parseDouble(value));
					}
					resolver.setColumn(source.getId(), colName, db);
				}
				else {
					// With no resolver rows, the source is cast to an embedded source; a labeling
					// whose source is not embedded, or is null, fails here.
					EmbeddedSourceSpecification ess = (EmbeddedSourceSpecification) source;
					// The embedded column gets one entry per row of that source, so its length
					// matches the other columns of the source.
					String[] values = new String[DataResolver.getRowCount(ess)];
					for (int i = 0; i < values.length; i++) {
						values[i] = value;
					}
					ess.addColumn(colName, values);
				}
			}
		}

		return toggle;
	}

	/**
     * Get the value at the specified row from its considered source.
     *
     * @param resolver An opened data resolver. May be null depending on the data.
     *
     * @param varSpec Identifies the source.
     *
     * @param row The row containing the value to get.
     *
     * @return The value, or an empty string if it is not found.
     */
	public static String getDataValue(DataResolverEx resolver, SourceVariableSpecification varSpec, int row) {
		String dataValue = ""; // default when not found

		String colName = varSpec.getSourceName();
		boolean isEmbeddedSrc = true;
		// An open resolver with rows takes precedence; an index at or past the column length
		// leaves the empty default.
		if (resolver != null && resolver.size() > 0) {
			isEmbeddedSrc = false;
			String data[] = resolver.getColumn(colName);
			if (data != null && row < data.length) {
				dataValue = data[row];
			}
		}

		// embedded data source
		if (isEmbeddedSrc) {
			EmbeddedSourceSpecification eds = TrinityUtil.findFirstEmbeddedSourceSpec(varSpec.getTop());
			if (eds != null) {
				dataValue = DataResolver.getDataValue(eds, colName, row);
			}
		}

		return dataValue;
	}

	/**
	 * Sets the value at the indicated rows.
	 *
	 * @param resolver An opened data resolver. May be null depending on the data.
	 * @param varSpec The variable to set values in.
	 * @param rows The rows in varSpec to set the value to. Assumes not null.
	 * @param toggleValue If true the rows are set to zero, otherwise to one.
	 */
	public static void setToggle(DataResolverEx resolver, SourceVariableSpecification varSpec, int[] rows,
			boolean toggleValue) {

		// A true toggle writes 0, a false toggle writes 1, matching the values written when the
		// column was created.
		String value = toggleValue ? kZero : kOne;
		String colName = varSpec.getSourceName();
		boolean isEmbeddedSrc = true;
		// A resolver that is null or empty falls back to the first embedded source of the top
		// spec; when none exists the call changes nothing.
		if (resolver != null && resolver.size() > 0) {
			isEmbeddedSrc = false;
			resolver.setValuesAtRows(colName, rows, value);
		}

		// embedded data source
		if (isEmbeddedSrc) {
			EmbeddedSourceSpecification eds = TrinityUtil.findFirstEmbeddedSourceSpec(varSpec.getTop());
			if (eds != null) {
				DataResolver.setDataValuesAtRows(eds, colName, rows, value);
			}
		}
	}

	/** Assumed element has been ensured with variables configured.
	 *
	 * @param element The element to find the variable from.
	 *
	 * @return The first variable described as labeling that shares the data source
	 *         of the element's independent variable, or null.
	 */
	public static VariableSpecification getLabelingVariable(ElementSpecification element) {
		VariableSpecification ivar = VariableUtil.getIndependentVariable(element);
		DataSpecification dataSpec = null;
		if (ivar != null) {
			dataSpec = getDataSource(ivar);
		}

		VariableSpecification var = null;

		VariableSpecification[] vars = element.getTop().getVariableSpecifications();

		// The loop stops at the first match; when the element has no independent-variable source,
		// any labeling variable qualifies.
		for (int i = 0; i < vars.length && var == null; i++) {

			VariableSpecification next = vars[i];
			String description = next.getMetaDescription();

			if (description != null && description.equals(ToggleDataUtil.kLabeling)) {

				if (dataSpec != null) {
					// check data source
					DataSpecification dataSpecOfCandidate = getDataSource(next);
					// Sources are compared by identity, not equality.
					if (dataSpecOfCandidate != null && dataSpecOfCandidate == dataSpec) {
						var = next;
					}
				}
				else {
					// no data source to compare, take the first labeling var
					var = next;
				}
			}
		}

		return var;
	}

	/** Tests if the variable is a labeling variable.
	 *
	 * @param var The variable to test.
	 *
	 * @return True if the variable's description matches 'labeling'. False otherwise.
	 */
	public static boolean isLabelingVariable(VariableSpecification var) {

		boolean isLabelingVar = false;
		if (var != null) {

			String description = var.getMetaDescription();
			if (description != null && description.equals(ToggleDataUtil.kLabeling)) {
				isLabelingVar = true;
			}
		}
		return isLabelingVar;
	}

	/** Gets the source spec from a variable.
	 *
	 * @param var The variable to get the source from. May be null.
	 *
	 * @return The source or null.
	 */
	protected static DataSpecification getDataSource(VariableSpecification var) {

		DataSpecification dataSrc = var != null ? var.getSource() : null;
		VisualizationSpecification viz = var != null ? var.getTop() : null;

		// check if the source variable is an expression
		if (dataSrc == null && var instanceof ExpressionVariableSpecification) {
			String expression = ((ExpressionVariableSpecification) var).getExpression();

			// Only the first token, split on spaces, '+' and '/', names the variable whose source
			// is used.
			if (expression.length() > 0) {
				StringTokenizer st = new StringTokenizer(expression, " +/");
				if (st.hasMoreTokens()) {
					String token = st.nextToken();
					VariableSpecification expressVar = (VariableSpecification) viz.getSpecification(token);
					dataSrc = expressVar != null ? expressVar.getSource() : null;
				}
			}
		}
		return dataSrc;
	}

	/** Returns currently configured color aesthetic specifications from an abstract spec.
	 *
	 * @param spec The spec to check on; null returns empty collection.
	 *
	 * @return Any color aesthetic specs, never null but may be empty.
	 */
	public static ArrayList<AestheticSpecification> getColorAesSpecs(AbstractSpecification spec) {

		ArrayList<AestheticSpecification> specs = new ArrayList<AestheticSpecification>();
		AestheticSpecification[] ass = null;

		if (spec instanceof ElementSpecification) {
			ass = ((ElementSpecification) spec).getAestheticSpecifications();
		}
		else if (spec instanceof LabelingSpecification) {
			ass = ((LabelingSpecification) spec).getAestheticSpecifications();
		}
		for (int i = 0; ass != null && i < ass.length; i++) {
			AestheticSpecification as = ass[i];
			if (as instanceof StyleAestheticSpecification || as instanceof ColorAestheticSpecification) {
				specs.add(as);
			}
		}
		return specs;
	}

	/** Determines if color from the DVL or some default has been applied to this labeling.
	 *
	 * @param labeling The labeling with the style.
	 *
	 * @param element    The element with the style, or possibly the DVL style
	 *                   from the beginning of an operation.
	 *
	 * @return True if color display value labels is applied, false otherwise.
	 */
	@SuppressWarnings("deprecation")
	public static boolean getDVLColorFlag(LabelingSpecification labeling, ElementSpecification element) {
		boolean colorDVL = false;

		ArrayList<AestheticSpecification> aess = getColorAesSpecs(labeling);
		if (aess.size() > 0) {
			colorDVL = true;
		}
		else {
			aess = getColorAesSpecs(element);
			if (aess.size() == 0) {
				TextStyle elementStyle = element.getStyle("");
				TextStyle labelingStyle = labeling != null ? labeling.getStyle() : null;
				// With no color aesthetics anywhere, the labeling counts as colored when its color
				// equals the element's non-null color.
				if (labelingStyle != null && elementStyle != null && elementStyle.getColor() != null) {
					if (elementStyle.getColor().equals(labelingStyle.getColor())) {
						colorDVL = true;
					}
				}
			}
		}

		return colorDVL;
	}

	/** Updates the label's color aesthetics from the element.
	 *
	 * @param element The element containing the label on.
	 * @param labeling The labeling style to update.
	 * @param isDVLApplied Indicates if the chart has display value labels applied. The labeling's
	 *        color aesthetics are always removed; if true, the element's color aesthetics are
	 *        copied to the labeling.
	 */
	public static void updateLabelStyleBy(ElementSpecification element, LabelingSpecification labeling,
			boolean isDVLApplied) {

		// The labeling's color aesthetics are always removed first, so copying never duplicates
		// them.
		ArrayList<AestheticSpecification> aess = getColorAesSpecs(labeling);
		for (AestheticSpecification aes : aess) {
			labeling.remove(aes);
		}

		if (isDVLApplied) {

			ArrayList<AestheticSpecification> elementSpecs = getColorAesSpecs(element);
			if (elementSpecs.size() > 0) {

				VisualizationSpecification top = element.getTop();

				// clone the aesthetic
				Iterator<AestheticSpecification> it = elementSpecs.iterator();
				while (it.hasNext()) {
					AestheticSpecification aes = it.next();
					AestheticSpecification cloned = (AestheticSpecification) aes.clone();
					labeling.addAesthetic(cloned);

					// and specifically handle the color
					if (cloned instanceof StyleAestheticSpecification) {
						// The style cycle is read from the original aesthetic and only its first
						// cycle is copied; the copy is added to the top spec and bound to the
						// clone.
						StyleCycleSpecification styleCycle = ((StyleAestheticSpecification) aes)
								.getStyleCycleSpecification();
						if (styleCycle != null) {
							StyleSpecification[] styles = styleCycle.getCycles()[0].getStyles();

							StyleCycleSpecification newStyleCycle = new StyleCycleSpecification();
							CycleSpecification newCycle = new CycleSpecification();

							for (StyleSpecification styleEnum : styles) {
								StyleSpecification styleSpec = (StyleSpecification) styleEnum.clone();

								// check to see if it's in a point and move secondary to primary
								if (element instanceof PointSpecification) {
									styleSpec.setColor(styleSpec.getSecondaryColor());
									styleSpec.setSecondaryColor(null);
								}
								newCycle.addStyle(styleSpec);
							}
							newStyleCycle.addCycleChild(newCycle);
							top.addStyleCycle(newStyleCycle);
							((StyleAestheticSpecification) cloned).setStyleCycle(newStyleCycle);
						}
					}

					else if (cloned instanceof ColorAestheticSpecification) {
						((ColorAestheticSpecification) cloned).setAffect(ColorAffectType.MAIN);
					}
				}
			}
		}
	}

	/** Configures the statistic for the labels based on element's statistic.
	 *
	 * If count is not allowed or the element statistic is not a summary, a summary statistic
	 * of the element is copied to the labeling, or, if percent is allowed, a percent statistic
	 * with a percent format is set. Otherwise a sum (or the element's statistic) is set and
	 * the format prefix is cleared.
	 *
	 * @param element The labeling's parent; not null.
	 * @param labeling The labeling to update.
	 * @param allowCount Allows a count statistic from the element.
	 * @param allowPercent Allows a percent statistic from the element.
	 *
	 * @return True if a new summary statistic is set on the labeling, false otherwise.
	 */
	public static boolean setLabelingStatistics(ElementSpecification element, LabelingSpecification labeling,
			boolean allowCount, boolean allowPercent) {

		boolean isChanged = false;
		StatisticSpecification elementStat = pickDefaultStatistic(element.getStatistics(), allowCount, allowPercent);
		VariableUtil.getDependentVariable(element);

		VariableSpecification dVar = labeling.getVariable();

		// The outer test reads as (a non-summary element stat) or (count not allowed); the else
		// branch therefore runs only when count is allowed and the stat is null or a summary.
		if ((elementStat != null) && !(elementStat instanceof SummaryStatisticSpecification) || (!allowCount)) {

			// Same grouping with percent: the percent branch below runs only when percent is
			// allowed and the stat is null or a summary.
			if ((elementStat != null) && !(elementStat instanceof SummaryStatisticSpecification) || (!allowPercent)) {

				// if there is a summary stat from element, set it to labeling.
				if (elementStat != null && elementStat instanceof SummaryStatisticSpecification) {

					// The element statistic is copied only when the element's x is not the
					// labeling variable, or when the statistic is a mean; otherwise the labeling
					// statistic is left as is.
					if (element.getX() != labeling.getVariable()
							|| ((SummaryStatisticSpecification) elementStat).getMethod() == SummaryType.MEAN) {
						SummaryStatisticSpecification existingSummary = labeling.getSummaryChild();
						if (existingSummary == null) {
							SummaryStatisticSpecification labelSummary = (SummaryStatisticSpecification) elementStat
									.clone();
							labeling.setSummaryChild(labelSummary);

							// case number labels are summed
							if (VariableUtil.isCaseNumberVariable(dVar)) {
								labelSummary.setMethod(SummaryType.SUM);
							}
							isChanged = true;
						}
						else {
							existingSummary.setMethod(((SummaryStatisticSpecification) elementStat).getMethod());
						}
					}

				}
			}
			// percent labeling
			else {      // elementStat is null or a summary statistic

				SummaryStatisticSpecification labelingSummary = labeling.getSummaryChild();

				SummaryStatisticSpecification stat;
				if (elementStat == null) {
					stat = new SummaryStatisticSpecification(SummaryType.PERCENT);
				}
				else {
					// 'let percent stay percent'
					SummaryType statMethod = ((SummaryStatisticSpecification) elementStat).getMethod();

					stat = (SummaryStatisticSpecification) elementStat.clone();
					if (!(statMethod == SummaryType.PERCENT || statMethod == SummaryType.PERCENT_COUNT)) {
						stat.setMethod(SummaryType.PERCENT);
					}
				}

				// The percent format replaces any existing labeling format, for example 12.5 shows
				// as "12.50%".
				FormatSpecification format = new FormatSpecification();
				format.setSuffix("%");
				format.setMinimumFractionDigits(2);
				format.setMaximumFractionDigits(2);

				labeling.setSummaryChild(stat);
				labeling.setFormatChild(format);
				isChanged = true;
			}
		}
		else {

			// count is allowed and elementStat is null or a summary statistic

			if (labeling.getSummaryChild() == null) {

				SummaryStatisticSpecification labelSummary;
				if (elementStat != null) {
					labelSummary = (SummaryStatisticSpecification) elementStat.clone();
				}
				else {
					labelSummary = new SummaryStatisticSpecification();
					labelSummary.setMethod(SummaryType.SUM);

					// new format keeping only the scaling factor
					FormatSpecification labelingFormat;

					labelingFormat = new FormatSpecification();

					// Only the scaling factor of an existing labeling format survives; its other
					// settings are dropped with the new format.
					FormatSpecification elemSummaryFormat = labeling.getFormatChild();
					if (elemSummaryFormat != null) {
						labelingFormat.setScalingFactor(elemSummaryFormat.getScalingFactor());
					}
					labeling.setFormatChild(labelingFormat);
				}
				labeling.setSummaryChild(labelSummary);
			}

			// The prefix is cleared on whatever format the labeling ends up with, including a
			// copied one.
			if (labeling.getFormatChild() != null) {
				labeling.getFormatChild().setPrefix(null);
			}
		}

		// Every labeling summary leaving this method is augmented with missing values, whichever
		// branch set it.
		SummaryStatisticSpecification labelingStatistic = labeling.getSummaryChild();
		if (labelingStatistic != null) {
			labelingStatistic.setAugment(AugmentType.MISSING);
		}

		return isChanged;
	}

	/**
	 * Tests if the variable was created as an internal aggregate.
	 *
	 * @param var The variable to test; may be null.
	 * @return True if the variable's creator is 'internal_aggregate', false otherwise.
	 */
	public static boolean isAggregate(VariableSpecification var) {

		boolean isAggregate = false;

		if (var != null) {
			String creator = var.getCreator();
			if (creator != null && creator.equals("internal_aggregate")) {
				isAggregate = true;
			}
		}

		return isAggregate;
	}

	/**
	 * Returns the first point element of the line's graph. If there is none or it does not
	 * share the line's variables and addIfMissing is true, a point with no symbol is created
	 * with the line's coordinates, variables and statistics and added to the graph.
	 *
	 * @param spec The line element.
	 * @param addIfMissing Create the point element if no matching one exists.
	 *
	 * @return The point element, or null.
	 */
	public static ElementSpecification getPointElementForLine(ElementSpecification spec, boolean addIfMissing) {

		ElementSpecification pointSpec = null;

		if (spec == null) {
			return pointSpec;
		}

		//look for an existing point element next to this line element
		pointSpec = (ElementSpecification) TrinityUtil.getFirstSpecByName((AbstractSpecification) spec.getParent(),
				"point");

		// A point is created when none exists or when the found one does not share the line's x, y
		// and z variables.
		if ((pointSpec == null || !sharesChildElementVariables(spec, pointSpec)) && addIfMissing) {
			//must create a matching point element for this line element
			pointSpec = new PointSpecification();

			pointSpec.setCoordinates(spec.getCoordinates());
			VariableUtil.copyRoleVariables(spec, pointSpec);
			StatisticSpecification[] stats = spec.getStatistics();

			for (StatisticSpecification stat : stats) {
				pointSpec.addStatistic((StatisticSpecification) stat.clone());
			}

			// The new point draws no symbol, so it adds no visible markers.
			SymbolStyle symbolStyle = new StyleSpecification();
			symbolStyle.setSymbol(SymbolType.NONE);
			((PointSpecification) pointSpec).setStyle(symbolStyle);

			((GraphSpecification) spec.getParent()).addElement(pointSpec);
		}

		return pointSpec;
	}

	/**
	 * Checks if the two elements share variables in their co-ordinates.
	 *
	 * @param element1 The first element, which could be null.
	 * @param element2 The second element, which could be null.
	 *
	 * @return True if the encapsulated co-ordinates are the same, false otherwise.
	 * 		 A null in the param(s) returns false. If both null, also false.
	 */
	public static boolean sharesChildElementVariables(ElementSpecification element1, ElementSpecification element2) {
		// Checking both directions requires the same variables set on both elements, compared by
		// identity.
		boolean ret = containsAllVariables(element1, element2);
		if (ret) {
			ret = containsAllVariables(element2, element1);
		}
		return ret;
	}

	private static boolean containsAllVariables(ElementSpecification element1, ElementSpecification element2) {

		boolean ret = false;

		if (element1 != null && element2 != null) {

			VariableSpecification e1v1, e1v2, e1v3;
			e1v1 = element1.getX();
			e1v2 = element1.getY();
			e1v3 = element1.getZ();

			// With no x on the first element the result stays false, even if y or z match.
			if (e1v1 != null) {
				VariableSpecification e2v1 = element2.getX();
				ret = e2v1 != null && e2v1 == e1v1;
			}

			if (ret && e1v2 != null) {
				VariableSpecification e2v2 = element2.getY();
				ret = e2v2 != null && e2v2 == e1v2;
			}

			if (ret && e1v3 != null) {
				VariableSpecification e2v3 = element2.getZ();
				ret = e2v3 != null && e2v3 == e1v3;
			}
		}
		return ret;
	}

	/** For expressions that look like a+b, returns the variable
	 * named by the text before the first '+' from the viz.
	 *
	 * @param expVar A variable to look for members in.
	 *
	 * @param viz The viz containing the variables.
	 *
	 * @return The matching declared variable, or null.
	 */
	private static VariableSpecification getFirstVariableFromExpress(ExpressionVariableSpecification expVar,
			VisualizationSpecification viz) {
		VariableSpecification result = null;
		String expression = expVar.getExpression();

		int index = expression.indexOf('+');
		if (index != -1) {
			String name = expression.substring(0, index).trim();
			Specification spec = viz.getSpecification(name);
			if (spec != null) {
				result = (VariableSpecification) spec;
			}
		}
		return result;
	}

	/** Picks the default statistic for labeling.
	 * Finds the last summary statistic whose method is permitted by allowCount and allowPercent.
	 * If none is found and there is a single summary statistic that is not a count or percent,
	 * it is used when neither count nor percent is allowed.
	 *
	 * @param statistics The series of statistics
	 * @param allowCount Permits a count statistic.
	 * @param allowPercent Permits a percent statistic.
	 * @return The default stat, or null.
	 */
	private static StatisticSpecification pickDefaultStatistic(StatisticSpecification[] statistics, boolean allowCount,
			boolean allowPercent) {
		StatisticSpecification stat = null;
		// Statistics are searched from last to first, so the last permitted summary wins.
		for (int i = statistics.length - 1; i >= 0; i--) {
			if (statistics[i] instanceof SummaryStatisticSpecification) {
				SummaryType method = ((SummaryStatisticSpecification) statistics[i]).getMethod();
				if ((allowCount || (method != SummaryType.COUNT))
						&& (allowPercent || ((method != SummaryType.PERCENT) && (method != SummaryType.PERCENT_COUNT)))) {
					stat = statistics[i];
					break;
				}
			}
		}
		// Fallback for a lone statistic when nothing was permitted: with both count and percent
		// disallowed, a single summary that is not count, percent or percent-count is still used.
		if ((stat == null) && (statistics.length == 1)) {
			StatisticSpecification count1stStatistic = statistics[0];
			if (count1stStatistic instanceof SummaryStatisticSpecification) {
				SummaryType method = ((SummaryStatisticSpecification) count1stStatistic).getMethod();
				if ((allowCount == false) && (allowPercent == false)) {
					if ((method != SummaryType.COUNT) && (method != SummaryType.PERCENT)
							&& (method != SummaryType.PERCENT_COUNT)) {
						stat = count1stStatistic;
					}
				}
			}
		}
		return stat;
	}

	/** Determines if element contains a stat that is not one of count, percent, percent-count
	 * or one of varieties of sum.
	 *
	 * @param element Element to check stat on.
	 * @param labelVar The labeling variable, checked for statistic extensions.
	 *
	 * @return True if the stat type is not a variety of count, percent or sum, or the labeling
	 * 		 variable has statistic extensions. False otherwise.
	 */
	private static boolean hasPreStatOtherthanCountPercent(ElementSpecification element, VariableSpecification labelVar) {

		boolean preStat = false;
		StatisticSpecification[] stats = element.getStatistics();

		for (StatisticSpecification stat : stats) {
			if (stat instanceof SummaryStatisticSpecification) {
				SummaryType method = ((SummaryStatisticSpecification) stat).getMethod();

				if (!(method == SummaryType.COUNT || method == SummaryType.PERCENT_COUNT
						|| method == SummaryType.PERCENT || method == SummaryType.CUMULATIVE_COUNT
						|| method == SummaryType.CUMULATIVE_PERCENT || method == SummaryType.SUM || method == SummaryType.CUMULATIVE_SUM)) {
					preStat = true;
					break;
				}
			}
		}

		// Statistic extensions on the labeling variable count as a pre-statistic only when the
		// element statistics did not already decide it.
		if (!preStat) {

			// last check would be if the labeling var has stats
			if (VariableUtil.hasExtensionsForStat(labelVar)) {
				preStat = true;
			}
		}

		return preStat;
	}

	/** For a labeling, determine the data source that the toggle variable would
	 * need to be associated to.
	 *
	 * @param lblSpec
	 * 		Label specification, which may have a variable from an embedded data source.
	 *
	 * @return
	 * 		Data source of the label variable, or if not a source variable, of the
	 * 		element's x, y, z or aesthetic variables. Null otherwise.
	 */
	private static DataSpecification findToggleVariableSource(LabelingSpecification lblSpec) {

		DataSpecification dataSpec = null;

		VariableSpecification var = lblSpec.getVariable();

		if (var instanceof SourceVariableSpecification) {

			// label var is good
			dataSpec = var.getSource();
		}

		else {

			// get the element
			ElementSpecification elem = (ElementSpecification) lblSpec.findAncestorOfType(ElementSpecification.class);

			VariableSpecification elemVar;
			// Search order is the labeling variable, then the element's x, y, z, then the first
			// aesthetic with a source variable.
			if ((elemVar = elem.getX()) instanceof SourceVariableSpecification) {

				// element x var is good
				dataSpec = elemVar.getSource();
			}
			else if ((elemVar = elem.getY()) instanceof SourceVariableSpecification) {

				// element y var
				dataSpec = elemVar.getSource();
			}
			else if ((elemVar = elem.getZ()) instanceof SourceVariableSpecification) {

				// element z var
				dataSpec = elemVar.getSource();
			}
			else {

				// check other element variables
				AestheticSpecification[] aess = elem.getAestheticSpecifications();
				for (AestheticSpecification aes : aess) {
					elemVar = aes.getVariable();
					if (elemVar instanceof SourceVariableSpecification) {
						dataSpec = elemVar.getSource();
						break;
					}
				}
			}
		}

		return dataSpec;
	}
}
