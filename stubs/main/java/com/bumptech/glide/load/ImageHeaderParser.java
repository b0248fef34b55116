// Stand-in for Glide's image header parser interface (Glide ships only as .aar): the calls that
// ImageHeaderParserUtils makes. Parsers are handed in by the caller.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.AppData;

public interface ImageHeaderParser {
  /**
   * Only PNG and UNKNOWN here; Glide's enum also lists JPEG, GIF, WEBP and more.
   */
  enum ImageType {
    PNG,
    UNKNOWN
  }

  ImageType getType(InputStream is) throws IOException;

  ImageType getType(ByteBuffer byteBuffer) throws IOException;

  /**
   * @return the EXIF orientation, or -1 when the parser finds none
   */
  int getOrientation(InputStream is, AppData byteArrayPool) throws IOException;
}
