/*
 * Builds the whole window in code: a vertical LinearLayout with an ActionBarLayout on top and the
 * subclass's content view below, taking the rest of the height. Subclasses choose the back and
 * menu actions through the need hooks, decorate the bar in onInitActionBar and receive clicks in
 * onActionClick. The title and action helpers write straight to the bar.
 */
package com.youku.uiframework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youku.uiframework.widget.ActionBarLayout;

/**
 * A page Activity with an action bar above the content from onCreateContentView. The back action
 * calls onBackPressed.
 */
public class ActionBarLayoutActivity extends BaseActivity {
    /**
     * Created in onCreate and null before it, which setTitle guards against.
     */
    private ActionBarLayout mActionBarLayout;
    private ActionBarLayout.ActionMenu mActionMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBarLayout = new ActionBarLayout(this);
        // Clicks go through onActionClick, so subclasses can handle their own action ids and still
        // call super for back.
        mActionBarLayout.setOnActionClickListener(new ActionBarLayout.OnActionClickListener() {
            @Override
            public void onActionClick(int actionId, ActionBarLayout.Action action) {
                ActionBarLayoutActivity.this.onActionClick(actionId, action);
            }
        });
        root.addView(mActionBarLayout);
        View content = onCreateContentView(LayoutInflater.from(this), root, savedInstanceState);
        if (content != null) {
            // Height 0 with weight 1 lets the content fill whatever the bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        // Actions and onInitActionBar come after setContentView, so by the time a subclass
        // decorates the bar, both bar and content are in place.
        if (needBackAction()) {
            mActionBarLayout.addBackAction(getString(R.string.uiframework_back));
        }
        if (needMenuAction()) {
            // Kept only when needMenuAction is true; otherwise getActionMenu returns null.
            mActionMenu = mActionBarLayout.addMenuAction(getString(R.string.uiframework_more));
        }
        onInitActionBar();
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onInitActionBar() {
    }

    protected boolean needBackAction() {
        return true;
    }

    protected boolean needMenuAction() {
        return false;
    }

    /**
     * The music-player entry of the bar; this module has none.
     */
    protected boolean needMusicAction() {
        return false;
    }

    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        if (actionId == ActionBarLayout.ACTION_BACK) {
            onBackPressed();
        }
    }

    public ActionBarLayout getActionBarLayout() {
        return mActionBarLayout;
    }

    public ActionBarLayout.ActionMenu getActionMenu() {
        return mActionMenu;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle may run before onCreate has made the bar; the window title is still set by
        // super.
        if (mActionBarLayout != null) {
            mActionBarLayout.setTitle(title);
        }
    }

    /**
     * The title followed by a count, e.g. "禁言列表(3)".
     */
    public void setTitle(CharSequence title, CharSequence count) {
        setTitle(TextUtils.concat(title, count));
    }

    protected ActionBarLayout.TextAction addTextAction(int actionId, int textResId) {
        // Valid only after onCreate, since the bar is used without a null check.
        return mActionBarLayout.addTextAction(actionId, getString(textResId));
    }

    protected ActionBarLayout.TextAction addLeftTextAction(int actionId, int textResId) {
        return mActionBarLayout.addLeftTextAction(actionId, getString(textResId));
    }
}
