// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * How values are written: numbers (digits, grouping, scientific, scaling, prefix and suffix),
 * dates and times (which parts show and how), and relabelings of single values.
 */
public class FormatSpecification extends AbstractSpecification {
    public FormatSpecification() {
    }

    public DateTimeType getBaseFormat() {
        String value = getString("baseFormat");
        return value == null ? null : DateTimeType.get(value);
    }

    public void setBaseFormat(DateTimeType baseFormat) {
        setString("baseFormat", baseFormat);
    }

    public Boolean getShowEra() {
        return getBoolean("showEra");
    }

    public void setShowEra(Boolean showEra) {
        setString("showEra", showEra);
    }

    public Boolean getShowYear() {
        return getBoolean("showYear");
    }

    public void setShowYear(Boolean showYear) {
        setString("showYear", showYear);
    }

    public Boolean getYearAbbreviation() {
        return getBoolean("yearAbbreviation");
    }

    public void setYearAbbreviation(Boolean yearAbbreviation) {
        setString("yearAbbreviation", yearAbbreviation);
    }

    public Boolean getShowQuarter() {
        return getBoolean("showQuarter");
    }

    public void setShowQuarter(Boolean showQuarter) {
        setString("showQuarter", showQuarter);
    }

    public String getQuarterPrefix() {
        return getString("quarterPrefix");
    }

    public void setQuarterPrefix(String quarterPrefix) {
        setString("quarterPrefix", quarterPrefix);
    }

    public String getQuarterSuffix() {
        return getString("quarterSuffix");
    }

    public void setQuarterSuffix(String quarterSuffix) {
        setString("quarterSuffix", quarterSuffix);
    }

    public Boolean getShowMonth() {
        return getBoolean("showMonth");
    }

    public void setShowMonth(Boolean showMonth) {
        setString("showMonth", showMonth);
    }

    public MonthRepresentationType getMonth() {
        String value = getString("month");
        return value == null ? null : MonthRepresentationType.get(value);
    }

    public void setMonth(MonthRepresentationType month) {
        setString("month", month);
    }

    public Boolean getShowWeek() {
        return getBoolean("showWeek");
    }

    public void setShowWeek(Boolean showWeek) {
        setString("showWeek", showWeek);
    }

    public Boolean getWeekPadding() {
        return getBoolean("weekPadding");
    }

    public void setWeekPadding(Boolean weekPadding) {
        setString("weekPadding", weekPadding);
    }

    public Boolean getShowDay() {
        return getBoolean("showDay");
    }

    public void setShowDay(Boolean showDay) {
        setString("showDay", showDay);
    }

    public DayRepresentationType getDayType() {
        String value = getString("dayType");
        return value == null ? null : DayRepresentationType.get(value);
    }

    public void setDayType(DayRepresentationType dayType) {
        setString("dayType", dayType);
    }

    public Boolean getDayPadding() {
        return getBoolean("dayPadding");
    }

    public void setDayPadding(Boolean dayPadding) {
        setString("dayPadding", dayPadding);
    }

    public Boolean getShowDayOfWeek() {
        return getBoolean("showDayOfWeek");
    }

    public void setShowDayOfWeek(Boolean showDayOfWeek) {
        setString("showDayOfWeek", showDayOfWeek);
    }

    public Boolean getDayOfWeekAbbreviation() {
        return getBoolean("dayOfWeekAbbreviation");
    }

    public void setDayOfWeekAbbreviation(Boolean dayOfWeekAbbreviation) {
        setString("dayOfWeekAbbreviation", dayOfWeekAbbreviation);
    }

    public Boolean getShowHour() {
        return getBoolean("showHour");
    }

    public void setShowHour(Boolean showHour) {
        setString("showHour", showHour);
    }

    public HourRepresentationType getHourFormat() {
        String value = getString("hourFormat");
        return value == null ? null : HourRepresentationType.get(value);
    }

    public void setHourFormat(HourRepresentationType hourFormat) {
        setString("hourFormat", hourFormat);
    }

    public Boolean getHourPadding() {
        return getBoolean("hourPadding");
    }

    public void setHourPadding(Boolean hourPadding) {
        setString("hourPadding", hourPadding);
    }

    public Boolean getShowMinute() {
        return getBoolean("showMinute");
    }

    public void setShowMinute(Boolean showMinute) {
        setString("showMinute", showMinute);
    }

    public Boolean getMinutePadding() {
        return getBoolean("minutePadding");
    }

    public void setMinutePadding(Boolean minutePadding) {
        setString("minutePadding", minutePadding);
    }

    public Boolean getShowSecond() {
        return getBoolean("showSecond");
    }

    public void setShowSecond(Boolean showSecond) {
        setString("showSecond", showSecond);
    }

    public Boolean getSecondPadding() {
        return getBoolean("secondPadding");
    }

    public void setSecondPadding(Boolean secondPadding) {
        setString("secondPadding", secondPadding);
    }

    public Boolean getShowMillis() {
        return getBoolean("showMillis");
    }

    public void setShowMillis(Boolean showMillis) {
        setString("showMillis", showMillis);
    }

    public String getPrefix() {
        return getString("prefix");
    }

    public void setPrefix(String prefix) {
        setString("prefix", prefix);
    }

    public String getSuffix() {
        return getString("suffix");
    }

    public void setSuffix(String suffix) {
        setString("suffix", suffix);
    }

    public Double getScalingFactor() {
        return getDouble("scalingFactor");
    }

    public void setScalingFactor(Double scalingFactor) {
        setString("scalingFactor", scalingFactor);
    }

    public Boolean getUseGrouping() {
        return getBoolean("useGrouping");
    }

    public void setUseGrouping(Boolean useGrouping) {
        setString("useGrouping", useGrouping);
    }

    public ScientificType getUseScientific() {
        String value = getString("useScientific");
        return value == null ? null : ScientificType.get(value);
    }

    public void setUseScientific(ScientificType useScientific) {
        setString("useScientific", useScientific);
    }

    public Integer getMinimumIntegerDigits() {
        return getInteger("minimumIntegerDigits");
    }

    public Integer getMaximumIntegerDigits() {
        return getInteger("maximumIntegerDigits");
    }

    public Integer getMinimumFractionDigits() {
        return getInteger("minimumFractionDigits");
    }

    public void setMinimumFractionDigits(Integer minimumFractionDigits) {
        setString("minimumFractionDigits", minimumFractionDigits);
    }

    public Integer getMaximumFractionDigits() {
        return getInteger("maximumFractionDigits");
    }

    public void setMaximumFractionDigits(Integer maximumFractionDigits) {
        setString("maximumFractionDigits", maximumFractionDigits);
    }

    public void addRelabeling(RelabelSpecification relabel) {
        addChild(relabel);
    }

    public RelabelSpecification[] getRelabeling() {
        return getChildrenOfType(RelabelSpecification.class);
    }
}
