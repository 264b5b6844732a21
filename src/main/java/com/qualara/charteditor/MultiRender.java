package com.qualara.charteditor;

import java.io.File;
import java.io.FileReader;
import java.util.Stack;

/**
 * The <code>MultiRender</code> is a help class to be used with the chart editor to take in a list of 
 * images to launch the chart editor on at a given time.  One can enter individual filenames, or 
 * specific directories, even (wildcards are not permitted).  A file to be opened can be specified with 
 * the "-f" option (i.e. MultiRender -f c:\temp\filelist.txt).  The text should be one file path per line 
 * (full path).
 * 
 */
public class MultiRender 
{
   /**
    * The main driver for the MultiRender program.
    * 
    * @param args String[] The command line arguments
    */
  public static void main( String[] args )  
  {
     Stack<String> fileNames = new Stack<String>();
     Stack<File> fileList = new Stack<File>();  
     // Are there command line arguments??
     if ( args.length != 0 )
     {
        // "-f" check to see if asking for file list.
        if (args[0].equals("-f") && args.length > 1 && args[1] != null) 
        {
           File listFile = new File(args[1]);
           
           // If the filename is valid read.
           if (listFile.exists()) 
           {
              try  // Try to open the filenames.
              {
                 FileReader fReader = new FileReader( listFile );
                 int ch;
                 int prev = -1;
                 StringBuffer strBuffer = new StringBuffer();
                 while ((ch = fReader.read())!=-1) 
                 {
                    // Lines end at a carriage return, a line feed, or the two together. The last
                    // line is added even when it is empty.
                    boolean crlf = ((char)ch)=='\n' && prev=='\r';
                    prev = ch;
                    if ( crlf ) continue;
                    if ( ((char)ch)=='\r' || ((char)ch)=='\n' ) 
                    {
                       fileNames.add( strBuffer.toString() );
                       strBuffer = new StringBuffer();
                       continue;
                    }
                    strBuffer.append( (char) ch);
                 }
                 fileNames.add( strBuffer.toString() );
              }
              catch (Exception e)
              {
                 e.printStackTrace();
              }
           }
        }
        else // File name on command line.
        {
           // Every argument is treated as a path, including a lone "-f". Paths come off the stack
           // in reverse order.
           for ( String s : args )
           {
              fileNames.push( s );
           }           
        }
     }
     
     
     while ( ! fileNames.empty() )
     {
        String cFileName = fileNames.pop();
        File cFile = new File( cFileName );
        if ( cFile.isDirectory() )
        {
           // Directories are listed one level deep without recursion; listFiles returns null for
           // an unreadable directory and the loop then fails.
           File[] cFiles = cFile.listFiles( new XMLFilenameFilter() );
           for ( File candidate : cFiles )
           {
              fileList.push( candidate );
           }
        }
        else if ( cFile.exists() )
        {
           fileList.push( cFile );
        }
     }

     // Call the launching of the editor for each XML file in the stack.
     while ( ! fileList.isEmpty() )
     {
        // One thread per file, all started at once without waiting for any of them.
        LaunchChartEditorThread fileThread = new LaunchChartEditorThread();
        File file = fileList.pop();
        String fileName = file.toString();
        fileThread.setFile( fileName );
        fileThread.start();
     }
  }  // main()
}
