/*
 * Fetches the signed-in user's daily task state for one fandom and gives the view either a filled
 * DailyTaskVO for its dialog or an error text. requestDailyTask runs GetDailyTaskApi through the
 * presenter's execute. The subscriber turns the response into a DailyTaskVO and calls the bound
 * view.
 */
package com.youku.planet.fandom.home.presentation.presenter;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.DailyTaskPO;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.definition.fandomservice.GetDailyTaskApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.fandom.home.presentation.view.IDailyTaskView;
import com.youku.planet.fandom.home.presentation.vo.DailyTaskVO;
import com.youku.uiframework.BasePresenter;

/**
 * Loads the signed-in user's daily tasks in a fandom.
 */
public class DailyTaskPresenter extends BasePresenter<IDailyTaskView> {

    public DailyTaskPresenter(IDailyTaskView view) {
        super(view);
    }

    public void requestDailyTask(long fandomId) {
        FandomPageRO ro = new FandomPageRO();
        ro.mFandomId = fandomId;
        // The request object carries only the fandom id, and each call builds a new one.
        execute(new GetDailyTaskApi(ro).toObservable(), new PlanetSubscriber<DailyTaskPO>() {
            @Override
            public void onNext(DailyTaskPO po) {
                DailyTaskVO vo = new DailyTaskVO();
                vo.signInDays = po.mSignInDays;
                vo.signedIn = po.mSignedIn;
                // The counts become yes/no flags: a single post or reply today marks that task
                // done, and zero leaves it open.
                vo.posted = po.mTodayPosts > 0;
                vo.replied = po.mTodayReplies > 0;
                mBindView.showDialog(vo);
            }

            @Override
            public void onError(Throwable e) {
                // A server error shows its own message; any other failure shows a fixed fallback
                // text.
                mBindView.showError(e instanceof MtopError ? ((MtopError) e).getMtopMessage() : "请稍后重试");
            }
        });
    }
}
