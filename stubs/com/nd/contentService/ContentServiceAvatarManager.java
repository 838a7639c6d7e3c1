package com.nd.contentService;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the content service's avatar loader: no image service here, so each user gets a solid
 * colour worked out from the uid (no image is loaded).
 */
public class ContentServiceAvatarManager {
    public static void displayAvatar(long uid, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(0xFF000000 | (int) (uid * 0x9E3779B1L) & 0xFFFFFF));
    }
}
