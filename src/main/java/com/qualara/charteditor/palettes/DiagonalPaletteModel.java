/*
 * Tracks which chart type is drawn in the diagonal of the selected graph and converts it between a
 * histogram and a normal curve. loadData finds the diagonal's chart element and works out the
 * current type from its element class and statistics. The view reports the user's choice through
 * setNewChartType, and applyChanges replaces the element when the types differ in one of the two
 * supported directions. Afterwards the new type becomes the old one, so applying again without a
 * change does nothing.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

public class DiagonalPaletteModel extends PaletteModel
{
    /**
     * Values 0 to 5 double as the radio-button indices and icon numbers in the view, so their
     * order must match the view's loop.
     */
    public static final int BOX_PLOT       = 0;
    public static final int DOT_FLAT       = 1;
    public static final int DOT_ASYM       = 2;
    public static final int DOT_SYM        = 3;
    public static final int HISTOGRAM      = 4;
    public static final int NORMAL_CURVE   = 5;

    private EditorInfo mInfo;
    /**
     * Starts at HISTOGRAM and loadData resets it to that, so an element that is not recognised as
     * a normal curve is reported as a histogram.
     */
    private int mOldChartType = HISTOGRAM;
    private int mNewChartType;
    /**
     * Points at the element now in the diagonal; each conversion replaces it, so callers must
     * fetch it again after applyChanges.
     */
    private ElementSpecification mChartElement;



    public DiagonalPaletteModel( EditorInfo info)
    {
        super();
        mInfo = info;
    }

    void initialize()
    {
        mOldChartType = HISTOGRAM;
        mNewChartType = mOldChartType;
    }

    void fillAttributeHolder( ISelectedItem selection, AbstractSpecification selSpec )
    {
        // Nothing to do here
    }

    void loadData()
    {
        // Resets both types to HISTOGRAM so a reload never carries over a choice made for an
        // earlier selection.
        initialize();

        // Determine which diagonal chart type from spec
        GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(mInfo);
        mChartElement = TrinityUtil.getChartElementInDiagonal(graphSpec);
        // An interval element keeps the HISTOGRAM default; a line element becomes NORMAL_CURVE
        // only when at least one distribution statistic sits beneath it.
        if (mChartElement instanceof IntervalSpecification)
        {
            BinStatisticSpecification[] bsArr = (BinStatisticSpecification[])mChartElement.findDescendantsOfType(BinStatisticSpecification.class);
            SummaryStatisticSpecification[] ssArr = (SummaryStatisticSpecification[])mChartElement.findDescendantsOfType(SummaryStatisticSpecification.class);

            if ((bsArr != null) && (ssArr != null))
            {
                mOldChartType = HISTOGRAM;
            }
        }
        else if (mChartElement instanceof LineSpecification)
        {
            DistributionStatisticSpecification[] psArr = (DistributionStatisticSpecification[])mChartElement.findDescendantsOfType(DistributionStatisticSpecification.class);
            if (psArr.length > 0)
            {
                mOldChartType = NORMAL_CURVE;
            }
        }
    }

    void applyChanges()
    {
        GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(mInfo);

        // Only HISTOGRAM to NORMAL_CURVE and the reverse are converted; any other pair, or an
        // unchanged type, leaves the spec alone, while the new type is still recorded as the old
        // one.
        switch (mOldChartType)
        {
            case HISTOGRAM:     // Interval Element with bin/summary statistic
                switch (mNewChartType)
                {
                    case NORMAL_CURVE:
                        histogramToNormalCurve(graphSpec);
                        break;
                }
                break;

            case NORMAL_CURVE:
                switch (mNewChartType)
                {
                    case HISTOGRAM:
                        normalCurveToHistogram(graphSpec);
                        break;
                }
                break;
        }

        mOldChartType = mNewChartType;
    }

    public int getOldChartType()
    {
        return mOldChartType;
    }
    
    public void setOldChartType(int chartType)
    {
        mOldChartType = chartType;
    }

    public void setNewChartType(int chartType)
    {
        mNewChartType = chartType;
    }



    public ElementSpecification getChartElement()
    {
        return mChartElement;
    }


    private void histogramToNormalCurve(GraphSpecification graphSpec)
    {
        // Check for a pre-existing normal curve
        Specification existingNormalCurve = TrinityUtil.findFirstNormalCurveSpec((GraphSpecification)mChartElement.getParent());
        if (existingNormalCurve != null)
        {
            // Just delete the existing one
            TrinityUtil.deleteSpecWithStyles((AbstractSpecification)existingNormalCurve);
        }

        LineSpecification lineSpec = new LineSpecification();

        // copy conditional styles
        ConditionalStyleSpecification[] csArgs = mChartElement.getFacetStyles();
        // Each conditional style is cloned rather than shared, because the original element is
        // deleted together with its styles at the end.
        for (int loop=0; loop<csArgs.length; loop++)
        {
            lineSpec.addFacetStyle((ConditionalStyleSpecification)csArgs[loop].clone());
        }

	lineSpec.setCoordinates(mChartElement.getCoordinates());
        
	if(mChartElement.getDotAll() != null)
	{
	    lineSpec.setDotAll(mChartElement.getDotAll());
	}
        // Need to set appropriate style here
        StyleSpecification styleSpec = new StyleSpecification();
	styleSpec.setStrokeWidth(new Length("2.0"));
        // The new element is styled, given the old element's role variables and a distribution
        // statistic, and then added. Every read from mChartElement happens before it is deleted,
        // and mChartElement is pointed at the new element last.
        TrinityUtil.setStyleForSpecification(mChartElement.getTop(), lineSpec, styleSpec, "");
        VariableUtil.copyRoleVariables(mChartElement, lineSpec);
        lineSpec.addStatistic(new DistributionStatisticSpecification());
        graphSpec.addElement(lineSpec);
        TrinityUtil.deleteSpecWithStyles(mChartElement);
        mChartElement = lineSpec;
    }

    private void normalCurveToHistogram(GraphSpecification graphSpec)
    {
        IntervalSpecification intSpec = new IntervalSpecification();

        // copy conditional styles
        ConditionalStyleSpecification[] csArgs = mChartElement.getFacetStyles();
        for (int loop=0; loop<csArgs.length; loop++)
        {
            intSpec.addFacetStyle((ConditionalStyleSpecification)csArgs[loop].clone());
        }

	intSpec.setCoordinates(mChartElement.getCoordinates());
        
	if(mChartElement.getDotAll() != null)
	{
	    intSpec.setDotAll(mChartElement.getDotAll());
	}
        // Need to set appropriate style here
        StyleSpecification styleSpec = new StyleSpecification();
	
	styleSpec.setColor(NamedColor.getColor("beige"));
	styleSpec.setSize(new Length("100%"));
		
        TrinityUtil.setStyleForSpecification(mChartElement.getTop(), intSpec, styleSpec, "");
        VariableUtil.copyRoleVariables(mChartElement, intSpec);
        intSpec.addStatistic(new BinStatisticSpecification());
        // A bin statistic followed by a COUNT summary is the same pair that loadData looks for
        // under an interval element.
        SummaryStatisticSpecification summarySpec = new SummaryStatisticSpecification();
        summarySpec.setMethod(SummaryType.COUNT);
        intSpec.addStatistic(summarySpec);
        graphSpec.addElement(intSpec);
        TrinityUtil.deleteSpecWithStyles(mChartElement);
        mChartElement = intSpec;
    }
}
