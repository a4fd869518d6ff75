/*
 * Checks the settings screen, opened from the recorder screen's settings button, and the format
 * choice it stores in AppPreferences. Pressing OK is followed to the recorder screen it starts,
 * and the field then points at that new screen, so later clicks act on it. AppPreferences is
 * written directly to set a starting state and read directly to check the result.
 */
package com.gardevo.voicerecorder05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit builds a new instance for each test, so each test starts with its own recorder screen.
	 */
	private VoiceRecorder recorder = Robolectric.buildActivity(VoiceRecorder.class).setup().get();

	private Settings openSettings() {
		// Runs the recorder's posted start work before the settings button is clicked.
		ShadowLooper.idleMainLooper();
		recorder.findViewById(R.id.settingsButton).performClick();
		return Robolectric.buildActivity(Settings.class, shadowOf(recorder).getNextStartedActivity())
				.setup().get();
	}

	/** Presses OK and follows it to the recorder screen that it opens. */
	private void pressOk(Settings settings) {
		settings.findViewById(R.id.OKbutton).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(VoiceRecorder.class.getName(), intent.getComponent().getClassName());
		recorder = Robolectric.buildActivity(VoiceRecorder.class, intent).setup().get();
	}

	@Test
	public void showsStoredChoiceInStoredTextSize() {
		Settings settings = openSettings();
		// Nothing is stored beforehand, so item 1 is the choice expected at start.
		assertTrue(((RadioButton) settings.findViewById(R.id.radio1)).isChecked());
		TextView title = (TextView) settings.findViewById(R.id.settings_title);
		assertEquals(Color.GREEN, title.getCurrentTextColor());
		assertEquals(AppPreferences.getTextSize(), title.getTextSize(), 0.01f);
		AppPreferences.setSettingsItem(4);
		// Storing item 4 and then reopening checks that the screen reads the stored item each time
		// it opens.
		assertTrue(((RadioButton) openSettings().findViewById(R.id.radio4)).isChecked());
	}

	@Test
	public void okStoresChosenFormatForNextTake() throws Exception {
		Settings settings = openSettings();
		((RadioButton) settings.findViewById(R.id.radio5)).setChecked(true);
		pressOk(settings);
		assertEquals(5, AppPreferences.getSettingsItem());
		recorder.findViewById(R.id.recordButton).performClick();
		// Reuses the recorder test's reflection helper to reach the new screen's private
		// MediaRecorder.
		ShadowMediaRecorder take = VoiceRecorderTest.recorder(recorder);
		assertTrue(take.getOutputPath().endsWith(".amr"));
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, take.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, take.getAudioEncoder());
	}

	@Test
	public void okWithNothingCheckedChangesNothing() {
		AppPreferences.setSettingsItem(3);
		Settings settings = openSettings();
		((RadioGroup) settings.findViewById(R.id.radioGroup1)).clearCheck();
		pressOk(settings);
		assertEquals(3, AppPreferences.getSettingsItem());
		assertEquals(".3gp", AppPreferences.getFileType());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, AppPreferences.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, AppPreferences.getAudioEncoder());
	}
}
