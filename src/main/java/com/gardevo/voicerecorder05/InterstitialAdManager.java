/*
 * Keeps an interstitial ad loaded for one activity. The constructor sets the ad unit id, adds a
 * listener that starts a new load whenever a shown ad is closed, and begins the first load, so
 * another ad is fetched after each showing. showWhenReady posts the show call to a Handler on the
 * constructing thread. VoiceRecorder's countAndShowAd checks isAdLoaded before calling it.
 */
package com.gardevo.voicerecorder05;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
	final Handler handler = new Handler();
	final Runnable showRunnable = new Runnable() {
			@Override
			public void run() {
				interstitial.show();
			}
	};
  Activity activity;
  InterstitialAd interstitial;

  public InterstitialAdManager(Activity activity) {
  	this.activity = activity;
		// Interstitial ad
	  interstitial = new InterstitialAd(activity);
	  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	  // request new ads when the ad closes
	  interstitial.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        requestAd();
      }
    });
	  // Initiate first request
	  requestAd();
  }
  
  private void requestAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
  }
  
  public void showWhenReady() {
  	handler.post(showRunnable);
  }
  
  public boolean isAdLoaded() {
  	if (interstitial.isLoaded()) {
  		return true;
  	}
  	else {
  		return false;
  	}
  }
}
