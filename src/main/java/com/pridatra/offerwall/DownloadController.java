/*
 * Owns one ApkDownloadTask for one offer URL shown in the popup detail panel. start runs it at
 * most once, registers the URL in the shared downloading list and reports event 2. close either
 * asks whether to keep the download in the background or cancel it, or just dismisses the popup.
 */
package com.pridatra.offerwall;

import android.app.AlertDialog;
import android.content.Context;

public final class DownloadController {
	    String url = null;
	    private Context context = null;
	    PopupOfferClickListener itemListener = null;
	    public ApkDownloadTask downloadTask = null;
	    private boolean started = false;
	    OfferCallback callback;

	    public DownloadController(String url, PopupOfferClickListener itemListener) {
	        this.url = url;
	        this.itemListener = itemListener;
	        this.context = PopupOfferClickListener.activity;
	        this.callback = itemListener.callback;
	        this.downloadTask = new ApkDownloadTask(itemListener);
	    }

	    public final void start() {
	        // An AsyncTask can execute only once, and PENDING means it has not run yet, so
	        // repeated start calls are ignored.
	        if (this.downloadTask.getStatus().toString().equals("PENDING")) {
	            this.downloadTask.execute(new String[]{this.url});
	            // ApkDownloadTask.onPostExecute and CancelDownloadListener remove this entry
	            // again.
	            PopupOfferClickListener.downloading.add(this.url);
	            if (this.callback != null) {
	                this.callback.onEvent(2, this.itemListener.offerId);
	            }
	            this.started = true;
	        }
	    }

	    public final void close() {
	        // The question is asked only after start; the popup is dismissed in both cases.
	        if (this.started) {
	            new AlertDialog.Builder(this.context).setTitle("静默安装").setMessage("是否使用静默安装，回到游戏界面？").setPositiveButton("是", new SilentInstallConfirmListener(this)).setNegativeButton("否", new CancelDownloadListener(this)).create().show();
	        }

	        if (this.itemListener.popup.isShowing()) {
	            this.itemListener.popup.dismiss();
	        }

	    }
	}
