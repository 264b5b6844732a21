/*
 * Starts a single editor from the command line and renders a chart into it at 200,200 with size
 * 500 by 500. main records the file names and creates the editor with a listener, runEditor either
 * streams one XML file or reads an XML file and a data file into the static byte arrays, and each
 * listener action may end the process.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.swing.SwingUtilities;

public class Driver {
	private static MyEditor theEditor = null;
	private static int editors = 0;
	private static String fileName = null;
	private static String fileName2 = null;
	private static byte [] xmlBytes = null;
	private static byte [] dataBytes = null;
	private static final boolean readStreamData = true;

	/**
	 * A second argument switches runEditor to the two-file path, and with no arguments the chart
	 * name is bartest. Any exception exits with status -1.
	 */
	public static synchronized void main(String argv[]) {
		try {
			fileName = "bartest";
			if(argv.length > 0) {
				fileName = argv[0];
				if(argv.length > 1) fileName2 = argv[1];
			}
			theEditor = new MyEditor(false);
			theEditor.addActionListener(new aListener());
			editors++;
			runEditor();
		} catch(Exception ex) {
			ex.printStackTrace();
			System.exit(-1);
		}
	}
	static void runEditor() throws Exception {
		String fn = new String(fileName);
		// Cuts the name at the first .xml, or else at .XML, and adds .xml back, so chart.xml,
		// chart.XML and chart all open chart.xml. The two-file path uses the name uncut.
		int dotX = fn.indexOf(".xml");
		if(dotX == -1) dotX = fn.indexOf(".XML");
		if(dotX > -1) fn = fn.substring(0,dotX);
		if(fileName2 == null)
			theEditor.RenderXMLAtLocation(200, 200, 500, 500, getFileAsStream(fn + ".xml"));
		else if(fileName2 != null) {
			getFileAsBytes(fileName, fileName2);
			ByteBuffer rb = ByteBuffer.wrap(dataBytes);
			theEditor.RenderXMLToScreen(200, 200, 500, 500, xmlBytes, rb);
		}
}
	static String getFileAsString(String fileName) throws Exception {
		String ret = null;
		File newFile = new File(fileName);
		if(newFile.exists()) {
			int length = (int)newFile.length();
			byte buffer[] = new byte[length];
			FileInputStream fis = new FileInputStream(newFile);
			fis.read(buffer,0,length);
			fis.close();
			ret = new String(buffer,0,length);
		}
		return ret;
	}

	static InputStream getFileAsStream(String fileName) throws Exception {
		InputStream ret = null;
		File newFile = new File(fileName);
		if(newFile.exists())
			ret = new FileInputStream(newFile);
		return ret;
	}

	static void getFileAsBytes(String filePrefix, String fileName2)
		throws Exception {
		File newFile1 = new File(filePrefix);
		File newFile2 = new File(fileName2);
		// If either file is missing, nothing is read and both arrays keep their earlier contents,
		// which are null on the first run.
		if(newFile1.exists() && newFile2.exists()) {
			int length = (int)newFile1.length();
			xmlBytes = new byte[length];
			FileInputStream fis = new FileInputStream(newFile1);
			fis.read(xmlBytes,0,length);
			fis.close();
			length = (int)newFile2.length();
			dataBytes = new byte[length];
			fis = new FileInputStream(newFile2);
			fis.read(dataBytes,0,length);
			fis.close();
		}
	}

    	static class aListener implements ActionListener {
        	public aListener() {
        	}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Only main raises editors, to 1, so the count reaching zero exits with status 0. A
			// higher count would instead queue runEditor on the event-dispatch thread.
			Driver.editors--;
			if(Driver.editors <= 0)
				System.exit(0);
			else {
				SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							try {
								runEditor();
							} catch(Exception ex) {
								ex.printStackTrace();
								System.exit(0);
							}
						}
					});
			}
		}
	}
}
