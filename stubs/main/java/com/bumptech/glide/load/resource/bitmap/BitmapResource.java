// Stand-in for Glide's bitmap resource (Glide ships only as .aar): holds a bitmap; recycling
// recycles the bitmap, as this stand-in keeps no bitmap pool.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import app.cache.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;

    private BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @return null for a null bitmap
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap);
    }

    @Override
    public int getSize() {
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public void recycle() {
        bitmap.recycle();
    }
}
