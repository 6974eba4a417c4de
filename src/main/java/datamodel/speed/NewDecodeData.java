/*
 * Rebuilds K-line series from a packet reader. Both public K-line decoders read the same layout:
 * mergePktNumber field blocks, then an int32 count of extra (type, parameter, value) int64
 * triples. Each field block is a header of three uint32 words (field id, value type, price unit)
 * and then len int64 values, one per bar, which fill a single field across all bars. Prices are
 * scaled by getFloat and chained onto the previous bar. A last pass stretches each bar's high and
 * low to cover its close.
 */
package datamodel.speed;

import datamodel.network.CommonFunc;
import datamodel.network.ReadPacketData;

public class NewDecodeData {
	public static Object decodeTrendData(ReadPacketData readObj,String windCode,int wftType,int mergePktNumber,int dataNumber)
	{
		return null;
	}
	/**
	 * Fills times into items already in trendData's list rather than creating them, so the list
	 * must hold at least one item. It reads one uint32 and then size-1 int64 values, so the list
	 * length must match the stream.
	 */
	private static void decodeMiniteTrendWithTime(ReadPacketData decoder,String windCode,NewTrendData trendData)
	{
		
		int size = trendData.getTrendLineList().size();

		NewTrendDataItem tdifirst = trendData.getTrendLineList().elementAt(0);
		NewTrendDataItem tditemp  = null;
		
		long beginTime = decoder.readUInt32();
		tdifirst.setTime((int)beginTime);
		// later times are sent as deltas from the previous one
		for(int i=1;i<size;i++)
		{  
			
			tditemp = trendData.getTrendLineList().elementAt(i);
			long deltaTime = decoder.readInt64();
			long trueTime = CommonFunc.changeTime((int)beginTime,(int)deltaTime);
			tditemp.setTime((int)trueTime);
			// Each delta is applied to the previous rebuilt time, not to the first one, so the
			// times form a running chain. Both longs are narrowed to int before
			// CommonFunc.changeTime combines them.
			beginTime = trueTime;
		}
	}
	
	private static void decodeMiniteTrendWithPrice(ReadPacketData decoder,String windCode,NewTrendData trendData)
	{
		
	}
	
	/**
	 * Turns a raw integer into a price by its unit code. Codes 1–6 and 10 to 1000000 divide by the
	 * matching power of ten, 84 divides by 1000, and 11–15 multiply by 10 to 100000. Any other
	 * code passes the value through unchanged. For example, 12345 with unit 2 gives 123.45, and 7
	 * with unit 12 gives 700. The long is cast to float first, so integers beyond 2^24 lose low
	 * digits.
	 */
	private static float getFloat(long value,int priceunit)
	{
		float f;
		switch(priceunit){
		case 1:
		case 10:	f=(float)value/10;break;
		case 2:
		case 100:	f=(float)value/100;break;
		case 3:
		case 1000:	
		case 84:	f=(float)value/1000;break;
		case 4:
		case 10000:	f=(float)value/10000; break;
		case 5:
		case 100000: f=(float)value/100000; break;
		case 6:
		case 1000000: f=(float)value/1000000; break;
		case 11:      f=value*10.0f; break;
		case 12:      f=value*100.0f; break;
		case 13:      f=value*1000.0f; break;
		case 14:      f=value*10000.0f; break;
		case 15:      f=value*100000.0f; break;
		default:    f=value; break;
		}
		return f;
	}
	
	private static void decodeMiniteTrendWithVolume(ReadPacketData decoder,String windCode,NewTrendData trendData)
	{
		
	}
	private static void decodeMiniteTrendWithTotalAmount(ReadPacketData decoder,String windCode,NewTrendData trendData)
	{
		
	} 
	

	/**
	 * Bars are created by the first block and reused by later ones, so field blocks may arrive in
	 * any order, and value i of a block always updates bar i. Within a block, bar i-1 is finished
	 * before bar i, which lets each value be added to the previous bar's same field. For example,
	 * close values 1000, -5, 20 with unit 2 give 10.00, 9.95, 10.15.
	 */
	public static Object qeAfKlineDecode(ReadPacketData readObj,String windCode, int fieldID,
			int klineType,int beginIndex, int batchNum,int version,int commandType, int len,  int mergePktNumber){
		 NewKLineData klineData = new NewKLineData();
		 klineData.setKlineType(klineType);
		 klineData.secType = CommonFunc.getSecTypeFactor(windCode);
		 klineData.setPointNum(CommonFunc.getRadixPointFactor(windCode));
		 klineData.setWindCode(windCode);
		 long value;
		 for(int j=0; j< mergePktNumber;j++){
			 int valueId = readObj.readUInt32();
			 // All three header words are consumed so the reader stays aligned on the values that
			 // follow.
			 int valueType = readObj.readUInt32();
			 int pricUnit = readObj.readUInt32();
			 for(int i=0;i<len;i++)
			 {
				 NewKLineDataItem ki,kiPriv;
				 if(klineData.getKlineList().size() <= i)
				 {
					 ki = new NewKLineDataItem();
					 ki.klineType = klineType;
					 ki.parent = klineData;
					 klineData.getKlineList().add(ki);
				 }
				 else
				 {
					 ki  = (NewKLineDataItem)klineData.getKlineList().elementAt(i);
				 }
				 if(i!=0)
				 {
					kiPriv  = (NewKLineDataItem)klineData.getKlineList().elementAt(i-1);
				 }
				 else
				 {
					 kiPriv = null;
				 }
			    // values after the first are deltas from the previous item
			    value =readObj.readInt64();
				// A field id not listed below still consumes its int64 and still creates the bar,
				// but sets nothing, so that field is skipped without breaking alignment.
				switch(valueId)
				{
				case 1:
						if(kiPriv!=null){
						  // Date and time use plain int addition of the narrowed delta, not
						  // addFloat.
						  ki.data = kiPriv.data+(int)value;
						  }else{
							ki.data=(int)value;
						  }
						break;
				case 2:
						if(kiPriv!=null){
							ki.time=kiPriv.time+(int)value ;
						  }else{
							ki.time=(int)value;
						  } 
						break;
				case 3:
						if(kiPriv!=null){
							ki.close=CommonFunc.addFloat(kiPriv.close,getFloat(value,pricUnit));
						  }else{
							ki.close =getFloat(value,pricUnit);
						  }
						break;
				case 5:	  
						if(kiPriv!=null){
							ki.open =CommonFunc.addFloat(kiPriv.open,getFloat(value,pricUnit)) ;
						  }else{
							ki.open = getFloat(value,pricUnit);
						  } 
						break;
				case 6:	  
						if(kiPriv!=null){
							ki.high =CommonFunc.addFloat(kiPriv.high,getFloat(value,pricUnit)) ;
						  }else{
							ki.high = getFloat(value,pricUnit);
						  } 
						break;
				case 7:	  
						if(kiPriv!=null){
							   ki.low =CommonFunc.addFloat(kiPriv.low,getFloat(value,pricUnit)) ;
						    }else{
								ki.low = getFloat(value,pricUnit);
						    }
							break;
				case 8:	
						float ftemp = getFloat(value,pricUnit); 
						// SpecialFieldProcess only rescales field ids 31–50, so for id 8 the
						// volume stays as getFloat returned it.
						ftemp = SpecialFieldProcess(klineData.secType,valueId,ftemp);
						if(kiPriv!=null){
							ki.volume =CommonFunc.addFloat(kiPriv.volume,ftemp);
						    }else{
								ki.volume = ftemp;
						    }
							break;
				case 59:
						if(kiPriv!=null){
								 ki.amount=CommonFunc.addFloat(kiPriv.amount,getFloat(value,pricUnit));
							   }else{
								  ki.amount=getFloat(value,pricUnit);
							   }
							break;
				case 76:
						if(kiPriv!=null){
						 	ki.position=CommonFunc.addFloat(kiPriv.position,getFloat(value,pricUnit));
					   }else{
						  ki.position=getFloat(value,pricUnit);
					   }
				
						break;
				case 74:
							if(kiPriv!=null){
								ki.settle = CommonFunc.addFloat(kiPriv.settle,getFloat(value,pricUnit));
						   }else{
							  ki.settle = getFloat(value,pricUnit);
						   }
					
						break;
				}
			 }
		 }

		// The trailer follows all field blocks. Only type -6 is kept, narrowed to int as
		// totalCount, while every other triple is read and dropped.
		int aiSize=readObj.readInt32();    
		for(int i=0 ;i<aiSize;i++)
		{
			int ValueType =(int) readObj.readInt64();
			int paraType =(int) readObj.readInt64();
			value = readObj.readInt64();
			switch(ValueType)
			{
				case -6:
					 klineData.totalCount =(int) value; 
					 break;
				default:
					break;
			}
		}

		//解码后的特殊处理
		for(int i=0;i<len;i++)
		{
			// This pass expects at least len bars in the list, which holds once one field block
			// has been decoded.
			NewKLineDataItem kiData =(NewKLineDataItem)klineData.getKlineList().elementAt(i);
			// Raising high or lowering low to the close keeps the close inside each bar's range;
			// for example, high 9.90 with close 9.95 becomes 9.95.
			if(kiData.high<kiData.close){
				 kiData.high=kiData.close; 
			}
			if(kiData.low>kiData.close){
				kiData.low=kiData.close; 
			}	
		}
		return klineData;
	 }


	/**
	 * Decodes the same layout with the same steps as qeAfKlineDecode, minus the version and
	 * command parameters, and returns the typed result. A change to the wire format has to be made
	 * in both methods.
	 */
	public static NewKLineData decdeQeDataPulsKline(ReadPacketData readObj,String windCode, int fieldID,
			int klineType,int  beginIndex,int batchNum,int len, int mergePktNumber){
		 NewKLineData klineData = new NewKLineData();
		 klineData.setKlineType(klineType);
		 klineData.secType = CommonFunc.getSecTypeFactor(windCode);
		 klineData.setPointNum(CommonFunc.getRadixPointFactor(windCode));
		 klineData.setWindCode(windCode);
		 long value;
		 for(int j=0; j<mergePktNumber ;j++){
			 int valueId = readObj.readUInt32();
			 int valueType = readObj.readUInt32();
			 int pricUnit = readObj.readUInt32();
			 for(int i=0;i<len;i++)
			 {
				 NewKLineDataItem ki,kiPriv;
				 if(klineData.getKlineList().size() <= i)
				 {
					 ki = new NewKLineDataItem();
					 ki.klineType = klineType;
					 ki.parent = klineData;
					 klineData.getKlineList().add(ki);
				 }
				 else
				 {
					 ki  = (NewKLineDataItem)klineData.getKlineList().elementAt(i);
				 }
				 if(i!=0)
				 {
					kiPriv  = (NewKLineDataItem)klineData.getKlineList().elementAt(i-1);
				 }
				 else
				 {
					 kiPriv = null;
				 }
			 
			   value =readObj.readInt64();
				switch(valueId)
				{
				case 1:
						if(kiPriv!=null){
						  ki.data = kiPriv.data+(int)value;
						  }else{
							ki.data=(int)value;
						  }
						break;
				case 2:
						if(kiPriv!=null){
							ki.time=kiPriv.time+(int)value ;
						  }else{
							ki.time=(int)value;
						  } 
						break;
				case 3:
						if(kiPriv!=null){
							ki.close=CommonFunc.addFloat(kiPriv.close,getFloat(value,pricUnit));
						  }else{
							ki.close =getFloat(value,pricUnit);
						  }
						break;
				case 5:	  
						if(kiPriv!=null){
							ki.open =CommonFunc.addFloat(kiPriv.open,getFloat(value,pricUnit)) ;
						  }else{
							ki.open = getFloat(value,pricUnit);
						  } 
						break;
				case 6:	  
						if(kiPriv!=null){
							ki.high =CommonFunc.addFloat(kiPriv.high,getFloat(value,pricUnit)) ;
						  }else{
							ki.high = getFloat(value,pricUnit);
						  } 
						break;
				case 7:	  
						if(kiPriv!=null){
							   ki.low =CommonFunc.addFloat(kiPriv.low,getFloat(value,pricUnit)) ;
						    }else{
								ki.low = getFloat(value,pricUnit);
						    }
							break;
				case 8:	
						float ftemp = getFloat(value,pricUnit); 
						ftemp = SpecialFieldProcess(klineData.secType,valueId,ftemp);
						if(kiPriv!=null){
							ki.volume =CommonFunc.addFloat(kiPriv.volume,ftemp);
						    }else{
								ki.volume = ftemp;
						    }
							break;
				case 59:
						if(kiPriv!=null){
								 ki.amount=CommonFunc.addFloat(kiPriv.amount,getFloat(value,pricUnit));
							   }else{
								  ki.amount=getFloat(value,pricUnit);
							   }
							break;
				case 76:
						if(kiPriv!=null){
						 	ki.position=CommonFunc.addFloat(kiPriv.position,getFloat(value,pricUnit));
					   }else{
						  ki.position=getFloat(value,pricUnit);
					   }
				
						break;
				case 74:
							if(kiPriv!=null){
								ki.settle = CommonFunc.addFloat(kiPriv.settle,getFloat(value,pricUnit));
						   }else{
							  ki.settle = getFloat(value,pricUnit);
						   }
					
						break;
				}
			 }
		 }		

		// Same trailer as above: type -6 sets totalCount, and other types are read and dropped.
		int aiSize=readObj.readInt32();    
		for(int i=0 ;i<aiSize;i++)
		{
			int ValueType =(int) readObj.readInt64();
			int paraType =(int) readObj.readInt64();
			value = readObj.readInt64();
			switch(ValueType)
			{
				case -6:
					 klineData.totalCount =(int) value; 
					 break;
				default:
					break;
			}
		}

		//解码后的特殊处理
		for(int i=0;i<len;i++)
		{
			NewKLineDataItem kiData =(NewKLineDataItem)klineData.getKlineList().elementAt(i);
			if(kiData.high<kiData.close){
				 kiData.high=kiData.close; 
			}
			if(kiData.low>kiData.close){
				kiData.low=kiData.close; 
			}	
		}
	
		return klineData;
	 }
	/**
	 * Divides by 100 only when the field id is 31–50 and secType is 83, 1, 19, 20, 36 or 35. For
	 * example, 2500 for field 31 with secType 1 becomes 25. Every other pair returns the value
	 * unchanged.
	 */
	private static float SpecialFieldProcess(int secType, int field,
			float fieldValue) {
		float db = fieldValue;
		switch(field)
		{
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
			if(secType==83||secType==1||secType==19
				||secType==20||secType==36||secType==35)
				db = fieldValue/100;
			break;
		}
		return db;
	}

}
