package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzhTest {
	public static class ViewFragment extends k {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			return new View(getActivity());
		}
	}

	@Test
	public void wrapsFragmentAndHandsEachCallOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		k fragment = new ViewFragment();
		k target = new k();
		activity.getFragmentManager().beginTransaction().add(fragment, "ads").add(target, "target")
				.commitNow();
		fragment.setTargetFragment(target, 7);
		zzh wrapper = zzh.a(fragment);

		assertSame(activity, zze.a(wrapper.a()));
		View view = (View) zze.a(wrapper.k());
		assertSame(fragment.getView(), view);
		wrapper.a(zze.a(view));
		assertTrue(view.isLongClickable());
		assertEquals("ads", wrapper.g());
		assertTrue(wrapper.l());
		wrapper.c(true);
		assertTrue(fragment.getRetainInstance());
		assertNull(wrapper.d());
		assertEquals("target", wrapper.h().g());
		assertEquals(7, wrapper.i());
		assertNull(zzh.a((k) null));
	}
}
