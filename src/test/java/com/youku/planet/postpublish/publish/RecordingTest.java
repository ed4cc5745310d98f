/*
 * Drives the audio recorder widget and the video recorder page under Robolectric, advancing the
 * main looper's clock to stand for time held down. The audio test hosts PostAudioRecordView in a
 * bare activity and lays it out at a fixed size so that touch coordinates land on its buttons;
 * Clips collects the listener's callbacks. The video test registers a back camera and a silent
 * microphone before it builds the page, feeds one preview frame per press, then confirms the
 * finish dialog and reads the result intent.
 */
package com.youku.planet.postpublish.publish;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.music.media.cameracollection.RecordControl;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.video.presentation.view.VideoRecordActivity;
import com.youku.planet.postpublish.publish.widget.post.PostAudioRecordView;
import com.youku.uikit.dialog.choice.ChoiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording an audio clip in the input bar, and a video in the recorder page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends PublishTestBase {

    /**
     * Records only the callbacks the test asserts on: each completion as a "success duration"
     * string such as "false -1", and each path handed over for deletion.
     */
    private static final class Clips implements PostAudioRecordView.PostAudioRecordListener {
        final List<String> completed = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();

        public void recordStart() {
        }

        public void updateRecordTime(long duration) {
        }

        public void recordCompleted(boolean isSuccess, String filePath, long duration) {
            completed.add(isSuccess + " " + duration);
        }

        public void deleteAudioFile(String path) {
            deleted.add(path);
        }
    }

    @Test
    public void holdRecordsAClipAndShortOnesAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostAudioRecordView recorder = new PostAudioRecordView(activity);
        activity.setContentView(recorder);
        // Explicit measure and layout give the children real bounds; without them touch() would
        // take the centres of zero-size views and hit 0,0.
        recorder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(660, View.MeasureSpec.EXACTLY));
        recorder.layout(0, 0, 1080, 660);
        Clips clips = new Clips();
        recorder.setAudioRecordListener(clips);
        // Touches are sent to this first child, so the start button's bounds must be relative to
        // it.
        View root = recorder.getChildAt(0);
        View start = recorder.findViewById(R.id.tv_audio_start);

        touch(root, start, MotionEvent.ACTION_DOWN);
        assertEquals("录制中", ((TextView) start).getText().toString());
        // 800 ms of looper time is too short a hold: the release reports failure with duration -1
        // and shows a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(root, start, MotionEvent.ACTION_UP);
        assertEquals("false -1", clips.completed.get(0));
        assertEquals("录制太短了", ShadowToast.getTextOfLatestToast());

        touch(root, start, MotionEvent.ACTION_DOWN);
        // Held for 2500 ms, so the completion string starts with "true 25", which fits a duration
        // of about 2500 looper milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        touch(root, start, MotionEvent.ACTION_UP);
        assertTrue(clips.completed.get(1).startsWith("true 25"));
        View delete = recorder.findViewById(R.id.tv_audio_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(1, clips.deleted.size());
        assertEquals("开始", ((TextView) start).getText().toString());
    }

    @Test
    public void heldClipsMakeOneVideoForTheCaller() throws InterruptedException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing before the page is built, so the page has a
        // camera to open.
        ShadowCamera.addCameraInfo(0, info);
        // A silent microphone: its reads return nothing, so the file holds the video frames only.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return 0;
            }
        });
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, new Intent()).setup().get();
        View button = activity.findViewById(R.id.record_controller);
        // 640 * 480 * 3 / 2 = 460800 bytes, one 640x480 preview frame at 12 bits per pixel.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The presenter and its control are reached by reflection to get the Camera whose shadow
        // delivers preview frames.
        Object presenter = ReflectionHelpers.getField(activity, "mRecordVideoPresenter");
        Camera camera = ((RecordControl) ReflectionHelpers.getField(presenter, "mControl")).GetCamera();

        // Presses of 2000, 1500 and 1800 ms; the checks below expect 3500 to 3600 ms and two
        // frames, so only the first two clips (2000 + 1500) reach the result.
        for (long ms : new long[]{2000, 1500, 1800}) {
            touch((View) button.getParent(), button, MotionEvent.ACTION_DOWN);
            // One frame per press, so each kept clip adds exactly frame.length bytes to the video
            // file.
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            touch((View) button.getParent(), button, MotionEvent.ACTION_UP);
            Thread.sleep(510); // presses closer than 500 ms (System.nanoTime) are ignored
        }
        activity.findViewById(R.id.record_delete).performClick();
        click(activity, "取消");
        ShadowLooper.idleMainLooper();
        // After the cancel, a ChoiceDialog is the first fragment and the page is still open; its
        // "完成" button then ends the page with the result.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ChoiceDialog);
        assertTrue(!activity.isFinishing());
        click(activity, "完成");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        long duration = result.getLongExtra("duration", 0);
        assertTrue(String.valueOf(duration), duration >= 3500 && duration < 3600);
        // Two kept clips of one 460800-byte frame each make 921600 bytes.
        assertEquals(frame.length * 2, new File(result.getStringExtra("video_path")).length());
        assertTrue(new File(result.getStringExtra("frame_key")).length() > 0);
        // An integer check of a 5:3 output, e.g. width 800 needs height 480; for widths not
        // divisible by 5, width * 3 / 5 is truncated.
        assertEquals(result.getIntExtra("width", 0) * 3 / 5, result.getIntExtra("height", 0));
    }
}
