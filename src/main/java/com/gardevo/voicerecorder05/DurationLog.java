package com.gardevo.voicerecorder05;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Appends each recording's duration, in whole seconds, one line each, to a file private to the
 * app.
 */
public class DurationLog {
	private static final String TAG = DurationLog.class.getCanonicalName();

	private final Context context;
	private final int mode;

	public DurationLog(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void add(long seconds) {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(
					context.openFileOutput("durations.log", mode | Context.MODE_APPEND));
			writer.write(seconds + "\n");
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}
}
