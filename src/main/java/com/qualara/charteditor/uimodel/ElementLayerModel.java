package com.qualara.charteditor.uimodel;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.UnifiedVariablePaletteView;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.uimodel.VariablesTableModel.RoleType;
import com.qualara.charteditor.uimodel.VariablesTableModel.VariableBag;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableObjectVector;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetMethodType;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The model of one element layer of the variables palette: the graph, the data element the layer
 * was loaded from, its element type (the index of the palette's element type combo) and the type
 * chosen for it, and the variables assigned per role, held in a <code>VariablesTableModel</code>.
 * A layer whose element is in the chart is saved back into that element
 * (<code>saveExistingDataElement</code>); a new layer makes a new element
 * (<code>saveNewDataElement</code>). A changed element type replaces the element by one of the new
 * type that keeps its roles, aesthetics, statistics and style.
 */
public class ElementLayerModel implements Cloneable
{
	// Element types, the indices of the "UnifiedVarsPaletteEl" labels in the element type combo.
	private static final int AREA = 0;
	private static final int BAR = 1;
	private static final int BOX = 2;
	private static final int DISTRIBUTION_LINE = 3;
	private static final int FIT_LINE = 4;
	private static final int INTERPOLATION_LINE = 5;
	private static final int PATH = 6;
	private static final int MARKER = 7;
	private static final int PIE = 8;
	private static final int MATRIX = 9;
	/**
	 * This covers element kinds the palette does not edit, such as error bars. Such an element is
	 * never replaced by saveExistingDataElement, and a new layer of this type saves as a marker.
	 */
	private static final int OTHER = 10;

	/**
	 * Colours given to the layers of an overlay that have no colour of their own, by layer index.
	 */
	private static final Color[] kOverlayColors = {
		new Color(0x3E58AC), new Color(0x2EB848), new Color(0xD3CE97), new Color(0x7C287D),
		new Color(0xFBF873), new Color(0xEF3338), new Color(0x48C2C5), new Color(0xCCCCCC)
	};

	private GraphSpecification mGraphSpec;

	/** The element the layer was loaded from, or saved to; null for a layer not yet saved. */
	private ElementSpecification mDataElement;

	/** The element the layer is saved to: the loaded one, or the one that replaced it. */
	private ElementSpecification mToDataElement;

	/** For a new layer, the element of the layer it was copied from. */
	private ElementSpecification mTemplateElement;

	/**
	 * 0 marks the master layer of an aggregated chart; the index also picks the layer's overlay
	 * colour.
	 */
	private int mElementIndex;
	private int mElementType;
	/**
	 * mElementType is the type as last loaded or saved; mToElementType is the type chosen since
	 * then. They differ only until the next save.
	 */
	private int mToElementType;
	private String mElementName;

	/**
	 * Each layer owns its table model; clone gives the copy a table model of its own.
	 */
	private VariablesTableModel mTableModel = new VariablesTableModel();
	/**
	 * Set only for a layer of a blended overlay; getOverlayVariableObjectVector updates it in
	 * place.
	 */
	private VariableObjectVector mOverlayVariableObjectVector;

	private boolean mIsAggregatedChart;
	private boolean mIsIntervalRange;
	private boolean mIsDirty;
	private boolean mInBlendedOverlay;
	private boolean mSavedInBlending;
	private boolean mNeedToCopyForAggregated;

	/**
	 * A layer of a regular element.
	 */
	public ElementLayerModel(ElementSpecification element, int elementIndex, ArrayList allExternalVars,
			boolean isAggregatedChart)
	{
		// init comes first, because load needs the element type it computes.
		init(element, elementIndex, isAggregatedChart);
		mTableModel.load(element, mElementType, allExternalVars, isAggregatedChart);
	}

	/**
	 * One layer of a blended overlay element: the variables of one sub-vector (y, then x).
	 */
	public ElementLayerModel(ElementSpecification element, int elementIndex, VariableObjectVector overlayVector,
			ArrayList allExternalVars, boolean isAggregatedChart)
	{
		init(element, elementIndex, isAggregatedChart);
		mOverlayVariableObjectVector = overlayVector;
		mTableModel.load(element, overlayVector, allExternalVars, isAggregatedChart);
	}

	/**
	 * The one layer of an interval range element, holding all its sub-vectors.
	 */
	public ElementLayerModel(ElementSpecification element, int elementIndex, Vector subVectors,
			ArrayList allExternalVars, boolean isAggregatedChart)
	{
		init(element, elementIndex, isAggregatedChart);
		mIsIntervalRange = true;
		mTableModel.load(element, subVectors, allExternalVars, isAggregatedChart);
	}

	private void init(ElementSpecification element, int elementIndex, boolean isAggregatedChart)
	{
		mDataElement = element;
		mToDataElement = element;
		mElementIndex = elementIndex;
		mIsAggregatedChart = isAggregatedChart;
		// The element must not be null: init reads from it at once.
		mGraphSpec = (GraphSpecification) element.findAncestorOfType(GraphSpecification.class);
		mElementType = computeElementType(element);
		mToElementType = mElementType;
	}

	/**
	 * A copy for a new layer: its own table model, no element yet (the copied layer's element
	 * serves as its template), not dirty and not part of a blended overlay.
	 */
	@Override
	public Object clone()
	{
		try
		{
			ElementLayerModel copy = (ElementLayerModel) super.clone();
			// super.clone is shallow; without this, editing the copy's roles would edit this
			// layer's roles.
			copy.mTableModel = mTableModel.clone();
			// Taken from this layer, not from the copy. With its own elements cleared, the copy is
			// saved through saveNewDataElement.
			copy.mTemplateElement = getReferenceElement();
			copy.mDataElement = null;
			copy.mToDataElement = null;
			copy.mOverlayVariableObjectVector = null;
			copy.mIsIntervalRange = false;
			copy.mIsDirty = false;
			copy.mInBlendedOverlay = false;
			copy.mSavedInBlending = false;
			copy.mNeedToCopyForAggregated = false;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			// Not reachable: the class implements Cloneable.
			throw new InternalError();
		}
	}

	//======================================================================
	// PROPERTIES
	//======================================================================

	public GraphSpecification getGraphSpec()
	{
		return mGraphSpec;
	}

	public void setGraphSpec(GraphSpecification graphSpec)
	{
		mGraphSpec = graphSpec;
	}

	public ElementSpecification getDataElement()
	{
		return mDataElement;
	}

	public ElementSpecification getToDataElement()
	{
		return mToDataElement;
	}

	public int getElementIndex()
	{
		return mElementIndex;
	}

	public void setElementIndex(int elementIndex)
	{
		mElementIndex = elementIndex;
	}

	public int getElementType()
	{
		return mElementType;
	}

	public int getToElementType()
	{
		return mToElementType;
	}

	public void setToElementType(int toElementType)
	{
		mToElementType = toElementType;
	}

	public VariablesTableModel getTableModel()
	{
		return mTableModel;
	}

	public boolean isDirty()
	{
		return mIsDirty;
	}

	/**
	 * Marks the layer changed. A role change on the first layer of an aggregated chart also asks
	 * for its structural roles to be copied to the following layers.
	 */
	public void setDirty(boolean dirty, boolean isDroppedFromTable)
	{
		mIsDirty = dirty;
		// Only a drop from the table on the master layer of an aggregated chart asks for the copy.
		// Clearing dirty leaves that request as it is.
		if (dirty && isDroppedFromTable && mIsAggregatedChart && mElementIndex == 0)
		{
			mNeedToCopyForAggregated = true;
		}
	}

	public boolean needToCopyForAggregated()
	{
		return mNeedToCopyForAggregated;
	}

	public void setNeedToCopyForAggregated(boolean needToCopy)
	{
		mNeedToCopyForAggregated = needToCopy;
	}

	public boolean isInBlendedOverlay()
	{
		return mInBlendedOverlay;
	}

	public void setInBlendedOverlay(boolean inBlendedOverlay)
	{
		mInBlendedOverlay = inBlendedOverlay;
	}

	public boolean isSavedInBlending()
	{
		return mSavedInBlending;
	}

	public void setSavedInBlending(boolean savedInBlending)
	{
		mSavedInBlending = savedInBlending;
	}

	public boolean isIntervalRange()
	{
		return mIsIntervalRange;
	}

	public String getElementName()
	{
		return mElementName;
	}

	/**
	 * Names the layer after its Y variable (its X variable when it has no Y), or after its element
	 * type; an overlay needs a legend when its layers' names differ.
	 */
	public void setElementName()
	{
		String name = mTableModel.getVariableLabelByRole("y");
		if (name == null)
		{
			name = mTableModel.getVariableLabelByRole("x");
		}
		if (name == null)
		{
			// Both labels missing falls back to the localized name of the chosen type.
			name = UILocale.getLabel("UnifiedVarsPaletteEl" + mToElementType);
		}
		mElementName = name;
	}

	/**
	 * The variables of a blended overlay layer as now assigned: y first, then x; a role left
	 * empty keeps the variable the layer was loaded with.
	 */
	public VariableObjectVector getOverlayVariableObjectVector()
	{
		if (mOverlayVariableObjectVector != null)
		{
			String[] roles = { "y", "x" };
			// Bounded by the vector's size and by the two roles. Example: a vector of one entry is
			// updated from Y only.
			for (int i = 0; i < mOverlayVariableObjectVector.size() && i < roles.length; i++)
			{
				VariableObject vo = getAssignedVarObjByAxisRole(roles[i]);
				if (vo != null)
				{
					// This writes into the stored vector, so the loaded vector and the returned
					// one are the same object.
					mOverlayVariableObjectVector.setVariableObjectAt(vo, i);
				}
			}
		}
		return mOverlayVariableObjectVector;
	}

	//======================================================================
	// ROLES
	//======================================================================

	public VariableObject getAssignedVarObjByAxisRole(String role)
	{
		return mTableModel.getVariableObjectByStructuralRoleIndex(RoleType.mapAxisRoleValue(role));
	}

	public String getVariableLabelByRole(String role)
	{
		return mTableModel.getVariableLabelByRole(role);
	}

	public boolean haveAxisRoleAssigned(String role)
	{
		return mTableModel.haveAxisRoleAssigned(role);
	}

	public boolean haveClusterRoleAssigned()
	{
		return mTableModel.haveClusterRoleAssigned();
	}

	public boolean haveStackRoleAssigned()
	{
		return mTableModel.haveStackRoleAssigned();
	}

	public boolean hasCategoricalVariable()
	{
		return mTableModel.hasCategoricalVariable();
	}

	/**
	 * Copies the structural roles of the first (master) layer of an aggregated chart.
	 */
	public void copyStructuralRoles(ElementLayerModel masterModel)
	{
		if (mTableModel.copyStructuralRoles(masterModel.getTableModel()))
		{
			// Marked dirty only when the copy changed something.
			setDirty(true, true);
		}
	}

	public void preSettingOnTypeSelection(int selType)
	{
		mTableModel.preSettingOnTypeSelection(selType);
	}

	public void preSettingOnStyleRoleOnly(int selType)
	{
		mTableModel.preSettingOnStyleRole(selType);
	}

	/**
	 * A new layer copied from another one does not repeat a type that belongs to one layer only:
	 * a matrix gets markers, and a histogram gets a distribution line.
	 */
	public void modifyElementTypeAsNeeded(ElementLayerModel idleModel)
	{
		int type = idleModel.getToElementType();
		// Other types are kept as they are.
		if (type == MATRIX)
		{
			type = MARKER;
		}
		else if (idleModel.isHistogramLayerModel() && type == BAR)
		{
			type = DISTRIBUTION_LINE;
		}
		// Both are set, so the new layer starts with no pending type change.
		mElementType = type;
		mToElementType = type;
		mTableModel.preSettingOnStyleRole(type);
	}

	//======================================================================
	// KINDS
	//======================================================================

	/**
	 * True for an element that bins its data and summarises the bins (histograms, frequency
	 * polygons, binned dot plots); its Y role is the count or percent of the bins.
	 */
	public static boolean isHistogramKindElement(ElementSpecification element)
	{
		// Null yields false, so a layer with no element and no template is not a histogram.
		return element != null && ElementUtil.isHistogramElement(element);
	}

	public boolean isHistogramLayerModel()
	{
		return isHistogramKindElement(getReferenceElement());
	}

	/**
	 * A marker layer with an X and no Y is saved as a dot plot.
	 */
	public boolean isDotPlotToSave()
	{
		// This uses the chosen type, not the saved one.
		return mToElementType == MARKER && haveAxisRoleAssigned("x") && !haveAxisRoleAssigned("y");
	}

	/**
	 * Checks that the roles suit the chosen element type; tells the user what is missing when they
	 * do not.
	 */
	public boolean isValidLayerModel(UnifiedVariablePaletteView.LayerPanel layerPanel)
	{
		String msg = null;
		boolean hasX = haveAxisRoleAssigned("x");
		boolean hasY = haveAxisRoleAssigned("y");
		String typeName = UILocale.getLabel("UnifiedVarsPaletteEl" + mToElementType);

		switch (mToElementType)
		{
			case BAR:
				if (!hasX)
					msg = UILocale.getLabel("UnifiedVarsPaletteBarXErrMsg");
				break;
			case AREA:
			case FIT_LINE:
			case INTERPOLATION_LINE:
			case PATH:
				// A histogram-kind layer needs only X, since its Y is the count or percent of the
				// bins.
				if (!(hasX && hasY) && !(isHistogramLayerModel() && hasX))
					msg = MessageFormat.format(UILocale.getLabel("UnifiedVarsPaletteXYErrMsg"), typeName);
				break;
			case MARKER:
				if (!hasX)
					msg = UILocale.getLabel("UnifiedVarsPalettePointXYErrMsg");
				else if (mIsAggregatedChart && !hasY)
					msg = UILocale.getLabel("UnifiedVarsPaletteSumPointXYErrMsg");
				break;
			case BOX:
				VariableObject x = getAssignedVarObjByAxisRole("x");
				// A box needs a categorical X.
				if (x == null || !x.isCatType())
					msg = UILocale.getLabel("UnifiedVarsPaletteBoxErrMsg");
				break;
			case PIE:
				if (!mTableModel.haveRoleAssigned(VariablesTableModel.SLICE_ROLETYPE))
					msg = UILocale.getLabel("UnifiedVarsPaletteSliceErrMsg");
				break;
			case MATRIX:
				ArrayList matrixVars = mTableModel.getVariableObjectsByStructuralRoleIndex(VariablesTableModel.MATRIX_ROLETYPE);
				// A matrix needs at least two variables, all of the same measurement level.
				if (matrixVars.size() < 2)
					msg = UILocale.getLabel("UnifiedVarsPaletteMatrixErrMsg1");
				else if (!VariableUtil.isSameMeasurementLevel(matrixVars))
					msg = UILocale.getLabel("UnifiedVarsPaletteMatrixErrMsg2");
				break;
			default:
				break;
		}

		if (msg != null)
		{
			JOptionPane.showMessageDialog(layerPanel, msg, UILocale.getLabel("UnifiedVarsPaletteTitle"),
					JOptionPane.ERROR_MESSAGE);
		}
		return msg == null;
	}

	//======================================================================
	// SAVING
	//======================================================================

	/**
	 * Saves the layer into the element it was loaded from: the element is first replaced by one of
	 * the chosen type when the type changed, then the roles are written to it.
	 *
	 * @return true when the element's type or its axis variables changed.
	 */
	public boolean saveExistingDataElement(boolean isOverlayToSave)
	{
		boolean changed = false;
		ElementSpecification element = mDataElement;
		// OTHER never replaces the element, so kinds the palette cannot edit keep their own
		// settings.
		if (mToElementType != mElementType && mToElementType != OTHER)
		{
			ElementSpecification newElement = createElement(mToElementType);
			VariablePaletteHelper.copyDataElementChildren(mGraphSpec.getTop(), element, newElement,
					true, true, true, true, true);
			// Style and z order carry over, so the new element looks and stacks as the old one
			// did.
			newElement.setStyle((StyleSpecification) element.getStyle(""));
			newElement.setZOrder(element.getZOrder());
			// The legend target is moved before the old element is removed, so the legend keeps an
			// element to point at.
			LegendTargetSpecification elementTarget = FrameUtil.findLegendTargetFor(mGraphSpec.getTop(), element);
			if (elementTarget != null)
			{
				elementTarget.setTarget(newElement);
			}
			mGraphSpec.remove(element);
			mGraphSpec.addElement(newElement);
			element = newElement;
			changed = true;
		}
		// Run even when the type is unchanged, so the statistics always match the chosen type.
		adjustStatistics(element);

		// An interval range layer has no editable roles.
		if (!mIsIntervalRange)
		{
			// |= keeps a type change reported when the roles themselves stay the same.
			changed |= writeRoles(element, mGraphSpec.getTop());
		}

		// After saving, both fields name the saved element and no type change is pending.
		mDataElement = element;
		mToDataElement = element;
		mElementType = mToElementType;
		return changed;
	}

	/**
	 * Makes the element of a new layer, on the coordinates and with the statistics of the layer's
	 * template (the reference layer's element when it has none); the caller adds it to the graph.
	 */
	public ElementSpecification saveNewDataElement(ElementLayerModel referenceModel, boolean isOverlayToSave)
	{
		// With neither a template nor a reference element, the new element starts with no copied
		// children.
		ElementSpecification template = mTemplateElement != null ? mTemplateElement : referenceModel.getToDataElement();
		// Unlike an existing element, a new OTHER layer is made as a marker.
		int type = mToElementType == OTHER ? MARKER : mToElementType;
		ElementSpecification element = createElement(type);
		if (template != null)
		{
			VariablePaletteHelper.copyDataElementChildren(mGraphSpec.getTop(), template, element,
					false, false, true, true, false, false);
		}
		adjustStatistics(element);
		// The result is not needed: the element is new in any case.
		writeRoles(element, mGraphSpec.getTop());

		mDataElement = element;
		mToDataElement = element;
		mElementType = mToElementType;
		return element;
	}

	/**
	 * In an overlay each layer's element carries the layer's name; a control chart keeps its own
	 * legend, any other overlay whose layers differ gets a legend entry for the element.
	 */
	public void modifyOverlayElement(boolean isControlChart, boolean needOverlayLegend)
	{
		ElementSpecification element = mToDataElement;
		if (element == null)
		{
			return;
		}
		// The name is made on first use when setElementName has not run.
		if (mElementName == null)
		{
			setElementName();
		}
		element.setName(mElementName);

		// A legend entry is added only when the overlay needs one, and never for a control chart
		// or a blended overlay layer.
		if (needOverlayLegend && !isControlChart && !mInBlendedOverlay)
		{
			VisualizationSpecification top = element.getTop();
			// An element that already has a legend entry is left as it is. Otherwise it joins the
			// legend of another element, so the overlay keeps one legend, or it gets a default
			// legend frame.
			if (FrameUtil.findLegendTargetFor(top, element) == null)
			{
				LegendSpecification legend = findOverlayLegend(element);
				if (legend != null)
				{
					LegendTargetSpecification target = new LegendTargetSpecification();
					target.setTarget(element);
					legend.addLegendTarget(target);
				}
				else
				{
					FrameUtil.addDefaultLegendFrameAsNeeded(element, null, false, "", false);
				}
			}
		}
	}

	/**
	 * Gives the layer's element its own colour in an overlay when nothing colours it by group,
	 * and links each group aesthetic that has no legend entry to a legend.
	 */
	public void tuningElementStyle(boolean isOverlayToSave, boolean isControlChart)
	{
		ElementSpecification element = mToDataElement;
		if (element == null)
		{
			return;
		}
		VisualizationSpecification top = element.getTop();

		// A layer gets its own colour only when no group aesthetic colours it.
		if (isOverlayToSave && !isControlChart && !mInBlendedOverlay
				&& VariableUtil.getFirstSubgroupAestheticSpec(element) == null)
		{
			StyleSpecification style = (StyleSpecification) element.getStyle("");
			// Recolouring a shared style would recolour the other elements too, so a new style is
			// made and registered with the container style.
			if (style == null || isStyleSharedWithOtherElement(style, element))
			{
				style = new StyleSpecification();
				StyleSpecification container = TrinityUtil.getContainerStyle(element);
				if (container != null)
				{
					container.addStyle(style);
				}
				element.setStyle(style);
			}
			// Colours wrap after the eighth layer. Example: layer 9 gives 9 % 8 = 1, the second
			// colour.
			style.setColor(kOverlayColors[mElementIndex % kOverlayColors.length]);
		}

		VisSpecificationList aesthetics = VariableUtil.getSubgroupAestheticSpecs(element);
		for (int i = 0; i < aesthetics.getLength(); i++)
		{
			AestheticSpecification aes = (AestheticSpecification) aesthetics.item(i);
			// Aesthetics already listed are skipped, so repeated calls add no second entry.
			if (FrameUtil.findLegendTargetFor(top, aes) == null)
			{
				FrameUtil.addDefaultLegendFrameAsNeeded(element, aes, false, "", false);
			}
		}
	}

	//======================================================================
	// HELPERS
	//======================================================================

	/**
	 * The element the layer stands for: its element, or the template of a new layer.
	 */
	private ElementSpecification getReferenceElement()
	{
		// The element saved to comes first, then the loaded one, then a new layer's template.
		if (mToDataElement != null)
			return mToDataElement;
		if (mDataElement != null)
			return mDataElement;
		return mTemplateElement;
	}

	private static int computeElementType(ElementSpecification element)
	{
		int type = OTHER;
		if (element instanceof AreaSpecification)
		{
			type = AREA;
		}
		else if (element instanceof PathSpecification)
		{
			type = PATH;
		}
		else if (element instanceof LineSpecification)
		{
			// A normal curve is tested before a fit line, so a line that is both counts as a
			// distribution line.
			if (TrinityUtil.isNormalCurve(element))
				type = DISTRIBUTION_LINE;
			else if (TrinityUtil.isFitLineElement((LineSpecification) element))
				type = FIT_LINE;
			else
				type = INTERPOLATION_LINE;
		}
		else if (element instanceof SchemaSpecification)
		{
			type = BOX;
		}
		else if (element instanceof IntervalSpecification)
		{
			GraphSpecification graph = (GraphSpecification) element.findAncestorOfType(GraphSpecification.class);
			// Error bars are OTHER and so are never replaced. A pie is decided by the graph, not
			// by the element.
			if (TrinityUtil.isErrorBarElement((IntervalSpecification) element))
				type = OTHER;
			else if (TrinityUtil.isPieChart(graph))
				type = PIE;
			else
				type = BAR;
		}
		else if (element instanceof PointSpecification)
		{
			type = TrinityUtil.isSPLOMChart(element) ? MATRIX : MARKER;
		}
		return type;
	}

	private static ElementSpecification createElement(int type)
	{
		ElementSpecification element;
		switch (type)
		{
			case AREA:
				element = new AreaSpecification();
				break;
			case BAR:
			// Pie and bar are both intervals; the graph tells them apart.
			case PIE:
				element = new IntervalSpecification();
				break;
			case BOX:
				element = new SchemaSpecification();
				break;
			case DISTRIBUTION_LINE:
			case FIT_LINE:
			case INTERPOLATION_LINE:
				element = new LineSpecification();
				break;
			case PATH:
				element = new PathSpecification();
				break;
			// MARKER, MATRIX and OTHER all make points.
			default:
				element = new PointSpecification();
				break;
		}
		return element;
	}

	/**
	 * Fit and distribution lines draw one statistic of their own; other types drop those.
	 */
	private void adjustStatistics(ElementSpecification element)
	{
		if (mToElementType == FIT_LINE || mToElementType == DISTRIBUTION_LINE)
		{
			StatisticSpecification[] stats = element.getStatistics();
			boolean hasOwn = false;
			// Every statistic of the line's own kind is kept and every other one is removed; a
			// default one is added when none is left.
			for (StatisticSpecification stat : stats)
			{
				boolean own = mToElementType == FIT_LINE ? stat instanceof SmoothStatisticSpecification
						: stat instanceof DistributionStatisticSpecification;
				if (own)
					hasOwn = true;
				else
					element.remove(stat);
			}
			if (!hasOwn)
			{
				if (mToElementType == FIT_LINE)
					element.addStatistic(new SmoothStatisticSpecification());
				else
					element.addStatistic(new DistributionStatisticSpecification());
			}
		}
		else
		{
			VariablePaletteHelper.removeStats(element, SmoothStatisticSpecification.class);
			VariablePaletteHelper.removeStats(element, DistributionStatisticSpecification.class);
		}
	}

	/**
	 * Writes the roles of the table to the element: axis (or matrix, or slice) variables, the
	 * count or percent of a dummy Y, the clusters of the dimensions, stacking, and one aesthetic
	 * per style of each grouping or style variable.
	 *
	 * @return true when an axis variable changed.
	 */
	private boolean writeRoles(ElementSpecification element, VisualizationSpecification top)
	{
		boolean changed = false;
		mTableModel.refreshVariableBags();

		if (mToElementType == MATRIX)
		{
			changed = writeMatrixRoles(element, top);
		}
		else
		{
			VariableObject xVo = getAssignedVarObjByAxisRole("x");
			VariableObject yVo = getAssignedVarObjByAxisRole("y");
			VariableObject zVo = getAssignedVarObjByAxisRole("z");
			VariableObject xCluster = mTableModel.getVariableObjectByStructuralRoleIndex(VariablesTableModel.XCLUSTER_ROLETYPE);
			VariableObject zCluster = mTableModel.getVariableObjectByStructuralRoleIndex(VariablesTableModel.ZCLUSTER_ROLETYPE);
			// A pie without X puts its slice variable on X.
			if (mToElementType == PIE && xVo == null)
			{
				xVo = mTableModel.getVariableObjectByStructuralRoleIndex(VariablesTableModel.SLICE_ROLETYPE);
			}

			changed |= writeAxis(element, top, "x", xVo, xCluster);
			changed |= writeAxis(element, top, "z", zVo, zCluster);

			if (yVo != null && yVo.isDummyVariable())
			{
				// A dummy Y counts as a change only when it removes a real Y variable. The summary
				// then computes the count or percent, and one is added when missing.
				changed |= element.getY() != null;
				element.setY((VariableSpecification) null);
				setSummaryMethod(element, yVo.isDummyPercent() ? SummaryType.PERCENT : SummaryType.COUNT, true);
			}
			else
			{
				VariableSpecification ySpec = resolveVariable(top, yVo);
				changed |= element.getY() != ySpec;
				element.setY(ySpec);
				if (ySpec != null)
				{
					// A real Y turns only a count or percent summary into a mean; other methods
					// are kept and no summary is added.
					setSummaryMethod(element, SummaryType.MEAN, false);
				}
			}
		}

		if (mToElementType != PIE)
		{
			// A stack role sets STACK. Without one, a stacked element loses its modifier and any
			// other modifier is kept. A pie keeps its modifier untouched.
			element.setPositionModifier(haveStackRoleAssigned() ? PositionModifierType.STACK
					: (ElementUtil.isStackedElement(element) ? null : element.getPositionModifier()));
		}
		// Panels and aesthetics are written for every type, the matrix included.
		writePanels(top);
		writeAesthetics(element, top);
		return changed;
	}

	/**
	 * Writes the graph's faceting from the column and row panel roles, as VariableUtil reads it
	 * back: a cross of one variable reference per panel variable, column first (a row alone sits in
	 * an inner cross, so that it reads as the row), and a facet level per variable; none when no
	 * panel role is left. Faceting that already reads as these roles is kept. A facet layout the
	 * graph already has is kept with its settings (the Panels palette holds it), its levels set to
	 * the panel roles; it is removed only when no panel role is left.
	 */
	private void writePanels(VisualizationSpecification top)
	{
		VariableSpecification column = resolveVariable(top, mTableModel.getVariableObjectByStructuralRoleIndex(VariablesTableModel.COLUMNPANEL_ROLETYPE));
		VariableSpecification row = resolveVariable(top, mTableModel.getVariableObjectByStructuralRoleIndex(VariablesTableModel.ROWPANEL_ROLETYPE));
		VisSpecificationList columns = VariableUtil.getPanelVariablesByRole(mGraphSpec, "x");
		VisSpecificationList rows = VariableUtil.getPanelVariablesByRole(mGraphSpec, "y");
		// The roles are compared by identity with the first column and row panel variables; when
		// both are unchanged, faceting and layout stay as they are.
		if ((columns.getLength() > 0 ? columns.item(0) : null) == column && (rows.getLength() > 0 ? rows.item(0) : null) == row)
		{
			return;
		}
		// Old faceting is always replaced, never edited.
		if (mGraphSpec.getFacetingChild() != null)
			mGraphSpec.remove(mGraphSpec.getFacetingChild());
		FacetLayoutSpecification layout = mGraphSpec.getFacetLayoutChild();
		if (column == null && row == null)
		{
			if (layout != null)
				mGraphSpec.remove(layout);
			return;
		}

		CrossSpecification cross = new CrossSpecification();
		if (column != null)
			cross.addChild(new VariableReferenceSpecification(column));
		if (row != null && column != null)
			cross.addChild(new VariableReferenceSpecification(row));
		else if (row != null)
		{
			CrossSpecification rowCross = new CrossSpecification();
			rowCross.addChild(new VariableReferenceSpecification(row));
			cross.addChild(rowCross);
		}
		if (layout == null)
		{
			layout = new FacetLayoutSpecification();
			layout.setMethod(FacetMethodType.STRUCTURED);
		}
		// With a column and a row there are 2 levels; with one of them there is 1.
		int levels = column != null && row != null ? 2 : 1;
		// Indexed by level, 1..levels; index 0 is unused.
		boolean[] held = new boolean[levels + 1];
		for (FacetLevelSpecification facetLevel : layout.getFacetLevels())
		{
			Integer level = facetLevel.getLevel();
			// Levels above the count are removed; null or non-positive levels are left alone.
			if (level != null && level.intValue() > levels)
				layout.remove(facetLevel);
			else if (level != null && level.intValue() > 0)
				held[level.intValue()] = true;
		}
		for (int level = 1; level <= levels; level++)
		{
			if (held[level])
				continue;
			FacetLevelSpecification facetLevel = new FacetLevelSpecification();
			facetLevel.setLevel(level);
			// Only missing levels are added, with a 5% gap; existing levels keep their settings.
			facetLevel.setGap(new Length(5, UnitType.PERCENT));
			layout.addChild(facetLevel);
		}
		FacetingSpecification faceting = new FacetingSpecification();
		faceting.addChild(cross);
		mGraphSpec.addChild(faceting);
		mGraphSpec.addChild(layout);
	}

	/**
	 * Sets the axis variable of a role, or with a cluster variable the cluster: the element then
	 * takes the cluster variable and the dimension clusters by the axis variable.
	 */
	private boolean writeAxis(ElementSpecification element, VisualizationSpecification top, String role,
			VariableObject axisVo, VariableObject clusterVo)
	{
		VariableSpecification axisSpec = resolveVariable(top, axisVo);
		VariableSpecification clusterSpec = resolveVariable(top, clusterVo);
		// With no graph there is no dimension, and only the element's variable is set.
		DimensionSpecification dimension = mGraphSpec != null ? TrinityUtil.getDimensionSpecByRole(mGraphSpec, role) : null;
		// Example: X Region with cluster Product gives the element X Product, and the dimension
		// clusters by Region.
		VariableSpecification elementVar = clusterSpec != null ? clusterSpec : axisSpec;
		VariableSpecification oldVar = "x".equals(role) ? element.getX() : element.getZ();
		// Variables are compared by identity.
		boolean changed = oldVar != elementVar;

		if (dimension != null)
		{
			VariableSpecification oldCluster = dimension.getClusterVariable();
			// With no cluster variable, the dimension's cluster is cleared.
			VariableSpecification newCluster = clusterSpec != null ? axisSpec : null;
			if (oldCluster != newCluster)
			{
				dimension.setClusterVariable(newCluster);
				changed = true;
			}
		}
		if ("x".equals(role))
			element.setX(elementVar);
		else
			element.setZ(elementVar);
		return changed;
	}

	/**
	 * A scatterplot matrix takes its variables as one expression, "a + b + c", on X and Y.
	 */
	private boolean writeMatrixRoles(ElementSpecification element, VisualizationSpecification top)
	{
		ArrayList vars = mTableModel.getVariableObjectsByStructuralRoleIndex(VariablesTableModel.MATRIX_ROLETYPE);
		StringBuffer expression = new StringBuffer();
		for (int i = 0; i < vars.size(); i++)
		{
			if (i > 0)
				expression.append(" + ");
			// Ids are joined in role order. Example: ids a, b and c give "a + b + c".
			expression.append(((VariableObject) vars.get(i)).getId());
		}
		VariableSpecification x = element.getX();
		ExpressionVariableSpecification matrix;
		if (x instanceof ExpressionVariableSpecification)
		{
			matrix = (ExpressionVariableSpecification) x;
			// An unchanged expression reports no change. A changed one is edited in place, so
			// every reference to the variable follows it.
			if (expression.toString().equals(matrix.getExpression()))
			{
				return false;
			}
			matrix.setExpression(expression.toString());
		}
		else
		{
			matrix = VariablePaletteHelper.addExpressionVariable(top, expression.toString());
			element.setX(matrix);
		}
		// X and Y share the one expression variable.
		element.setY(matrix);
		return true;
	}

	/**
	 * Sets the method of the element's summary statistic, adding one when asked.
	 */
	private static void setSummaryMethod(ElementSpecification element, SummaryType method, boolean addIfMissing)
	{
		SummaryStatisticSpecification summary = null;
		for (StatisticSpecification stat : element.getStatistics())
		{
			if (stat instanceof SummaryStatisticSpecification)
			{
				summary = (SummaryStatisticSpecification) stat;
				break;
			}
		}
		if (summary == null)
		{
			if (addIfMissing)
				element.addStatistic(new SummaryStatisticSpecification(method));
		}
		else if (addIfMissing || summary.getMethod() == SummaryType.COUNT || summary.getMethod() == SummaryType.PERCENT)
		{
			summary.setMethod(method);
		}
	}

	/**
	 * Replaces the element's group aesthetics by one aesthetic per style role of each variable
	 * with a grouping role (group, stack, cluster, slice) or a style role, however many bags name
	 * the variable; a grouping variable without a style is coloured. Aesthetics that stay the same
	 * are kept with their legends.
	 */
	private void writeAesthetics(ElementSpecification element, VisualizationSpecification top)
	{
		// Each entry is {Integer style role, VariableSpecification}.
		Vector wanted = new Vector();
		for (VariableBag bag : mTableModel.getVariableBags())
		{
			RoleType roleType = bag.getRoleType();
			// A bag with no role type or an exclude role adds nothing.
			if (roleType == null || roleType.isExcludeRole())
			{
				continue;
			}
			VariableSpecification varSpec = resolveVariable(top, bag.getVarObj());
			if (varSpec == null)
			{
				continue;
			}
			Vector styles = new Vector();
			if (roleType.isStyleRole())
			{
				styles.add(roleType);
			}
			if (bag.getStyles() != null)
			{
				styles.addAll(bag.getStyles());
			}
			// A grouping role with no style is coloured.
			if (styles.isEmpty() && roleType.isGroupRoleType())
			{
				addWanted(wanted, VariablesTableModel.STYLE_COLOR_ROLETYPE, varSpec);
			}
			for (int i = 0; i < styles.size(); i++)
			{
				addWanted(wanted, ((RoleType) styles.get(i)).getIndex(), varSpec);
			}
		}

		VisSpecificationList existing = VariableUtil.getSubgroupAestheticSpecs(element);
		for (int i = 0; i < existing.getLength(); i++)
		{
			AestheticSpecification aes = (AestheticSpecification) existing.item(i);
			Object[] match = null;
			for (int j = 0; j < wanted.size() && match == null; j++)
			{
				Object[] w = (Object[]) wanted.get(j);
				// Matched by variable identity and style role. Each wanted entry matches one
				// aesthetic at most, so a second identical aesthetic is removed.
				if (w[1] == aes.getVariable() && styleRoleOf(aes, element) == ((Integer) w[0]).intValue())
				{
					match = w;
				}
			}
			if (match != null)
			{
				// Matched entries are dropped from the list, so they are not created again below.
				wanted.remove(match);
			}
			else
			{
				// The legend target is deleted only while the element belongs to a chart.
				if (top != null && element.getTop() != null)
				{
					TrinityUtil.deleteLegendTargetFor(top, aes);
				}
				element.remove(aes);
			}
		}

		for (int j = 0; j < wanted.size(); j++)
		{
			Object[] w = (Object[]) wanted.get(j);
			AestheticSpecification aes = createAesthetic(((Integer) w[0]).intValue(), (VariableSpecification) w[1]);
			VariablePaletteHelper.setAestheticCycle(top, aes);
			element.addAesthetic(aes);
		}
	}

	/**
	 * Adds a style role of a variable to the wanted aesthetics, once however many bags name it.
	 */
	private static void addWanted(Vector wanted, int styleRole, VariableSpecification varSpec)
	{
		for (int j = 0; j < wanted.size(); j++)
		{
			Object[] w = (Object[]) wanted.get(j);
			if (w[1] == varSpec && ((Integer) w[0]).intValue() == styleRole)
			{
				return;
			}
		}
		// Keeps one entry per variable and style role, however many bags name the pair.
		wanted.add(new Object[] { new Integer(styleRole), varSpec });
	}

	/**
	 * The style role an aesthetic stands for on the element (the inverse of createAesthetic).
	 */
	private static int styleRoleOf(AestheticSpecification aes, ElementSpecification element)
	{
		int role = -1;
		if (aes instanceof ColorAestheticSpecification)
		{
			ColorAffectType affect = ((ColorAestheticSpecification) aes).getAffect();
			// Any affect other than MAIN counts as border colour; no affect counts as colour.
			role = (affect != null && affect != ColorAffectType.MAIN) ? VariablesTableModel.STYLE_BORDERCOLOR_ROLETYPE
					: VariablesTableModel.STYLE_COLOR_ROLETYPE;
		}
		else if (aes instanceof PatternAestheticSpecification)
		{
			role = VariablesTableModel.STYLE_PATTERN_ROLETYPE;
		}
		else if (aes instanceof DashAestheticSpecification)
		{
			role = VariablesTableModel.STYLE_DASH_ROLETYPE;
		}
		else if (aes instanceof ShapeAestheticSpecification)
		{
			role = VariablesTableModel.STYLE_SHAPE_ROLETYPE;
		}
		else if (aes instanceof SizeAestheticSpecification)
		{
			// A size on a line or path is its thickness; createAesthetic makes a size aesthetic
			// for both roles.
			role = (element instanceof LineSpecification || element instanceof PathSpecification)
					? VariablesTableModel.STYLE_THICK_ROLETYPE : VariablesTableModel.STYLE_SIZE_ROLETYPE;
		}
		return role;
	}

	private static AestheticSpecification createAesthetic(int styleRole, VariableSpecification varSpec)
	{
		AestheticSpecification aes;
		switch (styleRole)
		{
			case VariablesTableModel.STYLE_BORDERCOLOR_ROLETYPE:
				ColorAestheticSpecification border = new ColorAestheticSpecification(varSpec);
				border.setAffect(ColorAffectType.SECONDARY);
				aes = border;
				break;
			case VariablesTableModel.STYLE_DASH_ROLETYPE:
				aes = new DashAestheticSpecification(varSpec);
				break;
			case VariablesTableModel.STYLE_PATTERN_ROLETYPE:
				aes = new PatternAestheticSpecification(varSpec);
				break;
			case VariablesTableModel.STYLE_SHAPE_ROLETYPE:
				aes = new ShapeAestheticSpecification(varSpec);
				break;
			case VariablesTableModel.STYLE_SIZE_ROLETYPE:
			case VariablesTableModel.STYLE_THICK_ROLETYPE:
				aes = new SizeAestheticSpecification(varSpec);
				break;
			// This includes STYLE_COLOR_ROLETYPE.
			default:
				aes = new ColorAestheticSpecification(varSpec);
				break;
		}
		return aes;
	}

	/**
	 * The chart's variable for a variable object; null for none or for a count or percent dummy.
	 */
	private static VariableSpecification resolveVariable(VisualizationSpecification top, VariableObject vo)
	{
		if (vo == null || vo.isDummyVariable() || top == null)
		{
			return null;
		}
		Specification spec = top.getSpecification(vo.getId());
		// An id that names something other than a variable yields null.
		return spec instanceof VariableSpecification ? (VariableSpecification) spec : null;
	}

	/**
	 * The legend that already lists another element of the graph, if any.
	 */
	private LegendSpecification findOverlayLegend(ElementSpecification element)
	{
		ElementSpecification[] elements = mGraphSpec.getElementSpecifications();
		for (ElementSpecification other : elements)
		{
			if (other != element)
			{
				// The first other element that has a legend frame decides.
				LegendSpecification legend = FrameUtil.findLegendFrameByDataElement(other);
				if (legend != null)
				{
					return legend;
				}
			}
		}
		return null;
	}

	private boolean isStyleSharedWithOtherElement(StyleSpecification style, ElementSpecification element)
	{
		ElementSpecification[] elements = mGraphSpec.getElementSpecifications();
		for (ElementSpecification other : elements)
		{
			// Compared by identity.
			if (other != element && other.getStyle("") == style)
			{
				return true;
			}
		}
		return false;
	}
}
