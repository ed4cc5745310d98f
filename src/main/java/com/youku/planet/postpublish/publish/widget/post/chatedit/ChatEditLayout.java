/*
 * Scrolling compose box for chat: a text field with emoji and @-mention input above a horizontal
 * strip of attached media, holding images, GIFs or one video. Each insert method fills
 * mMultiMediaList, which feeds getChatEditData, and the MultiMediaAdapter, which feeds the strip,
 * then opens the strip at 80 dp and raises the keyboard. A delete in the strip removes the item
 * from both, collapses the strip once it is empty and notifies MultiMediaDeleteListener, while
 * drag moves swap both in step through the adapter's external listener. mCurrentType decides how
 * the list's elements are read.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.base.emotion.EmotionInputHelper;
import com.youku.planet.postpublish.publish.base.view.AdapterItemTouchCallback;
import com.youku.planet.postpublish.publish.base.view.ItemTouchHelperAdapter;
import com.youku.planet.postpublish.publish.widget.DeletableEmotionEditText;
import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;
import com.youku.utils.CollectionUtils;
import com.youku.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatEditLayout extends ScrollView {
    /**
     * Values for mCurrentType; before any insert it stays 0, which matches none of them, so
     * getChatEditData adds no media.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_VIDEO = 3;
    private static final String TAG = "PostEditLayout";
    /**
     * Passed as the limit to EmotionInputHelper.insertEmotion each time an emoji is inserted.
     */
    private static final int DEFAULT_MAX_COUNT = 300;
    private DeletableEmotionEditText mEditText;
    private RecyclerView mMultiMediaView;
    private MultiMediaAdapter mMultiMediaAdapter;
    /**
     * Raw list whose elements depend on mCurrentType: path Strings for images and GIFs, one
     * ChatVideoItem for video. It is what getChatEditData and the image preview read, kept beside
     * the adapter's own items.
     */
    private List mMultiMediaList = new ArrayList(12);
    private MultiMediaDeleteListener mMultiMediaDeleteListener;
    private int mCurrentType;
    private InputMethodManager mInputMethodManager = null;

    public ChatEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChatEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.publish_chat_edit_layout, this);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText = (DeletableEmotionEditText) findViewById(R.id.publish_chat_edit);

        mMultiMediaView = (RecyclerView) findViewById(R.id.publish_chat_multi_media);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mMultiMediaView.setLayoutManager(manager);
        mMultiMediaAdapter = new MultiMediaAdapter();
        // Each item class is paired with the holder class that draws it, so one adapter can show
        // both kinds.
        mMultiMediaAdapter.registerHolder(ChatImageItem.class, ChatImageHolder.class);
        mMultiMediaAdapter.registerHolder(ChatVideoItem.class, ChatVideoHolder.class);

        mMultiMediaAdapter.setExternalListener(new ItemTouchHelperAdapter() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Called by MultiMediaAdapter before it swaps its own items, so the paths sent to
                // the preview and to getChatEditData follow the order the user dragged.
                Collections.swap(mMultiMediaList, fromPosition, toPosition);
                return false;
            }

            @Override
            public void onItemDismiss(int position) {

            }
        });
        mMultiMediaAdapter.setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Both ids are delete buttons, the image holder's and the video holder's; their
                // tag under tag_view_holder is the AdapterItem to drop.
                if (id == R.id.publish_iv_delete_icon || id == R.id.itv_delete_record_video) {
                    AdapterItem item = (AdapterItem) v.getTag(R.id.tag_view_holder);
                    mMultiMediaAdapter.removeData(item);
                    String path;
                    if (mCurrentType == TYPE_IMAGE || mCurrentType == TYPE_GIF) {
                        final ChatImageItem removeItem = (ChatImageItem) item;
                        path = removeItem.path;
                        // Removes the first list entry equal to the path, so when the same path
                        // was added twice only one copy goes.
                        mMultiMediaList.remove(path);
                    } else {
                        // For video the list holds one ChatVideoItem, whose toString gives its
                        // video path, so that path is what the listener receives.
                        path = mMultiMediaList.get(0).toString();
                        mMultiMediaList.remove(item);
                    }

                    // 通知UI更新
                    if (mMultiMediaAdapter.getRealCount() == 0) {
                        resetMultiMedia(0);
                    }
                    if (mMultiMediaDeleteListener != null) {
                        mMultiMediaDeleteListener.onDeleteMultiMedia(mCurrentType, mMultiMediaAdapter.getRealCount(), path);
                    }
                } else if (id == R.id.publish_iv_post_add_image) {
                    if (mCurrentType == TYPE_GIF || mCurrentType == TYPE_IMAGE) {
                        Object object = v.getTag(R.id.tag_view_holder);
                        // Image holders tag the picture with its adapter position; with no tag the
                        // preview opens at the first image.
                        int index = 0;
                        if (object != null) {
                            index = (int) object;
                        }
                        //预览大图
                        new NavRequest.NavBuilder().setPageName("image_preview")
                                .addNumberParameter("mode", 5)
                                .addParameter("img_list", JSON.toJSONString(mMultiMediaList))
                                .addNumberParameter("position", index)
                                .build()
                                .navigate();
                    }
                }
            }
        });
        mMultiMediaView.setAdapter(mMultiMediaAdapter);
        ItemTouchHelper.Callback callback = new AdapterItemTouchCallback(mMultiMediaAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mMultiMediaView);

    }

    /**
     * Sets the strip height in dp, converted to pixels, hiding the strip at 0 and showing it
     * otherwise; callers pass 80 to show and 0 to hide.
     */
    private void resetMultiMedia(int height) {
        ViewGroup.LayoutParams layoutParams = mMultiMediaView.getLayoutParams();
        layoutParams.height = DimenUtil.dpToPx(height);
        requestLayout();
        if (height == 0) {
            mMultiMediaView.setVisibility(GONE);
        } else {
            mMultiMediaView.setVisibility(VISIBLE);
        }
    }

    private void showInputMethod() {
        // The 200 ms delay runs focus and the forced keyboard after the insert has been posted;
        // nothing happens when no input service was found.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInputMethodManager != null) {
                    mEditText.requestFocus();
                    mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 200);
    }


    /**
     * Builds the data to send: the text as an API string and the @-mentioned user ids, plus media
     * chosen by mCurrentType; fields the current type does not fill keep their empty defaults.
     */
    public ChatEditData getChatEditData() {
        ChatEditData collectionData = new ChatEditData();
        collectionData.text = mEditText.generateApiString();
        collectionData.atUserIds = mEditText.getAtUserList();
        if (!mMultiMediaList.isEmpty()) {
            switch (mCurrentType) {
                case TYPE_IMAGE:
                    // An unmodifiable view over the live list, so later inserts or deletes still
                    // show through it.
                    collectionData.imagePaths = Collections.unmodifiableList(mMultiMediaList);
                    break;
                case TYPE_GIF:
                    // Only the first GIF path is sent even when several were inserted.
                    collectionData.gifPath = (String) mMultiMediaList.get(0);
                    break;
                case TYPE_VIDEO:
                    ChatVideoItem chatVideoItem = (ChatVideoItem) mMultiMediaList.get(0);
                    collectionData.coverUrl = chatVideoItem.coverUrl;
                    collectionData.videoPath = chatVideoItem.videoPath;
                    collectionData.duration = chatVideoItem.duration;
                    break;
            }
        }
        return collectionData;
    }

    /**
     * Counts items shown in the strip, whereas getMediaDataCount counts the list that
     * getChatEditData reads.
     */
    public int getCount() {
        return mMultiMediaAdapter.getRealCount();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public int getMediaDataCount() {
        return mMultiMediaList.size();
    }

    public RecyclerView getMultiMediaView() {
        return mMultiMediaView;
    }


    public void insertAtData(String username, long userid) {
        mEditText.setAtData(username, userid);
    }

    public void insertEmoji(String emojiString, boolean isDelete) {
        EmotionInputHelper.insertEmotion(emojiString, isDelete, mEditText, DEFAULT_MAX_COUNT);
    }

    public void insertGif(List<String> gifPaths) {
        // A null or empty list returns early and leaves the current media unchanged.
        if (CollectionUtils.isEmpty(gifPaths)) {
            return;
        }
        mCurrentType = TYPE_GIF;
        List<AdapterItem> imageItems = new ArrayList<>();
        int size = gifPaths.size();
        for (int i = 0; i < size; i++) {
            ChatImageItem imageItem = new ChatImageItem();
            imageItem.path = gifPaths.get(i);
            imageItems.add(imageItem);
        }
        // A GIF insert replaces whatever media was there, both in the list and in the strip.
        mMultiMediaList.clear();
        mMultiMediaList.addAll(gifPaths);
        mMultiMediaAdapter.flushData(imageItems);
        resetMultiMedia(80);
        showInputMethod();
    }

    public void insertImages(List<String> imagePaths) {
        if (CollectionUtils.isEmpty(imagePaths)) {
            return;
        }
        List<AdapterItem> imageItems = new ArrayList<>();
        int size = imagePaths.size();
        for (int i = 0; i < size; i++) {
            ChatImageItem imageItem = new ChatImageItem();
            imageItem.path = imagePaths.get(i);
            imageItems.add(imageItem);
        }
        // The list is cleared only when switching from GIFs or video, so image inserts build up:
        // adding a and b, then c, leaves the list as a, b, c.
        if (mCurrentType != TYPE_IMAGE) {
            mMultiMediaList.clear();
        }
        mCurrentType = TYPE_IMAGE;
        mMultiMediaList.addAll(imagePaths);
        mMultiMediaAdapter.appendData(imageItems);
        resetMultiMedia(80);
        showInputMethod();
    }

    public void insertVideo(String videoPath, String coverUrl, long duration, long width,
                            long height) {
        mCurrentType = TYPE_VIDEO;
        ChatVideoItem videoItem = new ChatVideoItem();
        videoItem.duration = duration;
        videoItem.coverUrl = coverUrl;
        videoItem.videoPath = videoPath;
        // A video replaces all earlier media; the list then holds exactly this one ChatVideoItem.
        mMultiMediaList.clear();
        mMultiMediaList.add(videoItem);
        mMultiMediaAdapter.flushData(mMultiMediaList);
        resetMultiMedia(80);
        showInputMethod();
    }

    /**
     * Clears text and media and hides the strip; mCurrentType keeps its last value.
     */
    public void reset() {
        mEditText.clearAll();
        resetMultiMedia(0);
        mMultiMediaAdapter.clearData();
        mMultiMediaList.clear();
    }

    public void setAtCallListener(PostAtEditText.AtCallListener atCallListener) {
        mEditText.setAtCallListener(atCallListener);
    }

    public void setMultiMediaDeleteListener(
            MultiMediaDeleteListener multiMediaDeleteListener) {
        this.mMultiMediaDeleteListener = multiMediaDeleteListener;
    }

    /**
     * Fields default to empty strings and lists rather than null, so those not filled for the
     * current media type read as empty.
     */
    public static final class ChatEditData {
        public List<String> imagePaths = new ArrayList<>();
        public String gifPath = "";
        public String videoPath = "";
        public String coverUrl = "";
        public long duration;
        public String placeholder = "";
        public String text = "";
        public List<Long> atUserIds = new ArrayList<>();
    }

    public interface MultiMediaDeleteListener {
        /**
         * leftCount is the number of items left in the strip after the delete; path is the removed
         * image or GIF path, or the video path.
         */
        public void onDeleteMultiMedia(int type, int leftCount, String path);
    }
}
