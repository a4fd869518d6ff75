// Replacement for the ads library's obfuscated zze, which zzh was compiled against: wraps any object
// into a zzd and unwraps a zzd back into its object.
package com.google.android.gms.dynamic;

public final class zze implements zzd {
	private final Object object;

	private zze(Object object) {
		this.object = object;
	}

	public static zzd a(Object object) {
		return new zze(object);
	}

	public static Object a(zzd wrapped) {
		return ((zze) wrapped).object;
	}
}
