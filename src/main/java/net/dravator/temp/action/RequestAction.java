/*
 * Posts the RequestpPara parameters and uses a cached copy when the post returns null and caching
 * is on. It then reads the JSON status field to decide what getData will hold. A successful status
 * also stores the reply under the cache key. Both setters must be called before execute, because
 * doInbackground reads both fields.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 通用请求：按 RequestpPara 发送请求。getData 为：status 2002 时解析成 targetClass 的对象
 * （StatusModel 不论状态都解析）；其他状态时为返回的 JSON 字符串；isIndepenAnalysis 时为
 * IndepenAnalysis 的解析结果或原始 JSON。isCache 时成功的返回保存在 cacheKey 下，请求失败时使用。
 */
public class RequestAction extends BaseAction {

	private RequestpPara para;

	private IndepenAnalysis indepenAnalysis;

	public interface IndepenAnalysis {
		Object parseData(String jsonResult);
	}

	public RequestAction(Context context) {
		super(context);
	}

	public void setRequestpPara(RequestpPara para) {
		this.para = para;
	}

	public void setIndepenAnalysis(IndepenAnalysis indepenAnalysis) {
		this.indepenAnalysis = indepenAnalysis;
	}

	@Override
	protected void doInbackground() {
		String json = HttpRequestHelper.post(para.getPara());
		SharedPreferencesBase cache = SharedPreferencesBase.getInstance(context);
		// Caching needs both the flag and a non-empty key; an empty key turns off both reading and
		// writing the cache.
		boolean useCache = para.isCache && !TextUtils.isEmpty(para.getCacheKey());
		if (json == null && useCache) {
			// Only a null reply uses the cache; a reply that arrived with an error status is used
			// as it is.
			json = cache.getStrParams(para.getCacheKey(), null);
		}
		if (json == null) {
			update(null);
			return;
		}
		boolean success;
		try {
			// Any reply that is not an object with an integer status counts as failure instead of
			// throwing; an HTML error page is one example.
			success = JsonParser.parseString(json).getAsJsonObject().get("status").getAsInt() == TempHttpParams.STATE_SUCCESS;
		} catch (Exception e) {
			success = false;
		}
		if (success && useCache) {
			// Saved only after the status check, so an error reply never replaces a cached
			// success. A reply that was read from the cache is written back unchanged.
			cache.saveParams(para.getCacheKey(), json);
		}
		if (para.isIndepenAnalysis) {
			// With independent parsing, the callback only sees successful replies. A failure, or a
			// missing callback, hands back the raw JSON string.
			update(success && indepenAnalysis != null ? indepenAnalysis.parseData(json) : json);
		} else if (success || para.getTargetClass() == StatusModel.class) {
			// StatusModel is parsed even for error statuses, so callers can read the status and
			// message.
			update(new Gson().fromJson(json, para.getTargetClass()));
		} else {
			update(json);
		}
	}
}
