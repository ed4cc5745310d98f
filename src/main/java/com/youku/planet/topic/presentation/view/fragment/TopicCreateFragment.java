/*
 * Builds the create form and a TopicCreatePresenter that carries the planet id and, when one is
 * given, an existing topic id. The cover is chosen through the presenter's image selector. The
 * picked path comes back through onActivityResult into mCoverPath, which the submit button sends
 * along with the typed name and description. The presenter answers through showSuccess,
 * showFailure and renderView.
 */
package com.youku.planet.topic.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.topic.presentation.port.ITopicCreateView;
import com.youku.planet.topic.presentation.presenter.TopicCreatePresenter;
import com.youku.uiframework.BaseFragment;
import com.youku.utils.CollectionUtils;

import java.util.List;

/**
 * Creates a topic in a planet (param id): name, description and a cover from the picker; the new
 * topic's page opens on success. With param topicId it shows that topic instead.
 */
public class TopicCreateFragment extends BaseFragment implements ITopicCreateView {
    private TopicCreatePresenter mPresenter;
    private EditText mName;
    private EditText mDesc;
    private ImageView mCover;
    private TextView mStatus;
    /**
     * Null until a picture is picked, so submitting without a cover sends null.
     */
    private String mCoverPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_fragment_create, container, false);
        mName = (EditText) view.findViewById(R.id.topic_create_name);
        mDesc = (EditText) view.findViewById(R.id.topic_create_desc);
        mCover = (ImageView) view.findViewById(R.id.topic_create_cover);
        mStatus = (TextView) view.findViewById(R.id.topic_create_status);
        // Zero means there is no existing topic; any other value is loaded into the form through
        // renderView.
        long topicId = getParams().getLong("topicId", 0);
        mPresenter = new TopicCreatePresenter(this, getParams().getLong("id", 0), topicId);
        registerPageLifecycle(mPresenter);
        if (topicId != 0) {
            mPresenter.loadTopic(topicId);
        }
        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicCreatePresenter.openImageSelector(TopicCreateFragment.this);
            }
        });
        view.findViewById(R.id.topic_create_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so later edits and a later cover pick are
                // included.
                mPresenter.createTopic(mName.getText().toString(), mDesc.getText().toString(), mCoverPath);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no intent comes back, paths is null.
        List<String> paths = data == null ? null : data.getStringArrayListExtra("select_result");
        // Only this request code, with an OK result and a non-empty path list, changes the cover.
        // Of several paths only the first is used; it is shown as text in the status line and
        // loaded into the cover view.
        if (requestCode == 4104 && resultCode == Activity.RESULT_OK && !CollectionUtils.isEmpty(paths)) {
            mCoverPath = paths.get(0);
            mStatus.setText(mCoverPath);
            Glide.with(this).load(mCoverPath).into(mCover);
        }
    }

    @Override
    public void showSuccess(Long topicId) {
        // A null id leaves the screen open and does nothing. Otherwise the new topic's page opens,
        // the caller gets RESULT_OK and this screen closes.
        if (topicId != null) {
            new NavBuilder().setPageName("fans_topic_detail").addNumberParameter("id", topicId).build().navigate();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showFailure() {
        mStatus.setText(R.string.topic_create_failed);
    }

    @Override
    public void renderView(String name, String description, String coverUrl) {
        mName.setText(name);
        mDesc.setText(description);
        Glide.with(this).load(coverUrl).into(mCover);
    }
}
