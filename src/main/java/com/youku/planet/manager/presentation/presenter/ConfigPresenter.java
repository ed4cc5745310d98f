/*
 * Loads selectable options, converts them into parallel name and value lists inside a
 * SelectionData, and hands them to the view before asking it to show a picker. The only load path
 * uses picker type 3, and type 3 is also the only type whose failure shows the
 * fandom_forbid_duration_error toast.
 */
package com.youku.planet.manager.presentation.presenter;

import com.youku.planet.api.community.data.SelectOptionListPO;
import com.youku.planet.api.community.data.SelectOptionPO;
import com.youku.planet.community.R;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.repository.ConfigGateway;
import com.youku.planet.manager.domain.usecase.ConfigUseCase;
import com.youku.planet.manager.presentation.model.SelectionData;
import com.youku.planet.manager.presentation.view.port.IConfigView;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class ConfigPresenter extends BasePresenter<IConfigView> {

    private ConfigUseCase useCase;

    public ConfigPresenter(IConfigView view) {
        super(view);
        this.useCase = new ConfigUseCase(new ConfigGateway());
    }

    public void loadConfig() {
        // Picker type 3 travels with the subscriber. On success it is passed to showPicker, and on
        // failure it decides the error toast.
        execute(useCase.getOptions(), new ConfigSubscriber(3));
    }

    private final class ConfigSubscriber extends PlanetSubscriber {

        private int pickerType;

        ConfigSubscriber(int pickerType) {
            this.pickerType = pickerType;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (pickerType == 3) {
                ToastHelper.show(R.string.fandom_forbid_duration_error);
            }
        }

        @Override
        public void onNext(Object object) {
            SelectOptionListPO page = (SelectOptionListPO) object;

            IConfigView view = mBindView;
            SelectionData data = new SelectionData();
            List<String> names = new ArrayList<>();
            List<Integer> values = new ArrayList<>();
            for (SelectOptionPO option : page.mList) {
                names.add(option.mName);
                // Names and values are filled in the same loop, so index i in each list refers to
                // the same option.
                values.add(Integer.valueOf(option.mValue));
            }
            data.setNames(names);
            data.setValues(values);
            // The config is set before showPicker, so the picker already has its options when it
            // opens.
            view.setConfig(data);
            mBindView.showPicker(pickerType);
        }
    }
}
