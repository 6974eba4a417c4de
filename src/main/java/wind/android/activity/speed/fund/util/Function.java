/*
 * Static helpers for a fund screen: they read an asset file into a string, turn bitmask selections
 * into where-clause text, do date arithmetic, measure text, format numbers, load bitmaps and
 * convert full-width characters. Bit i of a `selected` mask stands for map key i, and `isSelected`
 * is the bit test that each mask-taking `parse*Condition` method runs per key. The date helpers,
 * except `getCurDate`, start from `SkyRegister.getAuthData().date` read as yyyyMMdd. The static
 * `paint` and `df` are shared by every caller, and each call resets their size or pattern.
 */
package wind.android.activity.speed.fund.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import business.SkyRegister;

import datamodel.network.CommonFunc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import ui.screen.UIScreen;

public class Function {

	static Paint paint = new Paint();
	
	/**
	 * 读取asset文件夹里面的XML读到字符串中
	 * @param strXML
	 * @param resource
	 * @return
	 */
	public static String ReadXMLFromAssets(String strXML,Resources resource) {
		// The result stays "" when `resource` is null or an IOException is thrown. `readLine`
		// strips line breaks, so the lines are joined with no separator.
		String strResult="";
		if (resource == null) return strResult;
		try {
			InputStreamReader inputReader = new InputStreamReader(resource.getAssets().open(strXML));
			BufferedReader bufReader = new BufferedReader(inputReader,20480);
			String line="";
			StringBuffer buffer = new StringBuffer();
			while((line = bufReader.readLine()) != null)
				buffer.append(line);
			strResult = buffer.toString();
			inputReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	/**
	 * 判断多选选框当前选中的状态
	 * @param index
	 * @param selected
	 * @return
	 */
	public static boolean isSelected(int index,int selected){
		// `data` is 2^index, the single bit for that position, and the test passes only when that
		// bit is set in `selected`. Example: index 2, selected 5 (binary 101) gives data 4, and
		// 5&4 is 4, so the result is true.
		int data = (int) Math.pow(2, index);
		if(data==(selected&(data))){
			return true;
		}else{
			return false;
		}
		
	}

	/**
	 * 判断多选选框是否全部选中
	 * @param size 筛选条件个数
	 * @param selected 当前选择的条件数
	 * @return
	 */
	public static boolean isAllSelected(int size,int selected){
		// ORing 2^i for i in 0..size-1 gives 2^size-1: size 3 builds 7, so only selected 7 passes.
		// Any extra higher bit fails the test, and size 0 passes only for selected 0.
		int data = 0;
		for(int i=0 ; i<size ; i++){
			data = data|(int) Math.pow(2, i);
		}
		if(data==selected){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * 区间条件
	 * @param condition 条件
	 * @param condID 条件id
	 * @param selected 当前选中的条件
	 * @return where条件字符串
	 */
	public static String parseCompareCondition(Map<Integer ,String[]> condition , String condID ,int selected){
		// Bit i of selected picks map key i, so the keys must run 0..size-1. Index 0 becomes an
		// upper bound and middle indexes become (lower, upper]. The last index becomes an open
		// lower bound unless it holds two values. Operators are written as &lt; and &gt;. Example
		// with FoundYearsCondition and selected 5 (bits 0 and 2): (X&lt;=0.9999 or (X&gt;1 and
		// X&lt;=3)).
		StringBuffer cd = new StringBuffer();
		// `b` records that a clause has already been written, so " or " only goes between clauses.
		boolean b=false;
		// Parentheses wrap the result only when the map has more than one entry. With nothing
		// selected the output is just "()".
		if(condition.size()>1){
			cd.append("(");
		}
		
		for(int i=0 ; i<condition.size(); i++){
			if(isSelected(i,selected)){
				if(i==0){
					cd.append(condID + "&lt;=" + condition.get(i)[0]);
					b=true;
				}else if(i<condition.size()-1){
					if(b){
						cd.append(" or ");
					}
					cd.append("(");
					cd.append(condID + "&gt;" + condition.get(i)[0]);
					cd.append(" and ");
					cd.append(condID + "&lt;=" + condition.get(i)[1]);
					cd.append(")");
					b=true;
				}else if(i==condition.size()-1){
					String[] lastCondition = condition.get(i);
					if(b){
						cd.append(" or ");
					}
					if(lastCondition.length>1){
						cd.append("(");
						cd.append(condID + "&gt;" + lastCondition[0]);
						cd.append(" and ");
						cd.append(condID + "&lt;=" + lastCondition[1]);
						cd.append(")");
					}else{
						cd.append(condID + "&gt;" + lastCondition[0]);
					}
					b=true;
				}
			}
		}
		
		if(condition.size()>1){
			cd.append(")");
		}
		
		return cd.toString();
	}
	
	/**
	 * 集合转数组
	 * 
	 * @param list
	 * @return
	 * java.lang.String[]
	 *
	 */
	public static String[] parseListToArray(List< String > list){
		// A null or empty list gives null, not an empty array.
		String[] data = null;
		if(list!=null&&list.size()>=1){
			data = new String[list.size()];
			for(int i=0 ; i<list.size() ; i++){
				data[i]=list.get(i);
			}
		}
		return data;
	}

	/**
	 * 点集合转字符串
	 * 
	 * @param strs
	 * @return
	 */
	public static String parsePointString(String[] strs){
		StringBuffer sb = new StringBuffer();
		// A null `strs` throws NullPointerException on `length`. Commas go between elements only,
		// so {"a","b"} gives "a,b".
		for(int i = 0; i < strs.length; i++){
			sb.append(strs[i]);
			if(i != strs.length-1 && strs.length != 1){
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * 包含条件
	 * @param condition 条件
	 * @param condID 条件id
	 * @param selected 当前选中的条件
	 * @return where条件字符串
	 */
	public static String parseContainCondition(Map<Integer ,String> condition , String condID ,int selected){
		StringBuffer cd = new StringBuffer();
		// Each chosen value is put in single quotes. Example: FundTypeCondition with selected 3
		// gives X in ('股票型','混合型'). With no bit set, the result is "X in ()".
		cd.append(condID + " in (");
		boolean b=false;
		for(int i=0 ; i<condition.size(); i++){
			if(isSelected(i,selected)){
				if(b){
					cd.append(",");
				}
				cd.append("'" + condition.get(i) + "'");
				b=true;
			}
		}
		cd.append(")");
		return cd.toString();
	}
	
	/**
	 * 已存在值列表的包含条件
	 * @param condition 条件
	 * @param condID 条件id
	 * @param selected 当前选中的条件
	 * @return where条件字符串
	 */
	public static String parseExistContainCondition(Map<Integer ,String> condition , String condID ,int selected){
		StringBuffer cd = new StringBuffer();
		cd.append(condID + " in (");
		boolean b=false;
		for(int i=0 ; i<condition.size(); i++){
			if(isSelected(i,selected)){
				if(b){
					cd.append(",");
				}
				// Values go in unquoted because entries such as those from PurchaseStateCondition
				// already hold quoted lists. Selected 1 gives X in ('开放','暂停大额申购').
				cd.append(condition.get(i));
				b=true;
			}
		}
		cd.append(")");
		return cd.toString();
	}
	
	/**
	 * Every element is quoted and joined, with no mask involved. An empty array gives "X in ()".
	 */
	public static String parseListContainCondition( String[] condition , String condID ){
		StringBuffer cd = new StringBuffer();
		cd.append(condID + " in (");
		boolean b=false;
		for(int i=0 ; i<condition.length; i++){
				if(b){
					cd.append(",");
				}
				cd.append("'" + condition[i] + "'");
				b=true;
			}
		cd.append(")");
		return cd.toString();
	}
	
	
	
	/**
	 * 某个月数据的开始时间
	 * @param interval 间隔
	 * @param format 格式
	 * @return
	 */
	public static String getStartDateByMonth(int interval,String format) {
		// The device's current date is the fallback when auth data is null or its date fails to
		// parse as yyyyMMdd.
		SimpleDateFormat tempFormat=new SimpleDateFormat("yyyyMMdd");
		Date tempDate=new Date();
		try {
			if(SkyRegister.getAuthData() != null)
			tempDate =  tempFormat.parse(SkyRegister.getAuthData().date);
		} catch (Exception e){
			e.printStackTrace();
		}
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(tempDate);
		// The method subtracts `interval` months and then one more day. Calendar clamps a month
		// shift to the target month's length, so the 31st moved into a 30-day month becomes the
		// 30th and then the 29th. A null `format` falls back to yyyyMMdd.
		rightNow.add(Calendar.MONTH, interval*-1);
		rightNow.add(Calendar.DAY_OF_MONTH, -1);// 日期增减
		Date d = rightNow.getTime();
		SimpleDateFormat df;
		if (format != null)
			df = new SimpleDateFormat(format);
		else
			df = new SimpleDateFormat("yyyyMMdd");
		return df.format(d);
	}
	
	/**
	 * 某天数据的开始时间
	 * @param interval 间隔
	 * @param format 格式
	 * @return
	 */
	public static String getStartDateByDay(int interval,String format) {
		SimpleDateFormat tempFormat=new SimpleDateFormat("yyyyMMdd");
		Date tempDate=new Date();
		try {
			if(SkyRegister.getAuthData() != null)
			tempDate =  tempFormat.parse(SkyRegister.getAuthData().date);
		} catch (Exception e){
			e.printStackTrace();
		}
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(tempDate);
		// A negative interval moves the date forward. Only days are shifted, with no extra day
		// subtracted as in getStartDateByMonth.
		rightNow.add(Calendar.DAY_OF_MONTH, interval*-1);// 日期增减
		Date d = rightNow.getTime();
		SimpleDateFormat df;
		if (format != null)
			df = new SimpleDateFormat(format);
		else
			df = new SimpleDateFormat("yyyyMMdd");
		return df.format(d);
	}
	
	/**
	 * 测单个标题文本的长度
	 * @param textsize
	 * @param text
	 * @return 文本长度
	 */
	public static float MeasureText(int textsize,String text){
		// `textsize` is given to the shared paint as raw pixels, and the measured width is then
		// scaled by `UIScreen.density`. Typeface and size are reset each call, since other callers
		// change the same paint.
		float scale = UIScreen.density;
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(textsize);
		return paint.measureText(text) * scale;
	}
	
	/**
	 * 设置标题栏文本（字体大小参数当前未使用）
	 * @param textView 标题栏文本控件
	 * @param textsize 文本字体大小
	 * @param text 文本内容
	 * @param minSize 最小字体
	 * @param textwidth 标题栏宽度
	 */
	public static void SetSuitableText(TextView textView,int textsize,String text,int minSize,float textwidth){
		textView.setText(text);
	}
	
	/**
	 * 返回当年第一天的日期
	 * @return
	 */
	public static String getThisYearFirstDay(){
		return CommonFunc.subString(SkyRegister.getAuthData().date, 0, 4) + "0101";
	}
	
	/**
	 * 得到哪年前一天日期
	 * 0 今年：
	 * 
	 * 1 以此为依据类推
	 * 
	 * @return
	 */
	public static String getWhichYearYesterDay(int year){
		SimpleDateFormat tempFormat=new SimpleDateFormat("yyyyMMdd");
		Date tempDate=new Date();
		try {
			// There is no null check here. A null `getAuthData()` raises NullPointerException
			// inside the try, the catch handles it, and the current date is used instead.
			tempDate = tempFormat.parse(SkyRegister.getAuthData().date);
		} catch (Exception e) {
			e.printStackTrace();

		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(tempDate);
		// The day is subtracted before the year, and this order matters around Feb 29. From Feb 29
		// with year 1, this order gives Feb 28, since one day back is Feb 28 and one year back
		// keeps it. The reverse order gives Feb 27.
		cal.add(Calendar.DAY_OF_MONTH, -1);// 日期的前一天，注意闰年
		cal.add(Calendar.YEAR,-year);
		Date d = cal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		return df.format(d);
	}
	
	/**
	 * 返回全年天数与年初至该日期天数的比值
	 * @param Date yyyyMMdd格式日期
	 * @return
	 */
	public static float daysFromNewYearToNow(String Date){
		// The result is days in the year divided by days elapsed, counting the given day. In a
		// leap year, month 3 day 1 gives 31+29+1=61, and 366/61 ≈ 6.0. Day 0 of month 1 makes the
		// divisor 0, so the float result is Infinity.
		float daysOfYear=365;
		int daysFromNewYear=0;
		int[] nDays = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int nYear=Integer.parseInt(CommonFunc.subString(Date, 0, 4));
		int nMonth=Integer.parseInt(CommonFunc.subString(Date,4,2));
		int nDay=Integer.parseInt(CommonFunc.subString(Date,6,2));

		if ((nYear % 4 == 0 && nYear % 100 != 0) || nYear % 400 == 0){
			nDays[2] = 29; //闰年2月为29天
			daysOfYear=366;
		}
		for (int iCount = 1; iCount < nMonth; iCount++){
            daysFromNewYear += nDays[iCount];
		}
		daysFromNewYear +=nDay;
		return daysOfYear/daysFromNewYear;
	}

	/**
	 * 获取当前日期 yyyy-MM-dd
	 * @return
	 */
	public static String getCurrentDate() {
		return getCurDate("yyyy-MM-dd");
	}

	/**
	 * 获取当前日期
	 */
	public static String getCurDate(String dateFormat) {
		// This reads the device clock, not the auth date used by the other date helpers.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * 计算两天相差的天数
	 * @return
	 */
	public static int CalculateDays(String beginDate , String endDate){
		// Both strings are cut to "yyyy-MM-dd" only when both are longer than 10 characters, as
		// with a trailing time part.
		if(beginDate.length()>10 && endDate.length()>10){
			beginDate=beginDate.substring(0,10);
			endDate=endDate.substring(0,10);
		}
		SimpleDateFormat    format   =   new   SimpleDateFormat( "yyyy-MM-dd"   );
		GregorianCalendar   d1       =   new   GregorianCalendar();
		GregorianCalendar   d2       =   new   GregorianCalendar();
		Date date1;
		Date date2;
		long days = 0;
		try {
			date1 = format.parse(beginDate);
			date2 = format.parse(endDate);
			// The millisecond gap is divided down to days and truncated toward zero. It is
			// negative when `endDate` is earlier, and a parse failure leaves it at 0.
			days=date2.getTime() - date1.getTime();
			days = days/1000/60/60/24;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int)days;
	}
	
	/**
	 * A single shared formatter is used. Each `doubleFormat` call re-applies its pattern, and that
	 * pattern stays set until the next call.
	 */
	private static DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * 按指定位数强制保留小数，默认2位
	 * @param d
	 * @param precise 小数位数
	 * @return
	 */
	public static String doubleFormat(double d,int precise){
		// A `precise` of 2, 0 or below keeps two decimals. A value of 3 builds "#0.000".
		// DecimalFormat rounds half-even, so 1.5 with precise 0 gives "1.50".
		String format="#0.00";
		if(precise!=2 && precise>0){
			format = "#0.";
			for(int i=0;i<precise;i++)
				format += "0";
		}
		df.applyPattern(format);
		return df.format(d);
	}
	
	/**
	 * 根据格式强制保留小数
	 * @param d
	 * @param format 格式
	 * @return
	 */
	public static String doubleFormat(double d,String format){
		df.applyPattern(format);
		return df.format(d);
	}
	
	public static Bitmap readBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel and no alpha, against 4 bytes for ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		opt.inPurgeable = true;
		InputStream is = context
		.getResources().openRawResource(id);
		// `finally` closes the raw resource stream even when decoding throws.
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 转半角的函数(DBC case)
	 * 
	 * @param input
	 *            任意字符串
	 * @return 半角字符串
	 * 
	 *         <p>
	 *         全角空格为12288，半角空格为32
	 *         </p>
	 *         <p>
	 *         其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
	 *         </p>
	 */
	public static String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The range bounds are exclusive, so exactly U+FF01 through U+FF5E are shifted. U+FF21
			// minus 65248 becomes 'A'.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);

			}
		}
		return new String(c);
	}
	
	/**
	 * 将【】！替换为半角字符，并去除『』
	 * 
	 * @param str
	 *            待处理字符串
	 * @return 处理后的字符串
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		// `replaceAll` reads its first argument as a regex, and these characters have no regex
		// meaning, so they match literally. The trim comes after 『』 are removed, so spaces they
		// exposed at the ends are dropped too.
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！",
				"!");// 替换中文标号
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	
}
