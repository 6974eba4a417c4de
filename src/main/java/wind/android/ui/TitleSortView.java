/*
 * Draws a header cell with centred, possibly truncated, white text and a small filled triangle
 * iconH pixels wide to its right. changeBG toggles isUp, which adds a translucent dark rectangle
 * behind the text and turns the triangle to point upward. The truncated width and length are
 * cached in textWidth and textLength and recomputed on the first draw after setText resets
 * textWidth to 0.
 */
package wind.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eventinterface.TouchEventListener;

import ui.screen.UIScreen;

import util.StringUtils;

/**
 * 小三角效果表头排序文本框
 */
public class TitleSortView extends View {
	private TouchEventListener touchEventListener;

	private int textSize = 24;
	private int width = -1;
	private int height = -1;
	private final int iconH = 12;

	public String text = null;
	private int textWidth = 0;
	private int textLength = 0;

	boolean isUp = false;
	private final int bgColor = 0x66000000;

	public TitleSortView(Context context) {
		super(context);
		// The default size is screen height / 11 / 2.3, truncated to int.
		textSize = (int) ((UIScreen.screenHeight / 11) / 2.3f);
	}

	public TitleSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = (int) ((UIScreen.screenHeight / 11) / 2.3f);
	}
	
	public void setTextSize(int size, String text){
		// Does not reset textWidth or redraw, so the truncation cached for the old size stays in
		// use until setText is called.
		this.textSize = StringUtils.spTopx(size);
		this.text = text;
	}

	/**
	 * 设置TouchEvent事件回调对象
	 * 
	 * @param touchEventListener
	 */
	public void setTouchEventListener(TouchEventListener touchEventListener) {
		this.touchEventListener = touchEventListener;
	}

	/**
	 * 调用回调对象
	 * 
	 * @param v
	 * @param event
	 */
	public void callBackListener(View v, MotionEvent event) {
		if (touchEventListener != null) {
			touchEventListener.touchEvent(v, event);
		}
	}

	public void setText(String text) {
		this.text = text;
		textWidth = 0;
		postInvalidate();
	}

	public void onDraw(Canvas canvas) {
		if (text != null){
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setTextSize(textSize);
			// If the full text is wider than 3/5 of the view width, characters are dropped from
			// the end until a prefix's width minus 30 is below that limit. For example, with width
			// 200 the limit is 120, and a prefix measuring 140 is accepted because 110 < 120.
			// textWidth then holds the prefix width. If no prefix qualifies, textLength keeps its
			// previous value, which is 0 at first, so no text is drawn.
			if (textWidth == 0){
				width = getWidth();
				height = getHeight();
				textWidth = (int) p.measureText(text);
				if (textWidth > width*3/5){
					for (int i = text.length() - 1; i > 0; i--) {
						if (i >= 0){
							textWidth = (int) p.measureText(text.substring(0, i));
							if (textWidth-30 < width*3/5){
								textLength = i;
								break;
							}
						}
					}
				}else{
					textLength = text.length();
				}
			}
			
			if(isUp){
				p.setColor(bgColor);
				// The highlight spans from iconH + 6 px left of the text to past the triangle on
				// the right, over the full height.
				Rect rect = new Rect(new Rect((width - textWidth)/2 - iconH - 6, 0, 
						(width - textWidth - 30)/2 + textWidth + 40, height));
				canvas.drawRect(rect, p);
			}
			p.setColor(Color.WHITE);
			// Centres a textSize-high box vertically and puts the baseline at 90% of it; for
			// example, height 60 and size 24 give 18 + 21 = 39.
			canvas.drawText(text.substring(0, textLength), (width - textWidth)/2, (height - textSize)/2 + textSize*9/10, p);
			Path path = new Path();
			// 设置内部充满
			p.setStyle(Paint.Style.FILL); 
			if (isUp) {
				// 添加三角形进入
				int startX = (width - textWidth)/2 + textWidth + 6 + iconH;
				path.moveTo(startX, (height - iconH) / 2 + iconH);
				path.lineTo(startX-iconH / 2, (height - iconH) / 2);
				path.lineTo(startX-iconH, (height - iconH) / 2 + iconH);
				// 封闭
				path.close();
				// 按照path内部充满
				canvas.drawPath(path, p);
			} else {
				// 添加三角形进入
				p.setColor(Color.WHITE);
				int startX = (width - textWidth)/2 + textWidth + 6 + iconH;
				path.moveTo(startX , (height - iconH) / 2);
				path.lineTo(startX-iconH, (height - iconH) / 2);
				path.lineTo(startX-iconH / 2, (height - iconH) / 2 + iconH);
				// 封闭
				path.close();
				// 按照path内部充满
				canvas.drawPath(path, p);
			}
		}
	}

	public void changeBG() {
		isUp = !isUp;
		postInvalidate();
	}
}
