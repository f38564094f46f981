/*
 * Shows or hides a request's progress dialog by posting tasks to the owner's UI handler; visible
 * records the last requested state, not the dialog's.
 */
package com.nd.dianjin.network;

import android.app.ProgressDialog;

final class ProgressController
{
	final BusinessRequest owner;
	ProgressDialog dialog;
	boolean visible;
	CancelToken token;
	
	ProgressController(BusinessRequest o, CancelToken t)
	{
		owner = o;
		dialog = null;
		visible = false;
		token = t;
	}
	final void show()
	{
		visible = true;
		owner.uiHandler.post(new ShowDialogTask(this));
	}
	final void hide()
	{
		visible = false;
		owner.uiHandler.post(new DismissDialogTask(this));
	}
}
