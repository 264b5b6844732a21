/*
 * A palette tab for annotation labels that works through an AnnotationModel. loadData creates the
 * AnnotationView once and then reloads the model and the view. apply passes the view's new data to
 * the model for every selected item.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class AnnotationPalette
	extends Palette 
	implements HelpFileMap{	    
	
	static final String kElement =             	"element";
	static final String kLabeling =   		   "labeling";
	
	public AnnotationPalette(EditorInfo editorInfo, ActionListener listener) {
		super(28, 215, editorInfo, listener);
        setModel(new AnnotationModel(editorInfo));
	}

    public void initialize() {
    }
	
	public void apply() {
	    HashMap<String, String> newValues = getView().getNewData();
        // Nothing is applied when the view reports no changed values.
        if (newValues != null && !newValues.isEmpty()) {
    	    Enumeration elements = getEditorInfo().getSelection().elements();
    	    AnnotationModel ca = (AnnotationModel)getModel();
    	    while (elements.hasMoreElements()) {
    	        ISelectedItem item = (ISelectedItem)elements.nextElement();
                String elementName = item.getName();
                // Each selected item's spec is found by the item's name in the visualization spec,
                // and the chart is marked dirty after each item.
                ca.apply(item, newValues, (AbstractSpecification)editorInfo.getVisualizationSpecification().getSpecification(elementName));
                getEditorInfo().setChartDirt(true);
    	    }
    	}
	}

    public void loadData() {
        // The view is created on the first load and shares this palette's model.
        if (getView() == null) {  
            setView(new AnnotationView(28, applyListener));
            getView().setModel(getModel());
        }
        // The model reloads its position state before the view is loaded.
        getModel().loadData();
        
        AnnotationView view = (AnnotationView)getView();

        try {
            view.loadThisView();
    	} catch (Exception ex) {
            CETracer.printStackTrace(ex,MyEditor.debug);
    	}
        
        // Cleared even when loading the view failed.
        setModifiedState(false);
	}

	public String getTabTitle() {
		return UILocale.getLabel("AnnotationPaletteTitle");
	}

    public boolean doesPaletteApply(ISelectedItem selection, AbstractSpecification aSpec, String attributeGroupName) {
        boolean canModify = false;
		if (aSpec != null) {
			int toolType = selection.getStyleResolver(aSpec.getTop()).getObjectType();
		    // The palette applies only to items whose resolved object type is 24; a null spec
		    // never matches.
		    if (toolType == 24) {
		    	canModify = true;	
		    }
		}
        return canModify;        
    }
    public void setEnableState() {
    }

    public String getDialogHelpID() {
        return "IDH_WEBHELP_ANNOTATION_PALETTE";
    }
    
}
