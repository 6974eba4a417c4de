/*
 * Carries the icon settings of a view; the larger constructors chain to the smaller ones, and any
 * field a constructor leaves out stays 0, null or false.
 */
package datamodel;

/**
 * Normal and focus icons of a view, as resource ids or skin names, and the icon size in px.
 */
public class ImageViewModel extends BaseModel {

	public int iconNormal;

	public int iconFocus;

	public String iconNormalName;

	public String iconFocusName;

	public int iconWidth;

	public int iconheight;

	public boolean isHidden;

	/**
	 * Only the normal icon: iconFocus stays 0 and no skin names are set.
	 */
	public ImageViewModel(int iconNormal) {
		this.iconNormal = iconNormal;
	}

	public ImageViewModel(int iconNormal, int iconFocus) {
		this.iconNormal = iconNormal;
		this.iconFocus = iconFocus;
	}

	/**
	 * The skin-name form: both int ids stay 0.
	 */
	public ImageViewModel(String iconNormalName, String iconFocusName) {
		this.iconNormalName = iconNormalName;
		this.iconFocusName = iconFocusName;
	}

	public ImageViewModel(int iconNormal, int iconFocus, int iconWidth, int iconheight) {
		// Reuses the two-id constructor, then adds the size.
		this(iconNormal, iconFocus);
		this.iconWidth = iconWidth;
		this.iconheight = iconheight;
	}

	public ImageViewModel(int iconNormal, int iconFocus, int iconWidth, int iconheight, boolean isHidden) {
		this(iconNormal, iconFocus, iconWidth, iconheight);
		this.isHidden = isHidden;
	}

	/**
	 * Sets both ids, both names and the size; isHidden stays false.
	 */
	public ImageViewModel(int iconNormal, int iconFocus, String iconNormalName, String iconFocusName,
			int iconWidth, int iconheight) {
		this(iconNormal, iconFocus, iconWidth, iconheight);
		this.iconNormalName = iconNormalName;
		this.iconFocusName = iconFocusName;
	}
}
