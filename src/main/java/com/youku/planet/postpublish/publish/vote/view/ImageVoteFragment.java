/*
 * Implements the vote editor for image options: an ImageVoteView holds the options and answers for
 * the option texts, image paths, count and presence of data. Its image-request action opens the
 * image selector with request code 4104 and the parent fragment as origin. A returned selection
 * reaches this fragment's onActivityResult, which adds the first path to the view.
 */
package com.youku.planet.postpublish.publish.vote.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baseproject.utils.Logger;
import com.youku.nav.NavRequest;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishSessionHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVoteOptionModel;
import com.youku.planet.postpublish.publish.widget.vote.ImageVoteView;

import java.util.List;

import rx.functions.Action0;

public class ImageVoteFragment extends AbstractVoteFragment {
    private static final String TAG = "ImageVoteFragment";

    private ImageVoteView mImageVoteView;

    /**
     * Runs when the option view asks for an image; the selector allows the camera.
     */
    private Action0 mPickImageAction = new Action0() {
        @Override
        public void call() {
            new NavRequest.NavBuilder()
                    .setPageName("image_selector")
                    .fromFragment(getParentFragment(), 4104)
                    .addBooleanParameter("camera", true)
                    .addNumberParameter("mode", 0)
                    .build()
                    .navigate();
        }
    };

    @Override
    protected void fillVoteItemViewReedit(List<PostVoteOptionModel> voteModels) {
        mImageVoteView.fillDataReedit(voteModels);
    }

    @Override
    public List<String> getImagePathList() {
        return mImageVoteView.getImageList();
    }

    @Override
    public List<String> getTextList() {
        return mImageVoteView.getOptions();
    }

    @Override
    protected int getVoteItemCount() {
        return getTextList().size();
    }

    @Override
    public int getVoteType() {
        return PublishSessionHelper.getImageVoteType();
    }

    @Override
    protected boolean hasVoteItem() {
        return mImageVoteView.hasData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片
        if (requestCode == 4104 && resultCode == Activity.RESULT_OK) {
            List<String> imgList = data.getStringArrayListExtra("select_result");
            if (imgList.size() > 0) {
                String path = imgList.get(0);
                mImageVoteView.addImagePath(path);
                Logger.debug(TAG, "add image: " + path);
            }
        }
    }

    @Override
    protected void onBindVoteItemView(ViewGroup parent) {
        mImageVoteView = new ImageVoteView(getActivity());
        mImageVoteView.setImageRequestAction(mPickImageAction);
        parent.addView(mImageVoteView);
    }

    @Override
    protected void onVoteItemLack() {
        // The base toast appears only when checkPair returns true; then the first empty option
        // field, if any, gets the keyboard.
        if (mImageVoteView.checkPair()) {
            super.onVoteItemLack();
        }
        EditText firstEmptyET = mImageVoteView.getFirstEmptyEditText();
        if (firstEmptyET != null) {
            showInputMethod(firstEmptyET);
        }
    }
}
