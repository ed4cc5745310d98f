/*
 * Puts a search box above the paged topic list and sends each edited keyword to
 * TopicSearchPresenter. The presenter answers through clearData, showSearchResult and
 * showSearchEmpty, which all write one result line. Rows use the shared topic adapter, and the
 * topic_select flag decides whether a tap opens the topic or finishes the screen with it as the
 * result.
 */
package com.youku.planet.topic.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.model.TopicViewModel;
import com.youku.planet.topic.presentation.port.IPostSearchTopicView;
import com.youku.planet.topic.presentation.presenter.TopicSearchPresenter;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * Topic search: the list follows the keyword typed. Opened to pick a topic (param topic_select),
 * a tap hands the topic's title and id back to the caller; else it opens the topic.
 */
public class TopicSearchFragment extends PagingRecyclerViewFragment<IPostSearchTopicView> implements IPostSearchTopicView {
    private TopicSearchPresenter mPresenter;
    /**
     * Kept so that clearData can empty the list; it is set in onCreateAdapter.
     */
    private NuwaAdapter mAdapter;
    private TextView mResult;

    @Override
    protected int listViewLayoutId() {
        return R.layout.topic_fragment_search;
    }

    @Override
    protected View onContentViewInflated(View contentView) {
        mResult = (TextView) contentView.findViewById(R.id.topic_search_result);
        ((EditText) contentView.findViewById(R.id.topic_search_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, with the text trimmed, so typing only spaces searches for
                // an empty keyword. The presenter must already exist here, since it is set in
                // onCreatePresenter.
                mPresenter.search(s.toString().trim());
            }
        });
        return contentView;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mAdapter = TopicListFragment.createTopicAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the page params at tap time and defaults to false.
                if (!getParams().getBoolean("topic_select", false)) {
                    TopicListFragment.openTopic(v);
                    return;
                }
                TopicViewModel topic = (TopicViewModel) v.getTag();
                // The result intent carries the topic's name as text under title and its id under
                // id, and is returned with RESULT_OK.
                Intent data = new Intent();
                data.putExtra("title", topic.getName().toString());
                data.putExtra("id", topic.getId());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        return mAdapter;
    }

    @Override
    protected PagingPresenter<IPostSearchTopicView> onCreatePresenter() {
        mPresenter = new TopicSearchPresenter(this);
        return mPresenter;
    }

    @Override
    public void clearData() {
        // Both the list and the result line are emptied, so a new search starts from a blank
        // screen.
        mAdapter.clearData();
        mResult.setText("");
    }

    @Override
    public void showSearchResult(String countText) {
        mResult.setText(countText);
    }

    @Override
    public void showSearchEmpty(String message) {
        mResult.setText(message);
    }
}
