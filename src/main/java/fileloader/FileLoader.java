package fileloader;

import java.io.File;

import app.cache.Resource;
import loading.DecodeOptions;
import loading.SourceDecoder;

public class FileLoader implements SourceDecoder<File, File> {

	@Override
	public Resource<File> buildLoadData(File f, int w, int h, DecodeOptions options) {
		return new FileDataFetcher(f);
	}

	@Override
	public boolean handles(File model, DecodeOptions options) {
		return true;
	}
}
