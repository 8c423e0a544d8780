package fr.veldafen.copyright;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the Veldafen copyright notice.
 */
@NsCopyright
public final class NsCopyrightUtils {

	/**
	 * A relative name, resolved against the package of this class.
	 */
	private static final String COPYRIGHT_RESOURCE = "copyright.txt";

	private NsCopyrightUtils() {
	}

	/**
	 * Read the copyright notice shipped with the library.
	 *
	 * @return the copyright text
	 */
	public static String readTextCopyRight() {
		try (InputStream in = NsCopyrightUtils.class.getResourceAsStream(COPYRIGHT_RESOURCE)) {
			// Decoded as UTF-8 and trimmed, so blank lines at either end of the file are not part
			// of the text.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
