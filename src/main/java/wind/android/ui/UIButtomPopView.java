/*
 * A button that toggles a popup list of five period choices just below itself and passes the
 * picked row to the attached FundActivity. show() flips isOpenPop and either opens the popup
 * through popAwindow or dismisses it; the dismiss listener clears the flag, so the two stay in
 * step however the popup closes. The PopupWindow and its ListView are built once and reused, while
 * each opening binds a fresh SimpleAdapter over CreateData. A click calls fundActivity.rquestCycle
 * when setFundActivity has been called, then closes the popup.
 */
package wind.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import ui.UIButton;
import ui.UIFont;

import wind.adf.R;
import wind.android.activity.speed.FundActivity;

public class UIButtomPopView extends UIButton
{
	public static final String KEY = "key";

	private ListView listView;

	private PopupWindow window;

	/**
	 * True while the popup is meant to be open; show() toggles it and the popup's dismiss listener
	 * resets it to false.
	 */
	private boolean isOpenPop = false;

	private View dropView;

	private ImageView arrow;

	private FundActivity fundActivity;

	public void setFundActivity( FundActivity f )
	{
		this.fundActivity = f;
	}

	public UIButtomPopView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initDropView();
	}

	public UIButtomPopView( Context context )
	{
		super( context );
		initDropView();

	}

	private LinearLayout title_layout;

	private void initDropView()
	{

		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

	}

	public void setViewId( int viewid )
	{
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right,
			int bottom )
	{
		super.onLayout( changed, left, top, right, bottom );
	}

	@Override
	protected void dispatchDraw( Canvas canvas )
	{
		super.dispatchDraw( canvas );
	}

	/**
	 * Each call flips the state, so calls alternate between opening and closing; if the popup was
	 * closed some other way, the dismiss listener has already cleared the flag and the next call
	 * opens it again.
	 */
	public void show()
	{
		isOpenPop = !isOpenPop;
		if ( isOpenPop )
		{
			popAwindow( this );
		}
		else
		{
			if ( window != null )
			{
				window.dismiss();
			}
		}
	}

	private void popAwindow( View v )
	{

		// Built on the first opening only and sized from v's measured size: a 120 by 40 button
		// gives a 120 by 240 popup, six times the button's height.
		if ( this.window == null )
		{
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// 引入窗口配置文件
			View view = inflater.inflate( R.layout.fund_speed_pop, null );
			listView = view.findViewById( R.id.pop_list );
			// 创建PopupWindow对象
			window = new PopupWindow( view, v.getMeasuredWidth(),
					v.getMeasuredHeight() * 6 );
		}

		// A new adapter over a new list on every opening, so the rows always come from CreateData.
		SimpleAdapter adapter = new SimpleAdapter( this.getContext(),
				CreateData() );

		// 为ListView设置Adapter来绑定数据
		listView.setAdapter( adapter );
		listView.setItemsCanFocus( false );
		listView.setChoiceMode( ListView.CHOICE_MODE_MULTIPLE );

		listView.setOnItemClickListener( listClickListener );
		this.window.setBackgroundDrawable( getResources().getDrawable(
				R.drawable.speed_pop_bg ) );
		this.window.setFocusable( true );
		this.window.setOutsideTouchable( false );
		this.window.setOnDismissListener( new PopupWindow.OnDismissListener()
		{
			public void onDismiss()
			{
				isOpenPop = false;
			}
		} );
		this.window.update();
		// Screen coordinates of v; adding its measured height puts the popup's top-left corner at
		// the button's bottom-left, e.g. a button at (10, 300) with height 40 opens the popup at
		// (10, 340).
		int[] params = new int[2];
		v.getLocationOnScreen( params );
		// 在按钮正下方显示
		this.window.showAtLocation( v, Gravity.LEFT | Gravity.TOP, params[0],
				params[1] + v.getMeasuredHeight() );

	}

	AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener()
	{

		public void onItemClick( AdapterView<?> parent, View view, int position,
				long id )
		{
			String select = (String) parent.getItemAtPosition( position );

			if(fundActivity!=null){
				Log.i("-----ok------", "-------------"+position);
				// position is 0 to 4 in CreateData order; row 4 (今年以来) is no row of the settings panel.
				fundActivity.rquestCycle(position == 4 ? FundActivity.THIS_YEAR : position);
			}
			// Dismissing also runs the dismiss listener, which clears isOpenPop.
			if(window!=null){
				window.dismiss();
			}

		}

	};

	/**
	 * The row order here is the position order onItemClick receives, so reordering or adding
	 * entries changes which value reaches rquestCycle.
	 */
	public ArrayList<String> CreateData()
	{
		ArrayList data = new ArrayList();
		data.add("季度");
		data.add("半年");
		data.add("一年");
		data.add("三年");
		data.add("今年以来");
		return data;
	}

	class SimpleAdapter extends BaseAdapter
	{

		private List listData;

		private Context context;
		
		public UIFont scaleFont = UIFont.BoldSystemFontOfSize(11);

		public SimpleAdapter( Context context, List list )
		{
			this.context = context;
			listData = list;
		}

		/**
		 * Clears and refills the same list in place, so the list handed to the constructor is what
		 * changes.
		 */
		public void setData( List list )
		{
			if ( listData.size() > 0 )
				listData.clear();
			listData.addAll( list );

		}

		public int getCount()
		{
			return listData == null ? 0 : listData.size();
		}

		public Object getItem( int position )
		{
			return listData == null ? null : listData.get( position );
		}

		public long getItemId( int position )
		{
			return 0;
		}

		/**
		 * Text colour and font are set only when a row view is inflated; a recycled view keeps
		 * them and gets its holder back from the tag. A position beyond the list leaves the
		 * recycled text unchanged.
		 */
		public View getView( int position, View convertView, ViewGroup parent )
		{
			ViewHolder viewHolder = null;
			if ( convertView == null )
			{
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from( this.context ).inflate(
						R.layout.fund_pop_list_item, null );
				viewHolder.text = convertView
						.findViewById( R.id.fund_but_title );
				viewHolder.text.setTextColor( 0xffeeeeee );
				viewHolder.text.setFont( this.scaleFont );
				convertView.setTag( viewHolder );
				
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if ( listData != null )
			{
				if ( listData.size() > position )
				{
					String date = (String) listData.get( position );

					viewHolder.text.setText( date);

				}
			}

			return convertView;
		}

		class ViewHolder
		{

			public UITextView text;

		}
	}

	public void close()
	{

	}

	@Override
	public void dispose()
	{

	}
}
