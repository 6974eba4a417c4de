/*
 * Builds StateListDrawable and ColorStateList objects from drawable resource ids or colours, for
 * views that change look when pressed, selected or disabled.
 */
package ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state lists from a normal and a highlighted image or colour.
 */
public class ViewSelector {

	/**
	 * The second image shows while pressed or selected.
	 */
	public static StateListDrawable newSelector(Context context, int normal, int pressed) {
		// The disabled state shows the normal image.
		return newSelector(context, normal, pressed, pressed, normal);
	}

	public static StateListDrawable newSelector(Context context, int normal, int pressed, int selected, int disabled) {
		StateListDrawable list = new StateListDrawable();
		// States match in the order added, so disabled wins over pressed and selected, and the
		// empty set added last is the fallback.
		list.addState(new int[] { -android.R.attr.state_enabled }, context.getResources().getDrawable(disabled));
		list.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressed));
		list.addState(new int[] { android.R.attr.state_selected }, context.getResources().getDrawable(selected));
		list.addState(new int[] {}, context.getResources().getDrawable(normal));
		return list;
	}

	public static ColorStateList newColorSelect(int normal, int focus) {
		// Pressed, selected and focused all take the focus colour; every other state takes the
		// normal one.
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_selected },
				{ android.R.attr.state_focused }, {} }, new int[] { focus, focus, focus, normal });
	}
}
