/*
 * Builds a Swing toolbar of font, size, bold, italic, colour and alignment controls and keeps it
 * in step with the chart editor's current selection. setupFormatToolbar must run once before
 * anything else, because it stores the EditorInfo, creates the colour buttons and registers the
 * bar as an action listener on the selection. Selection events reach actionPerformed, which calls
 * refreshControls. That method queries each selected item's StyleResolver and merges the answers
 * into mCompositeStyles, with "~" marking a mixed value. refreshControlsFromData then pushes that
 * map into the widgets while mUpdating silences their listeners. User edits go the other way
 * through applyAttribute and setSubStyle, which write one attribute to every selected item and
 * then notify the selection with a "refresh" command.
 */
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
import com.qualara.uitools.util.ComponentUtilities;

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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * FormatBar - the "Format" toolbar: font face, size, bold, italic, colors and
 * alignment controls that are applied to the current chart selection.
 */

public class FormatBar extends JToolBar implements ActionListener 
{
	/**
	 * Keys for mCompositeStyles and the which argument of applyAttribute. setSubStyle and
	 * putNewStyle compare them with ==, so callers must pass these exact constant instances rather
	 * than equal Integers.
	 */
	protected static final Integer FACE_COMBO = new Integer(0);
	protected static final Integer SIZE_COMBO = new Integer(1);
	protected static final Integer BOLD_BUTTON = new Integer(2);
	protected static final Integer ITALIC_BUTTON = new Integer(3);
	protected static final Integer ALIGN_GROUP = new Integer(4);
	protected static final Integer TEXT_COLOR = new Integer(5);
	protected static final Integer FILL_COLOR = new Integer(6);
	protected static final Integer STROKE_COLOR = new Integer(7);
	protected static final Integer SIZE_AUTOFIT = new Integer(8);
	
	/**
	 * Initial capacity of mCompositeStyles, matching the nine key constants above.
	 */
	protected static final int NUM_STYLES = 9;
	
	/**
	 * Label of entry 0 in the size combo; choosing it means autofit rather than a point size.
	 */
	protected static final String AUTO_TEXT = UILocale.getLabel("ToolbarFormatSizeAuto");
	
	/**
	 * Results of extractAlign, which looks for left, center or right inside an attribute value;
	 * ALIGN_NONE when none of them appears.
	 */
	protected static final int ALIGN_NONE = -1;
    protected static final int ALIGN_LEFT = 0;
    protected static final int ALIGN_CENTER = 1;
    protected static final int ALIGN_RIGHT = 2;

	/**
	 * Set by setupFormatToolbar; every handler that reads the selection, the frame or the undo
	 * manager goes through it, so that method must run first.
	 */
	protected EditorInfo mEditInfo = null;
	
	protected JComboBox mFontFaceCombo = null;
	protected JComboBox mFontSizeCombo = null;
	
	/**
	 * Painters for the three colour buttons; showLargeButton switches mTextDrawer's font size
	 * between 16 and 32.
	 */
	protected TextButtonDrawer mTextDrawer = new TextButtonDrawer();
	protected FillButtonDrawer mFillDrawer = new FillButtonDrawer();
	protected StrokeButtonDrawer mStrokeDrawer = new StrokeButtonDrawer();
	
	/**
	 * Created in setupFormatToolbar because they need the palette manager's shared recent-colour
	 * panel.
	 */
	protected DropButton mTextColorButton = null;
	protected DropButton mFillColorButton = null;
	protected DropButton mStrokeColorButton = null;
	
	protected JButton mFontSizeUpButton = null;
	protected JButton mFontSizeDownButton = null;
	protected JToggleButton mBoldButton = null;
	protected JToggleButton mItalicButton = null;
	
	protected JToggleButton mLeftAlignButton = null;
	protected JToggleButton mCenterAlignButton = null;
	protected JToggleButton mRightAlignButton = null;
	/**
	 * Keeps at most one alignment button pressed; being a ButtonGroupEx also lets
	 * enableTextControls release all three.
	 */
	protected ButtonGroupEx mAlignGroup = null;
	
	/**
	 * Merged styles of the current selection, keyed by the constants above. A value is the
	 * attribute string all contributing items agree on, or "~" once two of them differ; a key is
	 * absent when no item supplied that attribute. Cleared and rebuilt by each refreshControls.
	 */
	protected HashMap<Integer, String> mCompositeStyles = new HashMap<Integer, String>(NUM_STYLES);

	/**
	 * True while the bar writes to its own widgets; actionPerformed and ComboItemListener return
	 * early so that programmatic changes are not applied back to the chart as edits.
	 */
	protected boolean mUpdating = false;
    /**
     * Enabled state of each toolbar child as recorded by disableIcons and replayed by
     * enableIconsAfterDisabledAll.
     */
    private Map<Component, Boolean>  mEnableStateStatus = new HashMap<Component, Boolean>();

	//-----------------------------------------------------------------------------

	public FormatBar()
	{
		// Title for the toolbar, taken from the locale labels.
		super(UILocale.getLabel("ToolbarFormat"), SwingConstants.HORIZONTAL);
		
		// One listener shared by both combo editors: entering shows the component's tooltip in the
		// frame's status bar, and leaving clears it.
		MouseAdapter mouseListener = new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				processComboMouseEvent(e);
			}
			
			public void mouseExited(MouseEvent e)
			{
				processComboMouseEvent(e);
			}
		};
	
		// The combos are built here rather than in setupFormatToolbar so that their editor
		// components exist for the mouse listener; the face list is filled later.
		mFontFaceCombo = new JComboBox<>();
		mFontFaceCombo.getEditor().getEditorComponent().addMouseListener(mouseListener);
		// Index 0 is the auto entry and indices 1 to 16 hold point sizes in ascending order; the
		// up/down stepping and findFontSizeIndex rely on this layout.
		String[] sizeItems = new String[]{AUTO_TEXT, "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};
		mFontSizeCombo = new JComboBox<>(sizeItems);
		mFontSizeCombo.getEditor().getEditorComponent().addMouseListener(mouseListener);
	}

    /**
     * Mirrors the tooltip of the component under the mouse into the frame's status bar. Clicked
     * and released are handled like exited and clear the text, although the constructor registers
     * the listener only for entered and exited. Requires mEditInfo to be set.
     */
    protected void processComboMouseEvent(MouseEvent e)
    {
    	Component c;
    	
    	switch(e.getID())
    	{
    	case MouseEvent.MOUSE_ENTERED:
    		String tip = null;
    		c = e.getComponent();
    		// For any other component type the tip stays null, which clears the status text.
    		if(c instanceof JComboBox)
    			tip = ((JComboBox)c).getToolTipText();
    		else if(c instanceof JTextField)
    			tip = ((JTextField)c).getToolTipText();
    		((ChartEditorFrame)mEditInfo.getFrame()).updateStatusBarHelpText(tip);
    		break;
    		
    	case MouseEvent.MOUSE_CLICKED:
    	case MouseEvent.MOUSE_RELEASED:
    	case MouseEvent.MOUSE_EXITED:
    		((ChartEditorFrame)mEditInfo.getFrame()).updateStatusBarHelpText((String)null);
    		break;
    		
    	default:
    		break;
    	}
    }
    
	//  holdPanel is the container this toolbar gets added to.
	
	public void setupFormatToolbar(JPanel holdPanel, EditorInfo inInfo)
	{
		mEditInfo = inInfo;
		// Selection change events arrive in actionPerformed with a source that is not a toolbar
		// widget, which sends them to refreshControls.
		mEditInfo.getSelection().addActionListener(this);
		// All three colour buttons share one recent-colours panel.
		ColorWellPanel recentColorPanel = mEditInfo.getEditor().getEditorInfo().
		                                  getPaletteMgr().getColorWellPanel();
		mTextColorButton = new DropButton(mTextDrawer, recentColorPanel);
		mFillColorButton = new DropButton(mFillDrawer, recentColorPanel);
		mStrokeColorButton = new DropButton(mStrokeDrawer, recentColorPanel);
        // MultiDockToolBarUI is installed only when the active look and feel's name contains
        // neither of the two listed names; otherwise the look and feel's own toolbar UI stays in
        // place.
        if(!UIManager.getLookAndFeel().getName().contains("CobaltLookAndFeel") && !UIManager.getLookAndFeel().getName().contains("CarbonLightLookAndFeel"))
        	this.setUI(new MultiDockToolBarUI(mEditInfo));
		
		this.setRollover(true);
		this.setMargin(new Insets(0, 4, 0, 4));
		
		ImageIcon icon = null;
		
		// Families are listed for the UI locale. Each one is padded with five trailing spaces, and
		// that padded text is what the combo holds and what faceComboChanged later reads.
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(UILocale.getLocale());
		for(int i = 0; i < families.length; i++)
			mFontFaceCombo.addItem(families[i] + "     ");
		// Starts with no selection. The item listener is attached afterwards, so filling and
		// clearing the list applies nothing to the chart.
		mFontFaceCombo.setSelectedIndex(-1);
		mFontFaceCombo.setEditable(true);
		mFontFaceCombo.setToolTipText(UILocale.getLabel("ToolbarFormatFace"));
		mFontFaceCombo.addItemListener(new ComboItemListener());
		this.add(mFontFaceCombo);
		
		ComponentUtilities.setupComboSizes(mFontFaceCombo, "MS Sans Serif", 400, 0);
		
        addSeparator();
		
		// Like the face combo, the size combo is cleared before its item listener is attached.
		mFontSizeCombo.setSelectedIndex(-1);
		ComponentUtilities.setupComboSizes(mFontSizeCombo, "AUTO", 200, 0);
		mFontSizeCombo.setEditable(true);
		// Matte border with a two-pixel left edge; setNullComboButtonBorder then removes the arrow
		// button's own border.
		mFontSizeCombo.setBorder(BorderFactory.createMatteBorder(1, 2, 1, 1, Color.WHITE));
		setNullComboButtonBorder(mFontSizeCombo);
		mFontSizeCombo.setToolTipText(UILocale.getLabel("ToolbarFormatSize"));
		mFontSizeCombo.addItemListener(new ComboItemListener());
		this.add(mFontSizeCombo);
		
		// Icons come from resource names stored as locale labels; showLargeButton later swaps in
		// the Large variants.
		mFontSizeUpButton = new JButton();
		mFontSizeUpButton.setIcon(new ImageIcon(ResUtil.getImageResource(
			UILocale.getLabel("ToolbarFormatSizeUpSmall"))));
		mFontSizeUpButton.setMargin(new Insets(0, 0, 0, 0));
		mFontSizeUpButton.setToolTipText(UILocale.getLabel("ToolbarFormatSizeUp"));
		// Up/down clicks reach actionPerformed, which moves the size combo's selection; that
		// selection change then applies the new size through ComboItemListener.
		mFontSizeUpButton.addActionListener(this);
		this.add(mFontSizeUpButton);
		
		mFontSizeDownButton = new JButton();
		mFontSizeDownButton.setIcon(new ImageIcon(ResUtil.getImageResource(
			UILocale.getLabel("ToolbarFormatSizeDownSmall"))));
		mFontSizeDownButton.setMargin(new Insets(0, 0, 0, 0));
		mFontSizeDownButton.setToolTipText(UILocale.getLabel("ToolbarFormatSizeDown"));
		mFontSizeDownButton.addActionListener(this);
		this.add(mFontSizeDownButton);
		
		this.addSeparator();
		
		mBoldButton = new JToggleButton();
		mBoldButton.setIcon(new ImageIcon(ResUtil.getImageResource(
			UILocale.getLabel("ToolbarFormatBoldSmall"))));
		mBoldButton.setMargin(new Insets(0, 0, 0, 0));
		mBoldButton.setToolTipText(UILocale.getLabel("ToolbarFormatBold"));
		// Bold, italic and alignment toggles flip their own selected state before actionPerformed
		// reads it.
		mBoldButton.addActionListener(this);
		this.add(mBoldButton);
		
		mItalicButton = new JToggleButton();
		mItalicButton.setIcon(new ImageIcon(ResUtil.getImageResource(
			UILocale.getLabel("ToolbarFormatItalicSmall"))));
		mItalicButton.setMargin(new Insets(0, 0, 0, 0));
		mItalicButton.setToolTipText(UILocale.getLabel("ToolbarFormatItalic"));
		mItalicButton.addActionListener(this);
		this.add(mItalicButton);
		
		this.addSeparator();
	
		mTextColorButton.setToolTipText(UILocale.getLabel("ToolbarFormatTextColor"));
		// The colour buttons send a DropApplyEvent when a colour is applied. A plain ActionEvent
		// from them falls into the own-widget branch of actionPerformed, which only acts for the
		// size buttons.
		mTextColorButton.addActionListener(this);
		// Each colour button is fixed at 35 by 35 pixels by giving the same preferred, minimum and
		// maximum size.
		mTextColorButton.setPreferredSize(new Dimension(35, 35));
		mTextColorButton.setMinimumSize(new Dimension(35, 35));
		mTextColorButton.setMaximumSize(new Dimension(35, 35));
		this.add(mTextColorButton);

		mFillColorButton.setToolTipText(UILocale.getLabel("ToolbarFormatFillColor"));
		mFillColorButton.addActionListener(this);
		mFillColorButton.setPreferredSize(new Dimension(35, 35));
		mFillColorButton.setMinimumSize(new Dimension(35, 35));
		mFillColorButton.setMaximumSize(new Dimension(35, 35));
		this.add(mFillColorButton);
		
		mStrokeColorButton.setToolTipText(UILocale.getLabel("ToolbarFormatStrokeColor"));
		mStrokeColorButton.addActionListener(this);
		mStrokeColorButton.setPreferredSize(new Dimension(35, 35));
		mStrokeColorButton.setMinimumSize(new Dimension(35, 35));
		mStrokeColorButton.setMaximumSize(new Dimension(35, 35));
		this.add(mStrokeColorButton);
			
		this.addSeparator();
		
		// Alignment buttons are added to the toolbar and to mAlignGroup in left, center, right
		// order.
		mAlignGroup = new ButtonGroupEx();
		mLeftAlignButton = new JToggleButton();
		mLeftAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignLeft16.gif")));
        mLeftAlignButton.setMargin(new Insets(0, 0, 0, 0));
		mLeftAlignButton.setToolTipText(UILocale.getLabel("ToolbarFormatAlignLeft"));
		mLeftAlignButton.addActionListener(this);
		this.add(mLeftAlignButton);
		mAlignGroup.add(mLeftAlignButton);

		mCenterAlignButton = new JToggleButton();
		mCenterAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignCenter16.gif")));
        mCenterAlignButton.setMargin(new Insets(0, 0, 0, 0));
		mCenterAlignButton.setToolTipText(UILocale.getLabel("ToolbarFormatAlignCenter"));
		mCenterAlignButton.addActionListener(this);
		this.add(mCenterAlignButton);
		mAlignGroup.add(mCenterAlignButton);

		mRightAlignButton = new JToggleButton();
		mRightAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignRight16.gif")));
        mRightAlignButton.setMargin(new Insets(0, 0, 0, 0));
		mRightAlignButton.setToolTipText(UILocale.getLabel("ToolbarFormatAlignRight"));
		mRightAlignButton.addActionListener(this);
		this.add(mRightAlignButton);
		mAlignGroup.add(mRightAlignButton);
	
		// With these unfocusable, clicking a button does not take keyboard focus away from where
		// it was.
		mTextColorButton.setFocusable(false);
		mFillColorButton.setFocusable(false);
		mStrokeColorButton.setFocusable(false);
		mFontSizeUpButton.setFocusable(false);
		mFontSizeDownButton.setFocusable(false);
		mBoldButton.setFocusable(false);
		mItalicButton.setFocusable(false);
		mLeftAlignButton.setFocusable(false);
		mCenterAlignButton.setFocusable(false);
		mRightAlignButton.setFocusable(false);
	
		// Only this panel gets added to the editor...
		holdPanel.add(this);
		
		// Nothing is selected yet, so every control starts disabled until setVisible(true) or a
		// selection event refreshes them.
		enableTextControls(false, false);
		enableFillAndStrokeControls(false, false);
		
	} // setupFormatToolbar

	//-----------------------------------------------------------------------------

	public void setBounds(int x, int y, int width, int height)
	{
		// Only delegates to JToolBar.
		super.setBounds(x, y, width, height);
		
			
	} // setBounds

	//  Removes the border of the combo's arrow button.
	
	private void setNullComboButtonBorder(JComboBox combo)
	{
		// Stops at the first JButton child, taken to be the combo's arrow button.
		for(int i = 0, n = combo.getComponentCount(); i < n; i++)
		{
			if(combo.getComponent(i) instanceof JButton)
			{
				((JButton)combo.getComponent(i)).setBorder(null);
				break;
			}
		}
	} //setNullComboButtonBorder()
	
	//-----------------------------------------------------------------------------
	
	public void setVisible(boolean flag) 
	{
		// Showing the bar rebuilds the controls, catching up on selection changes that
		// actionPerformed ignored while the bar was hidden.
		super.setVisible(flag);
		if (flag)
		    refreshControls();
	}

	//-----------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e)
	{
		// Hidden bars ignore all events, and during a refresh the mUpdating check drops events
		// caused by the bar's own widget updates.
		if(!this.isVisible() || mUpdating)
			return;
		
		// Sources are tested in this order: the toggles, then colour DropApplyEvents, then foreign
		// sources, which trigger a refresh, and finally the remaining own widgets, of which only
		// the size buttons act.
		if(e.getSource() == mBoldButton)
		{
			boldToggled();
		}
		else if(e.getSource() == mItalicButton)
		{
			italicToggled();
		}
		else if(e.getSource() == mLeftAlignButton ||
			e.getSource() == mCenterAlignButton ||
			e.getSource() == mRightAlignButton)
		{
			alignToggled();
		}
		else if(e instanceof DropApplyEvent)
		{
			if(e.getSource() == mTextColorButton)
			{
				newTextColor();
			}
			else if(e.getSource() == mFillColorButton)
			{
				newFillColor();
			}
			else if(e.getSource() == mStrokeColorButton)
			{
				newStrokeColor();
			}
		}
		else if(! oneOfOurs(e.getSource()))
		{
			// Events from elsewhere, e.g. selection changes:
	
            refreshControls();
		}
		else // must be one of ours
		{
			if(e.getSource() == mFontSizeUpButton)
			{
				increaseFontSize();
			}
			else if(e.getSource() == mFontSizeDownButton)
			{
				decreaseFontSize();
			}
		}
	
	} // actionPerformed
	
	//-----------------------------------------------------------------------------

	public void refreshControls()
	{
		// Held for the whole rebuild so that widget changes made here are not sent back to the
		// chart; both return paths reset it.
		mUpdating = true;
		
		resetStyleMap();
		
		SelectionModel selection = (SelectionModel)mEditInfo.getSelection();
		int numSelected = selection.getSelectionAmount();
		// With nothing selected, every control is disabled and the style map stays empty.
		if(numSelected == 0)
		{
			enableTextControls(false, false);
			enableFillAndStrokeControls(false, false);
			mUpdating = false;
			return;
		}
		
		// The selection is walked once; each item's resolver is fetched for the current
		// visualization specification.
		Enumeration elements = selection.elements();
		
		while(elements.hasMoreElements())
		{
			ISelectedItem item = (ISelectedItem)elements.nextElement();
			
			// Items whose resolver reports object type 5 are skipped and add nothing to the merged
			// styles or to the enabled states.
			if(item.getStyleResolver(mEditInfo.getVisualizationSpecification()).getObjectType() == 5)
				continue;
			
			// enableTextControls and enableFillAndStrokeControls run once per item, so after the
			// loop the enabled state reflects the last item processed, while the style values are
			// merged across all of them.
			ProcessItems(item);
		}
		
		// We must go through the style map and convert it to user data
		// for our component controls.
		
		refreshControlsFromData();
		mUpdating = false;
		
		return;
	
	} // refreshControls

	//-----------------------------------------------------------------------------
	
	protected void refreshControlsFromData()
	{
		// These styles could be strings like "Tahoma", or booleans,
		// but they can also be '~' when the selection is mixed.
		
		String tip = null;
		
		// A mixed or missing face shows as a blank editor with no tooltip.
		String face = mCompositeStyles.get(FACE_COMBO);
		if(face == null || face.equals("~"))
			face = new String("");
	
		mFontFaceCombo.setSelectedItem(face);
		// Puts the caret at the start so that a long name shows its beginning.
		scrollComboToStart(mFontFaceCombo);
		
		if(face.length() > 0)
			tip = UILocale.getLabel("ToolbarFormatFace") + ": " + face;
		mFontFaceCombo.setToolTipText(tip);
		
		refreshSizeControlFromData();
	
		String flag = mCompositeStyles.get(BOLD_BUTTON);
		// Bold shows as pressed only when every contributing item reported "true"; mixed, absent
		// or false values all leave it released.
		if(flag == null || flag.length() == 0 || flag.equals("~"))
			flag = new String("false");
		mBoldButton.setSelected(flag.equals("true"));
	
		flag = mCompositeStyles.get(ITALIC_BUTTON);
		if(flag == null || flag.length() == 0 || flag.equals("~"))
			flag = new String("false");
		mItalicButton.setSelected(flag.equals("true"));
		
		// Alignment values are the strings alignToggled writes: "negative", "center", "positive"
		// or "auto". A missing value becomes "~", which contains none of them.
		String highValue = mCompositeStyles.get(ALIGN_GROUP);
		if(highValue == null || highValue.length() == 0)
			highValue = new String("~");
		boolean isHigh = false;
		
		// Only enabled buttons are touched, so a disabled group keeps the state enableTextControls
		// left it in. Matching is by substring; for example "center" selects only the center
		// button.
		if(mLeftAlignButton.isEnabled())
		{
			isHigh = highValue.indexOf("negative") > -1;			
			mLeftAlignButton.setSelected(isHigh);
		}
		if(mCenterAlignButton.isEnabled())
		{
			isHigh = highValue.indexOf("center") > -1;			
			mCenterAlignButton.setSelected(isHigh);			
		}
		if(mRightAlignButton.isEnabled())
		{
			isHigh = highValue.indexOf("positive") > -1;			
			mRightAlignButton.setSelected(isHigh);
		}
	
		String color = mCompositeStyles.get(TEXT_COLOR);
		
		// An absent or empty value sets the fixed Color(1, 2, 3). Any other string, including "~",
		// is decoded by ColorDecoder.
		if(color == null || color.length() == 0)
			mTextColorButton.setSelectColor(new Color(1, 2, 3));
		else
		{
			Color colorClr = ColorDecoder.getColor(color);
			mTextColorButton.setSelectColor(colorClr);
		}
	
		color = mCompositeStyles.get(FILL_COLOR);

		// The fill and stroke merge keeps empty strings, so an empty value here can also come from
		// an item whose resolver left the requested placeholder empty.
		if(color == null || color.length() == 0)
			mFillColorButton.setSelectColor(new Color(1, 2, 3));
		else
		{
			Color colorClr = ColorDecoder.getColor(color);
			mFillColorButton.setSelectColor(colorClr);
		}

		color = mCompositeStyles.get(STROKE_COLOR);
		
		if(color == null || color.length() == 0)
			mStrokeColorButton.setSelectColor(new Color(1, 2, 3));
		else
		{
			Color colorClr = ColorDecoder.getColor(color);
			mStrokeColorButton.setSelectColor(colorClr);
		}
		
		return;
		
	} // refreshControlsFromData
	
	//-----------------------------------------------------------------------------
	
	private void refreshSizeControlFromData()
	{
		// The tooltip always starts with the size label; a value is appended only when there is
		// one to show.
		String tip = UILocale.getLabel("ToolbarFormatSize") + ": ";
		
		// There are two cases here: auto, which is autofit = true, and
		// nominal size, which is autofit=false, fontSize=###	.  These two
		// are mutually exclusive.

		String autoFit = null;
		
		autoFit = mCompositeStyles.get(SIZE_AUTOFIT);
		// Autofit wins: when all items autofit, index 0 is selected and the point size is ignored.
		if(autoFit != null && autoFit.equals("true"))
		{
			mFontSizeCombo.setSelectedIndex(0);
			tip += AUTO_TEXT;
		}
		else if(autoFit == null || autoFit.length() == 0 || autoFit.equals("false"))
		{		
			String size = mCompositeStyles.get(SIZE_COMBO);
			int index = -1;
			
			if(size == null || size.length() == 0 || size.equals("~"))
				size = new String("");
			else
			{
				if((index = size.indexOf("pt")) > -1)
					size = size.substring(0, index);
			}
			
			mFontSizeCombo.setSelectedItem(size);
			scrollComboToStart(mFontSizeCombo);
			if(size.length() > 0)
				tip += size + "pt";
		}
		else if(autoFit.equals("~"))
			mFontSizeCombo.setSelectedItem("");

		mFontSizeCombo.setToolTipText(tip);
		
		return;
	}
	
	//-----------------------------------------------------------------------------
	
	protected boolean oneOfOurs(Object test)
	{
		// Identity tests against the bar itself and its twelve widgets; actionPerformed treats
		// anything else as a change from outside.
		return (test == this ||
			test == mFontFaceCombo ||
			test == mFontSizeCombo ||
			test == mFontSizeUpButton ||
			test == mFontSizeDownButton ||
			test == mBoldButton ||
			test == mItalicButton ||
			test == mLeftAlignButton ||
			test == mCenterAlignButton ||
			test == mRightAlignButton ||
			test == mTextColorButton ||
			test == mFillColorButton ||
			test == mStrokeColorButton);
	
	} // oneOfOurs 

	//-----------------------------------------------------------------------------
	
	protected void resetStyleMap()
	{
		// Called at the start of each refresh so that values from the previous selection never
		// carry into the new merge.
		mCompositeStyles.clear();
		
		return;
	
	} // resetStyleMap 
	
	//-----------------------------------------------------------------------------

	protected void ProcessItems(ISelectedItem item)
	{
		// Asks the resolver which kinds of style the item supports, enables the matching controls,
		// then reads the supported attributes through a request map.
		StyleResolver style = item.
			getStyleResolver(mEditInfo.getVisualizationSpecification());

		boolean text = style.supportsText();
		boolean align = style.supportsHorzAlign();
		boolean fill = style.supportsFill();
		boolean stroke = style.supportsStroke();
		
		enableTextControls(text, align);
		enableFillAndStrokeControls(fill, stroke);

		HashMap<String, String> attrs = new HashMap<String, String>();
		
		if(text)
		{
            // The empty-string entries name the wanted attributes; any that are still empty after
            // the call count as absent. With the true flag these are text attributes, so "stroke"
            // here is the text colour.
            attrs.put("font-family", "");
			attrs.put("font-size", "");
			attrs.put("text-fit", "");
			attrs.put("font-weight", "");
			attrs.put("bold", "");
			attrs.put("italic", "");
			attrs.put("font-style", "");
			attrs.put("labelLocationHorizontal", "");
			attrs.put("stroke", "");
			style.getStyleAttributes(attrs, true);
			
			// We get a HashMap.  We have to find out what the styles
			// are and determine whether there's a mix of styles, or a
			// single style throughout the selection.
			
			processIncomingTextStyleData(attrs);			
		}
		// The same map is cleared and reused. With the false flag, "stroke" is the shape outline
		// rather than the text colour.
		if(fill || stroke)
		{
			attrs.clear();
			attrs.put("fill", "");
			attrs.put("stroke", "");
			style.getStyleAttributes(attrs, false);
			
			processIncomingFillAndStrokeData(attrs);
		}
		
	} // ProcessItems
	
	//-----------------------------------------------------------------------------

	protected void processIncomingTextStyleData(HashMap<String, String>  attrs)
	{
		// Merges one item's text attributes into mCompositeStyles. For each attribute the first
		// non-empty value is stored, and a later differing value replaces it with "~". Once set,
		// "~" stays, because no real value equals it. For example, faces "Arial", "arial",
		// "Tahoma" give "Arial", then "Arial" (case is ignored), then "~".
		String value = null;
		
		value = attrs.get("font-family");

		if(value != null && value.length() > 0)
		{
			String face = (String)mCompositeStyles.get(FACE_COMBO);
			if(face == null || face.length() == 0)
				mCompositeStyles.put(FACE_COMBO, value);
			else if(!face.equalsIgnoreCase(value))
				mCompositeStyles.put(FACE_COMBO, "~");
		}
		
		value = attrs.get("text-fit");
		
		if(value != null && value.length() > 0)
		{
			// Autofit and alignment are compared case-sensitively, unlike face, size and text
			// colour.
			String autoFit = (String)mCompositeStyles.get(SIZE_AUTOFIT);
			if(autoFit == null || autoFit.length() == 0)
				mCompositeStyles.put(SIZE_AUTOFIT, value);
			else if(!autoFit.equals(value))
				mCompositeStyles.put(SIZE_AUTOFIT, "~");
		}
		
		value = (String)attrs.get("font-size");
		
		if(value != null && value.length() > 0)
		{
			String size = (String)mCompositeStyles.get(SIZE_COMBO);
			if(size == null || size.length() == 0)
				mCompositeStyles.put(SIZE_COMBO, value);
			else if(!size.equalsIgnoreCase(value))
				mCompositeStyles.put(SIZE_COMBO, "~");
		}
			
		// Fall back to the "bold" key when "font-weight" is empty.
		value = (String)attrs.get("font-weight");
		if(value == null || value.length() == 0)
			value = (String)attrs.get("bold");
		
		if(value != null && value.length() > 0)
		{
			// Only the text "true", in any case, counts as bold; every other non-empty value is
			// merged as "false".
			boolean isBold = value.equalsIgnoreCase("true");
					
			String flag = (String)mCompositeStyles.get(BOLD_BUTTON);
			if(flag == null || flag.length() == 0)
				mCompositeStyles.put(BOLD_BUTTON, isBold ? "true" : "false");
			else if((isBold && flag.equals("false")) ||
				(!isBold && flag.equals("true")))
				mCompositeStyles.put(BOLD_BUTTON, "~");
		}

		// Fall back to the "italic" key when "font-style" is empty.
		value = (String)attrs.get("font-style");
		if(value == null || value.length() == 0)
			value = (String)attrs.get("italic");
		
		if(value != null && value.length() > 0)
		{
			boolean isItalic = value.equalsIgnoreCase("true");
			
			String flag = (String)mCompositeStyles.get(ITALIC_BUTTON);
			if(flag == null || flag.length() == 0)
				mCompositeStyles.put(ITALIC_BUTTON, isItalic ? "true" : "false");
			else if((isItalic && flag.equals("false")) ||
				(!isItalic && flag.equals("true")))
				mCompositeStyles.put(ITALIC_BUTTON, "~");
		}

		value = (String)attrs.get("labelLocationHorizontal");
		
		if(value != null && value.length() > 0)
		{
			String alignGroup = (String)mCompositeStyles.get(ALIGN_GROUP);
			if(alignGroup == null || alignGroup.length() == 0)
				mCompositeStyles.put(ALIGN_GROUP, value);
			else if(!alignGroup.equals(value))
				mCompositeStyles.put(ALIGN_GROUP, "~");
		}
		
		// In the text attribute request, "stroke" is the text colour, merged into TEXT_COLOR.
		value = (String)attrs.get("stroke");
		
		if(value != null && value.length() > 0)
		{
			String textColor = (String)mCompositeStyles.get(TEXT_COLOR);
			if(textColor == null || textColor.length() == 0)
				mCompositeStyles.put(TEXT_COLOR, value);
			else if(!textColor.equalsIgnoreCase(value))
				mCompositeStyles.put(TEXT_COLOR, "~");
		}
							
		return;
		
	} // processIncomingTextStyleData
	
	//-----------------------------------------------------------------------------

	protected void processIncomingFillAndStrokeData(HashMap<String, String> attrs)
	{
		// Unlike the text merge, only null counts as absent here. An empty string is stored and
		// compared like a real colour, so an empty value followed by any non-empty one gives "~".
		String value = null;
		
		value = attrs.get("fill");
		
		if(value != null)
		{
			String fillColor = mCompositeStyles.get(FILL_COLOR);
			if(fillColor == null)
				mCompositeStyles.put(FILL_COLOR, value);
			else if(!fillColor.equalsIgnoreCase(value))
				mCompositeStyles.put(FILL_COLOR, "~");
		}
		
		value = attrs.get("stroke");
		
		if(value != null)
		{
			String strokeColor = mCompositeStyles.get(STROKE_COLOR);
			if(strokeColor == null)
				mCompositeStyles.put(STROKE_COLOR, value);
			else if(!strokeColor.equalsIgnoreCase(value))
				mCompositeStyles.put(STROKE_COLOR, "~");
		}
		
	} // processIncomingFillAndStrokeData
	
	//-----------------------------------------------------------------------------

	protected void enableTextControls(boolean text, boolean align)
	{
		// Both combos are cleared before enabling, so a stale face or size never shows;
		// refreshControlsFromData fills them afterwards. With no combo selection, the up/down
		// tests fall back to the merged size.
		mFontFaceCombo.setSelectedIndex(-1);
		mFontFaceCombo.setEnabled(text);
		mFontSizeCombo.setSelectedIndex(-1);
		mFontSizeCombo.setEnabled(text);
		mFontSizeUpButton.setEnabled(text && canIncreaseFontSize());
		mFontSizeDownButton.setEnabled(text && canDecreaseFontSize());
		mBoldButton.setEnabled(text);
		mItalicButton.setEnabled(text);
		// Alignment needs both text support and horizontal alignment support.
		mLeftAlignButton.setEnabled(text && align);
		mCenterAlignButton.setEnabled(text && align);
		mRightAlignButton.setEnabled(text && align);
		mTextColorButton.setEnabled(text);
		
		// Without alignment support, any pressed alignment button is released through
		// ButtonGroupEx.
		if(!align)
			mAlignGroup.setSelected(null, false);
		
	} // enableTextControls
	
	//-----------------------------------------------------------------------------

	protected void enableFillAndStrokeControls(boolean fill, boolean stroke)
	{
		// Fill and stroke are enabled independently; the text colour button follows
		// enableTextControls instead.
		mFillColorButton.setEnabled(fill);
		mStrokeColorButton.setEnabled(stroke);
		
	} // enableFillAndStrokeControls
	
	//-----------------------------------------------------------------------------

	protected int extractAlign(String value)
	{
		// Checks the substrings in the order left, center, right, so a value containing both
		// "left" and "center" yields ALIGN_LEFT. The value must not be null.
		int align = ALIGN_NONE;
		
		if(value.indexOf("left") > -1)
			align = ALIGN_LEFT;
		else if(value.indexOf("center") > -1)
			align = ALIGN_CENTER;
		else if(value.indexOf("right") > -1)
			align = ALIGN_RIGHT;
		
		return align;
		
	} // extractAlign
	
	//-----------------------------------------------------------------------------

	protected void scrollComboToStart(JComboBox combo)
	{
		// Only a text-field editor has a caret; other editor types are left alone.
		Component editor = combo.getEditor().getEditorComponent();
		if(editor instanceof JTextField)
			((JTextField)editor).setCaretPosition(0);
		
	} // scrollComboToStart
	
	//-----------------------------------------------------------------------------

	protected void faceComboChanged()
	{
		// Reads the typed or chosen text; a null or blank face is not applied.
		String face = (String)mFontFaceCombo.getSelectedItem();
		scrollComboToStart(mFontFaceCombo);
		
		if(face != null && face.length() > 0)
		{
			applyAttribute(FACE_COMBO, face);
			String tip = UILocale.getLabel("ToolbarFormatFace") + ": " + face;
			mFontFaceCombo.setToolTipText(tip);
		}
		
	} // faceComboChanged
	
	//-----------------------------------------------------------------------------

	protected void sizeComboChanged()
	{
		// Index 0 or an empty entry means auto; anything else must parse as a number.
		int index = mFontSizeCombo.getSelectedIndex();
		String size = (String)mFontSizeCombo.getSelectedItem();
		scrollComboToStart(mFontSizeCombo);
		String tip = "";
		
		// Typing "14", for example, applies "14pt" and then autofit "false", as two separate
		// applyAttribute calls, each with its own undo snapshot and notification.
		if(index != 0 && size != null && size.length() > 0)
		{
			try
			{
				// Only accept numeric entries.
				Double.parseDouble(size);
				String sizePt = size + "pt";
				applyAttribute(SIZE_COMBO, sizePt);
				tip = UILocale.getLabel("ToolbarFormatSize") + ": " + sizePt;
				applyAttribute(SIZE_AUTOFIT, "false");
			}
			catch(NumberFormatException e)
			{
				Toolkit.getDefaultToolkit().beep();
				mUpdating = true;
				refreshSizeControlFromData();
				mUpdating = false;
				mFontSizeCombo.getEditor().getEditorComponent().requestFocus();
				return;
			}
		}
		else
		{
			// Auto applies only autofit "true"; the stored font size is left unchanged.
			applyAttribute(SIZE_AUTOFIT, "true");
			tip = UILocale.getLabel("ToolbarFormatSize") + ": " + AUTO_TEXT;
		}
		
		mFontSizeCombo.setToolTipText(tip);
		
	} // sizeComboChanged
	
	//-----------------------------------------------------------------------------

	protected void increaseFontSize()
	{
		// Moves the size combo one entry up. From auto, the merged size gives the starting entry:
		// "12pt" becomes "12" at index 5, so index 6 ("14") is selected. The new selection fires
		// ComboItemListener, which applies it through sizeComboChanged.
		int index = mFontSizeCombo.getSelectedIndex();
		
		if(index == 0)
		{
			String size = getCurrentFontSizeAsString();
			if(size != null && size.length() > 0)
			{
				int sizeIndex = findFontSizeIndex(size);
				// From auto, only start indices below getItemCount() - 2 (up to 14, "36") step up;
				// outside auto, any index from 1 to 15 steps up.
				if(sizeIndex < mFontSizeCombo.getItemCount() - 2)
					mFontSizeCombo.setSelectedIndex(sizeIndex + 1);
			}
		}
		else if(index > 0 && index < mFontSizeCombo.getItemCount() - 1)
			mFontSizeCombo.setSelectedIndex(index + 1);
		
		// Both buttons are re-evaluated at the new position; for example, reaching "72" at index
		// 16 disables up.
		mFontSizeUpButton.setEnabled(canIncreaseFontSize());
		mFontSizeDownButton.setEnabled(canDecreaseFontSize());
		
	} // increaseFontSize
	
	//-----------------------------------------------------------------------------

	protected void decreaseFontSize()
	{
		// Mirror of increaseFontSize. Index 1 ("8") is the floor, and stepping down from auto
		// never reaches index 0.
		int index = mFontSizeCombo.getSelectedIndex();
		
		if(index == 0)
		{
			String size = getCurrentFontSizeAsString();
			if(size != null && size.length() > 0)
			{
				int sizeIndex = findFontSizeIndex(size);
				if(sizeIndex > 1)
					mFontSizeCombo.setSelectedIndex(sizeIndex - 1);
			}
		}
		else if(index > 1)
			mFontSizeCombo.setSelectedIndex(index - 1);
		
		mFontSizeUpButton.setEnabled(canIncreaseFontSize());
		mFontSizeDownButton.setEnabled(canDecreaseFontSize());
		
	} // decreaseFontSize
	
	//-----------------------------------------------------------------------------

	protected boolean canIncreaseFontSize()
	{
		// With no list selection or auto selected, the merged size decides. A mixed or missing
		// size leaves the button enabled, while a size not in the list, such as "13", gives -1 and
		// disables it.
		int index = mFontSizeCombo.getSelectedIndex();
		
		if(index <= 0)
		{
			String size = getCurrentFontSizeAsString();
			if(size == null || size.length() <= 0)
				return true;
			index = findFontSizeIndex(size);
		}
		
		return index > 0 && index < mFontSizeCombo.getItemCount() - 1;
		
	} // canIncreaseFontSize
	
	//-----------------------------------------------------------------------------

	protected boolean canDecreaseFontSize()
	{
		// Same lookup as canIncreaseFontSize; true only above "8" at index 1.
		int index = mFontSizeCombo.getSelectedIndex();
		
		if(index <= 0)
		{
			String size = getCurrentFontSizeAsString();
			if(size == null || size.length() <= 0)
				return true;
			index = findFontSizeIndex(size);
		}
		
		return index > 1;
		
	} // canDecreaseFontSize
	
	//-----------------------------------------------------------------------------

	private String getCurrentFontSizeAsString()
	{
		// Returns the merged size without its "pt" suffix, or "" when it is mixed or missing; the
		// same conversion as refreshSizeControlFromData.
		String size = mCompositeStyles.get(SIZE_COMBO);
		int index = -1;
		
		if(size == null || size.length() == 0 || size.equals("~"))
			size = new String("");
		else
		{
			if((index = size.indexOf("pt")) > -1)
				size = size.substring(0, index);
		}
		
		return size;
		
	} // getCurrentFontSizeAsString
	
	//-----------------------------------------------------------------------------

	// Index of the size in the combo list, skipping the auto entry; -1 if not found.
	private int findFontSizeIndex(String size)
	{
		// Uses exact string comparison, so "12.0" does not match "12".
		int index = -1;
		
		if(size != null && size.length() > 0)
		{
			for(int i = 1; i < mFontSizeCombo.getItemCount(); i++)
			{
				if(mFontSizeCombo.getItemAt(i).toString().equals(size))
					return i;
			}
		}
		
		return index;
		
	} // findFontSizeIndex
	
	//-----------------------------------------------------------------------------

	protected void boldToggled()
	{
		// The toggle has already flipped when actionPerformed calls this, so its new state is what
		// gets written to font-weight.
		String value = mBoldButton.isSelected() ? "true" : "false";
		applyAttribute(BOLD_BUTTON, value);
		
	} // boldToggled
	
	//-----------------------------------------------------------------------------

	protected void italicToggled()
	{
		// Same as boldToggled, written to font-style.
		String value = mItalicButton.isSelected() ? "true" : "false";
		applyAttribute(ITALIC_BUTTON, value);
		
	} // italicToggled
	
	//-----------------------------------------------------------------------------

	protected void alignToggled()
	{
		// Maps the pressed button to an attribute value; with no button pressed, "auto" is
		// written.
		ButtonModel selected = mAlignGroup.getSelection();
		String value = "auto";
		
		if(selected == mLeftAlignButton.getModel())
			value = "negative";
		else if(selected == mCenterAlignButton.getModel())
			value = "center";
		else if(selected == mRightAlignButton.getModel())
			value = "positive";
		
		applyAttribute(ALIGN_GROUP, value);
		
	} // alignToggled
	
	//-----------------------------------------------------------------------------

	protected void newTextColor()
	{
		Color color = mTextColorButton.getUserSelectedColor();
		String value = "";
		
		// A fully transparent choice is written as "transparent"; any other colour goes through
		// ColorDecoder.getColorValue.
		if(color.getAlpha() == 0)
			value = "transparent";
		else
			value = ColorDecoder.getColorValue(color);
		
		applyAttribute(TEXT_COLOR, value);
		
	} // newTextColor
	
	//-----------------------------------------------------------------------------

	protected void newFillColor()
	{
		Color color = mFillColorButton.getUserSelectedColor();
		String value = "";
		
		// Same conversion as newTextColor, written to the fill attribute.
		if(color.getAlpha() == 0)
			value = "transparent";
		else
			value = ColorDecoder.getColorValue(color);
		
		applyAttribute(FILL_COLOR, value);
		
	} // newFillColor
	
	//-----------------------------------------------------------------------------

	protected void newStrokeColor()
	{
		Color color = mStrokeColorButton.getUserSelectedColor();
		String value = "";
		
		// Same conversion as newTextColor, written to the non-text stroke attribute.
		if(color.getAlpha() == 0)
			value = "transparent";
		else
			value = ColorDecoder.getColorValue(color);
		
		applyAttribute(STROKE_COLOR, value);
		
	} // newStrokeColor
	
	//-----------------------------------------------------------------------------

	protected void applyAttribute(Integer which, String value)
	{
		// Writes one attribute to every selected item. With no selection, nothing is written and
		// no undo entry is made.
		SelectionModel selection = (SelectionModel)mEditInfo.getSelection();
		if(selection.getSelectionAmount() == 0)
			return;
		
		// Text attributes can change the size of the item, so its bounds need refreshing.
		boolean boundsChange = FACE_COMBO.equals(which) ||
			SIZE_COMBO.equals(which) ||
			BOLD_BUTTON.equals(which) ||
			ITALIC_BUTTON.equals(which) ||
			ALIGN_GROUP.equals(which) ||
			SIZE_AUTOFIT.equals(which);
		
		// One undo snapshot is taken before the loop, so a change across many items undoes as a
		// single step.
		Enumeration elements = selection.elements();
		mEditInfo.getUndoManager().addSpecUndo();
		
		while(elements.hasMoreElements())
		{
			ISelectedItem item = (ISelectedItem)elements.nextElement();
			setSubStyle(item, which, value);
			if(boundsChange)
				mEditInfo.getHighlightItemsHolder().refreshSelectionBounds(mEditInfo, item);
		}
		
		// After all items are changed, the chart is marked modified, the event scheduler receives
		// a MenuItemEvent, and the selection is notified with the "refresh" command.
		mEditInfo.setChartDirt(true);
		mEditInfo.getEventScheduler().actionPerformed(new MenuItemEvent(this, 0));
		selection.Notify(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh"));
		
	} // applyAttribute
	
	//-----------------------------------------------------------------------------

	protected void setSubStyle(ISelectedItem item, Integer which, String value)
	{
		// Translates a key constant into a style attribute name plus a text flag: FILL_COLOR and
		// STROKE_COLOR use the non-text attribute set, the rest use the text set. TEXT_COLOR and
		// STROKE_COLOR both map to "stroke" and differ only in that flag. Any other constant
		// writes nothing.
		boolean text = true;
		String key = new String("");
		
		if(which == FACE_COMBO)
			key = "font-family";
		else if(which == SIZE_COMBO)
			key = "font-size";
		else if(which == SIZE_AUTOFIT)
			key = "text-fit";
		else if(which == BOLD_BUTTON)
			key = "font-weight";
		else if(which == ITALIC_BUTTON)
			key = "font-style";
		else if(which == ALIGN_GROUP)
			key = "labelLocationHorizontal";
		else if(which == TEXT_COLOR)
			key = "stroke";
		else if(which == FILL_COLOR)
		{
			text = false;
			key = "fill";
		}
		else if(which == STROKE_COLOR)
		{
			text = false;
			key = "stroke";
		}
		else
			return;
		
		// Each item gets a fresh single-entry map, passed to its resolver.
		HashMap<String, String> attrs = new HashMap<String, String>();
		putNewStyle(which, attrs, key, value);
		item.getStyleResolver(mEditInfo.getVisualizationSpecification()).setStyleAttributes(attrs, text);
		
	} // setSubStyle
	
	//-----------------------------------------------------------------------------

	protected void putNewStyle(Integer which, HashMap<String, String> attrs, String key, String value)
	{
		// Forces TEXT_COLOR onto "stroke" whatever key is given; other constants keep the key as
		// passed.
		if(which == TEXT_COLOR)
			key = "stroke";
		
		attrs.put(key, value);
		
	} // putNewStyle
	
	//-----------------------------------------------------------------------------

	public void showLargeButton(boolean large)
	{
		// Swaps every icon between the Small and Large resource sets and sets the text colour
		// drawer's font size to 32 or 16.
		if(large)
		{
			mFontSizeUpButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatSizeUpLarge"))));
			mFontSizeDownButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatSizeDownLarge"))));
			mBoldButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatBoldLarge"))));
			mItalicButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatItalicLarge"))));
			mLeftAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignLeft16L.gif")));
			mCenterAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignCenter16L.gif")));
			mRightAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignRight16L.gif")));
			mTextDrawer.setFontSize(32);
		}
		else
		{
			mFontSizeUpButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatSizeUpSmall"))));
			mFontSizeDownButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatSizeDownSmall"))));
			mBoldButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatBoldSmall"))));
			mItalicButton.setIcon(new ImageIcon(ResUtil.getImageResource(
				UILocale.getLabel("ToolbarFormatItalicSmall"))));
			mLeftAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignLeft16.gif")));
			mCenterAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignCenter16.gif")));
			mRightAlignButton.setIcon(new ImageIcon(ResUtil.getImageResource("AlignRight16.gif")));
			mTextDrawer.setFontSize(16);
		}
		
		// With no disabled icon set, Swing derives one from the current icon, so disabled buttons
		// match the new icon size.
		mFontSizeUpButton.setDisabledIcon(null);
		mFontSizeDownButton.setDisabledIcon(null);
		mBoldButton.setDisabledIcon(null);
		mItalicButton.setDisabledIcon(null);
		mLeftAlignButton.setDisabledIcon(null);
		mCenterAlignButton.setDisabledIcon(null);
		mRightAlignButton.setDisabledIcon(null);
		
	} // showLargeButton
	
	//-----------------------------------------------------------------------------

	// Disables every component, remembering its previous enabled state.
	public void disableIcons()
	{
		// Records each state before disabling. Calls must pair with enableIconsAfterDisabledAll: a
		// second disableIcons before the restore would record the already-disabled states, and the
		// restore would then leave everything off.
		mEnableStateStatus.clear();
		for(int i = 0; i < getComponentCount(); i++)
		{
			Component c = getComponentAtIndex(i);
			mEnableStateStatus.put(c, c.isEnabled());
			c.setEnabled(false);
		}
		
	} // disableIcons
	
	//-----------------------------------------------------------------------------

	// Restores the enabled states saved by disableIcons().
	public void enableIconsAfterDisabledAll()
	{
		// The record is not cleared, so restoring twice replays the same states; an empty record
		// means disableIcons has not run, and nothing changes.
		if(mEnableStateStatus.size() > 0)
		{
			for(Component c : mEnableStateStatus.keySet())
			{
				Boolean enabled = mEnableStateStatus.get(c);
				if(enabled != null)
					c.setEnabled(enabled);
			}
		}
		
	} // enableIconsAfterDisabledAll
	
	//-----------------------------------------------------------------------------

	//  A ButtonGroup that allows clearing the selection with setSelected(null, false).
	
	class ButtonGroupEx extends ButtonGroup
	{
		/**
		 * setSelected(null, false) releases the current button. A grouped toggle model defers to
		 * its group and will not deselect, so the model is detached, deselected and reattached.
		 * Every other call behaves as ButtonGroup's.
		 */
		public void setSelected(ButtonModel model, boolean selected)
		{
			if(model == null && !selected)
			{
				ButtonModel current = getSelection();
				if(current != null)
				{
					current.setGroup(null);
					current.setSelected(false);
					current.setGroup(this);
				}
			}
			else
				super.setSelected(model, selected);
		}
	}
	
	//-----------------------------------------------------------------------------

	class ComboItemListener implements ItemListener
	{
		/**
		 * Routes combo selections to the matching change handler and ignores them during
		 * refreshes.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if(mUpdating)
				return;
			
			// A combo change fires DESELECTED for the old item and SELECTED for the new one;
			// acting only on SELECTED applies each change once.
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				Object source = e.getSource();
				if(source == mFontFaceCombo)
					faceComboChanged();
				else if(source == mFontSizeCombo)
					sizeComboChanged();
			}
		}
	}
}
