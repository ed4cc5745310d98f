/*
 * Renders one star-reply row in a list. onCreateView inflates the row, caches its four text views
 * and attaches the row's tap handler. onBindView fills the text views from a StarReplyVO and keeps
 * that VO in mData. A tap opens the reply detail for whatever mData was last bound, so a row must
 * be bound before it can be tapped. setOnClickListener is overridden with an empty body, so
 * listeners handed in by the list are never attached to this row.
 */
package com.youku.planet.starcomming.presentation.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.uiframework.nuwa.NuwaItemView;
import com.youku.utils.DateUtils;

/**
 * One act of the star: what it did, on whose reply, the texts, and when. A tap opens the reply.
 */
public class StarReplyItemView extends NuwaItemView<StarReplyVO> {
    private View mView;
    private TextView mHead;
    private TextView mContent;
    private TextView mRef;
    private TextView mTime;
    /**
     * The item last bound. The click handler reads this field rather than a captured value, so a
     * reused row opens the reply it currently shows.
     */
    private StarReplyVO mData;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.star_reply_item, parent, false);
        mHead = (TextView) mView.findViewById(R.id.star_reply_head);
        mContent = (TextView) mView.findViewById(R.id.star_reply_content);
        mRef = (TextView) mView.findViewById(R.id.star_reply_ref);
        mTime = (TextView) mView.findViewById(R.id.star_reply_time);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail of the head's replyId within the bound item's fandom.
                PublishArgs.openReplyDetail(mData.mStarReplyHeadVO.replyId, 0, mData.mFandomId, "a2h3t.8605365.starinteract.reply", false);
            }
        });
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, StarReplyVO data) {
        mData = data;
        mHead.setText(data.mStarReplyHeadVO.text);
        PostReplyModel reply = data.mPostReplyModel;
        // The text falls back in order: mContent if set, else the reply model's content, else an
        // empty string. For example, mContent null with reply content "hi" shows "hi".
        String text = data.mContent != null ? data.mContent
                : reply != null && reply.getContent() != null ? reply.getContent().getContent() : "";
        mContent.setText(text);
        // The reference line is shown only when mRefContent is non-null, but its text is always
        // set below.
        mRef.setVisibility(data.mRefContent != null ? View.VISIBLE : View.GONE);
        mRef.setText(data.mRefNickName + "：" + data.mRefContent);
        mTime.setText(DateUtils.formatDate(data.mGmtCrate));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }
}
