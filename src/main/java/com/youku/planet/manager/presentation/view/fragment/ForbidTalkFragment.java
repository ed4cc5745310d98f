/*
 * Shows a paged list of muted members (SignInRecord rows) for the fan group given by the "id"
 * parameter. The add button opens the member list in choose mode with request code 20, and a
 * RESULT_OK answer refreshes this list. Tapping a row's permit-talk view asks for confirmation
 * before the presenter lifts the mute. The presenter reports back through updateCount, showToast
 * and showNoData.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.SignInRecord;
import com.youku.planet.manager.presentation.presenter.ForbidTalkPresenter;
import com.youku.planet.manager.presentation.view.adapter.ForbidTalkItemHolder;
import com.youku.planet.manager.presentation.view.port.IForbidTalkView;
import com.youku.planet.manager.util.ConfirmDialogHelper;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uiframework.util.ListLayoutHelper;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.toast.ToastHelper;

public class ForbidTalkFragment extends PagingRecyclerViewFragment<IForbidTalkView> implements IForbidTalkView, View.OnClickListener {

    private ForbidTalkPresenter mForbidTalkPresenter;

    private TextView mAdd;
    private long mFandomId;

    /**
     * Taps without a SignInRecord tag, or on any view other than tv_permit_talk, are ignored.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SignInRecord item = (SignInRecord) v.getTag();

            if (item == null) {
                return;
            }
            if (v.getId() == R.id.tv_permit_talk) {
                onForbidTalkClicked(item.getUserId());
            }
        }
    };

    @Override
    protected View onMainViewInflated(View mainView) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, then wrapped around the main view by
        // ListLayoutHelper.addFooter, and the wrapped view is returned.
        View footer = inflater.inflate(R.layout.planet_fandom_forbidtalk_footer, null);
        return ListLayoutHelper.addFooter(inflater, mainView, footer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        addListHeader();
    }

    private void assignViews(View view) {
        mAdd = (TextView) view.findViewById(R.id.tv_add);
        mAdd.setOnClickListener(this);
    }

    private void addListHeader() {

    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(SignInRecord.class, ForbidTalkItemHolder.class);
        adapter.setOnItemClickListener(mListener);
        registerPageLifecycle(adapter);
        return adapter;
    }

    @Override
    protected PagingPresenter<IForbidTalkView> onCreatePresenter() {
        // Stored so onAddClicked can pass the same group id on to the member list.
        mFandomId = getParams().getLong("id", 0);
        mForbidTalkPresenter = new ForbidTalkPresenter(this, mFandomId);
        return mForbidTalkPresenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            onAddClicked();
        }
    }

    private void onAddClicked() {
        // These keys match what FansCommunityMembersFragment reads. Page type 1 gives choosable
        // rows, and member type 2 (neither 0 nor 4) makes taps toggle selection. "count" 20 caps
        // the selection at 20 members.
        new NavRequest.NavBuilder()
                .setPageName("fans_community_member_list")
                .addNumberParameter("page_type", 1)
                .addNumberParameter("type", 2)
                .addNumberParameter("id", mFandomId)
                .addNumberParameter("count", 20)
                .fromFragment(this, 20)
                .build()
                .navigate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code has to equal the 20 given to fromFragment above, or the refresh never
        // runs.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {// 成功
            mForbidTalkPresenter.refresh();
        }
    }

    private void onForbidTalkClicked(final long userId) {
        ConfirmDialogHelper.show(this, true, getString(R.string.fandom_permit_talk), getString(R.string.fandom_permit_talk_confirm), new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                // The mute is lifted only on the positive button; the negative button just closes
                // the dialog.
                mForbidTalkPresenter.cancelForbidTalk(userId);
                return true;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return true;
            }
        });
    }

    @Override
    public void updateCount(int count) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActionBarLayoutActivity) {
            ActionBarLayoutActivity titleBarActivity = (ActionBarLayoutActivity) activity;
            String title = getString(R.string.planet_fandom_forbid_list_title);
            // A count of 0 or less shows the bare title. A count of 3 shows the title plus the
            // formatted count string.
            if (count <= 0) {
                titleBarActivity.setTitle(title);
            } else {
                titleBarActivity.setTitle(title, getString(R.string.planet_fandom_forbid_list_title_count, count));
            }
        }
    }

    @Override
    public void showToast(int message) {
        ToastHelper.show(message);
    }

    @Override
    public void showNoData() {
        super.showNoData();
        // 设置无数据文案
        View view = getStateView().getStateView(StateView.State.NO_DATA);
        TextView textView = (TextView) view.findViewById(R.id.textview_load_failed);
        textView.setText(R.string.planet_fandom_shutup_empty_hint);
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
