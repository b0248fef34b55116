package app.cache;

public interface Resource<Z> {
    // return the size of data it uses
    int getSize();

    /**
     * get our content
     */
    Z get();

    Class<Z> getResourceClass();

    /**
     * After recycle the content from get should not be used again.
     */
    void recycle();

}
