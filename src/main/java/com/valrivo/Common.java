/*
 * Keeps one banner AdView and one interstitial in static fields that every caller shares.
 * createAdInterstitial and startAdmobBanner each build a new ad in place of the previous one and
 * start it loading. The show, hide, pause, resume and finish calls act on whichever ad is current,
 * and do nothing while there is none. getDeviceId reads the Android ID through the engine's
 * application context.
 */
package com.valrivo;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Admob banner and interstitial, and the device id.
 */
public class Common {
	private static AdView adView;
	private static InterstitialAd interstitial;

	public static void createAdInterstitial(Activity activity, String adUnitId) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adUnitId);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public static void showAdInterstitiald() {
		// An interstitial that has not finished loading is skipped, not queued, so an early call
		// shows nothing.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * The banner goes into the layout with the given id.
	 */
	public static void startAdmobBanner(Activity activity, int layoutId, String adUnitId, AdSize size) {
		adView = new AdView(activity);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(size);
		((ViewGroup) activity.findViewById(layoutId)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void showAdmobBanner() {
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
		}
	}

	public static void hideAdmobBanner() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public static void pauseAdmobBanner() {
		if (adView != null) {
			adView.pause();
		}
	}

	public static void resumeAdmobBanner() {
		if (adView != null) {
			adView.resume();
		}
	}

	public static void finishAdmobBanner(InterstitialAd interstitialAd) {
		if (adView != null) {
			adView.destroy();
			// Clearing the field turns the later banner calls into no-ops until startAdmobBanner
			// runs again.
			adView = null;
		}
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(GameContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
