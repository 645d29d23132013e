package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in API server (see ApiServer): the column lists. News/getnewslist,
 * News/getNoTopNewslist and News/getTopNewslist page (pageNo, pageSize) through the seed's "news"
 * of the column "mid" (all, those not marked "top", those marked "top"); News/getmynewslist and
 * modilar/GetChildModilarWithImg answer as News/getnewslist. General/GetShowById
 * answers the seed's shows[id], the sub-columns of a column, as the list that both
 * ShowLinkedModelList and the ShowLinkedModel list parser read.
 */
public class ColumnsApi {

	private final ApiServer server;

	private ColumnsApi(ApiServer server) {
		this.server = server;
	}

	public static void register(ApiServer server) {
		final ColumnsApi api = new ColumnsApi(server);
		server.on("/api/News/getnewslist", r -> api.news(r, null));
		server.on("/api/News/getmynewslist", r -> api.news(r, null));
		server.on("/api/modilar/GetChildModilarWithImg", r -> api.news(r, null));
		server.on("/api/News/getNoTopNewslist", r -> api.news(r, false));
		server.on("/api/News/getTopNewslist", r -> api.news(r, true));
		server.on("/api/General/GetShowById", api::showById);
	}

	/**
	 * @param top null: every item of the column; else only items whose "top" equals it
	 */
	private JsonElement news(ApiServer.Request r, Boolean top) {
		JsonArray items = new JsonArray();
		for (JsonElement element : server.section("news")) {
			JsonObject news = element.getAsJsonObject();
			boolean isTop = news.has("top") && news.get("top").getAsBoolean();
			if (news.get("mid").getAsString().equals(r.param("mid")) && (top == null || top == isTop)) {
				items.add(news);
			}
		}
		return ApiServer.page(items, r);
	}

	private JsonElement showById(ApiServer.Request r) {
		JsonArray shows = server.seed.getAsJsonObject("shows").getAsJsonArray(r.param("id"));
		return shows == null || shows.size() == 0 ? ApiServer.noData() : ApiServer.ok(shows);
	}
}
