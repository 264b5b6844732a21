package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * This class implements functionality for managing a text layout palette. 
 */
public class TextLayoutPalette extends Palette implements HelpFileMap
{
    /**
     * Nine positions in a 3 by 3 grid, row by row; -1 marks a selection whose positions differ.
     */
    final static int TOP_LEFT_IDX       = 0;
    final static int TOP_CENTER_IDX     = 1;
    final static int TOP_RIGHT_IDX      = 2;
    final static int LEFT_IDX           = 3;
    final static int CENTER_IDX         = 4;
    final static int RIGHT_IDX          = 5;
    final static int BOTTOM_LEFT_IDX    = 6;
    final static int BOTTOM_CENTER_IDX  = 7;
    final static int BOTTOM_RIGHT_IDX   = 8;
    final static int INDETERMINATE_IDX  = -1;
    
    final static String TICK_LABEL_NODE     = "tickLabel"; // $NON-NLS-1$
    final static String LABEL_NODE          = "label"; // $NON-NLS-1$
    final static String LABELING_NODE       = "labeling"; // $NON-NLS-1$

	/**
	 * Constructs the text Layout Palette.
	 * 
	 * @param info the editor info object.
	 * @param listener the view listener.
	 */
	public TextLayoutPalette(EditorInfo info, ActionListener listener)
	{
		// The same width of 41 is passed to the view below and must stay in step with it.
		super(41, 241, info, listener);

        // Create the model and view
        setModel(new TextLayoutPaletteModel(info));
        setView(new TextLayoutPaletteView(41, listener));
        getView().setModel(getModel());
	}
	
	/**
	 * Sets the initial default textLayout options to be displayed. 
	 */
	public void initialize()
	{
        ((TextLayoutPaletteView)getView()).initialize();
	}
	
	/**
	 * Applies palette data to items in the
	 * graph-let.
     */
    public void apply()
    {
        // Nothing is written unless the view reports a change, so reopening without edits leaves
        // the chart as is.
        if (isModified())
        {
            SelectionModel selMod = (SelectionModel)getEditorInfo().getSelection();
            HashMap newStyles = getView().getNewData();
            if (newStyles != null)
            {
                Enumeration enumSel = selMod.elements();
                while (enumSel.hasMoreElements())
                {
                    ISelectedItem sel = (ISelectedItem) enumSel.nextElement();

                    AbstractSpecification spec = null;
                    spec = (AbstractSpecification)editorInfo.getVisualizationSpecification().getSpecification(sel.getName());
                    LabelingSpecification[] labelings = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
                    
                    // When labelings exist, styles go only onto them and the item's own style
                    // resolver is skipped.
                    if (labelings.length > 0)
                    {   // it has a labeling, don't set the styles on the label specifications, only on the labeling specs
                        for (LabelingSpecification labeling : labelings)
                        {
                            // The second argument is the set of style changes gathered from the
                            // view, applied to each labeling's style.
                            StyleResolver.setStyles((StyleSpecification)labeling.getStyle(), newStyles, true, 23, false);
                        }
                        continue;
                    }
                    StyleResolver resolver = sel.getStyleResolver(spec.getTop());
                    // Items whose resolver has no text support are skipped without error.
                    if (resolver.supportsText())
                    {
                        resolver.setStyleAttributes(newStyles, true);
                    }
                }
                
                // Marked dirty once after all selected items are processed, and only when the view
                // produced data.
                editorInfo.setChartDirt(true);
            }
        }
    }

	
	/**
	 * Loads the data contained in the data model wrapped
	 * in the palette view.
	 */
	public void loadData()
	{
		// The view is refreshed before the model loads, then filled from the model and marked
		// unmodified so loading alone never counts as an edit.
		view.refresh();
		((TextLayoutPaletteModel) getModel()).loadData();
		TextLayoutPaletteView textLayoutView = (TextLayoutPaletteView) getView();
		textLayoutView.loadView();
    	textLayoutView.setModifiedState(false);
	}

	/**
	 * Sets the enable/disabled state of the palette. 
	 */
	public void setEnableState()
	{
	}
	
	/**
	 * Returns the title of the palette. 
	 * @return A localized title text.
	 */
	public String getTabTitle() 
	{
		return UILocale.getLabel("TextLayoutTitle"); // $NON-NLS-1$
	}
	
	/**
	 * Determines if the Text Layout palette should be added as
	 * a selection palette based on the selected element's specification.
	 * A label spec means that text layout is applicable, as does a labeling
	 * spec for a labeling aesthetic type.  The exception is lineGuides, which
	 * only get the palette for the labeling aesthetic type.
	 */
	public boolean doesPaletteApply(ISelectedItem sel, AbstractSpecification spec, String aestheticType)
	{
		boolean addPalette = false;
		if (spec != null)
		{
			AbstractSpecification palSpec = getTextPaletteSpec(spec);
			// A data element without a labeling yields null here, so the palette does not apply.
			if (palSpec == null)
				return false;
			String id = palSpec.getIdType();
			// A labeling spec only qualifies when the aesthetic type names a labeling; a plain
			// label always qualifies.
			boolean isSpecLabeling = id.equals(LABELING_NODE) && (aestheticType != null) && (aestheticType.indexOf("Labeling") > -1);
			if (isSpecLabeling || id.equals(LABEL_NODE))
			{
				if (palSpec.getParent() instanceof LineGuideSpecification)
				{   // make sure we only enable labeling palette for this type of spec
					// Line guides need the aesthetic type to be exactly Labeling, not merely
					// contain it.
					if ("Labeling".equals(aestheticType))
						addPalette = true;
				}
				else
					addPalette = true;
			}
		}
		return addPalette;
	}

	/**
	 * Returns the spec holding the text settings of the given spec: the major tick
	 * of an axis, the label of a label frame, the parent of a legend target, the
	 * labeling of a data element or the first label of a line or function guide.
	 */
	static public AbstractSpecification getTextPaletteSpec(AbstractSpecification spec)
	{
		// Specs that match no case below are returned unchanged, as is a guide that has no labels.
		AbstractSpecification out = spec;
		String id = spec.getIdType();
		boolean isLabelFrame = id.equals("labelFrame"); // $NON-NLS-1$
		boolean isAxis = id.equals("axis"); // $NON-NLS-1$
		boolean isLegendTarget = id.equals("legendTarget"); // $NON-NLS-1$
		boolean isDataElement = spec instanceof ElementSpecification;
		// For axes and label frames the child getter may return null, and callers must handle
		// that.
		if (isAxis)
			out = ((AxisSpecification)spec).getMajorTickChild();
		else if (isLabelFrame)
			out = ((LabelFrameSpecification)spec).getLabelChild();
		else if (isLegendTarget)
			out = (AbstractSpecification)spec.getParent();
		else if (isDataElement)
		{
			out = TrinityUtil.getFirstSpecByName(spec, LABELING_NODE);
		}
		else if (id.equals("lineGuide") || // $NON-NLS-1$
				 id.equals("functionGuide")) // $NON-NLS-1$
		{
			LabelSpecification[] labelSpecs = ((GuideSpecification)spec).getLabelSpecifications();
			if (labelSpecs.length > 0)
				out = labelSpecs[0];
		}
		return out;
	}

	/**
	 * Gets the help ID to be used by the dialog.
	 * @return the help ID.
	 */
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_TEXT_LAYOUT_PALETTE"; // $NON-NLS-1$
	}

}
