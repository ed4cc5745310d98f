/*
 * Carries requests from script bridges and plugins onto the main thread as messages, where they
 * change the hosting activity: its title, whether its action-bar menu is enabled, closing it with
 * a result code, or showing and hiding the soft keyboard. The activity is held weakly, and a
 * message is dropped once the activity is gone or finishing. An exception while handling a message
 * is printed, not thrown.
 */
package com.youku.planet.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.utils.android.KeyboardUtils;

import java.lang.ref.WeakReference;

public class JsHandler extends Handler {

    /**
     * Carries the new title as a String in obj; any other obj type fails the cast and is caught
     * below.
     */
    public static final int MSG_TITLE            = 1;

    public static final int MSG_ADD_MORE         = 2;

    /**
     * arg1 is passed straight to setResult as the result code before the activity finishes.
     */
    public static final int MSG_CLOSE_ACTIVITY   = 3;

    /**
     * An arg1 of 1 shows the keyboard; any other value hides it.
     */
    public static final int MSG_TOGGLE_KEYBOARD  = 4;

    private WeakReference<Activity> mRefActivity;

    private WeakReference<WebView>  mRefWebView;

    public JsHandler(Activity activity) {
        // Bound to the main looper whatever thread builds it, so the UI calls below run on the UI
        // thread even when messages are sent from another thread.
        super(Looper.getMainLooper());
        mRefActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final Activity activity = mRefActivity.get();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        try {
            switch (msg.what) {
            case MSG_TITLE:
                if (activity instanceof ActionBarLayoutActivity) {
                    ActionBarLayoutActivity actionBarLayoutActivity = (ActionBarLayoutActivity)activity;
                    actionBarLayoutActivity.setTitle((String)msg.obj);
                }

                break;
            case MSG_ADD_MORE:
                if (activity instanceof ActionBarLayoutActivity) {
                    ActionBarLayoutActivity actionBarLayoutActivity = (ActionBarLayoutActivity)activity;
                    ActionBarLayout.ActionMenu actionMenu = actionBarLayoutActivity.getActionMenu();
                    if (null != actionMenu) {
                        actionMenu.setMenuEnabled(true);
                    }
                }
                break;
            case MSG_CLOSE_ACTIVITY:
                activity.setResult(msg.arg1);
                activity.finish();
                break;
            case MSG_TOGGLE_KEYBOARD:
                toggleKeyboard(msg.arg1, activity);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void toggleKeyboard(int state, Activity activity) {
        try {
            View editText = activity.getCurrentFocus();
            if (editText == null) {
                return;
            }
            if (1 == state) {
                KeyboardUtils.showKeyboard(activity, editText);
            } else {
                KeyboardUtils.hideKeyboard(activity, editText);
            }
        } catch (Throwable t) {
        }
    }
}
