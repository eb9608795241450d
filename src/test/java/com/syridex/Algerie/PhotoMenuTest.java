/*
 * Exercises the context menu that a long press on a grid thumbnail opens. Choosing Set as
 * wallpaper copies the photo into public Pictures, registers it with MediaStore and offers it
 * through an ACTION_ATTACH_DATA chooser, asking for write permission first where needed. Choosing
 * Share sends the asset through the content provider. Image loads stay queued from
 * GalleryTest.start, since the menu needs none of them. Other tests check the wallpaper-changed
 * toast, the direct fallback, and the cases that must do nothing.
 */
package com.syridex.Algerie;

import static com.syridex.Algerie.GalleryTest.asset;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

    /**
     * The permission the tests grant, and expect the wallpaper choice to request when it is
     * missing.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Long-presses a thumbnail and answers the context menu dialog that Android shows. */
    static AlertDialog longPress(Gallery206876 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // performLongClick answers true only when a listener handled the press, so a cell without
        // the context menu fails here.
        assertTrue(recycler.getChildAt(position).performLongClick());
        // The dialog is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void choose(Gallery206876 gallery, int position, int item) {
        // Item 0 is Set as wallpaper and item 1 is Share, in the menu's order.
        shadowOf(longPress(gallery, position)).clickOnItem(item);
        // Lets the chosen action finish its main-thread work, such as starting the chooser, before
        // the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressShowsTitleWallpaperAndShare() throws Exception {
        AlertDialog menu = longPress(GalleryTest.start(), 1);
        ListView list = menu.getListView();
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals("Set as wallpaper", list.getAdapter().getItem(0).toString());
        assertEquals("Share", list.getAdapter().getItem(1).toString());
    }

    static File picture(String name) {
        // The copies land in a subfolder of public Pictures, and the folder name must match
        // exactly, accents and apostrophe included.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Équipe d'Algérie wallpaper/" + name);
    }

    /** The intent inside the chooser that the gallery started last. */
    static Intent chosen(Gallery206876 gallery, String action) {
        // Each call takes the next started intent off the queue, so consecutive calls see
        // consecutive starts.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void wallpaperWithPermissionCopiesPhotoAndStartsSetAs() throws Exception {
        Gallery206876 gallery = GalleryTest.start();
        // Granted up front, so the wallpaper choice copies without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);

        choose(gallery, 1, 0);
        // Position 1 is photo2.jpg, and the first copy is named wallpaper.jpg.
        assertArrayEquals(asset("photo2.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        // The first broadcast asks the media scanner to pick up the copy.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // No MediaStore row yet: one is inserted for the copy.
        Uri inserted = chosen(gallery, Intent.ACTION_ATTACH_DATA).getData();
        // Stripping the trailing /id leaves the images table URI, so the new row's id may be any
        // number.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), inserted.toString().replaceAll("/\\d+$", ""));

        // The next copy is numbered, and a row that MediaStore already holds for it is reused.
        boolean[] closed = {false};
        // Any query on the images table now returns this fake cursor: a first row exists, every
        // column is index 0, and its id reads 42.
        shadowOf(gallery.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public int getInt(int column) { return 42; }
            @Override public void close() { closed[0] = true; }
        });
        // Position 2 is photo3.jpg. wallpaper.jpg already exists, so this copy is wallpaper1.jpg.
        choose(gallery, 2, 0);
        assertArrayEquals(asset("photo3.jpg"), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"),
                chosen(gallery, Intent.ACTION_ATTACH_DATA).getData());
        // The app must close the cursor it queried.
        assertTrue(closed[0]);
    }

    @Test
    public void wallpaperWithoutPermissionAsksFirst() throws Exception {
        Gallery206876 gallery = GalleryTest.start();
        // With a rationale due, the app explains before it asks.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(gallery, 1, 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Nothing has been requested while the rationale is showing.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2 is what onRequestPermissionsResult below must receive for the pending
        // copy to go ahead.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // Simulates the user granting: the wallpaper choice for position 1 resumes, copying the
        // photo and starting the chooser.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(picture("wallpaper.jpg").exists());
        chosen(gallery, Intent.ACTION_ATTACH_DATA);

        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        choose(gallery, 3, 0);
        // Without a rationale, the request goes out at once with the same code 2 and no dialog.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperChangeStartedHereToastsOnce() throws Exception {
        Gallery206876 gallery = GalleryTest.start();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        gallery.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change not started from the menu shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        choose(gallery, 0, 0);
        gallery.sendBroadcast(changed);
        gallery.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // After one menu choice, only the first of the two change broadcasts shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsPhotoThroughAssetProvider() throws Exception {
        Gallery206876 gallery = GalleryTest.start();
        choose(gallery, 3, 1);
        Intent send = chosen(gallery, Intent.ACTION_SEND);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver must give the asset's exact bytes, photo4.jpg for
        // position 3.
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo4.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void wallpaperBranches() throws Exception {
        Gallery206876 gallery = GalleryTest.start();
        // No activity takes the chooser: the wallpaper is set straight from the asset.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that nothing resolves fails as it would on a
        // device, so the chooser cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(gallery, 1, 0);
        // The fallback sets the system wallpaper to the same bitmap that decoding photo2.jpg
        // gives.
        assertTrue(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(GalleryTest.decodedAsset("photo2.jpg")));

        // A refusal or an empty result sets nothing.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
        // A copy after wallpaper.jpg would be named wallpaper1.jpg, so its absence shows that
        // neither result started one.
        assertFalse(picture("wallpaper1.jpg").exists());

        // A position of RecyclerView.NO_POSITION goes to the base class.
        assertFalse(gallery.onContextItemSelected(new RoboMenu().add(1, RecyclerView.NO_POSITION, 0, "x")));
        assertFalse(picture("wallpaper1.jpg").exists());
    }

}
