/*
 * Draws an intraday price trend with volume bars beneath it inside the inherited chart rectangle,
 * plus a touch crosshair that reports the selected point. setListData stores the trend data, adds
 * a second break period for two session patterns, then repaints. drawScreen sets a symmetric price
 * scale through initMaxMin, fills the labels, then draws the background, trend line, gradient
 * fill, volume bars and crosshair, in that order. drawSelectedLine relies on perStockHeight,
 * trendLineRectWidthAndPad and maxDrawWidth, which drawTread sets earlier in the same pass. The
 * handler carries selection updates to the title view and hides the labels two seconds after a
 * touch ends.
 */
package wind.android.activity.speed.view.speedmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import datamodel.network.CommonFunc;
import datamodel.network.ILineDataAdapter;
import datamodel.network.WFTType;
import datamodel.speed.NewTrendData;
import datamodel.speed.NewTrendDataItem;

import ui.UIColor;
import ui.UIImage;

import wind.adf.R;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.drawhelp.LinearGradientHelp;
import wind.android.activity.speed.drawhelp.PathHelp;
import wind.android.ui.UITextView;

public class TreadView extends LineView {
	/**
	 * Built with the default constructor, so it runs on the looper of the thread that creates the
	 * view. Message 0 shows the trend section of the title view with the item in obj, the
	 * precision in arg1 and the current midPrice. Message 1 hides both move labels and that
	 * section, then repaints.
	 */
	protected Handler	handler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										switch (msg.what) {
										// Sent by setSelectedData for every crosshair position.
										case 0:
											if (titleParent != null) {
												((TitleView)titleParent).setVisibilityTrend(0);
												((TitleView)titleParent).updateTread((NewTrendDataItem) msg.obj,
																					msg.arg1, midPrice);
											}
											break;
										// Sent by sendMessageDelayed, two seconds after
										// clearTopView first finds the title section still
										// visible.
										case 1:
											if (moveTime != null) {
												moveTime.setVisibility(View.GONE);
											}
											if (movePrice != null) {
												movePrice.setVisibility(View.GONE);
											}
											if (titleParent != null) {
												((TitleView)titleParent).setVisibilityTrend(View.GONE);
											}
											repaint();
											break;
										}

									}
								};

	public TreadView(Context context) {
		super(context);
		initData();
	}

	public TreadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	/**
	 * Creates the crosshair point image and the suspended-stock label, which stays hidden until
	 * setStop(true). The label uses style 5, which onLayout looks for when it centres the label in
	 * the chart.
	 */
	private void initData() {
		mPointImg = new UIImage(getContext());
		mPointImg.setImage(R.drawable.trend_point);
		stopLabel = new UITextView(getContext(), 5, 0);
		stopLabel.setText(R.string.stop_stock);
		stopLabel.setTextColor(writeColor.getColor());
		stopLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		stopLabel.setFont(scaleMaxFont);
		stopLabel.setVisibility(View.GONE);
		addView(stopLabel);
	}

	public void clean() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				closeProgress();
				trendData = null;
				highPrice.setText("--");
				middlePrice.setText("--");
				lowPrice.setText("--");
				middleExchange.setText("--");
				leftDate.setText("--");
				middleDate.setText("");
				rightDate.setText("--");
				stopLabel.setVisibility(View.GONE);
			}
		});
	}

	public void setStop(boolean isStop) {
		closeProgress();
		// The visibility checks mean the "0.00" texts are written only when the view switches into
		// the stopped state, not on every call; drawScreen reads the same visibility to pick its
		// branch.
		if (isStop) {
			if (stopLabel != null && stopLabel.getVisibility() != View.VISIBLE) {
				stopLabel.setVisibility(View.VISIBLE);
				highPrice.setText("0.00");
				middlePrice.setText("0.00");
				lowPrice.setText("0.00");
				middleExchange.setText("0.00");
			}
		} else {
			if (stopLabel != null && stopLabel.getVisibility() != View.GONE) {
				stopLabel.setVisibility(View.GONE);
			}
		}
	}

	public void setPrePrice(float price) {
		prePrice = price;
	};

	/**
	 * Makes the price range symmetric around midPrice so the mid price sits at the vertical
	 * centre. Example: high 10.5, mid 10, low 9.8 gives distances 0.5 and 0.2, so the range
	 * becomes 9.5 to 10.5.
	 */
	private void initMaxMin() {
		if (trendData != null) {
			maxPrice = trendData.getTodayHigh();
			midPrice = trendData.getMidPrice();
			minPrice = trendData.getTodayLow();
			precision = CommonFunc.getRadixPointFactor(trendData.getWindCode());
			float maxDisPrice = Math.max(Math.abs(maxPrice) - Math.abs(midPrice), Math.abs(Math.abs(minPrice)
					- Math.abs(midPrice)));
			maxPrice = midPrice + 1 * maxDisPrice;
			minPrice = midPrice - 1 * maxDisPrice;
			float dec = 2;
			// A flat day would give a zero range and a zero divisor in drawTread, so the range is
			// widened by dec. With precision 2, dec is 2 × 0.1 × 0.1 = 0.02, giving mid ± 0.02;
			// with precision 0 it is ± 2.
			if (maxPrice == minPrice) {
				if (precision == 0) {
					dec = 2;
				} else if (precision > 0) {
					for (int i = 0; i < precision; i++) {
						dec *= 0.1;
					}
				}
				maxPrice += dec;
				minPrice -= dec;
			}
		}
	}

	/**
	 * Empty hook that drawScreen calls between the background and the trend line; subclasses may
	 * override it to draw grid lines.
	 */
	protected void drawBackLine() {

	}

	@Override
	public void drawScreen() {
		// The horizontal bounds are recomputed from mainRect on every paint, so margin changes
		// take effect on the next draw.
		klineRect.setLeft(mainRect.getLeft() + maxLeft + paddingLeft[0]);
		klineRect.setRight(mainRect.getRight() - maxRight);
		// A GONE stop label means normal trading; the other branch draws no trend line and keeps
		// the "0.00" price labels set by setStop.
		if (stopLabel.getVisibility() == View.GONE) {
			drawHelp.setFillColorWithColor(bgColor);
			drawHelp.fillRect(klineRect);
			drawHelp.setAllowsAntialiasing(true);
			initMaxMin();

			if (trendData != null) {
				highPrice.setText(FunctionHelp.doubleFormat(maxPrice, precision));
				middlePrice.setText(FunctionHelp.doubleFormat(midPrice, precision));
				lowPrice.setText(FunctionHelp.doubleFormat(minPrice, precision));
				int secType = trendData.getSecType();
				String windCode = trendData.getWindCode();
				// Divisor for the middle volume label: 100 for A/B shares, futures and index
				// futures. Hong Kong stocks and codes of security type 64 are forced back to 1,
				// because those checks come last.
				float fExange = 1f;
				if (WFTType.isABSTock(secType)) {
					fExange = 100f;
				}else if(WFTType.isFuture(secType)){
					fExange = 100f;
				}else if(WFTType.isIndexFuture(secType)){
					fExange = 100f;
				}
				if (WFTType.isHKSTock(secType)) {
					fExange = 1f;
				}
				
				if (windCode != null && WindCodeType.getSecurityTypeStr(windCode) == 64) {
					fExange = 1f;
				}

				// Shows half the peak volume indicator, scaled. Example: a peak of 50000 on an
				// A-share gives 50000 / 2 / 100 = 250.
				middleExchange.setText(CommonFunc.fixText(trendData.getMaxIndicator() / 2 / fExange,precision));
				leftDate.setText(FunctionHelp.FormartData(trendData.getOpenIndicator()));
				// When a second break exists, its indicators are shown, except for sec type 82
				// with the 23000–90000 first break, where the first break is shown instead;
				// otherwise the single break, or nothing.
				if (trendData.getMarketSuspendTime1() > 0) {
					if(trendData.getSecType() == 82 &&trendData.getMarketSuspendTime() == 23000 &&trendData.getMarketResumeTime() == 90000){
						middleDate.setText(trendData.getSuspendIndicator() + "/" + trendData.getResumeIndicator());
					}
					else{
						middleDate.setText(trendData.getSuspendIndicator1() + "/" + trendData.getResumeIndicator1());//中
					}
				} else if (trendData.getMarketSuspendTime() > 0) {
					middleDate.setText(trendData.getSuspendIndicator() + "/" + trendData.getResumeIndicator());
				} else {
					middleDate.setText("");
				}
				rightDate.setText(FunctionHelp.FormartData(trendData.getCloseIndicator()));
				// The crosshair is drawn last so it lies on top of the line, fill and bars.
				drawBackGround();
				drawBackLine();
				drawTread();

				drawSelectedLine();
			}
		} else {
			drawHelp.setFillColorWithColor(bgColor);
			drawHelp.fillRect(klineRect);
			drawHelp.setAllowsAntialiasing(true);
			if (trendData != null) {

				// While stopped only the date labels follow the data; the background and crosshair
				// are still drawn.
				leftDate.setText(FunctionHelp.FormartData(trendData.getOpenIndicator()));
				if (trendData.getMarketSuspendTime1() > 0) {
					if(trendData.getSecType() == 82 &&trendData.getMarketSuspendTime() == 23000 &&trendData.getMarketResumeTime() == 90000){
						middleDate.setText(trendData.getSuspendIndicator() + "/" + trendData.getResumeIndicator());
					}
					else{
						middleDate.setText(trendData.getSuspendIndicator1() + "/" + trendData.getResumeIndicator1());//中
					}
				} else if (trendData.getMarketSuspendTime() > 0) {
					middleDate.setText(trendData.getSuspendIndicator() + "/" + trendData.getResumeIndicator());
				} else {
					middleDate.setText("");
				}
				rightDate.setText(FunctionHelp.FormartData(trendData.getCloseIndicator()));
			}
			drawBackGround();
			drawBackLine();
			drawSelectedLine();
		}
	}

	/**
	 * Drawn centred on the crosshair intersection.
	 */
	private UIImage	mPointImg;

	/**
	 * The date argument is HHMM, so 930 shows as "09:30" and 1405 as "14:05". The label is centred
	 * on x above the chart top and clamped so it never leaves the chart horizontally.
	 */
	public void setMoveLabel(float x, int date) {
		if (moveTime != null) {
			moveTime.setVisibility(View.VISIBLE);
			int width = moveTime.getMeasuredWidth();
			int height = moveTime.getMeasuredHeight();
			int left = (int) (x - width / 2);
			int top = klineRect.getTop() - height;
			if (left <= klineRect.getLeft()) {
				left = klineRect.getLeft();
			} else if (left >= klineRect.getRight() - width) {
				left = klineRect.getRight() - width;
			}
			String hourText = "";
			if (date / 100 < 10) {
				hourText = "0" + date / 100;
			} else {
				hourText = date / 100 + "";
			}
			String minuteText = "";
			if (date % 100 < 10) {
				minuteText = "0" + date % 100;
			} else {
				minuteText = date % 100 + "";
			}
			moveTime.setText(hourText + ":" + minuteText, true);
			moveTime.layout(left, top, left + moveTime.getWidth(), top + height);
		}
	}

	/**
	 * The label is centred on y and clamped to the chart top; it spans from mainRect's left edge
	 * to the left edge of the price axis padding.
	 */
	public void setMovePrice(float y, String text) {
		if (movePrice != null) {
			movePrice.setVisibility(View.VISIBLE);
			movePrice.getMeasuredWidth();
			int height = movePrice.getMeasuredHeight();
			mainRect.getLeft();
			int top = (int) (y - height / 2);
			if (top <= klineRect.getTop()) {
				top = klineRect.getTop();
			} else if (top >= klineRect.getBottom()) {
				top = klineRect.getBottom() - height;
			}
			movePrice.layout(mainRect.getLeft(), top, -paddingLeft[0] + klineRect.getLeft(), top + height);
			movePrice.setText(text, true);
		}
	}

	private PathHelp					path;
	private float						perStockHeight;
	private float						trendLineRectWidthAndPad;

	protected UITextView				moveTime;
	protected UITextView				movePrice;
	protected UITextView				hkLabel;
	protected UITextView				stopLabel;

	/**
	 * Top and bottom colours of the gradient under the trend line.
	 */
	private UIColor[]					colors			= { new UIColor(-14581785),
			new UIColor(-16643040)		};

	/**
	 * Last crosshair position, kept so clearTopView can redraw it after the finger lifts while the
	 * title section is still shown.
	 */
	private float						lastXPoint;
	private float						lastYPoint;
	/**
	 * Rightmost x of the drawn line, set by drawTread and used by drawSelectedLine to keep the
	 * crosshair from passing the data.
	 */
	private float						maxDrawWidth;

	private NewTrendDataItem			selectedTrendDataItem;
	protected UIColor					trendLineColor	= new UIColor(255, 255, 255, 255);

	private float						maxPrice;
	private float						minPrice;
	private float						midPrice;
	private NewTrendData				trendData;
	private LinearGradientHelp			mGradient;
	private float						mGradientTop;
	private float						mGradientBottom;

	/**
	 * Splits the chart into an upper two-thirds for price and the remaining third, minus
	 * kline_bili[2], for volume. Example: a height of 300 and a range of 1.0 give stockDraw 200
	 * and 200 px per price unit.
	 */
	private void drawTread() {
		path = new PathHelp();
		maxDrawWidth = 0;
		boolean isfirst = true;// is first point
		float nowX = 0;
		float beginX = klineRect.getLeft();
		float beginY = klineRect.getTop();// anchor 锚(起始坐标)
		int lineWidth = 3;
		int timeNum = trendData.getTimeNum();
		trendData.getTrendLineList().size();
		float maxIndicator = trendData.getMaxIndicator();

		int stockDraw = klineRect.getHeight() * 2 / 3;
		int exchange = klineRect.getHeight() / 3 - kline_bili[2];
		int drawWidth = klineRect.getWidth();
		perStockHeight = stockDraw / (maxPrice - minPrice);
		// Pixels per time slot; an item's x is its slot index times this width.
		trendLineRectWidthAndPad = (drawWidth - 1) / (float) timeNum;
		// A zero peak volume gives an infinite or NaN ratio, which infinity turns into 0, so all
		// bars get zero height.
		float perVolumnHeight = infinity(exchange / maxIndicator);
		drawHelp.setFillColorWithColor(bgColor);
		drawHelp.setStrokeColorWithColor(trendLineColor);
		drawHelp.setAllowsAntialiasing(false);

		// The gradient is rebuilt only when the price area's vertical bounds change.
		if (mGradient == null || mGradientTop != beginY || mGradientBottom != beginY + stockDraw) {
			mGradient = new LinearGradientHelp(beginY, 0, beginY, beginY + stockDraw, colors);
			mGradientTop = beginY;
			mGradientBottom = beginY + stockDraw;
		}

		int size1 = trendData.getTrendLineList().size();
		for (int i = 0; i < size1; i++) {
			NewTrendDataItem ldi = trendData.getTrendLineList().elementAt(i);
			// Unfilled items carry no price, so the line stops at the first of them.
			if (ldi.getPrice() <= Float.MIN_VALUE) {
				break;
			}

			int time = trendData.setTrendX(i);
			// A slot index of 0 after the first item marks the end of the usable data.
			if (i > 0 && time == 0) {
				break;
			}
			nowX = trendLineRectWidthAndPad * time;
			float nowY;
			// A flat scale has no height to map into, so the point is pinned to the top.
			if (maxPrice - midPrice < Float.MIN_VALUE) {
				nowY = beginY;
			} else {
				nowY = beginY + ((maxPrice - ldi.getPrice()) * perStockHeight);
			}
			// Keeps points 3 px inside the price area so the 3-px-wide line is not clipped.
			if (nowY < 3 + beginY) {
				nowY = beginY + 3;
			} else if (nowY > stockDraw + beginY - 3) {
				nowY = stockDraw + beginY - 3;
			}

			// When the first item falls after slot 0, the path starts at the left edge on the
			// vertical centre, which is midPrice under the symmetric scale, and then joins the
			// first real point.
			if (isfirst) {
				if (time > 0) {
					path.moveToPoint(beginX, stockDraw / 2 + beginY);
					for (int j = 1; j < time; j++) {
						path.addLineToPoint(time * trendLineRectWidthAndPad + beginX, stockDraw / 2 + beginY);
					}
					path.addLineToPoint(nowX + beginX, nowY);
				} else {
					path.moveToPoint(nowX + beginX, nowY);
				}
				isfirst = false;
			} else {
				path.addLineToPoint(nowX + beginX, nowY);
			}
			// One volume bar per item, rising from the chart bottom in proportion to the item's
			// indicator.
			float yIndex = klineRect.getBottom() - ldi.getIndicator() * perVolumnHeight;
			drawHelp.drawLine(nowX + beginX, yIndex, (nowX + beginX), klineRect.getBottom());
		}

		drawHelp.setAllowsAntialiasing(true);
		drawHelp.setStrokeColorWithColor(trendLineColor);
		drawHelp.setLineWidth(lineWidth);
		drawHelp.drawPath(path);
		drawHelp.setLineWidth(1);
		// The gradient fill needs more than two items; the path is closed down to the bottom of
		// the price area and back to the left edge.
		if (trendData.getTrendLineList().size() > 2) {
			path.addLineToPoint(nowX + beginX, stockDraw + beginY);

			path.addLineToPoint(beginX, stockDraw + beginY);
			path.closePath();// 路经封闭
			drawHelp.drawLinearGradient(path, mGradient);
		}
		// maxDrawWidth records the rightmost x of the line drawn here. drawSelectedLine uses it to
		// keep the crosshair on the drawn line.
		if (maxDrawWidth < nowX + beginX) {
			maxDrawWidth = nowX + beginX;
		}

	}

	/**
	 * Returns 0 for NaN, for values at or above Float.MAX_VALUE, and for values at or below
	 * Float.MIN_VALUE (the smallest positive float, so zero and negatives too).
	 */
	private float infinity(float value) {
		if (value >= Float.MAX_VALUE || value <= Float.MIN_VALUE || Float.isNaN(value)) {
			return 0f;
		}
		return value;
	}

	/**
	 * The adapter overload is ignored; data arrives only through the NewTrendData overload.
	 */
	@Override
	public void setListData(ILineDataAdapter list) {

	}

	/**
	 * Null input is ignored and leaves the current data. The extra break periods are set before
	 * fixTrend and repaint run.
	 */
	public void setListData(NewTrendData list) {
		if (list != null) {
			closeProgress();
			this.trendData = list;
			if(trendData.getSecType() == 83 && trendData.getMarketSuspendTime() == 101500 && trendData.getMarketResumeTime() ==103000){
				// 休市段为10:15-10:30时，补充第二个休市段11:30-13:30
				trendData.setMarketSuspendTime1Ex(113000);
				trendData.setMarketResumeTime1Ex(133000);
			}
			
			if(trendData.getSecType() == 82 && trendData.getMarketSuspendTime() == 23000 &&trendData.getMarketResumeTime() == 90000){
				// 休市段为02:30-09:00时，补充第二个休市段11:30-13:30
				trendData.setMarketSuspendTime1Ex(113000);
				trendData.setMarketResumeTime1Ex(133000);
			}
			trendData.fixTrend();
			trendData.getPointSize();

			repaint();
		}
	}

	/**
	 * Runs while no crosshair drag is active. If the title section is still visible, the last
	 * crosshair is redrawn and hiding is scheduled; otherwise the selection is dropped.
	 */
	private void clearTopView() {
		if (titleParent != null && ((TitleView) titleParent).getVisibilityTrend() == View.VISIBLE) {
			sendMessageDelayed();
			drawHelp.drawLine(klineRect.getLeft(), lastYPoint, klineRect.getRight(), lastYPoint);
			drawHelp.drawLine(lastXPoint, klineRect.getTop(), lastXPoint, klineRect.getBottom());
			drawHelp.drawImage(lastXPoint - mPointImg.getImageWidth() / 2, lastYPoint - mPointImg.getImageHeight() / 2,
					mPointImg);
			if (selectedTrendDataItem != null) {
				// Times at or past 240000 belong to the next day: 253000 becomes 13000, then 130
				// as HHMM, shown as "01:30".
				if (selectedTrendDataItem.tradeTime >= 240000) {
					setMoveLabel(lastXPoint, (selectedTrendDataItem.tradeTime - 240000) / 100);
				} else {
					setMoveLabel(lastXPoint, selectedTrendDataItem.tradeTime / 100);
				}
				setMovePrice(lastYPoint, CommonFunc.doubleFormat(selectedTrendDataItem.getPrice(), precision));
			}
		} else {
			selectedTrendDataItem = null;
		}
	}

	protected void sendMessageDelayed() {
		// Only one hide message is pending at a time, so repeated repaints do not postpone it.
		if (!handler.hasMessages(1)) {
			Message m = handler.obtainMessage();
			m.what = 1;
			handler.sendMessageDelayed(m, 2000);
		}
	}

	/**
	 * True while a drag is inside the chart, or while a drag that began inside continues outside
	 * (lastMove), so the crosshair follows the finger off the chart until touchEnd resets
	 * lastMove.
	 */
	private boolean touchMoveTread() {
		boolean result = true;
		if ((isMove) && (xScreen >= klineRect.getLeft()) && (xScreen < klineRect.getRight())
				&& (yScreen > klineRect.getTop()) && (yScreen < klineRect.getBottom())) {
			lastMove = true;
		} else if (lastMove && isMove) {

		} else {
			result = false;
		}
		return result;
	}

	public void drawSelectedLine() {
		if (touchMoveTread()) {
			if (trendData.getTrendLineList().size() > 0) {
				int t = 0;
				float xWidth = xScreen - klineRect.getLeft();
				// Maps the touch x to an item index, offset by the first item's slot. Example: a
				// slot width of 2 px and a touch 101 px in give 50; with the first item in slot 0
				// the index is 50, then clamped to the list bounds.
				int selectedLine = (int) Math.round((xWidth - 1) * 1.0 / trendLineRectWidthAndPad
						- trendData.setTrendX(0));
				if (selectedLine >= trendData.getTrendLineList().size() - 1) {
					selectedLine = trendData.getTrendLineList().size() - 1;
				} else if (selectedLine <= 0) {
					selectedLine = 0;
				}
				// Unfilled items at the end have no price, so the selection moves back to the last
				// traded item.
				while (selectedLine > 0
						&& trendData.getTrendLineList().elementAt(selectedLine).getPrice() <= Float.MIN_VALUE) {
					selectedLine--;
				}
				// At index 0 the touch may point to a slot before the first trade, so the minute
				// of day is rebuilt from the slot count plus the open time in minutes, skipping
				// each break's length. Example: open 570, break 690–780, slot 130 gives 700, which
				// becomes 790, i.e. 13:10.
				if (selectedLine == 0) {
					t = (int) ((xWidth - 1) * 1.0 / trendLineRectWidthAndPad);
					if (t <= 0) {
						t = 0;
					}
					t += trendData.pickOrOpenTime();
					// skip the break periods; when the session opens after the suspend time they fall on the next day
					if(trendData.pickOrOpenTime() > trendData.pickOrSuspendTime() && trendData.getSecType() == 82 ){
				    	trendData.pickOrOpenTime();
				    	int end = trendData.pickOrSuspendTime() +1440;
				    	int sumTime = trendData.pickOrResumeTime() +1440;
				    	int start1 =  trendData.pickOrSuspendTime1() +1440;
				    	int sumTime1 = trendData.pickOrResumeTime1() +1440;
				    	if(t >=end){
				    		t += sumTime -end;
				    		if (t >= start1) {
				    			t += sumTime1 - start1;
				    		}
				    	}
				    }
					else {
						if (t >= trendData.pickOrSuspendTime()) {
							t += trendData.pickOrResumeTime() - trendData.pickOrSuspendTime();
							if (t >= trendData.pickOrSuspendTime1()) {
								t += trendData.pickOrResumeTime1() - trendData.pickOrSuspendTime1();
							}
						}						
					}

					// Wraps the minute count back into one day.
					t %= 1440;
				}

				NewTrendDataItem ldi = trendData.getTrendLineList().elementAt(selectedLine);
				if (ldi != null) {
					float left;
					// Clamps the crosshair x to the drawn part of the line.
					if (xScreen > maxDrawWidth) {
						left = maxDrawWidth;
					} else if (xScreen <= klineRect.getLeft()) {
						left = klineRect.getLeft();
					} else {
						left = xScreen;
					}

					// close point,when to period but not trade
					 if (selectedLine == 0 && ((t/60)*100 + t %60) < ldi.tradeTime / 100) {
					 NewTrendDataItem item = new NewTrendDataItem();
					 item.tradeTime = ((t/60)*100 + t%60) *100;
					
					 item.newValue = trendData.getMidPrice();

					 float nowY = klineRect.getTop() + (maxPrice - item.getPrice()) * perStockHeight;
					 drawHelp.drawLine(left, klineRect.getTop(), left, klineRect.getBottom());
					 lastXPoint = left;
					 lastYPoint = nowY;

					 drawHelp.drawLine(klineRect.getLeft(), nowY, klineRect.getRight(), nowY);
					 drawHelp.drawImage(left - mPointImg.getImageWidth() / 2, nowY - mPointImg.getImageHeight() / 2,
					 mPointImg);
					 selectedTrendDataItem = item;
					 setSelectedData(item);
					 setMoveLabel(left, item.tradeTime / 100);
					 setMovePrice(nowY, CommonFunc.doubleFormat(item.getPrice(), precision));
					 }
					// normal point
					else {
						// Uses the selected item's own price and time; next-day times are
						// unwrapped as in clearTopView.
						float nowY = klineRect.getTop() + (maxPrice - ldi.getPrice()) * perStockHeight;
						drawHelp.drawLine(left, klineRect.getTop(), left, klineRect.getBottom());
						lastXPoint = left;
						lastYPoint = nowY;

						drawHelp.drawLine(klineRect.getLeft(), nowY, klineRect.getRight(), nowY); // draw
						// horizontal line
						drawHelp.drawImage(left - mPointImg.getImageWidth() / 2, nowY - mPointImg.getImageHeight() / 2,
								mPointImg);
						selectedTrendDataItem = ldi;
						setSelectedData(ldi);
						if(ldi.tradeTime >= 240000){
							 setMoveLabel(left, (ldi.tradeTime - 240000) / 100);
						}else{
							 setMoveLabel(left, ldi.tradeTime / 100);
						}
						setMovePrice(nowY, CommonFunc.doubleFormat(ldi.getPrice(), precision));
					}
				}
			}
		} else {
			clearTopView();
		}
	}

	/**
	 * Passes the selection through the handler so the title view is updated on the handler's
	 * thread, with the precision used for formatting.
	 */
	public void setSelectedData(NewTrendDataItem item) {
		Message m = handler.obtainMessage();
		m.what = 0;
		m.arg1 = precision;
		m.obj = item;
		handler.sendMessage(m);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Centres the first visible style-5 text view (the stop label) horizontally and one third
		// down the chart; the loop stops after it.
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() == View.GONE) {
				continue;
			}
			if(childView instanceof UITextView)
				if (((UITextView) childView).getStyleModle() == 5) {
					int left = klineRect.getLeft() + klineRect.getWidth() / 2 - childView.getMeasuredWidth() / 2;
					int top = klineRect.getTop() + klineRect.getHeight() / 3 - childView.getMeasuredHeight() / 2;
					int right = left + childView.getMeasuredWidth();
					int bottom = top + childView.getMeasuredHeight();
					childView.layout(left, top, right, bottom);
					break;
				}
		}
	}

	@Override
	public void touchBegan(float x, float y) {

	}

	@Override
	public void touchEnd(float x, float y) {
		// Ending the touch clears lastMove, so the next drag must start inside the chart to show
		// the crosshair.
		lastMove = false;
	}

	@Override
	public void touchMove(float point1X, float point1Y) {

	}

	@Override
	public void touchZoom(float point1X, float point1Y, float point2X, float point2Y) {
		// Two-finger gestures set isMove, which touchMoveTread checks together with the touch
		// position.
		isMove = true;
	}

	@Override
	public void touchTwoMove(float point1X, float point1Y, float point2X, float point2Y) {
		isMove = true;
	}

	@Override
	public void dispose() {
		// Drops the data, drawing objects and image after the base cleanup.
		super.dispose();
		trendLineColor = null;
		colors = null;
		trendData = null;
		path = null;
		mGradient = null;
		mPointImg = null;
	}

}
