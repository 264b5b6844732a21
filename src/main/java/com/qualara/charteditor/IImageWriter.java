/*
 * Writes a Visualization as an image to a stream and returns a boolean result.
 */
package com.qualara.charteditor;

import com.qualara.vis.Visualization;

import java.io.OutputStream;

public interface IImageWriter
{
  public boolean write(Visualization vis, OutputStream stream) throws Exception;
}
