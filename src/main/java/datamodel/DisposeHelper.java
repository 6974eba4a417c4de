package datamodel;

import android.view.ViewGroup;

import listener.DisposeListener;

/**
 * Releases views that hold resources (DisposeListener).
 */
public class DisposeHelper {

	/**
	 * Calls dispose() when v is a DisposeListener; anything else, or null, is left alone.
	 */
	public static void dispose(Object v) {
		if (v instanceof DisposeListener) {
			((DisposeListener) v).dispose();
		}
	}

	/**
	 * Disposes every descendant of the group, depth first.
	 */
	public static void disposeViewGroup(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			Object child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				disposeViewGroup((ViewGroup) child);
			}
			dispose(child);
		}
	}
}
