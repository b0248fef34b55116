/*
 * Encodes a Bitmap resource into a byte-array resource using a fixed compression format and
 * quality, JPEG at 100 by default.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import loading.DecodeOptions;

import app.cache.Resource;

import resource.ValueResource;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]>
{
    private final Bitmap.CompressFormat format;
    private final int quality;
    
    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }
    
    /**
     * Android reads quality as 0 to 100 and ignores it for lossless formats such as PNG.
     */
    public BitmapToBytesTranscoder(final Bitmap.CompressFormat format, final int quality) {
        this.format = format;
        this.quality = quality;
    }
    
    @Override
    public Resource<byte[]> transcode(final Resource<Bitmap> toTranscode, final DecodeOptions options) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final Bitmap bitmap = toTranscode.get();
        bitmap.compress(this.format, this.quality, os);
        // The input resource is recycled once the bytes are written, so callers must not use it
        // after transcode returns.
        toTranscode.recycle();
        return new ValueResource<>(os.toByteArray());
    }
}
