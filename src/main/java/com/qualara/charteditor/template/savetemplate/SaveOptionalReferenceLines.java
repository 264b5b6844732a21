/*
 * Handles optional reference lines, meaning line guides and function guides whose id differs from
 * the ids ExtensionResolver returns for "originLineX" and "originLineY". setAvailableStatus sets
 * the TemplateInfo flag and stores the specification in mVisSpec. buildSubNodes then rebuilds one
 * labelled tree node per such guide under a base node and keeps that node in mBaseNode. save
 * writes, through TemplateSaveHelper.addReferenceLine, only the guides whose nodes
 * getSelectedReferenceIds reports as selected. The calls depend on that order, because
 * buildSubNodes reads mVisSpec and save reads mBaseNode.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.StatusLabelData;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;

/**
 * save optional reference Lines
 */

public class SaveOptionalReferenceLines implements IBundleSave {
	/**
	 * Specification from the most recent setAvailableStatus call, read by buildSubNodes.
	 */
	private VisualizationSpecification mVisSpec;

	/**
	 * Tree node from the most recent buildSubNodes call; save reads the user's per-line choices
	 * from its descendants.
	 */
	private DefaultMutableTreeNode mBaseNode;

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document,
	 * com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI) {

		// Gated on the availability flag set by setAvailableStatus; which lines are written is
		// decided by the tree node statuses.
		if (selectedTI.isHasOptionalReferenceLines()) {
			ExtensionResolver extensionResolver = new ExtensionResolver(vizSpec);
			String originLineXId = extensionResolver.get("originLineX");
			String originLineYId = extensionResolver.get("originLineY");
			ArrayList refSelectedIds = getSelectedReferenceIds();
			GuideSpecification[] guideSpecs = vizSpec.findDescendantsOfType(GuideSpecification.class);
			for (int i = 0; i < guideSpecs.length; i++) {
				// A guide is written only when it is a line or function guide and its id appears
				// in the selected list; ArrayList.contains compares ids with equals.
				if ((guideSpecs[i] instanceof LineGuideSpecification || guideSpecs[i] instanceof FunctionGuideSpecification)
						&& refSelectedIds.contains(guideSpecs[i].getId())) {
					// Origin lines are excluded again here even if their ids appear in the
					// selected list.
					if (!guideSpecs[i].getId().equals(originLineXId) && !guideSpecs[i].getId().equals(originLineYId)) {
						TemplateSaveHelper.addReferenceLine(doc, vizSpec, guideSpecs[i], false, true, true);
					}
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
		boolean hasOptionalRefLines = false;
		ExtensionResolver extensionResolver = new ExtensionResolver(vizSpec);
		String originLineXId = extensionResolver.get("originLineX");
		String originLineYId = extensionResolver.get("originLineY");

		GuideSpecification[] guideSpecs = vizSpec.findDescendantsOfType(GuideSpecification.class);
		for (int i = 0; i < guideSpecs.length; i++) {
			// Stops at the first line or function guide that is not an origin line.
			if (guideSpecs[i] instanceof LineGuideSpecification || guideSpecs[i] instanceof FunctionGuideSpecification) {
				if (!guideSpecs[i].getId().equals(originLineXId) && !guideSpecs[i].getId().equals(originLineYId)) {
					hasOptionalRefLines = true;
					break;
				}
			}
		}
		selectedTI.setHasOptionalReferenceLines(hasOptionalRefLines);
		mVisSpec = vizSpec;
	}

	/**
	 * Rebuilds the child nodes of the base node, one per reference line that is not an origin line.
	 */
	public void buildSubNodes(DefaultMutableTreeNode baseNode, TemplateInfo selectedTI) {
		// Stored before the checks below, so save later reads whatever base node was last passed,
		// even when building returns early.
		mBaseNode = baseNode;
		ExtensionResolver extensionResolver = new ExtensionResolver(mVisSpec);
		String originLineXId = extensionResolver.get("originLineX");
		String originLineYId = extensionResolver.get("originLineY");

		if (baseNode == null || !selectedTI.isHasOptionalReferenceLines())
			return;
		// Old children are cleared so that repeated calls do not pile up duplicate nodes.
		baseNode.removeAllChildren();

		ElementSpecification mainElementSpec = TrinityUtil.getFirstElementSpec(mVisSpec);
		// Each added node gets status 900 plus its creation order, so the first is 900 and the
		// second 901. nodeCount rises only when a node is actually added, so skipped guides leave
		// no gaps.
		int nodeStatus = 900;
		int nodeCount = 0;
		DefaultMutableTreeNode tempNode;
		StatusLabelData tempUserObject;
		String finalStr = "";

		GuideSpecification[] guideSpecs = mVisSpec.findDescendantsOfType(GuideSpecification.class);
		for (int i = 0; i < guideSpecs.length; i++) {
			if (guideSpecs[i] instanceof LineGuideSpecification || guideSpecs[i] instanceof FunctionGuideSpecification) {
				if (!guideSpecs[i].getId().equals(originLineXId) && !guideSpecs[i].getId().equals(originLineYId)) {
					// Only the first non-null coordinate is used, checked in the order x, y, z; a
					// line guide with none of them adds no node.
					LineGuideSpecification refLineSpec;
					if (guideSpecs[i] instanceof LineGuideSpecification) {
						refLineSpec = (LineGuideSpecification) guideSpecs[i];
						if (refLineSpec.getX() != null) {
							VariableSpecification xVariable = mainElementSpec.getX();
							// If the main element has no variable on that axis, the guide is
							// skipped and gets no node, so it can never be selected for saving.
							if (xVariable == null)
								continue;
							// A categorical axis labels the line with its relabeled value in
							// quotes, e.g. x="Low". Otherwise the raw value is used, so a numeric
							// x of 5 gives the label x=5.
							if (xVariable.getCategorical() == Boolean.TRUE) {
								finalStr = TemplateSaveHelper.getRelabeledValue(refLineSpec, "x", refLineSpec.getX()
										.toString());
								tempUserObject = new StatusLabelData("x=\"" + finalStr + "\"", nodeStatus + nodeCount++);
							} else {
								tempUserObject = new StatusLabelData("x=" + refLineSpec.getX().toString(), nodeStatus + nodeCount++);
							}
							tempUserObject.setSpecId(guideSpecs[i].getId());
							tempNode = new DefaultMutableTreeNode(tempUserObject);
							baseNode.add(tempNode);
						} else if (refLineSpec.getY() != null) {
							VariableSpecification yVariable = mainElementSpec.getY();
							if (yVariable == null)
								continue;
							if (yVariable.getCategorical() == Boolean.TRUE) {
								finalStr = TemplateSaveHelper.getRelabeledValue(refLineSpec, "y", refLineSpec.getY()
										.toString());
								tempUserObject = new StatusLabelData("y=\"" + finalStr + "\"", nodeStatus + nodeCount++);
							} else {
								tempUserObject = new StatusLabelData("y=" + refLineSpec.getY().toString(), nodeStatus + nodeCount++);
							}
							tempUserObject.setSpecId(guideSpecs[i].getId());
							tempNode = new DefaultMutableTreeNode(tempUserObject);
							baseNode.add(tempNode);
						} else if (refLineSpec.getZ() != null) {
							VariableSpecification zVariable = mainElementSpec.getZ();
							if (zVariable == null)
								continue;
							if (zVariable.getCategorical() == Boolean.TRUE) {
								finalStr = TemplateSaveHelper.getRelabeledValue(refLineSpec, "z", refLineSpec.getZ()
										.toString());
								tempUserObject = new StatusLabelData("z=\"" + finalStr + "\"", nodeStatus + nodeCount++);
							} else {
								tempUserObject = new StatusLabelData("z=" + refLineSpec.getZ().toString(), nodeStatus + nodeCount++);
							}
							tempUserObject.setSpecId(guideSpecs[i].getId());
							tempNode = new DefaultMutableTreeNode(tempUserObject);
							baseNode.add(tempNode);
						}
					} else if (guideSpecs[i] instanceof FunctionGuideSpecification) {
						FunctionGuideSpecification funcGuideSpec = (FunctionGuideSpecification) guideSpecs[i];
						// Function guides are always labelled y= plus their value, and one with a
						// null value adds no node.
						if (funcGuideSpec.getValue() != null) {
							tempUserObject = new StatusLabelData("y=" + funcGuideSpec.getValue().toString(), nodeStatus + nodeCount++);
							tempUserObject.setSpecId(guideSpecs[i].getId());
							tempNode = new DefaultMutableTreeNode(tempUserObject);
							baseNode.add(tempNode);
						}
					}
				} // condition for not origin lines 
			}
		}
	}

	/**
	 * Walks the whole subtree of mBaseNode breadth first, including mBaseNode itself. It collects
	 * the spec id of every StatusLabelData whose status is 0. Nodes built by buildSubNodes start
	 * at 900 or above, so they count only once their status has become 0.
	 */
	protected ArrayList getSelectedReferenceIds() {
		ArrayList refSelectedIds = new ArrayList();
		Enumeration baseNodeEnu = mBaseNode.breadthFirstEnumeration();
		DefaultMutableTreeNode refTreeNode;
		StatusLabelData tempUserObject;
		while (baseNodeEnu.hasMoreElements()) {
			refTreeNode = (DefaultMutableTreeNode) baseNodeEnu.nextElement();
			Object refNode = refTreeNode.getUserObject();
			if (refNode instanceof StatusLabelData) {
				tempUserObject = (StatusLabelData) refNode;
				if (tempUserObject.getNodeStatus() == 0) {
					Object specID = tempUserObject.getSpecId();
					refSelectedIds.add(specID);
				}
			}
		}

		return refSelectedIds;
	}

}
