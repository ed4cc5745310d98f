/*
 * Wraps each server call of the event in an API object and returns that object's Observable for
 * the caller to subscribe to and schedule. Paging and reply queries are first packed into request
 * objects, which are then handed to the API object.
 */
package com.youku.planet.starcomming.data.network;

import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.PostRepliesRO;
import com.youku.planet.api.community.data.StarActivityListPO;
import com.youku.planet.api.community.definition.fandomfansservice.FollowFandomGroupApi;
import com.youku.planet.api.community.definition.postreplyservice.GetRepliesApi;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.api.communityplay.definition.stararrivalservice.CreateShareIdApi;
import com.youku.planet.api.communityplay.definition.stararrivalservice.GetStarArrivalDetailApi;
import com.youku.planet.api.communityplay.definition.stararrivalservice.ListStarActivitiesApi;
import com.youku.planet.api.model.data.RequestPagingPO;

import rx.Observable;

/**
 * The server calls of a star's arrival event (id is the event's post id).
 */
public class StarDetailNetwork {

    public Observable<DetailsPO> getDetail(long id) {
        return new GetStarArrivalDetailApi(id).toObservable();
    }

    public Observable<StarActivityListPO> getActivities(long id, int page, int pageSize) {
        // Page numbers come from the caller; the use case asks for page 1 first and counts up from
        // there.
        RequestPagingPO paging = new RequestPagingPO();
        paging.mPage = page;
        paging.mPageSize = pageSize;
        return new ListStarActivitiesApi(id, paging).toObservable();
    }

    /**
     * Replies from startFloor on (0 for the first page), newest first when desc.
     */
    public Observable<PostRepliesPO> getReplies(long id, int startFloor, boolean desc, int pageSize) {
        // The presenter passes one floor past the last reply shown, counting down when desc, so
        // the server continues from that point.
        PostRepliesRO ro = new PostRepliesRO();
        ro.mPostId = id;
        ro.mStartFloor = startFloor;
        ro.mIsDesc = desc;
        ro.mPageSize = pageSize;
        return new GetRepliesApi(ro).toObservable();
    }

    public Observable<Long> createShareId(long id, String url) {
        // Both the event id and the url to be shared go into the request; the presenter appends
        // the returned id to that url as shareid.
        return new CreateShareIdApi(id, url).toObservable();
    }

    public Observable<FollowFandomGroupResultPO> joinFandom(long fandomId) {
        // Takes the fandom group's own id, not the event id.
        return new FollowFandomGroupApi(fandomId).toObservable();
    }
}
