/*
 * A TextView marked with IAudioRecordView so that code taking that type can use it; only the XML
 * constructor exists.
 */
package com.youku.planet.postpublish.publish.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.planet.postpublish.publish.chat.IAudioRecordView;

/**
 * The press-and-hold audio record button.
 */
public class AudioRecordView extends TextView implements IAudioRecordView {
    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
