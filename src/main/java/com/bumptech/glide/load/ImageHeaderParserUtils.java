/*
 * Detects an image's type and orientation by asking each parser in a list in turn, stopping at the
 * first one that gives a known answer. Three kinds of source are handled: a markable InputStream,
 * a ByteBuffer and a rewindable file descriptor. Each public method wraps its source in a
 * TypeOperation or OrientationOperation, and getTypeInternal or getOrientationInternal runs that
 * operation over the parsers in list order. The stream and descriptor operations put their source
 * back at the start after each parser, so the next parser reads the same bytes.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import data.FileDescriptorRewinder;

import pool.AppData;

public final class ImageHeaderParserUtils {
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream stream, AppData byteArrayPool) throws IOException {
    // A null stream yields UNKNOWN without consulting any parser.
    if (stream == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    InputStream inputStream = stream;
    // reset() needs mark support, so a stream without it is wrapped in a buffered stream backed by
    // the given byte array pool.
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, byteArrayPool); 
    final InputStream markedStream = inputStream;
    // The mark is set once, before any parser runs; the read limit lets a parser read up to
    // 5242880 bytes and still reset back to this point.
    inputStream.mark(5242880);
    return getTypeInternal(parsers, new TypeOperation() {
          @Override
          public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              // Resetting in finally, even when a parser throws, returns the stream to the mark so
              // the next parser starts from the same first byte.
              markedStream.reset();
            } 
          }
        });
  }
  
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
    if (buffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    return getTypeInternal(parsers, new TypeOperation() {
          @Override
          public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            return parser.getType(buffer);
          }
        });
  }
  
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final FileDescriptorRewinder imageReader, final AppData byteArrayPool) throws IOException {
    return getTypeInternal(parsers, new TypeOperation() {
          @Override
          public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            InputStream inputStream = null;
            ImageHeaderParser.ImageType imageType;
            try {
              // Each parser gets a new buffered stream over the descriptor, rewound to the start
              // first, so no parser sees bytes consumed by an earlier one.
              inputStream = new RecyclableBufferedInputStream(new FileInputStream(imageReader.rewindAndGet().getFileDescriptor()), byteArrayPool);
              imageType = parser.getType(inputStream);
            } catch (Throwable throwable) {
              if (inputStream != null)
                try {
                  inputStream.close();
                } catch (IOException ignored) {} 
              // Rewinding on both the failure and the success path leaves the descriptor at its
              // start for the caller.
              imageReader.rewindAndGet();
              // The try block throws only IOException or unchecked exceptions, so Java's precise
              // rethrow lets this Throwable pass through the throws IOException clause.
              throw throwable;
            }
            try {
              inputStream.close();
            } catch (IOException ignored) {}
            imageReader.rewindAndGet();
            return imageType;
          }
        });
  }
  
  private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeOperation operation) throws IOException {
    int count = parsers.size();
    int index;
    // List order sets priority: with parsers [A, B], if A returns anything but UNKNOWN, B is never
    // called; an empty list or all-UNKNOWN results give UNKNOWN.
    for (index = 0; index < count; index++) {
      ImageHeaderParser.ImageType imageType = operation.apply(parsers.get(index));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType; 
    } 
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationOperation operation) throws IOException {
    int count = parsers.size();
    int index;
    for (index = 0; index < count; index++) {
      int orientation = operation.apply(parsers.get(index));
      // -1 marks an unknown orientation; the first other value is returned even if a later parser
      // would give a different one.
      if (orientation != -1)
        return orientation; 
    } 
    return -1;
  }
  
  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream stream, AppData byteArrayPool) throws IOException {
    if (stream == null)
      return -1; 
    InputStream inputStream = stream;
    if (!stream.markSupported())
      inputStream = new RecyclableBufferedInputStream(stream, byteArrayPool); 
    inputStream.mark(5242880);
    final InputStream markedStream = inputStream;
    return getOrientationInternal(parsers, new OrientationOperation() {
          @Override
          public int apply(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              markedStream.reset();
            } 
          }
        });
  }
  
  public static int getOrientation(List<ImageHeaderParser> parsers, final FileDescriptorRewinder imageReader, final AppData byteArrayPool) throws IOException {
    return getOrientationInternal(parsers, new OrientationOperation() {
          @Override
          public int apply(ImageHeaderParser parser) throws IOException {
            InputStream inputStream = null;
            int orientation;
            try {
              inputStream = new RecyclableBufferedInputStream(new FileInputStream(imageReader.rewindAndGet().getFileDescriptor()), byteArrayPool);
              orientation = parser.getOrientation(inputStream, byteArrayPool);
            } catch (Throwable throwable) {
              if (inputStream != null)
                try {
                  inputStream.close();
                } catch (IOException ignored) {} 
              imageReader.rewindAndGet();
              throw throwable;
            }
            try {
              inputStream.close();
            } catch (IOException ignored) {}
            imageReader.rewindAndGet();
            return orientation;
          }
        });
  }
  
  /**
   * Per-parser step for the orientation loop; each implementation reads its own source and
   * restores its position.
   */
  private static interface OrientationOperation {
    int apply(ImageHeaderParser parser) throws IOException;
  }
  
  private static interface TypeOperation {
    ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException;
  }
}
