/*
 * Backs the bar options palette for interval and schema (boxplot) elements. fillAttributeHolder
 * reads the selected element, its graph and the x dimension. It fills a map of string values (bar
 * width, cluster gap, glyph) and sets flags (clustered, stacked, 3D, width by count) that the
 * palette reads. apply later writes the edited values back to the element's styles, the x
 * dimension's cluster gap, the "boxplotLinkWidth" extension and size aesthetics.
 * fillAttributeHolder must run first: loadData checks the visualization it records for a boxplot,
 * and apply and updateBarWidth rely on the element, style part, count variable and flags it
 * stores.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeType;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.util.HashMap;

/// Model used by the Bar Options palette - controls the status of the dialog items and
/// updates the specification accordingly.
public class BarOptionsModel extends PaletteModel
{
	static final String kFacetLabel = "facetLabel";
	static final String kFacetVariable = "facetVariable";
	static final String kCoordinateFacet = "coordinateFacet";
	//for dimension specification
	static final String kRole = "role";
	static final String kDimension = "dimension";

	static final String kLowerMargin = "lowerMargin";
	static final String kUpperMargin = "upperMargin";
	static final String kFrame = "frame";
	//for style specification
	static final String kStyle = "style";
	static final String kValue = "value";

	static final String kElement = "element";
	static final String kType = "type";

	static final String kWidth = "width";
	static final String kDepth = "depth";

	static final String kMaxWidth = "max-width";

	/**
	 * Bar width in percent units, since apply appends "%" to the edited text; loadData resets it
	 * to 100 when the map has no value.
	 */
	int m_barWidth = 100;
	/**
	 * Cluster gap in percent units; 0 when the chart has no cluster gap.
	 */
	int m_clusterWidth = 0;

	boolean m_clustered = false;
	boolean m_stacked = false;
	/**
	 * True unless the "boxplotLinkWidth" extension reads "false". When set on a schema, width is
	 * read from and written to the main "" style instead of the part's style. An absent extension
	 * leaves the previous value in place.
	 */
	boolean m_doLinkWidth = true;
	/**
	 * Whether the element already has a size aesthetic summarised by COUNT; apply flips it after
	 * adding or removing, so repeating the same choice changes nothing.
	 */
	boolean m_hasWidthByCount = false;

	/**
	 * Glyph name taken from the attribute map, "" when none was stored.
	 */
	String m_IntervalType = "";
	/**
	 * Dependent variable of the selected element; becomes the variable of any width aesthetic
	 * built by createDefaultWidth.
	 */
	VariableSpecification m_countVar = null;

	boolean m_hasByPercent = false;

	/**
	 * Only a schema can link its width to the main style.
	 */
	boolean m_enableLinkWidth = false;
	boolean m_enableWidthByCount = false;
	boolean m_isPurelyBar = false;
	boolean m_isTrue3D = false;

	/**
	 * Element and style part recorded by fillAttributeHolder so that updateBarWidth can re-read
	 * the width later.
	 */
	ElementSpecification m_selectedElement = null;
	String m_stylePart = "";
	private boolean mIsErrorbar;//error bar
	private boolean mIsBoxplot;
	
	/**
	 * Top of the selected element's visualization, recorded by fillAttributeHolder for the boxplot
	 * check in loadData.
	 */
	private VisualizationSpecification mVisSpec;


	public void initialize()
	{
		return;
	}

	/** Relases the model - clears any state from the time the dialog was open */
	public void release()
	{
		super.release();
		m_countVar = null;
		// loadData sets this back to "" before reading, so the null does not reach the next load.
		m_IntervalType = null;
		mIsErrorbar = false;
	}

	/** Load the data */
	public void loadData()
	{
		// Map values are strings; Integer.parseInt throws NumberFormatException on non-numeric
		// text, and "80" becomes 80.
		HashMap data = attributeHolder.getMap();

		// Reset first so a key missing from the map does not keep the previous element's value.
		m_barWidth = 100;
		m_clusterWidth = 0;

		String temp = (String)data.get(BarOptionsPalette.kBarWidth);
		if (temp !=null && temp.length() > 0)
			m_barWidth = Integer.parseInt(temp);

		temp = (String)data.get(BarOptionsPalette.kClusterWidth);
		if (temp !=null && temp.length() > 0)
			m_clusterWidth = Integer.parseInt(temp);

		m_IntervalType = "";
		temp = (String)data.get(BarOptionsPalette.kIntervalGlyph);
		if (temp !=null && temp.length() > 0)
			m_IntervalType = temp;

		//Let us know if this is a boxplot
		mIsBoxplot = TrinityUtil.isBoxPlotChart(mVisSpec);
		
		return;
	}

	/// Needed to check if controls should be disabled. Currently they are not.
	public boolean needDisableAll()
	{
		return false;
	}

	/// Fill the attribute Holder with values from the specification
	/// @param item The outline item for which the spec is generated
	/// @param spec The spec for which the palette controls items are to be filled out
	public void fillAttributeHolder(ISelectedItem item,
			AbstractSpecification spec)
	{
		// Recorded for every spec type, before the type check below.
		mVisSpec = spec.getTop();
		if(spec instanceof  IntervalSpecification || spec instanceof SchemaSpecification) {
			// Linking the width is only possible on a schema
			m_enableLinkWidth = (spec instanceof SchemaSpecification);

			HashMap data = new HashMap();
			String temp;

			// The item part picks the style; "main" and "side" both map to the default "" style,
			// while a part such as "median" keeps its own style.
			temp = item.getItemPart();
			if (temp.equals("main") || temp.equals("side"))
			{
				temp = "";
			}

			// if the chart is clustered bar, enable the 
			// clustered width text field. 
			m_clustered = false;
			VisualizationSpecification visSpec = spec.getTop();
			GraphSpecification graphSpec = (GraphSpecification)spec.findAncestorOfType(
				GraphSpecification.class);
			ElementSpecification elementSpec = (ElementSpecification)spec;

			// Clustered only when the visualization's x dimension has a cluster variable; the gap
			// is reported only when clustered and set.
			DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
			if(dim != null)
				m_clustered = (dim.getClusterVariable() != null);
			else
				m_clustered = false;

			if(m_clustered)
			{
				Length len = dim.getClusterGap();
				if(len != null)
				{
					// Truncated to int, so a gap of 12.5 is shown as "12".
					String gap = Integer.toString((int)dim.getClusterGap().getValue());
					data.put(BarOptionsPalette.kClusterWidth, gap);
				}  
			}

			String linkWidth = ExtensionResolver.getFromExtension(visSpec, "boxplotLinkWidth"); 
			if(linkWidth != null)
			{
				m_doLinkWidth = !linkWidth.equals("false");
			} 
			
			Length w = null;
			StyleSpecification twinStyleSpec = null;
			// With linking on a schema the width comes from the main "" style, but the glyph is
			// always read from the part's own style (twinStyleSpec).
			StyleSpecification styleSpec;
			// If its a schema look at the true style 
			if(m_enableLinkWidth && m_doLinkWidth)
				styleSpec = elementSpec.getStyle("");
			else
				styleSpec = elementSpec.getStyle(temp);
			
			//the icon type
			twinStyleSpec = elementSpec.getStyle(temp);
			if (twinStyleSpec != null)
			{
				SymbolType symbolType = twinStyleSpec.getSymbol();
				if (symbolType != null)
					data.put(BarOptionsPalette.kIntervalGlyph, symbolType.toString());
				else
				{
					// A style with no symbol is reported as SQUARE.
					SymbolType defaultSymbolType = SymbolType.SQUARE;
					data.put(BarOptionsPalette.kIntervalGlyph, defaultSymbolType.toString());
				}	
			}
			
			if (styleSpec != null) {
				// An explicit width wins; otherwise the size is used. Both are truncated to int.
				Length length = styleSpec.getWidth();
				if (length != null) {
	
					w = length;
					//width if set, otherwise size -> barWidth
					String widthStr = Integer.toString((int)w.getValue());
					if (widthStr != null)	
						data.put(BarOptionsPalette.kBarWidth, widthStr);
				} else {
					length = styleSpec.getSize();
					if (length != null) {
						String heightStr = Integer.toString((int)length.getValue());
						if (heightStr !=  null)
							data.put(BarOptionsPalette.kBarWidth, heightStr);
					}
				}
			}
			
			String posModString = null;
			if ( elementSpec.getPositionModifier() != null )
				posModString = elementSpec.getPositionModifier().toString();
				
			// Stacked only when the position modifier's text is exactly "stack".
			m_stacked = (posModString != null) ? posModString.equals("stack") : false;

			m_isPurelyBar = TrinityUtil.isPurelyBarChart(graphSpec);
			m_isTrue3D = TrinityUtil.is3DChart(graphSpec);
			m_hasWidthByCount = hasWidthCount(elementSpec);

			StatisticSpecification[] stats = elementSpec.getStatistics();
			// Only the first statistic is examined; a FRACTION summary means the bars are scaled
			// by percent. The array must not be null.
			StatisticSpecification stat = (stats.length > 0)?stats[0]: null;
			m_hasByPercent = (stat != null) && (stat instanceof SummaryStatisticSpecification) && 
				(((SummaryStatisticSpecification)stat).getMethod() == SummaryType.FRACTION); 

			m_countVar = VariableUtil.getDependentVariable(elementSpec);
			// Takes the part name, because interval elements are tested on the selected part's
			// style.
			m_enableWidthByCount = needEnableWidthByCount(elementSpec, temp);

			// Keys never put stay absent, and loadData then falls back to its defaults.
			attributeHolder.addAttributeMap(data);

			m_selectedElement = (ElementSpecification)spec;
			m_stylePart = temp;
			
			//error bar or boxplot
			if (spec instanceof IntervalSpecification)
				mIsErrorbar = TrinityUtil.isErrorBarElement((IntervalSpecification) spec);
			
		}
	}

	/**
	 * mIsBoxplot comes from loadData and mIsErrorbar from fillAttributeHolder; release clears only
	 * the error bar flag.
	 */
	public boolean isErrorbarOrBoxplot() {
		return (mIsErrorbar || mIsBoxplot);
	}
	
	//Width by count is enabled if any interval or schema element of the graph
	// has a symbol style.
	private boolean needEnableWidthByCount(ElementSpecification elementSpec, String temp)
	{
		// Walks every element of the graph, skipping those that are neither interval nor schema,
		// and returns true at the first match.
		boolean enableWidthByCount = false;
		VisualizationSpecification visSpec = elementSpec.getTop();
		GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(
			GraphSpecification.class);
		ElementSpecification[] elementsSpec = graphSpec.getElementSpecifications();
		for ( int i = 0; i < elementsSpec.length; i++ )
		{
			ElementSpecification elementSpecTemp = elementsSpec[i];
			if(!(elementSpecTemp instanceof IntervalSpecification || elementSpecTemp instanceof SchemaSpecification))
				continue;
			if(elementSpecTemp instanceof SchemaSpecification)
			{
				// Schemas are tested on each of the five named parts in schemaStyles, while
				// intervals are tested on the selected part.
				for ( int j = 0; j < schemaStyles.length; j ++)
					if(hasSymbolType(elementSpecTemp, schemaStyles[j]))
						return true;
			}
			else
			{
				if(hasSymbolType(elementSpecTemp, temp))
					return true;
			}

		}
		return enableWidthByCount;
	}

	private boolean hasSymbolType( ElementSpecification elementSpecTemp, String styleName )
	{
		// True only when the style exists and has a symbol set.
		StyleSpecification style = elementSpecTemp.getStyle(styleName);
		return ( style != null && style.getSymbol() != null );
	}


	/** Apply edits made in the dialog to the specification of the selected item in the Outline 
	 @param newData Newly edited valies
	 @param selectedItem The outline item for which the spec needs to be updated
	 @param spec The specification corresponding to the outline item that needs to be updated
	*/ 
	public void apply(HashMap newData, ISelectedItem selectedItem, Specification spec)
	{
		// Other spec types are ignored, matching fillAttributeHolder.
		if(spec instanceof IntervalSpecification || spec instanceof SchemaSpecification) {
			// Only if they have linkWidth option it needs this set
			if (spec instanceof SchemaSpecification)
				ExtensionResolver.putInExtension(
						((AbstractSpecification)spec).getTop(),
						"boxplotLinkWidth",
						(m_doLinkWidth) ?"true":"false", false);		
				
			ElementSpecification elementSpecification = (ElementSpecification)spec;
			String showPart = selectedItem.getItemPart();

			// Same part mapping as fillAttributeHolder, so reads and writes hit the same style.
			if (showPart.equals("main") || showPart.equals("side"))
			{
				showPart = "";
			}

			// Order: bar width, width by count, cluster gap, then glyph. A key missing from
			// newData leaves that setting unchanged.
			applyBarWidthChanges(newData, spec, showPart);

			applyWidthByCount(newData, (ElementSpecification)spec);
			
			// Stored as percent, so "20" becomes Length("20%"), set on the x dimension of the
			// whole visualization.
			String temp = (String) newData.get(BarOptionsPalette.kClusterWidth);
			if (temp != null) {
				DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(
												((ElementSpecification)spec).getTop(),
												"x");
				if(dim != null)
					dim.setClusterGap(new Length(temp + "%"));
			}  

			// The glyph always goes to the shown part's style, even when width is linked to the
			// main style.
			temp = (String) newData.get(BarOptionsPalette.kIntervalGlyph);
			if ( temp != null )
			{
				StyleSpecification styleSpec = elementSpecification.getStyle(showPart);
				if ( styleSpec != null )
					styleSpec.setSymbol( SymbolType.get( temp ) );
			}
		}
	}

	/**
	* Apply changes to the bar width. With a linked schema width the main style
	* of the schema is changed, otherwise the style of the shown part.
	*/
	private void applyBarWidthChanges( HashMap newData, Specification spec, String showPart )
	{
		Length newHeight = null;
		// An edited value of "80" becomes Length("80%").
		String temp = (String) newData.get(BarOptionsPalette.kBarWidth);
		if (temp != null) {
			newHeight = new Length(temp + "%");
			StyleSpecification styleSpec = null;
			// A linked schema writes the main "" style; anything else writes the shown part's
			// style.
			if(m_doLinkWidth && spec instanceof SchemaSpecification)
			{
				styleSpec = ((SchemaSpecification)spec).getStyle("");
				StyleSpecification tempStyleSpec = ((SchemaSpecification)spec).getStyle("");
				if (tempStyleSpec != null)
					setBarWidth(tempStyleSpec, newHeight);
			}
			else
			{
				styleSpec = ((ElementSpecification)spec).getStyle(showPart);
				if (styleSpec != null)
					setBarWidth(styleSpec, newHeight);				
			}
			
			
			// For true 3D charts the depth gets the same percentage, on whichever style was
			// chosen; no depth is set if that style is missing.
			if (m_isTrue3D && styleSpec != null) {
				Length newDepth = new Length(temp + "%");
				styleSpec.setDepth(newDepth);
			}
		}  
	}

	private void applyWidthByCount( HashMap newData, ElementSpecification spec )
	{
		// The key holds "true" or "false"; only a change from the current state does anything.
		String temp = (String) newData.get( BarOptionsPalette.kWidthByCount );
		if ( temp != null )
		{
			if ( m_hasWidthByCount && temp.equals("false"))
			{
				// Removes every WIDTH-type size aesthetic in the whole visualization, not only in
				// the selected element.
				VisSpecificationList removeList = TrinityUtil.getSpecsByName( spec.getTop(), 
					"size" );
				for ( int i = 0; i < removeList.getLength(); i++ )
				{
					AbstractSpecification aestheticSpec = removeList.item( i );
					if ( ((SizeAestheticSpecification)aestheticSpec).getType() == SizeType.WIDTH )
						((AbstractVisualSpecification)aestheticSpec.getParent()).remove( aestheticSpec );
				}
				m_hasWidthByCount = false;
			}
			else if ( !m_hasWidthByCount && temp.equals("true"))
			{
				//add definition for width
				VisSpecificationList intervalList = null;
				// Adds width to every interval element, or every schema element, matching the
				// selected element's kind. Elements that already have any size spec are skipped.
				if(spec instanceof IntervalSpecification)
					intervalList = TrinityUtil.getSpecsByName( spec.getTop(),
						"interval" );	
				else
					intervalList =	TrinityUtil.getSpecsByName(spec.getTop(), 
						"schema" );
				
				for ( int i = 0; i < intervalList.getLength(); i++ )
				{
					ElementSpecification elementSpec = (ElementSpecification)intervalList.item( i );
					if ( TrinityUtil.getFirstSpecByName( elementSpec,
						"size" ) == null )
						elementSpec.addAesthetic( createDefaultWidth( elementSpec ) );
				}
				m_hasWidthByCount = true;
			}
		}
	}

	private SizeAestheticSpecification createDefaultWidth( 
			ElementSpecification elementSpec )
	{
		// Maps the count of m_countVar to widths from 0% to 100%.
		SizeAestheticSpecification spec = new SizeAestheticSpecification( SizeType.WIDTH );

		spec.setVariable( m_countVar );
		spec.setLow( new Length("0%" ) );
		spec.setHigh( new Length("100%") );
		// Reuses the first interval domain in the visualization, so every added width shares that
		// domain object; otherwise a new domain starting at 0 is built.
		IntervalDomainSpecification domain = (IntervalDomainSpecification)TrinityUtil.getFirstSpecByName(
			elementSpec.getTop(), "intervalDomain" );
		if ( domain == null )
			domain = createDefaultDomain();
		spec.setDomain( domain );
		spec.setSummaryChild( new SummaryStatisticSpecification( SummaryType.COUNT ) );

		return spec;
	}

	private IntervalDomainSpecification createDefaultDomain()
	{
		IntervalDomainSpecification domainSpec = new IntervalDomainSpecification();
		RangeSpecification rangeSpec = new RangeSpecification();
		// Only a minimum of 0 is set; no maximum is given.
		rangeSpec.setMin( new DataValue( 0.0 ));
		domainSpec.addDomainInterval( rangeSpec );
		return domainSpec;
	}

	/**
	 * Needs a prior fillAttributeHolder call, since m_selectedElement must be set. Only width is
	 * read, not size; with no width m_barWidth stays as it was, and a width of 75.0 gives 75.
	 */
	public void updateBarWidth( boolean isLinked )
	{
		Length height = null;
		if ( isLinked )
		{
			StyleSpecification styleSpec = m_selectedElement.getStyle("");
			if ( styleSpec != null )
				height = styleSpec.getWidth();
		}
		else
		{
			StyleSpecification styleSpec = m_selectedElement.getStyle(m_stylePart);
			if ( styleSpec != null )
				height = styleSpec.getWidth();
		}

		if ( height != null )
			m_barWidth = (int)height.getValue();
	}

	//check if the chart element has size by count
	private boolean hasWidthCount( ElementSpecification elementSpec )
	{
		// Only the first size spec is checked; it counts as width by count only when its summary
		// child is COUNT, the form createDefaultWidth builds.
		SizeAestheticSpecification aestheticSize = (SizeAestheticSpecification)TrinityUtil.getFirstSpecByName(elementSpec,
				"size");
		if(aestheticSize != null)
		{
			SummaryStatisticSpecification summaryStat = aestheticSize.getSummaryChild();
			if(summaryStat != null && summaryStat.getMethod() == SummaryType.COUNT)
				return true;
		}
		return false;
	}

	private void setBarWidth(StyleSpecification styleSpec, Length newHeight) {
		if (styleSpec != null) {
			styleSpec.getWidth();
			styleSpec.setWidth(newHeight);
		}
	}
	/**
	 * The five schema parts that needEnableWidthByCount checks for a symbol.
	 */
	private String[] schemaStyles = new String[]{ "extreme", "fence","hinge","outlier", "median"};  
}
