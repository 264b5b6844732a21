/*
 * Supplies the chart editor's English user-interface resources as a list-based resource bundle
 * that maps string keys to values. Most values are display text. Keys ending in _KEY hold Integer
 * mnemonic key codes, keys ending in _SHORTCUT hold KeyStroke objects, and keys ending in _IMAGE
 * or _LARGEIMAGE hold classpath paths to icons. The table is built once when the class initializes
 * and is handed to ListResourceBundle through getContents, which turns it into a lookup map on
 * first query. Two static helpers expose the icon folder prefix and the base name to pass to
 * ResourceBundle.getBundle.
 */
package com.qualara.charteditor.resources;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * <code>LabelsBundle</code> is a <code>ResourceBundle</code> that contains
 * translatable labels, mnemonics, tooltips and other strings for the chart editor.
 *
 */
public class LabelsBundle extends ListResourceBundle
{
  /**
   * Classpath-relative folder with '/' separators and a trailing slash, so IMAGES_DIR + "Undo.gif"
   * gives "com/qualara/charteditor/images/Undo.gif". Being a compile-time constant, it is already set
   * when the table below is built.
   */
  private final static String IMAGES_DIR = "com/qualara/charteditor/images/";

   /**
    * Key/value table in which each row is a two-element array: a String key first, then the value.
    * ListResourceBundle copies the rows into a map in array order, so a key listed twice resolves
    * to its later row. Rows such as CategoryPaletteTab, TMPLayout, TMPStyles, TMPAxes and
    * UnifiedVarsPaletteRole5 appear twice with equal text. A null key or value makes that first
    * lookup throw NullPointerException. KeyEvent.VK_* ints are autoboxed, so "Undo_KEY" stores
    * Integer 85 (VK_U). Rows holding non-String values must be read with getObject, because
    * getString casts to String and throws ClassCastException. The KeyStroke values are created
    * while the class initializes.
    */
   static final Object[][] contents ={
	  //Actions#
	  {"ApplyTemplate_LABEL",		"Apply Chart Template..."},
	  {"ApplyTemplate_KEY",			KeyEvent.VK_A},
	  {"ApplyTemplate_TOOLTIP",		"Apply Chart Template"},
	  
	  {"SaveAsTemplate_LABEL",		"Save Chart Template..."},
	  {"SaveAsTemplate_TOOLTIP",	"Save Chart As Template"},
	  {"SaveAsTemplate_KEY",	    KeyEvent.VK_S},
	  
	  {"SaveAsXML_LABEL",			"Export Chart XML..."},
	  {"SaveAsXML_TOOLTIP",			"Export Chart XML"},
	  {"SaveAsXML_KEY",				KeyEvent.VK_H},
	  
	  {"Undo_LABEL",				"Undo"},
	  {"Undo_TOOLTIP",				"Undo a user action"},
	  {"Undo_KEY",					KeyEvent.VK_U},
	  {"Undo_SHORTCUT",				KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK)},
	  {"Undo_IMAGE",				IMAGES_DIR+"Undo.gif"},
	  {"Undo_LARGEIMAGE",			IMAGES_DIR+"UndoL.gif"},

	  {"Redo_LABEL",				"Redo"},
	  {"Redo_TOOLTIP",				"Redo a user action"},
	  {"Redo_KEY",					KeyEvent.VK_R},
	  {"Redo_SHORTCUT",				KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK)},
	  {"Redo_IMAGE",				IMAGES_DIR+"Redo.gif"},
	  {"Redo_LARGEIMAGE",			IMAGES_DIR+"RedoL.gif"},
	  
		{"ViewPaletteWin_LABEL",				"Properties"},
		{"ViewPaletteWin_TOOLTIP",				"Show Properties Window"},
		{"ViewPaletteWin_KEY",					KeyEvent.VK_O},
		{"ViewPaletteWin_SHORTCUT",				KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK)},
		{"ViewPaletteWin_IMAGE",				IMAGES_DIR+"palette1.gif"},
		{"ViewPaletteWin_LARGEIMAGE",			IMAGES_DIR+"palette1L.gif"},

	  
	  {"SelectChart_LABEL",			"Select Chart"},
	  {"SelectChart_KEY",			KeyEvent.VK_S},
	  {"SelectChart_TOOLTIP",		"Select the chart"},
	  {"SelectChart_SHORTCUT",		KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK)},
	  
	  {"BringToFront_LABEL",		"Bring to Front"},
	  {"BringToFront_TOOLTIP",		"Bring the selected frame to the front"},
	  {"BringToFront_KEY",			KeyEvent.VK_F},
	  
	  {"SendToBack_LABEL",			"Send to Back"},
	  {"SendToBack_TOOLTIP",		"Send the selected frame to the back"},
	  {"SendToBack_KEY",			KeyEvent.VK_K},
	  
	  {"CopyChart_LABEL",			"Copy Chart"},
	  {"CopyChart_TOOLTIP",			"Copy the entire chart"},
	  {"CopyChart_KEY",			    KeyEvent.VK_H},
	  
      {"Cut_LABEL",				"Cut"},
      {"Cut_TOOLTIP",				"Cut"},
      {"Cut_KEY",					KeyEvent.VK_T},
      {"Cut_SHORTCUT",				KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK)},
      
	  {"Copy_LABEL",				"Copy"},
	  {"Copy_TOOLTIP",				"Copy"},
	  {"Copy_KEY",					KeyEvent.VK_C},
	  {"Copy_SHORTCUT",				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK)},
	  
      {"Paste_LABEL",				"Paste"},
      {"Paste_TOOLTIP",				"Paste"},
      {"Paste_KEY",					KeyEvent.VK_P},
      {"Paste_SHORTCUT",			KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)},
      
      {"Delete_LABEL",				"Delete"},
      {"Delete_KEY",				KeyEvent.VK_D},
      {"Delete_TOOLTIP",			"Delete"},
      
	  {"GotoCase_LABEL",			"Go to Case"},
	  {"GotoCase_TOOLTIP",			"Go to Case"},
	  {"GotoCase_KEY",				KeyEvent.VK_G},
	  {"GotoCase_SHORTCUT",			KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK)},
	  {"GotoCase_IMAGE",			IMAGES_DIR+"gotoCase.gif"},
	  {"GotoCase_LARGEIMAGE",		IMAGES_DIR+"gotoCaseL.gif"},

	  {"RescaleChart_LABEL",		"Rescale Chart"},
	  {"RescaleChart_TOOLTIP",		"Rescale Chart"},
	  {"RescaleChart_KEY",		    KeyEvent.VK_R},
	  {"RescaleChart_IMAGE",		IMAGES_DIR+"RescaleChart.gif"},
	  {"RescaleChart_LARGEIMAGE",	IMAGES_DIR+"RescaleChartL.gif"},
	  
	  {"ScaleToData_LABEL",			"Scale to Data"},
	  {"ScaleToData_TOOLTIP",		"Scale to Data"},
	  {"ScaleToData_KEY",			KeyEvent.VK_D},
	  {"ScaleToData_IMAGE",			IMAGES_DIR+"ScaleData.gif"},
	  {"ScaleToData_LARGEIMAGE",	IMAGES_DIR+"ScaleDataL.gif"},
	  
	  {"Rotation3D_LABEL",			"3-D Rotation"},
	  {"Rotation3D_TOOLTIP",		"Rotating 3-D chart"},
	  {"Rotation3D_KEY",			KeyEvent.VK_T},
	  {"Rotation3D_IMAGE",			IMAGES_DIR+"rotate3D.gif"},
	  {"Rotation3D_LARGEIMAGE",		IMAGES_DIR+"rotate3DL.gif"},
	  
	  {"LassoSelect_LABEL",			"Lasso Select Markers"},
	  {"LassoSelect_TOOLTIP",		"Lasso Select Mode"},
	  {"LassoSelect_KEY",			KeyEvent.VK_L},
	  {"LassoSelect_IMAGE",			IMAGES_DIR+"Lasso.gif"},
	  {"LassoSelect_LARGEIMAGE",	IMAGES_DIR+"LassoL.gif"},
	  
	  // View menu
	  {"ViewStatusBar_LABEL",		"Status Bar"},
	  {"ViewStatusBar_TOOLTIP",		"Show or hide the Status Bar"},
	  {"ViewStatusBar_KEY",			KeyEvent.VK_S},

	  {"ViewEditBar_LABEL",			"Edit Toolbar"},
	  {"ViewEditBar_TOOLTIP",		"Show or hide the Edit Toolbar"},
	  {"ViewEditBar_KEY",			KeyEvent.VK_E},
	  
	  {"ViewChartBar_LABEL",		"Options Toolbar"},
	  {"ViewChartBar_TOOLTIP",		"Show or hide the Chart Toolbar"},
	  {"ViewChartBar_KEY",			KeyEvent.VK_C},
	  
	  {"ViewElementBar_LABEL",		"Element Toolbar"},
	  {"ViewElementBar_TOOLTIP",	"Show or hide the Element Toolbar"},
	  {"ViewElementBar_KEY",		KeyEvent.VK_E},
	  
	  {"ViewFormatBar_LABEL",		"Format Toolbar"},
	  {"ViewFormatBar_TOOLTIP",		"Show or hide the Format Toolbar"},
	  {"ViewFormatBar_KEY",			KeyEvent.VK_F},
	  // Options menu
	  {"ChartOptions_LABEL",		"Options"},
	  {"ChartOptions_TOOLTIP",		"Chart Options"},
	  {"ChartOptions_KEY",			KeyEvent.VK_O},
	  {"ChartOptions_IMAGE",		IMAGES_DIR+"Options1.gif"},
	  // Elements menu
	  {"SelectHorizontalAxis_LABEL",		"Select X Axis"},
	  {"SelectHorizontalAxis_TOOLTIP",		"Select the X axis"},
	  {"SelectHorizontalAxis_KEY",			KeyEvent.VK_X},
	  {"SelectHorizontalAxis_IMAGE",		IMAGES_DIR+"HorzAxis.gif"},
	  {"SelectHorizontalAxis_LARGEIMAGE",	IMAGES_DIR+"HorzAxisL.gif"},
	  
	  {"SelectVerticalAxis_LABEL",		"Select Y Axis"},
	  {"SelectVerticalAxis_TOOLTIP",	"Select the Y axis"},
	  {"SelectVerticalAxis_KEY",		KeyEvent.VK_Y},
	  {"SelectVerticalAxis_IMAGE",		IMAGES_DIR+"VertAxis.gif"},
	  {"SelectVerticalAxis_LARGEIMAGE",	IMAGES_DIR+"VertAxisL.gif"},
	  
	  {"SelectZAxis_LABEL",			"Select Z Axis"},
	  {"SelectZAxis_TOOLTIP",		"Select the Z axis"},
	  {"SelectZAxis_KEY",			KeyEvent.VK_Z},
	  // ChartElement toolbar
	  {"MarkPoint_LABEL",			"Data Label Mode"},
	  {"MarkPoint_TOOLTIP",			"Data Label Mode"},
	  {"MarkPoint_KEY",				KeyEvent.VK_A},
	  {"MarkPoint_IMAGE",			IMAGES_DIR+"MarkPointID.gif"},
	  {"MarkPoint_LARGEIMAGE",		IMAGES_DIR+"MarkPointIDL.gif"},
	  
	  {"ShowInterpolationLine_LABEL",		"Interpolation Line"},
	  {"ShowInterpolationLine_TOOLTIP",		"Add interpolation line"},
	  {"ShowInterpolationLine_KEY",			KeyEvent.VK_N},
	  {"ShowInterpolationLine_IMAGE",		IMAGES_DIR+"InterpolationLine.gif"},
	  {"ShowInterpolationLine_LARGEIMAGE",	IMAGES_DIR+"InterpolationLineL.gif"},
	  
	  {"ShowFitLine_LABEL",			"Fit Line at Total"},
	  {"ShowFitLine_TOOLTIP",		"Add Fit Line at Total"},
	  {"ShowFitLine_KEY",			KeyEvent.VK_F},
	  {"ShowFitLine_IMAGE",			IMAGES_DIR+"FitLine.gif"},
	  {"ShowFitLine_LARGEIMAGE",	IMAGES_DIR+"FitLineL.gif"},
	  
	  {"ShowOuterFrame_LABEL",		"Outer Frame"},
	  {"ShowOuterFrame_TOOLTIP",	"Show or hide the outer frame"},
	  {"ShowOuterFrame_KEY",		KeyEvent.VK_U},
	  
	  {"ShowInnerFrame_LABEL",		"Inner Frame"},
	  {"ShowInnerFrame_TOOLTIP",	"Show or hide the inner frame"},
	  {"ShowInnerFrame_KEY",		KeyEvent.VK_I},
	  
	  {"ShowFitLineSubgroup_LABEL",			"Fit Line at Subgroups"},
	  {"ShowFitLineSubgroup_TOOLTIP",		"Add Fit Line at Subgroups"},
	  {"ShowFitLineSubgroup_KEY",			KeyEvent.VK_S},
	  {"ShowFitLineSubgroup_IMAGE",			IMAGES_DIR+"FitLineSub.gif"},
	  {"ShowFitLineSubgroup_LARGEIMAGE",	IMAGES_DIR+"FitLineSubL.gif"},
	  
	  {"ShowLineMarkers_LABEL",			"Add Markers"},
	  {"ShowLineMarkers_TOOLTIP",		"Add Markers"},
	  {"ShowLineMarkers_KEY",			KeyEvent.VK_M},
	  {"ShowLineMarkers_IMAGE",			IMAGES_DIR+"Linemarkers.gif"},
	  {"ShowLineMarkers_LARGEIMAGE",	IMAGES_DIR+"LinemarkersL.gif"},
	  
	  {"ShowExplodeSlice_LABEL",		"Explode Slice"},
	  {"ShowExplodeSlice_TOOLTIP",		"Explode/Collapse Slice"},
	  {"ShowExplodeSlice_KEY",			KeyEvent.VK_E},
	  {"ShowExplodeSlice_IMAGE",		IMAGES_DIR+"ExpSlice.gif"},
	  {"ShowExplodeSlice_LARGEIMAGE",	IMAGES_DIR+"ExpSliceL.gif"},
	  {"ShowExplodeSlice_ALTERNATE",	"Return Slice"},
	  
	  {"ShowLargeButton_LABEL",		"Large Buttons"},
	  {"ShowLargeButton_TOOLTIP",	"Select large or small toolbar buttons"},
	  {"ShowLargeButton_KEY",		KeyEvent.VK_L},
	  
	  {"ShowDataValueLabels_LABEL",         "Show Data Labels"},
	  {"ShowDataValueLabels_TOOLTIP",       "Show Data Labels"},
	  {"ShowDataValueLabels_KEY",           KeyEvent.VK_D},
	  {"ShowDataValueLabels_IMAGE",         IMAGES_DIR + "DataLabels.gif"},
	  {"ShowDataValueLabels_LARGEIMAGE",    IMAGES_DIR + "DataLabelsL.gif"},
      {"ShowDataValueLabels_HIDE",          "Hide Data Labels"},

	  {"ShowErrorBar_LABEL",		"Show Error Bars"},
	  {"ShowErrorBar_KEY",			KeyEvent.VK_B},
	  {"ShowErrorBar_IMAGE",		IMAGES_DIR + "errorBar.gif"},
	  {"ShowErrorBar_LARGEIMAGE",	IMAGES_DIR + "errorBarL.gif"},
	  {"ShowErrorBar_HIDE",			"Hide Error Bars"},

	  {"VertRefLine_LABEL",			"X Axis Reference Line"},
	  {"VertRefLine_TOOLTIP",		"Add a reference line to the X axis"},
	  {"VertRefLine_KEY",			KeyEvent.VK_X},
	  {"VertRefLine_IMAGE",			IMAGES_DIR + "VertRefLine.gif"},
	  {"VertRefLine_LARGEIMAGE",	IMAGES_DIR + "VertRefLineL.gif"},
	  
	  {"HorzRefLine_LABEL",			"Y Axis Reference Line"},
	  {"HorzRefLine_TOOLTIP",		"Add a reference line to the Y axis"},
	  {"HorzRefLine_KEY",			KeyEvent.VK_Y},
	  {"HorzRefLine_IMAGE",			IMAGES_DIR + "HorzRefLine.gif"},
	  {"HorzRefLine_LARGEIMAGE",	IMAGES_DIR + "HorzRefLineL.gif"},
	  
	  {"EquRefLine_LABEL",			"Reference Line from Equation"},
	  {"EquRefLine_TOOLTIP",		"Add a reference line from Equation"},
	  {"EquRefLine_KEY",			KeyEvent.VK_Q},
	  {"EquRefLine_IMAGE",			IMAGES_DIR + "EquRefLine.gif"},
	  {"EquRefLine_LARGEIMAGE",		IMAGES_DIR + "EquRefLineL.gif"},


	  {"TitleText_LABEL",			"Title"},
	  {"TitleText_TOOLTIP",			"Insert a title"},
	  {"TitleText_KEY",				KeyEvent.VK_I},
	  {"TitleText_IMAGE",			IMAGES_DIR + "tool_title.gif"},
	  {"TitleText_LARGEIMAGE",		IMAGES_DIR + "tool_titleL.gif"},
	  
	  {"AnchoredText_LABEL",		"Annotation"},
	  {"AnchoredText_TOOLTIP",		"Insert an annotation"},
	  {"AnchoredText_KEY",			KeyEvent.VK_A},
	  {"AnchoredText_IMAGE",		IMAGES_DIR + "AnchoredText.gif"},
	  {"AnchoredText_LARGEIMAGE",	IMAGES_DIR + "AnchoredTextL.gif"},
	  
	  {"FloatingText_LABEL",		"Text Box"},
	  {"FloatingText_TOOLTIP",			"Insert a text box"},
	  {"FloatingText_KEY",				KeyEvent.VK_T},
	  {"FloatingText_IMAGE",		IMAGES_DIR + "FloatingText.gif"},
	  {"FloatingText_LARGEIMAGE",	IMAGES_DIR + "FloatingTextL.gif"},
	  
	  {"FootnoteText_LABEL",		"Footnote"},
	  {"FootnoteText_TOOLTIP",		"Insert a footnote"},
	  {"FootnoteText_KEY",			KeyEvent.VK_O},
	  {"FootnoteText_IMAGE",		IMAGES_DIR + "tool_footnote.gif"},
	  {"FootnoteText_LARGEIMAGE",	IMAGES_DIR + "tool_footnoteL.gif"},
	  
	  {"DiagonalCharts_LABEL",		"Show Charts in the Diagonal"},
	  {"DiagonalCharts_TOOLTIP",	"Show or hide charts in the diagonal"},
	  {"DiagonalCharts_KEY",		KeyEvent.VK_C},
	  {"DiagonalCharts_IMAGE",		IMAGES_DIR + "chartD.gif"},
	  {"DiagonalCharts_LARGEIMAGE",	IMAGES_DIR + "chartDL.gif"},
      {"DiagonalCharts_HIDE",       "Hide Charts in the Diagonal"},
      
      {"BinElement_LABEL",  "Bin Element"},
      {"BinElement_KEY",    KeyEvent.VK_E},
      {"BinElement_IMAGE",		IMAGES_DIR + "binElem.gif"},
      {"BinElement_LARGEIMAGE",	IMAGES_DIR + "binElemL.gif"},
      {"BinElement_HIDE", "Un-bin Element"},

      {"ShowNormalCurve_LABEL",   "Show Distribution Curve"},
      {"ShowNormalCurve_KEY",   KeyEvent.VK_C},
      {"ShowNormalCurve_IMAGE",   IMAGES_DIR + "normCurve.gif"},
      {"ShowNormalCurve_LARGEIMAGE",  IMAGES_DIR + "normCurveL.gif"},
      {"ShowNormalCurve_HIDE",         "Hide Distribution Curve"},

      {"ShowGridline_LABEL",   "Show Grid Lines"},
      {"ShowGridline_KEY",   KeyEvent.VK_G},
      {"ShowGridline_IMAGE",   IMAGES_DIR + "grid.gif"},
      {"ShowGridline_LARGEIMAGE",  IMAGES_DIR + "gridL.gif"},
      {"ShowGridline_HIDE",         "Hide Grid Lines"},

	  {"ShowDerivedAxis_LABEL",		"Show Derived Axis"},
	  {"ShowDerivedAxis_TOOLTIP",	"Show or hide derived axis"},
	  {"ShowDerivedAxis_KEY",		KeyEvent.VK_D},
	  {"ShowDerivedAxis_IMAGE",		IMAGES_DIR + "DerivedAxis.gif"},
	  {"ShowDerivedAxis_LARGEIMAGE",IMAGES_DIR + "DerivedAxisL.gif"},
	  {"ShowDerivedAxis_HIDE",      "Hide Derived Axis"},

	  {"ShowLegend_LABEL",		"Show Legend"},
	  {"ShowLegend_TOOLTIP",	"Show/Hide legend"},
	  {"ShowLegend_KEY",		KeyEvent.VK_N},
	  {"ShowLegend_IMAGE",		IMAGES_DIR + "Legend.gif"},
	  {"ShowLegend_LARGEIMAGE",IMAGES_DIR + "LegendL.gif"},
	  {"ShowLegend_HIDE",      "Hide Legend"},

      {"RotationChart_LABEL",     "Transpose Chart"},
      {"RotationChart_TOOLTIP",   "Transpose chart coordinate system"},
      {"RotationChart_KEY",     KeyEvent.VK_R},
      {"RotationChart_IMAGE",   IMAGES_DIR + "RotChart.gif"},
      {"RotationChart_LARGEIMAGE",  IMAGES_DIR + "RotChartL.gif"},

      {"ScaleTo100_LABEL",    "Scale to 100%"},
      {"ScaleTo100_TOOLTIP",  "Scale to 100% or by value"},
      {"ScaleTo100_KEY",    KeyEvent.VK_S},
      {"ScaleTo100_IMAGE",    IMAGES_DIR + "Scale100.gif"},
      {"ScaleTo100_LARGEIMAGE",   IMAGES_DIR + "Scale100L.gif"},
      {"ScaleTo100_HIDE",         "Scale by value"},
      
	  // Help menu
	  {"HelpTopics_LABEL",				"Topics"},
      {"HelpTopics_TOOLTIP",			"Launch Help"},
      {"HelpTopics_KEY",				KeyEvent.VK_P},
      
      {"HelpTutorial_LABEL",			"Tutorial"},
      {"HelpTutorial_TOOLTIP",			"Go to the tutorial page"},
      {"HelpTutorial_KEY",				KeyEvent.VK_T},
      
      {"HelpHomePage_LABEL",			"IBM SPSS Products Home Page"},
      {"HelpHomePage_TOOLTIP",			"Go to the IBM SPSS Products Home page"},
      {"HelpHomePage_KEY",				KeyEvent.VK_M},
	
	  {"HelpAbout_LABEL",				"About..."},
      {"HelpAbout_TOOLTIP",				"About"},
	  {"HelpAbout_KEY",					KeyEvent.VK_A},
	  
	  
	  // popups
	  {"SelectMenu",					"Select"},
	  {"SelectMenu_KEY",				KeyEvent.VK_C},
	  {"SelectThis_KEY",				KeyEvent.VK_T},
	  {"SelectGroup_KEY",				KeyEvent.VK_G},
	  {"SelectAll_KEY",					KeyEvent.VK_A},
	  
	  // New toolbar items
	  {"SwapAxes_LABEL", 				   "Swap Axes"},
	  {"SwapAxes_TOOLTIP", 				  "Swap Chart Axis"},
	  {"SwapAxes_KEY", 					  KeyEvent.VK_S},

	  // Keyboard shortcuts
	  {"ClearSelection_LABEL",  	       "Clear Selection"},
	  {"ClearSelection_SHORTCUT",         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE , 0)},
	  {"ClearSelection_TOOLTIP",  		  "Clear Selection"},
   
	   // Other labels
	  {"ChartEditorFrameTitle",		"Chart Editor"},
	  {"StatusBarWidth",			"W:"},
	  {"StatusBarHeight",			"H:"},
	  
	  {"LegendFitLineFor",			"Fit line for"},
	  {"LegendFitLineForTotal",		"Fit line for Total"},
	  {"LegendLabelTotal",			"Total"},
	  {"LegendDefaultTitle",        "Legend"},
	  {"LegendInterpoltnLine",      "Interpolation Line"},
	  
      {"SelectThis",					"This"},
      {"SelectGroup",					"This Group of"},
      {"SelectAll",						"All"},
	  // Selection status bar
	  {"Select_ChartFrame",				"Chart Frame"},
	  {"Select_DataFrame",				"Data Frame"},
	  {"Select_InnerFrame",				"Inner Frame"},
	  {"Select_LegendFrame",			"Legend"},
	  {"Select_TitleFrame",				"Title"},
	  {"Select_FootnoteFrame",			"Footnote"},
	  {"Select_TextBox",				"Textbox"},
	  {"Select_Annotation",				"Annotation"},
	  {"Select_DataBar",				"Bar"},
	  {"Select_DataMarker",				"Marker"},
	  {"Select_DataSchemaOutlier",		"Outlier"},
	  {"Select_DataSchemaExtreme",		"Extreme"},
	  {"Select_DataSchemaMedian",		"Median Line"},
	  {"Select_DataSchemaFence",		"Error Bar"},
	  {"Select_DataSchemaHinge",		"Box"},
	  {"Select_DataPie",				"Slice"},
	  {"Select_DataArea",				"Area"},
	  {"Select_DataLine",			    "Line"},
	  {"Select_DataFitLine",			"Fit Line"},
	  {"Select_Link",				    "Spike"},
	  {"Select_DataLabel",				"Data Value Label"},
	  {"Select_AxisTitle",				"Axis Title"},
	  {"Select_AxisLabel",				"Axis Label"},
	  {"Select_AxisLine",				"Axis Line"},
	  {"Select_AxisMajorTick",			"Major Tick"},
	  {"Select_AxisMajorGrid",			"Major Gridline"},
	  {"Select_AxisMinorTick",			"Minor Tick"},
	  {"Select_AxisMinorGrid",			"Minor Gridline"},
	  {"Select_LegendTitle",			"Legend Title"},
	  {"Select_LegendLabel",			"Legend Label"},
	  {"Select_LegendSwatch",			"Legend Swatch"},
      {"Select_NormalCurve",            "Normal Curve"},
      {"Select_HistBar",                "Histogram Bar"},
      {"Select_RefLine",                "Reference Line"},
      {"Select_ErrorBar",               "Error Bar"},
      {"Select_DVL",                    "Data Value Label"},
      {"Select_LineOf",                 "Line of"},
      {"Select_BackPane",               "Back Pane"},
      {"Select_WireFrame",              "Wire Frame"},
      {"Select_DropLine",               "Drop Line"},
      {"Select_ParetoLine",      "Pareto Line"},

	  // plurals
	  {"Select_ChartFrame_plu",			"Chart Frames"},
	  {"Select_DataFrame_plu",			"Data Frames"},
	  {"Select_InnerFrame_plu",			"Inner Frames"},
	  {"Select_LegendFrame_plu",		"Legends"},
	  {"Select_TitleFrame_plu",			"Titles"},
	  {"Select_FootnoteFrame_plu",		"Footnotes"},
	  {"Select_TextBox_plu",			"Textboxes"},
	  {"Select_Annotation_plu",			"Annotations"},
	  {"Select_DataBar_plu",			"Bars"},
	  {"Select_DataMarker_plu",			"Markers"},
	  {"Select_DataSchemaOutlier_plu",	"Outliers"},
	  {"Select_DataSchemaExtreme_plu",	"Extremes"},
	  {"Select_DataSchemaMedian_plu",	"Median Lines"},
	  {"Select_DataSchemaFence_plu",	"Error Bars"},
	  {"Select_DataSchemaHinge_plu",	"Boxes"},
	  {"Select_DataPie_plu",			"Slices"},
	  {"Select_DataArea_plu",			"Areas"},
	  {"Select_DataLine_plu",			"Lines"},
	  {"Select_DataFitLine_plu",			"Fit Lines"},
	  {"Select_Link_plu",			    "Spikes"},
	  {"Select_DataLabel_plu",			"Data Value Labels"},
	  {"Select_AxisTitle_plu",			"Axis Titles"},
	  {"Select_AxisLabel_plu",			"Axis Labels"},
	  {"Select_AxisLine_plu",			"Axis Lines"},
	  {"Select_AxisMajorTick_plu",		"Major Ticks"},
	  {"Select_AxisMajorGrid_plu",		"Major Gridlines"},
	  {"Select_AxisMinorTick_plu",		"Minor Ticks"},
	  {"Select_AxisMinorGrid_plu",		"Minor Gridlines"},
	  {"Select_LegendTitle_plu",		"Legend Titles"},
	  {"Select_LegendLabel_plu",		"Legend Labels"},
	  {"Select_LegendSwatch_plu",		"Legend Swatchs"},
      {"Select_NormalCurve_plu",		"Normal Curves"},
      {"Select_HistBar_plu",			"Histogram Bars"},
      {"Select_RefLine_plu",            "Reference Lines"},
      {"Select_ErrorBar_plu",           "Error Bars"},
      {"Select_DVL_plu",                "Data Value Labels"},
      {"Select_LineOf_plu",             "Lines of"},
      {"Select_BackPane_plu",           "Back Panes"},
      {"Select_WireFrame_plu",          "Wire Frames"},
      {"Select_DropLine_plu",           "Drop Lines"},
      {"Select_ParetoLine_plu",         "Pareto Lines"},
      
	  //menu names
	  {"ChartEditorFrameFile_MENU",                 "File"},
	  {"ChartEditorFrameFile_MENU_KEY",              KeyEvent.VK_F},
	  {"ChartEditorFrameClose_MENU",                "Close"},
	  {"ChartEditorFrameClose_MENU_KEY",             KeyEvent.VK_C},
	  {"ChartEditorFrameEdit_MENU",                 "Edit"},
	  {"ChartEditorFrameEdit_MENU_KEY",             KeyEvent.VK_E},
	  {"ChartEditorFrameView_MENU",                 "View"},
	  {"ChartEditorFrameView_MENU_KEY",             KeyEvent.VK_V},
	  {"ChartEditorFrameOptions_MENU",              "Options"},
	  {"ChartEditorFrameOptions_MENU_KEY",           KeyEvent.VK_O},
	  {"ChartEditorFrameElements_MENU",             "Elements"},
	  {"ChartEditorFrameElements_MENU_KEY",          KeyEvent.VK_M},
	  {"ChartEditorFrameTransform_MENU",            "Transform"},
	  {"ChartEditorFrameTransform_MENU_KEY",         KeyEvent.VK_T},
		{"ChartEditorFrameHelpSyntaxGuide_MENU",      "Syntax Guide"},
		{"ChartEditorFrameHelpSyntaxGuide_MENU_KEY",   KeyEvent.VK_S},
	  {"ChartEditorFrameHelp_MENU",                 "Help"},
	  {"ChartEditorFrameHelp_MENU_KEY",              KeyEvent.VK_H},
	  
	  //buttons
	  {"Apply_LABEL",					"Apply"},
	  {"Cancel_LABEL",					"Cancel"},
	  {"Close_LABEL",					"Close"},
	  {"Help_LABEL",					"Help"},
	  {"Apply_KEY",						KeyEvent.VK_A},
	  {"Cancel_KEY",						KeyEvent.VK_C},
	  {"Help_KEY",						KeyEvent.VK_H},
	  
	  {"LOCK_IMAGE",					IMAGES_DIR + "lock.gif"},
	  
	  
	  // initial values for new text items
	  {"TitleInitialValue",				"Title"},
	  {"AnnotationInitialValue",		"Annotation"},
	  {"TextboxInitialValue",			"Textbox"},
	  {"FootnoteInitialValue",			"Footnote"},
	  {"ValueLabelsPercent", 			"Percent"},
	  {"ValueLabelsCount", 				"Count"},


	  // ------  Format Toolbar
	  {"ToolbarFormat",					 	"Format"},
	  {"ToolbarFormatFace",					"Font Face"},
	  {"ToolbarFormatSize",					"Font Size"},
	  {"ToolbarFormatBold",					"Bold"},
	  {"ToolbarFormatItalic",				"Italic"},
	  {"ToolbarFormatAlignLeft",			"Align Left"},
	  {"ToolbarFormatAlignCenter",			"Align Center"},
	  {"ToolbarFormatAlignRight",			"Align Right"},
	  {"ToolbarFormatTextColor",			"Text Color"},
      {"ToolbarFormatTextColor_KEY",        KeyEvent.VK_C},

	  {"ToolbarFormatFillColor",			"Fill Color"},
	  {"ToolbarFormatStrokeColor",			"Line and Border Color"},
	  {"ToolbarFormatSampleChar",			"A"},
	  {"ToolbarFormatBoldSmall",			"Bold.gif"},
	  {"ToolbarFormatBoldLarge",			"BoldL.gif"},
	  {"ToolbarFormatItalicSmall",			"Italic.gif"},
	  {"ToolbarFormatItalicLarge",			"ItalicL.gif"},
	  {"ToolbarFormatSizeAuto",				"Auto"},	  
	  
	  // ------  Edit Toolbar
	  {"ToolbarEdit",					 "Edit"},
	  
	  // ------  Chart Toolbar
	  {"ToolbarChart",					 "Options"},
	  
	  // ------  Element Toolbar
	  {"ToolbarElement",				     "Element"},
	  
	  // ------  ColorWellPanel/ColorWellButton/ColorWell
	  {"ColorRadioButtonBlack",				"Black"},
	  {"ColorRadioButtonWhite",				"White"},
	  {"ColorRadioButtonNone",				"Transparent"},
	  {"ColorRadioButtonRed_SPEECH",		"Red="},
	  {"ColorRadioButtonGreen_SPEECH",		"Green="},
	  {"ColorRadioButtonBlue_SPEECH",		"Blue="},
	  
	  {"ColorWellPanelReset",				"Reset"},
      {"ColorWellPanelReset_KEY",           KeyEvent.VK_R},
	  {"ColorWellPanelEdit",				"Edit"},
      {"ColorWellPanelEdit_KEY",            KeyEvent.VK_E},

	  // ------  PatternRowUIA
	  {"PatternPickerCombo",				"Assign Pattern to Fill Area"},

	  // ------  AlignRowPanel
	  {"AlignPickerCombo",							"Assign alignment to selected text"},
	  {"AlignPickerComboHorzLeft",					"Left"},
	  {"AlignPickerComboHorzCenter",				"Center"},
	  {"AlignPickerComboHorzRight",					"Right"},

	  {"AlignPickerComboUpperLeft",					"Upper Left"},
	  {"AlignPickerComboUpperCenter",				"Upper Center"},
	  {"AlignPickerComboUpperRight",				"Upper Right"},
	  {"AlignPickerComboMiddleLeft",				"Middle Left"},
	  {"AlignPickerComboMiddleCenter",				"Middle Center"},
	  {"AlignPickerComboMiddleRight",				"Middle Right"},
	  {"AlignPickerComboLowerLeft",					"Lower Left"},
	  {"AlignPickerComboLowerCenter",				"Lower Center"},
	  {"AlignPickerComboLowerRight",				"Lower Right"},
      {"AlignPickerComboNoSelection",      "No selection"},

	  // ------  IconPositionPanel
	  {"IconPositionPanelPos0_TOOLTIP",					"Above Left"},
	  {"IconPositionPanelPos1_TOOLTIP",					"Above Center"},
	  {"IconPositionPanelPos2_TOOLTIP",					"Above Right"},
	  {"IconPositionPanelPos3_TOOLTIP",					"Left"},
	  {"IconPositionPanelPos4_TOOLTIP",					"Center"},
	  {"IconPositionPanelPos5_TOOLTIP",					"Right"},
	  {"IconPositionPanelPos6_TOOLTIP",					"Below Left"},
	  {"IconPositionPanelPos7_TOOLTIP",					"Below Center"},
	  {"IconPositionPanelPos8_TOOLTIP",					"Below Right"},
	  {"IconPositionPanelPos13_TOOLTIP",				"Outside"},
	  {"IconPositionPanelPos14_TOOLTIP",			    "Inside"},
	  {"IconPositionPanelPos15_TOOLTIP",				"Center"},

	  // ------  DateTextField
	  {"DateTextFieldInvalidMsg",				"Invalid date"},

	  // ====================================  Chart Size Palette
	  // ====================================
	  {"PaletteWinTitle",					"Properties"},
	  
	  {"ChartSizePaletteTab",				"Chart Size"},
	  {"ChartSizePaletteTitle",				"Size in "},
	  {"ChartSizePaletteTitleIn",			"inches"},
	  {"ChartSizePaletteTitlePt",			"points"},
	  {"ChartSizePaletteTitleCm",			"centimeters"},
      {"ChartSizePaletteTitlePx",           "pixels"},
	  
	  {"ChartSizePaletteRatio",				"Maintain aspect ratio"},
      {"ChartSizePaletteRatio_KEY",         KeyEvent.VK_M},

	  {"ChartSizePaletteHeight",			"Height:"},
      {"ChartSizePaletteHeight_KEY",        KeyEvent.VK_E},

	  {"ChartSizePaletteWidth",				"Width:"},
      {"ChartSizePaletteWidth_KEY",         KeyEvent.VK_W},

	  {"ChartSizePaletteSpace",				"Resize elements when new elements are added/removed"},
      {"ChartSizePaletteSpace_KEY",         KeyEvent.VK_R},

	  // ====================================  Text Palette
	  // ====================================
	  {"TextPaletteJustTitle",			"Justification"},
      {"TextPaletteJust_KEY",           KeyEvent.VK_J},

	  {"TextPaletteJust",				"Justify"},

	  {"TextPaletteFont",				"Font"},
		
	  {"TextPaletteFamily",				"Family:"},
      {"TextPaletteFamily_KEY",         KeyEvent.VK_F},

	  {"TextPaletteStyle",				"Style:"},
      {"TextPaletteStyle_KEY",          KeyEvent.VK_Y},

	  {"TextPaletteSize",				"Size:"},
      {"TextPaletteSize_KEY",           KeyEvent.VK_S},

	  {"TextPalettePrefSize",				"Preferred Size:"},
      {"TextPalettePrefSize_KEY",           KeyEvent.VK_P},

	  {"TextPaletteMinSize",				"Minimum Size:"},
      {"TextPaletteMinSize_KEY",            KeyEvent.VK_M},
      
	  {"TextPaletteFace",				"Face Name"},

	  {"TextPaletteNormal",				"Normal"},
	  {"TextPaletteBold",				"Bold"},
	  {"TextPaletteItalics",			"Italic"},
	  {"TextPaletteBoldItalics",		"Bold Italic"},

	  {"TextPaletteAlignTo",			"Align To:"},
	  {"TextPalettePreview",			"Preview"},
	  {"TextPalettePreviewPref",		"Preview in Preferred Size"},

	  {"TextPaletteTextSample",			"AaBbCc 123"},

	  {"TextPaletteText",				"Text Style"},
      {"TextPaletteText_KEY",           KeyEvent.VK_T},
	  
	  {"TextPaletteColor",				"Color"},
	  {"TextPaletteInvalidSizeTitle",	"Invalid Size"},
	  {"TextPaletteInvalidSizeMsg",		"The size is not a valid number"},

	  {"TextPaletteInvalidPrefSizeMsg",	"Preferred font size must be greater than or equal to minimum font size"},
	  
	  // font, style, size tab and size of text palette speeches
	  {"TextSpeechStyle",		"Set the text style. The current style is "},
	  {"TextSpeechFont",		"Set the text font. The current font is "},
	  {"TextSpeechSize",		"Set the text size. The current size is "},
	  
	  // ---  Text Layout Palette
	  
	  {"TextLayoutTitle",				"Text Layout"},
	  {"TextLayoutPreview",				"Preview"},
	  {"TextLayoutSample",				"Text"},
	  {"TextLayoutPadding",				"Padding"},
	  {"TextLayoutHorizontal",			"Horizontal:"},
      {"TextLayoutHorizontal_KEY",      KeyEvent.VK_H},

	  {"TextLayoutVertical",			"Vertical:"},
      {"TextLayoutVertical_KEY",        KeyEvent.VK_V},

	  {"TextLayoutOrientationTitle",	"Orientation"},
	  {"TextLayoutOrient0",				"Horizontal"},
      {"TextLayoutOrient0_KEY",         KeyEvent.VK_H},

	  {"TextLayoutOrient1",				"Top Down"},
      {"TextLayoutOrient1_KEY",          KeyEvent.VK_T},

	  {"TextLayoutOrient2",				"Bottom Up"},
      {"TextLayoutOrient2_KEY",          KeyEvent.VK_B},

	  {"TextLayoutOrient3",				"Custom"},
      {"TextLayoutOrient3_KEY",          KeyEvent.VK_C},

	  {"TextLayoutCharOrient",			"Character orientation:"},
	  {"TextLayoutCharOrientOption0",	"Same as Text"},
	  {"TextLayoutCharOrientOption1",	"Vertical"},
	  {"TextLayoutCharOrientOption2",	"Two-in-One"},

	  {"TextLayoutPaddingError",		"Margins must be between 0 and 50"},
	  {"TextLayoutOrientError",			"Custom orientation must be between 0 and 359"},

	  // ---  Color Palette
	  
	  {"ColorPaletteTab",				"Fill & Border"},
	  {"ColorPalettePreview",			"Preview"},
	  {"ColorPaletteChangeColor",		"Color"},
	  {"ColorPaletteBorderStyle",		"Border Style"},
	  
	  {"ColorPaletteFill",				"Fill"},
	  {"ColorPalette0_SPEECH",			"Assign color to fill"},
      {"ColorPalette0_KEY",             KeyEvent.VK_F},
	  
	  {"ColorPaletteBorder",			"Border"},
	  {"ColorPalette1_SPEECH",			"Assign color to border"},
      {"ColorPalette1_KEY",             KeyEvent.VK_B},

	  {"ColorPalettePattern",			"Pattern"},
      {"ColorPalettePattern_KEY",       KeyEvent.VK_P},

      {"ColorPaletteMultiSelection",     "Multiple Selection"},
      	  
		// - - - ScalePalette - - -
	  
	  {"ScalePaletteTab",				"Scale"},
      {"ScalePaletteTab_KEY",           KeyEvent.VK_S},

      {"ScalePaletteTab_SPLOM",         "Matrix Axis Scale"},

	  {"ScalePaletteDisplayTitle",		"Display axis title"},
	  
	  {"ScalePaletteRange",				"Range"},
      {"ScalePaletteRange_SPLOM",       "Range for All Variables on Axis"},

	  {"ScalePaletteRangeRow0",			"Minimum"},
      {"ScalePaletteRangeRow0_KEY",     KeyEvent.VK_M},

	  {"ScalePaletteRangeRow1",			"Maximum"},
      {"ScalePaletteRangeRow1_KEY",     KeyEvent.VK_X},

	  {"ScalePaletteRangeRow2",			"Major Increment"},
      {"ScalePaletteRangeRow2_KEY",     KeyEvent.VK_I},

	  {"ScalePaletteRangeRow3",			"Origin"},
      {"ScalePaletteRangeRow3_KEY",     KeyEvent.VK_O},

	  {"ScalePaletteRangeCol0",			"Auto"},
	  {"ScalePaletteRangeCol0_SPEECH",	"Automatic"},
	  {"ScalePaletteRangeCol1",			"Margin"},
	  {"ScalePaletteRangeCol2",			"Custom"},
	  {"ScalePaletteRangeCol3",			"Data"},

	  {"ScalePaletteAtOrigin",			"Display line at origin"},
      {"ScalePaletteAtOrigin_KEY",      KeyEvent.VK_D},

	  {"ScalePaletteType",				"Type"},
      {"ScalePaletteType_SPLOM",        "Scale Type for All Variables on Axis"},

	  {"ScalePaletteType0",				"Linear"},
	  {"ScalePaletteType1",				"Logarithmic"},
	  {"ScalePaletteType2",				"Power"},
	  {"ScalePaletteType3",				"Logit"},
	  {"ScalePaletteType4",				"Probit"},
	  {"ScalePaletteType5",				"Inverse Sine"},
	  {"ScalePaletteType6",				"Hyperbolic Arctangent"},
	  {"ScalePaletteType7",				"Complementary log-log"},

	  {"ScalePaletteBase",				"Base:"},
	  {"ScalePaletteSafe",				"Safe"},
      {"ScalePaletteSafeLog_KEY",       KeyEvent.VK_S},
      {"ScalePaletteBase_KEY",          KeyEvent.VK_B},

	  {"ScalePaletteExponent",			"Exponent:"},
      {"ScalePaletteExponent_KEY",      KeyEvent.VK_E},
      {"ScalePaletteSafePower_KEY",     KeyEvent.VK_A},

	  {"ScalePaletteMargin0",			"Lower margin (%):"},
      {"ScalePaletteMargin0_KEY",       KeyEvent.VK_L},

	  {"ScalePaletteMargin1",			"Upper margin (%):"},
      {"ScalePaletteMargin1_KEY",       KeyEvent.VK_U},

	  {"ScalePaletteInd",				"(Indiv.)"},
	  {"ScalePaletteAll",				"(for all)"},
	  
	  {"ScalePaletteInvalidCustomMsg",  "Maximum custom value must be greater than minimum custom value"},
	  {"ScalePaletteInvalidCustomMsg1",  "A value for {0} must be specified when Custom is selected"},
	  {"ScalePaletteInvalidIncMsg",  "The input value results in more than 300 major increments.\nPlease enter a larger value."},
	  {"ScalePaletteInvalidLogMsg",  "When using a logarithmic scale, the minimum, maximum, and origin values must be greater than zero.\nTo correct the problem, change the values to positive numbers or choose the \"safe\" logarithmic option."},
	  {"ScalePaletteInvalidPowerMsg",  "When using a power scale with a negative exponent, the minimum, maximum, and origin values must be greater than zero.\nTo correct the problem, change the values to positive numbers or choose the \"safe\" power option."},
	  {"ScalePaletteNonZeroPowerMsg",  "The power exponent must be greater than zero."},	  
          

      // - - - TickPalette - - -
      {"TickPaletteTab",				"Labels & Ticks"},
	  
	  {"TickPaletteAxisLocation",		"Display axis on the:"},
      {"TickPaletteAxisLocation_KEY",   KeyEvent.VK_D},
	  {"TickPaletteAxisDefault",		"Default"},
	  {"TickPaletteAxisOpposite",		"Opposite"},
	  
	  {"TickPaletteTick0",				"Major Ticks"},
	  {"TickPaletteTickDisplay",		"Display ticks"},
      {"TickPaletteTickDisplay0_KEY",    KeyEvent.VK_T},
      {"TickPaletteTickDisplay1_KEY",    KeyEvent.VK_P},

	  {"TickPaletteStyle_SPEECH",		"Tick Position"},
	  {"TickPaletteOutside",			"Outside"},
	  {"TickPaletteInside",				"Inside"},
	  {"TickPaletteThrough",			"Through"},
	  
	  {"TickPaletteGridDisplay",		"Display grids"},
      {"TickPaletteGridDisplay0_KEY",   KeyEvent.VK_G},
      {"TickPaletteGridDisplay1_KEY",   KeyEvent.VK_R},
	  
	  {"TickPaletteDivision",			"Division Size"},
	  {"TickPaletteAuto",				"Automatic"},
	  {"TickPaletteCustom",				"Custom"},
	  
	  {"TickPaletteTick1",				"Minor Ticks"},
	  {"TickPaletteMinorTickNum",		"Number of minor ticks per major ticks:"},
      {"TickPaletteMinorTickNum_KEY",    KeyEvent.VK_N},
	  
	  {"TickPaletteLabel",				"Labels"},
	  {"TickPaletteLabelDisplay",		"Display division labels"},
	  {"TickPaletteSkippedTick",		"Ticks skipped between labels"},
	  
	  {"TickPaletteLabelOrient",		"Label orientation"},
	  {"TickPaletteHorizontal",			"Horizontal"},
	  {"TickPaletteVertical",			"Vertical"},
	  {"TickPaletteDiagonal",			"Diagonal"},
	  {"TickPaletteStaggered",			"Staggered"},
	  {"TickPaletteCustomDegree",		"Custom Degrees"},
	  
	  {"TickPaletteTickStyle",			"Style"},
      {"TickPaletteTickStyle0_KEY",      KeyEvent.VK_S},
      {"TickPaletteTickStyle1_KEY",      KeyEvent.VK_Y},

	  
	  // ----------- Scale Axis Tick Palette -----------
	  //
	  
	  {"TickPaletteTitle",				"Axis Labels"},
	  {"TickPaletteDisplayTitle",		"Display axis title"},
      {"TickPaletteDisplayTitle_KEY",    KeyEvent.VK_T},

	  {"TickPaletteIncLabel",			"Major Increment Labels"},
	  {"TickPaletteDisplayLabel",		"Display labels"},
      {"TickPaletteDisplayLabel_KEY",	KeyEvent.VK_L},

	  {"TickPaletteOrientation",		"Label orientation"},
      {"TickPaletteOrientation_KEY",	KeyEvent.VK_O},

	  // ----------- Category Axis Tick Palette -----------
	  //
	  
	  {"TickPalettePlacement",			"Category Label Placement"},
	  {"TickPaletteAutoLbl",			"Automatic"},
      {"TickPaletteAutoLbl_KEY",        KeyEvent.VK_U},

	  {"TickPaletteCustLbl",			"Custom"},
      {"TickPaletteCustLbl_KEY",        KeyEvent.VK_M},

	  {"TickPaletteSkip",				"Ticks skipped between labels"},
      {"TickPaletteSkip_KEY",           KeyEvent.VK_B},

	  {"TickPaletteDegree",				"Label orientation Custome Degrees"},

	  // Generic Property Dialog
	  {"PDTitleKey",					  "Property Editor"},
	  {"PDColorChooserTitleKey",		  "Choose a Color"},
	  {"PDComboItemLeftKey",			  "left"},
	  {"PDComboItemRightKey",			  "right"},
	  {"PDComboItemCenterKey",			  "center"},
	  {"PDColumnFirstNameKey",              "Property Names"},
	  {"PDColumnSecondNameKey",             "Values"},

	  //================= Line Palette========
	   {"LinesPaletteTab",                    "Lines"},
		   
		 {"LineLines",                    "Lines"},
		 {"LineWeight",          		   	  "Weight"},
		 {"LineWeight_KEY",          		   	 KeyEvent.VK_W},
		 {"LineEndCaps",		      	  		"End Caps"},
		 {"LineEndCaps_KEY",                  KeyEvent.VK_N},
		 {"LineStyle",	                      "Style"},
		 {"LineStyle_KEY",	                      KeyEvent.VK_S},
		 {"LineColor",                    "Color"},             
		 {"LineLine",                      "Line"},
		 {"LineLine_KEY",                     KeyEvent.VK_L},             
		 {"LineRound",                    "Round "},             
		 {"LineSquare",                    "Square"},         
		 {"LineButted",                    "Butted"},        	
		 {"LineSample",                      "Preview"},
	   //==================================
		 {"SpeechLinePaletteTab",         "Palettes, current palette selected is line style"},
		 {"SpeechLineWeight",         "Assign line weight, current weight is {0} point"},
		 
		 {"SpeechLineStyle",             "Assign line style, current style is "},
		 {"SpeechLineEndCaps",          "Assign end cap style, current style is "},      
		 {"SpeechFillColorSwatch",         "Assign color to line, current color is "},
		 {"SpeechRound",                    "Assign end caps style, current style is round "},             
		 {"SpeechSquare",                    "Assign end caps style, current style is square "},     
		 {"SpeechButted",                    "Assign end caps style, current style is butted "},
		 {"SpeechStyel0",              "solid"},
		 {"SpeechStyel1",            "tight tiny dashes"},         
		 {"SpeechStyel2",            "spaced tiny dashes"},        
		 {"SpeechStyel3",            "spaced small dashes"},        
		 {"SpeechStyel4",            "spaced medium dashes"},        
		 {"SpeechStyel5",            "tight large dashes"},        
		 {"SpeechStyel6",            "tight small and tiny dashes"},        
		 {"SpeechStyel7",            "spaced small and tiny dashes"},        
		 {"SpeechStyel8",            "tight medium and small dashes"},        
		 {"SpeechStyel9",            "spaced large and small dashes"},        
		 {"SpeechStyel10",            "tight large and small dashes"},        
		 {"SpeechStyel11",            "tight large and tiny dashes"},        
		 {"SpeechStyel12",            "two medium dashes and one tiny dash"},        
		 {"SpeechStyel13",            "tiny dash, medium dash, and tiny dash"},        
		 {"SpeechStyel14",            "tiny dash, large dash, and tiny dash"},        
		 {"SpeechStyel15",            "three tiny dashes and one large dash"},        
     //================================== MarkerPalette============================================
		  {"MarkerPaletteTab",            "Marker"},
		  {"MarkerPreview",            "Preview"},             
		 
		  {"MarkerMarker",          "Marker"},
		  {"MarkerType",       "Type"},
		  {"MarkerType_KEY",                 KeyEvent.VK_T},   
          
		  {"MarkerSize",      "Size"},     
		  {"MarkerSize_KEY",      KeyEvent.VK_S},

          {"MarkerBorder",      "Border Width"}, 
          {"MarkerBorder_KEY",      KeyEvent.VK_W}, 
		  // ==== speechs
		  {"MarkerSpeechPaletteTab",            "Palettes, current palette selected is marker style"},
		  {"MarkerSpeechPreview",            "Preview image"},            

		  {"MarkerSpeechType",         "Assign marker type, current marker is "},   
		  {"MarkerSpeechMarkerSize",          "Assign marker size, current size is {0} point"},
		  {"MarkerSpeechBorderWidth",             "Assign border width, current width is {0} point"},  
	 
		  {"MarkerSpeechFillSwatch",         "Assign color to marker, current color is "},
		  {"MarkerSpeechBorderSwatch",        "Assign color to marker border, current color is "},
	  //Marker names       
		  {"SpeechMarkerName0",         "square"},        
		  {"SpeechMarkerName1",            "diamont"},  
		  {"SpeechMarkerName2",            "vertical elongated diamond"},   
		  {"SpeechMarkerName3",            "vertical rectangle"},   
		  {"SpeechMarkerName4",           "horizontal rectangle"}, 
		  {"SpeechMarkerName5",            "circle"},       
		  {"SpeechMarkerName6",           "vertical oval"},      
		  {"SpeechMarkerName7",           "horizontal oval"},     
		  {"SpeechMarkerName8",           "female symbol"},     
		  {"SpeechMarkerName9",           "male symbol"},       
		  {"SpeechMarkerName10",       "up-pointing triangle"},        
		  {"SpeechMarkerName11",       "down-pointing triangle"},        
		  {"SpeechMarkerName12",       "left-pointing triangle"},       
		  {"SpeechMarkerName13",       "right-pointing triangle"},        
		  {"SpeechMarkerName14",           "bowtie"},          
		  {"SpeechMarkerName15",            "cross"},        
		  {"SpeechMarkerName16",            "vertical line"},         
		  {"SpeechMarkerName17",            "horizontal line"},         
		  {"SpeechMarkerName18",            "up arrow"},         
		  {"SpeechMarkerName19",            "hourglass"},         
		  {"SpeechMarkerName20",            "x"},         
		  {"SpeechMarkerName21",            "wishbone"},               
		  {"SpeechMarkerName22",            "asterisk"},        
		  {"SpeechMarkerName23",            "sunburst"},        
		  {"SpeechMarkerName24",            "pentagon"},       
		  {"SpeechMarkerName25",            "ibeam"},       
   //============================= Category Palette=============
      {"CategoryPaletteTab",				"Categories"},
			 
	  {"CategoryPaletteOrder",					"Order:"},
      {"CategoryPaletteOrder_KEY",            KeyEvent.VK_O},

	  {"CategoryPaletteDisplay",			  "Display axis title"},
	  {"CategoryPalettePos",            	    "Axis Location:"},
	  
	  {"CategoryPaletteTab",      "Categories"},
	  {"CategoryPaletteExcluded",          "Excluded:"},
      {"CategoryPaletteExcluded_KEY",       KeyEvent.VK_E},
	  
	  {"CategoryPaletteVariable",          "Variable: "},
      {"CategoryPaletteVariable_KEY",       KeyEvent.VK_V},

	  {"CategoryPaletteCollapse",          "Collapse (sum) categories less than:"},
      {"CategoryPaletteCollapse_KEY",       KeyEvent.VK_S},

	  {"CategoryPalettePercent",          "%"},
	  {"CategoryPaletteColapsedName",     "Other"},
	  {"CategoryPaletteBelowMargin",      "Lower margin (%):"},
      {"CategoryPaletteBelowMargin_KEY",    KeyEvent.VK_L},

	  {"CategoryPaletteAboveMargin",      "Upper margin (%):"},
      {"CategoryPaletteAboveMargin_KEY",    KeyEvent.VK_U},

	  {"CategoryPaletteSortBy",           "Sort by:"},
      {"CategoryPaletteSortBy_KEY",         KeyEvent.VK_R},

	  {"CategoryPaletteDirection",        "Direction:"},
      {"CategoryPaletteDirection_KEY",      KeyEvent.VK_D},

	  // combo render and upper left box - do not change item order
	  {"CategoryPaletteSort0",        "Custom"},
	  {"CategoryPaletteSort1",          "Label"},
	  {"CategoryPaletteSort2",         "Statistic"},
	  {"CategoryPaletteSort3",          "Value"},
	   
				// up- down-  arrows
	  {"CategoryPaletteDirect0",      "Ascending"},
	  {"CategoryPaletteDirect1",     "Descending"},
	  
	  // tooltip's
	  {"CategoryPaletteMoveBtn0_TOOLTIP",      "Move Up"},
	  {"CategoryPaletteMoveBtn1_TOOLTIP",      "Move Down"},
	  {"CategoryPaletteMoveBtn2_TOOLTIP",     "Exclude"},
	  {"CategoryPaletteMoveBtn3_TOOLTIP",      "Restore"},
			 
	  // speech .................
	  {"CategorySpeechAxisPos",      "Axis location is "},
	  {"CategorySpeechAxisTitleVis",      "Axis is "},
	  {"CategorySpeechVisible",  "visible"},
	  {"CategorySpeechHidden",   "hidden"},
	  {"CategorySpeechIncludeList",  "The list of included categories"},
	  {"CategorySpeechExcludeList",  "The list of excluded categories"},
	  {"CategorySpeechUpButton",  "Move selected categories up"},
	  {"CategorySpeechDownButton",  "Move selected categories down"},
	  {"CategorySpeechExcludeButton",  "Exclude selected categories"},
	  {"CategorySpeechIncludeButton",  "Include selected categories"},
	  {"CategoryVarChangeWarningMsg",  "Your changes will be lost if you change variable without applying them. \nDo you want to apply your current changes ?"},
	  {"CategoryWarningTitle",  "Data lost Warning"},
	  
	  //  ============= Number Format Palette
	  {"NumberPaletteTab",			"Number Format"},
	  {"NumberPaletteSampleTitle",  "Sample"},
	  {"NumberPaletteNotationTitle", "Scientific Notation"},
	  {"NumberPaletteDecimal", "Decimal Places:"},
      {"NumberPaletteDecimal_KEY", KeyEvent.VK_D},
	 
	  {"NumberPaletteScale", "Scaling Factor:"},
      {"NumberPaletteScale_KEY", KeyEvent.VK_S},
	  
	  {"NumberPaletteLeading", "Leading Characters:"},
      {"NumberPaletteLeading_KEY", KeyEvent.VK_L},
	  
	  {"NumberPaletteTrailing", "Trailing Characters:"},
      {"NumberPaletteTrailing_KEY", KeyEvent.VK_T},

	  {"NumberPaletteDigits", "Display Digit Grouping"},
      {"NumberPaletteDigits_KEY", KeyEvent.VK_G},

	  {"NumberPaletteAutomatic", "Automatic"},
      {"NumberPaletteAutomatic_KEY", KeyEvent.VK_U},

	  {"NumberPaletteAlways", "Always"},
      {"NumberPaletteAlways_KEY", KeyEvent.VK_W},

	  {"NumberPaletteNever", "Never"},
      {"NumberPaletteNever_KEY", KeyEvent.VK_N},

	  {"NumberPaletteMillion", "1,000,000"},

	  {"NumberPaletteSampleLabel", "The number 1000000 will appear as:"},
	  {"NumberPaletteSample", "{0}{1}{2}"},

	  {"WarningTitle", "Invalid Input"},
	{"WarningMessage", "The input value must be a number \n between {0} and {1}."},
	{"WarningMessageGreater", "The input value must be a number \n greater than {0}."},
	{"WarningMessageLess", "The input value must be a number \n less than {0}."},
	  
	  {"WarningMessage2", "The input value must be a valid number"},
	  {"WarningMessageTitle", "Message"},
	 
	  //  ============= Derived Axis Palette
	  {"DerivedAxisPaletteTab",			   "Derived Axis"},
	  {"DerivedDefinition",                   "Definition"},
	  {"DerivedScale",                        "Scale Axis"},
	  {"DerivedDerived",                      "Derived Axis"},
	  {"DerivedRatio",                        "Ratio:"},
	  {"DerivedRatio_KEY",                    KeyEvent.VK_R},
	  
	  {"DerivedUnitEqual",                    "unit(s) equal:"},
	  {"DerivedUnitEqual_KEY",                KeyEvent.VK_U},
	  
	  {"DerivedUnit",                         "unit(s)"},
	  {"DerivedMatch",                        "Match:"},
	  {"DerivedMatch_KEY",                    KeyEvent.VK_M},
	  
	  {"DerivedValueEqual",                   "value equals:"},
	  {"DerivedValueEqual_KEY",               KeyEvent.VK_V},
	  
	  {"DerivedValue",                        "value"},
	  {"DerivedFrom",                         "Derived from "},
	  {"DerivedWarning",                           "Warning"},
	  {"DerivedCanNotEmpty",                  	   "The input textbox can not be empty"},
	  
	  //------------Apply template
	  {"ApplyTemplateTitle", "Apply Template"},
	  
	  //------------ Save Template
	  {"FileExistTitle",   		            "File Exists"},
	  {"FileExistMessage",     	            "This file already exists. \nReplace existing file ?"},
	  {"Save",     	                        "Save"},
	  
	  {"FileNotExistTitle",                 "File Not Exists"},
	  {"FileNotExistMessage",               "This file can not be found."},
	  {"SaveTemplate", 						"Save Template"},
	  {"SaveChartXML", 						"Export Chart XML"},
	  
	  
	  //------------- tmp Palette
	  {"TMPLayout",                   "Layout"},
	  {"TMPLayoutChecked",           " check box checked "},
	  {"TMPLayoutUnchecked",         " check box unchecked "},
	  {"TMPLayout_KEY",                KeyEvent.VK_L},
	  
	  {"TMPText",                   "Title, Footnotes, and Annotations"},
	  {"TMPText_KEY",                KeyEvent.VK_T},
	  
	  {"TMPChartStyle",             "Chart Element Styles"},
	  {"TMPChartStyle_KEY",          KeyEvent.VK_H},
	  
	  {"TMPDataStyle",           "Data Element Preferences"},
	  {"TMPDataStyle_KEY",        KeyEvent.VK_D},
	  
	  {"TMPScaleRange",          "Scale Range"},
	  {"TMPScaleRange_KEY",       KeyEvent.VK_S},
	  
	  {"TMPScaleSettings",       "Scale Settings"},
	  {"TMPScaleSettings_KEY",    KeyEvent.VK_A},
	  
	  {"TMPCatgRange",           "Category Range"},
	  {"TMPCatgRange_KEY",        KeyEvent.VK_E},
	  
	  {"TMPCatgSettings",        "Category Settings"},
	  {"TMPCatgSettings_KEY",     KeyEvent.VK_G},
	  
	  {"TMPFitLine",             "Fit and Reference Lines"},
	  {"TMPFitLine_KEY",          KeyEvent.VK_F},
	  
	  {"TMPPointBin",            "Scatterplot Point Binning"},
	  {"TMPPointBin_KEY",         KeyEvent.VK_P},
	  {"TMPHistBin",             "Histogram Binning"},
	  {"TMPHistBin_KEY",          KeyEvent.VK_B},
	  
	  {"TMPContinue",          "Continue"},
	  {"TMPContinue_KEY",       "Continue"},
	  
	  {"TMPReset",              "Reset"},
	  {"TMPReset_KEY",           KeyEvent.VK_R},
	  
	  {"TMPCancel",              "Cancel"},
	  
	  {"TMPExpandAll",           "Expand All"},
	  {"TMPExpandAll_KEY",        KeyEvent.VK_E},
	  
	  {"TMPView",                "View"},
	  
	  {"TMPHelp",                "Help"},

	  {"TMPClose",               "Close"},
	  
	  {"TMPRetrieveRepository",               "Retrieve File From Repository..."},
	  {"TMPRetrieveRepository_KEY",               KeyEvent.VK_R},

	  {"TMPStoreRepository",               "Store File To Repository..."},
	  {"TMPStoreRepository_KEY",               KeyEvent.VK_F},

	  {"TMPSettingsSave",          "Settings to Save"},
	  {"TMPStyles",                "Styles"},
	  {"TMPAxes",                  "Axes"},
	  {"TMPScatterplots",          "Statistics"},
	  
	  {"TMPSettingDes",            "Description of Settings"},
	  {"TMPSettings",              "Settings"},
	  {"TMPSettings_KEY",          KeyEvent.VK_N},
	  
	  {"TMPTemplateDes",           "Description of Template"},
	  {"TMPBriefDes",              "<html>You may enter a brief description of the template.</html>"},
	  {"TMPBriefDes_KEY",          KeyEvent.VK_Y},

	  {"TMPDialogTitle",           "Save Chart Template"},
	  
	  {"TMPDialogDes",             "Please select the settings that you want to save in the template."},
	  
	  {"TMPApplyViewDesc",       "The tree below lists the settings that were saved in the template."},


      // tooltips
	  {"TMPLayoutDes",            "Save the position and size of all frames in the chart, including the aspect ratio of the chart frame and the display order of the frames."},
	  
	  {"TMPTextDes",           "Save the text strings in text boxes and annotations. Be sure to save the layout if using these settings."},
	  
	  {"TMPChartStyleDes",    "Save the style and display of chart elements. Examples include text formatting, fills and borders, lines styles, and the display of ticks and grids."},
	  
	  {"TMPDataStyleDes",     "Saves the data element styles that were used to create the chart, which come from the Style Cycles on the Options Charts tab, or from a template that you applied when you created the chart. Data element styles control the colors, fill patterns, marker styles, and line styles that are used when charts are created."},
	  
	  {"TMPScaleRangeDes",    "Save the range, type, margin, and tick interval for a scale axis. You can also save and create a derived axis with these settings."},
	  
	  {"TMPScaleSettingsDes", "Save the origin location, date/time format, and number format for the scale axis."},
	  
	  {"TMPCatgRangeDes",     "Saves the upper and lower category axis margin and the collapse categories setting."},
	  
	  {"TMPCatgSettingsDes",   "Save tick label frequency and orientation on the category axis."},
	  
	  {"TMPFitLineDes",   "Save the display of and settings for fit lines, reference lines, interpolation lines, and the normal curve in histograms."},
	  
	  {"TMPPointBinDes",   "Save point binning options for scatterplots."},
	  
	  {"TMPHistBinDes",   "Save binning options for histograms."},
	  

	  {"TemplateDescription",   "<html><b>Template<br>description: </b></html>"},
	  
	  //-------------  tmp tree item name

	  {"TMPTREEROOT",               "Root"},
	  {"TMPAllSettings",               "All settings"},	  

	  {"TMPLayout",               "Layout"},	  
	  {"TMPLayoutChartSize",               "Chart size"},	  
	  {"TMPLayoutSizeLocation",               "Text, data, and other frames"},	  

	  {"TMPTEXTContent",               "Text content"},	  
	  
	  {"TMPTEXTTitles",               "Chart titles"},	  
	  {"TMPTextFootnotes",               "Footnotes"},	  
	  {"TMPTextBoxes",               "Text boxes"},	  
      {"TMPTextAnnotation",               "Annotations"},	  

	  //------ TMP Chart Style
	  {"TMPStyles",               "Styles"},	  
	  {"TMPStylesTextFormat",               "Text formatting"},	 
	  {"TMPStylesNonDataElement",               "Non-data element styles"},	 
	  {"TMPStylesNonDataFilles",               "Fill and border styles"},	 
	  {"TMPStylesNonDataLine",               "Line styles"},	 
	  {"TMPStylesNonDataBackPlane",               "Backplane display"},	 
	  {"TMPStylesNonDataWireframe",               "Wireframe display"},	 
      
	  //------ TMP Data Style
	  {"TMPStylesDataElement",               "Data element styles"},	 
	  {"TMPStylesDataSimple",               "Simple charts"},	 
	  {"TMPStylesDataGroup",               "Style cycles for grouped charts"},	 
	  {"TMPStylesDataMarkers",               "Optional display of markers"},	 
	  {"TMPStylesDataWidth",               "Bar width and cluster width"},	 
	  {"TMPStylesDataWhisker",               "Boxplot and error bar style"},	 
	  {"TMPStylesDataDepth",               "Depth of shadow/3-D effects"},	 
	  {"TMPStylesDataRotation",               "3-D rotation"},	 
	  {"TMPStylesDataPieChart",               "Pie charts"},	 
	  {"TMPStylesDataPiePosition",               "Position of first slice"},	 
	  {"TMPStylesDataPieExplode",               "Exploded/returned slices"},	 

	  // ------ Scale Range Axes ( X Y Z )
	  {"TMPAxes",               "Axes"},
	  {"TMPAxesScale",               "Scale axes"},	 
	  
	  {"TMPAxesScaleLocation",               "Location"},	 
	  {"TMPAxesScaleOrientation",               "Orientation"},	 
	  {"TMPAxesScaleRange",               "Range"},	 
	  {"TMPAxesScaleOrigin",               "Origin"},	 
	  {"TMPAxesScaleType",               "Type (linear, log, or power)"},	 
	  {"TMPAxesScale100",               "Scale to 100%"},	 
	  {"TMPAxesScaleTicks",               "Ticks"},	 
	  {"TMPAxesScaleTicksMajor",               "Major ticks display and location"},	 
	  {"TMPAxesScaleTicksMinor",               "Minor ticks display and location"},	 
      {"TMPAxesScaleIntervals",               "Intervals"},	 

	  {"TMPAxesScaleGrids",               "Grids"},	 
	  {"TMPAxesScaleGridsMajor",               "Major display"},	 
	  {"TMPAxesScaleGridsMinor",               "Minor display"},	 
	  {"TMPAxesScaleLabels",               "Labels"},	 
      {"TMPAxesScaleLabelsAxisTitle",               "Axis title display"},	 
	  {"TMPAxesScaleLabelsMajorTick",               "Major tick labels"},	 
	  {"TMPAxesScaleLabelsMajorTickDisplay",               "Display"},	 
	  {"TMPAxesScaleTickFormat",               "Format"},	 
	  {"TMPAxesScaleMargin",               "Margins"},	 
	  {"TMPAxesScaleDerivedAxis",               "Derived axis"},
	  {"TMPAxesDerivedDisplay",               "Display and ratio/match"},	 
	  {"TMPAxesDerivedTicks",               "Ticks"},	
	  {"TMPAxesDerivedTickMajor",               "Major ticks display and location"},	
	  {"TMPAxesDerivedTickMinor",               "Minor ticks display and location"},	
      {"TMPAxesDerivedGrids",               "Grids"},	
      {"TMPAxesDerivedGridsMajor",               "Major display"},	
      {"TMPAxesDerivedGridsMinor",               "Minor display"},
      {"TMPAxesDerivedLabels",               "Labels"},	
      {"TMPAxesDerivedTitle",               "Axis title display"},	
      {"TMPAxesDerivedTickLabels",               "Tick labels"},		  
      {"TMPAxesDerivedTickLabelDisplay",   "Display"},
      {"TMPAxesDerivedTickLabelFormat",    "Format"},
      
      // ------ Category Axis
	  {"TMPAxesCategory",               "Category axes"},
      {"TMPAxesCategoryLocation",               "Location"},	 
      {"TMPCategorySorting",               "Category order"},	 
      {"TMPAxesCategoryCollapsed",               "Collapsed categories setting and label"},	 
	  {"TMPAxesCategoryExclusion",               "Categories exclusion"},	 
      {"TMPAxesCategoryTick",               "Tick display and location"},	 
      {"TMPAxesCategoryGrids",               "Grids (display)"},	 
      {"TMPAxesCategoryLabels",               "Labels"},	 
      {"TMPAxesCategoryAxisTitle",               "Axis title display"},	 
      {"TMPAxesCategoryTickLabel",               "Tick label display, orientation, and placement"},	 
      {"TMPAxesCategoryMargin",               "Margins"},	 

	  {"TMPDatValueLabel",               "Data value labels"},	
      {"TMPDVLDisplay",               "Display"},	 
      {"TMPDVLContent",               "Content"},	 
      {"TMPDVLStyle",               "Font style (font, font size, etc.)"},	 
	  
      {"TMPDVLPosition",               "Position (aka \"Justification\")"},	 
      {"TMPDVLColor",               "Fill and border (including option to color border by marker color)"},	 
      {"TMPOptionalLines",               "Optional lines"},	 
      {"TMPOLFitLine",               "Fit lines"},	 
      {"TMPOLNormalCurves",               "Normal curves"},	 
	  
      {"TMPOLInterpolationLines",               "Interpolation lines"},	 
	  {"TMPOLReferenceLine",               "Reference lines"},	 
      {"TMPOLProjectionLine",               "Projection lines"},

	  {"TMPScatterPlotPointBin",               "Scatterplot point binning"},	 
      {"TMPHistBinning",               "Histogram binning"},	 
	  
	  {"TMPErrorBar",               "Error bar settings"},	
      {"TMPLegends",               "Legends"},	 
      {"TMPLegendsShowHide",               "Legend display"},	 
	  
	  {"TMPLegendsOrder",               "Legend order"},	 
      {"TMPPanelSettings",               "Panel settings"},	 
      {"TMPPanelWrapping",               "Wrapping"},	 
      {"TMPPanelMirroring",               "Mirroring"},	 
      {"TMPPanelSpacing",               "Panel spacing"},	 
	  
      {"TMPDVLFormat",               "Number/date format"},	 
      {"TMPDiagonal",               "Charts in the Diagonal"},	 
      {"TMPSpikes",               "Spikes"},	 
      {"TMPAxisTitleX",               "X-axis title"},	 
      
	  {"TMPAxisTitleY",               "Y-axis title"},	 
	  
      {"TMPAxisTitleZ",               "Z-axis title"},
      {"TMPSavedSettings",          "Saved Settings"},	
      {"TMPViewChartTemplate",          "View Chart Template"},

	  //------------- Scatter Palette
	  {"ScatterPaletteTitle",                  "Binning"},
	  {"ScatterDisplayAs",                     "Display As"},
	  {"ScatterDataPoints",                    "Data Points"},
      {"ScatterDataPoints_KEY",                 KeyEvent.VK_D},

	  {"ScatterBins",                          "Bins"},
      {"ScatterBins_KEY",                       KeyEvent.VK_B},

	  {"ScatterBinCount",                      "Count Indicator"},
	  {"ScatterSize",                           "Marker Size"},
      {"ScatterSize_KEY",                        KeyEvent.VK_S},

	  {"ScatterIntensity",                      "Color Intensity"},
      {"ScatterIntensity_KEY",                   KeyEvent.VK_O},

	  {"ScatterBinPosition",                    "Position of Markers"},
	  {"ScatterCenter",                         "Midpoint"},
      {"ScatterCenter_KEY",                      KeyEvent.VK_T},

	  {"ScatterMean",                           "Centroid"},
      {"ScatterMean_KEY",                        KeyEvent.VK_N},

	  {"ScatterBinLayout",             			"Bin Layout"},
	  {"ScatterGrid",             				"Grid"},
      {"ScatterGrid_KEY",                        KeyEvent.VK_G},

	  {"ScatterHex",             				"Hex"},
      {"ScatterHex_KEY",                         KeyEvent.VK_E},

	  {"ScatterBinSize",             			"Bin Size"},
	  {"ScatterAutomatic",             			"Automatic"},
      {"ScatterAutomatic_KEY",                   KeyEvent.VK_U},

	  {"ScatterBinLegendTitle",             	"Scale"},
	  {"ScatterCustom",             			"Custom"},
      {"ScatterCustom_KEY",                      KeyEvent.VK_M},
	  
	  {"ScatterXBins",        "Number of bins on the X-Axis:"},
      {"ScatterXBins_KEY",      KeyEvent.VK_X},
	  {"ScatterYBins",        "Number of bins on the Y-Axis:"},
      {"ScatterYBins_KEY",      KeyEvent.VK_Y},
	  {"ScatterZBins",        "Number of bins on the Z-Axis:"},
      {"ScatterZBins_KEY",      KeyEvent.VK_Z},

	  {"InterpoltnPaletteTab",          "Interpolation Line"},
	  {"InterpoltnPaletteTypeTitle",    "Line Type"},
	  {"InterpoltnPaletteType0",        "Straight"},
      {"InterpoltnPaletteType0_KEY",     KeyEvent.VK_S},

	  {"InterpoltnPaletteType1",        "Step"},
      {"InterpoltnPaletteType1_KEY",     KeyEvent.VK_T},

	  {"InterpoltnPaletteType2",        "Jump"},
      {"InterpoltnPaletteType2_KEY",     KeyEvent.VK_J},

	  {"InterpoltnPaletteType3",        "Spline"},
      {"InterpoltnPaletteType3_KEY",     KeyEvent.VK_P},

	  {"InterpoltnPaletteLeftStep",     "Left Step"},
	  {"InterpoltnPaletteRightStep",    "Right Step"},
	  {"InterpoltnPaletteCenterStep",   "Center Step"},
	  {"InterpoltnPaletteLeftJump",     "Left Jump"},
	  {"InterpoltnPaletteRightJump",    "Right Jump"},
	  {"InterpoltnPaletteCenterJump",   "Center Jump"},
	  {"InterpoltnPaletteInterpolate",  "Interpolate line through missing values"},
      {"InterpoltnPaletteInterpolate_KEY",   KeyEvent.VK_M},

	  {"InterpoltnPaletteErrorMsg",                         "Value should be provided for the selected type"},
	  {"InterpoltnPaletteCombo_SPEECH",                         "Select {0} Style:"},
	  
	// ------------------ FitPalette -----------------------------------
    //
	  {"FitPaletteTitle",        "Fit Line"},  
	  {"FitPaletteDisplaySpikes",        "Display Spikes"},
      {"FitPaletteDisplaySpikes_KEY",     KeyEvent.VK_D},

	  {"FitPaletteSupressIntercept",        "Suppress intercept"},
      {"FitPaletteSupressIntercept_KEY",     KeyEvent.VK_S},

	  {"FitPaletteMethodPane",        "Fit Method"},
	  {"FitPaletteMeanOfY",        "Mean of Y"},
      {"FitPaletteMeanOfY_KEY",     KeyEvent.VK_M},

	  {"FitPaletteLinear",        "Linear"},
      {"FitPaletteLinear_KEY",     KeyEvent.VK_L},

	  {"FitPaletteLoess",        "Loess"},
      {"FitPaletteLoess_KEY",     KeyEvent.VK_O},

	  {"FitPaletteQuadratic",        "Quadratic"},
      {"FitPaletteQuadratic_KEY",     KeyEvent.VK_Q},

	  {"FitPaletteCubic",        "Cubic"},
      {"FitPaletteCubic_KEY",     KeyEvent.VK_U},

	  {"FitPalettePoints",        "% of points to fit:"},
      {"FitPalettePoints_KEY",     KeyEvent.VK_P},

	  {"FitPaletteKernel",        "Kernel:"},
      {"FitPaletteKernel_KEY",     KeyEvent.VK_K},

	  {"FitPaletteConfidencePane",        "Confidence Intervals"},
	  {"FitPaletteNone",        "None"},
      {"FitPaletteNone_KEY",     KeyEvent.VK_N},

	  {"FitPaletteMean",        "Mean"},
      {"FitPaletteMean_KEY",     KeyEvent.VK_E},

	  {"FitPaletteIndividual",        "Individual"},
      {"FitPaletteIndividual_KEY",     KeyEvent.VK_I},

	  {"FitPalette%",        "%:"},

 	  {"FitEpanechnikov",        "Epanechnikov"},
	  {"FitUniform",        "Uniform"},
	  {"FitGaussian",        "Gaussian"},
	  {"FitBiweight",        "Biweight"},
	  {"FitTriweight",        "Triweight"},
	  {"FitTricube",        "Tricube"},
	  {"FitCauchy",        "Cauchy"},

		// R Square Value
	  {"FitRSquareDegree1",        "Linear = "},
	  {"FitRSquareDegree2",        "Quadratic ="},
	  {"FitRSquareDegree3",        "Cubic ="},

	  //--------- PieOptionPalette -----
	  
	  {"PieOptionPaletteTab",        "Pie Options"},
	  {"PieOptionPalettePosition",        "Position Slices"},
	  {"PieOptionPaletteRadio0",        "Clockwise"},
	  {"PieOptionPaletteRadio1",        "Counter clockwise"},
	  {"PieOptionPaletteDegree",        "First slice (degrees):"},	  
	  
	  //------------------------------------------------------------------------
	  // Bar Graph New
	  
	  {"BarPaletteTitle",        "Bar Options"},
	  {"BarPaletteWidthPane",        "Width"},
	  {"BarPaletteWidthClusters",        "Clusters"},
      {"BarPaletteWidthClusters_KEY",     KeyEvent.VK_U},
	  {"BarPaletteLinkBarWidth",        "Link the box, median line, and error bar widths"},
      {"BarPaletteLinkBarWidth_KEY",     KeyEvent.VK_L},
      
	  {"BarPaletteBarWidthOnCount",        "Scale boxplot and error bar width based on count"},
      {"BarPaletteBarWidthOnCount_KEY",     KeyEvent.VK_S},
	  
	  {"BarPalettePercent",        "%:"},
	  {"BarPaletteClusterWidthPane",        "Width of Clusters"},
	  
	  {"BarPaletteErrorbarPane",        "Boxplot and Error Bar Style"},
	  {"BarPaletteTBar",        "T-Bar"},
      {"BarPaletteTBar_KEY",     KeyEvent.VK_T},
	  {"BarPaletteWhiskers",        "Whiskers"},
      {"BarPaletteWhiskers_KEY",     KeyEvent.VK_W},
	  
	  {"BarPaletteBars",        "Bars"},
      {"BarPaletteBarsS_KEY",     KeyEvent.VK_B},
      {"BarPaletteBars_KEY",     KeyEvent.VK_R},
	  
	  {"BarPaletteStackBarPane",        "Stacked Bars"},
	  {"BarPaletteByCount",        "Scale by statistic"},
      {"BarPaletteByCount_KEY",     KeyEvent.VK_E},

	  {"BarPaletteByPercent",        "Scale to 100%"},
      {"BarPaletteByPercent_KEY",     KeyEvent.VK_L},

	  
	  //------------------------------------------------------------------------
	  // Reference Line 
	  {"ReferenceLineTabTitle",           "Reference Line"} ,		
	  {"ScaleAxis",           "Scale Axis"} ,		
	  {"CategoryAxis",           "Category Axis"} ,		
	  
	  {"AxisTitle",           "Axis Title:"} ,		
	  {"AxisPosition",           "Position:"} ,		
      {"AxisPosition_KEY",        KeyEvent.VK_P},

	  {"EmptyWarning",           "Please enter an axis position for the reference line.\nMake sure the value is in the range"} ,		
	  {"RangeWarning",           "The value entered is outside of the range of the axis, the value must be between {0} and {1}"} ,		
	  {"EquationWarning",           "The equation cannot be drawn, please check that you are using only permitted expression"} ,		

	  {"RefLineVariable",           	            "Variable:"} ,
	  {"RefLineSetTo",           	                "Set to:"} ,
      {"RefLineSetTo_KEY",        KeyEvent.VK_S},
	  {"RefLineMean",           	                "Mean"} ,
	  {"RefLineMedian",           	                "Median"} ,
	  {"RefLineEquation",                            "Custom Equation"} ,
	  {"RefLineAttachLabel",         	            "Attach label to line"} ,
      {"RefLineAttachLabel_KEY",  KeyEvent.VK_T},
	  {"RefLineYLabel",         	                "y ="} ,
      {"RefLineYLabel_KEY",       KeyEvent.VK_Y},     
	  {"RefLineValidExpressionLabel",         	    "Valid Operators: +,-,*,/,(,), and **"} ,
	  
	  //------------------------------------------------------------------------
	  // Variable Object
	  {"VariableObjectNot_SPEECH",        "Not"} ,
	  {"VariableObjectIs_SPEECH",        "Is"} ,
	  {"VariableObjectTypeName_SPEECH",        "Categorical"} ,
	  {"VariableObjectDummyCountLabel",        "Frequency"} ,
	  {"VariableObjectDummyCountShortLabel",        "$frequency"} ,
	  {"VariableObjectDummyPercentLabel",        "Percent"} ,
	  {"VariableObjectDummyPercentShortLabel",        "$percent"} ,
	  
	  //------------------------------------------------------------------------
	  // Annotation Palette
	  {"AnnotationPaletteTitle",        "Annotation"} ,
	  
	  {"AnnotationPaletteAnchorPoint",        "Anchor Point"} ,		
	  {"AnnotationPaletteAxisTitle",        "Axis Title:"} ,		
	  {"AnnotationPaletteAxisPosition",        "Axis Position:"} ,		
	  
      {"AnnotationPaletteAxisPosX_KEY",      KeyEvent.VK_X},
      {"AnnotationPaletteAxisPosY_KEY",      KeyEvent.VK_Y},
      {"AnnotationPaletteAxisPosZ_KEY",      KeyEvent.VK_Z},
	  
	  {"AnnotationPaletteMinimum",        "Minimum:"} ,		
	  {"AnnotationPaletteMaximum",        "Maximum:"} ,		
	  {"AnnotationPalettePosition",        "Text Position"} ,	
	  
	  //------------------------------------------------------------------------
	  // DataLabels Palette
	  {"DataLabelsPaletteTitle",        "Data Value Labels"} ,
	  {"DataLabelsPaletteLabels",        "Labels"} ,	
	  {"DataLabelsPaletteContents",        "Displayed:"} , 
      {"DataLabelsPaletteContents_KEY",      KeyEvent.VK_P},
	  {"DataLabelsPaletteAvail",        "Not Displayed:"} , 
      {"DataLabelsPaletteAvail_KEY",      KeyEvent.VK_N},
	  {"DataLabelsPalettePosition",        "Label Position"} ,
	  
	  {"DataLabelsPaletteMode0",        "Automatic"} ,
      {"DataLabelsPaletteMode0_KEY",      KeyEvent.VK_U},
	  {"DataLabelsPaletteMode1",        "Manual"} ,
	  {"DataLabelsPaletteMode1_KEY",      KeyEvent.VK_N},
	  {"DataLabelsPaletteMode2",        "Custom"} ,
      {"DataLabelsPaletteMode2_KEY",      KeyEvent.VK_M},
	  {"DataLabelsPaletteOption",        "Display Options"} ,
	  
	  {"DataLabelsPaletteOption0",        "Suppress overlapping labels"} ,
      {"DataLabelsPaletteOption0_KEY",      KeyEvent.VK_S},
	  {"DataLabelsPaletteOption1",        "Display connecting lines to label"} ,
      {"DataLabelsPaletteOption1_KEY",      KeyEvent.VK_D},
	  {"DataLabelsPaletteOption2",        "Match label color to graphic element"} ,
      {"DataLabelsPaletteOption2_KEY",      KeyEvent.VK_O},
	  
	  // tooltips
	  {"DataLabelsPaletteMoveBtn0_TOOLTIP",        "Move Up"} ,
	  {"DataLabelsPaletteMoveBtn1_TOOLTIP",        "Move Down"} ,
	  {"DataLabelsPaletteMoveBtn2_TOOLTIP",        "Exclude Variable"} ,
	  {"DataLabelsPaletteMoveBtn3_TOOLTIP",        "Move Variable to Contents"} ,

	  // Speech 
	  {"DataLabelsPaletteMoveBtn0_SPEECH",        "Move selected item up one place"} ,
	  {"DataLabelsPaletteMoveBtn1_SPEECH",        "Move selected item down one place"} ,
	  {"DataLabelsPaletteMoveBtn2_SPEECH",        "Exclude selected item from the Data Label"} ,
	  {"DataLabelsPaletteMoveBtn3_SPEECH",        "Add selected item to the Data Label"} ,

	  // ----- list box speech
	  
	  {"DataLabelsPaletteList0_SPEECH",          "Include in the Label:"} ,
	  {"DataLabelsPaletteList1_SPEECH",          "Available for inclusion in the Label:"} ,

	  //------------------- histogram ------------------
      
	  {"HistogramOptionsTitle",                 "Binning"}, 
	  
	  {"HistogramOptionsNormal",        "Display normal curve"} ,
      {"HistogramOptionsNormal_KEY",      KeyEvent.VK_D},
	  
	  {"HistogramOptionsWeight",        "Use case frequency weights"} ,
	  {"HistogramOptionsAnchor",        "Anchor First Bin"}, 
	  {"HistogramOptionsAuto",        "Automatic"}, 
      {"HistogramOptionsAutoA_KEY",      KeyEvent.VK_U},
      {"HistogramOptionsAutoB_KEY",      KeyEvent.VK_O},

	  {"HistogramOptionsCustAnchor",        "Custom value for anchor:"}, 
      {"HistogramOptionsCustAnchor_KEY",    KeyEvent.VK_M},
	  
	  {"HistogramOptionsCustom",        "Custom"}, 
      {"HistogramOptionsCustom_KEY",    KeyEvent.VK_S},
	  
	  {"HistogramOptionsNumIntvl",        "Number of intervals:"}, 
      {"HistogramOptionsNumIntvl_KEY",    KeyEvent.VK_N},

	  {"HistogramOptionsWidth",        "Interval width:"}, 
      {"HistogramOptionsWidth_KEY",    KeyEvent.VK_I},
	  
	  {"HistogramErrorTitle",        "Alert"}, 
	  {"HistogramErrorMsg",        "The normal curve cannot be displayed because the standard deviation is zero."}, 
	  
	  {"SpeechHistogramTabTitle",        "Palettes, current palette selected is histogram options palette"}, 
	  {"SpeechHistogramBinCount",        "Number of intervals in the chart"},
	  {"SpeechHistogramBinWidth",        "Width of intervals in the chart"}, 
	  
	  
	  {"HistogramErrorNoBlank",        "The text field can not be blank. Please enter a valid value for it"},  
	  {"HistogramErrorAnchor",        "The custom anchor value must be lower than the lowest data point."},  
      {"HistogramErrorAnchorAndWidth",        "Your anchor and bin sizes result in over 100 bins, please change either value."},  

	  {"HistogramBinAxis0",        "X Axis"},   
	  {"HistogramBinAxis1",        "Z Axis"},  
      
	  {"HistogramSelBtn0",        "X axis only"},   
	  {"HistogramSelBtn1",        "Z axis only"},  
	  {"HistogramSelBtn2",        "X and Z axes"},  
      {"HistogramSelBtn0_KEY",    KeyEvent.VK_X},
      {"HistogramSelBtn1_KEY",    KeyEvent.VK_Z},
      {"HistogramSelBtn2_KEY",    KeyEvent.VK_A},     

				// Label Selection Dialog
	  {"SelectCasesTitle",        "Select Graphic Elements to Label"},  
	  {"SelectCasesOK",        "OK"},  
	  {"SelectCasesCancel",        "Cancel"}, 
	  {"SelectCasesAll",        "Select All"},  
	  {"SelectCasesNone",        "Select None"},   
	  {"SelectCasesHelp",        "Help"}, 
      {"SelectCasesViewTitle", "Select Cases to View"}, 
	  
	  //-------------------------------------- LineOptionsPalette ---------------------------------
      
	  {"LineOptionsPaletteTitle",        "Line Options"},
	  {"LineOptionsPaletteBefore",        "Before"}, 
	  {"LineOptionsPaletteAfter",        "After"}, 
      
	  {"LineOptionsPaletteProjectionCB",        "Display projection line"}, 
      {"LineOptionsPaletteProjectionCB_KEY",    KeyEvent.VK_P},
	  
	  {"LineOptionsPaletteStart",        "Start"}, 
	  
	  {"LineOptionsPaletteCat",        "Category:"}, 
	  {"LineOptionsPaletteCat_KEY",        KeyEvent.VK_T},   
      
	  {"LineOptionsPaletteValue",        "Value:"}, 
      {"LineOptionsPaletteValue_KEY",        KeyEvent.VK_V},
	  
	  {"LineOptionsPaletteDirection",        "Direction:"}, 
      {"LineOptionsPaletteDirection_KEY",        KeyEvent.VK_R},
	  
	  {"LineOptionsPaletteProjection",        "Projection"}, 
	  
	  {"LineOptionsPaletteCatBars",        "Display category range bars"}, 
      {"LineOptionsPaletteCatBars_KEY",        KeyEvent.VK_D},
	  
	  {"LineOptionsPaletteErrorMsg",      "The Projection start value must be within the range of the axis"}, 
	  	  
	  //-------------------------------------- Common Text For Editor  ---------------------------------
	  {"ContextMenuAdd",           "Add "},
	  {"ContextMenuChangeTo",      "Change to "},
	  {"ContextMenuPropWin",      "Properties Window"},

	  //----------------------------------DepthPalette--------------------------------------
	  {"DepthPaletteTitle",                       "Depth & Angle"},
	  {"DepthPaletteEffect",                    	"Effect"},
	  {"DepthPaletteAngle",                    		"Angle"},
	  {"DepthPaletteOffset",                    	"Offset"},
	  {"DepthPaletteEffect0",                    	"Flat"},
      {"DepthPaletteEffect0_KEY",    KeyEvent.VK_F},  
	  {"DepthPaletteEffect1",                    	"Shadow"},
      {"DepthPaletteEffect1_KEY",    KeyEvent.VK_S},  
	  {"DepthPaletteEffect2",                    	"3-D"},
      {"DepthPaletteEffect2_KEY",    KeyEvent.VK_D},     
	  {"DepthPaletteDepth",                    	    "Margin"},
	  {"DepthPaletteDepth1",                    	"Depth (%):"},
      {"DepthPaletteDepth1_KEY",    KeyEvent.VK_P},     
	  {"DepthPaletteFront",                    	    "Front Margin (%):"},
      {"DepthPaletteFront_KEY",    KeyEvent.VK_T},
	  {"DepthPaletteRear",   "Rear Margin (%):"},
      {"DepthPaletteRear_KEY",    KeyEvent.VK_R},     
	  {"DepthPalettePosition",        "Position Slices"},
	  {"DepthPaletteFirst",                    	    "First slice (clock position):"},
      {"DepthPaletteFirst_KEY",    KeyEvent.VK_L},     
	  {"DepthPaletteClock0",                    	"Clockwise"},
      {"DepthPaletteClock0_KEY",    KeyEvent.VK_W},     
	  {"DepthPaletteClock1",                    	"Counterclockwise"},
      {"DepthPaletteClock1_KEY",    KeyEvent.VK_O},     
	  {"DepthPalettePlus",                    	    "+"},
	  {"DepthPaletteMinus",                    	    "-"},
	  {"DepthPaletteSliceOrder",                   	"Order of Slice"},
	  {"DepthPaletteDistanceTitle",                	"Distance"},
	  {"DepthPaletteDistance",                     	"Distance:"},
      {"DepthPaletteDistance_KEY",    KeyEvent.VK_I},
	  {"DepthPaletteFarther",                      	"Farther (100)"},
	  {"DepthPaletteCloser",                       	"Closer (1)"},
	  
	  //--------------------------------------------- 3DRotationPalette------------------------------------------
	  {"3DRotatePaletteTitle",                    "3-D Elements"},
	  {"3DRotatePaletteCheckBox0",            	  "Display backplanes"},
	  {"3DRotatePaletteCheckBox1",                "Display wireframe"},
      {"3DRotatePaletteCheckBox0_KEY",    KeyEvent.VK_B},
      {"3DRotatePaletteCheckBox1_KEY",    KeyEvent.VK_W},
	  
	  {"3DRotatePaletteADTitle",                  "View Angle and Distance"},
	  
	  {"3DRotatePaletteDistance",                 "Distance"},
      {"3DRotatePaletteDistance_KEY",    KeyEvent.VK_D},
	  {"3DRotatePaletteDCloser",   "Closer"},
	  {"3DRotatePaletteDFarther",   "Farther"},
	  
	  {"3DRotatePaletteAD0",               	      "Spin"},
	  {"3DRotatePaletteAD1",                      "Distance"},
      {"3DRotatePaletteAD0_KEY",    KeyEvent.VK_S},
      {"3DRotatePaletteAD1_KEY",    KeyEvent.VK_D},
      {"3DRotatePaletteADTx0_KEY",    KeyEvent.VK_P},
      {"3DRotatePaletteADTx1_KEY",    KeyEvent.VK_I},
	  {"3DRotatePaletteAD0_SPEECH",        		      "Spin the chart"},
	  {"3DRotatePaletteAD1_SPEECH",                 "Size of the chart"},

	  {"3DRotatePaletteReset",  "Reset"},
      {"3DRotatePaletteReset_KEY",    KeyEvent.VK_R},
	  {"3DRotatePaletteReset_SPEECH",  "Reset angle and distance to default"},
	  
	  
	  //-------------------------------------- DateFormatPalette---------- ---------------------------
	  {"DateFormatPaletteTitle",                       "Date Format"},
	  {"DateFormatPaletteSample",                      "Sample"},
	  {"DateFormatPaletteRadio0",                      "Automatic"},
      {"DateFormatPaletteRadio0_KEY",    KeyEvent.VK_U},
	  {"DateFormatPaletteRadio1",                      "Common"},
      {"DateFormatPaletteRadio1_KEY",    KeyEvent.VK_O},
	  {"DateFormatPaletteRadio2",                      "Custom"},
      {"DateFormatPaletteRadio2_KEY",    KeyEvent.VK_M},
	  
	  {"DateFormatPaletteCustom0",                     "Day:"},
      {"DateFormatPaletteCustom0_KEY",    KeyEvent.VK_D},
	  {"DateFormatPaletteCustom1",                     "Month:"},
      {"DateFormatPaletteCustom1_KEY",    KeyEvent.VK_N},
	  {"DateFormatPaletteCustom2",                     "Year:"},
      {"DateFormatPaletteCustom2_KEY",    KeyEvent.VK_Y},
	  {"DateFormatPaletteCustom3",                     "Time:"},
      {"DateFormatPaletteCustom3_KEY",    KeyEvent.VK_T},
	  
	  {"DateFormatPaletteCommon0",                     "10/13"},
	  {"DateFormatPaletteCommon1",                     "10/13/66"},
	  {"DateFormatPaletteCommon2",                     "10/13/1966"},
	  {"DateFormatPaletteCommon3",                     "10/13/1966 6:30 PM"},
	  {"DateFormatPaletteCommon4",                     "10/13/1966 18:30"},
	  {"DateFormatPaletteCommon5",                     "Oct 13, 1966"},		 
	  {"DateFormatPaletteCommon6",                     "10/66"},
	  {"DateFormatPaletteCommon7",                     "Oct, 66"},
	  {"DateFormatPaletteCommon8",                     "Q4 1966"},
	  {"DateFormatPaletteCommon9",                     "6:30 PM"},
	  {"DateFormatPaletteCommon10",                    "18:30"},
	  {"DateFormatPaletteCustomNone",                  "None"},
	  
	  {"DateFormatPalette01",                          "Day of Month (13)"},
	  {"DateFormatPalette02",                          "Day of Year (286)"},
	  {"DateFormatPalette11",                          "Week of Year (42)"},
	  {"DateFormatPalette12",                          "Month of Year (10)"},		  
	  {"DateFormatPalette13",                          "Month Name (October)"},	 
	  {"DateFormatPalette14",                          "Month Short Name (Oct)"},	
	  {"DateFormatPalette15",                          "Quarter (4Q)"},
	  {"DateFormatPalette16",                          "Quarter (Q4)"},	  
	  {"DateFormatPalette21",                          "Short (66)"},
	  {"DateFormatPalette22",                          "Long (1966)"},
	  {"DateFormatPalette23",                          "Era (1966 AD)"},
	  {"DateFormatPalette31",                          "hh AM/PM (6 PM)"},
	  {"DateFormatPalette32",                          "hh 24 (18)"},
	  {"DateFormatPalette33",                          "hh:mm AM/PM (6:30 PM)"},  
	  {"DateFormatPalette34",                          "hh:mm 24 (18:30)"}, 
	  {"DateFormatPalette35",                          "hh:mm:ss AM/PM (6:30:00 PM)"}, 
	  {"DateFormatPalette36",                          "hh:mm:ss 24 (18:30:00)"}, 
	  {"DateFormatPalette37",                          "hh:mm:ss.ms AM/PM (6:30:00.000 PM)"}, 
	  {"DateFormatPalette38",                          "hh:mm:ss.ms 24 (18:30:00.000)"}, 
	  {"DateFormatPalette39",                          "mm:ss (30:00)"}, 
	  {"DateFormatPalette310",                         "mm:ss.ms (30:00.000)"}, 
	  {"DateFormatPalette311",                         "ss.ms (00.000)"},
	  {"DateFormatPaletteComCombo_SPEECH",            "Common date and time formats"},
	  {"DateFormatPaletteCust0_SPEECH",               "Day format"},
	  {"DateFormatPaletteCust1_SPEECH",               "Month format"},
	  {"DateFormatPaletteCust2_SPEECH",               "Year format"},
	  {"DateFormatPaletteCust3_SPEECH",               "Time format"},
	  
	  {"SpikesPaletteTitle",                          "Spikes"},
	  {"SpikesPaletteType0",                          "None"},
      {"SpikesPaletteType0_KEY",    KeyEvent.VK_N},
	  {"SpikesPaletteType1",                          "Floor"},
      {"SpikesPaletteType1_KEY",    KeyEvent.VK_F},
	  {"SpikesPaletteType2",                          "Origin"},
      {"SpikesPaletteType2_KEY",    KeyEvent.VK_O},
	  {"SpikesPaletteType3",                          "Centroid"},
      {"SpikesPaletteType3_KEY",    KeyEvent.VK_E},		  
	  
	  {"SplomAxisTitle",         "All Variables"},
	  
	  //--------------------------------------------- Grid Line Palette----------
	  {"GridLinePaletteTitle",               "Grid Lines"},
	  {"GridLinePaletteGroupTitle",     	"Place grid lines at..."},
	  {"GridLinePaletteAt0",               	"Major ticks only"},
      {"GridLinePaletteAt0_KEY",    KeyEvent.VK_M},
	  {"GridLinePaletteAt1",               	"Minor ticks (between categories) only"},
      {"GridLinePaletteAt1_KEY",    KeyEvent.VK_N},
	  {"GridLinePaletteAt2",               	"Both major and minor ticks"},
      {"GridLinePaletteAt2_KEY",    KeyEvent.VK_B},
	  
	  //--------------------------------- PanelPalette --------------------------------------
      
	  {"PanelPaletteTitle",                  	"Panels"},
	  {"PanelPaletteLevelBorder",              	"Level Options"},
	  {"PanelPaletteLevel",                    	"Level:"},
      {"PanelPaletteLevel_KEY",    KeyEvent.VK_L},
	  {"PanelPaletteWrap",                  	"Wrap panels"},
      {"PanelPaletteWrap_KEY",    KeyEvent.VK_W},
	  {"PanelPaletteMirrorX",                  	"Mirror panels horizontally"},
      {"PanelPaletteMirrorX_KEY",    KeyEvent.VK_H},
	  {"PanelPaletteMirrorY",                  	"Mirror panels vertically"},
      {"PanelPaletteMirrorY_KEY",    KeyEvent.VK_V},
	  {"PanelPaletteSpacing",                  	"Panel spacing (%):"},
      {"PanelPaletteSpacing_KEY",    KeyEvent.VK_P},
	  
	  //--------------------------------------------- EquationPalette----------
	  {"EquationPaletteYIntercept",   "Y-Intercept:"},
      {"EquationPaletteYIntercept_KEY",    KeyEvent.VK_Y},
	  {"EquationPaletteSlope",        "Slope:"},
      {"EquationPaletteSlope_KEY",    KeyEvent.VK_S},
	  {"EquationPaletteLineOf",       "Line of"},
	  
	  //------------------------------------------- DotOptionsPalette----
	  
	  {"DotOptionsPaletteTitle","Dot Plot Options"},
	  {"DotOptionsPaletteLayout","Plot Layout"},		 
	  {"DotOptionsPaletteLayout0","Asymmetric"},
      {"DotOptionsPaletteLayout0_KEY",    KeyEvent.VK_A},
	  {"DotOptionsPaletteLayout1","Symmetric"},
      {"DotOptionsPaletteLayout1_KEY",    KeyEvent.VK_Y},
	  {"DotOptionsPaletteLayout2","Flat"},
      {"DotOptionsPaletteLayout2_KEY",    KeyEvent.VK_F},		 
	  
	  //------------------------------  Diagonal Palette----------------------------------------
      
	  {"DiagonalPaletteTitle","Charts in the Diagonal"},
	  {"DiagonalPaletteType","Chart Type"},
	  {"DiagonalPaletteRadio0","Box Plot"},
      {"DiagonalPaletteRadio0_KEY",    KeyEvent.VK_B},
	  {"DiagonalPaletteRadio1","Dot plot, flat"},
      {"DiagonalPaletteRadio1_KEY",    KeyEvent.VK_F},
	  {"DiagonalPaletteRadio2","Dot plot, aymmetrical"},
      {"DiagonalPaletteRadio2_KEY",    KeyEvent.VK_A},
	  {"DiagonalPaletteRadio3","Dot plot, symmetrical"},
      {"DiagonalPaletteRadio3_KEY",    KeyEvent.VK_D},
	  {"DiagonalPaletteRadio4","Histogram"},
      {"DiagonalPaletteRadio4_KEY",    KeyEvent.VK_S},
	  {"DiagonalPaletteRadio5","Normal curve"},
      {"DiagonalPaletteRadio5_KEY",    KeyEvent.VK_N},
	  
	  //----------------------------------- UnifiedVarsPalette 
	  {"UnifiedVarsPaletteTitle", "Variables"},
	  
	  {"UnifiedVarsPaletteEleType", "Element Type:"},
      {"UnifiedVarsPaletteEleType_KEY",    KeyEvent.VK_E},

	  {"UnifiedVarsPaletteRole0", "Exclude"},  
	  {"UnifiedVarsPaletteRole2", "X Axis"},
	  {"UnifiedVarsPaletteRole3", "Y Axis"},
	  {"UnifiedVarsPaletteRole4", "Z Axis"},
	  {"UnifiedVarsPaletteRole5", "Matrix"},
	  {"UnifiedVarsPaletteRole6", "Slice"},
	  {"UnifiedVarsPaletteRole5", "Matrix"},
	  {"UnifiedVarsPaletteRole8", "Group"},
	  {"UnifiedVarsPaletteRole9", "Stack"},
	  {"UnifiedVarsPaletteRole10", "X Cluster"},
	  {"UnifiedVarsPaletteRole11", "Z Cluster"},
		{"UnifiedVarsPaletteRole13", "Row Panel (1)"},
		{"UnifiedVarsPaletteRole14", "Column Panel (1)"},
	  {"UnifiedVarsPaletteRole16", "Style: Color"},
	  {"UnifiedVarsPaletteRole17", "Style: Dash"},
	  {"UnifiedVarsPaletteRole18", "Style: Pattern"},
	  {"UnifiedVarsPaletteRole19", "Style: Thickness"},
	  {"UnifiedVarsPaletteRole20", "Style: Shape"},
	  {"UnifiedVarsPaletteRole21", "Style: Size"},
	  {"UnifiedVarsPaletteRole23", "Style: Border Color"},
	  
	  
	  
	  {"UnifiedVarsPaletteEl0", "Area"},
	  {"UnifiedVarsPaletteEl1", "Bar"},
	  {"UnifiedVarsPaletteEl2", "Box"},
	  {"UnifiedVarsPaletteEl3", "Distribution Line"},
	  
	  {"UnifiedVarsPaletteEl4", "Fit Line"},
	  {"UnifiedVarsPaletteEl5", "Interpolation Line"},
	  {"UnifiedVarsPaletteEl6", "Path"},
	  {"UnifiedVarsPaletteEl7", "Marker"},
	  {"UnifiedVarsPaletteEl8", "Pie"},
	  {"UnifiedVarsPaletteEl9", "Matrix"},
	  {"UnifiedVarsPaletteEl10", "Other"},
	  
	  {"UnifiedVarsPaletteLayerTitle", "Element ({0} of {1})"},
	  {"UnifiedVarsPaletteLayerBtn0", "Previous"},
      {"UnifiedVarsPaletteLayerBtn0_KEY",    KeyEvent.VK_P},
	  {"UnifiedVarsPaletteLayerBtn1", "Delete"},
      {"UnifiedVarsPaletteLayerBtn1_KEY",    KeyEvent.VK_D},
	  {"UnifiedVarsPaletteLayerBtn2", "New"},
      {"UnifiedVarsPaletteLayerBtn2_KEY",    KeyEvent.VK_N},
	  {"UnifiedVarsPaletteLayerBtn3", "Next"},
      {"UnifiedVarsPaletteLayerBtn3_KEY",    KeyEvent.VK_X},
	  
	  {"UnifiedVarsPaletteSwapErrMsg",         	      "{0} and {1} cannot be swapped because they have different measurement levels. \nPlease assign {1} to a new role before making {0} the {2}"},  
	  {"UnifiedVarsPaletteXYErrMsg",         	      "{0} charts must have both an X and a Y axis."},  
	  {"UnifiedVarsPaletteBarXErrMsg",         	      "Bar charts must have an X Axis"},  
	  {"UnifiedVarsPaletteSumPointXYErrMsg",          "Summary point plots must have an X and a Y Axis"}, 
	  {"UnifiedVarsPaletteSliceErrMsg",         	  "Pie charts must have a slice"},   
	  {"UnifiedVarsPalettePointXYErrMsg",         	  "Marker charts require at least an X Axis (for a dot plot) or both an X and Y Axis (for a scattterplot)."}, 
	  {"UnifiedVarsPaletteMatrixErrMsg1",      		  "Scatterplot Matrices require at least two variables"},
	  {"UnifiedVarsPaletteMatrixErrMsg2",      		  "Can't mix categorical variables with scalar ones."},
	  {"UnifiedVarsPaletteSelectConfirmMsg",      	  "Your changes will be lost if you go Next or Previous without applying them. \nDo you want to apply your current changes ?"},
	  {"UnifiedVarsPaletteBoxErrMsg",      	  		  "Boxplot must have categorical X variable"},

	  {"XAxisTitle",         "X Axis"},
	  {"YAxisTitle",         "Y Axis"},
	  {"ZAxisTitle",         "Z Axis"},
	  
	  //---------------------------------------- DistCurvePalette
	  {"DistCurvePaletteTitle", "Distribution Curve"} ,
	  {"DistCurvePaletteCurves", "Curves"},
	  {"DistCurvePaletteParameters", "Parameters"},
	  
	  {"DistCurvePaletteType0", "Normal"},
      {"DistCurvePaletteType0_KEY",    KeyEvent.VK_N},
	  {"DistCurvePaletteType1", "Uniform"},
      {"DistCurvePaletteType1_KEY",    KeyEvent.VK_U},
	  {"DistCurvePaletteType2", "Exponential"},
      {"DistCurvePaletteType2_KEY",    KeyEvent.VK_E},
	  {"DistCurvePaletteType3", "Poisson"},
      {"DistCurvePaletteType3_KEY",    KeyEvent.VK_P},
	  {"DistCurvePaletteType4", "Other curves"},
      {"DistCurvePaletteType4_KEY",    KeyEvent.VK_O},
	  {"DistCurvePaletteAuto", "Automatic"},
      {"DistCurvePaletteAuto_KEY",    KeyEvent.VK_A},
	  {"DistCurvePaletteCustom", "Custom"},
      {"DistCurvePaletteCustom_KEY",    KeyEvent.VK_C},
	  
	  {"DistCurvePaletteOthers0", "Beta"},
	  {"DistCurvePaletteOthers1", "Chi-square"},
	  {"DistCurvePaletteOthers2", "F Distribution"},
	  {"DistCurvePaletteOthers3", "Gamma"},
	  {"DistCurvePaletteOthers4", "Logistic"},
	  {"DistCurvePaletteOthers5", "Studentized Range"},
	  {"DistCurvePaletteOthers6", "Student's T"},
	  {"DistCurvePaletteOthers7", "Weibull"},
	  
	  {"DistCurvePaletteParam1Title0", "Mean"},
	  {"DistCurvePaletteParam2Title0", "Standard Deviation"},
	  {"DistCurvePaletteParam1Title1", "Minimum"},
	  {"DistCurvePaletteParam2Title1", "Maximum"},
	  {"DistCurvePaletteParam1Title2", "Rate"},
	  {"DistCurvePaletteParam2Title2", ""},
	  {"DistCurvePaletteParam1Title3", "Rate"},
	  {"DistCurvePaletteParam2Title3", ""},
	  {"DistCurvePaletteParam1Title4", "Shape 1"},
	  {"DistCurvePaletteParam2Title4", "Shape 2"},
	  {"DistCurvePaletteParam1Title5", "Degrees of Freedom"},
	  {"DistCurvePaletteParam2Title5", ""},
	  {"DistCurvePaletteParam1Title6", "Degrees of Freedom 1"},
	  {"DistCurvePaletteParam2Title6", "Degrees of Freedom 2"},
	  {"DistCurvePaletteParam1Title7", "Rate"},
	  {"DistCurvePaletteParam2Title7", ""},
	  {"DistCurvePaletteParam1Title8", "Location"},
	  {"DistCurvePaletteParam2Title8", "Scale Density"},
	  {"DistCurvePaletteParam1Title9", "Degrees of Freedom"},
	  {"DistCurvePaletteParam2Title9", "K"},
	  {"DistCurvePaletteParam1Title10", "Degrees of Freedom"},
	  {"DistCurvePaletteParam2Title10", ""},
	  {"DistCurvePaletteParam1Title11", "Rate"},
	  {"DistCurvePaletteParam2Title11", "Scale"},

	  {"DistCurvePaletteLessError", "Minimum must be less than Maximum"},
	  {"DistCurvePaletteGreatZero", "Scale must be greater than zero"},
	  
	  //-------------------------------------3d rotation palette -----------------------
	  {"Rotation3dTitle","3-D Rotation"},
	  {"Rotation3dVertical","Vertical:"},
      {"Rotation3dVertical_KEY",    KeyEvent.VK_V},
	  {"Rotation3dHorizontal","Horizontal:"},
      {"Rotation3dHorizontal_KEY",    KeyEvent.VK_H},
	  {"Rotation3dReset","Reset"},
	  // --------------------------------- VizErrors ---------------------- 

	  {"VEError_com.qualara.viz.exceptions.StackedNegativeValueException",         "The requested chart cannot be drawn because the data contain negative values."},
      {"VEError_com.qualara.viz.exceptions.BadParameterException",         "The requested chart cannot be drawn because the application has generated an invalid request."},
      {"VEError_com.qualara.viz.exceptions.IncompatibleDomainException",         "The requested chart cannot be drawn because it mixes date and numeric values on the same axis."},
      {"VEError_com.qualara.vizexceptions.StackedDateException",         "The requested chart cannot be drawn because the data contain date values."},
	  {"VEError_com.qualara.viz.exceptions.ChartException",         "The requested chart cannot be drawn."},
	  {"VEError_com.qualara.viz.exceptions.OutofMemory",         "The requested chart cannot be drawn because the application has run out of memory."},
	  //------------------------------------ Rescale Chart ------------
	  {"RescaleChartRangeConfirm", "Rescale the chart? \n\nX Range: {0} to {1}\nY Range: {2} to {3}"},
	  {"RescaleChartStatus", "X Range: {0} to {1}, Y Range: {2} to {3}"},

	  //------------------------------------ Editor Close Message ------------
	  {"ChartEditor_Close_Message", "The Chart Editor must close now."},

	  //------------------------------------ Exception Message ------------
	  {"CaseBreakWarning",               "The Go to Case function is not available for this chart because the data have changed. \nTo make the Go to case function available again, recreate the chart from current data."},
	  {"ReadOnlyWarning", "The file is read-only and can not be saved ."},
	  {"DirNotExistWarning", "The directory does not exist and can not be saved ."},
  };

  /**
   * Entry point that ListResourceBundle calls to get the table it indexes into its lookup map.
   * Every key that handleGetObject and getKeys report comes from the array returned here, so a row
   * must be added to contents before callers can resolve it.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads the
    // array once and caches the resulting map, so changing an element of contents after a bundle
    // instance has answered its first lookup does not change what that instance returns.
    return contents;
  }

  /**
   * Returns the same slash-separated, slash-terminated prefix that the _IMAGE and _LARGEIMAGE rows
   * already include. Rows such as ToolbarFormatBoldSmall store only a bare file name like
   * "Bold.gif". Appending that name to this prefix yields a full classpath path:
   * "com/qualara/charteditor/images/" + "Bold.gif".
   */
  public static String getImageFolder()
  {
	  // Because IMAGES_DIR is a compile-time constant, this value is identical to the prefix baked
	  // into the table's image rows. Editing the constant changes both at once.
	  return IMAGES_DIR;
  }

  /** gets the default resource bundle for Editor */
  public static String getDefaultResourceBundleName () {
      // Base name for ResourceBundle.getBundle. It must equal this class's fully qualified name,
      // or the lookup fails with MissingResourceException. For a locale such as French (France),
      // getBundle first tries classes or properties files named with suffixes like _fr_FR and _fr
      // appended to this name. It falls back to this class when no localized variant is found.
      return "com.qualara.charteditor.resources.LabelsBundle";
  }
}
