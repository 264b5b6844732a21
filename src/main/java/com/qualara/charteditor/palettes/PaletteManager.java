package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.uitools.help.StatsHelp;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.undo.CompoundEdit;

/**
 * The PaletteManager manages all palettes and is an action listener of the selection.
 */
public class PaletteManager implements ActionListener, HelpFileMap, IPaletteManager
{
	/**
	 * Master list of every palette, built once in the constructor. Its order is the order in which
	 * tabs are added to the window, and indexes in potentialPalettes line up with it one-to-one.
	 */
	Vector<Palette> palettes = new Vector<Palette>();
	private EditorInfo info;
	private PaletteWin win;
	private ColorWellPanel colorWell;
	private HashMap<Integer, Integer> defaultPalettes = new HashMap<Integer, Integer>();
	/**
	 * Working copy of palettes, one slot per entry in palettes. refreshPalettes sets a slot to
	 * null when that palette does not apply to the current selection. Apply and tab rebuilding
	 * then skip the null slots.
	 */
	private Vector<Palette> potentialPalettes = null;
				
	/**
	 * Creates an instance of this class, creates all palettes and loads them
	 * for the current selection.
	 *
	 * @param eInfo    the editor info for the chart editor main frame 
	 * @param selection   the ISelection object
	 */
	public PaletteManager(EditorInfo eInfo, ISelection selection)
	{
		// The listener is registered before the window and palettes exist. A selection event fired
		// during construction would therefore reach actionPerformed while win is still null.
		info = eInfo;
		selection.addActionListener(this);
        win = new PaletteWin(eInfo.getFrame(), this);
        PaletteWin paletteWin = win;
        colorWell = new ColorWellPanel();

		//1) add all working palettes
		palettes.add(new ChartSizePalette(eInfo, paletteWin));
		// Every palette shares the same PaletteWin. The colour-capable palettes also share one
		// ColorWellPanel, so they all see the same colour well and its saved preferences.
		palettes.add(new TextLayoutPalette(eInfo, paletteWin));
		palettes.add(new TextPalette(eInfo, paletteWin, colorWell));
		palettes.add(new ColorPalette(eInfo, paletteWin, colorWell));
		palettes.add(new ScalePalette(eInfo, paletteWin));
        palettes.add(new LinesPalette(eInfo, paletteWin, colorWell));
		palettes.add(new TickPalette(eInfo, paletteWin));
		palettes.add(new MarkerPalette(eInfo, paletteWin, colorWell));
		palettes.add(new CategoryPalette(eInfo, paletteWin));
		palettes.add(new NumberFormatPalette(eInfo, paletteWin));
		palettes.add(new DerivedAxisPalette(eInfo, paletteWin));
		palettes.add(new ScatterOptionsPalette(eInfo, paletteWin));
		palettes.add(new InterpolationPalette(eInfo, paletteWin));
		palettes.add(new FitLinePalette(eInfo, paletteWin));
		palettes.add(new BarOptionsPalette(eInfo, paletteWin));
		palettes.add(new AnnotationPalette(eInfo, paletteWin));
		palettes.add(new ReferenceLinePalette(eInfo, paletteWin));
		palettes.add(new HistogramOptionsPalette(eInfo, paletteWin));
		palettes.add(new DataLabelsPalette(eInfo, paletteWin));
		palettes.add(new LineOptionsPalette(eInfo, paletteWin));
		palettes.add(new DepthAngleBarPalette(eInfo, paletteWin));
		palettes.add(new DepthAnglePiePalette(eInfo, paletteWin));
		palettes.add(new ThreeDRotatePalette(eInfo, paletteWin));
		palettes.add(new DateFormatPalette(eInfo, paletteWin));
		palettes.add(new SpikesPalette(eInfo, paletteWin));
		palettes.add(new GridLinePalette(eInfo, paletteWin));
		palettes.add(new PanelPalette(eInfo, paletteWin));
		palettes.add(new DotOptionsPalette(eInfo, paletteWin));
		palettes.add(new DiagonalPalette(eInfo, paletteWin));
		palettes.add(new UnifiedVariablePalette(eInfo, paletteWin));
		palettes.add(new DistributionPalette(eInfo, paletteWin));		

		//2) add any default palettes. These are set here (object type -> palette ID).
		addDefaultPalette(18, 12);
		// The numbers here are object types and palette IDs taken as given. A later call for the
		// same object type replaces the earlier mapping, so the last call for a type decides its
		// default.
		addDefaultPalette(19, 7);
		addDefaultPalette(27, 27);
		addDefaultPalette(32, 27);
		addDefaultPalette(22, 5);
		addDefaultPalette(28, 1);
		addDefaultPalette(-1, 13);
		addDefaultPalette(10, 16);
		addDefaultPalette(10, 5);
		addDefaultPalette(11, 24);
		addDefaultPalette(13, 22);
		addDefaultPalette(15, 22);
		addDefaultPalette(12, 12);
		addDefaultPalette(14, 12);
		addDefaultPalette(23, 21);
		addDefaultPalette(24, 28);
		addDefaultPalette(26, 8);
		addDefaultPalette(7, 22);
		addDefaultPalette(25, 1);
		addDefaultPalette(46, 43);
			
		//3) Set all the palettes in the Vector to the potential palettes
		potentialPalettes = new Vector<Palette>(palettes);
		
		//Get the ball rolling
		refreshPalettes();
	}

	public PaletteWin getPaletteWin()
	{
		return win;
	}
	public void showPaletteWin()
	{
		win.showPaletteWin();
	}
	
	public boolean isPaletteWinVisible()
	{
		return win.isVisible();
	}

	/**
	 * Gets the palette at the specified index.
	 * 
	 * @param index  the palette's index
	 */
	public Palette getPaletteByIndex(int index)
	{
		// Tab positions and palette IDs are different things. The window maps the visible tab
		// index to an ID first, so a palette that is not currently shown cannot be reached by
		// index.
		return getPaletteByID(win.getPaletteIDByIndex(index));
	}

	/**
	 * Gets the palette of the specified ID.
	 */
	public Palette getPaletteByID(int id)
	{
		Palette p;
		// Linear scan over the full list, not the filtered one. Returns null when no palette has
		// the ID, so callers must check for null.
		for(int i = 0; i < palettes.size(); i++)
		{
			p = (Palette)palettes.elementAt(i);
			if(p.getPaletteID() == id)
				return p;
		}
		return null;
	}

	public int getCurrentPaletteCount()
	{
		return win.getPaletteCount();
	}
	
	public ColorWellPanel getColorWellPanel()
	{
		return colorWell;
	}
	
	public void applyPreferences(Preferences prefs)
	{
		win.applyPreferences(prefs, colorWell);
	}
	
	public void savePreferences(Preferences prefs)
	{
		win.storePreferences(prefs, colorWell);
	}

	/**
	 * Implementation of the ActionListener interface. This method refreshes all palettes,
	 * apply changes to them, or do the necessary to display the palettes when they are
	 * open.
	 */
	public void actionPerformed(ActionEvent actionE)
	{
		String actionCommandString = actionE.getActionCommand();
		if(actionCommandString != null && actionCommandString.equals("Apply"))
		{
			// Every palette applied in this pass is grouped under one compound edit, together with
			// the spec undo entry. Ending it after the loop lets a single undo revert the whole
			// Apply.
			CompoundEdit compoundEdit = new CompoundEdit();
			info.getUndoManager().addEdit(compoundEdit); //needed in case Editor items are added
			info.getUndoManager().addSpecUndo();   
			Palette p;
			boolean allPalettesValid = true;
			boolean enableApply = false;
			//go through each palette, ask if valid, then apply palette if valid
			for(int i = 0; i < potentialPalettes.size(); i++)
			{
				p = (Palette)potentialPalettes.elementAt(i);
				if(p != null)
				{
					// Only palettes the user changed are validated and applied. The first invalid
					// palette stops the loop, so any palettes after it stay modified and
					// unapplied. An exception in one palette is only traced, and the loop goes on
					// to the next.
					if(p.isModified())
					{
						try
						{
							allPalettesValid = p.isValidPalette();
							if(!allPalettesValid)
								break;
							p.apply();
							p.setModifiedState(false);
							enableApply = true;
						}
						catch(Exception e)
						{
							CETracer.printStackTrace(e, MyEditor.debug);
						}
					}
				}
			}
			// Applying can change an item's extent, for example when its text changes, so the
			// highlight bounds are rebuilt before the refresh.
			regenerateSelectionHighlights();
			compoundEdit.end();	
            // The Apply button stays enabled after a validation failure, so the user can correct
            // the value and apply again.
            if(allPalettesValid)
            	win.enableApply(0);

			if(info.getEventScheduler() != null)
			{
				info.getEventScheduler().actionPerformed(new com.qualara.charteditor.events.MenuItemEvent(this, 0));
			}

			// just fire a new event so the whole view/selection gets refreshed
			info.getSelection().Notify(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh"));
		}
		else if(actionCommandString != null && (actionCommandString.equals("Close") || actionCommandString.equals("Cancel")))
		{
			win.setVisible(false);
		}
		else if(actionCommandString != null && actionCommandString.equals("Help"))
		{
			// Help is looked up by the ID of the selected tab. Nothing is shown when no palette
			// matches.
			int index = win.getPaletteIDByIndex(win.getSelectedIndex());
			Palette p = getPaletteByID(index);
			if(p != null)
				com.qualara.uitools.help.StatsHelp.getStatsHelp().showHelp(com.qualara.uitools.help.StatsHelp.Book.BASE, p.getDialogHelpID());
		}
		else if(actionE.getSource() != this && win.isVisible()) //refresh palettes only when selections changed
		{		
			// Any other event, typically a selection change, rebuilds the palettes. This happens
			// only while the window is visible and the event did not come from this manager, which
			// avoids rebuilding in response to its own refresh.
			long time1 = System.currentTimeMillis();
			refreshPalettes();
			long time2 = System.currentTimeMillis();
			CETracer.println("Palette window refresh time: " + (time2-time1) + "ms.", MyEditor.debug);
		}
	}

	/**
	 * This method will reset the palette information it has by going through each palette and
	 * ask whether it applies to the current selection and then pass all the data to each
	 * palette.
	 */
	public void refreshPalettes()
    {
        // Save the focus owner so it can be restored after the palettes are rebuilt
        Component savedFocus = (Component)win.getFocusOwner();

        // Remove change listeners and any listeners before loading data
        win.removeTabChangeListener();

        SelectionModel selections = (SelectionModel)info.getSelection();
        int defaultPaletteID = -1;
        // This is a palette ID despite the variable name. It is captured before the tabs are
        // emptied so the same palette can be reselected afterwards.
        int selectedIndex = win.getPaletteIDByIndex(win.getSelectedIndex());
        // Each refresh starts from the full list. release clears cached attributes and the
        // modified flag, so unapplied edits are discarded when the selection changes.
        for(int i = 0; i < palettes.size(); i++)
        {
                Palette p = palettes.get(i);

                // first set potentialPalettes with all the palettes
                potentialPalettes.set(i, p);

				// reset cached palette attributes and modified state and 
				// ensure that modifiedState flag checks occur at this time
				p.release();
        }
        try
        {
        	Enumeration e = selections.elements();
        	
        	//If selections exist, ask each palette if it applies to each selected objects
            if(selections.size() > 0)
            {
            	while(e.hasMoreElements())
                {
            		ISelectedItem item = (ISelectedItem)e.nextElement();
            		String name = item.getName();
            		AbstractSpecification spec = (AbstractSpecification)info.getVisualizationSpecification().getSpecification(name);
            		String part = item.getItemPart();					

            		//if selecting ChartSwatches, don't use palettes
            		if((part != null) && part.equals("swatch"))
            			continue;

            		// next set all palette to not show and check for non-null, AND the
            		// results for each palette selected
            		for(int i = 0; i < potentialPalettes.size(); i++)
            		{
            			try
            			{
            				Palette tempPalette = potentialPalettes.elementAt(i);
            				if(tempPalette != null)
            				{
            					// A palette survives only if it applies to every selected item,
            					// which makes the result the intersection across the selection.
            					// Surviving palettes accumulate attributes from each item in turn.
            					// An exception here is traced and leaves the palette in place.
            					if(!tempPalette.doesPaletteApply(item, spec, part))
            					{
            						potentialPalettes.setElementAt(null, i);
            					}
            					else
            					{
            						tempPalette.getModel().fillAttributeHolder(item, spec);
            					}
            				}
            			}
            			catch(Exception ex)
            			{
            				CETracer.printStackTrace(ex, MyEditor.debug);
            			}
            		}
                }
            }
            else //else, pass a null to each palette
            {
                // next set all palette to not show and check for non-null, AND the
                // results for each palette selected
                for(int i = 0; i < potentialPalettes.size(); i++)
                {
                        Palette pl = (Palette)potentialPalettes.elementAt(i);
                        // With nothing selected, each palette decides whether it applies when
                        // given all-null arguments. Unlike the loop above, an exception here is
                        // caught only by the outer handler and ends the refresh.
                        if(pl.doesPaletteApply(null,null,null) == false)
                        {
                                potentialPalettes.setElementAt(null, i);
                        }                        
                }
            }

            // Empty all palettes so additions don't accumulate
            win.emptyPalettes();

            // now add the palettes that have not been nulled out
            for(int i = 0; i < potentialPalettes.size(); i++)
            {
            	// Data is loaded and enable state set before the view is added, so a tab is never
            	// shown holding stale values.
            	Palette r = (Palette)potentialPalettes.elementAt(i);
            	if(r != null)
            	{
            		r.loadData();
            		r.setEnableState();
            		win.addPalette(r.getTabTitle(), r.getView());
            	}
            }

            // Attach all necessary events on completion of loading data
            win.addTabChangeListener();

            // Select a new default palette if either:
            //  (1) the previously selected palette ID is invalid, OR
            //  (2) there is no palette with that ID
            if(selectedIndex == -1 || win.findPalette(selectedIndex) < 0)
            {
            	//go to the default palette for the first selected item
               	ISelectedItem selectedItem = selections.firstElement();
               	// The previous palette is gone, so a default is chosen from the first selected
               	// item's object type. When the type has no mapping, the choice falls back on text
               	// support, then fill support, then a final fixed ID.
               	if(selectedItem != null)
               	{
            		String name = selectedItem.getName();
            		AbstractSpecification spec = (AbstractSpecification)info.getVisualizationSpecification().getSpecification(name);
            		if(spec != null)
            		{
            			StyleResolver styleResolver = selectedItem.getStyleResolver(info.getVisualizationSpecification());
            			int type = styleResolver.getObjectType();
            			Integer i = (Integer)defaultPalettes.get(new Integer(type));
            			if(i != null)
            			{
            				defaultPaletteID = i.intValue();
            			}
            			else
            			{
                			//if we have what we don't know, we simply look at basic properties to 
                			//switch to the text, fill or another palette. 
                			if(styleResolver.supportsText())
                			{
                				defaultPaletteID = 21;
                			}
                			else if(styleResolver.supportsFill())
                			{
                				defaultPaletteID = 1;
                			}
                			else
                			{
                				defaultPaletteID = 11;
                			}
            			}
            		}
            		// This runs even when the spec is null, in which case defaultPaletteID is
            		// still -1.
            		setSelectedPalette(defaultPaletteID);
               	}
            }
            else
            {
            	setSelectedPalette(selectedIndex);
            }
        }
        catch(Exception ex)
        {
            CETracer.printStackTrace(ex, MyEditor.debug);
        }

        // A freshly loaded palette has no pending edits, so Apply starts disabled.
        win.enableApply(0);

		// determine the new size of the palette window, and set it
        win.pack();

        // Restore focus in the event that a component was selected
        if(savedFocus != null)
        {
            // A disabled component cannot take focus, so the Close or Cancel button receives it
            // instead.
            if(savedFocus.isEnabled())
            {
                savedFocus.requestFocusInWindow();
            }
            else
            {
                win.getButtonPane().getCloseOrCancelButton().requestFocusInWindow();
            }
        }
	}

	/**
	 * Sets the selected palette.
	 */
	public boolean setSelectedPalette(int id)
	{
		return win.setSelectedPalette(id);
	}

	public int getNumberOfItemsSelected()
	{
		SelectionModel selections = (SelectionModel)info.getSelection();
		return selections.size();
	}
	
	/**
	 * Gets the chart size palette and call its load data.
	 */
	public void loadChartSize(int x, int y)
	{
		((ChartSizePalette)getPaletteByID(-1)).loadData();
	}
	
    /**
     * When clicks on parts of the chart of the given object type, the palette with the mapped
     * palette ID appears on the palette window.
     */
    public void addDefaultPalette(int itemID, int paletteID)
    {
    	// The mapping is keyed by object type, and each key holds only one palette ID.
    	defaultPalettes.put(new Integer(itemID), new Integer(paletteID));
    }

    public void showPaletteAsPreferred()
	{
		// Visibility follows the window's stored preference rather than being forced on.
		win.setVisible(win.getIsShownAsPreferred());
	}
	
	public void enablePalette(boolean t)
	{
		win.enablePalette(t);
	}

	/**
	 * After the apply method is called, this method regenerates the selection
	 * bounds again. For example, using the text palette the user may change the
	 * text of the element and the bounds would change then.
	 */
	public void regenerateSelectionHighlights()
	{	
		SelectionModel selections = (SelectionModel)info.getSelection();
		Enumeration e = selections.elements();
		// Bounds are refreshed for each selected item, including items that no palette applied to.
		while(e.hasMoreElements())
		{
			ISelectedItem item = (ISelectedItem)e.nextElement();
			info.getHighlightItemsHolder().refreshSelectionBounds(info, item);
		}
	}
}
