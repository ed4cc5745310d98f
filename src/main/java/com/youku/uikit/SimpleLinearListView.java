/*
 * Fills a LinearLayout with one child per adapter item, reusing children across adapter changes
 * and rebinding each by its index. setSimpleLinearGridAdapter passes any XML item layout to the
 * adapter, then showData adds or removes children to match the count. One shared click listener
 * reports indexOfChild as the position. In horizontal orientation, new children can get zero width
 * and weight 1 so they share the width equally.
 */
package com.youku.uikit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一个简易的列表视图视图，没有AdapterView那么强大的功能
 *
 * <p/>属性：
 * <p/>&lt;declare-styleable name="SimpleLinearListView">
 * <p/>    &lt;attr name="uikit_sllv_item_layout" format="reference" />
 * <p/>&lt;/declare-styleable>
 *
 * @see SimpleLinearGridAdapter
 */
public class SimpleLinearListView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;
    private SimpleLinearGridAdapter mSimpleLinearGridAdapter;
    private int mItemLayoutId = 0;
    private LayoutInflater mLayoutInflater;
    /**
     * Read only when children are created; changing it or the orientation later leaves existing
     * children unchanged.
     */
    private boolean mAverageWidthWhenHorizontal = true;

    /**
     * Shared by all children; the position is looked up at click time.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(SimpleLinearListView.this, v, indexOfChild(v));
            }
        }
    };

    public SimpleLinearListView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleLinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleLinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleLinearListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Same steps as the grid: trim children from the end, append views created by the adapter,
     * skip null ones, then rebind every child with its index.
     */
    private void showData() {
        // 新adapter数量
        int itemCount = mSimpleLinearGridAdapter.getItemCount();
        // 当前数量
        int childCount = getChildCount();
        // 以新adapter数量作为参照，移除或新增到正确的数量
        if (childCount > itemCount) {
            for (int i = childCount - 1; i >= itemCount; i--) {
                removeViewAt(i);
            }
        } else if (childCount < itemCount) {
            for (int i = childCount; i < itemCount; i++) {
                View view = mSimpleLinearGridAdapter.createView(mLayoutInflater, this);
                if (view != null) {
                    //是否将子项宽度设为0、权重设为1，均分整个宽度
                    if (getOrientation() == HORIZONTAL && mAverageWidthWhenHorizontal == true) {
                        // The cast requires the created view to already carry
                        // LinearLayout.LayoutParams. Width 0 with weight 1 makes LinearLayout
                        // split the free space evenly: 4 children in 400 px get 100 px each.
                        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.weight = 1;
                        view.setLayoutParams(layoutParams);
                    }

                    if (mOnItemClickListener != null) {
                        view.setOnClickListener(mOnClickListener);
                    }
                    addView(view);
                }
            }
        }

        // 重新渲染
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            mSimpleLinearGridAdapter.bindView(getChildAt(i), i);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Unlike the grid, no default spacing is set; views created in code have no item layout id.
     */
    protected void init(Context context, AttributeSet attrs) {
        mLayoutInflater = LayoutInflater.from(context);

        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleLinearListView);

        // 获取当前列表中每一个项目的布局id
        mItemLayoutId = a.getResourceId(R.styleable.SimpleLinearListView_uikit_sllv_item_layout, 0);

        a.recycle();
    }

    public boolean isAverageWidthWhenHorizontal() {
        return mAverageWidthWhenHorizontal;
    }

    public void setAverageWidthWhenHorizontal(boolean averageWidthWhenHorizontal) {
        mAverageWidthWhenHorizontal = averageWidthWhenHorizontal;
    }

    /**
     * A null listener clears click listeners on existing children and marks them non-clickable.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        OnClickListener onClickListener = mOnItemClickListener == null ? null : mOnClickListener;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.setOnClickListener(onClickListener);
            if (onClickListener == null) view.setClickable(false);
        }
    }

    /**
     * The XML item layout reaches the adapter before any views are created; a null adapter removes
     * all children.
     */
    public void setSimpleLinearGridAdapter(SimpleLinearGridAdapter adapter) {
        mSimpleLinearGridAdapter = adapter;

        // 使其使用外部配置的项目布局
        if (mItemLayoutId != 0 && mSimpleLinearGridAdapter != null) {
            mSimpleLinearGridAdapter.setItemLayoutId(mItemLayoutId);
        }

        if (mSimpleLinearGridAdapter != null) {
            showData();
        } else {
            removeAllViews();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(SimpleLinearListView parent, View view, int position);
    }
}
