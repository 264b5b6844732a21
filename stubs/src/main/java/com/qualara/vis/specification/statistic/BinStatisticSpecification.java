// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.DataValue;

/**
 * Bins the cases: dimensions= the dimensions binned (1 = x, 2 = y, 3 = z), binCount=, binStart=
 * and binWidth= one entry per binned dimension (0 or empty: chosen from the data), gridType=
 * (square, hex, dot), location= where a bin's item stands (centroid, grid), method=.
 */
public class BinStatisticSpecification extends StatisticSpecification {
    public BinStatisticSpecification() {
    }

    public BinMethodType getMethod() {
        return BinMethodType.get(getString("method"));
    }

    public void setMethod(BinMethodType method) {
        setString("method", method);
    }

    public int[] getDimensions() {
        return getIntArray("dimensions");
    }

    public void setDimensions(int[] dimensions) {
        setIntArray("dimensions", dimensions);
    }

    public int[] getBinCount() {
        return getIntArray("binCount");
    }

    public void setBinCount(int[] count) {
        setIntArray("binCount", count);
    }

    public DataValue[] getBinStart() {
        return getDataValueArray("binStart");
    }

    public void setBinStart(DataValue[] start) {
        setDataValueArray("binStart", start);
    }

    public DataValue[] getBinWidth() {
        return getDataValueArray("binWidth");
    }

    public void setBinWidth(DataValue[] width) {
        setDataValueArray("binWidth", width);
    }

    public GridType getGridType() {
        return GridType.get(getString("gridType"));
    }

    public void setGridType(GridType type) {
        setString("gridType", type);
    }

    public BinLocationType getLocation() {
        return BinLocationType.get(getString("location"));
    }

    public void setLocation(BinLocationType location) {
        setString("location", location);
    }
}
