// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

/** The minor ticks: a number of them between two major ticks. */
public class MinorTicksSpecification extends TicksSpecification {
    public MinorTicksSpecification() {
    }

    public Integer getNumber() {
        return getInteger("number");
    }

    public void setNumber(Integer number) {
        setString("number", number);
    }
}
