// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

/** A variable given by an expression over others (expression). */
public class ExpressionVariableSpecification extends VariableSpecification {
    public ExpressionVariableSpecification() {
    }

    public String getExpression() {
        return getString("expression");
    }

    public void setExpression(String expression) {
        setString("expression", expression);
    }
}
