package ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import util.SkinUtil;

/**
 * 工具类：绘制圆角矩形背景
 *
 *
 */
public class ShapeBackground {

	private int solidColor;

	private int stokeColor;

	private int cornerW;

	private Shape shape;

	private static ShapeBackground shapeBackground;

	/**
	 * 获取实例对象
	 * @return
     */
	public static ShapeBackground getShapeBackground() {
		if (shapeBackground == null) {
			shapeBackground = new ShapeBackground();
		}
		return shapeBackground;
	}

	/**
	 * 获取形状Drawable对象
	 * @param solidcolorName 圆角填充颜色配置名称
	 * @param defaultSolidColor 圆角填充默认颜色
	 * @param strokecolorName 圆角描边颜色配置名称
	 * @param defaultStrokeColor 圆角描边默认颜色
	 * @param cornerWidth 圆角半径
	 * @return 圆角矩形
     */
	public ShapeDrawable getShape(String solidcolorName, int defaultSolidColor,
			String strokecolorName, int defaultStrokeColor, int cornerWidth) {
		
		// A null color means the skin has no entry, so the default is used.
		solidColor = SkinUtil.getColor(solidcolorName) == null?defaultSolidColor:SkinUtil.getColor(solidcolorName);
		// This is a single shared instance. The shape copies these values when it is created, so
		// each drawable keeps the colors and radius of its own call.
		cornerW=cornerWidth;
		stokeColor = SkinUtil.getColor(strokecolorName) == null?defaultStrokeColor:SkinUtil.getColor(strokecolorName);
		final int fillColor = solidColor;
		final int lineColor = stokeColor;
		final int radius = cornerW;
		
		shape = new Shape() {
			public void draw(Canvas canvas, Paint paint) {
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()),
						radius, radius, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(lineColor);
				paint.setStrokeWidth(2);
				// The stroke is 2px wide and centred on a rectangle inset by 1, so it covers
				// pixels 0..2 and stays inside the bounds.
				canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1,
						getHeight() - 1), radius, radius, paint);
			}

		};

		return new ShapeDrawable(shape);
	}

}
