/*
 * A settings screen that copies the current AliStatsConfig values into radio buttons and text
 * fields, and writes the edited values back when the save button is tapped, then closes. onCreate
 * inflates the layout, then initView looks up and fills every widget, then bindActionToView
 * attaches the save listener, which reads those same fields. The "max store count" field edits the
 * config timeout, the log count field edits the batch size, and the two style buttons map to debug
 * level 2 (blank) or 1 (new line).
 */
package com.ali.music.ttanalytics_android.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ali.music.ttanalytics_android.data.AliStatsConfig;
import com.example.ttanalytics_android.R;

public class AliLogConfigActivity extends Activity {

	/**
	 * Exactly one of these two is checked on open: the event button reflects isEnabled and the
	 * normal button its inverse.
	 */
	private RadioButton mEventStatsRadioBtn;
	private RadioButton mNormalStatsRadioBtn;
	/**
	 * Blank style corresponds to debug level 2 and new-line style to level 1.
	 */
	private RadioButton mStyleBlankRadioBtn;
	private RadioButton mStyleNewLineRadioBtn;

	/**
	 * Shows and edits the config timeout even though the layout calls it a store count.
	 */
	private EditText mMaxStoreCountEditText;
	private EditText mLogCountEditText;
	private Button mSaveSettingBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_config);
		// initView must come first because the click listener dereferences the widget fields it
		// assigns.
		initView();
		bindActionToView();
	}

	private void initView() {
		mEventStatsRadioBtn = (RadioButton) findViewById(R.id.id_event_stats);
		mEventStatsRadioBtn.setChecked(AliStatsConfig.getInstance().isEnabled());
		mNormalStatsRadioBtn = (RadioButton) findViewById(R.id.id_normal_stats);
		mNormalStatsRadioBtn.setChecked(!AliStatsConfig.getInstance().isEnabled());

		// The surrounding layout is hidden, but its text field is still filled here and parsed on
		// save.
		findViewById(R.id.id_max_store_layout).setVisibility(View.GONE);
		mMaxStoreCountEditText = (EditText) findViewById(R.id.id_max_store_count);
					mMaxStoreCountEditText
				.setText(String.valueOf(AliStatsConfig.getInstance().getTimeout()));

		mLogCountEditText = (EditText) findViewById(R.id.id_log_count);
		mLogCountEditText.setText(String.valueOf(AliStatsConfig.getInstance().getBatchSize()));

		mStyleBlankRadioBtn = (RadioButton) findViewById(R.id.id_style_blank);
		// A debug level other than 1 or 2 leaves both style buttons unchecked.
		mStyleBlankRadioBtn
				.setChecked(2 == AliStatsConfig.getInstance().getDebugLevel());

		mStyleNewLineRadioBtn = (RadioButton) findViewById(R.id.id_style_new_line);
		mStyleNewLineRadioBtn
				.setChecked(1 == AliStatsConfig.getInstance().getDebugLevel());
		
		mSaveSettingBtn = (Button) findViewById(R.id.id_save_setting);
	}

	private void bindActionToView() {
		mSaveSettingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mEventStatsRadioBtn.isChecked()) {
					AliStatsConfig.getInstance().setEnabled(true);
				} else {
					AliStatsConfig.getInstance().setEnabled(false);
				}
				try {
					// Text that does not parse as an int, such as an empty field or "abc", throws
					// and the catch stores 10.
					AliStatsConfig.getInstance().setTimeout(Integer.parseInt(mMaxStoreCountEditText.getText() == null ? "10" : mMaxStoreCountEditText.getText().toString()));
				} catch (Exception e) {
					AliStatsConfig.getInstance().setTimeout(10);
				}
				try {
					// A null text parses "1", but unparsable text such as "" falls to the catch,
					// which stores 2.
					AliStatsConfig.getInstance().setBatchSize(Integer.parseInt(mLogCountEditText.getText() == null ? "1" : mLogCountEditText.getText().toString()));
				} catch (Exception e) {
					AliStatsConfig.getInstance().setBatchSize(2);
				}
				// Level 1 is written whenever the blank button is unchecked, including when
				// neither style button is checked.
				if (mStyleBlankRadioBtn.isChecked()) {
					AliStatsConfig.getInstance().setDebugLevel(2);
				} else {
					AliStatsConfig.getInstance().setDebugLevel(1);
				}
				
				AliLogConfigActivity.this.finish();
			}
		});
	}
}
