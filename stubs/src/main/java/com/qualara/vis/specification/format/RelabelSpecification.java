// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;

/** Writes one value (from) as another text (to). */
public class RelabelSpecification extends AbstractSpecification {
    public RelabelSpecification() {
    }

    public RelabelSpecification(String from, String to) {
        setString("from", from);
        setTo(to);
    }

    public String getFrom() {
        return getString("from");
    }

    public String getTo() {
        return getString("to");
    }

    public void setTo(String to) {
        setString("to", to);
    }
}
