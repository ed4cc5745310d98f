/*
 * Screen contract for the publish entrance: the video button, opening a publish page or the join
 * screen, and the loading dialog shown while the planet list is still coming.
 */
package com.youku.planet.postpublish.publish.entrance.presenter;

import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;

import java.util.List;

public interface IPublishEntranceView {
    void showVideoBtn(boolean showVideo);

    /**
     * @param selectVOList the planets to choose from, or null when the page gives the planet
     */
    void gotoPage(int index, List<FandomSelectVO> selectVOList);

    /**
     * Called when the user has joined no planet.
     */
    void gotoInvite();

    /**
     * Whether the page was opened for a planet of its own, rather than for a global topic.
     */
    boolean hasFandom();

    void showLoadingDialog();

    void hideLoadingDialog();
}
