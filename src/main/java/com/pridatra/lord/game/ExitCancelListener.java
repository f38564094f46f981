/*
 * Records an analytics event with the owning handler's activity when the dialog's negative button
 * is clicked, and does nothing else.
 */
package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

// 逃跑对话框的“否”按钮
final class ExitCancelListener implements DialogInterface.OnClickListener {
    final GameMessageHandler owner;

    ExitCancelListener(GameMessageHandler owner) {
        this.owner = owner;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        AnalyticsAgent.onEvent(owner.activity, "50", "exit_no");
    }
}
