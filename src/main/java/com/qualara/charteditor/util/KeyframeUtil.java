package com.qualara.charteditor.util;

import com.qualara.charteditor.MyEditor;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.legend.AddPositionedLabelAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.DescriptionSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;

/**
 * 
 * 
 * This class provides various methods/tools involving the use of Keyframes.<br>
 *
 */

public class KeyframeUtil
{
	private static final String kRSquared = "rsquared";
	private static final Color TRANSPARENT = ColorDecoder.getColor("transparent");
	/**
	 * Adds an R-squared label to the right of the chart.
	 *   
	 * @param elementPart ElementSpecification whose R-squared value is labelled
	 * @param model VisualizationSpecification to modify
	 * @param stringTextToCreate String shown before the value
	 * @param pdColor Color of the label text
	 * @param insertElementPart boolean, true to show the text without a leading ": "
	 */
	public static void createRSquare(ElementSpecification elementPart,
									 VisualizationSpecification	model,  
									 String 					stringTextToCreate,
									 Color 						pdColor,
									 boolean 					insertElementPart) 
	{
		LabelSpecification nkf = makeLabelSpecificationForRsquared( elementPart, 
															        stringTextToCreate, 
																    insertElementPart, 
																    pdColor );
		
		// The label is placed in the RIGHT location part of the chart.
		SpecificationAction action = new AddPositionedLabelAction( LocationPartType.RIGHT, nkf );
		
		try 
	    {
	        action.modify( model );
	    }
	    catch (VisualizationException e) 
	    {
	    	// A failed modify is only traced, so the model may be left without the label and the
	    	// caller is not told.
	    	CETracer.printStackTrace(e, MyEditor.debug);
	    }
	}
	
	
	
	/**
	 * This method is used to generate an R-squared label for an element.
	 * The label shows the element name, the given text and the "rsquared"
	 * value with at most three fraction digits. Returns the new LabelSpecification.<br>
	 *   
	 *    
     * @param ispec ElementSpecification
     * @param stringTextToCreate String
     * @param insertRsquared boolean
     * @param pdColor Color
     * @return LabelSpecification
     */
	public static LabelSpecification makeLabelSpecificationForRsquared( ElementSpecification ispec, 
   			  														    String stringTextToCreate,
   															 		    boolean insertRsquared,
   															 		    Color pdColor )
	{
		// The label style is also added to the model behind ispec.getTop(), so every label made
		// here leaves a style in that model.
		StyleSpecification style = createLabelStyle(ispec.getTop(), pdColor);

		LabelSpecification labelSpecification = new LabelSpecification();
		labelSpecification.setStyle(style);

		DescriptionGroupSpecification descriptionGroupSpecification = new DescriptionGroupSpecification(ispec);
		descriptionGroupSpecification.setSeparator("\n");
		labelSpecification.addDescriptionGroup(descriptionGroupSpecification);

		descriptionGroupSpecification.addDescription(new DescriptionSpecification("name"));

		// Only the first character is tested: an empty string throws
		// StringIndexOutOfBoundsException and a null one a NullPointerException, so callers must
		// pass at least one character.
		if(stringTextToCreate.charAt(0) == 'R')
		{
		     // Text that already starts with 'R' is used as given, with ": " put in front only
		     // when insertRsquared is false.
		     stringTextToCreate = insertRsquared ? stringTextToCreate : ": " + stringTextToCreate;
		     descriptionGroupSpecification.addText( new TextSpecification(stringTextToCreate));
		}
		else
		{
		    // Otherwise the label is built as "R", a superscript "2" and then the caller's text,
		    // so "Linear" shows as ": R² Linear" when insertRsquared is false.
		    descriptionGroupSpecification.addText( new TextSpecification(insertRsquared ? "R" : ": R"));

		    TextSpecification text = new TextSpecification("2");
		    text.setPosition(TextPositionType.SUPERSCRIPT);
		    // The superscript gets its own empty style rather than sharing the label style built
		    // above.
		    text.setStyle(new StyleSpecification());
		    descriptionGroupSpecification.addText(text);

		    descriptionGroupSpecification.addText(new TextSpecification(" " + stringTextToCreate));
		}

		// removeAllKeyFrames finds these labels again by this "rsquared" description name, so both
		// must use kRSquared.
		DescriptionSpecification des = new DescriptionSpecification(kRSquared);
		descriptionGroupSpecification.addDescription(des);
		FormatSpecification df = new FormatSpecification();
		// At most three fraction digits, so 0.87654 is shown as 0.877.
		df.setMaximumFractionDigits(3);
		des.setFormat(df);

		return labelSpecification;
	}
	
	
	
	private static StyleSpecification createLabelStyle( VisualizationSpecification model, 
			                                            Color pdColor ) 
	{
		StyleSpecification style = new StyleSpecification();

		style.setColor(pdColor);
        // The secondary colour is transparent so the label gets no visible fill behind its text.
        style.setSecondaryColor( TRANSPARENT, true );

		style.setFontSize(new Length("8pt"));
		style.setFontBold(Boolean.FALSE);

		style.setTextLocationHorizontal(RelativeLocationType.CENTER);
		style.setTextLocationVertical(RelativeLocationType.CENTER);

		// The font family follows the container style; it falls back to "Dialog" only when a
		// container style exists but has no family set, and stays unset when there is no container
		// style.
		StyleSpecification containerStyle = TrinityUtil.getContainerStyle(model);
			
		if ( containerStyle != null )
		{
			String fontFamily = containerStyle.getFontFamily();

			if ( fontFamily != null && fontFamily.length() != 0 )
				style.setFontFamily(fontFamily);
			else
				style.setFontFamily("Dialog");
		}

		// The style is registered in the model as well as returned, so removeAllKeyFrames has to
		// remove it again.
		TrinityUtil.addStyleToModel( model, style );
		
		return style;
	}
	
	
	/**
	 * Frame style with both colours transparent, registered in the model like the label style.
	 */
	private static StyleSpecification createFrameStyle(VisualizationSpecification model) 
	{
		StyleSpecification result = new StyleSpecification();
		result.setColor(TRANSPARENT);
		result.setSecondaryColor(TRANSPARENT);

		TrinityUtil.addStyleToModel( model, result );
		
		return result;
	}
	
	
	
	/**
	 * This method returns true if a <code>DescriptionGroupSpecification</code> contains 
	 * any <code>DescriptionSpecification</code> objects whose name is "rsquared"
	 * otherwise false.
	 * @param dgs
	 * @return true/false
	 */
	private static boolean hasRSquareDescriptions( DescriptionGroupSpecification dgs )
	{
		DescriptionSpecification[] descriptions = (DescriptionSpecification[])dgs.findDescendantsOfType( DescriptionSpecification.class );

		for ( int i = 0; i < descriptions.length; i++ )
		{
			// Names are compared exactly, so a description named with a different case does not
			// count.
			if ( descriptions[i].getName().equals( kRSquared ) == true )
				return true;
		}

		return false;
	}
		
	
	/**
	 *
	 * Remove all keyframes originally added 
	 *
	 */
	public static void removeAllKeyFrames( VisualizationSpecification model )
	{
		// loop over the label descriptions and remove labels which have r-square descriptions
		
		VisSpecificationList npfls = TrinityUtil.getSpecsByName( model, 
												  			     "descriptionGroup" );
		// Every description group in the model is checked, and only those holding an "rsquared"
		// description are taken apart.
		for ( int i=0; i < npfls.getLength(); i++ )
		{
			DescriptionGroupSpecification dgs = (DescriptionGroupSpecification)npfls.item(i);
			
			if ( hasRSquareDescriptions( dgs ) == true )
			{
				// Groups that are not inside a LabelFrameSpecification are left as they are.
				Specification parent = dgs.findAncestorOfType( LabelFrameSpecification.class );
		        if (parent != null) 
				{
					LabelFrameSpecification lfs = (LabelFrameSpecification)parent;
					
					LabelSpecification lbl = lfs.getLabelChild();
					if ( lbl != null )
					{	
						StyleSpecification lblStyle = (StyleSpecification)lbl.getStyle();
						if ( lblStyle != null )
							((AbstractSpecification)lblStyle.getParent()).remove( lblStyle );
					
						// getStyle is read a second time after the first removal, so a second
						// style found on the label is removed too before the label itself is
						// removed.
						lblStyle = (StyleSpecification)lbl.getStyle();
						if ( lblStyle != null )
							((AbstractSpecification)lblStyle.getParent()).remove( lblStyle );
						
						((AbstractSpecification)lbl.getParent()).remove( lbl );
					}

					// The frame's own style is removed, but the frame stays in the model.
					StyleSpecification lfsStyle =  (StyleSpecification)lfs.getStyle();
					if ( lfsStyle != null )
						((AbstractSpecification)lfsStyle.getParent()).remove( lfsStyle );
					
				}
				
			}
			
		}

		
		
	}

	
	
}
