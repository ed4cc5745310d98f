/*
 * Builds one tag chip: it inflates the item_newsdetail_tag layout, keeps its tv_name TextView, and
 * shows whatever string setText receives; AutoLineLayout creates one of these for each appended
 * tag.
 */
package com.youku.planet.postpublish.postdetail.news.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.utils.DimenUtil;

/**
 * 单个标签
 */
public class AutoLineItemView extends FrameLayout {

    private TextView mTextView;
    /**
     * Item height in dp, converted to pixels in init; the width wraps the text instead.
     */
    private static final int DEFAULT_HEIGHT_ITEM = 30;

    public AutoLineItemView(Context context) {
        this(context, null);
    }

    public AutoLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, so the layout's own root params are not applied; the width
        // and height passed to addView below are the ones the child gets.
        View lQView = LayoutInflater.from(context).inflate(R.layout.item_newsdetail_tag,null);
        mTextView = (TextView) lQView.findViewById(R.id.tv_name);
        FrameLayout.LayoutParams lLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(DEFAULT_HEIGHT_ITEM));
        addView(lQView, lLayoutParams);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
