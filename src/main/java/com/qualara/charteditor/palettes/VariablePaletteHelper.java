package com.qualara.charteditor.palettes;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.KeyframeUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Utility class for Variable Palettes
 */
public class VariablePaletteHelper
{
	// movement buttons
	public static final int CONTENTS_UP = 0;
	public static final int CONTENTS_DOWN = 1;
	public static final int CONTENTS_EXCLUDE = 2;
	public static final int CONTENTS_INCLUDE = 3;

	protected static final String MAIN_PART_ID = ""; //$NON-NLS-1$
	
	private static final String[] kImageNames =
		{
			"upArrow.gif", //$NON-NLS-1$
			"downArrow.gif", //$NON-NLS-1$
			"exclude.gif", //$NON-NLS-1$
			"include.gif", //$NON-NLS-1$
		    "swapYX.gif" }; //$NON-NLS-1$

	/**
	 * Creates movement button with image.
	 * 
	 * @param imageConst - button type consts
	 * @param tooltipKey - tooltips key
	 * @param speechKey - speech label key
	 * @return - created button
	 */
	public static JButton createMovementButton(int imageConst, String tooltipKey, String speechKey)
	{
		JButton movemButton = new JButton();
		movemButton.setMaximumSize(new Dimension(25, 25));
		movemButton.setMinimumSize(new Dimension(25, 25));
		movemButton.setPreferredSize(new Dimension(25, 25));

		// imageConst indexes kImageNames directly; the CONTENTS_* constants 0 to 3 cover the first
		// four images, and index 4 selects swapYX.gif. Any other value throws.
		movemButton.setIcon(new ImageIcon(ResUtil.getImageResource(kImageNames[imageConst])));
		movemButton.setToolTipText(UILocale.getTooltip(tooltipKey));
		
		// An empty speechKey skips the accessible text; a null one throws.
		if (speechKey.length() > 0)
		{
			AccessibilityUtil.setAccessibleText(movemButton, UILocale.getSpeechLabel(speechKey));
		}
				
		return movemButton;
	}

	/**
	 * Removes from the target list model every variable that is contained in the source list model.
	 * @param sources - variables to be removed
	 * @param targets - list model to remove them from
	 */
	public static void excludeTheInclude(DefaultListModel sources, DefaultListModel targets)
	{
		if (!sources.isEmpty())
		{
			for (int i = 0; i < sources.size(); ++i)
			{
				VariableObject v = (VariableObject)sources.elementAt(i);
				// Only the first equal entry in targets is removed for each source item. The break
				// also stops the scan after removal shifts later indices down.
				for (int j=0; j<targets.getSize(); j++)
				{
					VariableObject sv = (VariableObject)targets.elementAt(j);

					if (v.equals(sv))
					{
						targets.removeElement(sv);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds the given menu item to the parent.
	 * @param parent - container for the new item
	 * @param l - action listener for the menu item
	 * @param labelKey - label text for the item
	 */
	public static void addMenuItem(JPopupMenu parent, ActionListener l, String labelKey)
	{
		JMenuItem item = new JMenuItem(labelKey);
		item.addActionListener(l);
		parent.add(item);
	}

	/**
	 * Creates a panel for displaying a single variable selection button.
	 * @param target - target button
	 * @param alignment - panel flow layout alignment
	 * @param labelKey - label key for top of panel
	 * @return created JPanel
	 */
	public static JPanel createNormalVariablePanel(JComponent target, int alignment, String labelKey)
	{
		JLabel label = new JLabel(UILocale.getLabel(labelKey));
		
		// Mnemonic wiring is applied only when the label key has an access key. The list panels
		// below apply it unconditionally.
		if (UILocale.getAccessKey(labelKey) != null)
		{
			AccessibilityUtil.makeComponentAccessible(target, label, labelKey);
		}
		
		return createNormalVariablePanel(target, label, alignment);
	}

	public static JPanel createNormalVariablePanel(JComponent target, JLabel label, int alignment)
	{
		JPanel varPanel = new JPanel();
		varPanel.setBorder(BorderFactory.createEmptyBorder(6, 5, 3, 5));
		varPanel.setLayout(new FlowLayout(alignment));

		varPanel.add(label);
		varPanel.add(target);
		
		return varPanel;
	}

	/**
	 * Creates a panel for displaying a single variable selection button.
	 * @param target - target button
	 * @param labelKey - label key for top of panel
	 * @return created JPanel
	 */
	public static JPanel createFilledVariablePanel(JComponent target, String labelKey)
	{
		JLabel label = new JLabel(UILocale.getLabel(labelKey));
		
		if (UILocale.getAccessKey(labelKey) != null)
		{
			AccessibilityUtil.makeComponentAccessible(target, label, labelKey);
		}
		
		JPanel vergarPanel = new JPanel();
		vergarPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0));
		vergarPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		PaletteView.addUsingGBL(vergarPanel, label, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, null);

		PaletteView.setGBCFillWeight(gbc, GridBagConstraints.HORIZONTAL, 1, 0);
		PaletteView.addUsingGBL(vergarPanel, target, gbc, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 4, 0, 0));
		
		return vergarPanel;
	}

	/**
	 * Creates a panel for displaying a list of multiple variables.
	 * @param list - target list
	 * @param labelKey - label key for top of panel
	 * @return created JPanel
	 */
	public static JPanel createMultipleListPanel(JList list, String labelKey)
	{
		JLabel label = new JLabel(UILocale.getLabel(labelKey));
		AccessibilityUtil.makeComponentAccessible(list, label, labelKey);
		
		return createMultipleListPanel(list, label);
	}

	public static JPanel createMultipleListPanel(JList list, JLabel label)
	{
		JPanel varPanel = new JPanel();
		varPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		JScrollPane jsp = createMultipleListScrollPane(list, 70);
		
		PaletteView.addUsingGBL(varPanel, label, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 1, 0, 0));
		PaletteView.setGBCFillWeight(gbc, GridBagConstraints.HORIZONTAL, 1, 0);
		PaletteView.addUsingGBL(varPanel, jsp, gbc, 0, 1, 1, 5, GridBagConstraints.WEST, null);
		
		return varPanel;
	}

	/**
	 * Creates a scroll pane with the given list and preferred height.
	 * @param list - parent list
	 * @param prefHeight - preferred height
	 * @return JScrollPane created
	 */
	private static JScrollPane createMultipleListScrollPane(JList list, int prefHeight)
	{
		JScrollPane jsp = new JScrollPane();
		jsp.setViewportView(list);
		// Only the height is fixed; the width stays the scroll pane's own preferred width.
		jsp.setPreferredSize(new Dimension(jsp.getPreferredSize().width, prefHeight));
		
		return jsp;
	}

	/**
	 * Helps create an Include or Exclude panel by concatenating movement buttons into the original exclusion panel.
	 * @param includedList - list of variables shown in the panel
	 * @param movementButtons - movement buttons to go in new panel
	 * @param excludeButton - optional panel placed below the list
	 * @param labelKey - label key for top of panel
	 * @param horizontal - true to add all but the last movement button, false to add only the last one
	 * @return concatenated JPanel
	 */
	public static JPanel buildIncludeOrExcludePanel(JList includedList, JButton[] movementButtons,
			JPanel excludeButton,
			String labelKey,
			boolean horizontal)
	{
		JLabel label = new JLabel(UILocale.getLabel(labelKey));
		AccessibilityUtil.makeComponentAccessible(includedList, label, labelKey);
		
		JPanel iePanel = new JPanel();
		iePanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		// Horizontal panels get a taller list (80) so the stacked movement buttons fit beside it.
		JScrollPane jsp = createMultipleListScrollPane(includedList, horizontal ? 80 : 70);
		
		PaletteView.addUsingGBL(iePanel, label, gbc, 0, 0, 2, 1, GridBagConstraints.WEST, null);

		// Movement buttons as not including the last one of array
		if (horizontal)
			for (int i = 0; i < movementButtons.length - 1; ++i)
			{
				PaletteView.addUsingGBL(iePanel, movementButtons[i], gbc, 1, i + 1, 1, 1, GridBagConstraints.NORTH, new Insets(0, 5, 3, 0));
			}
		else
			// Otherwise only the last button of the array is added
			PaletteView.addUsingGBL(iePanel, movementButtons[movementButtons.length - 1], gbc, 1, 1, 1, 1, GridBagConstraints.NORTH, new Insets(0, 5, 3, 0));

		PaletteView.setGBCFillWeight(gbc, GridBagConstraints.HORIZONTAL, 1, 0);
		if (excludeButton != null)
			PaletteView.addUsingGBL(iePanel, excludeButton, gbc, 0, 4, 1, 1, GridBagConstraints.EAST, null); // Excluded
		PaletteView.addUsingGBL(iePanel, jsp, gbc, 0, 1, 1, 3, GridBagConstraints.WEST, null); // Included
		
		return iePanel;
	}

	/**
	 * Appends variable level relabelling specifications
	 * @param spec - specification root
	 * @param varName - name of the variable 
	 */
	public static void appendRelabelToVariable(VisualizationSpecification spec, String varName)
	{
		VariableSpecification varSpec = (VariableSpecification)spec.getSpecification(varName);

		if (varSpec != null)
		{
			// Relabels are copied only when this variable has none yet, so existing relabels are
			// never merged or overwritten.
			RelabelSpecification[] relabel = null;
			
			FormatSpecification display = (FormatSpecification)varSpec.getDisplayFormatChild();
			if (display != null)
				relabel = display.getRelabeling();
			
			// Skip if there are already relabelling specs present
			if (relabel == null)
			{
				// The counterpart name is built both ways: "foo_attributes" maps to "foo" (text
				// before the first "_attributes"), and "foo" maps to "foo_attributes".
				int suffixIndex = varName.indexOf("_attributes");		 //$NON-NLS-1$

				// Look up the counterpart variable, with or without _attributes in the name
				VariableSpecification otherVarSpec = (VariableSpecification)spec.getSpecification(suffixIndex != -1 ? varName.substring(0, suffixIndex) : (varName + "_attributes")); //$NON-NLS-1$

				if (otherVarSpec != null)
				{
					// Copy over the relabelling sections from the counterpart variable, if any
					FormatSpecification newFormat = (FormatSpecification)otherVarSpec.getDisplayFormatChild();

					if (newFormat != null)
					{
						// Create a format spec if one doesn't exist on the original variable
						FormatSpecification oldFormat = (FormatSpecification)varSpec.getDisplayFormatChild();
						if (oldFormat == null)
						{
							oldFormat = new FormatSpecification();
							varSpec.setDisplayFormatChild(oldFormat);
						}
						
						// Copy over the relabelling
						RelabelSpecification[] newRelabel = newFormat.getRelabeling();

						// A null relabel array from the counterpart copies nothing. Each
						// entry is cloned so the two variables do not share relabel specs.
						if (newRelabel != null)
						for (RelabelSpecification element : newRelabel)
						{
							oldFormat.addRelabeling((RelabelSpecification)element.clone());
						}
					}
				}
			}
		}
	}

	/**
	 * Adjust a single axis variable.
	 * 
	 * @param eSpec - element to be adjusted
	 * @param key - axis to be adjusted
	 * @param varName - variable to adjust to
	 * @param orFlag - whether to cluster instead of replacing the axis variable
	 */
	public static void editAxisVariable(ElementSpecification eSpec, String key, String varName, boolean orFlag)
	{
		DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(eSpec.getTop(), key);
		VariableSpecification varSpec = dimSpec != null ? dimSpec.getClusterVariable() : null;
		VariableSpecification newVarSpec = (VariableSpecification)eSpec.getTop().getSpecification(varName);

		if (newVarSpec != null)
		{
			// Check for a cluster variable
			if (varSpec != null && orFlag)
			{
				dimSpec.setClusterVariable(newVarSpec);
			}
			// Only adjust the variable when the dimension has an axis
			else if (dimSpec != null && (dimSpec.getAxisSpecifications().length > 0 ? dimSpec.getAxisSpecifications()[0] : null) != null)
			{
				if (key.equals("x"))
				{
					VariableSpecification xSpec = eSpec.getX();
	
					// Leave if the same as its current value
					if (xSpec != newVarSpec)
					{
						// In cluster mode the current axis variable becomes the cluster variable
						// with a 15% gap, and the axis variable itself is not changed. The y
						// branch has no cluster handling and always replaces.
						if (!orFlag)
							eSpec.setX(newVarSpec);
						else
						{
							dimSpec.setClusterGap(new Length("15%"));
							dimSpec.setClusterVariable(xSpec);
						}
					}
				}
				else if (key.equals("y"))
				{
					eSpec.setY(newVarSpec);
				}
				else if (key.equals("z"))
				{
					VariableSpecification zSpec = eSpec.getZ();
	
					// Leave if the same as its current value
					if (zSpec != newVarSpec)
					{
						if (!orFlag)
							eSpec.setZ(newVarSpec);
						else
						{
							dimSpec.setClusterGap(new Length("15%"));
							dimSpec.setClusterVariable(zSpec);
						}
					}
				}
			}

			// Check the domain here instead of at each place above
			GraphSpecification gSpec = (GraphSpecification)eSpec.findAncestorOfType(GraphSpecification.class);
			checkDomainToSet(gSpec, key, varName);
		}
	}

	/**
	 * Adjusts the domain of the dimension for the given role to suit the new variable.
	 * 
	 * @param gSpec - graph specification
	 * @param key - role of the dimension
	 * @param varName - name of the new variable
	 */
	public static void checkDomainToSet(GraphSpecification gSpec, String key, String varName)
	{
		DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(gSpec, key);
		VariableSpecification newVarSpec = (VariableSpecification)gSpec.getTop().getSpecification(varName);

		if (dimSpec == null)
		{
			return;
		}
		// Look at domain, if there is one
		AbstractSpecification as = dimSpec.getDomain();
		// The caller must ensure varName resolves; a null newVarSpec fails here. Mismatched domain
		// kinds, such as a categorical variable with an interval domain, are left untouched.
		boolean newIsCat = newVarSpec.getCategorical();

		if (!newIsCat && as instanceof IntervalDomainSpecification)
		{
			VariableReferenceSpecification vrs = (VariableReferenceSpecification)TrinityUtil.findFirstDescendantOfType(as, VariableReferenceSpecification.class);

			// An interval domain tied to a variable is repointed to the new one. An interval
			// domain without a reference is removed from the dimension and from its parent.
			if (vrs != null && vrs.getReference() != null)
			{
				as.remove(vrs);
				((DomainSpecification)as).addVariableReference(newVarSpec);
			}
			else
			{
				dimSpec.setDomain((DomainSpecification)null);
				as.getParent().remove(as);
			}
		}
		else if (newIsCat && as instanceof CategoricalDomainSpecification)
		{

			// The dimension takes the variable's own categorical domain, or has its domain cleared
			// when the variable has none.
			CategoricalDomainSpecification d = VariableUtil.findCategoricalDomain(newVarSpec);

			// Use the variable's categorical domain, if it has one
			if (d != null)
			{
				dimSpec.setDomain(d);
			}
			else
				dimSpec.setDomain((DomainSpecification)null);
		}
	}

	/**
	 * Check if the list model contains any categorical variables.
	 * @param vec - list model to be checked for CAT
	 * @return - boolean presence of a CAT
	 */
	public static boolean hasAnyCategoricalVariable(DefaultListModel vec)
	{
		boolean result = false;

		for (int i = 0; i < vec.size(); ++i)
		{
			VariableObject vo = (VariableObject)vec.elementAt(i);
			if (vo.isCatType())
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Gives the first element specification in the spec that is not an error bar element.
	 * 
	 * @param spec - specification root
	 * @return the found ElementSpecification
	 */
	public static ElementSpecification findFirstNoneErrorBarDataElement(VisualizationSpecification spec)
	{
		ElementSpecification targetEl = null;
		ElementSpecification[] eSpecs = (ElementSpecification[])spec.findDescendantsOfType(ElementSpecification.class);

		int len = eSpecs.length;

		// With several elements, the first element that is not an error-bar interval is returned,
		// or null if all are error bars. A single element is returned even when it is an error
		// bar. An empty spec gives null.
		if (len > 1)
		{
			for (int i = 0; i < len; ++i)
			{
				ElementSpecification es = eSpecs[i];
				if (es instanceof IntervalSpecification && !TrinityUtil.isErrorBarElement((IntervalSpecification)es) || !(es instanceof IntervalSpecification))
					return es;
			}
		}
		else if (len == 1)
			targetEl = eSpecs[0];

		return targetEl;
	}

	/**
	 * Copies the variables of one list model into another.
	 * @param srcModel - listmodel of VariableObjects
	 * @param targetModel - listmodel receiving the copies
	 * @param indexSelected - to add all, this has to be -1
	 */
	public static void copyListModel(DefaultListModel srcModel, DefaultListModel targetModel, int indexSelected)
	{
		for (int i = 0; i < srcModel.size(); ++i)
		{
			VariableObject vo = (VariableObject)srcModel.get(i);

			// This would add everything
			if (indexSelected == -1 || (indexSelected > -1 && i == indexSelected))
			{
				targetModel.addElement(vo.copyOf());
			}
		}
	}

	/**
	 * Creates a Derived Variable Specification for an aggregate.
	 * @param spec - specification root
	 * @return - the new specification
	 */
	public static DerivedVariableSpecification createDerivedInternalAggregateVariable(VisualizationSpecification spec)
	{
		DerivedVariableSpecification derSpec = new DerivedVariableSpecification();
		derSpec.setCreator("internal_aggregate");
		derSpec.setSource((DataSpecification)TrinityUtil.findFirstDescendantOfType(spec, DataSpecification.class));
		// Aggregate variables are always categorical and read from the first data specification
		// under the root, which may be null.
		derSpec.setCategorical(Boolean.TRUE);

		return derSpec;
	}

	/**
	 * 
	 * @param layout - FacetLayoutSpecification
	 * @return basic level of the panel 
	 */

	public static int getPanelBaseLevel(FacetLayoutSpecification layout)
	{
		// The base level is one past the highest level at or below the SPLOM/non-SPLOM base. For
		// example, levels {0,1} give 2; if no levels qualify, the result stays 1.
		int baseLevel = 1;
		FacetLevelSpecification[] facetLevels = getTheFacetLevels(layout, false);
		if (facetLevels != null && facetLevels.length > 0)
			baseLevel = getMaxLevel(facetLevels) + 1;
		return baseLevel;
	}
	
	/**
	 * 
	 * @param grafSpec - GraphSpecification
	 * @return basic level of the panel. It is a wrapper that calls getPanelBaseLevel(FacetLayoutSpecification)
	 * with the facet layout of the graph.
	 */
	public static int getPanelBaseLevel(GraphSpecification grafSpec)
	{
		return getPanelBaseLevel(grafSpec.getFacetLayoutChild());
	}
	
	/**
	 * 
	 * @param layout - FacetLayoutSpecification
	 * @param belowOrEqual - true to get levels above the base level, false to get levels at or below it
	 * @return list of FacetLevelSpecifications that satisfy condition, or null if there is no layout.
	 * The base level is 2 for a SPLOM chart and 0 otherwise.
	 */

	public static FacetLevelSpecification[] getTheFacetLevels(FacetLayoutSpecification layout, boolean belowOrEqual)
	{
		FacetLevelSpecification[] newFacLevArray = null;
		
		Vector<FacetLevelSpecification> facetLevels = new Vector<FacetLevelSpecification>();
		// A null layout yields null rather than an empty array, which getPanelBaseLevel
		// treats as having no levels.
		if (layout == null)
			return newFacLevArray;
		FacetLevelSpecification[] faclevArray = layout.getFacetLevels();
		//<--- if FacetSplomChartspecification - take everything above 2.
		boolean splomChart = TrinityUtil.isSPLOMChart(TrinityUtil.getGraphSpec(layout));
		//<--- end SPLOM cond -->
		for (FacetLevelSpecification fls : faclevArray)
		{
			int intLlevel = fls.getLevel();
			int TwoLevels = splomChart?2:0;
			// With base 2 for SPLOM charts and 0 otherwise, belowOrEqual true keeps levels above
			// the base and false keeps levels at or below it. For example, SPLOM levels {1,2,3}
			// with false give {1,2}.
			if (belowOrEqual && (intLlevel > TwoLevels) || !belowOrEqual && (intLlevel <= TwoLevels))
				facetLevels.add(fls);
		}

		newFacLevArray = new FacetLevelSpecification[facetLevels.size()];

		for (int i = 0; i < facetLevels.size(); ++i)
			newFacLevArray[i] = facetLevels.get(i);

		return newFacLevArray;
	}

	/**
	 * 
	 * @param fls - facet levels to search
	 * @return max int from a set of FacetLevelSpecifications.
	 */
	private static int getMaxLevel(FacetLevelSpecification[] fls)
	{
		// Starts at 0, so an array of only negative levels reports 0.
		int intMax = 0;
		for (FacetLevelSpecification facetLevelSpecification : fls)
		{
			int iLevel = facetLevelSpecification.getLevel();
			if (iLevel > intMax)
				intMax = iLevel;
		}
		return intMax;
	}

	/**
	 * <p>Removes a group of fit lines from a given graph specification.</p>
	 * 
	 * @param graphSpec - specification from which to remove fits
	 */
	public static void removeAllFitLines(GraphSpecification graphSpec)
	{
		// Remove all fit line specs from the element specs
		LineSpecification[] lineSpecs = (LineSpecification[])graphSpec.findDescendantsOfType(LineSpecification.class);

		for (LineSpecification lSpec : lineSpecs)
		{
			if (TrinityUtil.isFitLineElement(lSpec))
			{
				// Fit lines are deleted along with their styles, then all keyframes in the whole
				// tree are removed.
				TrinityUtil.deleteSpecWithStyles(lSpec);
			}
		}

		// Remove any keyframes in the spec
		KeyframeUtil.removeAllKeyFrames(graphSpec.getTop());
	}

	/**
	 * Adds an expression variable .
	 * @param spec - specification root
	 * @param nestedFormula - expression of the variable
	 * @return - specification for the new variable
	 */
	public static ExpressionVariableSpecification addExpressionVariable(VisualizationSpecification spec, String nestedFormula)
	{
		ExpressionVariableSpecification expVar = new ExpressionVariableSpecification();
		expVar.setCreator("internal_variable");
		// Expression variables are always continuous and are added to the root immediately.
		expVar.setCategorical(Boolean.FALSE);
		expVar.setExpression(nestedFormula);
		spec.addVariable(expVar);

		return expVar;
	}

	/**
	 * This copies all of the features/children of a data element specification to another. Normally the copy is done
	 * when the new element exists and the old on does not. ***Careful of which specs are being copied!***<br>
	 * <br>
	 * This assumes that there is no information in the target that has not been entered into the variable model. This
	 * includes: roles, aesthetics, stats, styles, facet styles, coordinates.<br>
	 * <br>
	 * Legend targets are linked for the new aesthetics.
	 * 
	 * @param copyLegend - true to retarget the existing legend entry, false to add a new legend entry
	 */
	public static void copyDataElementChildren(VisualizationSpecification spec, ElementSpecification source, ElementSpecification target, boolean copyRoles,
		boolean copyAesthetics, boolean copyStats, boolean copyFacetStyles, boolean copyLegend)
	{
		// Delegates with linkLegend true, so legend targets are always created or retargeted.
		copyDataElementChildren(spec, source, target, copyRoles, copyAesthetics, copyStats, copyFacetStyles, copyLegend, true);
	}

	/**
	 * This copies all of the features/children of a data element specification to another. Normally the copy is done
	 * when the new element exists and the old on does not. ***Careful of which specs are being copied!***<br>
	 * <br>
	 * This assumes that there is no information in the target that has not been entered into the variable model. This
	 * includes: roles, aesthetics, stats, styles, facet styles, coordinates.<br>
	 * 
	 * @param copyLegend - true to retarget the existing legend entry, false to add a new legend entry
	 * @param linkLegend - whether or not to create accompanying legend targets
	 */
	public static void copyDataElementChildren(VisualizationSpecification spec, ElementSpecification source, ElementSpecification target, boolean copyRoles,
		boolean copyAesthetics, boolean copyStats, boolean copyFacetStyles, boolean copyLegend, boolean linkLegend)
	{
		if (copyRoles)
		{
			VariableUtil.copyRoleVariables(source, target);
		}

		if (copyStats)
		{
			StatisticSpecification[] stats = source.getStatistics();
			for (StatisticSpecification stat : stats)
			{
				target.addStatistic((StatisticSpecification)stat.clone());
			}
		}

		if (copyFacetStyles)
		{
			CoordinatesSpecification coordSpec = source.getCoordinates();
			ConditionalStyleSpecification[] facetStyles = source.getFacetStyles();

			for (ConditionalStyleSpecification facetStyle : facetStyles)
			{
				target.addFacetStyle((ConditionalStyleSpecification)facetStyle.clone());
			}

			target.setCoordinates(coordSpec);
		}

		if (copyAesthetics)
		{
			AestheticSpecification[] aesSpecs = source.getAestheticSpecifications();

			for (AestheticSpecification aestheticSpec : aesSpecs)
			{
				AestheticSpecification newAestheticSpec;

				// Color aesthetics, including style aesthetics whose first style sets "color", are
				// rebuilt as plain color aesthetics carrying only the variable. All others go
				// through createPatternAesthetic, which picks a form suited to the target element.
				if (isColorAesthetic(aestheticSpec))
				{
					newAestheticSpec = new ColorAestheticSpecification();
					newAestheticSpec.setVariable(aestheticSpec.getVariable());
				}
				else
				{
					newAestheticSpec = createPatternAesthetic(aestheticSpec, target);
				}

				if (newAestheticSpec instanceof LabelingSpecification)
					((LabelingSpecification)newAestheticSpec).setConnectingLines(Boolean.FALSE);

				// Add the aesthetic cycle
				setAestheticCycle(spec, newAestheticSpec);

				target.addAesthetic(newAestheticSpec);

				// This will take care of legend directly, just need add a legend target
				LegendTargetSpecification lgTargetSpec = FrameUtil.findLegendTargetFor(spec, aestheticSpec);

				if (lgTargetSpec != null && linkLegend)
				{
					if (!copyLegend)
					{
						LegendTargetSpecification lts = new LegendTargetSpecification();
						lts.setTarget(newAestheticSpec);
						LegendSpecification legSpec = (LegendSpecification)lgTargetSpec.getParent();
						legSpec.addLegendTarget(lts);
					}
					else
						lgTargetSpec.setTarget(newAestheticSpec);
				}

				// Clear the style cycle of style aesthetics
				if (newAestheticSpec instanceof StyleAestheticSpecification)
				{
					((StyleAestheticSpecification)newAestheticSpec).setStyleCycle(null);
				}
			}
		}

		// Position modifiers and so forth
		if (source.getPositionModifier() != PositionModifierType.MINUS_INTERSECTION)
			target.setPositionModifier(source.getPositionModifier());
		Boolean dotAll = source.getDotAll();
		if (dotAll != null)
			target.setDotAll(dotAll);

		// Copy the name of the element
		target.setName(source.getName());
		
		// Coordinates are set again here, so the copyFacetStyles branch above does not decide the
		// final coordinates.
		target.setCoordinates(source.getCoordinates());
	}

	/**
	 * @param as - aesthetic to check
	 * @return true if this is a color aesthetic or a style aesthetic whose first style sets a color
	 */
	private static boolean isColorAesthetic(AestheticSpecification as)
	{
		boolean color = false;

		if (as instanceof ColorAestheticSpecification)
		{
			color = true;
		}
		else if (as instanceof StyleAestheticSpecification)
		{
			StyleAestheticSpecification stas = (StyleAestheticSpecification)as;
			// A style aesthetic with no style cycle has no cycles and is not color. Only the first
			// style of the first cycle decides whether it counts as color.
			CycleSpecification[] cycles = stas.getStyleCycleSpecification() == null ? null
					: stas.getStyleCycleSpecification().getCycles();

			if (cycles != null && cycles.length > 0)
			{
				CycleSpecification cs = cycles[0];
				StyleSpecification[] targetStyle = cs.getStyles();

				if (targetStyle != null && targetStyle.length > 0)
				{
					StyleSpecification ss = targetStyle[0];

					if (ss.getAttribute("color") != null)
						color = true;
				}
			}
		}

		return color;
	}

	/**
	 * <p>Sets an aesthetic's cycle; the cycle will contain the items of the corresponding repository cycle. </p>
	 * 
	 * @param graphSpec - to get the style cycle specifications to clone
	 * @param as - aesthetic needing a cycle
	 */
	public static void setAestheticCycle(VisualizationSpecification graphSpec, AestheticSpecification as)
	{
		CycleSpecification irs = null;
		StyleCycleSpecification scs = null;
		int immutable = -1;

		if (as instanceof ColorAestheticSpecification || as instanceof StyleAestheticSpecification)
		{
			irs = TrinityUtil.findTheCycleFromRepository(graphSpec, "color");
			immutable = 1;

			ColorAffectType cat = null;

			if (as instanceof ColorAestheticSpecification)
				cat = ((ColorAestheticSpecification)as).getAffect();

			// The count drops to 2 when no "color" cycle exists, even if the "color2" lookup below
			// then fails; in that case scs stays null and nothing is written.
			if (irs == null || cat == ColorAffectType.SECONDARY)
				immutable = 2;

			// Fall back to the secondary color cycle
			if (irs == null)
				irs = TrinityUtil.findTheCycleFromRepository(graphSpec, "color2");

			if (irs != null)
			{
				scs = addClonedStyleCycleSpec(graphSpec, irs);

				if (as instanceof ColorAestheticSpecification)
					((ColorAestheticSpecification)as).setCycle(scs);
				else
					((StyleAestheticSpecification)as).setStyleCycle(scs);
			}
		}
		else if (as instanceof PatternAestheticSpecification)
		{
			irs = TrinityUtil.findTheCycleFromRepository(graphSpec, "pattern");

			if (irs != null)
			{
				scs = addClonedStyleCycleSpec(graphSpec, irs);
				((PatternAestheticSpecification)as).setCycle(scs);
				immutable = 4;
			}
		}
		else if (as instanceof DashAestheticSpecification)
		{
			irs = TrinityUtil.findTheCycleFromRepository(graphSpec, "stroke-dasharray");

			if (irs != null)
			{
				scs = addClonedStyleCycleSpec(graphSpec, irs);
				((DashAestheticSpecification)as).setCycle(scs);
			}
		}
		else if (as instanceof ShapeAestheticSpecification)
		{
			irs = TrinityUtil.findTheCycleFromRepository(graphSpec, "symbol");

			if (irs != null)
			{
				scs = addClonedStyleCycleSpec(graphSpec, irs);
				((ShapeAestheticSpecification)as).setCycle(scs);
			}
		}

		// The "immutables" extension is written only when a cycle was attached and a count was
		// chosen: 1 for the primary color cycle, 2 for a secondary affect or the "color2"
		// fallback, 4 for patterns. Dash and shape cycles keep -1 and get no extension.
		if (scs != null && immutable > 0)
		{
			ExtensionSpecification exs = new ExtensionSpecification();
			exs.put("immutables", String.valueOf(immutable));
			scs.addExtension(exs);
		}
	}

	/**
	 * @param graphSpec - The graph spec
	 * @param cycSpec - The cycle to clone
	 * @return The new styleCycleSpec
	 */
	public static StyleCycleSpecification addClonedStyleCycleSpec(VisualizationSpecification graphSpec, CycleSpecification cycSpec)
	{
		// The repository cycle is cloned so the aesthetic owns its own copy; every call adds
		// another StyleCycleSpecification to the graph, so repeated calls for one aesthetic
		// accumulate cycles.
		CycleSpecification irs = (CycleSpecification)cycSpec.clone();
		StyleCycleSpecification scs = new StyleCycleSpecification();
		scs.addCycleChild(irs);
		graphSpec.addStyleCycle(scs);

		return scs;
	}

	/**
	 * Remove all stats.
	 * @param target - element to be stripped
	 */
	public static void removeStats(ElementSpecification target)
	{
		StatisticSpecification[] stats = target.getStatistics();

		// Stats are collected into an array first, so removing them does not disturb the loop.
		for (StatisticSpecification stat : stats)
		{
			target.remove(stat);
		}
	}

	/**
	 * 
	 * <p>Removes the statistic specifications of a given type from an element.</p>
	 * 
	 * @param targetSpec - specification being worked on
	 * @param cls - Class of the specification which is to be removed
	 */
	public static void removeStats(ElementSpecification targetSpec, Class< ? extends Specification> cls)
	{
		// The cast requires cls to be a StatisticSpecification subtype; any match anywhere in the
		// subtree is removed via the element.
		StatisticSpecification[] specs = (StatisticSpecification[])targetSpec.findDescendantsOfType(cls);

		for (StatisticSpecification spec : specs)
		{
			targetSpec.remove(spec);
		}
	}

	/**
	 * <p>Creates the appropriate type of Aesthetic giving a prior Aesthetic and a target element.</p>
	 * 
	 * @param prevAesthetic - the value to compare against
	 * @param aelement - element on which the aesthetic is to be added
	 * @return AestheticSpecification created
	 */
	public static AestheticSpecification createPatternAesthetic(AestheticSpecification prevAesthetic, ElementSpecification aelement)
	{
		AestheticSpecification newPatternAesthetic;

		if (prevAesthetic instanceof PatternAestheticSpecification || prevAesthetic instanceof DashAestheticSpecification ||
				prevAesthetic instanceof ShapeAestheticSpecification || prevAesthetic instanceof StyleAestheticSpecification)
		{
			// Pattern-like aesthetics are remapped to the form the target element draws with: dash
			// for lines, shape for points, fill pattern for anything else. Only the variable
			// carries over, so cycles and other settings of the prior aesthetic are dropped.
			if (aelement instanceof LineSpecification)
				newPatternAesthetic = new DashAestheticSpecification(prevAesthetic.getVariable());
			else if (aelement instanceof PointSpecification)
				newPatternAesthetic = new ShapeAestheticSpecification(prevAesthetic.getVariable());
			else
				newPatternAesthetic = new PatternAestheticSpecification(prevAesthetic.getVariable());
		}
		else
		{
			newPatternAesthetic = (AestheticSpecification)prevAesthetic.clone();
		}

		return newPatternAesthetic;
	}
}
