package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.VariablesTable;
import com.qualara.charteditor.dialogs.CEBaseDialog;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.agents.EditLegendTargetAgent;
import com.qualara.charteditor.factory.agents.InPlaceEditAgent;
import com.qualara.charteditor.util.BlockingGlassPane;
import com.qualara.uitools.util.WindowUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.plaf.synth.SynthTabbedPaneUI;
import javax.swing.table.TableCellEditor;

/**
 * PaletteWin is a dialog window that holds Palette classes.
 */

public class PaletteWin extends CEBaseDialog implements ActionListener, ChangeListener
{
  private JTabbedPane tabbedPane = new JTabbedPane();
  private ButtonPanel buttonPane = null;
  private boolean isShownAsPreferred; 
  private int defaultPaletteId;
  private int helpID = 0;
  private ChartEditorFrame frame;
  private ActionListener mActionListener;
  private Map<Component, Boolean> mComponentsStatus = new HashMap<Component, Boolean>();
  private boolean mIsValid = true;
  private boolean mHasTabChangeListener = false;
  private BlockingGlassPane mGlassPane;
  private Dimension mSize = new Dimension(300, 450);
  private SynthLockedPositionTabbedPaneUI mTabbedPaneUI = new SynthLockedPositionTabbedPaneUI();
  
  /**
   * Constructs the dialog
   * @param owner The owner of the dialog
   * @param listener ActionListener is given to ButtonPanel
   */
  public PaletteWin(Frame owner, ActionListener listener) 
  {
    super(owner, UILocale.getLabel("PaletteWinTitle"));
    // Create button panel 
    this.buttonPane = new ButtonPanel(listener);
    this.frame = (ChartEditorFrame)owner;
    // Add components
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    
    this.tabbedPane.setForeground(Color.BLACK);
    contentPane.add(tabbedPane, BorderLayout.CENTER);  
    contentPane.add(buttonPane, BorderLayout.SOUTH);
    buttonPane.setEnabled(true);

    this.setResizable(false);
    
    mActionListener = listener;
    
    setupLockedTabbedPaneUI(); 
    
    // Handles the undo, redo and help shortcuts for key events
    // coming from the palette window.
    KeyEventDispatcher keyEvent = new KeyEventDispatcher() {

      public boolean dispatchKeyEvent(KeyEvent e)
      {
        boolean bConsumed = false;
        // Only Ctrl key presses are examined; releases and typed events pass through unconsumed.
        if((e.isControlDown()) && (e.getID() == KeyEvent.KEY_PRESSED))
        {
          // ignore if the event didn't come from the PaletteWin dialog box
          if(isPaletteWinEvent(e))
          {
            int undoKey = UILocale.getShortcut("Undo").getKeyCode();
            int redoKey = UILocale.getShortcut("Redo").getKeyCode();
            int keyCode = e.getKeyCode();
            if(keyCode == undoKey)
            {
              // undo menu command
              frame.getEditorInfo().getEventScheduler().
              actionPerformed(new MenuItemEvent(e, 32770));
              e.consume();
              bConsumed = true;
            }
            else if(keyCode == redoKey)
            {
              // redo menu command
              frame.getEditorInfo().getEventScheduler().
              actionPerformed(new MenuItemEvent(e, 32769));
              e.consume();
              bConsumed = true;
            }
            else if(keyCode == KeyEvent.VK_H)
            {
              // Moves the focus to the image component so that help
              // is requested from there.
              frame.getEditorInfo().getImageComponent().requestFocus();
              e.consume();
              bConsumed = true;

            }
          }
        }

        // Returning true stops further dispatch of the key event, so the shortcut does not also
        // reach the focused palette component.
        return bConsumed;
      }
    
    };
    
    // The dispatcher is never removed, so it stays registered for the application's lifetime, even
    // after dispose.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEvent);
    
    // Activates the Apply button by default in that it is configured
    // to fire the button's action when the user presses the Return key. 
    this.getRootPane().setDefaultButton(buttonPane.getApplyButton());

    // Closing is routed through the window listener so the close/cancel action always runs before
    // disposal.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);  // Work with windowClosing override.

    // Runs the close or cancel action, then disposes the dialog.
    this.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
            buttonPane.onAction(buttonPane.getCloseOrCancelId());
          PaletteWin.this.dispose();
        } // windowClosing
    }); // addWindowListener

    addWindowFocusListener(new WindowFocusListener(){

    public void windowGainedFocus(final WindowEvent e) {
      // if any of these processes are engaged on GainFocus it finishes them
      if ( InPlaceEditAgent.isEditing() || EditLegendTargetAgent.isEditing() )
        frame.getEditorInfo().getEditor().actionPerformed(new EditInPlaceEvent("Finish", new ProcessItemAtPoint(null)));
    }

    public void windowLostFocus(WindowEvent e) {
    }
  });
    
  mGlassPane = new BlockingGlassPane();
  setGlassPane(mGlassPane);
    
  }
  
  /**
   * Sets the default palette id.
   * 
   * @param id default palette ID
   */
  public void setDefaultPalette(int id)
  {
    defaultPaletteId = id;
  }

  /**
   * Returns the default palette
   * @return      Default Palette's ID
   */
  public int getDefaultPaletteId()
  {
    return this.defaultPaletteId;
  }
  
  /**
   * Returns the button panel if needed for special 
   * button configurations
   */
  public ButtonPanel getButtonPane()
  {
    return this.buttonPane;
  }

  /**
   * Removes all palettes from the palette Window.
   */
  public void emptyPalettes() 
  {
      this.tabbedPane.removeAll();

      // ensure there is no index selected
      this.tabbedPane.setSelectedIndex(-1);
  }

  /**
   * Adds a palette to the tabbed pane. Exceptions while adding are ignored.
   * @param name  tab title
   * @param po    palette view
   */
  public void addPalette(String name, PaletteView po)
  {
    try
    {
        this.tabbedPane.add(name, po);
    }
    catch (Exception re)
    {}
  }

  /**
   * @return tabbedPane currently on the PaletteWin
   */
  public JTabbedPane getTabbedPane()
  {
    return this.tabbedPane;
  }
  
  /**
   * Gets the number of palettes in this dialog 
   * @return number of palettes
   */
  public int getPaletteCount()
  {
    return this.tabbedPane.getTabCount();    
  }

  /**
   * Sets the Apply button enabled state.
   * @param state If non-zero enabled, otherwise the Apply button is disabled
   */
  public void enableApply(int state)
  {
    buttonPane.setEnableState(state!=0);
  }

  /**
   * Sets whether this is a palette window set to preferred default state
   * @param shown 
   */
  protected void setIsShownAsPreferred(boolean shown)
  {
      isShownAsPreferred = shown;
  }
  
  /**
   * Gets whether this is a palette window set to preferred default state
   * @return whether shown
   */
  protected boolean getIsShownAsPreferred()
  {
      return isShownAsPreferred;
  }
  
  /**
   * Finds the palette tab number for a given panel id
   * @return      -1 if the tab cannot be found, otherwise the number is returned
   */
  protected int findPalette(int id)
  {
    int tabNum = -1;
    
    for (int paletteIndex = 0; paletteIndex < this.tabbedPane.getTabCount(); paletteIndex++)
    {
      java.awt.Component testpo = this.tabbedPane.getComponentAt(paletteIndex);
      if (testpo instanceof PaletteView)
      {
        // The last matching tab wins, since the loop keeps going after a match; with unique ids
        // this makes no difference.
        if (((PaletteView)testpo).getPaletteID() == id)
          tabNum = paletteIndex;
      }
    }
  
    return tabNum;  
  }
  
  /**
   * Finds the palette panel id given a tab index.
   * @return paletteId or -2 if the index is negative
   */
  public int getPaletteIDByIndex(int index)
  {
    // Only negative indexes return -2; an index past the last tab is passed straight to
    // getComponentAt, which throws.
    int paletteId = -2;   // -1 is a valid palette id, so use -2 for error
    
    if (index >= 0)
    {
      // Assumes every tab holds a PaletteView, otherwise the cast throws.
      PaletteView po = (PaletteView)this.tabbedPane.getComponentAt(index);
      paletteId = po.getPaletteID();
    }

    return paletteId;
  }
  
  /**
   * Gets the index of the selected palette for this dialog 
   * @return index of the selected palette
   */
  public int getSelectedIndex()
  {
    return this.tabbedPane.getSelectedIndex();
  }

  /**
   * Sets the selected palette id.
   * @return true if palette found
   *         false if palette not found and a default tab selected
   */
  public boolean setSelectedPalette(int id)
  {

    boolean success = false;
    int tabNum = findPalette(id);
    
    if (tabNum > -1)
      success = true;
    else
    {
        // When the id is not found, the second tab becomes the default if there are at least two,
        // else the first; with no tabs, index 0 is set on an empty pane.
        if (getPaletteCount() > 1)
          tabNum = 1;            // make the second palette view the default one
        else
          tabNum = 0;
    }  
    
    // Set the tab number
    this.tabbedPane.setSelectedIndex(tabNum);
    
    return success;
  }
  
  /**
   * Show the palette window
   */
  public void showPaletteWin()
  {
    // Focus goes to the tab strip so the key dispatcher sees events originating from this window.
    this.setVisible(true);
    // Remain focus.
    this.tabbedPane.requestFocusInWindow();
  }

  /**
   * Whenever the PaletteWin is made visible, the current selection is notified
   * with a "refresh" event so that the palette components reflect the state
   * of the selected element.
   */
  public void setVisible(boolean visibility)
  {
     super.setVisible(visibility);
     
     // We need to update only when the palette window is being shown.
     if(visibility)
     {
       ISelection selection = frame.getEditorInfo().getSelection();
       if(selection != null)
               selection.Notify(new ActionEvent(this, ActionEvent.ACTION_FIRST,"refresh"));
     }
  }

  /**
   * Apply preferences related to palette window.
   */
  public void applyPreferences(Preferences paletteNode, ColorWellPanel colorWellPanel)
  {

      // Make sure the palette is on the visible area of the screen.
      int newXLocation = getToolkit().getScreenSize().width - getWidth();
      int xLocation = paletteNode.getInt("xlocation", newXLocation);
    
      // A stored location that is no longer on any screen, such as after a monitor change, falls
      // back to the right edge at y = 0.
      if(WindowUtil.isXLocationOnScreen(xLocation))
      {
          this.setLocation(new Point(xLocation,paletteNode.getInt("ylocation", 0)));
      }
      else
      {
          this.setLocation(new Point(newXLocation,0));
      }
      
      setIsShownAsPreferred(paletteNode.getBoolean("visible", true));

      // Get the most recently used user color palette.
      colorWellPanel.applyColorPreferences(paletteNode);
  }

  /**
   * Store preferences related to palette window.
   */
  public void storePreferences(Preferences paletteNode, ColorWellPanel colorWellPanel)
  {
      paletteNode.putInt("xlocation", this.getLocation().x);
      paletteNode.putInt("ylocation", this.getLocation().y);
      // Stored visibility is read back in applyPreferences as the preferred shown state.
      paletteNode.putBoolean("visible", this.isVisible());

    // Save the most recently used user color palette.
    colorWellPanel.storeColorPreferences(paletteNode);
      
  }

  /**
   * Get resource id for the dialog's help 
   */
  public int getHelpID()
  {
    return helpID;
  }
  
  /**
   * Set resource id for the dialog's help 
   */
  public void setHelpID(int resourceID)
  {
    helpID = resourceID;
  }

  /**
   * The ActionListener for PaletteWin.
   * "EnableApply" sets the Apply button state from the event id; "Apply" is
   * forwarded to the registered action listener.
   */
  public void actionPerformed(ActionEvent ae)
  {
	  String cmd = ae.getActionCommand();
    // The command must not be null, otherwise equals throws; "Apply" is matched case-insensitively
    // but "EnableApply" is not.
    if(cmd.equals("EnableApply"))
    {
      // The event id carries the enable state, so any non-zero id enables Apply.
      this.enableApply(ae.getID());
    }
    else if("Apply".equalsIgnoreCase(cmd))
    {
    	if(mActionListener != null)
    		mActionListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
    }
  }

  public void stateChanged(ChangeEvent changeEvent)
  {
    Object source = changeEvent.getSource();

    if (source instanceof JTabbedPane)
    {
      JTabbedPane pane = (JTabbedPane)source;
      
      int invalidTabIndex = findFirstInvalidTabIndex();
      if(invalidTabIndex != -1)
      {
        // switch back to tab with invalid content without re-entering this listener
        pane.removeChangeListener(this);
        pane.setSelectedIndex(invalidTabIndex);
        pane.addChangeListener(this);
      }
      else
      {
        // set the current item to the selected tab if valid
        Component component = pane.getSelectedComponent();
        // The selected component is null when the pane has no tabs; otherwise it is assumed to be
        // a PaletteView.
        if(component != null)
          ((PaletteView)component).refresh();
      }
    }
  }

  public void enablePalette(boolean enableFlag)
  {
    tabbedPane.setEnabled(enableFlag);
    
    Component selectedCmp = tabbedPane.getSelectedComponent();
    
    if(selectedCmp != null)
    {
      // The enabled state of the palette components is remembered while
      // disabling, so that it can be restored when enabling again.
      if(enableFlag)
      {
        // Restoring replays the map built by the last disable call; if enabling comes first, or
        // the selected tab changed in between, only the components recorded then are touched.
        if(mComponentsStatus.size() > 0)
        {
          for(Component cmp : mComponentsStatus.keySet())
          {
            Boolean enabled = mComponentsStatus.get(cmp);
            if(enabled != null)
            {
              cmp.setEnabled(enabled);
              if(cmp instanceof JPanel)
                PaletteView.enableTitledBorder((JPanel) cmp, true);
            }
          }
          mComponentsStatus.clear();
        }
      }
      else
      {
        // The map is cleared after restoring; a state still pending restore from an earlier
        // disable wins, so disabling twice does not record the already-disabled state over the
        // original one.
        Map<Component, Boolean> status = new HashMap<Component, Boolean>();
        disablePaletteComponents((PaletteView) selectedCmp, status);
        // The button panel is recorded in the same map, so enabling restores its buttons along
        // with the palette.
        disablePaletteComponents(buttonPane, status);
        status.putAll(mComponentsStatus);
        mComponentsStatus = status;
      }
    }
  }
  
  void disablePaletteComponents(Component cmp, Map<Component, Boolean> stateTrackingMap)
  {
    // always perform recursive depth first search for JPanels and Boxes,
    // because may have enabled components inside those containers after
    // expand/collapse.
    if(cmp instanceof JPanel || cmp instanceof Box)
    {
      // recursively disable container children
      for(int i = 0; i < ((Container) cmp).getComponentCount(); i++)
        disablePaletteComponents(((Container) cmp).getComponent(i), stateTrackingMap);
      // the container itself is disabled too
      if(cmp instanceof JPanel)
      {
        stateTrackingMap.put(cmp, cmp.isEnabled());
        cmp.setEnabled(false);
        PaletteView.enableTitledBorder((JPanel) cmp, false);
      }
    }
    else
    {
      // Each leaf records its enabled state before being disabled; a component reached twice would
      // have its already-disabled state recorded over the first entry.
      stateTrackingMap.put(cmp, cmp.isEnabled());
      cmp.setEnabled(false);
      
      // Special processing for scrollpanes.  
      if(cmp instanceof JScrollPane)
      {
        Component viewcmp = ((JScrollPane) cmp).getViewport().getView();
        if(viewcmp != null)
        {
          // The scroll pane's view is recursed into separately because it sits inside the viewport
          // rather than as a direct child the container walk would reach.
          disablePaletteComponents(viewcmp, stateTrackingMap);
          
          // stop any editing in progress in a variables table
          if (viewcmp instanceof VariablesTable)
          {
            TableCellEditor cellEditor = ((VariablesTable) viewcmp).getCellEditor();
            if (cellEditor != null)
            {
              // An open cell edit is committed so the table is not left editing while disabled;
              // stopCellEditing may refuse if the edited value is rejected.
              cellEditor.stopCellEditing();
            }
          }
        }
      }

    }
    
   
  }

  /**
   * Checks whether the key event originated inside a PaletteWin.
   */
  private boolean isPaletteWinEvent(KeyEvent keyEvent)
  {
    boolean bResult = false;
    Object source = keyEvent.getSource();
    // Walks up the parent chain, so events from any component nested in this dialog qualify.
    if((source != null) && (source instanceof Component))
    {
      Component component = (Component) source;
      while((component != null) && !bResult)
      {
        if(component instanceof PaletteWin)
          bResult = true;
        
        component = component.getParent();
      }
    }
    
    return bResult;
  }
  
  private int findFirstInvalidTabIndex()
  {
    int firstInvalidTabIndex = -1; 
    boolean pass = true;
    int tabCount = tabbedPane.getTabCount(); 
    for(int index = 0; index < tabCount; index++)
    {
      // Every tab is cast to PaletteView, so adding any other component type as a tab makes this
      // scan throw ClassCastException.
      PaletteView pw = ((PaletteView) tabbedPane.getComponentAt(index));
      PaletteModel model = pw.getModel();
    
      // A tab counts as invalid only when its model exists, has been modified and the view reports
      // invalid content; untouched or model-less tabs always pass.
      if(model != null && model.isModified() && !pw.isValidPalette())
      {
        firstInvalidTabIndex = index;
        mIsValid = false;
        break;
      }
    }
    mIsValid = pass;
    // mIsValid always ends true here: the break only leaves the loop, and this line then
    // overwrites the false set inside it, so mIsValid does not reflect an invalid tab found by the
    // scan.
    return firstInvalidTabIndex;
  }
  
  public boolean isAllValid()
  {
    // the first invalid tab is -1: all is pass
    return findFirstInvalidTabIndex() == -1;
  }

  /**
   * The flag keeps the listener from being registered twice, which would make stateChanged run
   * twice per tab change.
   */
  public void addTabChangeListener()
  {
    if(!mHasTabChangeListener)
    {
      tabbedPane.addChangeListener(this);
      mHasTabChangeListener = true;
    }
  }

  public void removeTabChangeListener()
  {
    if(mHasTabChangeListener)
    {
      tabbedPane.removeChangeListener(this);
      mHasTabChangeListener = false;
    }
  }

  public boolean hasVisibleChildWindow()
  {
    boolean hasChildWindow = false;
    
    // check if any owned window (e.g. an alert dialog) is visible
    Window [] visibleWindows = this.getOwnedWindows();
   
    for(int i = 0; i < visibleWindows.length; i++)
    {
      if (visibleWindows[i].isVisible())
      {
        hasChildWindow = true;
        break;
      }
    } 
    
    return hasChildWindow;
  }
  
  public void disposeAlertDlg()
  {
    Window [] visibleWindows = this.getOwnedWindows();
    for(int i = 0; i < visibleWindows.length; i++)
    {
      // Only visible owned windows are disposed; hidden ones are left alone.
      if (visibleWindows[i].isVisible())
        visibleWindows[i].dispose();
    } 
  }
  
  public BlockingGlassPane getBlockingGlassPane()
  {
    return mGlassPane;
  }
  
  public void expandPack()
  {
    Dimension newSize = getPreferredSize();
    boolean packFlag = false;
    // The window only ever grows: pack runs only when the preferred size exceeds the largest size
    // recorded so far in some dimension, which starts at 300 x 450.
    if ((mSize.height < newSize.height) || (mSize.width < newSize.width))
    {
      packFlag = true;
    }
    
    if (packFlag)
    {
      // pack shrinks to the preferred size even in a dimension that has not grown, while mSize
      // keeps the larger recorded value.
      pack();
      
      if (mSize.height < newSize.height)
      {
        mSize.height = newSize.height;
      }
      
      if (mSize.width < newSize.width)
      {
        mSize.width = newSize.width;
      }     
    }
  }

  protected void setupLockedTabbedPaneUI()
  {
    TabbedPaneUI tui = tabbedPane.getUI();
    String uiClassName = (tui!=null) ? tui.getClass().getName() : "";

    // The check is by class name so that only Synth-based look and feels get the replacement UI;
    // others keep their own.
    if (uiClassName.contains("SynthTabbedPaneUI"))
      tabbedPane.setUI(mTabbedPaneUI);    
  }
  
  /**
   * Disables rotation of tab runs so that when tabs wrap onto several rows, the row holding the
   * selected tab does not move next to the content.
   */
  class SynthLockedPositionTabbedPaneUI extends SynthTabbedPaneUI
  {
    @Override
    protected boolean shouldRotateTabRuns(int tabPlacement)
    {
        return false;
    }

  }

}
