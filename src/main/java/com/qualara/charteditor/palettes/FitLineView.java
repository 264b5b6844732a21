/*
 * Builds a Swing palette panel for fit-line options: the fit method (mean, linear, quadratic,
 * cubic, loess), loess points and kernel, confidence band type and percent, spikes, intercept
 * suppression and label attachment. setModel stores the FitLineModel, and loadView then copies it
 * into the controls while listeners are detached, then enableControls applies the rules that link
 * the controls. Listener callbacks set per-attribute dirty flags, and getNewData turns those flags
 * and the current control states into a map of string attributes. Each programmatic control change
 * is wrapped in removeListeners/addListeners so that it does not mark the view dirty.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Fit Line view will display UI for modelling options.
 */
public class FitLineView extends PaletteView implements ActionListener, ItemListener,
		PropertyChangeListener, MouseListener {

	/**
	 * Model identifier for loess. loadView compares it ignoring case, getNewData writes it as the
	 * "model" value, and getFitLineLocalizedLabel matches it exactly.
	 */
	static final String kLoess = "loess";


	JPanel basePanel = new JPanel();
	JCheckBox spikesCheckBox = new JCheckBox();
	JCheckBox suppressCheckBox = new JCheckBox();
	
	JPanel methodPanel = new JPanel();
	JLabel meanGlyph = new JLabel();
	JRadioButton meanButton = new JRadioButton();
	JLabel linearGlyph = new JLabel();
	JRadioButton linearButton = new JRadioButton();
	JLabel lowessGlyph = new JLabel();
	JRadioButton lowessButton = new JRadioButton();
	JLabel quadraticGlyph = new JLabel();
	JRadioButton quadraticButton = new JRadioButton();
	JLabel cubicGlyph = new JLabel();
	JRadioButton cubicButton = new JRadioButton();
	
	JLabel lowessLabel = new JLabel();
	/**
	 * Whole number bounded to 1..99 and read as a percentage: getNewData divides it by 100 into
	 * "proportion", so 50 becomes "0.5".
	 */
	JTextField lowessPoints = new IntTextField(1, 99, true, applyListener);
	
	JLabel kernelLabel = new JLabel();
	JComboBox kernelMethod = new JComboBox();
	
	JPanel confidencePanel = new JPanel();
	JRadioButton confidenceNone = new JRadioButton();
	JRadioButton confidenceMean = new JRadioButton();
	JRadioButton confidenceIndividual = new JRadioButton();
	/**
	 * Bounded to 10.0..99.9. getNewData divides it by 100 into "alpha", so 95 becomes "0.95".
	 */
	JTextField confidencePercent = new FloatTextField(10.0, 99.9, 1, applyListener);
	JLabel confidencePercentLabel = new JLabel();
	
	JCheckBox attachLabelCheckBox = new JCheckBox();
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	WindowsButtonGroup methodButtons = new WindowsButtonGroup();
	WindowsButtonGroup confidenceButtons = new WindowsButtonGroup();
	
	/**
	 * Localized kernel names shown in the combo. They are parallel by index to kernelVE, so both
	 * arrays must keep the same order.
	 */
	String[] kernelList = {(String) UILocale.getLabel("FitEpanechnikov"),
			(String) UILocale.getLabel("FitUniform"),
			(String) UILocale.getLabel("FitGaussian"),
			(String) UILocale.getLabel("FitBiweight"),
			(String) UILocale.getLabel("FitTriweight"),
			(String) UILocale.getLabel("FitTricube"),
			(String) UILocale.getLabel("FitCauchy") };

	String[] kernelVE = { "Epanechnikov", "Uniform",
			"Gaussian", "Biweight", "Triweight", "Tricube",
			"Cauchy" };

	/**
	 * Pairs each glyph label with its radio button. mouseReleased and addListeners walk these
	 * pairs, so a glyph click can select its button.
	 */
	JComponent[][] imageArray = {{meanGlyph, meanButton},{linearGlyph, linearButton},
								 {quadraticGlyph, quadraticButton},{cubicGlyph, cubicButton},
								 {lowessGlyph, lowessButton}};

	/**
	 * The index is the polynomial degree: 0 mean, 1 linear, 2 quadratic, 3 cubic. loadView selects
	 * by m_degree and getDegree returns the index.
	 */
	JRadioButton polyArray[] = {meanButton, linearButton, quadraticButton, cubicButton};
	
	/**
	 * Same degree indexing as polyArray; used by the static label lookup.
	 */
	static String[] mPolyLabels = {UILocale.getLabel("FitPaletteMeanOfY"),
			UILocale.getLabel("FitPaletteLinear"), UILocale.getLabel("FitPaletteQuadratic"),
			UILocale.getLabel("FitPaletteCubic")};
	
	/**
	 * Indexed by the model's confidence interval code, 0 none, 1 mean, 2 individual, matching
	 * getConfidence.
	 */
	JRadioButton[] confidenceArray = {confidenceNone, confidenceMean, confidenceIndividual};
	
	FitLineModel  m_UIData = null ;
	
	/**
	 * Each flag marks one group of attributes to include in getNewData. setModifiedState(false)
	 * clears them all together.
	 */
	boolean m_isDirtySpikes = false;
	boolean m_isDirtyMethod = false;
	boolean m_isDirtyPoints = false;
	boolean m_isDirtyKernel = false;
	boolean m_isDirtyConfidence = false;
	boolean m_isDirtyInterval = false;
	boolean m_isDirtyAttachLabel = false;
	
	/**
	 * Holds the user's intercept choice while enableControls forces the checkbox off, so the
	 * choice can be restored when the checkbox is enabled again.
	 */
	private boolean mIsInterceptSelected = false;
	
	/**
	 * Constructor initializes view and store entity type for which this UI will be displayed.
	 * Takes the following parameters as it extends PaletteView class.
	 * @param paletteType
	 * @param applyListener

	 */
	FitLineView(int paletteType, ActionListener applyListener)
	{
		super(paletteType, applyListener);
		// A failure while building the UI is only traced, so construction still completes with
		// whatever was set up.
		try {
			jbInit();
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}
	
	public void setModel(PaletteModel model) {
		super.setModel(model);
		// The model must be a FitLineModel or the cast throws. loadView and enableControls read
		// m_UIData, so this must run before either of them.
		m_UIData = (FitLineModel)model;
	}
	
	/**
	 * Sets texts, icons, mnemonics, button groups and the GridBag layout. The defaults of 50
	 * points and 95 percent show only until loadView overwrites them.
	 */
	private void jbInit() throws Exception 
	{
	    basePanel.setLayout(new GridBagLayout());
	    
	    spikesCheckBox.setText(UILocale.getLabel("FitPaletteDisplaySpikes"));
	    suppressCheckBox.setText(UILocale.getLabel("FitPaletteSupressIntercept"));
	
	    methodPanel.setLayout(gridBagLayout1);

	    meanGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("FL_MeanY.gif")));
	    meanButton.setText(UILocale.getLabel("FitPaletteMeanOfY"));
	
	    linearGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("FL_Linear.gif")));
	    linearButton.setText(UILocale.getLabel("FitPaletteLinear"));
		
	    lowessGlyph.setIcon(new ImageIcon(
				ResUtil.getImageResource("FL_Lowess.gif")));
	    
	    lowessButton.setText(UILocale.getLabel("FitPaletteLoess"));
		
	    quadraticGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("FL_Quad.gif")));
	    
	    quadraticButton.setText(UILocale.getLabel("FitPaletteQuadratic"));
		
	    cubicGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("FL_Cubic.gif")));
	    
	    cubicButton.setText(UILocale.getLabel("FitPaletteCubic"));
	    
	    lowessLabel.setText(UILocale.getLabel("FitPalettePoints"));
	    lowessPoints.setText("50");
	    
	    kernelLabel.setText(UILocale.getLabel("FitPaletteKernel"));
	
	    confidencePanel.setLayout(gridBagLayout2);
	    confidenceNone.setText(UILocale.getLabel("FitPaletteNone"));
	    confidenceMean.setText(UILocale.getLabel("FitPaletteMean"));
	    confidenceIndividual.setText(UILocale.getLabel("FitPaletteIndividual"));
	    
	    confidencePercent.setText("95");
	    confidencePercentLabel.setText(UILocale.getLabel("FitPalette%"));
	
	    
	    // The combo is filled in kernelList order, so its selected index indexes kernelVE
	    // directly.
	    for (int i = 0; i < kernelList.length; i++)
	    	kernelMethod.addItem(kernelList[i]);
	    
	    attachLabelCheckBox.setText(UILocale.getLabel("RefLineAttachLabel"));
	    
	    
	    // mnemonic support 
	    spikesCheckBox.setMnemonic(UILocale.getAccessMnemonic("FitPaletteDisplaySpikes"));
	    suppressCheckBox.setMnemonic(UILocale.getAccessMnemonic("FitPaletteSupressIntercept"));
	    meanButton.setMnemonic(UILocale.getAccessMnemonic("FitPaletteMeanOfY"));
	    quadraticButton.setMnemonic(UILocale.getAccessMnemonic("FitPaletteQuadratic"));
	    linearButton.setMnemonic(UILocale.getAccessMnemonic("FitPaletteLinear"));
	    lowessButton.setMnemonic(UILocale.getAccessMnemonic("FitPaletteLoess"));
	    cubicButton.setMnemonic(UILocale.getAccessMnemonic("FitPaletteCubic"));
	    
	    AccessibilityUtil.makeComponentAccessible(lowessPoints,lowessLabel,"FitPalettePoints");
	    
	    AccessibilityUtil.makeComponentAccessible(kernelMethod,kernelLabel,"FitPaletteKernel");
	    confidenceNone.setMnemonic(UILocale.getAccessMnemonic("FitPaletteNone"));
	    confidenceMean.setMnemonic(UILocale.getAccessMnemonic("FitPaletteMean"));
	    confidenceIndividual.setMnemonic(UILocale.getAccessMnemonic("FitPaletteIndividual"));
	    
	    attachLabelCheckBox.setMnemonic(UILocale.getAccessMnemonic("RefLineAttachLabel"));
	    
	    methodButtons.add(meanButton);
	    methodButtons.add(linearButton);
	    methodButtons.add(lowessButton);
	    methodButtons.add(quadraticButton);
	    methodButtons.add(cubicButton);
	    
	    confidenceButtons.add(confidenceNone);
	    confidenceButtons.add(confidenceMean);
	    confidenceButtons.add(confidenceIndividual);

	    methodPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("FitPaletteMethodPane")));
	    confidencePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("FitPaletteConfidencePane")));
	    
	    // The same constraints object is passed to every addUsingGBL call, so weightx and fill are
	    // set and reset around the calls that need them.
	    GridBagConstraints cons = new GridBagConstraints();
	    addUsingGBL(basePanel, spikesCheckBox, cons, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,0,0,20));
	    addUsingGBL(basePanel, suppressCheckBox, cons, 1, 0, 1, 1, GridBagConstraints.NORTHWEST,  null);
	    
	    addUsingGBL(methodPanel, meanGlyph, cons, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,10,5,0));
	    addUsingGBL(methodPanel, meanButton, cons, 1, 0, 3, 1, GridBagConstraints.WEST,  new Insets(0,5,5,0));
	    addUsingGBL(methodPanel, quadraticGlyph, cons, 4, 0, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(methodPanel, quadraticButton, cons, 5, 0, 1, 1, GridBagConstraints.WEST,  new Insets(0,5,5,0));	    
	    addUsingGBL(methodPanel, linearGlyph, cons, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,10,5,0));
	    addUsingGBL(methodPanel, linearButton, cons, 1, 1, 3, 1, GridBagConstraints.WEST,  new Insets(0,5,5,0));
	    addUsingGBL(methodPanel, cubicGlyph, cons, 4, 1, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(methodPanel, cubicButton, cons, 5, 1, 1, 1, GridBagConstraints.WEST,  new Insets(0,5,5,0));	    
	    addUsingGBL(methodPanel, lowessGlyph, cons, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,10,5,0));
	    addUsingGBL(methodPanel, lowessButton, cons, 1, 2, 3, 1, GridBagConstraints.WEST,  new Insets(0,5,5,0));
	    
	    addUsingGBL(methodPanel, lowessLabel, cons, 1, 3, 2, 1, GridBagConstraints.NORTHWEST,  new Insets(0,25,5,0));
	    addUsingGBL(methodPanel, lowessPoints, cons, 3, 3, 3, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(methodPanel, kernelLabel, cons, 1, 4, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,25,5,0));
	    cons.weightx = 1.0;
	    addUsingGBL(methodPanel, kernelMethod, cons, 2, 4, 4, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(basePanel, methodPanel, cons, 0, 1, 2, 1, GridBagConstraints.NORTHWEST,  null, calculateDesiredIpadx(methodPanel), 0);
	    
	    cons.weightx = 0.0;
	    addUsingGBL(confidencePanel, confidenceNone, cons, 0, 0, 2, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0), 0, 0);
	    addUsingGBL(confidencePanel, confidenceMean, cons, 0, 1, 2, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(confidencePanel, confidenceIndividual, cons, 0, 2, 2, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    addUsingGBL(confidencePanel, confidencePercentLabel, cons, 0, 3, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,10,5,0));
	    cons.weightx = 1.0;
	    addUsingGBL(confidencePanel, confidencePercent, cons, 1, 3, 1, 1, GridBagConstraints.NORTHWEST,  new Insets(0,5,5,0));
	    cons.weightx = 0.0;
	    cons.fill = GridBagConstraints.HORIZONTAL;
	    addUsingGBL(basePanel, confidencePanel, cons, 0, 2, 2, 1, GridBagConstraints.NORTHWEST,  null);
	    addUsingGBL(basePanel, attachLabelCheckBox, cons, 0, 3, 1, 1, GridBagConstraints.NORTHWEST,  null);
	    add(basePanel);
	
		// Any key press in the two number fields marks the view modified. The per-attribute flags
		// for these fields come instead from their "value" property changes.
		KeyAdapter keyListener = new KeyAdapter(){
			public void keyPressed(KeyEvent e)
			{
				setModifiedState(true);
			}
		};
		
		lowessPoints.addKeyListener(keyListener);
		confidencePercent.addKeyListener(keyListener);
	 }
	
	public void setEnableState(boolean enableState) {
		setComponentEnableState(this, enableState);
	}

	/**
	 * Must stay paired with removeListeners. Swing does not drop duplicate listeners, so adding
	 * twice would deliver every event twice.
	 */
	void addListeners()
	{		
		for (int i = 0; i < imageArray.length; i++) {
		    ((JLabel) imageArray[i][0]).addMouseListener(this);
		    ((JRadioButton) imageArray[i][1]).addItemListener(this);
		}
		
		spikesCheckBox.addItemListener(this);
		suppressCheckBox.addItemListener(this);
		
	    lowessPoints.addPropertyChangeListener("value", this);
		kernelMethod.addItemListener(this);
		confidenceNone.addItemListener(this);
		confidenceMean.addItemListener(this);
		confidenceIndividual.addItemListener(this);
		confidencePercent.addPropertyChangeListener("value", this);
		attachLabelCheckBox.addItemListener(this);
	}
	
	/**
	 * Mirrors addListeners. The radio buttons are removed one by one rather than through the
	 * imageArray loop.
	 */
	void removeListeners()
	{
		for (int i = 0; i < imageArray.length; i++) {
			JComponent glyph = (JComponent) imageArray[i][0];
			glyph.removeMouseListener(this);
		}

		spikesCheckBox.removeItemListener(this);
		suppressCheckBox.removeItemListener(this);
		meanButton.removeItemListener(this);
		linearButton.removeItemListener(this);
		quadraticButton.removeItemListener(this);
		cubicButton.removeItemListener(this);
		lowessButton.removeItemListener(this);
		
		lowessPoints.removePropertyChangeListener("value", this);
		kernelMethod.removeItemListener(this);
		confidenceNone.removeItemListener(this);
		confidenceMean.removeItemListener(this);
		confidenceIndividual.removeItemListener(this);
		confidencePercent.removePropertyChangeListener("value", this);
		attachLabelCheckBox.removeItemListener(this);
	}
	
	/**
	 * Method selection: loess if m_method equals kLoess ignoring case; otherwise m_degree 0..3
	 * selects the polyArray button, and an out-of-range degree leaves the selection unchanged.
	 */
	public void loadView() {
		removeListeners();
	    spikesCheckBox.setSelected(m_UIData.m_Spikes);
	    suppressCheckBox.setSelected(m_UIData.m_Intercept);
	    mIsInterceptSelected = m_UIData.m_Intercept;	
	     	    
		if (m_UIData.m_method.equalsIgnoreCase(kLoess))
		    lowessButton.setSelected(true);
		else if (m_UIData.m_degree >= 0 && m_UIData.m_degree < polyArray.length)
			polyArray[m_UIData.m_degree].setSelected(true);
		
	    lowessPoints.setText(Integer.toString(m_UIData.m_points));
	    // Finds the kernel in kernelVE ignoring case. With no break, the last match wins; with no
	    // match, the raw model string is passed to setSelectedItem.
	    int kernelIndex = -1;
	    for (int i = 0; i < kernelVE.length; i++)
	    	if (kernelVE[i].equalsIgnoreCase(m_UIData.m_kernel))
	    		kernelIndex = i;
	    if (kernelIndex >= 0)
	    	kernelMethod.setSelectedIndex(kernelIndex);
	    else
	    	kernelMethod.setSelectedItem(m_UIData.m_kernel);
	    // m_confidenceInterval must be 0, 1 or 2 here, or the array access throws.
	    confidenceArray[m_UIData.m_confidenceInterval].setSelected(true);
		confidencePercent.setText(Integer.toString(m_UIData.m_confidencePercent));
				
		if(m_UIData.m_confidenceInterval == 0)
		{
		    confidenceNone.setSelected(true);
		}
		else if(m_UIData.m_confidenceInterval == 1)
		{
		    confidenceMean.setSelected(true);
		}
		else if(m_UIData.m_confidenceInterval == 2)
		{
		    confidenceIndividual.setSelected(true);
		}
		
		// The attach-label option follows the model's disable flag before its selected state is
		// set.
		attachLabelCheckBox.setEnabled(!m_UIData.m_disableAttachLabel);
		attachLabelCheckBox.setSelected(m_UIData.m_attachLabel);
		// Listeners are back in place before enableControls, which detaches and reattaches them
		// itself.
		addListeners();
		enableControls();
	}
	
	/**
	 * Re-applies the dependency rules after a load or any item change. The listeners are detached
	 * first so the forced setSelected calls below do not fire itemStateChanged and overwrite
	 * mIsInterceptSelected.
	 */
	void enableControls()
	{
		removeListeners();

		// disable the spikes option for 3D charts
		spikesCheckBox.setEnabled(true);
		// Spikes are re-enabled first, then disabled only when the chart is 3D.
		if (TrinityUtil.is3DChart(TrinityUtil.getGraphSpec(this.m_UIData.m_editorInfo.getVisualizationSpecification()))) spikesCheckBox.setEnabled(false);
		
		// Points and kernel apply only to loess, so they are enabled only while loess is selected.
		boolean selected = lowessButton.isSelected();
		lowessPoints.setEnabled(selected);
		kernelMethod.setEnabled(selected);
					
		if (lowessButton.isSelected()){
		    enableConfidenceButtons(false);
		} else {
		    enableConfidenceButtons(true);
		    confidencePercent.setEnabled(!(confidenceNone.isSelected()));
		}

		// Intercept suppression is allowed only for linear, quadratic or cubic with no confidence
		// band. For example, with linear, None and suppress checked, switching to loess clears and
		// disables the box but mIsInterceptSelected stays true, so switching back to linear checks
		// it again.
		if ((meanButton.isSelected() |lowessButton.isSelected()) || confidenceIndividual.isSelected() || confidenceMean.isSelected()) {
			suppressCheckBox.setEnabled(false);
			suppressCheckBox.setSelected(false);
		} else {
			suppressCheckBox.setEnabled(true);
			suppressCheckBox.setSelected(mIsInterceptSelected);
		}
		
		// A suppressed intercept disables the whole confidence panel.
		if (suppressCheckBox.isSelected()) {
			setComponentEnableState(confidencePanel, false);
		} else {
			setComponentEnableState(confidencePanel, true);
		}
		
		addListeners();
	}
	
	/**
	 * The percent field is made read-only rather than disabled.
	 */
	void enableConfidenceButtons(boolean enableFlag)
	{
		confidenceNone.setEnabled(enableFlag);
		confidenceMean.setEnabled(enableFlag);
		confidenceIndividual.setEnabled(enableFlag);
		confidencePercent.setEditable(enableFlag);
	}

	/**
	 * sets Dirty flag to indicate whether data has been modified
	 * from UI; clearing it also resets the individual dirty flags
	 *
	 */
	public void setModifiedState(boolean modified) {
		super.setModifiedState(modified);
		
		if(modified == false)
		{
			m_isDirtyConfidence = false;
			m_isDirtyInterval = false;
			m_isDirtyKernel = false;
			m_isDirtyMethod = false;
			m_isDirtyPoints = false;
			m_isDirtySpikes = false;
			m_isDirtyAttachLabel = false;
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		int i = 1;//dummy
	}
	
	/**
	 * performs validation at UI level
	 *
	 */
	public boolean isValidPalette() 
	{
		return true;
	}
	
	/**
	 * Builds the attribute map from the dirty flags. A method change cascades: loess sends model
	 * "loess" and confidence "0" and flags points and kernel; any other method sends "linear" or
	 * "polynomial" with its degree and flags both confidence groups. For example, cubic with Mean
	 * at 90 gives model=polynomial, degree=3, confidence=1, alpha=0.9, predictIndividuals=false,
	 * plus spikes and interceptVal.
	 */
	public HashMap getNewData() 
	{
		HashMap attributes = new HashMap();	
		float floatValue = 0;
		
		if (m_isDirtyMethod)
		{
			m_isDirtySpikes = true;
			if (lowessButton.isSelected()) {
				attributes.put("model", kLoess);
				attributes.put("confidence", Integer.toString(0));
				
				m_isDirtyPoints = true;
				m_isDirtyKernel = true;
				m_isDirtyConfidence = false;
				m_isDirtyInterval = false;
			} else {
				if (linearButton.isSelected()) 
					attributes.put("model", "linear");
				else
					attributes.put("model", "polynomial");
				
				// Mean is sent as polynomial degree 0, and linear also carries degree 1.
				int degRet = getDegree();
				if (degRet != -1)
					attributes.put("degree", Integer.toString(degRet));
				
				m_isDirtyConfidence = true;
				m_isDirtyInterval = true;
				
				m_isDirtyPoints = false;
				m_isDirtyKernel = false;
			}
		}
		
		if (m_isDirtyPoints)
		{
			// Float.parseFloat throws NumberFormatException if the field text is empty or not
			// numeric.
			floatValue = Float.parseFloat(lowessPoints.getText());
			floatValue = floatValue/100;
			attributes.put("proportion", Float.toString(floatValue));
		}
		
		if (m_isDirtyKernel)
		{
			int index = kernelMethod.getSelectedIndex();
			if (index >= 0 && index < kernelVE.length)
				attributes.put("kernel", kernelVE[index]);
		}
		
		if (m_isDirtyConfidence)
			attributes.put("confidence", Integer.toString(getConfidence()));
		
		// When both confidence flags are set, this put replaces the earlier "confidence" entry
		// with the same value.
		if (m_isDirtyInterval)
		{
			attributes.put("confidence", Integer.toString(getConfidence()));
			
			floatValue = Float.parseFloat(confidencePercent.getText());
			floatValue = floatValue/100;
			attributes.put("alpha", Float.toString(floatValue));
			
			// predictIndividuals is sent only when a band is selected; the boolean becomes "true"
			// or "false" through string concatenation.
			if (confidenceNone.isSelected()==false)
			   attributes.put("predictIndividuals", isIndividualSelected() + "");
		}
		
		if (m_isDirtyAttachLabel)
		{
			attributes.put("visible", attachLabelCheckBox.isSelected() ? "true" : "false");
		}
		
		// Spikes and intercept are written on every call, whatever the flags say.
		attributes.put("spikes", spikesCheckBox.isSelected() ? "true" : "false");
		attributes.put("interceptVal", suppressCheckBox.isSelected() ? "true" : "false");
		
		return attributes;
	}
	
	/**
	 * Returns the index of the first selected polynomial button, or -1 when loess is selected.
	 */
	int getDegree()
	{
		int deg = -1;
		for (int i = 0; i < polyArray.length; i++) {
			if (polyArray[i].isSelected()) {
				deg = i;
				break;
			}
		}
		
		return deg;
	}
		
    /**
     * Maps a model identifier to a display prefix: "loess" gives the loess label plus a space,
     * "linear" gives its label plus " = ", and other text is parsed as a degree 0..3. Null or an
     * out-of-range degree gives "Error"; non-numeric text throws NumberFormatException from the
     * Integer constructor.
     */
    public static String getFitLineLocalizedLabel(String label) 
    {
    	String labelString = null;
    	
    	if (label != null) {
			if (label.equals(kLoess)) {
			    labelString = UILocale.getLabel("FitPaletteLoess") + " ";
			} else if (label.equals("linear")) {
			    	labelString = UILocale.getLabel("FitPaletteLinear") + " = ";
			} else {
				Integer d = new Integer(label);
				if (d.intValue() >= 0 && d.intValue() < mPolyLabels.length)
					labelString = mPolyLabels[d.intValue()] + " ";
			}
    	}
	
		    return labelString == null ? "Error" : labelString;
    }

	/**
	 * Returns 0 for none, 1 for mean and 2 for individual. Individual is checked last, so it would
	 * win if both were selected.
	 */
	int getConfidence() {
		int val = 0;
		
		if (confidenceMean.isSelected())
			val = 1;
		if (confidenceIndividual.isSelected())
			val = 2;
		
		return val;
	}
	
	/**
	 * Writes stringA or stringB under the key only when isDirty is set; otherwise the map is left
	 * untouched.
	 */
	public void addMapData(HashMap attributes, boolean isDirty, boolean isTrue,
			String key, String stringA, String stringB)
	{
		if (isDirty)
			attributes.put(key, isTrue ? stringA : stringB);
	}
	
	public void setEnableState() {
		int i = 1;
	}
	
	/**
	 * Marks the points or confidence percent value as changed.
	 *
	 * @param e the property change event
	 */
	public void propertyChange(PropertyChangeEvent e) {
	
		Object source = e.getSource();
		
		if (source == lowessPoints)
			m_isDirtyPoints = true;
		if (source == confidencePercent)
			m_isDirtyInterval = true;
		
		setModifiedState(true);
	}

	/**
	 * @param e ItemEvent
	 */
	public void  itemStateChanged(ItemEvent e) {
		
		Object source = e.getSource();
		
		if (source == spikesCheckBox)
		{
			m_isDirtySpikes = true;
		}
		if (source == suppressCheckBox)
		{
			// Only user changes reach this point, because enableControls detaches listeners around
			// its forced updates.
			if (suppressCheckBox.isSelected()) {
				mIsInterceptSelected = true;
			} else {
				mIsInterceptSelected = false;
			}
		}
		if (source == confidenceNone
				|| source == confidenceMean
				|| source == confidenceIndividual)
			m_isDirtyConfidence = true;
		
		if (source == confidencePercent)
			m_isDirtyConfidence = true;
		
		if (source == attachLabelCheckBox)
			m_isDirtyAttachLabel = true;
		
		m_isDirtyMethod = true;
		
		enableControls();
		setModifiedState(true);
	}

	/**
	 * "comboBoxChanged" is the action command JComboBox sends when its selection changes.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equalsIgnoreCase("comboBoxChanged"))
		{
			m_isDirtyKernel = true;
			setModifiedState(true);
		}
	}


	/**
	 * Selects the radio button belonging to the clicked glyph.
	 */
	public void mouseReleased (MouseEvent e) {
		
	    Object source = e.getSource();
	    for (int i = 0; i < imageArray.length; i++)
	    {
	    	if (source == imageArray[i][0])
	    	{
	    		((JRadioButton) imageArray[i][1]).setSelected(true);
	    	}
		}
    }
    
    /**
     * Only the release is acted upon; the other MouseListener callbacks are empty.
     */
    public void mouseClicked (MouseEvent e) {
    }
    public void mousePressed (MouseEvent e) {
    }
    public void mouseEntered (MouseEvent e) {
    }
    public void mouseExited (MouseEvent e) {
    }
    
    /**
     * Reports whether the individual band is selected.
     */
    private boolean isIndividualSelected(){
    	boolean isIndividual = false;
    	if(confidenceIndividual.isSelected()){
    		isIndividual = true;
    	}
    	return isIndividual;
    }
}
