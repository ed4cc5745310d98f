/*
 * Lays out adapter-created children in a fixed number of equal-width columns, taking its width
 * from the measure spec and growing its height to fit the rows. setSimpleLinearGridAdapter passes
 * any XML item layout to the adapter, then showData adds or removes children to match the
 * adapter's count and rebinds every child by index. onMeasure, onLayout and the two divider
 * painters share one gap rule: the divider drawable's intrinsic size when positive, else mMargin.
 * Because of that shared rule, divider strips fall exactly into the spaces between cells. Each row
 * is as tall as its tallest child, and a child flagged in LayoutParams makes shorter wrap-content
 * siblings in its row stretch to match.
 */
package com.youku.uikit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个简易的GridView，上下左右的Padding和列数将决定其宽度，
 * 高度增加为Adapter产生的View相加的高度
 *
 * <p/>属性：
 * <p/>&lt;declare-styleable name="SimpleGridView">
 * <p/>    &lt;attr name="uikit_sgv_item_layout" format="reference" />
 * <p/>    &lt;attr name="uikit_sgv_horizontal_divider" format="reference" />
 * <p/>    &lt;attr name="uikit_sgv_vertical_divider" format="reference" />
 * <p/>&lt;/declare-styleable>
 *
 * <p/>若包含下列属性的视图在属性列表中非常频繁的出现，建议创建新的声明
 * <p/>-这些属性可在使用LayoutParams的容器中设置-
 * <p/>    &lt;declare-styleable name="SimpleGridView_Layout">
 * <p/>        &lt;attr name="uikit_sgv_stretch_height" format="boolean" />
 * <p/>    &lt;/declare-styleable>
 *
 * @see SimpleLinearGridAdapter
 *
 * 备注：
 * 1.MATCH_PARENT以及WRAP_CONTENT暂时都表现为WRAP_CONTENT
 */
public class SimpleGridView extends ViewGroup {
    // 默认间距(dp)
    private static final int DEFAULT_MARGIN_SIZE = 8;
    // 列数
    private int mNumColumns = 3;
    // 内容间距
    private int mMargin;
    // 水平分割线
    private Drawable mHorizontalDivider;
    // 垂直分割线
    private Drawable mVerticalDivider;
    // 水平分割线高度
    private int mHorizontalDividerHeight;
    // 垂直分割线宽度
    private int mVerticalDividerWidth;

    /**
     * Receives the child's index as position; it can be set before or after the adapter, since
     * setOnItemClickListener also updates existing children.
     */
    private OnItemClickListener mOnItemClickListener;
    private SimpleLinearGridAdapter mSimpleLinearGridAdapter;
    /**
     * Zero means no item layout was given in XML; otherwise it replaces the adapter's layout id
     * when the adapter is set.
     */
    private int mItemLayoutId = 0;
    private LayoutInflater mLayoutInflater;

    /**
     * One listener shared by all children; the position is looked up with indexOfChild at click
     * time, so it follows the current child order.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(SimpleGridView.this, v, indexOfChild(v));
            }
        }
    };

    public SimpleGridView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Paints a strip under each complete row, spanning the width between the paddings. rows is
     * itemCount / mNumColumns, so only complete rows qualify: 7 children in 3 columns gives rows =
     * 2, so strips follow rows 0 and 1 and the partial third row gets none.
     */
    private void drawHorizontalDivider(Canvas canvas) {
        if (mHorizontalDivider != null) {
            int itemCount = getChildCount();
            int dividerLeft = getPaddingLeft();
            int dividerRight = getMeasuredWidth() - getPaddingRight();
            int dividerTop = getPaddingTop();
            int dividerBottom;
            int rows = itemCount / mNumColumns;
            // Same fallback as the row gap in onLayout, so each strip covers exactly the space
            // between two rows.
            int dividerHeight = mHorizontalDividerHeight > 0 ? mHorizontalDividerHeight : mMargin;
            for (int i = 0; i < itemCount; i++) {
                // i % mNumColumns == 0 picks the first child of each row.
                if ((i % mNumColumns == 0) && (i / mNumColumns < rows)) {
                    // Each step moves down by the height of the tallest child in the row plus one
                    // gap, matching onLayout.
                    int rowHeight = 0;
                    for (int j = i; j < i + mNumColumns && j < itemCount; j++) {
                        rowHeight = Math.max(rowHeight, getChildAt(j).getMeasuredHeight());
                    }
                    dividerTop += rowHeight;
                    dividerBottom = dividerTop + dividerHeight;
                    mHorizontalDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    mHorizontalDivider.draw(canvas);
                    // The next row begins below this strip, which is where onLayout placed it.
                    dividerTop = dividerBottom;
                }
            }
        }
    }

    /**
     * Paints vertical strips between the columns, each running from the top padding down to the
     * bottom padding edge of the laid-out height. With fewer children than columns, only gaps
     * between existing children get strips: 2 children in 3 columns gives one strip, and no
     * children give none.
     */
    private void drawVerticalDivider(Canvas canvas) {
        if (mVerticalDivider != null) {
            int itemCount = getChildCount();
            int dividerLeft = getPaddingLeft();
            int dividerTop = getPaddingTop();
            int dividerRight;
            int dividerBottom = getHeight() - getPaddingBottom();
            int visibleColumns = Math.min(itemCount, mNumColumns);
            for (int i = 0; i < visibleColumns - 1; i++) {
                // The x positions come from the first row's widths, which match every row because
                // onMeasure gives each child the same exact width.
                dividerLeft += getChildAt(i).getMeasuredWidth();
                // Strip width uses the same fallback as the column gap in onLayout.
                dividerRight = dividerLeft + (mVerticalDividerWidth > 0 ? mVerticalDividerWidth : mMargin);
                mVerticalDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mVerticalDivider.draw(canvas);
                dividerLeft = dividerRight;
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mLayoutInflater = LayoutInflater.from(context);
        // 8 dp converted to pixels and truncated, e.g. 16 px at density 2.0; this is the gap
        // whenever a divider has no positive intrinsic size.
        mMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_MARGIN_SIZE,
                context.getResources().getDisplayMetrics());

        // Views created in code skip the styled attributes, so they have no dividers and no item
        // layout id.
        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleGridView);

        // 获取当前GridView中每一个项目的布局id
        mItemLayoutId = a.getResourceId(R.styleable.SimpleGridView_uikit_sgv_item_layout, 0);

        // 获取水平分割线的Drawable
        Drawable drawable = a.getDrawable(R.styleable.SimpleGridView_uikit_sgv_horizontal_divider);
        // The setter ignores null, so a missing divider attribute leaves that divider unset.
        setHorizontalDividerDrawable(drawable);

        // 获取垂直分割线的Drawable
        drawable = a.getDrawable(R.styleable.SimpleGridView_uikit_sgv_vertical_divider);
        setVerticalDividerDrawable(drawable);

        a.recycle();
    }

    /**
     * Surplus children are removed from the end and missing ones are created by the adapter and
     * appended. Existing children are reused, so bindView can receive views created by an earlier
     * adapter. A null view from createView is skipped, which leaves fewer children than items.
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
                    if (mOnItemClickListener != null) {
                        // Attached only when a listener already exists; for children created
                        // earlier, setOnItemClickListener attaches it later.
                        view.setOnClickListener(mOnClickListener);
                    }
                    // A view without params gets generateDefaultLayoutParams, and params of
                    // another type are converted after checkLayoutParams rejects them.
                    addView(view);
                }
            }
        }

        // 重新渲染
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is rebound, not only new ones, with position equal to its child index.
            mSimpleLinearGridAdapter.bindView(getChildAt(i), i);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params failing this check are replaced through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added, which keeps the
        // casts in onMeasure from failing. The replacement keeps width and height, with stretch
        // off.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used for children added without params; their wrap-content height is measured against
        // the available height.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when XML children of this view are inflated, so they can carry the stretch
        // attribute.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public int getMargin() {
        return mMargin;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Runs only after a divider setter clears the will-not-draw flag. ViewGroup draws its children
     * after onDraw, so children paint over the strips, which lie in the gaps between cells.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawHorizontalDivider(canvas);
        drawVerticalDivider(canvas);
    }

    /**
     * Places each row once its last child is reached, top-aligning children at their measured
     * size. Columns advance by child width plus gap: with left padding 10, widths of 100 and a gap
     * of 16, the lefts are 10, 126 and 242. The l, t, r, b arguments are not needed because child
     * coordinates are relative to this view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int count = getChildCount();
        int maxMeasuredHeight = 0;

        for (int i = 0, row = 0; i < count; i++) {
            // 当前行中view的高度取决于最高的view
            View child = getChildAt(i);
            maxMeasuredHeight = Math.max(child.getMeasuredHeight(), maxMeasuredHeight);

            if ((i + 1 == count) || ((i + 1) % mNumColumns == 0)) { // 有些行的view数量不满足一行，所以需要把count包排除来
                // 对本行的view进行布局
                int positionBegin = row * mNumColumns;
                int left = paddingLeft;
                int top = paddingTop;
                for (int position = positionBegin; position < positionBegin + mNumColumns && position < count; position++) {
                    View view = getChildAt(position);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    int right = left + width;
                    int bottom = top + height;
                    view.layout(left, top, right, bottom);
                    int margin = mMargin;
                    if (mVerticalDividerWidth > 0){
                        margin = mVerticalDividerWidth;
                    }
                    left += width + margin;
                }

                // 下一行需要重置左坐标
                paddingLeft = getPaddingLeft();
                int margin = mMargin;
                if (mHorizontalDividerHeight > 0)
                    margin = mHorizontalDividerHeight;
                // This advance must match drawHorizontalDivider and the height sum in onMeasure,
                // or the strips and the measured height drift away from the rows.
                paddingTop += maxMeasuredHeight + margin;
                // 下一行中view的高度重置为0
                maxMeasuredHeight = 0;
                row++;
            }
        }
    }

    /**
     * Width is the spec size whatever the mode, and height is always the computed content height,
     * ignoring the height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度规格
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthSpecSize;
        // 高度规格
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSpecSize;

        // Column widths come from this width, so a spec that is neither exact nor positive fails,
        // e.g. UNSPECIFIED with size 0 inside a horizontal scroll container.
        if (widthSpecMode != MeasureSpec.EXACTLY && width <= 0)
            throw new IllegalStateException(
                    "Width must have an exact value or width size greate than 0 : "
                            + Integer.toHexString(widthSpecMode)
                            + " width=" + width);

        int verticalDividerWidth = mMargin;
        if (mVerticalDividerWidth > 0)
            verticalDividerWidth = mVerticalDividerWidth;
        int horizontalDividerHeight = mMargin;
        if (mHorizontalDividerHeight > 0)
            horizontalDividerHeight = mHorizontalDividerHeight;
        // Example: width 360, padding 12 on each side, gap 16 and 3 columns give 360 - 24 - 32 =
        // 304, so each child is exactly 101 px and the leftover 1 px stays empty on the right.
        int contentWidth = width - getPaddingLeft() - getPaddingRight()
                - verticalDividerWidth * (mNumColumns - 1);
        int contentItemWidth = contentWidth / mNumColumns; // 平分宽度
        int childWidthSpec = MeasureSpec.makeMeasureSpec(contentItemWidth, MeasureSpec.EXACTLY);

        int count = getChildCount();
        int maxMeasuredHeight = 0; // 当前行中高度最高view的高度
        int allHeight = 0; // 所有view的高度
        // Set when any child in the current row has the stretch flag, and reset at the end of each
        // row.
        boolean hasStretchHeightInViewsAtMeasureHeightRow = false;
        for (int i = 0, row = 0; i < count; i++) {
            View child = getChildAt(i);

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!hasStretchHeightInViewsAtMeasureHeightRow && lp.mStretchHeight) {
                hasStretchHeightInViewsAtMeasureHeightRow = true;
            }

            int childHeightSpec = 0;
            if (lp.height == LayoutParams.MATCH_PARENT) {
                // 当固定高度为MATCH_PARENT时，取最大可用空间
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                // MeasureSpec.AT_MOST 至多达到最大可用空间
                // MeasureSpec.UNSPECIFIED 未指定方式时则为0，不需要加其他约束
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, heightSpecMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            } else {
                // 当固定高度为具体值时，取精确值
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }

            // 测量子view
            child.measure(childWidthSpec, childHeightSpec);
            // 测量该子view之后，当前行中高度最高view的高度就已确定
            maxMeasuredHeight = Math.max(child.getMeasuredHeight(), maxMeasuredHeight);

            // 一行中的最后一个View
            if ((i + 1 == count) || ((i + 1) % mNumColumns == 0)) { // 有些行的view数量不满足一行，所以需要把count包排除来
                // 对本行的view有拉伸要求的情况下，对view的高度进行设置
                if (hasStretchHeightInViewsAtMeasureHeightRow) {
                    // Once the row's tallest height is known, wrap-content children shorter than
                    // it are measured again at exactly that height. Children with fixed or
                    // match-parent heights keep theirs, even when they carry the flag.
                    int positionBegin = row * mNumColumns;
                    for (int position = positionBegin; position < positionBegin + mNumColumns && position < count; position++) {
                        View view = getChildAt(position);
                        LayoutParams viewLp = (LayoutParams) view.getLayoutParams();
                        if (viewLp.height == LayoutParams.WRAP_CONTENT && view.getMeasuredHeight() < maxMeasuredHeight)
                            view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(maxMeasuredHeight, MeasureSpec.EXACTLY));
                    }
                }

                // 增加高度
                allHeight += maxMeasuredHeight;

                row++;
                // 下一行中view的高度重置为0
                maxMeasuredHeight = 0;
                hasStretchHeightInViewsAtMeasureHeightRow = false;
            }
        }

        // 当前高度计算为子view相加
        int measuredHeight = getPaddingTop() + allHeight + getPaddingBottom();
        // 当有子view时，加上分割线高度
        if (count > 0) {
            // (count - 1) / mNumColumns + 1 is the row count, and one gap is added per row after
            // the first: 7 children in 3 columns give 3 rows and 2 gaps.
            measuredHeight += horizontalDividerHeight * (((count - 1) / mNumColumns + 1) - 1);
        }
        // 设置测量结果，宽度为规格中的大小，高度为具体值
        setMeasuredDimension(width, measuredHeight);
    }

    /**
     * A null or unchanged drawable is ignored. A positive intrinsic height becomes the row gap; a
     * drawable with no intrinsic height reports -1, so the gap falls back to mMargin. Clearing
     * will-not-draw lets onDraw run, and requestLayout applies the new gap.
     */
    public void setHorizontalDividerDrawable(Drawable divider) {
        if (divider == null || divider == mHorizontalDivider) {
            return;
        }
        mHorizontalDivider = divider;
        mHorizontalDividerHeight = divider.getIntrinsicHeight();
        setWillNotDraw(false);
        requestLayout();
    }

    /**
     * Requests no layout; the new gap applies on the next measure and layout pass, and only where
     * no divider size overrides it.
     */
    public void setMargin(int margin) {
        this.mMargin = margin;
    }

    /**
     * Values below 1 are rejected because measuring, layout and drawing divide by the column
     * count. No relayout is requested here.
     */
    public void setNumColumns(int columns) {
        if (columns <= 0) throw new IllegalArgumentException("列数不能小于1");
        this.mNumColumns = columns;
    }

    /**
     * Existing children are updated too: a null listener clears their click listeners and marks
     * them non-clickable, since setting a click listener had made them clickable.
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
     * The XML item layout id reaches the adapter before showData, so newly created views use it. A
     * null adapter removes all children.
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

    public void setVerticalDividerDrawable(Drawable divider) {
        if (divider == null || divider == mVerticalDivider) {
            return;
        }
        mVerticalDivider = divider;
        mVerticalDividerWidth = divider.getIntrinsicWidth();
        setWillNotDraw(false);
        requestLayout();
    }


    /**
     * Only the XML constructor reads the stretch flag; the other constructors leave it false.
     */
    public static class LayoutParams extends MarginLayoutParams {
        // 子view是否拥有高度拉伸属性
        private boolean mStretchHeight;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        // 拉伸高度属性读取
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleGridView_Layout);

            if (a != null) {
                mStretchHeight = a.getBoolean(R.styleable.SimpleGridView_Layout_uikit_sgv_stretch_height, mStretchHeight);
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public boolean isStretchHeight() {
            return mStretchHeight;
        }

        // 设置子view是否拥有高度拉伸
        public void setStretchHeight(boolean stretchHeight) {
            this.mStretchHeight = stretchHeight;
        }
    }

    /**
     * position is the clicked child's index at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(SimpleGridView parent, View view, int position);
    }
}
