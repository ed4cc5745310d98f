package com.youku.planet.manager.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * ruleUrl is public and stays null until assigned.
 */
public class LabeledFanItem extends AdapterItem {
    public String ruleUrl;

    public LabeledFanItem() {
    }
}
