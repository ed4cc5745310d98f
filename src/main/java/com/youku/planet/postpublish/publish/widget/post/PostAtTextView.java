/*
 * A TextView that shows post content with its mentions as clickable blue spans.
 * setTextWithAtAndLinkStyle turns the mentioned users into a nickname map and converts the content
 * to a spannable through PostSendGuard. It then scans for "@" segments that end at a space and
 * equal "@" plus a known nickname plus a space. Each matching segment gets a span whose click
 * opens the user's homepage page with that user's id.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.UserPO;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.post.presentation.util.PostSendGuard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostAtTextView extends PostTextView {
    public PostAtTextView(Context context) {
        super(context, null);
    }

    public PostAtTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PostAtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setTextWithAtAndLinkStyle(CharSequence content , List<UserPO> atList){
        // LinkMovementMethod is needed for the ClickableSpans to receive touches.
        setMovementMethod(LinkMovementMethod.getInstance());
        Map<String, AtUserInfo> infoMap = transformAtUserMap(atList);
        super.setText(buildClickableAtText(PostSendGuard.toSpannable(content, getContext()),infoMap), BufferType.SPANNABLE);
    }



    private SpannableString buildClickableAtText(SpannableString sourceText, final Map<String, AtUserInfo> userInfoMap) {

        // From each "@" the candidate runs to the first following space. An unknown candidate
        // moves the search one past the "@". Example: "@Tom hi" with Tom known spans [0,4), which
        // excludes the space.
        int atLocation = 0;
        while (atLocation <= sourceText.length()) {
            atLocation = sourceText.toString().indexOf("@", atLocation);
            if (atLocation == -1) {
                break;
            }
            int blanckLocation = sourceText.toString().indexOf(" ", atLocation);
            if (blanckLocation == -1) {
                // With no space after the "@", scanning stops, so a mention at the very end
                // without a trailing space is never linked.
                break;
            }
            final String atStr = sourceText.toString().substring(atLocation, blanckLocation + 1);
            if(!isEffectAtStr(atStr,userInfoMap)){
                atLocation++;
                continue;
            }
            sourceText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    getUserIdentity(atStr,userInfoMap);
                    // The candidate was already matched by isEffectAtStr and the map does not
                    // change, so the id lookup finds that user.
                    long userId = getIdOfAtStr(atStr,userInfoMap);
                    new NavBuilder()
                            .setPageName("fans_user_homepage")
                            .addNumberParameter("id",userId)
                            .addParameter("spm", "0")
                            .build()
                            .navigate();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.pp_blue_color));
                    ds.setUnderlineText(false);
                }
            }, atLocation, blanckLocation, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            atLocation++;
        }


        return sourceText;
    }


    /**
     * Keyed by nickname; when two users share a nickname, the later one in the list wins.
     */
    private Map<String, AtUserInfo> transformAtUserMap(List<UserPO> atList){
        Map<String, AtUserInfo> userIds = new HashMap<>();
        if(atList==null){
            return userIds;
        }
        for(UserPO userPO : atList){
            AtUserInfo atUserInfo = new AtUserInfo();
            atUserInfo.userId = userPO.mUserId;
            atUserInfo.identity = userPO.mUserIdentity;
            userIds.put(userPO.mUserNickName, atUserInfo);
        }
        return userIds;
    }

    private long getIdOfAtStr(String atStr,Map<String, AtUserInfo> userInfoMap){
        if ((userInfoMap.size() <= 0)) {
            return -1;
        } else {
            for (String str : userInfoMap.keySet()) {
                String atStr_compare = "@" + str + " ";
                if (atStr.equals(atStr_compare)) {
                    return userInfoMap.get(str).userId;
                }
            }
        }


        return -1;
    }

    /**
     * Same scan as getIdOfAtStr, returning the identity, or 0 when nothing matches.
     */
    private int getUserIdentity(String atStr,Map<String, AtUserInfo> userInfoMap){
        if ((userInfoMap.size() <= 0)) {
            return 0;
        } else {
            for (String str : userInfoMap.keySet()) {
                String atStr_compare = "@" + str + " ";
                if (atStr.equals(atStr_compare)) {
                    return userInfoMap.get(str).identity;
                }
            }
        }


        return 0;
    }

    private boolean isEffectAtStr(String atStr,Map<String, AtUserInfo> userInfoMap){
        if ((userInfoMap.size() <= 0)) {
            return false;
        } else {
            for (String str : userInfoMap.keySet()) {
                String atStr_compare = "@" + str + " ";
                if (atStr.equals(atStr_compare)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final class AtUserInfo{
        private long userId;
        private int identity;
    }


}
