/*
 * Unpacks GZIP bytes into memory.
 */
package datamodel.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipOperate {

	/** The content of GZIP data. */
	public static byte[] inflate(byte[] gz) throws IOException {
		// The constructor reads the GZIP header at once, so bytes without a valid header throw an
		// IOException here, which reaches the caller.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
