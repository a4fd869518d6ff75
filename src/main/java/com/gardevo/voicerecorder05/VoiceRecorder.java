/*
 * Main recording screen. A toggle starts a MediaRecorder that writes to a temp file in the
 * external files directory, with the format, encoder and extension from AppPreferences. A 250 ms
 * Handler tick adds elapsed time and shows it in the counter. Turning the toggle off stops the
 * recorder, and only Save or Delete leads back to idle: both log the seconds through saveElapsed,
 * Save renames the temp file to a name the user gives, and Delete removes it. resizeLayout sizes
 * the rows from the screen width, and opening the saved list or settings advances a counter that
 * decides when the interstitial shows.
 */
package com.gardevo.voicerecorder05;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder extends Activity {
	private static final String TAG = VoiceRecorder.class.getCanonicalName();

	private MediaRecorder recorder;
	private Button deleteButton;
	private Button saveButton;
	private Button viewSavedButton;
	private Button settingsButton;
	
	private ToggleButton recordButton;
	/**
	 * Receives whole seconds from saveElapsed for each finished take.
	 */
	private DurationLog durationLog = null;
	
	/**
	 * lastTickMs is the wall-clock time of the previous tick. elapsedMs is the running total for
	 * the current take.
	 */
	private long lastTickMs = 0;
	private long elapsedMs = 0;
	private final int requestCode = 123;

	public BannerAd bannerAd;
	public InterstitialAdManager interstitialAd;

	private void resizeLayout() {
		final View layoutRoot = findViewById(R.id.layout_root);
		final View adBannerView = findViewById(R.id.ad_banner_view);
		final ViewGroup.LayoutParams paramsAd = adBannerView.getLayoutParams();
		final View counterView = findViewById(R.id.counter);
		final ViewGroup.LayoutParams paramsCounter = counterView.getLayoutParams();
		
		final View buttonsView = findViewById(R.id.buttons);
		final ViewGroup.LayoutParams paramsButtons = buttonsView.getLayoutParams();
		
		final View buttons2View = findViewById(R.id.buttons2);
		final ViewGroup.LayoutParams paramsButtons2 = buttons2View.getLayoutParams();

		// Posted so the sizes use measured dimensions; before the first layout pass getWidth and
		// getHeight return 0.
		buttonsView.post(new Runnable() {
			@Override
			public void run() {
				int height = layoutRoot.getHeight();
				int width = buttonsView.getWidth();
				
				// Example with a 600 px wide button row and a 1000 px tall root: text 40 px, ad
				// 150, buttons 240, second row 150, counter 1000-150-240-150 = 460. The counter
				// takes what is left, so the four rows fill the root.
				float textSize = (width / 15.0f);
	      AppPreferences.setTextSize(textSize);
				// set text size
	      recordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	      saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	      deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	      viewSavedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				
				// Integer division, so the height is rounded down: 601 gives 150.
				paramsAd.height = width / 4;
				adBannerView.setLayoutParams(paramsAd);
				
				paramsButtons.height = (int) (width / 2.5f);
				buttonsView.setLayoutParams(paramsButtons);

				paramsButtons2.height = paramsAd.height;
				buttons2View.setLayoutParams(paramsButtons2);
				
				paramsCounter.height = height - paramsAd.height - paramsButtons.height - paramsButtons2.height;
				counterView.setLayoutParams(paramsCounter);
			}
		});
	}

	/**
	 * Each tick adds the time since the previous tick, so stopping the messages pauses counting
	 * without losing the total. formatElapsedTime takes whole seconds: 65400 ms shows as 01:05.
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long now = System.currentTimeMillis();
			elapsedMs += now - lastTickMs;
			lastTickMs = now;

			TextView counterView = (TextView) findViewById(R.id.counter);
			counterView.setText(DateUtils.formatElapsedTime(elapsedMs / 1000));

			timerHandler.sendEmptyMessageDelayed(0, 250); // next update 250ms later
		}
	};

	/**
	 * lastTickMs must be set before the first tick. Otherwise that tick would add all the time
	 * since the last tick of the previous take, or since the epoch while it is still 0.
	 */
	private void startTimer() {
		lastTickMs = System.currentTimeMillis();
		// Start timer from scratch
		timerHandler.removeMessages(0);
		// Removing pending messages first keeps a single tick chain. elapsedMs is not cleared
		// here.
		timerHandler.sendEmptyMessage(0);
	}

	private void stopTimer() {
		timerHandler.removeMessages(0);
	}

	/**
	 * Logs whole seconds, truncated: 2999 ms logs 2. elapsedMs is cleared only here, so without
	 * this call time carries into the next recording. A second call for the same take logs nothing.
	 */
	private void saveElapsed() {
		stopTimer();

		if (durationLog != null && elapsedMs > 0) {
			durationLog.add(elapsedMs / 1000);
		}

		elapsedMs = 0;
	}
	
	/**
	 * When already on the UI thread, runOnUiThread runs the task at once. requestShow then posts
	 * again, so the ad loads after onCreate returns.
	 */
	private void showBanner() {
		runOnUiThread(new Runnable() {
			public void run() {
				bannerAd.requestShow();
			}
		});
	}

	public void countAndShowAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The count rises on each call until an ad is loaded and the count is above 2.
				// Then it resets and the ad shows. Starting from 0 with an ad loaded, calls 1 to 3
				// raise it to 3 and call 4 shows the ad. With no ad loaded it keeps rising, and
				// the first call after an ad loads shows it.
				if (!(interstitialAd.isAdLoaded() && AppPreferences.getAdCountdown() > 2)) {
		    	AppPreferences.setAdCountdown(AppPreferences.getAdCountdown()+1);
				}
				else { // interstitial ad is loaded
		    	AppPreferences.setAdCountdown(0);
		    	// show ad		    	
		    	interstitialAd.showWhenReady();
				}
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Apply user preferences
		bannerAd = new BannerAd(this, R.id.ad_banner_view);
		interstitialAd = new InterstitialAdManager(this);
		
		// init must come before any AppPreferences read or write, including the text size stored
		// by resizeLayout.
		AppPreferences.init(this.getApplicationContext());
		AppPreferences.getSettingsItem();

		// The sizing task uses recordButton and the other button fields assigned below. This works
		// because the task is posted and runs only after onCreate finishes.
		resizeLayout();

		recordButton = (ToggleButton) findViewById(R.id.recordButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		// Save and Delete stay disabled until a take has been stopped.
		saveButton.setEnabled(false);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setEnabled(false);
		viewSavedButton = (Button) findViewById(R.id.viewSavedRecordingsButton);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		
		recordButton.setOnCheckedChangeListener(recordToggleListener);
		saveButton.setOnClickListener(saveClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		viewSavedButton.setOnClickListener(savedRecordingsListener);
		settingsButton.setOnClickListener(settingsClickListener);
		
		TextView counterView = (TextView) findViewById(R.id.counter);
		counterView.setText(DateUtils.formatElapsedTime(0));

		// Create the duration log.
		if (durationLog == null) {
			durationLog = new DurationLog(this, Context.MODE_PRIVATE);
		}
		// Show ad
		showBanner();
		
		// Request recording permission
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
							this.requestCode);
		// Request file write permission
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								this.requestCode);
	}
	
	/** **********************************************
	 * startTimer to count record duration.
	 * create and start media recorder
	 */
	CompoundButton.OnCheckedChangeListener recordToggleListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Starting a take disables every other button. createTempFile adds a generated middle
			// part between "tmp" and the chosen extension. The file goes on Save and Delete as
			// their tag for their handlers.
			if (isChecked) {
				saveButton.setEnabled(false);
				deleteButton.setEnabled(false);
				viewSavedButton.setEnabled(false);
				settingsButton.setEnabled(false);
				recorder = new MediaRecorder();
				try {
					// Without the microphone permission setAudioSource throws a RuntimeException.
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// MediaRecorder needs this order: source, format, encoder, output file,
					// prepare, start. A call out of order throws IllegalStateException, a
					// RuntimeException that the catch below handles.
					recorder.setOutputFormat(AppPreferences.getOutputFormat());
			    	recorder.setAudioEncoder(AppPreferences.getAudioEncoder());
					//Create temp file
					File fn = File.createTempFile("tmp", AppPreferences.getFileType(), getExternalFilesDir(null));                   
					// Make it accessible to other functions
					saveButton.setTag(fn);
					deleteButton.setTag(fn);
					recorder.setOutputFile(fn.getAbsolutePath());
					recorder.prepare();
					recorder.start();
					// The timer starts only after start() succeeds, so a failed take adds no time.
					startTimer();
				} catch (RuntimeException | IOException e) {
					Log.e(TAG, e.toString());
					// Back to idle. Called from this listener, setChecked does not call it again.
					recorder.release();
					buttonView.setChecked(false);
					viewSavedButton.setEnabled(true);
					settingsButton.setEnabled(true);
				}
			} else {
				// Stopping the timer first keeps this take's total in elapsedMs for saveElapsed.
				stopTimer();
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// Stopped before any audio was captured. The take still gets Save and Delete.
					Log.e(TAG, e.toString());
				}
				recorder.reset();
				recorder.release();
				saveButton.setEnabled(true);
				deleteButton.setEnabled(true);
				// The record toggle stays disabled until a Save rename succeeds or a Delete is
				// confirmed.
				recordButton.setEnabled(false);
			}
		}
	};
	
	/** ***********************************************
	 * Set the name of the recording and save it.
	 */
	View.OnClickListener saveClickListener = new View.OnClickListener() {
		// The duration is logged when the dialog opens, whatever the user then chooses.
		@Override
		public void onClick(final View view) {
			// Stop duration timer
			saveElapsed();
			// Clear output field
			TextView counterView = (TextView) findViewById(R.id.counter);
			counterView.setText(DateUtils.formatElapsedTime(0));
			// Let user set name for recording
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.name_edittext, null);
			final EditText nameEditText = (EditText) layout.findViewById(R.id.nameEditText);
			AlertDialog.Builder builder = new AlertDialog.Builder(VoiceRecorder.this);
			builder.setView(layout);
			builder.setTitle(R.string.dialog_set_name_title);
			builder.setPositiveButton(R.string.button_save,
			new DialogInterface.OnClickListener() {
				// A blank name only shows a message. The dialog still closes and Save stays
				// enabled, so the user can try again.
				public void onClick(DialogInterface dialog, int whichButton) {
					// Rename the saved file
					if (nameEditText.getText().toString().trim()
						.length() == 0) {
						// Show error message
						Toast toast = Toast.makeText(
							VoiceRecorder.this,
							R.string.message_name,
							Toast.LENGTH_SHORT);
						toast.setGravity(
								Gravity.CENTER,
								toast.getXOffset() / 2,
								toast.getYOffset() / 2);
						toast.show();
					} else {
						File fn = (File) view.getTag();
						// The name is used as typed, since only the emptiness check trims it. The
						// current extension is added, so "memo" with .m4a becomes memo.m4a in the
						// external files directory.
						File named = new File(getExternalFilesDir(null).getAbsolutePath()
								+ File.separator
								+ nameEditText.getText().toString()
								+ AppPreferences.getFileType());
						// A name already in use, or one the rename refuses, keeps both files as they are.
						if (named.exists() || !fn.renameTo(named)) {
							Toast.makeText(VoiceRecorder.this, R.string.message_name_unusable,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Buttons are restored only once the take is renamed. Cancel keeps the temp
						// file and the save and delete buttons.
						saveButton.setEnabled(false);
						deleteButton.setEnabled(false);
						recordButton.setEnabled(true);
						viewSavedButton.setEnabled(true);
						settingsButton.setEnabled(true);
					}
				}
			});
			builder.setNegativeButton(R.string.button_cancel, null);
			builder.show();
		}
	};

	/** ********************************************
	 * Delete the just recorded file and reset fields.
	 */
	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			// Stop duration timer
			saveElapsed();
			// Clear output field
			TextView counterView = (TextView) findViewById(R.id.counter);
			counterView.setText(DateUtils.formatElapsedTime(0));
	
			AlertDialog.Builder builder = new AlertDialog.Builder(
					VoiceRecorder.this);
			builder.setTitle(R.string.dialog_confirm_title);
			builder.setMessage(R.string.dialog_confirm_message);
			builder.setPositiveButton(R.string.button_delete,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Deletes the temp file from the tag and returns every button to the same
						// idle state a successful Save leaves.
						File fn = (File) view.getTag();
						fn.delete();
						saveButton.setEnabled(false);
						deleteButton.setEnabled(false);
						recordButton.setEnabled(true);
						viewSavedButton.setEnabled(true);
						settingsButton.setEnabled(true);
					}
			});
			builder.setNegativeButton(R.string.button_cancel, null);
			builder.show();
		}
	};

	/** *****************************************************
	 * Start the SavedRecordings activity.
	 */
	View.OnClickListener savedRecordingsListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
      // Each trip to the saved list or to settings counts toward the interstitial.
      countAndShowAd();

      Intent intent = new Intent(VoiceRecorder.this.getApplicationContext(),
				SavedRecordings.class);
			VoiceRecorder.this.startActivity(intent);
		}
	}; 
	
	/** *****************************************************
	 * Start the Settings activity.
	 */
	View.OnClickListener settingsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
      countAndShowAd();

      Intent intent = new Intent(VoiceRecorder.this.getApplicationContext(),
				Settings.class);
			VoiceRecorder.this.startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the tick chain so that no tick touches the views of a destroyed activity.
		timerHandler.removeMessages(0);
		// A take still recording is stopped and its recorder released, freeing the microphone.
		recordButton.setChecked(false);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
