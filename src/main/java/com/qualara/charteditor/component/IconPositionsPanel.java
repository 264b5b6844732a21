/*
 * Shows nine toggle buttons in a 3 by 3 grid, one per label position, all in one button group so
 * that choosing one releases the others. The index constants run row by row from top left to
 * bottom right, which matches the order in which GridLayout fills its cells, so index i sits in
 * row i/3, column i%3. Callers switch icons on per position and then enable buttons with
 * setStateForPosButtons, which keeps buttons without an icon disabled. The two static helpers
 * translate between a position index and the pair of x and y alignment strings stored in a map
 * under kXAlign and kYAlign, so a chosen index can be saved and later turned back into an index.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeListener;

public class IconPositionsPanel extends JPanel
{
  public static final int TOP_LEFT = 0;
  public static final int TOP_CENTER = 1;
  public static final int TOP_RIGHT = 2;
  public static final int LEFT = 3;
  public static final int CENTER = 4;
  public static final int RIGHT = 5;
  public static final int BOTTOM_LEFT = 6;
  public static final int BOTTOM_CENTER = 7;
  public static final int BOTTOM_RIGHT = 8;
  
  /**
   * Map keys that setMapUponSelectedIndex writes the two alignment values under.
   */
  public static final String kXAlign = "label-location-x";
  public static final String kYAlign = "label-location-y";
  
  /**
   * As the two converters pair them, on the x axis negative means left and positive means right,
   * while on the y axis positive means top and negative means bottom.
   */
  public static final String kAlignPositive = "positive";
  public static final String kAlignNegative = "negative";
  public static final String kAlignCenter = "center";

  private WindowsButtonGroup mPositionGroup = new WindowsButtonGroup();
  /**
   * Indexed by the position constants, so its length of 9 must equal BOTTOM_RIGHT + 1, which every
   * loop uses as its inclusive bound.
   */
  private IconRadioButton[] mPositionButtons = new IconRadioButton[9];

  public IconPositionsPanel() {
    try {
      jbInit();
    }
    catch (Exception d) {
      // Errors while building the grid go to the tracer instead of being thrown out of the
      // constructor.
      CETracer.printStackTrace(d, MyEditor.debug);
    }
  }

  private void jbInit() throws Exception {
    this.setPreferredSize(new Dimension(84,84));
    this.setLayout(new GridLayout(3,3));
    
    // Adding the buttons in index order is what places each one in its grid cell; each gets the
    // tooltip key "IconPositionPanelPos" plus its index, e.g. "IconPositionPanelPos4" for CENTER.
    for(int i = 0; i <= BOTTOM_RIGHT; i++)
    {
      mPositionButtons[i] = new IconRadioButton();
      mPositionButtons[i].setTooltip("IconPositionPanelPos", i);
      
      mPositionGroup.add(mPositionButtons[i]);
      this.add(mPositionButtons[i]);
    }
    
    mPositionGroup.setSelected(null, false);
  }
  
  /**
   * Registers the same listener on all nine buttons, so it hears item events from whichever one
   * changes and can use isOneOfGroup to tell these buttons from other sources.
   */
  public void addItemListener(ItemListener listener)
  {
    for(int i = 0; i <= BOTTOM_RIGHT; i++)
    {
      mPositionButtons[i].addItemListener(listener);
    }
  }
  
  public void removeChangeListener(ChangeListener listener)
  {
    for(int i = 0; i <= BOTTOM_RIGHT; i++)
    {
      mPositionButtons[i].removeChangeListener(listener);
    }
  }
  
  /**
   * Compares by identity against the nine buttons; null or any other button gives false.
   */
  public boolean isOneOfGroup(JToggleButton s)
  {
    boolean ret = false;
    
    for(int i = 0; i <= BOTTOM_RIGHT; i++)
    {
      if(s == mPositionButtons[i])
      {
        ret = true;
        break;
      }
    }
    
    return ret;
  }

  public void setIndexSelected(int index)
  {
    mPositionGroup.setIndexSelected(index);
  }
  
  public int getIndexSelected()
  {
    return mPositionGroup.getIndexSelected();
  }
  
  public void setSelected(ButtonModel s, boolean flag)
  {
    mPositionGroup.setSelected(s, flag);
  }

  /**
   * A button with no icon stays disabled even when state is true, so only positions that show an
   * icon can be chosen.
   */
  public void setStateForPosButtons(boolean state) {
    for(int i = 0; i <= BOTTOM_RIGHT; i++) {
      if(mPositionButtons[i].isIconOn()) {
        mPositionButtons[i].setEnabled(state);
      }
      else {
        mPositionButtons[i].setEnabled(false);
      }
    }
  }
  
  public void setIconOn(int index, boolean state, String resName) {
    mPositionButtons[index].setIconOn(state, resName);
  }
  
  /**
   * Each button gets the resource name with its index appended, e.g. "pos" gives "pos0" to "pos8",
   * and IconRadioButton then adds ".gif".
   */
  public void setAllIconOn(String resName) {
    for(int i = 0; i <= BOTTOM_RIGHT; i++)
    {
      setIconOn(i, true, resName+i);
    }
  }
  
  public void setTooltip(int index, String prefix, int tooltip_number) {
    mPositionButtons[index].setTooltip(prefix, tooltip_number);
  }

  // Selects the default index.
  public void selectDefaultIndexAsNeeded()
  {
    // A result of -1 means nothing is chosen; only then is CENTER selected, so an existing choice
    // is kept.
    int currentIndex = getIndexSelected();
    if (currentIndex == -1) {
      //add default (center)
      setIndexSelected(IconPositionsPanel.CENTER);
    }
  }   
  
  // convert to index value
  public static int convertToPositionIndex(String xValue, String yValue) {
    // Both arguments must be non-null because equals is called on them; any pair not listed below
    // returns -1. Example: x "positive" with y "negative" gives BOTTOM_RIGHT (8).
    int index = -1;
    if (xValue.equals(kAlignNegative) && yValue.equals(kAlignPositive)) {
      index = IconPositionsPanel.TOP_LEFT;
    }
    else if (xValue.equals(kAlignCenter) && yValue.equals(kAlignPositive)) {
      index = IconPositionsPanel.TOP_CENTER;
    }
    else if (xValue.equals(kAlignPositive) && yValue.equals(kAlignPositive)) {
      index = IconPositionsPanel.TOP_RIGHT;
    }
    else if (xValue.equals(kAlignNegative) && yValue.equals(kAlignCenter)) {
      index = IconPositionsPanel.LEFT;
    }
    else if (xValue.equals(kAlignCenter) && yValue.equals(kAlignCenter)) {
      index = IconPositionsPanel.CENTER;
    }
    else if (xValue.equals(kAlignPositive) && yValue.equals(kAlignCenter)) {
      index = IconPositionsPanel.RIGHT;
    }
    else if (xValue.equals(kAlignNegative) && yValue.equals(kAlignNegative)) {
      index = IconPositionsPanel.BOTTOM_LEFT;
    }
    else if (xValue.equals(kAlignCenter) && yValue.equals(kAlignNegative)) {
      index = IconPositionsPanel.BOTTOM_CENTER;
    }
    else if (xValue.equals(kAlignPositive) && yValue.equals(kAlignNegative)) {
      index = IconPositionsPanel.BOTTOM_RIGHT;
    }
    return index;
  }
  
 // set map value based on the selected index
  public static void setMapUponSelectedIndex(int selectedIndex, HashMap m) {
    // Inverse of convertToPositionIndex: an index outside 0 to 8, such as -1, leaves the map
    // untouched, and otherwise both keys are overwritten. Example: 3 (LEFT) stores x "negative"
    // and y "center".
    switch (selectedIndex) {
      case IconPositionsPanel.TOP_LEFT:
        m.put(kXAlign, kAlignNegative);
        m.put(kYAlign, kAlignPositive);
        break;
      case IconPositionsPanel.TOP_CENTER:
        m.put(kXAlign, kAlignCenter);
        m.put(kYAlign, kAlignPositive);
        break;
      case IconPositionsPanel.TOP_RIGHT:
        m.put(kXAlign, kAlignPositive);
        m.put(kYAlign, kAlignPositive);
        break;
      case IconPositionsPanel.LEFT:
        m.put(kXAlign, kAlignNegative);
        m.put(kYAlign, kAlignCenter);
        break;
      case IconPositionsPanel.CENTER:
        m.put(kXAlign, kAlignCenter);
        m.put(kYAlign, kAlignCenter);
        break;
      case IconPositionsPanel.RIGHT:
        m.put(kXAlign, kAlignPositive);
        m.put(kYAlign, kAlignCenter);
        break;
      case IconPositionsPanel.BOTTOM_LEFT:
        m.put(kXAlign, kAlignNegative);
        m.put(kYAlign, kAlignNegative);
        break;
      case IconPositionsPanel.BOTTOM_CENTER:
        m.put(kXAlign, kAlignCenter);
        m.put(kYAlign, kAlignNegative);
        break;
      case IconPositionsPanel.BOTTOM_RIGHT:
        m.put(kXAlign, kAlignPositive);
        m.put(kYAlign, kAlignNegative);
        break;
    }
  }

}
