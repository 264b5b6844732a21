package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.axis.AxisRepeatType;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.ReflectionCoordinateSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.facet.BlendSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetMethodType;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Holds the pending panel settings (wrap, X and Y mirrors, per-level gap) for the selected chart
 * and writes them into its graph specification on apply.
 */
public class PanelPaletteModel extends PaletteModel 
{
  private static final Length DEFAULT_GAP = new Length( 0F, UnitType.PERCENT );
  private DefaultComboBoxModel levelComboModel = new DefaultComboBoxModel();
  private AbstractSpecification selectedElement;
  private FacetLayoutSpecification facetLabelingElement;
  private boolean isWrap;
  /**
   * Level numbers are absolute; the combo index is activeLevel minus baseLevel, so a base of 1
   * maps level 1 to index 0.
   */
  private int activeLevel = 1;         // The level selected in the model
  private int baseLevel = 1;           // The level for "All" option
  private boolean isMirrorX;
  private boolean isMirrorY;
  private Length spacing;
  
  public int getActiveLevel() {
    return activeLevel;
  }

  public void setActiveLevel( int activeLevel ) {
    this.activeLevel = activeLevel;
  }
    
  public int getBaseLevel() {
    return baseLevel;
  }

  public DefaultComboBoxModel getLevelComboModel() {
    return levelComboModel;
  }

  /**
   * Each flag in dirtyBits is indexed by the PanelPaletteView constants. Returns true only when
   * spacing was marked dirty but is null.
   */
  public boolean apply( AbstractSpecification xfaLoc, boolean[] dirtyBits )
  {
    // updates the Facet Layout model for the chart's facet level
    boolean groupSelected = false;
       
    // WRAP
    if ( dirtyBits[PanelPaletteView.PANEL_WRAP] ) {
      // Wrap stores the method as UNSTRUCTURED, and no wrap stores it as STRUCTURED. loadData
      // reads it back the same way.
      FacetMethodType method = isWrap ? FacetMethodType.UNSTRUCTURED : FacetMethodType.STRUCTURED;
      facetLabelingElement.setMethod( method );
    }
    
    // remove all existing mirrors before applying the new mirror settings
    GraphSpecification topDd = ( GraphSpecification ) selectedElement.findAncestorOfType( GraphSpecification.class );   
    // Reflections are removed from the whole graph only when both mirror flags are dirty, since
    // both are then rebuilt below.
    if ( dirtyBits[PanelPaletteView.PANEL_MIRROR_X] && dirtyBits[PanelPaletteView.PANEL_MIRROR_Y] )
      removeAll( topDd, ReflectionCoordinateSpecification.class );
 
    // MIRROR_X 
    if ( dirtyBits[PanelPaletteView.PANEL_MIRROR_X] ) applyMirrorChange( DimensionType.X, isMirrorX );
    // X is handled before Y. Each call adds a fresh reflection to every coordinate spec when its
    // flag is set.
    if ( dirtyBits[PanelPaletteView.PANEL_MIRROR_Y] ) applyMirrorChange( DimensionType.Y, isMirrorY );
    
    // panel spacing
    if ( dirtyBits[PanelPaletteView.PANEL_SPACING] ) 
    {
      if ( spacing != null )
      {
        FacetLevelSpecification[] facetLevels = facetLabelingElement.getFacetLevels();
        for ( int nn = 0; nn < facetLevels.length; nn++ )
        {
          FacetLevelSpecification facetLevel = facetLevels[nn];
          // The gap only changes on facet levels whose number equals activeLevel. Every other
          // level keeps its gap.
          if ( facetLevel.getLevel().equals( new Integer( activeLevel ) ) )
            facetLevel.setGap( spacing );
        }    
      }
      else
        groupSelected = true;
    }
    
    return groupSelected;
  }
  
  // apply mirror by first removing any existing mirrors for the dimension
  private void applyMirrorChange( DimensionType dimension, boolean mirrorState )
  {
    GraphSpecification topDd = ( GraphSpecification ) selectedElement.findAncestorOfType( GraphSpecification.class );   
    
    // remove existing mirrors for the dimension
    List refList = getReflections( topDd, dimension );
    Iterator refIter = refList.iterator();
    while ( refIter.hasNext() ) 
    {
      ReflectionCoordinateSpecification mir = ( ReflectionCoordinateSpecification ) refIter.next();  
      // remove mirror from parent
      CoordinatesSpecification parentCoord = ( CoordinatesSpecification ) mir.getParent();
      // The cast assumes every reflection sits directly under a CoordinatesSpecification.
      parentCoord.remove( mir );
    }
    
    if ( mirrorState ) 
    {
      addReflection( topDd, dimension, true ); 
    }

    // render the axes without repeating labels and with combined axis labels
    AxisSpecification[] axes = ( AxisSpecification[] ) topDd.findDescendantsOfType( AxisSpecification.class );
    for ( int nn = 0; nn < axes.length; nn++ )
    {
      AxisSpecification axis = axes[nn];
      // This runs whether mirroring was turned on or off, so unmirroring also leaves axes
      // unrepeated.
      axis.setRepeatMethod( AxisRepeatType.NEVER );
      axis.setCombineAxisLabels( true );
    }      
  }

  /**
   * Returns every reflection in the graph for the dimension, in the order findDescendantsOfType
   * gives them. The list is empty when there are none.
   */
  private List getReflections( GraphSpecification topDd, DimensionType dimension )
  {
    List refList = new LinkedList();
    ReflectionCoordinateSpecification[] reflects = ( ReflectionCoordinateSpecification[] ) topDd.findDescendantsOfType( ReflectionCoordinateSpecification.class );
    for ( int nn = 0; nn < reflects.length; nn++ )
    {
      if ( reflects[nn].getDimension() == dimension )
        refList.add( reflects[nn] );
    }
    
    return refList;
  }

  private void addReflection( GraphSpecification topDd, DimensionType dimension, boolean makeAlternating )
  {
    // add a mirror to each CoordinatesSpecification
    CoordinatesSpecification[] coordSpecs = topDd.getCoordinatesSpecifications();
    for ( int nn = 0; nn < coordSpecs.length; nn++ )
    {
      ReflectionCoordinateSpecification mir = new ReflectionCoordinateSpecification( dimension );
      mir.setAlternating( makeAlternating );
      coordSpecs[nn].addCoordinateTransform( mir );
    }
  }  
  
  /**
   * Only the selected element is kept. The item argument is ignored.
   */
  void fillAttributeHolder( ISelectedItem llSelectedItem, AbstractSpecification xfaLoc )
  {
    selectedElement = xfaLoc;
  }  
 
  public String getSpacing()
  {
    // The fractional part is truncated, so a gap of 12.7 shows as "12".
    return Integer.toString( ( int ) spacing.getValue() );
  }
  
  public boolean isMirrorX()
  {
    return isMirrorX;
  }
  
  public boolean isMirrorY()
  {
    return isMirrorY;
  }
  
  public boolean isWrap() 
  {
    return isWrap;
  }

  /**
   * Order matters: initialize resets spacing and the combo, the combo is refilled, then
   * activeLevel comes from the base level or from a selected panel label or tick.
   */
  void loadData() 
  {
    initialize();
    GraphSpecification topDd = ( GraphSpecification ) selectedElement.findAncestorOfType( GraphSpecification.class );  // Assume there is only one RootSpecification per VisualizationSpec
    facetLabelingElement = topDd.getFacetLayoutChild();
    loadLevelCombo();
    // activeLevel is set from baseLevel only after baseLevel is recomputed, because initialize
    // used the previous baseLevel.
    baseLevel = VariablePaletteHelper.getPanelBaseLevel( topDd );
    activeLevel = baseLevel;
    
    // When a panel label or panel border has been selected on an expanded panel,
    // set the level to the level of that panel element.
    if ( selectedElement instanceof MajorTicksSpecification || selectedElement instanceof LabelSpecification )
    {
      FacetLevelSpecification parentFacetLevel = ( FacetLevelSpecification ) selectedElement.findAncestorOfType( FacetLevelSpecification.class );
      if ( parentFacetLevel != null )
      {
        Integer spConditionValue = parentFacetLevel.getLevel();
        if ( spConditionValue != null )
          activeLevel = spConditionValue.intValue();
      }      
    }

    // wrap
    FacetMethodType wrapSettingString = facetLabelingElement.getMethod();
    // Any method other than UNSTRUCTURED, including null, reads as not wrapped.
    isWrap = FacetMethodType.UNSTRUCTURED.equals( wrapSettingString );
    
    refreshLevelOptions();
  }

  /**
   * Sets view to initial state
   */
  private void initialize() 
  {
    levelComboModel.removeAllElements();
    activeLevel = baseLevel;
    spacing = DEFAULT_GAP;
    // TODO: do we need to reset mirror state?  should we grey state?
  }

  /**
   * Loads the level combo box with the labels of the faceting variables.
   */
  public void loadLevelCombo() 
  {
    GraphSpecification topDd = ( GraphSpecification ) selectedElement.findAncestorOfType( GraphSpecification.class ); // Assume there is only one RootSpecification per VisualizationSpec
    FacetingSpecification faceting = topDd.getFacetingChild();
    if ( faceting != null )
    {
      VariableReferenceSpecification[] varRefs = ( VariableReferenceSpecification[] ) faceting.findDescendantsOfType( VariableReferenceSpecification.class );
      for ( int nn = 0; nn < varRefs.length; nn++ )
      {
        VariableSpecification facetVarSpec = varRefs[nn].getReference();
        levelComboModel.addElement( VariableUtil.createVariableObject( facetVarSpec ).getLabel() );  
      }
    }
  }
  
  /**
   * Retrieves levels settings from the Facet Layout object.
   */
  public void refreshLevelOptions() 
  {
    isMirrorX = hasMirror( DimensionType.X ); 
    isMirrorY = hasMirror( DimensionType.Y ); 
    FacetLevelSpecification facetLevel = findFacetLevel( activeLevel ); // the level selected in the combo box
    // A level with no stored gap shows DEFAULT_GAP, which is 0 percent.
    Length levelGap = facetLevel.getGap();
    if ( levelGap != null )
      spacing = levelGap;
    else
      spacing = DEFAULT_GAP;
  }

  /**
   * True when the graph holds at least one reflection for the dimension anywhere, not only at the
   * active level.
   */
  private boolean hasMirror( DimensionType dimType )
  {
	  boolean hasMirror = false;
	  
	  GraphSpecification topDd = ( GraphSpecification ) facetLabelingElement.findAncestorOfType( GraphSpecification.class );
	  List refs = getReflections( topDd, dimType );
	  hasMirror = refs.size() > 0;
	  
	  return hasMirror;    
  }
  
  /**
   * Transpose Specs 
   * Line   0: <coordinate transform="rectangular">
   * Line   1: <grammar>
   * Line   2: <transpose direction="1"/>
   * Line   3: </grammar>
   * Line   4: </coordinate>
   * Line   5: <coordinate transform="rectangular">
   * Line   6: <grammar>
   * Line   7: <reflection dimension="x" alternating="true"/>
   * Line   8: </grammar>
   * Line   9: </coordinate>
   * Line  10: <coordinate transform="rectangular">
   * Line  11: <grammar>
   * Line  12: <transpose direction="1"/>
   * Line  13: </grammar>
   * Line  14: </coordinate>
   * Line  15: <coordinate transform="rectangular">
   * Line  16: <grammar>
   * Line  17: <reflection dimension="x" alternating="true"/>
   * Line  18: <transpose direction="1"/>
   * Line  19: </grammar>
   * Line  20: </coordinate>
   * @return
   */
  public boolean isTransposedAfterMirror()
  {
    // Only the first transpose found is checked. The first reflection or transpose among that
    // parent's children decides the result. With no transpose, the result is false.
    GraphSpecification topDd = ( GraphSpecification ) facetLabelingElement.findAncestorOfType( GraphSpecification.class );
    TransposeCoordinateSpecification[] transposes = ( TransposeCoordinateSpecification[] ) topDd.findDescendantsOfType( TransposeCoordinateSpecification.class );
    Specification behindTransform = null;
    if ( transposes.length > 0 )
    {
      CoordinatesSpecification parent = ( CoordinatesSpecification ) transposes[0].getParent();
      Specification[] children = parent.getChildren();
      for ( int nn = 0; nn < children.length; nn++ )
      {
        Specification nextChild = children[nn];
        if ( nextChild instanceof ReflectionCoordinateSpecification ||
             nextChild instanceof TransposeCoordinateSpecification )
        {
          behindTransform = nextChild;
          break;
        }
      }
    }

    // return whether a reflection comes before the transpose
    return behindTransform instanceof ReflectionCoordinateSpecification;
  }
  
  /**
   * Finds the dimension for the given variable.
   * @param faceting
   * @param variable
   * @return
   */
  DimensionType findFacetLevel( FacetingSpecification faceting, VariableSpecification variable )
  {
    Specification expressionChild = faceting.getExpressionChild();
    if ( expressionChild instanceof CrossSpecification )
    {
      CrossSpecification cross = ( CrossSpecification ) expressionChild;
    }
    else if ( expressionChild instanceof NestSpecification ) 
    {
      NestSpecification nest = ( NestSpecification ) expressionChild;
    }
    else if ( expressionChild instanceof BlendSpecification ) 
    {
      BlendSpecification blend = ( BlendSpecification ) expressionChild;
    }
    else if ( expressionChild instanceof VariableSpecification )
    {
      // Single variable
      return( DimensionType.X );
    }
    return( null );
  }

  /**
   * Falls back to the first facet level when none matches aLevel. An empty levels array throws
   * ArrayIndexOutOfBoundsException.
   */
  private FacetLevelSpecification findFacetLevel( int aLevel )
  {
    FacetLevelSpecification facetLevel = null;
    FacetLevelSpecification[] facetLevels = facetLabelingElement.getFacetLevels();
    Integer levelNum = new Integer( aLevel );
    for ( int nn = 0; nn < facetLevels.length; nn++ )
    {
      if ( levelNum.equals( facetLevels[nn].getLevel() ) )
      {
        facetLevel = facetLevels[nn];
        break;
      }
    }
    
    if ( facetLevel == null )
      facetLevel = facetLevels[0];

    return facetLevel;
  }
  
  /**
   * Sets the "mirrored" flag for the model.  This is temporary setting only, to be applied (if necessary) when the Apply button is clicked.
   * 
   * @param mirror
   */
  public void setMirrorX( boolean mirror ) 
  {
    isMirrorX = mirror;
   }
  
  public void setMirrorY( boolean mirror ) 
  {
    isMirrorY = mirror;
   }

  /**
   * Sets the spacing for the model.  This is temporary setting only, to be applied (if necessary) when the Apply button is clicked.
   * @param newSpacing
   */
  public void setSpacing( String newSpacing )
  {
    try {
      // Any parsable float becomes a percent gap with no range check, so "-5" gives -5 percent.
      spacing = new Length( Float.parseFloat( newSpacing ), UnitType.PERCENT );
    } catch (NumberFormatException e) {
      // someone typed an illegal number, fall back to the default gap
      spacing = DEFAULT_GAP;
    }
  }

  /**
   * Sets the "wrap" flag for the model.  This is temporary setting only, to be applied (if necessary) if the Apply button is clicked.
   * @param newWrap
   */
  public void setWrap( boolean newWrap ) 
  {
    isWrap = newWrap;
   }
  
  // determine if in SPLOM
  public boolean isSPLOMChart()
  {
    return TrinityUtil.isSPLOMChart( selectedElement );
  }
  
  /**
   * Removes all the specifications of a certain class from the VisSpec.
   */
  private void removeAll( GraphSpecification topDd, Class clz ) 
  {
    Specification[] spArray = topDd.findDescendantsOfType( clz );
    for ( int nn = 0; nn < spArray.length; nn++ )
    {
      Specification linkingElement = spArray[nn];
      // This assumes each match still has a parent when it is reached in the array.
      linkingElement.getParent().remove( linkingElement );
    }
  }
}
