package datamodel.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Number, date and code helpers of the quote layer. Codes remember the price decimals (quote
 * indicator 136) and the security type that the feed reported for them.
 */
public class CommonFunc {

	private static final Hashtable<String, Integer> codeInfo = new Hashtable<String, Integer>();
	private static final Hashtable<String, Integer> secTypeInfo = new Hashtable<String, Integer>();

	public static void insertCodeInfo(String code, int decimals) {
		codeInfo.put(code, decimals);
	}

	/** Decimals of the code's prices, 2 when the feed has not told. */
	public static int getRadixPointFactor(String code) {
		Integer d = code == null ? null : codeInfo.get(code);
		return d == null ? 2 : d;
	}

	public static int getPriceUnitMultiply(String code) {
		return (int) power(10, getRadixPointFactor(code));
	}

	public static void insertSecTypeInfo(String code, int secType) {
		secTypeInfo.put(code, secType);
	}

	/** The type the feed reported, else one read from the code's suffix (see WFTType). */
	public static int getSecTypeFactor(String code) {
		if (code == null)
			return WFTType.BaseHSStock;
		Integer t = secTypeInfo.get(code);
		if (t != null)
			return t;
		String c = code.toUpperCase();
		if (c.startsWith("000") && c.endsWith(".SH") || c.startsWith("399") && c.endsWith(".SZ"))
			return WFTType.BaseHSIndex;
		if (isFundNV(c))
			return WFTType.BaseFundNetValue;
		if (c.endsWith(".OF"))
			return WFTType.BaseOpenFund;
		if (c.endsWith(".HK"))
			return WFTType.BaseHKStock;
		if (c.endsWith(".HI"))
			return WFTType.BaseHKIndex;
		if (c.endsWith(".WI"))
			return WFTType.BaseWIIndex;
		if (c.endsWith(".SI"))
			return WFTType.BaseSWIndex;
		if (c.endsWith(".CI"))
			return WFTType.BaseCIIndex;
		if (c.endsWith(".TW"))
			return WFTType.TWSTOCK;
		if (c.endsWith(".OC"))
			return WFTType.Sanban;
		if (c.endsWith(".FX"))
			return WFTType.BaseFx;
		if (c.endsWith(".SGE"))
			return WFTType.BaseGold;
		if (c.endsWith(".SHF") || c.endsWith(".DCE") || c.endsWith(".CZC") || c.endsWith(".CFE"))
			return WFTType.BaseFutures;
		return WFTType.BaseHSStock;
	}

	/** Fund net values are quoted as xxxxxxNV.OF. */
	public static boolean isFundNV(String code) {
		return code != null && code.toUpperCase().endsWith("NV.OF");
	}

	/** A Shanghai ETF's IOPV is quoted under the ETF code plus one: 51xxx1.SH. */
	public static boolean isIOPVCode(String code) {
		return code != null && code.length() == 9 && code.startsWith("51") && code.charAt(5) == '1'
				&& code.toUpperCase().endsWith(".SH");
	}

	/** Fixed decimals, half up; plain digits (callers parse the text back). */
	public static String doubleFormat(double v, int dec) {
		if (Double.isNaN(v) || Double.isInfinite(v))
			return String.valueOf(v);
		return BigDecimal.valueOf(v).setScale(dec, RoundingMode.HALF_UP).toPlainString();
	}

	public static String floatFormat(double v, int dec) {
		return doubleFormat(Double.parseDouble(Float.toString((float) v)), dec);
	}

	public static float fixFloat(float v, int dec) {
		return Float.parseFloat(floatFormat(v, dec));
	}

	/** a + b without the binary rounding noise of float addition. */
	public static float addFloat(float a, float b) {
		return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
	}

	public static double power(double base, int exp) {
		return Math.pow(base, exp);
	}

	/**
	 * Above 100000000 in 亿 and above 10000 in 万, with dec decimals; smaller magnitudes with
	 * smallDec decimals. The sign is kept.
	 */
	private static String unitText(double v, int dec, int smallDec) {
		String sign = v < 0 ? "-" : "";
		double a = Math.abs(v);
		if (a > 100000000)
			return sign + doubleFormat(a / 100000000, dec) + "亿";
		if (a > 10000)
			return sign + doubleFormat(a / 10000, dec) + "万";
		return sign + doubleFormat(a, smallDec);
	}

	/** Amounts and volumes: small values as whole numbers. */
	public static String fixText(double v, int dec) {
		return unitText(v, dec, 0);
	}

	public static String fixText(double v) {
		return fixText(v, 2);
	}

	/** Like fixText, but small values keep dec decimals too. */
	public static String fixTText(double v, int dec) {
		return unitText(v, dec, dec);
	}

	public static String fixTextWithMark(double v, int dec) {
		return fixTText(v, dec);
	}

	public static String fixVolumn(double v) {
		return fixText(v, 2);
	}

	/** hhmmss to "HH:mm". */
	public static String fixTime(int hhmmss) {
		return pad2(hhmmss / 10000) + ":" + pad2(hhmmss / 100 % 100);
	}

	/** hhmmss to "HH:mm:ss". */
	public static String fixTimeWithSecond(int hhmmss) {
		return fixTime(hhmmss) + ":" + pad2(hhmmss % 100);
	}

	/** yyyymmdd to "yyyy/MM/dd". */
	public static String fixDateTime(int yyyymmdd) {
		return yyyymmdd / 10000 + "/" + pad2(yyyymmdd / 100 % 100) + "/" + pad2(yyyymmdd % 100);
	}

	private static String pad2(int v) {
		return paddingZeroLeft(String.valueOf(v), 2);
	}

	/** hhmmss moved by a number of seconds. */
	public static long changeTime(int hhmmss, int deltaSeconds) {
		int s = hhmmss / 10000 * 3600 + hhmmss / 100 % 100 * 60 + hhmmss % 100 + deltaSeconds;
		return s / 3600 * 10000 + s / 60 % 60 * 100 + s % 60;
	}

	/** yyyymmdd moved by a number of calendar days. */
	public static int changeDate(int yyyymmdd, int deltaDays) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(yyyymmdd / 10000, yyyymmdd / 100 % 100 - 1, yyyymmdd % 100);
		c.add(Calendar.DATE, deltaDays);
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** C#-style Substring(start, length). */
	public static String subString(String s, int start, int length) {
		return s.substring(start, start + length);
	}

	public static String paddingLeft(String s, int width, String pad) {
		StringBuffer sb = new StringBuffer();
		while (sb.length() + s.length() < width)
			sb.append(pad);
		return sb.append(s).toString();
	}

	public static String paddingZeroLeft(String s, int width) {
		return paddingLeft(s, width, "0");
	}

	/** The non-empty pieces of s between separators. */
	public static ArrayList split(String s, String sep) {
		ArrayList<String> list = new ArrayList<String>();
		int from = 0;
		while (from <= s.length()) {
			int to = s.indexOf(sep, from);
			if (to < 0)
				to = s.length();
			if (to > from)
				list.add(s.substring(from, to));
			from = to + sep.length();
		}
		return list;
	}

	/** The low len bytes of v, little-endian. */
	public static byte[] int2Byte(int v, int len) {
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++)
			b[i] = (byte) (v >> (8 * i));
		return b;
	}

	public static int byte2Int(byte[] b) {
		int v = 0;
		for (int i = b.length - 1; i >= 0; i--)
			v = (v << 8) | (b[i] & 0xFF);
		return v;
	}

	/** A class-path resource, or no bytes when it is missing. */
	public static byte[] readFromFile(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = CommonFunc.class.getResourceAsStream(name);
			if (in != null) {
				byte[] buf = new byte[1024];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkPhoneCodeValid(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
