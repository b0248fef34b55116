/*
 * Provides five fixed caching policies, each answering four questions. The first two ask whether
 * fetched data and decoded resources may be cached. The third asks whether data from a given
 * source may be cached. The fourth asks whether a result may be cached, given whether it is the
 * first request, where it came from and how it was encoded.
 */
package app.cache;

import source.DataSource;
import source.EncodeStrategy;

public abstract class CacheStrategy {
    public static final CacheStrategy allCache = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            // Of all sources, only REMOTE passes this check.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // Anything that did not come from the resource disk cache or from memory passes,
            // whatever isFirst and the encode strategy are.
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    };

    /**
     * Refuses every check for every input.
     */
    public static final CacheStrategy noCache = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    /**
     * Returns true for data and false for resources, and blocks sources already in the data disk
     * cache or in memory; isCacheable always gives false.
     */
    public static final CacheStrategy resourceOnly = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    /**
     * Data gives false and resources give true, no source passes, and isCacheable matches
     * allCache.
     */
    public static final CacheStrategy dataOnly = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    };

    public static final CacheStrategy automatic = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource==DataSource.REMOTE;
        }

        // Worked cases with TRANSFORMED: LOCAL gives true either way, and DATA_DISK_CACHE gives
        // true only when isFirst is set. REMOTE, or any other encode strategy, gives false.
        @Override
        public boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // only transformed results of local data, or of disk-cached data on the first request
            return (isFirst && dataSource==DataSource.DATA_DISK_CACHE || dataSource==DataSource.LOCAL) && encodeStrategy==EncodeStrategy.TRANSFORMED;
        }
    };

    /**
     * Each constant above answers these abstract queries without reading any other state.
     */
    public abstract boolean isDataCacheable();

    public abstract boolean isResourceCacheable();

    public abstract boolean isSourceCacheable(DataSource dataSource);

    public abstract boolean isCacheable(boolean isFirst, DataSource dataSource, EncodeStrategy encodeStrategy);
}
