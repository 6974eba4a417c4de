/*
 * A ListView with a permanent loading footer that asks a NewLoopView for more items when scrolling
 * stops at the end of the list. onScroll keeps the index just past the last visible row, and
 * onScrollStateChanged compares it with the adapter count once the list goes idle.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.Logger;

import wind.adf.R;
import wind.android.activity.speed.view.news.NewLoopView;

/**
 * 这是一个可以再底部动态添加加载数据进度提示条的List
 */
public class UIListView extends ListView implements AbsListView.OnScrollListener
{

	private LinearLayout mLoadLayout;

	/**
	 * Field initializers run after the ListView constructor returns and before initView, so these
	 * params exist when the footer is built.
	 */
	private LinearLayout.LayoutParams mProgressBarLayoutParams = new LinearLayout.LayoutParams(
			(int) getResources().getDimension( R.dimen.f5_news_height ),
			(int) getResources().getDimension( R.dimen.f5_news_height ) );

	private LinearLayout.LayoutParams mTipContentLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources()
					.getDimension( R.dimen.f5_news_height ) );

	private int lastCount; // 上次可见的最后位置
	
	private NewLoopView loop; // 请求新得消息的接口

	public UIListView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initView();
	}

	public UIListView( Context context )
	{
		super( context );
		initView();
	}

	private void initView()
	{
		this.setOnScrollListener( this );
		mLoadLayout = new LinearLayout( getContext() );
		mLoadLayout.setGravity( Gravity.CENTER );
		mLoadLayout.setOrientation( LinearLayout.HORIZONTAL );
		ProgressBar mProgressBar = new ProgressBar( getContext() );
		mProgressBar.setPadding( 3, 3, 3, 3 );
		mLoadLayout.addView( mProgressBar, mProgressBarLayoutParams );
		TextView mTipContent = new TextView( getContext() );
		mTipContent.setText( "    数据加载中..." );
		mTipContent.setGravity( Gravity.CENTER );
		mLoadLayout.addView( mTipContent, mTipContentLayoutParams );
		this.addFooterView( mLoadLayout );
	}

	/**
	 * 这是删去list得通知进度条
	 */
	public void removeFooterTView()
	{
		try
		{
			this.removeFooterView( mLoadLayout );
		} catch ( Exception e )
		{
			Logger.getInstance().Write( "removeFooterTView exception:" + e.toString() );
			e.printStackTrace();
		}
	}

	/**
	 * 记录当前可见的最后位置
	 */
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount )
	{
		// Index one past the last visible row; when the footer is on screen it is counted too.
		this.lastCount = firstVisibleItem + visibleItemCount;
	}

	public void setNewLoopView( NewLoopView l )
	{
		this.loop = l;
	}

	/**
	 * 这里这么写是为了防止拖动的时候就已经滑动到底部，因此做一个判断哪里滑动停止和滑动停止时候就是到底部
	 */
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		// With a footer, ListView's adapter counts the footer row, so this matches only when the
		// footer is visible: 20 rows plus footer give 21, and a view starting at 15 showing 6 rows
		// triggers a request. Checking only at idle keeps a drag that passes the end from
		// requesting.
		if ( this.lastCount == this.getAdapter().getCount()
				&& scrollState == SCROLL_STATE_IDLE && this.loop!=null )
		{
			this.loop.requestNews(view, scrollState);
		}
	}

	public void dispose()
	{
		this.removeFooterTView();
		this.mLoadLayout = null;
		this.loop = null;
		this.mProgressBarLayoutParams = null;
		this.mTipContentLayoutParams = null;
	}
}
