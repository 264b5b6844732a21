// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.resources.ResourcesSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/** The root of a chart: reads and writes the chart file's XML form, and keeps the undo record. */
public class VisualizationSpecification extends ContainerFrameSpecification {
    public static final String NAMESPACE = "http://xml.qualara.com/visualization";

    private UndoManager mUndoManager;

    public VisualizationSpecification() {
    }

    public VisualizationSpecification(InputStream in) throws VisualizationException {
        this(new InputSource(in));
    }

    public VisualizationSpecification(Reader in) throws VisualizationException {
        this(new InputSource(in));
    }

    private VisualizationSpecification(InputSource in) throws VisualizationException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            readElement(this, doc.getDocumentElement());
        } catch (Exception e) {
            throw new VisualizationException("The chart file can't be read: " + e.getMessage(), e);
        }
    }

    /** Writes the chart in the form that the constructors read. */
    public void writeXml(Writer out) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writeElement(out, 0);
        out.flush();
    }

    protected void writeExtraAttributes(Writer out) throws IOException {
        out.write(" xmlns=\"" + NAMESPACE + "\"");
    }

    /** The version of the chart file form ("2.5"). */
    public String getVersion() {
        return getString("version");
    }

    public void addDomain(DomainSpecification domain) {
        addChild(domain);
    }

    public void addLegend(LegendSpecification legend) {
        addChild(legend);
    }

    public void addExtension(ExtensionSpecification extension) {
        addChild(extension);
    }

    public ExtensionSpecification[] getExtensionSpecifications() {
        return getChildrenOfType(ExtensionSpecification.class);
    }

    public void addStyle(StyleSpecification style) {
        addChild(style);
    }

    public StyleSpecification[] getStyleSpecifications() {
        return getChildrenOfType(StyleSpecification.class);
    }

    public void addStyleCycle(StyleCycleSpecification cycle) {
        addChild(cycle);
    }

    public void addVariable(VariableSpecification variable) {
        addChild(variable);
    }

    public VariableSpecification[] getVariableSpecifications() {
        return getChildrenOfType(VariableSpecification.class);
    }

    public DataSpecification[] getDataSpecifications() {
        return getChildrenOfType(DataSpecification.class);
    }

    public ResourcesSpecification getResourceChild() {
        return getChildOfType(ResourcesSpecification.class);
    }

    /** The node with that id, anywhere in the chart, or null. */
    public Specification getSpecification(String id) {
        if (id == null)
            return null;
        if (id.equals(getAttribute("id")))
            return this;
        for (Specification s : findDescendantsOfType(Specification.class))
            if (id.equals(((AbstractSpecification) s).getAttribute("id")))
                return s;
        return null;
    }

    public UndoManager getUndoManager() {
        return mUndoManager;
    }

    public void setUndoManager(UndoManager undoManager) {
        mUndoManager = undoManager;
    }

    /** Nothing listens to a specification here: the editor redraws the chart itself. */
    public void fireSpecificationChangedEvent(SpecificationChangeEvent event) {
    }
}
