package zlib;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Deflates into a zlib stream (RFC 1950) at the given level; close finishes the stream.
 */
public class ZOutputStream extends DeflaterOutputStream {

	public ZOutputStream(OutputStream out, int level) {
		super(out, new Deflater(level));
	}

	public void close() throws IOException {
		super.close();
		def.end();
	}
}
