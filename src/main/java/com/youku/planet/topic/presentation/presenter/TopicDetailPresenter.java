/*
 * Loads one topic's detail for the detail screen and backs its share and join actions. loadDetail
 * fetches the topic on the io scheduler and turns a failure into a TopicPagePO holding the server
 * message. DetailSubscriber maps each response into topicModel, which shareTopic and joinTopic
 * then read for the name, id, tags, cover and share URL. reload simply repeats loadDetail.
 */
package com.youku.planet.topic.presentation.presenter;

import android.app.Activity;
import android.view.View;

import com.ali.music.api.core.net.MtopError;
import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.topic.data.source.TopicDataRepository;
import com.youku.planet.topic.domain.usecase.TopicUseCase;
import com.youku.planet.topic.presentation.mapper.TopicModelMapper;
import com.youku.planet.topic.presentation.post.TopicModel;
import com.youku.planet.topic.presentation.port.ITopicDetailView;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;
import com.youku.uikit.toast.ToastHelper;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.BasePresenter;
import com.youku.utils.JoinUtils;
import com.youku.planet.usersystem.UserSession;

import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class TopicDetailPresenter extends BasePresenter<ITopicDetailView> {
    private long topicId;
    /**
     * Starts as an empty model, so share and join calls made before the first load read its
     * defaults rather than a null.
     */
    private TopicModel topicModel = new TopicModel();

    public TopicDetailPresenter(ITopicDetailView bindedView, long topicId) {
        super(bindedView);
        this.topicId = topicId;
    }

    public final long getTopicId() {
        return this.topicId;
    }

    public final void loadDetail() {
        // onErrorReturn passes the failure to onNext as a TopicPagePO with mDescription set to the
        // server message. onNext then treats a mapped model without a positive topic id as a
        // failure and shows that text.
        execute(new TopicUseCase(new TopicDataRepository()).getTopic(this.topicId).subscribeOn(Schedulers.io()).onErrorReturn(new Func1<Throwable, TopicPagePO>() {
            @Override
            public final TopicPagePO call(Throwable e) {
                MtopError error = (MtopError) e;
                TopicPagePO pagePO = new TopicPagePO();
                pagePO.mDescription = error.getMtopMessage();
                return pagePO;
            }
        }), new DetailSubscriber());
    }

    public final void shareTopic(Activity activity, View view) {
        new ControlEventTracker("button-share").addProperty("topic_id", String.valueOf(this.topicModel.getTopicId())).addProperty("spm", "a2h3t.8517396.share.1").send();
        // The share text is the topic name and description joined by one space, e.g. "Cats Photos
        // of cats".
        ServiceLocator.getService(IShare.class).shareWebViewUrl(activity, view, this.topicModel.getTopicName() + " " + this.topicModel.getTopicDesc(), this.topicModel.getShareUrl(), this.topicModel.getCoverUrl(), false);
    }

    public final void joinTopic(BaseFragment fragment) {
        // When not logged in, this call only starts login: it neither navigates nor records the
        // join event.
        if (UserSession.isLogin()) {
            String topicName = this.topicModel.getTopicName();
            // Passed as the "topicId" parameter.
            long topicId = this.topicModel.getTopicId();
            // Tags are joined into one string for the single "tag" parameter.
            List tags = TopicModelMapper.toTagList(this.topicModel.tags);
            new NavBuilder().setPageName("publish_entrance")
                    .addParameter("spm", "a2h18.8264873.Join.2")
                    .addParameter("topicName", topicName)
                    .addNumberParameter("topicId", Long.valueOf(topicId))
                    .addBooleanParameter("global_topic", Boolean.valueOf(this.topicModel.globalTopic))
                    .addParameter("tag", JoinUtils.join(tags))
                    .fromFragment(fragment, 11)
                    .build().navigate();
            new ControlEventTracker("button-join").addProperty("topic_id", String.valueOf(this.topicModel.getTopicId())).addProperty("spm", "a2h3t.8517396.join.1").send();
            return;
        }
        UserSession.login();
    }

    public final void reload() {
        loadDetail();
    }

    private final class DetailSubscriber extends PlanetSubscriber {
        private TopicDetailPresenter presenter;

        private DetailSubscriber() {
            super();
            presenter = TopicDetailPresenter.this;
        }

        @Override
        public final void onNext(Object o) {
            TopicPagePO po = (TopicPagePO) o;
            try {
                presenter.topicModel = TopicModelMapper.toTopicModel(po);
                // A positive id marks a real topic. Anything else, including the placeholder built
                // in loadDetail, is toasted from mDescription and reported as an Error with that
                // message.
                if (presenter.topicModel.getTopicId() > 0) {
                    presenter.mBindView.renderTopicDetailModel(presenter.topicModel);
                    return;
                }
                ToastHelper.show(po.mDescription);
                presenter.mBindView.handleLoadFailure(new Error(po.mDescription));
            } catch (Exception e) {
                e.printStackTrace();
                presenter.mBindView.handleLoadFailure(e);
            }

        }

        @Override
        public final void onError(Throwable error) {
            super.onError(error);
            this.presenter.mBindView.handleLoadFailure(error);
        }
    }
}
