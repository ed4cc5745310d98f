/*
 * Drives the topic create screen. loadTopic fetches an existing topic and fills the form through
 * CreateSubscriber. createTopic normalizes the name and submits a new topic, with
 * TopicCreateCallback reporting the outcome to the view. openImageSelector navigates from the
 * given fragment to the image selector page. getTopicModel stays null until a loadTopic response
 * has been mapped.
 */
package com.youku.planet.topic.presentation.presenter;

import com.ali.music.api.core.net.MtopError;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.topic.data.source.TopicDataApi;
import com.youku.planet.topic.data.source.TopicDataRepository;
import com.youku.planet.topic.domain.usecase.CreateTopicUseCase;
import com.youku.planet.topic.domain.usecase.TopicUseCase;
import com.youku.planet.topic.presentation.mapper.TopicModelMapper;
import com.youku.planet.topic.presentation.post.TopicModel;
import com.youku.planet.topic.presentation.port.ITopicCreateView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.BasePresenter;

import java.util.HashMap;

/**
 * Presenter for the topic create screen. fandomId goes with every create request. A topicId other
 * than 0 means createTopic sends nothing.
 */
public final class TopicCreatePresenter extends BasePresenter<ITopicCreateView> {
    private long fandomId;
    private long topicId;
    /**
     * Set only by CreateSubscriber after a successful loadTopic; null before that.
     */
    private TopicModel topicModel;

    public TopicCreatePresenter(ITopicCreateView view, long fandomId, long topicId) {
        super(view);
        this.fandomId = fandomId;
        this.topicId = topicId;
    }

    /**
     * Static: it needs only the fragment, not any presenter state; the camera flag and crop
     * settings travel as navigation parameters.
     */
    public static void openImageSelector(BaseFragment fragment) {
        new NavBuilder().setPageName("image_selector").fromFragment(fragment, 4104)
                .addBooleanParameter("camera", Boolean.valueOf(true))
                .addNumberParameter("aspectX", Integer.valueOf(375))
                .addNumberParameter("aspectY", Integer.valueOf(375))
                .addNumberParameter("mode", Integer.valueOf(2))
                .addParameter("spm", "a2h18.8264872.submit.1").build().navigate();
    }

    public final TopicModel getTopicModel() {
        return this.topicModel;
    }

    public final void loadTopic(long topicId) {
        execute(new TopicUseCase(new TopicDataRepository()).getTopic(topicId), new CreateSubscriber());
    }

    public final void createTopic(String topicName, String topicDesc, String topicImage) {
        HashMap<String, String> extraMap = new HashMap();
        extraMap.put("fans_id", String.valueOf(this.fandomId));
        if (this.topicId == 0) {
            CreateTopicUseCase useCase = new CreateTopicUseCase(new TopicDataApi(), UploadRepositoryImpl.getInstance());
            // Topic names are wrapped in '#' marks, e.g. "#name#"
            String hashName = topicName.trim();
            // Trimming first means " cats " becomes "#cats#" and "#cats" gains only the closing
            // mark. A lone "#" already passes both checks and is sent as "#".
            if (!hashName.startsWith("#")) {
                hashName = "#" + hashName;
            }
            if (!hashName.endsWith("#")) {
                hashName = hashName + "#";
            }
            execute(useCase.create(this.fandomId, hashName, topicDesc, topicImage),
                    new TopicCreateCallback(this));
        }
    }

    private final class CreateSubscriber extends PlanetSubscriber {
        private TopicCreatePresenter presenter;

        private CreateSubscriber() {
            super();
            presenter = TopicCreatePresenter.this;
        }

        @Override
        public final void onNext(Object o) {
            TopicPagePO t = (TopicPagePO) o;
            // The mapped model is kept so getTopicModel can return it after the form is filled.
            presenter.topicModel = TopicModelMapper.toTopicModel(t);
            presenter.mBindView.renderView(presenter.topicModel.getTopicName(), presenter.topicModel.getTopicDesc(), presenter.topicModel.getCoverUrl());
        }

        @Override
        public final void onError(Throwable err) {
            super.onError(err);
            // Only an MtopError carries a server message to toast, but every error still ends in
            // showFailure.
            if (err instanceof MtopError) {
                ToastHelper.show(((MtopError) err).getMtopMessage());
            }
            this.presenter.mBindView.showFailure();
        }
    }
}
