/*
 * Shows a full-width, 30dp-tall vertical header holding one title text, which is set through
 * setPrevTitle.
 */
package com.youku.planet.postcard.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.utils.DimenUtil;

public class PostCardPrevHeaderView extends LinearLayout {
    private TextView mTvPrevHeaderTitle;

    public PostCardPrevHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PostCardPrevHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostCardPrevHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by each constructor. It inflates the header layout into this view, finds the title,
     * and replaces the layout params with full width and 30dp height.
     */
    private void initView(Context context) {
        inflate(context, R.layout.postcard_layout_post_card_prev_header, this);
        mTvPrevHeaderTitle = (TextView) findViewById(R.id.prev_header_title);
        setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(30));
        setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Repeats the title lookup after the view has been inflated from XML, so the field refers
        // to the child present once inflation has finished.
        mTvPrevHeaderTitle = (TextView) findViewById(R.id.prev_header_title);
    }

    /**
     * The title view is looked up in initView and again in onFinishInflate. If it is not found the
     * field is null and this call does nothing.
     */
    public void setPrevTitle(String title) {
        if (mTvPrevHeaderTitle != null) {
            mTvPrevHeaderTitle.setText(title);
        }
    }
}
