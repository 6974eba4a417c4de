/*
 * Distinct integer codes 1 to 6 name help prompts, so callers can pass or switch on one int.
 */
package wind.android.util;

public interface WindowConstants {

	public static final int HELP_DRAW_K = 1;    // K线指示帮助
	public static final int HELP_REPORT = 2;    // 报表指示帮助
	public static final int HELP_SPEN_KLINE = 3;// 上拉看报表指示帮助
	public static final int HELP_DRAW_O = 4;// 增加自选帮助
	public static final int HELP_SPEN_NEWS = 5;//新闻详情滑动帮助
	public static final int HELP_REFERENCE = 6;//添加参考指数
}
