/*
 * Panel layout palette whose controls are a wrap checkbox, X and Y mirror checkboxes, and a titled
 * level panel holding a level combo box and a spacing field. loadView copies state from the
 * PanelPaletteModel into the controls, and getNewData copies the controls back into the model.
 * Meanwhile the listeners record which settings the user touched in a four-slot dirty-bit array,
 * indexed by the PANEL_ constants, that the model's apply reads. A combo selection sets the
 * model's active level to the index plus the base level and reloads that level's mirror and
 * spacing values.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelPaletteView extends PaletteView implements ActionListener, ItemListener 
{
  // indices into the dirty bits
  public static final int PANEL_WRAP = 0;
  public static final int PANEL_MIRROR_X = 1;
  public static final int PANEL_MIRROR_Y = 2;
  public static final int PANEL_SPACING = 3;

  private PanelPaletteModel mPanelModel;

  // Wrap checkbox
  private JCheckBox mWrapCheckbox = new JCheckBox(UILocale.getLabel("PanelPaletteWrap"));

  // Level combo box.
  private JComboBox mLevelCombo = new JComboBox();
  
  // Mirror checkboxes.
  private JCheckBox mMirrorXCheckbox = new JCheckBox( UILocale.getLabel( "PanelPaletteMirrorX" ) ); 
  private JCheckBox mMirrorYCheckbox = new JCheckBox( UILocale.getLabel( "PanelPaletteMirrorY" ) );  
    
  // Spacing text field.
  private IntTextField mSpacingTextField; 

  /**
   * One flag per PANEL_ index, so the length must stay in step with the number of those constants.
   */
  private boolean[] mDirtyBits = new boolean[4]; 

  public PanelPaletteView( int paletteObjectType, ActionListener paletteListener, PaletteModel aPaletteModel ) 
  {
    super( paletteObjectType, paletteListener );
    
    try 
    {
      // The model is set first; if its cast fails, the exception skips jbInit and is only traced,
      // leaving the view without components.
      setModel( aPaletteModel );
      jbInit();
    } 
    catch ( Exception ex ) 
    {
      CETracer.printStackTrace( ex, MyEditor.debug );
    }    
  }
  
  public void setModel (PaletteModel model) {
    super.setModel(model);
    // Any model passed in must be a PanelPaletteModel, or this cast throws.
    mPanelModel = (PanelPaletteModel)model;
  }

  // reset the dirty bits when the modified state is cleared
  public void setModifiedState( boolean state )
  {
    super.setModifiedState( state );
    
    // Only clearing the modified state touches the bits; setting it to true leaves them as they
    // are.
    if ( !state )
      setDirtyBits( state );
  }

  private void setDirtyBits( boolean state )
  {
    // Called here only with false, so the wrap and spacing bits end up false, while the two mirror
    // bits keep their values.
    mDirtyBits[PANEL_WRAP] = false;
    mDirtyBits[PANEL_SPACING] = state;    
  }
  
  public boolean[] getDirtyBits() {
    return mDirtyBits;
  }  
  
  // Initialize the components
  private void jbInit() throws Exception 
  {    
    this.setLayout( new GridBagLayout() );
    
    // level gap
    mSpacingTextField = new IntTextField( 0, 25, true, applyListener );
    
    // Set various accessible names, mnemonics, etc.
    mWrapCheckbox.addItemListener(this);
    mWrapCheckbox.setMnemonic(UILocale.getAccessMnemonic("PanelPaletteWrap")); 
    mMirrorXCheckbox.addItemListener(this); 
    mMirrorYCheckbox.addItemListener(this);
    mLevelCombo.addActionListener(this);
    
    // listen for spacing changes
    KeyAdapter keyListener = new KeyAdapter()
    {
      // Any key press, including one that does not change the text, marks spacing as dirty and the
      // view as modified.
      public void keyPressed( KeyEvent e )
      {
        setModifiedState( true );
        mDirtyBits[PANEL_SPACING] = true;
      }
    };
    mSpacingTextField.addKeyListener( keyListener );
    
    JPanel levelPanel = buildLevelPanel();
    
    //**************************************************
    // NOTE: In order to preserve focus-order, this class exclusively uses addUsingGBL().  
    //**************************************************

    GridBagConstraints gbc = new GridBagConstraints();
    
    // single rows for each of the checkboxes to keep the tab order
    addUsingGBL(this, mWrapCheckbox, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
    addUsingGBL(this, mMirrorXCheckbox, gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));  
    addUsingGBL(this, mMirrorYCheckbox, gbc, 0, 2, 2, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));  
    setGBCFillWeight( gbc, GridBagConstraints.HORIZONTAL, 1, 1 );
    addUsingGBL(this, levelPanel, gbc, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, new Insets(3, 5, 0, 5));
  }

  private JPanel buildLevelPanel()
  {
    // level panel
    JPanel levelPanel = new JPanel();
    
    levelPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PanelPaletteLevelBorder"))); 
    
    GridBagLayout topLayout = new GridBagLayout();
    levelPanel.setLayout(topLayout); 
    
    // Level combo box
    GridBagConstraints gbc = new GridBagConstraints();
    JLabel levelLabel = new JLabel( UILocale.getLabel( "PanelPaletteLevel" ) );
    JLabel spacingLabel = new JLabel( UILocale.getLabel( "PanelPaletteSpacing" ) );
    addUsingGBL(levelPanel, levelLabel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
    addUsingGBL(levelPanel, mLevelCombo, gbc, 1, 0, 2, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
    addUsingGBL(levelPanel, spacingLabel, gbc, 0, 2, 2, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));  
    gbc.weightx = 1.0;    
    addUsingGBL(levelPanel, mSpacingTextField, gbc, 2, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));

    // Set various accessible names, mnemonics, etc.
    mMirrorXCheckbox.setMnemonic( UILocale.getAccessMnemonic( "PanelPaletteMirrorX" ) ); 
    mMirrorYCheckbox.setMnemonic( UILocale.getAccessMnemonic( "PanelPaletteMirrorY" ) ); 
    AccessibilityUtil.makeComponentAccessible( mLevelCombo, levelLabel, "PanelPaletteLevel" );
    AccessibilityUtil.makeComponentAccessible( mSpacingTextField, spacingLabel, "PanelPaletteSpacing" );
    
    return levelPanel;
  }

  // implement loadView 
  public void loadView()
  {
    // Load the level combo box items.
    mLevelCombo.setModel( mPanelModel.getLevelComboModel() );
    
    // Combo positions are levels offset by the base level; for example, base 1 and active 3 select
    // index 2. The resulting action event finds the level unchanged, so actionPerformed does not
    // refresh again.
    if ( mPanelModel.getActiveLevel() > 0 )
      mLevelCombo.setSelectedIndex( mPanelModel.getActiveLevel() - mPanelModel.getBaseLevel() );

    // disable the wrap option if we're working with a SPLOM
    if ( mPanelModel.isSPLOMChart() )
      mWrapCheckbox.setEnabled( false );
    else
    {
      // For a SPLOM chart the checkbox is only disabled and keeps whatever selection it last had.
      mWrapCheckbox.setEnabled( true );
      // Wrap original state setting
      mWrapCheckbox.setSelected( mPanelModel.isWrap() );
    }
    
    loadLevelOptions();
  }
  
  private void loadLevelOptions()
  {
    // mirror options (see notes in PanelPaletteModel.isTransposedAfterMirror)
    mMirrorXCheckbox.setSelected( mPanelModel.isTransposedAfterMirror() ? mPanelModel.isMirrorY() : mPanelModel.isMirrorX() );
    mMirrorYCheckbox.setSelected( mPanelModel.isTransposedAfterMirror() ? mPanelModel.isMirrorX() : mPanelModel.isMirrorY() );
    
    // Level gap.
    String spacing = mPanelModel.getSpacing();
    // setText fires no key events, so loading a value does not mark spacing as dirty.
    mSpacingTextField.setText( spacing );    
  }

  /**
   * The model's setters are the only output; the method always returns null.
   */
  public HashMap getNewData() 
  {
    // Update the model with new data.
    mPanelModel.setWrap( mWrapCheckbox.isSelected() );
    mPanelModel.setMirrorX( mMirrorXCheckbox.isSelected() );
    mPanelModel.setMirrorY( mMirrorYCheckbox.isSelected() );
    mPanelModel.setSpacing( mSpacingTextField.getText() );
    
    return null;
  }

  /**
   * Updates view when the combo box selection changes.
   */
  private void refreshLevelOptions() 
  {
    mPanelModel.refreshLevelOptions();
    loadLevelOptions();
  }

  public void actionPerformed(ActionEvent e) 
  {
    Object source = e.getSource();
    if (source == mLevelCombo) 
    {
      // Combo box item selected.
      JComboBox cb = (JComboBox) source;
      int iPageIndex = cb.getSelectedIndex();
      
      // only refresh when the level actually changed
      if ( mPanelModel.getActiveLevel() != ( iPageIndex + mPanelModel.getBaseLevel() ) )
      {
        mPanelModel.setActiveLevel( iPageIndex + mPanelModel.getBaseLevel() );
        refreshLevelOptions();
      }
    }
  }
  
  public void itemStateChanged( ItemEvent evt )
  {
    Object check = evt.getSource();
    
    if (check == mWrapCheckbox)
    {
      // setSelected calls made while loading also fire this listener when they change a box's
      // state, so loading can set these bits too.
      mDirtyBits[PANEL_WRAP] = true;
    }
    else if (check == mMirrorXCheckbox)
    {
      mDirtyBits[PANEL_MIRROR_X] = true;
    }
    else if (check == mMirrorYCheckbox)
    {
      mDirtyBits[PANEL_MIRROR_Y] = true;
    }
      
    // Every item event from these boxes marks the view modified, even from a box not matched
    // above.
    setModifiedState( true );
  }
}
