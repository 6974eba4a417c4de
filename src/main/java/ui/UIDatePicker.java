/*
 * A bottom-anchored dialog whose content is this layout: three wheels pick year (1949 to 2100),
 * month and day, and optional left and right title buttons hold a date range as yyyy/MM/dd text.
 * Changing the year or month wheel rebuilds the day wheel so its length matches the month. When a
 * wheel's scroll finishes, the wheel date is copied into whichever title button is selected, and
 * touching a title button selects it and moves the wheels to its date. The confirm button checks
 * the order of the two title dates, reports the tag (or -1 when the left date is later) to the
 * select listener, then dismisses.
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
import android.widget.TextView;

import datamodel.DisposeHelper;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;
import datamodel.network.TimeCalculate;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import listener.DisposeListener;
import listener.OnPickerChangedListener;

import wind.adf.R;

public class UIDatePicker extends LinearLayout implements TouchEventListener,WheelView.OnPickerScrollListener ,DisposeListener,View.OnTouchListener  {
	
	/**
	 * Years from this value on use the Gregorian leap rule in isLeapYear; earlier years use the
	 * every-fourth-year rule.
	 */
	private static int gregorianCutoverYear = 1582;
	private UIAlertView alertView;
	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private UIButton leftButton;
	private UIButton rightButton;
	private TextView leftTitleButton;
	private TextView rightTitleButton;
	private UILabel titleView;
	String preLeftTime;
	String preRightTime;
	private SimpleDateFormat df;
	private Calendar ctime;
	/**
	 * Captured once in init and reused by setDayWheel as the default day while the user has not
	 * moved the day wheel.
	 */
	private Date date; 
	private Dialog dialog;
	private Window mWindow;
	private WindowManager.LayoutParams lp;
	/**
	 * Reported through onSelect when confirmation passes validation; set with setTag(int).
	 */
	private int tag;
	private OnPickerSelectListener onPickerSelectListener;
	private RelativeLayout titleLayout;
	private Context _context;
	private LinearLayout uidatepicker_wheelLinearLayout;
	private RelativeLayout uidatepicker_wheelRelativeLayout;
	private ImageViewModel imageModel;
	
	//日期改变标记
	private boolean isDayChanged=false;
	//日期选择框哪一个被选中标志
	private boolean leftTitleButtonIsSelect=true;
	
	/**
	 * Both constructors keep the context for the dialog and alert and build everything in init, so
	 * the view is usable right after construction.
	 */
	public UIDatePicker(Context context) {
		super(context);
		_context = context;
		init();
	}

	public UIDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		init();

	}
	@Override
	public void touchEvent(View sender, MotionEvent event) {
		
	}
	/**
	 * 显示提示框
	 * @param title
	 * @param message
	 */
	private void showAlert(String title,String message){
		// The alert is created on first use and then reused, with only its title and message
		// updated.
		if(alertView==null){
			alertView=new UIAlertView(_context,title,message, null);
		}
		else{
			alertView.setTitle(title);
			alertView.setMessage(message);
		}
		alertView.show();
	}
	/**
	 * 日期验证
	 */
	private void validateDate(){
		// Nothing happens unless both title buttons exist; the listener must be non-null, because
		// it is called unconditionally below (the confirm handler checks this).
		String leftTime=getLeftTime();
		String rightTime=getRightTime();
		if(leftTime!=null&&rightTime!=null){
				// Title text uses slashes, so 2024/03/05 becomes 2024-03-05 before it is passed to
				// CalculateDays.
				leftTime=leftTime.replace("/", "-");
				rightTime=rightTime.replace("/", "-");
				int time=TimeCalculate.getInstance().CalculateDays(leftTime, rightTime);
				// A negative day count is taken as the left date being after the right one: the
				// alert is shown and -1 is reported instead of the tag.
				if(time<0){
					UIDatePicker.this.showAlert("提示", "开始时间不能大于结束时间");
					onPickerSelectListener.onSelect(-1);
				}
				else{
					onPickerSelectListener.onSelect(tag);
				}
		}
		
	
		
	}
	private void init() {
		// 初始化dialog时设置style
		dialog = new Dialog(_context, R.style.FullHeightDialog);
		// Tapping outside dismisses the dialog without running validation or the listener.
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载日期选择布局
		inflater.inflate(R.layout.uidatepicker, this);

		// Each wheel reports scroll start and finish to this class, which keeps the selected title
		// button in step with the wheels.
		yearView = findViewById(R.id.year);
		yearView.addScrollingListener(this);
		monthView = findViewById(R.id.month);
		monthView.addScrollingListener(this);
		dayView = findViewById(R.id.day);
		dayView.addScrollingListener(this);
		leftButton=findViewById(R.id.leftButtonForDatePicker);
		rightButton=findViewById(R.id.rightButtonForDatePicker);

		leftTitleButton=findViewById(R.id.leftButtonForDatePickerTitle);
		rightTitleButton =findViewById(R.id.rightButtonForDatePickerTitle);

		imageModel=new ImageViewModel(R.drawable.btn_picker,R.drawable.btn_picker_click);
		rightButton.setImageModel(imageModel);
		rightButton.setText("确定");
		rightButton.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {

				// Only the finger-up event confirms; without a listener nothing is validated and
				// the dialog stays open.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(onPickerSelectListener!=null){
						validateDate();
						dialog.dismiss();
						
					}
				}


			}

		});
		leftButton.setImageModel(imageModel);

		leftButton.setText("取消");
		leftButton.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// Cancel only dismisses, leaving title texts and wheel positions as they are.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(dialog!=null)
						dialog.dismiss();		
				}
			}
		});
		titleView=findViewById(R.id.datePickerTitleView);
		titleLayout=findViewById(R.id.titleViewLineForDatePicker);
		ctime = Calendar.getInstance();  
		date=ctime.getTime(); 
		// Year items run from 1949 to 2100, so a year's wheel index is the year minus 1949; for
		// example, 2024 sits at index 75.
		NumericPickerAdapter numericWheelAdapter = new NumericPickerAdapter(1949, 2100);
		
		df = new SimpleDateFormat("yyyy");
		yearView.setAdapter(numericWheelAdapter);
		yearView.setLabel("年");
		yearView.setCurrentItem(Integer.parseInt(df.format(date))-1949);// 默认当前年份

		monthView.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));
		monthView.setLabel("月");
		monthView.setCyclic(true);

		df = new SimpleDateFormat("MM");
		// Months are formatted 01 to 12, so subtracting one gives the wheel index.
		monthView.setCurrentItem(Integer.parseInt(df.format(date))-1);

		dayView.setLabel("日");
		dayView.setCyclic(true);

		// The day wheel has no adapter until this call builds one for the current year and month.
		setDayNumc(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())),Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));

		// Changing either the year or the month recomputes the day count, so moving from March to
		// February shortens the wheel to 28 or 29 days.
		yearView.addChangingListener(new OnPickerChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 改变日
				setDayNumc(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())),Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));


			}
		});
		monthView.addChangingListener(new OnPickerChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 改变日
				setDayNumc(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())),Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));
			

			}
		});

		dayView.addChangingListener(new OnPickerChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// Once set, this flag stays true, and setDayWheel then keeps the user's day
				// instead of the stored date's day.
				isDayChanged=true;

			}
		});
		
		leftButton.setLabelSize(12);
		rightButton.setLabelSize(12);
		if(dialog!=null)
			dialog.setContentView(this);
	}

	/**
	 * 根据年月设置天数
	 * @param year
	 * @param month
	 */
	private void setDayNumc(int year, int month) {
		// The month arrives as the parsed wheel text, 1 to 12; any other value leaves the day
		// wheel unchanged.
		switch (month) {

		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			setDayWheel(31,isLeapYear(year));
			break;
		case 2:
			// February passes 28 and setDayWheel adds the leap day, so 2024 gives 29.
			setDayWheel(28,isLeapYear(year));
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			setDayWheel(30,isLeapYear(year));
			break;
		}

	}

	/**
	 * 设置天wheel
	 * @param dayNum 月对应的天数
	 * @param isLeapYear 是否为闰年
	 */
	private void setDayWheel(int dayNum,boolean isLeapYear) {

		// Only a length of 28 gets the extra day; the leap flag is ignored for every other length.
		if(isLeapYear&&dayNum==28)
			dayNum++;
		// theLastDay becomes the index to keep: the current day index clamped to the new length,
		// so index 30 (the 31st) moving into a 30-day month becomes 29 (the 30th).
		int theLastDay = dayNum - 1;
		if (dayView.getCurrentItem() > theLastDay) {
			theLastDay = dayNum - 1;
		} else {
			theLastDay = dayView.getCurrentItem();
		}
		// A new adapter replaces the old one on every year or month change, which is why the
		// current index is read before this line.
		dayView.setAdapter(new NumericPickerAdapter(1, dayNum, "%02d"));
		df = new SimpleDateFormat("dd");
		if (isDayChanged) {
			// The item at theLastDay is its own day number, so parsing it and subtracting one
			// yields theLastDay again.
			dayView.setCurrentItem(Integer.parseInt(dayView.getAdapter().getItem(theLastDay))-1);

		} else {
			// Before any day scroll, the wheel shows the stored date's day, clamped to the month,
			// so the 31st in a 30-day month shows the 30th.
			dayView.setCurrentItem(Math.min(Integer.parseInt(df.format(date))-1, dayNum-1));

		}
	}
	/**
	 * 设置回调事件
	 * 
	 * @param onPickerSelectListener
	 */
	public void setOnPickerSelectListener(OnPickerSelectListener onPickerSelectListener) {
		// A null listener is ignored, so an earlier listener stays in place.
		if(onPickerSelectListener!=null)
			this.onPickerSelectListener = onPickerSelectListener;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * Values are turned into indexes without range checks; for example, 2024, 3, 5 gives indexes
	 * 75, 2 and 4.
	 */
	public void setWheelDate(int year,int month,int day) {

		yearView.setCurrentItem(year-1949);
		monthView.setCurrentItem(month-1);
		dayView.setCurrentItem(day-1);
	
	}
	/*
	 * 显示dialog
	 */
	public void show() {
		// Window attributes are applied on every show, with bottom gravity and full width, so the
		// picker sits along the bottom edge.
		mWindow = dialog.getWindow();
		lp = mWindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setContentView(this);
		dialog.show();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each measure pass sizes the wheel background layout to the wheel row's measured height
		// plus 10 pixels and reapplies its background.
		uidatepicker_wheelLinearLayout=this.findViewById(R.id.uidatepicker_wheelLinearLayout);
		uidatepicker_wheelRelativeLayout=this.findViewById(R.id.uidatepicker_wheelRelativeLayout);
		uidatepicker_wheelRelativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,uidatepicker_wheelLinearLayout.getMeasuredHeight()+10));
		uidatepicker_wheelRelativeLayout.setBackgroundResource(R.drawable.ui_pickerview);
		
		
	}

	public void close(){
		if(dialog!=null)
			dialog.dismiss();
	}
	/**
	 * 获取当前选中的日期
	 * @return
	 */
	public String getSelectDateValue(){
		// Month and day text come from adapters built with a %02d format, giving for example
		// 2024-03-05.
		StringBuilder builder=new StringBuilder();
		builder.append(yearView.getAdapter().getItem(yearView.getCurrentItem()));
		builder.append("-");
		builder.append(monthView.getAdapter().getItem(monthView.getCurrentItem()));
		builder.append("-");
		builder.append(dayView.getAdapter().getItem(dayView.getCurrentItem()));
		return builder.toString();
	}
	public String getSelectDate(){
		// Same as getSelectDateValue but separated by slashes; this is the form the title buttons
		// hold and onTouch parses.
		StringBuilder builder=new StringBuilder();
		builder.append(yearView.getAdapter().getItem(yearView.getCurrentItem()));
		builder.append("/");
		builder.append(monthView.getAdapter().getItem(monthView.getCurrentItem()));
		builder.append("/");
		builder.append(dayView.getAdapter().getItem(dayView.getCurrentItem()));
		return builder.toString();
	}
	
	public void setTitle(String titleString){
		titleView.setText(titleString);
	}
	public void setTitleView(UILabel titleView){
		// The replacement label takes the old one's place in titleLayout, and setTitle then writes
		// to it.
		titleLayout.removeView(this.titleView);
		titleLayout.addView(titleView);
		this.titleView=titleView;
	}
	/**
	 * 设置显示时间标题
	 * @param isShow
	 */
	public void setTimeTitleView(boolean isShow){
		// Passing false does nothing; true selects the left button, routes both title buttons to
		// onTouch and fills both with the current wheel date.
		if(isShow){
			titleView.setText("—");
			leftTitleButton.setBackgroundResource(R.drawable.btn_date_click);
			leftTitleButtonIsSelect=true;
			leftTitleButton.setOnTouchListener(this);
			rightTitleButton.setBackgroundResource(R.drawable.btn_date);
			rightTitleButton.setOnTouchListener(this);
			
			preLeftTime=getSelectDate();
			leftTitleButton.setText(getSelectDate());
			preRightTime=getSelectDate();
			rightTitleButton.setText(getSelectDate());
			leftTitleButton.setTextSize(12);
			rightTitleButton.setTextSize(12);
			
		}
	}
	// 设置左右标题时间，滚轮定位到左边日期
	public void setLeftRightTime(int lYear,int lMonth,int lDay,int rYear,int rMonth,int rDay){
		
		setWheelDate(lYear, lMonth, lDay);
		// Zero-padding here matches getSelectDate's form so onTouch can parse it back; for
		// example, 2024, 3, 5 gives 2024/03/05.
		leftTitleButton.setText(lYear+"/"+((lMonth<10)?("0"+lMonth):lMonth)+"/"+ ((lDay<10)?("0"+lDay):lDay));
		rightTitleButton.setText(rYear+"/"+((rMonth<10)?("0"+rMonth):rMonth)+"/"+ ((rDay<10)?("0"+rDay):rDay));
	}
	/**
	 * 	获取标题中的时间
	 * @return
	 */
	public String getTitleTime(){
		if(leftTitleButton==null||rightTitleButton==null)
			return null;
		// Joins the two title texts with a hyphen, for example 2024/03/01-2024/03/05.
		return leftTitleButton.getText()+"-"+rightTitleButton.getText();
		
	}
	
	public String getLeftTime(){
		// The text is cast to String, so the title buttons must hold plain text.
		return (leftTitleButton!=null)?(String)leftTitleButton.getText():null;
	}
	
	public String getRightTime(){
		
		return (rightTitleButton!=null)?(String)rightTitleButton.getText():null;
	}
	/**
	 * 设置左边按钮
	 * @param leftText 左边按钮文字
	 * @param tag 左边按钮点击事件Tag
	 * @param txtColor 按钮字体颜色（TextColor）
	 * @param resBgID 按钮默认背景
	 * @param resHLID 按钮点击时背景
	 * @param touchEventListener 按钮点击事件
	 */
	public void setLeftButton(String leftText , int tag  ,int txtColor,String resBgID,String resHLID, TouchEventListener touchEventListener) {
		setButton(leftButton, tag, leftText, txtColor, resBgID, resHLID, touchEventListener);
	}
	
	/**
	 * 设置右边按钮
	 * @param rightText 右边按钮文字
	 * @param tag 右边按钮点击事件Tag
	 * @param txtColor 按钮字体颜色（TextColor）
	 * @param resBgID 按钮默认背景
	 * @param resHLID 按钮点击时背景
	 * @param touchEventListener 按钮点击事件
	 */
	public void setRightButton(String rightText , int tag  ,int txtColor,String resBgID,String resHLID, TouchEventListener touchEventListener) {
		setButton(rightButton, tag, rightText, txtColor, resBgID, resHLID, touchEventListener);
	}
	
	/**
	 * 根据传入控件和其他参数设置控件属性
	 * @param button 要进行属性设置的控件
	 * @param tag 要设置的标志
	 * @param rightText 要设置的文字
	 * @param txtColor 要设置的字体颜色
	 * @param resBgID 要设置的默认状态背景
	 * @param resHLID 要设置的点击状态背景
	 * @param touchEventListener 事件处理
	 */
	private void setButton(UIButton button ,int tag ,String rightText, int txtColor ,String resBgID,String resHLID, TouchEventListener touchEventListener)
	{	button.setTextModel(new TextViewModel(rightText));
	// The tag stored here is what getLeftButtonTag and getRightButtonTag return, and the listener
	// replaces the one installed in init.
	button.setButtonTag(tag);
	button.setGravity(Gravity.CENTER);
	button.setImageID(resBgID, resHLID);
	button.setTouchListener(touchEventListener);
	}
	public int getLeftButtonTag(){
		// Returns -1 once dispose has cleared the button.
		int tag=-1;
		if(leftButton!=null)
			tag=leftButton.getButtonTag();
		return tag;
	}
	public int getRightButtonTag(){
		int tag=-1;
		if(rightButton!=null)
			tag=rightButton.getButtonTag();
		return tag;
	}
	//是否为闰年
	private boolean isLeapYear(int year){
		// For example, 1900 is divisible by 100 but not by 400, so it is not a leap year; 1500 is
		// before the cutover and divisible by 4, so it is.
		boolean isLeap=true;
		if (year >= gregorianCutoverYear)
		{
		    isLeap = ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0)));
		}
		
		//早于格里高利历的年份按每四年一闰计算
		
		else
		{
		    isLeap = (year % 4 == 0);
		}
		return isLeap;
	}
	
	@Override
	public void dispose() {
		// Children are cleared and the buttons and title disposed before the dialog is dismissed
		// and dropped; the wheels and buttons are then nulled, so methods that use them must not
		// be called afterwards.
		removeAllViews();
		DisposeHelper.dispose(leftButton);
		DisposeHelper.dispose(rightButton);
		DisposeHelper.dispose(titleView);
		
		close();
		dialog=null;
		leftButton=null;
		rightButton=null;
		titleView=null;
		titleLayout=null;
		yearView=null;
		monthView=null;
		dayView=null;
	}
	@Override
	public void onScrollingFinished(WheelView pickerView) {
		// Whichever title button was last selected receives the wheel date after any wheel's
		// scroll ends.
		if(leftTitleButtonIsSelect){
			leftTitleButton.setText(getSelectDate());
		}
		else{
			rightTitleButton.setText(getSelectDate());
		}
		
	}
	@Override
	public void onScrollingStarted(WheelView pickerView) {
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Events other than finger-up are consumed without action.
		boolean isTouch=true;
		if(event.getAction()==MotionEvent.ACTION_UP){
			
			String time=null;
			TextView tBTN=(TextView)view;
			
			if(tBTN==leftTitleButton){
				//点击左边按钮时动作
				time=getLeftTime();
				leftTitleButton.setBackgroundResource(R.drawable.btn_date_click);
				rightTitleButton.setBackgroundResource(R.drawable.btn_date);
				leftTitleButtonIsSelect=true;
			}
			if(tBTN==rightTitleButton){
				//点击右边按钮时动作
				time=getRightTime();
				leftTitleButton.setBackgroundResource(R.drawable.btn_date);
				rightTitleButton.setBackgroundResource(R.drawable.btn_date_click);
				leftTitleButtonIsSelect=false;
			}
			// A touch on any other view leaves time null and returns false.
			if(time==null)
				return false;
			
			if(!time.contains("/"))
				return false;
			// Expects yyyy/MM/dd text, so 2024/03/05 moves the wheels to indexes 75, 2 and 4.
			String []dArray=time.split("/");
	
			setWheelDate(Integer.parseInt(dArray[0]), Integer.parseInt(dArray[1]), Integer.parseInt(dArray[2]));
		}
		
		
		return isTouch;
	}
}
