/*
 * A palette tab with an ID, help ID and title that can load its data, apply it and report whether
 * it is valid.
 */
package com.qualara.charteditor;

public interface IPalette
{
	public int getPaletteID();

	public int getHelpID();

	public void loadData();

	public String getTabTitle();

	public void apply();

	public boolean isValidPalette();
}
