/*
 * Horizontal scroller that snaps to page-width steps when a finger lifts. onScrollChanged records
 * the latest offset and direction, onTouchEvent uses them on ACTION_UP to pick a page, and
 * scrollToPage posts the smooth scroll there. setAllowScroll(false) makes the view swallow touches
 * so no scroll starts.
 */
package com.youku.planet.postpublish.postdetail.news.presentation.components.interationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.youku.utils.DimenUtil;

public class InteractionBarScrollView extends HorizontalScrollView {
    public static int SCROLL_STATE_IDLE = 0;
    public static int SCROLL_STATE_TOUCH_SCROLL = 1;
    private boolean mIsAllowScroll = true;
    private int mCurrentPage = 0;
    private int mDirection;
    private int mScrollPosition;
    private int mScrollType;

    public InteractionBarScrollView(Context context) {
        super(context);
    }

    public InteractionBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractionBarScrollView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAllowScroll() {
        return mIsAllowScroll;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        this.mScrollPosition = scrollX;
        // 1: 向右滚动, 2: 向左滚动或未移动
        if (scrollX > oldScrollX) {
            mDirection = 1;
            return;
        }
        mDirection = 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsAllowScroll) {
            // Returning true consumes the event without calling super, so neither dragging nor
            // snapping happens.
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mScrollType = SCROLL_STATE_TOUCH_SCROLL;
                break;
            case MotionEvent.ACTION_UP:
                mScrollType = SCROLL_STATE_IDLE;
                int pageWidth = DimenUtil.getPageWidth();
                int currentPage = this.mScrollPosition / pageWidth;
                // Expects the scroller's single child to be present; its measured width is the
                // full scrollable content.
                int contentWidth = getChildAt(0).getMeasuredWidth();
                int snapWidth = pageWidth;

                // 最后一页不足一屏时按剩余宽度计算吸附阈值
                if (this.mDirection == 1 && (currentPage + 2) * pageWidth > contentWidth) {
                    // Example: page 1000, content 2400, offset 1300 moving right: page 1, 3000 >
                    // 2400, so the threshold is 400; the remainder of 300 passes 200 and snaps to
                    // page 2.
                    snapWidth = contentWidth - (currentPage + 1) * pageWidth;
                }

                // Moving left, the threshold stays a full page, so from offset 1300 the 300 px
                // remainder is under 500 and it snaps back to page 1.
                if (this.mScrollPosition % pageWidth > snapWidth / 2) {
                    scrollToPage(currentPage + 1);
                    break;
                }

                scrollToPage(currentPage);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public void scrollToPage(int page) {
        if (page < 0) {
            return;
        }

        final int pageCount = page;
        // Posting defers the scroll until this touch event, including super.onTouchEvent, has been
        // handled.
        post(new Runnable() {
            @Override
            public void run()
            {
                smoothScrollTo(DimenUtil.getPageWidth() * pageCount, getScrollY());
            }
        });
        this.mCurrentPage = page;
    }

    public void setAllowScroll(boolean allowScroll) {
        this.mIsAllowScroll = allowScroll;
    }
}
