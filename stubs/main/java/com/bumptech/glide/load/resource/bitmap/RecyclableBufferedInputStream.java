// Stand-in for Glide's pooled buffered stream (Glide ships only as .aar): a BufferedInputStream,
// so mark and reset work; its buffer is allocated, not borrowed from the pool.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.AppData;

public class RecyclableBufferedInputStream extends BufferedInputStream {
  public RecyclableBufferedInputStream(InputStream in, AppData byteArrayPool) {
    super(in, 64 * 1024);
  }
}
