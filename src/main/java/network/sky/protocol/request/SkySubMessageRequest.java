/*
 * Sends a caller-built body unchanged under its own command code. The size and the bytes are both
 * fixed at construction, and replicate hands the same array reference to the copy, so changing the
 * array affects both messages.
 */
package network.sky.protocol.request;

import java.io.IOException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class SkySubMessageRequest extends SkyMessage {

    public int bodysize;
    public byte[] body;

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();
        setCommand(10485778);
    }
    public SkySubMessageRequest(int _bodysize, byte[] _body) {
        bodysize = _bodysize;
        body = _body;
    }

    @Override
    public Message replicate() {
        SkySubMessageRequest msg = new SkySubMessageRequest(bodysize, body);
        super.copyTo(msg);
        return msg;
    }

    @Override
    public int getBodySize() {
        // Returned as passed to the constructor rather than taken from body.length, so the two
        // must agree for the sized buffer to match what serializeBody writes.
        return bodysize;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {
        boolean result = true;
        PacketStream stream = new PacketStream(buf, offset, size, true);
        try {
            stream.write(body);
            stream.writeFinish();
        }catch(IOException e){
            return false;
        }
        finally {
            stream.close();
        }
        return result;
    }
}
