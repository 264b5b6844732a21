// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.util;

/**
 * Values of the user options.
 */
public interface IOptionConstants {

    /**
     * The values of the output measurement system option (options/general/measurement_system),
     * in the order of the unit types of DrawUtil.getMeasurementUnitType: points, inches,
     * centimeters.
     */
    String[] OUTPUT_MEASUREMENT_SYSTEM_VALUES = {"points", "inches", "centimeters"};
}
