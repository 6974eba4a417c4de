package datamodel;

import android.view.ViewGroup;

/**
 * One tool-bar item: the layout that shows it and its selected background.
 */
public class ToolBarItemModel {
	public int iconBgFocus;
	public ViewGroup linearLayout;

	/**
	 * The normal background and the name are already applied to the layout.
	 */
	public ToolBarItemModel(int iconBg, int iconBgFocus, String name, ViewGroup linearLayout) {
		this.iconBgFocus = iconBgFocus;
		this.linearLayout = linearLayout;
	}
}
