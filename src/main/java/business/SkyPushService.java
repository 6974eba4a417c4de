/*
 * Sends push registration and subscription requests over the Sky messaging layer and turns their
 * replies into listener callbacks. Each public static method checks the network, writes its
 * arguments into a PacketStream in a fixed field order, and wraps the bytes in a SkyReqData tagged
 * with APPCLASS and a command id. It then hands that request to SkyProcessor, with a fresh
 * SkyPushService as the reply delegate. That delegate keeps only the listener and a command id,
 * and onSkyMessageReceive uses the id to choose which nested response class parses the reply.
 * Callers get -2 when the network is down, 0 when no listener is given, and otherwise
 * postMessage's return value.
 */
package business;

import data.network.SkyCallbackData;
import data.network.SkyReqData;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import network.sky.data.PacketStreamException;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

public class SkyPushService implements ISkyMessageDelegate {
    /**
     * Gets one callback per parsed reply. It is never null here, because every request method
     * creates an instance only inside its non-null listener branch.
     */
    private ISkyDataListener listener;
    /**
     * Application class stamped on every request built here. It is static and not final, so one
     * assignment would change all later requests.
     */
    private static int APPCLASS = 1851;
    /**
     * Selects the reply parser in onSkyMessageReceive. It can differ from the command id sent:
     * updateUserInfo posts 9600 but stores 9604 here.
     */
    private int commandID;

    private SkyPushService(ISkyDataListener listener, int commandID) {
        this.listener = listener;
        this.commandID = commandID;
    }

    /**
     * Writes five strings in argument order and posts command 9600.
     */
    public static int updateUserInfo(String IMUserID, String APPID,
                                     String DeviceID, String PushMarker,
                                     String SubscribeItemID, ISkyDataListener _receiver) {
        int serialNum;

        if (!NetManager.isNetworkAvailable())
        {
            serialNum = -2;
        }
        else {
            if (_receiver == null)
                serialNum = 0;
            else {
                PacketStream stream = new PacketStream();
                // If a write throws IOException, the trace is printed and the partly written body
                // is still posted.
                try {
                    stream.writeString(IMUserID);
                    stream.writeString(APPID);
                    stream.writeString(DeviceID);
                    stream.writeString(PushMarker);
                    stream.writeString(SubscribeItemID);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Because the delegate holds 9604, not 9600, the reply is read as one int user id
                // and delivered as a single list entry.
                SkyPushService pushModel = new SkyPushService(_receiver, 9604);
                SkyReqData data1 = new SkyReqData();
                data1.appClass = APPCLASS;
                data1.commandId = 9600;
                data1.body = stream.getByte();
                // bodysize is taken from the finished array, so it always matches the bytes sent;
                // the stream is closed only after its bytes are taken.
                data1.bodysize = data1.body.length;
                data1.receive = pushModel;

                stream.close();

                serialNum = SkyProcessor.getInstance().postMessage(data1);
            }
        }

        return serialNum;
    }


    /**
     * Body layout: user id, a short count followed by each subscribe condition, a short count
     * followed by each unsubscribe condition, then item id and app id. serialNum starts at 0, so a
     * null listener returns 0.
     */
    public static int updateSubCondition(String IMUserId, String[] SubConditions,
                                             String[] UnSubCondtitions, String SubsribeItemID, String APPID,
                                             ISkyDataListener _reciver) {
            int serialNum = 0;

            if (!NetManager.isNetworkAvailable())
            {
                serialNum = -2;
            }
            else {
                if (_reciver != null) {
                    PacketStream stream = new PacketStream();
                    try {
                        stream.writeString(IMUserId);

                        // Null and empty arrays both encode as count 0 with no strings after it.
                        if (SubConditions == null || SubConditions.length == 0) {
                            stream.writeShort((short) 0);
                        } else {
                            // The cast keeps only the low 16 bits, so an array longer than 32767
                            // writes a wrapped count while every string is still written.
                            stream.writeShort((short) SubConditions.length);
                            for (int i = 0; i < SubConditions.length; i++) {
                                stream.writeString(SubConditions[i]);
                            }
                        }

                        if (UnSubCondtitions == null || UnSubCondtitions.length == 0) {
                            stream.writeShort((short) 0);
                        } else {
                            stream.writeShort((short) UnSubCondtitions.length);
                            for (int i = 0; i < UnSubCondtitions.length; i++)
                                stream.writeString(UnSubCondtitions[i]);
                        }

                        stream.writeString(SubsribeItemID);
                        stream.writeString(APPID);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Replies to 9601 are parsed by UpdateSubConditionResponse and delivered as
                    // one id.
                    SkyPushService res = new SkyPushService(_reciver, 9601);
                    SkyReqData data1 = new SkyReqData();
                    data1.appClass = APPCLASS;
                    data1.commandId = 9601;
                    data1.receive = res;
                    data1.body = stream.getByte();
                    data1.bodysize = data1.body.length;

                    stream.close();
                    serialNum = SkyProcessor.getInstance().postMessage(data1);
                }
            }

        return serialNum;
    }

    /**
     * Same layout as updateUserInfo with UserName appended as a sixth string, but posted as 9604,
     * the same id its delegate uses to parse the reply.
     */
    public static int updateUserInfoWithRegist(String CRMUserId, String APPID,
                                           String DeviceId, String PushMarker,
                                           String SubscribeItemID, String UserName,
                                           ISkyDataListener _receiver) {
        int serialNum;
        if (!NetManager.isNetworkAvailable())
        {
            serialNum = -2;
        }
        else {
            if (_receiver == null)
                serialNum = 0;
            else {
                PacketStream stream = new PacketStream();

                try {
                    stream.writeString(CRMUserId);
                    stream.writeString(APPID);
                    stream.writeString(DeviceId);
                    stream.writeString(PushMarker);
                    stream.writeString(SubscribeItemID);
                    stream.writeString(UserName);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                SkyPushService pushModel = new SkyPushService(_receiver, 9604);
                SkyReqData data1 = new SkyReqData();
                data1.appClass = APPCLASS;
                data1.commandId = 9604;
                data1.receive = pushModel;
                data1.body = stream.getByte();
                data1.bodysize = data1.body.length;

                stream.close();
                serialNum = SkyProcessor.getInstance().postMessage(data1);
            }

        }

        return serialNum;
    }

    /**
     * Unlike the other requests, the user id is written as an int and the item ids as shorts.
     */
    public static int MsgUnSubscribe(int IMUserId, String APPID, short[] SubscribeItemId, ISkyDataListener _receiver)
    {
        int serialNum = 0;
        if (!NetManager.isNetworkAvailable())
        {
            serialNum = -2;
        }
        else {
            if (_receiver != null) {
                SkyPushService push = new SkyPushService(_receiver, 9606);
                SkyReqData data1 = new SkyReqData();
                data1.appClass = APPCLASS;
                data1.commandId = 9606;
                PacketStream stream = new PacketStream();

                try {
                    stream.writeInt(IMUserId);
                    // With no APPID the body is the user id plus a short 0. Otherwise a short 1, a
                    // 0xFF byte, the APPID and a short-counted list of item ids follow.
                    if (APPID == null)
                        stream.writeShort((short) 0);
                    else {
                        stream.writeShort((short) 1);
                        stream.writeByte((byte) 0xFF);
                        stream.writeString(APPID);
                        // SubscribeItemId is read only in this branch. If it is null, a
                        // NullPointerException escapes, since only IOException is caught.
                        stream.writeShort((short) SubscribeItemId.length);

                        for (int i = 0; i < SubscribeItemId.length; i++)
                            stream.writeShort(SubscribeItemId[i]);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                data1.body = stream.getByte();
                data1.bodysize = data1.body.length;
                data1.receive = push;
                serialNum = SkyProcessor.getInstance().postMessage(data1);
            }
        }

        return serialNum;
    }

    /**
     * The response object re-parses the message's serialized data. The callback carries the header
     * serial number plus the parsed values in list order. A commandID other than 9604, 9601 or
     * 9606 produces no callback.
     */
    @Override
    public void onSkyMessageReceive(SkyMessage sky) {
        if (commandID == 9604)
        {
            UpdateUserWithRegistResponse res = new UpdateUserWithRegistResponse();
            res.unSerialize(sky.getSerializedData(), sky.getLength());
            int userID = res.getUserID();

            SkyCallbackData data1 = new SkyCallbackData();
            data1.SerialNum = sky.getSkyHeader().getSerialNum();

            // For 9604 the list holds one entry, the user id, which stays 0 if parsing failed.
            data1.data.add(userID);

            listener.OnSkyCallback(data1);
        }else if (commandID == 9601)
        {
            UpdateSubConditionResponse res = new UpdateSubConditionResponse();
            res.unSerialize(sky.getSerializedData(), sky.getLength());
            // The int here comes from a short read, so only a 16-bit value reaches the listener.
            int SubsribeItemID = res.getID();

            SkyCallbackData data = new SkyCallbackData();
            data.SerialNum = sky.getSkyHeader().getSerialNum();
            data.data.add(SubsribeItemID);

            listener.OnSkyCallback(data);
        }
        else if (commandID == 9606)
        {
            MsgUnSubscribeResponse res = new MsgUnSubscribeResponse();
            res.unSerialize(sky.getSerializedData(), sky.getLength());
            int ret = res.getRetInt();
            String retMsg = res.getRetMsg();

            SkyCallbackData data1 = new SkyCallbackData();
            data1.SerialNum = sky.getSkyHeader().getSerialNum();
            // Listeners receive the return code first, then the message text, which is null if the
            // read failed before it.
            data1.data.add(ret);
            data1.data.add(retMsg);

            listener.OnSkyCallback(data1);
        }
    }

    /**
     * Parses a 9604 reply whose body is one int.
     */
    public static class UpdateUserWithRegistResponse extends SkyMessage
    {
        int IMUserID;

        @Override
        public boolean unSerializeBody(byte[] buf, int offset, int size) {
            // The base implementation runs first; then a separate stream reads the same byte range
            // from offset.
            super.unSerializeBody(buf, offset, size);
            PacketStream stream = new PacketStream(buf, offset, size, false);

            try {
                IMUserID = stream.readInt();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PacketStreamException e) {
                e.printStackTrace();
            }
            // Always reports success, even when the read threw, which leaves IMUserID at its
            // default 0.
            return true;
        }


        public int getUserID()
        {
            return IMUserID;
        }
    }

    /**
     * Parses a 9601 reply whose body is one short.
     */
    public static class UpdateSubConditionResponse extends SkyMessage {
        int SubsribeItemID;

        @Override
        public boolean unSerializeBody(byte[] buf, int offset, int size) {
            super.unSerializeBody(buf, offset, size);
            PacketStream stream = new PacketStream(buf, offset, size, false);

            try {
                SubsribeItemID = stream.readShort();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        public int getID() {
            return SubsribeItemID;
        }
    }


    /**
     * Parses a 9606 reply into a numeric result and a message string.
     */
    public static class MsgUnSubscribeResponse extends SkyMessage
    {
        private int ret;
        private String retMsg;

        @Override
        public boolean unSerializeBody(byte[] buf, int offset, int size) {
            super.unSerializeBody(buf, offset, size);

            PacketStream stream = new PacketStream(buf, offset, size, false);

            try {
                // Body layout: a short return code, a short length, then the message read with
                // that length.
                ret = stream.readShort();
                int len = stream.readShort();
                retMsg = stream.readString(len);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true whatever happened, so a short or malformed body shows up only as
            // default field values: ret 0 and a null retMsg.
            return true;
        }

        public int getRetInt()
        {
            return ret;
        }


        public String getRetMsg()
        {
            return retMsg;
        }
    }

}
