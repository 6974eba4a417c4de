/*
 * Builds request bodies for a fixed set of protocol commands. SerializeBody picks a builder from
 * the request's appClass and commandId. Each builder unpacks its positional args, adds up the byte
 * size of every field into skyReqdata.bodysize, allocates body at exactly that size, then writes
 * the same fields in the same order through a PacketStream. The size helpers and writers in
 * serializeData must agree field by field, because the buffer is fixed before any byte is written.
 * On false, body may be null or a partly written array.
 */
package datamodel.sky;

import data.network.SkyReqData;
import data.skydata.AssetTypeEnum;
import data.skydata.Dictionary;
import data.skydata.EDBDataItem;
import data.skydata.FundTermlyInvestInfo;
import data.skydata.Options;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;
import data.skydata.TradeInfoEx;

import java.util.ArrayList;

import network.sky.data.PacketStream;

public class SkySerialize {
	
	/**
	 * Dispatches on appClass and then on commandId. Any pair not listed returns false with body
	 * null and bodysize 0. args must be non-empty and ordered as the chosen builder casts them;
	 * for CMD_TRD_QUERY that is a SkyContext, an AssetTypeEnum and a PagingItemEx.
	 */
	public static boolean SerializeBody(ArrayList args, SkyReqData skyReqdata)
	{
		boolean ret = false;
		if(args == null || args.size() == 0
				|| skyReqdata == null)
			return ret;
		
		try {
		
			// Every builder adds to bodysize with +=, so this reset must come before dispatch.
			// Without it, a reused SkyReqData would size its new buffer with the previous
			// request's length added on.
			skyReqdata.bodysize = 0;
			skyReqdata.body = null;
			
			switch(skyReqdata.appClass) 
			{
				case skyBaseProtocol.BASE_SEARCH_CMD: 
					switch (skyReqdata.commandId)
					{
						case skyBaseRequestProtocol.CMD_FUND_SEARCH:
							ret = SearchFund(args, skyReqdata);
							break;
						default:
							ret = false;
							break;
					}
					break;
				case skyBaseProtocol.BASE_SECTOR_CMD:
					switch (skyReqdata.commandId)
					{
						case skyBaseRequestProtocol.CMD_GET_USERDDATA:
							ret = SectorGetUserData(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_SAVE_USERDDATA:
							ret = SectorSaveUserData(args, skyReqdata);
							break;
							
						default:
							ret = false;
							break;
					}
					break;
				case skyBaseProtocol.BASE_EDB_CMD:
					switch (skyReqdata.commandId)
					{
						case skyBaseRequestProtocol.CMD_EDB_DATE:
							ret = EdbRate(args, skyReqdata);
							break;
						default:
							ret = false;
							break;
					}
					break;
				case skyBaseProtocol.BASE_TRD_CMD:
					switch (skyReqdata.commandId)
					{
						case skyBaseRequestProtocol.CMD_TRD_CUSID:
							ret = TrdCustid(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TRD_QUERY:
							ret = TrdQuery(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TRD_HISTORY:
							ret = TrdQueryTradeHistory(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TRD_UPDATA:
							ret = TrdUpdata(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TRD_VOLUME_QUERY:
							ret = TrdQueryVolumeForMobileUser(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TRD_ASSISTLIST:
							ret = TrdGetAssetList(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_SET_TERMLY_INVEST:
							ret = TrdSetTermlyInvestState(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_ISEXIST_TERMLY_INVEST:
							ret = TrdIsExistTermlyInvest(args, skyReqdata);
							break;
						case skyBaseRequestProtocol.CMD_TERMLY_INVEST_UPDATE:
							ret = TrdUpdateTermlyInvest(args, skyReqdata);
							break;
						// An unlisted trade command leaves ret at its initial false.
						default:
							break;
							
					}
					break;

				default:
					ret = false;
					break;
			}
		} catch (Exception e) {
			// A wrong element type, a null that gets unboxed, or too few args surfaces here as
			// ClassCastException, NullPointerException or IndexOutOfBoundsException. A malformed
			// args list therefore returns false instead of throwing to the caller.
			e.printStackTrace();
			ret = false;
		}

		
		return ret;
	}
	
	/**
	 * args[0] must be a SkyContext. The body is one Int32-sized allowance plus the context, and
	 * the writer gets the same contextlen that was used for sizing.
	 */
	private static boolean TrdCustid(ArrayList args, SkyReqData skyReqdata)
	{
		boolean ret = false;
		SkyContext context = (SkyContext)args.get(0);

		// In these builders each context is sized as one Int32 allowance on top of its own size.
		// The sizing steps follow the same order as the writes below.
		skyReqdata.bodysize += serializeData.GetInt32Size();
		
		int contextlen = serializeData.GetContextSize(context); 
		skyReqdata.bodysize += contextlen; 
		
		//序列化
		skyReqdata.body = new byte[skyReqdata.bodysize];
		
		// The stream covers the whole new buffer from offset 0. writeFinish runs only after a
		// successful write, but close runs in every case.
		PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);
		ret = serializeData.serializeContext(stream, context, contextlen);
		if (ret) {
			stream.writeFinish();
		}
		stream.close();
		 
		return ret; 
	}
	
	/**
	 * args are a SkyContext, an AssetTypeEnum and a PagingItemEx, in that order. Each is sized as
	 * an Int32 allowance plus its own size. TrdQueryTradeHistory builds an identical body; only
	 * the commandId on the request differs.
	 */
	private static boolean TrdQuery(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        AssetTypeEnum AssetType = (AssetTypeEnum)args.get(1);
        PagingItemEx page =  (PagingItemEx)args.get(2);

        skyReqdata.bodysize += serializeData.GetInt32Size();

        int contextlen = serializeData.GetContextSize(context);
        skyReqdata.bodysize += contextlen; 

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int AssetTypelen = serializeData.GetAssetTypeEnumSize(AssetType); 
        skyReqdata.bodysize += AssetTypelen;
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int pagelen = serializeData.GetPagingItemExSize(page); 
        skyReqdata.bodysize += pagelen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        serializeData.serializeAssetTypeEnum(stream, AssetType, AssetTypelen);
        // ret comes from the final write alone. The context and asset type are written first so
        // that their bytes come before the paging item.
        ret = serializeData.serializePagingItemEx(stream, page, pagelen);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 

	}
	
	/**
	 * args are a SkyContext and then a FundTermlyInvestInfo. The info's size helper also reports
	 * three layout values that are passed on to its writer.
	 */
	private static boolean TrdUpdateTermlyInvest(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        
        SkyContext context = (SkyContext)args.get(0);
        FundTermlyInvestInfo fundInvestInfo = (FundTermlyInvestInfo)args.get(1);
        int Charge1offset = 0;
        int Charge2offset = 0;
        int extendInfoLen = 0;
        skyReqdata.bodysize += serializeData.GetInt32Size();

        int contextlen = serializeData.GetContextSize(context);
        skyReqdata.bodysize += contextlen; 

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        // The size helper fills this list. Exactly three entries are read as the Charge1 offset,
        // the Charge2 offset and the extended-info length. Any other count leaves all three at 0,
        // and they reach the writer as 0.
        ArrayList classlen = new ArrayList();
        int fundInvestInfolen = serializeData.GetFundTermlyInvestInfoSize(fundInvestInfo, classlen); 
        if(classlen.size() == 3){
        	// Casting an Object element to int unboxes it. An entry that is not an Integer throws
        	// ClassCastException, which ends in SerializeBody's catch.
        	Charge1offset = (int)classlen.get(0);
        	Charge2offset = (int)classlen.get(1);
        	extendInfoLen = (int)classlen.get(2);
        }
        skyReqdata.bodysize += fundInvestInfolen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        ret = serializeData.serializeFundTermlyInvestInfo(stream, fundInvestInfo, fundInvestInfolen, Charge1offset, Charge2offset, extendInfoLen);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 

	}
	
	/**
	 * Same argument order, layout and sizing as TrdQuery.
	 */
	private static boolean TrdQueryTradeHistory(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        AssetTypeEnum AssetType = (AssetTypeEnum)args.get(1);
        PagingItemEx page =  (PagingItemEx)args.get(2);

        skyReqdata.bodysize += serializeData.GetInt32Size();

        int contextlen = serializeData.GetContextSize(context);
        skyReqdata.bodysize += contextlen; 

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int AssetTypelen = serializeData.GetAssetTypeEnumSize(AssetType); 
        skyReqdata.bodysize += AssetTypelen;
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int pagelen = serializeData.GetPagingItemExSize(page); 
        skyReqdata.bodysize += pagelen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        serializeData.serializeAssetTypeEnum(stream, AssetType, AssetTypelen);
        ret = serializeData.serializePagingItemEx(stream, page, pagelen);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 

	}
	
	/**
	 * args are a SkyContext and then a TradeInfoEx. As in TrdUpdateTermlyInvest, the size helper
	 * fills classlen, here with two charge offsets. They are used only when exactly two entries
	 * come back; otherwise both stay 0.
	 */
	private static boolean TrdUpdata(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        TradeInfoEx tradeInfo = (TradeInfoEx)args.get(1);
        int Charge1offset = 0;
        int Charge2offset = 0;
        skyReqdata.bodysize += serializeData.GetInt32Size();

        int contextlen = serializeData.GetContextSize(context);
        skyReqdata.bodysize += contextlen; 

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        ArrayList classlen = new ArrayList();
        int tradeInfolen = serializeData.GetTradeInfoExSize(tradeInfo, classlen); 
        if(classlen.size() == 2){
        	Charge1offset = (int)classlen.get(0);
        	Charge2offset = (int)classlen.get(1);
        }
        skyReqdata.bodysize += tradeInfolen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        ret = serializeData.serializeTradeInfoEx(stream, tradeInfo, tradeInfolen, Charge1offset, Charge2offset);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 
    }
	
	/**
	 * args are a SkyContext, an AssetTypeEnum, a String code, a String date and a long trade id.
	 * The fifth element must be a boxed Long, because casting Object to long unboxes through Long.
	 * An Integer there throws ClassCastException.
	 */
	private static boolean TrdQueryVolumeForMobileUser(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        AssetTypeEnum assetType = (AssetTypeEnum)args.get(1);
        String windCode = (String)args.get(2);
        String date = (String)args.get(3);
        long tradeId = (long)args.get(4);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int contextlen = serializeData.GetContextSize(context);  
        skyReqdata.bodysize += contextlen; 
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        int assetTypelen = serializeData.GetAssetTypeEnumSize(assetType); 
        skyReqdata.bodysize += assetTypelen;
       
        // This string is sized by GetStringSize alone, with no extra Int32 allowance, to match its
        // single serializeboolString write.
        skyReqdata.bodysize += serializeData.GetStringSize(windCode);
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        // The date takes an Int32 allowance plus GetDataTimeSize, so its reserved space comes from
        // that helper and not from the length of the date string.
        skyReqdata.bodysize += serializeData.GetDataTimeSize();
        
        // The trade id is written last, and its write alone sets ret.
        skyReqdata.bodysize += serializeData.GetLongSize();
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        serializeData.serializeAssetTypeEnum(stream, assetType, assetTypelen);
        serializeData.serializeboolString(stream, windCode);
        serializeData.serializeDateTime(stream, date);
        ret = serializeData.serializeLong(stream, tradeId);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 
    }
	
	/**
	 * args are a SkyContext and a Boolean. The body is the context followed by one boolean, sized
	 * as an Int32 allowance plus GetBooleanSize. For example, if the helpers returned 4 for an
	 * Int32, 40 for the context and 1 for a boolean, bodysize would be 4 + 40 + 4 + 1 = 49.
	 */
	private static boolean TrdGetAssetList(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        // Casting to boolean unboxes, so a null or non-Boolean second element ends in
        // SerializeBody's catch and returns false.
        boolean hasCash = (boolean)args.get(1);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int contextlen = serializeData.GetContextSize(context);  
        skyReqdata.bodysize += contextlen; 
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        skyReqdata.bodysize += serializeData.GetBooleanSize();
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);

        ret = serializeData.serializeBoolean(stream, hasCash);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 
    }
	
	/**
	 * args are a SkyContext and a Dictionary. The dictionary's size is computed once, added after
	 * an Int32 allowance, and passed to its writer as well.
	 */
	private static boolean TrdSetTermlyInvestState(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        Dictionary dictionary = (Dictionary)args.get(1);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int contextlen = serializeData.GetContextSize(context);  
        skyReqdata.bodysize += contextlen; 
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        int dictionarylen = serializeData.GetDictionarySize(dictionary); 
        skyReqdata.bodysize += dictionarylen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        ret = serializeData.serializeDictionary(stream, dictionary, dictionarylen);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 
    }
	
    /**
     * args are a SkyContext and a String code. The string follows the context with no separate
     * Int32 allowance, sized only by GetStringSize.
     */
    private static boolean TrdIsExistTermlyInvest(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        SkyContext context = (SkyContext)args.get(0);
        String WindCode = (String)args.get(1);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int contextlen = serializeData.GetContextSize(context);  
        skyReqdata.bodysize += contextlen; 
        
        skyReqdata.bodysize += serializeData.GetStringSize(WindCode);

        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeContext(stream, context, contextlen);
        ret = serializeData.serializeboolString(stream, WindCode);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret; 
    }
	
	/**
	 * Unlike the trade builders, this one sends no SkyContext. args are a String user id and a
	 * list of EDBDataItem. The string is sized by GetStringSize alone, while the list gets an
	 * Int32 allowance plus its own size.
	 */
	private static boolean EdbRate(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        String userid = (String)args.get(0);
        // This is an unchecked generic cast, so element types are not checked here. A list holding
        // other objects passes this line and fails only where the list helpers use its elements.
        ArrayList<EDBDataItem> EDBDataList = (ArrayList<EDBDataItem>)args.get(1);

        skyReqdata.bodysize += serializeData.GetStringSize(userid);
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        int EDBDataListlen = serializeData.GetEDBDataItemListSize(EDBDataList);
        skyReqdata.bodysize += EDBDataListlen;

        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeboolString(stream, userid);
        ret = serializeData.serializeEDBDataItemList(stream, EDBDataList, EDBDataListlen);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret;
    }
	
	/**
	 * args are an Integer user id and a String key, and the body is one Int32 followed by the
	 * string. A non-Integer first element fails the unboxing cast, and the request returns false
	 * through SerializeBody's catch.
	 */
	private static boolean SectorGetUserData(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        int userId = (int)args.get(0);
        String dataKey = (String)args.get(1);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        skyReqdata.bodysize += serializeData.GetStringSize(dataKey);

        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeInt32(stream, userId);
        ret = serializeData.serializeboolString(stream, dataKey);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret;
	}
	
	/**
	 * args are an Integer user id, a String key and a byte array. The array is sized as an Int32
	 * allowance plus GetbyteSize and is written after the id and key.
	 */
	private static boolean SectorSaveUserData(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        int userId = (int)args.get(0);
        String dataKey = (String)args.get(1);
        byte[] rawData = (byte[])args.get(2);
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        skyReqdata.bodysize += serializeData.GetStringSize(dataKey);
        
        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        skyReqdata.bodysize += serializeData.GetbyteSize(rawData);
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        serializeData.serializeInt32(stream, userId);
        serializeData.serializeboolString(stream, dataKey);
        ret = serializeData.serializebyte(stream, rawData);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret;
	}
	
	/**
	 * args are a byte array of search types, a String keyword and an Options. The byte array gets
	 * an Int32 allowance, but the options are sized by GetOptionsSize alone. The options writer
	 * receives no length, and its result alone sets ret.
	 */
	private static boolean SearchFund(ArrayList args, SkyReqData skyReqdata){
        boolean ret = false;
        byte[] searchTypes = (byte[])args.get(0);
        String keywords = (String)args.get(1);
        Options options = (Options)args.get(2);

        skyReqdata.bodysize += serializeData.GetInt32Size();
        
        skyReqdata.bodysize += serializeData.GetbyteSize(searchTypes);
        
        skyReqdata.bodysize += serializeData.GetStringSize(keywords);
        
        int optionslen = serializeData.GetOptionsSize(  options); 
        skyReqdata.bodysize += optionslen;
        
        //序列化
        skyReqdata.body = new byte[skyReqdata.bodysize];

        PacketStream stream = new PacketStream(skyReqdata.body, 0, skyReqdata.bodysize, true);

        // The write order matches the sizing order above: search types, then keyword, then
        // options.
        serializeData.serializebyte(stream, searchTypes);
        serializeData.serializeboolString(stream, keywords);
        ret = serializeData.serializeOptions(stream, options);
        if (ret) { 
        	stream.writeFinish();
        }
        stream.close();

        return ret;
	}
}
