package loading;

import app.cache.Resource;

/**
 * Turns a model, such as a file, into a resource holding its data.
 */
public interface SourceDecoder<M, D> {
	Resource<D> buildLoadData(M model, int width, int height, DecodeOptions options);

	/**
	 * Tells whether this decoder can build load data for the model.
	 */
	boolean handles(M model, DecodeOptions options);
}
