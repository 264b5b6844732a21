/*
 * Builds an XML template document from a chart's VisualizationSpecification and TemplateInfo.
 * buildDOM creates a template root with namespace, description, path, version and date attributes,
 * then build passes that document to each IBundleSave in the fixed list from initBundleSaves, one
 * after another. setAvailableTemplate walks the same list so each saver can record its
 * availability in TemplateInfo. It then gives TemplateInfo the reference-line saver found in the
 * constructor, which is the same object that build later calls. commitValid, with removeAll and
 * appendAll, regroups certain root-level elements at the end of the root.
 */
package com.qualara.charteditor.template;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryCollapse;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryExclusion;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryGrids;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryLocation;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryMargin;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryTickDisplay;
import com.qualara.charteditor.template.savetemplate.SaveAxesCategoryTickLabel;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedDisplay;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedGridMajor;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedGridMinor;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedTickLabelDisplay;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedTickLabelFormat;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedTickMajor;
import com.qualara.charteditor.template.savetemplate.SaveAxesDerivedTickMinor;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleGridMajor;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleGridMinor;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleIntervals;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleLocation;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleMargins;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleOrientation;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleOrigin;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleRange;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleTickFormat;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleTickLabelDisplay;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleTickMajor;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleTickMinor;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleTo100;
import com.qualara.charteditor.template.savetemplate.SaveAxesScaleType;
import com.qualara.charteditor.template.savetemplate.SaveCategorySorting;
import com.qualara.charteditor.template.savetemplate.SaveChartsInDiagonal;
import com.qualara.charteditor.template.savetemplate.SaveErrorBarSetting;
import com.qualara.charteditor.template.savetemplate.SaveHistogramBinning;
import com.qualara.charteditor.template.savetemplate.SaveLayoutChartSize;
import com.qualara.charteditor.template.savetemplate.SaveLayoutSizeLocation;
import com.qualara.charteditor.template.savetemplate.SaveLegendsOrder;
import com.qualara.charteditor.template.savetemplate.SaveLegendsShowHide;
import com.qualara.charteditor.template.savetemplate.SaveOptionalFitLines;
import com.qualara.charteditor.template.savetemplate.SaveOptionalInterpolationLines;
import com.qualara.charteditor.template.savetemplate.SaveOptionalNormalCurves;
import com.qualara.charteditor.template.savetemplate.SaveOptionalProjectionLines;
import com.qualara.charteditor.template.savetemplate.SaveOptionalReferenceLines;
import com.qualara.charteditor.template.savetemplate.SavePanelMirroring;
import com.qualara.charteditor.template.savetemplate.SavePanelSpacing;
import com.qualara.charteditor.template.savetemplate.SavePanelWrapping;
import com.qualara.charteditor.template.savetemplate.SaveScatterplotPointBinning;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataBarWidth;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataBoxplot;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataDepth;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataPieExploded;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataPiePosition;
import com.qualara.charteditor.template.savetemplate.SaveStyleDataRotation;
import com.qualara.charteditor.template.savetemplate.SaveStylesDataGroup;
import com.qualara.charteditor.template.savetemplate.SaveStylesDataMarker;
import com.qualara.charteditor.template.savetemplate.SaveStylesDataSimple;
import com.qualara.charteditor.template.savetemplate.SaveStylesDataSpikes;
import com.qualara.charteditor.template.savetemplate.SaveStylesNonDataBackplane;
import com.qualara.charteditor.template.savetemplate.SaveStylesNonDataFill;
import com.qualara.charteditor.template.savetemplate.SaveStylesNonDataLine;
import com.qualara.charteditor.template.savetemplate.SaveStylesNonDataWireframe;
import com.qualara.charteditor.template.savetemplate.SaveStylesTextFormat;
import com.qualara.charteditor.template.savetemplate.SaveTextAnnotaions;
import com.qualara.charteditor.template.savetemplate.SaveTextBoxes;
import com.qualara.charteditor.template.savetemplate.SaveTextFootnotes;
import com.qualara.charteditor.template.savetemplate.SaveTextTitles;
import com.qualara.charteditor.template.savetemplate.SaveTextXAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveTextYAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveTextZAxisTitle;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelColor;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelContent;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelDisplay;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelFormat;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelPosition;
import com.qualara.charteditor.template.savetemplate.SaveValueLabelStyle;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.specification.VisualizationSpecification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SaveTemplate implements TemplateConstants{
    /**
     * Filled by the field initialiser, which runs before the constructor body, so the search loop
     * there already sees the full list; each SaveTemplate owns its own saver instances.
     */
    private ArrayList<IBundleSave> mBundleSaves = initBundleSaves();
    /**
     * Replaced on every buildDOM call; only the latest document is kept here, while earlier ones
     * stay with whoever received them.
     */
    private Document fTemplateDoc;
    /**
     * Taken out of mBundleSaves rather than created separately, so the object handed to
     * TemplateInfo is the same one build calls save on.
     */
    private SaveOptionalReferenceLines mReferenceLine;
    /**
     * Created once in the constructor and reused for every document that buildDOM creates.
     */
    private DocumentBuilder fBuilder; 
    
    public SaveTemplate(){

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try{
        fBuilder = factory.newDocumentBuilder();
        }catch(ParserConfigurationException e){
            // A configuration failure is only traced; construction goes on without a builder.
            CETracer.printStackTrace(e, MyEditor.debug);
        }
        // Stops at the first SaveOptionalReferenceLines; initBundleSaves adds exactly one, so that
        // is the instance kept.
        for(Object obj : mBundleSaves){
        	if(obj instanceof SaveOptionalReferenceLines){
        		mReferenceLine = ((SaveOptionalReferenceLines) obj);
        		break;
        	}
        }
    }
    /**
     * Each call returns a new list of new savers. The list order is the order in which build calls
     * save and setAvailableTemplate calls setAvailableStatus, so moving an entry changes the order
     * of those calls.
     */
    public static ArrayList<IBundleSave> initBundleSaves(){
    	ArrayList<IBundleSave> bundleSaves = new ArrayList<IBundleSave>();
    	bundleSaves.add(new SaveLayoutChartSize());
    	bundleSaves.add(new SaveLayoutSizeLocation());
    	bundleSaves.add(new SaveTextTitles());
    	bundleSaves.add(new SaveTextFootnotes());
    	bundleSaves.add(new SaveTextBoxes());
    	bundleSaves.add(new SaveTextAnnotaions());
    	
    	bundleSaves.add(new SaveAxesScaleLocation());
    	bundleSaves.add(new SaveAxesScaleOrientation());
    	bundleSaves.add(new SaveAxesScaleRange());
    	bundleSaves.add(new SaveAxesScaleOrigin());
    	bundleSaves.add(new SaveAxesScaleType());
    	bundleSaves.add(new SaveAxesScaleTo100());
    	bundleSaves.add(new SaveAxesScaleTickFormat());
    	bundleSaves.add(new SaveAxesScaleTickMajor());
    	bundleSaves.add(new SaveAxesScaleTickMinor());
    	bundleSaves.add(new SaveAxesScaleIntervals());
    	bundleSaves.add(new SaveAxesScaleGridMajor());
    	bundleSaves.add(new SaveAxesScaleGridMinor());
    	bundleSaves.add(new SaveAxesScaleAxisTitle());
    	bundleSaves.add(new SaveAxesScaleTickLabelDisplay());
    	bundleSaves.add(new SaveAxesScaleMargins());
    	
    	bundleSaves.add(new SaveAxesDerivedAxisTitle());
    	bundleSaves.add(new SaveAxesDerivedTickLabelFormat());
    	bundleSaves.add(new SaveAxesDerivedTickMajor());
    	bundleSaves.add(new SaveAxesDerivedTickMinor());
    	bundleSaves.add(new SaveAxesDerivedDisplay());
    	bundleSaves.add(new SaveAxesDerivedGridMajor());
    	bundleSaves.add(new SaveAxesDerivedGridMinor());
    	bundleSaves.add(new SaveAxesDerivedTickLabelDisplay());
    	
    	bundleSaves.add(new SaveAxesCategoryLocation());
    	bundleSaves.add(new SaveCategorySorting());
    	bundleSaves.add(new SaveAxesCategoryCollapse());
    	bundleSaves.add(new SaveAxesCategoryExclusion());
    	bundleSaves.add(new SaveAxesCategoryTickDisplay());
    	bundleSaves.add(new SaveAxesCategoryAxisTitle());
    	bundleSaves.add(new SaveAxesCategoryTickLabel());
    	bundleSaves.add(new SaveAxesCategoryMargin());
    	bundleSaves.add(new SaveAxesCategoryGrids());
    	
    	bundleSaves.add(new SaveValueLabelStyle());
    	bundleSaves.add(new SaveValueLabelColor());
    	bundleSaves.add(new SaveValueLabelDisplay());
    	bundleSaves.add(new SaveValueLabelPosition());
    	bundleSaves.add(new SaveValueLabelContent());
    	bundleSaves.add(new SaveValueLabelFormat());
    	
    	bundleSaves.add(new SaveOptionalFitLines());
    	bundleSaves.add(new SaveOptionalInterpolationLines());
    	bundleSaves.add(new SaveOptionalNormalCurves());
    	bundleSaves.add(new SaveOptionalReferenceLines());
    	bundleSaves.add(new SaveOptionalProjectionLines());
    	
    	bundleSaves.add(new SaveErrorBarSetting());
    	bundleSaves.add(new SaveHistogramBinning());
    	
    	bundleSaves.add(new SaveLegendsShowHide());
    	bundleSaves.add(new SaveLegendsOrder());
    	
    	bundleSaves.add(new SavePanelWrapping());
    	bundleSaves.add(new SavePanelMirroring());
    	bundleSaves.add(new SavePanelSpacing());
    	bundleSaves.add(new SaveTextXAxisTitle());
    	bundleSaves.add(new SaveTextYAxisTitle());
    	bundleSaves.add(new SaveTextZAxisTitle());
    	
    	bundleSaves.add(new SaveStylesTextFormat());
    	bundleSaves.add(new SaveStylesNonDataFill());
    	bundleSaves.add(new SaveStylesNonDataLine());
    	bundleSaves.add(new SaveStylesNonDataBackplane());
    	bundleSaves.add(new SaveStylesNonDataWireframe());
    	bundleSaves.add(new SaveStylesDataSimple());
    	bundleSaves.add(new SaveStylesDataMarker());
    	
    	bundleSaves.add(new SaveStyleDataBarWidth());
    	bundleSaves.add(new SaveStyleDataBoxplot());
    	bundleSaves.add(new SaveStyleDataDepth());
    	bundleSaves.add(new SaveStyleDataRotation());
    	bundleSaves.add(new SaveStyleDataPiePosition());
    	bundleSaves.add(new SaveStyleDataPieExploded());
    	
    	bundleSaves.add(new SaveStylesDataGroup());
    	
    	bundleSaves.add(new SaveStylesDataSpikes());
    	bundleSaves.add(new SaveScatterplotPointBinning());
    	bundleSaves.add(new SaveChartsInDiagonal());
    	
    	return bundleSaves;
    }
    
    /**
     * Starts a fresh document with a single template root, then lets every saver add to it; the
     * root attributes come from info, the specification's version and the current date.
     */
    public Document buildDOM(VisualizationSpecification specification,TemplateInfo info){
        fTemplateDoc = fBuilder.newDocument();
        Element root = fTemplateDoc.createElement("template");
        // The namespace declarations are set with setAttribute, so they are ordinary attributes:
        // they appear when the document is written out, but elements made with createElement carry
        // no namespace URI in the DOM.
        root.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
        root.setAttribute("xsi:schemaLocation","http://www.ibm.com/software/analytics/spss/xml/visualization http://www.ibm.com/software/analytics/spss/xml/visualization/vizml-template-3.5.xsd");
        root.setAttribute("xmlns", "http://www.ibm.com/software/analytics/spss/xml/visualization");
        root.setAttribute("description", info.getTemplateDescription());
        root.setAttribute("selectPath", info.getSelectionPath());
        root.setAttribute("SPSS-Version", String.valueOf(specification.getVersion()));
        // Only year, month and day are written, zero-padded to four, two and two digits, in the
        // JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        root.setAttribute("date", sdf.format(new Date()));
        // The root is attached before build runs so that it is already the document element while
        // the savers work.
        fTemplateDoc.appendChild(root);
        build(fTemplateDoc, specification, info);
        return fTemplateDoc;  
    }
    /**
     * Runs every saver in list order against the same document. An exception from one saver is
     * traced and the loop moves on, so a single failing saver does not stop the rest.
     */
    private void build(Document doc,VisualizationSpecification specification,TemplateInfo info){
        Iterator it = mBundleSaves.iterator();
        while(it.hasNext()){
            try{
                IBundleSave item = (IBundleSave)it.next();
                item.save(doc,specification, info);
            }catch(Exception e){
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }       
    }
    /**
     * Asks each saver, in the same order as build, to record its availability on info, then hands
     * info the shared reference-line saver; that last step runs even if some savers threw.
     */
    public void setAvailableTemplate(VisualizationSpecification specification,TemplateInfo info){
        Iterator it = mBundleSaves.iterator();
        while(it.hasNext()){
            try{
                IBundleSave item = (IBundleSave)it.next();
                item.setAvailableStatus(specification,info);
            }catch(Exception e){
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }
        info.setReferenceLine(mReferenceLine);
    }
    
    /**
     * Moves every root-level setStyle element to the end of the root, then every setStyleCycle,
     * then every setScatterplotBinning. The root ends with those three groups in that order, each
     * group keeps its document order, and all other children keep their places at the front.
     */
    private void commitValid(Document doc){
    	ArrayList<Node> styleNodes = removeAll(doc,"setStyle");
    	appendAll(doc, styleNodes);
    	ArrayList<Node> cycleNodes = removeAll(doc,"setStyleCycle");
    	appendAll(doc, cycleNodes);
    	ArrayList<Node> binningNodes = removeAll(doc,"setScatterplotBinning");
    	appendAll(doc, binningNodes);
    	
    	
    }
    /**
     * Detaches the root's direct children whose node name equals tagName and returns them in
     * document order; deeper descendants with that name are left alone, and if none match the list
     * is empty.
     */
    private ArrayList<Node> removeAll(Document doc,String tagName){
    	ArrayList<Node> result = new ArrayList<Node>();
    	Element root = doc.getDocumentElement();
    	NodeList nodes = root.getChildNodes();
    	int len = nodes.getLength();
    	for(int i=0;i<len;i++){
    		Node node = nodes.item(i);
    		// getNodeName gives the qualified name, so a prefixed element would not match a bare
    		// tagName.
    		if(node != null && tagName.equals(node.getNodeName())){
    			Node removedNode = root.removeChild(node);
    			result.add(removedNode);
    			// the child list is live, so the next sibling now sits at index i
    			i--;
    			// Keeps the bound equal to the shrunken list. With children [a, setStyle,
    			// setStyle, b], the match at i=1 drops len to 3 and index 1 is checked again, now
    			// holding the second setStyle; that drops len to 2, then b at index 1 is checked
    			// and kept.
    			len--;
    		}
    	}
    	return result;
    }
    /**
     * Appends each node as the last child of the root in list order; the nodes come from removeAll
     * already detached, so they end up after every remaining child.
     */
    private void appendAll(Document doc,ArrayList<Node> list){
    	Element root = doc.getDocumentElement();
    	for(Node node : list){
    		root.appendChild(node);
    	}
    }
}
