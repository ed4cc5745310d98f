/*
 * Shows the logs passed in the starting intent as read-only text, newest first, in event begin/end
 * blocks. onCreate takes the list from the KEY_LOGS extra, then show renders it with
 * buildStatsLogs, blocks editing and hides the soft keyboard. The number of entries shown is
 * capped by the config timeout value.
 */
package com.ali.music.ttanalytics_android.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ali.music.ttanalytics_android.data.AliStatsConfig;
import com.ali.music.ttanalytics_android.data.AliStatsLog;
import com.example.ttanalytics_android.R;

import java.util.ArrayList;

public class AllStatsLogActivity extends Activity {

	/**
	 * The empty list is replaced in onCreate by whatever list the intent carries.
	 */
	private ArrayList<AliStatsLog> mAliStatsLogs = new ArrayList<AliStatsLog>();

	private EditText mStatsLogEditText;

	/**
	 * Intent extra key under which callers must put a serializable ArrayList of AliStatsLog.
	 */
	public static final String KEY_LOGS = "logs";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_stats_log);

		mAliStatsLogs = (ArrayList<AliStatsLog>) (getIntent()
				.getSerializableExtra(KEY_LOGS));
		mStatsLogEditText = (EditText) findViewById(R.id.id_stats_log_edittext);
		show();
	}

	private void show() {
		mStatsLogEditText.setText(buildStatsLogs());
		// Making the field unfocusable keeps the text read-only while still showing it in an
		// EditText.
		mStatsLogEditText.setFocusable(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mStatsLogEditText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private String buildStatsLogs() {
		StringBuilder builder = new StringBuilder("");
		int timeUp = AliStatsConfig.getInstance().getTimeout();
		int logSize = mAliStatsLogs.size();
		// Shows at most min(timeout, size) entries, e.g. timeout 10 with 25 logs shows 10; a
		// timeout of 0 or below shows none.
		int loopEnd = timeUp < logSize ? timeUp : logSize;
		for (int index = 0; index < loopEnd; index++) {
			builder.append("*****event begin*****\n");
			// Counts from the end, so index 0 is the last element, i.e. the most recently appended
			// log.
			builder.append(mAliStatsLogs.get(logSize - 1 - index).getLogTime()
					+ "   EVENTID="
					+ mAliStatsLogs.get(logSize - 1 - index).getLogEvent()
					+ "\n");
			// The content carries its own line breaks, so no newline is added before the end
			// marker.
			builder.append(mAliStatsLogs.get(logSize - 1 - index).getContent());
			builder.append("*****event end*****\n\n");
		}
		return builder.toString();
	}
}
