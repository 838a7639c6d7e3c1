/*
 * Callback that Banner uses to show each page image; Banner calls only the overload with position,
 * passing the page index.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 把 banner 的一张图(path)显示到 imageView
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);

    void displayImage(Context context, Object path, ImageView imageView, int position);
}
