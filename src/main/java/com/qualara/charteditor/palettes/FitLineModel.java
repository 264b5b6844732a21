/*
 * Moves fit-line settings between a line element's statistic specifications and a flat map of
 * strings used by the palette. fillAttributeHolder reads the smooth, region and spike statistics,
 * which getStatisticSpec finds through extension links, and adds a string table to the inherited
 * attribute holder. loadData then parses that map into typed fields, with defaults for absent
 * keys. apply writes edited values back: it updates the smooth statistic, creates or deletes
 * companion region and interval elements along with their extension links, and updates the R²
 * label and the visibility of the equation guides. Those guides are found by the element id
 * followed by "_".
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.agents.ShowFitAgent;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.KeyframeUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.statistic.KernelType;
import com.qualara.vis.specification.statistic.RegionModelType;
import com.qualara.vis.specification.statistic.RegionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;
import java.util.LinkedList;

public class FitLineModel extends PaletteModel {
	// Helper strings
	static final String kFrame = "frame";
	/**
	 * Public, unlike the other keys, and also passed as the fitType argument of getStatisticSpec.
	 */
	public static final String kSmooth = "smooth";
	static final String kRegion = "region";
	static final String kInterval = "interval";
	static final String kParameter = "parameter";
	static final String kName = "name";
	static final String kValue = "value"; 
	static final String kElement = "element";
	static final String kStatistic = "statistic";
	static final String kMethod = "method";
	static final String kId = "id";
	static final String kStyle = "style";
	static final String kStyleBy = "styleBy";
	static final String kLine = "line";
	static final String kPosition = "position";
	static final String kType = "type";
	static final String kTrue = "true";
	static final String kFalse = "false";
	static final String kDot = "dot";
	static final String kDescriptionGroup = "descriptionGroup";
	static final String kTarget = "target";
	static final String kLoess = "loess";
	static final String kX = "x";
	static final String kY = "y";
	static final String kZ = "z";

	/**
	 * Confidence modes that loadData derives from "predictIndividuals": an absent key gives NONE,
	 * "true" gives INDIVIDUAL, and any other value gives MEAN.
	 */
	static final int NONE = 0;
	static final int MEAN = 1;
	static final int INDIVIDUAL = 2;

	
	boolean m_Spikes = false;
	boolean m_Intercept = false;
	String m_method = "polynomial";
	int m_degree = 1;
	/**
	 * Holds the loess proportion as a percentage, for example "0.5" becomes 50. The cast truncates
	 * toward zero.
	 */
	int m_points = 50;
	String m_kernel = "EPANECHNIKOV";
	int m_confidenceInterval = NONE;
	/**
	 * Holds alpha as a percentage, for example "0.95" becomes 95, and is truncated by the cast in
	 * the same way.
	 */
	int m_confidencePercent = 95;
	boolean m_attachLabel = true;
	/**
	 * Set by fillAttributeHolder to true when the element belongs to a 3D chart.
	 */
	boolean m_disableAttachLabel = false;
	EditorInfo m_editorInfo;

	/**
	 * Constructor
	 * 
	 * @param editorInfo	EditorInfo
	 */

	public FitLineModel(EditorInfo editorInfo) {

		m_editorInfo = editorInfo;
	}

	public void initialize() {
	}

	/**
	 * Loads the palette fields from the attribute map.
	 */

	public void loadData() {


		// Each key that is absent resets its field to the default, so values from an earlier
		// selection never carry over.
		HashMap attr = attributeHolder.getMap();
		String value = null;

		value = (String)attr.get("model"); 
		if (value != null && value.length() > 0)
			m_method = value;
		else
			m_method = "polynomial";
		
		value = (String)attr.get("degree"); 
		// Integer.parseInt throws NumberFormatException if a degree string is not numeric.
		if (value != null)
			m_degree = Integer.parseInt(value);
		else
			m_degree = 1;

		value = (String)attr.get("proportion");
		if (value != null)
			m_points = ((int)(100*Double.parseDouble(value)));
		else
			m_points = 50;

		value = (String)attr.get("kernel");
		if (value != null)
			m_kernel = value;
		else
			m_kernel = "EPANECHNIKOV";
		
		value = (String)attr.get("predictIndividuals");
		if(value != null){
			if(kTrue.equals(value)){
				m_confidenceInterval = INDIVIDUAL;
			}
			else
				m_confidenceInterval = MEAN;
		}
		else
			m_confidenceInterval = NONE;
		
		value = (String)attr.get("alpha");
		if (value != null)
			m_confidencePercent = ((int)(100*Double.parseDouble(value)));
		else
			m_confidencePercent = 95;
		
		value = (String)attr.get("spikes");
		if (value != null && value.equals(kTrue))
			m_Spikes = true;
		else
			m_Spikes = false;
		
		value = (String)attr.get("interceptVal");
		if (value != null && value.equals(kTrue))
			m_Intercept = true;
		else
			m_Intercept = false;
		
		value = (String)attr.get("visible");
		// Unlike the field's initial value of true, an absent "visible" key gives false here.
		m_attachLabel = ((value!= null) && value.equals(kTrue));

	}

	public boolean needDisableAll() {
		return false;
	}

	/**
	 * Writes keys only for values that are set on the specs, so any key left out falls back to its
	 * default in loadData. The keys match the ones loadData reads.
	 */
	void fillAttributeHolder(ISelectedItem selectedItem,
			AbstractSpecification abstractSpecification) {
		if (abstractSpecification instanceof ElementSpecification) {
			ElementSpecification element = (ElementSpecification) abstractSpecification;

			HashMap table = new HashMap();

			SmoothStatisticSpecification smoothSpec = (SmoothStatisticSpecification) getStatisticSpec(element,
					kSmooth);
			
			if(smoothSpec != null) {
				if(smoothSpec.getMethod()!= null) {
					table.put("model", smoothSpec.getMethod().toString());	
				}
				
				if(smoothSpec.getDegree() != null) {
					table.put("degree", smoothSpec.getDegree().toString());		
				}
					
				if(smoothSpec.getProportion() != null) {
					table.put("proportion", smoothSpec.getProportion().toString());							
				}
				
				if(smoothSpec.getKernel() != null) {
					table.put("kernel", smoothSpec.getKernel().toString());
				}
			}
			
			RegionStatisticSpecification regionSpec = (RegionStatisticSpecification) getStatisticSpec(element,
					kRegion);
			
			if (regionSpec != null) {
				if(regionSpec.getPredictIndividuals() != null) {
					table.put("predictIndividuals", regionSpec.getPredictIndividuals().toString());							
				}
				if(regionSpec.getAlpha() != null) {
					table.put("alpha", regionSpec.getAlpha().toString());							
				}
			}
		
			SmoothStatisticSpecification intervalSpec = (SmoothStatisticSpecification)getStatisticSpec(element, kInterval);
			
			if(intervalSpec != null) {
				// "spikes" is written only when a spike interval exists and reports true.
				// Otherwise the key is left out and loadData treats spikes as off.
				if(intervalSpec.getSpikes() == Boolean.TRUE)
					table.put("spikes", kTrue);
			}
			if(smoothSpec != null) {
				// Any non-null intercept counts as checked. apply stores 0.0 when the option is
				// checked.
				if(smoothSpec.getIntercept() == null) {
					table.put("interceptVal", kFalse);
				}else {
					table.put("interceptVal", kTrue);
				}
			}
			// Always written, so loadData reads the real guide visibility rather than falling back
			// to false.
			table.put("visible", isFitlineLabelVisible(element) ? kTrue : kFalse);

			attributeHolder.addAttributeMap(table);
			// In a 3D chart the attach-label option is marked as disabled.
			m_disableAttachLabel = TrinityUtil.is3DChart(TrinityUtil.getGraphSpec(element));
		}

	}

	/**
	 * Applies changes in this order: smooth settings, equation lines, confidence region, spike
	 * interval, intercept, R² label, and finally the explicit label toggle. The last step can
	 * override the visibility set from createOrModifyEquationLines.
	 */
	public void apply(HashMap data, AbstractSpecification abstractSpecification, ISelectedItem selectedItem) {

		if (abstractSpecification instanceof ElementSpecification) {
			ElementSpecification elementSpec = (ElementSpecification) abstractSpecification;
			SmoothStatisticSpecification smoothSpec = (SmoothStatisticSpecification) getStatisticSpec(elementSpec, kSmooth);
			
			
			String method,degree,proportion,kernel, predictConfidence;

			method = (String) data.get("model");
			if(method != null && method.length() > 0)
				smoothSpec.setMethod(SmoothMethodType.get(method));
		
			degree = (String) data.get("degree");
			if(degree != null && degree.length() > 0)
				smoothSpec.setDegree(Integer.valueOf(degree));
		
			proportion = (String) data.get("proportion");
			// An absent or empty proportion clears the value to null. An absent method or degree
			// leaves the existing value in place.
			if(proportion != null && proportion.length() > 0){
				smoothSpec.setProportion(Double.valueOf(proportion));
			}else{
				smoothSpec.setProportion(null);
			}				
					
			kernel = (String) data.get("kernel");
			if(kernel != null && kernel.length() > 0){
				// The kernel name is lower-cased before lookup. loadData keeps its default in
				// upper case.
				smoothSpec.setKernel(KernelType.get(kernel.toLowerCase()));
			}else{
				smoothSpec.setKernel(null);
			}

			// The prefix used to find the equation and keyframe specs tied to this element.
			String fitlineKeyframeId = elementSpec.getId() + "_";

			LinkedList lineSpecs = ExtensionResolver.findTheSpecs(m_editorInfo.getVisualizationSpecification(),	fitlineKeyframeId);

			// The last argument is true only when no tied specs exist yet. The visibility this
			// call returns is then copied to every tied spec that has a default style.
			boolean labelsVisible = ShowFitAgent.createOrModifyEquationLines(m_editorInfo, (LineSpecification)elementSpec, lineSpecs == null);

			if(lineSpecs != null)
			{
				for (final Object lineSpec : lineSpecs) {
					if(lineSpec != null && ((AbstractVisualSpecification)lineSpec).getStyle("") != null){
						((AbstractVisualSpecification)lineSpec).getStyle("").setVisible(labelsVisible);	
					}
				}
			}		

			// "confidence" comes only from the edited data, because fillAttributeHolder never
			// writes it. When it is absent, the region is left untouched.
			predictConfidence = (String) data.get("confidence");

			if (predictConfidence != null) 
			{
				RegionStatisticSpecification regionSpecification = (RegionStatisticSpecification)getStatisticSpec(elementSpec, kRegion);
				if ("0".equals(predictConfidence))
				{
					if (regionSpecification != null)
					{
						// Removes the whole line element that holds the region statistic, along
						// with its styles.
						TrinityUtil.deleteSpecWithStyles(TrinityUtil.getParentSpecWithTagName(regionSpecification, kLine));
					}
				}
				else
				{
					if (regionSpecification == null)
					{
						regionSpecification = new RegionStatisticSpecification();
						// The region band is a clone of the fitted line, so it keeps the same
						// variables and aesthetics. Its statistics are then stripped so that only
						// the new region statistic remains.
						ElementSpecification newElement = (ElementSpecification)elementSpec.clone();
						StyleSpecification styleForNewElement = elementSpec.getStyle("");
						if (styleForNewElement != null)
							newElement.setStyle((StyleSpecification)styleForNewElement.clone());

						//Remove any existing statistics specs in the new element.
						StatisticSpecification stats[] =  newElement.getStatistics();
						// The array is read once before the loop, so removing entries does not
						// change how many are visited.
						int numStats = stats.length;
						for (int i = 0; i < numStats ; i++)
							newElement.remove(stats[i]);

						newElement.addStatistic(regionSpecification);

						((GraphSpecification)elementSpec.getParent()).addElement( newElement );

						//Store smooth stat to region stat in extension spec.  
						//Added two links for quick access of statistic spec.
						String smoothId = smoothSpec.getId();
						String regionId = regionSpecification.getId();
						// Two-way link: smooth id to region id, and region id to smooth id.
						// getStatisticSpec follows these links to reach the region from the fitted
						// line and the smooth statistic from the region element.
						ExtensionResolver.putInExtension(elementSpec.getTop(), smoothId, regionId, false);
						ExtensionResolver.putInExtension(elementSpec.getTop(), regionId, smoothId, false);
						
					}

					String confidence = null;
					String alphaString = null;
					confidence = (String) data.get("predictIndividuals");
					if(confidence != null && confidence.equals(kTrue))
						regionSpecification.setPredictIndividuals(Boolean.TRUE);
					else
						regionSpecification.setPredictIndividuals(Boolean.FALSE);		
					alphaString = (String) data.get("alpha");
					if(alphaString != null && alphaString.length() > 0)
						regionSpecification.setAlpha(Double.valueOf(alphaString));

					if(method != null && method.length() > 0)
					{
						// For loess, the region type is left unchanged.
						if(!method.equals(kLoess)) {
							regionSpecification.setRegionType(RegionModelType.get(method));
						}
					}

					if(degree != null && degree.length() > 0)
						regionSpecification.setDegree(Integer.valueOf(degree));
				}
			}

		String spikeStr = (String) data.get("spikes");
		
		//Lines And Spikes
			SmoothStatisticSpecification intervalSpecification = (SmoothStatisticSpecification)getStatisticSpec(elementSpec, kInterval);
		if ((spikeStr != null) && spikeStr.equals(kTrue))
		{
			if (intervalSpecification == null)
			{
				intervalSpecification = new SmoothStatisticSpecification();
				// The spike element uses the fitted line's x and y with no position modifier. It
				// receives clones of the line's aesthetics, and any color aesthetic is set to
				// affect both parts.
				IntervalSpecification newInterval = new IntervalSpecification();
				newInterval.setX(elementSpec.getX());
				newInterval.setY(elementSpec.getY());
				newInterval.addStatistic(intervalSpecification);

				newInterval.setPositionModifier(PositionModifierType.NONE);

				AestheticSpecification[] acculeratedSpecs =  elementSpec.getAestheticSpecifications();

				for (final AestheticSpecification cspec : acculeratedSpecs) {
					AestheticSpecification clonedSpec = (AestheticSpecification) cspec.clone();

					if (clonedSpec instanceof ColorAestheticSpecification) {
						((ColorAestheticSpecification) clonedSpec).setAffect(ColorAffectType.BOTH);
					}
					newInterval.addAesthetic(clonedSpec);
				}

				((GraphSpecification)elementSpec.getParent()).addElement( newInterval );
				//Store smooth stat to interval stat in extension spec.  
						ExtensionResolver.putInExtension(elementSpec.getTop(), smoothSpec.getId() + "_spike", intervalSpecification.getId(), false);
					}

					intervalSpecification.setSpikes(Boolean.TRUE);

					if(method != null && method.length() > 0)
						intervalSpecification.setMethod(SmoothMethodType.get(method));

					if(degree != null && degree.length() > 0)
						intervalSpecification.setDegree(Integer.valueOf(degree));

		}
			else
			{
				if (intervalSpecification != null)
				{
					SmoothStatisticSpecification  smoothSpecification = intervalSpecification;
					AbstractSpecification parent = (AbstractSpecification)smoothSpecification.getParent();
					// Deletes the interval element that owns the spike statistic, along with its
					// styles.
					TrinityUtil.deleteSpecWithStyles(parent);
				}
			}

			String interceptStr = (String) data.get("interceptVal");

			if (interceptStr != null && interceptStr.equals(kTrue))
			{
				// Checking the intercept option pins the intercept at 0.0. Unchecking it clears
				// the value to null.
				smoothSpec.setIntercept(0.0);
			}
			else
			{
				smoothSpec.setIntercept(null);
			}

			applyRSquareChange(data, smoothSpec, selectedItem);
			
			// Apply the attach label toggle only when a value was given.
			String value = (String)data.get("visible");
			if (value != null){
				boolean labelVisibility = value.equals(kTrue);
				setFitlineLabelVisibility(elementSpec, labelVisibility);
			}
		}

	}

	/**
	 * Does nothing without a model. With a model, degree "0" removes the R² label, and any other
	 * degree uses the label key "FitRSquareDegree" plus the degree, for example "2" gives
	 * "FitRSquareDegree2".
	 */
	void applyRSquareChange(HashMap data, SmoothStatisticSpecification smoothSpec, ISelectedItem selectedItem) {
		String method,degree;

		method = (String) data.get("model");
		degree = (String) data.get("degree");

		if(method != null)
		{
			if(degree != null && degree.equals("0"))
			{
				deleteRSquare(smoothSpec);
			}
			else if(degree != null)
			{
				setR2Text(smoothSpec, "FitRSquareDegree"+degree, selectedItem);
			}

		}

		// Checked after the degree branch, so loess always ends with the R² label removed even if
		// it was just set.
		if(method != null && method.equals(kLoess))
		{
			deleteRSquare(smoothSpec);
		}
	}

	void deleteRSquare(SmoothStatisticSpecification smoothSpec) {
		LineSpecification lineSpec = (LineSpecification) TrinityUtil.getParentSpecWithTagName(smoothSpec, kLine);
	
		TrinityUtil.deleteRSquare(lineSpec);
	}

	/**
	 * Resolves the localized text from the label key and writes it into the description group that
	 * targets the enclosing line. If no such group exists, it creates a new R² label.
	 */
	void setR2Text(SmoothStatisticSpecification smoothSpec, String r2, ISelectedItem selectedItem) {
		LineSpecification lineSpec = (LineSpecification) TrinityUtil.getParentSpecWithTagName(smoothSpec, kLine);

		if (lineSpec == null)
			return;

		String r2Text = UILocale.getLabel(r2);

		if(lineSpec.getId() == null || r2Text == null)
			return;

		DescriptionGroupSpecification textSpecGroup = getDescriptionGroupSpec(lineSpec);

		if (textSpecGroup != null) {
			TextSpecification[] textSpecs = textSpecGroup.getTextSpecification();
	
			if (textSpecs == null || textSpecs.length <= 0)
				return;

			// With one text, the new text keeps a leading ": " if the existing text starts with
			// ':'. With three texts, only the third is replaced and is prefixed with a space. Any
			// other count is left unchanged.
			if(textSpecs.length == 1)
			{
				String text = textSpecs[0].getText();

				if (text.charAt(0) == ':')
				{
					textSpecs[0].setText(": " + r2Text);
				}
				else
				{
					textSpecs[0].setText(r2Text);
				}

			}
			else if (textSpecs.length == 3)
			{
				textSpecs[2].setText(" " + r2Text);
			}
		}
		else // no description group yet: create the R-square label
		{
			// A newly created label uses the selected marker color from the style resolver of the
			// selected item.
			String markerColor = selectedItem.getStyleResolver(lineSpec.getTop()).getSelectedMarkerColor();
			KeyframeUtil.createRSquare(lineSpec, lineSpec.getTop(), r2Text, ColorDecoder.getColor(markerColor), false);
		}
	}

	/**
	 * Finds the smooth, region or spike statistic linked to the element's
	 * first statistic through the extension spec.
	 */
	
	public static StatisticSpecification getStatisticSpec(ElementSpecification element, String fitType) {
		// Starts from the element's first statistic. For smooth or region, it returns that
		// statistic if it already has the requested type; otherwise it follows the two-way
		// extension link from its id. For interval, it appends "_spike" to the smooth id; from a
		// region element, it first maps to the linked smooth id. Any other fitType returns null.
		StatisticSpecification spec = null;
		VisualizationSpecification topSpec = element.getTop();

		StatisticSpecification statSpec = null;
		
		if (element.getStatistics().length > 0)
			statSpec = element.getStatistics()[0];
		if (kSmooth.equals(fitType)) {
			if(statSpec instanceof SmoothStatisticSpecification) {
				spec = statSpec;
			} else {
				String id = ExtensionResolver.getFromExtension(topSpec, statSpec.getId());
				if(id != null && id.length() > 0)
					spec = (SmoothStatisticSpecification) topSpec.getSpecification(id);
			}
		}
		else if (kRegion.equals(fitType)) {
			if (statSpec instanceof RegionStatisticSpecification) {
				spec = statSpec;
			} else {
				String id = ExtensionResolver.getFromExtension(topSpec, statSpec.getId());
				if (id != null && id.length() > 0)
					spec = (RegionStatisticSpecification) topSpec.getSpecification(id);
			}
		}
		else if (kInterval.equals(fitType)) {
			if (statSpec instanceof SmoothStatisticSpecification) {
				String id = ExtensionResolver.getFromExtension(topSpec, statSpec.getId() + "_spike");
				if (id != null && id.length() > 0)
					spec = (SmoothStatisticSpecification) topSpec.getSpecification(id);
			} else {
				String keyId = ExtensionResolver.getFromExtension(topSpec, statSpec.getId());
				String id = ExtensionResolver.getFromExtension(topSpec, keyId + "_spike");
				if (id != null && id.length() > 0)
					spec = (SmoothStatisticSpecification) topSpec.getSpecification(id);
			}
		}
		return(spec);
	}

	private DescriptionGroupSpecification getDescriptionGroupSpec(ElementSpecification nodespec)
	{
		DescriptionGroupSpecification descGroup = null;

		VisualizationSpecification topSpec = nodespec.getTop();

		// Get all descGroup's in document
		VisSpecificationList groupSpecs = TrinityUtil.getSpecsByName(topSpec, kDescriptionGroup);

		int nSpecs = groupSpecs.getLength();

		// Scans every descriptionGroup in the document and returns the first one whose target is
		// this exact element instance.
		for(int i = 0; i < nSpecs; ++i)
		{
			DescriptionGroupSpecification nextDescGroup = (DescriptionGroupSpecification) groupSpecs.item(i);
			
			AbstractSpecification spec = (AbstractSpecification) nextDescGroup.getTarget();

			if (spec != null)
			{
				if (spec == nodespec)
				{
					descGroup = nextDescGroup;
					break;
				}
			}
		}
		return descGroup;
	}
	
	/**
	 * Returns false when no tied specs exist. Otherwise the last FunctionGuideSpecification in the
	 * list decides the result, and other spec types are ignored.
	 */
	private boolean isFitlineLabelVisible(ElementSpecification elementSpec){
		boolean visible = false;
		String fitlineKeyframeId = elementSpec.getId() + "_";
		LinkedList list = ExtensionResolver.findTheSpecs(elementSpec.getTop(), fitlineKeyframeId);
		if(list == null){
			return visible;
		}
		for (Object elem : list) {
			
			if(elem instanceof FunctionGuideSpecification)
			{
			AbstractVisualSpecification funcGuideSpec = (AbstractVisualSpecification) elem;
			// A guide counts as visible when it has no default style, when its visible flag is
			// unset, or when the flag is true.
			visible = funcGuideSpec.getStyle("") == null
					|| funcGuideSpec.getStyle("") != null
					&& (funcGuideSpec.getStyle("").getVisible() == null || funcGuideSpec.getStyle("").getVisible());
			}
		}//end for

		return visible;
	}
	/**
	 * Only function guides that have a default style are changed. Unlike the loop in apply, other
	 * tied specs are left untouched.
	 */
	private void setFitlineLabelVisibility(ElementSpecification elementSpec, boolean visibility) {

		String fitlineKeyframeId = elementSpec.getId() + "_";
		LinkedList lineSpecs = ExtensionResolver.findTheSpecs(elementSpec.getTop(),	fitlineKeyframeId);

		if (lineSpecs != null) {
			for (Object lineSpec : lineSpecs) {
				if(lineSpec instanceof FunctionGuideSpecification)
				{
				FunctionGuideSpecification  lineSpec1 = (FunctionGuideSpecification)lineSpec;
				StyleSpecification styleSpecification = lineSpec1.getStyle("");
				if(styleSpecification != null){
					styleSpecification.setVisible(visibility);
				}
				}
			}//end for
		}
	}

}
