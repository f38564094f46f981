package com.admogo;

/**
 * Stand-in for the banner-ad SDK's listener interface: the events a banner reports to the app.
 */
public interface AdMogoListener {

	void onClickAd();

	void onCloseAd();

	void onCloseMogoDialog();

	void onFailedReceiveAd();

	void onRealClickAd();

	void onReceiveAd();

	void onRequestAd();
}
