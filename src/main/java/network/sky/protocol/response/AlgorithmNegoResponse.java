/*
 * Decodes the server's algorithm negotiation reply: one byte for compression, one for encoding,
 * then a count of keys, each a short length followed by that many bytes. Keys land in a fixed
 * eight-slot array and are read back by position through getKey.
 */
package network.sky.protocol.response;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class AlgorithmNegoResponse extends SkyMessage {

    private byte zip;
    private byte encode;

    /**
     * Slots stay null until unSerializeBody fills them, and only the first count-read slots are
     * filled.
     */
    private KeyItem[] keyItems = new KeyItem[8];

    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {

        boolean result = false;

        PacketStream stream = new PacketStream(buf, offset, size, false);

        try {
            zip = stream.readByte();
            encode = stream.readByte();
            short len = stream.readShort();
            // 最多读取 keyItems 容量个密钥
            short standardLen = 8;
            // A declared count of 10 is cut to 8, leaving the last two keys unread; a negative
            // count skips the loop.
            if(len > standardLen){
                len = standardLen;
            }
            for(int i = 0; i < len; i++){
                keyItems[i] = new KeyItem();
                keyItems[i].setLength(stream.readShort());
                // A zero or negative length reads no bytes and leaves that key's value null.
                if(keyItems[i].getLength() > 0 ){
                    keyItems[i].setValue(new byte[keyItems[i].getLength()]);
                    stream.read(keyItems[i].getValue());
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stream.close();
        }
        return result;
    }

    public byte getZip()
    {
        return zip;
    }

    public byte getEncode()
    {
        return encode;
    }

    public byte[] getKey(int position)
    {
        return keyItems[position].value;
    }

    class KeyItem {
        private short length;
        private byte[]  value;
        public KeyItem(){}
        public short getLength() {
            return length;
        }

        public void setLength(short length) {
            this.length = length;
        }

        public byte[] getValue() {
            return value;
        }

        public void setValue(byte[] value) {
            this.value = value;
        }
    };
}
