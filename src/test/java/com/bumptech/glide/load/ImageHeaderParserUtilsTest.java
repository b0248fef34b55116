/*
 * Tests ImageHeaderParserUtils, which asks a list of ImageHeaderParser instances in turn for an
 * image type or an orientation. The parsers here are small fakes. Parser matches a chosen first
 * byte and reads the orientation from the fifth byte. NOTHING consumes bytes before giving up, so
 * a later parser can only succeed if it is handed the input from its start. The inputs are an
 * unmarkable stream, a ByteBuffer, and a rewinder that reopens a temporary file, plus an empty
 * parser list and null input.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.AppData;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
  /**
   * Five bytes: byte 0 is 0x89 for Parser(0x89) to match, and byte 4 is 6, which
   * Parser.getOrientation returns after reading one byte and skipping three.
   */
  private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 6};
  /**
   * An empty AppData subclass, passed wherever the utilities take a byte array pool.
   */
  private final AppData pool = new AppData() {
  };

  /** Reads a few bytes and gives up. */
  private static final ImageHeaderParser NOTHING = new Parser(0) {
    @Override
    public ImageType getType(InputStream is) throws IOException {
      is.read(new byte[3]);
      return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, AppData byteArrayPool) throws IOException {
      is.read(new byte[3]);
      return -1;
    }
  };

  /** Knows PNG by its first byte; its orientation is the fifth byte. */
  private static class Parser implements ImageHeaderParser {
    private final int first;

    Parser(int first) {
      this.first = first;
    }

    @Override
    public ImageType getType(InputStream is) throws IOException {
      return is.read() == first ? ImageType.PNG : ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
      return byteBuffer.get(0) == (byte) first ? ImageType.PNG : ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, AppData byteArrayPool) throws IOException {
      if (is.read() != first) {
        return -1;
      }
      is.skip(3);
      return is.read();
    }
  }

  /**
   * The stream reports no mark support, so the test covers input that the caller cannot reset
   * through mark and reset.
   */
  private static InputStream unmarkable(byte[] data) {
    return new FilterInputStream(new ByteArrayInputStream(data)) {
      @Override
      public boolean markSupported() {
        return false;
      }
    };
  }

  @Test
  public void eachParserReadsTheStreamFromItsStart() throws IOException {
    List<ImageHeaderParser> parsers = Arrays.asList(NOTHING, new Parser(0x89));
    // NOTHING has already read 0x89, 'P' and 'N', so a PNG result proves that Parser(0x89) still
    // saw 0x89 as its first byte.
    assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, unmarkable(PNG), pool));
    // The orientation 6 is the fifth byte, read by Parser(0x89) after NOTHING returned -1.
    assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(PNG), pool));
    // A parser expecting byte 1 never matches, so UNKNOWN is the result when no parser recognises
    // the data.
    assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.singletonList(new Parser(1)), unmarkable(PNG), pool));
  }

  @Test
  public void firstAnswerFromABufferWins() throws IOException {
    List<ImageHeaderParser> parsers = Arrays.asList(new Parser(1), new Parser(0x89));
    // Parser(1) answers UNKNOWN, so the result comes from the next parser in the list.
    assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(PNG)));
  }

  @Test
  public void readsAFileDescriptorOncePerParser() throws IOException {
    File file = File.createTempFile("image", ".png");
    Files.write(file.toPath(), PNG);
    List<ImageHeaderParser> parsers = Arrays.asList(NOTHING, new Parser(0x89));
    // Each call opens a fresh read-only descriptor on the temporary file, positioned at its first
    // byte.
    data.FileDescriptorRewinder rewinder = () -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

    assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, rewinder, pool));
    assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, rewinder, pool));
  }

  @Test
  public void noParserOrNoInputGivesUnknown() throws IOException {
    List<ImageHeaderParser> none = Collections.emptyList();
    assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, unmarkable(PNG), pool));
    assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, unmarkable(PNG), pool));
    List<ImageHeaderParser> one = Collections.singletonList(new Parser(0x89));
    // A null stream or a null buffer gives UNKNOWN, and a null stream gives orientation -1, even
    // though the parser would match the PNG bytes.
    assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(one, (InputStream) null, pool));
    assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(one, (ByteBuffer) null));
    assertEquals(-1, ImageHeaderParserUtils.getOrientation(one, (InputStream) null, pool));
  }
}
