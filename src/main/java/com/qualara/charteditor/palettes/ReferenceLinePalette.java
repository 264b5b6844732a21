/*
 * Reference line palette that pairs a ReferenceLineModel with a ReferenceLineView for object type
 * 27. apply reads the view's new data; if that data is null, it refreshes all palettes and stops.
 * Otherwise it resolves each selected item to its specification by name, filters it through
 * doesPaletteApply, and lets the model apply its changes. loadData reloads the model, rebuilds the
 * view's components and clears the modified state.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class ReferenceLinePalette extends Palette implements Constants, HelpFileMap 
{
  public ReferenceLinePalette( EditorInfo editorInfo, ActionListener paletteListener ) 
  {
    super( 27, 212, editorInfo, paletteListener );
    setModel( new ReferenceLineModel( editorInfo ) );
    setView( new ReferenceLineView( 27, paletteListener ) );
    getView().setModel( getModel() );
  }

  public void apply() 
  {
    // use the UI-derived flags
	HashMap newData = getView().getNewData();
	// A null result means there is nothing to write, so the palettes are only refreshed.
	if ( newData == null )
	{
	  editorInfo.getPaletteMgr().refreshPalettes();
	  return;
	}

    Enumeration enumS = editorInfo.getSelection().elements(); 
    ReferenceLineModel model = ( ReferenceLineModel ) getModel();
    while ( enumS.hasMoreElements() )
    {
	    ISelectedItem item = ( ISelectedItem ) enumS.nextElement();
	    String objName   = item.getName();
	    String objPart   = item.getItemPart();
	    AbstractSpecification xfaLoc 
	        = (( AbstractSpecification ) editorInfo.getVisualizationSpecification().getSpecification( objName ));
	    // Items whose name does not resolve to a specification are skipped.
	    if ( xfaLoc != null && doesPaletteApply( item, xfaLoc, objPart ) )
	    {
    		// The chart is marked dirty only when the model reports a change; nothing here clears
    		// that flag.
    		if ( model.apply( xfaLoc ) )
		    	editorInfo.setChartDirt( true );
	    }
    }
  }

  public void loadData() 
  {
    ( ( ReferenceLineModel ) getModel() ).loadData();
    ( ( ReferenceLineView ) getView() ).initComponents();
    // Cleared last, so that filling the view during loading is not counted as a user edit.
    setModifiedState( false );
  }
  
  public String getTabTitle() 
  {
    return UILocale.getLabel( "ReferenceLineTabTitle" );
  }
  
  public String getDialogHelpID() 
  {
    return "IDH_WEBHELP_REFERENCELINE_PALETTE";
  }

  public void setEnableState() 
  {
    
  }

  public boolean doesPaletteApply( ISelectedItem item, AbstractSpecification xfaLoc, String objPart ) 
  {
    boolean result = false;
    
    if ( xfaLoc != null )
	{
      VisualizationSpecification currentVizSpec = xfaLoc.getTop();
	  if ( item.getStyleResolver( currentVizSpec ).getObjectType() == 27 )
      {
        result = true;
      }
      
      // Special case: the palette does not apply to the origin lines.
      String originLineX = ExtensionResolver.getFromExtension( currentVizSpec, "originLineX" );
      String originLineY = ExtensionResolver.getFromExtension( currentVizSpec, "originLineY" );
      // Runs even after the object type matched, and overrides that match by returning false for
      // either origin line.
      if ( item.getName().equals( originLineX ) | item.getName().equals( originLineY ) )
        return false;
	}
    
    // A function guide with a non-empty value qualifies even when the object type check failed.
    // Origin lines have already been excluded above.
    if ( !result && xfaLoc instanceof FunctionGuideSpecification )
	{
	  // A function guide with a value is treated as a reference line.
      FunctionGuideSpecification functionGuide = ( FunctionGuideSpecification ) xfaLoc;
      String value = functionGuide.getValue();
      if ( value != null && value.length() > 0 )
		result = true;
    }

    return result;
  }
}
