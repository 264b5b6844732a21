/*
 * Builds the editing panel for annotation anchor points: one section per chart axis, plus a group
 * that chooses automatic or custom label placement. setModel must run before loadThisView, because
 * loadThisView reads m_UIData. loadThisView rebuilds basePanel from the model, creating an
 * AnnotationPosition editor for each axis according to its type, and then restores the auto/custom
 * position controls. User edits mark the matching editor, or the position mode, as dirty and flag
 * the view as modified. getNewData returns only the dirty values, keyed by axis letter or by
 * label-location keys, and setModifiedState(false) clears every dirty flag.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.IconPositionsPanel;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.MinMaxVal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/** Implements a view for the Annotations palette.
    It creates the relevant view for the Annotation model type.
 */
public class AnnotationView
     extends PaletteView
     implements ActionListener, ItemListener, PropertyChangeListener {
    // Variables declaration - do not modify
    AnnotationModel m_UIData       = null;                          // Model for the UI
    /**
     * Created again on each loadThisView call; the previous instance is removed from this view
     * first.
     */
    JPanel          basePanel      = null;                          // Base "Data" Panel
    /**
     * Index i is the axis number, so getNewData stores axis 0 under "x", axis 1 under "y" and axis
     * 2 under "z".
     */
    static final String[] axisName = {"x","y","z"};                 // naming of 3 axes
    /**
     * One editor slot per axis index; getNewData and setModifiedState skip null slots.
     */
    AnnotationPosition[] position  = {null, null, null};           // axis Position group
    /**
     * Built once in the constructor, then removed and re-added by each loadThisView call.
     */
    JPanel          positionPanel  = null;

    /**
     * Indexes into mModeRadios; POS_CUSTOM also serves as the inclusive upper bound of the loops
     * over the radios.
     */
    private static final int POS_AUTO   = 0;
    private static final int POS_CUSTOM = 1;

    /**
     * Both radios go into the same WindowsButtonGroup; index 0 is automatic placement and index 1
     * is custom placement.
     */
    private JRadioButton []mModeRadios = new JRadioButton[2];
    /**
     * Grid of placement icons; its buttons are enabled only while the automatic radio is not
     * selected.
     */
    private IconPositionsPanel mPositionButtonPanel = new IconPositionsPanel();
    /**
     * Set by any toggle-button item event and cleared by setModifiedState(false); getNewData
     * writes position keys only while it is true.
     */
    private boolean mDirtyPosition;
    // End of variables declaration

    AnnotationView(int type, ActionListener listener)
    {
        super(type, listener);
        // An exception during UI construction is only traced, so the constructor still returns
        // even if the panel is partly built.
        try {jbInit();} catch (Exception e) {CETracer.printStackTrace(e,MyEditor.debug);}
    }

    /** load the data into the ui model object associated with this view
     */
    public void setModel(PaletteModel model )
    {
        super.setModel(model);
        // Kept as the typed model used by every load and by the categorical editors' relabeling;
        // any other PaletteModel type throws ClassCastException here, after super.setModel has
        // already run.
        m_UIData = (AnnotationModel)model;
    }

    /** base method to create the UI
     */
    private void jbInit()
        throws Exception
    {
        // loadThisView places basePanel at grid (0,0) spanning two columns and positionPanel at
        // (0,1).
        setLayout(new GridBagLayout());
        buildPositionPanel();
    }

    private void buildPositionPanel()
    {
        positionPanel = new JPanel();
        positionPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("AnnotationPalettePosition")));
        positionPanel.setLayout(new BorderLayout());

        // Radio captions and mnemonics come from the keys "DataLabelsPaletteMode1" and
        // "DataLabelsPaletteMode2", which match i = 0 and 1.
        JPanel box = new JPanel(); box.setLayout(new GridLayout(2, 1));
        WindowsButtonGroup group = new WindowsButtonGroup();
        for(int i = 0; i <= POS_CUSTOM; i++)
        {
            mModeRadios[i] = new JRadioButton(UILocale.getLabel
            ( "DataLabelsPaletteMode" + (i+1) )
            );
            mModeRadios[i].setMnemonic(UILocale.getAccessMnemonic
            ( "DataLabelsPaletteMode" + (i+1) )
            );
            box.add(mModeRadios[i]);
            group.add(mModeRadios[i]);
        }

        JPanel posBox = new JPanel();
        mPositionButtonPanel.setAllIconOn("pos_ann");
        posBox.add(mPositionButtonPanel);

        positionPanel.add(box, BorderLayout.NORTH);
        positionPanel.add(posBox, BorderLayout.SOUTH);
        // Listeners are registered now, so the selections that loadPositionControls makes later
        // also reach itemStateChanged.
        addListeners();
    }

    public void setEnableState(boolean b)
    {
        // Passes this view as the root to the inherited enable helper.
        setComponentEnableState(this, b);
    }

    void addListeners()
    {
        // Both radios and the icon panel report to itemStateChanged.
        for (int i = 0; i <= POS_CUSTOM; i++) mModeRadios[i].addItemListener(this);
        mPositionButtonPanel.addItemListener(this);
    }

    // ====================================================================
    /** Load the view from the model object
     */
    public void loadThisView()
        throws Exception
    {
        // Each axis index from 0 to axisCount-1 is also used to index position and axisName.
        int           axisCount = m_UIData.getAxisCount();

        // Removing the old panels first keeps repeated loads from stacking duplicate sections.
        if(basePanel != null) remove(basePanel);
        if(positionPanel != null) remove(positionPanel);
        basePanel = new JPanel();
        basePanel.setLayout(new GridBagLayout());
        basePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("AnnotationPaletteAnchorPoint")));
        // Running GridBag row in basePanel; each built axis takes getRows() rows, and every axis
        // after the first is preceded by a separator row. For example, with two axes, axis 0 uses
        // rows 0–3, the separator sits at row 4, and axis 1 uses rows 5–8.
        int rows = 0;

        AnnotationPosition ann = null;
        for(int axis=0 ; axis < axisCount ; axis++)
        {
            // Get the data value for this axis
            DataValue dValue = m_UIData.getRowValue(axis);

            // An axis with no data value gets no editor and consumes no rows in this pass.
            if(dValue == null)
            {
                CETracer.println("** Empty annotation data value");
                continue;
            }

            int type = m_UIData.getAxisType(axis);
           if (axis > 0)
            {
                // The separator spans both label and value columns.
                basePanel.add(new aSeparator(), new GridBagConstraints(0,rows,2,1,0,0,GridBagConstraints.WEST,
                    GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
                rows++;
            }
            // axis type: 0 = categorical, 1 = scale, 2 = splom
            switch (type)
            {
                case 0:
                    // Each editor constructor adds its own components to basePanel, starting at
                    // the current row.
                    ann = new AnnotationCategoricalPosition(basePanel, m_UIData, dValue, axis, rows);
                    break;
                case 1:
                    ann = new AnnotationScalePosition(basePanel, m_UIData, dValue, axis, rows);
                    break;
                case 2:
                    ann = new AnnotationSplomPosition(basePanel, m_UIData, dValue, axis, rows);
                    break;
                default:
                    break;
            }

            position[axis] = ann;

            // Values are applied after construction; setMinimum and setMaximum receive the
            // formatted bounds, and the axis title is truncated if long.
            ann.setValue(m_UIData.getRowValue(axis));
            ann.setMinimum(m_UIData.getMinimum(axis).format());
            ann.setMaximum(m_UIData.getMaximum(axis).format());
            ann.setAxisTitle(m_UIData.getAxisLabel(axis));
            rows = rows + position[axis].getRows();
            // move to next table entry.
        }

        GridBagConstraints gbc = new GridBagConstraints();
        addUsingGBL(this, basePanel,     gbc, 0, 0, 2, 1, GridBagConstraints.WEST, null);
        // The radio and icon state is restored before positionPanel is placed back into this view.
        loadPositionControls();
        addUsingGBL(this, positionPanel, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, null);
    }

    private void loadPositionControls()
    {
        // Automatic mode selects radio 0; custom mode selects radio 1 and restores the saved icon
        // index.
        if (m_UIData.isAutoPosition())
        {
            mModeRadios[POS_AUTO].setSelected(true);
            mPositionButtonPanel.selectDefaultIndexAsNeeded();
        }
        else
        {
            mModeRadios[POS_CUSTOM].setSelected(true);
            int pos = m_UIData.getPositionIndex();
            // -1 means no index is stored, so the icon panel keeps its current selection.
            if (pos != -1)
                mPositionButtonPanel.setIndexSelected( pos );
        }
    }

    // ====================================================================
    /** Do any enabling or disabling of controls that are specific to this view.
     * This is a callback method so that any subclass can do any additional
     * enable/disable work necessary.
     *
     */
    void enableControls()
    {
    }

    public void setModifiedState(boolean b)
    {
        super.setModifiedState(b);
        // Only a reset to unmodified clears the flags; passing true just forwards to the base
        // view.
        if (!b)
        {
            for (int i=0;i<position.length;i++)
            {
                AnnotationPosition pos = position[i];
                if (pos != null)
                    pos.setDirty(false);
            }
            mDirtyPosition = false;
        }
    }

    public boolean isValidPalette()
    {
        return true;
    }

    public HashMap getNewData()
    {
        // Contains only what changed since the last reset; for example, editing just the Y
        // position yields {"y": <field text>}.
        HashMap map = new HashMap();
        for(int i = 0; i < position.length; i++)
        {
            AnnotationPosition pos = position[i];
            if (pos != null)
                if (pos.isDirty())
                    map.put(axisName[i],pos.getValue());
        }
        if (mDirtyPosition)
        {
            // In automatic mode both location keys are put with null values, so they are present
            // in the map with no value.
            if (mModeRadios[POS_AUTO].isSelected())
            {
                map.put("label-location-x", null);
                map.put("label-location-y", null);
            }
            else
            {
                // In custom mode the icon panel's static helper fills the map from the selected
                // icon index.
                IconPositionsPanel.setMapUponSelectedIndex
                    (mPositionButtonPanel.getIndexSelected(),map);
            }
        }
        return map;
    }

    public void setEnableState()
    {
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Any property change marks the view modified.
        e.getSource();
        setModifiedState(true);
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void itemStateChanged(ItemEvent e)
    {
        Object src = e.getSource();
        // Events whose source is not a JToggleButton are ignored; both select and deselect events
        // get through.
        if (src instanceof JToggleButton)
        {
            JToggleButton but = (JToggleButton)src;
            if (but == mModeRadios[POS_AUTO])
            {
                // Selecting automatic disables the placement icons, and deselecting it enables
                // them.
                mPositionButtonPanel.setStateForPosButtons(!but.isSelected());
            }
            // Every toggle event, including the deselect half of a radio switch, marks the
            // position as changed.
            mDirtyPosition = true;
            setModifiedState(true);
        }
    }

    // ########################################################################
    //                               SubClasses
    // ########################################################################

    class aSeparator extends JLabel {
        aSeparator() {
            // Fixed preferred size of 318 by 10 pixels for the separator row.
            setPreferredSize(new Dimension(318, 10));
        }

        protected void paintComponent(Graphics g) {
            int width = getWidth();
            Color sColor = getBackground();
            // A darker line over a brighter one, both derived from the background, gives a
            // two-pixel etched rule.
            g.setColor(sColor.darker());
            // The lines end 15 pixels short of the reported width.
            g.drawLine(2,2,width-15,2);
            g.setColor(sColor.brighter());
            g.drawLine(2,3,width-15,3);
        }

        public int getWidth() {
            // Width comes from the parent, so the rule tracks basePanel's width rather than the
            // label's own size.
            return getParent().getWidth();
        }
    }
    // ############################ Annotation Subclasses #####################
    abstract class AnnotationPosition
    {
        /**
         * Shared value labels; each subclass chooses where to place them in basePanel.
         */
        JLabel minimum   = new JLabel();
        JLabel maximum   = new JLabel();
        JLabel axisTitle = new JLabel();
        boolean m_dirty = false;

        abstract String getValue();
        abstract void setValue(DataValue val);
        abstract int getRows();
        boolean isDirty(){return m_dirty;}
        /**
         * Setting true also marks the enclosing view modified; setting false only clears this
         * editor's flag.
         */
        void setDirty(boolean b)
        {
            m_dirty = b;
            if (b)
                AnnotationView.this.setModifiedState(true);
        }

        void setMinimum(Object val){
            // A null value leaves the previous label text unchanged.
            if (val == null)
                return;
            if (val instanceof Double)
            {
                Double dbl = (Double)val;
                // Doubles are truncated toward zero, so 12.7 shows as "12" and -3.9 as "-3".
                int value = dbl.intValue();
                minimum.setText(Integer.toString(value));
            }
            else
                minimum.setText(val.toString());
        }

        void setMaximum(Object val){
            if (val == null)
                return;
            if (val instanceof Double)
            {
                Double dbl = (Double)val;
                int value = dbl.intValue();
                maximum.setText(Integer.toString(value));
            }
            else
                maximum.setText(val.toString());
        }

        void setAxisTitle(String val){
            if (val == null)
                return;
            String title;
            // Titles longer than 40 characters keep their first 39 characters plus "...", so a
            // 50-character title becomes 42 characters long.
            if (val.length() <= 40)
                title = val;
            else
                title = val.substring(0,39) + "...";
            axisTitle.setText(title);
        }
    }

    /**
     * jbInit adds no components, yet getRows still reports 4, so the following axis begins four
     * rows lower; getValue returns a constant string.
     */
    class AnnotationSplomPosition
        extends AnnotationPosition
    {
        AnnotationSplomPosition(JPanel base, AnnotationModel model,
            DataValue label, int axis, int row)
        throws Exception {
            super();
            jbInit(base,model,label,axis,row);
        }
        int getRows(){return 4;}
        void jbInit(JPanel base, AnnotationModel model,
            DataValue label, int axis, int row)
        throws Exception{}
        String getValue(){return "asdf";}
        void setValue(DataValue val){}
    }
    class AnnotationScalePosition
        extends AnnotationPosition
        implements KeyListener
    {
        /**
         * Numeric entry field, bounded by the axis minimum and maximum from the model.
         */
        CETextField position;
        boolean m_dirty = false;

        AnnotationScalePosition(JPanel base, AnnotationModel model,
            DataValue label, int axis, int row)
        throws Exception {
            super();
            jbInit(base, model,label,axis,row);
        }

        /**
         * The four rows are title, position, minimum and maximum, at row through row+3.
         */
        int getRows(){return 4;}
        void jbInit(JPanel base, AnnotationModel model, DataValue value,
            int axis, int row)
        throws Exception
        {
            // ---- axis title ----
            JLabel titleLabel = new JLabel(UILocale.getLabel("AnnotationPaletteAxisTitle"));
            base.add(titleLabel,
                new GridBagConstraints(0,row,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(axisTitle,
                new GridBagConstraints(1,row,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,new Insets(0,10,3,0),0,0));
            // ---- axis Position ----
            String axisName = (axis == 0 ? "X " :
                               (axis == 1 ? "Y " : "Z "));
            // The local axisName hides the static array; axis 0 maps to "X ", 1 to "Y ", and any
            // other value to "Z ". Its trimmed form builds accessibility keys such as
            // "AnnotationPaletteAxisPosX".
            JLabel positionLabel = new JLabel(axisName + UILocale.getLabel("AnnotationPaletteAxisPosition"));
            base.add(positionLabel,
                new GridBagConstraints(0,row+1,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));

            int format = 2;
            // The model bounds pass through MinMaxVal before they become the field's limits.
            MinMaxVal minMax = new MinMaxVal();
            minMax.setMin(model.getMinimum(axis));
            minMax.setMax(model.getMaximum(axis));
            position = CETextField.create(minMax.getMin(),minMax.getMax(),format,applyListener);
            AccessibilityUtil.makeComponentAccessible(position, positionLabel,
                "AnnotationPaletteAxisPos" + axisName.trim());
            // Fills the field and sizes its columns before it is added to the panel.
            setValue(value);
            base.add(position,
                new GridBagConstraints(1,row+1,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),20,0));
            // Any key release in the field, including navigation keys, marks this axis dirty.
            position.addKeyListener(this);

            // ---- minimum ----
            JLabel minimumLabel = new JLabel(UILocale.getLabel("AnnotationPaletteMinimum"));
            base.add(minimumLabel,
                new GridBagConstraints(0,row+2,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(minimum,
                new GridBagConstraints(1,row+2,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),0,0));
            // ---- maximum ----
            JLabel maximumLabel = new JLabel(UILocale.getLabel("AnnotationPaletteMaximum"));
            base.add(maximumLabel,
                new GridBagConstraints(0,row+3,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(maximum,
                new GridBagConstraints(1,row+3,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),0,0));
            // ---- done ----
        }

        String getValue(){return position.getValue().toString();}
        void setValue(DataValue val)
        {
            position.setValue(val);
            String temp = val.format();
            // The field is at least 4 columns wide: "1.5" gives 4, and "1234.56" gives 7.
            int len = (temp.length() < 4 ? 4 : temp.length());
            position.setColumns(len);
        }
        public void keyTyped(KeyEvent e) {}
        public void keyPressed(KeyEvent e){};
        public void keyReleased(KeyEvent e)
        {
            setDirty(true);
        }
    }
    // ####################### Categorical Subclass ############################
    class AnnotationCategoricalPosition
       extends AnnotationPosition
       implements ActionListener
    {
        JComboBox      position = null;
        boolean m_dirty = false;
        /**
         * Stored before jbInit so that later setValue and setText calls relabel against the right
         * axis.
         */
        int m_axis = -1;

        AnnotationCategoricalPosition(JPanel base, AnnotationModel model,
            DataValue label, int axis, int row)
        throws Exception {
            super();
            m_axis = axis;
            jbInit(base,model,label,axis, row);
        }
        int getRows(){return 4;}
        void setWidth(int w){}
        void jbInit(JPanel base, AnnotationModel model,
            DataValue value, int axis, int row)
        throws Exception
        {
            // ---- axis title ----
            JLabel titleLabel = new JLabel(UILocale.getLabel("AnnotationPaletteAxisTitle"));
            base.add(titleLabel,
                new GridBagConstraints(0,row,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(axisTitle,
                new GridBagConstraints(1,row,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,new Insets(0,10,3,0),0,0));
            // ---- axis Position ----
            String axisName = (axis == 0 ? "X " :
                               (axis == 1 ? "Y " : "Z "));
            JLabel positionLabel = new JLabel(axisName + UILocale.getLabel("AnnotationPaletteAxisPosition"));
            base.add(positionLabel,
                new GridBagConstraints(0,row+1,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            position = new JComboBox();
            // get labels for axis
            Vector cats = m_UIData.getCategories(axis);
            // Starting from "X" gives a minimum width; categories "North" and "Southwest" produce
            // the prototype "SouthwestXX".
            String longestString = "X"; // Use longest string for prototype.
            for (Object cat : cats)
            {
                String temp = cat.toString();
                if (temp.length() > longestString.length())
                    longestString = temp;
                position.addItem(cat);
            }

            position.setPrototypeDisplayValue(longestString+"XX");
            // The initial selection uses the DataValue itself, while later setValue calls select a
            // relabeled string.
            position.setSelectedItem(value);
            AccessibilityUtil.makeComponentAccessible(position, positionLabel,
                "AnnotationPaletteAxisPos" + axisName.trim());
            base.add(position,
                new GridBagConstraints(1,row+1,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),0,0));
            // Attaching the listener after the initial selection keeps that first selection from
            // marking the axis dirty.
            position.addActionListener(this);

            // ---- minimum ----
            JLabel minimumLabel = new JLabel(UILocale.getLabel("AnnotationPaletteMinimum"));
            base.add(minimumLabel,
                new GridBagConstraints(0,row+2,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(minimum,
                new GridBagConstraints(1,row+2,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),0,0));
            // ---- maximum ----
            JLabel maximumLabel = new JLabel(UILocale.getLabel("AnnotationPaletteMaximum"));
            base.add(maximumLabel,
                new GridBagConstraints(0,row+3,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,5,3,0),0,0));
            base.add(maximum,
                new GridBagConstraints(1,row+3,1,1,0,0,GridBagConstraints.WEST,
                GridBagConstraints.NONE,new Insets(0,10,3,0),0,0));

            // ---- done ----
        }
        String getValue(){return (String)position.getSelectedItem();}
        void setText(String text)
        {
            // Prefers the model's relabeled text and falls back to the raw text when the result is
            // null or empty.
            String newText = m_UIData.getRelabeledValue(m_axis, text);
            if (newText == null || newText.length() <= 0)
                newText = text;
            position.setSelectedItem(newText);
        }
        void setValue(DataValue val)
        {
            String text = val.toString();
            String newText = m_UIData.getRelabeledValue(m_axis, text);
            if (newText == null || newText.length() <= 0)
                newText = text;
            position.setSelectedItem(newText);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Fires for user choices and for any selection change made after the listener was
            // attached, such as one from setValue.
            setDirty(true);
        }
    }
}
