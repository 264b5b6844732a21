/*
 * Builds a Swing palette for choosing how chart bars are drawn: flat, with a shadow offset, or in
 * 3D with depth, margins and viewing distance. Effect radio changes, slider moves and key presses
 * all go through refreshAnglePreview, which repaints the AngleCanvas. Its paint then rewrites the
 * shared mVisSpec in place (updateAngleSampleSpec) and renders it as a 95x95 preview. setModel
 * must supply the model before initComponents loads values from it. getNewData writes the control
 * values back to that model, but only after isValidPalette passes.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CESlider;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The view listens to its own controls: ChangeListener for the three sliders and ItemListener for
 * the effect radios.
 */
public class DepthAngleBarPaletteView extends PaletteView
                                      implements ChangeListener, ItemListener {

	/**
	 * Assigned only by setModel, and only when the model is a DepthAngleBarPaletteModel;
	 * initComponents, getNewData and the initialize methods dereference it.
	 */
	DepthAngleBarPaletteModel mModel;
	private JPanel mEffectPanel = new JPanel();
	private JPanel mAnglePanel = new JPanel();
	private JPanel mDepthPanel = new JPanel();
	private JPanel mDistancePanel = new JPanel();
    private WindowsButtonGroup mEffectGroup = new WindowsButtonGroup();
    /**
     * Both arrays are indexed by effect type 0..2, the same index stored with setEffectType and
     * read back with getEffectType.
     */
    private ControlUtil.ClickableIconLabel[] mEffectLabels = new ControlUtil.ClickableIconLabel[3];
    private JRadioButton[] mEffectRadios = new JRadioButton[3];
    private JPanel mAnglePreview = new AngleCanvas();
    /**
     * The ranges of both angle sliders change with the effect; initializeAngleArea sets them.
     */
    private JSlider mHorizAngle = new CESlider(JSlider.HORIZONTAL);
    private JSlider mVertAngle = new CESlider(JSlider.VERTICAL);
    private JLabel mFrontLbl = new JLabel(UILocale.getLabel("DepthPaletteFront"));
    private JLabel mRearLbl = new JLabel(UILocale.getLabel("DepthPaletteRear"));
    /**
     * Field initialisers run after the PaletteView constructor returns, so applyListener here
     * holds whatever that constructor left in it.
     */
    private FloatTextField mFrontTxt = new FloatTextField(0, 100, 2, true, applyListener);
    private FloatTextField mRearTxt = new FloatTextField(0, 100, 2, true, applyListener);
    /**
     * Runs from 1 to 100 (set in buildDistancePanel); stateChanged copies its value into
     * mDistanceTxt, and getNewData copies the text back into it.
     */
    JSlider mDistanceSlider = new JSlider(JSlider.VERTICAL);
    private JLabel mFartherLbl = new JLabel(UILocale.getLabel("DepthPaletteFarther"));
    private JLabel mCloserLbl = new JLabel(UILocale.getLabel("DepthPaletteCloser"));
    private JLabel mDistanceLbl = new JLabel(UILocale.getLabel("DepthPaletteDistance"));
    private JTextField mDistanceTxt = new IntTextField(1, 100, true, applyListener);
	/**
	 * Degrees in [0, 180), derived from the slider pair in stateChanged; for example horizontal
	 * -20 and vertical 20 give atan(-1) = -45, folded to 135.
	 */
	private int mTheta = 0;

    // Size of the chart frame, used to scale the shadow offset in the preview
    private int mFrameWidth, mFrameHeight;
    /**
     * Effect index recorded at the last radio change; initializeAngleArea reuses the model's
     * shadow offsets only when the effect has not changed since then.
     */
    private int previousEffecte = 0;

	/**
	 * Parsed once from the bar preview pattern; the update methods add and remove parts of it on
	 * every preview paint, so it carries state from one paint to the next.
	 */
	private VisualizationSpecification mVisSpec;

    /**
     * Any exception from building the UI or parsing the preview pattern is logged via CETracer and
     * swallowed, so the view is still constructed.
     */
    public DepthAngleBarPaletteView(int type, ActionListener apply) {
        super(type, apply);
        try {
            jbInit();
            mVisSpec = new VisualizationSpecification(new StringReader(DepthAnglePreview.mBarAnglePattern));
        } catch (Exception ex) {
           CETracer.printStackTrace(ex, MyEditor.debug);
        }
    }

    /**
     * The sub-panels are built first so that their preferred and minimum sizes exist before
     * layout. The depth panel spans both columns of row 1.
     */
    private void jbInit() throws Exception {
        buildAnglePanel();
        buildEffectPanel();
		buildDepthPanel();
        buildDistancePanel();
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        addUsingGBL(this, mEffectPanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null, 28, 0);
        addUsingGBL(this, mAnglePanel, gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, null, 38, 3);
		addUsingGBL(this, mDepthPanel, gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, null, 0, 0);
		// From here on, the distance panel in row 2 takes all the extra height and keeps its own
		// size (fill NONE), so the rows above stay packed at the top.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
        addUsingGBL(this, mDistancePanel, gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, null, 10, 0);
		addListeners();
		setComponentNames();
	}

	/**
	 * Each icon label is tied to its radio through attachToggleButton. The "pieEffect" icons set
	 * here are replaced by "barEffect" icons in initComponents.
	 */
	private void buildEffectPanel() {
        for (int i = 0; i < 3; i++) {
		mEffectRadios[i] = new JRadioButton(UILocale.getLabel("DepthPaletteEffect" + i));
        mEffectLabels[i] = ControlUtil.createClickableIconLabel("pieEffect" + i + ".gif");
        mEffectLabels[i].attachToggleButton(mEffectRadios[i]);
            mEffectGroup.add(mEffectRadios[i]);
        mEffectRadios[i].setMnemonic(UILocale.getAccessMnemonic("DepthPaletteEffect" + i));
        }
        final int margin = 5;
		GridBagConstraints gbc = new GridBagConstraints();
        mEffectPanel.setLayout(new GridBagLayout());
        mEffectPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteEffect")));
        addUsingGBL(mEffectPanel, mEffectLabels[0], gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, margin, margin, margin));
        addUsingGBL(mEffectPanel, mEffectRadios[0], gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, margin, margin));
        addUsingGBL(mEffectPanel, mEffectLabels[1], gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, margin, 0, margin));
        addUsingGBL(mEffectPanel, mEffectRadios[1], gbc, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, margin));
        addUsingGBL(mEffectPanel, mEffectLabels[2], gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(margin, margin, 0, margin));
        // Only the last cell gets weight, so any extra space collects after the third row and the
        // pairs stay aligned top-left.
        gbc.weightx = 1;
        gbc.weighty = 1;
        addUsingGBL(mEffectPanel, mEffectRadios[2], gbc, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(margin, 0, 0, margin));
        // Fixing the minimum at the preferred size keeps GridBagLayout from shrinking the panel
        // when space is short.
        mEffectPanel.setMinimumSize(mEffectPanel.getPreferredSize());
    }

    /**
     * The horizontal slider sits on the top row between minus and plus labels. The vertical slider
     * fills the left column, with plus above and minus below. The preview takes the 3x3 block of
     * cells from (1,1).
     */
    private void buildAnglePanel(){
        mAnglePreview.setBackground(Color.white);
        mAnglePreview.setBorder(BorderFactory.createLoweredBevelBorder());
        mHorizAngle.setPreferredSize(new Dimension(75, 30));
        mHorizAngle.setMinimumSize(new Dimension(75, 30));
        mVertAngle.setPreferredSize(new Dimension(30, 75));
        mVertAngle.setMinimumSize(new Dimension(30, 75));
		GridBagConstraints gbc = new GridBagConstraints();
        mAnglePanel.setLayout(new GridBagLayout());
        mAnglePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteAngle")));

        addUsingGBL(mAnglePanel, new JLabel(UILocale.getLabel("DepthPaletteMinus")), gbc, 1, 0, 1, 1, GridBagConstraints.EAST, new Insets(0, 0, 0, 3));
        addUsingGBL(mAnglePanel, mHorizAngle, gbc, 2, 0, 1, 1, GridBagConstraints.CENTER, null);
        addUsingGBL(mAnglePanel, new JLabel(UILocale.getLabel("DepthPalettePlus")), gbc, 3, 0, 1, 1, GridBagConstraints.WEST ,new Insets(0, 3, 0, 0));
        addUsingGBL(mAnglePanel, new JLabel(UILocale.getLabel("DepthPalettePlus")), gbc, 0, 1, 1, 1, GridBagConstraints.NORTH, null);
        addUsingGBL(mAnglePanel, mVertAngle, gbc, 0, 2, 1, 1, GridBagConstraints.NORTH, null);
        addUsingGBL(mAnglePanel, new JLabel(UILocale.getLabel("DepthPaletteMinus")), gbc, 0, 3, 1, 1, GridBagConstraints.NORTH, null);
        addUsingGBL(mAnglePanel, mAnglePreview, gbc, 1, 1, 3, 3, GridBagConstraints.NORTHWEST, new Insets(1, 1, 1, 1));
	}

	/**
	 * Holds the front and rear margin fields. They are enabled only for effect 2 and are read as
	 * numbers by the preview and model updates.
	 */
	private void buildDepthPanel() {
		GridBagConstraints gbc = new GridBagConstraints();
        mDepthPanel.setLayout(new GridBagLayout());
        mDepthPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteDepth")));
        addUsingGBL(mDepthPanel, mFrontLbl, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDepthPanel, mFrontTxt, gbc, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDepthPanel, mRearLbl, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(5, 5, 5, 5));
        gbc.weightx = 1;
        addUsingGBL(mDepthPanel, mRearTxt, gbc, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets(5, 5, 5, 5));
        mDepthPanel.setMinimumSize(mDepthPanel.getPreferredSize());
        AccessibilityUtil.makeComponentAccessible(mFrontTxt, mFrontLbl, "DepthPaletteFront");
        AccessibilityUtil.makeComponentAccessible(mRearTxt, mRearLbl, "DepthPaletteRear");
    }

	/**
	 * Minor ticks every 19 fall at 1, 20, 39, 58, 77 and 96. A vertical JSlider puts its maximum
	 * at the top, so the Farther label sits by 100, which getDistanceStr maps to the largest
	 * distance.
	 */
	private void buildDistancePanel() {
        GridBagConstraints gbc = new GridBagConstraints();
        mDistancePanel.setLayout(new GridBagLayout());
		mDistancePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteDistanceTitle")));
        mDistanceSlider.setPreferredSize(new Dimension(30, 75));
		mDistanceSlider.setMinimumSize(new Dimension(30, 75));
        mDistanceSlider.setMaximum(100);
        mDistanceSlider.setMinimum(1);
        mDistanceSlider.setMinorTickSpacing(19);
        mDistanceSlider.setPaintTicks(true);
        mDistanceTxt.setPreferredSize(new Dimension(40, 20));
        mDistanceTxt.setMinimumSize(mDistanceTxt.getPreferredSize());
        addUsingGBL(mDistancePanel, mFartherLbl, gbc, 0, 0, 2, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDistancePanel, mDistanceSlider, gbc, 0, 1, 2, 1, GridBagConstraints.CENTER, new Insets(5, 5, 5, 5));
        addUsingGBL(mDistancePanel, mCloserLbl, gbc, 0, 2, 2, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDistancePanel, mDistanceLbl, gbc, 0, 3, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 3, 5));
        gbc.weightx = 1;
        addUsingGBL(mDistancePanel, mDistanceTxt, gbc, 1, 3, 1, 1, GridBagConstraints.WEST, new Insets(0, 0, 3, 0), 15, 0);
        mDistancePanel.setMinimumSize(mDistancePanel.getPreferredSize());
        AccessibilityUtil.makeComponentAccessible(mDistanceTxt, mDistanceLbl, "DepthPaletteDistance");

	}


    /**
     * Stores the palette values in the model.
     *
     * @return an empty HashMap, or null if the palette is not valid
     */
    @Override
    public HashMap getNewData() {
		 // A null result marks an invalid palette; on success an empty map is returned, and the
		 // values themselves go into the model.
		 HashMap map = null;

     if (isValidPalette()) {
        mModel.setHorizontalAngle(mHorizAngle.getValue());
        mModel.setVerticalAngle(mVertAngle.getValue());
        // Depth, margins, theta and distance are stored only for effect 2; for effects 0 and 1 the
        // model keeps its earlier values for these.
        if (getSelectedEffect() == 2) { // if 3D
            mModel.setDepth(getDepthString());
            mModel.setFrontMargin(mFrontTxt.getText());
            mModel.setRearMargin(mRearTxt.getText());
			mModel.setTheta(mTheta);
            mModel.setDistance(getDistanceStr());
            // If the value differs, stateChanged fires, writes the same number back to the text
            // field and marks the palette modified.
            mDistanceSlider.setValue(Integer.parseInt(mDistanceTxt.getText()));
		}
		// The first selected radio wins; if none is selected, no effect type is written.
		for (int i = 0; i < 3; i++) {
			if (mEffectRadios[i].isSelected()) {
				mModel.setEffectType(i);
			    break;
			}
		}
		map = new HashMap();
      }
      return map;
    }

	/**
	 * Returns the length of the (horizontal, vertical) slider vector, for example 30 and 40 give
	 * "50.0". The result is never null or empty, so the emptiness checks on depth in the update
	 * methods never return early.
	 */
	private String getDepthString() {
		int hVal = mHorizAngle.getValue();
		int vVal = mVertAngle.getValue();
		return Double.toString(Math.sqrt(hVal * hVal + vVal * vVal));
	}

	/**
	 * Worked values: slider 1 gives 1.0, slider 30 gives 1.4, slider 65 gives 8.6*(-35)/70+10 =
	 * 5.7, and slider 100 gives 10.0. Callers must make sure the text is non-empty first, or
	 * parseInt throws.
	 */
	private String getDistanceStr() {
        // Non-linear mapping: slider 1-30 maps to distance 1.0-1.4, slider 30-100 to 1.4-10.0
        int sval = Integer.parseInt(mDistanceTxt.getText());
        if (sval <= 30)
            return Double.toString(0.4 * (sval -30.0)/29.0 + 1.4 );
        else
            return Double.toString(8.6 * (sval - 100.0)/70.0 + 10.0 );
	}


    /**
     * Returns the slider value (1-100) based on the distance stored in the model.
     * This is the inverse of the 'non-linear' mapping in getDistanceStr().
     * @return int
     */
    private int getDistanceSliderVal() {

        // Worked values: distance 1.0 gives slider 1, 1.4 gives 30, 5.7 gives 70*(-4.3)/8.6+100 =
        // 65, and 10.0 gives 100. Rounding absorbs the floating error of the round trip.
        double val = Double.parseDouble(mModel.getDistance() );
        if (val <= 1.4 ) {
            // map to slider values 1-30
            return (int) Math.round( 29.0 * (val - 1.4)/0.4 + 30.0);
        }
        else {
            // map to slider values 30-100
            return (int) Math.round(70.0 * (val - 10.0)/8.6 + 100.0);
        }
    }


    /**
     * isValidPalette
     *
     * @return boolean
     */
    @Override
    public boolean isValidPalette() {
        // Only emptiness is checked, and only while all three fields are enabled, which the
        // initialize methods request only for effect 2. Focus moves to the first empty field in
        // the order distance, front, rear, and one warning is shown.
        boolean valid = true;

        if (mDistanceTxt.isEnabled() && mFrontTxt.isEnabled() && mRearTxt.isEnabled()) {
            boolean distanceNonEmpty = (mDistanceTxt.getText().length() > 0);
            boolean frontNonEmpty = (mFrontTxt.getText().length() > 0);
            boolean rearNonEmpty = (mRearTxt.getText().length() > 0);
            if (!distanceNonEmpty) {
                mDistanceTxt.requestFocus();
            } else if (!frontNonEmpty) {
                mFrontTxt.requestFocus();
            } else if (!rearNonEmpty) {
                mRearTxt.requestFocus();
            }
            boolean allFilled = distanceNonEmpty && frontNonEmpty && rearNonEmpty;
            if (!allFilled) {
                showErrorMessage(UILocale.getLabel("WarningTitle"),
                             UILocale.getLabel("WarningMessage2"));
                valid = false;
            }
        }

      return valid;
    }

	private void addListeners() {
		mHorizAngle.addChangeListener(this);
		mVertAngle.addChangeListener(this);
         mDistanceSlider.addChangeListener(this);
        // The same listener serves all three text fields, so typing in any of them repaints the
        // preview and flags the palette as modified.
        KeyAdapter preKeyListen = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                refreshAnglePreview();
                setModifiedState(true);
            }
        };
        mFrontTxt.addKeyListener(preKeyListen);
        mRearTxt.addKeyListener(preKeyListen);
        mDistanceTxt.addKeyListener(preKeyListen);

        for (int i = 0; i < 3; i++) {
            mEffectRadios[i].addItemListener(this);
        }
	}

	@Override
	public void setModel(PaletteModel model) {
		super.setModel(model);
		// A model of another type leaves mModel as it was.
		if (paletteModel instanceof DepthAngleBarPaletteModel) {
			mModel = (DepthAngleBarPaletteModel) paletteModel;
		}
	}

    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        if ((source == mHorizAngle) || (source == mVertAngle)) {
	    // The int cast truncates to whole degrees. With horizontal 0, the division gives ±Infinity
	    // and the angle becomes 90; with both sliders at 0 it gives NaN, which casts to 0.
	    mTheta = (int) Math.toDegrees(Math.atan( (double)mVertAngle.getValue() / (double)(mHorizAngle.getValue())));
           if (mTheta < 0) {
		mTheta = 180 + mTheta;
	    }
            refreshAnglePreview();
            setModifiedState(true);
        }
        // Mirrors the slider into the text field so that getDistanceStr, which reads the text,
        // sees the new position.
        if (source == mDistanceSlider) {
            mDistanceTxt.setText( Integer.toString( mDistanceSlider.getValue() ));
            refreshAnglePreview();
            setModifiedState(true);

        }
    }

    /**
     * Renders mVisSpec at 95x95 pixels, the same size it reports as preferred and minimum. When
     * disabled, it only turns light grey and draws nothing.
     */
    class AngleCanvas extends JPanel {

        @Override
        protected void paintComponent(Graphics g){
            super.paintComponent(g);
            if (!isEnabled()){
                setBackground(Color.lightGray);
                return;
            }

            // Must run before makeVisualization, because it brings the spec in line with the
            // current effect and control values.
            updateAngleSampleSpec();

            Graphics2D g2 = (Graphics2D)g;
            try {
                Visualization vis = VisualizationFactory.getInstance().makeVisualization(mVisSpec);
                vis.setOutputSize(95, 95);
                vis.setRenderingHints(BaseImageWriter.getRendingHints());
                g2.drawImage(vis.makeImage(), 0, 0, null);
            } catch(Exception e) {
            	CETracer.printStackTrace(e,MyEditor.debug);
            }
        }

        @Override
        public Dimension getPreferredSize(){
            return new Dimension(95, 95);
        }

        @Override
        public Dimension getMinimumSize(){
            return getPreferredSize();
        }
    }

    /**
     * ItemEvent fires for the radio being deselected as well as the one selected. The initialize
     * methods read the current selection, not the event's source.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if ((source == mEffectRadios[0]) || (source == mEffectRadios[1]) || (source == mEffectRadios[2])) {
            refreshAnglePreview();
            setModifiedState(true);
            initializeAngleArea();
            initializeDepthArea();
            initializeDistanceArea();
			// Recorded after the initialize calls, so initializeAngleArea compares the new effect
			// against the one from the previous event.
			previousEffecte = mEffectGroup.getIndexSelected();
       }
    }

    /**
     * The order matters: the first two steps add 3D parts (effect 2 only), and updateStyleSpec
     * strips them again when the shadow effect is chosen.
     */
    private void updateAngleSampleSpec() {
        updateObliqTransSpec();
        updateZLocation();
        updateStyleSpec();
    }

    private void refreshAnglePreview(){
        setModifiedState(true);
        mAnglePreview.repaint();
    }

    /**
     * Requires setModel first. Selecting the stored effect can itself fire itemStateChanged, and
     * the initialize calls then run again explicitly using the model's theta. The margin texts are
     * set after that.
     */
    public void initComponents() {
        for (int i = 0; i < 3; i++) {
            mEffectLabels[i].setIcon(new ImageIcon(ResUtil.getImageResource("barEffect" + i + ".gif")));
        }
        // The stored effect type is used directly as an index and must be 0, 1 or 2.
        mEffectRadios[mModel.getEffectType()].setSelected(true);
		mTheta = mModel.getTheta();
		initializeAngleArea();
		initializeDepthArea();
		initializeDistanceArea();
        mFrontTxt.setText(mModel.getFrontMargin());
        mRearTxt.setText(mModel.getRearMargin());

        // The frame size is kept for updateStyleSpec, which scales the shadow offset by it.
        mFrameWidth = mModel.getFrameWidth();
        mFrameHeight = mModel.getFrameHeight();
    }

    // Adds the depth dimension and the oblique transform used by the 3D preview
    private void updateObliqTransSpec() {
        if (mEffectRadios[2].isSelected()) {
			String sDepth = getDepthString();
            String sFrontMargin = mFrontTxt.getText();
            String sRearMargin = mRearTxt.getText();
            if ( (sDepth == null) || (sDepth.length() <= 0) || (sFrontMargin == null) || (sFrontMargin.length() <= 0)
                || (mDistanceTxt.getText().length() <= 0) || (sRearMargin == null) || (sRearMargin.length() <= 0) )
                return;

            CoordinatesSpecification cSpec = (CoordinatesSpecification)mVisSpec.getSpecification("coordinates_13");
            VisSpecificationList dimSpecList = TrinityUtil.getSpecsByName(mVisSpec, "dimension");
            // If the pattern has two dimensions, a third is added for depth; the count then stays
            // at 3, so later paints skip this, until updateStyleSpec removes it for the shadow
            // effect.
            if (dimSpecList.getLength() <= 2) {
                DimensionSpecification dimSpec = new DimensionSpecification();
                cSpec.addDimension(dimSpec);
            }
            boolean newTransf = false;

            // The transform is created only on first use, then found again by name and updated in
            // place, so repeated paints never attach a second one.
            ObliqueCoordinateSpecification oblSpec =
			(ObliqueCoordinateSpecification) TrinityUtil.getFirstSpecByName(mVisSpec, "obliqueTransform");
            if (oblSpec == null) {
                oblSpec = new ObliqueCoordinateSpecification();
                newTransf = true;
            }
			// The total is turned into a fraction, for example front 10, depth 50 and rear 5 give
			// 65/100 = 0.65.
			double nForeshorten = Double.parseDouble(sFrontMargin) + Double.parseDouble(sDepth) + Double.parseDouble(sRearMargin);
            oblSpec.setForeShortening(new Double(nForeshorten/100));
            oblSpec.setDistance(Double.valueOf( getDistanceStr()));
			oblSpec.setTheta(new Double(mTheta));
			if (newTransf) {
                cSpec.addCoordinateTransform(oblSpec);
            }
        }
	}
    /**
     * Places the bars along the depth axis at (depth + rear) / total; with front 10, depth 50 and
     * rear 5 this is 55/65 ≈ 0.846. The xTotal guard avoids dividing by zero when all three are 0.
     */
    private void updateZLocation() {
        if (mEffectRadios[2].isSelected()) {
			String sDepth = getDepthString();
			String sFrontMargin = mFrontTxt.getText();
            String sRearMargin = mRearTxt.getText();
            if ( (sDepth == null) || (sDepth.length() <= 0) || ( sFrontMargin == null) || (sFrontMargin.length() <= 0)
                    || (sRearMargin == null) || (sRearMargin.length() <= 0) )
                return;

			double xTotal = Double.parseDouble(sFrontMargin) + Double.parseDouble(sDepth) + Double.parseDouble(sRearMargin);
			if (xTotal <= 0) {
                return;
            }

            double vZLocation = (Double.parseDouble(sDepth) + Double.parseDouble(sRearMargin))/xTotal;
            IntervalSpecification elemSpec = (IntervalSpecification)mVisSpec.getSpecification("bars");
            elemSpec.setZLocation(new Double(vZLocation));
        }
    }

    /**
     * Sets the "deep" style for the selected effect. The shadow case also removes the third
     * dimension, the oblique transform and the z location that the 3D path adds, so switching back
     * from 3D renders flat.
     */
    private void updateStyleSpec() {
        StyleSpecification style = (StyleSpecification)mVisSpec.getSpecification("deep");
        if (mEffectRadios[1].isSelected()) {
            String sDepth = getDepthString();
            if ( (sDepth == null) || (sDepth.length() <= 0) )
                return;

			// Frames smaller than 5 pixels, including an unset size of 0, are treated as 500.
			int nDim = Math.min(mFrameWidth, mFrameHeight);
            if (nDim < 5) {
                nDim = 500;
            }

			// For example horizontal 20 on a 400x300 frame gives 2000/300 = 6 px. Vertical 10
			// gives -1000/300 = -3, because int division truncates toward zero. The sign flip
			// makes a positive vertical slider move the shadow up the screen.
			int nOffX = 100*mHorizAngle.getValue()/nDim;
            String sOffsetX = String.valueOf(nOffX);
			int nOffY = 100*(-mVertAngle.getValue())/nDim;
            String sOffsetY = String.valueOf(nOffY);
            style.setColor(Color.white);
            style.setWidth(new Length("30%"));
            style.setShadowDx(new Length(sOffsetX + "px"));
            style.setShadowDy(new Length(sOffsetY + "px"));
            style.setShadowColor(Color.gray);
            VisSpecificationList dimSpecList = TrinityUtil
                    .getSpecsByName(mVisSpec, "dimension");
            if (dimSpecList.getLength() == 3) {
                AbstractSpecification paSpec =
				(AbstractSpecification) dimSpecList.item(2).getParent();
                paSpec.remove(dimSpecList.item(2)); // without depth
            }
            ObliqueCoordinateSpecification oblTransfSpec = (ObliqueCoordinateSpecification)TrinityUtil
                    .getFirstSpecByName(mVisSpec, "obliqueTransform");
            if (oblTransfSpec != null) {
                AbstractSpecification pSpec =
				(AbstractSpecification) oblTransfSpec.getParent();
                pSpec.remove(oblTransfSpec);
            }
            IntervalSpecification elemSpec =
			(IntervalSpecification) mVisSpec.getSpecification("bars");
            elemSpec.setZLocation(null); // without zlocation
        } else if (mEffectRadios[2].isSelected()) {
			String sDepth = getDepthString();
			String sFrontMargin = mFrontTxt.getText();
            String sRearMargin = mRearTxt.getText();
            if ( (sDepth == null) || (sDepth.length() <= 0) || (sFrontMargin == null) || (sFrontMargin.length() <= 0)
                    || ( sRearMargin == null) || (sRearMargin.length() <= 0) )
                return;

			double xTotal = Double.parseDouble(sFrontMargin) + Double.parseDouble(sDepth) + Double.parseDouble(sRearMargin);
            if (xTotal <= 0) {
                return;
            }

            // Depth as a percentage of the total, for example 100*50/65 ≈ 76.9%. The fill is fully
            // transparent in this case.
            double vDepth = 100 * (Double.parseDouble(sDepth))/xTotal;
			style.setColor(new Color(0, 0, 0, 0));
            style.setWidth(new Length("50%"));
            style.setDepth(new Length(vDepth + "%"));
        } else if (mEffectRadios[0].isSelected()) {
            style.setColor(Color.gray);
            style.setWidth(new Length("30%"));
        }
    }

	/**
	 * Returns 0 when no radio is selected, so callers then take the effect-0 branch.
	 */
	private int getSelectedEffect() {
		int selection = 0;
		for (int i = 0; i < 3; i++) {
			if (mEffectRadios[i].isSelected()) {
				selection = i;
				break;
			}
		}
		return selection;
	}

	/**
	 * Besides loading the angles, this resets mTheta from the model. Setting slider values below
	 * fires stateChanged, which recomputes mTheta from the new positions.
	 */
	private void initializeAngleArea() {
		int horiz = mModel.getHorizontalAngle();
		int vert = mModel.getVerticalAngle();
		mTheta = mModel.getTheta();
		int effectType = getSelectedEffect();
		switch (effectType) {
			// Effect 0 disables the angle controls and the preview but leaves the panel title from
			// any earlier effect.
			case 0:
				mHorizAngle.setEnabled(false);
				mVertAngle.setEnabled(false);
				mAnglePreview.setEnabled(false);
                mHorizAngle.setMaximum(30);
				mHorizAngle.setMinimum(-30);
				mVertAngle.setMaximum(30);
				mVertAngle.setMinimum(-30);
                mHorizAngle.setMinorTickSpacing(15);
                mHorizAngle.setPaintTicks(true);
				mVertAngle.setMinorTickSpacing(15);
                mVertAngle.setPaintTicks(true);
				break;
			case 1:
				mAnglePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteOffset")));
				mHorizAngle.setEnabled(true);
				mVertAngle.setEnabled(true);
				mAnglePreview.setEnabled(true);
				mHorizAngle.setMaximum(30);
				mHorizAngle.setMinimum(-30);
				mVertAngle.setMaximum(30);
				mVertAngle.setMinimum(-30);
				mHorizAngle.setMinorTickSpacing(15);
				mHorizAngle.setPaintTicks(true);
				mVertAngle.setMinorTickSpacing(15);
                mVertAngle.setPaintTicks(true);
                // -999 is treated as no stored offset. The model's values are reused only if the
                // effect has not changed since the last radio event; otherwise both offsets
                // default to 10.
                if ((horiz != -999) && (previousEffecte == effectType))
				mHorizAngle.setValue(horiz);
                else
				mHorizAngle.setValue(10);

                if ((vert != -999) && (previousEffecte == effectType))
				mVertAngle.setValue(vert);
                else
				mVertAngle.setValue(10);
				break;
			case 2:
				mAnglePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("DepthPaletteAngle")));
				mHorizAngle.setEnabled(true);
				mVertAngle.setEnabled(true);
                mAnglePreview.setEnabled(true);
				// Control is only in the top hemisphere
				mHorizAngle.setMaximum(40);
				mHorizAngle.setMinimum(-40);
				mVertAngle.setMaximum(40);
				mVertAngle.setMinimum(0);
				mHorizAngle.setMinorTickSpacing(20);
				mHorizAngle.setPaintTicks(true);
				mVertAngle.setMinorTickSpacing(10);
                mVertAngle.setPaintTicks(true);
                String sDepth = mModel.getDepth();
                if ( (sDepth != null) && (sDepth.length() > 0) ) {
                    double nDepth = Double.parseDouble(sDepth);
                    // Converts the stored polar depth and angle back to slider positions, for
                    // example depth 50 at 45 degrees gives round(35.36) = 35 for each slider.
                    int nHorizontalVal = (int)Math.round(nDepth*Math.cos(Math.toRadians(mModel.getTheta())));
                    mHorizAngle.setValue(nHorizontalVal);
                    int nVerticalVal = (int)Math.round(nDepth*Math.sin(Math.toRadians(mModel.getTheta())));
                    mVertAngle.setValue(nVerticalVal);
                }
                break;
		}
	}


    /**
     * The distance controls are enabled only for effect 2. The slider and the text field are both
     * set from the model's distance through the inverse mapping.
     */
    private void initializeDistanceArea(){
		int effectType = getSelectedEffect();
		switch (effectType) {
			case 0:
				setComponentEnableState(mDistancePanel, false);
				break;
			case 1:
                setComponentEnableState(mDistancePanel, false);
				break;
			case 2:

                setComponentEnableState(mDistancePanel, true);
                // map the stored distance to the slider position
               mDistanceSlider.setValue( getDistanceSliderVal() );
               mDistanceTxt.setText( Integer.toString( getDistanceSliderVal()));
				break;
		}

    }

	/**
	 * The front and rear margin fields are enabled only for effect 2.
	 */
	private void initializeDepthArea() {
		int effectType = getSelectedEffect();
		switch (effectType) {
			case 0:
				setComponentEnableState(mDepthPanel, false);
				break;
			case 1:
				setComponentEnableState(mDepthPanel, false);
				break;
			case 2:
				setComponentEnableState(mDepthPanel, true);
				break;
		}
	}

	/**
	 * Gives each control a fixed name that getName returns, independent of the localized label
	 * text.
	 */
	private void setComponentNames() {
		mEffectRadios[0].setName("flatEffectRadio");
		mEffectRadios[1].setName("shadowEffectRadio");
		mEffectRadios[2].setName("3DEffectRadio");
		mHorizAngle.setName("horzAngleSlider");
		mVertAngle.setName("vertAngleSlider");
		mFrontTxt.setName("frontTextfield");
		mRearTxt.setName("rearTextfield");
		mDistanceSlider.setName("distanceSlider");
		mDistanceTxt.setName("distanceTextfield");
	}
}
