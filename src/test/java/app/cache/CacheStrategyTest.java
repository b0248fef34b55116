/*
 * Pins down the answers of all five CacheStrategy constants by writing each as a five-letter
 * string, a 'y' or 'n' for each DataSource in declaration order: local, remote, data disk cache,
 * resource disk cache, memory cache. The second test adds the cases the first-request string
 * leaves out for automatic.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import source.DataSource;
import source.EncodeStrategy;

public class CacheStrategyTest {

    /** Which of local, remote, data disk, resource disk and memory sources may be cached as source. */
    private static String sources(CacheStrategy strategy) {
        StringBuilder answers = new StringBuilder();
        // values() follows the enum's declaration order, so reordering DataSource changes every
        // expected string.
        for (DataSource source : DataSource.values()) {
            answers.append(strategy.isSourceCacheable(source) ? 'y' : 'n');
        }
        return answers.toString();
    }

    /** Which sources may have their transformed result cached, on a first request. */
    private static String results(CacheStrategy strategy) {
        StringBuilder answers = new StringBuilder();
        for (DataSource source : DataSource.values()) {
            answers.append(strategy.isCacheable(true, source, EncodeStrategy.TRANSFORMED) ? 'y' : 'n');
        }
        return answers.toString();
    }

    @Test
    public void eachStrategyAnswers() {
        assertEquals("nynnn", sources(CacheStrategy.allCache));
        // Read letter by letter, yyynn means transformed results from local, remote and data disk
        // sources are cacheable, those from the resource disk or memory cache are not.
        assertEquals("yyynn", results(CacheStrategy.allCache));
        assertTrue(CacheStrategy.allCache.isDataCacheable() && CacheStrategy.allCache.isResourceCacheable());

        assertEquals("nnnnn", sources(CacheStrategy.noCache));
        assertEquals("nnnnn", results(CacheStrategy.noCache));
        assertFalse(CacheStrategy.noCache.isDataCacheable() || CacheStrategy.noCache.isResourceCacheable());

        assertEquals("yynyn", sources(CacheStrategy.resourceOnly));
        assertEquals("nnnnn", results(CacheStrategy.resourceOnly));
        assertTrue(CacheStrategy.resourceOnly.isDataCacheable() && !CacheStrategy.resourceOnly.isResourceCacheable());

        assertEquals("nnnnn", sources(CacheStrategy.dataOnly));
        assertEquals("yyynn", results(CacheStrategy.dataOnly));
        assertTrue(!CacheStrategy.dataOnly.isDataCacheable() && CacheStrategy.dataOnly.isResourceCacheable());

        assertEquals("nynnn", sources(CacheStrategy.automatic));
        // ynynn: only local and data disk sources, which the second test then narrows.
        assertEquals("ynynn", results(CacheStrategy.automatic));
    }

    @Test
    public void automaticCachesOnlyTransformedResultsOfLocalOrFirstDiskData() {
        CacheStrategy automatic = CacheStrategy.automatic;
        // With false as the first argument, data disk results stop being cacheable while local
        // ones stay so; SOURCE is refused even for a local first request.
        assertFalse(automatic.isCacheable(false, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED));
        assertTrue(automatic.isCacheable(false, DataSource.LOCAL, EncodeStrategy.TRANSFORMED));
        assertFalse(automatic.isCacheable(true, DataSource.LOCAL, EncodeStrategy.SOURCE));
    }
}
