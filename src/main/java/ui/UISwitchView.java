/*
 * Shows one title from an array between two arrow buttons and steps through the array on a button
 * release, wrapping at both ends. The buttons report to this view as its TouchEventListener. After
 * updating the title, this view passes the event on to its own listener with itself as the view.
 * setTitle(String[], int) must run first, since stepping and setTitle(int) read titleArray and
 * setViewRect uses viewWidth.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import datamodel.ImageViewModel;

import eventinterface.TouchEventListener;

import java.util.Arrays;

import wind.adf.R;

public class UISwitchView extends LinearLayout implements TouchEventListener{
	
	private TextView switchTitle;
	private String[] titleArray;
	private TouchEventListener touchEventListener;

	private UIButton leftButton;
	private UIButton rightButton;
	
	private int viewWidth;//控件的宽度
	
	/*当前选中的位置*/
	private	int selectedIndex;
	
	public UISwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.switchview, this);
		this.switchTitle = findViewById(R.id.switchTitle);
		
		this.leftButton = findViewById(R.id.leftArraw);
		this.leftButton.setTouchListener(this);
		// Tag 1 marks the left arrow. touchEvent treats tag 1 as a step back and any other tag as
		// a step forward.
		this.leftButton.setButtonTag(1);
		this.leftButton.setImageModel(new ImageViewModel(R.drawable.btn_last_click, R.drawable.btn_last_fail,27,30));
		
		this.rightButton = findViewById(R.id.rightArrow);
		this.rightButton.setTouchListener(this);
		this.rightButton.setButtonTag(2);
		this.rightButton.setImageModel(new ImageViewModel(R.drawable.btn_next_click, R.drawable.btn_next_fail,27,30));
	}

	public UISwitchView(Context context) {
		super(context);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.switchview, this);
		this.switchTitle = findViewById(R.id.switchTitle);
		
		this.leftButton = findViewById(R.id.leftArraw);
		this.leftButton.setTouchListener(this);
		this.leftButton.setButtonTag(1);
		this.leftButton.setImageModel(new ImageViewModel(R.drawable.btn_last_click, R.drawable.btn_last_fail,26,36));
		
		
		this.rightButton = findViewById(R.id.rightArrow);
		this.rightButton.setTouchListener(this);
		this.rightButton.setButtonTag(2);
		this.rightButton.setImageModel(new ImageViewModel(R.drawable.btn_next_click, R.drawable.btn_next_fail,26,36));
	}
	
	/**
	 * Layout params must already exist. The width is the widest title plus 4. A height of 0 or
	 * less keeps the current height but still sizes the arrows from that height. Arrows take 70%
	 * of the height at a 13:18 width ratio; for example, height 60 gives 42 high and 30 wide.
	 */
	public void setViewRect(int height){
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.width = this.viewWidth + 4;
		if(height > 0){
			lp.height = height;
		}
		
		int scaleH = height * 7/10;
		int w = scaleH * 13/18;
		this.leftButton.reSetSize(w, scaleH);
		this.rightButton.reSetSize(w, scaleH);
	}
	
	public void setTouchListener(TouchEventListener touchEventListener){
		this.touchEventListener = touchEventListener;
	}
	
	
	public void setTitle(String[] title,int index){
		if (title!=null) {
			float[] widthArray = new float[title.length];
			this.titleArray = title;
			this.selectedIndex = index;
			// index is not checked against title, so an out-of-range value throws here.
			this.switchTitle.setText(title[index]);
			this.switchTitle.setTextColor(0xffffffff);
			// The text size is set before measuring, so the widths below reflect 18sp.
			this.switchTitle.setTextSize(18);
			int width = this.switchTitle.getWidth();
			for(int i = 0;i<title.length;i++){
				widthArray[i] =this.switchTitle.getPaint().measureText(title[i]);
			}
			// After sorting, the last entry is the widest title, and viewWidth is that width plus
			// 56.
			Arrays.sort(widthArray);
			viewWidth = (int)(widthArray[widthArray.length - 1] + 56);
			
			// With a single title there is nothing to switch to, so both arrows are hidden.
			if (title.length == 1) {
				this.leftButton.setVisibility(View.GONE);
				this.rightButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Moves selectedIndex one step and wraps. For example, with three titles, left from 0 gives 2
	 * and right from 2 gives 0.
	 */
	public int getIndex(boolean isToLeft){
		if (isToLeft) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = titleArray.length - 1;
			}
		}else {
			selectedIndex++;
			if (selectedIndex > titleArray.length - 1) {
				selectedIndex = 0;
			}
		}
		return selectedIndex;
	}
	/**
	 * 设置为指定的选择项
	 * @param index
	 * @throws Exception 
	 */
	public void setTitle(int index) throws Exception{
		// selectedIndex is stored before the lookup, so an out-of-range index stays set even
		// though the exception is thrown. The caught exception is rethrown as a plain Exception
		// carrying its text.
		selectedIndex = index;
		try {
			this.switchTitle.setText(titleArray[selectedIndex]);
		} catch (Exception e) {
			throw new Exception(e.toString());
		}
	}
	
	
	@Override
	public void touchEvent(View view, MotionEvent action) {
		// Only a release steps the title. The new index is also stored as the title view's tag.
		if(action.getAction() == MotionEvent.ACTION_UP){
			if(view instanceof UIButton){
				if(((UIButton)view).getButtonTag() == 1){
					this.switchTitle.setText(titleArray[getIndex(true)]);
					this.switchTitle.setTag(selectedIndex);
					callBackListener(this,action);
				}else{
					this.switchTitle.setText(titleArray[getIndex(false)]);
					this.switchTitle.setTag(selectedIndex);
					callBackListener(this,action);
				}
			}
		}
	}
	
	
	/**
	 * 此方法用于切换按钮被点击时候的回调
	 * @param view 触发回调的控件
	 * @param event 对应的事件
	 */
	public void callBackListener(View view,MotionEvent event){
		// The outer listener receives this view, not the arrow button, along with the original
		// event.
		if(touchEventListener != null){
			touchEventListener.touchEvent(view, event);
		}
	}
	
	
	/**
	 * 获取选择中的角标
	 */
	public int getSelectedIndex(){
		return selectedIndex;
	}
}
