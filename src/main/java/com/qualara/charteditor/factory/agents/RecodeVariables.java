package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;

import java.util.Vector;

/**
 * Maps a variable's data value to a display label through relabel specifications.
 */
public class RecodeVariables {

	//Static strings for RecodeSpec.
	static String kTo = "to";
	static String kFrom = "from";
	static String kRelabel = "relabel";

    public RecodeVariables() {
		super();
	}

	public static void recode(VariableSpecification varSpec, String value, String newLabel,
							  VisualizationSpecification visSpec){

		// A null value is ignored; newLabel must be non-null when a single match is found.
		if(value == null) return;
		Vector elements = new Vector();

		VisSpecificationList list = TrinityUtil.getSpecsByName(varSpec, kRelabel);
		int count = list.getLength();

		//first check for a matching from element.
		for(int i=0; i<count; i++){
			// Matches on the from value come first; to values are searched only when no from value
			// matches.
			RelabelSpecification spec = (RelabelSpecification)(Object)list.item(i);
			if (spec.getFrom().equals(value)){
				elements.add(spec);
			}
		}

		//if not found check for matching to element.
		if(elements.size() == 0){
			for(int i=0; i<count; i++){
				RelabelSpecification spec = (RelabelSpecification)(Object)list.item(i);
				if (spec.getTo().equals(value)){
					elements.add(spec);
				}
			}
		}

		//If we have multiple matches then fetch the first and the last. If the
		//first one already maps to the new label the last entry is removed.
		RelabelSpecification recodeSpec = null;
		RelabelSpecification oldSpec = null;
		// With several matches, the last is removed when the first already maps to the new label,
		// and relabelled otherwise.
		if(elements.size() > 1){
			oldSpec = (RelabelSpecification)elements.elementAt(0);
			recodeSpec = (RelabelSpecification)(elements.lastElement());
		}
		else if(elements.size() == 1){
			recodeSpec = (RelabelSpecification)elements.elementAt(0);
			// A single match that already has the new label needs no change.
			if( !newLabel.equals(recodeSpec.getTo()) ){
			    recodeSpec = oldSpec = recodeSpec;
			}else {
			    return;
			}
		}

		if(recodeSpec != null){
			//found a match
			if(oldSpec != null && oldSpec.getTo().equals(newLabel)){
				//the from element already exists and we have a second entry
				AbstractSpecification parent =
					(AbstractSpecification)recodeSpec.getParent();
				parent.remove(recodeSpec);
			}
			else {
				//simple case.
				recodeSpec.setTo(newLabel);
			}
		}
		else {
			//just add a new relabel spec
			RelabelSpecification relabelSpec = new RelabelSpecification(value,newLabel);

			// With no match, a new relabel is added under the display format, which is created if
			// the variable has none.
			FormatSpecification formatSpec = varSpec.getDisplayFormatChild();
			if (formatSpec == null){
				formatSpec = new FormatSpecification();
				varSpec.setDisplayFormatChild(formatSpec);
			}
			formatSpec.addRelabeling(relabelSpec);
	   }
    }

}
