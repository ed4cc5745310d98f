/*
 * Shows a post's images as a horizontal row of at most three items, plus a text item with the
 * total count when there are more than three. setParentWidth must run before bindData and
 * measuring, because it computes mDimension, the card height given to the adapter and forced on
 * this view. bindData converts the models into EditDataVO items and installs a new
 * PostImageAdapter with spacing and that height. onMeasure makes the height exactly mDimension
 * unless the width spec is UNSPECIFIED.
 */
package com.youku.planet.postpublish.publish.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.widget.post.adapter.PostImageAdapter;
import com.youku.uikit.SimpleLinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片底部的图片容器
 *
 */
public class PostCardImageContainer extends SimpleLinearListView {

    /**
     * The parent width is split into 7 units and the card height is 2 units: 1080 px gives a unit
     * of 154 and a height of 308.
     */
    private static final int UNIT = 7;
    private static final int UNIT_HEIGHT = 2;

    private PostImageAdapter mAdapter;
    private View.OnClickListener mChildClickListener;
    private int mDimension;
    private int mPaddingRight;
    private int mUnitLength;

    public PostCardImageContainer(Context context) {
        super(context);
    }

    public PostCardImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostCardImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PostCardImageContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the URL and the type are copied from the model.
     */
    private void addImage(List<PostPicModel> src, List<EditDataVO> data, int position) {
        EditDataVO vo = new EditDataVO();
        PostPicModel image = src.get(position);
        vo.setImagePath(image.getPicUrl());
        vo.setType(image.getType());
        data.add(vo);
    }

    private void addString(List<PostPicModel> src, List<EditDataVO> data) {
        // Uses the size of the full source list, so five images shows a count of five, not the two
        // hidden ones.
        String text = getResources().getString(R.string.publish_post_card_image_count, new Object[]{src.size()});
        EditDataVO vo = new EditDataVO();
        vo.setInputStr(text);
        data.add(vo);
    }

    private void calcDimension(int parentWidth) {
        mUnitLength = parentWidth / UNIT;
        mDimension = mUnitLength * UNIT_HEIGHT;
    }

    /**
     * Five models give three image items plus one text item, three models give three image items,
     * and an empty list gives an empty result.
     */
    private List<EditDataVO> wrapData(List<PostPicModel> data) {
        int length = data.size(), outLength = 3;
        boolean isOut = length > outLength;  // 如果长度大于3, 则做特殊处理
        length = isOut ? outLength : data.size();

        List<EditDataVO> wrap = new ArrayList<EditDataVO>();
        for (int i = 0; i < length; i++) {
            addImage(data, wrap, i);
        }
        if (isOut) {
            addString(data, wrap);
        }
        return wrap;
    }

    public void bindData(List<PostPicModel> data, Object param) {
        // The listener is passed in now, so calling setChildClickListener afterwards does not
        // affect an adapter already bound.
        mAdapter = new PostImageAdapter(wrapData(data), param, mChildClickListener);
        mAdapter.setSpacing(mPaddingRight);
        // Stays 0 if setParentWidth has not been called yet.
        mAdapter.setCardHeight(mDimension);
        setSimpleLinearGridAdapter(mAdapter);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        setOrientation(HORIZONTAL);
        // Spacing between items comes from a dimension resource, and items keep their own widths
        // instead of sharing the row equally.
        mPaddingRight = getResources().getDimensionPixelSize(R.dimen.publish_post_image_padding);
        setAverageWidthWhenHorizontal(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = heightMeasureSpec;
        // An UNSPECIFIED width keeps the caller's height spec; otherwise height is fixed to
        // mDimension, which is 0 before setParentWidth runs.
        if (specMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.makeMeasureSpec(mDimension, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setChildClickListener(View.OnClickListener listener) {
        mChildClickListener = listener;
    }

    public void setParentWidth(int parentWidth) {
        System.out.println("PostCard  parentWidth: " + parentWidth);
        calcDimension(parentWidth);
    }
}
