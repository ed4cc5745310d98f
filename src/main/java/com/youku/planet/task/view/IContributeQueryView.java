package com.youku.planet.task.view;

/**
 * A feed page whose posts count toward the user's fandom tasks.
 */
public interface IContributeQueryView {
}
