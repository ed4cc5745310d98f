/*
 * Drives the publish entrance screen. It preloads the user's planets once, with mLoading stopping
 * a second request while one is running. A tap before the list arrives is kept in mPendingIndex
 * behind the loading dialog and replayed when the list comes; on error the tap is dropped and the
 * list stays null, so the next tap tries again.
 */
package com.youku.planet.postpublish.publish.entrance.presenter;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;
import com.youku.uiframework.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the planets the user has joined. A tap on an entrance goes to its page, with the planets
 * to choose from when the page gave none, or to the join screen when the user has no planet.
 * A tap before the planets arrive waits behind the loading dialog.
 */
public class PublishEntrancePresenter extends BasePresenter<IPublishEntranceView> {
    /**
     * Marks that no tap is waiting.
     */
    private static final int NONE = -1;

    /**
     * Null means not loaded yet or to be reloaded; an empty list means the user has no planet.
     */
    private List<FandomSelectVO> mFandoms;
    private boolean mLoading;
    /**
     * Only the last tap counts: a second tap while waiting overwrites the first index.
     */
    private int mPendingIndex = NONE;

    public PublishEntrancePresenter(IPublishEntranceView view) {
        super(view);
    }

    /**
     * The video button is always shown, and loading starts at once so a later tap usually finds
     * the list ready.
     */
    public void loadEntrance() {
        mBindView.showVideoBtn(true);
        loadFandoms();
    }

    private void loadFandoms() {
        // A tap made while the first load is running does not start another request; it is served
        // when that request returns.
        if (mLoading) {
            return;
        }
        mLoading = true;
        execute(PostRepositoryImpl.getInstance().availableFandomForCreate(), new BaseSubscriber<FandomDetailListPO>() {
            @Override
            public void onError(Throwable e) {
                // The dialog is hidden only if a tap was waiting, since only a waiting tap showed
                // it.
                mLoading = false;
                if (mPendingIndex != NONE) {
                    mPendingIndex = NONE;
                    mBindView.hideLoadingDialog();
                }
            }

            @Override
            public void onNext(FandomDetailListPO po) {
                mLoading = false;
                mFandoms = toSelectVOs(po);
                if (mPendingIndex != NONE) {
                    // The index is copied and cleared before the dialog is hidden, so the replayed
                    // tap still uses it even if hiding the dialog ends up in onWaitingDismiss.
                    int index = mPendingIndex;
                    mPendingIndex = NONE;
                    mBindView.hideLoadingDialog();
                    // mFandoms is set by now, so the replay goes on to the invite screen or a page
                    // and cannot wait again.
                    onEntranceClick(index);
                }
            }
        });
    }

    /**
     * A null response or list gives an empty list, which onEntranceClick treats as having no
     * planet.
     */
    private static List<FandomSelectVO> toSelectVOs(FandomDetailListPO po) {
        List<FandomSelectVO> list = new ArrayList<>();
        if (po != null && po.mList != null) {
            for (FandomCellPO cell : po.mList) {
                FandomSelectVO vo = new FandomSelectVO();
                vo.setFandomId(cell.mId);
                vo.setName(cell.mName);
                vo.setUrl(cell.mHeadPicUrl);
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Example: with three planets, a tap on entrance 1 opens page 1 with the list, or with null
     * when the screen already has its planet.
     */
    public void onEntranceClick(int index) {
        if (mFandoms == null) {
            mPendingIndex = index;
            mBindView.showLoadingDialog();
            // Returns at once if a load is already running; the pending index is then served by
            // that load.
            loadFandoms();
            return;
        }
        if (mFandoms.isEmpty()) {
            // Joining changes the list, so the next tap loads it again.
            mFandoms = null;
            mBindView.gotoInvite();
            return;
        }
        // The list is passed only when the page has no planet of its own to pick from.
        mBindView.gotoPage(index, mBindView.hasFandom() ? null : mFandoms);
    }

    /**
     * The user closed the loading dialog: the waiting tap is dropped.
     */
    public void onWaitingDismiss() {
        // Any load in progress still finishes and stores the list, but no page is opened for the
        // dropped tap.
        mPendingIndex = NONE;
    }
}
