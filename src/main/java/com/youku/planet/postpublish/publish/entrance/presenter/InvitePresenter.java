/*
 * Pages through planets 20 at a time and turns each server cell into an InviteItem. Selections are
 * kept in mSelected, and after every toggle the next button is enabled whenever at least one item
 * is selected. submit sends the selected ids in one follow request and disables next while it
 * runs; on error next is enabled again and the error message is shown, on success the screen moves
 * on.
 */
package com.youku.planet.postpublish.publish.entrance.presenter;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.api.community.definition.fandomservice.ListFandomsApi;
import com.youku.planet.api.model.data.RequestPagingPO;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.entrance.model.InviteItem;
import com.youku.planet.postpublish.publish.post.data.repository.FandomRepositoryImpl;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the planets; a tap selects or unselects a planet not joined yet, "next" joins the
 * selected ones and goes on.
 */
public class InvitePresenter extends PagingPresenter<IInviteView> {
    private static final int PAGE_SIZE = 20;

    /**
     * Holds the same objects the rows show; removal relies on object identity, because InviteItem
     * does not override equals.
     */
    private final List<InviteItem> mSelected = new ArrayList<>();

    public InvitePresenter(IInviteView view) {
        super(view);
    }

    @Override
    protected void loadPage(final int page, boolean flag) {
        RequestPagingPO po = new RequestPagingPO();
        po.mPage = page;
        po.mPageSize = PAGE_SIZE;
        execute(new ListFandomsApi(po).toObservable(), new BaseSubscriber<FandomDetailListPO>() {
            @Override
            public void onError(Throwable e) {
                onLoadFailure(e);
            }

            @Override
            public void onNext(FandomDetailListPO po) {
                List<InviteItem> items = new ArrayList<>();
                // A page with no list still reports success, with zero items.
                if (po.mList != null) {
                    for (FandomCellPO cell : po.mList) {
                        InviteItem item = new InviteItem();
                        item.fandomId = cell.mId;
                        item.name = cell.mName;
                        item.headPicUrl = cell.mHeadPicUrl;
                        item.fansCount = cell.mFansCount;
                        item.joined = cell.mIsFollowFandom;
                        items.add(item);
                    }
                }
                // Without paging info the current page is passed as the page count, so page 3 with
                // no paging reports 3 pages.
                onLoadSuccess(items, po.mPaging == null ? page : po.mPaging.mPages, page);
            }
        });
    }

    /**
     * Toggling keeps mSelected free of duplicates: a second tap on the same item removes what the
     * first one added.
     */
    public void select(InviteItem item) {
        item.selected = !item.selected;
        if (item.selected) {
            mSelected.add(item);
        } else {
            // The row is redrawn and the next button updated on every tap, whichever way the flag
            // moved.
            mSelected.remove(item);
        }
        mBindView.updateOne(item);
        mBindView.enableNext(!mSelected.isEmpty());
    }

    /**
     * Does nothing with no selection.
     */
    public void submit() {
        if (mSelected.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (InviteItem item : mSelected) {
            ids.add(item.fandomId);
        }
        // Disabled before the request so a second tap cannot send the same join twice while it
        // runs.
        mBindView.enableNext(false);
        execute(FandomRepositoryImpl.getInstance().followFandom(ids), new BaseSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // Re-enabled only on failure; after success next stays disabled while the screen
                // moves on.
                mBindView.enableNext(true);
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(Boolean joined) {
                mBindView.nextStep();
            }
        });
    }
}
