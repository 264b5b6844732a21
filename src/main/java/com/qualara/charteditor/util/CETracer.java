package com.qualara.charteditor.util;

import com.qualara.charteditor.DebugOutputWindow;
import com.qualara.charteditor.MyEditor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
* The CETracer class is a helper class for Chart Editor output tracing.
*
* This class provide static version of println
*
*/

public class CETracer {
	
  // Set the default gTracerEnabled flag to false.
  private static boolean gTracerEnabled = false;
  
  /**
   * Set the tracer output to be enabled or disabled
   * @param enabled true/false
   */
  public static void setTracer(boolean enabled) {
	  // The flag is static, so it applies to every editor in the JVM at once.
	  gTracerEnabled = enabled;
  }

  /**
   * Get the tracer output flag
   * @return true/false
   */
  public static boolean getTracer() {
	  return gTracerEnabled;
  }  
  
  /**
   * Print a Object to the standard output:
   * when tracing is enabled
   * @param obj
   */
  public static void println(Object obj)
  {
	if(gTracerEnabled) {
		System.out.println(obj);
	}
  }  
 
  /**
   * Print a String to the proper output
   * when tracing is enabled
   * @param strMsg
   * @param debug
   */
  public static void println(String strMsg, DebugOutputWindow debug)
  {
	// With tracing on but no debug window, the message is dropped rather than sent to stdout.
	if(gTracerEnabled) {
		if(debug != null) {
			debug.println(strMsg);
		}
	}
  }
  
  /**
   * Print a String to the proper output
   * when regardless of tracing is enabled or not
   * @param strMsg
   * @param debug
   */
  public static void printlnAlways(String strMsg, DebugOutputWindow debug)
  {
	  // print the string as always
	  if(debug != null) {
		  // With no debug window, output falls back to stdout, unlike println.
		  debug.println(strMsg);
	  } else {
		  System.out.println(strMsg);
	  }
  }

  
  	/**
   	* Print the stack trace to the proper output
   	*@param ex
   	*@param clog
   	*/
    public static void printStackTrace(Exception ex, DebugOutputWindow clog)
    {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The PrintStream uses the platform default charset, while decoding below asks for UTF-8.
		// On failure it falls back to the default decoding.
		PrintStream ps = new PrintStream(bos);
		ex.printStackTrace(ps);
		
		try {
			String szError = bos.toString("UTF-8");
			printlnAlways(szError, clog);
		} catch (Exception e) {
			printlnAlways(bos.toString(), clog);
		}
    }
    
    /**
     * This method print the stack trace to the MyEditor.debug
     * 
     *
     */
    public static void printStackTrace()
    {
		try {
			// The exception is created only to capture the current call stack for printing.
			throw new Exception();
    } catch(Exception ex) {
            printStackTrace(ex, MyEditor.debug);
    }  	
  }
}
