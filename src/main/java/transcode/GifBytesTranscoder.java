package transcode;

import java.nio.ByteBuffer;

import k3.a_2;

import o2.g_2;

import app.cache.c_2;

import y2.b_2;

/**
 * Turns b3.c_2 data into a byte resource.
 */
public class GifBytesTranscoder implements ResourceTranscoder<b3.c_2, byte[]>
{
    @Override
    public c_2<byte[]> transcode(final c_2<b3.c_2> toTranscode, final g_2 options) {
        final b3.c_2 gifData = toTranscode.get();
        final ByteBuffer byteBuffer = gifData.c();
        // Nothing is called on the input resource after it has been read.
        return new b_2(a_2.d(byteBuffer));
    }
}
