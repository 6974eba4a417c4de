package util;

/**
 * A skin font entry: colour and size.
 */
public class FontModel {
	public int textColor;
	public int textSize;
}
