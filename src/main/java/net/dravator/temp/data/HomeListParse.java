/*
 * Turns the home-page reply into a map of carousel entries and typed rows. AdvRotationParse walks
 * the data object once; each row's key picks an item class through itemClass, and every element of
 * that row is parsed into that class and wrapped in a HomeEntity.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.VideoModel;

/**
 * 首页数据解析
 */
public class HomeListParse {

	/**
	 * general/GetIndexStyle 的返回：data 中 "IndexFlash" 为轮播（ArrayList&lt;ShowLinkedModel&gt;），
	 * "IndexList" 为列表行（ArrayList&lt;Object&gt;，每项一个 HomeEntity，data 按 key 解析成
	 * NewsModel、VideoModel 或 ShowLinkedModel）。返回中没有的部分，map 中也没有该 key。
	 */
	public static Object AdvRotationParse(String json) {
		Gson gson = new Gson();
		// Nothing here catches exceptions: malformed JSON or a missing data object throws, so
		// callers must handle that.
		JsonObject data = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
		Map<String, Object> map = new HashMap<String, Object>();
		if (data.has(TempHttpParams.HOME_ADV)) {
			ArrayList<ShowLinkedModel> flash = gson.fromJson(data.get(TempHttpParams.HOME_ADV),
					new TypeToken<ArrayList<ShowLinkedModel>>() {}.getType());
			map.put(TempHttpParams.HOME_ADV, flash);
		}
		if (data.has(TempHttpParams.HOME_DTATA_KEY)) {
			ArrayList<Object> rows = new ArrayList<Object>();
			for (JsonElement element : data.getAsJsonArray(TempHttpParams.HOME_DTATA_KEY)) {
				JsonObject row = element.getAsJsonObject();
				// A row without a key, or with a non-numeric one, throws here.
				int key = row.get("key").getAsInt();
				Class<?> itemClass = itemClass(key);
				// 首页列表只认识这几种行
				if (itemClass == null) {
					// Skipped rows drop out, so row positions can differ from those in the reply.
					continue;
				}
				ArrayList<Object> items = new ArrayList<Object>();
				// A row with a known key but no data array throws here.
				for (JsonElement item : row.getAsJsonArray("data")) {
					// For Object.class, items come back as Gson's default types, such as maps,
					// lists or strings, not beans.
					items.add(gson.fromJson(item, itemClass));
				}
				HomeEntity homeEntity = new HomeEntity();
				homeEntity.setKey(key);
				homeEntity.setData(items);
				rows.add(homeEntity);
			}
			map.put(TempHttpParams.HOME_DTATA_KEY, rows);
		}
		// Returned as Object, so callers cast it to Map<String, Object> and then cast each value
		// by its key.
		return map;
	}

	private static Class<?> itemClass(int key) {
		switch (key) {
		case TempHttpParams.HOME_TXT_NEWS:
			return NewsModel.class;
		case TempHttpParams.HOME_VIDEO_NEWS:
			return VideoModel.class;
		case TempHttpParams.HOME_ADVERT:
		case TempHttpParams.HOME_RELEASE_NEWS:
			return ShowLinkedModel.class;
		case TempHttpParams.HOME_MORE_COLUMN:
			return Object.class;
		default:
			return null;
		}
	}
}
