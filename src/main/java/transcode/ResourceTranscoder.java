package transcode;

import o2.g_2;

import app.cache.c_2;

public interface ResourceTranscoder<Z, R>
{
    /**
     * Converts a resource of type Z into a resource of type R, using the given options.
     */
    c_2<R> transcode(final c_2<Z> toTranscode, final g_2 options);
}
