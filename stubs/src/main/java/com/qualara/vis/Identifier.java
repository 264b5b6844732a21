// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

/** What a drawn item or a specification is known by: its id and the kind (element name) it is. */
public interface Identifier {
    String getId();

    String getIdType();

    Identifier getParentIdentifier();
}
