package data;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Hands out an image's file descriptor positioned at the start of the file, each time it is asked.
 */
public interface FileDescriptorRewinder {
  /**
   * Rewinds on every call, so each reader starts at the first byte.
   */
  ParcelFileDescriptor rewindAndGet() throws IOException;
}
