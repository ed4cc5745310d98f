/*
 * Receives the result of DailyTaskPresenter's request: the task data to show, or a message to
 * display.
 */
package com.youku.planet.fandom.home.presentation.view;

import com.youku.planet.fandom.home.presentation.vo.DailyTaskVO;

/**
 * Shows the daily tasks, or why they could not be loaded.
 */
public interface IDailyTaskView {
    void showDialog(DailyTaskVO dailyTaskVO);

    void showError(String msg);
}
