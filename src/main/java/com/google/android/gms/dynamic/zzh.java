package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.k;
import android.view.View;

/**
 * Every method forwards to the one wrapped object. The class keeps no other state.
 */
public final class zzh extends zzc.zza {
    private k a;

    private zzh(k fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for null input instead of a wrapper. The wrapping methods below rely on this.
     */
    public static zzh a(k fragment) {
        return fragment != null ? new zzh(fragment) : null;
    }

    @Override
    public zzd a() {
        return zze.a(this.a.l());
    }

    @Override
    public void a(Intent intent) {
        this.a.a(intent);
    }

    @Override
    public void a(Intent intent, int i) {
        this.a.startActivityForResult(intent, i);
    }

    @Override
    public void a(zzd wrappedView) {
        // The argument is unwrapped and cast to View. Any other unwrapped type throws
        // ClassCastException.
        this.a.a((View) zze.a(wrappedView));
    }

    @Override
    public void a(boolean z) {
        this.a.e(z);
    }

    @Override
    public Bundle b() {
        return this.a.i();
    }

    @Override
    public void b(zzd wrappedView) {
        this.a.b((View) zze.a(wrappedView));
    }

    @Override
    public void b(boolean z) {
        this.a.f(z);
    }

    @Override
    public int c() {
        return this.a.g();
    }

    @Override
    public void c(boolean z) {
        this.a.d(z);
    }

    @Override
    public zzc d() {
        // Goes through the factory, so a null result comes back as null rather than as a wrapper
        // around null.
        return a(this.a.p());
    }

    @Override
    public void d(boolean z) {
        this.a.g(z);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.m());
    }

    @Override
    public boolean f() {
        return this.a.x();
    }

    @Override
    public String g() {
        return this.a.h();
    }

    @Override
    public zzc h() {
        // Same null rule as d().
        return a(this.a.j());
    }

    @Override
    public int i() {
        return this.a.k();
    }

    @Override
    public boolean j() {
        return this.a.y();
    }

    @Override
    public zzd k() {
        return zze.a(this.a.z());
    }

    @Override
    public boolean l() {
        return this.a.q();
    }

    @Override
    public boolean m() {
        return this.a.r();
    }

    @Override
    public boolean n() {
        return this.a.w();
    }

    @Override
    public boolean o() {
        return this.a.t();
    }

    @Override
    public boolean p() {
        return this.a.s();
    }

    @Override
    public boolean q() {
        return this.a.u();
    }

    @Override
    public boolean r() {
        return this.a.v();
    }
}
