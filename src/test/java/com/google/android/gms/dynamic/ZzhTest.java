/*
 * Checks that zzh.wrap builds a wrapper around a support-library fragment and that the wrapper's
 * calls reach that fragment: its activity, view, tag, added state, retain flag, target fragment
 * and request code. Values come back from the wrapper packed, and the test unpacks them with
 * zze.zzp and compares them by identity. A view is packed with zze.zzC before it is handed to zzn.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzhTest {
	/**
	 * Returns a real view, so getView on the fragment, and through the wrapper, is not null.
	 */
	public static class ViewFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			return new View(getActivity());
		}
	}

	@Test
	public void wrapsFragmentAndHandsEachCallOn() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment fragment = new ViewFragment();
		Fragment target = new Fragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "ads").add(target, "target")
				.commit();
		// Runs the adds at once, so the tag and added-state checks see the fragment already added.
		activity.getSupportFragmentManager().executePendingTransactions();
		// The target and request code 7 are checked through the wrapper further down.
		fragment.setTargetFragment(target, 7);
		zzh wrapper = zzh.wrap(fragment);

		assertSame(activity, zze.zzp(wrapper.zztV()));
		View view = zze.zzp(wrapper.getView());
		assertSame(fragment.getView(), view);
		wrapper.zzn(zze.zzC(view));
		// After zzn receives the packed view, that view is expected to be long-clickable.
		assertTrue(view.isLongClickable());
		assertEquals("ads", wrapper.getTag());
		assertTrue(wrapper.isAdded());
		wrapper.setRetainInstance(true);
		assertTrue(fragment.getRetainInstance());
		// zztW is expected to give null here, while zztY gives a wrapper whose tag is that of the
		// target.
		assertNull(wrapper.zztW());
		assertEquals("target", wrapper.zztY().getTag());
		assertEquals(7, wrapper.getTargetRequestCode());
		// Wrapping null gives null, not a wrapper.
		assertNull(zzh.wrap(null));
	}
}
