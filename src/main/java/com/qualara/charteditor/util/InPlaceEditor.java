package com.qualara.charteditor.util;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.dialogs.ContextMenu;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.uitools.util.CharacterUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.CharacterIterator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Keymap;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TextAction;

public class InPlaceEditor implements KeyEventDispatcher
{
	class aKeyListener extends KeyAdapter {
		public aKeyListener() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent keyEvent) {
			final char keyChar = keyEvent.getKeyChar();
			// Escape marks the edit as cancelled before the finish event is raised, so getText
			// returns null and the text is not applied.
			if (keyChar == KeyEvent.VK_ESCAPE)
			// the escape key is released and processed
			{
				mCancelEdit = true;
				EditInPlaceEvent finishEditFlowEvent = new EditInPlaceEvent("Finish", new ProcessItemAtPoint(null));
				mInfo.getEventScheduler().actionPerformed(finishEditFlowEvent);
			}// end - if the keyEvent was an escape
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyPressed(KeyEvent keyEvent) {
			final char keyChar = keyEvent.getKeyChar();

			// Plain Enter finishes the edit; Shift+Enter is left to the key binding, which inserts
			// a line break.
			if (keyChar == KeyEvent.VK_ENTER && (keyEvent.getModifiers() & InputEvent.SHIFT_MASK) == 0)
			// the enter key is pushed and it was not a shift-enter keystroke
			{
				EditInPlaceEvent finishEditFlowEvent = new EditInPlaceEvent("Finish", new ProcessItemAtPoint(null));
				mInfo.getEventScheduler().actionPerformed(finishEditFlowEvent);
			}// end - if the keyEvent was an enter
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyAdapter#keyTyped(java.awt.event.KeyEvent)
		 */
		@Override
		public void keyTyped(KeyEvent keyEvent) {
			if (mUseAutoGrow)
				adjustWidthForAxisText();

			// The scroll bars are disabled, so the caret is scrolled into view by hand after each
			// keystroke.
			scrollCaretIntoView();
		}
	}

	/**
	 * MouseListener inner class for listening to the text pane used to edit the text NOTE: Only used for display of a context menu.
	 */
	class EditMouseListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			doPopup(e);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			doPopup(e);
		}
	}

	/**
	 * Listens for changes to the viewport so that we can adjust the view height as the text grows.
	 */
	class EditViewPortChangeHandler implements ChangeListener {

		Dimension prevDim = new Dimension(0, 0);

		/**
		 * Called when the scroll pane view port changes
		 */
		@Override
		public void stateChanged(ChangeEvent chge) {
			Object srcObj = chge.getSource();
			if (srcObj instanceof JViewport) {
				Dimension currDim = ((JViewport) srcObj).getViewSize();

				// Only a change in view height triggers a resize; width changes are ignored here
				// because auto-grow handles width on each keystroke.
				if (currDim.height != prevDim.height)
					adjustEditHeight();

				// The current size is stored even when it is unchanged so the next event compares
				// with the latest height.
				prevDim = currDim;
			}
		}

	}

	class EnterAction extends TextAction {

		public EnterAction(String string) {
			super(string);
		}

		public void actionPerformed(ActionEvent ae) {
		}

	}

	public class ShiftEnterAction extends TextAction {

		public ShiftEnterAction(String string) {
			super(string);
		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			mEditingComponent.replaceSelection("\n");
		}

	}

	// grant public access to types of edits
	public static final int TEXTEDIT_NORMAL = 0; // normal operation edits the text
	public static final int TEXTEDIT_FRAMED = 1; // this edit uses a frame to do the edit
	public static final int TEXTEDIT_WIDEN = 2; // this edit grows along the x axis (without shrinking)

	private static final int X_SCROLLER_EXTRA = 4;
	private static final int Y_SCROLLER_EXTRA = 2;

	private static final int UNKNOWN_ALIGN = 400;

	private static JTextPane mEditingComponent = null;
	private static JScrollPane mEditScroller = null;
	private static boolean mIsEditing = false;
	private Dimension mOriginalSize = null;

	private Point mOriginalPosition = null;

	private EditorInfo mInfo = null;

	private ItemInfo mTextInfo = null;

	private boolean mIsFramedLabel = false; // is this label framed

	private boolean mUseAutoGrow = false; // should we automatically grow the widget on rhs as text expands

	private boolean mCancelEdit = false; // should we cancel the edit rather than apply the text: set by escape key

	private Action mEnterAction = null;

	private Action mShiftEnterAction = null;

	/**
	 * Construct a InPlaceEditor for a given ItemInfo and EditorInfo By default an InPlaceEditor provides a single in-place editor with no frame
	 * 
	 */
	public InPlaceEditor(ItemInfo textInfo, EditorInfo info) {
		mTextInfo = textInfo;
		mInfo = info;
		Init();
	}

	void Init() {
	}

	/**
	 * Initialise the text pane used as the text edit in place control
	 * 
	 */
	private void initializeTextControl() {
		// Turn on in-place editing ...
		mEditingComponent = new JTextPane();
		mEditingComponent.setVisible(false);
		mEditingComponent.addKeyListener(new aKeyListener());
		mEditingComponent.addMouseListener(new EditMouseListener());

		mEditScroller = new JScrollPane(mEditingComponent);
		mEditScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mEditScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		mEditScroller.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Menu.selectionBackground")));
		mEditScroller.getViewport().addChangeListener(new EditViewPortChangeHandler());

		// bind our own enter and shift enter actions unless already installed

		Keymap baseKeyMap = mEditingComponent.getKeymap();
		KeyStroke shiftEn = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.SHIFT_MASK);
		KeyStroke plainEn = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		Action firstEn = baseKeyMap.getAction(plainEn);
		baseKeyMap.getAction(shiftEn);

		// The Enter bindings go into the pane's shared keymap, so they are only added when plain
		// Enter is not already bound to an EnterAction.
		if (!(firstEn instanceof EnterAction)) {
			baseKeyMap.addActionForKeyStroke(plainEn, new EnterAction("Enter Key"));
			baseKeyMap.addActionForKeyStroke(shiftEn, new ShiftEnterAction("Shift Enter"));
		}

		mCancelEdit = false;

		// The static editing flag and pane are shared by all instances, so only one in-place edit
		// can be shown at a time.
		mIsEditing = true;

		// The chart selection is cleared so selection highlights do not draw over the editor.
		mInfo.getSelection().clear(false);

	}

	/**
	 * Return the current editing flag
	 * 
	 * @return true while an in-place edit is active
	 */
	public static boolean isEditing() {
		return mIsEditing;
	}

	/**
	 * Handle the editing which means at present grabbing all editor fields from the item info Position the editor correctly etc
	 * 
	 * @param selitem -- the selected item to edit
	 * @param container -- the component the editor is added to
	 * @param offset -- caret position to start at; if not positive, all text is selected
	 * @param editMode -- one of TEXTEDIT_NORMAL, TEXTEDIT_FRAMED or TEXTEDIT_WIDEN
	 * 
	 */
	public void handleEdit(ISelectedItem selitem, Component container, int offset, int editMode) {

		mTextInfo = selitem.getItemInfo();
		mIsFramedLabel = (editMode == TEXTEDIT_FRAMED);
		mUseAutoGrow = (editMode == TEXTEDIT_WIDEN);

		// An item without item info cannot be edited, so the editor is not created.
		if (null == mTextInfo)
			return;

		// If isFramed, we want the bounds of the text area item to set the scroller size
		if (mIsFramedLabel) {
			mOriginalSize = new Dimension((int) selitem.getBounds().getWidth(), (int) selitem.getBounds().getHeight());
			mOriginalPosition = new Point((int) selitem.getBounds().getX(), (int) selitem.getBounds().getY());
		}
		// Otherwise, we want the size of the item as stored in the ItemInfo.
		else {
			mOriginalSize = new Dimension((Dimension) mTextInfo.get(ItemInfo.SIZE_KEY));
			mOriginalPosition = new Point((Point) mTextInfo.get(ItemInfo.POSITION_KEY));
		}

		// Without both a size and a position the editor is not shown and only a debug message is
		// written.
		if (null != mOriginalSize && null != mOriginalPosition) {
			initializeTextControl();

			String content = (String) CharacterUtil.characterIteratorToString((CharacterIterator) mTextInfo.get((ItemInfo.CONTENT_KEY_STYLED)));

			Font font = (Font) mTextInfo.get(ItemInfo.FONT_KEY);

			if (mUseAutoGrow) {
				// Without a font a size of 10 is assumed, which gives an x shift of 1 and a y
				// shift of 2 pixels.
				int baseFontSize = null != font ? font.getSize() : 10;
				int xadj = (int) (baseFontSize / 6.0);
				int yadj = (int) (baseFontSize / 4.0);

				// The size grows by 4 px in width and 6 px in height while the origin moves up and
				// left, so the anchored text stays where it was drawn.
				mOriginalSize.width += X_SCROLLER_EXTRA * 1;
				mOriginalSize.height += Y_SCROLLER_EXTRA * 3;
				mOriginalPosition.y -= yadj; // move up
				mOriginalPosition.x -= xadj; // more to top left

				// note - these are scaled based on the font size.
				// part of the reason for the different values is that we want to increase the bound
				// but make the anchor point stay put
			}

			// The text is edited as plain text only

			mEditingComponent.setMargin(new Insets(0, 0, 0, 0));
			SimpleAttributeSet as = new SimpleAttributeSet();
			StyleConstants.setAlignment(as, getAlignment((ItemInfo) mTextInfo, ItemInfo.ALIGNMENT_X_KEY));

			mEditingComponent.setParagraphAttributes(as, false);
			mEditingComponent.setText(content);

			// apply colour and font
			Color fgColor = (Color) mTextInfo.get(ItemInfo.FOREGROUND_COLOR_KEY);

			mEditingComponent.setSelectedTextColor(SystemColor.textHighlightText);
			mEditingComponent.setForeground((Color) mTextInfo.get(ItemInfo.FOREGROUND_COLOR_KEY));
			mEditingComponent.setSelectionColor(SystemColor.textHighlight);
			mEditingComponent.setCaretColor(Color.RED);
			mEditingComponent.setFont(font);

			if (offset > 0) {
				final int textSize = content.length();
				mEditingComponent.setCaretPosition(Math.min(offset, textSize));
			}

			// otherwise select all
			else
				mEditingComponent.selectAll();

			Dimension origDims = new Dimension(mOriginalSize.width, mOriginalSize.height);
			// we set the size for the scroller only. We will expand the scroller as required.
			mEditScroller.setSize(origDims);

			// Now add the textPane to the container
			if (container instanceof Container) {

				final Container editContainer = (Container) container;

				Container chartContainer = null;

				// The editor is put into the first child's first child when that exists, at index
				// 0 so it is drawn above the chart.
				Component firstChild = editContainer.getComponent(0);

				if (null != firstChild && firstChild instanceof Container)
					chartContainer = (Container) ((Container) firstChild).getComponent(0);

				if (chartContainer != null) {
					chartContainer.add(mEditScroller, 0);

					if (chartContainer instanceof ImageComponent) {
						ImageComponent icp = ((ImageComponent) chartContainer);
						BufferedImage img = icp.getHighlightImage();
						// The highlight image is cleared to fully transparent so old highlights do
						// not show behind the editor.
						if (null != img) {
							Graphics2D imgGraphics = img.createGraphics();
							imgGraphics.setBackground(new Color(0, 0, 0, 0));
							imgGraphics.clearRect(0, 0, img.getWidth(), img.getHeight());
							icp.repaint();
						}

					}

				}
				else {
					editContainer.add(mEditScroller, 0);
					editContainer.validate();
				}

			}

			if (mIsFramedLabel) {
				setTextPanePosition(mOriginalSize, mOriginalPosition);
			}
			else {
				mEditScroller.setLocation(mOriginalPosition.x, mOriginalPosition.y);
				if (mUseAutoGrow)
					adjustWidthForAxisText();
			}

			mEditScroller.setVisible(true);
			mEditingComponent.setVisible(true);

			// Focus is requested later on the event thread, after the new pane is added and shown;
			// the null check covers an edit cancelled before then.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					if (null != mEditingComponent) {

						mEditingComponent.requestFocus();
					}

				}
			});

			mInfo.setTextEditor(mEditingComponent);

			((ChartEditorFrame) mInfo.getFrame()).enableMenuItems(mInfo);
			((ChartEditorFrame) mInfo.getFrame()).disableFormatBar();

		}// end - If size and position are non-null
		else {
			mInfo.getDebugOutputWindow().println("Error in InPlaceEditor.HandleEdit() - EditInfo returns null size or position");
		}// end - Else --> Size or position is null
	}

	/**
	 * Adjust things based on a change to bounds
	 * 
	 */
	private void setTextPanePosition(Dimension aDim, Point origPoint) {
		int deltaH = 0;
		int deltaV = 0;

		// allow for scroller size delta
		// note - need to check this on different LAFs
		Dimension editComponentDims = mEditingComponent.getPreferredSize();
		editComponentDims.width += X_SCROLLER_EXTRA;
		editComponentDims.height += Y_SCROLLER_EXTRA;

		int offsetOriginX = origPoint.x + deltaH;
		int offsetOriginY = origPoint.y + deltaV;

		mEditScroller.setLocation(offsetOriginX, offsetOriginY);

		int tempWidth = aDim.width - 2 * deltaH;
		// A framed editor is never shorter than the frame height taken from the specification.
		int tempHeight = Math.max(aDim.height, getFrameHeight()) - 2 * deltaV;

		mEditScroller.setSize(tempWidth, tempHeight);
	}

	/**
	 * Adjust the edit width to allow for increased text size
	 * 
	 */
	private void adjustWidthForAxisText() {
		// allow for scroller size delta
		// note - need to check this on different LAFs

		Dimension editComponentDims = mEditingComponent.getPreferredSize();

		// allow for border !!!
		int additionalHSpace = X_SCROLLER_EXTRA + 10; // "The 10 is for a UI border ... hard code here !!!";
		int additionalVSpace = Y_SCROLLER_EXTRA + 4; // "The 4 is for a UI border ... hard code here !!!";
		editComponentDims.width += additionalHSpace;
		editComponentDims.height += additionalVSpace;

		// Never resize the editor to be smaller than its original size
		if (editComponentDims.width >= mOriginalSize.width) {
			// =========================================================================
			// Method is to expand editor to the required size.
			// If expanded to a size greater than the parent extent, it is reduced !

			Point startPoint = null;
			int alignment = UNKNOWN_ALIGN;

			int enlargeW = 0;

			startPoint = mEditScroller.getLocation();
			Dimension editDimension = mEditScroller.getSize();
			Component parent = mEditScroller.getParent();
			Dimension expandSize = null;
			expandSize = new Dimension(editComponentDims.width, editComponentDims.height);

			alignment = getAlignment(mTextInfo, ItemInfo.ALIGNMENT_X_KEY);

			enlargeW = (int) (expandSize.width - editDimension.width);

			int attachWidth = getMaxAttachedTextWidth();

			// A label attached to a point guide keeps its left edge: the enlargement is set to
			// zero so alignment does not move it, and its width is capped at the attached width
			// further down.
			if (attachWidth > 0)
				enlargeW = 0;

			// =========================================================================
			// Calculate the new location based on the alignment information
			switch (alignment) {
			case StyleConstants.ALIGN_CENTER: // center
				// With an enlargement of 20 px, a centred editor moves 10 px left and a
				// right-aligned one moves 20 px left.
				startPoint.x -= enlargeW / 2;
				break;
			case StyleConstants.ALIGN_RIGHT: // right
			case UNKNOWN_ALIGN: // unspecified
				startPoint.x -= enlargeW;
				break;
			// for any other value do nothing
			}// end - Switch alignment code

			Dimension bounds = null;

			bounds = parent.getSize();

			if (attachWidth == 0)
				startPoint.x = Math.min((int) bounds.width - editComponentDims.width, startPoint.x);

			startPoint.x = Math.max(0, startPoint.x);

			// The width is capped to the room left in the parent after the final x position is
			// chosen.
			expandSize.width = Math.min((int) bounds.width - startPoint.x, expandSize.width);

			if (attachWidth > 0)
				expandSize.width = Math.min(attachWidth, expandSize.width);

			mEditScroller.setLocation(startPoint);
			mEditScroller.setSize(expandSize);

		}// end - size is at least the original size
	}

	/**
	 * Returns the maximum width available for a label attached to a point guide - used by axis text. This method is used when we
	 * need to fit the text to the plot
	 * 
	 * @return the maximum attached text width, or 0 if none is specified
	 */
	private int getMaxAttachedTextWidth() {
		int maxWidth = 0;

		Specification spec = mInfo.getVisualizationSpecification().getSpecification(mTextInfo.getId());

		if (spec instanceof LabelSpecification) {
			// this is used to return the width for the attached label !!
			Specification parent = spec.getParent();
			if (parent instanceof PointGuideSpecification) {
				LabelSpecification label = (LabelSpecification) spec;
				StyleSpecification ss = (StyleSpecification) label.getStyle();
				if (null != ss) {
					Length len = ss.getTextMaxAttachedWidth();
					if (null != len)
						maxWidth = (int) len.getValue();
				}
			}
		}

		return maxWidth;

	}

	/**
	 * Adjust the edit height to allow for increased text size
	 * 
	 */
	private void adjustEditHeight() {
		Dimension d = mEditingComponent.getPreferredSize();

		// allow for border !!!
		int additionalVSpace = 6;
		d.height += additionalVSpace;

		// =========================================================================
		// Work out the adjustments to the editors top or bottom edges

		int height = Math.max(d.height, getFrameHeight());
		Point startPoint = mEditScroller.getLocation();
		Component parent = mEditScroller.getParent();
		Dimension editDimension = mEditScroller.getSize();
		Dimension bounds = parent.getSize();

		// Check that the position of the editor is valid in the available bounds
		if (startPoint.y + editDimension.height > bounds.height)
			// putting the editor at a position such that (top of editor + height of editor) = bottom of parent
			startPoint.y = bounds.height - editDimension.height - 2;

		// Limit new editor height to bounds of parent
		editDimension.height = Math.min((int) bounds.height - startPoint.y, height);

		// =========================================================================
		// Now set the position and size of the editor
		mEditScroller.setLocation(startPoint);
		mEditScroller.setSize(editDimension);

		// The computed height, not the clipped one, is written back to the frame specification.
		updateLocation(height, bounds.height);
	}

	/**
	 * Return the height that the frame chart element occupies inside the ChartEditor. Note:
	 * this height _might_ be set in points or it might be set in percent, so we just use whatever is set here.
	 */
	private int getFrameHeight() {
		int height = 0;

		Specification spec = mInfo.getVisualizationSpecification().getSpecification(mTextInfo.getId());

		if (null != spec) {
			Specification parent = spec.getParent();
			if (parent instanceof LabelFrameSpecification) {
				LocationSpecification ls[] = ((LabelFrameSpecification) parent).getLocations();

				LocationSpecification location = null;

				boolean foundheight = false;
				for (int i = 0; i < ls.length; i++) {
					LocationPartType ptype = ls[i].getPart();
					if (LocationPartType.HEIGHT == ptype)
						foundheight = true;
				}

				// A HEIGHT part takes priority over TOP and BOTTOM; if no HEIGHT part has a fixed
				// value, the method falls through and returns 0.
				if (foundheight) {
					// the first height with a fixed value wins
					for (int i = 0; i < ls.length; i++) {
						LocationPartType ptype = ls[i].getPart();
						if (LocationPartType.HEIGHT == ptype) {
							if (null != ls[i].getFixedValue()) {
								return (int) ls[i].getFixedValue().getValue();
							}
						}
					}
				}
				else {
					// If we have no height, we use top and bottom points which are in percent
					// of the parent height.

					int top = 0;
					int bottom = 0;

					for (int i = 0; i < ls.length; i++) {
						LocationPartType ptype = ls[i].getPart();
						if (LocationPartType.TOP == ptype) {
							if (null != ls[i].getFixedValue())
								top = (int) ls[i].getFixedValue().getValue();

						}
						else if (LocationPartType.BOTTOM == ptype) {
							if (null != ls[i].getFixedValue())
								bottom = (int) ls[i].getFixedValue().getValue();

						}
					}

					int pcheight = bottom - top;

					// Top and bottom are percentages of the parent height, so top 10 and bottom 30
					// in a 500 px parent give (30 - 10) / 100 * 500 = 100 px.
					height = (int) (pcheight / 100.0F * mEditScroller.getParent().getSize().height);
				}
			}

		}
		return height;
	}

	/**
	 * Only framed edits update the specification: the first HEIGHT part gets the pixel height,
	 * otherwise the BOTTOM percentage is moved.
	 */
	private void updateLocation(int height, int parentheight) {
		// We ignore top and don't change the editor location. Here we just update the height or the bottom in percent.
		// The height param given to us is in points (height of scroller).

		if (mIsFramedLabel) {

			Specification spec = mInfo.getVisualizationSpecification().getSpecification(mTextInfo.getId());

			if (null != spec) {
				Specification parent = spec.getParent();
				if (parent instanceof LabelFrameSpecification) {
					LocationSpecification ls[] = ((LabelFrameSpecification) parent).getLocations();

					LocationSpecification location = null;

					boolean foundheight = false;
					for (int i = 0; i < ls.length; i++) {
						LocationPartType ptype = ls[i].getPart();
						if (LocationPartType.HEIGHT == ptype)
							foundheight = true;
					}

					if (foundheight) {
						// only the first height is updated
						for (int i = 0; i < ls.length; i++) {
							LocationPartType ptype = ls[i].getPart();
							if (LocationPartType.HEIGHT == ptype) {
								ls[i].setFixedValue(new Length(height, UnitType.PX));
								return;
							}
						}
					}
					else {

						// The height in pixels is turned into a percentage of the parent height
						// with integer division, so 50 px in a 400 px parent gives 12, not 12.5.
						int percentAdjust = 100 * height / parentheight;

						LocationSpecification bottomspec = null;

						Length top = null;

						for (int i = 0; i < ls.length; i++) {
							LocationPartType ptype = ls[i].getPart();
							if (LocationPartType.TOP == ptype) {
								top = ls[i].getFixedValue();

							}
							else if (LocationPartType.BOTTOM == ptype) {
								bottomspec = ls[i];

							}
						}

						// Without both a fixed top and a bottom part nothing is changed.
						if (null != top && null != bottomspec) {

							// The new bottom is the unchanged top plus the height percentage, so
							// with top at 20 and an adjustment of 12 the bottom becomes 32
							// percent.
							int adjusted = (int) (top.getValue() + percentAdjust);

							bottomspec.setFixedValue(new Length(adjusted, UnitType.PERCENT));

						}

					}
				}
			}

		} // end - if this is a framed edit - elements

	}

	/**
	 * If a trigger event occurs in the source text pane, get and show the primary pop-up menu for the Editor frame
	 * 
	 * @param e
	 */
	private void doPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ContextMenu popup = new ContextMenu(mInfo, null);
			popup.show(mEditingComponent, e.getX(), e.getY());
		}
	}

	/**
	 * return editor component
	 */
	public Component getComponent() {
		return mEditingComponent;
	}

	/**
	 * return updated text or null if cancelled
	 */
	public String getText() {
		// After Escape this returns null even though the pane still holds text.
		if (mEditingComponent != null && !mCancelEdit)
			return mEditingComponent.getText();
		return null;
	}

	/**
	 * scroll caret back into view
	 */
	private void scrollCaretIntoView() {
		final int caretPosition = mEditingComponent.getCaretPosition();
		@SuppressWarnings("unused")
		Rectangle r = null;
		@SuppressWarnings("unused")
		Rectangle v = null;
		try {
			r = mEditingComponent.modelToView(caretPosition);

			// The rectangle is stretched to the visible height so scrolling shows the whole caret
			// line rather than just its top.
			r.height = mEditingComponent.getVisibleRect().height;
			mEditScroller.scrollRectToVisible(r);
		}// end - try
		catch (BadLocationException ble) {
			UIManager.getLookAndFeel().provideErrorFeedback(mEditingComponent);
		}// end catch BadLocationException

	}

	/**
	 * Get the alignment specified by the ItemInfo for the specified key, or 0 if none is set
	 * 
	 * @param textItemInfo -- the ItemInfo to read alignment from
	 * @param alignmentKey -- the alignment key.
	 */
	int getAlignment(ItemInfo textItemInfo, ItemInfo.Key alignmentKey) {
		// A missing alignment gives 0, which is the value of StyleConstants.ALIGN_LEFT.
		int alignment = 0;

		Integer alignIntegerObj = ((Integer) textItemInfo.get(alignmentKey));

		if (null != alignIntegerObj)
			alignment = alignIntegerObj.intValue();

		return alignment;
	}

	public void cancelEdit() {
		mInfo.setTextEditor(null);

		if (null != mEditingComponent) {
			mEditingComponent.setVisible(false);

			Keymap baseKeyMap = mEditingComponent.getKeymap();

			KeyStroke secondEn = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.SHIFT_MASK);
			KeyStroke firstEn = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

			baseKeyMap.removeKeyStrokeBinding(secondEn);
			baseKeyMap.removeKeyStrokeBinding(firstEn);

			if (null != mShiftEnterAction)
				baseKeyMap.addActionForKeyStroke(firstEn, mShiftEnterAction);
			if (null != mEnterAction)
				baseKeyMap.addActionForKeyStroke(secondEn, mEnterAction);

		}

		if (null != mEditScroller) {
			// The scroller is emptied and taken out of its parent before the static references are
			// cleared, so the next edit starts with new components.
			mEditScroller.removeAll();
			mEditScroller.setVisible(false);

			Container parent = mEditScroller.getParent();
			if (null != parent) {
				parent.remove(mEditScroller);
				parent.validate();
			}

		}

		mEditingComponent = null;
		mEditScroller = null;

		// The flag is reset only after the components are removed, so isEditing stays true while
		// the editor is still on screen.
		mIsEditing = false;

		((ChartEditorFrame) mInfo.getFrame()).enableMenuItems(mInfo);
		((ChartEditorFrame) mInfo.getFrame()).enableFormatBarToPreState();
		if (mInfo.getImageComponent().requestFocusInWindow())
			;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.KeyEventDispatcher#dispatchKeyEvent(java.awt.event.KeyEvent)
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		return true;
	}

}
