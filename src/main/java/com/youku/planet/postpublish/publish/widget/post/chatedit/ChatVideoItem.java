/*
 * Strip item for the attached video; toString returns the video path, which ChatEditLayout reports
 * when the video is deleted.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

class ChatVideoItem extends AdapterItem {
    public long duration;
    public String coverUrl;
    public String videoPath;

    @Override
    public String toString() {
        return videoPath;
    }
}
