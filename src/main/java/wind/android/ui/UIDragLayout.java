/*
 * A LinearLayout the user drags vertically inside its parent, pushing sibling views that implement
 * Exclusive out of its way. onTouchEvent turns drag offsets into a clamped target position and
 * sets hasPosition, and onLayout then moves the view to postionY after the normal layout pass;
 * setXY lets a dragged sibling set that target from outside. A touch that ends with no move event
 * is reported to the TouchEventListener.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import eventinterface.TouchEventListener;

import wind.android.listener.Exclusive;

/**
 * 响应拖拉的linearLayout
 */
public class UIDragLayout extends LinearLayout implements Exclusive
{

	private int postionX = this.getLeft();
	private int lastX;

	private int postionY = this.getTop();
	private int lastY;
	private boolean isMove = false;
	private boolean hasPosition = false;
	private TouchEventListener l;

	public UIDragLayout( Context context, int upResourceId, int downResourceId )
	{
		super( context );
		super.setBackgroundResource( upResourceId ); // 设置背景图片
	}

	public UIDragLayout( Context context, AttributeSet att )
	{
		super( context, att );
	}

	public void setTouchListener( TouchEventListener l )
	{
		this.l = l;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		super.onTouchEvent( event );
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				// Touch-down point in the view's own coordinates; each move adds the finger's
				// offset from it to the current left and top.
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				break;

			case MotionEvent.ACTION_UP:
				if ( !isMove && l != null )
				{
					l.touchEvent( this, event );
				}
				isMove = false;
				break;
			case MotionEvent.ACTION_MOVE:
				isMove = true;
				hasPosition = true;
				postionX = this.getLeft();
				postionY = this.getTop();
				postionX += event.getX() - lastX;
				postionY += event.getY() - lastY;
				// Clamp to the parent: with parent height 800 and own height 100, a target top of
				// 750 becomes 700 and a negative one becomes 0.
				if ( postionX < 0 )
					postionX = 0;
				if ( postionY < 0 )
					postionY = 0;
				if ( postionX > ( (View) this.getParent() ).getWidth() - this.getWidth() )
					postionX = ( (View) this.getParent() ).getWidth() - this.getWidth();
				if ( postionY > ( (View) this.getParent() ).getHeight() - this.getHeight() )
					postionY = ( (View) this.getParent() ).getHeight() - this.getHeight();
				ViewGroup parent = (ViewGroup) this.getParent();
				for ( int i = 0; i < parent.getChildCount(); i++ )
				{
					View v = parent.getChildAt( i );
					if ( v instanceof Exclusive && !v.equals( this ) )
					{
						// Siblings count as overlapping only when their left edges lie within half
						// the two widths of this view's left edge. If the new bottom edge falls
						// inside such a sibling, the sibling's top is set to that bottom, unless
						// the bottom lies past parent height minus own height, in which case this
						// view goes just above the sibling. If the new top edge falls inside it,
						// the sibling's top is set to one own-height above that top, unless that
						// would be negative, in which case this view goes just below the sibling.
						if ( Math.abs( v.getLeft() - this.getLeft() ) < Math.abs( v.getWidth() + this.getWidth() ) / 2 )
						{
							if ( postionY + this.getHeight() < v.getBottom()
									&& postionY + this.getHeight() > v.getTop() )
							{
								if ( postionY + this.getHeight() > ( (View) this.getParent() ).getHeight()
										- this.getHeight() )
								{
									postionY = v.getTop() - this.getHeight();
								}
								else
								{
									( (Exclusive) v ).setXY( 0, postionY + this.getHeight() );
									v.requestLayout();
								}
							}
							if ( postionY > v.getTop() && postionY < v.getBottom() )
							{
								if ( postionY - this.getHeight() < 0 )
								{
									postionY = v.getBottom();
								}
								else
								{
									( (Exclusive) v ).setXY( 0, postionY - this.getHeight() );
									v.requestLayout();
								}
							}
						}
					}
				}
				this.requestLayout(); // 请求重新布局
				break;
		}

		return true;
	}

	/**
	 * 按拖动后的位置重新布局
	 */
	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );
		// Only the vertical target is applied here; the left edge is kept as laid out.
		if ( hasPosition )
		{
			if ( postionY != this.getTop() )
			{
				this.layout( this.getLeft(), postionY,
						this.getLeft() + this.getWidth(), postionY + this.getHeight() );
			}
		}
	}

	/**
	 * 重置定位
	 */
	public void setXY( int x, int y )
	{
		postionX = x;
		postionY = y;
		hasPosition = true;
	}
}
