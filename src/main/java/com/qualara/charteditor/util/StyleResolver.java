/*
 * Maps a GUI selection onto the chart's specification tree and reads or writes its style
 * attributes as string maps keyed by names such as fill, stroke or font-size. The constructor
 * looks up the selected spec, classifies it into one of the OBJECT_ constants through objectType,
 * and then resolves it again so axis parts point at their tick or gridline children.
 * getStyleAttributes and setStyleAttributes branch on that type: element selections go through the
 * element's own style, group style cycles, GPL aesthetic cycles and exception styles, while other
 * selections use the single style chosen by styleForSpec. getValue and setValue translate each
 * attribute name to StyleSpecification getters and setters, and a value that differs across
 * several styles is reported as "~". The static sIs3D flag is set only around element style reads
 * and writes so that isStrokeOnly can treat 3D data lines differently.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.LegendState;
import com.qualara.charteditor.MyEditor;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorMappingSpecification;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SymbolMappingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.LabelInsideType;
import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StrokeCapType;
import com.qualara.vis.specification.style.StrokeDecorationType;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *	Class for supplying style attributes and allowing modification of styles
 *
 *	This class has the knowledge required to get/set styles for a given object
 * Given the current state of the VisSpecTree (Specification objects) and the
 * current element selection (Selection object -- the GUI selection), the
 * resolver can perform the following operations:
 *
 * <ul>
 * <li>get style attributes for the current element selection</li>
 * <li>set style attributes into the proper Specification object for the
 *   current element selection</li>
 * <li>indicate whether things like TextStyle are supported for the current
 *   element selection</li>
 * </ul>
 *
 */
public class StyleResolver
{
	// Public resolver element group types
	public static final int OBJECT_NONE = 0;
	/**
	 * Selection categories returned by getObjectType and compared as plain ints throughout; no
	 * constant here takes the value 20.
	 */
	public static final int OBJECT_TEXT_BOX = 1;
	public static final int OBJECT_DATA_FRAME = 2;
	public static final int OBJECT_LEGEND_FRAME = 3;
	public static final int OBJECT_LEGEND_LABEL = 4;
	public static final int OBJECT_LEGEND_SWATCH = 5;
	public static final int OBJECT_LEGEND_TITLE = 6;
	public static final int OBJECT_AXIS_ALL = 7;
	public static final int OBJECT_AXIS_TITLE = 8;
	public static final int OBJECT_AXIS_LABEL = 9;
	public static final int OBJECT_AXIS_BASELINE = 10;
	public static final int OBJECT_AXIS_DERIVED = 11;
	public static final int OBJECT_AXIS_MAJOR_GRIDS = 12;
	public static final int OBJECT_AXIS_MAJOR_TICKS = 13;
	public static final int OBJECT_AXIS_MINOR_GRIDS = 14;
	public static final int OBJECT_AXIS_MINOR_TICKS = 15;
	public static final int OBJECT_FRAME = 16;
	public static final int OBJECT_DATA_OBJECT = 17;
	public static final int OBJECT_DATA_LINE = 18;
	public static final int OBJECT_DATA_LINE_FIT = 19;
	public static final int OBJECT_DATA_POINT = 21;
	public static final int OBJECT_DATA_INTERVAL = 22;
	public static final int OBJECT_POINT_LABEL = 23;
	public static final int OBJECT_POINT_ANNOTATION = 24;
	public static final int OBJECT_INTERVAL_PIE = 25;
	public static final int OBJECT_DATA_HISTOGRAM = 26;
	public static final int OBJECT_DATA_LINE_REFERENCE = 27;
	public static final int OBJECT_DATA_AREA = 28;
	public static final int OBJECT_INNER_FRAME = 29;
	public static final int OBJECT_3D_BACKPLANE = 30;
	public static final int OBJECT_3D_WIREFRAME = 31;
	public static final int OBJECT_DATA_EQUATION = 32;
	public static final int OBJECT_DATA_NORMALCURVE = 33;
	public static final int OBJECT_INTERVAL_ERRORBAR = 34;
	public static final int OBJECT_INTERVAL_DROPLINE = 35;
	public static final int OBJECT_DATA_PARETOLINE = 36;
	public static final int OBJECT_DATA_SCHEMA = 37;
	public static final int OBJECT_DATA_SCHEMA_HINGE = 38;
	public static final int OBJECT_DATA_SCHEMA_MEDIAN = 39;
	public static final int OBJECT_DATA_SCHEMA_FENCE = 40;
	public static final int OBJECT_DATA_SCHEMA_OUTLIER = 41;
	public static final int OBJECT_DATA_SCHEMA_EXTREME = 42;
	public static final int OBJECT_LINE_MARKER = 43;
	public static final int OBJECT_FACETLEVEL_FRAME = 44;
	public static final int OBJECT_LINK = 45;
	public static final int DISTRIBUTION_CURVE = 46;
	public static final int OBJECT_REFERENCE_LINE_LABEL = 47;
	
	// Types of scatter plot charts
	public static final int SCATTER_NONE = 0;
	/**
	 * Results of determineScatterChartType; SCATTER_NONE is returned when the spec has no parent
	 * or its parent holds no point element.
	 */
	public static final int SCATTER_NORM = 1;
	public static final int SCATTER_SPLOM = 2;
	public static final int SCATTER_OVERLAY = 3;
	public static final int SCATTER_3D = 4;
	public static final int SCATTER_CATEGORICAL = 5;
	
	/** Visualization specification passed to the constructor */
	protected VisualizationSpecification mVisSpec = null;
	
	/** GUI element id (like: point, line, area) */
	protected String mElementId = null;
	
	/** GUI element part (like: Labeling, main) */
	protected String mPartName = null;
	
	
	/** Get the Specification object pointed to by the GUI selection */
	protected AbstractSpecification mSpec = null;

	/** Type of current selection */
	protected int mSelectedType = 0;

	/** Indicates the kind of element selection (single element or group of elements) */
	protected int mGroupType = 0;

	/**
	 * Left null when the constructor receives a null selection, as getResolverTypeForSpec does;
	 * getAestheticStyles, getExceptionStyles, getSelectedMarkerColor and the selection index
	 * helpers read it directly, so they need a resolver built from a non-null selection.
	 */
	protected ISelectedItem mSelection = null;


	/** 
	 * Indicates whether the current selection has data labeling. Don't mix this up
	 * with mSelectedType for OBJECT_POINT_LABELS. If data labels are displayed on a
	 * element, the styles for the specific labels are in the point and not the labeling.
	 */
	protected boolean mHasDataLabeling = false;
	
	/**
	 * Set only inside objectType, through TrinityUtil.isPanelingFacetLevel, for axis titles whose
	 * grandparent is a facet level, axes or gridlines whose parent is a facet level, and facet
	 * level frames; every other type leaves it false.
	 */
	protected boolean mIsWithinPanelingFacetLevel = false;

	/** Default target part for marker */
	protected static final String MAIN_PART_ID = "";
	/**
	 * Static, so shared by every resolver. It is true only while an element whose Z variable is
	 * non-null is being read or written, and isStrokeOnly reads it so a 3D data line is not
	 * treated as stroke only.
	 */
	protected static boolean sIs3D = false;
	
	/* Subpart index for multi element, for example: multi * point, multi * line (error bar) */
	protected int mSubpartIndex;
	
	/**
	 * Constructs a StyleResolver.
	 * 
	 * @param visSpec The visualization specification
	 * @param selection The ISelectedItem object.
	 */
	public StyleResolver(VisualizationSpecification visSpec,
			ISelectedItem selection)
	{
		// The vis spec is stored before the null check, so a resolver built without a selection
		// still has the spec tree.
		mVisSpec = visSpec;
		
		// With a null selection every other field keeps its default: no spec, no part name, group
		// type 0 and OBJECT_NONE.
		if(selection == null)
		{
			return;
		}

		mElementId = selection.getName();

		mPartName = selection.getItemPart();
		
		mGroupType = selection.getSelectionType();

		mSelection = selection;
		
		// This first lookup yields the spec named by the selection itself, which objectType
		// classifies from its id type, its parent's id type and the part name.
		mSpec = mVisSpec != null
			? (AbstractSpecification)mVisSpec.getSpecification(mElementId)
			: null;
		
		// objectType needs both a spec and a part name; without either the type stays OBJECT_NONE
		// and every supports method returns false.
		if(mSpec != null && mPartName != null)
		{
			mSelectedType = objectType();
		}
		else
		{
			mSelectedType = OBJECT_NONE;
		}
		
		// set the spec again because some implementations need the type first
		mSpec = null;
		// getSpecForSelection only recomputes when mSpec is null, so it must be cleared first.
		// With the type now known, axis label, tick and gridline selections swap the axis spec for
		// the tick child or its gridline spec; for example an axis selected with part
		// "majorGridLines" ends with mSpec set to the major tick child's gridline spec.
		mSpec = getSpecForSelection();
	}

	/**
	 * Gets type of selection (what type of Element property window it is).
	 */
	public int getObjectType()
	{
		return mSelectedType;
	}

	/**
	 * Gets the name of the part related to the selection.
	 */
	public String getPartName()
	{
		return mPartName;
	}

	

	/**
	 * Gets the type of element selection (single, group, exception group)
	 */
	public int getElementSelectionType()
	{
		// Returns the selection type read from the ISelectedItem; the style readers and writers
		// branch on its values 0 to 4.
		return mGroupType;
	}
	
	/**
	 * Get the specification the selection is pointing to.
	 */
	public AbstractSpecification getSpecForSelection()
	{

		// The result is cached: once mSpec is non-null later calls return it unchanged, which is
		// why the constructor clears it before calling here a second time.
		if(mSpec == null)
		{
			AbstractSpecification vspec = null;
			
			if(mVisSpec != null)
			{
				AbstractSpecification mainAppSpec = (AbstractSpecification)
											mVisSpec.getSpecification(mElementId);

				vspec = mainAppSpec;
			}
			
			// Axis specifications wrap their tick and grid line specifications. For these
			// situations the wrapped specification holds the style to manipulate.
			switch(mSelectedType)
			{
				// Tick labels are styled on the major tick child, so a label selection resolves to
				// it; styleForSpec later reads that child's text style or tick frame style.
				case OBJECT_AXIS_LABEL:
					if(vspec instanceof AxisSpecification)
					{
						mSpec = ((AxisSpecification)vspec).getMajorTickChild();
					}
					break;
	
				case OBJECT_AXIS_MAJOR_GRIDS:
					if(vspec instanceof AxisSpecification)
					{
						MajorTicksSpecification majorTicks =
								((AxisSpecification)vspec).getMajorTickChild();
						// If the axis has no major tick child, mSpec stays null here and falls
						// back to the axis spec below.
						if(majorTicks != null)
						{
							mSpec = majorTicks.getGridLinesChild();
						}
					}
					break;
	
				case OBJECT_AXIS_MAJOR_TICKS:
					if(vspec instanceof AxisSpecification)
					{
						MajorTicksSpecification majorTicks =
								((AxisSpecification)vspec).getMajorTickChild();
						if(majorTicks != null)
						{
							mSpec = majorTicks;
						}
					}
					break;


				case OBJECT_AXIS_MINOR_GRIDS:
					if(vspec instanceof AxisSpecification)
					{
						MinorTicksSpecification minorTicks =
								((AxisSpecification)vspec).getMinorTickChild();
						if(minorTicks != null)
						{
							mSpec = minorTicks.getGridLinesChild();
						}
					}
					break;

				case OBJECT_AXIS_MINOR_TICKS:
					if(vspec instanceof AxisSpecification)
					{
						MinorTicksSpecification minorTicks =
								((AxisSpecification)vspec).getMinorTickChild();
						if(minorTicks != null)
						{
							mSpec = minorTicks;
						}
					}
					break;

				default:
					break;
			}

			// Does not need any extra processing
			if(mSpec == null)
			{
				// Selections that wrap no child, and axis parts whose child is missing, use the
				// spec named by the selection.
				mSpec = vspec;
			}
		}

		return mSpec;
	}

	/**
	 * Indicates whether the current object type should
	 * have a text tab. If a new object type is added that
	 * returns true here, this object needs to also support
	 * the TextChecker interface (getText()/setText()).
	 *
	 * @return boolean
	 */	
	public boolean supportsText()
	{
		// Text support depends on the selection type alone; OBJECT_AXIS_LABEL is included because
		// its text style lives on the major tick child chosen by getSpecForSelection.
		return (mSelectedType == this.OBJECT_TEXT_BOX ||
			mSelectedType == this.OBJECT_LEGEND_LABEL ||
			mSelectedType == this.OBJECT_LEGEND_TITLE ||
			mSelectedType == this.OBJECT_AXIS_TITLE ||
			mSelectedType == this.OBJECT_POINT_LABEL ||
			mSelectedType == this.OBJECT_POINT_ANNOTATION ||
			mSelectedType == this.OBJECT_REFERENCE_LINE_LABEL || 
			mSelectedType == this.OBJECT_AXIS_LABEL);
	}
	
	public boolean supportsHorzAlign()
	{
		// Horizontal text alignment is offered for text boxes, legend titles and axis titles only,
		// a subset of the types that support text.
		return (mSelectedType == this.OBJECT_TEXT_BOX ||
			mSelectedType == this.OBJECT_LEGEND_TITLE ||
			mSelectedType == this.OBJECT_AXIS_TITLE);
	}
	
	/**
	 * Indicates whether the current object type should
	 * have a color tab.
	 *
	 * @return boolean
	 */	
	public boolean supportsFill()
	{
		// legend swatches depend on the type of the element they represent
		if(mSelectedType == OBJECT_LEGEND_SWATCH)
		{
			// For a swatch the answer comes from the id type of the element behind the legend
			// item, so a swatch for a line element gets no fill while one for an interval does;
			// with no element the type is the empty string and the answer is false.
			return dataTypeSupportsFill(legendSwatchElementType());
		}
		
		return (mSelectedType == this.OBJECT_TEXT_BOX ||
			mSelectedType == this.OBJECT_LEGEND_FRAME ||
			mSelectedType == this.OBJECT_FRAME ||
			mSelectedType == this.OBJECT_DATA_FRAME ||
			mSelectedType == this.OBJECT_DATA_OBJECT ||
			mSelectedType == this.OBJECT_POINT_LABEL ||
			mSelectedType == this.OBJECT_POINT_ANNOTATION ||
			mSelectedType == this.OBJECT_REFERENCE_LINE_LABEL ||
			mSelectedType == this.OBJECT_DATA_POINT ||
			mSelectedType == this.OBJECT_LINE_MARKER ||
			mSelectedType == this.OBJECT_DATA_INTERVAL ||
			mSelectedType == this.OBJECT_INTERVAL_ERRORBAR ||
			mSelectedType == this.OBJECT_3D_BACKPLANE ||
			mSelectedType == this.OBJECT_INTERVAL_PIE ||
			mSelectedType == this.OBJECT_FACETLEVEL_FRAME ||
			mSelectedType == this.OBJECT_DATA_HISTOGRAM ||
			mSelectedType == this.OBJECT_DATA_AREA ||
			mSelectedType == this.OBJECT_INNER_FRAME ||
			mSelectedType == this.OBJECT_DATA_SCHEMA_HINGE ||
			mSelectedType == this.OBJECT_DATA_SCHEMA_EXTREME ||
			mSelectedType == this.OBJECT_DATA_SCHEMA_OUTLIER);
	}

	/**
	 * Indicates whether the current object type should
	 * have a line/stroke tab.
	 *
	 * @return boolean
	 */	
	public boolean supportsStroke()
	{
		if(mSelectedType == OBJECT_LEGEND_SWATCH)
		{
			// Swatches follow the element type here too; unlike fill, a swatch for a line element
			// supports stroke.
			return dataTypeSupportsStroke(legendSwatchElementType());
		}

		// Every boxplot part type is accepted through isTheTypePartOfBoxplot, while supportsFill
		// accepts only the hinge, extreme and outlier parts.
		return (mSelectedType == this.OBJECT_TEXT_BOX ||
			mSelectedType == this.OBJECT_LEGEND_FRAME ||
			mSelectedType == this.OBJECT_AXIS_MINOR_GRIDS ||
			mSelectedType == this.OBJECT_AXIS_MINOR_TICKS ||
			mSelectedType == this.OBJECT_FRAME ||
			mSelectedType == this.OBJECT_DATA_FRAME ||
			mSelectedType == this.OBJECT_INNER_FRAME ||
			mSelectedType == this.OBJECT_DATA_OBJECT ||
			mSelectedType == this.OBJECT_DATA_LINE ||
			mSelectedType == this.OBJECT_DATA_LINE_FIT ||
			mSelectedType == this.OBJECT_AXIS_MAJOR_GRIDS ||
			mSelectedType == this.OBJECT_AXIS_MAJOR_TICKS ||
			mSelectedType == this.OBJECT_DATA_LINE_REFERENCE ||
			mSelectedType == this.OBJECT_AXIS_BASELINE ||
			mSelectedType == this.OBJECT_AXIS_DERIVED ||
			mSelectedType == this.OBJECT_AXIS_ALL ||
			mSelectedType == this.OBJECT_DATA_POINT ||
			mSelectedType == this.OBJECT_LINE_MARKER ||
			mSelectedType == this.OBJECT_DATA_INTERVAL ||
			mSelectedType == this.OBJECT_POINT_LABEL ||
			mSelectedType == this.OBJECT_POINT_ANNOTATION ||
			mSelectedType == this.OBJECT_REFERENCE_LINE_LABEL ||
			mSelectedType == this.OBJECT_INTERVAL_PIE ||
			mSelectedType == this.OBJECT_AXIS_TITLE ||
			mSelectedType == this.OBJECT_DATA_EQUATION ||
			isTheTypePartOfBoxplot(mSelectedType));
	}

	/**
	 * Indicates whether the current selection is an element line.
	 */
	public boolean isGeneralDataLine()
	{
		return (mSelectedType == this.OBJECT_DATA_LINE ||
				mSelectedType == this.OBJECT_DATA_LINE_FIT);
	}

	/**
	 * Indicates whether the current selection has data labeling.
	 */
	public boolean hasDataLabeling()
	{
		return mHasDataLabeling;
	}
	
	/**
	 * Determine the type of scatter chart from the spec.
	 * @param spec data spec for scatter plot chart
	 * @return int, like SCATTER_NORM.
	 */
	public static int determineScatterChartType(AbstractSpecification spec)
	{
		// The categorical test runs on the graph ancestor of spec, while the points are searched
		// under spec's parent; only the first point element found is inspected.
		int chartType = SCATTER_NONE;
		
		if(spec.getParent() == null)
		{
			return chartType;
		}

		boolean isCategorical = TrinityUtil.hasCategoricalAxis((GraphSpecification)spec.findAncestorOfType(GraphSpecification.class));


		PointSpecification[] points = (PointSpecification[])
			spec.getParent().findDescendantsOfType(PointSpecification.class);
		if (points.length > 0)
		{
			PointSpecification nextPt = points[0];

			// A categorical axis gives SCATTER_CATEGORICAL for any point element; only
			// non-categorical graphs look at the X and Z variables.
			if (!isCategorical)
			{
				chartType = SCATTER_NORM;
					
				VariableSpecification xSpec = nextPt.getX();
				if (xSpec instanceof ExpressionVariableSpecification)
				{
					String name = ((ExpressionVariableSpecification)xSpec).getExpression();
					// An empty expression leaves SCATTER_NORM; otherwise an expression containing
					// both '+' and '/' gives SCATTER_SPLOM and any other expression gives
					// SCATTER_OVERLAY.
					if(name.length() > 0)
					{
						// SPLOM chart is the same as a 2D chart except the X variable contains
						// an expression containing variable names
						if((name.indexOf('+') != -1) && (name.indexOf('/') != -1))
						{
							chartType = SCATTER_SPLOM;
						}
						else
						{
							chartType = SCATTER_OVERLAY;
						}
					}
				}
				else
				{
					// Only a non-expression X variable leads to the Z test, so an expression X
					// never yields SCATTER_3D.
					if (nextPt.getZ() != null)
					{
						// 3D scatter plot
						chartType = SCATTER_3D;
					}
				}
			}
			else
			{
				// Categorical axis
				chartType = SCATTER_CATEGORICAL;
			}
		}

		return chartType;
	}
	
	public boolean isBoxplotMedian()
	{
		return (mSelectedType == this.OBJECT_DATA_SCHEMA_MEDIAN);
	}
	
	public boolean isBoxplotWhisker()
	{
		return (mSelectedType == this.OBJECT_DATA_SCHEMA_FENCE);
	}
	
	public boolean isSpikeInterval()
	{
		// True only when the spec's id type is "interval" and its first statistic is a smooth
		// statistic whose spikes flag is TRUE. The id type is read before any type test, so mSpec
		// must be non-null.
		boolean isSpike = false;
		String specType = mSpec.getIdType();
		if (mSpec instanceof ElementSpecification) 
		{
			ElementSpecification elSpec = (ElementSpecification)mSpec;
			StatisticSpecification statSpec =  elSpec.getStatistics().length > 0 ? elSpec.getStatistics()[0] : null;
			if (statSpec instanceof SmoothStatisticSpecification) 
			{
				Boolean showSmoothSpike = ((SmoothStatisticSpecification)statSpec).getSpikes();
				// Unboxing happens only after the null check, so an unset spikes flag leaves
				// isSpike false.
				if (showSmoothSpike != null) isSpike = showSmoothSpike;
			}
		}
		return ( specType.equals("interval") && isSpike );
	}
	
	/**
	 * Get the color string of selected marker
	 * @return string, default is black.
	 */
	public String getSelectedMarkerColor() 
	{
		// The default is kept when the selection type is 1, the selection has no name, the element
		// has no style cycle, or the cycle has no "style" children.
		String colorString = "black";		/* Default color */
		if (mSelection.getSelectionType() != 1) 
		{
			String sId = mSelection.getName();
			if (sId != null && sId.length() > 0) {
				// Get spec from id
				AbstractSpecification spec = (AbstractSpecification) mVisSpec.getSpecification(sId);
				
				StyleCycleSpecification cycleSpec = TrinityUtil.getStyleCycleForElement(spec);
				if (cycleSpec != null) {
					VisSpecificationList list = TrinityUtil.getSpecsByName(cycleSpec, "style");
					int listLen = list.getLength();
					if (listLen > 0) 
					{
						// Find the index of the selected data element chosen
						Vector styleSelectionIndex = getSelectionStyleByIndicies(mSelection);
						
						// Only the first selected style index is used, wrapped by the cycle
						// length: index 4 in a three-entry cycle picks entry 1. With no selected
						// index the element's main style color is used, and if that style is null
						// the default stays.
						if( styleSelectionIndex.size() > 0)
						{		
							int index = ((Integer)styleSelectionIndex.get(0)).intValue();
							// The returned text is the Color's own toString form, not the
							// ColorDecoder form that colorToString produces elsewhere in this
							// class.
							colorString = ((StyleSpecification)list.item( index % listLen)).getColor().toString();
						}
						else
						{
							if( spec instanceof com.qualara.vis.specification.element.ElementSpecification)
							{
								StyleSpecification styleSpec = ((com.qualara.vis.specification.element.ElementSpecification)spec).getStyle("");
								if( styleSpec != null)
									colorString = styleSpec.getColor().toString();
							}
						}


					}
				}

			}
		}
		return colorString;
	}
        
        /**
         * Determine if an element spec uses a distribution statistic.
         * @param spec element spec
         * @return true if the first statistic is a distribution statistic
         */
        public static boolean isDistributionLine(AbstractSpecification spec) 
        {
            // Only the first statistic is checked, so an element with no statistics, or a spec
            // that is not an element, yields false.
            boolean isDistLine = false;
            if( spec instanceof com.qualara.vis.specification.element.ElementSpecification ) 
            {
                ElementSpecification elSpec = (ElementSpecification)spec;
                StatisticSpecification statSpec =  elSpec.getStatistics().length > 0 ? elSpec.getStatistics()[0] : null;
                if (statSpec instanceof DistributionStatisticSpecification) 
                {
                    isDistLine = true;
                }
            }

            return (isDistLine);
       }
        
        /**
         * Determine if the spec is a path element.
         * @param spec
         * @return true if it is a path
         */
        public static boolean isPathLine(AbstractSpecification spec)
        {
            return ((Object)spec instanceof PathSpecification );
        }
        
        public boolean isWithinPanelingFacetLevel () {
        	return mIsWithinPanelingFacetLevel;
        }
        
        
	/**
	 * Return attributes for the current selection. The values of the attributes present as keys
	 * in styleData are read from the Vis Spec.
	 * 
	 * @param styleData -- Stores style attributes. Differing values are marked with "~".
	 * @param mainStyle true for the text style, false for the graphics style
	 * @return Returns styleData with the values transformed and set.
	 */
	public HashMap<String, String> getStyleAttributes(HashMap<String, String> styleData, boolean mainStyle)
	{
		// Delegates with stroke false, so fill and stroke are read from the slots colorForSeln
		// assigns to a non-stroke request.
		return getStyleAttributes(styleData, mainStyle, false);
	}

	/**
	 * 
	 * @param styleData
	 * @param mainStyle true for the text style, false for the graphics style
	 * @param stroke
	 */
	public HashMap<String, String> getStyleAttributes(HashMap<String, String> styleData, boolean mainStyle, boolean stroke)
	{
		// Values are gathered in a copy and merged back, so the caller's values act as the
		// comparison for multi-selection. If styleData holds fill "A" and stroke "", and the
		// selection resolves fill "B" and stroke "C", the result has fill "~" and stroke "C"; a
		// key that resolves to the caller's own value or to nothing keeps the caller's value.
		HashMap<String, String> retMap = new HashMap<String, String>(styleData);

		try
		{
			// get the styles for any Specification that might be the parent of the current selection
			getContainerStyles( retMap, mainStyle );

			// get the styles for the Specification matching the current selection and the Aesthetics
			if(mSpec != null && (mSpec instanceof ElementSpecification) && (mSelectedType != OBJECT_POINT_LABEL))
			{
				// Element selections other than point labels read, in order, the container style,
				// the element's own part style, the group or subgroup aesthetic styles and the
				// exception styles; each later step overwrites keys in retMap, so exception values
				// take precedence.
				ElementSpecification elem = (ElementSpecification) mSpec;

				// Get the relevant portion of the styles
				String partName = "";
				// Only boxplot parts other than "main" read a named part style; every other
				// element reads the style under the empty part name. mPartName must be non-null
				// here.
				if( !mPartName.equals("main") && 
					isTheTypePartOfBoxplot(mSelectedType) ) 
				{
					partName = mPartName;
				}
				StyleSpecification styles = elem.getStyle(partName);
				
				// sIs3D is set before getStyles so isStrokeOnly sees whether this element is 3D,
				// and it is reset right afterwards so calls for other selections see false.
				sIs3D = (elem.getZ() != null);
				getStyles(styles, retMap, mSelectedType, false, mainStyle, false);
				sIs3D = false;
				
				getAestheticStyles(retMap, mainStyle, stroke);
				getExceptionStyles(retMap, mainStyle, stroke);
			}
			else if(mSpec != null && ((Object)mSpec instanceof LegendTargetSpecification)
				&& mPartName.equals("swatch"))
			{
				// legend swatches are not handled here
			}
			else if(mSpec instanceof AbstractSpecification)
			{
				// get attributes or the default styles
				getStyles(styleForSpec(mSpec, mainStyle), retMap, mSelectedType, false, mainStyle, stroke);
			}
			
			// The loop walks retMap's keys but writes into styleData, a different map, so
			// iteration is not disturbed. retMap can hold keys the caller never passed, such as
			// fill, stroke or symbol added by addGroupStyles, and those are copied into styleData
			// too.
			Set keySet = retMap.keySet();
			Iterator it = keySet.iterator();
			while (it.hasNext()) 
			{
				String key = (String)it.next();
				String value = styleData.get(key);
				String newValue = retMap.get(key);		
				
				if (newValue == null || newValue.length() <= 0) 
					continue;
				
				if ( value == null || value.length() <= 0 )
				{
					styleData.put(key, newValue);
				}
				else 
				{
					// if present but different convert to "~"
					if (!value.equals(newValue)) 
					{
						styleData.put(key, "~");	
					}
				}
			}
		}
		catch(Exception ee)
		{
			// A failure is printed and styleData is still returned; if it happened before the
			// merge loop, styleData comes back unchanged.
			ee.printStackTrace();
		}

		return styleData;

	}

	/**
	 * 
	 * @param styleData
	 * @param mainStyle true for the text style, false for the graphics style
	 */
	public void setStyleAttributes(HashMap<String, String> styleData, boolean mainStyle)
	{
		setStyleAttributes(styleData, mainStyle, false);
	}

	/**
	 * 
	 * @param styleData
	 * @param textType true for the text style, false for the graphics style
	 * @param stroke
	 */
	public void setStyleAttributes(HashMap<String, String> styleData, boolean textType, boolean stroke)
	{

		// Branching mirrors getStyleAttributes: non-label element selections go through
		// setElementStyleData, legend swatches are skipped, and other specs are written into the
		// single style from styleForSpec, which may create that style. A text that does not parse,
		// such as a non-numeric opacity, is caught and printed, leaving the keys processed before
		// it already written.
		try
		{
			// if the selection is an element then continue else use this
			if( (mSpec != null) &&
				(mSpec instanceof ElementSpecification) &&
				(mSelectedType != OBJECT_POINT_LABEL))
			{
				setElementStyleData(styleData, stroke);
			}
			else if(mSpec != null && ((Object)mSpec instanceof LegendTargetSpecification)
				&& mPartName.equals("swatch"))
			{
				// legend swatches are not handled here
			}
			else if(mSpec instanceof AbstractSpecification)
			{
				// get attributes or the default styles
				setStyles(styleForSpec(mSpec, textType), styleData, textType, mSelectedType, false);
			}
			

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Set style atrributes for a particular Style Specification.
	 * 
	 * @param styleSpec
	 * @param styles
	 */
	public static void setStyles(StyleSpecification styleSpec, HashMap<String, String> styles, boolean mainStyle, int type, boolean stroke)
	{
		// Every key is written, including keys whose value is null, which setValue treats as
		// clearing the attribute; keys that are not Strings are ignored.
		Set keySet = styles.keySet();
		
		for(Object next: keySet)
		{
			if(next instanceof String)
			{
				String attr = (String)next;
				String val = styles.get(attr) != null ? styles.get(attr).toString() : null;

				// set the value in the style spec
				setValue(styleSpec, attr, val, mainStyle, type, stroke);
			}
		}
	}
	
	public static void setGPLStyles(StyleSpecification styleSpec, HashMap<?, ?> styles, boolean mainStyle, int type)
	{
		// Same loop as setStyles for a map of any key and value types; values are converted with
		// toString and stroke is passed as false for every key.
		Set<?> keySet = styles.keySet();

		for(Object next: keySet)
		{
			if(next instanceof String)
			{
				String attr = (String)next;
				String val = styles.get(attr) != null ? styles.get(attr).toString() : null;

				// set the value in the style spec
				setValue(styleSpec, attr, val, mainStyle, type, false);
			}
		}
	}

	/**
	 * Set element style attributes of styleData into the Specification
	 * object for the current element wrapper selection based on the aesthetic(s) selected.
	 * @param styleData
	 */
	protected void setElementStyleData(HashMap<String, String> styleData, boolean stroke)
	{

		// The write takes one of three routes chosen by group type below; imMask holds the
		// immutable aesthetics that StyleCycleMgr.filterImmutables removes from element writes on
		// grouped charts.
		ElementSpecification elemSpec = (ElementSpecification)mSpec;
		// get the aesthetics that are group info - not part of GPL Styles
		int imMask = StyleCycleMgr.getImmutables(elemSpec);
		boolean isLabeling = mPartName.startsWith("Labeling");

		// Boxplot median, fence, outlier and extreme parts are never treated as grouped, so their
		// writes are not filtered and do not clear group or exception values.
		boolean isNotGroupedPart = notGroupedPart();
		boolean isGroupedData = TrinityUtil.isGroupedChart(mVisSpec) &&
			!isNotGroupedPart;
		
		boolean isGroupAestheticsOnly = StyleResolver.hasGroupAestheticsOnly(elemSpec);
		
		if(mSpec instanceof IntervalSpecification)
		{
			TrinityUtil.isRangeBar((IntervalSpecification)elemSpec);
		}
		
		// Group type 1 and any part whose name begins with "Labeling" write straight into the
		// element's own style.
		if(mGroupType == 1
			|| isLabeling)
		{
			// For non-labeling, grouped parts the existing group values, and also the exception
			// values unless the element is styled by group only, are cleared through StyleCycleMgr
			// before the element style is written.
			if(!isLabeling 
				&& !isNotGroupedPart)
			{
				// clear both the group and exception aesthetics
				StyleCycleMgr.clearGroupAttributes(this, elemSpec, styleData);

				if( !isGroupAestheticsOnly)
				{
					StyleCycleMgr.clearExceptionAttributes(this, elemSpec, styleData);
				}
			}

			// labeling must treat immutables as exception styles
			HashMap<String, String> tmpStyles =
				StyleCycleMgr.filterImmutables(styleData, isGroupedData && !isLabeling ? imMask : 0);

			// For Boxplot, we need to get the position of style spec.
			// Median is not in an interval which includes hinge and whisker.
			String partName = "";
			// Same part rule as getStyleAttributes, so reads and writes touch the same style: a
			// boxplot hinge selection writes the "hinge" part style, a bar writes its main style.
			if( !mPartName.equals("main") && 
				isTheTypePartOfBoxplot(mSelectedType) ) {
				partName = mPartName;
			}
			
			// sIs3D must be set for the duration of setStyles so the fill and stroke slots chosen
			// by setColorForSeln match those getStyleAttributes read for a 3D line.
			sIs3D = (elemSpec.getZ() != null);
			setStyles(elemSpec.getStyle(partName), tmpStyles, false, mSelectedType, false);
			sIs3D = false;
		}
		else if(mGroupType == 2 ||
				mGroupType == 4 ||
				isGroupAestheticsOnly && mGroupType == 3)
		{
			// Group types 2 and 4, and type 3 when the element is styled by group only, write into
			// style cycles. A subgroup write happens for type 4, or for type 2 from a legend
			// target with more than one aesthetic selected; a type 2 selection with two non-null
			// aesthetics and a legend target id therefore goes to setStyleForSubgroup.
			int num = getNumAestheticsSelected();
			boolean noSubGroup = (num <= 1);
			// update both the group and exception aesthetics
			if(mGroupType == 4
				|| mGroupType == 2 && mSelection.getLegendTargetId() != null && !noSubGroup)
			{
				setStyleForSubgroup(styleData);
			}
			else
			{
				setStyleForGroup(styleData,stroke);
			}
			// turn off the exception aesthetics
			if( !isGroupAestheticsOnly)
			{
				StyleCycleMgr.clearExceptionAttributes(this, elemSpec, styleData);
			}
		}
		else if(mGroupType == 3)
		{
			// Remaining type 3 selections write only into exception styles; on grouped charts the
			// immutable aesthetics are filtered out, and the write is skipped when
			// StyleCycleMgr.mapHasOtherAttributes reports nothing besides them.
			int ignoreMask = isGroupedData ? imMask : 0;

			if(!isGroupedData || StyleCycleMgr.mapHasOtherAttributes(styleData, imMask))
			{
				// update only the exception aesthetics
				StyleSpecification[] exceptionStyles =
					StyleCycleMgr.getExceptionStyleArray(mSelection, elemSpec, true);
				HashMap<String, String> tmpStyles =
					StyleCycleMgr.filterImmutables(styleData, ignoreMask);

				// The exception array may be null or contain null slots; both are skipped, and
				// every non-null slot receives the same filtered values.
				for(int i=0; exceptionStyles != null && i < exceptionStyles.length; i++)
				{
					StyleSpecification ss = exceptionStyles[i];
					if(ss != null)
					{
						setStyles(ss, tmpStyles, false, mSelectedType, stroke);
					}
				}
			}
		}

	}

	/**
	 * Set the style data found in the styleData map onto the style cycle that matches the target
	 * type and the Root Style
	 * @param styleData
	 */
	protected void setStyleForGroup(HashMap<String, String> styleData, boolean stroke)
	{
		// A style cycle is used only when the element's main style aesthetic is a
		// StyleAestheticSpecification; otherwise the GPL aesthetic path below handles the write.
		ElementSpecification elemSpec = (ElementSpecification)mSpec;
		AestheticSpecification mainAesth = StyleCycleMgr.getMainStyleAesthetic(elemSpec);
		StyleCycleSpecification styleCycleSpec = null;
		
		if(mainAesth != null && mainAesth instanceof StyleAestheticSpecification)
		{
			StyleAestheticSpecification styleAesth =
				(StyleAestheticSpecification)mainAesth;
					
			styleCycleSpec = styleAesth.getStyleCycleSpecification();
		}
		
		/* Handle charts with GPL style aesthetics */
		if (styleCycleSpec == null) 
		{
			// Without a style cycle, the GPL aesthetic cycles are written through modifyAesthetics
			// with hasCycle false, so stroke-width becomes the entries' size, and the color and
			// symbol mappings at each selected index take the new fill, stroke and symbol.
			Vector itemSelected = getSelectionStyleByIndicies(mSelection);
			
			modifyAesthetics(itemSelected, styleData, elemSpec, stroke, false);
			
			int itemSelectedLen = itemSelected.size();

			for ( int i=0; i<itemSelectedLen; i++ ) 
			{
				applySpecialChartAttributes(elemSpec, ((Integer)itemSelected.get(i)).intValue(), styleData);
			}
			return;
		}
		String target = "style";
		VisSpecificationList list = TrinityUtil.getSpecsByName(styleCycleSpec,
			target);

		int len = list.getLength();

		// An empty style cycle leaves the element unchanged, its GPL aesthetics included, because
		// this return comes before modifyAesthetics.
		if(len == 0)
			return;


		Vector itemSelected = getSelectionStyleByIndicies(mSelection);
		int itemSelectedLen = itemSelected.size();
		int modeIndex = 0;

		for ( int i=0; i<itemSelectedLen; i++ ) 
		{
			// Selected indices wrap onto the cycle: index 5 in a cycle of 3 writes entry 2. Java's
			// remainder keeps the sign, so an index of -1, from a stored index of 0, stays -1 and
			// is skipped by the test below.
			modeIndex = ((Integer)itemSelected.get(i)).intValue() % len;

			// If there are elements in the style cycle, get the selected style and set all of the styles
			if(modeIndex > -1)
			{
				StyleSpecification ss = (StyleSpecification)list.item(modeIndex);
				setStyles(ss, styleData, false, mSelectedType, stroke);
			}
		}
		// GPL aesthetic cycles are updated after the style cycle entries, with hasCycle true so
		// stroke-width is not copied onto their size.
		modifyAesthetics(itemSelected, styleData, elemSpec, stroke, true);
			
	}

	/*
	 * Returns the given style if it is visible, otherwise the first visible
	 * style among its siblings. The given style is returned when none is visible.
	 */
	protected StyleSpecification getVisibleStyleElement(StyleSpecification ss)
	{
		// A null visible flag counts as visible. For a hidden style the "style" siblings under the
		// same parent are scanned in order and the first visible one is returned; the given style
		// comes back when none is visible, and null comes back for null.
		boolean isVisible = true;
		StyleSpecification vss = ss;
			
		if(ss != null)
		{
			if(ss.getVisible() != null)
			{
				isVisible = ss.getVisible().booleanValue();
			}
			
			if(isVisible)
				return vss;
	
			// select another child of the style cycle
			AbstractSpecification par = (AbstractSpecification)ss.getParent();
			VisSpecificationList styles = TrinityUtil.getSpecsByName(par, "style");
			int len = styles.getLength();
			
			for(int i=0; i < len; i++)
			{
				vss = (StyleSpecification)styles.item(i);
				isVisible = true;
				
				if(vss.getVisible() != null)
				{
					isVisible = vss.getVisible().booleanValue();
				}
				
				if(isVisible)
					return vss;
			}
		}
		
		return ss;
	}

	protected StyleSpecification styleForSpec(AbstractSpecification spec, boolean mainStyle)
	{
		// Picks the single StyleSpecification behind the selection; mainStyle chooses the text
		// style over the frame or graphics style. Types without a case, and cases that find
		// nothing, fall back to the spec's first style part; partName matters only for that
		// fallback.
		StyleSpecification ss = null;
		// false when the selection type has no special handling below
		boolean isHandledType = true;
		// Stays the empty main part unless a case below names a part such as "tickFrame", "mark"
		// or a boxplot part.
		String partName = MAIN_PART_ID;

		// wrapped style assessor
		TextStyle ts = null;


		switch(mSelectedType)
		{
			case OBJECT_TEXT_BOX:
			case OBJECT_LEGEND_TITLE:
			case OBJECT_AXIS_TITLE:
				// Text boxes, legend titles and axis titles accept only a label or label frame
				// spec; any other spec ends the switch and the fallback below applies.
				if ( !(mSpec instanceof LabelSpecification) && !(mSpec instanceof LabelFrameSpecification) ) {
					break;
				}
				// The text style comes from the label itself, or from the label child when a label
				// frame is selected.
				if(mainStyle) {
					LabelSpecification labelSpec;
					if (mSpec instanceof LabelFrameSpecification) {
						labelSpec = ((LabelFrameSpecification)mSpec).getLabelChild();
					}
					else {
						labelSpec = (LabelSpecification)mSpec;
					}
					ts = labelSpec.getStyle();
					if(ts instanceof StyleSpecification)
					{
						ss = (StyleSpecification)ts;
					}
					else
					{
						ss = (StyleSpecification)labelSpec.getStyle();
					}
					break;
				}
				
				// The frame style is found only from a label: a label inside a label frame gives
				// the frame's style, a label under an axis gives its own style, and a label frame
				// selected directly gets nothing here.
				if(mSpec instanceof LabelSpecification)
				{
					Specification par = mSpec.getParent();

					if(par instanceof LabelFrameSpecification)
					{
						ss = (StyleSpecification)((LabelFrameSpecification)par).getStyle();
					}
					else if(par instanceof AxisSpecification)
					{
						ss = (StyleSpecification)((LabelSpecification)mSpec).getStyle();
					}
				}
				break;

			case OBJECT_DATA_FRAME:
				if(mSpec instanceof GraphSpecification)
				{
					GraphSpecification graphSpec = (GraphSpecification)mSpec;
					// 3D charts keep the data frame look in the graph's cell style rather than in
					// its main style.
					if(TrinityUtil.is3DChart(graphSpec))
					{
						ss = (StyleSpecification)graphSpec.getCellStyle();
					}
					else
					{
						ss = graphSpec.getStyle("");
					}
				}
				break;

			case OBJECT_LEGEND_FRAME:
			    if(mSpec instanceof LegendSpecification)
			    {
			    	LegendSpecification lf = (LegendSpecification)mSpec;
					ss = (StyleSpecification)lf.getStyle();
			    }
			    break;

			case OBJECT_LEGEND_LABEL:
				if((Object)mSpec instanceof LegendTargetSpecification)
				{
					LegendTargetSpecification lt = (LegendTargetSpecification)(Object)mSpec;
					Specification par = lt.getParent();
					
					// Legend item labels share the legend's tick text style; when the legend has
					// none, a new empty StyleSpecification is attached to it, so even a read
					// through getStyleAttributes changes the legend.
					if(par instanceof LegendSpecification)
					{
						LegendSpecification leg = (LegendSpecification)par;
						ts = leg.getTickTextStyle();
						if(ts == null)
						{
							ts = new StyleSpecification();
							leg.setTickTextStyle(ts);
						}
						
						if(ts instanceof StyleSpecification)
						{
							ss = (StyleSpecification)ts;
						}
					}
				}
				break;

			case OBJECT_AXIS_LABEL:
				if ( mSpec instanceof MajorTicksSpecification ) {
					MajorTicksSpecification majorTicks = (MajorTicksSpecification)mSpec;
					// With mainStyle false ts stays null, so the tick frame style is used with
					// part "tickFrame"; with mainStyle true and a tick style that is not a
					// StyleSpecification, nothing is chosen and the fallback applies.
					if(mainStyle)
					{
						ts = majorTicks.getStyle();
					}
					if(ts instanceof StyleSpecification)
					{
						ss = (StyleSpecification)ts;
					}
					else if(!mainStyle)
					{
						ss = (StyleSpecification)majorTicks.getTickFrameStyle();
						partName = "tickFrame";
					}
				}
				break;

			case OBJECT_AXIS_MAJOR_GRIDS:
				if(mSpec instanceof GridlineSpecification)
				{
					GridlineSpecification gls =
						(GridlineSpecification)mSpec;
					ss = (StyleSpecification)gls.getStyle();
				}
				break;

			case OBJECT_AXIS_MAJOR_TICKS:
				if(mSpec instanceof MajorTicksSpecification)
				{
					MajorTicksSpecification mja = (MajorTicksSpecification)mSpec;

					LineStyle ls = mja.getMarkStyle();
					// The part name "mark" is set whether or not the mark style is a
					// StyleSpecification, so the fallback receives "mark" when it is not.
					partName = "mark";
					if(ls instanceof StyleSpecification)
					{
						ss = (StyleSpecification)ls;
					}
				}
				break;

			case OBJECT_AXIS_MINOR_GRIDS:
				if(mSpec instanceof GridlineSpecification)
				{
					GridlineSpecification gls = (GridlineSpecification)mSpec;
					ss = (StyleSpecification)gls.getStyle();
				}
				break;

			case OBJECT_AXIS_MINOR_TICKS:
				if(mSpec instanceof MinorTicksSpecification)
				{
					MinorTicksSpecification mna = (MinorTicksSpecification)mSpec;

					LineStyle ls = mna.getMarkStyle();
					partName = "mark";
					if(ls instanceof StyleSpecification)
					{
						ss = (StyleSpecification)ls;
					}
				}
				break;

			// The inner frame is the coordinates spec, but its look lives in the cell style of its
			// parent, which the cast requires to be a GraphSpecification.
			case OBJECT_INNER_FRAME:
				if (mSpec instanceof CoordinatesSpecification) {
					CoordinatesSpecification coord = (CoordinatesSpecification)mSpec;
					GraphSpecification graphSpec = (GraphSpecification)coord.getParent();
					ss = (StyleSpecification)graphSpec.getCellStyle();
				}
				break;

			case OBJECT_POINT_LABEL:
				{
					// mSubpartIndex picks which labeling of the element to use; the text style
					// serves the text tab and the text frame style the graphics tabs. No labeling
					// leaves ss null for the fallback.
					LabelingSpecification labeling = ElementUtil.findLabeling((ElementSpecification)mSpec, mSubpartIndex);
					if (labeling != null) 
					{
						if(mainStyle) 
						{
							ss = (StyleSpecification)labeling.getStyle();
						} 
						else 
						{
							ss = (StyleSpecification)labeling.getTextFrameStyle();
						}
					}
				}
				break;

			case OBJECT_POINT_ANNOTATION:
				{
					if(mSpec instanceof LabelSpecification)
					{
						LabelSpecification labelS = (LabelSpecification)mSpec;
						// With mainStyle true only ts is assigned, so ss stays null and the
						// first-style-part fallback supplies the style; with mainStyle false the
						// "textFrame" part style is used.
						if ( mainStyle ) 
						{
							ts = labelS.getStyle();
						} 
						else 
						{
							ss = labelS.getStyle("textFrame");
						}
	
					}
				}
				break;

			case OBJECT_DATA_SCHEMA:
			case OBJECT_DATA_SCHEMA_HINGE:
			case OBJECT_DATA_SCHEMA_MEDIAN:
			case OBJECT_DATA_SCHEMA_FENCE:
			case OBJECT_DATA_SCHEMA_OUTLIER:
			case OBJECT_DATA_SCHEMA_EXTREME:
				// The "main" part reads the schema's unnamed style. Any other part gets its own
				// style, created on first access and seeded with the main style's primary and
				// secondary colors, so a new hinge style starts with the box's colors.
				if("main".equals(mPartName))
				{
					ss = ((SchemaSpecification)mSpec).getStyle("");
				}
				else
				{
					ss = ((SchemaSpecification)mSpec).getStyle(mPartName);
					if ( null == ss ) {
						ss = new StyleSpecification();
						StyleSpecification mainSpec = ((SchemaSpecification)mSpec).getStyle("");
						if ( mainSpec != null ) {
							ss.setColor(mainSpec.getColor());
							ss.setSecondaryColor(mainSpec.getSecondaryColor());
						}
						((SchemaSpecification)mSpec).setStyle(mPartName, ss);
					}
					partName = mPartName;
				}
				break;
			case OBJECT_REFERENCE_LINE_LABEL:
				// Only the first label of a line or function guide is used; a guide without labels
				// falls through to the fallback.
				if( mSpec instanceof LineGuideSpecification || mSpec instanceof FunctionGuideSpecification ) {
					LabelSpecification labelSpec = null;
					LabelSpecification[] labelSpecs = ((GuideSpecification)mSpec).getLabelSpecifications();
					if ( labelSpecs.length > 0 ) {
						labelSpec = labelSpecs[0];
						if ( mainStyle ) {
							ss = (StyleSpecification)labelSpec.getStyle();
						}
						else {
							ss = (StyleSpecification)labelSpec.getTextFrameStyle();
						}
					}
				}
				break;
			default:
				isHandledType = false;
				break;
		}
		

		// When no case chose a style, a visual spec supplies the style of its first declared style
		// part. If that part has no style, TrinityUtil.setStyleForSpecification is called with the
		// part name chosen above and null is returned.
		if( ( ss == null ) && ( spec instanceof AbstractVisualSpecification ) )
		{
			String[] stylePartNames = ((AbstractVisualSpecification)spec).getStyleParts();
			StyleSpecification tss = null;
			
			if(stylePartNames.length >= 1)
				tss = ((AbstractVisualSpecification)spec).getStyle(stylePartNames[0]);
						

			// Types without a case use only the first style part; having more than one is reported
			// through CETracer when debugging is on, and the first part is still used.
			if(!isHandledType && stylePartNames.length > 1)
			{
				CETracer.println("There were too many style parts when only 1 was expected.", MyEditor.debug);
			}
			
			if(tss == null )
			{
				TrinityUtil.setStyleForSpecification(this.mVisSpec, mSpec, tss, partName);
			}
			
			ss = tss;
			
		}

		return ss;

	}

	/** Get the styles of the container style of the current selection's style. */
	protected void getContainerStyles(HashMap<String, String> styleData, boolean mainStyle)
	{
		// When the selection's style has a StyleSpecification parent, the parent's values are read
		// first; getStyleAttributes reads the selection's own style afterwards, so its values
		// replace the inherited ones. styleForSpec may create a style as part of this read.
		if(mSpec instanceof AbstractSpecification) {
			StyleSpecification wss = styleForSpec(mSpec, mainStyle);
			Specification parent = wss != null ? wss.getParent() : null;
			String id = parent != null ? parent.getId() : "";
			if ( parent instanceof StyleSpecification ) {
				getStyles((StyleSpecification)parent, styleData, mSelectedType, false, mainStyle, false); 
			}
		}
	}

	/**
	 * For grouped charts, get the styles managed by the aesthetics of the
	 * selected group or subgroup.
	 * @param styleData
	 */
	protected void getAestheticStyles( HashMap<String, String> styleData, boolean mainStyle, boolean stroke )
	{
		// If element chart get style managed by Aesthetics
		String partName = mSelection.getItemPart();
		// The part name comes from the selection rather than mPartName; labeling parts and charts
		// that TrinityUtil does not report as grouped read no aesthetic styles.
		boolean isLabeling = partName.startsWith("Labeling");
		boolean isGroupedData = TrinityUtil.isGroupedChart(mVisSpec) &&
													!isLabeling;
		
		if(!isGroupedData)
			return;

		// Same subgroup test as setElementStyleData, so reads and writes address the same style
		// cycles.
		if(mGroupType == 4 || 
				mGroupType == 2 && mSelection.getLegendTargetId() != null && getNumAestheticsSelected() > 1)
		{
			addSubgroupStyles(styleData);
		}
		else
		{
			addGroupStyles( styleData, mainStyle, stroke );
		}
		
	}
	
	private boolean notGroupedPart ()
	{
		boolean notGroupedPart = false;
		// These four boxplot parts are styled outside the group cycles, so setElementStyleData
		// does not filter or clear group values for them.
		notGroupedPart = mSelectedType == this.OBJECT_DATA_SCHEMA_MEDIAN ||
						 mSelectedType == this.OBJECT_DATA_SCHEMA_FENCE ||
						 mSelectedType == this.OBJECT_DATA_SCHEMA_OUTLIER ||
						 mSelectedType == this.OBJECT_DATA_SCHEMA_EXTREME;
						
		return notGroupedPart;
		
	}
	
	/******************************************************************************************************************************************************
	 ****************************************************      Group styles      **************************************************************************
	 **************************************************************************************************************************************************** */
	
	protected void addGroupStyles( HashMap<String,String> styleData, 
									   boolean isTextStyle, boolean stroke )
	{
		// With group type 1 every cycle entry is merged; any other type merges only the entries at
		// the selected style indices.
		boolean isAllSelected = (mGroupType == 1);

		AestheticSpecification[] aestheticSpecs;
		AestheticSpecification mainAes;
		ElementSpecification elemSpec;
		StyleCycleSpecification styleCycleSpec;
		Vector graphic;
		graphic = new Vector();
		elemSpec = (ElementSpecification)mSpec;
		mainAes = StyleCycleMgr.getMainStyleAesthetic(elemSpec);
		styleCycleSpec =
			StyleCycleMgr.getStyleCycleSpec(mainAes);

		List patterns = null; 
		List dashings = null;
		List symbols = null;
		List sizes = null;

		// collect the style cycles of the GPL aesthetics
		aestheticSpecs = elemSpec.getAestheticSpecifications();
		// When an element carries several aesthetics of the same kind, the last one with a cycle
		// supplies that list.
		if ( aestheticSpecs != null && aestheticSpecs.length > 0 ) {
			for (AestheticSpecification anAestheticSpec : aestheticSpecs) 
			{
				if ( anAestheticSpec instanceof PatternAestheticSpecification && 
					((PatternAestheticSpecification)anAestheticSpec).getCycle() != null ) {
					patterns = Arrays.asList((StyleSpecification[])((PatternAestheticSpecification)anAestheticSpec).getCycle().findDescendantsOfType(StyleSpecification.class));
				}
				else if ( anAestheticSpec instanceof DashAestheticSpecification && 
					((DashAestheticSpecification)anAestheticSpec).getCycle() != null ) {
					dashings = Arrays.asList((StyleSpecification[])((DashAestheticSpecification)anAestheticSpec).getCycle().findDescendantsOfType(StyleSpecification.class));
				}
				else if ( anAestheticSpec instanceof ShapeAestheticSpecification && 
					((ShapeAestheticSpecification)anAestheticSpec).getCycle() != null ) {
					symbols = Arrays.asList((StyleSpecification[])((ShapeAestheticSpecification)anAestheticSpec).getCycle().findDescendantsOfType(StyleSpecification.class));
				}
				else if ( anAestheticSpec instanceof SizeAestheticSpecification) {
					SizeAestheticSpecification sizeSpec =  (SizeAestheticSpecification) anAestheticSpec;
					if (sizeSpec.getCycle() != null) {
						sizes = Arrays.asList((StyleSpecification[])((SizeAestheticSpecification)anAestheticSpec).getCycle().findDescendantsOfType(StyleSpecification.class));
					}
				}
			}
		}
		
		// Without a style cycle, the entries of one GPL cycle are read instead, taken from the
		// first non-empty list in the order pattern, dash, shape, size; with none of them
		// styleData is left unchanged.
		if ( styleCycleSpec == null ) {
			if (patterns != null && patterns.size() > 0)
			{
				graphic.addAll(patterns);
			} 
			else if ( dashings != null && dashings.size() > 0) 
			{
				graphic.addAll(dashings);
			}
			else if ( symbols != null && symbols.size() > 0) 
			{
				graphic.addAll(symbols);
			}
			else if (sizes != null && sizes.size() > 0) 
			{
				graphic.addAll(sizes);
			} else {
				return;
			}
		}
		else {
			
			// With a style cycle, the styles of all its cycles are concatenated into one list in
			// cycle order.
			CycleSpecification[] cycles = styleCycleSpec.getCycles();
			for (int i = 0; i < cycles.length; i ++) {
				graphic.addAll(Arrays.asList(cycles[i].getStyles()));
			}
			/* Copy the GPL size, symbol, pattern and dashing cycles onto the style cycle, except their last entry */
			for (int i = 0; i < graphic.size(); i ++) {
				StyleSpecification css = (StyleSpecification) graphic.get(i);
				if (sizes != null && sizes.size() > 0 && i < sizes.size() - 1) 
				{
					css.setSize(((StyleSpecification)sizes.get(i)).getSize());
				}
				if ( symbols != null && symbols.size() > 0 && i < symbols.size() - 1) 
				{
					css.setSymbol(((StyleSpecification)symbols.get(i)).getSymbol());
					css.setSymbolAngle(((StyleSpecification)symbols.get(i)).getSymbolAngle());
					css.setSymbolSides(((StyleSpecification)symbols.get(i)).getSymbolSides());
					css.setSymbolAspect(((StyleSpecification)symbols.get(i)).getSymbolAspect());
				}
				if (patterns != null && patterns.size() > 0 && i < patterns.size() - 1) 
				{
					css.setPatternIndex(((StyleSpecification)patterns.get(i)).getPatternIndex());
				}
				if (dashings != null && dashings.size() > 0 && i < dashings.size() - 1) 
				{
					css.setStrokeDashing(((StyleSpecification)dashings.get(i)).getStrokeDashing());
				}
			}
		}
		
		// For a partial selection the working copy starts with every value null, so only values
		// from the selected entries, merged with multiStyle true, can survive; a value that
		// differs between two selected entries becomes "~".
		HashMap<String, String> allData = new HashMap<String, String>(styleData);

		// only the selected groups contribute values
		if(!isAllSelected)
		{
			for(String key: styleData.keySet())
			{
				allData.put(key, null);
			}
		}

		HashMap<String, String> colorMap = new HashMap<String, String>();
		int size = graphic.size();

		if(isAllSelected)
		{
			// With every group selected, all entries are merged on top of the caller's values, so
			// one differing entry turns that key into "~".
			for(int i=0; i < size; i++)
			{
				getStyles((StyleSpecification)graphic.get(i), allData, mSelectedType, 
						  true, isTextStyle, stroke);
			}
		}
		else
		{
			// No selected index means no aesthetic values are added; this early return also skips
			// the GPL and mapping color updates below.
			Vector itemSelected = getSelectionStyleByIndicies();

			if(itemSelected.size() == 0)
			{
				return;
			}

			if(size > 0)
			{
				for ( int i=0; i<itemSelected.size(); i++ )
				{
					Integer val = (Integer)itemSelected.get(i);
					int index = val != null ? val.intValue() : -1;
					
					// A negative index, from a stored index of 0, is skipped; others wrap, so
					// index 7 with 5 entries reads entry 2. The unwrapped index picks the color
					// and symbol mappings collected in colorMap.
					if(index > -1)
					{
						getStyles((StyleSpecification)graphic.get(index % size), allData, mSelectedType, 
									  true, isTextStyle, stroke);
						updateSpecialChartAttributes(elemSpec, index, colorMap);
					}
				}
			}
		}
					
		HashMap<String, String> multiVal = new HashMap<String, String>();

		// Update Style data with the values found above
		Iterator it = allData.keySet().iterator();
		while (it.hasNext()) 
		{
			String name = (String)it.next();
			String value = allData.get(name);

			// Only non-empty merged values are copied back, so keys that no selected entry defined
			// keep the caller's value.
			if ( value != null && value.length() > 0)
			{
				multiVal.put(name, value);
			}
		}

		styleData.putAll(multiVal);

		// GPL cycle colors are applied next and the mapping colors last, so a color mapping at the
		// selected index takes precedence over both.
		getGPLColorValues( styleData, elemSpec.getAestheticSpecifications() );
		styleData.putAll(colorMap);

	}

	/**
	 * Collects the styles of the selected subgroup. Nothing is collected by default.
	 * @param styleData
	 */
	protected void addSubgroupStyles( HashMap<String,String> styleData )
	{
	}

	protected Vector<Integer> getSelectionStyleByIndicies()
	{
		return getSelectionStyleByIndicies(mSelection);
	}

	/**
	 * Gets the zero based style indices of the selected item. For a legend target
	 * selection the legend selection state is used; shape aesthetics are skipped
	 * when several aesthetics are selected.
	 * @param selection
	 * @return the style indices
	 */
	public static Vector<Integer> getSelectionStyleByIndicies (ISelectedItem selection )
	{
		// Stored style indices start at 1 and are returned zero based: a single index of 3 gives
		// [2]. With several indices, entries whose aesthetic name begins with "shape." are dropped
		// and pairs stop at the shorter array, so indices [2, 4] with aesthetics ["x", "shape.y"]
		// give [1].
		int[] style = null;
		String[] aesthetics = null;
		
		
		Vector<Integer> v = new Vector();
		aesthetics = (String[])selection.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
		style = (int[])selection.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

		// Without stored indices the result is empty, which callers treat as nothing selected.
		if(style != null)
		{
			String lid = selection.getLegendTargetId();

			// If a legend target is selected then look at legend selections to find styles
			if(selection.getSelectionType() == 2 &&
			 ((selection.getLegendTargetId() != null &&
				(lid != null && lid.length() > 0 )) ))
			{
				// A type 2 selection from a legend target with a non-empty id returns the indices
				// held in LegendState's shared selection state instead of the item's own indices.
				v = LegendState.getSelectionState();

			}
			else
			{
				if (style.length == 1 ){
					v.add(new Integer(style[0] -1 ));
				} else if (aesthetics != null){
					for ( int i=0; i<style.length && i<aesthetics.length; i++ )
					{
						if(aesthetics[i] != null && !aesthetics[i].startsWith("shape."))
						{
							v.add(new Integer(style[i]-1));
						}
					}
				}
			}
		}

		return v;
	}

	/**
	 * Indicates whether the element is only styled by group: lines, areas,
	 * pie chart elements and histograms.
	 *
	 * @param elem
	 */
	public static boolean hasGroupAestheticsOnly( ElementSpecification elem )
	{
		boolean isLine = (elem instanceof LineSpecification);
		boolean isArea = (elem instanceof AreaSpecification);
		// Pie detection looks at the enclosing graph, so any element in a pie chart counts, while
		// histogram detection applies only to intervals.
		boolean isPie = (TrinityUtil.isPieChart(
		(GraphSpecification) elem.findAncestorOfType(GraphSpecification.class) ));
		boolean isHistogram = ( elem instanceof IntervalSpecification ) ?
												TrinityUtil.isHistogramElement((IntervalSpecification)elem) : false;
		return ( isLine || isArea || isPie || isHistogram );
	}
	/******************************************************************************************************************************************************
	 ****************************************************      Exception styles      **************************************************************************
	 **************************************************************************************************************************************************** */
	
	/**
	 * Get the styles of the exception aesthetics of the current selection.
	 */
	protected void getExceptionStyles(HashMap<String, String> styleData, boolean mainStyle, boolean stroke)
	{
		String partName = mSelection.getItemPart();
		boolean isLabeling = partName.startsWith("Labeling");
		// Group types 0 and 2 and labeling parts read no exception styles.
		if ( mGroupType == 0 ||
			mGroupType == 2 || isLabeling ) {
			return;
		}
		StyleSpecification[] styleSpecs = StyleCycleMgr.getExceptionStyleArray(mSelection,(ElementSpecification)mSpec,false);
		HashMap<String, String> tmpMap = null;
		// For type 3 values are gathered in a copy and merged back afterwards; other types write
		// into styleData directly.
		if( mGroupType == 3 )
		{
			tmpMap = new HashMap<String, String>(styleData);
		}
		else
		{
			tmpMap = styleData;
		}
		int len = styleSpecs!=null?styleSpecs.length:0;
		// Entries are read in array order without multiStyle, so a later exception style
		// overwrites an earlier one for the same key; null entries are skipped.
		for(int j=0; j < len; j++)
		{
			StyleSpecification ss = styleSpecs[j];
			if( ss != null )
			{
				getStyles(ss, tmpMap, mSelectedType, false, mainStyle, stroke);
			}
		}
		if( mGroupType == 3 )
		{
			styleData.putAll(tmpMap);
		}
	}
	/**
	 * Gets the value of a style attribute as a string.
	 *
	 * @param spec
	 * @param selectedType
	 * @param attr the attribute name, like font-weight
	 * @return the value, or an empty string if it is not set
	 */
	protected static String getValue(StyleSpecification spec,
		int selectedType, String attr, boolean mainStyle, boolean stroke)
	{
		// Unset attributes usually read as the empty string, but pattern, opacity2 and glyph-sides
		// read as null; getStyles skips both, so either keeps the existing map value. Unknown
		// attribute names also give the empty string.
		String val = "";

		if(spec == null)
		{
			return val;
		}

		if(attr.equals("visible"))
		{
			val = spec.getVisible() != null ? spec.getVisible().toString() : "";
		}
		else if(attr.equals("fill"))
		{
			// fill reads through colorForSeln with the stroke flag inverted: with stroke false the
			// text style's fill is the secondary color and the graphics style's fill the primary
			// color; with stroke true a graphics style of a type that is not stroke only reads
			// fill from the secondary color.
			boolean fgbg = !stroke;
			Color fore = colorForSeln(spec, selectedType, fgbg, mainStyle);
			val = colorToString(fore);
		}
		else if(attr.equals("stroke"))
		{
			// stroke passes the flag as given: with stroke false a bar's graphics style reads its
			// stroke from the secondary color, while a 2D data line, which is stroke only, reads
			// it from the primary color.
			Color fore = colorForSeln(spec, selectedType, stroke, mainStyle);
			val = colorToString(fore);
		}
		else if(attr.equals("color"))
		{
			Color fore = spec.getColor();
			val = colorToString(fore);
		}
		else if(attr.equals("color2"))
		{
			Color fore = spec.getSecondaryColor();
			val = colorToString(fore);
		}
		else if(attr.equals("pattern"))
		{
			val = spec.getPatternIndex() != null ?
					spec.getPatternIndex().toString() : null;
		}
		else if(attr.equals("labelAngle"))
		{
			val = spec.getTextAngle() != null ? spec.getTextAngle().toString() : "";
		}
		else if(attr.equals("labelInside"))
		{
			val = spec.getTextInside() != null ? spec.getTextInside().toString() : "";
		}
		else if(attr.equals("text-fit"))
		{
			val = spec.getTextAutoFit() != null ? spec.getTextAutoFit().toString() : "";
		}
		else if(attr.equals("font-family"))
		{
			val = spec.getFontFamily();
		}
		else if(attr.equals("font-size"))
		{
			val = lengthToString(spec.getFontSize());
		}
		else if(attr.equals("min-font-size"))
		{
			// Reads the minimum bound of a BoundedLength font size; a plain Length gives the empty
			// string.
			val = lengthToMinMaxString(spec.getFontSize(), false);
		}
		else if(attr.equals("font-style") || attr.equals("italic"))
		{
			// "italic" and "bold" are aliases of font-style and font-weight and read the same
			// Boolean flags.
			val = spec.getFontItalic() != null ? spec.getFontItalic().toString() : "";
		}
		else if(attr.equals("font-weight") || attr.equals("bold"))
		{
			val = spec.getFontBold() != null ? spec.getFontBold().toString() : "";
		}
		else if(attr.equals("stroke-dasharray"))
		{
			Length[] dashes = null;

			try
			{
			// Any exception while reading the dashing is swallowed, and the null array then reads
			// as the empty string.
			dashes = spec.getStrokeDashing();
			}
			catch(java.lang.Exception ee){}

			val = dashingToString(dashes);

		}
		else if(attr.equals("stroke-width"))
		{
			val = lengthToString(spec.getStrokeWidth());
		}
		else if(attr.equals("stroke-linecap"))
		{
			val = spec.getStrokeCap() != null ?
				spec.getStrokeCap().toString() : "";
		}
		else if(attr.equals("stroke-decoration"))
		{
			val = spec.getStrokeDecoration() != null ?
				spec.getStrokeDecoration().toString() : "";
		}
		else if(attr.equals("size"))
		{
			val = lengthToString(spec.getSize());
		}
		else if(attr.equals("symbol"))
		{
			val = spec.getSymbol() != null ?
				spec.getSymbol().toString() : "";
		}
		else if(attr.equals("margin-left"))
		{
			val = lengthToString(spec.getMarginLeft());
		}
		else if(attr.equals("margin-right"))
		{
			val = lengthToString(spec.getMarginRight());
		}
		else if(attr.equals("margin-top"))
		{
			val = lengthToString(spec.getMarginTop());
		}
		else if(attr.equals("margin-bottom"))
		{
			val = lengthToString(spec.getMarginBottom());
		}
		else if(attr.equals("padding"))
		{
			val = lengthToString(spec.getPadding());
		}
		else if(attr.equals("padding-left"))
		{
			val = lengthToString(spec.getPaddingLeft());
		}
		else if(attr.equals("padding-right"))
		{
			val = lengthToString(spec.getPaddingRight());
		}
		else if(attr.equals("padding-top"))
		{
			val = lengthToString(spec.getPaddingTop());
		}
		else if(attr.equals("padding-bottom"))
		{
			val = lengthToString(spec.getPaddingBottom());
		}
		else if(attr.equals("opacity"))
		{
			val = spec.getOpacity() != null ?
					spec.getOpacity().toString() : "";
		}
		else if(attr.equals("opacity2"))
		{
			val = spec.getSecondaryOpacity()!= null ?
					spec.getSecondaryOpacity().toString() : null;
		}
		else if(attr.equals("width"))
		{
			val = lengthToString(spec.getWidth());
		}
		else if(attr.equals("bevel-size"))
		{
			val = lengthToString(spec.getBevelSize());
		}
		else if(attr.equals("depth"))
		{
			val = lengthToString(spec.getDepth());
		}
		else if(attr.equals("depthRelativeToWidth"))
		{
			val = spec.getDepthRelativeToWidth() != null ?
					spec.getDepthRelativeToWidth().toString() : "";
		}
		else if(attr.equals("stroke-linecap"))
		{
			val = spec.getStrokeCap() != null ?
					spec.getStrokeCap().toString() : "";
		}
		else if(attr.equals("shadow-color"))
		{
			Color shadow = spec.getShadowColor();
			val = colorToString(shadow);
		}
		else if(attr.equals("shadow-dx"))
		{
			val = lengthToString(spec.getShadowDx());
		}
		else if(attr.equals("shadow-dy"))
		{
			val = lengthToString(spec.getShadowDy());
		}
		else if(attr.equals("fill-opacity"))
		{
			// fill-opacity reads the same value as opacity, and stroke-opacity the same as
			// opacity2 except that it gives the empty string when unset.
			val = spec.getOpacity() != null ?
					spec.getOpacity().toString() : "";
		}
		else if(attr.equals("stroke-opacity"))
		{
			val = spec.getSecondaryOpacity()!= null ?
					spec.getSecondaryOpacity().toString() : "";
		}
		else if(attr.equals("glyph-aspect"))
		{
			val = spec.getSymbolAspect()!= null ?
					spec.getSymbolAspect().toString() : "";
		}
		else if(attr.equals("glyph-sides"))
		{
			val = spec.getSymbolSides()!= null ?
					spec.getSymbolSides().toString() : null;
		}
		else if(attr.equals("glyph-angle"))
		{
			val = spec.getSymbolAngle()!= null ?
					spec.getSymbolAngle().toString() : "";
		}
		else if(attr.equals("labelLocationHorizontal"))
		{
			val = spec.getTextLocationHorizontal() != null ?
					   spec.getTextLocationHorizontal().toString() : "";
		}
		else if(attr.equals("labelLocationVertical"))
		{
			val = spec.getTextLocationVertical() != null ?
					   spec.getTextLocationVertical().toString() : "";
		}
		else if(attr.equals("textAlignment"))
		{
			val = spec.getTextAlignment() != null ?
					   spec.getTextAlignment().toString() : "";
		}


		return val;
	}

	/**
	 * Sets the value of a style attribute. A null value clears the attribute.
	 *
	 * @param spec
	 * @param attr
	 * @param val
	 * @param mainStyle
	 * @param type
	 * @param stroke
	 */
	public static void setValue(StyleSpecification spec,
		String attr, String val, boolean mainStyle, int type, boolean stroke)
	{

		// A null value clears most attributes; font-style and font-weight become FALSE instead,
		// and color names pass null to their setter. Numeric text that does not parse throws
		// NumberFormatException to the caller, and names not listed are ignored.
		if(spec == null)
		{
			return;
		}

		if(attr.equals("visible"))
		{
			if(val != null) {
				spec.setVisible(Boolean.valueOf(val));
			} else if (spec.getVisible() != null) {
				spec.setVisible(null);
			}
		}
		else if(attr.equals("fill"))
		{
			// Uses the same inverted flag as getValue's fill branch, so a value written here is
			// read back from the same color slot.
			boolean tmpMain = !stroke;
			setColorForSeln(spec, stringToColor(val), 
				tmpMain, mainStyle, type);
			// Setting fill to "transparent" also clears the opacity, after the color has been set
			// from the decoded text.
			if ( "transparent".equals(val) ) {
				spec.setOpacity(null);
			}
		}
		else if(attr.equals("stroke"))
		{
			setColorForSeln(spec, stringToColor(val), stroke, mainStyle, type);
		}
		else if(attr.equals("color"))
		{
			spec.setColor(stringToColor(val));
		}
		else if(attr.equals("color2"))
		{
			spec.setSecondaryColor(stringToColor(val));
		}
		else if(attr.equals("pattern"))
		{
			if(val != null) {
				spec.setPatternIndex(Integer.valueOf(val));
			} else if (spec.getPatternIndex() != null) {
				spec.setPatternIndex(null);
			}
		}
		else if(attr.equals("labelAngle"))
		{
			if(val != null) {
				spec.setTextAngle(Double.valueOf(val));
			} else if (spec.getTextAngle() != null) {
				spec.setTextAngle(null);
			}
		}
		else if(attr.equals("labelInside"))
		{
			if(val != null) {
				// Boolean.valueOf returns the cached Boolean.TRUE, so the identity test holds for
				// "true" in any letter case; every other text gives LabelInsideType.FALSE.
				if( Boolean.valueOf(val) == Boolean.TRUE ) {
					spec.setTextInside(LabelInsideType.TRUE);
				} else {
					spec.setTextInside(LabelInsideType.FALSE);
				}
			} else if ( spec.getTextInside() != null ) {
				spec.setTextInside(null);
			}
		}
		else if(attr.equals("text-fit"))
		{
			if(val != null) {
				spec.setTextAutoFit(Boolean.valueOf(val));
			} else if (spec.getTextAutoFit() != null) {
				spec.setTextAutoFit(null);
			}
		}
		else if(attr.equals("font-family"))
		{
			spec.setFontFamily(val);
		}
		else if(attr.equals("font-size"))
		{
			// Font sizes are stored as BoundedLength through setFontSize, which keeps the other
			// bound of the current size.
			setFontSize(spec, val, false);
		}
		else if(attr.equals("min-font-size"))
		{
			setFontSize(spec, val, true);
		}
		else if(attr.equals("font-style") || attr.equals("italic"))
		{
			spec.setFontItalic(val != null ? Boolean.valueOf(val) : Boolean.FALSE);
		}
		else if(attr.equals("font-weight") || attr.equals("bold"))
		{
			spec.setFontBold(val != null ? Boolean.valueOf(val) : Boolean.FALSE);
		}
		else if(attr.equals("stroke-dasharray"))
		{
			spec.setStrokeDashing(stringToDashing(val));
		}
		else if(attr.equals("stroke-linecap"))
		{
			spec.setStrokeCap(StrokeCapType.get(val));
		}
		else if(attr.equals("stroke-width"))
		{
			if(val != null) {
				// A width that is not in percent follows the new stroke width: with width 10 and
				// stroke-width "3", both become lengths parsed from "3", while a width of 50
				// percent is left alone.
				spec.setStrokeWidth(new Length(val));
				if (spec.getWidth() != null && spec.getWidth().getUnit() != UnitType.PERCENT) {
					spec.setWidth(new Length(val));
				}
			} else if (spec.getStrokeWidth() != null) {
				spec.setStrokeWidth(null);
			}
		}
		else if(attr.equals("stroke-decoration"))
		{
			if(val != null) {
				spec.setStrokeDecoration(StrokeDecorationType.get(val));
			} else if (spec.getStrokeDecoration() != null) {
				spec.setStrokeDecoration(null);
			}
		}
		else if(attr.equals("size"))
		{
			if(val != null) {
				spec.setSize(new Length(val));
			} else if (spec.getSize() != null) {
				spec.setSize(null);
			}
		}
		else if(attr.equals("symbol"))
		{
			if(val != null) {
				spec.setSymbol(SymbolType.get(val));
			} else if (spec.getSymbol() != null) {
				spec.setSymbol(null);
			}
		}
		else if(attr.equals("margin"))
		{
			if(val != null) {
				spec.setMargin(new Length(val));
			} else if (spec.getMargin() != null) {
				spec.setMargin((Length)null);
			}
		}
		else if(attr.equals("margin-left"))
		{
			if(val != null) {
				spec.setMarginLeft(new Length(val));
			} else if (spec.getMarginLeft() != null) {
				spec.setMarginLeft((Length)null);
			}
		}
		else if(attr.equals("margin-right"))
		{
			if(val != null) {
				spec.setMarginRight(new Length(val));
			} else if (spec.getMarginRight() != null) {
				spec.setMarginRight((Length)null);
			}
		}
		else if(attr.equals("margin-top"))
		{
			if(val != null) {
				spec.setMarginTop(new Length(val));
			} else if (spec.getMarginTop() != null) {
				spec.setMarginTop((Length)null);
			}
		}
		else if(attr.equals("margin-bottom"))
		{
			if(val != null) {
				spec.setMarginBottom(new Length(val));
			} else if (spec.getMarginBottom() != null) {
				spec.setMarginBottom((Length)null);
			}
		}
		else if(attr.equals("padding"))
		{
			if(val != null) {
				spec.setPadding(new Length(val));
			} else if (spec.getPadding() != null) {
				spec.setPadding(null);
			}
		}
		else if(attr.equals("padding-left"))
		{
			if(val != null) {
				spec.setPaddingLeft(new Length(val));
			} else if (spec.getPaddingLeft() != null) {
				spec.setPaddingLeft(null);
			}
		}
		else if(attr.equals("padding-right"))
		{
			if(val != null) {
				spec.setPaddingRight(new Length(val));
			} else if (spec.getPaddingRight() != null) {
				spec.setPaddingRight(null);
			}
		}
		else if(attr.equals("padding-top"))
		{
			if(val != null) {
				spec.setPaddingTop(new Length(val));
			} else if (spec.getPaddingTop() != null) {
				spec.setPaddingTop(null);
			}
		}
		else if(attr.equals("padding-bottom"))
		{
			if(val != null) {
				spec.setPaddingBottom(new Length(val));
			} else if (spec.getPaddingBottom() != null) {
				spec.setPaddingBottom(null);
			}
		}
		else if(attr.equals("opacity"))
		{
			if(val != null) {
				spec.setOpacity(Float.valueOf(val));
			} else if (spec.getOpacity() != null) {
				spec.setOpacity(null);
			}
		}
		else if(attr.equals("opacity2"))
		{
			if(val != null) {
				spec.setSecondaryColorOpacity(Float.valueOf(val));
			} else if (spec.getSecondaryOpacity() != null) {
				spec.setSecondaryColorOpacity(null);
			}
		}
		else if(attr.equals("width"))
		{
			if(val != null) {
				spec.setWidth(new Length(val));
			} else if (spec.getWidth() != null) {
				spec.setWidth(null);
			}
		}
		else if(attr.equals("bevel-size"))
		{
			if(val != null) {
				spec.setBevelSize(new Length(val));
			} else if (spec.getBevelSize() != null) {
				spec.setBevelSize(null);
			}
		}
		else if(attr.equals("depth"))
		{
			if(val != null) {
				spec.setDepth(new Length(val));
			} else if (spec.getDepth() != null) {
				spec.setDepth(null);
			}
		}
		else if(attr.equals("depthRelativeToWidth"))
		{
			if(val != null) {
				spec.setDepthRelativeToWidth(Boolean.valueOf(val));
			} else if (spec.getDepthRelativeToWidth() != null) {
				spec.setDepthRelativeToWidth(null);
			}
		}
		else if(attr.equals("stroke-linecap"))
		{
			if( val != null ) {
				spec.setStrokeCap(StrokeCapType.get(val));
			} else if ( spec.getStrokeCap() != null ) {
				spec.setStrokeCap(null);
			}
		}
		else if(attr.equals("shadow-color"))
		{
			Color shadow = stringToColor(val);
			spec.setShadowColor(shadow);
		}
		else if(attr.equals("shadow-dx"))
		{
			if( val != null ) {
				spec.setShadowDx(new Length(val));
			} else if ( spec.getShadowDx() != null ) {
				spec.setShadowDx(null);
			}
		}
		else if(attr.equals("shadow-dy"))
		{
			if( val != null ) {
				spec.setShadowDy(new Length(val));
			} else if ( spec.getShadowDy() != null ) {
				spec.setShadowDy(null);
			}
		}
		else if(attr.equals("fill-opacity"))
		{
			if(val != null) {
				spec.setOpacity(Float.valueOf(val));
			} else if (spec.getOpacity() != null) {
				spec.setOpacity(null);
			}
		}
		else if(attr.equals("stroke-opacity"))
		{
			if(val != null) {
				spec.setSecondaryColorOpacity(Float.valueOf(val));
			} else if (spec.getSecondaryOpacity() != null) {
				spec.setSecondaryColorOpacity(null);
			}
		}
		else if(attr.equals("glyph-angle"))
		{
			// The Double and Integer constructors parse the text and throw NumberFormatException
			// on text that is not a number.
			if(val != null)
				spec.setSymbolAngle(new Double(val));
			else if ( spec.getSymbolAngle()!= null)
				spec.setSymbolAngle(null);
		}		
		else if(attr.equals("glyph-aspect"))
		{
			if(val != null)
				spec.setSymbolAspect(new Double(val));
			else if ( spec.getSymbolAspect()!= null)
				spec.setSymbolAspect(null);
		}		
		else if(attr.equals("glyph-sides"))
		{
			if(val != null)
				spec.setSymbolSides(new Integer(val));
			else if ( spec.getSymbolSides()!= null)
				spec.setSymbolSides(null);
		}
		else if(attr.equals("labelLocationHorizontal"))
			spec.setTextLocationHorizontal(attrToRelativeLocationType(val));
		else if(attr.equals("labelLocationVertical"))
			spec.setTextLocationVertical(attrToRelativeLocationType(val));
		else if(attr.equals("textAlignment"))
			spec.setTextAlignment(attrToTextAlignmentType(val));
	}

	/**
	 * Converts a relative location type to its attribute value.
	 * @param type
	 * @return the attribute value, or null for an unknown type
	 */
	protected String relativeLocationTypeToAttr(RelativeLocationType type)
	{
		// Maps the three known location types to their attribute text; any other value, including
		// null, gives null.
		String toAttr = null;

		if(RelativeLocationType.NEGATIVE == type)
		{
			toAttr = "negative";
		}
		else if(RelativeLocationType.CENTER == type)
		{
			toAttr = "center";
		}
		else if(RelativeLocationType.POSITIVE == type)
		{
			toAttr = "positive";
		}

		return toAttr;
	}


	protected static RelativeLocationType attrToRelativeLocationType(String attr)
	{
		// Matching is by substring in the order negative, center, positive, so "center-negative"
		// gives NEGATIVE; null or unmatched text gives null, which setValue writes and so clears
		// the location.
		RelativeLocationType toType = null;

		if(attr != null)
		{
			if(attr.indexOf("negative") > -1)
			{
				toType = RelativeLocationType.NEGATIVE;
			}
			else if(attr.indexOf("center") > -1)
			{
				toType = RelativeLocationType.CENTER;
			}
			else if(attr.indexOf("positive") > -1)
			{
				toType = RelativeLocationType.POSITIVE;
			}
		}

		return toType;
	}

	protected static TextAlignmentType attrToTextAlignmentType(String attr)
	{
		// Same substring scheme: left is tested before center and right, so text containing both
		// "left" and "right" gives LEFT; no match gives null.
		TextAlignmentType toType = null;

		if(attr != null)
		{
			if(attr.indexOf("left") > -1)
			{
				toType = TextAlignmentType.LEFT;
			}
			else if(attr.indexOf("center") > -1)
			{
				toType = TextAlignmentType.CENTER;
			}
			else if(attr.indexOf("right") > -1)
			{
				toType = TextAlignmentType.RIGHT;
			}
		}

		return toType;
	}

	/**
	 * Convert a color string to a Color object.
	 */
	protected static Color stringToColor(String str)
	{
		// Null stays null so setValue can clear a color; any other text, "transparent" included,
		// is decoded by ColorDecoder.
		if (str == null)
			return null;
		return (com.qualara.charteditor.util.ColorDecoder.getColor(str));
	}
	
	/**
	 * Sets the font size, or the minimum font size when minFontSize is true,
	 * keeping the other bound of the current font size.
	 */
	protected static void setFontSize(StyleSpecification ss, String val, boolean minFontSize) {
		// The new size is stored as a BoundedLength built from copies, with the third bound always
		// null. Setting the size puts the new value first and keeps an existing minimum second;
		// setting the minimum keeps the current size value and unit first and puts the new minimum
		// second. A null value leaves its slot null.
		BoundedLength bl;
		Length minLength = null;
		
		Length fontSize = ss.getFontSize();
		
		if (fontSize instanceof BoundedLength) {
			BoundedLength current = (BoundedLength)fontSize;
			if (current.getMin() != null) {
				minLength = current.getMin();
			}
		}

		if (minFontSize) 
		{
			Length l1 = fontSize != null ? new Length(fontSize.getValue(), fontSize.getUnit()) : null;
			Length l0 = val != null ? new Length(val) : null;
			bl = new BoundedLength(l1, l0, null);
		} 
		else 
		{
			Length l0 = val != null ? new Length(val) : null;
			Length l2 = minLength != null ? new Length(minLength.getValue(), minLength.getUnit()) : null;
			bl = new BoundedLength(l0, l2, null);
		}

		ss.setFontSize(bl);
	}
	/**
	 * Set the color for the style selection
	 * The color for major ticks is located in the stroke attribute
	 */
	protected static void setColorForSeln(StyleSpecification spec, Color value, 
													boolean stroke, boolean mainStyle, int type)
	{

		// Same slot logic as colorForSeln, so a color written is read back from the same slot; the
		// type argument comes last here but second in colorForSeln.
		if(stroke)
		{
			if(mainStyle)
			{
				spec.setSecondaryColor(value);
			}
			else
			{
				spec.setColor(value);
			}
		}
		else
		{
			if(!mainStyle && !isStrokeOnly(type))
			{
				spec.setSecondaryColor(value);
			}
			else
			{
				spec.setColor(value);
			}
		}
	}

	/**
	 * get the color for the style selection
	 * The color for major ticks is located in the stroke attribute
	 */
	protected static Color colorForSeln(StyleSpecification spec,
		int type, boolean stroke, boolean mainStyle)
	{
		// With stroke, mainStyle reads the secondary color and the graphics style the primary;
		// without stroke, the graphics style of a type that is not stroke only reads the secondary
		// color and everything else the primary. A pie slice's graphics style with stroke false
		// reads secondary, a 2D data line reads primary.
		Color value = null;

		if(stroke)
		{
			if(mainStyle)
			{
				value = spec.getSecondaryColor();
			}
			else
			{
				value = spec.getColor();
			}
		}
		else
		{
			if(!mainStyle && !isStrokeOnly(type))
			{
				value = spec.getSecondaryColor();
			}
			else
			{
				value = spec.getColor();
			}
		}

		return value;
	}

	/*
	 * Convert a Color object to string.
	 */
	public static String colorToString(Color c) {
		// A null color becomes the empty string, which getStyles treats as unset.
		if (c == null)
			return ("");
		return (com.qualara.charteditor.util.ColorDecoder.getColorValue(c));
	}

	public static String lengthToString(Length len) {
		String retVal = "";

		if (len != null) {
			// Whole values drop the fraction: 2.0 gives "2" followed by the unit's string form,
			// 2.5 gives "2.5" followed by it. Null and NaN give the empty string.
			float val = len.getValue();

			if (!Float.isNaN(val)) {
				if (val == (int) val) {
					retVal = Integer.toString((int) val)
							+ len.getUnit().toString();
				} else {
					retVal = Float.toString(val) + len.getUnit().toString();
				}
			}
		}

		return (retVal);
	}
	
	/**
	 * Formats the maximum or minimum bound the way lengthToString does; a plain Length, a missing
	 * bound or NaN gives the empty string.
	 */
	public static String lengthToMinMaxString(Length len, boolean isMax) {
		String retVal = "";

		if (len != null && len instanceof BoundedLength) {
			len = isMax ? ((BoundedLength)len).getMax() : ((BoundedLength)len).getMin();

			if (len != null && !Float.isNaN(len.getValue())) {
				float val = len.getValue();
				if (val == (int) val) {
					retVal = Integer.toString((int) val)
							+ len.getUnit().toString();
				} else {
					retVal = Float.toString(val) + len.getUnit().toString();
				}
			}
		}

		return (retVal);
	}

	/*
	 * Convert a dash pattern Length array to a string with ','
	 */
	public static String dashingToString(Length[] len) {
		// Each length is formatted by lengthToString and joined with commas, so dashes of 3 and
		// 1.5 give "3" plus unit, a comma, then "1.5" plus unit; null or empty arrays give the
		// empty string.
		String retVal = "";

		for (int i = 0; len != null && i < len.length; i++) {
			retVal += lengthToString(len[i]);

			if (i < len.length - 1) {
				retVal += ",";
			}
		}

		return (retVal);
	}
	/*
	 * Reads the values of the attributes listed as keys in attrs from the style.
	 * When multiStyle is set, an attribute that already has a different value
	 * is set to "~".
	 */
	public static void getStyles(StyleSpecification styleSpec, HashMap<String,String> attrs, int type,
			 boolean multiStyle, boolean mainStyle, boolean stroke)
	{
		// Only keys already in attrs are filled, and empty or null reads never overwrite. With
		// multiStyle false each read replaces the value; with it true the first non-empty value is
		// kept and a different later one turns the key into "~", so "A" then "B" gives "~" and "A"
		// then "A" stays "A". Replacing values of existing keys during the loop adds no entries,
		// so the iteration stays valid.
		Set attrKeys = attrs.keySet();

		for(Object next: attrKeys)
		{
			if(next instanceof String)
			{
				String attribute = (String)next;
				String retVal = getValue(styleSpec, type, attribute, mainStyle, stroke);


				if(retVal == null  || retVal.length() <= 0 )
				{
					continue;
				}

				if ( multiStyle )
				{
					//Get the value in the attrs map
					String val = attrs.get(attribute);

					if (val == null || val.length() <= 0 )
					{
						attrs.put(attribute, retVal);
					}
					else
					{
						// if present but different convert to "~"
						if (!val.equals(retVal))
						{
							attrs.put(attribute, "~");
						}
					}
				}
				else
				{
					attrs.put(attribute, retVal);
				}
			}
		}
	}

	/*
	 * Convert a string with ',' separated lengths to a dash pattern Length array
	 */
	public static Length[] stringToDashing(String str)
	{
		// null and "none" give null, which setValue passes to setStrokeDashing. StringTokenizer
		// skips empty tokens, so "4,,2" gives two lengths, each parsed by the Length constructor.
		if(str != null && !str.equals("none"))
		{
			Vector<Length> dashes = new Vector<Length>();
			StringTokenizer tokens = new StringTokenizer(str, ",", false);

			while(tokens.hasMoreTokens())
			{
				String token = tokens.nextToken();
				dashes.add(new Length(token));
			}

			Length[] retVal = new Length[dashes.size()];
			dashes.toArray(retVal);
			return retVal;
		}

		return null;
	}

	protected boolean dataTypeSupportsFill(String dataType)
	{
		// Compares element id types ignoring case; line elements support stroke but not fill, and
		// the empty type from a legend item without an element gives false.
		return (dataType.equalsIgnoreCase("point") ||
			dataType.equalsIgnoreCase("area") || 
			dataType.equalsIgnoreCase("interval") ||
			dataType.equalsIgnoreCase("schema") ||
			dataType.equalsIgnoreCase("areaBar"));
	}

	protected boolean dataTypeSupportsStroke(String dataType)
	{
		return (dataType.equalsIgnoreCase("point") ||
			dataType.equalsIgnoreCase("area") || 
			dataType.equalsIgnoreCase("line") ||
			dataType.equalsIgnoreCase("interval") ||
			dataType.equalsIgnoreCase("schema") ||
			dataType.equalsIgnoreCase("areaBar"));
	}
	
	protected static boolean isElementLine(int selectedType)
	{
		boolean isLine = false;

		// Groups the line-like element types; unlike isStrokeOnly it does not depend on sIs3D.
		switch(selectedType)
		{
			case OBJECT_DATA_LINE:
			case OBJECT_DATA_LINE_FIT:
			case OBJECT_DATA_LINE_REFERENCE:
			case OBJECT_DATA_NORMALCURVE:
			case OBJECT_DATA_EQUATION:
			case OBJECT_DATA_PARETOLINE:
				isLine = true;
				break;
			default:
				break;
		}
		
		return isLine;
	}

	protected static boolean isStrokeOnly(int selectedType)
	{
		// Types listed here keep their visible color in the primary slot even for the graphics
		// style. A data line counts only in 2D: while sIs3D is true a 3D line reads its stroke
		// from the secondary color, as a bar does.
		boolean tmpFill = false;

		switch(selectedType)
		{
			case OBJECT_DATA_LINE:
				if(!sIs3D)
				{
					tmpFill = true;
				}
				break;
			case OBJECT_DATA_LINE_FIT:
			case OBJECT_DATA_LINE_REFERENCE:
			case OBJECT_DATA_EQUATION:
			case OBJECT_DATA_NORMALCURVE:
			case OBJECT_DATA_PARETOLINE:
			case OBJECT_INTERVAL_DROPLINE:
			case OBJECT_AXIS_MINOR_GRIDS:
			case OBJECT_AXIS_MINOR_TICKS:
			case OBJECT_DATA_SCHEMA_MEDIAN:
			case OBJECT_3D_WIREFRAME:
			case OBJECT_AXIS_DERIVED:
			case OBJECT_AXIS_MAJOR_GRIDS:
			case OBJECT_AXIS_MAJOR_TICKS:
			case OBJECT_AXIS_BASELINE:
			case OBJECT_LINK:
				tmpFill = true;
				break;
			default:
				break;
		}

		return tmpFill;
	}
	
	public int getSubpartIndex() {
		return mSubpartIndex;
	}

	/**
	 * styleForSpec reads this at call time to pick the labeling for point labels, so set it before
	 * reading or writing label styles.
	 */
	public void setSubpartIndex(int mSubpartIndex) {
		this.mSubpartIndex = mSubpartIndex;
	}
	private int objectType()
	{
		// An already known type is returned unchanged, so classification happens once per
		// resolver.
		if(mSelectedType != OBJECT_NONE)
		{
			return mSelectedType;
		}
		
		// Tests run in order on the spec's id type, its parent's id type and the part name, and
		// the first matching branch wins; an unmatched spec stays OBJECT_NONE. For example a
		// "label" under an "axis" is an axis title.
		int myType = OBJECT_NONE;
		String sType = mSpec.getIdType();
		String parType = mSpec.getParent() != null ? mSpec.getParent().getIdType() : null;
		
		// Point guides, and labels directly under a point guide, are annotations.
		if (sType.equals("pointGuide") || (sType.equals("label") && parType.equals("pointGuide"))) {
			myType = OBJECT_POINT_ANNOTATION;
		}
		else if(sType.equals("lineGuide"))
		{
			// Line guides split on the part "labeling", compared ignoring case: the label is
			// OBJECT_REFERENCE_LINE_LABEL and anything else the reference line.
			if( mPartName.equalsIgnoreCase("labeling")) {
				myType = OBJECT_REFERENCE_LINE_LABEL;
			}
			else {
				myType = this.OBJECT_DATA_LINE_REFERENCE;
			}
		}
		else if( (sType.equals("label") && parType.equals("labelFrame")) ||
				(sType.equals("labelFrame") && (parType.equals("container") ||
												parType.equals("visualization"))))
		{
			myType = this.OBJECT_TEXT_BOX;
		}
		else if( (sType.equals("label") && parType.equals("axis")) ) {
			myType = this.OBJECT_AXIS_TITLE;
			Specification tmpParSpec = mSpec.getParent().getParent();
			if (tmpParSpec != null && tmpParSpec instanceof FacetLevelSpecification) {
				mIsWithinPanelingFacetLevel = TrinityUtil.isPanelingFacetLevel((FacetLevelSpecification)tmpParSpec);
			}
		}
		else if(sType.equals("axis") || sType.equals("gridline"))
		{
			// Axis and gridline specs are split by part name ignoring case. A baseline becomes
			// OBJECT_AXIS_DERIVED when the axis has transform parameters, an empty part selects
			// the whole axis, and an unknown non-empty part stays OBJECT_NONE.
			if(mPartName.equalsIgnoreCase("baseline"))
			{
				myType = this.OBJECT_AXIS_BASELINE;
				if(mSpec instanceof AxisSpecification)
				{
					AxisSpecification ax = (AxisSpecification)mSpec;
					if(ax.getTransformParameters().size() != 0)
						myType = this.OBJECT_AXIS_DERIVED;
				}
			}
			else if(mPartName.equalsIgnoreCase("tickLabel"))  {
				myType = this.OBJECT_AXIS_LABEL;
			}	
			else if(mPartName.equalsIgnoreCase("majorTicks"))  {
				myType = this.OBJECT_AXIS_MAJOR_TICKS;
			}			
			else if(mPartName.equalsIgnoreCase("majorGridLines"))  {
				myType = this.OBJECT_AXIS_MAJOR_GRIDS;
			}			
			else if(mPartName.equalsIgnoreCase("minorTicks"))  {
				myType = this.OBJECT_AXIS_MINOR_TICKS;
			}			
			else if(mPartName.equalsIgnoreCase("minorGridLines"))  {
				myType = this.OBJECT_AXIS_MINOR_GRIDS;
			}			
			else if (mPartName.length() == 0)
			{
				myType = this.OBJECT_AXIS_ALL;
			}

			if (parType.equals("facetLevel")) {
				mIsWithinPanelingFacetLevel = TrinityUtil.isPanelingFacetLevel((FacetLevelSpecification)mSpec.getParent());
			}
		}
		else if(sType.equals("legendTarget")
			&& parType.equals("legend"))
		{

			// Legend items split into their label and swatch; any other part stays OBJECT_NONE.
			if(mPartName.equalsIgnoreCase("tickLabel"))
			{
				myType = this.OBJECT_LEGEND_LABEL;
			}
			else if(mPartName.equalsIgnoreCase("swatch"))
			{
				myType = this.OBJECT_LEGEND_SWATCH;
			}
		}
		else if(sType.equals("label") && parType.equals("legend"))
		{
			myType = this.OBJECT_LEGEND_TITLE;
		}
		else if(sType.equals("legend") && mSpec.getParent() instanceof FrameSpecification)
		{
			myType = this.OBJECT_LEGEND_FRAME;
		}
		else if (sType.equals("facetLevel") && parType.equals("facetLayout")) {
			myType = OBJECT_FACETLEVEL_FRAME;
			mIsWithinPanelingFacetLevel = TrinityUtil.isPanelingFacetLevel((FacetLevelSpecification)mSpec);
		}
		else if (sType.equals("coordinates") && parType.equals("graph")) {
			myType = OBJECT_INNER_FRAME;
		}
		else if(sType.equals("graph") && (parType.equals("container") ||
			parType.equals("visualization")))
		{
			myType = this.OBJECT_DATA_FRAME;
		}
		else if( (sType.equals("container") && parType.equals("visualization")) ||
			sType.equals("visualization"))
		{
			myType = this.OBJECT_FRAME;
		}
		else
		{
			if( mSpec instanceof ElementSpecification ) 
			{
				// For elements the exact part "Labeling" wins over the element type, matched with
				// letter case unlike the guide checks.
				if ( mPartName.equals("Labeling") )
				{
					myType = this.OBJECT_POINT_LABEL;
				}
				else if(sType.equals("interval"))
				{
					// Pie charts take precedence, then histogram, drop line and error bar, and
					// finally a plain interval.
					GraphSpecification graphSpec = TrinityUtil.getGraphSpec(mSpec);
					boolean isPie = graphSpec != null ? TrinityUtil.isPieChart(graphSpec) : false;
					if (isPie) {
						myType = this.OBJECT_INTERVAL_PIE;
					} else {
						if(TrinityUtil.isHistogramElement((IntervalSpecification)mSpec)) {
							myType = this.OBJECT_DATA_HISTOGRAM;
						} else if (TrinityUtil.isDropLineElement((IntervalSpecification)mSpec)) {
							myType = this.OBJECT_INTERVAL_DROPLINE;
						} else if (TrinityUtil.isErrorBarElement((IntervalSpecification)mSpec)) {
							myType = this.OBJECT_INTERVAL_ERRORBAR;
						} else {
							myType = this.OBJECT_DATA_INTERVAL;
						}
					}
				}
				else if(sType.equals("point"))
				{
					if(TrinityUtil.isLineMarker(mSpec)) {
						myType = this.OBJECT_LINE_MARKER;
					} else {
						myType = this.OBJECT_DATA_POINT;
					}
				}
				else if(sType.equals("area"))
				{
					myType = this.OBJECT_DATA_AREA;
				}
				else if(sType.equals("line"))
				{
					myType = this.OBJECT_DATA_LINE;
					
					// Fit line is tested before normal curve and Pareto line, so a line reported
					// as more than one of these is a fit line.
					if(TrinityUtil.isFitLineElement((LineSpecification)mSpec)) {
						myType = this.OBJECT_DATA_LINE_FIT;
					}
					else if(TrinityUtil.isNormalCurve((LineSpecification)mSpec)) {
						myType = this.OBJECT_DATA_NORMALCURVE;
					}
					else if (TrinityUtil.isParetoLine((LineSpecification)mSpec)) {
						myType = this.OBJECT_DATA_PARETOLINE;
					}
				}
				else if(sType.equals("path"))
				{
					// Path elements share the data line type and so its stroke-only handling.
					myType = this.OBJECT_DATA_LINE;
				}
				else if (sType.equals("schema"))
				{
					// Boxplot parts are matched exactly; a part matching none of the names, such
					// as "main", leaves OBJECT_DATA_SCHEMA.
					myType = OBJECT_DATA_SCHEMA;
					if (mPartName.equals("outlier"))
					{
						myType = this.OBJECT_DATA_SCHEMA_OUTLIER;
					}
					if (mPartName.equals("extreme"))
					{
						myType = this.OBJECT_DATA_SCHEMA_EXTREME;
					}
					if (mPartName.equals("fence"))
					{
						myType = this.OBJECT_DATA_SCHEMA_FENCE;
					}
					if (mPartName.equals("median"))
					{
						myType = this.OBJECT_DATA_SCHEMA_MEDIAN;
					}
					if (mPartName.equals("hinge"))
					{
						myType = this.OBJECT_DATA_SCHEMA_HINGE;
					}
				}
				else if (mSpec instanceof EdgeSpecification)
				{
					// Edge elements become links, which isStrokeOnly treats as stroke only.
					myType = OBJECT_LINK;
				}

			} 
			else if (sType.equals("functionGuide")){
				// Function guides split on a "labeling" part like line guides; otherwise they are
				// equations.
				if( mPartName.equalsIgnoreCase("labeling")) {
					myType = OBJECT_REFERENCE_LINE_LABEL;
				}
				else {
					myType = this.OBJECT_DATA_EQUATION;
				}
			}
			else if(sType.equals("planeGuide")) {
				myType = this.OBJECT_3D_BACKPLANE; 
			}
			else if(sType.equals("frameGuide")) {
				myType = this.OBJECT_3D_WIREFRAME;
			}
		}

		return myType;
	}
	
	protected String legendSwatchElementType()
	{
		// The empty string is returned when the legend item has no element spec, which makes both
		// data type checks false.
		String dataElementType = new String("");
		ElementSpecification elem = this.getDataElementSpecForLegendItem();
		
		if(elem != null)
		{
			dataElementType = elem.getIdType();
		}
		
		return dataElementType;
	}

	/**
	 * Based on the object type derive the element specification
	 * @return the element of the legend target, or null
	 */
	protected ElementSpecification getDataElementSpecForLegendItem()
	{
		ElementSpecification elem = null;
		LegendTargetSpecification target = null; 

		// A legend frame uses its first target, labels and swatches are the target itself, and a
		// legend title's parent is cast to a target. Any other type, or a legend with no targets,
		// gives null.
		if(this.mSelectedType == this.OBJECT_LEGEND_FRAME &&
		   this.mSpec instanceof LegendSpecification)
		{
			LegendSpecification leg = (LegendSpecification)mSpec;
			LegendTargetSpecification[] targets = leg.getLegendTargetSpecifications();

			if(targets.length > 0)
			{
				target = targets[0];
			}
		}
		else if(mSelectedType == this.OBJECT_LEGEND_LABEL &&
			   ((Object)mSpec instanceof LegendTargetSpecification))
		{
			target = (LegendTargetSpecification)(Object)mSpec;
		}
		else if(mSelectedType == this.OBJECT_LEGEND_SWATCH &&
			   ((Object)mSpec instanceof LegendTargetSpecification))
		{
			target = (LegendTargetSpecification)(Object)mSpec;
		}
		else if(mSelectedType == this.OBJECT_LEGEND_TITLE &&
			   (mSpec instanceof LabelSpecification))
		{
			target = (LegendTargetSpecification) mSpec.getParent();
		}

		if(target != null)
		{
			elem = (ElementSpecification)target.getElement();
		}

		return elem;
	}
	
	protected int getNumAestheticsSelected()
	{
		// Counts non-null names under the item's aesthetics key; a missing array counts as 0.
		int num = 0;
		String[] selectedItems =
			(String[])mSelection.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
		
		if(selectedItems != null)
		{
			for(String next: selectedItems)
			{
				if(next != null)
					num++;
			}
		}
		
		return num;
	}

	
	/*******************************************************************************************
	 *************** methods for setting styles when a style cycle needs to be used ************
	 **************************************************************************************** */

	/**
	 * Sets the style data onto the selected entries of the selected style cycles.
	 * @param styleData
	 */
	protected void setStyleForSubgroup( HashMap<String,String> styleData )
	{

		Vector itemSelected;
		Vector styleCycleSpecVec;

		// The i-th selected index is applied to the i-th style cycle from getSelectedStyleCycles,
		// so selection order and aesthetic order are paired. Every index wraps by the first
		// cycle's length: with 4 entries, index 6 writes entry 2.
		styleCycleSpecVec = getSelectedStyleCycles();
		if ( styleCycleSpecVec.size() == 0 )
			return;

		int len = ((VisSpecificationList)styleCycleSpecVec.get(0)).getLength();
		int mode;
		VisSpecificationList nextAesth;

		itemSelected = getSelectionStyleByIndicies();

		for ( int i=0; i<itemSelected.size(); i++ )
		{
			mode = ((Integer)itemSelected.get(i)).intValue() % len;

			if(mode > -1)
			{
				nextAesth = (VisSpecificationList)styleCycleSpecVec.elementAt(i);

				// Passing 0 as the ignore bits means no immutable is filtered for subgroup writes.
				setAStyleByMatch( styleData, nextAesth, 0, mode );
			}
		}
	}

	/**
	 * Sets the style data that is not filtered out as immutable onto
	 * the style at the given index.
	 *
	 * @param styleData
	 * @param styles the style cycle entries
	 * @param ignoreBits the immutables to filter out
	 * @param index
	 */
	protected void setAStyleByMatch(HashMap<String, String> styleData,
		VisSpecificationList styles, int ignoreBits, int index)
	{


		// Keys come from the filtered copy but values from the caller's map. Each key is first
		// read from the entry through getStyles and then written with setValue for the graphics
		// style with stroke false.
		HashMap data = StyleCycleMgr.filterImmutables(styleData, ignoreBits);
		

		// the attr cannot be set if the value is null
		if( data.size() > 0 )
		{
			StyleSpecification ss = (StyleSpecification)styles.item(index);

			if(ss != null)
			{
				Set<String> keys = data.keySet();

				for( String key: keys )
				{
					HashMap<String, String> styleAttr = new HashMap<String, String>();

					styleAttr.put(key, "");
					
					getStyles(ss, styleAttr, mSelectedType,false,false,false);

					if("stroke".equals(key) || styleAttr.get(key) != null)
					{
						// set the value into the style
						setValue(	ss, key, (String)styleData.get(key),
									false, mSelectedType, false);
					}
				}
			}
		}

	}
	
	/**
	 * Method to get the style cycles for every element style aesthetic
	 * that is neither an exception nor an annotation aesthetic.
	 * @return the style entries of each style cycle
	 */
	protected Vector<VisSpecificationList> getSelectedStyleCycles()
	{
		// Walks the element's aesthetics in order and keeps the "style" children of each style
		// cycle whose variable is set, is not an exception variable and has no "_annotations" in
		// its id; aesthetics without a cycle add nothing, so list positions can differ from
		// aesthetic positions.
		Vector<VisSpecificationList> styleCycles = new Vector();

		AestheticSpecification aa[] = ((ElementSpecification)mSpec).getAestheticSpecifications();
		String id;
		
		for ( int i= 0 ; i < aa.length; i++ ) 
		{
			if ( aa[i] instanceof com.qualara.vis.specification.aesthetic.StyleAestheticSpecification ) 
			{
				VariableSpecification vspec = aa[i].getVariable(); 	
				
				id = vspec != null ? vspec.getId() : null;
				
				if((id != null) && !StyleCycleMgr.isExceptionVariable(vspec))
				{
					// Make sure we are not looking at annotation.

					if (id.indexOf("_annotations") < 0 )
					{
						StyleCycleSpecification styleCycleSpecification = ((StyleAestheticSpecification)aa[i]).getStyleCycleSpecification();
						if ( styleCycleSpecification != null ) {
							styleCycles.add(TrinityUtil.getSpecsByName(styleCycleSpecification, "style"));
						}
					}
				}
			}
		}

		return styleCycles;
	}
	
	public static boolean isTheTypePartOfBoxplot(int selectedType)
	{
		boolean isPart = false;
		// Includes OBJECT_DATA_SCHEMA itself, so a whole boxplot counts as a part for the stroke
		// and part-style checks.
		switch (selectedType) {
			case OBJECT_DATA_SCHEMA_EXTREME:
			case OBJECT_DATA_SCHEMA_OUTLIER:
			case OBJECT_DATA_SCHEMA_FENCE:
			case OBJECT_DATA_SCHEMA_MEDIAN:
			case OBJECT_DATA_SCHEMA_HINGE:
			case OBJECT_DATA_SCHEMA:
				isPart = true;
				break;
		}
		
		return isPart;
	}
	
	/**
	 * Determine the spec style resolver type of given spec.
	 * @param spec
	 * @param partName
	 * @return the object type
	 */
	public static int getResolverTypeForSpec (AbstractSpecification spec, String partName) 
	{
		// Builds a resolver with a null selection, so the constructor only stores the vis spec and
		// leaves the type OBJECT_NONE; objectType then classifies the given spec and part. A null
		// or empty part becomes the empty string, which for an axis spec gives OBJECT_AXIS_ALL.
		if (spec == null) {
			CETracer.println("The spec passed is null, cannot retrieve resolver type");
			return OBJECT_NONE;
		}
		
		VisualizationSpecification visSpec = spec.getTop();
		StyleResolver dummy = new StyleResolver(visSpec, null);
		dummy.mSpec = spec;
		dummy.mPartName = ((partName == null) || (partName.length() <= 0)) ? "" : partName;
		return dummy.objectType();
	}

	/**
	 * Update map values with any rgb values set for color aesthetics
	 * @param styleData
	 * @param aestheticSpecs
	 */
	private void getGPLColorValues( HashMap<String,String> styleData, AestheticSpecification[] aestheticSpecs )
	{
		// Uses only the first selected index for every color aesthetic, wrapped on that
		// aesthetic's cycle: index 7 with 3 colors reads colors[1]. A secondary aesthetic fills
		// stroke, or color2 when stroke is not requested; a main one fills fill, or color. Keys
		// absent from styleData are never added.
		Vector itemSelected;
		
		if( aestheticSpecs != null && aestheticSpecs.length > 0 )
		{
			// Find the index of the selected data element chosen
			itemSelected = getSelectionStyleByIndicies();

			if(itemSelected.size() == 0)
			{
				return;
			}

			ColorAestheticSpecification colorSpec;
			StyleSpecification[] colors;
			ColorAffectType at;

			Set keySet = styleData.keySet();
			
			int index = ((Integer)itemSelected.get(0)).intValue();
			
			for ( AestheticSpecification nextAspec: aestheticSpecs )
			{
				if ( nextAspec instanceof com.qualara.vis.specification.aesthetic.ColorAestheticSpecification )
				{
					if ( ((com.qualara.vis.specification.aesthetic.ColorAestheticSpecification)nextAspec).getCycle() != null ) 
					{
						colorSpec = (com.qualara.vis.specification.aesthetic.ColorAestheticSpecification)nextAspec;
						colors = (StyleSpecification[])colorSpec.getCycle().findDescendantsOfType(StyleSpecification.class);
						if ( colors.length == 0 ) continue;
						int colorIndex = index % colors.length;
						
						at = colorSpec.getAffect();
						
						if ( at == ColorAffectType.SECONDARY ) 
						{
							if ( keySet.contains("stroke") )
							{
								styleData.put("stroke", colorToString(colors[colorIndex].getColor()));
							}
							else if( keySet.contains("color2") )
							{
								styleData.put("color2", colorToString(colors[colorIndex].getColor()));
							}
						}				
						else if ( at == ColorAffectType.MAIN ) 
						{
							if ( keySet.contains("fill") )
							{
								styleData.put("fill", colorToString(colors[colorIndex].getColor()));
							}
							else if( keySet.contains("color") )
							{
								styleData.put("color", colorToString(colors[colorIndex].getColor()));
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Indicates whether the element has a color aesthetic affecting the secondary color.
	 * @param spec
	 * @return true if the colors need to be inverted
	 */
	public static boolean needInvertColor (Specification spec)
	{
		// True as soon as one color aesthetic affects the secondary color; non-elements and
		// elements without such an aesthetic give false.
		boolean needInvert = false;
		if (spec instanceof com.qualara.vis.specification.element.ElementSpecification)
		{
			AestheticSpecification[] nextSet = ((com.qualara.vis.specification.element.ElementSpecification)spec).getAestheticSpecifications();
			for(AestheticSpecification nextAspec: nextSet)
			{
				if ( nextAspec instanceof com.qualara.vis.specification.aesthetic.ColorAestheticSpecification )
				{
					ColorAffectType at = ((com.qualara.vis.specification.aesthetic.ColorAestheticSpecification)nextAspec).getAffect();
					if ( at != null && at == ColorAffectType.SECONDARY ) 
					{
						needInvert = true;
						break;
					}
				}
			}
		}
		
		return needInvert;
	}
	
	/**
	 * Put the mapped color and symbol values of the aesthetics at the given index into styleData
	 * @param spec
	 * @param index
	 * @param styleData
	 */
	private void updateSpecialChartAttributes (ElementSpecification spec, int index, HashMap<String,String> styleData)
	{
		ColorMappingSpecification[] cms;
		SymbolMappingSpecification[] sms;
		
		Color fi;
		
		// Searches all aesthetic descendants of the element. The index is not wrapped: index 3
		// needs at least four mappings, otherwise that aesthetic is skipped. Later aesthetics
		// overwrite earlier ones for fill, stroke and symbol.
		AestheticSpecification[] aestheticSpecs = (AestheticSpecification[])spec.findDescendantsOfType(AestheticSpecification.class);
		for ( AestheticSpecification nextSAspec: aestheticSpecs )
		{
			if (nextSAspec instanceof com.qualara.vis.specification.aesthetic.ColorAestheticSpecification )
			{
				ColorAestheticSpecification style = (ColorAestheticSpecification)nextSAspec;
				cms = (ColorMappingSpecification[])style.getAestheticMappings();
				
				if (cms.length <= index) 	continue;		// No mapping
				
				fi = cms[index].getToAesthetic();
				if ( style.getAffect() == ColorAffectType.MAIN )
				{
					styleData.put("fill", colorToString(fi));
				}
				else if ( style.getAffect() == ColorAffectType.SECONDARY )
				{
					styleData.put("stroke", colorToString(fi));
				}
			}
			else if ( nextSAspec instanceof com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification ) 
			{
				ShapeAestheticSpecification style = (ShapeAestheticSpecification)nextSAspec;
				sms = (SymbolMappingSpecification[])style.getAestheticMappings();
				
				if (sms.length <= index)	continue;		// No mapping
				
				styleData.put("symbol", sms[index].getToAesthetic().toString() );
			}
		}
	}
	
	/**
	 * Apply special chart attributes updated by user.
	 * @param spec
	 * @param index
	 * @param styleData
	 */
	private void applySpecialChartAttributes (ElementSpecification spec, int index, HashMap<String,String> styleData)
	{
		// Writes in the direction opposite to updateSpecialChartAttributes: a color mapping at the
		// unwrapped index takes fill for a main aesthetic or stroke for a secondary one, and a
		// symbol mapping takes symbol; missing keys leave mappings unchanged.
		ColorAffectType at = ColorAffectType.MAIN;
		ColorMappingSpecification[] cms;
		SymbolMappingSpecification[] sms;
		
		String sb, fi;
		Color fic;
		
		AestheticSpecification[] aestheticSpecs = (AestheticSpecification[])spec.findDescendantsOfType(com.qualara.vis.specification.aesthetic.AestheticSpecification.class);
		for ( AestheticSpecification nextSAspec: aestheticSpecs )
		{
			if (nextSAspec instanceof com.qualara.vis.specification.aesthetic.ColorAestheticSpecification )
			{
				com.qualara.vis.specification.aesthetic.ColorAestheticSpecification style = (com.qualara.vis.specification.aesthetic.ColorAestheticSpecification)nextSAspec;
				cms = (com.qualara.vis.specification.aesthetic.ColorMappingSpecification[])style.getAestheticMappings();

				if (cms.length <= index) 	continue;		// No mapping
				
				at = style.getAffect();
				if ( at == ColorAffectType.MAIN ) 
					fi = (String)styleData.get("fill");
				else if ( at == ColorAffectType.SECONDARY )
					fi = (String)styleData.get("stroke");
				else
					fi = null;
					
				if( fi != null)
				{
					fic = StyleResolver.stringToColor(fi);

					cms[index].setToAesthetic(fic);
				}
			}
			else if ( nextSAspec instanceof com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification ) 
			{
				com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification style = (com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification)nextSAspec;
				sms = (com.qualara.vis.specification.aesthetic.SymbolMappingSpecification[])style.getAestheticMappings();

				if (sms.length > index)
				{
					sb = (String)styleData.get("symbol");
					if( sb != null)
					{
						sms[index].setToAesthetic(SymbolType.get( sb ));
					}
				}
				
				// For shape aesthetics with a cycle, the entry at the same unwrapped index also
				// takes glyph sides, angle and aspect; empty texts are skipped and non-numeric
				// text throws NumberFormatException.
				if (style.getCycle() == null)	continue;
				List sorting = Arrays.asList((StyleSpecification[])style.getCycle().findDescendantsOfType(StyleSpecification.class));
				if (sorting.size() <= index)	continue;
				StyleSpecification nextStyle =(StyleSpecification)sorting.get(index);
				
				if (nextStyle == null)	continue;
				
				
				String sides = (String)styleData.get("glyph-sides");
				String angle = (String)styleData.get("glyph-angle");
				String aspectRatio = (String)styleData.get("glyph-aspect");
				if(sides != null && sides.length() > 0)
				{
					nextStyle.setSymbolSides(Integer.parseInt(sides));
				}
				
				if(angle != null && angle.length() > 0)
				{
					nextStyle.setSymbolAngle(Double.parseDouble(angle));
				}
				
				if(aspectRatio != null && aspectRatio.length() > 0)
				{
					nextStyle.setSymbolAspect(Double.parseDouble(aspectRatio));
				}
				
			}
		}
	}
	
	/**
	 * Modify chart attributes like symbol, color for chart with GPL grammars. 
	 * @param itemSelected
	 * @param styleData
	 * @param elemSpec 
	 */
	private void modifyAesthetics(Vector itemSelected, HashMap styleData, ElementSpecification elemSpec, boolean stroke, boolean hasCycle)
	{
		Set styleSet;
		Iterator itr;
		VisSpecificationList aestheticSpecs;
		String attrKey, newValue;
		StyleSpecification styleSpec;
		int index, size;
		
		// For each selected index and each key, TrinityUtil.getStyleSpecsForGPLGroup gives the GPL
		// cycle entries for that key and the index wraps onto them. The value is read before the
		// key is renamed: stroke-width "2" with index 4 and three entries sets size "2" on entry 1
		// when hasCycle is false.
		Iterator iter = itemSelected.iterator();
		while(iter.hasNext())
		{
			Object item = iter.next();
			styleSet = styleData.keySet();
			itr = styleSet.iterator();
			while (itr.hasNext()) 
			{
				Object next = itr.next();
				if (next instanceof String) 
				{
					attrKey = (String)next;
					aestheticSpecs = TrinityUtil.getStyleSpecsForGPLGroup(this, elemSpec, attrKey);
					size = aestheticSpecs.getLength(); 

					if ( size == 0) continue;

					index = ((Integer)item).intValue() % size;	// Correct the index to be [0, style length - 1]
					newValue = styleData.get(attrKey) != null ? styleData.get(attrKey).toString() : null;

					styleSpec = (StyleSpecification) aestheticSpecs.item(index);

					// color2 and stroke are written as the entry's primary color, and stroke-width
					// as its size only when no style cycle exists; with one, stroke-width is
					// skipped.
					if ( ! "color2".equals(attrKey) && ! "stroke".equals(attrKey) )
					{
						if ("stroke-width".equals(attrKey)) 
						{
							if ( hasCycle ) continue;
							
							attrKey = "size";
						}
					} 
					else 
					{
						attrKey = "color";
					}
					
					setValue(styleSpec, attrKey, newValue, false, mSelectedType, stroke);
				}
			}						
		}
	}
	
}
