/*
 * Decodes a green login reply: a short result code, then a message text whose length is a short
 * read just before it.
 */
package network.sky.protocol.response;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GreenLoginResponse extends SkyMessage {

    private short retCode;
    private String retMsg;


    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {
        boolean result = false;

        PacketStream stream = new PacketStream(buf, offset, size, false);
        try {
            retCode = stream.readShort();
            short msgLen = stream.readShort();
            retMsg = stream.readString(msgLen);
            // Reached only when every read succeeds; on an exception the method returns false, and
            // fields read before it keep their values.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stream.close();
        }
        return result;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
