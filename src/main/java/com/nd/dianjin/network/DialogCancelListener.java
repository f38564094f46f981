package com.nd.dianjin.network;

import android.content.DialogInterface;

final class DialogCancelListener
	implements DialogInterface.OnClickListener
{
	private final CancelToken task;
	
	DialogCancelListener(CancelToken t)
	{
		task = t;
	}
	
	/**
	 * The flag is set before onCancel so the callback sees isCancelled() as true.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		task.cancelled = true;
		task.onCancel();
	}
}
