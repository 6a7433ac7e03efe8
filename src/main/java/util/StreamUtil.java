/*
 * Copies the stream into memory in chunks until end of stream, then decodes all the bytes as
 * UTF-8.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a whole stream as UTF-8 text and closes it. */
public class StreamUtil {
    public static String readStream(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when reading throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            // Decoding only once all bytes are in means a multibyte character split across two
            // chunks still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
