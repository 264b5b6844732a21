/*
 * Swing panel for the chart size palette, with height and width spinners, a keep-ratio check box
 * and a white-space check box. loadView sets the spinner ranges for the model's unit, writes the
 * unit into the border title, copies the model's values into the spinners and then attaches the
 * listeners. While the ratio box is ticked, stateChanged passes each spinner change to
 * updateFieldByRatio, which moves the other spinner to keep the model's aspect ratio. updateModel
 * copies the spinner values back into the model when the palette applies.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.uimodel.CyclingSpinnerNumberModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.uitools.util.DrawUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChartSizePaletteView extends PaletteView
		implements ChangeListener, ItemListener
{
    private static final float STEP_IN_CM = 0.5f;
    /**
     * Math.sqrt of 536870911 is about 23170.47; times 72/96 that is about 17377.86, and the int
     * cast truncates it to 17377 points.
     */
    private static final float MAX_IN_PT = (int)( Math.sqrt( 536870911)*72/96);
    private static final float MIN_IN_PT = 28f;
    private static final float STEP_IN_PT = 10f;
    /**
     * Derived from the point limit, so the three units share one maximum size: about 241.35
     * inches, and about 6130.2 cm below.
     */
    private static final float MAX_IN_IN = MAX_IN_PT/72;
    private static final float MIN_IN_IN = 0.4f;
    private static final float STEP_IN_IN = 0.1f;
    private static final float MAX_IN_CM = MAX_IN_IN * 25.4f;
    private static final float MIN_IN_CM = 1.0f;
    
	private JPanel mMainPanel = new JPanel();	
	private ControlUtil.KeySpinner mHeightSpinner;
	private ControlUtil.KeySpinner mWidthSpinner;
	private JCheckBox mRatioCheckBox = new JCheckBox( UILocale.getLabel("ChartSizePaletteRatio"));
	private SpinnerNumberModel mHeightModel, mWidthModel;
	private ChartSizePaletteModel mSizeUIData;
	/**
	 * Lets loadView attach the listeners only when removeListeners has taken them off.
	 */
	private boolean mIsListenerOn;
	private JCheckBox mWhiteSpaceCheckBox;
	public ChartSizePaletteView( int paletteType, ActionListener anApplyListener)
	{
		super( paletteType, anApplyListener);
			
		try
		{
			jbInit();
		}
		catch( Exception exc )
		{
			CETracer.printStackTrace( exc, MyEditor.debug);
		}
	}
	
	private void jbInit() throws Exception
	{		
		buildMainPanel();
		setDesiredPreferredSize( this, false, true);
		setComponentNames();
	}
	
	private void buildMainPanel()
	{
		// Placeholder range and step; loadView replaces them with the unit-specific ones in
		// resetSpinnerNumberModels.
		Float originF = new Float( 0.0f);// starting value
		Float maxF = new Float( 900.0f);// max value for float
		Float minF = new Float( 0.0f);// min value
		Float stepF = new Float( 1.0f);
		
		mMainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		JLabel heightLabel = new JLabel( UILocale.getLabel("ChartSizePaletteHeight"));
		addUsingGBL( mMainPanel, heightLabel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
				 new Insets( 5, 20, 0, 0));
		
		mHeightModel = new CyclingSpinnerNumberModel( originF, minF, maxF, stepF);
		mHeightSpinner = ControlUtil.createKeySpinner( mHeightModel, this);
		
		mHeightSpinner.setBorder(BorderFactory.createEmptyBorder());
		
		addUsingGBL( mMainPanel, mHeightSpinner, gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST,
				 new Insets( 5, 5, 0, 0));

		JLabel widthLabel = new JLabel( " " + UILocale.getLabel("ChartSizePaletteWidth"));
		widthLabel.setHorizontalAlignment( JLabel.CENTER);
		addUsingGBL( mMainPanel, widthLabel, gbc, 2, 0, 1, 1, GridBagConstraints.NORTHWEST,
				 new Insets( 5, 20, 0, 0));
		
		mWidthModel = new CyclingSpinnerNumberModel( originF, minF, maxF, stepF);
		
		mWidthSpinner = ControlUtil.createKeySpinner( mWidthModel, this);
		
		mWidthSpinner.setBorder(BorderFactory.createEmptyBorder());
		addUsingGBL( mMainPanel, mWidthSpinner, gbc, 3, 0, 1, 1, GridBagConstraints.NORTHWEST,
		 new Insets( 5, 5, 0, 30));

		mRatioCheckBox.setSelected( true);
		addUsingGBL( mMainPanel, mRatioCheckBox, gbc, 0, 1, 4, 1, GridBagConstraints.NORTHWEST,
		 new Insets( 10, 20, 0, 0));
		
		AccessibilityUtil.makeSpinnerAccessible( mHeightSpinner, heightLabel, "ChartSizePaletteHeight");
        AccessibilityUtil.makeSpinnerAccessible( mWidthSpinner, widthLabel, "ChartSizePaletteWidth");
		
        mRatioCheckBox.setMnemonic(UILocale.getAccessMnemonic("ChartSizePaletteRatio"));
        
        mWhiteSpaceCheckBox = new JCheckBox( UILocale.getLabel("ChartSizePaletteSpace"));
        mWhiteSpaceCheckBox.setMnemonic(UILocale.getAccessMnemonic("ChartSizePaletteSpace"));
        // Starts from the static flag in WhiteSpaceManager, which itemStateChanged writes straight
        // back.
        mWhiteSpaceCheckBox.setSelected( WhiteSpaceManager.sChartResize);
        
        setLayout( new GridBagLayout());
        gbc.fill = GridBagConstraints.HORIZONTAL;
        addUsingGBL(this, mMainPanel, gbc, 0, 0, 1, 1, 
          GridBagConstraints.NORTHWEST, 
          new Insets(0, 0, 0, 0));        
        
        // Only the last row gets extra vertical space, so both rows stay packed at the top of the
        // panel.
        gbc.weighty = 1;
        addUsingGBL(this, mWhiteSpaceCheckBox, gbc, 0, 1, 1, 1, 
        		GridBagConstraints.NORTHWEST, 
        		new Insets(5, 0, 5, 0));
	}
	
	public void setModel( PaletteModel aModel)
	{
		super.setModel( aModel);
		// loadView and the ratio logic read mSizeUIData, so a model must be set before either
		// runs.
		mSizeUIData = (ChartSizePaletteModel)aModel;// cast it type for easy access
	}
	
	public void addListeners()
	{
		mHeightModel.addChangeListener( this);
		mWidthModel.addChangeListener( this);
		
		mRatioCheckBox.addItemListener( this);
		mWhiteSpaceCheckBox.addItemListener( this);
		mIsListenerOn = true;
	}
	
	public void removeListeners()
	{
		mHeightModel.removeChangeListener( this);
		mWidthModel.removeChangeListener( this);
		
		mRatioCheckBox.removeItemListener( this);
		mIsListenerOn = false;
	}
	
	public void loadView()
	{
		// Listeners are taken off first so that the setValue calls below neither fire the ratio
		// adjustment nor mark the palette modified.
		removeListeners();
		loadTitle();	
		
		// Ranges and step are switched to the current unit before the loaded values go in.
		resetSpinnerNumberModels();
		
		Float heightValue = mSizeUIData.getHeightValue();
		// A null or zero value leaves the spinner at whatever it held before.
		if( heightValue != null && heightValue != 0.0f){
			mHeightModel.setValue( heightValue);
		}
		Float widthValue = mSizeUIData.getWidthValue();
		if( widthValue != null && widthValue != 0.0f){			
			mWidthModel.setValue( widthValue);
		}
		if( !mIsListenerOn)
			addListeners();
	}
	
	private void resetSpinnerNumberModels()
	{
	    String unitString = mSizeUIData.getUserMeasureStr();
	    int unitType = DrawUtil.getMeasurementUnitType( unitString);
	    float step = 0.0f;
	    float max = 0.0f;
	    float min = 0.0f;
	    
	    // Any other unit type leaves step, maximum and minimum all at zero.
	    switch( unitType)
	    {
	        case 0:	// points
	            step = STEP_IN_PT;
	            max = MAX_IN_PT;
	            min = MIN_IN_PT;
	            break;
	        case 1:	// inches
	            step = STEP_IN_IN;
	            max = MAX_IN_IN;
	            min = MIN_IN_IN;
	            break;
	        case 2:	// centimeters
	            step = STEP_IN_CM;
	            max = MAX_IN_CM;
	            min = MIN_IN_CM;
	    }
	    
	    resetSpinnerNumberModel( mHeightModel, max, min, step);
	    resetSpinnerNumberModel( mWidthModel, max, min, step);
	}
	
	private void resetSpinnerNumberModel( SpinnerNumberModel theModel, float max, float min, float step)
	{
	    theModel.setMaximum( new Float( max));
	    theModel.setMinimum( new Float( min));
	    theModel.setStepSize( new Float( step));
	}
	
	private void loadTitle()
	{
		String title;
		String str;
		int measureType = DrawUtil.getMeasurementUnitType( mSizeUIData.getUserMeasureStr());
		switch( measureType)
		{
			case 2:	// centimeters
				str = UILocale.getLabel("ChartSizePaletteTitleCm");
				break;
			case 1:	// inches
				str = UILocale.getLabel("ChartSizePaletteTitleIn");
				break;
			case 0:	// points
				str = UILocale.getLabel("ChartSizePaletteTitlePt");
				break;
			// An unknown unit leaves the title with no unit suffix.
			default:
				str = "";
				break;
		}						
		// put the unit into title
		title = UILocale.getLabel("ChartSizePaletteTitle") + str;
		
		mMainPanel.setBorder( BorderFactory.createTitledBorder( title));
	}
	
	/**
	 * Returns null because this palette applies through updateModel and the model's pixel getters,
	 * not through a data map.
	 */
	public java.util.HashMap getNewData()
	{
		return null;
	}
	
	public void updateModel()
	{				
		mSizeUIData.setHeightValue( (Float)mHeightModel.getValue());
		mSizeUIData.setWidthValue( (Float)mWidthModel.getValue());		
	}
	
	public boolean isValidPalette()
	{
		return true;
	}
	
	/**
	 * Any source other than the height model is treated as the width spinner, so the width then
	 * drives the height.
	 */
	public void stateChanged( ChangeEvent e)
	{
		Object obj = e.getSource();
		if( mRatioCheckBox.isSelected()){
			if( obj == mHeightModel)
				updateFieldByRatio( true);
			else
				updateFieldByRatio( false);
		}			
		// Set even when the ratio box is clear, so a plain spinner change still enables apply.
		setModifiedState( true);	// this is just a state changed method, not item changed		
	}
	
	public void itemStateChanged( ItemEvent e)
	{				
		ItemSelectable ss = e.getItemSelectable();			
		if( ss == mRatioCheckBox)
		{
			// Ticking the box at once brings the width back to height times the ratio; clearing it
			// changes no value.
			if( e.getStateChange() == ItemEvent.SELECTED)
				updateFieldByRatio( true);			
		}
		
		if( ss == mWhiteSpaceCheckBox)
		{
			// Takes effect globally as soon as the box is toggled, not when the palette is
			// applied.
			if( e.getStateChange() == ItemEvent.SELECTED)
				WhiteSpaceManager.sChartResize = true;
			else
				WhiteSpaceManager.sChartResize = false;
		}
		setModifiedState( true);
	}
	
	/**
	 * With ratio 1.5 and a height of 10 the width becomes 15. When the listeners are attached, the
	 * setValue on the other model fires stateChanged again with that model as the source, and the
	 * inequality check then finds the pair already in step. The reverse call stops after one step,
	 * because the value it will set was checked to fit before the call.
	 */
	private void updateFieldByRatio( boolean heightFlag)
	{		
		float theValue = 0f;
		float newValue = 0f;
		// When the paired value falls outside the other spinner's range, the direction is reversed
		// to pull the first spinner back, but only when the reversed value fits; otherwise both
		// spinners are left as they are.
		if( heightFlag)
		{
			theValue = ((Float)mHeightModel.getValue()).floatValue();// get Height value, multiple aspect ratio
			newValue = theValue * mSizeUIData.getAspectRatio();					
			// update width spinner
			theValue = ((Float)mWidthModel.getValue()).floatValue();
			if( theValue != newValue) 
			{
				if( checkOtherRange( mWidthModel, newValue))
					mWidthModel.setValue( new Float( newValue));
				else if( checkOtherRange( mHeightModel, theValue / mSizeUIData.getAspectRatio()))
					updateFieldByRatio( false);
			}
		}
		else
		{
			theValue = ((Float)mWidthModel.getValue()).floatValue();// get Width value, divide by aspect ratio
			newValue = theValue / mSizeUIData.getAspectRatio();					
			// update height spinner
			theValue = ((Float)mHeightModel.getValue()).floatValue();
			if( theValue != newValue)
			{
				if( checkOtherRange( mHeightModel, newValue))
					mHeightModel.setValue( new Float( newValue));
				else if( checkOtherRange( mWidthModel, theValue * mSizeUIData.getAspectRatio()))
					updateFieldByRatio( true);
			}
		}		
	}
	
	/**
	 * Check if increase height or width is out of range to the other one
	 * @param model - SpinnerNumber Model
	 * @param value
	 * @return	- true OK
	 * 			- false out of range
	 */
	private boolean checkOtherRange( SpinnerNumberModel model,  float value)
	{
		// Both bounds are inclusive, and the casts rely on the minimum and maximum being Float, as
		// buildMainPanel and resetSpinnerNumberModel set them.
		boolean result = true;
		float min = ((Float)model.getMinimum()).floatValue();
		float max = ((Float)model.getMaximum()).floatValue();
		if( value < min || value >max)
			result = false;
		
		return result;
	}
	
	/**
	 * The white-space check box is left without a name.
	 */
	private void setComponentNames()
	{
		mHeightSpinner.setName("heightSpinner");
		mWidthSpinner.setName("widthSpinner");
		mRatioCheckBox.setName("ratioCheckBox");
	}
	
}
