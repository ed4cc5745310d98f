/*
 * Strip item for one image or GIF; toString returns its path.
 */
package com.youku.planet.postpublish.publish.widget.post.chatedit;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

class ChatImageItem extends AdapterItem {
    public String path;

    @Override
    public String toString() {
        return path;
    }
}
