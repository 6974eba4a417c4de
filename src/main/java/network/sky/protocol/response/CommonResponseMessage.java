/*
 * Decodes the common reply body, a short result code followed by a length-prefixed message text,
 * into a ReturnMsg holder; the accessors read and write through that holder.
 */
package network.sky.protocol.response;

import network.sky.data.PacketStream;
import network.sky.data.ReturnMsg;
import network.sky.data.SkyMessage;

public class CommonResponseMessage extends SkyMessage {

    protected ReturnMsg ret = new ReturnMsg();

    @Override
    public boolean unSerializeBody(byte[] buf, int offset, int size) {

        boolean result = false;

        PacketStream stream = new PacketStream(buf, offset, size, false);

        try {
            ret.setRetCode(stream.readShort());
            // The inner readShort runs first and gives the length passed to readString for the
            // text.
            ret.setRetMsg(stream.readString(stream.readShort()));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stream.close();
        }

        return result;
    }

    public short getRetCode() {
        return ret.getRetCode();
    }

    public String getRetMsg() {
        return ret.getRetMsg();
    }

    public void setRetCode(short retCode) {
        this.ret.setRetCode(retCode);
    }

    public void setRetMsg(String retMsg) {
        this.ret.setRetMsg(retMsg);
    }

    /**
     * Replaces the holder itself, so later setRetCode and setRetMsg calls change the caller's
     * object.
     */
    public void setReturn(ReturnMsg ret) {
        this.ret = ret;
    }

    public ReturnMsg getReturn(){
        return ret;
    }
};
