package util;

/**
 * Checks on image sizes.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Each side must be positive or Integer.MIN_VALUE, the marker for the image's original size.
     */
    public static boolean isValidSize(int width, int height) {
        return isValidSide(width) && isValidSide(height);
    }

    private static boolean isValidSide(int side) {
        // For example, 0 and -5 fail, while Integer.MIN_VALUE passes as the original-size marker.
        return side > 0 || side == Integer.MIN_VALUE;
    }
}
