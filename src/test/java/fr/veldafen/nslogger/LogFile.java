package fr.veldafen.nslogger;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads what the file appenders of the test configurations wrote.
 */
final class LogFile {

	private LogFile() {
	}

	/**
	 * The file of the default test configuration.
	 */
	static String read() {
		return read("target/test.log");
	}

	static String read(final String path) {
		try {
			// Reads the whole file, so it holds every test's lines; tests tell their lines apart
			// by their own tags.
			return Files.readString(Path.of(path));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
