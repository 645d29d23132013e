package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in API server (see ApiServer): the atlas column and the photo browser. The
 * index news list is the seed's "news" (AtlasNewsFragment sends no column, only pageNo and
 * pageSize); a photo set (seed "photoSets", asked for by "id") gives its images, each with the
 * set's comment count (seed "comments" under the set id), and its detail, whose upNum adds the
 * likes News/UpNews counted (ArticleApi).
 */
public class PhotoApi {

	public static void register(final ApiServer server) {
		// AtlasNewsAction: a page of NewsModel
		server.on("/api/general/GetIndexNewslist", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				return ApiServer.page(server.section("news"), request);
			}
		});
		// TakePhotoAction.getShootDetailImgList: ShootDetailImgModel list {imgUrl, count}
		server.on("/api/News/GetPicList", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonObject set = photoSet(server, request.param("id"));
				if (set == null || set.getAsJsonArray("images").size() == 0) {
					return ApiServer.noData();
				}
				JsonArray comments = server.seed.getAsJsonObject("comments").getAsJsonArray(request.param("id"));
				JsonArray images = new JsonArray();
				for (JsonElement image : set.getAsJsonArray("images")) {
					JsonObject item = new JsonObject();
					item.add("imgUrl", image.getAsJsonObject().get("imgUrl"));
					item.addProperty("count", comments == null ? 0 : comments.size());
					images.add(item);
				}
				return ApiServer.ok(images);
			}
		});
		// TakePhotoAction.getShootDetail: ShootDetailModle {upNum, shareUrl}
		server.on("/api/News/GetAtlasDetail", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonObject set = photoSet(server, request.param("id"));
				if (set == null) {
					return ApiServer.noData();
				}
				JsonObject detail = new JsonObject();
				detail.addProperty("upNum", set.get("upNum").getAsInt() + ArticleApi.likes(request.param("id")));
				detail.add("shareUrl", set.get("shareUrl"));
				return ApiServer.ok(detail);
			}
		});
	}

	private static JsonObject photoSet(ApiServer server, String id) {
		for (JsonElement set : server.section("photoSets")) {
			if (set.getAsJsonObject().get("id").getAsString().equals(id)) {
				return set.getAsJsonObject();
			}
		}
		return null;
	}
}
