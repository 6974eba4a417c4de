/*
 * Static helpers for a market app: a trading-hours check built on time-of-day comparisons, number
 * formatting with thousands separators and 亿 or 万 units, date and time strings reshaped for
 * display, text appended to a file on external storage, and a check that a file's extension agrees
 * with its first four bytes. fixText(float) picks between numberRound and numberFormatAndRound,
 * and isSameFile compares the results of the two private type classifiers. formatNewsTime caches
 * the current year in the static year field on its first call and reuses it on every later call.
 */
package wind.android.util;

import android.os.Environment;

import datamodel.network.CommonFunc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Tool {

	/**
	 * Set by formatNewsTime from the calendar year on first use and not refreshed afterwards.
	 */
	private static String year;// 年
	public static final String PM_15_CLOCK = "15:00:00"; // 下午3点
	public static final String AM_915_CLOCK = "09:15:00"; // 上午915
	
	/**
	 * 判断是否开盘时间
	 * 
	 * @return
	 */
	public static boolean isMarketTime() {
		// True when now is in (09:15:00, 15:00:00], because compareToNow(t) means t is earlier
		// than now; at exactly 09:15:00 the result is false, and at exactly 15:00:00 it is still
		// true.
		return (compareToNow(AM_915_CLOCK) && (!compareToNow(PM_15_CLOCK)));
	}

	/*
	 * 增加千分位
	 */
	public static String numberFormat(double number) {
		// ENGLISH locale fixes comma grouping and a dot decimal whatever the device locale; at
		// most three fraction digits are kept, so 1234567.8916 gives "1,234,567.892".
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		return nf.format(number);
	}

	/*
	 * 025259改成02:52:59
	 */
	public static String parseStringofTime(String str) {
		// Starts from the current date and time and overwrites only hours, minutes and seconds, so
		// null or any length other than six prints the current time; non-digit characters throw
		// NumberFormatException.
		Date date = new Date();
		if ((str != null) && (str.length() == 6)) {
			date.setHours(Integer.parseInt(str.substring(0, 2)));
			date.setMinutes(Integer.parseInt(str.substring(2, 4)));
			date.setSeconds(Integer.parseInt(str.substring(4, 6)));
		}
		return String.format("%tT", date);
	}

	/**
	 * 浮点型的数，保留小数位数，四舍五入
	 * 
	 * @param value
	 *            浮点型的数
	 * @param newScale
	 *            保留的精度位数
	 * @return
	 */
	public static float roundNumber(float value, int newScale) {
		// BigDecimal(float) takes the float's exact binary value, so half-up rounding applies to
		// that value; roundNumber(1.234f, 2) gives 1.23.
		return new BigDecimal(value).setScale(newScale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 数字格式化
	 * 
	 * @param num
	 *            浮点型数字
	 * @param decimal
	 *            精度位数
	 * @return
	 */
	public static String numberFormatAndRound(float num, int decimal) {
		// The pattern gains one '0' per decimal: decimal 2 yields "###,##0.00", so 1234567.5f
		// formats as "1,234,567.50"; decimal 0 drops the dot.
		String patter = "###,##0.";
		if (decimal == 0)
			patter = "###,##0";
		for (int i = 0; i < decimal; ++i) {
			patter += "0";
		}
		DecimalFormat df = new DecimalFormat(patter);
		return df.format(num);
	}

	/**
	 * 数字格式化（不带千分位）
	 * 
	 * @param num
	 *            浮点型数字
	 * @param decimal
	 *            精度位数
	 * @return
	 */
	public static String numberRound(float num, int decimal) {
		// Same pattern building without grouping: decimal 2 yields "#0.00", so 3.14159f formats as
		// "3.14".
		String patter = "#0.";
		if (decimal == 0)
			patter = "#0";
		for (int i = 0; i < decimal; ++i) {
			patter += "0";
		}
		DecimalFormat df = new DecimalFormat(patter);
		return df.format(num);
	}

	/**
	 * 浮点型字符串截取位数，修改为相应单位 元->亿
	 * 
	 * @param num
	 * @return
	 */
	public static String fixText(float num) {
		// Magnitudes above 100000000 switch to 亿 with two decimals, so 250000000 gives "2.50亿";
		// exactly 100000000 and below print as a grouped integer, so 12345.6 gives "12,346".
		if (Math.abs(num) > 100000000) {
			num /= 100000000;
			return numberRound(num, 2) + "亿";
		} else {
			return numberFormatAndRound(num, 0);
		}
	}

	public static boolean compareToNow(String compareTime) {
		Date now = new Date();
		// Formatting now to HH:mm:ss and parsing it back drops the date, so both values sit on the
		// same base day and only the time of day, to the second, is compared.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try {
			now = sdf.parse(sdf.format(now));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date time = null;
		try {
			time = sdf.parse(compareTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time.before(now);
	}

	public static boolean compareTime(String curTime, String compTime) throws NullPointerException {
		if (curTime == null || compTime == null)
			throw new NullPointerException("比较时间为空");

		// Parses with the default locale's medium time style, so both inputs must follow that
		// locale's layout; if either fails to parse the result is false, otherwise it is true only
		// when curTime is strictly later.
		DateFormat df = DateFormat.getTimeInstance();
		Date curDate = null;
		Date compDate = null;

		try {
			curDate = df.parse(curTime);
			compDate = df.parse(compTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return curDate != null && compDate != null ? curDate.after(compDate) : false;
	}

	// 获取系统当前时间，根据传入的参数来格式时间
	public static String getFormatTime(String formatString) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		Date date = new Date();
		return sdf.format(date);
	}

	// 获取昨日时间
	public static String getYesterdayFormatTime(String formatString) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls across month and year boundaries, so the first day of a month yields
		// the last day of the previous month.
		calendar.add(Calendar.DATE, -1);
		Date date = calendar.getTime();
		SimpleDateFormat sc = new SimpleDateFormat(formatString);
		return sc.format(date);
	}

	/**
	 * 将记录写入SD卡
	 * 
	 * @param data
	 */
	public static void writeDataToSDCard(String data) {

		// Writes only while external storage is mounted; data is appended as default-charset bytes
		// to edit.text at the storage root, and write or close errors are ignored.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(),
					"edit.text");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file, true);
				fos.write(data.getBytes());
			} catch (Exception e) {
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

    /**
     * 金额转换为显示文本，超过10万以万为单位，超过1亿以亿为单位
     * @param num   要转换为文本的数
     * @param decimal  小数位数
     * @return 转换结果
     */
	public static String fixText(double num, int decimal) {
			// Thresholds are exclusive: 100000 itself falls through, while 150000 becomes 15 in 万
			// units; values at or below 100000, negatives included, use two decimals whatever
			// decimal is.
			if (num > 100000000) {//亿
				num /= 100000000;
				return CommonFunc.doubleFormat(num, decimal) + "亿";
			} else if (num > 100000){//万
				num /= 10000;
				return CommonFunc.doubleFormat(num, decimal) + "万";
			}

		return CommonFunc.doubleFormat(num, 2);
	}
	
    public static String fixTText(double num, int decimal) {
    	// Formats the magnitude and puts the sign back as a prefix, so -250000000 becomes "-" plus
    	// 2.5 in 亿 units; unlike fixText(double, int), the plain branch also uses decimal.
    	double newNum = Math.abs(num);
    	int dec = decimal;
    	String preStr = "";
    	if (num < 0) {
    		preStr = "-";
    	}
			if (newNum > 100000000) {//亿
				newNum /= 100000000;
				return preStr + CommonFunc.doubleFormat(newNum, dec) + "亿";
			} else if (newNum > 100000){//万
				newNum /= 10000;
				return preStr + CommonFunc.doubleFormat(newNum, dec) + "万";
			}

		return preStr + CommonFunc.doubleFormat(newNum, dec);
	}


	/**
	 * @param originTime 需要转换的时间字符串
	 * @param originFormat 需要转换时间字符串的格式
	 * @param desFormat 目标转换格式
	 * @return
	 */
	public static String fixTimeText(String originTime, String originFormat, String desFormat) {
		String resTime = "";
		// Returns "" when originTime or desFormat is null; a string with '-' after its first
		// character is returned unchanged, as is one that fails to parse with originFormat.
		if (originTime != null && desFormat != null) {
			resTime = originTime;
			if(originTime.indexOf("-") > 0){
				return resTime;
			}
			SimpleDateFormat originSp = new SimpleDateFormat(originFormat);
			try {
				resTime = new SimpleDateFormat(desFormat).format(originSp.parse(originTime));
			} catch (Exception e) {
			}
		}

		return resTime;
	}
	
	//新闻的日期改变
	public static String formatNewsTime(String t){
	    
	    if(t ==null||t.length()<8){
	        return t;
	    }
	    
	    if(year==null){
            Calendar c = Calendar.getInstance();
            year = "" +c.get(Calendar.YEAR);
        }
	    // Eight characters are read as yyyyMMdd and ten as yyyy-MM-dd; if the cached year occurs
	    // anywhere in the string it is dropped to give MM-dd, otherwise the result is yyyy-MM-dd.
	    if(t.length()==8){
	        if(t.indexOf(year)!=-1){
	            t = t.substring(4,6)+"-"+t.substring(6,8);
	        }else{
	            t = t.substring(0,4)+"-"+t.substring(4,6)+"-"+t.substring(6,8);
	        }
	    }else if(t.length()==10){
	        if(t.indexOf(year)!=-1){
                t = t.substring(5,7)+"-"+t.substring(8,10);
            }else{
                t = t.substring(0,4)+"-"+t.substring(5,7)+"-"+t.substring(8,10);
            }
	    }else if(t.indexOf("00:00:00")!=-1){
            // A midnight timestamp keeps its first ten characters and goes through the
            // ten-character branch.
            t = formatNewsTime(t.substring(0,10));
        }else{
	        // Other timestamps are taken as yyyy-MM-dd plus a time: another year gives yyyy-MM-dd;
	        // the current year gives characters 11 to 16 when month and day match today, else
	        // zero-padded MM-dd; a parse failure leaves t unchanged.
	        if(t.indexOf(year)==-1){
	            t = t.substring(0,4)+"-"+t.substring(5,7)+"-"+t.substring(8,10);
	        }else{
    	        Calendar c = Calendar.getInstance();
    	        int month = c.get(Calendar.MONTH);
    	        int day = c.get(Calendar.DAY_OF_MONTH);
    	        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    	        Calendar calendar = Calendar.getInstance();
    	        try {
    	            Date d = s.parse(t);
                    calendar.setTimeInMillis(d.getTime());
                    if(calendar.get(Calendar.MONTH)==month&&calendar.get(Calendar.DAY_OF_MONTH)==day){
                        t = t.substring(11,16);
                    }else{
                        t = Time2Dot(calendar.get(Calendar.MONTH)+1)+"-"+Time2Dot(calendar.get(Calendar.DAY_OF_MONTH));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    System.out.println("Tool DATE fotmat error");
                }
	        }
	    }
	    
	    return t;
	}
	
	public static String Time2Dot(int t){
        // Pads to two digits: 5 becomes "05", and 12 stays "12".
        return t<10?"0"+t:""+t;
    }
	
	/**
	 * 判断附件是否可以加载显示
	 * @param filePath
	 * @return
	 * @throws Exception 
	 */
	public static boolean isSameFile(String filePath) throws Exception{
		boolean value = false;
		File file = new File(filePath);
		String fileName = file.getName();
		// The extension is everything after the first dot, so report.tar.gz gives tar.gz and
		// classifies as 3; a name without a dot returns false without opening the file.
		int index = fileName.indexOf(".");
		if(index>=0){
			String prex = fileName.substring(index + 1);
			// An unknown extension on a file with an unrecognised header also matches, since both
			// sides give 3; a missing file throws from the header read.
			if(getFileTypeByPrefix(prex)==getFileTypeByHeader(file)){
				value = true;
			}
		}
		return value;
	}
	
	/**
	 * 后缀名判断文件格式
	 * 1是.pdf，2是.doc、.ppt、.xls 3其他 4是docx pptx xlsx
	 * @param prex
	 * @return
	 */
	private static int getFileTypeByPrefix(String prex){
		// Comparison is case-sensitive, so PDF or DOC classify as 3.
		if("doc".equals(prex)||"ppt".equals(prex)||"xls".equals(prex)){
			return 2;
		}
		if("docx".equals(prex)||"pptx".equals(prex)||"xlsx".equals(prex)){
			return 4;
		}
		if("pdf".equals(prex)){
			return 1;
		}
		return 3;
	}
	
	/**
	 * 通过文件头获取文件类型
	 * @return
	 * @throws Exception 
	 */
	private static int getFileTypeByHeader(File filePath) throws Exception{
		// Reads up to four leading bytes; for a file shorter than four bytes the rest of the
		// buffer stays zero and the file classifies as 3.
		FileInputStream is = new FileInputStream(filePath);
		int type = 0;
		byte[] header = new byte[4];
		is.read(header);
		is.close();
		if(Arrays.equals(header, MAGIC_NUMBER_PDF)){
			type = 1;
		}else if (Arrays.equals(header, MAGIC_NUMBER_X_OFFICE)) {
			type = 4;
		} else if (Arrays.equals(header, MAGIC_NUMBER_OFFICE)) {
			type = 2;
		} else {
			type = 3;
		}
		return type;
	}
	
	/**
	 * Codes 1 to 4 as returned by both classifiers; isSameFile only tests them for equality.
	 */
	private static final int PREFIX_PDF = 1;
	private static final int PREFIX_OFFICE = 2;
	private static final int PREFIX_TEXT = 3;
	private static final int PREFIX_X_OFFICE = 4;
	
	/**
	 * Four-byte headers are compared whole against the header buffer, checked in the order PDF,
	 * X_OFFICE, OFFICE.
	 */
	private static final byte[] MAGIC_NUMBER_PDF = new byte[] { 0x25, 0x50, 0x44, 0x46 };
	private static final byte[] MAGIC_NUMBER_OFFICE = new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0 };
	private static final byte[] MAGIC_NUMBER_X_OFFICE = new byte[] { 0x50, 0x4b, 0x03, 0x04 };
}
