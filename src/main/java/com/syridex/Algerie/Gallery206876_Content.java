/*
 * Builds a screen that is a bare ImageView and fills it through ImageCache. A cached photo is set
 * at once; otherwise an ImageLoadTask sets it once decoded.
 */
package com.syridex.Algerie;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the gallery photo at the "index_position" extra in full.
 */
public class Gallery206876_Content extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Gallery206876_activity_title);
        ImageView photo = new ImageView(this);
        setContentView(photo);

        // A missing extra means position 0, the first file; a position past the array's end
        // throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery206876/gallery_995300_873579_206876/"
                + getResources().getStringArray(R.array.Gallery206876_photo_files)[position];
        // Tagged before the lookup so a task's result gets applied. On a hit no task runs, and the
        // tag is cleared.
        photo.setTag(path);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

}
