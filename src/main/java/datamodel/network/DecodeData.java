/*
 * Turns quote-server packets, read through ReadPacketData, into quote items, level-2 order queues,
 * intraday trend and deal series, adjustment factors and K-lines. Each decoder reads fields in the
 * exact order they appear on the wire, so every branch must consume exactly its field's bytes or
 * all later reads shift. Many series are delta-coded: the first value is absolute, each later
 * value is added to its predecessor, and the result is scaled by a unit code through getFloat.
 * Quote decoders also register per-code market and type numbers in CommonFunc, then finish each
 * item with decodeMultiplying to rescale prices. The helpers at the end unpack 7-bit
 * variable-length integers and packed wind codes.
 */
package datamodel.network;

import datamodel.speed.NewDecodeData;
import datamodel.speed.NewTrendData;
import datamodel.speed.NewTrendDataItem;

import java.math.BigInteger;
import java.util.Vector;

import util.Assist;

/**
 * Keeps no fields of its own, so a decoder's state lives in its arguments, in the reader position
 * and in the CommonFunc calls it makes.
 */
public class DecodeData
{
	/**
	 * Reads a block that lists indicator ids once for all securities, then each security's values
	 * in that id order. Returns a Vector of RealQuoteItem, or null as soon as a security has an
	 * empty or null wind code; items decoded before that are dropped.
	 */
	public static Vector decodeSectorIndicators(ReadPacketData readObj)
	{
		// Indicator ids are shared by every security in the block; value j of each security
		// belongs to lIndis[j].
		int lIndTotal = readObj.readUInt32();
		int[] lIndis = new int[lIndTotal];
		int i;
		for (i = 0; i < lIndTotal; i++)
		{
			lIndis[i] = readObj.readUInt32();
		}
		// Mask width is ceil(total / 8) bytes, one bit per indicator; for example, 9 indicators
		// need 2 bytes.
		int lMaskWidth;
		if (lIndTotal % 8 == 0)
			lMaskWidth = lIndTotal / 8;
		else
			lMaskWidth = lIndTotal / 8 + 1;
		int n = readObj.readUInt32();
		Vector items = new Vector();
		for (i = 0; i < n; i++)
		{
			String lWindCode = readObj.readWindCode();
			RealQuoteItem item = new RealQuoteItem();
			item.WindCode = lWindCode;
			String lSecType = "";
			// An empty code ends decoding, and the method then returns null rather than a partial
			// list.
			if (lWindCode == null || lWindCode.length() == 0)
			{
				items = null;
				break;
			}
			int index = lWindCode.lastIndexOf('.');
			if (index > 0)
				lSecType = lWindCode.substring(index + 1);
			// The mask bytes have to be consumed to keep the reader aligned; values below are read
			// for k indicators whatever the bits hold.
			byte[] byValueMask = readObj.readNoneEncodedByteArrayWithoutSize(lMaskWidth);
			// k is this security's value count, and ids are taken from the shared list by
			// position, so k must not exceed lIndTotal.
			int k = readObj.readUInt32();
			item.indicators = new int[k];
			item.value = new float[k];

			// num holds the security-type code chosen from indicator 133; -1 means none yet, and
			// the type then comes from CommonFunc.getSecTypeFactor.
			int num = -1;

			for (int j = 0; j < k; j++)
			{
				item.indicators[j] = lIndis[j];
				// Indicators 57, 58 and 150 carry count-prefixed lists that are read only to
				// advance the reader; nothing from them is stored.
				if (item.indicators[j] == 57)
				{
					int m = readObj.readInt32();
					for (int p = 0; p < m; p++)
					{
						int b1 = readObj.readInt32();
					}
				} else if (item.indicators[j] == 58)
				{
					int x = readObj.readInt32();
					for (int p = 0; p < x; p++)
					{
						int f = readObj.readInt32();
					}
				} else if (item.indicators[j] == 150)
				{
					int q = readObj.readInt32();
					for (int p = 0; p < q; p++)
					{
						int EID = readObj.readUInt32();
						int Time = readObj.readUInt32();
						String Content = readObj.readString();
					}
				} else if (item.indicators[j] == 130)
				{
					// Strings for 130 and 132 are read and dropped so that the next value starts
					// at the right byte.
					String pm = readObj.readString();
				} else if (item.indicators[j] == 131)
				{
					item.StockName = readObj.readString();
				} else if (item.indicators[j] == 132)
				{
					String stock_status = readObj.readString();
				} else if (item.indicators[j] == 133)
				{
					// The type string picks a security-type code, and the first matching branch
					// wins. "S", "FX", "EX", "A", "B" and "HK" are matched exactly, while the
					// other tags ignore case.
					String w = readObj.readString();
					// A blank string sets 35 only for codes containing "of" or "OF"; otherwise num
					// stays -1 and the type is looked up from the code later.
					if (w != null && w.trim().equals(""))
					{
						if (item.WindCode.contains("of") || item.WindCode.contains("OF"))
						{
							num = 35;
						}
					} else if (w.equals("S"))
					{
						num = 17;
						// Market tags are tested with indexOf > 0, so a tag at the very first
						// character of the code does not count.
						if (lWindCode.indexOf("SZ") > 0 || lWindCode.indexOf("SH") > 0)
						{
							num = 19;
						} else if (lWindCode.indexOf("HI") > 0)
						{
							num = 22;
						} else if (lWindCode.indexOf("WI") > 0)
						{
							num = 20;
						}
					} else if (w.equals("FX") || w.equals("EX"))
					{
						num = 81;
					} else if (w.equals("A") || w.equals("B"))
					{
						num = 1;
					} else if (w.equals("HK") || equalsIgnoreCase(w, "x"))
					{
						num = 2;
					} else if (equalsIgnoreCase(w, "j"))
					{
						num = 36;
						if (item.WindCode.indexOf("NV") > 0)
						{
							num = 37;
						}
					} else if (equalsIgnoreCase(w, "of"))
					{
						num = 35;
					} else if (equalsIgnoreCase(w, "o"))
					{
						if (lWindCode.indexOf("TW") > 0 || lWindCode.indexOf("TWO") > 0)
						{
							num = 97;
						} else
						{
							num = 3;// 新加坡交易所
						}
					} else if (equalsIgnoreCase(w, "ft"))
					{
						num = 83; // 期货!!
					} else if (equalsIgnoreCase(w, "mt") || equalsIgnoreCase(w, "sg"))
					{
						num = 82;
					} else if (equalsIgnoreCase(w, "t"))
					{
						num = 96;
					} else
					{
						// Any other non-blank type string defaults to 1.
						num = 1;
					}
					// The chosen code is registered for this wind code even when it is still -1,
					// which happens for a blank string on a code without "of".
					CommonFunc.insertSecTypeInfo(item.WindCode, num);
				} else if (item.indicators[j] == 8 || item.indicators[j] == 197 || item.indicators[j] == 9
						|| item.indicators[j] == 10 || item.indicators[j] == 59 || item.indicators[j] == 78
						|| item.indicators[j] == 80 || item.indicators[j] == 81 || item.indicators[j] == 191
						|| item.indicators[j] == 192 || item.indicators[j] == 193 || item.indicators[j] == 194
						|| item.indicators[j] == 189 || item.indicators[j] == 205 || item.indicators[j] == 198
						|| item.indicators[j] == 199 || item.indicators[j] == 207 || item.indicators[j] == 176
						|| item.indicators[j] == 206 || item.indicators[j] == 172 || item.indicators[j] == 210
						|| item.indicators[j] == 473)
				{
					// These indicators are int64 on the wire; indicators not listed in any branch
					// fall through to uint32.
					item.value[j] = readObj.readInt64();
					// Indicators 8 and 10 also set SecType early, reusing num if 133 came first
					// and the table lookup otherwise.
					if (item.indicators[j] == 8 || item.indicators[j] == 10)
					{
						if (num == -1)
						{
							item.SecType = CommonFunc.getSecTypeFactor(item.WindCode);
							num = item.SecType;
						} else
						{
							item.SecType = num;
						}
					}
				} else if (item.indicators[j] == 82 || item.indicators[j] == 237 || item.indicators[j] == 238)
				{
					// Scaled by 100 here, and decodeMultiplying leaves 82, 237 and 238 alone, so
					// this is their only scaling.
					item.value[j] = readObj.readInt64();
					item.value[j] = item.value[j] / 100f;
				} else if (item.indicators[j] == 209)
				{
					// 209 is a uint32 in hundredths; for example, 1234 becomes 12.34.
					item.value[j] = readObj.readUInt32();
					item.value[j] = item.value[j] / 100;
				} else if (item.indicators[j] == 136)
				{
					// 136 registers the code's market number in CommonFunc, and a zero value is
					// stored as 2.
					item.value[j] = readObj.readUInt32();
					if (item.value[j] == 0)
					{
						CommonFunc.insertCodeInfo(lWindCode, 2);
					} else
					{
						CommonFunc.insertCodeInfo(lWindCode, (int) item.value[j]);
					}
					if (lWindCode.equals("TWII.TW"))
					{
						// TWII.TW 的市场编号强制设为 2
						CommonFunc.insertCodeInfo(lWindCode, 2);
					}
				} else if (item.indicators[j] == 190)
				{
					item.value[j] = readObj.readInt64();
				} else if (item.indicators[j] == 1)
				{
					// Indicator 1 fills TodayDate and leaves value[j] at 0; decodeMultiplying
					// reads TodayDate for indicator 202, which works because it runs after this
					// whole loop.
					item.TodayDate = readObj.readUInt32();
				} else if (item.indicators[j] == 252)
				{
					item.value[j] = readObj.readInt64();
				} else
				{
					item.value[j] = readObj.readUInt32();
				}
			}
			// A 133 that came after an early 8 or 10 may have changed num, so SecType is set once
			// more from the final value.
			if (num == -1)
			{
				item.SecType = CommonFunc.getSecTypeFactor(item.WindCode);
			} else
			{
				item.SecType = num;
			}
			// Funds on SZ or SH, and Sanban codes containing OC, get market number 3; this call
			// comes after any indicator 136 call for the same code.
			if (item.SecType == WFTType.BaseCloseFund || item.SecType == WFTType.BaseOpenFund)
			{
				if (item.WindCode.indexOf("SZ") > 0 || item.WindCode.indexOf("SH") > 0)
					CommonFunc.insertCodeInfo(lWindCode, 3);
			} else if (item.SecType == WFTType.Sanban && item.WindCode.indexOf("OC") > 0)
			{
				CommonFunc.insertCodeInfo(lWindCode, 3);
			}

			// Rescaling needs SecType and TodayDate, so it has to follow the indicator loop.
			decodeMultiplying(item);

			items.addElement(item);
		}

		return items;
	}

	/**
	 * Compares strings without regard to case and accepts nulls: two nulls are equal, and a null
	 * never equals a non-null.
	 */
	public static boolean equalsIgnoreCase(String str1, String str2)
	{
		if (str1 == null && str2 == null)
			return true;
		else if ((str1 == null && str2 != null) || (str2 == null && str1 != null))
			return false;
		else
			return str1.equalsIgnoreCase(str2);
	}

	/**
	 * Rescales raw integer values in place by indicator id. Prices are divided by the code's
	 * multiplier from CommonFunc.getPriceUnitMultiply; for example, raw 1234 with multiplier 100
	 * becomes 12.34. A multiplier of 1 marks the item as not needing formatting.
	 */
	private static void decodeMultiplying(RealQuoteItem item)
	{
		int _multiplyingPower = CommonFunc.getPriceUnitMultiply(item.WindCode);

		if (_multiplyingPower == 1)
		{
			item.IsFormat = false;
		}
		// Cases that end in continue are finished inside the switch; cases that end in break go on
		// to SpecialFieldProcess below it.
		for (int j = 0; j < item.indicators.length; j++)
		{
			switch (item.indicators[j])
			{
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 74:
				case 75:
				case 80:
				case 84:
				case 211:
				case 212:
				case 310:
				case 313:
				{
					item.value[j] = item.value[j] / _multiplyingPower;
				}
				continue;
				// Volume is divided by 100 only for codes ending in CFE, SHF, CZC or DCE, before
				// SpecialFieldProcess is applied.
				case 8: //成交量
					if (item.WindCode.endsWith("CFE") || item.WindCode.endsWith("SHF") || item.WindCode.endsWith("CZC") || item.WindCode.endsWith("DCE"))
					{
						item.value[j] = item.value[j] / 100f;
					}
					break;
				// 10 and 31 to 50 keep their raw value here and are adjusted only by
				// SpecialFieldProcess.
				case 10:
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
					break;
				// These ids are sent in hundredths; for example, 2550 becomes 25.5.
				case 54:
				case 55:
				case 81:
				case 181:
				case 187:
				case 190:
				case 191:
				case 192:
				case 193:
				case 194:
				case 197:
				case 473:
				{
					item.value[j] = item.value[j] / 100f;
				}
				continue;
				// 59 is divided by 10 only for the same four futures suffixes; other codes keep
				// the raw value.
				case 59:
					if (item.WindCode.endsWith("CFE") || item.WindCode.endsWith("SHF") || item.WindCode.endsWith("CZC") || item.WindCode.endsWith("DCE"))
					{
						item.value[j] = item.value[j] / 10f;
					}
					continue;
				// 79 carries one more decimal than prices: with multiplier 100 it divides by 1000,
				// so 12345 becomes 12.345.
				case 79:
					item.value[j] = item.value[j] / (_multiplyingPower * 10);
					continue;
				// These ids are sent in ten-thousandths; for example, 1250 becomes 0.125.
				case 176:
				case 182:
				case 188:
				case 205:
				case 206:
				case 207:
				case 230:
				{
					item.value[j] = item.value[j] / 10000f;
				}
				continue;
				// 202 is a stop marker checked against TodayDate by isStopStock; value[j] itself
				// is left as read.
				case 202:
					item.isStopStock = isStopStock(item.value[j], item.TodayDate);
					continue;
				default:
					continue;
			}
			// 只有以 break 跳出的字段才做特殊处理
			item.value[j] = SpecialFieldProcess(item.SecType, item.indicators[j], item.value[j], item.WindCode);
		}
	}

	private static float dealStopStock(float value)
	{
		return value != 0 ? value % 10 : value;
	}

	private static boolean isStopOldStock(float value)
	{
		boolean stop = false;
		StringBuffer valStr = new StringBuffer("" + (int) value);
		if (valStr.length() >= 4)
		{
			valStr.deleteCharAt(valStr.length() - 1);
			if (valStr.length() == 3)
			{
				valStr = valStr.insert(0, "0");
			}

			valStr.insert(2, "-");
			String time = Assist.getCurDate("yyyy-") + valStr.toString();
			int day = TimeCalculate.getInstance().ComToday(time);
			if (day >= 0)
			{
				stop = true;
			} else
			{
				stop = false;
			}
		}

		return stop;
	}

	/**
	 * Compares the marker without its last digit to the last four digits of date, then requires
	 * the last digit to be 1 to 9. For example, stop 43217 with a date ending in 4321 gives true,
	 * stop 43210 with the same date gives false, and any other date gives false.
	 */
	public static boolean isStopStock(float stop, int date)
	{
		boolean result = true;
		// The cast binds before the division, so the float is truncated first; 43217.0 gives 4321.
		int intStop = (int) stop / 10;
		int intDate = date % 10000;
		if(intStop == intDate){
			int tmpInt = (int)(stop % 10);
			if(tmpInt >= 1 && tmpInt <= 9){
				result = true;
			}else{
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}

	/**
	 * Divides fields 31 to 50 by 100 for the listed security types, and for gold only when the
	 * code ends with SGE. Every other field or type comes back unchanged; for example, field 35
	 * with value 1500 on BaseABStock becomes 15.
	 */
	private static float SpecialFieldProcess(int secType, int field, float fieldValue, String windCode)
	{
		float db = fieldValue;
		switch (field)
		{
			case 43:
			case 42:
			case 41:
			case 40:
			case 39:
			case 35:
			case 33:
			case 31:
			case 37:
			case 32:
			case 34:
			case 38:
			case 36:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			{
				if (secType == WFTType.BaseABStock ||
						secType == WFTType.BaseFutures ||
						secType == WFTType.BaseHSStock ||
						secType == WFTType.BaseHSIndex ||
						secType == WFTType.BaseWIIndex ||
						secType == WFTType.BaseCloseFund ||
						secType == WFTType.BaseOpenFund ||
						(secType == WFTType.BaseGold && windCode != null && windCode.endsWith("SGE")))
				{
					db = fieldValue / 100;
				}
				break;
			}
		}
		return db;
	}

	/**
	 * Decodes a push update holding any number of securities, each with its own indicator ids
	 * interleaved with values. Returns null for a zero count; otherwise returns a flat Vector in
	 * which each RealQuoteItem is followed by the order-queue slots decoded for it.
	 */
	public static Vector decodeQuoteUpdateData(ReadPacketData readObj)
	{
		int lSecTotal = readObj.readUInt32();
		// lSecType starts at SH and keeps the previous security's suffix when a code has no dot
		// after its first character.
		String lSecType = "SH";

		if (lSecTotal == 0)
		{
			return null;
		}

		Vector updateItems = new Vector();
		Vector updateL2Items = new Vector();

		for (int i = 0; i < lSecTotal; i++)
		{
			RealQuoteItem item = new RealQuoteItem();
			String windcode = readObj.readWindCode();
			item.WindCode = windcode;
			item.SecType = CommonFunc.getSecTypeFactor(item.WindCode);

			int index = windcode.lastIndexOf('.');
			if (index > 0)
				lSecType = windcode.substring(index + 1);

			int lIndTotal = readObj.readUInt32();
			item.indicators = new int[lIndTotal];
			item.value = new float[lIndTotal];

			for (int j = 0; j < lIndTotal; j++)
			{
				int lIndIndex = readObj.readUInt32();
				item.indicators[j] = lIndIndex;

				// Time values are plain uint32 for the listed suffixes and readChinaMarketTime
				// otherwise; the suffix test ignores case.
				if (lIndIndex == 2 || lIndIndex == 127)
				{
					// 2 --- INDICATOR_TIME
					if (lSecType.toUpperCase().equals("FX") || lSecType.toUpperCase().equals("NM") || lSecType.toUpperCase().equals("LME")
							|| lSecType.toUpperCase().equals("IPE") || lSecType.toUpperCase().equals("CME") || lSecType.toUpperCase().equals("CMX")
							|| lSecType.toUpperCase().equals("NYX") || lSecType.toUpperCase().equals("CBT") || lSecType.toUpperCase().equals("NYB")
							|| lSecType.toUpperCase().equals("NYM") || lSecType.toUpperCase().equals("SGE") || lSecType.toUpperCase().equals("IB")
							)
					{
						item.value[j] = readObj.readUInt32();
					} else
					{
						item.value[j] = readObj.readChinaMarketTime();
					}
				} else if (lIndIndex == 8 || lIndIndex == 9 || lIndIndex == 10 || lIndIndex == 59 || lIndIndex == 78
						|| lIndIndex == 193 || lIndIndex == 194 || lIndIndex == 80 || lIndIndex == 81
						|| lIndIndex == 191 || lIndIndex == 192 || lIndIndex == 197 || lIndIndex == 190
						|| item.indicators[j] == 189 || lIndIndex == 205 || lIndIndex == 172
						|| item.indicators[j] == 210)
				{
					item.value[j] = readObj.readInt64();
				} else if (item.indicators[j] == 82 || item.indicators[j] == 237 || item.indicators[j] == 238)
				{
					item.value[j] = readObj.readInt64();
					item.value[j] = item.value[j] / 100.0f;
				} else if (item.indicators[j] == 133)
				{
					// 131 and 133 are strings and must be tested before the generic lIndIndex >
					// 128 branch, which reads int64; 136 is excluded there so that it reaches its
					// own uint32 branch.
					readObj.readString();
				} else if (lIndIndex == 131)
				{
					item.StockName = readObj.readString();
				} else if (lIndIndex > 128 && lIndIndex != 136)
				{
					item.value[j] = readObj.readInt64();
				} else if (item.indicators[j] == 136)
				{
					item.value[j] = readObj.readUInt32();
					// The market number is registered exactly as received, without the zero-to-2
					// substitution used in decodeSectorIndicators.
					CommonFunc.insertCodeInfo(windcode, (int) item.value[j]);
				} else if (lIndIndex == 1)
				{
					item.TodayDate = readObj.readUInt32();
				} else if (lIndIndex == 91)
				{
					// 深度队列

					updateL2Items.setSize(lIndTotal);
					// updateL2Items was just sized to the indicator count, so this queue goes into
					// slot j; slots for other indicators stay null and are appended along with it.
					L2OrderQueue orderQueue = new L2OrderQueue();

					// Queue header: timestamp, side and image status as uint32, then a signed
					// price-level count.
					int dateTimeStamp = readObj.readUInt32();
					int side = readObj.readUInt32();
					int imageStatus = readObj.readUInt32();
					int priceLevelSize = readObj.readInt32();

					orderQueue.setDateTimeStamp(dateTimeStamp);
					orderQueue.setSide(side);
					orderQueue.setImageStatus(imageStatus);

					Vector priceLevels = new Vector();

					System.out.println("windCode = " + windcode + "   priceLevelSize = " + priceLevelSize);
					priceLevels.setSize(priceLevelSize);
					// Status 1 is a full snapshot and 2 an incremental update; any other status
					// reads no level data and leaves priceLevels holding nulls.
					switch (imageStatus)
					{
						//1表示初始数据，2表示更新数据
						case 1:
							for (int k = 0; k < priceLevelSize; k++)
							{
								L2OrderQueuePriceLevel priceLevel = new L2OrderQueuePriceLevel();

								// Snapshot levels carry price, order count and one quantity per
								// order, all uint32 and absolute.
								int price = readObj.readUInt32();
								int numOfOrders = readObj.readUInt32();
								int orderSize = readObj.readUInt32();

								priceLevel.setPrice(price);
								priceLevel.setNumOfOrders(numOfOrders);
								priceLevel.setNoOrders(orderSize);

								Vector orderQueueItems = new Vector();
								orderQueueItems.setSize(orderSize);
								for (int m = 0; m < orderSize; m++)
								{
									L2OrderQueueItem orderQueueItem = new L2OrderQueueItem();
									int qty = readObj.readUInt32();
									orderQueueItem.setOrderQty(qty);
									orderQueueItems.set(m, orderQueueItem);
								}

								priceLevel.setOrderQueueItems(orderQueueItems);
								priceLevels.set(k, priceLevel);
							}
							orderQueue.setPriceLevel(priceLevels);
							break;
						case 2:
							for (int k = 0; k < priceLevelSize; k++)
							{//for k
								int priceLevelOperator = readObj.readUInt32();
								int price = readObj.readUInt32();
								int numOfOrders = readObj.readUInt32();
								int orderSize = readObj.readUInt32();
								// A level with zero orders reads nothing further and leaves its
								// slot null.
								if (orderSize != 0)
								{
									L2OrderQueuePriceLevel priceLevel = new L2OrderQueuePriceLevel();

									priceLevel.setPriceLevelOperator(priceLevelOperator);
									priceLevel.setPrice(price);
									priceLevel.setNumOfOrders(numOfOrders);
									priceLevel.setNoOrders(orderSize);

									Vector orderQueueItems = new Vector();
									orderQueueItems.setSize(orderSize);
									switch (priceLevelOperator)
									{ //价位操作码 1添加价位 2修改价位 3删除价位
										case 2:
											// In a modify level each entry has its own operator: 2
											// reads entry id and quantity, 1 reads only quantity,
											// 3 reads only entry id, and any other operator reads
											// nothing.
											for (int m = 0; m < orderSize; m++)
											{//for m
												int operator = readObj.readUInt32();
												L2OrderQueueItem orderQueueItemUpdt = new L2OrderQueueItem();
												orderQueueItemUpdt.setOrderQueueOperator(operator);

												switch (operator)
												{
													case 2:
														orderQueueItemUpdt.setOrderQueueOperatorEntryID(readObj.readUInt32());
														orderQueueItemUpdt.setOrderQty(readObj.readUInt32());
														break;
													case 1:
														orderQueueItemUpdt.setOrderQty(readObj.readUInt32());
														break;
													case 3:
														orderQueueItemUpdt.setOrderQueueOperatorEntryID(readObj.readUInt32());
														break;
												}
												orderQueueItems.set(m, orderQueueItemUpdt);

												priceLevel.setOrderQueueItems(orderQueueItems);
											}//for m
											break;
										case 1:
											// Added quantities use a uint32 first value followed
											// by int64 deltas; for example, 100, +20, -5 gives
											// 100, 120, 115.
											for (int m = 0; m < orderSize; m++)
											{//for m
												// 第一个为原值，后面的都是差额
												L2OrderQueueItem orderQueueItemAdd = new L2OrderQueueItem();
												if (m == 0)
												{
													int qty = readObj.readUInt32();
													orderQueueItemAdd.setOrderQty(qty);
												} else
												{
													// 差额需加上前一个的值得出真正的值。
													long modQty = readObj.readInt64();
													orderQueueItemAdd.setOrderQty(((L2OrderQueueItem) orderQueueItems.get(m - 1)).getOrderQty()
															+ modQty);
												}
												orderQueueItems.set(m, orderQueueItemAdd);
											}//for m
											priceLevel.setOrderQueueItems(orderQueueItems);
											break;
										case 3:
											// Deleted entry ids use the same delta scheme,
											// truncated to int; for example, 7 then +3 gives ids 7
											// and 10.
											for (int m = 0; m < orderSize; m++)
											{//for m
												L2OrderQueueItem orderQueueItemDel = new L2OrderQueueItem();
												if (m == 0)
												{
													int entryId = readObj.readUInt32();
													orderQueueItemDel.setOrderQueueOperatorEntryID(entryId);
												} else
												{
													// 差额需加上前一个的值得出真正的值。
													int modEntryId = (int) readObj.readInt64();
													orderQueueItemDel.setOrderQueueOperatorEntryID(((L2OrderQueueItem) orderQueueItems.get(m - 1)).getOrderQueueOperatorEntryID()
															+ modEntryId);
												}
												orderQueueItems.set(m, orderQueueItemDel);
											}//for m
											priceLevel.setOrderQueueItems(orderQueueItems);
											break;
									}
									priceLevels.set(k, priceLevel);
								}

							}//for k
							orderQueue.setPriceLevel(priceLevels);
							break;
					}

					updateL2Items.set(j, orderQueue);
				}

				else
				{
					item.value[j] = readObj.readUInt32();
				}
			}

			decodeMultiplying(item);

			updateItems.addElement(item);
			// the security's order queues follow its quote item
			updateItems.addAll(updateL2Items);
			// Clearing brings the size back to zero, so the next security's setSize starts from an
			// all-null list.
			updateL2Items.clear();
		}

		return updateItems;

	}

	/**
	 * Same layout as decodeQuoteUpdateData, but accepts only a block with exactly one security and
	 * returns null otherwise. Time, TodayDate and unlisted indicators are read as int64 instead of
	 * uint32.
	 */
	public static Vector decodeNewQuoteUpdateData(ReadPacketData readObj)
	{
		int lSecTotal = readObj.readUInt32();
		String lSecType = "SH";
		if (lSecTotal != 1)
		{
			return null;
		}
		Vector updateItems = new Vector();
		Vector updateL2Items = new Vector();

		for (int i = 0; i < lSecTotal; i++)
		{
			RealQuoteItem item = new RealQuoteItem();
			String windcode = readObj.readWindCode();
			item.WindCode = windcode;
			item.SecType = CommonFunc.getSecTypeFactor(item.WindCode);

			int index = windcode.lastIndexOf('.');
			if (index > 0)
				lSecType = windcode.substring(index + 1);

			int lIndTotal = readObj.readUInt32();
			item.indicators = new int[lIndTotal];
			item.value = new float[lIndTotal];

			for (int j = 0; j < lIndTotal; j++)
			{
				int lIndIndex = readObj.readUInt32();
				item.indicators[j] = lIndIndex;

				// In this format every time value is int64, whatever the suffix.
				if (lIndIndex == 2 || lIndIndex == 127)
				{
					// 2 --- INDICATOR_TIME
					if (lSecType.toUpperCase().equals("FX") || lSecType.toUpperCase().equals("NM") || lSecType.toUpperCase().equals("LME")
							|| lSecType.toUpperCase().equals("IPE") || lSecType.toUpperCase().equals("CME") || lSecType.toUpperCase().equals("CMX")
							|| lSecType.toUpperCase().equals("NYX") || lSecType.toUpperCase().equals("CBT") || lSecType.toUpperCase().equals("NYB")
							|| lSecType.toUpperCase().equals("NYM") || lSecType.toUpperCase().equals("SGE") || lSecType.toUpperCase().equals("IB")
							)
					{
						item.value[j] = readObj.readInt64();
					} else
					{
						item.value[j] = readObj.readInt64();
					}
				} else if (lIndIndex == 8 || lIndIndex == 9 || lIndIndex == 10 || lIndIndex == 59 || lIndIndex == 78
						|| lIndIndex == 193 || lIndIndex == 194 || lIndIndex == 80 || lIndIndex == 81
						|| lIndIndex == 191 || lIndIndex == 192 || lIndIndex == 197 || lIndIndex == 190
						|| item.indicators[j] == 189
						|| lIndIndex == 205
						|| lIndIndex == 172
						|| item.indicators[j] == 210)
				{
					item.value[j] = readObj.readInt64();
				} else if (item.indicators[j] == 82 || item.indicators[j] == 237 || item.indicators[j] == 238)
				{
					item.value[j] = readObj.readInt64();
					item.value[j] = item.value[j] / 100.0f;
				} else if (item.indicators[j] == 133)
				{
					readObj.readString();
				} else if (lIndIndex == 131)
				{
					item.StockName = readObj.readString();
				} else if (lIndIndex > 128 && lIndIndex != 136)
				{
					item.value[j] = readObj.readInt64();
				} else if (item.indicators[j] == 136)
				{
					item.value[j] = readObj.readUInt32();
					CommonFunc.insertCodeInfo(windcode, (int) item.value[j]);
				} else if (lIndIndex == 1)
				{
					// TodayDate arrives as int64 and is narrowed to int.
					item.TodayDate = (int) readObj.readInt64();
				} else if (lIndIndex == 91)
				{
					// 深度队列

					updateL2Items.setSize(lIndTotal);
					L2OrderQueue orderQueue = new L2OrderQueue();

					int dateTimeStamp = readObj.readUInt32();
					int side = readObj.readUInt32();
					int imageStatus = readObj.readUInt32();
					int priceLevelSize = readObj.readInt32();

					orderQueue.setDateTimeStamp(dateTimeStamp);
					orderQueue.setSide(side);
					orderQueue.setImageStatus(imageStatus);

					Vector priceLevels = new Vector();

					System.out.println("windCode = " + windcode + "   priceLevelSize = " + priceLevelSize);
					priceLevels.setSize(priceLevelSize);
					switch (imageStatus)
					{
						//1表示初始数据，2表示更新数据
						case 1:
							for (int k = 0; k < priceLevelSize; k++)
							{
								L2OrderQueuePriceLevel priceLevel = new L2OrderQueuePriceLevel();

								int price = readObj.readUInt32();
								int numOfOrders = readObj.readUInt32();
								int orderSize = readObj.readUInt32();

								priceLevel.setPrice(price);
								priceLevel.setNumOfOrders(numOfOrders);
								priceLevel.setNoOrders(orderSize);

								Vector orderQueueItems = new Vector();
								orderQueueItems.setSize(orderSize);
								for (int m = 0; m < orderSize; m++)
								{
									L2OrderQueueItem orderQueueItem = new L2OrderQueueItem();
									int qty = readObj.readUInt32();
									orderQueueItem.setOrderQty(qty);
									orderQueueItems.set(m, orderQueueItem);
								}

								priceLevel.setOrderQueueItems(orderQueueItems);
								priceLevels.set(k, priceLevel);
							}
							orderQueue.setPriceLevel(priceLevels);
							break;
						case 2:
							for (int k = 0; k < priceLevelSize; k++)
							{//for k
								int priceLevelOperator = readObj.readUInt32();
								int price = readObj.readUInt32();
								int numOfOrders = readObj.readUInt32();
								int orderSize = readObj.readUInt32();
								if (orderSize != 0)
								{
									L2OrderQueuePriceLevel priceLevel = new L2OrderQueuePriceLevel();

									priceLevel.setPriceLevelOperator(priceLevelOperator);
									priceLevel.setPrice(price);
									priceLevel.setNumOfOrders(numOfOrders);
									priceLevel.setNoOrders(orderSize);

									Vector orderQueueItems = new Vector();
									orderQueueItems.setSize(orderSize);
									switch (priceLevelOperator)
									{ //价位操作码 1添加价位 2修改价位 3删除价位
										case 2:
											for (int m = 0; m < orderSize; m++)
											{//for m
												int operator = readObj.readUInt32();
												L2OrderQueueItem orderQueueItemUpdt = new L2OrderQueueItem();
												orderQueueItemUpdt.setOrderQueueOperator(operator);

												switch (operator)
												{
													case 2:
														orderQueueItemUpdt.setOrderQueueOperatorEntryID(readObj.readUInt32());
														orderQueueItemUpdt.setOrderQty(readObj.readUInt32());
														break;
													case 1:
														orderQueueItemUpdt.setOrderQty(readObj.readUInt32());
														break;
													case 3:
														orderQueueItemUpdt.setOrderQueueOperatorEntryID(readObj.readUInt32());
														break;
												}
												orderQueueItems.set(m, orderQueueItemUpdt);

												priceLevel.setOrderQueueItems(orderQueueItems);
											}//for m
											break;
										case 1:
											for (int m = 0; m < orderSize; m++)
											{//for m
												// 第一个为原值，后面的都是差额
												L2OrderQueueItem orderQueueItemAdd = new L2OrderQueueItem();
												if (m == 0)
												{
													int qty = readObj.readUInt32();
													orderQueueItemAdd.setOrderQty(qty);
												} else
												{
													// 差额需加上前一个的值得出真正的值。
													long modQty = readObj.readInt64();
													orderQueueItemAdd.setOrderQty(((L2OrderQueueItem) orderQueueItems.get(m - 1)).getOrderQty()
															+ modQty);
												}
												orderQueueItems.set(m, orderQueueItemAdd);
											}//for m
											priceLevel.setOrderQueueItems(orderQueueItems);
											break;
										case 3:
											for (int m = 0; m < orderSize; m++)
											{//for m
												L2OrderQueueItem orderQueueItemDel = new L2OrderQueueItem();
												if (m == 0)
												{
													int entryId = readObj.readUInt32();
													orderQueueItemDel.setOrderQueueOperatorEntryID(entryId);
												} else
												{
													// 差额需加上前一个的值得出真正的值。
													int modEntryId = (int) readObj.readInt64();
													orderQueueItemDel.setOrderQueueOperatorEntryID(((L2OrderQueueItem) orderQueueItems.get(m - 1)).getOrderQueueOperatorEntryID()
															+ modEntryId);
												}
												orderQueueItems.set(m, orderQueueItemDel);
											}//for m
											priceLevel.setOrderQueueItems(orderQueueItems);
											break;
									}
									priceLevels.set(k, priceLevel);
								}

							}//for k
							orderQueue.setPriceLevel(priceLevels);
							break;
					}

					updateL2Items.set(j, orderQueue);
				}

				else
				{
					// Unlisted indicators are int64 here, where the older update format uses
					// uint32.
					item.value[j] = readObj.readInt64();
				}
			}

			decodeMultiplying(item);

			updateItems.addElement(item);
			// the security's order queues follow its quote item
			updateItems.addAll(updateL2Items);
			updateL2Items.clear();
		}

		return updateItems;

	}

	/**
	 * Reads one page of a code-and-name list: receive id, total count, two uint32 fields that are
	 * skipped, then the entries from index p1 through p2.
	 */
	public static RealQuoteData decodeStockPriceData(ReadPacketData readObj)
	{
		RealQuoteData rQuoteData = new RealQuoteData();
		rQuoteData.RealQuoteList = new Vector();

		rQuoteData.receiveId = readObj.readUInt32();
		rQuoteData.totalCount = readObj.readUInt32();
		readObj.readUInt32();
		readObj.readUInt32();
		int p1 = readObj.readUInt32();
		int p2 = readObj.readUInt32();

		// The range is inclusive, so p1 = 0 and p2 = 9 read ten entries; a p2 below p1 reads none.
		for (int i = p1; i <= p2; i++)
		{
			RealQuoteItem rItem = new RealQuoteItem();
			rItem.WindCode = readObj.readWindCode();
			rItem.StockName = readObj.readString();
			rQuoteData.RealQuoteList.addElement(rItem);
		}

		rQuoteData.startIndex = p1;
		rQuoteData.endIndex = p2;

		return rQuoteData;
	}

	/**
	 * Reads a common request header and hands the rest of the packet to the decoder chosen by the
	 * request id. Unknown ids leave the body unread and return null.
	 */
	public static Object decodeRePuls(ReadPacketData readObj)
	{
		int flag = readObj.readUInt32();
		String windCode = readObj.readWindCode();
		int parament1 = 0, parament2 = 0, parament3 = 0, parament4 = 0, parament5 = 0, parament6 = 0;
		int QE_REQ_ID = readObj.readUInt32();
		parament1 = readObj.readUInt32();
		parament2 = readObj.readUInt32();

		// flag sets how many parameters follow the first two: 2 adds two more, 3 adds four more,
		// and any other value adds none.
		if (flag == 2)
		{
			parament3 = readObj.readUInt32();
			parament4 = readObj.readUInt32();
		} else if (flag == 3)
		{
			parament3 = readObj.readUInt32();
			parament4 = readObj.readUInt32();
			parament5 = readObj.readUInt32();
			parament6 = readObj.readUInt32();

		}
		// length is the number of points per series and count the number of indicator blocks; the
		// uint32 between them is skipped.
		int length = readObj.readUInt32();
		readObj.readUInt32();
		int count = readObj.readUInt32();
		Object o = null;
		switch (QE_REQ_ID)
		{
			case 1: // 分时线
				o = decodeTrendIntraday(readObj, windCode, parament1, parament2, parament3, parament4, length, count, QE_REQ_ID);
				break;
			case 2: // K线
				// K-line requests use NewDecodeData's decoder, not decdeQeDataPulsKline in this
				// class.
				o = NewDecodeData.decdeQeDataPulsKline(readObj, windCode, parament1, parament2, parament3, parament4, length, count);
				break;
			case 3:
				// 成交明细
				o = decodeDealIntraday(readObj, windCode, parament1, parament2, parament3, parament4, length, count);
				break;
			case 8: // 复权
				o = decodeFQData(readObj, windCode, parament1, parament2, parament3, parament4, length, count);
				break;
			case 11: // L2 委托队列
				o = decdeQeDataPlusL2(readObj, windCode, parament1, parament2, parament3, parament4, length, count);
				break;
			case 51:
				o = NewDecodeData.qeAfKlineDecode(readObj, windCode, parament1, parament2, parament3, parament4, parament5, parament6, length, count);
				break;

		}
		return o;
	}

	/**
	 * Builds a NewTrendData with length points, fills it from count indicator blocks, then reads
	 * trailing summary values. Each block has a header of id, factor id and price unit, followed
	 * by length values in which the first is absolute and the rest are deltas.
	 */
	private static Object decodeTrendIntraday(ReadPacketData readObj, String windCode, int parament1, int parament2, int parament3, int parament4,
			int length, int count, int id)
	{
		NewTrendData data = new NewTrendData();
		data.setWindCode(windCode);
		int i;
		// Points are created up front and linked to their parent so that each block can index them
		// directly.
		for (i = 0; i < length; i++)
		{
			NewTrendDataItem item = new NewTrendDataItem();
			data.getTrendLineList().add(item);
			item.parent = data;
		}

		// With no points, no indicator blocks are read, but the trailing summary still is.
		if (length > 0)
		{
			for (i = 0; i < count; i++)
			{
				int IndicatorIndex = readObj.readUInt32();
				int lPriceUnitFactorID = readObj.readUInt32();
				int priceUnit = readObj.readUInt32();

				switch (IndicatorIndex)
				{
					// The first date is int32, and later int64 deltas accumulate onto it.
					case 1: { // 日期
						long tradeDate = readObj.readInt32();
						data.getTrendLineList().get(0).tradeDate = (int) tradeDate;
						for (int j = 1; j < length; j++)
						{
							int deltaDate = (int) readObj.readInt64();
							int trueDate = (int) (deltaDate + tradeDate);
							data.getTrendLineList().get(j).tradeDate = trueDate;
							tradeDate = trueDate;
						}
						break;
					}
					case 2: { // 时间
						long tradetime = readObj.readInt32();
						data.getTrendLineList().get(0).tradeTime = (int) tradetime;
						for (int j = 1; j < length; j++)
						{
							int deltaTime = (int) readObj.readInt64();
							int trueTime = (int) (deltaTime + tradetime);
							data.getTrendLineList().get(j).tradeTime = trueTime;
							tradetime = trueTime;
						}
						break;
					}
					// Prices scale by 10^priceUnit; with unit 2, raw 1234 followed by deltas 5 and
					// -3 gives 12.34, 12.39, 12.36.
					case 3: { // 最新价
						long newvalue = readObj.readInt32();
						data.getTrendLineList().get(0).newValue = (float) (newvalue / Math.pow(10, priceUnit));
						for (int j = 1; j < length; j++)
						{
							int d = readObj.readInt32();
							data.getTrendLineList().get(j).newValue = (float) (data.getTrendLineList()
									.get(j - 1).newValue + d / Math.pow(10, priceUnit));
						}
						break;
					}
					// totalVolume is the running sum of the values read and deltaVolum keeps each
					// point's own value, so the first point's two fields are equal.
					case 8: { // 成交量
						long totalVolum = readObj.readUInt32();
						data.getTrendLineList().get(0).totalVolume = totalVolum;
						data.getTrendLineList().get(0).deltaVolum = totalVolum;
						for (int j = 1; j < length; j++)
						{
							float d = readObj.readUInt32();
							data.getTrendLineList().get(j).totalVolume = data.getTrendLineList().get(j - 1).totalVolume
									+ d;
							data.getTrendLineList().get(j).deltaVolum = d;
						}
						break;
					}
					// Blocks 9 and 10 are consumed without being stored, so that later blocks stay
					// aligned.
					case 9: {
						long l = readObj.readInt32();
						for (int j = 1; j < length; j++)
						{
							int d = readObj.readInt32();
						}
						break;
					}
					case 10: {
						long l = readObj.readInt32();
						for (int j = 1; j < length; j++)
						{
							float f = readObj.readInt32();
						}
						break;
					}
					case 59: { // 成交金额
						// Amount scale: a unit above 10 multiplies by 10^(unit-10), any other
						// non-zero unit divides by 10^unit, and 0 leaves the value as is. For
						// example, unit 12 gives x100 and unit 2 gives x0.01.
						float multip = 1;
						if (priceUnit > 10)
						{
							multip = (float) Math.pow(10, priceUnit - 10);
						} else if (priceUnit != 0)
						{
							multip = (float) Math.pow(0.1, priceUnit);
						}
						long totalAmount = (long) (readObj.readInt32() * multip);
						data.getTrendLineList().get(0).totalAmount = totalAmount;
						data.getTrendLineList().get(0).deltaAmount = totalAmount;
						for (int j = 1; j < length; j++)
						{
							// Each delta is scaled and truncated to int before it is added to the
							// running total.
							int d = (int) (readObj.readInt32() * multip);
							data.getTrendLineList().get(j).deltaAmount = d;
							data.getTrendLineList().get(j).totalAmount = data.getTrendLineList().get(j - 1).totalAmount
									+ d;
						}
						break;
					}
					// Position deltas are added without any scaling.
					case 76: { // 持仓
						float position = readObj.readInt32();
						data.getTrendLineList().get(0).position = position;
						for (int j = 1; j < length; j++)
						{
							float d = readObj.readInt32();
							data.getTrendLineList().get(j).position = data.getTrendLineList().get(j - 1).position
									+ d;
						}
						break;
					}
					// Average price follows the same scaling and delta rule as the latest price.
					case 79: { // 均价线
						float averagePrice = readObj.readInt32();
						data.getTrendLineList().get(0).averagePrice = (float) (averagePrice / Math.pow(10, priceUnit));
						for (int j = 1; j < length; j++)
						{
							float d = readObj.readInt32();
							data.getTrendLineList().get(j).averagePrice = (float) (data.getTrendLineList()
									.get(j - 1).averagePrice + d / Math.pow(10, priceUnit));
						}
						break;
					}
				}
			}
		}
		// 其他附加信息
		int aiSize = readObj.readInt32();
		// Each summary entry is three int64 values: type, factor id and value. Types not listed
		// are read and ignored, and every stored value is narrowed to int.
		for (i = 0; i < aiSize; i++)
		{
			int ValueType = (int) readObj.readInt64();
			int lPriceUnitFactorID = (int) readObj.readInt64();
			long value = readObj.readInt64();
			switch (ValueType)
			{
				case 1: { // 日期
					data.date = (int) value;
					break;
				}
				case 4: { // 上一收盘
					data.preClose = (int) value;
					break;
				}
				case 8: { // 当日总成交量
					data.volume = (int) value;
					break;
				}
				case 59: { //当日总成交额
					data.totalAmountE = (int) value;
					break;
				}
				case 149: { // 成交笔数
					data.dealNum = (int) value;
					break;
				}
				case 497: { // 昨量
					data.previousTotalVolume = (int) value;
					break;
				}
				case 498: { // 昨额
					data.previousTotalAmount = (int) value;
					break;
				}
				default:
					break;
			}
		}
		return data;
	}

	/**
	 * Decodes tick-by-tick deals into parallel arrays on DealIntradayData, and an array stays null
	 * when its block is absent. Values are delta-coded like the trend series, with int64 deltas
	 * narrowed to int.
	 */
	private static Object decodeDealIntraday(ReadPacketData readObj, String windCode, int parament1, int parament2, int parament3, int parament4,
			int length, int count)
	{
		DealIntradayData data = new DealIntradayData();
		data.windCode = windCode;

		if (length > 0)
		{
			for (int i = 0; i < count; i++)
			{
				int IndicatorIndex = readObj.readUInt32();
				int lPriceUnitFactorID = readObj.readUInt32();
				int priceUnit = readObj.readUInt32();

				switch (IndicatorIndex)
				{
					case 1: { // 日期
						// Dates are kept as strings; each is the previous one parsed as a long
						// plus the delta.
						long tradeDate = readObj.readInt64();
						data.tradeDate = new String[length];
						data.tradeDate[0] = tradeDate + "";
						for (int j = 1; j < length; j++)
						{
							int d = (int) readObj.readInt64();
							data.tradeDate[j] = String.valueOf(Long.parseLong(data.tradeDate[j - 1]) + d);
						}
						break;
					}
					case 2: { // 时间
						long tradetime = readObj.readInt64();
						data.tradeTime = new long[length];
						data.tradeTime[0] = tradetime;
						for (int j = 1; j < length; j++)
						{
							int d = (int) readObj.readInt64();
							data.tradeTime[j] = data.tradeTime[j - 1] + d;
						}
						break;
					}
					case 3: { // 最新价
						long newvalue = readObj.readInt64();
						data.newValue = new double[length];
						// The first price is raw / 10^unit and each scaled delta is added to it;
						// unit 2 with 1000 and then +5 gives 10.0 and 10.05.
						data.newValue[0] = newvalue / Math.pow(10, priceUnit);
						for (int j = 1; j < length; j++)
						{
							int d = (int) readObj.readInt64();
							data.newValue[j] = data.newValue[j - 1] + d / Math.pow(10, priceUnit);
						}
						break;
					}
					case 9: { // 成交额

						long amount = readObj.readInt64();
						data.deltaAmount = new long[length];
						// Amounts form a running sum, and each step is truncated to long after
						// scaling.
						data.deltaAmount[0] = (long) (amount / Math.pow(10, priceUnit));
						for (int j = 1; j < length; j++)
						{
							int d = (int) readObj.readInt64();
							data.deltaAmount[j] = (long) (data.deltaAmount[j - 1] + d / Math.pow(10, priceUnit));
						}
						break;
					}
					case 10: {// 实时成交量
						// Volumes accumulate from the first value; for example, 300 then +200
						// gives 300 and 500.
						int dealvolume = (int) readObj.readInt64();
						data.deltavVolume = new int[length];
						data.deltavVolume[0] = dealvolume;
						for (int j = 1; j < length; j++)
						{
							int d = (int) readObj.readInt64();
							data.deltavVolume[j] = data.deltavVolume[j - 1] + d;
						}
						break;
					}
					// Directions are read as int32 but follow the same running-sum rule.
					case 56:// 实时成交方向
					{
						data.dealDirection = new int[length];
						int direction = readObj.readInt32();
						data.dealDirection[0] = direction;
						for (int j = 1; j < length; j++)
						{
							int d = readObj.readInt32();
							data.dealDirection[j] = data.dealDirection[j - 1] + d;
						}
						break;
					}
					case 92: { //累计成交笔数
						int alltranscount = (int) readObj.readInt64();
						data.currentTransactionsCount = new int[length];
						data.currentTransactionsCount[0] = alltranscount;
						for (int j = 1; j < length; j++)
						{
							int transcount = (int) readObj.readInt64();
							data.currentTransactionsCount[j] = data.currentTransactionsCount[j - 1] + transcount;
						}
						break;
					}
				}
			}
		}

		return data;

	}

	/**
	 * Decodes adjustment factors into HQAFData. All three arrays are sized to length even when a
	 * block is missing, so entries without data stay null or 0.
	 */
	private static HQAFData decodeFQData(ReadPacketData readObj, String windCode, int parament1, int parament2, int parament3, int parament4, int length,
			int count)
	{
		HQAFData data = new HQAFData();
		data.HQAF = new double[length];
		data.tradeDate = new String[length];
		data.comment = new String[length];

		if (length > 0)
		{
			for (int i = 0; i < count; i++)
			{
				int IndicatorIndex = readObj.readUInt32();
				int lPriceUnitFactorID = readObj.readUInt32();
				int priceUnit = readObj.readUInt32();

				switch (IndicatorIndex)
				{
					case 1: { // 日期
						long date = readObj.readInt64();
						String dateStr = date + "";
						data.tradeDate[0] = dateStr;
						for (int j = 1; j < length; j++)
						{
							// Each later date comes from TimeCalculate.DateFrom applied to the
							// previous date string and the int64 offset.
							int k1 = (int) readObj.readInt64();
							data.tradeDate[j] = TimeCalculate.getInstance().DateFrom(data.tradeDate[j - 1], k1);
						}
						break;
					}
					case 0x0096: { // 复权系数
						// Factors accumulate in raw form and each point is scaled separately, so
						// rounding does not build up; unit 4 with 10000 then +500 gives 1.0 and
						// 1.05.
						long date1 = readObj.readInt64();
						data.HQAF[0] = date1 / Math.pow(10, priceUnit);
						for (int j = 1; j < length; j++)
						{
							long d = readObj.readInt64();
							date1 += d;
							data.HQAF[j] = date1 / Math.pow(10, priceUnit);
						}
						break;
					}
					case 0x0099: { // 注释
						String date = readObj.readString();
						data.comment[0] = date;
						for (int j = 1; j < length; j++)
						{
							// Comments are plain strings, one per point, with no delta coding.
							data.comment[j] = readObj.readString();
						}
						break;
					}
				}
			}
		}

		return data;
	}

	/**
	 * Decodes count order-queue snapshots for one code into a Vector of L2OrderQueue, one slot per
	 * queue in the order read.
	 */
	public static Vector decdeQeDataPlusL2(ReadPacketData readObj, String windCode, int p1, int p2, int p3, int p4, int lenth, int count)
	{
		Vector orderQeues = new Vector();
		orderQeues.setSize(count);
		for (int i = 0; i < count; i++)
		{
			L2OrderQueue _l2OrderQeue = new L2OrderQueue();
			_l2OrderQeue.setDateTimeStamp((int) readObj.readInt64());
			_l2OrderQeue.setSide((int) readObj.readInt64());
			_l2OrderQeue.setImageStatus((int) readObj.readInt64());
			// The third int32 of the queue header is the unit applied to level prices.
			int ikCount = readObj.readInt32();
			int incompareCount = readObj.readInt32();
			int priceUnit = readObj.readInt32(); // 单位

			// A zero timestamp marks an empty queue: it gets an empty level list and no level data
			// follows it.
			if (_l2OrderQeue.getDateTimeStamp() == 0)
			{
				_l2OrderQeue.setPriceLevel(new Vector());
				orderQeues.set(i, _l2OrderQeue);
				continue;
			}
			Vector priceLevels = new Vector();
			priceLevels.setSize((int) readObj.readInt64());
			for (int j = 0; j < priceLevels.size(); j++)
			{
				Vector orderQueueItems = new Vector();
				L2OrderQueuePriceLevel priceLevel = new L2OrderQueuePriceLevel();

				priceLevel.setPrice(getFloat(readObj.readInt64(), priceUnit));
				int numOfOrders = (int) readObj.readInt64();
				int size = (int) readObj.readInt64();
				// A zero order count falls back to the number of quantities that follow.
				if (numOfOrders == 0)
				{
					numOfOrders = size;
				}
				priceLevel.setNumOfOrders(numOfOrders);
				priceLevel.setNoOrders(size);

				orderQueueItems.setSize(size);

				// Each level repeats a three-int32 header, and its third field scales that level's
				// order quantities.
				ikCount = readObj.readInt32();
				incompareCount = readObj.readInt32();
				int qePriceUnit = readObj.readInt32(); // 委托量单位

				if (orderQueueItems.size() > 0)
				{// 可能會有為零的情況
					for (int k = 0; k < orderQueueItems.size(); k++)
					{
						float valueQty = 0;
						// The first quantity is scaled as is; later ones are multiplied by 100
						// before scaling and are not added to earlier ones, so unit 2 turns raw
						// 500 and 3 into 5.0 and 3.0.
						if (k == 0)
						{

							valueQty = getFloat(readObj.readInt64(), qePriceUnit);
						} else
						{
							valueQty = getFloat(readObj.readInt64() * 100, qePriceUnit);
						}
						L2OrderQueueItem item = new L2OrderQueueItem();
						item.setOrderQty(valueQty);
						orderQueueItems.set(k, item);
					}
				}

				priceLevel.setOrderQueueItems(orderQueueItems);
				priceLevels.set(j, priceLevel);
			}
			_l2OrderQeue.setPriceLevel(priceLevels);
			_l2OrderQeue.setNoPriceLevel(priceLevels.size());
			orderQeues.set(i, _l2OrderQeue);
		}
		return orderQeues;
	}

	/**
	 * Decodes K-line blocks into a KLineData; each of the count blocks names one field and carries
	 * lenth values. Items are created while the first block is read and reused for later ones.
	 * Every value is a delta against the previous item's same field, so block order does not
	 * matter.
	 */
	public static KLineData decdeQeDataPulsKline(ReadPacketData readObj, String windCode, int p1, int p2, int p3, int p4, int lenth, int count)
	{
		KLineData _kd = new KLineData();
		_kd.asgType(p2);
		_kd.SecType = CommonFunc.getSecTypeFactor(windCode);
		_kd._pointNum = CommonFunc.getRadixPointFactor(windCode);
		_kd.asgWindCode(windCode);
		for (int j = 0; j < count; j++)
		{
			int valueId = readObj.readUInt32();
			int valueOption = readObj.readUInt32();
			int valueUnit = readObj.readUInt32();
			for (int i = 0; i < lenth; i++)
			{
				KLineDataItem ki = null;
				KLineDataItem kiPriv = null;
				if (_kd.pickList().size() <= i)
				{
					ki = new KLineDataItem();
					ki.asgType(p2);
					ki.asgParent(_kd);
					_kd.pickList().add(ki);
				} else
				{
					ki = (KLineDataItem) _kd.pickList().elementAt(i);
				}

				if (i != 0)
				{
					kiPriv = (KLineDataItem) _kd.pickList().elementAt(i - 1);
				}

				// One int64 is read per point even for unlisted field ids, which keeps the reader
				// aligned.
				long value = readObj.readInt64();
				switch (valueId)
				{
					case 0x01:
					{ // date
						// A date is the previous item's stored date plus the delta.
						if (kiPriv != null)
							ki.asgDate(kiPriv.pickKlineNomalData() + (int) value);
						else
							ki.asgDate((int) value);
					}
					break;
					case 0x02:
					{ // time
						if (kiPriv != null)
							ki.Time = kiPriv.Time + (int) value;
						else
							ki.Time = (int) value;
					}
					break;
					case 0x03:
					{ // PriceClose
						if (kiPriv != null)
							ki.PriceClose = kiPriv.PriceClose + getFloat(value, valueUnit);
						else
							ki.PriceClose = getFloat(value, valueUnit);
					}
					break;
					case 0x05:
					{ // PriceOpen
						if (kiPriv != null)
							ki.PriceOpen = kiPriv.PriceOpen + getFloat(value, valueUnit);
						else
							ki.PriceOpen = getFloat(value, valueUnit);
					}
					break;
					case 0x06:
					{ // PriceHigh
						if (kiPriv != null)
							ki.PriceHigh = kiPriv.PriceHigh + getFloat(value, valueUnit);
						else
							ki.PriceHigh = getFloat(value, valueUnit);
					}
					break;
					case 0x07:
					{ // PriceLow
						if (kiPriv != null)
							ki.PriceLow = kiPriv.PriceLow + getFloat(value, valueUnit);
						else
							ki.PriceLow = getFloat(value, valueUnit);
					}
					break;
					case 0x08:
					{ // cjl
						// Volume is scaled, passed through SpecialFieldProcess as field 8, then
						// added to the previous item's volume.
						float ftemp = getFloat(value, valueUnit);
						ftemp = SpecialFieldProcess(_kd.SecType, 8, ftemp, windCode);
						if (kiPriv != null)
							ki.Volume = kiPriv.Volume + ftemp;
						else
							ki.Volume = ftemp;
					}
					break;
					case 59:
					{ // cje
						if (kiPriv != null)
							ki.Amount = kiPriv.Amount + getFloat(value, valueUnit);
						else
							ki.Amount = getFloat(value, valueUnit);
					}
					break;
					case 0x4a:
					{ // Settle
						if (kiPriv != null)
							ki.asgSettle(kiPriv.pickSettle() + getFloat(value, valueUnit));
						else
							ki.asgSettle(getFloat(value, valueUnit));
					}
					break;
				}

			}
		}
		// Once all fields are in, high is raised to the close and low lowered to it where needed;
		// for example, high 10.0 with close 10.2 becomes 10.2.
		for (int i = 0; i < lenth; i++)
		{
			KLineDataItem ki = (KLineDataItem) _kd.pickList().elementAt(i);
			if (ki.PriceHigh < ki.PriceClose)
				ki.PriceHigh = ki.PriceClose;
			if (ki.PriceLow > ki.PriceClose)
				ki.PriceLow = ki.PriceClose;
		}
		return _kd;
	}

	/**
	 * Reads daily K-lines for one code: wind code, price unit factor, an optional extra uint32,
	 * bar count, then type-specific column blocks. Returns null when the count is zero or
	 * negative.
	 */
	public static KLineData decodeDayKLineData(ReadPacketData readObj)
	{
		KLineData data = null;
		String windCode = readObj.readWindCode();
		int price_unit_factor = readObj.readUInt32();

		int mode = price_unit_factor;
		// A non-zero factor is followed by one more uint32, which has to be consumed here before
		// the bar count.
		if (mode != 0)
		{
			int a1 = readObj.readUInt32();
			mode = a1 & 0x7F;
			int abc1 = mode >> 4; // 第一个值
			int abc2 = mode & 0x0F; // 第二个值
		}

		int n = readObj.readUInt32();
		if (n > 0)
		{
			data = new KLineData();
			data.asgWindCode(windCode);
			int wftType = CommonFunc.getSecTypeFactor(windCode);
			data.SecType = wftType;
			data._pointNum = CommonFunc.getRadixPointFactor(windCode);
			for (int i = 0; i < n; i++)
			{
				KLineDataItem ki = new KLineDataItem();
				data.KlineList.addElement(ki);
			}
			data.KlineList.trimToSize();

			// The security type from CommonFunc picks the column layout, and types not matched use
			// the default layout.
			if (wftType == WFTType.BaseFutures)
			{
				decodeDayKLineData_Futures(readObj, wftType, data, n, price_unit_factor);
			} else if (wftType == WFTType.BaseOpenFund || wftType == WFTType.BaseFundNetValue)
			{
				decodeDayKLineData_OpenFund(readObj, wftType, data, n, price_unit_factor);
			} else if (wftType == WFTType.BaseHSIndex)
			{
				decodeDayKLineData_HI(readObj, wftType, data, n, price_unit_factor);
			} else
			{
				decodeDayKLineData_Default(readObj, wftType, data, n, price_unit_factor);
			}
		}

		return data;
	}

	/**
	 * Default layout: dates, then four prices per bar, then cumulative volume and amount columns.
	 */
	private static void decodeDayKLineData_Default(ReadPacketData readObj, int wftType, KLineData klineData, int n, int price_unit_factor)
	{
		((KLineDataItem) klineData.KlineList.elementAt(0)).asgDate(readObj.readUInt32());
		for (int i = 1; i < n; i++)
		{
			// Later dates come from CommonFunc.changeDate applied to the previous bar's date and a
			// uint32 step.
			int diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).asgDate(CommonFunc.changeDate(
					((KLineDataItem) klineData.KlineList.elementAt(i - 1)).pickKlineNomalData(), diff));
		}

		// value0 is a running base: each bar's low is value0 plus a signed diff and becomes the
		// new base, while high, close and open are unsigned offsets from that low. With value0
		// 1000, a diff of -10 and a high offset of 25, low is 990 and high 1015 before scaling.
		int value0 = readObj.readUInt32();
		for (int i = 0; i < n; i++)
		{
			int diff = readObj.readInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceLow = getFloat(value0 + diff, price_unit_factor);
			value0 += diff;
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceHigh = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceClose = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceOpen = getFloat(value0 + diff, price_unit_factor);
		}

		// The volume factor is 1 for every type.
		int volumnFactor = 1;
		if (wftType == WFTType.BaseHKStock)
		{
			volumnFactor = 1;
		} else
		{
			volumnFactor = 1;
		}

		long v0;
		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Volume = volumnFactor * v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Volume = volumnFactor * v0;
		}

		// Amounts are sent in thousands, or ten-thousands for HK stocks, so the running sum is
		// multiplied back; a sum of 12 gives 12000 for other types.
		int amountFactor = 1000;
		if (wftType == WFTType.BaseHKStock)
		{
			amountFactor = 10000;
		} else
		{
			amountFactor = 1000;
		}

		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Amount = amountFactor * v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Amount = amountFactor * v0;
		}
	}

	/**
	 * Futures layout: the same dates, prices, volume and amount as the default, with no amount
	 * scaling, followed by two further columns that are read and dropped.
	 */
	private static void decodeDayKLineData_Futures(ReadPacketData readObj, int wftType, KLineData klineData, int n, int price_unit_factor)
	{
		((KLineDataItem) klineData.KlineList.elementAt(0)).asgDate(readObj.readUInt32());
		for (int i = 1; i < n; i++)
		{
			int diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).asgDate(CommonFunc.changeDate(
					((KLineDataItem) klineData.KlineList.elementAt(i - 1)).pickKlineNomalData(), diff));
		}

		int value0 = readObj.readUInt32();
		for (int i = 0; i < n; i++)
		{
			int diff = readObj.readInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceLow = getFloat(value0 + diff, price_unit_factor);
			value0 += diff;
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceHigh = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceClose = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceOpen = getFloat(value0 + diff, price_unit_factor);
		}

		long v0;
		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Volume = v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Volume = v0;
		}

		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Amount = v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Amount = v0;
		}

		// 跳过其余两组数据
		readObj.readUInt32();
		// Each skipped column is a uint32 start plus n - 1 int64 deltas, the same size as the
		// other columns.
		for (int i = 1; i < n; i++)
		{
			readObj.readInt64();
		}

		readObj.readUInt32();
		for (int i = 1; i < n; i++)
		{
			readObj.readInt64();
		}
	}

	/**
	 * Open-fund layout: dates and one price column only. Open, high and low copy the close, and no
	 * volume or amount is read.
	 */
	private static void decodeDayKLineData_OpenFund(ReadPacketData readObj, int wftType, KLineData klineData, int n, int price_unit_factor)
	{
		((KLineDataItem) klineData.KlineList.elementAt(0)).asgDate(readObj.readUInt32());
		for (int i = 1; i < n; i++)
		{
			int diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).asgDate(CommonFunc.changeDate(
					((KLineDataItem) klineData.KlineList.elementAt(i - 1)).pickKlineNomalData(), diff));
		}

		int value0 = readObj.readUInt32();
		for (int i = 0; i < n; i++)
		{
			// Close is the running base plus a signed diff, and the sum becomes the next base;
			// base 1000 with diffs 5 then -2 gives 1005 then 1003.
			int diff = readObj.readInt32();
			KLineDataItem kTemp = (KLineDataItem) klineData.KlineList.elementAt(i);
			
			kTemp.PriceClose = getFloat(value0 + diff, price_unit_factor);

			kTemp.PriceHigh = kTemp.PriceClose; // 最高价
			kTemp.PriceLow = kTemp.PriceClose; // 最低价
			kTemp.PriceOpen = kTemp.PriceClose; // 开盘价
			
			value0 += diff;
		}
	}

	/**
	 * Index layout: the same as the default, except that amount is always multiplied by 1000 as a
	 * long.
	 */
	private static void decodeDayKLineData_HI(ReadPacketData readObj, int wftType, KLineData klineData, int n, int price_unit_factor)
	{
		((KLineDataItem) klineData.KlineList.elementAt(0)).asgDate(readObj.readUInt32());
		for (int i = 1; i < n; i++)
		{
			int diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).asgDate(CommonFunc.changeDate(
					((KLineDataItem) klineData.KlineList.elementAt(i - 1)).pickKlineNomalData(), diff));
		}

		int value0 = readObj.readUInt32();
		for (int i = 0; i < n; i++)
		{
			int diff = readObj.readInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceLow = getFloat(value0 + diff, price_unit_factor);
			value0 += diff;
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceHigh = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceClose = getFloat(value0 + diff, price_unit_factor);
			diff = readObj.readUInt32();
			((KLineDataItem) klineData.KlineList.elementAt(i)).PriceOpen = getFloat(value0 + diff, price_unit_factor);
		}

		long v0;
		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Volume = v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Volume = v0;
		}

		v0 = readObj.readInt64();
		((KLineDataItem) klineData.KlineList.elementAt(0)).Amount = 1000L * v0;
		for (int i = 1; i < n; i++)
		{
			long diff = readObj.readInt64();
			v0 += diff;
			((KLineDataItem) klineData.KlineList.elementAt(i)).Amount = 1000L * v0;
		}
	}

	/**
	 * Decodes a minute trend and its recent deals for one code into a two-element Vector holding
	 * TrendData and then TransactionDetailData. Returns null when the first count read is not
	 * positive or when any decoding step throws.
	 */
	public static Vector decodeTrendLineData(ReadPacketData readObj)
	{
		Vector vector = new Vector(2);
		int n = readObj.readInt32(); // 数据个数
		String windCode = readObj.readWindCode();
		if (n > 0)
		{
			TrendData tData = new TrendData();
			TransactionDetailData tdData = new TransactionDetailData();

			tData.windCode = (windCode);
			int wftType = CommonFunc.getSecTypeFactor(windCode);
			tData.SecType = wftType;
			tdData.asgWFTType(wftType);
			tData._pointNum = CommonFunc.getRadixPointFactor(windCode);
			tdData.asgPointNum(tData._pointNum);

			// The minute readers take their point count from this list, so m decides how many
			// values each column consumes.
			int m = readObj.readUInt32(); // 元素个数
			tData.MinLineList = new Vector(m);
			for (int i = 0; i < m; i++)
			{
				TrendDataItem ki = new TrendDataItem();
				ki.asgParent(tData);
				tData.MinLineList.addElement(ki);
			}

			{
				try
				{
					// Branch order matters: HK stocks and SW indexes come first, then any index
					// type, so index types never reach the later branches.
					if (wftType == WFTType.BaseHKStock || wftType == WFTType.BaseSWIndex)
					{
						decodeFormalizedTrend_HK(readObj, windCode, tData);
					} else if (WFTType.isIndex(wftType))
					{
						if (tData.pickSecType() == WFTType.BaseHKIndex)
						{
							decodeFormalizedTrend_I(readObj, windCode, tData);
						} else
						{
							decodeFormalizedTrend_A(readObj, windCode, tData);
						}
					} else if (wftType == WFTType.ETFFoud || wftType == WFTType.LoFFoud)
					{
						// ETF and LOF codes split into IOPV codes, which carry only time and
						// price, and the rest.
						if (CommonFunc.isIOPVCode(windCode))
						{
							decodeFormalizedTrend_IOPV(readObj, windCode, tData);
						} else
						{
							decodeFormalizedTrend_ETFLOF(readObj, windCode, tData);
						}
					} else if (wftType == WFTType.BaseSGXStock)
					{
						DecodeFormalizedTrend_SGX(readObj, windCode, tData);
					} else if (WFTType.BaseFutures == wftType)
					{ // 期货
						decodeFormalizedTrend_Futures(readObj, windCode, tData);
					} else if (WFTType.BaseFx == wftType)
					{ // 外汇
						decodeFormalizedTrend_Fx(readObj, windCode, tData);
					} else if (WFTType.BaseGold == wftType)
					{ // 现货黄金
						DecodeFormalizedTrend_Gold(readObj, windCode, tData);
					} else
					{
						decodeFormalizedTrend_A(readObj, windCode, tData);
					}
					vector.addElement(tData);

					// 分时成交
					if (WFTType.isIndex(tdData.pickWFTType()))
					{
						// Trans style 1, 2 or 3 records which deal layout was read: index, stock,
						// or time and price only.
						tdData.asgTransStyle(1);
						{
							decodeLast24Deal_Index(readObj, windCode, tdData, tData._pointNum);
						}
					} else if (WFTType.isStock(tdData.pickWFTType()))
					{
						tdData.asgTransStyle(2);
						decodeLast24Deal_A(readObj, windCode, tdData, tData._pointNum);
					} else
					{
						tdData.asgTransStyle(3);
						decodeLast24Deal_Default(readObj, windCode, tdData, tData._pointNum);
					}
					vector.addElement(tdData);
				} catch (Exception e)
				{
					// Any exception, including a read past the end of the packet, discards both
					// results.
					vector = null;
				}
			}
		} else
		{
			vector = null;
		}
		return vector;
	}

	/**
	 * 分时成交中的时间部分
	 */
	private static void decodedecodeLast24Deal_AWithTime(ReadPacketData ADecoder, String windCode, TransactionDetailData td, int n)
	{
		if (n == 0)
		{
			return;
		}
		// Times are a uint32 first value followed by int64 steps applied through
		// CommonFunc.changeTime.
		long lv0 = ADecoder.readUInt32();
		long lv = 0;
		long lvdff = 0;
		if ((lv0 / 1000000) > 0) // 首值超过六位时改读下一个值
		{
			lv0 = ADecoder.readUInt32();
		}
		td.times = new int[n];
		td.times[0] = (int) lv0;
		for (int i = 1; i < n; i++)
		{
			lvdff = ADecoder.readInt64();
			lv = (int) CommonFunc.changeTime((int) lv0, (int) lvdff);
			td.times[i] = (int) lv;
			lv0 = lv;
		}
	}

	/**
	 * 分时成交中的最新价部分
	 */
	private static void decodedecodeLast24Deal_AWithPrice(ReadPacketData ADecoder, String windCode, TransactionDetailData td, int n, int _lPriceUnitFactor)
	{
		if (n == 0)
		{
			return;
		}
		// Raw prices accumulate as integers and each is scaled separately, so scaling error does
		// not build up.
		long lv0 = ADecoder.readUInt32();
		long lv = lv0;
		long lvdff = 0;
		td.nowPrices = new float[n];
		td.nowPrices[0] = getFloat(lv0, _lPriceUnitFactor);
		for (int i = 1; i < n; i++)
		{
			lvdff = ADecoder.readInt64();
			lv = lvdff + lv0;
			td.nowPrices[i] = getFloat(lv, _lPriceUnitFactor);
			lv0 = lv;
		}
	}

	/**
	 * 分时成交中的成交额部分
	 */
	private static void decodedecodeLast24Deal_AWithAmount(ReadPacketData ADecoder, String windCode, TransactionDetailData td, int n)
	{
		// Amounts are a running sum of int64 values, stored without scaling.
		long lv0 = ADecoder.readInt64();
		long lv = lv0;
		long lvdff = 0;
		td.cjes = new double[n];
		td.cjes[0] = lv0;
		for (int i = 1; i < n; i++)
		{
			lvdff = ADecoder.readInt64();
			lv = lvdff + lv0;
			td.cjes[i] = lv;
			lv0 = lv;
		}
	}

	/**
	 * 分时成交中的成交量部分
	 */
	private static void decodedecodeLast24Deal_AWithVolumn(ReadPacketData ADecoder, String windCode, TransactionDetailData td, int n)
	{
		long lv0 = ADecoder.readInt64();
		long lv = lv0;

		// Each value is passed through SpecialFieldProcess as field 10 and cast to long before it
		// is added to the running total.
		lv0 = (long) SpecialFieldProcess(td.pickWFTType(), 10, lv0, windCode);

		long lvdff = 0;
		td.cjls = new double[n];
		td.cjls[0] = lv0;
		for (int i = 1; i < n; i++)
		{
			lvdff = ADecoder.readInt64();
			lv = (long) SpecialFieldProcess(td.pickWFTType(), 10, lvdff, windCode) + lv0;
			td.cjls[i] = lv;
			lv0 = lv;
		}
	}

	/**
	 * 分时成交中的方向部分
	 */
	private static void decodedecodeLast24Deal_AWithWays(ReadPacketData ADecoder, String windCode, TransactionDetailData td, int n)
	{
		// Holds one direction per deal, unpacked from bits by decodeBitsDirections.
		td.isBuys = new byte[n];
		decodeBitsDirections(ADecoder, n, td.isBuys);
	}

	/**
	 * 分时线中的时间部分
	 */
	private static void decodeMiniteTrendWithTime(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		// Needs a non-empty list: the first item takes a uint32 time, and later items add int64
		// steps through CommonFunc.changeTime.
		int n = td.MinLineList.size();
		long lv0 = 0;
		{
			TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);
			lv0 = ADecoder.readUInt32();
			tdifirst.Time = (int) (lv0);
		}
		long lv = 0;
		long lvdff = 0;
		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			lvdff = ADecoder.readInt64();
			lv = (int) CommonFunc.changeTime((int) lv0, (int) lvdff);
			tditemp.Time = (int) lv;
			lv0 = lv;
		}
	}

	/**
	 * 分时线中的时间日期部分
	 */
	private static void decodeMiniteTrendWithDateTime(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();

		long lv0 = 0;

		TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);

		// A uint32 ahead of the first time is consumed and not kept.
		long dv = ADecoder.readUInt32();

		lv0 = ADecoder.readUInt32();
		tdifirst.Time = (int) (lv0);

		long lv = 0;
		long lvdff = 0;
		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			lvdff = ADecoder.readInt64();
			lv = (int) CommonFunc.changeTime((int) lv0, (int) lvdff);
			tditemp.Time = (int) lv;
			lv0 = lv;
		}
	}

	/**
	 * 分时线中的日期部分
	 */
	private static void decodeMiniteTrendWithDate(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();

		long lv0 = 0;

		// Consumes one int64 ahead of the time column; the value is not stored.
		int daytime = (int) ADecoder.readInt64();
	}

	/**
	 * 分时线中的最新价部分
	 */
	private static void decodeMiniteTrendWithPrice(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		// Prices use the trend's _pointNum as the getFloat unit; with _pointNum 2, raw 1234 gives
		// 12.34.
		int n = td.MinLineList.size();
		long lv0 = 0;
		{
			TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);
			lv0 = ADecoder.readUInt32();
			tdifirst.Price = getFloat(lv0, td._pointNum);
		}
		long lv = 0;
		long lvdff = 0;

		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			lvdff = ADecoder.readInt64();
			lv = lvdff + lv0;
			tditemp.Price = getFloat(lv, td._pointNum);
			lv0 = lv;
		}
	}

	/**
	 * 分时线中的成交量部分
	 */
	private static void decodeMiniteTrendWithVolume(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		long lv0 = 0;
		// The first value is int32, and later deltas are int64.
		lv0 = (ADecoder.readInt32());

		// 股票除以100，指数乘以10
		if (WFTType.isStock(td.SecType)) {
			lv0 /= 100;
		} else if (WFTType.isIndex(td.SecType)) {
			lv0 *= 10;
		}
		TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);
		tdifirst.Volume = (lv0);
		long lv = 0;
		long lvdff = 0;
		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			// Each delta is adjusted before summing, so integer division truncates per point;
			// stock deltas 250 and 199 add 2 and 1.
			lvdff = ADecoder.readInt64();
			// 股票除以100，指数乘以10
			if (WFTType.isStock(td.SecType)) {
				lvdff /= 100;
			} else if (WFTType.isIndex(td.SecType)) {
				lvdff *= 10;
			}
			lv = lvdff + lv0;
			tditemp.Volume = (lv);
			lv0 = lv;
		}
	}

	/**
	 * 分时线中的总成交额
	 */
	private static void decodeMiniteTrendWithTotalAmount(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		long lv0 = 0;
		lv0 = (ADecoder.readInt64());
		TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);
		tdifirst.Amount = (lv0);
		long lv = 0;
		long lvdff = 0;
		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			lvdff = ADecoder.readInt64();
			lv = lvdff + lv0;
			tditemp.Amount = (lv);
			lv0 = lv;
		}
	}

	/**
	 * 分时线中的均价线
	 */
	private static void decodeMiniteTrendWithAvgPrice(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		long lv0 = 0;
		// Average prices carry one more decimal than prices: _pointNum 2 scales by 1000, so 12345
		// becomes 12.345. Later deltas are int32.
		lv0 = ADecoder.readUInt32();
		TrendDataItem tdifirst = (TrendDataItem) td.MinLineList.elementAt(0);
		tdifirst.AvgPrice = (getFloat(lv0, td._pointNum + 1));
		long lv = 0;
		long lvdff = 0;
		for (int i = 1; i < n; i++)
		{
			TrendDataItem tditemp = (TrendDataItem) td.MinLineList.elementAt(i);
			lvdff = ADecoder.readInt32();
			lv = lvdff + lv0;
			tditemp.AvgPrice = (getFloat(lv, td._pointNum + 1));
			lv0 = lv;
		}
	}

	/**
	 * 普通股票的分时线
	 */
	public static void decodeMiniteTrendData_A(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		// Columns are read in the fixed order time, price, volume, average price, and an empty
		// list reads nothing.
		if (td.MinLineList.size() > 0)
		{
			decodeMiniteTrendWithTime(ADecoder, windCode, td);
			decodeMiniteTrendWithPrice(ADecoder, windCode, td);
			decodeMiniteTrendWithVolume(ADecoder, windCode, td);
			decodeMiniteTrendWithAvgPrice(ADecoder, windCode, td);
		}
	}

	/**
	 * 外汇的分时线
	 */
	public static void decodeMiniteTrendData_FX(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		if (td.MinLineList.size() > 0)
		{
			// Forex starts with the date-and-time column and has no average-price column.
			decodeMiniteTrendWithDateTime(ADecoder, windCode, td);
			decodeMiniteTrendWithPrice(ADecoder, windCode, td);
			decodeMiniteTrendWithVolume(ADecoder, windCode, td);
		}
	}

	/**
	 * 香港的分时线
	 */
	public static void decodeMiniteTrendData_HK(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		int n = td.MinLineList.size();
		if (td.MinLineList.size() > 0)
		{
			decodeMiniteTrendWithTime(ADecoder, windCode, td);
			decodeMiniteTrendWithPrice(ADecoder, windCode, td);
			decodeMiniteTrendWithVolume(ADecoder, windCode, td);
		}
	}

	/**
	 * 期货分时线
	 */
	public static void decodeMiniteTrendData_Futures(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		if (td.MinLineList.size() > 0)
		{
			// The suffix test ignores case, so a code ending in .LME also matches.
			if (windCode.toLowerCase().endsWith(".lme") || windCode.toLowerCase().endsWith(".nym") || windCode.toLowerCase().endsWith(".bce"))
			{ // 这些市场先带一个日期
				decodeMiniteTrendWithDate(ADecoder, windCode, td);
			}
			decodeMiniteTrendWithTime(ADecoder, windCode, td);
			decodeMiniteTrendWithPrice(ADecoder, windCode, td);
			decodeMiniteTrendWithVolume(ADecoder, windCode, td);
		}
	}

	/**
	 * 指数的分时成交
	 */
	public static void decodeLast24Deal_Index(ReadPacketData readObj, String windCode, TransactionDetailData td, int _lPriceUnitFactor)
	{
		int n = readObj.readUInt32();
		// totalCount keeps the first count even when the amount column is read with its own count.
		td.totalCount = n;
		if (n > 0)
		{
			decodedecodeLast24Deal_AWithTime(readObj, windCode, td, n);
			decodedecodeLast24Deal_AWithPrice(readObj, windCode, td, n, _lPriceUnitFactor);
			decodedecodeLast24Deal_AWithVolumn(readObj, windCode, td, n);
			// 类型 20、17 以外先读取成交额的个数
			if (td.pickWFTType() != 20 && td.pickWFTType() != 17)
			{
				n = readObj.readUInt32();
			}
			decodedecodeLast24Deal_AWithAmount(readObj, windCode, td, n);
		}
	}

	/**
	 * 个股的分时成交
	 */
	public static void decodeLast24Deal_A(ReadPacketData readObj, String windCode, TransactionDetailData td, int _lPriceUnitFactor)
	{
		int n = readObj.readUInt32();
		td.totalCount = n;
		if (n > 0)
		{
			// Stock deals add a bit-packed direction column after volume.
			decodedecodeLast24Deal_AWithTime(readObj, windCode, td, n);
			decodedecodeLast24Deal_AWithPrice(readObj, windCode, td, n, _lPriceUnitFactor);
			decodedecodeLast24Deal_AWithVolumn(readObj, windCode, td, n);
			decodedecodeLast24Deal_AWithWays(readObj, windCode, td, n);
		}
	}

	/**
	 * Types that are neither index nor stock carry only time and price columns.
	 */
	public static void decodeLast24Deal_Default(ReadPacketData readObj, String windCode, TransactionDetailData td, int _lPriceUnitFactor)
	{
		int n = readObj.readUInt32();
		td.totalCount = n;
		if (n > 0)
		{
			decodedecodeLast24Deal_AWithTime(readObj, windCode, td, n);
			decodedecodeLast24Deal_AWithPrice(readObj, windCode, td, n, _lPriceUnitFactor);
		}
	}

	/**
	 * etf、lof的分时线
	 */
	public static void decodeMiniteTrendData_ETFLOF(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		// This reader has no emptiness check, so the list must hold at least one item.
		decodeMiniteTrendWithTime(ADecoder, windCode, td);
		decodeMiniteTrendWithPrice(ADecoder, windCode, td);
		decodeMiniteTrendWithVolume(ADecoder, windCode, td);

	}

	/**
	 * 黄金的分时线
	 */
	public static void decodeMiniteTrendData_Gold(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		// Gold data starts with an int32 count, which is consumed; the column lengths still come
		// from the list size.
		int n = ADecoder.readInt32();
		decodeMiniteTrendWithTime(ADecoder, windCode, td);
		decodeMiniteTrendWithPrice(ADecoder, windCode, td);
		decodeMiniteTrendWithVolume(ADecoder, windCode, td);
	}

	/**
	 * Unpacks Len flags from ceil(Len / 8) bytes, most significant bit first; a clear bit stores 1
	 * and a set bit stores 0. Reading stops once isbuy is full, so Len 10 reads two bytes and
	 * ignores the last six bits of the second.
	 */
	public static void decodeBitsDirections(ReadPacketData ADecoder, int Len, byte[] isbuy)
	{
		int size = 0;
		if (Len % 8 == 0)
		{
			size = Len / 8;
		} else
		{
			size = Len / 8 + 1;
		}
		byte[] tempBuf = new byte[size];
		tempBuf = ADecoder.readNoneEncodedByteArrayWithoutSize(size);
		int icount = 0;
		for (int i = 0; i < size; i++)
		{
			int b = 0;
			for (int j = 0; j < 8; j++)
			{
				if (i * 8 + j >= isbuy.length)
				{
					return;
				}
				b = tempBuf[i] >> (7 - j);
				switch (b & 0x01)
				{
					case 0:
						isbuy[i * 8 + j] = (byte) 1;
						break;
					case 1:
						isbuy[i * 8 + j] = (byte) 0;
						break;
				}
				icount++;
			}
		}
	}

	/**
	 * 指数的分时线
	 */
	public static void decodeMiniteTrendData_I(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		// Index trends add a total-amount column after volume.
		decodeMiniteTrendWithTime(ADecoder, windCode, td);
		decodeMiniteTrendWithPrice(ADecoder, windCode, td);
		decodeMiniteTrendWithVolume(ADecoder, windCode, td);
		decodeMiniteTrendWithTotalAmount(ADecoder, windCode, td);
	}

	/**
	 * IOPV的分时线
	 */
	public static void decodeMinuteTrendData_IOPV(ReadPacketData ADecoder, String windCode, TrendData td)
	{
		decodeMiniteTrendWithTime(ADecoder, windCode, td);
		decodeMiniteTrendWithPrice(ADecoder, windCode, td);
	}

	public static void decodeFormalizedTrend_HK(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_HK(readObj, windCode, td);
	}

	public static void decodeFormalizedTrend_I(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_I(readObj, windCode, td);
	}

	public static void decodeFormalizedTrend_A(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_A(readObj, windCode, td);

	}

	public static void decodeFormalizedTrend_IOPV(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMinuteTrendData_IOPV(readObj, windCode, td);
	}

	public static void decodeFormalizedTrend_ETFLOF(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_ETFLOF(readObj, windCode, td);
	}

	public static void DecodeFormalizedTrend_SGX(ReadPacketData readObj, String windCode, TrendData td)
	{

	}

	public static void decodeFormalizedTrend_Futures(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_Futures(readObj, windCode, td);
	}

	public static void decodeFormalizedTrend_Fx(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_FX(readObj, windCode, td);
	}

	public static void DecodeFormalizedTrend_Gold(ReadPacketData readObj, String windCode, TrendData td)
	{
		decodeMiniteTrendData_Gold(readObj, windCode, td);
	}

	/**
	 * Scales a raw integer by a unit code given either as an exponent (1 to 6) or as the power
	 * itself (10 to 1000000); 84 also means thousandths, and 11 to 15 multiply by 10 through
	 * 100000. Other codes, including 0, return the value unchanged. For example, getFloat(12345,
	 * 2) and getFloat(12345, 100) both give 123.45.
	 */
	private static float getFloat(long value, int price_unit_factor)
	{
		float f;
		switch (price_unit_factor)
		{
			case 1:
			case 10:
				f = value / 10f;
				break;
			case 2:
			case 100:
				f = value / 100f;
				break;
			case 3:
			case 1000:
			case 84:
				f = value / 1000f;
				break;
			case 4:
			case 10000:
				f = value / 10000f;
				break;
			case 5:
			case 100000:
				f = value / 100000f;
				break;
			case 6:
			case 1000000:
				f = value / 1000000f;
				break;
			case 11:
				f = (float) value * 10;
				break;
			case 12:
				f = (float) value * 100;
				break;
			case 13:
				f = (float) value * 1000;
				break;
			case 14:
				f = (float) value * 10000;
				break;
			case 15:
				f = (float) value * 100000;
				break;
			default:
				f = value;
				break;
		}
		return f;
	}

	/**
	 * Rebuilds a signed integer from 7-bit groups, most significant group first; bit 0x40 of the
	 * first byte makes the result negative by starting from -1. Only the last byte is masked to
	 * seven bits, and an empty array gives 0.
	 */
	public static int decodeInt32(byte[] data)
	{

		int result = 0;
		int length = data.length;
		int i;
		if (length == 0)
		{
			return 0;
		}
		if ((data[0] & 0x40) != 0)
		{
			result = -1; // 11111111111111111111111111111111
		}
		for (i = 0; i <= length - 2; i++)
		{
			result <<= 7;
			result |= data[i];
		}
		result <<= 7;
		result |= (byte) (data[length - 1] & 0x7F);
		return result;
	}

	/**
	 * Unsigned variant with no sign step; for example, bytes 0x01 and 0x85 give (1 << 7) | 5 =
	 * 133.
	 */
	public static int decodeUInt32(byte[] data)
	{
		int result = 0;
		int i;
		int length = data.length;
		if (length == 0)
		{
			return 0;
		}
		for (i = 0; i <= length - 2; i++)
		{
			result <<= 7;
			result |= data[i];
		}
		result <<= 7;
		result |= (data[length - 1] & 0x7f);
		return result;
	}

	/**
	 * Maps a signed byte to 0..255; for example, -1 becomes 255.
	 */
	public static int convertUInt32(byte data)
	{
		return (data >= 0) ? data : (data + 256);
	}

	/**
	 * Uses the same 7-bit scheme as decodeInt32 but in a long, including the sign taken from bit
	 * 0x40 of the first byte.
	 */
	public static long decodeUInt64(byte[] data)
	{
		long result = 0;
		int length = data.length;

		int i;
		if (length == 0)
		{
			return 0;
		}
		if ((data[0] & 0x40) != 0)
		{
			result = -1;

		}
		for (i = 0; i <= length - 2; i++)
		{
			result = result << 7;
			result |= data[i];
		}
		result = result << 7;
		result |= (byte) (data[length - 1] & 0x7f);
		return result;
	}

	public static BigInteger decodeUInt64ToDouble(byte[] data)
	{
		BigInteger result = BigInteger.valueOf(0);
		int length = data.length;
		if (length == 0)
		{
			return result;
		}
		if ((data[0] & 0x40) != 0)
		{
			result = BigInteger.valueOf(-1);
		}
		return result;
	}

	/**
	 * Rebuilds a wind code from its packed form. Arrays shorter than two bytes, or whose first or
	 * last byte lacks the high bit, give an empty string. The first byte's low seven bits pick the
	 * mode: 0 spells the code literally, 127 spells it and adds a suffix from WindCodeTable, and
	 * other values build a number from the remaining bytes and format it with the lookup-table
	 * entry at that index.
	 */
	public static String decodeWindCode(byte[] data)
	{
		StringBuffer sb = new StringBuffer();
		int iTemp = data.length;
		if (iTemp < 2)
		{
			return "";
		}
		int codeNum = 0;
		byte IDCode;

		byte btId = data[0];
		int iTemp0;
		// Bytes are signed, so a value above -1 means the high bit is clear.
		if (btId > -1) // 首字节最高位须为1
		{
			return "";
		}
		if (data[iTemp - 1] > -1) // 末字节最高位须为1
		{
			return "";
		}
		IDCode = (byte) (btId & 0x7f);
		if (IDCode == 0)
		{ //全拼模式
			// Literal mode: the middle bytes are characters as stored, and the last byte is masked
			// to drop its end-marker bit.
			int i = 1;
			for (i = 1; i < iTemp - 1; i++)
			{
				sb.append((char) data[i]);
			}
			sb.append((char) (data[i] & 0x7f));

		} else if (IDCode == (byte) 0x7f)
		{ //编码为127
			// Byte 1 is the suffix index, and values below -1 end decoding with an empty string.
			iTemp0 = data[1];
			if (iTemp0 < -1) //码表编码不合法
			{
				return "";
			}
			int i = 2;
			for (i = 2; i < iTemp - 1; i++)
			{
				sb.append((char) data[i]);
			}
			sb.append((char) (data[iTemp - 1] & 0x7f));
			sb.append(WindCodeTable.getSuffix((byte) iTemp0));

		} else
		{
			codeNum = getCodeNum(iTemp, data);
			int i = IDCode;
			if (IDCode == (byte) 0x7b)
			{ //基金特殊处理,编码为123
				// Keeps the first six digits of the number, so the number needs at least six
				// digits; for example, 1234567 gives 123456NV.OF.
				sb.append((("" + codeNum).substring(0, 6)));
				sb.append("NV.OF");
			} else
			{
				// The table entry must carry the same id; otherwise nothing is appended and the
				// result is empty.
				if (WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].IDCode == IDCode)
				{
					int tempcode = WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodePrefix + codeNum;
					StringBuffer stockcode = new StringBuffer();
					// The number is left-padded with zeros to the entry's CodeLen; with CodeLen 6,
					// prefix 0 and number 123, the code reads 000123, then a dot and the suffix.
					int prefixNum = WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodeLen - (("" + tempcode).length());
					if (prefixNum > -1)
					{
						for (int k = 0; k < prefixNum; k++)
							stockcode.append("0");
					}
					stockcode.append(tempcode + "");
					sb.append(stockcode.toString());
					sb.append(".");
					sb.append(WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].Suffix);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * type is the packed array length: 2, 3 or 4 bytes give one to three 7-bit groups after the
	 * first byte, and any other length gives 0. With three bytes, a first byte then 0x01 and 0x05,
	 * the number is (1 << 7) + 5 = 133.
	 */
	private static int getCodeNum(int type, byte[] btCodeEncodeArray)
	{
		int codeNum = 0;
		if (type == 2)
		{
			codeNum = (btCodeEncodeArray[1] & 0x7f);

		} else if (type == 3)
		{
			codeNum = (btCodeEncodeArray[1] & 0x7f) << 7;
			codeNum += (btCodeEncodeArray[2] & 0x7f);

		} else if (type == 4)
		{
			codeNum = (btCodeEncodeArray[1] & 0x7f) << 7;
			codeNum = (codeNum + (btCodeEncodeArray[2])) << 7;
			codeNum += (btCodeEncodeArray[3] & 0x7f);
		}
		return codeNum;
	}

}
