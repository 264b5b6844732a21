package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ComboBoxRenderer;
import com.qualara.charteditor.component.VariablesTable;
import com.qualara.charteditor.uimodel.ElementLayerModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

public class UnifiedVariablePaletteView
extends PaletteView
implements ActionListener
{
    
    static final int PREVIOUS = 0;
    static final int DELETE = 1;
    static final int NEW = 2;
    static final int NEXT = 3;

    private UnifiedVariablePaletteModel mVarModel = null;
    private JPanel mCards = new JPanel();
    
    private Vector mLayerPanels = new Vector();
    private JPanel mLayerButtonPanel = new JPanel();
    private JButton[] mLayerButtons = new JButton[4];
    private int mActiveCardIndex = 0;

    private Vector mEleTypes;
    private final String[] kElementTypes = { 
          UILocale.getLabel( "UnifiedVarsPaletteEl0"), UILocale.getLabel( "UnifiedVarsPaletteEl1"),
          UILocale.getLabel( "UnifiedVarsPaletteEl2"), UILocale.getLabel( "UnifiedVarsPaletteEl3"),
          UILocale.getLabel( "UnifiedVarsPaletteEl4"), UILocale.getLabel( "UnifiedVarsPaletteEl5"),
          UILocale.getLabel( "UnifiedVarsPaletteEl6"), UILocale.getLabel( "UnifiedVarsPaletteEl7"),
          UILocale.getLabel( "UnifiedVarsPaletteEl8"), UILocale.getLabel( "UnifiedVarsPaletteEl9"),
          UILocale.getLabel( "UnifiedVarsPaletteEl10")
    };

    
    public UnifiedVariablePaletteView(int key,
                                      ActionListener applyListener,
                                      PaletteModel model)
    {
        super(key, applyListener);

        try
        {
            setModel(model);
            jbInit();
        }
        catch(Exception ex)
        {
            CETracer.printStackTrace( ex, MyEditor.debug);
        }
        
    }

    //
    // This needs to be overridden so the view class can find the variable data model.
    //
    public void setModel(PaletteModel model)
    {
        super.setModel( model);
        this.mVarModel = (UnifiedVariablePaletteModel)model;
    }

    //======================================================================
    // UI ASSEMBLY
    //======================================================================

    //
    // Assemble the controls that comprise the dialog and corresponding fonts, etc.
    //
    private void jbInit()
        throws Exception
    {
        // Set the layout. 
        this.setLayout( new GridBagLayout());
        GridBagConstraints constraintsVarPalette = new GridBagConstraints();
        
        // Build the enabled and disabled icons for the element types. 
        ImageIcon[] originalImageIcons = new ImageIcon[ kElementTypes.length - 1];
        for ( int i = 0; i < originalImageIcons.length; i ++ )
        {
            originalImageIcons[i] = new ImageIcon( ResUtil.getImageResource(
                                            "VarTab"+ i + ".gif"));
            originalImageIcons[i].setDescription( kElementTypes[i]);
        }
        ImageIcon[] disabledImageIcons = new ImageIcon[ kElementTypes.length - 1];
        for ( int i = 0; i < disabledImageIcons.length; i ++ )
        {
            disabledImageIcons[i] = new ImageIcon(ResUtil.getImageResource(
                                            "varTab_dis" + i + ".gif"));
            disabledImageIcons[i].setDescription( kElementTypes[i]);
        }
        ComboBoxRenderer.ImageBag[] imageBags = 
            ComboBoxRenderer.ImageBag.createImageBags( originalImageIcons, disabledImageIcons);
        mEleTypes = new Vector( Arrays.asList(imageBags));
        // Index 10 of the combo is a text entry. This keeps combo indices aligned with element
        // type numbers 0 to 10.
        mEleTypes.add( kElementTypes[10]);

        // Assemble the layer cards and their buttons. 
        mCards.setPreferredSize( new Dimension( 300, 200));
        mCards.setLayout( new CardLayout());
        mLayerButtonPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 5));
        for ( int i = 0; i < mLayerButtons.length; i ++ )
        {
            mLayerButtons[i] = ControlUtil.createButton( 
                                    "UnifiedVarsPaletteLayerBtn"+ i, 
                                    this);
            mLayerButtonPanel.add( mLayerButtons[i]);
        }

        setGBCFillWeight( constraintsVarPalette, GridBagConstraints.BOTH, 1.0, 1.0);
        addUsingGBL( this, mCards, constraintsVarPalette, 0, 0, 1, 1, 
                     GridBagConstraints.NORTHWEST, new Insets( 3, 2, 10, 3));
        
        setGBCFillWeight( constraintsVarPalette, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
        addUsingGBL( this, mLayerButtonPanel, constraintsVarPalette, 0, 1, 1, 1, 
                     GridBagConstraints.NORTHWEST, new Insets( 0, 3, 10, 3));
                     
    }
    
    //======================================================================
    // USER INTERFACE
    //======================================================================
    
    //
    // Dump all of the existing controls from the dialog.
    //
    private void initView()
    {
        this.mLayerPanels.clear();
        
        // Components are removed one at a time from index 0 until none are left.
        while ( mCards.getComponentCount() > 0 )
        {
            mCards.remove( mCards.getComponent( 0));
        }
    }
    
    //
    // Load this palette's view with whatever the model says to display.
    //
    public void loadView()
    {
        initView();
        
        // Retrieve all available layers. 
        Vector layers = mVarModel.getElementLayerModels();
        
        // Determine which is active. 
        int activeCardIndex = mActiveCardIndex;
        // Only the first layer that the model reports as active is used. If none is active, the
        // previously shown card index is kept.
        for ( int i = 0; i < layers.size(); i ++ )
        {
            ElementLayerModel ele = (ElementLayerModel)layers.get( i);
            if ( mVarModel.isActiveLayerModel( ele))
            {
                // The element index is used as the card position. This assumes element indices
                // match the order of the layers, because cards are named by loop position.
                activeCardIndex = ele.getElementIndex();
                break;
            }
        }
        
        // Add each layer to the palette, and make it active. 
        for ( int i = 0; i < layers.size(); i ++ )
        {
            ElementLayerModel ele = (ElementLayerModel)layers.get( i);
            LayerPanel lp = new LayerPanel( ele);
            mLayerPanels.add( lp);
            // Cards are named by their position as a string. showCard and doNewLayer depend on
            // this naming.
            mCards.add( lp, String.valueOf( i));
        }
        
        // Show the role that is active. 
        showCard( activeCardIndex);
    }
    
    //
    // Show the given card and refresh the controls in the palette. 
    //
    public void showCard( int index)
    {
        ((CardLayout)mCards.getLayout()).show( mCards, String.valueOf( index));
        mActiveCardIndex = index;
        
        refreshLayerControls();
    }
        
    //
    // This method is called from various places to enable/disable controls and make sure they make sense
    // at the time given.
    //
    private void refreshLayerControls()
    {
        int layerCount = mCards.getComponentCount();
        boolean enableControls = layerCount > 1;
        
        mLayerButtons[0].setEnabled( enableControls);
        mLayerButtons[3].setEnabled( enableControls);
        
        // Enable/disable the deletion button based on the selected element type. 
        LayerPanel lp = (LayerPanel)mLayerPanels.get( mActiveCardIndex);
        int eleType = lp.getSelectedElementType();
        enableControls = layerCount > 1;
        
        // Element types 2 and 8, and layers that are part of a blended overlay, can never be
        // deleted, even when more than one layer exists.
        if ( eleType  == 2 || eleType == 8 || lp.getElementLayerModel().isInBlendedOverlay() )
        {
            enableControls = false;
        }
        mLayerButtons[1].setEnabled( enableControls);
        
        // Enable/disable the add button. 
        enableControls = eleType != 2 && eleType != 8 && eleType != 10;
        mLayerButtons[2].setEnabled( enableControls);
        
        // Set the title on the border of the select layer button box. 
        String layerTitle = MessageFormat.format( 
                UILocale.getLabel( "UnifiedVarsPaletteLayerTitle"),
                new Integer( mActiveCardIndex + 1), 
                new Integer( mCards.getComponentCount()));
        mLayerButtonPanel.setBorder( BorderFactory.createTitledBorder( layerTitle));
    }
    
    //======================================================================
    // BUSINESS LOGIC
    //======================================================================

    //
    // This determines if the active chart is an aggregated chart.
    //
    public boolean isAggregatedChart()
    {
        return mVarModel.isAggregatedChart();
    }
    
    //
    // This palette gathers no data of its own.
    //
    public HashMap getNewData()
    {
        return null;
    }
    
    //
    // This method tells if this thing has a cluster layer so far or not. 
    //
    private boolean haveClusterLayer()
    {
        boolean have = false;
        
        Vector elements = mVarModel.getElementLayerModels();
        for ( int i = 0; i < elements.size(); i ++ )
        {
            ElementLayerModel ele = (ElementLayerModel)elements.get( i);
            if ( ele.haveClusterRoleAssigned() )
            {
                have = true;
                break;
            }
        }
        
        return have;
    }
    
    //
    // This method tells if this thing has a stack layer so far or not. 
    //
    private boolean haveStackLayer()
    {
        boolean have = false;
        
        Vector elements = mVarModel.getElementLayerModels();
        for ( int i = 0; i < elements.size(); i ++ )
        {
            ElementLayerModel ele = (ElementLayerModel)elements.get( i);
            if ( ele.haveStackRoleAssigned() )
            {
                have = true;
                break;
            }
        }
        
        return have;
    }

    //======================================================================
    // CALLBACKS
    //======================================================================
    
    //
    // This method is called back when the four buttons are pressed at the bottom. 
    //
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        
        int layerCount = mCards.getComponentCount();
        
        if ( source instanceof JButton )
        {
            if ( source == mLayerButtons[0] )
            {
                // If the user chooses to apply pending changes, the navigation is abandoned. The
                // layer does not change on this press.
                if ( alertOnSave() )
                    return;
                doPreviousLayer();
                if ( mActiveCardIndex > 0 )
                {
                    mActiveCardIndex --;
                }
                else
                {
                    // Previous wraps from the first layer to the last. layerCount was read before
                    // the button action, which is fine here because previous never changes the
                    // count.
                    mActiveCardIndex = layerCount - 1;
                }
            }
            else if ( source == mLayerButtons[1] )
            {
                doDeleteLayer( mActiveCardIndex);
                // After a delete the selection moves back by one, or stays at 0. This keeps it
                // pointing at an existing card, since the deleted panel is already gone from both
                // lists.
                if ( mActiveCardIndex > 0 )
                {
                    mActiveCardIndex --;
                }
                else
                {
                    mActiveCardIndex = 0;
                }
                ((CardLayout)mCards.getLayout()).show( mCards, String.valueOf( mActiveCardIndex));
                setModifiedState( true);
            }
            else if ( source == mLayerButtons[2] )
            {
                // The new layer is appended, so its index equals the component count read before
                // the add. For example, with 3 layers the new one gets index 3 and is shown as
                // layer 4 of 4.
                mActiveCardIndex = doNewLayer();
                setModifiedState( true);
            }
            else if ( source == mLayerButtons[3] )
            {
                if ( alertOnSave() )
                    return;
                doNextLayer();
                if ( mActiveCardIndex < layerCount - 1)
                {
                    mActiveCardIndex ++;
                }
                else
                {
                    // Next wraps from the last layer back to the first.
                    mActiveCardIndex = 0;
                }
            }
            refreshLayerControls();
            // Only navigation pushes the selection back into the model. Delete and new only
            // refresh the controls.
            if ( source == mLayerButtons[3] || source == mLayerButtons[0] )
            {
                handleSelection();
            }
        }
    }
    
    //
    // This method selects the element of the active layer in the model.
    //
    public void handleSelection()
    {
        LayerPanel lp = (LayerPanel)mLayerPanels.get( mActiveCardIndex);
        mVarModel.selectTheLayerElement( lp.getElementLayerModel(), mActiveCardIndex);
    }
    
    //
    // This method is called when the canvas has been modified and the user attempts to change layers.
    // The user is asked whether to apply the pending changes first. 
    //
    private boolean alertOnSave()
    {
        boolean cancelled = false;
        
        if ( mVarModel.isModified() )
        {
            java.awt.Toolkit.getDefaultToolkit().beep();
            int answer = JOptionPane.showConfirmDialog(
                            this, 
                            UILocale.getLabel( "UnifiedVarsPaletteSelectConfirmMsg"),
                            UILocale.getLabel( "UnifiedVarsPaletteTitle"),
                            JOptionPane.YES_NO_OPTION);
            // YES_NO_OPTION returns YES_OPTION, which has the same value as OK_OPTION, so this
            // branch runs on "yes". Answering "no" lets navigation go on without applying.
            if ( answer == JOptionPane.OK_OPTION )
            {
                applyListener.actionPerformed( 
                        new ActionEvent( this, 0, "Apply"));
                // The return value is true when changes were applied, and callers treat that as a
                // reason to stop.
                cancelled = true;
                setModifiedState( false);
            }
        }
        
        return cancelled;
    }
    
    //
    // This method is called when the user presses the previous button.
    //
    private void doPreviousLayer()
    {
        // In the case of an aggregated chart, the structural roles are copied 
        // to the following layers. 
        if ( isAggregatedChart() )
        {
            // The structural roles are copied before the card changes, so the layer being left
            // sees the current roles.
            mVarModel.copyStructuralRolesToFollowingLayers();
        }
        ((CardLayout)mCards.getLayout()).previous( mCards);
    }
    
    //
    // This method is called when the user presses the delete button. 
    //
    private void doDeleteLayer( int index)
    {
        LayerPanel lp = deleteLayerPanel( index);
        mCards.remove( lp);
        // Rename the following cards so each card name matches its position again.
        for ( int i = index; i < mCards.getComponentCount(); i ++ )
        {
            Component c = mCards.getComponent( index);
            mCards.remove( c);
            mCards.add( c, String.valueOf( i));
        }
    }
    
    //
    // This method is called when the user presses the new button. 
    //
    private int doNewLayer()
    {
        CardLayout cl = (CardLayout)mCards.getLayout();
        // The new layer is seeded from the active card's panel.
        LayerPanel lp = addNewLayerPanel( (LayerPanel)mCards.getComponent( mActiveCardIndex));
        int index = mCards.getComponentCount();
        mCards.add( lp, String.valueOf( index));
        cl.last( mCards);
        return index;
    }
    
    //
    // This method is called when the user presses the next button.
    //
    private void doNextLayer()
    {
        // In the case of an aggregated chart, the structural roles are copied 
        // to the following layers. 
        if ( isAggregatedChart() )
        {
            mVarModel.copyStructuralRolesToFollowingLayers();
        }
        ((CardLayout)mCards.getLayout()).next( mCards);
    }
    
    //
    // This method adds a new layer panel to the palette.
    //
    private LayerPanel addNewLayerPanel( LayerPanel clicked)
    {
        ElementLayerModel ele = 
            mVarModel.addNewElementLayerModel( clicked);        
        LayerPanel lp = new LayerPanel( ele);
        mLayerPanels.add( lp);
        return lp;
    }
    
    //
    // This determines whether the first layer is a matrix. 
    //
    private boolean isFirstLayerMatrix()
    {
        ElementLayerModel ele = 
            (ElementLayerModel)mVarModel.getElementLayerModels().get( 0);
        return ele.getToElementType() == 9;
    }

    //
    // This method deletes a layer panel to correspond with the delete button being pressed.
    //

    private LayerPanel deleteLayerPanel( int index)
    {
        LayerPanel lp = (LayerPanel)mLayerPanels.get( index);
        ElementLayerModel ele = lp.getElementLayerModel();
        // The model's layer list and mLayerPanels are both updated, so the panels and the model
        // stay in step.
        mVarModel.getElementLayerModels().remove( ele);
        mLayerPanels.remove( lp);
        return lp;
    }
    
    //
    // This method deletes every layer whose element type is not 9, 4 or 5. 
    // 
    public void deleteOtherInvalidLayers()
    {
        // The loop goes over mLayerPanels while doDeleteLayer removes entries from it.
        for ( int i = 0; i < mLayerPanels.size(); i ++ )
        {
            LayerPanel lp = (LayerPanel)mLayerPanels.get( i);
            int toEleType = lp.getElementLayerModel().getToElementType();
            // Only types 9, 4 and 5 are kept.
            if ( toEleType != 9 &&
                 toEleType != 4 &&
                 toEleType != 5 )
            {
                doDeleteLayer( i);
                // The list shrank, so look at the same index again.
                i --;
            }
        }
    }
    
    
    //
    // This method tells if the active palette is valid and takes into consideration all palettes.
    //
    public boolean isValidPalette()
    {
        boolean valid = true;
        for ( int i = 0; i < mLayerPanels.size(); i ++ )
        {
            LayerPanel lp = (LayerPanel)mLayerPanels.get( i);
            if ( !lp.isValidLayer() )
            {
                valid = false;
                break;
            }
        }
        return valid;
    }
    
    public int getActiveLayerIndex() { return mActiveCardIndex; }
    public void setActiveLayerIndex(int value) { mActiveCardIndex = value; }
    
    //======================================================================
    // DERIVED DATA
    //======================================================================

    public static class ComboBoxItemListener
    implements ItemListener
    {
        
        JComboBox combo = null;
        int currentSelectedIndex;
        LayerPanel layerPanel = null;
        int idForDirty = -1;
        
        public ComboBoxItemListener( JComboBox combo, LayerPanel layerPanel, int idForDirty)
        {
            super();
            this.combo = combo;
            this.layerPanel = layerPanel;
            this.idForDirty = idForDirty;
            currentSelectedIndex = combo.getSelectedIndex();
        }
        
        public void itemStateChanged(ItemEvent e) 
        {
            if ( e.getStateChange() == ItemEvent.SELECTED )
            {
                int newSelectedIndex = combo.getSelectedIndex();
                ListCellRenderer renderer = combo.getRenderer();
                
                if ( ! ( renderer instanceof ComboBoxRenderer) )
                    return;
                
                boolean selectedItemEnabled = ((ComboBoxRenderer)renderer).isItemEnabled( newSelectedIndex);
                // The direction comes from comparing the clicked index with the last accepted one.
                // An equal index counts as backward.
                boolean isSelectingForward = newSelectedIndex - this.currentSelectedIndex > 0;
                
                if ( !selectedItemEnabled )
                {
                    //--------------------------------------------------------------------------
                    //  INDEX... -1(NULL) OR AN EXISTING MODEL INDEX WE SELECT WHEN
                    // THE USER ATTEMPTS TO SELECT AN ILLEGAL ITEM
                    //--------------------------------------------------------------------------
                    int nextSelectedIndex = 
                        determineIndexToSelectUponDisabledItem(renderer, isSelectingForward);
                    
                    //--------------------------------------------------------------------------
                    // CONTROL NOTIFICATIONS MUST BE TEMPORARILY STOPPED
                    // AS WE REPEAT OUR SELECTIONS
                    //--------------------------------------------------------------------------
                    combo.removeItemListener(this);
                    
                    if ( nextSelectedIndex > -1 )
                        combo.setSelectedIndex( nextSelectedIndex );
                    else
                        combo.setSelectedItem( null);
                        
                    combo.addItemListener(this);
                    newSelectedIndex = nextSelectedIndex;
                }
                
                // When a disabled item was picked, newSelectedIndex now holds the corrected index,
                // so isDirty is true when the combo moved to another enabled item, and that item
                // then marks the layer dirty and triggers onTypeSelection like a direct pick.
                boolean isDirty = this.currentSelectedIndex != newSelectedIndex;
                this.currentSelectedIndex = newSelectedIndex;
                
                //----------------------------------------------------------------------
                // Only mark the layer dirty when the index changed to an enabled item.
                //----------------------------------------------------------------------
                boolean setDirty = isDirty;
                if ( setDirty )
                {
                    layerPanel.setDirty( setDirty, 
                                         this.idForDirty == LayerPanel.TABLE);
                }
                
                if ( this.idForDirty == LayerPanel.ELECOMBO && 
                    isDirty )
                {
                    layerPanel.onTypeSelection();
                }
            }
        }
        
        public int determineIndexToSelectUponDisabledItem(
                ListCellRenderer renderer, 
                boolean isSelectingForward
        )
        {
            // The search starts from the last accepted index, not from the disabled item the user
            // clicked. For TABLE listeners no search is done, so the current index is returned
            // unchanged.
            int nextSelectedIndex = this.currentSelectedIndex;
            
            if ( this.idForDirty != LayerPanel.TABLE )
            {
                boolean foundEnabledItem = false;
                int numItems = this.combo.getModel().getSize();
                while ( !foundEnabledItem )
                {
                    if ( isSelectingForward )
                    {
                        //-------------------------------------------------------
                        // SEEK NEXT ENABLED COMBO BOX ITEM
                        //-------------------------------------------------------
                        nextSelectedIndex = nextSelectedIndex < numItems - 1 ?
                            nextSelectedIndex + 1 : this.currentSelectedIndex;
                    }
                    else
                    {
                        //-------------------------------------------------------
                        // SEEK PREVIOUS ENABLED COMBO BOX ITEM
                        //------------------------------------------------------- 
                        nextSelectedIndex = nextSelectedIndex >= 1 ?
                            nextSelectedIndex - 1 : this.currentSelectedIndex;
                    }
                    
                    foundEnabledItem = 
                        ((ComboBoxRenderer)renderer).isItemEnabled(
                            nextSelectedIndex);
                            
                    //---------------------------------------------------------------
                    // STOP AT THE END OF THE LIST AND KEEP THE CURRENT SELECTION
                    // WHEN NO ENABLED ITEM WAS FOUND
                    //---------------------------------------------------------------
                    boolean atLimit = 
                        ((isSelectingForward && 
                          nextSelectedIndex == numItems - 1) ||
                         (!isSelectingForward && 
                          nextSelectedIndex == 0));

                    if ( !foundEnabledItem && atLimit )
                    {
                        nextSelectedIndex = this.currentSelectedIndex;
                        break;
                    }
                }
            }
            
            return nextSelectedIndex;
        }
    }

    public class LayerPanel
    extends JPanel
    {
        
        public static final int ELECOMBO = 0;
        public static final int TABLE = 1;
        
        private JComboBox mElementTypeCombo;
        private VariablesTable mVariableTable = new VariablesTable( this);
        private ElementLayerModel mElementLayerModel;

        public LayerPanel( ElementLayerModel ele)
        {
            super();
            this.setLayout( new GridBagLayout());
            GridBagConstraints gridbag = new GridBagConstraints();
            
            JLabel typeLabel = new JLabel(UILocale.getLabel( "UnifiedVarsPaletteEleType"));
            setElementTypeCombo();
            AccessibilityUtil.makeComponentAccessible(mElementTypeCombo, typeLabel, "UnifiedVarsPaletteEleType");
            JScrollPane lvScroller = new JScrollPane();
            lvScroller.setViewportView( mVariableTable);
            lvScroller.setPreferredSize( new Dimension( 200, 200));
            
            addUsingGBL( this, typeLabel, gridbag, 0, 0, 1, 1, GridBagConstraints.WEST,
                         new Insets( 10, 10, 3, 0));
            setGBCFillWeight( gridbag, GridBagConstraints.NONE, 1.0, 0.0);
            addUsingGBL( this, mElementTypeCombo, gridbag, 1, 0, 1, 1, GridBagConstraints.WEST,
                         new Insets( 10, 10, 3, 0));
            
            setGBCFillWeight( gridbag, GridBagConstraints.BOTH, 1.0, 1.0);
            addUsingGBL( this, lvScroller, gridbag, 0, 1, 2, 1, GridBagConstraints.NORTHWEST,
                         new Insets(10, 10, 0, 10));
            
            this.mElementLayerModel = ele;
            int eleType = ele.getElementType();
            
            // The combo index is the element type number, so types must be in the range 0 to 10.
            mElementTypeCombo.setSelectedIndex( eleType );
            // The pending "to" type starts out equal to the current type, so that later checks
            // such as isOtherLayer see a defined value.
            this.mElementLayerModel.setToElementType( eleType);
            
            if ( eleType == 10 )
                mElementTypeCombo.setForeground(java.awt.Color.gray);
            else
                mElementTypeCombo.setForeground(java.awt.Color.black);
            mVariableTable.setModel( ele.getTableModel());
            // The listener is attached after the initial selection, so building the panel does not
            // mark it dirty or run onTypeSelection.
            ComboBoxItemListener comboListener = 
                new ComboBoxItemListener( mElementTypeCombo, this, ELECOMBO);
            mElementTypeCombo.addItemListener( comboListener);
        }
        
        public int getElementLayerIndex()
        {
            return mElementLayerModel.getElementIndex();
        }
        
        //
        // This is used for the assembly of the "element type" control. 
        //

        private void setElementTypeCombo()
        {
            mElementTypeCombo = new JComboBox(mEleTypes);

            mElementTypeCombo.setRenderer(
              new ComboBoxRenderer()
              {
                //
                // Overriding so we may disable and enable the combo box
                //
                public boolean isItemEnabled( int id)
                {
                    boolean enabled = true;
                    
                    // Enablement is always judged against the active card's layer, not the panel
                    // that owns this combo. Before any panels exist, every item is reported as
                    // enabled.
                    if ( id >= 0 &&
                         mLayerPanels.size() > 0 &&
                         mActiveCardIndex < mLayerPanels.size() )
                    {
                        LayerPanel lp = (LayerPanel)mLayerPanels.get( mActiveCardIndex);
                        enabled = !lp.isDisabledComboItem( id);
                    }

                    return enabled;
                }
              }
            );
            
        }

        //
        // This method returns which item is selected in the "element type" control.
        //

        public int getSelectedElementType()
        {
            return mElementTypeCombo.getSelectedIndex();
        }
        
        //
        // These methods are for the purpose of maintaining a link back to the "model" for a specific card. 
        //
        
        public ElementLayerModel getElementLayerModel() { return mElementLayerModel; }
        public void setElementLayerModel(ElementLayerModel value) { mElementLayerModel = value; }
        
        
        //
        // This method determines if a combo box selection would make no sense because items are disabled vs. 
        // not. 
        //
        public boolean isDisabledComboItem( int id)
        {
            GraphSpecification graphSpec = mElementLayerModel.getGraphSpec();
            boolean isDotPlot = TrinityUtil.isDotPlotChart( graphSpec);
            boolean isHistogram = isHistogramLayer();
            int toType = mElementLayerModel.getToElementType();
            // Type 10 is never selectable, and a layer whose pending type is 10 disables every
            // item. Item 3 is offered only for histogram layers or dot plots.
            if ( toType == 10 || (!isHistogram && !isDotPlot && id == 3) || id == 10 )
            {
                return true;
            }
            
            boolean is3D = TrinityUtil.is3DChart( graphSpec);
            boolean disabled;
            if ( mVarModel.isAggregatedChart() )
            {
                boolean haveCluster = haveClusterLayer();
                // In aggregated charts, items 0, 5 and 6 are blocked on non-first layers once any
                // layer has a cluster role. Item 8 is allowed only while there is a single
                // element.
                disabled = (is3D && id != 1 && id != 7)
                        || id == 4
                        || ((id == 0 || id == 5 || id == 6) && mElementLayerModel.getElementIndex() > 0 && haveCluster)
                        || id == 2
                        || id == 9
                        || (id == 8 && mVarModel.getElementCount() > 1);
            }
            else
            {
                boolean isSplom = TrinityUtil.isSPLOMChart( graphSpec);
                boolean isBoxPlot = TrinityUtil.isBoxPlotChart( graphSpec.getTop());
                // On later layers of a SPLOM, only items 4 and 5 remain selectable.
                if ( mActiveCardIndex > 0 && isSplom )
                {
                    disabled = id != 4 && id != 5;
                }
                else
                {
                    // For 3D charts only items 1 and 7 stay enabled, and the first layer also
                    // keeps item 9. Item 9 is never available on layers after the first.
                    disabled = (is3D && id != 1 && id != 7 && (mActiveCardIndex > 0 || (id != 9 && mActiveCardIndex == 0)))
                            || (isDotPlot && id != 1 && id != 7 && id != 9 && id != 3)
                            || (isHistogram && id == 4)
                            || ((id == 8 || id == 4 || id == 5) && isBoxPlot)
                            || ((id == 2 || id == 8)
                                && (!mVarModel.hasCategoricalVariable() || mVarModel.getElementCount() > 1))
                            || (mActiveCardIndex > 0 && id == 9);
                    // Item 4 is further restricted to scatterplot charts, whatever the earlier
                    // result.
                    if ( id == 4 && !TrinityUtil.isScatterplotChart( graphSpec) )
                    {
                        disabled = true;
                    }
                }
            }
            
            // Cluster charts disable every item, whichever branch ran above.
            if ( !disabled && TrinityUtil.isClusterChart( graphSpec) )
            {
                disabled = true;
            }
            return disabled;
        }
        
        //
        // This is called when a variable has been dropped or the element type has changed. 
        //
        public void setDirty( boolean dirty, boolean isDroppedFromTable) 
        { 
            mElementLayerModel.setDirty( dirty, isDroppedFromTable); 
          
            if ( dirty )
                setModifiedState( true);
            
            //------------------------------------------------------------
            // JUST SETTING THE LAYER TYPE FROM CHOICE OF COMBOBOX SELECTION
            //------------------------------------------------------------
            mElementLayerModel.setToElementType( mElementTypeCombo.getSelectedIndex());
        }
        
        //
        // This method tells if this is an aggregated chart. 
        //
        public boolean isAggregatedChart()
        {
            return mVarModel.isAggregatedChart();
        }
        
        //
        // This method tells if this layer represents an interval range chart. 
        //
        public boolean isIntervalRangeChart()
        {
            return TrinityUtil.isIntervalRangeChart( mElementLayerModel.getGraphSpec());
        }
        
        //
        // This method tells if the layer is valid in the current context of what is available
        // and the roles assigned. 
        //
        public boolean isValidLayer()
        {
            return mElementLayerModel.isValidLayerModel( this);
        }
        
        //
        // This method tells if this is a histogram layer. 
        //
        public boolean isHistogramLayer()
        {
            return mElementLayerModel.isHistogramLayerModel();
        }
        
        //
        // This method tells if this layer has the "other" element type. 
        //
        public boolean isOtherLayer()
        {
            int eleType = mElementLayerModel.getToElementType();
            return eleType == 10;
        }
        
        //
        // This method is called when a new element type has been selected in the combo box. 
        //
        public void onTypeSelection()
        {
            int selectedIndex = mElementTypeCombo.getSelectedIndex();
            
            if ( !isAggregatedChart() ||
                 getElementLayerIndex() == 0 )
            {
                // Handle stamping of pre-settings on each element type selection change.
                if ( !(getElementLayerIndex() > 0 && isFirstLayerMatrix() ) )
                {
                    this.mElementLayerModel.preSettingOnTypeSelection( selectedIndex);
                }
            }
            else if ( isAggregatedChart() )
            {
                // Later layers of aggregated charts only get style-role presets, so the structural
                // roles shared with the first layer are preserved.
                this.mElementLayerModel.preSettingOnStyleRoleOnly( selectedIndex);
            }
            
            // Refresh the layer controls. 
            refreshLayerControls();
        }
        
        //
        // This method tells if this is an interval range type layer model or not.
        //
        public boolean isIntervalRange()
        {
            return mElementLayerModel.isIntervalRange();
        }
        
    }

}
