/*
 * Handles the "Yes" button of that same dialog. It reaches the owning MainActivity by casting the
 * view's context and finishes it, so the view must be hosted in a MainActivity.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

final class MainViewExitConfirmListener implements DialogInterface.OnClickListener
{
	final MainMenuView mainView;
	MainViewExitConfirmListener(MainMenuView mainView)
	{
		this.mainView = mainView;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		((MainActivity)mainView.context).finish();
	}
}
