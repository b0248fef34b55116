package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import o2.g_2;

import app.cache.c_2;

import y2.b_2;

/**
 * Encodes a bitmap resource into compressed bytes. With no arguments it uses JPEG at quality 100,
 * the top of the 0 to 100 range.
 */
public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]>
{
    private final Bitmap.CompressFormat format;
    private final int quality;
    
    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }
    
    public BitmapToBytesTranscoder(final Bitmap.CompressFormat format, final int quality) {
        this.format = format;
        this.quality = quality;
    }
    
    @Override
    public c_2<byte[]> transcode(final c_2<Bitmap> toTranscode, final g_2 options) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final Bitmap bitmap = toTranscode.get();
        // Bytes are read from the stream only after compress has finished writing into it.
        bitmap.compress(this.format, this.quality, os);
        toTranscode.a();
        return new b_2(os.toByteArray());
    }
}
