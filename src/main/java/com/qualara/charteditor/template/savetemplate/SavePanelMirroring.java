/*
 * Writes panel mirroring settings. When mirroring is selected and at least one facet level exists,
 * save adds one setPanelOptions command per ReflectionCoordinateSpecification. Each command
 * carries a level derived from the coordinate's dimension and a mirror value from its alternating
 * setting. setAvailableStatus offers the option only when the specification has both facet levels
 * and reflection coordinates, the same two conditions save needs.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.ReflectionCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * write panel mirroring: one setPanelOptions command with the mirror setting for each
 * reflectionCoordinate, i.e., for each dimension
 */
public class SavePanelMirroring implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification
	 * .VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI) {

		boolean isPanelMirroring = selectedTI.isPanelMirroringSelected();

		Element mainElemt = null;
		Element tempElemt = null;

		if (isPanelMirroring) {

			mainElemt = doc.getDocumentElement();

			FacetLevelSpecification[] facetSpcs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);

			// -- if panels do not exist
			if (facetSpcs.length <= 0) {
				// No facet levels means no panels, so nothing is written even if reflection
				// coordinates exist.
				return;
			}
			ReflectionCoordinateSpecification[] reflectionCoordSpcs = vizSpec
					.findDescendantsOfType(ReflectionCoordinateSpecification.class);

			for (int i = 0; i < reflectionCoordSpcs.length; i++) {

				ReflectionCoordinateSpecification rectCoordSpec = reflectionCoordSpcs[i];

				// The command is inserted first, and its attributes are set below on the same
				// element object.
				tempElemt = TemplateSaveHelper.getTheCommand(doc, "setPanelOptions");
				TemplateSaveHelper.documentInsert(mainElemt, tempElemt);

				DimensionType tempDimType = rectCoordSpec.getDimension();
				String level = getLevelByDimension(tempDimType);
				// Dimensions other than X, Y and Z give no level, leaving the command without a
				// level attribute.
				if (level != null) {
					tempElemt.setAttribute("level", level);
				}
				// A null alternating value leaves the mirror attribute off, so the command then
				// carries at most a level.
				if (rectCoordSpec.getAlternating() != null) {
					tempElemt.setAttribute("mirror", rectCoordSpec.getAlternating().toString());
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 * com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo selectedTI) {
		boolean hasPanelMirroring = false;
		FacetLevelSpecification[] facetSpecs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);
		if (facetSpecs.length > 0) {
			// MIRROR => PANELS
			ReflectionCoordinateSpecification[] reflectionCoordSpecs = vizSpec
					.findDescendantsOfType(ReflectionCoordinateSpecification.class);
			if (reflectionCoordSpecs.length > 0) {
				hasPanelMirroring = true;
			}
		}
		selectedTI.setHasPanelMirroring(hasPanelMirroring);
	}

	/**
	 * Maps X to "1", Y to "2" and Z to "3"; any other value, including null, gives null. A Y
	 * reflection therefore yields level="2".
	 */
	private String getLevelByDimension(DimensionType dim) {
		String level = null;
		if (dim == DimensionType.X) {
			level = "1";
		}
		if (dim == DimensionType.Y) {
			level = "2";
		}
		if (dim == DimensionType.Z) {
			level = "3";
		}
		return level;
	}

}
