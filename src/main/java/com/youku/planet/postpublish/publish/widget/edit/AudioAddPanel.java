/*
 * Inflates the audio record panel layout into this FrameLayout and exposes its delete and record
 * child views through the IAudioAddPanel interface. All three constructors call the same init, so
 * the child views are looked up once, during construction, before any getter can run. The getters
 * only return those cached references.
 */
package com.youku.planet.postpublish.publish.widget.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.chat.IAudioDeleteView;
import com.youku.planet.postpublish.publish.chat.IAudioRecordView;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IAudioAddPanel;
import com.youku.planet.postpublish.publish.widget.audio.AudioDeleteView;
import com.youku.planet.postpublish.publish.widget.audio.AudioRecordView;

public class AudioAddPanel extends FrameLayout implements IAudioAddPanel {
    private static final String TAG = AudioAddPanel.class.getSimpleName();

    private IAudioDeleteView mAudioDeleteView;
    private IAudioRecordView mAudioRecordView;

    public AudioAddPanel(Context context) {
        super(context);
        init(context);
    }

    public AudioAddPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioAddPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated with this panel as root, so its children attach directly to it and
     * the findViewById calls below search them. The casts to the concrete view classes throw a
     * ClassCastException during construction if those ids name views of other types.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
            .inflate(R.layout.publish_audio_record_panel, this);

        mAudioDeleteView = (AudioDeleteView) findViewById(R.id.audio_delete_panel);
        mAudioRecordView = (AudioRecordView) findViewById(R.id.audio_record_view);
    }

    @Override
    public IAudioDeleteView getDeleteView() {
        return mAudioDeleteView;
    }

    @Override
    public IAudioRecordView getRecordView() {
        return mAudioRecordView;
    }
}
