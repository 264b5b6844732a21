package com.qualara.charteditor.datamodel;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a DOM document as XML to an output stream, indented when white space printing is on.
 */
public class ChartWriter {
    /** The encoding used when setOutput is given none. */
    private static final String kDefaultEncoding = "UTF-8";

    private OutputStream mOutput;
    private String mEncoding = kDefaultEncoding;
    private boolean mPrintWhiteSpace = false;

    /**
     * Sets the stream to write to and its encoding; a null encoding means UTF-8.
     */
    public void setOutput(OutputStream out, String encoding) {
        mOutput = out;
        mEncoding = (encoding != null) ? encoding : kDefaultEncoding;
    }

    /**
     * With white space on, each element starts a new, indented line.
     */
    public void setPrintWhiteSpace(boolean printWhiteSpace) {
        mPrintWhiteSpace = printWhiteSpace;
    }

    /**
     * Writes the document, with its XML declaration, to the output; the stream is flushed, not
     * closed.
     */
    public void write(Document doc) throws IOException {
        try {
            // A new Transformer is made on every call, so output settings never carry over from
            // one write to the next.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.ENCODING, mEncoding);
            transformer.setOutputProperty(OutputKeys.INDENT, mPrintWhiteSpace ? "yes" : "no");
            if (mPrintWhiteSpace) {
                // This Apache Xalan output property sets two spaces per level; INDENT on its own
                // does not fix the width.
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            }
            // mOutput must have been set through setOutput. The stream stays open, so the caller
            // keeps ownership of it.
            transformer.transform(new DOMSource(doc), new StreamResult(mOutput));
            mOutput.flush();
        } catch (TransformerException e) {
            // Transformer failures surface as IOException with the cause kept, so callers handle a
            // single exception type.
            throw new IOException(e.getMessage(), e);
        }
    }
}
