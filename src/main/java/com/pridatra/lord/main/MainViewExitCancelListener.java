/*
 * Handles the "No" button of the exit dialog raised by MainMenuView's back button. It keeps a view
 * reference but does nothing, so the dialog just closes.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

final class MainViewExitCancelListener implements DialogInterface.OnClickListener
{
	final MainMenuView mainView;
	MainViewExitCancelListener(MainMenuView mainView)
	{
		this.mainView = mainView;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
