/*
 * Computes byte counts for request objects and writes those objects to a PacketStream in a fixed
 * field order. Most object types have a Get...Size method that adds up field widths and a
 * serialize method that writes the object. The widths are 4 for ints, 8 for longs, doubles and
 * ticks, and for strings written by SerializeString a 1-byte flag, plus 2 and the encoded bytes
 * when present. The trade and fund size methods also append running offsets to a caller-supplied
 * list, and the matching serialize methods take those offsets as arguments, so the size pass has
 * to run first. Dates in a ten-character year-month-day form are turned into ticks through
 * TimeCalculate or Assist before they are written.
 */
package datamodel.sky;

import data.skydata.AssetTypeEnum;
import data.skydata.Dictionary;
import data.skydata.EDBDataItem;
import data.skydata.EndConditionEnum;
import data.skydata.FundTermlyInvestInfo;
import data.skydata.Options;
import data.skydata.OrderByItem;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;
import data.skydata.TradeInfoEx;

import datamodel.network.TimeCalculate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import network.sky.data.PacketStream;

import util.Assist;

public class serializeData
{
	/**
	 * Charset name passed to Assist.GetBytesLen by the size methods. GetFundTermlyInvestInfoSize
	 * uses its own "UTF-8" literals, so changing this value does not affect that method.
	 */
	private static String Encode = "UTF-8";

	/**
	 * Fixed widths used on the wire: 4 bytes for an int, 8 for a date-time tick or a long, and 1
	 * for a boolean byte.
	 */
	public static int GetInt32Size()
	{
		return 4;
	}
	public static int GetDataTimeSize()
	{
		return 8;
	}
	public static int GetLongSize()
	{
		return 8;
	}
	public static int GetBooleanSize()
	{
		return 1;
	}
	
	/**
	 * Returns the byte count of a fund termly invest record and appends offsets to classlen. When
	 * ExtendInfo is present it appends three entries, in order: the running length after Charge1,
	 * the running length after Charge2, and the length after the whole ExtendInfo block. When
	 * ExtendInfo is null it appends only the last entry. A null record appends nothing and returns
	 * 4. For EndCondition None it sets EndConditionValue to the empty string on the passed object.
	 */
	public static int GetFundTermlyInvestInfoSize(FundTermlyInvestInfo fundInvestInfo,ArrayList classlen)
	{
		// NowType holds the type-name string that is later counted in the end-condition block. The
		// same EndCondition-to-name mapping is repeated in serializeFundTermlyInvestInfo, so the
		// two must change together.
		String  NowType = "";
		String time = "System.DateTime";
		String Dou="System.Double";
		String It="System.Int32";

		int len = 0;
        if (fundInvestInfo != null)
        {
            if (fundInvestInfo.EndCondition == EndConditionEnum.Date)
                NowType = time;
            else if (fundInvestInfo.EndCondition == EndConditionEnum.Amount)
                NowType = Dou;
            else if (fundInvestInfo.EndCondition == EndConditionEnum.Times)
                NowType = It;
            else if (fundInvestInfo.EndCondition == EndConditionEnum.None)
            {
                NowType = "";
                fundInvestInfo.EndConditionValue = "";
            }
        }
        if(fundInvestInfo == null)
		{
			// A null record costs only the 4-byte marker.
			len += 4;
		}else
		{
			len += 4;
			// 8 bytes each for TradeID, Amount and Price.
			len += 8+8+8;
			try{
				// Strings are sized as a 1-byte flag when null, otherwise flag + 2 + encoded
				// bytes. For example, a 6-character ASCII WindCode gives 1+2+6 = 9.
				if(fundInvestInfo.WindCode == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += fundInvestInfo.WindCode.getBytes("UTF-8").length;
			}
			// 8 bytes each for Volume, HandingCharge and the trade-date ticks.
			len += 8+8+8;
			// Only the toString() result is tested, so TradeType itself must be non-null or this
			// line throws NullPointerException. The same holds for AssetType, PeriodType,
			// EndCondition and TermlyInvestState below.
			if(fundInvestInfo.TradeType.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += fundInvestInfo.TradeType.toString().getBytes("UTF-8").length;
			
			}
			if(fundInvestInfo.AssetType.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += fundInvestInfo.AssetType.toString().getBytes("UTF-8").length;
			}
			if(fundInvestInfo.ExtendInfo == null)
			{
				len += 4;
			}else
			{
				len += 4;
				if(fundInvestInfo.ExtendInfo.Charge1 == null)
				{
					len += 4;
				}else
				{
					len += 4;
					if(fundInvestInfo.ExtendInfo.Charge1.Type.toString() == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += fundInvestInfo.ExtendInfo.Charge1.Type.toString().getBytes("UTF-8").length;
					}
					len += 8;
				}
				// The offset is the running total from the start of the record, not the width of
				// Charge1 alone. Example: with WindCode null, TradeType and AssetType names of 3
				// ASCII bytes each, and a 3-byte Charge1 type, the total is 4+24+1+24+6+6+4+4+6+8
				// = 87.
				int Charge1offset = len ;
				classlen.add(Charge1offset);
				if(fundInvestInfo.ExtendInfo.Charge2 == null)
				{
					len += 4;
				}else
				{
					len += 4;
					if(fundInvestInfo.ExtendInfo.Charge2.Type.toString() == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len +=  fundInvestInfo.ExtendInfo.Charge2.Type.toString().getBytes("UTF-8").length;
					}
					len += 8;
				}
				int Charge2offset = len ;
				classlen.add(Charge2offset);
				if(fundInvestInfo.ExtendInfo.ChargeType.toString() == null)
				{
					len += 1;
				}else
				{
					len += 1+2;
					len +=  fundInvestInfo.ExtendInfo.ChargeType.toString().getBytes("UTF-8").length;
				}
				if(fundInvestInfo.ExtendInfo.BonusType.toString() == null)
				{
					len += 1 ;
				}else
				{
					len += 1 + 2;
					len +=  fundInvestInfo.ExtendInfo.BonusType.toString().getBytes("UTF-8").length;
				}
				// 8 bytes for AnticipateRate and 8 for a date tick.
				len += 8;
				len += 8;
				// A null AccountInfo costs 4 bytes; a non-null one adds nothing here.
				if(fundInvestInfo.ExtendInfo.AccountInfo == null)
				{
					len += 4;
				}
				len += 8;
			}
			// This entry is appended even when ExtendInfo is null. The list therefore grows by one
			// entry in that case and by three otherwise.
			int extendInfoLen = len ;
			classlen.add(extendInfoLen);
			// IsAutoTrade byte, TermlyInvestID int, InvestedSum double, and InvestedCount short (2
			// bytes).
			len += 1 ;
			len += 4;
			len += 8;
			len += 2;
			// The end-condition block is a 4-byte marker. For Date, Amount and Times it is
			// followed by the flag, 2 bytes and the bytes of the NowType name rather than of the
			// value. Then come 8 bytes for a Date tick or Amount double, or 4 for a Times int.
			// Example for Amount: "System.Double" is 13 bytes, so the block is 4+1+2+13+8 = 28.
			if(fundInvestInfo.EndConditionValue == null)
			{
				len += 4;
			}else if(fundInvestInfo.EndCondition == EndConditionEnum.Date)
			{
				len += 4;
				if(fundInvestInfo.EndConditionValue.toString() == null)
				{
					len += 1;
				}else
				{
					len += 1 + 2;
                    len += NowType.getBytes("UTF-8").length;
				}
				len += 8;
			}
			else if(fundInvestInfo.EndCondition == EndConditionEnum.Amount)
			{
				len += 4;
				if(fundInvestInfo.EndConditionValue.toString() == null)
					len += 1;
				else
				{
					len += 1 + 2; 
					len +=  NowType.getBytes("UTF-8").length;
				}
				len += 8;
			}
			else if(fundInvestInfo.EndCondition == EndConditionEnum.Times)
			{
				len += 4;
				if(fundInvestInfo.EndConditionValue.toString() == null)
					len += 1;
				else
				{
					len += 1 + 2; 
					len +=  NowType.getBytes("UTF-8").length;
				}
				len += 4;
			}
			else if(fundInvestInfo.EndCondition == EndConditionEnum.None)
			{
				len += 4;
			}
			// The tick written right after the end-condition block.
			len += 8;
			if(fundInvestInfo.PeriodType.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += fundInvestInfo.PeriodType.toString().getBytes("UTF-8").length;
			}
			// 2 bytes for the PeriodValue short, then two 8-byte fields: a tick and
			// LastInvestDate.
			len += 2;
			len += 8;
			len += 8;
			if(fundInvestInfo.EndCondition.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len +=  fundInvestInfo.EndCondition.toString().getBytes("UTF-8").length;
			}
			// 8 bytes for the end-date tick, which the serializer writes as 0 unless EndCondition
			// is Date.
			len += 8;
			if(fundInvestInfo.TermlyInvestState.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len +=  fundInvestInfo.TermlyInvestState.toString().getBytes("UTF-8").length;
			}
			}catch( IOException e){

			}
		}
		return len;
		
	}

    /**
     * Returns 4 for a null list. Otherwise it returns 4 plus, for each item, four string slots of
     * 4 bytes plus the encoded bytes, then 4 for Point and 1 for type. A null string costs only
     * its 4 bytes and has no 1-byte flag. Example: one item with all strings null gives 4 + 4*4 +
     * 4 + 1 = 25.
     */
    public static int GetEDBDataItemListSize(ArrayList<EDBDataItem> EDBDataList)
    {
        int len = 0;
        if (EDBDataList == null)
            len = 4;
        else
        {
            len += 4;
            for (int i = 0; i < EDBDataList.size(); i++)
            {
                EDBDataItem item = EDBDataList.get(i);
                len += 4;
                if (item.ID != null)
                    len += Assist.GetBytesLen(item.ID, Encode);
                len += 4;
                if (item.TableName != null)
                    len += Assist.GetBytesLen(item.TableName, Encode);
                len += 4;
                if (item.BeginDate != null)
                    len += Assist.GetBytesLen(item.BeginDate, Encode);
                len += 4;
                if (item.EndDate != null)
                    len += Assist.GetBytesLen(item.EndDate, Encode);
                len += 4;
                len += 1;
            }
        }
        return len;
    }

    public static int GetAssetTypeEnumSize(AssetTypeEnum AssetType)
    {
        int len = 0;
        {
            // AssetType must be non-null. Its text is sized with the same flag, 2 and bytes scheme
            // as the string serializeAssetTypeEnum writes after its length int.
            String text = AssetType.toString();
            if (text == null)
                len += 1;
            else
            {
                len += 1 + 2;
                len += Assist.GetBytesLen(text, Encode);
            }
        }
        return len;
    }

    /**
     * Counts a 4-byte marker, the ColumnName string and the text of the inner OrderBy direction.
     * The inner field must be non-null whenever the item is.
     */
    public static int GetOrderByItemSize(OrderByItem OrderBy)
    {
        int len = 0;
        if (OrderBy == null)
            len += 4;
        else
        {
            len += 4;
            if (OrderBy.ColumnName == null)
                len += 1;
            else
            {
                len += 1 + 2;
                len += Assist.GetBytesLen(OrderBy.ColumnName, Encode);
            }
            {
                String text = OrderBy.OrderBy.toString();
                if (text == null)
                    len += 1;
                else
                {
                    len += 1 + 2;
                    len += Assist.GetBytesLen(text, Encode);
                }
            }
        }
        return len;
    }

    /**
     * Counts a 4-byte marker, four ints (PageNo, TotalPageNum, PageSize, TotalRecordNum), the
     * nested OrderByItem, and 1 byte for Enabled. Example: with OrderBy null the total is 4+16+4+1
     * = 25.
     */
    public static int GetPagingItemExSize(PagingItemEx paging)
    {
        int len = 0;
        if (paging == null)
            len += 4;
        else
        {
            len += 4;
            len += 4 + 4 + 4 + 4;
            len += GetOrderByItemSize(paging.OrderBy);
            len += 1;
        }
        return len;
    }

    /**
     * Counts 2 bytes plus the encoded length, with no presence flag, so a null string is 2.
     */
    public static int GetStringSize(String str)
    {
        int len = 0;
        len += 2;
        if (str != null)
            len += Assist.GetBytesLen(str, Encode);
        return len;
    }

    /**
     * Follows serializeOptions field by field: presence byte, MatchType, filter length int plus
     * bytes, order length int plus bytes, ReturnType, Page, PageSize and Lang. Example: 10 filter
     * bytes with null OrderBytes give 1+1+14+4+1+4+4+1 = 30. Null options give 1.
     */
    public static int GetOptionsSize(Options options)
    {
        int optionsLen = 0;
        if (options == null)
            optionsLen += 1;
        else
        {
            optionsLen += 1;
            optionsLen += 1;
            if (options.FilterBytes == null)
                optionsLen += 4;
            else
                optionsLen += 4 + options.FilterBytes.length;

            if (options.OrderBytes == null)
                optionsLen += 4;
            else
            {
                optionsLen += 4;
                optionsLen += options.OrderBytes.length;
            }

            optionsLen += 1;
            optionsLen += 4;
            optionsLen += 4;
            optionsLen += 1;
        }
        return optionsLen;
    }
	/**
	 * Raw length of data, or 0 for null. serializebyte uses it as its length prefix.
	 */
	public static int GetbyteSize(byte[] data)
	{
		int len =0;
		if(data != null)
		{
			len += data.length;
		}
		return len;
	}

    /**
     * Writes classlen as an int header, then the count through writeIint, then for each item four
     * writeIString calls, Point through writeIint and the type byte. The list must be non-null. On
     * IOException it returns false, and bytes already written stay in the stream.
     */
    public static boolean serializeEDBDataItemList(PacketStream stream, ArrayList<EDBDataItem> EDBDataList, int classlen)
    {
        try
        {
            stream.writeInt(classlen);
            stream.writeIint(EDBDataList.size());
            for (int i = 0; i < EDBDataList.size(); i++)
            {
                EDBDataItem item = EDBDataList.get(i);
                stream.writeIString(item.ID);
                stream.writeIString(item.TableName);
                stream.writeIString(item.BeginDate);
                stream.writeIString(item.EndDate);
                stream.writeIint(item.Point);
                stream.writeByte(item.type);
            }
            return true;
        }
        catch(IOException e)
        {
            return false;
        }
    }

    public static boolean serializeInt32(PacketStream stream, int data)
    {
        try
        {
            stream.writeInt(data);
            return true;
        }
        catch(IOException e)
        {
            return false;
        }
    }

    /**
     * Writes a length-prefixed byte array: the int from GetbyteSize, then the bytes themselves.
     */
    public static boolean serializebyte(PacketStream stream, byte[] data)
    {
        try
        {
            stream.writeInt(GetbyteSize(data));
            stream.write(data);
            return true;
        }
        catch(IOException e)
        {
            return false;
        }
    }

    /**
     * The presence byte is 0 for null options and -1 (0xFF) otherwise. A length of -1 marks an
     * absent byte array, while an empty array writes 0 and no bytes.
     */
    public static boolean serializeOptions(PacketStream stream, Options options)
    {
        byte zero = (byte)0;
        byte one = (byte)-1;
        try
        {
            if(options == null)
                stream.writeByte(zero);
            else
            {
                stream.writeByte(one);
                stream.writeByte(options.MatchType);
                if (options.FilterBytes == null)
                    stream.writeInt(-1);
                else
                {
                    stream.writeInt(options.FilterBytes.length);
                    stream.write(options.FilterBytes);
                }
                if(options.OrderBytes == null)
                    stream.writeInt(-1);
                else
                {
                    stream.writeInt(options.OrderBytes.length);
                    stream.write(options.OrderBytes);
                }
                stream.writeByte(options.ReturnType);
                stream.writeInt(options.Page);
                stream.writeInt(options.PageSize);
                stream.writeByte(options.Lang);
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
	
	 /**
	  * Writes flag byte 1 followed by writeString, or flag 0 alone for null. This is the layout
	  * the size methods count as 1 or 1+2+bytes. IOException is printed rather than returned, so
	  * callers keep writing after a failure.
	  */
	 public static void SerializeString(PacketStream stream,String str)
   {
      try
      {
         if(str != null)
         {
            byte tr = (byte)1;
            stream.writeByte(tr);
            stream.writeString(str);
         } else
         {
            byte fa = (byte)0;
            stream.writeByte(fa);
         }
      } catch (IOException e) {
		e.printStackTrace();
      }
   }



    /**
     * Writes an int 1 as a length prefix before the 0/1 value byte, so five bytes go out, not the
     * 1 that GetBooleanSize reports.
     */
    public  static  boolean serializeBoolean(PacketStream stream, boolean state)
    {
        try
        {
            int temp = 1;
            stream.writeInt(temp);
            if (state == false)
                stream.writeByte((byte)0);
            else
                stream.writeByte((byte)1);

            return  true;
        }
        catch (IOException ex)
        {

            ex.printStackTrace();
            return false;
        }
    }

    public static boolean serializeLong(PacketStream stream, long data)	
	{
		try {
			stream.writeLong(data);
		} catch (IOException e) {
			return false;
        }
		return true;
    }

    /**
     * Writes an int 8 prefix, then the ticks as a long. Only a string whose length equals that of
     * "YYYY-MM-DD" (10) is parsed: characters 0-3 are the year, 5-6 the month and 8-9 the day. A
     * null or differently sized string writes ticks 0. Non-digit characters raise
     * NumberFormatException, which this method does not catch.
     */
    public static boolean serializeDateTime(PacketStream stream, String DateTime)
	{
		String Tdatetime = DateTime;
		try
		{
            stream.writeInt(8);
            long ticks = 0;
            if (Tdatetime != null && Tdatetime.length() == "YYYY-MM-DD".length())
            {
                String temp = DateTime.substring(0, 0 + "YYYY".length());
				int y = Integer.parseInt(temp);
                int m = Integer.parseInt(Tdatetime.substring(5, 5 + "MM".length()));
                int d = Integer.parseInt(Tdatetime.substring(8, 8 + "DD".length()));

                // The Date constructor takes the year minus 1900 and a zero-based month and builds
                // local midnight. For example, a month field of "03" gives m = 3 and month index
                // 2. The milliseconds from getTime are passed to CalTick.
                Date buydate = new Date(y - 1900, m - 1, d);
                long tick = buydate.getTime();
                ticks = TimeCalculate.getInstance().CalTick(tick);
            }
			stream.writeLong(ticks);
			return true;
		}
		catch (IOException e) {
			return false;
        }
    }

    /**
     * Writes through writeString directly, with no presence flag, unlike SerializeString.
     */
    public static boolean serializeboolString(PacketStream stream, String data)	
	{
		try {
			stream.writeString(data);
		} catch (IOException e) {
			return false;
        }
		return true;
    }

    /**
     * Writes classlen, then -1 for null paging or classlen again followed by the four page ints.
     * Next comes an OrderBy marker of -1 or classlen - 1, then two flagged strings, then the
     * Enabled byte. OrderBy.OrderBy must be non-null when OrderBy is.
     */
    public static boolean serializePagingItemEx(PacketStream stream, PagingItemEx paging, int classlen)
    {
        try
        {
            stream.writeInt(classlen);
            if(paging == null)
                stream.writeInt(-1);
            else
            {
                stream.writeInt(classlen);
                stream.writeInt(paging.PageNo);
                stream.writeInt(paging.TotalPageNum);
                stream.writeInt(paging.PageSize);
                stream.writeInt(paging.TotalRecordNum);
                if (paging.OrderBy == null)
                    stream.writeInt(-1);
                else
                {
                    stream.writeInt(classlen - 1);
                    SerializeString(stream,paging.OrderBy.ColumnName);
                    SerializeString(stream,paging.OrderBy.OrderBy.toString());
                }
                if (paging.Enabled)
                    stream.writeByte((byte)1);
                else
                    stream.writeByte((byte)0);
            }
            return true;
        }
        catch(IOException e) {

            return false;
        }
    }

    /**
     * Writes classlen, then the flagged enum text. AssetType must be non-null.
     */
    public static boolean serializeAssetTypeEnum(PacketStream stream, AssetTypeEnum AssetType, int classlen)
    {
        try
        {
            stream.writeInt(classlen);
            SerializeString(stream,AssetType.toString());
            return true;

        } catch (IOException e) {
			return false;
        }
    }


    /**
     * Writes tradeInfolen twice for a present record, or tradeInfolen and -1 for null. The fields
     * follow in the same order GetTradeInfoExSize counts them. Charge1offset and Charge2offset are
     * meant to be the two entries that size method appended, in that order.
     */
    public static boolean serializeTradeInfoEx(PacketStream stream, TradeInfoEx tradeInfo, int tradeInfolen,int Charge1offset, int Charge2offset)
	{
		
		try {
			stream.writeInt(tradeInfolen);
			if(tradeInfo == null)
			{
				stream.writeInt(-1);
			}else
			{
				stream.writeInt(tradeInfolen);
				stream.writeLong(tradeInfo.TradeID);
				stream.writeDouble(tradeInfo.Amount);
				stream.writeDouble(tradeInfo.Price);
				SerializeString(stream,tradeInfo.WindCode);
				stream.writeDouble(tradeInfo.Volume);
				stream.writeDouble(tradeInfo.HandingCharge);
				// If TradeDate is not 10 characters long, y, m and d stay 0 and are passed to
				// Assist.CalTick unchanged. TradeDate must be non-null.
				int y=0,m=0,d=0;//year,month,day
				if(tradeInfo.TradeDate.length() == "YYYY-MM-DD".length())
				{
					String temp = tradeInfo.TradeDate.substring(0,0 + "YYYY".length());
					y = Integer.parseInt(temp);
					m = Integer.parseInt(tradeInfo.TradeDate.substring(5,5 + "MM".length()));
					d = Integer.parseInt(tradeInfo.TradeDate.substring(8,8 + "DD".length()));
				}
				long ticks = Assist.CalTick(y, m, d);
				stream.writeLong(ticks);
				SerializeString(stream,tradeInfo.TradeType.toString());
				SerializeString(stream,tradeInfo.AssetType.toString());
				if(tradeInfo.ExtendInfo == null)
				{
					stream.writeInt(-1);
				}else
				{
					// The ExtendInfo marker is tradeInfolen - 1 rather than an offset from the
					// size list.
					stream.writeInt(tradeInfolen - 1);
					if(tradeInfo.ExtendInfo.Charge1 == null)
					{
						stream.writeInt(-1);
					}
					else
					{
						stream.writeInt(Charge1offset);
						SerializeString(stream,tradeInfo.ExtendInfo.Charge1.Type.toString());
						stream.writeDouble(tradeInfo.ExtendInfo.Charge1.Charge);
					}
					if(tradeInfo.ExtendInfo.Charge2 == null)
					{
						stream.writeInt(-1);
					}else
					{
						stream.writeInt(Charge2offset);
						SerializeString(stream,tradeInfo.ExtendInfo.Charge2.Type.toString());
						stream.writeDouble(tradeInfo.ExtendInfo.Charge2.Charge);
					}
					// ChargeType and BonusType are null-checked here and written as flag 0 when
					// absent.
					if(tradeInfo.ExtendInfo.ChargeType != null)
					{
						SerializeString(stream,tradeInfo.ExtendInfo.ChargeType.toString());
					}
					else
					{
						SerializeString(stream,null);
					}
					if(tradeInfo.ExtendInfo.BonusType != null)
					{
						SerializeString(stream,tradeInfo.ExtendInfo.BonusType.toString());
					}
					else
					{
						SerializeString(stream,null);
					}
					stream.writeDouble(tradeInfo.ExtendInfo.AnticipateRate);
					// The trade-date ticks are reused for the extend-info date slot.
					stream.writeLong(ticks);
					// A null AccountInfo writes an int 0; otherwise nothing is written for it.
					// This matches the size method, which counts 4 only when it is null.
					if(tradeInfo.ExtendInfo.AccountInfo == null)
					{
						stream.writeInt(0);
					}
					stream.writeDouble(tradeInfo.ExtendInfo.NetAmount);
				}
				if(tradeInfo.IsAutoTrade == false)
				{
					stream.writeByte((byte)0);
				}
				else
				{
					stream.writeByte((byte)1);
				}
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	/**
	 * Writes the same prefix as serializeTradeInfoEx, then the termly-invest fields and the end
	 * condition. Charge1offset, Charge2offset and extendInfoLen correspond, in that order, to the
	 * entries GetFundTermlyInvestInfoSize appends when ExtendInfo is present.
	 */
	public static boolean serializeFundTermlyInvestInfo(PacketStream stream, FundTermlyInvestInfo fundInvestInfo, int tradeInfolen,int Charge1offset,int Charge2offset,int extendInfoLen)	
	{
		String  NowType = "";
		String time = "System.DateTime";
		String Dou="System.Double";
		String It="System.Int32";

		// Repeats the size method's NowType mapping and its EndCondition None side effect. This
		// runs before anything is written, so the end-condition branches below see the same value.
		if (fundInvestInfo != null)
		{
			if (fundInvestInfo.EndCondition == EndConditionEnum.Date)
				NowType = time;
			else if (fundInvestInfo.EndCondition == EndConditionEnum.Amount)
				NowType = Dou;
			else if (fundInvestInfo.EndCondition == EndConditionEnum.Times)
				NowType = It;
			else if (fundInvestInfo.EndCondition == EndConditionEnum.None)
			{
				NowType = "";
				fundInvestInfo.EndConditionValue = "";
			}


		}
		try {
			stream.writeInt(tradeInfolen);
			if(fundInvestInfo == null)
			{
				stream.writeInt(-1);
			}else
			{
				stream.writeInt(tradeInfolen);
				stream.writeLong(fundInvestInfo.TradeID);
				stream.writeDouble(fundInvestInfo.Amount);
				stream.writeDouble(fundInvestInfo.Price);
				SerializeString(stream,fundInvestInfo.WindCode);
				stream.writeDouble(fundInvestInfo.Volume);
				stream.writeDouble(fundInvestInfo.HandingCharge);
				int y=0,m=0,d=0;//year,month,day
				if(fundInvestInfo.TradeDate.length() == "YYYY-MM-DD".length())
				{
					String temp = fundInvestInfo.TradeDate.substring(0,0 + "YYYY".length());
					y =Integer.parseInt(temp);
					m = Integer.parseInt(fundInvestInfo.TradeDate.substring(5,5 + "MM".length()));
					d = Integer.parseInt(fundInvestInfo.TradeDate.substring(8,8 + "DD".length()));
				}
				// When TradeDate is not 10 characters long, y = m = d = 0 becomes Date(-1900, -1,
				// 0), which the lenient Date normalizes rather than rejects.
				long tick = new Date(y-1900,m-1,d).getTime();
				long ticks = TimeCalculate.getInstance().CalTick(tick);
				stream.writeLong(ticks);
				SerializeString(stream,fundInvestInfo.TradeType.toString());
				SerializeString(stream,fundInvestInfo.AssetType.toString());
				if(fundInvestInfo.ExtendInfo == null)
				{
					stream.writeInt(-1);
				}else
				{
					// extendInfoLen is the marker for the ExtendInfo block here, where
					// serializeTradeInfoEx uses tradeInfolen - 1.
					stream.writeInt(extendInfoLen);
					if(fundInvestInfo.ExtendInfo.Charge1 == null)
					{
						stream.writeInt(-1);
					}
					else
					{
						stream.writeInt(Charge1offset);
						SerializeString(stream,fundInvestInfo.ExtendInfo.Charge1.Type.toString());
						stream.writeDouble(fundInvestInfo.ExtendInfo.Charge1.Charge);
					}
					if(fundInvestInfo.ExtendInfo.Charge2 == null)
					{
						stream.writeInt(-1);
					}else
					{
						stream.writeInt(Charge2offset);
						SerializeString(stream,fundInvestInfo.ExtendInfo.Charge2.Type.toString());
						stream.writeDouble(fundInvestInfo.ExtendInfo.Charge2.Charge);
					}
					// ChargeType and BonusType must be non-null here, since toString() is called
					// on them without a check.
					SerializeString(stream,fundInvestInfo.ExtendInfo.ChargeType.toString());
					SerializeString(stream,fundInvestInfo.ExtendInfo.BonusType.toString());
					stream.writeDouble(fundInvestInfo.ExtendInfo.AnticipateRate);
			
					int y1=0,m1=0,d1=0;//year,month,day
					if(fundInvestInfo.ExtendInfo.BuyDate.length() == "YYYY-MM-DD".length())
					{
						y1 = Integer.parseInt(fundInvestInfo.ExtendInfo.BuyDate.substring(0,0 + "YYYY".length()));
						m1 = Integer.parseInt(fundInvestInfo.ExtendInfo.BuyDate.substring(5,5 + "MM".length()));
						d1 = Integer.parseInt(fundInvestInfo.ExtendInfo.BuyDate.substring(8,8 + "DD".length()));
					}
					long tick1 = new Date(y1-1900,m1-1,d1).getTime();
					// ticks is reassigned to the BuyDate value. The two later writeLong(ticks)
					// calls after the end-condition block therefore carry BuyDate ticks when
					// ExtendInfo is present, and TradeDate ticks otherwise.
					ticks =TimeCalculate.getInstance().CalTick(tick1);
					stream.writeLong(ticks);
					if(fundInvestInfo.ExtendInfo.AccountInfo == null)
					{
						// A null AccountInfo writes -1 here, where serializeTradeInfoEx writes 0;
						// a non-null one writes nothing.
						stream.writeInt(-1);
					}
					stream.writeDouble(fundInvestInfo.ExtendInfo.NetAmount);
				}
				if(fundInvestInfo.IsAutoTrade == false)
				{
					stream.writeByte((byte)0);
				}
				else
				{
					stream.writeByte((byte)1);
				}
				// TermlyInvestID int, InvestedSum double and InvestedCount short, matching the
				// 4+8+2 in the size method.
				stream.writeInt(fundInvestInfo.TermlyInvestID);
				stream.writeDouble(fundInvestInfo.InvestedSum);
				stream.writeShort(fundInvestInfo.InvestedCount);
				
				// These parts are parsed only in the Date branch and reused for the end-date tick
				// further down. They stay 0 for every other condition.
				int y_EndCondition=0,m_EndCondition=0,d_EndCondition=0;//year,month,day
				// The marker is -1 when the value is null or the condition is None. Otherwise it
				// is -2, followed by the flagged NowType name and the value at its own width.
				if (fundInvestInfo.EndConditionValue == null)
				{
					stream.writeInt(-1);
				}
				else if (fundInvestInfo.EndCondition == EndConditionEnum.None)
				{
					stream.writeInt(-1);
				}
				else
				{

					stream.writeInt(-2);
					SerializeString(stream,NowType);

					if (fundInvestInfo.EndCondition == EndConditionEnum.Date)
					{
						if(fundInvestInfo.EndConditionValue.toString().length() == "YYYY-MM-DD".length())
						{
							y_EndCondition = Integer.parseInt(fundInvestInfo.EndConditionValue.toString().substring(0,0 + "YYYY".length()));
							m_EndCondition = Integer.parseInt(fundInvestInfo.EndConditionValue.toString().substring(5,5 + "MM".length()));
							d_EndCondition = Integer.parseInt(fundInvestInfo.EndConditionValue.toString().substring(8,8 + "DD".length()));
						}
						// The Date is built at noon (12:00:00) local time, unlike the midnight
						// used for the trade and buy dates.
						long EndConditionDatetick =  new Date(y_EndCondition - 1900,m_EndCondition - 1, d_EndCondition, 12, 0, 0).getTime();
						long EndConditionDateticks = TimeCalculate.getInstance().CalTick(EndConditionDatetick);
						stream.writeLong(EndConditionDateticks);
					}
					else if (fundInvestInfo.EndCondition == EndConditionEnum.Amount)
					{
						// The EndConditionValue text must parse as a double here and as an int for
						// Times. A NumberFormatException is not caught, since only IOException is.
						stream.writeDouble(Double.parseDouble(fundInvestInfo.EndConditionValue.toString()));
					}
					else if (fundInvestInfo.EndCondition == EndConditionEnum.Times)
					{
						stream.writeInt(Integer.parseInt(fundInvestInfo.EndConditionValue.toString()));

					}
				}
				// BuyDate or TradeDate ticks, depending on ExtendInfo as noted above.
				stream.writeLong(ticks);

				SerializeString(stream,fundInvestInfo.PeriodType.toString());
				stream.writeShort(fundInvestInfo.PeriodValue);
				stream.writeLong(ticks);
				// LastInvestDate is written as-is, without tick conversion.
				stream.writeLong(fundInvestInfo.LastInvestDate);
				SerializeString(stream,fundInvestInfo.EndCondition.toString());
				
				// For Date conditions the end date is CalTick of the noon value plus 24*60*60*1000
				// = 86,400,000. Every other condition writes 0.
				if (fundInvestInfo.EndCondition == EndConditionEnum.Date)
				{
					long EndDateTick = new Date(y_EndCondition - 1900,m_EndCondition -1 ,d_EndCondition, 12, 0, 0).getTime();
					long EndDateTicks = TimeCalculate.getInstance().CalTick(EndDateTick) + 24 * 60 * 60 *1000;
					stream.writeLong(EndDateTicks);

				}
				else
					stream.writeLong(0);
				SerializeString(stream,fundInvestInfo.TermlyInvestState.toString());
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

    /**
     * dictionary must be non-null. Writes classlen, then -1 when state is null, otherwise 1,
     * termlyInvestID and the flagged state text.
     */
    public static boolean serializeDictionary(PacketStream stream, Dictionary dictionary, int classlen)	
	{
		try {
			stream.writeInt(classlen);
			if(dictionary.state == null)
				stream.writeInt(-1);
			else
			{
				stream.writeInt(1);
				stream.writeInt(dictionary.termlyInvestID);

				SerializeString(stream,dictionary.state.toString());
			}
			return true;
		} catch (IOException e) {
			return false;
		}
    }
	
	/**
	 * Writes classlen up to three times, as the header, the context marker and the token marker. A
	 * -1 replaces the marker for a null context or null token.
	 */
	public static boolean serializeContext(PacketStream stream, SkyContext context, int classlen)	
	{
		try {
			stream.writeInt(classlen);
			if(context == null)
			{
				stream.writeInt(-1);
			}else
			{
				stream.writeInt(classlen);
				if(context.Token == null)
				{
					 stream.writeInt(-1);
				}
				else
				{
					stream.writeInt(classlen);
                    SerializeString(stream,context.Token.UserId);
                    SerializeString(stream,context.Token.IP);
                    SerializeString(stream,context.Token.Name);
                    SerializeString(stream,context.Token.Company);
                    SerializeString(stream,context.Token.Phone);
                    SerializeString(stream,context.Token.Email);
					// TerminalType and InnerId come between Email and GroupId, and SysId, CustId
					// and AdvisorId follow GroupId. GetContextSize counts them in this order.
					stream.writeInt(context.Token.TerminalType);
					stream.writeInt(context.Token.InnerId);
                    SerializeString(stream,context.Token.GroupId);
					stream.writeInt(context.Token.SysId);
					stream.writeInt(context.Token.CustId);
					stream.writeInt(context.Token.AdvisorId);
				}
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	  /**
	   * Returns the byte count of a trade record, testing the enum fields themselves for null
	   * rather than their text. When ExtendInfo is present it appends Charge1offset and
	   * Charge2offset, the running totals after each charge. Otherwise it appends nothing. A null
	   * record returns 4.
	   */
	  public static  int GetTradeInfoExSize(TradeInfoEx tradeInfo,ArrayList classlen)
	  {
		  int len = 0;
		  if(tradeInfo == null)
		  {
			len += 4;
		  }else
		  {
			len += 4;
			len += 8+8+8;
			if(tradeInfo.WindCode == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += Assist.GetBytesLen(tradeInfo.WindCode, Encode);
			}
			len += 8+8+8;
			if(tradeInfo.TradeType == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				String type = tradeInfo.TradeType.toString();
				len += Assist.GetBytesLen(type, Encode);
			}
			if(tradeInfo.AssetType.toString() == null)
			{
				len += 1;
			}else
			{
				len += 1+2;
				len += Assist.GetBytesLen(tradeInfo.AssetType.toString(), Encode);
			  
			}
			if(tradeInfo.ExtendInfo == null)
			{
				len += 4;
			}else
			{
				len += 4;
				if(tradeInfo.ExtendInfo.Charge1 == null)
				{
				len += 4;
				}else
				{
				len += 4;
					if(tradeInfo.ExtendInfo.Charge1.Type == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(tradeInfo.ExtendInfo.Charge1.Type.toString(), Encode);
					}
					len += 8;
				}
				int Charge1offset = len ;
				classlen.add(Charge1offset);
				if(tradeInfo.ExtendInfo.Charge2 == null)
				{
					len += 4;
				}else
				{
				len += 4;
					if(tradeInfo.ExtendInfo.Charge2.Type == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(tradeInfo.ExtendInfo.Charge2.Type.toString(), Encode);
					}
					len += 8;
				}
				int Charge2offset = len;
				classlen.add(Charge2offset);
				if(tradeInfo.ExtendInfo.ChargeType == null)
				{
					len += 1;
				}else
				{
					len += 1+2;
					len += Assist.GetBytesLen(tradeInfo.ExtendInfo.ChargeType.toString(), Encode);
				}
				if(tradeInfo.ExtendInfo.BonusType == null)
				{
					len += 1;
				}else
				{
					len += 1+2;
					len += Assist.GetBytesLen(tradeInfo.ExtendInfo.BonusType.toString(), Encode);
				}
				len += 8;
				len += 8;
				if(tradeInfo.ExtendInfo.AccountInfo == null)
				{
					len += 4;
				}
				len += 8;
			}
			// 1 byte for IsAutoTrade.
			len += 1;
		  }
		  return len;
	  }
	  
	  /**
	   * Counts 4+4 for two ints, then the state text; state must be non-null. Example: a 3-byte
	   * state gives 8+1+2+3 = 14.
	   */
	  public static int GetDictionarySize(Dictionary dictionary)
		  {		
			int len = 0;	
			len += 4+4;	
			if(dictionary.state.toString() == null)
			{		
			len += 1;	
			}else
			{		
			len += 1+2;	
			String type = dictionary.state.toString();	
			len += Assist.GetBytesLen(type, Encode);		
			}
			return len;	  
		}
	  
	    /**
	     * Counts 4 for the context marker, 4 for the token marker, six flagged strings, two ints,
	     * GroupId and three ints. Example: a token with every string null gives 4+4+6+8+1+12 = 35.
	     * A null context gives 4.
	     */
	    public static int GetContextSize(SkyContext context)	  
		{	
			int len = 0;
			if(context == null)
			{
				len += 4;
			}else
			{
	            len += 4;
	            if(context.Token == null)
				{
					len += 4;
				}else
				{
					len += 4;
					if(context.Token.UserId == null)
					{
						len += 1;
					}else
					{
						String type = context.Token.UserId;
						len += 1 + 2;
						len += Assist.GetBytesLen(type, Encode);
					}
					if(context.Token.IP == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.IP, Encode);
					}
					if(context.Token.Name == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.Name, Encode);
					}
					if(context.Token.Company == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.Company, Encode);
					}
					if(context.Token.Phone == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.Phone, Encode);
					}
					if(context.Token.Email == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.Email, Encode);
					}
					len += 4;
					len += 4;
					if(context.Token.GroupId == null)
					{
						len += 1;
					}else
					{
						len += 1+2;
						len += Assist.GetBytesLen(context.Token.GroupId, Encode);
					}
					len += 4;
					len += 4;
					len += 4;
				}
			}
			return len;
		}
	   
}
