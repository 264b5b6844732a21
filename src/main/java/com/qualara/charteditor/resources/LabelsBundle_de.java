/*
 * Supplies the German text, mnemonic key codes, keyboard shortcuts and toolbar image paths for the
 * chart editor's menus, palettes, dialogs and messages as one resource bundle. All entries live in
 * a single static two-column table that getContents hands to the ListResourceBundle machinery,
 * which turns it into a key-to-value map on first lookup. Image paths are built by joining the
 * shared folder constant with a file name, and the same folder is exposed through a static getter.
 * The other static getter gives the bundle's own qualified name, which can be passed to a bundle
 * lookup so that this table is found.
 */
package com.qualara.charteditor.resources;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * A lookup by key returns an Object, so the value type depends on the row. It is a String for
 * labels, tooltips, messages and image paths, an Integer for mnemonic codes, and a KeyStroke for
 * shortcuts. Reading a non-String row with getString throws a ClassCastException, so Integer and
 * KeyStroke rows have to be read with getObject and then cast. Keys missing from this table are
 * looked up in the parent bundle, if one is set, and otherwise the lookup throws a
 * MissingResourceException.
 */
public class LabelsBundle_de extends ListResourceBundle
{

  /**
   * Classpath-relative resource folder. It has no leading slash, because paths built from it are
   * resolved against the class loader root. It keeps the trailing slash so a bare file name can be
   * appended directly. For example, IMAGES_DIR+"Undo.gif" gives
   * "com/qualara/charteditor/images/Undo.gif". It is a compile-time constant, so it is already set
   * when the static contents array below is built, even though both are static.
   */
  private static final String IMAGES_DIR = "com/qualara/charteditor/images/";

	/** Get image directory.
	 * @return the images directory
	 */
	public static String getImageFolder()
	{
		// The method is static, so it can be called before any bundle instance exists, and it
		// returns the same constant that prefixes every _IMAGE and _LARGEIMAGE row. A file name
		// appended to it gives the same form as those rows, for example
		// getImageFolder()+"lock.gif" gives the LOCK_IMAGE value. Because the path has no leading
		// slash, it suits class-loader lookups. Class.getResource would instead resolve it
		// relative to the calling class's package.
		return IMAGES_DIR;
	}

	/** Get default resource bundle name.
	 * @return the default resource bundle name
	 */
	public static String getDefaultResourceBundleName()
	{
    // The returned name already ends in the _de suffix. When it is passed to
    // ResourceBundle.getBundle, it is treated as the base name, so the locale suffixes are
    // appended after _de. For a German locale the lookup tries LabelsBundle_de_de first and then
    // falls back to this class as the base bundle. If none of those more specific classes exist,
    // the lookup for any locale ends at this class.
    return "com.qualara.charteditor.resources.LabelsBundle_de";
	}

  /**
   * Get contents of the resources bundle
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this method once per instance, on the first key lookup, and copies
    // each row into its internal map. Later changes to the array are therefore not seen by a
    // bundle that has already loaded it. The method returns the shared static array itself, so
    // every instance reads the same rows.
    return contents;
  }

  /**
   * Each row is a two-element pair, with the String key at index 0 and the value at index 1. The
   * trailing comma in the Copy_KEY row adds no third element. Keys are an action or widget name
   * plus a suffix. For example, Redo with _LARGEIMAGE gives IMAGES_DIR+"RedoL.gif". _SHORTCUT rows
   * build a KeyStroke when the class is initialised; Undo is VK_Z with CTRL_MASK, which is Ctrl+Z,
   * and ClearSelection passes modifier 0, so it is Escape alone. Where a key appears twice, as
   * CategoryPaletteTab does, the map keeps the later row. The ToolbarFormatBoldSmall-style values
   * are bare file names without IMAGES_DIR. Strings containing {0} or {1} are placeholders meant
   * for MessageFormat-style substitution.
   */
  static final Object[][] contents =
  {
    // For the menu, a label and it's mnemonic, for example
      // Name, Label,  Mnemonic key, , Tooltip, , , accelerators, toolbar image, large toolbar image name

    // File menus
    {"ApplyTemplate_LABEL",             "Diagrammvorlage zuweisen..."},
		{"ApplyTemplate_KEY",               new Integer(KeyEvent.VK_A)},
		{"ApplyTemplate_TOOLTIP",           "Diagrammvorlage zuweisen"},
		{"SaveAsTemplate_LABEL",			      "Diagrammvorlage speichern..."},
		{"SaveAsTemplate_TOOLTIP",		      "Diagramm als Vorlage speichern"},
		{"SaveAsTemplate_KEY",			        new Integer(KeyEvent.VK_S)},
		{"SaveAsXML_LABEL",                 "Diagramm-XML exportieren..."},
		{"SaveAsXML_TOOLTIP",               "Diagramm-XML exportieren"},
		{"SaveAsXML_KEY",                   new Integer(KeyEvent.VK_H)},


 {"Undo_LABEL",                      "Rückgängig"},
	    	  {"Undo_TOOLTIP",                    "Macht eine Benutzeraktion rückgängig"},
	      {"Undo_KEY",                        new Integer(KeyEvent.VK_U)},
			  {"Undo_SHORTCUT",                KeyStroke.getKeyStroke(KeyEvent.VK_Z, 
						InputEvent.CTRL_MASK)},

      {"Undo_IMAGE",                      IMAGES_DIR+"Undo.gif"},
				{"Undo_LARGEIMAGE",						 IMAGES_DIR+"UndoL.gif"},

 {"Redo_LABEL",                      "Wiederholen"},
	   {"Redo_TOOLTIP",                   "Wiederholt eine Benutzeraktion"},
      {"Redo_KEY",                        new Integer(KeyEvent.VK_R)},
				{"Redo_SHORTCUT",                KeyStroke.getKeyStroke(KeyEvent.VK_Y, 
						InputEvent.CTRL_MASK)},

      {"Redo_IMAGE",                      IMAGES_DIR+"Redo.gif"},
				{"Redo_LARGEIMAGE",						 IMAGES_DIR+"RedoL.gif"},

 {"ViewPaletteWin_LABEL",            "Eigenschaften"},
      {"ViewPaletteWin_TOOLTIP",            "Eigenschaftenfenster anzeigen"},
      {"ViewPaletteWin_KEY",                new Integer(KeyEvent.VK_O)},
			{"ViewPaletteWin_SHORTCUT",           KeyStroke.getKeyStroke(KeyEvent.VK_T, 
						InputEvent.CTRL_MASK)},

      {"ViewPaletteWin_IMAGE",					IMAGES_DIR+"palette1.gif"},
      	{"ViewPaletteWin_LARGEIMAGE",							 IMAGES_DIR+"palette1L.gif"},

    {"SelectChart_LABEL",          "Diagramm auswählen"},
    {"SelectChart_KEY",             new Integer(KeyEvent.VK_S)},
    {"SelectChart_TOOLTIP",         "Das Diagramm auswählen"},
		{"SelectChart_SHORTCUT",				  KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK)},

    {"BringToFront_LABEL",               "In den Vordergrund"},
    {"BringToFront_TOOLTIP",         "Setzt den ausgewählten Rahmen in den Vordergrund"},
		{"BringToFront_KEY",							new Integer(KeyEvent.VK_F)},

    {"SendToBack_LABEL",          "In den Hintergrund"},
    {"SendToBack_TOOLTIP",         "Setzt den ausgewählten Rahmen in den Hintergrund"},
		{"SendToBack_KEY",				  new Integer(KeyEvent.VK_K)},

    {"CopyChart_LABEL",              "Diagramm kopieren"},
		{"CopyChart_TOOLTIP",              "Das gesamte Diagramm kopieren"},
		{"CopyChart_KEY",				  new Integer(KeyEvent.VK_H)},


{"Cut_LABEL",                       "Ausschneiden"},
     {"Cut_TOOLTIP",                     "Ausschneiden"},
     {"Cut_KEY",                         new Integer(KeyEvent.VK_T)},
	   {"Cut_SHORTCUT",                    KeyStroke.getKeyStroke(KeyEvent.VK_X, 
						InputEvent.CTRL_MASK)},
		
     {"Copy_LABEL",                      "Kopieren"},
     {"Copy_TOOLTIP",                    "Kopieren"},
     {"Copy_KEY",                        new Integer(KeyEvent.VK_C),},
	   {"Copy_SHORTCUT",                   KeyStroke.getKeyStroke(KeyEvent.VK_C, 
						InputEvent.CTRL_MASK)},
		
     {"Paste_LABEL",                     "Einfügen"},
     {"Paste_TOOLTIP",                   "Einfügen"},
     {"Paste_KEY",                       new Integer(KeyEvent.VK_P)},
	   {"Paste_SHORTCUT",                  KeyStroke.getKeyStroke(KeyEvent.VK_V, 
						InputEvent.CTRL_MASK)},
    {"Delete_LABEL",                      "Löschen"},
    {"Delete_KEY",                      new Integer(KeyEvent.VK_D)},
    {"Delete_TOOLTIP",                    "Löschen"},

    {"GotoCase_LABEL",         "Gehe zu Fall"},
    {"GotoCase_TOOLTIP",       "Gehe zu Fall"},
    {"GotoCase_KEY",           new Integer(KeyEvent.VK_G)},
		{"GotoCase_SHORTCUT",      KeyStroke.getKeyStroke(KeyEvent.VK_G, 
						InputEvent.CTRL_MASK)},
		{"GotoCase_IMAGE",          IMAGES_DIR+"gotoCase.gif"},
		{"GotoCase_LARGEIMAGE",			  	IMAGES_DIR+"gotoCaseL.gif"},


		{"RescaleChart_LABEL",                       "Diagramm neu skalieren"},
    {"RescaleChart_TOOLTIP",                     "Diagramm neu skalieren"},
    {"RescaleChart_KEY",                         new Integer(KeyEvent.VK_R)},
      {"RescaleChart_IMAGE",          IMAGES_DIR+"RescaleChart.gif"},
		{"RescaleChart_LARGEIMAGE",			  	IMAGES_DIR+"RescaleChartL.gif"},

		{"ScaleToData_LABEL",                        "Auf Daten skalieren"},
    {"ScaleToData_TOOLTIP",                      "Auf Daten skalieren"},
    {"ScaleToData_KEY",                          new Integer(KeyEvent.VK_D)},
      {"ScaleToData_IMAGE",          IMAGES_DIR+"ScaleData.gif"},
		{"ScaleToData_LARGEIMAGE",			  	IMAGES_DIR+"ScaleDataL.gif"},

		{"Rotation3D_LABEL",                        "3D-Rotation"},
    {"Rotation3D_TOOLTIP",                      "Drehen des 3D-Diagramms"},
    {"Rotation3D_KEY",                          new Integer(KeyEvent.VK_T)},
      {"Rotation3D_IMAGE",          IMAGES_DIR+"rotate3D.gif"},
		{"Rotation3D_LARGEIMAGE",			  	IMAGES_DIR+"rotate3DL.gif"},

		{"LassoSelect_LABEL",                        "Lasso-Auswahl von Markern"},
    {"LassoSelect_TOOLTIP",                      "Lasso-Auswahlmodus"},
    {"LassoSelect_KEY",                          new Integer(KeyEvent.VK_L)},
      {"LassoSelect_IMAGE",          IMAGES_DIR+"Lasso.gif"},
		{"LassoSelect_LARGEIMAGE",			  	IMAGES_DIR+"LassoL.gif"},

		{"ViewStatusBar_LABEL",                        "Statusleiste"},
    {"ViewStatusBar_TOOLTIP",                      "Statusleiste ein- oder ausblenden"},
    {"ViewStatusBar_KEY",                          new Integer(KeyEvent.VK_S)},

		{"ViewEditBar_LABEL",                        "Bearbeitungssymbolleiste"},
    {"ViewEditBar_TOOLTIP",                      "Bearbeitungssymbolleiste ein- oder ausblenden"},
    {"ViewEditBar_KEY",                          new Integer(KeyEvent.VK_E)},

		{"ViewChartBar_LABEL",                        "Optionen-Symbolleiste"},
    {"ViewChartBar_TOOLTIP",                      "Diagrammsymbolleiste ein- oder ausblenden"},
    {"ViewChartBar_KEY",                          new Integer(KeyEvent.VK_C)},

		{"ViewElementBar_LABEL",                        "Elementsymbolleiste"},
    {"ViewElementBar_TOOLTIP",                      "Elementsymbolleiste ein- oder ausblenden"},
    {"ViewElementBar_KEY",                          new Integer(KeyEvent.VK_E)},

		{"ViewFormatBar_LABEL",                        "Formatsymbolleiste"},
    {"ViewFormatBar_TOOLTIP",                      "Formatsymbolleiste ein- oder ausblenden"},
    {"ViewFormatBar_KEY",                          new Integer(KeyEvent.VK_F)},

		{"ChartOptions_LABEL",                        "Optionen"},
    {"ChartOptions_TOOLTIP",                      "Diagrammoptionen"},
    {"ChartOptions_KEY",                          new Integer(KeyEvent.VK_O)},
		{"ChartOptions_IMAGE",          				IMAGES_DIR+"Options1.gif"},

		{"SelectHorizontalAxis_LABEL",                        "X-Achse auswählen"},
    {"SelectHorizontalAxis_TOOLTIP",                      "Die x-Achse auswählen"},
    {"SelectHorizontalAxis_KEY",                          new Integer(KeyEvent.VK_X)},
		{"SelectHorizontalAxis_IMAGE",          				IMAGES_DIR+"HorzAxis.gif"},
		{"SelectHorizontalAxis_LARGEIMAGE",			  	IMAGES_DIR+"HorzAxisL.gif"},

		{"SelectVerticalAxis_LABEL",                        "Y-Achse auswählen"},
    {"SelectVerticalAxis_TOOLTIP",                      "Die y-Achse auswählen"},
    {"SelectVerticalAxis_KEY",                          new Integer(KeyEvent.VK_Y)},
		{"SelectVerticalAxis_IMAGE",          				IMAGES_DIR+"VertAxis.gif"},
		{"SelectVerticalAxis_LARGEIMAGE",			  	IMAGES_DIR+"VertAxisL.gif"},

		{"SelectZAxis_LABEL",                        "Z-Achse auswählen"},
    {"SelectZAxis_TOOLTIP",                      "Die z-Achse auswählen"},
    {"SelectZAxis_KEY",                          new Integer(KeyEvent.VK_Z)},

		{"MarkPoint_LABEL",                        "Datenbeschriftungsmodus"},
    {"MarkPoint_TOOLTIP",                      "Datenbeschriftungsmodus"},
    {"MarkPoint_KEY",                          new Integer(KeyEvent.VK_A)},
		{"MarkPoint_IMAGE",              IMAGES_DIR+"MarkPointID.gif"},
		{"MarkPoint_LARGEIMAGE",			IMAGES_DIR+"MarkPointIDL.gif"},

		{"ShowInterpolationLine_LABEL",                        "Interpolationslinie"},
    {"ShowInterpolationLine_TOOLTIP",                      "Interpolationslinie hinzufügen"},
    {"ShowInterpolationLine_KEY",                          new Integer(KeyEvent.VK_N)},
		{"ShowInterpolationLine_IMAGE",          				IMAGES_DIR+"InterpolationLine.gif"},
		{"ShowInterpolationLine_LARGEIMAGE",			  	IMAGES_DIR+"InterpolationLineL.gif"},

		{"ShowFitLine_LABEL",                        "Anpassungslinie bei Gesamtwert"},
    {"ShowFitLine_TOOLTIP",                      "Anpassungslinie bei Gesamtwert hinzufügen"},
    {"ShowFitLine_KEY",                          new Integer(KeyEvent.VK_F)},
		{"ShowFitLine_IMAGE",                     IMAGES_DIR+"FitLine.gif"},
		{"ShowFitLine_LARGEIMAGE",        IMAGES_DIR+"FitLineL.gif"},

		{"ShowOuterFrame_LABEL",                        "Äußerer Rahmen"},
    {"ShowOuterFrame_TOOLTIP",                      "Äußeren Rahmen ein- oder ausblenden"},
    {"ShowOuterFrame_KEY",                          new Integer(KeyEvent.VK_U)},

    
     {"ShowInnerFrame_LABEL",                        "Innerer Rahmen"},
    {"ShowInnerFrame_TOOLTIP",                      "Inneren Rahmen ein- oder ausblenden"},
    {"ShowInnerFrame_KEY",                          new Integer(KeyEvent.VK_I)},

     {"ShowFitLineSubgroup_LABEL",  "Anpassungslinie bei Untergruppen"},
     {"ShowFitLineSubgroup_TOOLTIP","Anpassungslinie bei Untergruppen hinzufügen"},
     {"ShowFitLineSubgroup_KEY",     new Integer(KeyEvent.VK_S)},
       {"ShowFitLineSubgroup_IMAGE",     IMAGES_DIR+"FitLineSub.gif"},
			  {"ShowFitLineSubgroup_LARGEIMAGE",        IMAGES_DIR+"FitLineSubL.gif"},

			  {"ShowLineMarkers_LABEL",                   "Linienmarkierungen anzeigen"},
    {"ShowLineMarkers_TOOLTIP",                 "Linienmarkierungen anzeigen"},
    {"ShowLineMarkers_KEY",                     new Integer(KeyEvent.VK_M)},
    {"ShowLineMarkers_IMAGE",                  IMAGES_DIR+"Linemarkers.gif"},
			{"ShowLineMarkers_LARGEIMAGE",            IMAGES_DIR+"LinemarkersL.gif"},


			{"ShowExplodeSlice_LABEL",                   "Kreissegment ausrücken"},
    {"ShowExplodeSlice_TOOLTIP",                 "Kreissegment aus-/einrücken"},
    {"ShowExplodeSlice_KEY",                     new Integer(KeyEvent.VK_E)},
      {"ShowExplodeSlice_IMAGE",                IMAGES_DIR+"ExpSlice.gif"},
			{"ShowExplodeSlice_LARGEIMAGE",            IMAGES_DIR+"ExpSliceL.gif"},
			{"ShowExplodeSlice_ALTERNATE",           "Kreissegment einrücken"},


			{"ShowLargeButton_LABEL",                   "Große Schaltflächen"},
    {"ShowLargeButton_TOOLTIP",                 "Große oder kleine Schaltflächen auf der Symbolleiste anzeigen"},
    {"ShowLargeButton_KEY",                     new Integer(KeyEvent.VK_L)},


			{"ShowDataValueLabels_LABEL",                   "Datenbeschriftungen einblenden"},
    {"ShowDataValueLabels_TOOLTIP",                 "Datenbeschriftungen einblenden"},
    {"ShowDataValueLabels_KEY",                     new Integer(KeyEvent.VK_D)},
      {"ShowDataValueLabels_IMAGE",                    IMAGES_DIR+"DataLabels.gif"},
			{"ShowDataValueLabels_LARGEIMAGE",            IMAGES_DIR+"DataLabelsL.gif"},
			{"ShowDataValueLabels_HIDE",                  "Datenbeschriftungen ausblenden"},


			{"ShowErrorBar_LABEL",                   "Fehlerbalken einblenden"},
    {"ShowErrorBar_KEY",                     new Integer(KeyEvent.VK_B)},
    {"ShowErrorBar_IMAGE",                    IMAGES_DIR+"errorBar.gif"},
			{"ShowErrorBar_LARGEIMAGE",            IMAGES_DIR+"errorBarL.gif"},
			{"ShowErrorBar_HIDE",                  "Fehlerbalken ausblenden"},

			{"VertRefLine_LABEL",                   "Bezugslinie für x-Achse"},
    {"VertRefLine_TOOLTIP",                 "Eine Bezugslinie zur x-Achse hinzufügen"},
    {"VertRefLine_KEY",                     new Integer(KeyEvent.VK_X)},
      {"VertRefLine_IMAGE",                    IMAGES_DIR+"VertRefLine.gif"},
			{"VertRefLine_LARGEIMAGE",            IMAGES_DIR+"VertRefLineL.gif"},

			{"HorzRefLine_LABEL",                   "Bezugslinie für y-Achse"},
    {"HorzRefLine_TOOLTIP",                 "Eine Bezugslinie zur y-Achse hinzufügen"},
    {"HorzRefLine_KEY",                     new Integer(KeyEvent.VK_Y)},
      {"HorzRefLine_IMAGE",                    IMAGES_DIR+"HorzRefLine.gif"},
			{"HorzRefLine_LARGEIMAGE",            IMAGES_DIR+"HorzRefLineL.gif"},

			{"EquRefLine_LABEL",                   "Bezugslinie aus Gleichung"},
    {"EquRefLine_TOOLTIP",                 "Bezugslinie aus Gleichung hinzufügen"},
    {"EquRefLine_KEY",                     new Integer(KeyEvent.VK_Q)},
      {"EquRefLine_IMAGE",                    IMAGES_DIR+"EquRefLine.gif"},
			{"EquRefLine_LARGEIMAGE",            IMAGES_DIR+"EquRefLineL.gif"},

      {"TitleText_LABEL",               "Titel"},
      {"TitleText_TOOLTIP",             "Einen Titel einfügen"},
      {"TitleText_KEY",                 new Integer(KeyEvent.VK_I)},
      {"TitleText_IMAGE",               IMAGES_DIR+"tool_title.gif"},
			{"TitleText_LARGEIMAGE",						IMAGES_DIR+"tool_titleL.gif"},

      {"AnchoredText_LABEL",              "Anmerkung"},
      {"AnchoredText_TOOLTIP",            "Eine Anmerkung einfügen"},
      {"AnchoredText_KEY",                new Integer(KeyEvent.VK_A)},
      {"AnchoredText_IMAGE",              IMAGES_DIR+"AnchoredText.gif"},
			{"AnchoredText_LARGEIMAGE",						IMAGES_DIR+"AnchoredTextL.gif"},

      {"FloatingText_LABEL",              "Textfeld"},
      {"FloatingText_TOOLTIP",            "Ein Textfeld einfügen"},
      {"FloatingText_KEY",                new Integer(KeyEvent.VK_T)},
      {"FloatingText_IMAGE",              IMAGES_DIR+"FloatingText.gif"},
			{"FloatingText_LARGEIMAGE",						IMAGES_DIR+"FloatingTextL.gif"},

      {"FootnoteText_LABEL",              "Fußnote"},
      {"FootnoteText_TOOLTIP",            "Eine Fußnote einfügen"},
      {"FootnoteText_KEY",                new Integer(KeyEvent.VK_O)},
      {"FootnoteText_IMAGE",              IMAGES_DIR+"tool_footnote.gif"},
			{"FootnoteText_LARGEIMAGE",							IMAGES_DIR+"tool_footnoteL.gif"},

			{"DiagonalCharts_LABEL",                   "Diagramme in der Diagonalen anzeigen"},
    {"DiagonalCharts_TOOLTIP",                 "Diagramme in der Diagonalen ein- oder ausblenden"},
    {"DiagonalCharts_KEY",                     new Integer(KeyEvent.VK_C)},
      {"DiagonalCharts_IMAGE",                    IMAGES_DIR+"chartD.gif"},
			{"DiagonalCharts_LARGEIMAGE",            IMAGES_DIR+"chartDL.gif"},
			{"DiagonalCharts_HIDE",                  "Diagramme in der Diagonalen ausblenden"},


    {"BinElement_LABEL",                      "Element klassieren/gruppieren"},
    {"BinElement_KEY",                      new Integer(KeyEvent.VK_E)},
      {"BinElement_IMAGE",                IMAGES_DIR+"binElem.gif"},
				{"BinElement_LARGEIMAGE",			IMAGES_DIR+"binElemL.gif"},
				{"BinElement_HIDE",				"Klassierung/Gruppierung für Element aufheben"},


    {"ShowNormalCurve_LABEL",                      "Verteilungskurve anzeigen"},
    {"ShowNormalCurve_KEY",                      new Integer(KeyEvent.VK_C)},
      {"ShowNormalCurve_IMAGE",                IMAGES_DIR+"normCurve.gif"},
				{"ShowNormalCurve_LARGEIMAGE",			IMAGES_DIR+"normCurveL.gif"},
				{"ShowNormalCurve_HIDE",				"Verteilungskurve ausblenden"},


    {"ShowGridline_LABEL",                      "Gitterlinien einblenden"},
    {"ShowGridline_KEY",                      new Integer(KeyEvent.VK_G)},
      {"ShowGridline_IMAGE",                IMAGES_DIR+"grid.gif"},
				{"ShowGridline_LARGEIMAGE",			IMAGES_DIR+"gridL.gif"},
				{"ShowGridline_HIDE",				"Gitterlinien ausblenden"},

		{"ShowDerivedAxis_LABEL",            "Abgeleitete Achse anzeigen"},
    {"ShowDerivedAxis_TOOLTIP",          "Abgeleitete Achse ein- oder ausblenden"},
    {"ShowDerivedAxis_KEY",              new Integer(KeyEvent.VK_D)},
      {"ShowDerivedAxis_IMAGE",          IMAGES_DIR+"DerivedAxis.gif"},
				{"ShowDerivedAxis_LARGEIMAGE",			IMAGES_DIR+"DerivedAxisL.gif"},
				{"ShowDerivedAxis_HIDE",				"Abgeleitete Achse ausblenden"},
				
		{"ShowLegend_LABEL",            "Legende einblenden"},
    {"ShowLegend_TOOLTIP",          "Legende ein- oder ausblenden"},
    {"ShowLegend_KEY",              new Integer(KeyEvent.VK_N)},
      {"ShowLegend_IMAGE",          IMAGES_DIR+"Legend.gif"},
				{"ShowLegend_LARGEIMAGE",			IMAGES_DIR+"LegendL.gif"},
				{"ShowLegend_HIDE",				"Legende ausblenden"},

		{"RotationChart_LABEL",            "Diagramm transponieren"},
    {"RotationChart_TOOLTIP",          "Koordinatensystem des Diagramms transponieren"},
    {"RotationChart_KEY",              new Integer(KeyEvent.VK_R)},
      {"RotationChart_IMAGE",          IMAGES_DIR+"RotChart.gif"},
				{"RotationChart_LARGEIMAGE",			IMAGES_DIR+"RotChartL.gif"},

		{"ScaleTo100_LABEL",            "Auf 100 % skalieren"},
    {"ScaleTo100_TOOLTIP",          "Auf 100 % oder nach Wert skalieren"},
    {"ScaleTo100_KEY",              new Integer(KeyEvent.VK_S)},
      {"ScaleTo100_IMAGE",          IMAGES_DIR+"Scale100.gif"},
				{"ScaleTo100_LARGEIMAGE",			IMAGES_DIR+"Scale100L.gif"},
				{"ScaleTo100_HIDE",				"Nach Wert skalieren"},



      {"HelpTopics_LABEL",              "Themen"},
      {"HelpTopics_TOOLTIP",             "Hilfe starten"},
    		{"HelpTopics_KEY",						 new Integer(KeyEvent.VK_P)},

      {"HelpTutorial_LABEL",              "Lernprogramm"},
      {"HelpTutorial_TOOLTIP",            "Zum Lernprogramm wechseln"},
    		{"HelpTutorial_KEY",						 new Integer(KeyEvent.VK_T)},

      {"HelpHomePage_LABEL",              "IBM SPSS-Produkt-Homepage"},
      {"HelpHomePage_TOOLTIP",            "Gehe zur IBM SPSS-Produkt-Homepage"},
    		{"HelpHomePage_KEY",						 new Integer(KeyEvent.VK_M)},

      {"HelpAbout_LABEL",              "Info..."},
      {"HelpAbout_TOOLTIP",            "Info"},
    		{"HelpAbout_KEY",						 new Integer(KeyEvent.VK_A)},

//elements context
								{"SelectMenu",                 "Auswählen"},
    {"SelectMenu_KEY",              new Integer(KeyEvent.VK_C)},

    {"SelectThis_KEY",              new Integer(KeyEvent.VK_T)},

    {"SelectGroup_KEY",             new Integer(KeyEvent.VK_G)},

    {"SelectAll_KEY",               new Integer(KeyEvent.VK_A)},

    {"SwapAxes_LABEL",               "Achsen vertauschen"},
    {"SwapAxes_TOOLTIP",             "Achsen im Diagramm vertauschen"},
		{"SwapAxes_KEY",								new Integer(KeyEvent.VK_S)},


		{"ClearSelection_LABEL",        "Auswahl löschen"},
   	{"ClearSelection_SHORTCUT",     KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)},
   	{"ClearSelection_TOOLTIP",      "Auswahl löschen"},



      {"ChartEditorFrameTitle",   "Diagramm-Editor"},
      {"StatusBarWidth",           "B:"},
      {"StatusBarHeight",          "H:"},


    // Display part of the frame
    {"LegendFitLineFor",            "Anpassungslinie für"},
    {"LegendFitLineForTotal",      "Anpassungslinie für Gesamtsumme"},
    {"LegendLabelTotal",           "Gesamt"},
    {"LegendDefaultTitle",           "Legende"},
    {"LegendInterpoltnLine",           "Interpolationslinie"},


    {"SelectThis",                 "Dies"},
    {"SelectGroup",                "Diese Gruppe von"},
    {"SelectAll",                  "Alles"},
    {"Select_ChartFrame",         "Diagrammrahmen"},
    {"Select_DataFrame",           "Datenrahmen"},
    {"Select_InnerFrame",         "Innerer Rahmen"},
    {"Select_LegendFrame",         "Legende"},
    {"Select_TitleFrame",           "Titel"},
    {"Select_FootnoteFrame",           "Fußnote"},
    {"Select_TextBox",         "Textfeld"},
    {"Select_Annotation",           "Anmerkung"},
    {"Select_DataBar",           "Balken"},
    {"Select_DataMarker",           "Markierung"},
    {"Select_DataSchemaOutlier",           "Ausreißer"},
    {"Select_DataSchemaExtreme",           "Extremwert"},
    {"Select_DataSchemaMedian",           "Medianlinie"},
    {"Select_DataSchemaFence",          "Fehlerbalken"},
    {"Select_DataSchemaHinge",          "Box"},
    {"Select_DataPie",         "Segment"},
    {"Select_DataArea",         "Fläche"},
    {"Select_DataLine",         "Linie"},
		{"Select_DataFitLine",         "Anpassungslinie"},
		{"Select_Link",              "Projektionslinie"},
    {"Select_DataLabel",         "Datenwertelabel"},
    {"Select_AxisTitle",        "Achsentitel"},
    {"Select_AxisLabel",         "Achsenbeschriftung"},
    {"Select_AxisLine",      "Achsenlinie"},
    {"Select_AxisMajorTick",          "Hauptteilstrich"},
		{"Select_AxisMajorGrid",          "Gitterlinie für Hauptteilstrich"},
    {"Select_AxisMinorTick",          "Hilfsteilstrich"},
		{"Select_AxisMinorGrid",          "Gitterlinie für Hilfsteilstrich"},
    {"Select_LegendTitle",         "Legendentitel"},
    {"Select_LegendLabel",         "Legendenbeschriftung"},
    {"Select_LegendSwatch",         "Legendenmuster"},
    {"Select_NormalCurve",         "Normalverteilungskurve"},
    {"Select_HistBar",         "Histogrammbalken"},
	  {"Select_RefLine",          "Bezugslinie"},
    {"Select_ErrorBar",          "Fehlerbalken"},
    {"Select_DVL",         "Datenwertelabel"},
		{"Select_LineOf",         "Linie von"},
	    // surfaces
 {"Select_BackPane",   				 "Hinteres Feld"},
 {"Select_WireFrame",   			"Rahmen"},
 // p-chart
 {"Select_DropLine",   				 "Verbundlinie"},
 {"Select_ParetoLine",   			"Pareto-Linie"},

{ "Select_ChartFrame_plu",         "Diagrammrahmen"},
     { "Select_DataFrame_plu",           "Datenrahmen"},
     { "Select_InnerFrame_plu",         "Innere Rahmen"},
     { "Select_LegendFrame_plu",           "Legenden"},
     { "Select_TitleFrame_plu",         "Titel"},
     { "Select_FootnoteFrame_plu",         "Fußnoten"},
     { "Select_TextBox_plu",  "Textfelder"},
     { "Select_Annotation_plu",         "Anmerkungen"},
     { "Select_DataBar_plu",         "Balken"},
     { "Select_DataMarker_plu",         "Markierungen"},
     { "Select_DataSchemaOutlier_plu",         "Ausreißer"},
     { "Select_DataSchemaExtreme_plu",         "Extremwerte"},
     { "Select_DataSchemaMedian_plu",         "Medianlinien"},
     { "Select_DataSchemaFence_plu",        "Fehlerbalken"},
     { "Select_DataSchemaHinge_plu",        "Boxen"},
     { "Select_DataPie_plu",        "Segmente"},
     { "Select_DataArea_plu",        "Flächen"},
     { "Select_DataLine_plu",        "Linien"},
		 { "Select_DataFitLine_plu",         "Anpassungslinien"},
		 { "Select_Link_plu",              "Projektionslinien"},
     { "Select_DataLabel_plu",        "Datenwertelabels"},
     { "Select_AxisTitle_plu",       "Achsentitel"},
     { "Select_AxisLabel_plu",        "Achsenbeschriftungen"},
     { "Select_AxisLine_plu", "Achsenlinien"},
		 
     { "Select_AxisMajorTick_plu",         "Hauptteilstriche"},
	{ "Select_AxisMajorGrid_plu","Gitterlinien für Hauptteilstriche"},
     { "Select_AxisMinorTick_plu",         "Hilfsteilstriche"},
{ "Select_AxisMinorGrid_plu","Gitterlinien für Hilfsteilstriche"},
{ "Select_LegendTitle_plu","Legendentitel"},
{ "Select_LegendLabel_plu","Legendenbeschriftungen"},
{ "Select_LegendSwatch_plu","Legendenmuster"},
{ "Select_NormalCurve_plu","Normalverteilungskurven"},
{ "Select_HistBar_plu","Histogrammbalken"},
{ "Select_RefLine_plu", "Bezugslinien"},
{ "Select_ErrorBar_plu","Fehlerbalken"},
{ "Select_DVL_plu","Datenwertelabels"},
{ "Select_LineOf_plu","Linen vor"},
      { "Select_BackPane_plu",  "Hintere Felder"},
      { "Select_WireFrame_plu",   "Rahmen"},
			{ "Select_DropLine_plu",   				 "Verbundlinien"},
			{ "Select_ParetoLine_plu",   			 "Pareto-Linien"},



    {"ChartEditorFrameFile_MENU",             "Datei"},
    {"ChartEditorFrameFile_MENU_KEY",         new Integer(KeyEvent.VK_F)},
    {"ChartEditorFrameClose_MENU",            "Schließen"},
    {"ChartEditorFrameClose_MENU_KEY",        new Integer(KeyEvent.VK_C)},

    {"ChartEditorFrameEdit_MENU",             "Bearbeiten"},
    {"ChartEditorFrameEdit_MENU_KEY",         new Integer(KeyEvent.VK_E)},

    {"ChartEditorFrameView_MENU",             "Ansicht"},
    {"ChartEditorFrameView_MENU_KEY",         new Integer(KeyEvent.VK_V)},

    {"ChartEditorFrameOptions_MENU",            "Optionen"},
    {"ChartEditorFrameOptions_MENU_KEY",        new Integer(KeyEvent.VK_O)},

    {"ChartEditorFrameElements_MENU",            "Elemente"},
    {"ChartEditorFrameElements_MENU_KEY",        new Integer(KeyEvent.VK_M)},

    {"ChartEditorFrameTransform_MENU",        "Transformieren"},
    {"ChartEditorFrameTransform_MENU_KEY",    new Integer(KeyEvent.VK_T)},

		{"ChartEditorFrameHelpSyntaxGuide_MENU",            "Syntax-Handbuch"},
		{"ChartEditorFrameHelpSyntaxGuide_MENU_KEY",        new Integer(KeyEvent.VK_S)},
		
    {"ChartEditorFrameHelp_MENU",  				"Hilfe"},
		{"ChartEditorFrameHelp_MENU_KEY",      new Integer(KeyEvent.VK_H)},

    //Buttons in panel
		{"Apply_LABEL", "Zuweisen"},		
		{"Cancel_LABEL", "Abbrechen"},		
		{"Close_LABEL", "Schließen"},
		{"Help_LABEL", "Hilfe"},		
		{"Apply_KEY", new Integer(KeyEvent.VK_A)},
		{"Cancel_KEY", new Integer(KeyEvent.VK_C)},
		{"Help_KEY", new Integer(KeyEvent.VK_H)},
		//Lock image
		{"LOCK_IMAGE", IMAGES_DIR+"lock.gif"},

		//speech definitions
		{"TitleInitialValue", "Titel"},
		{"AnnotationInitialValue", "Anmerkung"},
		{"TextboxInitialValue", "Textfeld"},
		{"FootnoteInitialValue", "Fußnote"},
    {"ValueLabelsPercent", "Prozent"},
    {"ValueLabelsCount", "Anzahl"},

		{"ToolbarFormat", "Format"},
		{"ToolbarFormatFace", "Schriftart"},
		{"ToolbarFormatSize", "Schriftgröße"},
		{"ToolbarFormatBold", "Fett"},
		{"ToolbarFormatItalic", "Kursiv"},
		{"ToolbarFormatAlignLeft", "Linksbündig"},
		{"ToolbarFormatAlignCenter", "Zentriert"},
		{"ToolbarFormatAlignRight", "Rechtsbündig"},
		{"ToolbarFormatTextColor", "Textfarbe"},
		{"ToolbarFormatTextColor_KEY", new Integer(KeyEvent.VK_C)},
		{"ToolbarFormatFillColor", "Füllfarbe"},
		{"ToolbarFormatStrokeColor", "Linien- und Rahmenfarbe"},
		{"ToolbarFormatSampleChar", "A"},
		{"ToolbarFormatBoldSmall", "Bold_de.gif"},
		{"ToolbarFormatBoldLarge", "BoldL_de.gif"},
		{"ToolbarFormatItalicSmall", "Italic_de.gif"},
		{"ToolbarFormatItalicLarge", "ItalicL_de.gif"},
		{"ToolbarFormatSizeAuto", "Auto"},

		{"ToolbarEdit", "Bearbeiten"},
		{"ToolbarChart",        "Optionen"},
		{"ToolbarElement",        "Element"},

		//context popup speech definitions
		{"ColorRadioButtonBlack", "Schwarz"},
		{"ColorRadioButtonWhite", "Weiß"},
		{"ColorRadioButtonNone", "Transparent"},
		{"ColorRadioButtonRed_SPEECH", "Rot="},
		{"ColorRadioButtonGreen_SPEECH", "Grün="},
		{"ColorRadioButtonBlue_SPEECH", "Blau="},

		{"ColorWellPanelReset", "Zurücksetzen"},
		{"ColorWellPanelReset_KEY", new Integer(KeyEvent.VK_R)},
		{"ColorWellPanelEdit", "Bearbeiten"},
		{"ColorWellPanelEdit_KEY", new Integer(KeyEvent.VK_E)},

		{"PatternPickerCombo", "Dem Füllbereich ein Muster zuweisen"},

		{"AlignPickerCombo", "Dem ausgewählten Text eine Ausrichtung zuweisen"},
		{"AlignPickerComboHorzLeft", "Links"},
		{"AlignPickerComboHorzCenter", "Zentriert"},
		{"AlignPickerComboHorzRight", "Rechts"},
		{"AlignPickerComboUpperLeft", "Oben links"},
		{"AlignPickerComboUpperCenter", "Oben zentriert"},
		{"AlignPickerComboUpperRight", "Oben rechts"},
		{"AlignPickerComboMiddleLeft", "Mitte links"},
		{"AlignPickerComboMiddleCenter", "Mitte zentriert"},
		{"AlignPickerComboMiddleRight", "Mitte rechts"},
		{"AlignPickerComboLowerLeft", "Unten links"},
		{"AlignPickerComboLowerCenter", "Unten zentriert"},
		{"AlignPickerComboLowerRight", "Unten rechts"},
		{"AlignPickerComboNoSelection", "Keine Auswahl"},

		{"IconPositionPanelPos0_TOOLTIP", "Oben links"},
		{"IconPositionPanelPos1_TOOLTIP", "Oben zentriert"},
		{"IconPositionPanelPos2_TOOLTIP", "Oben rechts"},
		{"IconPositionPanelPos3_TOOLTIP", "Links"},
		{"IconPositionPanelPos4_TOOLTIP", "Zentriert"},
		{"IconPositionPanelPos5_TOOLTIP", "Rechts"},
		{"IconPositionPanelPos6_TOOLTIP", "Unten links"},
		{"IconPositionPanelPos7_TOOLTIP", "Unten zentriert"},
		{"IconPositionPanelPos8_TOOLTIP", "Unten rechts"},
		{"IconPositionPanelPos13_TOOLTIP", "Außerhalb"},
		{"IconPositionPanelPos14_TOOLTIP", "Innerhalb"},
		{"IconPositionPanelPos15_TOOLTIP", "Zentriert"},

		{"DateTextFieldInvalidMsg", "Ungültiges Datum"},

    // main frame
    {"PaletteWinTitle",    "Eigenschaften"},


		{"ChartSizePaletteTab",        "Diagrammgröße"},

		{"ChartSizePaletteTitle",        "Größe in "}, //prefix of "ChartSizePaletteTitle[In | Pt | Cm | Px]"
		{"ChartSizePaletteTitleIn",        "Zoll"},
		{"ChartSizePaletteTitlePt",         "Punkt"},
		{"ChartSizePaletteTitleCm",         "Zentimeter"},
		{"ChartSizePaletteTitlePx",         "Pixel"},

		{"ChartSizePaletteRatio",        "Seitenverhältnis beibehalten"},
		{"ChartSizePaletteRatio_KEY",        new Integer(KeyEvent.VK_M)},

		{"ChartSizePaletteHeight",        "Höhe:"},
		{"ChartSizePaletteHeight_KEY",        new Integer(KeyEvent.VK_E)},
		{"ChartSizePaletteWidth",        "Breite:"},
		{"ChartSizePaletteWidth_KEY",        new Integer(KeyEvent.VK_W)},

		{"ChartSizePaletteSpace",        "Beim Hinzufügen/Entfernen von Elementen Elementgröße ändern"},
		{"ChartSizePaletteSpace_KEY",        new Integer(KeyEvent.VK_R)},


    // align title
    {"TextPaletteJustTitle",                       "Ausrichtung"},
    {"TextPaletteJust",                            "Ausrichten"},
	{"TextPaletteJust_KEY",							new Integer(KeyEvent.VK_J)},

		// text tab
    {"TextPaletteFont",					"Schriftart"},
    {"TextPaletteFamily",					"Familie:"},
	{"TextPaletteFamily_KEY",				new Integer(KeyEvent.VK_F)},

    {"TextPaletteStyle",				"Stil:"},
	{"TextPaletteStyle_KEY",				new Integer(KeyEvent.VK_Y)},

    {"TextPaletteSize",                   "Größe:"},
	{"TextPaletteSize_KEY",               new Integer(KeyEvent.VK_S)},

    {"TextPalettePrefSize",                   "Bevorzugte Größe:"},
	{"TextPalettePrefSize_KEY",               new Integer(KeyEvent.VK_P)},

    {"TextPaletteMinSize",                   "Mindestgröße:"},
	{"TextPaletteMinSize_KEY",               new Integer(KeyEvent.VK_M)},

    {"TextPaletteFace",                   "Name der Schriftart"},
    {"TextPaletteNormal",                 "Normal"},
    {"TextPaletteBold",                   "Fett"},
    {"TextPaletteItalics",                "Kursiv"},
    {"TextPaletteBoldItalics",            "Fett und Kursiv"},

    {"TextPaletteAlignTo",             "Ausrichten an:"},
    {"TextPalettePreview",                "Vorschau"},

    {"TextPalettePreviewPref",             "Vorschau in bevorzugter Größe"},
    {"TextPaletteTextSample",            "AaBbCc 123"},

    {"TextPaletteText",                "Textstil"},
	{"TextPaletteText_KEY",                new Integer(KeyEvent.VK_T)},
	{"TextPaletteColor",                "Farbe"},

    {"TextPaletteInvalidSizeTitle",         "Unzulässige Größe"},
    {"TextPaletteInvalidSizeMsg",           "Die Größe ist nicht zulässig."},
    {"TextPaletteInvalidPrefSizeMsg",           "Die bevorzugte Größe muss größer oder gleich der Mindestgröße sein."},

    //Speech values
		{"TextSpeechStyle", "Legt den Textstil fest. Der aktuelle Stil ist "},
		{"TextSpeechFont", "Legt die Schriftart für den Text fest. Die aktuelle Schriftart ist "},
    {"TextSpeechSize", "Legt die Textgröße fest. Die aktuelle Größe ist "},

	// layout tab
	{"TextLayoutTitle", "Text-Layout"},
	{"TextLayoutPreview", "Vorschau"},
	{"TextLayoutSample", "Text"},

	{"TextLayoutPadding", "Abstand"},
	{"TextLayoutHorizontal", "Horizontal:"},
	{"TextLayoutHorizontal_KEY", new Integer(KeyEvent.VK_H)},
	{"TextLayoutVertical", "Vertikal:"},
	{"TextLayoutVertical_KEY", new Integer(KeyEvent.VK_V)},

    // orientation controls
	{"TextLayoutOrientationTitle", "Ausrichtung"},
	{"TextLayoutOrient0", "Horizontal"},
	{"TextLayoutOrient0_KEY", new Integer(KeyEvent.VK_H)},
	{"TextLayoutOrient1", "Von oben nach unten"},
	{"TextLayoutOrient1_KEY", new Integer(KeyEvent.VK_T)},
	{"TextLayoutOrient2", "Von unten nach oben"},
	{"TextLayoutOrient2_KEY", new Integer(KeyEvent.VK_B)},
	{"TextLayoutOrient3", "Benutzerdefiniert"},
	{"TextLayoutOrient3_KEY", new Integer(KeyEvent.VK_C)},
	{"TextLayoutCharOrient", "Zeichenausrichtung:"},
	{"TextLayoutCharOrientOption0", "Wie Text"},
	{"TextLayoutCharOrientOption1", "Vertikal"},
	{"TextLayoutCharOrientOption2", "Zwei in eins"},

	{"TextLayoutPaddingError", "Die Ränder müssen zwischen 0 und 50 liegen."},
	{"TextLayoutOrientError", "Die benutzerdefinierte Ausrichtung muss zwischen 0 und 359 liegen."},

	// color tab
	{"ColorPaletteTab", "Füllung und Rahmen"},
	{"ColorPalettePreview", "Vorschau"},
	{"ColorPaletteChangeColor", "Farbe"},
	{"ColorPaletteBorderStyle", "Rahmenart"},

	{"ColorPaletteFill", "Füllen"},

	{"ColorPalette0_KEY", new Integer(KeyEvent.VK_F)},
	{"ColorPalette0_SPEECH", "Der Füllung eine Farbe zuweisen"},

	{"ColorPaletteBorder", "Rahmen"},
	{"ColorPalette1_KEY", new Integer(KeyEvent.VK_B)},
	{"ColorPalette1_SPEECH", "Dem Rahmen eine Farbe zuweisen"},

	{"ColorPalettePattern", "Muster"},
	{"ColorPalettePattern_KEY", new Integer(KeyEvent.VK_P)},

	{"ColorPaletteMultiSelection", "Mehrfachauswahl"},

	// scale tab
	{"ScalePaletteTab", "Skala"},
	{"ScalePaletteTab_KEY", new Integer(KeyEvent.VK_S)},

	{"ScalePaletteTab_SPLOM", "Achsenskala der Matrix"},	

	{"ScalePaletteDisplayTitle", "Achsentitel anzeigen"},
	
	{"ScalePaletteRange", "Bereich"},

	{"ScalePaletteRange_SPLOM", "Bereich für alle Variablen auf der Achse"},	

	{"ScalePaletteRangeRow0", "Minimum"},
	{"ScalePaletteRangeRow0_KEY", new Integer(KeyEvent.VK_M)},

	{"ScalePaletteRangeRow1", "Maximum"},
	{"ScalePaletteRangeRow1_KEY", new Integer(KeyEvent.VK_X)},

	{"ScalePaletteRangeRow2", "Erste Unterteilung"},
	{"ScalePaletteRangeRow2_KEY", new Integer(KeyEvent.VK_I)},

	{"ScalePaletteRangeRow3", "Ursprung"},
	{"ScalePaletteRangeRow3_KEY", new Integer(KeyEvent.VK_O)},

	{"ScalePaletteRangeCol0", "Auto"},
	{"ScalePaletteRangeCol0_SPEECH", "Automatisch"},
	{"ScalePaletteRangeCol1", "Rand"},
	{"ScalePaletteRangeCol2", "Benutzerdefiniert"},
	{"ScalePaletteRangeCol3", "Daten"},

	{"ScalePaletteAtOrigin", "Linie am Ursprung anzeigen"},
	{"ScalePaletteAtOrigin_KEY", new Integer(KeyEvent.VK_D)},

	{"ScalePaletteType", "Typ"},

	{"ScalePaletteType_SPLOM", "Skalentyp für alle Variablen auf der Achse"},
	{"ScalePaletteType0", "Linear"},
	{"ScalePaletteType1", "Logarithmisch"},
	{"ScalePaletteType2", "Exponent"},
	{"ScalePaletteType3", "Logit"},
	{"ScalePaletteType4", "Probit"},
	{"ScalePaletteType5", "Arkussinus"},
	{"ScalePaletteType6", "Hyperbolischer Arkustangens"},
	{"ScalePaletteType7", "Log-Log komplementär"},

	{"ScalePaletteBase", "Basis:"},
	{"ScalePaletteSafe", "Sicher"},
	{"ScalePaletteSafeLog_KEY", new Integer(KeyEvent.VK_S)},
	{"ScalePaletteBase_KEY", new Integer(KeyEvent.VK_B)},
	{"ScalePaletteExponent", "Exponent:"},
	{"ScalePaletteExponent_KEY", new Integer(KeyEvent.VK_E)},
	{"ScalePaletteSafePower_KEY", new Integer(KeyEvent.VK_A)},

	{"ScalePaletteMargin0", "Unterer Rand (%):"},
	{"ScalePaletteMargin0_KEY", new Integer(KeyEvent.VK_L)},

	{"ScalePaletteMargin1", "Oberer Rand (%):"},
	{"ScalePaletteMargin1_KEY", new Integer(KeyEvent.VK_U)},

	{"ScalePaletteInd", "(indiv.)"},
	{"ScalePaletteAll", "(für alle)"},

	//scale tab messages & descriptions
		{"ScalePaletteInvalidCustomMsg", 
			"Der benutzerdefinierte Maximalwert muss größer als der benutzerdefinierte Minimalwert sein."},
		{"ScalePaletteInvalidCustomMsg1", 
			"Wenn \"Benutzerdefiniert\" ausgewählt ist, muss ein Wert für {0} angegeben werden."},
		{"ScalePaletteInvalidIncMsg", 
			"Der eingegebene Wert führt zu mehr als 300 ersten Unterteilungen.\nGeben Sie einen größeren Wert ein."},
		{"ScalePaletteInvalidLogMsg", 
			"Wenn Sie eine logarithmische Skala verwenden, müssen die Werte für Minimum, Maximum und Ursprung größer als 0 sein.\nUm das Problem zu beheben, ändern Sie die Werte zu positiven Zahlen oder wählen Sie den sicheren Logarithmus aus."},
		{"ScalePaletteInvalidPowerMsg", 
			"Wenn Sie eine exponentielle Skala mit einem negativen Exponenten verwenden, müssen die Werte für Minimum, Maximum und Ursprung größer als 0 sein.\nUm das Problem zu beheben, ändern Sie die Werte zu positiven Zahlen oder wählen Sie den sicheren Logarithmus aus."},
		{"ScalePaletteNonZeroPowerMsg", 
			"Der Exponent der Potenz muss größer als 0 sein."},


    // ticks and labels tab

    {"TickPaletteTab", "Beschriftungen und Teilstriche"},

		//Axis tab
    {"TickPaletteAxisLocation", "Achse anzeigen:"},
		{"TickPaletteAxisLocation_KEY", new Integer(KeyEvent.VK_D)},
    {"TickPaletteAxisDefault", "Standard"},
    {"TickPaletteAxisOpposite", "Gegenüber"},

    {"TickPaletteTick0", "Hauptteilstriche"},

    {"TickPaletteTickDisplay", "Teilstriche anzeigen"},
	{"TickPaletteTickDisplay0_KEY", new Integer(KeyEvent.VK_T)},
	{"TickPaletteTickDisplay1_KEY", new Integer(KeyEvent.VK_P)},
	{"TickPaletteStyle_SPEECH", "Position der Teilstriche"},

    {"TickPaletteOutside", "Außerhalb"},
    {"TickPaletteInside", "Innerhalb"},
    {"TickPaletteThrough", "Kreuzend"},

    {"TickPaletteGridDisplay", "Gitter anzeigen"},
	{"TickPaletteGridDisplay0_KEY", new Integer(KeyEvent.VK_G)},
	{"TickPaletteGridDisplay1_KEY", new Integer(KeyEvent.VK_R)},

    {"TickPaletteDivision", "Unterteilungsgröße"},
    {"TickPaletteAuto", "Automatisch"},
    {"TickPaletteCustom", "Benutzerdefiniert"},

    {"TickPaletteTick1", "Hilfsteilstriche"},

    {"TickPaletteMinorTickNum", "Anzahl der Hilfsteilstriche zwischen Haupteilstrichen:"},
	{"TickPaletteMinorTickNum_KEY", new Integer(KeyEvent.VK_N)},



		//Category tab
		{"TickPaletteTitle", "Achsenbeschriftungen"},
		{"TickPaletteDisplayTitle", "Achsentitel anzeigen"},
		{"TickPaletteDisplayTitle_KEY", new Integer(KeyEvent.VK_T)},

		//ticks area
		{"TickPaletteIncLabel", "Beschriftung der ersten Unterteilung"},

		//labels area
		{"TickPaletteDisplayLabel", "Beschriftungen anzeigen"},
		{"TickPaletteDisplayLabel_KEY", new Integer(KeyEvent.VK_L)},
		{"TickPaletteOrientation", "Ausrichtung der Beschriftung"},
		{"TickPaletteOrientation_KEY", new Integer(KeyEvent.VK_O)},

		{"TickPalettePlacement", "Platzierung der Kategoriebeschriftungen"},
		{"TickPaletteAutoLbl", "Automatisch"},
		{"TickPaletteAutoLbl_KEY", new Integer(KeyEvent.VK_U)},
		{"TickPaletteCustLbl", "Benutzerdefiniert"},
		{"TickPaletteCustLbl_KEY", new Integer(KeyEvent.VK_M)},
		{"TickPaletteSkip", "Teilstriche zwischen Beschriftungen auslassen"},
		{"TickPaletteSkip_KEY", new Integer(KeyEvent.VK_B)},
		{"TickPaletteDegree", "Ausrichtung der Beschriftung in Grad"},

		// speech for combos
    {"TickPaletteLabel", "Beschriftungen"},
    {"TickPaletteLabelDisplay", "Beschriftungen der Unterteilungen anzeigen"},
    {"TickPaletteSkippedTick", "Teilstriche zwischen Beschriftungen auslassen"},
    {"TickPaletteLabelOrient", "Ausrichtung der Beschriftung"},
    {"TickPaletteHorizontal", "Horizontal"},
    {"TickPaletteVertical", "Vertikal"},
    {"TickPaletteDiagonal", "Diagonal"},
    {"TickPaletteStaggered", "Versetzt"},
    {"TickPaletteCustomDegree", "Winkel in Grad"},

    {"TickPaletteTickStyle", "Stil"},
	{"TickPaletteTickStyle0_KEY", new Integer(KeyEvent.VK_S)},
	{"TickPaletteTickStyle1_KEY", new Integer(KeyEvent.VK_Y)},

	{"PDTitleKey", "Eigenschaften-Editor"},

	{"PDColorChooserTitleKey", "Farbe auswählen"},

	{"PDComboItemLeftKey", "links"},
    {"PDComboItemRightKey", "rechts"},
    {"PDComboItemCenterKey", "zentrieren"},

	{"PDColumnFirstNameKey", "Eigenschaftennamen"},
	{"PDColumnSecondNameKey", "Werte"},


 {"LinesPaletteTab",             "Linien"},
 {"LineLines",              "Linien"},
 {"LineWeight",             "Stärke"},
 {"LineWeight_KEY",         new Integer(KeyEvent.VK_W)},
 {"LineEndCaps",            "Linienenden"},
 {"LineEndCaps_KEY",        new Integer(KeyEvent.VK_N)},
 {"LineStyle",              "Stil"},
 {"LineStyle_KEY",          new Integer(KeyEvent.VK_S)},
 {"LineColor",              "Farbe"},
 {"LineLine",               "Linie"},
 {"LineLine_KEY",           new Integer(KeyEvent.VK_L)},
 {"LineRound",              "Rund "},
 {"LineSquare",             "Quadratisch"},
 {"LineButted",             "Stumpf"},
 {"LineSample",              "Vorschau"},

  // speech for combos
 {"SpeechLinePaletteTab", "Paletten. Die aktuell ausgewählte Palette ist für den Linienstil."},
 {"SpeechLineWeight", "Linienstärke zuweisen. Aktuelle Stärke beträgt {0} Punkt."},
 {"SpeechLineStyle", "Linienstil zuweisen. Aktueller Stil ist "},
 {"SpeechLineEndCaps", "Stil für Linienende zuweisen. Aktueller Stil ist "},
 {"SpeechFillColorSwatch", "Linienfarbe zuweisen. Aktuelle Farbe ist "},
 {"SpeechRound", "Stil für Linienende zuweisen. Aktueller Stil ist rund. "},
 {"SpeechSquare", "Stil für Linienende zuweisen. Aktueller Stil ist quadratisch. "},
 {"SpeechButted", "Stil für Linienende zuweisen. Aktueller Stil ist stumpf. "},
 {"SpeechStyel0", "durchgezogen"},
 {"SpeechStyel1", "gestrichelt mit sehr kurzen Strichen und kurzen Abständen"},
 {"SpeechStyel2", "gestrichelt mit sehr kurzen Strichen und langen Abständen"},
 {"SpeechStyel3", "gestrichelt mit kurzen Strichen und langen Abständen"},
 {"SpeechStyel4", "gestrichelt mit mittleren Strichen und langen Abständen"},
 {"SpeechStyel5", "gestrichelt mit langen Strichen und kurzen Abständen"},
 {"SpeechStyel6", "gestrichelt mit kurzen und sehr kurzen Strichen und kurzen Abständen"},
 {"SpeechStyel7", "gestrichelt mit kurzen und sehr kurzen Strichen und langen Abständen"},
 {"SpeechStyel8", "gestrichelt mit mittleren und kurzen Strichen und kurzen Abständen"},
 {"SpeechStyel9", "gestrichelt mit langen und kurzen Strichen und langen Abständen"},
 {"SpeechStyel10", "gestrichelt mit langen und kurzen Strichen und kurzen Abständen"},
 {"SpeechStyel11", "gestrichelt mit langen und sehr kurzen Strichen und kurzen Abständen"},
 {"SpeechStyel12", "zwei mittlere Striche und ein sehr kurzer Strich"},
 {"SpeechStyel13", "sehr kurzer Strich, mittlerer Strich, sehr kurzer Strich"},
 {"SpeechStyel14", "sehr kurzer Strich, langer Strich, sehr kurzer Strich"},
 {"SpeechStyel15", "drei sehr kurze Striche und ein langer Strich"},


 /**************Marker pane definition ******************************/
 {"MarkerPaletteTab",          "Markierung"},
 {"MarkerPreview",             "Vorschau"},
 {"MarkerMarker",              "Markierung"},
 {"MarkerType",                "Typ"},
 {"MarkerType_KEY",            new Integer(KeyEvent.VK_T)},
 {"MarkerSize",                "Größe"},
 {"MarkerSize_KEY",              new Integer(KeyEvent.VK_S)},
 {"MarkerBorder",              "Randstärke"},
 {"MarkerBorder_KEY",        new Integer(KeyEvent.VK_W)},

 //Speech values
 {"MarkerSpeechPaletteTab","Paletten. Die aktuell ausgewählte Palette ist für den Markierungsstil."},
{"MarkerSpeechPreview",  "Vorschaubild" },
{"MarkerSpeechType", "Markierungstyp zuweisen. Aktuelle Markierung ist "},
{"MarkerSpeechMarkerSize", "Markierungsgröße zuweisen. Aktuelle Größe beträgt {0} Punkt."},
{"MarkerSpeechBorderWidth","Randstärke zuweisen. Aktuelle Stärke beträgt {0} Punkt."},
{"MarkerSpeechFillSwatch",     "Markierungsfarbe zuweisen. Aktuelle Farbe ist "},
{"MarkerSpeechBorderSwatch",    "Dem Markierungsrand eine Farbe zuweisen. Aktuelle Farbe ist "}, 


{"SpeechMarkerName0", "Quadrat"},
{"SpeechMarkerName1", "Diamant"},
{"SpeechMarkerName2", "vertikal gestreckter Diamant"},
{"SpeechMarkerName3", "vertikales Rechteck"},
{"SpeechMarkerName4", "horizontales Rechteck"},
{"SpeechMarkerName5", "Kreis"},
{"SpeechMarkerName6", "vertikales Oval"},
{"SpeechMarkerName7", "horizontales Oval"},
{"SpeechMarkerName8", "Venus-Symbol"},
{"SpeechMarkerName9", "Mars-Symbol"},
{"SpeechMarkerName10", "nach oben weisendes Dreieck"},
{"SpeechMarkerName11", "nach unten weisendes Dreieck"},
{"SpeechMarkerName12", "nach links weisendes Dreieck"},
{"SpeechMarkerName13", "nach rechts weisendes Dreieck"},
{"SpeechMarkerName14", "Fliege"},
{"SpeechMarkerName15", "Kreuz"},
{"SpeechMarkerName16", "vertikale Linie"},
{"SpeechMarkerName17", "horizontale Linie"},
{"SpeechMarkerName18", "nach oben weisender Pfeil"},
{"SpeechMarkerName19", "Sanduhr"},
{"SpeechMarkerName20", "x"},
{"SpeechMarkerName21", "V"},
{"SpeechMarkerName22", "Sternchen"},
{"SpeechMarkerName23", "Sonne"},
{"SpeechMarkerName24", "Fünfeck"},
{"SpeechMarkerName25", "ibeam"},

	/**************Categories pane definition ******************************/

	{"CategoryPaletteTab", "Kategorien"},		
	{"CategoryPaletteOrder", "Reihenfolge:"},	
	{"CategoryPaletteOrder_KEY", 						new Integer(KeyEvent.VK_O)},	

	{"CategoryPaletteDisplay", "Achsentitel anzeigen"},
	{"CategoryPalettePos", "Achsenlage:"},
		
	{"CategoryPaletteTab", "Kategorien"},
	{"CategoryPaletteExcluded", "Ausgeschlossen:"},  
	{"CategoryPaletteExcluded_KEY", 						new Integer(KeyEvent.VK_E)},  
	{"CategoryPaletteVariable", "Variable: "}, 
	{"CategoryPaletteVariable_KEY", 						new Integer(KeyEvent.VK_V)},
  	{"CategoryPaletteCollapse", "Kategorien zusammenfassen (summieren), wenn kleiner als:"},
	{"CategoryPaletteCollapse_KEY", 						new Integer(KeyEvent.VK_S)},  
	{"CategoryPalettePercent", "%"},
	{"CategoryPaletteColapsedName", "Andere"},
	{"CategoryPaletteBelowMargin", "Unterer Rand (%):"},
	{"CategoryPaletteBelowMargin_KEY", 						new Integer(KeyEvent.VK_L)},  
	{"CategoryPaletteAboveMargin", "Oberer Rand (%):"},
	{"CategoryPaletteAboveMargin_KEY", 						new Integer(KeyEvent.VK_U)},
	{"CategoryPaletteSortBy", "Sortieren nach:"},		
	{"CategoryPaletteSortBy_KEY", 						new Integer(KeyEvent.VK_R)}, 	
	{"CategoryPaletteDirection", "Richtung:"},		
	{"CategoryPaletteDirection_KEY", 						new Integer(KeyEvent.VK_D)},
  	{"CategoryPaletteSort0", "Benutzerdefiniert"},
	{"CategoryPaletteSort1", "Beschriftung"},
	{"CategoryPaletteSort2", "Statistik"},
	{"CategoryPaletteSort3", "Wert"},
	{"CategoryPaletteDirect0", "Aufsteigend"},
	{"CategoryPaletteDirect1", "Absteigend"},

{"CategoryPaletteMoveBtn0_TOOLTIP", "Nach oben"},
{"CategoryPaletteMoveBtn1_TOOLTIP", "Nach unten"},
{"CategoryPaletteMoveBtn2_TOOLTIP", "Ausschließen"},
{"CategoryPaletteMoveBtn3_TOOLTIP", "Wiederherstellen"},

//speech
	{"CategorySpeechAxisPos", "Achsenlage ist "},
	{"CategorySpeechAxisTitleVis", "Achse ist "},
	{"CategorySpeechVisible", "eingeblendet"},
	{"CategorySpeechHidden", "ausgeblendet"},
	{"CategorySpeechIncludeList", "Die Liste der berücksichtigten Kategorien"},
	{"CategorySpeechExcludeList", "Die Liste der ausgeschlossenen Kategorien"},
	{"CategorySpeechUpButton", "Ausgewählte Kategorien nach oben verschieben"},
	{"CategorySpeechDownButton", "Ausgewählte Kategorien nach unten verschieben"},
	{"CategorySpeechExcludeButton", "Ausgewählte Kategorien ausschließen"},
	{"CategorySpeechIncludeButton", "Ausgewählte Kategorien berücksichtigen"},

	//warning message
		{"CategoryVarChangeWarningMsg", 
		"Wenn Sie die Variable wechseln, ohne die Änderungen zuzuweisen, werden diese verworfen. \nMöchten Sie die aktuellen Änderungen zuweisen?"},	

	
	{"CategoryWarningTitle", 
			"Warnung über Datenverlust"},	


  /**************Number format pane definition ******************************/
  {"NumberPaletteTab", "Zahlenformat"},
	{"NumberPaletteSampleTitle", "Muster"},
	{"NumberPaletteNotationTitle", "Wissenschaftliche Notation"},
	
	{"NumberPaletteDecimal",         "Dezimalstellen:"},
	{"NumberPaletteDecimal_KEY",         new Integer(KeyEvent.VK_D)},
	{"NumberPaletteScale",         "Skalierungsfaktor:"},
	{"NumberPaletteScale_KEY",         new Integer(KeyEvent.VK_S)},
	{"NumberPaletteLeading",         "Führende Zeichen:"},
	{"NumberPaletteLeading_KEY",         new Integer(KeyEvent.VK_L)},
	{"NumberPaletteTrailing",         "Abschlusszeichen:"},
	{"NumberPaletteTrailing_KEY",         new Integer(KeyEvent.VK_T)},

	{"NumberPaletteDigits",         "Zifferngruppierung anzeigen"},
	{"NumberPaletteDigits_KEY",         new Integer(KeyEvent.VK_G)},
	{"NumberPaletteAutomatic",         "Automatisch"},
	{"NumberPaletteAutomatic_KEY",         new Integer(KeyEvent.VK_U)},
	{"NumberPaletteAlways",         "Immer"},
	{"NumberPaletteAlways_KEY",         new Integer(KeyEvent.VK_W)},
	{"NumberPaletteNever",         "Nie"},
	{"NumberPaletteNever_KEY",         new Integer(KeyEvent.VK_N)},
	{"NumberPaletteMillion",         "1,000,000"},

	{"NumberPaletteSampleLabel",         "Die Zahl 1000000 wird gezeigt als:"},
	{"NumberPaletteSample",         "{0}{1}{2}"},
   
	//warning message
	{"WarningTitle",  					"Ungültige Eingabe"},
	{"WarningMessage",  					"Der eingegebene Wert muss eine Zahl \n zwischen {0} und {1} sein."},
	{"WarningMessageGreater",  					"Der eingegebene Wert muss eine Zahl \n größer als {0} sein."},
	{"WarningMessageLess",  					"Der eingegebene Wert muss eine Zahl \n kleiner als {0} sein."},
	{"WarningMessage2",  					"Der eingegebene Wert muss eine gültige Zahl sein."},
	{"WarningMessageTitle",  					"Meldung"},	


   /**************Derived Axis pane definition ******************************/
			{"DerivedAxisPaletteTab",          "Abgeleitete Achse"},
		{"DerivedDefinition",          	"Definition"},
	{"DerivedScale",          	"Skalenachse"},
	{"DerivedDerived",          "Abgeleitete Achse"},
  {"DerivedRatio",          "Verhältnis:"},
  {"DerivedRatio_KEY",          new Integer(KeyEvent.VK_R)},
  {"DerivedUnitEqual",          "Einheit(en) gleich:"},
  {"DerivedUnitEqual_KEY",          new Integer(KeyEvent.VK_U)},
  {"DerivedUnit",          "Einheit(en)"},  
  {"DerivedMatch",          "Übereinstimmung:"},  
  {"DerivedMatch_KEY",          new Integer(KeyEvent.VK_M)},
  {"DerivedValueEqual",          "Wert gleich:"},
  {"DerivedValueEqual_KEY",          new Integer(KeyEvent.VK_V)},
  {"DerivedValue",          "Wert"},
  {"DerivedFrom",          "Abgeleitet von "},
  {"DerivedWarning",          "Warnung"},
  {"DerivedCanNotEmpty",          "Das Eingabetextfeld darf nicht leer sein."},
 
		/**************Template util definition ******************************/

  {"ApplyTemplateTitle",          "Vorlage zuweisen"},
  {"FileExistTitle",          "Datei ist vorhanden"},
  {"FileExistMessage",          "Diese Datei ist bereits vorhanden. \nMöchten Sie die vorhandene Datei ersetzen?"},
  {"Save",          "Speichern"},
		//file not exist
	{"FileNotExistTitle",  					"Datei ist nicht vorhanden"},
	{"FileNotExistMessage",  					"Diese Datei kann nicht gefunden werden."},

  {"SaveTemplate",          "Vorlage speichern"},
  {"SaveChartXML",          "Diagramm-XML exportieren"},

/**************Template pane definition ******************************/

	{"TMPLayout",          "Layout"},
  {"TMPLayoutChecked",          " Kontrollkästchen aktiviert "},
	{"TMPLayoutUnchecked",          " Kontrollkästchen nicht aktiviert "},
	{"TMPLayout_KEY",          new Integer(KeyEvent.VK_L)},
  {"TMPText",          "Titel, Fußnoten und Anmerkungen"},
  {"TMPText_KEY",          new Integer(KeyEvent.VK_T)},
	{"TMPChartStyle",          "Stile für Diagrammelemente"},
	{"TMPChartStyle_KEY",          new Integer(KeyEvent.VK_H)},
	{"TMPDataStyle",          "Voreinstellungen für Datenelemente"},
  {"TMPDataStyle_KEY",          new Integer(KeyEvent.VK_D)},
	{"TMPScaleRange",          "Skalenbereich"},
  {"TMPScaleRange_KEY",          new Integer(KeyEvent.VK_S)},
	{"TMPScaleSettings",          "Skaleneinstellungen"},
  {"TMPScaleSettings_KEY",          new Integer(KeyEvent.VK_A)},
	{"TMPCatgRange",          "Kategoriebereich"},
  {"TMPCatgRange_KEY",          new Integer(KeyEvent.VK_E)},
  {"TMPCatgSettings",          "Kategorieeinstellungen"},
  {"TMPCatgSettings_KEY",          new Integer(KeyEvent.VK_G)},
	{"TMPFitLine",          "Anpassungs- und Bezugslinie"},
  {"TMPFitLine_KEY",          new Integer(KeyEvent.VK_F)},
  {"TMPPointBin",          "Gruppierung von Punkten in Streudiagrammen"},
  {"TMPPointBin_KEY",          new Integer(KeyEvent.VK_P)},
  {"TMPHistBin",          "Klassierung in Histogrammen"},
  {"TMPHistBin_KEY",          new Integer(KeyEvent.VK_B)},
	{"TMPContinue",						"Weiter"},
  {"TMPContinue_KEY",          new Integer(KeyEvent.VK_W)},
  {"TMPReset",          "Zurücksetzen"},
  {"TMPReset_KEY",          new Integer(KeyEvent.VK_R)},
  {"TMPCancel",          "Abbrechen"},
  {"TMPExpandAll",          "Alle erweitern"},
  {"TMPExpandAll_KEY",          new Integer(KeyEvent.VK_E)},
  {"TMPView",          "Ansicht"},
	{"TMPHelp",            "Hilfe"},
  {"TMPClose",            "Schließen"},
  {"TMPRetrieveRepository",    "Datei aus Repository abrufen..."},
  {"TMPRetrieveRepository_KEY",        new Integer(KeyEvent.VK_R)},
	{"TMPStoreRepository",    "Datei in Repository speichern..."},
  {"TMPStoreRepository_KEY",        new Integer(KeyEvent.VK_F)},

  {"TMPSettingsSave",    "Zu speichernde Einstellungen"},
  {"TMPStyles",   				"Stile"},
  {"TMPAxes",     				"Achsen"},
  {"TMPScatterplots", 		"Statistik"},
  {"TMPSettingDes",          "Beschreibung der Einstellungen"},

 	{"TMPSettings",          "Einstellungen"},
  {"TMPSettings_KEY",          new Integer(KeyEvent.VK_N)},
  {"TMPTemplateDes",          "Beschreibung der Vorlage"},
	{"TMPBriefDes",          "<html>Sie können eine kurze Beschreibung der Vorlage eingeben.</html>"},
  {"TMPBriefDes_KEY",          new Integer(KeyEvent.VK_Y)},	
	{"TMPDialogTitle",          "Diagrammvorlage speichern"},
  {"TMPDialogDes",          "Wählen Sie die Einstellungen aus, die in der Vorlage gespeichert werden sollen."},
  {"TMPApplyViewDesc",          "In der Baumstruktur unten werden die Einstellungen aufgeführt, die in der Vorlage gespeichert wurden."},
  {"TMPLayoutDes",          "Speichert die Positionen und Größen aller Rahmen im Diagramm. Dies umfasst auch das Seitenverhältnis des Diagrammrahmens und die Anzeigereihenfolge der Rahmen."},
  {"TMPTextDes",          "Speichert den in den Textfeldern und Anmerkungen angezeigten Text. Wenn Sie diese Einstellungen verwenden, müssen Sie auch das Layout speichern."},
  {"TMPChartStyleDes",          "Speichert die Stile und Darstellung aller Diagrammelemente. Hierzu gehören Textformatierung, Füllungen und Rahmen, Linienstile und die Anzeige von Teilstrichen und Gittern."},
  {"TMPDataStyleDes",          "Speichert die zum Erstellen des Diagramms verwendeten Stile für die Datenelemente. Diese stammen aus der Stilauswahlmethode (SPSS-Dialogfeld \"Optionen\", Registerkarte \"Diagramme\") oder aus einer Vorlage, die beim Erstellen des Diagramms angewendet wurde. Die Stile für die Datenelemente legen die beim Erstellen des Diagramms verwendeten Farben, Füllmuster, Markierungsstile und Linienstile fest."},
  {"TMPScaleRangeDes",          "Speichert Bereich, Typ, Rand und Teilstrichintervall für eine Skalenachse. Sie können auch eine abgeleitete Achse mit diesen Einstellungen speichern und erstellen."},
  {"TMPScaleSettingsDes",          "Speichert ursprüngliche Lage, Datums-/Zeitformat und Zahlenformat für die Skalenachse."},
  {"TMPCatgRangeDes",          "Speichert den oberen und unteren Kategorienrand für die Achse und die Einstellungen zum Zusammenfassen von Kategorien."},
  {"TMPCatgSettingsDes",          "Speichert Anzahl und Ausrichtung von Teilstrichbeschriftungen auf der Kategorienachse."},
  {"TMPFitLineDes",          "Speichert die Anzeige und Einstellungen von Anpassungslinien, Bezugslinien und Interpolationslinien sowie der Normalverteilungskurve in Histogrammen."},
  {"TMPPointBinDes",          "Speichert die Optionen zur Gruppierung von Punkten in Streudiagrammen."},
  {"TMPHistBinDes",          "Speichert die Klassierungsoptionen für Histogramme."},
		{"TemplateDescription", "<html><b>Vorlagen-<br>beschreibung: </b></html>"},  	

	{"TMPTREEROOT", "Stamm"},
	{"TMPAllSettings", "Alle Einstellungen"},
	{"TMPLayout", "Layout"},
	{"TMPLayoutChartSize", "Diagrammgröße"},
	{"TMPLayoutSizeLocation", "Text-, Daten- und sonstige Rahmen"},
	{"TMPTEXTContent", "Textinhalt"},
	{"TMPTEXTTitles", "Diagrammtitel"},
	{"TMPTextFootnotes", "Fußnoten"},
	{"TMPTextBoxes", "Textfelder"},
	{"TMPTextAnnotation", "Anmerkungen"},
	{"TMPStyles", "Stile"},
	{"TMPStylesTextFormat", "Textformatierung"},
	{"TMPStylesNonDataElement", "Elementstile (außer Datenelementstile)"},
	{"TMPStylesNonDataFilles", "Füllmuster und Rahmenarten"},
	{"TMPStylesNonDataLine", "Linienstile"},
	{"TMPStylesNonDataBackPlane", "Rückwände anzeigen"},
	{"TMPStylesNonDataWireframe", "Rahmen anzeigen"},
	{"TMPStylesDataElement", "Datenelementstile"},
	{"TMPStylesDataSimple", "Einfache Diagramme"},
	{"TMPStylesDataGroup", "Stilauswahlmethoden für gruppierte Diagramme"},
	{"TMPStylesDataMarkers", "Optionale Anzeige von Markierungen"},
	{"TMPStylesDataWidth", "Balkenbreite und Breite der Gruppen"},
	{"TMPStylesDataWhisker", "Stil für Boxplot und Fehlerbalken"},
	{"TMPStylesDataDepth", "Schattentiefe/3D-Effekte"},
	{"TMPStylesDataRotation", "3D-Rotation"},
	{"TMPStylesDataPieChart", "Kreisdiagramme"},
	{"TMPStylesDataPiePosition", "Position des ersten Segments"},
	{"TMPStylesDataPieExplode", "Ausgerückte/eingerückte Segmente"},
	{"TMPAxes", "Achsen"},
	{"TMPAxesScale", "Skalenachsen"},
	{"TMPAxesScaleLocation", "Lage"},
	{"TMPAxesScaleOrientation", "Ausrichtung"},
	{"TMPAxesScaleRange", "Bereich"},
	{"TMPAxesScaleOrigin", "Ursprung"},
	{"TMPAxesScaleType", "Typ (linear, logarithmisch oder Exponent)"},
	{"TMPAxesScale100", "Balken auf 100 % skalieren"},
	{"TMPAxesScaleTicks", "Teilstriche"},
	{"TMPAxesScaleTicksMajor", "Anzeige und Position der Hauptteilstriche"},
	{"TMPAxesScaleTicksMinor", "Anzeige und Position der Hilfsteilstriche"},
	{"TMPAxesScaleIntervals", "Intervalle"},
	{"TMPAxesScaleGrids", "Gitter"},
	{"TMPAxesScaleGridsMajor", "Anzeige bei Hauptteilstrichen"},
	{"TMPAxesScaleGridsMinor", "Anzeige bei Hilfsteilstrichen"},
	{"TMPAxesScaleLabels", "Beschriftungen"},
	{"TMPAxesScaleLabelsAxisTitle", "Achsentitel anzeigen"},
	{"TMPAxesScaleLabelsMajorTick", "Beschriftungen der Hauptteilstriche"},
	{"TMPAxesScaleLabelsMajorTickDisplay", "Anzeige"},
	{"TMPAxesScaleTickFormat", "Format"},
	{"TMPAxesScaleMargin", "Ränder"},
	{"TMPAxesScaleDerivedAxis", "Abgeleitete Achse"},
	{"TMPAxesDerivedDisplay", "Anzeige und Verhältnis/Übereinstimmung"},
	{"TMPAxesDerivedTicks", "Teilstriche"},
	{"TMPAxesDerivedTickMajor", "Anzeige und Position der Hauptteilstriche"},
	{"TMPAxesDerivedTickMinor", "Anzeige und Position der Hilfsteilstriche"},
	{"TMPAxesDerivedGrids", "Gitter"},
	{"TMPAxesDerivedGridsMajor", "Anzeige bei Hauptteilstrichen"},
	{"TMPAxesDerivedGridsMinor", "Anzeige bei Hilfsteilstrichen"},
	{"TMPAxesDerivedLabels", "Beschriftungen"},
	{"TMPAxesDerivedTitle", "Achsentitel anzeigen"},
	{"TMPAxesDerivedTickLabels", "Teilstrichbeschriftungen"},
	{"TMPAxesDerivedTickLabelDisplay", "Anzeige"},
	{"TMPAxesDerivedTickLabelFormat", "Format"},
	{"TMPAxesCategory", "Kategorienachsen"},
	{"TMPAxesCategoryLocation", "Lage"},
	{"TMPCategorySorting", "Kategorienreihenfolge"},
	{"TMPAxesCategoryCollapsed", "Einstellungen und Beschriftung für zusammengefasste Kategorien"},
	{"TMPAxesCategoryExclusion", "Kategorienausschluss"},
	{"TMPAxesCategoryTick", "Anzeige und Position der Teilstriche"},
	{"TMPAxesCategoryGrids", "Gitter anzeigen"},
	{"TMPAxesCategoryLabels", "Beschriftungen"},
	{"TMPAxesCategoryAxisTitle", "Achsentitel anzeigen"},
	{"TMPAxesCategoryTickLabel", "Anzeige, Ausrichtung und Position der Teilstrichbeschriftungen"},
	{"TMPAxesCategoryMargin", "Ränder"},
	
	{"TMPDatValueLabel", "Datenwertelabels"},
	{"TMPDVLDisplay", "Anzeige"},
	{"TMPDVLContent", "Inhalt"},
	{"TMPDVLStyle", "Schrift (Schriftart, Größe usw.)"},
	{"TMPDVLPosition", "Position (\"Ausrichtung\")"},
	{"TMPDVLColor", "Füllung und Rand (einschließlich der Option, dass die Randfarbe der Markierungsfarbe entspricht)"},
	{"TMPOptionalLines", "Optionale Linien"},
	{"TMPOLFitLine", "Anpassungslinien"},
	{"TMPOLNormalCurves", "Normalverteilungskurven"},
	{"TMPOLInterpolationLines", "Interpolationslinien"},
	{"TMPOLReferenceLine", "Bezugslinien"},
	{"TMPOLProjectionLine", "Projektionslinien"},
	{"TMPScatterPlotPointBin", "Gruppierung von Punkten in Streudiagrammen"},
	{"TMPHistBinning", "Klassierung in Histogrammen"},
	{"TMPErrorBar", "Einstellungen für Fehlerbalken"},
	{"TMPLegends", "Legenden"},
	{"TMPLegendsShowHide", "Legendenanzeige"},
	{"TMPLegendsOrder", "Legendenreihenfolge"},
	{"TMPPanelSettings", "Feldeinstellungen"},
	{"TMPPanelWrapping", "Umbruch"},
	{"TMPPanelMirroring", "Spiegeln"},
	{"TMPPanelSpacing", "Feldabstände"},
	{"TMPDVLFormat", "Zahlen-/Datumsformat"},
	{"TMPDiagonal", "Diagramme in der Diagonalen"},
	{"TMPSpikes", "Projektionslinien"},
	{"TMPAxisTitleX", "Titel der X-Achse"},
	{"TMPAxisTitleY", "Titel der Y-Achse"},
	{"TMPAxisTitleZ", "Titel der Z-Achse"},
	{"TMPSavedSettings", "Gespeicherte Einstellungen"},
	{"TMPViewChartTemplate", "Diagrammvorlage anzeigen"},

// scatter palette options
{"ScatterPaletteTitle", "Klassierung/Gruppierung"},
{"ScatterDisplayAs", "Anzeigen als"},
{"ScatterDataPoints", "Datenpunkte"},
{"ScatterDataPoints_KEY", new Integer(KeyEvent.VK_D)},
{"ScatterBins", "Klassen/Gruppen"},
{"ScatterBins_KEY", new Integer(KeyEvent.VK_B)},
{"ScatterBinCount", "Indikator für Anzahl"},
{"ScatterSize", "Größe der Markierungen"},
{"ScatterSize_KEY", new Integer(KeyEvent.VK_S)},
{"ScatterIntensity", "Farbintensität"},
{"ScatterIntensity_KEY", new Integer(KeyEvent.VK_O)},
{"ScatterBinPosition", "Position der Markierungen"},
{"ScatterCenter", "Mittelpunkt"},
{"ScatterCenter_KEY", new Integer(KeyEvent.VK_T)},
{"ScatterMean", "Zentroid"},
{"ScatterMean_KEY", new Integer(KeyEvent.VK_N)},
{"ScatterBinLayout", "Klassen-/Gruppenlayout"},
{"ScatterGrid", "Gitter"},
{"ScatterGrid_KEY", new Integer(KeyEvent.VK_G)},
{"ScatterHex", "Hex"},
{"ScatterHex_KEY", new Integer(KeyEvent.VK_E)},
{"ScatterBinSize", "Klassen-/Gruppengröße"},
{"ScatterAutomatic", "Automatisch"},
{"ScatterAutomatic_KEY", new Integer(KeyEvent.VK_U)},
{"ScatterBinLegendTitle", "Skala"},
{"ScatterCustom", "Benutzerdefiniert"},
{"ScatterCustom_KEY", new Integer(KeyEvent.VK_M)},
{"ScatterXBins", "Anzahl der Klassen/Gruppen auf der x-Achse:"},
{"ScatterXBins_KEY", new Integer(KeyEvent.VK_X)},
{"ScatterYBins", "Anzahl der Klassen/Gruppen auf der y-Achse:"},
{"ScatterYBins_KEY", new Integer(KeyEvent.VK_Y)},
{"ScatterZBins", "Anzahl der Klassen/Gruppen auf der z-Achse:"},
{"ScatterZBins_KEY", new Integer(KeyEvent.VK_Z)},

    // Interpolation palette
		{"InterpoltnPaletteTab",        "Interpolationslinie"},
    {"InterpoltnPaletteTypeTitle",  "Linientyp"},
		{"InterpoltnPaletteType0",        "Gerade"},
		{"InterpoltnPaletteType0_KEY",        new Integer(KeyEvent.VK_S)},
		{"InterpoltnPaletteType1",        "Stufe"},
		{"InterpoltnPaletteType1_KEY",        new Integer(KeyEvent.VK_T)},
		{"InterpoltnPaletteType2",        "Sprung"},
		{"InterpoltnPaletteType2_KEY",        new Integer(KeyEvent.VK_J)},
		{"InterpoltnPaletteType3",        "Spline"},
		{"InterpoltnPaletteType3_KEY",        new Integer(KeyEvent.VK_P)},

    {"InterpoltnPaletteLeftStep",        "Stufe links"},
    {"InterpoltnPaletteRightStep",        "Stufe rechts"},
    {"InterpoltnPaletteCenterStep",        "Stufe Mitte"},
    {"InterpoltnPaletteLeftJump",       "Sprung links"},
    {"InterpoltnPaletteRightJump",        "Sprung rechts"},
		{"InterpoltnPaletteCenterJump",        "Sprung Mitte"},

		{"InterpoltnPaletteInterpolate",    "Linie durch die fehlenden Werte interpolieren"},
		{"InterpoltnPaletteInterpolate_KEY",    new Integer(KeyEvent.VK_M)},

		{"InterpoltnPaletteErrorMsg",          "Für den ausgewählten Typ muss ein Wert angegeben werden."},
		{"InterpoltnPaletteCombo_SPEECH",        "Stil {0} auswählen:"},		


// Fit options dialog
		{"FitPaletteTitle",           "Anpassungslinie"},
		{"FitPaletteDisplaySpikes",   "Projektionslinien anzeigen"},
		{"FitPaletteDisplaySpikes_KEY",   new Integer(KeyEvent.VK_D)},
		{"FitPaletteSupressIntercept",    "Schnittpunkt unterdrücken"},
		{"FitPaletteSupressIntercept_KEY",    new Integer(KeyEvent.VK_S)},
		{"FitPaletteMethodPane",      "Anpassungsmethode"},
		{"FitPaletteMeanOfY",         "Mittelwert von Y"},
		{"FitPaletteMeanOfY_KEY",         new Integer(KeyEvent.VK_M)},
		{"FitPaletteLinear",          "Linear"},
		{"FitPaletteLinear_KEY",      new Integer(KeyEvent.VK_L)},
		{"FitPaletteLoess",           "Loess"},
		{"FitPaletteLoess_KEY",      new Integer(KeyEvent.VK_O)},
		{"FitPaletteQuadratic",       "Quadratisch"},
		{"FitPaletteQuadratic_KEY",   new Integer(KeyEvent.VK_Q)},
		{"FitPaletteCubic",           "Kubisch"},
		{"FitPaletteCubic_KEY",           new Integer(KeyEvent.VK_U)},
		{"FitPalettePoints",           "% der Punkte für die Anpassung:"},	
		{"FitPalettePoints_KEY",           new Integer(KeyEvent.VK_P)},
		{"FitPaletteKernel",           "Kern:"},
		{"FitPaletteKernel_KEY",           new Integer(KeyEvent.VK_K)},
			
		{"FitPaletteConfidencePane",  "Konfidenzintervalle"},
		{"FitPaletteNone",            "Keine"},
		{"FitPaletteNone_KEY",        new Integer(KeyEvent.VK_N)},
		{"FitPaletteMean",            "Mittelwert"},
		{"FitPaletteMean_KEY",        new Integer(KeyEvent.VK_E)},
		{"FitPaletteIndividual",      "Individuell"},
		{"FitPaletteIndividual_KEY",      new Integer(KeyEvent.VK_I)},	
		{"FitPalette%",      "%:"},
		{"FitEpanechnikov",      "Epanechnikov"},
		{"FitUniform",      "Gleichverteilung"},
		{"FitGaussian",      "Gauß"},
		{"FitBiweight",      "Biweight"},
		{"FitTriweight",      "Triweight"},
		{"FitTricube",      "Trikubisch"},
		{"FitCauchy",      "Cauchy"},

// graphlet fit RSquare

		{"FitRSquareDegree1",      "Linear = "},
		{"FitRSquareDegree2",      "Quadratisch ="},
		{"FitRSquareDegree3",      "Kubisch ="},	

		// options for pie dialog
		{"PieOptionPaletteTab",      "Optionen für Kreise"},
		{"PieOptionPalettePosition",      "Segmente positionieren"},
		{"PieOptionPaletteRadio0",      "Im Uhrzeigersinn"},
		{"PieOptionPaletteRadio1",       "Gegen den Uhrzeigersinn"},
		{"PieOptionPaletteDegree",       "Erstes Segment (Grad):"},

		// options for bar dialog
		{"BarPaletteTitle",      "Optionen für Balken"},
		{"BarPaletteWidthPane",      "Breite"},
		{"BarPaletteWidthClusters",      "Gruppen"},
		{"BarPaletteWidthClusters_KEY",      new Integer(KeyEvent.VK_U)},
		{"BarPaletteLinkBarWidth",      "Rahmen, Medianlinie und Fehlerbalkenbreite koppeln"},
		{"BarPaletteLinkBarWidth_KEY",      new Integer(KeyEvent.VK_L)},
		{"BarPaletteBarWidthOnCount",      "Boxplot- und Fehlerbalkenbreite anhand der Anzahl skalieren"},
		{"BarPaletteBarWidthOnCount_KEY",      new Integer(KeyEvent.VK_S)},
		{"BarPalettePercent",      "%:"},
		{"BarPaletteClusterWidthPane",      "Gruppenbreite"},
		{"BarPaletteErrorbarPane",       "Stil für Boxplot und Fehlerbalken"},
		{"BarPaletteTBar",			"T-Balken"},
		{"BarPaletteTBar_KEY",			new Integer(KeyEvent.VK_T)},
		{"BarPaletteWhiskers",			"Whiskers"},
		{"BarPaletteWhiskers_KEY",			new Integer(KeyEvent.VK_W)},
		{"BarPaletteBars",			"Balken"},
		{"BarPaletteBarsS_KEY",			new Integer(KeyEvent.VK_B)},
		{"BarPaletteBars_KEY",			new Integer(KeyEvent.VK_R)},		
		{"BarPaletteStackBarPane",       "Gestapelte Balken"},
		{"BarPaletteByCount",			"Nach Statistik skalieren"},
		{"BarPaletteByCount_KEY",			new Integer(KeyEvent.VK_E)},
		{"BarPaletteByPercent",			"Auf 100 % skalieren"},
		{"BarPaletteByPercent_KEY",			new Integer(KeyEvent.VK_L)},	

		// add ref line dialog
		{"ReferenceLineTabTitle",			"Bezugslinie"},
  	{"ScaleAxis",            "Skalenachse"},
  	{"CategoryAxis",            "Kategorienachse"},
  	{"AxisTitle",            "Achsentitel:"},
  	{"AxisPosition",            "Achsenposition:"},
		{"AxisPosition_KEY",            new Integer(KeyEvent.VK_P)},
		{"EmptyWarning",  					"Geben Sie eine Achsenposition für die Bezugslinie ein.\nVergewissern Sie sich, dass der Wert im zulässigen Bereich liegt."},
		{"RangeWarning",  					"Der eingegebene Wert liegt außerhalb des zulässigen Bereichs der Achse. Der Wert muss zwischen {0} und {1} liegen"},
		{"EquationWarning",  					"Die Gleichung kann nicht gezeichnet werden. Stellen Sie sicher, dass Sie nur zulässige Ausdrücke verwenden"},

		// ref line match values
  	{"RefLineVariable",      "Variable:"},
  	{"RefLineSetTo",      "Setzen auf:"},
  	{"RefLineSetTo_KEY",      new Integer(KeyEvent.VK_S)},
  	{"RefLineMean",      "Mittelwert"},
  	{"RefLineMedian",      "Median"},
  	{"RefLineEquation",      "Benutzerdefinierte Gleichung"},
  	{"RefLineAttachLabel",      "Beschriftung zu Linie hinzufügen"},
  	{"RefLineAttachLabel_KEY",      new Integer(KeyEvent.VK_T)},
  	{"RefLineYLabel",			"y ="},
  	{"RefLineYLabel_KEY",			new Integer(KeyEvent.VK_Y)},
  	{"RefLineValidExpressionLabel",	"Gültige Operatoren: +,-,*,/,(,), und **"},
		
// dummy Variable
		{"VariableObjectNot_SPEECH",  					"Nicht"},
		{"VariableObjectIs_SPEECH",  					"Ist"},
		{"VariableObjectTypeName_SPEECH",  					"Kategorial"},
		{"VariableObjectDummyCountLabel", "Häufigkeit"},
		{"VariableObjectDummyCountShortLabel", "$frequency"},
		{"VariableObjectDummyPercentLabel",  "Prozent"},
		{"VariableObjectDummyPercentShortLabel",  "$percent"},
// annotation pane
{"AnnotationPaletteTitle",        "Anmerkung"},
{"AnnotationPaletteAnchorPoint",  "Verankerungspunkt"},
{"AnnotationPaletteAxisTitle",  "Achsentitel:"},
{"AnnotationPaletteAxisPosition",  "Achsenposition:"},
{"AnnotationPaletteAxisPosX_KEY",  new Integer(KeyEvent.VK_X)},
{"AnnotationPaletteAxisPosY_KEY",  new Integer(KeyEvent.VK_Y)},
{"AnnotationPaletteAxisPosZ_KEY",  new Integer(KeyEvent.VK_Z)},
{"AnnotationPaletteMinimum",  "Minimum:"},
{"AnnotationPaletteMaximum",  "Maximum:"},
{"AnnotationPalettePosition",  "Textposition"},

// data labels pane
{"DataLabelsPaletteTitle", "Datenwertelabels"},
{"DataLabelsPaletteLabels", "Beschriftungen"},
{"DataLabelsPaletteContents", "Angezeigt:"},
{"DataLabelsPaletteContents_KEY", new Integer(KeyEvent.VK_P)},
{"DataLabelsPaletteAvail", "Nicht angezeigt:"},
{"DataLabelsPaletteAvail_KEY", new Integer(KeyEvent.VK_N)},
{"DataLabelsPalettePosition", "Beschriftungsposition"},
{"DataLabelsPaletteMode0", "Automatisch"},
{"DataLabelsPaletteMode0_KEY", new Integer(KeyEvent.VK_U)},
{"DataLabelsPaletteMode1", "Benutzerdefiniert"},
{"DataLabelsPaletteMode1_KEY", new Integer(KeyEvent.VK_N)},
{"DataLabelsPaletteMode2", "Benutzerdefiniert"},
{"DataLabelsPaletteMode2_KEY", new Integer(KeyEvent.VK_M)},
//check boxes
{"DataLabelsPaletteOption", "Anzeigeoptionen"},
{"DataLabelsPaletteOption0", "Überlappende Beschriftungen unterdrücken"},
{"DataLabelsPaletteOption0_KEY", new Integer(KeyEvent.VK_S)},
{"DataLabelsPaletteOption1", "Anzeige mit Verbindung zwischen Linien und Beschriftungen"},
{"DataLabelsPaletteOption1_KEY", new Integer(KeyEvent.VK_D)},
{"DataLabelsPaletteOption2", "Beschriftungsfarbe an Datenelement anpassen"},
{"DataLabelsPaletteOption2_KEY", new Integer(KeyEvent.VK_O)},

//move buttons
{"DataLabelsPaletteMoveBtn0_TOOLTIP", "Nach oben"},
{"DataLabelsPaletteMoveBtn1_TOOLTIP", "Nach unten"},
{"DataLabelsPaletteMoveBtn2_TOOLTIP", "Variable ausschließen"},
{"DataLabelsPaletteMoveBtn3_TOOLTIP", "Variable in Inhalt verschieben"},

//speech
{"DataLabelsPaletteMoveBtn0_SPEECH", "Ausgewähltes Objekt eine Position nach oben verschieben"},
{"DataLabelsPaletteMoveBtn1_SPEECH", "Ausgewähltes Objekt eine Position nach unten verschieben"},
{"DataLabelsPaletteMoveBtn2_SPEECH", "Ausgewähltes Objekt aus dem Datenlabel ausschließen"},
{"DataLabelsPaletteMoveBtn3_SPEECH", "Ausgewähltes Objekt zum Datenlabel hinzufügen"},

{"DataLabelsPaletteList0_SPEECH", "In Label aufnehmen:"},
{"DataLabelsPaletteList1_SPEECH", "Verfügbar für Aufnahme in Label:"},

//histogram options
{"HistogramOptionsTitle", "Klassierung/Gruppierung"},
{"HistogramOptionsNormal", "Normalverteilungskurve anzeigen"},
{"HistogramOptionsNormal_KEY", new Integer(KeyEvent.VK_D)},
{"HistogramOptionsWeight", "Fallhäufigkeitsgewichtung verwenden"},
{"HistogramOptionsAnchor", "Anker erste Klasse/Gruppe"},
{"HistogramOptionsAuto", "Automatisch"},
{"HistogramOptionsAutoA_KEY", new Integer(KeyEvent.VK_U)},
{"HistogramOptionsAutoB_KEY", new Integer(KeyEvent.VK_O)},
{"HistogramOptionsCustAnchor", "Benutzerdefinierter Wert für Anker:"},
{"HistogramOptionsCustAnchor_KEY", new Integer(KeyEvent.VK_M)},
{"HistogramOptionsCustom", "Benutzerdefiniert"},
{"HistogramOptionsCustom_KEY", new Integer(KeyEvent.VK_S)},
{"HistogramOptionsNumIntvl", "Anzahl der Intervalle:"},
{"HistogramOptionsNumIntvl_KEY", new Integer(KeyEvent.VK_N)},
{"HistogramOptionsWidth", "Intervallbreite:"},
{"HistogramOptionsWidth_KEY", new Integer(KeyEvent.VK_I)},

{"HistogramErrorTitle", "Warnung"},
{"HistogramErrorMsg", "Die Normalverteilungskurve kann nicht angezeigt werden, weil die Standardabweichung 0 beträgt."},

{"SpeechHistogramTabTitle", "Paletten. Die aktuell ausgewählte Palette sind die Optionen für Histogramme."},
{"SpeechHistogramBinCount", "Anzahl von Intervallen im Diagramm"},
{"SpeechHistogramBinWidth", "Breite der Intervalle im Diagramm"},
{"HistogramErrorNoBlank", "Das Textfeld darf nicht leer sein. Geben Sie einen gültigen Wert ein."},

{"HistogramErrorAnchor", "Der benutzerdefinierte Wert für den Anker muss kleiner als der kleinste Datenpunkt sein."},
{"HistogramErrorAnchorAndWidth", "Die angegebenen Werte für Anker und Klassen-/Gruppengröße führen zu mehr als 100 Klassen/Gruppen. Ändern Sie einen der beiden Werte."},
{"HistogramBinAxis0","X-Achse"},
{"HistogramBinAxis1","Z-Achse"},
{"HistogramSelBtn0","Nur X-Achse"},
{"HistogramSelBtn1","Nur Z-Achse"},
{"HistogramSelBtn2","X- und Z-Achse"},
{"HistogramSelBtn0_KEY", new Integer(KeyEvent.VK_X)},
{"HistogramSelBtn1_KEY", new Integer(KeyEvent.VK_Z)},
{"HistogramSelBtn2_KEY", new Integer(KeyEvent.VK_A)},

//compound point label context menu

{"SelectCasesTitle", "Zu beschriftendes Datenelement auswählen"},
{"SelectCasesOK", "OK"},
{"SelectCasesCancel", "Abbrechen"},
{"SelectCasesAll", 	"Alles auswählen"},
{"SelectCasesNone", 	"Nichts auswählen"},
{"SelectCasesHelp", "Hilfe"},
{"SelectCasesViewTitle", "Fälle zum Anzeigen auswählen"},

//line options dialog
{"LineOptionsPaletteTitle", "Optionen für Linie"},
{"LineOptionsPaletteBefore", "Vor"},
{"LineOptionsPaletteAfter", "Nach"},
{"LineOptionsPaletteProjectionCB", "Projektionslinie anzeigen"},
{"LineOptionsPaletteProjectionCB_KEY", new Integer(KeyEvent.VK_P)},
{"LineOptionsPaletteStart", "Start"},
{"LineOptionsPaletteCat", "Kategorie:"},
{"LineOptionsPaletteCat_KEY", new Integer(KeyEvent.VK_T)},
{"LineOptionsPaletteValue", "Wert:"},
{"LineOptionsPaletteValue_KEY", new Integer(KeyEvent.VK_V)},
{"LineOptionsPaletteDirection", "Richtung:"},
{"LineOptionsPaletteDirection_KEY", new Integer(KeyEvent.VK_R)},
{"LineOptionsPaletteProjection", "Projektion"},
{"LineOptionsPaletteCatBars", "Balken für Kategoriebereiche anzeigen"},
{"LineOptionsPaletteCatBars_KEY", new Integer(KeyEvent.VK_D)},

{"LineOptionsPaletteErrorMsg", "Der Startwert für die Projektion muss im Bereich der Achse liegen."},

// context Menu
{"ContextMenuAdd", "Hinzufügen "},
{"ContextMenuChangeTo", "Andern in "},
{"ContextMenuPropWin", "Eigenschaftenfenster"},

// 3d depth dialog
{"DepthPaletteTitle", "Tiefe und Winkel"},
{"DepthPaletteEffect", "Effekt"},
{"DepthPaletteAngle", "Winkel"},
{"DepthPaletteOffset", "Einzug"},
{"DepthPaletteEffect0", "Flach"},
{"DepthPaletteEffect0_KEY", new Integer(KeyEvent.VK_F)},
{"DepthPaletteEffect1", "Schatten"},
{"DepthPaletteEffect1_KEY", new Integer(KeyEvent.VK_S)},
{"DepthPaletteEffect2", "3D"},
{"DepthPaletteEffect2_KEY", new Integer(KeyEvent.VK_D)},

{"DepthPaletteDepth", "Rand"},
{"DepthPaletteDepth1", "Tiefe (%):"},
{"DepthPaletteDepth1_KEY", new Integer(KeyEvent.VK_P)},
{"DepthPaletteFront", "Vorderer Rand (%):"},
{"DepthPaletteFront_KEY", new Integer(KeyEvent.VK_T)},
{"DepthPaletteRear", "Hinterer Rand (%):"},
{"DepthPaletteRear_KEY", new Integer(KeyEvent.VK_R)},

{"DepthPalettePosition", "Segmente positionieren"},
{"DepthPaletteFirst", "Erstes Segment (Uhrenposition):"},
{"DepthPaletteFirst_KEY", new Integer(KeyEvent.VK_L)},
{"DepthPaletteClock0", "Im Uhrzeigersinn"},
{"DepthPaletteClock0_KEY", new Integer(KeyEvent.VK_W)},
{"DepthPaletteClock1", "Gegen den Uhrzeigersinn"},
{"DepthPaletteClock1_KEY", new Integer(KeyEvent.VK_O)},

{"DepthPalettePlus", "+"},
{"DepthPaletteMinus", "-"},

{"DepthPaletteSliceOrder", "Segmentreihenfolge"},

{"DepthPaletteDistanceTitle", "Distanz"},
{"DepthPaletteDistance", "Distanz:"},
{"DepthPaletteDistance_KEY", new Integer(KeyEvent.VK_I)},
{"DepthPaletteFarther", "Weiter entfernt (100)"},
{"DepthPaletteCloser", "Näher (1)"},

// 3d rotation
{"3DRotatePaletteTitle", "3D-Elemente"},
{"3DRotatePaletteCheckBox0", "Rückwände anzeigen"},
{"3DRotatePaletteCheckBox1", "Rahmen anzeigen"},
{"3DRotatePaletteCheckBox0_KEY", new Integer(KeyEvent.VK_B)},
{"3DRotatePaletteCheckBox1_KEY", new Integer(KeyEvent.VK_W)},

{"3DRotatePaletteADTitle", "Winkel und Distanz anzeigen"},
{"3DRotatePaletteDistance", "Distanz"},
{"3DRotatePaletteDistance_KEY", new Integer(KeyEvent.VK_D)},
{"3DRotatePaletteDCloser", "Näher"},
{"3DRotatePaletteDFarther", "Weiter entfernt"},
{"3DRotatePaletteAD0", "Drehen"},
{"3DRotatePaletteAD1", "Distanz"},
{"3DRotatePaletteAD0_KEY", new Integer(KeyEvent.VK_S)},
{"3DRotatePaletteAD1_KEY", new Integer(KeyEvent.VK_D)},

{"3DRotatePaletteADTx0_KEY", new Integer(KeyEvent.VK_P)},
{"3DRotatePaletteADTx1_KEY", new Integer(KeyEvent.VK_I)},
{"3DRotatePaletteAD0_SPEECH", "Diagramm drehen"},
{"3DRotatePaletteAD1_SPEECH", "Diagrammgröße"},

{"3DRotatePaletteReset",       "Zurücksetzen"},
{"3DRotatePaletteReset_KEY",       new Integer(KeyEvent.VK_R)},
{"3DRotatePaletteReset_SPEECH",       "Winkel und Distanz auf Standardwerte zurücksetzen"},

// date format palette
{"DateFormatPaletteTitle", "Datumsformat"},
{"DateFormatPaletteSample", "Muster"},
{"DateFormatPaletteRadio0", "Automatisch"},
{"DateFormatPaletteRadio0_KEY", new Integer(KeyEvent.VK_U)},
{"DateFormatPaletteRadio1", "Allgemein"},
{"DateFormatPaletteRadio1_KEY", new Integer(KeyEvent.VK_O)},
{"DateFormatPaletteRadio2", "Benutzerdefiniert"},
{"DateFormatPaletteRadio2_KEY", new Integer(KeyEvent.VK_M)},

{"DateFormatPaletteCustom0", "Tag:"},
{"DateFormatPaletteCustom0_KEY", new Integer(KeyEvent.VK_D)},
{"DateFormatPaletteCustom1", "Monat:"},
{"DateFormatPaletteCustom1_KEY", new Integer(KeyEvent.VK_N)},
{"DateFormatPaletteCustom2", "Jahr:"},
{"DateFormatPaletteCustom2_KEY", new Integer(KeyEvent.VK_Y)},
{"DateFormatPaletteCustom3", "Zeit:"},
{"DateFormatPaletteCustom3_KEY", new Integer(KeyEvent.VK_T)},

{"DateFormatPaletteCommon0", "10/13"},
{"DateFormatPaletteCommon1", "10/13/66"},
{"DateFormatPaletteCommon2", "10/13/1966"},
{"DateFormatPaletteCommon3", "10/13/1966 6:30 PM"},
{"DateFormatPaletteCommon4", "10/13/1966 18:30"},
{"DateFormatPaletteCommon5", "Okt 13, 1966"},
{"DateFormatPaletteCommon6", "10/66"},
{"DateFormatPaletteCommon7", "Okt, 66"},
{"DateFormatPaletteCommon8", "Q4 1966"},
{"DateFormatPaletteCommon9", "6:30 PM"},
{"DateFormatPaletteCommon10", "18:30"},

{"DateFormatPaletteCustomNone", "Keine"},
{"DateFormatPalette01", "Tag des Monats (13)"},
{"DateFormatPalette02", "Tag des Jahres (286)"},
{"DateFormatPalette11", "Woche des Jahres (42)"},
{"DateFormatPalette12", "Monat des Jahres (10)"},
{"DateFormatPalette13", "Monatsname (Oktober)"},
{"DateFormatPalette14", "Monatskurzname (Okt)"},
{"DateFormatPalette15", "Quartal(4Q)"},
{"DateFormatPalette16", "Quartal(Q4)"},
{"DateFormatPalette21", "Kurz (66)"},
{"DateFormatPalette22", "Lang (1966)"},
{"DateFormatPalette23", "Ära (1966 AD)"},
{"DateFormatPalette31", "hh AM/PM (6 PM)"},
{"DateFormatPalette32", "hh, 24 Stunden (18)"},
{"DateFormatPalette33", "hh:mm AM/PM (6:30 PM)"},
{"DateFormatPalette34", "hh:mm, 24 Stunden (18:30)"},
{"DateFormatPalette35", "hh:mm:ss AM/PM (6:30:00 PM)"},
{"DateFormatPalette36", "hh:mm:ss, 24 Stunden (18:30:00)"},
{"DateFormatPalette37", "hh:mm:ss.ms AM/PM (6:30:00.000 PM)"},
{"DateFormatPalette38", "hh:mm:ss.ms, 24 Stunden (18:30:00.000)"},
{"DateFormatPalette39", "mm:ss (30:00)"},
{"DateFormatPalette310", "mm:ss.ms (30:00.000)"},
{"DateFormatPalette311", "ss.ms (00.000)"},

{"DateFormatPaletteComCombo_SPEECH", "Allgemeine Datums- und Uhrzeitformate"},
{"DateFormatPaletteCust0_SPEECH", "Tagesformat"},
{"DateFormatPaletteCust1_SPEECH", "Monatsformat"},
{"DateFormatPaletteCust2_SPEECH", "Jahresformat"},
{"DateFormatPaletteCust3_SPEECH", "Uhrzeitformat"},

 // surface options 
 		{"SpikesPaletteTitle",          "Projektionslinien"},
		{"SpikesPaletteType0",        "Keine"},
		{"SpikesPaletteType0_KEY",        new Integer(KeyEvent.VK_N)},
		{"SpikesPaletteType1",        "Grundfläche"},
		{"SpikesPaletteType1_KEY",        new Integer(KeyEvent.VK_F)},
		{"SpikesPaletteType2",        "Ursprung"},
		{"SpikesPaletteType2_KEY",        new Integer(KeyEvent.VK_O)},
		{"SpikesPaletteType3",        "Zentroid"},
		{"SpikesPaletteType3_KEY",        new Integer(KeyEvent.VK_E)},
		{"SplomAxisTitle",        "Alle Variablen"},

/**************Gridline pane definition ******************************/
 {"GridLinePaletteTitle",          "Gitterlinien"},
{"GridLinePaletteGroupTitle",          "Gittelinien platzieren..."},
{"GridLinePaletteAt0",          "Nur bei Hauptteilstrichen"},
{"GridLinePaletteAt0_KEY",        new Integer(KeyEvent.VK_M)},
{"GridLinePaletteAt1",          "Nur bei Hilfsteilstrichen (zwischen Kategorien)"},
{"GridLinePaletteAt1_KEY",        new Integer(KeyEvent.VK_N)},
{"GridLinePaletteAt2",          "Bei Haupt- und Hilfsteilstrichen"},
{"GridLinePaletteAt2_KEY",        new Integer(KeyEvent.VK_B)},

/**************Panel pane definition ******************************/
	{"PanelPaletteTitle",   	"Felder"},
  	{"PanelPaletteLevelBorder",               "Optionen für Niveaus"},
		{"PanelPaletteLevel",               "Niveau:"},
		{"PanelPaletteLevel_KEY",               new Integer(KeyEvent.VK_L)},
		{"PanelPaletteWrap",              "Felder umbrechen"},
		{"PanelPaletteWrap_KEY",              new Integer(KeyEvent.VK_W)},
  	{"PanelPaletteMirrorX",               "Felder horizontal spiegeln"},
		{"PanelPaletteMirrorX_KEY",               new Integer(KeyEvent.VK_H)},
    {"PanelPaletteMirrorY",               "Felder vertikal spiegeln"},
		{"PanelPaletteMirrorY_KEY",               new Integer(KeyEvent.VK_V)},
  	{"PanelPaletteSpacing",               "Feldabstände (%):"},
		{"PanelPaletteSpacing_KEY",               new Integer(KeyEvent.VK_P)},
 
       /**************Equation line pane definition ******************************/
     {"EquationPaletteYIntercept",          "Schnittpunkt mit der y-Achse:"},
		{"EquationPaletteYIntercept_KEY",          new Integer(KeyEvent.VK_Y)},
    {"EquationPaletteSlope",               "Steigung:"},  
		{"EquationPaletteSlope_KEY",               new Integer(KeyEvent.VK_S)},
    {"EquationPaletteLineOf",               "Linie von"},  
  
 /**************Dot plot pane definition ******************************/
  	 {"DotOptionsPaletteTitle",               "Optionen für Punktdiagramme"},
    {"DotOptionsPaletteLayout",               "Diagramm-Layout"},
    {"DotOptionsPaletteLayout0",               "Asymmetrisch"},
		{"DotOptionsPaletteLayout0_KEY",               	new Integer(KeyEvent.VK_A)},
		{"DotOptionsPaletteLayout1",               "Symmetrisch"},
    {"DotOptionsPaletteLayout1_KEY",            new Integer(KeyEvent.VK_Y)},
		{"DotOptionsPaletteLayout2",               "Flach"},
    {"DotOptionsPaletteLayout2_KEY",            new Integer(KeyEvent.VK_F)},

/**************Diagonal pane definition ******************************/
  	 {"DiagonalPaletteTitle",               "Diagramme in der Diagonalen"},
    {"DiagonalPaletteType",               "Diagrammtyp"},
    {"DiagonalPaletteRadio0",               "Boxplot"},
		{"DiagonalPaletteRadio0_KEY",               	new Integer(KeyEvent.VK_B)},
		{"DiagonalPaletteRadio1",               "Punktdiagramm, flach"},
    {"DiagonalPaletteRadio1_KEY",            new Integer(KeyEvent.VK_F)},
		{"DiagonalPaletteRadio2",               "Punktdiagramm, asymmetrisch"},
    {"DiagonalPaletteRadio2_KEY",            new Integer(KeyEvent.VK_A)},
		{"DiagonalPaletteRadio3",               "Punktdiagramm, symmetrisch"},
    {"DiagonalPaletteRadio3_KEY",            new Integer(KeyEvent.VK_D)},
		{"DiagonalPaletteRadio4",               "Histogramm"},
    {"DiagonalPaletteRadio4_KEY",            new Integer(KeyEvent.VK_S)},
		{"DiagonalPaletteRadio5",               "Normalverteilungskurve"},
    {"DiagonalPaletteRadio5_KEY",            new Integer(KeyEvent.VK_N)},

/**************Unified Variables pane definition ******************************/
  	 {"UnifiedVarsPaletteTitle",               "Variablen"},
    {"UnifiedVarsPaletteEleType",               "Elementtyp:"},
    {"UnifiedVarsPaletteEleType_KEY",               new Integer(KeyEvent.VK_E)},
    {"UnifiedVarsPaletteRole0",               "Ausschließen"},
		{"UnifiedVarsPaletteRole2",               "X-Achse"},
		{"UnifiedVarsPaletteRole3",               "Y-Achse"},
		{"UnifiedVarsPaletteRole4",               "Z-Achse"},
		{"UnifiedVarsPaletteRole5",               "Matrix"},
		{"UnifiedVarsPaletteRole6",               "Segment"},
		{"UnifiedVarsPaletteRole5",               "Matrix"},
		{"UnifiedVarsPaletteRole8",               "Gruppe"},
		{"UnifiedVarsPaletteRole9",               "Stapel"},
		{"UnifiedVarsPaletteRole10",               "X-Gruppe"},
		{"UnifiedVarsPaletteRole11",               "Z-Gruppe"},
		{"UnifiedVarsPaletteRole13",               "Zeilenfeld (1)"},
		{"UnifiedVarsPaletteRole14",               "Spaltenfeld (1)"},
		{"UnifiedVarsPaletteRole16",               "Stil: Farbe"},
		{"UnifiedVarsPaletteRole17",               "Stil: Strich"},
		{"UnifiedVarsPaletteRole18",               "Stil: Muster"},
		{"UnifiedVarsPaletteRole19",               "Stil: Stärke"},
		{"UnifiedVarsPaletteRole20",               "Stil: Form"},
		{"UnifiedVarsPaletteRole21",               "Stil: Größe"},
		{"UnifiedVarsPaletteRole23",               "Stil: Rahmenfarbe"},
		
		{"UnifiedVarsPaletteEl0",               "Fläche"},
		{"UnifiedVarsPaletteEl1",               "Balken"},
		{"UnifiedVarsPaletteEl2",               "Box"},
		{"UnifiedVarsPaletteEl3",               "Verteilungslinie"},
		{"UnifiedVarsPaletteEl4",               "Anpassungslinie"},
		{"UnifiedVarsPaletteEl5",               "Interpolationslinie"},
		{"UnifiedVarsPaletteEl6",               "Pfad"},
		{"UnifiedVarsPaletteEl7",               "Markierung"},
		{"UnifiedVarsPaletteEl8",               "Kreisdiagramm"},
		{"UnifiedVarsPaletteEl9",               "Matrix"},
		{"UnifiedVarsPaletteEl10",               "Andere"},

		{"UnifiedVarsPaletteLayerTitle",           "Element ({0} von {1})"},
		{"UnifiedVarsPaletteLayerBtn0",           "Zurück"},
		{"UnifiedVarsPaletteLayerBtn0_KEY",           new Integer(KeyEvent.VK_P)},
		{"UnifiedVarsPaletteLayerBtn1",           "Löschen"},
		{"UnifiedVarsPaletteLayerBtn1_KEY",           new Integer(KeyEvent.VK_D)},
		{"UnifiedVarsPaletteLayerBtn2",           "Neu"},
		{"UnifiedVarsPaletteLayerBtn2_KEY",           new Integer(KeyEvent.VK_N)},
		{"UnifiedVarsPaletteLayerBtn3",           "Weiter"},
		{"UnifiedVarsPaletteLayerBtn3_KEY",           new Integer(KeyEvent.VK_X)},

		{"UnifiedVarsPaletteSwapErrMsg",  		 "{0} und {1} können nicht vertauscht werden, da sie unterschiedliche Messniveaus aufweisen. \nWeisen Sie {1} einer neuen Funktion zu, bevor Sie {0} zu {2} machen"},					
		{"UnifiedVarsPaletteXYErrMsg",  		 "{0}-Diagramme müssen sowohl eine X- als auch eine Y-Achse aufweisen."},					
		{"UnifiedVarsPaletteBarXErrMsg",  		 "Balkendiagramme müssen eine X-Achse aufweisen"},					
		{"UnifiedVarsPaletteSumPointXYErrMsg",  		 "Übersichtspunktdiagramme müssen eine X-Achse und eine Y-Achse aufweisen"},					
		{"UnifiedVarsPaletteSliceErrMsg",  		 "Kreisdiagramme müssen ein Segment aufweisen"},					
		{"UnifiedVarsPalettePointXYErrMsg",  		 "Markierungsdiagramme müssen mindestens eine X-Achse (bei Punktdiagrammen) oder sowohl eine X- als auch eine Y-Achse (bei Streudiagrammen) aufweisen."},					
		{"UnifiedVarsPaletteMatrixErrMsg1",  		 "Für Streudiagramm-Matrizen sind mindestens zwei Variablen erforderlich"},					
		{"UnifiedVarsPaletteMatrixErrMsg2",  		 "Kategoriale Variablen und Skalarvariablen lassen sich nicht mischen."},			
		{"UnifiedVarsPaletteSelectConfirmMsg",  	"Wenn Sie auf \"Weiter\" oder \"Zurück\" klicken, ohne Ihre Änderungen zuzuweisen, werden diese verworfen. \nMöchten Sie die aktuellen Änderungen zuweisen?"},
		{"UnifiedVarsPaletteBoxErrMsg",  	"Boxplots müssen eine kategoriale X-Variable aufweisen"},	
		{"XAxisTitle",  															 "X-Achse"},					
		{"YAxisTitle",  															 "Y-Achse"},					
		{"ZAxisTitle",  															 "Z-Achse:"},					
	  /**************Distribution curve pane definition ******************************/
{"DistCurvePaletteTitle",          "Verteilungskurve"},
{"DistCurvePaletteCurves",          "Kurven"},
{"DistCurvePaletteParameters",          "Parameter"},
{"DistCurvePaletteType0",               "Normal"},
{"DistCurvePaletteType0_KEY",            new Integer(KeyEvent.VK_N)},
{"DistCurvePaletteType1",               "Gleichverteilung"},
{"DistCurvePaletteType1_KEY",            new Integer(KeyEvent.VK_U)},
{"DistCurvePaletteType2",               "Exponentiell"},
{"DistCurvePaletteType2_KEY",            new Integer(KeyEvent.VK_E)},
{"DistCurvePaletteType3",               "Poisson"},
{"DistCurvePaletteType3_KEY",            new Integer(KeyEvent.VK_P)},
{"DistCurvePaletteType4",               "Andere Kurven"},
{"DistCurvePaletteType4_KEY",            new Integer(KeyEvent.VK_O)},
{"DistCurvePaletteAuto",               "Automatisch"},
{"DistCurvePaletteAuto_KEY",            new Integer(KeyEvent.VK_A)},
{"DistCurvePaletteCustom",               "Benutzerdefiniert"},
{"DistCurvePaletteCustom_KEY",            new Integer(KeyEvent.VK_C)},

{"DistCurvePaletteOthers0",               "Beta"},
{"DistCurvePaletteOthers1",               "Chi-Quadrat"},
{"DistCurvePaletteOthers2",               "F-Verteilung"},
{"DistCurvePaletteOthers3",               "Gamma"},
{"DistCurvePaletteOthers4",               "Logistisch"},
{"DistCurvePaletteOthers5",               "Studentisierter Bereich"},
{"DistCurvePaletteOthers6",               "Student-T"},
{"DistCurvePaletteOthers7",               "Weibull"},

{"DistCurvePaletteParam1Title0",               "Mittelwert"},
{"DistCurvePaletteParam2Title0",               "Standardabweichung"},

{"DistCurvePaletteParam1Title1",               "Minimum"},
{"DistCurvePaletteParam2Title1",               "Maximum"},

{"DistCurvePaletteParam1Title2",               "Rate"},
{"DistCurvePaletteParam2Title2",               ""},

{"DistCurvePaletteParam1Title3",               "Rate"},
{"DistCurvePaletteParam2Title3",               ""},

{"DistCurvePaletteParam1Title4",               "Form 1"},
{"DistCurvePaletteParam2Title4",               "Form 2"},

{"DistCurvePaletteParam1Title5",               "Freiheitsgrade"},
{"DistCurvePaletteParam2Title5",               ""},

{"DistCurvePaletteParam1Title6",               "Freiheitsgrad 1"},
{"DistCurvePaletteParam2Title6",               "Freiheitsgrad 2"},

{"DistCurvePaletteParam1Title7",               "Rate"},
{"DistCurvePaletteParam2Title7",               ""},

{"DistCurvePaletteParam1Title8",               "Lage"},
{"DistCurvePaletteParam2Title8",               "Skalendichte"},

{"DistCurvePaletteParam1Title9",               "Freiheitsgrade"},
{"DistCurvePaletteParam2Title9",               "K"},

{"DistCurvePaletteParam1Title10",               "Freiheitsgrade"},
{"DistCurvePaletteParam2Title10",               ""},

{"DistCurvePaletteParam1Title11",               "Rate"},
{"DistCurvePaletteParam2Title11",               "Skala"},

{"DistCurvePaletteLessError",               "Minimum muss kleiner als Maximum sein"},
{"DistCurvePaletteGreatZero",               "Skala muss größer als 0 sein"},

{ "Rotation3dTitle", "3D-Rotation"},
{ "Rotation3dVertical", "Vertikal:"},
{ "Rotation3dVertical_KEY",new Integer(KeyEvent.VK_V)},
{ "Rotation3dHorizontal","Horizontal:"},
{ "Rotation3dHorizontal_KEY",  new Integer(KeyEvent.VK_H)},
{ "Rotation3dReset", "Zurücksetzen"},

//***************Warning messages	***********************************/

{ "VEError_com.qualara.viz.exceptions.StackedNegativeValueException",          "Das gewünschte Diagramm kann nicht gezeichnet werden, weil die Daten negative Werte enthalten."},
{ "VEError_com.qualara.viz.exceptions.BadParameterException",          "Das gewünschte Diagramm kann nicht gezeichnet werden, weil die Anwendung eine unzulässige Anforderung erzeugt hat."},
{ "VEError_com.qualara.viz.exceptions.IncompatibleDomainException",          "Das gewünschte Diagramm kann nicht gezeichnet werden, weil auf einer Achse sowohl Datumsangaben als auch numerische Wert vorhanden sind."},
{ "VEError_com.qualara.vizexceptions.StackedDateException", "Das gewünschte Diagramm kann nicht gezeichnet werden, weil die Daten Datumswerte enthalten."},
{ "VEError_com.qualara.viz.exceptions.ChartException",          "Das gewünschte Diagramm kann nicht gezeichnet werden."},
{ "VEError_com.qualara.viz.exceptions.OutofMemory",          "Das gewünschte Diagramm kann nicht gezeichnet werden, weil nicht genügend Speicherplatz für die die Anwendung vorhanden ist."},


{ "RescaleChartRangeConfirm", "Diagramm neu skalieren? \n\nX-Bereich: {0} bis {1}\nY-Bereich: {2} bis {3}"},
{ "RescaleChartStatus", "X-Bereich: {0} bis {1}, Y-Bereich: {2} bis {3}"},
{ "ChartEditor_Close_Message",  "Der Diagramm-Editor muss jetzt beendet werden."},
{ "CaseBreakWarning",  "\"Gehe zu\" ist für dieses Diagramm nicht verfügbar, weil sich die Daten geändert haben. \nErstellen Sie das Diagramm erneut aus den aktuellen Daten, damit die Funktion \"Gehe zu\" wieder verfügbar ist."},

{ "ReadOnlyWarning", "Die Datei ist schreibgeschützt und kann nicht gespeichert werden."},
{ "DirNotExistWarning", "Das Verzeichnis existiert nicht und kann nicht gespeichert werden."}

};
}
