/*
 * Registers an app-wide Glide setup that caps the in-memory resource cache and bitmap pool and
 * makes images decode in a smaller pixel format by default.
 */
package com.zalvodex.arcfox_music;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class ArcfoxAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 10485760 bytes is 10 × 1024 × 1024, i.e. 10 MiB, used as the size limit of both the
        // resource cache and the bitmap pool.
        long cacheSize = 10485760;
        builder.setMemoryCache(new LruResourceCache(cacheSize));
        builder.setBitmapPool(new LruBitmapPool(cacheSize));
        // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, so opaque images use half
        // the bitmap memory.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }
}
