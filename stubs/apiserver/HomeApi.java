package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in API server (see ApiServer): the home screen. General/GetShowByKey gives the
 * seed's "shows" list under "key" (Jiugongge = the columns, IndexFlash = the carousel);
 * general/GetIndexStyle gives the carousel and the home rows of seed "home.IndexList", each row's
 * ids resolved: news ids from seed "news", photo-set ids from seed "photoSets" as {id, title, upNum
 * (with the likes ArticleApi counted), imgList}, "shows" objects as they are, nothing for the
 * more-columns bar; general/GetVerInfo compares the app's "verCode" with seed "version".
 */
public class HomeApi {

	public static void register(final ApiServer server) {
		// ShowLinkedModelAction / TopBannerAction: ShowLinkedModel list
		server.on("/api/General/GetShowByKey", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonArray shows = server.seed.getAsJsonObject("shows").getAsJsonArray(request.param("key"));
				return shows == null || shows.size() == 0 ? ApiServer.noData() : ApiServer.ok(shows);
			}
		});
		// HomeAdvCarouselFragment -> HomeListParse.AdvRotationParse
		server.on("/api/general/GetIndexStyle", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonObject data = new JsonObject();
				data.add("IndexFlash", server.seed.getAsJsonObject("shows").getAsJsonArray("IndexFlash"));
				JsonArray rows = new JsonArray();
				for (JsonElement element : server.seed.getAsJsonObject("home").getAsJsonArray("IndexList")) {
					JsonObject seedRow = element.getAsJsonObject();
					JsonArray items = new JsonArray();
					if (seedRow.has("news")) {
						for (JsonElement id : seedRow.getAsJsonArray("news")) {
							items.add(find(server.section("news"), id.getAsInt()));
						}
					} else if (seedRow.has("photoSets")) {
						for (JsonElement id : seedRow.getAsJsonArray("photoSets")) {
							items.add(photoSet(find(server.section("photoSets"), id.getAsInt())));
						}
					} else if (seedRow.has("shows")) {
						items = seedRow.getAsJsonArray("shows");
					}
					JsonObject row = new JsonObject();
					row.add("key", seedRow.get("key"));
					row.add("data", items);
					rows.add(row);
				}
				data.add("IndexList", rows);
				return ApiServer.ok(data);
			}
		});
		// UpdateApkVerUtil: 4002 with the version when the seed's is newer, else 4001
		server.on("/api/general/GetVerInfo", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonObject version = server.seed.getAsJsonObject("version");
				if (version.get("verCode").getAsInt() > request.intParam("verCode", 0)) {
					return ApiServer.envelope(4002, "有新版本", version);
				}
				return ApiServer.status(4001, "已是最新版本");
			}
		});
	}

	private static JsonObject find(JsonArray items, int id) {
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get("id").getAsInt() == id) {
				return item.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("seed has no item " + id);
	}

	/** A photo set as the app's VideoModel: {id, title, upNum, imgList} */
	private static JsonObject photoSet(JsonObject set) {
		JsonObject item = new JsonObject();
		item.add("id", set.get("id"));
		item.add("title", set.get("title"));
		item.addProperty("upNum", set.get("upNum").getAsInt() + ArticleApi.likes(set.get("id").getAsString()));
		JsonArray imgList = new JsonArray();
		for (JsonElement image : set.getAsJsonArray("images")) {
			imgList.add(image.getAsJsonObject().get("imgUrl"));
		}
		item.add("imgList", imgList);
		return item;
	}
}
