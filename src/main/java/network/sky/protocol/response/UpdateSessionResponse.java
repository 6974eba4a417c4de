/*
 * Decodes a one-byte reply to a session update and reports whether the update succeeded.
 */
package network.sky.protocol.response;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class UpdateSessionResponse extends SkyMessage {

    public byte    retValue; // 更新状态，0表示失败，其它表示成功

    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {

        boolean result = false;

        PacketStream stream = new PacketStream(buf, offset, size, false);

        try {
            // If this read throws, retValue keeps its prior value, 0 on a new instance, so
            // isUpdateSessionSuccess reports false.
            retValue = stream.readByte();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stream.close();
        }

        return result;
    }

    public boolean isUpdateSessionSuccess()
    {
        return retValue != 0;
    }
}
