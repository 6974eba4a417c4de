package zlib;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Inflates a zlib stream (RFC 1950), or raw deflate data when nowrap is true. Nothing is read
 * before the first read call.
 */
public class ZInputStream extends InflaterInputStream {

	public ZInputStream(InputStream in) {
		this(in, false);
	}

	public ZInputStream(InputStream in, boolean nowrap) {
		super(in, new Inflater(nowrap));
	}

	public void close() throws IOException {
		super.close();
		inf.end();
	}
}
