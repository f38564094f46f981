/*
 * Serves as the "no" button of the dialog from DownloadController.close. It cancels the running
 * ApkDownloadTask, frees its URL in the shared downloading list so the offer can be started again,
 * and reports event 3.
 */
package com.pridatra.offerwall;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	   final DownloadController controller;

	   CancelDownloadListener(DownloadController controller) {
	      this.controller = controller;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      if(this.controller.downloadTask != null) {
	         this.controller.downloadTask.cancel(true);

	         for(int i = 0; i < PopupOfferClickListener.downloading.size(); ++i) {
	            if(((String)PopupOfferClickListener.downloading.get(i)).equals(this.controller.url)) {
	               PopupOfferClickListener.downloading.remove(i);
	               // Only the first matching entry is removed; start adds the URL once per run.
	               break;
	            }
	         }

	         if(this.controller.callback != null) {
	            this.controller.callback.onEvent(3, this.controller.itemListener.offerId);
	         }
	      }

	   }
	}
