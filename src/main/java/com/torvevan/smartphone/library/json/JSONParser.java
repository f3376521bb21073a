/*
 * Parses raw JSON text into org.json objects and classifies it. getReturnCode reads the integer
 * "code" field. getMessageType probes a fixed list of top-level keys in order and returns the
 * number tied to the first key whose value has the expected shape. Both go through
 * parseJSONStringToObject, which logs and returns null on bad input instead of throwing, so
 * callers get -1 or 0 rather than an exception.
 */
package com.torvevan.smartphone.library.json;

import android.util.Log;

import org.json.JSONObject;

public class JSONParser {

    /**
     * Returns -1 both when parsing fails and when "code" is absent or not numeric, so a real code
     * of -1 reads the same as a failure.
     */
    public static int getReturnCode(String str) {
        try {
            JSONObject jsonObject = parseJSONStringToObject(str);
            if(jsonObject == null) return -1;
            // getInt throws if "code" is missing or cannot be coerced to an int (a numeric string
            // such as "200" coerces to 200); the catch turns that into -1.
            int i = jsonObject.getInt("code");
            return i;
        } catch (Exception e) {
            Log.e("JSONParser -- parseJSONStringToObject", str.toString());
            Log.e("JSONParser -- parseJSONStringToObject", "Error parsing code. \n" + e.toString());
            return -1;
        }
    }

    /**
     * Any failure yields null, including text that is valid JSON but not an object, such as
     * "[1,2]"; callers must null-check.
     */
    public static JSONObject parseJSONStringToObject(String rawJSON) {
        try {
            JSONObject json = new JSONObject(rawJSON);
            return json;
        } catch (Exception e) {
            Log.e("JSONParser -- parseJSONStringToObject", "Error parsing string. String: \n" + rawJSON);
            Log.e("JSONParser -- parseJSONStringToObject", e.toString());
            return null;
        }
    }

    // Returns the websocket message type for the first known key found, 0 if none matches or parsing fails.
    public int getMessageType(String str) {
        try {
            JSONObject jsonObject = parseJSONStringToObject(str);

            if(jsonObject == null) {
                Log.e("JSONParser -- getMessageType", str.toString());
                Log.e("JSONParser -- getMessageType", "Error parsing json string. \n" + str);
                return 0;
            }

        // Each probe has its own try because getJSONObject throws when the key is missing or its
        // value is not an object; the empty catch moves on to the next key. Order decides ties: a
        // message with both "all" and "node" is typed 1.
        try { if (jsonObject.getJSONObject("all") != null)
            return 1;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("warning") != null)
            return 2;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("error") != null)
            return 3;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("node") != null)
            return 10;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("group") != null)
            return 11;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("homeegram") != null)
            return 12;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("attribute") != null)
            return 13;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("relationship") != null)
            return 14;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("user") != null)
            return 15;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("node_history") != null)
            return 16;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("attribute_history") != null)
            return 17;
        } catch (Exception e) {
        }

        // Returns 12, the same value as "homeegram", so the queue handler treats both keys alike.
        try { if (jsonObject.getJSONObject("homeegram_history") != null)
            return 12;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONObject("settings") != null)
            return 19;
        } catch (Exception e) {
        }

        // The plural keys are probed with getJSONArray, so they match only when the value is an
        // array; an object stored under "nodes" falls through to the next check.
        try { if (jsonObject.getJSONArray("nodes") != null)
            return 20;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONArray("groups") != null)
            return 21;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONArray("homeegrams") != null)
            return 22;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONArray("attributes") != null)
            return 23;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONArray("relationships") != null)
            return 24;
        } catch (Exception e) {
        }

        try { if (jsonObject.getJSONArray("users") != null)
            return 25;
        } catch (Exception e) {
        }

        // A "results" array is typed 17, the same as "attribute_history".
        try { if (jsonObject.getJSONArray("results") != null)
            return 17;
        } catch (Exception e) {
        }

        // "prompt" is checked last, so it counts only when none of the earlier keys match.
        try { if (jsonObject.getJSONObject("prompt") != null)
            return 4;
        } catch (Exception e) {
        }
        } catch (Exception e) {
            Log.e("JSONParser -- parseJSONStringToObject", str.toString());
            Log.e("JSONParser -- parseJSONStringToObject", "Error parsing code. \n" + e.toString());
            return 0;
        }
        // No known key matched.
        return 0;
    }
}
