/*
 * Holds the settings of an edit field; the constructor copies each argument, unchanged, into the
 * field of the same name.
 */
package datamodel;

/**
 * Settings of an edit field (UIEditView); sizes in px, textSize in dip.
 */
public class EditFieldModel {
	public int width;
	public int height;
	public int lines;
	public int maxlines;
	public String text;
	public int textColor;
	public int textSize;
	public int typeface;
	public boolean singleLine;
	public boolean enabled;
	public boolean visible;
	public boolean clickAble;

	/**
	 * Takes all twelve settings in field order; no defaults apply, so each caller must supply
	 * every value.
	 */
	public EditFieldModel(int width, int height, int lines, int maxlines, String text, int textColor,
			int textSize, int typeface, boolean singleLine, boolean enabled, boolean visible,
			boolean clickAble) {
		this.width = width;
		this.height = height;
		this.lines = lines;
		this.maxlines = maxlines;
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.typeface = typeface;
		this.singleLine = singleLine;
		this.enabled = enabled;
		this.visible = visible;
		this.clickAble = clickAble;
	}
}
