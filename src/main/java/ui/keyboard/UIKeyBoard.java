/*
 * Sets an EditText up for text entry with a search action key, focuses it and shows the system
 * keyboard; closeMyKeyBoard hides the keyboard again. One shared instance remembers the field last
 * shown, so closing acts on that field.
 */
package ui.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The keyboard of the search fields: the system keyboard with a search key that calls the
 * listener's searchEvent().
 */
public class UIKeyBoard {

	public interface KeySearchEventListener {
		void searchEvent();
	}

	/**
	 * Created on the first getKeyBoard call and shared after that.
	 */
	private static UIKeyBoard keyBoard;

	private EditText editText;

	public static UIKeyBoard getKeyBoard() {
		if (keyBoard == null) {
			keyBoard = new UIKeyBoard();
		}
		return keyBoard;
	}

	public void showMyKeyBoard(EditText editText, final KeySearchEventListener listener) {
		this.editText = editText;
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action on the field, not only search, calls searchEvent; returning
				// true consumes it.
				listener.searchEvent();
				return true;
			}
		});
		editText.requestFocus();
		inputMethodManager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void closeMyKeyBoard() {
		if (editText != null) {
			inputMethodManager(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// Cleared so a second close does nothing.
			editText = null;
		}
	}

	private static InputMethodManager inputMethodManager(EditText editText) {
		return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
