/*
 * Handles the "Yes" button of MainActivity's back-key exit dialog. The click finishes that
 * activity, and its onDestroy then releases the audio binding, bitmaps, ads and the background
 * service.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	ExitConfirmListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.finish();
	}
}
