/*
 * Handles the install dialog's cancel button by ending the install flow through the adapter's idle
 * flag, then dismissing the dialog.
 */
package com.nd.dianjin.activity;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

		private AppListAdapter adapter;

		CancelListener(AppListAdapter adapter){
			this.adapter = adapter;
		}

		public final void onClick(DialogInterface dialog, int which) {

			adapter.idle = true;
			dialog.dismiss();
		}
	}
