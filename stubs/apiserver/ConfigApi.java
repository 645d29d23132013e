package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in API server (see ApiServer): the config server (the app's app.config.url,
 * base + "/config") with the start-up actions of the API. Config answers carry the seed's
 * "config"; a sign listed in "appConfigs" gets its own values over it, any other sign (or none)
 * the default. The local-app list, the splash image and the start-up init come from the seed's
 * "localApps", "splash" and "init".
 */
public class ConfigApi {

	public static void register(final ApiServer server) {
		ApiServer.Action config = new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				return ApiServer.ok(config(server, request.param("appSign")));
			}
		};
		// InitDataAction and LoadActivity (appSign in the query string), LocalAdapter (shift to an app)
		server.on("/config/Main/GetServerParam", config);
		server.on("/config/Main/GetServerParamShift", config);
		// LocalActivity: areas with their apps
		server.on("/config/Main/GetAppList", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				return ApiServer.ok(server.section("localApps"));
			}
		});
		// StartImgAction (TempHttpParams.ACTION_LAUNCH)
		server.on("/api/general/GetSplash", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				return ApiServer.ok(server.seed.get("splash"));
			}
		});
		// InitAction (TempHttpParams.ACTION_WEATHER): localAppSwitch
		server.on("/api/general/GetWeather", new ApiServer.Action() {
			@Override
			public JsonElement handle(ApiServer.Request request) {
				return ApiServer.ok(server.seed.get("init"));
			}
		});
	}

	/** The default config with the sign's own values (seed "appConfigs") over it. */
	private static JsonObject config(ApiServer server, String appSign) {
		JsonObject result = server.seed.getAsJsonObject("config").deepCopy();
		JsonObject own = server.seed.getAsJsonObject("appConfigs").getAsJsonObject(appSign);
		if (own != null) {
			for (Map.Entry<String, JsonElement> entry : own.entrySet()) {
				result.add(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
