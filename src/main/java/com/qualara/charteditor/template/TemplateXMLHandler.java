package com.qualara.charteditor.template;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;

import java.io.File;
import java.io.FileInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class extends DefaultHandler class and overrides a few methods that are
 * used for extracting description and selection parts of the template files. <br>
 * In addition, it overrides the resolveEntity method and lets this method resolve
 * the schema file from a different location.
 */
public class TemplateXMLHandler extends DefaultHandler {
/* PRIVATE *****************************************************/
	private String  mDescription = "";
	/**
	 * Empty rather than null, so callers get "" when the template element has no such attribute.
	 */
	private String  mSelNodes    = "";
	private String  mDTDPath;

/* CONSTRUCTORS ************************************************/
	public TemplateXMLHandler(String dtdPath) {
		super();
		mDTDPath = dtdPath;
	}

/* OVERRIDING METHODS ******************************************/
	public void startElement(String i_namespaceURI, String i_localName, String i_qName, Attributes i_attributes) throws SAXException {
		// Only the "template" element is read; if it appears more than once, the last one's
		// attributes win.
		if ("template".equals(i_qName)) {
			int i_nAttributeCount = i_attributes.getLength();
			for(int i =0; i < i_nAttributeCount; i++) {
				if("description".equals(i_attributes.getQName(i))) {
					mDescription = i_attributes.getValue(i); 					
				} else if("selectPath".equals(i_attributes.getQName(i))) {
					mSelNodes = i_attributes.getValue(i);
				}
			}				
		}
    }
		
	/**
	 * DefaultHandler class does nothing on this method, however, we need to 
	 * let it return the schema file in our own location.
	 */
	public InputSource resolveEntity(String i_publicId, String i_systemId) throws SAXException {
		InputSource inputSource = null;
		
		try {
			// Whatever entity the parser asks for, this always answers with this one schema file
			// name; the public and system ids are ignored.
			String qualifiedDTDFilePath = "vizml-1.4.xsd";
			if (mDTDPath != null) {
				qualifiedDTDFilePath = mDTDPath + File.separator + qualifiedDTDFilePath;
			}			
			// Any failure, such as a missing file, is only traced and null is returned, which
			// makes the parser fall back to its default resolution.
			inputSource = new InputSource(new FileInputStream(qualifiedDTDFilePath));
		}
		catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		
		return inputSource;
    }
	
	/* PUBLIC METHODS **********************************************/

	public String getDescription() {
		return mDescription;
	}
	
	public String getSelection() {
		return mSelNodes;
	}	
}
