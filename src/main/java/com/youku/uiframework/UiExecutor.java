package com.youku.uiframework;

/**
 * The executor a page keeps for its own requests.
 */
public class UiExecutor extends RxExecutor {
}
