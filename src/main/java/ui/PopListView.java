/*
 * Shows a list of strings as a popup drawn entirely on one canvas and added directly to the
 * WindowManager, over a bubble background whose arrow points up near the left or right edge.
 * setItem supplies the rows and geometry. showPopWindow posts a message whose handler adds the
 * view and starts a Scroller running from 0 to 100. computeScroll turns that position into an
 * opacity percentage used by every draw call. A touch picks a row, stores it as the view tag,
 * notifies the TouchEventListener and calls closePopWindow, whose reverse scroll ends in dispose
 * removing the view; touches are ignored while either fade runs.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

import eventinterface.TouchEventListener;

import listener.PopListCloseListener;

import util.StringUtils;

import wind.adf.R;

public class PopListView extends FrameLayout {
	private int offX;
	private int offY;
	private int rowWidth;
	private int rowHeight;
	private String[] items;
	/**
	 * Gap between offY and the top of the first row that leaves room for the arrow; it is also
	 * added to the background's height and to the row hit area.
	 */
	public int offSet = StringUtils.dipToPx(15);
	private Paint paint = new Paint();
	/**
	 * Index of the highlighted row; -1 means none (second constructor), while the first
	 * constructor starts with row 0 highlighted.
	 */
	public int selectLine = 0;
	private boolean isLeft;
	/**
	 * Static, so it is loaded by the first instance constructed and shared by all later ones.
	 */
	private static NinePatchDrawable ICON_FOCUS;
	private Scroller mScroller;
	private final String WINDOW = "window";
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowParams;
	private boolean isShowing;
	/**
	 * Current Scroller x, read as an opacity percentage 0..100; multiplying by 2.55 maps it to a
	 * paint alpha of 0..255.
	 */
	private int alphaValue = 0;
	private PopListCloseListener popListCloseListener ;
	private TouchEventListener touchEventListener ;
	/**
	 * Set on a down outside the rows or on a move that leaves the view; the next up then closes
	 * the popup without a pick callback.
	 */
	boolean iscancel;
	/**
	 * The window is added inside this message, not directly in showPopWindow's call.
	 */
	private Handler handler  = new Handler(){
		public void handleMessage(Message msg) {
			if (mWindowManager == null) {
				mWindowManager = (WindowManager)getContext().getSystemService(WINDOW);
				mWindowParams = new WindowManager.LayoutParams();
			}
			mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
			mWindowParams.x = 0;
			mWindowParams.y = 0;
			mWindowParams.flags = 64;
			mWindowParams.format = PixelFormat.TRANSLUCENT;
			mWindowParams.windowAnimations = 0;
			try {
				// If addView throws, the method returns with isShowing still false and no fade
				// started.
				mWindowManager.addView(PopListView.this, mWindowParams);
			} catch (Exception e) {
				return;
			}
			isShowing = true;
			if (mScroller == null) {
				mScroller = new Scroller(getContext());
			}
			// Fade in: x goes from 0 to 100 over 600 ms.
			mScroller.startScroll(0, 0, 100, 0, 600);
		};
	};
	private boolean noNeedSaveIndex ;
	private Rect sepRect;

	public PopListView(Context context) {
		super(context);
		paint.setTextSize(StringUtils.spTopx(14));
		paint.setAntiAlias(true);
		if(ICON_FOCUS == null)
			ICON_FOCUS = (NinePatchDrawable) getContext().getResources().getDrawable(R.drawable.buddy_btn_press);
	}
	
	/**
	 * Starts with no row selected (-1). When noNeedSaveIndex is true, the selection is cleared
	 * after each pick and separators are drawn.
	 */
	public PopListView(Context context,boolean noNeedSaveIndex) {
		super(context);
		paint.setTextSize(StringUtils.spTopx(14));
		paint.setAntiAlias(true);
		this.noNeedSaveIndex = noNeedSaveIndex;
		selectLine = -1 ;
		if(ICON_FOCUS == null)
			ICON_FOCUS = (NinePatchDrawable) getContext().getResources().getDrawable(R.drawable.buddy_btn_press);
	}

	@Override
	public void computeScroll() {
		// Steps the fade. When a close reaches 0 the window is removed via dispose. When an open
		// reaches its end the scroller is stopped so onTouchEvent accepts touches again. Otherwise
		// invalidate requests the next frame.
		if (mScroller.computeScrollOffset()) {
			alphaValue = mScroller.getCurrX();
			if (alphaValue == mScroller.getFinalX() && mScroller.getFinalX() == 0 && !isShowing) {
				mScroller.forceFinished(true);
				dispose();
			} else {
				if (alphaValue == mScroller.getFinalX() && isShowing) {
					mScroller.forceFinished(true);
				}
				invalidate();
			}
		}
	}
	
	public void showPopWindow() {
		handler.sendMessage(handler.obtainMessage());
	}
	
	public boolean isOpen() {
		return isShowing;
	}
	
	public void closePopWindow() {
		if(isShowing) {
			// Fade out from 100 to 0 over 500 ms; clearing isShowing lets computeScroll dispose at
			// 0. The close listener is told at once, before the fade ends.
			mScroller.startScroll(100, 0, -100, 0, 500);
			isShowing = false;
			postInvalidate();
			if(popListCloseListener!= null)
				popListCloseListener.onPopListClose() ;
		}
	}
	
	public void setItem(String[] items, int rowWidth, int rowHeight,int x,int y,boolean isLeft) {
		this.items = items;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeight;
		offX = x;
		offY = y;
		this.isLeft = isLeft;
		// A fresh Scroller per call.
		mScroller = new Scroller(getContext());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Stepping the scroller here keeps the alpha current for this frame.
		computeScroll();
		if (items != null) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			// The backdrop dims at half opacity: alphaValue 100 gives alpha 127.
			paint.setAlpha((int) (alphaValue*2.55 / 2));
			canvas.drawRect(new Rect(0,0,getWidth(),getHeight()),paint);			
			drawBG(canvas) ;
			int rectTop = offSet + offY;
			for (int i = 0; i < items.length; i++) {
				if (i == selectLine) {
					// The highlight is inset 10 px on each side and starts 4 px below the row top;
					// its bottom is raised by offTextY/2, which is 3.
					ICON_FOCUS.setBounds(new Rect(offX + 10, rectTop + 4, offX + rowWidth - 10, rowHeight + rectTop - offTextY/2));
					ICON_FOCUS.setAlpha((int) (alphaValue * 2.55));
					ICON_FOCUS.draw(canvas);
				}	
				paint.setColor(Color.WHITE);
				paint.setAlpha((int) (alphaValue * 2.55));
				paint.setStyle(Paint.Style.STROKE);
				float x = offX + (rowWidth - paint.measureText(items[i])) / 2;
				// Baseline: centres a textSize box in the row, takes 0.9 of textSize as the
				// ascent, then shifts by -3+2. Example: rowHeight 60 and textSize 28 give
				// rectTop+16+25.2-1, about rectTop+40.
				float y = rectTop + (rowHeight - paint.getTextSize()) / 2 + paint.getTextSize()*9/10 - offTextY/2 + 2;
				canvas.drawText(items[i], x, y, paint);
				// Separators are drawn only in clear-after-pick mode while nothing is highlighted,
				// and never under the last row; sepRect is reused across rows and frames.
				if(noNeedSaveIndex && selectLine < 0 && i!=items.length-1){
					if(sepRect== null)
						sepRect = new Rect(offX + 10, rowHeight + rectTop-1, offX + rowWidth - 10, rowHeight + rectTop+1);
					else{
						sepRect.left = offX + 10 ;
						sepRect.top = rowHeight + rectTop-1 ;
						sepRect.right = offX + rowWidth - 10 ;
						sepRect.bottom = rowHeight + rectTop +1 ;
					}
					paint.setColor(sepC);
					// Separators reach at most alpha 46, from 0.46 times 100.
					paint.setAlpha((int) (0.46*alphaValue));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(sepRect, paint);
				}
				 rectTop += rowHeight;
			}
		}
	}
	
	final int offTextY=6;
	final int offsetW=10;
	final int bgColor=Color.BLACK;
	final int sepC=0xff808080;
	private final int roundH = StringUtils.dipToPx(10);
	final Path path = new Path() ;
	private void drawBG(Canvas canvas){
		int alpha_value = (int) (alphaValue * 2.55) ;
		int startX = 0 ;
		// The arrow's base is 2*roundH wide. It starts 1/8 of the row width from the left edge, or
		// ends 1/8 from the right edge.
		if(isLeft)
			startX = offX+ rowWidth/8;
		else
			startX = offX+rowWidth - rowWidth/8 - roundH*2;
		paint.setColor(bgColor);
		paint.setAlpha(alpha_value);
		// The body starts roundH below offY so the arrow, roundH tall, fits above it.
		canvas.drawRoundRect(new RectF(offX,offY+roundH,offX+rowWidth,offY+rowHeight*items.length+offSet+ StringUtils.dipToPx(5)), roundH, roundH, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f) ;
		paint.setColor(Color.GRAY);
		paint.setAlpha(alpha_value);
		canvas.drawRoundRect(new RectF(offX,offY+roundH,offX+rowWidth,offY+rowHeight*items.length+offSet+ StringUtils.dipToPx(5)), roundH, roundH, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		paint.setAlpha(alpha_value);
		path.moveTo(startX, offY+roundH);
		path.lineTo(startX+roundH, offY+roundH-roundH);
		path.lineTo(startX+roundH*2, offY+roundH);
		path.close();
		paint.setAlpha(alpha_value);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f) ;
		paint.setColor(Color.GRAY);
		paint.setAlpha(alpha_value);
		canvas.drawLine(startX, offY+roundH, startX+roundH, offY+roundH-roundH, paint);
		canvas.drawLine(startX+roundH, offY+roundH-roundH, startX+roundH*2, offY+roundH, paint);
		paint.setStyle(Paint.Style.FILL);
		path.reset();
		// A second black triangle, 3 px lower, paints over the gray outline under the arrow's base
		// so the arrow joins the body.
		path.moveTo(startX, offY+roundH+3);
		path.lineTo(startX+roundH, offY+roundH-roundH+3);
		path.lineTo(startX+roundH*2, offY+roundH+3);
		path.close();
		paint.setColor(bgColor);
		paint.setAlpha(alpha_value);
		canvas.drawPath(path, paint);
		// Resets the stroke width that the outline steps set to 3.
		paint.setStrokeWidth(0) ;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches during a fade are still consumed, since the method returns true, but are
		// otherwise ignored.
		if (mScroller == null || mScroller.isFinished()) {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (action == MotionEvent.ACTION_DOWN){
				iscancel = false;
				if (x >= offX && x <= offX + rowWidth && y >= offY + offSet && y <= (offY + offSet + rowHeight * items.length)) {
					// Example: offY 100, offSet 30 px, rowHeight 60 and y 200 give (200-130)/60 =
					// row 1. With 3 rows, y 310 (the bottom edge) gives 3, which is clamped to 2.
					selectLine = (int)((event.getY() - offSet - offY)/ rowHeight);
					if(selectLine >= items.length)
						selectLine = items.length -1 ;
					postInvalidate();
				}else
					iscancel = true;
			}
			else if (action == MotionEvent.ACTION_UP) {
				if (iscancel) 
					closePopWindow();
				else{
					// The tag is set before the callback so the listener can read the picked index
					// with getTag.
					setTag(selectLine)  ;
					callBackListener(event) ;
					closePopWindow();
					if(noNeedSaveIndex)
						selectLine = -1 ;
				}
			}
			else if (action == MotionEvent.ACTION_CANCEL && noNeedSaveIndex) {
				selectLine = -1 ;
				postInvalidate();
			}
			else if(action == MotionEvent.ACTION_MOVE) {
				if (event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight()) {
					postInvalidate();
					iscancel = true;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every key; only a back-key press closes the popup.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
			closePopWindow() ;
		
			return true ;
	}
	
	public void setPopListCloseListener(PopListCloseListener popListCloseListener) {
		this.popListCloseListener = popListCloseListener;
	}
	
	public void setTouchListener(TouchEventListener listener) {
		this.touchEventListener= listener;
	}
	
	public  void callBackListener(MotionEvent event ) {
		if(touchEventListener != null)
			touchEventListener.touchEvent(this, event) ;
	}
	
	public void dispose() {
		isShowing = false;
		if(mWindowManager != null) {
			mWindowManager.removeView(this);
		}
		mWindowManager = null;
		mWindowParams = null;
		mScroller =null;
	}
}
