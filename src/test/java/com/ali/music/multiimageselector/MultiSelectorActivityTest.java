/*
 * Robolectric tests of the image picker and its preview. Each test seeds a media store with images
 * on disk, opens the picker by page name through NavRequest, taps cells, and reads the result the
 * activity sets before finishing. Sub-screens such as the camera, crop and preview are driven by
 * hand: the started intent is taken from the shadow, any output file is written by the test, and
 * receiveResult delivers the answer. The tests expect grid position 0 to be the camera cell,
 * followed by the images, newest first.
 */
package com.ali.music.multiimageselector;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.nav.NavRequest;
import com.youku.planet.stub.media.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiSelectorActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private File mOld;
    private File mNew;

    @Before
    public void setUp() throws IOException {
        // IO work runs at once on the calling thread, so loading and compression finish inside the
        // click or setup call. Computation work goes to a TestScheduler that this class never
        // advances, so it never runs.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.test());
        // MediaProvider under the media authority receives both the MediaStore inserts from
        // addImage and the activity's queries.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // Two 40 by 30 images, in folders a and b. The later DATE_TAKEN makes new.png the newer
        // one.
        mOld = addImage("a/old.png", 1000, 40, 30);
        mNew = addImage("b/new.png", 2000, 40, 30);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the hooks do not leak into other test classes.
        RxJavaHooks.reset();
    }

    private File addImage(String name, long taken, int width, int height) throws IOException {
        // Files go under the app's files dir, and writePng creates any missing parent folder.
        File file = new File(mApp.getFilesDir(), name);
        writePng(file, width, height);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        mApp.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static void writePng(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the picker by its page URL, as the app does (String extras). */
    private MultiSelectorActivity open(String mode, String count) {
        // Parameters go in as strings, as a page URL would carry them. The tests pair mode 0 with
        // a single pick, 1 with a multi pick and 2 with an avatar crop, and count caps the
        // selection.
        new NavRequest.NavBuilder().setPageName("image_selector").addParameter("mode", mode)
                .addParameter("count", count).addParameter("camera", "true").addParameter("aspectX", "2")
                .build().navigate();
        // navigate only starts the activity on the shadow application, so the intent is taken from
        // there and built through setup().
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        MultiSelectorActivity activity = Robolectric.buildActivity(MultiSelectorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(Activity activity, int position, int id) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.multi_grid);
        // The cell must be laid out, since findViewHolderForAdapterPosition returns null
        // otherwise. An id of 0 returns the whole cell.
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static ArrayList<String> result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The activity must already be finishing with RESULT_OK. The picked paths are read from
        // the select_result string list.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringArrayListExtra("select_result");
    }

    @Test
    public void singleModeShowsCameraThenNewestAndReturnsTheTappedImage() {
        MultiSelectorActivity activity = open("0", "9");
        // Three items: the camera cell plus the two images.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.multi_grid)).getAdapter().getItemCount());
        // Position 1 is new.png, taken at 2000 rather than 1000. In single mode a tap returns it
        // at once.
        cell(activity, 1, 0).performClick();
        assertEquals(Collections.singletonList(mNew.getAbsolutePath()), result(activity));
    }

    @Test
    public void multiModeSelectsUpToCountAndCommits() {
        MultiSelectorActivity activity = open("1", "1");
        View commit = activity.findViewById(R.id.multi_commit);
        // Commit starts disabled while nothing is selected.
        assertFalse(commit.isEnabled());
        cell(activity, 1, R.id.multi_itv_selected).performClick();
        cell(activity, 2, R.id.multi_itv_selected).performClick();
        // The second tick is refused because the limit of one is reached, so only new.png is
        // committed.
        assertFalse(cell(activity, 2, R.id.multi_itv_selected).isSelected());
        commit.performClick();
        assertEquals(Collections.singletonList(mNew.getAbsolutePath()), result(activity));
    }

    @Test
    public void folderPanelListsNamedFoldersAndChoosingOneShowsOnlyItsImages() {
        MultiSelectorActivity activity = open("0", "9");
        TextView folderButton = (TextView) activity.findViewById(R.id.multi_category_btn);
        folderButton.performClick();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.multi_folder_list);
        // Two folders give three rows, and row 2 is expected to be folder a, the parent of
        // old.png.
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("a", ((TextView) row.findViewById(R.id.multi_folder_name)).getText().toString());
        // performItemClick takes the row, its position and its id. Choosing a sets the button
        // label and leaves a one-item grid with no camera cell.
        list.performItemClick(row, 2, 2);
        idle();
        assertEquals("a", folderButton.getText().toString());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.multi_grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        folderButton.performClick();
        // With the panel reopened, the first back does not finish the picker. The second back
        // finishes it with RESULT_CANCELED.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraPhotoIsAddedToTheGalleryAndReturned() throws IOException {
        MultiSelectorActivity activity = open("0", "9");
        // Cell 0 is the camera. Tapping it starts ACTION_IMAGE_CAPTURE for a result, with request
        // code 100 and an EXTRA_OUTPUT file Uri.
        cell(activity, 0, 0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(100, camera.requestCode);
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test plays the camera by writing a PNG at that path before reporting success.
        writePng(photo, 40, 30);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The picker is expected to broadcast a media scan for the new photo and then return its
        // path.
        Intent scan = shadowOf(mApp).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photo.getAbsolutePath(), scan.getData().getPath());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()), result(activity));
    }

    @Test
    public void avatarModeCompressesThenReturnsTheCrop() throws IOException {
        // A 2600 by 100 image taken at 3000 becomes the newest, so it sits at cell 1.
        File big = addImage("c/big.png", 3000, 2600, 100);
        MultiSelectorActivity activity = open("2", "9");
        cell(activity, 1, 0).performClick();
        // Lets main-thread work posted after the tap run before the crop request is read.
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Request 101 starts the crop. aspectX arrives as the int 2, although open passed the
        // string 2.
        assertEquals(101, crop.requestCode);
        assertEquals(2, crop.intent.getIntExtra("aspectX", 0));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crop.intent.getData().getPath(), bounds);
        // The crop input must be a new file, not the original, and 650 px wide, a quarter of 2600.
        assertTrue(!crop.intent.getData().getPath().equals(big.getAbsolutePath()) && bounds.outWidth == 650);
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test writes the crop output itself before reporting success. The result is that
        // output path, not the source.
        writePng(out, 20, 20);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Collections.singletonList(out.getAbsolutePath()), result(activity));
    }

    @Test
    public void previewBackKeepsThePickerWithTheSelectionAndCommitFinishesIt() {
        MultiSelectorActivity activity = open("1", "9");
        // Cell 2 is old.png. Tapping the cell itself opens the preview for a result, unlike the
        // tick used for selecting.
        cell(activity, 2, 0).performClick();
        idle();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 4105. Position 1 is the index among the images, skipping the camera cell,
        // so the title reads 2/2 for the second of two.
        assertEquals(4105, open.requestCode);
        assertEquals(1, open.intent.getIntExtra("position", -1));
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class, open.intent)
                .setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.multi_preview_title)).getText().toString());
        // Selecting in the preview and then pressing back returns exit=true. The picker stays
        // open, and commit becomes enabled by the selection made there.
        preview.findViewById(R.id.multi_preview_select).performClick();
        preview.onBackPressed();
        Intent back = shadowOf(preview).getResultIntent();
        assertTrue(back.getBooleanExtra("exit", false));
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, back);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.multi_commit).isEnabled());
        idle();

        // Second round: the preview's commit button returns exit=false, and the picker finishes
        // with only old.png, without passing exit on.
        cell(activity, 2, 0).performClick();
        idle();
        open = shadowOf(activity).getNextStartedActivityForResult();
        preview = Robolectric.buildActivity(MultiImagePreviewActivity.class, open.intent).setup().get();
        preview.findViewById(R.id.multi_preview_commit).performClick();
        Intent commit = shadowOf(preview).getResultIntent();
        assertFalse(commit.getBooleanExtra("exit", true));
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, commit);
        assertEquals(Arrays.asList(mOld.getAbsolutePath()), result(activity));
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("exit"));
    }

    @Test
    public void previewOpenedByPageUrlOnlyShowsTheListAtThePosition() {
        // Opened straight by page name, with mode 5 as a number and img_list as a JSON array of
        // the two paths. Position 1 selects the second path.
        new NavRequest.NavBuilder().setPageName("image_preview").addNumberParameter("mode", 5)
                .addParameter("img_list", JSON.toJSONString(Arrays.asList(mOld.getAbsolutePath(), mNew.getAbsolutePath())))
                .addNumberParameter("position", 1).build().navigate();
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.multi_preview_title)).getText().toString());
        // In this mode the select button is hidden, and back finishes the preview without setting
        // a result intent.
        assertEquals(View.GONE, preview.findViewById(R.id.multi_preview_select).getVisibility());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertNull(shadowOf(preview).getResultIntent());
    }
}
