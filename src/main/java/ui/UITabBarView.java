/*
 * Builds a horizontally scrolling row of text tabs with left and right arrow buttons that page the
 * row and hide at either end. addItem must run before any other method, because it looks up the
 * scroll view, arrows and inner layout and creates the tabs; until then those fields are null. A
 * touch on a tab is either a drag, which schedules an arrow refresh on the handler, or a tap,
 * which moves the highlight, records selectedIndex and forwards the event to the
 * TouchEventListener. dispose drops pending handler messages and the held references.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.StoreData;

import eventinterface.TouchEventListener;

import java.util.Vector;

import listener.DisposeListener;

import wind.adf.R;

public class UITabBarView extends LinearLayout implements android.view.View.OnClickListener, android.view.View.OnTouchListener, DisposeListener {
	
	private HorizontalScrollView horizontalScrollView;
	private Button leftButton, rightButton;
	private TouchEventListener touchEventListener;
	private LinearLayout hScrollView;
	private Vector<String> optionList;
	/**
	 * Number of tabs that fit across the visible strip; it divides the usable width in addItem and
	 * sets how far the left arrow scrolls.
	 */
	private int maxButtonSize = 4;
	private View preView;
	private int buttonWidth;
	private Point downPoint;
	private boolean isMoved;
	/**
	 * Recomputes arrow visibility from the real scroll position after a delay, once a smooth
	 * scroll or fling has had time to settle; only messages with arg1 0 do anything.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message message){
			if(message.arg1 == 0){
				needToHiddenArrow(0);
			}
		}
	};
	protected int selectedIndex = 0;

	public UITabBarView(Context context, AttributeSet attrset){
		super(context,attrset);
		downPoint = new Point();
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tabbar, this);
		maxButtonSize = 4;
	}
	
	/**
	 * @param optionList
	 * @return void
	 * 加载菜单项
	 */
	public void addItem(Vector<String> optionList){
		this.optionList = optionList;
		horizontalScrollView = findViewById(R.id.tabScroll);
		leftButton = findViewById(R.id.arrowLeft);
		leftButton.setTag(0);
		leftButton.setOnClickListener(this);
		rightButton = findViewById(R.id.arrowRight);
		rightButton.setTag(1);
		rightButton.setOnClickListener(this);
		// 60 pixels are held back from the screen width before splitting it four ways, e.g.
		// screenWidth 480 gives (480-60)/4 = 105 pixels per tab.
		buttonWidth = (StoreData.screenWidth - 60)/maxButtonSize;
		hScrollView = findViewById(R.id.scrollbar);
		for(int i=0; i<optionList.size(); i++){
			TextView optionItem = new TextView(getContext());
			optionItem.setText(optionList.elementAt(i));
			// The first tab starts highlighted and becomes preView, so the first tap on another
			// tab can clear its background.
			if(i == 0){
				optionItem.setBackgroundResource(R.drawable.button_color);
				preView = optionItem;
			}
			optionItem.setTextColor(Color.WHITE);
			optionItem.setFocusable(true);
			optionItem.setOnTouchListener(this);
			// The tag holds the tab's position, parsed back into selectedIndex when the tab is
			// tapped.
			optionItem.setTag(i);
			optionItem.setGravity(Gravity.CENTER);
			optionItem.setWidth(buttonWidth);
			optionItem.setHeight(40);
			hScrollView.addView(optionItem);
		}
		// At scroll 0 the left arrow hides; the right arrow hides when all tabs fit, e.g. 3 tabs
		// of 105 at screenWidth 480 give 315-420-2 = -107, and 0 >= -107.
		needToHiddenArrow(0);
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
	 * 左移或右移
	 */
	public void onClick(View view) {
		if(view instanceof Button){
			// Tag 0 marks the left arrow. The offset is also passed to needToHiddenArrow because
			// smoothScrollBy has not moved yet, so the arrows are set for where the scroll will
			// end.
			if(Integer.parseInt(view.getTag().toString()) == 0){
				horizontalScrollView.smoothScrollBy(-maxButtonSize * (buttonWidth), 0);
				needToHiddenArrow(-maxButtonSize * (buttonWidth));
			}else{
				horizontalScrollView.smoothScrollBy(StoreData.screenWidth - 60, 0);
				needToHiddenArrow(maxButtonSize * (buttonWidth));
			}
		}
	}

	/**
	 * 按钮按下
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downPoint.x = (int)event.getX();
			downPoint.y = (int)event.getY();
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			// Any horizontal movement at all since ACTION_DOWN marks the gesture as a drag.
			if(Math.abs(downPoint.x-event.getX()) > 0){
				isMoved = true;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			// A drag selects nothing; the arrows are refreshed 300 ms later, after the scroll view
			// has moved.
			if(isMoved){
				Message message = handler.obtainMessage();
				message.arg1 = 0;
				handler.sendMessageDelayed(message, 300);
			}else{
				if(preView != null)
					preView.setBackgroundResource(0);
				view.setBackgroundResource(R.drawable.button_color);
				preView = view;
				selectedIndex = Integer.parseInt(String.valueOf(view.getTag()));
				if(touchEventListener != null)
					touchEventListener.touchEvent(this, event);
			}
			// Cleared so the next gesture starts as a possible tap.
			isMoved = false;
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			if(isMoved){
				Message message = handler.obtainMessage();
				message.arg1 = 0;
				handler.sendMessageDelayed(message, 600);
			}
			isMoved = false;
		}
		// Returning true consumes every event, so the tab receives the whole gesture, including
		// the release.
		return true;
	}
	
	/**
	 * scrollX is an offset added to the current position, so callers can test where a scroll they
	 * just started will end. The right limit is total tab width minus visible width less 2 pixels,
	 * e.g. 8 tabs of 105 at screenWidth 480 give 840-420-2 = 418.
	 */
	public void needToHiddenArrow(int scrollX){
		if(horizontalScrollView.getScrollX() + scrollX <= 0){
			leftButton.setVisibility(View.INVISIBLE);
		}else{
			leftButton.setVisibility(View.VISIBLE);
		}
		if(horizontalScrollView.getScrollX() + scrollX >= optionList.size()*(buttonWidth)-(StoreData.screenWidth - 60)-2){
			rightButton.setVisibility(View.INVISIBLE);
		}else{
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置选中按钮
	 * @param index
	 * @return void
	 */
	public void setSelectedIndex(int index){
		this.selectedIndex = index;
		if(preView != null)
			preView.setBackgroundResource(0);
		// index must name an existing tab; getChildAt returns null otherwise and the next line
		// throws.
		View view = hScrollView.getChildAt(index);
		view.setBackgroundResource(R.drawable.button_color);
		preView = view;
		selectedIndex = Integer.parseInt(String.valueOf(view.getTag()));
		// The strip scrolls only when the tab's left edge is at or left of the visible start; the
		// arrows are refreshed after 300 ms.
		if(view.getLeft() - horizontalScrollView.getScrollX() <= 0){
			horizontalScrollView.smoothScrollTo(view.getLeft(), 0);
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			handler.sendMessageDelayed(msg, 300);
		}
		if(touchEventListener != null) {
			// A synthetic ACTION_UP with zero times and coordinates lets listeners handle this
			// like a tap; it is recycled right after the call, so a listener must not keep it.
			MotionEvent event = MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,0,0,0,0,0,0,0,0,0);
			touchEventListener.touchEvent(this, event);
			event.recycle();
		}
	}
	
	/**
	 * 获得当前选中项
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void dispose() {
		// Removing pending messages keeps the handler from calling needToHiddenArrow after the
		// buttons and list are nulled below.
		handler.removeCallbacksAndMessages(null);
		preView = null;
		leftButton = null;
		rightButton = null;
		touchEventListener = null;
		if(horizontalScrollView != null)
			horizontalScrollView.removeAllViews();
		horizontalScrollView = null;
		downPoint = null;
		// optionList is the caller's own Vector object, assigned in addItem, so this empties the
		// caller's list as well.
		if(optionList != null)
			optionList.removeAllElements();
		optionList = null;
	}
}
