// Stand-in for com.youku.widget.Loading, the host app's loading spinner (outside code): a
// ProgressBar that turns only between startAnimation() and stopAnimation().
package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {

    private boolean mRunning;

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        mRunning = true;
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        mRunning = false;
        setVisibility(INVISIBLE);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
