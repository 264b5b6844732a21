package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the &quot;axesScaleMargins&quot; setting in the template file.
 * 
 * <i>Associated Properties screen: Axes, Scale </i>
 */
public class SaveAxesScaleMargins implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Export non-categorical axis margin properties
		if (templateInfo.isAxesScaleMarginsSelected()) {
			// Every margin element is inserted before the style content of this root element.
			final Element rootElement = descriptor.getDocumentElement();
			
			// Find the Dims
			final GraphSpecification[] graphs = (GraphSpecification[])
				visSpec.findDescendantsOfType(GraphSpecification.class);
			
			for (int g = 0; g < graphs.length; g++) {
				final DimensionSpecification[] dims = (DimensionSpecification[]) 
					graphs[g].findDescendantsOfType(DimensionSpecification.class);
			
				// The role comes from the position d among this graph's dimensions, not from the
				// axis, so the role depends on the order findDescendantsOfType returns.
				for (int d = 0; d < dims.length; d++) {
					final DimensionSpecification dimSpec = dims[d];
					final String role = TemplateSaveHelper.getStringRole(d);
					
					final AxisSpecification[] axes = dimSpec.getAxisSpecifications();
					
					// We only export non-categorical Axes
					if (axes.length > 0) {
						// Only the first axis of each dimension decides whether the dimension is
						// categorical or derived.
						AxisSpecification axis = axes[0]; 
						if (!TrinityUtil.isCategoricalAxis(axis)) {
							// Don't export styles for derived axes
							if (TemplateSaveHelper.isDerivedAxis(axis)) {
								// This skips the whole dimension, because the first axis stands
								// for it.
								continue;
							}
							
							final Element styleElem = descriptor.createElement("setAxisMargin");
							styleElem.setAttribute("categorical", "false");
							
							// The margin values come from the dimension, not the axis; the helper
							// also sets the role attribute.
							TemplateSaveHelper.setAxisMarginAttributes(dimSpec, styleElem, role);
							
							// Now add this style into the DOM at the appropriate location
							TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
						}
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
		// See if there is a non-categorical axis with a role
		boolean enableOption = false;
		
		// Find the Dims
		final GraphSpecification[] graphs = (GraphSpecification[])
			visSpec.findDescendantsOfType(GraphSpecification.class);
		
		for (int g = 0; g < graphs.length; g++) {
			final DimensionSpecification[] dims = (DimensionSpecification[]) 
				graphs[g].findDescendantsOfType(DimensionSpecification.class);
		
			for (int d = 0; d < dims.length; d++) {
				final DimensionSpecification dimSpec = dims[d];
				final String role = TemplateSaveHelper.getStringRole(d);
				
				final AxisSpecification[] axes_g = dimSpec.getAxisSpecifications();
				// Unlike save, an empty role keeps the option off here, so a dimension can be
				// written by save yet not enable the option.
				if (axes_g.length > 0 && role.length() > 0) {
					AxisSpecification axis = axes_g[0]; 
					if (!TrinityUtil.isCategoricalAxis(axis)) { 
						// Don't export styles for derived axes
						if (!TemplateSaveHelper.isDerivedAxis(axis)) {
							enableOption = true;
							// The break leaves only the inner loop, so later graphs are still
							// scanned, although the flag can no longer change.
							break;
						}
					}
				}
			}
		}
		
		templateInfo.setHasAxesScaleMargins(enableOption);
	}
}
