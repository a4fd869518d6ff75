// Stand-in for the ads library's ad listener: only the close callback that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
