/*
 * Lets a panel that adds one video of type T switch between its add prompt and the chosen video,
 * with callers supplying the add, delete and play actions.
 */
package com.youku.planet.postpublish.publish.widget.video;

import rx.functions.Action0;

public interface IVideoAddPanel<T> {
    void hideAddView();

    void hideVideoResult();

    void setAddVideoAction(Action0 action);

    void setDeleteVideoAction(Action0 action);

    void setPlayVideoAction(Action0 action);

    void showAddView();

    void showVideoResult(T video);
}
