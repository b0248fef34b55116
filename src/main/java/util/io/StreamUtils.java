package util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

import com.google.common.math.IntMath;

import com.google.common.base.Preconditions;

public final class StreamUtils {

   /**
    * Discards every byte but still checks its arguments, so bad offsets throw as they would on a
    * real stream.
    */
   private static final OutputStream NULL_OUTPUT = new OutputStream() {
      @Override
      public void write(byte[] b) {
         Preconditions.checkNotNull(b);
      }

      @Override
      public void write(byte[] b, int off, int len) {
         Preconditions.checkNotNull(b);
         Preconditions.checkPositionIndexes(off, off + len, b.length);
      }

      @Override
      public void write(int b) {
         // IGNORE.
      }

      @Override
      public String toString() {
         return "ByteStreams.nullOutputStream()";
      }
   };

   /**
    * The head is returned without copying when it already holds every byte. The last buffer may be
    * only partly filled, so just `remaining` bytes are taken from it.
    */
   private static byte[] concatQueue(Queue<byte[]> queue, int totalLen) {
      if (queue.isEmpty()) {
         return new byte[0];
      }

      byte[] head = queue.remove();
      if (head.length == totalLen) {
         return head;
      }

      // With a 128-byte head and totalLen 300, remaining is 172, taken from the front of the next
      // 512-byte buffer.
      int remaining = totalLen - head.length;
      byte[] result = Arrays.copyOf(head, totalLen);
      while (remaining > 0) {
         byte[] next = queue.remove();
         int count = Math.min(remaining, next.length);
         System.arraycopy(next, 0, result, totalLen - remaining, count);
         remaining -= count;
      }
      return result;
   }

   /**
    * Copies all bytes from the input stream to the output stream. Does not
    * close or flush either stream.
    *
    * @return the number of bytes copied
    */
   public static long copy(InputStream in, OutputStream out) throws IOException {
      Preconditions.checkNotNull(in);
      Preconditions.checkNotNull(out);
      byte[] buf = newBuffer();
      long total = 0L;
      while (true) {
         int bytesRead = in.read(buf);
         if (bytesRead == -1) {
            break;
         }
         out.write(buf, 0, bytesRead);
         total += bytesRead;
      }
      return total;
   }

   /**
    * Reads all bytes from an input stream into a byte array. Does not close the stream.
    *
    * @param in the input stream to read from
    * @return a byte array containing all the bytes from the stream
    * @throws IOException if an I/O error occurs
    */
   public static byte[] toByteArray(InputStream in) throws IOException {
      Preconditions.checkNotNull(in);
      return readBytes(in, new ArrayDeque<byte[]>(20), 0);
   }

   static byte[] newBuffer() {
      return new byte[8192];
   }

   private static byte[] readBytes(
           InputStream inputStream,
           Queue<byte[]> bufs,
           int totalLen)
           throws IOException {
      // The first buffer holds between 128 bytes and 8k. Each following buffer quadruples
      // in size while below 4k and doubles after that.
      int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(totalLen) * 2));

      // The cap equals Integer.MAX_VALUE - 8, the largest length this method will allocate.
      while (totalLen < 2147483639) {
         int actualBufSize = Math.min(bufSize, 2147483639 - totalLen);
         byte[] buf = new byte[actualBufSize];
         bufs.add(buf);

         int off = 0;
         while (off < actualBufSize) {
            int read = inputStream.read(buf, off, actualBufSize - off);
            if (read == -1) {
               return concatQueue(bufs, totalLen);
            }
            off += read;
            totalLen += read;
         }

         bufSize = IntMath.saturatedMultiply(bufSize, bufSize < 4096 ? 4 : 2);
      }

      // After the cap is reached, one probe read decides the outcome. EOF means the input fit
      // exactly, and any further byte cannot fit in one array.
      if (inputStream.read() == -1) {
         return concatQueue(bufs, totalLen);
      } else {
         throw new OutOfMemoryError("input is too large to fit in a byte array");
      }
   }
}
