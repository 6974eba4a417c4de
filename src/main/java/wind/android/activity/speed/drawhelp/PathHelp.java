/*
 * Wraps an android.graphics.Path so callers build shapes with point calls and CGRects. The
 * package-private getPath hands the built path to drawing code in this package.
 */
package wind.android.activity.speed.drawhelp;

import android.graphics.Path;
import android.graphics.RectF;

import util.CGRect;

public class PathHelp {
	private Path path;

	public PathHelp() {
		path = new Path();
	}

	public void moveToPoint(float x, float y) {
		path.moveTo(x, y);
	}

	public void addLineToPoint(float x, float y) {
		path.lineTo(x, y);
	}

	public void closePath() {
		path.close();
	}

	final Path getPath() {
		return path;
	}

	/**
	 * android自带的方法
	 * 
	 * @param rect
	 * @param radii
	 * @param dir
	 */
	void addRoundRect(CGRect rect, float[] radii, boolean dir) {
		// CGRect x, y, width and height become RectF left, top, right and bottom. true selects
		// clockwise and false counter-clockwise.
		path.addRoundRect(new RectF(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(),
				rect.getY() + rect.getHeight()), radii,
				dir ? Path.Direction.CW : Path.Direction.CCW);
	}

	/**
	 * android自带的方法
	 * 
	 * @param rect
	 * @param rx
	 * @param ry
	 * @param dir
	 */
	void addRoundRect(CGRect rect, float rx, float ry, boolean dir) {
		path.addRoundRect(new RectF(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(),
				rect.getY() + rect.getHeight()), rx, ry,
				dir ? Path.Direction.CW : Path.Direction.CCW);
	}
}
