/*
 * Shows one DailyTaskVO as three text rows: the sign-in row with its day count, today's post and
 * today's reply. Each row picks either a done string or a to-do string.
 */
package com.youku.planet.fandom.home.presentation.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.home.presentation.vo.DailyTaskVO;

/**
 * Lists the daily tasks in a fandom and which are done.
 */
public class DailyTaskDialog extends Dialog {
    /**
     * Must be set through setData before the dialog is first shown, because onCreate reads it
     * without a null check.
     */
    private DailyTaskVO mData;

    public DailyTaskDialog(Activity activity) {
        super(activity);
    }

    public void setData(DailyTaskVO data) {
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView. The sign-in row passes signInDays as
        // the format argument of whichever string signedIn selects, signed or unsigned.
        setContentView(R.layout.fandom_daily_task_dialog);
        setTitle(R.string.fandom_daily_task_title);
        ((TextView) findViewById(R.id.tv_daily_sign)).setText(getContext().getString(
                mData.signedIn ? R.string.fandom_daily_task_signed : R.string.fandom_daily_task_unsigned, mData.signInDays));
        ((TextView) findViewById(R.id.tv_daily_post)).setText(mData.posted
                ? R.string.fandom_daily_task_post_done : R.string.fandom_daily_task_post_todo);
        ((TextView) findViewById(R.id.tv_daily_reply)).setText(mData.replied
                ? R.string.fandom_daily_task_reply_done : R.string.fandom_daily_task_reply_todo);
    }
}
