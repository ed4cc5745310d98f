/*
 * Shows a vertical panel with a hint line, a standalone add button and a horizontal, drag-sortable
 * strip of picked image paths backed by ImageOrderAdapter. The adapter reports every change in
 * image count to onDataSetChanged, which rewrites the hint and switches between the empty-state
 * add button and the strip. Either add control forwards to the Action1 given through
 * setAddImageAction, passing how many more images may be picked. A long press on an image cell
 * comes back through onStartDrag to the ItemTouchHelper, which reorders the adapter's list.
 */
package com.youku.planet.postpublish.publish.widget.image;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.view.AdapterItemTouchCallback;
import com.youku.planet.postpublish.publish.base.view.OnStartDragListener;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IImageAddPanel;
import com.youku.uikit.toast.ToastHelper;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 带有拖动功能的，图片列表面板
 */
public class ImageAddPanel extends LinearLayout implements View.OnClickListener, OnStartDragListener, IImageAddPanel {

    /**
     * Nothing shown changes mMax after it starts at this value, so both the remaining-count hint
     * and the full check compare against 12.
     */
    private static final int DEFAULT_MAX = 12;
    // views
    private TextView mHintTextView;
    private RecyclerView mRecyclerView;
    private ImageOrderAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    // 最多允许添加的照片数量
    private int mMax = DEFAULT_MAX;
    // action
    private Action1<Integer> mAddImageAction;
    // buttons
    private View mAddImageIcon;

    public ImageAddPanel(Context context) {
        super(context);
        init(context);
    }

    public ImageAddPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageAddPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 检测 是否达到最大值
     */
    private boolean checkImageFull() {
        List<String> preLoadImages = getImageList();
        // Full once the adapter already holds mMax or more paths; with the default of 12, the
        // twelfth image makes this true.
        if (preLoadImages.size() >= this.mMax) {
            return true;
        }
        return false;
    }

    private void hideImageList() {
        mRecyclerView.setVisibility(View.GONE);
        mAddImageIcon.setVisibility(View.VISIBLE);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The layout is inflated with this panel as its root, so the returned view is the panel
        // itself and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.publish_image_order, this);

        mHintTextView = (TextView) view.findViewById(R.id.publish_tv_image_left_hint);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.publish_rv_image);
        mAddImageIcon = view.findViewById(R.id.publish_post_add_img);
        mAddImageIcon.setOnClickListener(this);

        // Every constructor runs init, and the public methods depend on mAdapter and the views it
        // creates.
        initRecyclerView(context, mRecyclerView);
    }

    private void initRecyclerView(Context context, RecyclerView recyclerView) {
        mAdapter = new ImageOrderAdapter(context, new Action1<Integer>() {
            // 图片数量变化
            @Override
            public void call(Integer integer) {
                // The adapter passes its current list size, so the count here never includes its
                // trailing add cell.
                onDataSetChanged(integer);
            }
        }, this);

        mRecyclerView.setAdapter(mAdapter);

        // 可以拖动
        ItemTouchHelper.Callback callback = new AdapterItemTouchCallback(mAdapter);
        // The touch callback moves items through the adapter, and long presses start drags through
        // onStartDrag below.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private void onDataSetChanged(int count) {
        if (count == 0) {
            // 没有图片，不显示列表
            updateHint(getResources().getString(R.string.publish_post_image_overflow));
            // With no images the strip is hidden and the standalone add button takes its place, so
            // that button is only reachable while the list is empty.
            hideImageList();
        } else { // 显示列表
            int requires = this.mMax;
            // For example, with mMax 12 and 5 images the hint is filled with 7.
            int remains = requires - count;

            updateHint(getResources().getString(R.string.publish_post_img_remain, remains));
            showImageList();
        }
    }

    private void showImageList() {
        mAddImageIcon.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void updateHint(String str) {
        mHintTextView.setText(str);
    }

    @Override
    public void addImages(List<String> imagePathList) {
        mAdapter.addImages(imagePathList);
    }

    @Override
    public void clearImages() {
        this.mAdapter.clearData();
    }

    @Override
    public List<String> getImageList() {
        return this.mAdapter.getImageList();
    }

    @Override
    public int getMaxImageCount() {
        return this.mMax;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.publish_post_add_img == id) { // 添加图片
            if (mAddImageAction != null) {
                // This button shows only when the list is empty, so the full allowance mMax is
                // passed.
                mAddImageAction.call(mMax);
            }
        }
    }

    /**
     * The adapter calls this from an image cell's long-click listener, and ItemTouchHelper then
     * tracks the finger for that holder.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // 可以拖动图片到指定位置
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void setAddImageAction(final Action1<Integer> addImageAction) {
        this.mAddImageAction = addImageAction;
        // The adapter's trailing add cell runs this action; it is only wired once this setter is
        // called.
        mAdapter.setImageAddAction(new Action0() {
            @Override
            public void call() {
                if (checkImageFull()) {
                    showImageOverflow();
                } else {
                    // Asks only for the remaining room; for example, 12 allowed minus 5 held
                    // requests 7.
                    mAddImageAction.call(mMax - getImageList().size());
                }
            }
        });
    }

    @Override
    public void showImageOverflow() {
        // Both this toast and the empty-list hint use the same overflow string resource.
        ToastHelper.showToast(R.string.publish_post_image_overflow);
    }

}
