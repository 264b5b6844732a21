/*
 * Supplies the Traditional Chinese text for the chart editor as a Java resource bundle: menu and
 * toolbar labels, tooltips, dialog and palette captions, warnings, and accessibility phrases, each
 * stored under a string key. All entries live in one static two-column table, which `getContents`
 * returns to the `ListResourceBundle` machinery; lookups by key are then answered from that table.
 * Besides strings, the table holds `Integer` mnemonic key codes, `KeyStroke` accelerators and
 * image paths built from the shared image folder prefix, so callers must fetch non-string entries
 * with `getObject` rather than `getString`. The two static helpers expose the image folder and
 * this bundle's fully qualified class name.
 */
package com.qualara.charteditor.resources;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * <p>
 * Convenience class for accessing UI strings in Traditional Chinese.
 */
public class LabelsBundle_zh_TW extends ListResourceBundle {

    /**
     * The folder to find all images.
     */
    private static final String IMAGES_DIR = "com/qualara/charteditor/images/";

    /**
     * Each row is a key/value pair, and the key suffix shows the value's type: `_KEY` rows hold an
     * `Integer` `KeyEvent` code used as a mnemonic, `_SHORTCUT` rows hold a `KeyStroke` (mostly
     * with the Ctrl mask, or Escape with no modifier), and `_IMAGE` and `_LARGEIMAGE` rows hold
     * `IMAGES_DIR` plus a file name. For example, `Undo_IMAGE` evaluates to
     * "com/qualara/charteditor/images/Undo.gif". A few keys appear twice; when
     * `ListResourceBundle` loads the rows into its map, the later row wins, so edits must cover
     * both. A null key or value makes that load fail.
     */
    static final Object[][] contents = new Object[][] {

            //--
            //------- Chart Editor, Menu and Tool Bar
            //--
            //Menu Editor
            {"ApplyTemplate_LABEL", "套用圖表範本... (A)"},
            {"ApplyTemplate_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"ApplyTemplate_TOOLTIP", "套用圖表範本"},

            {"SaveAsTemplate_LABEL", "儲存圖表範本... (S)"},
            {"SaveAsTemplate_TOOLTIP", "圖表另存為範本"},
            {"SaveAsTemplate_KEY", Integer.valueOf(KeyEvent.VK_S)},

            {"SaveAsXML_LABEL", "匯出圖表 XML... (H)"},
            {"SaveAsXML_TOOLTIP", "匯出圖表 XML"},
            {"SaveAsXML_KEY", Integer.valueOf(KeyEvent.VK_H)},

            {"Undo_LABEL", "還原 (U)"},
            {"Undo_TOOLTIP", "還原使用者動作"},
            {"Undo_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"Undo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK)},
            {"Undo_IMAGE", IMAGES_DIR + "Undo.gif"},
            {"Undo_LARGEIMAGE", IMAGES_DIR + "UndoL.gif"},

            {"Redo_LABEL", "重做 (R)"},
            {"Redo_TOOLTIP", "重做使用者動作"},
            {"Redo_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"Redo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK)},
            {"Redo_IMAGE", IMAGES_DIR + "Redo.gif"},
            {"Redo_LARGEIMAGE", IMAGES_DIR + "RedoL.gif"},

            {"ViewPaletteWin_LABEL", "內容 (O)"},
            {"ViewPaletteWin_TOOLTIP", "顯示內容視窗"},
            {"ViewPaletteWin_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"ViewPaletteWin_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK)},
            {"ViewPaletteWin_IMAGE", IMAGES_DIR + "palette1.gif"},
            {"ViewPaletteWin_LARGEIMAGE", IMAGES_DIR + "palette1L.gif"},

            {"SelectChart_LABEL", "選取圖表 (S)"},
            {"SelectChart_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"SelectChart_TOOLTIP", "選取圖表"},
            {"SelectChart_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK)},

            {"BringToFront_LABEL", "提到最上層 (F)"},
            {"BringToFront_TOOLTIP", "將選定框架提到最上層"},
            {"BringToFront_KEY", Integer.valueOf(KeyEvent.VK_F)},

            {"SendToBack_LABEL", "送到最下層 (K)"},
            {"SendToBack_TOOLTIP", "將選定框架送到最下層"},
            {"SendToBack_KEY", Integer.valueOf(KeyEvent.VK_K)},

            {"CopyChart_LABEL", "複製圖表 (H)"},
            {"CopyChart_TOOLTIP", "複製整張圖表"},
            {"CopyChart_KEY", Integer.valueOf(KeyEvent.VK_H)},

            {"Cut_LABEL", "剪下 (T)"},
            {"Cut_TOOLTIP", "剪下"},
            {"Cut_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"Cut_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK)},

            {"Copy_LABEL", "複製 (C)"},
            {"Copy_TOOLTIP", "複製"},
            {"Copy_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"Copy_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK)},

            {"Paste_LABEL", "貼上 (P)"},
            {"Paste_TOOLTIP", "貼上"},
            {"Paste_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"Paste_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)},

            {"Delete_LABEL", "刪除 (D)"},
            {"Delete_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"Delete_TOOLTIP", "刪除"},

            {"GotoCase_LABEL", "移至觀察值 (G)"},
            {"GotoCase_TOOLTIP", "移至觀察值"},
            {"GotoCase_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"GotoCase_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK)},
            {"GotoCase_IMAGE", IMAGES_DIR + "gotoCase.gif"},
            {"GotoCase_LARGEIMAGE", IMAGES_DIR + "gotoCaseL.gif"},

            {"RescaleChart_LABEL", "調整圖表大小(R)"},
            {"RescaleChart_TOOLTIP", "調整圖表大小"},
            {"RescaleChart_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"RescaleChart_IMAGE", IMAGES_DIR + "RescaleChart.gif"},
            {"RescaleChart_LARGEIMAGE", IMAGES_DIR + "RescaleChartL.gif"},

            {"ScaleToData_LABEL", "設定資料尺度(D)"},
            {"ScaleToData_TOOLTIP", "設定資料尺度"},
            {"ScaleToData_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"ScaleToData_IMAGE", IMAGES_DIR + "ScaleData.gif"},
            {"ScaleToData_LARGEIMAGE", IMAGES_DIR + "ScaleDataL.gif"},

            {"Rotation3D_LABEL", "3-D 旋轉(T)"},
            {"Rotation3D_TOOLTIP", "旋轉 3-D 圖表"},
            {"Rotation3D_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"Rotation3D_IMAGE", IMAGES_DIR + "rotate3D.gif"},
            {"Rotation3D_LARGEIMAGE", IMAGES_DIR + "rotate3DL.gif"},

            {"LassoSelect_LABEL", "套索選擇標記 (L)"},
            {"LassoSelect_TOOLTIP", "套索選擇模式"},
            {"LassoSelect_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"LassoSelect_IMAGE", IMAGES_DIR + "Lasso.gif"},
            {"LassoSelect_LARGEIMAGE", IMAGES_DIR + "LassoL.gif"},

            {"ViewStatusBar_LABEL", "狀態列 (S)"},
            {"ViewStatusBar_TOOLTIP", "顯示或隱藏狀態列"},
            {"ViewStatusBar_KEY", Integer.valueOf(KeyEvent.VK_S)},

            {"ViewEditBar_LABEL", "編輯工具列 (E)"},
            {"ViewEditBar_TOOLTIP", "顯示或隱藏編輯工具列"},
            {"ViewEditBar_KEY", Integer.valueOf(KeyEvent.VK_E)},

            {"ViewChartBar_LABEL", "圖表工具列 (C)"},
            {"ViewChartBar_TOOLTIP", "顯示或隱藏圖表工具列"},
            {"ViewChartBar_KEY", Integer.valueOf(KeyEvent.VK_C)},

            {"ViewElementBar_LABEL", "元素工具列 (E)"},
            {"ViewElementBar_TOOLTIP", "顯示或隱藏元素工具列"},
            {"ViewElementBar_KEY", Integer.valueOf(KeyEvent.VK_E)},

            {"ViewFormatBar_LABEL", "格式工具列 (F)"},
            {"ViewFormatBar_TOOLTIP", "顯示或隱藏格式工具列"},
            {"ViewFormatBar_KEY", Integer.valueOf(KeyEvent.VK_F)},

            {"ChartOptions_LABEL", "選項 (O)"},
            {"ChartOptions_TOOLTIP", "圖表選項"},
            {"ChartOptions_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"ChartOptions_IMAGE", IMAGES_DIR + "Options1.gif"},

            {"SelectHorizontalAxis_LABEL", "選取 X 軸"},
            {"SelectHorizontalAxis_TOOLTIP", "選取 X 軸"},
            {"SelectHorizontalAxis_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"SelectHorizontalAxis_IMAGE", IMAGES_DIR + "HorzAxis.gif"},
            {"SelectHorizontalAxis_LARGEIMAGE", IMAGES_DIR + "HorzAxisL.gif"},

            {"SelectVerticalAxis_LABEL", "選取 Y 軸"},
            {"SelectVerticalAxis_TOOLTIP", "選取 Y 軸"},
            {"SelectVerticalAxis_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"SelectVerticalAxis_IMAGE", IMAGES_DIR + "VertAxis.gif"},
            {"SelectVerticalAxis_LARGEIMAGE", IMAGES_DIR + "VertAxisL.gif"},

            {"SelectZAxis_LABEL", "選取 Z 軸"},
            {"SelectZAxis_TOOLTIP", "選取 Z 軸"},
            {"SelectZAxis_KEY", Integer.valueOf(KeyEvent.VK_Z)},

            {"MarkPoint_LABEL", "資料 ID 模式"},
            {"MarkPoint_TOOLTIP", "資料 ID 模式"},
            {"MarkPoint_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"MarkPoint_IMAGE", IMAGES_DIR + "MarkPointID.gif"},
            {"MarkPoint_LARGEIMAGE", IMAGES_DIR + "MarkPointIDL.gif"},

            {"ShowInterpolationLine_LABEL", "插補線 (N)"},
            {"ShowInterpolationLine_TOOLTIP", "新增插補線"},
            {"ShowInterpolationLine_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"ShowInterpolationLine_IMAGE", IMAGES_DIR + "InterpolationLine.gif"},
            {"ShowInterpolationLine_LARGEIMAGE", IMAGES_DIR + "InterpolationLineL.gif"},

            {"ShowFitLine_LABEL", "於總和繪出最適線 (F)"},
            {"ShowFitLine_TOOLTIP", "新增最適線"},
            {"ShowFitLine_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"ShowFitLine_IMAGE", IMAGES_DIR + "FitLine.gif"},
            {"ShowFitLine_LARGEIMAGE", IMAGES_DIR + "FitLineL.gif"},

            {"ShowOuterFrame_LABEL", "外框 (U)" },
            {"ShowOuterFrame_TOOLTIP", "顯示或隱藏外框" },
            {"ShowOuterFrame_KEY", Integer.valueOf(KeyEvent.VK_U) },

            {"ShowInnerFrame_LABEL", "內框 (I)" },
            {"ShowInnerFrame_TOOLTIP", "顯示或隱藏內框" },
            {"ShowInnerFrame_KEY", Integer.valueOf(KeyEvent.VK_I) },

            {"ShowFitLineSubgroup_LABEL", "於子群組繪出最適線 (S)" },
            {"ShowFitLineSubgroup_TOOLTIP", "於子群組新增最適線" },
            {"ShowFitLineSubgroup_KEY", Integer.valueOf(KeyEvent.VK_S) },
            {"ShowFitLineSubgroup_IMAGE", IMAGES_DIR + "FitLineSub.gif"},
            {"ShowFitLineSubgroup_LARGEIMAGE", IMAGES_DIR + "FitLineSubL.gif"},

            {"ShowLineMarkers_LABEL", "直線標記 (L)"},
            {"ShowLineMarkers_TOOLTIP", "顯示直線標記"},
            {"ShowLineMarkers_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"ShowLineMarkers_IMAGE", IMAGES_DIR + "Linemarkers.gif"},
            {"ShowLineMarkers_LARGEIMAGE", IMAGES_DIR + "LinemarkersL.gif"},
            
            {"ShowExplodeSlice_LABEL", "扇形分解 (E)"},
            {"ShowExplodeSlice_TOOLTIP", "展開/收合圖塊"},
            {"ShowExplodeSlice_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"ShowExplodeSlice_IMAGE", IMAGES_DIR + "ExpSlice.gif"},
            {"ShowExplodeSlice_LARGEIMAGE", IMAGES_DIR + "ExpSliceL.gif"},
            {"ShowExplodeSlice_ALTERNATE", "扇形歸位"},

            {"ShowLargeButton_LABEL", "大按鈕 (L)" },
            {"ShowLargeButton_TOOLTIP", "選取大型或小型工具列按鈕" },
            {"ShowLargeButton_KEY", Integer.valueOf(KeyEvent.VK_L) },

            {"ShowDataValueLabels_LABEL", "顯示資料標籤 (D)"},
            {"ShowDataValueLabels_TOOLTIP", "顯示資料標籤"},
            {"ShowDataValueLabels_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"ShowDataValueLabels_IMAGE", IMAGES_DIR + "DataLabels.gif"},
            {"ShowDataValueLabels_LARGEIMAGE", IMAGES_DIR + "DataLabelsL.gif"},
            {"ShowDataValueLabels_HIDE", "隱藏資料標籤"},
            
            {"ShowErrorBar_LABEL", "顯示誤差長條圖 (B)"},
            {"ShowErrorBar_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"ShowErrorBar_IMAGE", IMAGES_DIR + "errorBar.gif"},
            {"ShowErrorBar_LARGEIMAGE", IMAGES_DIR + "errorBarL.gif"},
            {"ShowErrorBar_HIDE", "隱藏誤差長條圖"},
            
            {"VertRefLine_LABEL", "X 軸參考線" },
            {"VertRefLine_TOOLTIP", "為 X 軸新增參考線" },
            {"VertRefLine_KEY", Integer.valueOf(KeyEvent.VK_X) },
            {"VertRefLine_IMAGE", IMAGES_DIR + "VertRefLine.gif"},
            {"VertRefLine_LARGEIMAGE", IMAGES_DIR + "VertRefLineL.gif"},

            {"HorzRefLine_LABEL", "Y 軸參考線" },
            {"HorzRefLine_TOOLTIP", "為 Y 軸新增參考線" },
            {"HorzRefLine_KEY", Integer.valueOf(KeyEvent.VK_Y) },
            {"HorzRefLine_IMAGE", IMAGES_DIR + "HorzRefLine.gif"},
            {"HorzRefLine_LARGEIMAGE", IMAGES_DIR + "HorzRefLineL.gif"},

            {"EquRefLine_LABEL", "來自方程式的參考線 (Q)" },
            {"EquRefLine_TOOLTIP", "從方程式新增參考線" },
            {"EquRefLine_KEY", Integer.valueOf(KeyEvent.VK_Q) },
            {"EquRefLine_IMAGE", IMAGES_DIR + "EquRefLine.gif"},
            {"EquRefLine_LARGEIMAGE", IMAGES_DIR + "EquRefLineL.gif"},
 
            {"TitleText_LABEL", "標題 (I)"},
            {"TitleText_TOOLTIP", "插入標題"},
            {"TitleText_KEY", Integer.valueOf(KeyEvent.VK_I)},
            {"TitleText_IMAGE", IMAGES_DIR + "tool_title.gif"},
            {"TitleText_LARGEIMAGE", IMAGES_DIR + "tool_titleL.gif"},

            {"AnchoredText_LABEL", "註解 (A)"},
            {"AnchoredText_TOOLTIP", "插入註解"},
            {"AnchoredText_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"AnchoredText_IMAGE", IMAGES_DIR + "AnchoredText.gif"},
            {"AnchoredText_LARGEIMAGE", IMAGES_DIR + "AnchoredTextL.gif"},

            {"FloatingText_LABEL", "文字方塊 (T)"},
            {"FloatingText_TOOLTIP", "插入文字方塊"},
            {"FloatingText_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"FloatingText_IMAGE", IMAGES_DIR + "FloatingText.gif"},
            {"FloatingText_LARGEIMAGE", IMAGES_DIR + "FloatingTextL.gif"},

            {"FootnoteText_LABEL", "註腳 (O)"},
            {"FootnoteText_TOOLTIP", "插入註腳"},
            {"FootnoteText_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"FootnoteText_IMAGE", IMAGES_DIR + "tool_footnote.gif"},
            {"FootnoteText_LARGEIMAGE", IMAGES_DIR + "tool_footnoteL.gif"},
            
            {"DiagonalCharts_LABEL", "顯示對角線圖表 (C)"},
            {"DiagonalCharts_TOOLTIP", "顯示或隱藏對角線圖表"},
            {"DiagonalCharts_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"DiagonalCharts_IMAGE", IMAGES_DIR + "chartD.gif"},
            {"DiagonalCharts_LARGEIMAGE", IMAGES_DIR + "chartDL.gif"},
            {"DiagonalCharts_HIDE", "隱藏對角線圖表"},
            
            {"BinElement_LABEL", "Bin 元素(E)"},
            {"BinElement_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"BinElement_IMAGE", IMAGES_DIR + "binElem.gif"},
            {"BinElement_LARGEIMAGE", IMAGES_DIR + "binElemL.gif"},
            {"BinElement_HIDE", "沒有 bin 的元素"},

            {"ShowNormalCurve_LABEL", "顯示分配曲線(C)"},
            {"ShowNormalCurve_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"ShowNormalCurve_IMAGE", IMAGES_DIR + "normCurve.gif"},
            {"ShowNormalCurve_LARGEIMAGE", IMAGES_DIR + "normCurveL.gif"},
            {"ShowNormalCurve_HIDE", "隱藏分配曲線"},

            {"ShowGridline_LABEL", "顯示網格線 (G)"},
            {"ShowGridline_KEY", Integer.valueOf(KeyEvent.VK_G)},          
            {"ShowGridline_IMAGE", IMAGES_DIR + "grid.gif"},
            {"ShowGridline_LARGEIMAGE", IMAGES_DIR + "gridL.gif"},
            {"ShowGridline_HIDE", "隱藏網格線"},          

            {"ShowDerivedAxis_LABEL", "導出軸 (D)"},
            {"ShowDerivedAxis_TOOLTIP", "顯示或隱藏導出軸"},
            {"ShowDerivedAxis_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"ShowDerivedAxis_IMAGE", IMAGES_DIR + "DerivedAxis.gif"},
            {"ShowDerivedAxis_LARGEIMAGE", IMAGES_DIR + "DerivedAxisL.gif"},
            {"ShowDerivedAxis_HIDE", "隱藏導出軸"},

            {"ShowLegend_LABEL", "隱藏圖例 (N)"},
            {"ShowLegend_TOOLTIP", "顯示/隱藏圖例"},
            {"ShowLegend_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"ShowLegend_IMAGE", IMAGES_DIR + "Legend.gif"},
            {"ShowLegend_LARGEIMAGE", IMAGES_DIR + "LegendL.gif"},
            {"ShowLegend_HIDE", "隱藏圖註"},          

            {"RotationChart_LABEL", "轉置圖表 (R)"},
            {"RotationChart_TOOLTIP", "轉置圖表的座標系統"},
            {"RotationChart_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"RotationChart_IMAGE", IMAGES_DIR + "RotChart.gif"},
            {"RotationChart_LARGEIMAGE", IMAGES_DIR + "RotChartL.gif"},

            {"ScaleTo100_LABEL", "調整成 100%(S)"},
            {"ScaleTo100_TOOLTIP", "調整成 100% 或根據數值"},
            {"ScaleTo100_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"ScaleTo100_IMAGE", IMAGES_DIR + "Scale100.gif"},
            {"ScaleTo100_LARGEIMAGE", IMAGES_DIR + "Scale100L.gif"},
            {"ScaleTo100_HIDE", "根據數值調整"},

            {"HelpTopics_LABEL", "主題 (P)"},
            {"HelpTopics_TOOLTIP", "啟動輔助說明"},
            {"HelpTopics_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"HelpTutorial_LABEL", "輔導簡介 (T)"},
            {"HelpTutorial_TOOLTIP", "移至輔導簡介頁"},
            {"HelpTutorial_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"HelpHomePage_LABEL", "IBM SPSS 產品首頁"},
            {"HelpHomePage_TOOLTIP", "移至 IBM SPSS 產品首頁"},
            {"HelpHomePage_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"HelpAbout_LABEL", "關於... (A)"},
            {"HelpAbout_TOOLTIP", "關於"},
            {"HelpAbout_KEY", Integer.valueOf(KeyEvent.VK_A)},

          	//Select menu
          	{ "SelectMenu", "選擇 (C)" },
          	{ "SelectMenu_KEY", Integer.valueOf(KeyEvent.VK_C) },
            {"SelectThis_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"SelectGroup_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"SelectAll_KEY", Integer.valueOf(KeyEvent.VK_A)},
          	
          	//Swap Axes
          	{ "SwapAxes_LABEL", "交換軸 (S)" },
          	{ "SwapAxes_TOOLTIP", "交換圖表軸" },
          	{ "SwapAxes_KEY", Integer.valueOf(KeyEvent.VK_S) },
          	
          	//Clear Selection
          	{ "ClearSelection_LABEL", "清除選取範圍" },
          	{ "ClearSelection_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)},
          	{ "ClearSelection_TOOLTIP", "清除選取範圍" },

            //--
            //-------- Chart Editor Frame
            //--
            {"ChartEditorFrameTitle", "圖表編輯器"},

            {"StatusBarWidth" , "W:"},
            {"StatusBarHeight" , "H:"},
            
            {"LegendFitLineFor", "最適線 (配合)"},
            {"LegendFitLineForTotal", "總和最適線"},
            {"LegendLabelTotal", "總和"},
            {"LegendDefaultTitle", "圖註"},
            {"LegendInterpoltnLine", "插補線"},

            //Context Menu Items
            {"SelectThis", "這個"},
            {"SelectGroup", "這個群組"},
            {"SelectAll", "全部"},
            
            //Context Menu Items with settings, singular
            {"Select_ChartFrame", 	"圖表框"},
            {"Select_DataFrame", 	"資料框"},
            {"Select_InnerFrame", 	"內框"},
            {"Select_LegendFrame", 	"圖註"},
            {"Select_TitleFrame", 	"標題"},
            {"Select_FootnoteFrame","註腳"},
            {"Select_TextBox",		"文字方塊"},
            {"Select_Annotation",	"註解"},
            {"Select_DataBar",		"長條圖"},
            {"Select_DataMarker",	"標記"},
            {"Select_DataSchemaOutlier", "偏離值"},
            {"Select_DataSchemaExtreme", "極端"},
            {"Select_DataSchemaMedian", "中位數線"},
            {"Select_DataSchemaFence", "誤差長條圖"},
            {"Select_DataSchemaHinge", "盒形"},
            {"Select_DataPie",		"圖塊"},
            {"Select_DataArea",		"區域圖"},
            {"Select_DataLine",		"直線"},

            {"Select_DataFitLine",	"最適線"},
            {"Select_Link",			"延伸線"},
            {"Select_DataLabel","資料值標記"},
            {"Select_AxisTitle",	"軸標題"},
            {"Select_AxisLabel",	"軸標記"},
            {"Select_AxisLine",		"軸線"},
            {"Select_AxisMajorTick",	"主要刻度"},
            {"Select_AxisMajorGrid",	"主要網格線"},
            {"Select_AxisMinorTick",	"次要刻度"},
            {"Select_AxisMinorGrid",	"次要網格線"},
            {"Select_LegendTitle",		"圖註標題"},
            {"Select_LegendLabel",		"圖註標記"},
            {"Select_LegendSwatch",		"圖註部份"},
            {"Select_NormalCurve",		"常態曲線"},
            {"Select_HistBar",		"長條圖例"},
            {"Select_RefLine",		"參考線"},
            {"Select_ErrorBar",		"誤差長條圖"},
            {"Select_DVL",			"資料值標記"},
            {"Select_LineOf",		"直線"},
            {"Select_BackPane",		"背框"},
            {"Select_WireFrame",		"線框"},
            {"Select_DropLine",		"延伸線"},
            {"Select_ParetoLine",	"柏拉圖線"},

            //plural
            {"Select_ChartFrame_plu", 	"圖表邊框"},
            {"Select_DataFrame_plu", 	"資料框"},
            {"Select_InnerFrame_plu", 	"內框"},
            {"Select_LegendFrame_plu", 	"圖註"},
            {"Select_TitleFrame_plu", 	"標題"},
            {"Select_FootnoteFrame_plu","註腳"},
            {"Select_TextBox_plu",		"文字方塊"},
            {"Select_Annotation_plu",	"註解"},
            {"Select_DataBar_plu",		"長條"},
            {"Select_DataMarker_plu",	"標記"},
            {"Select_DataSchemaOutlier_plu", "偏離值"},
            {"Select_DataSchemaExtreme_plu", "極端值"},
            {"Select_DataSchemaMedian_plu", "中位數線條"},
            {"Select_DataSchemaFence_plu", "誤差長條圖"},
            {"Select_DataSchemaHinge_plu", "盒形圖"},
            {"Select_DataPie_plu",		"切片圖"},
            {"Select_DataArea_plu",		"區域圖"},
            {"Select_DataLine_plu",		"線形圖"},

            {"Select_DataFitLine_plu",	"配適直線"},
            {"Select_Link_plu",			"延伸線"},
            {"Select_DataLabel_plu","資料數值標記"},
            {"Select_AxisTitle_plu",	"軸標題"},
            {"Select_AxisLabel_plu",	"軸標記"},
            {"Select_AxisLine_plu",		"軸線"},
            {"Select_AxisMajorTick_plu","主刻度"},
            {"Select_AxisMajorGrid_plu","主網格線"},
            {"Select_AxisMinorTick_plu","次刻度"},
            {"Select_AxisMinorGrid_plu","次網格線"},
            {"Select_LegendTitle_plu",	"圖註標題"},
            {"Select_LegendLabel_plu",	"圖註標記"},
            {"Select_LegendSwatch_plu", "圖註樣本"},
            {"Select_NormalCurve_plu",	"常態曲線"},
            {"Select_HistBar_plu",		"直方圖長條"},
            {"Select_RefLine_plu",		"參考線"},
            {"Select_ErrorBar_plu",		"誤差長條圖"},
            {"Select_DVL_plu", 			"資料數值標記"},
            {"Select_LineOf_plu",		"的線條"},
            {"Select_BackPane_plu",		"背面邊框"},
            {"Select_WireFrame_plu",	"線框"},
            {"Select_DropLine_plu",		"拉線圖"},
            {"Select_ParetoLine_plu",	"柏拉圖線條"},
            
	        //Menu items
            {"ChartEditorFrameFile_MENU", "檔案 (F)"},
            {"ChartEditorFrameFile_MENU_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"ChartEditorFrameClose_MENU", "關閉 (C)"},
            {"ChartEditorFrameClose_MENU_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"ChartEditorFrameEdit_MENU", "編輯 (E)"},
            {"ChartEditorFrameEdit_MENU_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"ChartEditorFrameView_MENU", "檢視 (V)"},
            {"ChartEditorFrameView_MENU_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"ChartEditorFrameOptions_MENU", "選項 (O)"},
            {"ChartEditorFrameOptions_MENU_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"ChartEditorFrameElements_MENU", "元素 (M)"},
            {"ChartEditorFrameElements_MENU_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"ChartEditorFrameTransform_MENU", "轉換 (T)"},
            {"ChartEditorFrameTransform_MENU_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"ChartEditorFrameHelpSyntaxGuide_MENU", "語法指南 (S)"},
            {"ChartEditorFrameHelpSyntaxGuide_MENU_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"ChartEditorFrameHelp_MENU", "輔助說明(H)"},
            {"ChartEditorFrameHelp_MENU_KEY", Integer.valueOf(KeyEvent.VK_H)},
	        
            {"Apply_LABEL", "套用 (A)"},
            {"Cancel_LABEL", "取消 (C)"},
            {"Close_LABEL", "關閉"},
            {"Help_LABEL", "輔助說明(H)說明"},
            {"Apply_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"Cancel_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"Help_KEY", Integer.valueOf(KeyEvent.VK_H)},

            {"LOCK_IMAGE", IMAGES_DIR + "lock.gif"},

            //--
            //---------- Initial strings
            //--
            {"TitleInitialValue", "標題"},
            {"AnnotationInitialValue", "註解"},
            {"TextboxInitialValue", "文字方塊"},
            {"FootnoteInitialValue", "註腳"},
            {"ValueLabelsPercent", "百分比"},
            {"ValueLabelsCount", "個數"},

            //--
            //----------  Tool Bar and Key Board tips
            //--
            {"ToolbarFormat", "格式"},
            {"ToolbarFormatFace", "字體"},
            {"ToolbarFormatSize", "字型大小"},
            {"ToolbarFormatBold", "粗體"},
            {"ToolbarFormatItalic", "斜體"},
            {"ToolbarFormatAlignLeft", "靠左對齊"},
            {"ToolbarFormatAlignCenter", "置中對齊"},
            {"ToolbarFormatAlignRight", "靠右對齊"},
            {"ToolbarFormatTextColor", "文字色彩"},
            {"ToolbarFormatTextColor_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"ToolbarFormatFillColor", "填滿色彩"},
            {"ToolbarFormatStrokeColor", "直線與邊界色彩"},
            {"ToolbarFormatSampleChar", "A"},
            // filenames
            {"ToolbarFormatBoldSmall", "Bold.gif"},
            {"ToolbarFormatBoldLarge", "BoldL.gif"},
            {"ToolbarFormatItalicSmall", "Italic.gif"},
            {"ToolbarFormatItalicLarge", "ItalicL.gif"},
            // font size
            {"ToolbarFormatSizeAuto", "自動"},

            {"ToolbarEdit", "編輯"},
            {"ToolbarChart", "圖表"},
            {"ToolbarElement", "元素"},

            //--
            //---------- ColorRadioButtonPanel
            //--
            {"ColorRadioButtonBlack", "黑色"},
            {"ColorRadioButtonWhite", "白色"},
            {"ColorRadioButtonNone", "透明"},
            {"ColorRadioButtonRed_SPEECH", "紅="},
            {"ColorRadioButtonGreen_SPEECH", "綠="},
            {"ColorRadioButtonBlue_SPEECH", "藍="},

            //--
            //---------- ColorWell
            //--
            {"ColorWellPanelReset", "重設 (R)"},
            {"ColorWellPanelReset_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"ColorWellPanelEdit", "編輯 (E)"},
            {"ColorWellPanelEdit_KEY", Integer.valueOf(KeyEvent.VK_E)},
            
            //--
            //---------- Common 
            //--
            {"PatternPickerCombo", "指定填滿區域的圖樣"},
            {"AlignPickerCombo", "指定選定文字的對齊方式"},
            {"AlignPickerComboHorzLeft", "靠左"},
            {"AlignPickerComboHorzCenter", "置中"},
            {"AlignPickerComboHorzRight", "靠右"},
            {"AlignPickerComboUpperLeft", "左上方"},
            {"AlignPickerComboUpperCenter", "上方中間"},
            {"AlignPickerComboUpperRight", "右上方"},
            {"AlignPickerComboMiddleLeft", "左側中間"},
            {"AlignPickerComboMiddleCenter", "正中央"},
            {"AlignPickerComboMiddleRight", "右側中間"},
            {"AlignPickerComboLowerLeft", "左下方"},
            {"AlignPickerComboLowerCenter", "下方中間"},
            {"AlignPickerComboLowerRight", "右下方"},
            {"AlignPickerComboNoSelection", "無選取範圍"},

            {"IconPositionPanelPos0_TOOLTIP", "左側之上"},
            {"IconPositionPanelPos1_TOOLTIP", "中央之上"},
            {"IconPositionPanelPos2_TOOLTIP", "右側之上"},
            {"IconPositionPanelPos3_TOOLTIP", "左"},
            {"IconPositionPanelPos4_TOOLTIP", "中央"},
            {"IconPositionPanelPos5_TOOLTIP", "右"},
            {"IconPositionPanelPos6_TOOLTIP", "左側之下"},
            {"IconPositionPanelPos7_TOOLTIP", "中央之下"},
            {"IconPositionPanelPos8_TOOLTIP", "右側之下"},
            {"IconPositionPanelPos13_TOOLTIP", "外部"},
            {"IconPositionPanelPos14_TOOLTIP", "內部"},
            {"IconPositionPanelPos15_TOOLTIP", "中央"},

            {"DateTextFieldInvalidMsg", "無效的日期"},

            //--
            //----------  Palette Window
            //--
            {"PaletteWinTitle", "內容"},
            
            //--
            //---------- Chart Size Palette
            //--
            {"ChartSizePaletteTab", "圖表大小"},
            {"ChartSizePaletteTitle", "大小單位 "},
            {"ChartSizePaletteTitleIn", "英吋" },
            {"ChartSizePaletteTitlePt", "點"},
            {"ChartSizePaletteTitleCm", "公分"},
            {"ChartSizePaletteTitlePx", "像素"},
            {"ChartSizePaletteRatio", "維持長寬比 (M)"},
            {"ChartSizePaletteRatio_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"ChartSizePaletteHeight", "高度 (E):"},
            {"ChartSizePaletteHeight_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"ChartSizePaletteWidth", "寬度 (W):"},
            {"ChartSizePaletteWidth_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"ChartSizePaletteSpace", "新增/移除新元素時調整元素大小(R)"},
            {"ChartSizePaletteSpace_KEY", Integer.valueOf(KeyEvent.VK_R)},

            //--
            //---------- Text Palette
            //--
            {"TextPaletteJustTitle", "排列整齊"},
            {"TextPaletteJust", "排列整齊 (J)"},
            {"TextPaletteJust_KEY", Integer.valueOf(KeyEvent.VK_J)},
           {"TextPaletteFont", "字型 (F)"},
            {"TextPaletteFamily", "系列："},
            {"TextPaletteFamily_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"TextPaletteStyle", "樣式 (Y)"},
            {"TextPaletteStyle_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"TextPaletteSize", "大小 (S)"},
            {"TextPaletteSize_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"TextPalettePrefSize", "所要大小 (P)："},
            {"TextPalettePrefSize_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"TextPaletteMinSize", "最小大小 (M)："},
            {"TextPaletteMinSize_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"TextPaletteFace", "字體名稱"},
            {"TextPaletteNormal", "常態"},
            {"TextPaletteBold", "粗體"},
            {"TextPaletteItalics", "斜體"},
            {"TextPaletteBoldItalics", "粗斜體"},
            {"TextPaletteAlignTo", "對齊:"},
            {"TextPalettePreview", "預覽"},
            {"TextPalettePreviewPref", "以所要大小預覽"},
            {"TextPaletteTextSample", "AaBbCc 123"},
            {"TextPaletteText",    "文字 (T)"},
            {"TextPaletteText_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"TextPaletteColor",   "色彩"},
            {"TextPaletteInvalidSizeTitle", "無效的大小"},
            {"TextPaletteInvalidSizeMsg", "大小不是有效數字"},
            {"TextPaletteInvalidPrefSizeMsg", "所要字型大小必須大於或等於最小字型大小"},

            {"TextSpeechStyle", "設定文字樣式。目前的樣式是 "},
            {"TextSpeechFont", "設定文字字型。目前的字型是 "},
            {"TextSpeechSize", "設定文字大小。目前的大小是 "},

            //--
            //---------- Text Layout Tab
            //--
            {"TextLayoutTitle", "文字配置"},
            {"TextLayoutPreview", "預覽"},
            {"TextLayoutSample", "文字"},
            {"TextLayoutPadding", "填補"},
            {"TextLayoutHorizontal", "水平 (H)："},
            {"TextLayoutHorizontal_KEY", Integer.valueOf(KeyEvent.VK_H)},
            {"TextLayoutVertical", "垂直 (V)："},
            {"TextLayoutVertical_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"TextLayoutOrientationTitle", "方向"},
            {"TextLayoutOrient0", "水平 (H)"},
            {"TextLayoutOrient0_KEY", Integer.valueOf(KeyEvent.VK_H)},
            {"TextLayoutOrient1", "由上而下 (T)"},
            {"TextLayoutOrient1_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"TextLayoutOrient2", "由下而上 (B)"},
            {"TextLayoutOrient2_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"TextLayoutOrient3", "自訂 (C)"},
            {"TextLayoutOrient3_KEY", Integer.valueOf(KeyEvent.VK_C)},
            {"TextLayoutCharOrient", "字元方向："},
            {"TextLayoutCharOrientOption0", "與文字相同"},
            {"TextLayoutCharOrientOption1", "垂直"},
            {"TextLayoutCharOrientOption2", "二合一"},
            {"TextLayoutPaddingError", "邊緣必須介於 0 與 50 之間"},
            {"TextLayoutOrientError", "自訂方向必須介於 0 與 359 之間"},

            //--
            //---------- Color Palette Tab
            //--
            {"ColorPaletteTab", "填滿與邊界"},
            {"ColorPalettePreview", "預覽"},
            {"ColorPaletteChangeColor", "色彩"},
            {"ColorPaletteBorderStyle", "邊界樣式"},
            {"ColorPaletteFill", "填滿 (F)"},
            {"ColorPalette0_SPEECH", "指定填滿色彩"},
            {"ColorPalette0_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"ColorPaletteBorder", "邊界 (B)"},
            {"ColorPalette1_SPEECH", "指定邊界色彩"},
            {"ColorPalette1_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"ColorPalettePattern", "圖樣 (P)"},
            {"ColorPalettePattern_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"ColorPaletteMultiSelection", "多重選取範圍"},  

            //--
            //---------- Scale Palette Tab
            //--
            {"ScalePaletteTab", "尺度(S)"},
            {"ScalePaletteTab_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"ScalePaletteTab_SPLOM", "矩陣軸尺度"},
            {"ScalePaletteDisplayTitle", "顯示軸標題"},
            {"ScalePaletteRange", "範圍"},
            {"ScalePaletteRange_SPLOM", "軸上所有變數的範圍"},
            {"ScalePaletteRangeRow0", "最小值 (M)"},
            {"ScalePaletteRangeRow0_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"ScalePaletteRangeRow1", "最大值 (X)"},
            {"ScalePaletteRangeRow1_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"ScalePaletteRangeRow2", "主要增量 (I)"},
            {"ScalePaletteRangeRow2_KEY", Integer.valueOf(KeyEvent.VK_I)},
            {"ScalePaletteRangeRow3", "原點 (O)"},
            {"ScalePaletteRangeRow3_KEY", Integer.valueOf(KeyEvent.VK_O)},

            {"ScalePaletteRangeCol0", "自動"},
            {"ScalePaletteRangeCol0_SPEECH", "自動"},
            {"ScalePaletteRangeCol1", "邊界"},
            {"ScalePaletteRangeCol2", "自訂"},
            {"ScalePaletteRangeCol3", "資料"},
            {"ScalePaletteAtOrigin", "於原點顯示直線 (D)"},
            {"ScalePaletteAtOrigin_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"ScalePaletteType", "類型"},
            {"ScalePaletteType_SPLOM", "軸上所有變數的尺度類型"},
            
            {"ScalePaletteType0", "線性 (N)"},
            {"ScalePaletteType1", "對數 (G)"},
            {"ScalePaletteType2", "次方 (P)"},
            {"ScalePaletteType3", "Logit"},
            {"ScalePaletteType4", "Probit"},
            {"ScalePaletteType5", "反正弦"},
            {"ScalePaletteType6", "雙曲反正切"},
            {"ScalePaletteType7", "互補雙對數"},
            
            {"ScalePaletteBase", "基數 (B):"},
            {"ScalePaletteSafe", "安全"},
            {"ScalePaletteSafeLog_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"ScalePaletteBase_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"ScalePaletteExponent", "指數 (E):"},
            {"ScalePaletteExponent_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"ScalePaletteSafePower_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"ScalePaletteMargin0", "下邊界 (%)(L):"},
            {"ScalePaletteMargin0_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"ScalePaletteMargin1", "上邊界 (%)(U):"},
            {"ScalePaletteMargin1_KEY", Integer.valueOf(KeyEvent.VK_U)},

            {"ScalePaletteInd", "(個別)"},
            {"ScalePaletteAll", "(整體)"},
            {"ScalePaletteInvalidCustomMsg", "最大自訂值必須大於最小自訂值"},
            {"ScalePaletteInvalidCustomMsg1", "選擇 [自訂] 時，必須指定一個 {0} 的值"},
            {"ScalePaletteInvalidIncMsg", "輸入值會產生多於 300 個主要增量。\n請輸入較大的值。"},
            {"ScalePaletteInvalidLogMsg", "使用對數尺度時，最小值、最大值和原始值必須大於零。\n若要更正此問題，請將數值變更為正數，或選擇「安全」對數選項。"},
            {"ScalePaletteInvalidPowerMsg", "使用指數為負數的次方尺度時，最小值、最大值與原點數值必須大於零。\n若要更正此問題，請將數值變更為正數，或選擇「安全」對數選項。"},
            {"ScalePaletteNonZeroPowerMsg", "指數的冪次必須大於零。"},
            
            
            //--
            //---------- Tick Palette Tab
            //--
            {"TickPaletteTab", "刻度與格線"},
            {"TickPaletteAxisLocation", "顯示軸於 (D):"},
            {"TickPaletteAxisLocation_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"TickPaletteAxisDefault", "預設值"},
            {"TickPaletteAxisOpposite", "相反"},
            // Group tick.
           
            {"TickPaletteTick0", "主要刻度 (T)"},
            {"TickPaletteTickDisplay", "顯示刻度 (P)"},
            {"TickPaletteTickDisplay0_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"TickPaletteTickDisplay1_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"TickPaletteStyle_SPEECH", "刻度位置"},
            {"TickPaletteOutside", "外部"},
            {"TickPaletteInside", "內部"},
            {"TickPaletteThrough", "穿透"},
            {"TickPaletteGridDisplay", "顯示格線 (G)"},
            {"TickPaletteGridDisplay0_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"TickPaletteGridDisplay1_KEY", Integer.valueOf(KeyEvent.VK_R)},
            // Step
           
            {"TickPaletteDivision", "分隔大小"},
            {"TickPaletteAuto", "自動"},
            {"TickPaletteCustom", "自訂"},
            // Number of Ticks
            {"TickPaletteTick1", "次要刻度"},
            {"TickPaletteMinorTickNum", "每次增量的次要刻度數目 (N):"},
            {"TickPaletteMinorTickNum_KEY", Integer.valueOf(KeyEvent.VK_N)},
            // Labels
            {"TickPaletteLabel", "標籤" },
            {"TickPaletteLabelDisplay", "顯示分隔標籤"},
            {"TickPaletteSkippedTick", "標籤之間跳過刻度"},
            {"TickPaletteLabelOrient", "標籤方向"},
            {"TickPaletteHorizontal", "水平"},
            {"TickPaletteVertical", "垂直"},
            {"TickPaletteDiagonal", "對角"},
            {"TickPaletteStaggered", "錯開"},
            {"TickPaletteCustomDegree", "自訂角度"},
            {"TickPaletteTickStyle", "樣式"},
            {"TickPaletteTickStyle0_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"TickPaletteTickStyle1_KEY", Integer.valueOf(KeyEvent.VK_Y)},

            // Group Axis.
            {"TickPaletteTitle",  "軸標記"},
            {"TickPaletteDisplayTitle", "顯示軸標題 (T)"},
            {"TickPaletteDisplayTitle_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"TickPaletteIncLabel", "主要增量標記"},
            {"TickPaletteDisplayLabel", "顯示註解 (L)"},
            {"TickPaletteDisplayLabel_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"TickPaletteOrientation", "標記方向 (O)"},
            {"TickPaletteOrientation_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"TickPalettePlacement", "類別標籤位置"},
            {"TickPaletteAutoLbl", "自動 (U)"},
            {"TickPaletteAutoLbl_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"TickPaletteCustLbl", "自訂 (M)"},
            {"TickPaletteCustLbl_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"TickPaletteSkip", "標記之間跳過刻度 (B)"},
            {"TickPaletteSkip_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"TickPaletteDegree", "標記方向自訂度"},



            //--
            //---------- Palette Dialog
            //--
            {"PDTitleKey", "內容編輯器"},
            {"PDColorChooserTitleKey", "選擇色彩"},
            {"PDComboItemLeftKey", "左"},
            {"PDComboItemRightKey", "右"},
            {"PDComboItemCenterKey", "中間"},
            {"PDColumnFirstNameKey", "內容名稱"},
            {"PDColumnSecondNameKey", "數值"},

            //--
            //---------- Line Palette Tab
            //--
            {"LinesPaletteTab", "直線"},
            {"LineLines", "直線"},
            {"LineWeight", "粗細 (W)"},
            {"LineWeight_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"LineEndCaps", "末端加蓋 (N)"},
            {"LineEndCaps_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"LineStyle", "樣式 (S)"},
            {"LineStyle_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"LineColor", "色彩"},
            {"LineLine", "直線 (L)"},
            {"LineLine_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"LineRound", "圓的 "},
            {"LineSquare", "方的"},
            {"LineButted", "對接"},
            {"LineSample", "預覽"},
            {"SpeechLinePaletteTab", "調色板，目前的選定調色板是直線樣式"},
            {"SpeechLineWeight", "指定直線粗細，目前的粗細是 {0} 點"},
            {"SpeechLineStyle", "指定直線樣式，目前的樣式是 "},
            {"SpeechLineEndCaps", "指定末端加蓋樣式，目前的樣式是 "},
            {"SpeechFillColorSwatch", "指定直線色彩，目前的色彩是 "},
            {"SpeechRound", "指定末端加蓋樣式，目前的樣式是圓的 "},
            {"SpeechSquare", "指定末端加蓋樣式，目前的樣式是的 "},
            {"SpeechButted", "指定末端加蓋樣式，目前的樣式是對接 "},
            {"SpeechStyel0", "實線"},
            {"SpeechStyel1", "緊密微虛線"},
            {"SpeechStyel2", "間隔微虛線"},
            {"SpeechStyel3", "間隔小虛線"},
            {"SpeechStyel4", "間隔中虛線"},
            {"SpeechStyel5", "緊密大虛線"},
            {"SpeechStyel6", "緊密小虛線和微虛線"},
            {"SpeechStyel7", "間隔小虛線和微虛線"},
            {"SpeechStyel8", "緊密中虛線和小虛線"},
            {"SpeechStyel9", "間隔大虛線和小虛線"},
            {"SpeechStyel10", "緊密大虛線和小虛線"},
            {"SpeechStyel11", "緊密大虛線和微虛線"},
            {"SpeechStyel12", "兩個中虛線和一個微虛線"},
            {"SpeechStyel13", "微虛線、中虛線和微虛線"},
            {"SpeechStyel14", "微虛線、大虛線和微虛線"},
            {"SpeechStyel15", "三個微虛線和一個大虛線"},

            //--
            //---------- Marker Palette Tab
            //--
            {"MarkerPaletteTab", "標記"},
            {"MarkerPreview", "預覽"},
            {"MarkerMarker", "標記"},
            {"MarkerType", "類型 (T)"},
            {"MarkerType_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"MarkerSize", "大小 (S)"},
            {"MarkerSize_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"MarkerBorder", "邊界寬度 (W)"},
            {"MarkerBorder_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"MarkerSpeechPaletteTab", "調色板，目前的選定調色板是標記樣式"},
            {"MarkerSpeechPreview", "預覽影像"},
            {"MarkerSpeechType", "指定標記類型，目前的標記是 "},
            {"MarkerSpeechMarkerSize", "指定標記大小，目前的大小是 {0} 點"},
            {"MarkerSpeechBorderWidth", "指定邊界寬度，目前的寬度是 {0} 點"},
            {"MarkerSpeechFillSwatch", "指定標記色彩，目前的色彩是 "},
            {"MarkerSpeechBorderSwatch", "指定標記邊界色彩，目前的色彩是 "},

            {"SpeechMarkerName0", "方形"},
            {"SpeechMarkerName1", "菱形"},
            {"SpeechMarkerName2", "垂直拉長的菱形"},
            {"SpeechMarkerName3", "垂直矩形"},
            {"SpeechMarkerName4", "水平矩形"},
            {"SpeechMarkerName5", "圓形"},
            {"SpeechMarkerName6", "垂直橢圓形"},
            {"SpeechMarkerName7", "水平橢圓形"},
            {"SpeechMarkerName8", "女性符號"},
            {"SpeechMarkerName9", "男性符號"},
            {"SpeechMarkerName10", "向上三角形"},
            {"SpeechMarkerName11", "向下三角形"},
            {"SpeechMarkerName12", "向左三角形"},
            {"SpeechMarkerName13", "向右三角形"},
            {"SpeechMarkerName14", "蝶形"},
            {"SpeechMarkerName15", "十字"},
            {"SpeechMarkerName16", "垂直線"},
            {"SpeechMarkerName17", "水平線"},
            {"SpeechMarkerName18", "向上箭號"},
            {"SpeechMarkerName19", "沙漏"},
            {"SpeechMarkerName20", "x"},
            {"SpeechMarkerName21", "叉骨"},
            {"SpeechMarkerName22", "星號"},
            {"SpeechMarkerName23", "旭日形"},
            {"SpeechMarkerName24", "五角形"},
            {"SpeechMarkerName25", "ibeam"},

            //--
            //---------- Category Palette Tab
            //--
            {"CategoryPaletteTab", "類別"},
            {"CategoryPaletteOrder", "順序 (O):"},
            {"CategoryPaletteOrder_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"CategoryPaletteDisplay", "顯示軸標題"},
            {"CategoryPalettePos", "軸位置:"},
            {"CategoryPaletteTab", "類別"},
            {"CategoryPaletteExcluded", "排除 (E):"},
            {"CategoryPaletteExcluded_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"CategoryPaletteVariable", "變數 (V): "},
            {"CategoryPaletteVariable_KEY", Integer.valueOf(KeyEvent.VK_V)},
            
            {"CategoryPaletteCollapse", "塌疊 (加總) 小於下列數值的類別 (S):"},
            {"CategoryPaletteCollapse_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"CategoryPalettePercent", "%"},
            {"CategoryPaletteColapsedName", "其他"},

            {"CategoryPaletteBelowMargin", "下邊界 (%)(L):"},
            {"CategoryPaletteBelowMargin_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"CategoryPaletteAboveMargin", "上邊界 (%)(U):"},
            {"CategoryPaletteAboveMargin_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"CategoryPaletteSortBy", "依此排序 (R)："},
            {"CategoryPaletteSortBy_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"CategoryPaletteDirection", "方向 (D)："},
            {"CategoryPaletteDirection_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"CategoryPaletteSort0", "自訂"},
            {"CategoryPaletteSort1", "標記"},
            {"CategoryPaletteSort2", "統計量"},
            {"CategoryPaletteSort3", "值"},
            {"CategoryPaletteDirect0", "遞增"},
            {"CategoryPaletteDirect1", "遞減"},
            {"CategoryPaletteMoveBtn0_TOOLTIP", "上移"},
            {"CategoryPaletteMoveBtn1_TOOLTIP", "下移"},
            {"CategoryPaletteMoveBtn2_TOOLTIP", "排除"},
            {"CategoryPaletteMoveBtn3_TOOLTIP", "復原"},
            {"CategorySpeechAxisPos", "軸位置是 "},
            {"CategorySpeechAxisTitleVis", "軸是 "},
            {"CategorySpeechVisible", "可見"},
            {"CategorySpeechHidden", "隱藏"},
            {"CategorySpeechIncludeList", "包含的類別清單"},
            {"CategorySpeechExcludeList", "排除的類別清單"},
            {"CategorySpeechUpButton", "將選定的類別向上移"},
            {"CategorySpeechDownButton", "將選定的類別向下移"},
            {"CategorySpeechExcludeButton", "排除選定的類別"},
            {"CategorySpeechIncludeButton", "包含選定的類別"},
            {"CategoryVarChangeWarningMsg", "如果變更變數，但不套用變更，您的變更將消失不見。\n您要套用目前的變更嗎?"},
            {"CategoryWarningTitle", "資料遺失警告"},

            //--
            //---------- Number Palette Tab
            //--
            {"NumberPaletteTab", "數字格式"},
            {"NumberPaletteSampleTitle", "樣本"},
            {"NumberPaletteNotationTitle", "科學記號"},
            {"NumberPaletteDecimal", "小數位數 (D):"},
            {"NumberPaletteDecimal_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"NumberPaletteScale", "縮放係數 (S):"},
            {"NumberPaletteScale_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"NumberPaletteLeading", "開頭字元 (L):"},
            {"NumberPaletteLeading_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"NumberPaletteTrailing", "結尾字元 (T):"},
            {"NumberPaletteTrailing_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"NumberPaletteDigits", "顯示數字分位 (G)"},
            {"NumberPaletteDigits_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"NumberPaletteAutomatic", "自動 (U)"},
            {"NumberPaletteAutomatic_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"NumberPaletteAlways", "總是 (W)"},
            {"NumberPaletteAlways_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"NumberPaletteNever", "決不 (N)"},
            {"NumberPaletteNever_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"NumberPaletteMillion", "1,000,000"},
            {"NumberPaletteSampleLabel", "數字 1000000 將顯示成:"},
            {"NumberPaletteSample", "{0}{1}{2}"},
            {"WarningTitle", "無效的輸入"},
            {"WarningMessage", "輸入值必須是介於 \n {0} 和 {1} 之間的數字。"},
            {"WarningMessageGreater", "輸入值必須是大於 \n {0} 的數字。"},
            
            {"WarningMessageLess", "輸入值必須是小於 \n {0} 的數字。"},
            {"WarningMessage2", "輸入值必須是有效數字"},
            {"WarningMessageTitle", "訊息"},

            //--
            //---------- Derived Axis Palette Tab
            //--
            {"DerivedAxisPaletteTab", "導出軸"},
            {"DerivedDefinition", "定義"},
            {"DerivedScale", "尺度軸"},
            {"DerivedDerived", "導出軸"},
            {"DerivedRatio", "比率 (R):"},
            {"DerivedRatio_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"DerivedUnitEqual", "單位等於 (U):"},
            {"DerivedUnitEqual_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"DerivedUnit", "單位"},
            {"DerivedMatch", "比對 (M):"},
            {"DerivedMatch_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"DerivedValueEqual", "值等於 (V):"},
            {"DerivedValueEqual_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"DerivedValue", "值"},
            {"DerivedFrom", "導出自 "},
            {"DerivedWarning", "警告"},
            {"DerivedCanNotEmpty", "輸入文字方塊不可以空白"},

            //--
            //---------- Apply Template Dialog
            //--
            {"ApplyTemplateTitle", "套用範本"},
            {"FileExistTitle", "檔案已存在"},
            {"FileExistMessage", "此檔案已存在。\n要取代現有檔案嗎?"},
            {"Save", "儲存"},
            {"FileNotExistTitle", "檔案不存在"},
            {"FileNotExistMessage", "找不到此檔案。"},

            //--
            //---------- Save Template Dialog
            //--
            // Titles and button labels.
            {"SaveTemplate", "儲存範本"},
            {"SaveChartXML", "匯出圖表 XML"},

            {"TMPLayout", "配置 (L)"},
            {"TMPLayoutChecked", "選取核取方塊"},
            {"TMPLayoutUnchecked", "取消選取核取方塊"},
            {"TMPLayout_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"TMPText", "標題、註腳與註解 (T)"},
            {"TMPText_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"TMPChartStyle", "圖表元素樣式 (H)"},
            {"TMPChartStyle_KEY", Integer.valueOf(KeyEvent.VK_H)},
            {"TMPDataStyle", "資料元素喜好設定 (D)"},
            {"TMPDataStyle_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"TMPScaleRange", "尺度範圍 (S)"},
            {"TMPScaleRange_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"TMPScaleSettings", "尺度設定 (A)"},
            {"TMPScaleSettings_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"TMPCatgRange", "類別範圍 (E)"},
            {"TMPCatgRange_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"TMPCatgSettings", "類別設定 (G)"},
            {"TMPCatgSettings_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"TMPFitLine", "最適與參考線 (F)"},
            {"TMPFitLine_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"TMPPointBin", "散佈圖點分離 (P)"},
            {"TMPPointBin_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"TMPHistBin", "直方圖分離 (B)"},
            {"TMPHistBin_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"TMPContinue", "繼續"},
            {"TMPContinue_KEY", "繼續"},
            {"TMPReset", "重設 (R)"},
            {"TMPReset_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"TMPCancel", "取消"},
            {"TMPExpandAll", "全部展開 (E)"},
            {"TMPExpandAll_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"TMPView", "檢視"},
            {"TMPHelp", "輔助說明"},
            {"TMPClose", "關閉"},
            {"TMPRetrieveRepository", "從儲存器擷取檔案(R)..."},
            {"TMPRetrieveRepository_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"TMPStoreRepository", "儲存檔案至儲存器(F)..."},
            {"TMPStoreRepository_KEY", Integer.valueOf(KeyEvent.VK_F)},

            // Tree where user can select settings.
            {"TMPSettingsSave", "要儲存的設定"},
            {"TMPStyles", "樣式"},
            {"TMPAxes", "軸"},
            {"TMPScatterplots", "統計量"},
            {"TMPSettingDes", "設定的說明"},

            // Template desription
            {"TMPSettings", "設定 (N)"},
            {"TMPSettings_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"TMPTemplateDes", "範本的說明"},
            {"TMPBriefDes", "<html>您可以輸入範本的簡短說明。 (Y)</html>"},
            {"TMPBriefDes_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"TMPDialogTitle", "儲存圖表範本"},
            {"TMPDialogDes", "<html>有些圖表設定一律會儲存為範本一部份。 但您可以指定下列設定是否應 儲存為範本一部份。</html>"},
            {"TMPApplyViewDesc", "下面的樹狀會列出儲存在範本中的設定值。"},

            {"TMPLayoutDes", "儲存圖表中所有框架的位置和大小，包括圖表框架的長寬比和框架的顯示順序。"},
            {"TMPTextDes", "儲存文字方塊和註解中的文字字串。如果使用這些設定，務必要儲存配置。"},
            {"TMPChartStyleDes", "儲存圖表元素的樣式和顯示。範例包括文字格式、填滿與邊界、直線樣式以及刻度和格線的顯示。"},
            {"TMPDataStyleDes", "儲存您用於建立圖表的資料元素樣式，這些樣式來自「選項圖表」標籤的「樣式循環」，或是建立圖表時所套用的範本。"
                    + " 資料元素樣式會控制建立圖表時所使用的色彩、填滿樣式、標記樣式和線條樣式。"},
            {"TMPScaleRangeDes", "儲存尺度軸的範圍、類型、邊界和刻度間隔。您也可以用這些設定儲存及建立導出軸。"},
            {"TMPScaleSettingsDes", "儲存尺度軸的原點位置、日期/時間格式和數字格式。"},
            {"TMPCatgRangeDes", "儲存上、下類別軸邊界和塌疊類別設定。"},
            {"TMPCatgSettingsDes", "儲存類別軸上的刻度標籤次數分配和方向。"},
            {"TMPFitLineDes", "儲存直方圖中最適線、參考線、插補線和常態曲線的顯示與設定。"},
            {"TMPPointBinDes", "儲存散佈圖的點分離選項。"},
            {"TMPHistBinDes", "儲存直方圖的分離選項。"},

            // Template description label
            {"TemplateDescription", "<html><b>範本<br>說明: </b></html>"},

            // Template settings tree strings
            {"TMPTREEROOT", "根"},
            {"TMPAllSettings", "全部設定"},
            {"TMPLayout", "配置 (L)"},
            {"TMPLayoutChartSize", "圖表大小"},
            {"TMPLayoutSizeLocation", "文字、資料和其他框架"},
            {"TMPTEXTContent", "文字內容"},
            {"TMPTEXTTitles", "圖表標題"},
            {"TMPTextFootnotes", "註腳"},
            {"TMPTextBoxes", "文字方塊"},
            {"TMPTextAnnotation", "註解"},
            {"TMPStyles", "樣式"},
            {"TMPStylesTextFormat", "文字格式化"},
            {"TMPStylesNonDataElement", "非資料元素樣式"},
            {"TMPStylesNonDataFilles", "填滿樣式並加邊框"},
            {"TMPStylesNonDataLine", "線樣式"},
            {"TMPStylesNonDataBackPlane", "背板顯示"},
            {"TMPStylesNonDataWireframe", "線框顯示"},
            {"TMPStylesDataElement",    "資料元素樣式"},
            {"TMPStylesDataSimple", "簡單圖表"},
            {"TMPStylesDataGroup", "建立群組圖表的樣式週期"},
            {"TMPStylesDataMarkers", "選擇性標記顯示"},
            {"TMPStylesDataWidth", "長條圖寬度和集群寬度"},
            {"TMPStylesDataWhisker", "盒形圖和誤差線樣式"},
            {"TMPStylesDataDepth", "陰影/立體效果深度"},
            {"TMPStylesDataRotation", "立體旋轉"},
            {"TMPStylesDataPieChart", "圓餅圖"},
            {"TMPStylesDataPiePosition", "第一個圖塊的位置"},
            {"TMPStylesDataPieExplode", "匯出/傳回圖塊"},
            {"TMPAxes", "軸"},
            {"TMPAxesScale", "尺度軸"},
            {"TMPAxesScaleLocation", "位置"},
            {"TMPAxesScaleOrientation", "方向"},
            {"TMPAxesScaleRange",   "範圍"},
            {"TMPAxesScaleOrigin", "原點"},
            {"TMPAxesScaleType", "類型 (線性，對數或冪次)"},
            {"TMPAxesScale100", "將列縮放至實際大小的 100%"},
            {"TMPAxesScaleTicks", "刻度"},
            {"TMPAxesScaleTicksMajor", "主要刻度顯示和位置"},
            {"TMPAxesScaleTicksMinor", "次要刻度顯示和位置"},
            {"TMPAxesScaleIntervals", "區間"},
            {"TMPAxesScaleGrids", "網格"},
            {"TMPAxesScaleGridsMajor", "主要顯示"},
            {"TMPAxesScaleGridsMinor", "次要顯示"},
            {"TMPAxesScaleLabels", "標記"},
            {"TMPAxesScaleLabelsAxisTitle", "軸標題顯示"},
            {"TMPAxesScaleLabelsMajorTick", "主要刻度標記"},
            {"TMPAxesScaleLabelsMajorTickDisplay", "顯示"},
            {"TMPAxesScaleTickFormat", "格式"},
            {"TMPAxesScaleMargin", "邊緣"},
            {"TMPAxesScaleDerivedAxis", "導出軸"},
            {"TMPAxesDerivedDisplay", "顯示和比率/相符"},
            {"TMPAxesDerivedTicks", "刻度"},
            {"TMPAxesDerivedTickMajor", "主要刻度顯示和位置"},
            {"TMPAxesDerivedTickMinor", "次要刻度顯示和位置"},
            {"TMPAxesDerivedGrids", "網格"},
            {"TMPAxesDerivedGridsMajor", "主要顯示"},
            {"TMPAxesDerivedGridsMinor", "次要顯示"},
            {"TMPAxesDerivedLabels", "標記"},
            {"TMPAxesDerivedTitle", "軸標題顯示"},
            {"TMPAxesDerivedTickLabels", "刻度標記"},
            {"TMPAxesDerivedTickLabelDisplay", "顯示"},
            {"TMPAxesDerivedTickLabelFormat", "格式"},
            {"TMPAxesCategory", "類別軸"},
            {"TMPAxesCategoryLocation", "位置"},
            {"TMPCategorySorting", "類別順序"},
            {"TMPAxesCategoryCollapsed", "收合類別設定和標記"},
            {"TMPAxesCategoryExclusion", "類別排除"},
            {"TMPAxesCategoryTick", "刻度顯示和位置"},
            {"TMPAxesCategoryGrids", "網格 (顯示)"},
            {"TMPAxesCategoryLabels", "標記"},
            {"TMPAxesCategoryAxisTitle", "軸標題顯示"},
            {"TMPAxesCategoryTickLabel", "刻度標記顯示、方向和位置"},
            {"TMPAxesCategoryMargin", "邊緣"},
            {"TMPDatValueLabel", "資料值標記"},
            {"TMPDVLDisplay", "顯示"},
            {"TMPDVLContent", "內容"},
            {"TMPDVLStyle", "字型樣式 (字型、字型大小等)"},
            {"TMPDVLPosition", "位置 (aka \"對齊\")"},
            {"TMPDVLColor", "填滿並加邊框 (包括以標記顏色加邊框選項)"},
            {"TMPOptionalLines", "可省略線"},
            {"TMPOLFitLine", "最適線"},
            {"TMPOLNormalCurves", "標準曲線"},
            {"TMPOLInterpolationLines", "插補線"},
            {"TMPOLReferenceLine", "參考線"},
            {"TMPOLProjectionLine", "投影線"},
            {"TMPScatterPlotPointBin", "散佈圖點分離 (P)"},
            {"TMPHistBinning", "直方圖分離 (B)"},
            {"TMPErrorBar", "誤差長條圖設定"},
            {"TMPLegends", "圖註"},
            {"TMPLegendsShowHide", "圖註顯示"},
            {"TMPLegendsOrder", "圖註順序"},
            {"TMPPanelSettings", "面板設定"},
            {"TMPPanelWrapping", "換行"},
            {"TMPPanelMirroring", "鏡像翻轉"},
            {"TMPPanelSpacing", "面板間隔"},
            {"TMPDVLFormat", "數字/日期格式"},
            {"TMPDiagonal", "依對角顯示的圖表"},
            {"TMPSpikes", "尖峰波形"},
            {"TMPAxisTitleX", "X 軸標題"},
            {"TMPAxisTitleY", "Y 軸標題"},
            {"TMPAxisTitleZ", "Z 軸標題"},
            {"TMPSavedSettings", "已儲存設定值"},
            {"TMPViewChartTemplate", "檢視圖表範本"},

            //--
            //---------- Scatterplot Points and Bins tab
            //--
            {"ScatterPaletteTitle", "點分離"},
            {"ScatterDisplayAs", "顯示為"},
            {"ScatterDataPoints", "資料點 (D)"},
            {"ScatterDataPoints_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"ScatterBins", "分離 (B)"},
            {"ScatterBins_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"ScatterBinCount", "計數指示器"},
            {"ScatterSize", "標記大小 (S)"},
            {"ScatterSize_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"ScatterIntensity", "色彩濃度 (O)"},
            {"ScatterIntensity_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"ScatterBinPosition", "標記的位置"},
            {"ScatterCenter", "中點 (T)"},
            {"ScatterCenter_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"ScatterMean", "矩心 (N)"},
            {"ScatterMean_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"ScatterBinLayout", "分離配置"},
            {"ScatterGrid", "格線 (G)"},
            {"ScatterGrid_KEY", Integer.valueOf(KeyEvent.VK_G)},
            {"ScatterHex", "六角 (E)"},
            {"ScatterHex_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"ScatterBinSize", "分離大小"},
            {"ScatterAutomatic", "自動 (U)"},
            {"ScatterAutomatic_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"ScatterBinLegendTitle", "尺度"},
            {"ScatterCustom", "自訂 (M)"},
            {"ScatterCustom_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"ScatterXBins", "X 軸上的分離數目:"},
            {"ScatterXBins_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"ScatterYBins", "Y 軸上的分離數目:"},
            {"ScatterYBins_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"ScatterZBins", "Z 軸上的 bin 數目(Z)："},
            {"ScatterZBins_KEY", Integer.valueOf(KeyEvent.VK_Z)},

            //--
            //---------- Interpolation Palette Tab
            //--
            {"InterpoltnPaletteTab", "插補線"},
            {"InterpoltnPaletteTypeTitle", "直線類型"},
            {"InterpoltnPaletteType0", "直線 (S)"},
            {"InterpoltnPaletteType0_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"InterpoltnPaletteType1", "階梯 (T)"},
            {"InterpoltnPaletteType1_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"InterpoltnPaletteType2", "跳躍 (J)"},
            {"InterpoltnPaletteType2_KEY", Integer.valueOf(KeyEvent.VK_J)},
            {"InterpoltnPaletteType3", "Spline"},
            {"InterpoltnPaletteType3_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"InterpoltnPaletteLeftStep", "左階梯"},
            {"InterpoltnPaletteRightStep", "右階梯"},
            {"InterpoltnPaletteCenterStep", "中央階梯"},
            {"InterpoltnPaletteLeftJump", "左跳躍"},
            {"InterpoltnPaletteRightJump", "右跳躍"},
            {"InterpoltnPaletteCenterJump", "中央跳躍"},

            {"InterpoltnPaletteInterpolate", "通過遺漏值的插補線 (M)"},
            {"InterpoltnPaletteInterpolate_KEY", Integer.valueOf(KeyEvent.VK_M)},

            {"InterpoltnPaletteErrorMsg", "應該為選定類型提供值"},
            {"InterpoltnPaletteCombo_SPEECH", "選取 {0} 樣式:"},
            
            //--
            //------------------- Fit Palette Tab
            //--
            {"FitPaletteTitle", "最適線"},
            {"FitPaletteDisplaySpikes", "顯示尖峰波形 (D)"},
            {"FitPaletteDisplaySpikes_KEY", Integer.valueOf(KeyEvent.VK_D)},
            
            {"FitPaletteSupressIntercept", "不列出截距(S)"},
            {"FitPaletteSupressIntercept_KEY", Integer.valueOf(KeyEvent.VK_S)},
            
            {"FitPaletteMethodPane", "最適方法"},
            {"FitPaletteMeanOfY", "Y 的平均數 (M)"},
            {"FitPaletteMeanOfY_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"FitPaletteLinear", "線性 (L)"},
            {"FitPaletteLinear_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"FitPaletteLoess", "Loess"},
            {"FitPaletteLoess_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"FitPaletteQuadratic", "二次 (Q)"},
            {"FitPaletteQuadratic_KEY", Integer.valueOf(KeyEvent.VK_Q)},
            {"FitPaletteCubic", "三次 (U)"},
            {"FitPaletteCubic_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"FitPalettePoints", "需符合的點數百分比 (P):"},
            {"FitPalettePoints_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"FitPaletteKernel", "核心 (K):"},
            {"FitPaletteKernel_KEY", Integer.valueOf(KeyEvent.VK_K)},
            
            {"FitPaletteConfidencePane", "信賴區間"},
            {"FitPaletteNone", "無 (N)"},
            {"FitPaletteNone_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"FitPaletteMean", "平均數 (E)"},
            {"FitPaletteMean_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"FitPaletteIndividual", "個別 (I)"},
            {"FitPaletteIndividual_KEY", Integer.valueOf(KeyEvent.VK_I)},
            {"FitPalette%", "%:"},
            
            
            {"FitEpanechnikov", "Epanechnikov"},
            {"FitUniform", "統一"},
            {"FitGaussian", "Gaussian"},
            {"FitBiweight", "Biweight"},
            {"FitTriweight", "Triweight"},
            {"FitTricube", "Tricube"},
            {"FitCauchy", "Cauchy"},
            
            {"FitRSquareDegree1", "線性 = "},
            {"FitRSquareDegree2", "二次方 ="},
            {"FitRSquareDegree3", "三次方 ="},
            
            
            //--
            //------------------- Pie Option Tab
            //--
            {"PieOptionPaletteTab", "圓形圖選項"},
            {"PieOptionPalettePosition", "位置扇形"},
            {"PieOptionPaletteRadio0", "順時針方向"},
            {"PieOptionPaletteRadio1", "逆時針方向"},
            {"PieOptionPaletteDegree", "第一個扇形 (度):"},
            
            // Bar Option Palette.
            {"BarPaletteTitle", "長條圖選項"},
            {"BarPaletteWidthPane", "寬度"},
            {"BarPaletteWidthClusters", "集群 (U)"},
            {"BarPaletteWidthClusters_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"BarPaletteLinkBarWidth", "連結方塊、中位數線和誤差長條圖寬度 (L)"},
            {"BarPaletteLinkBarWidth_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"BarPaletteBarWidthOnCount", "根據計數縮放盒形圖和誤差線 (S)"},
            {"BarPaletteBarWidthOnCount_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"BarPalettePercent", "%:"},
            {"BarPaletteClusterWidthPane", "集群的寬度"},
            {"BarPaletteErrorbarPane", "盒方圖和誤差線樣式"},
            {"BarPaletteTBar", "T 字長條圖"},
            {"BarPaletteTBar_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"BarPaletteWhiskers", "Whisker"},
            {"BarPaletteWhiskers_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"BarPaletteBars", "長條圖 (R)"},
            {"BarPaletteBarsS_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"BarPaletteBars_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"BarPaletteStackBarPane", "堆疊長條圖"},
            {"BarPaletteByCount", "依統計量縮放 (E)"},
            {"BarPaletteByCount_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"BarPaletteByPercent", "縮放成 100% (L)"},
            {"BarPaletteByPercent_KEY", Integer.valueOf(KeyEvent.VK_L)},

            // Reference Line Palette 
            {"ReferenceLineTabTitle", "參考線"},
            {"ScaleAxis", "尺度軸"},
            {"CategoryAxis", "類別軸"},

            {"AxisTitle", "軸標題:"},
            {"AxisPosition", "軸位置 (P):"},
            {"AxisPosition_KEY", Integer.valueOf(KeyEvent.VK_P)},

            {"EmptyWarning", "請輸入參考線的軸位置。"},
            {"RangeWarning", "輸入的值不在座標軸的範圍內，必須是 {0} 到 {1} 的值"},
            {"EquationWarning", "無法繪製方程式，請確定您只使用允許的運算式"},

            {"RefLineVariable", "變數："},

            {"RefLineSetTo", "設定為(S)："},
            {"RefLineSetTo_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"RefLineMean", "平均數"},
            {"RefLineMedian", "中位數"},
            {"RefLineEquation", "自訂方程式"},
            {"RefLineAttachLabel", "附加標記到線上"},
            {"RefLineAttachLabel_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"RefLineYLabel", "y ="},
            {"RefLineYLabel_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"RefLineValidExpressionLabel", "有效運算元：+、-、*、/、(、) 和 **"},

            // VariableObject
            {"VariableObjectNot_SPEECH", "不"},    // "Not" or "No"
            {"VariableObjectIs_SPEECH", "是"},
            {"VariableObjectTypeName_SPEECH", "類別的"},    // "Categorical Variable" or "Scale Variable"
            {"VariableObjectDummyCountLabel", "次數"},    // "Count"
            {"VariableObjectDummyCountShortLabel", "$frequency"},
            {"VariableObjectDummyPercentLabel", "百分比"},
            {"VariableObjectDummyPercentShortLabel", "$percent"},


            //--
            //------------------- Annotation Palette Tab
            //--
            {"AnnotationPaletteTitle", "註解"},
            {"AnnotationPaletteAnchorPoint", "錨點"},
            {"AnnotationPaletteAxisTitle", "軸標題:"},
            {"AnnotationPaletteAxisPosition", "軸位置:"},
            {"AnnotationPaletteAxisPosX_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"AnnotationPaletteAxisPosY_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"AnnotationPaletteAxisPosZ_KEY", Integer.valueOf(KeyEvent.VK_Z)},
            {"AnnotationPaletteMinimum", "最小值:"},
            {"AnnotationPaletteMaximum", "最大值:"},
            {"AnnotationPalettePosition", "文字位置"},
            
            //--
            //------------------- DataLabels Dialog
            //--
            {"DataLabelsPaletteTitle", "資料值標記"},
            {"DataLabelsPaletteLabels", "標記"},
            {"DataLabelsPaletteContents", "內容 (O):"},
            {"DataLabelsPaletteContents_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"DataLabelsPaletteAvail", "可用 (V):"},
            {"DataLabelsPaletteAvail_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"DataLabelsPalettePosition", "標記位置"},
            {"DataLabelsPaletteMode0", "自動 (U)"},
            {"DataLabelsPaletteMode0_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"DataLabelsPaletteMode1", "自定 (M)"},
            {"DataLabelsPaletteMode1_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"DataLabelsPaletteMode2", "自訂"},
            {"DataLabelsPaletteMode2_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"DataLabelsPaletteOption", "顯示選項"},
            {"DataLabelsPaletteOption0", "抑制重疊標記 (S)"},
            {"DataLabelsPaletteOption0_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"DataLabelsPaletteOption1", "顯示所有標籤 (D)"},
            {"DataLabelsPaletteOption1_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"DataLabelsPaletteOption2", "標記顏色與日期元素相符 (O)"},
            {"DataLabelsPaletteOption2_KEY", Integer.valueOf(KeyEvent.VK_O)},
            
            {"DataLabelsPaletteMoveBtn0_TOOLTIP", "向上移"},
            {"DataLabelsPaletteMoveBtn1_TOOLTIP", "向下移"},
            {"DataLabelsPaletteMoveBtn2_TOOLTIP", "排除變數"},
            {"DataLabelsPaletteMoveBtn3_TOOLTIP", "將變數移至內容"},
            {"DataLabelsPaletteMoveBtn0_SPEECH", "將選定項目向上移一位"},
            {"DataLabelsPaletteMoveBtn1_SPEECH", "將選定項目向下移一位"},
            {"DataLabelsPaletteMoveBtn2_SPEECH", "將選定項目從資料標記中排除"},
            {"DataLabelsPaletteMoveBtn3_SPEECH", "將選定項目新增至資料標記"},


            {"DataLabelsPaletteList0_SPEECH", "納入標記內:"},  // Included List
            {"DataLabelsPaletteList1_SPEECH", "可納入標記內:"},  // Available List

            {"HistogramOptionsTitle", "直方圖選項"},
            {"HistogramOptionsNormal", "顯示常態曲線 (D)"},
            {"HistogramOptionsNormal_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"HistogramOptionsWeight", "使用個案次數分配加權"},
            {"HistogramOptionsAnchor", "錨定第一個分離"},
            {"HistogramOptionsAuto", "自動 (U)"},
            {"HistogramOptionsAutoA_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"HistogramOptionsAutoB_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"HistogramOptionsCustAnchor", "自訂錨定的值 (M):"},
            {"HistogramOptionsCustAnchor_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"HistogramOptionsCustom", "自訂 (S)"},
            {"HistogramOptionsCustom_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"HistogramOptionsNumIntvl", "間隔數目 (N):"},
            {"HistogramOptionsNumIntvl_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"HistogramOptionsWidth", "間隔寬度 (I):"},
            {"HistogramOptionsWidth_KEY", Integer.valueOf(KeyEvent.VK_I)},
            {"HistogramErrorTitle", "警示"},
            {"HistogramErrorMsg", "因為標準差是零，所以無法顯示常態曲線。"},
            {"SpeechHistogramTabTitle", "調色板，目前的選定調色板是直方圖選項調色板"},
            {"SpeechHistogramBinCount", "圖表中的間隔數目"},
            {"SpeechHistogramBinWidth", "圖表中的間隔寬度"},
            {"HistogramErrorNoBlank", "文字欄位不能空白。請為它輸入有效值"},
            {"HistogramErrorAnchor", "自訂錨定值必須小於最低資料點。"},
            {"HistogramErrorAnchorAndWidth", "您的錨定和分離大小會產生多於 100 個分離，請變更任一個值。"},
            {"HistogramBinAxis0", "X 軸"},
            {"HistogramBinAxis1", "Z 軸"},

            {"HistogramSelBtn0", "僅 X 軸"},
            {"HistogramSelBtn1", "僅 Z 軸"},
            {"HistogramSelBtn2", "X 和 Z 軸"},
            {"HistogramSelBtn0_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"HistogramSelBtn1_KEY", Integer.valueOf(KeyEvent.VK_Z)},
            {"HistogramSelBtn2_KEY", Integer.valueOf(KeyEvent.VK_A)},

            {"SelectCasesTitle", "選擇要標示標記的資料元素"},

            {"SelectCasesOK", "確定"},
            {"SelectCasesCancel", "取消"},
            {"SelectCasesAll", "全部選擇"},
            {"SelectCasesNone", "全部不選"},
            {"SelectCasesHelp", "輔助說明"},

            {"SelectCasesViewTitle", "選擇觀察值供檢視"},

            // Line Option Palette
            {"LineOptionsPaletteTitle", "直線選項"},
            {"LineOptionsPaletteBefore", "之前"},
            {"LineOptionsPaletteAfter", "之後"},
            {"LineOptionsPaletteProjectionCB", "顯示預測線 (P)"},
            {"LineOptionsPaletteProjectionCB_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"LineOptionsPaletteStart", "開始"},
            {"LineOptionsPaletteCat", "類別 (T):"},
            {"LineOptionsPaletteCat_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"LineOptionsPaletteValue", "數值 (V):"},
            {"LineOptionsPaletteValue_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"LineOptionsPaletteDirection", "方向 (R):"},
            {"LineOptionsPaletteDirection_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"LineOptionsPaletteProjection", "預測"},
            {"LineOptionsPaletteCatBars", "顯示類別範圍列 (D)"},
            {"LineOptionsPaletteCatBars_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"LineOptionsPaletteErrorMsg", "預測值必須在軸的範圍內"},
            
            // Context menu items
            { "ContextMenuAdd", "新增 " },
            { "ContextMenuChangeTo", "變更為 " },
            { "ContextMenuPropWin", "內容視窗" },
            
            //--
            //------------------- Depth & Perspective Palette
            //--
            {"DepthPaletteTitle", "深度和角度"},
            {"DepthPaletteEffect", "效果"},
            {"DepthPaletteAngle", "角度"},
            {"DepthPaletteOffset", "位移"},
            {"DepthPaletteEffect0", "平面 (F)"},
            {"DepthPaletteEffect0_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"DepthPaletteEffect1", "陰影 (S)"},
            {"DepthPaletteEffect1_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"DepthPaletteEffect2", "3-D"},
            {"DepthPaletteEffect2_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"DepthPaletteDepth", "邊界"},
            {"DepthPaletteDepth1", "深度 (%)(P):"},
            {"DepthPaletteDepth1_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"DepthPaletteFront", "前邊界 (%)(T):"},
            {"DepthPaletteFront_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"DepthPaletteRear", "後邊界 (%)(R):"},
            {"DepthPaletteRear_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"DepthPalettePosition", "位置扇形"},
            {"DepthPaletteFirst", "第一個扇形 (時鐘位置) (L):"},
            {"DepthPaletteFirst_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"DepthPaletteClock0", "順時針方向 (W)"},
            {"DepthPaletteClock0_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"DepthPaletteClock1", "逆時針方向 (O)"},
            {"DepthPaletteClock1_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"DepthPalettePlus", "+"},
            {"DepthPaletteMinus", "-"},
            {"DepthPaletteSliceOrder", "扇形的順序"},
            
            {"DepthPaletteDistanceTitle", "距離"},
            {"DepthPaletteDistance", "距離 (I):"},
            {"DepthPaletteDistance_KEY", Integer.valueOf(KeyEvent.VK_I)},
            {"DepthPaletteFarther", "較遠 (100)"},
            {"DepthPaletteCloser", "較近 (1)"},
            
            //--
            //------------------- 3D rotation palette
            //--
            {"3DRotatePaletteTitle", "3-D 旋轉"},
            {"3DRotatePaletteCheckBox0", "顯示背板 (B)"},
            {"3DRotatePaletteCheckBox1", "顯示線框 (W)"},
            {"3DRotatePaletteCheckBox0_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"3DRotatePaletteCheckBox1_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"3DRotatePaletteADTitle", "檢視角度和距離"},
            {"3DRotatePaletteDistance", "距離 (D)"},
            {"3DRotatePaletteDistance_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"3DRotatePaletteDCloser", "較近"},
            {"3DRotatePaletteDFarther", "較遠"},
            {"3DRotatePaletteAD0", "水平 (Z)"},
            {"3DRotatePaletteAD1", "垂直 (V)"},
            {"3DRotatePaletteAD0_KEY", Integer.valueOf(KeyEvent.VK_Z)},
            {"3DRotatePaletteAD1_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"3DRotatePaletteADTx0_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"3DRotatePaletteADTx1_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"3DRotatePaletteAD0_SPEECH", "將圖表的角度轉成向左或向右"},
            {"3DRotatePaletteAD1_SPEECH", "將圖表的角度轉成向上或向下"},
            {"3DRotatePaletteReset", "重設 (R)"},
            {"3DRotatePaletteReset_KEY", Integer.valueOf(KeyEvent.VK_R)},
            {"3DRotatePaletteReset_SPEECH", "將角度和距離重設回預設值"},
            
            //--
            //------------------- Date Format Dialog
            //--
            {"DateFormatPaletteTitle", "日期格式"},
            {"DateFormatPaletteSample", "樣本"},
            {"DateFormatPaletteRadio0", "自動 (U)"},
            {"DateFormatPaletteRadio0_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"DateFormatPaletteRadio1", "一般 (O)"},
            {"DateFormatPaletteRadio1_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"DateFormatPaletteRadio2", "自訂 (M)"},
            {"DateFormatPaletteRadio2_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"DateFormatPaletteCustom0", "日 (D):"},
            {"DateFormatPaletteCustom0_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"DateFormatPaletteCustom1", "月 (N):"},
            {"DateFormatPaletteCustom1_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"DateFormatPaletteCustom2", "年 (Y):"},
            {"DateFormatPaletteCustom2_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"DateFormatPaletteCustom3", "時間 (T):"},
            {"DateFormatPaletteCustom3_KEY", Integer.valueOf(KeyEvent.VK_T)},
            {"DateFormatPaletteCommon0", "10/13"},
            {"DateFormatPaletteCommon1", "10/13/66"},
            {"DateFormatPaletteCommon2", "10/13/1966"},
            {"DateFormatPaletteCommon3", "10/13/1966 6:30PM"},
            {"DateFormatPaletteCommon4", "10/13/1966 18:30"},
            {"DateFormatPaletteCommon5", "Oct 13, 1966"},
            {"DateFormatPaletteCommon6", "10/66"},
            {"DateFormatPaletteCommon7", "Oct 66"},
            {"DateFormatPaletteCommon8", "Q4 1966"},
            {"DateFormatPaletteCommon9", "6:30 PM"},
            {"DateFormatPaletteCommon10", "18:30"},
            
            {"DateFormatPaletteCustomNone", "無"},
            {"DateFormatPalette01", "一個月裏的第幾天 (13)"},
            {"DateFormatPalette02", "一年裏的第幾天 (286)"},
            {"DateFormatPalette11", "一年裏的第幾週 (40)"},
            {"DateFormatPalette12", "月份 (10)"},
            {"DateFormatPalette13", "月份名稱"},
            {"DateFormatPalette14", "月份簡稱 (Oct)"},
            {"DateFormatPalette15", "季度 (4Q)"},
            {"DateFormatPalette16", "季度 (Q4)"},
            {"DateFormatPalette21", "短 (66)"},
            {"DateFormatPalette22", "長 (1966)"},
            {"DateFormatPalette23", "時代 (1966AD)"},
            {"DateFormatPalette31", "hh AM/PM (6PM)"},
            {"DateFormatPalette32", "hh 24 (18)"},
            {"DateFormatPalette33", "hh:mm AM/PM (6:30PM)"},
            {"DateFormatPalette34", "hh:mm 24 (18:30)"},
            {"DateFormatPalette35", "hh:mm:ss AM/PM (6:30:00PM)"},
            {"DateFormatPalette36", "hh:mm:ss 24 (18:30:00)"},
            {"DateFormatPalette37", "hh:mm:ss.ms AM/PM (6:30:00.000PM)"},
            {"DateFormatPalette38", "hh:mm:ss.ms 24 (18:30:00.000)"},
            {"DateFormatPalette39", "mm:ss (30:00)"},
            {"DateFormatPalette310", "mm:ss.ms (30:00.000)"},
            {"DateFormatPalette311", "ss.ms (00.000)"},


            {"DateFormatPaletteComCombo_SPEECH", "一般日期和時間格式"},
            {"DateFormatPaletteCust0_SPEECH", "日格式"},
            {"DateFormatPaletteCust1_SPEECH", "月格式"},
            {"DateFormatPaletteCust2_SPEECH", "年格式"},
            {"DateFormatPaletteCust3_SPEECH", "時間格式"},
            
            //--
            //------------------- Spikes Dialog 
            //--
            {"SpikesPaletteTitle", "尖峰波形"},
            {"SpikesPaletteType0", "無 (N)"},
            {"SpikesPaletteType0_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"SpikesPaletteType1", "最低值 (F)"},
            {"SpikesPaletteType1_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"SpikesPaletteType2", "原點 (O)"},
            {"SpikesPaletteType2_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"SpikesPaletteType3", "矩心 (E)"},
            {"SpikesPaletteType3_KEY", Integer.valueOf(KeyEvent.VK_E)},
    
            //-- 
            //-------------------- SPLOM Axis Title
            //-- 
            {"SplomAxisTitle", "所有變數"},
            
            //-- 
            //-------------------- Grid Line Palette
            //--
            {"GridLinePaletteTitle", "網格線"},
            {"GridLinePaletteGroupTitle", "將網格線置於..."},
            {"GridLinePaletteAt0", "僅主要刻度 (M)"},
            {"GridLinePaletteAt0_KEY", Integer.valueOf(KeyEvent.VK_M)},
            {"GridLinePaletteAt1", "僅次要刻度 (類別之間) (N)"},
            {"GridLinePaletteAt1_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"GridLinePaletteAt2", "主要和次要刻度 (B)"},
            {"GridLinePaletteAt2_KEY", Integer.valueOf(KeyEvent.VK_B)},
            
            //--
            //------------------- Panel Variable Palette
            //--
            {"PanelPaletteTitle", "面板"},
            {"PanelPaletteLevelBorder", "水準選項"},
            {"PanelPaletteLevel", "水準 (L)："},
            {"PanelPaletteLevel_KEY", Integer.valueOf(KeyEvent.VK_L)},
            {"PanelPaletteWrap", "換行面板 (W)"},
            {"PanelPaletteWrap_KEY", Integer.valueOf(KeyEvent.VK_W)},
            {"PanelPaletteMirrorX", "面板水平鏡像翻轉 (X)"},
            {"PanelPaletteMirrorX_KEY", Integer.valueOf(KeyEvent.VK_X)},
            {"PanelPaletteMirrorY", "面板垂直鏡像翻轉 (Y)"},
            {"PanelPaletteMirrorY_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"PanelPaletteSpacing", "面板間隔 (%) (P)："},
            {"PanelPaletteSpacing_KEY", Integer.valueOf(KeyEvent.VK_P)},
            
            //--
            //------------------- Customized Equation Palette Tab
            //--
            {"EquationPaletteYIntercept", "Y-截距："},
            {"EquationPaletteYIntercept_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"EquationPaletteSlope", "斜面 (S)："},
            {"EquationPaletteSlope_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"EquationPaletteLineOf", "直線"},
            
            //--
            //------------------- Dot Option Palette Tab
            //--
            {"DotOptionsPaletteTitle", "點形圖選項"},
            {"DotOptionsPaletteLayout", "圖形配置"},

            {"DotOptionsPaletteLayout0", "不對稱 (A)"},
            {"DotOptionsPaletteLayout0_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"DotOptionsPaletteLayout1", "對稱 (Y)"},
            {"DotOptionsPaletteLayout1_KEY", Integer.valueOf(KeyEvent.VK_Y)},
            {"DotOptionsPaletteLayout2", "平面 (F)"},
            {"DotOptionsPaletteLayout2_KEY", Integer.valueOf(KeyEvent.VK_F)},

            //--
            //-------------------- Diagonal Charts Palette
            //--
            {"DiagonalPaletteTitle", "依對角顯示的圖表"},
            {"DiagonalPaletteType", "圖表類型"},
            {"DiagonalPaletteRadio0", "盒形圖 (B)"},
            {"DiagonalPaletteRadio0_KEY", Integer.valueOf(KeyEvent.VK_B)},
            {"DiagonalPaletteRadio1", "點形圖，平面 (F)"},
            {"DiagonalPaletteRadio1_KEY", Integer.valueOf(KeyEvent.VK_F)},
            {"DiagonalPaletteRadio2", "點形圖，不對稱 (A)"},
            {"DiagonalPaletteRadio2_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"DiagonalPaletteRadio3", "點形圖，對稱 (D)"},
            {"DiagonalPaletteRadio3_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"DiagonalPaletteRadio4", "直方圖 (S)"},
            {"DiagonalPaletteRadio4_KEY", Integer.valueOf(KeyEvent.VK_S)},
            {"DiagonalPaletteRadio5", "標準曲線 (N)"},
            {"DiagonalPaletteRadio5_KEY", Integer.valueOf(KeyEvent.VK_N)},
            
            //--
            //---------------- Unified Variable Palette
            //--
            {"UnifiedVarsPaletteTitle", "變數"},
            {"UnifiedVarsPaletteEleType", "元素類型(E)："},
            {"UnifiedVarsPaletteEleType_KEY", Integer.valueOf(KeyEvent.VK_E)},
            
            {"UnifiedVarsPaletteRole0", "排除"},
            {"UnifiedVarsPaletteRole2", "X 軸"},
            {"UnifiedVarsPaletteRole3", "Y 軸"},
            {"UnifiedVarsPaletteRole4", "Z 軸"},
            {"UnifiedVarsPaletteRole5", "矩陣"},
            {"UnifiedVarsPaletteRole6", "圖塊"},
            
            {"UnifiedVarsPaletteRole5", "矩陣"},
            {"UnifiedVarsPaletteRole8", "組別"},
            {"UnifiedVarsPaletteRole9", "堆疊"},
            {"UnifiedVarsPaletteRole10", "X 集群"},
            {"UnifiedVarsPaletteRole11", "Z 集群"},
            {"UnifiedVarsPaletteRole13", "列面板 (1)"},
            {"UnifiedVarsPaletteRole14", "行面板 (1)"},
            {"UnifiedVarsPaletteRole16", "樣式：顏色"},
            {"UnifiedVarsPaletteRole17", "樣式：破折號 "},
            {"UnifiedVarsPaletteRole18", "樣式：形式"},
            {"UnifiedVarsPaletteRole19", "樣式：厚度"},
            {"UnifiedVarsPaletteRole20", "樣式：形狀"},
            {"UnifiedVarsPaletteRole21", "樣式：大小"},
            {"UnifiedVarsPaletteRole23", "樣式：邊框顏色"},
            
            {"UnifiedVarsPaletteEl0", "區域圖"},
            {"UnifiedVarsPaletteEl1", "長條圖"},
            {"UnifiedVarsPaletteEl2", "盒形圖"},
            {"UnifiedVarsPaletteEl3", "分配線"},
            {"UnifiedVarsPaletteEl4", "配適直線"},
            {"UnifiedVarsPaletteEl5", "內插法線條"},
            {"UnifiedVarsPaletteEl6", "路徑"},
            {"UnifiedVarsPaletteEl7", "標記"},
            {"UnifiedVarsPaletteEl8", "圓餅圖"},
            {"UnifiedVarsPaletteEl9", "矩陣"},
            {"UnifiedVarsPaletteEl10", "其他"},

            {"UnifiedVarsPaletteLayerTitle", "元素 ({1} 的 {0})"},

            {"UnifiedVarsPaletteLayerBtn0", "上一個(P)"},
            {"UnifiedVarsPaletteLayerBtn0_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"UnifiedVarsPaletteLayerBtn1", "刪除(D)"},
            {"UnifiedVarsPaletteLayerBtn1_KEY", Integer.valueOf(KeyEvent.VK_D)},
            {"UnifiedVarsPaletteLayerBtn2", "新增(N)"},
            {"UnifiedVarsPaletteLayerBtn2_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"UnifiedVarsPaletteLayerBtn3", "下一個(X)"},
            {"UnifiedVarsPaletteLayerBtn3_KEY", Integer.valueOf(KeyEvent.VK_X)},

            {"UnifiedVarsPaletteSwapErrMsg",
                "{0} 與 {1} 無法交換，因為其測量水準不同。\n"
                + "請先將 {1} 指派給新角色，再讓 {0} 為 {2}"},
            {"UnifiedVarsPaletteXYErrMsg", "{0} 圖表必須有 X 和 Y 軸。"},
            {"UnifiedVarsPaletteBarXErrMsg", "長條圖必須有 X 軸"},
            {"UnifiedVarsPaletteSumPointXYErrMsg", "摘要點形圖必須有 X 和 Y 軸"},
            {"UnifiedVarsPaletteSliceErrMsg", "圓餅圖必須有圖塊"},
            {"UnifiedVarsPalettePointXYErrMsg", "標記圖表至少要有一個 X 軸 (用於點形圖)，或有 X 和 Y 軸 (用於散佈圖)。"},
            {"UnifiedVarsPaletteMatrixErrMsg1", "散佈圖矩陣至少要有兩個變數"},
            {"UnifiedVarsPaletteMatrixErrMsg2", "無法混合使用類別變數與尺度變數。"},

            {"UnifiedVarsPaletteSelectConfirmMsg", "如果您在前往「下一個」或「上一個」之前沒有套用變更，變更便會遺失。\n是否要套用目前的變更？"},

            {"UnifiedVarsPaletteBoxErrMsg", "盒形圖必須有類別 X 變數"},

            {"XAxisTitle", "X 軸"},
            {"YAxisTitle", "Y 軸"},
            {"ZAxisTitle", "Z 軸"},
        
            //-- 
            //-------------------- Distribution Curve Palette
            //--
            {"DistCurvePaletteTitle", "分配曲線"},
            {"DistCurvePaletteCurves", "曲線"},
            {"DistCurvePaletteParameters", "參數"},
            
            {"DistCurvePaletteType0", "常態(N)"},
            {"DistCurvePaletteType0_KEY", Integer.valueOf(KeyEvent.VK_N)},
            {"DistCurvePaletteType1", "均勻分配(U)"},
            {"DistCurvePaletteType1_KEY", Integer.valueOf(KeyEvent.VK_U)},
            {"DistCurvePaletteType2", "指數(E)"},
            {"DistCurvePaletteType2_KEY", Integer.valueOf(KeyEvent.VK_E)},
            {"DistCurvePaletteType3", "Poisson(P)"},
            {"DistCurvePaletteType3_KEY", Integer.valueOf(KeyEvent.VK_P)},
            {"DistCurvePaletteType4", "其他曲線(O)"},
            {"DistCurvePaletteType4_KEY", Integer.valueOf(KeyEvent.VK_O)},
            {"DistCurvePaletteAuto", "自動(A)"},
            {"DistCurvePaletteAuto_KEY", Integer.valueOf(KeyEvent.VK_A)},
            {"DistCurvePaletteCustom", "自訂(C)"},
            {"DistCurvePaletteCustom_KEY", Integer.valueOf(KeyEvent.VK_C)},
            
            {"DistCurvePaletteOthers0", "Beta"},
            {"DistCurvePaletteOthers1", "卡方統計量"},
            {"DistCurvePaletteOthers2", "F 分配"},
            {"DistCurvePaletteOthers3", "Gamma"},
            {"DistCurvePaletteOthers4", "Logistic"},
            {"DistCurvePaletteOthers5", "Studentized 全距"},
            {"DistCurvePaletteOthers6", "Student's T"},
            {"DistCurvePaletteOthers7", "Weibull"},
            
            {"DistCurvePaletteParam1Title0", "平均數"},
            {"DistCurvePaletteParam2Title0", "標準差"},
            
            {"DistCurvePaletteParam1Title1", "最小值"},
            {"DistCurvePaletteParam2Title1", "最大值"},
            
            {"DistCurvePaletteParam1Title2", "比率"},
            {"DistCurvePaletteParam2Title2", ""},
            
            {"DistCurvePaletteParam1Title3", "比率"},
            {"DistCurvePaletteParam2Title3", ""},
            
            {"DistCurvePaletteParam1Title4", "形狀 1"},
            {"DistCurvePaletteParam2Title4", "形狀 2"},
            
            {"DistCurvePaletteParam1Title5", "自由度"},
            {"DistCurvePaletteParam2Title5", ""},
            
            {"DistCurvePaletteParam1Title6", "自由度 1"},
            {"DistCurvePaletteParam2Title6", "自由度 2"},
            
            {"DistCurvePaletteParam1Title7", "比率"},
            {"DistCurvePaletteParam2Title7", ""},
            
            {"DistCurvePaletteParam1Title8", "位置"},
            {"DistCurvePaletteParam2Title8", "調整密度大小"},
            
            {"DistCurvePaletteParam1Title9", "自由度"},
            {"DistCurvePaletteParam2Title9", "K"},
            
            {"DistCurvePaletteParam1Title10", "自由度"},
            {"DistCurvePaletteParam2Title10", ""},
            
            {"DistCurvePaletteParam1Title11", "比率"},
            {"DistCurvePaletteParam2Title11", "尺度"},
            
            {"DistCurvePaletteLessError", "最小值必須小於最大值"},
            {"DistCurvePaletteGreatZero", "尺度必須大於零"},
        
            // 3-D Rotation Dialog
            {"Rotation3dTitle", "3-D 旋轉"},
            {"Rotation3dVertical", "垂直(V)："},
            {"Rotation3dVertical_KEY", Integer.valueOf(KeyEvent.VK_V)},
            {"Rotation3dHorizontal", "水平(H)："},
            {"Rotation3dHorizontal_KEY", Integer.valueOf(KeyEvent.VK_H)},
            {"Rotation3dReset", "重設"},

        	// Chart rendering error messages
            {"VEError_com.qualara.viz.exceptions.StackedNegativeValueException", "無法描繪所要求的圖表，因為資料包含負數值。"},
            {"VEError_com.qualara.viz.exceptions.BadParameterException", "無法描繪所要求的圖表，因為應用程式產生了無效的要求。"},
            {"VEError_com.qualara.viz.exceptions.IncompatibleDomainException", "無法描繪所要求的圖表，因為在相同的軸上混合了日期和數值。"},
            {"VEError_com.qualara.vizexceptions.StackedDateException", "無法描繪所要求的圖表，因為資料包含日期值。"},
            // other
            {"VEError_com.qualara.viz.exceptions.ChartException", "無法描繪所要求的圖表。"},
            {"VEError_com.qualara.viz.exceptions.OutofMemory", "無法描繪所要求的圖表，因為應用程式的記憶體不足。"},
   
            // Rescale Chart
            {"RescaleChartRangeConfirm", "調整圖表大小？ \n\nX 範圍：{0} 到 {1}\nY 範圍：{2} 到 {3}"},
            {"RescaleChartStatus", "X 範圍：{0} 到 {1}，Y 範圍：{2} 到 {3}"},
            
            //Messages
            {"ChartEditor_Close_Message", "必須立即關閉圖表編輯器。"},
            {"CaseBreakWarning", 
                "「移至觀察值」函數無法供此圖表使用，因為資料已變更。\n"
                + "若要讓「移至觀察值」函數再次可供使用，請從目前資料重新建立圖表。"},

            {"ReadOnlyWarning", "此為唯讀檔案，無法儲存。"},
            {"DirNotExistWarning", "目錄不存在，無法儲存。"},
    };    // End of static main contents.


    /**
     * Returns the folder containing the chart editor images.
     * 
     * @return the image folder path.
     */
    public static String getImageFolder() {
        // The returned path ends with a slash, so a file name can be appended directly to it. For
        // example, "lock.gif" becomes "com/qualara/charteditor/images/lock.gif", which matches the
        // LOCK_IMAGE entry in the table.
        return IMAGES_DIR;
    }


    /**
     * Returns a hard-coded literal equal to this class's fully qualified name, locale suffix
     * included, so moving or renaming the class means updating this string by hand.
     */
    public static String getDefaultResourceBundleName() {
        return "com.qualara.charteditor.resources.LabelsBundle_zh_TW";
    }


    /**
     * Returns the content of contents.
     * 
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        // Hands back the shared static array itself rather than a copy. `ListResourceBundle` calls
        // this once per bundle instance, on first lookup, to fill its key map. Changes made to the
        // array after that point do not reach an already-loaded bundle.
        return contents;
    }


}    // End of LabelsBundle_zh_TW
