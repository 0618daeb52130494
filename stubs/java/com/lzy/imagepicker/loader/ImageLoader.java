// Stands in for ImagePicker's com.lzy.imagepicker.loader.ImageLoader: the app's way of drawing a
// picture (file path or URL) into an ImageView.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
