/*
 * Holds the grid's items and the current selection as two lists of Image, and picks each cell's
 * type by whether the item is a CameraItem. A tap on a whole cell, camera or image, goes straight
 * to the select view listener. A tap on an image's selection mark is handled here first, toggling
 * the image within mMaxCount, and then forwarded. Image cells and their marks carry their holder
 * as a tag, so the select view can tell which Image was hit.
 */
package com.ali.music.multiimageselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ali.music.multiimageselector.R;
import com.ali.music.multiimageselector.model.CameraItem;
import com.ali.music.multiimageselector.model.Image;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a camera cell for the {@link CameraItem}, and image cells with a selection
 * mark. Cell and mark clicks go on to the select view.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private final List<Image> mImages = new ArrayList<>();
    /**
     * Membership is tested with contains, so selection follows Image equality, not grid position.
     */
    private final List<Image> mSelectedImages = new ArrayList<>();
    private View.OnClickListener mSelectView;
    /**
     * This starts at 0, so until setMaxCount sets a positive value every new selection hits the
     * limit toast.
     */
    private int mMaxCount;

    public static class ImageViewHodler extends RecyclerView.ViewHolder {
        public Image mImage;
        final ImageView mImageView;
        final View mSelectedView;

        ImageViewHodler(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.multi_item_image);
            mSelectedView = itemView.findViewById(R.id.multi_itv_selected);
        }
    }

    /**
     * The camera cell follows the CameraItem that the presenter puts first (the "camera" argument),
     * so it shows in every mode; this flag changes nothing.
     */
    public void setShowCamera(boolean showCamera) {
    }

    public void setSelectView(View.OnClickListener selectView) {
        mSelectView = selectView;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public boolean hasSelectedImages() {
        return !mSelectedImages.isEmpty();
    }

    /**
     * Returns a new list of paths in the order the images were selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>(mSelectedImages.size());
        for (Image image : mSelectedImages) {
            paths.add(image.path);
        }
        return paths;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setData(List<Image> images) {
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public void appendImages(List<Image> images) {
        int start = mImages.size();
        mImages.addAll(images);
        // Only the added range is notified, so existing cells keep their state.
        notifyItemRangeInserted(start, images.size());
    }

    public void setSelectedImages(List<Image> images) {
        mSelectedImages.clear();
        mSelectedImages.addAll(images);
        notifyDataSetChanged();
    }

    public void insertImage(int position, Image image) {
        // A position past the end is clamped to an append, and the whole grid is refreshed.
        mImages.add(Math.min(position, mImages.size()), image);
        notifyDataSetChanged();
    }

    /**
     * Selects the image.
     */
    public void addImage(Image image) {
        // Adds the image without checking mMaxCount or whether it is already selected.
        mSelectedImages.add(image);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mImages.get(position) instanceof CameraItem ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CAMERA) {
            View view = inflater.inflate(R.layout.multi_item_camera, parent, false);
            // The camera cell has no holder tag; the select view gets only this view.
            view.setOnClickListener(mSelectView);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        ImageViewHodler holder = new ImageViewHodler(inflater.inflate(R.layout.multi_item_image, parent, false));
        // The holder is set as the tag on both the cell and the mark, so the click handlers can
        // reach the bound Image.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(mSelectView);
        holder.mSelectedView.setTag(holder);
        holder.mSelectedView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Camera cells need no binding.
        if (!(viewHolder instanceof ImageViewHodler)) {
            return;
        }
        ImageViewHodler holder = (ImageViewHodler) viewHolder;
        // mImage is rebound on every recycle, so the tag always points at the current item.
        holder.mImage = mImages.get(position);
        holder.mSelectedView.setSelected(mSelectedImages.contains(holder.mImage));
        Glide.with(holder.itemView.getContext()).load(new File(holder.mImage.path)).asBitmap().centerCrop()
                .into(holder.mImageView);
    }

    /**
     * The selection mark: toggles the image, up to the max count, then tells the select view.
     */
    @Override
    public void onClick(View view) {
        // The tag is the holder set in onCreateViewHolder.
        ImageViewHodler holder = (ImageViewHodler) view.getTag();
        if (mSelectedImages.contains(holder.mImage)) {
            mSelectedImages.remove(holder.mImage);
        } else if (mSelectedImages.size() < mMaxCount) {
            mSelectedImages.add(holder.mImage);
        } else {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.multi_select_max, mMaxCount),
                    Toast.LENGTH_SHORT).show();
            // At the limit nothing changes, and the select view is not told.
            return;
        }
        view.setSelected(mSelectedImages.contains(holder.mImage));
        // The select view gets the mark view, whose holder tag gives the image; the adapter's
        // selection already reflects the change by this point.
        mSelectView.onClick(view);
    }
}
