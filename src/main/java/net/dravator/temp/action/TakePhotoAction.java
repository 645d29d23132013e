/*
 * Sends two gallery requests through one path. Each public method calls request, which builds a
 * fresh parameter map with the action and the gallery id, stores the Gson Type to parse into, and
 * starts execute. doInbackground then posts that map and passes the reply and the Type to
 * HttpRequestHelper.getData.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * 图集请求：getShootDetailImgList 的结果为 ArrayList&lt;ShootDetailImgModel&gt;，
 * getShootDetail 的结果为 ShootDetailModle（失败时为 null）。两者都直接发起请求。
 */
public class TakePhotoAction extends BaseAction {

	private HashMap<String, Object> params;

	/**
	 * The parse target. A TypeToken keeps the element type of the list, which a plain class
	 * literal cannot express.
	 */
	private Type type;

	public TakePhotoAction(Context context) {
		super(context);
	}

	/**
	 * 图集的图片
	 */
	public void getShootDetailImgList(String themeId) {
		request(TempHttpParams.ACTION_PAIKEIMGLIST, themeId, new TypeToken<ArrayList<ShootDetailImgModel>>() {
		}.getType());
	}

	/**
	 * 图集详情（点赞数、分享地址）
	 */
	public void getShootDetail(String themeId, String action) {
		request(action, themeId, ShootDetailModle.class);
	}

	private void request(String action, String themeId, Type type) {
		// A new map on every call, so a second request does not carry over the previous action.
		params = new HashMap<String, Object>();
		params.put("action", action);
		params.put("id", themeId);
		this.type = type;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		update(HttpRequestHelper.getData(HttpRequestHelper.post(params), type));
	}
}
