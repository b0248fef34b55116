package transcode;

import java.nio.ByteBuffer;

import k3.a_2;

import loading.DecodeOptions;

import app.cache.Resource;

import resource.ValueResource;

/**
 * Turns b3.c_2 data into a byte resource.
 */
public class GifBytesTranscoder implements ResourceTranscoder<b3.c_2, byte[]>
{
    @Override
    public Resource<byte[]> transcode(final Resource<b3.c_2> toTranscode, final DecodeOptions options) {
        final b3.c_2 gifData = toTranscode.get();
        final ByteBuffer byteBuffer = gifData.c();
        // Nothing is called on the input resource after it has been read.
        return new ValueResource<>(a_2.d(byteBuffer));
    }
}
