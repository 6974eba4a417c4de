/*
 * Lays out a fixed row of text buttons inside the inflated tabbutton layout, each switching
 * between two background images for its unselected and selected states. addItem builds the buttons
 * once from titles, image pairs, widths and a height, then calls setSelectedIndex;
 * setSelectedColor has to be called before addItem for text colours to apply when the buttons are
 * built. onTouch turns a release on an unselected button into a selection, unless the finger left
 * the button during the gesture, and reports it through callBackListener.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import wind.adf.R;

public class UITabButtonView extends RelativeLayout implements View.OnTouchListener {
	
	private ArrayList<TextView> buttonList;
	private TouchEventListener touchEventListener;
	private Vector<String> optionList;
	private LinearLayout linearLayout;
	private TextView buttonItem;
	/**
	 * One int[] per button: element 0 is the unselected background, element 1 the selected one.
	 */
	private List<int[]> imageList;
	/**
	 * Set when a move leaves the button's bounds; the next ACTION_UP clears it instead of
	 * selecting.
	 */
	private boolean isCancel;
	private int buttonWidth;
	private View preView;
	protected int selectedIndex = 0;
	private boolean changeColor = false;
	private int nomalColor;
	private int selectedColor;
	private Context context;

	public UITabButtonView(Context context, AttributeSet attributeset){
		super(context, attributeset);
		this.context = context;
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tabbutton, this);
	}
	
	/**
	 * 加载按钮
	 * @param optionList
	 * @param imageID
	 * @param index
	 * @param width 
	 * @param height
	 * @return void
	 */
	public void addItem(Vector<String> optionList, List<int[]> imageID, int index, int width, int height){
		selectedIndex = index;
		// Integer division splits the width evenly and drops the remainder, e.g. 500 over 3
		// buttons gives 166 each with 2 pixels unused; an empty optionList throws
		// ArithmeticException here.
		buttonWidth = width/optionList.size();
		List<Integer> widthList = new ArrayList<Integer>();
		for(int i =0;i<optionList.size();i++)
			widthList.add(new Integer(buttonWidth));
		addItem(optionList,imageID,index,widthList,height);
	}
	
	/**
	 * 加载按钮
	 * @param optionList
	 * @param imageID
	 * @param index
	 * @param widthList 
	 * @param height
	 * @return void
	 */
	public void addItem(Vector<String> optionList, List<int[]> imageID, int index, List<Integer> widthList, int height){
		selectedIndex = index;
		this.optionList = optionList;
		imageList = imageID;
		buttonList = new ArrayList<TextView>();
		linearLayout = findViewById(R.id.tabButtonLayout);
		for(int i=0; i<optionList.size(); i++){
			buttonItem = new TextView(context);
			// Only the button at index gets its selected image and becomes preView; imageID must
			// hold a pair for every option.
			if(index == i){
				buttonItem.setBackgroundResource(imageID.get(i)[1]);
				preView = buttonItem;
			}else{
				buttonItem.setBackgroundResource(imageID.get(i)[0]);
			}
			buttonItem.setLayoutParams(new LayoutParams(widthList.get(i),height));
			buttonItem.setText(optionList.elementAt(i));
			buttonItem.setTextColor(Color.WHITE);
			buttonItem.setOnTouchListener(this);
			buttonItem.setGravity(Gravity.CENTER);
			buttonItem.setTag(i);
			linearLayout.addView(buttonItem);
			buttonList.add(buttonItem);
		}
		// Applies the text colours now that every button is in buttonList.
		setSelectedIndex(selectedIndex);
	}
	
	/**
	 * @param touchEventListener
	 * @return void
	 * 设置点击事件
	 */
	public void setTouchListener(TouchEventListener touchEventListener){
		this.touchEventListener = touchEventListener;
	}
	
	/**
	 * 点击回调
	 * @param view
	 * @param event
	 * @return void
	 */
	public void callBackListener(View view, MotionEvent event){
		if(touchEventListener != null){
			touchEventListener.touchEvent(view, event);
		}
	}
	
	/**
	 * 按钮按下
	 */
	public boolean onTouch(View view, MotionEvent event) {
		// Touches on the already selected button and every ACTION_DOWN are skipped, yet true is
		// still returned so the rest of the gesture keeps arriving here.
		if(view != preView && event.getAction() != MotionEvent.ACTION_DOWN){
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(isCancel){
					isCancel = false;
				}else{
					// The tag gives the button's position, which picks its image pair; the
					// previous button is switched back to its unselected image.
					view.setBackgroundResource(imageList.get(Integer.parseInt(view.getTag().toString()))[1]);
					if(preView != null){
						preView.setBackgroundResource(imageList.get(Integer.parseInt(preView.getTag().toString()))[0]);
					}
					preView = view;
					setSelectedIndex(Integer.parseInt(view.getTag().toString()));
					// The listener receives this view, not the tapped button, so it reads the
					// choice through getSelectedIndex.
					callBackListener(this,event);
				}
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				// Coordinates are relative to the button, so any point outside 0..width or
				// 0..height means the finger left it.
				if(event.getX() < 0 || event.getX() > (view.getWidth()) || event.getY() < 0 || event.getY() > view.getHeight()){
					isCancel = true;
				}
			}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
				isCancel = false;
			}
		}
		return true;
	}

	/**
	 * Enables text colouring; it takes effect on the next setSelectedIndex call.
	 */
	public void setSelectedColor(int _nomalColor,int _selectedColor){
		changeColor = true;
		nomalColor = _nomalColor;
		selectedColor = _selectedColor;
	}
	
	/**
	 * Changes text colours only, not backgrounds. When no colours are set the loop returns on its
	 * first pass after selectedIndex is stored; buttonList is null before addItem.
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
		for(int i=0; i<buttonList.size(); i++){
			if(!changeColor)return;
			if(selectedIndex == i){
				(buttonList.get(i)).setTextColor(selectedColor);
			}else{
				(buttonList.get(i)).setTextColor(nomalColor);
			}
		}
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
}
