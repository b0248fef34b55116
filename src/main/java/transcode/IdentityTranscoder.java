/*
 * Passes a resource through unchanged; one shared instance serves every type argument because
 * transcode keeps no state, which is what lets identity cast it.
 */
package transcode;

import loading.DecodeOptions;

import app.cache.Resource;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z>
{
    private static final IdentityTranscoder<?> INSTANCE;
    
    static {
        INSTANCE = new IdentityTranscoder<Object>();
    }
    
    public static <Z> ResourceTranscoder<Z, Z> identity() {
        return (ResourceTranscoder<Z, Z>)IdentityTranscoder.INSTANCE;
    }
    
    @Override
    public Resource<Z> transcode(final Resource<Z> toTranscode, final DecodeOptions options) {
        return toTranscode;
    }
}
