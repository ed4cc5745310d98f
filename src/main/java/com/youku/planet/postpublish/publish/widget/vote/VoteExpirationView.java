/*
 * Holds a vote's duration in whole days, starting at DEFAULT_DAY, and shows it as a formatted days
 * label. setDays updates both the stored count and the label, while getExpiration converts the
 * count to milliseconds for the caller.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;

import java.util.concurrent.TimeUnit;

public class VoteExpirationView extends FrameLayout {

    private static final int DEFAULT_DAY = 7;
    private TextView mRemainVoteCount;
    /**
     * Until setDays runs, the label keeps the layout's own text while the stored value is already
     * 7.
     */
    private int mDays = DEFAULT_DAY;

    public VoteExpirationView(Context context) {
        super(context);
        init(context);
    }

    public VoteExpirationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteExpirationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public VoteExpirationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.publish_vote_expiration, this, true);
        mRemainVoteCount = (TextView) findViewById(R.id.publish_vote_title_remain);
    }

    public long getExpiration() {
        // For example, 7 days gives 604,800,000 ms.
        return TimeUnit.DAYS.toMillis(mDays);
    }

    public int getDays() {
        return mDays;
    }

    public void setDays(int days) {
        // The value is stored as given, without a range check.
        this.mDays = days;
        mRemainVoteCount.setText(getResources().getString(R.string.publish_days, mDays));
    }
}
