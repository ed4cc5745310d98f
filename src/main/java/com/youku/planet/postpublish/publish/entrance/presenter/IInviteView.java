/*
 * Screen contract for the join screen: paging plus single-row refresh, the next button's state and
 * moving on after joining.
 */
package com.youku.planet.postpublish.publish.entrance.presenter;

import com.youku.planet.postpublish.publish.entrance.model.InviteItem;
import com.youku.uiframework.paging.PagingDataLoadView;

public interface IInviteView extends PagingDataLoadView {
    void updateOne(InviteItem inviteItem);

    void enableNext(boolean enable);

    void nextStep();
}
