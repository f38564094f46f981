package com.pridatra.offerwall;

import android.content.DialogInterface;

/**
 * "是" to the silent-install question: the download goes on in the background, the question closes.
 */
final class SilentInstallConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Only closes the question; the download is not touched here.
	 */
	SilentInstallConfirmListener(DownloadController controller) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
