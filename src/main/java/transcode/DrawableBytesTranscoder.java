package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import o2.g_2;

import app.cache.c_2;

import s2.d_2;

/**
 * Sends a drawable to the transcoder that matches its concrete type.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]>
{
    private final d_2 bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<b3.c_2, byte[]> gifTranscoder;
    
    public DrawableBytesTranscoder(final d_2 bitmapPool, final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder, final ResourceTranscoder<b3.c_2, byte[]> gifDrawableBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifDrawableBytesTranscoder;
    }
    
    /**
     * This unchecked cast is valid only after transcode has checked that the drawable is a b3.c_2.
     */
    private static c_2<b3.c_2> castToGif(final c_2<Drawable> toCast) {
        return (c_2<b3.c_2>)(c_2)toCast;
    }
    
    @Override
    public c_2<byte[]> transcode(final c_2<Drawable> toTranscode, final g_2 options) {
        final Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped with the pool so that the bitmap transcoder receives an
            // ordinary bitmap resource.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof b3.c_2) {
            return this.gifTranscoder.transcode(castToGif(toTranscode), options);
        }
        // Any other drawable type, including a null drawable, gives a null result.
        return null;
    }
}
