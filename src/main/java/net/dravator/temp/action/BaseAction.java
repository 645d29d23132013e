/*
 * Runs one background job per execute call. execute clears the stored result and fires
 * onPreExecute on the calling thread. It then runs the subclass's doInbackground on a new thread
 * and posts onPostExecute to the main looper, where listeners read getData. The result and the
 * page counter are plain fields written on the worker thread and read on the main thread.
 * Subclasses store their inputs in fields before calling execute.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.dravator.temp.data.TempHttpParams;

/**
 * 异步任务：execute 在后台线程执行 doInbackground，前后在主线程回调 TaskListener；
 * doInbackground 用 update 保存结果，getData 取出（失败时为 null）。同时记录分页页码 pageNo。
 */
public abstract class BaseAction {

	protected Context context;

	private Object data;

	private int currentPage = 1;

	private TaskListener taskListener;

	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}

	public BaseAction(Context context) {
		this.context = context;
	}

	protected abstract void doInbackground();

	protected void update(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean hasNextPage(int size) {
		// A full page (size at least PAGE_SIZE) is taken to mean more may follow. PAGE_SIZE is
		// parsed from a string on every call, so it must hold a number.
		return size >= Integer.parseInt(TempHttpParams.PAGE_SIZE);
	}

	public boolean hasGirdViewNextPage(int size) {
		return size >= Integer.parseInt(TempHttpParams.PAGE_GIRD_SIZE);
	}

	/**
	 * @param isRefresh true 从第一页开始，false 取下一页
	 */
	public void execute(boolean isRefresh) {
		// A refresh restarts at page 1; otherwise the page advances before doInbackground reads
		// it. For example, two non-refresh calls after a refresh request pages 2 and then 3.
		currentPage = isRefresh ? 1 : currentPage + 1;
		// Cleared first so that a job which throws before calling update leaves getData null
		// instead of the previous result.
		data = null;
		if (taskListener != null) {
			taskListener.onPreExecute();
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					doInbackground();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even after doInbackground threw a caught exception, so listeners get
				// onPostExecute for every execute that reaches this point.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (taskListener != null) {
							taskListener.onPostExecute();
						}
					}
				});
			}
		}.start();
	}
}
