package com.pridatra.offerwall;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the download dialog: the download stops along with the dialog.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final DownloadDialogClickListener listener;

	DialogKeyListener(DownloadDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The task is null until a download has started.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.listener.task != null) {
			this.listener.task.cancel(true);
		}
		// Returning false leaves BACK unconsumed, so the dialog still closes.
		return false;
	}
}
