/*
 * Wraps a free-form body in a request: callers fill the stream from getComplexSubscribeStream,
 * getBodySize reports its current length, and serializeBody copies those bytes into the send
 * buffer, so all writes to the stream must finish before the message is sized.
 */
package network.sky.protocol.request;

import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class ComplexSubscribeRequestMessage extends SkyMessage {
    private PacketStream complexSubscribeStream = new PacketStream();

    public PacketStream getComplexSubscribeStream() {
        return complexSubscribeStream;
    }

    @Override
    public int getBodySize() {
        return complexSubscribeStream.getLength();
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {
        boolean result = false;
        // With a zero or negative size nothing is copied and false is returned.
        if(size    > 0){
            try{
                byte[] tempBytes = complexSubscribeStream.getByte();
                System.arraycopy(tempBytes, 0, buf, offset, tempBytes.length);
                result = true;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();

        setCommand(10485781);
    }
}
