/*
 * Shows a grid of thumbnails for images packaged as app assets and lets the user open, share or
 * set one as wallpaper. The image file names come from string array resources, and all of them sit
 * under one asset folder. onCreate sizes the columns from the display and attaches
 * ThumbnailAdapter. Its holders send taps to openPhoto and build a context menu, and the menu's
 * group id picks the action in onContextItemSelected. Setting a wallpaper first checks the storage
 * write permission, directly or later in onRequestPermissionsResult, and only then calls
 * setWallpaper. selectedPosition carries the chosen item across that asynchronous request, and
 * wallpaperPending links each wallpaper request to the success toast.
 */
package com.syridex.Algerie;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery206876 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so the static nested ThumbnailHolder can read it when deciding whether to build a
     * context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Worked out once when the class loads; later changes to the device check are not seen until
     * the process restarts. Static for the same reason as shareEnabled.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
    /**
     * -1 means not yet looked up; onCreate fills it from SourceIdHelper only when it still holds
     * -1.
     */
    int sourceId = -1;

    /**
     * Shared by every instance of this activity, so the one-time check's state outlives a single
     * activity instance.
     */
    private static AndromoActivity.OneTimeCheck oneTimeCheck = new AndromoActivity.OneTimeCheck();
    ThumbnailAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set just before a wallpaper change is started and cleared by the receiver or by a failure,
     * so the success toast belongs to a request made here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Listens for wallpaper-change broadcasts and shows the success toast once per pending
     * request. Changes made while nothing is pending, such as by another app, produce no toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    private Uri copyAssetToGallery(int position, boolean isWallpaper) {
        Uri sourceUri = null;
        String sourcePath = getPhotoPath(position);
        if (sourcePath != "") {
            sourceUri = Uri.parse(sourcePath);
        }
        if (sourceUri == null) {
            return null;
        }
        // The extension keeps its dot: for an asset ending in "b.png", fileName is "b.png" and
        // extension is ".png".
        String fileName = sourceUri.getLastPathSegment();
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // Wallpaper copies are all named "wallpaper" plus the original extension. uniqueFileUri
        // then numbers them wallpaper.png, wallpaper1.png and so on, instead of overwriting
        // earlier copies.
        if (isWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }
        }
        File baseDir;
        // getExternalStoragePublicDirectory exists from API 8 (FROYO); older builds put together
        // the same Pictures path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Équipe d'Algérie wallpaper");
        } else {
            baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                    File.separator + "Équipe d'Algérie wallpaper");
        }
        // Creates the subfolder and any missing parents on first use.
        if(!baseDir.exists()){
            baseDir.mkdirs();
        }
        String filePath = baseDir.getAbsolutePath();
        String uniquePath = null;
        if (filePath != null) {
            uniquePath = uniqueFileUri(filePath, fileName, extension);
        }

        Uri destinationUri = null;
        File destinationFile = null;
        if (uniquePath != null) {
            destinationUri = Uri.parse(uniquePath);
            if (destinationUri != null) {
                destinationFile = new File(destinationUri.getPath());
            }
        }
        if (destinationFile != null) {
            try {
                // AssetManager.openFd only works for assets stored uncompressed in the package.
                // Otherwise it throws an IOException. A failed copy is logged, any partial file is
                // deleted so it is never indexed or offered, and the failure is shown.
                copyAssetToFile(getResources().getAssets().openFd(sourcePath), destinationFile);

                // Asks the media scanner to index the new file. The scan runs asynchronously, so
                // setWallpaper may not find the MediaStore row yet and then inserts one itself.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                sendBroadcast(mediaScanIntent);

            } catch (IOException e) {
                e.printStackTrace();
                destinationFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return destinationUri;
    }

    private static String uniqueFileUri(String baseDir, String fileName, String extension) {
        int index = 0;
        String uniqueName = fileName + extension;
        File test = new File(baseDir, uniqueName);
        while (test.exists()) {
            index++;
            uniqueName = fileName + index + extension;
            test = new File(baseDir, uniqueName);
        }
        return "file://" + baseDir + File.separator + uniqueName;
    }

    /**
     * Streams the asset into dest through buffered streams. Any IOException is printed and
     * rethrown, so copyAssetToGallery can delete the partial file. Both streams are closed in
     * finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            byte[] buffer = new byte[8192];
            int i = 0;
            // read returns -1 at end of stream. Only the i bytes actually read are written,
            // because the last chunk is usually shorter than 8192.
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset path of the full-size image from Gallery206876_photo_files. The adapter
     * reads the thumbnail array instead, and both are indexed by the same position, so entries of
     * the two arrays must line up. Returns the "" literal when the entry is empty, and callers
     * test for exactly that value.
     */
    private String getPhotoPath(int position) {
        String path = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery206876_photo_files);
        if (photoFiles[position] != "") {
            path = "Gallery206876/gallery_995300_873579_206876/" + photoFiles[position];
        }
        return path;
    }

    /**
     * Does nothing when wallpaper is disabled. Otherwise it takes one of two routes: setting the
     * asset directly through WallpaperManager, or copying it to the gallery and offering an
     * attach-data chooser.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // Before API 9 (GINGERBREAD), and unless WallpaperHelper prefers the chooser, the asset
        // stream is handed straight to WallpaperManager and no copy is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    // Set before setStream, because the resulting WALLPAPER_CHANGED broadcast must
                    // find it true to show the toast. It is reset on failure so a later unrelated
                    // change shows nothing.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(path);
                    WallpaperManager wpManager = WallpaperManager.getInstance(this);
                    try {
                        wpManager.setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperEnabled) {
            // The chooser route needs the image as a MediaStore content Uri, so the asset is first
            // copied into shared storage.
            String sourcePath = getPhotoPath(position);
            if (sourcePath != "") {
                Uri wallpaperUri = copyAssetToGallery(position, wallpaperEnabled);
                File file = new File(wallpaperUri.getPath());

                String path = file.getAbsolutePath();

                Uri imageUri = null;

                // Looks up an existing MediaStore row whose _data column equals the copy's
                // absolute path.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (imageUri != null) {
                    // ACTION_ATTACH_DATA lets the user pick an app that uses the image, such as a
                    // wallpaper setter. The grant flags let that app open the content Uri.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // Marked pending before the chooser opens, since the chosen app may change
                        // the wallpaper after this method has returned.
                        wallpaperPending = true;
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {

                        // Reached when no app handles ATTACH_DATA. A custom setter from
                        // WallpaperHelper wins; otherwise the asset is streamed to
                        // WallpaperManager as in the older route.
                        if (WallpaperHelper.hasCustomSetter()) {
                            WallpaperHelper.showCustomSetter(this);
                        } else {
                            try {
                                if (sourcePath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(sourcePath);
                                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                        try {
                                            wpManager.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (NullPointerException e2) {
                                // Wallpaper could not be set; ignored.
                            }
                        }

                    }
                }

            }
        }
    }

    @Override
    public final void openPhoto(int position) {
        Class<?> contentClass = null;
        try {
            contentClass = Class.forName("com.syridex.Algerie.Gallery206876_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        // The list of activity class names comes from a resource array, not code.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getIndexTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.Gallery206876_activity_title);
    }

    @Override
    protected final boolean checkOneTimeSetup() {
        // Delegates to the static oneTimeCheck shared by all instances.
        return oneTimeCheck.check(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position given in onCreateContextMenu, and the group id
        // picks the action: 1 sets the wallpaper, 3 shares.
        int position = item.getItemId();
        // A context menu built while the adapter position was unknown carries NO_POSITION as its
        // item id; such items go to the base class.
        if (position == RecyclerView.NO_POSITION) {

            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both are stored in fields because the permission result arrives later in
                    // onRequestPermissionsResult, which must set the wallpaper for the same item.
                    permissionRequestCode = 2;
                    selectedPosition = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // True when the user has denied the permission before. OK asks again with
                        // the same request code; Cancel does nothing, so the wallpaper is not set.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:

                                            ActivityCompat.requestPermissions(Gallery206876.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:

                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            dialogBuilder
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                        } else {

                            // The literal 2 matches permissionRequestCode above and the check in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Permission already held, so the wallpaper is set at once without a
                        // permission round trip.
                        setWallpaper(selectedPosition);
                    }
                }
                break;
            // The holder never adds group 2 items, so this case does nothing.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String sourcePath = getPhotoPath(position);
                        if (sourcePath != "") {
                            // The asset path is appended to a content Uri on the app's file
                            // provider authority, so sharing needs no copy in storage and no
                            // permission request. The MIME type is always image/jpeg, whatever the
                            // file's extension.
                            Uri shareUri = Uri.parse("content://com.syridex.Algerie.provider.FileAssetProvider/" + sourcePath);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (sourceId == -1){
            sourceId = SourceIdHelper.getSourceId(this);
        }
        initActivityViews();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Column width starts at a third of the shorter side. On a 1080x1920 screen: min(360,
            // 640) = 360, and 1080/360 = 3 exactly, so spanCount stays 3.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / columnWidth;
            // Integer division rounds down, so a remainder adds one more column. On a 1920x1080
            // screen, 1920/360 = 5, but 5 < 5.33, so spanCount becomes 6.
            if (spanCount < (double) display.getWidth() / (double) columnWidth) {
                spanCount += 1;
            }

            // Recomputed so the columns divide the width evenly, e.g. 1920/6 = 320 pixels per
            // square thumbnail.
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            // layoutType is initialized to LAYOUT_GRID and not reassigned here, so the grid
            // manager is what gets built.
            switch (layoutType) {
                case LAYOUT_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutType == LAYOUT_GRID) {
                // Spacing between cells is only added in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the wallpaper write permission, is handled here; other codes go to
        // the base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty grantResults, as when the request is interrupted, counts as a denial, and
        // nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(selectedPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * columnWidth and spanCount are filled in by onCreate from the display size before the adapter
     * is built.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private static final int LAYOUT_LINEAR = 0;
    private static final int LAYOUT_GRID = 1;
    private int layoutType = LAYOUT_GRID;
    /**
     * Adapter position of the image chosen for wallpaper, kept across the permission request.
     */
    private int selectedPosition;
    int permissionRequestCode;

    /**
     * Static, so it gets the context and click listener explicitly instead of through the outer
     * activity. Thumbnail paths are built from Gallery206876_photo_index_files under the same
     * asset folder that getPhotoPath uses.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        String[] photoFiles;
        int photoIndexFilesRes = R.array.Gallery206876_photo_index_files;
        Resources resources;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One grid cell per thumbnail array entry.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // The view is tagged with the path before the cache is asked. The tag then
                    // records which image this recycled view now expects. When the cache returns a
                    // drawable at once, it is shown directly and the tag is cleared.
                    String path = "Gallery206876/gallery_995300_873579_206876/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, path);
                    thumbnailHolder.thumbnail.setTag(path);
                    BitmapDrawable drawable = imageCache.loadDrawable(path, task);
                    if (drawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every cell is inflated from the same grid-entry layout, so viewType is not used.
            View indexEntry = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(indexEntry, thumbnailSize, clickListener);
        }

        /**
         * Holds one grid cell. A tap goes to openPhoto, and a long press builds the context menu,
         * which is only registered when wallpaper or sharing is enabled.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener clickListener = null;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int columnWidth, ItemClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square columnWidth pixels wide, matching the width
                    // computed in onCreate.
                    LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                    thumbnail.setLayoutParams(thumbnailParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // This can be RecyclerView.NO_POSITION while the adapter is being updated.
                    final int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, so onContextItemSelected knows
                // which image was pressed. Group ids 1 (wallpaper) and 3 (share) match the cases
                // of its switch.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }

}
