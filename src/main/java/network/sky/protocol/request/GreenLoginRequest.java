/*
 * Builds the login request that carries a socket handle and a session id. doMakeRequest sets the
 * command code on top of the base setup, serializeBody writes the handle and then the id through a
 * PacketStream over the caller's buffer, and replicate clones the base state and both fields.
 */
package network.sky.protocol.request;

import java.io.IOException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class GreenLoginRequest extends SkyMessage {

    private int socketHandle;
    private String sessionId;

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();
        setCommand(10485763);
    }

    @Override
    public Message replicate() {
        GreenLoginRequest request = new GreenLoginRequest();
        super.copyTo(request);
        request.setSocketHandle(socketHandle);
        request.setSessionId(sessionId);
        return request;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {

        boolean result = true;

        PacketStream stream = new PacketStream(buf, offset, size, true);

        try {
            stream.writeInt(socketHandle);
            stream.writeString(sessionId);
            stream.writeFinish();
        }catch(IOException e){
            return false;
        }
        finally {
            stream.close();
        }
        return result;
    }

    @Override
    public int getBodySize() {
        // Four bytes for the handle, two for the string's length prefix, plus the id's character
        // count; an id of 32 ASCII characters gives 4 + 2 + 32 = 38.
        return sessionId.length()+4+2;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSocketHandle(int socketHandle) {
        this.socketHandle = socketHandle;
    }

}
