package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.ExpressionSpecification;
import com.qualara.vis.specification.facet.ExpressionType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class 
AxisUtil {

	// -----------------------------------------------------------------------------------------
	// -----
	// ----- Read APIs
	// -----
	// -----------------------------------------------------------------------------------------
	/**
	 * Returns AxisSpecification associated with coordinatesRole.
	 * For example: if coordinatesRole = 'y' then the Y-axis is returned.
	 * If graphSpec is null then return null.
	 * If coordinatesRole is empty then return null.
	 * 
	 * @param graphSpec graph specification
	 * @param coordinatesRole coordinate role used to get axis
	 * @return AxisSpecification associated with coordinatesRole
	 */
	public static AxisSpecification getAxisSpecificationByRole(AbstractSpecification graphSpec, String coordinatesRole)
	{
		AxisSpecification axisSpec = null;

		// coordinatesRole must be non-null; a null role throws a NullPointerException rather than
		// returning null.
		if (graphSpec != null && coordinatesRole.length() > 0)
		{
			DimensionSpecification dimensionSpec 
				= TrinityUtil.getDimensionSpecByRole(graphSpec.getTop(), coordinatesRole);
			if (dimensionSpec != null && dimensionSpec.getAxisSpecifications().length > 0)
			{
				// Only the first axis of the dimension is returned; further axes, for example
				// transformed ones, are ignored.
				axisSpec = dimensionSpec.getAxisSpecifications()[0];
			}
		}

		return axisSpec;
	}

	/**
	 * Returns AxisSpecification associated with coordinatesRole and panelIndex
	 * The panel is specified by panelIndex.
	 * For example: if coordinatesRole = 'y', and panelIndex = 1 then the Y-axis
	 * in the second panel is returned.
	 * If coordinatesRole = 'x', and panelIndex = 0 then the X-axis in the first
	 * panel is returned.
	 * If graphSpec is null then return null.
	 * If panelIndex is invalid then return null.
	 * If coordinatesRole is empty then return null.
	 * 
	 * @param graphSpec graph specification
	 * @param coordinatesRole coordinate role
	 * @param panelIndex panel index
	 * @return AxisSpecification associated with coordinatesRole, panelIndex
	 */
	public static AxisSpecification getAxisSpecificationByRole(AbstractSpecification graphSpec, String coordinatesRole, int panelIndex)
	{
		AxisSpecification axisSpec = null;

		// coordinatesRole must be non-null, as in the two-argument overload.
		if(graphSpec != null && coordinatesRole.length() > 0)			
		{
			// Unlike the two-argument form, the lookup starts from the graph specification and is
			// restricted to the given panel.
			DimensionSpecification dimensionSpec
				= TrinityUtil.getDimensionSpecByRole(
							TrinityUtil.getGraphSpec(graphSpec),
							coordinatesRole, panelIndex);
			if (dimensionSpec != null && dimensionSpec.getAxisSpecifications().length > 0)
			{
				axisSpec = dimensionSpec.getAxisSpecifications()[0];
			}
		}

		return axisSpec;
	}
	
	
	/**
	 * Get the role for the given axis specification. Role names are x, y, or z. Null 
	 * will be returned if no role can be found for the axis spec.
	 * @param axisSpec
	 * @return
	 */
	public static String getAxisRole(AxisSpecification axisSpec)
	{
		return AxisUtil.roleForAxis(axisSpec);
	}
	


	/**
	 * Returns DimensionSpecification which binds the VariableSpecification.
	 * <p>
	 * If varSpec is null then null is returned.
	 * If varSpec is not bound to the x, y or z role of the first element, then
	 * null is returned.
	 * 
	 * @param varSpec
	 * @return
	 */
	public static DimensionSpecification getDimensionForVar(VariableSpecification varSpec)
	{
		DimensionSpecification dim = null;
		int dimIndex = -1;

		// role names in dimension order
		String roleNames[] = {"x", "y", "z"};

		if (varSpec != null)
		{
			// Role binding is checked on the first element only, so a variable used by a later
			// element only is not found.
			ElementSpecification eleSpec = (ElementSpecification)TrinityUtil.findFirstDescendantOfType(varSpec.getTop(), ElementSpecification.class);
			for (int v=0; v<roleNames.length; ++v)
			{
				// An identity comparison; an equal but distinct variable object does not match.
				if (VariableUtil.getAxisVariableElement(eleSpec, roleNames[v], true) == varSpec)
				{
					dimIndex = v;
					break;
				}
			}

			if (dimIndex >= 0)
			{
				// The dimension index is taken as the role order x, y, z, so this assumes the
				// dimensions appear in that order under the top specification.
				DimensionSpecification dims[] = (DimensionSpecification[])varSpec.getTop().findDescendantsOfType(DimensionSpecification.class);
				if (dims!=null && dims.length > 0)
					dim = dims[dimIndex];
			}
		}

		return dim;
	}


	/**
	 * Determine whether the axis represents scalar (non-categorical) data.
	 * 
	 * @param axis
	 * @return
	 */
	public static boolean isScalarAxis(AxisSpecification axis)
	{
		boolean isScalar = false;
		
		if(axis != null)
		{
			// SPLOM is tested before the parent check because SPLOM axes can sit under facet
			// levels, not dimensions.
			if( TrinityUtil.isSPLOMChart(axis) )
			{
				// SPLOM axes are always treated as scalar
				isScalar = true;
			}
			else
			{
				DimensionSpecification dim = axis.getParent() instanceof DimensionSpecification
						? (DimensionSpecification)axis.getParent() : null;
				if(dim != null)
				{
					if(dim.getDomain() instanceof IntervalDomainSpecification)
					{
						isScalar = true;
					}
					else
					{
						String axisRole = null;
						
						GraphSpecification graphSpec = (GraphSpecification)axis.findAncestorOfType(GraphSpecification.class);
						// Only the first coordinates specification is searched; an axis in another
						// coordinates set gets no role and stays non-scalar.
						if(graphSpec.getCoordinatesSpecifications().length > 0)
						{
							CoordinatesSpecification coords = graphSpec.getCoordinatesSpecifications()[0];
							for(DimensionSpecification d : coords.getDimensionSpecifications())
							{
								if(dim == d)
								{
									// A dimension position past the second is taken as z, assuming
									// at most three dimensions.
									axisRole = d == coords.getDimensionSpecifications()[0] ? "x" : d == coords.getDimensionSpecifications()[1] ? "y" : "z";
									break;
								}
							}
						}
						if(axisRole != null)
						{
							ElementSpecification ele = TrinityUtil.getFirstElementSpec(axis.getTop());
							if(ele != null)
							{
								VariableSpecification boundVariable = null;
								if(axisRole.equals("x"))
								{
									boundVariable = ele.getX();
								}
								else if(axisRole.equals("y"))
								{
									boundVariable = ele.getY();
								}
								else if(axisRole.equals("z"))
								{
									boundVariable = ele.getZ();
								}
								// With no variable bound to the role, the axis is scalar only for
								// an interval element carrying both a bin and a summary statistic,
								// as with a counted histogram-style bar.
								if(boundVariable != null)
								{
									isScalar = Boolean.FALSE.equals(boundVariable.getCategorical());
								}
								else
								{
									if(ele instanceof IntervalSpecification)
									{
										// In the case of bar charts we're dealing with a scalar axis when the axis falls along 
										// the counted dimension, we need to look for the amount to decide
										if(ele.getStatistics().length > 1)
										{
											isScalar = 
												(ele.findDescendantsOfType(BinStatisticSpecification.class).length > 0) && 
												(ele.findDescendantsOfType(SummaryStatisticSpecification.class).length > 0);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return isScalar;
	}
	
	
	/**
	 * Get the relabeled value based on the label specifications specified on the named variable.  If no specification
	 * exists, return the original value.  If value is null, return null.
	 * 
	 * @param vizSpec
	 * @param varName
	 * @param value
	 * @return
	 */
	public static String relabeledValue(VisualizationSpecification vizSpec, String varName, String value)
	{
		// vizSpec must be non-null; a name that resolves to a non-variable specification throws
		// ClassCastException.
		VariableSpecification var = (VariableSpecification)vizSpec.getSpecification(varName);
		return relabeledValue(var, value);
	}
	

	/**
	 * Get the relabeled value based on the label specifications specified on the variable.  If no specification
	 * exists, return the original value.  If value is null, return null.
	 * 
	 * @param var
	 * @param value
	 * @return
	 */
	public static String relabeledValue(VariableSpecification var, String value)
	{
		String relabel = value;
		
		if (value != null && var != null)
		{
			FormatSpecification ds = var.getDisplayFormatChild();
			if(ds != null)
			{
				RelabelSpecification[] relabels = ds.getRelabeling();
				// Scanned from the end so the last relabel for a value wins when several share the
				// same from value.
				for (int z=relabels.length-1;z>=0;z--)
				{
					RelabelSpecification rSpec = relabels[z];
					String from = relabels[z].getFrom();
					// A relabel with a null from value throws here.
					if (from.equals(value))
					{
						relabel = rSpec.getTo();
						break;
					}
				}
			
				//-----------------------------------------------------------
				// add prefix/sufix lines here

				String prefix = ""; 
				String suffix = "";

				FormatSpecification fmtSpec = var.getDisplayFormatChild();
				if (fmtSpec != null)
				{
					prefix = fmtSpec.getPrefix();
					if (prefix == null)
						prefix = "";

					suffix = fmtSpec.getSuffix();
					if (suffix == null)
						suffix = "";

					// Prefix and suffix are added whether or not a relabel matched, so an
					// unmatched value still gets the display decoration.
					relabel = prefix + relabel + suffix;
				}				
				//----------------------------------------------------------


			}
			
		}
		
		return relabel;
	}


	/**
	 * Get the relabeled values based on the label specifications specified on the variable.  Values
	 * without a non-empty label are kept as they are.
	 * 
	 * @param var
	 * @param displayValues
	 * @return
	 */
	public static Vector relabeledValues(VariableSpecification var, Vector displayValues)
	{
		Vector labels = new Vector();
		
		for (int i=0; i<displayValues.size(); i++)
		{
			String value = (String)displayValues.get(i);
			String label = AxisUtil.relabeledValue(var, value);
			// An empty label falls back to the original value; null entries in displayValues stay
			// null.
			if (label != null && label.length() > 0)
				labels.add(label);
			else
				labels.add(value);
		}
		
		return labels;
	}
	
	
	/**
	 * Get the original data value based on the label specifications specified on the variable.  If no matching
	 * relabel specification exists, return an empty string.
	 * 
	 * @param var
	 * @param displayValue
	 * @return
	 */
	public static String unlabeledValue(VariableSpecification var, String displayValue)
	{
		// The empty string is returned both when no relabel's to value matches and when var or its
		// format is missing; displayValue must be non-null whenever a format exists.
		String unlabeledValue = "";
		
		if (var != null)
		{
			FormatSpecification fmtSpec = var.getDisplayFormatChild();
			if (fmtSpec != null)
			{
				String prefix = fmtSpec.getPrefix();
				// The prefix is stripped by its length whenever it occurs anywhere in the value,
				// not only at the start.
				if ( prefix != null && ( (prefix.length() > 0) ? displayValue.indexOf(prefix) : -1 ) > -1)
				{
					displayValue = displayValue.substring(prefix.length());
				}

				String suffix = fmtSpec.getSuffix();
				if (suffix != null )
				{
					// Everything from the first occurrence of the suffix is cut off.
					int suffixLoc = (suffix.length() > 0) ? displayValue.indexOf(suffix) : -1;
					if ( suffixLoc > -1)
						displayValue = displayValue.substring(0, suffixLoc);
				}

				RelabelSpecification[] relabels = fmtSpec.getRelabeling();
				for (int z=0; z<relabels.length; ++z)
				{
					RelabelSpecification rSpec = relabels[z];
					// The first matching relabel wins, the opposite order to relabeledValue's
					// last-wins scan.
					if (rSpec.getTo().equals(displayValue))
					{
						return rSpec.getFrom();
					}
				}
			}
		}
		
		return unlabeledValue;
	}

	
	/**
	 * Get the base axis from the define axis.
	 * 
	 * @param axis
	 * @return
	 */
	public static AxisSpecification getBaseAxisSpec(AxisSpecification axis)
	{
		AxisSpecification baseAxisSpec = null;
		AxisSpecification[] axes;
		
		// axis must be non-null.
		AbstractSpecification dimension = (AbstractSpecification)axis.getParent();
		if (dimension instanceof DimensionSpecification)
		{
			axes = ((DimensionSpecification)dimension).getAxisSpecifications();
			if (axes != null && axes.length > 0)
			{
				for (int z=0; z < axes.length; z++)
				{
					AxisSpecification testAxisSpec = axes[z];
					List transforms = testAxisSpec.getTransformParameters();
					// The base axis is the first one in the dimension without transform
					// parameters; null if every axis is transformed.
					if (transforms == null || transforms.size() == 0)
					{
						baseAxisSpec = testAxisSpec;
						break;
					}
				}
			}
		}
		return baseAxisSpec;
	}
	

	/**
	 * Returns the variable used to define an axis. Works for axes with facet-defined values
	 * as well.
	 * 
	 * @param axis axis specification
	 * @return variable used to define axis
	 */
	public static VariableSpecification variableForAxis(AxisSpecification axis)
	{
		VariableSpecification varSpec = getFacetVariableForAxis(axis);
		if (varSpec == null)
		{
			varSpec = VariableUtil.getVariableForAxis(axis);
		}

		return varSpec; 
	}


	/**
	 * Returns the variable used to define an axis by its faceting expression
	 * 
	 * @param axisSpec
	 * @return
	 */
	public static VariableSpecification getFacetVariableForAxis(AxisSpecification axisSpec)
	{
		VariableSpecification faceterVar = null;
		
		if(axisSpec == null)
			return faceterVar;
		
		Specification dimension = axisSpec.getParent();
		
		// Faceting only defines axes that are not under a dimension, such as facet level axes.
		if(dimension instanceof DimensionSpecification)
			return faceterVar;		// cannot be defined by faceting since there would not be faceting variables for this axis
		
		String axisRole = roleForAxis(axisSpec);		
		GraphSpecification graphSpec = (GraphSpecification)axisSpec.findAncestorOfType(GraphSpecification.class);
		// note: looking for the first faceting spec (should only be one)
		
		FacetingSpecification facetingSpec = null;
		AbstractSpecification testFacetingSpec = TrinityUtil.getFirstSpecByName(graphSpec, "faceting");		
		if(testFacetingSpec instanceof FacetingSpecification)
			facetingSpec = (FacetingSpecification)testFacetingSpec;
		
		if(facetingSpec != null)
		{
			Specification facetingChild = facetingSpec.getExpressionChild();
			
			if(facetingChild instanceof ExpressionSpecification)
			{
				//
				// determine the index for the variable reference we want
				//
				int varNum = 0;		// assume x
				// The operand index follows the role: x is 0, y is 1, z is 2.
				if(axisRole.equals("y"))
				{
					varNum = 1;
				}
				else if(axisRole.equals("z"))
				{
					varNum = 2;
				}
				
				// get the variable reference spec by traversing the expression(s);
				// the faceting expressions can be nested
				ExpressionSpecification expr = (ExpressionSpecification)facetingChild;
				VariableReferenceSpecification varRef = null;
				// Nested expressions are followed by taking the same operand index at each level
				// until a variable reference is found.
				while(expr != null && faceterVar == null)
				{
					Specification[] operands = expr.getOperands();
					if(operands.length > varNum)
					{
						AbstractSpecification varAt = (AbstractSpecification)operands[varNum];
						// The casts through Object let the instanceof checks compile against these
						// specification types.
						if((Object)varAt instanceof VariableReferenceSpecification)
						{
							varRef = (VariableReferenceSpecification)(Object)varAt; 
							faceterVar = varRef.getReference();
							break;		// done
						}
						// at this point the last item must be an expression
						if((Object)varAt instanceof ExpressionSpecification)
						{
							expr = (ExpressionSpecification)(Object)varAt;
						}
						else
						{
							// no further checking required
							expr = null;
						}
					}
					else
					{
						// no further checking required
						expr = null;
					}
				}
			}
		}
		
		return faceterVar;
	}
	
	/**
	 * Get the role associated with an axis
	 * 
	 * @param axis
	 * @return
	 */
	public static String roleForAxis(AxisSpecification axis)
	{
		String role = null;
		
		if(axis == null)
			return role;
		
		Specification dim = axis.getParent();
		
		if(dim instanceof FacetLevelSpecification)
		{
			////////////////////////////////////////////
			// consider the case of axis within panel //
			////////////////////////////////////////////
			Integer level = ((FacetLevelSpecification)dim).getLevel();
			
			// a null level means the panel/axis association is
			// not by faceting
			if( level != null )
				role = roleForFacetLevel(axis, level);
		}
		else if( ( dim instanceof DimensionSpecification ) &&
				 ( dim.getParent() instanceof CoordinatesSpecification ) )
		{
			//////////////////////////////////////////////////
			// consider the case of a coordinates dimension //
			//////////////////////////////////////////////////
			DimensionSpecification[] dims = ((CoordinatesSpecification)dim.getParent()).getDimensionSpecifications();
			
			// The role comes from the dimension's position in its coordinates: 0 x, 1 y, 2 z, and
			// any later position gives null.
			int i=0;
			for(; i<dims.length; ++i)
				if(dims[i] == dim)
					break;

			if(i < dims.length)
				role = 
				i == 0 ? "x" :
				i == 1 ? "y": 
				i == 2 ? "z": null;
		}

		return role;
	}
	

	/**
	 * Get the role associated with a facet level
	 * 
	 * @param facetLevelSpec
	 * @param level
	 * @return
	 */
	public static String roleForFacetLevel(AbstractSpecification facetLevelSpec, int level)
	{
		String role = null;
		
		// only the first faceting spec is considered
		AbstractSpecification testFacetingSpec = TrinityUtil.getFirstSpecByName(
													(GraphSpecification)facetLevelSpec.findAncestorOfType(GraphSpecification.class),
													"faceting");
		
		if(testFacetingSpec instanceof FacetingSpecification)
		{			
			FacetingSpecification facetingSpec = (FacetingSpecification)testFacetingSpec;
			
			// get all variable references and check if we find the specif level
			Specification[] refs = facetingSpec.findDescendantsOfType(VariableReferenceSpecification.class);
			
			// Facet levels are 1-based, so level 1 maps to refs[0]; a level of 0 or below, or past
			// the references, gives null.
			if( level > 0 && refs.length > (level-1) )
			{
				VariableReferenceSpecification faceterVarRef = null;
				Specification specAt = refs[level-1];
				if(specAt instanceof VariableReferenceSpecification)
				{
					faceterVarRef = (VariableReferenceSpecification)specAt;
				}
				else	// if amy of the faceted vars are an expression, then we cannot indentify an axis
				{
					return null;		/* function level 'early' return */
				}
				
				Specification facetExpr = facetingSpec.getExpressionChild();
				ExpressionType method = facetingSpec.getMethod();
				
				// Only CROSS and DOT map to a role; NEST gives none and any other method throws
				// UnsupportedOperationException.
				if(method == ExpressionType.CROSS ||
				   method == ExpressionType.DOT)
				{
					int xyIndex = 0;
					Specification child = faceterVarRef.getParent();
					if(child instanceof ExpressionSpecification)
					{
						ExpressionSpecification facetingVarRefExpr = (ExpressionSpecification)child;
						Specification[] var_at = facetingVarRefExpr.getOperands(); 				
						for(int i=0; i<var_at.length; ++i)
						{
							if(var_at[i] instanceof VariableReferenceSpecification)
							{
								VariableReferenceSpecification vRef = (VariableReferenceSpecification)var_at[i];
								// Counts only variable-reference operands, so the first reference
								// inside the expression becomes x and every later one y.
								xyIndex++;
								if(vRef.getReference() == faceterVarRef.getReference())
								{
									role = xyIndex == 1 ? "x" : "y";
									break;	// done
								}
							}
							else if(var_at[i] instanceof ExpressionSpecification &&
									var_at[i] == facetingVarRefExpr)
							{
								role = xyIndex == 1 ? "x" : "y";
								break;	// done
							}
						}
					}
					else if( child instanceof FacetingSpecification &&
							 facetExpr != null )
					{
						// For DOT and CROSS only case is x
						role = "x";
					}
				}
				else if(method == ExpressionType.NEST)
				{
					// nested expressions are not mapped to an axis role
				}
				else
					throw new UnsupportedOperationException("Unsupported paneling expression type");
			}
		}
		
		return role;
	}


	/**
	 * Get the element associated with an axis
	 * 
	 * @param axis
	 * @return
	 */
	public static ElementSpecification elementForAxis(AxisSpecification axis)
	{
		ElementSpecification element = null;
		
		if (axis == null)
			return element;
		
		String axisRole = AxisUtil.roleForAxis(axis);
		CoordinatesSpecification coord = (CoordinatesSpecification)axis.findAncestorOfType(CoordinatesSpecification.class);
		GraphSpecification gSpec = (GraphSpecification)axis.findAncestorOfType(GraphSpecification.class);
		ElementSpecification[] elements = gSpec.getElementSpecifications();
		
		for (int e=0; e<elements.length; e++)
		{
			//
			// check if element is located in the same coordinate as the requested axis
			//
			if (elements[e].getCoordinates() == null || elements[e].getCoordinates() == coord)
			{
				VariableSpecification var = VariableUtil.getVariableByRole(elements[e], axisRole, true);
				// Only source variables count; derived or expression variables on the role do not
				// match.
				if (var != null && var instanceof SourceVariableSpecification)
				{
					element = elements[e];
					break;
				}
			}
		}
		
		return element;
	}


	/**
	 * Covert a string possibly including "%" sign to a double value.  If the string is
	 * null, return 0.
	 * 
	 * @param valueStr
	 * @return
	 */
	protected static double string2double(String valueStr)
	{
		double value = 0;
		if (valueStr != null)
		{
			// Everything from the first percent sign on is dropped: "25%" gives 25.0. A
			// non-numeric remainder throws NumberFormatException.
			int percentLoc = valueStr.indexOf("%");
			if (percentLoc >= 0)
				valueStr = valueStr.substring(0,percentLoc);
			value = Double.parseDouble(valueStr);
		}
		return value;
	}
	
	
	/**
	 * Get the axis specification within or containing the given specification.
	 * 
	 * @param specification
	 * @param axisRepresentsDimension
	 * @return
	 */
	public static AxisSpecification getAxisNodeBy(AbstractSpecification specification, boolean axisRepresentsDimension)
	{
		AxisSpecification axisNode = null;
		
		if( specification instanceof AbstractVisualSpecification )
		{
			axisNode = getProximateAxisSpecification((AbstractVisualSpecification)specification);
			if(axisNode != null)
			{
				Specification parent = axisNode.getParent();
				if( parent instanceof FacetLevelSpecification && ! axisRepresentsDimension )
				{
					FacetLevelSpecification level =  (FacetLevelSpecification)parent;
					// getLevel must be non-null here or toString throws.
					String strLevel = level.getLevel().toString();
					if(strLevel.length() > 0)
					{
						// Level "1" maps to the first dimension and every other level to the
						// second.
						int index = strLevel.equals("1") ? 0 : 1;
						VisSpecificationList dimensionNodes = 
							TrinityUtil.getSpecsByName((GraphSpecification)specification.findAncestorOfType(GraphSpecification.class), "dimension");
						DimensionSpecification dimension = dimensionNodes.getLength() > index ? (DimensionSpecification) dimensionNodes.item(index) : null;
						if(dimension != null)
						{
							axisNode = (AxisSpecification) TrinityUtil.getFirstSpecByName(dimension, "axis");
						}						
					}					
				}
				else
				{
						// a facet axis can be a dimension or a facetLevel
						// if still the parent is level, then determine the index 
						// within the coordinates and match the level to the dimension index
						if( parent.getIdType().equals("dimension") && axisRepresentsDimension )
						{
							GraphSpecification graph = (GraphSpecification) specification.findAncestorOfType(GraphSpecification.class);	
							if(graph.getCoordinatesSpecifications().length > 0)
							{
								String dimId = null; 
								CoordinatesSpecification coords = graph.getCoordinatesSpecifications()[0];
								for(DimensionSpecification d : coords.getDimensionSpecifications())
								{
									if(parent == d)
									{
										// The dimension's position is converted to a 1-based level
										// string to match facet levels: the first dimension
										// becomes "1".
										dimId = Integer.toString(d == coords.getDimensionSpecifications()[0] ? 1 : d == coords.getDimensionSpecifications()[1] ? 2 : 3);
										break;
									}
								}
								FacetLevelSpecification matchSpec = null;
								VisSpecificationList matchSpecs = TrinityUtil.getSpecsByName(graph, "facetLevel");
								for(int i=0;i<matchSpecs.getLength();i++)
								{
									matchSpec = (FacetLevelSpecification) matchSpecs.item(i);
									if(matchSpec.getLevel().toString().equals(dimId))
									{
										return (AxisSpecification) TrinityUtil.getFirstSpecByName(matchSpec, "axis");
									}
								}
							}
						}
				}
			}
		}

		return axisNode;
	}
	

	/**
	 * Suggests a position for a new reference line along the role's axis that avoids the existing
	 * line guides for that role. An unknown role collects no existing positions.
	 */
	public static String getReferenceLinePosition(GraphSpecification gSpec, ItemInfo info, String role)
	{
		String refLinePosition = null;
		String[] allTicks = null;
		Vector<String> referencePoints = new Vector();
		
		VisSpecificationList returnTemp = TrinityUtil.getSpecsByName(gSpec,"lineGuide");
		
		int counter = returnTemp.getLength();
		for(int i=0; i<counter; i++)
		{
			LineGuideSpecification lReturnTemp = (LineGuideSpecification) returnTemp.item(i);
			
			com.qualara.vis.specification.DataValue dv = null;
			if("x".equals(role))
				dv = lReturnTemp.getX();
			else if("y".equals(role))
				dv = lReturnTemp.getY();
			else if("z".equals(role))
				dv = lReturnTemp.getZ();
			if(dv!=null)
				referencePoints.add(dv.toString());
		}
		
		// The engine-reported tick labels serve both the categorical and the numeric placement
		// paths.
		allTicks = (String[]) info.get(ItemInfo.ALL_TICKS_KEY); 
		
		// The choice of path follows the variable bound to the role on the first element, not the
		// axis domain.
		if(isCategoricalAxis(gSpec,role)) 
			refLinePosition = getCategoricalRefLinePosition(referencePoints, allTicks); 
		else 
		{
			 String pattern = (String) info.get(ItemInfo.FORMAT_PATTERN_KEY);
			 // A format pattern means a date scale, whose ticks are not plain numbers, so the date
			 // path is used.
			 if(pattern != null)
				refLinePosition = getDateRefLinePosition(referencePoints, info, pattern); 
			 else 
			 { 
				 // Without ticks (or for SPLOM) use the scale minimum and maximum.
				if(allTicks == null || TrinityUtil.isSPLOMChart(gSpec))
				{
					allTicks = new String[]{
							 (String) info.get(ItemInfo.SCALE_MINIMUM_KEY), 
							 (String) info.get(ItemInfo.SCALE_MAXIMUM_KEY)};
				}
				refLinePosition = getScaleRefLinePosition(referencePoints, allTicks);
			 }
		}
		return refLinePosition;
	}
	
	/**
	 * Places a new reference line on a date scale by stepping out from the midpoint of the scale
	 * minimum and maximum, alternating sides by how many references already exist. The
	 * referencePoints values themselves are only counted, not compared.
	 */
	protected static String getDateRefLinePosition(Vector referencePoints, ItemInfo info, String pattern)
	{
		String modPosition = null;

		String strMinTick = (String) info.get(ItemInfo.SCALE_MINIMUM_KEY);
		String strMaxTick = (String) info.get(ItemInfo.SCALE_MAXIMUM_KEY);
		
		DataValue.DateValue firstTick = 
			new DataValue.DateValue(strMinTick, pattern);
		DataValue.DateValue lastTick  = 
			new DataValue.DateValue(strMaxTick, pattern);
		
		int numRefs = referencePoints.size();
		
		// Get the data value
		long position = (
							( ((Date)lastTick.getValue()).getTime() + ((Date) firstTick.getValue()).getTime() ) / 2
						);
		// The offset step is a tenth of the scale range
		long diff = 
			(
				( (Date)lastTick.getValue() ).getTime() - ( (Date)firstTick.getValue() ).getTime()
			) / 10; 
		
		long middle = position;
		// Midpoint plus a step of diff per pair of existing references: with 3 references and diff
		// 10, position = middle + 10*4/2 = middle + 20; evaluated left to right, so
		// diff*(numRefs+1) is computed before the division.
		position = middle + diff * (numRefs + 1)/2; 
		// An even count (including zero) overrides the odd-count placement and moves below the
		// midpoint: 2 references and diff 10 give middle - 10, and 0 references give the midpoint
		// itself.
		if (numRefs % 2 == 0)
			position = middle - (diff * numRefs)/2;
		// Past 8 references the offset would run beyond the min/max scale, since 9 references at a
		// tenth each exceed half the range, so the position falls back to the midpoint.
		if (numRefs > 8)
			position = (
					( ((Date)lastTick.getValue()).getTime() + ((Date) firstTick.getValue()).getTime() ) / 2
				);
	
		// We have the reference point, convert back to string
		modPosition =
			( new DataValue.DateValue(position, new SimpleDateFormat(pattern))
			).toString(); 

		return modPosition;
	}
	
	
	/**
	 * Get the reference line position using the reference points and axis ticks.
	 * - Validate reference points
	 * - Calculate the new reference line position given the
	 *   reference ponints and axis ticks.
	 *   
	 * @param referencePoints - Values that are referenced in lineGuide
	 * @param axisTics - The axis ticks.
	 * @return
	 */
	protected static String getScaleRefLinePosition(Vector referencePoints, String[] axisTics)
	{
		String strRefPosition = null;
		// axisTics must be non-null; Arrays.asList of null throws.
		Vector ticks = new Vector(Arrays.asList(axisTics));
		double min = Double.NaN;
		double max = Double.NaN;

		Vector referencePointsDouble = new Vector();
		for (Object rp : referencePoints )
			referencePointsDouble.add(Double.valueOf( (String)rp ));

		// With fewer than two ticks no range exists and null is returned.
		if (ticks.size() > 1)
		{
			// Only the first and last ticks are used, so they are taken as the scale ends in
			// ascending order.
			min = Double.parseDouble((String)ticks.elementAt(0));
			max = Double.parseDouble((String)ticks.elementAt(ticks.size()-1));
			double range = max - min;
			int numRefs = referencePointsDouble.size();
			// A zero range would make every offset collapse onto min, so min is returned directly.
			if (range == 0)
			{
				strRefPosition = Double.toString(min);
			}
			else if (numRefs > 0)
			{
				// Sorting makes elements 0 and numRefs-1 the smallest and largest references;
				// every reference string must parse as a double or valueOf throws
				// NumberFormatException.
				Collections.sort(referencePointsDouble);
				double minRef = (Double) referencePointsDouble.elementAt(0);
				double maxRef = (Double) referencePointsDouble.elementAt(numRefs-1);
				// Candidate positions sit a tenth of the tick range beyond the lowest and highest
				// existing references: ticks 0..100 with references 30 and 50 give minPos 20 and
				// maxPos 60.
				double minPos = minRef - (range * 0.10);
				double maxPos = maxRef + (range * 0.10);
				// Both candidates must fall strictly inside the first and last tick, otherwise the
				// midpoint is used.
				if (minPos > min && maxPos < max)
				{
					// Both positions are inside the range
					// Put position based on the length of the number of current reference points. Even
					// length will have the minimum reference line on the outside; odd will have the max
					// reference line on the outside.
					if (numRefs % 2 == 0)
					{
						strRefPosition = Double.toString(minPos);
					}
					else
					{
						strRefPosition = Double.toString(maxPos);
					}
				}
				else
				{
					// At least one reference position is outside of the range already.
					// Default the new reference line position to the middle.
					strRefPosition = Double.toString(min + (range / 2));
				}
			}
			else 
			{
				// There are no existing reference lines. Default the reference line position to the middle.
				strRefPosition = Double.toString(min + (range / 2));
			}
		}
		return strRefPosition;
	}
	

	/**
	 * Get the reference line position using the reference points and axis ticks.
	 * - Validate reference points
	 * - Calculate the new reference line position given the
	 *   reference ponints and axis ticks.
	 *   
	 * @param referencePoints
	 * @param allTicks
	 * @return
	 */
	protected static String getCategoricalRefLinePosition(Vector referencePoints, String[] allTicks)
	{
		String refLinePosition = null;
		Vector<String> allCategories;

		allCategories = new Vector(Arrays.asList(allTicks));
		// Removes every category already holding a reference line, so the new line prefers a free
		// category.
		allCategories.removeAll(referencePoints);

		if (allCategories.size() > 0)
		{
			// Default the new reference line position to the middle of the
			// remaining categories.
			refLinePosition = (String) allCategories.elementAt(allCategories.size() / 2);
		}
		else
		{
			// There are no remaining categories.  Default the new reference line position
			// to the middle of all categories.
			allCategories = new Vector(Arrays.asList(allTicks));
			refLinePosition = (String) allCategories.elementAt(allCategories.size() / 2);
		}
			
		return refLinePosition;
	}

	public static boolean isCategoricalAxis(GraphSpecification gSpec, String role)
	{
		boolean isCategorical = false;
		ElementSpecification element = TrinityUtil.getFirstElementSpec(gSpec);
		if( "x".equals(role))
			isCategorical = TrinityUtil.isCategorical(element.getX());
		else if( "y".equals(role))
			isCategorical = TrinityUtil.isCategorical(element.getY());
		else if( "z".equals(role))
			isCategorical = TrinityUtil.isCategorical(element.getZ());
		return isCategorical;
	}
	
	/**
	 * Get the middle axis value
	 * 
	 * @param editor
	 * @param axisSpec
	 * @return
	 */
	public static String axisMiddle(EditorInfo editor, AxisSpecification axisSpec, boolean isScalar)
	{
		String middle = null;
		String[] values = null;
		
		if (isScalar)
		{
			middle = AxisUtil.scalarMiddle(editor, axisSpec);
		}
		else
		{
			values = getCategoricalValues(editor, axisSpec);
			// (length-1)/2 picks the lower middle for even counts: 4 values give index 1.
			// getCategoricalValues returns null when no ticks exist, and middle then stays
			// null.
			middle = values != null ? values[(values.length-1)/2] : null;
		}			
		
		return middle;
	}
	

	/**
	 * Get the middle scalar axis value
	 * 
	 * @param editor
	 * @param axisSpec
	 * @return
	 */
	public static String scalarMiddle(EditorInfo editor, AxisSpecification axisSpec)
	{
		String middle = null;
		MinMaxVal mmv = new MinMaxVal();
		
		if (AxisUtil.scalarMinMax(editor, axisSpec, mmv))
		{
			middle = mmv.getMiddle();
		}
		
		return middle;
	}
	

	/**
	 * Get the minimum and maximum values for a scalar axis
	 * 
	 * @param editor
	 * @param axisSpec
	 * @return
	 */
	public static boolean scalarMinMax(EditorInfo editor, AxisSpecification axisSpec, MinMaxVal mmv)
	{
		boolean ok = true;	
		ItemInfo []   info = null;
		// get the ve id
		String id = axisSpec.getId();			
		try {
			// The baseline part is asked for first; when it yields nothing, all info for the id is
			// requested.
			info = ItemPickHelper.getInstance().getInfo(id, ItemInfo.makeItemInfo(id, ItemInfo.PART_KEY, "baseline"), editor);
			if (info == null || info.length == 0)
			{
				info = ItemPickHelper.getInstance().getInfo(id, ItemInfo.makeItemInfo(id), editor);
			}
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
			return false;
		}
		if (info == null)
			return false;
			// Stops at the first info whose scale minimum is strictly below its maximum; if none
			// qualifies, mmv keeps the last pair that was read and false is returned. If no entry
			// has both keys, ok stays true with mmv unchanged.
			for (int i = 0; i < info.length; i++) {			
				DataValue min = null;
				DataValue max = null;
				String minStr = (String) info[i].get(ItemInfo.SCALE_MINIMUM_KEY);
				String maxStr = (String) info[i].get(ItemInfo.SCALE_MAXIMUM_KEY);
				if (minStr != null && maxStr != null) {
					// A format pattern marks a date scale, so min and max are parsed as dates
					// instead of numbers.
					String dateFormatStr = (String) info[i].get(ItemInfo.FORMAT_PATTERN_KEY);
					if (dateFormatStr != null)
					{
						min = DataValue.createValue(minStr, dateFormatStr);
						max = DataValue.createValue(maxStr, dateFormatStr);
					}
					else
					{
						min = DataValue.createNumber(minStr);
						max = DataValue.createNumber(maxStr);						
					}
					mmv.setMin(min);
					mmv.setMax(max);
					ok = min.lessThan(max);
					if (ok)
						break;	
				}	  
			}	// info loop

		return ok;
	}
	

	/**
	 * Get the AxisSpecification corresponding to the specified dimension role
	 * 
	 * @param baseSpec
	 * @param role
	 * @return
	 */
	public static AxisSpecification getFirstAxisByRole(VisualizationSpecification baseSpec, String role)
	{
		AxisSpecification axis = null;
		AxisSpecification[] axes = null;
		
		DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(baseSpec, role);
		if (dim != null)
		{
			axes = dim.getAxisSpecifications();
			if (axes != null && axes.length > 0)
				axis = axes[0];
		}
		return axis;
	}

	
	/**
	 * Get the AxisSpecification corresponding to the given dimension role
	 * @param graphSpec the graph spec to get the axis from
	 * @param role the axis role - "x", "y", "z"
	 * @return the axis spec or null if not found
	 */
	public static AxisSpecification getFirstAxisByRole(GraphSpecification graphSpec, String role)
	{
		AxisSpecification axis = null;
		AxisSpecification[] axes = null;
		
		DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(graphSpec, role);
		if (dim != null)
		{
			axes = dim.getAxisSpecifications();
			if (axes != null && axes.length > 0)
				axis = axes[0];
		}
		return axis;
	}
	
	
	/**
	 * Get the y position for anchored reference text relative to established reference lines
	 * baseXDistance is percentage of data unit range
	 * 
	 * 
	 * @param editor
	 * @param axisSpec
	 * @param xValue
	 * @param baseXDistance	%movement
	 * @return
	 */
	public static String getAnchoredTextYPosForGuide(EditorInfo editor,
														AxisSpecification axisSpec,
														String xValue,
														double baseXDistance)

	{
		// Scalar axis: place the text below the lowest point guide at xValue by
		// baseXDistance percent of the axis range. Categorical axis: pick a free category.
		
		String yPos = null;
		VisualizationSpecification vizSpec = editor.getVisualizationSpecification();
		Vector foundPositions = new Vector();
		Vector foundPositionsStrings = new Vector();
		VisSpecificationList guidelines;
		PointGuideSpecification guideline;
		com.qualara.vis.specification.DataValue guidelinePosition;
		MinMaxVal mmv = new MinMaxVal();
		boolean isScalar = true;
		
		guidelines = TrinityUtil.getSpecsByName(vizSpec, "pointGuide");
		isScalar = isScalarAxis(axisSpec);
		
		for (int z=0; z<guidelines.getLength(); z++)
		{
			guideline = (PointGuideSpecification)guidelines.item(z);
			guidelinePosition = guideline.getY();
			// Only point guides whose x equals xValue count as occupying this column.
			if (guideline.getX().equals(new com.qualara.vis.specification.DataValue(xValue)))
			{
				if (isScalar)
				{
					foundPositions.add(new Double(guidelinePosition.toDouble()));
				}
				else
				{
					foundPositionsStrings.add(guidelinePosition.toString());
				}
			}
		}
		
		if (isScalar)
		{
			Collections.sort(foundPositions);
			if (foundPositions.size() > 0)
			{
				// The return value is ignored, so the distance may come from an empty or inverted
				// range.
				AxisUtil.scalarMinMax(editor, axisSpec, mmv);
				double distance = mmv.getDistance();
				// Moves down from the lowest point guide by baseXDistance percent of the scale
				// span: span 200 and baseXDistance 5 give lowest guide minus 10.
				double yPosDouble = (Double)foundPositions.elementAt(0) - (distance * baseXDistance / 100);
				// A position at or below the scale minimum is dropped and null is returned.
				if (mmv.getMin().lessThan(yPosDouble))
				{
					yPos = Double.toString(yPosDouble);
				}
			}
		}
		else
		{
			Collections.sort(foundPositionsStrings);
			if (foundPositionsStrings.size() > 0)
			{
				// The categorical case reuses the reference line rule: the middle of the
				// categories not yet used by guides at xValue.
				yPos = AxisUtil.getCategoricalRefLinePosition(foundPositionsStrings, AxisUtil.getCategoricalValues(editor, axisSpec));
			}
		}

		return yPos;
	}

	
	/**
	 * Test of the desired axis exists for the axis role
	 * 
	 * @param editor
	 * @param roleName
	 * @return
	 */
	public static boolean doesAxisExist(EditorInfo editor, String roleName)
	{
		boolean axisExists = false;
		
		VisualizationSpecification vizSpec = editor.getVisualizationSpecification();
		DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(vizSpec, roleName);
		if (dim != null && dim.getAxisSpecifications().length > 0)
			axisExists = true;
		
		return axisExists;
	}
	

	/**
	 * Get the ordered list of values along the axis 
	 * 
	 * @param editor
	 * @param axisSpec
	 * @return
	 */
	public static String[] getCategoricalValues(EditorInfo editor, AxisSpecification axisSpec)
	{
		String[] values = null;
		try
		{
			// Any failure in the lookup is swallowed and null is returned.
			ItemInfo ii = ItemPickHelper.getInstance().getItemInfoById(axisSpec.getId(), "baseline", editor);
			if (ii != null)
			{
				values = (String[])ii.get(ItemInfo.ALL_TICKS_KEY);
				// An empty tick array is reported as null, so callers see one value for no
				// categories.
				if (values == null || values.length <= 0)
				{
					values = null;				
				}		
			}
		}
		catch(Exception e)
		{
			
		}
		return values;
	}

	
	/**
	 * Get the first axis specification that is located or contained by the
	 * specified specification.
	 * 
	 * @param specification
	 * @return
	 */
	public static AxisSpecification getProximateAxisSpecification(AbstractVisualSpecification specification)
	{
		AxisSpecification axis = null;
		
		if (specification instanceof AxisSpecification)
		{
			axis = (AxisSpecification)specification;
		}
		else if (	specification instanceof MajorTicksSpecification || 
					specification instanceof MinorTicksSpecification ||
					(Object)specification instanceof LabelSpecification ||
					(Object)specification instanceof GridlineSpecification )
		{
			// Labels and gridlines may hang from major ticks, so the axis can be one or two levels
			// up.
			AbstractVisualSpecification pSpec = (AbstractVisualSpecification)specification.getParent();
			if (pSpec instanceof AxisSpecification)
				axis = (AxisSpecification)pSpec;
			else if (pSpec instanceof MajorTicksSpecification)
				axis = (AxisSpecification)pSpec.getParent();
		}
		
		return axis;
	}
	

	/**
	 * Get the derived axis given a base axis.  There should be only one derived
	 * axis per dimension.
	 * 
	 * @param baseAxisSpec
	 * @return
	 */
	public static AxisSpecification getDerivedAxisSpec(AxisSpecification baseAxisSpec)
	{
		AxisSpecification derivedAxisSpec = null;
		AxisSpecification[] axes;
		List transforms;
		
		// An axis that itself carries transform parameters is already the derived axis.
		transforms = baseAxisSpec.getTransformParameters();
		if (transforms != null && transforms.size() > 0)
		{
			derivedAxisSpec = baseAxisSpec;
		}
		else
		{
			AbstractSpecification dimension = (AbstractSpecification)baseAxisSpec.getParent();
			if (dimension instanceof DimensionSpecification)
			{
				axes = ((DimensionSpecification)dimension).getAxisSpecifications();
				if (axes != null && axes.length > 0)
				{
					for (int z=0; z < axes.length; z++)
					{
						AxisSpecification testAxisSpec = axes[z];
						transforms = testAxisSpec.getTransformParameters();
						if (transforms != null && transforms.size() > 0)
						{
							derivedAxisSpec = testAxisSpec;
							break;
						}
					}
				}
			}
		}

		
		return derivedAxisSpec;
	}
	

	/**
	 * Get the visualization engine ItemInfo associated with the AxisSpec
	 * 
	 * @param axisSpec - AxisSpecification
	 * @param editor - EditorInfo
	 * @return
	 */
	public static ItemInfo getVEItemInfo(AxisSpecification axisSpec, EditorInfo editor)
	{
		ItemInfo veItemInfo = null;
		try {
			ItemInfo[] info = ItemPickHelper.getInstance().getItemInfosById(axisSpec.getId(), editor);

			if (info != null) {		  
				for (int i = 0; i < info.length; i++) {			
					// Only the baseline part of the axis's item info is returned; the part name is
					// compared ignoring case.
					if ("baseline".equalsIgnoreCase((String)info[i].get(ItemInfo.PART_KEY))) {
						veItemInfo = info[i];
						break;
					}
				}	// info loop		
			}
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		 
		return veItemInfo;	  
	}
	

	public static boolean isDateAxis(AxisSpecification axisSpec, EditorInfo editor)
	{
		boolean isDateAxis = false;
		ItemInfo veItemInfo = AxisUtil.getVEItemInfo(axisSpec, editor);
		if (veItemInfo != null)
		{
			// A format pattern in the baseline info marks a date axis.
			isDateAxis = veItemInfo.get(ItemInfo.FORMAT_PATTERN_KEY) != null;
		}
		return isDateAxis;
	}
	

	/**
	 * Get the user categories list.  If the list is from the domain excludes are inferred,
	 * everything not in the list.  If the list is from sorting, everything in the list shows.
	 * 
	 * @param domain
	 * @param fromSort
	 * @return
	 */
	public static Vector getListCats(DomainSpecification domain, boolean fromSort)
	{
		Vector listCats = new Vector();
		String[] userCats = null;
		if (!(domain instanceof CategoricalDomainSpecification))
			return listCats;
		
		CategoricalDomainSpecification catDomain = (CategoricalDomainSpecification) domain;
		
		// A sort order lists the categories shown; otherwise the first fixed-category spec with
		// remove set lists the excluded ones.
		if (fromSort)
		{
			SortSpecification sortSpec = catDomain.getSortChild();
			if (sortSpec instanceof SimpleSortSpecification)
			{
				userCats = ((SimpleSortSpecification) sortSpec).getCategoryOrder();
			}
		}
		else
		{
			List categoriesAndReferences = catDomain.getCategoriesAndReferences();
			
			for (int i = 0; i < categoriesAndReferences.size(); i++) 
			{
				AbstractSpecification categoryOrReference = (AbstractSpecification) categoriesAndReferences.get(i);
				if ((Object) categoryOrReference instanceof FixedCategorySpecification)
				{
					FixedCategorySpecification fcs = (FixedCategorySpecification) (Object) categoryOrReference;
					// The identity test against Boolean.TRUE matches only the shared TRUE
					// instance, not an equal Boolean made with new.
					if (fcs.getRemove() == Boolean.TRUE && !fromSort) 
					{
						userCats = fcs.getCategories();
						break;
					}
				}
			}
		}
		
		if (userCats != null)
			listCats.addAll(Arrays.asList(userCats));
		
		return listCats;
	}	
	

	/**
	 * Get the ordered array of all values associated with the axes
	 * @param editor the editor
	 * @param varSpec the variable 
	 * @return
	 */
	public static String[] unsortedCategories(EditorInfo editor, VariableSpecification varSpec)
	{
		String[] values = null;
		Vector  vector	= new Vector();

		String colName = null;
		VisualizationSpecification vizSpec = editor.getVisualizationSpecification();

		if (varSpec instanceof SourceVariableSpecification)
			colName = ((SourceVariableSpecification) varSpec).getSourceName();

		// If varSpec is an expression, then replace it with the actual column name	
		if (colName == null && varSpec instanceof ExpressionVariableSpecification) {
			String expressionStr = ((ExpressionVariableSpecification) varSpec).getExpression();

			if (expressionStr.length() > 0) {
				// Expression text is split on spaces, plus and slash; the first token naming a
				// source variable with a non-empty column decides the column.
				StringTokenizer st = new StringTokenizer(expressionStr, " +/");
				while (st.hasMoreTokens()) {
					String localName = st.nextToken();
					VariableSpecification localVar = (VariableSpecification) vizSpec.getSpecification(localName);

					if (localVar instanceof SourceVariableSpecification) {
						colName = (localVar != null ? ((SourceVariableSpecification) localVar).getSourceName() : "");
					}

					if (colName != null && colName.length() > 0)
						break;							

					if (localVar instanceof DerivedVariableSpecification) {
						// Constant values from derived variables are collected as categories ahead
						// of the column values.
						String transform = ((DerivedVariableSpecification) localVar).getValue();
						int num_marker      = transform.indexOf("constant(");
						int num_marker_last = transform.lastIndexOf(")");

						if (num_marker > -1 && num_marker_last > -1) {
							String value = transform.substring(num_marker + "constant(".length(), num_marker_last);
							if (!vector.contains(value)) {
								vector.add(value);						  						  
							}
						}
					}							
				}

				// An expression with no source column returns null, dropping the collected
				// constants.
				if (colName == null || colName.length() == 0)
					return values;		// no vector values here
			}
		}   

		DataResolverEx dr = EditorInfo.getDataResolver(); 
		// Column values come from the data resolver when it holds data; empty and repeated values
		// are skipped, and first-seen order is kept.
		if (dr != null && dr.size() > 0) {
			String[] valuesLocal = dr.getColumn(colName);

			for (int i=0; valuesLocal!=null && i<valuesLocal.length; ++i) {
				String value = valuesLocal[i] ;

				if(value!=null && value.length() > 0 && !vector.contains(value))
					vector.add(value);						
			}
		}
		else {
			//
			// when no data resolver, use the first embedded dataset
			//

			String[] valuesLocal = DataResolver.getColumn(TrinityUtil.findFirstEmbeddedSourceSpec(vizSpec), colName);

			for(int i = 0; i < valuesLocal.length; i++) {
				String value = valuesLocal[i];

				if(!vector.contains(value))
					vector.add(value);
			}		
		}

		values = new String[vector.size()];
		for (int i=0;i<vector.size();i++)
		{
			values[i] = vector.get(i).toString();
		}		

		return values;
	}
	

	/**
	 * Get the category values of the variable, unsorted for natural sort, otherwise
	 * in the sort order of its domain.
	 */
	public static Vector categoricalValues(EditorInfo editor, VariableSpecification variable)
	{
		Vector values = null;
		
		if (AxisUtil.isNaturalSort(variable))
		{
			// unsortedCategories can return null for an expression without a source column, which
			// throws here.
			String[] allCats  = AxisUtil.unsortedCategories(editor, variable);			
			values = new Vector();
			for(int i=0; i<allCats.length; ++i)
				values.add(allCats[i]);
			
		}
		else
		{
			DomainSpecification domain = variable.getDomain();
			if (domain != null)
				values = AxisUtil.getListCats(domain, true);		
		}
		
		return values;
	}
	

	/**
	 * Is the variable set to the default natural sort
	 * 
	 * @param variable
	 * @return
	 */
	public static boolean isNaturalSort(VariableSpecification variable)
	{
		boolean isNatural = true;
		SortSpecification sort = null;
		DomainSpecification domain = variable.getDomain();
		if (domain != null && domain instanceof CategoricalDomainSpecification)
		{
			sort = ((CategoricalDomainSpecification)domain).getSortChild();
			if (sort != null && sort instanceof SimpleSortSpecification)
				isNatural = ((SimpleSortSpecification)sort).getSortMethod() != SortMethodType.DATA;		
		}
		return isNatural;
	}
	

	/**
	 * Create a bold 11pt axis label with the given text.
	 * 
	 * @param vizSpec
	 * @param text
	 * @return
	 */
	public static LabelSpecification createAxisLabel(VisualizationSpecification vizSpec, String text)
	{
		LabelSpecification labelSpec = new LabelSpecification(text);
		StyleSpecification styleSpec = new StyleSpecification();
		styleSpec.setFontSize(new Length("11pt"));
		styleSpec.setFontBold(Boolean.TRUE);
		TrinityUtil.setStyleForSpecification(vizSpec, labelSpec, styleSpec, "");
		
		return labelSpec;
	}
	

	/**
	 * Get the fixed categories specification of interest
	 * 
	 * @param domain
	 * @param removedCategories
	 * @return
	 */
	public static FixedCategorySpecification getFixedCategoriesSpec(DomainSpecification domain, boolean removedCategories)
	{
		FixedCategorySpecification fixedCategories = null;
		List categoriesAndReferences;
		AbstractSpecification categoryOrReference;
		
		if (!(domain instanceof CategoricalDomainSpecification))
			return fixedCategories;
		
		categoriesAndReferences = ((CategoricalDomainSpecification)domain).getCategoriesAndReferences();
		
		for (int i = 0; i < categoriesAndReferences.size(); i++) 
		{
			categoryOrReference = (AbstractSpecification) categoriesAndReferences.get(i);	
			if ((Object) categoryOrReference instanceof FixedCategorySpecification)
			{
				FixedCategorySpecification fcs = (FixedCategorySpecification) (Object) categoryOrReference;						
				// Selects by the remove flag: removedCategories false finds a remove spec, true
				// finds a keep spec. A null flag never matches.
				if (    ( fcs.getRemove() == Boolean.TRUE && !removedCategories) || 
						( fcs.getRemove() == Boolean.FALSE && removedCategories ) ) 
				{
					fixedCategories = fcs;
					break;
				}				
			}
		}
		return fixedCategories;
	}
	

	/**
	 * Get the axes of the SPLOM facet level for the given role.
	 * 
	 * @param gSpec
	 * @param role
	 * @return
	 */
	public static AxisSpecification[] getAxisForSplom(GraphSpecification gSpec, String role)
	{
		AxisSpecification[] splomAxis = null;
		FacetLayoutSpecification flSpec = gSpec.getFacetLayoutChild();
		if( TrinityUtil.isSPLOMChart(((GraphSpecification)gSpec)) )
		{
			// SPLOM x axes live on facet level 1 and every other role on level 2.
			int index = role.equals("x") ? 1 : 2;
			
			FacetLevelSpecification [] levels = flSpec.getFacetLevels();
			for(int i=0;i<levels.length;i++)
			{
				FacetLevelSpecification level = levels[i];
				
				if( index == level.getLevel().intValue() )
				{
					AxisSpecification [] axis = level.getAxis();
					
					if(axis != null && axis.length > 0)
					{
						splomAxis = axis;
						break;
					}							
				}
			}
		}
		
		return splomAxis;
	}
	

	
	public static final String AXIS_X_ORIGIN_LINE = "axis_x_origin_line"; 
	public static final String AXIS_Y_ORIGIN_LINE = "axis_y_origin_line";
	
}
