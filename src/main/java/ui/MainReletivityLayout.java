package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import ui.screen.UIScreen;

public class MainReletivityLayout extends RelativeLayout {
	private Scroller mScroller;
	private Bitmap preBitmap;
	private Bitmap nowBitmap;
	private float x;
	boolean isStart = false;
	public MainReletivityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public MainReletivityLayout(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}
	
	/**
	 * Advances the scroll each frame. When the scroller finishes, isStart clears and the children
	 * draw again.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			x = mScroller.getCurrX();
			invalidate();
			if (mScroller.isFinished() == true) {
				isStart = false;
				invalidate();
			}
		}
	}
	
	public void setPreBitmap(Bitmap pre) {
		preBitmap = pre;
	}
	
	/**
	 * The scroll, and with it the bitmap in place of the children, starts only when isLeft is
	 * true; otherwise the children show at once. preBitmap must already be set for a scroll,
	 * because dispatchDraw draws it unchecked.
	 */
	public void setNowBitmap(Bitmap nowBitmap, boolean isLeft) {
		this.nowBitmap = nowBitmap;
		if(isLeft) {
			mScroller.startScroll(0, 0, UIScreen.screenWidth,0, 2000);
		}
		isStart = isLeft;
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		if (isStart) {
			int width = UIScreen.screenWidth;
			int height = UIScreen.screenHeight;
			Rect rect = new Rect(0, 0, width, height);
			// Squeezes the full-screen bitmap into all but the bottom tenth. With height 800, the
			// target is 720 tall. Children are not drawn meanwhile.
			canvas.drawBitmap(preBitmap, rect, new Rect(0, 0, width, height
					- height / 10), null);
		} else {
			super.dispatchDraw(canvas);
			
		}
	}
}
