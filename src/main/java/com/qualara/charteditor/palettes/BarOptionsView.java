/*
 * Edits bar-chart options in a palette: bar width and cluster width, each shown as a linked slider
 * and integer text field, two width check boxes, and a choice of three error-bar styles. setModel
 * must run before loadView, which copies model values into the controls with listeners detached,
 * sets which controls are enabled from model flags, then reattaches the listeners. User edits
 * arrive through propertyChange, stateChanged, actionPerformed and keyReleased, which keep each
 * slider and text field in step, set a per-setting dirty flag and mark the palette modified.
 * getNewData turns only the dirty settings into string entries, and setModifiedState(false) clears
 * the flags.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BarOptionsView extends PaletteView
	implements ActionListener, ChangeListener, PropertyChangeListener, KeyListener
{
    /**
     * The model passed to setModel, cast to its bar type; it stays null until then, so loadView,
     * enableControls, getNewData and the link check box handler all need setModel to have run
     * first.
     */
    BarOptionsModel m_UIData = null;

	JPanel widthPanel = new JPanel();
	JLabel smallBars = new JLabel();
	JSlider barWidthSlider = new JSlider( 10, 100 );
	JLabel bigBars = new JLabel();
	JLabel barWidthLabel = new JLabel();
    /**
     * The text bounds 10 and 100 match barWidthSlider's range, so either control can hold any
     * value the other shows.
     */
    JTextField barWidthPercent = new IntTextField( 10, 100, true, applyListener );

	JPanel clusterPanel = new JPanel();
	JLabel smallClusters = new JLabel();
	JSlider clusterWidthSlider = new JSlider( 10, 100 );
	JLabel clusterWidthLabel = new JLabel();
	JLabel bigClusters = new JLabel();
    /**
     * This field shows the displayed cluster width, which is 100 minus the model's m_clusterWidth,
     * not the model value itself.
     */
    JTextField clusterWidthPercent = new IntTextField( 10, 100, true, applyListener );
	JCheckBox linkWidthCheckBox =
			new JCheckBox( UILocale.getLabel( "BarPaletteLinkBarWidth" ) );
	JCheckBox widthByCountCheckBox =
			new JCheckBox( UILocale.getLabel( "BarPaletteBarWidthOnCount" ) );

	JPanel errorBarPanel = new JPanel();
	/**
	 * Each clickable icon is tied to the radio button after it by attachToggleButton in jbInit.
	 */
	ControlUtil.ClickableIconLabel tBarImage =
			ControlUtil.createClickableIconLabel( "error-T.gif" );
	JRadioButton tBarButton = new JRadioButton();
	ControlUtil.ClickableIconLabel whiskerImage =
			ControlUtil.createClickableIconLabel( "error-whisk.gif" );
	JRadioButton whiskerButton = new JRadioButton();
	ControlUtil.ClickableIconLabel barImage =
			ControlUtil.createClickableIconLabel( "error-Bar.gif" );
	JRadioButton barsButton = new JRadioButton();
	WindowsButtonGroup barButtons = new WindowsButtonGroup();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * One flag per editable setting: handlers set it when the user changes that control,
	 * getNewData reports only flagged settings, and setModifiedState(false) clears them all.
	 */
	boolean m_isDirtyBarWidth = false;
	boolean m_isDirtyLinkWidth = false;
	boolean m_isDirtyWidthByCount = false;
	boolean m_isDirtyClusterWidth = false;
	boolean m_isDirtyErrorBars = false;
	boolean m_isDirtyStackedBars = false;


	// ===========================================================================
	BarOptionsView( int paletteId, ActionListener applyListener )
	{
		super( paletteId, applyListener );
		// Errors while building the layout are logged through CETracer rather than thrown, so the
		// view object is still created with whatever controls were built.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			CETracer.printStackTrace( e, MyEditor.debug );
		}
	}


	/**
	 * m must be a BarOptionsModel, or the cast throws ClassCastException; the typed reference is
	 * what the rest of the view reads.
	 */
	public void setModel( PaletteModel m )
	{
		super.setModel( m );
		m_UIData = (BarOptionsModel)m;
	}

	// ===========================================================================
	private void jbInit() throws Exception
	{
		// Builds the width panel and the error-bar panel, stacks them in verticalPanel and adds
		// that to this view; listeners are not attached here but later, by loadView through
		// addListeners.
		JPanel verticalPanel = new JPanel();
		verticalPanel.setLayout( new GridBagLayout() );

		widthPanel.setLayout( gridBagLayout1 );
		widthPanel.setBorder(
				BorderFactory.createTitledBorder( UILocale.getLabel( "BarPaletteWidthPane" ) ) );

		final JLabel barLabel = new JLabel( UILocale.getLabel( "BarPaletteBars" ) );
		final JLabel clusterLabel = new JLabel( UILocale.getLabel( "BarPaletteWidthClusters" ) );

		smallBars.setIcon( new ImageIcon( ResUtil.getImageResource( "bar_Thin.gif" ) ) );
		bigBars.setIcon( new ImageIcon( ResUtil.getImageResource( "bar_Thick.gif" ) ) );

		barWidthSlider.setMajorTickSpacing( 10 );
		barWidthSlider.setPaintTicks( true );
		barWidthSlider.setPreferredSize( new Dimension( 60, 33 ) );
		barWidthSlider.setMinimumSize( new Dimension( 60, 33 ) );

		// Narrows the percent field to 30 pixels while keeping its natural height, and uses that
		// size as the minimum too.
		barWidthPercent.setPreferredSize( new Dimension( 30,
				barWidthPercent.getPreferredSize().height ) );
        barWidthPercent.setMinimumSize( barWidthPercent.getPreferredSize() );

    	clusterPanel.setLayout( gridBagLayout2 );
		clusterPanel.setBorder(
				BorderFactory.createTitledBorder( UILocale.getLabel( "BarPaletteClusterWidthPane" ) ) );
		smallClusters.setIcon( new ImageIcon( ResUtil.getImageResource( "bar_Clust_Thin.gif" ) ) );
		bigClusters.setIcon( new ImageIcon( ResUtil.getImageResource( "bar_Clust_Thick.gif" ) ) );

		clusterWidthSlider.setMajorTickSpacing( 10 );
		clusterWidthSlider.setPaintTicks( true );
		clusterWidthSlider.setPreferredSize( new Dimension( 60, 33 ) );
		clusterWidthSlider.setMinimumSize( new Dimension( 60, 33 ) );

		clusterWidthPercent.setPreferredSize( new Dimension( 30,
				clusterWidthPercent.getPreferredSize().height ) );
        clusterWidthPercent.setMinimumSize( clusterWidthPercent.getPreferredSize() );

		errorBarPanel.setLayout( gridBagLayout3 );

		// Pairs each icon with its radio button before the buttons get their own text labels.
		tBarImage.attachToggleButton( tBarButton );
	    tBarButton.setText( UILocale.getLabel( "BarPaletteTBar" ) );

	    whiskerImage.attachToggleButton( whiskerButton );
	    whiskerButton.setText( UILocale.getLabel( "BarPaletteWhiskers" ) );

	    barImage.attachToggleButton( barsButton );
	    barsButton.setText( UILocale.getLabel( "BarPaletteBars" ) );

		barButtons.add( tBarButton );
		barButtons.add( whiskerButton );
		barButtons.add( barsButton );


		barWidthLabel.setText( UILocale.getLabel( "BarPalettePercent" ) );
		clusterWidthLabel.setText( UILocale.getLabel( "BarPalettePercent") );

        AccessibilityUtil.makeComponentAccessible(barWidthSlider,
                                                  barLabel,
                                                  "BarPaletteBarsS");
        AccessibilityUtil.makeComponentAccessible(clusterWidthSlider,
                                                  clusterLabel,
                                                  "BarPaletteWidthClusters");

        widthByCountCheckBox.setMnemonic( UILocale.getAccessMnemonic(
            "BarPaletteBarWidthOnCount" ) );
        linkWidthCheckBox.setMnemonic( UILocale.getAccessMnemonic(
            "BarPaletteLinkBarWidth" ) );
        tBarButton.setMnemonic( UILocale.getAccessMnemonic(
            "BarPaletteTBar" ) );
        whiskerButton.setMnemonic( UILocale.getAccessMnemonic(
            "BarPaletteWhiskers" ) );
        barsButton.setMnemonic( UILocale.getAccessMnemonic(
            "BarPaletteBars" ) );

        // The same constraints object c is passed to every addUsingGBL call, so fields set
        // directly on it below, such as weightx, weighty and fill, are set on that shared object
        // rather than per call.
        GridBagConstraints c = new GridBagConstraints();
        addUsingGBL( widthPanel, barLabel, c, 1, 0, 1, 1, GridBagConstraints.WEST, null );
        addUsingGBL( widthPanel, smallBars, c, 0, 1, 1, 1, GridBagConstraints.WEST,
            new Insets( 0,10,0,0  ) );
        addUsingGBL( widthPanel, barWidthSlider, c, 1, 1, 1, 1, GridBagConstraints.WEST, null, 100, 0 );
        addUsingGBL( widthPanel, bigBars, c, 2, 1, 1, 1, GridBagConstraints.WEST, new Insets( 0, 5, 0, 0 ), 0, 0 );
        addUsingGBL( widthPanel, barWidthLabel, c, 3, 1, 1, 1, GridBagConstraints.WEST, new Insets( 0, 15, 0, 0 ) );
        addUsingGBL( widthPanel, barWidthPercent, c, 4, 1, 1, 1, GridBagConstraints.WEST, new Insets( 0, 5, 0, 10 ) );
        addUsingGBL( widthPanel, clusterLabel, c, 1, 2, 1, 1, GridBagConstraints.WEST, new Insets( 3,  0, 0, 0 ) );
        addUsingGBL( widthPanel, smallClusters, c, 0, 3, 5, 1, GridBagConstraints.WEST, new Insets( 0, 10, 5, 0 ) );
        addUsingGBL( widthPanel, clusterWidthSlider, c, 1, 3, 1, 1, GridBagConstraints.WEST, new Insets( 0,  0, 5, 0 ), 100, 0 );
        addUsingGBL( widthPanel, bigClusters, c, 2, 3, 1, 1, GridBagConstraints.WEST, new Insets( 0, 5, 5, 0 ), 0, 0 );
        addUsingGBL( widthPanel, clusterWidthLabel, c, 3, 3, 1, 1, GridBagConstraints.WEST, new Insets( 0, 15, 0, 0 ) );
        addUsingGBL( widthPanel, clusterWidthPercent, c, 4, 3, 1, 1, GridBagConstraints.WEST, new Insets( 0, 5, 5, 10 ) );

        addUsingGBL( widthPanel, linkWidthCheckBox, c, 0, 4, 5, 1, GridBagConstraints.WEST, new Insets( 3,  10,  0, 0 ) );
        addUsingGBL( widthPanel, widthByCountCheckBox, c, 0, 5, 5, 1, GridBagConstraints.WEST, new Insets( 3,  10,  0, 0 ) );

		addUsingGBL( errorBarPanel, tBarImage, c, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets( 0, 3, 3, 0 ) );
		addUsingGBL( errorBarPanel, tBarButton, c, 1, 0, 1, 1, GridBagConstraints.WEST, null );
		addUsingGBL( errorBarPanel, whiskerImage, c, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets( 0, 3, 3, 0 ) );
		addUsingGBL( errorBarPanel, whiskerButton, c, 1, 1, 1, 1, GridBagConstraints.WEST, null );
		addUsingGBL( errorBarPanel, barImage, c, 0, 2, 1, 1, GridBagConstraints.WEST, new Insets( 0, 3, 3, 0 ) );
        c.weightx = 1.0;
		addUsingGBL( errorBarPanel, barsButton, c, 1, 2, 1, 1, GridBagConstraints.WEST, null );
		ControlUtil.fitBorderTitle( errorBarPanel, UILocale.getLabel("BarPaletteErrorbarPane") );

		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.weightx = 0.0;
		// The width panel's padding is computed by calculateDesiredIpadx from widthPanel after all
		// its children have been added.
		addUsingGBL( verticalPanel, widthPanel, c, 0, 0, 2, 1, GridBagConstraints.NORTHWEST, null,
			calculateDesiredIpadx( widthPanel ), 0 );
		setGBCFillWeight( c, 1, 0.0, 0.0 );
		addUsingGBL( verticalPanel, errorBarPanel, c, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, null );
		add( verticalPanel );

		setComponentNames();
	}

	// ===========================================================================
	void addListeners()
	{
		// Text fields report key releases, which mark the palette modified, and "value" changes,
		// which move the slider; this must stay symmetric with removeListeners because loadView
		// and stateChanged call the two in pairs, and an unmatched add would register this view
		// twice.
		barWidthPercent.addKeyListener( this );
		clusterWidthPercent.addKeyListener( this );
		barWidthPercent.addPropertyChangeListener( "value", this );
		clusterWidthPercent.addPropertyChangeListener( "value", this );

		barWidthSlider.addChangeListener( this );
		clusterWidthSlider.addChangeListener( this );

		tBarButton.addActionListener( this );
		barsButton.addActionListener( this );
		whiskerButton.addActionListener( this );

		widthByCountCheckBox.addActionListener( this );
		linkWidthCheckBox.addActionListener( this );
	}

	// ===========================================================================
	void removeListeners()
	{
		barWidthPercent.removePropertyChangeListener( "value", this );
		clusterWidthPercent.removePropertyChangeListener( "value", this );
		barWidthPercent.removeKeyListener( this );
		clusterWidthPercent.removeKeyListener( this );
		barWidthSlider.removeChangeListener( this );
		clusterWidthSlider.removeChangeListener( this );
		tBarButton.removeActionListener( this );
		barsButton.removeActionListener( this );
		whiskerButton.removeActionListener( this );
		widthByCountCheckBox.removeActionListener( this );
		linkWidthCheckBox.removeActionListener( this );
	}

	/**
	 * Detaching listeners first keeps the slider and text updates below from setting dirty flags
	 * or marking the palette modified; addListeners at the end restores editing.
	 */
	public void loadView()
	{
		// Load up data from the Model

		removeListeners();
		// Get the width of bars
		barWidthPercent.setText( Integer.toString( m_UIData.m_barWidth ) );
		// JSlider clamps to its 10 to 100 range, so a model width outside it leaves the slider and
		// the text field showing different numbers.
		barWidthSlider.setValue( m_UIData.m_barWidth );
		// Get the width of clusters
		int clustersWidth = 100 - m_UIData.m_clusterWidth;

		// Cap the width at 100
		if( clustersWidth > 100 )
			clustersWidth = 100;

		// The displayed width is 100 minus the model value: m_clusterWidth 30 shows 70, while a
		// negative model value such as -20 would give 120 and is capped to 100 above.
		clusterWidthPercent.setText( Integer.toString( clustersWidth ) );
		clusterWidthSlider.setValue( clustersWidth );

		linkWidthCheckBox.setSelected( m_UIData.m_doLinkWidth );
		widthByCountCheckBox.setSelected( m_UIData.m_hasWidthByCount );

		// set the type of error bars
		if( m_UIData.m_IntervalType != null )
		{
			// set radio-button selected
			if( m_UIData.m_IntervalType.equals( "square" ) )
				barsButton.setSelected( true );

			// Each comparison is independent; a null interval type, or one other than square,
			// ibeam or line, leaves the previous radio selection untouched.
			if( m_UIData.m_IntervalType.equals( "ibeam" ) )
				tBarButton.setSelected( true );

			if( m_UIData.m_IntervalType.equals( "line" ) )
				whiskerButton.setSelected( true );
		}

		enableControls();
		addListeners();
	}

	// ===========================================================================
	void enableControls()
	{
		// Cluster controls follow m_clustered and the error-bar buttons and icons follow
		// isErrorbarOrBoxplot; the count check box needs error capability, m_enableWidthByCount
		// and a checked link box, the same rule actionPerformed reapplies when the link box
		// changes.
		boolean isErrorCapable = m_UIData.isErrorbarOrBoxplot();
		clusterWidthPercent.setEnabled( m_UIData.m_clustered );
		clusterWidthSlider.setEnabled( m_UIData.m_clustered );
		smallClusters.setEnabled( m_UIData.m_clustered );
		bigClusters.setEnabled( m_UIData.m_clustered );

		// Enable or disable error bar controls
		barsButton.setEnabled( isErrorCapable );
		whiskerButton.setEnabled( isErrorCapable );
		tBarButton.setEnabled( isErrorCapable );
		barImage.setEnabled( isErrorCapable );
		whiskerImage.setEnabled( isErrorCapable );
		tBarImage.setEnabled( isErrorCapable );

		linkWidthCheckBox.setEnabled( m_UIData.m_enableLinkWidth );
		widthByCountCheckBox.setEnabled( isErrorCapable && m_UIData.m_enableWidthByCount &&
										 linkWidthCheckBox.isSelected() );
	}

	// ===========================================================================
    public void setModifiedState( boolean state )
    {
        super.setModifiedState( state );
		// Clearing the modified state also clears every dirty flag, so getNewData returns an empty
		// map until the user edits again; setting it true leaves the flags as they are.
		if( !state )
		{
			m_isDirtyLinkWidth = false;
			m_isDirtyBarWidth = false;
			m_isDirtyClusterWidth = false;
			m_isDirtyErrorBars = false;
			m_isDirtyWidthByCount = false;
			m_isDirtyStackedBars = false;
		}
    }

	// ===========================================================================
	public boolean isValidPalette()
	{
		// No cross-field checks are made, so this palette always reports itself valid.
		return true;
	}
	
	// ===========================================================================
	public HashMap getNewData()
	{
		// Values go in as strings keyed by setting name; settings not flagged dirty are left out
		// entirely, so an untouched palette yields an empty map.
		HashMap newData = new HashMap();

		if( m_isDirtyBarWidth )
			newData.put( "barWidth", barWidthPercent.getText() );

		// The link width choice is written straight into the model instead of into the returned
		// map.
		if( m_isDirtyLinkWidth )
			m_UIData.m_doLinkWidth = linkWidthCheckBox.isSelected();

		if( m_isDirtyWidthByCount )
			newData.put( "widthByCount",
					widthByCountCheckBox.isSelected() ? "true" : "false" );

		// Converts back to the model's sense: slider 70 gives clusterWidth "30". Bar width is read
		// from its text field, cluster width from its slider.
		if( m_isDirtyClusterWidth )
			newData.put( "clusterWidth",
					Integer.toString( 100 - clusterWidthSlider.getValue() ) );

		if( m_isDirtyErrorBars )
		{
			String errorBarType = null;

			// Whichever button is selected sets the glyph name; when none is selected,
			// intervalGlyph is stored with a null value.
			if( tBarButton.isSelected() )
				errorBarType = "ibeam";
			 if( whiskerButton.isSelected() )
				errorBarType = "line";
			 if( barsButton.isSelected() )
				errorBarType = "square";

			newData.put( "intervalGlyph", errorBarType );
		}

		return newData;
	}

    /**
     * JTextField Value Change Listener
     */
	// ===========================================================================
    public void propertyChange( PropertyChangeEvent e )
    {
        // A committed text value moves the matching slider and marks that setting dirty; the new
        // value must be a String holding an integer, or the cast or parseInt throws. If the slider
        // value actually changes, stateChanged then rewrites the text and marks the palette
        // modified.
        JSlider slider = null;
        Object source = e.getSource();

        if ( source == barWidthPercent )
        {
            slider = barWidthSlider;
            m_isDirtyBarWidth = true;
        }

        if ( source == clusterWidthPercent )
        {
            slider = clusterWidthSlider;
            m_isDirtyClusterWidth = true;
        }

        if ( slider != null )
            slider.setValue( Integer.parseInt( (String)e.getNewValue() ) );
    }

	// ===========================================================================
	public void stateChanged( ChangeEvent e )
	{
		JTextField text = null;
		Object source = e.getSource();

		if( source == barWidthSlider )
		{
			text = barWidthPercent;
			m_isDirtyBarWidth = true;
		}

		if( source == clusterWidthSlider )
		{
			text = clusterWidthPercent;
			m_isDirtyClusterWidth = true;
		}

		if( text != null )
    {
      // Listeners are detached during setText so the rewritten text does not come back through
      // propertyChange and move the slider again.
      removeListeners();
			text.setText( Integer.toString( ( (JSlider)source ).getValue() ) );
      addListeners();
    }

        // Reached for every slider change while listeners are attached, including programmatic
        // ones such as the link check box handler resetting the bar width.
        setModifiedState(true);
	}

	// ===========================================================================
	public void actionPerformed( ActionEvent e )
	{
		Object source = e.getSource();

		if( source == linkWidthCheckBox )
		{
			// Toggling the link box reapplies the count check box rule from enableControls, lets
			// the model recompute m_barWidth and shows the result; the slider's setValue fires
			// stateChanged while listeners are attached, so a changed width also marks bar width
			// dirty.
			widthByCountCheckBox.setEnabled( m_UIData.isErrorbarOrBoxplot() &&
					m_UIData.m_enableWidthByCount && linkWidthCheckBox.isSelected() );
			m_UIData.updateBarWidth( linkWidthCheckBox.isSelected() );
			barWidthPercent.setText(
					Integer.toString( m_UIData.m_barWidth ) );
			barWidthSlider.setValue( m_UIData.m_barWidth );
			m_isDirtyLinkWidth = true;
		}
		if( source == widthByCountCheckBox )
			m_isDirtyWidthByCount = true;
		// Any error-bar button click marks the style dirty; getNewData later reads which one is
		// selected.
		if( source == tBarButton )
			m_isDirtyErrorBars = true;
		if( source == barsButton )
			m_isDirtyErrorBars = true;
		if( source == whiskerButton )
			m_isDirtyErrorBars = true;

        // Every action received here, whatever its source, marks the palette modified.
        setModifiedState(true);
	}
	// ===========================================================================
    public void keyReleased( KeyEvent e )
    {
        // Any key release in either text field marks the palette modified, even when the text is
        // unchanged; the values themselves are picked up through propertyChange.
        setModifiedState( true );
    }

	// ===========================================================================
	public void keyPressed( KeyEvent e )
	{

	}

	// ===========================================================================
	public void keyTyped( KeyEvent e )
	{

	}

	// ===========================================================================
	private void setComponentNames()
	{
		barWidthSlider.setName("barSlider");
		clusterWidthSlider.setName("clusterSlider");

		barWidthPercent.setName("barTextbox");
		clusterWidthPercent.setName( "clusterTextbox" );
	}
}
