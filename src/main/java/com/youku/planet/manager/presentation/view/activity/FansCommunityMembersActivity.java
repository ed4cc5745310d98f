/*
 * Hosts the member list and, in picker mode, collects the chosen members and sends them in one add
 * request. Chosen members arrive through onItemAdded and onItemRemoved, and onSetData clears them;
 * each call updates the title count and enables Done only while something is chosen. Done sends
 * blacklist and manager-group picks straight to FansMemberManagePresenter, while muting first asks
 * ConfigPresenter for the duration options, which arrive through setConfig before showPicker
 * offers them. Success sets RESULT_OK and closes the screen.
 */
package com.youku.planet.manager.presentation.view.activity;

import android.app.Activity;
import android.view.View;

import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.FansItem;
import com.youku.planet.manager.presentation.model.ProfileState;
import com.youku.planet.manager.presentation.model.SelectionData;
import com.youku.planet.manager.presentation.presenter.ConfigPresenter;
import com.youku.planet.manager.presentation.presenter.FansMemberManagePresenter;
import com.youku.planet.manager.presentation.view.fragment.FansCommunityMembersFragment;
import com.youku.planet.manager.presentation.view.port.IConfigView;
import com.youku.planet.manager.presentation.view.port.IFansMemberManageView;
import com.youku.uiframework.WrapFragmentActionBarActivity;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a fandom (param id). Type 0 lists them; types 1 (blacklist), 2 (mute, for a
 * duration picked from the server's options) and 3 (manager group id2) pick up to count members
 * and add them, then return RESULT_OK.
 */
public class FansCommunityMembersActivity extends WrapFragmentActionBarActivity implements IFansMemberManageView, IConfigView {
    /**
     * Values of the type page parameter; any other value, including the default 0, shows the plain
     * list without a Done action.
     */
    private static final int TYPE_BLACKLIST = 1;
    private static final int TYPE_SHUTUP = 2;
    private static final int TYPE_MANAGER_GROUP = 3;

    /**
     * Members chosen in picker mode, in the order chosen; remove relies on ProfileState equality,
     * and adding the same member twice keeps two entries.
     */
    private final List<ProfileState> mChosen = new ArrayList<>();
    private FansMemberManagePresenter mManagePresenter;
    private ConfigPresenter mConfigPresenter;
    /**
     * Created only in picker mode, so it is null in list mode.
     */
    private ActionBarLayout.Action mDoneAction;
    /**
     * Duration names and values from the server, null until setConfig runs.
     */
    private SelectionData mDurations;

    @Override
    protected Class wrapFragmentClass() {
        return FansCommunityMembersFragment.class;
    }

    private int getType() {
        return getPageParams().getInt("type", 0);
    }

    private boolean isPicker() {
        return getType() == TYPE_BLACKLIST || getType() == TYPE_SHUTUP || getType() == TYPE_MANAGER_GROUP;
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        // registerPageLifecycles registers these presenters, so they must exist before it runs.
        mManagePresenter = new FansMemberManagePresenter(this);
        mConfigPresenter = new ConfigPresenter(this);
        setTitle(R.string.fandom_member_title);
        if (isPicker()) {
            mDoneAction = addTextAction(0, R.string.fandom_member_done);
            showChosenCount();
        }
    }

    @Override
    protected void registerPageLifecycles() {
        super.registerPageLifecycles();
        registerPageLifecycle(mManagePresenter);
        registerPageLifecycle(mConfigPresenter);
    }

    public void onSetData() {
        mChosen.clear();
        showChosenCount();
    }

    public void onItemAdded(ProfileState item) {
        mChosen.add(item);
        showChosenCount();
    }

    public void onItemRemoved(ProfileState item) {
        mChosen.remove(item);
        showChosenCount();
    }

    private void showChosenCount() {
        // This guard keeps list mode away from the null mDoneAction.
        if (!isPicker()) {
            return;
        }
        // Example: after two onItemAdded calls and one onItemRemoved, the subtitle shows a count
        // of 1 and Done stays enabled.
        setTitle(getString(R.string.fandom_member_choose_title), getString(R.string.fandom_member_chosen_count, mChosen.size()));
        mDoneAction.setEnabled(!mChosen.isEmpty());
    }

    /**
     * Shows the total in the subtitle under the plain member title, not the picker title.
     */
    public void showTitleCount(long count) {
        setTitle(getString(R.string.fandom_member_title), getString(R.string.planet_fandom_forbid_list_title_count, count));
    }

    @Override
    protected void onActionClick(int index, ActionBarLayout.Action action) {
        super.onActionClick(index, action);
        // The isEmpty check backs up the disabled Done action. Any type that is neither mute nor
        // blacklist reaches the manager-group branch, which takes the group from the id2 page
        // parameter, 0 if missing.
        if (index == 0 && !mChosen.isEmpty()) {
            if (getType() == TYPE_SHUTUP) {
                // Muting is not sent here; it goes out only from the select listener of the
                // duration picker.
                mConfigPresenter.loadConfig();
            } else if (getType() == TYPE_BLACKLIST) {
                mManagePresenter.addToBlacklist(getChosenIds(), getFandomId());
            } else {
                mManagePresenter.addToManagerGroup(getChosenIds(), getFandomId(), getPageParams().getLong("id2", 0));
            }
        }
    }

    private long getFandomId() {
        return getPageParams().getLong("id", 0);
    }

    /**
     * Built fresh on each call from mChosen, so the picker's listener sends the members chosen at
     * the moment a duration is selected.
     */
    private List<Long> getChosenIds() {
        List<Long> ids = new ArrayList<>();
        for (ProfileState state : mChosen) {
            ids.add(state.getUserId());
        }
        return ids;
    }

    @Override
    public void setConfig(SelectionData data) {
        mDurations = data;
    }

    /**
     * Offers the mute durations; the chosen one mutes the chosen members.
     */
    @Override
    public void showPicker(int type) {
        List<FansItem> items = new ArrayList<>();
        // Names and values are paired by index, so both lists need the same length, and mDurations
        // must already be set by setConfig.
        for (int i = 0; i < mDurations.getNames().size(); i++) {
            FansItem item = new FansItem();
            item.setLabel(mDurations.getNames().get(i));
            // The option's value is kept in the item's type and handed to the presenter's shutup
            // call when selected.
            item.setType(mDurations.getValues().get(i));
            items.add(item);
        }
        PopupDialog.getInstance(new PopupDialogBuilder()
                .setTitle(getString(R.string.fandom_forbid_duration_title))
                .setItems(items)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(View view, IPopupAdapterData data, int position) {
                        mManagePresenter.shutup(getChosenIds(), getFandomId(), ((FansItem) data).getType());
                    }
                })).showDialog(this);
    }

    /**
     * A failed add leaves the screen and the current choice unchanged; nothing is shown from here.
     */
    @Override
    public void onAddError() {
    }

    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showToast(int message) {
        ToastHelper.show(message);
    }
}
