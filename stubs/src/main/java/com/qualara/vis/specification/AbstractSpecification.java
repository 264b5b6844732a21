// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.Identifier;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The one generic node of the stand-in: an element name, an id, a parent, an ordered list of
 * children and a map of string attributes (plus the text of elements that hold text). Every
 * typed specification is a thin layer over it. Its XML form: element name = the class's simple
 * name less "Specification", first letter lower case (but for the names in ALIASES); attributes
 * one to one.
 */
public class AbstractSpecification implements Specification {
    /** The packages in which the class of an element name is looked for, in this order. */
    private static final String[] PACKAGES = { "", ".aesthetic", ".axis", ".coordinate", ".data", ".dimension",
            ".domain", ".element", ".facet", ".format", ".guide", ".interaction", ".label", ".layout", ".legend",
            ".resources", ".statistic", ".style" };
    /**
     * Element names that are not the class name less "Specification": the names the chart editor
     * reads and writes (by getIdType and by name look-ups), with the class each stands for.
     */
    private static final Map<String, String> ALIASES = Map.of("styleBy", "StyleAesthetic", "color", "ColorAesthetic",
            "pattern", "PatternAesthetic", "dash", "DashAesthetic", "shape", "ShapeAesthetic", "size", "SizeAesthetic",
            "transparency", "TransparencyAesthetic", "colorComponent", "ColorComponentAesthetic", "offset",
            "OffsetAesthetic");
    /** The attributes that refer to a node by its id (and every "xxxStyle"). */
    private static final java.util.Set<String> REFERENCES = java.util.Set.of("style", "cycle", "variable", "domain",
            "target", "coordinates");
    private static final Map<String, Class<?>> TYPES = new java.util.HashMap<>();
    private static int sNextId;
    /** A numbered id's number ("style_5"). */
    private static final java.util.regex.Pattern NUMBERED = java.util.regex.Pattern.compile("_(\\d{1,9})$");
    /** True while an edit is undone or redone, so that the replay itself records nothing. */
    private static boolean sReplaying;

    private String mElementName;
    private AbstractSpecification mParent;
    private List<AbstractSpecification> mChildren = new ArrayList<>();
    private LinkedHashMap<String, String> mAttributes = new LinkedHashMap<>();
    private String mText;
    /** The nodes set by setReference, for a node not (yet) in a chart, where ids can't be resolved. */
    private Map<String, Specification> mReferences = new java.util.HashMap<>();

    public AbstractSpecification() {
        String name = getClass().getSimpleName();
        if (name.endsWith("Specification") && name.length() > "Specification".length())
            name = name.substring(0, name.length() - "Specification".length());
        // coordinate transforms are written "xxxTransform" (RectangularCoordinate is rectangularTransform)
        if (name.endsWith("Coordinate") && name.length() > "Coordinate".length())
            name = name.substring(0, name.length() - "Coordinate".length()) + "Transform";
        for (Map.Entry<String, String> alias : ALIASES.entrySet())
            if (alias.getValue().equals(name))
                name = alias.getKey();
        mElementName = Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** A node of an element that no class of the stand-in stands for. */
    public AbstractSpecification(String elementName) {
        mElementName = elementName;
    }

    // ---- identity and tree ----

    public String getId() {
        String id = mAttributes.get("id");
        if (id == null) {
            id = mElementName + "_" + (++sNextId);
            mAttributes.put("id", id);
        }
        return id;
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    public String getIdType() {
        return mElementName;
    }

    public Identifier getParentIdentifier() {
        return mParent;
    }

    public AbstractSpecification getParent() {
        return mParent;
    }

    public VisualizationSpecification getTop() {
        AbstractSpecification node = this;
        while (node.mParent != null)
            node = node.mParent;
        return node instanceof VisualizationSpecification ? (VisualizationSpecification) node : null;
    }

    public Specification[] getChildren() {
        return mChildren.toArray(new Specification[0]);
    }

    /** Every node below this one (not this one) that is of the type, in document order. */
    public <T extends Specification> T[] findDescendantsOfType(Class<T> type) {
        List<Specification> found = new ArrayList<>();
        collect(type, found);
        return toArray(type, found);
    }

    private void collect(Class<?> type, List<Specification> found) {
        for (AbstractSpecification child : mChildren) {
            if (type.isInstance(child))
                found.add(child);
            child.collect(type, found);
        }
    }

    public Specification findAncestorOfType(Class<?> type) {
        for (AbstractSpecification node = mParent; node != null; node = node.mParent)
            if (type.isInstance(node))
                return node;
        return null;
    }

    public void remove(Specification child) {
        int index = mChildren.indexOf(child);
        if (index >= 0)
            removeChildAt(index);
    }

    /** Adds a child at the end (if it has a parent, it is first taken from it). */
    public void addChild(Specification child) {
        AbstractSpecification c = (AbstractSpecification) child;
        if (c.mParent != null)
            c.mParent.remove(c);
        insertChild(mChildren.size(), c);
    }

    protected void insertChild(int index, AbstractSpecification child) {
        if (child.mParent != null)
            child.mParent.remove(child);
        mChildren.add(index, child);
        child.mParent = this;
        giveCopyNewIds(child);
        record(new TreeEdit(this, child, index, true));
        if (!sReplaying && getTop() != null) {
            List<Specification> part = new ArrayList<>(List.of(child));
            child.collect(Specification.class, part);
            for (Specification node : part)
                ((AbstractSpecification) node).joined();
        }
    }

    /** Called when this node (or a node above it) has joined a chart. */
    protected void joined() {
    }

    /**
     * A copy that joins a chart takes new ids where the chart already holds its ids, and its own
     * references to them follow.
     */
    private void giveCopyNewIds(AbstractSpecification joined) {
        VisualizationSpecification top = getTop();
        if (top == null)
            return;
        List<Specification> part = new ArrayList<>(List.of(joined));
        joined.collect(Specification.class, part);
        java.util.Set<String> held = new java.util.HashSet<>();
        for (Specification s : top.findDescendantsOfType(Specification.class))
            if (!part.contains(s))
                held.add(((AbstractSpecification) s).getAttribute("id"));
        Map<String, String> renamed = new java.util.HashMap<>();
        for (Specification s : part) {
            AbstractSpecification node = (AbstractSpecification) s;
            String id = node.getAttribute("id");
            if (id != null && held.contains(id)) {
                node.mAttributes.put("id", node.mElementName + "_" + (++sNextId));
                renamed.put(id, node.getAttribute("id"));
            }
        }
        for (Specification s : part)
            ((AbstractSpecification) s).mAttributes.replaceAll((name, value) -> REFERENCES.contains(name)
                    || name.endsWith("Style") ? renamed.getOrDefault(value, value) : value);
    }

    private void removeChildAt(int index) {
        AbstractSpecification child = mChildren.remove(index);
        child.mParent = null;
        record(new TreeEdit(this, child, index, false));
    }

    /** The children of the type, in order, as an array of that type. */
    protected <T> T[] getChildrenOfType(Class<T> type) {
        List<Specification> found = new ArrayList<>();
        for (AbstractSpecification child : mChildren)
            if (type.isInstance(child))
                found.add(child);
        return toArray(type, found);
    }

    /** The first child of the type, or null. */
    protected <T> T getChildOfType(Class<T> type) {
        for (AbstractSpecification child : mChildren)
            if (type.isInstance(child))
                return type.cast(child);
        return null;
    }

    /** Puts the child in the place of the first child of the type (removes that one when null). */
    protected void setChildOfType(Class<?> type, Specification child) {
        for (int i = 0; i < mChildren.size(); i++) {
            if (type.isInstance(mChildren.get(i))) {
                if (mChildren.get(i) == child)
                    return;
                removeChildAt(i);
                if (child != null)
                    insertChild(i, (AbstractSpecification) child);
                return;
            }
        }
        if (child != null)
            addChild(child);
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] toArray(Class<?> type, List<Specification> list) {
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    // ---- attributes ----

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    public String getAttributeAsString(String name) {
        return mAttributes.get(name);
    }

    /** Sets an attribute; null removes it. */
    public void setAttribute(String name, String value) {
        String old = value == null ? mAttributes.remove(name) : mAttributes.put(name, value);
        if (old == null ? value != null : !old.equals(value))
            record(new AttributeEdit(this, name, old, value));
    }

    public String[] getAttributeNames() {
        return mAttributes.keySet().toArray(new String[0]);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        String old = mText;
        mText = text;
        if (!java.util.Objects.equals(old, text))
            record(new TextEdit(this, old, text));
    }

    protected String getString(String name) {
        return mAttributes.get(name);
    }

    protected void setString(String name, Object value) {
        setAttribute(name, value == null ? null : value.toString());
    }

    protected Double getDouble(String name) {
        String v = mAttributes.get(name);
        return v == null ? null : Double.valueOf(v);
    }

    protected Integer getInteger(String name) {
        String v = mAttributes.get(name);
        return v == null ? null : Integer.valueOf(v);
    }

    protected Boolean getBoolean(String name) {
        String v = mAttributes.get(name);
        return v == null ? null : Boolean.valueOf(v);
    }

    protected Length getLength(String name) {
        String v = mAttributes.get(name);
        return v == null ? null : new Length(v);
    }

    protected DataValue getDataValue(String name) {
        String v = mAttributes.get(name);
        return v == null ? null : new DataValue(v);
    }

    protected Color getColor(String name) {
        return parseColor(mAttributes.get(name));
    }

    protected void setColor(String name, Color color) {
        setAttribute(name, color == null ? null : formatColor(color));
    }

    /** "#rrggbb", or "transparent" for a colour with no alpha. */
    public static String formatColor(Color color) {
        if (color.getAlpha() == 0)
            return "transparent";
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    public static Color parseColor(String value) {
        if (value == null)
            return null;
        if (value.equals("transparent"))
            return new Color(0, 0, 0, 0);
        if (value.startsWith("#"))
            return new Color(Integer.parseInt(value.substring(1), 16));
        return com.qualara.vis.util.NamedColor.getColor(value);
    }

    // ---- references by id ----

    /** The node whose id the attribute holds: looked up in the chart, else the one set here. */
    protected Specification getReference(String name) {
        String id = mAttributes.get(name);
        if (id == null)
            return null;
        VisualizationSpecification top = getTop();
        Specification found = top == null ? null : top.getSpecification(id);
        if (found != null)
            return found;
        Specification set = mReferences.get(name);
        return set != null && id.equals(set.getId()) ? set : null;
    }

    /** Refers to the node by its id (null removes the reference). */
    protected void setReference(String name, Specification spec) {
        if (spec == null)
            mReferences.remove(name);
        else
            mReferences.put(name, spec);
        setAttribute(name, spec == null ? null : spec.getId());
    }

    /** The nodes set by setReference here, held even when the chart doesn't hold them. */
    public java.util.Collection<Specification> getReferencedNodes() {
        return mReferences.values();
    }

    // ---- undo ----

    private void record(javax.swing.undo.UndoableEdit edit) {
        if (sReplaying)
            return;
        VisualizationSpecification top = getTop();
        UndoManager undo = top == null ? null : top.getUndoManager();
        if (undo != null)
            undo.addEdit(edit);
    }

    /** Runs a change that is the engine's, not the user's (a default made explicit): no undo edit. */
    protected static void unrecorded(Runnable change) {
        boolean was = sReplaying;
        sReplaying = true;
        try {
            change.run();
        } finally {
            sReplaying = was;
        }
    }

    private abstract static class ReplayEdit extends AbstractUndoableEdit {
        public void undo() {
            super.undo();
            replay(false);
        }

        public void redo() {
            super.redo();
            replay(true);
        }

        private void replay(boolean forward) {
            sReplaying = true;
            try {
                apply(forward);
            } finally {
                sReplaying = false;
            }
        }

        abstract void apply(boolean forward);
    }

    private static class AttributeEdit extends ReplayEdit {
        private final AbstractSpecification node;
        private final String name, before, after;

        AttributeEdit(AbstractSpecification node, String name, String before, String after) {
            this.node = node;
            this.name = name;
            this.before = before;
            this.after = after;
        }

        void apply(boolean forward) {
            node.setAttribute(name, forward ? after : before);
        }
    }

    private static class TextEdit extends ReplayEdit {
        private final AbstractSpecification node;
        private final String before, after;

        TextEdit(AbstractSpecification node, String before, String after) {
            this.node = node;
            this.before = before;
            this.after = after;
        }

        void apply(boolean forward) {
            node.setText(forward ? after : before);
        }
    }

    private static class TreeEdit extends ReplayEdit {
        private final AbstractSpecification parent, child;
        private final int index;
        private final boolean added;

        TreeEdit(AbstractSpecification parent, AbstractSpecification child, int index, boolean added) {
            this.parent = parent;
            this.child = child;
            this.index = index;
            this.added = added;
        }

        void apply(boolean forward) {
            if (forward == added)
                parent.insertChild(Math.min(index, parent.mChildren.size()), child);
            else
                parent.remove(child);
        }
    }

    // ---- copy ----

    /** A deep copy, with no parent. */
    public Object clone() {
        try {
            AbstractSpecification copy = (AbstractSpecification) super.clone();
            copy.mParent = null;
            copy.mAttributes = new LinkedHashMap<>(mAttributes);
            copy.mReferences = new java.util.HashMap<>(mReferences);
            copy.mChildren = new ArrayList<>();
            for (AbstractSpecification child : mChildren) {
                AbstractSpecification c = (AbstractSpecification) child.clone();
                c.mParent = copy;
                copy.mChildren.add(c);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- XML form ----

    /** Makes the node of a DOM element, with its attributes, text and children. */
    static AbstractSpecification fromElement(Element element) {
        AbstractSpecification spec = create(element.getTagName());
        readElement(spec, element);
        return spec;
    }

    static void readElement(AbstractSpecification spec, Element element) {
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            Node a = element.getAttributes().item(i);
            String name = a.getNodeName();
            if (!name.startsWith("xmlns") && !name.startsWith("xsi:"))
                spec.mAttributes.put(name, a.getNodeValue());
            // new ids are numbered past those the file holds or points to
            java.util.regex.Matcher number = NUMBERED.matcher(a.getNodeValue());
            if (number.find())
                sNextId = Math.max(sNextId, Integer.parseInt(number.group(1)));
        }
        NodeList nodes = element.getChildNodes();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element) {
                AbstractSpecification child = fromElement((Element) n);
                child.mParent = spec;
                spec.mChildren.add(child);
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0)
            spec.mText = text.toString().trim();
    }

    /** A new node for an element name: of the class that stands for it, else a generic node. */
    public static AbstractSpecification create(String elementName) {
        Class<?> type;
        synchronized (TYPES) {
            if (!TYPES.containsKey(elementName)) {
                String simple = (ALIASES.containsKey(elementName) ? ALIASES.get(elementName)
                        : Character.toUpperCase(elementName.charAt(0)) + elementName.substring(1)) + "Specification";
                Class<?> found = null;
                // "rectangularTransform" is RectangularCoordinateSpecification when no XxxTransform class stands
                for (int k = 0; k < 2 && found == null; k++, simple = simple.replace("TransformSpecification", "CoordinateSpecification"))
                for (int i = 0; i < PACKAGES.length && found == null; i++) {
                    try {
                        found = Class.forName("com.qualara.vis.specification" + PACKAGES[i] + "." + simple);
                        if (!AbstractSpecification.class.isAssignableFrom(found)
                                || java.lang.reflect.Modifier.isAbstract(found.getModifiers()))
                            found = null;
                    } catch (ClassNotFoundException e) {
                        // not in this package
                    }
                }
                TYPES.put(elementName, found);
            }
            type = TYPES.get(elementName);
        }
        if (type != null) {
            try {
                java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                AbstractSpecification spec = (AbstractSpecification) c.newInstance();
                if (!ALIASES.containsKey(spec.mElementName)) // an aliased class keeps the program's name
                    spec.mElementName = elementName;
                return spec;
            } catch (ReflectiveOperationException e) {
                // no plain constructor: fall back on a generic node
            }
        }
        return new AbstractSpecification(elementName);
    }

    /** Writes this node and its children as XML, indented by the depth. */
    protected void writeElement(Writer out, int depth) throws IOException {
        String indent = "  ".repeat(depth);
        out.write(indent + "<" + mElementName);
        // by name, the order the reader gives them, so that a chart read and written again is written the same
        for (Map.Entry<String, String> a : new java.util.TreeMap<>(mAttributes).entrySet())
            out.write(" " + a.getKey() + "=\"" + escape(a.getValue()) + "\"");
        writeExtraAttributes(out);
        if (mChildren.isEmpty() && mText == null) {
            out.write("/>\n");
            return;
        }
        out.write(">");
        if (mText != null)
            out.write(escape(mText));
        if (!mChildren.isEmpty()) {
            out.write("\n");
            for (AbstractSpecification child : mChildren)
                child.writeElement(out, depth + 1);
            out.write(indent);
        }
        out.write("</" + mElementName + ">\n");
    }

    /** For the root, which writes its name space. */
    protected void writeExtraAttributes(Writer out) throws IOException {
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String toString() {
        return mElementName + "[" + mAttributes.get("id") + "]";
    }
}
