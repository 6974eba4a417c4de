/*
 * A TextView carrying a style mode and an id given at construction, which skips redundant updates.
 * setText and setVisibility call the base class only when the value changes, and setFont applies a
 * UIFont's typeface and point size.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ui.UIFont;

/**
 * 
 * 自定义文本(设置对齐格式 )
 * 
 */
public class UITextView extends TextView
{

	private int styleModle;

	public static final int PADDING_TOP = 0; // 上边距模式

	public static final int PADDING_LEFT = 1; // 左边距模式

	public static final int PADDING_BUTTOM = 2; // 下边距模式

	public static final int PADDING_RIGHT = 3; // 右边距模式

	public static final int MACD_LEFT = 4; // 计量图左边的那个文字修饰
	
	public static final int STOP_STOCK = 5; // 停止交易的修饰

	private int id;

	public UITextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public UITextView( Context context, int styleModle, int id )
	{
		super( context );
		this.styleModle = styleModle;
		this.id = id;
	}

	public void addView()
	{
	}

	public int getStyleModle()
	{
		return this.styleModle;
	}

	public int getTextId()
	{
		return this.id;
	}

	public void setVisibility( int visibility )
	{
		if ( visibility != getVisibility() )
			super.setVisibility( visibility );
	}

	public void setFont( UIFont f )
	{
		if ( f != null )
		{
			setTypeface( f.getTypeface() );
			setTextSize( f.getPointSize() );
		}
	}
	/**
	 * 设置文本内容
	 * 
	 * @param text
	 */
	public void setText( String text )
	{
		// Null text is ignored and equal text is not set again; calls made through a CharSequence
		// reference resolve to TextView's setText instead of this overload.
		String gText = this.getText() == null ? null : this.getText().toString();

		if ( gText == null && text != null )
			super.setText( text );

		if ( gText != null && text != null && !text.equals( gText ) )
			super.setText( text );
		
	}

	/**
	 * 设置文本内容
	 * 
	 * @param text
	 */
	public void setText( String text, boolean isRefresh )
	{
		// true forces the base update even for equal or null text.
		if ( isRefresh )
			super.setText( text );
		else
			this.setText( text );
	}
}
