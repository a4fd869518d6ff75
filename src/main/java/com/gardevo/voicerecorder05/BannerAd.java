/*
 * Shows a banner ad from an activity's layout. requestShow posts showRunnable to a Handler created
 * with this object, so the work runs on the looper of the thread that built it. That task finds
 * the AdView by id, makes it visible and enabled, and loads a fresh ad request. The view is looked
 * up on every run, so it must already be in the activity's content view.
 */
package com.gardevo.voicerecorder05;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAd {
	final Activity activity;
	final int adViewId;
	
  final Handler handler = new Handler();
  final Runnable hideRunnable = new Runnable() {
      @Override
      public void run() {
        hideAd();
      }
  };
  final Runnable showRunnable = new Runnable() {
      @Override
      public void run() {
        showAd();
      }
  };

  public BannerAd(Activity activity, int adViewId) {
  	this.activity = activity;
  	this.adViewId = adViewId;
  }

	private void showAd() {
		AdView adBanner = (AdView) activity.findViewById(adViewId);
		adBanner.setVisibility(View.VISIBLE);
		adBanner.setEnabled(true);
		adBanner.loadAd(new AdRequest.Builder().build());
	}
	
	private void hideAd() {
		AdView adBanner = (AdView) activity.findViewById(adViewId);
		adBanner.setVisibility(View.INVISIBLE);
		adBanner.setEnabled(false);
	}
	  
  public void requestShow() {
    handler.post(showRunnable);
  }
}
