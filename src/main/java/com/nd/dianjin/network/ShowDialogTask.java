/*
 * Runnable that, if the holder is still marked visible, creates a progress dialog through
 * BusinessRequest, stores it in the holder where DismissDialogTask can find it, and shows it.
 */
package com.nd.dianjin.network;

final class ShowDialogTask implements Runnable {
	private ProgressController holder;

	ShowDialogTask(ProgressController holder) {
		this.holder = holder;
	}

	public final void run() {
		if (this.holder.visible) {
			this.holder.dialog = BusinessRequest.createProgressDialog(
					BusinessRequest.appContext, this.holder.owner.mode,
					this.holder.token);
			this.holder.dialog.show();
		}
	}
}
