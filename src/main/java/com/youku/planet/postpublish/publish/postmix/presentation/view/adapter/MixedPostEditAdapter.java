/*
 * Wraps the mixed post editor's layout. The constructor looks up the title box, RichTextEditor,
 * input bar and topic views once, and the page then drives them through these methods. Changes to
 * the title text, the editor text or any media item all end in
 * PublishActionbarFragment.onTextChange, so the page re-evaluates its state from one place. Typing
 * @ in an editor text box opens the fandom member list for the current fandom id, and the chosen
 * users come back to the fragment under PostAtEditText.REQUEST_CHOOSE_AT_USER. The content and
 * media getters delegate to the editor.
 */
package com.youku.planet.postpublish.publish.postmix.presentation.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.emotion.EmotionInputHelper;
import com.youku.planet.postpublish.publish.common.PublishActionbarFragment;
import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;
import com.youku.planet.postpublish.publish.postmix.presentation.mixinterface.IUpdateMixItemListener;
import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.richtext.RichTextEditor;
import com.youku.uikit.emoji.EmojiEditText;

import java.util.List;

import rx.functions.Action1;

/**
 * The views of the mixed post editor: the title, the rich editor with its media, the topic bar and
 * the input tool bar. Any text or media change is reported to the page.
 */
public class MixedPostEditAdapter implements IUpdateMixItemListener {
    /**
     * Length cap passed to EmotionInputHelper for every insertion into the title or the editor
     * boxes.
     */
    private static final int MAX_TEXT_COUNT = 2000;

    private final View mMainView;
    private final PublishActionbarFragment mFragment;
    private final EmojiEditText mTitleEditText;
    private final RichTextEditor mEditor;
    private final PostInputView mInputView;
    private final TextView mTopicName;
    private final View mTopicDelete;
    private final View mTopicBanner;
    private final View mTopicBar;
    /**
     * Read by the @ callback each time it fires, so setFandomId changes the member list opened
     * afterwards.
     */
    private long mFandomId;
    private boolean mFromHomePage;

    public MixedPostEditAdapter(View mainView, long fandomId, PublishActionbarFragment fragment) {
        mMainView = mainView;
        mFandomId = fandomId;
        mFragment = fragment;
        mTitleEditText = (EmojiEditText) mainView.findViewById(R.id.et_post_title);
        mEditor = (RichTextEditor) mainView.findViewById(R.id.rich_editor);
        mInputView = (PostInputView) mainView.findViewById(R.id.chat_input_view);
        mTopicName = (TextView) mainView.findViewById(R.id.tv_topic_name);
        mTopicDelete = mainView.findViewById(R.id.itv_topic_delete_icon);
        mTopicBanner = mainView.findViewById(R.id.fl_post_topic_banner);
        mTopicBar = mainView.findViewById(R.id.layout_bottom_topic);
        // Prepares the editor's text boxes for mentions in this fragment and fandom. refreshFandom
        // repeats this call after the fandom changes.
        mEditor.initAtEditText(fragment, fandomId);
        mEditor.setUpdateMixItemListener(this);
        // The remaining count the editor passes is ignored; only the fact that something changed
        // is reported.
        mEditor.setTextChangedAction(new Action1<Integer>() {
            @Override
            public void call(Integer remain) {
                mFragment.onTextChange();
            }
        });
        // One watcher is shared by the title and the body, and only afterTextChanged reports.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mFragment.onTextChange();
            }
        };
        mTitleEditText.addTextChangedListener(watcher);
        // Attached only to the box that is last focused at construction time. Boxes added later
        // get the @ listener through setFocusedAction, but not this watcher.
        getContentEditText().addTextChangedListener(watcher);
        final PostAtEditText.AtCallListener atCallListener = new PostAtEditText.AtCallListener() {
            @Override
            public boolean callBackAt() {
                // Opens fans_community_member_list in select mode for the current mFandomId,
                // started from the fragment with request code REQUEST_CHOOSE_AT_USER.
                new NavRequest.NavBuilder().setPageName("fans_community_member_list")
                        .addNumberParameter("id", mFandomId)
                        .addBooleanParameter("select", true)
                        .fromFragment(mFragment, PostAtEditText.REQUEST_CHOOSE_AT_USER)
                        .build().navigate();
                return true;
            }
        };
        getContentEditText().setAtCallListener(atCallListener);
        // The boxes the editor adds between media get the listener when they take the focus.
        mEditor.setFocusedAction(new Action1<EditText>() {
            @Override
            public void call(EditText editText) {
                ((PostAtEditText) editText).setAtCallListener(atCallListener);
            }
        });
    }

    public View findView(int id) {
        return mMainView.findViewById(id);
    }

    public MixedPostEditAdapter setClickListener(int id, View.OnClickListener listener) {
        // Throws NullPointerException if the id is not in the layout. Returns this so calls can be
        // chained.
        findView(id).setOnClickListener(listener);
        return this;
    }

    public RichTextEditor getPostEditor() {
        return mEditor;
    }

    public PostInputView getInputView() {
        return mInputView;
    }

    public EmojiEditText getTitleEditText() {
        return mTitleEditText;
    }

    public String getTitleText() {
        return mTitleEditText.getText().toString();
    }

    /**
     * The editor's text box last focused, where text and mentions go.
     */
    public PostAtEditText getContentEditText() {
        // The cast assumes every editor box is a PostAtEditText, as the focused action above also
        // assumes.
        return (PostAtEditText) mEditor.getLastFocusEdit();
    }

    public EmojiEditText getFocusedEditText() {
        // Emoji go to the title while it has focus. Otherwise they go to the editor's last focused
        // box, even if the editor itself has lost focus.
        return mTitleEditText.hasFocus() ? mTitleEditText : mEditor.getLastFocusEdit();
    }

    public void enterReeditMode() {
        mEditor.switchToReeditMode();
    }

    public void setFandomId(long fandomId) {
        mFandomId = fandomId;
        // Updates both the copy here, which the @ callback uses, and the editor's own id.
        mEditor.setFandomId(fandomId);
    }

    public void setFromHomePage(boolean fromHomePage) {
        mFromHomePage = fromHomePage;
    }

    public void refreshFandom() {
        // Re-initialises the editor boxes with mFandomId, so setFandomId must be called first.
        mEditor.initAtEditText(mFragment, mFandomId);
        mEditor.setFandomIdToFocusTextView();
    }

    public void setTopicName(String name) {
        // Wraps the name in # signs, e.g. Cats becomes #Cats#, and shows the delete icon because a
        // topic is now chosen.
        mTopicName.setText("#" + name + "#");
        mTopicDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Offers the planet's newest topic; a tap on the banner picks it.
     */
    public void setDefaultTopic(String title) {
        // A null title shows the generic add-topic string. Otherwise the title is wrapped in #
        // signs followed by a fixed suffix, and the delete icon is hidden because nothing has been
        // chosen yet.
        mTopicName.setText(title == null ? mFragment.getString(R.string.publish_add_topic) : "#" + title + "#（点击添加）");
        mTopicDelete.setVisibility(View.GONE);
    }

    public void showTopic() {
        mTopicName.setVisibility(View.VISIBLE);
    }

    public void showTopicBanner() {
        mTopicBanner.setVisibility(View.VISIBLE);
    }

    public void hideTopic() {
        // Hides the whole bottom bar. showTopic only makes the name view visible, so it does not
        // undo this.
        mTopicBar.setVisibility(View.GONE);
    }

    /**
     * A topic can be added once the post has content.
     */
    public void updateTopicState(boolean hasContent) {
        // A disabled banner does not deliver clicks, so picking a topic waits until the post has
        // content.
        mTopicBanner.setEnabled(hasContent);
    }

    public void clearFocus() {
        mTitleEditText.clearFocus();
        mEditor.hideKeyBoard();
    }

    public void setToolbarVisibility(int visibility) {
        mInputView.setVisibility(visibility);
    }

    public void restoreLayout() {
        mEditor.scrollToBottom();
    }

    public void requestContentFocus() {
        mEditor.requestEditFocus();
    }

    public void requestTitleFocus() {
        mTitleEditText.requestFocus();
    }

    /**
     * Types "@" in the text box, which opens the member picker.
     */
    public void openAtSelector() {
        // Always targets the editor's last focused box, even when the title has focus, unlike
        // insertEmoji.
        EmotionInputHelper.insertEmotion("@", false, getContentEditText(), MAX_TEXT_COUNT);
    }

    public void insertEmoji(String code, boolean isDelete) {
        EmotionInputHelper.insertEmotion(code, isDelete, getFocusedEditText(), MAX_TEXT_COUNT);
    }

    public void insertAudio(String path, long duration) {
        mEditor.insertAudio(path, duration);
    }

    public void insertVideo(VideoInfo videoInfo) {
        mEditor.insertVideo(videoInfo);
    }

    public void insertImages(List<String> paths) {
        mEditor.insertImages(paths);
    }

    public void insertImage(String path) {
        mEditor.insertImage(path);
    }

    public void insertGif(String path) {
        mEditor.insertGif(path);
    }

    public void removeAudio(String path) {
        // Audio items are identified by their file path for removal.
        mEditor.onAudioItemViewDelete(path);
    }

    public List<EditDataVO> getEditData() {
        return mEditor.buildEditData();
    }

    public List<Long> getAtUserIds() {
        return mEditor.buildAtUserIdList();
    }

    public List<PostPicDO> getImageDOs() {
        return mEditor.getPostPicDOs();
    }

    public List<PostPicDO> getGifDOs() {
        return mEditor.getPostGifDOs();
    }

    public List<PostVideoDO> getVideoDOs() {
        return mEditor.getPostVideoDOs();
    }

    public List<PostAudioDO> getAudioDOs() {
        return mEditor.getPostAudioDOs();
    }

    /**
     * All four media callbacks ignore both the path and the kind, removals included, and only ask
     * the fragment to re-evaluate.
     */
    @Override
    public void updateAudio(String path) {
        mFragment.onTextChange();
    }

    @Override
    public void updateImage(String path) {
        mFragment.onTextChange();
    }

    @Override
    public void updateGif(String path) {
        mFragment.onTextChange();
    }

    @Override
    public void updateVideo(String path) {
        mFragment.onTextChange();
    }
}
