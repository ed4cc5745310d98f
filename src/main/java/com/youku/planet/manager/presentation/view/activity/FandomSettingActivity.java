/*
 * Only supplies FandomSettingFragment to the base wrapper; it sets no title and adds no actions,
 * leaving the action bar to the fragment.
 */
package com.youku.planet.manager.presentation.view.activity;

import com.youku.planet.manager.presentation.view.fragment.FandomSettingFragment;
import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Edits the slogan of a fandom (param id); the fragment has its own action bar.
 */
public class FandomSettingActivity extends WrapFragmentActionBarActivity {

    @Override
    protected Class wrapFragmentClass() {
        return FandomSettingFragment.class;
    }
}
