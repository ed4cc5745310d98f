package com.youku.uiframework;

/**
 * A page with its own action bar over a state view.
 */
public class StateViewWithActionBarFragment extends ActionBarLayoutFragment {
}
