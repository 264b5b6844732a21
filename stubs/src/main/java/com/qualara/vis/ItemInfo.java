// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import java.util.HashMap;
import java.util.Map;

/**
 * What is known of one drawn item (or what a caller asks for): the id of the specification it
 * comes from and a map of facts keyed by the *_KEY constants.
 */
public class ItemInfo {
    /** A key of the map. */
    public static final class Key {
        private final String mName;

        Key(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }

    public static final Key PART_KEY = new Key("part");
    public static final Key SHAPE_KEY = new Key("shape");
    public static final Key CASES_KEY = new Key("cases");
    public static final Key AESTHETICS_KEY = new Key("aesthetics");
    public static final Key AESTHETICS_INDEX_KEY = new Key("aestheticsIndex");
    public static final Key SUBPARTS_KEY = new Key("subparts");
    public static final Key CLASS_KEY = new Key("class");
    public static final Key COORDINATES_KEY = new Key("coordinates");
    public static final Key TICKS_KEY = new Key("ticks");
    public static final Key ALL_TICKS_KEY = new Key("allTicks");
    public static final Key SCALE_MINIMUM_KEY = new Key("scaleMinimum");
    public static final Key SCALE_MAXIMUM_KEY = new Key("scaleMaximum");
    public static final Key DATA_MINIMUM_KEY = new Key("dataMinimum");
    public static final Key DATA_MAXIMUM_KEY = new Key("dataMaximum");
    public static final Key FORMAT_PATTERN_KEY = new Key("formatPattern");
    public static final Key UNITS_KEY = new Key("units");
    public static final Key PARAMETERS_KEY = new Key("parameters");
    public static final Key FONT_KEY = new Key("font");
    public static final Key FOREGROUND_COLOR_KEY = new Key("foregroundColor");
    public static final Key CONTENT_KEY_STYLED = new Key("contentStyled");
    public static final Key POSITION_KEY = new Key("position");
    public static final Key SIZE_KEY = new Key("size");
    public static final Key ALIGNMENT_X_KEY = new Key("alignmentX");
    public static final Key ANGLE_KEY = new Key("angle");
    public static final Key CHAR_POSITION_KEY = new Key("charPosition");

    private final String mId;
    private final Identifier mIdentifier;
    private final Map<Key, Object> mMap;

    ItemInfo(String id, Identifier identifier, Map<Key, Object> map) {
        mId = id;
        mIdentifier = identifier;
        mMap = map;
    }

    public static ItemInfo makeItemInfo(String id) {
        return makeItemInfo(id, new HashMap<Key, Object>());
    }

    public static ItemInfo makeItemInfo(String id, Map<?, ?> map) {
        Map<Key, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet())
            copy.put((Key) e.getKey(), e.getValue());
        return new ItemInfo(id, new Named(id), copy);
    }

    public static ItemInfo makeItemInfo(String id, Key key, Object value) {
        Map<Key, Object> map = new HashMap<>();
        map.put(key, value);
        return makeItemInfo(id, map);
    }

    public String getId() {
        return mId;
    }

    /** The specification the item comes from (for an item made by a caller: just its id). */
    public Identifier getIdentifier() {
        return mIdentifier;
    }

    public Object get(Key key) {
        return mMap.get(key);
    }

    public Object put(Key key, Object value) {
        return mMap.put(key, value);
    }

    public Map<Key, Object> getAll() {
        return mMap;
    }

    public String toString() {
        return mId + mMap;
    }

    /** The identifier of an item a caller made: known only by its id. */
    private static class Named implements Identifier {
        private final String mId;

        Named(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public String getIdType() {
            return "";
        }

        public Identifier getParentIdentifier() {
            return null;
        }
    }
}
