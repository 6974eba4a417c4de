/*
 * Builds the binary request packets sent to the quote server. Numbers are written as big-endian
 * 7-bit groups with the end bit set on the last byte. Codes are compacted through WindCodeTable or
 * sent as marked characters. Each encode*Request-style method writes a request id and its fields
 * into a ByteArrayOutputStream, then fixEncodeData appends a rolling serial number and a one-byte
 * checksum and puts the length in front. IOExceptions are swallowed, so those methods return null
 * when writing fails.
 */
package datamodel.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import util.Assist;
import util.NumberUtils;

/**
 * 需要发送的数据处理类
 * 
 */
public class EncodeData {
	
	/**
	 * Clears the high bit on every byte but the last, where it is set to mark the end; e.g. 300
	 * takes two bytes, 0x02 then 0xAC (44 | 0x80).
	 */
	public static byte[] encodeUInt32(int value) {
		int length;
		// Each threshold is the first value that needs one more 7-bit group.
		if (value < 0x80) {
			length = 1;
		} else if (value < 0x4000) {
			length = 2;
		} else if (value < 0x200000) {
			length = 3;
		} else if (value < 0x10000000) {
			length = 4;
		} else {
			length = 5;
		}

		byte[] bytes = new byte[length];
		for (int i = 0; i < length - 1; i++)
			bytes[i] = (byte) ((value >> ((length - i - 1) * 7)) & 0x7f);
		bytes[length - 1] = (byte) ((value & 0x7f) | 0x80);

		return bytes;
	}

	/**
	 * Same byte layout as encodeUInt32, but the top bit of the first group carries the sign, so
	 * one byte holds -0x40..0x3F; arithmetic shifts fill with ones, so -1 becomes 0xFF and -100
	 * becomes 0x7F, 0x9C.
	 */
	public static byte[] encodeInt32(int value) {
		int length;
		if (value < 0) {
			if (value >= -0x40) {
				length = 1;
			} else if (value >= -0x2000) {
				length = 2;
			} else if (value >= -0x100000) {
				length = 3;
			} else if (value >= -0x8000000) {
				length = 4;
			} else {
				length = 5;
			}
		} else {
			if (value < 0x40) {
				length = 1;
			} else if (value < 0x2000) {
				length = 2;
			} else if (value < 0x100000) {
				length = 3;
			} else if (value < 0x8000000) {
				length = 4;
			} else {
				length = 5;
			}
		}

		byte[] bytes = new byte[length];
		for (int i = 0; i < length - 1; i++)
			bytes[i] = (byte) ((value >> ((length - i - 1) * 7)) & 0x7f);
		bytes[length - 1] = (byte) ((value & 0x7f) | 0x80);
		return bytes;
	}

	/**
	 * 64-bit form of encodeInt32 with the same signed groups, up to 7 bytes; for values in int
	 * range it yields exactly the bytes encodeInt32 would.
	 */
	public static byte[] encodeInt64(long value) {
		int length;
		if (value < 0) // 负数
		{
			if (value >= -0x40) {
				length = 1;
			} else if (value >= -0x2000) {
				length = 2;
			} else if (value >= -0x100000) {
				length = 3;
			} else if (value >= -0x8000000) {
				length = 4;
			} else if (value >= -0x400000000L) {
				length = 5;
			} else if (value >= -0x20000000000L) {
				length = 6;
			} else {
				length = 7;
			}
		}
		else {
			if (value < 0x40) // 正数
			{
				length = 1;
			} else if (value < 0x2000) {
				length = 2;
			} else if (value < 0x100000) {
				length = 3;
			} else if (value < 0x8000000) {
				length = 4;
			} else if (value < 0x400000000L) {
				length = 5;
			} else if (value < 0x20000000000L) {
				length = 6;
			} else {
				length = 7;
			}
		}

		byte[] bytes = new byte[length];
		for (int i = 0; i < length - 1; i++)
			bytes[i] = (byte) ((value >> ((length - i - 1) * 7)) & 0x7f);
		bytes[length - 1] = (byte) ((value & 0x7f) | 0x80);
		return bytes;
	}

	/**
	 * Next request serial, shared by all packets and advanced only inside encodeReqSn_Ex.
	 */
	static int serialNum = 0x400;
	/**
	 * Marker byte written in front of each four-byte serial number.
	 */
	static byte REQSN_EX_FLAG = (byte) 1;

	/**
	 * Checksum is the byte sum of the whole stream modulo 256 with the high bit then forced on;
	 * bytes 0x01 and 0x02 give 0x83.
	 */
	public static byte[] encodeCRC(byte[] stream) throws IOException {

		byte crc = 0;
		int length = stream.length;

		for (int i = 0; i < length; i++)
			crc = (byte) ((stream[i] + crc) % (1 << 8));

		// 置最高位，输出校验码的低7bits
		crc |= 0x80;

		return new byte[] { crc };
	}

	/** 编码GBK字符串，前缀为长度 */
	public static byte[] encodeString(String strValue) {
		// Output is the GBK byte count as an encodeUInt32 prefix followed by those bytes.
		byte[] buffer2;
		// An empty string is sent as a single 0x00 byte instead of a length prefix.
		if (strValue.length() == 0) {
			buffer2 = new byte[1];
			buffer2[0] = 0;
		}
		else {

			byte[] chararray = new byte[0];
			// If GBK is unavailable the array stays empty, so only a zero length prefix (0x80) is
			// written.
			try {
				chararray = Assist.bytes(strValue,"GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int length = chararray.length;
			byte[] buffer1 = encodeUInt32(length);
			int lenSize = buffer1.length;
			int size = lenSize + length;
			buffer2 = new byte[size];
			for (int i = 0; i < lenSize; i++) {
				buffer2[i] = buffer1[i];
			}
			for (int i = 0; i < length; i++) {
				buffer2[lenSize + i] = chararray[i];

			}

		}
		return buffer2;
	}

	/**
	 * 对一个windcode的编码
	 * @param windCode 
	 * @return 编码后的windCode
	 */
	public static byte[] encodeWindCode(String windCode){

		// Returns null for a null code or one with no dot after at least one character. Numeric
		// codes matching a table entry get the compact form, non-numeric codes go to the
		// suffix-index form, and everything else falls back to the plain characters of the
		// original string.
		byte[] bs = null;
		if(windCode!= null)
		{
			try {			
				int p = windCode.indexOf('.');
	
				if (p <= 0) {
					return bs;
				} 
				else { //含有后缀
					
					// Both parts are uppercased for lookup, but the plain fallback below uses the
					// caller's original string.
					String codeString = windCode.substring(0,p).toUpperCase();
					String suffix = windCode.substring(p+1).toUpperCase();
	
					int codeLen = codeString.length();
					// -1 marks a code part that is not an integer; parse failures are silenced
					// here.
					int codeNum = -1;
					try {
						 codeNum = Integer.parseInt(codeString);
					} catch (Exception ex) {
	
					}
	
					if(codeNum == -1)
					{
						return noneEncodedWindCode(codeString, suffix);
					}
	
	
					// Entries 1 to 127 are scanned in order, and the first entry whose suffix
					// matches and whose CodePrefix..CodeMax range holds the number wins; empty
					// slots are skipped.
					for(int i = 1; i <= 127; i++)
					{
						if(WindCodeTable.WINDCODEC_LOOKUP_TABLE[i] == null )
							continue;
	
						if (Assist.equalsIgnoreCase(WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].Suffix,suffix))
						{
							// 代码数值须落在该表项的范围内
							if(codeNum >= WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodePrefix && codeNum <= WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodeMax)
								;
							else
							{
								continue; 
							}
	
							// For suffixes other than IB the number alone picks the entry; the
							// value sent is the offset from CodePrefix, so an entry with
							// CodePrefix 1000 would send code 1234 as 234.
							if(!Assist.equalsIgnoreCase("IB", suffix))
							{
								byte codeId = WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].IDCode;
								int encodedCodeNum = codeNum - WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodePrefix;
								return encodeWindCode(encodedCodeNum, codeId);
							}
							else
							{
								// IB codes must also have the entry's exact digit count, so
								// leading zeros in the code string decide which entry applies.
								if(codeLen == WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodeLen)
								{
									byte codeId = WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].IDCode;
									int encodedCodeNum = codeNum - WindCodeTable.WINDCODEC_LOOKUP_TABLE[i].CodePrefix;
									return encodeWindCode(encodedCodeNum, codeId);
								}						
							}
						}
					}
				}			
			}catch(Exception ex)
			{
			}		
			
			// Reached when no entry matched or anything above threw; the whole code, dot included,
			// is sent as characters.
			bs = noneEncodedWindCode(windCode);
		}

		return bs;
	}

	/**
	 * 将定长的数据转换为收发给后台的可变长数据
	 * @param encodedCodeNum 定长数据
	 * @param codeId 代码编码
	 * @return 首字节给出代码编码，其后为可变长的编码数据；encodedCodeNum为负时返回null
	 */
	public static byte[] encodeWindCode(int encodedCodeNum, int codeId){

		// Packs a table id and an offset: the first byte is codeId with the high bit set, then the
		// offset's 7-bit groups with the end bit on the last; codeId 5 and offset 200 give 0x85,
		// 0x01, 0xC8.
		int length;
		byte[]	bytes;
		if (encodedCodeNum < 0) {
			bytes = null;
		}else
		{
			// At most four groups are used, so every offset of 0x200000 or more takes four bytes.
			if (encodedCodeNum < 0x80) {
				length = 1;
			} else if (encodedCodeNum < 0x4000) {
				length = 2;
			} else if (encodedCodeNum < 0x200000) {
				length = 3;
			} else 
			{
				length = 4;
			}

			bytes = new byte[length + 1];

			// 第一个字节
			bytes[0] = (byte) (codeId | 0x80);

			// 中间字节
			for (int i = 1; i <= length - 1; i++)
				bytes[i] = (byte) ((encodedCodeNum >> ((length - i) * 7)) & 0x7f);

			// 最后一个字节
			bytes[length] = (byte) ((encodedCodeNum & 0x7f) | 0x80);		
		}
		return bytes;
	}

	/**
	 * 对于在定长型映射表中没找到的windcode直接编码封装
	 * @param windCode 
	 * @return 封装后的代码
	 */
	public static byte[] noneEncodedWindCode(String windCode){	
		// 全部按字符编码
		int n = windCode.length() + 1;
		// Layout is a 0x80 lead byte, then the low 7 bits of each character, with the last
		// character's high bit set as terminator; "AB" becomes 0x80, 0x41, 0xC2.
		byte[] bytes = new byte[n];

		bytes[0] = (byte) 0x80;
		for (int i = 0; i < n - 2; i++)
			bytes[i + 1] = (byte) (windCode.charAt(i) & 0x7F);
		bytes[n - 1] = (byte) (windCode.charAt(n - 2) | 0x80);
		return bytes;
	}

	/**
	 * 对于在定长型映射表中没找到的后缀的windcode直接编码封装
	 * @param codeString 代码部分
	 * @param suffix 后缀
	 * @return 封装后的代码
	 */
	public static byte[] noneEncodedWindCode(String codeString,String suffix){
		// The suffix is looked up by position in abbrSuffixTable, and the matching index is what
		// gets sent.
		for (int i = 0; i <= WindCodeTable.abbrSuffixTable.length - 1; i++)
		{
			if (!Assist.equalsIgnoreCase(suffix, WindCodeTable.abbrSuffixTable[i].Suffix))
				continue;

			// 找到Suffix后，写入Suffix索引，再追加代码字符。
			int n = codeString.length() + 2;
			byte[] bs = new byte[n];

			// Layout is a 0xFF lead byte, the suffix index, then the code characters with the end
			// bit on the last one.
			bs[0] = (byte) 0xFF;

			bs[1] = (byte) (i & 0x7F);
			for (int j = 0; j < n - 3; j++)
				bs[j + 2] = (byte) (codeString.charAt(j) & 0x7F);
			// 设上终止标志
			bs[n - 1] = (byte) (codeString.charAt(n - 3) | 0x80);
			return bs;
		}

		// Unknown suffix: rejoin with a dot and send every character plainly.
		return noneEncodedWindCode(codeString+"."+suffix);
	}

	/**追加请求序号和校验码，并在前面加上长度*/
	public static byte[] fixEncodeData(ByteArrayOutputStream baos)
			throws IOException {
		// The serial goes in before the checksum so that the checksum covers it.
		baos.write(encodeReqSn_Ex());
		baos.write(encodeCRC(baos.toByteArray()));
		ByteArrayOutputStream baosTemp = new ByteArrayOutputStream();
		// The length prefix counts every byte except the trailing checksum and is written ahead of
		// the body in a new stream.
		baosTemp.write(encodeUInt32(baos.size() - 1));
		baosTemp.write(baos.toByteArray());
		return baosTemp.toByteArray();
	}

	/**编码请求中的指标、代码及每个代码的指标掩码*/
	private static void encodeMaskedItem(String[] windcodes,
			int[] indicators, ByteArrayOutputStream baos) throws IOException {

		// Writes three sections in order: indicator count and ids, count and encodings of the
		// codes, then mask width and one mask per code.
		if (indicators == null)
			baos.write(encodeUInt32(0)); // 0指标
		else {
			baos.write(encodeUInt32(indicators.length));
			for (int i = 0; i < indicators.length; i++)
				baos.write(encodeUInt32(indicators[i]));
		}
		// Only codes that encode to non-null are counted, which matches the codes written below,
		// where each is encoded a second time.
		int codeCount = 0;
		if (windcodes != null)
			for (int i = 0; i < windcodes.length; i++)
				if (encodeWindCode(windcodes[i]) != null)
					codeCount++;
		if (windcodes == null)
			baos.write(encodeUInt32(0)); // 0代码
		else {
			baos.write(encodeUInt32(codeCount));// n代码
			for (int i = 0; i < windcodes.length; i++) {
				byte[] data = encodeWindCode(windcodes[i]);
				if (data != null)
					baos.write(data);
			}
		}

		// A null list on either side writes a zero mask width and no masks.
		if (indicators == null || windcodes == null)
			baos.write(encodeUInt32(0)); // 0指标 0代码
		else {
			// 如果标志位的宽度可以整除8bits，就不补全一个字节
			int lMaskWidth;
			// Width is the indicator count rounded up to whole bytes: 8 indicators need 1 byte, 10
			// need 2.
			if (indicators.length % 8 == 0)
				lMaskWidth = indicators.length / 8;
			else
				lMaskWidth = (indicators.length / 8) + 1;

			// 写入标志位的宽度
			baos.write(encodeUInt32(lMaskWidth));

			// 处理每个代码的指示图
			for (int i = 0; i < codeCount; i++) {
				// 先申请一个pack
				byte[] indicatorEncode = new byte[lMaskWidth];
				// Every bit is set, asking for all listed indicators on every code.
				for (int j = 0; j < indicatorEncode.length; j++) {
					indicatorEncode[j] = (byte) 0xFF;
				}
				// pack进buffer
				if (indicatorEncode.length > 0)
					baos.write(indicatorEncode, 0, indicatorEncode.length);
			}
		}
	}

	/**
	 * 封装登录请求
	 * @param version
	 * @param flag
	 * @param auth_Table
	 * @param userID
	 * @return
	 */
	public static byte[] encodeLoginData(int version, int flag,
			int[] auth_Table, String userID) 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			// Field order is request id, version, flag, count and entries of auth_Table, then the
			// GBK user id.
			baos.write(encodeUInt32(SpeedConst.LOGIN_INFO)); // 请求登录
			baos.write(encodeUInt32(version));
			baos.write(encodeUInt32(flag));

			baos.write(encodeUInt32(auth_Table.length));

			for (int i = 0; i < auth_Table.length; i++) {
				baos.write(encodeUInt32(auth_Table[i]));
			}			
			baos.write(encodeString(userID));
			bs = fixEncodeData(baos);
			
		} catch (IOException e) {

		}
		return bs;
	}
	/**
	 * 封装请求板块排行的数据包
	 * @param sectorName 板块名
	 * @param userID 用户名
	 * @param sortIndicator 排序指标
	 * @param sortDirection 排序方向
	 * @return
	 */
	public static byte[] encodeRankListRequestTcp(String sectorName,
			String userID, int sortIndicator, int sortDirection) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			baos.write(encodeUInt32(SpeedConst.REQ_SECTOR_QUOTES_ORDER));// 请求sector的报价信息
			baos.write(encodeInt64(100));
			baos.write(encodeUInt32(1));

			// The sector flag goes through encodeInt32 here and through encodeInt64 in
			// encodePlatePriceRequest; both give the same bytes for int values.
			baos.write(encodeInt32(SpeedConst.SECTOR_FLAG_SYSTEM));
			baos.write(encodeString(sectorName));
			baos.write(encodeUInt32(sortIndicator));
			baos.write(encodeUInt32(sortDirection));
			bs = fixEncodeData(baos);
		} catch (IOException e1) {
		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bs;
	}
	/**
	 * 封装板块的提交请求
	 * @param unDes 需要反订阅的代码
	 * @param des 需要订阅的代码
	 * @param indicators 需要请求的指标id
	 * @return
	 */
	public static byte[] encodeMaskedCommitRequest(String[] unDes,
			String[] des, int[] indicators) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes = null;
		try {
			// The unsubscribe list is encoded before the subscribe list, and both use the same
			// indicator set.
			baos.write(encodeUInt32(SpeedConst.REQ_MASKED_SUBUNSUB));//请求提交
			encodeMaskedItem(unDes, indicators, baos);
			encodeMaskedItem(des, indicators, baos);
			bytes = fixEncodeData(baos);
		} catch (IOException e) {
		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bytes;
	}
	/**
	 * 日K请求数据包
	 * @param windcode
	 * @param from_date
	 * @param to_date
	 * @return
	 */
	public static byte[] encodeKLineRequest(String windcode,
			int from_date, int to_date) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			baos.write(encodeUInt32(SpeedConst.REQUEST_DAY_KLINE)); // 请求日K
			baos.write(encodeUInt32(1));// 请求一个代码
			baos.write(encodeWindCode(windcode));
			baos.write(encodeUInt32(from_date));
			baos.write(encodeUInt32(to_date));
			bs = fixEncodeData(baos);
		} catch (IOException e) {

		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bs;
	}

	/**
	 * 封装板块指数的请求
	 * @param stockName
	 * @param pageSize
	 * @param pageNum
	 * @param sortIndicator
	 * @param sortDerect
	 * @param requestId
	 * @return
	 */
	public static byte[] encodePlatePriceRequest(String stockName,
			int pageSize, int pageNum, int sortIndicator, int sortDerect,
			int requestId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			baos.write(encodeUInt32(SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST));//请求板块指数
			baos.write(encodeUInt32(requestId));
			baos.write(encodeUInt32(1));

			baos.write(encodeInt64(SpeedConst.SECTOR_FLAG_SYSTEM));
			baos.write(encodeString(stockName));
			baos.write(encodeUInt32(pageSize));
			baos.write(encodeUInt32(pageNum));
			baos.write(encodeUInt32(sortIndicator));
			baos.write(encodeUInt32(sortDerect));
			bs = fixEncodeData(baos);
		} catch (IOException e) {
		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bs;
	}

	/**
	 * Paged ranking for a user-member sector: adds the user id and a list of codes after the page
	 * fields and before the sort fields.
	 */
	public static byte[] encodePlatePriceRequest(String sectorName, String userid,
			int pageSize, int pageNum, int sortIndicator, int sortDerect,
			String[] windcodes, int requestId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			baos.write(encodeUInt32(SpeedConst.REQ_SECTOR_PAGED_RANKINGLIST));
			baos.write(encodeUInt32(requestId));
			baos.write(encodeUInt32(1));

			baos.write(encodeInt64(SpeedConst.SECTOR_FLAG_USER_MEMBER_DETAIL));
			baos.write(encodeString(sectorName));
			baos.write(encodeUInt32(pageSize));
			baos.write(encodeUInt32(pageNum));
			baos.write(encodeString(userid));
			baos.write(encodeUInt32(windcodes.length));
			// Codes that fail to encode are left out of the written list.
			for (int i = 0; i < windcodes.length; i++) {
				byte[] tempBytes = encodeWindCode(windcodes[i]);
				if (tempBytes != null) {
					baos.write(tempBytes);
				}
			}
			baos.write(encodeUInt32(sortIndicator));
			baos.write(encodeUInt32(sortDerect));
			bs = fixEncodeData(baos);
		} catch (IOException e) {
		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bs;
	}
	public static byte[] encodeTrendLineRequest(String windcode,
			int to) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			// The body is the request id, a count of 1, the end point to, then the code.
			baos.write(encodeUInt32(SpeedConst.REQ_FORMALIZED_TREND));// 分时走势同步请求
			baos.write(encodeUInt32(1));
			baos.write(encodeUInt32(to));

			baos.write(encodeWindCode(windcode));
			bs = fixEncodeData(baos);
		} catch (IOException e) {
		} finally {
			try {baos.close();} catch (Exception e) {}
		}
		return bs;
	}

	/**
	 * Synchronized because every packet draws from the shared serialNum; returns the flag byte
	 * followed by four bytes from NumberUtils.
	 */
	private static synchronized byte[] encodeReqSn_Ex() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = null;
		try {
			baos.write(REQSN_EX_FLAG);
			// Wraps once the counter passes 10000, so serials run from 0x400 through 10000.
			if (serialNum > 10000)
				serialNum = 0x400;
			baos.write(NumberUtils.toBytes(serialNum++, 4, true));
			bs = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {baos.close();} catch (IOException e) {e.printStackTrace();}
		}
		return bs;
	}

}
