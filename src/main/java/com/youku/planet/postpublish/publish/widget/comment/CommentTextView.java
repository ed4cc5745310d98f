/*
 * Renders one comment as styled, tappable text: author name, optional reply prefix and referenced
 * name, a star icon for special identities, emoji-parsed content and an optional relative time.
 * The bind methods build the text through getOnclickSpan and keep a time-free copy in
 * mStringBuilder; onLayout later appends the time to a copy of it. Five reused NoLineClickSpan
 * instances carry the users and route taps to onClickSpan, which maps them to onClickUser or
 * onClickContent. SpanTouchMovement tracks the pressed span, and the flags mIgnoreSpannableClick
 * and mPreventClick keep a span tap from also counting as a whole-view tap. Detach releases the
 * spans; attach or the next bind re-creates them.
 */
package com.youku.planet.postpublish.publish.widget.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.IdentityUtils;
import com.youku.uikit.emoji.EmojiImageSpan;
import com.youku.uikit.emoji.EmojiManager;
import com.youku.utils.StringUtils;
import com.youku.utils.TimeUtils;

/**
 * Acts as its own view click listener and as the listener of every span it creates, so both
 * whole-view taps and span taps arrive here.
 */
public class CommentTextView extends TextView implements View.OnClickListener, NoLineClickSpan.NoLineClickSpanListener {
    private static final String TAG = "CommentPanel";

    /**
     * onClickUser fires for any of the four name spans. onClickContent fires for the content span
     * or for a tap elsewhere on the view.
     */
    public interface OnCommentClickListener {
        void onClickUser(CommentTextView view, CommentUser commentUser);

        void onClickContent(CommentTextView view, CommentUser commentUser);
    }

    /**
     * Reused across binds, and onClickSpan tells them apart by identity. Each one carries the
     * CommentUser it reports. Name and ref-name spans use the name color; star spans use the star
     * color.
     */
    private NoLineClickSpan mNameSpan, mStarUserSpan, mStarRefUserSpan;
    private NoLineClickSpan mRefNameSpan;
    private int mNameColor;
    private int mStarColor;
    private CommentUser mCommentUser;

    private NoLineClickSpan mContentSpan;
    private int mCommentColor;
    private SpannableString mContent;

    /**
     * Cache key together with mContent, where -1 means unset or no referenced user. A bind with
     * the same content and both ids returns early without rebuilding the text.
     */
    private long mUserId = -1;
    private long mRefUserId = -1;

    /**
     * True only while super.onTouchEvent runs, so that any span clicks it dispatches are ignored.
     */
    private boolean mIgnoreSpannableClick;

    /**
     * Set by a span click so that the view click following it in the same gesture is swallowed
     * once.
     */
    private boolean mPreventClick;
    private String mCreateTime = null;
    private String mHuifu;

    private OnCommentClickListener mOnCommentClickListener;
    /**
     * Whether onLayout has already appended the time for the current bind; each rebuilding bind
     * clears it.
     */
    private boolean mRecount = false;

    /**
     * Built text without the time suffix; onLayout appends the time to a copy of it.
     */
    private SpannableStringBuilder mStringBuilder = null;


    public CommentTextView(Context context) {
        super(context);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Returns a new builder holding a copy of builder, an optional space, then createTimeStr in
     * gray at the ykp_f2 size; builder itself is left unchanged. A blank time adds nothing after
     * the space. Example: a builder of length 10 with needSpace true and a 5-char time puts both
     * spans over 11..16.
     */
    private SpannableStringBuilder getCreateTimeBuilder(SpannableStringBuilder builder, String createTimeStr, boolean needSpace) {
        SpannableStringBuilder spannableStringBuilderCreateTime = new SpannableStringBuilder();
        if (builder != null) {
            spannableStringBuilderCreateTime.append(builder);
        }

        if (needSpace) {
            spannableStringBuilderCreateTime.append(" ");
        }

        int start = spannableStringBuilderCreateTime.length();
        if (start != -1 && StringUtils.isNotBlank(createTimeStr)) {
            int end = start + createTimeStr.length();

            spannableStringBuilderCreateTime.append(createTimeStr);

            AbsoluteSizeSpan createTimeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f2), false);
            spannableStringBuilderCreateTime.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilderCreateTime.setSpan(createTimeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilderCreateTime;
    }

    /**
     * Decodes the star drawable on each call, so every star placeholder gets its own image span.
     */
    private EmojiImageSpan getImageSpan() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_function_star);
        return new EmojiImageSpan(getContext(), bitmap);
    }

    /**
     * Builds reply-mode text without the author's name, in this order: reply prefix, referenced
     * name, optional star, then content. Unlike the five-argument overload, the non-star separator
     * is an ASCII colon plus a space. contentStartIndex must advance by exactly what was appended,
     * or every later span range shifts.
     */
    private SpannableStringBuilder getOnclickSpan(String refUserName
            , CharSequence content, boolean refIsStar) {
        int contentStartIndex = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (refUserName != null) {
            contentStartIndex = 0;

            if (mHuifu != null) {
                AbsoluteSizeSpan reply = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
                builder.append(mHuifu);
                builder.setSpan(reply, contentStartIndex, 0 + mHuifu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentStartIndex = 0 + mHuifu.length();
            }

            if (!refIsStar) {
                refUserName = refUserName + ": ";
            }

            NoLineClickSpan refNameSpan = refIsStar ? mStarRefUserSpan : mRefNameSpan;
            builder.append(refUserName);

            AbsoluteSizeSpan refUserSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
            builder.setSpan(refNameSpan, contentStartIndex, contentStartIndex + refUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(refUserSpan, contentStartIndex, contentStartIndex + refUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentStartIndex += refUserName.length();
            // The placeholder text is drawn as the star image. The full-width colon follows the
            // icon rather than the name.
            if (refIsStar) {
                EmojiImageSpan imageSpan = getImageSpan();
                String star = "refStar";
                builder.append(star);
                builder.setSpan(imageSpan, contentStartIndex, contentStartIndex + star.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentStartIndex += star.length();
                builder.append("：");
                contentStartIndex += "：".length();
            }
        }

        // Content keeps its own emoji spans. The content span laid over it makes the whole comment
        // body tappable.
        if (content != null) {
            builder.append(content);
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
            builder.setSpan(mContentSpan, contentStartIndex, contentStartIndex + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(textSpan, contentStartIndex, contentStartIndex + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Builds the full line in this order: name, optional star, reply prefix and referenced name,
     * optional star, then content. Example with name Ann, no ref and content hi: "Ann：" gets the
     * name span over 0..4 and hi is covered over 4..6. With a ref, the author gets no colon; the
     * colon follows the referenced name or its star instead.
     */
    private SpannableStringBuilder getOnclickSpan(String userName, String refUserName
            , CharSequence content, boolean userIsStar, boolean refIsStar) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int contentStartIndex = 0;
        // Only a plain comment puts the colon right after the author; a reply puts it after the
        // referenced user.
        if (refUserName == null && userName != null) {
            userName += "：";
        }

        if (userName != null) {
            builder.append(userName);

            AbsoluteSizeSpan nameSpannableSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
            // A star user picks the star-colored span. The name span ends before the icon text.
            NoLineClickSpan nameSpanItem = userIsStar ? mStarUserSpan : mNameSpan;
            builder.setSpan(nameSpanItem, contentStartIndex, contentStartIndex + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(nameSpannableSize, contentStartIndex, contentStartIndex + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentStartIndex += userName.length();
            if (userIsStar) {
                EmojiImageSpan imageSpan = getImageSpan();
                String star = "star";
                builder.append(star);
                builder.setSpan(imageSpan, contentStartIndex, contentStartIndex + star.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentStartIndex += star.length();
            }
        }

        if (refUserName != null) {
            if (mHuifu != null) {
                AbsoluteSizeSpan reply = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
                builder.append(mHuifu);
                builder.setSpan(reply, contentStartIndex, contentStartIndex + mHuifu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentStartIndex += mHuifu.length();
            }

            if (!refIsStar) {
                refUserName = refUserName + "：";
            }

            NoLineClickSpan refNameSpan = refIsStar ? mStarRefUserSpan : mRefNameSpan;
            builder.append(refUserName);

            AbsoluteSizeSpan refUserSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
            builder.setSpan(refNameSpan, contentStartIndex, contentStartIndex + refUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(refUserSpan, contentStartIndex, contentStartIndex + refUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            contentStartIndex += refUserName.length();
            if (refIsStar) {
                EmojiImageSpan imageSpan = getImageSpan();
                String star = "refStar";
                builder.append(star);
                builder.setSpan(imageSpan, contentStartIndex, contentStartIndex + star.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                contentStartIndex += star.length();
                builder.append("：");
                contentStartIndex += "：".length();
            }
        }

        if (content != null) {
            builder.append(content);
            AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.ykp_f3), false);
            builder.setSpan(mContentSpan, contentStartIndex, contentStartIndex + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(textSpan, contentStartIndex, contentStartIndex + content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    private boolean ignoreSpannableClick() {
        return mIgnoreSpannableClick;
    }

    /**
     * Loads the reply prefix and colors, then creates the five spans. Pressed and background
     * colors are passed as -1, so the spans change only the text color. Also makes the view its
     * own click listener.
     */
    private void init() {
        mHuifu = getContext().getString(R.string.publish_comment_tips);
        mNameColor = getContext().getResources().getColor(R.color.ykp_c4);
        mCommentColor = getContext().getResources().getColor(R.color.ykp_c2);
        mStarColor = getContext().getResources().getColor(R.color.ykp_c11);

        mRefNameSpan = new NoLineClickSpan(mNameColor, -1, -1, -1);
        mRefNameSpan.setListener(this);

        mContentSpan = new NoLineClickSpan(mCommentColor, -1, -1, -1);
        mContentSpan.setListener(this);

        mNameSpan = new NoLineClickSpan(mNameColor, -1, -1, -1);
        mNameSpan.setListener(this);

        mStarUserSpan = new NoLineClickSpan(mStarColor, -1, -1, -1);
        mStarUserSpan.setListener(this);

        mStarRefUserSpan = new NoLineClickSpan(mStarColor, -1, -1, -1);
        mStarRefUserSpan.setListener(this);

        setOnClickListener(this);
    }

    private void preventNextClick() {
        this.mPreventClick = true;
    }

    /**
     * Binds a comment with its author and an optional referenced user, then sets the text. The
     * users are set on the spans before the cache check, so a rebind with equal content still
     * reports the current users. user is dereferenced and must not be null. A createTime above 0
     * adds a relative time; otherwise mCreateTime keeps its earlier value until reset().
     */
    public void bindComment(Object tag, CommentUser user, CommentUser refUser, SpannableString content,
                            long createTime) {
        setTag(tag);
        // The spans are null after detach, so they are re-created before use.
        if (mNameSpan == null || mContentSpan == null || mRefNameSpan == null || mStarUserSpan == null || mStarRefUserSpan == null) {
            init();
        }

        mCommentUser = user;
        mNameSpan.setUser(user);
        mRefNameSpan.setUser(refUser);
        mContentSpan.setUser(user);
        mStarUserSpan.setUser(user);
        mStarRefUserSpan.setUser(refUser);

        long refUserId = -1;
        if (refUser != null) {
            refUserId = refUser.getUserId();
        }
        // Skips rebuilding when the content and both ids match the last bind; the spans already
        // hold the new users.
        if (mContent != null && mContent.equals(content) && mUserId == user.getUserId() && refUserId == mRefUserId) {
            return;
        }
        // Lets onLayout append the time again for this new text.
        mRecount = false;

        mUserId = user.getUserId();
        mRefUserId = -1;
        if (refUser != null) {
            mRefUserId = refUser.getUserId();
        }
        mContent = content;
        String refName = null;
        boolean refIsStar = false;
        if (refUser != null) {
            refName = refUser.getName();
            // The star identity selects the star color and icon.
            refIsStar = IdentityUtils.isSpecialIdentity(refUser.getUserIdentity());
        }

        // Emoji codes in the content become image spans before the content span is laid over the
        // text.
        SpannableString newContent = EmojiManager.getInstance().parseEmoji(getContext(), content);
        String userName = user.getName();
        boolean userIsStar = IdentityUtils.isSpecialIdentity(user.getUserIdentity());
        mStringBuilder = getOnclickSpan(userName, refName, newContent, userIsStar, refIsStar);
        SpannableStringBuilder finalStringBuilder = mStringBuilder;
        // The time is applied once here and again by onLayout from mStringBuilder, which stays
        // free of the time.
        if (createTime > 0) {
            mCreateTime = TimeUtils.formatRelativeTime(createTime);
            finalStringBuilder = getCreateTimeBuilder(mStringBuilder, mCreateTime, true);
        }
        setText(finalStringBuilder);
    }

    /**
     * Binds a reply shown without the author's name, so only the content and ref spans get users.
     * It shares the cache fields with bindComment and sets no time of its own.
     */
    public void bindReplyComment(Object tag, CommentUser user, CommentUser refUser, SpannableString content) {
        setTag(tag);
        if (mContentSpan == null || mRefNameSpan == null || mStarRefUserSpan == null) {
            init();
        }

        mRefNameSpan.setUser(refUser);
        mCommentUser = user;
        mContentSpan.setUser(user);
        mStarRefUserSpan.setUser(refUser);

        long refUserId = -1;
        if (refUser != null) {
            refUserId = refUser.getUserId();
        }
        if (mContent != null && mContent.equals(content) && mUserId == user.getUserId() && refUserId == mRefUserId) {
            return;
        }

        mRecount = false;
        mUserId = user.getUserId();
        mRefUserId = -1;
        if (refUser != null) {
            mRefUserId = refUser.getUserId();
        }
        mContent = content;
        String refName = null;
        boolean refIsStar = false;
        if (refUser != null) {
            refName = refUser.getName();
            refIsStar = IdentityUtils.isSpecialIdentity(refUser.getUserIdentity());
        }

        SpannableString newContent = EmojiManager.getInstance().parseEmoji(getContext(), content);
        mStringBuilder = getOnclickSpan(refName, newContent, refIsStar);
        setText(mStringBuilder);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mRefNameSpan == null) {
            mRefNameSpan = new NoLineClickSpan(mNameColor, -1, -1, -1);
            mRefNameSpan.setListener(this);
        }

        if (mContentSpan == null) {
            mContentSpan = new NoLineClickSpan(mCommentColor, -1, -1, -1);
            mContentSpan.setListener(this);
        }

        if (mNameSpan == null) {
            mNameSpan = new NoLineClickSpan(mNameColor, -1, -1, -1);
            mNameSpan.setListener(this);
        }

        if (mStarUserSpan == null) {
            mStarUserSpan = new NoLineClickSpan(mStarColor, -1, -1, -1);
            mStarUserSpan.setListener(this);
        }

        if (mStarRefUserSpan == null) {
            mStarRefUserSpan = new NoLineClickSpan(mStarColor, -1, -1, -1);
            mStarRefUserSpan.setListener(this);
        }

        // This movement method is what turns touches into span clicks. Detach removes it.
        setMovementMethod(new SpanTouchMovement());
    }

    @Override
    public void onClick(View v) {
        if (mPreventClick) {
            //while mPreventClick means spanned clicked, do not deal with the parent textView clickEvent
            mPreventClick = false;
            return;
        }
        if (mCommentUser == null || mOnCommentClickListener == null) {
            return;
        }
        this.mOnCommentClickListener.onClickContent(this, mCommentUser);
    }

    @Override
    public void onClickSpan(View v, NoLineClickSpan span) {
        if (((CommentTextView) v).ignoreSpannableClick()) {
            return;
        }

        ((CommentTextView) v).preventNextClick();

        if (mOnCommentClickListener == null) {
            return;
        }

        if (span == mNameSpan
                || span == mRefNameSpan
                || span == mStarUserSpan
                || span == mStarRefUserSpan) {
            //click on the name
            mOnCommentClickListener.onClickUser(this, span.getUser());
        } else if (span == mContentSpan) {
            //click on comment content
            mOnCommentClickListener.onClickContent(this, span.getUser());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setTag(null);

        if (mNameSpan != null) {
            mNameSpan.reset();
            mNameSpan.setListener(null);
            mNameSpan = null;
        }

        if (mContentSpan != null) {
            mContentSpan.reset();
            mContentSpan.setListener(null);
            mContentSpan = null;
        }

        if (mRefNameSpan != null) {
            mRefNameSpan.reset();
            mRefNameSpan.setListener(null);
            mRefNameSpan = null;
        }

        if (mStarUserSpan != null) {
            mStarUserSpan.reset();
            mStarUserSpan.setListener(null);
            mStarUserSpan = null;
        }

        if (mStarRefUserSpan != null) {
            mStarRefUserSpan.reset();
            mStarRefUserSpan.setListener(null);
            mStarRefUserSpan = null;
        }

        mStringBuilder = null;
        mContent = null;
        setMovementMethod(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRecount || TextUtils.isEmpty(mCreateTime)) {
            return;
        }
        mRecount = true;
        int newLine = this.getLineCount();
        Layout layout = this.getLayout();
        int oldLine = layout.getLineForOffset(mStringBuilder == null ? 0 : mStringBuilder.length());
        int finalLine = layout.getLineForOffset(this.getText().length() - 1);
        final SpannableStringBuilder finalBuilder = getCreateTimeBuilder(mStringBuilder, mCreateTime, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CommentTextView.this.setText(finalBuilder);
            }
        }, 200);
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null) {
            getMovementMethod().onTouchEvent(CommentTextView.this, ((Spannable) CommentTextView.this.getText()), event);
        }
        mIgnoreSpannableClick = true;
        boolean handled = super.onTouchEvent(event);
        mIgnoreSpannableClick = false;
        return handled;

    }

    /**
     * Clears the cache and time so the next bind rebuilds and shows no stale time. mContent
     * becomes empty rather than null, so the cache check still compares content.
     */
    public void reset() {
        mCreateTime = null;
        mUserId = -1;
        mRefUserId = -1;
        mContent = new SpannableString("");
        mRecount = false;
    }

    public void setOnCommentClickListener(OnCommentClickListener mOnCommentClickListener) {
        this.mOnCommentClickListener = mOnCommentClickListener;
    }

    /**
     * Tracks the span under a press and marks it pressed and selected. It delegates to
     * LinkMovementMethod only on the final event of a press that stayed on that span.
     */
    private final static class SpanTouchMovement extends LinkMovementMethod {
        private NoLineClickSpan activeSpan;

        /**
         * Converts touch coordinates to layout coordinates by removing padding and adding scroll,
         * then finds the character offset on that line. Returns the first NoLineClickSpan covering
         * that offset, or null.
         */
        private static NoLineClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            NoLineClickSpan[] link = buffer.getSpans(off, off, NoLineClickSpan.class);
            if (link.length > 0) {
                return link[0];
            } else {
                return null;
            }
        }

        @Override
        public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activeSpan = findSpan(widget, buffer, event);
                if (activeSpan != null) {
                    activeSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                NoLineClickSpan newSpan = findSpan(widget, buffer, event);
                // leaving the pressed span cancels its pressed state
                if (activeSpan != null && newSpan != activeSpan) {
                    activeSpan.setPressed(false);
                    activeSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (activeSpan != null) {
                    activeSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
            // Always consumes the event, even when no span was hit.
            return true;
        }
    }
}
