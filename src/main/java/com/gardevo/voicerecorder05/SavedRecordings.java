/*
 * Lists the files in the app's external files directory and plays, shares or deletes them.
 * onCreate builds a case-insensitively sorted adapter from the directory listing and creates one
 * MediaPlayer. Tapping a row resets that player to the chosen file, sizes the seek bar to its
 * duration and starts playback. progressUpdater re-posts itself every 100 ms while the player is
 * playing, to move the bar. The toggle pauses or resumes the same player, and each row's icons
 * carry the file name as their view tag, so the shared share and delete listeners know which file
 * to act on.
 */
package com.gardevo.voicerecorder05;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SavedRecordings extends ListActivity {
	private RecordingAdapter adapter;
	private SeekBar progressBar;
	private ToggleButton playPauseButton;
	private Handler handler;
	private TextView nowPlayingView;

	private MediaPlayer player;

	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the bare file name set in getView, resolved against the same directory
			// the list was read from.
			File fn = new File(getExternalFilesDir(null),
					(String) v.getTag());
			Uri uri = Uri.fromFile(fn);
			// The chooser shows the apps that accept audio, under a title taken from a string
			// resource.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("audio/*");
			// The Uri keyword is EXTRA_STREAM!
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.emailPickerTitle)));
		}
	};

	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SavedRecordings.this);
			builder.setTitle(R.string.dialog_confirm_title);
			builder.setMessage(R.string.dialog_confirm_message);
			builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Deletes the file named by the tag, then removes the same string from the
					// adapter so its row disappears.
					new File(getExternalFilesDir(null) + File.separator + view.getTag()).delete();
					adapter.remove((String) view.getTag());
				}
			});
			builder.setNegativeButton(R.string.button_cancel, null);
			builder.show();
		}
	};
	/**
	 * A chain begins each time run() is called directly. It continues through handler every 100 ms
	 * and ends on its own at the first tick where the player is not playing, for example after a
	 * pause or on completion.
	 */
	Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (player.isPlaying()) {
				progressBar.setProgress(player.getCurrentPosition());
				handler.postDelayed(this, 100);
			}
		}
	};
	CompoundButton.OnCheckedChangeListener playPauseListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking starts or resumes the player and starts a progress chain. Unchecking pauses
			// the player, and the chain stops at its next tick.
			if (isChecked) {
				player.start();
				progressUpdater.run();
			} else {
				player.pause();
			}
		}
	};

	/**
	 * Acts only while playing, so touching the bar while paused moves the thumb but not the
	 * playback position. Progress is in milliseconds because the bar's maximum is the duration.
	 */
	private void seekPlayback(View v) {
		if (player.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			player.seekTo(sb.getProgress());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.saved_recordings);
		ListView lv = getListView();
		// list() gives bare file names. They are copied into an ArrayList because Arrays.asList is
		// fixed-size and adapter.remove needs a list it can shrink.
		adapter = new RecordingAdapter(this, new ArrayList<String>(
				Arrays.asList(getExternalFilesDir(null).list())));
		lv.setAdapter(adapter);
		player = new MediaPlayer();
		handler = new Handler();
		progressBar = (SeekBar) findViewById(R.id.progressSeekBar);
		playPauseButton = (ToggleButton) findViewById(R.id.playPauseButton);
		playPauseButton.setOnCheckedChangeListener(playPauseListener);
		nowPlayingView = (TextView) findViewById(R.id.nowPlayingTextView);
        // set text size
        float textSize = AppPreferences.getTextSize();
        // The size is in pixels, computed and saved by VoiceRecorder's resizeLayout, hence
        // COMPLEX_UNIT_PX.
        nowPlayingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// Returning false leaves the event to the SeekBar. The listener runs before the bar
		// handles the event, so seekPlayback reads the progress from the previous event.
		progressBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekPlayback(v);

				return false;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Find name of file
		TextView tv = (TextView) v.findViewById(R.id.nameTextView);
		// The name is read back from the row's text view, which getView filled from the adapter's
		// list.
		String name = tv.getText().toString();
		// Get path of file
		String path = getExternalFilesDir(null).getAbsolutePath()
				+ File.separator + name;
		nowPlayingView.setText(getResources().getString(R.string.now_playing_prefix) + " " + name);
		try {
			// reset() returns the player to idle, so setDataSource works whether or not another
			// file was loaded. prepare() is synchronous, so getDuration is valid on the next line.
			player.reset();
			player.setDataSource(path);
			player.prepare();
			progressBar.setMax(player.getDuration());
			progressBar.setProgress(0);
			// Unchecking the toggle calls pause through playPauseListener. Seeking to 0 makes the
			// next toggle replay from the start.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playPauseButton.setChecked(false);
					mp.seekTo(0);
				}
			});
			// If the toggle was unchecked, setChecked(true) already starts the player and a
			// progress chain through playPauseListener. Removing callbacks before start() and
			// run() leaves exactly one chain in either case.
			playPauseButton.setChecked(true);
			// Stop progress updater
			handler.removeCallbacks(progressUpdater);
			player.start();
			progressUpdater.run();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// Ends playback and the progress chain, so neither outlives the screen.
		handler.removeCallbacks(progressUpdater);
		player.release();
		super.onDestroy();
	}

	/**
	 * Child views of a row, kept as the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView nameView;
		ImageView emailButton;
		ImageView deleteButton;
	}

	private class RecordingAdapter extends ArrayAdapter<String> {
		private List<String> recordings;
		private LayoutInflater inflater;

		public RecordingAdapter(Context context, List<String> filenames) {
			// The resource id is -1 because getView inflates its own row layout. The sort is done
			// in place on the list handed to super, e.g. "a.m4a" before "B.3gp".
			super(context, -1, filenames);
			Collections.sort(filenames, String.CASE_INSENSITIVE_ORDER);
			// This is the same list object the superclass holds, so adapter.remove also changes
			// what getView reads.
			recordings = filenames;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.saved_recordings_row, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.nameTextView);
				holder.emailButton = (ImageView) convertView.findViewById(R.id.emailButton);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteButton);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			String s = recordings.get(position);
			holder.nameView.setText(s);
            // set text size
            float textSize = AppPreferences.getTextSize();
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The tags are set again on each bind, because a recycled row may carry another file's
            // name.
            holder.emailButton.setTag(s);
			holder.emailButton.setOnClickListener(shareClickListener);
			holder.deleteButton.setTag(s);
			holder.deleteButton.setOnClickListener(deleteClickListener);
			return convertView;
		}
	}
}
