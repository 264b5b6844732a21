/*
 * Edits a derived axis definition as two rows of paired fields, a ratio row and a match row, each
 * with a scale-side and a derived-side value. The constructor builds the fixed ratio fields and
 * labels. initComponents needs a model set through setModel; it rebuilds the match fields to suit
 * the axis type and loads all four values from the model. Key presses in a field flag that field's
 * value as changed in the model and mark the palette modified. updateModelData later refuses blank
 * fields and otherwise writes the four values back.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.DateTextField;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AccessibilityUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DerivedAxisPaletteView extends PaletteView implements HelpFileMap
{
    /**
     * Index 0 is the scale-side ratio in grid column 1 and index 1 the derived-side ratio in
     * column 3; unlike the match fields, these are built once and kept for the life of the view.
     */
    private FloatTextField[] mRatios = new FloatTextField[2];
    /**
     * Both entries stay null until initComponents creates them as date or number fields to suit
     * the axis; index 0 is the scale side and 1 the derived side.
     */
    private CETextField[] mMatch = {null, null};
    /**
     * Set only when setModel receives a DerivedAxisPaletteModel; while it is null, initComponents
     * returns early and the update methods do nothing.
     */
    DerivedAxisPaletteModel mModel;
    JPanel dfPanel = null;      // model ratio panel
    /**
     * One listener is shared by all four fields; updateModelDirty tells them apart by comparing
     * the event source with each field by reference.
     */
    DerivedAxisDirtyHandler keyHandler = null;

    /**
     * Kept as fields, unlike the other labels, because initComponents links each newly built match
     * field to these two labels for accessibility.
     */
    private JLabel mMatchLabel = new JLabel(UILocale.getLabel("DerivedMatch"));
    private JLabel mValueEqualLabel = new JLabel(UILocale.getLabel("DerivedValueEqual"));

    public DerivedAxisPaletteView( int tabIndex, ActionListener al )
    {
    super(tabIndex, al);
        
        // Create static components
        mRatios[0] = new FloatTextField(true, al);
        mRatios[1] = new FloatTextField(true, al);

        mRatios[0].setColumns(6);
        mRatios[1].setColumns(6);

        mRatios[0].setAllowMinMax(false, true);
        mRatios[1].setAllowMinMax(false, true);   

        JLabel ratioLabel = new JLabel(UILocale.getLabel("DerivedRatio"));
        JLabel unitEqualLabel = new JLabel(UILocale.getLabel("DerivedUnitEqual"));
        AccessibilityUtil.makeComponentAccessible( mRatios[0], ratioLabel, "DerivedRatio" ) ;
        AccessibilityUtil.makeComponentAccessible( mRatios[1], unitEqualLabel, "DerivedUnitEqual" ) ;
        AccessibilityUtil.setAccessibleText(mRatios[0], UILocale.getLabel("DerivedRatio") + " " + UILocale.getLabel("DerivedScale"));
        AccessibilityUtil.setAccessibleText(mRatios[1], UILocale.getLabel("DerivedRatio") + " " + UILocale.getLabel("DerivedDerived"));
        dfPanel = new JPanel();
        dfPanel.setLayout( new GridBagLayout() );
        dfPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DerivedDefinition")));
        add( dfPanel );

        // The grid has five columns and three rows. Row 0 holds the scale and derived headings,
        // spanning columns 1-2 and 3-4. Row 1 holds the ratio label, scale ratio, unit-equal
        // label, derived ratio and unit label. Row 2 repeats that shape for the match values,
        // whose fields are added later by initComponents at columns 1 and 3.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        addUsingGBL( dfPanel, new JLabel(UILocale.getLabel("DerivedScale")), gbc, 1, 0, 2, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 0) );
        addUsingGBL( dfPanel, new JLabel(UILocale.getLabel("DerivedDerived")), gbc, 3, 0, 2, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 0) );
        addUsingGBL( dfPanel, ratioLabel, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 0) );
        addUsingGBL( dfPanel, unitEqualLabel, gbc, 2, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 30, 5, 0) );
        addUsingGBL( dfPanel, new JLabel(UILocale.getLabel("DerivedUnit")), gbc, 4, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 10) );
        addUsingGBL( dfPanel, mMatchLabel, gbc, 0, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 0) );
        addUsingGBL( dfPanel, mValueEqualLabel, gbc, 2, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 30, 5, 0) );
        addUsingGBL( dfPanel, new JLabel(UILocale.getLabel("DerivedValue")), gbc, 4, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 5, 10) );
        addUsingGBL( dfPanel, mRatios[0], gbc, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 5, 0) );
        addUsingGBL( dfPanel, mRatios[1], gbc, 3, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 5, 0) );
        
        keyHandler = new DerivedAxisDirtyHandler();
        mRatios[0].addKeyListener(keyHandler);
        mRatios[1].addKeyListener(keyHandler);
    }
    
    
    public void initComponents()
    {
        if (mModel == null)
        return;
    
        // The previous pair is removed first, so calling this again, for instance after the axis
        // changes between date and number, leaves only one field in each of cells (1,2) and (3,2).
        if (mMatch[0] != null)
        {
            dfPanel.remove(mMatch[0]);
            dfPanel.remove(mMatch[1]);
        }
        
        // A date axis gets DateTextField so match values are entered as dates, sized to 6 columns;
        // a numeric axis gets FloatTextField with its default width.
        if (mModel.mIsDateAxis)
        {
            mMatch[0] = new DateTextField(applyListener);
            mMatch[1] = new DateTextField(applyListener);
            mMatch[0].setColumns(6);
            mMatch[1].setColumns(6);
        }
        else
        {
            mMatch[0] = new FloatTextField(applyListener);
            mMatch[1] = new FloatTextField(applyListener);   
        }

        AccessibilityUtil.makeComponentAccessible( mMatch[0], mMatchLabel, "DerivedMatch" ) ;
        AccessibilityUtil.makeComponentAccessible( mMatch[1], mValueEqualLabel, "DerivedValueEqual" ) ;
        AccessibilityUtil.setAccessibleText(mMatch[0], UILocale.getLabel("DerivedMatch") + " " + UILocale.getLabel("DerivedScale"));
        AccessibilityUtil.setAccessibleText(mMatch[1], UILocale.getLabel("DerivedMatch") + " " + UILocale.getLabel("DerivedDerived"));
        
        
        // The listener has to be attached again on every call because these are new field objects
        // each time.
        mMatch[0].addKeyListener(keyHandler);
        mMatch[1].addKeyListener(keyHandler);
        
        // dynamic add match textfield
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        addUsingGBL( dfPanel, mMatch[0], gbc, 1, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 5, 0) );
        addUsingGBL( dfPanel, mMatch[1], gbc, 3, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 5, 0) );
        
        // Values are loaded only after the fields are placed; the ratio fields are reused but
        // still take fresh values from the model on every call.
        mRatios[0].setValue(mModel.getScaleRatio());
        mRatios[1].setValue(mModel.getDerivedRatio());
        mMatch[0].setValue(mModel.getScaleMatch());
        mMatch[1].setValue(mModel.getDerivedMatch());
    }
    
    /**
     * Returns null; values reach the model through updateModelData instead.
     */
    public HashMap getNewData()
    {
    return null;
    }
    
    public boolean isValidPalette()
    {
    return true;
    }
    
    public void setModel( PaletteModel model )
    {
    super.setModel( model );
        
        // The instanceof test also rejects null, so any other model type leaves mModel as it was.
        if ((paletteModel != null) && (paletteModel instanceof DerivedAxisPaletteModel))
        {
            mModel = (DerivedAxisPaletteModel) paletteModel;
        }
    }
    
    /**
     * Sets one of four per-value changed flags on the model, chosen by which field the event came
     * from; the palette is marked modified whenever a model is set, even if the source matches
     * none of the fields.
     */
    private void updateModelDirty(Object src)
    {
    if (mModel != null)
    {
        if (src == mRatios[0])
        {
            mModel.setScaleRatioChanged(true);
        }
        if (src == mRatios[1])
        {
            mModel.setDerivedRatioChanged(true);
        }
        if (src == mMatch[0])
        {
            mModel.setScaleMatchChanged(true);
        }
        if (src == mMatch[1])
        {
            mModel.setDerivedMatchChanged(true);
        }
        setModifiedState(true);
    }
    }
    
    /**
     * Returns false only when a model is set and at least one of the four fields is blank; with no
     * model it returns true and does nothing. The match fields must already exist, so
     * initComponents must have run with a model.
     */
    public boolean updateModelData()
    {
    // update model
    if (mModel != null)
    {
        // user can't leave text field empty
        if ((mRatios[0].getText().length() == 0) ||
            (mRatios[1].getText().length() == 0) ||
            (mMatch[0].getText().length() == 0) ||
            (mMatch[1].getText().length() == 0))
        {
                // Focus goes to the first blank field in the order scale ratio, derived ratio,
                // scale match, derived match. For example, if only the derived match is blank,
                // focus lands on mMatch[1] before the warning appears.
                if(mRatios[0].getText().length() == 0)
                {
                    mRatios[0].requestFocus();
                }
                else if(mRatios[1].getText().length() == 0)
                {
                    mRatios[1].requestFocus();
                }
                else if(mMatch[0].getText().length() == 0)
                {
                    mMatch[0].requestFocus();
                }
                else if(mMatch[1].getText().length() == 0)
                {
                    mMatch[1].requestFocus();
                }
            JOptionPane.showMessageDialog(null,
                                  UILocale.getLabel("DerivedCanNotEmpty"),
                                  UILocale.getLabel("DerivedWarning"),
                                  JOptionPane.WARNING_MESSAGE);                                      
            return false;
        }
        
        // Once the blank check has passed, all four fields hold text, so each value is written to
        // the model.
        if ( mRatios[0].getText().length() > 0 )
        {
            mModel.setScaleRatio(mRatios[0].getValue());
        }    
        if ( mRatios[1].getText().length() > 0 )
        {
            mModel.setDerivedRatio(mRatios[1].getValue());
        }    
        if ( mMatch[0].getText().length() > 0 )
        {
            mModel.setScaleMatch(mMatch[0].getValue());
        }
        if ( mMatch[1].getText().length() > 0 )
        {
            mModel.setDerivedMatch(mMatch[1].getValue());
        }
    }
    return true;
    }
    
    class DerivedAxisDirtyHandler extends KeyAdapter
    {
    public void keyPressed(KeyEvent ev)
    {
        // keyPressed fires before the typed character reaches the text, so the value is flagged as
        // soon as editing starts.
        updateModelDirty(ev.getSource());
    }
    }
}
