package transcode;

import o2.g_2;

import app.cache.c_2;

/**
 * Returns its input unchanged, so Z and R are the same type.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z>
{
    private static final IdentityTranscoder<?> identity;
    
    static {
        identity = new IdentityTranscoder<Object>();
    }
    
    /**
     * One shared instance serves every Z. This works because it has no state and only returns its
     * argument.
     */
    public static <Z> ResourceTranscoder<Z, Z> identity() {
        return (ResourceTranscoder<Z, Z>)IdentityTranscoder.identity;
    }
    
    @Override
    public c_2<Z> transcode(final c_2<Z> toTranscode, final g_2 options) {
        return toTranscode;
    }
}
