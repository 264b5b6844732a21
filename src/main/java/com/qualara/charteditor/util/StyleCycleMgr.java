package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.datamodel.DataModifyEdit;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vizimager.VizDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A class that handles stylecycles
 */
public class StyleCycleMgr {
  // these masks are bitwise ORed
  public static final int IMMUTABLE_FILL_MASK = 1;
  public static final int IMMUTABLE_STROKE_MASK = (1 << 1);
  public static final int IMMUTABLE_PATTERN_MASK = (1 << 2);
  public static final int IMMUTABLE_LINESTYLE_MASK = (1 << 3);
  public static final int IMMUTABLE_MARKER_TYPE_MASK = (1 << 4);
  public static final int IMMUTABLE_MARKER_SIZE_MASK = (1 << 5);
  public static final int IMMUTABLE_VISIBILITY_MASK = (1 << 6);
  public static final int IMMUTABLE_LINE_WEIGHT_MASK = (1 << 7);

  protected VisualizationSpecification mVisSpec = null;

  /**
   * Constructor
   *
   * @param visSpec The VisualizationSpecification
   */
  public StyleCycleMgr(VisualizationSpecification visSpec) {
    mVisSpec = visSpec;
  }

  /**
   * Determine if the input name is one of the 'basic' aesthetics.
   *
   * @param name variable name
   * @return true if this is a basic (non-compound) intrinsic aesthetic
   */
  public static boolean isBaseAesthetic(String name) {
    // Matching is case-sensitive, and a null name throws.
    return name.equals("styleBy") || name.equals("size") || name.equals("width") ||
      name.equals("height") || name.equals("color") || name.equals("shape") ||
      name.equals("pattern") || name.equals("dash") || name.equals("hue") ||
      name.equals("saturation") || name.equals("brightness") || name.equals("pattern") ||
      name.equals("transparency") || name.equals("rotation") || name.equals("split");
  }

  /**
   * Converts multiple stylecycles into a single stylecycle for all elements in the graph.
   *
   * @param visSpec the visualization spec
   * @param doImmutables expose any immutable (fixed selection) items for the elements in the visualization
   */
  public static void unfoldStyleCycles( VisualizationSpecification visSpec, boolean doImmutables ){
    GraphSpecification[] graphSpecs = TrinityUtil.getAllGraphSpecs(visSpec);
    for( GraphSpecification graphSpec : graphSpecs ){
      ElementSpecification[] elemSpecs = graphSpec.getElementSpecifications();
      if( elemSpecs == null ) continue;
      for ( ElementSpecification elemSpec : elemSpecs ){
        AestheticSpecification[] aestheticSpecs = elemSpec.getAestheticSpecifications();
        for( AestheticSpecification aestheticSpec : aestheticSpecs ){
          StyleCycleSpecification styleCycleSpec = getStyleCycleSpec(aestheticSpec);
          if( styleCycleSpec == null ) continue;
          if( hasMultiCycles(styleCycleSpec) ){
            // Unfolding replaces the cycle on the aesthetic, so the loop variable above still
            // refers to the older cycle spec.
            unfoldCycle( aestheticSpec );
          }
          //  the immutables extension is created first, then the immutable style types are stored in it
          if( null != getImmutablesExtension(elemSpec, true) ){
            int immutables = getImmutableStyles(elemSpec);
            if( 0 != immutables ){
              setImmutables(elemSpec, immutables, doImmutables);
            }
          }
        }
      }
    }
  }

  /**
   * use the hidden extension that we add to the style cycle of the (outer) element to specify
   *  that the corresponding whole attribute can't change since it mirrors a variable
   *  @param elemSpec element specification
   *  @return bit mask (bitwise-OR) indicating which items are immutable
   */
  public static int getImmutables(ElementSpecification elemSpec){
    int retVal = 0;
    if( null != elemSpec ){
      ArrayList<ExtensionSpecification> extensions = getImmutablesExtension( elemSpec);
      for( ExtensionSpecification extension : extensions ){
        String immutables = extension.get("immutables");
        if( null != immutables && immutables.length() > 0 ){
          // The masks from every subgroup cycle are ORed together. A non-numeric stored value
          // throws NumberFormatException.
          retVal |= Integer.parseInt(immutables);
        }
      }
    }
    return retVal;
  }

  /**
   *  set the mask used to make the specified (sub)group styles immutable i.e. the selection that
   *   the style applies to cannot be changed.
   *  @param elemSpec element specification
   *  @param mask bit mask (bitwise-OR) indicating which items are immutable
   */
  public static void setImmutables( ElementSpecification elemSpec, int mask, boolean ignored ){
    if( null != elemSpec ){
      ExtensionSpecification immutables = getImmutablesExtension( elemSpec, true);
      if( null != immutables ){
        immutables.put( "immutables", Integer.toString(mask));
      }
    }
  }

  /**
   * Removes any entries that are for variable-determined styles.  This is used when
   * applying style cycles, since they're not to be changed
   *
   * @param attrMap styling information; keys are the style names
   * @param mask mask indicating which style types to remove if they exist
   * @return the style information (as a Map) without any immutable styles
   */
  public static HashMap<String, String> filterImmutables(HashMap<String, String> attrMap, int mask) {
    // The map is copied, so the caller's map is never modified. Visibility has a mask bit but no
    // key is removed for it.
    HashMap<String, String> freshMap = new HashMap<String, String>(attrMap);  // copy
    if ((mask & IMMUTABLE_FILL_MASK) != 0) {
      freshMap.remove("fill");
    }
    if ((mask & IMMUTABLE_STROKE_MASK) != 0) {
      freshMap.remove("stroke");
    }
    if ((mask & IMMUTABLE_PATTERN_MASK) != 0) {
      freshMap.remove("pattern");
    }
    if ((mask & IMMUTABLE_LINESTYLE_MASK) != 0) {
      freshMap.remove("stroke-dasharray");
    }
    if ((mask & IMMUTABLE_MARKER_TYPE_MASK) != 0) {
      freshMap.remove("symbol");
      freshMap.remove("glyph-angle");
      freshMap.remove("glyph-aspect");
      freshMap.remove("glyph-sides");
    }
    if ((mask & IMMUTABLE_MARKER_SIZE_MASK) != 0) {
      freshMap.remove("size");
    }
    if ((mask & IMMUTABLE_LINE_WEIGHT_MASK) != 0) {
      freshMap.remove("stroke-width");
    }
    return freshMap;
  }

  /**
   * Clears certain attributes from an attribute map (Map).  For example, the assigned subgroup styles should be
   * removed.
   *
   * @param styleBase the Style Resolver used for retrieving or saving styles
   * @param elemSpec The ElementSpecification. This can't be null. It is used to access the Specification overall.
   * @param properties the styles (regardless of Specification) which contains style keys
   */
  public static void clearGroupAttributes(StyleResolver styleBase, ElementSpecification elemSpec, HashMap<String, String> properties) {

    // convert any mutable properties into null
    AestheticSpecification mainAestheticSpec = getMainStyleAesthetic(elemSpec);
    if (mainAestheticSpec != null) {
      int immutables = getImmutables(elemSpec);
      HashMap<String, String> attrMap = new HashMap<String, String>(properties);
      // The map is a copy, so the caller's properties are untouched. Only the keys matter, since
      // every value is cleared to null before it is applied.
      for (Map.Entry<String, String> entry : attrMap.entrySet()) { // clear to null
        attrMap.put(entry.getKey(), null);
      }
      // remove immutables so they aren't nulled
      attrMap = filterImmutables(attrMap, immutables);

      if (mainAestheticSpec instanceof StyleAestheticSpecification) {
        StyleAestheticSpecification styleSpec = (StyleAestheticSpecification) mainAestheticSpec;
        StyleCycleSpecification cycleSpec = styleSpec.getStyleCycleSpecification();
        if (cycleSpec != null) {
          StyleSpecification[] styleSpecs = new StyleSpecification[0];
          CycleSpecification[] ccList = cycleSpec.getCycles();
          // Only the first cycle's styles are cleared. Any further levels keep their attributes.
          if (ccList.length > 0) {
            styleSpecs = ccList[0].getStyles();
          }
          for (StyleSpecification specification : styleSpecs) {
            StyleResolver.setStyles(specification, attrMap, false, styleBase.getObjectType(), false);
          }
        }
      }
    }
  }

  /**
   * Clears certain attributes for the overall group. For example the exception styles are also removed.
   *
   * @param styleBase the Style Resolver used for retrieving or saving styles
   * @param elemSpec the ElementSpecification
   * @param properties the styles (regardless of Specification) which contains style keys
   */
  public static void clearExceptionAttributes(StyleResolver styleBase, ElementSpecification elemSpec, HashMap<String, String> properties) {

    StyleAestheticSpecification aestheticSpec = exceptionStyleByElement(elemSpec);
    if (aestheticSpec != null) {
      HashMap<String, String> attrMap = new HashMap<String, String>(properties);

      for (Map.Entry<String, String> entry : attrMap.entrySet()) { // clear
        attrMap.put(entry.getKey(), null);
      }
      // set null styles
      for (StyleSpecification exception : getExceptionStyles(aestheticSpec.getStyleCycleSpecification())) {
        StyleResolver.setStyles(exception, attrMap, false, styleBase.getObjectType(), false);
      }
    }
  }

  /**
   * Get all of the case numbers that match an attribute (or all of the cases if <code>attribute</code> is null). The attribute is
   * checked for equality against the values of the main style variable (or the x variable).
   * <p>
   * Use this method to retrieve all (null attribute) or selected (non-null attribute) style values (like one selected category which
   * has a single color.)
   * </p>
   *
   * @param elemSpec ElementSpecification for the element being styled
   * @param attribute String containing the selected attribute, may be <code>null</code> to select all cases
   * @return an array of selected case numbers
   */
  public static int[] getCases(ElementSpecification elemSpec, String attribute) {
    int[] caseNums = new int[0];
    if (elemSpec == null) return caseNums;

    Vector<Integer> vecCases = new Vector<Integer>();

    // get the variable
    VariableSpecification varSpec = null;
    AestheticSpecification styleSpec = // get style aesthetic
      getMainStyleAesthetic(elemSpec);
    varSpec = (styleSpec != null) ? styleSpec.getVariable() : null;
    // When the style variable is not a source variable, the x variable is used in its place. If
    // neither is a source variable, the result is empty.
    if (!(varSpec instanceof SourceVariableSpecification)) { // if aesthetic isn't source, look at x
      varSpec = elemSpec.getX();
    }
    if (varSpec instanceof SourceVariableSpecification) {
      String sourceID = varSpec.getSource().getId();
      String variableName = ((SourceVariableSpecification) varSpec).getSourceName();

      DataResolverEx dataRes = EditorInfo.getDataResolver();
      // A data resolver that holds data takes precedence. The embedded data in the spec is read
      // only when there is no resolver or it is empty.
      if (dataRes != null && dataRes.size() > 0) {
        String[] arrData = dataRes.getColumn(variableName);
        // for input column, see if the values match what we want; if so add the
        // case number (position in column) to the vector
        for (int nIdx = 0; arrData != null && nIdx < arrData.length; nIdx++) {
          String curData = arrData[nIdx];
          // A null attribute matches every case, including cases whose cell is null.
          if ((curData != null && curData.equals(attribute)) || attribute == null) {
            vecCases.add(nIdx);
          }
        }
      } else {
        // get embedded data source
        DataSpecification arrSources[] = elemSpec.getTop().getDataSpecifications();
        for (DataSpecification source : arrSources) {
          if (source instanceof EmbeddedSourceSpecification && source.getId().equals(sourceID)) {
            EmbeddedSourceSpecification embSource = (EmbeddedSourceSpecification) source;
            // get variable source from embedded source
            int nSrcNameIdx = getSourceNameIndex(embSource, variableName);
            if (nSrcNameIdx > -1) {
              Object[] dataArr = embSource.getData();
              // only String data is used
              if (dataArr[nSrcNameIdx] instanceof String[]) {
                // for input column, see if the values match what we want; if so add the
                // case number (position in column) to the vector
                String[] arrData = (String[]) dataArr[nSrcNameIdx];
                for (int nIdx = 0; nIdx < arrData.length; nIdx++) {
                  String curData = arrData[nIdx];
                  if ((curData != null && curData.equals(attribute)) || attribute == null) {
                    vecCases.add(nIdx);
                  }
                }
              }
            }
            // The search stops at the first embedded source with a matching id, whether or not it
            // has the column.
            break;
          }
        }
      }
      // convert Vector<Integer> of case numbers to int[]
      caseNums = new int[vecCases.size()];
      for (int nIdx = 0; nIdx < vecCases.size(); nIdx++) {
        caseNums[nIdx] = (Integer) vecCases.get(nIdx);
      }
    }
    return caseNums;
  }

  /**
   * Convert an ISelectedItem into an array of case numbers to use for the style. The case numbers correspond to the position in a
   * column for the selected case.  It does this conversion from context (e.g. current element selection type and entity) and uses
   * the selection value (e.g., "Raleigh") for certain categorical selection types.
   *
   * @param isel The original ISelectedItem
   * @param visSpec The VisualizationSpecification which contains the element specifications (which contain access to style cycles)
   * @return Array of case numbers, null if there was a problem converting the selection into cases.
   */
  public static int[] getSelectedCasesByItem(ISelectedItem isel, VisualizationSpecification visSpec) {
    int[] caseNums = null;
    ItemInfo itemInfo = isel.getItemInfo();
    Specification spec = visSpec.getSpecification(isel.getName());
    if (!(spec instanceof ElementSpecification)) {
      return caseNums;
    }
    ElementSpecification elemSpec = (ElementSpecification) spec;

    int selType = isel.getSelectionType();
    // Any other selection type returns null.
    switch (selType) {
      case 2: // use the values of the selected entity
        String[] arrAesVals = (String[]) itemInfo.get(ItemInfo.AESTHETICS_KEY);
        if (arrAesVals != null && arrAesVals.length > 0) {
          // Only the last aesthetic value of the entity is matched.
          caseNums = getCases(elemSpec, arrAesVals[arrAesVals.length - 1]);
        }
        break;
      case 3: // selected cases
        caseNums = isel.getCases();
        break;
      case 1: // select all in this element
        caseNums = getCases(elemSpec, null);
        break;
    }
    return caseNums;
  }

  /**
   * Get exception styles that are based on the active selection.
   *
   * @param selItem current selection
   * @param elemSpec element specification for the selected item
   * @param update if true update the style for the data
   * @return Array of StyleSpecifications for the elementSpecification, null if there's a problem
   */
  public static StyleSpecification[] getExceptionStyleArray(ISelectedItem selItem, ElementSpecification elemSpec, boolean update) {
    StyleSpecification[] styles = null;
    String exVariableID = exceptionVarId(elemSpec);

    // if update==true, force calculations of new values
    if (update) {
      int[] caseNums = (int[]) selItem.getItemInfo().get(ItemInfo.CASES_KEY);
      createExceptionStyles(selItem, elemSpec, caseNums, true);
      // The id is read again because createExceptionStyles may have just created the exception
      // variable.
      exVariableID = exceptionVarId(elemSpec);
    }
    if (exVariableID != null) {
      VariableSpecification varSpec = (VariableSpecification) elemSpec.getTop().getSpecification(exVariableID);
      if (varSpec != null) {
        styles = getExStylesFromVariable(selItem, elemSpec, varSpec);
      }
    }
    return styles;
  }

  /**
   * Determine if the map has entries for styles that are not excluded by the mask.
   *
   * @param attrMap the base style map
   * @param mask mask value indicating which style types to consider
   * @return true if any of the styles not covered by the mask are in the attribute map
   */
  public static boolean mapHasOtherAttributes(HashMap<String, String> attrMap, int mask) {
    boolean rc = false;
    Iterator<Map.Entry<String, String>> iter = attrMap.entrySet().iterator();
    // The scan stops at the first key that is not covered by the mask. Keys this method does not
    // recognise always count as other attributes.
    while (iter.hasNext() && !rc) {
      Map.Entry<String, String> entry = iter.next();
      String key = entry.getKey();
      if (key.equals("fill")) {
        if ((mask & IMMUTABLE_FILL_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("stroke")) {
        if ((mask & IMMUTABLE_STROKE_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("stroke-dasharray")) {
        if ((mask & IMMUTABLE_LINESTYLE_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("stroke-width")) {
        if ((mask & IMMUTABLE_LINE_WEIGHT_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("pattern")) {
        if ((mask & IMMUTABLE_PATTERN_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("visible")) {
        if ((mask & IMMUTABLE_VISIBILITY_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("symbol") || key.equals("glyph-angle") || key.equals("glyph-aspect") || key.equals("glyph-sides")) {
        if ((mask & IMMUTABLE_MARKER_TYPE_MASK) == 0) {
          rc = true;
        }
      } else if (key.equals("size")) {
        if ((mask & IMMUTABLE_MARKER_SIZE_MASK) == 0) {
          rc = true;
        }
      } else {  // some other key; treat it as another attribute
        rc = true;
      }
    }
    return rc;
  }

  /**
   * Determine if the input variable was created for exceptions (its creator contains "_exceptions").
   *
   * @param varSpec VariableSpecification to be tested
   * @return true if this is an exception variable
   */
  public static boolean isExceptionVariable(VariableSpecification varSpec) {
    boolean result = false;
    if (varSpec != null && varSpec.getTop() != null) {
      String creator = varSpec.getCreator();
      // Exception variables are recognised only by their creator tag, and a variable with no
      // top-level spec is never treated as one.
      if (creator != null && creator.indexOf("_exceptions") > -1) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Gets the AestheticSpecification that is the main styling channel based on the user input. The styling is the first channel that
   * is based on a source variable but not the exception variable.  The style aesthetic is a StyleAestheticSpecification or some
   * other aesthetic type (e.g. Color) that has a stylecycle.
   *
   * @param elemSpec ElementSpecification which contains the aesthetics
   * @return The AestheticSpecification which is a non-exception variable based styling.
   */
  static public AestheticSpecification getMainStyleAesthetic(ElementSpecification elemSpec) {

    AestheticSpecification rcSpec = null;
    AestheticSpecification[] arrSpecs = elemSpec.getAestheticSpecifications();
    for (AestheticSpecification avs : arrSpecs) {
      if (VariableUtil.isSubgroupStyleAesthetic(avs)) {
        rcSpec = avs;
        break;
      }
    }
    return rcSpec;
  }

  /**
   * Enumerates variable specifications in this graph that match a source. The source may be source or embedded.
   *
   * @param vsSpec VisualizationSpecification which contains the variables and data
   * @param dataSource DataSpecification to be used for the search
   * @return A vector of VariableSpecification objects that have the SourceVariableSpecification source as their source.
   */
  public static Vector<SourceVariableSpecification> findVarSpecsBySource(VisualizationSpecification vsSpec, DataSpecification dataSource) {
    Vector<SourceVariableSpecification> vecSpecs = new Vector<SourceVariableSpecification>();
    VisSpecificationList list = TrinityUtil.getSpecsByName(vsSpec, "sourceVariable");

    for (int nIdx = 0; nIdx < list.getLength(); nIdx++) {
      AbstractSpecification spec = list.item(nIdx);
      // don't really need source variable types here, but it doesn't hurt to be careful
      if (spec instanceof SourceVariableSpecification) {
        SourceVariableSpecification svarSpec = (SourceVariableSpecification) spec;
        DataSpecification sourceTest = svarSpec.getSource();
        // Sources are compared by identity, so an equal but distinct source object does not match.
        if (sourceTest == dataSource) { // same source
          vecSpecs.add(svarSpec);
        }
      }
    }
    return vecSpecs;
  }

  /**
   * Retrieve the column number for a variable given the data source; returns -1 if name doesn't match
   *
   * @param embSource EmbeddedSourceSpecification which contains case data
   * @param name variable name for which to find the index
   * @return index to the column for the variable if found, else -1
   */
  static public int getSourceNameIndex(EmbeddedSourceSpecification embSource, String name) {
    int theIndex = -1;
    String[] arrNames = embSource.getNames();
    for (int nIdx = 0; nIdx < arrNames.length; nIdx++) {
      if (arrNames[nIdx].equals(name)) {
        theIndex = nIdx;
        break;
      }
    }
    return theIndex;
  }

  /**
   * Get the ID of the variable that's used to store the unique values of an ElementSpecification.
   *
   * @param elemSpec the ElementSpecification containing the unique values used for exceptions
   * @return id of the exception variable; otherwise, null if no styling (no exceptions)
   */
  protected static String exceptionVarId(ElementSpecification elemSpec) {
    String exVariableID = null;
    // retrieve captured exception variable.
    StyleAestheticSpecification styleSpec = exceptionStyleByElement(elemSpec);
    if (styleSpec != null) {
      exVariableID = styleSpec.getVariable() != null ? styleSpec.getVariable().getId() : null;
    }
    return exVariableID;
  }

  /**
   * Given the current exception styles and selection, create an array of styles for the selected cases.
   *
   * @param selItem current selection
   * @param elemSpec element specification for the selected item
   * @param varSpec variable specification for the styling; used in conjunction with exception styles to fill in the styles
   *
   * @return Array of StyleSpecifications for the elementSpecification, empty if there are none
   */
  protected static StyleSpecification[] getExStylesFromVariable(ISelectedItem selItem, ElementSpecification elemSpec,
    VariableSpecification varSpec) {
    int[] caseNums = null;
    Vector<StyleSpecification> vecSpecs = new Vector<StyleSpecification>();
    StyleAestheticSpecification styleSpec = exceptionStyleByElement(elemSpec);
    Vector<StyleSpecification> vecExStyles = getExceptionStyles(styleSpec.getStyleCycleSpecification());
    // With grouping aesthetics only, a case selection is resolved through its aesthetic values, as
    // an entity selection would be.
    boolean groupingOnly = StyleResolver.hasGroupAestheticsOnly(elemSpec);

    // caseNums will be the value of the variable the style cycle is linked to for the selected item.  From this we can get the unique
    //  value (for the source variable, or store the string value for the embedded variable) in the exceptions, which tells us the
    //  position of the style attributes
    int selectType = selItem.getSelectionType();
    if (selectType == 1) { // select all in this element
      caseNums = getCases(elemSpec, null);
    } else if ((selectType == 2) || (groupingOnly && selectType == 3)) {
      String[] arrAesVals = (String[]) selItem.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
      if (null != arrAesVals) {
        // Each cell overwrites caseNums, so only the cases that match the last aesthetic value are
        // kept.
        for (String cell : arrAesVals) {
          caseNums = getCases(elemSpec, cell);
        }
      }
    } else if (selectType == 3) { // selected cases
      int[] caseInfo = (int[]) selItem.getItemInfo().get(ItemInfo.CASES_KEY);
      caseNums = caseInfo;
    }
    // An empty array rather than null is returned, so callers can iterate without a check.
    if (caseNums == null || vecExStyles == null) { // guard against bad stuff
      return new StyleSpecification[0];
    }

    String stringData = varSpec.getSource().getId();
    String variableName = ((SourceVariableSpecification) varSpec).getSourceName();

    DataResolverEx dataRes = EditorInfo.getDataResolver();
    if (dataRes != null && dataRes.size() > 0) {
      String[] arrData = dataRes.getColumn(variableName);

      if (arrData != null) {
        // The values are de-duplicated through a set, so each distinct exception value holds one
        // rank no matter how many cases share it.
        Set<String> set = new HashSet<String>(Arrays.asList(arrData));
        ArrayList<Integer> ls = new ArrayList<Integer>();
        for (String sn : set) {
          if (sn != null && sn.length() > 0) { // add all numeric strings to the list
            ls.add(Integer.valueOf(sn));
          }
        }
        Collections.sort(ls);
        for (int nCaseIdx = 0; nCaseIdx < caseNums.length; nCaseIdx++) {
          // caseNums is the matching column index for the selCaseNum
          int nColIdx = caseNums[nCaseIdx]; // index of the case in the source data
          // The exception column holds style positions as numeric strings, and Integer.valueOf
          // throws on any non-numeric, non-empty cell. Cases past the end of the column or with
          // null cells get -1 and are skipped.
          int exVal = (nColIdx < arrData.length && null != arrData[nColIdx]) ? Integer.valueOf(arrData[nColIdx]) : -1;
          if (exVal > -1) {
            // A style's position in the exception cycle is the rank of the case's value among the
            // distinct non-empty values, sorted ascending. For example, values {"0","3","5"} give
            // 5 the rank 2, which selects the third exception style. A value that is not present
            // gives -1 and is skipped.
            Integer nIdx = ls.indexOf(exVal); // get position in sorted set
            if (nIdx != null) {
              if (nIdx > -1 && nIdx < vecExStyles.size()) {
                StyleSpecification stylSpec = vecExStyles.get(nIdx);
                if (stylSpec != null) { // weird check, but shouldn't happen
                  vecSpecs.add(stylSpec);
                }
              }
            }
          }
        }
      }
    } else {
      // get embedded data source; may not be used if there's a data source
      if (stringData != null) {
        EmbeddedSourceSpecification embSource = (EmbeddedSourceSpecification) elemSpec.getTop().getSpecification(stringData);
        // get variable source from embedded source
        int nSrcNameIdx = getSourceNameIndex(embSource, variableName);
        if (nSrcNameIdx < 0) {
          return new StyleSpecification[0];
        }
        Object[] dataArr = embSource.getData();
        // The embedded column is cast to String[] without a check, so a column of any other type
        // throws ClassCastException.
        String[] caseData = (String[]) dataArr[nSrcNameIdx]; // always string data
        Set<String> set = new HashSet<String>(Arrays.asList(caseData));
        ArrayList<Integer> ls = new ArrayList<Integer>();
        // add all numeric strings to the list
        for (String sn : set) {
          if (sn != null && sn.length() > 0) {
            ls.add(Integer.valueOf(sn));
          }
        }
        Collections.sort(ls);
        for (int nCaseNum : caseNums) {
          // look up the exception value of each selected case
          int exVal = (caseData.length > nCaseNum && null != caseData[nCaseNum]) ? Integer.valueOf(caseData[nCaseNum]) : -1;
          if (exVal > -1) {
            Integer curData = ls.indexOf(exVal); // get position in sorted set
            if (curData != null) {
              if (curData > -1 && curData < vecExStyles.size()) {
                StyleSpecification stylSpec = vecExStyles.get(curData);
                if (stylSpec != null) { // weird check, but shouldn't happen
                  vecSpecs.add(stylSpec);
                }
              }
            }
          }
        }
      }
    }
    // convert Vector to StyleSpecification[]
    StyleSpecification[] styleArr = new StyleSpecification[vecSpecs.size()];
    vecSpecs.toArray(styleArr);
    return styleArr;
  }

  /**
   * Retrieve a vector of StyleSpecification objects that represent exceptions to entity styles if exceptions styles exist; else
   * returns an empty vector. The styles come from the first cycle that has children (its styles).
   *
   * @param cycleSpec StyleCycleSpecification - should be a style exception cycle specification.
   * @return Vector of Style specifications that are the style exceptions.
   */
  protected static Vector<StyleSpecification> getExceptionStyles(StyleCycleSpecification cycleSpec) {
    Vector<StyleSpecification> vec = new Vector<StyleSpecification>();
    if (cycleSpec != null) {
      CycleSpecification[] arrCycleSpecs = cycleSpec.getCycles();
    if (arrCycleSpecs != null && arrCycleSpecs.length > 0) {
        int nIdx = 0;
        // A cycle's styles are its children, so childless cycles are skipped. The styles are taken
        // from the first cycle with children, and if no cycle has any the result is empty.
        while (nIdx < arrCycleSpecs.length && // only interested in cycles with children
        arrCycleSpecs[nIdx].getChildren().length == 0) {
        nIdx++;
      }
        if (nIdx < arrCycleSpecs.length) { // sanity check?
          vec.addAll(Arrays.asList(arrCycleSpecs[nIdx].getStyles()));
      }
    }
    }
    return vec;
  }

  /**
   * Create the exception styles for the specified case numbers. The exception variable is a SourceVariableSpecification. We can add
   * styles unconditionally; this doesn't cause an update.
   * <p>
   * The exception styles are added to the "internal" variable for the Element.
   *
   * @param selItem the selected object
   * @param elemSpec element specification
   * @param caseNums array of case numbers
   * @param nohide if true, store the new style positions in the selection's aesthetic values
   */
  protected static void createExceptionStyles(ISelectedItem selItem, ElementSpecification elemSpec, int[] caseNums, boolean nohide) {

      StyleAestheticSpecification styleSpec = exceptionStyleByElement(elemSpec);
      AestheticSpecification mainStyleSpec = getMainStyleAesthetic(elemSpec);
      boolean groupingOnly = StyleResolver.hasGroupAestheticsOnly(elemSpec);
      boolean isLine = TrinityUtil.isProjectedLine(elemSpec);
      boolean isSchema = (elemSpec instanceof SchemaSpecification);
    
      VariableSpecification varSpec = null;

      String varID = null;
      // The exception column is named after the main style variable when one exists. Otherwise it
      // is named after the element's x variable, or after "main" when there is no x.
      if (mainStyleSpec != null && mainStyleSpec != styleSpec) { // use the main style variable when it isn't the exception one
         varID = mainStyleSpec.getVariable().getId();
      } else {
         varSpec = elemSpec.getX();
         varID = (varSpec != null) ? elemSpec.getIdType() + "_" + varSpec.getId() : "main"; //$NON-NLS-1$ //$NON-NLS-2$
      }

   
      DataSpecification dataSource = null;
      String variableName = varID + "_exceptions" + "_col"; //$NON-NLS-1$ //$NON-NLS-2$
      SourceVariableSpecification exceptVariable = null;
      String exceptVariableID = exceptionVarId(elemSpec);
      // The existing exception variable is reused, and its source name replaces the name built
      // above, so repeated calls keep writing to the same column.
      SourceVariableSpecification mySpec = (SourceVariableSpecification) elemSpec.getTop().getSpecification(exceptVariableID);

      if (mySpec == null) { // create exception variable
         SourceVariableSpecification opSpec = null;
         if (mainStyleSpec != null) { // first try to the case's datasource
            opSpec = (SourceVariableSpecification) mainStyleSpec.getVariable();
            if (opSpec != null)
               dataSource = opSpec.getSource();
         }
         if (dataSource == null) { // otherwise use the data source of the first source variable
            dataSource = expressionDataSource(elemSpec.getTop());
         }
         exceptVariable = new SourceVariableSpecification(variableName, dataSource, true);
         // This creator tag is what isExceptionVariable looks for, so it must still contain
         // "_exceptions".
         exceptVariable.setCreator("internal_exceptions"); //$NON-NLS-1$
         elemSpec.getTop().addVariable(exceptVariable);
      } else {
         exceptVariable = mySpec;
         dataSource = ((SourceVariableSpecification) exceptVariable).getSource();
         variableName = ((SourceVariableSpecification) exceptVariable).getSourceName();
      }

      // if styleSpec is null, we need to create a new one and add it to the aesthetics
      if (styleSpec == null) {
         // create a style aesthetic specification for exceptions
         styleSpec = new StyleAestheticSpecification(exceptVariable);
         elemSpec.addAesthetic(styleSpec);
      }
      
      StyleCycleSpecification cycleSpec = styleSpec.getStyleCycleSpecification();
      
      // A fresh exception aesthetic starts with one empty cycle, so that addExceptionStyles has a
      // first cycle to append to.
      if (cycleSpec == null) { // create style cycle
         
         CycleSpecification[] acycles = new CycleSpecification[1];
	      acycles[0] = new CycleSpecification(); // empty cycle
	      cycleSpec = new StyleCycleSpecification(acycles);
         styleSpec.setStyleCycle(cycleSpec);
      }
     
      Vector<StyleSpecification> vecExStyles = getExceptionStyles(styleSpec.getStyleCycleSpecification());
      
      int styleCount = (vecExStyles != null) ? vecExStyles.size() : 0;
      int numAdded = 0;
      
      // aesthetic values of the selection, updated with the new style positions
      String[] arrAesVals = nohide ? (String[]) (String[]) selItem.getItemInfo().get(ItemInfo.AESTHETICS_KEY) : null;

      DataResolverEx dataRes = EditorInfo.getDataResolver();
    
      if (dataRes != null && dataRes.size() > 0) {
         String[] arrData = dataRes.getColumn(variableName);
         Map<String, Integer> mapCounts = null;
         if (arrData != null) {
            mapCounts = new HashMap<String, Integer>();
            for (int idx = 0; idx < arrData.length; idx++) {
               if (arrData[idx] != null) {
                  Integer cnt = mapCounts.get(arrData[idx]);
                  if (cnt == null) {
                  cnt = new Integer(0);
                  mapCounts.put(arrData[idx], cnt);
      }
                  mapCounts.put(arrData[idx], ++cnt);
               }
            }
         }
               
         for (int nCaseIdx = 0; nCaseIdx < caseNums.length; nCaseIdx++) {
            String data = dataRes.getValue(variableName, caseNums[nCaseIdx]);
            // if the unique exception exists, leave it alone.
            if (data == null || data.length() == 0 || mapCounts.get(data) > 1) {
               // A schema element shares one style among all its cases, so the count of styles to
               // add stays at 1.
               numAdded = isSchema ? 1 : numAdded+1;
               String stylePos = Integer.toString(styleCount);
               // get source ID
               VizDataSource vizDataSource = dataRes.getSource(variableName);
               String dataSourceID = (vizDataSource != null) ? vizDataSource.getID() : null;
               // update exception variable with style position
               new DataModifyEdit(dataRes.getEditorInfo(), dataSourceID, variableName,
                  caseNums[nCaseIdx], stylePos);
         
               // Only a single selected case on a plain element advances the style position. A
               // multi-case selection shares one new position.
               if (!groupingOnly && !isLine && !isSchema) {
                  // only a single selected case moves on to the next style
                  if (caseNums.length == 1)
                     ++styleCount;
               }

               // done style, save new position
               if (arrAesVals != null && nCaseIdx < arrAesVals.length) {
                  // The new positions are written back into the selection's aesthetic values array
                  // so that the caller sees them.
                  arrAesVals[nCaseIdx] = stylePos;
               }
            }
         }
      } else {
         EmbeddedSourceSpecification embSource = null;
         // get embedded data source; may not be used if there's a data source
         if (dataSource instanceof EmbeddedSourceSpecification) {
            embSource = (EmbeddedSourceSpecification) dataSource;
            Object[] arrData = embSource.getData();
            String[] caseData = null;
            int nSrcNameIdx = getSourceNameIndex(embSource, variableName);
            if (nSrcNameIdx < 0) {
               // create a new entry
            // size the column like the first one (all columns are the same size)
               caseData = new String[((String[]) arrData[0]).length];
               embSource.addColumn(variableName, caseData);
            } else {
               caseData = (String[]) arrData[nSrcNameIdx]; // always string data
         }
         // unique style exceptions; use a map of counts to determine
            // if we should ignore a single unique value
         // key is the exception value (and case), value is the count
         Map<String, Integer> mapCounts = null;
            if (caseData != null) {
               mapCounts = new HashMap<String, Integer>();
               for (int idx = 0; idx < caseData.length; idx++) {
                  if (caseData[idx] != null) {
                     Integer cnt = mapCounts.get(caseData[idx]);
                     if (cnt == null) {
                        cnt = new Integer(0);
                        mapCounts.put(caseData[idx], cnt);
                     }
                     mapCounts.put(caseData[idx], ++cnt);
                  }
               }
            }

            // The loop is bounded by the column length as well as by the number of selected cases.
            // Each case number indexes caseData directly, so a case number past the column length
            // throws.
            for (int nCaseIdx = 0; nCaseIdx < caseNums.length && nCaseIdx < caseData.length; nCaseIdx++) {
               // if the unique exception exists, leave it alone.
               if (caseData[caseNums[nCaseIdx]] == null || mapCounts.get(caseData[caseNums[nCaseIdx]]) > 1) {
                  numAdded = isSchema ? 1 : numAdded+1;
                  String stylePos = Integer.toString(styleCount);
                  caseData[caseNums[nCaseIdx]] = stylePos; // update exception variable with style position
            // done style, save new position
            if (arrAesVals != null && nCaseIdx < arrAesVals.length) {
               arrAesVals[nCaseIdx] = stylePos;
            }
                  if (!groupingOnly && !isLine && !isSchema) {
                     // In the embedded branch the position advances for every changed case, unlike
                     // the resolver branch above, where only a single selected case advances it.
                     ++styleCount;
                  }
         }
         }
         }
      }
      // The new blank styles go into the first cycle, matching the positions assigned above. If
      // the cycle spec has no cycles, nothing is added.
      addExceptionStyles(cycleSpec, numAdded);
   }   

  /**
   * Add the specified number of blank exception styles to the first cycle of the style cycle specification.
   *
   * @param cycleSpec style cycle to receive the styles
   * @param numAdded number of styles to add
   * @return false if the style cycle has no cycles
   */
  static protected boolean addExceptionStyles(StyleCycleSpecification cycleSpec, int numAdded) {
	if (cycleSpec == null || cycleSpec.getCycles() == null || cycleSpec.getCycles().length == 0)
	    return false;
	CycleSpecification levelCycle = cycleSpec.getCycles()[0];
    for (int nIdx = 0; nIdx < numAdded; nIdx++) {
       StyleSpecification styleSpec = new StyleSpecification();
       levelCycle.addStyle(styleSpec);
	}
    
    return true;
   }

  /**
   * Retrieve the exceptions styleByAesthetic for an ElementSpecification, i.e. the style aesthetic whose variable is an exception
   * variable.
   *
   * @param elemSpec ElementSpecification to be checked.
   * @return StyleAestheticSpecification containing special exceptions
   */
  static protected StyleAestheticSpecification exceptionStyleByElement(ElementSpecification elemSpec) {

    StyleAestheticSpecification rcSpec = null;
    AestheticSpecification[] arrSpecs = elemSpec.getAestheticSpecifications();
    for (AestheticSpecification avs : arrSpecs) {
      if (avs instanceof StyleAestheticSpecification) {
        if (isExceptionVariable(avs.getVariable())) {
          rcSpec = (StyleAestheticSpecification) avs;
          break;
        }
      }
    }
    return rcSpec;
  }

  /*
   * Get the data source of the first source variable in the vizSpec
   */
  protected static DataSpecification expressionDataSource(VisualizationSpecification vizSpec) {
    DataSpecification myDatasource = null;
    // get a source
    VariableSpecification[] arrVariables = vizSpec.getVariableSpecifications();
    for (VariableSpecification avs : arrVariables) {
      if (avs instanceof SourceVariableSpecification) {
        myDatasource = ((SourceVariableSpecification) avs).getSource();
        break;
      }
    }
    return myDatasource;
  }

  /*
   * Gets or optionally creates an extension specification that is a child the style cycle for of the main style aesthetic
   */
  protected static ExtensionSpecification getImmutablesExtension(ElementSpecification elemSpec, boolean create) {
    ExtensionSpecification rcExtSpec = null;
    AestheticSpecification mainStyleSpec = getMainStyleAesthetic(elemSpec);
    StyleCycleSpecification styleCycle = null;
    // get main cycle, which holds exceptions if they exist (or null if there's no cycle!)
    if (mainStyleSpec instanceof StyleAestheticSpecification) {
      styleCycle = ((StyleAestheticSpecification) mainStyleSpec).getStyleCycleSpecification();
    } else {
      // When the main aesthetic is not a style aesthetic, the mask is stored in the first
      // aesthetic that has any style cycle.
      AestheticSpecification[] aestheticSpecs = elemSpec.getAestheticSpecifications();
      if( null != aestheticSpecs && 0 < aestheticSpecs.length ){
       // grab the first non-null style cycle and save the mask in that
        for( AestheticSpecification as : aestheticSpecs ){
          styleCycle = getStyleCycleSpec(as);
          if( null != styleCycle ){
            break;
          }
        }
      }
    }

    if (styleCycle != null) {
      ExtensionSpecification[] extArr = styleCycle.getExtensionSpecifications();
      // Only the first extension of the cycle is used, and one is created only when create is
      // true. Writers and readers must therefore share this first-extension convention.
      if (extArr.length > 0) { // return first extension
        rcExtSpec = extArr[0];
      } else if (create) {
        rcExtSpec = new ExtensionSpecification();
        styleCycle.addExtension(rcExtSpec);
      }
    }
    return rcExtSpec;
  }

  /*
   * Collects the first extension specification of the style cycle of each subgroup style aesthetic.
   */
  protected static ArrayList<ExtensionSpecification> getImmutablesExtension(ElementSpecification elemSpec) {

    ArrayList<ExtensionSpecification> rcList = new ArrayList<ExtensionSpecification>();
    AestheticSpecification[] aesSpecs = elemSpec.getAestheticSpecifications();
    StyleCycleSpecification styleCycle = null;
    // get main cycles, which holds exceptions if they exist (or null if there's no cycle!)
    for( AestheticSpecification avs : aesSpecs ){
      if( VariableUtil.isSubgroupStyleAesthetic(avs) ){
        if (avs instanceof StyleAestheticSpecification ) {
          styleCycle = ((StyleAestheticSpecification) avs).getStyleCycleSpecification();
        } else {
          styleCycle = getStyleCycleSpec(avs);
        }
        if( null != styleCycle ){
          ExtensionSpecification[] extArr = styleCycle.getExtensionSpecifications();
          if (extArr.length > 0) { // return first extension
            rcList.add( extArr[0]);
          }
        }
      }
    }
    return rcList;
  }


  /**
   * Gets the style types that are immutable for the specified style cycle and element type.
   *  This is used to determine what styles should be exposed with a changing stylecycle
   *
   * @param elemSpec
   * @return bit mask indicating style types that are immutable
   */
  protected static int getImmutableStyles(ElementSpecification elemSpec) {
    int result = 0;
    AestheticSpecification mainStyleSpec = getMainStyleAesthetic(elemSpec);
    if( null != mainStyleSpec ){
      StyleCycleSpecification styleCycle = null;
      // get main cycle, which holds exceptions if they exist (or null if there's no cycle!)
      if (mainStyleSpec instanceof StyleAestheticSpecification) {
        styleCycle = ((StyleAestheticSpecification) mainStyleSpec).getStyleCycleSpecification();
      } else if( mainStyleSpec instanceof PatternAestheticSpecification ){
        styleCycle = ((PatternAestheticSpecification)mainStyleSpec).getCycle();
      } else if( mainStyleSpec instanceof DashAestheticSpecification ){
        styleCycle = ((DashAestheticSpecification)mainStyleSpec).getCycle();
      } else if( mainStyleSpec instanceof ShapeAestheticSpecification ){
        styleCycle = ((ShapeAestheticSpecification)mainStyleSpec).getCycle();
      } else if( mainStyleSpec instanceof SizeAestheticSpecification ){
        styleCycle = ((SizeAestheticSpecification)mainStyleSpec).getCycle();
      }

      if (styleCycle != null) {
        VisSpecificationList styleList = TrinityUtil.getSpecsByName(styleCycle, "style");
        int resolverType = resolverElementType(elemSpec);
        result |= extractStyleTypes(styleList, resolverType);
      } else
        if( mainStyleSpec instanceof ColorAestheticSpecification ){
        // build a style specification list from the element's color aesthetics

        VisSpecificationList styleList = getColorStyles(mainStyleSpec);
        int resolverType = resolverElementType(elemSpec);
        result |= extractStyleTypes(styleList, resolverType);
      }
    }
    return result;
  }

  /*
   * Get the proper type for the element - needed for style resolution
   *
   * @param elemSpec Element Specification
   * @return (int) element (chart object) type for resolving styles
   */
  protected static int resolverElementType(ElementSpecification elemSpec) {
    int rc = 0;
    // These numbers select the chart object type passed to StyleResolver for resolving styles. Any
    // element that matches none of these types resolves with 0.
    if (elemSpec instanceof IntervalSpecification) {
      if( TrinityUtil.isErrorBarElement((IntervalSpecification)elemSpec) ){
        rc = 34;
      } else if( TrinityUtil.isDropLineElement((IntervalSpecification)elemSpec) ){
        rc = 35;
      } else {
        rc = 22;
      }
    } else if (elemSpec instanceof PointSpecification) {
      rc = 21;
    } else if (elemSpec instanceof LineSpecification) {
      rc = 18;
    } else if (elemSpec instanceof AreaSpecification) {
      rc = 28;
    }
    return rc;
  }
  protected static boolean hasMultiCycles(StyleCycleSpecification styleCycleSpec) {
    CycleSpecification[] cycles = styleCycleSpec.getCycles();

    return cycles.length > 1;
  }
  protected static HashMap<String, String> setupEmptyCycleAttrs() {
    HashMap<String, String> attrs = new HashMap<String, String>();
    attrs.put("fill", null);
    attrs.put("stroke", null);
    attrs.put("stroke-dasharray", null);
    attrs.put("pattern", null);
    attrs.put("symbol", null);
    attrs.put("glyph-aspect", null);
    attrs.put("glyph-angle", null);
    attrs.put("glyph-sides", null);
    attrs.put("size", null);

    return attrs;
  }
  /**
   * Unfolds a multi-cycle style cycle.  For example, if we started with
   * red, green, blue for the outer cycle and solid and dashed (in) for the inner cycle, this
   * should unfold into 6 styles: red solid, green solid, ..., blue dashed
   *
   * @param avs aesthetic whose style cycle is to be unfolded from multiple cycles to one cycle
   */

  protected static void unfoldCycle(AestheticSpecification avs) {
    StyleCycleSpecification cycleSpec = null;
    // Only StyleAestheticSpecification cycles are unfolded. For other aesthetics the cycle is left
    // as is.
    StyleAestheticSpecification sceSpec = (avs instanceof StyleAestheticSpecification)?(StyleAestheticSpecification) avs:null;
    cycleSpec = (sceSpec != null) ? sceSpec.getStyleCycleSpecification() : null;
    if (cycleSpec == null) {
      return;
    }
    CycleSpecification[] oldCycleArr = cycleSpec.getCycles();

    // if the outer-most cycle is empty then
    //  drop this level from further processing
    if (1 < oldCycleArr.length && 0 == oldCycleArr[0].getStyles().length) {
      CycleSpecification[] revisedCycles = new CycleSpecification[oldCycleArr.length - 1];
      System.arraycopy(oldCycleArr, 1, revisedCycles, 0, oldCycleArr.length - 1);
      oldCycleArr = revisedCycles;
    }

    if (oldCycleArr.length < 2) { // no 'unfolding' to do, duh!
      return;
    }

    CycleSpecification[] levelCycle = new CycleSpecification[1];
    CycleSpecification newspec = new CycleSpecification();
    levelCycle[0] = newspec;
    StyleCycleSpecification newCycleSpec = new StyleCycleSpecification(levelCycle);

    // The number of unfolded styles equals the relabel count of a categorical variable, not the
    // product of the cycle sizes. A non-categorical variable, or one with no relabeling, gives
    // zero here.
    int nRelabelCount = getRelabelCount(avs.getVariable());
    // pass this information to the routine that sets the number, and let the style resolver
    // create the correct styles.

    for (int nIdx = 0; nIdx < nRelabelCount; nIdx++) {
      HashMap<String, String> attrs = setupEmptyCycleAttrs();
      getAttributesForStyleNumber(oldCycleArr, nIdx, 0, attrs);
      StyleSpecification outStyle = new StyleSpecification();
      newspec.addStyle(outStyle);
      // The type is fixed at 17 for both reading the old styles and writing the new ones, so
      // attributes round-trip through the same resolver mapping.
      StyleResolver.setStyles(outStyle, attrs, false, 17, false);
    }

    if (sceSpec != null) {
      sceSpec.setStyleCycle(newCycleSpec);
    }

    // This runs after the new cycle is installed and adds to the same newspec object, so the
    // installed cycle still ends up with one blank style.
    if (nRelabelCount == 0) {
      StyleSpecification outStyle = new StyleSpecification();
      newspec.addStyle(outStyle); // keep at least one style in the cycle
    }
  }

  /*
   * Retrieve attributes list from another set of attributes, given a style cycle and style number (position in cycle).
   */
  protected static HashMap<String, String> getAttributesForStyleNumber(CycleSpecification[] oldCycleArr, int nIdx, int nCycLevel,
    HashMap<String, String> attrs) {

    // use recursion to visit each leaf (innermost cycle); this 'adds' to the attribute list,
    // ignoring any defined elements

    //  recurse until we get to the last level
    if (nCycLevel < oldCycleArr.length - 1) {
      // Inner levels are resolved first, then outer levels are applied over the shared map. Where
      // a key is set at both levels, the outer level's value is the one that remains.
      getAttributesForStyleNumber(oldCycleArr, nIdx, nCycLevel + 1, attrs);
    }

    // reduce nIdx to fit within cycle level; nIdx is always for the entire cycle
    int levelIdx = nIdx;
    // The flat index nIdx counts through every level with the outermost level varying fastest.
    // With outer sizes 3 and inner 2, index 4 maps to outer 4 % 3 = 1 and inner 4 / 3 = 1.
    if (nCycLevel == 0) { // easy, just mod
      int length = oldCycleArr[0].getStyles().length;
      if (0 == length) {
        return attrs;
      }
      levelIdx = nIdx % length;
    } else { // take the previous level sizes and divide out so only the existing styles remain
      // Deeper levels divide by the size of every level outside them. Empty levels are skipped so
      // the division never hits zero.
      for (int nPrev = 0; nPrev < nCycLevel; nPrev++) {
        int length = oldCycleArr[nPrev].getStyles().length;
        if (0 != length) {
          levelIdx = levelIdx / length;
        }
      }
      int length = oldCycleArr[nCycLevel].getStyles().length;
      if (0 == length) {
        return attrs;
      }
      levelIdx = levelIdx % length;
    }

    // get style for the level, if one exists, and set the actual style data
    StyleSpecification styleSpec = oldCycleArr[nCycLevel].getStyles()[levelIdx];
    if (styleSpec != null) {
      StyleResolver.getStyles(styleSpec, attrs, 17, false, false, false);
    }
    return attrs;
  }


  /*
   * For a styled aesthetic on a categorical variable, get the relabel count
   */
  protected static int getRelabelCount(VariableSpecification varSpec) {
    int nRelabelCount = 0;
    if (varSpec != null && varSpec.getCategorical()==Boolean.TRUE) {
      FormatSpecification formatSpec = varSpec.getDisplayFormatChild();
      if (formatSpec != null) {
        Object[] arrRelabelValues = formatSpec.getRelabeling();
        nRelabelCount = (arrRelabelValues != null) ? arrRelabelValues.length : 0;
      }
    }
    return nRelabelCount;
  }

  /*
   * For elements using 'raw' styles, determine what the element actually uses
   */
  protected static int extractStyleTypes( VisSpecificationList styleList, int resolverType ){
    int result = 0;
    for( int i = 0; i < styleList.getLength();++i ){
      StyleSpecification styleSpec = (StyleSpecification)styleList.item(i);
      HashMap<String,String> styles = new HashMap<String,String>();
      styles.put( "fill", "" );
      styles.put( "stroke", "" );
      styles.put( "stroke-dasharray", "" );
      styles.put( "pattern", "" );
      styles.put( "width", "" );
      styles.put( "symbol", "" );
      styles.put( "glyph-angle", "" );
      styles.put( "glyph-aspect", "" );
      styles.put( "glyph-sides", "" );
      styles.put( "size", "" );
      // each style that is checked gets resolved
      StyleResolver.getStyles(styleSpec, styles, resolverType, false, false, false );
      // A type is marked immutable when the resolver returns a non-empty value for it from any
      // style in the list. The flags from all styles are ORed together.
      if( null != styles.get("fill") && 0 < styles.get("fill").length() ){
        result |= IMMUTABLE_FILL_MASK;
      }
      if( null != styles.get("stroke") && 0 < styles.get("stroke").length() ){
        result |= IMMUTABLE_STROKE_MASK;
      }
      if( null != styles.get("stroke-dasharray") && 0 < styles.get("stroke-dasharray").length() ){
        result |= IMMUTABLE_LINESTYLE_MASK;
      }
      if( null != styles.get("pattern") && 0 < styles.get("pattern").length() ){
        result |= IMMUTABLE_PATTERN_MASK;
      }
      // The map is seeded with "width" but the check reads "stroke-width", and "visible" is never
      // seeded. These two flags depend only on what the resolver itself adds to the map.
      if( null != styles.get("stroke-width") && 0 < styles.get("stroke-width").length() ){
        result |= IMMUTABLE_LINE_WEIGHT_MASK;
      }
      if( null != styles.get("symbol") && 0 < styles.get("symbol").length() ||
        null != styles.get("glyph-angle") && 0 < styles.get("glyph-angle").length() ||
        null != styles.get("glyph-aspect") && 0 < styles.get("glyph-aspect").length() ||
        null != styles.get("glyph-sides") && 0 < styles.get("glyph-sides").length() ) {
        result |= IMMUTABLE_MARKER_TYPE_MASK;
      }
      if( null != styles.get("size") && 0 < styles.get("size").length() ){
        result |= IMMUTABLE_MARKER_SIZE_MASK;
      }
      if( null != styles.get("visible") && 0 < styles.get("visible").length() ){
        result |= IMMUTABLE_VISIBILITY_MASK;
      }
    }
    return result;
  }

  public static boolean isExceptionAesthetic(AestheticSpecification aesSpec) {
    return isExceptionVariable(aesSpec.getVariable());
  }

  /**
   * Find all StyleSpecifications attached to a StyleAestheticSpecification.
   *
   * @param aesSpec StyleAestheticSpecification
   * @return Collected styles
   */
  public static ArrayList<StyleSpecification> getStylesFromAesthetic(StyleAestheticSpecification aesSpec) {
    ArrayList<StyleSpecification> list = new ArrayList<StyleSpecification>();
    StyleCycleSpecification cycleSpecification = aesSpec.getStyleCycleSpecification();
    if (cycleSpecification != null) {
      CycleSpecification[] cycles = cycleSpecification.getCycles();
      if (cycles != null) {
        for (CycleSpecification cycle : cycles) {
          StyleSpecification[] styles = cycle.getStyles();
          if (styles != null) {
            list.addAll(Arrays.asList(styles));
          }
        }
      }
    }
    return list;
  }

  /**
   * Find all StyleSpecifications attached to a ColorAestheticSpecification.
   *
   * @param aesSpec ColorAestheticSpecification
   * @return Collected styles
   */
  public static ArrayList<StyleSpecification> getStylesFromAesthetic(ColorAestheticSpecification aesSpec) {
    ArrayList<StyleSpecification> list = new ArrayList<StyleSpecification>();
    StyleCycleSpecification cycleSpecification = aesSpec.getCycle();
    if (cycleSpecification != null) {
      CycleSpecification[] cycles = cycleSpecification.getCycles();
      if (cycles != null) {
        for (CycleSpecification cycle : cycles) {
          StyleSpecification[] styles = cycle.getStyles();
          if (styles != null) {
            list.addAll(Arrays.asList(styles));
          }
        }
      }
    }
    return list;
  }

  /**
   * Get relevant style info for colors. Because the color has both primary and secondary components, and they may be set
   * independently, we have to create a StyleSpecification with a unique record for each.  We handle all ColorAestheticSpecifications
   * for a particular ElementSpecification.
   *
   * @param aesSpec AestheticSpecification containing the target color styles
   * @return VisSpecificationList for all styles
   */
  protected static VisSpecificationList getColorStyles(AestheticSpecification aesSpec) {

    VisSpecificationList list = new VisSpecificationList();
    ColorAestheticSpecification[] colorSpecs;
    // Styles are collected from every color aesthetic of the enclosing element, not just aesSpec.
    ElementSpecification elemSpec = (ElementSpecification) aesSpec.findAncestorOfType(ElementSpecification.class);
    colorSpecs = (ColorAestheticSpecification[]) elemSpec.findDescendantsOfType(ColorAestheticSpecification.class);

    for (ColorAestheticSpecification colorSpec : colorSpecs) {
      // A color aesthetic without a cycle would throw here, because the cycle is used without a
      // null check.
      StyleSpecification[] styleArr = (StyleSpecification[]) colorSpec.getCycle().findDescendantsOfType(StyleSpecification.class);
      ColorAffectType affectType = colorSpec.getAffect();
      // A SECONDARY affect copies the cycle color into the secondary color of a clone. This keeps
      // fill and stroke distinguishable when extractStyleTypes resolves them.
      if (affectType == ColorAffectType.SECONDARY) {
        for (StyleSpecification styleSpec : styleArr) {
          // clone the StyleSpecification and add it to the list
          StyleSpecification styleClone = (StyleSpecification) styleSpec.clone();
          styleClone.setSecondaryColor(styleSpec.getColor());
          list.add(styleClone);
        }
      } else if (affectType == ColorAffectType.MAIN) {
        for (StyleSpecification styleSpec : styleArr) {
          StyleSpecification styleClone = (StyleSpecification) styleSpec.clone();
          list.add(styleClone);
        }
      }
    }
    return list;
  }

  /**
   * Get the StyleCycleSpecification for a AestheticSpecification. There are two ways to get style cycles for aesthetics - use a
   * StyleAesthicSpecification or some other sort of aesthetic with a direct method of access (through a StyleCycleSpecification).
   *
   * @param aesSpec AestheticSpecification
   * @return StyleCycleSpecification for that aesthetic, null if no cycle
   */
  public static StyleCycleSpecification getStyleCycleSpec(AestheticSpecification aesSpec) {
    StyleCycleSpecification cycleSpec = null;
    if (aesSpec instanceof StyleAestheticSpecification) {
      StyleAestheticSpecification staesSpec = (StyleAestheticSpecification) aesSpec;
      cycleSpec = staesSpec.getStyleCycleSpecification();
    } else if (aesSpec instanceof ColorAestheticSpecification) {
      ColorAestheticSpecification colaesSpec = (ColorAestheticSpecification) aesSpec;
      cycleSpec = colaesSpec.getCycle();
    } else if (aesSpec instanceof PatternAestheticSpecification) {
      cycleSpec = ((PatternAestheticSpecification) aesSpec).getCycle();
    } else if (aesSpec instanceof DashAestheticSpecification) {
      cycleSpec = ((DashAestheticSpecification) aesSpec).getCycle();
    } else if (aesSpec instanceof ShapeAestheticSpecification) {
      cycleSpec = ((ShapeAestheticSpecification) aesSpec).getCycle();
    } else if (aesSpec instanceof SizeAestheticSpecification) {
      cycleSpec = ((SizeAestheticSpecification) aesSpec).getCycle();
    }

    return cycleSpec;
  }
}
