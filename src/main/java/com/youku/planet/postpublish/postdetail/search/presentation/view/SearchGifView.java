/*
 * Shows the result of a GIF search as a horizontal row of square GIF views and reports taps to one
 * listener. search sends the request through the view's RxExecutor and rebuilds the row from the
 * answer. addGif builds each cell and binds its click to the item and position it shows. The edit
 * box and the listener are only stored here, set by the caller.
 */
package com.youku.planet.postpublish.postdetail.search.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.youku.planet.api.community.data.GifListPO;
import com.youku.planet.api.community.definition.gifservice.SearchGifApi;
import com.youku.planet.postpublish.postdetail.search.presentation.model.GifSearchItem;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.base.view.OnItemClickListener;
import com.youku.planet.postpublish.publish.widget.post.PostDetailGifView;
import com.youku.uiframework.RxExecutor;

/**
 * The GIFs a search finds, in a row; a tap picks one.
 */
public class SearchGifView extends LinearLayout {
    private final RxExecutor mExecutor = new RxExecutor();
    private EditText mEditSearch;
    private OnItemClickListener<GifSearchItem> mListener;

    public SearchGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public EditText getEditSearch() {
        return mEditSearch;
    }

    public void setEditSearch(EditText editSearch) {
        mEditSearch = editSearch;
    }

    public void setOnItemClickListener(OnItemClickListener<GifSearchItem> listener) {
        mListener = listener;
    }

    public void search(String query, String fandomName) {
        // dispose is called on the shared executor before each new request is started on it.
        mExecutor.dispose();
        mExecutor.execute(new SearchGifApi(query, fandomName).toObservable(), new BaseSubscriber<GifListPO>() {
            @Override
            public void onNext(GifListPO result) {
                // Each answer replaces the whole row, and a null URL list leaves it empty. Errors
                // go to BaseSubscriber's empty onError and change nothing.
                removeAllViews();
                for (int i = 0; result.mUrls != null && i < result.mUrls.size(); i++) {
                    addGif(i, new GifSearchItem(result.mUrls.get(i)));
                }
            }
        });
    }

    private void addGif(final int position, final GifSearchItem item) {
        PostDetailGifView gif = new PostDetailGifView(getContext());
        // 80 dp in pixels, used for both width and height; for example, density 3.0 gives 240 px.
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        addView(gif, new LayoutParams(size, size));
        gif.asGif();
        gif.setUrl(item.getUrl());
        gif.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while no listener is set are ignored. The position is the index in the
                // answer that built this cell.
                if (mListener != null) {
                    mListener.onItemClick(position, item, v);
                }
            }
        });
    }
}
