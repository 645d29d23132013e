/*
 * Fetches FTP upload settings. setAction chooses the endpoint and execute runs doInbackground.
 * doInbackground posts only that action and lets HttpRequestHelper.getData map the reply to
 * FtpUploadInfo.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 取上传用的 FTP 服务器信息：getData 为 FtpUploadInfo（除 id 外为 DES 密文），失败时为 null
 */
public class FtpAction extends BaseAction {

	private String action;

	public FtpAction(Context context) {
		super(context);
	}

	/**
	 * 设置请求的接口，由 execute 发出
	 */
	public void setAction(String action) {
		this.action = action;
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The action must be set before execute, because the request carries no other parameters.
		params.put("action", action);
		FtpUploadInfo info = HttpRequestHelper.getData(HttpRequestHelper.post(params), FtpUploadInfo.class);
		update(info);
	}
}
