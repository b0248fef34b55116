/*
 * Checks the stream helpers against a source that returns at most 100 bytes per read, so the
 * helpers must keep reading to the end of the stream rather than rely on one read filling their
 * buffer.
 */
package util.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamUtilsTest {

   private static byte[] bytes(int length) {
      byte[] data = new byte[length];
      for (int i = 0; i < length; i++) {
         // Multiplying by the odd 31 makes the low byte run through all 256 values before
         // repeating; for example, i = 9 gives 286, which the cast turns into 30.
         data[i] = (byte) (i * 31 + 7);
      }
      return data;
   }

   /** Hands out at most 100 bytes a read, so buffers fill over several reads. */
   private static InputStream trickle(byte[] data) {
      return new FilterInputStream(new ByteArrayInputStream(data)) {
         @Override
         public int read(byte[] b, int off, int len) throws IOException {
            return super.read(b, off, Math.min(len, 100));
         }
      };
   }

   @Test
   public void copyReturnsTheBytesCopied() throws IOException {
      byte[] data = bytes(20000);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      assertEquals(20000L, StreamUtils.copy(trickle(data), out));
      assertArrayEquals(data, out.toByteArray());
   }

   @Test
   public void toByteArrayReadsEveryByteAcrossBuffers() throws IOException {
      // Covers an empty stream, a length ending partway through a 100-byte read (128), one ending
      // exactly on a read boundary (300) and a long one.
      for (int length : new int[] {0, 128, 300, 40000}) {
         byte[] data = bytes(length);
         assertArrayEquals("length " + length, data, StreamUtils.toByteArray(trickle(data)));
      }
   }
}
