package com.qualara.charteditor;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names ending in ".xml", ignoring case.
 */
class XMLFilenameFilter implements FilenameFilter   {
    static final String xml = ".xml";
    static final int xmlLength = xml.length();
    public boolean accept(File dir, String name) {
        // A name shorter than ".xml" gives a negative offset, which regionMatches rejects, so such
        // names are refused.
        return xml.regionMatches(true, 0, name, name.length()-xmlLength, xmlLength);
    }
}
