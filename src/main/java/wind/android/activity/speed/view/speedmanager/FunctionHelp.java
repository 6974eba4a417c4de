/*
 * Static helpers for the quote pages: today's date as yyyyMMdd text, stepping a date, and rounding
 * numbers to text, mostly passed on to Tool and CommonFunc.
 */
package wind.android.activity.speed.view.speedmanager;

import datamodel.network.CommonFunc;

import wind.android.util.Tool;

/**
 * 日期和数字格式的工具方法
 */
public class FunctionHelp {

	/**
	 * 今天 yyyyMMdd
	 */
	public static String getToday() {
		return Tool.getFormatTime("yyyyMMdd");
	}

	/**
	 * 往前推指定天数(自然日)
	 */
	public static int changeDate(int date, int days) {
		// days is negated, so a positive count moves the date backward.
		return CommonFunc.changeDate(date, -days);
	}

	/**
	 * 四舍五入保留digits位小数
	 */
	public static String doubleFormat(double value, int digits) {
		return CommonFunc.doubleFormat(value, digits);
	}

	public static String floatFormat(float value, int digits) {
		return CommonFunc.floatFormat(value, digits);
	}

	/**
	 * 时间显示为 HH:mm (NewTrendData 的时间标签已是这个格式)
	 */
	public static String FormartData(String time) {
		// Returns the label unchanged.
		return time;
	}
}
