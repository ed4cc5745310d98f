/*
 * Drives a horizontal RecyclerView of image paths followed by one extra "add" cell. mItems is the
 * only data. Every add, clear or removal notifies RecyclerView and then calls the count listener
 * with mItems.size(). Swaps from dragging only notify RecyclerView, because the count stays the
 * same. Clicks on delete and add icons are routed through this adapter's single onClick. Long
 * presses on image cells are handed to the OnStartDragListener so the hosting ItemTouchHelper can
 * start a drag.
 */
package com.youku.planet.postpublish.publish.widget.image;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baseproject.utils.Logger;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.view.ItemTouchHelperAdapter;
import com.youku.planet.postpublish.publish.base.view.OnStartDragListener;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class ImageOrderAdapter extends RecyclerView.Adapter<ImageOrderAdapter.ImageViewHolder> implements ItemTouchHelperAdapter, View.OnClickListener {

    private static final String TAG = ImageOrderAdapter.class.getSimpleName();

    /**
     * One layout holds both the image views and the add icon, and binding decides which are
     * visible, so any holder can serve either cell type.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        // 图片
        private final MultiGifImageView image;
        // 删除按钮
        private final View deleteIcon;
        // 添加按钮
        private final View addIcon;
        // gif icon
        private final ImageView gifIcon;
        // 对应的images
        private String imagePath;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (MultiGifImageView) itemView.findViewById(R.id.publish_iv_post_add_image);
            deleteIcon = itemView.findViewById(R.id.publish_iv_delete_icon);
            addIcon = itemView.findViewById(R.id.publish_post_add_img);
            gifIcon = (ImageView) itemView.findViewById(R.id.gif_icon);

        }
    }

    private Context mContext;
    private Action0 mAddImageAction;
    // 数据变化时的监听
    private Action1 mDatasetChangeAction;
    private OnStartDragListener mStartDragListener;
    /**
     * Holds paths in display order; adapter position i maps to mItems.get(i) for every i below
     * mItems.size().
     */
    private final List<String> mItems = new ArrayList<>();

    public ImageOrderAdapter(Context context, Action1<Integer> changeAction, OnStartDragListener startDragListener) {
        this.mContext = context;
        this.mDatasetChangeAction = changeAction;
        this.mStartDragListener = startDragListener;
    }

    /**
     * 初始化 添加图片
     */
    private void initAddImgView(final ImageViewHolder holder) {
        holder.addIcon.setVisibility(View.VISIBLE);
        // Holders are recycled, so every visibility and listener is reset here to undo whatever an
        // earlier image binding set.
        holder.addIcon.setOnClickListener(this);
        holder.deleteIcon.setVisibility(View.GONE);
        holder.gifIcon.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        // Clearing the long-click listener keeps the add cell from starting a drag.
        holder.itemView.setOnLongClickListener(null);
    }

    /**
     * 初始化 普通的view
     */
    private void initImgView(final ImageViewHolder holder, int position) {
        holder.addIcon.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.VISIBLE);
        holder.gifIcon.setVisibility(View.GONE);
        holder.deleteIcon.setOnClickListener(this);
        // The holder is stored on the delete icon so onClick can find which path was tapped.
        holder.deleteIcon.setTag(R.id.publish_id_view_holder, holder);

        holder.imagePath = mItems.get(position);

        holder.image.asBitmap();
        // The GIF badge depends only on the path ending in ".gif"; the image itself is loaded as a
        // bitmap.
        if (holder.imagePath.endsWith(".gif")) {
            holder.gifIcon.setVisibility(View.VISIBLE);
        } else {
            holder.gifIcon.setVisibility(View.GONE);
        }
        holder.image.setUrl(holder.imagePath);

        // 额外处理拖动部分
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed after the drag has been
                // requested.
                mStartDragListener.onStartDrag(holder);
                return false;
            }
        });
    }

    /**
     * 判断是否是最后一项
     *
     * @return true: 是；false: 否
     */
    private boolean isLastOne(int i) {
        Logger.log(TAG, "is last one: " + i);
        // The add cell sits just past the images: with 3 images, positions 0 to 2 are images and
        // position 3 is the add cell.
        if (mItems.size() == i) {
            return true;
        }
        return false;
    }

    private void notifyListenerOnDataSetChanged() {
        if (mDatasetChangeAction != null) {
            // The raw Action1 receives an Integer image count, without the add cell.
            mDatasetChangeAction.call(mItems.size());
        }
    }

    /**
     * 添加图片
     */
    public void addImage(String imagePath) {
        // 添加图片
        mItems.add(imagePath);
        // 刷新
        notifyDataSetChanged();
        // The listener fires once per image, so adding 3 paths to 2 existing ones reports 3, 4 and
        // 5 in turn.
        notifyListenerOnDataSetChanged();
    }

    /**
     * 批量添加图片
     */
    public void addImages(List<String> imagePathList) {
        // An empty list adds nothing and fires no callback.
        if (!CollectionUtils.isEmpty(imagePathList)) {
            for (String path : imagePathList) {
                addImage(path);
            }
        }
    }

    /**
     * 清理数据
     */
    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
        notifyListenerOnDataSetChanged();
    }

    public List<String> getImageList() {
        // Returns the backing list itself, so changes made through it skip both notifications.
        return mItems;
    }

    @Override
    public int getItemCount() {
        // The extra item is the trailing add cell, so an empty list still shows one cell.
        return mItems.size() + 1;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (isLastOne(position)) {
            initAddImgView(holder);
            return;
        }
        initImgView(holder, position);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.publish_iv_delete_icon == id) { // 移除图片
            ImageViewHolder holder = (ImageViewHolder) view.getTag(R.id.publish_id_view_holder);
            // Removes the first entry equal to this path; if the same path was added twice, the
            // earlier copy goes.
            remove(holder.imagePath);
        } else if (R.id.publish_post_add_img == id) { // 添加图片
            if (mAddImageAction != null) {
                mAddImageAction.call();
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_image_order_item, parent, false));
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by position and reports the smaller count to the listener.
        mItems.remove(position);
        notifyItemRemoved(position);
        notifyListenerOnDataSetChanged();
    }

    // =============================implementation of ItemTouchHelperAdapter
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // 判断拖动的数据是不是在正常的范围之内
        if (isLastOne(toPosition) || isLastOne(fromPosition)) {
            // Moves from or onto the add cell are refused, so it stays last.
            return false;
        }
        // Only the two entries trade places, so for example moving 0 to 1 in [a, b, c] gives [b,
        // a, c]; the count is unchanged, so the listener is not called.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 移除数据
     */
    public void remove(String path) {
        mItems.remove(path);
        // A full refresh rebinds every cell, which keeps each holder's stored path in line with
        // its new position.
        notifyDataSetChanged();
        notifyListenerOnDataSetChanged();
    }

    /**
     * 设定图片添加的回调
     */
    public void setImageAddAction(Action0 addImageAction) {
        // When this is unset, taps on the add cell do nothing.
        this.mAddImageAction = addImageAction;
    }
}
