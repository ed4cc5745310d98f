/*
 * Drives the detail screen for a fandom manager application. loadApplyDetail fetches the detail
 * through ApplyUseCase, maps it into FansHomeData and hands it to the view. approve and reject
 * then send a review that carries the manager group id from that loaded detail together with the
 * chosen reason item. Responses arrive in two inner subscribers: one renders the detail or logs a
 * mapping failure, and the other toasts the review outcome and notifies the view. Each call
 * creates a new ApplyUseCase, while fandomId and applyId are fixed at construction.
 */
package com.youku.planet.manager.presentation.presenter;

import com.baseproject.utils.Logger;
import com.youku.planet.api.community.data.ApplyDetailPO;
import com.youku.planet.api.community.data.ApplyInfoPO;
import com.youku.planet.community.R;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;
import com.youku.planet.manager.domain.usecase.ApplyUseCase;
import com.youku.planet.manager.presentation.mapper.ApplicantMapper;
import com.youku.planet.manager.presentation.model.FansHomeData;
import com.youku.planet.manager.presentation.model.FansItem;
import com.youku.planet.manager.presentation.model.PageInfo;
import com.youku.planet.manager.presentation.view.port.IApplyDetailView;
import com.youku.planet.postpublish.publish.net.error.RetryErrorChecker;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

public final class ApplyDetailPresenter extends BasePresenter<IApplyDetailView> {

    private long fandomId;
    private long applyId;

    /**
     * Null until a detail load succeeds. approve and reject read its manager group id, so calling
     * them before that throws NullPointerException.
     */
    private FansHomeData applyDetail;


    public ApplyDetailPresenter(IApplyDetailView view, long fandomId, long applyId) {
        super(view);
        this.fandomId = fandomId;
        this.applyId = applyId;
    }

    public FansHomeData getApplyDetail() {
        return applyDetail;
    }

    public void loadApplyDetail() {
        ApplyUseCase useCase = new ApplyUseCase(ManagerServiceProvider.getInstance());
        execute(useCase.getDetail(applyId, fandomId), new ApplyDetailSubscriber());
    }

    public void approve(FansItem fansItem) {
        ApplyUseCase applyUseCase = new ApplyUseCase(ManagerServiceProvider.getInstance());
        // true marks an approval. The chosen FansItem's type and label are sent as the reason for
        // the review.
        execute(applyUseCase.review(true, applyId, fandomId, applyDetail.getManagerGroupId(), fansItem.getType(), fansItem.getLabel()), new ReviewSubscriber());
    }

    public void reject(FansItem fansItem) {
        ApplyUseCase applyUseCase = new ApplyUseCase(ManagerServiceProvider.getInstance());
        // Identical to approve except that false marks a rejection.
        execute(applyUseCase.review(false, applyId, fandomId, applyDetail.getManagerGroupId(), fansItem.getType(), fansItem.getLabel()), new ReviewSubscriber());
    }

    private final class ApplyDetailSubscriber extends PlanetSubscriber {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After the base class has handled the error, the view shows its failure state with an
            // empty message.
            mBindView.showFailure("");
        }

        @Override
        public void onNext(Object object) {
            // The cast expects the detail use case to emit an ApplyDetailPO, and it sits outside
            // the try block below.
            ApplyDetailPO po = (ApplyDetailPO) object;
            // Any exception while building the model is caught here, such as a null mApplyInfoVO
            // or mApplicantVO. When that happens, applyDetail keeps its earlier value and the view
            // is not told to show success.
            try {
                FansHomeData detail = new FansHomeData();
                // Both text lists go through toApprovalTextList, so a null list becomes an empty
                // one.
                detail.setRejectTexts(ApplicantMapper.toApprovalTextList(po.mRejectTextList));
                detail.setApprovalTexts(ApplicantMapper.toApprovalTextList(po.mApprovalTextList));
                detail.setManagerGroupId(po.mManagerGroupID);
                detail.setApplyAt(po.mApplyAt);
                detail.setManagerGroupIcon(po.mManagerGroupIcon);
                detail.setExpireAt(po.mExpireAt);
                detail.setManagerGroupName(po.mManagerGroupName);
                ApplyInfoPO applyInfoPO = po.mApplyInfoVO;
                PageInfo applyInfo = new PageInfo();
                applyInfo.setQq(applyInfoPO.mQq);
                applyInfo.setRealName(applyInfoPO.mRealName);
                applyInfo.setMobilePhone(applyInfoPO.mMobilePhone);
                applyInfo.setApplyReason(applyInfoPO.mApplyReason);
                applyInfo.setWeibo(applyInfoPO.mWeibo);
                detail.setApplyInfo(applyInfo);
                detail.setApplicantStats(ApplicantMapper.toApplicantInfo(po.mApplicantVO));
                detail.setApplicant(FansDetailMapper.fromApplicant(po.mApplicantVO));
                // applyDetail is assigned only after the whole object is built, so approve and
                // reject never read a half-filled detail.
                applyDetail = detail;
                mBindView.setData(applyDetail);
                mBindView.showSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("ApplyDetailPresenter", String.format("look apply detail, flush view error: %s", e));
                ToastHelper.showText("flush apply detail view error");
            }
        }

    }

    private final class ReviewSubscriber extends PlanetSubscriber {

        @Override
        public void onError(Throwable e) {
            // An error that RetryErrorChecker handles skips both the base handling and the toast.
            // Any other error gets the base handling plus a retry toast.
            if (!new RetryErrorChecker().handle(e)) {
                super.onError(e);
                ToastHelper.show(R.string.fandom_manager_review_retry);
            }
        }

        @Override
        public void onNext(Object object) {
            // After a successful review, the user sees a finish toast and the view is told that
            // the operation has a result.
            ToastHelper.show(R.string.fandom_manager_review_finish);
            mBindView.nofityOperateHasResult();
        }

    }
}
