/*
 * Shows four radio buttons, each with a clickable icon label, one per spike type; a button group
 * keeps only one selected. The radio index is the model's spike type code: 0 none, 1 floor, 2
 * origin, 3 centroid. initComponents copies the model's type into the selection and calls refresh,
 * which picks 2D or 3D icons from the model's flag. getNewData writes the selected index back to
 * the model. setModel must be given a SpikesPaletteModel before those methods run, because they
 * all read mModel.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The view for the Spikes palette.
 */
public class SpikesPaletteView extends PaletteView
	                        implements ActionListener
{
	/**
	 * Stays null until setModel receives a SpikesPaletteModel.
	 */
	SpikesPaletteModel mModel;
	
	/**
	 * Sizes both arrays and every loop; index i also forms the label key "SpikesPaletteType" + i
	 * and the icon name "Spike" + i.
	 */
	private final int          NUM_TYPES     = 4;
    private JRadioButton[] mTypeRadios = new JRadioButton[NUM_TYPES];
    private ControlUtil.ClickableIconLabel[] mTypeLabels      = new ControlUtil.ClickableIconLabel[NUM_TYPES];
    private WindowsButtonGroup mTypeGroup    = new WindowsButtonGroup();
    
    // =======================================================================
    // Constructors & Init section
    public SpikesPaletteView(int width, ActionListener listener)
    {
        super(width, listener);
        buildPage();
    }
        
    // PRIVATE methods
    // -----------------------------------------------------------------------
    private void buildPage()
    {
        // Create the components and add listeners
    	for (int i=0; i<NUM_TYPES; i++)
    	{
	        mTypeRadios[i] = new JRadioButton(UILocale.getLabel("SpikesPaletteType" + i)); // $NON-NLS-1$
	        mTypeRadios[i].setMnemonic(UILocale.getAccessMnemonic("SpikesPaletteType" + i));
	        // The first icon always uses the 2d file; refresh swaps in the prefix that matches the
	        // chart.
	        mTypeLabels[i] = ControlUtil.createClickableIconLabel("2dSpike" + i + ".gif");   // the gif file name prefix (2d or 3d) 
                                                                                   // will be fixed when the icon is set
	        mTypeLabels[i].attachToggleButton(mTypeRadios[i]);
	        // Grouping makes the radios exclusive, so getIndexSelected in getNewData yields a
	        // single index.
	        mTypeGroup.add(mTypeRadios[i]);
	        mTypeRadios[i].addActionListener(this);
    	}

        // Layout the controls
        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Row 1
        addUsingGBL(colorPanel, mTypeLabels[0] , gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(15,10,0,0));
        addUsingGBL(colorPanel, mTypeRadios[0], gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(15,10,0,0));
        
        // Row 2
        addUsingGBL(colorPanel, mTypeLabels[1], gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
        addUsingGBL(colorPanel, mTypeRadios[1], gbc, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
        
        // Row 3
        addUsingGBL(colorPanel, mTypeLabels[2], gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
        addUsingGBL(colorPanel, mTypeRadios[2], gbc, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
        
        // Row 4
        addUsingGBL(colorPanel, mTypeLabels[3], gbc, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
        gbc.weightx = 1.0;
        addUsingGBL(colorPanel, mTypeRadios[3], gbc, 1, 3, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,10,0,0));
       
        setDesiredPreferredSize(colorPanel, true, false);
        add(colorPanel);
        
        setComponentNames();
    }
    
    // PUBLIC methods
    // -----------------------------------------------------------------------
    public HashMap getNewData()
    {
    	HashMap modifiedData = null;
    	
        if (isValidPalette())
        {
        	// The empty but non-null map tells the caller there is new data; the spike type itself
        	// goes straight into the model instead of into the map.
        	modifiedData = new HashMap();		// not used for spikes -- always writes the data
        	
            // This works because the radio order matches the model's constants, so index 2 stores
            // the origin type.
            mModel.setSpikesType(mTypeGroup.getIndexSelected());		
        }
        
        return modifiedData;
    }
    
    public boolean isValidPalette()
    {
        return true;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        for (int i=0; i<NUM_TYPES; i++)
        {
        	if (source == mTypeRadios[i])
        	{
        		// A click on any of the type radios marks the palette as modified so that apply
        		// runs.
        		setModifiedState(true);
        		break;
        	}
        }
    }

    public void refresh()
    {
    	// Set the icon prefix and the accessible text of the icons
    	for (int i=0; i<NUM_TYPES; i++)
    	{
            // For a 3D chart and i = 2, this loads "3dSpike2.gif".
            mTypeLabels[i].setIcon(new ImageIcon(ResUtil.getImageResource(getIconPrefix() + "Spike" + i + ".gif"))); // $NON-NLS-1$
            AccessibilityUtil.setAccessibleText(mTypeLabels[i], " "); // $NON-NLS-1$
    	}
    }
    
    public void setModel(PaletteModel model)
    {
        super.setModel(model);
        if (paletteModel instanceof SpikesPaletteModel)
        {
        	mModel = (SpikesPaletteModel) paletteModel;
        }
    }
    
    public void initComponents()
    {
		int iVal = mModel.getSpikesType();
    	// Values outside 0 to 3 fall back to the first radio (none); a stored 7, for example,
    	// selects index 0.
    	if ((iVal < 0) || (iVal >= NUM_TYPES))
    	{
    		iVal = 0;
    	}
    	mTypeRadios[iVal].setSelected(true);
        // Runs after the selection is set so the icons reflect the 3D flag that the model read in
        // loadData.
        refresh();
    }
   
    private String getIconPrefix()
    {
    	String prefix = "2d";  // the gif file name prefix - 2d or 3d
		if (mModel.is3DChart())
		{
			prefix = "3d";
		}
		return prefix;
    }
    
    private void setComponentNames()
    {
        // The names follow the index order none, floor, origin, centroid, the same order as the
        // model's spike type constants.
        mTypeRadios[0].setName("noneRadio");    // $NON-NLS-1$
        mTypeRadios[1].setName("floorRadio");   // $NON-NLS-1$
        mTypeRadios[2].setName("originRadio");  // $NON-NLS-1$
        mTypeRadios[3].setName("centroidRadio");   // $NON-NLS-1$
    }
}
