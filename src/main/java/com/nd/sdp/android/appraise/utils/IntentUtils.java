package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.appraise.activity.PictureExplorerActivity;

import java.util.ArrayList;

/**
 * Starts the module's pages.
 */
public class IntentUtils {

    /**
     * Opens the picture explorer on the given pictures, showing the one at index first.
     */
    public static void startPictureExplorerActivity(Context context, ArrayList<String> imageUrls, int index) {
        Intent intent = new Intent(context, PictureExplorerActivity.class);
        intent.putStringArrayListExtra(PictureExplorerActivity.EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(PictureExplorerActivity.EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}
