/*
 * Lets the user choose one of five recording formats and stores the choice in AppPreferences.
 * onCreate applies the pixel text size saved by the main screen and checks the radio button that
 * matches the stored settings item. OKButtonHandler maps the checked radio id to a settings item
 * number, file extension, output format and audio encoder, writes all four, and then starts
 * VoiceRecorder.
 */
package com.gardevo.voicerecorder05;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class Settings extends Activity {

   TextView titleView;
   RadioGroup radioGroup;
   RadioButton radio1Button;
   RadioButton radio2Button;
   RadioButton radio3Button;
   RadioButton radio4Button;
   RadioButton radio5Button;
   Button okButton;
   
   public void OKButtonHandler(View view) {
   	// When no button is checked, getCheckedRadioButtonId returns -1. No branch then matches, the
   	// preferences keep their old values, and VoiceRecorder still starts.
   	int selectedIdx = radioGroup.getCheckedRadioButtonId();
   	
   	// The four values in each branch must agree: the extension names both the temp file and the
   	// saved file, and the format and encoder go straight to MediaRecorder. Item numbers 1 to 5 are
   	// read back by the switch in onCreate.
   	if (selectedIdx == R.id.radio1) {
   		AppPreferences.setSettingsItem(1);
		AppPreferences.setFileType(".3gp");
		AppPreferences.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		AppPreferences.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
   	}
   	else if (selectedIdx == R.id.radio2) {
   		AppPreferences.setSettingsItem(2);
		AppPreferences.setFileType(".3gp");
		AppPreferences.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		AppPreferences.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
   	}
   	else if (selectedIdx == R.id.radio3) {
   		AppPreferences.setSettingsItem(3);
		AppPreferences.setFileType(".m4a");
		AppPreferences.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		AppPreferences.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
   	}
   	else if (selectedIdx == R.id.radio4) {
   		AppPreferences.setSettingsItem(4);
		AppPreferences.setFileType(".m4a");
		AppPreferences.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		AppPreferences.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
   	}
   	else if (selectedIdx == R.id.radio5) {
   		AppPreferences.setSettingsItem(5);
		AppPreferences.setFileType(".amr");
		AppPreferences.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		AppPreferences.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
   	}

   	// Goes back by starting VoiceRecorder again rather than by calling finish().
   	Intent intent = new Intent(this.getApplicationContext(), VoiceRecorder.class);
   	this.startActivity(intent);
   }

   @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radio1Button = (RadioButton) findViewById(R.id.radio1);
        radio2Button = (RadioButton) findViewById(R.id.radio2);
        radio3Button = (RadioButton) findViewById(R.id.radio3);
        radio4Button = (RadioButton) findViewById(R.id.radio4);
        radio5Button = (RadioButton) findViewById(R.id.radio5);
        okButton = (Button) findViewById(R.id.OKbutton);
        titleView = (TextView) findViewById(R.id.settings_title);
        
        // set text size
        float textSize = AppPreferences.getTextSize();
        // Every label gets the same pixel size that VoiceRecorder computed from its button row
        // width.
        radio1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radio2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radio3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radio4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radio5Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        titleView.setTextColor(Color.GREEN);
        
        // Only stored values 1 to 5 check a button. Any other value leaves the checks as the
        // layout defines them.
        switch (AppPreferences.getSettingsItem()) {
	        case 1:
	        	radio1Button.setChecked(true);
	            radio2Button.setChecked(false);
	            radio3Button.setChecked(false);
	            radio4Button.setChecked(false);
	            radio5Button.setChecked(false);
	        	break;
	        case 2:
	        	radio1Button.setChecked(false);
	            radio2Button.setChecked(true);
	            radio3Button.setChecked(false);
	            radio4Button.setChecked(false);
	            radio5Button.setChecked(false);
	        	break;
	        case 3:
	        	radio1Button.setChecked(false);
	            radio2Button.setChecked(false);
	            radio3Button.setChecked(true);
	            radio4Button.setChecked(false);
	            radio5Button.setChecked(false);
	        	break;
	        case 4:
	        	radio1Button.setChecked(false);
	            radio2Button.setChecked(false);
	            radio3Button.setChecked(false);
	            radio4Button.setChecked(true);
	            radio5Button.setChecked(false);
	        	break;
	        case 5:
	        	radio1Button.setChecked(false);
	            radio2Button.setChecked(false);
	            radio3Button.setChecked(false);
	            radio4Button.setChecked(false);
	            radio5Button.setChecked(true);
	        	break;
        }
   }
}
