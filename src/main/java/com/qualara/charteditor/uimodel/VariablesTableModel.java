package com.qualara.charteditor.uimodel;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ICellSpan;
import com.qualara.charteditor.palettes.PaletteView;
import com.qualara.charteditor.palettes.UnifiedVariablePaletteView;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableObjectVector;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Subclass of <code>AttributiveCellTableModel</code>
 * providing its data model and overriding critical method(s) such as cloning table model
 */
public class VariablesTableModel extends AttributiveCellTableModel implements Cloneable
{
	public static final int		COLUMN_VAR = 0;
	public static final int 	COLUMN_ROLE = 1;

	// Role constants
	public static final int EXCLUDE_ROLETYPE = 0;
	public static final int XAXIS_ROLETYPE = 2;
	public static final int YAXIS_ROLETYPE = 3;
	public static final int ZAXIS_ROLETYPE = 4;
	public static final int MATRIX_ROLETYPE = 5;
	public static final int SLICE_ROLETYPE = 6;
	public static final int GROUP_ROLETYPE = 8;
	public static final int STACK_ROLETYPE = 9;
	public static final int XCLUSTER_ROLETYPE = 10;
	public static final int ZCLUSTER_ROLETYPE = 11;
	public static final int ROWPANEL_ROLETYPE = 13;
	public static final int COLUMNPANEL_ROLETYPE = 14;
	public static final int STYLE_COLOR_ROLETYPE = 16;
	public static final int STYLE_DASH_ROLETYPE = 17;
	public static final int STYLE_PATTERN_ROLETYPE = 18;
	public static final int STYLE_THICK_ROLETYPE = 19;
	public static final int STYLE_SHAPE_ROLETYPE = 20;
	public static final int STYLE_SIZE_ROLETYPE = 21;
	public static final int STYLE_BORDERCOLOR_ROLETYPE = 23;
	private static final int TOTAL_COUNT = 25;
	private static final String kSeparator = "SEPARATOR"; //Default separator constant
	private static final String kRoleKeyPrefix = "UnifiedVarsPaletteRole";
	private static final Object[] columnNames = { "Variables", "Role" };
	private boolean[] mVarFlags = null;//region unit, true if var, false if not
	private Vector<VariableBag> mVariableBags;
	private JComponent mAComponent;

	public void init()
	{
		dataVector.clear();
	}

	public  void setAComponent(JComponent aComponent)
	{
		mAComponent = aComponent;
	}

	public Vector<VariableBag> getVariableBags()
	{
		return mVariableBags;
	}

	/**
	 * Determines if the specified cell editable.
	 * @param rowIndex - The row whose value is to be queried.
	 * @param columnIndex - The column whose value is to be queried.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean retval = true;
		if(columnIndex==COLUMN_ROLE)
		{
			UnifiedVariablePaletteView.LayerPanel layerPanel = (UnifiedVariablePaletteView.LayerPanel)mAComponent;

			boolean isPopulationPyramidElement = TrinityUtil.isPopulationPyramidElement(
					layerPanel.getElementLayerModel().getDataElement());

			RoleType roleType = (RoleType)getValueAt(rowIndex, columnIndex);
            // Role cells are read-only on other layers, for Y in aggregated charts, and for group
            // or column panel in population pyramids.
            if(layerPanel.isOtherLayer() || (roleType != null &&
            		((layerPanel.isAggregatedChart() && roleType.getIndex() == YAXIS_ROLETYPE ) ||
            		(isPopulationPyramidElement && (roleType.getIndex() == GROUP_ROLETYPE ||
            				roleType.getIndex() == COLUMNPANEL_ROLETYPE)))))
            {
            	retval = false;
            }
            if(layerPanel.isAggregatedChart())
            {
    			// In aggregated charts, only style roles stay editable on later layers or
    			// interval-range charts, and only when the layer is not itself an interval range.
    			if(layerPanel.getElementLayerIndex()>0 || layerPanel.isIntervalRangeChart())
    			{
    				retval = false;
    				if(!layerPanel.isIntervalRange())
    				{
    					if(roleType != null && roleType.isStyleRole())
    					{
    						retval = true;
    					}
    				}
    			}
    		}
            else
            {
                int toElemType = layerPanel.getElementLayerModel().getToElementType();
                // Element types 1 and 9 make Y read-only, just as histogram layers do. Panel roles
                // are read-only on every layer after the first.
                boolean layerAddable = (toElemType==1
                							|| toElemType==9);

            	if ((layerPanel.isHistogramLayer() || layerAddable) && roleType != null && roleType.getIndex() == YAXIS_ROLETYPE
            			|| layerPanel.getElementLayerIndex() > 0 && roleType != null && RoleType.isPanelingRole(roleType.getIndex()))
            	{
            		retval = false;
            	}
            }
		}

		return retval;
	}

	/**
	 * Returns the collection of role types based on the role index.
	 * @return roleCollection - Collection of RoleName string objects.
	 */
	private Vector<Object> createRoleComboItems()
	{
		Vector<Object> roleCollection = new Vector<Object>();
		for(int index=0; index<TOTAL_COUNT; index++ )
		{
			// Each variable gets its own fresh list, so RoleType objects such as numbered panel
			// labels can be edited per variable without affecting other variables.
			String name = UILocale.getLabel(kRoleKeyPrefix+index);
			if(name != null)
			{
				RoleType roleType = new RoleType(name, index);
				roleCollection.add(roleType);
				// A separator follows the last entry of each role group: exclude, slice,
				// z-cluster, column panel and size.
				if(index==EXCLUDE_ROLETYPE
						|| index==SLICE_ROLETYPE
						|| index==ZCLUSTER_ROLETYPE
						|| index==COLUMNPANEL_ROLETYPE
						|| index==STYLE_SIZE_ROLETYPE)
				{
					roleCollection.add(kSeparator);
				}
			}
		}
		return roleCollection;
	}

	public boolean hasCategoricalVariable()
	{
		boolean hasCatVar = false;

		for (Iterator<?> iterator = mVariableBags.iterator(); iterator.hasNext();)
		{
			VariableBag varBag = (VariableBag) iterator.next();
			if (varBag.getVarObj().isCatType())
			{
				hasCatVar = true;
	    		break;
			}
		}

		return hasCatVar;
	}

	/**
	 * Load variable objects retrieved from DOM and assigned the default roles.
	 * @param elemSpec - The DOM element specification for chart aesthetic.
	 * @param elemType - The element type of the designated graph element in g-container.
	 * @param allUsedVariableObjects - An ArrayList of variable objects from the current data source.
	 * @param initStatDummyVarRole - False if stat dummy variables should be added as excluded variables.
	 */
	public void load(ElementSpecification elemSpec, int elemType, ArrayList allUsedVariableObjects,
			boolean initStatDummyVarRole)
	{
		Vector<VariableBag> vars = new Vector<VariableBag>();

		// Element type 8 reads only the X axis. Element type 9 and SPLOM charts read the
		// expression on X as a list of matrix variables.
		if(elemType == 8)
		{
			loadAxisVariables(vars, elemSpec, XAXIS_ROLETYPE, elemType);
		}
		else if (elemType == 9 || TrinityUtil.isSPLOMChart(elemSpec))
		{
			loadMatrixVariables(vars, elemSpec);
		}
		else
		{
			for ( int i = XAXIS_ROLETYPE; i <= ZAXIS_ROLETYPE; i++)
			{
				loadAxisVariables(vars, elemSpec, i, elemType);
			}
		}

		loadGroupbyVariables(vars, elemSpec, elemType);
		loadPanelingVariables(vars, elemSpec, "y");//load panel variable objects
		loadPanelingVariables(vars, elemSpec, "x"); //load panel variable objects
		commonLoad(vars, allUsedVariableObjects, initStatDummyVarRole);
	}

	public void load(ElementSpecification elemSpec, VariableObjectVector allUsedVariableObjects,
			ArrayList allVarObjFromCurrDataSourceAsArray, boolean initStatDummyVarRole)
	{
		Vector<VariableBag> vars = new Vector<VariableBag>();
		for (int i = 0; i < allUsedVariableObjects.size(); i++)
		{
			// In this overload the first variable becomes Y and every later variable becomes X.
			vars.add(createVariableBag(allUsedVariableObjects.getVariableObjectAt(i), (i == 0)? YAXIS_ROLETYPE : XAXIS_ROLETYPE, null));
		}
	
		loadPanelingVariables(vars, elemSpec, "y");//load panel variable objects
		loadPanelingVariables(vars, elemSpec, "x"); //load panel variable objects
		commonLoad(vars, allVarObjFromCurrDataSourceAsArray, initStatDummyVarRole);
	}
	
	/**
	 * Load model data for lastSource variable expression.
	 *
	 * @param specs - The element specification.
	 * @param lastSourceVars - Vector of VariableObjectVector.
	 * @param allVarObjFromCurrDataSourceAsArray - The array of variable objects from current data source.
	 * @param initStatDummyVarRole - False if stat dummy variables should be added as excluded variables.
	 */
	public void load(ElementSpecification specs, Vector lastSourceVars,
			ArrayList allVarObjFromCurrDataSourceAsArray, boolean initStatDummyVarRole)
	{
		Vector<VariableBag> vars = new Vector<VariableBag>();

		for(int i=0; i<lastSourceVars.size(); i++)
		{
			VariableObjectVector voVec = (VariableObjectVector) lastSourceVars.get(i);
			VariableObject varObj = null;
			for(int j=0; j<voVec.size(); j++)
			{
				varObj = voVec.getVariableObjectAt(j);
				// Within each group the first variable is Y and the rest are X.
				vars.add(createVariableBag(varObj, (j == 0)? YAXIS_ROLETYPE : XAXIS_ROLETYPE, null));
			}
		}

		loadGroupbyVariables(vars, specs, -1);
		loadPanelingVariables(vars, specs, "y");//load panel variable objects
		loadPanelingVariables(vars, specs, "x"); //load panel variable objects
		commonLoad(vars, allVarObjFromCurrDataSourceAsArray, initStatDummyVarRole);
	}

	private void commonLoad(Vector<VariableBag> vars, ArrayList allVarObjFromCurrDataSourceAsArray, boolean loadExBG)
	{
		//Add other variables from the data source that have not been assigned any roles as excluded variables
		addExcludedExternalVars(vars, allVarObjFromCurrDataSourceAsArray);

		// Count and percent dummy variables are added as excluded entries only when the flag is
		// false and the dummy is not already in the list.
		if(!loadExBG)//add the stat dummy variables as excluded variables
		{
			addExcludedStatDummyVar(vars, "dummyCount");
			addExcludedStatDummyVar(vars, "dummyPercent");
		}

		//add sorter for variables in model
		Collections.sort(vars, new Comparator(){
        	public int compare(Object a, Object b){
        		VariableBag o1 = (VariableBag) a;
          		VariableBag o2 = (VariableBag) b;
          		return o1.varObj.toString().compareTo(o2.varObj.toString());
         	}
         });

		mVariableBags = vars;
		// Every bag becomes one row for the variable, one row per style, and, for a bag with a
		// role, one trailing empty row for adding another role.
		setDataFromVariableBags(mVariableBags, this);
	}

	private void addExcludedExternalVars(Vector vars, ArrayList allVarObjFromCurrDataSourceAsArray)
	{
		ArrayList unusedExternalVarObjs = new ArrayList();
		VariableObject varObj = null;
		for(int i=0; i<allVarObjFromCurrDataSourceAsArray.size(); i++)
		{
			varObj = (VariableObject) allVarObjFromCurrDataSourceAsArray.get(i);
			boolean inList = false;
			// Identity here follows VariableObject.equals, so a data source variable already
			// holding a role is not added a second time.
			for(int j=0; j<vars.size(); j++)
			{
				VariableBag varBag = (VariableBag) vars.get(j);
				if(varObj.equals(varBag.getVarObj()))
				{
					inList = true;
					break;
				}
			}

			if(!inList)
			{
				unusedExternalVarObjs.add(varObj);
			}
		}

		for(int i=0; i<unusedExternalVarObjs.size(); i++)
		{
			vars.add(createVariableBag((VariableObject)unusedExternalVarObjs.get(i), EXCLUDE_ROLETYPE, null));
		}
	}

	private void addExcludedStatDummyVar(Vector vars, String dummyVarName)
	{
		VariableObject varObj = VariableUtil.createDummyVariableObject(dummyVarName, false);
		if(varObj != null)
		{
			VariableBag varBag = createVariableBag(varObj, EXCLUDE_ROLETYPE, null);
			if(varBag != null)
			{
				boolean inList = false;
				for(Iterator iterator = vars.iterator(); iterator.hasNext(); )
				{
					VariableBag bag = (VariableBag) iterator.next();
					if(varObj.equals(bag.getVarObj()))
					{
						inList = true;
						break;
					}
				}

				if(!inList)
				{
					vars.add(varBag);
				}
			}
		}
	}

	/**
	 * Returns flags indicating if each row belongs to different var units.
	 * VariableObject is only available on first row of a unit. And the following rows in the unit are only for
	 * placing the graph styles.
	 * For example, four rows, first two form a unit, the first flag is true, and second one is false.
	 * If the next two rows each form their own unit, the flags for them are both true.
	 * @return mVarFlags - Array of boolean values for each row in the table.
	 */
	public boolean[] getVarFlags()
	{
		return mVarFlags;
	}

	/**
	 * Sets the data from variable bags.
	 * @param bags - Vector of variable bags.
	 * @param model - The aesthetic variable table model.
	 */
	private void setDataFromVariableBags(Vector bags, VariablesTableModel model)
	{
		Vector rows = new Vector();

		for(int i = 0; i<bags.size(); i++)
		{
			// Rows are built from the bags passed in, which may belong to another model.
			boolean isExcl = addVariableRow((VariableBag) bags.get(i), rows);

			if(!isExcl)
			{
				//add an empty row for each variable that has a role assigned
				Vector newRow = new Vector();
				rows.addElement(newRow);
			}
		}

		//Finally set the data vector
		model.setDataVector(rows, new Vector(Arrays.asList(columnNames)));
		model.setVarFlags();
		model.mergeCells();//After this, row span has been set properly
	}

	/**
	 * Clones the table model together with copies of its variable bags.
	 *
	 * @return A clone of the table model objects.
	 */
	@Override
	public VariablesTableModel clone()
	{
		try
		{
			// The table cells are written back into the bags before copying, so the clone reflects
			// edits not yet synced.
			refreshVariableBags();//must refresh variable bags
			VariablesTableModel clonedModel = (VariablesTableModel)super.clone();

			clonedModel.mVariableBags = new Vector<VariableBag>();
			for(int i=0; i<mVariableBags.size(); i++)
			{
				VariableBag bag = (VariableBag) mVariableBags.get(i);
				VariableBag clonedBag = bag.clone();
				clonedModel.mVariableBags.add(clonedBag);
			}

			// The clone's rows, flags and spans are rebuilt from its own bag copies.
			setDataFromVariableBags(clonedModel.mVariableBags, clonedModel);

			return clonedModel;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}

	/**
	 * Adds the rows for the variable associated with the specified variable bag.
	 * @param varBag - The variable bag.
	 * @param rows - Vector of table rows to add to.
	 * @return true if the role is null or EXCLUDE_ROLETYPE
	 */
	public boolean addVariableRow(VariableBag varBag, Vector rows)
	{
		//add a row for each style
		//no separate empty row to separate variables. If a variable has no style assigned, its height is one row.

		RoleType roleType = varBag.getRoleType();
		// An excluded variable shows an empty role cell, and setDataFromVariableBags gives it no
		// trailing empty row.
		boolean isExcl = (roleType==null || roleType.isExcludeRole());

		Object[] data = new Object[COLUMN_ROLE + 1];
		data[COLUMN_VAR] = varBag.getVarObj();
		data[COLUMN_ROLE] = (isExcl)? null : roleType;

		Vector oneRow = new Vector();
		oneRow.addAll(Arrays.asList(data));
		rows.add(oneRow);

		Vector styles = varBag.getStyles();
		if (styles != null)//have styles
		{
			for (int i = 0; i < styles.size(); i++)
			{
				RoleType style = (RoleType) styles.get(i);

				data = new Object[COLUMN_ROLE + 1];
				data[COLUMN_VAR] = null;
				data[COLUMN_ROLE] = style;

				Vector row = new Vector();
				row.addAll(Arrays.asList(data));
				rows.add(row);
			}
		}

		return isExcl;
	}

	/**
	 * Creates a new variable bag from the VariableSpecification.
	 * @param varSpec - variable specification.
	 * @param roleIndex - The intended role index.
	 * @param styleVector - The style vector is not null when a variable needs to have styles assigned.
	 *                      Otherwise this vector should be empty.
	 * @return varBag - The newly created variable bag.
	 */
	private VariableBag createVariableBag(VariableSpecification varSpec, int roleIndex, Vector styleVector)
	{
		Vector roleItems = createRoleComboItems();
		VariableBag varBag = new VariableBag(VariableUtil.createVariableObject(varSpec),
				(RoleType)roleItems.get(roleIndex), styleVector);
		varBag.setRoleItems(roleItems);

		return varBag;
	}

	/**
	 * Creates a new variable bag from the VariableObject.
	 * @param varObject - The variable object.
	 * @param roleIndex - The intended role index.
	 * @param styleVector - The style vector is not null when a variable needs to have styles assigned.
	 *                      Otherwise this vector should be null or empty.
	 * @return varBag - The newly created variable bag.
	 */
	private VariableBag createVariableBag(VariableObject varObject, int roleIndex, Vector styleVector)
	{
		Vector roleItems = createRoleComboItems();
		VariableBag varBag = new VariableBag(varObject,(RoleType)roleItems.get(roleIndex), styleVector);
		varBag.setRoleItems(roleItems);

		return varBag;
	}

	/**
	 * Loads variable x - z for series
	 *
	 * @param vars - Vector containing all the variables assigned to a role.
	 * @param elemSpec - The DOM element specification for chart aesthetic for the chart.
	 * @param roleIndex - The intended role index.
	 * @param elemType - The element type of the designated graph element in g-container.
	 */
	private void loadAxisVariables(Vector<VariableBag> vars, ElementSpecification elemSpec,
			int roleIndex, int elemType)
	{
		VariableSpecification varSpec = VariableUtil.getAxisVariableElement(elemSpec,
				RoleType.mapAxisRoleValue(roleIndex), true);

		// Element type 8 skips a categorical axis variable here. loadGroupbyVariables adds a
		// categorical X as a group variable for that type.
		if(varSpec != null
			&& varSpec.getCategorical() != null
			&& varSpec.getCategorical()
			&& elemType == 8)
		{//the axis of box plot can't contain categorical var
			return;
		}

		VariableBag varBag = null;
		if (varSpec != null)
		{
			varBag = createVariableBag(varSpec, roleIndex, null);
		}
		else
		{//if there is no variable on Y axis, create a desired var obj from statistics
			// A histogram-kind element with no Y variable takes a count or percent dummy derived
			// from its statistics.
			if ((roleIndex == YAXIS_ROLETYPE) && ElementLayerModel.isHistogramKindElement(elemSpec))
			{
				VariableObject varObj = createDummyYVarObj(elemSpec, true);
				if (varObj != null)
				{
					varBag = createVariableBag(varObj, roleIndex, null);
				}
			}
		}

		if(varBag != null && vars != null)
		{
			vars.add(varBag);
		}
	}

	/*
	 * Get VariableObject for Y axis dummy variable, either "count" or "percent".
	 * Will enlarge to data element's parent level if no stat dummy been found.
	 */
	private VariableObject createDummyYVarObj(ElementSpecification elemSpec, boolean findAll)
	{
		VariableObject varObj = null;
		StatisticSpecification[] stats = elemSpec.getStatistics();
		// The last matching summary statistic wins. A PERCENT or PERCENT_COUNT method gives the
		// percent dummy.
		for (int i = 0; i < stats.length; i++)
		{
			StatisticSpecification statSpec = stats[i];
			if (statSpec instanceof SummaryStatisticSpecification)
			{
				SummaryType type = ((SummaryStatisticSpecification)statSpec).getMethod();
				if (type == SummaryType.COUNT)
				{
					varObj = VariableUtil.createDummyVariableObject("dummyCount", false);
				}
				if ((type == SummaryType.PERCENT) || (type == SummaryType.PERCENT_COUNT))
				{
					varObj = VariableUtil.createDummyVariableObject("dummyPercent", false);
				}
			}
		}

		// There is a single fallback step. The first summary statistic under the parent is found,
		// then its owning element is searched with findAll set to false, which stops any further
		// recursion.
		if (varObj == null && findAll)//if no stat dummy been found, enlarge node to element's parent
		{
			SummaryStatisticSpecification stat =  (SummaryStatisticSpecification)
				TrinityUtil.findFirstDescendantOfType((AbstractSpecification)elemSpec.getParent(),
			                              	  		  SummaryStatisticSpecification.class);
			if (stat != null)
			{
				ElementSpecification spec = (ElementSpecification) stat.findAncestorOfType(ElementSpecification.class);
				varObj = createDummyYVarObj(spec, false);
			}
		}

		return varObj;
	}

	/**
	 * Loads the variable vector for matrix roles.
	 *
	 * @param vars - Vector containing all the variables assigned to a role.
	 * @param elemSpec - The DOM element specification for chart aesthetic for the chart.
	 */
	private void loadMatrixVariables(Vector<VariableBag> vars, ElementSpecification elemSpec)
	{
		VariableSpecification varSpec = VariableUtil.getAxisVariableElement(elemSpec, "x", false);

		  if (varSpec instanceof ExpressionVariableSpecification)
		  {
			  String matrix = ((ExpressionVariableSpecification) varSpec).getExpression();
			  // The expression is split on '+' into terms, and the part of each term before the
			  // first '/' is the variable id. For example, "a + b/c" gives the ids "a" and "b".
			  StringTokenizer tokStr = new StringTokenizer(matrix, "+");

			  while (tokStr.hasMoreTokens())
			  {
				  String varStr = tokStr.nextToken();

				  StringTokenizer tokenizer = new StringTokenizer(varStr,"/");
				  String variableId = tokenizer.nextToken().trim();

				  VariableSpecification varSpec1 = (VariableSpecification) elemSpec.getTop().getSpecification(
						  variableId);

				  // Ids that do not resolve, and variables already in the list, are skipped.
				  if (varSpec1 !=null )
					  if (findVariableBag(vars, VariableUtil.createVariableObject(varSpec1)) == null)
					  {
						  vars.add(createVariableBag(varSpec1, MATRIX_ROLETYPE, null));
					  }

			  }
		  }

	}

	/**
	 * Loads the variable vector for groupby role
	 *
	 * @param vars - Vector containing all the variables assigned to a role.
	 * @param elemSpec - The DOM element specification for chart aesthetic for the chart.
	 * @param elemType - The element type of the designated graph element in g-container.
	 * @exception none
	 */
	private void loadGroupbyVariables(Vector<VariableBag> vars, ElementSpecification elemSpec, int elemType)
	{
		VariableSpecification varSpec = null;
		VisSpecificationList aesthetics = VariableUtil.getSubgroupAestheticSpecs(elemSpec);
		//Cycle thru varieties of subgroup aesthetics
		for (int i = 0; i < aesthetics.getLength(); i++)
		{
			//Prepare variable bag
			AestheticSpecification aesSpec = (AestheticSpecification)aesthetics.item(i);
			varSpec = aesSpec.getVariable();
			//skip derived variables
			if(varSpec instanceof DerivedVariableSpecification)
			{
				continue;
			}
			VariableObject varObj = VariableUtil.createVariableObject(varSpec);

			if(varSpec==null)
			{
				continue;
			}

			VariableBag varBag = findVariableBag(vars, varObj);

			if(varBag == null)
			{
				Vector roleItems = createRoleComboItems();
				RoleType roleType = determineGroupRoleType(elemSpec, varSpec, roleItems);
				Vector styleVector = getStyleVector(aesSpec, roleItems);
				varBag = new VariableBag(varObj, roleType, styleVector);
				varBag.setRoleItems(roleItems);
				vars.add(varBag);
			}
			else
			{
				Vector styleVector = getStyleVector(aesSpec, varBag.getRoleItems());
				varBag.addStyleVector(styleVector);
			}
		}

		// For element type 8, a categorical X becomes a group-like variable. Passing null to
		// getStyleVector gives it an empty style list.
		if(elemType == 8)
		{
				varSpec = elemSpec.getX();
				if(varSpec != null && varSpec.getCategorical() != null && varSpec.getCategorical())
				{
					VariableObject varObj = VariableUtil.createVariableObject(varSpec);
					VariableBag varBag = findVariableBag(vars, varObj);

					if(varBag == null)
					{
						Vector roleItems = createRoleComboItems();
						RoleType roleType = determineGroupRoleType(elemSpec, varSpec, roleItems);
						Vector styleVector = getStyleVector(null, roleItems);
						varBag = new VariableBag(varObj, roleType, styleVector);
						varBag.setRoleItems(roleItems);
						vars.add(varBag);
					}
					else
					{
						Vector styleVector = getStyleVector(null, varBag.getRoleItems());
						varBag.addStyleVector(styleVector);
					}
				}
		}
	}

	/**
	 * Loads the variable vector for panel role.
	 *
	 * @param vars - Vector containing all the variables assigned to a role.
	 * @param elemSpec - The DOM element specification for chart aesthetic for the chart.
	 * @param roleStr - The axis role string ("y" for row panels, otherwise column panels).
	 * @exception none
	 */
	private void loadPanelingVariables(Vector vars, ElementSpecification elemSpec, String roleStr)
	{
		Vector panelVars = new Vector();

		loadPanelVariables(elemSpec, panelVars, roleStr);

		int panelRole = 0;
		for (int i = 0; i < panelVars.size(); i++)
		{
			Vector rolesCollection;
			VariableObject varObj = (VariableObject)panelVars.get(i);

			// Role string "y" maps to row panels, and any other string maps to column panels.
			panelRole = roleStr.equals("y") ? ROWPANEL_ROLETYPE : COLUMNPANEL_ROLETYPE;

			rolesCollection = createRoleComboItems();
			RoleType roleType = updatePanelRoleItem(rolesCollection, panelRole, i + 1);
			VariableBag varBag =  new VariableBag(varObj, roleType, null);
			varBag.setRoleItems(rolesCollection);
			vars.add(varBag);
		}
	}

	/**
	 * load the panel variables from PanelSpecification
	 *
	 * @param elemSpec - The DOM element specification for chart aesthetic for the chart.
	 * @param panelVars - Vector containing all the variables assigned to a panel role.
	 * @param roleStr - The axis role string.
	 * @exception none
	 */
	private void loadPanelVariables(ElementSpecification elemSpec, Vector panelVars, String roleStr)
	{
		VisSpecificationList roles = VariableUtil.getPanelVariablesByRole(elemSpec, roleStr);
		VariableSpecification varSpec = null;
		VariableObject variableObject = null;

		//the panel variables are added in reverse order
		for (int i = roles.getLength() - 1; i >= 0 ; i--)
		{
			 varSpec = (VariableSpecification)roles.item(i);
			 variableObject = VariableUtil.createVariableObject(varSpec);
			 panelVars.addElement(variableObject); //reverse order
		}
	}

	/**
	 * Updates the panel role items for the role for the specified row and role index.
	 *
	 * @param rowIndex - The row index for which the panel role needs to be updated
	 * @param roleIndex - The intended role index.
	 * @exception none
	 */
	public void updatePanelRoleItem(int rowIndex, int roleIndex)
	{
		Vector roleItems = getRoleItems(rowIndex);
		updatePanelRoleItem(roleItems, roleIndex, getPanelNumber(rowIndex, roleIndex) + 1);
	 }

	private int getPanelNumber(int rowIndex, int roleIndex)
	{
		int panelNumber = getMaxPanelNumber(rowIndex, roleIndex);
		int unitRow = getUnitStartRow(rowIndex);
		RoleType unitRole = (RoleType)getValueAt(unitRow, COLUMN_ROLE);
		if(unitRole != null && unitRole.getIndex() == roleIndex)
		{
			panelNumber = getPanelRank(unitRow, roleIndex, panelNumber);
		}
		return panelNumber;
	}

	private int getPanelRank(int unitRow, int roleIndex, int defaultRank)
	{
		RoleType own = (RoleType)getValueAt(unitRow, COLUMN_ROLE);
		int rank = 0;
		for (int n = 1; n <= getRowCount(); n++)
		{
			if (own.role.equals(RoleType.getPanelRoleTypeNameWithNum(roleIndex, n)))
			{
				return rank;
			}
			if (getVariableObjectByPanelNum(roleIndex, n) != null)
			{
				rank++;
			}
		}
		return defaultRank;
	}

	/**
	 * Updates the panel role items for the specified role such as (Row Panel 1).
	 *
	 * @param roleItems - The list of role items.
	 * @param roleIndex - The intended role index.
	 * @param panelNumber - The panel number to be appended to the role name
	 * @exception none
	 */
	public RoleType updatePanelRoleItem(Vector roleItems, int roleIndex, int panelNumber)
	{
		// The label text is rewritten in place on the RoleType held in this variable's own
		// roleItems. The label must contain '(' because the text before it is kept and " (n)" is
		// appended.
		RoleType roleType = (RoleType)roleItems.get(roleIndex);

		String name = roleType.toString();
		int pos = name.indexOf('(');
		// For example, "Row Panel (1)" with panelNumber 3 becomes "Row Panel (3)".
		String role = name.substring(0,pos).trim() + " (" + panelNumber + ")";
        roleType.setRoleText(role);

        return roleType;
	}

	/**
	 * Updates all the panel role items for the specified row and role index
	 *
	 * @param roleIndex - The intended role index.
	 * @exception none
	 */
	public void updateAllPanelRoleItems(int roleIndex)
	{
		int rowCount = getRowCount();
		// All numbers are taken before any label changes, so the row order does not matter.
		int[] panelNumbers = new int[rowCount];
		for (int i = 0; i < rowCount; i++)
		{
			panelNumbers[i] = getPanelNumber(i, roleIndex);
		}
		for (int i = 0; i < rowCount; i++)
		{
			updatePanelRoleItem(getRoleItems(i), roleIndex, panelNumbers[i] + 1);
		}
	}

	/**
	 * Returns the collection of role items.
	 *
	 * @param rowIndex - The row index for which the model needs to locate the variable bag
	 * @return roles - The list of role items.
	 * @exception none
	 */
	public Vector getRoleItems(int rowIndex)
	{
		Vector roles = null;

		//Locate the relevant row using rowIndex and find the variable object at the beginning of the rows.
		VariableObject varObj = getAssociatedVariableObject(rowIndex);

		//Locate the variable bag using variableObject.  This is more accurate than rowIndex.
		for (int i = 0; i < mVariableBags.size(); i++)
		{
			VariableBag varBag = (VariableBag) mVariableBags.get(i);
			if(varBag.getVarObj().equals(varObj))//found
			{
				roles = varBag.getRoleItems();
			}
		}

		return roles;
	}

	/**
	 * Finds the variable bag in the collection.
	 *
	 * @param vars - The collection of variable bags.
	 * @param varObj - The variable object for which the model needs to locate the variable bag
	 * @return matchedVarBag - The variable bag with variable object matching the varObj
	 * @exception none
	 */
	private VariableBag findVariableBag(Vector vars, VariableObject varObj)
	{
		VariableBag matchedVarBag = null;

		for (int i = 0; i < vars.size(); i++ )
		{
			VariableBag varBag = (VariableBag) vars.get(i);
			if (varBag.getVarObj().equals( varObj ))
			{
				matchedVarBag = varBag;
				break;
			}
		}

		return matchedVarBag;
	}

	/**
	 * Returns the style roles for the aesthetic specification.
	 *
	 * @param aesSpec - The aesthetic specification for the property.
	 * @param roleItems - The list of role items.
	 * @return styles - The list of role type objects.
	 * @exception none
	 */
	private Vector getStyleVector( AestheticSpecification aesSpec, Vector roleItems )
	{
		Vector styles = new Vector();

		// Color and style aesthetics both map to the color role. A color aesthetic whose affect is
		// set and is not MAIN maps to border color instead.
		if (aesSpec instanceof ColorAestheticSpecification
			|| aesSpec instanceof StyleAestheticSpecification )//color and style aesthetics map to a color role
		{
			RoleType roleType = (RoleType)(roleItems.get(STYLE_COLOR_ROLETYPE));
		    if(aesSpec instanceof ColorAestheticSpecification)
		    {
            	ColorAffectType affect = ((ColorAestheticSpecification)aesSpec).getAffect();
            	if(affect != null && affect != ColorAffectType.MAIN)
            	{
	        		roleType = (RoleType)(roleItems.get(STYLE_BORDERCOLOR_ROLETYPE));
            	}
			}
			styles.add(roleType);
		}
		else
		{
			if (aesSpec instanceof PatternAestheticSpecification)
			{
				RoleType roleType = (RoleType) roleItems.get(STYLE_PATTERN_ROLETYPE);
				styles.add(roleType);
			}
			else if (aesSpec instanceof DashAestheticSpecification)
			{
				RoleType roleType = (RoleType) roleItems.get(STYLE_DASH_ROLETYPE);
				styles.add(roleType);
			}
			else if (aesSpec instanceof ShapeAestheticSpecification)
			{
				RoleType roleType = (RoleType) roleItems.get(STYLE_SHAPE_ROLETYPE);
				styles.add(roleType);
			}
			else if (aesSpec instanceof SizeAestheticSpecification)
			{
				// A size aesthetic under a line or path element means thickness. Under any other
				// element it means size.
				Specification parentSpec = aesSpec.getParent();
				if (parentSpec instanceof LineSpecification || parentSpec instanceof PathSpecification)
				{
					RoleType roleType = (RoleType) roleItems.get(STYLE_THICK_ROLETYPE);
					styles.add(roleType);
				}
				else
				{
					RoleType roleType = (RoleType) roleItems.get(STYLE_SIZE_ROLETYPE);
					styles.add(roleType);
				}
			}
		}

		return styles;
	}

	/**
	 * Determines the group role type.
	 *
	 * @param elemSpec - The designated element specification.
	 * @param varSpec - The designated variable specification.
	 * @param roleItems - The list of role items.
	 * @return roleType - The determined group role type.
	 * @exception none
	 */
	private RoleType determineGroupRoleType( ElementSpecification elemSpec, VariableSpecification varSpec,
			Vector roleItems )
	{
		 //Find the type of group based on elements with X and Z group
		 RoleType roleType = (RoleType)roleItems.get(GROUP_ROLETYPE);
		 boolean isStacked = ElementUtil.isStackedElement( elemSpec );
		 boolean isClusteredByX = TrinityUtil.isClusteredRole( elemSpec, "x" );
		 boolean isClusteredByZ = TrinityUtil.isClusteredRole( elemSpec, "z" );
		 VariableSpecification x = elemSpec.getX();
		 VariableSpecification z = elemSpec.getZ();

		 //find the parent GraphSpecification
		 GraphSpecification graph = (GraphSpecification)elemSpec.findAncestorOfType(GraphSpecification.class);
		 // In a pie chart the graph's X variable is stacked and every other group variable becomes
		 // a slice.
		 if(TrinityUtil.isPieChart(graph))//pie chart: the x variable is stacked, others are slices
		 {
			 if( (x== varSpec))
			 {
				 roleType = (RoleType)(roleItems.get(STACK_ROLETYPE));
			 }
			 else
			 {
				 roleType = (RoleType)(roleItems.get(SLICE_ROLETYPE));
			 }
		 }
		 else
		 {
		 	// When stacking and clustering are combined, the X and Z variables take their cluster
		 	// roles and the rest stack. Anything not matched keeps the plain group role.
		 	if ( isStacked && !isClusteredByX && !isClusteredByZ )
		 	{
		 		roleType = (RoleType)(roleItems.get(STACK_ROLETYPE));
		 	}
		 	else if ( isClusteredByX && !isStacked && x == varSpec )
			{
				roleType = (RoleType)(roleItems.get(XCLUSTER_ROLETYPE));

			}
		 	else if ( isClusteredByZ && !isStacked && z == varSpec )
		 	{
		 		roleType = (RoleType)(roleItems.get(ZCLUSTER_ROLETYPE));
		 	}
		 	else if ( isStacked && (isClusteredByX || isClusteredByZ))
		 	{
		 		if(x == varSpec)
				{
		 			roleType = (RoleType)(roleItems.get(XCLUSTER_ROLETYPE));
				}
		 		else if(z == varSpec)
		 		{
		 			roleType = (RoleType)(roleItems.get(ZCLUSTER_ROLETYPE));
		 		}
		 		else
		 		{
		 			roleType = (RoleType)(roleItems.get(STACK_ROLETYPE));
		 		}
		 	}
		 }

		 return roleType;
	}

	/**
	 * Sets the variable flag that will be used to determine if a variable flows over multiple rows.
	 */
	public void setVarFlags()
	{
		mVarFlags = new boolean[getRowCount()];
		for (int i = 0; i < mVarFlags.length; ++i)
		{
			VariableObject varObj = (VariableObject)getValueAt( i, COLUMN_VAR );
			// A true flag marks the first row of a unit, the only row that holds a VariableObject.
			mVarFlags[i] = varObj != null ? true : false;
		}
	}

	/**
	 * If mVarFlags[i] is true, row i is a new variable.
	 * @param rowIndex index of a row
	 * @return boolean value as specified in method description.
	 */
	public boolean getVarFlag(int rowIndex)
	{
		return mVarFlags[rowIndex];
	}

	/**
	 * Merges cells for all the variables that have required multiple rows.
	 */
	public void mergeCells()
	{
		// Spans are rebuilt from mVarFlags, so setVarFlags must have run on the current rows
		// first. A unit runs from a true flag up to the row before the next true flag, or to the
		// last row. For example, flags {T,F,T,T} give the spans 0..1, 2..2 and 3..3.
		ICellSpan cellAtt = (ICellSpan) getCellAttribute();
		int start = 0;
		for (int i = 0; i < mVarFlags.length; ++i)
		{
			if (i+1 < mVarFlags.length && mVarFlags[i+1] ||
			   i == mVarFlags.length-1)
			{
				doMergeCells(cellAtt, start, i);
				start = i + 1;
			}
		}
	}

	/**
	 * Splits the merged cells.
	 */
	public void splitCell()
	{
		// This walks the same unit boundaries as mergeCells but splits only at each unit's first
		// row. That row is where the combined span is anchored in column COLUMN_VAR.
		ICellSpan cellAtt = (ICellSpan) getCellAttribute();
		int start = 0;
		for (int i = 0; i < mVarFlags.length; ++i)
		{
			if (i+1 < mVarFlags.length && mVarFlags[i+1] ||
			   i == mVarFlags.length-1)
			{
				doSplitCell(cellAtt, start);
				start = i + 1;
			}
		}
	}

	private void doSplitCell(ICellSpan cellAtt, int start)
	{
		cellAtt.split(start, 0);
	}

	/**
	 * Performs cell merger for a row.
	 * @param cellAtt model attribute
	 * @param start starting row
	 * @param end ending row
	 */
	private void doMergeCells(ICellSpan cellAtt, int start, int end)
	{
		int column[] = new int[1];
		column[0] = COLUMN_VAR;
		int range[] = new int[end-start+1];
		for (int j = 0; j < range.length; ++j)
		{
			range[j] = start + j;
		}

		cellAtt.combine(range, column);
	}

	/**
	 * Inserts the variable to the table at the specified position.
	 *
	 * @param rowIndex - The row for adding the variable.
	 * @param vec - A Vector that contains the default values for the new row.
	 * @exception none
	 */
	@Override
	public void insertRow(int rowIndex, Vector vec)
	{
		// Spans must be split before the row count changes, or the old spans would point at
		// shifted rows. Flags are then recomputed and spans rebuilt from the new layout.
		splitCell();
		super.insertRow(rowIndex, vec);
		setVarFlags();
		mergeCells();
	}

	/**
	 * Removes the variable from the table at the specified index.
	 * The private routine provides update model functionality.
	 *
	 * @param rowIndex - The row for removing the variable.
	 * @exception none
	 */
	@Override
	public void removeRow(int rowIndex)
	{
		// This uses the same split, mutate, reflag and merge order as insertRow, so the spans
		// never refer to removed rows.
		splitCell();
		super.removeRow(rowIndex);
		setVarFlags();
		mergeCells();
	}

	@Override
	public void addRow(Vector rowData)
	{
		// This uses the same split, mutate, reflag and merge order as insertRow.
		splitCell();
		super.addRow(rowData);
		setVarFlags();
		mergeCells();
	}

	/**
	 * Determines if it is an excluded role.
	 * @param roleType - The role type.
	 * @return A boolean value. True if it is excluded role; false otherwise.
	 */
	private boolean isExcludedRole(RoleType roleType)
	{
		boolean isExcludedRole = false;
		//empty or excluded
		if(roleType==null || (roleType!=null && roleType.isExcludeRole())) {
			isExcludedRole = true;
		}
		return isExcludedRole;
	}


    /**
	 * Overrides this <code>setValueAt</code> to add/update roles.
	 *
	 * @exception none
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		RoleType oldRoleType = (RoleType)getValueAt(rowIndex, columnIndex);
		VariableObject varObj = getAssociatedVariableObject(rowIndex);

		RoleType newRoleType = (RoleType)aValue;
		boolean isExcludedRole = isExcludedRole(newRoleType);

		// An excluded choice is stored as null, so role lookups never see the exclude role in a
		// cell.
		super.setValueAt(isExcludedRole?null:aValue, rowIndex, columnIndex);
		//check and update model according to current values
		checkAndUpdateModel(aValue, rowIndex, columnIndex, oldRoleType, varObj, isExcludedRole);
	}

	/**
	 * Will check and update model based on its original, new values, as well as row positions,
	 * then reassign values as necessary.
	 */
	public void checkAndUpdateModel(Object aValue, int rowIndex, int columnIndex,
			RoleType oldRoleType, VariableObject varObj, boolean isExcludedRole)
	{
		// This is the exclusive end of the unit holding rowIndex, so a row inserted here becomes
		// the unit's last row. The count and structural check below read the unit after
		// super.setValueAt has stored the new value.
		int emptyRoleIndex = getUnitEndBeforeRow(rowIndex);
		int emptyRoles = getNumEmptyRoleWithinUnit(rowIndex, columnIndex);
		boolean structuralRoleFound = hasStructuralRoleWithinUnit(rowIndex);

		// Each unit that has a role keeps one empty row free for picking another style. When the
		// last empty role cell is filled, a fresh empty row is appended to the unit.
		if(emptyRoles < 1 && !isExcludedRole)//need to add a new row
		{
			Vector vec = new Vector();
			insertRow(emptyRoleIndex, vec);
		}
		else if (isExcludedRole)//remove row
		{
			// With no structural role left, every row below rowIndex in the unit is removed,
			// working upward. Going bottom-up keeps the indexes still to be visited valid while
			// rows shift.
			if(!structuralRoleFound)
			{
				for(int i = emptyRoleIndex; i-1>rowIndex; i--)
				{
					removeRow(i-1);
				}
			}
			else if(emptyRoles > 1)
			{
				removeRow(rowIndex);//remove current variable
			}
		}

		//for paneling role, old/new role should be checked.
		if(oldRoleType != null && oldRoleType.getIndex() == ROWPANEL_ROLETYPE)
		{
			if(aValue == null || ((RoleType)aValue).getIndex() != oldRoleType.getIndex())
			{
				updateAllPanelRoleItems(ROWPANEL_ROLETYPE);
			}
		}
		if(oldRoleType != null && oldRoleType.getIndex() == COLUMNPANEL_ROLETYPE)
		{
			if(aValue == null || ((RoleType)aValue).getIndex() != oldRoleType.getIndex())
			{
				updateAllPanelRoleItems(COLUMNPANEL_ROLETYPE);
			}
		}

		// A structural role other than matrix is held by only one variable. The first other row
		// holding the same role receives this row's previous role, which may be null, so the two
		// are swapped.
		if (aValue!= null && ((RoleType)aValue).isStructuralRole() && ((RoleType)aValue).getIndex()!=MATRIX_ROLETYPE)
		{
			for(int i = 0; i < getRowCount(); i++) //swap values for existing structural role
			{
				RoleType newRType = (RoleType)getValueAt( i, columnIndex );
				if(i != rowIndex && newRType != null && canSwap((RoleType)aValue, varObj, newRType,
					oldRoleType, rowIndex, columnIndex))
				{
					// This calls setValueAt again, so the other row's unit goes through the same
					// row insert and remove and swap checks. The break stops after a single swap.
					setValueAt(oldRoleType, i, columnIndex);//swap role
					break;
				}
			}
		}

		//for style role and styling role variable, we should swap if necessary
		if(aValue != null && ((RoleType)aValue).isStyleRole())
		{
			for(int i = 0; i < getRowCount(); i++) //swap values for existing style role
			{
				RoleType newRType = (RoleType)getValueAt( i, columnIndex );
				if(i != rowIndex && newRType != null && canSwapStyles((RoleType)aValue, newRType))
				{
					setValueAt(oldRoleType, i, columnIndex);//swap role
					break;
				}
			}
		}
	}

	/**
	 * Determines if it is valid for swapping old and new role types.
	 * @param newRoleType - The new role type.
	 * @param varObj - The variable object.
	 * @param oldRoleType - The existing role type in another row.
	 * @param oldRole - The previous role type of the current row.
	 * @param rowIndex - The row index that will be replaced.
	 * @param columnIndex -  The column index that will be replaced.
	 * @return A boolean value. True if it is valid for swapping old and new role types; false otherwise.
	 */
	private boolean canSwap(RoleType newRoleType, VariableObject varObj, RoleType oldRoleType,
			RoleType oldRole, int rowIndex, int columnIndex)
	{
		boolean canSwap = false;
		// Structural roles are matched by display text through equalTo, not by index. Panel roles
		// with different numbers therefore do not count as the same role.
		if (newRoleType.isStructuralRole() && oldRoleType.isStructuralRole() && newRoleType.equalTo(oldRoleType))
		{
			canSwap = true;
			VariableObject oldVarObj = getVariableObjectByStructuralRoleIndex(oldRoleType.index, rowIndex);
			// A swap between a categorical and a non-categorical variable is refused. The warning
			// is shown and this row's old role is put back directly, bypassing
			// checkAndUpdateModel.
			if (oldRole!=null && varObj.isCatType() != oldVarObj.isCatType())//var types are different
			{
				String msg = MessageFormat.format(UILocale.getLabel("UnifiedVarsPaletteSwapErrMsg"),
						new Object[]{varObj.getLabel(), oldVarObj.getLabel(), newRoleType.role});
				PaletteView.showWarningDialog(mAComponent,
						msg, UILocale.getLabel("UnifiedVarPaletteTitle"), false);
				//set old value back
				super.setValueAt(oldRole, rowIndex, columnIndex);
				canSwap = false;
			}
		}
		else if (newRoleType.isStyleRole() && oldRoleType.isStyleRole() && newRoleType.equalIndex(oldRoleType))
		{
			canSwap = true;
		}

		return canSwap;
	}

	/**
	 * Determines if it is valid for swapping old and new styles.
	 * @param newRoleType - The new style role type.
	 * @param oldRoleType - The existing style role type.
	 * @return A boolean value.  True if it is valid for swapping old and new styles; false otherwise.
	 */
	private boolean canSwapStyles(RoleType newRoleType, RoleType oldRoleType )
	{
		boolean canSwap = false;
		if(newRoleType.isStyleRole() && oldRoleType.isStyleRole() && newRoleType.equalIndex(oldRoleType))
		{
			canSwap = true;
		}
		return canSwap;
	}

	public int getNumEmptyRoleWithinUnit(int rowIndex, int columnIndex)
	{
		int startRow = getUnitStartRow(rowIndex);
		int endRow = getUnitEndBeforeRow(rowIndex);
		int numOfEmptyRoles = 0;
		Object columnValue = null;

		// Null role cells are counted within the unit, including the variable's first row when it
		// has no role.
		for(int i = startRow; i < endRow; i++)
		{
			columnValue = getValueAt(i, columnIndex);
			if(columnValue == null)
			{
				numOfEmptyRoles++;
			}
		}
		return numOfEmptyRoles;
	}

	public boolean hasStructuralRoleWithinUnit(int rowIndex)
	{
		int startRow = getUnitStartRow(rowIndex);
		int endRow = getUnitEndBeforeRow(rowIndex);

		boolean hasStructuralRole = false;
		for(int i = startRow; i < endRow; i++)
		{
			RoleType roleType = (RoleType)getValueAt(i, COLUMN_ROLE);
			if(roleType != null && roleType.isStructuralRole())
			{
				hasStructuralRole = true;
				break;
			}
		}
		return hasStructuralRole;
	}

	public boolean hasStructuralRoleForStyleRoleWithinUnit(int rowIndex)
	{
		int startRow = getUnitStartRow(rowIndex);
		int endRow = getUnitEndBeforeRow(rowIndex);
		boolean hasStructuralRoleForStyleRole = false;

		for(int i = startRow; i < endRow; i++)
		{
			RoleType roleType = (RoleType)getValueAt(i, COLUMN_ROLE);
			if(roleType != null && roleType.isStructuralRoleForStyleRole())
			{
				hasStructuralRoleForStyleRole = true;
				break;
			}
		}
		return hasStructuralRoleForStyleRole;
	}

	public boolean hasGroupStructuralRoleWithinUnit(int rowIndex, int columnIndex)
	{
		int startRow = getUnitStartRow(rowIndex);
		int endRow = getUnitEndBeforeRow(rowIndex);
		boolean hasGroupStructuralRole = false;

		for(int i = startRow; i < endRow; i++)
		{
			RoleType roleType = (RoleType)getValueAt(i, columnIndex);
			if(roleType != null && roleType.isStructuralRole() && roleType.isGroupRoleType())
			{
				hasGroupStructuralRole = true;
				break;
			}
		}
		return hasGroupStructuralRole;
	}

	private int getUnitStartRow(int rowIndex)
	{
		int startIndex = 0;

		// This walks upward to the nearest row whose flag is true, meaning the row holds a
		// VariableObject. If no such row is found, it falls back to 0.
		for (int i = rowIndex; i >= 0; i--)
		{
			if(mVarFlags[i])
			{
				startIndex = i;
				break;
			}
		}

		return startIndex;
	}

	/**
	 * This returns the exclusive end of the unit. For flags {T,F,T} and rowIndex 0 the result is
	 * 2, and for rowIndex 2 the result is 3, because the last row returns the array length.
	 */
	private int getUnitEndBeforeRow(int rowIndex)
	{
		int endIndex = 0;

		if(rowIndex == mVarFlags.length - 1)
		{
			return mVarFlags.length;
		}

		for(int i = rowIndex+1; i < mVarFlags.length; i++)
		{
			if(mVarFlags[i] || i==mVarFlags.length-1)
			{
				// When the scan reaches the last row without finding a new unit, that row still
				// belongs to this unit, so the end moves one past it.
				endIndex = (mVarFlags[i]) ? i : i+1;
				break;
			}
		}

		return endIndex;
	}

	public VariableObject getAssociatedVariableObject(int rowIndex)
	{
		//Locate the relevant row using rowIndex and find the variable object at the beginning of the rows.
		int startRow = getUnitStartRow(rowIndex);
		return (VariableObject)getValueAt(startRow, COLUMN_VAR);
	}

	/**
	 * Counts the rows of other variables that have the specified role.
	 *
	 * @param rowIndex - The current row index.
	 * @param roleIndex - The intended role index.
	 * @return count - The number of rows of other variables with this role.
	 * @exception none
	 */
	public int getMaxPanelNumber(int rowIndex, int roleIndex)
	{
		int count = 0;
		VariableObject varObj = getAssociatedVariableObject(rowIndex);
		for(int i = 0; i < getRowCount(); i++)
		{
			VariableObject objectToBeExcluded = null;
			RoleType roleType = (RoleType)getValueAt(i, COLUMN_ROLE);
			if(roleType != null && roleType.getIndex() == roleIndex)
			{
				objectToBeExcluded = getAssociatedVariableObject(i);

				//Make sure current row is at least reserved for the current variable
				if(objectToBeExcluded.equals(varObj))
				{
					continue;
				}
				count += 1;
			}
		}

		return count;
	}

	/**
	 * Gets the first row index that has the specified role type index.
	 *
	 * @param roleTypeIndex - The role type index.
	 * @return index - The row index with the specified role type.
	 * @exception none
	 */
	public int getRowIndexByStructuralRoleIndex(int roleTypeIndex)
	{
		int index = -1;
		for(int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);
			if(obj instanceof RoleType)
			{
				RoleType roleType = (RoleType)obj;
				if(roleType.index == roleTypeIndex)
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public int getFirstStyleRowIndexWithinUnit(int rowIndex)
	{
		int index = -1;

		int endIndex = getUnitEndBeforeRow(rowIndex);

		for(int i = rowIndex; i < endIndex; i++)
		{
			RoleType roleType = (RoleType)getValueAt(i, COLUMN_ROLE);
			if(roleType != null && roleType.isStyleRole())
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public int getStructuralRoleRowIndexByVariableId(String varId)
	{
		int index = -1;
		for(int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_VAR);
			if(obj instanceof VariableObject)
			{
				VariableObject varObj = (VariableObject)obj;
				if(varObj.getId().equals(varId))
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public RoleType getStructuralRoleByVariableId(String varId)
	{
		RoleType structuralRole = null;
		VariableObject varObj = null;
		for ( int i = 0; i < getRowCount(); i++ )
		{
			Object obj = getValueAt(i, COLUMN_VAR);
			if(obj instanceof VariableObject)
			{
				varObj = (VariableObject)obj;
				if (varObj.getId().equals(varId))
				{
					structuralRole = (RoleType)getValueAt(i, COLUMN_ROLE);
					break;
				}
			}
		}

		return structuralRole;
	}

	public VariableObject getVariableObjectByStructuralRoleIndex(int roleTypeIndex)
	{
		VariableObject varObj = null;
		for(int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);

			if(obj instanceof RoleType)
			{
				RoleType roleType = (RoleType) obj;
				if(roleType.index == roleTypeIndex)
				{
					varObj = (VariableObject) getValueAt(i, COLUMN_VAR);
					break;
				}
			}
		}

		return varObj;
	}

	public VariableObject getVariableObjectByStructuralRoleIndex(int roleTypeIndex, int excludedRow)
	{
		VariableObject varObj = null;
		for(int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);

			if(obj instanceof RoleType)
			{
				RoleType roleType = (RoleType) obj;
				if(roleType.index == roleTypeIndex && i!= excludedRow)
				{
					varObj = (VariableObject) getValueAt(i, COLUMN_VAR);
					break;
				}
			}
		}

		return varObj;
	}

	/**
	 * Gets the row for the specified role type index.
	 *
	 * @param roleType - The role type index.
	 * @return index - The row that corresponds to the specified role type index.
	 * @exception none
	 */
	public int getRoleRowInTable(int roleType)
	{
		int index = -1;
		for (int i = 0; i < getRowCount(); i++ )
		{
			Object obj = getValueAt(i, COLUMN_ROLE);

			if (obj instanceof RoleType)
			{
				RoleType role = (RoleType) obj;
				if(role.index == roleType)
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Gets the variable object that corresponds to the specified panel role and number.
	 *
	 * @param roleTypeIndex - The role type index.
	 * @param panelNumber - The panel number.
	 * @return varObj - The variable object with the specified panel role and number.
	 * @exception none
	 */
	public VariableObject getVariableObjectByPanelNum(int roleTypeIndex, int panelNumber)
	{
		VariableObject varObj = null;
		String roleTypeName = RoleType.getPanelRoleTypeNameWithNum(roleTypeIndex, panelNumber);
		for(int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);
			if(obj instanceof RoleType && ((RoleType)obj).role.equals(roleTypeName))
			{
				varObj = (VariableObject) getValueAt(i, COLUMN_VAR);
				break;
			}
		}

		return varObj;
	}

	/**
	 * Gets the collection of variable objects for the specified role type index.
	 *
	 * @param roleTypeIndex - The role type index.
	 * @return vars - The list of variable objects that corresponds to the specified role type index.
	 * @exception none
	 */
	public ArrayList<Object> getVariableObjectsByStructuralRoleIndex(int roleTypeIndex)
	{
		ArrayList<Object> vars = new ArrayList<Object>();

		for (int i = 0; i < getRowCount(); i++)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);

			if (obj instanceof RoleType
					&& ((RoleType) obj).index == roleTypeIndex)
			{
					vars.add(getValueAt(i, COLUMN_VAR));
			}
		}

		return vars;
	}

	/*
	 * Get an ArrayList of all variable objects of panel roles
	 */
	public ArrayList<VariableObject> getVariableObjectsByPanelRole(int role)
	{
		ArrayList<VariableObject> vars = new ArrayList<VariableObject>();
		int count = getCountForRoleType(role);
		for (int n = 1; n <= count; n++)
		{
			VariableObject panelObj = getVariableObjectByPanelNum(role, n);
			vars.add(panelObj);
		}

		return vars;
	}

	/*
	 * Return total number of given roleTypes.
	 */
	private int getCountForRoleType(int roleType)
	{
		int count = 0;

		for (int i = 0; i < getRowCount(); i++ )
		{
			Object obj = getValueAt(i, COLUMN_ROLE);

			if (obj instanceof RoleType)
			{
				RoleType role = (RoleType) obj;
				if (role.index == roleType)
				{
					count += 1 ;
				}
			}
		}

		return count;
	}

	/**
	 * Gets the collection of style roles for the specified row.
	 *
	 * @param rowIndex - Index of the row
	 * @param getDefault - When this boolean is true then set to default color if none found
	 * @return vector - The list of style roles.
	 * @exception none
	 */
	public Vector<Object> getStyleVector(int rowIndex, boolean getDefault)
	{
		Vector vector = new Vector();

		if (rowIndex > -1)
		{
			int startIndex = rowIndex;
			int endIndex = getUnitEndBeforeRow(rowIndex);

			// Style rows are collected only while they come one after another directly below
			// rowIndex. The first non-style row stops the scan.
			for (int i = startIndex + 1; i < endIndex; i++)
			{
				Object obj = getValueAt(i, COLUMN_ROLE);

				if (obj instanceof RoleType && ((RoleType)obj).isStyleRole())
				{
					vector.add(obj);
				}
				else
				{
					break;
				}
			}

			// When there is no style and a default is asked for, the variable's own color role
			// entry is returned.
			if (getDefault && vector.size() == 0)//insert the default color
			{
				Vector roles = getRoleItems(startIndex);
				RoleType styleRoleType = (RoleType)roles.get(STYLE_COLOR_ROLETYPE);
				vector.add(styleRoleType);
			}
			return vector;
		}
		else
		{
			return vector;
		}
	}

	/*
	 * Copy all structural roles from given table model.
	 */
	public boolean copyStructuralRoles(VariablesTableModel sourceModel)
	{
		boolean changed = false;

		//Refresh both again
		sourceModel.refreshVariableBags();
		refreshVariableBags();

		Vector sourceBags = sourceModel.getVariableBags();

		//Copy structural roles from source var bags to current var bags.
		for (Iterator<VariableBag> iter = mVariableBags.iterator(); iter.hasNext();)
		{
			VariableBag bag = (VariableBag) iter.next();
			VariableObject varo = bag.getVarObj();

			for (Iterator<?> iterator = sourceBags.iterator(); iterator.hasNext();)
			{
				VariableBag sBag = (VariableBag) iterator.next();
				// Bags are matched by variable id. Only non-group roles of the source are copied,
				// and only when the role index differs.
				if (varo.getId().equals(sBag.getVarObj().getId())
					 && sBag.getRoleType() != null && !sBag.isGroupRoleType())
				{
					// A bag without a role takes the source role.
					if (bag.getRoleType() == null || bag.getRoleType().getIndex() != sBag.getRoleType().getIndex())
					{
						bag.copyStructuralRoles(sBag);//Copy structural roles from sources bag
						changed = true;
					}
				}
			}
		}

		//Rebuild the table data from the variable bags.
		if (changed)
		{
			setDataFromVariableBags(mVariableBags, this);
		}

		return changed;
	}

	/*
	 * True if the specified role type has been used except current cell
	 */
	public boolean hasRoleType(int roleType, int currRow)
	{
		boolean hasRole = false;

		for(int i = 0; i < getRowCount(); i++)
		{
			RoleType roleTp = (RoleType)getValueAt(i, COLUMN_ROLE);
			if(i != currRow && roleTp != null && roleTp.index == roleType)
			{
				hasRole = true;
				break;
			}
		}

		return hasRole;
	}

	/**
	 * Sets up the preferred role for group-based variables.
	 * @param selType - int value representing the selected element type.
	 * @param excluded - Collects the variables that have been assigned a role.
	 */
	public void preSettingOnGroupRole(int selType, Vector excluded)
	{
		//group types take lowest precedence and will not displace any of x, y, z variables

		if(selType == 3)
		{
			return;
		}

		if(selType==1)
		{
			int[] rolesToCheck = {GROUP_ROLETYPE, STACK_ROLETYPE};
			setRoleTypeCellValue(rolesToCheck, STACK_ROLETYPE, true, excluded);
		}
		else if(selType==2)
		{
			int[] rolesToCheck = {XCLUSTER_ROLETYPE, GROUP_ROLETYPE, STACK_ROLETYPE, ZCLUSTER_ROLETYPE };
			setRoleTypeCellValue(rolesToCheck, XCLUSTER_ROLETYPE, true, excluded);
		}
		else if (!(haveClusterRoleAssigned() || haveStackRoleAssigned()))
		{
			//assign '(group)' as a role type if there are no cluster or stack role assignments.
			int[] rolesToCheck = {GROUP_ROLETYPE};
			setRoleTypeCellValue(rolesToCheck, GROUP_ROLETYPE, false, excluded);
		}
		else //other group based assignments apply
		{
			int[] rolesToCheck = {STACK_ROLETYPE, XCLUSTER_ROLETYPE, ZCLUSTER_ROLETYPE};
			int to = STACK_ROLETYPE;
			// For selection types 5, 6 and 7, an existing stack or cluster variable falls back to
			// plain group.
			if(selType==5 || selType==6 ||
			   selType==7)
			{
	    		to = GROUP_ROLETYPE;
			}

			setRoleTypeCellValue(rolesToCheck, to, true, excluded);
		}
	}

	/**
	 * Sets up the preferred role order for style-based variables.
	 * @param selType - int value indicating the selected element type.
	 */
	public void preSettingOnStyleRole(int selType )
	{
		//clear any previously invalid style role assignments if any
		for( int i = STYLE_PATTERN_ROLETYPE; i <= STYLE_BORDERCOLOR_ROLETYPE; i++ )
		{
			int rowIndex = getRoleRowInTable( i );

			if(rowIndex > -1 && !isValidStyleRole( selType, i )) //not valid, do some reassignment
			{
				int[] rolesToReplace = null;
				if( i==STYLE_PATTERN_ROLETYPE )
				{
					rolesToReplace = new int[]{ STYLE_SHAPE_ROLETYPE,  STYLE_DASH_ROLETYPE };
				}
				else if( i==STYLE_THICK_ROLETYPE )
				{
					rolesToReplace = new int[]{ STYLE_SIZE_ROLETYPE };
				}
				else if( i==STYLE_SHAPE_ROLETYPE )
				{
					rolesToReplace = new int[]{ STYLE_PATTERN_ROLETYPE, STYLE_DASH_ROLETYPE };
				}
				else if( i==STYLE_SIZE_ROLETYPE )
				{
					rolesToReplace = new int[]{ STYLE_THICK_ROLETYPE };
				}
				else if( i==STYLE_BORDERCOLOR_ROLETYPE )
				{
					rolesToReplace = new int[]{ STYLE_COLOR_ROLETYPE };
				}
				setStyleRoleCellValue(selType, rolesToReplace, rowIndex );
			}
		}

		// After that cleanup, color or border color is moved to border color for types 7 and 9,
		// pattern or dash to dash for types 5 and 6, and border color, dash or color to color for
		// every other type.
		if(selType == 7 || selType == 9)
		{
			int[] rolesToCheck = { STYLE_COLOR_ROLETYPE, STYLE_BORDERCOLOR_ROLETYPE };
			setRoleTypeCellValue( rolesToCheck, STYLE_BORDERCOLOR_ROLETYPE, false, null );
		}
		else if(selType == 5 || selType == 6)
		{
			int[] rolesToCheck = { STYLE_PATTERN_ROLETYPE, STYLE_DASH_ROLETYPE  };

			setRoleTypeCellValue( rolesToCheck, STYLE_DASH_ROLETYPE, false, null );
		}
		else //default
		{
			int[] rolesToCheck = { STYLE_BORDERCOLOR_ROLETYPE, STYLE_DASH_ROLETYPE, STYLE_COLOR_ROLETYPE  };
			setRoleTypeCellValue( rolesToCheck, STYLE_COLOR_ROLETYPE, false, null );
		}
	}

	/**
	 * Determines if the style role is valid based on the chart type selected.
	 * @param selType - int value indicating the selected element type.
	 * @param style - int value representing the style role.
	 */
	public boolean isValidStyleRole( int selType, int style )
	{
		boolean validStyle = true;

		//element types that allow the thick style and disallow the border color
		boolean allowsThick = (selType == 4
			|| selType == 5
		 	|| selType == 6
			|| selType == 2);
		//element types that allow the pattern style
		boolean allowsPattern = (selType == 1
			|| selType == 0
			|| selType == 8
			|| selType == 2);
		//element types that allow the shape style
		boolean allowsShape = (selType == 7
			|| selType == 9);

		// Thickness is allowed only for types 4, 5, 6 and 2, and border color only for the other
		// types. Size is allowed for types 7, 9, 1 and 2.
		if((style==STYLE_PATTERN_ROLETYPE  && !allowsPattern )  ||
			   (style==STYLE_THICK_ROLETYPE && !allowsThick ) ||
			   (style==STYLE_SHAPE_ROLETYPE && !allowsShape) ||
			   (style==STYLE_SIZE_ROLETYPE && !allowsShape && selType != 1 && selType != 2) ||
			   (style==STYLE_BORDERCOLOR_ROLETYPE  && allowsThick  ) ) {
			validStyle = false;
		}

		return validStyle;
	}

	/**
	 * Sets up the preferred role type based on the chart type. Contains a method call to
	 * <code>preSettingOnGroupRole</code> and <code>preSettingOnStyleRole</code>.
	 * @param selType - int value representing the selected element type.
	 */
	public void preSettingOnTypeSelection(int selType)
	{
		// Every variable that receives a role is recorded here. excludeTheRest then clears the
		// role of every variable not recorded.
		Vector excludedVars = new Vector(); //used to keep track of assigned variables

		if ( selType==9 )
		{
			int[] rolesToCheck = { XAXIS_ROLETYPE };
			int[] rolesToCheck1 = { YAXIS_ROLETYPE };
			// Both the X and Y variables are moved to matrix, skipping stat dummies, and any
			// further unassigned variable fills matrix until there are at least two.
			setRoleTypeCellValue( rolesToCheck, MATRIX_ROLETYPE, false, false, true, excludedVars );
			setRoleTypeCellValue( rolesToCheck1, MATRIX_ROLETYPE, false, false, true, excludedVars );
			preSettingOnGroupRole(selType, excludedVars);

			excludeTheRest(excludedVars);
			assignFirstExcludedVariable(MATRIX_ROLETYPE, false, false, true, true);
			if( getVariableObjectsByStructuralRoleIndex(MATRIX_ROLETYPE).size() < 2 )
			{
				assignFirstExcludedVariable(MATRIX_ROLETYPE, false, false, true, false);
			}
		}

		else if(selType==8)
		{
			int[] rolesToCheck = {GROUP_ROLETYPE, STACK_ROLETYPE, XCLUSTER_ROLETYPE,
								  ZCLUSTER_ROLETYPE, ROWPANEL_ROLETYPE, COLUMNPANEL_ROLETYPE,
								  XAXIS_ROLETYPE, MATRIX_ROLETYPE};

			// A categorical variable holding a group-like, panel, X or matrix role becomes the
			// slice. If none exists, the first unassigned categorical variable that is neither a
			// dummy nor a case number becomes the slice.
			if(!setRoleTypeCellValue(rolesToCheck, SLICE_ROLETYPE, true, false, true, excludedVars))
			{//no categorical variable found, assign the next unassigned categorical variable (if any)
				setRoleTypeCellValueFromFirstExclude(SLICE_ROLETYPE, true, false, true, true, excludedVars);
			}
			int[] rolesToCheck1 = { XAXIS_ROLETYPE, YAXIS_ROLETYPE, MATRIX_ROLETYPE };
			setRoleTypeCellValue(rolesToCheck1, XAXIS_ROLETYPE, false, true, true, excludedVars);
			int[] rolesToCheck2 = { ROWPANEL_ROLETYPE };
			setRoleTypeCellValue(rolesToCheck2, ROWPANEL_ROLETYPE, true, false, true, excludedVars);
			int[] rolesToCheck3 = { COLUMNPANEL_ROLETYPE };
			setRoleTypeCellValue(rolesToCheck3, COLUMNPANEL_ROLETYPE, true, false, true, excludedVars);

			excludeTheRest(excludedVars);
			assignFirstExcludedVariableAsNecessary(XAXIS_ROLETYPE);
		}
		else
		{

			// When a slice already exists, X moves to Y. The slice goes back to X, or for type 1
			// with more than two variables, it becomes the stack and a new categorical X is
			// picked.
			if(haveRoleAssigned(SLICE_ROLETYPE))//slice var is assigned
			{
				int[] rolesToCheck = { XAXIS_ROLETYPE };
				setRoleTypeCellValue( rolesToCheck, YAXIS_ROLETYPE, false, excludedVars );
				int[] rolesToCheck1 = {SLICE_ROLETYPE};
				if(selType == 1)
				{
					if(mVariableBags.size() > 2)
					{
						setRoleTypeCellValue( rolesToCheck1, STACK_ROLETYPE, false, excludedVars );
						setRoleTypeCellValueFromFirstExclude(XAXIS_ROLETYPE, true, false, true, true, excludedVars);
					}
					else
					{
						setRoleTypeCellValue( rolesToCheck1, XAXIS_ROLETYPE, false, excludedVars );
						clearStyleRoleWithinUnit(XAXIS_ROLETYPE);
					}
				}
				else
				{
					setRoleTypeCellValue( rolesToCheck1, XAXIS_ROLETYPE, false, excludedVars );
				}
			}
			else
			{
				int[] rolesToCheck;
				if(selType == 2)
				{
					rolesToCheck = new int[]{ XAXIS_ROLETYPE, MATRIX_ROLETYPE, SLICE_ROLETYPE, GROUP_ROLETYPE, STACK_ROLETYPE, XCLUSTER_ROLETYPE, ZCLUSTER_ROLETYPE };
					setRoleTypeCellValue( rolesToCheck, XAXIS_ROLETYPE, true, excludedVars );
				}
				else
				{
					rolesToCheck = new int[]{ XAXIS_ROLETYPE, MATRIX_ROLETYPE };
					setRoleTypeCellValue( rolesToCheck, XAXIS_ROLETYPE, false, excludedVars );
				}
				if(haveRoleAssigned(YAXIS_ROLETYPE) || haveRoleAssigned(MATRIX_ROLETYPE))
				{
					int[] rolesToCheck1 = { YAXIS_ROLETYPE, MATRIX_ROLETYPE };
					// A matrix source is moved to Y only when it is continuous. For type 2 it must
					// also not be a stat dummy.
					setRoleTypeCellValue( rolesToCheck1, YAXIS_ROLETYPE, false, haveRoleAssigned(MATRIX_ROLETYPE), selType == 2, excludedVars );
				}
			}

			//Handle z-axis and panel roles
			int[] rolesToCheck = new int[]{ ZAXIS_ROLETYPE };
			setRoleTypeCellValue( rolesToCheck, ZAXIS_ROLETYPE, false, excludedVars );

			int[] rolesToCheck2 = { ROWPANEL_ROLETYPE };
			setRoleTypeCellValue( rolesToCheck2, ROWPANEL_ROLETYPE, false, excludedVars );
			int[] rolesToCheck3 = {COLUMNPANEL_ROLETYPE};
			setRoleTypeCellValue( rolesToCheck3, COLUMNPANEL_ROLETYPE, false, excludedVars );
			//handle group role, then exclude the rest
			preSettingOnGroupRole(selType, excludedVars);
			excludeTheRest(excludedVars);

			// For type 2, empty X and Y roles are filled from unassigned variables. Variables that
			// are not case numbers are tried first, then any variable.
			if(selType == 2)
			{
				assignFirstExcludedVariableAsNecessary(XAXIS_ROLETYPE);
				assignFirstExcludedVariableAsNecessary(YAXIS_ROLETYPE);
			}
		}

		preSettingOnStyleRole( selType );
	}

	private void assignFirstExcludedVariableAsNecessary(int roleType)
	{
		//assign the first excluded variable to that axis role
  		if(!haveRoleAssigned(roleType))
  		{
  			assignFirstExcludedVariable(roleType, false, false, true, true);
  		}
  		if(!haveRoleAssigned(roleType))
  		{
  			assignFirstExcludedVariable(roleType, false, false, true, false);
  		}
	}

	private void excludeTheRest(Vector excludedVars)
	{
		//rules on the rest
		for(int i=0; i<mVariableBags.size(); i++)
		{
			VariableBag varBag = mVariableBags.get(i);
			VariableObject varObj = varBag.getVarObj();
			boolean found = false;
			for(int j=0; j<excludedVars.size(); j++)
			{
				if(varObj.equals(excludedVars.get(j)))
				{
					found  = true;
					break;
				}
			}

			// Clearing goes through setValueAt, so the variable's style rows and panel numbering
			// are updated as well.
			int index = getStructuralRoleRowIndexByVariableId(varObj.getId());
			if(!found && index > -1)
			{
				setValueAt(null, index, COLUMN_ROLE);
			}
		}
	}

	private void setRoleTypeCellValue( int[] rolesToCheck, int to, boolean checkGroup, Vector lastUsed )
	{
		setRoleTypeCellValue(rolesToCheck, to, checkGroup, false, false, lastUsed);
	}

	private boolean setRoleTypeCellValue( int[] rolesToCheck, int to, boolean checkGroup,
			boolean checkCont, boolean notDummy, Vector lastUsed )
	{
		// Success is reported only when lastUsed is given. Only the first checked role that has a
		// fitting variable is moved.
		boolean setValueSuccessfully = false;

		for( int i = 0; i < rolesToCheck.length; i++ )
		{
			int j = getRowIndexByStructuralRoleIndex( rolesToCheck[i] );
			if ( j > -1 )
			{
				VariableObject varObj = getAssociatedVariableObject( j );
				if (!notDummy || !varObj.isDummyVariable())
				{
	    			if ( (!checkGroup&& !checkCont )||
	    			    (checkGroup && varObj.isCatType())||
	    				(checkCont && !varObj.isCatType()))
	    			{
	    				Vector roleItems = getRoleItems( j );
			            // super.setValueAt writes the cell without the row insert and remove or
			            // swap handling of this class.
			            super.setValueAt(roleItems.get(to), j, COLUMN_ROLE);

			            if(lastUsed != null)
			            {//keep track
			            	lastUsed.add(varObj);
			            	setValueSuccessfully = true;
			            }
			            break;
		            }
	            }
            }
        }
		return setValueSuccessfully;
	}

	private void setRoleTypeCellValueFromFirstExclude( int roleType, boolean checkGroup,
			boolean checkCont, boolean notDummy, boolean checkCaseNumber, Vector lastUsed )
	{
		for ( int i = 0; i < getRowCount(); i++ )
		{
			VariableObject varObj = null;
		    Object obj = getValueAt(i, COLUMN_VAR);
		    if (obj instanceof VariableObject)
		    {
		    	varObj = (VariableObject) obj;
		        if( (!notDummy || !varObj.isDummyVariable())
		        	&& (!checkCaseNumber || !varObj.isCaseNumber()))
		        {//not stat dummy, not excluded and meet categorical requirement
		            // The variable must have an empty role cell. checkGroup asks for a categorical
		            // variable, checkCont asks for a non-categorical one, and with neither set any
		            // variable is accepted.
		            if( getValueAt( i, COLUMN_ROLE ) == null &&
		            		( (!checkGroup && !checkCont)||
		        	    (checkGroup &&  varObj.isCatType()) ||
		                (checkCont && !varObj.isCatType()) ))
		            {
		            	Vector roleItems = getRoleItems( i);
		                super.setValueAt( roleItems.get(roleType), i, COLUMN_ROLE );
		                if(lastUsed != null)
	                    {//keep track
	                    	lastUsed.add(varObj);
	                    }
		                break;
		            }
				}
		    }
	    }
    }

	private void assignFirstExcludedVariable(int roleType, boolean checkGroup,
			boolean checkCont, boolean notDummy, boolean checkCaseNumber)
	{
		for(int i = 0; i < getRowCount(); i++)
		{
			VariableObject varObj = null;
		    Object obj = getValueAt(i, COLUMN_VAR);
		    if (obj instanceof VariableObject)
		    {
		    	varObj = (VariableObject) obj;
		        if( (!notDummy || !varObj.isDummyVariable())
		        	&& (!checkCaseNumber || !varObj.isCaseNumber()))
		        {//not stat dummy, not excluded and meet categorical requirement
		            if( getValueAt( i, COLUMN_ROLE ) == null &&
		            		( (!checkGroup && !checkCont)||
		        	    (checkGroup &&  varObj.isCatType()) ||
		                (checkCont && !varObj.isCatType()) ))
		            {
		            	Vector roleItems = getRoleItems( i);
		                super.setValueAt( roleItems.get(roleType), i, COLUMN_ROLE );
		                break;
		            }
				}
		    }
	    }
    }

	private void setStyleRoleCellValue( int selType, int[] replace, int rowIndex )
	{
		for( int j = 0; j < replace.length; j++ )
		{
			// The first replacement role that is valid for the type is used. When none is valid,
			// the row keeps its role.
			if( isValidStyleRole( selType, replace[j] ) )
			{
				Vector roleItems = getRoleItems( rowIndex );
	            super.setValueAt( roleItems.get(replace[j]), rowIndex, COLUMN_ROLE );
	            break;
			}
        }
	}

	/*
	 * Refresh VariableBag when value changes happened to model tableData.
	 */
	public void refreshVariableBags()
	{
		for (int i = 0; i < mVariableBags.size(); i++)
		{
			VariableBag varBag = (VariableBag) mVariableBags.get(i);

			VariableObject varObj = varBag.getVarObj();
			// The variable's first row is found by id. That row holds the structural role, and the
			// style rows follow it.
			int rowIndex = getStructuralRoleRowIndexByVariableId(varObj.getId());
			//Set role type and styles
			varBag.setRoleType((RoleType)getValueAt(rowIndex, COLUMN_ROLE));
			Vector styles = getStyleVector(rowIndex, false);
			varBag.setStyles(styles);
		}
	}

	public String getVariableLabelByRole(String role)
	{
		String label = null;
		VariableObject varObject = null;

		if (role.equals("x"))
		{
			varObject = getVariableObjectByStructuralRoleIndex(XAXIS_ROLETYPE);
		}
		else if (role.equals("y"))
		{
			varObject = getVariableObjectByStructuralRoleIndex(YAXIS_ROLETYPE);
		}
		else if (role.equals("z"))
		{
			varObject = getVariableObjectByStructuralRoleIndex(ZAXIS_ROLETYPE);
		}

		if (varObject != null)
		{
			label = ((VariableObject)varObject).getLabel();
		}
		return label;
	}

	/**
	 * Determines if axis role is assigned.
	 * @param axisRole - The axis role (x,y or z).
	 * @return A boolean value.  True if axis role is assigned; false otherwise.
	 */
	public boolean haveAxisRoleAssigned(String axisRole)
	{
		int roleType = RoleType.mapAxisRoleValue(axisRole);
		return haveRoleAssigned(roleType);
	}

	/**
	 * Determines if a structural role is assigned.
	 * @param structuralRole - The structural role.
	 * @return A boolean value.  True if the structural role is assigned; false otherwise.
	 */
	public boolean haveRoleAssigned(int structuralRole)
	{
		return getVariableObjectByStructuralRoleIndex(structuralRole) != null;
	}

	public boolean isCategoricalVariableForYAxisRole()
	{
		VariableObject obj = getVariableObjectByStructuralRoleIndex(YAXIS_ROLETYPE);
		return obj != null && obj.isCatType();
	}

	public boolean isDummyStatForYAxisRole()
	{
		VariableObject obj = getVariableObjectByStructuralRoleIndex(YAXIS_ROLETYPE);
		return obj != null && obj.isDummyVariable();
	}

	public boolean isDummyStatCountForYAxisRole()
	{
		VariableObject obj = getVariableObjectByStructuralRoleIndex(YAXIS_ROLETYPE);
		return obj != null && obj.isDummyCount();
	}

	public boolean isDummyStatPercentForYAxisRole()
	{
		VariableObject obj = getVariableObjectByStructuralRoleIndex(YAXIS_ROLETYPE);
		return obj != null && obj.isDummyPercent();
	}

	public boolean haveClusterRoleAssigned()
	{
		boolean retval = false;
		VariableObject varObj1 = getVariableObjectByStructuralRoleIndex(XCLUSTER_ROLETYPE);
		VariableObject varObj2 = getVariableObjectByStructuralRoleIndex(ZCLUSTER_ROLETYPE);
		if(varObj1 != null || varObj2 != null)
		{
			retval = true;
		}
		return retval;
	}

	public boolean haveStackRoleAssigned()
	{
		boolean retval = false;
		VariableObject varObj = getVariableObjectByStructuralRoleIndex(STACK_ROLETYPE);
		if(varObj != null)
		{
			retval = true;
		}
		return retval;
	}

	/**
	 * Determines whether any group-like roles (group/stack/cluster) are assigned.
	 *
	 * @return A boolean value.  True if a group-like role is assigned; false otherwise.
	 */
	public boolean hasGroupLikeRolesAssigned()
	{
		boolean isAssigned = false;

		// This checks indexes 8 through 11: group, stack, x-cluster and z-cluster.
		for (int i = GROUP_ROLETYPE; i <= ZCLUSTER_ROLETYPE; i++)
		{
			VariableObject varObj = getVariableObjectByStructuralRoleIndex(i);
			if (varObj != null)
			{
				isAssigned = true;
				break;
			}
		}

		return isAssigned;
	}

	/*
	 * Removes the style rows within the unit of the x-axis variable.
	 *
	 * @param roleType - The role type value (the x-axis role is always used).
	 */
	private void clearStyleRoleWithinUnit(int roleType)
	{
		// The parameter is ignored; this always works on the unit of the X-axis variable. Only
		// rows with a role are removed, bottom-up.
		int row = getRowIndexByStructuralRoleIndex(XAXIS_ROLETYPE);
		int unitEnd = getUnitEndBeforeRow(row);
		for (int i = unitEnd-1; i > row; i--)
		{
			Object obj = getValueAt(i, COLUMN_ROLE);
			if (obj != null)
			{
				removeRow(i);
			}
		}
	}

	/**
	 * RoleType pairs a display label with a role index. The label can be rewritten, for example to
	 * renumber panels, while the index stays fixed.
	 */
	public static class RoleType implements Cloneable
	{
		String role;
		int index;

		public RoleType( String role, int roleIndex )
		{
			this.role = role;
			this.index = roleIndex;
		}

		/**
	     * Returns the <b>role</b> property.
	     */
		@Override
	    public String toString()
	    {
	    	return role;
	    }

	    public void setRoleText(String roleText)
	    {
	    	role = roleText;
	    }

		public boolean equalTo( RoleType currentRole )
	    {
		    boolean equals = false;
			if ( role.equals(currentRole.role) )
			{
				equals = true;
			}

			return equals;
	    }

		//compares the role indexes only
		public boolean equalIndex( RoleType currentRole )
		{
			boolean equals = false;
			if ( index == currentRole.index )
			{
				equals = true;
			}

			return equals;
		}

	    public boolean isExcludeRole()
	    {
	    	return isExcludeRole(index);
	    }

	    public boolean isStructuralRole()
		{
	    	return isStructuralRole(index);
		}

	    public boolean isStructuralRoleForStyleRole()
		{
	    	return isStructuralRoleForStyleRole(index);
		}

	    public boolean isStyleRole()
		{
	    	return isStyleRole(index);
		}

	    public int getIndex()
	    {
	    	return index;
	    }

		@Override
	    public Object clone()
	    {
	    	RoleType area = null;
	       	try
	       	{
	       		area = (RoleType)super.clone();
	       	}
	       	catch(CloneNotSupportedException e)
	       	{
		       	CETracer.printStackTrace(e, MyEditor.debug);
	       	}

	       	return area;
		}

//		Group like structural roles include Group, Cluster (x, z), Slice, and Stack
		public boolean isGroupRoleType()
		{
			boolean isGroupLikeRole = false;
			// This covers indexes 6 through 11: slice, group, stack, x-cluster and z-cluster.
			// Index 7 has no constant.
			for (int i = SLICE_ROLETYPE; i <= ZCLUSTER_ROLETYPE; i++)
			{
				if (index == i)
				{
					isGroupLikeRole = true;
					break;
				}
			}

			return isGroupLikeRole;
		}

		/*
		 *  return true for the following role index:
	     *  Role.X
	     *  Role.Y
	     *  Role.Z
		 *  Role.MATRIX
	     *  Role.SLICE
	     *  Role.GROUP
	     *  Role.STACK
	     *  Role.X_CLUSTER
	     *  Role.Z_CLUSTER
	     *  Role.ROW_PANEL
	     *  Role.COLUMN_PANEL
	     */
	    public static boolean isStructuralRole(int roleIndex)
	    {
	    	return (roleIndex==XAXIS_ROLETYPE	    		|| roleIndex==YAXIS_ROLETYPE
	    			|| roleIndex==ZAXIS_ROLETYPE
	    			|| roleIndex==MATRIX_ROLETYPE
	    			|| roleIndex==SLICE_ROLETYPE
	    			|| roleIndex==GROUP_ROLETYPE
	    			|| roleIndex==STACK_ROLETYPE
	    			|| roleIndex==XCLUSTER_ROLETYPE
	    			|| roleIndex==ZCLUSTER_ROLETYPE
	    			|| roleIndex==ROWPANEL_ROLETYPE
	    			|| roleIndex==COLUMNPANEL_ROLETYPE
	    			);
		}

	    public static boolean isStructuralRoleForStyleRole(int roleIndex)
	    {
	    	return (roleIndex==XAXIS_ROLETYPE	    		|| roleIndex==YAXIS_ROLETYPE
	    			|| roleIndex==ZAXIS_ROLETYPE
	    			|| roleIndex==SLICE_ROLETYPE
	    			|| roleIndex==GROUP_ROLETYPE
	    			|| roleIndex==STACK_ROLETYPE
	    			|| roleIndex==XCLUSTER_ROLETYPE
	    			|| roleIndex==ZCLUSTER_ROLETYPE
	    			);
		}

	    public static boolean isNonGroupStructuralRole(int roleIndex)
	    {
	    	return (roleIndex==XAXIS_ROLETYPE
	    			|| roleIndex==YAXIS_ROLETYPE
	    			|| roleIndex==ZAXIS_ROLETYPE
	    			|| roleIndex==MATRIX_ROLETYPE
	    			|| roleIndex==ROWPANEL_ROLETYPE
	    			|| roleIndex==COLUMNPANEL_ROLETYPE);
	    }

        /*
         * return true if given role is panel role type
         */
	    public static boolean isPanelingRole(int roleIndex)
	    {
	    	return (roleIndex==ROWPANEL_ROLETYPE
	    			|| roleIndex==COLUMNPANEL_ROLETYPE);
	    }

	    public static boolean isStyleRole(int roleIndex)
	    {
	    	return (roleIndex==STYLE_COLOR_ROLETYPE
	    			|| roleIndex==STYLE_DASH_ROLETYPE
	    			|| roleIndex==STYLE_PATTERN_ROLETYPE
	    			|| roleIndex==STYLE_THICK_ROLETYPE
	    			|| roleIndex==STYLE_SHAPE_ROLETYPE
	    			|| roleIndex==STYLE_SIZE_ROLETYPE
	    			|| roleIndex==STYLE_BORDERCOLOR_ROLETYPE);
	    }

	    public static boolean isExcludeRole(int roleIndex)
	    {
	    	return (roleIndex==EXCLUDE_ROLETYPE);
	    }

		public static String mapAxisRoleValue(int roleIndex) {
			String axisRole = null;
			if (roleIndex == VariablesTableModel.XAXIS_ROLETYPE) {
				axisRole = "x";
			} else if (roleIndex == VariablesTableModel.YAXIS_ROLETYPE) {
				axisRole = "y";
			} else if (roleIndex == VariablesTableModel.ZAXIS_ROLETYPE) {
				axisRole = "z";
			}
			return axisRole;
		}

		public static int mapAxisRoleValue(String role)
		{
			// An unknown axis string maps to 0, the exclude role.
			int rType = 0;
			if (role.equals("x"))
			{
				rType = XAXIS_ROLETYPE;
			}
			else if (role.equals("y"))
			{
				rType = YAXIS_ROLETYPE;
			}
			else if (role.equals("z"))
			{
				rType = ZAXIS_ROLETYPE;
			}
			return rType;
		}

		public static String getPanelRoleTypeNameWithNum(int roleType, int panelNumber)
		{
			String tmp = UILocale.getLabel(kRoleKeyPrefix + roleType);
			int pos = tmp.indexOf('(');
			// This builds the same "name (n)" form as updatePanelRoleItem, so
			// getVariableObjectByPanelNum can match role text exactly.
			tmp = tmp.substring(0,pos).trim() + " (" + panelNumber + ")";
			return tmp;
		}
	}

	/*
	 * VariableBag contains VariableObject, role type and style role.
	 *
	 */
	public class VariableBag implements Cloneable
	{
		VariableObject varObj;
		RoleType roleType;
		Vector styles; //list of style RoleTypes

		Vector roleItems;

		public VariableBag(VariableObject varObj)
		{
			this.varObj = varObj;
		}

		public VariableBag(VariableObject varObj, RoleType roleType, Vector styles)
		{
			this.varObj = varObj;
			this.roleType = roleType;
			this.styles = styles;
		}

		public VariableObject getVarObj()
		{
			return varObj;
		}

		public boolean isGroupRoleType()
		{
			return roleType.isGroupRoleType();
		}

		@Override
		public VariableBag clone() throws CloneNotSupportedException
		{
			VariableBag newBag = (VariableBag)super.clone();
			// The variable and role are copied, but the styles Vector is a shallow copy, so it
			// holds the same RoleType objects as the original.
			newBag.varObj = (VariableObject)varObj.clone();
			if(roleType != null)
			{
				newBag.roleType = (RoleType)roleType.clone();
			}
			if(styles != null)
			{
				newBag.styles = (Vector)styles.clone();
			}
			roleItems = (Vector)roleItems.clone();

			return newBag;
		}

		/**
		 * Copy all existing structural role from another variable bag.
		 *
		 * @param vBag - Copy contents from this variable bag.
		 * @exception none
		 */
		public void copyStructuralRoles(VariableBag vBag)
		{
			if(vBag.roleType != null && vBag.roleType.isStructuralRole())
			{
				roleType = (RoleType)vBag.roleType.clone();
				// The source's styles are copied only when the cloned role, which equals the
				// source role, is not group-like. A non-group structural role clears the styles.
				if(vBag.roleType.isGroupRoleType())
				{
					if(!roleType.isGroupRoleType())
					{
						styles = (Vector)vBag.styles.clone();
					}
				}
				else
				{
					styles = null;
				}
			}
		}

		public void setVarObj(VariableObject varObj)
		{
			this.varObj = varObj;
		}

		public void setRoleItems(Vector roleItems)
		{
			this.roleItems = roleItems;
		}

		public Vector getRoleItems()
		{
			return roleItems;
		}

		public RoleType getRoleType()
		{
			return roleType;
		}

		public void setRoleType( RoleType roleType )
		{
			this.roleType = roleType;
		}

		public Vector getStyles()
		{
			return styles;
		}

		public void setStyles( Vector styles )
		{
			this.styles = styles;
		}

		public void addStyle( RoleType style )
		{
			if(styles == null)
			{
				styles = new Vector();
			}
			styles.add(style);
		}

		public void addStyleVector( Vector styleVector )
		{
			if(styles == null)
			{
				styles = new Vector();
			}

			for(int i = 0; i < styleVector.size(); i++)
			{
				styles.add(styleVector.get(i));
			}
		}
	}
}
