/*
 * Draws a K-line chart from a NewKLineData. drawScreen picks the visible window of bars from
 * barCount and offset, then scales candles and the three moving averages into the top two thirds.
 * drawSubChart fills the bottom third with volume or one indicator. Touches set selected, which
 * drawCross marks and the handler reports to the title view; a delayed message clears it after the
 * finger lifts. Two-finger moves change barCount and offset, and setListData or setRehabilitation
 * reapply the price-adjustment factors before redrawing.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import datamodel.network.CommonFunc;
import datamodel.network.ILineDataAdapter;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewKLineDataItem;

import java.util.Vector;

import ui.UIColor;

import wind.android.activity.speed.net.FQFactorNet;
import wind.android.ui.UITextView;

/**
 * K线图: 上部蜡烛线和MA5/10/20, 下部成交量或KDJ/MACD/RSI; 单指十字光标, 双指平移和缩放.
 */
public class KlineView extends LineView {
	/**
	 * barCount is kept between these bounds while zooming.
	 */
	private static final int MIN_BARS = 20;
	private static final int MAX_BARS = 200;

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 0: 标题显示选中的K线, 1: 隐藏十字光标和标题
			case 0:
				// arg1 carries the precision and arg2 the selected index, whose previous close
				// goes to the title.
				if (titleParent != null) {
					((TitleView) titleParent).setVisibilityKline(View.VISIBLE);
					((TitleView) titleParent).updateKline((NewKLineDataItem) msg.obj, msg.arg1, preClose(msg.arg2));
				}
				break;
			case 1:
				// Clearing selected makes the next draw skip the cross.
				selected = -1;
				if (titleParent != null) {
					((TitleView) titleParent).setVisibilityKline(View.GONE);
				}
				repaint();
				break;
			}
		}
	};

	/** 0 VOL, 1 KDJ, 2 MACD, 4 RSI */
	protected int indicator;
	protected UITextView macdKdj;

	private NewKLineData klineData;
	private FQFactorNet fqNet;
	private int rehabilitation = FQFactorNet.FQ_NORMAL;
	/** 可见根数, 右侧隐藏的根数(平移), 选中的下标 */
	private int barCount = 60;
	private int offset;
	private int selected = -1;
	/**
	 * Index of the first visible bar. drawScreen sets it, and touches use it to map x to a bar.
	 */
	private int start;
	private float barWidth;

	private UIColor[] lineColors = { new UIColor(0xFFFFFFFF), new UIColor(0xFFFFD700), new UIColor(0xFFFF00FF) };

	public KlineView(Context context) {
		super(context);
		initMacdKdj();
	}

	public KlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		initMacdKdj();
	}

	private void initMacdKdj() {
		macdKdj = new UITextView(getContext(), UITextView.MACD_LEFT, 0);
		macdKdj.setTextColor(writeColor.getColor());
		macdKdj.setFont(scaleFont);
		macdKdj.setVisibility(View.GONE);
		addView(macdKdj);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (macdKdj != null && macdKdj.getVisibility() != View.GONE) {
			// Places the indicator label at the top left of the bottom third.
			int top = klineRect.getTop() + klineRect.getHeight() * 2 / 3;
			macdKdj.layout(klineRect.getLeft(), top, klineRect.getLeft() + macdKdj.getMeasuredWidth(),
					top + macdKdj.getMeasuredHeight());
		}
	}

	public void setListData(NewKLineData data) {
		klineData = data;
		if (data != null) {
			// Prices are formatted with the data's own number of decimals.
			precision = data.getPointNum();
			applyFq();
			closeProgress();
		}
		repaint();
	}

	@Override
	public void setListData(ILineDataAdapter list) {
	}

	public void setFqNet(FQFactorNet fq) {
		fqNet = fq;
	}

	/**
	 * 10 后复权, 11 前复权, 12 不复权
	 */
	public void setRehabilitation(int mode) {
		rehabilitation = mode;
		applyFq();
		repaint();
	}

	public int getRehabilitation() {
		return rehabilitation;
	}

	private void applyFq() {
		if (klineData == null) {
			return;
		}
		Vector list = klineData.getKlineList();
		for (int i = 0; i < list.size(); i++) {
			NewKLineDataItem item = (NewKLineDataItem) list.elementAt(i);
			// Every item goes back to a factor of 1.0 first; only then does fqNet, when set, apply
			// the current mode.
			item.setFqParameter(1.0f);
			if (fqNet != null) {
				fqNet.getFQFactor(item, rehabilitation);
			}
		}
	}

	public void clearMove() {
		offset = 0;
		selected = -1;
		repaint();
	}

	/**
	 * 最后一次按下的位置在下部(成交量/指标)区域
	 */
	public boolean isTouchInExchnage() {
		// Uses the last touch-down position. It is true inside the bottom third and between the
		// chart's left and right edges.
		return yScreen > klineRect.getTop() + klineRect.getHeight() * 2 / 3 && yScreen < klineRect.getBottom()
				&& xScreen >= klineRect.getLeft() && xScreen <= klineRect.getRight();
	}

	private int size() {
		return klineData == null ? 0 : klineData.getKlineList().size();
	}

	private NewKLineDataItem item(int i) {
		return (NewKLineDataItem) klineData.getKlineList().elementAt(i);
	}

	private float preClose(int index) {
		if (klineData == null || index < 0 || index >= size()) {
			return 0;
		}
		// The first bar has no earlier bar, so its own open stands in as the previous close.
		return index > 0 ? item(index - 1).getFqPriceClose() : item(index).getFqPriceOpen();
	}

	@Override
	public void drawScreen() {
		klineRect.setLeft(mainRect.getLeft() + maxLeft + paddingLeft[0]);
		klineRect.setRight(mainRect.getRight() - maxRight);
		drawHelp.setFillColorWithColor(bgColor);
		drawHelp.fillRect(klineRect);
		drawBackGround();
		int size = size();
		// With no data the background is still drawn; with no width nothing is scaled.
		if (size == 0 || klineRect.getWidth() <= 0) {
			return;
		}
		int count = Math.min(barCount, size);
		// offset is clamped here, not where it changes. With 100 bars, barCount 60 and offset 10,
		// count is 60, offset stays within 0..40, start is 30, and the window covers bars 30..89.
		offset = Math.max(0, Math.min(offset, size - count));
		start = size - count - offset;
		int end = start + count;
		// The width comes from barCount, not count, so fewer bars than barCount fill only the left
		// part: 30 bars with barCount 60 use the left half.
		barWidth = (float) klineRect.getWidth() / barCount;

		float max = 0, min = Float.MAX_VALUE;
		for (int i = start; i < end; i++) {
			NewKLineDataItem it = item(i);
			max = Math.max(max, it.getFqPriceHigh());
			min = Math.min(min, it.getFqPriceLow());
			float[] ma = { it.getFqAvarage5(), it.getFqAvarage10(), it.getFqAvarage20() };
			for (float m : ma) {
				// Moving averages of 0 or less are left out of the range, and later out of the
				// lines.
				if (m > 0) {
					max = Math.max(max, m);
					min = Math.min(min, m);
				}
			}
		}
		// A flat window would divide by zero; a constant 10.0 becomes a range of 9 to 11.
		if (max <= min) {
			max += 1;
			min -= 1;
		}
		float top = klineRect.getTop();
		float priceHeight = klineRect.getHeight() * 2 / 3f;
		// A price maps to top + (max - price) * perPrice, so max lands at the top and min two
		// thirds of the way down.
		float perPrice = priceHeight / (max - min);
		highPrice.setText(FunctionHelp.doubleFormat(max, precision));
		middlePrice.setText(FunctionHelp.doubleFormat((max + min) / 2, precision));
		lowPrice.setText(FunctionHelp.doubleFormat(min, precision));
		leftDate.setText(item(start).pickKlineDisplayData());
		rightDate.setText(item(end - 1).pickKlineDisplayData());

		drawHelp.setLineWidth(1);
		for (int i = start; i < end; i++) {
			NewKLineDataItem it = item(i);
			float x = klineRect.getLeft() + (i - start) * barWidth;
			float center = x + barWidth / 2;
			boolean up = it.getFqPriceClose() >= it.getFqPriceOpen();
			drawHelp.setFillColorWithColor(up ? upColor : downColor);
			drawHelp.drawLine(center, top + (max - it.getFqPriceHigh()) * perPrice, center,
					top + (max - it.getFqPriceLow()) * perPrice);
			float bodyTop = top + (max - Math.max(it.getFqPriceOpen(), it.getFqPriceClose())) * perPrice;
			float bodyBottom = top + (max - Math.min(it.getFqPriceOpen(), it.getFqPriceClose())) * perPrice;
			// The body is two thirds of the bar width, centred by a one-sixth margin on each side.
			drawHelp.fillRect(x + barWidth / 6, bodyTop, barWidth * 2 / 3, bodyBottom - bodyTop);
		}
		for (int m = 0; m < 3; m++) {
			drawHelp.setStrokeColorWithColor(lineColors[m]);
			for (int i = start + 1; i < end; i++) {
				float a = ma(item(i - 1), m);
				float b = ma(item(i), m);
				if (a > 0 && b > 0) {
					// Each segment joins the centre of bar i-1 to the centre of bar i.
					float x = klineRect.getLeft() + (i - start) * barWidth + barWidth / 2;
					drawHelp.drawLine(x - barWidth, top + (max - a) * perPrice, x, top + (max - b) * perPrice);
				}
			}
		}
		drawSubChart(start, end);
		drawCross(top, max, perPrice);
	}

	private float ma(NewKLineDataItem it, int m) {
		return m == 0 ? it.getFqAvarage5() : m == 1 ? it.getFqAvarage10() : it.getFqAvarage20();
	}

	/**
	 * 下部区域: 成交量柱, 或 KDJ(K,D,J), MACD(DIF,DEA,柱), RSI(A,B) 折线
	 */
	private void drawSubChart(int start, int end) {
		float bottom = klineRect.getBottom();
		float height = klineRect.getHeight() / 3f - kline_bili[2];
		// RSI uses a fixed 0..100 scale and skips the scan; the other modes scan the visible
		// values.
		float max = indicator == 4 ? 100 : -Float.MAX_VALUE, min = indicator == 4 ? 0 : Float.MAX_VALUE;
		for (int i = start; i < end && indicator != 4; i++) {
			float[] v = subValues(item(i));
			for (float f : v) {
				max = Math.max(max, f);
				min = Math.min(min, f);
			}
		}
		if (indicator == 0) {
			// The volume scale always starts at zero.
			min = 0;
		}
		if (max <= min) {
			max = min + 1;
		}
		float per = height / (max - min);
		// Volume shows half the maximum; indicators show the mid value to two decimals.
		middleExchange.setText(indicator == 0 ? CommonFunc.fixText(max / 2, precision)
				: FunctionHelp.doubleFormat((max + min) / 2, 2));
		for (int i = start; i < end; i++) {
			NewKLineDataItem it = item(i);
			float x = klineRect.getLeft() + (i - start) * barWidth;
			if (indicator == 0 || indicator == 2) {
				float v = indicator == 0 ? it.volume : it.macd[2];
				// MACD bars grow from zero, clamped into the range: with min -2 and max 4, the
				// base sits a third of the height above the bottom.
				float base = indicator == 0 ? 0 : Math.max(min, Math.min(max, 0));
				boolean up = indicator == 0 ? it.getFqPriceClose() >= it.getFqPriceOpen() : v >= 0;
				drawHelp.setFillColorWithColor(up ? upColor : downColor);
				float y0 = bottom - (base - min) * per;
				float y1 = bottom - (v - min) * per;
				drawHelp.fillRect(x + barWidth / 6, Math.min(y0, y1), barWidth * 2 / 3, Math.abs(y1 - y0));
			}
			if (indicator != 0 && i > start) {
				float[] a = subValues(item(i - 1));
				float[] b = subValues(it);
				// For MACD the third value is drawn as the bars, so only DIF and DEA are drawn as
				// lines.
				int lines = indicator == 2 ? 2 : a.length;
				for (int k = 0; k < lines; k++) {
					drawHelp.setStrokeColorWithColor(lineColors[k]);
					// x is the left edge of bar i, so the line runs from the centre of bar i-1 to
					// the centre of bar i.
					drawHelp.drawLine(x - barWidth / 2, bottom - (a[k] - min) * per, x + barWidth / 2,
							bottom - (b[k] - min) * per);
				}
			}
		}
	}

	private float[] subValues(NewKLineDataItem it) {
		switch (indicator) {
		case 1:
			return new float[] { it.K, it.D, it.J };
		case 2:
			return new float[] { it.macd[0], it.macd[1], it.macd[2] };
		case 4:
			return new float[] { it.rsi_A, it.rsi_B };
		default:
			return new float[] { it.volume };
		}
	}

	private void drawCross(float top, float max, float perPrice) {
		// Nothing is drawn when no bar is selected, or when the selected bar lies outside the
		// visible window.
		if (selected < start || selected >= start + Math.min(barCount, size())) {
			return;
		}
		NewKLineDataItem it = item(selected);
		float x = klineRect.getLeft() + (selected - start) * barWidth + barWidth / 2;
		float y = top + (max - it.getFqPriceClose()) * perPrice;
		drawHelp.setStrokeColorWithColor(writeColor);
		drawHelp.drawLine(x, klineRect.getTop(), x, klineRect.getBottom());
		drawHelp.drawLine(klineRect.getLeft(), y, klineRect.getRight(), y);
	}

	private void select(float x) {
		if (size() == 0 || barWidth <= 0) {
			return;
		}
		// With barWidth 10 and a touch 55 px right of the left edge, index is start + 5; the clamp
		// keeps it inside the visible bars.
		int index = start + (int) ((x - klineRect.getLeft()) / barWidth);
		selected = Math.max(start, Math.min(index, start + Math.min(barCount, size()) - 1));
		// Dropping a pending hide keeps the cross on screen while the finger stays down.
		handler.removeMessages(1);
		Message m = handler.obtainMessage(0, precision, selected, item(selected));
		handler.sendMessage(m);
	}

	@Override
	public void touchBegan(float x, float y) {
		xScreen = x;
		yScreen = y;
		// A touch-down in the bottom third does not select a bar.
		if (!isTouchInExchnage()) {
			select(x);
		}
	}

	@Override
	public void touchMove(float x, float y) {
		if (selected >= 0) {
			select(x);
		}
	}

	@Override
	public void touchEnd(float x, float y) {
		handler.removeMessages(1);
		// Any earlier pending hide is replaced, so only one runs, DELAY_TIME after the last lift.
		handler.sendEmptyMessageDelayed(1, DELAY_TIME);
	}

	/**
	 * 两指: 间距变化缩放, 中点移动平移
	 */
	@Override
	public void touchZoom(float x0, float y0, float x1, float y1) {
		float oldDistance = Math.abs(x1Screen - xScreen);
		float newDistance = Math.abs(x1 - x0);
		if (oldDistance > 0 && newDistance > 0) {
			// Spreading the fingers shows fewer bars: barCount 60 with a spread from 100 to 150 px
			// becomes 40, and the result stays within 20..200.
			barCount = Math.max(MIN_BARS, Math.min(MAX_BARS, (int) (barCount * oldDistance / newDistance)));
		}
		if (barWidth > 0) {
			// The midpoint's shift, counted in bars, moves the window. A shift to the right raises
			// offset and shows older bars, and drawScreen clamps the result.
			offset += (int) (((x0 + x1) - (xScreen + x1Screen)) / 2 / barWidth);
		}
		// The new positions become the reference for the next zoom call.
		xScreen = x0;
		yScreen = y0;
		x1Screen = x1;
		y1Screen = y1;
	}

	@Override
	public void touchTwoMove(float x0, float y0, float x1, float y1) {
	}

	@Override
	protected void dispose() {
		// Pending show and hide messages are dropped first, so none reaches a disposed view.
		handler.removeCallbacksAndMessages(null);
		super.dispose();
		klineData = null;
		fqNet = null;
		macdKdj = null;
	}
}
