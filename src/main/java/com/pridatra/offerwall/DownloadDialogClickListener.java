/*
 * Drives the download and cancel buttons of the dialog built by DialogOfferClickListener. Download
 * runs its DialogDownloadTask once and reports event 2. Cancel cancels the task, reports event 3
 * and closes the dialog.
 */
package com.pridatra.offerwall;

import android.content.Context;
import android.view.View;

public final class DownloadDialogClickListener implements View.OnClickListener {
	    private String url = null;
	    private Context context = null;
	    private DialogOfferClickListener listener = null;
	    DialogDownloadTask task = null;
		private OfferCallback callback;

	    public DownloadDialogClickListener(String url, DialogOfferClickListener listener) {
	        this.task = new DialogDownloadTask(listener);
	        this.url = url;
	        this.listener = listener;
	        this.context = DialogOfferClickListener.activity;
	        this.callback = listener.callback;
	        this.task = new DialogDownloadTask(listener);
	        // Needs listener.dialog to exist already; the key listener receives this object so it
	        // can reach the task.
	        this.listener.dialog.setOnKeyListener(new DialogKeyListener(this));
	    }

	    @Override
	    public final void onClick(View v) {
	        int id = v.getId();
	        if(id == ViewIds.downloadButton) {
	            // The task can run only once, so extra taps on download do nothing.
	            if(this.task.getStatus().toString().equals("PENDING")) {
	                this.task.execute(new String[]{this.url});
	                if(this.callback != null) {
	                    this.callback.onEvent(2, this.listener.offerId);
	                }
	            }
	        } else if(id == ViewIds.cancelButton) {
	            // The task is set in the constructor, so event 3 is reported even when the
	            // download was never started.
	            if(this.task != null) {
	                this.task.cancel(true);
	                if(this.callback != null) {
	                    this.callback.onEvent(3, this.listener.offerId);
	                }
	            }

	            if(this.listener.dialog.isShowing()) {
	                this.listener.dialog.cancel();
	            }
	        }

	    }
	}
