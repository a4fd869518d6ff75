/*
 * Adapts a support-library Fragment to zzc.zza by forwarding each call to the wrapped fragment.
 * Fragment results, the parent and the target, come back through wrap, which returns null for a
 * null fragment, so callers get null rather than an empty wrapper. The activity, resources and
 * view are passed through zze.zzC to produce a zzd. Incoming zzd arguments are turned back into a
 * View with zze.zzp.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class zzh extends zzc.zza {
    private Fragment fragment;

    /**
     * Private, so every instance comes from wrap, which refuses null. fragment is therefore never
     * null in the methods below.
     */
    private zzh(Fragment fragment) {
        this.fragment = fragment;
    }

    public static zzh wrap(Fragment fragment) {
        return fragment != null ? new zzh(fragment) : null;
    }

    @Override
    public zzd zztV() {
        return zze.zzC(this.fragment.getActivity());
    }

    @Override
    public void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void zzn(zzd wrappedView) {
        // The argument is unwrapped as a View. Any other unwrapped type throws ClassCastException.
        this.fragment.registerForContextMenu(zze.zzp(wrappedView));
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    public void zzo(zzd wrappedView) {
        // Unwraps the same way as zzn, with the same ClassCastException rule.
        this.fragment.unregisterForContextMenu(zze.zzp(wrappedView));
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        this.fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public int getId() {
        return this.fragment.getId();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    /**
     * Returns null when the fragment has no parent, because wrap maps null to null.
     */
    @Override
    public zzc zztW() {
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public zzd zztX() {
        return zze.zzC(this.fragment.getResources());
    }

    @Override
    public boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public zzc zztY() {
        // Same null rule as zztW().
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    /**
     * Fragment.getView is null before the fragment's view is created or after it is destroyed.
     * Whatever it returns goes to zze.zzC.
     */
    @Override
    public zzd getView() {
        return zze.zzC(this.fragment.getView());
    }

    @Override
    public boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public boolean isVisible() {
        return this.fragment.isVisible();
    }
}
