// Stand-in for Glide's GIF drawable (Glide ships only as .aar): holds the encoded GIF bytes that
// c() hands out; it draws nothing.
package b3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

public class c_2 extends Drawable {
    private final ByteBuffer buffer;

    public c_2(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * @return the encoded GIF data
     */
    public ByteBuffer c() {
        return buffer.asReadOnlyBuffer();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
