/*
 * Builds the Swing view for the data-labels palette: an include list and an available list of
 * variables with four move buttons, radio buttons choosing auto, manual or custom placement over a
 * panel of position icons, and three option checkboxes. setModel must run before loadView, since
 * loadView reads everything from the cast DataLabelsPaletteModel. loadView copies the model into
 * the controls; item, list-selection and action events then set per-area dirty flags. getNewData
 * turns only the dirty areas, plus the colour option when it is enabled, into a HashMap of named
 * settings. Any move button, or a "removemixed" property change, clears the mixed state of the
 * include list's variables, which the inner renderer draws greyed.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IconPositionsPanel;
import com.qualara.charteditor.component.VariableAccessibleList;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariablesTransferHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One instance is the listener for all of its own controls, so each handler tells controls apart
 * by comparing the event source with the fields below.
 */
public class DataLabelsPaletteView extends PaletteView implements
        ItemListener, ListSelectionListener,
        ActionListener, PropertyChangeListener {

    /**
     * Indexed by the model's image type, 0 to 2; the icon name is the prefix plus a button index,
     * so image type 1 and button 4 give "pos_bar4".
     */
    private static final String[] kPosImagePrefix = { "pos_mark", "pos_bar", "pos_pie" } ;

    /**
     * Indexes into mLists: the contents (include) list is 0 and the available (exclude) list is 1.
     */
    public static final int LIST_INCLUDE = 0 ;
    public static final int LIST_EXCLUDE = 1 ;
    /**
     * Indexes into mModeRadios; they equal the model's getPosMode values, so a mode can index the
     * radios directly.
     */
    public static final int POS_AUTO = 0 ;
    public static final int POS_MANUAL = 1 ;
    public static final int POS_CUSTOM = 2 ;

    private DataLabelsPaletteModel      mLabelsModel ;
    private VariablesTransferHandler    mVarTransferHandler ;
    /**
     * Filled in createLabelsComponents, so both entries stay null until jbInit has run.
     */
    private VariableAccessibleList[]    mLists = new VariableAccessibleList[2] ;

    // button components to move items
    private JButton[]           mContentsButtons = new JButton[4] ;

    // buttons for controlling position of labels
    private JRadioButton[]      mModeRadios = new JRadioButton[3];
    /**
     * Created with the field so that buildPositionPanel can register the listener on it and
     * loadView can configure its icons later.
     */
    private IconPositionsPanel  mPositionButtonPanel = new IconPositionsPanel() ;

    // various options
    private JCheckBox[] mOptionChecks = new JCheckBox[3]  ;

    // dirty flags
    private boolean     mDirtyInclude ;
    /**
     * Set by any item event from a mode radio or a position button; it decides whether getNewData
     * writes the location keys.
     */
    private boolean     mDirtyPosition ;
    /**
     * Tracks option checkbox 0; the colour checkbox has no flag and is read whenever it is
     * enabled.
     */
    private boolean     mDirtySupress ;
    private boolean     mDirtyLine ;

    // panel holding the contents and available lists
    private JPanel      mLabelsPanel = new JPanel() ;

    /**************************************************************************
     * <pre>
     * CONSTRUCTOR
     * </pre>
     **************************************************************************
     */
    public DataLabelsPaletteView( int prefID,
                                  ActionListener actionlistener )
    {
        // Exceptions from jbInit are only traced, so construction still succeeds, but the view may
        // then hold only part of its controls.
        super( prefID, actionlistener ) ;
        try
        {
            jbInit() ;
        }
        catch( Exception e )
        {
            CETracer.printStackTrace( e, MyEditor.debug ) ;
        }
    }

    /**************************************************************************
     * <pre>
     * Function to use the model from PaletteView
     * </pre>
     **************************************************************************
     */
    @Override
    public void setModel( PaletteModel m )
    {
        super.setModel( m ) ;
        // The cast throws ClassCastException for any other model type, after super.setModel has
        // already stored it.
        mLabelsModel = (DataLabelsPaletteModel) m ;
    }

    private void jbInit() throws Exception
    {
        // Must come before buildLabelsPanel, because createLabelsComponents uses this handler to
        // set up drag and drop on each list.
        mVarTransferHandler = new VariablesTransferHandler( this );
        setLayout(new GridBagLayout());
        // This creates mLists, so it has to run before the include list gets its cell renderer
        // below.
        buildLabelsPanel() ;
        buildPositionPanel() ;
        buildOptionPanel() ;

        // use MixedLabel for mixed state items
        mLists[LIST_INCLUDE].setCellRenderer(
                new MixedVariableListCellRenderer()) ;

        // handling event to reset mixed state on command from each palette
        addPropertyChangeListener( this ) ;

        return ;
    }

    /**************************************************************************
     * <pre>
     * builds lists and corresponding operation buttons
     * </pre>
     **************************************************************************
     */
    private void buildLabelsPanel()
    {
        // Buttons and lists must exist before the helper places them into panels.
        createLabelsComponents() ;
        // set layout
        mLabelsPanel.setLayout( new BorderLayout() ) ;
        mLabelsPanel.setBorder(
            BorderFactory.createTitledBorder(
                UILocale.getLabel( "DataLabelsPaletteLabels" ))
        );

        // now build up panel
        JPanel panel = VariablePaletteHelper.buildIncludeOrExcludePanel(
                mLists[LIST_INCLUDE], mContentsButtons, null,
                "DataLabelsPaletteContents", true ) ;
        panel.setBorder( BorderFactory.createEmptyBorder( 0, 4, 0, 4 ) ) ;

        // The same four-button array goes to both helper calls; the boolean argument is what tells
        // the contents panel from the available panel.
        JPanel ave = VariablePaletteHelper.buildIncludeOrExcludePanel(
                mLists[LIST_EXCLUDE], mContentsButtons, null,
                "DataLabelsPaletteAvail", false ) ;
        ave.setBorder( BorderFactory.createEmptyBorder( 0, 4, 0, 4 ) ) ;

        // set up panels
        mLabelsPanel.add( panel, BorderLayout.NORTH ) ;
        mLabelsPanel.add( ave, BorderLayout.SOUTH ) ;

        // put it
        GridBagConstraints c = new GridBagConstraints() ;
        c.fill = GridBagConstraints.HORIZONTAL ;
        // The labels panel is added first, at the top of the grid, filling horizontally.
        addUsingGBL( this, mLabelsPanel, c, 0, 0, 2, 1,
                GridBagConstraints.NORTH, null ) ;
    }

    private void createContentsButtons()
    {
        // Button i is handled by its index in actionPerformed: 0 to 2 act on the include list and
        // 3 on the available list. Label keys carry the index, for example
        // "DataLabelsPaletteMoveBtn3".
        for( int i = 0 ; i < mContentsButtons.length ; i++ ) {
            mContentsButtons[i] = VariablePaletteHelper.createMovementButton(
                    i, "DataLabelsPaletteMoveBtn" + i, "DataLabelsPaletteMoveBtn" + i ) ;
            mContentsButtons[i].addActionListener(this) ;
            AccessibilityUtil.setAccessibleText( mContentsButtons[i], UILocale
                    .getSpeechLabel( "DataLabelsPaletteMoveBtn" + i ) ) ;
        }
    }

    private void createLabelsComponents()
    {
        createContentsButtons() ;
        for( int i = LIST_INCLUDE ; i <= LIST_EXCLUDE ; i++ ) {
            if( i == LIST_INCLUDE ) {
                mLists[i] = new VariableAccessibleList( true, 1 ) ;
              } else {
                  mLists[i] = new VariableAccessibleList( true, 2 ) ;
              }

            // set up drag and drop and listeners
            mVarTransferHandler.setDNDHandler(mLists[i]);
            // Selection changes in either list reach valueChanged, which re-evaluates which move
            // buttons are enabled.
            mLists[i].addListSelectionListener(this);
            // Drops onto the list are reported through the shared transfer handler, alongside the
            // move buttons.
            mVarTransferHandler.addDropTargetListener(mLists[i]);
            AccessibilityUtil.setAccessibleText(mContentsButtons[i], UILocale .getSpeechLabel( "DataLabelsPaletteList" + i ) ) ;
        }
    }

    /**************************************************************************
     * <pre>
     * position panel consists of priority radio buttons and button panel for
     *   controlling the position of labels
     * </pre>
     **************************************************************************
     */
    private void buildPositionPanel()
    {
        // create main controls first
        JPanel pan1 = new JPanel() ;
        pan1.setLayout( new BorderLayout() );

        // create modality radios first
        JPanel mpan = new JPanel() ;
        // One row for each of the three mode radios.
        mpan.setLayout(new GridLayout( 3, 1));
        WindowsButtonGroup group = new WindowsButtonGroup();
        // Built with the POS_ constants so that a radio's array index is the model's position
        // mode, which loadPositionMode relies on.
        for (int i = POS_AUTO ; i <= POS_CUSTOM ; i++)
        {
            mModeRadios[i] = new JRadioButton(
                UILocale.getLabel("DataLabelsPaletteMode"+i));
            mModeRadios[i].setMnemonic( UILocale.getAccessMnemonic( "DataLabelsPaletteMode"+i ) ) ;
            // Selecting or deselecting a radio reaches itemStateChanged, which marks the position
            // dirty.
            mModeRadios[i].addItemListener(this);
            mpan.add(mModeRadios[i]);
            group.add(mModeRadios[i]);
        }

        JPanel bpan = new JPanel();
        // Position button events go to the same handler, which recognises them through
        // isOneOfGroup.
        mPositionButtonPanel.addItemListener(this);
        bpan.add(mPositionButtonPanel);

        pan1.add(mpan, BorderLayout.NORTH);
        pan1.add(bpan, BorderLayout.CENTER);

        // also put the border
        ControlUtil.fitBorderTitle(
                pan1, UILocale.getLabel("DataLabelsPalettePosition")) ;

        // put them
        GridBagConstraints c = new GridBagConstraints() ;
        // A non-zero weighty lets this row take the panel's extra vertical space.
        c.weighty  = 1d; 
        addUsingGBL( this, pan1, c, 0, 1, 1, 1,
            GridBagConstraints.NORTHWEST, null ) ;
    }

    /**************************************************************************
     * <pre>
     * create options buttons
     * </pre>
     **************************************************************************
     */
    private void buildOptionPanel()
    {
        // output panel
        JPanel pan = new JPanel() ;
        pan.setLayout( new GridLayout( 3, 1 ) ) ;
        pan.setBorder(
            BorderFactory.createTitledBorder(
                UILocale.getLabel( "DataLabelsPaletteOption" ) ) ) ;

        // Checkbox 0 suppresses colliding labels, 1 draws connecting lines and 2 shows label
        // colour, as read back in getNewData.
        for( int i = 0 ; i < mOptionChecks.length ; i++ ) {
            mOptionChecks[i] = new JCheckBox(
                    UILocale.getLabel( "DataLabelsPaletteOption" + i ) ) ;
            mOptionChecks[i].setMnemonic(
                    UILocale.getAccessMnemonic( "DataLabelsPaletteOption" + i ) ) ;
            mOptionChecks[i].addItemListener(this) ;
            pan.add(mOptionChecks[i]) ;
        }

        // add them use GridBagLayout
        GridBagConstraints c = new GridBagConstraints() ;
        c.fill = GridBagConstraints.HORIZONTAL ;
        addUsingGBL( this, pan, c, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, null ) ;

    }

    /**
     * Clearing the modified state also clears every dirty flag and the include list's own dirty
     * marker; setting it to true leaves the flags unchanged.
     */
    @Override
    public void setModifiedState( boolean b )
    {
        super.setModifiedState( b ) ;

        // dirty flag clean up only when it's set to false
        if (!b) {
            mDirtyInclude = mDirtyPosition = mDirtySupress = mDirtyLine = false ;
            // b is false here, so this clears the list's marker, which getNewData reads as the
            // include flag.
            mLists[0].setDirty( b ) ;
        }
        return ;
    }

    /**
     * Button states come from the selection bounds, with -1 meaning no selection. For example,
     * five items with rows 2 to 4 selected give min0 2, max0 4 and lim0 4: button 0 is enabled,
     * button 1 is disabled and button 2 is enabled.
     */
    private void updateMoveButtons()
    {
        int min0 = mLists[0].getMinSelectionIndex() ;
        int max0 = mLists[0].getMaxSelectionIndex() ;
        int lim0 = mLists[0].getModel().getSize() - 1 ;

        // Enabled only when the selection does not start at the first row.
        mContentsButtons[0]
            .setEnabled( min0 > 0 ) ;

        // Enabled only when something is selected and the last selected row is not the final one.
        mContentsButtons[1]
            .setEnabled( max0 > -1 && max0 < lim0 ) ;

        // Moves the selection to the available list, so any selection in the include list is
        // enough.
        mContentsButtons[2]
            .setEnabled( min0 > -1 ) ;

        // Depends only on the available list's selection, because this button moves items into the
        // include list.
        mContentsButtons[3]
            .setEnabled( mLists[LIST_EXCLUDE]
                .getMinSelectionIndex() > -1 ) ;

        return ;
    }

    /**************************************************************************
     * <pre>
     * load data
     * </pre>
     **************************************************************************
     */
    @Override
    public void loadView()
    {
        // ignore data load here if overlap controls are disabled
        if( !mLabelsModel.getNoOverlap() ) {
            // load variable lists images
            for( int i = LIST_INCLUDE ; i <= LIST_EXCLUDE ; i++ ) {
                // Skipped when no-overlap is set; lebelsControlEnable then swaps in empty models
                // instead.
                mLists[i].setModel( mLabelsModel.getListModels()[i] );
            }
        }

        // update move buttons
        updateMoveButtons();

        // position buttons are initialized later than creation
        setUpPositionButtonsUponSelection() ;

        // load position mode
        loadPositionMode();

        // position adjustment
        if( mLabelsModel.getPosMode() == POS_CUSTOM ) {
            // Only custom mode restores a stored position index; the other modes let the panel
            // choose its default.
            mPositionButtonPanel.setIndexSelected(
                    mLabelsModel.getPosition() ) ;
        }

        // make default selection when it's invoked with other modes
        else {
            // Runs after setUpPositionButtonsUponSelection, so the default is picked among buttons
            // already set for the current image type.
            mPositionButtonPanel.selectDefaultIndexAsNeeded() ;
        }

        // option controls
        mOptionChecks[0].setSelected( !mLabelsModel.isDisplayAll() ) ;
        // setSelected fires ItemEvents when a checkbox's state actually changes, so loading can
        // raise dirty flags through itemStateChanged; only setModifiedState(false) clears them
        // again.
        mOptionChecks[1].setSelected( mLabelsModel.isDisplayLine() ) ;
        mOptionChecks[2].setSelected( mLabelsModel.isDisplayColor() ) ;

        // control palette as needed by overlap condition
        lebelsControlEnable( !mLabelsModel.getNoOverlap() ) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * return new data as hashmap
     * </pre>
     **************************************************************************
     */
    @Override
    public HashMap getNewData() {
        // Values are mixed: most are Strings, the location keys may be null, and showLabelColor is
        // a Boolean.
        HashMap data = new HashMap() ;

        // Re-read from the include list on every call, because the move buttons and drag-and-drop
        // mark that list rather than the flag.
        mDirtyInclude = mLists[0].isDirty() ;
        if( mDirtyInclude ) {
            // Only a marker is sent; the list contents themselves are not put into the map.
            data.put( "doLabeling", "true" ) ;
        }

        // put position info
        if( mDirtyPosition ) {
            // Adds the location keys for the selected mode; manual mode adds none.
            setNewPosition( data ) ;
        }

        // check-box handling
        if( mDirtySupress ) {
            // The checkbox means suppress, so it is inverted, just as loadView selects it from
            // !isDisplayAll; checked gives "false".
            data.put( "showCollidingLabels",
                    mOptionChecks[0].isSelected() ?
                            "false" : "true" ) ;
        }
        if( mDirtyLine ) {
            // Unlike checkbox 0, the value is sent as shown: checked gives "true".
            data.put( "connectingLines",
                    mOptionChecks[1].isSelected() ?
                            "true" : "false" ) ;
        }

        // handle color display option
        if( mOptionChecks[2].isEnabled() ) {
            // Sent whenever the checkbox is enabled, whether or not the user changed it, and boxed
            // as a Boolean rather than a String.
            data.put( "showLabelColor",
                    mOptionChecks[2].isSelected() ? true : false ) ;
        }

        return data ;
    }

    /**************************************************************************
     * <pre>
     * this palette is always valid
     * </pre>
     **************************************************************************
     */
    @Override
    public boolean isValidPalette() {
        return true ;
    }

    /**************************************************************************
     * <pre>
     * radio/button listener
     * </pre>
     **************************************************************************
     */
    public void itemStateChanged( ItemEvent ev ) {
        // Handles the mode radios, the position buttons and the option checkboxes; every event,
        // selected or deselected, ends by marking the palette modified.
        Object src = ev.getSource() ;

        // when some of toggle buttons are pressed
        if( src instanceof JToggleButton ) {
            // JCheckBox is also a JToggleButton, so option checks reach this branch but match none
            // of its comparisons.
            JToggleButton b = (JToggleButton)src ;

            // mode radios or position buttons changed
            if( b == mModeRadios[0] ||
                b == mModeRadios[2] ||
                b == mModeRadios[1] ||
                mPositionButtonPanel.isOneOfGroup( b ) )
            {
                // properly change button states
                mPositionButtonPanel.setStateForPosButtons(
                    mModeRadios[2].isSelected() ) ;
                // Passes whether custom mode is selected, so the position buttons are set from the
                // mode each time any radio or position button changes.
                mDirtyPosition = true ;
            }
        }

        // A radio switch fires both a deselect and a select event; either one is enough to set the
        // flag.
        if( src == mOptionChecks[0] ) {
            mDirtySupress = true ;
        } else if( src == mOptionChecks[1] ) {
            mDirtyLine = true ;
        }

        // set dirty flag true
        setModifiedState( true ) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * set up position button icons and tooltips by image type
     * </pre>
     **************************************************************************
     */
    private void setUpPositionButtonsUponSelection() {

        // Image type 0 shows all nine buttons, type 1 shows buttons 1, 4 and 7, and type 2 shows
        // only buttons 3 and 4; any other type matches no case and hides them all.
        int imgtype = mLabelsModel.getImageType() ;

        for( int i = 0 ; i <= 8 ; i++ ) {
            boolean visible = false ;
            switch( imgtype ) {
                case 0:
                    visible = true ;
                    break;
                case 1:
                    visible = i == 1 || i == 4 || i == 7 ? true : false ;
                    break;
                case 2:
                    visible = i == 3 || i == 4 ? true : false ;
                    break;
            }
            // Hidden buttons still get an icon name, for example image type 2 and button 3 give
            // "pos_pie3".
            mPositionButtonPanel.setIconOn( i, visible,
                    kPosImagePrefix[mLabelsModel.getImageType()] + i ) ;

            // tooltip
            if( i >= 3 && i <= 4 ) {
                // Only buttons 3 and 4 get tooltips; for a pie the index is shifted by 10, so
                // button 3 uses tooltip 13.
                mPositionButtonPanel.setTooltip(i, "IconPositionPanelPos", !mLabelsModel.mIsPie ? i : i+10 ) ;
            }
        }
        return ;
    }

    /**************************************************************************
     * <pre>
     * load positioning value
     * </pre>
     **************************************************************************
     */
    private void loadPositionMode() {

        // The stored mode is used directly as the array index, so it must be 0, 1 or 2.
        mModeRadios[mLabelsModel.getPosMode()].setSelected(true) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * reset positioning value
     * </pre>
     **************************************************************************
     */
    private void setNewPosition(HashMap data)
    {
        // Pie charts use polar keys (theta and r) instead of x and y.
        String ex = mLabelsModel.mIsPie ? "label-location-theta" :
                "label-location-x" ;
        String ey = mLabelsModel.mIsPie ? "label-location-r" :
                "label-location-y" ;

        // send null values for auto mode
        if( mModeRadios[0].isSelected()) {
            // Auto mode sends both keys with null values; HashMap keeps null values, so the keys
            // are still present.
            data.put(ex, null);
            data.put(ey, null);
        }

        // custom mode
        else if( mModeRadios[2].isSelected() ) {
            // Read only in custom mode, where the position buttons can be chosen.
            int index = mPositionButtonPanel.getIndexSelected();

            // send x and y settings unless pie
            if( !mLabelsModel.mIsPie ) {
                // For charts that are not pies, the helper fills the map from the selected index.
                IconPositionsPanel.setMapUponSelectedIndex( index, data ) ;
            }
            else {
                // Only indexes 3 and 4, the buttons visible for pie images, add keys; any other
                // index adds nothing.
                switch( index ) {
                    case 3:
                        data.put(ex, "center") ;
                        data.put(ey, "positive") ;
                        break ;
                    case 4:
                        data.put(ex, "center") ;
                        data.put(ey, "center") ;
                        break ;
                }
            }
            return;
        }
        return ;
    }

    /**************************************************************************
     * <pre>
     * update control status
     * </pre>
     **************************************************************************
     */
    public void valueChanged( ListSelectionEvent e ) {
        // Any selection change in either list re-evaluates all four move buttons.
        updateMoveButtons() ;
    }

    /**************************************************************************
     * <pre>
     * action from buttons
     * </pre>
     **************************************************************************
     */
    public void actionPerformed( ActionEvent e )
    {
        // get accessor to action performing source
        Object src = e.getSource() ;

        // Only the move buttons register this listener, but the JButton check guards the cast.
        if( src instanceof JButton ) {
            JButton b = (JButton)src ;

            // process action of contents buttons
            for( int i = 0 ;
                    i <= 2 ; i++ )
            {
                // Indexes 0 to 2 are passed as the operation code to processActionOnInclude.
                if( b == mContentsButtons[i] ) { processActionOnInclude(i) ; }
            }
            if( b == mContentsButtons[3] ) {
                // Button 3 is the only one that moves items out of the available list.
                processActionOnExclude() ;
            }

            // reset mixed state on any operations done by user
            resetMixedState() ;
        }
        return;
    }

    /**************************************************************************
     * <pre>
     * process operation from the buttons in middle area that operate to
     *   include list
     * </pre>
     **************************************************************************
     */
    private void processActionOnInclude( int bval ) {

        // cache of list
        VariableAccessibleList l = mLists[LIST_INCLUDE] ;
        // Cases 0 and 1 reorder the selection inside the include list with opposite direction
        // flags; case 2 moves it to the available list.
        switch( bval ) {
            case 0:
                ControlUtil.repositionSelected( l, true ) ;
                break ;
            case 1:
                ControlUtil.repositionSelected( l, false ) ;
                break ;
            case 2:
                ControlUtil.moveSelected(
                    l, mLists[LIST_EXCLUDE] ) ;
                break ;
        }

        // mark include list dirty
        mVarTransferHandler.setDirty( l, true ) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * process operation from the buttons in middle area that operate to
     *   exclude list
     * </pre>
     **************************************************************************
     */
    private void processActionOnExclude() {

        // cache of list
        VariableAccessibleList l = mLists[LIST_EXCLUDE] ;

        // move from available list to include list
        ControlUtil.moveSelected( l, mLists[LIST_INCLUDE] ) ;

        // mark available list dirty
        mVarTransferHandler.setDirty( l, true ) ;

        // mark include list dirty
        l = mLists[LIST_INCLUDE] ;
        // The include list is marked as well, since getNewData reads its dirty state to decide on
        // "doLabeling".
        mVarTransferHandler.setDirty( l, true ) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * control enabling state of labels
     * </pre>
     **************************************************************************
     */
    private void lebelsControlEnable( boolean b )
    {
        // loading of list should be prior to calling this method
        if( !b ) {

            // replace list contents with empty models
            for( int i = LIST_INCLUDE ; i <= LIST_EXCLUDE ; i++ ) {
                // Disabled lists are shown empty; loadView has already skipped loading the model's
                // lists in this case.
                mLists[i].setModel( new DefaultListModel() ) ;
            }
        }
        // Enables or disables every control in the labels panel at once, buttons and lists alike.
        setComponentEnableState( mLabelsPanel, b ) ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * remove mixed attribute, to release resource for VariableObject
     * </pre>
     **************************************************************************
     */
    private void resetMixedState() {
        // Every non-null element is cast to VariableObject; any other element type throws
        // ClassCastException.
        ListModel imodel = mLists[LIST_INCLUDE].getModel() ;
        int isize = imodel.getSize() ;
        for( int i = 0 ; i < isize ; i++ ) {
            VariableObject vobj = (VariableObject)imodel.getElementAt(i) ;
            if( vobj != null )
            {
                vobj.setMixedState( false ) ;
            }
        }

        // Invalidated after the loop, once every mixed flag has been cleared.
        mLists[LIST_INCLUDE].invalidate() ;
        return ;
    }

    /**************************************************************************
     * <pre>
     * property change event to remove mixed state
     * </pre>
     **************************************************************************
     */
    public void propertyChange( PropertyChangeEvent e )
    {
        String type = e.getPropertyName() ;
        // Property names may be null, so a null check comes before the comparison.
        if( type != null && type.equals( "removemixed" ) )
        {
            resetMixedState() ;
        }
    }

    /**************************************************************************
     * <pre>
     * mini cell renderer for labels palette
     * </pre>
     **************************************************************************
     */
    public class MixedVariableListCellRenderer
        extends JLabel implements ListCellRenderer
    {
        /**
         * One JLabel is reused for every cell, so each call resets text, icon, colours, font and
         * enabled state from the current value and list.
         */
        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean sel, boolean focus )
        {
            // set text string
            setText( value.toString() ) ;

            // set icons based on type information
            if( value instanceof VariableObject )
            {
                // Categorical variables get the category icon; all others get the scale icon.
                setIcon( ((VariableObject)value).isCatType() ?
                    ControlUtil.sCatIcon : ControlUtil.sScaleIcon );
            }

            // set colors
            if( sel && list.hasFocus() ) {
                // Selection colours are used only while the list has focus; a selected row in an
                // unfocused list is drawn like an unselected one.
                setBackground( list.getSelectionBackground() ) ;
                setForeground( list.getSelectionForeground() ) ;
            } else {
                setBackground( list.getBackground() ) ;

                if( value instanceof VariableObject )
                {
                    if( ((VariableObject)value).getMixedState() )
                    {
                        // Mixed-state variables are drawn in the look and feel's disabled
                        // menu-item colour so they appear greyed.
                        setForeground( UIManager.getColor( "MenuItem.disabledForeground" ) );
                    }
                    else
                    {
                        setForeground( list.getForeground() ) ;
                    }
                }
            }

            setEnabled( list.isEnabled() ) ;
            setFont(list.getFont() ) ;
            // JLabel is not opaque by default, so without this the background colours set above
            // would not be painted.
            setOpaque( true ) ;
            return this ;
        }
    }
}
