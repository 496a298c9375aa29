/*
 * Wraps a decoded value together with its size and data class; recycle by default just calls
 * cleanup.
 */
package resource;

/**
 * A decoded resource (the shape of Glide's Resource) as the copied transcoders and data/DataFetcherSource use it.
 */
public interface DataSource<T> {
    T get();

    int getSize();

    Class<?> getDataClass();

    void cleanup();

    default void recycle() {
        cleanup();
    }
}
