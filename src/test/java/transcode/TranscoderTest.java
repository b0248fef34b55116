/*
 * Checks the transcoders that turn image resources into encoded bytes under Robolectric.
 * BitmapToBytesTranscoder is expected to give the same bytes as compressing the bitmap as JPEG at
 * quality 100, and to recycle its source resource. DrawableBytesTranscoder is checked to choose
 * its path by the drawable's class: a bitmap drawable goes the bitmap way, a GIF drawable gives
 * its stored bytes and any other drawable gives null.
 */
package transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.Resource;
import loading.DecodeOptions;
import resource.ValueResource;

@RunWith(RobolectricTestRunner.class)
public class TranscoderTest {
    /**
     * One default set of options, handed to every transcode call below.
     */
    private final DecodeOptions options = new DecodeOptions();

    /**
     * A 4x3 bitmap of one colour; each test compresses it itself to get the bytes it expects.
     */
    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static byte[] compressed(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    @Test
    public void bitmapToBytesUsesJpegAt100AndRecyclesTheSource() {
        Bitmap bitmap = bitmap();
        byte[] expected = compressed(bitmap, Bitmap.CompressFormat.JPEG, 100);
        boolean[] recycled = {false};
        // Overrides recycle to record the call instead of recycling, so the bitmap itself stays
        // usable while the test checks that the transcoder released its source.
        Resource<Bitmap> source = new ValueResource<Bitmap>(bitmap) {
            @Override
            public void recycle() {
                recycled[0] = true;
            }
        };

        assertArrayEquals(expected, new BitmapToBytesTranscoder().transcode(source, options).get());
        assertTrue(recycled[0]);
    }

    @Test
    public void drawableToBytesGoesByTheDrawablesType() {
        Bitmap bitmap = bitmap();
        ByteBuffer gifData = ByteBuffer.wrap(new byte[] {'G', 'I', 'F', '8', '9', 'a'});
        // The first argument is null; none of the three cases below is expected to need it.
        DrawableBytesTranscoder transcoder = new DrawableBytesTranscoder(null, new BitmapToBytesTranscoder(), new GifBytesTranscoder());

        Drawable asBitmap = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        assertArrayEquals(compressed(bitmap, Bitmap.CompressFormat.JPEG, 100),
                transcoder.transcode(new ValueResource<>(asBitmap), options).get());
        assertArrayEquals(gifData.array(), transcoder.transcode(new ValueResource<Drawable>(new GifDrawable(gifData)), options).get());
        // A drawable that is neither a bitmap drawable nor a GIF drawable gives a null resource,
        // not an exception.
        assertNull(transcoder.transcode(new ValueResource<Drawable>(new ColorDrawable(Color.BLUE)), options));
    }
}
