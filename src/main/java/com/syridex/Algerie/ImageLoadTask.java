/*
 * Loads one asset image for one ImageView. The asset is read and decoded on a background thread.
 * On the main thread the drawable is stored in ImageCache and shown if the view still waits for
 * it. A failed read or decode yields null, which is neither cached nor shown.
 */
package com.syridex.Algerie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and caches it. The result is applied only if the
 * view's tag still names this path, since a recycled view may wait for another one by then.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;
    private final ImageCache imageCache;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // Taken now rather than in onPostExecute, so the result goes to the cache that was current
        // when the load started.
        this.imageCache = ImageCache.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Runs on a background thread; try-with-resources closes the asset stream even when
        // decoding fails.
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream answers null for bytes it can't decode, and that null reaches
            // onPostExecute just like an IOException's.
            return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Failures aren't cached, so the next loadDrawable for this path misses and tries again.
        if (drawable == null) {
            return;
        }
        imageCache.put(path, drawable);
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }

}
