/*
 * Turns update JSON text into HashMaps from field name to string value. Any failure, including
 * null or non-JSON text, gives an empty map or list instead of an exception.
 */
package net.renretix.timer.update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析更新信息，缺失或非JSON的文本得到空的结果
 */
final class UpdateParser {
	// JSON对象 -> 字段名到值文本的Map
	static Map parseMap(String text) {
		try {
			return toMap(new JSONObject(text));
		} catch (Exception e) {
			return new HashMap();
		}
	}

	// JSON对象数组 -> Map列表
	static ArrayList parseList(String text) {
		ArrayList list = new ArrayList();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				list.add(toMap(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			// Partial results are cleared, so one bad element empties the whole list rather than
			// leaving some entries.
			list.clear();
		}
		return list;
	}

	private static Map toMap(JSONObject object) throws JSONException {
		Map map = new HashMap();
		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// getString turns numbers and nested arrays into text, so updateCode 3 becomes "3" and
			// callers parse it again.
			map.put(key, object.getString(key));
		}
		return map;
	}
}
