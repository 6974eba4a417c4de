/*
 * Draws a horizontal price slider made of several layers: a dark track, a gradient fill from the
 * left end to the thumb, quarter marks with labels, the thumb bitmap and, while the tip is shown,
 * a floating bubble with the amount in yuan. Touch events move the thumb x coordinate held in
 * right. That position becomes a progress step through getProgressValue, which is multiplied by
 * price with two-decimal rounding into value and reported to the move listener. On release, and
 * after setDefaultValue, the view registers with TimerController using timeout. A later onTime
 * call posts to handler, which hides the bubble unless a drag is under way.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import controller.TimerController;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import listener.TimerListener;

import threadpool.TimerManager;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class UISeekBarView extends View implements View.OnTouchListener, TimerListener {
	private TimerManager mTimer;
	private onViewMoveListener listener;
	private int editValue;
	int top;
		
	private String str_1_4 = "1/4";
	private String str_1_2 = "1/2";
	private String str_3_4 = "3/4";
	int colors[] = { (0xff49b3e9), (0xff0f5484) }; 
	
	
	private Bitmap image1, image2, buttonImage, buttonImage2;
	
	//right为滑块当前的横坐标
	private int left = 100;
	/**
	 * Thumb x in view pixels. The touch code keeps it between margin and view_width - margin, and
	 * the filled part of the track ends here.
	 */
	private int right = 100;
	int view_width = 0;
	
	//进度条绘制的位置
	int barY = 20;
	int view_height = 0;
	
	
	Paint mpaint;
	Shader mShader;
	boolean appear=false;
	
	
	//随着移动提示的文字
	String value;
	
	private int bar_width;
	/***
	 * 进度条的高度，宽度为控件占的宽度
	 */
	private int bar_height=StringUtils.dipToPx(8);
	
	//进度条两边的留空距离
		private int margin=0;
			
	private int touch_height=20;
	private int image1_width = 20;
	private int image1_height = 20;
	private int image2_width = 50;
	private int image2_height = 30;
	
	
	/**
	 * Passed to TimerController.addSeekBarTime together with this view after a release and in
	 * setDefaultValue.
	 */
	private int timeout=2000;

	private int timeCount=0;
	/**定制进度条的极限值**/
	private int maxValue = 1000;
	/**定制每个cell值**/
	private int cellValue = 100;
	
	/**
	 * Unit price. The bubble shows the progress step times this value, rounded half up to two
	 * decimals.
	 */
	private float price = 1f;
	
	/**
	 * 触摸点坐标
	 */
	private int mx;
	private int my;
	
	/**
	 * True from a touch down or move until up or cancel. While it is set, the handler leaves the
	 * bubble visible and setDefaultValue refuses to run.
	 */
	private boolean isMoveTouch = false;
	
	private int  defaultValue  =-1;
	/**
	 * This Handler is built with no Looper argument, so it binds to the thread that constructs the
	 * view. onTime goes through it, so the hide and invalidate run there whatever thread calls
	 * onTime.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isMoveTouch){
				return;
			}
			
			appear=false;
			invalidate();
		}
	};
	
	public UISeekBarView(Context context) {
		this(context, null);
	}
	public UISeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setWillNotDraw(false);
         mpaint = new Paint();
         buttonImage = ((BitmapDrawable) getResources().getDrawable(
                         R.drawable.slipbar)).getBitmap();
         buttonImage2 = ((BitmapDrawable) getResources().getDrawable(
                         R.drawable.res_business_46)).getBitmap();
         Matrix matrix = new Matrix();
         float scalex =.5f, scaley = .5f;
         matrix.postScale(scalex, scaley);
         image1 = Bitmap.createBitmap(buttonImage, 0, 0,
                         buttonImage.getWidth(), buttonImage.getHeight(), matrix, true);
         matrix.reset();
          scalex = 0.4f;
          scaley = .5f;
         matrix.postScale(scalex, scaley);
         image2 = Bitmap.createBitmap(buttonImage2, 0, 0,
                         buttonImage2.getWidth(), buttonImage2.getHeight(), matrix, true);
         image1_width = image1.getWidth();
         image1_height = image1.getHeight();
         image2_width = image2.getWidth();
         image2_height = image2.getHeight();
         setOnTouchListener(this);
         
         // 创建一个从上到下渐变的shader
 	
 		mShader = new LinearGradient(0, 0, 0, bar_height, colors, null, Shader.TileMode.REPEAT);
         
         
         // Leaves half the bubble width free on each side, so the bubble centred on the thumb
         // stays inside the view even at either end of the track.
         margin=image2_width/2;
         right=margin;

         UIScreen.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
         
	}
	  
	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.save();
		// Sizes are cached from onMeasure; when one is still zero, the current size is read here.
		// bar_width is only set in this method, so getProgressValue and setDefaultValue see 0
		// until the first draw.
		if (view_width == 0){
			view_width=getWidth();
		}
				
		bar_width=view_width-margin*2;
     	if (view_height == 0){
     		view_height=getHeight();
     	}
		// 绘制一个黑色矩形背景
	      	
		barY=view_height-StringUtils.dipToPx(20);
		mpaint.setStrokeWidth(0);
		mpaint.setColor(0xff222222);
		canvas.drawRect(new Rect(margin, barY , view_width-margin , barY + bar_height), mpaint);
		
		
		// 绘制渐变的已选部分
		mShader = new LinearGradient(0, barY, 0, barY+bar_height, colors, null, Shader.TileMode.REPEAT);
		mpaint.setShader(mShader);
		canvas.drawRect(new Rect(margin, barY, right , barY + bar_height), mpaint);
		mpaint.setShader(null);
		
		/**
		 *绘制分割线
		 */
		mpaint.setColor(0x44FFFFFF);
		mpaint.setTypeface( Typeface. DEFAULT_BOLD);
		mpaint.setAntiAlias(true); // 打开抗锯齿    
		// Marks sit at integer quarters of bar_width offset by margin, and the third divides
		// before multiplying. For example, bar_width 402 and margin 25 give x = 125, 226 and 325.
		canvas.drawLine(bar_width / 4+margin, barY, bar_width / 4+margin, barY+bar_height, mpaint);
		canvas.drawLine(bar_width / 2+margin, barY, bar_width / 2+margin, barY+bar_height, mpaint);
		canvas.drawLine(bar_width / 4 * 3+margin, barY, bar_width / 4 * 3+margin,barY+bar_height, mpaint);
		//绘制提示文字
		mpaint.setColor(0xffFFFFFF);
		mpaint.setTypeface(Typeface. DEFAULT);
		mpaint.setTextSize(StringUtils.dipToPx(8));
		// Each label is centred on its mark by subtracting half its measured width at the same 8dp
		// default typeface.
		canvas.drawText(str_1_4, bar_width / 4 + margin-stringWidth(str_1_4,StringUtils.dipToPx(8),Typeface. DEFAULT)/2,
				barY + bar_height + StringUtils.dipToPx(10), mpaint);
		canvas.drawText(str_1_2, bar_width / 2 + margin-stringWidth(str_1_2,StringUtils.dipToPx(8),Typeface. DEFAULT)/2, 
				barY + bar_height + StringUtils.dipToPx(10), mpaint);
		canvas.drawText(str_3_4, bar_width / 4 * 3 + margin-stringWidth(str_3_4,StringUtils.dipToPx(8),Typeface. DEFAULT)/2, 
				barY + bar_height + StringUtils.dipToPx(10), mpaint);
		
		// The thumb bitmap is centred on the point (right, vertical middle of the track).
		canvas.drawBitmap(image1, right - image1_width / 2, barY
				+ bar_height / 2 - image1_height / 2, null);
		
		//绘制浮动提示
		if (appear){
			mpaint.setAlpha(150);
			// The bubble's bottom edge meets the thumb's top edge. Alpha 150 applies to this
			// bitmap only, because the setColor below makes the paint opaque again for the text.
			canvas.drawBitmap(image2, right
					- image2_width / 2, barY
					+  bar_height / 2 - image1_height / 2 - image2_height, mpaint);
			mpaint.setColor(0xffFFFFFF);
			mpaint.setTextSize(StringUtils.dipToPx(12));
			// value is always assigned before appear becomes true, by a touch or by
			// setDefaultValue. The text is centred on the thumb and placed about halfway down the
			// bubble, 1dp lower.
			canvas.drawText(value,
					right
					- stringWidth(value, StringUtils.dipToPx(12), Typeface.DEFAULT_BOLD)
							/ 2, barY
							+ bar_height / 2
							- image1_height / 2 - image2_height / 2
							+StringUtils.dipToPx(1), mpaint);
		}
		
		canvas.restore();
		
		super.onDraw(canvas);
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		view_width = getMeasuredWidth();
		view_height = getMeasuredHeight();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t+image2_height, r, b);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	switch (event.getAction()) {
    	// There is no break here. A down event cancels any held timer and then falls through to
    	// the move handling, so a tap alone also moves the thumb and shows the bubble.
    	case MotionEvent.ACTION_DOWN:{
			if(mTimer!=null){
				mTimer.cancel();
				mTimer=null;
			}
    	}
    	case MotionEvent.ACTION_MOVE:
    		isMoveTouch = true;
    		
    		mx = (int)event.getX();
    		my = (int)event.getY();
    		// 提示框跟随滑动
    		right = mx;
    		// 如果滑动位置小于进度条最小位置
    		if (right < margin){
    			right = margin;
    		}
    		// 如果滑动位置大于进度条最大位置
    		if (right > view_width-margin){
    			right = view_width-margin;
    		}
    		
    		appear = true;
    		int progressvalue = getProgressValue();
    		
    		
    		// Both operands are built from strings, so the float price enters as its shortest
    		// decimal form (1.1f gives 1.1). The product is rounded half up to two places; for
    		// example, progress 300 at price 1.25 gives 375.0.
    		BigDecimal bg1 = new BigDecimal("" + progressvalue);
    		BigDecimal bg2 = new BigDecimal("" + price);

    		double f = bg1.multiply(bg2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    	
    		value = f + "元";
    			
    			if (listener != null) {
    				// The listener gets the step value as a string, not the priced amount.
    				listener.onMove("" + progressvalue);
    			}
    			
    		invalidate();
    		
    		break;
    		
    	case MotionEvent.ACTION_CANCEL:
    	case MotionEvent.ACTION_UP:
    		isMoveTouch = false;
    		// Registers this view with TimerController. Its onTime callback later clears the
    		// bubble unless a new drag has started.
    		TimerController.getInstance().addSeekBarTime(this,timeout);
    		break;
    	}
		return true;
	}
	
	
	/**
	 * 获得单价
	 * @return
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * 设置单价，最多两位小数
	 * @param priceStr
	 */
	public void setPrice(String priceStr) {
		// priceStr must not be null. An empty string sets price to 0. Text matching the pattern
		// (digits, an optional dot and at most two decimals, so "12", "12.5" and "12." pass)
		// replaces the price; anything else leaves the old price.
		if (priceStr.length() == 0){
			this.price = 0f;
		}
		if (Pattern.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$",priceStr)){
			this.price = Float.parseFloat(priceStr);
		}
	}
	
	/**
	 * 获取进度的极限值
	 * @return
	 */
	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * 设置进度的极限值
	 * @param maxValue
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	
	/**
	 * 获取必须为这个的整数倍
	 * @return
	 */
	public int getCellValue() {
		return cellValue;
	}

	/**
	 * 设置必须为这个的整数倍
	 * @param cellValue
	 */
	public void setCellValue(int cellValue) {
		this.cellValue = cellValue;
	}
	
	
	/**
	 * 获取进度值
	 */
	public int getProgressValue() {
		// The result is a whole multiple of cellValue, except at the far right end, which returns
		// maxValue exactly. For example, bar_width 400, thumb 150 past margin, maxValue 1000 and
		// cellValue 100 give 375 / 100 = 3.75. The cast applies before "* cellValue", so 3.75
		// becomes 3 and the result is 300.
		int result = 0;
		
		// Guards the division below before the first draw has set bar_width.
		if (bar_width == 0){
			result= 0;
		}else if (bar_width == right-margin){
			result = maxValue;
		}else{
			int ret = (right - margin) * maxValue / bar_width;
			double f = (right - margin) * 1D * maxValue / bar_width / cellValue;
			
			BigDecimal   b   =   new   BigDecimal(f);  
			// Rounding to two places before the int cast lets near-whole ratios snap up. For
			// example, 3.996 becomes 4.0 and gives 400 for cellValue 100, while 3.994 gives 300.
			f = b.setScale(2,  BigDecimal.ROUND_HALF_UP).doubleValue();  
			result = (int)f * cellValue;
			
		}
		
		return result;
	}
	
	
    @Override
    public void invalidate() {
    	
           super.invalidate();
    }
   
   
    /**
 	 * 获取字符串在前pixel下的宽度
 	 * 
 	 * @param str
 	 * @param _nativeFontSize
 	 * @return
 	 */
 	public int stringWidth(String str, float _nativeFontSize,
 			Typeface _typeface) {
 		// A fresh Paint per call leaves mpaint's current settings untouched.
 		Paint _paint = new Paint();
 		_paint.setTypeface(_typeface);
 		_paint.setTextSize(_nativeFontSize);
 		return (int) _paint.measureText(str);
 	}
 	
 	public boolean setDefaultValue(String valueStr){
 		boolean result = false;
 		//当手指不处于滑动状态下且最大值不为0的情况下可以执行
 		if (!isMoveTouch && maxValue != 0){
 			
 			// Empty input means 0. Otherwise only digits without a leading zero are accepted, so
 			// an explicit "0" and "007" are rejected. More than nine digits is also rejected,
 			// which keeps parseInt within int range.
 			if (valueStr.length() == 0){
 				valueStr = "0";
 			}else{
 				if (Pattern.matches("[1-9][0-9]*",valueStr)){
 					if (valueStr.length() > 9){
 						return result;
 					}
 				}else{
 					return result;
 				}
 			}
 			
 			int tempValue = Integer.parseInt(valueStr);
			// Clamps to maxValue. The regex already rules out negatives.
			if(tempValue>maxValue){
				defaultValue = maxValue;
			}else if (tempValue<0){
				defaultValue = 0;
			}else{
				defaultValue = tempValue;
			}
 			
 			// Maps the value back to a thumb x with integer math; for example, 250 of 1000 on
 			// bar_width 400 with margin 25 gives 125. Before the first draw bar_width is 0, so the
 			// thumb lands on margin. Unlike a drag, this path never calls the move listener.
 			right = defaultValue * bar_width / maxValue + margin;
 			
 			BigDecimal b1 = new  BigDecimal(defaultValue);

 			// This takes the float's exact binary value, unlike the string form used while
 			// dragging, before rounding to two decimals. The tip shows the unrounded defaultValue,
 			// not the cellValue step getProgressValue returns.
 			BigDecimal b2  =  new  BigDecimal(price);

 			double f  = b1.multiply(b2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
 			
 			
 			value = f + "元";
			appear=true;
			TimerController.getInstance().addSeekBarTime(this,timeout);
 			invalidate();
 			result = true;
 		}
 		
 		return result;
 		
 	}
 	
    
    
    public void setMoveListener(onViewMoveListener listener){
    	this.listener = listener;
    }
    
    public interface onViewMoveListener{
    	public void onMove(String ret);
    }
    
	@Override
	public void onTime(Object obj, int commandId) {
		// This only wakes the handler; obj and commandId are not used.
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}

}
