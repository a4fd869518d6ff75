// Replacement for the support library's obfuscated fragment k, which zzh was compiled against: a
// Fragment whose members, under the names that zzh calls, hand on to Fragment's own.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public class k extends Fragment {
	public Activity l() {
		return getActivity();
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void a(View view) {
		registerForContextMenu(view);
	}

	public void b(View view) {
		unregisterForContextMenu(view);
	}

	public void e(boolean z) {
		setHasOptionsMenu(z);
	}

	public void f(boolean z) {
		setMenuVisibility(z);
	}

	public void d(boolean z) {
		setRetainInstance(z);
	}

	public void g(boolean z) {
		setUserVisibleHint(z);
	}

	public Bundle i() {
		return getArguments();
	}

	public int g() {
		return getId();
	}

	public int k() {
		return getTargetRequestCode();
	}

	public String h() {
		return getTag();
	}

	public k p() {
		return (k) getParentFragment();
	}

	public k j() {
		return (k) getTargetFragment();
	}

	public Resources m() {
		return getResources();
	}

	public View z() {
		return getView();
	}

	public boolean x() {
		return getRetainInstance();
	}

	public boolean y() {
		return getUserVisibleHint();
	}

	public boolean q() {
		return isAdded();
	}

	public boolean r() {
		return isDetached();
	}

	public boolean w() {
		return isHidden();
	}

	public boolean t() {
		return isInLayout();
	}

	public boolean s() {
		return isRemoving();
	}

	public boolean u() {
		return isResumed();
	}

	public boolean v() {
		return isVisible();
	}
}
