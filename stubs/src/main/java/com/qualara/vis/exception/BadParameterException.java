// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.exception;

/** A request with parameters the engine can't work with (e.g. too few cases for a fit). */
public class BadParameterException extends VisualizationException {
    public BadParameterException(String message) {
        super(message);
    }
}
