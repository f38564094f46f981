/*
 * Runnable that dismisses the progress dialog held by a ProgressController, but only if one has
 * been created.
 */
package com.nd.dianjin.network;

final class DismissDialogTask implements Runnable {
	private ProgressController holder;

	DismissDialogTask(ProgressController holder) {
		this.holder = holder;
	}

	public final void run() {
		if (this.holder.dialog != null)
			this.holder.dialog.dismiss();
	}
}
