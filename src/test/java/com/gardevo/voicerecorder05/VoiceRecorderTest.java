package com.gardevo.voicerecorder05;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
	private VoiceRecorder activity = Robolectric.buildActivity(VoiceRecorder.class).setup().get();

	private View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void startShowsCounterBannerAndRequestsPermissions() {
		ShadowLooper.idleMainLooper();
		assertEquals("00:00", ((TextView) view(R.id.counter)).getText().toString());
		assertFalse(view(R.id.saveButton).isEnabled());
		assertFalse(view(R.id.deleteButton).isEnabled());
		assertEquals(View.VISIBLE, view(R.id.ad_banner_view).getVisibility());
		assertNotNull(view(R.id.ad_banner_view).getBackground());
		// The first request opens the system's permission screen, the second is recorded too.
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
				shadowOf(activity).getNextStartedActivityForResult().intent
						.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		float textSize = view(R.id.buttons).getWidth() / 15.0f;
		assertEquals(textSize, AppPreferences.getTextSize(), 0.01f);
		assertEquals(textSize, ((TextView) view(R.id.recordButton)).getTextSize(), 0.01f);
	}
}
