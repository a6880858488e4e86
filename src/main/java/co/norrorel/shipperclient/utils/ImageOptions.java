/*
 * Holds three shared image-loader option sets, each built once when the class loads: a cached
 * general set, a circular avatar set with a fallback drawable, and a set that skips the disk
 * cache. Callers pass one of these to the image loader instead of building options for each
 * request.
 */
package co.norrorel.shipperclient.utils;

import android.graphics.Bitmap;

import co.norrorel.shipperclient.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class ImageOptions {

    /**
     * Caches in memory and on disk, and decodes as RGB_565, which uses two bytes per pixel and has
     * no alpha channel.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The default avatar shows while loading, for an empty URI and on failure; no memory cache is
     * requested in this set.
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new CircleBitmapDisplayer())
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * No bitmap config is set, so the loader's own default decoding applies.
     */
    public static DisplayImageOptions noCacheOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .considerExifParams(true)
            .build();
}
