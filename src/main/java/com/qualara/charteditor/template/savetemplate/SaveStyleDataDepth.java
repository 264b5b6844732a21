/*
 * Saves depth and shadow styling as up to three commands: addShadow from element shadow offsets,
 * addBarEffects from an oblique transform, and addPieEffects from a rectangular transform. Each is
 * placed under the root through TemplateSaveHelper.insertBeforeStyle. The bar and pie commands
 * both depend on the first interval element having a z location, and both are written when both
 * transforms are present. setAvailableStatus repeats the same tests without writing anything, so
 * the option is offered when save could emit at least one of these commands.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//Chart Styles->Data Depth&Shadow
public class SaveStyleDataDepth implements IBundleSave {

	public void save(Document doc, VisualizationSpecification vis, TemplateInfo templateInfo) {
		//three steps: shadow, bar effects, pie effects
		if (!templateInfo.isStylesDataDepthShadowSelected()) {
			return ;
		}		
		InsetTransformSpecification insetTransformSpec = null;
		ElementSpecification[] elementSpecLArr = null;
		String shadowDx = null;
		String shadowDy = null;
		StyleSpecification styleSpec = null;
		Element theElement = null;
		Element root = doc.getDocumentElement();
		//step 1: add shadow
		insetTransformSpec = (InsetTransformSpecification)TrinityUtil.getFirstSpecByName(vis, "insetTransform");
		// Shadows are saved only when an inset transform exists, and the offsets come from the
		// elements' base styles.
		if (insetTransformSpec != null) {
			elementSpecLArr = TrinityUtil.getElementSpecs(vis);
			if (elementSpecLArr.length > 0) {
				for (int i = 0; i < elementSpecLArr.length; i++) {
					styleSpec = elementSpecLArr[i].getStyle("");
					if (styleSpec != null) {
						// Reset for each element so values from an earlier element cannot leak
						// into this element's test.
						shadowDx = null;
						shadowDy = null;
						if (styleSpec.getShadowDx() != null) {
							shadowDx = styleSpec.getShadowDx().toString();
						}
						if (styleSpec.getShadowDy() != null) {
							shadowDy = styleSpec.getShadowDy().toString();
						}
						// An element qualifies when either offset renders as a non-empty string,
						// and each attribute is set only for the offset that is present.
						if ((shadowDx != null && shadowDx.length() > 0) || (shadowDy != null && shadowDy.length() > 0)) {
							theElement = doc.createElement("addShadow");
							if ((shadowDx != null) && (shadowDx.length() > 0)) {
								theElement.setAttribute("shadow-dx", shadowDx);
							}
							if ((shadowDy != null) && (shadowDy.length() > 0)) {
								theElement.setAttribute("shadow-dy", shadowDy);
							}
							TemplateSaveHelper.insertBeforeStyle(root, theElement);//Move the command element to the right position
							// Only the first qualifying element is saved, so at most one addShadow
							// command is written.
							break;
						}
					}
				}
			} 
		}
		//steps 2 and 3: 2/3D Effects
		IntervalSpecification intervalSpec =  (IntervalSpecification)TrinityUtil.getFirstSpecByName(vis, "interval");
		// Only the first interval element is consulted; without a z location neither bar nor pie
		// effects are saved.
		if (intervalSpec != null && intervalSpec.getZLocation() != null) { // 2D or 3D bar chart
			//add 3D effects for bar charts
			ObliqueCoordinateSpecification obliqueCoordinateSpec = (ObliqueCoordinateSpecification)TrinityUtil.getFirstSpecByName(vis, "obliqueTransform") ;
			if (obliqueCoordinateSpec != null) {
				Element addBarEffectElement = doc.createElement("addBarEffects");
				// Each oblique transform value is written only when set, so the element may carry
				// any subset of these attributes.
				if (obliqueCoordinateSpec.getForeShortening() != null) {
					addBarEffectElement.setAttribute("foreshortening", obliqueCoordinateSpec.getForeShortening().toString());
				}
				if (obliqueCoordinateSpec.getXScale() != null) {
					addBarEffectElement.setAttribute("xscale", obliqueCoordinateSpec.getXScale().toString());
				}
				if (obliqueCoordinateSpec.getTheta() != null) {
					addBarEffectElement.setAttribute("theta", obliqueCoordinateSpec.getTheta().toString());
				}
				if (obliqueCoordinateSpec.getDistance() != null) {
					addBarEffectElement.setAttribute("distance", obliqueCoordinateSpec.getDistance().toString());
				}
				if (intervalSpec.getZLocation() != null) {
					addBarEffectElement.setAttribute("zLocation", intervalSpec.getZLocation().toString());
				}
				styleSpec = intervalSpec.getStyle("");
				if (styleSpec != null) {
					String depth = null;
					if (styleSpec.getDepth() != null) {
						depth = styleSpec.getDepth().toString();						
					}
					// The depth comes from the interval's base style and is skipped when that
					// style is absent or the depth text is empty.
					if ( (depth != null) && (depth.length() > 0) ) {
						addBarEffectElement.setAttribute("depth", depth);
					}
				}
				// The graph reached from the interval is the scope searched for the frame guide
				// and for all plane guides.
				GraphSpecification grapSpec = TrinityUtil.getGraphSpec(intervalSpec);
				//backWall: processed first
				FrameGuideSpecification frameGuideSpec = (FrameGuideSpecification)TrinityUtil.findFirstDescendantOfType(grapSpec, FrameGuideSpecification.class);
				if (frameGuideSpec != null) {
					// The frame guide style is imported with the key "0", and the plane guides
					// below use "1", "2" or "3", so the saved attributes keep the walls apart.
					TemplateSaveHelper.importStyleElement(doc,(StyleSpecification) frameGuideSpec.getStyle(), addBarEffectElement, "0");
				}
				PlaneGuideSpecification [] planeGuideSArr = (PlaneGuideSpecification[])grapSpec.findDescendantsOfType(PlaneGuideSpecification.class);
				DimensionType normalType = null;
				String backOrSide = null;
				for (int i = 0; i < planeGuideSArr.length; i++) {
					PlaneGuideSpecification p = planeGuideSArr[i];
					normalType = p.getNormal();
					// The key follows the plane's normal: X gives "1", Y gives "2", and any other
					// normal, null included, gives "3".
					if ( normalType == DimensionType.X) {
						backOrSide = "1";
					} else if (normalType == DimensionType.Y) {
						backOrSide = "2";
					} else {
						backOrSide = "3";
					}	
					TemplateSaveHelper.importStyleElement(doc, (StyleSpecification)p.getStyle(), addBarEffectElement, backOrSide);
				}	
				// The bar command is inserted even when no attribute or style was added, as long
				// as the oblique transform exists.
				TemplateSaveHelper.insertBeforeStyle(root, addBarEffectElement);
			}
			//add 3DEffects : pie3D
			RectangularCoordinateSpecification rectangularCoordinateSpec = (RectangularCoordinateSpecification)TrinityUtil.getFirstSpecByName(vis, "rectangularTransform");
			// This check does not depend on the oblique one, so a visualization with both
			// transforms gets both addBarEffects and addPieEffects.
			if (rectangularCoordinateSpec != null) {
				Element addPieEffectElement = doc.createElement("addPieEffects");
				if (rectangularCoordinateSpec.getPhi() != null) {
					addPieEffectElement.setAttribute("phi", rectangularCoordinateSpec.getPhi().toString());
				}
				if (rectangularCoordinateSpec.getTheta() != null) {
					addPieEffectElement.setAttribute("theta", rectangularCoordinateSpec.getTheta().toString());
				}
				if (rectangularCoordinateSpec.getDistance() != null) {
					addPieEffectElement.setAttribute("distance", rectangularCoordinateSpec.getDistance().toString());
				}
				// Pie effects take the z location and depth from the same first interval used for
				// bar effects.
				if (intervalSpec.getZLocation() != null) {
					addPieEffectElement.setAttribute("zLocation", intervalSpec.getZLocation().toString());
				}
				styleSpec = intervalSpec.getStyle("");
				if (styleSpec != null) {
					String depth = null;
					if (styleSpec.getDepth() != null) {
						depth = styleSpec.getDepth().toString();						
					}
					if ( (depth != null) && (depth.length() > 0) ) {
						addPieEffectElement.setAttribute("depth", depth);
					}
				}
				TemplateSaveHelper.insertBeforeStyle(root, addPieEffectElement);
			}
		}
	}

	public void setAvailableStatus(VisualizationSpecification vis, TemplateInfo templateInfo) {
		InsetTransformSpecification insetTransformSpec = null;
		ElementSpecification[] elementSpecLArr = null;
		String shadowDx = null;
		String shadowDy = null;
		StyleSpecification styleSpec = null;
		boolean result = false;
		//check whether it can add shadow
		insetTransformSpec = (InsetTransformSpecification)TrinityUtil.getFirstSpecByName(vis, "insetTransform");
		// Same shadow test as in save: an inset transform plus some element whose base style has a
		// non-empty shadow offset.
		if (insetTransformSpec != null) {
			elementSpecLArr = TrinityUtil.getElementSpecs(vis);
			if (elementSpecLArr.length > 0) {
				for (int i = 0; i < elementSpecLArr.length; i++) {
					styleSpec = elementSpecLArr[i].getStyle("");
					if (styleSpec != null) {
						shadowDx = null;
						shadowDy = null;
						if (styleSpec.getShadowDx() != null) {
							shadowDx = styleSpec.getShadowDx().toString();
						}
						if (styleSpec.getShadowDy() != null) {
							shadowDy = styleSpec.getShadowDy().toString();
						}
						if ((shadowDx != null && shadowDx.length() > 0) || (shadowDy != null && shadowDy.length() > 0)) {
							result = true;
							break;
						}
					}
				}
			} 
		}
		//check whether you can add 2/3D Effects
		if (!result) {
			IntervalSpecification intervalSpec =  (IntervalSpecification)TrinityUtil.getFirstSpecByName(vis, "interval");
			if (intervalSpec != null && intervalSpec.getZLocation() != null) { // 2D or 3D bar chart
				ObliqueCoordinateSpecification obliqueCoordinateSpec = (ObliqueCoordinateSpecification)TrinityUtil.getFirstSpecByName(vis, "obliqueTransform") ;
				if (obliqueCoordinateSpec != null) {
					result = true;
				}
				if (!result) {
					RectangularCoordinateSpecification rectangularCoordinateSpec = (RectangularCoordinateSpecification)TrinityUtil.getFirstSpecByName(vis, "rectangularTransform");
					if (rectangularCoordinateSpec != null) { //pie charts 
						result = true;
					}
				}
			}
		}
		templateInfo.setHasStylesDataDepthShadow(result);
	}

}
