/*
 * Draws the header of an IP page over a black background faded to the ALPHA opacity.
 * bindContentView fills it from an ActorHeaderVO: the cover and header images both load
 * headPicUrl, the counts are formatted into string resources, getUpdateLastStr builds the episode
 * line and onBindJoin sets the join button. bindOnClickListener gives one listener to the
 * clickable parts, so the caller tells them apart by view.
 */
package com.youku.planet.fandom.ip.nuwabinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.FandomUpdateInfo;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.CountFormatter;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

public class IPHeaderView extends FrameLayout {


    private NetworkImageView mHeader;
    private TextView mIPName;
    private TextView mMemberCount;
    private TextView mContentCount;
    private IconTextTextView mTvInfo;
    private View mJoinFandom;
    private ImageView mJoinIcon;
    private TextView mJoinText;
    private NetworkImageView mFandomCover;



    private static final float ALPHA = 0.8f;

    public IPHeaderView(Context context) {
        this(context, null);
    }

    public IPHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.planet_ip_header_view, this);
        // The black background and setAlpha apply to the whole view, children included, so
        // everything is drawn at 80% opacity.
        setBackgroundDrawable(getResources().getDrawable(R.color.black));
        setAlpha(ALPHA);

        mHeader = (NetworkImageView) findViewById(R.id.niv_actor_header);
        mIPName = (TextView) findViewById(R.id.tv_actor_name);
        mMemberCount = (TextView) findViewById(R.id.tv_member_count);
        mContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvInfo = (IconTextTextView) findViewById(R.id.tv_ip_info);
        mJoinFandom = findViewById(R.id.ll_join_fandom);
        mJoinIcon = (ImageView) findViewById(R.id.iv_join_fandom);
        mJoinText = (TextView) findViewById(R.id.tv_join_fandom);
        mFandomCover = (NetworkImageView) findViewById(R.id.niv_fandom_cover);
    }

    public void bindContentView(ActorHeaderVO actorHeaderVO) {
        // A null header leaves every view as it was.
        if (actorHeaderVO == null) {
            return;
        }

        mFandomCover.setUrl(actorHeaderVO.headPicUrl);
        mHeader.setUrl(actorHeaderVO.headPicUrl);
        mIPName.setText(actorHeaderVO.fandomName);
        // Counts pass through CountFormatter before being placed into the fans_count and
        // post_count strings.
        mMemberCount.setText(getResources().getString(R.string.fans_count, CountFormatter.formatCount(actorHeaderVO.fansCount)));
        mContentCount.setText(getResources().getString(R.string.post_count, CountFormatter.formatCount(actorHeaderVO.postsCount)));
        String upateStr = getUpdateLastStr(actorHeaderVO.updateInfo);
        // A blank update line uses INVISIBLE rather than GONE, so the view keeps its space in the
        // layout.
        mTvInfo.setVisibility(StringUtils.isBlank(upateStr)?INVISIBLE:VISIBLE);
        mTvInfo.setText(upateStr);
        onBindJoin(actorHeaderVO);
    }

    /**
     * The same listener goes to six views; the cover image is not among them, and the join area
     * stops firing once onBindJoin disables it.
     */
    public void bindOnClickListener(OnClickListener listener) {
        mHeader.setOnClickListener(listener);
        mIPName.setOnClickListener(listener);
        mMemberCount.setOnClickListener(listener);
        mContentCount.setOnClickListener(listener);
        mTvInfo.setOnClickListener(listener);
        mJoinFandom.setOnClickListener(listener);
    }

    /**
     * Builds episode progress text only for the two series types; other types, a null updateInfo,
     * or a totalCount of 0 or less give an empty string.
     */
    public String getUpdateLastStr(FandomUpdateInfo updateInfo) {

        if (updateInfo != null) {
            if ("电视剧".equals(updateInfo.type)
                    || "动漫".equals(updateInfo.type)) {
                if (updateInfo.totalCount <= 0) {
                    return "";
                }
                // Status 1 yields the complete form, e.g. totalCount 24 gives "24集全".
                if (1 == updateInfo.status) {
                    return updateInfo.totalCount + "集全";
                } else if (updateInfo.currentCount > 0 || CollectionUtils.isNotEmpty(updateInfo.episodes)) {

                    // When currentCount is 0 the episode list size is used and written back into
                    // updateInfo, e.g. 10 episodes and totalCount 24 give "更新至10/24集".
                    if(updateInfo.currentCount==0){
                        updateInfo.currentCount = updateInfo.episodes.size();
                    }

                    String text = "更新至" + updateInfo.currentCount;
                    text += "/" + updateInfo.totalCount;
                    text += "集";
                    return text;
                }
            }
        }
        return "";
    }

    public void onBindJoin(ActorHeaderVO info) {
        // A followed fandom shows the completed icon and text and disables the button, so it
        // cannot be joined again.
        mJoinIcon.setImageResource(info.followed ? R.drawable.ic_ip_home_complete_n : R.drawable.fans_ic_join);
        mJoinText.setText(info.followed ? "已加入" : "加入");
        mJoinFandom.setEnabled(!info.followed);
    }

}
