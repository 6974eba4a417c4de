/*
 * Lays out the stocks of one self-selected group as rows of three intraday charts inside a
 * ScrollView, each row a third of the app container's height. initView shows a progress view and
 * posts message 0; the handler then reads the group from Skin.optionalGroupList, writes that group
 * and its joined codes back into Skin, builds the rows and requests data for the top rows. Charts
 * are fed lazily: after a touch ends, message 1 polls the scroll offset until it stops changing,
 * then sendRequest loads the rows around it. A chart's isSend flag marks it as loaded, and sub and
 * unSub reach only those charts.
 */
package wind.android.activity.optionalstock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import network.NetManager;

import util.Logger;

import wind.adf.R;
import wind.android.activity.speed.trendchart.SimpleTrendChartView;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.ui.CToast;
import wind.app.WiAndroidAppDelegate;

/**
 * 九宫格分时图界面，每行显示三只自选股的分时图。
 */
public class OptionalStockTrendView extends LinearLayout{

	/**
	 * One third of the main container's height at the moment this view is built; sendRequest
	 * divides scroll offsets by it.
	 */
	private int height = WiAndroidAppDelegate.getMainController().getContainer().getHeight()/3;
	/**
	 * Shared by every row after the first; its 3-pixel top margin is the gap between rows.
	 */
	private LinearLayout.LayoutParams lp;	// 第二行以后的布局参数
	private LinearLayout main;
	private ScrollView sview;
	
	private Context context;
	private SelfStockTreeGroupModel currentGroup;
	private ArrayList<String> groupWindCodes;
	private ArrayList<SelfStockTreeGroupModel> groupNodeList;
	
	private EXHandler handler;
	/**
	 * Offset from the previous sample; two equal samples mean the scroll has settled.
	 */
	private int lastY;
	
	public OptionalStockTrendView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.optionalview_nine, this);
		main = findViewById(R.id.nineview_layout);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				height);
		lp.topMargin = 3;
		sview = findViewById(R.id.nineview_scroll);
		handler = new EXHandler();
		// Placeholder shown until the handler replaces it with chart rows.
		main.addView(LayoutInflater.from(context).inflate(R.layout.progress_text, null));
		sview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger up or cancel the offset is sampled and checked a second later;
				// returning false leaves the event to the ScrollView so scrolling still works.
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					lastY = sview.getScrollY();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				return false;
			}
		});
	}
	
	
	/**
	 * Loads the row holding offset y and the three below it. Charts sit at child indexes 0, 2 and
	 * 4 with dividers between, so chart j of row i shows code i*3+j; e.g. height 300 and y 650
	 * give rows 2 to 5, and the middle chart of row 2 takes code 7. Charts already sent or left
	 * invisible are skipped, as are rows or children that do not exist.
	 */
	private void sendRequest(int y)
	{
		int row = y/height;
		for(int i = row;i<row+4;i++)
		{
			if(main.getChildCount()>i)
			{
				LinearLayout temp = (LinearLayout)main.getChildAt(i);
				for(int j = 0;j<3;j++)
				{
					if(temp.getChildCount()>j*2)
					{
						SimpleTrendChartView v = (SimpleTrendChartView)temp.getChildAt(j*2);
						if(v.isSend == false&&v.getVisibility() == View.VISIBLE)
						{
							v.isSend = true;
							v.setStock(groupWindCodes.get(i*3+j));
						}
					}
				}
			}
		}
	}
	
	private void getGroupWindCodes(int groupId)
	{
		// For an index outside the list only a log line is written, and the codes from the
		// previous call stay in place.
		groupNodeList = Skin.optionalGroupList;
		if (groupNodeList != null && groupNodeList.size() > groupId)
		{
			// The group and, below, its joined code string are stored in Skin, where
			// OptionalStockDetailView reads Skin.currentGroupCodes.
			currentGroup = groupNodeList.get(groupId);
			Skin.currentOptionalGroup = currentGroup;
			// 清空或声明tempList
			if (groupWindCodes == null)
			{
				groupWindCodes = new ArrayList<String>();
			} 
			else 
			{
				// The list is reused, so codes from an earlier group are dropped before the new
				// ones are added.
				groupWindCodes.clear();
			}
			// 加入当前自选股代码
			if (currentGroup.records != null) {
				for (int i = 0; i < currentGroup.records.length; i++) {
					groupWindCodes.add(currentGroup.records[i].windCode);
				}
			}
			// 保存当前自选股组下的所有自选股代码
			Skin.currentGroupCodes = Tool.translaListToString(groupWindCodes);
		}else
		{
			Logger.getInstance().Write("OptionalStockTrendView.getGroupWindCodes.groupNodeList与groupId不对应");
		}
	}
	
	/**
	 * Clears the grid and defers the build to the handler, so the progress view is shown before
	 * the group is read and rows are made.
	 */
	public void initView(int groupId,boolean isNeedSrcollToTop){
		if(isNeedSrcollToTop){
			((ScrollView)main.getParent()).scrollTo(0, 0);
		}
		main.removeAllViews();
		main.addView(LayoutInflater.from(context).inflate(R.layout.progress_text, null));
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = groupId;
		handler.sendMessage(msg);
	}
	/**
	 * Walks every row and resets each child that is a NewTrendView; other children are not
	 * touched.
	 */
	public void reset()
	{
		int size = main.getChildCount();
		for(int i = 0;i<size;i++)
		{
			LinearLayout temp = (LinearLayout)main.getChildAt(i);
			int len = temp.getChildCount();
			for(int j = 0;j<len;j++)
			{
				if(temp.getChildAt(j) instanceof NewTrendView)
				{
					((NewTrendView)temp.getChildAt(j)).reset();
				}
			}
		}
	}
	
	/**
	 * Clears isSend and disposes every chart, then removes all rows along with any progress view.
	 */
	public void clean()
	{
		if(main!=null)
		{
			int num = main.getChildCount();
			for(int i = 0;i<num;i++)
			{
				LinearLayout temp = (LinearLayout)main.getChildAt(i);
				int size = temp.getChildCount();
				for(int j = 0;j<size;j++)
				{
					if(temp.getChildAt(j) instanceof SimpleTrendChartView)
					{
						((SimpleTrendChartView)temp.getChildAt(j)).isSend = false;
						((SimpleTrendChartView)temp.getChildAt(j)).dispose();
					}
				}
			}
			main.removeAllViews();
		}
	}
	
	/**
	 * Only charts already loaded by sendRequest are resubscribed; charts never scrolled into range
	 * stay idle.
	 */
	public void sub()
	{
		if(main!=null)
		{
			int num = main.getChildCount();
			for(int i = 0;i<num;i++)
			{
				LinearLayout temp = (LinearLayout)main.getChildAt(i);
				int size = temp.getChildCount();
				for(int j = 0;j<size;j++)
				{
					if(temp.getChildAt(j) instanceof SimpleTrendChartView&&((SimpleTrendChartView)temp.getChildAt(j)).isSend == true)
					{
						((SimpleTrendChartView)temp.getChildAt(j)).sub();
					}
				}
			}
		}
	}
	
	/**
	 * Mirrors sub: only loaded charts are unsubscribed.
	 */
	public void unSub()
	{
		if(main!=null)
		{
			int num = main.getChildCount();
			for(int i = 0;i<num;i++)
			{
				LinearLayout temp = (LinearLayout)main.getChildAt(i);
				int size = temp.getChildCount();
				for(int j = 0;j<size;j++)
				{
					if(temp.getChildAt(j) instanceof SimpleTrendChartView&&((SimpleTrendChartView)temp.getChildAt(j)).isSend == true)
					{
						((SimpleTrendChartView)temp.getChildAt(j)).unSub();
					}
				}
			}
		}
	}
	
	class EXHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0)
			{
				getGroupWindCodes(msg.arg1);
				if(groupWindCodes!=null&&groupWindCodes.size()>0)
				{
					int size = groupWindCodes.size();
					// Rows round up: 7 codes give (7-1)/3+1 = 3 rows, with one chart in use in the
					// last.
					int row = (size-1)/3+1;
					main.removeAllViews();
					// With no network the progress view is already gone and no rows are built, so
					// the area stays empty.
					if(NetManager.isNetworkAvailable())
					{
						for(int i = 0;i<row;i++)
						{
							LinearLayout temp = new LinearLayout(context);
							if(i == 0)
								temp.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										height));
							else
								temp.setLayoutParams(lp);
							main.addView(temp);
							
							SimpleTrendChartView left = new SimpleTrendChartView(context);
							left.setLayoutParams(new LinearLayout.LayoutParams(
									0,LinearLayout.LayoutParams.FILL_PARENT,1));
							temp.addView(left);
							
							View v = new View(context);
							v.setBackgroundColor(0xff000000);
							v.setLayoutParams(new LinearLayout.LayoutParams(3,LinearLayout.LayoutParams.FILL_PARENT));
							temp.addView(v);
							
							SimpleTrendChartView middle = new SimpleTrendChartView(context);
							middle.setLayoutParams(new LinearLayout.LayoutParams(
									0,LinearLayout.LayoutParams.FILL_PARENT,1));
							temp.addView(middle);
							// In the last row the middle chart is hidden when its code index does
							// not exist, and the second divider is then not added; with 7 codes,
							// row 2 needs index 7 but the highest is 6.
							if(i == row-1&&size-1<i*3+1)
								middle.setVisibility(View.INVISIBLE);
							else
							{
								v = new View(context);
								v.setBackgroundColor(0xff000000);
								v.setLayoutParams(new LinearLayout.LayoutParams(3,LinearLayout.LayoutParams.FILL_PARENT));
								temp.addView(v);
							}
							
							SimpleTrendChartView right = new SimpleTrendChartView(context);
							right.setLayoutParams(new LinearLayout.LayoutParams(
									0,LinearLayout.LayoutParams.FILL_PARENT,1));
							temp.addView(right);
							// Hidden likewise when index i*3+2 does not exist; an invisible chart
							// keeps its weight, so the row still has three equal columns.
							if(i == row-1&&size-1<i*3+2)
								right.setVisibility(View.INVISIBLE);
						}
						// Only the first rows are loaded here; lower rows wait for a scroll to
						// settle near them.
						sendRequest(0);
					}
				}
				else
				{
					// An empty or unmatched group shows a toast and leaves the grid empty.
					CToast.getInstance().show(getContext(), "当前无自选股");
					main.removeAllViews();
				}
			}
			else if(msg.what == 1)
			{
				// If the offset has not moved since the last sample the rows there are loaded;
				// otherwise the new offset is stored and checked again 200 ms later until
				// scrolling stops.
				if(lastY == sview.getScrollY())
					sendRequest(sview.getScrollY());
				else
				{
					lastY = sview.getScrollY();
					handler.sendEmptyMessageDelayed(1, 200);
				}
			}
				
			
		}
	}
	
}
