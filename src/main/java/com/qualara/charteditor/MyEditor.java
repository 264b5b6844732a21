/*
 * Builds and drives a Swing chart editor window. init creates one EditorInfo object as shared
 * state and wires it to the frame, the image canvas, the selection, the undo manager, the palette
 * manager and the input listeners. A host loads a chart through RenderXMLAtLocation or
 * RenderXMLToScreen, which parse a VisualizationSpecification, size the output and show the
 * window. Every user action then goes through actionPerformed: the agent factory handles the event
 * until it stops producing ActionEvents, and the chart is rendered again while the state stays
 * dirty. The chart leaves as deflated XML and data bytes, and deActivate, close and destroy hide
 * the editor, notify listeners and release it; an OutOfMemoryError on the main paths swaps in an
 * error chart and schedules close.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.datamodel.ChartUndoManager;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.HighlightItemsHolder;
import com.qualara.charteditor.factory.agents.DragElementAgent;
import com.qualara.charteditor.factory.agents.MouseAgent;
import com.qualara.charteditor.imageWriter.RendererManager;
import com.qualara.charteditor.palettes.PaletteManager;
import com.qualara.charteditor.template.FileChooserWithHelp;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.CEWaitCursorHandler;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vizimager.VizDataProcessor;
import com.qualara.vizimager.VizDataSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MyEditor
    implements ActionListener,
               INotifier {

    public static final int FRAME_SIZE_INCREMENT_X = 38;
    public static final int FRAME_SIZE_INCREMENT_Y = 53;

    ChartEditorFrame frame = null;
    ImageComponent imageCanvas = null;
    JScrollPane scrollPane = null;
    /**
     * Agent factory that turns each EventState into either a follow-up ActionEvent, which
     * actionPerformed feeds back in, or some other result that ends the chain; destroy sets it to
     * null.
     */
    IFactory factory = new AgentFactory();
    /**
     * Shared editor state that every collaborator built in init receives; created in init, or
     * lazily and unwired by getEditorInfo if init never ran.
     */
    EditorInfo state = null;

    ISelection sel = null;
    /**
     * Receivers of Notify, called in registration order; close sends them a WINDOW_CLOSING event
     * with the command "exit".
     */
    java.util.Vector<ActionListener> listeners = new java.util.Vector<ActionListener>();
    /**
     * Static, so every editor instance in the process shares one debug window; the first init
     * creates it and later instances reuse it.
     */
    static public DebugOutputWindow debug = null;

    double aspectRatio = 1.25;
    /**
     * Identifier supplied by the host through setThreadId; close passes it to
     * ChartUpdater.sendUpdateMessage and traces it in hexadecimal.
     */
    int threadId = 0;
    /**
     * Chart output size in pixels, not the window size; actionPerformed passes it to
     * RendererManager.render and the frame-size getters return it.
     */
    Dimension outerFrameSize = new Dimension();
    PaletteManager paletteMgr = null;

    /**
     * Static, so setDTDPath changes the value for every editor instance.
     */
    public static String dtdPath = "./dtd/";
    private FileChooserWithHelp mExportXMLFileChooser;
    /**
     * One-shot flag: loads and extractCompressedXML set it, and the next setOuterFrameSize clears
     * it and discards all undo edits once.
     */
    private boolean needClearUndoStack = true;
    private CEWaitCursorHandler mCursorHandler;
    /**
     * Daemon thread reused across events to show the wait cursor; actionPerformed replaces it when
     * it is no longer alive.
     */
    WaitCursorThread mTimer;
    public static boolean sEPSHasPreview = false;
    public static boolean sEPSFontCurves = false;
    public static String sScale;
    public static byte[] sCreatorName;
    /**
     * Set by the constructor and read by close: when true, close notifies the CECloseListener
     * list; when false, it notifies the host through ChartUpdater.
     */
    public static boolean sJavaClient = false;
    public static IPESCallback pesCallback = null;
    /**
     * Evaluated once when the class loads, from the locale label; setMessageBoxTitle replaces it
     * for all instances.
     */
    private static String sMessageBoxTitle = UILocale.getLabel("WarningTitle");
    // handle out of memory
    private boolean isOutOfMemory;
    private VisualizationFactory visFactory = VisualizationFactory.getInstance();

    //list of listeners for CE close events;
    private Vector<CECloseListener> mCloseListeners = new Vector<CECloseListener>();
    //list of listeners for spss msg events
    private Vector<SpssMsgListener> mSpssMsgListeners = new Vector<SpssMsgListener>();
    /**
     * Used to set the title for MessageBoxes for different product.
     */
    public static void setMessageBoxTitle(String sTitle){
        // Static, so the title applies to every editor in the process, not just this one.
        sMessageBoxTitle = sTitle;
    }

    /**
     * Gets the Message Title.  
     * @return the message box title.
     */
    public static String getMessageBoxTitle(){
        return sMessageBoxTitle;
    }
    
    public static IPESCallback getPesCallback() {
        return (pesCallback);
    }

    public static void setPesCallback(IPESCallback pc) {
        pesCallback = pc;
    }

    public JFrame getFrame() {
        return (frame);
    }

    /**
     * fullPlat goes into the static sJavaClient, so the most recently constructed editor decides
     * the close behaviour for all of them. Any exception from setup is traced rather than thrown,
     * which can leave a partly built editor.
     */
    public MyEditor(boolean fullPlat) {
        try {
            sJavaClient = fullPlat;
            // The system look and feel must be set before init creates any Swing component,
            // because components take the look and feel that is current when they are built.
            if (false == sJavaClient) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                UIManager.put("Button.showMnemonics", Boolean.TRUE);
            }
            this.setClassLoaderContext();
            this.init();
            // Gives DrawUtil a default of 96 DPI; the host can change it later through setDPI.
            this.setDPI(96);
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, debug);
        }
    }

    public void setDTDPath(String newpath) {
        this.setClassLoaderContext();
        dtdPath = newpath;
    }

    public String getDTDPath() {
        return(dtdPath);
    }
    /**
     * This determines whether the DataSrc Agent is enabled on chart editor
     * @param enable
     */
    public void setDataSrcEnabled(boolean enable) {
        // Relies on init having created state; it does not go through the lazy getEditorInfo.
        state.setDrillbackEnabled(enable);
    }

    /**
     * The order matters. The debug window comes first because later steps log to it. State is
     * filled in before the frame and the canvas because both take it in their constructors. The
     * selection exists before the palette manager, which receives it. The cursor handler exists
     * before WaitCursorThread, whose constructor queries it.
     */
    private void init() {
        if (null == debug) {
            debug = new DebugOutputWindow();
        }

        String tempTrace = System.getProperty("com.qualara.charteditor.trace");
        // The constant comes first in the comparison, so a missing property (null) just leaves
        // tracing off.
        if ("yes".equalsIgnoreCase(tempTrace) || "true".equalsIgnoreCase(tempTrace)) {
            CETracer.setTracer(true);
        }
        tempTrace = System.getProperty("com.qualara.charteditor.DebugWindow");
        // Either property set to yes or true turns on the same tracer; this one needs an explicit
        // null check because it calls equalsIgnoreCase on the property value.
        if ((null != tempTrace)
            && (tempTrace.equalsIgnoreCase("yes") || tempTrace.equalsIgnoreCase("true"))) {
            CETracer.setTracer(true);
        }

        state = new EditorInfo();
        // The editor registers itself as both event scheduler and notifier, so events that agents,
        // deActivate and close send through state.getEventScheduler() come back into
        // actionPerformed.
        state.setEditor(this);
        state.setEventScheduler(this);
        state.setFactory(this.factory);
        state.setNotifier(this);
        state.setDebugOutputWindow(debug);

        /* Make the top level frame */
        frame = new ChartEditorFrame(state);
        state.setFrame(frame);
        frame.addWindowListener(new EditorWindowListener(this));
        frame.addComponentListener(new EditorComponentListener(this));

        /* Make the canvas */

        imageCanvas = new ImageComponent(state);

        state.setImageComponent(imageCanvas);

        imageCanvas.addMouseListener(new EditorMouseListener(this));
        imageCanvas.addMouseMotionListener(new EditorMouseMotionListener(this));

        // setup a keyboard event listener to catch the context menu keystoke
        imageCanvas.setFocusable(true);
        imageCanvas.addKeyListener(new EditorKeyboardListener(this));
        ContextMenuAction menuAction = new ContextMenuAction(this);
        // Two keystrokes open the same context-menu action, and only while the canvas has focus.
        imageCanvas.registerKeyboardAction(menuAction, KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_DOWN_MASK),
                JComponent.WHEN_FOCUSED);
        imageCanvas.registerKeyboardAction(
                menuAction, KeyStroke.getKeyStroke(525, 0), JComponent.WHEN_FOCUSED);

        DragSource dragSource = DragSource.getDefaultDragSource();
        EditorGestureListener dragListener = new EditorGestureListener(this);
        // Lets a drag gesture on the canvas start a move-only drag-and-drop through
        // EditorGestureListener.
        dragSource.createDefaultDragGestureRecognizer(imageCanvas,
                DnDConstants.ACTION_MOVE, dragListener);

        scrollPane = new JScrollPane(imageCanvas);
        // Second key listener on the canvas, added after EditorKeyboardListener, that consumes
        // keys which would otherwise move focus or scroll the pane.
        imageCanvas.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                processImageCanvasKeystroke(e);
            }
            public void keyPressed(KeyEvent e) {
                processImageCanvasKeystroke(e);
            }
            public void keyReleased(KeyEvent e) {
                processImageCanvasKeystroke(e);
            }
        });
        scrollPane.setWheelScrollingEnabled(true);
        frame.getContentPane().add(scrollPane);
        // The selection model needs the finished state, and the palette manager below takes it as
        // an argument, so it is created between them.
        sel = new SelectionModel(state);
        state.setSelection(sel);
        //HighlightItemsHolder keeps track of current drag Items to remove?
        state.setHighlightItemsHolder(new HighlightItemsHolder());
        state.setUndoManager(new ChartUndoManager(this.state));

        this.paletteMgr = new PaletteManager(this.state, this.sel);
        state.setPaletteMgr(this.paletteMgr);

        // Called last, once the selection, highlight holder, undo manager and palette manager are
        // all registered on state.
        this.frame.setupToolbars();

        // set up fixed faster no reentrant cursor blocker
        mCursorHandler = new CEWaitCursorHandler(state);
        // The constructor starts the thread immediately, and it then waits for startTimer.
        mTimer = new WaitCursorThread();
        
    }
    
    /**
     * Runs for typed, pressed and released events alike. Tab is consumed only while Ctrl is held,
     * but the four arrow keys are consumed with any modifiers.
     */
    private void processImageCanvasKeystroke(KeyEvent e) {
        // eat the keys that might cause focus to leave the chart editor
        // FYI CTRL+TAB has about three different codes and pops up a menu
        // that still maintains focus.  In general CE should not loose focus
        // unless it gets closed.
        if((e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_TAB))||
              (e.getKeyCode() == KeyEvent.VK_UP)               ||
              (e.getKeyCode() == KeyEvent.VK_DOWN)             ||
              (e.getKeyCode() == KeyEvent.VK_RIGHT)            ||
              (e.getKeyCode() == KeyEvent.VK_LEFT)) {
           e.consume();
        }
   }

    /**
     * Parses the XML from the stream into a new visualization, sizes it to width by height without
     * a layout update, and shows the window. The chart is left marked dirty, so the render loop in
     * actionPerformed draws it on a later event.
     */
    public void RenderXMLAtLocation(int x, int y, int width, int height, InputStream is) throws Exception {
        CETracer.println("RenderXMLAtLocation() 2: ", debug);
        try {

            this.setClassLoaderContext();

            // Set first so that the setOuterFrameSize call below also discards the undo history of
            // the previous chart.
            needClearUndoStack = true;
            VisualizationSpecification spec = new VisualizationSpecification(is);
            Visualization vis = visFactory.makeVisualization(spec);
            // Limits the new visualization to 500 cells.
            vis.setCellLimit(500);
            this.state.setVisualization(vis);

            // Renames old width and height locations to right and bottom before the spec is sized
            // or unfolded.
            convertWidthHeight2RightBottom(spec);

            this.setOuterFrameSize(width, height, false);
            com.qualara.charteditor.util.StyleCycleMgr.unfoldStyleCycles(spec, false);
            this.state.setChartDirt(true);

            state.setDataModified(true);

            state.setFirstDirty(true);
            // The undoManager need to be reset because the selected object is new.
            state.getUndoManager().discardAllEdits();

            this.showWindows();
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }

    }

    /**
     * First tears down the previous chart: the image, the selection highlight, the reference
     * lines, all resolver data and the current spec. Then it loads the packed data and the XML. If
     * buf yields no stream (for example an empty array), the old chart is cleared but nothing new
     * is shown.
     */
    public void RenderXMLToScreen(int x, int y, int width, int height, byte[] buf, ByteBuffer data) throws Exception {

        this.setClassLoaderContext();

        CETracer.println("RenderXMLToScreen() : ", debug);
        try {
            needClearUndoStack = true;

            imageCanvas.setImage(null);

            // release selection hilite?
            state.getSelection().clear(false);

            // release reference line shapes
            DragElementAgent.getReferenceLineShapeMap().clear();

            // remove data
            DataResolverEx dataResolver = EditorInfo.getDataResolver();
            if (dataResolver != null) {
                dataResolver.releaseAllData();
            }
            // remove spec
            if (getEditorInfo().getVisualization() != null){
                VisualizationSpecification spec = new VisualizationSpecification();
                getEditorInfo().getVisualization().setSpecification(spec);
            }

            // A null buffer skips data loading; a readDataSources result of 0 is treated as
            // corrupt data and aborts the load with DataFormatException.
            if (data != null && dataResolver.readDataSources(data) == 0) {
                throw new DataFormatException("Bad packed chart data");
            }
            java.io.InputStream stream = ChartImager.getProperInputStream(buf);

            if (stream != null) {
                /*
                 * restore the frame if it is iconified so that it pops up in the correct location
                 */
                if ((frame.getExtendedState() & java.awt.Frame.ICONIFIED) != 0){
                    frame.setExtendedState(java.awt.Frame.NORMAL);
                    frame.invalidate();
                }
                frame.setLocation(new Point(x, y));
                frame.getContentPane().add(scrollPane);

                VisualizationSpecification spec = new VisualizationSpecification(stream);
                Visualization vis = visFactory.makeVisualization(spec);
                vis.setCellLimit(500);

                // Hands the new visualization and the resolver's data processor to the shared
                // sizing and showing path.
                this.renderXMLToScreen(vis, dataResolver.getDataProcessor(), x, y, width, height);
            }
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }
    }

    /**
     * Same sizing path as RenderXMLAtLocation, but for a visualization that is already built. It
     * does not discard undo edits itself; the setOuterFrameSize call does that when
     * needClearUndoStack is set.
     */
    public void renderXMLToScreen(Visualization vis, VizDataProcessor dataProcessor, int x, int y, int width, int height)
        throws Exception {
        try {
            this.state.setVisualization(vis);
            this.state.setDataProcessor(dataProcessor);

            VisualizationSpecification spec = vis.getSpecification();
            convertWidthHeight2RightBottom(spec);
            this.setOuterFrameSize(width, height, false);
            com.qualara.charteditor.util.StyleCycleMgr.unfoldStyleCycles(spec, false);
            this.state.setChartDirt(true, false);

            state.setDataModified(true);

            state.setFirstDirty(true);
            this.showWindows();
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }

    }

    /**
     * pack sizes the frame from the canvas preferred size that setOuterFrameSize set. The palette
     * is positioned in a later event-queue task, after the frame is visible, and the frame is then
     * raised above it.
     */
    public void showWindows() {
        this.state.applyPreferences();

        this.frame.pack();
        debug.setVisible(true);
        this.frame.setVisible(true);
        this.frame.updateCommandButtons();

        SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // position the palette once the frame is visible
                    paletteMgr.showPaletteAsPreferred();
                    frame.toFront();
                }
            });
    }

    /**
     * Returns the stored chart output width, which can differ from the window width.
     */
    public int getFrameWidth() {
        this.setClassLoaderContext();

        return (this.outerFrameSize.width);
    }

    public int getFrameHeight() {
        this.setClassLoaderContext();

        return (this.outerFrameSize.height);
    }

    /**
     * This set the size of the visualization output
     * @param width
     * @param height
     */
    public void setOuterFrameSize(Length width, Length height, boolean updateLayout){
        // Converts each Length to pixels and rounds up, so a width of 300.2 px becomes 301.
        float w = width.getValueInPixels(width.getValue());
        float h = height.getValueInPixels(height.getValue());
        setOuterFrameSize((int) Math.ceil(w),(int)Math.ceil(h),updateLayout);

    }

    /**
     * The canvas preferred size follows the chart, while its actual size follows the frame. With
     * updateLayout set, the container frame that is the parent of the selected graph gets fixed
     * locations: left 0, top 0, right = width, bottom = height. For example 640x480 gives right
     * 640px and bottom 480px. Other location parts are left as they are, and the chart is marked
     * dirty. Undo edits are discarded only when needClearUndoStack is set.
     */
    public void setOuterFrameSize(int width, int height, boolean updateLayout) {
        this.outerFrameSize.setSize(width, height);

        if (state.getVisualization() != null) {
            state.getVisualization().setOutputSize(width, height);
        }

        Dimension chartSize = new Dimension(width, height);
        imageCanvas.setPreferredSize(chartSize);
        imageCanvas.setSize(frame.getSize());

        imageCanvas.revalidate();

        frame.updateStatusBarOuterFrameSize(chartSize);

        // Update graph frame's layout  
        if (updateLayout && getState().getVisualizationSpecification() != null) {

            // The location list belongs to the parent of the selected graph spec, read as a
            // container frame; a null parent skips the layout update.
            ContainerFrameSpecification cfSpec = (ContainerFrameSpecification) TrinityUtil.getSelectedGraphSpec(getState()).getParent();
            if (cfSpec != null) {

                LocationPartType type;
                Length length;
                for (LocationSpecification locationSpec : cfSpec.getLocations()) {
                    type = locationSpec.getPart();
                    if (LocationPartType.LEFT == type) {
                        length = new Length(0, UnitType.PX);
                    } else if (LocationPartType.TOP == type) {
                        length = new Length(0, UnitType.PX);
                    } else if (LocationPartType.RIGHT == type) {
                        length = new Length(width, UnitType.PX);
                    } else if (LocationPartType.BOTTOM == type) {
                        length = new Length(height, UnitType.PX);
                    } else {
                        // ignore any other types
                        continue;
                    }
                    locationSpec.setFixedValue(length);
                }
                // TODO find out how to only require regeneration of graph layout rather than entire chart
                getState().setChartDirt(true);
            }
        }

        if (needClearUndoStack) {
            needClearUndoStack = false;
            getState().getUndoManager().discardAllEdits();
        }
        
        // The palette manager is told the new size on every call, whether or not the layout
        // changed.
        state.getPaletteMgr().loadChartSize(width, height);

    }

    /**
     * Wraps the id in a MenuItemEvent and runs it through actionPerformed synchronously, so it
     * goes through the agents, rendering and the wait-cursor timer.
     */
    public void MenuItemPressed(int id) {

        CETracer.println("Meun Item Pressed", debug);
        java.awt.event.ActionEvent event = new MenuItemEvent(this, id);
        this.actionPerformed(event);
    }

    /**
     * Get the VizXML for the chart represented by this editor.
     * The XML bytes are compressed with the zip (Deflater) library.
     * If there is not enough memory to create the XML, the out of memory state is set
     * and this.isOutOfMemory returns true.
     * 
     * @return compressed XML bytes
     */
    public byte[] extractCompressedXML() {
        // Returns null if writing the specification fails before any bytes are produced. An
        // OutOfMemoryError also starts the error display and a deferred close.
        byte xmlString[] = null;
        try {
            this.setClassLoaderContext();

            StringWriter sw = new StringWriter();
            state.getVisualizationSpecification().writeXml(sw);

            xmlString = sw.toString().getBytes("UTF-8");

            ByteArrayOutputStream bo = new ByteArrayOutputStream();

            // DeflaterOutputStream with default settings writes a zlib stream; closing it flushes
            // the deflater, so the byte array is complete only after close.
            DeflaterOutputStream dos = new DeflaterOutputStream(bo);
            dos.write(xmlString);
            dos.close();
            xmlString = bo.toByteArray();
            // Marks the next resize to discard the undo history.
            needClearUndoStack = true;
            CETracer.println("extract Compressed XML, len = " + xmlString.length, debug);
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, debug);
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }
        return (xmlString);

    }

    /**
     * Get the Compressed Data string for the chart represented by this editor.
     * 
     * @return compressed data string
     */
    public byte[] extractCompressedDataStream() {
        // Returns null when the resolver yields no buffer, an empty buffer or an exception. A
        // buffer with a backing array is returned through array(); otherwise capacity bytes are
        // copied with a relative bulk get.
        byte dat[] = null;

        //extract compressed data
        try {
            ByteBuffer data = EditorInfo.getDataResolver().writeDataSources();
            if ((data != null) && (data.capacity() > 0)) {
                if (data.hasArray()) {
                    dat = data.array();
                } else {
                    dat = new byte[data.capacity()];
                    data.get(dat, 0, data.capacity());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dat = null;
        }

        return (dat);
    }


    /**
     * Hides the editor but keeps its visualization. It closes the open file choosers, ends any
     * in-place edit with a "Finish" event, clears the selection, highlights and reference lines,
     * re-enables the palette, discards undo and sends a "close" event. Unlike close, it does not
     * notify listeners or the host.
     */
    public void deActivate() throws Exception // clear selection and enable palette
    {
        CETracer.println("deActivate", MyEditor.debug);
        try {
            this.setClassLoaderContext();

            if (null != frame) {
                if (null != this.mExportXMLFileChooser) {
                    this.mExportXMLFileChooser.closeDialog();
                }
                if ((null != state) && (null != state.getOriginalTemplateManager())) {
                    state.getOriginalTemplateManager().closeFileChooser();
                }
                state.resetAgents();
                ActionListener listener = state.getEventScheduler();
                // the undoable event is reset
                listener.actionPerformed(
                    new com.qualara.charteditor.events.EditInPlaceEvent("Finish", new ProcessItemAtPoint(null)));
                state.getSelection().clear(true);
                state.getHighlightItemsHolder().clear();
                DragElementAgent.getReferenceLineShapeMap().clear();
                
                if (null != frame) {
                    debug.setVisible(false);
                    frame.setVisible(false);
                }
                ChartEditorFrame ceFrame = (ChartEditorFrame)state.getFrame();
                ceFrame.resetDataIDMode();//After closing the chart editor, reset Grammar ID mode as default.
                this.getEditorInfo().getPaletteMgr().enablePalette(true);
                
                state.getUndoManager().discardAllEdits();
                
                listener.actionPerformed(new java.awt.event.ActionEvent(this,
                    java.awt.event.WindowEvent.WINDOW_CLOSING, "close"));
            }
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, MyEditor.debug);

            // The full stack trace is put into a string so it can be shown to the user in the
            // warning dialog.
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            ex.printStackTrace(new PrintStream(ostream));

            JOptionPane.showMessageDialog(null, ostream.toString("UTF-8"), "EXCEPTION when deactivating",
                javax.swing.JOptionPane.WARNING_MESSAGE);
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }
    }

    public void close() {
        // Passes true, so in Java-client mode the registered CECloseListeners are notified.
        this.close(true);
    }

    /**
     * Saves preferences and resets agents, then sends "Finish" and "close" events through the
     * scheduler. Next it tells the host (close listeners in Java-client mode, otherwise a
     * ChartUpdater message tagged with the thread id), hides the frame, drops the visualization
     * and data processor, and finally notifies ActionListeners with "exit".
     */
    public void close(boolean fireCEClose) {
        this.setClassLoaderContext();

        CETracer.println("close", MyEditor.debug);
        try {
            this.state.savePreferences();
            this.state.resetAgents();
            this.frame.resetToggleButtons();

            ActionListener listener = state.getEventScheduler();
            listener.actionPerformed(
                new com.qualara.charteditor.events.EditInPlaceEvent("Finish", new ProcessItemAtPoint(null)));

            int id = this.getThreadId();
            listener.actionPerformed(
                new java.awt.event.ActionEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING, "close"));
            ChartEditorFrame ceFrame = (ChartEditorFrame)state.getFrame();
            ceFrame.resetDataIDMode();//After closing the chart editor, reset Grammar ID mode as default.

            if (true == sJavaClient) {
                if (fireCEClose) {
                    fireCEClose();
                }
            } else {
                ChartUpdater updater = new ChartUpdater();

                // The update message is sent only when ChartUpdater reports itself valid;
                // otherwise the host is not told.
                if ((updater != null) && updater.isValid()) {
                    updater.outputDebugMessage("closing sending window on thread " +
                        Integer.toString(id, 16) + "\n");
                    updater.sendUpdateMessage(id);
                }
            }

            if ((frame != null) && frame.isVisible()) {
                frame.setVisible(false);
            }
            //clear selections
            this.state.getSelection().clear(false);

            this.state.setVisualization(null);
            this.state.setDataProcessor(null);

            Notify(new java.awt.event.ActionEvent(this,
                    java.awt.event.WindowEvent.WINDOW_CLOSING, "exit"));
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, MyEditor.debug);
            CETracer.println("Error shutting down editor - " + ex.getMessage(), MyEditor.debug);
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        }
    }

    /**
     * Disposes the frame and drops the editor's references to the canvas, frame, selection and
     * factory; methods that use them afterwards fail with NullPointerException.
     */
    public void destroy() throws Exception {
        CETracer.println("destroy", MyEditor.debug);
        frame.removeAll();
        frame.dispose();
        imageCanvas = null;
        frame = null;
        sel = null;
        factory = null;
    }

    public void setNavigator(long item) {
        // Ignored when there is no state, rather than creating one as getEditorInfo does.
        if (null != this.state) {
            this.state.setNavItem(item);
        }
    }

    public EditorInfo getEditorInfo() {
        // Creates a bare EditorInfo with none of the links init sets up; this happens only when
        // init never assigned state.
        if (null == this.state) {
            this.state = new EditorInfo();
        }
        return (this.state);
    }

    /**
     * Runs in two phases. First the event goes to the agent factory, and each ActionEvent it
     * returns is fed back in, until it returns something else (for example null). Then, while
     * state reports that a render is needed, any modified data sources are attached, the chart is
     * rendered at outerFrameSize, the dirty flag is cleared and the toolbars are refreshed.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        java.awt.event.ActionEvent event = e;

        /*
         * A wait cursor will be shown over the chart editor if a certain operation on the editor  
         * takes too long, such as more than one sec.
         * 
         * Check if the incoming event may result in a slow operation   
         */
        boolean needWaitCursor = needWaitCursor(event);

        try {
            if (needWaitCursor) {
                // A Thread cannot be restarted once run has returned (for example after an
                // interrupt), so a new one is created.
                if (!mTimer.isAlive()) {
                    //thread has died and can't be reused
                    mTimer = new WaitCursorThread();
                }
                mTimer.startTimer();
            }
            // let the agents process the event until they stop producing new events
            Object output = event;
            while (output instanceof java.awt.event.ActionEvent) {
                EventState agentEvent = new EventState((java.awt.event.ActionEvent) output, this.state);
                output = this.factory.create(agentEvent);
            }
            while (this.state.isRenderNeeded()) {
                if (this.state.dataIsModified()) {
                    // Every data source from the resolver is attached to the visualization once
                    // per data change; the flag is then cleared so later passes skip this step.
                    for (VizDataSource vds : EditorInfo.getDataResolver().getSources()) {
                        state.getVisualization().addUserSource(vds);
                    }
                    this.state.setDataModified(false);
                }
                RendererManager.render(this.outerFrameSize, this.state);
                this.state.setChartDirt(false);
                frame.updateToolbars();
            }

        } catch (Exception ex) {
            CETracer.printStackTrace(ex, MyEditor.debug);
        } catch (java.lang.OutOfMemoryError er) {
            outofMemoryHandle();
        } finally {
            // Stopped in finally, so windows blocked by the timer are unblocked even when an agent
            // or the renderer throws.
            if (needWaitCursor) {
                mTimer.stopTimer();
            }
        }
    }

    public void addActionListener(java.awt.event.ActionListener listener) {
        this.listeners.add(listener);
    }

    // INotifier
    public void Notify(java.awt.event.ActionEvent event) {
        java.util.Enumeration e = this.listeners.elements();

        while (e.hasMoreElements()) {
            java.awt.event.ActionListener listener = (java.awt.event.ActionListener) e.nextElement();
            listener.actionPerformed(event);
        }
    }

    public com.qualara.charteditor.EditorInfo getState() {
        return (this.state);
    }

    public int getThreadId() {
        this.setClassLoaderContext();

        return (this.threadId);
    }

    /**
     * True only when the XML is dirty and the first-dirty flag that the load paths set is no
     * longer set; false when there is no state.
     */
    public boolean needsRerendering() {
        this.setClassLoaderContext();

        if ((state != null) && this.isXmlDirty() && !getState().isFirstDirty() ){ 
            return true;
        } else {
            return false;
        }
    }

    public void setNeedsRerendering(boolean needsRerendering) {
        this.setClassLoaderContext();
        CETracer.println("set needsRerendering to " + needsRerendering, this.debug);

        if (state != null) {
            // Both dirty flags are always set together to the same value.
            this.state.setXmlDirty(needsRerendering);
            this.state.setDataDirty(needsRerendering);
        }
    }

    public void setThreadId(int id) {
        this.setClassLoaderContext();

        CETracer.println("setting thread " + Integer.toString(id, 16), this.debug);
        this.threadId = id;
    }

    public boolean isFrameHidden() {
        this.setClassLoaderContext();

        // isShowing is false both when the frame is hidden (for example after deActivate) and when
        // it is not displayable.
        return (!this.frame.isShowing());
    }

    public void setDPI(int dpi) throws Exception {
        this.setClassLoaderContext();
        
        DrawUtil.setDPI(dpi);
    }

    /**
     * Set the property for chart units
     * @param type
     */
    public void setChartUnits(int type) {
        this.setClassLoaderContext();
        DrawUtil.setUserUnitType(type);
    }
 
    /**
     * Copies in 2048-byte chunks until read returns 0 or -1, then closes only the output stream;
     * on an IOException the trace is printed and the output stream stays open.
     */
    void copyStream(InputStream in, OutputStream os) {
        byte buffer[] = new byte[2048];
        int count;

        try {
            while ((count = in.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, count);
            }
            os.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
     
    /**
     * SAX error handler that traces each problem and rethrows it, so a warning stops the parse
     * just as an error does.
     */
    public static class XmlErrorHandler
        implements ErrorHandler {

        public void warning(SAXParseException exception) throws SAXException {
            com.qualara.charteditor.util.CETracer.println("Parse warning: " + exception.getMessage(), debug);

            throw (exception);
        }

        public void error(SAXParseException exception) throws SAXException {
            com.qualara.charteditor.util.CETracer.println("Parse error: " + exception.getMessage(), debug);

            throw (exception);
        }

        public void fatalError(SAXParseException exception) throws SAXException {
            com.qualara.charteditor.util.CETracer.println("Parse fatal: " + exception.getMessage(), debug);

            throw (exception);
        }
    }

    /**
     * Installs the system class loader only when the current thread has none; an existing context
     * loader is left alone.
     */
    private void setClassLoaderContext() {
        if(Thread.currentThread().getContextClassLoader() == null) {
            Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
        }
    }
    
    public void setFileChooser(FileChooserWithHelp fileChooser){
        mExportXMLFileChooser = fileChooser;
    }
    
    public JScrollPane getScrollPane(){
        return scrollPane;
    }
    
    /**
     * Handle out of memory exception. Reset all the data and close the editor.
     */
    private void outofMemoryHandle(){
        CETracer.println("------- Out Of Memory in Request------", debug);
        
        isOutOfMemory = true;
        DataResolverEx dataResolver = EditorInfo.getDataResolver();
        if (null != dataResolver) {
            dataResolver.releaseAllData();
        }

        try{
            VisualizationSpecification spec = new VisualizationSpecification();
            getEditorInfo().getVisualization().setSpecification(spec);
            System.gc();
            spec = getVisSpecificationForErrorMessage();
            getEditorInfo().getVisualization().setSpecification(spec);
            getState().setChartDirt(false);
        }catch (Exception e){
            CETracer.printStackTrace(e, debug);
        }

        //reset the image and display the error information   
        imageCanvas.setHighlightImage(null);
        // The 500x500 size matches the page size of the error specification.
        imageCanvas.drawErrorImage("", new Dimension(500, 500));
        imageCanvas.repaint();

        String logMsg = UILocale.getLabel("VEError_com.qualara.viz.exceptions.OutofMemory") + "\n" +
                UILocale.getLabel("ChartEditor_Close_Message");

        JOptionPane pane = new JOptionPane(logMsg, JOptionPane.WARNING_MESSAGE);
        JDialog dialog = pane.createDialog(frame, UILocale.getLabel("WarningMessageTitle"));
        dialog.setLocationRelativeTo(null);
        Toolkit.getDefaultToolkit().beep();
        // The dialog is modal, so this call blocks until the user acknowledges it.
        dialog.setVisible(true);
        dialog.dispose();
        
        // close is deferred to a later event-queue task instead of being called here, during the
        // failed request.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                //User Acknowledged error message.  Now close CE
                close();
            }
        });        
    }
    
    /**
     * Protocol: startTimer sets needCursor and wakes run, which then waits INITIAL_DELAY ms before
     * blocking the editor windows if needCursor is still true. For an action of 300 ms, stopTimer
     * clears the flag first, so nothing is blocked. For an action of 2.5 s, the windows are
     * blocked at 1 s and unblocked by stopTimer.
     */
    private class WaitCursorThread extends Thread {
        /**
         * Delay in milliseconds, as passed to Object.wait.
         */
        static final int INITIAL_DELAY = 1000;
        Boolean needCursor = true;
        /**
         * Guards needCursor between the event thread and the timer thread, separately from the
         * thread's own monitor, which startTimer uses to notify.
         */
        private final Object cursorLock = new Object();

        /**
         * Daemon, so the thread never keeps the JVM alive. It unblocks windows that an earlier
         * timer thread may have left blocked before starting itself.
         */
        public WaitCursorThread() {
            super("WaitCursor Thread");
            setDaemon(true);
            if (mCursorHandler.isCEBlocked()) {
                mCursorHandler.blockCEWindows(false);
            }

            start();
        }

        /** Tell the thread to show the wait cursor once the initial delay has passed.
         * The thread is started once in the constructor and reused for every request.
         */
        public synchronized void startTimer() {
            synchronized (cursorLock) {
                needCursor = true;
                // Calls notify on the thread's own monitor, which run waits on; startTimer is
                // synchronized so that it holds that monitor.
                notify();
            }
        }

        /** Tell the thread that the wait cursor is no longer needed and
         *  unblock the chart editor windows if they are blocked.
         */
        public synchronized void stopTimer() {
            // Does not wake run; the pending timed wait simply finishes and then finds needCursor
            // false.
            synchronized (cursorLock) {
                needCursor = false;
                if (mCursorHandler.isCEBlocked()) {
                    mCursorHandler.blockCEWindows(false);
                }
            }
        }

        /**
         * Holds the thread's monitor except while it is inside wait, so startTimer can only enter
         * while the thread is waiting. An interrupt ends the loop and the thread after unblocking
         * the windows, and actionPerformed then creates a new one.
         */
        public synchronized void run() {
            try {
                while (true) {
                    //wait till requested start
                    wait();
                    //wait till the time has expired
                    wait(INITIAL_DELAY);
                    //check if I've changed things
                    synchronized (cursorLock) {
                        if (needCursor) {
                            //start to work on the cursors
                            if (!mCursorHandler.isCEBlocked()) {
                                mCursorHandler.blockCEWindows(true);
                            }
                        }
                    }
                }
            } catch (InterruptedException ex) {
                if (mCursorHandler.isCEBlocked()  ) {
                    mCursorHandler.blockCEWindows(false);
                }
            }
        }
    }//end class WaitCursorThread
    
    /**
     * Event types for which wait cursor will be shown
     * 
     * @param event
     * @return
     */
    private boolean needWaitCursor(ActionEvent event) {
        // Only menu items, select-at-point events, a mouse release that ends a drag, and
        // edit-in-place events start the timer; all other events run without it.
        boolean needWaitCursor = false;
        needWaitCursor = (event instanceof MenuItemEvent)
                || (event instanceof SelectItemAtPointEvent)
                || ((event.getID() == java.awt.event.MouseEvent.MOUSE_RELEASED) && (MouseAgent.dragging(state)))
                || (event instanceof EditInPlaceEvent)
                /*  TODO Other event types will be added when the slowness is observed  */
                ;
        return needWaitCursor;
    }
    
        /**
     * Returns true if the editor needs to be updated with the data
     *  Note: currently applies to just data change in Spreadsheet that requires interpolation
     * that happens in native code and no parsing into Java objects occur
     * @return true if the editor needs to be updated with the data
     */
    public boolean isDataDirty(){
        // Delegates to state; setNeedsRerendering sets this flag together with the XML flag.
        return (getState().isDataDirty());
    }
    
        /**
     * Returns true if the editor needs to be updated with the XML
     * @return  true if the editor needs to be updated with the XML
     */
    public boolean isXmlDirty(){
        return (getState().isXmlDirty());
    }
    
      public boolean isOutOfMemory(){
          // Read-and-clear: after one out-of-memory event, the first call returns true and later
          // calls return false until the next one.
          boolean status = isOutOfMemory;
          isOutOfMemory = false;//reset
          CETracer.println("isOutOfMemory: " + status, debug);
          return status;
      }
      
      /**
       * VisualizationSpecification used for showing error message.
       * @return
       */
      private VisualizationSpecification getVisSpecificationForErrorMessage(){
              // A fixed 500x500 px page holding one red label with the localized out-of-memory
              // text, placed between 2% and 8% of the page.
              VisualizationSpecification visSpec = new VisualizationSpecification();
              visSpec.addLocation(new LocationSpecification(LocationPartType.TOP, new Length("0px")));
              visSpec.addLocation(new LocationSpecification(LocationPartType.LEFT, new Length("0px")));
              visSpec.addLocation(new LocationSpecification(LocationPartType.RIGHT, new Length("500px")));
              visSpec.addLocation(new LocationSpecification(LocationPartType.BOTTOM, new Length("500px")));

              LabelSpecification labelSpec = new LabelSpecification(UILocale.getLabel("VEError_com.qualara.viz.exceptions.OutofMemory"));
              StyleSpecification style = new StyleSpecification();
              style.setColor(Color.red);
              labelSpec.setStyle(style);
              LabelFrameSpecification lfs = new LabelFrameSpecification(labelSpec);
              lfs.addLocation(new LocationSpecification(LocationPartType.TOP, new Length("2%")));
              lfs.addLocation(new LocationSpecification(LocationPartType.BOTTOM, new Length("8%")));


              visSpec.addFrame(lfs);
              return visSpec;
      }
      
    /**
    * adds specified action listener to list of listeners
    * @param l
    */
    public void addCECloseListener(CECloseListener l) {
        // These listeners are notified by fireCEClose, which close calls only in Java-client mode
        // and only when fireCEClose is true.
        mCloseListeners.add(l);
    }

    /**
     * removes all listeners
     */
    public void removeCECloseListeners() {
        // Removing the list from itself empties it.
        mCloseListeners.removeAll(mCloseListeners);
    }

    public void addSpssMsgListener(SpssMsgListener l) {
        mSpssMsgListeners.add(l);
    }

    public void removeSpssMsgListeners() {
        mSpssMsgListeners.removeAll(mSpssMsgListeners);
    }

    /**
     * fires an event to all listeners
     * @param eo - the message event
     */
    public synchronized void fireSpssMsgChange(EventObject eo) {
        // Calls each listener in order on the caller's thread; the method is synchronized on the
        // editor, so two messages are never delivered at the same time.
        Iterator<SpssMsgListener> iterator = mSpssMsgListeners.iterator();
        SpssMsgListener l;
        while (iterator.hasNext()) {
            l = iterator.next();
            l.processMsg(eo);
        }
    }

    /**
     * fires a close event to all listeners
     */
    protected synchronized void fireCEClose() {
        Iterator<CECloseListener> iterator = mCloseListeners.iterator();
        CECloseListener l;
        while (iterator.hasNext()) {
            l = iterator.next();
            l.close();
        }
    }

    public void sendToFront(){
        frame.toFront();
    }

    /**
     * Sets the base dir + default subfolder path in which the editor will write\read any preference file names.
     * @param basePrefPath
     */
     public void setBasePrefPath(String basePrefPath){
         // Forwards to state and assumes init has created it.
         state.setBasePrefPath(basePrefPath);
     }
     
     /**
       * This method checks whether the inputStream is compressed or the straight XML.
       */
      static java.io.InputStream getProperInputStream(byte[] buf) {

          // Returns null for an empty array. Output from a default Deflater starts with the zlib
          // header byte 'x', so such buffers are inflated on the fly; any other first byte is read
          // as plain XML.
          java.io.InputStream stream = null;
          if (buf.length > 0) {
              if (buf[0] == 'x') {
                  stream = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(buf));
              } else {
                  stream = new java.io.ByteArrayInputStream(buf);
              }
          }
          return (stream);
      }
      
      /**
       * In old chart size design, width&height are represented, but in page layout design, right&bottom are ok.
       * Reset for the old chart size design.
       * @param spec
       */
      private void convertWidthHeight2RightBottom(VisualizationSpecification spec) {
          // Renames the location part in place and keeps its value, so a WIDTH of 400px becomes a
          // RIGHT of 400px; a spec without these parts is left unchanged.
          LocationSpecification lSpec;
          lSpec = spec.getLocation(LocationPartType.WIDTH);
          if (lSpec != null) {
              lSpec.setPart(LocationPartType.RIGHT);
          }

          lSpec = spec.getLocation(LocationPartType.HEIGHT);
          if (lSpec != null) {
              lSpec.setPart(LocationPartType.BOTTOM);
          }
      }
     
    /** A Reader that inserts a fixed size location into the XML stream.
     * 
     */
    class FixSizeReader extends Reader {

        /**
         * Offset within the current piece.
         */
        int mCursor = 0;
        /**
         * mMarkPosition and mMarkString save the offset and piece index, so reset can go back
         * across piece boundaries.
         */
        int mMarkPosition = 0;
        int mMarkString = 0;
        // holds right before the location, the location, and after the location
        String mStrings[] = new String[] {null, null, null};
        /**
         * Index of the piece being read; reading ends when it reaches 3 or points at a null piece.
         */
        int mString = 0;

        FixSizeReader(String candidate, int width, int height) {
            int start = candidate.indexOf("<location");
            if (start >= 0) {
                int end = candidate.indexOf("/>", start);
                String loc = "<location" +
                             " left=\"0px\"" +
                             " top=\"0px\"" +
                             " right=\"" + width + "px\"" +
                             " bottom=\"" + height + "px\" />";
                mStrings[0] = candidate.substring(0, start);
                mStrings[1] = loc;
                mStrings[2] = candidate.substring(end + 2);
            } else {
                mStrings[0] = candidate;
                mStrings[1] = null;
                mStrings[2] = null;
            }
        }

        /**
         * Rewinds to the start of the first piece rather than releasing anything, so the reader
         * can be read again.
         */
        public void close() {
            mString = 0;
            mCursor = 0;
        }
        
        public boolean ready() {
            // should probably make sure there aren't markers on streams already passed
            return true;
        }
        
        public void reset() {
            mCursor = mMarkPosition;
            mString = mMarkString;
            
        }
        
        public boolean markSupported() {
            return true;
        }
       
        /** Actually not implmented correctly.  The readAheadLimit is ignored.  Which might not 
         * work depending on what you are trying to do.
         */
        public void mark(int readAheadLimit) {
            mMarkPosition = mCursor;
            mMarkString = mString;
        }
        
        /**
         * Each call returns characters from a single piece only, so a read can come back short at
         * a piece boundary. It returns -1 once no pieces remain. For example, with cursor 8 in a
         * 10-character piece and len 5, the end is clipped to 10, 2 characters are copied and
         * advance moves to the next piece.
         */
        public int read(char cbuf[], int off, int len) {
            int read = -1;
            if ((mString < mStrings.length) && (mStrings[mString] != null)) {
                String s = mStrings[mString];
                int start = mCursor;
                int end = mCursor + len;
                if (end > s.length()) end = s.length();
                read = end - start;
                s.getChars(start, end, cbuf, off);
                advance(read);
            }
            return read;
        }

        /**
         * Moves to the start of the next piece once the cursor reaches the end of the current one;
         * an empty piece gives one 0-length read and is skipped this way.
         */
        void advance(int howmuch) {
            String w = mStrings[mString];
            mCursor += howmuch;
            if (mCursor >= w.length()) {
                mCursor = 0;
                mString++;
            }
        }
    }
}
