/*
 * Draws on an Android Canvas through one shared object that owns the paints used for every call.
 * The canvas must be set with setCanvas before any drawing call. Shape, image and most text calls
 * use one Paint, so a colour, font or stroke width set by one call carries over to later calls.
 * Text drawn through drawTextT and drawOriginalText uses a second Paint that those setters do not
 * touch. getInstance creates the shared object lazily, and dispose clears its fields along with
 * the static reference, so the next getInstance builds a fresh one.
 */
package wind.android.activity.speed.drawhelp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;

import ui.UIColor;
import ui.UIFont;
import ui.UIImage;

import util.CGRect;

public class DrawHelp {
	public static final int SOLID = 0;
	public static final int DOTTED = 1;
	/**
	 * Created lazily by getInstance and reset to null by dispose.
	 */
	private static DrawHelp drawHelp;
	private Canvas canvas;
	private Paint paint, paintFont;
	private UIFont font;
	
	/**
	 * Shared scratch rectangle that every rectangle, arc, oval and image call overwrites rather
	 * than allocating its own.
	 */
	private RectF nativeRect = new RectF();
	
	/**
	 * Dash pattern of 14 on and 3 off with phase 2; it is applied only when setStrokeStyle
	 * receives DOTTED.
	 */
	private PathEffect mEffects = new DashPathEffect(new float[] { 14, 3, 14, 3},2);
	/**
	 * Kept apart from paint, so colours and fonts set for shapes do not change text drawn with
	 * drawTextT or drawOriginalText.
	 */
	private Paint paintText;

	public DrawHelp() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paintText = new Paint();
		paintText.setAntiAlias(true);
	}
	/**
	 * The instance is created on first call, with no synchronisation.
	 */
	public static DrawHelp getInstance() {
		if (null == drawHelp) {
			drawHelp = new DrawHelp();
		}
		return drawHelp;
	}
	
	public final void setCanvas(final Canvas canvas) {
		this.canvas = canvas;
	}
	/**
	 * Uses its own lazily created paintFont, so measuring text never changes the font of the
	 * drawing paint; the width is truncated to int.
	 */
	public final int getTextWidth(final UIFont uiFont, final String text) {
		if (paintFont == null) {
			paintFont = new Paint();
		}
		paintFont.setTypeface(uiFont.getTypeface());
		paintFont.setTextSize(uiFont.getPointSize());
		return (int) paintFont.measureText(text);
	}
	
    /**
     * 用黑色填充整个画布（rect 未使用）
     *
     * @param rect 矩形区域
     */
    public void clearRect(final CGRect rect) {
        canvas.drawRGB(0, 0, 0);
    }
    
    /**
     * 清除Layer
     */
    public void clearRect() {
        canvas.drawRGB(0, 0, 0);
    }

	/**
	 * Sets line width style.
	 * 
	 * @param w
	 */
	public final void setLineWidth(final float w) {
		paint.setStrokeWidth(w);
	}

	/**
	 * Draws line from given start point to stop point.
	 *
	 * @param startX
	 *            - x coordinate for start point.
	 * @param startY
	 *            - y coordinate for start point.
	 * @param stopX
	 *            - x coordinate for stop point.
	 * @param stopY
	 *            - y coordinate for stop point.
	 */
	public void drawLine(float startX, float startY, float stopX,
			float stopY) {
		// Each shape call sets the style itself, because fill calls leave the shared paint in FILL
		// mode.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**
	 * Draws rect in a given rect.
	 */
	public void drawRect(float x, float y, float width, float height) {
		paint.setStyle(Paint.Style.STROKE);
		nativeRect.set(x, y, x + width, y + height);
		canvas.drawRect(nativeRect, paint);
	}

	public void drawArc(float x, float y, float radius,  float startAngle,
						float endAngle, boolean clockwise) {
		paint.setStyle(Paint.Style.STROKE);
		// The oval box starts at (x, y) with side 2*radius, so x and y are its top-left corner
		// rather than the centre: x=10, y=10, radius=5 gives (10,10,20,20).
		nativeRect.set(x, y, x + 2 * radius, y + 2 * radius);
		if (clockwise) {
			// The third argument of Canvas.drawArc is the sweep, so start 30 and end 60 sweeps 90
			// degrees from 30; the other branch passes start minus end.
			canvas.drawArc(nativeRect, startAngle, startAngle + endAngle, false, paint);
		} else {
			canvas.drawArc(nativeRect, startAngle, startAngle - endAngle, false, paint);
		}
		
	}

	public void drawCircle(float cx, float cy, float radius, int color,
			Paint.Style style) {
		paint.setStyle(style);
		// Sets the colour on the shared paint, so it stays in force for later fills and strokes.
		paint.setColor(color);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	/**
	 * Fills rect in a given rect.
	 */
	
	public void fillRoundRect(CGRect rect, float rx, float ry) {
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		nativeRect.set(new RectF(rect.getLeft(), rect.getTop(),
				rect.getRight(), rect.getBottom()));
		canvas.drawRoundRect(nativeRect, rx, ry, paint);
	}

	public void fillRect(CGRect rect) {
		paint.setStyle(Paint.Style.FILL);
		nativeRect.set(rect.getLeft(), rect.getTop(),
				rect.getRight(), rect.getBottom());
		canvas.drawRect(nativeRect, paint);
	}
	
	public void drawRect(CGRect rect) {
		paint.setStyle(Paint.Style.STROKE);
		nativeRect.set(rect.getLeft(), rect.getTop(),
				rect.getRight(), rect.getBottom());
		canvas.drawRect(nativeRect, paint);
	}
	
	public void fillRect(float x, float y, float width,  float height) {
		paint.setStyle(Paint.Style.FILL);
		// A zero-width or zero-height fill is drawn as a line with the current stroke width, so it
		// still shows up on screen.
		if(width == 0){
			canvas.drawLine(x, y, x, y + height, paint);
		}else if(height == 0){
			canvas.drawLine(x, y, x + width, y, paint);
		}else{
			nativeRect.set(x, y, x + width, y + height);
			canvas.drawRect(nativeRect, paint);
		}
	}
	
	public void DrawImage(CGRect rect, ImageHelp bm) {
		paint.setStyle(Paint.Style.FILL);
		Rect saveClip = canvas.getClipBounds();// 保存
		nativeRect.set(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
		// Intersects the clip with the target rectangle; the bounds saved above are restored with
		// REPLACE once the bitmap is drawn.
		canvas.clipRect(nativeRect);
		// A bitmap of exactly the rectangle's size is drawn unscaled; any other size is stretched
		// over the whole rectangle (null source means the full bitmap).
		if(bm.getHeight() == rect.getHeight() && bm.getWidth() == rect.getWidth()){
			canvas.drawBitmap(bm.getBitmap(), rect.getLeft(), rect.getTop(), paint);
		}else{
			canvas.drawBitmap(bm.getBitmap(), null, nativeRect, paint);	
		}
		
		//取消剪切区域
		canvas.clipRect(saveClip,android.graphics.Region.Op.REPLACE);//恢复
		
	}
	
	public void DrawImage(float x, float y, ImageHelp bm) {
		paint.setStyle(Paint.Style.FILL);
		Rect saveClip = canvas.getClipBounds();// 保存
		
		nativeRect.set(x, y, x+bm.getWidth(), y + bm.getHeight());
		// REPLACE sets the clip to the bitmap's own area, ignoring any clip set earlier, until the
		// saved bounds are restored.
		canvas.clipRect(nativeRect, android.graphics.Region.Op.REPLACE);// 剪切矩形区
		canvas.drawBitmap(bm.getBitmap(), x, y, paint);
		
		//取消剪切区域
		canvas.clipRect(saveClip,android.graphics.Region.Op.REPLACE);//恢复
	}
	
	public void drawImage(float x, float y, UIImage bm) {
		paint.setStyle(Paint.Style.FILL);
		Rect saveClip = canvas.getClipBounds();// 保存
		nativeRect.set(x, y, x+bm.getImageWidth(), y + bm.getImageHeight());
		canvas.clipRect(nativeRect, android.graphics.Region.Op.REPLACE);// 剪切矩形区
		canvas.drawBitmap(bm.getBitmap(), x, y, paint);
		
		//取消剪切区域
		canvas.clipRect(saveClip,android.graphics.Region.Op.REPLACE);//恢复
	}
	
	public void DrawTiledImage(CGRect rect,
			ImageHelp bm) {
		// Does no tiling; it delegates to DrawImage, which stretches the bitmap to the rectangle.
		DrawImage(rect, bm);
	}

	/**
	 * 设置颜色函数
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param alpha
	 */
	public void setFillColor(int r, int g, int b, int alpha) {
		// Fill and stroke colour setters all write the same paint colour, so whichever setter runs
		// last decides the colour of both.
		paint.setColor(UIColor.converColor(r, g, b, alpha));
	}

	public void setRGBFillColor(int color) {
		paint.setColor(color);
	}

	public void SetRGBStrokeColor(int r, int g, int b, int alpha) {
		paint.setColor(UIColor.converColor(r, g, b, alpha));
	}
	
	public void setFillColorWithColor(UIColor uiColor) {
		paint.setColor(uiColor.getColor());
	}

	public void setStrokeColorWithColor(UIColor uiColor) {
		paint.setColor(uiColor.getColor());
	}

	public void setAllowsAntialiasing(boolean allowsAntialiasing) {
		paint.setAntiAlias(allowsAntialiasing);
	}
	
	public void setColor(int color) {
		paint.setColor(color);
	}
	
	public void setFakeBoldText(boolean b) {
		paint.setFakeBoldText(b);
	}

	public void setTextSize(int textSize) {
		paint.setTextSize(textSize);
	}

	/**
	 * 添加文字
	 * 
	 * @param str
	 * @param x
	 * @param y
	 */
	public void drawTextT(String str, float x, float y) {
		canvas.drawText(str, x, y, paintText);
	}

	/**
	 * 设置线条风格
	 * @param style
	 */
	public final void setStrokeStyle(final int style) {
		// Any value other than DOTTED, SOLID included, clears the path effect.
		switch (style) {
		case DOTTED:
			paint.setPathEffect(mEffects);
			break;
		default:
			paint.setPathEffect(null); // disable path effect for SOLID
			break;
		}
	}

	 /**
	    * 返回当前的paint
	    *
	    * @return paint 当前的画笔
	    */
	public final Paint getPaint() {
		return paint;
	}
	
	public final Paint getTextPaint() {
		return  paintText;
	}

    /**
     *
     * @param x 候选文字在view中的x坐标
     * @param y 候选文字在view中的y坐标
     * @param str 候选文字
     */
	public void drawText(String str, float x, float y){
		// Without a font set through setFont, text falls back to size 10 and the default typeface.
		if (null != font) {
			paint.setTypeface(font.getTypeface());
			paint.setTextSize(font.getPointSize());
		} else {
			paint.setTextSize(10);
			paint.setTypeface(Typeface.DEFAULT);
		}
		// The stroke width of 1 stays on the shared paint, so lines drawn afterwards are 1 wide
		// until setLineWidth is called again.
		paint.setStrokeWidth(1);
		canvas.drawText(str, x, y, paint); 
	}

    /**
     *
     * @param x 候选文字在view中的x坐标
     * @param y 候选文字在view中的y坐标
     * @param str 候选文字
     */


	public void drawOriginalText(String str, float x, float y){

		paintText.setTypeface(Typeface.DEFAULT);
		canvas.drawText(str, x, y, paintText);
	}

	/**
	 *
	 * @param color 候选文字的颜色
	 * @param x 候选文字在view中的x坐标
	 * @param y 候选文字在view中的y坐标
	 * @param str 候选文字
	 */
	public void drawOriginalText(String str,int color, float x, float y)
	{
		// The earlier text colour is restored afterwards, but the typeface stays DEFAULT.
		int beforeColor = paintText.getColor();
		paintText.setColor(color);
		paintText.setTypeface(Typeface.DEFAULT);
		canvas.drawText(str, x, y, paintText);
		paintText.setColor(beforeColor);
	}



	/**
	 * 绘制渐变
	 *
	 * @param drawListP paint 画笔
	 * @param canvas canvas
	 * @param x      x坐标
	 * @param y      y坐标
	 * @param w      宽度
	 * @param h      高度
	 * @param c1     第一中颜色
	 * @param c2     第二种颜色
	 */
	public static void drawList(Paint drawListP, Canvas canvas, float x, float y, int w, int h, int c1, int c2) {

		int r, g, b;
		int r1, g1, b1;
		int r2, g2, b2;

		// 生成渐变色所需的数组
		r1 = (c1 & 0xff0000) >> 16;
		r2 = (c2 & 0xff0000) >> 16;
		g1 = (c1 & 0xff00) >> 8;
		g2 = (c2 & 0xff00) >> 8;
		b1 = (c1 & 0xff);
		b2 = (c2 & 0xff);
		
		// Draws one 1-pixel row per step, so h of 0 or less draws nothing and never reaches the
		// division.
		for (int i = 0; i < h; i++) {
			// 16.16 定点数表示的渐变比例
			int f = (i << 16) / h;
			r = r1 + ((r2 - r1) * f >> 16);
			g = g1 + ((g2 - g1) * f >> 16);
			b = b1 + ((b2 - b1) * f >> 16);
			drawListP.setARGB(0xFF, r, g, b);
			canvas.drawRect(x, y+i, x+w, y+i+1, drawListP);
		}
	}
	
	/**
	 * Draws path in a given path.
	 *
	 * @param path
	 */
	public void drawPath(PathHelp path)
	{
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path.getPath(), paint);
	}

	/**
	 * Fills path with given gradient.
	 *
	 * @param path
	 * @param gradient
	 */
	public void drawLinearGradient(PathHelp path, LinearGradientHelp gradient)
	{
		// The shader is cleared after drawing so that later draws use the plain paint colour
		// again.
		paint.setShader(gradient.getNativeLinearGradient());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path.getPath(), paint);
		paint.setShader(null);
	}

	/**
	 * Draws linear gradient in specified rectangle.
	 *
	 * @param rectangle - rectangle for ploting gradient.
	 * @param gradient - linear gradient
	 */
	public void drawLinearGradient(CGRect rectangle, LinearGradientHelp gradient)
	{
		// The paint is null only after dispose.
		if ((paint == null) || (gradient == null))
			return;

		paint.setShader(gradient.getNativeLinearGradient());
		nativeRect.set(rectangle.getLeft(), rectangle.getTop(),
				rectangle.getRight(), rectangle.getBottom());
		paint.setStyle(Paint.Style.FILL);

		canvas.drawRect(nativeRect, paint);
		paint.setShader(null);
	}

	public final void setFont(final UIFont uiFont){
		font = uiFont;
		// A null font leaves the paint's typeface and size unchanged, and drawText then falls back
		// to its defaults.
		if (null != font) {
			paint.setTypeface(font.getTypeface());
			paint.setTextSize(font.getPointSize());
		}
	}

	public  void FillEllipseInRect(CGRect rectangle){
		nativeRect.set(rectangle.getLeft(), rectangle.getTop(),
				rectangle.getRight(), rectangle.getBottom());
		canvas.drawOval(nativeRect, paint);
	}
	
	public void drawBitmap(Bitmap bitmap, float left, float top){
		canvas.drawBitmap(bitmap, left, top, paint);
	}
	
	public void drawNineDrawalbe(NinePatchDrawable nineDrawable, Rect bounds){
		// The drawable draws itself onto the canvas with its own paint, not the shared one.
		nineDrawable.setBounds(bounds);
		nineDrawable.draw(canvas);
	}
	
	public void drawColor(final int color) {
		canvas.drawColor(color);
	}

	/**
	 * After this call the instance's paint, canvas and scratch rectangle are null, so it cannot
	 * draw again; getInstance builds a new one.
	 */
	public void dispose(){
		canvas = null;
		paint = null;
		paintFont = null;
		font = null;
		nativeRect = null;
		mEffects = null;
		drawHelp = null;
	}
}
