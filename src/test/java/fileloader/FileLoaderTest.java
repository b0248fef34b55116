/*
 * Tests that FileLoader accepts a File, and that for a 10 by 10 request it builds load data whose
 * get() returns that same File object.
 */
package fileloader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import loading.DecodeOptions;

public class FileLoaderTest {

	@Test
	public void loadsAnyFileAsAResourceHoldingIt() {
		File file = new File("any/file.bin");
		FileLoader loader = new FileLoader();
		assertTrue(loader.handles(file, new DecodeOptions()));
		assertSame(file, loader.buildLoadData(file, 10, 10, new DecodeOptions()).get());
	}
}
