package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes files and folders into a zip archive.
 */
public class ZipUtil {

	/**
	 * Each file, or each folder with its whole content, goes in under its own name.
	 */
	public static void zipFiles(Collection<File> files, File zip) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (File f : files) {
				zipFile(out, f, f.getName());
			}
		} finally {
			out.close();
		}
	}

	private static void zipFile(ZipOutputStream out, File f, String name) throws IOException {
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			for (File c : children) {
				zipFile(out, c, name + "/" + c.getName());
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(f);
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
