/*
 * Shows a download's progress as a bar, a percentage and a "done/total" size line in K or M. The
 * owning task calls setTotalSize once, then calls updateProgress with cumulative byte counts. The
 * views exist only after onCreate, so updateProgress must not run before the dialog is shown. Key
 * presses for back, search or home set the task's cancelled flag, which stops the task's read
 * loop.
 */
package com.nd.dianjin.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 下载窗体类
 * 
 */
public final class DownloadProgressDialog extends AlertDialog {
	private ProgressBar progressBar;
	private int unit; // 单位：M或K
	/**
	 * Kept in the display unit chosen by setTotalSize, not in bytes.
	 */
	private double totalSize;// 文件实际大小
	private double downloadedSize;// 已经下载的大小
	private TextView percentText;
	private TextView sizeText;

	private DownloadTask task;// 下载任务

	public DownloadProgressDialog(final DownloadTask task, final Context context) {
		super(context);
		// Defaults to 1024 so that updateProgress still divides by kilobytes if setTotalSize was
		// never called.
		unit = 1024;
		this.task = task;
	}

	/**
	 * 设置总的大小
	 * 
	 * @param total
	 *            总大小，字节数
	 */
	public final void setTotalSize(final double total) {
		// Example: 5,242,880 bytes is more than 1,048,576, so the unit becomes 1,048,576 and the
		// total is 5.0 (M). For 500,000 bytes the unit stays 1024 and the total is about 488.28
		// (K). Exactly 1,048,576 is not greater, so it shows as 1024.00K.
		unit = total > 1024 * 1024 ? 1024 * 1024 : 1024;
		totalSize = total / unit;
	}

	/**
	 * 更新进度
	 * 
	 * @param newSize
	 *            新下载的字节数
	 */
	public final void updateProgress(final double newSize) {
		// Divides by the same unit as the total, so both numbers share K or M. Example: 2,621,440
		// bytes with an M unit gives 2.50 of 5.00, which is 0.5.
		downloadedSize = newSize / unit;
		double percent = downloadedSize / totalSize;
		// The cast truncates, so 0.499 becomes 49 and not 50.
		progressBar.setProgress((int) (percent * 100));// 设置进度条的值
		sizeText.setText(new StringBuilder(String.valueOf(
				new DecimalFormat("#0.00").format(downloadedSize)))
				.append(unit == 1024 ? 'K' : 'M').append('/').append(
						new DecimalFormat("#0.00").format(totalSize))
				.append(unit == 1024 ? 'K' : 'M').toString());// 设置进度的值
		// Formats with the default locale's percent style, for example 0.5 becomes "50%".
		percentText.setText(NumberFormat.getPercentInstance().format(percent));
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		RelativeLayout mainLayout = new RelativeLayout(task.context);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT)));
		// 初始化进度条
		progressBar = new ProgressBar(task.context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgress(0);
		// The ids let the relative-layout rules below point at these views by id.
		progressBar.setId(10006);// 该ID标识进度条
		// Converts density-independent sizes to pixels for this screen. The int cast truncates the
		// fractions.
		int widthMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.7F, task
				.context.getResources().getDisplayMetrics());
		int heightMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, task
				.context.getResources().getDisplayMetrics());
		int widthSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 266.7F, task
				.context.getResources().getDisplayMetrics());
		int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, task.context
				.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams progressBarlayoutParams = new RelativeLayout.LayoutParams(
				new LinearLayout.LayoutParams(widthSize, heightSize));
		progressBarlayoutParams.setMargins(widthMarginSize, heightMarginSize,
				widthMarginSize, heightMarginSize);
		progressBarlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarlayoutParams);
		mainLayout.addView(progressBar);
		// 进度子布局
		RelativeLayout progressLayout = new RelativeLayout(task.context);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressLayout.setLayoutParams(relativeLayoutParams);
		// 百分比显示
		percentText = new TextView(task.context);
		percentText.setId(10008);
		RelativeLayout.LayoutParams percentTextlayoutParams = new RelativeLayout.LayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// Rules are added after the params are attached; this works because the view holds this
		// same params object, which is read at layout time.
		percentText.setLayoutParams(percentTextlayoutParams);
		percentTextlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		percentTextlayoutParams
				.addRule(RelativeLayout.ALIGN_BASELINE, progressBar.getId());
		progressLayout.addView(percentText);
		// 下载信息显示
		sizeText = new TextView(task.context);
		sizeText.setId(10007);
		RelativeLayout.LayoutParams sizeLayoutParams = new RelativeLayout.LayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// Places the size line under the percentage, centred horizontally, with 22dp above and
		// below.
		sizeLayoutParams.addRule(RelativeLayout.BELOW, percentText.getId());
		sizeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int marginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22F, task.context
				.getResources().getDisplayMetrics());
		sizeLayoutParams.setMargins(0, marginSize, 0, marginSize);
		sizeText.setLayoutParams(sizeLayoutParams);
		progressLayout.addView(sizeText);
		// The text layout is added after the bar and is also centred, so the text draws over the
		// bar's centred area.
		mainLayout.addView(progressLayout);
		// The custom view must be set before super.onCreate, which is when AlertDialog installs
		// its content.
		setView(mainLayout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode
				|| KeyEvent.KEYCODE_HOME == keyCode) {
			// 修改标识
			task.cancelled = true;
		}
		// The key still goes to the default handling, so back can also close the dialog after the
		// flag is set.
		return super.onKeyDown(keyCode, event);
	}
}
