/*
 * Checks the recorder screen under Robolectric: its start state, recording with the counter,
 * stopping, saving and deleting a take, and how often an interstitial appears when other screens
 * open. Each test gets a fresh activity; helpers click a button, answer the AlertDialog it opens
 * and idle the main looper so that posted work runs. The private MediaRecorder is reached through
 * reflection, and its shadow reports the state, output path and format. Recording steps both sleep
 * in real time and idle the looper before the seconds shown or logged are checked.
 */
package com.gardevo.voicerecorder05;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
	/**
	 * The controller is kept so that a test can destroy the activity in the middle of a take.
	 */
	private ActivityController<VoiceRecorder> controller = Robolectric.buildActivity(VoiceRecorder.class).setup();
	private VoiceRecorder activity = controller.get();

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Static so that the settings test can reuse it. It reads the private field named recorder and
	 * returns that recorder's shadow.
	 */
	static ShadowMediaRecorder recorder(VoiceRecorder activity) throws Exception {
		Field field = VoiceRecorder.class.getDeclaredField("recorder");
		field.setAccessible(true);
		return shadowOf((MediaRecorder) field.get(activity));
	}

	/** Records for a little over a second and stops; returns the temp file. */
	private File recordTake() throws Exception {
		view(R.id.recordButton).performClick();
		// 1100 ms of real time plus 250 ms of looper time make a take that shows, and is logged
		// as, 1 second.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(250, MILLISECONDS);
		view(R.id.recordButton).performClick();
		// The shadow keeps the output path after release, so the temp file can still be found once
		// recording stops.
		return new File(recorder(activity).getOutputPath());
	}

	/** Clicks the given button and answers the dialog that it opens. */
	private void answer(int button, int which) {
		view(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks Save and answers its dialog with the given name. */
	private void saveAs(String name) {
		view(R.id.saveButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nameEditText)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The idle set of buttons, expected after every path that ends or abandons a take.
	 */
	private void assertButtonsRestored() {
		assertFalse(view(R.id.saveButton).isEnabled());
		assertFalse(view(R.id.deleteButton).isEnabled());
		assertTrue(view(R.id.recordButton).isEnabled());
		assertTrue(view(R.id.viewSavedRecordingsButton).isEnabled());
		assertTrue(view(R.id.settingsButton).isEnabled());
	}

	@Test
	public void startShowsCounterBannerAndRequestsPermissions() {
		ShadowLooper.idleMainLooper();
		assertEquals("00:00", ((TextView) view(R.id.counter)).getText().toString());
		assertFalse(view(R.id.saveButton).isEnabled());
		assertFalse(view(R.id.deleteButton).isEnabled());
		// The banner's loadAd sets a solid background, so a non-null background shows that loadAd
		// was called.
		assertEquals(View.VISIBLE, view(R.id.ad_banner_view).getVisibility());
		assertNotNull(view(R.id.ad_banner_view).getBackground());
		// The first request opens the system's permission screen, the second is recorded too.
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
				shadowOf(activity).getNextStartedActivityForResult().intent
						.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// The stored text size is expected to be the buttons row's width over 15; for example, a
		// width of 480 gives 32.
		float textSize = view(R.id.buttons).getWidth() / 15.0f;
		assertEquals(textSize, AppPreferences.getTextSize(), 0.01f);
		assertEquals(textSize, ((TextView) view(R.id.recordButton)).getTextSize(), 0.01f);
	}

	@Test
	public void recordRunsCounterAndStopEnablesSaveAndDelete() throws Exception {
		view(R.id.recordButton).performClick();
		ShadowMediaRecorder recorder = recorder(activity);
		// A record click alone must start recording, with 3GPP output and AAC, into a tmp*.3gp
		// file in the external files folder.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		File take = new File(recorder.getOutputPath());
		assertEquals(activity.getExternalFilesDir(null), take.getParentFile());
		assertTrue(take.getName().startsWith("tmp") && take.getName().endsWith(".3gp"));
		// While recording, only the record button may be used, to stop the take.
		for (int id : new int[] {R.id.saveButton, R.id.deleteButton, R.id.viewSavedRecordingsButton,
				R.id.settingsButton}) {
			assertFalse(view(id).isEnabled());
		}
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(250, MILLISECONDS);
		assertEquals("00:01", ((TextView) view(R.id.counter)).getText().toString());

		view(R.id.recordButton).performClick();
		// Stopping releases the recorder; record then stays disabled until the take is saved or
		// deleted.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(view(R.id.saveButton).isEnabled());
		assertTrue(view(R.id.deleteButton).isEnabled());
		assertFalse(view(R.id.recordButton).isEnabled());
	}

	@Test
	public void closingWhileRecordingStopsTheTake() throws Exception {
		view(R.id.recordButton).performClick();
		ShadowMediaRecorder recorder = recorder(activity);
		controller.destroy();
		// Destroying the activity while recording must release the recorder.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	public void recordThatCannotStartReturnsToIdle() throws Exception {
		// No folder to record into: a file stands where it would be.
		File dir = activity.getExternalFilesDir(null);
		// Both calls must succeed; the first removes the empty folder and the second puts a file
		// of the same name in its place.
		assertTrue(dir.delete() && dir.createNewFile());
		view(R.id.recordButton).performClick();
		assertFalse(((CompoundButton) view(R.id.recordButton)).isChecked());
		assertButtonsRestored();
		// A start that fails must leave the toggle off, the idle buttons back, and the recorder
		// released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder(activity).getState());
	}

	@Test
	public void saveWithEmptyNameShowsMessageAndRenamesNothing() throws Exception {
		File take = recordTake();
		// OK is pressed without typing a name, so the name is empty.
		answer(R.id.saveButton, DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.message_name), ShadowToast.getTextOfLatestToast());
		assertTrue(take.exists());
		assertTrue(view(R.id.saveButton).isEnabled());
	}

	@Test
	public void saveRenamesTakeAndLogsItsSeconds() throws Exception {
		File take = recordTake();
		// Writing 5 first shows that saving appends rather than overwrites: the log must end up as
		// "5\n1\n", and the 1 is the take's whole seconds.
		new DurationLog(activity, Context.MODE_PRIVATE).add(5);
		saveAs("memo");
		assertFalse(take.exists());
		assertTrue(new File(activity.getExternalFilesDir(null), "memo.3gp").exists());
		assertButtonsRestored();
		assertEquals("5\n1\n", new String(Files.readAllBytes(
				activity.getFileStreamPath("durations.log").toPath())));
	}

	@Test
	public void saveUnderUsedNameKeepsBothTakes() throws Exception {
		// A file that already holds the chosen name must keep its contents, and the take must stay
		// in place.
		File first = new File(activity.getExternalFilesDir(null), "memo.3gp");
		Files.write(first.toPath(), "first".getBytes());
		File take = recordTake();
		saveAs("memo");
		assertTrue(take.exists());
		assertEquals("first", new String(Files.readAllBytes(first.toPath())));
		assertEquals(activity.getString(R.string.message_name_unusable), ShadowToast.getTextOfLatestToast());
		assertTrue(view(R.id.saveButton).isEnabled());
	}

	@Test
	public void deleteAsksFirstThenRemovesTake() throws Exception {
		File take = recordTake();
		// Cancelling must leave the take on disk; only OK removes it.
		answer(R.id.deleteButton, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(take.exists());
		answer(R.id.deleteButton, DialogInterface.BUTTON_POSITIVE);
		assertFalse(take.exists());
		assertButtonsRestored();
	}

	@Test
	public void openingScreensShowsInterstitialEveryFourthTime() {
		// The manager loads the next ad whenever one closes.
		activity.interstitialAd.interstitial.show();
		// show() clears the loaded flag and calls the listener, so being loaded afterwards means
		// the screen's listener asked for a new ad. That show comes before the test's listener is
		// set and is not counted.
		assertTrue(activity.interstitialAd.isAdLoaded());
		final int[] shown = {0};
		// setAdListener replaces the screen's listener, so from here on closes are only counted.
		activity.interstitialAd.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0]++;
			}
		});
		int[] buttons = {R.id.viewSavedRecordingsButton, R.id.settingsButton,
				R.id.viewSavedRecordingsButton, R.id.settingsButton};
		Class<?>[] screens = {SavedRecordings.class, Settings.class, SavedRecordings.class, Settings.class};
		for (int i = 0; i < 4; i++) {
			view(buttons[i]).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// The countdown goes 1, 2, 3 with no ad shown; on the fourth opening one ad is shown
			// and the countdown returns to 0.
			assertEquals(i < 3 ? 0 : 1, shown[0]);
			assertEquals(i < 3 ? i + 1 : 0, AppPreferences.getAdCountdown());
		}
	}
}
