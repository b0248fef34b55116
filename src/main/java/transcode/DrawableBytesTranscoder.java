package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import loading.DecodeOptions;

import app.cache.Resource;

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
    private static Resource<b3.c_2> castToGif(final Resource<Drawable> toCast) {
        return (Resource<b3.c_2>)(Resource)toCast;
    }
    
    @Override
    public Resource<byte[]> transcode(final Resource<Drawable> toTranscode, final DecodeOptions options) {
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
