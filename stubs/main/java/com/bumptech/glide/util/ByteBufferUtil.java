// Stand-in for Glide's ByteBuffer helper, ByteBufferUtil (Glide ships only as .aar).
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    private ByteBufferUtil() {
    }

    /**
     * @return every byte of the buffer, from its start to its limit
     */
    public static byte[] toBytes(ByteBuffer buffer) {
        // Always copies here; Glide may return the backing array itself.
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }
}
