/*
 * Encodes requests that adjust the members of a stock sector and posts them through SkyProcessor
 * under app class 1007, then turns each reply into a true/false result for a listener. One request
 * is addressed by user name, disk id and sector name (command 1303), the other by group id and
 * sector id (command 1210). Both methods write the same history encoding. Each call creates its
 * own OptionalBusiness holding that call's listener and sets it as the request's receiver, so
 * every reply reaches the listener of the call that sent it. The returned serial number lets the
 * caller match the reply's SerialNum.
 */
package wind.android.activity.optionalstock;

import data.network.SkyCallbackData;
import data.network.SkyReqData;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import wind.android.model.TElementAdjustHistoryPack;

/**
 * 自选股业务类
 */

public class OptionalBusiness implements ISkyMessageDelegate {
    /**
     * Shared by both requests; only commandId tells them apart.
     */
    private static int APPCLASS = 1007;
    private ISkyDataListener listener;

    /**
     * Private, so instances exist only as per-request receivers built inside the static methods.
     */
    private OptionalBusiness(ISkyDataListener listener) {
        this.listener = listener;

    }

    /**
     * 普通板块，用户名和diskID，删除、添加
     *
     * @param userName   用户名或id
     * @param diskId     diskID
     * @param sectorName 板块名称
     * @param wcodes     wcodes
     * @param history    历史
     * @param listener   回掉监听
     * @return SerialNum
     */
    public static int adjustElements(String userName, String diskId, String sectorName, String wcodes[], TElementAdjustHistoryPack history[], ISkyDataListener listener) {
        // Stays 0 when listener is null: nothing is encoded or sent, and the caller gets 0 rather
        // than a serial number.
        int SerialNum = 0;
        // The network check comes before any encoding, so -2 means nothing was sent.
        if (!NetManager.isNetworkAvailable())
            return -2;

        if (listener != null) {
            PacketStream stream = new PacketStream();
            try {
                stream.writeString(userName);
                stream.writeString(diskId);
                stream.writeString(sectorName);
                // A null or empty wcodes is sent as count 0 with no codes after it, so the count
                // always matches the strings that follow.
                if (wcodes==null||wcodes.length==0) {
                    stream.writeShort((short)0);
                }else {
                    stream.writeShort((short) wcodes.length);
                }
                if (wcodes != null) {
                    for (int i = 0; i < wcodes.length; i++) {
                        stream.writeString(wcodes[i]);
                    }
                }

                // history must be non-null because its length is read directly, but its entries
                // may be null.
                stream.writeShort((short) history.length);
                // Each slot starts with a presence byte: -1 for an entry, followed by its date and
                // two lists, or 0 for a null slot with nothing after it.
                for (int i = 0; i < history.length; i++) {
                    if (history[i] != null) {
                        stream.writeByte((byte) -1);
                        stream.write(history[i].adjustDate);
                        // Each list is a short count followed by one short per element, e.g.
                        // addElements {3, 7} is written as 2, 3, 7; a null list becomes count 0.
                        if (history[i].addElements == null) {
                            stream.writeShort((short) 0);

                        } else {
                            stream.writeShort((short) history[i].addElements.length);
                            for (int j = 0; j < history[i].addElements.length; j++) {
                                stream.writeShort(history[i].addElements[j]);
                            }
                        }

                        if (history[i].removeElements == null) {
                            stream.writeShort((short) 0);

                        } else {
                            stream.writeShort((short)history[i].removeElements.length);
                            for (int j = 0; j < history[i].removeElements.length; j++) {
                                stream.writeShort(history[i].removeElements[j]);
                            }
                        }

                    } else {
                        stream.writeByte((byte) 0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            OptionalBusiness ob = new OptionalBusiness(listener);
            SkyReqData mes = new SkyReqData();
            mes.appClass = APPCLASS;
            mes.commandId = 1303;
            mes.body = stream.getByte();
            mes.bodysize = mes.body.length;
            mes.receive = ob;
            // Whatever postMessage returns is passed back to the caller, who compares it with
            // SkyCallbackData.SerialNum in the callback.
            SerialNum = SkyProcessor.getInstance().postMessage(mes);
        }

        return SerialNum;
    }

    /**
     * 精选板块 ,分组id,板块id,删除，添加
     *
     * @param groupId   分组id
     * @param sectorId  板块ID
     * @param windCodes wcodes
     * @param history   历史
     * @param listener  回掉监听
     * @return SerialNum
     */
    public static int adjustElementsBySectorId(int groupId, String sectorId, String windCodes[], TElementAdjustHistoryPack history[], ISkyDataListener listener) {
        int SerialNum = 0;
        if (!NetManager.isNetworkAvailable())
            return -2;

        if (listener != null) {
            PacketStream stream = new PacketStream();
            try {
                // The group id goes first as an int, in place of the three strings of
                // adjustElements.
                stream.writeInt(groupId);
                stream.writeString(sectorId);
                // Unlike adjustElements, windCodes is not null-checked here, so it must be
                // non-null.
                stream.writeShort((short) windCodes.length);
                for (int i = 0; i < windCodes.length; i++) {
                    stream.writeString(windCodes[i]);
                }

                // Same history encoding as adjustElements.
                stream.writeShort((short) history.length);
                for (int i = 0; i < history.length; i++) {
                    if (history[i] != null) {
                        stream.writeByte((byte) -1);
                        stream.write(history[i].adjustDate);
                        if (history[i].addElements == null) {
                            stream.writeShort((short) 0);

                        } else {
                            stream.writeShort((short) history[i].addElements.length);
                            for (int j = 0; j < history[i].addElements.length; j++) {
                                stream.writeShort(history[i].addElements[j]);
                            }
                        }

                        if (history[i].removeElements == null) {
                            stream.writeShort((short) 0);

                        } else {
                            stream.writeShort((short) history[i].removeElements.length);
                            for (int j = 0; j < history[i].removeElements.length; j++) {
                                stream.writeShort(history[i].removeElements[j]);
                            }
                        }

                    } else {
                        stream.writeByte((byte) 0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            OptionalBusiness ob = new OptionalBusiness(listener);
            SkyReqData mes = new SkyReqData();
            mes.appClass = APPCLASS;
            mes.commandId = 1210;
            mes.body = stream.getByte();
            mes.bodysize = mes.body.length;
            mes.receive = ob;
            SerialNum = SkyProcessor.getInstance().postMessage(mes);
        }
        return SerialNum;
    }

    @Override
    public void onSkyMessageReceive(SkyMessage sky) {
        // The serial number is copied from the reply header so the listener can tell which request
        // this reply answers.
        SkyCallbackData scb = new SkyCallbackData();
        byte[] buffer = sky.getSerializedData();
        int len = sky.getLength();
        scb.SerialNum = sky.getSkyHeader().getSerialNum();
        // The byte at offset 48 is read as the result: 0 adds false and any other value adds true;
        // a reply of 48 bytes or fewer reaches the listener with an empty data list.
        if (len > 48) {
            if (buffer[48] == 0) {
                scb.data.add(false);
                listener.OnSkyCallback(scb);
            } else {
                scb.data.add(true);
                listener.OnSkyCallback(scb);
            }
        } else
            listener.OnSkyCallback(scb);
    }

}
