// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.style.SymbolType;

/** A fixed symbol for one value of a shape aesthetic: from="value" toAesthetic="circle". */
public class SymbolMappingSpecification extends AbstractSpecification {
    public SymbolMappingSpecification() {
    }

    public SymbolType getToAesthetic() {
        return SymbolType.get(getString("toAesthetic"));
    }

    public void setToAesthetic(SymbolType symbol) {
        setString("toAesthetic", symbol);
    }
}
