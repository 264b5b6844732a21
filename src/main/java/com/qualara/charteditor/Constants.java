/*
 * Holds two kinds of shared compile-time constants: string names for editor actions, and int
 * identifiers. The interface declares no methods, so classes refer to the values through the
 * interface name or by implementing it. Every field is a constant expression, so its value is
 * copied into each class that uses it at compile time, and changing a value here takes effect only
 * after those classes are recompiled.
 */
package com.qualara.charteditor;

/**
 * Various definitions of textual keys for use in maps and similar objects.
 */
public interface Constants {

    /**
     * Each string value in this group is distinct, and map lookups match the whole value
     * case-sensitively. A new key must not reuse an existing value, or two entries would land on
     * the same map slot.
     */
    final static String UNDO_ACTION_KEY = "Undo";
    final static String REDO_ACTION_KEY = "Redo";
    /**
     * CopyChart and Copy are separate values, and a lookup matches the entire string, so Copy
     * never finds the CopyChart entry.
     */
    final static String COPY_CHART_ACTION_KEY = "CopyChart";
    final static String DELETE_ACTION_KEY = "Delete";
    final static String CUT_ACTION_KEY = "Cut";
    final static String COPY_ACTION_KEY = "Copy";
    final static String PASTE_ACTION_KEY = "Paste";
    final static String SWAPAXES_ACTION_KEY = "SwapAxes";
    final static String APPLY_TEMPLATE_ACTION_KEY = "ApplyTemplate";
    final static String SAVEAS_TEMPLATE_ACTION_KEY = "SaveAsTemplate";
    final static String SAVEAS_CHARTXML_ACTION_KEY = "SaveAsXML";
    final static String SELECT_CHART_ACTION_KEY = "SelectChart";
    final static String CLEARSELECTION_ACTION_KEY = "ClearSelection";
    final static String VIEWPALETTEWIN_ACTION_KEY = "ViewPaletteWin";
    final static String VIEW_STATUS_BAR_ACTION_KEY = "ViewStatusBar";
    final static String VIEW_EDIT_BAR_ACTION_KEY = "ViewEditBar";
    final static String VIEW_CHART_BAR_ACTION_KEY = "ViewChartBar";
    final static String VIEW_ELEMENT_BAR_ACTION_KEY = "ViewElementBar";
    final static String VIEW_FORMAT_BAR_ACTION_KEY = "ViewFormatBar";
    final static String OPTIONS_ACTION_KEY = "ChartOptions";
    /**
     * The three axis keys share the Select prefix with SelectChart, SelectThis, SelectGroup and
     * SelectAll, but only the full value matters for a lookup.
     */
    final static String HORZ_AXIS_ACTION_KEY = "SelectHorizontalAxis";
    final static String VERT_AXIS_ACTION_KEY = "SelectVerticalAxis";
    final static String Z_AXIS_ACTION_KEY = "SelectZAxis";
    final static String MARK_POINT_ACTION_KEY = "MarkPoint";
    /**
     * Code that uses this key sees only the value ResetPointID, not the field name, when it looks
     * the entry up.
     */
    final static String RESET_AGENTS_KEY = "ResetPointID";
    final static String DERIVED_AXIS_ACTION_KEY = "ShowDerivedAxis";
    final static String INTERPOLATION_LINE_ACTION_KEY = "ShowInterpolationLine";
    final static String FIT_LINE_ACTION_KEY = "ShowFitLine";
    final static String OUTER_FRAME_ACTION_KEY = "ShowOuterFrame";
    final static String INNER_FRAME_ACTION_KEY = "ShowInnerFrame";
    final static String ANCHORED_TEXT_ACTION_KEY = "AnchoredText";
    final static String TITLE_TEXT_ACTION_KEY = "TitleText";
    final static String FLOATING_TEXT_ACTION_KEY = "FloatingText";
    final static String FOOTNOTE_TEXT_ACTION_KEY = "FootnoteText";
    final static String HORZ_REFLINE_ACTION_KEY = "HorzRefLine";
    final static String VERT_REFLINE_ACTION_KEY = "VertRefLine";
    final static String BRING_TO_FRONT_ACTION_KEY = "BringToFront";
    final static String SEND_TO_BACK_ACTION_KEY = "SendToBack";
    final static String FIT_LINE_SUBGROUP_ACTION_KEY = "ShowFitLineSubgroup";
    final static String LINE_MARKERS_ACTION_KEY = "ShowLineMarkers";
    final static String EXPLODE_SLICE_ACTION_KEY = "ShowExplodeSlice";
    final static String LARGE_BUTTON_ACTION_KEY = "ShowLargeButton";
    final static String DATA_VALUE_LABELS_ACTION_KEY = "ShowDataValueLabels";
    final static String ROTATION_CHART_ACTION_KEY = "RotationChart";
    final static String SHOW_LEGEND_ACTION_KEY = "ShowLegend";
    final static String SIMPLE_BAR_CHANGE_ACTION_KEY = "ChangeToSimpleBar";
    final static String STACKED_BAR_CHANGE_ACTION_KEY = "ChangeToStackedBar";
    final static String CLUSTERED_BAR_CHANGE_ACTION_KEY = "ChangeToClusteredBar";
    final static String LINE_CHANGE_ACTION_KEY = "ChangeToLine";
    final static String AREA_CHANGE_ACTION_KEY = "ChangeToArea";
    final static String PIE_CHANGE_ACTION_KEY = "ChangeToPie";
    final static String SHOW_GRIDLINE_ACTION_KEY = "ShowGridline";
    final static String SHOW_ERRORBAR_ACTION_KEY = "ShowErrorBar";
    final static String EQU_REFLINE_ACTION_KEY = "EquRefLine";
    final static String GOTO_CASE_ACTION_KEY = "GotoCase";
    final static String RESET_ERRORBAR_KEY = "ResetErrorBar";
    final static String DIAGONAL_CHARTS_KEY = "DiagonalCharts";
    final static String SELECT_THIS_KEY = "SelectThis";
    final static String SELECT_GROUP_KEY = "SelectGroup";
    final static String SELECT_ALL_KEY = "SelectAll";
    final static String KEY_SELECT_KEY = "KeySelect";
    final static String ROTATION_3D_ACTION_KEY = "Rotation3D";
    final static String LASSO_SELECT_ACTION_KEY = "LassoSelect";
    final static String RESCALE_CHART_ACTION_KEY = "RescaleChart";
    final static String SCALE_TO_DATA_ACTION_KEY = "ScaleToData";
    final static String SCALE_TO_100_ACTION_KEY = "ScaleTo100";
    final static String BIN_ELEM_ACTION_KEY = "BinElement";
    final static String SHOW_NORM_CURVE_ACTION_KEY = "ShowNormalCurve";
    final static String HELP_TOPICS_ACTION_KEY = "HelpTopics";
    final static String HELP_TUTORIAL_PAGE_ACTION_KEY = "HelpTutorial";
    final static String HELP_HOME_PAGE_ACTION_KEY = "HelpHomePage";
    final static String HELP_ABOUT_ACTION_KEY = "HelpAbout";

    /**
     * COLOR_PALETTE and TEXT_PALETTE take the values 1 and 2, well outside the range 32710 to
     * 32789 used by the IDD_ constants below, so the two groups never share a value.
     */
    final static int COLOR_PALETTE = 1;
    final static int TEXT_PALETTE = 2;
    /**
     * IDD_ values are assigned in descending order from 32789 down to 32710, one per line, and
     * each one is unique. Nothing in this interface ties an IDD_ value to a string key above, so
     * any pairing suggested by similar names exists only in the code that uses both.
     */
    final static int IDD_ROTATE_SELECT = 32789;
    final static int IDD_SHOW_NORM_CURVE = 32788;
    final static int IDD_BIN_ELEMENT = 32787;
    final static int IDD_SCALE_TO_DATA = 32786;
    final static int IDD_RESCALE_CHART = 32785;
    final static int IDD_SCALE_TO_100 = 32784;
    final static int IDD_LASSO_SELECT = 32783;
    final static int IDD_COPY_CHART = 32782;
    final static int IDD_SELECT_CHART = 32781;
    final static int IDD_SAVEASXML = 32780;
    final static int IDD_VIEWPALETTEWIN = 32779;
    final static int IDD_PASTE = 32778;
    final static int IDD_COPY = 32777;
    final static int IDD_CUT = 32776;
    final static int IDD_DIAGONALCHARTS = 32775;
    final static int IDD_SELECT_THIS = 32774;
    final static int IDD_SELECT_GROUP = 32773;
    final static int IDD_SAVEASTEMPLATE = 32772;
    final static int IDD_APPLYTEMPLATE = 32771;
    final static int IDD_UNDO = 32770;
    final static int IDD_REDO = 32769;
    final static int IDD_ABOUT = 32768;
    /**
     * The sequence continues unbroken across 32768 and 32767. IDD_ABOUT here and IDD_HELP_ABOUT
     * further down are separate constants with different values, as are IDD_SCALE100 and
     * IDD_SCALE_TO_100.
     */
    final static int IDD_SELECT_ALL = 32767;
    final static int IDD_KEY_SELECT = 32766;
    final static int IDD_CLEARSELECTION = 32765;
    final static int IDD_SWAPAXES = 32764;
    final static int IDD_SCALE100 = 32763;
    final static int IDD_DISPLAYPROJECTIONS = 32762;
    final static int IDD_VIEW_STATUS_BAR = 32761;
    final static int IDD_VIEW_EDIT_BAR = 32760;
    final static int IDD_VIEW_CHART_BAR = 32759;
    final static int IDD_VIEW_FORMAT_BAR = 32758;
    final static int IDD_VIEW_ELEMENT_BAR = 32757;
    final static int IDD_CHART_OPTIONS = 32756;
    final static int IDD_CHART_VARIABLES = 32755;
    final static int IDD_HORZ_AXIS = 32754;
    final static int IDD_VERT_AXIS = 32753;
    /**
     * The value 32752 is skipped: IDD_VERT_AXIS is 32753 and IDD_MARK_POINT is 32751, so 32752 is
     * free within this interface.
     */
    final static int IDD_MARK_POINT = 32751;
    final static int IDD_DERIVED_AXIS = 32750;
    final static int IDD_INTERPOLTN_LINE = 32749;
    final static int IDD_FIT_LINE = 32748;
    final static int IDD_OUTER_FRAME = 32747;
    final static int IDD_INNER_FRAME = 32746;
    final static int IDD_ANCHORED_TEXT = 32745;
    final static int IDD_FLOATING_TEXT = 32744;
    final static int IDD_HORZ_REFLINE = 32743;
    final static int IDD_VERT_REFLINE = 32742;
    final static int IDD_BRING_TO_FRONT = 32741;
    final static int IDD_SEND_TO_BACK = 32740;
    final static int IDD_FIT_LINE_SUBGROUP = 32739;
    final static int IDD_CATEGORY_RANGE_BAR = 32738;
    final static int IDD_LINE_MARKERS = 32737;
    final static int IDD_EXPLODE_SLICE = 32736;
    final static int IDD_LARGE_BUTTON = 32735;
    final static int IDD_DATA_VALUE_LABELS = 32734;
    final static int IDD_ROTATION_CHART = 32733;
    final static int IDD_SHOW_LEGEND = 32732;
    final static int IDD_SIMPLE_BAR_CHANGE = 32731;
    final static int IDD_STACKED_BAR_CHANGE = 32730;
    final static int IDD_CLUSTERED_BAR_CHANGE = 32729;
    final static int IDD_LINE_CHANGE = 32728;
    final static int IDD_AREA_CHANGE = 32727;
    final static int IDD_PIE_CHANGE = 32726;
    final static int IDD_TITLE_TEXT = 32725;
    final static int IDD_FOOTNOTE_TEXT = 32724;
    final static int IDD_GRIDLINE = 32723;
    final static int IDD_ERRORBAR = 32722;
    final static int IDD_HELP_TOPICS = 32721;
    final static int IDD_HELP_HOME_PAGE = 32720;
    final static int IDD_HELP_ABOUT = 32719;
    /**
     * IDD_Z_AXIS is numbered after the help identifiers rather than next to IDD_HORZ_AXIS and
     * IDD_VERT_AXIS, so the numbers do not group related actions.
     */
    final static int IDD_Z_AXIS = 32718;
    final static int IDD_HELP_TUTORIAL_PAGE = 32717;
    final static int IDD_EQU_REFLINE = 32716;
    final static int IDD_GOTO_CASE = 32715;
    /**
     * IDD_DELETE jumps from 32715 to 32710, leaving 32711 to 32714 unassigned. A new identifier
     * can take one of those values, or 32752, or 32790 above the top of the list, as long as it
     * does not repeat an existing value.
     */
    final static int IDD_DELETE = 32710;

}
