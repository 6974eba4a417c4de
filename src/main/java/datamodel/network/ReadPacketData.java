/*
 * Reads fields in sequence from a byte array, advancing the cursor pos past each value. The
 * variable-length readers scan from pos for the first byte with its top bit set (only such bytes
 * are <= (byte) 0xff, which is -1). They copy the bytes up to and including that one into the
 * reused baos stream, resetting it first, and pass them to a DecodeData decoder.
 */
package datamodel.network;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import util.Assist;


public class ReadPacketData {

    private byte[] buffer;
    private int pos;
    private ByteArrayOutputStream baos;

    public ReadPacketData(byte[] in) {
        buffer = in;
        pos = 0;
        baos = new ByteArrayOutputStream();
    }

    public void close() {
        try {
            if (baos != null) {
                baos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies from pos to the end without moving pos; returns null when buffer is null.
     */
    public byte[] toRemainBytes() {
        byte[] temp = null;
        if (buffer != null) {
            temp = new byte[buffer.length - pos];
            System.arraycopy(buffer, pos, temp, 0, temp.length);
        }
        return temp;
    }

    public int readInt32() {
        int pos1, n = 1;
        int result = 0;

        // The window runs from pos to pos+5, clipped to the buffer end; readLongword, readInt64
        // (pos+9) and readInt64Todouble (pos+17) use the same loop. With no top-bit byte in the
        // window, pos stays put and 0 is returned. Example: bytes 0x05 0x81 give n = 2 and pos
        // advances by 2.
        pos1 = Math.min(pos + 5, buffer.length - 1);
        for (int i = pos; i <= pos1; i++) {
            if (buffer[i] <= (byte) 0xff) {
                n = i - pos + 1;
                baos.reset();
                baos.write(buffer, pos, n);
                result = DecodeData.decodeInt32(baos.toByteArray());
                pos = i + 1;
                break;
            }
        }
        return result;
    }


    public int readUInt32() {
        return readLongword();
    }

    public long readInt64() {
        int pos1, n = 1;
        long result = 0;

        pos1 = Math.min(pos + 9, buffer.length - 1);
        for (int i = pos; i <= pos1; i++) {
            if (buffer[i] <= (byte) 0xff) {
                n = i - pos + 1;
                baos.reset();
                baos.write(buffer, pos, n);
                result = DecodeData.decodeUInt64(baos.toByteArray());
                pos = i + 1;
                break;
            }
        }
        return result;
    }

    public double readInt64Todouble() {
        int pos1, n = 1;
        BigInteger result = BigInteger.valueOf(0);

        pos1 = Math.min(pos + 17, buffer.length - 1);
        for (int i = pos; i <= pos1; i++) {
            if (buffer[i] <= (byte) 0xff) {
                n = i - pos + 1;
                baos.reset();
                baos.write(buffer, pos, n);
                result = DecodeData.decodeUInt64ToDouble(baos.toByteArray());
                pos = i + 1;
                break;
            }
        }
        return result.doubleValue();
    }


    public int readLongword() {
        int pos1, n = 1;
        int result = 0;

        pos1 = Math.min(pos + 5, buffer.length - 1);
        for (int i = pos; i <= pos1; i++) {
            if (buffer[i] <= (byte) 0xff) {
                n = i - pos + 1;
                baos.reset();
                baos.write(buffer, pos, n);
                result = DecodeData.decodeUInt32(baos.toByteArray());
                pos = i + 1;
                break;
            }
        }
        return result;
    }

    public String readString() {
        // The string is a length from readLongword followed by that many GBK bytes. A length of 0
        // or less gives "". If decoding throws, "" is returned and pos stays after the length, not
        // after the text.
        int strLen = readLongword();
        if (strLen > 0) {
            try {
                String s = Assist.string(buffer, pos, strLen, "GBK");
                pos += strLen;
                return s;
            } catch (Exception ex) {
            }
        }
        return "";
    }

    public String readWindCode() {
        int i;
        String result = "";
        // The first byte must have its top bit set. The end byte is then searched among up to
        // sixteen bytes after it, and if none is found pos is restored and "" returned.
        if (buffer[pos] > (byte) 0xff) {
            return result;
        }
        int pos0 = pos;
        for (i = 0, pos++; i <= 15 && pos < buffer.length; i++, pos++)
        {
            if (buffer[pos] <= (byte) 0xff) {
                int length = pos - pos0 + 1;
                baos.reset();
                baos.write(buffer, pos0, length);
                result = DecodeData.decodeWindCode(baos.toByteArray());
                pos = pos0 + length;
                return result;
            }
        }
        pos = pos0;

        return result;
    }

    public byte[] readNoneEncodedByteArrayWithoutSize(int size) {

        baos.reset();
        baos.write(buffer, pos, size);
        pos += size;

        return baos.toByteArray();
    }

    public int readChinaMarketTime() {
        // The hour comes from bits 12 and up plus 8, minutes from bits 6-11 and seconds from the
        // low six bits, packed as HHMMSS. Example: value 6031 = 4096 + 30*64 + 15 gives 9, 30 and
        // 15, and returns 93015.
        double value = ((double) buffer[pos] * 256) + DecodeData.convertUInt32(buffer[pos + 1]);
        pos = pos + 2;
        int hour = ((int) ((long) value >> 12)) + 8;
        int min = (int) (((long) value >> 6) & 63);
        int s = (int) (((long) value) & 63);
		return  hour * 10000 + min * 100 + s;
    }

    public byte[] getBuffer() {
        return buffer != null ? buffer : null;
    }
}
