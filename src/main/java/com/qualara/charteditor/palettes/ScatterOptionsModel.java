/*
 * Moves point-binning settings for scatter charts between a point element's specification and the
 * palette's attribute holder. fillAttributeHolder reads the first statistic, if it is a bin
 * statistic, and the color component aesthetics into a map. loadData turns that map into int
 * fields for the view: marker, position, layout and three bin counts. apply writes the view's
 * string values back into the specification, creating a bin statistic when none exists, swapping
 * size and intensity aesthetics with their legends, changing color affect and fill colors, and
 * then adding missing legends. X_BIN_DEFAULT is static, and each constructor overwrites it, so all
 * instances share the last value set.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.agents.BinElementAgent;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.BinLocationType;
import com.qualara.vis.specification.statistic.BinMethodType;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.GridType;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.HashMap;

public class ScatterOptionsModel extends PaletteModel
{

	/**
	 * Index values for the int fields below: m_binMarker uses SIZE and INTENSITY, m_binPosition
	 * CENTER and MEAN, m_binLayout GRID and HEX.
	 */
	static final int SIZE = 0;

	static final int INTENSITY = 1;

	static final int CENTER = 0;

	static final int MEAN = 1;

	static final int GRID = 0;
	static final int HEX = 1;

	/**
	 * Not final, because the constructor replaces it from the chart's aspect ratio.
	 */
	public static int X_BIN_DEFAULT = 30;
	public static final int Y_BIN_DEFAULT = 20;
	public static final int Z_BIN_DEFAULT = 30;

	/**
	 * Map keys and the string values compared against in loadData and applyBinStatChange.
	 */
	static String kBinMarker = "binMarker";
	static String kXaxisBins = "bins-x";
	static String kYaxisBins = "bins-y";
	static String kZaxisBins = "bins-z";
	static String kTrue = "true";
	static String kFalse = "false";
	static String kIntensity = "intensity";
	static String kSize = "size";
	static String kCentroid = "centroid";
	static String kHexagonal = "hex";
	static String kRectangular = "square";
	static String kLocation = "location";
	static String kGrid = "grid";
	static String kSaturation = "saturation";
	static String kBrightness = "brightness";


	/**
	 * Filled by loadData from the attribute holder's map.
	 */
	int m_binMarker = 0;
	int m_binPosition = 0;
	int m_binLayout = 0;

	/**
	 * These hold 1 until loadData runs, and then either a stored count or a default.
	 */
	int m_xAxisBins = 1;
	int m_yAxisBins = 1;
	int m_zAxisBins = 1;

	/**
	 * fillAttributeHolder can only turn the Z flag on and the X flag off; nothing in this class
	 * sets them back.
	 */
	boolean m_enableXaxisBins = true;
	boolean m_enableZaxisBins = false;

	EditorInfo m_editorInfo = null;
	/**
	 * The palette sets this to false before each apply loop.
	 */
	boolean m_hasApplied = false;
	/**
	 * Alpha 0, so applyFillColor can hide a style's primary color without removing it.
	 */
	Color mTransparent = new Color(0,0,0,0);

	public ScatterOptionsModel(EditorInfo ei)
	{
		this.m_editorInfo = ei;
		// For example, an aspect ratio of 1.5 gives (int)(20.0 * 1.5) = 30, and 1.27 gives
		// (int)25.4 = 25.
		X_BIN_DEFAULT = (int) (20.0 * m_editorInfo.getChartAspectRatio());
	}

	//---------------------------------------------------------------------------------------------
	// initialize
	// nothing to initialize
	//---------------------------------------------------------------------------------------------
	public void initialize(){}

	//---------------------------------------------------------------------------------------------
	// loadData
	// sets the state of the model fields from the attribute holder
	//---------------------------------------------------------------------------------------------
	public void loadData()
	{
		HashMap map = attributeHolder.getMap();

		// A missing marker means size (0); any string other than "size" means intensity (1).
		m_binMarker = 0;

		String str = (String) map.get(kBinMarker);
		if (str != null){
			if (!str.equals(kSize)){
				m_binMarker = 1;
			}
		}

		m_binPosition = 0;
		// fillAttributeHolder stores the location as a BinLocationType, so only CENTROID gives 1,
		// and a missing or other value gives 0.
		BinLocationType binLoc = (BinLocationType) map.get(kLocation);
		if (binLoc != null){
			if (binLoc == BinLocationType.CENTROID){
				m_binPosition = 1;
			}
		}

		// With no grid type stored, the layout defaults to 1; only SQUARE gives 0.
		m_binLayout = 1;
		GridType gt = ((GridType) map.get(kGrid));
		if (gt != null){
			if (gt == GridType.SQUARE){
				m_binLayout = 0;
			} else {
				m_binLayout = 1;
			}
		}

		// Counts come only from Integer values stored by fillAttributeHolder, and a missing key
		// falls back to the default.
		m_xAxisBins = getIntKey(map, kXaxisBins, X_BIN_DEFAULT);
		m_yAxisBins = getIntKey(map, kYaxisBins, Y_BIN_DEFAULT);
		m_zAxisBins = getIntKey(map, kZaxisBins, Z_BIN_DEFAULT);
	}

	/**
	 * Returns dflt when the map is null, the key is absent, or the value is not an Integer; for
	 * example, a String "25" yields dflt.
	 */
	private int getIntKey(HashMap map, String key, int dflt){
		int rc = dflt;
		if (map != null) {
			Object value = map.get(key);
			if (value != null
			&& value instanceof Integer) {
				rc = ((Integer) value).intValue();
			}
		}
		return rc;
	}

	/**
	 * Always false.
	 */
	public boolean needDisableAll()
	{
		boolean disable = false;

		return disable;
	}


	/**
	 *	Loads the binning settings of the element into the attribute holder
	 */
	public void fillAttributeHolder(ISelectedItem si, AbstractSpecification target)
	{
		// Only point elements are read; for any other target no map is added to the holder.
		if (! (target instanceof PointSpecification) ){
			return;
		}

		PointSpecification sps = (PointSpecification) target;

		HashMap map = new HashMap();

		if (sps != null)
		{
            // Only the first statistic is inspected, so a bin statistic in a later position is not
            // read.
            StatisticSpecification sStats = null;
            if (sps.getStatistics().length > 0)
            {
                sStats = sps.getStatistics()[0];
            }
			if (sStats != null
			&&  sStats instanceof BinStatisticSpecification)
			{
				BinStatisticSpecification bsps = (BinStatisticSpecification) sStats;
				BinLocationType loc = bsps.getLocation();
				if (loc != null) {
					map.put(kLocation, loc);
				}
				GridType gt = bsps.getGridType();
				if (gt != null) {
					map.put(kGrid, gt);
				}
				// Counts are copied by position: a two-element array sets only the x and y keys,
				// so loadData uses Z_BIN_DEFAULT for z.
				int[] binCount = bsps.getBinCount();
				if (binCount != null) {
					if (binCount.length > 0) {
						map.put(kXaxisBins, new Integer(binCount[0]));
					}
					if (binCount.length > 1) {
						map.put(kYaxisBins, new Integer(binCount[1]));
					}
					if (binCount.length > 2) {
						map.put(kZaxisBins, new Integer(binCount[2]));
					}
				}
			}

			// The first saturation or brightness color component aesthetic marks intensity and
			// ends the search; with none, no marker key is stored and loadData reads that as size.
			AestheticSpecification[] aes = sps.getAestheticSpecifications();
			for (int i=0; i < aes.length; i++)
			{
				if (aes[i] instanceof ColorComponentAestheticSpecification){
					if (((ColorComponentAestheticSpecification) aes[i]).getType().equals(ColorComponentType.SATURATION)
					||  ((ColorComponentAestheticSpecification) aes[i]).getType().equals(ColorComponentType.BRIGHTNESS)){
						map.put(kBinMarker, ScatterOptionsModel.kIntensity);
						break;
					}
				}
			}
		}

		//only enable z bin options if there is a z variable and it is not categorical
		VariableSpecification vs = sps.getZ();
		// Only a Z variable whose categorical flag is Boolean.FALSE turns the Z options on; a null
		// flag leaves them as they are.
		if (vs != null && vs.getCategorical() == Boolean.FALSE)
			m_enableZaxisBins = true;

		//if the z variable is not null and the x variable is categorical, disable bin options for x
		if (vs != null && sps.getX() != null && sps.getX().getCategorical() == Boolean.TRUE)
			m_enableXaxisBins = false;

		// The map is added even when it is empty, for example for a point with no bin statistic
		// and no color components.
		attributeHolder.addAttributeMap(map);
	}

	/**
	 *	Applies current changes in the UI field to elements
	 */
	public void	apply(HashMap map, Specification spec)
	{
		// Non-point specifications are ignored; binning is changed first so that updateLegend sees
		// the aesthetics modifyBinning left behind.
		if (! (spec instanceof PointSpecification) ){
			return;
		}

		PointSpecification target = (PointSpecification) spec;

		if (target == null) return;
		modifyBinning(target, map);
		updateLegend(target, true);
	}

	void removeBinning (PointSpecification target)
	{
		BinStatisticSpecification bsps = null;
        if (target.getStatistics().length > 0)
        {
            // Takes the first statistic as a bin statistic, mirroring where modifyBinning adds and
            // reads it.
            bsps = (BinStatisticSpecification) target.getStatistics()[0];
        }
        target.remove( bsps );

		// clear the 0x20 immutable flag once binning is removed
		int immutables = StyleCycleMgr.getImmutables( target );
		if ( immutables != 0 ) {

			// Only that bit is cleared and the others are kept: immutables 0x21 becomes 0x01, and
			// 0x20 becomes 0.
			int mask = ~0x20;

			StyleCycleMgr.setImmutables( target, immutables & mask, true );
		}
	}

	private void modifyBinning(PointSpecification target, HashMap map)
	{
		boolean intensity = false;
		// The style is captured before any aesthetic is swapped, and both marker branches use it.
		StyleSpecification sStyle = target.getStyle("");

		VisualizationSpecification visSpec = getVisSpec();

		GraphSpecification gps = (GraphSpecification) target.findAncestorOfType(GraphSpecification.class);

		BinStatisticSpecification bsps = null;

		//use the first statistic if it is a bin statistic
        StatisticSpecification sStats = null;
        if (target.getStatistics().length > 0)
        {
            sStats = target.getStatistics()[0];
        }

		if (sStats != null && sStats instanceof BinStatisticSpecification)
		{
			bsps = (BinStatisticSpecification) sStats;
		}

		if (bsps == null)
		{
			//no bin stat found, so create a new bin stat with defaults
			bsps = new BinStatisticSpecification();
			bsps.setMethod(BinMethodType.AGGREGATE);
			// A new statistic holds zero counts, with a third slot only for 3D charts, so on a 2D
			// chart the z value is later skipped because the array has just two slots.
			int[] binCount = {0, 0};
			if (TrinityUtil.is3DChart( gps )) binCount = new int[]{0, 0, 0};
			bsps.setBinCount(binCount);
			target.addStatistic(bsps);
		}

		// Each key is applied on its own; keys absent from the map reset only the bin counts, not
		// location or grid type.
		applyBinStatChange(map, bsps, kLocation);
		applyBinStatChange(map, bsps, kGrid);
		applyBinStatChange(map, bsps, kXaxisBins);
		applyBinStatChange(map, bsps, kYaxisBins);
		applyBinStatChange(map, bsps, kZaxisBins);


		// With no marker in the map, neither branch runs and updatePointStyle is called with
		// intensity false.
		String str = (String) map.get(kBinMarker);
		if (str != null)
		{
			if (str.equals(kSize))
			{
				// Size marker: the color component aesthetic and its legend go, the size style is
				// applied, color affects only the secondary color, and primary fills turn
				// transparent.
				ColorComponentAestheticSpecification ccas =
					(ColorComponentAestheticSpecification) TrinityUtil.findFirstDescendantOfType(target, ColorComponentAestheticSpecification.class);
				deleteLegend(visSpec, ccas);
				if (ccas != null){
					target.remove(ccas);
				}
				BinElementAgent.applyBinSizeStyle( target, sStyle );

				changeColorAffect( target, false );

				applyFillColor( target, false );
			} else {
				// Intensity marker: the size aesthetic and its legend go, a color ramp style is
				// applied, color affects both, and primary fills are restored from the secondary
				// colors.
				SizeAestheticSpecification sas =
					(SizeAestheticSpecification) TrinityUtil.findFirstDescendantOfType(target, SizeAestheticSpecification.class);
				deleteLegend(visSpec, sas);
				if (sas != null){
					target.remove(sas);
				}
				applyBinColorStyle( target, sStyle );

				changeColorAffect( target, true );

				applyFillColor( target, true );
				intensity = true;
			}
		}
		BinElementAgent.updatePointStyle( intensity, target );
	}

	private void deleteLegend(VisualizationSpecification visSpec, Specification spec)
	{
		// Removes the whole legend that contains the target found for this aesthetic, not just the
		// target.
		LegendTargetSpecification lts = FrameUtil.findLegendTargetFor(visSpec, spec);
		if (lts != null){
			LegendSpecification los = (LegendSpecification) lts.findAncestorOfType(LegendSpecification.class);
			los.getParent().remove( los );
		}
	}

	void applyBinStatChange(HashMap map, BinStatisticSpecification bsps, String attr)
	{
		// Values from the view are strings here, unlike the Integer and enum values that
		// fillAttributeHolder stores.
		String attrValue = (String) map.get(attr);
		if (attrValue != null
		&&  attrValue.length() > 0)
		{
			if (attr.equals(kLocation))
			{
				// "grid" selects GRID, and any other non-empty value, such as "centroid", selects
				// CENTROID.
				bsps.setLocation(attrValue.equals(kGrid) ? BinLocationType.GRID : BinLocationType.CENTROID);
			}
			else if (attr.equals(kGrid))
			{
				// "square" selects SQUARE; any other non-empty value selects HEX.
				bsps.setGridType(attrValue.equals(kRectangular) ? GridType.SQUARE : GridType.HEX);
			} else if (attr.equals(kXaxisBins)){
				int[] binCount = bsps.getBinCount();
				if (binCount == null) {
					binCount = new int[3];
				}
				// The existing array is changed in place and set back; "25" makes binCount[0] 25,
				// while a non-numeric string throws NumberFormatException.
				binCount[0] = Integer.parseInt(attrValue);
				bsps.setBinCount(binCount);
			}
			else if (attr.equals(kYaxisBins))
			{

				int[] binCount = bsps.getBinCount();
				if (binCount == null) {
					binCount = new int[3];
				}
				binCount[1] = Integer.parseInt(attrValue);
				bsps.setBinCount(binCount);
			}
			else if (attr.equals(kZaxisBins))
			{
				// The z count is written only when the array already has three slots; it is never
				// enlarged here.
				if (bsps.getBinCount().length > 2)
				{
					int[] binCount = bsps.getBinCount();
					if (binCount == null) {
						binCount = new int[3];
					}
					binCount[2] = Integer.parseInt(attrValue);
					bsps.setBinCount(binCount);
				}
			}
		} else {
			// An empty string changes nothing, but a missing key zeroes its slot when it exists: a
			// map without "bins-y" turns {30, 20} into {30, 0}.
			if (attrValue == null) {
				if (attr.equals(kXaxisBins)) {
					int[] binCount = bsps.getBinCount();
					if (binCount != null && binCount.length > 0) {
						binCount[0] = 0;
						bsps.setBinCount(binCount);
					}
				}
				else if (attr.equals(kYaxisBins))
				{
					int[] binCount = bsps.getBinCount();
					if (binCount != null && binCount.length > 1) {
						binCount[1] = 0;
						bsps.setBinCount(binCount);
					}
				}
				else if (attr.equals(kZaxisBins))
				{
					int[] binCount = bsps.getBinCount();
					if (binCount != null && binCount.length > 2) {
						binCount[2] = 0;
						bsps.setBinCount(binCount);
					}
				}
			}
		}
	}


	void applyBinColorStyle(PointSpecification target, StyleSpecification sps)
	{
		// The renderer name is derived from the style's color, and saturation is used when there
		// is no style.
		String binningRenderer = getBinningRenderer(sps);

		String startColor = ".1";
		String	endColor  = "0.9";

		// Saturation runs from .1 up to 0.9, and brightness runs the opposite way, from 0.9 down
		// to .1.
		if (binningRenderer.equals(kBrightness))
		{
			startColor = "0.9";
			endColor   = ".1";
		}

		BinElementAgent.applyBinStyle( target, binningRenderer, startColor, endColor );
	}

	private void updateLegend(PointSpecification target, boolean add)
	{
		VisualizationSpecification visSpec = getVisSpec();

		LegendSpecification binLegend =
			(LegendSpecification) ExtensionResolver.getSpecByExtensionKey(visSpec,	"frameLegendBin");
		// When adding, a legend is created only for a size or color component aesthetic that has
		// no legend target yet; when removing, the legend found by the "frameLegendBin" key is
		// taken out.
		if (add) {
			AestheticSpecification as =	VariableUtil.getFirstSubgroupAestheticSpec(target);
			// just use standard Legend title for "Bin"
			String title = UILocale.getLabel( "ScatterBinLegendTitle");

			SizeAestheticSpecification sas =
				(SizeAestheticSpecification) TrinityUtil.findFirstDescendantOfType(target, SizeAestheticSpecification.class);
			ColorComponentAestheticSpecification ccas =
				(ColorComponentAestheticSpecification) TrinityUtil.findFirstDescendantOfType(target, ColorComponentAestheticSpecification.class);
			AestheticType legendAestheticTarget = null;

			if (sas != null) {
				if ( FrameUtil.findLegendTargetFor(getVisSpec(), sas) == null) {
					addToLegend(target, visSpec, AestheticType.SIZE);
				}
			}
			if (ccas != null) {
				if ( FrameUtil.findLegendTargetFor(getVisSpec(), ccas) == null) {
					ColorComponentType cct = ccas.getType();
					legendAestheticTarget = null;
					// Brightness and saturation map to their own legend types, and any other
					// component type falls back to hue.
					if ( cct == ColorComponentType.BRIGHTNESS ) {
						legendAestheticTarget = AestheticType.COLOR_BRIGHTNESS;
					} else if ( cct == ColorComponentType.SATURATION ) {
						legendAestheticTarget = AestheticType.COLOR_SATURATION;
					} else {
						legendAestheticTarget = AestheticType.COLOR_HUE;
					}
					addToLegend(target, visSpec, legendAestheticTarget);
				}
			}
		} else {
			if (binLegend != null) {
				binLegend.getParent().remove( binLegend );
			}
		}
	}

	private void addToLegend(PointSpecification target, VisualizationSpecification visSpec, AestheticType aestheticType)
	{
		// The legend is placed on the right, titled with the localized bin legend label, and tied
		// to this point element.
		AddLegendForAestheticAction legendAction =
			new AddLegendForAestheticAction(aestheticType, LocationPartType.RIGHT, UILocale.getLabel( "ScatterBinLegendTitle"));
				legendAction.setTargetSpec(target);
		try{
			// A VisualizationException from modify is caught and ignored, so apply carries on
			// without that legend.
			legendAction.modify(visSpec);
		} catch (VisualizationException ve) {
		}
	}

	String getBinningRenderer(StyleSpecification sps)
	{
		String binningRenderer = kSaturation;

		if (sps != null)
		{
			// The style's color is resolved and then mapped to a renderer name compared against
			// kBrightness in applyBinColorStyle.
			binningRenderer = ColorDecoder.getBinningRenderer( ColorDecoder.getColor( ColorDecoder.getProperStyleColor( sps ) ) );
		}
		return binningRenderer;
	}

	/**
	 * get Visualization Specification associated with this model
	 * @return the visSpec
	 */
	private VisualizationSpecification getVisSpec() {
		// Read on every call, so the model follows whichever visualization the editor currently
		// holds.
		return m_editorInfo.getVisualizationSpecification();
	}

	/**
	 * Sets the color aesthetic to affect "both" when restoring,
	 * otherwise to "secondary"
	 */
	private void changeColorAffect(PointSpecification target,
        boolean  bRestore)
	{
        ColorAestheticSpecification  caa =
        (ColorAestheticSpecification )TrinityUtil.findFirstDescendantOfType
		( target, ColorAestheticSpecification .class);
		// Only the first color aesthetic under the target is changed; without one, nothing
		// happens.
		if (caa != null) {
			if (bRestore) {
				caa.setAffect(ColorAffectType.BOTH);
			} else {
				caa.setAffect( ColorAffectType.SECONDARY );
			}
		}
	}

	private void applyFillColor (PointSpecification target, boolean  bRestore)
	{
		AestheticSpecification[] aess = target.getAestheticSpecifications();
		for (AestheticSpecification aes : aess) {
			if (aes instanceof StyleAestheticSpecification
					&& ((StyleAestheticSpecification) aes).getStyleCycleSpecification() != null) {
				for (CycleSpecification cs : ((StyleAestheticSpecification) aes).getStyleCycleSpecification().getCycles()) {
					for (StyleSpecification ss : cs.getStyles()) {
						Color c = ss.getColor();
						Color c2 = ss.getSecondaryColor();
						// method assumes if a secondary color is there, then Color
						// may be "flipped" between Color and secondary Color by
						// simple Color <-> secondaryColor transform.
						if (c != null && c2 != null) {
							if (bRestore) {
								ss.setColor( c2 );
							} else {
								ss.setColor( mTransparent );
							}
						}
					}

				}
			}
		}

	}

}
