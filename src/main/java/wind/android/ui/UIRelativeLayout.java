/*
 * A RelativeLayout that can grow to 3/2 size and back through InvokeOnMainThread, and that holds
 * coordinate values for other code to read. Its children are laid out only during the first four
 * layout passes; later passes leave them where they were. The tleft, ttop and xScreen values use
 * -1 as an unset marker, so their init methods keep the first value given while the plain setters
 * overwrite it.
 */
package wind.android.ui;

import activity.BaseActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import listener.InvokeOnMainThreadListener;

/**
 * 悬浮的 relativeLayout
 */
public class UIRelativeLayout extends RelativeLayout implements InvokeOnMainThreadListener
{

	private boolean isMove;
	private float xScreen;
	private float yScreen;
	private float moveScreen;
	private int buttomWidth;
	private int buttomHeight;
	private int tleft = -1;
	private int[] location = new int[2];
	private BaseActivity parent;
	private long beginTime;
	private int rquestCoumt;

	public UIRelativeLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initData();
	}

	public UIRelativeLayout( Context context )
	{
		super( context );
		initData();
	}

	public void setBaseActivity( BaseActivity b )
	{
		this.parent = b;
	}

	public int getTLeft()
	{
		return this.tleft;
	}

	/**
	 * 重新设定x的值
	 * 
	 * @param x
	 */
	public void initTLeft( int x )
	{
		if ( this.tleft == -1 )
			this.tleft = x;
	}

	/**
	 * 重刷新
	 * 
	 * @param left
	 */
	public void initTTLeft( int left )
	{
		this.tleft = left;
	}

	private int ttop = -1;

	public int getTTop()
	{
		return this.ttop;
	}

	public void setTTop( int ttop )
	{
		this.ttop = ttop;
	}

	/**
	 * 重新设定top初值
	 * 
	 * @param t
	 */
	public void initTTop( int t )
	{
		if ( this.ttop == -1 )
			this.ttop = t;
	}

	private void initData()
	{
		this.isMove = false;
		this.yScreen = 0;
		this.xScreen = -1;
		this.buttomWidth = -1;
		this.buttomHeight = -1;
		this.tleft = -1;
		this.rquestCoumt = 4; // 布局请求次数
	}

	public float getXScreen()
	{
		return this.xScreen;
	}

	public float getYScreen()
	{
		return this.moveScreen;
	}

	/**
	 * Like initTLeft, only the first value after initData is kept.
	 */
	public void setXScreen( float x )
	{
		if ( this.xScreen == -1 )
			this.xScreen = x;
	}

	public boolean isMove()
	{
		return isMove;
	}

	/**
	 * 按tag恢复原状或放大显示
	 */
	@Override
	public void InvokeOnMainThread( int tag )
	{
		switch ( tag )
		{
			case 0:
				normalButton();
				break;
			case 1:
				maxButton();
				break;
		}
	}

	@Override
	public void InvokeOnMainThread( Object o )
	{
		try
		{
			String key = (String) o;
			// Anything other than the string "0" is ignored, including non-strings, whose failed
			// cast is caught here.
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
		// Grows only from the cached original size, so a second call leaves a 100 by 50 layout at
		// 150 by 75.
		if ( this.getLayoutParams().height == buttomHeight
				&& this.buttomWidth == this.getLayoutParams().width )
		{
			this.getLayoutParams().height = this.buttomHeight * 3 / 2;
			this.getLayoutParams().width = this.buttomWidth * 3 / 2;
		}
		this.requestLayout();
	}

	/**
	 * 只在前几次布局请求时执行布局
	 */
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		// Post-decrement: starting from 4, passes one to four run the RelativeLayout layout and
		// every later pass skips it, leaving children in place even after maxButton or
		// normalButton resize this view.
		if ( this.rquestCoumt-- > 0 )
		{
			super.onLayout( changed, l, t, r, b );
		}
	}

	/**
	 * 普通显示
	 */
	private void normalButton()
	{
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
		this.requestLayout();
	}

	public void dispose()
	{

		this.location = null;
	}

}
