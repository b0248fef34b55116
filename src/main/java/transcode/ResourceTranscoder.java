/*
 * Converts a resource of type Z into a resource of type R, given decode options.
 */
package transcode;

import loading.DecodeOptions;

import app.cache.Resource;

public interface ResourceTranscoder<Z, R>
{
    Resource<R> transcode(final Resource<Z> toTranscode, final DecodeOptions options);
}
