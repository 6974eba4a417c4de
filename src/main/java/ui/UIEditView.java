/*
 * Builds a compound text field: a layout holding an EditText between a left and a right button
 * slot, with most setters passed on to the inner EditText. The XML constructor reads attributes
 * into an image model, an edit model and a hint before init, so init can look up the child views
 * and then apply them. The right slot can hold a delete button, and the wrapper made by
 * addTextChangedListener shows or hides it and adjusts the padding. dispose releases both button
 * slots, clears the decor-view touch listener that init installed, and nulls the references, after
 * which the null-checked forwarding methods do nothing.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import datamodel.DisposeHelper;
import datamodel.EditFieldModel;
import datamodel.ImageViewModel;

import eventinterface.TouchEventListener;

import java.lang.reflect.Method;

import listener.DisposeListener;

import util.StringUtils;

import wind.adf.R;

public class UIEditView extends RelativeLayout implements DisposeListener {
	private UIButton leftButton;
	private UIButton rightButton;
	private UIButton deleteButton;
	private EditText editText;
	private Context _context;
	private EditFieldModel editModel;
	private ImageViewModel imageModel;
	private String hintText;
	/**
	 * Kept as a field, but it is recycled in the XML constructor and is not read again afterwards.
	 */
	private TypedArray styledAttributes;
	/**
	 * Left inset set by setLeftButton; the delete-button code reuses it so the left inset survives
	 * when the right padding changes.
	 */
	private int paddingLeft = 0;

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Constructor used for XML inflation; it reads the custom attributes before init so init can
	 * apply them.
	 */
	public UIEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.textfield, this);
		styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);

		// Each attribute index defaults to 0 when unset; init applies this model only when both
		// iconNormal and iconFocus come out positive.
		imageModel = new ImageViewModel(styledAttributes.getInt(6, 0),
				styledAttributes.getInt(7, 0),
				styledAttributes.getInt(10, 0),
				styledAttributes.getInt(11, 0));

		// The third argument falls back to the value at index 22, which itself defaults to 1, when
		// index 21 is unset.
		editModel = new EditFieldModel(styledAttributes.getInt(12, 80), styledAttributes.getInt(13, 20),
				styledAttributes.getInt(21, styledAttributes.getInt(22, 1)),
				styledAttributes.getInt(22, 1),
				styledAttributes.getString(14), styledAttributes.getInt(3, UIColor.getBlack()),
				styledAttributes.getInt(16, 16), styledAttributes.getInt(17, 0),
				styledAttributes.getBoolean(23, true), styledAttributes.getBoolean(24, true),
				styledAttributes.getBoolean(25, true), styledAttributes.getBoolean(26, true));
		hintText = styledAttributes.getString(15);
		// Must come after every read from the array above.
		styledAttributes.recycle();
		// Runs last so the models and hint read above are already filled when init applies them.
		init(context);

	}

	/**
	 * Code-only constructor: the models and hint stay null, so init skips applying them.
	 */
	public UIEditView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.textfield, this);
		init(context);
	}

	private void init(final Context context) {
		this._context = context;

		leftButton = this.findViewById(R.id.textField_leftButton);
		rightButton = this.findViewById(R.id.textField_rightButton);

		editText = this.findViewById(R.id.textField_editText);

		// On touch-down, shows the cursor and takes focus; returning false lets the EditText still
		// handle the touch normally.
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editText != null) {
						editText.setCursorVisible(true);
						editText.requestFocus();
					}
				}
				return false;
			}
		});

		// Puts a listener on the activity's decor view that hides the keyboard for any touch
		// reaching it; it replaces any earlier decor listener, and dispose removes it.
		if (MainUIActivity.getMainController() != null) {
			MainUIActivity.getMainController().getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					return false;
				}
			});
		}

		if (imageModel != null && imageModel.iconNormal > 0 && imageModel.iconFocus > 0) {
			setBgImageModel(imageModel);
		}

		if (editModel != null) {
			setEditFieldModel(editModel);
		}

		if (hintText != null) {
			editText.setHint(hintText);
		}

	}

	@SuppressWarnings("static-access")
	public void showIME(boolean status) {
		// Passes this compound view, not the inner EditText, to showSoftInput.
		InputMethodManager imm = (InputMethodManager) _context.getSystemService(_context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			if (status) {
				imm.showSoftInput(this, 0);
			} else {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	public void hideSoftInputForce() {
		InputMethodManager imm = (InputMethodManager) _context.getSystemService(_context.INPUT_METHOD_SERVICE);
		// Hides only when the input method manager reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	public void showSoftInputForce() {
		InputMethodManager imm = (InputMethodManager) _context.getSystemService(_context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard between shown and hidden rather than only showing it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
	}

	public void setBgColor(final int color) {
		if (editText != null) {
			editText.setBackgroundColor(color);
		}
	}

	public void setBgDrawable(final Drawable d) {
		if (editText != null) {
			editText.setBackgroundDrawable(d);
		}
	}

	public void setBgImage(final int imageId) {
		if (editText != null) {
			editText.setBackgroundResource(imageId);
		}
	}

	public void setInputType(final int type) {
		if (editText != null) {
			editText.setInputType(type);
		}
	}

	public void hideSoftInput() {
		// On SDK 10 and below, clearing the input type to TYPE_NULL stops the keyboard but also
		// drops any input type set earlier.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			this.editText.setInputType(InputType.TYPE_NULL);
		} else {
			// Newer SDKs instead keep the window's keyboard hidden and turn off keyboard-on-focus
			// through reflection.
			MainUIActivity.getMainController().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
				// getMethod finds only public methods; if the second name also fails, that
				// exception is ignored and the keyboard setting stays unchanged.
				try {
					setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
					setSoftInputShownOnFocus.setAccessible(true);
					setSoftInputShownOnFocus.invoke(editText, false);
				} catch (Exception e1) {
				}
			}
		}
	}

	public void editClearFocus() {
		if (editText != null) {
			editText.clearFocus();
		}
	}

	public void setLayoutPadding(int left, int top, int right, int bottom) {
		if (editText != null) {
			editText.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * Passing false leaves the current input type unchanged.
	 */
	public void setNumcInputType(boolean type) {
		if (type && editText != null) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	/**
	 * Shows iconNormal as the background; iconFocus is stored with the model but not applied here.
	 */
	public void setBgImageModel(ImageViewModel model) {
		imageModel = model;
		if (editText != null) {
			editText.setBackgroundResource(model.iconNormal);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	public void setText(CharSequence text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	@Override
	public void setGravity(int gravity) {
		if (editText != null) {
			editText.setGravity(gravity);
		}
	}

	/**
	 * Returns an empty string once dispose has nulled editText.
	 */
	public String getText() {
		return editText != null ? editText.getText().toString() : "";
	}

	public void setCursorVisible(boolean visible) {
		if (editText != null) {
			editText.setCursorVisible(visible);
		}
	}

	public void setLeftButton(UIButton view) {
		if (leftButton != null && editText != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.addView(view);

			// Example: a 40 px icon with dipToPx(10) returning 20 gives 40 + 20 + 2 = 62 px;
			// setPadding also resets top, right and bottom to 0.
			paddingLeft = view.getBgImageWidth() + StringUtils.dipToPx(10.0F) + 2;
			editText.setPadding(paddingLeft, 0, 0, 0);
		}
	}

	public void setRightButton(UIButton view) {
		if (rightButton != null && editText != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.addView(view);
			// The left padding is set to 0 here, so the left inset from setLeftButton is not kept.
			editText.setPadding(0, 0, view.getBgImageWidth() + StringUtils.dipToPx(10.0F) + 2, 0);
		}
	}

	/**
	 * Creates a fresh delete button on each call and adds it to the right slot.
	 */
	public void setRightDeleteButton(final TouchEventListener touchEventListener) {
		deleteButton = new UIButton(getContext());
		deleteButton.setImageModel(new ImageViewModel(R.drawable.icon_delete, R.drawable.icon_delete, 35, 35));
		// EditText normally returns a non-null Editable, so the button starts GONE; it appears
		// only through the watcher added by addTextChangedListener.
		if (editText.getText() != null) {
			deleteButton.setVisibility(View.GONE);
		}

		// 当点击删除按钮时， 清空内容， 隐藏按钮，并激活键盘
		deleteButton.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// Clears the text, opens the keyboard and focuses the field before passing the
				// touch to the caller's listener, if one was given.
				UIEditView.this.setText(null);
				UIEditView.this.showIME(true);
				editText.requestFocus();
				if (touchEventListener != null)
					touchEventListener.touchEvent(sender, event);
			}
		});

		if (rightButton != null && editText != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.addView(deleteButton);
			// Keeps paddingLeft and reserves dipToPx(10) on the right while the button is hidden.
			editText.setPadding(paddingLeft, 0, StringUtils.dipToPx(10.0F), 0);
		}
	}

	/**
	 * Width, height, text size, lines and max lines are applied only when positive, so 0 leaves
	 * the EditText's own defaults; text size is in dip.
	 */
	public void setEditFieldModel(EditFieldModel model) {
		editModel = model;
		if (model != null && editText != null) {
			editText.setText(model.text);
			if (model.textSize > 0) {
				editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, editModel.textSize);
			}
			if (model.width > 0) {
				editText.setWidth(model.width);
			}
			if (model.height > 0) {
				editText.setHeight(model.height);
			}
			editText.setTextColor(model.textColor);
			editText.setClickable(model.clickAble);
			editText.setCursorVisible(model.visible);
			editText.setSingleLine(model.singleLine);
			editText.setEnabled(model.enabled);
			// A typeface of 1 selects bold; any other value leaves the current typeface.
			if (model.typeface == 1) {
				editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}
			if (model.lines > 0) {
				editText.setLines(model.lines);
			}

			if (model.maxlines > 0) {
				editText.setMaxLines(model.maxlines);
			}

		}
	}

	public void setImeOptions(int options) {
		if (editText != null) {
			editText.setImeOptions(options);
		}
	}

	public void setHint(String text) {
		if (editText != null) {
			editText.setHint(text);
		}
	}

	public void setHint(int id) {
		if (editText != null) {
			editText.setHint(id);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (editText != null) {
			editText.setEnabled(enabled);
		}
	}

	public void setTextColor(int color) {
		if (editText != null) {
			editText.setTextColor(color);
		}
	}

	public void setSecureTextEntry(boolean flag) {
		if (flag) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		} else {
			editText.setTransformationMethod(null);
		}
	}

	public void setHintTextColor(int color) {
		if (editText != null) {
			editText.setHintTextColor(color);
		}
	}

	@Override
	public void setOnTouchListener(OnTouchListener touch) {
		if (editText != null) {
			editText.setOnTouchListener(touch);
		}
	}

	public void setKeyListener(KeyListener input) {
		if (editText != null) {
			editText.setKeyListener(input);
		}
	}

	/**
	 * Wraps the caller's watcher, so the delete button updates only while such a watcher is
	 * registered; the caller's callbacks run before the visibility logic.
	 */
	public void addTextChangedListener(final TextWatcher watcher) {
		if (editText != null) {
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					watcher.onTextChanged(s, start, before, count);

					// Text that trims to length 0, for example "  ", hides the delete button and
					// drops the right padding; any other text shows it with dipToPx(10) + 36 px of
					// right padding.
					if ((editText.getText() == null && deleteButton != null) || // 清空的时候
							editText.getText().toString().trim().length() == 0) {
						if (deleteButton != null) {
							deleteButton.setVisibility(View.GONE);
							editText.setPadding(paddingLeft, 0, 0, 0);
						}
					} else // 输入的时候
					{
						if (deleteButton != null) {
							deleteButton.setVisibility(View.VISIBLE);
							editText.setPadding(paddingLeft, 0, StringUtils.dipToPx(10.0F) + 36, 0);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					watcher.beforeTextChanged(s, start, count, after);
				}

				@Override
				public void afterTextChanged(Editable s) {
					watcher.afterTextChanged(s);
				}

			});
		}
	}

	public void setSelection(int index) {
		if (editText != null) {
			editText.setSelection(index);
		}
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener editListener) {
		if (editText != null) {
			editText.setOnEditorActionListener(editListener);
		}
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		if (editText != null) {
			editText.setOnFocusChangeListener(l);
		}
	}

	/**
	 * The tag and id go to the inner EditText, not to this layout, so a lookup by that id finds
	 * the EditText.
	 */
	@Override
	public void setTag(Object obj) {
		editText.setTag(obj);
	}

	@Override
	public void setId(int id) {
		editText.setId(id);
	}

	/**
	 * Disposes both button slots and clears the decor-view listener from init; afterwards the
	 * null-checked methods do nothing.
	 */
	@Override
    public void dispose() {
		DisposeHelper.dispose(leftButton);
		DisposeHelper.dispose(rightButton);
		if (MainUIActivity.getMainController() != null) {
			MainUIActivity.getMainController().getWindow().getDecorView().setOnTouchListener(null);
		}
		leftButton = null;
		rightButton = null;
		editText = null;

		imageModel = null;
		editModel = null;
	}

}
