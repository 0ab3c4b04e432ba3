/*
 * Static helpers that convert between org.json values, plain Java maps and lists, and loosely
 * typed values looked up in Maps and Bundles. toJavaValue, toMap and toList recurse to turn a JSON
 * tree into HashMaps, ArrayLists and null for JSONObject.NULL, while toJsonValue recurses the
 * other way. The get and to accessors coerce a looked-up value to the wanted type and fall back to
 * 0, false or null when the type does not fit.
 */
package com.localytics.androidx;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    /**
     * True only if every element's text parses as a long, so "12" passes but 1.5 or
     * JSONObject.NULL fails; an empty array passes.
     */
    public static boolean isLongArray(JSONArray array) {
        if (array == null) return false;

        try {
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value == null) return false;

                // throws if not a long
                Long.valueOf(value.toString());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any failure, including a null array or a non-long element, is logged and yields an empty
     * array rather than a partial one.
     */
    public static long[] toLongArray(JSONArray array, Logger logger) {
        try {
            long[] result = new long[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = Long.valueOf(array.get(i).toString());
            }
            return result;
        } catch (Exception e) {
            logger.log(Logger.LogLevel.ERROR, "Exception while converting JSONArray into long[]", e);
        }
        return new long[0];
    }

    /**
     * Each element becomes its toString text; any failure is logged and yields an empty array.
     */
    public static String[] toStringArray(JSONArray array, Logger logger) {
        try {
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.get(i).toString();
            }
            return result;
        } catch (Exception e) {
            logger.log(Logger.LogLevel.ERROR, "Exception while converting JSONArray into String[]", e);
        }
        return new String[0];
    }

    public static Object toJavaValue(Object o) throws JSONException {
        if (o == JSONObject.NULL) {
            return null;
        }
        if (o instanceof JSONObject) {
            return toMap((JSONObject)o);
        }
        if (o instanceof JSONArray) {
            return toList((JSONArray)o);
        }
        return o;
    }

    /**
     * Only Boolean, Integer and String are read: an Integer is true when nonzero, and a String is
     * true when it equals "true" ignoring case. Anything else, such as a Long or null, gives
     * false.
     */
    public static boolean toBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean)o;
        }
        if (o instanceof Integer) {
            return ((Integer)o != 0);
        }
        if (o instanceof String) {
            return "true".equalsIgnoreCase((String)o);
        }
        return false;
    }

    public static boolean getBoolean(Bundle bundle, String key) {
        return toBoolean(bundle.get(key));
    }

    public static boolean getBoolean(Map map, String key) {
        return toBoolean(map.get(key));
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3. A non-numeric String throws
     * NumberFormatException to the caller, and other types or a missing key give 0.
     */
    public static int getInt(Map map, String key) {
        Object val = map.get(key);
        if (val == null) return 0;

        int result = 0;
        if (val instanceof Number) {
            result = ((Number) val).intValue();
        }
        else if (val instanceof String) {
            result = Integer.parseInt((String) val);
        }
        return result;
    }

    public static List getList(Map map, String key) {
        Object value = map.get(key);
        if (value == null) return null;
        return value instanceof List ? (List) value : null;
    }

    /**
     * Follows the same rules as getInt at long width; a non-numeric String throws
     * NumberFormatException.
     */
    public static long getLong(Map map, String key) {
        Object val = map.get(key);
        if (val == null) return 0;

        long result = 0;
        if (val instanceof Number) {
            result = ((Number) val).longValue();
        } else if (val instanceof String) {
            result = Long.parseLong((String) val);
        }
        return result;

    }

    public static Map getMap(Map map, String key) {
        Object value = map.get(key);
        if (value == null) return null;
        return value instanceof Map ? (Map) value : null;
    }

    public static String getString(Bundle data, String key) {
        return toStringValue(data.get(key));
    }

    /**
     * Unlike toStringValue, this accepts only Integer and String, so a Long or Double value gives
     * null.
     */
    public static String getString(Map map, String key) {
        Object data = map.get(key);

        if (data == null)
            return null;

        String result = null;
        if (data instanceof Integer) {
            result = Integer.toString((Integer) data);
        } else if (data instanceof String) {
            result = (String) data;
        }
        return result;
    }

    public static String getString(Map map, String key, String defaultVal) {
        String val = getString(map, key);
        return val != null ? val : defaultVal;
    }

    /**
     * Any Number is rendered with toString, so 2.0 gives "2.0"; values that are neither Number nor
     * String give null.
     */
    public static String toStringValue(Object o) {
        if (o == null) {
            return null;
        }
        String result = null;
        if (o instanceof Number) {
            result = o.toString();
        } else if (o instanceof String) {
            result = (String)o;
        }
        return result;
    }

    public static boolean isJsonArray(String json) {
        try {
            new JSONArray(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Map keys become strings through toString, and any Iterable becomes a JSONArray; other
     * values, including Java arrays and null, are returned unchanged.
     */
    public static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject o = new JSONObject();
            for (Object objectKey : ((Map)value).keySet()) {
                String key = objectKey.toString();
                o.put(key, toJsonValue(((Map)value).get(objectKey)));
            }
            return o;
        }
        if (value instanceof Iterable) {
            JSONArray a = new JSONArray();
            for (Object v : (Iterable)value) {
                a.put(toJsonValue(v));
            }
            return a;
        }
        return value;
    }

    public static List toList(JSONArray array) throws JSONException {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(toJavaValue(array.get(i)));
        }
        return result;
    }

    public static Map toMap(JSONObject object) throws JSONException {
        Map<String, Object> result = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            result.put(key, toJavaValue(object.get(key)));
        }
        return result;
    }

}
