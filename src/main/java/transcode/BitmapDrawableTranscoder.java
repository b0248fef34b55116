/*
 * Wraps a decoded Bitmap resource as a lazily created BitmapDrawable resource tied to the given
 * Android Resources; the decode options are ignored.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.google.common.base.Preconditions;

import loading.DecodeOptions;

import app.cache.Resource;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable>
{
    private final Resources resources;
    
    public BitmapDrawableTranscoder(final Resources resources) {
        // checkNotNull throws NullPointerException on null, so the transcoder is never built
        // without resources.
        this.resources = Preconditions.checkNotNull(resources);
    }
    
    @Override
    public Resource<BitmapDrawable> transcode(final Resource<Bitmap> toTranscode, final DecodeOptions options) {
        return LazyBitmapDrawableResource.obtain(this.resources, toTranscode);
    }
}
