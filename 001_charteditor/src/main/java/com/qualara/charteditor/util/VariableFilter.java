/*
 * Decides, for one selected chart element, which variables a chart editor accepts and which one it
 * proposes by default. The static factory create picks a subclass by inspecting the graph through
 * TrinityUtil and the element's type, position modifier and first statistic. Each subclass answers
 * include and getDefault from the graph and element stored at construction, which never change
 * afterwards. The shared helper predicates compare variables by reference identity against the
 * variables VariableUtil and ToggleDataUtil return for the element, so a matching copy of a
 * variable is not recognised.
 */
package com.qualara.charteditor.util;

import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.statistic.TukeyStatisticSpecification;

public abstract class VariableFilter {
	/**
	 * Graph the element belongs to; only the scatter filters read it, for the count-dot-plot and
	 * single-axis checks.
	 */
	GraphSpecification mGraph = null;
	/**
	 * Element whose variables every helper predicate and getDefault inspects.
	 */
	ElementSpecification mSelectedElement = null;

	public VariableFilter(ElementSpecification el, GraphSpecification gf) {
		mGraph = gf;
		mSelectedElement = el;
	}

	/**
	 * A null variable asks whether the summary option alone is acceptable; the subclasses that
	 * call equals on it need a non-null summary option.
	 */
	public abstract boolean include(String summaryName, VariableSpecification variable);

	/**
	 * May return null when the element has no matching variable.
	 */
	public abstract VariableSpecification getDefault();

	/**
	 * Order matters: a simple histogram wins over every element type, and a point element never
	 * reaches the pie check. For example, a point element in an overlay chart that is also 3D gets
	 * ScatterOverlaySplomFilter, because the overlay/SPLOM test runs before the 3D test.
	 */
	public static VariableFilter create(ElementSpecification element, GraphSpecification gf) {
		if (TrinityUtil.isSimpleHistogramChart(gf)) {
			return new HistogramFilter(element, gf);
		}

		if (element instanceof PointSpecification) {
			if (TrinityUtil.isOverlayChart(gf) || TrinityUtil.isSPLOMChart(gf)) {
				return new ScatterOverlaySplomFilter(element, gf);
			} else {
				if (TrinityUtil.is3DChart(gf)) {
					return new Scatter3DFilter(element, gf);
				} else {
					return new ScatterFilter(element, gf);
				}
			}
		} else if (TrinityUtil.isPieChart(gf)) {
			return new PieChartFilter(element, gf);
		}
		if (element instanceof LineSpecification) {
			// A line with the MINUS_INTERSECTION modifier shares DifferenceAreaFilter with the
			// area case below.
			if (element.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION) {
				return new DifferenceAreaFilter(element, gf);
			} else {
				return new LineChartFilter(element, gf);
			}
		} else if (element instanceof AreaSpecification) {
			if (element.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION) {
				return new DifferenceAreaFilter(element, gf);
			} else {
				return new AreaChartFilter(element, gf);
			}
		} else if (element instanceof SchemaSpecification) {
			// Only the first statistic is checked; with an empty array it stays null, the
			// instanceof test fails, and a schema without a Tukey statistic falls through to
			// DefaultFilter.
			StatisticSpecification statistic = null;
			if (element.getStatistics().length > 0) {
				statistic = element.getStatistics()[0];
			}

			if (statistic instanceof TukeyStatisticSpecification) {
				return new BoxPlotFilter(element, gf);
			}
		} else if (element instanceof PointSpecification) {
			if (element.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION) {
				return new DifferencePointFilter(element, gf);
			} else {
				return new LineAreaPointFilter(element, gf);
			}
		}

		else if (element instanceof IntervalSpecification) {
			com.qualara.vis.specification.statistic.StatisticSpecification statistic = null;
			if (element.getStatistics().length > 0) {
				statistic = element.getStatistics()[0];
			}

			// Only a RANGE summary gives a range bar; any other statistic, or none, gives a plain
			// bar filter.
			if (statistic instanceof SummaryStatisticSpecification) {
				SummaryStatisticSpecification summaryStat = (SummaryStatisticSpecification) statistic;
				if (summaryStat.getMethod() == SummaryType.RANGE) {
					return new RangeBarFilter(element, gf);
				}
			}
			return new BarChartFilter(element, gf);
		}
		// Reached by elements that match no branch, such as a schema whose first statistic is not
		// Tukey.
		return new DefaultFilter(element, gf);
	}

	/**
	 * Maps the special options "$PERCENT" and "$COUNT" to a variable; any other option, or null,
	 * yields null. For "$PERCENT" the dependent variable is used, falling back to the derived
	 * variable valued constant("counted").
	 */
	public VariableSpecification getSummaryVariable(String sumOption) {
		VariableSpecification v = null;
		if (sumOption != null) {
			if (sumOption.equals("$PERCENT")) {
				v = VariableUtil.getDependentVariable(mSelectedElement);
				if (v == null) {
					v = VariableUtil.findDerivedVariableByValue(mSelectedElement, "constant(\"counted\")");
				}
			}
			// For "$COUNT", the independent variable is kept only when it is a count variable and
			// not categorical; in every other case, including no independent variable, the derived
			// constant("counted") variable is returned, which may itself be null.
			if (sumOption.equals("$COUNT")) {
				v = VariableUtil.getIndependentVariable(mSelectedElement);
				if (v != null && !isCountVariable(v)) {
					v = null;
				}
				if (v == null || v.getCategorical()) {
					v = VariableUtil.findDerivedVariableByValue(mSelectedElement, "constant(\"counted\")");
				}
			}
		}
		return v;
	}

	/**
	 * The constant is the receiver of equals, so a variable with a null creator gives false
	 * instead of throwing.
	 */
	boolean isExternal(VariableSpecification var) {
		return "external_datasource".equals(var.getCreator());
	}

	boolean isInternalAggregate(VariableSpecification var) {
		return "internal_aggregate".equals(var.getCreator());
	}

	boolean isExternalSystem(VariableSpecification var) {
		return "external_system".equals(var.getCreator());
	}

	/**
	 * Identity test: true only for the exact labeling variable object, and also true when v and
	 * the labeling variable are both null.
	 */
	boolean isIDVariable(VariableSpecification v) {
		return v == ToggleDataUtil.getLabelingVariable(mSelectedElement);
	}

	/**
	 * Both conditions must hold: the creator tag is external_system and the object is the one
	 * found under "$CASENUM".
	 */
	boolean isCaseNumber(VariableSpecification v) {
		return isExternalSystem(v) && v == VariableUtil.findVariable(mSelectedElement, "$CASENUM");
	}

	boolean isDependentVariable(VariableSpecification v) {
		return v == VariableUtil.getDependentVariable(mSelectedElement);
	}

	boolean isIndependentVariable(VariableSpecification v) {
		return  v == VariableUtil.getIndependentVariable(mSelectedElement);
	}

	// Only the first extension specification is consulted.
	boolean isCountVariable(VariableSpecification v) {
		boolean isCountVariable = false;
		ExtensionSpecification[] exs = v.getExtensionSpecifications();
		// The extension array must not be null; a missing or different "statistic" entry gives
		// false through String.equals.
		if (exs.length > 0 && "numberOfCases".equals(exs[0].get("statistic"))) {
			isCountVariable = true;
		}
		return isCountVariable;
	}

	/**
	 * Scans the element's aesthetics and stops at the first subgroup style aesthetic bound to this
	 * exact variable object.
	 */
	boolean isStyleAesVariable(VariableSpecification v) {
		boolean isStyleAestheticVariable = false;
		AestheticSpecification[] aess = mSelectedElement.getAestheticSpecifications();
		for (int i = 0; i < aess.length; i++) {
			AestheticSpecification a = aess[i];
			if (VariableUtil.isSubgroupStyleAesthetic(a) &&
				v == a.getVariable()) {
				isStyleAestheticVariable = true;
				break;
			}
		}
		return isStyleAestheticVariable;
	}

	VariableSpecification getIDVariable() {
		return ToggleDataUtil.getLabelingVariable(mSelectedElement);
	}

	/**
	 * Box plots ignore the summary option; a null variable is always rejected.
	 */
	public static class BoxPlotFilter extends VariableFilter {
		BoxPlotFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isIDVariable(variable)
						|| isCaseNumber(variable)
						|| isIndependentVariable(variable)
						|| isCountVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		/**
		 * Prefers the labeling variable and falls back to the independent variable.
		 */
		@Override
		public VariableSpecification getDefault() {
			VariableSpecification var = getIDVariable();
			if (var == null) {
				var = VariableUtil.getIndependentVariable(mSelectedElement);
			}
			return var;
		}

		/**
		 * Only the median part defaults to the dependent variable; every other part name uses
		 * getDefault(). partType must be non-null.
		 */
		public VariableSpecification getDefault(String partType) {
			VariableSpecification v;
			if (partType.equals(BoxPlotPartType.MEDIAN.toString())) {
				v = VariableUtil.getDependentVariable(mSelectedElement);
			} else {
				v = getDefault();
			}
			return v;
		}
	}

	static class BarChartFilter extends VariableFilter {
		BarChartFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			// With a null variable the answer is whether the option is "$PERCENT"; a non-null
			// variable replaces that answer entirely. For example, ("$COUNT", null) gives false
			// and ("$COUNT", dependent variable) gives true.
			boolean included = sumOption.equals("$PERCENT");

			if (variable != null) {
				included = isDependentVariable(variable)
						|| isIndependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getDependentVariable(mSelectedElement);
		}
	}

	static class LineChartFilter extends VariableFilter {
		LineChartFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = sumOption.equals("$PERCENT");
			if (variable != null) {
				included =  isIndependentVariable(variable)
						|| isDependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			// The first subgroup aesthetic variable takes priority over the dependent variable.
			VariableSpecification var = VariableUtil.getFirstSubgroupAestheticVariableSpec(mSelectedElement);
			if (var == null) {
				var = VariableUtil.getDependentVariable(mSelectedElement);
			}
			return var;
		}
	}

	static class AreaChartFilter extends VariableFilter {
		AreaChartFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			// Same rules as the line filter: "$PERCENT" alone, or an independent, dependent or
			// style-aesthetic variable.
			boolean included = sumOption.equals("$PERCENT") ;
			if (variable != null) {
				included =  isIndependentVariable(variable)
						|| isDependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			VariableSpecification var = VariableUtil.getFirstSubgroupAestheticVariableSpec(mSelectedElement);
			if (var == null) {
				var = VariableUtil.getDependentVariable(mSelectedElement);
			}
			return var;
		}
	}

	static class PieChartFilter extends VariableFilter {
		PieChartFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			// Pie charts accept both "$PERCENT" and "$COUNT" when no variable is given.
			boolean included = sumOption.equals("$PERCENT") || sumOption.equals("$COUNT");
			if (variable != null) {
				included = isIndependentVariable(variable)
						|| isDependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getDependentVariable(mSelectedElement);
		}
	}

	static class HistogramFilter extends VariableFilter {
		public HistogramFilter(ElementSpecification element,
				GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			// Histograms accept nothing, whatever the option or variable.
			boolean included = false;
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			// The independent variable is offered only when its first extension marks it as a
			// number-of-cases statistic; otherwise there is no default.
			VariableSpecification var = VariableUtil.getIndependentVariable(mSelectedElement);
			if (!isCountVariable(var)) {
				var = null;
			}
			return var;
		}
	}

	static class Scatter3DFilter extends ScatterFilter {
		Scatter3DFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				// Extends the scatter rules with the element's Z variable, again by identity.
				included = super.include(sumOption, variable) || variable == mSelectedElement.getZ();
			}
			return included;
		}
	}

	static class ScatterOverlaySplomFilter extends ScatterFilter {
		ScatterOverlaySplomFilter(ElementSpecification element,
				GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				// Overlay and SPLOM charts keep only the labeling and case-number variables and
				// never consult the summary option; getDefault is inherited from ScatterFilter.
				included = isIDVariable(variable) || isCaseNumber(variable);
			}
			return included;
		}
	}

	static class ScatterFilter extends VariableFilter {
		ScatterFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			// For a count dot plot, a null variable is accepted only for "$COUNT"; for other
			// scatter elements a null variable is rejected.
			if (TrinityUtil.isCountDotPlotElement(mGraph, mSelectedElement)) {
				included = sumOption.equals("$COUNT");
			}
			if (variable != null) {
				included = isIDVariable(variable)
						|| isCaseNumber(variable)
						|| isDependentVariable(variable)
						|| isIndependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			// Search order is labeling variable, "$CASENUM", dependent, then independent only on a
			// single-axis graph; a count dot plot returns null before any of that.
			VariableSpecification var = getIDVariable();
			if (TrinityUtil.isCountDotPlotElement(mGraph, mSelectedElement)) {
				return null;
			}

			if (var == null) {
				var = VariableUtil.findVariable(mSelectedElement, "$CASENUM");
			}
			if (var == null) {
				var = VariableUtil.getDependentVariable(mSelectedElement);
			}
			if (var == null && TrinityUtil.hasSingleAxis(mGraph)) {
				var = VariableUtil.getIndependentVariable(mSelectedElement);
			}
			return var;
		}
	}

	static class DifferencePointFilter extends VariableFilter {
		DifferencePointFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		/**
		 * Difference points accept only the independent or a style-aesthetic variable and ignore
		 * the option.
		 */
		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isIndependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getIndependentVariable(mSelectedElement);
		}
	}

	static class LineAreaPointFilter extends VariableFilter {
		LineAreaPointFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isDependentVariable(variable)
						|| isStyleAesVariable(variable)
						|| isIndependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getDependentVariable(mSelectedElement);
		}
	}

	/**
	 * Serves both line and area elements with the MINUS_INTERSECTION modifier; only independent or
	 * style-aesthetic variables pass.
	 */
	static class DifferenceAreaFilter extends VariableFilter {
		DifferenceAreaFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isIndependentVariable(variable)
						|| isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getIndependentVariable(mSelectedElement);
		}
	}

	/**
	 * Accepts the independent or dependent variable and defaults to the dependent one.
	 */
	static class ErrorBarPointFilter extends VariableFilter {
		ErrorBarPointFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isIndependentVariable(variable)
						|| isDependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getDependentVariable(mSelectedElement);
		}
	}

	static class ErrorBarFilter extends VariableFilter {
		ErrorBarFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		/**
		 * Acceptance checks the extension statistic through isCountVariable, while the default is
		 * looked up by the name "numberOfCases".
		 */
		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isCountVariable(variable) || isIndependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.findVariable(mSelectedElement, "numberOfCases");
		}
	}

	/**
	 * Accepts a style-aesthetic or independent variable and defaults to the independent one.
	 */
	static class HighLowCloseFilter extends VariableFilter {
		HighLowCloseFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isStyleAesVariable(variable) || isIndependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getIndependentVariable(mSelectedElement);
		}
	}

	/**
	 * Accepts independent, dependent or style-aesthetic variables and defaults to the dependent
	 * one.
	 */
	static class HighLowClosePointFilter extends VariableFilter {
		HighLowClosePointFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isIndependentVariable(variable) || isDependentVariable(variable) || isStyleAesVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getDependentVariable(mSelectedElement);
		}
	}

	/**
	 * The fallback accepts only variables whose creator is external_datasource, and a null
	 * variable is rejected.
	 */
	static class DefaultFilter extends VariableFilter {
		DefaultFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isExternal(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getIndependentVariable(mSelectedElement);
		}
	}

	/**
	 * Range bars accept only style-aesthetic or independent variables; the summary option is
	 * ignored.
	 */
	static class RangeBarFilter extends VariableFilter {
		RangeBarFilter(ElementSpecification element, GraphSpecification gf) {
			super(element, gf);
		}

		@Override
		public boolean include(String sumOption, VariableSpecification variable) {
			boolean included = false;
			if (variable != null) {
				included = isStyleAesVariable(variable) || isIndependentVariable(variable);
			}
			return included;
		}

		@Override
		public VariableSpecification getDefault() {
			return VariableUtil.getIndependentVariable(mSelectedElement);
		}
	}
}
