/*
 * Connects a search box to a SearchGifView. The constructor registers this watcher on the box and
 * hides the clear icon. After that, every finished edit updates the icon and starts a new search
 * with the fandom name given at construction. release only detaches the watcher; it leaves the
 * icon and the search view as they are.
 */
package com.youku.planet.postpublish.postdetail.search.presentation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.youku.planet.postpublish.postdetail.search.presentation.view.SearchGifView;

/**
 * Searches again as the query changes, and shows the clear icon while there is a query.
 */
public class GifSearchProxy implements TextWatcher {
    private final EditText mEditText;
    private final View mDeleteIcon;
    private final SearchGifView mGifView;
    private final String mFandomName;

    public GifSearchProxy(EditText editText, View deleteIcon, SearchGifView gifView, String fandomName) {
        mEditText = editText;
        mDeleteIcon = deleteIcon;
        mGifView = gifView;
        mFandomName = fandomName;
        editText.addTextChangedListener(this);
        deleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, empty text included, so clearing the box hides the icon and still
        // starts a search with an empty query.
        mDeleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        mGifView.search(s.toString(), mFandomName);
    }

    public void release() {
        mEditText.removeTextChangedListener(this);
    }
}
