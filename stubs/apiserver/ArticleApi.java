package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in API server (see ApiServer): the article screens. A news detail comes from
 * the seed's "news" (asked for by "id") with its content Base64-encoded (as the app's DecodeUitl
 * decodes it), its comment count and the likes counted since start; comments are the seed's
 * "comments" (by news id) plus the posted ones, which are added there; share logs are counted.
 * Pages: /page/news{id}.html (the short URL of each news item), /page/about.html and
 * /page/about2.html (linked to each other, for back and forward) and /media/morning.mp3 (one
 * second of silence).
 */
public class ArticleApi {

	/** Likes counted by News/UpNews, by news or photo-set id; added to the seed's upNum. */
	private static final Map<String, Integer> likes = new HashMap<String, Integer>();

	public static synchronized int likes(String id) {
		Integer count = likes.get(id);
		return count == null ? 0 : count;
	}

	public static void register(final ApiServer server) {
		likes.clear();
		final JsonObject comments = server.seed.getAsJsonObject("comments");
		final Map<String, Integer> shares = new HashMap<String, Integer>();

		// NewsDetailAction (News/GetNewsDetail, news/GetNewsZgwsDetail): NewsDetailModel
		ApiServer.Action detail = new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				String id = request.param("id");
				JsonObject news = find(server.section("news"), id);
				if (news == null) {
					return ApiServer.noData();
				}
				JsonObject model = new JsonObject();
				model.add("id", news.get("id"));
				for (String key : new String[] { "title", "publisDate", "source", "videoUrl", "imgUrl", "modilarTitle" }) {
					model.addProperty(key, text(news, key));
				}
				model.add("moduleType", news.get("moduleType"));
				model.add("newsType", news.get("newsType"));
				model.addProperty("content", Base64.getEncoder().encodeToString(
						text(news, "content").getBytes(StandardCharsets.UTF_8)));
				model.addProperty("shortUrl", server.base() + "/page/news" + id + ".html");
				JsonArray list = comments.getAsJsonArray(id);
				model.addProperty("commentCount", String.valueOf(list == null ? 0 : list.size()));
				model.addProperty("upNum", news.get("upNum").getAsInt() + likes(id));
				return ApiServer.ok(model);
			}
		};
		server.on("/api/News/GetNewsDetail", detail);
		server.on("/api/news/GetNewsZgwsDetail", detail);

		// NewsDetailActivity, CommentActivity: [{userName, content, date}] of "newsId"
		server.on("/api/news/GetNewsCommentList", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				JsonArray list = comments.getAsJsonArray(request.param("newsId"));
				return list == null || list.size() == 0 ? ApiServer.noData() : ApiServer.ok(list);
			}
		});

		// CommentAction: "newsId", "content"; by the signed-in user (clientToken) or anonymous
		server.on("/api/News/InsertComment", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				String newsId = request.param("newsId");
				JsonObject user = null;
				for (JsonElement element : server.section("users")) {
					if (element.getAsJsonObject().get("userId").getAsString().equals(request.userId)) {
						user = element.getAsJsonObject();
					}
				}
				JsonObject comment = new JsonObject();
				comment.addProperty("userName", user == null ? "匿名用户" : user.get("userName").getAsString());
				comment.addProperty("content", request.param("content"));
				comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				if (!comments.has(newsId)) {
					comments.add(newsId, new JsonArray());
				}
				comments.getAsJsonArray(newsId).add(comment);
				return ApiServer.status(2002, "评论成功");
			}
		});

		// NewsDetailActivity, SubjectPhotoBrowserActivity: one more like for the news item or photo set "id"
		server.on("/api/News/UpNews", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				String id = request.param("id");
				synchronized (ArticleApi.class) {
					likes.put(id, likes(id) + 1);
				}
				return ApiServer.status(2002, "点赞成功");
			}
		});

		// UtilsMethod.submitShareLog (also other/setshare): "newsId", "channel"
		server.on("/api/Other/SetShare", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				count(shares, request.param("newsId"));
				return ApiServer.status(2002, "分享成功");
			}
		});

		for (JsonElement element : server.section("news")) {
			JsonObject news = element.getAsJsonObject();
			page(server, "/page/news" + news.get("id").getAsString() + ".html", text(news, "title"),
					text(news, "content"));
		}
		page(server, "/page/about.html", "关于我们", "<p>本页为网页稿件示例。</p><p><a href=\"about2.html\">联系方式</a></p>");
		page(server, "/page/about2.html", "联系方式", "<p>电话：010-00000000</p><p><a href=\"about.html\">关于我们</a></p>");

		// MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, all side information zero (silence)
		byte[] mp3 = new byte[39 * 417];
		for (int i = 0; i < mp3.length; i += 417) {
			mp3[i] = (byte) 0xFF;
			mp3[i + 1] = (byte) 0xFB;
			mp3[i + 2] = (byte) 0x90;
			mp3[i + 3] = (byte) 0xC0;
		}
		server.putFile("/media/morning.mp3", mp3);
	}

	private static JsonObject find(JsonArray items, String id) {
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsString() : "";
	}

	private static void count(Map<String, Integer> counts, String id) {
		Integer count = counts.get(id);
		counts.put(id, count == null ? 1 : count + 1);
	}

	private static void page(ApiServer server, String path, String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
		server.putFile(path, html.getBytes(StandardCharsets.UTF_8));
	}
}
