// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

/** A source of data that variables read from. */
public class DataSpecification extends AbstractSpecification {
    public DataSpecification() {
    }
}
