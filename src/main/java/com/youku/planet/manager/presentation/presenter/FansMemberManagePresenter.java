/*
 * Sends member management actions for a fandom and reports each outcome to the bound view. The
 * actions are blacklisting, muting for a number of days and adding to a manager group. Each action
 * runs its use case through execute with a new MemberAddSubscriber, so all three share the same
 * handling: a toast plus onAddSuccess, or onAddError. The three use cases are created once per
 * presenter, each with its own gateway.
 */
package com.youku.planet.manager.presentation.presenter;

import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.community.R;
import com.youku.planet.manager.data.remote.AddMemberGateway;
import com.youku.planet.manager.data.repository.BlacklistGateway;
import com.youku.planet.manager.data.remote.ShutupGateway;
import com.youku.planet.manager.domain.usecase.BlacklistUseCase;
import com.youku.planet.manager.domain.usecase.ShutupUseCase;
import com.youku.planet.manager.presentation.view.port.IFansMemberManageView;
import com.youku.planet.postpublish.publish.net.error.RetryErrorChecker;
import com.youku.planet.postpublish.publish.post.domain.usercase.AddMemberUseCase;
import com.youku.uiframework.BasePresenter;

import java.util.List;

public final class FansMemberManagePresenter extends BasePresenter<IFansMemberManageView> {
    private BlacklistUseCase blacklistUseCase =  new BlacklistUseCase(new BlacklistGateway());
    private ShutupUseCase shutupUseCase = new ShutupUseCase(new ShutupGateway());
    private AddMemberUseCase managerGroupUseCase = new AddMemberUseCase(new AddMemberGateway());

    public FansMemberManagePresenter(IFansMemberManageView fansMemberManageView) {
        super(fansMemberManageView);
    }

    private final class MemberAddSubscriber extends PlanetSubscriber {
        private FansMemberManagePresenter presenter;

        private MemberAddSubscriber() {
            this.presenter = FansMemberManagePresenter.this;
        }

        @Override
        public final void onError(Throwable e) {
            // Errors go through RetryErrorChecker and then the view is told the add failed; unlike
            // a false result, this path shows no toast of its own.
            new RetryErrorChecker().check(e);
            this.presenter.mBindView.onAddError();
        }

        @Override
        public final void onNext(Object value) {
            // The emitted value is read as a Boolean: false shows the failure toast and calls
            // onAddError, true shows the success toast and calls onAddSuccess.
            boolean ret = (Boolean) value;
            if (!ret) {
                this.presenter.mBindView.showToast(R.string.fandom_add_failed);
                this.presenter.mBindView.onAddError();
                return;
            }
            this.presenter.mBindView.showToast(R.string.fandom_add_success);
            this.presenter.mBindView.onAddSuccess();
        }
    }

    public final void addToBlacklist(List<Long> userIds, long fandomId) {
        // The blacklist use case takes the fandom id first and the user ids second, the reverse of
        // this method's parameter order.
        execute(blacklistUseCase.add(fandomId, userIds),
                new MemberAddSubscriber());
    }

    /**
     * days is passed through unchanged to the use case.
     */
    public final void shutup(List<Long> participantIds, long fandomId, int days) {
        // The shutup use case also takes the fandom id first, followed by the ids and the day
        // count.
        execute(shutupUseCase.shutup(fandomId, participantIds, days),
                new MemberAddSubscriber());
    }

    public final void addToManagerGroup(List<Long> participantIds, long fandomId, long managerGroupId) {
        // Unlike the other two calls, addMembers takes the participant ids first, then the fandom
        // id and the manager group id.
        execute(managerGroupUseCase.addMembers(participantIds, fandomId, managerGroupId),
                new MemberAddSubscriber());
    }
}
