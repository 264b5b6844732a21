/*
 * Declares what a palette manager exposes: showing and querying the palette window, selecting or
 * looking up palettes by id, enabling and refreshing them, passing the chart size, saving and
 * restoring settings through java.util.prefs Preferences, and receiving action events.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.component.ColorWellPanel;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

public interface IPaletteManager {

    public void showPaletteWin();
    public boolean setSelectedPalette(int whichPalette);
    public void applyPreferences(Preferences myPreferences);
    public void savePreferences(Preferences myPreferences);
    public PaletteWin getPaletteWin();
    public void loadChartSize(int inWidth, int inHeight);
    public void enablePalette(boolean inFlag);
    public void refreshPalettes();
    public void regenerateSelectionHighlights();
    public boolean isPaletteWinVisible();
    public ColorWellPanel getColorWellPanel();
    public Palette getPaletteByID(int paletteID);
    public void actionPerformed(ActionEvent e);
    
}
