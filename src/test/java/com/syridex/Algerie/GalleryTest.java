/*
 * Drives the app's launcher screen under Robolectric with AsyncTask work redirected into a list,
 * so each test chooses when images decode. start queues the loads; runLoads decodes them and then
 * idles the main looper so the results reach the cache and the views. Shown bitmaps are checked
 * pixel for pixel against a fresh decode of the asset. The tests cover the grid's columns and
 * spacing, a cache hit winning over a late load, a tap opening the content screen, and the list of
 * screen classes.
 */
package com.syridex.Algerie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Must match the asset folder that Gallery206876_Content puts before each file name.
     */
    static final String FOLDER = "Gallery206876/gallery_995300_873579_206876/";

    /** Image loads queued by ImageLoadTask, run when a test says so. */
    static final List<Runnable> loads = new ArrayList<Runnable>();

    /** Starts the launcher activity from the manifest, as Android does, with its image loads queued. */
    static Gallery206876 start() throws Exception {
        // The list is static and outlives each test, so leftovers from an earlier test are dropped
        // first.
        loads.clear();
        // From here on, AsyncTask.execute only adds its background work to loads; doInBackground
        // runs when a test runs that entry.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // The launcher comes from the manifest, so the test opens the same screen Android would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the grid is
        // laid out and its cells are bound before this returns. The cast fails if the launcher is
        // not a Gallery206876.
        return (Gallery206876) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static void runLoads() {
        // Iterates a copy, so work queued while loads run can't break the loop; the clear below
        // discards such work.
        for (Runnable load : new ArrayList<Runnable>(loads)) {
            load.run();
        }
        loads.clear();
        // onPostExecute is posted to the main looper. Idling delivers it, caching each drawable
        // and setting it wherever the tag still matches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ImageView thumbnail(Activity activity, int index) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Child index equals adapter position only while the grid hasn't scrolled, as in these
        // tests.
        return recycler.getChildAt(index).findViewById(R.id.thumbnail);
    }

    static byte[] asset(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)) {
            return in.readAllBytes();
        }
    }

    static Bitmap decodedAsset(String file) throws Exception {
        byte[] bytes = asset(file);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static void assertShowsAsset(ImageView view, String file) throws Exception {
        // sameAs compares size, configuration and every pixel; the file name serves as the failure
        // message.
        assertTrue(file, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(decodedAsset(file)));
    }

    @Test
    public void startShowsTitleAndThumbnailGrid() throws Exception {
        Gallery206876 gallery = start();
        assertEquals("Gallery", gallery.getActionBar().getTitle());

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The default 320x470 display: columns of min(320, 470) / 3 = 106 px, rounded up to 4.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(4, recycler.getChildCount());
        // getLeft and getRight exclude the decoration's insets, so the gap is two half spacings: 2
        // + 2 = 4 px.
        assertEquals(4, recycler.getChildAt(1).getLeft() - recycler.getChildAt(0).getRight());

        runLoads();
        for (int i = 0; i < 4; i++) {
            // Positions count from 0 and files from 1, so cell 0 shows photo1.jpg.
            assertShowsAsset(thumbnail(gallery, i), "photo" + (i + 1) + ".jpg");
        }
    }

    @Test
    public void cacheHitShowsAtOnceAndLateResultIsDropped() throws Exception {
        Gallery206876 gallery = start();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Cells bind in order, so the load at index 1 belongs to the second cell. Only that load
        // runs; the others stay queued.
        loads.remove(1).run();
        // Delivers that result, which puts photo2.jpg in the cache and on the second cell.
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable second = (BitmapDrawable) thumbnail(gallery, 1).getDrawable();

        // The first cell is rebound to the cached second photo while its own load is still out.
        ImageView first = thumbnail(gallery, 0);
        // Binding position 1 now hits the cache, so the drawable is set without waiting and the
        // tag is cleared.
        gallery.adapter.onBindViewHolder(recycler.getChildViewHolder(recycler.getChildAt(0)), 1);
        assertSame(second, first.getDrawable());
        assertNull(first.getTag());

        // The first cell's own load of photo1.jpg finishes now. Its path no longer equals the
        // cleared tag, so it is cached but not shown.
        runLoads();
        assertSame(second, first.getDrawable());
    }

    @Test
    public void tapOpensPhotoInContentScreen() throws Exception {
        Gallery206876 gallery = start();
        runLoads();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(2).performClick();

        // getNextStartedActivity reads the intent the tap started instead of launching it.
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery206876_Content.class.getName(), opened.getComponent().getClassName());
        // Cell 2 passes its position, which the content screen uses to pick photo3.jpg.
        assertEquals(2, opened.getIntExtra("index_position", -1));

        Gallery206876_Content content = Robolectric.buildActivity(Gallery206876_Content.class, opened).setup().get();
        // Delivers the photo if the content screen missed the cache and queued a load.
        runLoads();
        assertEquals("Gallery", content.getActionBar().getTitle());
        // The content screen's only view is the ImageView it set as content, so it is the first
        // child of android.R.id.content.
        ImageView photo = (ImageView) ((android.view.ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        assertShowsAsset(photo, "photo3.jpg");
    }

    @Test
    public void activityClassNamesAreTheAppScreens() throws Exception {
        String[] names = start().getActivityClassNames();
        // assertArrayEquals also checks order: the grid screen first, then its content screen.
        assertArrayEquals(new String[]{Gallery206876.class.getName(), Gallery206876_Content.class.getName()}, names);
    }

}
