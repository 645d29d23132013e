/*
 * Parses JSON into a class, turning any parse failure into null.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;

public class GsonTools {

	/**
	 * @return 解析出的对象，文本不能解析时为 null
	 */
	public static <T> T getObject(String json, Class<T> cls) {
		try {
			// A null json string also gives null from Gson rather than throwing.
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
