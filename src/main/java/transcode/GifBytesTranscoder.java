/*
 * Reads the drawable's underlying ByteBuffer and returns its contents as a value resource, leaving
 * the input resource unrecycled.
 */
package transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import loading.DecodeOptions;

import app.cache.Resource;

import resource.ValueResource;

/**
 * Turns GifDrawable data into a byte resource.
 */
public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]>
{
    @Override
    public Resource<byte[]> transcode(final Resource<GifDrawable> toTranscode, final DecodeOptions options) {
        final GifDrawable gifData = toTranscode.get();
        // The options are ignored, and the bytes come from the buffer the drawable holds, not from
        // a rendered frame.
        final ByteBuffer byteBuffer = gifData.getBuffer();
        return new ValueResource<>(ByteBufferUtil.toBytes(byteBuffer));
    }
}
