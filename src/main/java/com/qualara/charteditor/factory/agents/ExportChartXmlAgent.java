package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.template.FileChooserWithHelp;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.pes.PESBrowser;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.io.FileUtil;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportChartXmlAgent extends AgentWorker implements Constants {
    /**
     * The start directory is "Looks" under the working directory. If it does not exist, the
     * constructor falls back to its parent, the working directory.
     */
    private File fCurrentDirectory = new File("." + File.separator + "Looks");
    private ChartEditorAction cachedAction = null;
    public static final String XML_FILE_EXT = ".xml";
    private FileChooserWithHelp fChooser = null;	
	/**
	 * This is set on each Save As XML command. saveXmlToRepository relies on it, so that method is
	 * only meaningful after create has run.
	 */
	private EditorInfo editorInfo;
    
    /**
     * Constructor for ExportChartXmlAgent class.
     * 
     * @param creator
     *            AgentFactory the object which creates this class.
     */
    public ExportChartXmlAgent(IFactory creator) {
        super(creator);

        // Populate the file path. This function is used to set the current dir
        // of the file chooser.
        if (!fCurrentDirectory.isDirectory()) {
            fCurrentDirectory = new File(fCurrentDirectory.getParent());
        }
    	
    }

    /*****************************************************************************************************************************
     * The agent knows about agent worker’s event type. // agent’s interfaces *
     ****************************************************************************************************************************/

    /**
     * Identfies the event class that the agent deals with
     */
    @Override
    public Class getSpec() throws java.lang.ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    @Override
    protected String getActionId()
    {
    	return "SaveAsXML";
    }
    
    /**
     * create the action binded with this agent
     * 
     */
    @Override
    public Action getAction(String name, EditorInfo editorInfo) {
        if (name.equals(getActionId())) {
            if (cachedAction == null) {

                cachedAction = new ChartEditorAction(editorInfo, getActionId(),
                        32780);
                cachedAction.configureAction(false);
            }
            return cachedAction;

        } else
            return null;

    }

    /*****************************************************************************************************************************
     * Agent’s create routine // save the chart specification as XML
     * *
     ****************************************************************************************************************************/

    @Override
    public Object create(Object state) {
        EventState eventState = (EventState) state;
        MenuItemEvent event = (MenuItemEvent) eventState.getEvent();

        if (event != null) {

            String command = event.getActionCommand();

            // Only handle the Save As XML command.
            if (command.equals("SaveAsXML")) {
            	editorInfo = (EditorInfo) eventState.getInfo();

            	
                // The chooser is built lazily once and shared with the editor, so the PES option
                // seen on the first use applies to later uses too.
                if (fChooser == null) {
                    createFileChooser(editorInfo.showPES());
                    if (editorInfo != null && editorInfo.getEditor() != null)
                        editorInfo.getEditor().setFileChooser(fChooser);
                }
                // An in-place text edit is committed first so the exported XML includes it.
                if (InPlaceEditAgent.isEditing()) {
                    IFactory factory = editorInfo.getFactory();
                    if (factory instanceof  AgentFactory)
                        ((AgentFactory) factory).finishInPlaceEdit(editorInfo);
                }
                
                // Show the save dialog.
                int approved = fChooser.showDialog(editorInfo.getFrame(),
                        UILocale.getLabel("Save"));

                // After approval, save the file.
                if (approved == JFileChooser.APPROVE_OPTION) {
                    String fName = fChooser.getSelectedFile().getPath();

                    // Adds ".xml" unless the name already ends with it, ignoring case. A name
                    // shorter than the extension gives a negative offset, so regionMatches returns
                    // false and the extension is appended.
                    if (!XML_FILE_EXT.regionMatches(true, 0, fName, fName
                            .length()
                            - XML_FILE_EXT.length(), XML_FILE_EXT.length())) {
                        fName += XML_FILE_EXT;
                    }

                    // Any write failure is only traced, with no message to the user. If write
                    // throws, the streams are left open.
                    try {
                        FileOutputStream fos = new FileOutputStream(fName);
                        OutputStreamWriter ow = new OutputStreamWriter(fos,
                                "UTF-8");
                        String xmlStr = TrinityUtil.visSpecToString(editorInfo,
                                true);
                        ow.write(xmlStr);
                        ow.close();
                        fos.close();
                    } catch (Exception err) {
                        CETracer.printStackTrace(err, MyEditor.debug);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates an instance of FileChooserWithHelp for saving chart files.
     */
    private void createFileChooser(boolean showPES) {
        // Create a save dialog file chooser.
        fChooser = new FileChooserWithHelp(fCurrentDirectory,
                303,showPES) {
            // The overwrite prompt runs before the dialog closes. Only an explicit No cancels, so
            // closing the prompt still overwrites. The check uses the name with ".xml" added,
            // matching what create writes.
            @Override
            public void approveSelection() {
                String fName = getSelectedFile().getPath();
                boolean doIt = true;

                if (!XML_FILE_EXT.regionMatches(true, 0, fName, fName.length()
                        - XML_FILE_EXT.length(), XML_FILE_EXT.length())) {
                    fName += XML_FILE_EXT;
                }

                File f = new File(fName);
                if (f.exists()) {
                    Toolkit.getDefaultToolkit().beep();
                    String msg = fName + "\n"
                            + UILocale.getLabel("FileExistMessage");
                    String choice = UILocale.getLabel("FileExistTitle");
                    int response = JOptionPane.showConfirmDialog(null, msg,
                            choice, JOptionPane.YES_NO_OPTION);
                    doIt = (response != JOptionPane.NO_OPTION);
                }

                if (doIt) {
                    super.approveSelection();
                }
            }
        };
        fChooser.setMultiSelectionEnabled(false);
        fChooser.setDialogTitle(UILocale.getLabel("SaveChartXML"));
        // The filter matches a lowercased file name against the extension, so it expects the
        // extension in lower case.
        fChooser.addChoosableFileFilter(new SimpleFileFilter(XML_FILE_EXT,
                "Chart XML (*.xml)"));
        fChooser.setRepositoryHandler(this);
    }
    class SimpleFileFilter extends FileFilter {
        String description; // Description of chosen file type.

        String filter; // File extension for chosen file type.

        /**
         * Constructor for the SimpleFileFilter class.
         * 
         * @param filter
         *            String the file extension
         * @param description
         *            String the file description
         */
        public SimpleFileFilter(String filter, String description) {
            this.filter = filter;
            this.description = description;
        }

        /**
         * Return true if this file should be shown in the directory pane, false
         * if it shouldn't.
         * 
         * @param file
         *            File
         * @return boolean If valid file return true
         */
        @Override
        public boolean accept(File file) {
            return (file.isDirectory() || (file.getName().toLowerCase()
                    .endsWith(filter)));
        }

        /**
         * Return the description of this filter.
         * 
         * @return String Return the file description
         */
        @Override
        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Update the enable state of the menu item
     * calls "getEnableState()", which is overriden in this class
     * 
     */
    @Override
    public void updateEnableState(EditorInfo editorInfo) {
        boolean enableState = getEnableState(editorInfo);

        if (cachedAction != null) {
            cachedAction.setEnabled(enableState);
        }
    }

    /**
     * Returns the menu items enable state
     * 
     * @return boolean
     */
    @Override
    public boolean getEnableState(EditorInfo editorInfo) {
    	return true;
    }
    
    
    /**
     * Writes the spec to a unique temp file and hands it to the repository store dialog. The temp
     * file is deleted and the chooser cancelled only when the store reports 1. On any other result
     * the temp file remains.
     */
    public void saveXmlToRepository() {
    	
        String sTempDir = System.getProperty("java.io.tmpdir");
    	String sFileName= "Xml";
        String sPathToUseThisFile = FileUtil.createUniqueFile(sFileName, sTempDir, XML_FILE_EXT);

        FileOutputStream fos;
        OutputStreamWriter ow;
        String xmlStr;
        
        try {
            fos = new FileOutputStream(sPathToUseThisFile);
            ow = new OutputStreamWriter(fos, "UTF-8");
            xmlStr = TrinityUtil.visSpecToString(editorInfo, true);
            ow.write(xmlStr);
            ow.close();
            fos.close();

            Locale loc = UILocale.getLocale();
            PESBrowser.initBasicAppWithSystemLAF(loc.getLanguage(), loc.getCountry());

            boolean bThisIsAOldSavedObjectBeingEdited = false;

            // Restricts the repository browser to the single file type used for the store call
            // below.
            PESBrowser.setDesignatedFileTypes(new RepositoryFileType[] {SPSSRepositoryFileType.matchRepositoryFileType(6)});

            int whichOk = PESBrowser.doStoreObject(sPathToUseThisFile, sFileName, SPSSRepositoryFileType.matchRepositoryFileType(6), "", bThisIsAOldSavedObjectBeingEdited).getWhichOK();

            if (whichOk == 1) 
            {
                // saved successfully; close the chooser and drop the temp file
                fChooser.cancelSelection();
                new File(sPathToUseThisFile).delete();

            }
        } catch (Exception err) {
            CETracer.printStackTrace(err, MyEditor.debug);
        }
    }
}
