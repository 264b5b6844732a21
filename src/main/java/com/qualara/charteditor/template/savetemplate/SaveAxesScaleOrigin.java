package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the &quot;axesScaleOrigin&quot; attribute of the template.
 * 
 * <i>Associated Properties Screen: Axes, Scale</i>
 */
public class SaveAxesScaleOrigin implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleOriginSelected()) {
			final Element rootElement = descriptor.getDocumentElement();
			
			// First find all Axes; only those under Dims are handled
			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);
			
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				
				// Origins live on the dimension's scale, so axes with a parent other than a
				// dimension have nowhere to read one from.
				if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
					continue;
				}
				
				// Handle only non-categorical axes.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}
					
					DimensionSpecification dimSpec = (DimensionSpecification) axisSpec.getParent();
						
					final String role = TemplateSaveHelper.getRoleStr(visSpec, axisSpec);
					
					// I'll see if this axis has a Scale Specification
					final ScaleSpecification scaleSpec = dimSpec.getScaleChild();
					// An axis without a scale, or with a scale but no origin, produces no
					// setAxisScale element.
					if (scaleSpec != null) {
						Double origin = scaleSpec.getOrigin(); 
						if (origin != null) {
							final Element styleElem = descriptor
									.createElement("setAxisScale");
							TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
							
							styleElem.setAttribute("role", role);
							styleElem.setAttribute("origin", origin.toString());
							
						}
					}
				}
			}
			
			// Use the ExtensionResolver to get the ids of the origin lines
			final ExtensionResolver extensionResolver = new ExtensionResolver(visSpec);
			
			// Any of these ids may be null when the extension is absent; the checks below then
			// skip that axis direction.
			String originXid = extensionResolver.get("originLineX");
			String originYid = extensionResolver.get("originLineY");
			String originZid = extensionResolver.get("originLineZ");
			
			final LineGuideSpecification[] lineGuideSpecs = (LineGuideSpecification[]) visSpec
					.findDescendantsOfType(LineGuideSpecification.class);
			
			for (int i = 0; i < lineGuideSpecs.length; i++) {
				LineGuideSpecification lineGuideSpec = lineGuideSpecs[i];
				String id = lineGuideSpec.getId();
				Element styleElem;
				// The branches are tested Y, then X, then Z, and a line guide matches at most one,
				// so each guide produces at most one addOriginLine.
				if (id != null && originYid != null && originYid.equals(id) && lineGuideSpec.getY() != null) {
					styleElem = descriptor.createElement("addOriginLine");
					
					styleElem.setAttribute("y", lineGuideSpec.getY().toString());
					
					// Now add this style into the DOM at the appropriate location
					TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
					
					// If we're supposed to save the styles for the non-data lines, do it
					if (templateInfo.isStylesNonDataLineSelected()) {
						// An empty path is passed to getStyle for the guide's own style.
						String path = "";
						TemplateSaveHelper.importStyleElement(descriptor, lineGuideSpec.getStyle(path), styleElem);
					}
				} else if (id != null && originXid != null && originXid.equals(id) && lineGuideSpec.getX() != null) {
					styleElem = descriptor.createElement("addOriginLine");
					
					styleElem.setAttribute("x", lineGuideSpec.getX().toString());
					
					// Now add this style into the DOM at the appropriate location
					TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
					
					// If we're supposed to save the styles for the non-data lines, do it
					if (templateInfo.isStylesNonDataLineSelected()) {
						String path = "";
						TemplateSaveHelper.importStyleElement(descriptor, lineGuideSpec.getStyle(path), styleElem);
					}
				} else if (id != null && originZid != null && originZid.equals(id) && lineGuideSpec.getZ() != null) {
					styleElem = descriptor.createElement("addOriginLine");
					
					styleElem.setAttribute("z", lineGuideSpec.getZ().toString());
					
					// Now add this style into the DOM at the appropriate location
					TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
					
					// If we're supposed to save the styles for the non-data lines, do it
					if (templateInfo.isStylesNonDataLineSelected()) {
						String path = "";
						TemplateSaveHelper.importStyleElement(descriptor, lineGuideSpec.getStyle(path), styleElem);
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
		// Only scale origins enable the option; origin line guides alone never enable it, yet save
		// writes them whenever the option is selected.
		boolean enableOption = false;
		
	// First find all Axes
		final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
				.findDescendantsOfType(AxisSpecification.class);
		
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			
			if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
				continue;
			}
			
			// Handle only non-categorical axes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
				// Don't export styles for derived axes
				if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
					continue;
				}
	
				final DimensionSpecification dimSpec = (DimensionSpecification) axisSpec.getParent();
				
				// I'll see if this axis has a Scale Specification
				final ScaleSpecification scaleSpec = dimSpec.getScaleChild();
				if (scaleSpec != null) {
					Double origin = scaleSpec.getOrigin(); 
					if (origin != null) {
						enableOption = true;
						break;
					}
				}
			}
		}
				
		// Update the templateInfo
		templateInfo.setHasAxesScaleOrigin(enableOption);
	}
}
