/*
 * Sends form-encoded POSTs with client identity headers and reads the reply as UTF-8 text. doPost
 * builds the body from the pairs, opens the connection, sets timeouts and headers, writes the
 * body, and reads only on HTTP 200; getUrlWithParams puts the same client fields into a query
 * string. Both take the token from the current user through getToken.
 */
package net.dravator.temp.data;

import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.FileRwUtil;

import org.apache.http.NameValuePair;

/**
 * HTTP POST（表单）请求，带上客户端头信息；登录后以 clientToken 带上用户 id。
 */
public class HttpPostHeader {

	private static HttpPostHeader instance = new HttpPostHeader();

	public static HttpPostHeader getInstance() {
		return instance;
	}

	/**
	 * @return 返回的内容，请求失败时为 null
	 */
	public String doPost(List<? extends NameValuePair> params, String url) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				// The separator goes before every pair but the first, giving a=1&b=2.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 20 s per read; running over throws, and the catch returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			// setDoOutput must come before getOutputStream, or writing the body fails.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setRequestProperty(TempHttpParams.HEADER_CLIENTTYPE, TempHttpParams.CLIENTTYPE);
			connection.setRequestProperty(TempHttpParams.HEADER_CLIENTVER, TempHttpParams.CLIENT_VER);
			connection.setRequestProperty(TempHttpParams.HEADER_CLIENTOS, "android " + Build.VERSION.RELEASE);
			connection.setRequestProperty(TempHttpParams.HEADER_CLIENTMODEL, "" + Build.MODEL);
			// appConfing must already hold the app id in slot 1 before any request.
			connection.setRequestProperty(TempHttpParams.HEADER_APPID, TempHttpParams.appConfing[1]);
			connection.setRequestProperty(TempHttpParams.HEADER_CLIENTTOKEN, getToken());
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any other status, redirects and 204 included, counts as failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileRwUtil.copy(connection.getInputStream(), bytes);
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			Log.w("HttpPostHeader", url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				// disconnect runs on every path, success, non-200 and exception alike.
				connection.disconnect();
			}
		}
	}

	/**
	 * 在地址后加上客户端参数
	 */
	public String getUrlWithParams(String url) {
		// A url that already holds ? gets & before the added fields, otherwise ?; the values are
		// appended as they are, without encoding.
		return url + (url.contains("?") ? "&" : "?") + TempHttpParams.HEADER_CLIENTTYPE + "="
				+ TempHttpParams.CLIENTTYPE + "&" + TempHttpParams.HEADER_APPID + "="
				+ TempHttpParams.appConfing[1] + "&" + TempHttpParams.HEADER_CLIENTTOKEN + "=" + getToken();
	}

	private String getToken() {
		UserModel user = UIApplication.application.getUserModel();
		// A logged-out user sends an empty token; a user with id 5 sends "5".
		// UIApplication.application must be set before any request.
		return user == null ? "" : user.getUserId() + "";
	}
}
