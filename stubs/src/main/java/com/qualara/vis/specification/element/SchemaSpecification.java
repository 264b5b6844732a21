// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** A box plot (schema) element. */
public class SchemaSpecification extends ElementSpecification {
    public SchemaSpecification() {
    }
}
