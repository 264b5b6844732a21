package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the &quot;axesScaleRange&quot; attribute of the template.
 * 
 * <i>Associated Property screen: Axes, Scale </i>
 */
public class SaveAxesScaleRange implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleRangeSelected()) {
			final Element rootElement = descriptor.getDocumentElement();

			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);

			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];

				// Ranges and nice mappings are read from the dimension, so axes with a parent
				// other than a dimension are skipped.
				if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
					continue;
				}

				final DimensionSpecification dimSpec = (DimensionSpecification) axisSpec
						.getParent();

				final String role = TemplateSaveHelper.getRoleStr(visSpec,
						axisSpec);

				// Handle only non-categorical axes.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}

					// Writing out any beginning or ending points in this
					// interval
					Element exportElem = null;

					// Update max/min property sheet option
					if (dimSpec.getDomain() instanceof IntervalDomainSpecification) {
						final IntervalDomainSpecification intDomainSpec = (IntervalDomainSpecification) dimSpec
								.getDomain();
						final List intRefList = intDomainSpec
								.getIntervalsAndReferences();

						Boolean lowMapping = dimSpec.getNiceLowerMapping();
						Boolean upMapping = dimSpec.getNiceUpperMapping();

						// If mapping attributes are absent (== null) or set to true
						//   The associated min/max attributes are ignored
						boolean ignoreLowerMin = (lowMapping != null && lowMapping
								.booleanValue() == false) ? false : true;
						// A bound is written only when its nice mapping is explicitly FALSE; null
						// or TRUE means the renderer rounds that end, and a fixed value would be
						// ignored. For example, lower=FALSE and upper=null write min only.
						boolean ignoreUpperMin = (upMapping != null && upMapping
								.booleanValue() == false) ? false : true;

						// See if there's a Range with a begin or end point
						for (int intIndex = 0; intIndex < intRefList.size(); intIndex++) {
							Object obj = intRefList.get(intIndex);
							if (obj instanceof RangeSpecification) {
								RangeSpecification rangeSpec = (RangeSpecification) obj;
								if (rangeSpec.getMin() != null && ignoreLowerMin == false) {
									// The element is created only when there is a bound, so an
									// axis without exportable bounds adds nothing to the template.
									if (exportElem == null) {
										exportElem = descriptor.createElement("setAxisInterval");
									}
									exportElem.setAttribute("min", rangeSpec.getMin().toString());
								}
								if (rangeSpec.getMax() != null && ignoreUpperMin == false) {
									if (exportElem == null) {
										exportElem = descriptor.createElement("setAxisInterval");
									}
									exportElem.setAttribute("max", rangeSpec.getMax().toString());
								}
							}
						}
					}

					if (exportElem != null) {
						// The mapping attributes and role are added only after a min or max has
						// been found.
						TemplateSaveHelper.setAxisMappingAttributes(dimSpec, exportElem, role);

						TemplateSaveHelper.insertBeforeStyle(rootElement, exportElem);
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		boolean enableOption = false;

		final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
				.findDescendantsOfType(AxisSpecification.class);

		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];

			if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
				continue;
			}

			final DimensionSpecification dimSpec = (DimensionSpecification) axisSpec
					.getParent();

			// Handle only non-categorical axes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
				// Don't export styles for derived axes
				if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
					continue;
				}

				// Update max/min property sheet option
				if (dimSpec.getDomain() instanceof IntervalDomainSpecification) {
					final IntervalDomainSpecification intDomainSpec = (IntervalDomainSpecification) dimSpec
							.getDomain();
					final List intRefList = intDomainSpec
							.getIntervalsAndReferences();

					Boolean lowMapping = dimSpec.getNiceLowerMapping();
					Boolean upMapping = dimSpec.getNiceUpperMapping();

					// If mapping attributes are absent (== null) or set to
					// true
					// The associated min/max attributes are ignored
					boolean ignoreLowerMin = (lowMapping != null && lowMapping
							.booleanValue() == false) ? false : true;
					boolean ignoreUpperMin = (upMapping != null && upMapping
							.booleanValue() == false) ? false : true;

					// See if there's a Range with a begin or end point
					for (int intIndex = 0; intIndex < intRefList.size(); intIndex++) {
						Object obj = intRefList.get(intIndex);
						if (obj instanceof RangeSpecification) {
							RangeSpecification rangeSpec = (RangeSpecification) obj;
							if (rangeSpec.getMin() != null
									&& ignoreLowerMin == false) {
								enableOption = true;
								templateInfo
										.setHasAxesScaleRange(enableOption);
								// This returns at the first exportable bound; it uses the same
								// rule as save, so the option is on exactly when save would write
								// some setAxisInterval.
								return;
							}
							if (rangeSpec.getMax() != null
									&& ignoreUpperMin == false) {
								enableOption = true;
								templateInfo
										.setHasAxesScaleRange(enableOption);
								return;
							}
						}
					}
				}
			}
		}

		templateInfo.setHasAxesScaleRange(enableOption);
	}
}
