/*
 * Holds one navigation tab's icon resource ids, label text and two colours, and turns the two
 * icons into bitmaps scaled to a given height. buildBitmap must run before getBitmap, which reads
 * the focus bitmap's size. getBitmap picks the normal or focus image from isClick, and
 * getTextColor picks the colour the same way.
 */
package datamodel;

import activity.MainUIActivity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import util.StringUtils;

public class NavigationModel {

	public int iconNormal;

	public int iconFocus;

	public String text;

	public int width;

	public int hegith;

	public int typeface;

	public int iconWidth;

	public int iconheight;

	public int normalColor;

	public int focusColor;

	public int size = 0;

	public Bitmap normalBitmap;

	public Bitmap focusBitmap;

	public boolean isClick = false;

	public NavigationModel(int normal, int focus, String text, int color1,
			int color2) {
		this.iconNormal = normal;
		this.iconFocus = focus;
		this.text = text;
		this.normalColor = color1;
		this.focusColor = color2;
	}

	/**
	 * Both icons are read through the main controller and scaled by one matrix derived from the
	 * normal icon. A focus icon of a different height therefore ends up a different height.
	 */
	public void buildBitmap(int iconheight) {
		Bitmap normalBit = StringUtils.readBitmap(MainUIActivity
				.getMainController(), iconNormal);
		Bitmap focusBit = StringUtils.readBitmap(
				MainUIActivity.getMainController(), iconFocus);
		Matrix matrix = new Matrix();

		// Example: iconheight 30 and a 60x40 normal icon give fx 0.75, width1 45 and fy 0.75.
		float fx = (float) iconheight / normalBit.getHeight();
		float width1 = ((float) iconheight * normalBit.getWidth())
				/ normalBit.getHeight();
		// fy works out equal to fx, so the scale is uniform and the icons keep their proportions.
		float fy = width1 / normalBit.getWidth();

		matrix.postScale(fx, fy);
		normalBitmap = Bitmap.createBitmap(normalBit, 0, 0,
				normalBit.getWidth(), normalBit.getHeight(), matrix, true);
		focusBitmap = Bitmap.createBitmap(focusBit, 0, 0, focusBit.getWidth(),
				focusBit.getHeight(), matrix, true);
	}

	public Bitmap getBitmap() {
		// width and hegith are refreshed from the focus bitmap on every call. size defaults to
		// half that height only while it is still 0, so a value set earlier is kept.
		width = focusBitmap.getWidth();
		hegith = focusBitmap.getHeight();
		if (size == 0) {
			size = hegith / 2;
		}

		return isClick ? focusBitmap : normalBitmap;
	}

	public int getTextColor() {
		return isClick ? focusColor : normalColor;
	}
}
