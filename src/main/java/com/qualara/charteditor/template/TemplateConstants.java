/*
 * Holds the shared names used by the template code. The string constants hold exact text values
 * for template actions and properties. The int constants give each Panel Node setting an id, and
 * the ids run from 0 to 99. Interface fields are implicitly public, static and final, so a class
 * that implements the interface, as TemplateElementFactory does, can use these names without
 * qualifying them. They are compile-time constants, so their values are copied into every class
 * that uses them, and changing a value means recompiling those classes too.
 */
package com.qualara.charteditor.template;

/**
 * The interface has no methods, so implementing it only brings these names into a class's scope;
 * the public static final modifiers repeated on each field are what the compiler already applies
 * to interface fields.
 */
public interface TemplateConstants {
    //Template
    public static final String TMP_TEMPLATE = "template";
    public static final String TMP_ADD_REFERENCELINE = "addReferenceLine";
    public static final String TMP_ADD_ANCHANNTATION = "addAnchoredAnnotation";
    public static final String TMP_ADD_FITLINE = "addFitLine";
    public static final String TMP_CONFIDENCE_INTERVAL = "confidenceInterval";
    public static final String TMP_RSQUARED = "rsquared";
    public static final String TMP_LABEL = "label";
    public static final String TMP_ADD_HIST_NORMALLINE = "addHistogramNormalLine";
    public static final String TMP_SET_HISTOGRAM_BIN = "setHistogramBinning";
    public static final String TMP_ADD_INTERPOLATIONLINE = "addInterpolationLine";
    public static final String TMP_INTERPOLATION = "interpolation";
    public static final String TMP_ADD_FRAME = "addFrame";
    public static final String TMP_HIDE_FRAME = "hideFrame";
    public static final String TMP_ADD_TEXT = "addText";
    public static final String TMP_ADD_SPIKES = "addSpikes";
 
    //Non-Data elements
    public static final String TMP_SCALE = "scale";
    
    //The VizMl Scale related
    public static final String TMP_ADD_DERIVEDAXIS = "addDerivedAxis";
    public static final String TMP_SET_AXIS_SCALE = "setAxisScale";
    public static final String TMP_SET_AXIS_INTERVAL = "setAxisInterval";
    public static final String TMP_SET_AXIS_MARGIN = "setAxisMargin";
    public static final String TMP_SET_AXIS_STYLE = "setAxisStyle";
    public static final String TMP_SET_AXIS_MAJOR_TICKS = "setAxisMajorTicks";
    public static final String TMP_SET_AXIS_MINOR_TICKS = "setAxisMinorTicks";
    public static final String TMP_SET_AXIS_OPPOSITE = "setAxisOpposite";
    public static final String TMP_ADD_ORIGIN_LINE = "addOriginLine";
    public static final String TMP_SET_SCALE_BY_FRACTION = "setScaleByFraction";
    /**
     * The value writes "Scaleto100" with a lowercase t, unlike the camel case of the other values,
     * so a text search for "ScaleTo100" will not find it.
     */
    public static final String TMP_SET_SCALETO100 = "setScaleto100";
    
    //The VizMl Coord related
    public static final String TMP_SET_TRANSPOSE = "setTranspose";
    public static final String TMP_SET_PIE_TRANSPOSE = "setPieTranspose";
    public static final String TMP_SET_ROTATION = "setRotation";
    
    //The VizMl Axis related
    public static final String TMP_SET_TICKLABEL_FORMAT = "setTickLabelFormat";
    public static final String TMP_SET_TICKLABEL_ANGLE = "setTickLabelAngle";
    public static final String TMP_SET_TICKLABEL_FREQUENCY = "setTickLabelFrequency";
        
    //The VizMl Area related
    public static final String TMP_ADD_BAR_EFFECTS = "addBarEffects";
    public static final String TMP_ADD_PIE_EFFECTS = "addPieEffects";
    public static final String TMP_ADD_SHADOW = "addShadow";
    
    //The Back Plane related
    public static final String TMP_SET_BACK_PLANE = "setBackPlane";
    
    //The Wire Frame related
    public static final String TMP_SET_WIRE_FRAME = "setWireFrame";
    
    //The Category related
    public static final String TMP_SET_CATEGORY_AXIS = "setCategoryAxis";
    public static final String TMP_SET_COLLAPSE = "setCollapse";
    public static final String TMP_SET_EXCLUDE = "setExclude";
    public static final String TMP_CATEGORY_VALUE = "categoryValue";
    public static final String TMP_SET_ORDER = "setOrder";
    public static final String TMP_SET_EXPLODE_SLICE = "setExplodeSlice";
    
    public static final String TMP_SET_PROJECTION_LINE = "setProjectionLine";
    
    //The Data Value related
    public static final String TMP_ADD_DATA_LABELS = "addDataLabels";

    //Guide Element related
    public static final String TMP_COLOR_BY_MARKER = "colorByMarker";

    //StyleEdge related
    public static final String TMP_SET_STYLE = "setStyle";
    public static final String TMP_SET_STYLE_CYCLE = "setStyleCycle";
    public static final String TMP_SET_COLOR = "setColor";
    public static final String TMP_SET_DASH = "setDash";
    public static final String TMP_SET_PATTERN = "setPattern";
    public static final String TMP_SET_SHAPE = "setShape";
    public static final String TMP_SET_SIZE = "setSize";
    public static final String TMP_SET_CATEGORY_SORTING = "setCategorySorting";
    public static final String TMP_SET_SCATTERPLOT_BIN = "setScatterplotBinning";
    
    public static final String TMP_LEGEND_STYLE = "legendStyle";
    public static final String TMP_LEGEND_FRAME_STYLE = "legendFrameStyle";
    public static final String TMP_LEGEND_LABEL_STYLE = "legendLabelStyle";

    /**
     * Several values near here do not mirror their constant names: TMP_SET_LINE_MARKER holds
     * "setShowLineMarkers", TMP_SET_ERROR_BAR holds "setErrorBarOptions" and TMP_SET_WRAP_OPTIONS
     * holds "setWrapPanels", so search by value when tracing where one is used.
     */
    public static final String TMP_SET_LINE_MARKER = "setShowLineMarkers";
    
    public static final String TMP_SET_ERROR_BAR = "setErrorBarOptions";
    public static final String TMP_SET_PANEL_OPTIONS = "setPanelOptions";
    public static final String TMP_SET_WRAP_OPTIONS = "setWrapPanels";
    
    public static final String TMP_SET_CLUSTER_WIDTH = "setClusterWidth";
    /**
     * The value is "addChartsOnDiagonal", which differs from the constant name, so search by this
     * text.
     */
    public static final String TMP_ADD_CHARTS_DIAGONAL = "addChartsOnDiagonal";
    public static final String TMP_NUMBER_POINTS = "numberPoints";
    
    //Panel Node
    //Layout
    public static final int ALL_SETTINGS = 0;
    /**
     * Together the int ids below cover 0 to 99 with no gap and no repeat, ending at
     * TEXT_AXIS_TITLE_Z = 99, so a new id should take 100 to stay unique; ALL_SETTINGS is the
     * single id below this group.
     */
    public static final int LAYOUT = 1;
    public static final int LAYOUT_CHART_SIZE = 2;
    public static final int LAYOUT_SIZE_LOCATION = 3;
    
    //TEXT
    public static final int TEXT_CONTENT = 4;
    /**
     * Each group is a heading id followed by consecutive ids for its items, as TEXT_CONTENT = 4
     * followed by 5 to 8, but some items sit outside their group's run: TEXT_AXIS_TITLE_X, Y and Z
     * take 97 to 99, so a range test such as 4 <= id <= 8 misses them and they must be listed
     * explicitly.
     */
    public static final int TEXT_TITLE = 5;
    public static final int TEXT_FOOTNOTES = 6;
    public static final int TEXT_BOXES = 7;
    public static final int TEXT_ANNOTATION = 8;
    
    //Styles
    public static final int STYLES = 9;
    /**
     * The STYLES run covers 9 to 26 here, while STYLES_DE_SPIKES is 96, outside that run.
     */
    public static final int STYLES_TEXT_FORMAT = 10;
    public static final int STYLES_NON_DATA_ELEM = 11;
    public static final int STYLES_NDE_FILL = 12;
    public static final int STYLES_NDE_LINE = 13;
    public static final int STYLES_NDE_BACK_PLANE = 14;
    public static final int STYLES_NDE_WIRE_FRAME = 15;
    public static final int STYLES_DATA_ELEM = 16;
    public static final int STYLES_DE_SIMPLE = 17;
    public static final int STYLES_DE_GROUP = 18;
    public static final int STYLES_DE_MARKER = 19;
    public static final int STYLES_DE_WIDTH = 20;
    public static final int STYLES_DE_WHISKER = 21;
    public static final int STYLES_DE_DEPTH = 22;
    public static final int STYLES_DE_ROTATION = 23;
    public static final int STYLES_DE_PIE_CHART = 24;
    public static final int STYLES_DE_PIE_POSITION = 25;    
    public static final int STYLES_DE_PIE_EXPLODE = 26;
                            
    //AXES
    public static final int AXES = 27;
    /**
     * AXES_SCALE items take 28 to 47, and AXES_SCALE_DERIVED at 48 heads the derived-axis ids 49
     * to 60, so scale and derived-axis settings form one unbroken run from 28 to 60.
     */
    public static final int AXES_SCALE = 28;
    public static final int AXES_SCALE_LOCATION = 29;
    public static final int AXES_SCALE_ORIENTATION = 30;
    public static final int AXES_SCALE_RANGE = 31;
    public static final int AXES_SCALE_ORIGIN = 32;
    public static final int AXES_SCALE_TYPE = 33;
    public static final int AXES_SCALE_100 = 34;
    public static final int AXES_SCALE_TICKS = 35;
    public static final int AXES_SCALE_TICKS_MAJOR = 36;
    public static final int AXES_SCALE_TICKS_MINOR = 37;
    public static final int AXES_SCALE_INTERVALS = 38;
    public static final int AXES_SCALE_GRIDS = 39;
    public static final int AXES_SCALE_GRIDS_MAJOR = 40;
    public static final int AXES_SCALE_GRIDS_MINOR = 41;
    public static final int AXES_SCALE_LABELS = 42;
    public static final int AXES_SCALE_AXIS_TITLE = 43;
    public static final int AXES_SCALE_LABELS_MAJOR_TICK = 44;
    public static final int AXES_SCALE_LABELS_MAJOR_DISPLAY = 45;
    public static final int AXES_SCALE_TICK_FORMAT = 46;
    public static final int AXES_SCALE_MARGINS = 47;
    public static final int AXES_SCALE_DERIVED = 48;    
    public static final int AXES_DERIVED_DISPLAY = 49;
    public static final int AXES_DERIVED_TICKS = 50;
    public static final int AXES_DERIVED_TICK_MAJOR  = 51;
    public static final int AXES_DERIVED_TICK_MINOR  = 52;
    public static final int AXES_DERIVED_GRIDS = 53;
    public static final int AXES_DERIVED_GRID_MAJOR = 54;
    public static final int AXES_DERIVED_GRID_MINOR = 55;
    public static final int AXES_DERIVED_LABELS = 56;
    public static final int AXES_DERIVED_TITLE = 57;
    public static final int AXES_DERIVED_TICK_LABELS = 58;
    public static final int AXES_DERIVED_TICK_LABEL_DISPLAY = 59;
    public static final int AXES_DERIVED_TICK_LABEL_FORMAT = 60;
            
    //CATEGORY
    public static final int CATEGORY = 61;
    /**
     * The CATEGORY run covers 61 to 70 here, while CATEGORY_GRIDS is 94.
     */
    public static final int CATEGORY_LOCATION = 62;
    public static final int CATEGORY_SORTING = 63;
    public static final int CATEGORY_COLLAPSE = 64;
    public static final int CATEGORY_EXCLUSION = 65;
    public static final int CATEGORY_TICK = 66;
    public static final int CATEGORY_LABELS = 67;
    public static final int CATEGORY_AXIS_TITLE = 68;
    public static final int CATEGORY_TICK_LABEL = 69;
    public static final int CATEGORY_MARGIN = 70;    

    /**
     * Data value label ids are 71 to 76 here, but DVL_FORMAT is 93, so the data value label items
     * do not form one contiguous range.
     */
    public static final int DATA_VALUE_LABEL = 71;
    public static final int DVL_DISPLAY = 72;
    public static final int DVL_CONTENT = 73;
    public static final int DVL_FONT_STYLE = 74;
    public static final int DVL_POSITION = 75;
    public static final int DVL_COLOR = 76;
    
    // Optional Lines
    public static final int OPTIONAL_LINES = 77;
    /**
     * The optional line items are 78 to 82, directly after their heading id 77.
     */
    public static final int OL_FITLINES = 78;
    public static final int OL_NORMAL_CURVES = 79;
    public static final int OL_INTERPOLATION_LINES = 80;
    public static final int OL_REFERENCE_LINES = 81;
    public static final int OL_PROJECTION_LINES = 82;
    
    /**
     * The two binning ids and ERROR_BAR_SETTING sit between groups and have no heading id of their
     * own.
     */
    public static final int SCATTERPLOT_POINT_BINNING = 83;
    public static final int HIST_BINNING = 84;
    
    public static final int ERROR_BAR_SETTING = 85;
    
    public static final int LEGENDS = 86;
    /**
     * Legend items are 87 and 88 under LEGENDS = 86, and the panel items 90 to 92 follow
     * PANEL_SETTING = 89.
     */
    public static final int LEGENDS_SHOW_HIDE = 87;
    public static final int LEGENDS_ORDER = 88;
    
    public static final int PANEL_SETTING = 89;
    public static final int PANEL_WRAPPING = 90;
    public static final int PANEL_MIRRORING = 91;
    public static final int PANEL_SPACING = 92;

    public static final int DVL_FORMAT = 93;  
  
    public static final int CATEGORY_GRIDS = 94;
    
    //GPL
    public static final int CHARTS_DIAGONAL = 95;
    
    public static final int STYLES_DE_SPIKES = 96;
    
    public static final int TEXT_AXIS_TITLE_X = 97;
    public static final int TEXT_AXIS_TITLE_Y = 98;
    public static final int TEXT_AXIS_TITLE_Z = 99;
    
    
    /**
     * These last four strings come after the ids and have no part in the 0 to 99 numbering.
     */
    public static final String TMP_DESCRIPTION = "description";
    public static final String TMP_SEL_PATH = "selectPath";
    public static final String TMP_SPSS_VERSION = "SPSS-Version";
    public static final String TMP_DATE = "date";
}
