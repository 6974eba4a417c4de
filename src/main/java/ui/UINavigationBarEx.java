/*
 * A navigation bar that can host child views in its left, center and right slots; for any slot
 * without a child view, it paints bitmaps and text from NavigationModel objects in dispatchDraw.
 * Both constructors call setNavigationBarRect with the default height, and that call sets
 * barHeight and contentHeight. Those two values then size the hosted views, the model bitmaps and
 * the drawing offsets. The back button is painted only when showBack is set, backModel exists and
 * StackController holds more than one screen. setBackView stores its models in StoreData, and
 * setDefaultBack reuses them. The bar intercepts and consumes touch events itself.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import controller.StackController;

import data.StoreData;

import datamodel.DisposeHelper;
import datamodel.ImageViewModel;
import datamodel.NavigationModel;
import datamodel.TextViewModel;

import eventinterface.TouchEventListener;

import log.LogHelper;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class UINavigationBarEx extends RelativeLayout {

	private View customLeftView;
	private View customRightView;
	private View customTitleView;

	public boolean showBack = true;
	/**
	 * Values stored with setTag on hosted child views so each slot can be identified: 200 for the
	 * title view, 100 for the left view and 300 for the right view.
	 */
	public static final int CENTER_BUTTON = 200;
	public static final int RIGHT_BUTTON_RIGHT = 500;
	public static final int RIGHT_BUTTON = 300;
	public static final int LEFT_BUTTON = 100;
	public static final int RIGHT_BUTTON_LEFT = 400;
	/**
	 * Defaults taken from StoreData when the bar is created; for example, a screen height of 1100
	 * gives a barHeight of 100. setNavigationBarRect replaces both values.
	 */
	public int barWidth = StoreData.screenWidth;
	public int barHeight = StoreData.screenHeight / 11;
	public int wholeHeight = 200;
	/**
	 * Set to 70% of barHeight by integer math, for example 100 gives 70. It sizes the default left
	 * and right views, the model bitmaps and the back icon.
	 */
	public int contentHeight;
	public int tag = 1;
	public static final int FONT_SIZE = 15;

	private TouchEventListener listener;
	private NavigationModel titleModel;
	private NavigationModel backModel;
	private NavigationModel leftModel;
	private NavigationModel rightModel;

	/**
	 * One Paint shared by every bar instance, so dispatchDraw sets its color and text size before
	 * each drawText call.
	 */
	public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Horizontal inset used for every drawn model and in the title width math.
	 */
	final int marginWidth = StringUtils.dipToPx(10);

	public UINavigationBarEx(Context context) {
		super(context);

		setNavigationBarRect(0, barHeight);
	}

	public UINavigationBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.navigationbar, this);
		setNavigationBarRect(0, barHeight);
	}

	@SuppressWarnings("deprecation")
	public void setBackGroundImage(int resID) {
		this.setBackgroundResource(resID);
	}

	/**
	 * 释放此对象持有的所有资源
	 */
	public void dispose() {
		DisposeHelper.disposeViewGroup(this);
	}

	/**
	 * 设置控件的大小
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public void setNavigationBarRect(int width, int height) {
		// A width of 0 means fill the parent, and barWidth then takes UIScreen.screenWidth.
		// Because the math is integer, a height of 15 gives a contentHeight of 10 (105 / 10).
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				width == 0 ? LayoutParams.FILL_PARENT : width, height);
		this.setLayoutParams(linearParams);
		barWidth = width == 0 ? UIScreen.screenWidth : width;
		barHeight = height;
		this.contentHeight = barHeight * 7 / 10;
	}

	public float getFontSize() {
		// The division is done on ints before the result becomes a float, so a barHeight of 100
		// gives 66.0, not 66.67.
		return (barHeight * 2) / 3;
	}

	public void setTitle(TextViewModel textModel) {
	}

	public TextViewModel getTitleModel() {
		return null;
	}

	public void setTitle(String str) {
		// The first call creates a white title model whose font size is 2/3 of the current
		// barHeight. Later calls only replace the text, so the size stays at the value from the
		// first call even if the bar is resized.
		if (titleModel == null) {
			titleModel = new NavigationModel(0, 0, str, Color.WHITE, Color.WHITE);
			titleModel.size = (barHeight * 2) / 3;
		} else
			titleModel.text = str;
	}

	public void setTitle(String label, int size, boolean autoResize) {
		// The size and autoResize arguments are ignored; only the label is used.
		setTitle(label);
	}

	public void setTitle(String label, int width) {
		setTitle(label);
	}

	public void setTitleView(View view) {
		this.setTitleView(view, 0, 0);
	}

	public void setTitleView(View view, int width, int height) {
		// A width or height of 0 becomes WRAP_CONTENT. Each call adds another child, and
		// customTitleView points at the latest one. Once it is set, dispatchDraw stops painting
		// titleModel.
		if (view != null) {
			width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
			height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width, height);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(view, p);
			view.setTag(CENTER_BUTTON);
			this.customTitleView = view;
		}
	}

	public void setLeftView(View view) {
		// Uses contentHeight as the height so a hosted view matches the height of the drawn back
		// and left bitmaps.
		this.setLeftView(view, 0, this.contentHeight);
	}

	public void setLeftView(View view, int width, int height) {
		if(view != null){
			width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
			height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width, height);
			// Pinned to the left edge with a 10dp margin. Once customLeftView is set, dispatchDraw
			// paints neither leftModel nor the back bitmap.
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.setMargins(StringUtils.dipToPx(10), 0, 0, 0);
			this.addView(view, p);
			view.setTag(LEFT_BUTTON);
			this.customLeftView = view;
		}
	}

	public void setRightView(View view) {
		this.setRightView(view, 0, this.contentHeight);
	}

	public void setRightView(View view, int width, int height) {
		if(view != null){
			width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
			height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					width, height);
			// Pinned to the right edge with a 10dp margin. Once set, it suppresses the painted
			// rightModel.
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.setMargins(0, 0, StringUtils.dipToPx(10), 0);
			view.setTag(RIGHT_BUTTON);
			this.addView(view, p);
			this.customRightView = view;
		}
	}

	public void setDefaultBack() {
		// With no previous screen on the stack there is nothing to go back to, so back is hidden
		// and no model is built.
		if (StackController.getInstance().getPreTopView() == null) {
			setBackHidden();
			return;
		}

		if (StoreData.imageModel == null) {
			// Builds the shared icon model lazily, 1.3 times as wide as it is tall; a
			// contentHeight of 70 gives 91 by 70. setBackView reads fields of both StoreData
			// models, so StoreData.textModel must already be set.
			StoreData.imageModel = new ImageViewModel(R.drawable.back_button,
					R.drawable.back_button_focus, (this.contentHeight * 13) / 10,
					this.contentHeight);
		}

		setBackView(StoreData.imageModel, StoreData.textModel);
		showBack = true;
	}

	public void setBackHidden() {
		showBack = false;
	}

	public void setBackView(ImageViewModel imageModel,
			TextViewModel textModel) {
		backModel = new NavigationModel(imageModel.iconNormal,
				imageModel.iconFocus, textModel.label, textModel.normalColor,
				textModel.focusColor);
		backModel.buildBitmap(this.contentHeight);
		// Storing the models lets a later bar's setDefaultBack reuse the same back look.
		StoreData.imageModel = imageModel;
		StoreData.textModel = textModel;
	}

	public void setLeftView(ImageViewModel imageModel,
			TextViewModel textModel) {
		leftModel = new NavigationModel(imageModel.iconNormal,
				imageModel.iconFocus, textModel.label, textModel.normalColor,
				textModel.focusColor);
		leftModel.buildBitmap(this.contentHeight);
	}

	public void setLabelWidth() {
		if (customLeftView != null && customLeftView instanceof UIButton) {
			String value = ((UIButton) customLeftView).getTextModel().label;

			((UIButton) customLeftView).reSetSize(UIScreen.screenWidth / 5, 0);
		}
	}

	public void setListener(TouchEventListener l) {
		this.listener = l;
	}

	public TouchEventListener getListener() {
		return listener;
	}

	public void setLeftViewText(String label, int color) {
	}

	public void setRightView(ImageViewModel imageModel,
			TextViewModel textModel) {
		// Each null argument is replaced field by field: a missing image gives icon ids 0, and a
		// missing text model gives a null label and colors 0.
		rightModel = new NavigationModel(imageModel != null ? imageModel.iconNormal : 0,
				imageModel != null ? imageModel.iconFocus : 0, textModel != null ? textModel.label : null,
						textModel != null ? textModel.normalColor : 0, textModel != null ? textModel.focusColor : 0);
		rightModel.buildBitmap(this.contentHeight);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the painted models appear on top of them.
		super.dispatchDraw(canvas);
		// Priority for the left slot: a hosted view, then leftModel, then the back bitmap.
		if (customLeftView == null) {
			if (leftModel != null) {
				// The bitmap is centered vertically, for example (100 - 70) / 2 = 15. The text
				// baseline is (height - size) / 2 + 0.9 * size, so a height of 100 and a size of
				// 40 give 30 + 36 = 66.
				canvas.drawBitmap(leftModel.getBitmap(), marginWidth,
						(this.barHeight - this.contentHeight) / 2, null);
				paint.setColor(leftModel.getTextColor());

				paint.setTextSize(leftModel.size);
				canvas.drawText(
						leftModel.text,
						marginWidth
						+ (leftModel.width - paint
								.measureText(leftModel.text)) / 2,
								(getHeight() - leftModel.size) / 2 + leftModel.size * 9 / 10,
								paint);
			} else {
				// The back bitmap is drawn only when back is shown, a back model exists and the
				// stack holds more than one screen.
				if (showBack && backModel != null
						&& StackController.getInstance().getStackSize() > 1) {
					canvas.drawBitmap(backModel.getBitmap(), marginWidth,
							(this.barHeight - this.contentHeight) / 2, null);
				}
			}
		}

		if (customRightView == null) {
			if (rightModel != null) {
				// The right model is placed flush right at x = width - marginWidth - model width,
				// and its text is centered within that width.
				canvas.drawBitmap(rightModel.getBitmap(), getWidth()
						- marginWidth - rightModel.width,
						(this.barHeight - this.contentHeight) / 2, null);
				paint.setColor(rightModel.getTextColor());

				paint.setTextSize(rightModel.size);
				canvas.drawText(
						rightModel.text,
						getWidth()
						- marginWidth
						- rightModel.width
						+ (rightModel.width - paint
								.measureText(rightModel.text)) / 2,
								(getHeight() - rightModel.size) / 2 + rightModel.size * 9 / 10, paint);
			}
		}

		if (customTitleView == null && titleModel != null) {
			paint.setColor(titleModel.getTextColor());

			paint.setTextSize(titleModel.size);
			int centerWidth = this.getWidth()
					- marginWidth
					* 4
					- (customLeftView == null ? (leftModel == null ? 0 : leftModel.width) : customLeftView
							.getWidth())
					- (customRightView == null ? (rightModel == null ? 0 : rightModel.width) : customRightView
							.getWidth());

			// The title is centered over the full bar width, not over the space between the side
			// items.
			canvas.drawText(titleModel.text, (this.getWidth() - paint
					.measureText(titleModel.text)) / 2,
					(getHeight() - titleModel.size) / 2 + titleModel.size * 9 / 10, paint);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		LogHelper.print("");
	}

	/**
	 * Returns true, so this bar consumes every touch it receives.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogHelper.print("");
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true routes each gesture to this bar's onTouchEvent, so hosted child views
		// receive no touch events.
		LogHelper.print("");
		return true;
	}

}
