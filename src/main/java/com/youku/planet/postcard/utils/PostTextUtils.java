/*
 * Builds a post's body in one SpannableStringBuilder: an optional topic prefix, clickable and
 * coloured, followed by the content. A tap on the topic goes to the caller's listener; with no
 * listener, it navigates to the topic detail page with topicId.
 */
package com.youku.planet.postcard.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.utils.AppContextHolder;
import com.youku.utils.StringUtils;

/**
 * Builds the text of a post: the topic it takes part in leads, as a highlighted #topic# that
 * opens the topic, then the content.
 */
public final class PostTextUtils {

    public static CharSequence buildSpanText(String content, String topicName, final long topicId,
                                             final View.OnClickListener topicListener) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A blank topicName adds no prefix, so only the content remains.
        if (!StringUtils.isBlank(topicName)) {
            text.append("#").append(topicName).append("# ");
            // Both spans end at length - 1 so that the trailing space is left out. For topic
            // "cats" the text "#cats# " has 7 characters and the spans cover 0 to 6, which is just
            // "#cats#". The ClickableSpan fires only when the TextView has a LinkMovementMethod.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (topicListener != null) {
                        topicListener.onClick(widget);
                    } else {
                        new NavBuilder().setPageName("fans_topic_detail").addNumberParameter("id", topicId).build().navigate();
                    }
                }
            }, 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(AppContextHolder.getContext().getResources()
                    .getColor(com.youku.planet.community.R.color.ykp_c10)), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null content leaves just the topic prefix, or empty text when there is no topic
        // either.
        if (content != null) {
            text.append(content);
        }
        return text;
    }
}
