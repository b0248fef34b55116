package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import k3.j_2;

import o2.g_2;

import app.cache.c_2;

/**
 * Turns a bitmap resource into a drawable resource tied to the given Resources.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable>
{
    private final Resources resources;
    
    public BitmapDrawableTranscoder(final Resources resources) {
        this.resources = j_2.d(resources);
    }
    
    @Override
    public c_2<BitmapDrawable> transcode(final c_2<Bitmap> toTranscode, final g_2 options) {
        // The bitmap resource is wrapped, not rendered, so the drawable is created only when it is
        // asked for.
        return LazyBitmapDrawableResource.obtain(this.resources, toTranscode);
    }
}
