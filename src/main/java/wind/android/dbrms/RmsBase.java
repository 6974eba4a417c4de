/*
 * Base class for typed records in one store, identified by getStoreNameId and read and written
 * through RmsManager under a mark string. Each stored record begins with a one-byte mark length
 * and the mark bytes, which removeRecordMark checks and strips on read. A string is stored as a
 * 4-byte length plus its UTF-8 bytes, an int as 4 bytes from CommonFunc, and a boolean as one byte
 * holding 1 or 0. Readers return null, 0 or false when a record is missing or empty.
 */
package wind.android.dbrms;

import datamodel.network.CommonFunc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import util.Assist;

public abstract class RmsBase {
    public RmsBase() {
        // init runs inside the base constructor, so it runs before any field initializers in the
        // subclass.
        init();
    }

    abstract protected void init();
    abstract public int getStoreNameId();

    // 记录格式：1字节标记长度 + 标记 + 数据
    private byte[] removeRecordMark(String inRecordMark, byte[] bytes)
    {
        try
        {
            byte[] btLen = new byte[1];
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            byteArrayInputStream.read(btLen);

            // The length byte is signed, so a value above 127 gives a negative array size; the
            // exception is caught below and null is returned.
            byte[] btRecordMark = new byte[btLen[0]];
            byteArrayInputStream.read(btRecordMark);
            String recordMark = new String(btRecordMark);
            // The mark is compared ignoring case, and a mismatch returns null.
            if (Assist.equalsIgnoreCase(recordMark, inRecordMark))
            {
                // Example: mark "abc" with 4 data bytes is stored as 1+3+4 = 8 bytes, which gives
                // 8-3-1 = 4 here. A record with no data returns null.
                byte[] result = new byte[bytes.length - btRecordMark.length - 1];
                if (result.length > 0) {
                    byteArrayInputStream.read(result);
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] getRecordMarkBytes(String recordMark) throws Exception {
        byte[] reusltBytes = null;
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bt = recordMark.getBytes();
            byte[] btLen = new byte[1];
            // The byte count is cast to a byte, so marks longer than 127 bytes wrap; for example,
            // 200 becomes -56.
            btLen[0] = (byte)bt.length;
            byteArrayOutputStream.write(btLen);
            byteArrayOutputStream.write(bt);
            reusltBytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reusltBytes;
    }

    public byte[] getRecordBytes(String recordMark) {
        // Returns null when the store has no record for this mark.
        byte[] data = RmsManager.getRecord(getStoreNameId(), recordMark);

        if (data == null) return null;

        return removeRecordMark(recordMark, data);
    }

    public String getRecordString(String recordMark) {
        String result = null;
        byte[] bytes = getRecordBytes(recordMark);
        if (bytes==null || bytes.length==0) return result;
        try
        {
            DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(bytes));
            // DataInputStream reads the length big-endian, which matches writeInt in
            // setRecord(String, String).
            int len = inputStream.readInt();
            byte[] data = new byte[len];
            inputStream.read(data);
            result =  Assist.string(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public int getRecordInt(String recordMark) {
    	int result = 0;
    	byte[] bytes = getRecordBytes(recordMark);
        if (bytes==null || bytes.length==0) return result;
        try
        {
        	ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        	byte[] btSrc = new byte[4];
            byteArrayInputStream.read(btSrc);
            // Only the first 4 bytes are decoded; they pair with the CommonFunc.int2Byte output
            // written by setRecord(String, int).
            result = CommonFunc.byte2Int(btSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getRecordBoolean(String recordMark) {
        // The result is true only when the first stored byte is exactly 1; a missing or empty
        // record reads as false.
        boolean result = true;
        byte[] bytes = getRecordBytes(recordMark);
        if (bytes==null || bytes.length==0) {
            result =  false;
        } else {
            if (bytes[0] != 1) result = false;
        }
        return result;
    }

    public void setRecord(String recordMark, byte[] data) {
        // A null value writes nothing, so any existing record is left unchanged.
        if (data != null) {
            try
            {
                byte[] markBytes = getRecordMarkBytes(recordMark);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                outputStream.write(markBytes, 0, markBytes.length);
                outputStream.write(data);
                // The mark is passed both as RmsManager's key and inside the stored bytes, where
                // removeRecordMark checks it on read.
                RmsManager.setRecord(getStoreNameId(), recordMark, outputStream.toByteArray());
            } catch (Exception e) {

            }
        }
    }

    public void setRecord(String recordMark, String data) {
        if (data != null) {
            try
            {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                DataOutputStream outs = new DataOutputStream(outputStream);
                byte[] bytes = data.getBytes("UTF-8");
                // Example: "ab" becomes 00 00 00 02 61 62 before the mark prefix is added.
                outs.writeInt(bytes.length);
                outs.write(bytes);
                setRecord(recordMark, outputStream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void setRecord(String recordMark, int data) {
        setRecord(recordMark, CommonFunc.int2Byte(data, 4));
    }

    public void setRecord(String recordMark, boolean data) {
        // Writes the one-byte 1 or 0 that getRecordBoolean compares against 1.
        byte[] bytes = new byte[1];
        if (data) {
            bytes[0] = 1;
        } else {
            bytes[0] = 0;
        }
        setRecord(recordMark, bytes);
    }
}
