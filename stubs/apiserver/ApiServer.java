package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend, which can't be had: the config server (under /config) and
 * the API server (under /api) on loopback. Each action answers the envelope the app parses,
 * {status (2002 ok, 2004 no data, others per TempHttpParams.STATE_*), msg, data}, from a seed data
 * file and from what the app changed since it started (kept in memory). /img/RRGGBB.png serves a
 * plain solid-colour placeholder image. The actions of each part of the app are registered by
 * ConfigApi, HomeApi, ColumnsApi, ArticleApi, PhotoApi and AccountApi.
 *
 * Settings (system properties): api.port (0 = any free port), api.seed (seed file, default
 * stubs/seed.json), api.des.key (key of the DES-encrypted FTP details).
 */
public class ApiServer {

	public interface Action {
		JsonElement handle(Request request) throws Exception;
	}

	/** A request: form and query parameters, and the signed-in user id sent as clientToken. */
	public static class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public String userId = "";

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int intParam(String name, int defValue) {
			try {
				return Integer.parseInt(param(name));
			} catch (NumberFormatException e) {
				return defValue;
			}
		}
	}

	public final JsonObject seed;
	public final String desKey;
	private final HttpServer server;
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<Runnable> stopHooks = new ArrayList<Runnable>();

	public ApiServer(int port, File seedFile, String desKey) throws Exception {
		this.desKey = desKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
		seed = JsonParser.parseString(text.replace("${base}", base())).getAsJsonObject();
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				serve(exchange);
			}
		});
		ConfigApi.register(this);
		HomeApi.register(this);
		ColumnsApi.register(this);
		ArticleApi.register(this);
		PhotoApi.register(this);
		AccountApi.register(this);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		for (Runnable hook : stopHooks) {
			hook.run();
		}
	}

	/** Runs the given hook when the server stops (e.g. a server a part started). */
	public void onStop(Runnable hook) {
		stopHooks.add(hook);
	}

	/** Registers an action under a path such as "/api/News/getnewslist" (matched without case). */
	public void on(String path, Action action) {
		actions.put(path.toLowerCase(Locale.ROOT), action);
	}

	/** Serves fixed bytes (a page, an uploaded file) under a path. */
	public void putFile(String path, byte[] content) {
		files.put(path, content);
	}

	public JsonArray section(String name) {
		return seed.getAsJsonArray(name);
	}

	public static JsonObject envelope(int status, String msg, JsonElement data) {
		JsonObject object = new JsonObject();
		object.addProperty("status", status);
		object.addProperty("msg", msg);
		object.add("data", data);
		return object;
	}

	public static JsonObject ok(Object data) {
		return envelope(2002, "操作成功", new Gson().toJsonTree(data));
	}

	public static JsonObject noData() {
		return status(2004, "没有数据");
	}

	/** A status answer whose data is the message, as the app shows either. */
	public static JsonObject status(int status, String msg) {
		return envelope(status, msg, new Gson().toJsonTree(msg));
	}

	/** The page asked for by pageNo and pageSize (15 when absent), or 2004 past the end. */
	public static JsonObject page(JsonArray items, Request request) {
		int size = request.intParam("pageSize", 15);
		int from = (request.intParam("pageNo", 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < items.size() && i < from + size; i++) {
			page.add(items.get(i));
		}
		return page.size() == 0 ? noData() : ok(page);
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				body = image(path.substring(5, path.length() - 4));
				type = "image/png";
			} else if (files.containsKey(path)) {
				body = files.get(path);
				type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			} else {
				Action action = actions.get(path.toLowerCase(Locale.ROOT));
				if (action == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				Request request = new Request();
				readParams(exchange.getRequestURI().getRawQuery(), request);
				readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request);
				String token = exchange.getRequestHeaders().getFirst("clientToken");
				request.userId = token == null ? "" : token;
				JsonElement answer;
				synchronized (this) {
					answer = action.handle(request);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static void readParams(String text, Request request) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] image(String rgb) throws Exception {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(Integer.parseInt(rgb, 16)));
		graphics.fillRect(0, 0, 160, 100);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Starts the server and prints its base address; the config server is at base + "/config". */
	public static void main(String[] args) throws Exception {
		ApiServer server = new ApiServer(Integer.getInteger("api.port", 8090),
				new File(System.getProperty("api.seed", "stubs/seed.json")),
				System.getProperty("api.des.key", "stubkey1"));
		server.start();
		System.out.println("API server at " + server.base() + ", config server at " + server.base() + "/config");
	}
}
