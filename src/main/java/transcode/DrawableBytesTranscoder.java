/*
 * Turns a Drawable resource into bytes by checking its runtime type and handing it to one of two
 * delegate transcoders. A BitmapDrawable's bitmap is wrapped in a BitmapResource backed by
 * bitmapPool and sent to the bitmap transcoder. A GifDrawable resource goes to the GIF transcoder
 * as is. Any other drawable yields null, so callers must handle a null result.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import loading.DecodeOptions;

import app.cache.Resource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]>
{
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    
    public DrawableBytesTranscoder(final BitmapPool bitmapPool, final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder, final ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifDrawableBytesTranscoder;
    }
    
    /**
     * This unchecked cast is valid only after transcode has checked that the drawable is a
     * GifDrawable.
     */
    private static Resource<GifDrawable> castToGif(final Resource<Drawable> toCast) {
        // Casting through the raw Resource type lets the compiler accept a change of type argument
        // that a direct cast would reject.
        return (Resource<GifDrawable>)(Resource)toCast;
    }
    
    @Override
    public Resource<byte[]> transcode(final Resource<Drawable> toTranscode, final DecodeOptions options) {
        final Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the bitmap goes to the delegate; the original drawable resource itself is not
            // passed on.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return this.gifTranscoder.transcode(castToGif(toTranscode), options);
        }
        return null;
    }
}
