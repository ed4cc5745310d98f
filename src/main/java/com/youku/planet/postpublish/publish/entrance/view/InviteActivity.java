/*
 * Hosts InviteFragment under an action bar that adds a text action at index 0 and turns off the
 * music and menu actions. That action is handed to the fragment, which disables it until its
 * presenter enables it. Clicks on index 0 are routed back to the fragment's onNextClick.
 */
package com.youku.planet.postpublish.publish.entrance.view;

import com.youku.planet.community.R;
import com.youku.uiframework.WrapFragmentActionBarActivity;
import com.youku.uiframework.widget.ActionBarLayout;

public class InviteActivity extends WrapFragmentActionBarActivity {
    private ActionBarLayout.Action mAction;

    @Override
    protected Class wrapFragmentClass() {
        return InviteFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle("加入星球");
        // Created before being passed on, because setNextActionView calls setEnabled on it
        // immediately and would throw on null.
        mAction = addTextAction(0, R.string.publish_select_next);
        ((InviteFragment) getWrapFragment()).setNextActionView(mAction);
    }

    @Override
    protected boolean needMusicAction() {
        return false;
    }

    @Override
    protected boolean needMenuAction() {
        return false;
    }

    @Override
    protected void onActionClick(int index, ActionBarLayout.Action action) {
        super.onActionClick(index, action);
        // Index 0 is the text action added in onInitActionBar.
        if (index == 0) {
            ((InviteFragment) getWrapFragment()).onNextClick();
        }
    }
}
