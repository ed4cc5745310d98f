/*
 * Implements a scrolling editor for mixed posts: a vertical LinearLayout inside the ScrollView
 * holds PostAtEditText boxes, with image, GIF, video and audio item views placed between them.
 * Each insert method splits the last focused text box at its cursor. The text after the cursor and
 * its @-mention ranges move into a new box below, the media view goes between the two boxes, and
 * lastFocusEdit moves to the box after the media. Lists of picture, GIF, video and audio data
 * objects are kept next to the views and are updated on insert and on close-button removal. A
 * LayoutTransition end callback merges the two text boxes left next to each other by a removal.
 * buildEditData walks the children in order to serialise the post, and reloadEditData rebuilds the
 * views from such a list.
 */
package com.youku.planet.postpublish.publish.widget.richtext;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baseproject.utils.Logger;
import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.common.widget.AudioPlayBar;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostConverter;
import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixPostAtDo;
import com.youku.planet.postpublish.publish.post.presentation.vo.AtStrRange;
import com.youku.planet.postpublish.publish.post.presentation.vo.AtUserObject;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;
import com.youku.planet.postpublish.publish.postmix.presentation.mixinterface.IUpdateMixItemListener;
import com.youku.planet.postpublish.publish.widget.DataGifImagView;
import com.youku.planet.postpublish.publish.widget.DataImageView;
import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.emoji.EmojiEditText;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CollectionUtils;
import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint({"NewApi", "InflateParams"})
/**
 * 编辑器滚动View
 */
public class RichTextEditor extends ScrollView {
    private static final String TAG = "RichTextEditor";
    // 编辑框的默认padding
    private static final int EDIT_FIRST_PADDING_TOP = 0;
    // Converted once into editNormalPadding in the constructor and used as the right padding of
    // every text box.
    private static final int EDIT_PADDING = 10; // edittext常规padding是10dp
    private int editNormalPadding = 0;
    public static final int DEFAULT_HEIGHT = 197;
    public static final int DEFAULT_WIDTH = 351;
    private List<PostPicDO> mPostPicDOs;
    private List<PostPicDO> mPostGifDOs;
    private List<PostAudioDO> mPostAudioDOs;
    private List<PostVideoDO> mPostVideoDOs;

    private static final int TIME_DELAY_FOR_SCROLL = 500;
    // Child index that the last removed item occupied. After the removal, index - 1 and index hold
    // the views that were above and below it, which mergeEditText reads when the removal ends.
    // Only the latest removal is kept.
    private int disappearingImageIndex = 0;

    private boolean mEnableDeleteImage = false;
    private boolean mDisableAtUserFeature = false;
    // Set only by switchToReeditMode. It hides the close buttons on media views created afterwards
    // and switches video views to the re-edit path and types.
    private boolean mIsReedit = false;  //false代表编辑模式，true重新编辑模式（真正的编辑，比如编辑草稿）

    private BaseFragment mFragment;
    private long mFandomId;
    // Limit on the summed length of all text boxes, not on each box; setTextMaxLength turns it
    // into a LengthFilter for each box.
    public static final int MAX_TEXT_COUNT = 2000;
    // Receives the remaining budget (MAX_TEXT_COUNT minus getTextCount) on each text change and
    // whenever a box gains focus.
    private Action1<Integer> mTextChangedAction;
    private int mScreenWidth;
    // Read once in the constructor; loadUrlIntoImageView uses the height as the threshold for tall
    // images.
    private int mScreenHeight;
    // Notified with a path after media is inserted or closed; audio insertion reports an empty
    // string instead of the path.
    private IUpdateMixItemListener mUpdateMixItemListener;
    private Action1<EditText> mFocusedAction;
    private TextView mRemainContentCount;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPostPicDOs = new ArrayList<>();
        mPostGifDOs = new ArrayList<>();
        mPostVideoDOs = new ArrayList<>();
        mPostAudioDOs = new ArrayList<>();

        inflater = LayoutInflater.from(context);
        // 1. 初始化allLayout
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        // Must run after allLayout exists, because it attaches the transition to allLayout.
        setupLayoutTransitions();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(allLayout, params);

        // On key-down of DEL the box may merge with the box above or remove an item above it.
        // Returning false lets the EditText still apply the delete itself.
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        btnListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                RichTextEditor.this.onItemViewCloseClick((View) (v.getParent()));
            }
        };

        // On gaining focus the box becomes the insertion target and receives the fandom id. Its
        // LengthFilter is recomputed because other boxes may have changed length since it last had
        // focus, and the remaining budget is reported.
        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                    //滚动软键盘上去后，设置fandId
                    setFandomIdToFocusTextView();
                    if (mFocusedAction != null) {
                        mFocusedAction.call(lastFocusEdit);
                    }

                    setTextMaxLength(lastFocusEdit);

                    if (null != mTextChangedAction) {
                        mTextChangedAction.call(MAX_TEXT_COUNT - getTextCount());
                    }
                }
                // Runs on both gain and loss of focus, so the counter is hidden whenever a box
                // loses focus.
                if (null != mRemainContentCount) {
                    mRemainContentCount.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
                }
            }
        };

        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Computed before the first box is created, because createEditText reads it for the right
        // padding.
        editNormalPadding = dip2px(EDIT_PADDING);

        //2. 初始化第一个edittext
        PostAtEditText firstEdit = createEditText(getResources().getString(R.string.publish_mixed_post_hint),
                dip2px(EDIT_FIRST_PADDING_TOP));

        // The first box is the only one created with the hint text and zero top padding. Boxes
        // added later get an empty hint and the edit_padding_top dimension.
        allLayout.addView(firstEdit, firstEditParam);
        // Seeded here so that insert calls work before any box has been focused.
        lastFocusEdit = firstEdit;
        //2. 获取屏幕的高和宽
        WindowManager window = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read only here, in the constructor.
        DisplayMetrics dm = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @SuppressLint("InflateParams")
    private PostAtEditText createEditText(String hint, int paddingTop) {
        PostAtEditText editText = (PostAtEditText) inflater.inflate(R.layout.publish_custom_rich_edit_item, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(Integer.valueOf(viewTagIndex++));
        editText.setPadding(0, paddingTop, editNormalPadding, 0);
        editText.setHint(hint);
        editText.setHintTextColor(getResources().getColor(R.color.pp_c2_a30));
        editText.setMinHeight(DimenUtil.dp2px(30));
        editText.setTextSize(16);
        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getTextCount sums every box, so the toast fires only when the whole post is at
                // exactly MAX_TEXT_COUNT, for example 1999 characters plus one typed character.
                int count1 = getTextCount();
                if (MAX_TEXT_COUNT == count1) {
                    ToastHelper.showToast(R.string.publish_text_overflow_hint);
                }

                if (null != mTextChangedAction) {
                    mTextChangedAction.call(MAX_TEXT_COUNT - count1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Also shows the toast before a change when the total already sits at the limit,
                // so a further keystroke tried at 2000 still shows the hint.
                int count1 = getTextCount();
                if (MAX_TEXT_COUNT == count1) {
                    ToastHelper.showToast(R.string.publish_text_overflow_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return editText;
    }

    // Gives this box a LengthFilter equal to its own length plus the budget left in the whole
    // post. Example: a total of 1800 with this box holding 300 gives a limit of 500, so the box
    // can grow by 200 and bring the total to 2000. This replaces any filters already on the box.
    private void setTextMaxLength(TextView textView) {
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(MAX_TEXT_COUNT - getTextCount() + textView.getText().length());
        textView.setFilters(filter);
    }

    public void insertAudio(String audioPath, long audioDuration) {
        insertAudio(audioPath, audioDuration, true);
    }

    // Splits the focused box at its cursor and places an audio item between the two halves, using
    // the same layout steps as insertImage. needFocus false, used by reload, skips focusing and
    // hiding the keyboard.
    public void insertAudio(String audioPath, long audioDuration, boolean needFocus) {
        String text = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        String textBeforeCursor = text.substring(0, cursorIndex);
        int lastFocusIndex = allLayout.indexOfChild(lastFocusEdit);

        List<AtStrRange> aboveRangeList = new ArrayList<>();
        List<AtStrRange> belowRangeList = new ArrayList<>();
        // Mention ranges before the cursor stay in this box; the ranges after it go with the tail
        // text into the new box below.
        PostAtEditText.divideRangeList(cursorIndex, ((PostAtEditText) lastFocusEdit).getAtStrRangeList(), aboveRangeList, belowRangeList);
        ((PostAtEditText) lastFocusEdit).setAtStrRangeList(aboveRangeList);


        lastFocusEdit.setText(textBeforeCursor);
        String textAfterCursor = text.substring(cursorIndex);
        // From here on, lastFocusIndex is the slot directly below the box, where the media will
        // land; the box holding the tail ends up one slot further down.
        lastFocusIndex += 1;
        if (textAfterCursor.length() > 0) {
            // 存在光标之后的文字
            //光标位置之后文字插入到新Edit框
            addEditTextAtIndex(lastFocusIndex, textAfterCursor, belowRangeList);
            addAudioViewAtIndex(lastFocusIndex, audioPath, audioDuration);
        } else {
            appendAudio(lastFocusIndex, audioPath, audioDuration);
        }

        // lastFocusIndex + 1 is the box after the new audio item: for example, box at 0, audio at
        // 1, box at 2.
        lastFocusEdit = (EditText) allLayout.getChildAt(lastFocusIndex + 1);
        if (needFocus) {
            lastFocusEdit.requestFocus();
            hideKeyBoard();
        }
        // Recorded only when the path is non-empty and the duration positive; the view is inserted
        // either way.
        insertPostAudioDO(audioPath, audioDuration);
        if (mUpdateMixItemListener != null) {
            mUpdateMixItemListener.updateAudio("");
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    @SuppressLint("InflateParams")
    private RelativeLayout createAudioView(final String audioPath) {
        RelativeLayout audioContainLayout = (RelativeLayout) inflater.inflate(R.layout.publish_custom_rich_edit_audioview, null);
        audioContainLayout.setTag(Integer.valueOf(viewTagIndex++));
        //删除按钮
        View closeView = audioContainLayout.findViewById(R.id.audio_close);
        closeView.setTag(audioContainLayout.getTag());
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewCloseClick(audioContainLayout);
                deletePostAudioDOFromList(audioPath);
                if (mUpdateMixItemListener != null) {
                    mUpdateMixItemListener.updateAudio(audioPath);
                }
            }
        });
        if (mIsReedit) {
            closeView.setVisibility(GONE);
        }
        return audioContainLayout;
    }

    // Removes only the first data object whose path equals audioPath, so any duplicates stay; a
    // path with no match leaves the list unchanged.
    private void deletePostAudioDOFromList(String audioPath) {
        if (mPostAudioDOs.size() > 0) {
            int deleteIndex = -1;
            for (int i = 0; i < mPostAudioDOs.size(); i++) {
                PostAudioDO audio = mPostAudioDOs.get(i);
                if (audioPath.equals(audio.getPath())) {
                    deleteIndex = i;
                    break;
                }
            }

            if (deleteIndex >= 0) {
                mPostAudioDOs.remove(deleteIndex);
            }
        }
    }

    private void insertPostAudioDO(String audioPath, long audioDuration) {
        if (StringUtils.isEmpty(audioPath) || audioDuration <= 0) {
            return;
        }

        PostAudioDO postAudioDO = new PostAudioDO();
        postAudioDO.setPath(audioPath);
        postAudioDO.setDuration(audioDuration);
        mPostAudioDOs.add(postAudioDO);
    }


    // The play bar's tag holds the path; findViewFromAllLayout and buildEditData read it back from
    // there. The scroll runs after 500 ms so the new item has been laid out and its height counts
    // in getViewRelativeBottom.
    private void addAudioViewAtIndex(final int index, final String audioPath, long audioDuration) {
        final RelativeLayout audioContainLayout = createAudioView(audioPath);
        AudioPlayBar audioPlayBar = (AudioPlayBar) audioContainLayout.findViewById(R.id.id_audio_play_bar);
        audioPlayBar.setPlayUrl(audioPath);
        audioPlayBar.setDuration(audioDuration);
        audioPlayBar.setTag(audioPath);
        allLayout.addView(audioContainLayout, index);
        allLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int position = getViewRelativeBottom(allLayout, audioContainLayout);
                scrollTo(0, position);
            }
        }, 500);
    }

    // Used when the cursor was at the end of its box. It makes sure a text box sits at index,
    // creating an empty one if the slot is empty or holds media. It then inserts the audio at
    // index, which pushes that box to index + 1, so the item is followed by a text box.
    private void appendAudio(final int index, final String audioPath, long audioDuration) {
        View view = allLayout.getChildAt(index);
        if (view == null || !(view instanceof EditText)) {
            //如果下面没有光标就重新创建一个光标
            addEditTextAtIndex(index, "", null);
        }

        addAudioViewAtIndex(index, audioPath, audioDuration);
    }

    // Places audio at index. When the child above is media, it first inserts an empty box so the
    // two items do not touch. At index 0 the lookup of index - 1 returns null and no box is added.
    // Unlike appendAudio, it does not check what lies below.
    private void pugAudio(int index, String audioPath, long audioDuration) {
        View view = allLayout.getChildAt(index - 1);
        if (view != null && !(view instanceof EditText)) {
            addEditTextAtIndex(index, "", null);
            index++;
        }


        addAudioViewAtIndex(index, audioPath, audioDuration);
    }

    // Builds a box with no hint and the standard top padding, holding the given text and mention
    // ranges. It binds the box to the stored fragment and fandom id and applies an earlier
    // disableAtUserFeature call. The transition is detached only around the addView, so text boxes
    // appear without animation while media items still animate.
    private void addEditTextAtIndex(final int index, CharSequence editStr, List<AtStrRange> atStrRangeList) {
        PostAtEditText editText = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
        if (!CollectionUtils.isEmpty(atStrRangeList)) {
            editText.setAtStrRangeList(atStrRangeList);
        }
        editText.setText(editStr);
        editText.init(mFragment, (int) mFandomId);
        editText.setHintTextColor(getResources().getColor(R.color.pp_c2_a30));
        if (mDisableAtUserFeature) {
            editText.disableAtUserFeature();
        }

        //暂时取消输入框位移移动
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText, index);
        //恢复输入框的位移变化
        allLayout.setLayoutTransition(mTransitioner);
    }

    private OnKeyListener keyListener;

    // Paths ending in .gif, and every web URL including non-GIF ones, go to the GIF item views;
    // only other local paths become DataImageView items. Example: a local photo path gives a
    // static item, while a URL ending in .jpg still gets the GIF layout.
    private void addImageBySuffix(int index, String imagePath) {
        if (imagePath.endsWith(".gif") || Patterns.WEB_URL.matcher(imagePath).matches()) {
            addGifImageViewAtIndex(index, imagePath);
        } else {
            addImageViewAtIndex(index, imagePath);
        }
    }

    // Adds a full-width item with wrap-content height, then starts the asynchronous bounds decode.
    // That decode may shrink the layout and then sets the URL on the image view. No scroll is
    // scheduled for static images.
    private void addImageViewAtIndex(final int index, final String imagePath) {
        final RelativeLayout imageLayout = createImageLayout(imagePath);
        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setAbsolutePath(imagePath);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        allLayout.addView(imageLayout, index, lp);
        loadUrlIntoImageView(imagePath, imageView, imageLayout);
    }

    private void addGifImageViewAtIndex(final int index, final String imagePath) {
        if (Patterns.WEB_URL.matcher(imagePath).matches()) {
            // Network images use a RelativeLayout whose tag is then replaced by the URL.
            // buildEditData reads that tag as the image path and marks the unit type 5. The close
            // button keeps the Integer tag it copied earlier.
            final RelativeLayout imageLayout = createGifImageLayout(imagePath);
            MultiGifImageView imageView = (MultiGifImageView) imageLayout.findViewById(R.id.edit_gif_imageView);
            imageLayout.setTag(imagePath);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            allLayout.addView(imageLayout, index, lp);

            // setUrl is posted, so loading starts on a later main-thread turn, after the item has
            // been added.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setUrl(imagePath);
                }
            });

            // Network items wait 1500 ms before scrolling, three times the delay used for local
            // items.
            allLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int position = getViewRelativeBottom(allLayout, imageLayout);
                    scrollTo(0, position);
                }
            }, 1500);
        } else {
            // Local GIFs use a FrameLayout; findViewFromAllLayout and buildEditData tell them
            // apart from other items by that class alone.
            final FrameLayout imageLayout = createLocalGifImageLayout(imagePath);
            final DataGifImagView imageView = (DataGifImagView) imageLayout.findViewById(R.id.edit_gif_imageView);
            imageView.setAbsolutePath(imagePath);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            allLayout.addView(imageLayout, index, lp);

            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setUrl(imagePath);
                }
            });

            allLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int position = getViewRelativeBottom(allLayout, imageLayout);
                    scrollTo(0, position);
                }
            }, 500);
        }
    }

    @SuppressLint("InflateParams")
    private RelativeLayout createImageLayout(final String imagePath) {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.publish_custom_rich_edit_imageview,
                null);
        imageLayout.setTag(Integer.valueOf(viewTagIndex++));

        View closeView = imageLayout.findViewById(R.id.image_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewCloseClick(imageLayout);
                deletePostPicDOFromList(imagePath);
                if (mUpdateMixItemListener != null) {
                    mUpdateMixItemListener.updateImage(imagePath);
                }
            }
        });

        if (mIsReedit) {
            closeView.setVisibility(GONE);
        }

        return imageLayout;
    }

    @SuppressLint("InflateParams")
    private FrameLayout createLocalGifImageLayout(final String imagePath) {
        FrameLayout imageLayout = (FrameLayout) inflater.inflate(R.layout.publish_custom_rich_edit_local_gifimageview,
                null);
        imageLayout.setTag(Integer.valueOf(viewTagIndex++));

        View closeView = imageLayout.findViewById(R.id.image_gif_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewCloseClick(imageLayout);
                deletePostPicDOFromList(imagePath);
                if (mUpdateMixItemListener != null) {
                    mUpdateMixItemListener.updateImage(imagePath);
                }
            }
        });

        if (mIsReedit) {
            closeView.setVisibility(GONE);
        }

        return imageLayout;
    }

    private void deletePostPicDOFromList(String imagePath) {
        if (mPostPicDOs.size() > 0) {
            int deleteIndex = -1;
            for (int i = 0; i < mPostPicDOs.size(); i++) {
                PostPicDO postPicDO = mPostPicDOs.get(i);
                if (imagePath.equals(postPicDO.getPath())) {
                    deleteIndex = i;
                    break;
                }
            }

            if (deleteIndex >= 0) {
                mPostPicDOs.remove(deleteIndex);
            }
        }
    }

    // An empty path is ignored, so nothing is recorded for it.
    private void insertPostPicDO(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        PostPicDO postPicDO = new PostPicDO();
        postPicDO.setPath(imagePath);
        mPostPicDOs.add(postPicDO);
    }


    @SuppressLint("InflateParams")
    private RelativeLayout createGifImageLayout(final String imagePath) {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.publish_custom_rich_edit_gifimageview,
                null);
        imageLayout.setTag(Integer.valueOf(viewTagIndex++));

        View closeView = imageLayout.findViewById(R.id.image_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewCloseClick(imageLayout);
                deletePostGifDOFromList(imagePath);
                if (mUpdateMixItemListener != null) {
                    mUpdateMixItemListener.updateGif(imagePath);
                }
            }
        });

        if (mIsReedit) {
            closeView.setVisibility(GONE);
            ImageView imageIcon = (ImageView) imageLayout.findViewById(R.id.gif_icon);
            if (imagePath != null && !imagePath.endsWith(".gif")) {
                imageIcon.setVisibility(View.GONE);
            }
        }
        return imageLayout;
    }

    // Same first-match removal as for audio, applied to the GIF list.
    private void deletePostGifDOFromList(String imagePath) {
        if (mPostGifDOs.size() > 0) {
            int deleteIndex = -1;
            for (int i = 0; i < mPostGifDOs.size(); i++) {
                PostPicDO postGifDO = mPostGifDOs.get(i);
                if (imagePath.equals(postGifDO.getPath())) {
                    deleteIndex = i;
                    break;
                }
            }

            if (deleteIndex >= 0) {
                mPostGifDOs.remove(deleteIndex);
            }
        }
    }

    // Stores the same string as both the path and the URL.
    private void insertPostGifDO(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        PostPicDO postGifDO = new PostPicDO();
        postGifDO.setPath(imagePath);
        postGifDO.setUrl(imagePath);
        mPostGifDOs.add(postGifDO);
    }


    @SuppressLint("InflateParams")
    private RelativeLayout createVideoView(final String videoPath, int height, int width) {
        RelativeLayout videoContainLayout = (RelativeLayout) inflater.inflate(R.layout.publish_custom_rich_edit_videoview, null);
        videoContainLayout.setTag(Integer.valueOf(viewTagIndex++));
        ImmersiveVideoPlayerView videoView = (ImmersiveVideoPlayerView) videoContainLayout.findViewById(R.id.video_view);
        //删除按钮
        View closeView = videoContainLayout.findViewById(R.id.video_close);
        closeView.setTag(videoContainLayout.getTag());
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewCloseClick(videoContainLayout);
                deletePostVideoDOFromList(videoPath);
                if (mUpdateMixItemListener != null) {
                    mUpdateMixItemListener.updateVideo(videoPath);
                }
            }
        });


        if (mIsReedit) {
            closeView.setVisibility(GONE);
        }
        return videoContainLayout;
    }

    // Same first-match removal as for audio, applied to the video list.
    private void deletePostVideoDOFromList(String videoPath) {
        if (mPostVideoDOs.size() > 0) {
            int deleteIndex = -1;
            for (int i = 0; i < mPostVideoDOs.size(); i++) {
                PostVideoDO video = mPostVideoDOs.get(i);
                if (videoPath.equals(video.getPath())) {
                    deleteIndex = i;
                    break;
                }
            }

            if (deleteIndex >= 0) {
                mPostVideoDOs.remove(deleteIndex);
            }
        }
    }

    // Records the video only if the path and cover are non-empty and the duration, height and
    // width are all positive. Otherwise the view is still inserted but no data object is kept.
    private void insertPostVideoDO(VideoInfo videoInfo) {
        if (StringUtils.isEmpty(videoInfo.getPath()) || StringUtils.isEmpty(videoInfo.getCoverUrl()) || videoInfo.getDuration() <= 0
                || videoInfo.getHeight() <= 0 || videoInfo.getWidth() <= 0) {
            return;
        }

        PostVideoDO postVideoDO = new PostVideoDO();
        postVideoDO.setPath(videoInfo.getPath());
        postVideoDO.setVideoCover(videoInfo.getCoverUrl());
        postVideoDO.setDuration(videoInfo.getDuration());
        postVideoDO.setHeight(videoInfo.getHeight());
        postVideoDO.setWidth(videoInfo.getWidth());
        postVideoDO.setRotation(videoInfo.getRotation());
        mPostVideoDOs.add(postVideoDO);
    }

    /**
     * 调用第三方播放器
     */
    private void openVideoByThirdParty(String videoPath) {
        Uri uri = Uri.parse(videoPath);
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setDataAndType(uri, "video/mp4");
        getContext().startActivity(it);
    }

    // Builds the play model tagged on the player view. In re-edit mode the path is stored as the
    // re-edit path with source type 1; otherwise it is stored as the plain video path with source
    // type 2. buildEditData and findViewFromAllLayout read the model back from that tag and each
    // use one of these path fields.
    private void addVideoViewAtIndex(final int index, final VideoInfo videoInfo) {
        final RelativeLayout videoContainLayout = createVideoView(videoInfo.getPath(), videoInfo.getHeight(), videoInfo.getWidth());
        ImmersiveVideoPlayerView videoView = (ImmersiveVideoPlayerView) videoContainLayout.findViewById(R.id.video_view);
        videoView.setCoverUrl(videoInfo.getCoverUrl());
        videoView.setTotalDuration(videoInfo.getDuration());
        VideoPlayModel videoPlayModel = new VideoPlayModel();
        if (mIsReedit) {
            videoPlayModel.setReeditVideoPath(videoInfo.getPath());
            videoPlayModel.setSourceType(1);
        } else {
            videoPlayModel.setVideoPath(videoInfo.getPath());
            videoPlayModel.setSourceType(2);
        }
        int rotation = videoInfo.getRotation();
        // Maps Surface rotation constants to the model's values: ROTATION_0 to 0, ROTATION_90 to
        // 2, ROTATION_180 to 3 and ROTATION_270 to 1. Any other value passes through unchanged.
        switch (rotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 2;
                break;
            case Surface.ROTATION_180:
                rotation = 3;
                break;
            case Surface.ROTATION_270:
                rotation = 1;
                break;
        }
        videoPlayModel.setRotation(rotation);
        videoPlayModel.setEditMode(true);
        videoView.setTag(R.id.hover_player_video_model_tag, videoPlayModel);
        allLayout.addView(videoContainLayout, index);
        allLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int position = getViewRelativeBottom(allLayout, videoContainLayout);
                scrollTo(0, position);
            }
        }, 500);
    }

    // Same slot rule as appendAudio: ensures a text box follows the inserted video.
    private void appendVideo(final int index, VideoInfo videoInfo) {
        View view = allLayout.getChildAt(index);
        if (view == null || !(view instanceof EditText)) {
            //如果下面没有光标就重新创建一个光标
            addEditTextAtIndex(index, "", null);
        }

        addVideoViewAtIndex(index, videoInfo);
    }

    // Same rule as pugAudio: inserts an empty box first when media sits directly above index.
    private void pugVideo(int index, VideoInfo videoInfo) {
        View view = allLayout.getChildAt(index - 1);
        if (view != null && !(view instanceof EditText)) {
            addEditTextAtIndex(index, "", null);
            index++;
        }
        addVideoViewAtIndex(index, videoInfo);
    }

    private View.OnClickListener btnListener;

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        // Nothing happens unless the cursor is at the very start of the box. The first box has no
        // child above it, so getChildAt(-1) returns null and the key is left to the EditText.
        if (editTxt.getSelectionStart() == 0) {
            // 如果光标已经顶到了edittext的最前面，则需要把他和前面一个View合并
            int editIndex = allLayout.indexOfChild(editTxt);
            View preView = allLayout.getChildAt(editIndex - 1); // 获取光标上边的View
            if (null != preView) {
                // Only RelativeLayout items qualify, so local GIF frames are not removed this way.
                // The removal goes through onItemViewCloseClick, which handles the surrounding
                // boxes but leaves the data lists untouched.
                if (preView instanceof RelativeLayout && mEnableDeleteImage) {// 光标上边是图片
                    // 2.2 两个EditText之间存在图片时可用退格删除图片
                    onItemViewCloseClick(preView);
                } else if (preView instanceof EditText) {// 光标上边是另一个editText
                    String text = editTxt.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String preText = preEdit.getText().toString();

                    //暂时取消输入框位移移动
                    allLayout.setLayoutTransition(null);

                    // 合并文本view时，不需要transition动画
                    allLayout.removeView(editTxt);

                    //恢复输入框的位移变化
                    allLayout.setLayoutTransition(mTransitioner);

                    // Filters are cleared first so the old limit on this box cannot cut the joined
                    // text; setTextMaxLength then sets a limit from the new total. Example: 'ab'
                    // above and 'cd' here join to 'abcd' with the cursor at 2, between them, and
                    // no line break is added.
                    preEdit.setFilters(new InputFilter[0]);
                    preEdit.setText(preText + text);
                    setTextMaxLength(preEdit);
                    preEdit.requestFocus();
                    preEdit.setSelection(preText.length(), preText.length());
                    lastFocusEdit = preEdit;
                }
            }
        }
    }

    private LayoutInflater inflater;
    private View.OnFocusChangeListener focusListener;

    // Ordered content of the post; buildEditData emits the children in this order.
    private LinearLayout allLayout;
    // Box that receives the next media insertion. It is updated on focus, after each insert, by
    // merges and during reload.
    private EditText lastFocusEdit;
    // Counter for the Integer tags given to each new box and item container; it starts at 1 and
    // only grows.
    private int viewTagIndex = 1;
    private LayoutTransition mTransitioner; // 只在图片View添加或remove时，才有transition效果

    // Uses the same split-and-insert steps as insertImage. It also requests focus on the box after
    // the item, records the path in the GIF list and calls updateGif. The view type still follows
    // addImageBySuffix, so a local path without .gif passed here becomes a static item while being
    // listed as a GIF.
    public void insertGif(String imagePath) {

        // ==2.1 插入图片到光标位置
        String text = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        String textBeforeCursor = text.substring(0, cursorIndex);
        int lastFocusIndex = allLayout.indexOfChild(lastFocusEdit);

        List<AtStrRange> aboveRangeList = new ArrayList<>();
        List<AtStrRange> belowRangeList = new ArrayList<>();
        PostAtEditText.divideRangeList(cursorIndex, ((PostAtEditText) lastFocusEdit)
                .getAtStrRangeList(), aboveRangeList, belowRangeList);
        ((PostAtEditText) lastFocusEdit).setAtStrRangeList(aboveRangeList);

        lastFocusEdit.setText(textBeforeCursor);// 在focusEdit当前光标处插入图片

        String textAfterCursor = text.substring(cursorIndex);
        int curLastFocusIndex = lastFocusIndex + 1;
        if (textAfterCursor.length() > 0) {
            // 存在光标之后的文字
            //光标位置之后文字插入到新Edit框
            addEditTextAtIndex(curLastFocusIndex, textAfterCursor, belowRangeList);
            addImageBySuffix(curLastFocusIndex, imagePath);
        } else {
            appendImage(curLastFocusIndex, imagePath);
        }

        // 设置新的焦点为插入项之后的EditText
        lastFocusEdit = (EditText) allLayout.getChildAt(lastFocusIndex + 2);
        lastFocusEdit.requestFocus();
        insertPostGifDO(imagePath);


        if (mUpdateMixItemListener != null) {
            mUpdateMixItemListener.updateGif(imagePath);
        }
    }

    // Splits the focused box at its cursor: the text before it stays, the text after it and its
    // mention ranges move into a new box, and the image goes between them. Example: 'hello world'
    // with the cursor at 5 becomes 'hello', the image, then ' world'. Focus is not requested and
    // the listener is not called here; insertImages does both once for a batch.
    public void insertImage(String imagePath) {

        // ==2.1 插入图片到光标位置
        String text = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        String textBeforeCursor = text.substring(0, cursorIndex);
        int lastFocusIndex = allLayout.indexOfChild(lastFocusEdit);

        List<AtStrRange> aboveRangeList = new ArrayList<>();
        List<AtStrRange> belowRangeList = new ArrayList<>();
        PostAtEditText.divideRangeList(cursorIndex, ((PostAtEditText) lastFocusEdit)
                .getAtStrRangeList(), aboveRangeList, belowRangeList);
        ((PostAtEditText) lastFocusEdit).setAtStrRangeList(aboveRangeList);

        lastFocusEdit.setText(textBeforeCursor);// 在focusEdit当前光标处插入图片

        String textAfterCursor = text.substring(cursorIndex);
        int curLastFocusIndex = lastFocusIndex + 1;
        if (textAfterCursor.length() > 0) {
            // 存在光标之后的文字
            //光标位置之后文字插入到新Edit框
            addEditTextAtIndex(curLastFocusIndex, textAfterCursor, belowRangeList);
            addImageBySuffix(curLastFocusIndex, imagePath);
        } else {
            appendImage(curLastFocusIndex, imagePath);
        }

        // 设置新的焦点为插入项之后的EditText
        lastFocusEdit = (EditText) allLayout.getChildAt(lastFocusIndex + 2);
        insertPostPicDO(imagePath);

    }

    // Each insertion leaves lastFocusEdit on the box after the new image, so the next image goes
    // below it. Starting at the end of a box, paths [a, b] give box, a, empty box, b, empty box.
    // The listener gets only the first path, and an empty list does nothing.
    public void insertImages(List<String> imagePathList) {
        if (CollectionUtils.isEmpty(imagePathList)) {
            return;
        }

        for (String imagePath : imagePathList) {
            insertImage(imagePath);
        }

        if (mUpdateMixItemListener != null) {
            mUpdateMixItemListener.updateImage(imagePathList.get(0));
        }

        if (lastFocusEdit != null) {
            lastFocusEdit.requestFocus();
        }

    }

    // Same rule as pugAudio, with the item type chosen by addImageBySuffix.
    private void pugImage(int index, String bitmapPath) {
        View view = allLayout.getChildAt(index - 1);
        if (view != null && !(view instanceof EditText)) {
            addEditTextAtIndex(index, "", null);
            index++;
        }
        addImageBySuffix(index, bitmapPath);
    }

    // Same slot rule as appendAudio, with the item type chosen by addImageBySuffix.
    private void appendImage(final int index, String imagePath) {
        View view = allLayout.getChildAt(index);
        if (view == null || !(view instanceof EditText)) {
            //如果下面没有光标就重新创建一个光标
            addEditTextAtIndex(index, "", null);
        }

        addImageBySuffix(index, imagePath);
    }

    // Reads only the image bounds (inJustDecodeBounds, so no pixels are decoded) on the IO
    // scheduler and delivers them on the main thread to ImageSizeSubscriber, which sizes the item
    // and then loads the URL. The container width is taken now; it is 0 if allLayout has not been
    // laid out yet, which turns off the width clamp.
    private void loadUrlIntoImageView(final String imagePath, final NetworkImageView view, RelativeLayout imageLayout) {
        Observable.create(new Observable.OnSubscribe<BitmapFactory.Options>() {
            @Override
            public void call(Subscriber<? super BitmapFactory.Options> subscriber) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                subscriber.onNext(options);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSizeSubscriber
                        (imagePath, view, imageLayout, mScreenHeight, allLayout.getWidth()));
    }


    // Holds the image view and item through weak references, so a result that arrives after those
    // views were collected is dropped. Errors and completion are ignored; if no bounds arrive, the
    // image URL is never set.
    private static final class ImageSizeSubscriber extends Subscriber<BitmapFactory.Options> {
        private WeakReference<NetworkImageView> viewRef;
        private WeakReference<RelativeLayout> layoutRef;
        private int maxHeight;
        private String imagePath;
        private int containerWidth;

        public ImageSizeSubscriber(String imagePath, NetworkImageView view, RelativeLayout imageLayout, int maxHeight, int containerWidth) {
            this.imagePath = imagePath;
            this.viewRef = new WeakReference<NetworkImageView>(view);
            this.layoutRef = new WeakReference<RelativeLayout>(imageLayout);
            this.maxHeight = maxHeight;
            this.containerWidth = containerWidth;
        }

        @Override
        public void onNext(BitmapFactory.Options options) {
            NetworkImageView view = this.viewRef.get();
            RelativeLayout layout = this.layoutRef.get();
            if (view != null && layout != null) {
                int imgHeight = options.outHeight;
                int imgWidth = options.outWidth;
                view.setRatioHeight(imgHeight);
                view.setRatioWidth(imgWidth);
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // Only images taller than maxHeight, the screen height, are resized. They get one
                // third of that height, with the width scaled to keep the ratio, and are then
                // narrowed to the container if still too wide. Example with maxHeight 1920 and a
                // 4000x2000 image: width 4000*640/2000 = 1280 and height 640, which a 1000 px
                // container turns into 1000x500.
                if (imgHeight > this.maxHeight) {
                    int newWidth = (int) (imgWidth * (this.maxHeight / 3.0F) / imgHeight);
                    int newHeight = this.maxHeight / 3;
                    if (this.containerWidth > 0 && newWidth > this.containerWidth) {
                        newHeight = this.containerWidth * newHeight / newWidth;
                        newWidth = this.containerWidth;
                    }

                    para.width = newWidth;
                    para.height = newHeight;
                }
                // Images that were not resized keep the full-width, wrap-height params; the URL is
                // set only after the params.
                layout.setLayoutParams(para);
                view.setUrl(this.imagePath);
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * 处理图片删除的点击事件
     *
     * @param view 触发点击事件的View
     */
    private void onItemViewCloseClick(View view) {
        // Removals while a transition runs skip the animation and merge at once, so
        // disappearingImageIndex is read before it can be overwritten. A null view, such as a
        // failed lookup in onAudioItemViewDelete, is ignored.
        if (view != null && mTransitioner.isRunning()) {
            allLayout.setLayoutTransition(null);
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
            mergeEditText();
            allLayout.setLayoutTransition(mTransitioner);
        } else if (view != null) {
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
        }
    }

    /**
     * 相邻文本如果为空，为方便删除，需要合并相邻的两个EditText
     */
    @SuppressWarnings("unchecked")
    private void mergeEditText() {
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);

        if (preView != null && preView instanceof PostAtEditText && null != nextView
                && nextView instanceof PostAtEditText) {

            PostAtEditText preEdit = (PostAtEditText) preView;
            PostAtEditText nextEdit = (PostAtEditText) nextView;

            preEdit.mergeOtherEditText(nextEdit.getAtUserMap(), nextEdit.getAtStrRangeList());

            String preText = preEdit.getText().toString();
            String nextText = nextEdit.getText().toString();

            String mergedStr = "";
            if (nextText.length() > 0) {
                mergedStr = preText + "\n" + nextText;
            } else {
                mergedStr = preText;
            }
            allLayout.setLayoutTransition(null);// 合并文本view时，不需要transition动画
            allLayout.removeView(nextEdit);

            // As in onBackspacePress, filters are cleared before setText and recomputed afterwards
            // from the new total.
            preEdit.setFilters(new InputFilter[0]);
            preEdit.setText(mergedStr);
            setTextMaxLength(preEdit);
            preEdit.requestFocus();
            preEdit.setSelection(preText.length(), preText.length());
            allLayout.setLayoutTransition(mTransitioner);//显示transition动画

            lastFocusEdit = preEdit;
        }

    }

    // Animates adds and removals in allLayout over 300 ms. When a CHANGE_DISAPPEARING animation
    // ends and no other transition is still running, the neighbours of the removed item are
    // merged. onItemViewCloseClick merges directly instead when a transition is already running.
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();

        allLayout.setLayoutTransition(mTransitioner);

        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container,
                                        View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view,
                                      int transitionType) {
                if (!transition.isRunning()
                        && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeEditText();
                }
            }
        });
        mTransitioner.setDuration(300);
    }

    /**
     * dip to pixel
     *
     * @param dp
     * @return
     */
    public int dip2px(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, so 26 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isTextFull() {
        int count = getTextCount();
        if (count >= MAX_TEXT_COUNT) {
            return true;
        } else {
            return false;
        }
    }

    public void setTextChangedAction(Action1<Integer> action) {
        mTextChangedAction = action;
    }

    // Sums the lengths of all EditText children; media items add nothing. It walks every child and
    // runs on each text change.
    public int getTextCount() {
        int count = 0;
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View view = allLayout.getChildAt(index);
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                count += et.getText().length();
            }
        }
        return count;
    }

    /**
     * 设置默认的hint
     */
    public void updateHint(boolean isClear) {
        // Only the first child is changed, and only when it is a text box; isClear true empties
        // the hint.
        View child = allLayout.getChildAt(0);
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            editText.setHint(isClear ? "" : child.getResources().getString(R.string.publish_mixed_post_hint));
        }
    }

    /**
     * 删除音频路径对应的view及其数据
     *
     * @param audioPath
     */
    public void onAudioItemViewDelete(String audioPath) {
        // Removes the view whose play bar is tagged with audioPath, then the first matching data
        // object. If no view matches, the list is still updated, because a null view is ignored.
        // Unlike the close button, this does not notify the listener.
        onItemViewCloseClick(findViewFromAllLayout(audioPath));
        deletePostAudioDOFromList(audioPath);
    }

    // Returns the first child whose media path equals mediaPath, or null if none does. Static
    // images are matched by absolute path, videos by the model's plain video path, audio by the
    // play bar tag and local GIFs by absolute path.
    private View findViewFromAllLayout(String mediaPath) {
        int count = allLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = allLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) view.findViewById(R.id.edit_imageView);
                ImmersiveVideoPlayerView videoPlayer = (ImmersiveVideoPlayerView) view.findViewById(R.id.video_view);
                AudioPlayBar audioPlayBar = (AudioPlayBar) view.findViewById(R.id.id_audio_play_bar);
                VideoPlayModel videoPlayModel = videoPlayer != null
                        ? (VideoPlayModel) videoPlayer.getTag(R.id.hover_player_video_model_tag) : null;
                if (imageView != null && mediaPath.equals(imageView.getAbsolutePath())) {
                    return view;
                } else if (videoPlayModel != null && mediaPath.equals(videoPlayModel.getVideoPath())) {
                    return view;
                } else if (audioPlayBar != null && mediaPath.equals(audioPlayBar.getTag().toString())) {
                    return view;
                }
            } else if (view instanceof FrameLayout) {
                DataGifImagView imageView = (DataGifImagView) view.findViewById(R.id.edit_gif_imageView);
                if (imageView != null && mediaPath.equals(imageView.getAbsolutePath())) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * 计算子view的底部相对于父布局顶部的距离
     *
     * @param parent      父布局
     * @param childLayout 子view
     * @return 子view之前(含)所有子view的高度之和, 找不到时返回0
     */
    private int getViewRelativeBottom(LinearLayout parent, View childLayout) {
        // Heights are 0 before layout, which is why callers wait before calling it.
        int distance = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            distance += view.getHeight();
            if (view.equals(childLayout)) {
                return distance;
            }
        }

        return 0;
    }

    /**
     * 延迟后让当前焦点输入框重新请求焦点
     */
    public void scrollToBottom() {

        allLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastFocusEdit.requestFocus();
            }
        }, TIME_DELAY_FOR_SCROLL);
    }

    public void setUpdateMixItemListener(IUpdateMixItemListener updateMixItemListener) {
        mUpdateMixItemListener = updateMixItemListener;
    }

    // Concatenates the mentioned user ids of the text boxes in order; ids are not de-duplicated
    // across boxes.
    public List<Long> buildAtUserIdList() {
        List<Long> userIdList = new ArrayList<>();

        int count = allLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = allLayout.getChildAt(index);
            if (view instanceof PostAtEditText) {
                PostAtEditText postAtEditText = (PostAtEditText) view;
                userIdList.addAll(postAtEditText.getAtUserList());
            }
        }

        return userIdList;
    }

    // Emits one EditDataVO per child in layout order, so the list mirrors the post. Text units
    // carry the API string, ranges and mention objects. Network GIFs use the container tag as the
    // path with type 5. Videos take the re-edit path with type 6 in re-edit mode and the plain
    // path otherwise. Audio takes the play bar tag, and FrameLayout children are local GIFs. A
    // video without a model gives a unit with nothing set.
    public List<EditDataVO> buildEditData() {
        List<EditDataVO> datasList = new ArrayList<>();

        int count = allLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = allLayout.getChildAt(index);
            EditDataVO unitData = new EditDataVO();
            if (view instanceof PostAtEditText) {//设置输入框数据:atUserList,atStringRangeList,inputStr
                PostAtEditText editText = (PostAtEditText) view;
                unitData.setInputStr(editText.generateApiString());
                unitData.setAtStrRangeList(editText.getAtStrRangeList());
                unitData.setAtUserList(MixedPostConverter.toMixPostAtDos(editText.getAtUserMap()));
            } else if (view instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) view.findViewById(R.id.edit_imageView);
                MultiGifImageView gifImageView = (MultiGifImageView) view.findViewById(R.id.edit_gif_imageView);
                ImmersiveVideoPlayerView videoPlayer = (ImmersiveVideoPlayerView) view.findViewById(R.id.video_view);
                AudioPlayBar audioPlayBar = (AudioPlayBar) view.findViewById(R.id.id_audio_play_bar);
                if (imageView != null) {//设置图片数据
                    unitData.setImagePath(imageView.getAbsolutePath());
                } else if (gifImageView != null) {//设置图片数据
                    unitData.setImagePath(view.getTag().toString());
                    unitData.setType(5);
                } else if (videoPlayer != null) {//设置视频数据
                    VideoPlayModel videoPlayModel = (VideoPlayModel) videoPlayer.getTag(R.id.hover_player_video_model_tag);
                    if (videoPlayModel != null) {
                        if (mIsReedit) {//设置重编辑下视频数据
                            unitData.setVideoPath(videoPlayModel.getReeditVideoPath());
                            unitData.setType(6);
                        } else {//设置编辑下视频数据
                            unitData.setVideoPath(videoPlayModel.getVideoPath());
                        }
                    }
                } else if (audioPlayBar != null) {//设置音频数据
                    unitData.setAudioPath(audioPlayBar.getTag().toString());
                }
            } else if (view instanceof FrameLayout) {// 本地gif
                DataGifImagView gifImageView = (DataGifImagView) view.findViewById(R.id.edit_gif_imageView);
                unitData.setImagePath(gifImageView.getAbsolutePath());
            }

            datasList.add(unitData);
        }

        return datasList;
    }

    public void setFandomId(long fandomId) {
        mFandomId = fandomId;
    }

    // Affects only items created after the call; existing close buttons and video models are left
    // as they are.
    public void switchToReeditMode() {
        mIsReedit = true;
    }

    // Rebuilds the views through reloadEditData, whose insert calls refill the lists. It then
    // overwrites the lists with exactly the given images, videos and audio and empties the GIF
    // list, so GIF entries added during the rebuild are discarded.
    public void reloadReeditData(List<EditDataVO> postEditUnitList, List<PostPicDO> images, List<PostVideoDO> pieceVideos, List<PostAudioDO> audios) {
        reloadEditData(postEditUnitList, images, pieceVideos, audios);
        mPostAudioDOs.clear();
        mPostAudioDOs.addAll(audios);
        mPostPicDOs.clear();
        mPostPicDOs.addAll(images);
        mPostGifDOs.clear();
        mPostVideoDOs.clear();
        mPostVideoDOs.addAll(pieceVideos);
    }

    /**
     * 数据发生改变的情况下,重新设置
     *
     * @param postEditUnitList
     */
    public void reloadEditData(List<EditDataVO> postEditUnitList, List<PostPicDO> images,
                               List<PostVideoDO> pieceVideos, List<PostAudioDO> audios) {


        // The picture, video and audio lists are cleared and then refilled by the insert calls
        // below; the GIF list is not cleared. Existing children are not removed, and new views are
        // placed around lastFocusEdit.
        mPostPicDOs.clear();
        mPostVideoDOs.clear();
        mPostAudioDOs.clear();

        if (CollectionUtils.isEmpty(postEditUnitList)) {
            return;
        }
        // The transition stays detached for the whole rebuild, so nothing animates.
        allLayout.setLayoutTransition(null);

        for (EditDataVO postEditUnit : postEditUnitList) {
            // Media units need a matching data object from the passed list (the first with an
            // equal path); a unit without one is skipped.
            if (StringUtils.isNotEmpty(postEditUnit.getVideoPath())) {//设置视频数据
                PostVideoDO currVideo = findVideoDO(postEditUnit.getVideoPath(), pieceVideos);
                if (currVideo != null) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPath(currVideo.getPath());
                    videoInfo.setCoverUrl(currVideo.getVideoCover());
                    videoInfo.setDuration(currVideo.getDuration());
                    videoInfo.setHeight(currVideo.getHeight());
                    videoInfo.setWidth(currVideo.getWidth());
                    videoInfo.setRotate(currVideo.getRotation());
                    insertVideo(videoInfo, false);
                }
            } else if (StringUtils.isNotEmpty(postEditUnit.getAudioPath())) {//设置音频数据
                PostAudioDO audioDo = findAudioDO(postEditUnit.getAudioPath(), audios);
                if (audioDo != null) {
                    insertAudio(audioDo.getPath(), audioDo.getDuration(), false);
                }
            } else if (StringUtils.isNotEmpty(postEditUnit.getImagePath())) {//设置图片数据
                // Only web URLs ending in .gif go through insertGif. Local .gif paths go through
                // insertImage, which still shows them as GIF items through addImageBySuffix.
                if (Patterns.WEB_URL.matcher(postEditUnit.getImagePath()).matches() && postEditUnit.getImagePath().endsWith(".gif")) {
                    insertGif(postEditUnit.getImagePath());
                } else {
                    insertImage(postEditUnit.getImagePath());
                }
            } else {//设置输入框数据:atUserList,atStringRangeList,inputStr
                // A text unit fills the last child if it is a text box; otherwise a new box is
                // appended at the end. That box becomes lastFocusEdit with the cursor at its end,
                // so the next media unit is inserted after this text.
                View lastview = allLayout.getChildAt(allLayout.getChildCount() - 1);
                final PostAtEditText lastEditText;
                if (lastview != null && lastview instanceof PostAtEditText) {
                    lastEditText = (PostAtEditText) lastview;
                } else {
                    lastEditText = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
                    allLayout.addView(lastEditText, allLayout.getChildCount());
                }


                lastFocusEdit = lastEditText;
                List<MixPostAtDo> atUserList = postEditUnit.getAtUserList();
                Map<String, AtUserObject> atUserMap = new HashMap<>();
                // Mention objects are keyed by each MixPostAtDo key; a duplicate key keeps the
                // later object.
                for (MixPostAtDo atUserDo : atUserList) {
                    atUserMap.put(atUserDo.getKey(), atUserDo.getAtUserObject());
                }
                lastEditText.mergeOtherEditTextWithoutEnter(atUserMap, postEditUnit.getAtStrRangeList());
                lastEditText.setText(lastEditText.generateAtUserString(postEditUnit.getInputStr()));
                lastEditText.setSelection(lastEditText.getText().length());
            }
        }

        allLayout.setLayoutTransition(mTransitioner);
    }

    // Returns the first entry whose path equals audioPath, or null when the list is empty or
    // nothing matches.
    private PostAudioDO findAudioDO(String audioPath, List<PostAudioDO> audios) {
        if (CollectionUtils.isEmpty(audios)) {
            return null;
        }

        PostAudioDO audioDO = null;
        for (PostAudioDO ado : audios) {
            if (audioPath.equals(ado.getPath())) {
                audioDO = ado;
                break;
            }
        }

        return audioDO;
    }

    // Same first-match lookup as findAudioDO, applied to videos.
    private PostVideoDO findVideoDO(String videoPath, List<PostVideoDO> pieceVideos) {
        if (CollectionUtils.isEmpty(pieceVideos)) {
            return null;
        }

        PostVideoDO videoDO = null;
        for (PostVideoDO vdo : pieceVideos) {
            if (videoPath.equals(vdo.getPath())) {
                videoDO = vdo;
                break;
            }
        }

        return videoDO;
    }

    // Returns the live list, so callers see later edits and their own changes affect the editor.
    public List<PostPicDO> getPostPicDOs() {
        return mPostPicDOs;
    }

    // Replaces the list object; later inserts and deletes work on the new list.
    public void setPostPicDOs(List<PostPicDO> postPicDOs) {
        mPostPicDOs = postPicDOs;
    }

    public List<PostVideoDO> getPostVideoDOs() {
        return mPostVideoDOs;
    }

    public void setPostVideoDOs(List<PostVideoDO> postVideoDOs) {
        mPostVideoDOs = postVideoDOs;
    }

    public List<PostAudioDO> getPostAudioDOs() {
        return mPostAudioDOs;
    }

    public void setPostAudioDOs(List<PostAudioDO> postAudioDOs) {
        mPostAudioDOs = postAudioDOs;
    }

    public List<PostPicDO> getPostGifDOs() {
        return mPostGifDOs;
    }

    public EmojiEditText getLastFocusEdit() {
        return (EmojiEditText) lastFocusEdit;
    }

    // Applies to the current boxes now and, through the flag, to boxes that addEditTextAtIndex
    // creates later.
    public void disableAtUserFeature() {
        mDisableAtUserFeature = true;

        int count = allLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View view = allLayout.getChildAt(index);
            if (view instanceof PostAtEditText) {
                PostAtEditText postAtEditText = (PostAtEditText) view;

                postAtEditText.disableAtUserFeature();
            }
        }
    }

    public void insertVideo(VideoInfo videoInfo) {
        insertVideo(videoInfo, true);
    }

    // Uses the same split steps as insertImage; needFocus false, used by reload, skips focusing
    // and hiding the keyboard. The listener always gets the video path, even when
    // insertPostVideoDO rejected the video.
    public void insertVideo(VideoInfo videoInfo, boolean needFocus) {

        // ==2.1 插入视频到光标位置
        String text = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        String textBeforeCursor = text.substring(0, cursorIndex);
        int lastFocusIndex = allLayout.indexOfChild(lastFocusEdit);

        List<AtStrRange> aboveRangeList = new ArrayList<>();
        List<AtStrRange> belowRangeList = new ArrayList<>();
        PostAtEditText.divideRangeList(cursorIndex, ((PostAtEditText) lastFocusEdit)
                .getAtStrRangeList(), aboveRangeList, belowRangeList);
        ((PostAtEditText) lastFocusEdit).setAtStrRangeList(aboveRangeList);

        lastFocusEdit.setText(textBeforeCursor);// 在focusEdit当前光标处插入视频

        String textAfterCursor = text.substring(cursorIndex);
        int curLastFocusIndex = lastFocusIndex + 1;
        if (textAfterCursor.length() > 0) {
            // 存在光标之后的文字
            //光标位置之后文字插入到新Edit框
            addEditTextAtIndex(curLastFocusIndex, textAfterCursor, belowRangeList);
            addVideoViewAtIndex(curLastFocusIndex, videoInfo);
        } else {
            appendVideo(curLastFocusIndex, videoInfo);
        }

        // 设置新的焦点为插入项之后的EditText
        lastFocusEdit = (EditText) allLayout.getChildAt(lastFocusIndex + 2);

        if (needFocus) {
            lastFocusEdit.requestFocus();
            hideKeyBoard();
        }
        insertPostVideoDO(videoInfo);

        if (mUpdateMixItemListener != null) {
            mUpdateMixItemListener.updateVideo(videoInfo.getPath());
        }
    }

    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(lastFocusEdit, InputMethodManager.SHOW_FORCED);
    }

    public boolean hasFocusedEdit() {
        // Checks only lastFocusEdit, so focus in any other view of the editor returns false.
        if (lastFocusEdit != null && lastFocusEdit.hasFocus()) {
            return true;
        }

        return false;
    }

    // addEditTextAtIndex uses the stored values for each new box, and setFandomIdToFocusTextView
    // pushes them to the focused box.
    public void initAtEditText(BaseFragment fragment, long fandomId) {
        mFragment = fragment;
        mFandomId = fandomId;

        Logger.d(TAG, "RichTextEditor.initAtEditText fandomId=" + fandomId);
    }

    // Runs only with a positive fandom id and a fragment. A box whose fandom id is 0 gets a full
    // init; a box with a different id only gets the new id. The long id is narrowed to int for the
    // box.
    public void setFandomIdToFocusTextView() {
        //滚动软键盘上去后，设置fandId
        if (lastFocusEdit != null && lastFocusEdit instanceof PostAtEditText
                && mFandomId > 0 && mFragment != null) {
            if (((PostAtEditText) lastFocusEdit).getFandomId() == 0) {
                ((PostAtEditText) lastFocusEdit).init(mFragment, (int) mFandomId);
            } else if ((int) mFandomId != ((PostAtEditText) lastFocusEdit).getFandomId()) {
                ((PostAtEditText) lastFocusEdit).setFandomId((int) mFandomId);
            }
        }

    }

    public void requestEditFocus() {
        if (lastFocusEdit != null) {
            lastFocusEdit.requestFocus();
        }
    }

    public void focusLastEdit() {
        if (lastFocusEdit != null) {
            lastFocusEdit.requestFocus();
        }
    }

    // Shown only while a text box has focus; the focus listener toggles it.
    public void setRemainContentCount(TextView textView) {
        mRemainContentCount = textView;
    }

    public void setFocusedAction(Action1<EditText> action) {
        mFocusedAction = action;
    }
}
