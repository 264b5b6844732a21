// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

/** A data source that the host program supplies when the chart is drawn (by its id). */
public class UserSourceSpecification extends DataSpecification {
    public UserSourceSpecification() {
    }
}
