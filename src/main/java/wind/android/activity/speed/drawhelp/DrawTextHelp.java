/*
 * Draws rows of two, three, four or six text labels inside a CGRect on a Canvas, coloring each
 * label through a string index into colorTable that getColorInt resolves. Each draw method sets
 * the caller's shared Paint (bold flag, size, color), measures strings with GetStringWidth and
 * GetStringHeight, and right-aligns labels against the rect's right edge or fixed fractions of its
 * width. Every draw method ends by setting the paint to white and non-bold. draw6Label first
 * rewrites zero price and volume strings in the caller's array to "--", and can draw two labels
 * smaller through drawSmallText. The strings and colors arrays must hold at least as many entries
 * as the method reads.
 */
package wind.android.activity.speed.drawhelp;

import android.graphics.Canvas;
import android.graphics.Paint;

import util.CGRect;

public class DrawTextHelp {

	/**
	 * Only an exact text match counts as zero, so "0" or "0.000" as a price is left unchanged by
	 * changeText.
	 */
	private static final String ZERO_PRICE = "0.00";
	private static final String ZERO_AMOUNT = "0";// 零成交量

	/**
	 * 一样粗细
	 */
	private static boolean isBoldText = false;

	// 颜色表
	public static final int[][] colorTable = new int[][] { { 0, -8158464 }, { 1, -1118482 }, { 2, -16660987 },
			{ 3, -1886925 }, { 4, -1 }, { 5, -31488 }, { 6, -262157 }, { 7, -1 },
			{ 8, -1 }, { 9, -6974059 }, { 10, -1 }, { 11, -8882056 } };

	/**
	 * 排版单元格宽度
	 */
	public static final int CELL_IN_WIDTH = 8;

	/**
	 * 绘制两标签的标题
	 * 
	 * @Title: draw2LabelTitle
	 * @param canvas
	 * @param paint
	 * @param rect
	 * @param textSize
	 * @param strings
	 * @param colors
	 */
	public static void draw2LabelTitle(Canvas canvas, Paint paint, CGRect rect, int[] textSize, String[] strings,
			String[] colors) {

		paint.setFakeBoldText(isBoldText);

		int iTextHeight;
		int iWidth, iWidth2;
		iTextHeight = GetStringHeight(paint);

		// Every label's baseline is top + height/2 - (quarter of the font height); for example,
		// top 0, height 40 and font height 20 give 20 - 5 = 15.
		iTextHeight = iTextHeight / 2;

		paint.setColor(getColorInt(colors[1]));
		paint.setTextSize(textSize[1]);
		// The right label is drawn first because its left edge sets how much room remains for the
		// left label.
		iWidth = GetStringWidth(paint, strings[1]);
		iWidth2 = rect.getRight() - iWidth;
		canvas.drawText(strings[1], iWidth2, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[0]));
		paint.setTextSize(textSize[0]);

		if ((iWidth2 - rect.getLeft() - 5) < GetStringWidth(paint, strings[0]))
			paint.setTextSize((iWidth2 - rect.getLeft() - 5) * textSize[0] / GetStringWidth(paint, strings[0]));
		canvas.drawText(strings[0], rect.getLeft(), rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(0xffffffff);

		paint.setFakeBoldText(false);
	}

	/**
	 * Same layout as draw2LabelTitle but with one text size for both labels, and the font height
	 * is measured after that size is set.
	 */
	public static void draw2Label(Canvas canvas, Paint paint, CGRect rect, int textSize, String[] strings,
			String[] colors) {
		paint.setFakeBoldText(isBoldText);

		paint.setTextSize(textSize);
		int iTextHeight = GetStringHeight(paint);
		iTextHeight = iTextHeight / 2;

		paint.setColor(getColorInt(colors[1]));
		int iWidth2 = rect.getRight() - GetStringWidth(paint, strings[1]);
		canvas.drawText(strings[1], iWidth2, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[0]));

		if ((iWidth2 - rect.getLeft() - 5) < GetStringWidth(paint, strings[0]))
			paint.setTextSize((iWidth2 - rect.getLeft() - 5) * textSize / GetStringWidth(paint, strings[0]));
		canvas.drawText(strings[0], rect.getLeft(), rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(0xffffffff);
		paint.setFakeBoldText(false);
	}

	/**
	 * 从颜色表中获取颜色值
	 * 
	 * @param colorIndex
	 * @return
	 */
	public static int getColorInt(String colorIndex) {
		// A null, non-numeric, negative or too-large index throws inside the try, so the entry at
		// index 4 is returned instead.
		int reValue = colorTable[4][1];
		// 默认使用颜色表中Index为4的颜色
		try {
			int id = Integer.parseInt(colorIndex);
			reValue = colorTable[id][1];
		} catch (Exception e1) {
		}

		return reValue;
	}

	/**
	 * 获取字符串高度
	 * 
	 * @param paint
	 * @return
	 */
	public static int GetStringHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this adds the space above and below the baseline and then
		// truncates to an int.
		return (int) (fm.descent - fm.ascent);
	}

	/**
	 * 获取文字的宽度
	 * 
	 * @param paint
	 * @param text
	 * @return
	 */
	public static int GetStringWidth(Paint paint, String text) {
		return (int) paint.measureText(text);
	}

	/**
	 * 绘制三标签
	 * 
	 * @Title: draw3Label
	 * @param canvas
	 * @param paint
	 * @param rect
	 * @param textSize
	 * @param strings
	 * @param colors
	 */
	public static void draw3Label(Canvas canvas, Paint paint, CGRect rect, int textSize, String[] strings,
			String[] colors) {

		paint.setFakeBoldText(isBoldText);

		paint.setTextSize(textSize);
		int iTextHeight = GetStringHeight(paint);
		iTextHeight = iTextHeight / 2;

		paint.setColor(getColorInt(colors[0]));
		canvas.drawText(strings[0], rect.getLeft(), rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[1]));
		int l, r;
		// The middle label ends at two-thirds of the width; for a rect at left 0 with width 300,
		// its right edge is at x = 200.
		l = rect.getLeft() + 2 * rect.getWidth() / 3;
		r = l - GetStringWidth(paint, strings[1]);
		canvas.drawText(strings[1], r, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[2]));
		l = rect.getRight() - GetStringWidth(paint, strings[2]);
		canvas.drawText(strings[2], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(0xffffffff);
		paint.setFakeBoldText(false);

	}

	public static void draw4Label(Canvas canvas, Paint paint, CGRect rect, int textSize, String[] strings,
			String[] colors) {

		paint.setFakeBoldText(isBoldText);

		paint.setTextSize(textSize);
		int iTextHeight = GetStringHeight(paint);
		iTextHeight = iTextHeight / 2;

		paint.setColor(getColorInt(colors[0]));
		canvas.drawText(strings[0], rect.getLeft(), rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[1]));
		int l, r;
		// The second label ends 4 px left of the center and the third starts 4 px right of it,
		// which leaves an 8 px gap between them.
		l = rect.getLeft() + rect.getWidth() / 2 - 4;
		r = l - GetStringWidth(paint, strings[1]);
		canvas.drawText(strings[1], r, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[2]));
		l = rect.getLeft() + rect.getWidth() / 2 + 4;
		canvas.drawText(strings[2], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[3]));
		l = rect.getRight() - GetStringWidth(paint, strings[3]);
		canvas.drawText(strings[3], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(0xffffffff);
		paint.setFakeBoldText(false);
	}

	/**
	 * 替换文字
	 * 
	 * @param text
	 * @param mType
	 *            0表示Price,1表示Amount
	 */
	private static void changeText(String[] text, int position, int mType) {
		// Modifies the caller's array in place. Any mType other than 0 or 1 changes nothing.
		if (mType == 0) {
			if (ZERO_PRICE.equals(text[position])) {
				text[position] = "--";
			}
		} else if (mType == 1) {
			if (ZERO_AMOUNT.equals(text[position])) {
				text[position] = "--";
			}
		}
	}

	/**
	 * 绘制六标签
	 * 
	 * @Title: draw6Label
	 * @param canvas
	 * @param paint
	 * @param rect
	 * @param textSize
	 * @param strings
	 * @param colors
	 */
	public static void draw6Label(Canvas canvas, Paint paint, CGRect rect, int textSize, String[] strings,
			String[] colors) {

		paint.setFakeBoldText(isBoldText);

		paint.setTextSize(textSize);
		int iTextHeight = GetStringHeight(paint);
		iTextHeight = iTextHeight / 2;

		paint.setColor(getColorInt(colors[0]));
		// Indices 1 and 4 are treated as prices and 2 and 5 as volumes. The rewrite comes before
		// any measuring, so widths are taken of "--".
		changeText(strings, 1, 0);
		changeText(strings, 4, 0);
		changeText(strings, 2, 1);
		changeText(strings, 5, 1);
		canvas.drawText(strings[0], rect.getLeft(), rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[1]));
		int l, r;
		// This reduces to width/2 - 4 - width(strings[2]) - width(strings[1]); for example, 600,
		// 60 and 80 give 156. The same limit is reused for strings[4].
		int maxSize = rect.getLeft() + rect.getWidth() * 3 / 6 - 4 - GetStringWidth(paint, strings[2])
				- rect.getLeft() - GetStringWidth(paint, strings[1]);
		// The second label is right-aligned 8 px short of the one-third mark.
		l = rect.getLeft() + rect.getWidth() * 2 / 6 - 8;
		r = l - GetStringWidth(paint, strings[1]);
		drawSmallText(canvas, strings[1], r, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint, maxSize);

		paint.setColor(getColorInt(colors[2]));
		l = rect.getLeft() + rect.getWidth() * 3 / 6 - 4;
		l -= GetStringWidth(paint, strings[2]);
		canvas.drawText(strings[2], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[3]));
		l = rect.getLeft() + rect.getWidth() * 3 / 6 + 4;
		canvas.drawText(strings[3], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(getColorInt(colors[4]));
		// The fifth label is right-aligned 8 px short of five-sixths of the width, mirroring the
		// second label in the right half.
		l = rect.getLeft() + rect.getWidth() * 5 / 6 - 8;
		l -= GetStringWidth(paint, strings[4]);
		drawSmallText(canvas, strings[4], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint, maxSize);

		paint.setColor(getColorInt(colors[5]));
		l = rect.getRight() - GetStringWidth(paint, strings[5]);
		canvas.drawText(strings[5], l, rect.getTop() + rect.getHeight() / 2 - iTextHeight / 2, paint);

		paint.setColor(0xffffffff);
		paint.setFakeBoldText(false);
	}

	/**
	 * 把text内容设置成为比原先小一号的字体，视长度的长短来决定
	 * 
	 * @param canvas
	 * @param text
	 *            绘制的文字
	 * @param x
	 *            要绘制的x坐标
	 * @param y
	 *            要绘制的y坐标
	 * @param paint
	 *            画笔
	 * @param maxSize
	 *            超过此宽度时使用小字体
	 */
	private static void drawSmallText(Canvas canvas, String text, float x, float y, Paint paint, int maxSize) {
		float before = paint.getTextSize();
		// The smaller size is two-thirds of the current one; for example, 30 becomes 20.
		float smallTextSize = 2 * before / 3;

		int meausreWidth = GetStringWidth(paint, text);

		if (meausreWidth > maxSize) {
			paint.setTextSize(smallTextSize);

			int newMeausreWidth = GetStringWidth(paint, text);
			// Shifts x right by the width lost, so the smaller text keeps the same right edge. For
			// example, a width of 60 that becomes 40 moves x by 20.
			canvas.drawText(text, meausreWidth - newMeausreWidth + x, y, paint);

		} else {
			canvas.drawText(text, x, y, paint);
		}

		// Restores the caller's size so later labels in the same row are not drawn small.
		paint.setTextSize(before);
	}
}
