/*
 * Process-wide singleton that asks the server for report reasons and delivers them through a
 * callback. getInformReasons runs GetReportReasonsApi on the instance's RxExecutor. The subscriber
 * converts each option into an InformReason and calls onResponse, or calls onGetError on failure.
 */
package com.youku.planet.informservice;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.SelectOptionListPO;
import com.youku.planet.api.community.data.SelectOptionPO;
import com.youku.planet.api.community.definition.configservice.GetReportReasonsApi;
import com.youku.planet.informservice.callbacks.GetInformReasonsCallback;
import com.youku.planet.postcard.utils.ApiSubscriber;
import com.youku.uiframework.RxExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the reasons posts can be reported for from the server.
 */
public final class InformService {
    /**
     * Built eagerly when the class loads, and getInstance always returns it.
     */
    private static final InformService INSTANCE = new InformService();
    private final RxExecutor mExecutor = new RxExecutor();

    public static InformService getInstance() {
        return INSTANCE;
    }

    public void getInformReasons(final GetInformReasonsCallback callback) {
        mExecutor.execute(new GetReportReasonsApi().toObservable(), new ApiSubscriber<SelectOptionListPO>() {
            @Override
            public void onNext(SelectOptionListPO po) {
                List<InformReason> reasons = new ArrayList<>();
                for (SelectOptionPO option : po.mList) {
                    // Option values arrive as strings and are parsed as longs, so each must be a
                    // decimal number or parseLong throws NumberFormatException.
                    reasons.add(new InformReason(Long.parseLong(option.mValue), option.mName));
                }
                callback.onResponse(reasons);
            }

            @Override
            public void onError(Throwable e) {
                // A server error passes its code, and any other failure passes an empty code; both
                // pass the exception's message.
                callback.onGetError(e instanceof MtopError ? ((MtopError) e).getMtopCode() : "", e.getMessage());
            }
        });
    }
}
