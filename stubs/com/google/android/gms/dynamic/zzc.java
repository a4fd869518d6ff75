// Replacement for the ads library's obfuscated zzc, which zzh was compiled against: a wrapped
// fragment, with each method that zzh overrides, and the abstract class zza that zzh extends.
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

public interface zzc {
	zzd a();
	void a(Intent intent);
	void a(Intent intent, int i);
	void a(zzd wrappedView);
	void a(boolean z);
	Bundle b();
	void b(zzd wrappedView);
	void b(boolean z);
	int c();
	void c(boolean z);
	zzc d();
	void d(boolean z);
	zzd e();
	boolean f();
	String g();
	zzc h();
	int i();
	boolean j();
	zzd k();
	boolean l();
	boolean m();
	boolean n();
	boolean o();
	boolean p();
	boolean q();
	boolean r();

	abstract class zza implements zzc {
	}
}
