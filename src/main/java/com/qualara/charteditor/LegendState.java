/*
 * Records which legend swatches are selected, as zero-based indices, in one shared static vector.
 * setSelectionState walks the editor's current selection, groups swatch indices by legend
 * specification id, then copies only the group of the last legend seen. getSelectionState returns
 * that same vector, whose contents each later call replaces.
 */
package com.qualara.charteditor;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LegendState
{
  /**
   * Shared by all callers and cleared at the start of every setSelectionState call, so it holds
   * only the latest result.
   */
  static Vector legendSel = new Vector();
  
  public static void setSelectionState(EditorInfo editorInfo)
  {
    legendSel.clear();
    ISelection currentSelection = editorInfo.getSelection();
    VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
    
    //add the current selection to the vector
    String specID = null;
    Map m = new HashMap();
    Enumeration e = currentSelection.elements();
    while (e.hasMoreElements())
    {
      ISelectedItem si = (ISelectedItem) e.nextElement();
      if (si != null)
      {
        String specName = si.getName();
        int[] resultInt = null;
        if (si.getItemInfo()!=null)
          resultInt = (int[])si.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

        if (specName != null && specName.length()>0)
        {
          //only support single-style legends at this time..is this a problem?
          if (resultInt != null && resultInt.length>0 && si.getItemPart().equals("swatch"))
          {
            AbstractSpecification lSpec = (AbstractSpecification)visSpec.getSpecification(specName);
            // Returning here leaves legendSel empty, since it was cleared above, even if earlier
            // items had already matched.
            if (lSpec == null)
              return;
            String lSpecId = lSpec.getId();
            
            if (lSpecId != null && lSpecId.length()>0)
            {
              // The aesthetics index is one-based: an index of 3 is stored as 2, and an index of 0
              // or less is dropped.
              int value = resultInt[0]-1;
              if (value>=0)
              {
                ArrayList alArray = (ArrayList)m.get(lSpecId);
                if (alArray == null)
                {
                  alArray = new ArrayList();
                  m.put(lSpecId, alArray);
                }
                alArray.add(new Integer(value));
                specID = lSpecId;
              }
            }
          }
        }
      }
    }

    // Collect the indices of the last legend that had a selected swatch.
    List<String> deletable = new ArrayList<String>();
    // specID is null when no swatch matched; the map lookup then finds nothing and legendSel stays
    // empty.
    deletable.add( specID );
    
    if ( deletable != null && deletable.size() > 0 )
    {
      for ( Iterator<String> iter = deletable.iterator(); iter.hasNext(); )
      {
        String spec = iter.next();
        Object vector = m.get( spec );
        if ( vector != null && vector instanceof ArrayList )
        {
          legendSel.addAll( (ArrayList)vector );
        }
      }
    }
  }
  
  public static Vector getSelectionState()
  {
    return legendSel;
  }
}
