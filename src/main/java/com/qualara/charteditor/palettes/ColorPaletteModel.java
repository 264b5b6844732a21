/*
 * Holds the line and fill style state of a color palette (stroke and fill colors, pattern index,
 * stroke width, dash array, end caps) plus a bit mask of immutable options. For each selected
 * item, fillAttributeHolder asks the item's style resolver for six style keys, folds that item's
 * immutables into the model and adds the map to attributeHolder. loadData then resets the fields
 * and reads the merged map back, where "~" marks a value that differs between items. release
 * clears the accumulated immutables and group indexes so the next selection starts from zero.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.LegendState;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.XmlStringUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ColorPaletteModel extends PaletteModel {

  /**
   * Index 0 is the fill color and index 1 the stroke color; getColors returns this same array, so
   * callers share it.
   */
  private Color[] mColors = new Color[2];

  /**
   * Set to -1 when the selected items disagree on the pattern.
   */
  private int mSelectedPatternIndex = 0;
  
  /**
   * Bit mask OR-ed across filled items; the group and legend handlers clear bit 1 or bit 4 from
   * it.
   */
  private int mImmutables = 0;
  
  private String mWeight = "1";

  private String mDashes = "";

  private String mEndCaps = "";
  
  /**
   * Last selection type seen by fillAttributeHolder; types 1 and 3 take the element branch, and
   * type 2 takes the group or legend branch.
   */
  private int mSelectionType = 1;
  
  /**
   * Union of the immutables of group (type 2) selections across items, copied into mImmutables by
   * loadData when several groups are selected.
   */
  private int mTmpImmutables = 0;

  /**
   * Distinct first aesthetics indexes, as strings, of group-selected items; its size decides
   * whether loadData adopts mTmpImmutables.
   */
  private Set mAestheticsIndexSet = new HashSet();
  

  static final String LINE_WIEGHT = "stroke-width";

  static final String LINE_ENDCAP = "stroke-linecap";

  static final String LINE_DASHES = "stroke-dasharray";

  static final String LINE_COLOR = "stroke";

  /*
   * Reset invariants.
   */
  public void initialize() {
    mSelectedPatternIndex = 0;
    mWeight = "1";
    mDashes = null;
    mEndCaps = "";
    mColors[1] = Color.black;
    mColors[0] = Color.black;
  }

  /*
   * Extract values from the attribute holder.
   */
  public void loadData() {
    // Resetting first makes any key missing from the map fall back to a default instead of keeping
    // a value from an earlier load.
    initialize();

    HashMap map = attributeHolder.getMap();
    String s = null;

    // For each key, null keeps the default, "~" marks a mixed value, and anything else is parsed.
    s = (String) map.get("stroke"); // line color
    if (s != null) {
      if (!s.equals("~"))
        mColors[1] = ColorDecoder.getColor(s);
      else
        mColors[1] = INDETERMINATE_COLOR;
    }
    s = (String) map.get("fill");
    if (s != null) {
      if (!s.equals("~"))
        mColors[0] = ColorDecoder.getColor(s);
      else
        mColors[0] = INDETERMINATE_COLOR;
    }

    mSelectedPatternIndex = 0;
    s = (String) map.get("pattern");
    if (s != null) {
      if (!s.equals("~"))
        mSelectedPatternIndex = Integer.parseInt(s);
      else
        mSelectedPatternIndex = -1; // to reset the selection
    }

    s = (String) map.get(LINE_WIEGHT);
    if (s != null) {
      if (!s.equals("~"))
        mWeight = XmlStringUtil.getStrippedNumber(s);
      else
        mWeight = "";
    }

    s = (String) map.get(LINE_DASHES);
    if (s != null) {
      if (!s.equals("~"))
        mDashes = XmlStringUtil.getStrippedDashNumbers(s);
      else
        mDashes = "";
    }

    s = (String) map.get(LINE_ENDCAP);
    if (s != null) {
      if (!s.equals("~"))
        mEndCaps = s;
      else
        mEndCaps = "";
    }
    
    // With two or more distinct groups, the union gathered in mTmpImmutables replaces whatever the
    // per-group handlers set.
    if (mAestheticsIndexSet.size() > 1) {
      mImmutables = mTmpImmutables;
    }
  }

  /*
   * Return current pattern index.
   */
  public int getPatternIndex() {
    return mSelectedPatternIndex;
  }

  /*
   * Return current colors.
   */
  public Color[] getColors() {
    return mColors;
  }
  
  /*
   * Return current weight.
   */
  public String getWeight() {
    return mWeight;
  }

  /*
   * Return the dash-array.
   */
  public String getDashes() {
    return mDashes;
  }

  /*
   * Return the selected endCap type.
   */
  public String getEndCaps() {
    return mEndCaps;
  }
  
  /*
   * Return the immutables for the selected item.
   */
  public int getImmutables() {
    return mImmutables;
  }

  /*
   * Set the pattern index.
   */
  public void setPatternIndex(int i) {
    mSelectedPatternIndex = i;
  }

  public void release() {
    super.release();
    mImmutables = 0;
    mTmpImmutables = 0;
    mAestheticsIndexSet.clear();
  }

  void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification vSpec) {
    // The map is seeded with the six style keys and handed to the resolver of the item's top
    // specification; loadData later reads the same keys back.
    HashMap map = new HashMap();

    map.put("stroke", null);
    map.put("fill", null);
    map.put("pattern", null);

    map.put(LINE_DASHES, null);
    map.put(LINE_WIEGHT, null);
    map.put(LINE_ENDCAP, null);
    
    selectedItem.getStyleResolver(vSpec.getTop()).getStyleAttributes(map, false);
    
    int selectionType = selectedItem.getSelectionType();
    
    // Element specs selected as type 1 or 3, outside the Labeling part, OR their immutables in
    // here; updateImmutable may still overwrite mImmutables afterwards.
    if ((vSpec instanceof ElementSpecification) && (selectionType == 1 || selectionType == 3)
        && !selectedItem.getItemPart().equals("Labeling")) {
      mImmutables |= StyleCycleMgr.getImmutables((ElementSpecification) vSpec);
    }
    
    mSelectionType = selectionType;
    
    updateImmutable(selectedItem, vSpec);

    attributeHolder.addAttributeMap(map);
  }
  
  private void updateImmutable(ISelectedItem selectedItem, AbstractSpecification vSpec) {
    // Label specs force the mask to 4 in both fields and stop, and non-element specs change
    // nothing.
    if (vSpec instanceof LabelSpecification) {      
      mImmutables = mTmpImmutables = 4; //initialize it to disable the option
      
      return;
    }
    else if (!(vSpec instanceof ElementSpecification)) {
      return;
    }
    
    int[] aestheticsIndexArray = null;
    int selectionType = selectedItem.getSelectionType();
    int immutables = 0;
    
    // In the Labeling part the immutables stay 0, so the handlers below clear bits of 0.
    if (!selectedItem.getItemPart().equals("Labeling")) {
      ElementSpecification editedItemSpec = (ElementSpecification) vSpec;
      immutables = StyleCycleMgr.getImmutables(editedItemSpec);
    }    
    
    if ((selectedItem.getItemInfo() != null)) {
      ItemInfo info = selectedItem.getItemInfo();
      aestheticsIndexArray = (int[])info.get(ItemInfo.AESTHETICS_INDEX_KEY);
      
      if ((aestheticsIndexArray != null) && (aestheticsIndexArray.length > 0) && (selectionType == 2)) {
        mAestheticsIndexSet.add(Integer.toString(aestheticsIndexArray[0])); // group 
        mTmpImmutables |= immutables;
      }
    }

    // Without an aesthetics index, neither group nor legend handling applies.
    if ((aestheticsIndexArray == null) || (aestheticsIndexArray.length < 1)) {
      return;
    }      
    
    // This is the group selection made directly on the chart, not through a legend; only the first
    // style aesthetic decides the mask.
    if (selectionType == 2 && selectedItem.getLegendTargetId() == null) { // group color/pattern
      int count = 0;
      ElementSpecification editedItemSpec = (ElementSpecification) vSpec;
      AestheticSpecification []aesSpecs = editedItemSpec.getAestheticSpecifications();
      // Only the first style aesthetic is passed to setImmutableByGroup.
      for (int i = 0; i < aesSpecs.length; i++) {
        if (aesSpecs[i] instanceof StyleAestheticSpecification) {
          count++;
          if(count == 1) {
            setImmutableByGroup(aesSpecs[i].getId(), immutables);
          }
        }
      }
    }
    else if (selectionType == 2 && selectedItem.getLegendTargetId() != null && LegendState.getSelectionState().size() == 1) { // legend
      String targetId = selectedItem.getLegendTargetId();
      Specification spec = vSpec.getTop().getSpecification(targetId);
      if (spec instanceof LegendTargetSpecification) {
        setImmutableByLegend(((LegendTargetSpecification)spec).getAesthetic().getId(), immutables);
      }
    }
  }
  


  /**
   * A "color" id clears bit 4 and a "pattern" id clears bit 1; for example, immutables 5 gives 1
   * or 4. An id that matches neither leaves mImmutables unchanged.
   */
  private void setImmutableByGroup(String aesthId, int immutables) {
    if ((aesthId == null) || (aesthId.length() <= 0)) {
      return;
    }
    
    if (aesthId.indexOf("color") != -1) {
      mImmutables = immutables & ~4;
    }
    else if (aesthId.indexOf("pattern") != -1) {
      mImmutables = immutables & ~1;
    }
  }


  /**
   * This reverses the group mapping, so "pattern" clears bit 4 and "color" clears bit 1. Because
   * "pattern" is tested first, an id containing both words clears bit 4.
   */
  private void setImmutableByLegend(String aesthId, int immutables) {
    if ((aesthId == null) || (aesthId.length() <= 0)) {
      return;
    }
    
    if (aesthId.indexOf("pattern") != -1) {
      mImmutables = immutables & ~4;
    }
    else if (aesthId.indexOf("color") != -1) {
      mImmutables = immutables & ~1;
    }
  }
  
  public int getSelectionType() {
    return mSelectionType;
  }

 
}
