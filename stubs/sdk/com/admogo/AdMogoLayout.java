package com.admogo;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the banner-ad SDK's banner view. No ad network is reached: it shows a plain
 * banner, reports the request and the receipt when it is attached, and reports a click when it
 * is tapped.
 */
public class AdMogoLayout extends TextView implements View.OnClickListener {

	AdMogoListener listener;

	public AdMogoLayout(Activity activity, String appKey) {
		super(activity);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(40, 90, 160));
		setOnClickListener(this);
		AdMogoManager.layouts.add(this);
	}

	public void setAdMogoListener(AdMogoListener l) {
		listener = l;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onRequestAd();
			listener.onReceiveAd();
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClickAd();
			listener.onRealClickAd();
		}
	}
}
