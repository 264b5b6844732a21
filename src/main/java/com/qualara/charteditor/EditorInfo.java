/*
 * Holds the shared state of one chart editor session: the frame, selection, factory, notifier,
 * palette manager, current Visualization and the dirty flags. Other parts read and set this state
 * through plain accessors. Agent resets are not done here; they are sent as MenuItemEvents to the
 * event scheduler, which must be set first or nothing is sent. Window and palette placement are
 * read from and written to java.util.prefs user nodes under the base preference path. The template
 * and undo managers are built on first request, and the data resolver is a static field shared by
 * all instances.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.datamodel.ChartUndoManager;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.HighlightItemsHolder;
import com.qualara.charteditor.factory.agents.Rotate3dAgent;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.template.TemplateManager;
import com.qualara.charteditor.util.CETracer;
import com.qualara.uitools.util.IOptionConstants;
import com.qualara.vis.Visualization;
import com.qualara.vis.specification.UndoManager;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vizimager.VizDataProcessor;

import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JTextPane;

public class EditorInfo
{
	/**
	 * Starting value of mBasePrefPath, the root under which the window preferences (plus
	 * kUserNodePath) and the measurement option are kept.
	 */
	public static final String kDefaultUserBasePath = "/com/ibm/SPSS";

	public static final String kUserNodePath = "/charteditor/user";

	/**
	 * Child node names under the base path plus kUserNodePath; the editor window and palette
	 * window nodes are siblings there.
	 */
	public static final String kEditorWinNode = "editorwin";

	public static final String kPaletteWinNode = "palettewin";

	public static final String kXLocation = "xlocation";
	public static final String kYLocation = "ylocation";
	public static final String kVisible = "visible";
	public static final String kBigIcon = "toolbariconsize";

	JFrame myFrame = null;
	ISelection sel = null;
	boolean render = false;
	ActionListener listener = null;
	IFactory factory = null;
	INotifier notifier = null;
	DebugOutputWindow debug = null;
	long navItem = 0;
	ImageComponent imageComponent = null;
	MyEditor editor = null;
	EditorKeyboardListener ekl = null;
	IPaletteManager paletteMgr = null;
	private TemplateManager fTemplateManager = null;
	int chartUnits = 0;
	private JTextPane mTextEditor = null;
	private boolean isDrillbackEnabled = false;
	private boolean mExternalDataModified = false;
	private String mBasePrefPath = kDefaultUserBasePath;
	private String mUserMeasurementStr;
	private boolean mShowPES = false;
	private String mTmpPath = null;
	/**
	 * Defaults to 1.25 until set; the setter stores any double without a range check.
	 */
	private double mChartAspectRatio = 1.25;

	/**
	 * mXmlDirty and mDataDirty are kept apart: setChartDirt marks only the XML flag, while
	 * setDataDirty also copies its value into mExternalDataModified.
	 */
	private boolean mXmlDirty = false;
	private boolean mDataDirty = false;
	/**
	 * Only setFirstDirty sets this true, and setChartDirt clears it whenever it marks the XML
	 * dirty.
	 */
	private boolean mIsFirstDirty = false;
	private Visualization mVis = null;
	private HighlightItemsHolder mHighlightItemsHolder = null;
	private boolean mIsChartChanged = false;
	private ChartUndoManager mUndoManager = null;
	
	/**
	 * Static so getDataResolver works without an instance; each EditorInfo constructed replaces it
	 * with a resolver bound to itself, so the most recently built instance is the one it refers
	 * to.
	 */
	private static DataResolverEx sDataResolver = null;
	
	private Rotate3dAgent mRotate3dAgent;

	public EditorInfo()
	{
		sDataResolver = new DataResolverEx(this);
	}
	
	public ImageComponent getImageComponent()
	{
		return imageComponent;
	}

	public void setImageComponent( ImageComponent comp )
	{
		imageComponent = comp;
	}

	public JFrame getFrame()
	{
		return myFrame;
	}

	public void setFrame( JFrame f )
	{
		myFrame = f;
	}

	public ISelection getSelection()
	{
		return sel;
	}

	public void setSelection( ISelection s )
	{
		sel = s;
	}

	public boolean isRenderNeeded()
	{
		return render;
	}

	public void setRenderNeeded( boolean state )
	{
		render = state;
	}

	public ActionListener getEventScheduler()
	{
		return listener;
	}

	public void setEventScheduler( ActionListener l )
	{
		listener = l;
	}

	public IFactory getFactory()
	{
		return factory;
	}

	public void setFactory( IFactory f )
	{
		factory = f;
	}

	public INotifier getNotifier()
	{
		return notifier;
	}

	public void setNotifier( INotifier n )
	{
		notifier = n;
	}

	public DebugOutputWindow getDebugOutputWindow()
	{
		return debug;
	}

	public void setDebugOutputWindow( DebugOutputWindow dw )
	{
		debug = dw;
	}

	public void setNavItem( long i )
	{
		navItem = i;
	}

	public long getNavItem()
	{
		return navItem;
	}

	public MyEditor getEditor()
	{
		return editor;
	}

	public void setEditor( MyEditor e )
	{
		editor = e;
	}

	public void setEkl( EditorKeyboardListener e )
	{
		ekl = e;
	}

	public EditorKeyboardListener getEkl()
	{
		return ekl;
	}

	public IPaletteManager getPaletteMgr()
	{
		return paletteMgr;
	}

	public void setPaletteMgr( IPaletteManager pm )
	{
		paletteMgr = pm;
	}

	/**
	 * Built on first call from the frame, PES flag and temp path held at that moment, so setFrame,
	 * setShowPES and setTmpPath must run before the first call to reach the manager.
	 */
	public TemplateManager getTemplateManager()
	{
		if ( fTemplateManager == null)
		{
			fTemplateManager = new TemplateManager(myFrame, mShowPES, mTmpPath);
		}
		return fTemplateManager;

	}

	/**
	 * Returns the manager without creating it, so null means getTemplateManager has not run yet.
	 */
	public TemplateManager getOriginalTemplateManager()
	{
		return fTemplateManager;
	}

	public void setChartUnits( int cu )
	{
		chartUnits = cu;
	}

	public int getChartUnits()
	{
		return chartUnits;
	}

	public JTextPane getTextEditor()
	{
		return mTextEditor;
	}

	public void setTextEditor( JTextPane textEditor )
	{
		mTextEditor = textEditor;
	}

	public void setShowPES( boolean showIt )
	{
		mShowPES = showIt;
	}

	public boolean showPES()
	{
		return mShowPES;
	}

	/**
	 * Reads the editor window node, then the palette window node, under base path plus
	 * kUserNodePath, then the measurement system under the base path. Frame must be a ChartEditorFrame and the palette manager must be set, or this
	 * throws.
	 */
	public void applyPreferences()
	{
		Preferences UPLRoot, UPLStore, UPLNode;

		// Preferences.node creates missing nodes, so a first run gets empty nodes rather than an
		// error.
		String uri = mBasePrefPath + kUserNodePath;
		UPLRoot = Preferences.userRoot();
		UPLStore = UPLRoot.node( uri );
		UPLNode = UPLStore.node( kEditorWinNode );

		((ChartEditorFrame)getFrame()).applyPreferences( UPLNode );

		UPLNode = UPLStore.node( kPaletteWinNode );

		getPaletteMgr().applyPreferences( UPLNode );

		// The measurement system is read under the base path itself, not under the user node.
		setBaseUIUserPref( mBasePrefPath );
	}

	/**
	 * Writes the same two nodes that applyPreferences reads, with the same cast and palette
	 * manager preconditions; the measurement option is not written back.
	 */
	public void savePreferences()
	{
		Preferences UPLRoot, UPLStore, UPLNode;

		String uri = mBasePrefPath + kUserNodePath;
		UPLRoot = Preferences.userRoot();
		UPLStore = UPLRoot.node( uri );
		UPLNode = UPLStore.node( kEditorWinNode );

		((ChartEditorFrame)getFrame()).savePreferences( UPLNode );

		UPLNode = UPLStore.node( kPaletteWinNode );

		getPaletteMgr().savePreferences( UPLNode );
	}
	
	/**
	 * Both resets go to the event scheduler as MenuItemEvents with this as source;
	 * resetErrorBarAgent repeats the null check, so with no scheduler neither reset is sent.
	 */
	public void resetAgents()
	{
		if ( listener != null )
		{
			listener.actionPerformed(
					new MenuItemEvent( this, "ResetPointID" ) );
		}
		resetErrorBarAgent();
	}
	
	public void resetErrorBarAgent()
	{
		if ( listener != null )
		{
			listener.actionPerformed(
					new MenuItemEvent( this, "ResetErrorBar" ) );
		}
	}
	
	public void setDrillbackEnabled( boolean drillback )
	{
		isDrillbackEnabled = drillback;
	}

	public boolean getDrillbackEnabled()
	{
		return isDrillbackEnabled;
	}

	public Visualization getVisualization()
	{
		return mVis;
	}

	/**
	 * Gives the specification a fresh UndoManager, replacing whatever it held; a null vis, or one
	 * without a specification, is stored as is.
	 */
	public void setVisualization( Visualization vis )
	{
		if (vis != null && vis.getSpecification() != null) {
			vis.getSpecification().setUndoManager(new UndoManager());
		}
		mVis = vis;
	}

	/**
	 * Stores vis without touching its specification's undo manager, so the undo history it carries
	 * stays.
	 */
	public void setVisualization_no_undo(Visualization vis) {
		mVis = vis;
	}
	
	/**
	 * Goes to the static resolver, so it takes effect for every EditorInfo, not just this one.
	 */
	public void setDataProcessor( VizDataProcessor dp )
	{
		sDataResolver.setDataProcessor(dp);
	}
	
	public boolean isChartDirt()
	{
		return mIsChartChanged;
	}

	/**
	 * Sets the chart-changed and render flags to the same value; true also marks the XML dirty and
	 * clears the first-dirty flag, while false leaves both alone. When true, the palette manager
	 * must already be set, and the palettes are refreshed if its window is showing.
	 */
	public void setChartDirt( boolean dirt )
	{
		mIsChartChanged = dirt;
		setRenderNeeded( dirt );
		if (dirt) {
			setXmlDirty(true);
			setFirstDirty(false);
		}

		
		if (mIsChartChanged && paletteMgr.getPaletteWin().isVisible()) {
			paletteMgr.refreshPalettes();
		}
	}

	/**
	 * Like setChartDirt(boolean) but XML marking is optional and palettes are never refreshed, so
	 * no palette manager is needed; for example (true, false) asks for a render without marking
	 * the XML dirty.
	 */
	public void setChartDirt(boolean dirt, boolean markXmlDirty) {
		mIsChartChanged = dirt;
		setRenderNeeded( dirt );
		if (dirt && markXmlDirty) {
			setXmlDirty(true);
			setFirstDirty(false);
		}
	}
	
	public void setFirstDirty(boolean value) {
		mIsFirstDirty = value;
	}
	
	public boolean isFirstDirty() {
		return mIsFirstDirty;
	}
	
	public HighlightItemsHolder getHighlightItemsHolder()
	{
		return mHighlightItemsHolder;
	}
	public void setHighlightItemsHolder( HighlightItemsHolder value )
	{
		mHighlightItemsHolder = value;
	}

	/**
	 * Null when no visualization is set.
	 */
	public VisualizationSpecification getVisualizationSpecification()
	{
		VisualizationSpecification visSpec = null;
		
		if ( mVis != null )
		{
			visSpec = mVis.getSpecification();
		}
	
		return visSpec;
	}
	
	public static DataResolverEx getDataResolver()
	{
		return sDataResolver;
	}
	
	/**
	 * Created on first request and bound to this instance; it is a separate object from the
	 * UndoManager that setVisualization gives the specification.
	 */
	public ChartUndoManager getUndoManager() {
		if (mUndoManager == null)
			setUndoManager(new ChartUndoManager(this));

		return mUndoManager;
	}
	
	public void setUndoManager(ChartUndoManager mgr) {
		mUndoManager = mgr;
	}

	
	/**
	 * Reads the same flag as isChartDirt.
	 */
	public boolean getChartDirt()
	{
		return mIsChartChanged;
	}
	
	public boolean dataIsModified()
	{
		return mExternalDataModified;
	}

	public void setDataModified( boolean modFlg )
	{
		mExternalDataModified = modFlg;
	}
	
	public boolean isXmlDirty() {
		return mXmlDirty;
	}
	
	public void setXmlDirty(boolean dirty) {
		CETracer.println("setXmlDirty( " + dirty + " )", debug);
		mXmlDirty = dirty;
	}
	
	public boolean isDataDirty() {
		return mDataDirty;
	}
	
	/**
	 * Also sets mExternalDataModified to the same value so dataIsModified follows it;
	 * setDataModified alone leaves mDataDirty untouched.
	 */
	public void setDataDirty(boolean dirty) {
		CETracer.println("setDataDirty( " + dirty + " )", debug);
		mDataDirty = dirty;
		setDataModified(dirty);
	}


	
	public void setBasePrefPath( String path )
	{
		mBasePrefPath = path;
	}
	
	public String getBasePrefPath()
	{
		return mBasePrefPath;
	}

	/**
	 * Looks up the options/general node under the given path; missing nodes are created, so a
	 * first run falls back to the default value.
	 */
	public void setBaseUIUserPref( String spssLocalMachinePath )
	{
		Preferences UIUserPrefhasetRoot;
		
		UIUserPrefhasetRoot = Preferences.userRoot().node( spssLocalMachinePath );
		setUserMeasurementStr( UIUserPrefhasetRoot );
	}
	
	public String getUserMeasurementStr()
	{
		return mUserMeasurementStr;
	}

	public void setRotate3dAgent( Rotate3dAgent agent )
	{
		mRotate3dAgent = agent;
	}
	
	public Rotate3dAgent getRotate3dAgent()
	{
		return mRotate3dAgent;
	}
	
	public void setTmpPath(String path)
	{
		mTmpPath = path;
	}

	public String getTmpPath() {
		return this.mTmpPath;
	}

	public double getChartAspectRatio()
	{
		return mChartAspectRatio;
	}

	public void setChartAspectRatio(double d)
	{
		mChartAspectRatio = d;
	}


	/**
	 * A null root leaves the stored string unchanged; otherwise a missing key yields the first
	 * entry of OUTPUT_MEASUREMENT_SYSTEM_VALUES.
	 */
	private void setUserMeasurementStr( Preferences userHasetRoot )
	{
		if ( userHasetRoot != null )
		{		
			Preferences userOptionsHashetRoot;
			
			userOptionsHashetRoot = userHasetRoot.node( "options" );
			userOptionsHashetRoot = userOptionsHashetRoot.node( "general" );
			mUserMeasurementStr = userOptionsHashetRoot.get( "measurement_system", 
																												 IOptionConstants.OUTPUT_MEASUREMENT_SYSTEM_VALUES[0] );
		}
	}
}
