/*
 * Holds decoded drawables by asset path for the application context, so every screen shares one
 * cache. loadDrawable answers a hit at once; on a miss it executes the caller's ImageLoadTask,
 * whose onPostExecute later calls put. No shown method removes entries.
 */
package com.syridex.Algerie;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one cache of decoded asset images, keyed by asset path. It is read and filled on the
 * main thread only.
 */
public final class ImageCache {

    private static ImageCache instance = null;

    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context, as when a new Application is created, gets a fresh
        // instance with an empty map.
        if (instance == null || instance.context != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /**
     * Answers the cached drawable, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // Each miss starts its task, so two requests for a path not yet loaded both decode it;
            // the later put replaces the earlier entry.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }

}
