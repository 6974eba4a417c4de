/*
 * TreadView variant that adds three text labels and, after the parent's layout, repositions header
 * text views and TreadButton children by their text id. Touch callbacks only record the
 * coordinates and the isMove flag for other code to read. Hiding the view posts message 1 to the
 * inherited handler. isHKStock must be set before initData runs, so the two-argument constructor
 * assigns it first; the AttributeSet constructor leaves it false.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import wind.android.activity.speed.view.detail.TreadButton;
import wind.android.ui.UITextView;

public class HDTreadView extends TreadView {

	private boolean isHKStock = false;

	public HDTreadView(Context context,boolean ishk) {
		super(context);
		this.isHKStock = ishk;
		initData();
	}

	public HDTreadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	@Override
	public void setVisibility(int visibility) {		
		if (visibility == GONE || visibility == INVISIBLE) {
			 Message message = handler.obtainMessage();
			 message.what=1;
			 handler.sendMessage(message);
		 }
		if (visibility != getVisibility()) {
			super.setVisibility(visibility);
		}
	}

	/**
	 * 设置有关标签
	 */
	private void initData() {
		hkLabel = new UITextView(this.getContext(),
				0, 405);
		// 四个角标
		moveTime = new UITextView(getContext(), 0, 4006);
		movePrice = new UITextView(getContext(), 1, 4007);

		moveTime.setText(BaseLine.DEFAULT_NULL);
		movePrice.setText(BaseLine.DEFAULT_NULL);
		hkLabel.setTextColor(writeColor.getColor());
		movePrice.setTextColor(writeColor.getColor());
		moveTime.setTextColor(writeColor.getColor());
		hkLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		moveTime.setGravity(Gravity.CENTER_HORIZONTAL);
		movePrice.setGravity(Gravity.CENTER_VERTICAL);
		hkLabel.setGravity(Gravity.RIGHT);
		hkLabel.setFont(scaleFont);
		movePrice.setFont(scaleFont);
		moveTime.setFont(scaleFont);
		addView(hkLabel);
		addView(moveTime);
		addView(movePrice);
		// Hidden for HK stocks; onLayout skips views that are GONE.
		if(isHKStock)
			hkLabel.setVisibility(GONE);
		// 十字线
		if (moveTime != null) {
			moveTime.setBackgroundColor(0xff434343);
			moveTime.setVisibility(GONE);
		}

		if (movePrice != null) {
			movePrice.setBackgroundColor(0xff434343);
			movePrice.setVisibility(GONE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// widthLabel stays 0 until a visible child with text id 405 is reached in the loop. So ids
		// 401–404 leave room for that label only if they come after it in child order.
		int widthLabel = 0;
		int childCount = getChildCount();
		for (int v = 0; v < childCount; v++) {
			View childView = getChildAt(v);
			int eLeft;
			int eTop;
			int eRight;
			int eButtom;
			// 各角标
			if (childView.getVisibility() != View.GONE
					&& (childView instanceof UITextView)) {
				if (((UITextView) childView).getStyleModle() == 0) {
					// hight is the band between the top of mainRect and the top of klineRect. Each
					// label runs from mainRect's top down to half that band plus half its own
					// height.
					float hight = klineRect.getTop() - mainRect.getTop();
					int textTotalWidth = klineRect.getWidth()-widthLabel;
					switch (((UITextView) childView).getTextId()) {
					case 401:				
						// Ids 401–404 are centered in successive quarters of textTotalWidth. With
						// klineRect at left 20, width 400 and widthLabel 0, the centers fall at
						// 70, 170, 270 and 370, and a 40 px wide label 401 spans 50 to 90.
						eLeft = (klineRect.getLeft() + (textTotalWidth/4)/2) - childView.getMeasuredWidth() / 2; 
						eTop = mainRect.getTop();
						eRight = eLeft
								+ childView.getMeasuredWidth();
						eButtom = (int) (mainRect.getTop() + hight / 2 + childView.getMeasuredHeight() / 2);
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					case 402:
						eLeft = (klineRect.getLeft() + textTotalWidth/4+ ( textTotalWidth/4)/2) - childView.getMeasuredWidth() / 2; 
						eTop = mainRect.getTop();
						eRight = eLeft
								+ childView.getMeasuredWidth();
						eButtom = (int) (mainRect.getTop() + hight / 2 + childView.getMeasuredHeight() / 2);
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					case 403:
						eLeft = (klineRect.getLeft() + (textTotalWidth*2/4 + ( textTotalWidth/4)/2)) - childView.getMeasuredWidth() / 2; 
						eTop = mainRect.getTop();
						eRight = eLeft
								+ childView.getMeasuredWidth();
						eButtom = (int) (mainRect.getTop() + hight / 2 + childView.getMeasuredHeight() / 2);
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					case 404:
						eLeft = (klineRect.getLeft() + (textTotalWidth*3/4+ ( textTotalWidth/4)/2)) - childView.getMeasuredWidth() / 2; 
						eTop = mainRect.getTop();
						eRight = eLeft
								+ childView.getMeasuredWidth();
						eButtom = (int) (mainRect.getTop() + hight / 2 + childView.getMeasuredHeight() / 2);
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					case 405://港股的标签
						// Records this label's width for children laid out after it and
						// right-aligns the label against klineRect.
						widthLabel = childView.getMeasuredWidth();
						eLeft = klineRect.getRight()
								- childView.getMeasuredWidth();
						eTop = mainRect.getTop();
						eRight =  eLeft
								+ childView.getMeasuredWidth();
						eButtom = (int) (mainRect.getTop() + hight / 2 + childView.getMeasuredHeight() / 2);
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					default:
						break;
					}

				}
			} else if (childView.getVisibility() != View.GONE
					&& (childView instanceof TreadButton)) {
				// Style-0 TreadButtons form a grid that starts at the vertical middle of mainRect.
				// Ids 100 and 101 sit in the first row, 102 one row plus paddingCell lower, and
				// 103 and 104 two rows plus 20 lower.
				int paddingCell=10;
				if (((TreadButton) childView).getStyleModle() == 0) {
					switch (((TreadButton) childView).getTextId()) {
					// 买
					case 100:
						// Id 100 gets a fixed 30 x 30 box instead of its measured size; 101's left
						// edge is its own measured width.
						eLeft = 0;
						eTop = mainRect.getTop()+mainRect.getHeight()/2;
						eRight = eLeft + 30;
						eButtom = eTop + 30;
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					// 卖
					case 101:
						eLeft = childView.getMeasuredWidth();
						eTop = mainRect.getTop()+mainRect.getHeight()/2;
						eRight = eLeft + childView.getMeasuredWidth();
						eButtom = eTop + childView.getMeasuredHeight();
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					// 涨
					case 102:
						eLeft = 0;
						// Example: mainRect top 0, height 600 and buttons 40 high put ids 100–101
						// at y 300, 102 at 350 and 103–104 at 400.
						eTop = mainRect.getTop()+mainRect.getHeight()/2 + childView.getMeasuredHeight() + paddingCell;
						eRight = eLeft + childView.getMeasuredWidth();
						eButtom = eTop+childView.getMeasuredHeight();
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					// 平盘
					case 103:
						eLeft = 0;
						eTop = mainRect.getTop()+mainRect.getHeight()/2+ childView.getMeasuredHeight() * 2+20;
						eRight = eLeft + childView.getMeasuredWidth();
						eButtom = eTop+childView.getMeasuredHeight();
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					// 跌盘
					case 104:
						eLeft = childView.getMeasuredWidth() ;
						eTop = mainRect.getTop()+mainRect.getHeight()/2+ childView.getMeasuredHeight() * 2+20;
						eRight = eLeft + childView.getMeasuredWidth();
						eButtom = eTop+childView.getMeasuredHeight();
						childView.layout(eLeft, eTop, eRight, eButtom);
						break;
					}
				}
			}
		}
	}

	// 触摸开始
	@Override
	public void touchBegan(float x, float y) {
		// Unlike HDKlineView, this does not call the parent's touchBegan; it only records the
		// point.
		isMove = true;
		xScreen = x;
		yScreen = y;

	}

	// 在触屏结束时，置位isMove false,则取消辅助线
	@Override
	public void touchEnd(float x, float y) {
		isMove = false;
		xScreen = x;
		yScreen = y;

	}

	// 在触摸移动
	@Override
	public void touchMove(float x, float y) {
		isMove = true;

		xScreen = x;
		yScreen = y;

	}

	@Override
	public void dispose() {
		super.dispose();
		hkLabel = null;
	}

}
