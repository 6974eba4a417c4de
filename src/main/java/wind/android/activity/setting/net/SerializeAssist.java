/*
 * Static helpers that write IM request headers, count-prefixed lists and strings into a
 * PacketStream. The six header methods differ only in the short written after the 0xFA byte, 0
 * through 5, and each one writes 16 bytes. Callers write the header first and the request fields
 * after it.
 */
package wind.android.activity.setting.net;

import java.io.IOException;

import network.sky.data.PacketStream;

public class SerializeAssist  {

    /**
     * Layout: byte 0xFA, the variant short, 11 zero bytes and a zero short, 1 + 2 + 11 + 2 = 16
     * bytes.
     */
    public static void serializeIMHeaderRIII(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)0);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }
    public static void serializeIMHeaderRIV(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)1);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }
    public static void serializeIMHeaderRV(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)2);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }
    public static void serializeIMHeaderRVI(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)3);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }
    public static void serializeIMHeaderRVII(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)4);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }
    public static void serializeIMHeaderRVIII(PacketStream packetStream) throws IOException	{
        packetStream.writeByte((byte)0xFA);
        packetStream.writeShort((short)5);
        packetStream.write((new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
        packetStream.writeShort((short)0);
    }

    /**
     * Null or empty input writes only an int 0; otherwise an int count followed by one byte per
     * entry, so {7, 9} takes 4 + 2 = 6 bytes.
     */
    public static void serializePropIdList(byte[] propIds, PacketStream packetStream) throws Exception	{
        if(propIds == null || propIds.length <= 0)
            packetStream.writeInt(0);
        else
        {
            packetStream.writeInt(propIds.length);
            for(int i=0; i<propIds.length ; i++)
                packetStream.writeByte(propIds[i]);
        }
    }

    /**
     * The count is a short and each entry an int; {5, 6} writes short 2 then two ints, 10 bytes in
     * all.
     */
    public static void serializeIntList(int[] intList, PacketStream packetStream) throws Exception	{
        if(intList == null || intList.length <= 0)
            packetStream.writeShort((short)0);
        else
        {
            packetStream.writeShort((short)intList.length);
            for(int i=0; i<intList.length ; i++)
                packetStream.writeInt(intList[i]);
        }
    }

    /**
     * A null string is written as a bare short 0; the ImUserMailListResponseModel reader likewise
     * reads a short length before each string.
     */
    public static void serializeString(String strValue, PacketStream packetStream) throws Exception	{
        if(strValue == null)
            packetStream.writeShort((short)0);
        else
            packetStream.writeString(strValue);
    }

}
