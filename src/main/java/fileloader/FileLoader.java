/*
 * Decodes File models by accepting every file and returning a FileDataFetcher that wraps it,
 * ignoring width, height and options.
 */
package fileloader;

import java.io.File;

import app.cache.Resource;
import loading.DecodeOptions;
import loading.SourceDecoder;

public class FileLoader implements SourceDecoder<File, File> {

	@Override
	public Resource<File> buildLoadData(File model, int width, int height, DecodeOptions options) {
		return new FileDataFetcher(model);
	}

	@Override
	public boolean handles(File model, DecodeOptions options) {
		return true;
	}
}
