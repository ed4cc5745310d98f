/*
 * Process-wide singleton that sends follow requests and passes the resulting state to listeners
 * registered per fandom id. Pages register a listener for the fandom they show and stay referenced
 * by the map until they unregister. follow sends the request; on a reply it first notifies every
 * listener of that fandom through updateJoinState and then calls the caller's callback.
 * updateJoinState can also be called directly to report a state change made elsewhere.
 */
package com.youku.planet.joinfandomservice.manager;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.FollowFandomRO;
import com.youku.planet.api.community.definition.fandomfansservice.FollowFandomsApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.joinfandomservice.callbacks.FollowCallback;
import com.youku.planet.joinfandomservice.callbacks.OnFollowStateChangeListener;
import com.youku.uiframework.RxExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows (joins) fandoms for the signed-in user and tells the pages showing a fandom when its
 * follow state changes.
 */
public final class FandomFollowManager {
    private static final FandomFollowManager INSTANCE = new FandomFollowManager();

    /**
     * A fandom's list is created on its first registration and kept even after it empties. A
     * listener added twice is stored twice and notified twice.
     */
    private final Map<Long, List<OnFollowStateChangeListener>> mListeners = new HashMap<>();
    private final RxExecutor mExecutor = new RxExecutor();

    public static FandomFollowManager getInstance() {
        return INSTANCE;
    }

    public void registerFollowListener(long fandomId, OnFollowStateChangeListener listener) {
        if (!mListeners.containsKey(fandomId)) {
            mListeners.put(fandomId, new ArrayList<OnFollowStateChangeListener>());
        }
        mListeners.get(fandomId).add(listener);
    }

    public void unRegisterFollowListener(long fandomId, OnFollowStateChangeListener listener) {
        List<OnFollowStateChangeListener> listeners = mListeners.get(fandomId);
        if (listeners != null) {
            // Removes one occurrence; an unknown fandom id or listener is ignored.
            listeners.remove(listener);
        }
    }

    /**
     * Tells the fandom's listeners that the user joined (or left) it.
     */
    public void updateJoinState(long fandomId, boolean joined) {
        List<OnFollowStateChangeListener> listeners = mListeners.get(fandomId);
        if (listeners != null) {
            // Iterates over a copy, so a listener may unregister itself or others during the
            // callback without breaking the loop.
            for (OnFollowStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onFollowStateChanged(joined);
            }
        }
    }

    public void follow(final long fandomId, final FollowCallback callback) {
        FollowFandomRO ro = new FollowFandomRO();
        // Each request sends one fandom, wrapped in a single-element list.
        ro.mFandomIds = Collections.singletonList(fandomId);
        final FollowFandomsApi api = new FollowFandomsApi(ro);
        mExecutor.execute(api.toObservable(), new PlanetSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean followed) {
                // Listeners hear first, then the caller, both with the server's value. For fandom
                // 7 and true, every listener of 7 gets true before onFollowSuccess(7, true) runs.
                updateJoinState(fandomId, followed);
                callback.onFollowSuccess(fandomId, followed);
            }

            @Override
            public void onError(Throwable e) {
                // Reports the API name together with the server message for a server error, or the
                // exception's message otherwise.
                callback.onFollowError(api.getApiName(),
                        e instanceof MtopError ? ((MtopError) e).getMtopMessage() : e.getMessage());
            }
        });
    }
}
