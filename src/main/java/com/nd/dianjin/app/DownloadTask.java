/*
 * Downloads one file from a URL into a fixed folder on external storage, then opens the system
 * package installer on it. onPreExecute creates and shows the static progress dialog on the UI
 * thread. doInBackground streams the file and publishes a running byte total, which
 * onProgressUpdate passes to the dialog. onPostExecute closes the dialog and starts the install
 * only if the shared cancelled flag is still false. That flag is set by the dialog's keys, by
 * cancelDownload, or by any failure.
 */
package com.nd.dianjin.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务类
 * 
 */
public final class DownloadTask extends AsyncTask {
	private HttpURLConnection connection;
	private final String downloadDir;
	/**
	 * Volatile because the UI thread writes it and the worker thread's read loop reads it.
	 */
	volatile boolean cancelled;
	private String fileName;
	Context context;
	/**
	 * Static, so a newer task's onPreExecute replaces the dialog this task reports to.
	 */
	public static DownloadProgressDialog progressDialog;

	public DownloadTask(final Context context, final String fileName) {
		cancelled = false;
		downloadDir = Environment.getExternalStorageDirectory()
				+ "/dianjin/";
		this.context = context;
		this.fileName = fileName;
	}

	// 取消下载
	static void cancelDownload(final DownloadTask task) {
		task.cancelled = true;
	}

	private Boolean download(final String... sUrl) {
		try {
			connection = (HttpURLConnection) new URL(sUrl[0])
					.openConnection();// 打开连接
			// Sets the total before the first read, so the K/M unit is fixed before any progress
			// update.
			progressDialog.setTotalSize(connection.getContentLength());// 设置总大小
			InputStream inputStream = connection.getInputStream();// 获取输入流
			File directory = new File(downloadDir);
			if (!directory.exists()) {
				// mkdir creates only the last folder level.
				directory.mkdir();
			}
			File downloadFile = new File(directory, fileName);// 创建文件
			FileOutputStream fileOutputStream = new FileOutputStream(
					downloadFile);// 创建文件输出流

			byte[] buffer = new byte[8192];
			int count = 0;
			int downloadTotalSize = 0;
			// The flag is checked before each read, so after cancellation at most the chunk
			// already in progress is written. Each publish sends the cumulative count, e.g. 8192,
			// then 16384.
			while (!cancelled && (count = inputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, count);
				downloadTotalSize += count;
				publishProgress(new Integer[] { downloadTotalSize });
			}
			inputStream.close();
			fileOutputStream.close();
		} catch (Exception e) {
			// A failure is treated like a user cancel, so onPostExecute skips the install.
			cancelled = true;
		}
		return cancelled;
	}

	// 自动调用
	@Override
	protected final Object doInBackground(final Object... params) {
		// The first execute argument must be the URL string.
		return download((String) params[0]);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		progressDialog.dismiss();// 下载完成后，关闭进度条对话框
		if (!cancelled) {
			// downloadDir ends with "/", so this path names the same file that download wrote.
			File file = new File(downloadDir + fileName);
			Intent intent = new Intent();
			// 执行动作
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(intent);// 启动安装
		}
	}

	// 自动调用
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new DownloadProgressDialog(this, context);
		progressDialog.setIcon(0);
		progressDialog.setTitle(fileName);
		// 取消按钮
		progressDialog.setButton("取消", new DialogCloseListener(this));
		progressDialog.show();
	}

	// 自动调用
	@Override
	protected final void onProgressUpdate(final Object... values) {
		// This cast works because download publishes an Integer[]; the value is unboxed to double
		// for the dialog.
		final Integer downloadedSize = ((Integer[]) values)[0];
		progressDialog.updateProgress(downloadedSize);
	}
}
