/*
 * Declares integer IDs for context-sensitive help; as interface fields they are implicitly public,
 * static and final. The values fall into groups: two standalone IDs at 133 and 135, a help-menu ID
 * at 100, palette and dialog IDs from 200 to 243, and template and XML IDs from 300 to 303.
 */
package com.qualara.charteditor.help;

/**
 *  Interface defining constants for IDs used of context sensitive help
 */
public interface HelpFileMap
{
	public int SPSS_WEBHELP_CHARTEDITOR = 133;
	public int SPSS_WEBHELP_TUTORIAL = 135;

	/**
	 * Webhelp constants for the palettes and dialogs.
	 */
	public int WEBHELP_HELPMENU = 100;
	/**
	 * This value lies outside the 100, 200 and 300 ranges used by the constants around it.
	 */
	public int WEBHELP_CHART_TUTORIAL = 8112;
	/**
	 * The 2xx series has gaps at 216, 218, 223, 224, 232, 233, 236, 238 and 239. All values in
	 * this interface are distinct, so a new ID should take an unused number.
	 */
	public int WEBHELP_TEXT_PALETTE = 200;
	public int WEBHELP_COLOR_PALETTE = 201;
	public int WEBHELP_SCALE_PALETTE = 202;
	public int WEBHELP_TICK_PALETTE = 203;
	public int WEBHELP_LINE_PALETTE = 204;
	public int WEBHELP_MARKER_PALETTE = 205;
	public int WEBHELP_CATEGORIES_PALETTE = 206;
	public int WEBHELP_NUMBER_PALETTE = 207;
	public int WEBHELP_CHART_SIZE_PALETTE = 208;
	public int WEBHELP_DERIVED_PALETTE = 209;
	public int WEBHELP_SCATTER_OPTIONS_PALETTE = 210;
	public int WEBHELP_INTERPOLTN_PALETTE = 211;
	public int WEBHELP_REFERENCELINE_PALETTE = 212;
	public int WEBHELP_BAR_OPTIONS_PALETTE = 213;
	public int WEBHELP_FITLINE_PALETTE = 214;
	public int WEBHELP_ANNOTATION_PALETTE = 215;
	public int WEBHELP_HISTOGRAM_PALETTE = 217;	
	public int WEBHELP_DATALABELS_PALETTE = 219;
	public int WEBHELP_DATAID_DIALOG = 220;
	public int WEBHELP_LINEOPTIONS_PALETTE = 221;
	public int WEBHELP_PIEOPTION_PALETTE = 222;
	public int WEBHELP_DEPTHANGLE_BAR_PALETTE = 225;
	public int WEBHELP_3DROTATE_PALETTE = 226;
	public int WEBHELP_DATEFORMAT_PALETTE = 227;
	public int WEBHELP_SPIKES_PALETTE = 228;
	public int WEBHELP_SPLOM_SCALE_PALETTE = 229;
	public int WEBHELP_DEPTHANGLE_PIE_PALETTE = 230;
	public int WEBHELP_GRIDLINE_PALETTE = 231;
	public int WEBHELP_PANEL_PALETTE = 234;
	public int WEBHELP_EQUATION_PALETTE = 235;
	public int WEBHELP_DOTOPTIONS_PALETTE = 237;
	public int WEBHELP_DIAGONAL_PALETTE = 240;
	public int WEBHELP_TEXT_LAYOUT_PALETTE = 241;
	public int WEBHELP_CENTRAL_VARIABLE_PALETTE = 242;
	public int WEBHELP_DISTRIBUTION_PALETTE = 243;
	public int WEBHELP_TEMPLATE_BUNDLE_DIALOG = 300;
	public int WEBHELP_TEMPLATE_APPLY_COMMON = 301;
	public int WEBHELP_TEMPLATE_SAVE_COMMON = 302;
	public int WEBHELP_XML_SAVE_COMMON = 303;

}
