/*
 * A bottom-sheet time picker. The view inflates its own layout and holds two cyclic wheels, hour
 * 0–23 and minute 0–59, which start at the current clock time. It hosts itself inside a Dialog,
 * and show() anchors that dialog to the bottom at full width. Releasing the right button reports
 * the stored int tag to the OnPickerSelectListener and dismisses the dialog, after which
 * getSelectTimeValue reads the wheels. dispose() tears everything down and nulls the references,
 * so no other method should be called after it.
 */
package ui;

import adapter.NumericPickerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import datamodel.DisposeHelper;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import listener.DisposeListener;

import wind.adf.R;

/**
 * 时间选择控件
 */
public class UITimePicker extends LinearLayout implements DisposeListener {

	private WheelView hourView;
	private WheelView minuteView;

	private Calendar ctime;
	private SimpleDateFormat df;
	private Date date;

	
	private UILabel titleView;
	private UIButton leftButton;
	private UIButton rightButton;

	private RelativeLayout titleLayout;
	private LinearLayout uitimepicker_wheelLinearLayout;
	private RelativeLayout uitimepicker_wheelRelativeLayout;
	private Dialog dialog;
	private Window mWindow;
	private WindowManager.LayoutParams lp;
	private OnPickerSelectListener onPickerSelectListener;
	/**
	 * Int passed to onSelect, so one listener shared by several pickers can tell them apart; it is
	 * set through setTag(int), not through View's own tag storage.
	 */
	private int tag;
	private ImageViewModel imageModel;
	private Context _context;

	public UITimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		init();
	}

	public UITimePicker(Context context) {
		super(context);
		_context = context;
		init();
	}

	private void init() {
		// The dialog is built here but only gets this view as content in show(); touching outside
		// dismisses it without calling the listener.
		dialog = new Dialog(_context, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(true);
		
		
		LayoutInflater inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.timepicker, this);

		leftButton = findViewById(R.id.leftButtonForTimePicker);
		rightButton = findViewById(R.id.rightButtonForTimePicker);
		imageModel = new ImageViewModel(R.drawable.top_button_normal,
				R.drawable.top_button_click);
		rightButton.setImageModel(imageModel);
		rightButton.setText("确定");

		rightButton.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// Acting only on ACTION_UP fires the selection once per tap rather than on both
				// press and release; the listener runs before the dialog is dismissed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (onPickerSelectListener != null) {
						onPickerSelectListener.onSelect(tag);
					}
					dialog.dismiss();
				}
			}
		});

		titleView = findViewById(R.id.timePickerTitleView);
		titleLayout = findViewById(R.id.titleViewLine);
		

		hourView = findViewById(R.id.hour);
		minuteView = findViewById(R.id.minute);

		hourView.setAdapter(new NumericPickerAdapter(0, 23, "%02d"));
		hourView.setCyclic(true);
		
		minuteView.setAdapter(new NumericPickerAdapter(0, 59, "%02d"));
		minuteView.setCyclic(true);
		
		// Wheels start at the current local time: formatting with "HH" yields 0–23 and "mm" yields
		// 0–59, so at 14:07 the hour wheel is set to 14 and the minute wheel to 7.
		ctime = Calendar.getInstance();
		date = ctime.getTime();
		df = new SimpleDateFormat("HH");
		hourView.setCurrentItem(Integer.parseInt(df.format(date)));

		df = new SimpleDateFormat("mm");
		minuteView.setCurrentItem(Integer.parseInt(df.format(date)));

	}

	/**
	 * 设置监听事件
	 * 
	 * @param onPickerSelectListener
	 */
	public void setOnPickerSelectListener(
			OnPickerSelectListener onPickerSelectListener) {
		// A null argument leaves any earlier listener in place, so a listener cannot be cleared
		// through this method.
		if (onPickerSelectListener != null) {
			this.onPickerSelectListener = onPickerSelectListener;
		}
	}

	/**
	 * 标识
	 * 
	 * @param tag
	 */
	public void setTag(int tag) {
		// Overloads View.setTag(Object); an int argument binds to this method, and the value only
		// feeds onSelect.
		this.tag = tag;
	}


	/**
	 * 设置初始化选择的时间
	 * @param hour        小时
	 * @param minute      分钟
	 */
	public void setWheelTime(int hour, int minute) {
		// The values go straight in as wheel positions, the same way init seeds them from the
		// clock.
		hourView.setCurrentItem(hour);
		minuteView.setCurrentItem(minute);

	}

	public void show() {
		// Window attributes are set before setContentView and show, so the dialog opens at the
		// bottom spanning the full width.
		mWindow = dialog.getWindow();

		lp = mWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(lp);

		dialog.setContentView(this);
		dialog.show();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the children are measured, the background container is sized to the wheel row's
		// measured height plus 10 pixels and given the picker background; this runs on every
		// measure pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		uitimepicker_wheelLinearLayout = findViewById(R.id.uitimepicker_wheelLinearLayout);
		uitimepicker_wheelRelativeLayout = findViewById(R.id.uitimepicker_wheelRelativeLayout);
		
		uitimepicker_wheelRelativeLayout
		.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, uitimepicker_wheelLinearLayout
						.getMeasuredHeight() + 10));
		uitimepicker_wheelRelativeLayout.setBackgroundResource(R.drawable.ui_pickerview);
		
	}
	
	/**
	 * 关闭控件
	 */
	public void close() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Joins the adapter items at both current positions with a colon, in hour:minute order.
	 */
	public String getSelectTimeValue() {
		return hourView.getAdapter().getItem(hourView.getCurrentItem()) + ":"
				+ minuteView.getAdapter().getItem(minuteView.getCurrentItem());
	}
	
	/**
	 * 设置抬头
	 * @param title
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * 设置抬头标签
	 * @param customTitleView
	 */
	public void setTitleView(UILabel customTitleView){
		// Swaps the label inside the title row and keeps the new one in titleView, so setTitle and
		// dispose act on it.
		titleLayout.removeView(titleView);
		titleLayout.addView(customTitleView);
		titleView = customTitleView;
		
	}
	

	/**
	 * 设置左按钮属性
	 * 
	 * @param leftText
	 * @param tag
	 */
	public void setLeftButton(String leftText,int tag,int textColor,String resBgID,String resHLID,TouchEventListener touchEventListener) {
		setButton(leftButton, tag, leftText,textColor, resBgID, resHLID, touchEventListener);
	}


	/**
	 * 设置右按钮属性
	 * 
	 * @param rightText
	 * @param tag
	 * @param textColor
	 * @param resBgID
	 * @param resHLID
	 * @param touchEventListener
	 */
	public void setRightButton(String rightText,int tag,int textColor,String resBgID,String resHLID,TouchEventListener touchEventListener) {
		setButton(rightButton, tag, rightText,textColor, resBgID, resHLID, touchEventListener);
	}

	/**
	 * Shared by both button setters; the background and highlight images are passed as strings to
	 * setImageID.
	 */
	private void setButton(UIButton button, int tag,
			String text, int textColor, String resBgID, String resHLID,
			TouchEventListener touchEventListener) {
		button.setTextModel(new TextViewModel(text));
		button.setButtonTag(tag);
		button.setGravity(Gravity.CENTER);
		button.setImageID(resBgID, resHLID);
		button.setTouchListener(touchEventListener);
	}
	
	/**
	 * 获取左按钮的标签
	 * @return
	 */
	public int getLeftButtonTag(){
		// -1 comes back only when the button reference is gone, which happens after dispose.
		if (leftButton!=null) {
			return leftButton.getButtonTag();
		}
		return -1;
	}
	
	/**
	 * 获取右按钮的标签
	 * @return
	 */
	public int getRightButtonTag(){
		if (rightButton!=null) {
			return rightButton.getButtonTag();
		}
		return -1;
	}

	@Override
	public void dispose() {
		// Children are detached and the parts disposed before the dialog closes and the references
		// are nulled; afterwards every method that touches the wheels, buttons or title fails.
		removeAllViews();
		DisposeHelper.dispose(leftButton);
		DisposeHelper.dispose(rightButton);
		DisposeHelper.dispose(titleView);
		
		close();
		dialog = null;
		leftButton = null;
		rightButton = null;
		titleView = null;
		titleLayout = null;
		hourView = null;
		minuteView = null;
			}

}
