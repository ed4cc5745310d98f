/*
 * Lays out tag items left to right and wraps one onto a new row when it would pass the right
 * padding. append adds one AutoLineItemView per non-blank string and routes each item's click
 * through this layout to the listener set by setOnItemClickListener. onMeasure and onLayout use
 * the same fit test, so the number of rows measured matches the rows placed. Measurement keeps the
 * full width the parent offers and derives the height from that row count.
 */
package com.youku.planet.postpublish.postdetail.news.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

public class AutoLineLayout extends ViewGroup implements View.OnClickListener {

    /** 列表的间距 */
    private int mHorizontalSpace;
    private int mVerticalSpace;
    private static final int DEFAULT_SPACE_VERTICAL = 12;
    private static final int DEFAULT_SPACE_HORIZONTAL = 12;
    /**
     * Receives every item click forwarded by onClick; setOnItemClickListener must run before an
     * item can be tapped.
     */
    private View.OnClickListener mOnItemClickListener;

    public AutoLineLayout(Context context) {
        this(context, null);
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHorizontalSpace = DimenUtil.dp2px(DEFAULT_SPACE_HORIZONTAL);
        mVerticalSpace = DimenUtil.dp2px(DEFAULT_SPACE_VERTICAL);
    }

    /**
     * 添加标签视图
     */
    public void append(String text) {

        if (StringUtils.isBlank(text)) {
            return;
        }

        //如果view是隐藏的就显示
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        //创建一个标签item
        AutoLineItemView lAutoFlowItemView = new AutoLineItemView(getContext());
        lAutoFlowItemView.setText(text);
        // The tag also holds the text, so the click listener can read the tapped tag back with
        // getTag.
        lAutoFlowItemView.setTag(text);
        lAutoFlowItemView.setOnClickListener(this);
        addView(lAutoFlowItemView);
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onClick(v);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();

        final int paddingRightOfParent = getPaddingRight();
        final int paddingBottomOfParent = getPaddingTop();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childLeft = paddingLeft;
                int childTop = paddingTop;
                // 当前行放不下时换到下一行
                if (paddingLeft + childWidth > r - l - paddingRightOfParent) {
                    childLeft = getPaddingLeft();
                    paddingLeft = getPaddingLeft();
                    // The new row starts below the old one by the wrapping child's own height plus
                    // the vertical space.
                    paddingTop += childHeight + mVerticalSpace;
                    childTop = paddingTop;
                }
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Advance the cursor past this child and one gap; a child that leaves no room
                // makes the next one wrap.
                paddingLeft += childWidth + mHorizontalSpace;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = 0;
        int totalHeight = 0;
        // Room left on the current row; it starts at the inner width and shrinks by each child's
        // width plus one gap.
        int lineLeftWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int lineHeight = 0;

        int lineCount = 1;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (childWidth > lineLeftWidth) {
                    lineCount++;
                    lineLeftWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
                }
                // 行高取最后一个可见子view的高度
                lineHeight = childHeight;
                lineLeftWidth -= childWidth + mHorizontalSpace;
            }
        }
        totalWidth = sizeWidth;
        totalHeight = getPaddingTop() + getPaddingBottom();
        if (childCount > 0) {
            // Height is both paddings plus lineCount rows of lineHeight, with one vertical gap
            // between rows; with no children only the padding remains.
            totalHeight = totalHeight + lineHeight * lineCount + (lineCount - 1) * mVerticalSpace;
        }

        setMeasuredDimension(totalWidth, totalHeight);
    }

    public void setOnItemClickListener(View.OnClickListener li) {
        mOnItemClickListener = li;
    }
}
