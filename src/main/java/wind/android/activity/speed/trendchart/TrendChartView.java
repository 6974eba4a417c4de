/*
 * Draws an intraday price chart inside a RelativeLayout: a price line with a gradient fill
 * measured against the previous close, per-minute volume or amount bars, axis labels, and a
 * touch-driven crosshair with a floating detail panel. setRealQuoteItem must run first. It reads
 * the session minutes, high, low and reference price, and builds the session length with breaks
 * removed. setNewTrendData then replaces or filters the minute list and recomputes the price range
 * and axis strings. setUpdateRealQuoteItem merges live ticks into the list and reuses
 * setNewTrendData(null). onDraw reads these shared fields and maps trade times to session minutes
 * through getTradeMarket; the data setters and drawTrend synchronize on the view.
 */
package wind.android.activity.speed.trendchart;

import activity.MainUIActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;
import datamodel.network.WFTType;
import datamodel.speed.NewTrendData;
import datamodel.speed.NewTrendDataItem;

import java.util.Vector;

import util.CGRect;
import util.StringUtils;

import wind.adf.R;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.drawhelp.DrawHelp;
import wind.android.activity.speed.drawhelp.SpeedHelp;
import wind.android.activity.speed.view.speedmanager.FunctionHelp;
import wind.android.activity.speed.view.speedmanager.TitleView;

/**
 * Vertical space is split into eighths of the height. The price area runs from startY to startY +
 * 4 * perHeight, the volume or amount bars rise from startY + 6 * perHeight with at most 2 *
 * perHeight of height, and the time labels sit just below that line. The strip above startY holds
 * the crosshair header text and the time tag.
 */
public class TrendChartView extends RelativeLayout {
	// ----------------大屏模式:画笔起始坐标---------------
	private static final int START_X = 5;// 画笔起始坐标
	private static final int SPACE = 3;// 区域间隔
	private static final int END_X = 5;// 画笔结束坐标
	// ----------------面板绘制参数---------------
	private static final String STOP_STOCK = "停  牌";
	/**
	 * Horizontal offset between a row's label and its value in the floating panel;
	 * VIEW_PORT_LINE_HEIGHT is the step between panel rows.
	 */
	private static final int VIEW_PORT_TEXT_PADDING = StringUtils.dipToPx(50);
	private static final int VIEW_PORT_LINE_HEIGHT = StringUtils.dipToPx(16) ;

	
	private String highShowStr = ""; // 价格最大值字符串
	private String lowShowStr = ""; // 价格最小值字符串
	private String middleShowStr = ""; // 价格中间值字符串
	private String minVolumeStr = "";// 成交量最大值的一半
	private String minAmountStr = "";
	private RealQuoteItem realQuoteItem; // 传入实时数据
	private Vector<NewTrendDataItem> newTrendDataVec; // 走势信息
	private Paint paint = new Paint();
	private RectF rect = new RectF();
	private ProgressBar progressBar; // 进度条
	private int suspensionFlag; // 停牌标志位，9表示要显示停牌字样。
	private float width; // 宽
	private float height; // 高
	/**
	 * Trading minutes from open to close with both breaks subtracted, wrapped by 1440 when the
	 * session crosses midnight. Example: open 570, break 690–780, close 900 gives 900 - 570 - 90 =
	 * 240.
	 */
	private float timeDifference; // 交易总分钟时间差
	private float marketInitDate; // 清盘日字段
	private float todayHigh; // 今日最大值
	private float todayLow; // 今日最小值
	private float maxVolume; // 当日最大值成交量
	private float maxAmount; // 当日最大值成交额
	private float prevClose; // 前收盘
	private float prevSettle; // 前结算
	private String openShowTime = "";// 开盘时间字符串
	private String suspendShowTime = "";// 停牌时间始字符串
	private String resumeShowTime = "";// 停牌时间止字符串
	private String suspendShowTime1 = "";// 停牌时间始1字符串
	private String resumeShowTime1 = "";// 停牌时间止1字符串
	private String closeShowTime = "";// 收盘时间字符串
	/**
	 * The market* fields hold minutes since midnight (for example 10 * 60 + 15), as filled from
	 * the quote indicators in setRealQuoteItem.
	 */
	private float marketOpen; // 开盘时间
	private float marketSuspend; // 停牌时间始
	private float marketResume; // 继续交易时间
	private float marketSuspend1; // 停牌时间始1
	private float marketResume1; // 继续交易时间1
	private float marketClose; // 收盘时间
	
	/**
	 * Break bounds shifted by 1440 where needed so they increase after marketOpen even across
	 * midnight; set only in setRealQuoteItem and compared against by getTradeMarket.
	 */
	private float convert_suspend; // 跨越后的停牌时间始
	private float convert_resume; // 跨越后的继续交易时间
	private float convert_suspend1; // 跨越后的停牌时间始1
	private float convert_resume1; // 跨越后的继续交易时间1
	
	
	private float priceDifference; // 价格区间的差值大小
	/**
	 * Pixels per price unit, equal to 4 * perHeight / priceDifference, so todayHigh maps to startY
	 * and todayLow maps to the bottom of the price area.
	 */
	private float perPriceHeight; // 每个价格值所占高度
	private float perVolumeOrAmountHeight; // 每个成交量或成交额所占高度
	private float priceWidthHigh;
	private float priceWidthLow;
	private float priceWidthMiddle;
	private float maxWidth;
	private float chatHeight;
	/**
	 * Widest of the three price labels; it is also the width of the price tag box drawn beside the
	 * crosshair.
	 */
	private float priceWidth;
	/**
	 * startY and perHeight both equal height / 8, set in onLayout; startY is the top of the price
	 * area.
	 */
	private float startY;
	private float perHeight;
	private TrendChartViewListener listener;
	/**
	 * Crosshair position in session minutes, where -1 means no crosshair is shown. onMove sets it,
	 * and MoveHandler and clean() reset it.
	 */
	private int moveTimes = -1;
	private float moveX;
	private boolean isHover;
	private float lastX;
	/**
	 * isMove becomes true once a drag passes 5 px. isDown stays true from press until the first
	 * such move or release, and the delayed long-press message only acts while it holds.
	 */
	private boolean isMove;
	private boolean isDown;
	private Context context;
	/**
	 * Decimal places used for every price and change string, taken from
	 * CommonFunc.getRadixPointFactor in getPriceDiff.
	 */
	private int precision;
	private MoveHandler handler = new MoveHandler();
	
	/**
	 * Handles two delayed messages. Message 0, sent 500 ms after a press, shows the crosshair at
	 * the press point if the finger is still down. Message 1, sent 2 s after release, hides it
	 * unless a drag has started since.
	 */
	class MoveHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (!isMove) {
					moveTimes = -1;
					postInvalidate();
				}
			} else if (msg.what == 0) {
				if (isDown) {
					// Drops a pending hide from an earlier release so the crosshair shown by this
					// long press is not cleared by that older timer.
					handler.removeMessages(1);
					onMove(msg.arg1, msg.arg2);
					postInvalidate();
				}
			}
		}
	}
	
	private float volumeWidth;
	private float amountWidth;
	/**
	 * True from setRealQuoteItem until trend data arrives; while it is true, onDraw draws only the
	 * grid, leaving the progress bar visible.
	 */
	private boolean isDataReceive;
	/**
	 * startTimeX is the left edge of the plot, endTimeX is the x of the close label, and
	 * perTimeWidth is the number of pixels per session minute.
	 */
	private float startTimeX;
	private float endTimeX;
	private float perTimeWidth;
	/**
	 * Set when a live update reports a new market-init value; the next setNewTrendData call with
	 * an empty list then clears the stored minutes.
	 */
	private boolean isMarketInitDate;
	
	/**
	 * 对点击事件详细分时走势的监听接口
	 */
	public interface TrendChartViewListener{
		public void onClickToDetail(String windCode);
		public void onShowRealQuoteItem(RealQuoteItem realQuoteItem);
		public void onShowUpdateRealQuoteItem(String windCode, float newValue, float change, float changeRate, float prevClose);
	}
	
	public TrendChartView(Context context) {
		super(context);
		init(context);
	}
	public TrendChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	

	/**
	 * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default. The centered
	 * progress bar child stays visible until trend data arrives.
	 */
	private void init(Context context){
		this.context = context;
		setWillNotDraw(false);
		progressBar = new ProgressBar(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressBar, layoutParams);
	}
	
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Sizes are read after layout, and the eighth-height row unit used by every drawing step
		// is derived from them.
		super.onLayout(changed, l, t, r, b);
		// 获取当前控件的宽高
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		startY = perHeight = height / 8;

	}

	/**
	 * Line height of the current paint text, from ascent to descent, so it depends on the text
	 * size set just before.
	 */
	private float getChatHeight() {
		FontMetrics fontMetrics = paint.getFontMetrics();
		return fontMetrics.descent - fontMetrics.ascent;
	}

	/**
	 * Shared DrawHelp instance. onDraw hands it the canvas for the panel drawing and clears it
	 * again at the end of the data branch.
	 */
	DrawHelp drawHelp = DrawHelp.getInstance();
	@Override
	protected void onDraw(Canvas canvas) {
		
		drawHelp.setCanvas(canvas);
		drawHelp.getTextPaint().setColor(Color.WHITE);
		paint.setAntiAlias(true); // 去锯齿
		// Text scales as height / 25 with a floor of 9. A 200 px tall view gives 8, which is
		// raised to 9.
		paint.setTextSize(height / 25 < 9 ? 9 : height / 25);
		paint.setColor(Color.WHITE);
		chatHeight = getChatHeight();
		// 计算最大值所占的宽度，其他值不会比最大值的字符串还长
		maxWidth = paint.measureText("0000.00");
		if (realQuoteItem != null) {
			priceWidthHigh = paint.measureText(highShowStr);
			priceWidthLow = paint.measureText(lowShowStr);
			priceWidthMiddle = paint.measureText(middleShowStr);
			priceWidth = priceWidthHigh > priceWidthLow ? priceWidthHigh
					: priceWidthLow;
			priceWidth = priceWidth > priceWidthMiddle ? priceWidth
					: priceWidthMiddle;
			maxWidth = maxWidth > priceWidth ? maxWidth : priceWidth;
			// //////////价格绘制完毕

			// 小区域区坐标轴
			volumeWidth = paint.measureText(minVolumeStr);
			amountWidth = paint.measureText(minAmountStr);
			// Index types label the bar area with amount and other types with volume, so only the
			// label in use widens the column.
			if (WFTType.isIndex(realQuoteItem.SecType)) {
				maxWidth = maxWidth > amountWidth ? maxWidth : amountWidth;
			} else {
				maxWidth = maxWidth > volumeWidth ? maxWidth : volumeWidth;
			}
			// 成交额/量绘制完毕
		}

		// 开始画轮廓线
		startTimeX = maxWidth + START_X + SPACE;
		// Solid lines mark the bottom of the price area (row 4) and of the bar area (row 6).
		// Dashed lines mark the top, the previous-close level (row 2) and the bar midpoint (row
		// 5).
		canvas.drawLine(startTimeX, startY + perHeight * 4, width - END_X,
				startY + perHeight * 4, paint); // 横线(4)
		canvas.drawLine(startTimeX, startY + perHeight * 6, width - END_X,
				startY + perHeight * 6, paint); // 横线(6)
		// 虚线源头
		PathEffect pathEffect = new DashPathEffect(new float[] { 14, 3, 14, 3 },
				2);
		paint.setPathEffect(pathEffect);
		canvas.drawLine(startTimeX, startY, width - END_X, startY, paint);
		canvas.drawLine(startTimeX, startY + perHeight * 2, width - END_X,
				startY + perHeight * 2, paint); // 横虚线(2)
		canvas.drawLine(startTimeX, startY + perHeight * 5, width - END_X,
				startY + perHeight * 5, paint); // 横虚线(5)
		// Clears the dash effect so every later stroke, including the trend path, is drawn solid.
		paint.setPathEffect(null);

		// 功能：画横纵坐标线
		if (realQuoteItem != null && !isDataReceive) {
			// Right-aligns the close time label to the right margin; its x also bounds the break
			// label and the crosshair time tag.
			endTimeX = width - END_X - paint.measureText(closeShowTime);
			// -------------------1、Y轴坐标的显示---------------------------------
			canvas.drawText( highShowStr, startTimeX - priceWidthHigh - SPACE, startY + chatHeight/2, paint);
			canvas.drawText(middleShowStr, startTimeX - priceWidthMiddle - SPACE, startY + chatHeight / 2 + perHeight * 2, paint);
			canvas.drawText(lowShowStr, startTimeX - priceWidthLow - SPACE, startY + chatHeight / 2 + perHeight * 4, paint);
			if (WFTType.isIndex(realQuoteItem.SecType)) {
				canvas.drawText(minAmountStr, startTimeX - amountWidth - SPACE, startY + chatHeight / 2 + perHeight * 5, paint);
        	}else{
        		canvas.drawText(minVolumeStr, startTimeX - volumeWidth - SPACE, startY + chatHeight / 2 + perHeight * 5, paint);
        	}
			// ----------------2、X轴坐标的显示-------------------------------------
			// 开盘时间
			if (marketOpen > 0 && marketClose > 0) {
				canvas.drawText(openShowTime, startTimeX, startY + perHeight * 6 + chatHeight, paint);
				// 收盘时间
				canvas.drawText(closeShowTime, endTimeX, startY + perHeight * 6 + chatHeight, paint);
				// Example: width 400, END_X 5, startTimeX 60 and timeDifference 240 give 335 / 240
				// ≈ 1.4 px per minute.
				perTimeWidth = (width - END_X - startTimeX) / timeDifference;
				// 停牌时间
				if (marketSuspend > 0) {
					// The first break label is centered on the break's offset from open, taken
					// modulo 1440, but is pushed right so it never overlaps the open label.
					// Example: open 570 and suspend 690 give an offset of 120 minutes.
					if(startTimeX + ((marketSuspend - marketOpen + 1440) % 1440) * perTimeWidth- paint.measureText(suspendShowTime + "/"+resumeShowTime) / 2
							< startTimeX+paint.measureText(openShowTime)+3){
						canvas.drawText(suspendShowTime + "/"+resumeShowTime, 
								startTimeX+paint.measureText(openShowTime)+3, 
								startY + perHeight * 6 + chatHeight, paint);
					}else{
						canvas.drawText(suspendShowTime + "/"+resumeShowTime, startTimeX
								+ ((marketSuspend - marketOpen + 1440) % 1440)
								* perTimeWidth
								- paint.measureText(suspendShowTime + "/"+resumeShowTime) / 2, startY + perHeight
								* 6 + chatHeight, paint);
					}
				
				}
				// 停牌时间1
				if (marketSuspend1 > 0) {
					// The axis omits the first break's minutes, so its length is subtracted from
					// the second break's offset. The label is also pulled left so it ends 3 px
					// before the close label.
					if(startTimeX + ((marketSuspend1 - marketOpen - (marketResume - marketSuspend) + 1440) % 1440) * perTimeWidth- paint.measureText(suspendShowTime1 + "/" + resumeShowTime1) / 2 
							> endTimeX-3-paint.measureText(suspendShowTime1 + "/" + resumeShowTime1)){
						canvas.drawText(suspendShowTime1 + "/" + resumeShowTime1, 
								endTimeX-3-paint.measureText(suspendShowTime1 + "/" + resumeShowTime1), 
								startY + perHeight * 6 + chatHeight, paint);
					}else{
						canvas.drawText(suspendShowTime1 + "/" + resumeShowTime1,
								startTimeX+((marketSuspend1 - marketOpen - (marketResume - marketSuspend) + 1440) % 1440)* perTimeWidth
										- paint.measureText(suspendShowTime1 + "/" + resumeShowTime1) / 2, startY + perHeight* 6 + chatHeight, paint);
					}
			
				}
			}
			// Flag 9 replaces the trend with the large centered text. The text size changed here
			// is restored at the start of the next onDraw.
			if (suspensionFlag == 9) {
				paint.setTextSize(height / 5);
				canvas.drawText(
						STOP_STOCK,
						startTimeX + (width - END_X - startTimeX) / 2
								- paint.measureText(STOP_STOCK) / 2, startY
								+ getChatHeight() / 2 + perHeight * 2, paint);
			} else {
				// Locks the view so setters, which are also synchronized, cannot swap or edit
				// newTrendDataVec while the path is built.
				synchronized (this) {
					drawTrend(canvas);
				}

			}
			drawHelp.setCanvas(null);
		}

	}
	// 绘制分时走势函数
	// 功能：绘制分时走势图，包括价格走势、成交量走势
	// 思路:
	// 1、价格走势部分需要注意两点：1条线走势是从前收盘开始；从vTime[i]到vTime[i+1]毫无变化。
	//       所以画线不能仅仅根据dTime里面的点画直线，需要根据开始结束的动态调整画线，否则x轴上起不到占位的作用。
	// 2、成交量/额走势中需要注意个别分钟可能会隔几分钟。最好先做判断，确定X坐标；再去画成交量/额
	// 3、绘制分时走势的时候画笔需设为不抗锯齿的
	private void drawTrend(Canvas canvas) {
		if (newTrendDataVec == null || newTrendDataVec.size() < 0) {
			return;
		}
		// If the maximum volume or amount is zero, the bar scale is left as it was, which avoids a
		// division by zero.
		perPriceHeight = perHeight * 4 / priceDifference;
		if(WFTType.isIndex(realQuoteItem.SecType)){
			if(maxAmount != 0){
				perVolumeOrAmountHeight = perHeight * 2 / maxAmount; 
			} 
		}else{
			if(maxVolume != 0){
				perVolumeOrAmountHeight = perHeight * 2 / maxVolume; 
			} 
		}
		int i;
		float x = 0; // x坐标
		float y = 0; // y坐标
		float times = 0;  //上一次默认0
		float lastTimes = 0;  //上一次默认0
		float lastY = 0;  //上一次默认0
		Path path = new Path();
		paint.setAntiAlias(false);
		int size = newTrendDataVec.size();
		
		int j = 0;
		for (i = 0; i < size && i < newTrendDataVec.size(); i++) {
			// 跳过停牌起始时刻的点
			NewTrendDataItem newTrendDataItem = newTrendDataVec.get(i);
			// Points stamped exactly at a break's start minute are not plotted.
			if(TrendChartUtil.getTimeMinutes(newTrendDataItem.tradeTime) == marketSuspend){
				continue;
			}
			if (TrendChartUtil.getTimeMinutes(newTrendDataItem.tradeTime) == marketSuspend1) {
				continue;
			}
			// 时间点
			times = getTradeMarket(newTrendDataItem.tradeTime, false); 
			if(times < -1 || startTimeX+perTimeWidth*times > width - END_X || times < lastTimes){
				continue;
			}
			x = startTimeX + perTimeWidth * times;
			// y is measured down from todayHigh and clamped 2 px below the top and 3 px above the
			// bottom of the price area, keeping the 3 px stroke inside.
			y = startY + (todayHigh - newTrendDataItem.newValue) * perPriceHeight;
			if(!(y>startY+2)){
				y = startY+2;
			}
			if(!(y<startY + perHeight * 4-3)){
				y = startY + perHeight * 4 - 3;
			}
			// 画线：
			if(j == 0){
				if(times>0){
					path.moveTo(startTimeX, startY+perHeight*2);
					path.lineTo(startTimeX+(times-1)*perTimeWidth, startY+perHeight*2);
					path.lineTo(x, y);
				}else{
					path.moveTo(x, y);
				}
			}else{
				//与上一个点的时间间隔大于1，自动填充前一个点的价格
				if(times-lastTimes>1){
					path.lineTo(startTimeX+(times-1)*perTimeWidth, lastY);
				}
				path.lineTo(x, y);
			}
			
			// 绘制成交量/额
            float volume = 0;
        	if(WFTType.isIndex(realQuoteItem.SecType)){
        		 volume = perVolumeOrAmountHeight*newTrendDataItem.deltaAmount;
			}else{
				 volume = perVolumeOrAmountHeight*newTrendDataItem.deltaVolum;
			}
			if(volume != 0){
				canvas.drawLine(x, startY + perHeight * 6 - volume, x, startY + perHeight * 6, paint);
			}
			lastTimes = times;
			lastY =  y;
			j++;
		}
		paint.setAntiAlias(true);
		// x still 0 means no point was plotted, so the extension below starts at the left edge.
		if(x == 0){
			x = startTimeX;
		}
		// TrendChartUtil.isBeforeClose decides how far to carry the last price forward.
		// Integer.MAX_VALUE stretches it to the right edge, a positive count adds that many
		// minutes to x, and other values draw nothing more.
		if(x < width - END_X){
			int needEnd = 0;
			if(size-1 < newTrendDataVec.size()){
				needEnd = TrendChartUtil.isBeforeClose( realQuoteItem.SecType,  realQuoteItem.TodayDate, size == 0?null:newTrendDataVec.get(size-1),  marketOpen, marketClose, convert_suspend,  convert_resume, convert_suspend1,  convert_resume1, timeDifference); 
        	}else{
        		needEnd = -1;
        	}
			if(needEnd == Integer.MAX_VALUE){
				x = width-END_X;
			}else if(needEnd > 0){
				x += needEnd*perTimeWidth;
			}
			
			// 画线
			if(needEnd > 0){
				// With no plotted points, the carried line starts at the previous-close height on
				// the left edge.
				if(path.isEmpty()){
					y = startY + (todayHigh - prevClose) * perPriceHeight;
					path.moveTo(startTimeX, y);
				}
				path.lineTo(x, y);
			}
		}
			
		// 画曲线
		if(!path.isEmpty()){
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(3f);
			canvas.drawPath(path, paint);
			paint.setStrokeWidth(1);
			paint.setStyle(Style.FILL);
		}

		// 画渐变区域
		if(size>0){
			if(!path.isEmpty()){
				//渐变
				Shader.TileMode mode = Shader.TileMode.CLAMP;
				LinearGradient nativeGradient = new LinearGradient(0, startY,
						0, startY + perHeight * 4, Color.rgb(33, 127, 231),
						Color.rgb(2, 12, 32), mode);
				path.lineTo(x, startY + perHeight * 4 - 1);
				path.lineTo(startTimeX, startY + perHeight * 4-1);
				paint.setShader(nativeGradient);
				canvas.drawPath(path, paint);
				paint.setShader(null);
			}
		}
		
		if (moveTimes != -1) {
			paint.setTextSize(height / 25 < 9 ? 9 : height / 25);
			// Finds the last item at or before the crosshair minute: the first item past
			// moveTimes, minus one, or the last item if none is past it. Example: items at minutes
			// 0, 1 and 3 with moveTimes 2 give id 1.
			int id = size-1;
			for (i = 0; i < size; i++) {
				NewTrendDataItem newTrendData = newTrendDataVec.get(i);
				if (getTradeMarket(newTrendData.tradeTime, false) > moveTimes) {
					id = i - 1;
					break;
				}
			}
			NewTrendDataItem newTrendDataItem;
			// id -1 means the crosshair lies before the first item, so a temporary item carrying
			// the previous close is shown.
			if (id == -1) {
				newTrendDataItem = new NewTrendDataItem();
				newTrendDataItem.newValue = prevClose;
			} else {
				if(id<0){
					id=0;
				}
				if (id > size - 1) {
					id = size - 1;
				}
				newTrendDataItem = newTrendDataVec.get(id);
			}
			y = startY + (todayHigh - newTrendDataItem.newValue)
					* perPriceHeight;
			paint.setColor(Color.WHITE);
			canvas.drawLine(moveX, startY, moveX, startY + perHeight * 6,
					paint);
			canvas.drawLine(startTimeX, y, width - END_X, y, paint);
			
			// Converts the crosshair's session minute back to a clock minute for display by
			// calling getTradeMarket with isTrue set.
			String moveTime = TrendChartUtil.minuteToTime(getTradeMarket(moveTimes, true));
			// The floating panel is drawn only when the top activity is a SpeedActivity.
			// drawTitleViewPortalBg also updates recommendIndex, which the position calculation on
			// the next line reuses.
			if(MainUIActivity.getMainController().getTopViewStackModel().getBaseActivity() instanceof SpeedActivity){
				drawTitleViewPortalBg((int)moveX, (int)y);
				Point startPoint = getRecommandDrawLocation(new Point((int)moveX, (int)y), recommendIndex);
				drawTreadMiniPortal(newTrendDataItem, startPoint.x+bgMargin+bgPadding, startPoint.y+bgMargin+bgPadding);
			}
			paint.setColor(Color.RED);
			canvas.drawCircle(moveX, y, 3, paint);
			paint.setColor(Color.DKGRAY);
			// Price tag box in the label column at the crosshair height, sized by priceWidth and
			// the text line height.
			rect.set(startTimeX - priceWidth - SPACE, y - chatHeight / 2,
					startTimeX - SPACE, y + chatHeight / 2);
			canvas.drawRect(rect, paint);
			paint.setColor(Color.WHITE);
			String priceShowStr = FunctionHelp.doubleFormat(newTrendDataItem.newValue, precision);
			canvas.drawText(priceShowStr, startTimeX - priceWidth - SPACE, y
					+ chatHeight / 2 - 3, paint);
			
			paint.setColor(Color.DKGRAY);
			
			// 时间标签的横坐标
			float startMesureLeft = moveX - paint.measureText(moveTime) / 2;
			if(startMesureLeft < startTimeX){
				startMesureLeft = startTimeX;
			}
			if(startMesureLeft > endTimeX){
				startMesureLeft = endTimeX;
			}
			rect.set(startMesureLeft, startY-chatHeight, startMesureLeft+paint.measureText(moveTime), startY);
			canvas.drawRect(rect, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(moveTime, startMesureLeft, startY-3, paint);
			// The header row lists time, price, change and volume or amount left to right, each
			// followed by a 3 px gap. Price and change are red above the previous close, green
			// below it, and stay white when equal.
			int startLeft = 3;
			paint.setColor(0xff3acccc);
			canvas.drawText(moveTime, startLeft, chatHeight,paint);
			paint.setColor(Color.WHITE);
			startLeft += paint.measureText(moveTime) + 3;
			canvas.drawText("价格", startLeft, chatHeight,paint);

			startLeft += paint.measureText("价格") + 3;
			if (newTrendDataItem.newValue - prevClose > 0) {
				paint.setColor(0xffe33533);
			} else if (newTrendDataItem.newValue - prevClose < 0) {
				paint.setColor(0xff01c605);
			}
			canvas.drawText(priceShowStr, startLeft,chatHeight,paint);

			startLeft += paint.measureText(priceShowStr) + 3;
			paint.setColor(Color.WHITE);
			canvas.drawText("涨跌",startLeft, chatHeight, paint);

			startLeft += paint.measureText("涨跌") + 3;
			if (newTrendDataItem.newValue - prevClose > 0) {
				paint.setColor(0xffe33533);
			} else if (newTrendDataItem.newValue - prevClose < 0) {
				paint.setColor(0xff01c605);
			}
			String updownstr = FunctionHelp.doubleFormat(newTrendDataItem.newValue - prevClose, precision);
			
			canvas.drawText(updownstr,startLeft, chatHeight, paint);
			
			paint.setColor(Color.WHITE);
			startLeft += paint.measureText(updownstr) + 3;
			//drawVolume:
			if(WFTType.isIndex(realQuoteItem.SecType)){
				canvas.drawText("成交金额", startLeft, chatHeight,paint);
				paint.setColor(0xffff8500);
				startLeft += paint.measureText("成交金额") + 3;
				String volume = "0";
				// Volume is shown only when the found item sits exactly at the crosshair minute.
				// Minutes that only carry the held price show "0", as does an empty formatted
				// string.
				if (getTradeMarket(newTrendDataItem.tradeTime, false) == moveTimes) {
					if (TrendChartUtil.getNumToStr(newTrendDataItem.deltaAmount, 2).equals("")) {
						volume = "0";
					} else {
						volume = TrendChartUtil.getNumToStr(newTrendDataItem.deltaAmount, 2);
					}
				} else {
					volume = "0";
				}
				
				canvas.drawText(volume,startLeft,chatHeight,paint);
			}else{
				canvas.drawText("成交量", startLeft, chatHeight, paint);
				paint.setColor(0xffff8500);
				startLeft += paint.measureText("成交量") + 3;
				String volume = "0";
				if (getTradeMarket(newTrendDataItem.tradeTime, false) == moveTimes) {
					// Raw delta volume is divided by SpeedHelp.getExange for this security before
					// being formatted with no decimals.
					float fExange = getExange(realQuoteItem.SecType, realQuoteItem.WindCode);
					if (TrendChartUtil.getNumToStr(
							newTrendDataItem.deltaVolum / fExange, 0).equals("")) {
						volume = "0";
					} else {
						volume = TrendChartUtil.getNumToStr(
								newTrendDataItem.deltaVolum / fExange, 0);
					}
				} else {
					volume = "0";
				}
				canvas.drawText(volume,startLeft,chatHeight,paint );
			}
		}
	}

	// 将实际时间转化为开盘后的实际坐标对应的时间
	private float getTradeMarket(int tradeTime, boolean isTrue) {
		float temp;
		if (!isTrue) {
			temp = TrendChartUtil.getTimeMinutes(tradeTime) - marketOpen;
			if(temp<0){
				temp+=1440;
			}
			if(temp > convert_suspend - marketOpen && marketSuspend != 0 ){
				if(temp < convert_resume - marketOpen && marketResume != 0){
					return -2;
				}else if(temp > convert_suspend1 - marketOpen && marketSuspend1 != 0){
					if(temp < convert_resume1 - marketOpen && marketResume1 != 0){
						return -2;
					}else{
						temp -= convert_resume1 - convert_suspend1 + (convert_resume - convert_suspend);
					}
				}else{
					temp -= (convert_resume - convert_suspend);
				}
			}
		} else {
			// 这里tradeTime代表nMarketTime，即x轴横坐标分钟数
			temp = tradeTime + marketOpen;
			if(temp > convert_suspend && marketSuspend != 0 ){
				temp += (convert_resume - convert_suspend);
				if(temp > convert_suspend1 && marketSuspend1 != 0){
					temp += (convert_resume1 - convert_suspend1 );
				}
			}
		}

		return temp;
	}
	
	

	// -----------------------------------功能：接收数据函数-------------------------------------
	// 描述：接收实时行情数据，初始化走势图的价格与交易时间参数
	public synchronized void setRealQuoteItem(RealQuoteItem item) {
		if(item != null&&item.indicators.length>0){
			if(item.indicators.length == item.value.length){	
				if(item.StockName != null){
					isDataReceive = true;
					openProgressBar();
					realQuoteItem = item;
					int size = realQuoteItem.indicators.length;
					for(int i = 0; i < size; i++){
						// Each indicator code selects which field its paired value fills; codes
						// not listed are ignored.
						switch (realQuoteItem.indicators[i]) {
						case 6:
							todayHigh = realQuoteItem.value[i];
							break;
						case 7:
							todayLow = realQuoteItem.value[i];
							break;
						case 4:
							prevClose = realQuoteItem.value[i];
							break;
						case 146:
							marketInitDate = realQuoteItem.value[i];
							break;
						case 75:
							prevSettle = realQuoteItem.value[i];
							break;
						case 138:
							marketOpen = realQuoteItem.value[i];
							openShowTime = TrendChartUtil
									.minuteToTime(marketOpen);
							break;
						case 139:
							marketSuspend = realQuoteItem.value[i];
							suspendShowTime = TrendChartUtil
									.minuteToTime(marketSuspend);
							break;
						case 140:
							marketResume = realQuoteItem.value[i];
							resumeShowTime = TrendChartUtil
									.minuteToTime(marketResume);
							break;
						case 141:
							marketClose = realQuoteItem.value[i];
							closeShowTime = TrendChartUtil
									.minuteToTime(marketClose);
							break;
						case 202:
							suspensionFlag = TrendChartUtil.getSuspensionFlag(
									realQuoteItem.value[i],
									realQuoteItem.TodayDate);
							System.out.println("suspensionFlag:"
									+ suspensionFlag);
							break;
						default:
							break;
						}
					}
					// Futures and index futures use the previous settlement as the reference price
					// for the middle line and for change.
					if (WFTType.isFuture(realQuoteItem.SecType) || WFTType.isIndexFuture(realQuoteItem.SecType)) {
						prevClose = prevSettle;
						System.out.println("前结价");
					}
					// For these security types and these exact first-break bounds, a second break
					// from 11:30 to 13:30 is added with its labels.
					if (realQuoteItem.SecType == 83
							&& marketSuspend == (10 * 60 + 15)
							&& marketResume == (10 * 60 + 30)) {
						marketSuspend1 = (11 * 60 + 30);
						marketResume1 = (13 * 60 + 30);
						suspendShowTime1 = TrendChartUtil.minuteToTime(marketSuspend1);
						resumeShowTime1 = TrendChartUtil.minuteToTime(marketResume1);
					}
					if ((realQuoteItem.SecType == 82 || realQuoteItem.SecType == 83)
							&& marketSuspend == 150 && marketResume == 540) {
						// 如果是跨两天的
						marketSuspend1 = (11 * 60 + 30);
						marketResume1 = (13 * 60 + 30);
						suspendShowTime1 = TrendChartUtil.minuteToTime(marketSuspend1);
						resumeShowTime1 = TrendChartUtil.minuteToTime(marketResume1);
					}
					 
					 //		初始化跨天的时间值
					 convert_suspend = marketSuspend;
					 convert_resume = marketResume;
					 convert_suspend1 = marketSuspend1;
					 convert_resume1 = marketResume1;
					 
					 // 第一次停牌开始 0 =不停牌
					 if(marketSuspend != 0){
						 if(marketSuspend1 == 0){	// 没有第二次停牌
							 if(marketOpen > marketSuspend){
								 convert_suspend += 1440;
								 convert_resume += 1440;
							 }else if(marketSuspend > marketResume){
								 convert_resume += 1440;
							 }
						 }else{
							 if(marketOpen > marketSuspend){
								 convert_suspend += 1440;
								 convert_resume += 1440;
								 convert_suspend1 += 1440;
								 convert_resume1 += 1440;
							 }else if(marketSuspend > marketResume){
								 convert_resume += 1440;
								 convert_suspend1 += 1440;
								 convert_resume1 += 1440;
							 }else if(marketResume > marketSuspend1){
								 convert_suspend1 += 1440;
								 convert_resume1 += 1440;
							 }else if(marketSuspend1 > marketResume1){
								 convert_resume1 += 1440;
							 }
						 }
					 }
					 
					// Continuing that example with close 900: 900 - 1260 - 390 - 120 = -870, plus
					// 1440 gives 570 trading minutes.
					timeDifference = marketClose - marketOpen -  (marketResume - marketSuspend ) - (marketResume1 - marketSuspend1);
					if(timeDifference <= 0){
						timeDifference+=1440;
					}
					// Missing high or low values fall back to the previous close so the range is
					// built around it rather than around zero.
					if (prevClose != 0 && todayHigh == 0) {
						todayHigh = prevClose;
					}
					if (prevClose != 0 && todayLow == 0) {
						todayLow = prevClose;
					}
					// Must follow the assignment of realQuoteItem because getPriceDiff reads its
					// code to get the precision.
					getPriceDiff(); // 价格差值
					if(listener != null){
						listener.onShowRealQuoteItem(realQuoteItem);
					}
				}
			}
		}
	}
	
	//分时数据传来，更新更新界面绘制
	public synchronized void setNewTrendData(NewTrendData newTrendData){
		if(realQuoteItem == null){
			if(newTrendData != null){
				isDataReceive = false;
				closeProgressBar();
			}
			return ;
		}
		// 收到完整走势数据时替换本地数据；清盘时清空本地数据
		if (newTrendData != null) {
			// A non-empty list replaces the local copy. An empty list clears it only after a
			// market-init change was flagged; otherwise the current data is kept.
			if (newTrendData.getTrendLineList() != null && newTrendData.getTrendLineList().size() > 0) {
				newTrendDataVec = new Vector<NewTrendDataItem>();
				newTrendDataVec.addAll(newTrendData.getTrendLineList());
			} else if (isMarketInitDate) {
				// 表明当前清盘,清盘
				isMarketInitDate = false;
				newTrendDataVec = new Vector<NewTrendDataItem>();
			}
		}
		// NewTrendDataItem have content
		if (newTrendDataVec != null && newTrendDataVec.size() > 0) {
			int newTrendDataVecCount = newTrendDataVec.size();
			// 过滤开头的非法数据，遇到第一个有效数据即停止
			for (int k = 0; k < newTrendDataVecCount; k++) {
				NewTrendDataItem newTrendDataItem = newTrendDataVec.get(k);
				if(TrendChartUtil.isBeforeDate(realQuoteItem.TodayDate, newTrendDataItem.tradeDate)){
					newTrendDataVec.remove(k);
					newTrendDataVecCount--;
					k--;
					continue;
				}
				float nCurTime = TrendChartUtil.getTradeMarket(
						newTrendDataItem.tradeTime, marketOpen,
						marketSuspend, marketResume, marketSuspend1,
						marketResume1);
				if (nCurTime >= timeDifference) {
					newTrendDataVec.remove(k);
					newTrendDataVecCount--;
					k--;
					continue;
				}else{
					break;
				}
			}

			if (prevClose != 0 && todayHigh == 0) {
				todayHigh = prevClose;
			}
			if (prevClose != 0 && todayLow == 0) {
				todayLow = prevClose;
			}
			// 计算最大最小值和最大成交额、量
			for (int j = 0; j < newTrendDataVecCount; j++) {
				NewTrendDataItem item = newTrendDataVec.get(j);
				todayHigh = todayHigh > item.newValue ? todayHigh : item.newValue;
				if (item.newValue > 0) {
					todayLow = todayLow < item.newValue ? todayLow : item.newValue;
					if (todayLow == 0) {
						todayLow = item.newValue;
					}
				}
				maxVolume = maxVolume > item.deltaVolum ? maxVolume : item.deltaVolum;
				maxAmount = maxAmount > item.deltaAmount ? maxAmount : item.deltaAmount;
			}
			// Axis labels show half of each maximum, which matches the dashed row-5 line at half
			// the bar height; volume is first divided by getExange.
			minVolumeStr = TrendChartUtil.getNumToStr(maxVolume / 2
					/ getExange(realQuoteItem.SecType, realQuoteItem.WindCode), 0);
			minAmountStr = TrendChartUtil.getNumToStr(maxAmount / 2, 2);
			// getPriceDiff makes the range symmetric, so the high and low strings come from the
			// adjusted values and the middle string from the previous close.
			getPriceDiff(); // 价格差值
			highShowStr = FunctionHelp.doubleFormat(todayHigh, precision);
			lowShowStr = FunctionHelp.doubleFormat(todayLow, precision);
			middleShowStr = FunctionHelp.doubleFormat(prevClose, precision);
		} else {
			// An empty list clears labels, range values, maxima and the crosshair, but keeps the
			// session times and the previous close.
			clean();
		}
		
		if (newTrendData != null) {
			isDataReceive = false;
			closeProgressBar();
		}
		postInvalidate(); // 刷新UI
	}
	/***
	 * 关闭加载条
	 */
	public void closeProgressBar() {
		((Activity)context).runOnUiThread(new Runnable() {
			public void run() {
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/***
	 * 加载场景
	 */
	private void openProgressBar() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private float getExange(int secType, String windCode){
		return SpeedHelp.getExange(secType, windCode);
	}

	
	// 获取价格坐标大小
	private void getPriceDiff() {
		precision = CommonFunc.getRadixPointFactor(realQuoteItem.WindCode);
		if (todayHigh != 0 && todayLow != 0) {
			float disPrice;
			// 取最大值、最小值与前收差值中较大者
			if (todayHigh - prevClose > prevClose - todayLow) {
				disPrice = todayHigh - prevClose;
			} else {
				disPrice = prevClose - todayLow;
			}
			// When the previous close is at or above the high, the deviation is taken from the low
			// side.
			if (prevClose >= todayHigh && todayHigh >= todayLow) {
				disPrice = prevClose - todayLow;
			}
			todayHigh = prevClose + disPrice;
			todayLow = prevClose - disPrice;
			// 三者的值都一致时，按精度自动上下扩展
			if (todayHigh == todayLow) {
				float d = 2;
				if (precision == 0) {
					d = 2;
				} else if (precision > 0) {
					for (int i = 0; i < precision; i++) {
						d = (float) (d * 0.1);
					}
				}
				todayHigh += d;
				todayLow -= d;
			}
			priceDifference = todayHigh - todayLow;
		}
	}
	
	/**
	 * Turns one live quote into a minute item. Indicator codes fill time, price, delta amount,
	 * delta volume, change and change rate. A market-init value that differs from the stored one
	 * (with a listener set) flags a reset, reports zeros and returns before anything is stored.
	 */
	public synchronized void setUpdateRealQuoteItem(RealQuoteItem item) {
		NewTrendDataItem updateRealQuoteItem = new NewTrendDataItem();
		float change = 0;
		float changeRate = 0;
		for(int i = 0,n = item.indicators.length; i<n; i++){
			switch (item.indicators[i]) {
			case 2:
				updateRealQuoteItem.tradeTime  = (int)item.value[i];
				break;
			case 3:
				updateRealQuoteItem.newValue = item.value[i];
				break;
			case 9:
				updateRealQuoteItem.deltaAmount = item.value[i];
				break;
			case 10:
				updateRealQuoteItem.deltaVolum = item.value[i];
				break;
			case 80:
				change = item.value[i];
				break;
			case 81:
				changeRate = item.value[i];
				break;
			case 146:
				// 清盘日时间
				if(marketInitDate != item.value[i] && listener != null){
					System.out.println("146清盘..");
					isMarketInitDate = true;
					listener.onShowUpdateRealQuoteItem(item.WindCode, 0, 0, 0, prevClose);
					return ;
				}
				break;
			default:
				break;
			}
		}

		// A tick with no price, volume or amount is ignored.
		if(updateRealQuoteItem.newValue == 0 && updateRealQuoteItem.deltaVolum == 0 && updateRealQuoteItem.deltaAmount == 0){
			return ;
		}
		//初始化
		if(newTrendDataVec == null){
			newTrendDataVec = new Vector<NewTrendDataItem>();
		}
		if(newTrendDataVec.size() == 0){
			newTrendDataVec.add(updateRealQuoteItem);
		}else{
			//计算成交量、成交额
			NewTrendDataItem lastItem = newTrendDataVec.get(newTrendDataVec.size()-1);
			
			// A tick with no price inherits the last price so the line does not drop to zero.
			if(updateRealQuoteItem.newValue == 0){
				updateRealQuoteItem.newValue = lastItem.newValue;
			}
			// 同一分钟合并, 不同分钟添加
			if(updateRealQuoteItem.tradeTime != 0 && (lastItem.tradeTime/100 != updateRealQuoteItem.tradeTime/100)){
				float newTimes = getTradeMarket(updateRealQuoteItem.tradeTime, false);
				float lastTimes = getTradeMarket(lastItem.tradeTime, false);
				// A new minute is appended only when its session minute is strictly later than the
				// last item's, which keeps the list ordered for drawTrend.
				if(newTimes > lastTimes ){
					newTrendDataVec.add(updateRealQuoteItem);
				}else{
					System.out.println("屏蔽错误的数据:"+newTimes+":"+lastTimes);
				}
			}else{
				//更新
				updateRealQuoteItem.deltaVolum += lastItem.deltaVolum;
				updateRealQuoteItem.deltaAmount += lastItem.deltaAmount;
				if(updateRealQuoteItem.tradeTime == 0){
					updateRealQuoteItem.tradeTime = lastItem.tradeTime;
				}
				newTrendDataVec.set(newTrendDataVec.size()-1, updateRealQuoteItem);
			}
		}
		// Recomputes range, labels and maxima from the edited list and schedules a redraw.
		setNewTrendData(null);
		
		if(realQuoteItem != null && listener != null){
			// The listener gets the update only when there is a positive price.
			if(updateRealQuoteItem.newValue > 0){
				listener.onShowUpdateRealQuoteItem(realQuoteItem.WindCode, updateRealQuoteItem.newValue, change, changeRate, prevClose);
			}
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			lastX = event.getX();
			isDown = true;
			onTouchLong(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if(!isMove && listener != null){
				if(realQuoteItem != null){
					listener.onClickToDetail(realQuoteItem.WindCode);
				}
			}
			isMove = false;
			isDown = false;
			onMoveCancel();
			break;
		case MotionEvent.ACTION_CANCEL:
			isMove = false;
			isDown = false;
			onMoveCancel();
			break;
		case MotionEvent.ACTION_MOVE:
			// The 5 px threshold separates a tap from a drag. isDown is cleared so a pending long
			// press cannot move the crosshair back to the press point.
			if(Math.abs(event.getX() - lastX)>5){
				
				isMove = true;
				onMove(event.getX(), event.getY());
				invalidate();
				isDown = false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Clamps x to the plot and converts it to a whole session minute. Example: startTimeX 60,
	 * perTimeWidth 1.4 and x 200 give (200 - 60) / 1.4 = 100.
	 */
	private void onMove(float x, float y) {
		float x1 = x;
		if (!(x1 > startTimeX)) {
			x1 = startTimeX;
		}
		if (!(x1 < width - END_X)) {
			x1 = width - END_X;
		}
		moveX = x1;
		moveTimes = (int) ((x1 - startTimeX) / perTimeWidth);
	}
	
	private void onMoveCancel(){
		handler.sendEmptyMessageDelayed(1, 2000);
	}
	
	/**
	 * Cancels any earlier pending long press and sends a new one carrying the press point, to fire
	 * after 500 ms.
	 */
	private void onTouchLong(float x,float y){
		handler.removeMessages(0);
		Message msg =handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = (int)x;
		msg.arg2 = (int)y;		
		handler.sendMessageDelayed(msg, 500);
	}
	
	/**
	 * Resets labels, price range, maxima and the crosshair; session times and the previous close
	 * are kept.
	 */
	private void clean(){
		highShowStr = ""; // 价格最大值字符串
		lowShowStr = ""; // 价格最小值字符串
		middleShowStr = ""; // 价格中间值字符串
		minVolumeStr = "";// 成交量最大值的一半
		minAmountStr = "";
		moveTimes = -1;
		todayHigh = 0; // 今日最大值
		todayLow = 0; // 今日最小值
		maxVolume = 0; // 当日最大值成交量
		maxAmount = 0; // 当日最大值成交额
	}
	
	/**
	 * Clears all quote and session state and shows the progress bar again, ready for the next
	 * setRealQuoteItem.
	 */
	public void dispose() {
		clean();
		realQuoteItem = null; // 传入实时数据
		newTrendDataVec = null; // 走势信息
		marketInitDate = 0; // 清盘日字段
		prevClose = 0; // 前收盘
		prevSettle = 0; // 前结算
		openShowTime = "";// 开盘时间字符串
		suspendShowTime = "";// 停牌时间始字符串
		resumeShowTime = "";// 停牌时间止字符串
		suspendShowTime1 = "";// 停牌时间始1字符串
		resumeShowTime1 = "";// 停牌时间止1字符串
		closeShowTime = "";// 收盘时间字符串
		marketOpen = 0; // 开盘时间
		marketSuspend = 0; // 停牌时间始
		marketResume = 0; // 继续交易时间
		marketSuspend1 = 0; // 停牌时间始1
		marketResume1 = 0; // 继续交易时间1
		marketClose = 0; // 收盘时间
		openProgressBar();
	}

	public void setListener(TrendChartViewListener listener) {
		this.listener = listener;
	}

	/**
	 * When isHover is set and the event concerns another view that fails the SpeedActivity
	 * in-bounds test, the hover state ends with a synthetic release.
	 */
	public void childOnHover(View v, MotionEvent event) {
		if (v != this
				&& !(v instanceof SpeedActivity
						&& event.getX() < getWidth()
						&& event.getY() < getHeight())
				&& isHover) {
			isHover = false;
			bulidAction(event, MotionEvent.ACTION_UP);
		}
	}
	/**
	 * Copies the source event with MotionEvent.obtain, changes its action, feeds it to
	 * onTouchEvent and recycles the copy.
	 */
	private void bulidAction(final MotionEvent source,int action){
		MotionEvent event=MotionEvent.obtain(source);
		event.setAction(action);
		onTouchEvent(event);
		event.recycle();
	}
	
	/**
	 * Draws the panel rows with the DrawHelp text paint: the time near the centre, then price,
	 * change and volume or amount. The colour and zero-volume rules match the crosshair header in
	 * drawTrend.
	 */
	public void drawTreadMiniPortal(NewTrendDataItem item,int startXLocation,int startYLocation){
		CGRect rect=new CGRect();
		rect.setLeft(startXLocation);
		rect.setTop(VIEW_PORT_LINE_HEIGHT+startYLocation);
		Paint paint = drawHelp.getTextPaint();
		paint.setTextSize(StringUtils.spTopx(12));
		
		if(item!=null){
			int timeColor = 0xff3acccc;
			int priceColor = Color.WHITE;
			int upDownColor = Color.WHITE;
			int volumeColor = 0xffff8500;
			
			String timeShownStr = TrendChartUtil.minuteToTime(getTradeMarket(
					moveTimes, true));
			String priceShowStr = FunctionHelp.doubleFormat(item.newValue, precision);
			String updownstr =FunctionHelp.doubleFormat(item.newValue - prevClose, precision);
			
			if (item.newValue - prevClose > 0) {
				priceColor = 0xffe33533;
				upDownColor = 0xffe33533;
			} else if (item.newValue - prevClose < 0) {
				priceColor = 0xff01c605;
				upDownColor = 0xff01c605;
			}
			drawTextBatch("",timeShownStr,timeColor,rect,1);
			drawTextBatch("价格", priceShowStr,priceColor, rect);
			drawTextBatch("涨跌", updownstr,upDownColor, rect);

			if(WFTType.isIndex(realQuoteItem.SecType)){
				String volume = "0";
				if (getTradeMarket(item.tradeTime, false) == moveTimes) {
					if (TrendChartUtil.getNumToStr(item.deltaAmount, 2).equals("")) {
						volume = "0";
					} else {
						volume = TrendChartUtil.getNumToStr(item.deltaAmount, 2);
					}
				} else {
					volume = "0";
				}
				drawTextBatch("成交金额", volume,volumeColor, rect);
			}else{
				String volume = "0";
				if (getTradeMarket(item.tradeTime, false) == moveTimes) {
					float fExange = getExange(realQuoteItem.SecType, realQuoteItem.WindCode);
					if (TrendChartUtil.getNumToStr(
							item.deltaVolum / fExange, 0).equals("")) {
						volume = "0";
					} else {
						volume = TrendChartUtil.getNumToStr(
								item.deltaVolum / fExange, 0);
					}
				} else {
					volume = "0";
				}
				drawTextBatch("成交量", volume,volumeColor, rect);
			}
			
		}
		
	}
	private void drawTextBatch(String mTextPrefex, String content,int contentColor,CGRect rect){
		drawTextBatch(mTextPrefex,content,contentColor,rect,0);
	}
	int bgPadding = StringUtils.dipToPx(10) ;
	/**
	 * Location 0 draws the label at the left and the value at a fixed offset. Location 1 draws
	 * only the value, placed relative to half the panel width. Either way the row top moves down
	 * one line height.
	 */
	private void drawTextBatch(String mTextPrefex, String content,int contentColor,CGRect rect , int location){
		if(location == 0){
			drawHelp.drawOriginalText(mTextPrefex, rect.getLeft(), rect.getTop());
			drawHelp.drawOriginalText(content,contentColor, rect.getLeft()+VIEW_PORT_TEXT_PADDING, rect.getTop());
		}else if(location == 1){
			drawHelp.drawOriginalText(content,contentColor, rect.getLeft() + TitleView.getRecommendTitleViewPortalWidth()/2 - bgPadding, rect.getTop());
		}
		
		rect.setTop(rect.getTop()+VIEW_PORT_LINE_HEIGHT);
	}
	
	private int recommendIndex = 3;
	int bgMargin = StringUtils.dipToPx(5) ;
	/**
	 * Chooses the panel quadrant from the touch x, then draws the nine-patch background inset by
	 * bgMargin and padded by bgPadding.
	 */
	private void drawTitleViewPortalBg(int xTapKline, int yTapKline) {
		Point center = new Point(xTapKline, yTapKline);
		recommendIndex = getRecommandIndex(center, xTapKline);
		// 计算绘图原点，以中心点与边距的差值
		Point startPoint = getRecommandDrawLocation(center, recommendIndex);
		drawHelp.drawNineDrawalbe(
				(NinePatchDrawable) getResources().getDrawable(R.drawable.phone_hover_news_bg),
				new Rect(startPoint.x + bgMargin, startPoint.y+bgMargin, 
						startPoint.x + TitleView.getRecommendTitleViewPortalWidth()+ bgPadding*2,
						startPoint.y + TitleView.getRecommendTitleViewPortalHeight(getContext(),1)+ bgPadding*2));
	}
	
	/**
	 * Each quadrant offsets the panel from the touch point by padding plus margin, placing it
	 * above or below and to the left or right.
	 */
	private Point getRecommandDrawLocation(Point center, int index) {
		// 判断面板应该放那里,默认3（1：左上，2：右上, 3：左下, 4：右下）
		int startX = 0;
		int startY = 0;
		int alpha = bgPadding + bgMargin;
		if (index == 4) { // 右下 水平以左边点到中点的距离为准.
			startX = center.x + alpha;
			startY = center.y + alpha;
		} else if (index == 3) { // 左下由于面板宽度是变的，以右边点到中心点为准
			startX = center.x - alpha * 2 - TitleView.getRecommendTitleViewPortalWidth();
			startY = center.y + alpha;
		} else if (index == 2) { // 右上
			startX = center.x + alpha;
			startY = center.y - alpha - TitleView.getRecommendTitleViewPortalHeight(getContext(),1);
		} else if (index == 1) { // 左上
			startX = center.x - alpha - TitleView.getRecommendTitleViewPortalWidth();
			startY = center.y - alpha- TitleView.getRecommendTitleViewPortalHeight(getContext(),1);
		}
		return new Point(startX, startY);
	}
	
	/**
	 * A touch nearer the left edge than the panel width plus twice the margin and padding places
	 * the panel down-right so it stays on screen; otherwise it goes down-left.
	 */
	private int getRecommandIndex(Point center, int mTouchLeft) {

		if (mTouchLeft < (bgMargin + bgPadding) * 2
				+ TitleView.getRecommendTitleViewPortalWidth()) {
			// 右下
			return 4;
		} else {
			return 3;
		}
	}
}
