/*
 * Compresses and inflates whole byte arrays in memory through this package's ZOutputStream and
 * ZInputStream. zLib writes all input at level 9. Both unZLib variants fill one preallocated 1 MiB
 * buffer in reads of up to 1024 bytes, then copy out exactly the bytes read. Any IOException is
 * printed and rethrown.
 */
package zlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ZipUtil {

    private static final int BUFFERSIZE = 1024;
    private static final int MAXLENGTH = 1024*1024;

    public static byte[] zLib(byte[] bContent) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 9: best compression
            ZOutputStream zOut = new ZOutputStream(out, 9);
            zOut.write(bContent, 0, bContent.length);
            // The output array is taken only after zOut.close(), so anything written on close is
            // included.
            zOut.close();
            byte []data = out.toByteArray();
            out.close();
            return data;
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static byte[] unZLib(byte[] bContent) throws IOException {
        byte[] data = new byte[MAXLENGTH];
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bContent);
            ZInputStream zIn = new ZInputStream(in);
            int len = 0;
            while(true) {
                // Room shrinks as the buffer fills: at len 1048000 only 576 bytes are requested,
                // and at 1048576 room is 0.
                int room = Math.min(BUFFERSIZE, MAXLENGTH - len);
                if (room <= 0) {
                    // With the buffer full, one more byte is probed; any further output raises an
                    // IOException instead of returning truncated data, while end of stream ends
                    // the loop normally.
                    if (zIn.read(new byte[1], 0, 1) != -1) {
                        throw new IOException("decompressed data exceeds " + MAXLENGTH + " bytes");
                    }
                    break;
                }
                int count = zIn.read(data, len, room);
                if (count == -1) {
                    break;
                }
                len += count;
            }
            byte[] trueData = new byte[len];
            System.arraycopy(data, 0, trueData, 0, len);
            zIn.close();
            in.close();

            return trueData;
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static byte[] unZLib(byte[] bContent, long skipLen) throws IOException {
        byte[] data = new byte[MAXLENGTH];
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bContent);
            ZInputStream zIn = new ZInputStream(in, true);
            // Skips skipLen bytes of the underlying array stream before the first read through zIn
            // in this method; the rest matches unZLib(byte[]).
            in.skip(skipLen);
            int len = 0;
            while(true) {
                int room = Math.min(BUFFERSIZE, MAXLENGTH - len);
                if (room <= 0) {
                    if (zIn.read(new byte[1], 0, 1) != -1) {
                        throw new IOException("decompressed data exceeds " + MAXLENGTH + " bytes");
                    }
                    break;
                }
                int count = zIn.read(data, len, room);
                if (count == -1) {
                    break;
                }
                len += count;
            }
            byte[] trueData = new byte[len];
            System.arraycopy(data, 0, trueData, 0, len);

            zIn.close();
            in.close();

            return trueData;
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
