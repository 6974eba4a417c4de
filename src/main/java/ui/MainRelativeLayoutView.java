/*
 * Shows an image overlay above a relative layout's children and dismisses it on touch. When
 * setIconID is given a point, the view is dimmed except for the public rect, the bitmap is drawn
 * at that point, and an optional HelpImageListener may add its own drawing. Without a point, the
 * bitmap read from iconId is stretched over the whole view. While a bitmap is loaded, touches are
 * taken from the children, and a release recycles it and notifies the listeners unless the help
 * listener asks to keep it.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import eventinterface.TouchEventListener;

import ui.screen.UIScreen;

import util.StringUtils;


public class MainRelativeLayoutView extends RelativeLayout {
	/**
	 * -1 means no image; the no-point branch of dispatchDraw loads only positive ids.
	 */
	private int iconId = -1;
	/**
	 * Loaded on the first draw and kept until a release or closeIcon recycles it, so a new id set
	 * while one is loaded is not shown until then.
	 */
	private Bitmap icon;
	private TouchEventListener listener;
	private Point point;
	/**
	 * Region left undimmed in point mode; null dims the whole view.
	 */
	public RectF rect = null;
	private int flag = 0;
	private HelpImageListener mHelpListener;
	
	public MainRelativeLayoutView(Context context) {
		super(context);
	}
	
	public MainRelativeLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setIconID(int id) {
		iconId = id;
	}
	
	public void setIconID(int id, Point point) {
		setIconID(id, point, 0 );
	}
	
	public void setIconID(int id, Point point, int flag) {
		setIconID(id, point, flag, null);
	}
	
	/**
	 * Only stores the values; the bitmap is read on the next draw.
	 */
	public void setIconID(int id, Point point, int flag, HelpImageListener helpListener) {
		iconId = id;
		this.point = point;
		this.flag = flag;
		this.mHelpListener = helpListener;
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (point != null) {
			if (icon == null) {
				icon = StringUtils.readBitmap(getContext(), iconId, flag);
			}
			if (icon != null) {
				// dim everything except the highlighted rect
				if (rect != null) {
					// The XOR clip leaves only the area outside rect drawable. If clipPath throws,
					// save has already run, so the dim still covers the full view and the restore
					// stays balanced.
					try {
						Path p = new Path();
						p.addRect(rect, Path.Direction.CCW);
						canvas.save();
						canvas.clipPath(p, Region.Op.XOR);
					} catch (UnsupportedOperationException e) {
					}
					Paint paint = new Paint();
					paint.setColor(0x89000000);
					canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
					canvas.restore();
				} else {
					Paint paint = new Paint();
					paint.setColor(0x89000000);
					canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
				}
				canvas.drawBitmap(icon, point.x, point.y, null);
				if (mHelpListener != null) {
					mHelpListener.onDraw(this, canvas);
				}
			}
		} else {
			// Read at screen size, then stretched from its own bounds to the view's bounds.
			if (icon == null && iconId > 0) {
				icon = StringUtils.readBitmap(getContext(), iconId,
						UIScreen.screenWidth, UIScreen.screenHeight);
			}
			if (icon != null) {
				canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon
						.getHeight()), new RectF(0, 0, getWidth(), getHeight()),
						null);
			}
		}
	}
	
	public void setListener(TouchEventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			// A help listener that answers true keeps the image up for this release.
			if (mHelpListener == null || !mHelpListener.isContinueShowImage(event)) {
				if (icon != null) {
					icon.recycle();
					icon = null;
					if (mHelpListener != null) {
						mHelpListener.onImageDestory();
					}
					point = null;
					iconId = -1;
					postInvalidate();
					// Called with two nulls, and only after an image was actually dismissed.
					if (listener != null) {
						listener.touchEvent(null, null);
					}
				}
			}
		}
		// Returning true keeps the rest of every gesture coming here, even with no image shown.
		return true;
	}
	
	/**
	 * Dismisses without notifying either listener.
	 */
	public void closeIcon() {
		if (icon != null) {
			icon.recycle();
			icon = null;
		}
		iconId = -1;
		point = null;
		postInvalidate();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Taking the gesture at ACTION_DOWN sends its later events, including the dismissing
		// ACTION_UP, to onTouchEvent instead of the children.
		if (action == MotionEvent.ACTION_DOWN && icon != null) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public static interface HelpImageListener {
		boolean isContinueShowImage(MotionEvent ev);

		void onImageDestory();

		void onDraw(View view, Canvas canvas);
	}
}
