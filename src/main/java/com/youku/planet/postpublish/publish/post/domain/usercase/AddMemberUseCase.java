/*
 * A thin use case that passes requests to add users to a fandom's manager group straight to
 * AddMemberGateway, with no checks of its own.
 */
package com.youku.planet.postpublish.publish.post.domain.usercase;

import com.youku.planet.manager.data.remote.AddMemberGateway;

import java.util.List;

import rx.Observable;

/**
 * Adds fans to a fandom's manager group.
 */
public final class AddMemberUseCase {
    private final AddMemberGateway gateway;

    public AddMemberUseCase(AddMemberGateway gateway) {
        this.gateway = gateway;
    }

    public Observable<Boolean> addMembers(List<Long> userIds, long fandomId, long managerGroupId) {
        return gateway.addMembers(userIds, fandomId, managerGroupId);
    }
}
