/*
 * Shows the diagonal chart types as radio buttons with clickable icons, grouped so that only one
 * can be chosen. All six buttons are created and grouped, but only the histogram and normal-curve
 * rows are placed on screen. loadView selects the button for the model's current type, getNewData
 * sends the selected index back as the new type, and any change of selection marks the palette
 * modified.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * View for Diagonal palette. Just a bunch of Radio buttons
 */
public class DiagonalPaletteView extends PaletteView implements ItemListener
{
    /**
     * Index i pairs with icon chartDi.gif and label key DiagonalPaletteRadioi, and matches
     * chart-type constant i in DiagonalPaletteModel; for example, index 4 uses chartD4.gif for
     * HISTOGRAM.
     */
    private JRadioButton[] mRadios = new JRadioButton[6];
    private ControlUtil.ClickableIconLabel[] mLabels = new ControlUtil.ClickableIconLabel[6];
    private WindowsButtonGroup mGroup = new WindowsButtonGroup();
    private DiagonalPaletteModel mDiagonalData;


    public DiagonalPaletteView( int tabIndex, ActionListener al )
    {
        super( tabIndex, al );

        try
        {
            jbInit();
        }
        catch ( Exception e )
        {
            CETracer.printStackTrace( e, MyEditor.debug );
        }
    }

	public void setModel(PaletteModel model)
    {
        super.setModel( model );
        // The cast is unchecked, so this view works only with a DiagonalPaletteModel.
        mDiagonalData = (DiagonalPaletteModel)model;
    }

    private void jbInit()
    {
        this.setLayout( new GridBagLayout() );

        JPanel dPanel = new JPanel();
        dPanel.setLayout( new GridBagLayout() );
        dPanel.setBorder( BorderFactory.createTitledBorder( UILocale.getLabel( "DiagonalPaletteType" )));

        Dimension iconSize = new Dimension(30, 30);
        GridBagConstraints gbc = new GridBagConstraints();


        for (int loop=0; loop< mRadios.length; loop++)
        {
            // Create image label
            mLabels[loop] = ControlUtil.createClickableIconLabel("chartD" + loop + ".gif");
            mLabels[loop].setPreferredSize(iconSize);

            mRadios[loop] = new JRadioButton(UILocale.getLabel("DiagonalPaletteRadio" + loop ));
            // link iconLabel to radio button
            // loop here is the index which indicate which radio button will be triggered
            mLabels[loop].attachToggleButton(mRadios[loop]);
            mRadios[loop].setMnemonic(UILocale.getAccessMnemonic("DiagonalPaletteRadio" + loop));
            mRadios[loop].addItemListener(this);
            // Every button joins the group, including the four that are never shown, so the
            // group's indices run from 0 to 5 in constant order.
            mGroup.add(mRadios[loop]);

            // Only the histogram and normal curve rows are added to the panel
            if (loop >= DiagonalPaletteModel.HISTOGRAM)
            {
                addUsingGBL(dPanel, mLabels[loop], gbc, 0, loop, 1, 1, GridBagConstraints.NORTHWEST, new Insets (5,5,5,5));
                // Only the last row's radio button is given horizontal weight and fill, so it
                // takes the spare width of the panel.
                if (loop == (mRadios.length - 1))
                {
                    gbc.weightx = 1.0;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                }
                addUsingGBL(dPanel, mRadios[loop], gbc, 1, loop, 1, 1, GridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));
            }
        }

        gbc.weighty = 1.0;
        addUsingGBL(this, dPanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,5,5,5));
    }

	public void loadView()
    {
        // With the default set by loadData, an unrecognised element selects the histogram button.
        mGroup.setIndexSelected(mDiagonalData.getOldChartType());
    }


    public HashMap getNewData()
    {
        // Called from DiagonalPalette.apply just before applyChanges, which reads this value.
        mDiagonalData.setNewChartType(mGroup.getIndexSelected());
        return null;
    }


    public boolean isValidPalette()
    {
        return true;
    }


    // Monitor ButtonGroup changes and set dirty flag
    public void itemStateChanged(ItemEvent ev)
    {
        // A change fires for both the deselected and the newly selected button, and a selection
        // made by loadView fires here too; DiagonalPalette.loadData resets the modified state
        // after loadView for that reason.
        setModifiedState(true);
    }
}
