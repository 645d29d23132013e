/*
 * Keeps favourites in SharedPreferencesBase. Each public call records its inputs and a mode in
 * doType, then runs execute(true), and doInbackground dispatches on that mode. Removal writes an
 * empty string instead of deleting the key, and the lookup treats an empty value as not saved, so
 * a removed entry and one that was never saved look the same.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 收藏（保存在本机）：每条收藏以类型与 id 为键存其 JSON。getDoType：2 取消收藏，3 收藏，4 查询是否已收藏；
 * getData 为 Boolean（操作成功 / 已收藏）
 */
public class CollectionNewsAction extends BaseAction {

	private int doType;

	private String id, type;

	private CollectionNewsModel model;

	public CollectionNewsAction(Context context) {
		super(context);
	}

	public int getDoType() {
		return doType;
	}

	public void del(String id, String type) {
		doType = 2;
		this.id = id;
		this.type = type;
		execute(true);
	}

	public void save(CollectionNewsModel model) {
		doType = 3;
		this.model = model;
		execute(true);
	}

	public void findById(String id, String type) {
		doType = 4;
		this.id = id;
		this.type = type;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		SharedPreferencesBase sp = SharedPreferencesBase.getInstance(context);
		switch (doType) {
		case 2:
			// A blank value marks the removal; findById's isEmpty check reads it as not collected.
			sp.saveParams(key(type, id), "");
			update(true);
			break;
		case 3:
			// The key comes from the model's own type and id, so a later del or findById must pass
			// the same pair. For example, type "1" with id "42" gives "collection_1_42".
			sp.saveParams(key(model.getNewsType(), model.getNewsId()), new Gson().toJson(model));
			update(true);
			break;
		case 4:
			update(!TextUtils.isEmpty(sp.getStrParams(key(type, id))));
			break;
		}
	}

	private static String key(String type, String id) {
		return "collection_" + type + "_" + id;
	}
}
