package com.qualara.charteditor.resources;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
* This class is the korean bundle for the labels that are shown in the user interface of the chart editor
*/
public class LabelsBundle_ko extends ListResourceBundle
{
    //path of the image folder
    private static final String IMAGES_DIR = "com/qualara/charteditor/images/";
    final static Object contents[][] = {
        //keys for ChartEditorMenuBar
        //ApplyTemplate menu item
        {"ApplyTemplate_LABEL",     "도표양식 적용(A)..."},     // NOI18N
        {"ApplyTemplate_KEY",             Integer.valueOf('A')},    // NOI18N
        {"ApplyTemplate_TOOLTIP",          "도표 양식 적용"},       // NOI18N
        //keys for SaveAsTemplate menu item
        {"SaveAsTemplate_LABEL",           "도표 양식 저장(S)..."},  // NOI18N
        {"SaveAsTemplate_TOOLTIP",         "도표 양식 저장"},      // NOI18N
        {"SaveAsTemplate_KEY",            Integer.valueOf('S')},    // NOI18N
        //keys for SaveAsXML menu item
        {"SaveAsXML_LABEL",                "XML로 도표 내보내기..."}, // NOI18N
        {"SaveAsXML_TOOLTIP",              "XML로 도표 내보내기"}, // NOI18N
        {"SaveAsXML_KEY",                 Integer.valueOf('H')},    // NOI18N
        //keys for Undo menu item
        {"Undo_LABEL",                      "복구(U)"},   // NOI18N
        {"Undo_TOOLTIP",                    "사용자 작업 실행 취소"},// NOI18N
        {"Undo_KEY",                       Integer.valueOf('U')},      // NOI18N
        {"Undo_SHORTCUT",                  KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK)}, // NOI18N
        {"Undo_IMAGE",                     IMAGES_DIR + "Undo.gif"},         //NOI18N
        {"Undo_LARGEIMAGE",                IMAGES_DIR + "UndoL.gif"},        //NOI18N
        //keys for Redo menu item
        {"Redo_LABEL",                     "재실행(R)"}, // NOI18N
        {"Redo_TOOLTIP",                   "사용자 작업 다시 실행"}, // NOI18N
        {"Redo_KEY",                      Integer.valueOf('R')},    // NOI18N
        {"Redo_SHORTCUT",                  KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK)}, // NOI18N
        {"Redo_IMAGE",                     IMAGES_DIR + "Redo.gif"},         //NOI18N
        {"Redo_LARGEIMAGE",                IMAGES_DIR + "RedoL.gif"},        //NOI18N
        //keys for ViewPaletteWin
        {"ViewPaletteWin_LABEL",            "특성(O)"},  // NOI18N
        {"ViewPaletteWin_TOOLTIP",          "특성 창 표시"},   // NOI18N
        {"ViewPaletteWin_KEY",             Integer.valueOf('O')},    // NOI18N
        {"ViewPaletteWin_SHORTCUT",        KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK)},   // NOI18N
        {"ViewPaletteWin_IMAGE",           IMAGES_DIR + "palette1.gif"},           //NOI18N
        {"ViewPaletteWin_LARGEIMAGE",      IMAGES_DIR + "palette1L.gif"},           //NOI18N
        //keys for SelectChart
        {"SelectChart_LABEL",               "도표 선택(S)"},    // NOI18N
        {"SelectChart_KEY",                Integer.valueOf('S')},    // NOI18N
        {"SelectChart_TOOLTIP",             "도표 선택"},  // NOI18N
        {"SelectChart_SHORTCUT",           KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK)},    // NOI18N
        //keys for BringToFront
        {"BringToFront_LABEL",             "앞으로 가져오기(F)"},   // NOI18N
        {"BringToFront_TOOLTIP",           "선택한 틀을 앞으로 가져오기"}, // NOI18N
        {"BringToFront_KEY",              Integer.valueOf('F')},    // NOI18N
        //keys for SendToBack
        {"SendToBack_LABEL",               "뒤로 보내기(K)"},   // NOI18N
        {"SendToBack_TOOLTIP",             "선택한 틀을 뒤로 보내기"},//NOI18N
        {"SendToBack_KEY",                Integer.valueOf('K')},   // NOI18N
        //keys for CopyChart
        {"CopyChart_LABEL",                "도표 복사(H)"},     // NOI18N
        {"CopyChart_TOOLTIP",              "전체 도표 복사"},    // NOI18N
        {"CopyChart_KEY",                 Integer.valueOf('H')},    // NOI18N
        //keys for Cut menu item
        {"Cut_LABEL",                      "잘라내기(T)"}, // NOI18N
        {"Cut_TOOLTIP",                    "잘라내기"},    // NOI18N
        {"Cut_KEY",                        Integer.valueOf('T')},    // NOI18N
        {"Cut_SHORTCUT",                   KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK)},   // NOI18N
        //keys for Copy menu item
        {"Copy_LABEL",                     "복사(C)"}, // NOI18N
        {"Copy_TOOLTIP",                   "복사"},       // NOI18N
        {"Copy_KEY",                      Integer.valueOf('C')},    // NOI18N
        {"Copy_SHORTCUT",                  KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK)},   // NOI18N
        //keys for Paste menu item
        {"Paste_LABEL",                    "붙여넣기(P)"}, // NOI18N
        {"Paste_TOOLTIP",                  "붙여넣기"},    // NOI18N
        {"Paste_KEY",                      Integer.valueOf('P')},    // NOI18N
        {"Paste_SHORTCUT",                 KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK)},   // NOI18N
        //keys for Delete menu item
        {"Delete_LABEL",                   "삭제(D)"},  // NOI18N
        {"Delete_KEY",                     Integer.valueOf('D')},    // NOI18N
        {"Delete_TOOLTIP",                 "삭제"},       // NOI18N
        //keys for GotoCase menu item
        {"GotoCase_LABEL",                 "케이스로 이동(G)"},   // NOI18N
        {"GotoCase_TOOLTIP",                   "케이스로 이동"}, // NOI18N
        {"GotoCase_KEY",                  Integer.valueOf('G')},    // NOI18N
        {"GotoCase_SHORTCUT",               KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK)},   // NOI18N
        {"GotoCase_IMAGE",                  IMAGES_DIR + "gotoCase.gif"},        //NOI18N
        {"GotoCase_LARGEIMAGE",             IMAGES_DIR + "gotoCaseL.gif"},        //NOI18N
        //keys for RescaleChart
        {"RescaleChart_LABEL",             "도표 척도 조정(R)"},// NOI18N
        {"RescaleChart_TOOLTIP",           "도표 척도 조정"},    // NOI18N
        {"RescaleChart_KEY",              Integer.valueOf('R')},    // NOI18N
        {"RescaleChart_IMAGE",            IMAGES_DIR + "RescaleChart.gif"},           //NOI18N
        {"RescaleChart_LARGEIMAGE",       IMAGES_DIR + "RescaleChartL.gif"},           //NOI18N
        //keys for ScaleToData menu item
        {"ScaleToData_LABEL",              "데이터에 척도(D)"}, // NOI18N
        {"ScaleToData_TOOLTIP",            "데이터에 척도"},     // NOI18N
        {"ScaleToData_KEY",               Integer.valueOf('D')},    // NOI18N
        {"ScaleToData_IMAGE",             IMAGES_DIR + "ScaleData.gif"},           //NOI18N
        {"ScaleToData_LARGEIMAGE",        IMAGES_DIR + "ScaleDataL.gif"},           //NOI18N
        //keys for Rotation3D menu item
        {"Rotation3D_LABEL",               "3-D 회전(T)"},      // NOI18N
        {"Rotation3D_TOOLTIP",             "3-D 도표 회전"},       // NOI18N
        {"Rotation3D_KEY",                Integer.valueOf('T')},    // NOI18N
        {"Rotation3D_IMAGE",              IMAGES_DIR + "rotate3D.gif"},            //NOI18N
        {"Rotation3D_LARGEIMAGE",         IMAGES_DIR + "rotate3DL.gif"},            //NOI18N
        //keys for LassoSelect menu item
        {"LassoSelect_LABEL",             "라소 선택 마커(L)"}, // NOI18N
        {"LassoSelect_TOOLTIP",           "라소 선택 모드"},// NOI18N
        {"LassoSelect_KEY",               Integer.valueOf('L')},    // NOI18N
        {"LassoSelect_IMAGE",             IMAGES_DIR + "Lasso.gif"},            //NOI18N
        {"LassoSelect_LARGEIMAGE",        IMAGES_DIR + "LassoL.gif"},            //NOI18N
        //keys for ViewStatusBar menu item
        {"ViewStatusBar_LABEL",           "상태 표시줄(S)"},// NOI18N
        {"ViewStatusBar_KEY",             Integer.valueOf('S')},    // NOI18N
        {"ViewStatusBar_TOOLTIP",         "상태 표시줄 보이기 또는 감추기"},// NOI18N
        //keys for ViewEditBar menu item
        {"ViewEditBar_LABEL",             "편집 도구모음(E)"},// NOI18N
        {"ViewEditBar_KEY",               Integer.valueOf('E')},    // NOI18N
        {"ViewEditBar_TOOLTIP",           "편집 도구모음 보이기 또는 감추기"},// NOI18N
        //keys for ViewChartBar menu item
        {"ViewChartBar_LABEL",             "옵션 도구모음(C)"}, // NOI18N
        {"ViewChartBar_KEY",               Integer.valueOf('C')},    // NOI18N
        {"ViewChartBar_TOOLTIP",           "도표 도구모음 보이기 또는 감추기"},// NOI18N
        //keys for ViewElementBar menu item
        {"ViewElementBar_LABEL",          "요소 도구모음(E)"},// NOI18N
        {"ViewElementBar_KEY",            Integer.valueOf('E')},    // NOI18N
        {"ViewElementBar_TOOLTIP",        "요소 도구모음 보이기 또는 감추기"},// NOI18N
        //keys for ViewFormatBar menu item
        {"ViewFormatBar_LABEL",           "형식 도구모음(F)"},// NOI18N
        {"ViewFormatBar_KEY",             Integer.valueOf('F')},    // NOI18N
        {"ViewFormatBar_TOOLTIP",         "형식 도구모음 보이기 또는 감추기"},// NOI18N

        {"ChartOptions_LABEL",            "옵션(O)"},  //NOI18N
        {"ChartOptions_TOOLTIP",          "도표 옵션"},   //NOI18N
        {"ChartOptions_KEY",               Integer.valueOf('O')},    // NOI18N
        {"ChartOptions_IMAGE",             IMAGES_DIR + "Options1.gif"},           //NOI18N

        //keys for SelectHorizontalAxis menu item
        {"SelectHorizontalAxis_LABEL",    "X축 선택"},    // NOI18N
        {"SelectHorizontalAxis_TOOLTIP",  "X축 선택"},    // NOI18N
        {"SelectHorizontalAxis_KEY",      Integer.valueOf('X')},    // NOI18N
        {"SelectHorizontalAxis_IMAGE",    IMAGES_DIR + "HorzAxis.gif"},           //NOI18N
        {"SelectHorizontalAxis_LARGEIMAGE",    IMAGES_DIR + "HorzAxisL.gif"},           //NOI18N
        //keys for SelectVerticalAxis menu item
        {"SelectVerticalAxis_LABEL",      "Y축 선택"},    // NOI18N
        {"SelectVerticalAxis_TOOLTIP",    "Y축 선택"},   // NOI18N
        {"SelectVerticalAxis_KEY",        Integer.valueOf('Y')},    // NOI18N
        {"SelectVerticalAxis_IMAGE",      IMAGES_DIR + "VertAxis.gif"},           //NOI18N
        {"SelectVerticalAxis_LARGEIMAGE",      IMAGES_DIR + "VertAxisL.gif"},           //NOI18N
        //keys for SelectZAxis menu item
        {"SelectZAxis_LABEL",              "Z축 선택"},    // NOI18N
        {"SelectZAxis_TOOLTIP",            "Z축 선택"},   // NOI18N
        {"SelectZAxis_KEY",               Integer.valueOf('Z')},    // NOI18N
        //keys for MarkPoint menu item
        {"MarkPoint_LABEL",               "데이터 설명 모드(A)"},// NOI18N
        {"MarkPoint_KEY",                  Integer.valueOf('A')},    // NOI18N
        {"MarkPoint_TOOLTIP",              "데이터 설명 모드"},    // NOI18N
        {"MarkPoint_IMAGE",               IMAGES_DIR + "MarkPointID.gif"},           //NOI18N
        {"MarkPoint_LARGEIMAGE",          IMAGES_DIR + "MarkPointIDL.gif"},           //NOI18N
        //keys for ShowInterpolationLine menu item
        {"ShowInterpolationLine_LABEL",    "보간선(N)"},// NOI18N
        {"ShowInterpolationLine_KEY",      Integer.valueOf('N')},    // NOI18N
        {"ShowInterpolationLine_TOOLTIP",  "보간선 추가"},// NOI18N
        {"ShowInterpolationLine_IMAGE",    IMAGES_DIR + "InterpolationLine.gif"},           //NOI18N
        {"ShowInterpolationLine_LARGEIMAGE", IMAGES_DIR + "InterpolationLineL.gif"},          //NOI18N
        //keys for ShowFitLine menu item
        {"ShowFitLine_LABEL",              "전체 적합선(F)"},// NOI18N
        {"ShowFitLine_KEY",               Integer.valueOf('F')},    // NOI18N
        {"ShowFitLine_TOOLTIP",           "전체 적합선 추가"}, // NOI18N
        {"ShowFitLine_IMAGE",             IMAGES_DIR + "FitLine.gif"},           //NOI18N
        {"ShowFitLine_LARGEIMAGE",        IMAGES_DIR + "FitLineL.gif"},           //NOI18N
        //keys for ShowOuterFrame menu item
        {"ShowOuterFrame_LABEL",           "외부틀(U)"},// NOI18N
        {"ShowOuterFrame_KEY",             Integer.valueOf('U')},    // NOI18N
        {"ShowOuterFrame_TOOLTIP",         "외부틀 보이기 또는 감추기"},// NOI18N
        //keys for ShowInnerFrame menu item
        {"ShowInnerFrame_LABEL",           "내부 틀(I)"},// NOI18N
        {"ShowInnerFrame_KEY",             Integer.valueOf('I')},    // NOI18N
        {"ShowInnerFrame_TOOLTIP",         "내부틀 보이기 또는 감추기"},// NOI18N
        //keys for ShowFitLineSubgroup menu item
        {"ShowFitLineSubgroup_LABEL",      "부집단 적합선(S)"},// NOI18N
        {"ShowFitLineSubgroup_KEY",        Integer.valueOf('S')},    // NOI18N
        {"ShowFitLineSubgroup_TOOLTIP",    "부집단 적합선 추가"},    // NOI18N
        {"ShowFitLineSubgroup_IMAGE",      IMAGES_DIR + "FitLineSub.gif"},           //NOI18N
        {"ShowFitLineSubgroup_LARGEIMAGE", IMAGES_DIR + "FitLineSubL.gif"},          //NOI18N
        //keys for ShowLineMarkers menu item
        {"ShowLineMarkers_LABEL",          "선 표시 보이기(L)"},     // NOI18N
        {"ShowLineMarkers_KEY",            Integer.valueOf('L')},    // NOI18N
        {"ShowLineMarkers_TOOLTIP",        "선 표시 보이기"},   // NOI18N
        {"ShowLineMarkers_IMAGE",          IMAGES_DIR + "Linemarkers.gif"},          //NOI18N
        {"ShowLineMarkers_LARGEIMAGE",     IMAGES_DIR + "LinemarkersL.gif"},          //NOI18N
        //keys for ShowExplodeSlice menu item
        {"ShowExplodeSlice_LABEL",          "조각 분해(E)"},// NOI18N
        {"ShowExplodeSlice_KEY",            Integer.valueOf('E')},    // NOI18N
        {"ShowExplodeSlice_TOOLTIP",        "조각 분해/합치기"},   // NOI18N
        {"ShowExplodeSlice_IMAGE",          IMAGES_DIR + "ExpSlice.gif"},           //NOI18N
        {"ShowExplodeSlice_LARGEIMAGE",     IMAGES_DIR + "ExpSliceL.gif"},           //NOI18N

        {"ShowExplodeSlice_ALTERNATE",      "조각 반환"},   // NOI18N
        //keys for ShowLargeButton menu item
        {"ShowLargeButton_LABEL",          "큰 단추(L)"},        // NOI18N
        {"ShowLargeButton_KEY",            Integer.valueOf('L')},    // NOI18N
        {"ShowLargeButton_TOOLTIP",        "도구모음 단추 크기 선택"},  // NOI18N
        //keys for ShowDataValueLabels menu item
        {"ShowDataValueLabels_LABEL",      "데이터 설명 보이기(D)"},  // NOI18N
        {"ShowDataValueLabels_KEY",        Integer.valueOf('D')},    // NOI18N
        {"ShowDataValueLabels_TOOLTIP",    "데이터 설명 보이기"},   // NOI18N
        {"ShowDataValueLabels_IMAGE",      IMAGES_DIR + "DataLabels.gif"},       //NOI18N
        {"ShowDataValueLabels_LARGEIMAGE", IMAGES_DIR + "DataLabelsL.gif"},       //NOI18N
        {"ShowDataValueLabels_HIDE",       "데이터 설명 감추기"},   // NOI18N
        //keys for ShowErrorBar menu item
        {"ShowErrorBar_LABEL",             "오차막대 보이기(B)"},  // NOI18N
        {"ShowErrorBar_KEY",               Integer.valueOf('B')},    // NOI18N
        {"ShowErrorBar_IMAGE",             IMAGES_DIR + "errorBar.gif"},       //NOI18N
        {"ShowErrorBar_LARGEIMAGE",        IMAGES_DIR + "errorBarL.gif"},       //NOI18N
        {"ShowErrorBar_HIDE",              "오차막대 감추기"},  // NOI18N
        //keys for VertRefLine menu item
        {"VertRefLine_LABEL",              "X축 참조선"},             // NOI18N
        {"VertRefLine_TOOLTIP",            "X축에 참조선 추가"},    // NOI18N
        {"VertRefLine_KEY",               Integer.valueOf('X')},    // NOI18N
        {"VertRefLine_IMAGE",             IMAGES_DIR + "VertRefLine.gif"},           //NOI18N
        {"VertRefLine_LARGEIMAGE",        IMAGES_DIR + "VertRefLineL.gif"},           //NOI18N
        //keys for HorzRefLine menu item
        {"HorzRefLine_LABEL",              "Y축 참조선"},            // NOI18N
        {"HorzRefLine_TOOLTIP",            "Y축에 참조선 추가"},    // NOI18N
        {"HorzRefLine_KEY",                Integer.valueOf('Y')},    // NOI18N
        {"HorzRefLine_IMAGE",             IMAGES_DIR + "HorzRefLine.gif"},           //NOI18N
        {"HorzRefLine_LARGEIMAGE",        IMAGES_DIR + "HorzRefLineL.gif"},           //NOI18N
        //keys for EquRefLine menu item
        {"EquRefLine_LABEL",               "방정식의 참조선(Q)"},      // NOI18N
        {"EquRefLine_TOOLTIP",             "방정식의 참조선 추가"},// NOI18N
        {"EquRefLine_KEY",                Integer.valueOf('Q')},    // NOI18N
        {"EquRefLine_IMAGE",              IMAGES_DIR + "EquRefLine.gif"},           //NOI18N
        {"EquRefLine_LARGEIMAGE",         IMAGES_DIR + "EquRefLineL.gif"},           //NOI18N
        //keys for TitleText menu item
        {"TitleText_LABEL",                 "제목(I)"},   // NOI18N
          {"TitleText_KEY",                  Integer.valueOf('I')},    // NOI18N
        {"TitleText_TOOLTIP",               "제목 삽입"},// NOI18N
        {"TitleText_IMAGE",                IMAGES_DIR + "tool_title.gif"},           //NOI18N
        {"TitleText_LARGEIMAGE",           IMAGES_DIR + "tool_titleL.gif"},           //NOI18N
        //keys for AnchoredText menu item
        {"AnchoredText_LABEL",              "주석(A)"},  // NOI18N
        {"AnchoredText_KEY",               Integer.valueOf('A')},    // NOI18N
        {"AnchoredText_TOOLTIP",            "주석 삽입"},// NOI18N
        {"AnchoredText_IMAGE",             IMAGES_DIR + "AnchoredText.gif"},           //NOI18N
        {"AnchoredText_LARGEIMAGE",        IMAGES_DIR + "AnchoredTextL.gif"},           //NOI18N
        //keys for FloatingText menu item
        {"FloatingText_LABEL",              "입력란(T)"},    // NOI18N
        {"FloatingText_KEY",                Integer.valueOf('T')},    // NOI18N
        {"FloatingText_TOOLTIP",            "입력란 삽입"},// NOI18N
        {"FloatingText_IMAGE",             IMAGES_DIR + "FloatingText.gif"},           //NOI18N
        {"FloatingText_LARGEIMAGE",        IMAGES_DIR + "FloatingTextL.gif"},           //NOI18N
        //keys for FootnoteText menu item
        {"FootnoteText_LABEL",              "꼬리말(O)"},   // NOI18N
        {"FootnoteText_KEY",                Integer.valueOf('O')},    // NOI18N
        {"FootnoteText_TOOLTIP",            "꼬리말 삽입"},    // NOI18N
        {"FootnoteText_IMAGE",               IMAGES_DIR + "tool_footnote.gif"},           //NOI18N
        {"FootnoteText_LARGEIMAGE",          IMAGES_DIR + "tool_footnoteL.gif"},           //NOI18N
        //keys for DiagonalCharts menu item
        {"DiagonalCharts_LABEL",             "대각선으로 도표 보이기(C)"},      // NOI18N
        {"DiagonalCharts_KEY",               Integer.valueOf('C')},    // NOI18N
        {"DiagonalCharts_TOOLTIP",           "대각선으로 도표 보이기/감추기"},// NOI18N
        {"DiagonalCharts_IMAGE",             IMAGES_DIR + "chartD.gif"},           //NOI18N
        {"DiagonalCharts_LARGEIMAGE",        IMAGES_DIR + "chartDL.gif"},           //NOI18N
        {"DiagonalCharts_HIDE",              "대각선으로 도표 감추기"},// NOI18N
        //keys for BinElement menu item
        {"BinElement_LABEL",                 "빈 요소(E)"},// NOI18N
        {"BinElement_KEY",                  Integer.valueOf('E')},    // NOI18N
        {"BinElement_IMAGE",               IMAGES_DIR + "binElem.gif"},           //NOI18N
        {"BinElement_LARGEIMAGE",          IMAGES_DIR + "binElemL.gif"},           //NOI18N
        {"BinElement_HIDE",                "빈 요소 해제"},// NOI18N
        //keys for ShowNormalCurve menu item
        {"ShowNormalCurve_LABEL",             "분포 곡선 표시(C)"}, // NOI18N
        {"ShowNormalCurve_KEY",               Integer.valueOf('C')},    // NOI18N
        {"ShowNormalCurve_IMAGE",             IMAGES_DIR + "normCurve.gif"},           //NOI18N
        {"ShowNormalCurve_LARGEIMAGE",        IMAGES_DIR + "normCurveL.gif"},           //NOI18N
        {"ShowNormalCurve_HIDE",              "분포 곡선 감추기"},   // NOI18N
        //keys for ShowGridline menu item
        {"ShowGridline_LABEL",                "격자선 보이기(G)"},   // NOI18N
        {"ShowGridline_KEY",                  Integer.valueOf('G')},    // NOI18N
        {"ShowGridline_IMAGE",                IMAGES_DIR + "grid.gif"},           //NOI18N
        {"ShowGridline_LARGEIMAGE",           IMAGES_DIR + "gridL.gif"},           //NOI18N
        {"ShowGridline_HIDE",                 "격자선 감추기"},   // NOI18N
        //key for DerivedAxis menu item
        {"ShowDerivedAxis_LABEL",             "유도축 보이기(D)"},    // NOI18N
        {"ShowDerivedAxis_KEY",               Integer.valueOf('D')},    // NOI18N
        {"ShowDerivedAxis_TOOLTIP",           "유도축 보이기 또는 감추기"},    // NOI18N
        {"ShowDerivedAxis_IMAGE",             IMAGES_DIR + "DerivedAxis.gif"},           //NOI18N
        {"ShowDerivedAxis_LARGEIMAGE",        IMAGES_DIR + "DerivedAxisL.gif"},           //NOI18N
        {"ShowDerivedAxis_HIDE",              "유도축 감추기"}, //NOI18N
        //keys for ShowLegend menu item
        {"ShowLegend_LABEL",                  "범례 보이기(N)"},// NOI18N
        {"ShowLegend_KEY",                    Integer.valueOf('N')},    // NOI18N
        {"ShowLegend_TOOLTIP",                "범례 보이기/감추기"},// NOI18N
        {"ShowLegend_IMAGE",                  IMAGES_DIR + "Legend.gif"},           //NOI18N
        {"ShowLegend_LARGEIMAGE",             IMAGES_DIR + "LegendL.gif"},           //NOI18N
        {"ShowLegend_HIDE",                   "범례 감추기"},// NOI18N
        //keys for RotationChart menu item
        {"RotationChart_LABEL",               "도표 전치(R)"},      // NOI18N
        {"RotationChart_KEY",                 Integer.valueOf('R')},    // NOI18N
        {"RotationChart_TOOLTIP",             "도표 좌표계 전치"},   // NOI18N
        {"RotationChart_IMAGE",              IMAGES_DIR + "RotChart.gif"},                  //NOI18N
        {"RotationChart_LARGEIMAGE",         IMAGES_DIR + "RotChartL.gif"},           //NOI18N
        //keys for ScaleTo100 menu item
        {"ScaleTo100_LABEL",                  "100%로 척도 조정(S)"},            // NOI18N
        {"ScaleTo100_KEY",                    Integer.valueOf('S')},    // NOI18N
        {"ScaleTo100_TOOLTIP",                "100% 또는 값으로 척도 조정"},    // NOI18N
        {"ScaleTo100_IMAGE",                  IMAGES_DIR + "Scale100.gif"},           //NOI18N
        {"ScaleTo100_LARGEIMAGE",             IMAGES_DIR + "Scale100L.gif"},           //NOI18N
        {"ScaleTo100_HIDE",                   "척도 기준값"},// NOI18N
        //keys for HelpTopics...
        {"HelpTopics_LABEL",               "항목(P)"},     // NOI18N
        {"HelpTopics_KEY",                 Integer.valueOf('P')},    // NOI18N
        {"HelpTopics_TOOLTIP",             "도움말 시작"},    // NOI18N
        //keys for HelpTutorial menu item
        {"HelpTutorial_LABEL",             "자습서(T)"},       // NOI18N 
        {"HelpTutorial_TOOLTIP",           "자습서 페이지로 이동"},// NOI18N
        {"HelpTutorial_KEY",               Integer.valueOf('T')},    // NOI18N
        //keys for HelpHomePage menu item
        {"HelpHomePage_LABEL",             "IBM SPSS 제품 홈 페이지"},      // NOI18N
        {"HelpHomePage_TOOLTIP",           "IBM SPSS 제품 홈 페이지로 이동"},// NOI18N         
        {"HelpHomePage_KEY",               Integer.valueOf('M')},    // NOI18N
        //keys for HelpAbout menu item
        {"HelpAbout_LABEL",                "정보(A)..."},   // NOI18N
        {"HelpAbout_KEY",                  Integer.valueOf('A')},    // NOI18N
        {"HelpAbout_TOOLTIP",              "정보"}, // NOI18N
        // keys for popup menus
        {"SelectMenu",                      "선택(C)"},   // NOI18N
        {"SelectMenu_KEY",                  Integer.valueOf('C')},     // NOI18N
        {"SelectThis_KEY",                  Integer.valueOf('T')},     // NOI18N
        {"SelectGroup_KEY",                 Integer.valueOf('G')},     // NOI18N
        {"SelectAll_KEY",                   Integer.valueOf('A')},     // NOI18N

        //general messages for the menus
        {"SwapAxes_LABEL",                  "축 바꾸기(S)"},     // NOI18N
        {"SwapAxes_KEY",                    Integer.valueOf('S')},    // NOI18N
        {"SwapAxes_TOOLTIP",                "도표축 바꾸기"},    // NOI18N
        //keys for ClearSelection menu item
        {"ClearSelection_LABEL",            "선택 지우기"},              // NOI18N
        {"ClearSelection_SHORTCUT",         KeyStroke.getKeyStroke((KeyEvent.VK_ESCAPE), 0)},     // NOI18N
        {"ClearSelection_TOOLTIP",          "선택 지우기"},              //NOI18N
        //end of keys for menu items

        //remaining strings
        {"ChartEditorFrameTitle",           "도표 편집기"},      // NOI18N
        {"StatusBarWidth",                  "너비:"},         // NOI18N
        {"StatusBarHeight",                 "높이:"},         // NOI18N
        {"LegendFitLineFor",                "회귀선적합 대상"},    // NOI18N
        {"LegendFitLineForTotal",           "전체 회귀선 적합"},    // NOI18N
        {"LegendLabelTotal",          "합계"},
        {"LegendDefaultTitle",              "범례"},         // NOI18N
        {"LegendInterpoltnLine",            "보간선"},    // NOI18N
        {"SelectThis",                    "이"},// NOI18N
        {"SelectGroup",                   "이 그룹"},// NOI18N
        {"SelectAll",                     "모두"},// NOI18N

        // messages for dialog boxes and messages
        {"Select_ChartFrame",              "도표 틀"},        // NOI18N
        {"Select_DataFrame",               "데이터 틀."},        // NOI18N
        {"Select_InnerFrame",             "내부 틀"},// NOI18N
        {"Select_LegendFrame",             "범례"},             // NOI18N
        {"Select_TitleFrame",              "제목"},              //NOI18N
        {"Select_FootnoteFrame",           "꼬리말"},            //NOI18N
        {"Select_TextBox",                 "입력란"},            // NOI18N
        {"Select_Annotation",              "주석"},      // NOI18N
        {"Select_DataBar",                 "막대도표"},          //NOI18N
        {"Select_DataMarker",              "점표시"},          //NOI18N
        {"Select_DataSchemaOutlier",       "이상값"},        // NOI18N
        {"Select_DataSchemaExtreme",       "극단값"},        // NOI18N
        {"Select_DataSchemaMedian",        "중위수 선"},      // NOI18N
        {"Select_DataSchemaFence",         "오차막대"},        // NOI18N
        {"Select_DataSchemaHinge",         "상자"},        // NOI18N
        {"Select_DataPie",                 "조각"},          //NOI18N
        {"Select_DataArea",                "영역도표"},          //NOI18N
        {"Select_DataLine",                "선도표"},          //NOI18N
        {"Select_DataFitLine",              "회귀선 적합"},     // NOI18N
        {"Select_Link",                      "말뚝표시"},       //NOI18N
        {"Select_DataLabel",               "데이터 값 설명"}, //NOI18N
        {"Select_AxisTitle",               "축 제목"},             //NOI18N
        {"Select_AxisLabel",               "축 설명"},             //NOI18N
        {"Select_AxisLine",                "축선"},             //NOI18N
        {"Select_AxisMajorTick",           "주 눈금"},          //NOI18N
        {"Select_AxisMajorGrid",           "주 격자선"},          // NOI18N
        {"Select_AxisMinorTick",           "보조 눈금"},          //NOI18N
        {"Select_AxisMinorGrid",           "보조 격자선"},          // NOI18N
        {"Select_LegendTitle",             "범례 제목"},         // NOI18N
        {"Select_LegendLabel",             "범례 설명"},         // NOI18N
        {"Select_LegendSwatch",            "범례 보기"},         // NOI18N
        {"Select_NormalCurve",             "정규곡선"},          // NOI18N
        {"Select_HistBar",                 "히스토그램 막대"}, // NOI18N
        {"Select_RefLine",                 "참조선"},          //NOI18N
        {"Select_ErrorBar",                 "오차막대"},                    //NOI18N
        {"Select_DVL",                      "데이터 값 설명"},      //NOI18N
        {"Select_LineOf",                     "줄"},              //NOI18N
        {"Select_BackPane",                  "이전 창"},           // NOI18N
        {"Select_WireFrame",                 "외곽틀"},      // NOI18N
        {"Select_DropLine",                   "하락-선도표:"},  //NOI18N
        {"Select_ParetoLine",                  "파레토 선"},       //NOI18N
        
        //plural forms
	       {"Select_ChartFrame_plu",          "도표 프레임"},    //NOI18N
	    
	    {"Select_DataFrame_plu",           "데이터 프레임"},  //NOI18N
	    
	    {"Select_InnerFrame_plu",          "내부 프레임"},   //NOI18N
	    
	    {"Select_LegendFrame_plu",         "범례"},
	    
	    {"Select_TitleFrame_plu",          "제목"},
	    
	    {"Select_FootnoteFrame_plu",       "각주"},  //NOI18N

	    {"Select_TextBox_plu",             "텍스트 상자"},  //NOI18N
		     
	    {"Select_Annotation_plu",          "주석"},  //NOI18N
 
	    {"Select_DataBar_plu",             "막대"},  //NOI18N
	  
	    {"Select_DataMarker_plu",          "마커"},  //NOI18N
	     
	    {"Select_DataSchemaOutlier_plu",   "이상값"},  //NOI18N
	     
	    {"Select_DataSchemaExtreme_plu",   "극단"},
		    
	    {"Select_DataSchemaMedian_plu",    "중위수 선"},
	     
	    {"Select_DataSchemaFence_plu",     "오차막대"},  //NOI18N

	    {"Select_DataSchemaHinge_plu",     "상자"},  //NOI18N 
		
	    {"Select_DataPie_plu",             "분할"},
		
	    {"Select_DataArea_plu",            "영역"}, 
	    
	    {"Select_DataLine_plu",            "선"},  
	    {"Select_DataFitLine_plu",         "선 맞춤"},
		    
	    {"Select_Link_plu",                "말뚝표시"},
		     
	    {"Select_DataLabel_plu",           "데이터 값 설명"},  //NOI18N
		
	    {"Select_AxisTitle_plu",           "축 제목"},
		      
	    {"Select_AxisLabel_plu",           "축 설명"},
		  
	    {"Select_AxisLine_plu",            "축 선"},
		
	    {"Select_AxisMajorTick_plu",       "주 틱"},
		
	    {"Select_AxisMajorGrid_plu",       "주 그리드선"},
	  
	    {"Select_AxisMinorTick_plu",       "보조 틱"},
		
	    {"Select_AxisMinorGrid_plu",       "보조 그리드선"},
	     
	    {"Select_LegendTitle_plu",         "범례 제목"},
		     
	    {"Select_LegendLabel_plu",         "범례 설명"},
	    
	    {"Select_LegendSwatch_plu",        "범례 견본"},
	    
	    {"Select_NormalCurve_plu",         "정규 곡선"},
					 
	    {"Select_HistBar_plu",             "히스토그램 막대"},
	    
	    {"Select_RefLine_plu",             "참조선" },
	    
	    {"Select_ErrorBar_plu",            "오차막대"},
	     
	    {"Select_DVL_plu",                 "데이터 값 설명"},
	    
	    {"Select_LineOf_plu",              "선"},
	    
	    {"Select_BackPane_plu",            "창 뒤로"},
	    
	    {"Select_WireFrame_plu",           "와이어 프레임"},
		       
	    {"Select_DropLine_plu",            "선 삭제" }, //NOI18N
		
	    {"Select_ParetoLine_plu",          "파레토 선"},  //NOI18N
		
        //keys for local menus
	    {"ChartEditorFrameFile_MENU",                        "파일(F)"},
	    {"ChartEditorFrameFile_MENU_KEY",                    Integer.valueOf('F')},
	    {"ChartEditorFrameClose_MENU",                        "닫기(C)"},
	    {"ChartEditorFrameClose_MENU_KEY",                    Integer.valueOf('C')},
	    {"ChartEditorFrameEdit_MENU",                        "편집(E)"},
	    {"ChartEditorFrameEdit_MENU_KEY",                    Integer.valueOf('E')},
	    {"ChartEditorFrameView_MENU",                        "보기(V)"},
	    {"ChartEditorFrameView_MENU_KEY",                    Integer.valueOf('V')},
	    {"ChartEditorFrameOptions_MENU",                    "옵션(O)"},
	    {"ChartEditorFrameOptions_MENU_KEY",                 Integer.valueOf('O')},
	    {"ChartEditorFrameElements_MENU",                    "요소(M)"},
	    {"ChartEditorFrameElements_MENU_KEY",                Integer.valueOf('M')},
	    {"ChartEditorFrameTransform_MENU",                    "변환(T)"},
	    {"ChartEditorFrameTransform_MENU_KEY",               Integer.valueOf('T')},
	    {"ChartEditorFrameHelpSyntaxGuide_MENU",            "명령문 설명서(S)"},
	    {"ChartEditorFrameHelpSyntaxGuide_MENU_KEY",          Integer.valueOf('S')},
	    {"ChartEditorFrameHelp_MENU",                        "도움말(H)"},
	    {"ChartEditorFrameHelp_MENU_KEY",                    Integer.valueOf('H')},

        {"Apply_LABEL",         "적용(A)"},  // NOI18N
        {"Cancel_LABEL",         "취소(C)"},  // NOI18N
        {"Close_LABEL",         "닫기"},  // NOI18N
        {"Help_LABEL",           "도움말(H)"},// NOI18N
        {"Apply_KEY"            , Integer.valueOf('A')}, // NOI18N
        {"Cancel_KEY"           , Integer.valueOf('C')}, // NOI18N
        {"Help_KEY"                , Integer.valueOf('H')}, // NOI18N
        {"LOCK_IMAGE",           IMAGES_DIR + "lock.gif"},//NOI18N
	{"TitleInitialValue",   "제목"},    // NOI18N
	{"AnnotationInitialValue",   "주석"},    // NOI18N
	{"TextboxInitialValue",   "입력란"},    // NOI18N
	{"FootnoteInitialValue",   "꼬리말"},    // NOI18N

        //percent & count labels
        {"ValueLabelsPercent", "퍼센트"}, // NOI18N
        {"ValueLabelsCount",  "빈도"},  // NOI18N

	//Format Toolbar strings
	{"ToolbarFormat", "형식(O)"}, // NOI18N
	{"ToolbarFormatFace", "서체"}, // NOI18N
	{"ToolbarFormatSize", "글꼴 크기"}, // NOI18N
	{"ToolbarFormatBold", "굵게"}, // NOI18N
	{"ToolbarFormatItalic", "기울임꼴"}, // NOI18N
	{"ToolbarFormatAlignLeft", "왼쪽 맞춤(L)"}, // NOI18N
	{"ToolbarFormatAlignCenter", "가운데 맞춤"}, // NOI18N
	{"ToolbarFormatAlignRight", "오른쪽 맞춤(R)"}, // NOI18N	
	{"ToolbarFormatTextColor", "텍스트 색상(C)"}, // NOI18N
	{"ToolbarFormatTextColor_KEY",  Integer.valueOf('C')}, //NOI18N
	{"ToolbarFormatFillColor", "채움 색상"}, // NOI18N
	{"ToolbarFormatStrokeColor", "선 및 경계 색상"}, // NOI18N
	{"ToolbarFormatSampleChar", "A"}, // NOI18N
	{"ToolbarFormatBoldSmall", "Bold.gif"}, //NOI18N
	{"ToolbarFormatBoldLarge", "BoldL.gif"}, // NOI18N
	{"ToolbarFormatItalicSmall", "Italic.gif"}, // NOI18N
	{"ToolbarFormatItalicLarge", "ItalicL.gif"}, // NOI18N
	{"ToolbarFormatSizeAuto", "자동"}, // NOI18N
	
	{"ToolbarEdit", "편집"}, // NOI18N
	{"ToolbarChart", "옵션"}, // NOI18N
	{"ToolbarElement", "요소"}, // NOI18N

	//ColorPaletteButton choices
	{"ColorRadioButtonBlack", "검정색"}, 		// NOI18N
	{"ColorRadioButtonWhite", "흰색"}, 		// NOI18N
	{"ColorRadioButtonNone", "투명"}, 	// NOI18N
	{"ColorRadioButtonRed_SPEECH","빨강색="}, 	// NOI18N
	{"ColorRadioButtonGreen_SPEECH","녹색="}, // NOI18N
	{"ColorRadioButtonBlue_SPEECH","파랑색="}, // NOI18N					

	//ColorWellPanel options
	{"ColorWellPanelReset", "재설정(R)"}, // NOI18N
	{"ColorWellPanelReset_KEY", Integer.valueOf('R')}, // NOI18N
	{"ColorWellPanelEdit", "편집(E)"}, // NOI18N
	{"ColorWellPanelEdit_KEY", Integer.valueOf('E')}, // NOI18N

	//PatternPickerCombo options
	{"PatternPickerCombo", "채움 영역에 패턴 지정"}, // NOI18N

	//AlignPickerCombo options
	{"AlignPickerCombo", "선택한 텍스트에 맞춤 지정"}, // NOI18N
	{"AlignPickerComboHorzLeft", "왼쪽"}, // NOI18N
	{"AlignPickerComboHorzCenter", "가운데 맞춤"}, // NOI18N
	{"AlignPickerComboHorzRight", "오른쪽"}, // NOI18N
	{"AlignPickerComboUpperLeft", "왼쪽 상단"}, // NOI18N
	{"AlignPickerComboUpperCenter", "가운데 상단"}, // NOI18N
	{"AlignPickerComboUpperRight", "오른쪽 상단"}, // NOI18N
	{"AlignPickerComboMiddleLeft", "왼쪽 중간"}, // NOI18N
	{"AlignPickerComboMiddleCenter", "정가운데"}, // NOI18N
	{"AlignPickerComboMiddleRight", "오른쪽 중간"}, // NOI18N
	{"AlignPickerComboLowerLeft", "왼쪽 하단"}, // NOI18N
	{"AlignPickerComboLowerCenter", "가운데 하단"}, // NOI18N
	{"AlignPickerComboLowerRight", "오른쪽 하단"}, // NOI18N
	{"AlignPickerComboNoSelection", "선택 안 함"}, // NOI18N

	//IconPositionPanel options
	{"IconPositionPanelPos0_TOOLTIP", "왼쪽 위로"}, // NOI18N
	{"IconPositionPanelPos1_TOOLTIP", "가운데 위"}, // NOI18N
	{"IconPositionPanelPos2_TOOLTIP", "오른쪽 위로"}, // NOI18N
	{"IconPositionPanelPos3_TOOLTIP", "왼쪽"}, // NOI18N
	{"IconPositionPanelPos4_TOOLTIP", "가운데 맞춤"}, // NOI18N
	{"IconPositionPanelPos5_TOOLTIP", "오른쪽"}, // NOI18N
	{"IconPositionPanelPos6_TOOLTIP", "왼쪽 아래로"}, // NOI18N
	{"IconPositionPanelPos7_TOOLTIP", "가운데 아래"}, // NOI18N
	{"IconPositionPanelPos8_TOOLTIP", "오른쪽 아래로"}, // NOI18N
	{"IconPositionPanelPos13_TOOLTIP", "외부(I)"}, // NOI18N
	{"IconPositionPanelPos14_TOOLTIP", "내부(I)"}, // NOI18N
	{"IconPositionPanelPos15_TOOLTIP", "가운데 맞춤"}, // NOI18N

	//DateTextField options
	{"DateTextFieldInvalidMsg", "유효하지 않은 날짜"}, // NOI18N

	//PalleteWin options
	{"PaletteWinTitle", "특성"}, // NOI18N

	//ChartSizePalette options
	{"ChartSizePaletteTab", "도표 크기"}, // NOI18N
	{"ChartSizePaletteTitle", "크기 단위 "}, // NOI18N
	{"ChartSizePaletteTitleIn", "인치"}, // NOI18N
	{"ChartSizePaletteTitlePt", "포인트"}, // NOI18N
	{"ChartSizePaletteTitleCm", "센티미터"}, // NOI18N
	{"ChartSizePaletteTitlePx", "픽셀"}, // NOI18N
	{"ChartSizePaletteRatio", "인쇄비율 유지(M)"}, // NOI18N
	{"ChartSizePaletteRatio_KEY", Integer.valueOf('M')},
	{"ChartSizePaletteHeight", "높이(E):"}, // NOI18N
	{"ChartSizePaletteHeight_KEY", Integer.valueOf('E')},
	{"ChartSizePaletteWidth", "자리수(W):"}, // NOI18N
	{"ChartSizePaletteWidth_KEY", Integer.valueOf('W')},
	{"ChartSizePaletteSpace", "새 요소를 추가/제거할 때 요소 크기 조정(R)"}, // NOI18N
	{"ChartSizePaletteSpace_KEY", Integer.valueOf('R')},

	// TextPalette options
	{"TextPaletteJustTitle", "맞춤"}, // NOI18N
	{"TextPaletteJust", "맞춤(J)"}, // NOI18N
	{"TextPaletteJust_KEY", Integer.valueOf('J')},
	{"TextPaletteFont", "글꼴"}, // NOI18N
	{"TextPaletteFamily", "글꼴군(F):"}, // NOI18N
	{"TextPaletteFamily_KEY", Integer.valueOf('F')},
	{"TextPaletteStyle", "유형(Y):"}, // NOI18N
	{"TextPaletteStyle_KEY", Integer.valueOf('Y')},
	{"TextPaletteSize", "크기(S):"}, // NOI18N
	{"TextPaletteSize_KEY", Integer.valueOf('S')},
	{"TextPalettePrefSize", "선호 크기(P):"}, // NOI18N
	{"TextPalettePrefSize_KEY", Integer.valueOf('P')},
	{"TextPaletteMinSize", "최소 크기(M):"}, // NOI18N
	{"TextPaletteMinSize_KEY", Integer.valueOf('M')},
	{"TextPaletteFace", "서체"}, // NOI18N
	{"TextPaletteNormal", "정규"}, // NOI18N
	{"TextPaletteBold", "굵게"}, // NOI18N
	{"TextPaletteItalics", "기울임꼴"}, // NOI18N
	{"TextPaletteBoldItalics", "굵은 기울임꼴"}, // NOI18N
	{"TextPaletteAlignTo", "맞춤 기준:"}, // NOI18N
	{"TextPalettePreview", "미리보기(V)"}, // NOI18N
	{"TextPalettePreviewPref", "선호 크기로 미리보기"}, //NOI18N
	{"TextPaletteTextSample", "가나다 AaBbCc 123"}, // NOI18N
	{"TextPaletteText", "텍스트 유형"}, // NOI18N
	{"TextPaletteText_KEY", Integer.valueOf('T')},
	{"TextPaletteColor", "색상"}, // NOI18N
	{"TextPaletteInvalidSizeTitle", "잘못된 크기"}, // NOI18N
	{"TextPaletteInvalidSizeMsg", "유효한 글꼴 크기 숫자가 아닙니다."}, // NOI18N
	{"TextPaletteInvalidPrefSizeMsg", "선호 글꼴 크기는 최소 글꼴 크기보다 크거나 같아야 합니다."}, // NOI18N

	//TextOptions options
	{"TextSpeechStyle", "텍스트 유형 설정 현재 유형: "}, // NOI18N
	{"TextSpeechFont", "텍스트 글꼴 설정 현재 글꼴: "}, // NOI18N
	{"TextSpeechSize", "텍스트 크기 설정 현재 크기: "}, // NOI18N

	//TextLayoutPalette options
	{"TextLayoutTitle", "텍스트 윤곽"}, // NOI18N
	{"TextLayoutPreview", "미리보기(V)"}, // NOI18N
	{"TextLayoutSample", "텍스트"}, // NOI18N
	{"TextLayoutPadding", "채우기"}, // NOI18N
	{"TextLayoutHorizontal", "수평(H):"}, // NOI18N
	{"TextLayoutHorizontal_KEY", Integer.valueOf('H')},
	{"TextLayoutVertical", "수직(V):"}, // NOI18N
	{"TextLayoutVertical_KEY", Integer.valueOf('V')},
	{"TextLayoutOrientationTitle", "출력방향"}, // NOI18N
	{"TextLayoutOrient0", "수평(H)"}, // NOI18N
	{"TextLayoutOrient0_KEY", Integer.valueOf('H')},
	{"TextLayoutOrient1", "위에서 아래로(T)"}, // NOI18N
	{"TextLayoutOrient1_KEY", Integer.valueOf('T')},
	{"TextLayoutOrient2", "아래에서 위로(B)"}, // NOI18N
	{"TextLayoutOrient2_KEY", Integer.valueOf('B')},
	{"TextLayoutOrient3", "사용자 정의(C)"}, // NOI18N
	{"TextLayoutOrient3_KEY", Integer.valueOf('C')},
	{"TextLayoutCharOrient", "문자 방향:"}, // NOI18N
	{"TextLayoutCharOrientOption0", "문자와 동일"}, // NOI18N
	{"TextLayoutCharOrientOption1", "수직"}, // NOI18N
	{"TextLayoutCharOrientOption2", "투인원"}, // NOI18N
	{"TextLayoutPaddingError", "여백은 0과 50 사이여야 합니다."}, // NOI18N
	{"TextLayoutOrientError", "사용자 정의 방향은 0과 359 사이여야 합니다."}, // NOI18N

	//ColorPaletteShell options
	{"ColorPaletteTab", "채움 및 경계"}, // NOI18N
	{"ColorPalettePreview", "미리보기(V)"}, // NOI18N
	{"ColorPaletteChangeColor", "색상"}, // NOI18N
	{"ColorPaletteBorderStyle", "경계 유형"}, // NOI18N
	{"ColorPaletteFill", "채움(F)"}, // NOI18N
	{"ColorPalette0_SPEECH", "채움에 색상 지정"}, // NOI18N
	{"ColorPalette0_KEY", Integer.valueOf('F')},
	{"ColorPaletteBorder", "경계(B)"}, // NOI18N
	{"ColorPalette1_SPEECH", "경계에 색상 지정"}, // NOI18N
	{"ColorPalette1_KEY", Integer.valueOf('B')},
	{"ColorPalettePattern", "패턴(P)"}, // NOI18N
	{"ColorPalettePattern_KEY", Integer.valueOf('P')},
	{"ColorPaletteMultiSelection", "다중 선택"}, // NOI18N

	// ScalePalette options
	{"ScalePaletteTab", "척도화분석"}, // NOI18N
	{"ScalePaletteTab_KEY",  Integer.valueOf('S')},  //NOI18N
	{"ScalePaletteTab_SPLOM", "행렬 축 척도"}, // NOI18N
	{"ScalePaletteDisplayTitle", "축 제목 표시"}, // NOI18N
	{"ScalePaletteRange", "범위"}, // NOI18N
	{"ScalePaletteRange_SPLOM", "축의 모든 변수에 대한 범위"}, // NOI18N
	{"ScalePaletteRangeRow0", "최소값(M)"}, // NOI18N
	{"ScalePaletteRangeRow0_KEY", Integer.valueOf('M')},
	{"ScalePaletteRangeRow1", "최대값(X)"}, // NOI18N
	{"ScalePaletteRangeRow1_KEY", Integer.valueOf('X')},
	{"ScalePaletteRangeRow2", "주눈금 증가분(I)"}, // NOI18N
	{"ScalePaletteRangeRow2_KEY", Integer.valueOf('I')},
	{"ScalePaletteRangeRow3", "원점(O)"}, // NOI18N
	{"ScalePaletteRangeRow3_KEY", Integer.valueOf('O')},
	{"ScalePaletteRangeCol0", "자동"}, // NOI18N
	{"ScalePaletteRangeCol0_SPEECH", "Automatic"}, // NOI18N
	{"ScalePaletteRangeCol1", "여백"}, // NOI18N
	{"ScalePaletteRangeCol2", "사용자 정의"}, // NOI18N
	{"ScalePaletteRangeCol3", "데이터"}, // NOI18N
	{"ScalePaletteAtOrigin", "원점에 선 표시(D)"}, // NOI18N
	{"ScalePaletteAtOrigin_KEY", Integer.valueOf('D')},
	{"ScalePaletteType", "유형"}, // NOI18N
	{"ScalePaletteType_SPLOM", "축의 모든 변수에 대한 척도 유형"}, // NOI18N
	{"ScalePaletteType0", "선형(N)"}, // NOI18N
	{"ScalePaletteType1", "대수모형(G)"}, // NOI18N
	{"ScalePaletteType2", "파워 모형(P)"}, // NOI18N
	{"ScalePaletteType3", "로짓 로그선형분석"}, // NOI18N
	{"ScalePaletteType4", "프로빗"}, // NOI18N
	{"ScalePaletteType5", "역사인"}, // NOI18N
	{"ScalePaletteType6", "쌍곡아크탄젠트"}, // NOI18N
	{"ScalePaletteType7", "보 로그-로그"}, // NOI18N
	{"ScalePaletteBase", "밑(B):"}, // NOI18N
	{"ScalePaletteSafe", "안전"}, // NOI18N
	{"ScalePaletteSafeLog_KEY", Integer.valueOf('S')},
	{"ScalePaletteBase_KEY", Integer.valueOf('B')},
	{"ScalePaletteExponent", "지수(E):"}, // NOI18N
	{"ScalePaletteExponent_KEY", Integer.valueOf('E')},
	{"ScalePaletteSafePower_KEY", Integer.valueOf('A')},
	{"ScalePaletteMargin0", "아래쪽 여백(%)(L):"}, // NOI18N
	{"ScalePaletteMargin0_KEY", Integer.valueOf('L')},
	{"ScalePaletteMargin1", "위쪽 여백(%)(U):"}, // NOI18N
	{"ScalePaletteMargin1_KEY", Integer.valueOf('U')},
	{"ScalePaletteInd", "(개별)"}, // NOI18N
	{"ScalePaletteAll", "(모두)"}, // NOI18N
	{"ScalePaletteInvalidCustomMsg", "최대 사용자 정의 값은 최소 사용자 정의 값보다 커야 합니다."}, // NOI18N
	{"ScalePaletteInvalidCustomMsg1", "사용자 정의를 선택하면 {0}의 값을 지정해야 합니다."}, // NOI18N
	{"ScalePaletteInvalidIncMsg", "입력값에 따라 주눈금 개수가 300개를 넘었습니다.\n더 큰 값을 입력하십시오."}, // NOI18N
	{"ScalePaletteInvalidLogMsg", "로그 척도를 사용할 때는 최소값, 최대값 및 원래 값이 0보다 커야 합니다.\n문제를 해결하려면 값을 양수로 변경하거나 \"안전한\" 로그 옵션을 선택하십시오."}, // NOI18N
	{"ScalePaletteInvalidPowerMsg",  "음의 지수와 함께 거듭제곱 척도를 사용할 때 최대값, 최소값 및 원점 값은 0보다 커야 합니다o.\n문제를 해결하려면 값을 양수로 변경하거나 \"안전한\" 거듭제곱 옵션을 선택하십시오."}, // NOI18N
	{"ScalePaletteNonZeroPowerMsg", "제곱 지수는 0보다 커야 합니다."}, // NOI18N

	//TickPalette options
	{"TickPaletteTab", "설명 & 눈금"}, // NOI18N
	{"TickPaletteAxisLocation", "축 표시 위치(D):"}, // NOI18N
	{"TickPaletteAxisLocation_KEY", Integer.valueOf('D')},
	{"TickPaletteAxisDefault", "디폴트"}, // NOI18N
	{"TickPaletteAxisOpposite", "반대"}, // NOI18N
	{"TickPaletteTick0", "주 눈금"}, // NOI18N
	{"TickPaletteTickDisplay", "눈금 표시"}, // NOI18N
	{"TickPaletteTickDisplay0_KEY", Integer.valueOf('T')},
	{"TickPaletteTickDisplay1_KEY", Integer.valueOf('P')},
	{"TickPaletteStyle_SPEECH", "눈금 위치"}, // NOI18N
	{"TickPaletteOutside", "외부"}, // NOI18N
	{"TickPaletteInside", "내부"}, // NOI18N
	{"TickPaletteThrough", "통과"}, // NOI18N
	{"TickPaletteGridDisplay", "격자 표시"}, // NOI18N
	{"TickPaletteGridDisplay0_KEY", Integer.valueOf('G')},
	{"TickPaletteGridDisplay1_KEY", Integer.valueOf('R')},
	{"TickPaletteDivision", "눈금 크기"}, // NOI18N
	{"TickPaletteAuto", "자동으로"}, // NOI18N
	{"TickPaletteCustom", "사용자 정의"}, // NOI18N
	{"TickPaletteTick1", "보조 눈금"}, // NOI18N
	{"TickPaletteMinorTickNum", "증가분당 보조 눈금 수(N):"}, // NOI18N
	{"TickPaletteMinorTickNum_KEY", Integer.valueOf('N')},
	{"TickPaletteLabel", "설명"}, // NOI18N
	{"TickPaletteLabelDisplay", "눈금 설명 표시"}, // NOI18N
	{"TickPaletteSkippedTick", "설명 간 건너 뛴 눈금 수"}, // NOI18N
	{"TickPaletteLabelOrient", "설명 방향"}, // NOI18N
	{"TickPaletteHorizontal", "수평"}, // NOI18N
	{"TickPaletteVertical", "수직"}, // NOI18N
	{"TickPaletteDiagonal", "대각"}, // NOI18N
	{"TickPaletteStaggered", "지그재그형"}, // NOI18N
	{"TickPaletteCustomDegree", "사용자 정의 각도"}, // NOI18N
	{"TickPaletteTickStyle", "유형"}, // NOI18N
	{"TickPaletteTickStyle0_KEY", Integer.valueOf('S')},
	{"TickPaletteTickStyle1_KEY", Integer.valueOf('Y')},
	{"TickPaletteTitle", "축 설명"}, // NOI18N
	{"TickPaletteDisplayTitle", "축 제목 표시(T)"}, // NOI18N
	{"TickPaletteDisplayTitle_KEY", Integer.valueOf('T')},
	{"TickPaletteIncLabel", "주눈금 증가분 설명"}, // NOI18N
	{"TickPaletteDisplayLabel", "설명 표시(L)"}, // NOI18N
	{"TickPaletteDisplayLabel_KEY", Integer.valueOf('L')},
	{"TickPaletteOrientation", "설명 방향(O)"}, // NOI18N
	{"TickPaletteOrientation_KEY", Integer.valueOf('O')},
	{"TickPalettePlacement", "범주 설명 위치"}, // NOI18N
	{"TickPaletteAutoLbl", "자동으로(U)"}, // NOI18N
	{"TickPaletteAutoLbl_KEY", Integer.valueOf('U')},
	{"TickPaletteCustLbl", "사용자 정의(M)"}, // NOI18N
	{"TickPaletteCustLbl_KEY", Integer.valueOf('M')},
	{"TickPaletteSkip", "설명 간 건너 뛴 눈금 수(B)"}, // NOI18N
	{"TickPaletteSkip_KEY", Integer.valueOf('B')},
	{"TickPaletteDegree", "설명 출력방향 사용자 정의 각도"}, // NOI18N

	// PropertyEditorDialog options
	{"PDTitleKey", "특성 편집기"}, // NOI18N
	{"PDColorChooserTitleKey", "색상 선택"}, // NOI18N
	{"PDComboItemLeftKey", "왼쪽"}, // NOI18N
	{"PDComboItemRightKey", "오른쪽"}, // NOI18N
	{"PDComboItemCenterKey", "가운데"}, // NOI18N
	{"PDColumnFirstNameKey", "특성 이름"}, // NOI18N
	{"PDColumnSecondNameKey", "값"}, // NOI18N

	//LinePalette options
	{"LinesPaletteTab", "선"}, // NOI18N
	{"LineLines", "선"}, // NOI18N
	{"LineWeight", "무게(W)"}, // NOI18N
	{"LineWeight_KEY", Integer.valueOf('W')},
	{"LineEndCaps", "선 끝 모양(N)"}, // NOI18N
	{"LineEndCaps_KEY", Integer.valueOf('N')},
	{"LineStyle", "유형(S)"}, // NOI18N
	{"LineStyle_KEY", Integer.valueOf('S')},
	{"LineColor", "색상"}, // NOI18N
	{"LineLine", "선도표(L)"}, // NOI18N
	{"LineLine_KEY", Integer.valueOf('L')},
	{"LineRound", "원형 "}, // NOI18N
	{"LineSquare", "정사각형"}, // NOI18N
	{"LineButted", "평면"}, // NOI18N
	{"LineSample", "미리보기(V)"}, // NOI18N

	//SpeechLinePalette options
    {"SpeechLinePaletteTab",	"팔레트, 현재 선택한 팔레트: 선 유형"}, // NOI18N
    {"SpeechLineWeight", "선 굵기 지정, 현재 굵기: {0} 포인트"}, // NOI18N
    {"SpeechLineStyle", "선 유형 지정, 현재 유형: "}, // NOI18N
    {"SpeechLineEndCaps", "선 끝 모양 유형 지정, 현재 유형: "}, // NOI18N
    {"SpeechFillColorSwatch", "선 색상 지정, 현재 색상: "}, // NOI18N
    {"SpeechRound", "선 끝 모양 유형 지정, 현재 유형: 원형 "}, // NOI18N
    {"SpeechSquare", "선 끝 모양 유형 지정, 현재 유형: 사각형 "}, // NOI18N
    {"SpeechButted", "선 끝 모양 유형 지정, 현재 유형: 평면 "}, // NOI18N
    {"SpeechStyel0", "단선"}, // NOI18N
    {"SpeechStyel1", "아주 작은 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel2", "아주 작은 대시가 넓은 간격으로"}, // NOI18N
    {"SpeechStyel3", "작은 대시가 넓은 간격으로"}, // NOI18N
    {"SpeechStyel4", "중간 대시가 넓은 간격으로"}, // NOI18N
    {"SpeechStyel5", "큰 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel6", "작은 대시와 아주 작은 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel7", "작은 대시와 아주 작은 대시가 넓은 간격으로"}, // NOI18N
    {"SpeechStyel8", "중간 대시와 작은 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel9", "큰 대시와 작은 대시가 넓은 간격으로"}, // NOI18N
    {"SpeechStyel10", "큰 대시와 작은 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel11", "큰 대시와 아주 작은 대시가 좁은 간격으로"}, // NOI18N
    {"SpeechStyel12", "두개의 중간 대시와 하나의 아주 작은 대시"}, // NOI18N
    {"SpeechStyel13", "아주 작은 대시와 중간 대시"}, // NOI18N
    {"SpeechStyel14", "아주 작은 대시와 큰 대시"}, // NOI18N
    {"SpeechStyel15", "세개의 아주 작은 대시와 하나의 큰 대시"}, // NOI18N

	//MarkerPalette options
	{"MarkerPaletteTab", "점표시"}, // NOI18N
	{"MarkerPreview", "미리보기"}, // NOI18N
	{"MarkerMarker", "점표시"}, // NOI18N
	{"MarkerType", "유형(T)"}, // NOI18N
	{"MarkerType_KEY", Integer.valueOf('T')},
	{"MarkerSize", "크기(S)"}, // NOI18N
	{"MarkerSize_KEY", Integer.valueOf('S')},
	{"MarkerBorder", "경계 너비(W)"}, // NOI18N
	{"MarkerBorder_KEY", Integer.valueOf('W')},

	//SpeechMarkerPlaette options
	{"MarkerSpeechPaletteTab",	"팔레트, 현재 선택한 팔레트: 점표시 유형"}, // NOI18N
    {"MarkerSpeechPreview", "이미지 미리보기"}, // NOI18N
    {"MarkerSpeechType", "점표시 유형 지정, 현재 점표시: "}, // NOI18N
    {"MarkerSpeechMarkerSize", "점표시 크기 지정, 현재 크기: {0} 포인트"}, // NOI18N
    {"MarkerSpeechBorderWidth", "경계 너비 지정, 현재 너비: {0} 포인트"}, // NOI18N
    {"MarkerSpeechFillSwatch", "점표시에 색상 지정, 현재 색상: "}, // NOI18N
    {"MarkerSpeechBorderSwatch", "점표시 경계에 색상 지정, 현재 색상: "}, // NOI18N
    {"SpeechMarkerName0",	"정사각형"}, // NOI18N
    {"SpeechMarkerName1",	"다이아몬드"}, // NOI18N
    {"SpeechMarkerName2",	"세로형 다이아몬드형"}, // NOI18N
    {"SpeechMarkerName3",	"세로형 직사각형"}, // NOI18N
    {"SpeechMarkerName4",	"가로형 직사각형"}, // NOI18N
    {"SpeechMarkerName5",	"원"}, // NOI18N
    {"SpeechMarkerName6",	"수직형 타원"}, // NOI18N
    {"SpeechMarkerName7",	"수평형 타원"}, // NOI18N
    {"SpeechMarkerName8",	"여성 기호"}, // NOI18N
    {"SpeechMarkerName9",	"남성 기호"}, // NOI18N
    {"SpeechMarkerName10",	"위쪽 지시 삼각형"}, // NOI18N
    {"SpeechMarkerName11",	"아래쪽 지시 삼각형"}, // NOI18N
    {"SpeechMarkerName12",	"왼쪽 지시 삼각형"}, // NOI18N
    {"SpeechMarkerName13",	"오른쪽 지시 삼각형"}, // NOI18N
    {"SpeechMarkerName14",	"나비 넥타이"}, // NOI18N
    {"SpeechMarkerName15",	"십자"}, // NOI18N
    {"SpeechMarkerName16",	"세로선"}, // NOI18N
    {"SpeechMarkerName17",	"가로선"}, // NOI18N
    {"SpeechMarkerName18",	"위쪽 화살표"}, // NOI18N
    {"SpeechMarkerName19",	"모래 시계"}, // NOI18N
    {"SpeechMarkerName20",	"x"}, // NOI18N
    {"SpeechMarkerName21",	"위시본"}, // NOI18N
    {"SpeechMarkerName22",	"별표"}, // NOI18N
    {"SpeechMarkerName23",	"햇살"}, // NOI18N
    {"SpeechMarkerName24",	"5각형"}, // NOI18N
    {"SpeechMarkerName25",	"ibeam"}, // NOI18N
    
    
	
	//CategoryPalette options
	{"CategoryPaletteTab", "범주형"}, // NOI18N
	{"CategoryPaletteOrder", "차수(O):"}, // NOI18N
	{"CategoryPaletteOrder_KEY", Integer.valueOf('O')},
	{"CategoryPaletteDisplay", "축 제목 표시"}, // NOI18N
	{"CategoryPalettePos", "축 위치:"}, // NOI18N
	{"CategoryPaletteTab", "범주형"}, // NOI18N
	{"CategoryPaletteExcluded", "제외(E):"}, // NOI18N
	{"CategoryPaletteExcluded_KEY", Integer.valueOf('E')},
	{"CategoryPaletteVariable", "변수(V): "}, // NOI18N
	{"CategoryPaletteVariable_KEY", Integer.valueOf('V')},
	{"CategoryPaletteCollapse", "합칠 범주 상한 기준(S):"}, // NOI18N
	{"CategoryPaletteCollapse_KEY", Integer.valueOf('S')},
	{"CategoryPalettePercent", "%"}, // NOI18N
	{"CategoryPaletteColapsedName", "기타"}, // NOI18N
	{"CategoryPaletteBelowMargin", "아래쪽 여백(%)(L):"}, // NOI18N
	{"CategoryPaletteBelowMargin_KEY", Integer.valueOf('L')},
	{"CategoryPaletteAboveMargin", "위쪽 여백(%)(U):"}, // NOI18N
	{"CategoryPaletteAboveMargin_KEY", Integer.valueOf('U')},
	{"CategoryPaletteSortBy", "정렬기준(R):"}, // NOI18N
	{"CategoryPaletteSortBy_KEY", Integer.valueOf('R')},
	{"CategoryPaletteDirection", "방향(D):"}, // NOI18N
	{"CategoryPaletteDirection_KEY", Integer.valueOf('D')},
	{"CategoryPaletteSort0", "사용자 정의"}, // NOI18N
	{"CategoryPaletteSort1", "설명"}, // NOI18N
	{"CategoryPaletteSort2", "통계량"}, // NOI18N
	{"CategoryPaletteSort3", "가치"}, // NOI18N
	{"CategoryPaletteDirect0", "오름차순"}, // NOI18N
	{"CategoryPaletteDirect1", "내림차순"}, // NOI18N	
	{"CategoryPaletteMoveBtn0_TOOLTIP", "아래로 이동"}, // NOI18N
	{"CategoryPaletteMoveBtn1_TOOLTIP", "위로 이동"}, // NOI18N	
	{"CategoryPaletteMoveBtn2_TOOLTIP", "제외"}, // NOI18N
	{"CategoryPaletteMoveBtn3_TOOLTIP", "복원"}, // NOI18N

	//CategorySpeechPalette options
	{"CategorySpeechAxisPos", "축 위치 "}, // NOI18N
	{"CategorySpeechAxisTitleVis", "축 "}, // NOI18N	
	{"CategorySpeechVisible", "보이는"}, // NOI18N
	{"CategorySpeechHidden", "감추기"}, // NOI18N
	{"CategorySpeechIncludeList", "포함된 범주 목록"}, // NOI18N
	{"CategorySpeechExcludeList", "제외된 범주 목록"}, // NOI18N	
	{"CategorySpeechUpButton", "선택한 범주를 위로 이동"}, // NOI18N
	{"CategorySpeechDownButton", "선택한 범주를 아래로 이동"}, // NOI18N
	{"CategorySpeechExcludeButton", "선택한 범주 제외"}, // NOI18N	
	{"CategorySpeechIncludeButton", "선택한 범주 포함"}, // NOI18N	
	{"CategoryVarChangeWarningMsg", "변경 사항을 적용하지 않으면 변경 사항이 손실됩니다. \n현재 변경 사항을 적용하시겠습니까?"}, // NOI18N
	{"CategoryWarningTitle", "데이터 손실 경고"}, // NOI18N

	//NumberPalette options
	{"NumberPaletteTab", "숫자 형식"}, // NOI18N
    {"NumberPaletteSampleTitle", "표본"}, // NOI18N
    {"NumberPaletteNotationTitle", "지수표기"}, // NOI18N
	{"NumberPaletteDecimal", "소수점이하자리수(D):"}, // NOI18N
	{"NumberPaletteDecimal_KEY", Integer.valueOf('D')},
	{"NumberPaletteScale", "척도 요인(S):"}, // NOI18N
	{"NumberPaletteScale_KEY", Integer.valueOf('S')},
	{"NumberPaletteLeading", "접두문자(L):"}, // NOI18N
	{"NumberPaletteLeading_KEY", Integer.valueOf('L')},
	{"NumberPaletteTrailing", "접미문자(T):"}, // NOI18N
	{"NumberPaletteTrailing_KEY", Integer.valueOf('T')},
	{"NumberPaletteDigits", "자리수 구분 표시(G)"}, // NOI18N
	{"NumberPaletteDigits_KEY", Integer.valueOf('G')},
	{"NumberPaletteAutomatic", "자동으로(U)"}, // NOI18N
	{"NumberPaletteAutomatic_KEY", Integer.valueOf('U')},
	{"NumberPaletteAlways", "항상(W)"}, // NOI18N
	{"NumberPaletteAlways_KEY", Integer.valueOf('W')},
	{"NumberPaletteNever", "사용 안 함(N)"}, // NOI18N
	{"NumberPaletteNever_KEY", Integer.valueOf('N')},
	{"NumberPaletteMillion", "1,000,000"}, // NOI18N
	{"NumberPaletteSampleLabel", "숫자 1000000의 표시 형식:"}, // NOI18N
	{"NumberPaletteSample", "{0}{1}{2}"}, // NOI18N

	{"WarningTitle", "유효하지 않은 입력값"}, // NOI18N
	{"WarningMessage", "입력값은 \n{0}과(와) {1} 사이의 숫자이어야 합니다."}, // NOI18N
	{"WarningMessageGreater", "입력값은 \n{0}보다 큰 숫자이어야 합니다."}, // NOI18N
	{"WarningMessageLess", "입력값은 \n{0}보다 작은 숫자이어야 합니다."}, // NOI18N
	{"WarningMessage2", "입력값은 유효한 숫자이어야 합니다."}, // NOI18N
	{"WarningMessageTitle", "메시지"}, // NOI18N

	// DerivedAxisPalette options
	{"DerivedAxisPaletteTab", "유도축"}, // NOI18N
	{"DerivedDefinition", "정의"}, // NOI18N
	{"DerivedScale", "척도 축"}, // NOI18N
	{"DerivedDerived", "유도축"}, // NOI18N
	{"DerivedRatio", "비율(R):"}, // NOI18N
	{"DerivedRatio_KEY", Integer.valueOf('R')},
	{"DerivedUnitEqual", "같은 단위(U):"}, // NOI18N
	{"DerivedUnitEqual_KEY", Integer.valueOf('U')},
	{"DerivedUnit", "단위"}, // NOI18N
	{"DerivedMatch", "일치(M):"}, // NOI18N
	{"DerivedMatch_KEY", Integer.valueOf('M')},
	{"DerivedValueEqual", "같은 값(V):"}, // NOI18N
	{"DerivedValueEqual_KEY", Integer.valueOf('V')},
	{"DerivedValue", "값"}, // NOI18N
	{"DerivedFrom", "유도 소스 "}, // NOI18N
	{"DerivedWarning", "경고"}, // NOI18N
	{"DerivedCanNotEmpty", "입력 텍스트 상자는 비워둘 수 없습니다"}, // NOI18N	

	// File Operation Dialogs
	{"ApplyTemplateTitle", "양식 적용"}, // NOI18N
	{"FileExistTitle", "파일 있음"}, // NOI18N
	{"FileExistMessage", "이 파일은 이미 있습니다. \n기존 파일을 덮어 쓰시겠습니까?"}, // NOI18N
	{"Save", "저장"}, // NOI18N
	{"FileNotExistTitle", "파일 없음"}, // NOI18N
	{"FileNotExistMessage", "해당 파일을 찾을 수 없습니다."}, // NOI18N
	{"SaveTemplate", "양식 저장"}, // NOI18N
	{"SaveChartXML", "XML로 도표 내보내기"}, // NOI18N

	// TemplateMaker Dialogs

        //TemplateMaker top panel
        {"TMPLayout", "윤곽(L)"}, // NOI18N
        {"TMPLayoutChecked", " 확인란 선택 "}, // NOI18N
        {"TMPLayoutUnchecked", " 확인란 선택 해제 "}, // NOI18N
        {"TMPLayout_KEY", Integer.valueOf('L')},
        {"TMPText", "제목, 꼬리말 및 주석(T)"}, // NOI18N
        {"TMPText_KEY", Integer.valueOf('T')},
        {"TMPChartStyle", "도표 요소 유형(H)"}, // NOI18N
        {"TMPChartStyle_KEY", Integer.valueOf('H')},
        {"TMPDataStyle", "데이터 요소 기본 설정(D)"}, // NOI18N
        {"TMPDataStyle_KEY", Integer.valueOf('D')},
        {"TMPScaleRange", "척도 범위(S)"}, // NOI18N
        {"TMPScaleRange_KEY", Integer.valueOf('S')},
        {"TMPScaleSettings", "척도 설정(A)"}, // NOI18N
        {"TMPScaleSettings_KEY", Integer.valueOf('A')},
        {"TMPCatgRange", "범주 범위(E)"}, // NOI18N
        {"TMPCatgRange_KEY", Integer.valueOf('E')},
        {"TMPCatgSettings", "범주 설정(G)"}, // NOI18N
        {"TMPCatgSettings_KEY", Integer.valueOf('G')},
        {"TMPFitLine", "적합선 및 참조선(F)"}, // NOI18N
        {"TMPFitLine_KEY", Integer.valueOf('F')},
        {"TMPPointBin", "산점도 점 그룹화(P)"}, // NOI18N
        {"TMPPointBin_KEY", Integer.valueOf('P')},
        {"TMPHistBin", "히스토그램 그룹화(B)"}, // NOI18N
        {"TMPHistBin_KEY", Integer.valueOf('B')},

        //TemplateMaker bottom panel
        {"TMPContinue", "계속"},  // NOI18N
        {"TMPContinue_KEY", "계속"}, // NOI18N
        {"TMPReset", "재설정(R)"}, // NOI18N
        {"TMPReset_KEY", Integer.valueOf('R')},
        {"TMPCancel", "취소"},  // NOI18N
        {"TMPExpandAll", "모두 확장(E)"},  // NOI18N
        {"TMPExpandAll_KEY", Integer.valueOf('E')},

        //TemplateMaker View Dialog
        {"TMPView",  "보기"},  // NOI18N
        {"TMPHelp", "도움말"},  // NOI18N
        {"TMPClose", "닫기"},  // NOI18N

        //TemplateMaker Retrieve Dialogs
        {"TMPRetrieveRepository", "리포지토리에서 파일 찾아오기..."}, // NOI18N
        {"TMPRetrieveRepository_KEY", Integer.valueOf('R')},
        {"TMPStoreRepository", "리포지토리에 파일 저장..."}, // NOI18N
        {"TMPStoreRepository_KEY", Integer.valueOf('F')},
        {"TMPSettingsSave", "저장할 설정"}, // NOI18N
        {"TMPStyles", "유형"}, // NOI18N
        {"TMPAxes",  "축"}, // NOI18N
        {"TMPScatterplots",  "통계량"}, // NOI18N
        {"TMPSettingDes",  "설정 설명"}, // NOI18N
        {"TMPSettings",  "설정(N)"}, // NOI18N
        {"TMPSettings_KEY",  Integer.valueOf('N')}, // NOI18N
        {"TMPTemplateDes",  "양식 설명"}, // NOI18N
        {"TMPBriefDes",  "<html>양식에 대한 간단한 설명을 입력할 수 있습니다.</html>"}, // NOI18N
        {"TMPBriefDes_KEY",  Integer.valueOf('Y')}, // NOI18N
        {"TMPDialogTitle",  "도표양식 저장"}, // NOI18N
        {"TMPDialogDes",  "양식에 저장할 설정을 선택합니다."}, // NOI18N

        //TemplateMaker View Dialog
        {"TMPApplyViewDesc", "아래 트리에는 양식에 저장된 설정이 나열됩니다."}, // NOI18N
        {"TMPLayoutDes", "도표 틀의 인쇄비율과 틀 표시 순서를 비롯하여 도표 내 모든 틀의 위치 및 크기를 저장합니다."}, // NOI18N
        {"TMPTextDes", "입력란 및 주석의 텍스트 문자열을 저장하십시오. 이러한 설정을 사용하는 경우 윤곽을 저장해야 합니다."}, // NOI18N
        {"TMPChartStyleDes", "도표 요소의 유형 및 표시를 저장하십시오. 예제에는 텍스트 서식, 채움 및 경계, 선 유형, 눈금 및 격자 표시가 포함되어 있습니다."}, // NOI18N
        {"TMPDataStyleDes", "도표 작성에 사용된 데이터 요소 유형을 저장하십시오. 이 유형은 옵션 도표의 유형 구분에 있는 유형이거나 도표 작성 시 적용한 양식의 유형입니다. 데이터 요소 유형은 도표 작성 시 사용되는 색상, 채움 패턴, 점 표시 유형 및 선 유형을 제어합니다."}, // NOI18N
        {"TMPScaleRangeDes", "척도축에 대한 범위, 유형, 여백 및 눈금 간격을 저장하십시오. 이러한 설정을 사용하여 유도축을 작성하여 저장할 수도 있습니다."}, // NOI18N
        {"TMPScaleSettingsDes", "척도축의 원래 위치, 날짜/시간 형식 및 숫자 형식을 저장하십시오."}, // NOI18N
        {"TMPCatgRangeDes", "상위 및 하위 범주축 여백과 범주 합치기 설정을 저장하십시오."}, // NOI18N
        {"TMPCatgSettingsDes", "범주축의 눈금 설명 빈도 및 방향을 저장하십시오."}, // NOI18N
        {"TMPFitLineDes", "히스토그램의 적합선, 참조선, 보간선 및 정규곡선에 대한 표시 및 설정을 저장하십시오."}, // NOI18N
        {"TMPPointBinDes", "산점도에 대한 점 그룹화 옵션을 저장하십시오."}, // NOI18N
        {"TMPHistBinDes", "히스토그램에 대한 그룹화 옵션을 저장하십시오."}, // NOI18N
                //TemplateMaker Dialog
        {"TemplateDescription",  "<html><b><br><b>양식<br>설명: </b></html>"}, // NOI18N
        {"TMPTREEROOT",  "루트"}, // NOI18N
        {"TMPAllSettings",  "모든 설정"}, // NOI18N
        {"TMPLayout",  "윤곽(L)"}, // NOI18N
        {"TMPLayoutChartSize",  "도표 크기"}, // NOI18N
        {"TMPLayoutSizeLocation",  "텍스트, 데이터 및 기타 틀"}, // NOI18N
	{"TMPTEXTContent",  "텍스트 내용"}, // NOI18N
	{"TMPTEXTTitles",  "도표 제목"}, // NOI18N
	{"TMPTextFootnotes",  "꼬리말"}, // NOI18N
	{"TMPTextBoxes",  "텍스트 상자"}, // NOI18N
        {"TMPTextAnnotation",  "주석"}, // NOI18N
	{"TMPStyles",  "유형"}, // NOI18N
	{"TMPStylesTextFormat",  "텍스트 형식"}, // NOI18N
	{"TMPStylesNonDataElement",  "데이터가 아닌 요소 유형"}, // NOI18N
	{"TMPStylesNonDataFilles",  "채움 및 경계 유형"}, // NOI18N
	{"TMPStylesNonDataLine",  "선 유형"}, // NOI18N
	{"TMPStylesNonDataBackPlane",  "후면 표시"}, // NOI18N
	{"TMPStylesNonDataWireframe",  "외곽틀 표시"}, // NOI18N	
	{"TMPStylesDataElement",  "데이터 요소 유형"}, // NOI18N
	{"TMPStylesDataSimple",  "단순 도표"}, // NOI18N
	{"TMPStylesDataGroup", "집단화 도표의 작성 유형 구분 "}, // NOI18N
	{"TMPStylesDataMarkers", "선택적 점표시 출력"}, // NOI18N
	{"TMPStylesDataWidth", "막대 너비 및 수평누적 너비"}, // NOI18N
	{"TMPStylesDataWhisker", "상자도표 및 오차막대 유형"}, // NOI18N
	{"TMPStylesDataDepth", "그림자/3-차원 효과 깊이"}, // NOI18N
	{"TMPStylesDataRotation", "3차원 회전"}, // NOI18N
	{"TMPStylesDataPieChart", "원도표(P)"}, // NOI18N
	{"TMPStylesDataPiePosition", "첫 번째 조각 위치"}, // NOI18N
	{"TMPStylesDataPieExplode", "분해/반환 조각"}, // NOI18N
	{"TMPAxes",  "축"}, // NOI18N
	{"TMPAxesScale",  "척도축"}, // NOI18N
	{"TMPAxesScaleLocation",  "위치"}, // NOI18N
	{"TMPAxesScaleOrientation",  "출력방향"}, // NOI18N
	{"TMPAxesScaleRange",  "범위"}, // NOI18N
	{"TMPAxesScaleOrigin",  "원점"}, // NOI18N
	{"TMPAxesScaleType",  "유형(선형, 로그 또는 거듭제곱)"}, // NOI18N
	{"TMPAxesScale100",  "100%로 척도화"}, // NOI18N
	{"TMPAxesScaleTicks",  "눈금"}, // NOI18N
	{"TMPAxesScaleTicksMajor",  "주 눈금 표시 및 위치"}, // NOI18N
	{"TMPAxesScaleTicksMinor",  "보조 눈금 표시 및 위치"}, // NOI18N
	{"TMPAxesScaleIntervals",  "구간"}, // NOI18N
	{"TMPAxesScaleGrids",  "격자"}, // NOI18N
	{"TMPAxesScaleGridsMajor",  "주 눈금 표시"}, // NOI18N
	{"TMPAxesScaleGridsMinor",  "보조 눈금 표시"}, // NOI18N
	{"TMPAxesScaleLabels",  "설명"}, // NOI18N
	{"TMPAxesScaleLabelsAxisTitle",  "축 제목 표시"}, // NOI18N
	{"TMPAxesScaleLabelsMajorTick",  "주 눈금 설명"}, // NOI18N
	{"TMPAxesScaleLabelsMajorTickDisplay",  "출력"}, // NOI18N
	{"TMPAxesScaleTickFormat",  "형식"}, // NOI18N
	{"TMPAxesScaleMargin",  "여백"}, // NOI18N
	{"TMPAxesScaleDerivedAxis",  "유도축"}, // NOI18N
	{"TMPAxesDerivedDisplay",  "표시 및 일치 비율"}, // NOI18N
	{"TMPAxesDerivedTicks",  "눈금"}, // NOI18N
	{"TMPAxesDerivedTickMajor",  "주 눈금 표시 및 위치"}, // NOI18N
	{"TMPAxesDerivedTickMinor",  "보조 눈금 표시 및 위치"}, // NOI18N
	{"TMPAxesDerivedGrids",  "격자"}, // NOI18N
	{"TMPAxesDerivedGridsMajor",  "주 눈금 표시"}, // NOI18N
	{"TMPAxesDerivedGridsMinor",  "보조 눈금 표시"}, // NOI18N
	{"TMPAxesDerivedLabels",  "설명"}, // NOI18N
	{"TMPAxesDerivedTitle",  "축 제목 표시"}, // NOI18N
	{"TMPAxesDerivedTickLabels",  "눈금 설명"}, // NOI18N
	{"TMPAxesDerivedTickLabelDisplay",  "출력"}, // NOI18N
	{"TMPAxesDerivedTickLabelFormat",  "형식"}, // NOI18N
	{"TMPAxesCategory",  "범주축"}, // NOI18N
	{"TMPAxesCategoryLocation",  "위치"}, // NOI18N
	{"TMPCategorySorting",  "범주 순서"}, // NOI18N
	{"TMPAxesCategoryCollapsed",  "합쳐진 범주 설정 및 설명"}, // NOI18N
	{"TMPAxesCategoryExclusion",  "범주 제외"}, // NOI18N
	{"TMPAxesCategoryTick",  "눈금 표시 및 위치"}, // NOI18N
	{"TMPAxesCategoryGrids",  "격자(표시)"}, // NOI18N
	{"TMPAxesCategoryLabels",  "설명"}, // NOI18N
	{"TMPAxesCategoryAxisTitle",  "축 제목 표시"}, // NOI18N
	{"TMPAxesCategoryTickLabel",  "눈금 설명 표시, 방향 및 위치"}, // NOI18N
	{"TMPAxesCategoryMargin",  "여백"}, // NOI18N
	{"TMPDatValueLabel",  "데이터 값 설명"}, // NOI18N
	{"TMPDVLDisplay",  "출력"}, // NOI18N
	{"TMPDVLContent",  "내용"}, // NOI18N
	{"TMPDVLStyle",  "글꼴 유형(글꼴, 글꼴 크기 등)"}, // NOI18N
	{"TMPDVLPosition",  "위치(aka \"Justification\")"}, // NOI18N
	{"TMPDVLColor",  "채움 및 경계(점표시 색상으로 경계에 색상을 지정하는 옵션 포함)"}, // NOI18N
	{"TMPOptionalLines",  "선택적 선"}, // NOI18N
	{"TMPOLFitLine",  "회귀선적합"}, // NOI18N
	{"TMPOLNormalCurves",  "정규곡선"}, // NOI18N
	{"TMPOLInterpolationLines",  "보간선"}, // NOI18N
	{"TMPOLReferenceLine",  "참조선"}, // NOI18N
	{"TMPOLProjectionLine",  "투영 선"}, // NOI18N
	{"TMPScatterPlotPointBin",  "산점도 점 그룹화"}, // NOI18N
	{"TMPHistBinning",  "히스토그램 그룹화"}, // NOI18N
	{"TMPErrorBar",  "오차막대 설정"}, // NOI18N
	{"TMPLegends",  "범례"}, // NOI18N
	{"TMPLegendsShowHide",  "범례 표시"}, // NOI18N
	{"TMPLegendsOrder",  "범례 순서"}, // NOI18N
	{"TMPPanelSettings",  "판넬 설정"}, // NOI18N
	{"TMPPanelWrapping",  "줄바꿈"}, // NOI18N
	{"TMPPanelMirroring",  "미러링"}, // NOI18N
	{"TMPPanelSpacing",  "판넬 간격"}, // NOI18N
	{"TMPDVLFormat",  "숫자/날짜 형식"}, // NOI18N
	{"TMPDiagonal",  "대각선 도표"}, // NOI18N
	{"TMPSpikes",  "말뚝표시"}, // NOI18N
	{"TMPAxisTitleX",  "X-축 제목"}, // NOI18N
	{"TMPAxisTitleY",  "Y-축 제목"}, // NOI18N
	{"TMPAxisTitleZ",  "Z-축 제목"}, // NOI18N
	{"TMPSavedSettings",  "저장된 설정"}, // NOI18N
	{"TMPViewChartTemplate",  "도표 양식 보기"}, // NOI18N

	//ScatterPlotPalette options
	{"ScatterPaletteTitle", "점 그룹"}, // NOI18N
	{"ScatterDisplayAs", "표시 형식"}, // NOI18N
	{"ScatterDataPoints", "데이터 점(D)"}, // NOI18N
	{"ScatterDataPoints_KEY", Integer.valueOf('D')},
	{"ScatterBins", "그룹(B)"}, // NOI18N
	{"ScatterBins_KEY", Integer.valueOf('B')},
	{"ScatterBinCount", "빈도 표시자"}, // NOI18N
	{"ScatterSize", "점표시 크기(S)"}, // NOI18N
	{"ScatterSize_KEY", Integer.valueOf('S')},
	{"ScatterIntensity", "색상 농도(O)"}, // NOI18N
	{"ScatterIntensity_KEY", Integer.valueOf('O')},
	{"ScatterBinPosition", "점표시 위치"}, // NOI18N
	{"ScatterCenter", "중심점(T)"}, // NOI18N
	{"ScatterCenter_KEY", Integer.valueOf('T')},
	{"ScatterMean", "중심점(N)"}, // NOI18N
	{"ScatterMean_KEY", Integer.valueOf('N')},
	{"ScatterBinLayout", "그룹 윤곽"}, // NOI18N
	{"ScatterGrid", "격자(G)"}, // NOI18N
	{"ScatterGrid_KEY", Integer.valueOf('G')},
	{"ScatterHex", "16진수(E)"}, // NOI18N
	{"ScatterHex_KEY", Integer.valueOf('E')},
	{"ScatterBinSize", "그룹 크기"}, // NOI18N
	{"ScatterAutomatic", "자동으로(U)"}, // NOI18N
	{"ScatterAutomatic_KEY", Integer.valueOf('U')},
	{"ScatterBinLegendTitle", "척도화분석"}, // NOI18N
	{"ScatterCustom", "사용자 정의(M)"}, // NOI18N
	{"ScatterCustom_KEY", Integer.valueOf('M')},
	{"ScatterXBins", "X축의 그룹 수:"}, // NOI18N
	{"ScatterXBins_KEY", Integer.valueOf('X')},
	{"ScatterYBins", "Y축의 그룹 수:"}, // NOI18N
	{"ScatterYBins_KEY", Integer.valueOf('Y')},
	{"ScatterZBins", "Z-축에 있는 빈 수(Z):"}, // NOI18N
	{"ScatterZBins_KEY", Integer.valueOf('Z')},

	// InterpolationLinePalette
	{"InterpoltnPaletteTab", "보간선"}, // NOI18N
	{"InterpoltnPaletteTypeTitle", "선 유형"}, // NOI18N
	{"InterpoltnPaletteType0", "직선(S)"}, // NOI18N
	{"InterpoltnPaletteType0_KEY", Integer.valueOf('S')},
	{"InterpoltnPaletteType1", "계단(T)"}, // NOI18N
	{"InterpoltnPaletteType1_KEY", Integer.valueOf('T')},
	{"InterpoltnPaletteType2", "점프(J)"}, // NOI18N
	{"InterpoltnPaletteType2_KEY", Integer.valueOf('J')},
	{"InterpoltnPaletteType3", "스플라인(P)"}, // NOI18N
	{"InterpoltnPaletteType3_KEY", Integer.valueOf('P')},
	{"InterpoltnPaletteLeftStep", "왼쪽 계단"}, // NOI18N
	{"InterpoltnPaletteRightStep", "오른쪽 계단"}, // NOI18N
	{"InterpoltnPaletteCenterStep", "가운데 계단"}, // NOI18N
	{"InterpoltnPaletteLeftJump", "왼쪽 점프"}, // NOI18N
	{"InterpoltnPaletteRightJump", "오른쪽 점프"}, // NOI18N
	{"InterpoltnPaletteCenterJump", "가운데 점프"}, // NOI18N
	{"InterpoltnPaletteInterpolate", "결측값을 통해 선 보간(M)"}, // NOI18N
	{"InterpoltnPaletteInterpolate_KEY", Integer.valueOf('M')},
	{"InterpoltnPaletteErrorMsg", "선택한 유형에 대해 값을 지정해야 합니다."}, // NOI18N
	{"InterpoltnPaletteCombo_SPEECH", "{0} 유형 선택:"}, // NOI18N

	// FitPalette options
	{"FitPaletteTitle", "회귀선 적합"}, // NOI18N
	{"FitPaletteDisplaySpikes", "말뚝표시 나타내기(D)"}, // NOI18N
	{"FitPaletteDisplaySpikes_KEY", Integer.valueOf('D')},
	{"FitPaletteSupressIntercept", "절편 표시 안 함(S)"}, // NOI18N
	{"FitPaletteSupressIntercept_KEY", Integer.valueOf('S')},
	{"FitPaletteMethodPane", "적합 방법"}, // NOI18N
	{"FitPaletteMeanOfY", "Y 평균(M)"}, // NOI18N
	{"FitPaletteMeanOfY_KEY", Integer.valueOf('M')},
	{"FitPaletteLinear", "선형(L)"}, // NOI18N
	{"FitPaletteLinear_KEY", Integer.valueOf('L')},
	{"FitPaletteLoess", "로이스(O)"}, // NOI18N
	{"FitPaletteLoess_KEY", Integer.valueOf('O')},
	{"FitPaletteQuadratic", "2차(Q)"}, // NOI18N
	{"FitPaletteQuadratic_KEY", Integer.valueOf('Q')},
	{"FitPaletteCubic", "3차(U)"}, // NOI18N
	{"FitPaletteCubic_KEY", Integer.valueOf('U')},
	{"FitPalettePoints", "맞출 포인트 %(P):"}, // NOI18N
	{"FitPalettePoints_KEY", Integer.valueOf('P')},
	{"FitPaletteKernel", "커널(K):"}, // NOI18N
	{"FitPaletteKernel_KEY", Integer.valueOf('K')},
	{"FitPaletteConfidencePane", "신뢰구간"}, // NOI18N
	{"FitPaletteNone", "지정않음(N)"}, // NOI18N
	{"FitPaletteNone_KEY", Integer.valueOf('N')},
	{"FitPaletteMean", "평균(E)"}, // NOI18N
	{"FitPaletteMean_KEY", Integer.valueOf('E')},
	{"FitPaletteIndividual", "개별(I)"}, // NOI18N
	{"FitPaletteIndividual_KEY", Integer.valueOf('I')},
	{"FitPalette%", "%:"}, // NOI18N
	{"FitEpanechnikov", "에파니치코프"}, // NOI18N
	{"FitUniform", "균일"}, // NOI18N
	{"FitGaussian", "Gaussian"}, // NOI18N
	{"FitBiweight", "Biweight"}, // NOI18N
	{"FitTriweight", "Triweight"}, // NOI18N
	{"FitTricube", "Tricube"}, // NOI18N
	{"FitCauchy", "Cauchy"}, // NOI18N
	{"FitRSquareDegree1", "선형모형 = "}, // NOI18N
	{"FitRSquareDegree2", "2차모형 ="}, // NOI18N
	{"FitRSquareDegree3", "3차모형 ="}, // NOI18N

	// PieOptionPalette options
	{"PieOptionPaletteTab", "원 도표 옵션"}, // NOI18N
	{"PieOptionPalettePosition", "위치 조각"}, // NOI18N
	{"PieOptionPaletteRadio0", "시계 방향"}, // NOI18N
	{"PieOptionPaletteRadio1", "시계 반대 방향"}, // NOI18N	
	{"PieOptionPaletteDegree", "첫 번째 조각(도):"}, // NOI18N
    
	// BarPalette options
	{"BarPaletteTitle", "막대 옵션"}, // NOI18N
	{"BarPaletteWidthPane", "너비"}, // NOI18N
	{"BarPaletteWidthClusters", "군집(U)"}, // NOI18N
	{"BarPaletteWidthClusters_KEY", Integer.valueOf('U')},
	{"BarPaletteLinkBarWidth", "상자, 중위수 선 및 오차막대 너비 연결(L)"}, // NOI18N
	{"BarPaletteLinkBarWidth_KEY", Integer.valueOf('L')},
	{"BarPaletteBarWidthOnCount", "빈도를 기준으로 한 척도 상자도표 및 오차막대 너비(S)"}, // NOI18N
	{"BarPaletteBarWidthOnCount_KEY", Integer.valueOf('S')},
	{"BarPalettePercent", "%:"}, // NOI18N
	{"BarPaletteClusterWidthPane", "수평누적 너비"}, // NOI18N
	{"BarPaletteErrorbarPane", "상자도표 및 오차막대 유형"}, // NOI18N
	{"BarPaletteTBar", "T형 막대"}, // NOI18N
	{"BarPaletteTBar_KEY", Integer.valueOf('T')},
	{"BarPaletteWhiskers", "수염도표(W)"}, // NOI18N
	{"BarPaletteWhiskers_KEY", Integer.valueOf('W')},
	{"BarPaletteBars", "막대(B)"}, // NOI18N
	{"BarPaletteBarsS_KEY", Integer.valueOf('B')},
	{"BarPaletteBars_KEY", Integer.valueOf('R')},
	{"BarPaletteStackBarPane", "수직누적 막대도표"}, // NOI18N
	{"BarPaletteByCount", "통계량별 척도화(E)"}, // NOI18N
	{"BarPaletteByCount_KEY", Integer.valueOf('E')},
	{"BarPaletteByPercent", "100%로 척도화(L)"}, // NOI18N
	{"BarPaletteByPercent_KEY", Integer.valueOf('L')},

	// ReferenceLinePalette options
	{"ReferenceLineTabTitle", "참조선"}, // NOI18N
	{"ScaleAxis", "척도 축"}, // NOI18N
	{"CategoryAxis", "범주축"}, // NOI18N
	{"AxisTitle", "축 제목:"}, // NOI18N
	{"AxisPosition", "축 위치(P):"}, // NOI18N
	{"AxisPosition_KEY", Integer.valueOf('P')},
	{"EmptyWarning" , "참조선에 대한 축 위치를 입력합니다.\n값이 범위에 있는지 확인하십시오."}, // NOI18N
	{"RangeWarning" , "입력한 값이 축의 범위를 벗어났습니다. 값은 {0}에서 {1} 사이여야 합니다."}, // NOI18N
	{"EquationWarning" , "방정식을 만들 수 없습니다. 허용된 표현식만 사용하는지 확인하십시오"}, // NOI18N
	{"RefLineVariable" , "변수:"},// NOI18N
	{"RefLineSetTo" , "설정(S):"}, // NOI18N
	{"RefLineSetTo_KEY" , Integer.valueOf('S')}, // NOI18N
	{"RefLineMean" , "평균"}, // NOI18N
	{"RefLineMedian" , "중위수"}, // NOI18N
	{"RefLineEquation" , "사용자 정의 방정식"}, // NOI18N
	{"RefLineAttachLabel" , "선에 설명 추가(T)"}, // NOI18N
	{"RefLineAttachLabel_KEY" , Integer.valueOf('T')}, // NOI18N
	{"RefLineYLabel" , "y ="}, // NOI18N
	{"RefLineYLabel_KEY" , Integer.valueOf('Y')}, // NOI18N
	{"RefLineValidExpressionLabel" , "유효한 연산자: +,-,*,/,(,), 및 **"}, // NOI18N

	//DropLineVariableObject options
	{"VariableObjectNot_SPEECH", "Not"}, // NOI18N
	{"VariableObjectIs_SPEECH", "Is"}, // NOI18N
	{"VariableObjectTypeName_SPEECH", "범주형"}, // NOI18N
	{"VariableObjectDummyCountLabel", "빈도"}, // NOI18N
	{"VariableObjectDummyCountShortLabel", "$frequency"}, // NOI18N
	{"VariableObjectDummyPercentLabel", "퍼센트"}, // NOI18N
	{"VariableObjectDummyPercentShortLabel", "$percent"}, // NOI18N

	//Annotation options
	{"AnnotationPaletteTitle", "주석"}, // NOI18N
	{"AnnotationPaletteAnchorPoint", "장착 위치"}, // NOI18N
	{"AnnotationPaletteAxisTitle", "축 제목:"}, // NOI18N
	{"AnnotationPaletteAxisPosition", "축 위치:"}, // NOI18N
	{"AnnotationPaletteAxisPosX_KEY", Integer.valueOf('X')},
	{"AnnotationPaletteAxisPosY_KEY", Integer.valueOf('Y')},
	{"AnnotationPaletteAxisPosZ_KEY", Integer.valueOf('Z')},
	{"AnnotationPaletteMinimum", "최소값(M):"}, // NOI18N
	{"AnnotationPaletteMaximum", "최대값(X):"}, // NOI18N
	{"AnnotationPalettePosition", "텍스트 위치"}, // NOI18N
	
	//DataLabels options
	{"DataLabelsPaletteTitle", "데이터 값 설명"}, // NOI18N
	{"DataLabelsPaletteLabels", "설명"}, // NOI18N
	{"DataLabelsPaletteContents", "표시(P)..."}, // NOI18N
	{"DataLabelsPaletteContents_KEY", Integer.valueOf('P')},
	{"DataLabelsPaletteAvail", "표시 안 함(N):"}, // NOI18N
	{"DataLabelsPaletteAvail_KEY", Integer.valueOf('N')},
	{"DataLabelsPalettePosition", "설명 위치"}, // NOI18N
	{"DataLabelsPaletteMode0", "자동으로(U)"}, // NOI18N
	{"DataLabelsPaletteMode0_KEY", Integer.valueOf('U')},
	{"DataLabelsPaletteMode1", "사용자 정의(N)"}, // NOI18N
	{"DataLabelsPaletteMode1_KEY", Integer.valueOf('N')},
	{"DataLabelsPaletteMode2", "사용자 정의(M)"}, // NOI18N
	{"DataLabelsPaletteMode2_KEY", Integer.valueOf('M')},
	{"DataLabelsPaletteOption", "표시 옵션"}, // NOI18N
	{"DataLabelsPaletteOption0", "겹치는 설명 표시 안 함(S)"}, // NOI18N
	{"DataLabelsPaletteOption0_KEY", Integer.valueOf('S')},
	{"DataLabelsPaletteOption1", "설명에 연결선 표시(D)"}, // NOI18N
	{"DataLabelsPaletteOption1_KEY", Integer.valueOf('D')},
	{"DataLabelsPaletteOption2", "데이터 요소에 설명 색상 일치(O)"}, // NOI18N
	{"DataLabelsPaletteOption2_KEY", Integer.valueOf('O')},
	{"DataLabelsPaletteMoveBtn0_TOOLTIP", "위로 이동"}, // NOI18N
	{"DataLabelsPaletteMoveBtn1_TOOLTIP", "아래로 이동"}, // NOI18N	
	{"DataLabelsPaletteMoveBtn2_TOOLTIP", "변수 제외"}, // NOI18N
	{"DataLabelsPaletteMoveBtn3_TOOLTIP", "내용으로 변수 이동"}, // NOI18N
	{"DataLabelsPaletteMoveBtn0_SPEECH", "선택한 항목을 한 지점 위로 이동"}, // NOI18N
	{"DataLabelsPaletteMoveBtn1_SPEECH", "선택한 항목을 한 지점 아래로 이동"}, // NOI18N
	{"DataLabelsPaletteMoveBtn2_SPEECH", "선택한 항목을 데이터 설명에서 제외"}, // NOI18N
	{"DataLabelsPaletteMoveBtn3_SPEECH", "선택한 항목을 데이터 설명에 추가"}, // NOI18N	
	{"DataLabelsPaletteList0_SPEECH", "설명에 포함한 항목:"}, // NOI18N
	{"DataLabelsPaletteList1_SPEECH", "설명에 포함할 수 있는 항목:"}, // NOI18N
		
	//HistogramOptions options
	{"HistogramOptionsTitle", "히스토그램 옵션"}, // NOI18N
	{"HistogramOptionsNormal", "정규곡선 출력(D)"}, // NOI18N
	{"HistogramOptionsNormal_KEY", Integer.valueOf('D')},
	{"HistogramOptionsWeight", "케이스 빈도를 가중값으로 사용"}, // NOI18N
	{"HistogramOptionsAnchor", "첫 번째 그룹 장착위치"}, // NOI18N
	{"HistogramOptionsAuto", "자동으로(O)"}, // NOI18N
	{"HistogramOptionsAutoA_KEY", Integer.valueOf('U')},
	{"HistogramOptionsAutoB_KEY", Integer.valueOf('O')},
	{"HistogramOptionsCustAnchor", "장착 위치에 대한 사용자 정의 값(M):"}, // NOI18N
	{"HistogramOptionsCustAnchor_KEY", Integer.valueOf('M')},
	{"HistogramOptionsCustom", "사용자 정의(S)"}, // NOI18N
	{"HistogramOptionsCustom_KEY", Integer.valueOf('S')},
	{"HistogramOptionsNumIntvl", "구간 수(N):"}, // NOI18N
	{"HistogramOptionsNumIntvl_KEY", Integer.valueOf('N')},
	{"HistogramOptionsWidth", "구간 너비(I):"}, // NOI18N
	{"HistogramOptionsWidth_KEY", Integer.valueOf('I')},
	{"HistogramErrorTitle", "경고"}, // NOI18N
	{"HistogramErrorMsg", "표준편차가 0이므로 정규 곡선을 표시할 수 없습니다."}, // NOI18N

	{"SpeechHistogramTabTitle", "팔레트, 현재 선택한 팔레트는 히스토그램 옵션 팔레트입니다."}, // NOI18N
	{"SpeechHistogramBinCount", "도표 내 구간 수"}, // NOI18N
	{"SpeechHistogramBinWidth", "도표의 구간 너비"}, // NOI18N

	{"HistogramErrorNoBlank", "텍스트 필드는 공백으로 둘 수 없습니다. 유효한 값을 입력하십시오."}, // NOI18N
	{"HistogramErrorAnchor", "사용자 정의 장착위치 값은 최하위 데이터 점보다 낮아야 합니다."}, // NOI18N
	{"HistogramErrorAnchorAndWidth", "장착위치 및 그룹 크기에 따라 100개 이상의 그룹이 생겼습니다. 둘 중 하나의 값을 변경하십시오."}, // NOI18N
	{"HistogramBinAxis0", "X축"}, // NOI18N
	{"HistogramBinAxis1", "Z축"}, // NOI18N
	{"HistogramSelBtn0", "X축만(X)"}, // NOI18N
	{"HistogramSelBtn1", "Z축만(Z)"}, // NOI18N
	{"HistogramSelBtn2", "X 및 Z축(A)"}, // NOI18N
	{"HistogramSelBtn0_KEY", Integer.valueOf('X')},
	{"HistogramSelBtn1_KEY", Integer.valueOf('Z')},
	{"HistogramSelBtn2_KEY", Integer.valueOf('A')},
	
	
	//SelectCasesDialog options
	{"SelectCasesTitle", "설명을 지정할 데이터 요소 선택"}, // NOI18N
	{"SelectCasesOK", "확인"}, // NOI18N
	{"SelectCasesCancel", "취소"}, // NOI18N
	{"SelectCasesAll", "전체 선택(A)"}, // NOI18N
	{"SelectCasesNone", "선택 안 함"}, // NOI18N
	{"SelectCasesHelp", "도움말"}, // NOI18N
	{"SelectCasesViewTitle", "표시할 케이스 선택"}, // NOI18N

	// LineOptionsPalette options
	{"LineOptionsPaletteTitle", "선 옵션"}, // NOI18N
	{"LineOptionsPaletteBefore", "전"}, // NOI18N
	{"LineOptionsPaletteAfter", "후"}, // NOI18N
	{"LineOptionsPaletteProjectionCB", "투영 선 표시(P)"}, // NOI18N
	{"LineOptionsPaletteProjectionCB_KEY", Integer.valueOf('P')},
	{"LineOptionsPaletteStart", "시작"}, // NOI18N
	{"LineOptionsPaletteCat", "범주(T):"}, // NOI18N
	{"LineOptionsPaletteCat_KEY", Integer.valueOf('T')},
	{"LineOptionsPaletteValue", "값(V):"}, // NOI18N
	{"LineOptionsPaletteValue_KEY", Integer.valueOf('V')},
	{"LineOptionsPaletteDirection", "방향(R):"}, // NOI18N
	{"LineOptionsPaletteDirection_KEY", Integer.valueOf('R')},
	{"LineOptionsPaletteProjection", "투영"}, // NOI18N
	{"LineOptionsPaletteCatBars", "범주 범위막대 표시(D)"}, // NOI18N
	{"LineOptionsPaletteCatBars_KEY", Integer.valueOf('D')},
	{"LineOptionsPaletteErrorMsg", "투영 시작값은 축 범위 내에 있어야 합니다."}, // NOI18N

	//ChartElementContextMenu options
	{"ContextMenuAdd", "추가(D) "}, // NOI18N
	{"ContextMenuChangeTo", "변경 대상 "}, // NOI18N
	{"ContextMenuPropWin", "특성 창(T)"}, // NOI18N

	// DepthPalette options
	{"DepthPaletteTitle", "깊이 및 각도"}, // NOI18N
	{"DepthPaletteEffect", "효과"}, // NOI18N
	{"DepthPaletteAngle", "각"}, // NOI18N
	{"DepthPaletteOffset", "변위"}, // NOI18N
	{"DepthPaletteEffect0", "평면(F)"}, // NOI18N
	{"DepthPaletteEffect0_KEY", Integer.valueOf('F')},
	{"DepthPaletteEffect1", "그림자(S)"}, // NOI18N
	{"DepthPaletteEffect1_KEY", Integer.valueOf('S')},
	{"DepthPaletteEffect2", "3차원(D)"}, // NOI18N
	{"DepthPaletteEffect2_KEY", Integer.valueOf('D')},
	{"DepthPaletteDepth", "여백"}, // NOI18N
	{"DepthPaletteDepth1", "깊이(%)(P):"}, // NOI18N
	{"DepthPaletteDepth1_KEY", Integer.valueOf('P')},
	{"DepthPaletteFront", "앞쪽 여백(%)(T):"}, // NOI18N
	{"DepthPaletteFront_KEY", Integer.valueOf('T')},
	{"DepthPaletteRear", "뒤쪽 여백(%)(R):"}, // NOI18N
	{"DepthPaletteRear_KEY", Integer.valueOf('R')},	
	{"DepthPalettePosition", "위치 조각"}, // NOI18N
	{"DepthPaletteFirst", "첫 번째 조각(시계 방향)(L):"}, // NOI18N
	{"DepthPaletteFirst_KEY", Integer.valueOf('L')},
	{"DepthPaletteClock0", "시계 방향(W)"}, // NOI18N
	{"DepthPaletteClock0_KEY", Integer.valueOf('W')},
	{"DepthPaletteClock1", "반시계 방향(O)"}, // NOI18N
	{"DepthPaletteClock1_KEY", Integer.valueOf('O')},
	{"DepthPalettePlus", "+"}, // NOI18N
	{"DepthPaletteMinus", "-"}, // NOI18N
	{"DepthPaletteSliceOrder", "조각 순서"}, // NOI18N
	{"DepthPaletteDistanceTitle", "거리"}, // NOI18N
	{"DepthPaletteDistance", "거리(I):"}, // NOI18N
	{"DepthPaletteDistance_KEY", Integer.valueOf('I')},
	{"DepthPaletteFarther", "멀리(100)"}, // NOI18N
	{"DepthPaletteCloser", "가까이(1)"}, // NOI18N
	
	//3DRotatePalette options
	{"3DRotatePaletteTitle", "3차원 회전"}, // NOI18N
	{"3DRotatePaletteCheckBox0", "후면 표시(B)"}, // NOI18N
	{"3DRotatePaletteCheckBox1", "외곽틀 표시(W)"}, // NOI18N
	{"3DRotatePaletteCheckBox0_KEY", Integer.valueOf('B')},
	{"3DRotatePaletteCheckBox1_KEY", Integer.valueOf('W')},
	{"3DRotatePaletteADTitle", "각도 및 거리 보기"}, // NOI18N
	{"3DRotatePaletteDistance", "거리(D)"}, // NOI18N
	{"3DRotatePaletteDistance_KEY", Integer.valueOf('D')},
	{"3DRotatePaletteDCloser", "가까이"}, // NOI18N
	{"3DRotatePaletteDFarther", "멀리"}, // NOI18N	
	{"3DRotatePaletteAD0", "수평(Z)"}, // NOI18N	
	{"3DRotatePaletteAD1", "수직(V)"}, // NOI18N	
	{"3DRotatePaletteAD0_KEY", Integer.valueOf('Z')},
	{"3DRotatePaletteAD1_KEY", Integer.valueOf('V')},	
	{"3DRotatePaletteADTx0_KEY", Integer.valueOf('O')},	
	{"3DRotatePaletteADTx1_KEY", Integer.valueOf('E')},
	{"3DRotatePaletteAD0_SPEECH", "도표의 좌우 각도 조정"},
	{"3DRotatePaletteAD1_SPEECH", "도표의 상하 각도 조정"},
	{"3DRotatePaletteReset", "재설정(R)"},
	{"3DRotatePaletteReset_KEY",Integer.valueOf('R')},
	{"3DRotatePaletteReset_SPEECH","각도 및 거리를 디폴트로 재설정"},

	// DateFormatPalette options
	{"DateFormatPaletteTitle", "날짜 형식"}, // NOI18N
	{"DateFormatPaletteSample", "표본"}, // NOI18N
	{"DateFormatPaletteRadio0", "자동으로(U)"}, // NOI18N
	{"DateFormatPaletteRadio0_KEY", Integer.valueOf('U')},
	{"DateFormatPaletteRadio1", "일반(O)"}, // NOI18N
	{"DateFormatPaletteRadio1_KEY", Integer.valueOf('O')},
	{"DateFormatPaletteRadio2", "사용자 정의(M)"}, // NOI18N
	{"DateFormatPaletteRadio2_KEY", Integer.valueOf('M')},
	{"DateFormatPaletteCustom0", "일(D):"}, // NOI18N
	{"DateFormatPaletteCustom0_KEY", Integer.valueOf('D')},
	{"DateFormatPaletteCustom1", "월(N):"}, // NOI18N
	{"DateFormatPaletteCustom1_KEY", Integer.valueOf('N')},
	{"DateFormatPaletteCustom2", "년(Y):"}, // NOI18N
	{"DateFormatPaletteCustom2_KEY", Integer.valueOf('Y')},
	{"DateFormatPaletteCustom3", "시간변수(T):"}, // NOI18N
	{"DateFormatPaletteCustom3_KEY", Integer.valueOf('T')},
	{"DateFormatPaletteCommon0", "10/13"}, // NOI18N
	{"DateFormatPaletteCommon1", "10/13/66"}, // NOI18N
	{"DateFormatPaletteCommon2", "10/13/1966"}, // NOI18N
	{"DateFormatPaletteCommon3", "10/13/1966 6:30PM"}, // NOI18N
	{"DateFormatPaletteCommon4", "10/13/1966 18:30"}, // NOI18N
	{"DateFormatPaletteCommon5", "Oct 13, 1966"}, // NOI18N
	{"DateFormatPaletteCommon6", "10/66"}, // NOI18N
	{"DateFormatPaletteCommon7", "Oct 66"}, // NOI18N
	{"DateFormatPaletteCommon8", "Q4 1966"}, // NOI18N
	{"DateFormatPaletteCommon9", "6:30 PM"}, // NOI18N
	{"DateFormatPaletteCommon10", "18:30"}, // NOI18N
	{"DateFormatPaletteCustomNone", "지정않음(N)"}, // NOI18N
	{"DateFormatPalette01", "일자(13)"}, // NOI18N
	{"DateFormatPalette02", "일 수(286)"}, // NOI18N	
	{"DateFormatPalette11", "주(42)"}, // NOI18N
	{"DateFormatPalette12", "월(10)"}, // NOI18N
	{"DateFormatPalette13", "월 이름(October)"}, // NOI18N
	{"DateFormatPalette14", "월 약어(Oct)"}, // NOI18N
	{"DateFormatPalette15", "분기(4Q)"}, // NOI18N
	{"DateFormatPalette16", "분기(Q4)"}, // NOI18N	
	{"DateFormatPalette21", "약식 연도(66)"}, // NOI18N	
	{"DateFormatPalette22", "전체 연도(1966)"}, // NOI18N	
	{"DateFormatPalette23", "Era (1966 AD)"}, // NOI18N	
	{"DateFormatPalette31", "hh AM/PM(6PM)"}, // NOI18N	
	{"DateFormatPalette32", "hh 24(18)"}, // NOI18N	
	{"DateFormatPalette33", "hh:mm AM/PM(6:30PM)"}, // NOI18N	
	{"DateFormatPalette34", "hh:mm 24(18:30)"}, // NOI18N	
	{"DateFormatPalette35", "hh:mm:ss AM/PM(6:30:00PM)"}, // NOI18N	
	{"DateFormatPalette36", "hh:mm:ss 24(18:30:00)"}, // NOI18N	
	{"DateFormatPalette37", "hh:mm:ss.ms AM/PM(6:30:00.000PM)"}, // NOI18N	
	{"DateFormatPalette38", "hh:mm:ss.ms 24(18:30:00.000)"}, // NOI18N	
	{"DateFormatPalette39", "mm:ss(30:00)"}, // NOI18N	
	{"DateFormatPalette310", "mm:ss.ms(30:00.000)"}, // NOI18N	
	{"DateFormatPalette311", "ss.ms(00.000))"}, // NOI18N
	{"DateFormatPaletteComCombo_SPEECH", "일반적인 날짜 및 시간 형식"}, // NOI18N
	{"DateFormatPaletteCust0_SPEECH", "일 형식"}, // NOI18N
	{"DateFormatPaletteCust1_SPEECH", "월 형식"}, // NOI18N
	{"DateFormatPaletteCust2_SPEECH", "연도 형식"}, // NOI18N
	{"DateFormatPaletteCust3_SPEECH", "시간 형식"}, // NOI18N

	//SpikesPalette options
	{"SpikesPaletteTitle", "말뚝표시"}, // NOI18N
	{"SpikesPaletteType0", "지정않음(N)"}, // NOI18N
	{"SpikesPaletteType0_KEY", Integer.valueOf('N')},
	{"SpikesPaletteType1", "바닥(F)"}, // NOI18N
	{"SpikesPaletteType1_KEY", Integer.valueOf('F')},
	{"SpikesPaletteType2", "원점(O)"}, // NOI18N
	{"SpikesPaletteType2_KEY", Integer.valueOf('O')},
	{"SpikesPaletteType3", "중심점(E)"}, // NOI18N
	{"SpikesPaletteType3_KEY", Integer.valueOf('E')},

	// splom axis label
	{"SplomAxisTitle", "모든 변수"}, // NOI18N

	// GridLinePalette options
	{"GridLinePaletteTitle", "격자선"}, // NOI18N
	{"GridLinePaletteGroupTitle", "다음 위치에 격자선 배치..."}, // NOI18N
	{"GridLinePaletteAt0", "주 눈금에만 표시(M)"}, // NOI18N
	{"GridLinePaletteAt0_KEY", Integer.valueOf('M')},
	{"GridLinePaletteAt1", "보조 눈금(범주 사이)에만 표시(N)"}, // NOI18N
	{"GridLinePaletteAt1_KEY", Integer.valueOf('N')},
	{"GridLinePaletteAt2", "주 눈금 및 보조 눈금에 표시(B)"}, // NOI18N
	{"GridLinePaletteAt2_KEY", Integer.valueOf('B')},
	
	// Panel Palette options
	{"PanelPaletteTitle", "판넬"}, // NOI18N
	{"PanelPaletteLevelBorder", "수준 옵션"}, // NOI18N
	{"PanelPaletteLevel", "수준(L):"}, // NOI18N
	{"PanelPaletteLevel_KEY", Integer.valueOf('L')},
	{"PanelPaletteWrap", "판넬 줄바꿈(W)"}, // NOI18N
	{"PanelPaletteWrap_KEY", Integer.valueOf('W')},
	{"PanelPaletteMirrorX", "수평으로 판넬 미러링(X)"}, // NOI18N
	{"PanelPaletteMirrorX_KEY", Integer.valueOf('X')},
	{"PanelPaletteMirrorY", "수직으로 판넬 미러링(Y)"}, // NOI18N
	{"PanelPaletteMirrorY_KEY", Integer.valueOf('Y')},
	{"PanelPaletteSpacing", "판넬 간격(%)(P):"}, // NOI18N
	{"PanelPaletteSpacing_KEY", Integer.valueOf('P')},

	//EquationPalette options
	{"EquationPaletteYIntercept", "Y-절편:"}, // NOI18N
	{"EquationPaletteYIntercept_KEY", Integer.valueOf('Y')},
	{"EquationPaletteSlope", "기울기(S):"}, // NOI18N
	{"EquationPaletteSlope_KEY", Integer.valueOf('S')},
	{"EquationPaletteLineOf", "줄"}, // NOI18N

	//DotOptionsPalette options
	{"DotOptionsPaletteTitle" , "점도표 옵션"}, // NOI18N
	{"DotOptionsPaletteLayout", "도표 윤곽"}, // NOI18N
	{"DotOptionsPaletteLayout0", "비대칭(A)"}, // NOI18N
	{"DotOptionsPaletteLayout0_KEY", Integer.valueOf('A')},
	{"DotOptionsPaletteLayout1", "대칭(Y)"}, // NOI18N
	{"DotOptionsPaletteLayout1_KEY", Integer.valueOf('Y')},
	{"DotOptionsPaletteLayout2", "평면(F)"}, // NOI18N
	{"DotOptionsPaletteLayout2_KEY", Integer.valueOf('F')},	

	// DiagonalChartsPalette options
	{"DiagonalPaletteTitle" , "대각선 도표"}, // NOI18N
	{"DiagonalPaletteType", "도표 유형"}, // NOI18N
	{"DiagonalPaletteRadio0", "상자도표(B)"}, // NOI18N
	{"DiagonalPaletteRadio0_KEY", Integer.valueOf('B')},
	{"DiagonalPaletteRadio1", "점도표, 평면(F)"}, // NOI18N
	{"DiagonalPaletteRadio1_KEY", Integer.valueOf('F')},
	{"DiagonalPaletteRadio2", "점도표, 비대칭(A)"}, // NOI18N
	{"DiagonalPaletteRadio2_KEY", Integer.valueOf('A')},
	{"DiagonalPaletteRadio3", "점도표, 대칭(D)"}, // NOI18N
	{"DiagonalPaletteRadio3_KEY", Integer.valueOf('D')},
	{"DiagonalPaletteRadio4", "히스토그램(S)"}, // NOI18N
	{"DiagonalPaletteRadio4_KEY", Integer.valueOf('S')},
	{"DiagonalPaletteRadio5", "정규곡선.(N)"}, // NOI18N
	{"DiagonalPaletteRadio5_KEY", Integer.valueOf('N')},	

	//Unified Palette options
	{"UnifiedVarsPaletteTitle",	"변수"}, // NOI18N
	{"UnifiedVarsPaletteEleType",	"요소 유형(E):"}, // NOI18N
	{"UnifiedVarsPaletteEleType_KEY",	Integer.valueOf('E')},
	{"UnifiedVarsPaletteRole0",	"제외"}, // NOI18N

	{"UnifiedVarsPaletteRole2",	"X 축"}, // NOI18N
	{"UnifiedVarsPaletteRole3",	"Y 축"}, // NOI18N
	{"UnifiedVarsPaletteRole4",	"Z 축"}, // NOI18N
	{"UnifiedVarsPaletteRole5",	"행렬"}, // NOI18N
	{"UnifiedVarsPaletteRole6",	"분할"}, // NOI18N

	{"UnifiedVarsPaletteRole5",	"행렬"}, // NOI18N
	{"UnifiedVarsPaletteRole8",	"집단"}, // NOI18N
	{"UnifiedVarsPaletteRole9", "누적"}, //NOI18N
    {"UnifiedVarsPaletteRole10", "X 군집"}, //NOI18N
    {"UnifiedVarsPaletteRole11", "Z 군집"}, //NOI18N

	{"UnifiedVarsPaletteRole13", "행 창(1)"}, // NOI18N
	{"UnifiedVarsPaletteRole14", "열 창(1)"}, // NOI18N

	{"UnifiedVarsPaletteRole16", "스타일: 색상"}, // NOI18N
	{"UnifiedVarsPaletteRole17", "스타일: 대시"}, // NOI18N
	{"UnifiedVarsPaletteRole18", "스타일: 패턴"}, // NOI18N
	{"UnifiedVarsPaletteRole19", "스타일: 두께"}, // NOI18N
	{"UnifiedVarsPaletteRole20", "스타일: 모양"}, // NOI18N
	{"UnifiedVarsPaletteRole21", "스타일: 크기"}, // NOI18N

	{"UnifiedVarsPaletteRole23", "스타일: 테두리 색상"}, // NOI18N
	
	{"UnifiedVarsPaletteEl0", "영역"},  //NOI18N
    {"UnifiedVarsPaletteEl1", "막대"},  //NOI18N
    {"UnifiedVarsPaletteEl2", "상자"},  //NOI18N
    {"UnifiedVarsPaletteEl3", "분포선"},  //NOI18N
    {"UnifiedVarsPaletteEl4", "선 맞춤"},  //NOI18N
    {"UnifiedVarsPaletteEl5", "보간행"},  //NOI18N
    {"UnifiedVarsPaletteEl6", "경로"},  //NOI18N
    {"UnifiedVarsPaletteEl7", "마커"},  //NOI18N
    {"UnifiedVarsPaletteEl8", "원"},  //NOI18N
    {"UnifiedVarsPaletteEl9", "행렬"},  //NOI18N
    {"UnifiedVarsPaletteEl10", "기타"},  //NOI18N
    
	{"UnifiedVarsPaletteLayerTitle", "요소 ({0} / {1})"}, // NOI18N
	{"UnifiedVarsPaletteLayerBtn0", "이전(P)"}, // NOI18N	
	{"UnifiedVarsPaletteLayerBtn0_KEY", Integer.valueOf('P')},
	{"UnifiedVarsPaletteLayerBtn1", "삭제(D)"}, // NOI18N
	{"UnifiedVarsPaletteLayerBtn1_KEY", Integer.valueOf('D')},
	{"UnifiedVarsPaletteLayerBtn2", "새로 만들기(N)"}, // NOI18N
	{"UnifiedVarsPaletteLayerBtn2_KEY", Integer.valueOf('N')},
	{"UnifiedVarsPaletteLayerBtn3", "다음(X)"}, // NOI18N	
	{"UnifiedVarsPaletteLayerBtn3_KEY", Integer.valueOf('X')},
	{"UnifiedVarsPaletteSwapErrMsg",
		"{0} 및 {1}의 측정 수준이 다르기 때문에 서로 바꿀 수 없습니다. \n{0}을(를) {2}(으)로 만들기 전에 {1}을(를) 새 역할에 할당하십시오"
	}, // NOI18N

	{"UnifiedVarsPaletteXYErrMsg", "{0} 도표에는 X와 Y축 모두 있어야 합니다."}, // NOI18N
	{"UnifiedVarsPaletteBarXErrMsg", "막대도표에는 X축이 있어야 합니다"}, // NOI18N
	{"UnifiedVarsPaletteSumPointXYErrMsg", "요약 포인트 도표에는 X축과 Y축이 있어야 합니다"}, // NOI18N
	{"UnifiedVarsPaletteSliceErrMsg", "원도표에는 분할이 있어야 합니다"}, // NOI18N
	{"UnifiedVarsPalettePointXYErrMsg", "마커 도표에는 최소한 X축(점 도표의 경우) 또는 X축과 Y축 모두(산점도의 경우) 필요합니다."}, // NOI18N
	{"UnifiedVarsPaletteMatrixErrMsg1", "산점도 행렬에는 최소한 두 개의 변수가 필요합니다"}, // NOI18N
	{"UnifiedVarsPaletteMatrixErrMsg2", "범주형 변수를 스칼라 변수와 혼합할 수 없습니다."}, // NOI18N
	{"UnifiedVarsPaletteSelectConfirmMsg",
		"변경 내용을 적용하지 않고 다음 또는 이전으로 이동하는 경우 변경 내용이 손실됩니다. \n현재 변경 내용을 적용하시겠습니까?"
	}, // NOI18N
	{"UnifiedVarsPaletteBoxErrMsg", "상자도표에는 범주형 X 변수가 있어야 합니다"}, // NOI18N

	// axis label
	{"XAxisTitle", "X-축"}, // NOI18N
	{"YAxisTitle", "Y-축"}, // NOI18N
	{"ZAxisTitle", "Z-축"}, // NOI18N	

	// DistCurvePalette options
	{"DistCurvePaletteTitle", "분포 곡선"}, // NOI18N
	{"DistCurvePaletteCurves", "곡선"}, // NOI18N
	{"DistCurvePaletteParameters", "모수"}, // NOI18N
	{"DistCurvePaletteType0", "정규(N)"}, // NOI18N
	{"DistCurvePaletteType0_KEY", Integer.valueOf('N')},
	{"DistCurvePaletteType1", "균일(U)"}, // NOI18N
	{"DistCurvePaletteType1_KEY", Integer.valueOf('U')},
	{"DistCurvePaletteType2", "지수(E)"}, // NOI18N
	{"DistCurvePaletteType2_KEY", Integer.valueOf('E')},
	{"DistCurvePaletteType3", "포아송(P)"}, // NOI18N
	{"DistCurvePaletteType3_KEY", Integer.valueOf('P')},
	{"DistCurvePaletteType4", "기타 곡선(O)"}, // NOI18N
	{"DistCurvePaletteType4_KEY", Integer.valueOf('O')},	
	{"DistCurvePaletteAuto", "자동(A)"}, // NOI18N
	{"DistCurvePaletteAuto_KEY", Integer.valueOf('A')},
	{"DistCurvePaletteCustom", "사용자 정의(C)"}, // NOI18N
	{"DistCurvePaletteCustom_KEY", Integer.valueOf('C')},
	// other types
	{"DistCurvePaletteOthers0", "베타"}, // NOI18N
	{"DistCurvePaletteOthers1", "카이제곱"}, // NOI18N
	{"DistCurvePaletteOthers2", "F 분포"}, // NOI18N
	{"DistCurvePaletteOthers3", "감마"}, // NOI18N
	{"DistCurvePaletteOthers4", "로지스틱"}, // NOI18N
	{"DistCurvePaletteOthers5", "스튜던트화 범위"}, // NOI18N
	{"DistCurvePaletteOthers6", "스튜던트의 T"}, // NOI18N
	{"DistCurvePaletteOthers7", "와이블"}, // NOI18N
	// parameter title
	{"DistCurvePaletteParam1Title0", "평균"}, // NOI18N
	{"DistCurvePaletteParam2Title0", "표준편차"}, // NOI18N	
	{"DistCurvePaletteParam1Title1", "최소값"}, // NOI18N
	{"DistCurvePaletteParam2Title1", "최대값"}, // NOI18N	
	{"DistCurvePaletteParam1Title2", "비율"}, // NOI18N
	{"DistCurvePaletteParam2Title2", ""}, // NOI18N	
	{"DistCurvePaletteParam1Title3", "비율"}, // NOI18N
	{"DistCurvePaletteParam2Title3", ""}, // NOI18N	
	{"DistCurvePaletteParam1Title4", "모양 1"}, // NOI18N
	{"DistCurvePaletteParam2Title4", "모양 2"}, // NOI18N	
	{"DistCurvePaletteParam1Title5", "자유도"}, // NOI18N
	{"DistCurvePaletteParam2Title5", ""}, // NOI18N	
	{"DistCurvePaletteParam1Title6", "자유도 1"}, // NOI18N
	{"DistCurvePaletteParam2Title6", "자유도 2"}, // NOI18N	
	{"DistCurvePaletteParam1Title7", "비율"}, // NOI18N
	{"DistCurvePaletteParam2Title7", ""}, // NOI18N	
	{"DistCurvePaletteParam1Title8", "위치"}, // NOI18N
	{"DistCurvePaletteParam2Title8", "척도 밀도"}, // NOI18N	
	{"DistCurvePaletteParam1Title9", "자유도"}, // NOI18N
	{"DistCurvePaletteParam2Title9", "K"}, // NOI18N
	{"DistCurvePaletteParam1Title10", "자유도"}, // NOI18N
	{"DistCurvePaletteParam2Title10", ""}, // NOI18N	
	{"DistCurvePaletteParam1Title11", "비율"}, // NOI18N
	{"DistCurvePaletteParam2Title11", "척도"}, // NOI18N
	// error message
	{"DistCurvePaletteLessError", "최소값은 최대값보다 작아야 합니다"}, // NOI18N
	{"DistCurvePaletteGreatZero", "척도는 0보다 커야 합니다"}, // NOI18N

	//3D Rotation Dialog options
	{"Rotation3dTitle", "3-D 회전"}, // NOI18N
	{"Rotation3dVertical", "수직(V):"}, // NOI18N
	{"Rotation3dVertical_KEY", Integer.valueOf('V')},
	{"Rotation3dHorizontal", "수평(H):"}, // NOI18N
	{"Rotation3dHorizontal_KEY", Integer.valueOf('H')},
	{"Rotation3dReset", "재설정"}, // NOI18N

	//Chart Exceptions
	{"VEError_com.qualara.viz.exceptions.StackedNegativeValueException", "데이터에 음수값이 있으므로 요청한 도표를 작성할 수 없습니다."}, // NOI18N
	{"VEError_com.qualara.viz.exceptions.BadParameterException", "응용 프로그램에 유효하지 않은 요청이 생성되었으므로 요청한 도표를 작성할 수 없습니다."}, // NOI18N
	{"VEError_com.qualara.viz.exceptions.IncompatibleDomainException", "같은 축의 날짜와 숫자 값으로 혼합되어 있으므로 요청한 도표를 작성할 수 없습니다."}, // NOI18N
	{"VEError_com.qualara.vizexceptions.StackedDateException", "데이터에 날짜 값이 있으므로 요청한 도표를 작성할 수 없습니다."}, // NOI18N
	{"VEError_com.qualara.viz.exceptions.ChartException", "요청한 도표를 작성할 수 없습니다."}, // NOI18N
	{"VEError_com.qualara.viz.exceptions.OutofMemory", "응용 프로그램에 메모리가 부족하여 요청한 도표를 작성할 수 없습니다."}, // NOI18N

	// for rescale chart
	{"RescaleChartRangeConfirm", "도표 척도를 조정하시겠습니까? \n\nX 범위: {0} ~ {1}\nY 범위: {2} ~ {3}" }, // NOI18N
	{"RescaleChartStatus", "X 범위: {0} ~ {1}, Y 범위: {2} ~ {3}" }, // NOI18N

	// messages
	{"ChartEditor_Close_Message", "도표 편집기를 지금 닫아야 합니다."}, // NOI18N
	{"CaseBreakWarning", "데이터가 변경되었으므로 이 도표에서는 케이스로 이동 기능을 사용할 수 없습니다. \n케이스로 이동 기능을 다시 사용하려면 현재 데이터에서 도표를 다시 만들어야 합니다."}, // NOI18N
	{"ReadOnlyWarning", "파일이 읽기 전용이며 저장할 수 없습니다."}, // NOI18N
	{"DirNotExistWarning", "디렉토리가 없어 저장할 수 없습니다."}, // NOI18N

    };

    /**
     * Returns the classpath-relative image folder. The path has no leading slash and ends with a
     * slash, so a caller only appends a file name, as the _IMAGE rows do.
     */
    public static String getImageFolder(){
        return IMAGES_DIR;
    }

    /**
    * This static methods returns the name of the bundle needed for this local.
    */
    public static String getDefaultResourceBundleName() {
        // This name must match the package and class name exactly, because
        // ResourceBundle.getBundle uses it to locate and instantiate this class. If the class is
        // renamed or moved, this string must change with it.
        return "com.qualara.charteditor.resources.LabelsBundle_ko";//NOI18N
    }

    /**
     * A public no-argument constructor is required because ResourceBundle.getBundle creates the
     * bundle by reflection.
     */
    public LabelsBundle_ko(){
    }
    /**
     * ListResourceBundle calls this method to build its lookup map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so any change a caller makes to it
        // is seen by every later caller of this method.
        return contents;
    }


}
