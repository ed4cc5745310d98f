/*
 * Receives server option data, then shows a picker for a given type.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.planet.manager.presentation.model.SelectionData;

/**
 * A screen that offers server-configured options in a picker.
 */
public interface IConfigView {
    void setConfig(SelectionData data);

    void showPicker(int type);
}
