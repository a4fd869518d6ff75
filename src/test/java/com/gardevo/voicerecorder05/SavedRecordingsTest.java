/*
 * Checks the saved-recordings screen under Robolectric, opened the way the app opens it. The setup
 * creates three empty takes in the recorder's external files folder, clicks the recorder's view
 * button and starts the list screen from the intent that click produced. Tests then act on the
 * list rows and read the screen's private media player through reflection wherever the widgets do
 * not show playback state. Time moves only when a test idles the main looper, so progress updates
 * and the end of playback happen at the points each test chooses.
 */
package com.gardevo.voicerecorder05;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordingsTest {
	/**
	 * Kept so that a test can destroy the screen and then check what became of its player.
	 */
	private ActivityController<SavedRecordings> controller;
	private SavedRecordings screen;
	private ListView list;
	/**
	 * Files are created here in the setup and looked up again by the share and delete tests.
	 */
	private File dir;

	@Before
	public void openFromRecorder() throws Exception {
		VoiceRecorder recorder = Robolectric.buildActivity(VoiceRecorder.class).setup().get();
		// Lets the recorder screen run the work it posted at start before any button is clicked.
		ShadowLooper.idleMainLooper();
		dir = recorder.getExternalFilesDir(null);
		// The names are given out of order and in mixed case. A case-sensitive sort would put
		// C.3gp first, but the list is expected to show a, b, C.
		for (String name : new String[] {"b.3gp", "C.3gp", "a.3gp"}) {
			new File(dir, name).createNewFile();
		}
		recorder.findViewById(R.id.viewSavedRecordingsButton).performClick();
		Intent intent = shadowOf(recorder).getNextStartedActivity();
		controller = Robolectric.buildActivity(SavedRecordings.class, intent).setup();
		screen = controller.get();
		list = screen.getListView();
		// Makes the list build its child rows; without it getChildAt would return null and row()
		// would fail.
		shadowOf(list).populateItems();
	}

	/**
	 * Position is a child index, which matches the item index only because all three rows are
	 * populated.
	 */
	private View row(int position, int id) {
		return list.getChildAt(position).findViewById(id);
	}

	/**
	 * Reads the private field named player, so renaming that field breaks every test that calls
	 * this.
	 */
	private MediaPlayer player() throws Exception {
		Field field = SavedRecordings.class.getDeclaredField("player");
		field.setAccessible(true);
		return (MediaPlayer) field.get(screen);
	}

	@Test
	public void listsRecordingsIgnoringCaseInStoredTextSize() {
		assertEquals(3, list.getCount());
		String[] expected = {"a.3gp", "b.3gp", "C.3gp"};
		for (int i = 0; i < 3; i++) {
			TextView name = (TextView) row(i, R.id.nameTextView);
			assertEquals(expected[i], name.getText().toString());
			assertEquals(AppPreferences.getTextSize(), name.getTextSize(), 0.01f);
		}
	}

	@Test
	public void tappingRowPlaysPausesSeeksAndRewinds() throws Exception {
		// Gives the shadow player a 2000 ms length for b.3gp, which the seek bar's maximum is then
		// expected to match.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "b.3gp").getPath()),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		SeekBar bar = (SeekBar) screen.findViewById(R.id.progressSeekBar);
		ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.playPauseButton);
		// Position 1 holds b.3gp once the names are sorted.
		shadowOf(list).performItemClick(1);
		assertEquals(2000, bar.getMax());
		assertTrue(toggle.isChecked());
		assertEquals(screen.getString(R.string.now_playing_prefix) + " b.3gp",
				((TextView) screen.findViewById(R.id.nowPlayingTextView)).getText().toString());
		// After 500 ms of looper time the bar is expected to read 500, so the screen refreshes it
		// from the player while it plays.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(500, bar.getProgress());

		toggle.performClick();
		// While paused, a further 500 ms must leave both the player and the bar at 500.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertFalse(player().isPlaying());
		assertEquals(500, bar.getProgress());
		toggle.performClick();
		assertTrue(player().isPlaying());

		// The progress is set from code and then a touch-down is sent to the bar; once the looper
		// runs, the player is expected at 1500 ms.
		bar.setProgress(1500);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(1500, player().getCurrentPosition());

		// From 1500 ms, another 600 ms runs past the 2000 ms end (1500 + 600 = 2100), so the
		// toggle is expected off and the position back at 0.
		ShadowLooper.idleMainLooper(600, MILLISECONDS);
		assertFalse(toggle.isChecked());
		assertEquals(0, player().getCurrentPosition());

		// Closing the screen while playing ends playback.
		toggle.performClick();
		controller.destroy();
		// END is the state of a released player, so destroying the screen has to release the
		// player, not merely pause it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
	}

	@Test
	public void shareOffersFileToSendChooser() {
		// Row 0 is a.3gp, so the shared stream is expected to be that file's URI.
		row(0, R.id.emailButton).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(screen.getString(R.string.emailPickerTitle),
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(dir, "a.3gp")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAsksFirstThenRemovesFileAndRow() {
		// If cancelling also deleted a.3gp, the OK answer would then remove b.3gp from row 0 and
		// only C.3gp would remain. The two-row count and b.3gp at position 0 rule that out.
		for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			row(0, R.id.deleteButton).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertFalse(new File(dir, "a.3gp").exists());
		assertEquals(2, list.getCount());
		assertEquals("b.3gp", list.getItemAtPosition(0));
	}
}
