/*
 * Shows a paged list of InviteItem rows and lets the user pick among them before continuing. Taps
 * on rows that are not yet joined go to InvitePresenter.select. The presenter answers through
 * IInviteView: updateOne redraws, enableNext toggles the action-bar button supplied by the host
 * activity, and nextStep finishes with RESULT_OK. The host's next button reaches the presenter's
 * submit through onNextClick.
 */
package com.youku.planet.postpublish.publish.entrance.view;

import android.app.Activity;
import android.view.View;

import com.youku.planet.postpublish.publish.entrance.holder.InviteItemViewHolder;
import com.youku.planet.postpublish.publish.entrance.model.InviteItem;
import com.youku.planet.postpublish.publish.entrance.presenter.IInviteView;
import com.youku.planet.postpublish.publish.entrance.presenter.InvitePresenter;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uiframework.widget.ActionBarLayout;

public class InviteFragment extends PagingRecyclerViewFragment<IInviteView> implements IInviteView {
    private NuwaAdapter mInviteAdapter;
    private InvitePresenter mPresenter;
    private ActionBarLayout.Action mNextActionView;

    @Override
    protected PagingPresenter<IInviteView> onCreatePresenter() {
        // Kept in a field because the row click listener and onNextClick call the presenter
        // directly.
        mPresenter = new InvitePresenter(this);
        return mPresenter;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mInviteAdapter = new NuwaAdapter<>();
        mInviteAdapter.register(InviteItem.class, InviteItemViewHolder.class);
        mInviteAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's bound item is read from the view tag; a missing tag or an already
                // joined item is ignored, so only unjoined items reach select.
                InviteItem item = (InviteItem) v.getTag();
                if (item == null || item.joined) {
                    return;
                }
                mPresenter.select(item);
            }
        });
        registerPageLifecycle(mInviteAdapter);
        return mInviteAdapter;
    }

    @Override
    public void updateOne(InviteItem inviteItem) {
        // Redraws the whole list rather than only the given item.
        mInviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableNext(boolean enable) {
        // The action is null until the host activity supplies it, so calls before that are
        // dropped.
        if (mNextActionView != null) {
            mNextActionView.setEnabled(enable);
        }
    }

    @Override
    public void nextStep() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void setNextActionView(ActionBarLayout.Action nextActionView) {
        mNextActionView = nextActionView;
        // Starts disabled so nothing can be submitted before the presenter enables it.
        mNextActionView.setEnabled(false);
    }

    public void onNextClick() {
        mPresenter.submit();
    }
}
