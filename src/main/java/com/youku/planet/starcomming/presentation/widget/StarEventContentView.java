/*
 * A vertical layout that shows one of four sections of a StarDetailVO, chosen by the type passed
 * to bind. bind first resets every per-section view, then fills the title, description, count and
 * item rows from the section that matches the type. A type whose section is null, or an unknown
 * type, leaves the three texts null and adds no rows. The reply button, the section button and the
 * remark rows forward taps to the OnClickEvent from setOnClickEvent. The title and the danmuku
 * rows navigate to a URL themselves. mTitleLink is set on each bind and read by the title's
 * listener at tap time.
 */
package com.youku.planet.starcomming.presentation.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.AssentContentVO;
import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.vo.StarTextInfo;

/**
 * The section of the event its selected tag names: 1 the subject, 2 the star's remarks, 3 the
 * star's danmuku, 4 the live show. The reply buttons and remark rows go to the OnClickEvent.
 */
public class StarEventContentView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the taps this view does not handle itself. The receiver tells them apart by the
     * tapped view's id.
     */
    public interface OnClickEvent {
        void OnClickEvent(View view);
    }

    private final TextView mTitle;
    private final TextView mDesc;
    private final TextView mCount;
    private final LinearLayout mItems;
    private final TextView mThemeReply;
    private final TextView mLookSection;
    private OnClickEvent mOnClickEvent;
    /**
     * The URL the title opens. It is null for sections without one, and a tap then does nothing.
     */
    private String mTitleLink;

    public StarEventContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.star_event_content, this, true);
        mTitle = (TextView) findViewById(R.id.event_title);
        mDesc = (TextView) findViewById(R.id.event_desc);
        mCount = (TextView) findViewById(R.id.event_count);
        mItems = (LinearLayout) findViewById(R.id.event_items);
        mThemeReply = (TextView) findViewById(R.id.event_theme_reply);
        mLookSection = (TextView) findViewById(R.id.look_this_section);
        // Both buttons route through onClick to mOnClickEvent.
        mThemeReply.setOnClickListener(this);
        mLookSection.setOnClickListener(this);
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open(mTitleLink);
            }
        });
    }

    public void setOnClickEvent(OnClickEvent onClickEvent) {
        mOnClickEvent = onClickEvent;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setOnClickEvent has been called are dropped.
        if (mOnClickEvent != null) {
            mOnClickEvent.OnClickEvent(v);
        }
    }

    private static void open(String url) {
        // An empty or null URL starts no navigation.
        if (!TextUtils.isEmpty(url)) {
            new NavBuilder().fromUrl(url).build().navigate();
        }
    }

    public void bind(StarDetailVO vo, int type) {
        // Resetting rows, buttons and link keeps a previous section's content from lingering when
        // the type changes.
        mItems.removeAllViews();
        mThemeReply.setVisibility(GONE);
        mLookSection.setVisibility(GONE);
        mTitleLink = null;
        String title = null;
        String desc = null;
        String count = null;
        if (type == 1 && vo.subject != null) {
            title = vo.subject.title;
            desc = vo.subject.description;
            show(mThemeReply, vo.subject.replyButtonText);
        } else if (type == 2 && vo.royalAssent != null) {
            title = vo.royalAssent.title;
            desc = vo.royalAssent.description;
            count = vo.royalAssent.countText;
            show(mLookSection, vo.royalAssent.buttonText);
            for (int i = 0; vo.royalAssent.items != null && i < vo.royalAssent.items.size(); i++) {
                AssentContentVO item = vo.royalAssent.items.get(i);
                // The text joins author directly to one of two parts: action, a space and
                // userName, or content, a space and the media texts. Two spaces and time follow.
                // Null content or media texts become empty through orEmpty.
                TextView row = addItem(item.author + (item.action != null ? item.action + " " + item.userName
                        : orEmpty(item.content) + " " + orEmpty(item.imageText) + orEmpty(item.videoText)
                        + orEmpty(item.audioText)) + "  " + item.time);
                // Every remark row gets the same id so the callback can recognize it, and the
                // remark is stored as a tag under that id so the callback can tell which one was
                // tapped.
                row.setId(R.id.yupi_post_item);
                row.setTag(R.id.yupi_post_item, item);
                row.setOnClickListener(this);
            }
        } else if (type == 3 && vo.danmuku != null) {
            title = vo.danmuku.title;
            desc = vo.danmuku.description;
            count = vo.danmuku.countText;
            mTitleLink = vo.danmuku.playUrl;
            for (int i = 0; vo.danmuku.items != null && i < vo.danmuku.items.size(); i++) {
                // The local is final so each row's listener captures its own item and opens that
                // item's playUrl.
                final StarTextInfo item = vo.danmuku.items.get(i);
                addItem(item.content + " 《" + item.videoTitle + "》").setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(item.playUrl);
                    }
                });
            }
        } else if (type == 4 && vo.live != null) {
            title = vo.live.statusText;
            // state is used as an index into the star_live_states string array.
            desc = getResources().getStringArray(R.array.star_live_states)[vo.live.state];
            mTitleLink = vo.live.playUrl;
        }
        // The texts are set after the branches so that a type with no matching section clears
        // them.
        mTitle.setText(title);
        mDesc.setText(desc);
        mCount.setText(count);
    }

    private static String orEmpty(String text) {
        return text != null ? text : "";
    }

    private static void show(TextView button, String text) {
        button.setVisibility(VISIBLE);
        button.setText(text);
    }

    private TextView addItem(String text) {
        // Inflated without attaching, then added to mItems so it takes mItems' layout params.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.star_event_item, mItems, false);
        row.setText(text);
        mItems.addView(row);
        return row;
    }
}
