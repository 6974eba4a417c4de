package wind.android.activity.speed.fund.model;

import java.util.ArrayList;

/**
 * 历史走势图数据类
 * 
 */
public class TrendInfo {

	public String fundName; // 基金名称
	public String startDate; // 起始日期
	public String endDate; // 结束日期
	public ArrayList<String> dateList; // 日期列表
	public ArrayList<Double> fundData; // 基金数据
	public String compareName; // 比较基准名称
	public ArrayList<Double> comparedData; // 比较基准数据
	public double maxValue; // 最大值
	public double minValue; // 最小值

	/**
	 * Creates no lists, so dateList, fundData and comparedData stay null; the extremes default to
	 * 0.0.
	 */
	public TrendInfo() {

	}
}
