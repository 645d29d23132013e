/*
 * Queues FTP uploads on one background thread, so they run one after another in the order they
 * were added. Each task connects, logs in, switches to passive binary mode, creates the remote
 * directories level by level, stores the file and disconnects. A true result is posted to the main
 * thread, which increments the shared success count and reports it. Failures are only logged, so
 * the reported number counts successes, not positions in the queue.
 */
package net.dravator.temp.upload.pool;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * FTP 上传队列：任务依次在后台线程上传（先建好远程目录），每上传成功一个，在主线程以成功的个数回调
 * UploadCountListener；失败的只记日志。
 */
public class UploadThreadManager {

	/**
	 * A single thread means at most one FTP session at a time, and tasks finish in the order they
	 * were added.
	 */
	private ExecutorService pool = Executors.newSingleThreadExecutor();

	private UploadCountListener uploadCountListener;

	private int count = 0;

	public interface UploadCountListener {
		void count(int count);
	}

	public void setUploadCountListener(UploadCountListener uploadCountListener) {
		this.uploadCountListener = uploadCountListener;
	}

	public void addUploadTask(final UploadFileEntity uploadFileEntity, Context context, final FtpEntity ftpEntity) {
		// Built on the main looper, so count is only read and changed on the main thread and never
		// from two threads at once.
		final Handler handler = new Handler(context.getMainLooper());
		pool.execute(new Runnable() {
			@Override
			public void run() {
				if (upload(uploadFileEntity, ftpEntity)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							count++;
							if (uploadCountListener != null) {
								uploadCountListener.count(count);
							}
						}
					});
				}
			}
		});
	}

	private boolean upload(UploadFileEntity file, FtpEntity ftp) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ftp.getFtpUploadIp(), ftp.getPort());
			if (!client.login(ftp.getFtpLoginUid(), ftp.getFtpLoginPwd())) {
				Log.e("UploadThreadManager", "ftp login failed");
				return false;
			}
			client.enterLocalPassiveMode();
			client.setFileType(FTP.BINARY_FILE_TYPE);
			// 逐级建立远程目录
			String remote = file.getRemoteFilePath();
			// Starts at index 1 to skip a leading slash: for "/a/b/f.jpg" it makes "/a", then
			// "/a/b". makeDirectory's result is ignored, so a directory that already exists does
			// not stop the upload.
			for (int i = remote.indexOf('/', 1); i > 0; i = remote.indexOf('/', i + 1)) {
				client.makeDirectory(remote.substring(0, i));
			}
			InputStream in = new FileInputStream(file.getLocalFilePath());
			boolean stored = client.storeFile(remote, in);
			in.close();
			client.logout();
			return stored;
		} catch (Exception e) {
			Log.e("UploadThreadManager", "ftp upload failed", e);
			return false;
		} finally {
			try {
				// Runs on every path, the failed login included, so the client is always
				// disconnected; an error while disconnecting is swallowed.
				client.disconnect();
			} catch (Exception e) {
			}
		}
	}
}
