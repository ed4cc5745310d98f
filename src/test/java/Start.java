/*
 * Runs as a Robolectric test with native graphics, so drawing produces real pixels. Data is
 * prepared first: server data, sign-in and the media store. Then an intent is found, the Activity
 * is driven through its lifecycle, and pending main-thread work is drained. Finally the window's
 * view tree is printed and rendered. Every input comes from system properties.
 */
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.nav.NavRequest;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.media.MediaProvider;
import com.youku.planet.stub.server.CommunityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a page the way the host does: -Durl=youku://planet/<page>?k=v goes through NavRequest and
 * the Nav stand-in; -Dactivity=<class> starts an Activity by an explicit intent. Prints the
 * Activity's class and each visible text with its view id name, and writes target/screen.png.
 * -Dseed=<file> loads another data file into the community server stand-in; -Duser=<id> signs
 * that user in first; -Dmedia=<folder> gives the device's media store the pictures in that folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url");
        String activity = System.getProperty("activity");
        // Seeding, sign-in and media all happen before the Activity exists, so the page already
        // has them when setup() runs its lifecycle.
        if (System.getProperty("seed") != null) {
            CommunityServer.load(new File(System.getProperty("seed")));
        }
        if (System.getProperty("user") != null) {
            SignInService.signIn(app, System.getProperty("user"));
        }
        if (System.getProperty("media") != null) {
            // Registers MediaProvider under the authority media, the one MediaStore URIs use, so
            // the inserts in addPictures land in it.
            Robolectric.buildContentProvider(MediaProvider.class).create("media");
            addPictures(app, new File(System.getProperty("media")));
        }
        Intent intent;
        // An explicit activity wins over url, and an empty value counts as unset.
        if (activity != null && !activity.isEmpty()) {
            intent = new Intent().setClassName(app, activity);
        } else {
            boolean navigated = new NavRequest.NavBuilder().fromUrl(url).build().navigate();
            // navigate only asks the app to start something; the intent it started is taken from
            // the shadow application's queue. Both must succeed, or nothing is opened.
            intent = shadowOf(app).getNextStartedActivity();
            if (!navigated || intent == null) {
                System.out.println("Nothing opens " + url);
                return;
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume, and makes the window visible.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the page posted to the main looper during start-up, so that it is done before
        // the views are read.
        ShadowLooper.idleMainLooper();
        System.out.println("Activity: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // A decor view that was never measured reports 0, so a 1080 by 1920 canvas is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("buildDir", "target"), "screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }

    /** Inserts each picture under the folder into the media store, with its path and date taken. */
    private static void addPictures(Application app, File folder) {
        // listFiles gives null for a missing folder or a plain file, and the loop condition turns
        // that into no work.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // A bounds-only decode reads the image header without allocating pixels. outWidth is
            // not positive when the file is not a decodable image, so such files are skipped.
            BitmapFactory.decodeFile(files[i].getAbsolutePath(), bounds);
            if (files[i].isDirectory()) {
                addPictures(app, files[i]);
            } else if (bounds.outWidth > 0) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, files[i].getAbsolutePath());
                // DATE_TAKEN gets the file's modification time in milliseconds, the unit
                // MediaStore uses for that column.
                values.put(MediaStore.Images.Media.DATE_TAKEN, files[i].lastModified());
                app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Views without a positive id, such as NO_ID, which is -1, print a dash.
                String id = view.getId() <= 0 ? "-" : idName(view);
                System.out.println(id + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids without a resource entry, such as generated ones, throw here and are printed as
            // their number.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
