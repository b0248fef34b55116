// Stand-in for Glide's ByteBuffer helper (Glide ships only as .aar).
package k3;

import java.nio.ByteBuffer;

public final class a_2 {
    private a_2() {
    }

    /**
     * @return every byte of the buffer, from its start to its limit
     */
    public static byte[] d(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }
}
