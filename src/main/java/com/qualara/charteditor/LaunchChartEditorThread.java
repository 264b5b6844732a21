package com.qualara.charteditor;

import java.io.File;

/**
 * Launch Chart Editor thread.
 */
class LaunchChartEditorThread extends Thread {

   /**
    * Must be set through setFile before start, or run fails on null.
    */
   private File theFile;

   /**
    * Does nothing.
    */
   public void launchChartEditorThread() {
   }

   /**
    * Set XML filename.
    *
    * @param path String
    */
   public void setFile( String path)
   {
      theFile = new File( path );
   } // setFile()

   /**
    * Execute.
    *
    */
   public void run()
   {
      // A path that does not exist is skipped without any message. Each thread calls Driver.main
      // with a single path argument.
      if (theFile.exists()) {
         String[] chartPath = new String[1];
         chartPath[0] = theFile.toString();
         Driver.main(chartPath);
      }
   } // run()

}
