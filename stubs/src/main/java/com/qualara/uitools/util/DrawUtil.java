// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.util;

/**
 * Drawing helpers.
 */
public class DrawUtil {

    /**
     * The unit type of a measurement system option value: 0 for points, 1 for inches, 2 for
     * centimeters (the order of IOptionConstants.OUTPUT_MEASUREMENT_SYSTEM_VALUES), -1 for
     * anything else.
     */
    public static int getMeasurementUnitType(String measurementSystem) {
        String[] values = IOptionConstants.OUTPUT_MEASUREMENT_SYSTEM_VALUES;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(measurementSystem)) {
                return i;
            }
        }
        return -1;
    }
}
