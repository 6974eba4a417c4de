/*
 * Describes what a navigation bar shows. It holds either custom left, title and right views, with
 * an optional right-side text model and a back-button flag, or a whole prebuilt RelativeLayout.
 */
package datamodel;

import android.view.View;
import android.widget.RelativeLayout;

public class NavigationItemModel {
	public View customLeftView;

	public View customTitleView;

	public View customRightView;

	public TextViewModel textModel;

	public boolean showBack = true;

	public RelativeLayout mainNavigationBar;

	/**
	 * Delegates with no text model and showBack set to true.
	 */
	public NavigationItemModel(View leftview, View titleView, View rightview) {
		this(leftview, titleView, rightview, null, true);
	}

	public NavigationItemModel(View leftview, View titleView, View rightview,
			TextViewModel rightTitleModel, boolean showback) {
		customLeftView = leftview;
		customTitleView = titleView;
		customRightView = rightview;
		customRightView = rightview;
		textModel = rightTitleModel;
		showBack = showback;
	}

	public NavigationItemModel(View leftview, View titleView, View rightview,
			boolean showback) {
		this(leftview, titleView, rightview, null, showback);
	}

	/**
	 * Leaves the custom views and textModel null, and showBack at its default of true.
	 */
	public NavigationItemModel(RelativeLayout relativeLayout) {
		mainNavigationBar = relativeLayout;
	}
}
