/*
 * A TextView marked with IAudioDeleteView so that code taking that type can use it; only the XML
 * constructor exists.
 */
package com.youku.planet.postpublish.publish.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.planet.postpublish.publish.chat.IAudioDeleteView;

/**
 * The drop area that cancels an audio recording.
 */
public class AudioDeleteView extends TextView implements IAudioDeleteView {
    public AudioDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
