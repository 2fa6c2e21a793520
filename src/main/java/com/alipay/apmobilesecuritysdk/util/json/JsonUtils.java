/*
 * Turns JSON object text into a flat map from each top-level key to the string form of its value.
 * Nested objects and arrays are not expanded; each is kept as its JSON text through
 * String.valueOf. Any parse failure returns null instead of throwing, while "{}" gives an empty
 * map.
 */
package com.alipay.apmobilesecuritysdk.util.json;

import com.dodola.rocoo.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json utils
 */
public final class JsonUtils {

	public JsonUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * parse json to map
	 * @param json the json object text
	 * @return the key/value map, or null if the text is not valid json
	 */
	public static Map<String,String> parseJsonToMap(String json) {
		JSONObject jsObj = null;
		Map<String,String> kvs = null;
		try {
			jsObj = new JSONObject(json);
			@SuppressWarnings("unchecked")
			Iterator<String> it = jsObj.keys();
			kvs = new HashMap<String,String>();
			while (it.hasNext()) {
				String k = it.next();
				// Every value becomes text. The number 1.5 becomes "1.5", true becomes "true", a
				// JSON null becomes "null", and a nested object becomes its JSON text.
				String v = String.valueOf(jsObj.get(k));
				kvs.put(k, v);
			}
		} catch (JSONException e) {
			// Text that is invalid, or that is not a JSON object (such as "[1,2]"), makes the
			// JSONObject constructor throw. In that case null is returned, not a partly filled
			// map.
			return null;
		}
		
		return kvs;
	}
}
