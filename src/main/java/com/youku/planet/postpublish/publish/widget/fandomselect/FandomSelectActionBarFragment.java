/*
 * A base action-bar fragment that, when the launch params carry a JSON list of fandoms under "tag"
 * and the page was not opened from a draft, switches to a selectable action bar. That bar shows
 * the current fandom's name and avatar and opens a dropdown list for picking another. onCreate
 * parses the list. commonActionBarLayoutId, setTitle and onViewCreated all branch on the same
 * needSelectFandom check. In either mode, onViewCreated reports the starting choice through
 * onFandomSelect: the first list entry, or a placeholder that carries the "id" param. A tip stays
 * visible until the user toggles the list or taps the tip, and a stored preference flag then keeps
 * it hidden. Back closes an open list before it leaves the page.
 */
package com.youku.planet.postpublish.publish.widget.fandomselect;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.common.TextStyleHelper;
import com.youku.planet.postpublish.publish.base.view.OnItemClickListener;
import com.youku.planet.postpublish.publish.common.PublishPreferences;
import com.youku.uiframework.ActionBarLayoutFragment;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.CollectionUtils;
import com.youku.utils.JsonUtils;

import java.util.List;

public abstract class FandomSelectActionBarFragment extends ActionBarLayoutFragment {
    private static final String KEY = "user_has_do_select_fandom";

    private ListView              mList;
    private View                  mListContainer;
    private IconTextTextView      mFandomName;
    private NetworkImageView      mAvatar;
    private FandomActionBarSelectAdapter mAdapter;
    private View                      mTip;
    /**
     * Filled only in onCreate. It stays null when "tag" is absent, and needSelectFandom then
     * treats the page as having nothing to select.
     */
    private List<FandomSelectVO>      mSelectVOList;

    /**
     * A tap highlights the row, puts the item's name (with the "星球" suffix) and avatar into the
     * bar, and closes the list. onFandomSelect is called last, so subclasses see the bar already
     * updated.
     */
    private void initAdapter(List<FandomSelectVO> list) {
        mAdapter = new FandomActionBarSelectAdapter(new OnItemClickListener<FandomSelectVO>() {
            @Override
            public void onItemClick(int position, FandomSelectVO item, View v) {
                mAdapter.setHeightLightPosition(position); // 设置高亮位置，并刷新列表
                mFandomName.setText(item.mName + "星球");
                mAvatar.setUrl(item.mUrl);
                toggleListVisible();

                onFandomSelect(item);
            }
        });


        mAdapter.setData(list);
    }

    /**
     * Subclass hook. It is called once from onViewCreated with the starting fandom and again on
     * each pick from the list; the default does nothing.
     */
    protected void onFandomSelect(FandomSelectVO vo) {

    }

    /**
     * Reads the visibility before changing it. If the list is showing, it is hidden and the icon
     * becomes icon_zhankai; otherwise it is shown with icon_shouqi. Every toggle also dismisses
     * the tip for good.
     */
    protected void toggleListVisible() {
        userKnowHowToUse();

        boolean fandomListShowing = isFandomListShowing();
        mFandomName.setIconText(fandomListShowing ?
            R.string.icon_zhankai : R.string.icon_shouqi);
        mListContainer.setVisibility(fandomListShowing ? View.GONE : View.VISIBLE);
    }

    /**
     * Depends on mSelectVOList, which onCreate fills, to choose between the selectable bar and the
     * standard one.
     */
    @Override
    public int commonActionBarLayoutId() {
        if(needSelectFandom()) {
            return R.layout.publish_selectable_actionbar_layout;
        }
        return R.layout.uiframework_actionbar_layout;
    }

    /**
     * In selection mode the title area belongs to the fandom bar, so titles set by resource id are
     * dropped.
     */
    @Override
    protected void setTitle(int titleResId) {
        if(!needSelectFandom()) {
            super.setTitle(titleResId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(needSelectFandom()) {
            mFandomName = (IconTextTextView) findViewById(R.id.publish_name);
            TextStyleHelper.apply(mFandomName.getTextView(), true);

            mAvatar = (NetworkImageView) findViewById(R.id.publish_avatar);

            // The first entry is the starting selection, which matches the adapter's default
            // highlight at position 0. needSelectFandom has already ensured the list is not empty.
            FandomSelectVO vo = mSelectVOList.get(0);
            mFandomName.setText(vo.getName() + "星球");
            mAvatar.setUrl(vo.getUrl());

            onFandomSelect(vo);
            findViewById(R.id.select_fandom).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleListVisible();
                    }
                }
            );

            mList = (ListView) findViewById(R.id.publish_list);
            initAdapter(mSelectVOList);
            mList.setAdapter(mAdapter);

            mListContainer = (View) findViewById(R.id.publish_list_container);
            // The container also toggles on taps that no list row takes, so tapping around the
            // rows closes the list.
            view.findViewById(R.id.publish_list_container).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleListVisible();
                    }
                }
            );

            mTip = view.findViewById(R.id.publish_select_tip);
            // The flag stays unset until userKnowHowToUse stores it, so the tip appears on every
            // visit until then.
            if (!PublishPreferences.getFlag(KEY)) {
                mTip.setVisibility(View.VISIBLE);
            }

            mTip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userKnowHowToUse();
                    }
                }
            );

            // Calls the String overload, which this class does not override, to clear the standard
            // title text.
            setTitle("");
        } else {
            // Without a list to choose from, the page reports the shared empty item with only its
            // fandom id filled from the "id" param, which is 0 when absent.
            FandomSelectVO vo = FandomSelectVO.NULL_FANDOM_SELECT_VO;
            long fandomId = getParams().getLong("id", 0);
            vo.setFandomId(fandomId);
            onFandomSelect(vo);
        }
    }

    /**
     * True only when at least one fandom was parsed and the page is not opened from a draft. It is
     * recomputed on each call, so every caller gets the same answer as long as the list and params
     * stay the same.
     */
    private boolean needSelectFandom() {
        return CollectionUtils.isNotEmpty(mSelectVOList) && !hasDraft();
    }

    private void userKnowHowToUse() {
        mTip.setVisibility(View.GONE);
        PublishPreferences.setFlag(KEY);
    }

    /**
     * The null check covers the non-selection mode, where the container is never looked up. In
     * that mode the list counts as not showing.
     */
    private boolean isFandomListShowing() {
        return mListContainer != null && mListContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isFromHomePublish() {
        return getParams().getBoolean("is_from_home", false);
    }

    public String getEnterPageName() {
        return getParams().getString("enterPageName", "");
    }

    public boolean hasDraft(){
        return getParams().getBoolean("is_from_draft",false);
    }
    @Override
    public void onBackPressed() {
        // A first back press collapses an open list, and a second one leaves the page.
        if (isFandomListShowing()) {
            toggleListVisible();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "tag" holds a JSON array of fandom objects. The field is assigned whatever parseArray
        // returns.
        String tag = getParams().getString("tag", null);
        if(tag != null) {
            mSelectVOList = JsonUtils.parseArray(tag, FandomSelectVO.class);
        }
    }
}
