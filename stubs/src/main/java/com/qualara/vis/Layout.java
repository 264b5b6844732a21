// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vizimager.VizDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one layout pass: turns a chart specification and its data into the list of drawn items.
 * It walks the specification as generic nodes, by element name and attribute.
 */
public class Layout {
    private static final Color[] PALETTE = { new Color(0x3e58ac), new Color(0x2eb848), new Color(0xd3ce97),
            new Color(0x7c287d), new Color(0xfbf873), new Color(0xef3338), new Color(0x48c2c5), new Color(0xcccccc),
            new Color(0x7aaa5e), new Color(0x0a562c) };
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private static final Set<String> FRAMES = Set.of("visualization", "graph", "labelFrame", "legend", "containerFrame",
            "frame");
    private static final Set<String> ELEMENTS = Set.of("interval", "point", "line", "path", "area", "edge", "schema",
            "polygon");
    /** The aesthetics that give each category of their variable its own style or colour. */
    private static final Set<String> AESTHETICS = Set.of("color", "colorAesthetic", "styleBy", "styleAesthetic",
            "pattern", "patternAesthetic", "shape", "shapeAesthetic", "dash", "dashAesthetic", "hue");
    private static final Set<String> COLOURING = Set.of("color", "colorAesthetic", "styleBy", "styleAesthetic",
            "pattern", "patternAesthetic", "hue");

    private final AbstractSpecification mRoot;
    private final Rectangle2D mOutput;
    private final List<VizDataSource> mUserSources;
    private final List<DrawnItem> mItems = new ArrayList<>();
    private final Map<AbstractSpecification, Rectangle2D> mRegions = new HashMap<>();
    private final Map<String, Var> mVars = new HashMap<>();
    private Map<String, AbstractSpecification> mReferenced;
    /** While a cell of a scatterplot matrix is drawn: its variables, column and row (from 0). */
    private List<String> mCellVars;
    private int mCellCol, mCellRow;
    /** While a panel is drawn: the faceting variable and the panel's value. */
    private Var mCellFacet, mRowFacet;
    private String mCellValue, mRowValue;
    /** While a 3-D graph is drawn: the screen offset of one pixel of depth (null when flat). */
    private Point2D mDepth;

    private Layout(AbstractSpecification root, int width, int height, List<VizDataSource> userSources) {
        mRoot = root;
        mOutput = new Rectangle2D.Double(0, 0, width, height);
        mUserSources = userSources;
    }

    /** The drawn items of the chart at the output size, in drawing order. */
    public static List<DrawnItem> layout(AbstractSpecification root, int width, int height, List<VizDataSource> sources) {
        Layout l = new Layout(root, width, height, sources);
        if (root != null)
            l.frame(root);
        return l.mItems;
    }

    // ---- generic node helpers ----

    static List<AbstractSpecification> kids(AbstractSpecification s) {
        List<AbstractSpecification> out = new ArrayList<>();
        for (Specification c : s.getChildren())
            out.add((AbstractSpecification) c);
        return out;
    }

    static List<AbstractSpecification> kids(AbstractSpecification s, String name) {
        List<AbstractSpecification> out = new ArrayList<>();
        for (Specification c : s.getChildren())
            if (name.equals(c.getIdType()))
                out.add((AbstractSpecification) c);
        return out;
    }

    static AbstractSpecification kid(AbstractSpecification s, String name) {
        List<AbstractSpecification> k = kids(s, name);
        return k.isEmpty() ? null : k.get(0);
    }

    private AbstractSpecification byId(String id) {
        if (id == null || mRoot.getTop() == null)
            return null;
        Specification s = mRoot.getTop().getSpecification(id);
        return s != null ? (AbstractSpecification) s : referenced().get(id);
    }

    /** The nodes that the chart's nodes refer to, and those refer to, by id: so one the chart doesn't hold is read. */
    private Map<String, AbstractSpecification> referenced() {
        if (mReferenced == null) {
            mReferenced = new HashMap<>();
            List<Specification> todo = new ArrayList<>(Arrays.asList(mRoot.getTop().findDescendantsOfType(Specification.class)));
            while (!todo.isEmpty())
                for (Specification r : ((AbstractSpecification) todo.remove(todo.size() - 1)).getReferencedNodes())
                    if (mReferenced.putIfAbsent(r.getId(), (AbstractSpecification) r) == null)
                        todo.add(r);
        }
        return mReferenced;
    }

    private static double num(String s, double dflt) {
        try {
            return s == null ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A length in pixels; percentages of the base. */
    private static Double length(String text, double base) {
        if (text == null || text.trim().isEmpty())
            return null;
        try {
            Length l = com.qualara.vis.specification.BoundedLength.valueOf(text); // "20pt[,]" too
            double v = l.getValue();
            if (Double.isNaN(v))
                return null;
            UnitType u = l.getUnit();
            if (u == UnitType.PERCENT)
                return v * base / 100.0;
            if (u == UnitType.IN)
                return v * 72;
            if (u == UnitType.CM)
                return v * 72 / 2.54;
            if (u == UnitType.MM)
                return v * 72 / 25.4;
            return v;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- styles ----

    /** The attributes of the style the node names (and its CSS-like "value"), or an empty map. */
    Map<String, String> style(AbstractSpecification s) {
        Map<String, String> out = new HashMap<>();
        AbstractSpecification st = s == null ? null : byId(s.getAttribute("style"));
        if (st == null && s instanceof com.qualara.vis.specification.AbstractVisualSpecification)
            st = ((com.qualara.vis.specification.AbstractVisualSpecification) s).getStyle(); // a style set on the node, not yet under the top
        if (st != null) {
            for (String name : st.getAttributeNames())
                out.put(name, st.getAttribute(name));
            String value = st.getAttribute("value");
            if (value != null) {
                for (String decl : value.split(";")) {
                    int colon = decl.indexOf(':');
                    if (colon > 0) {
                        String key = decl.substring(0, colon).trim(), v = decl.substring(colon + 1).trim();
                        out.put(key.equals("stroke") ? "color2" : key.equals("fill") ? "color" : key, v);
                    }
                }
            }
        }
        return out;
    }

    static Color color(String value) {
        if (value == null)
            return null;
        if (value.equalsIgnoreCase("grey"))
            value = "gray";
        try {
            Color c = AbstractSpecification.parseColor(value);
            return c == null || c.getAlpha() == 0 ? null : c;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean hidden(Map<String, String> st) {
        String v = st.get("visibility");
        return "hidden".equals(v) || "false".equals(v) || "false".equals(st.get("visible"));
    }

    private static Font font(Map<String, String> st, double size) {
        Double s = length(st.get("font-size"), size);
        int style = ("bold".equals(st.get("font-weight")) ? Font.BOLD : 0)
                | ("italic".equals(st.get("font-style")) ? Font.ITALIC : 0);
        String family = st.get("font-family");
        return new Font(family == null ? "SansSerif" : family, style, 1).deriveFont((float) (s == null ? size : s));
    }

    private static float strokeWidth(Map<String, String> st, float dflt) {
        Double w = length(st.get("stroke-width"), 1);
        return w == null ? dflt : w.floatValue();
    }

    private DrawnItem add(AbstractSpecification spec, String part, Map<String, String> st) {
        DrawnItem it = new DrawnItem(spec, part);
        it.visible = !hidden(st);
        it.strokeWidth = strokeWidth(st, 1f);
        it.dash = dashes(st.get("stroke-dasharray"));
        it.pattern = (int) num(st.get("pattern"), 0);
        mItems.add(it);
        return it;
    }

    /** The dash lengths of a dash array ("6pt,3pt"), or null for a solid line. */
    private static float[] dashes(String dash) {
        if (dash == null || dash.trim().isEmpty() || dash.equals("none"))
            return null;
        String[] p = dash.trim().split("[ ,]+");
        float[] out = new float[p.length];
        for (int i = 0; i < p.length; i++) {
            Double d = length(p[i], 1);
            out[i] = d == null || d <= 0 ? 1f : d.floatValue();
        }
        return out;
    }

    // ---- frames ----

    private void frame(AbstractSpecification f) {
        Rectangle2D r = regionOf(f);
        // legends each get a place of their own: one that meets a legend drawn before stands below it
        for (DrawnItem drawn : f.getIdType().equals("legend") ? new ArrayList<>(mItems) : List.<DrawnItem>of())
            if (drawn.spec.getIdType().equals("legend") && drawn.part.equals("main") && drawn.shapes.get(0).intersects(r)) {
                double top = drawn.shapes.get(0).getBounds2D().getMaxY() + 4;
                r = new Rectangle2D.Double(r.getX(), top, r.getWidth(), Math.max(0, r.getMaxY() - top));
                mRegions.put(f, r);
            }
        Map<String, String> st = style(f);
        int first = mItems.size();
        DrawnItem it = add(f, "main", st);
        it.shapes.add(r);
        it.fill = color(st.get("color"));
        it.stroke = color(st.get("color2"));
        String kind = f.getIdType();
        if (kind.equals("graph"))
            cells(f, r);
        else if (kind.equals("legend"))
            legend(f, r);
        else
            for (AbstractSpecification label : kids(f, "label"))
                label(label, r, false);
        List<AbstractSpecification> frames = new ArrayList<>();
        for (AbstractSpecification c : kids(f))
            if (FRAMES.contains(c.getIdType()))
                frames.add(c);
        frames.sort((a, b) -> Double.compare(num(a.getAttribute("zOrder"), 0), num(b.getAttribute("zOrder"), 0)));
        for (AbstractSpecification c : frames)
            frame(c);
        if (hidden(st)) // a hidden frame hides all that is drawn in it
            for (DrawnItem drawn : mItems.subList(first, mItems.size()))
                drawn.visible = false;
    }

    private Rectangle2D regionOf(AbstractSpecification f) {
        Rectangle2D r = mRegions.get(f);
        if (r != null)
            return r;
        if (f == mRoot) { // the root fills the output size the host sets; its own locations give only the natural size
            mRegions.put(f, mOutput);
            return mOutput;
        }
        AbstractSpecification parent = f.getParent();
        while (parent != null && !FRAMES.contains(parent.getIdType()) && parent != mRoot)
            parent = parent.getParent();
        Rectangle2D p = parent == null ? mOutput : regionOf(parent);
        mRegions.put(f, p);
        r = region(f, p);
        mRegions.put(f, r);
        return r;
    }

    private static final String[] PARTS = { "left", "right", "top", "bottom", "width", "height" };

    private Rectangle2D region(AbstractSpecification f, Rectangle2D p) {
        Double[] v = new Double[6];
        List<AbstractSpecification> locations = kids(f, "location");
        for (AbstractSpecification loc : locations) {
            int i = Arrays.asList(PARTS).indexOf(loc.getAttribute("part"));
            if (i < 0)
                continue;
            boolean horizontal = i == 0 || i == 1 || i == 4;
            Double d = length(loc.getAttribute("value"), horizontal ? p.getWidth() : p.getHeight());
            for (String name : loc.getAttributeNames()) {
                if (name.equals("id") || name.equals("part") || name.equals("value") || name.equals("method"))
                    continue;
                AbstractSpecification ref = byId(loc.getAttribute(name));
                if (ref != null && ref != f && FRAMES.contains(ref.getIdType()) && i < 4) {
                    Rectangle2D rr = regionOf(ref);
                    boolean same = name.toLowerCase().contains("same")
                            || "same".equals(loc.getAttribute("method"));
                    int edge = same ? i : (i ^ 1);
                    double e = edge == 0 ? rr.getMinX() - p.getMinX() : edge == 1 ? rr.getMaxX() - p.getMinX()
                            : edge == 2 ? rr.getMinY() - p.getMinY() : rr.getMaxY() - p.getMinY();
                    d = e + (d == null || same ? 0 : (i == 0 || i == 2 ? d : -d));
                    break;
                }
            }
            v[i] = d;
        }
        if (locations.isEmpty() && f.getIdType().equals("graph")) {
            v[0] = p.getWidth() * 0.15;
            v[1] = p.getWidth() * 0.95;
            v[2] = p.getHeight() * 0.1;
            v[3] = p.getHeight() * 0.85;
        } else if (locations.isEmpty() && f.getIdType().equals("legend")) {
            v[0] = p.getWidth() * 0.8;
            v[1] = p.getWidth() * 0.98;
            v[2] = p.getHeight() * 0.1;
            v[3] = p.getHeight() * 0.5;
        }
        double x0 = v[0] != null ? v[0] : v[1] != null && v[4] != null ? v[1] - v[4] : 0;
        double x1 = v[1] != null ? v[1] : v[4] != null ? x0 + v[4] : p.getWidth();
        double y0 = v[2] != null ? v[2] : v[3] != null && v[5] != null ? v[3] - v[5] : 0;
        double y1 = v[3] != null ? v[3] : v[5] != null ? y0 + v[5] : p.getHeight();
        return new Rectangle2D.Double(p.getMinX() + x0, p.getMinY() + y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
    }

    // ---- text ----

    private static String labelText(AbstractSpecification label) {
        StringBuilder sb = new StringBuilder();
        for (AbstractSpecification t : kids(label, "text"))
            if (t.getText() != null)
                sb.append(t.getText());
        if (sb.length() == 0 && label.getText() != null)
            sb.append(label.getText());
        return sb.toString();
    }

    /** A text item: placed in the box by the style's alignment (centred by default), or turned. */
    private DrawnItem text(AbstractSpecification spec, String part, String text, Map<String, String> st, double size,
            Rectangle2D box, int align, boolean vertical) {
        DrawnItem it = add(spec, part, st);
        Font font = font(st, size);
        String[] lines = text.split("\n", -1);
        double w = 0;
        for (String line : lines)
            w = Math.max(w, font.getStringBounds(line, FRC).getWidth());
        double lineH = font.getLineMetrics("Xg", FRC).getHeight();
        double ascent = font.getLineMetrics("Xg", FRC).getAscent();
        double h = lineH * lines.length;
        // an axis title's textAlignment (left, right), a framed label's labelLocationHorizontal
        String a = st.getOrDefault("textAlignment", st.get("labelLocationHorizontal"));
        if ("left".equals(a) || "negative".equals(a))
            align = 0;
        else if ("right".equals(a) || "positive".equals(a))
            align = 2;
        else if ("center".equals(a))
            align = 1;
        // the padding of each side (left, right, top, bottom), its own or the padding of all: the
        // text's bounds hold it around the text
        double[] pad = new double[4];
        String[] sides = { "left", "right", "top", "bottom" };
        for (int k = 0; k < 4; k++) {
            Double p = length(st.getOrDefault("padding-" + sides[k], st.get("padding")), 1);
            pad[k] = p == null ? 0 : p;
        }
        // the label angle (degrees, clockwise) turns the text about its middle, in place of vertical
        double angle = num(st.get("labelAngle"), 0);
        if (st.get("labelAngle") != null)
            vertical = false;
        Rectangle2D bounds;
        if (!vertical) {
            double pw = w + pad[0] + pad[1], ph = h + pad[2] + pad[3];
            double x = align == 0 ? box.getMinX() + 2 : align == 2 ? box.getMaxX() - pw - 2 : box.getCenterX() - pw / 2;
            double y = box.getCenterY() - ph / 2;
            bounds = new Rectangle2D.Double(x, y, pw, ph);
            // the painter places each line by the alignment in the bounds' width, the padding in it
            it.textOrigin = new Point2D.Double(x + pad[0] - (align == 1 ? (pad[0] + pad[1]) / 2 : align == 2 ? pad[0] + pad[1] : 0),
                    y + pad[2] + ascent);
            if (angle % 360 != 0) { // turned text: its lines start at its left
                java.awt.geom.AffineTransform turn = java.awt.geom.AffineTransform.getRotateInstance(Math.toRadians(angle),
                        bounds.getCenterX(), bounds.getCenterY());
                it.textOrigin = turn.transform(new Point2D.Double(x + pad[0], y + pad[2] + ascent), null);
                it.angle = Math.toRadians(angle);
                align = 0;
                it.shapes.add(turn.createTransformedShape(bounds));
            }
        } else {
            double x = box.getCenterX() - h / 2, y = box.getCenterY() + w / 2;
            bounds = new Rectangle2D.Double(x, y - w, h, w);
            it.textOrigin = new Point2D.Double(x + ascent, y);
            it.angle = -Math.PI / 2;
        }
        if (it.shapes.isEmpty())
            it.shapes.add(bounds);
        it.text = text;
        it.font = font;
        it.alignment = align;
        Color c = color(st.getOrDefault("color", st.get("color2")));
        if (c == null)
            c = color(st.get("text-color"));
        it.textColor = c == null ? Color.black : c;
        return it;
    }

    private void label(AbstractSpecification label, Rectangle2D box, boolean vertical) {
        text(label, "main", labelText(label), style(label), 12, box, 1, vertical);
    }

    // ---- data ----

    /** A variable's values, row by row. */
    private static class Var {
        String label;
        String[] values;
        boolean categorical;
        List<String> categories = new ArrayList<>();
        AbstractSpecification dateFormat;
        /** The display format of a variable that is not a date (its number format). */
        AbstractSpecification numberFormat;

        double num(int row) {
            if (row >= values.length)
                return Double.NaN;
            return categorical ? categories.indexOf(values[row]) : Layout.num(values[row], Double.NaN);
        }
    }

    private Var var(String id) {
        if (id == null)
            return null;
        if (mVars.containsKey(id))
            return mVars.get(id);
        Var v = null;
        AbstractSpecification s = byId(id);
        if (s != null && s.getAttribute("sourceName") != null) {
            String[] column = column(s.getAttribute("source"), s.getAttribute("sourceName"));
            if (column != null) {
                v = new Var();
                v.values = column;
                // The relabels of the variable's display format show a value under another label.
                AbstractSpecification format = kid(s, "format");
                if (format != null) {
                    v.values = column.clone();
                    for (AbstractSpecification r : kids(format))
                        if (r.getIdType().equals("relabel"))
                            for (int row = 0; row < v.values.length; row++)
                                if (column[row].equals(r.getAttribute("from")))
                                    v.values[row] = r.getAttribute("to");
                }
                if (format != null && format.getAttribute("baseFormat") == null)
                    v.numberFormat = format;
                // a date variable (a display format with a base format): ISO dates (a time after a T or
                // a space) as days since 1970
                if (format != null && format.getAttribute("baseFormat") != null) {
                    v.dateFormat = format;
                    v.values = v.values.clone();
                    for (int row = 0; row < v.values.length; row++)
                        try {
                            String iso = v.values[row].replace(' ', 'T');
                            v.values[row] = String.valueOf(iso.contains("T")
                                    ? java.time.LocalDateTime.parse(iso).toEpochSecond(java.time.ZoneOffset.UTC) / 86400.0
                                    : java.time.LocalDate.parse(iso).toEpochDay());
                        } catch (java.time.format.DateTimeParseException e) {
                            // a number already
                        }
                }
                v.label = s.getAttribute("label") != null ? s.getAttribute("label") : id;
                String cat = s.getAttribute("categorical");
                v.categorical = cat != null ? Boolean.parseBoolean(cat) : !allNumbers(column);
                if (v.categorical)
                    for (String value : v.values)
                        if (!v.categories.contains(value))
                            v.categories.add(value);
                // the categories in the order of the variable's domain: natural, custom, descending
                AbstractSpecification domain = byId(s.getAttribute("domain"));
                AbstractSpecification sort = domain == null ? null : kid(domain, "simpleSort");
                if (v.categorical && sort != null) {
                    if (String.valueOf(sort.getAttribute("method")).startsWith("natural"))
                        v.categories.sort(allNumbers(v.categories.toArray(new String[0]))
                                ? java.util.Comparator.comparingDouble((String c) -> num(c, 0)) : java.util.Comparator.naturalOrder());
                    List<String> order = new ArrayList<>();
                    for (AbstractSpecification c : kids(sort, "category"))
                        if (v.categories.contains(c.getAttribute("value")))
                            order.add(c.getAttribute("value"));
                    if ("custom".equals(sort.getAttribute("method")) && !order.isEmpty()) {
                        v.categories.removeAll(order);
                        v.categories.addAll(0, order);
                    }
                    if ("true".equals(sort.getAttribute("descending")))
                        java.util.Collections.reverse(v.categories);
                }
                // the categories the domain excludes (a fixed category that removes them)
                for (AbstractSpecification fixed : domain == null ? List.<AbstractSpecification>of() : kids(domain, "fixedCategory"))
                    if ("true".equals(fixed.getAttribute("remove")))
                        for (AbstractSpecification c : kids(fixed, "category"))
                            v.categories.remove(c.getAttribute("value"));
            }
        } else if (s != null && s.getIdType().equals("derivedVariable")) {
            // a cut variable, "variable op value ? a : b" row by row (categories compare by their order)
            java.util.regex.Matcher c = java.util.regex.Pattern.compile("\\s*(\\S+)\\s*(>=|<=|<|>|==|!=)\\s*(.*?)\\s*\\?\\s*(\\S+)\\s*:\\s*(\\S+)\\s*")
                    .matcher(String.valueOf(s.getAttribute("value")));
            Var of = c.matches() ? var(c.group(1)) : null;
            if (of != null) {
                v = new Var();
                v.label = s.getAttribute("label") != null ? s.getAttribute("label") : id;
                v.values = new String[of.values.length];
                double cut = of.categorical ? of.categories.indexOf(c.group(3)) : num(c.group(3), Double.NaN);
                String op = c.group(2);
                for (int row = 0; row < v.values.length; row++) {
                    double x = of.num(row);
                    boolean yes = op.equals(">=") ? x >= cut : op.equals("<=") ? x <= cut : op.equals("<") ? x < cut
                            : op.equals(">") ? x > cut : op.equals("==") ? x == cut : x != cut;
                    v.values[row] = yes ? c.group(4) : c.group(5);
                }
            }
        }
        mVars.put(id, v);
        return v;
    }

    /** True when the row's value is a category the variable's domain excludes. */
    private static boolean excluded(Var v, int row) {
        return v != null && v.categorical && row < v.values.length && !v.categories.contains(v.values[row]);
    }

    private static boolean allNumbers(String[] column) {
        for (String s : column)
            if (Double.isNaN(num(s, Double.NaN)))
                return false;
        return true;
    }

    /** A column of a data source as text: an embedded source of the chart or a user source. */
    private String[] column(String sourceId, String name) {
        AbstractSpecification src = byId(sourceId);
        if (src != null && src.getIdType().equals("embeddedSource"))
            return embeddedColumn(src, name);
        VizDataSource user = null;
        for (VizDataSource u : mUserSources)
            if (u.getID().equals(sourceId) && u.hasSourceName(name))
                user = u;
        for (VizDataSource u : mUserSources)
            if (user == null && u.hasSourceName(name))
                user = u;
        return user == null ? null : user.getDoubleColumnAsString(name);
    }

    /**
     * A column of an embedded source: through the source's getNames()/getData() when its class
     * has them (so edits to its data show), else from its names and row children.
     */
    private static String[] embeddedColumn(AbstractSpecification src, String name) {
        try {
            String[] names = (String[]) src.getClass().getMethod("getNames").invoke(src);
            Object[] data = (Object[]) src.getClass().getMethod("getData").invoke(src);
            int i = names == null ? -1 : Arrays.asList(names).indexOf(name);
            if (i >= 0 && data != null && i < data.length) {
                Object col = data[i];
                if (col instanceof double[]) {
                    double[] d = (double[]) col;
                    String[] out = new String[d.length];
                    for (int r = 0; r < d.length; r++)
                        out[r] = d[r] == Math.rint(d[r]) && !Double.isInfinite(d[r]) ? String.valueOf((long) d[r])
                                : String.valueOf(d[r]);
                    return out;
                }
                if (col instanceof Object[]) {
                    Object[] o = (Object[]) col;
                    String[] out = new String[o.length];
                    for (int r = 0; r < o.length; r++)
                        out[r] = o[r] == null ? "" : o[r].toString();
                    return out;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no typed access: read the children
        }
        AbstractSpecification names = kid(src, "names");
        if (names == null || names.getText() == null)
            return null;
        int i = Arrays.asList(names.getText().split(";", -1)).indexOf(name);
        if (i < 0)
            return null;
        List<String> out = new ArrayList<>();
        for (AbstractSpecification row : kids(src, "row")) {
            String[] cells = (row.getText() == null ? "" : row.getText()).split(";", -1);
            out.add(i < cells.length ? cells[i].trim() : "");
        }
        return out.toArray(new String[0]);
    }

    // ---- graphs ----

    /** One mark of an element: a position on x, a span on y, its group and its cases. */
    private static class Mark {
        String xKey;
        double x, y0, y1;
        String group;
        int groupIndex = -1;
        List<Integer> cases = new ArrayList<>();
    }

    /** An element's data, after its summary. */
    private class ElemData {
        AbstractSpecification spec;
        String kind;
        Var x, y, group;
        AbstractSpecification aesthetic;
        boolean xCategorical;
        /** The width of a bin on x, for a binned element (a histogram). */
        double binWidth;
        List<Mark> marks = new ArrayList<>();
    }

    /** One dimension's scale: categories, or a numeric range with ticks. */
    private static class Scale {
        boolean categorical;
        List<String> categories = new ArrayList<>();
        double min = Double.NaN, max = Double.NaN, dataMin = Double.NaN, dataMax = Double.NaN;
        List<Double> ticks = new ArrayList<>();
        AbstractSpecification dateFormat, numberFormat;
        /** The major increment the axis sets (its major ticks' delta), or NaN for a nice one. */
        double delta = Double.NaN;

        void include(double v) {
            if (Double.isNaN(v))
                return;
            min = Double.isNaN(min) ? v : Math.min(min, v);
            max = Double.isNaN(max) ? v : Math.max(max, v);
        }

        double fraction(double v) {
            if (categorical)
                return categories.isEmpty() ? 0.5 : (v + 0.5) / categories.size();
            return max == min ? 0.5 : (v - min) / (max - min);
        }

        double band() {
            return categorical ? 1.0 / Math.max(1, categories.size()) : 0.05;
        }

        String format(double v) {
            if (categorical) {
                int i = (int) Math.round(v);
                return i >= 0 && i < categories.size() ? categories.get(i) : "";
            }
            return Layout.format(v);
        }

        /** Nice ends and ticks for a numeric range. */
        void finish(boolean niceLower, boolean niceUpper) {
            if (categorical) {
                for (int i = 0; i < categories.size(); i++)
                    ticks.add((double) i);
                return;
            }
            if (Double.isNaN(min)) {
                min = 0;
                max = 1;
            }
            if (max == min) {
                max = min + 1;
                min = min - (min == 0 ? 0 : 1);
            }
            double raw = (max - min) / 5, mag = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = raw / mag < 1.5 ? mag : raw / mag < 3 ? 2 * mag : raw / mag < 7 ? 5 * mag : 10 * mag;
            if (delta > 0)
                step = delta;
            if (niceLower)
                min = Math.floor(min / step + 1e-9) * step;
            if (niceUpper)
                max = Math.ceil(max / step - 1e-9) * step;
            for (double t = Math.ceil(min / step - 1e-9) * step; t <= max + step * 1e-9; t += step)
                ticks.add(Math.abs(t) < step * 1e-9 ? 0 : t);
        }
    }

    /** A number, or a date ("2023-01-31T00:00:00", as the editor writes a dated range) as days since 1970. */
    private static double days(String s, double dflt) {
        try {
            return s != null && s.contains("T") ? java.time.LocalDateTime.parse(s).toEpochSecond(java.time.ZoneOffset.UTC) / 86400.0
                    : num(s, dflt);
        } catch (java.time.format.DateTimeParseException e) {
            return dflt;
        }
    }

    /** Days since 1970 as an ISO date ("2023-01-31"), with the time when not midnight. */
    static String isoDate(double days) {
        java.time.LocalDateTime t = java.time.LocalDateTime.ofEpochSecond(0, 0, java.time.ZoneOffset.UTC)
                .plusNanos(Math.round(days * 86400000L) * 1000000L);
        return t.toLocalTime().equals(java.time.LocalTime.MIDNIGHT) ? t.toLocalDate().toString()
                : t.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }

    static String format(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15)
            return String.valueOf((long) v);
        String s = String.format(java.util.Locale.ROOT, "%.4f", v);
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * A number as its number format writes it: divided by the scaling factor, in scientific form
     * or with the format's decimals and grouping, between its prefix and suffix.
     */
    static String format(double v, AbstractSpecification f) {
        if (f == null)
            return format(v);
        double scaling = num(f.getAttribute("scalingFactor"), 1);
        if (scaling > 0)
            v = v / scaling;
        String text;
        if ("true".equals(f.getAttribute("useScientific"))) {
            text = new java.text.DecimalFormat("0.###E0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(v);
        } else {
            java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance(java.util.Locale.ROOT);
            nf.setGroupingUsed(!"false".equals(f.getAttribute("useGrouping"))); // grouped unless turned off, as the palette shows
            nf.setMinimumFractionDigits((int) num(f.getAttribute("minimumFractionDigits"), 0));
            nf.setMaximumFractionDigits((int) num(f.getAttribute("maximumFractionDigits"), 4));
            text = nf.format(v);
        }
        String prefix = f.getAttribute("prefix"), suffix = f.getAttribute("suffix");
        return (prefix == null ? "" : prefix) + text + (suffix == null ? "" : suffix);
    }

    private static String variableOf(AbstractSpecification element, String role) {
        AbstractSpecification r = kid(element, role);
        return r == null ? null : r.getAttribute("variable");
    }

    private ElemData data(AbstractSpecification e) {
        ElemData d = new ElemData();
        d.spec = e;
        d.kind = e.getIdType();
        d.x = var(variableOf(e, "x"));
        d.y = var(variableOf(e, "y"));
        if (mCellVars != null) {
            d.x = var(mCellVars.get(mCellCol));
            // a histogram or a distribution curve counts the cell's one variable
            d.y = kid(e, "binStatistic") != null || kid(e, "distributionStatistic") != null ? null : var(mCellVars.get(mCellRow));
        }
        for (AbstractSpecification a : kids(e))
            if (d.aesthetic == null && AESTHETICS.contains(a.getIdType()) && var(a.getAttribute("variable")) != null)
                d.aesthetic = a;
        if (d.aesthetic != null)
            d.group = var(d.aesthetic.getAttribute("variable"));
        AbstractSpecification summary = kid(e, "summaryStatistic");
        String method = summary == null ? null : summary.getAttribute("method");
        AbstractSpecification bins = binsOf(e), dist = kid(e, "distributionStatistic");
        if (d.x != null && !d.x.categorical && d.y == null && (bins != null || dist != null)) {
            binned(d, bins != null ? bins : binsOf(e.getParent()), dist);
            return d;
        }
        // points binned on both dimensions (a binned scatter): one mark a cell
        if (d.kind.equals("point") && kid(e, "binStatistic") != null && d.x != null && d.y != null && !d.x.categorical && !d.y.categorical) {
            binnedPoints(d, kid(e, "binStatistic"));
            return d;
        }
        Var x = d.x, y = d.y;
        if (x == null && y == null)
            return d;
        int n = (x != null ? x : y).values.length;
        boolean oneD = y == null || x == null;
        // a point of a numeric x and no y (a flat dot plot) stands at its x, mid height
        boolean flat = d.kind.equals("point") && y == null && !x.categorical;
        d.xCategorical = !flat && (oneD || x.categorical);
        Map<String, Mark> byKey = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (int row = 0; row < n; row++) {
            if (!inCell(row))
                continue;
            if (excluded(x, row) || excluded(y, row) || excluded(d.group, row))
                continue;
            Mark m = new Mark();
            m.group = d.group == null || row >= d.group.values.length ? null : d.group.values[row];
            m.groupIndex = m.group == null ? -1 : d.group.categories.indexOf(m.group);
            if (flat) {
                m.x = x.num(row);
                m.xKey = x.values[row];
                m.y1 = 0.5;
            } else if (oneD) {
                Var only = x != null ? x : y;
                m.xKey = m.group != null ? m.group : String.valueOf(row + 1);
                m.y1 = only.num(row);
            } else {
                m.xKey = x.values[row];
                m.x = x.num(row);
                m.y1 = y.num(row);
            }
            m.cases.add(row);
            if (method == null) {
                d.marks.add(m);
                continue;
            }
            String key = m.xKey + "\u0000" + m.group;
            Mark agg = byKey.get(key);
            double value = method.startsWith("count") ? 1 : m.y1;
            if (agg == null) {
                m.y1 = value;
                if (method.equals("range"))
                    m.y0 = value;
                byKey.put(key, m);
                counts.put(key, 1);
            } else {
                agg.cases.add(row);
                counts.put(key, counts.get(key) + 1);
                if (method.equals("range")) {
                    agg.y0 = Math.min(agg.y0, value);
                    agg.y1 = Math.max(agg.y1, value);
                } else if (method.equals("max"))
                    agg.y1 = Math.max(agg.y1, value);
                else if (method.equals("min"))
                    agg.y1 = Math.min(agg.y1, value);
                else
                    agg.y1 += value;
            }
        }
        if (method != null) {
            for (Map.Entry<String, Mark> en : byKey.entrySet()) {
                if (method.equals("mean"))
                    en.getValue().y1 /= counts.get(en.getKey());
                d.marks.add(en.getValue());
            }
            if (method.startsWith("percent")) {
                double total = 0;
                for (Mark m : d.marks)
                    total += m.y1;
                for (Mark m : d.marks)
                    m.y1 = total == 0 ? 0 : 100 * m.y1 / total;
            }
        }
        // a fraction summary makes each mark its share of the total at its x
        for (AbstractSpecification f : kids(e, "summaryStatistic"))
            if ("fraction".equals(f.getAttribute("method"))) {
                Map<String, Double> totals = new HashMap<>();
                for (Mark m : d.marks)
                    totals.merge(m.xKey, m.y1, Double::sum);
                for (Mark m : d.marks)
                    m.y1 = totals.get(m.xKey) == 0 ? 0 : m.y1 / totals.get(m.xKey);
            }
        boolean stack = "stack".equals(e.getAttribute("positionModifier"));
        Map<String, Double> tops = new HashMap<>();
        for (Mark m : d.marks) {
            if (stack) {
                double base = tops.getOrDefault(m.xKey, 0.0);
                m.y0 = base;
                m.y1 += base;
                tops.put(m.xKey, m.y1);
            }
        }
        return d;
    }

    /** The values of a list attribute (one a dimension, apart by spaces, commas or semicolons); none when not set. */
    private static String[] list(AbstractSpecification s, String name) {
        return s == null || s.getAttribute(name) == null ? new String[0] : s.getAttribute(name).trim().split("[ ,;]+");
    }

    /** The bin statistic of an element, or of the first element of a graph that has one. */
    private static AbstractSpecification binsOf(AbstractSpecification e) {
        if (e == null)
            return null;
        AbstractSpecification b = kid(e, "binStatistic");
        for (AbstractSpecification c : kids(e))
            if (b == null && ELEMENTS.contains(c.getIdType()))
                b = kid(c, "binStatistic");
        return b;
    }

    /**
     * A histogram (count of x by bins of equal width, binCount of them, 10 by default, from the
     * anchor binStart) or, with a distribution statistic, its curve: the density of its
     * distribution (a flat line for a type without one) scaled to the area of those bins.
     */
    private void binned(ElemData d, AbstractSpecification bins, AbstractSpecification dist) {
        double lo = Double.NaN, hi = Double.NaN, sum = 0, sq = 0;
        int n = 0;
        for (int r = 0; r < d.x.values.length; r++) {
            double v = d.x.num(r);
            if (Double.isNaN(v) || !inCell(r))
                continue;
            lo = Double.isNaN(lo) ? v : Math.min(lo, v);
            hi = Double.isNaN(hi) ? v : Math.max(hi, v);
            sum += v;
            sq += v * v;
            n++;
        }
        if (n == 0)
            return;
        String[] count = list(bins, "binCount");
        int k = Math.max(1, (int) num(count.length > 0 ? count[0] : null, 10));
        // the anchor (binStart) is the first bin's lower edge, else the least value
        String[] start = list(bins, "binStart");
        double first = days(start.length > 0 ? start[0] : null, lo);
        double width = hi > first ? (hi - first) / k : 1;
        if (dist == null) {
            d.binWidth = width;
            for (int b = 0; b < k; b++) {
                Mark m = new Mark();
                m.x = first + (b + 0.5) * width;
                m.xKey = format(m.x);
                d.marks.add(m);
            }
            for (int r = 0; r < d.x.values.length; r++) {
                double v = d.x.num(r);
                if (Double.isNaN(v) || v < first || !inCell(r))
                    continue;
                Mark m = d.marks.get(Math.min(k - 1, (int) ((v - first) / width)));
                m.y1++;
                m.cases.add(r);
            }
            return;
        }
        double mean = sum / n, sd = Math.sqrt(Math.max(1e-12, sq / n - mean * mean));
        java.util.function.DoubleUnaryOperator density = density(dist, mean, sd, lo, hi);
        for (int i = 0; i <= 40; i++) {
            Mark m = new Mark();
            m.x = lo + i * (hi - lo) / 40;
            m.xKey = format(m.x);
            m.y1 = n * width * (density != null ? density.applyAsDouble(m.x) : 1 / Math.max(1e-12, hi - lo));
            d.marks.add(m);
        }
    }

    /**
     * Points binned on x and y: one mark a cell of a grid of binCount cells on each (the square
     * root of the number of cases when 0), standing at the cell's centre (location grid) or at the
     * mean of its cases; its cases are the cell's.
     */
    private void binnedPoints(ElemData d, AbstractSpecification bins) {
        Var[] vars = { d.x, d.y };
        double[] lo = { Double.NaN, Double.NaN }, hi = { Double.NaN, Double.NaN }, width = new double[2];
        List<Integer> rows = new ArrayList<>();
        for (int r = 0; r < d.x.values.length; r++) {
            if (Double.isNaN(d.x.num(r)) || Double.isNaN(d.y.num(r)) || !inCell(r))
                continue;
            rows.add(r);
            for (int i = 0; i < 2; i++) {
                lo[i] = Double.isNaN(lo[i]) ? vars[i].num(r) : Math.min(lo[i], vars[i].num(r));
                hi[i] = Double.isNaN(hi[i]) ? vars[i].num(r) : Math.max(hi[i], vars[i].num(r));
            }
        }
        String[] count = list(bins, "binCount");
        int[] k = new int[2];
        for (int i = 0; i < 2; i++) {
            k[i] = (int) num(i < count.length ? count[i] : null, 0);
            if (k[i] <= 0)
                k[i] = Math.max(1, (int) Math.ceil(Math.sqrt(rows.size())));
            width[i] = hi[i] > lo[i] ? (hi[i] - lo[i]) / k[i] : 1;
        }
        Map<String, Mark> cells = new LinkedHashMap<>();
        for (int r : rows) {
            int cx = Math.min(k[0] - 1, (int) ((d.x.num(r) - lo[0]) / width[0])), cy = Math.min(k[1] - 1, (int) ((d.y.num(r) - lo[1]) / width[1]));
            Mark m = cells.computeIfAbsent(cx + ";" + cy, key -> new Mark());
            m.x = lo[0] + (cx + 0.5) * width[0];
            m.y1 = lo[1] + (cy + 0.5) * width[1];
            m.cases.add(r);
        }
        boolean grid = "grid".equals(bins.getAttribute("location"));
        for (Mark m : cells.values()) {
            if (!grid) {
                m.x = summary("mean", d.x, m.cases);
                m.y1 = summary("mean", d.y, m.cases);
            }
            m.xKey = format(m.x);
            d.marks.add(m);
        }
    }

    /** A summary (count, sum, mean, median, min, max) of a variable over the cases. */
    private static double summary(String method, Var v, List<Integer> cases) {
        org.apache.commons.math3.stat.descriptive.DescriptiveStatistics s = new org.apache.commons.math3.stat.descriptive.DescriptiveStatistics();
        for (int c : cases)
            if (!Double.isNaN(v.num(c)))
                s.addValue(v.num(c));
        switch (String.valueOf(method)) {
        case "count":
            return cases.size();
        case "sum":
            return s.getSum();
        case "median":
            return s.getPercentile(50);
        case "min":
            return s.getMin();
        case "max":
            return s.getMax();
        default:
            return s.getMean();
        }
    }

    /**
     * The density (commons-math's) of a distribution statistic's type (normal by default) with its
     * parameter and parameter2; where they are not written, the data's mean and standard deviation
     * (normal), least and greatest values (uniform) or mean (exponential, Poisson, the shape of a
     * gamma of the rate given). Null for a type commons-math does not have (studentizedrange).
     */
    private static java.util.function.DoubleUnaryOperator density(AbstractSpecification dist, double mean, double sd, double lo, double hi) {
        double p1 = days(dist.getAttribute("parameter"), Double.NaN), p2 = days(dist.getAttribute("parameter2"), Double.NaN);
        switch (String.valueOf(dist.getAttribute("type"))) {
        case "uniform":
            return new org.apache.commons.math3.distribution.UniformRealDistribution(Double.isNaN(p1) ? lo : p1, Double.isNaN(p2) ? hi : p2)::density;
        case "exponential":
            return new org.apache.commons.math3.distribution.ExponentialDistribution(Double.isNaN(p1) ? mean : 1 / p1)::density;
        case "poisson":
            org.apache.commons.math3.distribution.PoissonDistribution poisson = new org.apache.commons.math3.distribution.PoissonDistribution(Double.isNaN(p1) ? mean : p1);
            return x -> poisson.probability((int) Math.round(x));
        case "beta":
            return new org.apache.commons.math3.distribution.BetaDistribution(p1, p2)::density;
        case "chisquare":
            return new org.apache.commons.math3.distribution.ChiSquaredDistribution(p1)::density;
        case "f":
            return new org.apache.commons.math3.distribution.FDistribution(p1, p2)::density;
        case "gamma":
            return new org.apache.commons.math3.distribution.GammaDistribution(Double.isNaN(p2) ? mean * p1 : p2, 1 / p1)::density;
        case "logistic":
            return new org.apache.commons.math3.distribution.LogisticDistribution(p1, p2)::density;
        case "t":
            return new org.apache.commons.math3.distribution.TDistribution(p1)::density;
        case "weibull":
            return new org.apache.commons.math3.distribution.WeibullDistribution(p1, p2)::density;
        case "studentizedrange":
            return null;
        default:
            return new org.apache.commons.math3.distribution.NormalDistribution(Double.isNaN(p1) ? mean : p1, Double.isNaN(p2) ? sd : p2)::density;
        }
    }

    /** A date format's pattern (SimpleDateFormat) from the parts it shows. */
    static String datePattern(AbstractSpecification f) {
        List<String> date = new ArrayList<>(), time = new ArrayList<>();
        String month = String.valueOf(f.getAttribute("month"));
        boolean named = month.endsWith("Name");
        // day, month and year in the order, and with the separator, of the locale's short date
        String local = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern();
        String[] parts = new String[3];
        if ("true".equals(f.getAttribute("showDay")))
            parts[0] = "year".equals(f.getAttribute("dayType")) ? "DDD" : "dd";
        if ("true".equals(f.getAttribute("showMonth")))
            parts[1] = month.equals("longName") ? "MMMM" : named ? "MMM" : "MM";
        if ("true".equals(f.getAttribute("showYear")))
            parts[2] = "true".equals(f.getAttribute("yearAbbreviation")) ? "yy" : "yyyy";
        for (char c : local.replaceAll("[^dMy]", "").replaceAll("(.)\\1+", "$1").toCharArray())
            if (parts["dMy".indexOf(c)] != null)
                date.add(parts["dMy".indexOf(c)]);
        String separator = local.replaceAll("[dMy]", "");
        if ("true".equals(f.getAttribute("showHour")) || f.getAttribute("hourFormat") != null)
            time.add("as24".equals(f.getAttribute("hourFormat")) ? "HH" : "hh");
        if ("true".equals(f.getAttribute("showMinute")))
            time.add("mm");
        if ("true".equals(f.getAttribute("showSecond")))
            time.add("true".equals(f.getAttribute("showMillis")) ? "ss.SSS" : "ss");
        String t = String.join(":", time) + ("ampm".equals(f.getAttribute("hourFormat")) ? " a" : "");
        String d = String.join(named || separator.isEmpty() ? " " : separator.substring(0, 1), date);
        String p = (d + " " + t).trim();
        return p.isEmpty() ? "yyyy-MM-dd" : p;
    }

    /** A date format of the pattern, in UTC (dates are days since 1970 in UTC). */
    static java.text.SimpleDateFormat utcDates(String pattern) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** Whether a case stands in the panel being drawn (its column's and its row's value). */
    private boolean inCell(int r) {
        return (mCellFacet == null || mCellValue.equals(mCellFacet.values[r])) && (mRowFacet == null || mRowValue.equals(mRowFacet.values[r]));
    }

    /** True when a conditional style of the element hides it in the matrix cell being drawn. */
    private boolean hiddenInCell(AbstractSpecification e) {
        if (mCellVars == null)
            return false;
        boolean diagonal = mCellCol == mCellRow;
        for (AbstractSpecification c : kids(e, "conditionalStyle")) {
            String when = String.valueOf(c.getAttribute("when")).replace(" ", "");
            if ((when.equals("facet1!=facet2") && !diagonal || when.equals("facet1==facet2") && diagonal) && hidden(style(c)))
                return true;
        }
        return false;
    }

    /**
     * A graph drawn as repeated graphs: a scatterplot matrix (its element's variable an expression
     * "a+b+c/...", a cell a pair, facet1 the column and facet2 the row) or panels (a faceting
     * variable, a panel a value, side by side, apart by the facet level's gap); else one graph.
     */
    private void cells(AbstractSpecification g, Rectangle2D area) {
        List<String> names = new ArrayList<>();
        for (AbstractSpecification c : kids(g)) {
            AbstractSpecification x = ELEMENTS.contains(c.getIdType()) && names.isEmpty() ? byId(variableOf(c, "x")) : null;
            if (x != null && x.getIdType().equals("expressionVariable") && String.valueOf(x.getAttribute("expression")).contains("+"))
                for (String n : x.getAttribute("expression").split("[^A-Za-z0-9_]+"))
                    if (!n.isEmpty() && !names.contains(n) && var(n) != null)
                        names.add(n);
        }
        // panels: the faceting's variable, or its cross, read as the program reads it: a first
        // variable operand is the column and the next the row; a cross first holds the row
        Var facet = null, rowFacet = null;
        AbstractSpecification faceting = kid(g, "faceting");
        List<AbstractSpecification> operands = faceting == null ? List.of() : kids(faceting);
        if (!operands.isEmpty() && operands.get(0).getIdType().equals("cross"))
            operands = kids(operands.get(0));
        else if (!operands.isEmpty() && !operands.get(0).getIdType().equals("variableReference"))
            operands = List.of();
        int role = !operands.isEmpty() && operands.get(0).getIdType().equals("variableReference") ? 0 : 1;
        for (int j = 0; j < operands.size(); j++) {
            AbstractSpecification o = operands.get(j);
            role = j > 0 && o.getIdType().equals("variableReference") ? 1 : role;
            for (AbstractSpecification ref : o.getIdType().equals("cross") ? kids(o, "variableReference") : List.of(o)) {
                Var v = var(ref.getAttribute("ref"));
                if (role == 0 && facet == null)
                    facet = v;
                else if (role == 1 && rowFacet == null)
                    rowFacet = v;
            }
        }
        if (names.size() > 1) {
            int n = names.size();
            double gap = 6, w = (area.getWidth() - gap * (n - 1)) / n, h = (area.getHeight() - gap * (n - 1)) / n;
            mCellVars = names;
            for (mCellRow = 0; mCellRow < n; mCellRow++)
                for (mCellCol = 0; mCellCol < n; mCellCol++)
                    graph(g, new Rectangle2D.Double(area.getMinX() + mCellCol * (w + gap), area.getMinY() + mCellRow * (h + gap), w, h));
            mCellVars = null;
        } else if (facet != null && !facet.categories.isEmpty() || rowFacet != null && !rowFacet.categories.isEmpty()) {
            AbstractSpecification layout = kid(g, "facetLayout"), level = layout == null ? null : kid(layout, "facetLevel");
            Double gap = length(level == null ? null : level.getAttribute("gap"), area.getWidth());
            // a mirror of x (a reflection transform) reverses the columns' order
            List<String> panels = new ArrayList<>(facet == null ? Collections.singletonList(null) : facet.categories);
            List<String> rows = rowFacet == null ? Collections.singletonList(null) : rowFacet.categories;
            AbstractSpecification coordinates = kid(g, "coordinates");
            for (AbstractSpecification mirror : coordinates == null ? List.<AbstractSpecification>of() : kids(coordinates, "reflectionTransform"))
                if ("x".equals(mirror.getAttribute("dimension")))
                    Collections.reverse(panels);
            int n = panels.size();
            double g0 = gap == null ? 0 : gap, w = (area.getWidth() - g0 * (n - 1)) / n;
            double h = (area.getHeight() - g0 * (rows.size() - 1)) / rows.size();
            mCellFacet = facet;
            mRowFacet = rowFacet;
            for (int j = 0; j < rows.size(); j++)
                for (int i = 0; i < n; i++) {
                    mCellValue = panels.get(i);
                    mRowValue = rows.get(j);
                    double x = area.getMinX() + i * (w + g0), y = area.getMinY() + j * (h + g0);
                    String name = mCellValue == null ? mRowValue : mRowValue == null ? mCellValue : mCellValue + " / " + mRowValue;
                    text(faceting, "label", name, new HashMap<>(), 9, new Rectangle2D.Double(x, y, w, 14), 1, false);
                    graph(g, new Rectangle2D.Double(x, y + 16, w, h - 16));
                }
            mCellFacet = mRowFacet = null;
        } else
            graph(g, area);
    }

    private void graph(AbstractSpecification g, Rectangle2D area) {
        AbstractSpecification coords = kid(g, "coordinates");
        List<AbstractSpecification> dims = coords == null ? new ArrayList<>() : kids(coords, "dimension");
        boolean transposed = false, polar = false;
        mDepth = null;
        if (coords != null)
            for (Specification s : coords.findDescendantsOfType(AbstractSpecification.class)) {
                transposed |= s.getIdType().startsWith("transpose");
                polar |= s.getIdType().equals("polarTransform");
                if (s.getIdType().equals("rectangularTransform"))
                    mDepth = depthOffset((AbstractSpecification) s);
                if (s.getIdType().equals("obliqueTransform"))
                    mDepth = obliqueOffset((AbstractSpecification) s);
            }
        List<ElemData> elements = new ArrayList<>();
        for (AbstractSpecification c : kids(g))
            if (ELEMENTS.contains(c.getIdType()) && !hiddenInCell(c))
                elements.add(data(c));

        Scale xs = new Scale(), ys = new Scale();
        for (ElemData d : elements) {
            if (d.x != null && d.x.dateFormat != null)
                xs.dateFormat = d.x.dateFormat;
            if (d.y != null && d.y.dateFormat != null)
                ys.dateFormat = d.y.dateFormat;
            if (d.x != null && d.x.numberFormat != null)
                xs.numberFormat = d.x.numberFormat;
            if (d.y != null && d.y.numberFormat != null)
                ys.numberFormat = d.y.numberFormat;
            if (d.xCategorical) {
                xs.categorical = true;
                List<String> cats = d.x != null && d.y != null ? d.x.categories : null;
                if (cats != null)
                    for (String c : cats)
                        if (!xs.categories.contains(c))
                            xs.categories.add(c);
                for (Mark m : d.marks)
                    if (!xs.categories.contains(m.xKey))
                        xs.categories.add(m.xKey);
            }
            if (d.y != null && d.y.categorical && d.x != null)
                for (String c : d.y.categories)
                    if (!ys.categories.contains(c)) {
                        ys.categorical = true;
                        ys.categories.add(c);
                    }
        }
        for (ElemData d : elements) {
            for (Mark m : d.marks) {
                if (d.xCategorical)
                    m.x = xs.categories.indexOf(m.xKey);
                else
                    xs.include(m.x);
                if (d.binWidth > 0) {
                    xs.include(m.x - d.binWidth / 2);
                    xs.include(m.x + d.binWidth / 2);
                }
                if (!ys.categorical) {
                    ys.include(m.y1);
                    if (d.kind.equals("interval") || d.kind.equals("area"))
                        ys.include(m.y0);
                }
            }
        }
        xs.dataMin = xs.min;
        xs.dataMax = xs.max;
        ys.dataMin = ys.min;
        ys.dataMax = ys.max;
        Scale[] scales = { xs, ys };
        for (int i = 0; i < 2; i++) {
            AbstractSpecification dim = i < dims.size() ? dims.get(i) : null;
            boolean niceLower = dim == null || !"false".equals(dim.getAttribute("niceLowerMapping"));
            boolean niceUpper = dim == null || !"false".equals(dim.getAttribute("niceUpperMapping"));
            AbstractSpecification domain = dim == null ? null : byId(dim.getAttribute("domain"));
            // a domain may hold the minimum and the maximum in one range or in two
            for (AbstractSpecification range : domain == null || scales[i].categorical ? List.<AbstractSpecification>of() : kids(domain, "range")) {
                // a range whose ends meet, on a dimension that unions its domain, is taken from the data
                if ("true".equals(dim.getAttribute("unionDomain")) && java.util.Objects.equals(range.getAttribute("min"), range.getAttribute("max")))
                    continue;
                if (range.getAttribute("min") != null) {
                    scales[i].min = days(range.getAttribute("min"), scales[i].min);
                    niceLower = false;
                }
                if (range.getAttribute("max") != null) {
                    scales[i].max = days(range.getAttribute("max"), scales[i].max);
                    niceUpper = false;
                }
            }
            // the major increment of the dimension's axis, in days on a date axis (deltaUnit)
            AbstractSpecification axis = dim == null ? null : kid(dim, "axis"), major = axis == null ? null : kid(axis, "majorTicks");
            String unit = major == null ? null : major.getAttribute("deltaUnit");
            if (major != null && !scales[i].categorical)
                scales[i].delta = num(major.getAttribute("delta"), Double.NaN)
                        / ("second".equals(unit) ? 86400 : "minute".equals(unit) ? 1440 : "hour".equals(unit) ? 24 : 1);
            scales[i].finish(niceLower, niceUpper);
        }

        final boolean tr = transposed;
        Mapper map = (fx, fy) -> tr ? new Point2D.Double(area.getMinX() + fy * area.getWidth(), area.getMaxY() - fx * area.getHeight())
                : new Point2D.Double(area.getMinX() + fx * area.getWidth(), area.getMaxY() - fy * area.getHeight());
        java.util.function.Function<Point2D, String[]> inverse = p -> {
            double a = (p.getX() - area.getMinX()) / area.getWidth(), b = (area.getMaxY() - p.getY()) / area.getHeight();
            double fx = tr ? b : a, fy = tr ? a : b;
            return new String[] { valueAt(xs, fx), valueAt(ys, fy) };
        };
        if (coords != null) {
            DrawnItem c = add(coords, "main", new HashMap<>());
            c.shapes.add(area);
            c.pickable = false;
            c.coordinates = inverse;
        }
        DrawnItem frameItem = mItems.get(mItems.size() - (coords != null ? 2 : 1));
        if (frameItem.spec == g)
            frameItem.coordinates = inverse;

        for (AbstractSpecification guide : mDepth == null ? List.<AbstractSpecification>of() : kids(g, "planeGuide")) {
            // a wall of the 3-D frame, filled: normal x the side wall on the far side, y the back
            // wall, z the floor (the bottom, or the top when seen from below)
            double d = 0.15 * Math.min(area.getWidth(), area.getHeight()), dx = mDepth.getX() * d, dy = mDepth.getY() * d;
            double sx = dx > 0 ? area.getMinX() : area.getMaxX(), fy = dy < 0 ? area.getMaxY() : area.getMinY();
            String normal = String.valueOf(guide.getAttribute("normal")).toLowerCase();
            double[] c = normal.equals("x") ? new double[] { sx, area.getMinY(), sx + dx, area.getMinY() + dy, sx + dx, area.getMaxY() + dy, sx, area.getMaxY() }
                    : normal.equals("z") ? new double[] { area.getMinX(), fy, area.getMaxX(), fy, area.getMaxX() + dx, fy + dy, area.getMinX() + dx, fy + dy }
                    : new double[] { area.getMinX() + dx, area.getMinY() + dy, area.getMaxX() + dx, area.getMinY() + dy,
                            area.getMaxX() + dx, area.getMaxY() + dy, area.getMinX() + dx, area.getMaxY() + dy };
            Path2D p = new Path2D.Double();
            p.moveTo(c[0], c[1]);
            for (int i = 2; i < c.length; i += 2)
                p.lineTo(c[i], c[i + 1]);
            p.closePath();
            Map<String, String> st = style(guide);
            DrawnItem it = add(guide, "main", st);
            it.shapes.add(p);
            it.fill = color(st.getOrDefault("color", "lightGray"));
            it.stroke = color(st.get("color2")) != null || it.fill == null ? color(st.get("color2")) : it.fill.darker();
        }
        for (AbstractSpecification guide : kids(g, "frameGuide")) {
            Map<String, String> st = style(guide);
            DrawnItem it = add(guide, "main", st);
            it.shapes.add(area);
            // a wireframe: drawn in its colour (the rotation mode's grey), else its second colour
            it.stroke = color(st.get("color")) != null ? color(st.get("color")) : color(st.getOrDefault("color2", "black"));
            if (mDepth != null) { // the back of the 3-D frame and its depth edges
                double d = 0.15 * Math.min(area.getWidth(), area.getHeight()), dx = mDepth.getX() * d, dy = mDepth.getY() * d;
                it.shapes.add(new Rectangle2D.Double(area.getMinX() + dx, area.getMinY() + dy, area.getWidth(), area.getHeight()));
                for (double[] c : new double[][] { { area.getMinX(), area.getMinY() }, { area.getMaxX(), area.getMinY() },
                        { area.getMinX(), area.getMaxY() }, { area.getMaxX(), area.getMaxY() } })
                    it.shapes.add(new Line2D.Double(c[0], c[1], c[0] + dx, c[1] + dy));
            }
        }
        for (int i = 0; i < 2; i++)
            if (i < dims.size())
                for (AbstractSpecification axis : kids(dims.get(i), "axis"))
                    gridlines(axis, scales[i], i, map);
        if (polar)
            for (ElemData d : elements)
                pie(d, area, coords);
        else
            for (ElemData d : elements)
                element(d, xs, ys, map);
        guides(g, xs, ys, map);
        for (int i = 0; i < 2; i++)
            if (i < dims.size())
                for (AbstractSpecification axis : kids(dims.get(i), "axis"))
                    axis(axis, scales[i], (i == 0) != transposed, area, map, i);
    }

    /** An oblique projection from the 3-D angles (degrees): phi turns, theta tilts, zeta spins, distance shortens. */
    private static Point2D depthOffset(AbstractSpecification rt) {
        double phi = Math.toRadians(num(rt.getAttribute("phi"), 0)), theta = Math.toRadians(num(rt.getAttribute("theta"), 0));
        double zeta = Math.toRadians(num(rt.getAttribute("zeta"), 0)), distance = Math.max(0.1, num(rt.getAttribute("distance"), 1.3));
        double x = -Math.sin(phi) / distance, y = -Math.sin(theta) / distance;
        return new Point2D.Double(x * Math.cos(zeta) - y * Math.sin(zeta), x * Math.sin(zeta) + y * Math.cos(zeta));
    }

    /** An oblique projection: depth goes at theta degrees from the x axis (counter-clockwise), shortened by distance. */
    private static Point2D obliqueOffset(AbstractSpecification ot) {
        double theta = Math.toRadians(num(ot.getAttribute("theta"), 0)), distance = Math.max(0.1, num(ot.getAttribute("distance"), 1.3));
        return new Point2D.Double(Math.cos(theta) / distance, -Math.sin(theta) / distance);
    }

    /** The side and the top (or bottom) face of a box whose front is r and whose back is offset by dx, dy. */
    private static void box3d(DrawnItem it, Rectangle2D r, double dx, double dy) {
        double x0 = r.getMinX(), x1 = r.getMaxX(), y0 = r.getMinY(), y1 = r.getMaxY();
        double sx = dx > 0 ? x1 : x0, ty = dy < 0 ? y0 : y1;
        double[][] faces = { { sx, y0, sx + dx, y0 + dy, sx + dx, y1 + dy, sx, y1 },
                { x0, ty, x1, ty, x1 + dx, ty + dy, x0 + dx, ty + dy } };
        for (double[] f : faces) {
            Path2D p = new Path2D.Double();
            p.moveTo(f[0], f[1]);
            for (int i = 2; i < f.length; i += 2)
                p.lineTo(f[i], f[i + 1]);
            p.closePath();
            it.shapes.add(p);
        }
    }

    private interface Mapper {
        Point2D at(double fx, double fy);
    }

    private static String valueAt(Scale s, double f) {
        if (s.categorical) {
            int i = (int) Math.floor(f * s.categories.size());
            return s.categories.isEmpty() ? "" : s.categories.get(Math.max(0, Math.min(s.categories.size() - 1, i)));
        }
        return format(s.min + f * (s.max - s.min));
    }

    private Rectangle2D box(Mapper map, double fx0, double fy0, double fx1, double fy1) {
        Point2D a = map.at(fx0, fy0), b = map.at(fx1, fy1);
        return new Rectangle2D.Double(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()),
                Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
    }

    /** The style of the n-th category of an aesthetic: from its cycle, if it names one. */
    Map<String, String> aestheticStyle(AbstractSpecification aesthetic, int index) {
        Map<String, String> out = new HashMap<>();
        String cycleId = aesthetic.getAttribute("cycle") != null ? aesthetic.getAttribute("cycle")
                : aesthetic.getAttribute("styleCycle");
        AbstractSpecification cycle = byId(cycleId);
        AbstractSpecification inner = cycle == null ? null : kid(cycle, "cycle");
        List<AbstractSpecification> styles = inner == null ? new ArrayList<>() : kids(inner, "style");
        if (!styles.isEmpty() && index >= 0) {
            AbstractSpecification st = styles.get(index % styles.size());
            for (String name : st.getAttributeNames())
                if (!name.equals("id"))
                    out.put(name, st.getAttribute(name));
        } else if (index >= 0) {
            List<Map<String, String>> dflt = defaultCycle(aesthetic.getIdType());
            if (!dflt.isEmpty())
                out.putAll(dflt.get(index % dflt.size()));
        }
        // a colour aesthetic colours the fill (main, the default), the border (secondary) or both
        String affect = aesthetic.getIdType().startsWith("color") ? aesthetic.getAttribute("affect") : null;
        if ("secondary".equals(affect) && out.containsKey("color"))
            out.put("color2", out.remove("color"));
        else if ("both".equals(affect) && out.containsKey("color"))
            out.put("color2", out.get("color"));
        return out;
    }

    /**
     * The engine's default cycle of an aesthetic that names none, in its order: colours for a
     * colour (or style) aesthetic, then symbols, dashes, sizes and patterns. Empty for others.
     */
    public static List<Map<String, String>> defaultCycle(String aesthetic) {
        List<Map<String, String>> out = new ArrayList<>();
        String[] values;
        String name;
        if (COLOURING.contains(aesthetic) && !aesthetic.startsWith("pattern")) {
            values = new String[PALETTE.length];
            for (int i = 0; i < values.length; i++)
                values[i] = AbstractSpecification.formatColor(PALETTE[i]);
            name = "color";
        } else if (aesthetic.startsWith("shape")) {
            values = new String[] { "circle", "square", "diamond", "triangle" };
            name = "symbol";
        } else if (aesthetic.startsWith("dash")) {
            values = new String[] { "none", "6pt,3pt", "2pt,2pt", "6pt,2pt,2pt,2pt", "10pt,4pt" };
            name = "stroke-dasharray";
        } else if (aesthetic.startsWith("size")) {
            values = new String[] { "5pt", "7pt", "9pt", "11pt", "13pt" };
            name = "size";
        } else if (aesthetic.startsWith("pattern")) {
            values = new String[] { "0", "1", "2", "3", "4", "5" };
            name = "pattern";
        } else {
            return out;
        }
        for (String v : values)
            out.add(Map.of(name, v));
        return out;
    }

    /** A mark's style from every aesthetic of its element, each at the category of the mark's first case; later ones win. */
    private Map<String, String> markStyle(ElemData d, Mark m) {
        Map<String, String> out = new HashMap<>();
        for (AbstractSpecification a : m == null ? new ArrayList<AbstractSpecification>() : kids(d.spec)) {
            Var v = AESTHETICS.contains(a.getIdType()) || a.getIdType().startsWith("size") ? var(a.getAttribute("variable")) : null;
            if (v == null)
                continue;
            int row = m.cases.isEmpty() ? -1 : m.cases.get(0);
            out.putAll(aestheticStyle(a, v == d.group ? m.groupIndex
                    : row < 0 || row >= v.values.length ? -1 : v.categories.indexOf(v.values[row])));
        }
        return out;
    }

    private void styleMark(DrawnItem it, ElemData d, Map<String, String> st, Mark m, boolean line) {
        Map<String, String> as = markStyle(d, m);
        if (as.containsKey("stroke-dasharray"))
            it.dash = dashes(as.get("stroke-dasharray"));
        if (as.containsKey("pattern"))
            it.pattern = (int) num(as.get("pattern"), 0);
        Color main = color(as.containsKey("color") ? as.get("color") : st.get("color"));
        if (main == null && !st.containsKey("color") && !as.containsKey("color"))
            main = PALETTE[0];
        Color second = color(as.containsKey("color2") ? as.get("color2") : st.get("color2"));
        if (line) {
            it.stroke = main != null ? main : second;
            it.strokeWidth = strokeWidth(as, strokeWidth(st, 1.5f));
        } else {
            it.fill = main;
            it.stroke = st.containsKey("color2") || as.containsKey("color2") ? second : Color.darkGray;
            it.strokeWidth = strokeWidth(as, strokeWidth(st, 0.5f));
        }
        if (m != null) {
            int[] cases = new int[m.cases.size()];
            for (int i = 0; i < cases.length; i++)
                cases[i] = m.cases.get(i);
            it.info.put(ItemInfo.CASES_KEY, cases);
            if (m.group != null) {
                it.info.put(ItemInfo.AESTHETICS_KEY, new String[] { m.group });
                it.info.put(ItemInfo.AESTHETICS_INDEX_KEY, new int[] { m.groupIndex + 1 }); // counted from 1
            }
        }
    }

    private void element(ElemData d, Scale xs, Scale ys, Mapper map) {
        Map<String, String> st = style(d.spec);
        String kind = d.kind;
        List<String> groups = new ArrayList<>();
        for (Mark m : d.marks)
            if (!groups.contains(m.group))
                groups.add(m.group);
        if (d.group != null) // in the group variable's category order
            groups.sort(java.util.Comparator.comparingInt(d.group.categories::indexOf));
        boolean dodge = "dodge".equals(d.spec.getAttribute("positionModifier"));
        Rectangle2D area = box(map, 0, 0, 1, 1); // the data area, that bars and lines are cut to
        Double shadowDx = length(st.get("shadow-dx"), 1), shadowDy = length(st.get("shadow-dy"), 1);
        Color shadow = color(st.getOrDefault("shadow-color", "gray"));
        if (shadow != null)
            shadow = new Color(shadow.getRed(), shadow.getGreen(), shadow.getBlue(),
                    (int) Math.round(255 * Math.max(0, Math.min(1, num(st.get("shadow-opacity"), 1)))));
        if (kind.equals("interval")) {
            // a bar's width (the style's width=) is its share of the band, or of its place in a
            // cluster; a cluster's width is the band less the x dimension's gap between clusters (clusterGap=)
            boolean cluster = dodge && groups.size() > 1;
            AbstractSpecification coords = kid(d.spec.getParent(), "coordinates");
            AbstractSpecification xDim = coords == null ? null : kid(coords, "dimension");
            Double width = length(st.get("width"), 1), clusterGap = length(xDim == null ? null : xDim.getAttribute("clusterGap"), 1);
            double share = cluster ? (clusterGap == null ? 0.7 : 1 - clusterGap) : width == null ? 0.7 : width;
            double hw = d.binWidth > 0 ? d.binWidth / 2 / (xs.max - xs.min) : xs.band() * share / 2;
            for (Mark m : d.marks) {
                double fx = xs.fraction(m.x), lo = fx - hw, hi = fx + hw;
                if (cluster) {
                    double sub = 2 * hw / groups.size(), bar = sub * (width == null ? 1 : width);
                    lo = fx - hw + groups.indexOf(m.group) * sub + (sub - bar) / 2;
                    hi = lo + bar;
                }
                DrawnItem it = add(d.spec, "main", st);
                styleMark(it, d, st, m, false);
                Rectangle2D r = box(map, lo, ys.fraction(m.y0 < ys.min ? ys.min : m.y0), hi, ys.fraction(m.y1)).createIntersection(area);
                r.setRect(r.getX(), r.getY(), Math.max(0, r.getWidth()), Math.max(0, r.getHeight()));
                it.shapes.add(r);
                if (shadowDx != null || shadowDy != null) { // a drop shadow, offset in pixels
                    it.shadow = shadow;
                    it.shadowOffset = new Point2D.Double(shadowDx == null ? 0 : shadowDx, shadowDy == null ? 0 : shadowDy);
                }
                if (mDepth != null) { // a 3-D bar: a box whose depth is the style's share of its thickness
                    Double depth = length(st.getOrDefault("depth", "75%"), map.at(lo, 0).distance(map.at(hi, 0)));
                    box3d(it, r, mDepth.getX() * (depth == null ? 0 : depth), mDepth.getY() * (depth == null ? 0 : depth));
                }
            }
        } else if (kind.equals("line") || kind.equals("path") || kind.equals("area")) {
            // a smoother is a fit line, but for the interpolation methods (step, spline)
            AbstractSpecification smooth = kid(d.spec, "smoothStatistic");
            String method = smooth == null ? "" : String.valueOf(smooth.getAttribute("method"));
            boolean step = method.startsWith("step");
            boolean fit = smooth != null && !step && !method.equals("spline");
            // a region statistic (a fit's confidence interval) is a band about the fit
            AbstractSpecification region = kid(d.spec, "regionStatistic");
            int degree = smooth == null ? 1 : (int) num(smooth.getAttribute("degree"), 1);
            for (String group : groups) {
                List<Mark> ms = new ArrayList<>();
                Mark first = null;
                for (Mark m : d.marks)
                    if (java.util.Objects.equals(m.group, group)) {
                        ms.add(m);
                        if (first == null)
                            first = new Mark();
                        first.group = m.group;
                        first.groupIndex = m.groupIndex;
                        first.cases.addAll(m.cases);
                    }
                if (!kind.equals("path"))
                    ms.sort((a, b) -> Double.compare(a.x, b.x));
                if (fit && ms.size() > 1)
                    ms = method.equals("loess") ? loess(ms, num(smooth.getAttribute("proportion"), 0.5))
                            : degree > 1 && ms.size() > degree ? polynomial(ms, degree)
                            : fitLine(ms, "0".equals(smooth.getAttribute("degree")));
                if (region != null)
                    ms = band(ms, region);
                Path2D p = new Path2D.Double();
                for (int i = 0; i < ms.size(); i++) {
                    Point2D pt = map.at(xs.fraction(ms.get(i).x), ys.fraction(ms.get(i).y1));
                    if (i == 0) {
                        p.moveTo(pt.getX(), pt.getY());
                        continue;
                    }
                    if (step)
                        p.lineTo(pt.getX(), p.getCurrentPoint().getY());
                    p.lineTo(pt.getX(), pt.getY());
                }
                if ((kind.equals("area") || region != null) && !ms.isEmpty()) {
                    for (int i = ms.size() - 1; i >= 0; i--) {
                        Point2D pt = map.at(xs.fraction(ms.get(i).x), ys.fraction(Math.max(ys.min, ms.get(i).y0)));
                        p.lineTo(pt.getX(), pt.getY());
                    }
                    p.closePath();
                }
                DrawnItem it = add(d.spec, "main", st);
                styleMark(it, d, st, first, !kind.equals("area") && region == null);
                if (region != null && it.fill != null) // the band lets the points and the fit show through
                    it.fill = new Color(it.fill.getRed(), it.fill.getGreen(), it.fill.getBlue(), 80);
                it.shapes.add(p);
                it.clip = area;
                // a size aesthetic of a line (a projection line): each segment as wide as its first
                // point's value (0 to 1) maps between the aesthetic's low and high widths
                AbstractSpecification size = kid(d.spec, "size");
                Var sv = size == null || kind.equals("area") || fit || step || ms.size() < 2 ? null : var(size.getAttribute("variable"));
                Double low = size == null ? null : length(size.getAttribute("low"), 1), high = size == null ? null : length(size.getAttribute("high"), 1);
                for (int i = 0; sv != null && low != null && high != null && i + 1 < ms.size(); i++) {
                    DrawnItem seg = i == 0 ? it : add(d.spec, "main", st);
                    if (i == 0)
                        it.shapes.clear();
                    else
                        styleMark(seg, d, st, first, true);
                    seg.clip = area;
                    Mark a = ms.get(i), b = ms.get(i + 1);
                    seg.shapes.add(new Line2D.Double(map.at(xs.fraction(a.x), ys.fraction(a.y1)), map.at(xs.fraction(b.x), ys.fraction(b.y1))));
                    double v = a.cases.isEmpty() ? Double.NaN : sv.num(a.cases.get(0));
                    seg.strokeWidth = (float) (low + (high - low) * (Double.isNaN(v) ? 0 : Math.max(0, Math.min(1, v))));
                }
            }
        } else if (kind.equals("edge") && kid(d.spec, "linkStatistic") != null) {
            // spikes: a line from each mark to the base (the floor), the origin (0, or the scale's
            // end nearest to it) or the centroid, on each dimension the link statistic names
            AbstractSpecification link = kid(d.spec, "linkStatistic");
            double[] mean = new double[2];
            for (Mark m : d.marks) {
                mean[0] += m.x / d.marks.size();
                mean[1] += m.y1 / d.marks.size();
            }
            Scale[] scales = { xs, ys };
            String[] how = { link.getAttribute("x"), link.getAttribute("y") };
            for (Mark m : d.marks) {
                double[] from = { xs.fraction(m.x), ys.fraction(m.y1) }, to = from.clone();
                for (int k = 0; k < 2; k++)
                    if ("base".equals(how[k]))
                        to[k] = 0;
                    else if ("origin".equals(how[k]))
                        to[k] = scales[k].categorical ? 0 : Math.max(0, Math.min(1, scales[k].fraction(0)));
                    else if ("centroid".equals(how[k]))
                        to[k] = scales[k].fraction(mean[k]);
                DrawnItem it = add(d.spec, "main", st);
                styleMark(it, d, st, m, true);
                it.shapes.add(new Line2D.Double(map.at(from[0], from[1]), map.at(to[0], to[1])));
                it.clip = area;
            }
        } else {
            Double size = length(st.get("size"), 10);
            double s = size == null ? 7 : size;
            String symbol = st.getOrDefault("symbol", "circle");
            // binned points (a dot plot) stand one dot a case: piled up from the axis, or dodged
            // about the middle
            String modifier = String.valueOf(d.spec.getAttribute("positionModifier"));
            boolean dots = d.binWidth > 0 && (modifier.equals("pile") || modifier.equals("dodge"));
            // a size or colour component aesthetic with a summary (binned points count their
            // cases) goes from its low to its high by each mark's share of the largest summary
            AbstractSpecification sizeBy = kid(d.spec, "size"), shadeBy = kid(d.spec, "colorComponent");
            Map<Mark, Double> sizes = shares(d, sizeBy), shades = shares(d, shadeBy);
            Double low = sizeBy == null ? null : length(sizeBy.getAttribute("low"), s), high = sizeBy == null ? null : length(sizeBy.getAttribute("high"), s);
            for (Mark m : d.marks) {
                Point2D pt = map.at(xs.fraction(m.x), ys.fraction(m.y1));
                for (int k = 0; k < (dots ? (int) m.y1 : 1); k++) {
                    if (dots) {
                        Point2D base = map.at(xs.fraction(m.x), modifier.equals("pile") ? 0 : 0.5);
                        pt = new Point2D.Double(base.getX(), base.getY() - s * (modifier.equals("pile") ? k + 0.5 : k - (m.y1 - 1) / 2));
                    }
                    DrawnItem it = add(d.spec, "main", st);
                    styleMark(it, d, st, m, false);
                    // an aesthetic's symbol and size stand over the element's
                    Map<String, String> ms = markStyle(d, m);
                    Double msize = length(ms.get("size"), 10);
                    if (sizes.containsKey(m) && low != null && high != null)
                        msize = low + (high - low) * sizes.get(m);
                    if (shades.containsKey(m)) {
                        double lowShade = num(shadeBy.getAttribute("low"), 0), highShade = num(shadeBy.getAttribute("high"), 1);
                        float shade = (float) (lowShade + (highShade - lowShade) * shades.get(m));
                        boolean brightness = "brightness".equals(shadeBy.getAttribute("type"));
                        String affect = String.valueOf(shadeBy.getAttribute("affect"));
                        if (!affect.equals("secondary"))
                            it.fill = component(it.fill, shade, brightness);
                        if (affect.equals("secondary") || affect.equals("both"))
                            it.stroke = component(it.stroke, shade, brightness);
                    }
                    it.shapes.add(marker(ms.getOrDefault("symbol", symbol), pt, msize == null ? s : msize));
                }
            }
        }
        // Each labeling of the element draws its own label, one above the other.
        List<AbstractSpecification> labelings = kids(d.spec, "labeling");
        for (int k = 0; k < labelings.size() && !kind.equals("line") && !kind.equals("path") && !kind.equals("area"); k++) {
            AbstractSpecification labeling = labelings.get(k);
            Var lv = var(labeling.getAttribute("variable"));
            Map<String, String> ls = style(labeling);
            // the labeling's own number format, else that of the variable it shows (its own or y)
            AbstractSpecification own = kid(labeling, "format"), numbers = own != null && own.getAttribute("baseFormat") == null ? own
                    : lv != null ? lv.numberFormat : d.y != null ? d.y.numberFormat : null;
            // a date shows in the labeling's own date format, else in its variable's
            AbstractSpecification dateFormat = own != null && own.getAttribute("baseFormat") != null ? own : lv != null ? lv.dateFormat : null;
            java.text.SimpleDateFormat dates = dateFormat == null ? null : utcDates(datePattern(dateFormat));
            // an element with neither x nor y (only a labeling) labels its first case in the middle of the data area
            boolean unplaced = d.x == null && d.y == null && d.marks.isEmpty() && lv != null && lv.values.length > 0;
            List<Mark> marks = unplaced ? List.of(new Mark()) : d.marks;
            if (unplaced)
                marks.get(0).cases.add(0);
            // A transparency aesthetic maps its variable's 0..1 values onto low..high, the label's
            // opacity: a mark is labelled from its first case that does not map to 0, and not at
            // all when every case maps to 0 (data identification's toggle).
            AbstractSpecification fade = kid(labeling, "transparency");
            Var tv = fade == null ? null : var(fade.getAttribute("variable"));
            for (Mark m : marks) {
                int shown = m.cases.isEmpty() ? -1 : m.cases.get(0);
                if (tv != null) {
                    shown = -1;
                    double low = num(fade.getAttribute("low"), 0), high = num(fade.getAttribute("high"), 1);
                    for (int c : m.cases) {
                        double v = Math.max(0, Math.min(1, tv.num(c)));
                        if (shown < 0 && !(low + (high - low) * v <= 0))
                            shown = c;
                    }
                    if (shown < 0)
                        continue;
                }
                // a label with a summary statistic shows that summary of its variable over the mark's cases
                AbstractSpecification summary = kid(labeling, "summaryStatistic");
                String t = lv != null && shown >= 0 && shown < lv.values.length
                        ? summary != null ? format(summary(summary.getAttribute("method"), lv, m.cases)) : lv.values[shown]
                        : format(m.y1 - m.y0, numbers);
                if (lv != null && !lv.categorical && numbers != null && !Double.isNaN(num(t, Double.NaN)))
                    t = format(num(t, 0), numbers);
                if (dates != null && !Double.isNaN(num(t, Double.NaN)))
                    t = dates.format(new java.util.Date(Math.round(num(t, 0) * 86400000L)));
                Point2D pt = unplaced ? map.at(0.5, 0.5) : map.at(xs.fraction(m.x), ys.fraction(m.y1));
                // its style's position: above the mark (positive, the default), on it (center) or below
                // it (negative); centred on it, left of it (negative) or right of it (positive)
                String vertical = unplaced ? "center" : ls.get("labelLocationVertical"), horizontal = ls.get("labelLocationHorizontal");
                double w = "negative".equals(horizontal) || "positive".equals(horizontal) ? font(ls, 9).getStringBounds(t, FRC).getWidth() + 4 : 80;
                double x = "negative".equals(horizontal) ? pt.getX() - w - 6 : "positive".equals(horizontal) ? pt.getX() + 6 : pt.getX() - 40;
                double y = "negative".equals(vertical) ? pt.getY() + 2 + 12 * k : "center".equals(vertical) ? pt.getY() - 6 - 12 * k : pt.getY() - 14 - 12 * k;
                DrawnItem it = text(d.spec, "Labeling", t, ls, 9, new Rectangle2D.Double(x, y, w, 12), 1, false);
                // the label's frame behind its text: filled in its text frame style's colour, else the
                // label style's; text in the secondary colour, or in the main one on a frame of that colour
                AbstractSpecification frameStyle = byId(labeling.getAttribute("textFrameStyle"));
                it.fill = color(frameStyle != null ? frameStyle.getAttribute("color") : ls.get("color"));
                if (it.fill != null && it.fill.equals(it.textColor) && color(ls.get("color")) != null)
                    it.textColor = color(ls.get("color"));
                it.info.put(ItemInfo.CASES_KEY, m.cases.stream().mapToInt(Integer::intValue).toArray());
            }
        }
    }

    /**
     * Each mark's share (0 to 1) of the largest of the element's marks by an aesthetic's summary
     * (its summaryStatistic) of its variable over the mark's cases; none when it has no summary.
     */
    private Map<Mark, Double> shares(ElemData d, AbstractSpecification aesthetic) {
        Map<Mark, Double> out = new HashMap<>();
        AbstractSpecification summary = aesthetic == null ? null : kid(aesthetic, "summaryStatistic");
        Var v = summary == null ? null : var(aesthetic.getAttribute("variable"));
        double max = 0;
        for (Mark m : v == null ? List.<Mark>of() : d.marks) {
            out.put(m, summary(summary.getAttribute("method"), v, m.cases));
            max = Math.max(max, out.get(m));
        }
        for (Mark m : out.keySet())
            out.put(m, max == 0 ? 0 : out.get(m) / max);
        return out;
    }

    /** The colour with its saturation (or brightness) set to the value, 0 to 1. */
    private static Color component(Color c, float value, boolean brightness) {
        if (c == null)
            return null;
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        return Color.getHSBColor(hsb[0], brightness ? hsb[1] : value, brightness ? value : hsb[2]);
    }

    /** The least squares line of the marks, or their mean (a line of degree 0). */
    private static List<Mark> fitLine(List<Mark> ms, boolean mean) {
        double sx = 0, sy = 0, sxx = 0, sxy = 0, n = ms.size();
        for (Mark m : ms) {
            sx += m.x;
            sy += m.y1;
            sxx += m.x * m.x;
            sxy += m.x * m.y1;
        }
        double slope = mean || n * sxx - sx * sx == 0 ? 0 : (n * sxy - sx * sy) / (n * sxx - sx * sx);
        double icept = (sy - slope * sx) / n;
        Mark a = new Mark(), b = new Mark();
        a.x = ms.get(0).x;
        b.x = ms.get(ms.size() - 1).x;
        a.y1 = icept + slope * a.x;
        b.y1 = icept + slope * b.x;
        return List.of(a, b);
    }

    /** The least squares polynomial of the marks (commons-math's), at 41 points over their x range. */
    private static List<Mark> polynomial(List<Mark> ms, int degree) {
        double centre = 0;
        for (Mark m : ms)
            centre += m.x / ms.size();
        org.apache.commons.math3.fitting.WeightedObservedPoints points = new org.apache.commons.math3.fitting.WeightedObservedPoints();
        for (Mark m : ms)
            points.add(m.x - centre, m.y1);
        org.apache.commons.math3.analysis.polynomials.PolynomialFunction f = new org.apache.commons.math3.analysis.polynomials.PolynomialFunction(
                org.apache.commons.math3.fitting.PolynomialCurveFitter.create(degree).fit(points.toList()));
        List<Mark> out = new ArrayList<>();
        double lo = ms.get(0).x, hi = ms.get(ms.size() - 1).x;
        for (int i = 0; i <= 40; i++) {
            Mark m = new Mark();
            m.x = lo + i * (hi - lo) / 40;
            m.y1 = f.value(m.x - centre);
            out.add(m);
        }
        return out;
    }

    /**
     * The loess smooth of the marks (commons-math's), its bandwidth the proportion of the points,
     * at their x values; marks at one x stand as their mean, and the bandwidth takes two points
     * at least.
     */
    private static List<Mark> loess(List<Mark> ms, double proportion) {
        Map<Double, double[]> byX = new java.util.TreeMap<>();
        for (Mark m : ms) {
            double[] sum = byX.computeIfAbsent(m.x, x -> new double[2]);
            sum[0] += m.y1;
            sum[1]++;
        }
        double[] xs = new double[byX.size()], ys = new double[byX.size()];
        int i = 0;
        for (Map.Entry<Double, double[]> en : byX.entrySet()) {
            xs[i] = en.getKey();
            ys[i++] = en.getValue()[0] / en.getValue()[1];
        }
        double bandwidth = Math.min(1, Math.max(proportion, 2.0 / xs.length));
        double[] smooth = new org.apache.commons.math3.analysis.interpolation.LoessInterpolator(bandwidth,
                org.apache.commons.math3.analysis.interpolation.LoessInterpolator.DEFAULT_ROBUSTNESS_ITERS).smooth(xs, ys);
        List<Mark> out = new ArrayList<>();
        for (i = 0; i < xs.length; i++) {
            Mark m = new Mark();
            m.x = xs[i];
            m.y1 = smooth[i];
            out.add(m);
        }
        return out;
    }

    /**
     * The confidence band of a region statistic over the marks, at 41 points over their x range:
     * the least squares polynomial (regionType linear, else of its degree, 1 by default; commons-math's
     * regression) give or take Student's t at the level alpha (0.95 by default) times the standard
     * error of the mean, or of an individual value with predictIndividuals; y0 and y1 the band's
     * lower and upper limits. No band when the marks are too few for the degree.
     */
    private static List<Mark> band(List<Mark> ms, AbstractSpecification region) {
        int degree = "linear".equals(region.getAttribute("regionType")) ? 1 : (int) num(region.getAttribute("degree"), 1);
        if (ms.size() < degree + 2)
            return new ArrayList<>();
        double centre = 0;
        for (Mark m : ms)
            centre += m.x / ms.size();
        double[] y = new double[ms.size()];
        double[][] x = new double[ms.size()][degree];
        for (int i = 0; i < ms.size(); i++) {
            y[i] = ms.get(i).y1;
            for (int p = 0; p < degree; p++)
                x[i][p] = Math.pow(ms.get(i).x - centre, p + 1);
        }
        org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression ols = new org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression();
        ols.newSampleData(y, x);
        double[] beta = ols.estimateRegressionParameters();
        double[][] inverse = ols.estimateRegressionParametersVariance(); // (X'X)^-1
        double variance = ols.estimateErrorVariance();
        double t = new org.apache.commons.math3.distribution.TDistribution(ms.size() - degree - 1)
                .inverseCumulativeProbability(1 - (1 - num(region.getAttribute("alpha"), 0.95)) / 2);
        boolean individuals = "true".equals(region.getAttribute("predictIndividuals"));
        List<Mark> out = new ArrayList<>();
        double lo = ms.get(0).x, hi = ms.get(ms.size() - 1).x;
        for (int i = 0; i <= 40; i++) {
            Mark m = new Mark();
            m.x = lo + i * (hi - lo) / 40;
            double[] row = new double[degree + 1];
            for (int p = 0; p <= degree; p++)
                row[p] = Math.pow(m.x - centre, p);
            double fit = 0, leverage = 0;
            for (int p = 0; p <= degree; p++) {
                fit += beta[p] * row[p];
                for (int q = 0; q <= degree; q++)
                    leverage += row[p] * inverse[p][q] * row[q];
            }
            double half = t * Math.sqrt(variance * ((individuals ? 1 : 0) + leverage));
            m.y0 = fit - half;
            m.y1 = fit + half;
            out.add(m);
        }
        return out;
    }

    /** The value of an expression of x (numbers, x, + - * / ^ or ** and brackets), or NaN. */
    static double evaluate(String expression, double x) {
        if (expression == null)
            return Double.NaN;
        String e = expression.replace(" ", "");
        int[] at = { 0 };
        double v = sum(e, at, x);
        return at[0] == e.length() ? v : Double.NaN;
    }

    private static double sum(String e, int[] at, double x) {
        double v = product(e, at, x);
        while (at[0] < e.length() && (e.charAt(at[0]) == '+' || e.charAt(at[0]) == '-'))
            v = e.charAt(at[0]++) == '+' ? v + product(e, at, x) : v - product(e, at, x);
        return v;
    }

    private static double product(String e, int[] at, double x) {
        double v = power(e, at, x);
        while (at[0] < e.length() && (e.charAt(at[0]) == '*' || e.charAt(at[0]) == '/') && !e.startsWith("**", at[0]))
            v = e.charAt(at[0]++) == '*' ? v * power(e, at, x) : v / power(e, at, x);
        return v;
    }

    private static double power(String e, int[] at, double x) {
        double v = operand(e, at, x);
        if (at[0] < e.length() && (e.charAt(at[0]) == '^' || e.startsWith("**", at[0]))) {
            at[0] += e.charAt(at[0]) == '^' ? 1 : 2;
            v = Math.pow(v, power(e, at, x));
        }
        return v;
    }

    private static double operand(String e, int[] at, double x) {
        if (at[0] >= e.length())
            return Double.NaN;
        char c = e.charAt(at[0]);
        if (c == '-' || c == '+') {
            at[0]++;
            return c == '-' ? -operand(e, at, x) : operand(e, at, x);
        }
        if (c == '(') {
            at[0]++;
            double v = sum(e, at, x);
            if (at[0] >= e.length() || e.charAt(at[0]++) != ')')
                return Double.NaN;
            return v;
        }
        if (c == 'x' || c == 'X') {
            at[0]++;
            return x;
        }
        int start = at[0];
        // a number, with its exponent (1.07E-2, as a fit line's equation is written)
        while (at[0] < e.length() && (Character.isDigit(e.charAt(at[0])) || e.charAt(at[0]) == '.'
                || at[0] > start && (e.charAt(at[0]) == 'E' || "+-".indexOf(e.charAt(at[0])) >= 0 && e.charAt(at[0] - 1) == 'E')))
            at[0]++;
        return num(e.substring(start, at[0]), Double.NaN);
    }

    static Shape marker(String symbol, Point2D c, double s) {
        double x = c.getX(), y = c.getY(), h = s / 2;
        switch (symbol) {
        case "square":
            return new Rectangle2D.Double(x - h, y - h, s, s);
        case "diamond": {
            Path2D p = new Path2D.Double();
            p.moveTo(x, y - h);
            p.lineTo(x + h, y);
            p.lineTo(x, y + h);
            p.lineTo(x - h, y);
            p.closePath();
            return p;
        }
        case "triangle":
        case "polygon": {
            Path2D p = new Path2D.Double();
            p.moveTo(x, y - h);
            p.lineTo(x + h, y + h);
            p.lineTo(x - h, y + h);
            p.closePath();
            return p;
        }
        case "line":
            return new Line2D.Double(x - h, y, x + h, y);
        default:
            return new Ellipse2D.Double(x - h, y - h, s, s);
        }
    }

    private void pie(ElemData d, Rectangle2D area, AbstractSpecification coords) {
        Map<String, String> st = style(d.spec);
        double total = 0;
        for (Mark m : d.marks)
            total += Math.max(0, m.y1 - m.y0);
        // an inset transform shrinks the pie by its fractions of the area on each side
        AbstractSpecification inset = kid(coords, "insetTransform");
        if (inset != null)
            area = new Rectangle2D.Double(area.getMinX() + num(inset.getAttribute("minX"), 0) * area.getWidth(),
                    area.getMinY() + num(inset.getAttribute("minY"), 0) * area.getHeight(),
                    area.getWidth() * (1 - num(inset.getAttribute("minX"), 0) - num(inset.getAttribute("maxX"), 0)),
                    area.getHeight() * (1 - num(inset.getAttribute("minY"), 0) - num(inset.getAttribute("maxY"), 0)));
        double size = Math.min(area.getWidth(), area.getHeight());
        Rectangle2D circle = new Rectangle2D.Double(area.getCenterX() - size / 2, area.getCenterY() - size / 2, size, size);
        // an offset aesthetic moves the slices of the categories of its domain out by its high length
        AbstractSpecification offset = kid(d.spec, "offset");
        AbstractSpecification offDomain = offset == null ? null : byId(offset.getAttribute("domain"));
        Var offVar = offset == null ? null : var(offset.getAttribute("variable"));
        List<String> exploded = new ArrayList<>();
        if (offDomain != null)
            for (Specification c : offDomain.findDescendantsOfType(AbstractSpecification.class))
                if (c.getIdType().equals("category"))
                    exploded.add(((AbstractSpecification) c).getAttribute("value"));
        Double out = offset == null ? null : length(offset.getAttribute("high"), size);
        AbstractSpecification polar = kid(coords, "polarTransform");
        double start = num(polar == null ? null : polar.getAttribute("startAngle"), 90);
        boolean ccw = polar != null && "true".equals(polar.getAttribute("counterClockwise"));
        int index = 0, first = mItems.size();
        for (Mark m : d.marks) {
            double extent = total == 0 ? 0 : 360 * Math.max(0, m.y1 - m.y0) / total;
            DrawnItem it = add(d.spec, "main", st);
            if (m.group == null)
                m.groupIndex = -1;
            styleMark(it, d, st, m, false);
            if (d.aesthetic == null && !st.containsKey("color"))
                it.fill = PALETTE[index % PALETTE.length];
            Rectangle2D c = circle;
            String category = offVar == null || m.cases.isEmpty() ? null : offVar.values[m.cases.get(0)];
            if (out != null && exploded.contains(category)) {
                double mid = Math.toRadians(start + (ccw ? extent : -extent) / 2);
                c = new Rectangle2D.Double(circle.getX() + out * Math.cos(mid), circle.getY() - out * Math.sin(mid),
                        size, size);
            }
            it.shapes.add(new Arc2D.Double(c, start, ccw ? extent : -extent, Arc2D.PIE));
            start += ccw ? extent : -extent;
            index++;
        }
        // a 3-D pie: each slice's side, its outline swept by the style's depth (a share of the
        // pie's size) along the projection's offset, drawn behind every slice's top
        Double depth = mDepth == null ? null : length(st.get("depth"), size);
        if (depth == null || depth <= 0)
            return;
        List<DrawnItem> tops = new ArrayList<>(mItems.subList(first, mItems.size())), back = new ArrayList<>(tops);
        back.sort(java.util.Comparator.comparingDouble(top -> top.shapes.get(0).getBounds2D().getCenterX() * mDepth.getX()
                + top.shapes.get(0).getBounds2D().getCenterY() * mDepth.getY())); // the sides farthest back first
        for (DrawnItem top : back) {
            DrawnItem side = add(d.spec, "main", st);
            side.fill = top.fill;
            side.stroke = top.stroke;
            side.strokeWidth = top.strokeWidth;
            side.pattern = top.pattern;
            side.info.putAll(top.info);
            side.shapes.add(extrusion(top.shapes.get(0), mDepth.getX() * depth, mDepth.getY() * depth));
        }
        mItems.removeAll(tops);
        mItems.addAll(tops);
    }

    /** A shape swept by the offset dx, dy: the shape moved, and a band along each edge of its outline. */
    private static Shape extrusion(Shape top, double dx, double dy) {
        java.awt.geom.Area side = new java.awt.geom.Area(java.awt.geom.AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(top));
        double[] c = new double[6], first = null, last = null;
        for (java.awt.geom.PathIterator pi = top.getPathIterator(null, 1); !pi.isDone(); pi.next()) {
            int type = pi.currentSegment(c);
            double[] p = type == java.awt.geom.PathIterator.SEG_CLOSE ? first : new double[] { c[0], c[1] };
            if (type == java.awt.geom.PathIterator.SEG_MOVETO)
                first = p;
            else if (last != null) {
                Path2D band = new Path2D.Double();
                band.moveTo(last[0], last[1]);
                band.lineTo(p[0], p[1]);
                band.lineTo(p[0] + dx, p[1] + dy);
                band.lineTo(last[0] + dx, last[1] + dy);
                band.closePath();
                side.add(new java.awt.geom.Area(band));
            }
            last = p;
        }
        return side;
    }

    private void guides(AbstractSpecification g, Scale xs, Scale ys, Mapper map) {
        for (AbstractSpecification guide : kids(g, "lineGuide")) {
            Map<String, String> st = style(guide);
            String xv = guide.getAttribute("x"), yv = guide.getAttribute("y");
            Point2D a, b;
            if (xv != null) {
                double f = xs.fraction(xs.categorical ? xs.categories.indexOf(xv) : num(xv, xs.min));
                a = map.at(f, 0);
                b = map.at(f, 1);
            } else if (yv != null) {
                double f = ys.fraction(ys.categorical ? ys.categories.indexOf(yv) : num(yv, ys.min));
                a = map.at(0, f);
                b = map.at(1, f);
            } else {
                continue;
            }
            DrawnItem it = add(guide, "main", st);
            it.shapes.add(new Line2D.Double(a, b));
            Color c = color(st.get("color"));
            it.stroke = c != null ? c : color(st.getOrDefault("color2", "black"));
            guideLabels(guide, new Rectangle2D.Double(b.getX() - 60, b.getY() - 16, 120, 14), 1);
        }
        for (AbstractSpecification guide : kids(g, "functionGuide")) {
            // the curve of value= (a function of x) across the x scale, in segments= straight pieces
            int n = Math.max(1, (int) num(guide.getAttribute("segments"), 20));
            Path2D p = new Path2D.Double();
            for (int i = 0; i <= n && !xs.categorical && !ys.categorical; i++) {
                double x = xs.min + i * (xs.max - xs.min) / n, y = evaluate(guide.getAttribute("value"), x);
                Point2D pt = map.at(xs.fraction(x), ys.fraction(y));
                if (Double.isNaN(y))
                    continue;
                if (p.getCurrentPoint() == null)
                    p.moveTo(pt.getX(), pt.getY());
                else
                    p.lineTo(pt.getX(), pt.getY());
            }
            Map<String, String> st = style(guide);
            DrawnItem it = add(guide, "main", st);
            it.shapes.add(p);
            Color c = color(st.get("color"));
            // a transparent curve (a fit line's equation guide) shows only its labels
            it.stroke = c != null || "transparent".equals(st.get("color")) ? c : color(st.getOrDefault("color2", "black"));
            // its labels end at the curve's right end, hidden with it (a fit line's label detached)
            Point2D end = p.getCurrentPoint();
            if (end != null && !hidden(st))
                guideLabels(guide, new Rectangle2D.Double(end.getX() - 120, end.getY() - 16, 120, 14), 2);
        }
        for (AbstractSpecification guide : kids(g, "pointGuide")) {
            // an annotation: its labels centred on the data point it is anchored to
            String xv = guide.getAttribute("x"), yv = guide.getAttribute("y");
            if (xv == null || yv == null || hidden(style(guide)))
                continue;
            Point2D p = map.at(xs.fraction(xs.categorical ? xs.categories.indexOf(xv) : num(xv, xs.min)),
                    ys.fraction(ys.categorical ? ys.categories.indexOf(yv) : num(yv, ys.min)));
            for (AbstractSpecification label : kids(guide, "label"))
                text(label, "main", labelText(label), style(label), 10,
                        new Rectangle2D.Double(p.getX() - 60, p.getY() - 7, 120, 14), 1, false);
        }
    }

    /** A guide's labels in the box, on their text frame style's fill and outline (its colour and secondary colour). */
    private void guideLabels(AbstractSpecification guide, Rectangle2D box, int align) {
        for (AbstractSpecification label : kids(guide, "label")) {
            DrawnItem it = text(label, "main", labelText(label), style(label), 10, box, align, false);
            AbstractSpecification frame = ((com.qualara.vis.specification.AbstractVisualSpecification) label).getStyle("textFrame");
            if (frame != null) {
                it.fill = color(frame.getAttribute("color"));
                it.stroke = color(frame.getAttribute("color2"));
            }
        }
    }

    // ---- axes ----

    private List<Point2D[]> tickLines(Scale s, Mapper map, int dim) {
        List<Point2D[]> out = new ArrayList<>();
        for (double t : s.ticks) {
            double f = s.fraction(t);
            if (f < -1e-9 || f > 1 + 1e-9)
                continue;
            boolean first = dim == 0;
            out.add(new Point2D[] { first ? map.at(f, 0) : map.at(0, f), first ? map.at(f, 1) : map.at(1, f) });
        }
        return out;
    }

    private void gridlines(AbstractSpecification axis, Scale s, int dim, Mapper map) {
        AbstractSpecification major = kid(axis, "majorTicks");
        AbstractSpecification grid = major == null ? null : kid(major, "gridline");
        Color c = null;
        if (grid != null) {
            Map<String, String> st = style(grid);
            DrawnItem it = add(grid, "majorGridLines", st);
            for (Point2D[] l : tickLines(s, map, dim))
                it.shapes.add(new Line2D.Double(l[0], l[1]));
            c = color(st.get("color2"));
            it.stroke = c != null ? c : color(st.getOrDefault("color", "lightGray"));
        }
        // minor grid lines: the stored number of minor ticks parts each major interval
        AbstractSpecification minor = kid(axis, "minorTicks");
        AbstractSpecification minorGrid = minor == null || s.categorical ? null : kid(minor, "gridline");
        if (minorGrid == null)
            return;
        Map<String, String> mst = style(minorGrid);
        DrawnItem mi = add(minorGrid, "minorGridLines", mst);
        int parts = (int) num(minor.getAttribute("number"), 2);
        for (int k = 0; k + 1 < s.ticks.size(); k++)
            for (int j = 1; j < parts; j++) {
                double f = s.fraction(s.ticks.get(k) + j * (s.ticks.get(k + 1) - s.ticks.get(k)) / parts);
                mi.shapes.add(new Line2D.Double(dim == 0 ? map.at(f, 0) : map.at(0, f), dim == 0 ? map.at(f, 1) : map.at(1, f)));
            }
        c = color(mst.get("color2"));
        mi.stroke = c != null ? c : color(mst.getOrDefault("color", "lightGray"));
    }

    /** The ends of a tick mark, from the axis line (length outward): outside (the default), inside or across it (cross). */
    private static double[] tickEnds(AbstractSpecification ticks, double length) {
        String position = ticks == null ? null : ticks.getAttribute("position");
        return "inside".equals(position) ? new double[] { 0, -length }
                : "cross".equals(position) ? new double[] { -length, length } : new double[] { 0, length };
    }

    /** A tick mark at a point of the axis line, between the ends tickEnds gives. */
    private static Line2D tickMark(double px, double py, double[] ends, boolean horizontal) {
        return horizontal ? new Line2D.Double(px, py + ends[0], px, py + ends[1]) : new Line2D.Double(px - ends[0], py, px - ends[1], py);
    }

    /** The attributes of the mark style of ticks (the tick marks' own style), or an empty map. */
    private Map<String, String> tickMarkStyle(AbstractSpecification ticks) {
        Map<String, String> out = new HashMap<>();
        AbstractSpecification st = byId(ticks.getAttribute("markStyle"));
        if (st == null && ticks instanceof com.qualara.vis.specification.AbstractVisualSpecification)
            st = ((com.qualara.vis.specification.AbstractVisualSpecification) ticks).getStyle("mark"); // not yet under the top
        if (st != null)
            for (String name : st.getAttributeNames())
                out.put(name, st.getAttribute(name));
        return out;
    }

    private void axis(AbstractSpecification axis, Scale s, boolean horizontal, Rectangle2D area, Mapper map, int dim) {
        Map<String, String> st = style(axis);
        boolean opposite = "true".equals(axis.getAttribute("opposite"));
        Map<ItemInfo.Key, Object> info = new HashMap<>();
        List<String> labels = new ArrayList<>();
        // a derived axis labels its ticks (t - base-match) * derived-ratio / base-ratio + derived-match
        Map<String, Double> derive = new HashMap<>();
        for (AbstractSpecification p : kids(axis, "axisTransformParameter"))
            derive.put(p.getAttribute("parameterName"), num(p.getAttribute("value"), Double.NaN));
        boolean derived = !s.categorical && !derive.containsValue(Double.NaN)
                && derive.keySet().containsAll(List.of("base-ratio", "derived-ratio", "base-match", "derived-match"))
                && derive.get("base-ratio") != 0;
        // a date scale labels its ticks by the tick labels' own date format, else the variable's
        AbstractSpecification tickSpec = kid(axis, "majorTicks"), own = tickSpec == null ? null : kid(tickSpec, "format");
        AbstractSpecification dates = own != null && own.getAttribute("baseFormat") != null ? own : s.dateFormat;
        String pattern = s.categorical || dates == null ? null : datePattern(dates);
        // the tick labels' own number format, else the variable's
        AbstractSpecification numbers = s.categorical || pattern != null ? null
                : own != null && own.getAttribute("baseFormat") == null ? own : s.numberFormat;
        if (pattern != null) { // a dated scale reports its values as ISO dates in days, as the editor reads them
            info.put(ItemInfo.FORMAT_PATTERN_KEY, pattern);
            info.put(ItemInfo.UNITS_KEY, "days");
        }
        java.util.function.DoubleFunction<String> value = pattern != null ? Layout::isoDate : Layout::format;
        List<String> values = new ArrayList<>();
        for (double t : s.ticks)
            values.add(value.apply(t));
        for (double t : s.ticks)
            labels.add(pattern != null ? utcDates(pattern).format(new java.util.Date(Math.round(t * 86400000L))) : s.format(!derived ? t : (t - derive.get("base-match")) * derive.get("derived-ratio")
                    / derive.get("base-ratio") + derive.get("derived-match")));
        info.put(ItemInfo.ALL_TICKS_KEY, (pattern != null ? values : labels).toArray(new String[0]));
        if (!s.categorical) {
            info.put(ItemInfo.SCALE_MINIMUM_KEY, value.apply(s.min));
            info.put(ItemInfo.SCALE_MAXIMUM_KEY, value.apply(s.max));
            if (!Double.isNaN(s.dataMin)) {
                info.put(ItemInfo.DATA_MINIMUM_KEY, value.apply(s.dataMin));
                info.put(ItemInfo.DATA_MAXIMUM_KEY, value.apply(s.dataMax));
            }
        }
        Color line = color(st.get("color2"));
        if (line == null)
            line = color(st.getOrDefault("color", "black"));

        Line2D base = horizontal
                ? new Line2D.Double(area.getMinX(), opposite ? area.getMinY() : area.getMaxY(), area.getMaxX(),
                        opposite ? area.getMinY() : area.getMaxY())
                : new Line2D.Double(opposite ? area.getMaxX() : area.getMinX(), area.getMinY(),
                        opposite ? area.getMaxX() : area.getMinX(), area.getMaxY());
        DrawnItem b = add(axis, "baseline", st);
        b.shapes.add(base);
        b.stroke = line;
        b.info.putAll(info);

        double out = opposite ? -1 : 1;
        DrawnItem ticks = add(axis, "tick", st);
        ticks.stroke = line;
        ticks.info.putAll(info);
        Map<String, String> ls = new HashMap<>(st);
        AbstractSpecification major = kid(axis, "majorTicks");
        if (major != null)
            ls.putAll(style(major));
        if (major != null && major.getAttribute("labelAngle") != null) // the tick labels' angle
            ls.put("labelAngle", major.getAttribute("labelAngle"));
        Font font = font(ls, 9);
        double extent = 0;
        int i = 0;
        double[] majorEnds = tickEnds(major, 5 * out);
        for (double t : s.ticks) {
            double f = s.fraction(t);
            String label = labels.get(i++);
            if (f < -1e-9 || f > 1 + 1e-9)
                continue;
            Point2D p = dim == 0 ? map.at(f, 0) : map.at(0, f);
            double px = horizontal ? p.getX() : base.getX1(), py = horizontal ? base.getY1() : p.getY();
            ticks.shapes.add(tickMark(px, py, majorEnds, horizontal));
            String shown = numbers == null ? label : format(num(label, t), numbers);
            double w = font.getStringBounds(shown, FRC).getWidth() + 4, h = font.getSize2D() * 1.4;
            Rectangle2D box = horizontal
                    ? new Rectangle2D.Double(px - w / 2, opposite ? py - 7 - h : py + 7, w, h)
                    : new Rectangle2D.Double(opposite ? px + 7 : px - 7 - w, py - h / 2, w, h);
            DrawnItem tl = text(axis, "tickLabel", shown, ls, 9, box, horizontal ? 1 : opposite ? 0 : 2, false);
            tl.info.putAll(info);
            tl.info.put(ItemInfo.TICKS_KEY, new Object[] { label });
            Rectangle2D turned = tl.getBounds();
            if (tl.angle != 0) { // a turned label starts at the tick mark's end, as the box does
                double dx = horizontal ? 0 : opposite ? box.getMinX() - turned.getMinX() : box.getMaxX() - turned.getMaxX();
                double dy = !horizontal ? 0 : opposite ? box.getMaxY() - turned.getMaxY() : box.getMinY() - turned.getMinY();
                java.awt.geom.AffineTransform shift = java.awt.geom.AffineTransform.getTranslateInstance(dx, dy);
                tl.shapes.set(0, shift.createTransformedShape(tl.shapes.get(0)));
                shift.transform(tl.textOrigin, tl.textOrigin);
                w = turned.getWidth();
                h = turned.getHeight();
            }
            extent = Math.max(extent, horizontal ? h : w);
        }
        // minor ticks: the stored number of them parts each major interval, in their mark style
        AbstractSpecification minor = kid(axis, "minorTicks");
        if (minor != null && !s.categorical) {
            Map<String, String> ms = tickMarkStyle(minor);
            DrawnItem mt = add(axis, "tick", ms);
            Color c = color(ms.get("color2")) != null ? color(ms.get("color2")) : color(ms.get("color"));
            mt.stroke = c != null ? c : line;
            mt.info.putAll(info);
            double[] ends = tickEnds(minor, 3 * out);
            int parts = (int) num(minor.getAttribute("number"), 2);
            for (int k = 0; k + 1 < s.ticks.size(); k++)
                for (int j = 1; j < parts; j++) {
                    double f = s.fraction(s.ticks.get(k) + j * (s.ticks.get(k + 1) - s.ticks.get(k)) / parts);
                    Point2D p = dim == 0 ? map.at(f, 0) : map.at(0, f);
                    double px = horizontal ? p.getX() : base.getX1(), py = horizontal ? base.getY1() : p.getY();
                    mt.shapes.add(tickMark(px, py, ends, horizontal));
                }
        }
        AbstractSpecification title = kid(axis, "label");
        if (title != null) {
            double gap = 9 + extent;
            Rectangle2D box = horizontal
                    ? new Rectangle2D.Double(area.getMinX(), opposite ? area.getMinY() - gap - 18 : area.getMaxY() + gap,
                            area.getWidth(), 18)
                    : new Rectangle2D.Double(opposite ? area.getMaxX() + gap : area.getMinX() - gap - 18, area.getMinY(),
                            18, area.getHeight());
            text(title, "main", labelText(title), style(title), 11, box, 1, !horizontal);
        }
    }

    // ---- legends ----

    private void legend(AbstractSpecification lg, Rectangle2D r) {
        Map<String, String> st = style(lg);
        double y = r.getMinY() + 4;
        AbstractSpecification title = kid(lg, "label");
        if (title != null) {
            DrawnItem t = text(title, "main", labelText(title), style(title), 11,
                    new Rectangle2D.Double(r.getMinX() + 4, y, r.getWidth() - 8, 16), 0, false);
            y = t.getBounds().getMaxY() + 4;
        }
        Font font = font(st, 10);
        double row = Math.max(14, font.getSize2D() * 1.5);
        Map<String, String> ts = new HashMap<>(st);
        ts.remove("color2");
        ts.remove("color");
        Set<Var> listed = new java.util.HashSet<>();
        for (AbstractSpecification target : kids(lg, "legendTarget")) {
            AbstractSpecification ref = null;
            for (String name : new String[] { "target", "aesthetic", "element", "guide" })
                if (ref == null)
                    ref = byId(target.getAttribute(name));
            for (String name : target.getAttributeNames())
                if (ref == null && !name.equals("id") && !name.equals("style"))
                    ref = byId(target.getAttribute(name));
            if (ref == null)
                continue;
            Var v = var(ref.getAttribute("variable"));
            if (v != null && !listed.add(v)) // the targets of one variable share one list
                continue;
            List<String> entries = new ArrayList<>();
            if (v != null)
                entries.addAll(v.categorical ? v.categories : Collections.singletonList(v.label));
            else
                entries.add(ref.getAttribute("name") != null ? ref.getAttribute("name") : ref.getId());
            AbstractSpecification element = v != null ? ref.getParent() : ref;
            Map<String, String> es = style(element);
            for (int i = 0; i < entries.size(); i++) {
                Map<String, String> as = new HashMap<>(); // the styles of every aesthetic of the variable
                for (AbstractSpecification a : v != null ? kids(element) : List.<AbstractSpecification>of())
                    if (a == ref || AESTHETICS.contains(a.getIdType()) && var(a.getAttribute("variable")) == v)
                        as.putAll(aestheticStyle(a, i));
                DrawnItem sw = add(target, "swatch", st);
                sw.shapes.add(new Rectangle2D.Double(r.getMinX() + 6, y + (row - 10) / 2, 10, 10));
                Color c = color(as.containsKey("color") ? as.get("color") : es.get("color"));
                sw.fill = c == null && !es.containsKey("color") ? PALETTE[0] : c;
                sw.stroke = color(as.get("color2")) != null ? color(as.get("color2")) : Color.darkGray;
                sw.strokeWidth = 0.5f;
                sw.pattern = (int) num(as.containsKey("pattern") ? as.get("pattern") : es.get("pattern"), 0);
                sw.info.put(ItemInfo.AESTHETICS_KEY, new String[] { entries.get(i) });
                sw.info.put(ItemInfo.AESTHETICS_INDEX_KEY, new int[] { i + 1 }); // counted from 1
                DrawnItem tl = text(target, "tickLabel", entries.get(i), ts, 10,
                        new Rectangle2D.Double(r.getMinX() + 20, y, r.getWidth() - 22, row), 0, false);
                tl.info.put(ItemInfo.TICKS_KEY, new Object[] { entries.get(i) });
                tl.info.put(ItemInfo.ALL_TICKS_KEY, entries.toArray(new String[0]));
                tl.info.put(ItemInfo.AESTHETICS_KEY, new String[] { entries.get(i) });
                tl.info.put(ItemInfo.AESTHETICS_INDEX_KEY, new int[] { i + 1 });
                y += row;
            }
        }
    }

}
