/*
 * Hosts CardEditFragment and owns its submit button: the button starts disabled, setSubmitEnabled
 * lets the hosted fragment turn it on or off, and a tap on it calls the fragment's onSumbmit.
 * setSubmitEnabled relies on onInitActionBar having created the action first.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.view.fragment.CardEditFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;
import com.youku.uiframework.widget.ActionBarLayout;

/**
 * Creates or edits a sign-in card. The submit action stays disabled until the card has an image
 * and a text.
 */
public class CardEditActivity extends WrapFragmentActionBarActivity {
    private ActionBarLayout.Action mSubmitAction;

    @Override
    protected Class wrapFragmentClass() {
        return CardEditFragment.class;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setTitle(R.string.sign_card_title);
        mSubmitAction = addTextAction(0, R.string.sign_card_submit);
        mSubmitAction.setEnabled(false);
    }

    public void setSubmitEnabled(boolean enabled) {
        mSubmitAction.setEnabled(enabled);
    }

    @Override
    protected void onActionClick(int index, ActionBarLayout.Action action) {
        super.onActionClick(index, action);
        // Index 0 is the submit action added in onInitActionBar, the only action this activity
        // adds.
        if (index == 0) {
            ((CardEditFragment) getWrapFragment()).onSumbmit();
        }
    }
}
