/*
 * Decodes binary response buffers into model objects and appends each decoded result to the
 * caller's resData list, returning a success flag. Every method wraps the buffer region in a
 * PacketStream and reads fields strictly in wire order, so adding, removing or reordering one read
 * shifts every later field. Optional text and enum values arrive as a flag byte, where 1 means
 * present, followed by a short length and the text. Optional nested objects arrive behind an int
 * that is -1 when absent. The five product-list decoders share one per-item prefix and one paging
 * trailer, and differ only in the fields that follow the common block.
 */
package datamodel.sky;

import data.skydata.AssetDetail;
import data.skydata.AssetTypeEnum;
import data.skydata.BonusTypeEnum;
import data.skydata.ChargeTypeEnum;
import data.skydata.DataTable;
import data.skydata.DataTableInfo;
import data.skydata.DepositProduct;
import data.skydata.DepositTypeEnum;
import data.skydata.EnumTradeType;
import data.skydata.FinancialProduct;
import data.skydata.FundProduct;
import data.skydata.OrderByEnum;
import data.skydata.OrderByItem;
import data.skydata.PagingItemEx;
import data.skydata.PreferInfo;
import data.skydata.RankData;
import data.skydata.ResultStateEnum;
import data.skydata.STAFProduct;
import data.skydata.SecurityIncomeData;
import data.skydata.SkyResult;
import data.skydata.TSISProduct;
import data.skydata.TradeCharge;
import data.skydata.TradeExtendInfo;
import data.skydata.TradeInfoEx;
import data.skydata.TradeScaleEnum;

import datamodel.network.TimeCalculate;

import java.lang.reflect.Array;
import java.util.ArrayList;

import network.sky.data.PacketStream;

import util.Assist;

/**
 * Holds only static decoders, so no instance is needed. Each method builds its own stream and
 * local lists, and touches the caller's state only through the resData list it is given.
 */
public class unSerializeData
{

	public static Object modelObj;
	/**
	 * Reads a single int from the start of the region and appends it to resData as an Integer. A
	 * null list, a null buffer or a size of zero returns false before any stream exists. A read
	 * exception is printed and reported as false.
	 */
	public static boolean unSerializeInt(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		// The stream is built only after the guard, so the early return above has nothing to
		// close.
		PacketStream stream =  new PacketStream(buf,offset,size, false);

		try {
			   int value = stream.readInt();

			   resData.add(value);
               ok = true;
		       
		} catch (Exception e) {
	       e.printStackTrace();
		} finally {
			
			// The finally block closes the stream on the success path and on the exception path
			// alike.
			stream.close();
		}

		return ok;
	}

	/**
	 * Same pattern as the int decoder, but reads one double and appends it boxed as a Double.
	 * Nothing past the first value is read, so any trailing bytes in the region are ignored.
	 */
	public static boolean unSerializeDouble(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;
		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}
		 PacketStream stream = new PacketStream(buf, offset, size,false);
		 try {
		       double value = stream.readDouble();
              
		       resData.add(value);

		       ok = true;


	       } catch(Exception e)
	       {
		       e.printStackTrace();
	       } finally {
		       stream.close();
	       }
		return  ok;

	}

	/**
	 * Reads one byte and appends it boxed as a Byte. It differs from unSerializebyte below only in
	 * the case of one letter, and that method reads a length-prefixed array instead, so callers
	 * must pick the right one by exact name.
	 */
	public static boolean unSerializeByte(ArrayList resData,byte[] buf,int offset, int size)
	{
          boolean ok = false;
		  if (resData == null || buf == null || size == 0) 
		  {
			return false;
		  }  
		 PacketStream stream = new PacketStream(buf, offset, size,false);
		 try {
		       byte Bytedata = stream.readByte();

              resData.add(Bytedata);

		      ok = true;
   
		 } catch(Exception e) 
		 {
			 e.printStackTrace();
		 } finally {
			 stream.close();
		 }
		 
		return ok;

	}
	/**
	 * Reads an int length and then that many bytes, and appends the resulting byte[] to resData.
	 * The return inside the try still passes through finally, so the stream is closed even when
	 * the length check fails.
	 */
	public static boolean unSerializebyte(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;
		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		PacketStream stream = new PacketStream(buf, offset, size,false);
		try
		{
			 int len = stream.readInt();
			 // The length is bounded by the whole region size before any allocation. For example,
			 // with size 10 and len 12 the method returns false and allocates nothing. A negative
			 // length is rejected here too, which stops the array constructor from throwing.
			 if (len < 0 || len > size) {
				 return false;
			 }
			 byte[] bytedata = new byte[len];
			 stream.read(bytedata);

			resData.add(bytedata);

		    ok = true;			 
		} catch(Exception e) 
		{
			e.printStackTrace();
		} finally{
			stream.close();
		}
         return ok;
	}


	/**
	 * Decodes a length-prefixed string in the same layout as the byte-array decoder: an int
	 * length, then the raw bytes. It applies the same bound on the length before allocating.
	 */
	public static boolean unSerializeString(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;
		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
      PacketStream stream = new PacketStream(buf, offset, size,false);
      try {
	       int len = stream.readInt();
		   if (len < 0 || len > size) {
			   return false;
		   }
		   byte[] bytedata = new byte[len];
		   stream.read(bytedata);
		   // The String(byte[]) constructor decodes with the platform default charset, so text
		   // outside ASCII depends on the runtime's default encoding.
		   String str = new String(bytedata);

		   resData.add(str);

           ok = true;

	  } catch (Exception e) {
		  e.printStackTrace();
	  } finally {
		  stream.close();
	  }
		return ok;
		
	}

	/**
	 * Decodes a search result laid out as a header, a list of field names and a flat block of
	 * value strings. It appends one ArrayList of String values, and only when a table is actually
	 * present.
	 */
	public static boolean unSerializeSearchFund(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		
         ArrayList<String> resultList = new ArrayList<String>();

         PacketStream stream = new PacketStream(buf,offset,size,false);
         try{
             // A leading zero means there is nothing to decode. The method returns true and leaves
             // resData untouched, so callers must not assume an element was added.
             if (stream.readInt() == 0) {
                  return true;
                
			 }

			int data;

			// Only a marker byte of 1 introduces a table. Any other value falls through, and
			// resData receives nothing.
			data = stream.readByte();
			if (data == 1) {
			  // This int is consumed and not kept. Its only effect is to advance the stream to the
			  // field count.
			  stream.readInt();
			  short filedCount = stream.readShort();
			  
			   short strLength;
			   // field names are read and skipped
			   for (int i = 0; i < filedCount; ++i) {
				strLength = stream.readShort();
				String strltem = stream.readString(strLength);
		
			  }
              
			  // The result count is read as a short and widened to an int, so its magnitude is
			  // limited by the short range.
			  int resultCount = stream.readShort();

			     // The loop reads exactly filedCount times resultCount strings into one flat list.
			     // For example, 3 fields and 2 results read 6 strings. The field names were
			     // discarded above, so the list carries values only.
			     for (int i = 0; i < filedCount * resultCount; ++i) {
                   strLength = stream.readShort();
				   String strltem = stream.readString(strLength);
				   resultList.add(strltem);
				  
				 }
				 resData.add(resultList);
			}

			 
         } catch(Exception e)
         {
            e.printStackTrace();
		 }
		 ok = true;

		 return ok;
	}

	/**
	 * Decodes one or more typed tables into DataTable objects. Each table has a name, a column
	 * list of type codes and names, and a rectangular String grid, and every cell is converted to
	 * text whatever its wire type. The whole list is appended to resData as one element.
	 */
	public static boolean unSerializeEdbTable(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;
			if (resData == null || buf == null || size == 0) {
				return false;
			}
	
		
    
		ArrayList datatablelist = new ArrayList();
    
		PacketStream stream = new PacketStream(buf, offset, size,false);
         try {
          // The leading int is a total length, and it is only checked as an upper bound against
          // the region size.
          int allsize = stream.readInt();
         
           if (allsize > size) {
             return false;
           }
          
          // Counts and lengths in this decoder go through readIInt rather than readInt, so they
          // must stay on that variant to match this layout.
          int tableCount = stream.readIInt();
   
          for (int i = 0; i < tableCount; ++i) {
            DataTable table = new DataTable();
            String str = stream.readString(stream.readIInt());
            int colCount = stream.readIInt();
            // A table with no columns aborts the whole decode. Tables already parsed in this call
            // remain only in the local list, because resData is appended after the loop ends.
            if (colCount < 1) {
				return false;
              }

             
              // Columns are stored in wire order, and their positions give the column index used
              // for each cell below.
              table.col = new ArrayList();
              for (int j = 0; j < colCount; ++j) {
                DataTableInfo info = new DataTableInfo();
                info.type = stream.readByte();
                info.name = stream.readString(stream.readIInt());
                table.col.add(info); 
              }
    
             int rowCount = stream.readIInt();
             // The product is computed in long so that it cannot wrap. For example, 70000 rows
             // times 40000 columns is 2,800,000,000, which overflows int but compares correctly
             // against size as a long. This bounds the grid before it is allocated.
             if (rowCount < 0 || (long)rowCount * colCount > size) {
              return false;
             }	

              // Array.newInstance with two dimensions yields a rectangular
              // String[rowCount][colCount]. A row count of zero gives an empty grid, and the cell
              // loops then do not run.
              int[] dims ={rowCount,colCount};
			  table.row = (String[][])Array.newInstance(String.class, dims);
			 String data = null;
			 
              for (int k = 0; k < rowCount; ++k) {
                for (int l = 0; l < colCount; ++l) {       
                 // the column type decides how the cell is encoded
                 switch(table.col.get(l).type)
                 {
                 // Type code 1 holds a 16-bit value, code 2 a 32-bit value and code 3 a 64-bit
                 // value. Each is turned into decimal text by string concatenation.
                 case 1:
					short data_16 = stream.readShort();
					 data = data_16+"";
	               break;
	             case 2:
					int data_32 = stream.readIInt();
					data = data_32+"";
	               break;
	             case 3:
					// The 64-bit cell is read with readUInt64 into a signed long, so the text is
					// whatever that long holds.
					long data_64 = stream.readUInt64();
					data = data_64+"";
	               break;
                 // Type code 4 reads a double with readDoubleB and passes its default string form
                 // through Assist.DoubleToString before storing it.
                 case 4:
					double data_dou = stream.readDoubleB();
					data = Assist.DoubleToString(data_dou+"");
	               break;
	             // Any other type code is read as a length-prefixed string. An unlisted code
	             // therefore still consumes bytes as text rather than failing.
	             default:
	               	data = stream.readString(stream.readIInt());
                }
				 // Each cell is written at row k and column l, so the grid lines up with table.col
				 // by index.
				 table.row[k][l] = data;
				 
				} //for
				 
              } //for
			  datatablelist.add(table);
			 
            } //for
			// The table list reaches resData only after every table has decoded, so a failure
			// partway leaves resData unchanged.
			resData.add(datatablelist);
			ok = true;
           } catch (Exception e) {
             e.printStackTrace();
           } finally {
             stream.close();
           }
           return ok;
	
	}

      /**
       * Decodes a list of AssetDetail records and appends them to resData as one ArrayList. Each
       * record has an optional asset type and an optional name, then fixed numeric fields.
       */
      public static boolean unSerializeGetAssetList(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = false;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  

		PacketStream stream = new PacketStream(buf, offset, size,false);
		 try {
		 ArrayList AssetDetaillist = new ArrayList();
		 
		 // The total length is only compared against the region size, and a larger value returns
		 // false with nothing added.
		 int allsize = stream.readInt();
		 
		 if (allsize > size) {
			  return false;
		 }
         
		 int listCount = stream.readInt();
		 for (int i = 0; i < listCount; ++i) {
			  // Each item begins with an int that is read and dropped, so every item starts four
			  // bytes later than its first real field.
			  stream.readInt();
			  AssetDetail data = new AssetDetail();
              
			  if (stream.readByte() == 1) {
				  // AssetTypeEnum.valueOf with a Class argument is the static Enum.valueOf, which
				  // throws IllegalArgumentException for a name that matches no constant. That
				  // sends control to the catch, and the method returns false without adding the
				  // list.
				  data.AssetTypeName = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
			   }

			  // AssetId has no presence flag and is always read, even when the type flag was 0.
			  data.AssetId = stream.readInt();
			  
			  if (stream.readByte() == 1) {
                   data.AssetName = stream.readString(stream.readShort());
                 }

			  // Rate, Amount, Cost, ProductCount and FloatIncome follow in this fixed order, and
			  // only ProductCount is an int.
			  data.Rate = stream.readDouble();
			  data.Amount = stream.readDouble();
			  data.Cost = stream.readDouble();
			  data.ProductCount = stream.readInt();
			  data.FloatIncome = stream.readDouble();
			   AssetDetaillist.add(data);
         }
		 resData.add(AssetDetaillist);
		 ok = true;

       }catch (Exception e) {
             e.printStackTrace();
          }  finally {
               stream.close();
          }
		 
		return ok;		

	}

	/**
	 * Decodes an existence flag and an optional list of ids, and appends two elements to resData
	 * in order: a Boolean, then an ArrayList of Integer. Unlike the other decoders, ok starts true
	 * and only the catch sets it to false.
	 */
	public static boolean unSerializeIsExistTermlyInvest(ArrayList resData,byte[] buf,int offset, int size)
	{
		boolean ok = true;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		ArrayList TermlyInvestID = new ArrayList();

		PacketStream stream = new PacketStream(buf, offset, size,false);

		try{
			// Only a byte value of 1 means true, and any other value yields false.
			byte flag =  stream.readByte();
			boolean IsExist;
			if (flag == 1) {
				IsExist = true;
			} else {
				IsExist = false;
			}
          
			// The Boolean is appended before the id list is parsed, so a failure afterwards
			// returns false with the Boolean already in resData.
			resData.add(IsExist);

			// -1 marks an absent id list
			if (stream.readInt() != -1) {
				// After the non-negative-one marker comes a separate int count, and then that many
				// int ids.
				int itemsize = stream.readInt();
				for (int i = 0; i < itemsize; ++i) {
					TermlyInvestID.add(stream.readInt());
				}
			}

			// The id list is appended even when the marker was -1. Callers can therefore always
			// expect the second element, which may be empty.
			resData.add(TermlyInvestID);

		}catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}finally {
			  stream.close();
		}
		return  ok;
		
		

		
	}

	 /**
	  * Decodes a SkyResult with an optional error code, an optional result state, an optional
	  * description and a user-data int. It appends the result to resData.
	  */
	 public static boolean unSerializeReturnValue(ArrayList resData,byte[] buf,int offset, int size)
	 {
		 boolean ok = false;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		
         SkyResult result = new SkyResult();
		 PacketStream stream = new PacketStream(buf, offset, size,false);
		 try{
			int allsize = stream.readInt();
			if (allsize > size) {
				return false;
			 }
         
			 // An int between the length header and the first field is consumed and not kept.
			 stream.readInt();

			 byte stringbool = stream.readByte();
			 if (stringbool == 1) {
				  result.ErrorCode = stream.readString(stream.readShort());
			 }

         if (stream.readByte() == 1) {
			// An unknown state name makes Enum.valueOf throw, so the method returns false and the
			// result is not appended.
			result.ResultState = ResultStateEnum.valueOf(ResultStateEnum.class,stream.readString(stream.readShort()));
         }

         if (stream.readByte() == 1) {
			result.Desc = stream.readString(stream.readShort());
          }

        // UserData has no presence flag and is always read last.
        result.UserData = stream.readInt();

		resData.add(result);
		 ok = true;

		 }catch (Exception e) {
			 e.printStackTrace();
		 }  finally {
			 stream.close();
		}

		 return ok;
	 }


	  /**
	   * Decodes a page of FundProduct items followed by paging data, and appends two elements: the
	   * product list, then a PagingItemEx. Each item runs through the shared prefix of identity
	   * fields, optional trade info, optional income info and optional preference info. It then
	   * reads type and asset type, three optional rank blocks, and the fund-specific strings and
	   * grade.
	   */
	  public static boolean unSerializeFund(ArrayList resData,byte[] buf,int offset, int size)
	  {
		  boolean ok = false;
		  if (resData == null || buf == null || size == 0) 
		  {
			return false;
		  }  

		ArrayList fundProductlist = new ArrayList();
        // The paging object is created up front, so when the trailer marks it absent it is
        // appended with whatever its constructor set.
        PagingItemEx paging = new PagingItemEx();
		PacketStream stream = new PacketStream(buf, offset, size,false);

		try {
			

			// This length header is only checked as an upper bound against the region size.
			int itemsize = stream.readInt();
			if (itemsize > size) {
				return false;
			 }
            

			int listCount = stream.readInt();
			for (int i = 0; i < listCount; ++i) {
				// Each product is preceded by an int that is read and discarded before its first
				// flag byte.
				stream.readInt();
			   FundProduct data = new FundProduct();


			   byte flag;
			   flag = stream.readByte();
			  if (flag == 1) {
				data.WindCode = stream.readString(stream.readShort());
			   }

			 flag = stream.readByte();
			 if (flag == 1) {
				data.ProductId = stream.readString(stream.readShort());
			  }

             // Boolean fields use a flag byte with no length. The value 1 gives true, and anything
             // else gives false.
             flag = stream.readByte();
			 if (flag == 1) { 
			  data.IsUserDefined = true;
             } else { 
			  data.IsUserDefined = false;
              }
           
			 flag =stream.readByte();
			 if (flag == 1) { 
				data.Name = stream.readString(stream.readShort());
             }

        // -1 marks an absent nested object
        int presence = stream.readInt();
         if (presence != -1) {
              data.TradeInfo = new TradeInfoEx();
             

              // Once TradeInfo is present, TradeID, Amount and Price are read with no flags, in
              // this order.
              data.TradeInfo.TradeID = stream.readLong();

              data.TradeInfo.Amount = stream.readDouble();

              data.TradeInfo.Price = stream.readDouble();

             flag =stream.readByte();
			 if (flag == 1) { 
				data.TradeInfo.WindCode = stream.readString(stream.readShort());
             }
             
			data.TradeInfo.Volume = stream.readDouble();

            data.TradeInfo.HandingCharge = stream.readDouble();

            // The stored tick count becomes a date through the shared TimeCalculate instance. The
            // Financial and Deposit decoders convert with Assist.TicksToDate instead.
            long timelong = stream.readLong();
			data.TradeInfo.TradeDate = TimeCalculate.getInstance().TicksToDate(timelong);
			 
			 flag =stream.readByte();
			 if (flag == 1) { 
				 // An unknown trade type name throws from Enum.valueOf, which aborts the whole
				 // page, and the method returns false.
				 data.TradeInfo.TradeType = Enum.valueOf(EnumTradeType.class,stream.readString(stream.readShort()));
			  }

             flag =stream.readByte();
			 if (flag == 1) {
				short strLength = stream.readShort(); 
				data.TradeInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(strLength));

			 }

			 // ExtendInfo is nested inside TradeInfo, so its marker exists on the wire only when
			 // TradeInfo itself was present.
			 presence = stream.readInt();
            if (presence != -1) {
				data.TradeInfo.ExtendInfo = new TradeExtendInfo();
                
                // Each of the two charges has its own -1 marker. Either one can be absent while
                // the other is present.
                presence = stream.readInt();
                if (presence != -1) {
					data.TradeInfo.ExtendInfo.Charge1 = new TradeCharge();
					flag = stream.readByte();
					if (flag == 1) {
						short strLength = stream.readShort(); 
						data.TradeInfo.ExtendInfo.Charge1.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(strLength));
				  }
                   // The charge amount is read whenever the charge block is present, whether or
                   // not its scale type flag was 1.
                   data.TradeInfo.ExtendInfo.Charge1.Charge = stream.readDouble();
               }
               
				presence = stream.readInt();
                if (presence != -1) {
					data.TradeInfo.ExtendInfo.Charge2 = new TradeCharge();
					flag = stream.readByte();
					if (flag == 1) {
						short strLength = stream.readShort(); 
						data.TradeInfo.ExtendInfo.Charge2.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(strLength));
				  }
                   data.TradeInfo.ExtendInfo.Charge2.Charge = stream.readDouble();
               }

			    // The charge type flag is followed by its own short length. That length decides,
			    // below, whether the text is parsed as an enum.
			    flag =stream.readByte();
				if (flag == 1) {
					 short strLength = stream.readShort();
					 // a one-character charge type is skipped
					 if (strLength == 1) {
                       stream.readString(1);
					} else {

							// Any other length is parsed as a ChargeTypeEnum name, and a name that
							// matches no constant aborts the decode.
							data.TradeInfo.ExtendInfo.ChargeType = Enum.valueOf(ChargeTypeEnum.class,stream.readString(strLength));
					   }
			      }
				  
					 flag =stream.readByte();
					 if (flag == 1) {
					  data.TradeInfo.ExtendInfo.BonusType = Enum.valueOf(BonusTypeEnum.class,stream.readString(stream.readShort()));
					 }

					 data.TradeInfo.ExtendInfo.AnticipateRate = stream.readDouble();

					 // BuyDate goes through the same tick conversion as TradeDate.
					 long  timelong1  = stream.readLong();
					  data.TradeInfo.ExtendInfo.BuyDate =  TimeCalculate.getInstance().TicksToDate(timelong1);

					  // This int is consumed without being tested. NetAmount is read right after
					  // it in every case, so both fields are always present inside ExtendInfo.
					  presence =   stream.readInt();

					 data.TradeInfo.ExtendInfo.NetAmount = stream.readDouble();
					
             } // if

			 // IsAutoTrade sits inside the TradeInfo branch, because data.TradeInfo exists only
			 // there. When TradeInfo is absent this byte is not on the wire.
			 flag =stream.readByte();
			 if (flag == 1) { 
				data.TradeInfo.IsAutoTrade = true;
               } else { 
				data.TradeInfo.IsAutoTrade = false;
              }
       } //if

		// IncomeInfo holds nine doubles, then a buy date as ticks, then two more doubles, all read
		// without flags.
		presence =  stream.readInt();
        if (presence != -1) {
			data.IncomeInfo = new  SecurityIncomeData();

			data.IncomeInfo.CostPrice = stream.readDouble();

            data.IncomeInfo.NolossPrice = stream.readDouble();

            data.IncomeInfo.LatestPrice = stream.readDouble();

            data.IncomeInfo.Amount = stream.readDouble();

            data.IncomeInfo.Volume = stream.readDouble();

            data.IncomeInfo.Income = stream.readDouble();

            data.IncomeInfo.IncomeRate = stream.readDouble();

            data.IncomeInfo.FloatIncome = stream.readDouble();

            data.IncomeInfo.FloatIncomeRate = stream.readDouble();
			
			long timelong = stream.readLong();
			data.IncomeInfo.BuyDate = TimeCalculate.getInstance().TicksToDate(timelong);
			 
			data.IncomeInfo.NolossAmount = stream.readDouble();

			data.IncomeInfo.AnticipateRate = stream.readDouble();

		}  //if

		// The preference block mixes flagged strings, flag-byte booleans, an optional asset type
		// and an unflagged SysId int.
		presence = stream.readInt(); 
         if (presence != -1) {
			data.PreferInfo = new PreferInfo();
			flag = stream.readByte();
			if (flag == 1) { 
               data.PreferInfo.WindCode = stream.readString(stream.readShort());
            }
            

           flag = stream.readByte();
		   if (flag == 1) { 
             data.PreferInfo.ProductId = stream.readString(stream.readShort());
           }
               

               flag = stream.readByte();
			   if (flag == 1) { 
                 data.PreferInfo.IsUserDefined = true;
               } else { 
                 data.PreferInfo.IsUserDefined = false;
               }

			  flag = stream.readByte();
			  if (flag == 1) { 
                 data.PreferInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
               }
                
			  data.PreferInfo.SysId = stream.readInt();

              flag = stream.readByte();
			  if (flag == 1) { 
                 data.PreferInfo.GroupId = stream.readString(stream.readShort());
              }
                 

              flag = stream.readByte();
			  if (flag == 1) { 
                 data.PreferInfo.IsPertainToGroup = true;
               } else { 
                 data.PreferInfo.IsPertainToGroup = false;
              }
                

                flag = stream.readByte();
			    if (flag == 1) { 
                  data.PreferInfo.IsSoldOut = true;
                } else { 
                  data.PreferInfo.IsSoldOut = false;
               }
                 

               flag = stream.readByte();
			   if (flag == 1) { 
                 data.PreferInfo.Reason = stream.readString(stream.readShort());
               }
                

               flag = stream.readByte();
			   if (flag == 1) { 
                  data.PreferInfo.InUse = true;
                } else { 
                  data.PreferInfo.InUse = false;
                }
		}
              
		// After the nested objects come the item's own Type string and AssetType enum, each behind
		// a flag byte.
		flag = stream.readByte();
		if (flag == 1) { 
            data.Type = stream.readString(stream.readShort());
        }
            

          flag = stream.readByte();
		  if (flag == 1) { 
            data.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
         }
              
		 // Each of the three rank blocks uses the same layout behind its own -1 marker: a double
		 // Score, an int Order, an int Total and an optional Descr.
		 presence = stream.readInt();
         if (presence != -1) {
			 data.ThreeMonthPct = new RankData();
             
            data.ThreeMonthPct.Score = stream.readDouble();

            data.ThreeMonthPct.Order = stream.readInt();

            data.ThreeMonthPct.Total = stream.readInt();

			 flag = stream.readByte();
			 if (flag == 1) { 
                 data.ThreeMonthPct.Descr = stream.readString(stream.readShort());
             }
               
		}

		presence = stream.readInt();
        if (presence != -1) {
			 data.OneYearPct = new RankData();
             
            data.OneYearPct.Score = stream.readDouble();

            data.OneYearPct.Order = stream.readInt();

            data.OneYearPct.Total = stream.readInt();

			flag = stream.readByte();
			 if (flag == 1) { 
                 data.OneYearPct.Descr = stream.readString(stream.readShort());
             }
            
		}

		presence = stream.readInt();
        if (presence != -1) {
			 data.FromBuyPct = new RankData();
             
            data.FromBuyPct.Score = stream.readDouble();

            data.FromBuyPct.Order = stream.readInt();

            data.FromBuyPct.Total = stream.readInt();

			flag = stream.readByte();
			 if (flag == 1) { 
                 data.FromBuyPct.Descr = stream.readString(stream.readShort());
             }
   
		}

		// The fund-specific tail is five optional strings read in this order, followed by a plain
		// InvestGrade double.
		flag = stream.readByte();
		if (flag == 1) { 
            data.FundDate = stream.readString(stream.readShort());
         }

          flag =stream.readByte();
		  if (flag == 1) { 
            data.TradeCode = stream.readString(stream.readShort());
        }

         flag =stream.readByte();
		  if (flag == 1) { 
            data.FundType = stream.readString(stream.readShort());
         }

        flag =stream.readByte();
		  if (flag == 1) { 
           data.Status = stream.readString(stream.readShort());
        }

        flag =stream.readByte();
		  if (flag == 1) { 
            data.InvestGradeType = stream.readString(stream.readShort());
        }
            

            data.InvestGrade = stream.readDouble();
			fundProductlist.add(data);
			
			} //for
			// The product list is appended before the paging trailer is read. A failure in the
			// trailer therefore returns false with the list already in resData.
			resData.add(fundProductlist);
			
			 // One int separates the list from the paging marker, and it is consumed and not kept.
			 stream.readInt();
             // flag and presence are declared again because the loop's own variables are scoped to
             // the loop body.
             byte flag;
             // When this marker is -1, no paging fields follow, and the default paging object is
             // appended as is.
             int presence = stream.readInt();
             if (presence != -1) {
                 // The four paging counts come in the order PageNo, TotalPageNum, PageSize,
                 // TotalRecordNum, with no flags.
                 paging.PageNo = stream.readInt();
                 paging.TotalPageNum = stream.readInt();
                 paging.PageSize = stream.readInt();
                 paging.TotalRecordNum = stream.readInt();

                 // OrderBy is optional inside paging, and its column name and direction are each
                 // behind their own flag byte.
                 presence = stream.readInt();
                 if (presence != -1) {
                 
                   paging.OrderBy = new OrderByItem();
                   flag = stream.readByte();
                   if (flag == 1)
                   {  
                    paging.OrderBy.ColumnName = (stream.readString(stream.readShort()));
                   }
                   flag = stream.readByte();
                   if (flag == 1)
                   {   
                    paging.OrderBy.OrderBy = Enum.valueOf(OrderByEnum.class,stream.readString(stream.readShort()));
                   }
                 }
                 // Enabled is read whenever paging is present, including when OrderBy was absent.
                 flag = stream.readByte();
                 if (flag == 1)
                 {
						  paging.Enabled = true;
					 }else {
						  paging.Enabled = false;
					 }
                 
            }
			resData.add(paging);
			ok = true;
			
		}  catch (Exception e) {
				// Any exception here returns false without printing. The finally block still
				// closes the stream before the method returns.
				return  false;

		} finally {
			stream.close();

		}
		
		return ok;
	  }

	  /**
	   * Decodes a page of FinancialProduct items followed by the same paging trailer as the fund
	   * decoder, and appends the list and then a PagingItemEx to resData. Items share the fund
	   * prefix through AssetType but have no rank blocks. They end with a long financial-specific
	   * tail of strings, numbers and four dates. Tick values are converted with Assist.TicksToDate
	   * throughout.
	   */
	  public  static  boolean unSerializeFinancial(ArrayList resData,byte[] buf ,int offset, int size)
	  {
		  boolean ok = false;

		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}  
		  
		ArrayList FinancialProductlist = new ArrayList();
		
		PagingItemEx paging = new PagingItemEx();

		PacketStream stream = new PacketStream(buf, offset, size,false);

	  try{


		 // The header is compared only as an upper bound against the region size, and a larger
		 // value returns false before anything is appended.
		 int itemsize = stream.readInt();
         
		 if (itemsize > size) {
             return false;
         }
		 
		 int listCount = stream.readInt();
         for (int i = 0; i < listCount; ++i) {
           // The per-item leading int is discarded, as in the other list decoders.
           stream.readInt();
           FinancialProduct data = new FinancialProduct();
           

           byte flag;
           flag = stream.readByte();
           if (flag == 1) {
			    data.WindCode = stream.readString(stream.readShort());
		   }

		   flag = stream.readByte();
           if (flag == 1) {
			    
		       data.ProductId = stream.readString(stream.readShort());
           }
              

            flag = stream.readByte();
            if (flag == 1)
            {
			  data.IsUserDefined = true;
			 } else {
			  data.IsUserDefined = false;
            }
             

            flag = stream.readByte();
            if (flag == 1) {
              data.Name = stream.readString(stream.readShort());
            }
             

             // presence is declared per item and reused for every nested marker within that item.
             int presence = stream.readInt();
             if (presence != -1) {
				data.TradeInfo = new TradeInfoEx();
                

                data.TradeInfo.TradeID = stream.readLong();

                data.TradeInfo.Amount = stream.readDouble();

                data.TradeInfo.Price = stream.readDouble();

                  flag = stream.readByte();
				  if (flag == 1) {
					  data.TradeInfo.WindCode= stream.readString(stream.readShort());
				  }

                data.TradeInfo.Volume = stream.readDouble();

                data.TradeInfo.HandingCharge = stream.readDouble();
                
              long timelong = stream.readLong();
			  // Dates in this decoder go through Assist.TicksToDate, not the TimeCalculate
			  // instance used by the fund decoder.
			  data.TradeInfo.TradeDate = Assist.TicksToDate(timelong);
               

            flag = stream.readByte();
			if (flag == 1)   {
				 data.TradeInfo.TradeType = EnumTradeType.valueOf(EnumTradeType.class,stream.readString(stream.readShort()));
            }
                

              flag = stream.readByte();
			  if (flag == 1) {
			   data.TradeInfo.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
                }
                

               presence = stream.readInt();
               if (presence != -1) {
                  data.TradeInfo.ExtendInfo = new TradeExtendInfo();

                  presence = stream.readInt();
                  if (presence != -1) {
                      data.TradeInfo.ExtendInfo.Charge1 = new TradeCharge();
                      flag = stream.readByte();
                      if (flag == 1) {
                          data.TradeInfo.ExtendInfo.Charge1.Type = TradeScaleEnum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                      }
                      data.TradeInfo.ExtendInfo.Charge1.Charge = stream.readDouble();
                  }

                  presence = stream.readInt();
                  if (presence != -1) {
                      data.TradeInfo.ExtendInfo.Charge2 = new TradeCharge();
                      flag = stream.readByte();
                      if (flag == 1) {
                          data.TradeInfo.ExtendInfo.Charge2.Type = TradeScaleEnum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                      }
                      data.TradeInfo.ExtendInfo.Charge2.Charge = stream.readDouble();
                  }

                  flag = stream.readByte();
                  if (flag == 1) {
                      short strLength = stream.readShort();
                      // As in the fund decoder, a length of 1 consumes its single character so the
                      // stream stays aligned, and ChargeType stays unset.
                      if (strLength == 1) {
                          stream.readString(1);
                      } else {
                          data.TradeInfo.ExtendInfo.ChargeType = ChargeTypeEnum.valueOf(ChargeTypeEnum.class,stream.readString(strLength));
                      }
                  }

                  flag = stream.readByte();
                  if (flag == 1) {
                      data.TradeInfo.ExtendInfo.BonusType = BonusTypeEnum.valueOf(BonusTypeEnum.class,stream.readString(stream.readShort()));
                  }

                  data.TradeInfo.ExtendInfo.AnticipateRate = stream.readDouble();

                  timelong = stream.readLong();
                  data.TradeInfo.ExtendInfo.BuyDate = Assist.TicksToDate(timelong);

                  // This marker-sized int is read and not tested, and NetAmount follows it
                  // unconditionally.
                  presence = stream.readInt();

                  data.TradeInfo.ExtendInfo.NetAmount = stream.readDouble();
               }
      
              // The automatic-trade byte belongs to the TradeInfo block and is read only when
              // TradeInfo was present.
              flag = stream.readByte();
			  if (flag == 1) {
				  data.TradeInfo.IsAutoTrade = true;
                } else {
				  data.TradeInfo.IsAutoTrade = false;
                }
				
           }
               

              presence =  stream.readInt();
             if (presence != -1) {
				data.IncomeInfo = new  SecurityIncomeData();
				

                data.IncomeInfo.CostPrice = stream.readDouble();

                data.IncomeInfo.NolossPrice = stream.readDouble();

                data.IncomeInfo.LatestPrice = stream.readDouble();

                data.IncomeInfo.Amount = stream.readDouble();

                data.IncomeInfo.Volume = stream.readDouble();

                data.IncomeInfo.Income = stream.readDouble();

                data.IncomeInfo.IncomeRate = stream.readDouble();

                data.IncomeInfo.FloatIncome = stream.readDouble();

                data.IncomeInfo.FloatIncomeRate = stream.readDouble();

               long	timelong = stream.readLong();
				data.IncomeInfo.BuyDate = Assist.TicksToDate(timelong);
                
              data.IncomeInfo.NolossAmount = stream.readDouble();

              data.IncomeInfo.AnticipateRate = stream.readDouble();

              }
             

           presence = stream.readInt(); 
           if (presence != -1) {
				data.PreferInfo = new PreferInfo();

                flag = stream.readByte();
				if (flag == 1) {
					data.PreferInfo.WindCode = stream.readString(stream.readShort());
				}
                
                flag = stream.readByte();
				if (flag == 1) {
					data.PreferInfo.ProductId = stream.readString(stream.readShort());
                 }

                flag = stream.readByte();
				if (flag == 1) {
					data.PreferInfo.IsUserDefined = true;
                } else {
					data.PreferInfo.IsUserDefined = false;
                 }
                 
                   flag = stream.readByte();
				   if (flag == 1) {
					  data.PreferInfo.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,
					  stream.readString(stream.readShort()));
				   }
                    

                 data.PreferInfo.SysId = stream.readInt();

                   flag = stream.readByte();
				   if (flag == 1) {
					  data.PreferInfo.GroupId = stream.readString(stream.readShort());
				   }
                 
                  flag = stream.readByte();
				  if (flag == 1) {
					  data.PreferInfo.IsPertainToGroup = true;
				  } else {
					  data.PreferInfo.IsPertainToGroup = false;
				  }
                   
                    flag = stream.readByte();
					if (flag == 1) {
					 data.PreferInfo.IsSoldOut =  true;
					} else {
						data.PreferInfo.IsSoldOut =  false;
					}
                     
                     flag = stream.readByte();
					 if (flag == 1) {
					   data.PreferInfo.Reason = stream.readString(stream.readShort());
					 }
                     

                      flag = stream.readByte();
					  if (flag == 1) {
						  data.PreferInfo.InUse = true;
					  } else {
					     data.PreferInfo.InUse = false;
					  }
           }  
                   
               // After PreferInfo, this decoder moves straight to Type and AssetType and then into
               // the financial fields, with no rank blocks in between.
               flag = stream.readByte();
			   if (flag == 1) {
				   data.Type = stream.readString(stream.readShort());
               }
                

                flag = stream.readByte();
				if (flag == 1) {
                   data.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
               }
                    

                 // BankId, Publisher, PinYin and Currency are four optional strings, read in this
                 // order.
                 flag = stream.readByte();
				 if (flag == 1) {
                   data.BankId = stream.readString(stream.readShort());
                 }

                 flag = stream.readByte();
				 if (flag == 1) {
                   data.Publisher = stream.readString(stream.readShort());
                 }
                    
                   flag = stream.readByte();
				   if (flag == 1) {
                     data.PinYin = stream.readString(stream.readShort());
                   }

                 flag = stream.readByte();
				 if (flag == 1) {
                     data.Currency = stream.readString(stream.readShort());
                 }
                     
                 // CapitalPreservationRatio and Days have no flags. DaysRemark is optional and is
                 // followed by the unflagged DaysDiff and MaxProfitRatio.
                 data.CapitalPreservationRatio = stream.readDouble();

                  data.Days = stream.readInt();

                   flag = stream.readByte();
				   if (flag == 1) {
                     data.DaysRemark = stream.readString(stream.readShort());
                   }
                     
                  data.DaysDiff = stream.readInt();

                 data.MaxProfitRatio = stream.readDouble();

                   flag = stream.readByte();
				   if (flag == 1) {
                     data.Mode = stream.readString(stream.readShort());
                   }
                    
                     flag = stream.readByte();
					 if (flag == 1) {
                        data.Investment = stream.readString(stream.readShort());
                     }
   
                    flag = stream.readByte();
					if (flag == 1) {
                      data.LinkedSubject = stream.readString(stream.readShort());
                   }
                      
                   // The begin and end dates, then the sales begin and end dates, are each a long
                   // tick count converted through Assist. MinStartupFunding sits between the two
                   // pairs.
                   long	timelong = stream.readLong();
				   data.BeginDate = Assist.TicksToDate(timelong);

				   timelong = stream.readLong();
				   data.EndDate = Assist.TicksToDate(timelong);

                   data.MinStartupFunding = stream.readDouble();
                   

				   timelong = stream.readLong();
                   data.SalesBeginDate = Assist.TicksToDate(timelong);

				   timelong = stream.readLong();
				   data.SalesEndDate = Assist.TicksToDate(timelong);

				   // The five remark and text fields from ProfitRateRemark to Introduction are
				   // each optional, and are read in this fixed order.
				   flag = stream.readByte();
                   if (flag == 1) {
                       data.ProfitRateRemark = stream.readString(stream.readShort());
                   }

                    flag = stream.readByte();
					if (flag == 1) {
                       data.FundingRemark = stream.readString(stream.readShort());
                   }
                      

                    flag = stream.readByte();
					if (flag == 1) {
                        data.EarlyTerminateCondition = stream.readString(stream.readShort());
                    }
                      

                   flag = stream.readByte();
				   if (flag == 1) {
                        data.FeeRemark = stream.readString(stream.readShort());
                   }
                     

                   flag = stream.readByte();
				   if (flag == 1) {
                        data.Introduction = stream.readString(stream.readShort());
                    }

                    // IsOver uses the flag-byte boolean form, where only 1 gives true.
                    flag = stream.readByte();
					if (flag == 1) {
                       data.IsOver = true;
                    } else {
                      data.IsOver = false;
                     }

                     // The three anticipate values come as max, min and then the plain value,
                     // followed by an optional YieldType.
                     data.AnticipateMax = stream.readDouble();

                     data.AnticipateMin = stream.readDouble();

                     data.Anticipate = stream.readDouble();

                  flag = stream.readByte();
				  if (flag == 1) {
                    data.YieldType = stream.readString(stream.readShort());
                  }
   
			FinancialProductlist.add(data);
            } //for
            // The list is appended before the paging trailer, so a later failure leaves it in
            // resData while the method returns false.
            resData.add(FinancialProductlist);
             // A separating int between the list and the paging marker is consumed and dropped.
             stream.readInt();
            
			byte flag;
			int presence = stream.readInt();
            if (presence != -1) {
                paging.PageNo = stream.readInt();
                paging.TotalPageNum = stream.readInt();
                paging.PageSize = stream.readInt();
                paging.TotalRecordNum = stream.readInt();

               presence = stream.readInt();
               if (presence != -1) {
				   paging.OrderBy = new OrderByItem();
                     

                 flag = stream.readByte();
				   if (flag == 1) {
                    paging.OrderBy.ColumnName = stream.readString(stream.readShort());
                   }
                   

                 flag = stream.readByte();
				 if (flag == 1) {
                    paging.OrderBy.OrderBy = OrderByEnum.valueOf(OrderByEnum.class,stream.readString(stream.readShort()));
                 }
                    
             }

             flag = stream.readByte();
             if (flag == 1) {
                paging.Enabled = true;
			 } else {
				paging.Enabled = false;
			 }
               
            }
            resData.add(paging);
            // ok becomes true only after the paging object is appended, so a true result always
            // means two elements were added.
            ok = true;

       } catch (Exception e) {
          e.printStackTrace();
        }  finally {
          stream.close();
      }
	   
	   return ok;
	  }

	  /**
	   * Decodes a page of TSISProduct items and a paging trailer, appending the list and then a
	   * PagingItemEx. Each item follows the fund prefix, including the three rank blocks. It then
	   * reads an optional IsStruct string, an optional InvestType, a Duration double and an
	   * optional Company. Ticks are converted with the TimeCalculate instance.
	   */
	  public static boolean unSerializeTSISFund(ArrayList resData,byte[] buf, int offset, int size)
	  {
		  boolean ok = false;

		  if (resData == null || buf == null || size == 0) 
		  {
			return false;
		  }   
		  
		  ArrayList TSITProductList = new ArrayList();
		  
		  PagingItemEx paging = new PagingItemEx();
		  PacketStream stream = new PacketStream(buf, offset, size,false);
		  try
		  {	  
	       // The length header is checked only against the region size, and anything larger
	       // returns false with nothing appended.
	       int itemsize = stream.readInt();
		   if (itemsize > size) {
             return false;
          }
            
	       int listCount = stream.readInt();

		   for (int i = 0; i < listCount; ++i) {
		      // Each item's leading int is consumed and not kept.
		      stream.readInt();
              TSISProduct data = new TSISProduct();

              byte flag;
              flag = stream.readByte();
			  if (flag == 1) {
                data.WindCode = stream.readString(stream.readShort());
              }
                 

              flag = stream.readByte();
			  if (flag == 1){
                 data.ProductId = stream.readString(stream.readShort());
              }
                 

              flag = stream.readByte();
			  if (flag == 1){
                 data.IsUserDefined = true;
                } else {
                 data.IsUserDefined = false;
               }
                

               flag = stream.readByte();
				if (flag == 1){
                  data.Name = stream.readString(stream.readShort());
               }
                 

              int presence = stream.readInt();
              if (presence != -1) {
				  data.TradeInfo = new TradeInfoEx();
                 

                  data.TradeInfo.TradeID = stream.readLong();

                  data.TradeInfo.Amount = stream.readDouble();

                  data.TradeInfo.Price = stream.readDouble();
                   

                  flag = stream.readByte();
				  if (flag == 1){
                   data.TradeInfo.WindCode = stream.readString(stream.readShort());
                  }
                   
                   data.TradeInfo.Volume = stream.readDouble();

                  data.TradeInfo.HandingCharge = stream.readDouble();
                    
                 long timelong = stream.readLong();
				 // Trade dates here use the shared TimeCalculate instance, matching the fund
				 // decoder.
				 data.TradeInfo.TradeDate = TimeCalculate.getInstance().TicksToDate(timelong);
                    
                  flag = stream.readByte();
				  if (flag == 1){
                     data.TradeInfo.TradeType = Enum.valueOf(EnumTradeType.class,stream.readString(stream.readShort()));
                  }
                   
               flag = stream.readByte();
			   if (flag == 1){
				   data.TradeInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
            }
                
			 presence = stream.readInt();
			  if (presence != -1) {
                  data.TradeInfo.ExtendInfo = new TradeExtendInfo();
                  

                  presence = stream.readInt();
				  if (presence != -1) {
				  data.TradeInfo.ExtendInfo.Charge1 = new TradeCharge();

				  flag = stream.readByte();
				  if (flag == 1){
                      data.TradeInfo.ExtendInfo.Charge1.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));				   
                   }
		           data.TradeInfo.ExtendInfo.Charge1.Charge = stream.readDouble();           
               }

			  presence = stream.readInt();
			  if (presence != -1) {
				 data.TradeInfo.ExtendInfo.Charge2 = new TradeCharge();
				 

				 flag = stream.readByte();
				  if (flag == 1){
					 data.TradeInfo.ExtendInfo.Charge2.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));                 
                   }
                   
                   data.TradeInfo.ExtendInfo.Charge2.Charge = stream.readDouble();
               }
                  
			flag = stream.readByte();
			if (flag == 1){
				 short strLength = stream.readShort();
				 // A one-character charge type consumes its byte and is not mapped to an enum.
				 // Longer text must match a ChargeTypeEnum name or the decode fails.
				 if (strLength ==1) {
					stream.readString(1);
				 } else {
					data.TradeInfo.ExtendInfo.ChargeType = Enum.valueOf(ChargeTypeEnum.class,stream.readString(strLength));

				 }
			   }

			  flag = stream.readByte();
			  if (flag == 1){
				 data.TradeInfo.ExtendInfo.BonusType = Enum.valueOf(BonusTypeEnum.class,stream.readString(stream.readShort()));
              }
                    
                 
              data.TradeInfo.ExtendInfo.AnticipateRate = stream.readDouble();
              
			  timelong = stream.readLong();
			  data.TradeInfo.ExtendInfo.BuyDate = TimeCalculate.getInstance().TicksToDate(timelong);
              
               // The int read here is not tested, and NetAmount follows it in every case.
               presence = stream.readInt();
              
              data.TradeInfo.ExtendInfo.NetAmount = stream.readDouble();


          }//if
            
            // The automatic-trade byte is read only while TradeInfo is present, so it sits after
            // ExtendInfo in the stream.
            flag = stream.readByte();
			if (flag == 1){
				data.TradeInfo.IsAutoTrade = true;
            } else {
				data.TradeInfo.IsAutoTrade = false;
            }
               
        }//if

        presence = stream.readInt();
        if (presence != -1) {
             data.IncomeInfo = new  SecurityIncomeData();
			 
            data.IncomeInfo.CostPrice = stream.readDouble();

            data.IncomeInfo.NolossPrice = stream.readDouble();

            data.IncomeInfo.LatestPrice = stream.readDouble();

            data.IncomeInfo.Amount = stream.readDouble();

            data.IncomeInfo.Volume = stream.readDouble();

            data.IncomeInfo.Income = stream.readDouble();

            data.IncomeInfo.IncomeRate = stream.readDouble();

            data.IncomeInfo.FloatIncome = stream.readDouble();

            data.IncomeInfo.FloatIncomeRate = stream.readDouble();
               
			long timelong = stream.readLong();
			data.IncomeInfo.BuyDate = TimeCalculate.getInstance().TicksToDate(timelong);
			 
            data.IncomeInfo.NolossAmount = stream.readDouble();

            data.IncomeInfo.AnticipateRate = stream.readDouble();

         }

         presence = stream.readInt();
         if (presence != -1) {
             data.PreferInfo = new PreferInfo();

             flag = stream.readByte();
			 if (flag == 1){
               data.PreferInfo.WindCode = stream.readString(stream.readShort());
             }
                

              flag = stream.readByte();
			  if (flag == 1){
                data.PreferInfo.ProductId = stream.readString(stream.readShort());
              }
                
              flag = stream.readByte();
			  if (flag == 1){
                data.PreferInfo.IsUserDefined = true;
              } else { 
                data.PreferInfo.IsUserDefined = false;
               }
                 
               flag = stream.readByte();
			   if (flag == 1){
					data.PreferInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
                }
                   

                data.PreferInfo.SysId = stream.readInt();

                flag = stream.readByte();
				if (flag == 1){
                     data.PreferInfo.GroupId = stream.readString(stream.readShort());
               }
                 
                 flag = stream.readByte();
				 if (flag == 1){
                     data.PreferInfo.IsPertainToGroup = true;
                 } else {
                    data.PreferInfo.IsPertainToGroup = false;
                   }
                    

                 flag = stream.readByte();
				 if (flag == 1){
                   data.PreferInfo.IsSoldOut = true;
                 } else {
                   data.PreferInfo.IsSoldOut = false;
                 }
                               
				flag = stream.readByte();
				if (flag == 1){
                  data.PreferInfo.Reason = stream.readString(stream.readShort());
               }
                 

               flag = stream.readByte();
			   if (flag == 1){
                 data.PreferInfo.InUse = true;
               } else {
                 data.PreferInfo.InUse = false;
              }
                
        }
            
             flag = stream.readByte();
			 if (flag == 1) {
                data.Type = stream.readString(stream.readShort());
              }
                

             flag = stream.readByte();
			 if (flag == 1){
                data.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
              }
                

              // The three rank blocks each have their own -1 marker, so any subset of them can be
              // present.
              presence = stream.readInt();
              if (presence != -1) {
				   data.ThreeMonthPct = new RankData();
                    

                  data.ThreeMonthPct.Score = stream.readDouble();

                  data.ThreeMonthPct.Order = stream.readInt();

                  data.ThreeMonthPct.Total = stream.readInt();

                 flag = stream.readByte();
				 if (flag == 1){
                  data.ThreeMonthPct.Descr = stream.readString(stream.readShort());
                }
                   
            }

            presence = stream.readInt();
            if (presence != -1) {
				 data.OneYearPct = new RankData();

                data.OneYearPct.Score = stream.readDouble();

                data.OneYearPct.Order = stream.readInt();

                data.OneYearPct.Total = stream.readInt();

                flag = stream.readByte();
				 if (flag == 1){
                   data.OneYearPct.Descr = stream.readString(stream.readShort());
                }
                    
           }

          presence = stream.readInt();
		  if (presence != -1) {
              data.FromBuyPct = new RankData();

              data.FromBuyPct.Score = stream.readDouble();

              data.FromBuyPct.Order = stream.readInt();

              data.FromBuyPct.Total = stream.readInt();
             
			  flag = stream.readByte();
			  if (flag == 1){
                data.FromBuyPct.Descr = stream.readString(stream.readShort());
             }

         }

         flag = stream.readByte();
		 if (flag == 1){
             // IsStruct is stored as text, not parsed into a boolean.
             data.IsStruct = stream.readString(stream.readShort());
          }
             

          flag = stream.readByte();
		  if (flag == 1){
            data.InvestType = stream.readString(stream.readShort());
         }
            
           // Duration is an unflagged double between InvestType and Company.
           data.Duration = stream.readDouble();

           flag = stream.readByte();
		   if (flag == 1){
             data.Company = stream.readString(stream.readShort());
         }
         TSITProductList.add(data);
            
        }
		// The product list is appended before the trailer is parsed.
		resData.add(TSITProductList);

         // This separator int is read and not stored.
         stream.readInt();
		  
         byte flag;
         // A -1 marker means no paging fields, and the default object is appended.
         int presence = stream.readInt();
         if (presence != -1) {
             paging.PageNo = stream.readInt();
             paging.TotalPageNum = stream.readInt();
             paging.PageSize = stream.readInt();
             paging.TotalRecordNum = stream.readInt();

             presence = stream.readInt();
             if (presence != -1) {
				 paging.OrderBy = new OrderByItem();                  

                 flag = stream.readByte();
				 if (flag == 1) {
                   paging.OrderBy.ColumnName = stream.readString(stream.readShort());
                 }
                   
                   flag = stream.readByte();
				   if (flag == 1){
                      paging.OrderBy.OrderBy = Enum.valueOf(OrderByEnum.class,stream.readString(stream.readShort()));      
                     }
                       
                }

               flag = stream.readByte();
			   if (flag == 1){
                   paging.Enabled = true;
               } else {
                   paging.Enabled = false;
               }
             } 
				resData.add(paging);
				// A true result means both the list and the paging object were appended.
				ok = true;

          } catch (Exception e) {

        	  e.printStackTrace();
        	  
          } finally {
			  stream.close();
		  }
		  
		  return ok;
	  }

	   /**
	    * Decodes a page of STAFProduct items and a paging trailer, appending the list and then a
	    * PagingItemEx. The per-item layout matches the TSIS decoder except for the tail, which has
	    * optional InvestType and PlanType strings, a Duration double and an optional Company.
	    * Ticks are converted through the TimeCalculate instance.
	    */
	   public static boolean unSerializeSTAFFund(ArrayList resData,byte[] buf, int offset, int size)
	  {
		  boolean ok = false;
		if (resData == null || buf == null || size == 0) 
		{
			return false;
		}   
		  
		ArrayList STAFProductList = new ArrayList();
		 
		PagingItemEx paging = new PagingItemEx();
		PacketStream stream = new PacketStream(buf, offset, size,false);
	  try{
		 // The header length is only an upper bound check against the region size.
		 int itemsize = stream.readInt();

		if (itemsize > size) {
			 return false;
		 }
		 

		 int listCount = stream.readInt();
         for (int i = 0; i < listCount; ++i) {
             // The per-item leading int is read and dropped.
             stream.readInt();
             STAFProduct data = new STAFProduct();
             

            byte flag;
            flag = stream.readByte();
			if (flag == 1){
               data.WindCode = stream.readString(stream.readShort());
            }
               

           flag = stream.readByte();
		   if (flag == 1){
               data.ProductId = stream.readString(stream.readShort());
           }
               
              flag = stream.readByte();
			  if (flag == 1){
                data.IsUserDefined = true;
               } else {
                data.IsUserDefined = false;
              }
                
             flag = stream.readByte();
			 if (flag == 1) {
                data.Name = stream.readString(stream.readShort());
            }
               
             int presence = stream.readInt();
             if (presence != -1) {
                 data.TradeInfo = new TradeInfoEx();
                  

                  data.TradeInfo.TradeID = stream.readLong();

                  data.TradeInfo.Amount = stream.readDouble();

                  data.TradeInfo.Price = stream.readDouble();
                   
                  flag = stream.readByte();
				  if (flag == 1) {
                    data.TradeInfo.WindCode = stream.readString(stream.readShort());
                  }
                   
               data.TradeInfo.Volume = stream.readDouble();

              data.TradeInfo.HandingCharge = stream.readDouble();
                 

             long timelong = stream.readLong();
			 data.TradeInfo.TradeDate = TimeCalculate.getInstance().TicksToDate(timelong);
                  
             flag = stream.readByte();
 			  if (flag == 1){
                  data.TradeInfo.TradeType = Enum.valueOf(EnumTradeType.class,stream.readString(stream.readShort()));
               }
                   
            flag = stream.readByte();
			if (flag == 1){
            data.TradeInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
            }
                    
                  presence = stream.readInt();
                  if (presence != -1) {
                      data.TradeInfo.ExtendInfo = new TradeExtendInfo();
                      

                      presence = stream.readInt();
                      if (presence != -1) {
						  data.TradeInfo.ExtendInfo.Charge1 = new TradeCharge();

						  flag = stream.readByte();
				           if (flag == 1){
                            data.TradeInfo.ExtendInfo.Charge1.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                           }
                               
                       data.TradeInfo.ExtendInfo.Charge1.Charge = stream.readDouble();
                          
                    }

                    presence = stream.readInt();
                    if (presence != -1) {
						 data.TradeInfo.ExtendInfo.Charge2 = new TradeCharge();
                         
				        flag = stream.readByte();
						if (flag == 1){
                         data.TradeInfo.ExtendInfo.Charge2.Type = Enum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                        }  
                  data.TradeInfo.ExtendInfo.Charge2.Charge = stream.readDouble();                         
                  }
                  
                      flag = stream.readByte();
					  if (flag == 1){
						  short strLength = stream.readShort();
						 // A one-character type is consumed and left unset. Other lengths go
						 // through Enum.valueOf, which throws on an unknown name.
						 if (strLength ==1) {
							stream.readString(1);
						 } else {
				          data.TradeInfo.ExtendInfo.ChargeType = Enum.valueOf(ChargeTypeEnum.class,stream.readString(strLength));                                
					     }
                      }
                     flag = stream.readByte();
					 if (flag == 1){
						data.TradeInfo.ExtendInfo.BonusType = Enum.valueOf(BonusTypeEnum.class,stream.readString(stream.readShort()));
                    }
                    
                   data.TradeInfo.ExtendInfo.AnticipateRate = stream.readDouble();
                    
					long  timelong1 =  stream.readLong();
					data.TradeInfo.ExtendInfo.BuyDate =  TimeCalculate.getInstance().TicksToDate(timelong1);

					// This int is consumed unconditionally, and NetAmount is read after it.
					presence = stream.readInt();

                    data.TradeInfo.ExtendInfo.NetAmount = stream.readDouble();
                   
              }

              // IsAutoTrade is inside the TradeInfo branch and absent from the wire when TradeInfo
              // is absent.
              flag = stream.readByte();
			   if (flag == 1){
                 data.TradeInfo.IsAutoTrade = true;
                } else {
                 data.TradeInfo.IsAutoTrade = false;
                }
                 
          }

          presence = stream.readInt();
          if (presence != -1) {
              data.IncomeInfo = new  SecurityIncomeData();
              

              data.IncomeInfo.CostPrice = stream.readDouble();

              data.IncomeInfo.NolossPrice = stream.readDouble();

              data.IncomeInfo.LatestPrice = stream.readDouble();

              data.IncomeInfo.Amount = stream.readDouble();

              data.IncomeInfo.Volume = stream.readDouble();

              data.IncomeInfo.Income = stream.readDouble();

              data.IncomeInfo.IncomeRate = stream.readDouble();

              data.IncomeInfo.FloatIncome = stream.readDouble();

              data.IncomeInfo.FloatIncomeRate = stream.readDouble();
               
			  long timelong = stream.readLong();
              data.IncomeInfo.BuyDate = TimeCalculate.getInstance().TicksToDate(timelong);
              
              data.IncomeInfo.NolossAmount = stream.readDouble();

              data.IncomeInfo.AnticipateRate = stream.readDouble();
              
          }
          
          presence = stream.readInt();
          if (presence != -1) {
             data.PreferInfo = new PreferInfo();
             

             flag = stream.readByte();
			 if (flag == 1) {
                data.PreferInfo.WindCode = stream.readString(stream.readShort());
              }
                 

              flag = stream.readByte();
			  if (flag == 1){
                data.PreferInfo.ProductId = stream.readString(stream.readShort());
              }
                
             flag = stream.readByte();
			 if (flag == 1) {
                data.PreferInfo.IsUserDefined = true;
              } else {
                data.PreferInfo.IsUserDefined = false;
              }
                

          flag = stream.readByte();
		  if (flag == 1) {
             data.PreferInfo.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
           }
                 

            data.PreferInfo.SysId = stream.readInt();
           
               flag = stream.readByte();
			   if (flag == 1) {
                 data.PreferInfo.GroupId = stream.readString(stream.readShort());
               }
                 

               flag = stream.readByte();
			   if (flag == 1) {
                 data.PreferInfo.IsPertainToGroup = true;
               } else {
                 data.PreferInfo.IsPertainToGroup = false;
               }
                   
           flag = stream.readByte();
		   if (flag == 1) {
             data.PreferInfo.IsSoldOut = true;
           } else {
             data.PreferInfo.IsSoldOut = false;
           }
                 

           flag = stream.readByte();
		   if (flag == 1){
             data.PreferInfo.Reason = stream.readString(stream.readShort());
           }
                 
           flag = stream.readByte();
		   if (flag == 1){
             data.PreferInfo.InUse = true;
           } else {
             data.PreferInfo.InUse = false;
          }
                
        }
             flag = stream.readByte();
			 if (flag == 1){
				data.Type = stream.readString(stream.readShort());
            }
                

             flag = stream.readByte();
			 if (flag == 1){
                data.AssetType = Enum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
            }
                
              presence = stream.readInt();
              if (presence != -1) {
                  data.ThreeMonthPct = new RankData();
                  

                  data.ThreeMonthPct.Score = stream.readDouble();

                  data.ThreeMonthPct.Order = stream.readInt();

                  data.ThreeMonthPct.Total = stream.readInt();

			   flag = stream.readByte();
			   if (flag == 1){
                 data.ThreeMonthPct.Descr = stream.readString(stream.readShort());
               }
                   
          }

          presence = stream.readInt();
          if (presence != -1) {
              data.OneYearPct = new RankData();
              

             data.OneYearPct.Score = stream.readDouble();

             data.OneYearPct.Order = stream.readInt();

             data.OneYearPct.Total = stream.readInt();

			 flag = stream.readByte();
			 if (flag == 1){
                data.OneYearPct.Descr = stream.readString(stream.readShort());
            }
                 
        }

        presence = stream.readInt();
         if (presence != -1) {
             data.FromBuyPct = new RankData();
             

            data.FromBuyPct.Score = stream.readDouble();

            data.FromBuyPct.Order = stream.readInt();

            data.FromBuyPct.Total = stream.readInt();
             
            flag = stream.readByte();
			if (flag == 1){
             data.FromBuyPct.Descr = stream.readString(stream.readShort());
             }
        }

         // The STAF tail reads InvestType before PlanType. Both are optional strings.
         flag = stream.readByte();
		 if (flag == 1){
             data.InvestType = stream.readString(stream.readShort());
         }

         flag = stream.readByte();
		 if (flag == 1){
             data.PlanType = stream.readString(stream.readShort());
         }

          data.Duration = stream.readDouble();
            
          flag = stream.readByte();
		  if (flag == 1) {
            data.Company = stream.readString(stream.readShort());
         }
          STAFProductList.add(data);

       }
	   // The list goes into resData before paging is decoded, so a trailer failure returns false
	   // after this append.
	   resData.add(STAFProductList);

      // The separator int before the paging marker is consumed and ignored.
      stream.readInt();
      byte flag;
      int presence = stream.readInt();
      if (presence != -1) {
           paging.PageNo = stream.readInt();
           paging.TotalPageNum = stream.readInt();
           paging.PageSize = stream.readInt();
           paging.TotalRecordNum = stream.readInt();
           

           presence = stream.readInt();
           if (presence != -1) {
               paging.OrderBy = new OrderByItem();
               

              flag = stream.readByte();
			  if (flag == 1) {
               paging.OrderBy.ColumnName = stream.readString(stream.readShort());
            }
                 

              flag = stream.readByte();
			  if (flag == 1){
                 paging.OrderBy.OrderBy = Enum.valueOf(OrderByEnum.class,stream.readString(stream.readShort()));
              }                
          }

          flag = stream.readByte();
		  if (flag == 1) {
             paging.Enabled = true;
          } else {
             paging.Enabled = false;
           }
        }
		resData.add(paging);
		// ok is set only after both appends have happened.
		ok = true;
      }catch (Exception e) {
         e.printStackTrace();
        } finally {

        	stream.close();
        }


        return ok;
		 
	  }

	 /**
	  * Decodes a page of DepositProduct items and a paging trailer, appending the list and then a
	  * PagingItemEx. Items share the fund prefix and the three rank blocks, then end with an
	  * unflagged TimeLimit int, an optional DepositType enum and a Rate double. Tick values are
	  * converted with Assist.TicksToDate.
	  */
	 public static boolean unSerializeDeposit(ArrayList resData,byte[] buf, int offset, int size) 
	 {
		 
		 boolean ok = false;
		  
		
		if (resData == null || buf == null || size == 0)
		{
			return false;
	    }
		
	    ArrayList DepositProductlist = new ArrayList();
		PagingItemEx paging = new PagingItemEx();
        
		PacketStream stream = new PacketStream(buf, offset, size,false);
		try {

          // The length header is only checked against the region size, and a larger value returns
          // false before anything is appended.
          int itemsize = stream.readInt();
		  if (itemsize > size) {
              return false;
          }
            

		  int listCount = stream.readInt();
          for (int i = 0; i < listCount; ++i) {
                 // Each deposit item starts with a discarded int.
                 stream.readInt();
                 DepositProduct data = new DepositProduct();
             
              byte flag;
              flag =  stream.readByte();
			  if (flag == 1)  {
                 data.WindCode = stream.readString(stream.readShort());
               }
                  

              flag =  stream.readByte();
			  if (flag == 1)   {
				data.ProductId = stream.readString(stream.readShort());
                 }

             flag =  stream.readByte();
             if (flag == 1)   {
                 data.IsUserDefined = true;
              } else {
                data.IsUserDefined = false;
              }
                

            flag =  stream.readByte();
			if (flag == 1)   {
                   data.Name = stream.readString(stream.readShort());
             }
                

               int presence = stream.readInt();
               if (presence != -1) {
				   data.TradeInfo = new TradeInfoEx();
                  

                   data.TradeInfo.TradeID = stream.readLong();

                   data.TradeInfo.Amount = stream.readDouble();

                   data.TradeInfo.Price = stream.readDouble();

                  flag =  stream.readByte();
				  if (flag == 1)  {
                     data.TradeInfo.WindCode = stream.readString(stream.readShort());
                  }
                    
					data.TradeInfo.Volume = stream.readDouble();

					data.TradeInfo.HandingCharge = stream.readDouble();
                          
                  long timelong = stream.readLong();
				  // Deposit dates use Assist.TicksToDate, as the Financial decoder does.
				  data.TradeInfo.TradeDate = Assist.TicksToDate(timelong);

				  flag =  stream.readByte();
				  if (flag == 1)   {
                      data.TradeInfo.TradeType = EnumTradeType.valueOf(EnumTradeType.class,stream.readString(stream.readShort()));
                   }
                    
                    flag =  stream.readByte();
				    if (flag == 1) {
                      data.TradeInfo.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
                     }
                    
               presence = stream.readInt();
               if (presence != -1) {
                   data.TradeInfo.ExtendInfo = new TradeExtendInfo();

                   presence = stream.readInt();
                   if (presence != -1) {
                       data.TradeInfo.ExtendInfo.Charge1 = new TradeCharge();
                       flag =  stream.readByte();
                       if (flag == 1) {
                           data.TradeInfo.ExtendInfo.Charge1.Type = TradeScaleEnum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                       }
                       data.TradeInfo.ExtendInfo.Charge1.Charge = stream.readDouble();
                   }

                   presence = stream.readInt();
                   if (presence != -1) {
                       data.TradeInfo.ExtendInfo.Charge2 = new TradeCharge();
                       flag =  stream.readByte();
                       if (flag == 1) {
                           data.TradeInfo.ExtendInfo.Charge2.Type = TradeScaleEnum.valueOf(TradeScaleEnum.class,stream.readString(stream.readShort()));
                       }
                       data.TradeInfo.ExtendInfo.Charge2.Charge = stream.readDouble();
                   }

                   flag =  stream.readByte();
                   if (flag == 1) {
                       short strLength = stream.readShort();
                       // The single-character charge type is consumed and skipped, and any longer
                       // text is parsed as a ChargeTypeEnum name.
                       if (strLength == 1) {
                           stream.readString(1);
                       } else {
                           data.TradeInfo.ExtendInfo.ChargeType = ChargeTypeEnum.valueOf(ChargeTypeEnum.class,stream.readString(strLength));
                       }
                   }

                   flag =  stream.readByte();
                   if (flag == 1) {
                       data.TradeInfo.ExtendInfo.BonusType = BonusTypeEnum.valueOf(BonusTypeEnum.class,stream.readString(stream.readShort()));
                   }

                   data.TradeInfo.ExtendInfo.AnticipateRate = stream.readDouble();

                   timelong = stream.readLong();
                   data.TradeInfo.ExtendInfo.BuyDate = Assist.TicksToDate(timelong);

                   // This int is read and not tested, and NetAmount always follows.
                   presence = stream.readInt();

                   data.TradeInfo.ExtendInfo.NetAmount = stream.readDouble();
                    
               }

              // The automatic-trade byte belongs to TradeInfo and is read only when that block was
              // present.
              flag =  stream.readByte();
			  if (flag == 1) {
                 data.TradeInfo.IsAutoTrade = true;
               } else {
                 data.TradeInfo.IsAutoTrade = false;
              }
                 
          }

          presence = stream.readInt();
          if (presence != -1) {
             data.IncomeInfo = new  SecurityIncomeData();
				  

                  data.IncomeInfo.CostPrice = stream.readDouble();

                  data.IncomeInfo.NolossPrice = stream.readDouble();

                  data.IncomeInfo.LatestPrice = stream.readDouble();

                  data.IncomeInfo.Amount = stream.readDouble();

                  data.IncomeInfo.Volume = stream.readDouble();

                  data.IncomeInfo.Income = stream.readDouble();

                  data.IncomeInfo.IncomeRate = stream.readDouble();

                  data.IncomeInfo.FloatIncome = stream.readDouble();

                  data.IncomeInfo.FloatIncomeRate = stream.readDouble();
                  
				  long timelong = stream.readLong();
				  data.IncomeInfo.BuyDate = Assist.TicksToDate(timelong);
                   
				  data.IncomeInfo.NolossAmount = stream.readDouble();

				  data.IncomeInfo.AnticipateRate = stream.readDouble();
        }

          presence = stream.readInt(); 
          if (presence != -1) {
              data.PreferInfo = new PreferInfo();
           
               flag =  stream.readByte();
			   if (flag == 1) {
                   data.PreferInfo.WindCode = stream.readString(stream.readShort());
               }
                

              flag =  stream.readByte();
			  if (flag == 1) {
                  data.PreferInfo.ProductId = stream.readString(stream.readShort());
               }
                  
         flag =  stream.readByte();
		 if (flag == 1) { 
                  data.PreferInfo.IsUserDefined = true;
          } else { 
                  data.PreferInfo.IsUserDefined = false;
           }
                     
               flag =  stream.readByte();
			   if (flag == 1) {
                   data.PreferInfo.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
                }
                    
               data.PreferInfo.SysId = stream.readInt();
               

              flag =  stream.readByte();
			  if (flag == 1) {
                 data.PreferInfo.GroupId = stream.readString(stream.readShort());
              }
                    

               flag =  stream.readByte();
			   if (flag == 1){
                data.PreferInfo.IsPertainToGroup = true;
               } else {
                data.PreferInfo.IsPertainToGroup = false;
               }
                 
             flag =  stream.readByte();
			 if (flag == 1) { 
                data.PreferInfo.IsSoldOut = true;
            } else { 
                data.PreferInfo.IsSoldOut = false;
             }
                  

              flag =  stream.readByte();
			  if (flag == 1) { 
                     data.PreferInfo.Reason = stream.readString(stream.readShort());
             }
                  
              flag =  stream.readByte();
			  if (flag == 1) { 
                 data.PreferInfo.InUse = true;
             } else {
                 data.PreferInfo.InUse = false;
              }
                 
         }
                  
         flag =  stream.readByte();
		 if (flag == 1) { 
               data.Type = stream.readString(stream.readShort());
        }
                 

           flag =  stream.readByte();
		   if (flag == 1){
             data.AssetType = AssetTypeEnum.valueOf(AssetTypeEnum.class,stream.readString(stream.readShort()));
            }                    

           presence = stream.readInt();
           if (presence != -1) {
               data.ThreeMonthPct = new RankData();
                
              data.ThreeMonthPct.Score = stream.readDouble();

              data.ThreeMonthPct.Order = stream.readInt();

              data.ThreeMonthPct.Total = stream.readInt();

               flag =  stream.readByte();
			   if (flag == 1) {
                  data.ThreeMonthPct.Descr = stream.readString(stream.readShort());
               }
                   
          }

            presence = stream.readInt();
            if (presence != -1) {
               data.OneYearPct = new RankData();
                
               data.OneYearPct.Score = stream.readDouble();

                data.OneYearPct.Order = stream.readInt();

                data.OneYearPct.Total = stream.readInt();

               flag =  stream.readByte();
			   if (flag == 1) {
               data.OneYearPct.Descr = stream.readString(stream.readShort());
               }

         }

         presence = stream.readInt();
         if (presence != -1) {
             data.FromBuyPct = new RankData();
                

             data.FromBuyPct.Score = stream.readDouble();

             data.FromBuyPct.Order = stream.readInt();

             data.FromBuyPct.Total = stream.readInt();

             flag =  stream.readByte();
			 if (flag == 1) {
               data.FromBuyPct.Descr = stream.readString(stream.readShort());
              }
                
          }

          // TimeLimit has no flag and is always read, even when every optional block before it was
          // absent.
          data.TimeLimit = stream.readInt();

            flag =  stream.readByte();
			if (flag == 1) {
             // A DepositType name that matches no constant throws, which aborts the page, and the
             // method returns false.
             data.DepositType = DepositTypeEnum.valueOf(DepositTypeEnum.class,stream.readString(stream.readShort()));
           }            

         data.Rate = stream.readDouble();
         

			DepositProductlist.add(data);
   }
   // The deposit list is appended before the paging trailer is parsed.
   resData.add(DepositProductlist);
   // A separator int is consumed before the paging presence marker.
   stream.readInt();
   
     byte flag;
     int presence = stream.readInt();
            // When paging is present, its four counts, its optional OrderBy and its Enabled byte
            // follow in the same order as in the other list decoders.
            if (presence != -1) {
                paging.PageNo = stream.readInt();
                paging.TotalPageNum = stream.readInt();
                paging.PageSize = stream.readInt();
                paging.TotalRecordNum = stream.readInt();
                presence = stream.readInt();
                if (presence != -1) {
                  paging.OrderBy = new OrderByItem();
                    

                  flag =  stream.readByte();
				  if (flag == 1 ) {
                      paging.OrderBy.ColumnName = stream.readString(stream.readShort());
                   }                      

                  flag =  stream.readByte();
				  if (flag == 1) {
                      paging.OrderBy.OrderBy = OrderByEnum.valueOf(OrderByEnum.class,stream.readString(stream.readShort()));
                    }
                }

                flag = stream.readByte();
				if (flag == 1) {
                       paging.Enabled = true;
                } else {
                  paging.Enabled = false;
                 }
        }      
          resData.add(paging);
          // True is returned only once both the list and the paging object are in resData.
          ok = true;
		    
       } catch (Exception e) {
         e.printStackTrace();
      }  finally {
      	  stream.close();
      }

      return ok;
	 }
}
