// Replacement for the ads library's obfuscated zzd, which zzh was compiled against: the type of a
// wrapped object. zze makes and opens one.
package com.google.android.gms.dynamic;

public interface zzd {
}
