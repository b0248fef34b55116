// Stand-in for Glide's bitmap pool type, BitmapPool (Glide ships only as .aar). The transcoders
// only hand it on; BitmapResource keeps no pool.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface BitmapPool {
}
