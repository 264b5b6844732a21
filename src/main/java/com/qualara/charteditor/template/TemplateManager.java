/*
 * Drives the Swing flows that save and apply chart template (.sgt) files. saveTemplate loads the
 * shared TemplateInfo from the editor and shows the bundle selection dialog and then the save
 * chooser; doSave then writes the DOM that SaveTemplate builds. saveTemplateToRepository reads the
 * editor info that saveTemplate stored, so it needs an earlier saveTemplate call. applyTemplate
 * lets the user pick a file or repository object, reads it as UTF-8 text, merges it with the
 * current specification through ApplyTemplate and installs the result. As a listener on the apply
 * chooser, propertyChange parses each selected .sgt file to preview its description and selection.
 * Most failures are only traced.
 */
package com.qualara.charteditor.template;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IPESCallback;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.ChartWriter;
import com.qualara.charteditor.datamodel.ModelSetModel;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.pes.PESBrowser;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.io.FileUtil;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class TemplateManager implements PropertyChangeListener {


    /**
     * Start folder for both choosers, relative to the working directory; the constructor falls
     * back to its parent when it is not a directory.
     */
    private File    fCurrentDirectory = new File("." + File.separator
                                                         + "Looks");

    /**
     * Called twice per save: setAvailableTemplate before the bundle dialog opens, and buildDOM
     * later in doSave.
     */
    private SaveTemplate       fSaveTemplate;
    /**
     * the file extension of the template file that we save or apply.
     */
    private static final String TEMPLATE_FILE_EXT = ".sgt";

    /**
     * Shared state of a save: it receives the editor info and is handed to BundleSelectDialog,
     * setAvailableTemplate and buildDOM, so all three work on one instance.
     */
    private TemplateInfo        fTemplateInfo;
    
    private ApplyFileChooser  fApplyChooser;
    private FileChooserWithHelp  fSaveChooser;  
    
    /**
     * Created lazily on the first saveTemplate call and then reused, so it stays bound to the
     * frame passed on that first call.
     */
    private BundleSelectDialog fDialog = null;
    
    
    public  TemplateManager(JFrame frame, boolean helpEnabled, String helpTopic) {
        fSaveTemplate = new SaveTemplate();
        fTemplateInfo = new TemplateInfo();
        
        
        // For "./Looks" the parent is ".", so when that folder is missing the choosers open in the
        // working directory.
        if(!fCurrentDirectory.isDirectory()){
            fCurrentDirectory = new File(fCurrentDirectory.getParent());
        }
        
        ///////////////////////////////////////////////
        //apply template dialog
        ///////////////////////////////////////////////
        fApplyChooser = new ApplyFileChooser(frame, helpEnabled,helpTopic){
            @Override
            public void approveSelection() {
                
                // Before the dialog closes, checks that the chosen template exists; result 1
                // accepts the choice and 0 keeps the dialog open.
                String selectedFile = getSelectedFile().getPath();
                int result = 1;
                
                IPESCallback pesCallback = MyEditor.getPesCallback();
                
                // Paths that the callback recognises as repository URIs are checked through the
                // callback; with no callback, every path is treated as a local file.
                if(pesCallback !=null && pesCallback.isPesUri(selectedFile)){ // on PES object
                    result = pesCallback.hasPesFile(selectedFile) ? 1: 0;
                }                
                else{ // File
                    // The extension is added only for this check, so typing "bars" tests whether
                    // "bars.sgt" exists; load adds it again when it reads the file.
                    if (!selectedFile.endsWith(TEMPLATE_FILE_EXT)) {
                        selectedFile = selectedFile + TEMPLATE_FILE_EXT;
                    }
                    
                    File f = new File(selectedFile);
                    if (!f.exists()) {
                        result = 0;
                    }
                }
                
                
                // A rejected choice beeps and warns while the chooser stays open, so the user can
                // pick again.
                if(result !=0)
                    super.approveSelection();
                else{
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null,
                                                  selectedFile + "\n"
                                                          + UILocale.getLabel("FileNotExistMessage"),
                                                  UILocale.getLabel("FileNotExistTitle"), JOptionPane.WARNING_MESSAGE);          
                }
            }            
        };
        
        fApplyChooser.setMultiSelectionEnabled(false);
        fApplyChooser.setDialogTitle(UILocale.getLabel("ApplyTemplateTitle"));
        
        // SimpleFileFilter lowercases file names but not the filter, so the filter string has to
        // stay lowercase.
        fApplyChooser.addChoosableFileFilter(new SimpleFileFilter(".sgt", "Templates (*.sgt)"));
        fApplyChooser.setCurrentDirectory(fCurrentDirectory);
        // This registration is what makes propertyChange preview each file the user selects.
        fApplyChooser.addPropertyChangeListener(this);
        
        
        
        ///////////////////////////////////////////////
        //save template dialog
        ///////////////////////////////////////////////
        fSaveChooser = new FileChooserWithHelp(300,helpEnabled){
            // For a save, adds the extension, asks before an existing file is overwritten, and
            // refuses a file that cannot be written.
            @Override
            public void approveSelection() {                  
                String selectedFile = getSelectedFile().getPath();
                if (!selectedFile.endsWith(TEMPLATE_FILE_EXT)) {
                    selectedFile = selectedFile + TEMPLATE_FILE_EXT;
                }
                
                int result = 1;
                File f = new File(selectedFile);
                // Only an explicit NO keeps the chooser open; closing the confirm box returns
                // CLOSED_OPTION and counts as yes.
                if (f.exists()) {
                    Toolkit.getDefaultToolkit().beep();
                    if (JOptionPane.showConfirmDialog(null,
                                                      selectedFile + "\n"
                                                              + UILocale.getLabel("FileExistMessage"),
                                                      UILocale.getLabel("FileExistTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                        result = 0;
                    } else {
                        if (!f.canWrite()) {
                            JOptionPane.showMessageDialog(null,
                                                          UILocale.getLabel("ReadOnlyWarning"),
                                                          UILocale.getLabel("WarningTitle"),
                                                          JOptionPane.WARNING_MESSAGE);
                            // Cancelling here ends the whole dialog with a cancel result, so
                            // save() sees no APPROVE_OPTION and writes nothing.
                            super.cancelSelection();
                            result = 0;
                        }
                    }
                }
                
                if(result !=0)
                    super.approveSelection();
            }            
        };
        
        fSaveChooser.setMultiSelectionEnabled(false);
        fSaveChooser.setDialogTitle(UILocale.getLabel("SaveTemplate"));
        fSaveChooser.addChoosableFileFilter(new SimpleFileFilter(".sgt", "Templates (*.sgt)"));
        fSaveChooser.setCurrentDirectory(fCurrentDirectory);
        fSaveChooser.setRepositoryHandler(this);        
    }
    
    /**
     * Order matters: the editor info goes into fTemplateInfo first, the available template is
     * prepared from the current specification, and only a confirmed bundle dialog leads on to the
     * file chooser.
     */
    public void saveTemplate(EventState state) {
        EditorInfo info = state.getInfo();
        fTemplateInfo.setEditorInfo(info);
        
        VisualizationSpecification visSpec = info.getVisualizationSpecification();
        
        if (fDialog == null) {
            fDialog = new BundleSelectDialog(state.getInfo().getFrame(), fTemplateInfo);
        }
        
        fSaveTemplate.setAvailableTemplate(visSpec, fTemplateInfo);
        
        boolean ret = fDialog.showDialog();
        if (!ret) {
            return;
        }
        
        save(info.getFrame(),info);
    }
    
    
    private void save(JFrame comp,EditorInfo info) {
        int result = fSaveChooser.showDialog(comp, UILocale.getLabel("Save"));
        // Any other result (cancel or error) returns without writing.
        if (result == JFileChooser.APPROVE_OPTION) {
            String path = fSaveChooser.getSelectedFile().getPath();
            if (!path.endsWith(TEMPLATE_FILE_EXT)) {
                path = path + TEMPLATE_FILE_EXT;
            }
            
            File aFile = new File(path);
            File parent = aFile.getParentFile();
            // Creates missing folders so that FileOutputStream does not fail on them; the result
            // of mkdirs is ignored, and a failure shows up as an IOException in doSave.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            doSave(info,path);
        }        
    }

        
    /**
     * Builds the template DOM from the current specification and fTemplateInfo, then writes it
     * with whitespace printing turned on. On an IOException it closes the stream and deletes the
     * partial file, then warns the user.
     */
    private void doSave(EditorInfo info,String filePath){
        VisualizationSpecification visSpec = info.getVisualizationSpecification();        
        Document doc  = fSaveTemplate.buildDOM(visSpec,fTemplateInfo); 
        ChartWriter chartWriter = new ChartWriter();
        chartWriter.setPrintWhiteSpace(true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            chartWriter.setOutput(fos, null);
            chartWriter.write(doc);
            // The stream is closed before validation, so the parser reads the complete file.
            fos.close();
            // Schema validation runs only while tracing is on, and its problems go to the trace,
            // not to the user.
            if (CETracer.getTracer()) {
                templateValidate(info, filePath);
            }
        } catch (IOException e) {
            CETracer.printStackTrace(e, MyEditor.debug);
            // fos is non-null only when the file was opened, so only then is there a partial file
            // to delete; if the constructor itself failed, nothing was created.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                new File(filePath).delete();
            }
            JOptionPane.showMessageDialog(null,
                                          filePath + "\n" + e.getLocalizedMessage(),
                                          UILocale.getLabel("WarningTitle"),
                                          JOptionPane.WARNING_MESSAGE);
        }
    }
    
    
    
    
    /**
     * applyTemplate
     * @param data EventState
     */
    public void applyTemplate(Object data) {
        // data must be an EventState; any other object throws ClassCastException here.
        EventState state = (EventState)data;
        
        EditorInfo info = state.getInfo();
        // The DTD path is copied from the editor only once, before the first open; the preview
        // handler in propertyChange reads it.
        if(fApplyChooser.getDTDPath() == null){
            fApplyChooser.setDTDPath(info.getEditor().getDTDPath());            
        }
        // null means the user cancelled or the file could not be read, and then nothing changes.
        String templateFile = load(info.getFrame());
        
        if (templateFile != null) {
            String newTemplate = merge(info, templateFile);
            
            // A null or empty merge result skips installing a new specification, but the dirty
            // flags and palette refresh below still run.
            if (newTemplate != null && newTemplate.length() > 0) {
                try {
                    VisualizationSpecification newVS = new VisualizationSpecification(new StringReader(newTemplate));
                    // The new specification takes over the current undo manager object, so undo
                    // continues to work across the apply.
                    newVS.setUndoManager(info.getVisualizationSpecification().getUndoManager());
                    new ModelSetModel(info, newVS);
                    // Takes the chart size from the fixed RIGHT and BOTTOM locations in the new
                    // specification.
                    updateChartSize(info, newVS);
                } catch (Exception e) {
                    CETracer.printStackTrace(e, MyEditor.debug);
                }
            }
            
            // Both flags are set whenever a file was loaded, even when the merge or the parse
            // failed.
            info.setChartDirt(true); 
            info.setXmlDirty(true);
            IPaletteManager manager = info.getPaletteMgr();
            if(manager.isPaletteWinVisible()){
                manager.showPaletteWin();
            }
        }        
    }

    
    
    /**
     * Lets the user pick a template file and reads its content.
     * @return String the template content, or null
     */
    private String load(JFrame comp) {
        // Returns null when the user cancels, when reading throws, or when a repository object has
        // no cached copy.
        String xmlContent = null;
        // get the file name
        if (fApplyChooser.showOpenDialog(comp) == JFileChooser.APPROVE_OPTION){
            // load the file
            IPESCallback pesCallback = null;
            File pesCacheFile = null;
            try{    
                String path = fApplyChooser.getSelectedFile().getPath();
                
                
               
                pesCallback = MyEditor.getPesCallback();
                
                // A repository object is copied to a local cache file; if none is returned, path
                // becomes null and the read below is skipped.
                if(pesCallback!=null && pesCallback.isPesUri(path)){ // PES file selected
                    pesCacheFile = pesCallback.retrievePESCacheFile(path);
                    path = null;
                    if(pesCacheFile!=null){
                       path = pesCacheFile.getAbsolutePath();
                    }
                }
                else{ // file  
                    // Mirrors the chooser's check by appending .sgt, so "bars" reads "bars.sgt".
                    if (!path.endsWith(TEMPLATE_FILE_EXT)) {
                        path = path + TEMPLATE_FILE_EXT;
                    }
                }
                
                if ((path != null) && (path.length() > 0)) {
                    FileInputStream fin = new FileInputStream(path);
                    InputStreamReader ir = new InputStreamReader(fin,"UTF-8");
                    BufferedReader br = new BufferedReader(ir);
                    StringBuffer sb = new StringBuffer();
                    String line=br.readLine();
                    // readLine drops line ends, so each line is appended with a newline.
                    while (line!=null){
                        sb.append(line).append('\n');
                        line = br.readLine();
                    }
                    br.close();
                    ir.close();
                    fin.close();
                    xmlContent = sb.toString();
                }
                
            }
            catch (Exception e) {
                CETracer.printStackTrace(e, MyEditor.debug);
            }
            finally{
                // The cache copy is removed whether or not the read succeeded.
                if(pesCacheFile!=null)
                    pesCallback.removeFromPesCache(pesCacheFile);
            }
        }        
        return xmlContent;
    }

    /**
     * merge
     * @param info EditorInfo
     * @param newTemplate String
     * @return String
     */
    private String merge(EditorInfo info, String newTemplate) {
        // Serialises the current specification and passes it to ApplyTemplate.apply together with
        // the template text; the merged XML string is returned, and any exception yields null.
        String result = null;
        try{
            String vizSequence = TrinityUtil.visSpecToString(info, false);
            
            result = new ApplyTemplate().apply(vizSequence,newTemplate);
        }
        catch (Exception e) {
             CETracer.printStackTrace(e, MyEditor.debug);
        }
        return result;
    }

    /**
     * property to know when the file selection changed.
     * We want to know if the new file is a valid .sgt file.
     * If so, we want to add it to the tree to show the description and the selection.
     * @param pEvent PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent pEvent) {
            // Reacts only to selection changes that come from an ApplyFileChooser.
            String prop = pEvent.getPropertyName();
            if (prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
                    Object obj = pEvent.getSource();
                    if (obj instanceof ApplyFileChooser) {                            
                        ApplyFileChooser fc = (ApplyFileChooser) obj;
                        File aFile = fc.getSelectedFile();
                        // The preview needs an existing regular file whose name ends in .sgt
                        // exactly (the check is case-sensitive); folders and repository URIs are
                        // not previewed.
                        if (aFile != null && aFile.isFile() && aFile.getName().endsWith(TEMPLATE_FILE_EXT)) {
                                try {
                                        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                                        // These features turn off external general entities,
                                        // external parameter entities and loading of an external
                                        // DTD, so the parse reads only the selected file.
                                        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                        parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                                        SAXParser parser = parserFactory.newSAXParser();
                                        TemplateXMLHandler  handler = new TemplateXMLHandler(fc.getDTDPath());                                                     
                                        parser.parse(aFile, handler);
                                        
                                        // set the description and the selection for display.
                                        fc.setDescription(handler.getDescription());
                                        // If parsing throws, the error is traced and the
                                        // description and tree from the previous file stay on
                                        // screen.
                                        fc.updateViewTree(handler.getSelection());
                                } catch (Exception e) {
                                    CETracer.printStackTrace(e, MyEditor.debug);
                                }
                        }
                }
            }
    }

    
    
    /**
     * The constructor always creates both choosers, but fDialog exists only after the first
     * saveTemplate call, so the null checks matter.
     */
    public void closeFileChooser(){
        if(fSaveChooser!=null)
            fSaveChooser.closeDialog();
        
        if(fApplyChooser!=null){
            fApplyChooser.closeDialog();
        }
        
        if(fDialog!=null)
            fDialog.setVisible(false);
    }
    
    class SimpleFileFilter extends FileFilter {
        String filter;
        String description;
        
        public SimpleFileFilter(String filter, String description) {
             this.filter = filter;
             this.description = description;
        }
        
        @Override
        public boolean accept(File f) {
             // Folders are always accepted, so the user can still move between directories while
             // the filter is on.
             return f.isDirectory() || f.getName().toLowerCase().endsWith(filter);
        }

        @Override
        public String getDescription() {
             return description;
        }
    }
    
    
    /**
     * Validates a saved template against an XML schema, namespace-aware, and reports problems
     * through MyEditor.XmlErrorHandler. Every entity is resolved by TemplateResolver, and any
     * exception is only traced.
     */
    public  static void templateValidate(EditorInfo info, String filePath){
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
        factory.setValidating(true);        
        factory.setNamespaceAware(true);
        
        try {                
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new TemplateResolver(info.getEditor().getDTDPath()));
            
            builder.setErrorHandler(new MyEditor.XmlErrorHandler());
            builder.parse(filePath);
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }
    
    
   static public class TemplateResolver implements EntityResolver{
        String dtdPath = null;
       
       public TemplateResolver(String dtdPath){
           this.dtdPath = dtdPath;            
       }     
       
        /**
         * Ignores publicId and systemId and opens "vizml-template-3.5.xsd" relative to the working
         * directory; if that file is missing, FileNotFoundException stops the parse, and
         * templateValidate traces it.
         */
        public InputSource resolveEntity( String publicId, String systemId ) throws FileNotFoundException {
            String fileName = "vizml-template-3.5.xsd";
            if(dtdPath!=null){
                fileName = "vizml-template-3.5.xsd";
            }
            InputSource is = new InputSource(  new FileInputStream(fileName) );
            return is;
        }   
             
   }
   
   
   /**
    * Scans every location of the new specification, keeping the last RIGHT value as width and the
    * last BOTTOM value as height. The frame is resized only when both are found and non-null; a
    * specification with only a RIGHT location, for example, leaves the size unchanged.
    */
   private void updateChartSize(EditorInfo info, VisualizationSpecification viSpec){
       
       LocationSpecification locSpec[] = viSpec.getLocations();
       Length lenHeight = null;
       Length lenWidth =null;
       
       for(LocationSpecification oneSpec:locSpec){
          LocationPartType locType = oneSpec.getPart();
          if(LocationPartType.RIGHT==locType)
              lenWidth = oneSpec.getFixedValue();
          else if(LocationPartType.BOTTOM==locType)
              lenHeight = oneSpec.getFixedValue();          
       }
       
       if(lenWidth!=null && lenHeight!=null){
           info.getEditor().setOuterFrameSize(lenWidth, lenHeight, false);
       }
   }
   
   
   /**
    * Needs an earlier saveTemplate call, which stored the editor info in fTemplateInfo. Writes the
    * template to a uniquely named file in the temp directory, then stores that file in the
    * repository.
    */
   public void saveTemplateToRepository(){
       String tmpPath = System.getProperty("java.io.tmpdir");
       String prefix = "Template";
       
       String selectedFile = FileUtil.createUniqueFile(prefix, tmpPath, TEMPLATE_FILE_EXT);
       File f = new File(selectedFile);
       doSave (fTemplateInfo.getEditorInfo(), selectedFile);
       // doSave reports its own errors and deletes what it wrote, so a missing or empty file here
       // means the save failed and nothing is sent to the repository.
       if (!f.isFile() || f.length() == 0) {
           f.delete();
           return;
       }
       
       boolean reportErrors = false;
       PESBrowser.setDesignatedFileTypes( new RepositoryFileType[]{SPSSRepositoryFileType.matchRepositoryFileType(7)});
       // When getWhichOK() returns 1, the save chooser is cancelled and the temp file is deleted;
       // for any other result, the temp file stays on disk.
       if(PESBrowser.doStoreObject(selectedFile, prefix, SPSSRepositoryFileType.matchRepositoryFileType(7), "", reportErrors).getWhichOK() == 1){
           fSaveChooser.cancelSelection();
           f.delete();
       }       
       
   }
}
