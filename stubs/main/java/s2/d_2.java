// Stand-in for Glide's bitmap pool type (Glide ships only as .aar). The transcoders only hand it
// on; BitmapResource keeps no pool.
package s2;

public interface d_2 {
}
