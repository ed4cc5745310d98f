/*
 * Keeps two parallel records: the row views in mRows, and mImagePaths, whose index i holds the
 * image of row i. Rows are added through addImagePath once the host has picked an image, since the
 * add button only runs the image request action. Each row's delete button removes the same index
 * from both records. The queries walk the rows and read each text box, so getOptions and
 * getImageList skip blank rows and stay aligned with each other. Re-edit rows are locked: their
 * text is disabled, their delete button is hidden and the add button is gone.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * The options of an image vote: each picked image becomes a row with a text for it; rows can be
 * deleted. An option counts once its text is filled in.
 */
public class ImageVoteView extends LinearLayout {
    /**
     * Only the add button checks this cap; addImagePath itself adds a row at any count.
     */
    private static final int MAX_VOTE_COUNT = 20;

    private final LinearLayout mRows;
    private final TextView mAddView;
    private final List<String> mImagePaths = new ArrayList<>();
    private Action0 mImageRequestAction;

    public ImageVoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mRows = new LinearLayout(context);
        mRows.setOrientation(VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAddView = new TextView(context);
        mAddView.setText("+ 添加图片选项");
        mAddView.setPadding(24, 24, 24, 24);
        mAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 20 rows the request action is not called; if no action is set, the tap does
                // nothing.
                if (mImagePaths.size() >= MAX_VOTE_COUNT) {
                    ToastHelper.show(R.string.publish_max_text_vote_hint);
                } else if (mImageRequestAction != null) {
                    mImageRequestAction.call();
                }
            }
        });
        addView(mAddView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageRequestAction(Action0 action) {
        mImageRequestAction = action;
    }

    public void addImagePath(String path) {
        addRow(path, null);
    }

    private View addRow(String image, String option) {
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.publish_image_vote_item, mRows, false);
        ((NetworkImageView) row.findViewById(R.id.niv_vote_item_image)).setUrl(image);
        EditText text = (EditText) row.findViewById(R.id.et_vote_item_text);
        // The number is the row count before this row is added, so the first row's hint gets 1,
        // and a row added after two gets 3.
        text.setHint(String.format(getResources().getString(R.string.vote_item_hint), mImagePaths.size() + 1));
        row.findViewById(R.id.tv_vote_item_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read before the view is removed, so the path dropped belongs to
                // this row and both records stay aligned.
                mImagePaths.remove(mRows.indexOfChild(row));
                mRows.removeView(row);
            }
        });
        // The path and the view are appended together, so index i in mImagePaths always matches
        // child i of mRows.
        mImagePaths.add(image);
        mRows.addView(row);
        // A null option makes a new, editable row; a given option makes a locked, read-only row.
        if (option != null) {
            text.setText(option);
            text.setEnabled(false);
            row.findViewById(R.id.tv_vote_item_delete).setVisibility(GONE);
        }
        return row;
    }

    private String textAt(int index) {
        // The index must be within the current row count.
        return ((EditText) mRows.getChildAt(index).findViewById(R.id.et_vote_item_text)).getText().toString();
    }

    /**
     * The texts of the rows whose text is filled in.
     */
    public List<String> getOptions() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < mRows.getChildCount(); i++) {
            // Text that is only whitespace counts as empty. For rows "cat", "  " and "dog" the
            // result is ["cat", "dog"], and getImageList returns the images of rows 0 and 2.
            if (StringUtils.isNotBlank(textAt(i))) {
                options.add(textAt(i));
            }
        }
        return options;
    }

    /**
     * The images of the rows whose text is filled in, in the order of {@link #getOptions()}.
     */
    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < mRows.getChildCount(); i++) {
            if (StringUtils.isNotBlank(textAt(i))) {
                images.add(mImagePaths.get(i));
            }
        }
        return images;
    }

    public boolean hasData() {
        // Counts rows whether or not their text is filled in.
        return mRows.getChildCount() > 0;
    }

    /**
     * Whether every image has its text.
     */
    public boolean checkPair() {
        return getFirstEmptyEditText() == null;
    }

    public EditText getFirstEmptyEditText() {
        for (int i = 0; i < mRows.getChildCount(); i++) {
            // Searches in row order, so the topmost blank row is returned.
            if (StringUtils.isBlank(textAt(i))) {
                return (EditText) mRows.getChildAt(i).findViewById(R.id.et_vote_item_text);
            }
        }
        return null;
    }

    /**
     * Shows a published vote's options, which can no longer change.
     */
    public void fillDataReedit(List<PostVoteOptionModel> options) {
        // Existing rows and paths are cleared first, so a repeated call does not duplicate
        // options. No code here shows the hidden add button again.
        mRows.removeAllViews();
        mImagePaths.clear();
        mAddView.setVisibility(GONE);
        for (PostVoteOptionModel option : options) {
            addRow(option.getImageUrl(), option.getTitle());
        }
    }
}
