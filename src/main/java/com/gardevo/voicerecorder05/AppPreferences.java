/*
 * Stores the recorder's user settings as static values in Android SharedPreferences, one private
 * preferences file per setting, each file named after the single key it holds. init must run first
 * with a Context, because every getter and setter dereferences a preferences field that stays null
 * until then. Setters write through commit, which saves to storage before returning. Getters fall
 * back to fixed defaults while nothing is saved.
 */
package com.gardevo.voicerecorder05;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;

public class AppPreferences {
	
	/**
	 * Used only inside init to open the six preferences files, and held statically for the rest of
	 * the process.
	 */
	private static Context appContext;
	private static SharedPreferences textSizePrefs;
	private static SharedPreferences settingsItemPrefs;
	private static SharedPreferences fileTypePrefs;
	private static SharedPreferences outputFormatPrefs;
	private static SharedPreferences audioEncoderPrefs;
	private static SharedPreferences adCountdownPrefs;

	public static void setTextSize(float f) {
		SharedPreferences.Editor editor = textSizePrefs.edit();
		editor.putFloat("PREF_TEXT_SIZE1", f);
		editor.commit();
	}	
	public static float getTextSize() {
		// Returns 24.0f until setTextSize stores a value.
		return textSizePrefs.getFloat("PREF_TEXT_SIZE1", 24.0f);
	}
	public static void setSettingsItem(int i) {
		SharedPreferences.Editor editor = settingsItemPrefs.edit();
		editor.putInt("PREF_SETTINGS_ITEM", i);
		editor.commit();
	}
	public static int getSettingsItem() {
		return settingsItemPrefs.getInt("PREF_SETTINGS_ITEM", 1);
	}
	/**
	 * Calling init again reopens and replaces all six handles, so later reads and writes go
	 * through the newest context.
	 */
	public static void init(Context c) {
		appContext = c;
		textSizePrefs = appContext.getSharedPreferences("PREF_TEXT_SIZE1", Context.MODE_PRIVATE);
		settingsItemPrefs = appContext.getSharedPreferences("PREF_SETTINGS_ITEM", Context.MODE_PRIVATE);
		fileTypePrefs = appContext.getSharedPreferences("PREF_FILE_TYPE1", Context.MODE_PRIVATE);
		outputFormatPrefs = appContext.getSharedPreferences("PREF_OUTPUT_FORMAT", Context.MODE_PRIVATE);
		audioEncoderPrefs = appContext.getSharedPreferences("PREF_AUDIO_ENCODER", Context.MODE_PRIVATE);
		adCountdownPrefs = appContext.getSharedPreferences("PREF_AD_COUNTDOWN", Context.MODE_PRIVATE);
	}	
	public static void setFileType(String s) {
		SharedPreferences.Editor editor = fileTypePrefs.edit();
		editor.putString("PREF_FILE_TYPE1", s);
		editor.commit();
	}
	public static String getFileType() {
		// The ".3gp" default pairs with the THREE_GPP output format default, so both defaults name
		// the same container until either one is changed.
		return fileTypePrefs.getString("PREF_FILE_TYPE1", ".3gp");
	}
	public static void setOutputFormat(int i) {
		SharedPreferences.Editor editor = outputFormatPrefs.edit();
		editor.putInt("PREF_OUTPUT_FORMAT", i);
		editor.commit();
	}
	public static int getOutputFormat() {
		return outputFormatPrefs.getInt("PREF_OUTPUT_FORMAT", MediaRecorder.OutputFormat.THREE_GPP);
	}
	public static void setAudioEncoder(int i) {
		SharedPreferences.Editor editor = audioEncoderPrefs.edit();
		editor.putInt("PREF_AUDIO_ENCODER", i);
		editor.commit();
	}
	public static int getAudioEncoder() {
		return audioEncoderPrefs.getInt("PREF_AUDIO_ENCODER", MediaRecorder.AudioEncoder.AAC);
	}
	public static void setAdCountdown(int i) {
		SharedPreferences.Editor editor = adCountdownPrefs.edit();
		editor.putInt("PREF_AD_COUNTDOWN", i);
		editor.commit();
	}
	public static int getAdCountdown() {
		// Returns zero when no countdown has been stored yet.
		return adCountdownPrefs.getInt("PREF_AD_COUNTDOWN", 0);
	}
}
