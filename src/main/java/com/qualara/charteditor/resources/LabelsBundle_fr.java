package com.qualara.charteditor.resources;

import static java.awt.event.KeyEvent.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * LabelsBundle
 */
public class LabelsBundle_fr extends ListResourceBundle {

	/**
	 * Resource path prefix for every _IMAGE and _LARGEIMAGE entry, so it uses slashes rather than
	 * dots and must keep its trailing slash. For example, IMAGES_DIR + "Undo.gif" gives
	 * "com/qualara/charteditor/images/Undo.gif"; without the slash it would become
	 * ".../imagesUndo.gif". Because it is a compile-time constant, each concatenation in contents
	 * is folded when compiled. Changing it moves every icon lookup at once.
	 */
	final static private String IMAGES_DIR = "com/qualara/charteditor/images/";

	/**
	 * Return the default resource bundle name
	 */
	public static String getDefaultResourceBundleName() {
		// The name is a string literal rather than being derived from getClass(), so it must be
		// edited by hand if this class is renamed or moved to another package. It uses dots, as
		// ResourceBundle.getBundle expects, and it already ends in the _fr suffix. getBundle
		// therefore treats the whole string as the base name and appends any locale suffix after
		// it.
		return ("com.qualara.charteditor.resources.LabelsBundle_fr");
	}

	/**
	 * Return the image folder name for this bundle
	 */
	public static String getImageFolder() {
		// The prefix has no leading slash. That makes it a classpath-root name for
		// ClassLoader.getResource, whereas Class.getResource would resolve the same name relative
		// to the calling class's package. Concatenating a file name onto it gives the same text
		// that the _IMAGE entries hold. For example, getImageFolder() + "lock.gif" equals the
		// value stored under LOCK_IMAGE.
		return (IMAGES_DIR);
	}

	/**
	 * LabelsBundle_fr contents
	 */
	static final Object[][] contents = {
		//{ Template menu labels

		//  0 ApplyTemplate MnemonicKey:'A': 65
	{"ApplyTemplate_LABEL", "Appliquer mod\u00E8le de diagramme..."},
		{"ApplyTemplate_KEY", KeyEvent.VK_A},
	{"ApplyTemplate_TOOLTIP", "Appliquer mod\u00E8le de diagramme"},
		// 1 SaveAsTemplate MnemonicKey:'S': 83
	{"SaveAsTemplate_LABEL", "Enregistrer mod\u00E8le de diagramme..."},
	{"SaveAsTemplate_TOOLTIP", "Enregistrer le diagramme en tant que mod\u00E8le"},
		{"SaveAsTemplate_KEY", KeyEvent.VK_S},  
		// 2 SaveAsXML  MnemonicKey:'H': 72
	{"SaveAsXML_LABEL", "Exporter le diagramme XML..."},
		{"SaveAsXML_TOOLTIP", "Exporter le diagramme XML"},
		{"SaveAsXML_KEY", KeyEvent.VK_H},
		//}

		//{ Editing

		// 3 Undo  MnemonicKey:'U': 85; ShortcutKey:'Z'
	{"Undo_LABEL", "Annuler"},
    {"Undo_TOOLTIP", "Annuler une action utilisateur"},
		{"Undo_KEY", KeyEvent.VK_U},
		{"Undo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK)},
	{"Undo_IMAGE", IMAGES_DIR + "Undo.gif"},
	{"Undo_LARGEIMAGE", IMAGES_DIR + "UndoL.gif"},

		// 4 Redo  MnemoneKey:'R': 82; ShortcutKey:'Y'
	{"Redo_LABEL", "R\u00E9tablir"},
    {"Redo_TOOLTIP", "R\u00E9tablir une action utilisateur"},
		{"Redo_KEY", KeyEvent.VK_R},
		{"Redo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK)},
	{"Redo_IMAGE", IMAGES_DIR + "Redo.gif"},
	{"Redo_LARGEIMAGE", IMAGES_DIR + "RedoL.gif"},

		// 5 ViewPaletteWin MnemonicKey:'O'; ShortcutKey = ctrl+T
	{"ViewPaletteWin_LABEL", "Propri\u00E9t\u00E9s"},
	{"ViewPaletteWin_TOOLTIP", "Afficher la fen\u00EAtre Propri\u00E9t\u00E9s"},
		{"ViewPaletteWin_KEY", KeyEvent.VK_O},
		{"ViewPaletteWin_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK)},
	{"ViewPaletteWin_IMAGE", IMAGES_DIR + "palette1.gif"},
	{"ViewPaletteWin_LARGEIMAGE", IMAGES_DIR + "palette1L.gif"},

		// 6 SelectChart  MnemonicKey:'S'; ShortcutKey = ctrl+H
	{"SelectChart_LABEL", "S\u00E9lectionner le diagramme"},
	{"SelectChart_KEY", KeyEvent.VK_S},
	{"SelectChart_TOOLTIP", "S\u00E9lectionner le diagramme"},
	{"SelectChart_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK)},

		// 7 BringToFront MnemonicKey:'F'
	{"BringToFront_LABEL", "Mettre au premier plan"},
	{"BringToFront_TOOLTIP", "Mettre le cadre s\u00E9lectionn\u00E9 au premier plan"},
		{"BringToFront_KEY", KeyEvent.VK_F},

		// 8 SendToBack MnemonicKey:'K'
	{"SendToBack_LABEL", "Mettre \u00E0 l'arri\u00E8re-plan"},
	{"SendToBack_TOOLTIP", "Mettre le cadre s\u00E9lectionn\u00E9 \u00E0 l'arri\u00E8re-plan"},
		{"SendToBack_KEY", KeyEvent.VK_K},

		// 9 CopyChart MnemonicKey:'H'
	{"CopyChart_LABEL", "Copier diagramme"},
	{"CopyChart_TOOLTIP", "Copier l'ensemble du diagramme"},
		{"CopyChart_KEY", KeyEvent.VK_H},

		// 10 Cut MnemonicKey:'P', ShortcutKey = ctrl+X	
	{"Cut_LABEL", "Couper"},
    {"Cut_TOOLTIP", "Couper"},
		{"Cut_KEY", KeyEvent.VK_P},
		{"Cut_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK)},
		// 11 Copy MnemonicKey:'C', ShortcutKey = ctrl+C
	{"Copy_LABEL", "Copier"},
    {"Copy_TOOLTIP", "Copier"},
		{"Copy_KEY", KeyEvent.VK_C},
		{"Copy_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK)},
		// 12 Paste MnemonicKey:'L', ShortcutKey = ctrl+V
	{"Paste_LABEL", "Coller"},
    {"Paste_TOOLTIP", "Coller"},
		{"Paste_KEY", KeyEvent.VK_L},
		{"Paste_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)},
		// 13 Delete MnemonicKey:'S'
	{"Delete_LABEL", "Suppr"},
		{"Delete_KEY", KeyEvent.VK_S},
    {"Delete_TOOLTIP", "Suppr"},

		// 14 Goto Case  MnemonicKey:'B'; ShortcutKey = ctrl+G
	{"GotoCase_LABEL", "Aller \u00E0 l'observation"},
    {"GotoCase_TOOLTIP", "Aller \u00E0 l'observation"},
		{"GotoCase_KEY", KeyEvent.VK_B},
		{"GotoCase_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK)},
	{"GotoCase_IMAGE", IMAGES_DIR + "gotoCase.gif"},
	{"GotoCase_LARGEIMAGE", IMAGES_DIR + "gotoCaseL.gif"},

		// 15 RescaleChart MnemonicKey:'R'
	{"RescaleChart_LABEL", "Redimensionner le diagramme"},
	{"RescaleChart_TOOLTIP", "Redimensionner le diagramme"},
		{"RescaleChart_KEY", KeyEvent.VK_R},
	{"RescaleChart_IMAGE", IMAGES_DIR + "RescaleChart.gif"},
	{"RescaleChart_LARGEIMAGE", IMAGES_DIR + "RescaleChartL.gif"},

		// 16 ScaleToData MnemonicKey:'D'
	{"ScaleToData_LABEL", "Echelle en fonction des donn\u00E9es"},
    {"ScaleToData_TOOLTIP", "Echelle en fonction des donn\u00E9es"},
		{"ScaleToData_KEY", KeyEvent.VK_D},
	{"ScaleToData_IMAGE", IMAGES_DIR + "ScaleData.gif"},
	{"ScaleToData_LARGEIMAGE", IMAGES_DIR + "ScaleDataL.gif"},

		// 17 Rotation3D MnemonicKey:'T'
	{"Rotation3D_LABEL", "Rotation 3D"},
	{"Rotation3D_TOOLTIP", "Rotation du diagramme 3D"},
		{"Rotation3D_KEY", KeyEvent.VK_T},
	{"Rotation3D_IMAGE", IMAGES_DIR + "rotate3D.gif"},
	{"Rotation3D_LARGEIMAGE", IMAGES_DIR + "rotate3DL.gif"},

		// 18 LAASOselect MnemonicKey:'L'
	{"LassoSelect_LABEL", "Marques de s\u00E9lection lasso"}, 
	{"LassoSelect_TOOLTIP", "Mode de s\u00E9lection lasso"},
		{"LassoSelect_KEY", KeyEvent.VK_L},
	{"LassoSelect_IMAGE", IMAGES_DIR + "Lasso.gif"},
	{"LassoSelect_LARGEIMAGE", IMAGES_DIR + "LassoL.gif"},

		// 19 ViewStatusBar MnemonicKey:'S'
	{"ViewStatusBar_LABEL", "Barre d'\u00E9tat"},
	{"ViewStatusBar_TOOLTIP", "Afficher ou masquer la barre d'\u00E9tat"},
		{"ViewStatusBar_KEY", KeyEvent.VK_S},

		// 20 ViewEditBar MnemonicKey:'E'
	{"ViewEditBar_LABEL", "Barre d'outils Modifier"},
	{"ViewEditBar_TOOLTIP", "Afficher ou masquer la barre d'outils Modifier"},
		{"ViewEditBar_KEY", KeyEvent.VK_E},

		// 21 ViewChartBar MnemonicKey:'C'
	{"ViewChartBar_LABEL", "Barre d'outils Options"},
	{"ViewChartBar_TOOLTIP", "Afficher ou masquer la barre d'outils Diagramme"},
		{"ViewChartBar_KEY", KeyEvent.VK_C},

		// 22 ViewElementBar MnemonicKey:'E'
	{"ViewElementBar_LABEL", "Barre d'outils El\u00E9ment"},
	{"ViewElementBar_TOOLTIP", "Afficher ou masquer la barre d'outils El\u00E9ment"},
		{"ViewElementBar_KEY", KeyEvent.VK_E},

		// 23 ViewFormatBar MnemonicKey:'F'
	{"ViewFormatBar_LABEL", "Barre d'outils Format"},
	{"ViewFormatBar_TOOLTIP", "Afficher ou masquer la barre d'outils Format"},
		{"ViewFormatBar_KEY", KeyEvent.VK_F},
		//}

		//{ Chart toolbar

		 //24 Chart options
	{"ChartOptions_LABEL", "Options"},
		{"ChartOptions_TOOLTIP", "Options de diagramme"},
		{"ChartOptions_KEY", KeyEvent.VK_O},
	{"ChartOptions_IMAGE", IMAGES_DIR + "Options1.gif"},

		 //25 SelectHorizontalAxis MnemonicKey:'X', Image = HorzAxis
	{"SelectHorizontalAxis_LABEL", "S\u00E9lectionner l'axe des X"},
    {"SelectHorizontalAxis_TOOLTIP", "S\u00E9lectionner l'axe des X"},
		{"SelectHorizontalAxis_KEY", KeyEvent.VK_X},
	{"SelectHorizontalAxis_IMAGE", IMAGES_DIR + "HorzAxis.gif"},
	{"SelectHorizontalAxis_LARGEIMAGE", IMAGES_DIR + "HorzAxisL.gif"},
		
		 //26 SelectVerticalAxis MnemonicKey:'Y'
	{"SelectVerticalAxis_LABEL", "S\u00E9lectionner l'axe des Y"},
    {"SelectVerticalAxis_TOOLTIP", "S\u00E9lectionner l'axe des Y"},
		{"SelectVerticalAxis_KEY", KeyEvent.VK_Y},
	{"SelectVerticalAxis_IMAGE", IMAGES_DIR + "VertAxis.gif"},
	{"SelectVerticalAxis_LARGEIMAGE", IMAGES_DIR + "VertAxisL.gif"},
		
		 //27 SelectZAxis MnemonicKey:'Z'
	{"SelectZAxis_LABEL", "S\u00E9lectionner l'axe des Z"},
    {"SelectZAxis_TOOLTIP", "S\u00E9lectionner l'axe des Z"},
		{"SelectZAxis_KEY", KeyEvent.VK_Z},

		 //28 MarkPoint MnemonicKey:'A'
	{"MarkPoint_LABEL", "Mode d'\u00E9tiquetage des donn\u00E9es"},
    {"MarkPoint_TOOLTIP", "Mode d'\u00E9tiquetage des donn\u00E9es"},
		{"MarkPoint_KEY", KeyEvent.VK_A},
	{"MarkPoint_IMAGE", IMAGES_DIR + "MarkPointID.gif"},
	{"MarkPoint_LARGEIMAGE", IMAGES_DIR + "MarkPointIDL.gif"},

		 //29 ShowInterpolationLine MnemonicKey:'N'
	{"ShowInterpolationLine_LABEL", "Courbe d'interpolation"},
    {"ShowInterpolationLine_TOOLTIP", "Ajouter une ligne d'interpolation"},
		{"ShowInterpolationLine_KEY", KeyEvent.VK_N},
	{"ShowInterpolationLine_IMAGE", IMAGES_DIR + "InterpolationLine.gif"},
	{"ShowInterpolationLine_LARGEIMAGE", IMAGES_DIR + "InterpolationLineL.gif"},

		 //30 ShowFitLine - Interpolation Line (original)	MnemonicKey:'F'
	{"ShowFitLine_LABEL", "Ajouter une courbe d'ajustement au total"},
    {"ShowFitLine_TOOLTIP", "Ajouter une courbe d'ajustement au total"},
		{"ShowFitLine_KEY", KeyEvent.VK_F},
	{"ShowFitLine_IMAGE", IMAGES_DIR + "FitLine.gif"},
	{"ShowFitLine_LARGEIMAGE", IMAGES_DIR + "FitLineL.gif"},

		 //31 Show outer frame MnemonicKey:'U'
	{"ShowOuterFrame_LABEL", "Cadre ext\u00E9rieur"},
    {"ShowOuterFrame_TOOLTIP", "Afficher ou masquer le cadre ext\u00E9rieur"},
		{"ShowOuterFrame_KEY", KeyEvent.VK_U},

		 //32 Show inner frame MnemonicKey:'I'
	{"ShowInnerFrame_LABEL", "Cadre int\u00E9rieur"},
    {"ShowInnerFrame_TOOLTIP", "Afficher ou masquer le cadre int\u00E9rieur"},
		{"ShowInnerFrame_KEY", KeyEvent.VK_I},

		 //33 Show Fit Line Subgroup	MnemonicKey:'S'
	{"ShowFitLineSubgroup_LABEL", "Ajouter une courbe d'ajustement au sous-groupe"},
		{"ShowFitLineSubgroup_TOOLTIP", "Ajouter une courbe d'ajustement au sous-groupe"},
		{"ShowFitLineSubgroup_KEY", KeyEvent.VK_S},
	{"ShowFitLineSubgroup_IMAGE", IMAGES_DIR + "FitLineSub.gif"},
	{"ShowFitLineSubgroup_LARGEIMAGE", IMAGES_DIR + "FitLineSubL.gif"},

		 //34 ShowLineMarkers - Markers MnemonicKey:'M'
	{"ShowLineMarkers_LABEL", "Ajouter des marques"},
    {"ShowLineMarkers_TOOLTIP", "Ajouter des marques"},
		{"ShowLineMarkers_KEY", KeyEvent.VK_M},
	{"ShowLineMarkers_IMAGE", IMAGES_DIR + "Linemarkers.gif"},
	{"ShowLineMarkers_LARGEIMAGE", IMAGES_DIR + "LinemarkersL.gif"},

		 //35 ShowExplodeSlice MNemonicKey:'E' 
	{"ShowExplodeSlice_LABEL", "Eclater secteur"},
	{"ShowExplodeSlice_TOOLTIP", "Eclater/R\u00E9duire secteur"},
		{"ShowExplodeSlice_KEY", KeyEvent.VK_E},
	{"ShowExplodeSlice_IMAGE", IMAGES_DIR + "ExpSlice.gif"},
	{"ShowExplodeSlice_LARGEIMAGE", IMAGES_DIR + "ExpSliceL.gif"},
	{"ShowExplodeSlice_ALTERNATE", "Retourner le secteur"},

		 //36 Use Large Buttons MnemonicKey:'L'
	{"ShowLargeButton_LABEL", "Gros boutons"},
	{"ShowLargeButton_TOOLTIP", "S\u00E9lectionner le mode d'affichage de la barre d'outils (petits ou gros boutons)"},
		{"ShowLargeButton_KEY", KeyEvent.VK_L},

		 //37 Show DataValue labels MnemonicKey:'D'
	{"ShowDataValueLabels_LABEL", "Afficher les \u00E9tiquettes de donn\u00E9es"},
    {"ShowDataValueLabels_TOOLTIP", "Afficher les \u00E9tiquettes de donn\u00E9es"},
		{"ShowDataValueLabels_KEY", KeyEvent.VK_D},
	{"ShowDataValueLabels_IMAGE", IMAGES_DIR + "DataLabels.gif"},
	{"ShowDataValueLabels_LARGEIMAGE", IMAGES_DIR + "DataLabelsL.gif"},
	{"ShowDataValueLabels_HIDE", "Masquer les \u00E9tiquettes de donn\u00E9es"},

		 //38 Show error bars B (Show Error Bar) MnemonicKey:'B'
	{"ShowErrorBar_LABEL", "Afficher les b\u00E2tons de variation"},
		{"ShowErrorBar_KEY", KeyEvent.VK_B},
	{"ShowErrorBar_IMAGE", IMAGES_DIR + "errorBar.gif"},
	{"ShowErrorBar_LARGEIMAGE", IMAGES_DIR + "errorBarL.gif"},
	{"ShowErrorBar_HIDE", "Masquer les b\u00E2tons de variation"},

		 //39 Vertical Reference Line - VertRefLine MnemonicKey:'X'
	{"VertRefLine_LABEL", "Ligne de r\u00E9f\u00E9rence de l'axe des X"},
    {"VertRefLine_TOOLTIP", "Ajouter une ligne de r\u00E9f\u00E9rence \u00E0 l'axe des X"},
		{"VertRefLine_KEY", KeyEvent.VK_X},
	{"VertRefLine_IMAGE", IMAGES_DIR + "VertRefLine.gif"},
	{"VertRefLine_LARGEIMAGE", IMAGES_DIR + "VertRefLineL.gif"},

		 //40 Horizontal Reference Line - HorzRefLine MnemonicKey:'Y'
	{"HorzRefLine_LABEL", "Ligne de r\u00E9f\u00E9rence de l'axe des Y"},
    {"HorzRefLine_TOOLTIP", "Ajouter une ligne de r\u00E9f\u00E9rence \u00E0 l'axe des Y"},
		{"HorzRefLine_KEY", KeyEvent.VK_Y},
	{"HorzRefLine_IMAGE", IMAGES_DIR + "HorzRefLine.gif"},
	{"HorzRefLine_LARGEIMAGE", IMAGES_DIR + "HorzRefLineL.gif"},

		 //41 Equation Reference Line - EquRefLine MnemonicKey:'Q'
	{"EquRefLine_LABEL", "Ligne de r\u00E9f\u00E9rence \u00E0 partir d'une \u00E9quation"},
    {"EquRefLine_TOOLTIP", "Ajouter une ligne de r\u00E9f\u00E9rence \u00E0 partir d'une \u00E9quation"},
		{"EquRefLine_KEY", KeyEvent.VK_Q},
	{"EquRefLine_IMAGE", IMAGES_DIR + "EquRefLine.gif"},
	{"EquRefLine_LARGEIMAGE", IMAGES_DIR + "EquRefLineL.gif"},

		 //42 TitleText MnemonicKey:'I'
	{"TitleText_LABEL", "Titre"},
    {"TitleText_TOOLTIP", "Ins\u00E9rer un titre"},
		{"TitleText_KEY", KeyEvent.VK_I},
	{"TitleText_IMAGE", IMAGES_DIR + "tool_title.gif"},
	{"TitleText_LARGEIMAGE", IMAGES_DIR + "tool_titleL.gif"},

		 //43 AnchoredText MnemonicKey:'A'
	{"AnchoredText_LABEL", "Annotation"},
    {"AnchoredText_TOOLTIP", "Ins\u00E9rer une annotation"},
		{"AnchoredText_KEY", KeyEvent.VK_A},
	{"AnchoredText_IMAGE", IMAGES_DIR + "AnchoredText.gif"},
	{"AnchoredText_LARGEIMAGE", IMAGES_DIR + "AnchoredTextL.gif"},

		 //44 FloatingText MnemonicKey:'T'
	{"FloatingText_LABEL", "Zone de texte"},
    {"FloatingText_TOOLTIP", "Ins\u00E9rer une zone de texte"},
		{"FloatingText_KEY", KeyEvent.VK_T},
	{"FloatingText_IMAGE", IMAGES_DIR + "FloatingText.gif"},
	{"FloatingText_LARGEIMAGE", IMAGES_DIR + "FloatingTextL.gif"},

		 //45 FootnoteText MnemonicKey:'O'
	{"FootnoteText_LABEL", "Note de bas de page"},
    {"FootnoteText_TOOLTIP", "Ins\u00E9rer une note de bas de page"},
		{"FootnoteText_KEY", KeyEvent.VK_O},
	{"FootnoteText_IMAGE", IMAGES_DIR + "tool_footnote.gif"},
	{"FootnoteText_LARGEIMAGE", IMAGES_DIR + "tool_footnoteL.gif"},

		 //46 DiagonalCharts MnemonicKey:'C'
	{"DiagonalCharts_LABEL", "Afficher les diagrammes dans la diagonale"},
    {"DiagonalCharts_TOOLTIP", "Afficher ou masquer les diagrammes dans la diagonale"},
		{"DiagonalCharts_KEY", KeyEvent.VK_C},
	{"DiagonalCharts_IMAGE", IMAGES_DIR + "chartD.gif"},
	{"DiagonalCharts_LARGEIMAGE", IMAGES_DIR + "chartDL.gif"},
	{"DiagonalCharts_HIDE", "Masquer les diagrammes dans la diagonale"},

		 //47 BinElement
	{"BinElement_LABEL", "Regrouper l'\u00E9l\u00E9ment par casiers"},
		{"BinElement_KEY", KeyEvent.VK_E},
	{"BinElement_IMAGE", IMAGES_DIR + "binElem.gif"},
	{"BinElement_LARGEIMAGE", IMAGES_DIR + "binElemL.gif"},
	{"BinElement_HIDE", "Supprimer le regroupement par casiers de l'\u00E9l\u00E9ment"},

		 //48 show Normal Curve - Normal Curve MnemonicKey:'C'
	{"ShowNormalCurve_LABEL", "Afficher la courbe de distribution"},
		{"ShowNormalCurve_KEY", KeyEvent.VK_C},
	{"ShowNormalCurve_IMAGE", IMAGES_DIR + "normCurve.gif"},
	{"ShowNormalCurve_LARGEIMAGE", IMAGES_DIR + "normCurveL.gif"},
	{"ShowNormalCurve_HIDE", "Masquer la courbe de distribution"},

		 //49 ShowGridline MnemonicKey:'G'
	{"ShowGridline_LABEL", "Afficher le quadrillage"},
		{"ShowGridline_KEY", KeyEvent.VK_G},
	{"ShowGridline_IMAGE", IMAGES_DIR + "grid.gif"},
	{"ShowGridline_LARGEIMAGE", IMAGES_DIR + "gridL.gif"},
	{"ShowGridline_HIDE", "Masquer le quadrillage"},
		 //50 ShowDerivedAxis MnemonicKey:'D'
	{"ShowDerivedAxis_LABEL", "Afficher l'axe calcul\u00E9"},
    {"ShowDerivedAxis_TOOLTIP", "Afficher ou masquer l'axe calcul\u00E9"},
		{"ShowDerivedAxis_KEY", KeyEvent.VK_D},
	{"ShowDerivedAxis_IMAGE", IMAGES_DIR + "DerivedAxis.gif"},
	{"ShowDerivedAxis_LARGEIMAGE", IMAGES_DIR + "DerivedAxisL.gif"},
	{"ShowDerivedAxis_HIDE", "Masquer l'axe calcul\u00E9"},

		 //51 ShowLegend MnemonicKey:'N'
	{"ShowLegend_LABEL", "Afficher la l\u00E9gende"},
    {"ShowLegend_TOOLTIP", "Afficher/Masquer la l\u00E9gende"},
		{"ShowLegend_KEY", KeyEvent.VK_N},
	{"ShowLegend_IMAGE", IMAGES_DIR + "Legend.gif"},
	{"ShowLegend_LARGEIMAGE", IMAGES_DIR + "LegendL.gif"},
	{"ShowLegend_HIDE", "Masquer la l\u00E9gende"},

		 //52 RotationChart MnemonicKey:'R'
	{"RotationChart_LABEL", "Transposer le diagramme"},
    {"RotationChart_TOOLTIP", "Transposer le syst\u00E8me de coordonn\u00E9es du diagramme"},
		{"RotationChart_KEY", KeyEvent.VK_R},
	{"RotationChart_IMAGE", IMAGES_DIR + "RotChart.gif"},
	{"RotationChart_LARGEIMAGE", IMAGES_DIR + "RotChartL.gif"},

		 //53 ScaleTo100 MnemonicKey:'S'
	{"ScaleTo100_LABEL", "Echelle 100 %"},
    {"ScaleTo100_TOOLTIP", "Echelle de 100 % ou en fonction d'une valeur"},
		{"ScaleTo100_KEY", KeyEvent.VK_S},
	{"ScaleTo100_IMAGE", IMAGES_DIR + "Scale100.gif"},
	{"ScaleTo100_LARGEIMAGE", IMAGES_DIR + "Scale100L.gif"},
	{"ScaleTo100_HIDE", "Echelle en fonction d'une valeur"},
		//55 Help Topic
	{"HelpTopics_LABEL", "Rubriques"},
    {"HelpTopics_TOOLTIP", "D\u00E9marrer l'aide"},
		{"HelpTopics_KEY", KeyEvent.VK_P},
		//56 Tutorial
	{"HelpTutorial_LABEL", "Didacticiel"},
    {"HelpTutorial_TOOLTIP", "Acc\u00E9der \u00E0 la page du didacticiel"},
		{"HelpTutorial_KEY", KeyEvent.VK_T},
		//57 Home Page
	{"HelpHomePage_LABEL", "Page d'accueil des produits IBM SPSS"},
    {"HelpHomePage_TOOLTIP", "Aller \u00E0 la page d'accueil des produits IBM SPSS"},
		{"HelpHomePage_KEY", KeyEvent.VK_M},
		//58 Help About...
	{"HelpAbout_LABEL", "A propos de..."},
    {"HelpAbout_TOOLTIP", "A propos de"},
		{"HelpAbout_KEY", KeyEvent.VK_A},

		 //59 SelectMenu MnemonicKey:'C'
	{"SelectMenu", "S\u00E9lectionnez"},
		{"SelectMenu_KEY", KeyEvent.VK_C},
 		//59 SelectThis MnemonicKey:'T'
		{"SelectThis_KEY", KeyEvent.VK_T},
 		//59 SelectGroup MnemonicKey:'G'
		{"SelectGroup_KEY", KeyEvent.VK_G},
 		//59 SelectAll MnemonicKey:'A'
		{"SelectAll_KEY", KeyEvent.VK_A},

		 //59 SwapAxes
	{"SwapAxes_LABEL", "Permutation des axes"},
    {"SwapAxes_TOOLTIP", "Permuter les axes du diagramme"},
		{"SwapAxes_KEY", KeyEvent.VK_S},

 		//6 ClearSelection ShortcutKey = Esc
	{"ClearSelection_LABEL", "Effacer la s\u00E9lection"}, 
 		{"ClearSelection_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)},
    {"ClearSelection_TOOLTIP", "Effacer la s\u00E9lection"},
		//}

		//{ Frame and chart title

	{"ChartEditorFrameTitle", "Editeur de diagrammes"},

		//}

		//{ Status labels

	{"StatusBarWidth", "l :"},
	{"StatusBarHeight", "H :"},

		//}

		//{ Chart element labels

		//1  "Fit line for "
	{"LegendFitLineFor", "Courbe d'ajustement pour"},
		//2  "Fit line for total"
	{"LegendFitLineForTotal", "Courbe d'ajustement pour le total"},
		//3  "Total"
	{"LegendLabelTotal", "Total"},
		//4  "Legend"
	{"LegendDefaultTitle", "L\u00E9gende"},
		//5 "InterpoltnLine" interpolation line
	{"LegendInterpoltnLine", "Courbe d'interpolation"},
		//6 
	{"SelectThis", "Ce"},
		//7 
	{"SelectGroup", "Ce groupe de"},
		//8
	{"SelectAll", "Tous"},

		//9 Select ChartFrame
	{"Select_ChartFrame", "Cadre du diagramme"},
		//10 Select Data Frame
	{"Select_DataFrame", "Cadre de donn\u00E9es"},
		//11 Select Inner Frame
	{"Select_InnerFrame", "Cadre int\u00E9rieur"},
		//12 Select Legend Frame
	{"Select_LegendFrame", "L\u00E9gende"},
		//13 Select Title Frame
	{"Select_TitleFrame", "Titre"},
		//14 Select Footnote Frame
	{"Select_FootnoteFrame", "Note de bas de page"},
		//15 Select Text Box
	{"Select_TextBox", "Zone de texte"},
		//16 Select Annotation
	{"Select_Annotation", "Annotation"},
		//17 Select DataBar
	{"Select_DataBar", "B\u00E2tons"},
		//18 Select Data Marker
	{"Select_DataMarker", "Marque"},
		//19 Select Data Schema Outlier
	{"Select_DataSchemaOutlier", "Valeur \u00E9loign\u00E9e"},
 		//20 Select Data Schema Extreme
	{"Select_DataSchemaExtreme", "Extr\u00EAme"},
		//21 Select Data Schema Median
	{"Select_DataSchemaMedian", "Ligne m\u00E9diane"},
		//22 Select Data Schema Fence
	{"Select_DataSchemaFence", "Diagrammes de variation"},
		//23 Select Data SchemaHinge
	{"Select_DataSchemaHinge", "Box"},
		//24 Select Pie
	{"Select_DataPie", "Secteur"},
		//25 Select Area
	{"Select_DataArea", "Aires"},
		//26 Select Data Line
	{"Select_DataLine", "Courbes"},
		//27 Select Data FitLine
	{"Select_DataFitLine", "Courbe d'ajustement"},
		//28 Select Link
	{"Select_Link", "Projeter"},
		//29 Select DataLabel
	{"Select_DataLabel", "Etiquette des valeurs de donn\u00E9es"},
		//30 Select Axis Title
	{"Select_AxisTitle", "Titre de l'axe"},
		//31 Select Axis Label
	{"Select_AxisLabel", "Etiquette de l'axe"},
		//32 Select Axis Line
	{"Select_AxisLine", "Ligne de l'axe"},
		//33 Select Axis Major tick
	{"Select_AxisMajorTick", "Graduation principale"},
		//34 Select Axis Major Grid
	{"Select_AxisMajorGrid", "Quadrillage principal"},
		//35 Select Axis Minor tick
	{"Select_AxisMinorTick", "Graduation secondaire"},
		//36 Select Axis Minor Grid
	{"Select_AxisMinorGrid", "Quadrillage secondaire"},
		//37 Select Legend Title
	{"Select_LegendTitle", "Titre de la l\u00E9gende"},
		//38 Select Legend Label
	{"Select_LegendLabel", "Etiquette de la l\u00E9gende"},
		//39 Select Legend Swatch
	{"Select_LegendSwatch", "Echantillon de la l\u00E9gende"},
		//40 Select NormalCurve
	{"Select_NormalCurve", "Courbe gaussienne"},
		//41 Select Histogram Bar
	{"Select_HistBar", "B\u00E2ton d'histogramme"},
		//42 Select Reference Line
	{"Select_RefLine", "Ligne de r\u00E9f\u00E9rence"},
		//43 Select ErrorBar
	{"Select_ErrorBar", "Diagrammes de variation"},
		//44 Select DVL
	{"Select_DVL", "Etiquette des valeurs de donn\u00E9es"},
		//45 Select LineOf
	{"Select_LineOf", "Ligne de"},
		//46 Select BackPane
	{"Select_BackPane", "Panneau pr\u00E9c\u00E9dent"},
		//47 Select WireFrame
	{"Select_WireFrame", "Structure filaire"},
		//48 Select DropLine
	{"Select_DropLine", "Lignes de chute"},
		//49 Select ParetoLine
	{"Select_ParetoLine", "Ligne Pareto"},

		//DATAITEMS PLURAL
		//50
	{"Select_ChartFrame_plu", "Cadres de diagramme"},
		//51
	{"Select_DataFrame_plu", "Cadres de donn\u00E9es"},
		//52
	{"Select_InnerFrame_plu", "Cadres int\u00E9rieurs"},
		//53
	{"Select_LegendFrame_plu", "L\u00E9gendes"},
		//54
	{"Select_TitleFrame_plu", "Titres"},
		//55
	{"Select_FootnoteFrame_plu", "Notes de bas de page"},
		//56
	{"Select_TextBox_plu", "Zones de texte"},
		//57
	{"Select_Annotation_plu", "annotations"},
		//58
	{"Select_DataBar_plu", "B\u00E2tons"},
		//59
	{"Select_DataMarker_plu", "Marques"},
		//60
	{"Select_DataSchemaOutlier_plu", "valeurs \u00E9loign\u00E9es"},
		//61
	{"Select_DataSchemaExtreme_plu", "Valeurs extr\u00EAmes"},
		//62
	{"Select_DataSchemaMedian_plu", "Lignes m\u00E9dianes"},
		//63
	{"Select_DataSchemaFence_plu", "B\u00E2tons de variation"},
		//64
	{"Select_DataSchemaHinge_plu", "Bo\u00EEtes"},
		//65
	{"Select_DataPie_plu", "Secteurs"},
		//66 
	{"Select_DataArea_plu", "Zones"},
		//67
	{"Select_DataLine_plu", "Courbes"},
		//68
	{"Select_DataFitLine_plu", "Courbes d'ajustement"},
		//69
	{"Select_Link_plu", "Projections"},
		//70
	{"Select_DataLabel_plu", "Etiquettes des valeurs de donn\u00E9es"},
		//71
	{"Select_AxisTitle_plu", "Titres d'axe"},
		//72
	{"Select_AxisLabel_plu", "Etiquettes des axes"},
		//73
	{"Select_AxisLine_plu", "Lignes des axes"},
		//74
	{"Select_AxisMajorTick_plu", "Graduations principales"},
		//75
	{"Select_AxisMajorGrid_plu", "Quadrillages principaux"},
		//76
	{"Select_AxisMinorTick_plu", "Graduations secondaires"},
		//77
	{"Select_AxisMinorGrid_plu", "Quadrillages secondaires"},
		//78
	{"Select_LegendTitle_plu", "Titres de l\u00E9gende"},
		//79
	{"Select_LegendLabel_plu", "Etiquettes des l\u00E9gendes"},
		//80
	{"Select_LegendSwatch_plu", "Echantillons de l\u00E9gende"},
		//81
	{"Select_NormalCurve_plu", "Courbes gaussiennes"},
		//82
	{"Select_HistBar_plu", "B\u00E2tons d'histogramme"},
		//83
	{"Select_RefLine_plu", "Lignes de r\u00E9f\u00E9rence"},
		//84
	{"Select_ErrorBar_plu", "B\u00E2tons de variation"},
		//85
	{"Select_DVL_plu", "Etiquettes des valeurs de donn\u00E9es"},
		//86
	{"Select_LineOf_plu", "Lignes de"},
		//87
	{"Select_BackPane_plu", "Panneaux pr\u00E9c\u00E9dents"},
		//88
	{"Select_WireFrame_plu", "Structures filaires"},
		//89
	{"Select_DropLine_plu", "Lignes de chute"},
		//90
	{"Select_ParetoLine_plu", "Lignes Pareto"},

	//}

	//{ Chart editor menu

		//1 File menu
	{"ChartEditorFrameFile_MENU", "Fichier"},
		{"ChartEditorFrameFile_MENU_KEY", KeyEvent.VK_F},
		//2 Close menu
	{"ChartEditorFrameClose_MENU", "Fermer"},
		{"ChartEditorFrameClose_MENU_KEY", KeyEvent.VK_R},
		//3 Edit menu
	{"ChartEditorFrameEdit_MENU", "Edition"},
		{"ChartEditorFrameEdit_MENU_KEY", KeyEvent.VK_E},
		//4 View menu
	{"ChartEditorFrameView_MENU", "Affichage"},
		{"ChartEditorFrameView_MENU_KEY", KeyEvent.VK_V},
		//5 Chart option menu
	{"ChartEditorFrameOptions_MENU", "Options"},
		{"ChartEditorFrameOptions_MENU_KEY", KeyEvent.VK_O},
		//6 Elements menu
	{"ChartEditorFrameElements_MENU", "El\u00E9ments"},
		{"ChartEditorFrameElements_MENU_KEY", KeyEvent.VK_M},
		//7 Transform menu
	{"ChartEditorFrameTransform_MENU", "Transformer"},
		{"ChartEditorFrameTransform_MENU_KEY", KeyEvent.VK_T},
		//8 Help Syntax guide
	{"ChartEditorFrameHelpSyntaxGuide_MENU", "Guide syntaxe"},
		{"ChartEditorFrameHelpSyntaxGuide_MENU_KEY", KeyEvent.VK_S},
		//9 Help
	{"ChartEditorFrameHelp_MENU", "Aide"},
		{"ChartEditorFrameHelp_MENU_KEY", KeyEvent.VK_H},
	//}

	//{ Common buttons

		//0 Apply button
	{"Apply_LABEL", "Appliquer"},
		//1 Cancel button
	{"Cancel_LABEL", "Annuler"},
		//2 Close button
	{"Close_LABEL", "Fermer"},
		//3 Help button
	{"Help_LABEL", "Aide"},
		//4 Apply button KEY
	{"Apply_KEY", KeyEvent.VK_A},
		//5 Cancel button KEY
	{"Cancel_KEY", KeyEvent.VK_N},
		//6 Help button KEY
	{"Help_KEY", KeyEvent.VK_H},
	
	//}
	
	{"LOCK_IMAGE", IMAGES_DIR + "lock.gif"},

	//{ Default values

			//"Title"
	{"TitleInitialValue", "Titre"},
			//"Annotation"
	{"AnnotationInitialValue", "Annotation"},
			//"Text Box"
	{"TextboxInitialValue", "Zone de texte"},
			//"Footnote"
	{"FootnoteInitialValue","Note de bas de page"},
			//"Percent"
	{"ValueLabelsPercent","Pourcentage"},
			//"Count"
	{"ValueLabelsCount","Effectif"},
	//}
	
	//{ Floating toolbar prefernce

    // Toolbar tooltips
		{"ToolbarFormat", "Format"},
		{"ToolbarFormatFace", "Type de police"},
		{"ToolbarFormatSize", "Taille de police"},
		{"ToolbarFormatBold", "Gras"},
		{"ToolbarFormatItalic", "Italique"},
		{"ToolbarFormatAlignLeft", "Aligner \u00E0 gauche"},
		{"ToolbarFormatAlignCenter", "Aligner au centre"},
		{"ToolbarFormatAlignRight", "Aligner \u00E0 droite"},

		{"ToolbarFormatTextColor", "Couleur du texte"},
		{"ToolbarFormatTextColor_KEY", KeyEvent.VK_C},

		{"ToolbarFormatFillColor", "Couleur de remplissage"},
		{"ToolbarFormatStrokeColor", "Couleur des lignes et des bordures"},
    
		{"ToolbarFormatSampleChar", "A" },
		{"ToolbarFormatBoldSmall", "Bold.gif" },
		{"ToolbarFormatBoldLarge", "BoldL.gif" },
		
		{"ToolbarFormatItalicSmall", "Italic.gif" },
		{"ToolbarFormatItalicLarge", "ItalicL.gif" },

		{"ToolbarFormatSizeAuto", "Auto"},
    
		{"ToolbarEdit", "Edition"},
		{"ToolbarChart", "Options"},
		{"ToolbarElement", "El\u00E9ment"},
	//}
		
	/* ColorPicker */
		{"ColorRadioButtonBlack", "Noir"},
		{"ColorRadioButtonWhite", "Blanc"},
		{"ColorRadioButtonNone", "Transparent"},
		{"ColorRadioButtonRed_SPEECH", "Rouge="},
		{"ColorRadioButtonGreen_SPEECH", "Vert="},
    {"ColorRadioButtonBlue_SPEECH", "Bleu="},

		{"ColorWellPanelReset", "R\u00E9initialiser"},
		{"ColorWellPanelReset_KEY", KeyEvent.VK_R},
		
		{"ColorWellPanelEdit", "Edition"},
		{"ColorWellPanelEdit_KEY", KeyEvent.VK_E},

	// PatternPicker
		{"PatternPickerCombo", "Affecter un motif \u00E0 la zone de remplissage"},

	// AlignPicker
		{"AlignPickerCombo", "Affecter un alignement au texte s\u00E9lectionn\u00E9"},
		{"AlignPickerComboHorzLeft", "Gauche"},
		{"AlignPickerComboHorzCenter", "Centre"},
		{"AlignPickerComboHorzRight", "Droite"},
		{"AlignPickerComboUpperLeft", "En haut \u00E0 gauche"},
		{"AlignPickerComboUpperCenter", "En haut au centre"},
		{"AlignPickerComboUpperRight", "En haut \u00E0 droite"},
		{"AlignPickerComboMiddleLeft", "Au milieu \u00E0 gauche"},
		{"AlignPickerComboMiddleCenter", "Au milieu au centre"},
		{"AlignPickerComboMiddleRight", "Au milieu \u00E0 droite"},
		{"AlignPickerComboLowerLeft", "En bas \u00E0 gauche"},
		{"AlignPickerComboLowerCenter", "En bas au centre"},
		{"AlignPickerComboLowerRight", "En bas \u00E0 droite"},
		{"AlignPickerComboNoSelection", "Aucune s\u00E9lection"},
	
	// IconPositionPanel
		{"IconPositionPanelPos0_TOOLTIP", "Au-dessus \u00E0 gauche"},
		{"IconPositionPanelPos1_TOOLTIP", "Au-dessus au centre"},
		{"IconPositionPanelPos2_TOOLTIP", "Au-dessus \u00E0 droite"},
		{"IconPositionPanelPos3_TOOLTIP", "Gauche"},
		{"IconPositionPanelPos4_TOOLTIP", "Centre"},
		{"IconPositionPanelPos5_TOOLTIP", "Droite"},
		{"IconPositionPanelPos6_TOOLTIP", "Au-dessous \u00E0 gauche"},
		{"IconPositionPanelPos7_TOOLTIP", "Au-dessous au centre"},
		{"IconPositionPanelPos8_TOOLTIP", "Au-dessous \u00E0 droite"},
		{"IconPositionPanelPos13_TOOLTIP", "A l'ext\u00E9rieur"},
		{"IconPositionPanelPos14_TOOLTIP", "A l'int\u00E9rieur"},
		{"IconPositionPanelPos15_TOOLTIP", "Centre"},
		
		{"DateTextFieldInvalidMsg", "Date incorrecte"},

		{"PaletteWinTitle", "Propri\u00E9t\u00E9s"},
    
		// size labels
		{"ChartSizePaletteTab", "Taille du diagramme"},
    {"ChartSizePaletteTitle", "Taille en "},
		{"ChartSizePaletteTitleIn", "pouces"},			// Chart Size in Inches
		{"ChartSizePaletteTitlePt", "points"},			// Chart Size in Points
		{"ChartSizePaletteTitleCm", "centim\u00E8tres"},			// Chart Size in Centimeters
		{"ChartSizePaletteTitlePx", "pixels"},			// Chart Size in Pixels
		{"ChartSizePaletteRatio", "Conserver le rapport hauteur/largeur"},		
		{"ChartSizePaletteRatio_KEY", VK_M},		
		{"ChartSizePaletteHeight", "Hauteur :"},			
		{"ChartSizePaletteHeight_KEY", VK_E},			
		{"ChartSizePaletteWidth", "Largeur :"},				
		{"ChartSizePaletteWidth_KEY", VK_W},				
		{"ChartSizePaletteSpace", "Redimensionner les \u00E9l\u00E9ments lors de l'ajout/la suppression d'\u00E9l\u00E9ments"},	
		{"ChartSizePaletteSpace_KEY", VK_R},	
		
		// text palette
		{"TextPaletteJustTitle", "Justification"},
		{"TextPaletteJust", "Justifier"},
		{"TextPaletteJust_KEY", KeyEvent.VK_J},
		
		{"TextPaletteFont", "Polices"},
    {"TextPaletteFamily", "Famille :"},
		{"TextPaletteFamily_KEY", KeyEvent.VK_F},
		{"TextPaletteStyle", "Style :"},
		{"TextPaletteStyle_KEY", KeyEvent.VK_Y},
		{"TextPaletteSize", "Taille :"},
		{"TextPaletteSize_KEY", KeyEvent.VK_S},
		{"TextPalettePrefSize", "Taille favorite :"},
		{"TextPalettePrefSize_KEY", KeyEvent.VK_P},
		{"TextPaletteMinSize", "Taille minimale :"},
		{"TextPaletteMinSize_KEY", KeyEvent.VK_M},
		{"TextPaletteFace", "Nom de la police"},
		{"TextPaletteNormal", "Normale"},
		{"TextPaletteBold", "Gras"},
		{"TextPaletteItalics", "Italique"},
		{"TextPaletteBoldItalics", "Gras italique"},
		{"TextPaletteAlignTo", "Aligner sur :"},
			
		{"TextPalettePreview", "Aper\u00E7u"},
		{"TextPalettePreviewPref", "Aper\u00E7u dans la taille favorite"},
		{"TextPaletteTextSample", "AaBbCc 123"},
		
		{"TextPaletteText", "Style de texte"},
		{"TextPaletteText_KEY", KeyEvent.VK_T},
    {"TextPaletteColor", "Couleur"},    // Text Color label
		{"TextPaletteInvalidSizeTitle", "Taille non valide"},
		{"TextPaletteInvalidSizeMsg", "La taille indiqu\u00E9e n'est pas une valeur valide"},
		{"TextPaletteInvalidPrefSizeMsg", "La taille de police favorite doit \u00EAtre sup\u00E9rieure ou \u00E9gale \u00E0 la taille minimale"},
		
		// speech strings
		{"TextSpeechStyle", "D\u00E9finissez le style du texte. Style actuel : "},
		{"TextSpeechFont", "D\u00E9finissez la police du texte. Police actuelle : "},
		{"TextSpeechSize", "D\u00E9finissez la taille du texte. Taille actuelle : "},
		
		// layout
		{"TextLayoutTitle", "Disposition du texte"},
		{"TextLayoutPreview", "Aper\u00E7u"},
		{"TextLayoutSample", "Texte"},
		{"TextLayoutPadding", "Encadrement"},
		{"TextLayoutHorizontal", "Horizontale :"},
		{"TextLayoutHorizontal_KEY", VK_H},
		{"TextLayoutVertical", "Verticale :"},
		{"TextLayoutVertical_KEY", VK_V},
		
		{"TextLayoutOrientationTitle", "Orientation"},
		{"TextLayoutOrient0", "Horizontale"},
		{"TextLayoutOrient0_KEY", VK_H},
		{"TextLayoutOrient1", "De haut en bas"},
		{"TextLayoutOrient1_KEY", VK_T},
		{"TextLayoutOrient2", "De bas en haut"},
		{"TextLayoutOrient2_KEY", VK_B},
		{"TextLayoutOrient3", "Personnalis\u00E9"},
		{"TextLayoutOrient3_KEY", VK_C},
		{"TextLayoutCharOrient", "Orientation des caract\u00E8res :"},
		{"TextLayoutCharOrientOption0", "Similaire au texte"},
		{"TextLayoutCharOrientOption1", "Verticale"},
		{"TextLayoutCharOrientOption2", "Deux en un"},
		{"TextLayoutPaddingError", "Les marges doivent \u00EAtre comprises entre 0 et 50"},
		{"TextLayoutOrientError", "L'orientation personnalis\u00E9e doit \u00EAtre comprise entre 0 et 359"},
		
		// color palette
		{"ColorPaletteTab", "Remplissage et bordures"},
		{"ColorPalettePreview", "Aper\u00E7u"},
		{"ColorPaletteChangeColor", "Couleur"},
		{"ColorPaletteBorderStyle", "Style de bordure"},
		
		{"ColorPaletteFill", "Remplissage"},
		{"ColorPalette0_SPEECH", "Affecter la couleur au remplissage"},
		{"ColorPalette0_KEY", VK_F},
		{"ColorPaletteBorder", "Bordure"},
		{"ColorPalette1_SPEECH", "Affecter la couleur \u00E0 la bordure"},
		{"ColorPalette1_KEY", VK_B},
		{"ColorPalettePattern", "Motif"},
		{"ColorPalettePattern_KEY", VK_P},
		{"ColorPaletteMultiSelection", "S\u00E9lection multiple"}, 
		
		// scale palette
		{"ScalePaletteTab", "Echelle"},
		{"ScalePaletteTab_KEY", KeyEvent.VK_R},
		{"ScalePaletteTab_SPLOM", "Echelle de l'axe de la matrice"},
		{"ScalePaletteDisplayTitle", "Afficher le titre de l'axe"},
		
		{"ScalePaletteRange", "Plage"},
		{"ScalePaletteRange_SPLOM", "Intervalle pour toutes les variables des axes"},
		{"ScalePaletteRangeRow0", "Minimum"},
		{"ScalePaletteRangeRow0_KEY", VK_M},
		{"ScalePaletteRangeRow1", "Maximum"},
		{"ScalePaletteRangeRow1_KEY", VK_X},
		{"ScalePaletteRangeRow2", "Incr\u00E9ment principal"}, 
		{"ScalePaletteRangeRow2_KEY", VK_I},
		{"ScalePaletteRangeRow3", "Origine"},
		{"ScalePaletteRangeRow3_KEY", VK_O},
		{"ScalePaletteRangeCol0", "Auto"},
		{"ScalePaletteRangeCol0_SPEECH", "Automatique"},
		{"ScalePaletteRangeCol1", "Marge"},
		{"ScalePaletteRangeCol2", "Personnalis\u00E9"},
		{"ScalePaletteRangeCol3", "Donn\u00E9es"},
		{"ScalePaletteAtOrigin", "Afficher la ligne \u00E0 l'origine"},
		{"ScalePaletteAtOrigin_KEY", VK_D},
		{"ScalePaletteType", "Entrez"},
		{"ScalePaletteType_SPLOM", "Type d'\u00E9chelle pour toutes les variables des axes"},
		{"ScalePaletteType0", "Lin\u00E9aire"},
		{"ScalePaletteType1", "Logarithmique"},
		{"ScalePaletteType2", "De puissance"},
		{"ScalePaletteType3", "Logit"},
		{"ScalePaletteType4", "Probit"},
		{"ScalePaletteType5", "Sinus inverse"},
		{"ScalePaletteType6", "Arc tangente hyperbolique"},
		{"ScalePaletteType7", "Log-log compl\u00E9mentaire"},
		{"ScalePaletteBase", "Base :"},
		{"ScalePaletteSafe", "Valide"},
		{"ScalePaletteSafeLog_KEY", VK_S},
		{"ScalePaletteBase_KEY", VK_B},
		{"ScalePaletteExponent", "Exposant :"},
		{"ScalePaletteExponent_KEY", VK_E},
		{"ScalePaletteSafePower_KEY", VK_A},		// 'Safe' label for Power scale type
		{"ScalePaletteMargin0", "Marge inf\u00E9rieure (%) :"},
		{"ScalePaletteMargin0_KEY", VK_L},
		{"ScalePaletteMargin1", "Marge sup\u00E9rieure (%) :"},
		{"ScalePaletteMargin1_KEY", VK_U},
		{"ScalePaletteInd", "(Individuelle)"},
		{"ScalePaletteAll", "(Globale)"},
		{"ScalePaletteInvalidCustomMsg", "La valeur personnalis\u00E9e maximale doit \u00EAtre sup\u00E9rieure \u00E0 la valeur personnalis\u00E9e minimale"},
		{"ScalePaletteInvalidCustomMsg1", "Vous devez sp\u00E9cifier une valeur pour {0} lorsque l''option Personnalis\u00E9 est s\u00E9lectionn\u00E9e"},
		{"ScalePaletteInvalidIncMsg", "La valeur saisie entra\u00EEne plus de 300 incr\u00E9ments principaux.\nSaisissez une valeur plus \u00E9lev\u00E9e."},
		{"ScalePaletteInvalidLogMsg", "Lorsque vous utilisez une \u00E9chelle logarithmique, la valeur minimale et maximale et la valeur de l'origine doivent \u00EAtre sup\u00E9rieures \u00E0 z\u00E9ro.\nPour corriger ce probl\u00E8me, replacez les valeurs par des nombres positifs et choisissez l'option logarithmique \"valide\"."},
		{"ScalePaletteInvalidPowerMsg", "Lorsque vous utilisez une \u00E9chelle de puissance avec un exposant n\u00E9gatif, les valeurs minimale et maximale et la valeur de l'origine doivent \u00EAtre sup\u00E9rieures \u00E0 z\u00E9ro.\nPour corriger le probl\u00E8me, remplacez les valeurs par des nombres positifs ou choisissez l'option de puissance \"valide\"."},
		{"ScalePaletteNonZeroPowerMsg", "L'exposant de puissance doit \u00EAtre sup\u00E9rieur \u00E0 z\u00E9ro."},
		
		// tick palette
		{"TickPaletteTab", "Etiquettes et graduations"},
		
		{"TickPaletteAxisLocation", "Afficher l'axe sur :"},
		{"TickPaletteAxisLocation_KEY", VK_D},
		
		{"TickPaletteAxisDefault", "par d\u00E9faut"},
		{"TickPaletteAxisOpposite", "Oppos\u00E9"},
			
		{"TickPaletteTick0", "Graduations principales"},
			
		{"TickPaletteTickDisplay", "Afficher les graduations"},
		{"TickPaletteTickDisplay0_KEY", VK_T},
		{"TickPaletteTickDisplay1_KEY", VK_P},
			
		{"TickPaletteStyle_SPEECH", "Position des graduations"},
		{"TickPaletteOutside", "A l'ext\u00E9rieur"},
		{"TickPaletteInside", "A l'int\u00E9rieur"},
		{"TickPaletteThrough", "A"},
			
		{"TickPaletteGridDisplay", "Afficher les grilles"},
		{"TickPaletteGridDisplay0_KEY", VK_G},
		{"TickPaletteGridDisplay1_KEY", VK_R},
		{"TickPaletteDivision", "Taille des divisions"},
		{"TickPaletteAuto", "Automatique"},
		{"TickPaletteCustom", "Personnalis\u00E9"},
			
		{"TickPaletteTick1", "Graduations secondaires"},
		{"TickPaletteMinorTickNum", "Nombre de graduations secondaires par graduation principale :"},
		{"TickPaletteMinorTickNum_KEY", VK_N},

		// label control
		{"TickPaletteLabel", "Etiquettes"},
		{"TickPaletteLabelDisplay", "Afficher les \u00E9tiquettes de division"},
		{"TickPaletteSkippedTick", "Graduations ignor\u00E9es entre les \u00E9tiquettes"},
		{"TickPaletteLabelOrient", "Orientation d'\u00E9tiquette"},
		{"TickPaletteHorizontal", "Horizontale"},
		{"TickPaletteVertical", "Verticale"},
		{"TickPaletteDiagonal", "Diagonale"},
		{"TickPaletteStaggered", "Quinconce"},
		{"TickPaletteCustomDegree", "Degr\u00E9s personnalis\u00E9s"},			

		{"TickPaletteTickStyle", "Style"},
		{"TickPaletteTickStyle0_KEY", VK_S},
		{"TickPaletteTickStyle1_KEY", VK_Y},
		{"TickPaletteTitle", "Etiquettes des axes"},
		{"TickPaletteDisplayTitle", "Afficher le titre de l'axe"},
		{"TickPaletteDisplayTitle_KEY", VK_T},
	
		// Labels
		{"TickPaletteIncLabel", "Etiquettes des incr\u00E9ments principaux"}, // Major tick label
		{"TickPaletteDisplayLabel", "Afficher les \u00E9tiquettes"},
		{"TickPaletteDisplayLabel_KEY", VK_L},
		{"TickPaletteOrientation", "Orientation d'\u00E9tiquette"},
		{"TickPaletteOrientation_KEY", VK_O},
		{"TickPalettePlacement", "Placement des \u00E9tiquettes de cat\u00E9gorie"},

		{"TickPaletteAutoLbl", "Automatique"},
		{"TickPaletteAutoLbl_KEY", VK_U},
		{"TickPaletteCustLbl", "Personnalis\u00E9"},
		{"TickPaletteCustLbl_KEY", VK_M},
		{"TickPaletteSkip", "Graduations ignor\u00E9es entre les \u00E9tiquettes"},
		{"TickPaletteSkip_KEY", VK_B},
		
		{"TickPaletteDegree", "Orientation d'\u00E9tiquette (degr\u00E9s personnalis\u00E9s)"},

	// Property Dialog labels
		{"PDTitleKey","Editeur de propri\u00E9t\u00E9s"},
		{"PDColorChooserTitleKey","Choisir une couleur"},
		{"PDComboItemLeftKey","gauche"},
		{"PDComboItemRightKey","droite"},
		{"PDComboItemCenterKey","centre"},
		{"PDColumnFirstNameKey","Noms des propri\u00E9t\u00E9s"},
		{"PDColumnSecondNameKey","Valeurs"},


    // Palette page titles and categories
		{"LinesPaletteTab", "Courbes"},
    {"LineLines", "Courbes"},
		{"LineWeight", "Pond\u00E9ration"},
		{"LineWeight_KEY", VK_W},
		{"LineEndCaps", "Extr\u00E9mit\u00E9s"},
		{"LineEndCaps_KEY", VK_N},
		{"LineStyle", "Style"},
		{"LineStyle_KEY", VK_S},
		{"LineColor", "Couleur"},
		
		{"LineLine", "Courbes"},
		{"LineLine_KEY", VK_L},
		{"LineRound", "Arrondi "},
		{"LineSquare", "Carr\u00E9"},
		{"LineButted", "Plat"},

		{"LineSample", "Aper\u00E7u"},

		// speech strings
		{"SpeechLinePaletteTab", "Palettes. La palette s\u00E9lectionn\u00E9e est de style lin\u00E9aire"},
		{"SpeechLineWeight", "Affecter une \u00E9paisseur de trait. L''\u00E9paisseur actuelle est de {0} points"},
    {"SpeechLineStyle", "Affecter un style de courbe. Style actuel : "},
		{"SpeechLineEndCaps", "Affecter un style d'extr\u00E9mit\u00E9. Style actuel : "},
		{"SpeechFillColorSwatch", "Affecter une couleur \u00E0 la courbe. Couleur actuelle : "},
		{"SpeechRound", "Affecter un style d'extr\u00E9mit\u00E9. Style actuel : arrondi "},
		{"SpeechSquare", "Affecter un style d'extr\u00E9mit\u00E9. Style actuel : carr\u00E9 "},
		{"SpeechButted", "Affecter un style d'extr\u00E9mit\u00E9. Style actuel : plat "},

		{"SpeechStyel0", "uni" },
		{"SpeechStyel1", "petits tirets serr\u00E9s" },
		{"SpeechStyel2", "petits tirets espac\u00E9s" },
		{"SpeechStyel3", "tirets espac\u00E9s" },
		{"SpeechStyel4", "tirets moyens espac\u00E9s" },
		{"SpeechStyel5", "grands tirets serr\u00E9s" },
		{"SpeechStyel6", "tirets et petits tirets serr\u00E9s" },
		{"SpeechStyel7", "tirets et petits tirets espac\u00E9s" },
		{"SpeechStyel8", "tirets et tirets moyens serr\u00E9s" },
		{"SpeechStyel9", "tirets et grands tirets espac\u00E9s" },
		{"SpeechStyel10", "tirets et grands tirets serr\u00E9s" },
		{"SpeechStyel11", "grands et petits tirets serr\u00E9s" },
		{"SpeechStyel12", "deux tirets moyens et un petit tiret" },
		{"SpeechStyel13", "petit tiret, tiret moyen et petit tiret" },
		{"SpeechStyel14", "petit tiret, grand tiret et petit tiret" },
		{"SpeechStyel15", "trois petits tirets et un grand" },

	// Markers Palette page titles and categories
		{"MarkerPaletteTab", "Marque"},
		
		{"MarkerPreview", "Aper\u00E7u"},
		{"MarkerMarker", "Marque"},
		
		{"MarkerType", "Entrez"},
		{"MarkerType_KEY", VK_T},
		{"MarkerSize", "Taille"},
		{"MarkerSize_KEY", VK_S},
		{"MarkerBorder", "Largeur de la bordure"},
		{"MarkerBorder_KEY", VK_W},
		
		// speech strings
		{"MarkerSpeechPaletteTab", "Palettes. La palette s\u00E9lectionn\u00E9e est de style marque"},
		{"MarkerSpeechPreview", "Image d'aper\u00E7u"},
    {"MarkerSpeechType", "Affecter un type de marque. Marque actuelle : "},
    {"MarkerSpeechMarkerSize", "Affecter une taille de marque. La taille actuelle est de {0} points"},
    {"MarkerSpeechBorderWidth", "Affecter une largeur de bordure. La largeur actuelle est de {0} points"},
    {"MarkerSpeechFillSwatch", "Affecter une couleur \u00E0 la marque. Couleur actuelle : "},
		{"MarkerSpeechBorderSwatch", "Affecter une couleur \u00E0 la bordure de la marque. Couleur actuelle : "},
		
		{"SpeechMarkerName0", "carr\u00E9" },
		{"SpeechMarkerName1", "losange" },
		{"SpeechMarkerName2", "losange allong\u00E9 verticalement" },
		{"SpeechMarkerName3", "rectangle vertical" },
		{"SpeechMarkerName4", "rectangle horizontal" },
		{"SpeechMarkerName5", "cercle" },
		{"SpeechMarkerName6", "ovale vertical" },
		{"SpeechMarkerName7", "ovale horizontal" },
		{"SpeechMarkerName8", "symbole de la femme" },
		{"SpeechMarkerName9", "symbole de l'homme" },
		{"SpeechMarkerName10", "triangle pointant vers le haut" },
		{"SpeechMarkerName11", "triangle pointant vers le bas" },
		{"SpeechMarkerName12", "triangle pointant vers la gauche" },
		{"SpeechMarkerName13", "triangle pointant vers la droite" },
		{"SpeechMarkerName14", "noeud papillon" },
		{"SpeechMarkerName15", "croix" },
		{"SpeechMarkerName16", "ligne verticale" },
		{"SpeechMarkerName17", "ligne horizontale" },
		{"SpeechMarkerName18", "fl\u00E8che vers le haut" },
		{"SpeechMarkerName19", "sablier" },
		{"SpeechMarkerName20", "x" },
		{"SpeechMarkerName21", "fourchette" },
		{"SpeechMarkerName22", "ast\u00E9risque" },
		{"SpeechMarkerName23", "soleil levant" },
		{"SpeechMarkerName24", "pentagone" },
		{"SpeechMarkerName25", "barre en I" },

	// Categories Palette page titles and categories
		
		{"CategoryPaletteTab", "Modalit\u00E9s"},

		{"CategoryPaletteOrder", "Ordre :"},
		{"CategoryPaletteOrder_KEY", VK_O},
		
		{"CategoryPaletteDisplay", "Afficher le titre de l'axe"},
		
		{"CategoryPalettePos", "Emplacement de l'axe :"},
		{"CategoryPaletteTab", "Modalit\u00E9s"},
		{"CategoryPaletteExcluded", "Exclus :"},
		{"CategoryPaletteExcluded_KEY", VK_E},
		{"CategoryPaletteVariable", "Variable : "},
		{"CategoryPaletteVariable_KEY", VK_V},
		{"CategoryPaletteCollapse", "Fusionner (additionner) les modalit\u00E9s inf\u00E9rieures \u00E0 :"},
		{"CategoryPaletteCollapse_KEY", VK_S},
		{"CategoryPalettePercent", "%"},
		{"CategoryPaletteColapsedName", "Autre"},
		{"CategoryPaletteBelowMargin", "Marge inf\u00E9rieure (%) :"},
		{"CategoryPaletteBelowMargin_KEY", VK_L},
		{"CategoryPaletteAboveMargin", "Marge sup\u00E9rieure (%) :"},
		{"CategoryPaletteAboveMargin_KEY", VK_U},
		{"CategoryPaletteSortBy", "Trier par :"},
  	{"CategoryPaletteSortBy_KEY", VK_R},
   	{"CategoryPaletteDirection", "Direction :"},
  	{"CategoryPaletteDirection_KEY", VK_D},
		{"CategoryPaletteSort0", "Personnalis\u00E9"},
		{"CategoryPaletteSort1", "Etiquette"},
		{"CategoryPaletteSort2", "Statistique"},
		{"CategoryPaletteSort3", "Valeur"},
		{"CategoryPaletteDirect0", "Croissant"},
		{"CategoryPaletteDirect1", "D\u00E9croissant"},
		{"CategoryPaletteMoveBtn0_TOOLTIP", "D\u00E9placer vers le haut"},
		{"CategoryPaletteMoveBtn1_TOOLTIP", "D\u00E9placer vers le bas"},
		{"CategoryPaletteMoveBtn2_TOOLTIP", "Exclure"},
		{"CategoryPaletteMoveBtn3_TOOLTIP", "Restaurer"},
		
		// speech strings
    {"CategorySpeechAxisPos", "Emplacement de l'axe : "},
		{"CategorySpeechAxisTitleVis", "Axe : "},
    {"CategorySpeechVisible", "visible"},
		{"CategorySpeechHidden", "masqu\u00E9"},
    {"CategorySpeechIncludeList", "Liste des modalit\u00E9s incluses"},
		{"CategorySpeechExcludeList", "Liste des modalit\u00E9s exclues"},
    {"CategorySpeechUpButton", "D\u00E9placer les modalit\u00E9s s\u00E9lectionn\u00E9es vers le haut"},
    {"CategorySpeechDownButton", "D\u00E9placer les modalit\u00E9s s\u00E9lectionn\u00E9es vers le bas"},
		{"CategorySpeechExcludeButton", "Exclure les modalit\u00E9s s\u00E9lectionn\u00E9es"},
		{"CategorySpeechIncludeButton", "Inclure les modalit\u00E9s s\u00E9lectionn\u00E9es"},
		
		{"CategoryVarChangeWarningMsg", "Toutes vos modifications seront perdues si vous changez de variable sans les appliquer. \nVoulez-vous appliquer vos modifications en cours ?"},
    {"CategoryWarningTitle", "Avertissement relatif \u00E0 la perte de donn\u00E9es"},
    
    {"NumberPaletteTab", "Format des nombres"},
		
		{"NumberPaletteSampleTitle", "Echantillon"},
		{"NumberPaletteNotationTitle", "Notation scientifique"},
		{"NumberPaletteDecimal", "D\u00E9cimales :"},
		{"NumberPaletteDecimal_KEY", KeyEvent.VK_D},
		{"NumberPaletteScale", "Facteur d'\u00E9chelle :"},
		{"NumberPaletteScale_KEY", KeyEvent.VK_S},
		{"NumberPaletteLeading", "Caract\u00E8res de d\u00E9but :"},
		{"NumberPaletteLeading_KEY", KeyEvent.VK_L},
		{"NumberPaletteTrailing", "Caract\u00E8res de fin :"},
		{"NumberPaletteTrailing_KEY", KeyEvent.VK_T},
		{"NumberPaletteDigits", "Afficher le regroupement de chiffres"},
		{"NumberPaletteDigits_KEY", KeyEvent.VK_G},
		{"NumberPaletteAutomatic", "Automatique"},
		{"NumberPaletteAutomatic_KEY", KeyEvent.VK_U},
		{"NumberPaletteAlways", "Toujours"},
		{"NumberPaletteAlways_KEY", KeyEvent.VK_W},
		{"NumberPaletteNever", "Jamais"},
		{"NumberPaletteNever_KEY", KeyEvent.VK_N},
		{"NumberPaletteMillion", "1,000,000"},

		{"NumberPaletteSampleLabel", "Le nombre 1 000 000 appara\u00EEt de la mani\u00E8re suivante :"},		
		{"NumberPaletteSample", "{0}{1}{2}"},  // 0-leading 1-digit 2-trailing

		{"WarningTitle", "Saisie non valide"},          			// Warning title for invalid input
		{"WarningMessage", "La valeur saisie doit \u00EAtre un nombre \n compris entre {0} et {1}."},// Warning message
		{"WarningMessageGreater", "La valeur saisie doit \u00EAtre un nombre \n sup\u00E9rieur \u00E0 {0}."},	// Value greater than low limit only
		{"WarningMessageLess", "La valeur saisie doit \u00EAtre un nombre \n inf\u00E9rieur \u00E0 {0}."},     // Value less than high limit only
		{"WarningMessage2", "La valeur saisie doit \u00EAtre valide"},
		{"WarningMessageTitle", "Message"},

    {"DerivedAxisPaletteTab", "Axe calcul\u00E9"},
 		{"DerivedDefinition", "D\u00E9finition"},			//DerivedAxis Definition at top of palette
		{"DerivedScale", "Axe d'\u00E9chelle"},
		{"DerivedDerived", "Axe calcul\u00E9"},
		{"DerivedRatio", "Rapport :"},	//ratio - ratio= "Ratio:"
		{"DerivedRatio_KEY", VK_R},
		{"DerivedUnitEqual", "unit\u00E9(s) \u00E9gale(s) :"},
		{"DerivedUnitEqual_KEY", VK_U},
		{"DerivedUnit", "unit\u00E9(s)"},
		{"DerivedMatch", "Correspond :"},
    {"DerivedMatch_KEY", VK_M},
    {"DerivedValueEqual", "valeurs \u00E9gales :"},
    {"DerivedValueEqual_KEY", VK_V},
    {"DerivedValue", "Valeur"},
    {"DerivedFrom", "Calcul\u00E9 \u00E0 partir de "},
    {"DerivedWarning", "Avertissement"},
    {"DerivedCanNotEmpty", "La zone de texte ne doit pas \u00EAtre vide"},

    {"ApplyTemplateTitle", "Appliquer le mod\u00E8le"},
    {"FileExistTitle", "Fichier existant"},
    {"FileExistMessage", "Ce fichier existe d\u00E9j\u00E0. \nVoulez-vous remplacer le fichier existant ?"},
    {"Save", "Enregistrer"},
    {"FileNotExistTitle", "Fichier inexistant"},
    {"FileNotExistMessage", "Ce fichier est introuvable."},
    {"SaveTemplate", "Enregistrer le mod\u00E8le"},
		{"SaveChartXML", "Exporter le diagramme XML"},

    {"TMPLayout", "Pr\u00E9sentation"},
    {"TMPLayoutChecked", " case coch\u00E9e "},
    {"TMPLayoutUnchecked", " case non coch\u00E9e "},
		{"TMPLayout_KEY", VK_L},
    {"TMPText", "Titre, notes de bas de page et annotations"},
		{"TMPText_KEY", VK_T},
    {"TMPChartStyle", "Styles des \u00E9l\u00E9ments de diagramme"},
		{"TMPChartStyle_KEY", VK_H},
    {"TMPDataStyle", "Pr\u00E9f\u00E9rences des \u00E9l\u00E9ments de donn\u00E9es"},
		{"TMPDataStyle_KEY", VK_D},
    {"TMPScaleRange", "Plage de l'\u00E9chelle"},
		{"TMPScaleRange_KEY", VK_S},
    {"TMPScaleSettings", "Param\u00E8tres d'\u00E9chelle"},
		{"TMPScaleSettings_KEY", VK_A},
    {"TMPCatgRange", "Plage de modalit\u00E9s"},
		{"TMPCatgRange_KEY", VK_E},
    {"TMPCatgSettings", "Param\u00E8tres de modalit\u00E9"},
		{"TMPCatgSettings_KEY", VK_G},
    {"TMPFitLine", "Les lignes d'ajustement et de r\u00E9f\u00E9rence."},
		{"TMPFitLine_KEY", VK_F},
    {"TMPPointBin", "Regroupement des points du diagramme de dispersion par casiers"},
		{"TMPPointBin_KEY", VK_P},
    {"TMPHistBin", "Regroupement par casiers dans les histogrammes"},
		{"TMPHistBin_KEY", VK_B},
    {"TMPContinue", "Poursuivre"},
    {"TMPContinue_KEY", "Poursuivre"},
    {"TMPReset", "R\u00E9initialiser"},
		{"TMPReset_KEY", VK_R},
    {"TMPCancel", "Annuler"},
    {"TMPExpandAll", "D\u00E9velopper tout"},
		{"TMPExpandAll_KEY", VK_E},
    {"TMPView", "Affichage"},
    {"TMPHelp", "Aide"},
    {"TMPClose", "Fermer"},
    {"TMPRetrieveRepository", "R\u00E9cup\u00E9rer le fichier du R\u00E9f\u00E9rentiel..."},
		{"TMPRetrieveRepository_KEY", VK_R},
    {"TMPStoreRepository", "Stocker le fichier dans le R\u00E9f\u00E9rentiel..."},
		{"TMPStoreRepository_KEY", VK_F},
    {"TMPSettingsSave", "Param\u00E8tres \u00E0 enregistrer"},
    {"TMPStyles", "Styles"},
    {"TMPAxes", "Axes"},
    {"TMPScatterplots", "Statistiques"},
    {"TMPSettingDes", "Description des param\u00E8tres"},
    {"TMPSettings", "Param\u00E8tres"},
		{"TMPSettings_KEY", VK_N},
    {"TMPTemplateDes", "Description du mod\u00E8le"},
    {"TMPBriefDes", "<html>Vous pouvez saisir une br\u00E8ve description du mod\u00E8le.</html>"},
		{"TMPBriefDes_KEY", VK_Y},
    {"TMPDialogTitle", "Enregistrer mod\u00E8le de diagramme"},
    {"TMPDialogDes", "S\u00E9lectionnez les param\u00E8tres \u00E0 enregistrer dans le mod\u00E8le."},
    {"TMPApplyViewDesc", "L'arbre ci-dessous r\u00E9pertorie les param\u00E8tres enregistr\u00E9s dans le mod\u00E8le."},
    {"TMPLayoutDes", "Enregistrez la position et la taille de tous les cadres du diagramme, ainsi que les proportions et l'ordre d'affichage des cadres."},
    {"TMPTextDes", "Enregistrez les cha\u00EEnes de texte dans les zones de texte et les annotations. N'oubliez pas d'enregistrer la pr\u00E9sentation si vous utilisez ces param\u00E8tres."},
    {"TMPChartStyleDes", "Enregistrez le style et le mode d'affichage des \u00E9l\u00E9ments du diagramme. Les exemples illustrent le formatage du texte, les remplissages et les bordures, les styles de courbe, et l'affichage des graduations et des grilles."},
    {"TMPDataStyleDes", "Enregistre les styles d'\u00E9l\u00E9ments de donn\u00E9es utilis\u00E9s pour cr\u00E9er le diagramme. Ces styles peuvent provenir de la zone Cycles de style de l'onglet Options u d'un mod\u00E8le appliqu\u00E9 au moment de la cr\u00E9ation du diagramme. Les styles d'\u00E9l\u00E9ments de donn\u00E9es d\u00E9terminent les couleurs, les motifs de remplissage, et les styles de marques et de courbes utilis\u00E9s lors de la cr\u00E9ation des diagrammes."},
    {"TMPScaleRangeDes", "Enregistrez la plage, le type, la marge et l'intervalle de graduations d'un axe. Vous pouvez \u00E9galement enregistrer et cr\u00E9er un axe calcul\u00E9 avec ces param\u00E8tres."},
    {"TMPScaleSettingsDes", "Enregistrez l'emplacement de l'origine, le format de date/heure et le format num\u00E9rique de l'axe de graduations."},
    {"TMPCatgRangeDes", "Enregistre la marge d'axe des modalit\u00E9s sup\u00E9rieure et inf\u00E9rieure et le param\u00E8tre de r\u00E9duction des modalit\u00E9s."},
    {"TMPCatgSettingsDes", "Enregistrez l'effectif et l'orientation des \u00E9tiquettes de graduations."},
    {"TMPFitLineDes", "Enregistrez le mode d'affichage et les param\u00E8tres des courbes d'ajustement, des lignes de r\u00E9f\u00E9rence, des lignes d'interpolation et de la courbe gaussienne dans les histogrammes."},
    {"TMPPointBinDes", "Enregistrez les options de regroupement de points des diagrammes de dispersion."},
    {"TMPHistBinDes", "Enregistrez les options de regroupement de points des histogrammes."},
		{"TemplateDescription", "<html><b>Description<br>mod\u00E8le : </b></html>"},
		{"TMPTREEROOT", "Racine"},
		{"TMPAllSettings", "Tous les param\u00E8tres"},
		{"TMPLayout", "Pr\u00E9sentation"},
		{"TMPLayoutChartSize", "Taille graphique"},
		{"TMPLayoutSizeLocation", "Cadres texte, donn\u00E9es et autres"},
		{"TMPTEXTContent", "Contenu texte"},
		{"TMPTEXTTitles", "Titres de diagramme"},
		{"TMPTextFootnotes", "Notes de bas de page"},
		{"TMPTextBoxes", "Zones de texte"},
		{"TMPTextAnnotation", "annotations"},
		{"TMPStyles", "Styles"},
		{"TMPStylesTextFormat", "Formatage du texte"},
		{"TMPStylesNonDataElement", "Styles des \u00E9l\u00E9ments non-donn\u00E9es"},
		{"TMPStylesNonDataFilles", "Styles de remplissage et de bordure"},
		{"TMPStylesNonDataLine", "Style des courbes"},
		{"TMPStylesNonDataBackPlane", "Affichage de l'arri\u00E8re-plan"},
		{"TMPStylesNonDataWireframe", "Affichage de la structure filaire"},
		{"TMPStylesDataElement", "Styles des \u00E9l\u00E9ments de donn\u00E9es"},
		{"TMPStylesDataSimple", "Diagramme simple"},
		{"TMPStylesDataGroup", "Cycles de style des diagrammes regroup\u00E9s"},
		{"TMPStylesDataMarkers", "Affichage facultatif des marques"},
		{"TMPStylesDataWidth", "Largeur des b\u00E2tons et des grappes"},
		{"TMPStylesDataWhisker", "Style des bo\u00EEtes \u00E0 moustaches et des diagrammes de variation"},
		{"TMPStylesDataDepth", "Profondeur des effets d'ombrage/3D"},
		{"TMPStylesDataRotation", "Rotation 3D"},
		{"TMPStylesDataPieChart", "Diagramme en secteurs"},
		{"TMPStylesDataPiePosition", "Position du premier secteur"},
		{"TMPStylesDataPieExplode", "Secteurs \u00E9clat\u00E9s/r\u00E9int\u00E9gr\u00E9s"},
		{"TMPAxes", "Axes"},
		{"TMPAxesScale", "Axes d'\u00E9chelle"},
		{"TMPAxesScaleLocation", "Emplacement"},
		{"TMPAxesScaleOrientation", "Orientation"},
		{"TMPAxesScaleRange", "Plage"},
		{"TMPAxesScaleOrigin", "Origine"},
		{"TMPAxesScaleType", "Type (lin\u00E9aire, log ou puissance)"},
		{"TMPAxesScale100", "Echelle 100 %"},
		{"TMPAxesScaleTicks", "Graduations"},
		{"TMPAxesScaleTicksMajor", "Affichage et emplacement des graduations principales"},
		{"TMPAxesScaleTicksMinor", "Affichage et emplacement des graduations secondaires"},
		{"TMPAxesScaleIntervals", "Intervalles"},
		{"TMPAxesScaleGrids", "Grille"},
		{"TMPAxesScaleGridsMajor", "Affichage principal"},
		{"TMPAxesScaleGridsMinor", "Affichage secondaire"},
		{"TMPAxesScaleLabels", "Etiquettes"},
		{"TMPAxesScaleLabelsAxisTitle", "Affichage du titre de l'axe"},
		{"TMPAxesScaleLabelsMajorTick", "Etiquettes des graduations principales"},
		{"TMPAxesScaleLabelsMajorTickDisplay", "Affichage"},
		{"TMPAxesScaleTickFormat", "Format"},
		{"TMPAxesScaleMargin", "Marges"},
		{"TMPAxesScaleDerivedAxis", "Axe calcul\u00E9"},
		{"TMPAxesDerivedDisplay", "Affichage/Relation"},
		{"TMPAxesDerivedTicks", "Graduations"},
		{"TMPAxesDerivedTickMajor", "Affichage et emplacement des graduations principales"},
		{"TMPAxesDerivedTickMinor", "Affichage et emplacement des graduations secondaires"},
		{"TMPAxesDerivedGrids", "Grille"},
		{"TMPAxesDerivedGridsMajor", "Affichage principal"},
		{"TMPAxesDerivedGridsMinor", "Affichage secondaire"},
		{"TMPAxesDerivedLabels", "Etiquettes"},
		{"TMPAxesDerivedTitle", "Affichage du titre de l'axe"},
		{"TMPAxesDerivedTickLabels", "Etiquettes de graduation"},
		{"TMPAxesDerivedTickLabelDisplay", "Affichage"},
		{"TMPAxesDerivedTickLabelFormat", "Format"},
		{"TMPAxesCategory", "Axes des modalit\u00E9s"},
		{"TMPAxesCategoryLocation", "Emplacement"},
		{"TMPCategorySorting", "Ordre des modalit\u00E9s"},
		{"TMPAxesCategoryCollapsed", "Param\u00E8tre et \u00E9tiquette des modalit\u00E9s fusionn\u00E9es"},
		{"TMPAxesCategoryExclusion", "Exclusion de modalit\u00E9"},
		{"TMPAxesCategoryTick", "Affichage et emplacement des graduations"},
		{"TMPAxesCategoryGrids", "Grille (affichage)"},
		{"TMPAxesCategoryLabels", "Etiquettes"},
		{"TMPAxesCategoryAxisTitle", "Affichage du titre de l'axe"},
		{"TMPAxesCategoryTickLabel", "Affichage, orientation et emplacement des \u00E9tiquettes des graduations"},
		{"TMPAxesCategoryMargin", "Marges"},
		{"TMPDatValueLabel", "Etiquettes de valeurs"},
		{"TMPDVLDisplay", "Affichage"},
		{"TMPDVLContent", "Contenu"},
		{"TMPDVLStyle", "Style de police (police, taille, etc.)"},
		{"TMPDVLPosition", "Position (ou \"Justification\")"},
		{"TMPDVLColor", "Remplissage et bordure (y compris l'option permettant d'attribuer aux bordures la couleur des marques)"},
		{"TMPOptionalLines", "Lignes facultatives"},
		{"TMPOLFitLine", "Courbes d'ajustement"},
		{"TMPOLNormalCurves", "Courbes gaussiennes"},
		{"TMPOLInterpolationLines", "Courbes d'interpolation"},
		{"TMPOLReferenceLine", "Lignes de r\u00E9f\u00E9rence"},
		{"TMPOLProjectionLine", "Courbes de projection"},
		{"TMPScatterPlotPointBin", "Regroupement des points du diagramme de dispersion par casiers"},
		{"TMPHistBinning", "Regroupement par casiers dans les histogrammes"},
		{"TMPErrorBar", "Param\u00E8tres des b\u00E2tons de variation"},
		{"TMPLegends", "L\u00E9gendes"},
		{"TMPLegendsShowHide", "Affichage des l\u00E9gendes"},
		{"TMPLegendsOrder", "Ordre des l\u00E9gendes"},
		{"TMPPanelSettings", "Param\u00E8tres de panel"},
		{"TMPPanelWrapping", "Saut de ligne"},
		{"TMPPanelMirroring", "Duplication"},
		{"TMPPanelSpacing", "Espacement des panels"},
		{"TMPDVLFormat", "Format num\u00E9rique/de date"},
		{"TMPDiagonal", "Diagrammes dans la diagonale"},
		{"TMPSpikes", "Projections"},
		{"TMPAxisTitleX", "Titre de l'axe X"},
		{"TMPAxisTitleY", "Titre de l'axe Y"},
		{"TMPAxisTitleZ", "Titre de l'axe Z"},
		{"TMPSavedSettings", "Param\u00E8tres enregistr\u00E9s"},
		{"TMPViewChartTemplate", "Afficher mod\u00E8le de diagramme"},

		// scatterplot bin options	
		{"ScatterPaletteTitle", "Regroupement"},
		{"ScatterDisplayAs", "Mode d'affichage"},
		{"ScatterDataPoints", "Points de donn\u00E9es"},
		{"ScatterDataPoints_KEY", KeyEvent.VK_D},
		{"ScatterBins", "Casiers"},
		{"ScatterBins_KEY", KeyEvent.VK_B},
		{"ScatterBinCount", "Compteur"},
		{"ScatterSize", "Taille de la marque"},
		{"ScatterSize_KEY", KeyEvent.VK_S},
		{"ScatterIntensity", "Intensit\u00E9 des couleurs"},
		{"ScatterIntensity_KEY", KeyEvent.VK_O},
		{"ScatterBinPosition", "Position des marques"},
		{"ScatterCenter", "Centre"},
		{"ScatterCenter_KEY", KeyEvent.VK_T},
		{"ScatterMean", "Barycentre"},
		{"ScatterMean_KEY", KeyEvent.VK_N},
		{"ScatterBinLayout", "Pr\u00E9sentation du casier"},
		{"ScatterGrid", "Grille"},
		{"ScatterGrid_KEY", KeyEvent.VK_G},
		{"ScatterHex", "Hex"},
		{"ScatterHex_KEY", KeyEvent.VK_E},
		{"ScatterBinSize", "Taille du casier"},
		{"ScatterAutomatic", "Automatique"},
		{"ScatterAutomatic_KEY", KeyEvent.VK_U},
		{"ScatterBinLegendTitle", "Echelle"},
		{"ScatterCustom", "Personnalis\u00E9"},
		{"ScatterCustom_KEY", KeyEvent.VK_M},
		{"ScatterXBins", "Nombre de casiers de l'axe des X :"},
		{"ScatterXBins_KEY", KeyEvent.VK_X},
		{"ScatterYBins", "Nombre de casiers de l'axe des Y :"},
		{"ScatterYBins_KEY", KeyEvent.VK_Y},
		{"ScatterZBins", "Nombre de casiers de l'axe des Z :"},
		{"ScatterZBins_KEY", KeyEvent.VK_Z},
		
		
		// Interpolation Line Palette
		{"InterpoltnPaletteTab", "Courbe d'interpolation"},
		
		{"InterpoltnPaletteTypeTitle", "Type de courbe"},
		{"InterpoltnPaletteType0", "Droite"},
		{"InterpoltnPaletteType0_KEY", KeyEvent.VK_S},
		{"InterpoltnPaletteType1", "Escalier"},
		{"InterpoltnPaletteType1_KEY", KeyEvent.VK_T},
		{"InterpoltnPaletteType2", "Saut"},
		{"InterpoltnPaletteType2_KEY", KeyEvent.VK_J},
		{"InterpoltnPaletteType3", "Spline"},
		{"InterpoltnPaletteType3_KEY", KeyEvent.VK_P},
		
		{"InterpoltnPaletteLeftStep", "Escalier - gauche"},
		{"InterpoltnPaletteRightStep", "Escalier - droite"},
		{"InterpoltnPaletteCenterStep", "Escalier - centre"},
		{"InterpoltnPaletteLeftJump", "Saut - gauche"},
		{"InterpoltnPaletteRightJump", "Saut - droite"},
		{"InterpoltnPaletteCenterJump", "Saut - centre"},
		
		{"InterpoltnPaletteInterpolate", "Courbe d'interpolation entre les valeurs manquantes"},
		{"InterpoltnPaletteInterpolate_KEY", KeyEvent.VK_M},
		
		{"InterpoltnPaletteErrorMsg", "Une valeur doit \u00EAtre fournie pour le type s\u00E9lectionn\u00E9"},
		
		{"InterpoltnPaletteCombo_SPEECH", "S\u00E9lectionnez {0} Style :"},
 		
		// Fit Line Palette
		{"FitPaletteTitle", "Courbe d'ajustement"},
		{"FitPaletteDisplaySpikes", "Afficher les projections"},
		{"FitPaletteDisplaySpikes_KEY", KeyEvent.VK_D},
		{"FitPaletteSupressIntercept", "Supprimer la constante"},
		{"FitPaletteSupressIntercept_KEY", KeyEvent.VK_S},
		{"FitPaletteMethodPane", "M\u00E9thode d'ajustement"},
		{"FitPaletteMeanOfY", "Moyenne Y"},
		{"FitPaletteMeanOfY_KEY", KeyEvent.VK_M},
		{"FitPaletteLinear", "Lin\u00E9aire"},
		{"FitPaletteLinear_KEY", KeyEvent.VK_L},
		{"FitPaletteLoess", "Loess"},
		{"FitPaletteLoess_KEY", KeyEvent.VK_O},
		{"FitPaletteQuadratic", "Quadratique"},
		{"FitPaletteQuadratic_KEY", KeyEvent.VK_Q},
		{"FitPaletteCubic", "Cubique"},
		{"FitPaletteCubic_KEY", KeyEvent.VK_U},
		{"FitPalettePoints", "% de points pour l'ajustement :"},
		{"FitPalettePoints_KEY", KeyEvent.VK_P},
		{"FitPaletteKernel", "Noyau :"},
		{"FitPaletteKernel_KEY", KeyEvent.VK_K},
		{"FitPaletteConfidencePane", "Intervalles de confiance"},
		{"FitPaletteNone", "Aucun"},
		{"FitPaletteNone_KEY", KeyEvent.VK_N},
		{"FitPaletteMean", "Moyenne"},
		{"FitPaletteMean_KEY", KeyEvent.VK_E},
		{"FitPaletteIndividual", "Individuelle"},
		{"FitPaletteIndividual_KEY", KeyEvent.VK_I},
		{"FitPalette%", "%:"},
		{"FitEpanechnikov", "Epanechnikov"},
		{"FitUniform", "Uniforme"},
		{"FitGaussian", "Gaussien"},
		{"FitBiweight", "Double pond\u00E9ration"},
		{"FitTriweight", "Triple pond\u00E9ration"},
		{"FitTricube", "Tricubique"},
		{"FitCauchy", "Cauchy"},
		{"FitRSquareDegree1", "Lin\u00E9aire = "},
		{"FitRSquareDegree2", "Quadratique ="},
		{"FitRSquareDegree3", "Cubique ="},
		
		// Pie Option Palette	
		{"PieOptionPaletteTab", "Options diagrammes en secteurs"},
		{"PieOptionPalettePosition", "Positionner les secteurs"},
		{"PieOptionPaletteRadio0", "Dans le sens des aiguilles d'une montre"},
		{"PieOptionPaletteRadio1", "Dans le sens inverse des aiguilles d'une montre"},
		{"PieOptionPaletteDegree", "Premier secteur (degr\u00E9s) :"},
		
		// Bar Width Palette
		{"BarPaletteTitle", "Options des b\u00E2tons"},
		{"BarPaletteWidthPane", "Largeur"},
		{"BarPaletteWidthClusters", "Classes"},
		{"BarPaletteWidthClusters_KEY", KeyEvent.VK_U},
		{"BarPaletteLinkBarWidth", "Relier la largeur de la zone, la ligne m\u00E9diane et le diagramme de variation"},
		{"BarPaletteLinkBarWidth_KEY", KeyEvent.VK_L},
		{"BarPaletteBarWidthOnCount", "Mettre \u00E0 l'\u00E9chelle la largeur des bo\u00EEtes \u00E0 moustaches et des diagrammes de variation sur la base du comptage"},
		{"BarPaletteBarWidthOnCount_KEY", KeyEvent.VK_S},
		{"BarPalettePercent", "%:"},
		{"BarPaletteClusterWidthPane", "Largeur des classes"},
		{"BarPaletteErrorbarPane", "Style des bo\u00EEtes \u00E0 moustaches et des diagrammes de variation"},
		{"BarPaletteTBar", "B\u00E2ton T"},
		{"BarPaletteTBar_KEY", KeyEvent.VK_T},
		{"BarPaletteWhiskers", "Moustaches"},
		{"BarPaletteWhiskers_KEY", KeyEvent.VK_W},
		{"BarPaletteBars", "B\u00E2tons"},
		{"BarPaletteBarsS_KEY", KeyEvent.VK_B},
		{"BarPaletteBars_KEY", KeyEvent.VK_R},
		{"BarPaletteStackBarPane", "Diagrammes empil\u00E9s"},
		{"BarPaletteByCount", "Mettre \u00E0 l'\u00E9chelle par statistique"},
		{"BarPaletteByCount_KEY", KeyEvent.VK_E},
		{"BarPaletteByPercent", "Echelle 100 %"},
		{"BarPaletteByPercent_KEY", KeyEvent.VK_L},
		
		// Reference Line Palette
		{"ReferenceLineTabTitle", "Ligne de r\u00E9f\u00E9rence"},
		{"ScaleAxis", "Axe d'\u00E9chelle"},
		{"CategoryAxis", "Axe de modalit\u00E9s"},
		
		{"AxisTitle", "Titre de l'axe :"},
		{"AxisPosition", "Position :"},
		{"AxisPosition_KEY", KeyEvent.VK_P},
		{"EmptyWarning", "Saisissez la position de l'axe pour la ligne de r\u00E9f\u00E9rence.\nAssurez-vous que la valeur est situ\u00E9e dans la plage"},
		{"RangeWarning", "La valeur saisie est en-dehors de la plage de l'axe , la valeur doit \u00EAtre comprise entre {0} et {1}"},
		{"EquationWarning", "L'\u00E9quation ne peut pas \u00EAtre trac\u00E9e. Assurez-vous que vous utilisez uniquement des expressions autoris\u00E9es"},
		
		{"RefLineVariable", "Variable :"},
		{"RefLineSetTo", "D\u00E9finir sur :"},
		{"RefLineSetTo_KEY", KeyEvent.VK_S},
		{"RefLineMean", "Moyenne"},
		{"RefLineMedian", "M\u00E9diane"},
		{"RefLineEquation", "Equation personnalis\u00E9e"},
		{"RefLineAttachLabel", "Associer une \u00E9tiquette \u00E0 la courbe"},
		{"RefLineAttachLabel_KEY", KeyEvent.VK_T},
		{"RefLineYLabel", "y ="},
		{"RefLineYLabel_KEY", KeyEvent.VK_Y},
		{"RefLineValidExpressionLabel", "Op\u00E9rateurs valides : +,-,*,/,(,), and **"},
		
		// Variable  
		{"VariableObjectNot_SPEECH", "Non"},
		{"VariableObjectIs_SPEECH", "Est"},
		{"VariableObjectTypeName_SPEECH", "Nominales"},										

		{"VariableObjectDummyCountLabel", "Effectif"},	
		{"VariableObjectDummyCountShortLabel", "$frequency"},	
			
		{"VariableObjectDummyPercentLabel", "Pourcentage"},
		{"VariableObjectDummyPercentShortLabel", "$percent"},	

		// Annotation palette
		{"AnnotationPaletteTitle", "Annotation"},
		{"AnnotationPaletteAnchorPoint", "Point d'ancrage"},
		{"AnnotationPaletteAxisTitle", "Titre de l'axe :"},
		{"AnnotationPaletteAxisPosition", "Position de l'axe :"},
		{"AnnotationPaletteAxisPosX_KEY", KeyEvent.VK_X},
		{"AnnotationPaletteAxisPosY_KEY", KeyEvent.VK_Y},
		{"AnnotationPaletteAxisPosZ_KEY", KeyEvent.VK_Z},
		{"AnnotationPaletteMinimum", "Minimum :"},
		{"AnnotationPaletteMaximum", "Maximum :"},
		{"AnnotationPalettePosition", "Position du texte"},
		
		// Data value labels palette
		{"DataLabelsPaletteTitle", "Etiquettes des valeurs de donn\u00E9es"},
		{"DataLabelsPaletteLabels", "Etiquettes"},
		{"DataLabelsPaletteContents", "Affich\u00E9es :"},
		{"DataLabelsPaletteContents_KEY", KeyEvent.VK_P},
		{"DataLabelsPaletteAvail", "Non affich\u00E9es :"},
		{"DataLabelsPaletteAvail_KEY", KeyEvent.VK_N},
		{"DataLabelsPalettePosition", "Position de l'\u00E9tiquette"},
		{"DataLabelsPaletteMode0", "Automatique"},
		{"DataLabelsPaletteMode0_KEY", KeyEvent.VK_U},
		{"DataLabelsPaletteMode1", "Manuel"},
		{"DataLabelsPaletteMode1_KEY", KeyEvent.VK_N},
		{"DataLabelsPaletteMode2", "Personnalis\u00E9"},
		{"DataLabelsPaletteMode2_KEY", KeyEvent.VK_M},
		{"DataLabelsPaletteOption", "Options d'affichage"},
		{"DataLabelsPaletteOption0", "Supprimer les \u00E9tiquettes superpos\u00E9es"},
		{"DataLabelsPaletteOption0_KEY", KeyEvent.VK_S},
		{"DataLabelsPaletteOption1", "Afficher les lignes de liaison \u00E0 l'\u00E9tiquette"},
		{"DataLabelsPaletteOption1_KEY", KeyEvent.VK_D},
		{"DataLabelsPaletteOption2", "Associer la couleur de l'\u00E9tiquette \u00E0 l'\u00E9l\u00E9ment graphique"},
		{"DataLabelsPaletteOption2_KEY", KeyEvent.VK_O},
		{"DataLabelsPaletteMoveBtn0_TOOLTIP", "D\u00E9placer vers le haut"},
		{"DataLabelsPaletteMoveBtn1_TOOLTIP", "D\u00E9placer vers le bas"},
		{"DataLabelsPaletteMoveBtn2_TOOLTIP", "Exclure la variable"},
		{"DataLabelsPaletteMoveBtn3_TOOLTIP", "D\u00E9placer la variable dans le contenu"},
		
		{"DataLabelsPaletteMoveBtn0_SPEECH", "D\u00E9placer l'\u00E9l\u00E9ment s\u00E9lectionn\u00E9 d'un rang vers le haut"},
		{"DataLabelsPaletteMoveBtn1_SPEECH", "D\u00E9placer l'\u00E9l\u00E9ment s\u00E9lectionn\u00E9 d'un rang vers le bas"},
		{"DataLabelsPaletteMoveBtn2_SPEECH", "Exclure l'\u00E9l\u00E9ment s\u00E9lectionn\u00E9 de l'\u00E9tiquette de donn\u00E9es"},
		{"DataLabelsPaletteMoveBtn3_SPEECH", "Ajouter l'\u00E9l\u00E9ment s\u00E9lectionn\u00E9 \u00E0 l'\u00E9tiquette de donn\u00E9es"},
		
		{"DataLabelsPaletteList0_SPEECH", "Inclure dans l'\u00E9tiquette :"},
		{"DataLabelsPaletteList1_SPEECH", "Disponible pour une inclusion dans l'\u00E9tiquette :"},
		
		// Histogrm Binning options palette
		{"HistogramOptionsTitle", "Regroupement"},
		{"HistogramOptionsNormal", "Afficher la courbe gaussienne"},
		{"HistogramOptionsNormal_KEY", KeyEvent.VK_D},
		{"HistogramOptionsWeight", "Utiliser les poids d'effectifs"},
		{"HistogramOptionsAnchor", "Ancrer le premier casier"},
		{"HistogramOptionsAuto", "Automatique"},
		{"HistogramOptionsAutoA_KEY", KeyEvent.VK_U},
		{"HistogramOptionsAutoB_KEY", KeyEvent.VK_O},
		{"HistogramOptionsCustAnchor", "Valeur personnalis\u00E9e pour l'ancrage :"},
		{"HistogramOptionsCustAnchor_KEY", KeyEvent.VK_M},
		{"HistogramOptionsCustom", "Personnalis\u00E9"},
		{"HistogramOptionsCustom_KEY", KeyEvent.VK_S},
		{"HistogramOptionsNumIntvl", "Nombre d'intervalles :"},
		{"HistogramOptionsNumIntvl_KEY", KeyEvent.VK_N},
		{"HistogramOptionsWidth", "Largeur de l'intervalle :"},
		{"HistogramOptionsWidth_KEY", KeyEvent.VK_I},
		{"HistogramErrorTitle", "Alerte"}, 
		{"HistogramErrorMsg", "La courbe gaussienne n'a pas pu \u00EAtre affich\u00E9e dans la mesure o\u00F9 l'\u00E9cart type est nul."}, 
		{"SpeechHistogramTabTitle", 	"Palettes. La palette Options histogrammes est s\u00E9lectionn\u00E9e"},
		{"SpeechHistogramBinCount", "Nombre d'intervalles du diagramme"},
		{"SpeechHistogramBinWidth", "Largeur des intervalles du diagramme"},
		{"HistogramErrorNoBlank", "Le champ de texte ne peut pas \u00EAtre vide. Attribuez-lui une valeur valide"},
		{"HistogramErrorAnchor", "La valeur d'ancrage personnalis\u00E9e doit \u00EAtre inf\u00E9rieure au point de donn\u00E9es le plus faible."},
		{"HistogramErrorAnchorAndWidth", "La taille d'ancrage et la taille de casier que vous avez choisies entra\u00EEneraient la cr\u00E9ation de plus de 100 casiers. Modifiez l'une des deux tailles."},
		
		{"HistogramBinAxis0", "Axe des X"},
		{"HistogramBinAxis1", "Axe des Z"},
		{"HistogramSelBtn0", "Axe X uniquement"},
		{"HistogramSelBtn1", "Axe Z uniquement"},
		{"HistogramSelBtn2", "Axes X et Z"},
		{"HistogramSelBtn0_KEY", KeyEvent.VK_X},
		{"HistogramSelBtn1_KEY", KeyEvent.VK_Z},
		{"HistogramSelBtn2_KEY", KeyEvent.VK_A},
		
		// Data label choice from all cases
		{"SelectCasesTitle", "S\u00E9lectionner des \u00E9l\u00E9ments graphiques pour lesquels afficher l'\u00E9tiquette"},
		{"SelectCasesOK", "OK"},
		{"SelectCasesCancel", "Annuler"},
		{"SelectCasesAll", "S\u00E9lectionner tout"},
		{"SelectCasesNone", "Ne rien s\u00E9lectionner"},
		{"SelectCasesHelp", "Aide"},
		{"SelectCasesViewTitle", "S\u00E9lection des observations \u00E0 afficher"},
		
		// Line Options Palette 
		{"LineOptionsPaletteTitle", "Options de la courbe"},
		{"LineOptionsPaletteBefore", "Avant"},
		{"LineOptionsPaletteAfter", "Apr\u00E8s"},
		{"LineOptionsPaletteProjectionCB", "Afficher la ligne de projection"},
		{"LineOptionsPaletteProjectionCB_KEY", KeyEvent.VK_P},
		{"LineOptionsPaletteStart", "D\u00E9marrer"},
		{"LineOptionsPaletteCat", "Modalit\u00E9 :"},
		{"LineOptionsPaletteCat_KEY", KeyEvent.VK_T},
		{"LineOptionsPaletteValue", "Valeur :"},
		{"LineOptionsPaletteValue_KEY", KeyEvent.VK_V},
		{"LineOptionsPaletteDirection", "Direction :"},
		{"LineOptionsPaletteDirection_KEY", KeyEvent.VK_R},
		{"LineOptionsPaletteProjection", "Projection"},
		{"LineOptionsPaletteCatBars", "Afficher les barres d'intervalles de modalit\u00E9s"},
		{"LineOptionsPaletteCatBars_KEY", KeyEvent.VK_D},
		{"LineOptionsPaletteErrorMsg", "La valeur initiale de la projection doit figurer dans la plage de l'axe"},
		
		
		// Context Menu
		{"ContextMenuAdd", "Ajouter "},
		{"ContextMenuChangeTo", "Modifier en "},
		{"ContextMenuPropWin", "Fen\u00EAtre Propri\u00E9t\u00E9s"},
		// 3-D palettes
		{"DepthPaletteTitle", "Profondeur et angle"},
		{"DepthPaletteEffect", "Effet"},
		{"DepthPaletteAngle", "Angle"},
		{"DepthPaletteOffset", "D\u00E9calage"},
		{"DepthPaletteEffect0", "Plan"},
		{"DepthPaletteEffect0_KEY", KeyEvent.VK_F},
		{"DepthPaletteEffect1", "Ombre"},
		{"DepthPaletteEffect1_KEY", KeyEvent.VK_S},
		{"DepthPaletteEffect2", "3-D"},
		{"DepthPaletteEffect2_KEY", KeyEvent.VK_D},
		{"DepthPaletteDepth", "Marge"},
		{"DepthPaletteDepth1", "Profondeur (%) :"},
		{"DepthPaletteDepth1_KEY", KeyEvent.VK_P},
		{"DepthPaletteFront", "Marge avant (%) :"},
		{"DepthPaletteFront_KEY", KeyEvent.VK_T},
		{"DepthPaletteRear", "Marge arri\u00E8re (%) :"},
		{"DepthPaletteRear_KEY", KeyEvent.VK_R},
		{"DepthPalettePosition", "Positionner les secteurs"},
		{"DepthPaletteFirst", "Premier secteur (position horaire) :"},
		{"DepthPaletteFirst_KEY", KeyEvent.VK_L},
		{"DepthPaletteClock0", "Dans le sens des aiguilles d'une montre"},
		{"DepthPaletteClock0_KEY", KeyEvent.VK_W},
		{"DepthPaletteClock1", "Dans le sens inverse des aiguilles d'une montre"},
		{"DepthPaletteClock1_KEY", KeyEvent.VK_O},
		{"DepthPalettePlus", "+"},
		{"DepthPaletteMinus", "-"},
		{"DepthPaletteSliceOrder", "Ordre des secteurs"},
		
		// 3-d rotate
		{"DepthPaletteDistanceTitle", "Distance"},
		{"DepthPaletteDistance", "Distance :"},
		{"DepthPaletteDistance_KEY", KeyEvent.VK_I},
		{"DepthPaletteFarther", "Plus loin (100)"},
		{"DepthPaletteCloser", "Plus proche (1)"},
		
		// 3-d rotate
		{"3DRotatePaletteTitle", "El\u00E9ments 3D"},
		{"3DRotatePaletteCheckBox0", "Afficher l'arri\u00E8re-plan"},
		{"3DRotatePaletteCheckBox1", "Afficher la structure filaire"},
		{"3DRotatePaletteCheckBox0_KEY", KeyEvent.VK_B},
		{"3DRotatePaletteCheckBox1_KEY", KeyEvent.VK_W},
		{"3DRotatePaletteADTitle", "Visualiser l'angle et la distance"},
		{"3DRotatePaletteDistance", "Distance"},
		{"3DRotatePaletteDistance_KEY", KeyEvent.VK_D},
		{"3DRotatePaletteDCloser", "Plus proche"},
		{"3DRotatePaletteDFarther", "Plus loin"},
		{"3DRotatePaletteAD0", "Rotation"},
		{"3DRotatePaletteAD1", "Distance"},
		{"3DRotatePaletteAD0_KEY", KeyEvent.VK_S},
		{"3DRotatePaletteAD1_KEY", KeyEvent.VK_D},
		{"3DRotatePaletteADTx0_KEY", KeyEvent.VK_P},
		{"3DRotatePaletteADTx1_KEY", KeyEvent.VK_I},
		{"3DRotatePaletteAD0_SPEECH", "Faire pivoter le diagramme"},
		{"3DRotatePaletteAD1_SPEECH", "Taille du diagramme"},
		{"3DRotatePaletteReset", "R\u00E9initialiser"},
		{"3DRotatePaletteReset_KEY", KeyEvent.VK_R},
		{"3DRotatePaletteReset_SPEECH", "Restaurer les valeurs par d\u00E9faut de l'angle et de la distance"},
		
		// Date format
    {"DateFormatPaletteTitle", "Format de la date"},
		{"DateFormatPaletteSample", "Echantillon"},
    {"DateFormatPaletteRadio0", "Automatique"},
		{"DateFormatPaletteRadio0_KEY", KeyEvent.VK_U},
    {"DateFormatPaletteRadio1", "Commune"},
		{"DateFormatPaletteRadio1_KEY", KeyEvent.VK_O},
    {"DateFormatPaletteRadio2", "Personnalis\u00E9"},
		{"DateFormatPaletteRadio2_KEY", KeyEvent.VK_M},
		{"DateFormatPaletteCustom0", "Jour :"},
		{"DateFormatPaletteCustom0_KEY", KeyEvent.VK_D},
    {"DateFormatPaletteCustom1", "Mois :"},
		{"DateFormatPaletteCustom1_KEY", KeyEvent.VK_N},
    {"DateFormatPaletteCustom2", "Ann\u00E9e :"},
		{"DateFormatPaletteCustom2_KEY", KeyEvent.VK_Y},
    {"DateFormatPaletteCustom3", "Heure :"},
		{"DateFormatPaletteCustom3_KEY", KeyEvent.VK_T},
    {"DateFormatPaletteCommon0", "13/10"},
    {"DateFormatPaletteCommon1", "13/10/66"},
    {"DateFormatPaletteCommon2", "13/10/1966"},
    {"DateFormatPaletteCommon3", "13/10/1966 6:30 PM"},
    {"DateFormatPaletteCommon4", "13/10/1966 18:30"},
    {"DateFormatPaletteCommon5", "13 oct 1966"},
    {"DateFormatPaletteCommon6", "10/66"},
    {"DateFormatPaletteCommon7", "Oct 66"},
    {"DateFormatPaletteCommon8", "T4 1966"},
    {"DateFormatPaletteCommon9", "18h30"},
    {"DateFormatPaletteCommon10", "18:30"},
		{"DateFormatPaletteCustomNone", "Aucun"},
		{"DateFormatPalette01", "Jour du mois (13)"},
		{"DateFormatPalette02", "Jour de l'ann\u00E9e (286)"},
		{"DateFormatPalette11", "Semaine de l'ann\u00E9e (42)"},
		{"DateFormatPalette12", "Mois de l'ann\u00E9e (10)"},
		{"DateFormatPalette13", "Nom du mois (Octobre)"},
		{"DateFormatPalette14", "Nom abr\u00E9g\u00E9 du mois (oct)"},
		{"DateFormatPalette15", "Trimestre (4T)"},
		{"DateFormatPalette16", "Trimestre (T4)"},
		{"DateFormatPalette21", "Version abr\u00E9g\u00E9e (66)"},
		{"DateFormatPalette22", "Version longue (1966)"},
		{"DateFormatPalette23", "Ere (1966 AD)"},
		{"DateFormatPalette31", "hh AM/PM (6 PM)"},
		{"DateFormatPalette32", "hh 24 (18)"},
		{"DateFormatPalette33", "hh:mm AM/PM (6:30 PM)"},
		{"DateFormatPalette34", "hh:mm 24 (18:30)"},
		{"DateFormatPalette35", "hh:mm:ss AM/PM (6:30:00 PM)"},
		{"DateFormatPalette36", "hh:mm:ss 24 (18:30:00)"},
		{"DateFormatPalette37", "hh:mm:ss.ms AM/PM (6:30:00.000 PM)"},
		{"DateFormatPalette38", "hh:mm:ss.ms 24 (18:30:00.000)"},
		{"DateFormatPalette39", "mm:ss (30:00)"},
		{"DateFormatPalette310", "mm:ss.ms (30:00.000)"},
		{"DateFormatPalette311", "ss.ms (00.000)"},
		{"DateFormatPaletteComCombo_SPEECH", "Formats communs de date et d'heure"},
		{"DateFormatPaletteCust0_SPEECH", "Format du jour"},
		{"DateFormatPaletteCust1_SPEECH", "Format du mois"},
		{"DateFormatPaletteCust2_SPEECH", "Format de l'ann\u00E9e"},
		{"DateFormatPaletteCust3_SPEECH", "Format de l'heure"},
		
		// Spike
		{"SpikesPaletteTitle", "Projections"},
		{"SpikesPaletteType0", "Aucun"},
		{"SpikesPaletteType0_KEY", KeyEvent.VK_N},
		{"SpikesPaletteType1", "Plancher"},
		{"SpikesPaletteType1_KEY", KeyEvent.VK_F},
		{"SpikesPaletteType2", "Origine"},
		{"SpikesPaletteType2_KEY", KeyEvent.VK_O},
		{"SpikesPaletteType3", "Barycentre"},
		{"SpikesPaletteType3_KEY", KeyEvent.VK_E},
		
		// General strings
		{"SplomAxisTitle", "Toutes les variables"},
		
		// GridLines Palette
		{"GridLinePaletteTitle", "Quadrillage"},
		{"GridLinePaletteGroupTitle", "Placer le quadrillage sur..."},
		{"GridLinePaletteAt0", "Graduations principales uniquement"},
		{"GridLinePaletteAt0_KEY", KeyEvent.VK_M},
		{"GridLinePaletteAt1", "Graduations secondaires (entre les modalit\u00E9s) uniquement"},
		{"GridLinePaletteAt1_KEY", KeyEvent.VK_N},
		{"GridLinePaletteAt2", "Graduations principales et secondaires"},
		{"GridLinePaletteAt2_KEY", KeyEvent.VK_B},
		
		// Panel palette
		{"PanelPaletteTitle", "Panels"},
		{"PanelPaletteLevelBorder", "Options de niveau"},
		{"PanelPaletteLevel", "Niveau :"},
		{"PanelPaletteLevel_KEY", KeyEvent.VK_L},
		{"PanelPaletteWrap", "R\u00E9organiser les panels"},
		{"PanelPaletteWrap_KEY", KeyEvent.VK_W},
		{"PanelPaletteMirrorX", "Dupliquer les panels horizontalement"},
		{"PanelPaletteMirrorX_KEY", KeyEvent.VK_H},
		{"PanelPaletteMirrorY", "Dupliquer les panels verticalement"},
		{"PanelPaletteMirrorY_KEY", KeyEvent.VK_V},
		{"PanelPaletteSpacing", "Espacement des panels (%) :"},
		{"PanelPaletteSpacing_KEY", KeyEvent.VK_P},
		
		// Equation Reference Line Palette
		{"EquationPaletteYIntercept", "Point d'intersection Y :"},
		{"EquationPaletteYIntercept_KEY", KeyEvent.VK_Y},
		{"EquationPaletteSlope", "Pente :"},
		{"EquationPaletteSlope_KEY", KeyEvent.VK_S},
		{"EquationPaletteLineOf", "Ligne de"},
		
		// Dotplot palette
		{"DotOptionsPaletteTitle", "Options de trac\u00E9 de points"},
		{"DotOptionsPaletteLayout", "Disposition des trac\u00E9s"},
		{"DotOptionsPaletteLayout0", "Asym\u00E9trique"},
		{"DotOptionsPaletteLayout0_KEY", KeyEvent.VK_A},
		{"DotOptionsPaletteLayout1", "Sym\u00E9trique"},
		{"DotOptionsPaletteLayout1_KEY", KeyEvent.VK_Y},
		{"DotOptionsPaletteLayout2", "Plan"},
		{"DotOptionsPaletteLayout2_KEY", KeyEvent.VK_F},
		
		// Diagonal Chart palette
		{"DiagonalPaletteTitle", "Diagrammes dans la diagonale"},
		{"DiagonalPaletteType", "Type de diagramme"},
		{"DiagonalPaletteRadio0", "Bo\u00EEte \u00E0 moustaches"},
		{"DiagonalPaletteRadio0_KEY", KeyEvent.VK_B},
		{"DiagonalPaletteRadio1", "Trac\u00E9 de points, plat"},
		{"DiagonalPaletteRadio1_KEY", KeyEvent.VK_F},
		{"DiagonalPaletteRadio2", "Trac\u00E9 de points, asym\u00E9trique"},
		{"DiagonalPaletteRadio2_KEY", KeyEvent.VK_A},
		{"DiagonalPaletteRadio3", "Trac\u00E9 de points, sym\u00E9trique"},
		{"DiagonalPaletteRadio3_KEY", KeyEvent.VK_D},
		{"DiagonalPaletteRadio4", "Histogramme"},
		{"DiagonalPaletteRadio4_KEY", KeyEvent.VK_S},
		{"DiagonalPaletteRadio5", "Courbe gaussienne"},
		{"DiagonalPaletteRadio5_KEY", KeyEvent.VK_N},
		
		// Variables palette
		{"UnifiedVarsPaletteTitle", "Variables"},
		{"UnifiedVarsPaletteEleType", "Type d'\u00E9l\u00E9ment :"},
		{"UnifiedVarsPaletteEleType_KEY", KeyEvent.VK_E},
		{"UnifiedVarsPaletteRole0", "Exclure"},  // Not a real role
		{"UnifiedVarsPaletteRole2", "Axe des X"},
		{"UnifiedVarsPaletteRole3", "Axe des Y"},
		{"UnifiedVarsPaletteRole4", "Axe des Z"},
		{"UnifiedVarsPaletteRole5", "Matrice"},
		{"UnifiedVarsPaletteRole6", "Secteur"},
		{"UnifiedVarsPaletteRole5", "Matrice"},
		{"UnifiedVarsPaletteRole8", "Groupe"},
		{"UnifiedVarsPaletteRole9", "Empiler"},
		{"UnifiedVarsPaletteRole10", "Classe X"},
		{"UnifiedVarsPaletteRole11", "Classe Z"},
		{"UnifiedVarsPaletteRole13", "Panel Lignes (1)"},
		{"UnifiedVarsPaletteRole14", "Panel Colonnes (1)"},
		{"UnifiedVarsPaletteRole16", "Style : Couleur"},
		{"UnifiedVarsPaletteRole17", "Style : Dash"},
		{"UnifiedVarsPaletteRole18", "Style : Motif"},
		{"UnifiedVarsPaletteRole19", "Style : Epaisseur"},
		{"UnifiedVarsPaletteRole20", "Style : Forme"},
		{"UnifiedVarsPaletteRole21", "Style : Taille"},
		{"UnifiedVarsPaletteRole23", "Style : Couleur de la bordure"},
		
		// Unified variable palette elemet type names
		{"UnifiedVarsPaletteEl0", "Aires"},
		{"UnifiedVarsPaletteEl1", "B\u00E2tons"},
		{"UnifiedVarsPaletteEl2", "Box"},
		{"UnifiedVarsPaletteEl3", "Ligne de distribution"},
		{"UnifiedVarsPaletteEl4", "Courbe d'ajustement"},
		{"UnifiedVarsPaletteEl5", "Courbe d'interpolation"},
		{"UnifiedVarsPaletteEl6", "Chemin"},
		{"UnifiedVarsPaletteEl7", "Marque"},
		{"UnifiedVarsPaletteEl8", "Secteur"},
		{"UnifiedVarsPaletteEl9", "Matrice"},
		{"UnifiedVarsPaletteEl10", "Autre"},
		
		{"UnifiedVarsPaletteLayerTitle", "El\u00E9ment ({0} sur {1})"},
		{"UnifiedVarsPaletteLayerBtn0", "Pr\u00E9c\u00E9dent"},
		{"UnifiedVarsPaletteLayerBtn0_KEY", KeyEvent.VK_P},
		{"UnifiedVarsPaletteLayerBtn1", "Suppr"},
		{"UnifiedVarsPaletteLayerBtn1_KEY", KeyEvent.VK_D},
		{"UnifiedVarsPaletteLayerBtn2", "Nouveau"},
		{"UnifiedVarsPaletteLayerBtn2_KEY", KeyEvent.VK_N},
		{"UnifiedVarsPaletteLayerBtn3", "Suivant"},
		{"UnifiedVarsPaletteLayerBtn3_KEY", KeyEvent.VK_X},
		
		{"UnifiedVarsPaletteSwapErrMsg", "{0} et {1} ne peuvent pas \u00EAtre \u00E9chang\u00E9s en raison de niveaux de mesures diff\u00E9rents. \nVeuillez attribuer {1} \u00E0 un nouveau r\u00F4le avant de faire de {0} le {2}"},
		{"UnifiedVarsPaletteXYErrMsg", "Les diagrammes {0} doivent avoir \u00E0 la fois un axe X et un axe Y."},
		{"UnifiedVarsPaletteBarXErrMsg", "Les diagrammes en b\u00E2tons doivent avoir un axe X"},
		{"UnifiedVarsPaletteSumPointXYErrMsg", 	"Les diagrammes de points r\u00E9capitulatifs doivent avoir un axe X et un axe Y"},
		{"UnifiedVarsPaletteSliceErrMsg", "Les diagrammes en secteurs doivent avoir un secteur"},
		{"UnifiedVarsPalettePointXYErrMsg", 	"Les diagrammes de marques exigent au moins un axe X (pour un trac\u00E9 de points) ou \u00E0 la fois un axe X et un axe Y (pour un diagramme de dispersion)."},
		{"UnifiedVarsPaletteMatrixErrMsg1", 	"Les matrices de diagrammes de dispersion exigent au moins deux variables"},
		{"UnifiedVarsPaletteMatrixErrMsg2", 	"Impossible de m\u00E9langer les variables qualitatives avec les variables sous forme d'\u00E9chelle."},
		{"UnifiedVarsPaletteSelectConfirmMsg", "Vos modifications seront perdues si vous cliquez sur Suivant ou Pr\u00E9c\u00E9dent sans les appliquer. \nVoulez-vous appliquer vos modifications en cours ?"},
		{"UnifiedVarsPaletteBoxErrMsg", "Une bo\u00EEte \u00E0 moustaches doit avoir une variable X qualitative"},
		
		// initial value for scale label
		{"XAxisTitle", "Axe des X"},
		{"YAxisTitle", "Axe des Y"},
		{"ZAxisTitle", "Axe des Z"},
		
		// Dist Curve Palette
		{"DistCurvePaletteTitle", "Courbe de distribution"},
		
		{"DistCurvePaletteCurves", "Courbes"},
		{"DistCurvePaletteParameters", "Param\u00E8tres"},
		{"DistCurvePaletteType0", "Normale"},
		{"DistCurvePaletteType0_KEY", KeyEvent.VK_N},
		{"DistCurvePaletteType1", "Uniforme"},
		{"DistCurvePaletteType1_KEY", KeyEvent.VK_U},
		{"DistCurvePaletteType2", "Exponentielle"},
		{"DistCurvePaletteType2_KEY", KeyEvent.VK_E},
		{"DistCurvePaletteType3", "Poisson"},
		{"DistCurvePaletteType3_KEY", KeyEvent.VK_P},
		{"DistCurvePaletteType4", "Autres courbes"},
		{"DistCurvePaletteType4_KEY", KeyEvent.VK_O},
		{"DistCurvePaletteAuto", "Automatique"},
		{"DistCurvePaletteAuto_KEY", KeyEvent.VK_A},
		{"DistCurvePaletteCustom", "Personnalis\u00E9"},
		{"DistCurvePaletteCustom_KEY", KeyEvent.VK_C},
		
		{"DistCurvePaletteOthers0", "B\u00EAta"},
		{"DistCurvePaletteOthers1", "Chi-deux"},
		{"DistCurvePaletteOthers2", "Distribution F"},
		{"DistCurvePaletteOthers3", "Gamma"},
		{"DistCurvePaletteOthers4", "Logistique"},
		{"DistCurvePaletteOthers5", "Intervalle studentis\u00E9"},
		{"DistCurvePaletteOthers6", "T de Student"},
		{"DistCurvePaletteOthers7", "Weibull"},
		
		{"DistCurvePaletteParam1Title0", "Moyenne"},
		{"DistCurvePaletteParam2Title0", "Ecart-type"},
		{"DistCurvePaletteParam1Title1", "Minimum"},
		{"DistCurvePaletteParam2Title1", "Maximum"},
		{"DistCurvePaletteParam1Title2", "Taux"},
		{"DistCurvePaletteParam2Title2", ""},
		{"DistCurvePaletteParam1Title3", "Taux"},
		{"DistCurvePaletteParam2Title3", ""},
		{"DistCurvePaletteParam1Title4", "Forme 1"},
		{"DistCurvePaletteParam2Title4", "Forme 2"},
		{"DistCurvePaletteParam1Title5", "Degr\u00E9s de libert\u00E9"},
		{"DistCurvePaletteParam2Title5", ""},
		{"DistCurvePaletteParam1Title6", "Degr\u00E9s de libert\u00E9 1"},
		{"DistCurvePaletteParam2Title6", "Degr\u00E9s de libert\u00E9 2"},
		{"DistCurvePaletteParam1Title7", "Taux"},
		{"DistCurvePaletteParam2Title7", ""},
		{"DistCurvePaletteParam1Title8", "Emplacement"},
		{"DistCurvePaletteParam2Title8", "Densit\u00E9 de l'\u00E9chelle"},
		{"DistCurvePaletteParam1Title9", "Degr\u00E9s de libert\u00E9"},
		{"DistCurvePaletteParam2Title9", "K"},
		{"DistCurvePaletteParam1Title10", "Degr\u00E9s de libert\u00E9"},
		{"DistCurvePaletteParam2Title10", ""},
		{"DistCurvePaletteParam1Title11", "Taux"},
		{"DistCurvePaletteParam2Title11", "Echelle"},
		
		{"DistCurvePaletteLessError", "Le minimum doit \u00EAtre inf\u00E9rieur au maximum"},
		{"DistCurvePaletteGreatZero", "L'\u00E9chelle doit \u00EAtre sup\u00E9rieure \u00E0 z\u00E9ro"},
		
		// 3D Rotation for Micro Chart Editor
		{"Rotation3dTitle", "Rotation 3D"},
		{"Rotation3dVertical", "Verticale :"},
		{"Rotation3dVertical_KEY", VK_V},
		{"Rotation3dHorizontal", "Horizontale :"},
		{"Rotation3dHorizontal_KEY", VK_H},
		{"Rotation3dReset", "R\u00E9initialiser"},
		// Chart rendering error messages, keyed by exception class name
		{"VEError_com.qualara.viz.exceptions.StackedNegativeValueException", "Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9 car certaines donn\u00E9es correspondent \u00E0 des valeurs n\u00E9gatives."},
		{"VEError_com.qualara.viz.exceptions.BadParameterException", "Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9 car l'application a g\u00E9n\u00E9r\u00E9 une requ\u00EAte non valide."},
		{"VEError_com.qualara.viz.exceptions.IncompatibleDomainException", "Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9 car vous ne pouvez pas faire appara\u00EEtre des valeurs de date et des valeurs num\u00E9riques sur le m\u00EAme axe."},
		{"VEError_com.qualara.vizexceptions.StackedDateException", "Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9 car certaines donn\u00E9es correspondent \u00E0 des valeurs de date."},
		{"VEError_com.qualara.viz.exceptions.ChartException", 	"Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9."},
		{"VEError_com.qualara.viz.exceptions.OutofMemory", "Le diagramme demand\u00E9 ne peut pas \u00EAtre trac\u00E9 car la m\u00E9moire est insuffisante."},
		
		// Rescale Chart
		{"RescaleChartRangeConfirm", "Redimensionner le diagramme ? \n\nPlage de X : {0} \u00E0 {1}\nPlage de Y : {2} \u00E0 {3}"},
		{"RescaleChartStatus", "Plage de X : {0} \u00E0 {1}, plage de Y : {2} \u00E0 {3}"},
		
		// When Closing
		{"ChartEditor_Close_Message", "L'\u00E9diteur de diagrammes doit \u00EAtre ferm\u00E9."},

		// For goToCase
		{"CaseBreakWarning", "La fonction Aller \u00E0 l'observation n'est pas disponible pour ce diagramme car les donn\u00E9es ont chang\u00E9. \nPour rendre la fonction Aller \u00E0 l'observation disponible, recr\u00E9ez le diagramme \u00E0 partir des donn\u00E9es actuelles."},

		// File io error
			{"ReadOnlyWarning", "Le fichier est en lecture seule et ne peut pas \u00EAtre enregistr\u00E9."},
			{"DirNotExistWarning","Le r\u00E9pertoire n'existe pas et ne peut pas \u00EAtre enregistr\u00E9."}
	};  // end of contents

	/**
	 * ListResourceBundle calls this lazily, on the first lookup or key enumeration, and copies
	 * every pair into its own map once. Changes made to the array after that load are not seen by
	 * that bundle. Each row must be a two-element array whose first element is a String key. A
	 * null key or value makes the load throw NullPointerException. If a key appears more than
	 * once, the later pair replaces the earlier one.
	 */
	@Override
	public Object[][] getContents() {
		// The same static array is returned to every caller, not a copy, so every instance of this
		// bundle reads identical rows. When a key is not found in the loaded map, lookup moves on
		// to the parent bundle set up by getBundle. If no bundle in the chain has the key,
		// getObject throws MissingResourceException. For example, getObject("Undo_SHORTCUT")
		// yields the Ctrl+Z KeyStroke, and getObject("Undo_KEY") yields an Integer holding
		// KeyEvent.VK_U.
		return contents;
	}
}
