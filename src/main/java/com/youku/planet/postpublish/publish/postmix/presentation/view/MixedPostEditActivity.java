/*
 * Activity shell whose only content is the fragment class returned by wrapFragmentClass. Before
 * the base onCreate runs, it copies the "id" extra into "fandom_id" when only "id" is present.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.view;

import android.content.Intent;
import android.os.Bundle;

import com.youku.uiframework.WrapFragmentActionBarActivity;

/**
 * Hosts the mixed post editor, for text and for image posts. The page URL names the planet "id";
 * the editor reads it as "fandom_id".
 */
public class MixedPostEditActivity extends WrapFragmentActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Runs before super.onCreate so that anything reading the intent there already sees
        // fandom_id. An existing fandom_id always wins over id.
        if (!intent.hasExtra("fandom_id") && intent.hasExtra("id")) {
            intent.putExtra("fandom_id", intent.getStringExtra("id"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class wrapFragmentClass() {
        return MixedImagePostEditFragment.class;
    }
}
