/*
 * Wraps a File as a value resource by handing it straight to the ValueResource constructor.
 */
package fileloader;

import java.io.File;

import resource.ValueResource;

public class FileDataFetcher extends ValueResource<File> {

	public FileDataFetcher(File model) {
		super(model);
	}

}
