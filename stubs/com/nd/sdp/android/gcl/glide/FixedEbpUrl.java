package com.nd.sdp.android.gcl.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Stand-in for the maker's Glide model of an avatar address: a GlideUrl of the address, none for a blank one.
 */
public class FixedEbpUrl extends GlideUrl {

    private FixedEbpUrl(String url) {
        super(url);
    }

    public static FixedEbpUrl from(String url) {
        return url == null || url.trim().length() == 0 ? null : new FixedEbpUrl(url.trim());
    }
}
