/*
 * Reads and matches variable specifications in a chart specification tree. It builds display
 * VariableObjects with chosen and trimmed labels, and resolves the variable for an axis role: a
 * dimension's cluster variable comes first when paneling is requested, otherwise the element's x,
 * y or z. It also splits "+"-joined expression variables into their member variables by id, walks
 * faceting expressions to collect panel variables per role, and sorts aesthetics and statistic
 * extensions into kinds. Every method is static and none keeps state between calls. Most lookups
 * walk the descendants of the top VisualizationSpecification and take the first match, so tree
 * order decides ties.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.DotSpecification;
import com.qualara.vis.specification.facet.ExpressionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class VariableUtil
{

    private static final String [] kRoleKeys = {  "x", "y", "z", "theta", "r" , "phi"};
	
	/**
	 * Labels longer than this are cut to their first 50 characters and "..." is appended, so a
	 * 60-character label becomes 53 characters.
	 */
	public static final int MAX_LABEL_LEN = 50;
	/**
	 * These three codes are the results of getVariableExpressionType, ordered from a plain
	 * variable to an overlay to a scatterplot-matrix style expression.
	 */
	public static final int EXPRESSION_NONE = 0;
	public static final int EXPRESSION_OVERLAY = 1;
	public static final int EXPRESSION_SPLOM = 2;
	
	/**
	 * Creates a VariableObject based on the VariableSpecification.
	 * @param variableSpec
	 * @return VariableObject
	 */
	public static VariableObject createVariableObject(VariableSpecification variableSpec)
	{
		// getLabel with true picks the short label when it exists and is not longer than the long
		// label, so label holds the shorter text and shortLabel the longer one. Both are cut to
		// MAX_LABEL_LEN.
		String label = VariableUtil.getLabel(variableSpec, true);
		String shortLabel = VariableUtil.getLabel(variableSpec, false);
		// variableSpec has already been dereferenced here and inside getLabel, so callers must
		// pass a non-null specification.
		String id = variableSpec.getId(); // id
		String sourceName = null;
		// Only source variables carry a source name; derived and expression variables leave it
		// null.
		if (variableSpec instanceof SourceVariableSpecification) {
			sourceName = ((SourceVariableSpecification) variableSpec)
			        .getSourceName();
		}
        // A missing categorical flag (a null Boolean) is treated as not categorical.
        boolean isCat = ((variableSpec != null) && (variableSpec
            .getCategorical() != null)) ? variableSpec.getCategorical()
            .booleanValue() : false;
		VariableObject varObj = new VariableObject(label, shortLabel, id,
				sourceName, isCat);
		return varObj;
	}
	/**
	 * Creates a VariableObject based on the VariableSpecification, without trimming the long-preferred label.
	 * @param variableSpec
	 * @param noTrim
	 * @return VariableObject
	 */
	public static VariableObject createVariableObject(VariableSpecification variableSpec, boolean noTrim)
	{
		// label is still cut to MAX_LABEL_LEN here; only shortLabel differs from the one-argument
		// version.
		String label = VariableUtil.getLabel(variableSpec, true);
		// isShortId true skips truncation, so a 70-character long label stays 70 characters
		// instead of becoming 53.
		String shortLabel = VariableUtil.getLabel(variableSpec, false, true);
		String id = variableSpec.getId(); // id
		String sourceName = null;
		if (variableSpec instanceof SourceVariableSpecification) {
			sourceName = ((SourceVariableSpecification) variableSpec)
			        .getSourceName();
		}
		boolean isCat = ((variableSpec != null) && (variableSpec
				.getCategorical() != null)) ? variableSpec.getCategorical()
				.booleanValue() : false;
		VariableObject varObj = new VariableObject(label, shortLabel, id,
				sourceName, isCat);
		return varObj;
	}
	/**
	 * Creates a "dummy" VariableObject.  You can specify the variable label and whether it is a categorical variable
	 * @param varName
	 * @param isCategorical
	 * @return VariableObject
	 */
	public static VariableObject createDummyVariableObject(String varName, boolean isCategorical)
	{
		return VariableObject.createDummyVariableObject(varName, isCategorical);
	}
	/**
	 * Get a VariableSpecification for the specific role.
	 * If panel-ing is involved:
	 * 		the VariableSpecification for role "x" can be retrieved.
	 * 		the VariableSpecification for the top-level paneling variable can be retrieved.
	 * If no panel-ing is involved, the VariableSpecification for the role can be retrieved.
	 * @param elementSpec
	 * @param role
	 * @param panelVarUsageOK
	 * @return VariableSpecification
	 */
	public static VariableSpecification getAxisVariableElement(ElementSpecification elementSpec, String role, boolean panelVarUsageOK)
	{
		// The paneling lookup runs first, so a cluster variable on the role's dimension wins over
		// the element's own variable. Roles other than x, y and z find nothing in the fallback.
		VariableSpecification variableSpec = null;
		GraphSpecification graphSpec;
		
		if (panelVarUsageOK)
		{
			graphSpec = TrinityUtil.getGraphSpec(elementSpec);
			
			variableSpec = VariableUtil.getFacetVariable(graphSpec, role);
		}
		
		if (variableSpec == null)
		{
			// role is dereferenced with equals, so it must be non-null; getVariableByRole, which
			// calls equals on the literal, does not have this requirement.
			if (role.equals("x")) 
			{
				variableSpec = elementSpec.getX();
			}
			else if (role.equals("y")) 
			{
				variableSpec = elementSpec.getY();
			}
			else if (role.equals("z")) 
			{
				variableSpec = elementSpec.getZ();
			}
			
		}
		return variableSpec;
	}
	
	/**
	 * Gets the variable label for the VariableSpecifcation.
	 * @param source
	 * @param preferShortLabel
	 * @return String variable label
	 */
	private static String getLabel(VariableSpecification source, boolean preferShortLabel)
	{
		// Builds a display label from the short label, the long label and the id, and always cuts
		// the result to MAX_LABEL_LEN.
		String varLabel = "";
		String longVar = "";
		String shortVar = "";
		
		shortVar = source.getShortLabel();
		if (null == shortVar) shortVar = "";
		
		longVar = source.getLabel();
		if (null == longVar) longVar = "";
		
		// The choice goes by length as well as presence. With short "Mileage value" and long
		// "MPG", preferring the short label yields "MPG", because the short label is longer.
		// Preferring the long label yields "Mileage value", because the long label is shorter.
		if (!preferShortLabel)
		{
			if ((0 == longVar.length()) || (longVar.length() < shortVar.length())) varLabel = shortVar;
			else varLabel = longVar;
		}
		else
		{
			if ((0 == shortVar.length()) || (shortVar.length() > longVar.length())) varLabel = longVar;
			else varLabel = shortVar;
		}
		
		// When both labels are missing or empty, the variable id is shown instead.
		if ((null != varLabel) && (0 == varLabel.length()))
		{
			varLabel = source.getId();
		}
		
		if ((null != varLabel) && (VariableUtil.MAX_LABEL_LEN < varLabel.length()))
		{
			// substring keeps characters 0 through 49, so the result is 50 characters plus the
			// three-character ellipsis.
			varLabel = varLabel.substring(0, VariableUtil.MAX_LABEL_LEN) + "...";
		}
		
		return varLabel;
	}
	
	/**
	 * Selects the label by the same rules as the private two-argument version. isShortId true
	 * returns the label at its full length, with no ellipsis.
	 */
	public static String getLabel(VariableSpecification source, boolean preferShortLabel, boolean isShortId)
	{
		String varLabel = "";
		String longVar = "";
		String shortVar = "";
		
		shortVar = source.getShortLabel();
		if (null == shortVar) shortVar = "";
		
		longVar = source.getLabel();
		if (null == longVar) longVar = "";
		
		if (!preferShortLabel)
		{
			if ((0 == longVar.length()) || (longVar.length() < shortVar.length())) varLabel = shortVar;
			else varLabel = longVar;
		}
		else
		{
			if ((0 == shortVar.length()) || (shortVar.length() > longVar.length())) varLabel = longVar;
			else varLabel = shortVar;
		}
		
		if ((null != varLabel) && (0 == varLabel.length()))
		{
			varLabel = source.getId();
		}
		
		if ((!isShortId) && (null != varLabel) && (VariableUtil.MAX_LABEL_LEN < varLabel.length()))
		{
			varLabel = varLabel.substring(0, VariableUtil.MAX_LABEL_LEN) + "...";
		}
		
		return varLabel;
	}
	
	/**
	 * Marks a variable as external when its creator string contains "external_" anywhere. A null
	 * specification or a null creator gives false.
	 */
	public static boolean isExternalVariable(VariableSpecification variableSpec)
	{
		if (variableSpec == null) return false;

		String viewModification = variableSpec.getCreator();

		return ((viewModification != null) && (viewModification.indexOf("external_") != -1));
	}
	
	/**
	 * Pairs the "+"-separated member variables of two expression variables by position and returns
	 * one two-element VariableObjectVector per pair, in order.
	 */
	public static Vector createVectorOnExpression(ExpressionVariableSpecification left, ExpressionVariableSpecification right)
	{
		 Vector retVec = new Vector();
		
		VisualizationSpecification visSpec = left.getTop();
		String leftExp = left.getExpression();
		// Ids are split on "+" and trimmed, so "a + b" yields "a" and "b".
		StringTokenizer leftST = new StringTokenizer(leftExp,"+"); 
		
		String rightExp = right.getExpression();
		StringTokenizer rightST = new StringTokenizer(rightExp,"+"); 
		
		// The loop stops when either side runs out of tokens. With left "a+b+c" and right "d+e",
		// the pairs are (a,d) and (b,e), and c is dropped.
		while ( leftST.hasMoreTokens() && rightST.hasMoreTokens())
		{
			String leftID = leftST.nextToken().trim();
			// Both ids are resolved in the left variable's top specification, so both expressions
			// must belong to the same tree.
			VariableSpecification leftVar = (VariableSpecification) visSpec.getSpecification(leftID);
			
			String rightID = rightST.nextToken().trim();
			VariableSpecification rightVar = (VariableSpecification) visSpec.getSpecification(rightID);
	
			// When an id does not resolve, that pair is skipped, but a token has been consumed
			// from each side, so later pairs keep their positions.
			if (leftVar!=null && rightVar!=null)
			{
				VariableObject left_VO = VariableUtil.createVariableObject(leftVar);
				VariableObject right_VO = VariableUtil.createVariableObject(rightVar);

				if (left_VO != null && right_VO != null)
				{
					Object [] objs = new Object[2];
			 		objs[0]= left_VO;
			 		objs[1]= right_VO;
			 		retVec.add(new VariableObjectVector(objs));			
				}
			}
		}
			 		
		return retVec;
	}
	
	/**
	 * Collects the category values a legend shows for a variable. A null variable yields an empty
	 * vector.
	 */
	public static Vector aestheticValues(VariableSpecification varSpec, EditorInfo editorInfo, boolean skipExpression)
	{
		Vector retVec = new Vector();
		

		Vector tempVec = null;
		RelabelSpecification [] relabels = null;

		if (varSpec!= null)
		{
			if (!skipExpression)
			{
				// Relabel entries take precedence: when any exist, their "from" values are
				// returned in tree order and ticks are not read.
				relabels = (RelabelSpecification[])varSpec.findDescendantsOfType(RelabelSpecification.class);
				if (relabels.length > 0)
				{	
					// retrieve values from the RelabelSpecifications
					for (int i=0; i < relabels.length; i++)
					{
						retVec.add(relabels[i].getFrom());
					}
				}
				else
				{			
					// Without relabels, the values are the ticks of the legend target found for
					// this variable.
					tempVec = TrinityUtil.getAllTicks(TrinityUtil.findLegendTargetByVariable(varSpec), editorInfo);
					
					for (int i=0; i < tempVec.size(); i++)
					{
						retVec.add(tempVec.get(i));
					}						
				}
			}
			else
			{
				// With skipExpression set, relabels are ignored. Only expression variables get
				// their ticks; any other variable returns an empty vector.
				if (varSpec instanceof ExpressionVariableSpecification)
				{
					tempVec = TrinityUtil.getAllTicks(TrinityUtil.findLegendTargetByVariable(varSpec), editorInfo);
					
					for (int i=0; i < tempVec.size(); i++)
					{
						retVec.add(tempVec.get(i));
					}						
				}	
			}
		}
		
		return retVec;
	}
	
	/**
	 * Returns the panel variables that stand in for an axis role. The list is empty when the graph
	 * has no faceting or nothing matches. editorSpec must lead to a graph, because graphSpec is
	 * dereferenced.
	 */
	public static VisSpecificationList getPanelVariablesByRole(AbstractSpecification editorSpec, String role)
	{
		VisSpecificationList varList = new VisSpecificationList();
		
		GraphSpecification graphSpec = TrinityUtil.getGraphSpec(editorSpec);
		FacetingSpecification facetingSpec = graphSpec.getFacetingChild();
		
		// If paneling is involved, 
		//  childless axis ticks shouldn't be added for that dimension.  
		//  The variable for that dimension should be retrieved from the inner most panel variable
		if (facetingSpec != null)
		{				
			if ((facetingSpec.getExpressionChild() instanceof CrossSpecification)||
				(facetingSpec.getExpressionChild() instanceof DotSpecification))
			{
				// Role indices are x=0, y=1, z=2. Any other role, including null, keeps index 0
				// and is treated as x.
				int roleIdx = 0;
				
				if ("y".equals(role))
				{
					roleIdx = 1;
				}
				else if ("z".equals(role))
				{
					roleIdx = 2;
				}
				
				VariableUtil.getVarsForRoleIdx(varList, (ExpressionSpecification)facetingSpec.getExpressionChild(), roleIdx);
			}
			else
			{
			
				// A faceting expression that is a single variable counts as paneling on x only.
				if (role.equals("x") && (facetingSpec.getExpressionChild() instanceof VariableSpecification))
				{
					varList.add((AbstractSpecification) facetingSpec.getExpressionChild());
				}
			}
		}
		
		return varList;
	}
	/**
	 * Returns the variable at a 1-based position in a "+"-separated expression. For "a + b + c"
	 * with level 2, the trimmed id "b" is looked up. A level of 0 or less, or a level past the
	 * last token, returns null.
	 */
	public static VariableSpecification getVariableFromExpression(VisualizationSpecification top, String expression , int level)
	{
		int cnt=1;
		VariableSpecification varSpec = null;
		
		StringTokenizer leftST = new StringTokenizer(expression,"+"); 
		
		while (leftST.hasMoreTokens())
		{
			String leftID = leftST.nextToken();
			if (cnt==level)
			{
				varSpec =  (VariableSpecification) top.getSpecification(leftID.trim());
				break;
			}
			cnt++;
		}
		return varSpec;
	}
	
	/**
	 * Classifies an expression by its separators. "a+b" is OVERLAY, and "a+b/c" is SPLOM because
	 * it also has a '/'. "a/b" is NONE because it has no '+'. "+a" is also NONE, because the test
	 * needs '+' after the first character.
	 */
	public static int getVariableExpressionType(VariableSpecification checkSpec)
	{
		int exptype = VariableUtil.EXPRESSION_NONE;
		if (checkSpec instanceof ExpressionVariableSpecification)
		{
			String left_exp = ((ExpressionVariableSpecification)checkSpec).getExpression();
			if (left_exp != null)
			{
				if (left_exp.indexOf('+') > 0)
				{
					exptype = VariableUtil.EXPRESSION_OVERLAY;
					
					if (left_exp.indexOf('/') > 0)
					{
						exptype = VariableUtil.EXPRESSION_SPLOM;
					}
				}
			}		
		}
		return exptype;
	}
	
	/**
	 * Takes the cluster variable of the x dimension when one exists, otherwise the element's x
	 * variable. A null result is logged and returned.
	 */
	public static VariableSpecification getIndependentVariable(ElementSpecification elementSpec)
	{	
		VariableSpecification vSpec = null;
		DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(elementSpec.getTop(),"x");
		if (dimSpec != null)
			vSpec = dimSpec.getClusterVariable();
		
		if(vSpec==null)
			vSpec = elementSpec.getX();

		if(vSpec==null)
			CETracer.println("VariableUtil:can't find independent variable");
		
		return vSpec;	
	}
	
	/**
	 * Returns the minimum fraction digits of the variable on the given role, or 0 when there is no
	 * variable, no format, or no digit setting.
	 */
	public static int getAxisVariablePrecision(AbstractSpecification referenceSpec, String role)
	{
		int decDigits = 0;
		// The element searched is the first one in the whole tree under referenceSpec's top, not
		// necessarily the element that contains referenceSpec.
		ElementSpecification elementSpec = (ElementSpecification) TrinityUtil.findFirstDescendantOfType(referenceSpec.getTop(), ElementSpecification.class);
		VariableSpecification varSpec = VariableUtil.getVariableByRole(elementSpec, role, true);

		if (varSpec != null)
		{
			// Only the first FormatSpecification found under the variable is read.
			FormatSpecification formatSpec = (FormatSpecification) TrinityUtil.findFirstDescendantOfType(varSpec, FormatSpecification.class);

			if (null != formatSpec)
			{
				if (null != formatSpec.getMinimumFractionDigits()) decDigits = formatSpec.getMinimumFractionDigits();
			}
		}
		return decDigits;
	}
	
	/**
	 * Gets the dependent variable; a Y expression is resolved to its first variable.
	 * @param elementSpec
	 * @return the dependent variable or null
	 */
	public static VariableSpecification getDependentVariable(ElementSpecification elementSpec) {
		return getDependentVariable(elementSpec, true);
	}
	
	/**
	 * Finds the dependent variable in this order: y, then z, then x, with x used only for pie and
	 * dot-plot charts.
	 */
	public static VariableSpecification getDependentVariable(ElementSpecification elementSpec, boolean useExpressions)
	{
		VariableSpecification vSpec = elementSpec.getY();
		GraphSpecification gSpec = TrinityUtil.getGraphSpec(elementSpec);
		if (vSpec==null) vSpec = elementSpec.getZ();
		if (vSpec==null)
		{
			if(TrinityUtil.isPieChart(gSpec)||TrinityUtil.isDotPlotChart(gSpec))
				vSpec = elementSpec.getX();
		}
		
		if (vSpec==null)
		{
			CETracer.println("ToggleDataUtil: Can't find dependent variable");
		}
		else if(useExpressions && (vSpec instanceof ExpressionVariableSpecification))
		{
			// With useExpressions, an expression variable is replaced by the variable named by its
			// first token, split on both '+' and '/'. For "b/c+d" that token is "b".
			String expression = 
				((ExpressionVariableSpecification)vSpec).getExpression();
			if(expression.length() > 0)
			{
				String firstToken = null;
				StringTokenizer st = new StringTokenizer(expression, "+/");
				if(st.hasMoreTokens())
					firstToken = st.nextToken();
				if(firstToken != null)
				{
					// The token is looked up as it stands, without trimming. If the lookup finds
					// nothing, the expression variable itself is returned.
					Specification spec = 
						elementSpec.getTop().getSpecification(firstToken);
					if(spec != null)
						vSpec = (VariableSpecification) spec;
				}
			}
		}
		
		return vSpec;
	}
	
	/**
	 * Find a variable specification by the variables name or by its CES.extensionSpecification[@id="statistic"]/@value
	 * 
	 * @param content
	 * @param name
	 * @example VariableSpecification vs = (VariableSpecification) VariableUtil.findVariable(gs,
	 *          "mpg");
	 * @example VariableSpecification vs = (VariableSpecification) VariableUtil.findVariable(gs,
	 *          "Percentage Completely Removed");
	 * @return selected VariableSpecification or null
	 */
	public static VariableSpecification findVariable(AbstractSpecification content, String name)
	{
		// Only source variables are considered. Each one is checked against its source name first
		// and then against the statistic value of its first extension, and the first match in
		// getVariableSpecifications order wins. name must be non-null.
		VariableSpecification selectedVariable = null;
		
		VisualizationSpecification top = content.getTop();
		VariableSpecification [] variableSpecs = top.getVariableSpecifications();
		
		for (int i = 0; i < variableSpecs.length; i++)
		{
			VariableSpecification varSpec = variableSpecs[i];
			if (varSpec instanceof SourceVariableSpecification)
			{
				if (name.equals(((SourceVariableSpecification) varSpec).getSourceName()))
				{
					selectedVariable = varSpec;
					break;
				}
				else
				{
					ExtensionSpecification[] extSpec = varSpec
							.getExtensionSpecifications();
					if (extSpec.length > 0)
					{
						// Only extension index 0 is checked; a statistic on a later extension is
						// not matched.
						if (name.equals(extSpec[0].get("statistic")))
						{
							selectedVariable = varSpec;
							break;
						}
					}
				}
			}
			// other variable types are skipped
		}
		return selectedVariable;
	}
	
	/**
	 * Returns the first variable specification of the first label specification in an element. 
	 * @param elementSpec
	 * @return the labeling variable or null
	 */
	public static VariableSpecification getLabelingVariable(ElementSpecification elementSpec)
	{
		VariableSpecification vSpec = null;
		// Only the labeling at index 0 is read; later labelings are ignored.
		LabelingSpecification lSpec = ElementUtil.findLabeling(elementSpec,0);
		if (lSpec!=null)
		{
			vSpec = lSpec.getVariable();				
		}
		return vSpec;
	}
	
	public static void copyRoleVariables(ElementSpecification srcSpec, ElementSpecification destSpec)
	{
		VariableSpecification varSpec;
		
		// Roles that are null on the source leave the destination's existing role untouched rather
		// than clearing it.
		varSpec = srcSpec.getX();
		if (varSpec != null) destSpec.setX(varSpec);
		
		varSpec = srcSpec.getY();
		if (varSpec != null) destSpec.setY(varSpec);
		
		varSpec = srcSpec.getZ();
		if (varSpec != null) destSpec.setZ(varSpec);
	}

	/**
	 * Get the unique ID of a variable for the specific role.
	 * If panel-ing is involved:
	 * 		the ID of VariableSpecification for role "x" can be retrieved.
	 * <li> The ID of the top-level paneling variable can be retrieved.
	 * If no panel-ing is involved, the ID of the VariableSpecification for the role can be retrieved.
	 * @param role
	 * @param usePaneling
	 * a flag indicate using data from paneling element spec
	 * @return unique ID of a variable for the role
	 */
	public static String getVariableIdByRole(ElementSpecification elementSpec, String role, boolean usePaneling)
	{
		String varID = null;
		// The id comes from getVariableByRole, so with usePaneling a cluster variable's id is
		// returned ahead of the element's own variable's id.
		VariableSpecification variableSpec = getVariableByRole(elementSpec, role, usePaneling);
		
		if (variableSpec != null)
		{
			varID = variableSpec.getId();
		}
		return varID;
	}

	/**
	 * Get the VariableSpecification for the role.
	 * If panel-ing is involved:
	 * 		the VariableSpecification for role "x" can be retrieved.
	 * 		<li> The VariableSpecification of the top-level paneling variable can be retrieved.
	 * If no panel-ing is involved, the VariableSpecification for the role can be retrieved.
	 * @param role
	 * @param usePaneling
	 * @return VariableSpecification for the role
	 */
	public static VariableSpecification getVariableByRole(ElementSpecification elementSpec, String role, boolean usePaneling)
	{
		VariableSpecification varSpec = null;
		GraphSpecification graphSpec;
		
		// The cluster variable of the role's dimension takes priority; the element's own x, y or z
		// is used only when there is none.
		if (usePaneling)
		{
			graphSpec = TrinityUtil.getGraphSpec(elementSpec);
			
			varSpec = VariableUtil.getFacetVariable(graphSpec, role);
		}
		
		if (varSpec == null)
		{
			// The literal is the receiver of equals, so a null role is tolerated and simply yields
			// null.
			if ("x".equals(role)) 
			{
				varSpec = elementSpec.getX();
			}
			else if ("y".equals(role)) 
			{
				varSpec = elementSpec.getY();
			}
			else if ("z".equals(role)) 
			{
				varSpec = elementSpec.getZ();
			}		
		}
		return varSpec;
	}
	
	/**
	 * Get the unique ID of a paneling(facet) variable associated with the role.
	 * <li> If there is panel-ing, the paneling variable ID associated with the role is returned.
	 * <li> If the role has no panel-ing, null is returned.
	 * @param role
	 * @return unique paneling(facet) variable ID for the role
	 */
	public static String getFacetVariableId(GraphSpecification graphSpec, String role)
	{
		String retStr = null;

		// The id is read from the cluster variable of the dimension that getDimensionSpecByRole
		// finds for the role; null when there is none.
		VariableSpecification facetVarSpec = getFacetVariable(graphSpec, role);

		if (facetVarSpec != null)
		{
			retStr = facetVarSpec.getId();
		}
		return retStr;
	}
	
		public static VariableSpecification getFacetVariable(GraphSpecification graphSpec, String role)
	{
		VariableSpecification aVarSpec = null;
		
		// The dimension is looked up from the graph's top specification, so any graph in the same
		// tree gives the same answer.
		DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(graphSpec.getTop(), role);
		if (dimSpec != null)
		{
			VariableSpecification varSpec = dimSpec.getClusterVariable();
			if (varSpec != null)
			{
				aVarSpec = varSpec;
			}
		}
		return aVarSpec;
	}
	
	/**
	 * Scans elements in graph order and returns the first whose own role variable, ignoring
	 * paneling, has the given id; otherwise null.
	 */
	public static ElementSpecification findFirstElementWith(GraphSpecification graphSpec, String role, String variableID)
	{
		ElementSpecification returnSpec = null;
	
		ElementSpecification [] elements = graphSpec.getElementSpecifications();
	
		for (int i = 0; i < elements.length; i++)
		{
			ElementSpecification element = elements[i];
	
			VariableSpecification roleVar = VariableUtil.getVariableByRole(element, role, false);
			// The role variable's id must be non-null because equals is called on it. A null
			// variableID never matches.
			if ((roleVar != null) && roleVar.getId().equals(variableID))
			{
				returnSpec = elements[i];
				break;
			}
		}
	
		return returnSpec;
	}
	
	public static VariableSpecification getVariableForAxis(AxisSpecification axisSpec)
	{
		VariableSpecification varSpec = null;
		
		ElementSpecification elementSpec = AxisUtil.elementForAxis(axisSpec);
		String role = AxisUtil.getAxisRole(axisSpec);
		
		// When the axis has no element or no role, null is returned without any lookup.
		if ((elementSpec != null) && (role != null))
		{
			// Paneling is on, so an axis whose dimension has a cluster variable reports that
			// variable.
			varSpec = VariableUtil.getVariableByRole(elementSpec, role, true);
		}
		
		return varSpec;
	}
	
	
	
	
	/**
	 * Method findFirstDependentVar.
	 * 
	 * This method is used for finding a valid default Y variable,
	 * searching the elements from last to first for a source variable.
	  * 
	 * @param top
	 * @return VariableSpecification
	 */
	public static VariableSpecification findFirstDependentVar(GraphSpecification top)
	{
		// Makes two passes from the last element to the first. The first pass takes a source
		// variable, and the second takes any non-null dependent variable. Expressions are not
		// resolved because useExpressions is false. If the last element's y is derived and an
		// earlier element has a source y, that earlier source variable wins.
		VariableSpecification varSpec = null;
		
		ElementSpecification [] elementSpecs = (ElementSpecification [])top.findDescendantsOfType(ElementSpecification.class);
		for (int i = (elementSpecs.length -1); i >= 0; i--) 
		{
			VariableSpecification yVar = VariableUtil.getDependentVariable(elementSpecs[i], false); 
			if (yVar instanceof SourceVariableSpecification)
			{
				varSpec = yVar;
				break;
			}
		}
		if (varSpec == null)
		{
			for (int i = (elementSpecs.length -1); i >= 0; i--) 
			{
				VariableSpecification yVar = VariableUtil.getDependentVariable(elementSpecs[i], false); 
				if (yVar != null)
				{
					varSpec = yVar;
					break;
				}
			}
		}
		return varSpec;
	}
	
	/**
	 * Find a variable which is associated with the specific domain
	 * @param same
	 * @param domainSpec
	 * @return the variable or null
	 */
	public static VariableSpecification findVariableByDomain(AbstractSpecification same, DomainSpecification domainSpec)
	{
		VariableSpecification returnVarSpec = null;

		VisualizationSpecification top = same.getTop();
		VariableSpecification [] varSpecs = top.getVariableSpecifications();

		for (int i = 0; i < varSpecs.length; i++)
		{
			VariableSpecification varSpec = varSpecs[i];
			// Domains are compared by identity, so an equal but separate domain object does not
			// match.
			if (varSpec.getDomain() == domainSpec)
			{
				returnVarSpec = varSpec;
				break;
			}
		}
		return returnVarSpec;
	}
	
	public static FormatSpecification getFormatForLabeling(LabelingSpecification lSpec)
	{
		// The labeling's own format wins. Otherwise the variable's display format is used, and in
		// that case the labeling must have a variable.
		FormatSpecification fmtSpec = lSpec.getFormatChild(); 

		if (fmtSpec == null)
		{
			VariableSpecification vSpec = lSpec.getVariable();
			fmtSpec = vSpec.getDisplayFormatChild();
		}

		return fmtSpec;		
		
	}
	
	/**
	 * Retrieves the list of variables for the role indicated by the role index
	 * @param varList
	 * the list to store the variables for the role
	 * @param exprSpec
	 * @param roleIdx
	 * @return number of variables inserted
	 */
	protected static int getVarsForRoleIdx(VisSpecificationList varList,
			ExpressionSpecification exprSpec, int roleIdx)
	{
		// Walks the operands of a cross or dot faceting expression and adds to varList the
		// variables that fall on roleIdx. The count returned is how many were added.
		Specification[] specs = exprSpec.getOperands();
		int cnt = 0;
		
		// the starting role is 0 ("x") if the first operand is a variable,
		// otherwise 1
		int currRole = 1;
		if (specs.length > 0 && 
		  (  (specs[0] instanceof VariableSpecification) || 
		  	 (specs[0] instanceof VariableReferenceSpecification)
		  )
  	    )
		{
			currRole = 0;
		}
		
		// Example: operands [v1, v2] start at role 0. v1 is role 0, and at j=1 the role becomes 1,
		// so roleIdx 1 yields v2. Operands [Cross(c1,c2), v3] start at role 1. The cross adds c1
		// and c2 for roleIdx 1. v3 also stays at role 1, because the increment happens only from
		// role 0.
		for (int j = 0; j < specs.length; j++)
		{
			if ((specs[j] instanceof CrossSpecification) && (currRole == roleIdx))
			{
				Specification [] crossSpecs = 
					((CrossSpecification) specs[j]).getOperands();
			    for (int i = 0; i < crossSpecs.length; i++)
			    {
			      // Inside a nested cross, only variable reference operands are collected; direct
			      // variable operands there are not added.
			      if (crossSpecs[i] instanceof VariableReferenceSpecification)
			      {
				    varList.add(
				      ((VariableReferenceSpecification) crossSpecs[i]).getReference());
				    cnt++;
			      }
			    }					
			}
			else if (specs[j] instanceof NestSpecification)
			{
				// nested operands are skipped
			}
			else if ((specs[j] instanceof VariableSpecification)
				|| (specs[j] instanceof VariableReferenceSpecification))
			{
				// The increment happens only once, when moving from role 0 on a later operand, so
				// role 0 holds only the first operand.
				if (j > 0 && currRole == 0)
					currRole++;

				if (currRole == roleIdx)
				{
					varList.add((specs[j] instanceof VariableSpecification) ? (VariableSpecification) specs[j]
							: ((VariableReferenceSpecification) specs[j]).getReference());
					cnt++;
				}
			}
		}
		return cnt;
	}

	/**
	 * Returns the first derived variable in tree order whose value equals expression exactly. A
	 * null expression never matches.
	 */
	public static DerivedVariableSpecification findDerivedVariableByValue(
			AbstractSpecification same, String expression)
	{
		DerivedVariableSpecification returnDerivedVarSpec = null;
		
		DerivedVariableSpecification[] derivedSpecs = (DerivedVariableSpecification[])
				same.getTop().findDescendantsOfType(DerivedVariableSpecification.class);

		// loop through all the derived variables found and pick the first
		// whose value equals the expression
		for (int i = 0; i < derivedSpecs.length; i++)
		{
			DerivedVariableSpecification derivedSpec = derivedSpecs[i];

			String derivedValue = derivedSpec.getValue();
			if (derivedValue != null && derivedValue.equals(expression))
			{
				returnDerivedVarSpec = derivedSpec;
				break;
			}
		}
		
		return returnDerivedVarSpec;
	}
	
	/**
	 * Collects every derived variable whose value contains partialValue, in tree order. An empty
	 * partialValue matches every derived variable that has a value.
	 */
	public static List findDerivedVariablesByPartialValue(
			AbstractSpecification same, String partialValue)
	{
		List returnDerivedVarSpecList = new LinkedList();
		
		DerivedVariableSpecification[] derivedSpecs = (DerivedVariableSpecification[])
				same.getTop().findDescendantsOfType(DerivedVariableSpecification.class);

		// collect all the derived variables whose value contains the partial value
		for (int i = 0; i < derivedSpecs.length; i++)
		{
			DerivedVariableSpecification derivedSpec = derivedSpecs[i];

			
			String derivedValue = derivedSpec.getValue();
			if (derivedValue != null && derivedValue.indexOf(partialValue) > -1)
			{
				returnDerivedVarSpecList.add(derivedSpec);
			}
		}
		
		return returnDerivedVarSpecList;
	}
	
	/**
	 * Gets all the variable specifications referenced by the graph's faceting specification.
	 */
	public static List getAllPanelVariables(AbstractSpecification same)
	{
		// Returns the referenced variable of every variable reference under the faceting
		// specification, in tree order and with duplicates kept. The list is empty without
		// faceting.
		List retList = new LinkedList();
		
		GraphSpecification graphSpec = TrinityUtil.getGraphSpec(same);
		FacetingSpecification facetingSpec = graphSpec.getFacetingChild();

		if (facetingSpec != null)
		{
			VariableReferenceSpecification[] panelSpecs = (VariableReferenceSpecification[])
					facetingSpec.findDescendantsOfType(VariableReferenceSpecification.class);
			for (int i = 0 ; i < panelSpecs.length ; ++i)
			{
				retList.add(panelSpecs[i].getReference());
			}

		}
		return retList;
	}

	/**
	 * Reports whether a panel variable stands in for x or y, or null when it does neither.
	 */
	public static DimensionType getDimensionTypeForPanelingVar(VariableSpecification panelVarSpec)
	{
		DimensionType dimType = null;
		String[] roles = {"x", "y"};

		/**
		 * only x and y are checked.
		 */
		for (int i = 0; i < roles.length; i++)
		{
			// The variable itself is passed as the editor specification, so its graph is used for
			// the lookup.
			VisSpecificationList varList = getPanelVariablesByRole(panelVarSpec, roles[i]);

			for (int j = 0; j < varList.getLength(); j++)
			{
				VariableSpecification varSpec = (VariableSpecification) varList.item(j);

				if (varSpec == panelVarSpec)
				{
					dimType = (i == 0) ? DimensionType.X : DimensionType.Y;
					// break leaves only the inner loop. Y is checked after X, so a variable found
					// for both roles ends as Y.
					break;
				}
			}
		}

		return dimType;
	}
	
	public static VariableSpecification getPanelingVarForLevel(AbstractSpecification subSet, int level)
	{
		VariableSpecification returnSpec = null;
		GraphSpecification graphSpec = TrinityUtil.getGraphSpec(subSet);
		
		List panelVars = getAllPanelVariables(graphSpec);
		if (panelVars != null && panelVars.size() > 0)
		{
			// The list index is level minus the panel base level. With base 1, level 2 gives the
			// second panel variable. An index outside the list makes get throw
			// IndexOutOfBoundsException.
			returnSpec = (VariableSpecification)panelVars.get(level-VariablePaletteHelper.getPanelBaseLevel(graphSpec.getFacetLayoutChild()));
		}
		
		return returnSpec;
	}
	
	public static CategoricalDomainSpecification findCategoricalDomain(VariableSpecification varSpec)
	{
		CategoricalDomainSpecification returnDomainSpec = null;
		
		// A missing categorical flag counts as not categorical. Only the first variable reference
		// under each categorical domain is compared with varSpec.
		if (!Boolean.TRUE.equals(varSpec.getCategorical()))
		{
			return returnDomainSpec;
		}
		
		// The first categorical domain in tree order whose first variable reference is this same
		// object (compared by identity) is returned.
		CategoricalDomainSpecification [] cdSpecs = (CategoricalDomainSpecification[]) 
			varSpec.getTop().findDescendantsOfType(CategoricalDomainSpecification.class);
		
		for (int i = 0; i < cdSpecs.length; i++)
		{
			CategoricalDomainSpecification domainSpec = cdSpecs[i];		
			VariableReferenceSpecification refSpec = (VariableReferenceSpecification) TrinityUtil.findFirstDescendantOfType(
													domainSpec, VariableReferenceSpecification.class);
			
			if (refSpec != null)
			{
				VariableSpecification vSpec = refSpec.getReference();
				
				// instanceof also rejects a null reference, so refSpec.getReference() may return
				// null safely.
				if (vSpec instanceof VariableSpecification)
				{
					if (vSpec == varSpec)
					{
						returnDomainSpec = domainSpec;
						break;
					}
				}
			}
		}
		
		return returnDomainSpec;
	}
	
	public static boolean isTheVariable(SourceVariableSpecification varSpec, String builtinVar)
	{
		boolean isIt = false;
		
		if (varSpec != null)
		{
			// builtinVar is the receiver of equals, so it must be non-null; a null varSpec gives
			// false.
			isIt = builtinVar.equals(varSpec.getSourceName());
		}
		
		return isIt;
	}
	
	/**
	 * Retrieve all the AestheticSpecifications of the element specification that are subgroup style aesthetics.
	 */
	public static VisSpecificationList getSubgroupAestheticSpecs(ElementSpecification elementSpecification)
	{
		VisSpecificationList subgroupVarSpecVector = new VisSpecificationList();
		
		// Searches all descendants of the element, at any depth, unlike
		// getSubgroupAestheticVariables, which reads only the element's direct aesthetic
		// specifications.
		Specification[] analysisSpecs = elementSpecification.findDescendantsOfType(AestheticSpecification.class);
		for (int i = 0; i < analysisSpecs.length; i++)
		{
			AestheticSpecification aStyle = (AestheticSpecification) analysisSpecs[i];
			
			if ((aStyle != null) && isSubgroupStyleAesthetic(aStyle))
			{
				subgroupVarSpecVector.add(aStyle);
			}
		}
		
		return subgroupVarSpecVector; 
	}
	
	/**
	 * Retrieve all the VariableSpecifications of the subgroup aesthetics for the element specification.
	 */
	public static List getSubgroupAestheticVariableSpecs(ElementSpecification elementSpecification)
	{
		List subgroupVarSpecVector = new ArrayList();
		
		// Copies into an ArrayList in the same order, so its first entry matches
		// getSubgroupAestheticVariables.
		Collection aestheticVariables = getSubgroupAestheticVariables(elementSpecification);
		Iterator it = aestheticVariables.iterator();
		while(it.hasNext())
		{
			VariableSpecification aestheticVar = (VariableSpecification)it.next();
			subgroupVarSpecVector.add(aestheticVar);
		}
		
		return subgroupVarSpecVector; 
	}
	
	/**
	 * Retrieve all the VariableSpecifications of the subgroup aesthetics for the element specification.
	 */
	public static Collection getSubgroupAestheticVariables(ElementSpecification elementSpecification)
	{
		Collection subgroupVarSpecVector = new ArrayList();
		
		AestheticSpecification[] aestheticSpecs = elementSpecification.getAestheticSpecifications();
		
		for (int i = 0; i < aestheticSpecs.length; i++)
		{
			AestheticSpecification aestheticSpecification = (AestheticSpecification) aestheticSpecs[i];
			
			if (isSubgroupStyleAesthetic(aestheticSpecification))
			{
				// isSubgroupStyleAesthetic requires a variable, so no null is added; two
				// aesthetics on the same variable add it twice.
				subgroupVarSpecVector.add(aestheticSpecification.getVariable());
			}
		}
		
		return subgroupVarSpecVector; 
	}
	
	/**
	 * Retrieve the first AestheticSpecification that is a subgroup aesthetic for this element specification
	 */
	public static AestheticSpecification getFirstSubgroupAestheticSpec(ElementSpecification elementSpecification)
	{
		AestheticSpecification aspec = null;
		
		// Uses the descendant search, so the first entry may be an aesthetic nested below the
		// element's direct aesthetics.
		VisSpecificationList vsl = getSubgroupAestheticSpecs(elementSpecification);
		
		if (vsl != null)
		{
			if (vsl.getLength() > 0)
			{
				aspec = (AestheticSpecification) vsl.item(0);
			}
		}
		
		return aspec;
	}
	
	/**
	 * Retrieve the first VariableSpecification of the subgroup aesthetics for this element specification
	 */
	public static VariableSpecification getFirstSubgroupAestheticVariableSpec(ElementSpecification elementSpecification)
	{
		VariableSpecification vspec = null;
		
		// Uses the direct aesthetics only, so this variable may belong to a different aesthetic
		// than the one getFirstSubgroupAestheticSpec returns.
		List vsl = getSubgroupAestheticVariableSpecs(elementSpecification);
		
		if (vsl != null)
		{
			if (vsl.size() > 0)
			{
				vspec = (VariableSpecification) vsl.get(0);
			}
		}
		
		return vspec;
	}
	
	private static boolean isStyleAesthetic(AestheticSpecification aStyle)
	{
		boolean isIt = false;
		
		// Six aesthetic kinds count as style aesthetics; any other kind, such as labeling, gives
		// false.
		isIt = ((aStyle instanceof StyleAestheticSpecification) ||
				(aStyle instanceof ColorAestheticSpecification) ||
				(aStyle instanceof PatternAestheticSpecification) ||
				(aStyle instanceof DashAestheticSpecification) ||
				(aStyle instanceof ShapeAestheticSpecification) ||
				(aStyle instanceof SizeAestheticSpecification));
				
		// Ignore sized by a summary statistic, but not 
		// sized by the value a scale variable.
		if (aStyle instanceof SizeAestheticSpecification)
		{
			SummaryStatisticSpecification [] sumStatSpecs 
				= (SummaryStatisticSpecification[]) aStyle.findDescendantsOfType(SummaryStatisticSpecification.class);
			
			// This replaces the result of the type check, so a size aesthetic counts only when no
			// summary statistic appears anywhere beneath it.
			isIt = (sumStatSpecs.length == 0);
		}
		
		return isIt;
	}
	
	public static boolean isSubgroupStyleAesthetic(AestheticSpecification aStyle)
	{
		boolean isIt = false;
		
		// An aesthetic counts as a subgroup aesthetic when it is a style aesthetic, is bound to a
		// variable, and is not an exception according to StyleCycleMgr.
		if ( isStyleAesthetic(aStyle))
		{
			if (aStyle.getVariable() != null)
			{
				if (!StyleCycleMgr.isExceptionAesthetic(aStyle))
				{
					isIt = true; 
				}
			}
		}
		return isIt;
	}
	
	/**
	 * Compares each entry's categorical flag with the first entry's flag and stops at the first
	 * difference. An empty list or a single entry gives true.
	 */
	public static boolean isSameMeasurementLevel(ArrayList varObjList)
	{
		boolean isSame = true;
		boolean isCatLevel = false;
		
		for (int i = 0; i < varObjList.size(); i++)
		{
			VariableObject varObj = (VariableObject) varObjList.get(i);
			
			boolean varIsCatLevel = varObj.isCatType();
			
			if (i == 0)
			{
				isCatLevel = varIsCatLevel;
			}
			
			if (i > 0)
			{
				if (varIsCatLevel != isCatLevel)
				{
					isSame = false;
					break;
				}
			}
		}
		
		return isSame;
	}
	
	/**
	 * Maps a panel variable to the FacetLevelSpecification for its position among the faceting's
	 * variable references.
	 */
	public static FacetLevelSpecification getFacetLevelSpecByVariable(GraphSpecification graphSpec, VariableSpecification varSpec)
	{
		FacetLevelSpecification flSpec = null;
		
		/**
		 * First get the panel variables and find the specific one we are looking for
		 */
		int panelNumber = 0;
		
		FacetingSpecification panelSpec = graphSpec.getFacetingChild();
		if (panelSpec != null)
		{
			VariableReferenceSpecification [] prefSpecs = 
					(VariableReferenceSpecification[]) panelSpec.findDescendantsOfType(VariableReferenceSpecification.class);
			
			for (int i = 0; i < prefSpecs.length; i++)
			{
				VariableReferenceSpecification prefSpec = prefSpecs[i];
				
				if (varSpec == prefSpec.getReference())
				{
					// If the variable is not found, panelNumber stays 0 and the first panel level
					// is returned.
					panelNumber = i;
					break;
				}
			}
		}
		
		/**
		 * use the panel number to find the level that should be offset by it.
		 */
		int panelOffSet = VariablePaletteHelper.getPanelBaseLevel(graphSpec);
		FacetLevelSpecification [] flSpecs = (FacetLevelSpecification[]) 
				graphSpec.findDescendantsOfType(FacetLevelSpecification.class); 
		for (int i = 0; i < flSpecs.length; i++)
		{
			FacetLevelSpecification checkSpec = flSpecs[i];
			// Levels are stored with the base offset added. With base 1, the variable at reference
			// index 1 matches the level spec whose level is 2.
			if (panelNumber == (checkSpec.getLevel().intValue() - panelOffSet))
			{
				flSpec =  checkSpec;
				break;
			}
		}
		return flSpec;
	}
	
	public static boolean isCountOrPercentVariable(GraphSpecification gs, VariableObject vo)
	{
		boolean isCountOrPercent = false;
		String id = vo.getId();
		VisualizationSpecification top = gs.getTop();
		// The id is resolved in the graph's top specification. An unknown id gives a null variable
		// and therefore false.
		VariableSpecification varSpec = (VariableSpecification) top.getSpecification(id);
		isCountOrPercent = isCountOrPercentVariable(varSpec);
		
		return isCountOrPercent;
	}
	
	public static boolean isCountOrPercentVariable(VariableSpecification varSpec)
	{
		boolean isCountOrPercent = false;
		
		if (varSpec != null)
		{
			ExtensionSpecification[] extSpecs = varSpec.getExtensionSpecifications();
			if (extSpecs.length > 0)
			{
				// Only the first extension's statistic is read. A variable counts only when that
				// statistic is "numberOfCases".
				String stat = extSpecs[0].get("statistic");
				if ("numberOfCases".equals(stat))
				{
					isCountOrPercent = true;
				}
			}			
		}
		
		return isCountOrPercent;
	}
	/**
	 * Returns the first element in gs whose x and y are the same objects as newElement's, by
	 * identity. Null roles match null roles, and newElement matches itself if it is already in gs.
	 */
	public static ElementSpecification findMatchToElement(GraphSpecification gs, ElementSpecification newElement)
	{
		ElementSpecification retElement = null;
	
		ElementSpecification[] elementSpecs = gs.getElementSpecifications();
		
		VariableSpecification newXVar = newElement.getX();
		VariableSpecification newYVar = newElement.getY();
		
		for (int i = 0; i < elementSpecs.length; i++)
		{
			if (newXVar == elementSpecs[i].getX() && newYVar == elementSpecs[i].getY())
			{
				retElement = elementSpecs[i];
				break;
			}
		}
		
		return retElement;
	}
	
	public static DerivedVariableSpecification createCountDerivedVarSpec(VisualizationSpecification top) {
		// The created variable is categorical with the constant value that findCountDerivedVarSpec
		// and isCountDerivedVarSpec look for. Each call adds a new variable to top, and the find
		// method returns the first in tree order.
		DerivedVariableSpecification dvSpec = new DerivedVariableSpecification();
		dvSpec.setCategorical(true);
		dvSpec.setValue("constant(\"counted\")");
		top.addVariable(dvSpec);
		return dvSpec;
	}
	
	public static DerivedVariableSpecification findCountDerivedVarSpec(VisualizationSpecification top) {
		DerivedVariableSpecification foundDerivedVarSpec = null;
		DerivedVariableSpecification[] dvSpecs = (DerivedVariableSpecification[]) top.findDescendantsOfType(DerivedVariableSpecification.class);
		
		for (DerivedVariableSpecification dvSpec : dvSpecs) {
			if ("constant(\"counted\")".equals(dvSpec.getValue())){
				foundDerivedVarSpec = dvSpec;
				break;
			}
		}
		
		return foundDerivedVarSpec;
	}
	
	public static boolean isCaseNumberVariable(VariableSpecification varSpec) {
		boolean isCaseNumVar = false;
		// The source name is dereferenced, so a source variable must have a non-null source name.
		if (varSpec instanceof SourceVariableSpecification
				&& ((SourceVariableSpecification) varSpec).getSourceName().equals("$CASENUM")) {
			isCaseNumVar = true;
		}
		return isCaseNumVar;
	}
	
	public static boolean isCountDerivedVarSpec(VariableSpecification varSpec) {
		boolean isCountVar = false;
		if (varSpec instanceof DerivedVariableSpecification
				&& "constant(\"counted\")"
						.equals(((DerivedVariableSpecification) varSpec).getValue())) {
			isCountVar = true;
		}
		return isCountVar;
	}

	/**
	 * Returns true when any extension has a non-empty statistic other than "numberOfCases". Unlike
	 * isCountOrPercentVariable, it checks every extension, not only the first. A null variable
	 * gives false.
	 */
	public static boolean hasExtensionsForStat(VariableSpecification vSpec) {
		boolean hasExtensionsForStat = false;
		
		if (vSpec != null) {
			
			ExtensionSpecification [] extSpecs = vSpec.getExtensionSpecifications();
			
			for (ExtensionSpecification e : extSpecs) {
				String stat = e.get("statistic");
				
				if (stat != null && stat.length() > 0) {
					if (!stat.equals("numberOfCases")) {
						// "numberOfCases" is not counted
						hasExtensionsForStat = true;
						break;
					}
				}
			}
		}
			
		return hasExtensionsForStat;
	}
	
	public static boolean checkExtensionsForStat(VariableSpecification vSpec, String stat) {
		boolean hasExtensionForStat = false;
		
		ExtensionSpecification [] extSpecs = vSpec.getExtensionSpecifications();
		
		for (ExtensionSpecification e : extSpecs) {
			// Every extension is checked. A null stat never matches, and vSpec must be non-null
			// because its extensions are read before the loop.
			if (e.get("statistic") != null && e.get("statistic").equals(stat)) {
				hasExtensionForStat = true;
				break;
			}	
		}
		return hasExtensionForStat;
	}
}
