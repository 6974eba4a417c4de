/*
 * Builds the session login request, whose body is the session id alone. doMakeRequest sets its
 * command code, getBodySize sizes the id as a length-prefixed UTF-8 string, serializeBody writes
 * it through a PacketStream, and replicate copies the base state plus the id.
 */
package network.sky.protocol.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class SkyLoginRequest extends SkyMessage {

    private String sessionId;

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();
        setCommand(10485761);
    }

    @Override
    public Message replicate() {
        SkyLoginRequest request = new SkyLoginRequest();
        super.copyTo(request);
        request.setSession(sessionId);
        return request;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {

        boolean result = true;

        PacketStream stream = new PacketStream(buf, offset, size, true);

        try {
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
        // Two bytes of length prefix plus the id's UTF-8 bytes: a 20-character ASCII id gives 22,
        // and a null id gives 2.
        int len = 2;
        try {
            if( sessionId!= null )
               len += sessionId.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
        }
        return len;
    }

    public void setSession(String sessionId)
    {
        this.sessionId = sessionId;
    }
}
