/*
 * Builds one add-managers request from a list of user ids, a fandom and a manager group, and
 * returns the API call as an Observable of its success flag.
 */
package com.youku.planet.manager.data.remote;

import com.youku.planet.api.community.data.ManagerGroupMembersRO;
import com.youku.planet.api.community.definition.managerservice.AddManagersApi;

import java.util.List;

import rx.Observable;

/**
 * Adds fans to a fandom's manager group.
 */
public final class AddMemberGateway {

    public Observable<Boolean> addMembers(List<Long> userIds, long fandomId, long managerGroupId) {
        ManagerGroupMembersRO ro = new ManagerGroupMembersRO();
        ro.mUserIds = userIds;
        ro.mFandomId = fandomId;
        ro.mManagerGroupId = managerGroupId;
        return new AddManagersApi(ro).toObservable();
    }
}
