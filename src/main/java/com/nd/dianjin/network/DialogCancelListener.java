/*
 * Progress-dialog button handler that marks its token cancelled before calling onCancel, so
 * isCancelled is already true there.
 */
package com.nd.dianjin.network;

import android.content.DialogInterface;

final class DialogCancelListener
	implements DialogInterface.OnClickListener
{
	private final CancelToken token;
	
	DialogCancelListener(CancelToken t)
	{
		token = t;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		token.cancelled = true;
		token.onCancel();
	}
}
