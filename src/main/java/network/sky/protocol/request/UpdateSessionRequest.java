/*
 * Builds a request that refreshes a session, carrying the session id and the client IP as two
 * length-prefixed strings. doMakeRequest sets the command code, getBodySize sizes both strings,
 * serializeBody writes them in that order, and replicate copies the base state and both fields.
 */
package network.sky.protocol.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

public class UpdateSessionRequest extends SkyMessage {

    private String sessionId;
    private String clientIp;

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();
        setCommand(1051721930);
    }

    @Override
    public Message replicate() {
        UpdateSessionRequest request = new UpdateSessionRequest();
        super.copyTo(request);
        request.setSessionId(sessionId);
        request.setClientIp(clientIp);
        return request;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int size) {

        boolean result = true;

        PacketStream stream = new PacketStream(buf, offset, size, true);

        try {
            stream.writeString(sessionId);
            stream.writeString(clientIp);
            stream.writeFinish();
        }catch(IOException e){
            e.printStackTrace();
            return false;
        }
        finally {
            stream.close();
        }
        return result;
    }

    @Override
    public int getBodySize() {
        // Four bytes cover the two two-byte length prefixes; a 16-character ASCII session id and
        // an 11-character IPv4 string give 4 + 16 + 11 = 31, and null fields add nothing.
        int len = 4;
        try {
            if( sessionId!= null )
               len += sessionId.getBytes("UTF-8").length;
            if( clientIp!= null )
               len += clientIp.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
        }
        return len;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClientIp(String clientIp)
    {
        this.clientIp = clientIp;
    }
}
