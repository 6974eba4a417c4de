/*
 * Decodes the session login reply: a short result code, a length-prefixed message, the user id and
 * the socket handle, in that order.
 */
package network.sky.protocol.response;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class SkyLoginResponse extends SkyMessage {

    private short   retCode;
    private String  retMsg;
    private int     userId;
    private int     socketHandle;

    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {
        boolean result = false;

        PacketStream stream = new PacketStream(buf, offset, size, false);
        try {
            retCode = stream.readShort();
            // The message length is a short read on its own, so the text starts right after it and
            // the two ints follow the text.
            short msgLen = stream.readShort();
            retMsg = stream.readString(msgLen);
            userId = stream.readInt();
            socketHandle = stream.readInt();
            // Set only after all five reads succeed.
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

    public int getSocketHandle() {
        return socketHandle;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getUserId() {
        return userId;
    }
}
