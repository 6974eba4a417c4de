/*
 * A floating button that grows to 3/2 size while touched or dragged and reports short taps.
 * onTouch records raw screen coordinates and, through the main controller's sendMessage, has
 * InvokeOnMainThread enlarge or restore the button; the string key "0" sent on touch-down enlarges
 * it only if isMove is true when that key comes back. A release within 1000 ms of touch-down is
 * passed to the TouchEventListener.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eventinterface.TouchEventListener;

import listener.InvokeOnMainThreadListener;

import ui.UIButton;

import wind.app.WiAndroidAppDelegate;

/**
 * 悬浮的button
 */
public class UIFloatButtomView extends UIButton implements InvokeOnMainThreadListener
{

	private boolean isMove;
	private float xScreen;
	private float tyScreen;
	private float txScreen;
	private float yScreen;
	private int buttomWidth;
	private int buttomHeight;
	private TouchEventListener touchEventListener;
	private int[] location = new int[2];

	private long beginTime;

	public UIFloatButtomView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initData();
	}

	public UIFloatButtomView( Context context )
	{
		super( context );
		initData();
	}

	private void initData()
	{
		this.isMove = false;
		this.yScreen = 0;
		this.xScreen = 0;
		this.buttomWidth = -1;
		this.buttomHeight = -1;
	}

	public float getXScreen()
	{
		return xScreen;
	}

	public float getYScreen()
	{
		return yScreen;
	}

	public boolean isMove()
	{
		return isMove;
	}

	public void setTouchEventListener( TouchEventListener e )
	{
		this.touchEventListener = e;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		super.onTouch( v, event );
		this.xScreen = event.getRawX();
		this.yScreen = event.getRawY(); // 获取相对屏幕的坐标
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				this.isMove = false;
				// Start point for isMoving and start time for the tap test on release.
				txScreen = xScreen;
				tyScreen = yScreen;
				beginTime = System.currentTimeMillis();
				WiAndroidAppDelegate.getMainController().sendMessage( this, "0", 1000 ); // 适时的放大显示
				break;
			case MotionEvent.ACTION_UP:
				this.isMove = false;
				// Only press duration decides a tap; a touch that moved but ended within 1000 ms
				// is still reported.
				if ( this.touchEventListener != null
						&& System.currentTimeMillis() - beginTime < 1000 )
					this.touchEventListener.touchEvent( this, event );
				WiAndroidAppDelegate.getMainController().sendMessage( this, 0 ); // 适时的恢复原状
				break;
			case MotionEvent.ACTION_CANCEL:
				this.isMove = false;
				WiAndroidAppDelegate.getMainController().sendMessage( this, 0 );
				break;
			case MotionEvent.ACTION_MOVE: // 移动
				this.isMove = isMoving();
				WiAndroidAppDelegate.getMainController().sendMessage( this, 1 ); // 放大显示
				break;
		}
		return true;
	}

	/**
	 * 是否移动,仅仅是角度变化的值大于width的1/4个宽度
	 * 
	 * @return boolean
	 */
	private boolean isMoving()
	{
		// Size is read once from the layout params and cached, so later calls keep the original
		// size even after maxButton has enlarged it. Both axes must pass a quarter: for an 80 by
		// 40 button the finger must travel more than 20 px sideways and more than 10 px
		// vertically.
		if ( this.buttomWidth == -1 )
		{
			buttomWidth = this.getLayoutParams().width;
		}
		if ( this.buttomHeight == -1 )
		{
			buttomHeight = this.getLayoutParams().height;
		}
		if ( Math.abs( txScreen - xScreen ) > this.buttomWidth / 4
				&& Math.abs( tyScreen - yScreen ) > this.buttomHeight / 4 )
		{
			return true;
		}
		return false;
	}

	/**
	 * 按tag恢复原状或放大显示
	 */
	@Override
	public void InvokeOnMainThread( int tag )
	{
		switch ( tag )
		{
			case 0: // 恢复原状
				normalButton();
				break;
			case 1: // 最大化显示
				maxButton();
				break;
		}
	}

	/**
	 * 异步操作，达到一定时间时候进行反应
	 */
	@Override
	public void InvokeOnMainThread( Object o )
	{
		try
		{
			String key = (String) o;
			if ( key.equals( "0" ) && isMove )
				maxButton();
		} catch ( Exception e )
		{
		}
	}

	/**
	 * 高亮显示
	 */
	private void maxButton()
	{
		if ( this.buttomWidth == -1 )
		{
			buttomWidth = this.getLayoutParams().width;
		}
		if ( this.buttomHeight == -1 )
		{
			buttomHeight = this.getLayoutParams().height;
		}
		// Grows only from the cached size, so repeated calls do not compound: 40 by 60 becomes 60
		// by 90 once and stays there.
		if ( this.getLayoutParams().height == buttomHeight
				&& this.buttomWidth == this.getLayoutParams().width )
		{
			this.getLayoutParams().height = this.buttomHeight * 3 / 2;
			this.getLayoutParams().width = this.buttomWidth * 3 / 2;
		}
	}

	/**
	 * 普通显示
	 */
	private void normalButton()
	{
		// Restores the size cached by the first of these methods to run.
		if ( this.buttomWidth == -1 )
		{
			buttomWidth = this.getLayoutParams().width;
		}
		if ( this.buttomHeight == -1 )
		{
			buttomHeight = this.getLayoutParams().height;
		}
		this.getLayoutParams().height = this.buttomHeight;
		this.getLayoutParams().width = this.buttomWidth;
	}

}
