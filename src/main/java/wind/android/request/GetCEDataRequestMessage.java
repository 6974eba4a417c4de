/*
 * Builds the request body for a query described by a CEParamsObject. It sends a presence flag,
 * then the sectors, event IDs, wind codes, three start/end date pairs, a sort string, paging
 * values, a security type and a language. getBodySize adds up the bytes that serializeBody writes,
 * field by field and in the same order. replicate makes a copy that shares the parameters and gets
 * the command set again.
 */
package wind.android.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import network.sky.data.Message;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;

import wind.android.model.CEParamsObject;

public class GetCEDataRequestMessage extends SkyMessage {
    /**
     * Constant bytes for the presence flag and for the zero counts written in place of null
     * arrays.
     */
    private byte zero = 0;
    private byte one = 1;

    public CEParamsObject ce;

    @Override
    public void doMakeRequest() {
        super.doMakeRequest();

        setCommand(1366297834);
    }

    @Override
    public int getBodySize() {
        int size = 0;

        // 1 presence byte plus the 2-byte length of sectors. A null string adds only its length
        // field here, and the same holds for each later string.
        size += 1 + 2;

        try {
            if (ce.sectors != null) {
                size += ce.sectors.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.eventIDs != null) {
                for (int i = 0; i < ce.eventIDs.length; ++i) {
                    // 8 bytes per event ID, matching writeLong.
                    size += 8;
                }
            }

            size += 2;
            if (ce.windCodes != null) {
                for (int i = 0; i < ce.windCodes.length; ++i) {
                    size += 2;
                    size += ce.windCodes[i].getBytes("utf-8").length;
                }
            }

            size += 2;
            if (ce.reportDateS != null) {
                size += ce.reportDateS.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.reportDateE != null) {
                size += ce.reportDateE.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.occureDateS != null) {
                size += ce.occureDateS.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.occureDateE != null) {
                size += ce.occureDateE.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.expireDateS != null) {
                size += ce.expireDateS.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.expireDateE != null) {
                size += ce.expireDateE.getBytes("utf-8").length;
            }

            size += 2;
            if (ce.sortString != null) {
                size += ce.sortString.getBytes("utf-8").length;
            }

            // numPerPage and pageNum, 4 bytes each.
            size += 4;
            size += 4;

            // One byte for the securityType ordinal.
            size += 1;

            // 4 bytes for language.
            size += 4;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return size;
    }

    @Override
    public Message replicate() {
        // replicate carries this message's ce parameters over to the copy.
        GetCEDataRequestMessage msg = new GetCEDataRequestMessage();
        // The copy refers to the same CEParamsObject, so any later change to its fields shows in
        // both messages.
        msg.ce = ce;

        super.copyTo(msg);
        // Runs after copyTo so the copy gets this message's command set again.
        msg.doMakeRequest();
        return msg;
    }

    @Override
    public boolean serializeBody(byte[] buf, int offset, int length) {
        boolean result = true;

        PacketStream ms = new PacketStream(buf, offset, length, true);

        try {
            // With no parameters, only the 0 flag is written, writeFinish is skipped, and false is
            // returned.
            if (ce == null) {
                ms.writeByte(zero);
                result = false;
            } else {
                ms.writeByte(one);

                ms.writeString(ce.sectors);

                if (ce.eventIDs == null) {
                    // A null array is sent as count 0, which matches the 2 bytes getBodySize
                    // counts for it.
                    ms.writeShort(zero);
                } else {
                    ms.writeShort((short) ce.eventIDs.length);

                    for (int i = 0; i < ce.eventIDs.length; ++i) {
                        ms.writeLong(ce.eventIDs[i]);
                    }
                }

                if (ce.windCodes == null) {
                    ms.writeShort(zero);
                } else {
                    ms.writeShort((short) ce.windCodes.length);
                    for (int i = 0; i < ce.windCodes.length; ++i) {
                        ms.writeString(ce.windCodes[i]);
                    }
                }

                ms.writeString(ce.reportDateS);
                ms.writeString(ce.reportDateE);
                ms.writeString(ce.occureDateS);
                ms.writeString(ce.occureDateE);
                ms.writeString(ce.expireDateS);
                ms.writeString(ce.expireDateE);
                ms.writeString(ce.sortString);
                ms.writeInt(ce.numPerPage);
                ms.writeInt(ce.pageNum);

                // ordinal() ties the sent value to the enum's declaration order, so reordering the
                // constants changes what is sent. An unset securityType is None.
                ms.writeByte((byte) ce.securityType.ordinal());
                ms.writeInt(ce.language);

                ms.writeFinish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
