/*
 * Builds API calls on HttpPostHeader. post takes "action" out of the parameter map as the url
 * suffix and sends the rest as form fields; getData unwraps the data of a successful reply into a
 * given type, while request parses the whole reply for status-style calls. Every public wrapper
 * names an action and its parameters, and returns null when the network or parsing fails, so
 * callers must null-check.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 接口请求：以 TempHttpParams.appConfing[0] + action 为地址，其余参数放在表单中。
 * 返回 {status, msg, data}；status 为 2002 时取 data，否则为 null（状态类请求直接返回 StatusModel）。
 */
public class HttpRequestHelper {

	/**
	 * @param params 含 "action" 与请求参数
	 * @return 返回内容，失败时为 null
	 */
	public static String post(Map<String, Object> params) {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// Without an action key the request goes to the bare base address.
		String action = "";
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if ("action".equals(entry.getKey())) {
				action = "" + entry.getValue();
			} else {
				// Each value becomes its string form; a null value becomes the text "null" rather
				// than being skipped.
				pairs.add(new BasicNameValuePair(entry.getKey(), "" + entry.getValue()));
			}
		}
		// HashMap order is unspecified, so form fields go out in no fixed order.
		return HttpPostHeader.getInstance().doPost(pairs, TempHttpParams.appConfing[0] + action);
	}

	/**
	 * @return status 为 2002 时 data 解析成 type，否则 null
	 */
	public static <T> T getData(String json, Type type) {
		try {
			// A null reply from a failed post ends in the catch, so it also gives null.
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			// A missing status throws and is caught, giving null; 2002 goes on to parse data, and
			// any other status gives null.
			if (object.get("status").getAsInt() != TempHttpParams.STATE_SUCCESS) {
				return null;
			}
			// A missing data key makes Gson return null.
			return new Gson().fromJson(object.get("data"), type);
		} catch (Exception e) {
			return null;
		}
	}

	public static ArrayList<NewsModel> getNewsModleList(HashMap<String, Object> params) {
		// The TypeToken keeps the list's element type, which a plain Class cannot carry.
		return getData(post(params), new TypeToken<ArrayList<NewsModel>>() {}.getType());
	}

	public static ArrayList<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> params) {
		return getData(post(params), new TypeToken<ArrayList<ShowLinkedModel>>() {}.getType());
	}

	public static NewsDetailModel getNewsDetail(String newsId, String action, String moduleType) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", action);
		params.put("id", newsId);
		params.put("moduleType", moduleType);
		return getData(post(params), NewsDetailModel.class);
	}

	/**
	 * @param nameValues 参数名与值交替排列
	 * @return 整个返回解析成 cls，失败时为 null
	 */
	private static <T> T request(Class<T> cls, String action, String... nameValues) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", action);
		// Names and values are read two at a time, so ("phone", p, "code", c) gives two fields; an
		// odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		// The whole reply is parsed, so a rejected call still returns an object whose status the
		// caller must check.
		return GsonTools.getObject(post(params), cls);
	}

	private static StatusModel status(String action, String... nameValues) {
		return request(StatusModel.class, action, nameValues);
	}

	public static StatusModel register(String userName, String pwd, String email) {
		return status(TempHttpParams.ACTION_REGISTER, "userName", userName, "pwd", pwd, "email", email);
	}

	public static StatusModel registerByPhone(String userName, String pwd, String phone) {
		return status(TempHttpParams.ACTION_REGBYPHONE, "userName", userName, "pwd", pwd, "phone", phone);
	}

	public static UserModelList login(String userName, String pwd) {
		// A rejected login still returns a UserModelList, so check getData for null before using
		// it.
		return request(UserModelList.class, TempHttpParams.ACTION_LOGIN, "userName", userName, "pwd", pwd);
	}

	public static StatusModel findPwd(String email) {
		return status(TempHttpParams.ACTION_FINDPWD, "email", email);
	}

	public static StatusModel findPwdPhone(String phone, String newPwd) {
		return status(TempHttpParams.ACTION_FINDPWDBYPHO, "phone", phone, "newPwd", newPwd);
	}

	public static StatusModel updatePwd(String oldPwd, String newPwd) {
		// Only the passwords are sent; the user is identified by the token header that
		// HttpPostHeader adds.
		return status(TempHttpParams.ACTION_UPDATEPWD, "oldPwd", oldPwd, "newPwd", newPwd);
	}

	public static StatusModel getCheckCode(int captchaType, String phone) {
		// captchaType is converted to a string because nameValues holds strings only.
		return status(TempHttpParams.ACTION_GET_CODE, "captchaType", "" + captchaType, "phone", phone);
	}

	public static StatusModel checkCode(String phone, String code) {
		return status(TempHttpParams.ACTION_CHECK_CODE, "phone", phone, "code", code);
	}

	public static StatusModel updateAccount(String userName) {
		return status(TempHttpParams.ACTION_UPDATE_ACCOUNT, "userName", userName);
	}
}
