/*
 * Hands out the audio panel's delete view and record view so callers can drive them directly.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

import com.youku.planet.postpublish.publish.chat.IAudioDeleteView;
import com.youku.planet.postpublish.publish.chat.IAudioRecordView;

public interface IAudioAddPanel {
    IAudioDeleteView getDeleteView();

    IAudioRecordView getRecordView();
}
