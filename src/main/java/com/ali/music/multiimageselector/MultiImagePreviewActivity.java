/*
 * Shows a ViewPager of images and, in select mode, lets the user toggle each page's path in a
 * selection capped at a maximum. onCreate reads the arguments through SelectorArgs, fills mImages
 * and mSelected, and wires up the views and the adapter. refresh keeps the page counter, the
 * commit count and the select mark in step with the current page. Every exit in select mode goes
 * through finishWith, so the caller always gets RESULT_OK with the current selection.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.music.multiimageselector.utils.PreviewSaver;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.ali.music.multiimageselector.view.iamge.ImageFitHelper;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images. Mode 4 (from the picker): the images are in the file at
 * "localPreviewSavePath", "def_list" the selected ones, up to "count"; back returns exit=true
 * (stay in the picker), commit exit=false (finish), each with "select_result". Mode 5: "img_list"
 * (JSON) is only shown.
 */
public class MultiImagePreviewActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Any other mode, including the default 5, shows the images without the select and commit
     * buttons.
     */
    private static final int MODE_SELECT = 4;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMode;
    private int mMaxCount;
    private boolean mShowGif;
    private ViewPager mPager;
    private TextView mTitleView;
    private TextView mCommitView;
    private TextView mSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_preview);
        SelectorArgs args = SelectorArgs.from(getIntent());
        // These defaults apply when an extra is absent: mode 5, at most 9 selections, and GIFs
        // animated.
        mMode = args.getInt("mode", 5);
        mMaxCount = args.getInt("count", 9);
        mShowGif = args.getBoolean("showgif", true);
        try {
            if (mMode == MODE_SELECT) {
                // In select mode the full list comes from the file written by PreviewSaver,
                // because the list can be too long for the intent.
                mImages.addAll(PreviewSaver.load(getIntent().getStringExtra("localPreviewSavePath")));
                mSelected.addAll(JSON.parseArray(getIntent().getStringExtra("def_list"), String.class));
            } else {
                mImages.addAll(JSON.parseArray(getIntent().getStringExtra("img_list"), String.class));
            }
        } catch (IOException | RuntimeException e) {
            // A list that is missing or not JSON leaves the pager empty under this toast.
            Toast.makeText(this, R.string.multi_open_preview_fail, Toast.LENGTH_SHORT).show();
        }
        mTitleView = (TextView) findViewById(R.id.multi_preview_title);
        mCommitView = (TextView) findViewById(R.id.multi_preview_commit);
        mSelectView = (TextView) findViewById(R.id.multi_preview_select);
        findViewById(R.id.multi_preview_back).setOnClickListener(this);
        mCommitView.setOnClickListener(this);
        mSelectView.setOnClickListener(this);
        mCommitView.setVisibility(mMode == MODE_SELECT ? View.VISIBLE : View.GONE);
        mSelectView.setVisibility(mMode == MODE_SELECT ? View.VISIBLE : View.GONE);
        mPager = (ViewPager) findViewById(R.id.multi_preview_pager);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        // refresh is also called directly below, because moving to the page the pager is already
        // on fires no onPageSelected.
        mPager.setCurrentItem(args.getInt("position", 0));
        refresh();
    }

    private void refresh() {
        int position = mPager.getCurrentItem();
        // The counter is one-based, so position 0 of 5 images reads 1/5; an empty list shows
        // nothing.
        mTitleView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        // The commit label shows selected over maximum; for example, 2 chosen under the default
        // cap reads (2/9).
        mCommitView.setText(getString(R.string.multi_commit) + "(" + mSelected.size() + "/" + mMaxCount + ")");
        // Selection is matched by path string, so the mark follows the same path on any page.
        mSelectView.setSelected(!mImages.isEmpty() && mSelected.contains(mImages.get(position)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.multi_preview_back) {
            onBackPressed();
        } else if (id == R.id.multi_preview_commit) {
            // A commit with nothing selected is ignored, and the page stays open.
            if (!mSelected.isEmpty()) {
                finishWith(false);
            }
        } else if (id == R.id.multi_preview_select && !mImages.isEmpty()) {
            String path = mImages.get(mPager.getCurrentItem());
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mMaxCount) {
                mSelected.add(path);
            } else {
                Toast.makeText(this, getString(R.string.multi_select_max, mMaxCount), Toast.LENGTH_SHORT).show();
            }
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode, back also returns the selection, with exit=true, so the picker keeps the
        // changes made here; mode 5 finishes without setting a result.
        if (mMode == MODE_SELECT) {
            finishWith(true);
        } else {
            finish();
        }
    }

    /**
     * With exit false the caller finishes the picker, and with exit true it stays in the picker;
     * both cases carry mSelected under select_result.
     */
    private void finishWith(boolean exit) {
        Intent data = new Intent();
        data.putExtra("exit", exit);
        data.putStringArrayListExtra("select_result", mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FrameLayout itself is the page key: isViewFromObject compares by identity, and
            // destroyItem removes that same view.
            FrameLayout page = new FrameLayout(container.getContext());
            final MultiGifImageView imageView = new MultiGifImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setLoadUrlCompletedListener(new MultiGifImageView.LoadUrlCompletedListener() {
                @Override
                public void onComplete(GlideDrawable resource) {
                    // Fitting runs in the load callback because it takes the loaded drawable.
                    ImageFitHelper.fit(imageView, resource);
                }
            });
            // showgif chooses either GIF playback or a still bitmap for every page.
            if (mShowGif) {
                imageView.setUrlAndShowAsGif(mImages.get(position));
            } else {
                imageView.setUrlAndShowAsBitmap(mImages.get(position));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
