/*
 * Constants shared by the speed chart views: fonts, colors, paddings, the drawing helper and two
 * layout rectangles. Every interface field is implicitly public static final. So mainRect and
 * klineRect are single objects shared by all implementers, not per-view state.
 */
package wind.android.activity.speed.view.speedmanager;

import ui.UIColor;
import ui.UIFont;

import util.CGRect;
import util.StringUtils;

import wind.android.activity.speed.drawhelp.DrawHelp;

public interface BaseLine {

	public UIFont scaleFont = UIFont.BoldSystemFontOfSize(13);// 刻度线字体

	public UIFont scaleMaxFont = UIFont.BoldSystemFontOfSize(60);// 刻度线字体
	public UIColor writeColor = new UIColor(0xFF, 0xEE, 0xEE, 0xEE);

	/**
	 *主面板,外边框,header面板和klin图组成的矩形
	 */
	public CGRect mainRect = new CGRect();
	/**
	 * klineRect:kline面板
	 */
	public CGRect klineRect = new CGRect();

	/**
	 * Converted from dp once, when the interface is first initialized.
	 */
	public int paddingBoundary = StringUtils.dipToPx(8);// 竖线的padding
	public int paddingInterval = StringUtils.dipToPx(6);// 横线的padding

	public DrawHelp drawHelp = DrawHelp.getInstance();

	public UIColor equalColor = new UIColor(0x8C, 0x8C, 0x8C,	0xFA);// 平盘颜色填充
	
	public UIColor huibaiColor = new UIColor(0xB5, 0xB5, 0xB5,	0xFF);// 灰白色

	public static final String DEFAULT_INTEXT = "--";
	/**
	 * Although it is not marked final, this is an interface constant and cannot be reassigned.
	 */
	public int TEXT_SIZE = 11;
	public static final String DEFAULT_NULL = " ";
	
	public int[] paddingLeft = {6,8};// 10档面板卖档，买档左边距
}
