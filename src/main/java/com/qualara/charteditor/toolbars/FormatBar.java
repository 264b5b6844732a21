package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.StyleResolver;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * Toolbar that shows the shared text, fill and stroke styles of the current chart selection and
 * writes user edits back to every selected item. Tracked styles are collected into
 * mCompositeStyles as strings, where "~" means the selected items disagree.
 */
public class FormatBar extends JToolBar implements ActionListener 
{
	// Lookup values for these items of interest
	protected static final Integer
		FACE_COMBO		= new Integer( 0 ),
		SIZE_COMBO		= new Integer( 1 ),
		BOLD_BUTTON		= new Integer( 2 ),
		ITALIC_BUTTON	= new Integer( 3 ),
		ALIGN_GROUP		= new Integer( 4 ),
		TEXT_COLOR		= new Integer( 5 ),
		FILL_COLOR		= new Integer( 6 ),
		STROKE_COLOR	= new Integer( 7 ),
		SIZE_AUTOFIT	= new Integer( 8 );
		    
	// Number of tracked styles
	protected static final int NUM_STYLES = 9;
	
	// Label for the automatic font size entry
	protected static final String AUTO_TEXT = UILocale.getLabel( "ToolbarFormatSizeAuto" );
	
	// Alignment values
	protected static final int
		ALIGN_NONE		= -1,
		ALIGN_LEFT		= 0,
		ALIGN_CENTER	= 1,
		ALIGN_RIGHT		= 2;
	
	// This is referenced so often, why not keep it...     
	protected EditorInfo mEditInfo = null;
	
	// COMBO BOXES
	protected JComboBox mFontFaceCombo = null;
	protected JComboBox mFontSizeCombo = null;
	
	// Drawers for items that benefit from custom drawing
	protected TextButtonDrawer mTextDrawer = new TextButtonDrawer();
	protected FillButtonDrawer mFillDrawer = new FillButtonDrawer();
	protected StrokeButtonDrawer mStrokeDrawer = new StrokeButtonDrawer();
	
	// BUTTONS
	protected DropButton mTextColorButton = null;
	protected DropButton mFillColorButton = null;
	protected DropButton mStrokeColorButton = null;
	protected JToggleButton	mBoldButton = null;
	protected JToggleButton	mItalicButton = null;
	protected JToggleButton	mLeftAlignButton = null;
	protected JToggleButton	mCenterAlignButton = null;
	protected JToggleButton	mRightAlignButton = null;
	protected ButtonGroupEx mAlignGroup = null;
	
	// Map where tracked attributes about the current selection are
	// built up via multiple passes before updating controls.
	// NB: This is _only_ for incoming/outgoing with tracked attributes.
	protected HashMap<Integer, String> mCompositeStyles = new HashMap<Integer, String>( NUM_STYLES );
	
	/**
	 * True while refreshControls pushes selection data into the controls. Both listeners return
	 * early while it is set, so refreshing never writes styles back to the selection.
	 */
	protected boolean mUpdating = false;
/*******************************************************************************/
	public FormatBar()
	{
		super( UILocale.getLabel( "ToolbarFormat" ), HORIZONTAL );
		
		// Show the combo tooltips in the status bar while hovering
		MouseAdapter escl = new MouseAdapter()
		{
			public void mouseEntered( MouseEvent e ) {
				// The listener sits on the combo's editor component, so the source here is
				// normally the JTextField and not the JComboBox.
				processComboMouseEvent(e);
			}
												
			public void mouseExited( MouseEvent e ) {
				processComboMouseEvent(e);
			}	
		};
		
		mFontFaceCombo = new JComboBox();
		mFontFaceCombo.getEditor().getEditorComponent().addMouseListener( escl );
		
		// The size combo
		String sizes[] 
			= { 
				AUTO_TEXT,  "8",  "9", "10", "11", "12", "14", "16", "18", "20", "22",  "24", "26", "28", 
				"36", "48", "72" 
			  };
		
		mFontSizeCombo = new JComboBox( sizes );
		mFontSizeCombo.getEditor().getEditorComponent().addMouseListener( escl );
	}
/*******************************************************************************/
	protected void processComboMouseEvent( MouseEvent e ) 
	{
		switch( e.getID() )
		{
			case MouseEvent.MOUSE_ENTERED: 
			{		
				// For any element in the chart editor, only the main toolbar
				// should write into the frame status bar text.  This is
				// the last item we touched if it's not part of the main
				// frame toolbar, so need to set the status bar text 
				// ourselves to show up as the status bar help text.
				String tip = null;

 				// Determine what the event source is
 				Component source = e.getComponent();
 				// Either the combo or its editor field may report the event; both carry a tooltip.
 				if( source instanceof JComboBox )
 				{
 					tip = ((JComboBox)source).getToolTipText();
 				}
 				else if( source instanceof JTextField )
 				{
 					tip = ((JTextField)source).getToolTipText();
 				}
 				
				// mEditInfo is only assigned in setupFormatToolbar, so these events must not
				// arrive before setup.
				ChartEditorFrame frame = (ChartEditorFrame)this.mEditInfo.getFrame();
				frame.updateStatusBarHelpText( tip );
				break;
			}		
			
			// Clicks and releases clear the text too, so a stale tip does not stay after
			// interaction.
			case MouseEvent.MOUSE_CLICKED:
			case MouseEvent.MOUSE_RELEASED:
			case MouseEvent.MOUSE_EXITED:
			{
				// No tip otherwise
				ChartEditorFrame frame = (ChartEditorFrame)this.mEditInfo.getFrame();
				frame.updateStatusBarHelpText( (String)null );
				break;
			}

		}
	}
/*******************************************************************************/
	/**
	 * Do any setup for the Format toolbar
	 * 
	 * @param containerPanel	panel the toolbar is added to
	 * @param ei	information about the editor
	 */
	public void setupFormatToolbar( JPanel containerPanel, final EditorInfo ei )
	{
		// Must come first: the selection, palette and toolbar UI below all come through mEditInfo.
		mEditInfo = ei;
		
		// Listen for selection changes
		mEditInfo.getSelection().addActionListener( this );
		
		// All three colour buttons share one ColorWellPanel.
		ColorWellPanel panel = mEditInfo.getEditor().getEditorInfo().getPaletteMgr().getColorWellPanel();

		/* Create the DropButtons with the shared ColorWellPanel */		
		mTextColorButton = new DropButton( mTextDrawer,		panel ); 
		mFillColorButton = new DropButton( mFillDrawer,		panel ); 
		mStrokeColorButton = new DropButton( mStrokeDrawer,	panel ); 
		
		// Keep the look and feel's own toolbar UI under Cobalt
		String className = UIManager.getLookAndFeel().getName();				
		// The custom MultiDockToolBarUI is installed for every look and feel except those whose
		// name contains "CobaltLookAndFeel".
		if ( !(className.contains("CobaltLookAndFeel")) ) 
			setUI( new MultiDockToolBarUI( mEditInfo ) );

		setRollover( true );
		setMargin( new Insets( 0, 4, 0, 4 ) );		

		// We only want font family names that support the
		// locale set by the user.
		String familyNames[] 
		    = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames( UILocale.getLocale() );

		// Place them into the font face combo
		for( int i = 0; i < familyNames.length; i++ )
			mFontFaceCombo.addItem( familyNames[ i ] );
		
		// Select nothing
		mFontFaceCombo.setSelectedIndex( -1 );		
		
		// We may support fonts not installed
		mFontFaceCombo.setEditable( true );
		
		// Add a border to give the control some space
		mFontFaceCombo.setBorder
			(
				BorderFactory.createMatteBorder
					( 
						1, 2, 1, 1, Color.WHITE
					)
			);

		// Remove the border of the combo's arrow button
		setNullComboButtonBorder( mFontFaceCombo );							

		// Tooltip
		mFontFaceCombo.setToolTipText
			( 
				UILocale.getLabel( "ToolbarFormatFace" )
			);

		// Add the listener for hooking in select changes
		mFontFaceCombo.addItemListener( new ComboItemListener() );
		
		// Add it
		add( mFontFaceCombo );
		// Index -1 leaves the editable field blank until a selection supplies a face; a DESELECTED
		// event is not acted on by ComboItemListener.
		addSeparator();
		
		// Select nothing
		mFontSizeCombo.setSelectedIndex( -1 );
		
		// We may support arbitrary font sizes
		mFontSizeCombo.setEditable( true );
			
		// Add a border to give the control some space
		mFontSizeCombo.setBorder
			(
				BorderFactory.createMatteBorder
					( 
						1, 2, 1, 1, Color.WHITE
					)
			);
		
		// Remove the border of the combo's arrow button
		setNullComboButtonBorder( mFontSizeCombo );							

		// Tooltip
		mFontSizeCombo.setToolTipText
			( 
				UILocale.getLabel( "ToolbarFormatSize" )
			);

		// Add the listener for hooking in select changes			
		mFontSizeCombo.addItemListener( new ComboItemListener() );

		// Add it
		add( mFontSizeCombo );
		addSeparator();
		
		// Add the bold button	
		mBoldButton = new JToggleButton();
		mBoldButton.setIcon
			( 
				new ImageIcon
					( 
						ResUtil.getImageResource
							( 
								UILocale.getLabel( "ToolbarFormatBoldSmall" )
							) 
					) 
			);
		
		mBoldButton.setMargin( new Insets( 0, 0, 0, 0 ) );
		
		// Tooltip		
		mBoldButton.setToolTipText( UILocale.getLabel( "ToolbarFormatBold" ) );
		
		// Watch it
		mBoldButton.addActionListener( this );
		
		// Add it
		add( mBoldButton );
		
		// Italic to complete the set
		mItalicButton = new JToggleButton();
		mItalicButton.setIcon
			( 
				new ImageIcon
					( 
						ResUtil.getImageResource
							(
								UILocale.getLabel( "ToolbarFormatItalicSmall" )
							) 
					) 
			);

		mItalicButton.setMargin( new Insets( 0, 0, 0, 0 ) );		

		// Help text
		mItalicButton.setToolTipText
			(
				UILocale.getLabel( "ToolbarFormatItalic" )
			);
		
		// Watch for user activity
		mItalicButton.addActionListener( this );

		// Add it
		add( mItalicButton );
		addSeparator();

		// Setup the alignment button group...
		mAlignGroup = new ButtonGroupEx();
		
		// Add the left, center and right buttons
		mLeftAlignButton = new JToggleButton();
		mLeftAlignButton.setIcon
			( 
				new ImageIcon
					( 
						ResUtil.getImageResource( "AlignLeft16.gif" ) 
					) 
			);
		
		mLeftAlignButton.setMargin( new Insets( 0, 0, 0, 0 ) );
		mLeftAlignButton.setToolTipText( UILocale.getLabel( "ToolbarFormatAlignLeft" ) );
		mLeftAlignButton.addActionListener( this );
		add( mLeftAlignButton );
		mAlignGroup.add( mLeftAlignButton );

		mCenterAlignButton = new JToggleButton();
		mCenterAlignButton.setIcon
			( 
				new ImageIcon
					( 
						ResUtil.getImageResource( "AlignCenter16.gif" ) 
					) 
			);
		
		mCenterAlignButton.setMargin( new Insets( 0, 0, 0, 0 ) );
		mCenterAlignButton.setToolTipText( UILocale.getLabel( "ToolbarFormatAlignCenter" ) );		
		mCenterAlignButton.addActionListener( this );
		add( mCenterAlignButton );
		mAlignGroup.add( mCenterAlignButton );		

		mRightAlignButton = new JToggleButton();
		mRightAlignButton.setIcon
				( 
					new ImageIcon
						( 
							ResUtil.getImageResource( "AlignRight16.gif" ) 
						) 
				);
		
		mRightAlignButton.setMargin( new Insets( 0, 0, 0, 0 ) );
		mRightAlignButton.setToolTipText
			(
					UILocale.getLabel( "ToolbarFormatAlignRight" ) 
			);
		
		// Watch it
		mRightAlignButton.addActionListener( this );
		
		// Add it
		add( mRightAlignButton );

		// This one completes the three-some
		mAlignGroup.add( mRightAlignButton );		
		addSeparator();
		addSeparator();
		
  		mTextColorButton.setToolTipText( UILocale.getLabel( "ToolbarFormatTextColor" ) );
  		mTextColorButton.addActionListener( this );
  		mTextColorButton.setPreferredSize( new Dimension( 35, 35 ) );
  		mTextColorButton.setMinimumSize( new Dimension( 35, 35 ) );
  		mTextColorButton.setMaximumSize( new Dimension( 35, 35 ) );
  		add( mTextColorButton );
		
		mFillColorButton.setToolTipText( UILocale.getLabel( "ToolbarFormatFillColor" ) );
		mFillColorButton.addActionListener( this );
		mFillColorButton.setPreferredSize( new Dimension( 35, 35 ) );
		mFillColorButton.setMinimumSize( new Dimension( 35, 35 ) );
		mFillColorButton.setMaximumSize( new Dimension( 35, 35 ) );
		add( mFillColorButton );

		mStrokeColorButton.setToolTipText( UILocale.getLabel( "ToolbarFormatStrokeColor" ) );
		mStrokeColorButton.addActionListener( this );
		mStrokeColorButton.setPreferredSize( new Dimension( 35, 35 ) );
		mStrokeColorButton.setMinimumSize( new Dimension( 35, 35 ) );
		mStrokeColorButton.setMaximumSize( new Dimension( 35, 35 ) );
		// Each colour button is fixed at 35x35 by setting preferred, minimum and maximum alike, so
		// the toolbar layout cannot stretch it.
		add( mStrokeColorButton );

		// Ensure traversal focus is empty by default		
		mTextColorButton  .setFocusable( false );
		// With focus off, clicking a toolbar button does not take keyboard focus away from the
		// chart.
		mFillColorButton  .setFocusable( false );
		mStrokeColorButton.setFocusable( false );
		mBoldButton       .setFocusable( false );
		mItalicButton     .setFocusable( false );
		mLeftAlignButton  .setFocusable( false );
		mCenterAlignButton.setFocusable( false );
		mRightAlignButton .setFocusable( false );

		// Attach ourselves to the frame.
		containerPanel.add( this );
		
		// Set up our initial default state.
		enableTextControls( false, false );
		// Starts with everything disabled; refreshControls enables controls once a selection
		// exists.
		enableFillAndStrokeControls( false, false );
	}
/*******************************************************************************/
	public void setBounds( int x, int y, int width, int height )
	{
		super.setBounds( x, y, width, height );
	}
/*******************************************************************************/
	private void setNullComboButtonBorder( JComboBox combo )
	{
		// Search the combo for the button
		for( int i = 0, numComps = combo.getComponentCount(); i < numComps; i++ )
		{
			// Only the first JButton child, the arrow button, loses its border.
			Component comp = combo.getComponent( i );
			if( comp instanceof JButton )
			{
				// Nil the border
				((JButton)comp).setBorder( null );
				break;
			}
		}
	}
/*******************************************************************************/
	public void setVisible( boolean enable ) 
	{
		 // While hidden the toolbar ignores selection events in actionPerformed, so becoming
		 // visible must refresh to catch up.
		 super.setVisible( enable ) ;
		 
 		 // Show the latest status
		 if( enable )
		 	refreshControls();		 
	}
/*******************************************************************************/
	public void actionPerformed( ActionEvent e ) 
	{		
		// Don't do anything if this toolbar is not visible or
		// the controls are being refreshed.
		if( !( this.isVisible() ) || mUpdating )
			return;
			
		// The bold, italic, align and DropApplyEvent branches act only when the event comes from
		// this toolbar's own controls.
		if( e.getSource() == mBoldButton )
			boldToggled();
		else if( e.getSource() == mItalicButton )
			italicToggled();
		else if( ( e.getSource() == mLeftAlignButton ) 
			|| ( e.getSource() == mCenterAlignButton )
			|| ( e.getSource() == mRightAlignButton ) )
			alignToggled();
		else if( e instanceof DropApplyEvent )
		{
			// Only a DropApplyEvent means the user picked a colour; other events from the colour
			// buttons fall through to oneOfOurs and are ignored.
			if ( e.getSource() == mTextColorButton ) 
				newTextColor();
			else if ( e.getSource() == mFillColorButton ) 
				newFillColor();
			else if ( e.getSource() == mStrokeColorButton ) 
				newStrokeColor();			
		}
		else if( !oneOfOurs( e.getSource() ) )
			// Update because the selection changed...
			refreshControls();
	}
/*******************************************************************************/
	public void refreshControls()
	{
		// Keep the control listeners from applying changes while refreshing
		mUpdating = true;
			
		// The map is rebuilt from scratch on every refresh; values from an earlier selection would
		// otherwise mark the new one as mixed.
		resetStyleMap();			
		
		// Get the current selection
		SelectionModel select = (SelectionModel)mEditInfo.getSelection();
		// An empty selection disables the controls and leaves them unrefreshed; nothing is written
		// to the map.
		if( select.getSelectionAmount() == 0 )
		{
			// Disable text and fill/stroke buttons
			enableTextControls( false, false );
			enableFillAndStrokeControls( false, false );
		}
		else
		{		
			// Examine the store selection
			for( Enumeration e = select.elements(); e.hasMoreElements(); )
			{
				ISelectedItem selectedItem = (ISelectedItem)e.nextElement();
				
				// Each selected item is read through its own resolver against the current
				// visualization specification.
				StyleResolver styleResolver = selectedItem.getStyleResolver( mEditInfo.getVisualizationSpecification() );
				if ( styleResolver.getObjectType() == 5 ) 
				{
					// items of object type 5 are skipped
				} 
				else			
				{
					// Merges this item's styles into mCompositeStyles and also sets the enabled
					// state from what this item supports, so each item processed overrides the
					// enablement set by the one before.
					ProcessItems( selectedItem );
				}
			}
			
			// Update controls
			refreshControlsFromData();
		}	
		
		// Cleared only after refreshControlsFromData, so programmatic combo and button changes
		// above stay ignored.
		mUpdating = false;
	}
/*******************************************************************************/
	protected void refreshControlsFromData()
	{
		// FONT FACE
		String strFace = null, tt = null;
		
		// See if we have a common face
		strFace = (String)mCompositeStyles.get( FACE_COMBO );
		// A missing or mixed face is shown as an empty field rather than any one face.
		if ( strFace == null ||	strFace.equals( "~" ) )
			strFace = new String( "" );
			
		mFontFaceCombo.setSelectedItem( strFace );
		
		// Make sure to see the first characters in the face name		
		scrollComboToStart( mFontFaceCombo );
		
		// Update the tooltip
		if( strFace.length() > 0 )
			tt = UILocale.getLabel( "ToolbarFormatFace" ) + ": " + strFace;
			
		mFontFaceCombo.setToolTipText( tt );
		
		// FONT SIZE

		refreshSizeControlFromData();
		
		// BOLD
		
		String strBold = (String)mCompositeStyles.get( BOLD_BUTTON );
		// Missing, empty or mixed bold all show as not bold; the same holds for italic below.
		if ( strBold == null || strBold.length() == 0 || strBold.equals( "~" ) )
			strBold = new String( "false" );
			
		mBoldButton.setSelected( strBold.equals( "true" ) );
		
		// ITALIC
			
		String strItalic = (String)mCompositeStyles.get( ITALIC_BUTTON );
		if ( strItalic == null || strItalic.length() == 0 || strItalic.equals( "~" ) )
			strItalic = new String( "false" );
		
		mItalicButton.setSelected( strItalic.equals( "true" ) );
					
		// ALIGN
			
		String strAlign = (String)mCompositeStyles.get( ALIGN_GROUP );		
		
		// "~" contains none of the alignment words, so mixed or missing alignment leaves all three
		// buttons unselected.
		if ( strAlign == null || strAlign.length() == 0 )
			strAlign = new String( "~" );

		// Stored values are "negative", "center" and "positive", matching what alignToggled
		// writes; disabled buttons are left as they are.
		if( mLeftAlignButton.isEnabled() )
			mLeftAlignButton.setSelected( strAlign.indexOf( "negative" ) > -1 );
		
		if( mCenterAlignButton.isEnabled() )
			mCenterAlignButton.setSelected( strAlign.indexOf( "center" ) > -1 );
		
		if( mRightAlignButton.isEnabled() )
			mRightAlignButton.setSelected( strAlign.indexOf( "positive" ) > -1 );
				
		// TEXT COLOR
		
		String strTextColor = (String)mCompositeStyles.get( TEXT_COLOR );    
		
		// An absent or empty colour sets the button to Color(1, 2, 3) rather than to a decoded
		// value; fill and stroke below do the same.
		if( strTextColor != null && strTextColor.length() != 0 )
			mTextColorButton.setSelectColor( ColorDecoder.getColor( strTextColor ) );
		
		else
			mTextColorButton.setSelectColor( new Color( 1, 2, 3 ) );

		// FILL COLOR

		String strFillColor = (String)mCompositeStyles.get( FILL_COLOR );    
		
		if( strFillColor != null && strFillColor.length() != 0 )
			mFillColorButton.setSelectColor( ColorDecoder.getColor( strFillColor ) );
		
		else
			mFillColorButton.setSelectColor( new Color( 1, 2, 3 ) );

		// STROKE COLOR
		
		String strStrokeColor = (String)mCompositeStyles.get( STROKE_COLOR );    
		
		if( strStrokeColor != null && strStrokeColor.length() != 0 )
			mStrokeColorButton.setSelectColor( ColorDecoder.getColor( strStrokeColor ) );
		
		else
			mStrokeColorButton.setSelectColor( new Color( 1, 2, 3 ) );

	}
/*******************************************************************************/
	private void refreshSizeControlFromData()
	{
		// Compose help text
		String tt = UILocale.getLabel( "ToolbarFormatSize" ) + ": ", strSize = null;
		
		// See if we have auto fit
		String strAutoFit = (String)mCompositeStyles.get( SIZE_AUTOFIT );		
		// Autofit has three states: "true" selects the automatic entry, unset or "false" shows the
		// numeric size, and "~" (mixed) blanks the field.
		if ( strAutoFit != null && strAutoFit.equals( "true" ) )
		{
			mFontSizeCombo.setSelectedIndex( 0 );
			tt = tt + AUTO_TEXT;
		}
		else if( strAutoFit == null || strAutoFit.length() == 0 || strAutoFit.equals( "false" ) )
		{
			// Right, now get practical
			strSize = (String)mCompositeStyles.get( SIZE_COMBO );			
			
			// Presume the size is unknown
			int nFind = -1;
			// Sizes are stored with a unit, so "12pt" shows as "12" in the combo; a size without
			// "pt" is shown unchanged.
			if( strSize == null ||	strSize.length() == 0 || strSize.equals( "~" ) )
				strSize = new String( "" );
				
			else 				
				// It's a number with or without "pt"
				if( ( ( nFind = strSize.indexOf( "pt" ) ) > -1 ) )
					strSize = strSize.substring( 0, nFind );
			
			// The value need not be one of the list entries; the editable combo shows it as typed
			// text.
			mFontSizeCombo.setSelectedItem( strSize );		
			
			// Make sure to see the first characters in the size
			scrollComboToStart( mFontSizeCombo );
			
			// Update tooltip
			if( strSize.length() > 0 )
				tt = tt + strSize + "pt";			
		}
		else if( strAutoFit.equals( "~" ) )
			mFontSizeCombo.setSelectedItem( "" );
		
		mFontSizeCombo.setToolTipText( tt );
	}
/*******************************************************************************/
	/**
	 * Determine if this is one of the handled events we process from within out toolbar.
	 * 
	 * @param eventSrc	source of the event
	 * @return True if it is ours, false if it is someone else's.
	 */
	protected boolean oneOfOurs( Object eventSrc )
	{
		// Identity checks only; any other source, such as the selection model, counts as foreign.
		return
			( eventSrc == this )			||
			( eventSrc == mFontFaceCombo )	||
			( eventSrc == mFontSizeCombo )	||
			( eventSrc == mBoldButton )		||
			( eventSrc == mItalicButton )	||
			( eventSrc == mLeftAlignButton ) ||
			( eventSrc == mCenterAlignButton )	||
			( eventSrc == mRightAlignButton )	||
			( eventSrc == mTextColorButton ) ||
			( eventSrc == mFillColorButton) ||
			( eventSrc == mStrokeColorButton );
	}
/*******************************************************************************/
	/**
	 * Clear the style data collected from the selection
	 */
	protected void resetStyleMap()
	{
		mCompositeStyles.clear();
	}
/*******************************************************************************/
	protected void ProcessItems( ISelectedItem selectedItem )
	{
		// Text and fill/stroke data are read in two separate passes; the boolean passed to the
		// resolver tells it which set is wanted.
		StyleResolver styleResolver = selectedItem.getStyleResolver( mEditInfo.getVisualizationSpecification() );
		
		// Find which attributes are supported
		boolean supportsText      = styleResolver.supportsText();
		boolean supportsHorzAlign = styleResolver.supportsHorzAlign();
		boolean supportsFill      = styleResolver.supportsFill();
		boolean supportsStroke    = styleResolver.supportsStroke();
		
		// Enable the buttons for support in this selection
		enableTextControls(supportsText, supportsHorzAlign);
		enableFillAndStrokeControls(supportsFill, supportsStroke);
		
		// Keys must be present with empty values before the call; the resolver fills in only the
		// keys it is given.
		HashMap<String, String> styleData = new HashMap<String, String>();
		
		// Read out the style data of the selection
		if ( supportsText ) 
		{
			// Read styles
			styleData.put( "font-family", "" );				
			styleData.put( "font-size", "" );
			styleData.put( "text-fit", "" );
			styleData.put( "font-weight", "" );
			styleData.put( "bold", "" );
			styleData.put( "italic", "");
			styleData.put( "font-style", "" );				
			styleData.put( "labelLocationHorizontal", "" );									
			// In the text pass "stroke" is the text colour, not the outline colour.
			styleData.put( "stroke", "" ); 
			
			styleResolver.getStyleAttributes( styleData, true );
			
			processIncomingTextStyleData( styleData );
		}
		
		if ( supportsFill || supportsStroke ) 
		{
			// Cleared so text keys from the first pass are not read again as fill or stroke data.
			styleData.clear();
			
			// Read styles
			styleData.put( "fill", "" );
			styleData.put( "stroke", "" );
			
			styleResolver.getStyleAttributes( styleData, false );
		
			processIncomingFillAndStrokeData( styleData );
		}
	}
/*******************************************************************************/
	protected void processIncomingTextStyleData( HashMap<String, String> styleData )
	{
		String strData = null;
		
		// FACE. If not a duplicate known attribute we add it.	
		if( ( strData = styleData.get( "font-family" ) ) != null && strData.length() > 0 )
		{
			// Make sure it's consistent from selection to selection
			String strFace = (String)mCompositeStyles.get( FACE_COMBO );			
			if ( strFace != null && strFace.length() != 0 ) 
			{
				// Face and size compare case-insensitively; autofit and alignment compare exactly.
				if ( ! strFace.equalsIgnoreCase( strData ) )					
					mCompositeStyles.put( FACE_COMBO, "~" );
			}
			else				
				mCompositeStyles.put( FACE_COMBO, strData );				
		}
		
		// AUTOFIT (sets label)
		if( ( strData = styleData.get( "text-fit" ) ) != null && strData.length() > 0 ) 
		{
			// Make sure it's consistent from selection to selection					
			String strSizeFit = (String)mCompositeStyles.get( SIZE_AUTOFIT );
			// Each attribute follows the same merge rule: the first non-empty value is stored, and
			// any later different value turns it into "~", which then stays.
			if ( strSizeFit != null && strSizeFit.length() != 0 )
			{
				if ( ! strSizeFit.equals( strData) )
					mCompositeStyles.put( SIZE_AUTOFIT, "~" );
			}
			else				
				mCompositeStyles.put( SIZE_AUTOFIT, strData );
		}
		
		// SIZE
		if ( ( strData = styleData.get( "font-size" ) ) != null && strData.length() > 0 ) 
		{
			// Make sure it's consistent from selection to selection
			String strSize = (String)mCompositeStyles.get( SIZE_COMBO ); 
			if ( strSize != null && strSize.length() != 0 ) 
			{					
				if ( ! strSize.equalsIgnoreCase( strData ) )
					mCompositeStyles.put( SIZE_COMBO, "~" );
			}
			else					
				mCompositeStyles.put( SIZE_COMBO, strData );				
		}
		
		// WEIGHT
		if( ( strData = styleData.get( "font-weight" ) ) == null || strData.length() == 0 )
			strData = styleData.get( "bold" );
		
		if( strData != null && strData.length() > 0 ) 
		{
			// Anything other than "true", in any case, counts as not bold, so "bold" or "700"
			// reads as false.
			boolean fBold = strData.equalsIgnoreCase( "true" );
			
			// Make sure it's consistent from selection to selection
			String strBold = (String)mCompositeStyles.get( BOLD_BUTTON );
			
			// Once stored as "~" neither comparison matches, so the mixed state is kept.
			if ( strBold != null && strBold.length() != 0 )
			{
				// Inconsistent bold setting						
				if( ( fBold && strBold.equals( "false" ) ) 
						|| ( !fBold && strBold.equals( "true" ) ) )
					mCompositeStyles.put( BOLD_BUTTON, "~" );

			}
			else					
				mCompositeStyles.put( BOLD_BUTTON, fBold ? "true" : "false" );

		}
		
		// Is it some kind of slant?
		if ( ( strData = styleData.get( "font-style" ) ) == null || strData.length() == 0 ) 
			strData = styleData.get( "italic" );
		
		if ( strData != null && strData.length() > 0 ) 
		{
			boolean fItalic = strData.equalsIgnoreCase( "true" );

			// Make sure it's consistent from objects to object
			String strItalic = (String)mCompositeStyles.get( ITALIC_BUTTON );
			
			if ( strItalic != null && strItalic.length() != 0 ) 
			{
				// Inconsistent italic setting
				if( ( fItalic && strItalic.equals( "false" ) ) 
						|| ( !fItalic && strItalic.equals( "true" ) ) )
					mCompositeStyles.put( ITALIC_BUTTON, "~" );

			}
			else					
				mCompositeStyles.put( ITALIC_BUTTON, fItalic ? "true" : "false" );
			
		}
		
		// Alignment
		if ( ( strData = styleData.get( "labelLocationHorizontal" ) ) != null && strData.length() > 0 ) 
		{
			// Store it
			String strAlign = (String)mCompositeStyles.get( ALIGN_GROUP );
			
			if ( strAlign != null && strAlign.length() != 0 ) 
			{
				// Any change?
				if ( ! strAlign.equals( strData ) )
					mCompositeStyles.put( ALIGN_GROUP, "~" );
			}
			else					
				mCompositeStyles.put( ALIGN_GROUP, strData );				
		}
		
		// TEXT COLOR
		if ( ( strData = styleData.get( "stroke" ) ) != null && strData.length() > 0 ) 
		{
			// Make sure it's consistent from selection to selection
			String strText = (String)mCompositeStyles.get( TEXT_COLOR );
			if ( strText != null && strText.length() != 0 ) 
			{					
				if ( ! strText.equalsIgnoreCase( strData ) )
					mCompositeStyles.put( TEXT_COLOR, "~" );
			}
			else					
				mCompositeStyles.put( TEXT_COLOR, strData );				
		}
	}
/*******************************************************************************/
	protected void processIncomingFillAndStrokeData( HashMap<String, String> styleData )
	{
		String strData = null;
		
		// FILL COLORS
		if( ( strData = styleData.get( "fill" ) ) != null ) 
		{
			// Make sure it's consistent from selection to selection
			String strColor = (String)mCompositeStyles.get( FILL_COLOR );
			
			if ( strColor == null )
				mCompositeStyles.put( FILL_COLOR, strData );
			else if ( ! strColor.equalsIgnoreCase( strData ) )
				mCompositeStyles.put( FILL_COLOR, "~" );
			
		}
		
		// STROKE COLORS
		if( ( strData = styleData.get( "stroke" ) ) != null ) 
		{
			// Make sure it's consistent from selection to selection
			String strStroke = (String)mCompositeStyles.get( STROKE_COLOR );
			if ( strStroke == null )
				mCompositeStyles.put( STROKE_COLOR, strData );					
			else if ( ! strStroke.equalsIgnoreCase( strData) )
				mCompositeStyles.put( STROKE_COLOR, "~" );
			
		}
	}
/*******************************************************************************/ 
	protected void enableTextControls( boolean enable, boolean horzAlign )
	{
		// Clearing the combos here runs during refreshControls with mUpdating set, so no style is
		// applied.
		mFontFaceCombo.setSelectedIndex( -1 );
		mFontFaceCombo.setEnabled( enable );
		
		mFontSizeCombo.setSelectedIndex( -1 );
		mFontSizeCombo.setEnabled( enable );
		
		mBoldButton.setEnabled( enable );
		mItalicButton.setEnabled( enable );
		
		// Alignment buttons need both text support and horizontal-alignment support.
		mLeftAlignButton.setEnabled( enable && horzAlign ); // only when horizontal alignment is supported
		mCenterAlignButton.setEnabled( enable && horzAlign );
		mRightAlignButton.setEnabled( enable && horzAlign );
		
		mTextColorButton.setEnabled( enable );	
				
		// Ensure absolutely no align button is selected
		if ( ! horzAlign )
			mAlignGroup.setSelected( null, false );		
	}
/*******************************************************************************/
	protected void enableFillAndStrokeControls( boolean enableFill, boolean enableStroke )
	{
		mFillColorButton.setEnabled( enableFill );
		mStrokeColorButton.setEnabled( enableStroke );	
	}
/*******************************************************************************/
	protected int extractAlign( String strAlign )
	{
		// Recognises "left", "center" and "right", while the stored values are "negative",
		// "center" and "positive"; anything else yields ALIGN_NONE.
		int nAlign = ALIGN_NONE;
		
		if ( strAlign.indexOf( "left" ) > -1 )
			nAlign = ALIGN_LEFT;
		else if ( strAlign.indexOf( "center" ) > -1 )
			nAlign = ALIGN_CENTER;
		else if ( strAlign.indexOf( "right" ) > -1 )
			nAlign = ALIGN_RIGHT;			
		
		return nAlign;
	}
/*******************************************************************************/
	protected void scrollComboToStart( JComboBox combo )
	{
		// For an editable combo the editor is normally a JTextField; caret 0 shows the start of
		// long names.
		Component c = combo.getEditor().getEditorComponent();
		if ( c instanceof JTextField ) 
		{
			JTextField field = (JTextField)c;
			field.setCaretPosition( 0 );	
		}
	}
/*******************************************************************************/
	protected void faceComboChanged() 
	{
		// The editable combo may return typed text that is not among the installed family names;
		// it is applied as is.
		String strFace = (String)mFontFaceCombo.getSelectedItem();
		
		// Show the first characters of the text
		scrollComboToStart( mFontFaceCombo );
		
		// Sanity check
		if( strFace != null && strFace.length() > 0 )
		{
			applyAttribute( FACE_COMBO, strFace );		
			
			// Update the tooltip
			String tt = UILocale.getLabel( "ToolbarFormatFace" ) + ": " + strFace;			
			mFontFaceCombo.setToolTipText( tt );
		}
	}
/*******************************************************************************/
	protected void sizeComboChanged()
	{
		int numSelIndex = mFontSizeCombo.getSelectedIndex();

		// The size combo is editable, so the selected index may be -1
		// for typed values; those are validated below.
		String strSize = (String)mFontSizeCombo.getSelectedItem();
		
		// Show the first characters of the text
		scrollComboToStart( mFontSizeCombo );
		
		String tip = "";
		
		// Choosing the first entry or clearing the field both switch to autofit; autofit is
		// written without touching the stored size.
		if( ( numSelIndex == 0 ) || ( strSize == null || strSize.length() <= 0 ) )
		{
			// Auto fit
			applyAttribute( SIZE_AUTOFIT, "true" );
			
			// Tooltip
			tip = UILocale.getLabel( "ToolbarFormatSize" ) + ": " + AUTO_TEXT;							
		}		
		else 
		{
			try
			{
				// Throws NumberFormatException if the text is not a number
				Double.parseDouble( strSize );
				strSize = strSize + "pt";

				applyAttribute( SIZE_COMBO, strSize );
				tip = UILocale.getLabel( "ToolbarFormatSize" ) + ": " + strSize;
				
				// Manually disable any outstanding autofit				
				applyAttribute( SIZE_AUTOFIT, "false" );
			}
			catch( NumberFormatException nfe )
			{
				// Signal the invalid input
				Toolkit.getDefaultToolkit().beep();
				
				// This will reset the size back to what were we were.
				mUpdating = true;
				refreshSizeControlFromData();
				mUpdating = false;
				
				// This will hook the focus and let user change the input to the
				// correct value.
				Component c = mFontSizeCombo.getEditor().getEditorComponent();
				c.requestFocus();
				
				// No update
				return;
			}
		}
				
		mFontSizeCombo.setToolTipText( tip );		
	}
/*******************************************************************************/
	protected void boldToggled()
	{		
		String boldValue = mBoldButton.isSelected() ? "true" : "false";
		applyAttribute( BOLD_BUTTON, boldValue );
	}
/*******************************************************************************/
	protected void italicToggled()
	{
		String italicValue = mItalicButton.isSelected() ? "true" : "false";
		applyAttribute( ITALIC_BUTTON, italicValue );
	}
/*******************************************************************************/
	protected void alignToggled()
	{
		ButtonModel bm = mAlignGroup.getSelection();
		// "auto" is written when no button is selected.
		String strAlign = "auto";
		
		if( bm == mLeftAlignButton.getModel() )
			strAlign = "negative";
		else if( bm == mCenterAlignButton.getModel() )
			strAlign = "center";
		else if( bm == mRightAlignButton.getModel() )
			strAlign = "positive";
		
		applyAttribute( ALIGN_GROUP, strAlign );
	}
/*******************************************************************************/
	protected void newTextColor() 
	{
		Color color = mTextColorButton.getUserSelectedColor();
		String strColor = "";
		
		// A fully transparent pick is stored as "transparent" instead of a colour value; fill and
		// stroke do the same.
		if( color.getAlpha() == 0 )
			strColor = "transparent";
		else 
			strColor = ColorDecoder.getColorValue( color );
		
		applyAttribute( TEXT_COLOR, strColor );
	}
/*******************************************************************************/
	protected void newFillColor() 
	{
		Color color = mFillColorButton.getUserSelectedColor();
		String strColor = "";
		
		if ( color.getAlpha() == 0 )
			strColor = "transparent";
		else 
			strColor = ColorDecoder.getColorValue( color );
		
		applyAttribute( FILL_COLOR, strColor );
	}
/*******************************************************************************/
	protected void newStrokeColor() 
	{		
		Color color = mStrokeColorButton.getUserSelectedColor();
		String strColor = "";
		
		if ( color.getAlpha() == 0 )
			strColor = "transparent";
		else 
			strColor = ColorDecoder.getColorValue( color );
		
		applyAttribute( STROKE_COLOR, strColor );		
	}
/*******************************************************************************/
	protected void applyAttribute( Integer attr, String strValue ) 
	{
		SelectionModel smodel = (SelectionModel)mEditInfo.getSelection();
		
		// With nothing selected, no undo step is recorded and nothing is marked dirty.
		if ( smodel.getSelectionAmount() == 0 )
			return;

		// Certain attributes affect the bounding box for selected items
		// thererfore require a refresh of the box		
		boolean refresh = ( FACE_COMBO.equals( attr ) 
								|| SIZE_COMBO.equals( attr ) 
								|| BOLD_BUTTON.equals( attr )
								|| ITALIC_BUTTON.equals( attr )
								|| ALIGN_GROUP.equals( attr )
								|| SIZE_AUTOFIT.equals( attr ) );
		
		Enumeration e = smodel.elements();
		
		// One undo step is recorded before any item changes, so a change across many items undoes
		// as a single action.
		mEditInfo.getUndoManager().addSpecUndo();
		
		// Iterate through selected items
		while ( e.hasMoreElements() ) 
		{
			ISelectedItem selectedItem = (ISelectedItem)e.nextElement();							
				
			setSubStyle( selectedItem, attr, strValue );
			
			// Refresh the boundary for selected items
			if(refresh)
				mEditInfo.getHighlightItemsHolder().refreshSelectionBounds(mEditInfo,selectedItem);
		}
		
		mEditInfo.setChartDirt( true );		
		// Source is this toolbar, which actionPerformed recognises through oneOfOurs and does not
		// refresh from.
		mEditInfo.getEventScheduler().actionPerformed( new MenuItemEvent( this, 0 ) ) ;		
		
		// Let the selection listeners refresh
		smodel.Notify( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "refresh" ) );
	}
/*******************************************************************************/
	protected void setSubStyle( ISelectedItem selectedItem,  Integer attr, String strValue ) 
	{
		// Retrieve styles from item
		HashMap<String, String> styleData = new HashMap<String, String>();			

		String htmlStr = new String( "" );
		// Text colour and stroke colour both write "stroke"; this flag tells the resolver whether
		// it is the text's or the shape's.
		boolean supportsText = true;
		
		// Identity comparison on the Integer constants; an equal but different Integer falls
		// through to the unrecognised case.
		if ( attr == FACE_COMBO ) 
		{
			htmlStr = "font-family";
		} 
		else if ( attr == SIZE_COMBO ) 
		{
			htmlStr = "font-size";
		}
		else if ( attr == SIZE_AUTOFIT ) 
		{
			htmlStr = "text-fit";
		}
		else if ( attr == BOLD_BUTTON ) 
		{
			htmlStr = "font-weight";
		}
		else if ( attr == ITALIC_BUTTON ) 
		{
			htmlStr = "font-style";
		}
		else if ( attr == ALIGN_GROUP ) 
		{
			htmlStr = "labelLocationHorizontal";								
		}
		else if ( attr == TEXT_COLOR ) 
		{
			htmlStr = "stroke";
		}
		else if ( attr == FILL_COLOR ) 
		{
			supportsText = false;
			htmlStr = "fill";
		}
		else if ( attr == STROKE_COLOR ) 
		{
			supportsText = false;
			htmlStr = "stroke";
		}
		else 
		{
			// Unrecognized attribute, do nothing
			return;
		}
		
		// Write style to item
		putNewStyle( attr, styleData, htmlStr, strValue );
		
		StyleResolver styleResolver = selectedItem.getStyleResolver( mEditInfo.getVisualizationSpecification() );		
		styleResolver.setStyleAttributes( styleData, supportsText );									
	}
/*******************************************************************************/
	protected void putNewStyle( Integer attr, HashMap<String, String> styleData, String htmlStr, String strValue )
	{
		// Text color is stored as the stroke attribute
		if ( attr == TEXT_COLOR )
			htmlStr = "stroke";

		styleData.put( htmlStr, strValue );
	}
/*******************************************************************************/
	/**
	 * Show the large versions of the alignment button icon images if desired.
	 *  
	 * @param showLarge flag for usage of large icons
	 */
	public void showLargeButton(boolean showLarge)
	{			
		// Swaps the bold, italic and alignment icons between small and large sets and resizes the
		// text-colour sample to 32 or 16.
		if(showLarge)
		{
			mBoldButton.setIcon(
				new ImageIcon
					(
						ResUtil.getImageResource
							(
								UILocale.getLabel("ToolbarFormatBoldLarge")
							)								   
					)
				);
		
			mItalicButton.setIcon(
				new ImageIcon
					(
						ResUtil.getImageResource
							(
								UILocale.getLabel("ToolbarFormatItalicLarge")
							)								   
					)
				);
			
			mLeftAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignLeft16L.gif")
						)
				);
			mCenterAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignCenter16L.gif")
						)
				);
			
			mRightAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignRight16L.gif")
						)
				);
			
			// config to use 32 font size for text drawer on the color button
			mTextDrawer.setFontSize(32);
			
		}
		else
		{
			mBoldButton.setIcon(
				new ImageIcon
					(
						ResUtil.getImageResource
							(
								UILocale.getLabel("ToolbarFormatBoldSmall")
							)
					)
				);
			mItalicButton.setIcon(
				new ImageIcon
					(
						ResUtil.getImageResource
							(
								UILocale.getLabel("ToolbarFormatItalicSmall")
							)
					)
				);
			mLeftAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignLeft16.gif")
						)
				);
			mCenterAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignCenter16.gif")
						)
				);
			
			mRightAlignButton.setIcon(
					new ImageIcon
						(
							ResUtil.getImageResource("AlignRight16.gif")
						)
				);
			
			// config to use 16 font size for text drawer on the color button
			mTextDrawer.setFontSize(16);
			
		}
		
		// reset the disabled icons after any changes on the regular icons
		// so disabled text buttons will show properly in the new icon size
		mBoldButton.setDisabledIcon(null);
		// Clearing the disabled icons lets Swing derive new ones from the new icons instead of
		// keeping the old size.
		mItalicButton.setDisabledIcon(null);
		mLeftAlignButton.setDisabledIcon(null);
		mCenterAlignButton.setDisabledIcon(null);
		mRightAlignButton.setDisabledIcon(null);
		
	}

	class ComboItemListener implements ItemListener
	{
		/**
		 * Only SELECTED events act; the DESELECTED event fired for the previous item is ignored,
		 * so one change applies once.
		 */
		public void itemStateChanged( ItemEvent e )
		{
			// Bail out if we should not react to changes
			if( mUpdating )
				return;
			
			// See REALLY what has changed
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				Object src = e.getSource();
				if( src == mFontFaceCombo )
					faceComboChanged();
				
				else if( src == mFontSizeCombo )
					sizeComboChanged();
											
			}
		}
	}

	// ButtonGroup whose selection can be cleared
	class ButtonGroupEx extends ButtonGroup
	{
		/**
		*  Selects or deselects the button corresponding to the specified model. 
		*  Note that the null model can be passed to this method to clear the 
		*  selection for unselected or false values for a button.
		*/
		public void setSelected( ButtonModel m, boolean b ) 
		{
			// Detach the selected model to deselect it, then reattach it
			if( m == null && !b )
			{
				// A model attached to a ButtonGroup cannot be deselected while it belongs to it,
				// so it is detached, cleared and attached again.
				ButtonModel selModel = getSelection();
				if ( selModel != null ) 
				{
					selModel.setGroup( null );
					selModel.setSelected( false );
					selModel.setGroup( this );
				}
			}
			else 
				super.setSelected( m, b );
		}
	}

	// Can disabled icon and restore after disable
	private Map<Component,Boolean> mEnableStateStatus = new HashMap<Component,Boolean>();
	
	/**
	 * Disable all icons in tool bar and save the state
	 */
	public void disableIcons() {
		// Records each toolbar component's current state before disabling it, so
		// enableIconsAfterDisabledAll can restore it exactly.
		mEnableStateStatus.clear();

		for (int i = 0; i < this.getComponentCount(); i++) {
			// Covers every toolbar component, separators included, not just the buttons.
			Component c = getComponentAtIndex(i);
			mEnableStateStatus.put(c, c.isEnabled());
			c.setEnabled(false);
		}
	}
	
	/**
	 * Resume icon state from disabled to previous state
	 */
	public void enableIconsAfterDisabledAll() {
		// Without a prior disableIcons the map is empty and nothing changes. The map is not
		// cleared after restoring, so a second call applies the same saved states again.
		if (mEnableStateStatus.size() > 0) {
			for (Component c : mEnableStateStatus.keySet()) {
				Boolean bEnableState = mEnableStateStatus.get(c);
				if (bEnableState != null) {
					c.setEnabled(bEnableState.booleanValue());
				}
			}
		}
	}
}
