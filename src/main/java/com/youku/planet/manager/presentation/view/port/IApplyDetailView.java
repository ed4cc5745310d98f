/*
 * Page contract for one manager application: loaded data, failure and success messages, and the
 * signal that a review finished.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.planet.manager.presentation.model.FansHomeData;

/**
 * One manager application, to approve or reject.
 */
public interface IApplyDetailView {
    void showFailure(String message);

    void setData(FansHomeData data);

    void showSuccess();

    void nofityOperateHasResult();
}
