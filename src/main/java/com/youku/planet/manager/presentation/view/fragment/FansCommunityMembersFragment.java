/*
 * Shows a paged, searchable list of fan-group members in one of two modes, chosen by the
 * "page_type" parameter: plain management (MemberItemHolder rows) or choosing members
 * (ChooseMemberHolder rows). Text typed in the search box is debounced and handed to the presenter
 * as a keyword, while the delete and cancel buttons follow the text at once. Taps on a member
 * either return that member to the caller as an activity result or toggle it in a selection list
 * capped by the "count" parameter. Each toggle is reported to the host
 * FansCommunityMembersActivity, which is also told whenever new data is flushed.
 */
package com.youku.planet.manager.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.baseproject.utils.Logger;
import com.youku.planet.common.widget.EditTextObservable;
import com.youku.planet.community.R;
import com.youku.planet.manager.presentation.model.ProfileState;
import com.youku.planet.manager.presentation.model.ValueHolder;
import com.youku.planet.manager.presentation.presenter.FansCommunityMembersPresenter;
import com.youku.planet.manager.presentation.view.activity.FansCommunityMembersActivity;
import com.youku.planet.manager.presentation.view.adapter.ChooseMemberHolder;
import com.youku.planet.manager.presentation.view.adapter.MemberItemHolder;
import com.youku.planet.manager.presentation.view.adapter.MemberSectionHolder;
import com.youku.planet.manager.presentation.view.port.IFansCommunityMembersView;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description：粉丝团成员Fragment类
 */
public class FansCommunityMembersFragment extends PagingRecyclerViewFragment<IFansCommunityMembersView> implements TextView.OnEditorActionListener, IFansCommunityMembersView {

    /**
     * Debounce window in milliseconds, so typing "abc" quickly sends a single keyword "abc" to the
     * presenter instead of three.
     */
    private final int mDebounceTime = 300;
    private View mSearchInitStatus;//搜索初始化状态

    private EditText mSearchInput;//搜索输入框
    private Subscription mSearchSubscription;
    private View mSearchDelete, mSearchCancel;//删除按钮，取消扭转

    private LayoutInflater mInflater;
    private FansCommunityMembersPresenter mCommunityMemberPresenter;

    private View mSearchInputLayout;

    private NuwaAdapter mAdapter;

    /**
     * Stays 0 until onCreateContentView reads it. It picks the row holder in onCreateAdapter and
     * is also passed to the presenter.
     */
    private int mPageType = 0; //0:粉丝团成员管理; 1:选择粉丝团成员
    /**
     * A value of 0 means no limit, as checkMaxCount shows.
     */
    private int mMaxCount; //设置成员个数

    /**
     * Members picked in choose mode, in tap order. flushData replaces it with an empty list.
     */
    private List<ProfileState> mChooseItemList = new ArrayList<>();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;

        // Read from the fragment parameters, defaulting to management mode when the key is absent.
        mPageType = getParams().getInt("page_type", 0);
        Logger.debug("member==onCreateContentView", System.currentTimeMillis() + "");
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mAdapter = new NuwaAdapter();
        // ValueHolder items render as section rows and ProfileState items as member rows, so one
        // list can mix both.
        mAdapter.register(ValueHolder.class, MemberSectionHolder.class);

        //正常员成holder
        mAdapter.register(ProfileState.class, mPageType == 0 ? MemberItemHolder.class : ChooseMemberHolder.class);

        // Every row shares mListener, which expects the row view's tag to hold its ProfileState.
        mAdapter.setOnItemClickListener(mListener);

        registerPageLifecycle(mAdapter);

        return mAdapter;
    }

    @Override
    public void flushData(List datas) {
        super.flushData(datas);
        // A fresh data set starts with no chosen members. The host is then notified through a
        // cast, so this fragment must be hosted by FansCommunityMembersActivity.
        mChooseItemList = new ArrayList<>();
        ((FansCommunityMembersActivity)getActivity()).onSetData();
    }

    /**
     * The filter always passes and is used only to toggle the delete and cancel buttons on every
     * change, before the debounce. Because debounce emits off the main thread in RxJava 1,
     * observeOn brings the keyword back there before it reaches the presenter.
     */
    private void afterTextChanged() {
        // Kept so onDestroyView can stop keyword delivery once the view is gone.
        mSearchSubscription = EditTextObservable.textChanges(mSearchInput)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        // Empty text hides both buttons, and any character shows them.
                        int visible = charSequence.length() > 0 ? View.VISIBLE : View.GONE;
                        mSearchDelete.setVisibility(visible);
                        mSearchCancel.setVisibility(visible);
                        return true;
                    }
                })
                .debounce(mDebounceTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // A cleared box also arrives here, as an empty keyword.
                        mCommunityMemberPresenter.setKeyword(charSequence.toString());
                    }
                });
    }

    @Override
    protected PagingPresenter<IFansCommunityMembersView> onCreatePresenter() {
        // "type" becomes the presenter's member type, which later decides how clicks behave. A
        // missing "id" yields 0, and that value is still reported as the "fans_id" page property.
        int memberType = getParams().getInt("type", 0);
        long fandomId = getParams().getLong("id", 0);
        PageTracker.updatePageProperty(getActivity(), "fans_id", fandomId + "");
        mMaxCount = getParams().getInt("count", 0);
        mCommunityMemberPresenter = new FansCommunityMembersPresenter(this, memberType, fandomId, mPageType);
        return mCommunityMemberPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription exists only once onViewCreated has run, hence the null check.
        if (mSearchSubscription != null)
            mSearchSubscription.unsubscribe();
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    /**
     * Same instance built in onCreatePresenter, so it is null before that call.
     */
    public PagingPresenter getPresenter() {
        return this.mCommunityMemberPresenter;
    }


    /**
     * Implementation of {@link TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The search key only hides the keyboard and consumes the action, because the debounced
        // text stream already drives the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideInputMethod();
            return true;
        }
        return false;
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProfileState item = (ProfileState) v.getTag();

            int memberType = mCommunityMemberPresenter.getMemberType();
            // Types 4 and 0 never toggle selection. Without the "select" parameter, a tap on them
            // only hides the keyboard.
            if (memberType == 4 || memberType == 0) {
                // A caller that asks to select (the editor's @mention) gets the tapped member back.
                if (getParams().getBoolean("select", false)) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("name", item.getNickname())
                            .putExtra("id", item.getUserId()));
                    finish();
                }
            } else {
                // A second click deselects. A new item is added only while under the limit and
                // only if it is selectable; other clicks are ignored without a message.
                if (mChooseItemList.contains(item)) {
                    mChooseItemList.remove(item);
                    item.setSelected(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // For example, with mMaxCount 20 and 20 members chosen, the tap shows the
                    // limit toast and the item stays unselected.
                    if (checkMaxCount()) {
                        ToastHelper.show(getString(R.string.fandom_max_member_count, mMaxCount));
                    } else {
                        if (item.isSelectable()) {
                            mChooseItemList.add(item);
                            item.setSelected(true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Runs for every tap, whichever branch was taken above.
            hideInputMethod();

            // The flag is read after the toggle above, so a tap that removed the item reports
            // onItemRemoved and one that added it reports onItemAdded.
            if (mCommunityMemberPresenter.getMemberType() != 0 && item.isSelectable()) {  //vip不过滤
                //是否选中
                boolean isSelected = item.isSelected();
                FragmentActivity activity = getActivity();
                if (activity instanceof FansCommunityMembersActivity){
                    if (!isSelected) {
                        ((FansCommunityMembersActivity) activity).onItemRemoved(item);
                    } else {
                        ((FansCommunityMembersActivity) activity).onItemAdded(item);
                    }
                }
            }
        }
    };

    /**
     * With mMaxCount 20, 19 chosen gives false (room for one more) and 20 chosen gives true. A
     * limit of 0 always gives false.
     */
    private boolean checkMaxCount() {
        if (mMaxCount == 0 || mChooseItemList.size() < mMaxCount) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showTitleCount(long count) {
        FragmentActivity activity = getActivity();
        // Hosts of another type get no title update.
        if (activity instanceof FansCommunityMembersActivity) {
            ((FansCommunityMembersActivity) activity).showTitleCount(count);
        }
    }

    @Override
    protected int listViewLayoutId() {
        return R.layout.fandom_members_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchDelete = view.findViewById(R.id.search_delete);
        mSearchCancel = view.findViewById(R.id.search_cancel);
        mSearchInput.setOnEditorActionListener(this);
        afterTextChanged();
        Logger.debug("member==onViewCreated", System.currentTimeMillis() + "");
        // Any change of scroll state, such as a drag starting, hides the keyboard. onScrolled only
        // delegates to super.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideInputMethod();
            }
        });
        Logger.debug("member==onViewCreated", System.currentTimeMillis() + "");
    }

    @Override
    public void onConfigStateView(View view, StateView.State state) {
        super.onConfigStateView(view, state);
        // Only the empty state gets the search-specific hint; every other state keeps the base
        // configuration.
        if (state == StateView.State.NO_DATA) {
            String noDataHint = AppContextHolder.get().getResources().getString(R.string.fandom_search_member_nodata);
            TextView noDataHintTv = (TextView) view.findViewById(R.id.textview_load_failed);
            noDataHintTv.setText(noDataHint);
        }
    }
}
