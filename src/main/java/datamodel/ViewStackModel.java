/*
 * Holds one entry of a view stack: a container view, its navigation item, a navigation bar and the
 * owning activity. The activity is kept as either a BaseActivity or a BaseActivityEx. dispose
 * drops most of these references once the entry is no longer needed.
 */
package datamodel;

import activity.BaseActivity;
import activity.BaseActivityEx;

import android.view.View;

import listener.BaseActivityListener;

import ui.UINavigationBar;

public class ViewStackModel {

	private BaseActivity baseActivity;

	private BaseActivityEx activity;

	private View containerView;

	private NavigationItemModel navigationItem;

	public UINavigationBar navigationBar;

	public ViewStackModel(View view, NavigationItemModel item) {
		containerView = view;
		navigationItem = item;
	}

	public ViewStackModel(NavigationItemModel item) {
		navigationItem = item;
	}

	public void setContainerView(View view) {
		containerView = view;
	}

	public View getContainerView() {
		return containerView;
	}

	public NavigationItemModel getNavigationItem() {
		return navigationItem;
	}

	public void setNavigationItemModel(NavigationItemModel navigationModel) {
		this.navigationItem = navigationModel;
	}

	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public void setBaseActivityEx(BaseActivityEx base) {
		activity = base;
	}

	public BaseActivity getBaseActivity() {
		return baseActivity;
	}

	/**
	 * Returns the BaseActivity when set, otherwise the BaseActivityEx, typed as
	 * BaseActivityListener. Returns null when neither is set.
	 */
	public BaseActivityListener getBaseActivityObj() {
		return baseActivity == null ? activity : baseActivity;
	}

	public BaseActivityEx getBaseActivityEx() {
		return activity;
	}

	/**
	 * navigationBar is not cleared here.
	 */
	public void dispose() {
		containerView = null;
		navigationItem = null;
		activity = null;
		baseActivity = null;
	}

}
