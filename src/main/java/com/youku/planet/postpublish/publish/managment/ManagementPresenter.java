/*
 * Loads an option list from the server, builds a VoteFormData from it and opens the picker. Texts
 * and ids are built side by side, so index i in one list matches index i in the other. Any failure
 * shows the no-network toast, and the picker does not open.
 */
package com.youku.planet.postpublish.publish.managment;

import com.youku.planet.api.community.data.SelectOptionListPO;
import com.youku.planet.api.community.data.SelectOptionPO;
import com.youku.planet.api.community.definition.configservice.GetReportReasonsApi;
import com.youku.planet.api.community.definition.configservice.GetShutupOptionsApi;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.vote.model.VoteFormData;
import com.youku.uiframework.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Loads the choice lists of the management menus (report reasons, mute durations) and shows them
 * in a picker: the option ids are the values, the texts the names.
 */
public final class ManagementPresenter extends BasePresenter<IBanAndBlackView> {

    public ManagementPresenter(IBanAndBlackView view) {
        super(view);
    }

    public void loadReportReasons() {
        // The second argument is only the picker type passed on to showPicker.
        load(new GetReportReasonsApi().toObservable(), 16);
    }

    public void loadBanDurations() {
        load(new GetShutupOptionsApi().toObservable(), 11);
    }

    /**
     * Both loaders share this path and differ only in the request and the type.
     */
    private void load(Observable<SelectOptionListPO> options, final int type) {
        execute(options, new BaseSubscriber<SelectOptionListPO>() {
            @Override
            public void onNext(SelectOptionListPO po) {
                VoteFormData data = new VoteFormData();
                List<String> texts = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                // A null response or list still opens the picker, with both lists empty.
                if (po != null && po.mList != null) {
                    for (SelectOptionPO option : po.mList) {
                        texts.add(option.mName);
                        // Each option's value is turned into the Integer id that stands beside its
                        // text.
                        ids.add(Integer.valueOf(option.mValue));
                    }
                }
                data.setTextList(texts);
                data.setOptionIdList(ids);
                // The data is set before the picker is opened, so the picker shows this response's
                // lists.
                mBindView.setConfig(data);
                mBindView.showPicker(type);
            }

            @Override
            public void onError(Throwable e) {
                // Every error gets the same message, whatever its cause.
                mBindView.showToast(R.string.publish_no_network);
            }
        });
    }
}
