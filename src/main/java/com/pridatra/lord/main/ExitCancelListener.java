/*
 * Handles the "No" button of the exit dialog that MainActivity shows on the back key. Its click
 * does nothing, so the dialog just closes and the game stays open.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	ExitCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
