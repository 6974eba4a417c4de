/*
 * Shows a two-level list of group titles and child rows inside a scroll view, keeping the current
 * section's title pinned over the top of the list. setData sizes the view caches, reads row, title
 * and divider heights from resources and calls initView. initView lays the rows into a vertical
 * body and precomputes each section's pixel start in tops and its body index in indexs. During
 * scrolling, MyScrollView.computeScroll uses those arrays to swap the pinned title and to slide it
 * up as the next title arrives. Row clicks share one selection, tracked in preGroupID and
 * preChildID.
 */
package wind.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import wind.adf.R;

public class NativeListView extends FrameLayout{

	private String[] groupData;
	private String[][] childData;
	private int groupResourceId;
	private int childResourceId;
	private int sections;
	/**
	 * Body index of each section's title when it sits in the list, counting the placeholder at
	 * index 0 and assuming every title is present; used to put a title back when it stops being
	 * pinned.
	 */
	private int[] indexs;
	/**
	 * Pixel offset where each section begins in the scroll content, plus a final entry holding the
	 * total height, so tops[i + 1] is where section i ends.
	 */
	private float[] tops;
	private float end;
	private int _count;
	/**
	 * _currentSection is the section whose title is pinned; _currentOffSetY is the last scroll
	 * offset the header was positioned for.
	 */
	private int _currentSection = 0;
	private int _currentOffSetY = 0;
	/**
	 * Last bounds passed to setHeadViewLayout; they are compared so that an unchanged position
	 * causes no new layout call.
	 */
	private int _tempX;
	private int _tempY;
	private int _tempWidth;
	private int _tempHeight;
	private OnGroupClickListener onGroupClickListener;
	private OnChildClickListener onChildClickListener;
	private int preGroupID,preChildID;//用来保存前一个Title的ID
	private final int DEFAULT_ROW_HEIGHT = 75;
	private final int DEFAULT_SECTION_HEIGHT = 30;
	private float _rowHeight = 0;
	private float _sectionHeight = 0;
	private float _dividerHeight = 0;
	/**
	 * mHeadView is the title overlaid on the frame above the scroll view; fakeView is an empty
	 * group layout that holds the body's top slot in place of the overlaid first title.
	 */
	private View mHeadView, fakeView;
	private View[] mTitleViews ,groupView;
	private View[][] childView;
	private LinearLayout mBodyView;
	private boolean _isShowHeader = true;
	private MyScrollView mScrollView;
	private Context context;

	public NativeListView(Context context) {
		super(context);
		this.context = context;
		preChildID = -1;
		preGroupID = -1;
	}

	/**
	 * childData must hold one array per group, in the same order as groupData; calling this again
	 * rebuilds the caches and the body for the new data.
	 */
	public void setData(String[] groupData, String[][] childData,int groupResourceId,int childResourceId){
		this.groupData = groupData;
		this.childData = childData;
		mTitleViews = new View[groupData.length];
		groupView = new View[groupData.length];
		childView = new View[groupData.length][];
		// Each group gets a child view array sized to its own row count, which getChildView fills
		// lazily.
		for (int group = 0;group <groupData.length;group++) {
			for(int child = 0;child <childData.length;child++){
				childView[group] = new View[childData[group].length];
			}
		}
		this.groupResourceId=groupResourceId;
		this.childResourceId=childResourceId;
		
		sections = groupData.length;
		_rowHeight = context.getResources().getDimension(R.dimen.height_child);
		_sectionHeight = context.getResources().getDimension(R.dimen.height_group);
		_dividerHeight = context.getResources().getDimension(R.dimen.height_divider);

		initView();
	}

	/**
	 * The scroll view and body are created only on the first call; later calls reuse them after
	 * clearing the body.
	 */
	private void initView() {	
		if (mScrollView == null) {
			
			mScrollView = new MyScrollView(context,NativeListView.this);
			mScrollView.setSmoothScrollingEnabled(false);
			mScrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mBodyView = new LinearLayout(context);
			mBodyView.setOrientation(LinearLayout.VERTICAL);
			mBodyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mScrollView.addView(mBodyView);
			
			addView(mScrollView);
		} 
		mBodyView.removeAllViews();
		_count = 0;
		end = 0;
		_currentSection = 0;
		tops = new float[sections + 1];
		indexs = new int[sections];

		// The first section's title starts pinned, so it is detached from any earlier parent and
		// placed over the list.
		if (getGroupView(0) != null) {
			View mHeadView = getGroupView(_currentSection);
			if (mHeadView.getParent() != null) {
				((ViewGroup) mHeadView.getParent()).removeView(mHeadView);
			}
			setHeadView(mHeadView);
			_isShowHeader = true;
		} else {
			_isShowHeader = false;
		}

		// Example with title height 30, row height 75, divider 1 and two sections of 2 and 3 rows:
		// section 0 spans 30+150+2=182, so tops becomes {0, 182, 440} and indexs becomes {1, 4}.
		for (int section = 0; section < sections; section++) 
		{			
			tops[section]= end;
			indexs[section] = _count + 1;
			int childCount = childData[section].length;
			_count += childCount;
			
			if (getGroupView(section) != null) {
				_count++;
				mTitleViews[section] = getGroupView(section);
			}
			
			end += _sectionHeight + _rowHeight * childCount + childCount * _dividerHeight;
		}
		tops[tops.length - 1] = end;

		// The placeholder takes the first title's slot so that the rows below are not hidden by
		// the overlaid header.
		if (_isShowHeader) {	
			mBodyView.addView(getFakeView());
		}

		for (int section = 0; section < sections; section++) 
		{
			// A title already attached elsewhere, such as the pinned one, is skipped here.
			if (mTitleViews[section].getParent() == null) {
				mBodyView.addView(mTitleViews[section]);
			} 
			
			int limit = childData[section].length;
			for (int row = 0; row < limit; ++row) {
				mBodyView.addView(getChildView(section, row));
			}
		}
	}

	/**
	 * Replaces the overlaid header with the given view at title height; the caller must first
	 * detach that view from the body.
	 */
	private final void setHeadView(View aHeadView) {
		if (mHeadView != null) {
			removeView(mHeadView);
		}
		mHeadView = aHeadView;
		addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) _sectionHeight));
	}

	/**
	 * 布局 头
	 * @param aX
	 * @param aY
	 * @param aWidth
	 * @param aHeight
	 */
	private final void setHeadViewLayout(int aX, int aY, int aWidth, int aHeight) {
		if (_tempX != aX || _tempY != aY || _tempWidth != aWidth || _tempHeight != aHeight) {
			_tempX = aX;
			_tempY = aY;
			_tempWidth = aWidth;
			_tempHeight = aHeight;
			mHeadView.layout(_tempX, _tempY, _tempX + _tempWidth, _tempY + _tempHeight);
		}
	}

	/**
	 * Inflates and caches a section title on first request; tapping the title text passes that
	 * text to the group listener if one is set.
	 */
	public View getGroupView(int groupID) {
		if (groupView[groupID] == null) {
			View view = LayoutInflater.from(context).inflate(groupResourceId, null);
			TextView groupTitle = view.findViewById(R.id.group_title);
			groupTitle.setText(groupData[groupID]);
			groupTitle.setOnClickListener(new View.OnClickListener() {           
                @Override  
                public void onClick(View v) {  
                	if(onGroupClickListener!=null){
                		onGroupClickListener.onGroupClick(((TextView)v).getText().toString());
                	}
                }  
            });  
			groupView[groupID] = view;
		}
		return groupView[groupID];
	}

	/**
	 * Inflates and caches a row on first request. A tap notifies the listener and moves the
	 * highlight only when the row differs from the previous selection, so tapping the same row
	 * again changes nothing visible. Without a listener the tap is ignored and the selection is
	 * not recorded.
	 */
	public View getChildView(final int groupID,final int childID) {
		if (childView[groupID][childID] == null) {
			final View view = LayoutInflater.from(context).inflate(childResourceId, null);
			TextView childTitle = view.findViewById(R.id.child_title);
			childTitle.setText(childData[groupID][childID]);
			childTitle.setTag(childID);
			childTitle.setOnClickListener(new View.OnClickListener() {           
				@Override  
				public void onClick(View v) {  
	            	if(onChildClickListener!=null){
	            		if(preGroupID != groupID || preChildID != childID){
		            		onChildClickListener.onChildClick(groupID,childID);
		            		view.setBackgroundResource(R.drawable.listview_selector);
		            		if (preGroupID != -1 && preChildID != -1 && childView[preGroupID][preChildID] != null) {
		            			childView[preGroupID][preChildID].setBackgroundColor(getResources().getColor(R.color.new_background));
							}						
	            		}
	            		preChildID = childID;
	            		preGroupID = groupID;
	            	}
			}        
           }); 
			childView[groupID][childID] = view;
		}
		return childView[groupID][childID];
	}

	/**
	 * Inflated from the group layout without setting a title, so it only occupies space.
	 */
	private View getFakeView() {
		if (fakeView == null) {
			fakeView = LayoutInflater.from(context).inflate(groupResourceId, null);
		}
		return fakeView;
	}

	/**
	 * ScrollView
	 *
	 */
	 class MyScrollView extends ScrollView {	
		 
		private Context context;
		private View parantView;
		private int OffSet;

		public MyScrollView(Context context,View parantView) {
			super(context);
			this.context = context;
			this.parantView = parantView;
		}

		/**
		 * Runs on each scroll step. It finds the first section whose range, widened upward by one
		 * title height, holds the scroll offset. When that section changes, it returns the old
		 * pinned title to its body index and pins the new one.
		 */
		@Override
		public void computeScroll() {
			super.computeScroll();
			OffSet = getScrollY();
			for (int i = 0; i < mTitleViews.length; i++) {
				if (OffSet >= tops[i] - _sectionHeight && OffSet < tops[i + 1]) {
					if (_currentSection != i) {
						((FrameLayout) parantView).removeView(mHeadView);//父view中删除HeadView
						if (mHeadView.getParent() == null) {
							mBodyView.addView(mHeadView, indexs[_currentSection]);//没有父View时放回列表中原来的位置
						}
						mBodyView.removeView(mTitleViews[i]);//从列表中删除新的当前头
						((NativeListView) parantView).setHeadView(mTitleViews[i]);//把头加到父View中
						_currentSection = i;
					}		
					break;
				}
			}	
			
			// While the next title overlaps the header area, the header moves up by the overlap:
			// tops[1]=182, title height 30 and offset 160 put it at y=-8. Otherwise it sits at 0.
			if (OffSet != _currentOffSetY) {//控制HeadView位置,HeadView由 Title来控制位置
				if (OffSet >= tops[_currentSection + 1] - _sectionHeight) {
					setHeadViewLayout(0, (int) (tops[_currentSection + 1] - _sectionHeight - OffSet), getWidth(), (int) _sectionHeight);
				} else {
					setHeadViewLayout(0, 0, getWidth(), (int) _sectionHeight);
				}
				_currentOffSetY = OffSet;
			}
		}
	}
	
	public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
		this.onChildClickListener = onChildClickListener;
	}

	public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
		this.onGroupClickListener = onGroupClickListener;
	}

	public interface OnChildClickListener {
		void onChildClick(int groupID,int ChildID);
	}
	
	public interface OnGroupClickListener{
		void onGroupClick(String title);
	}

	/**
	 * Selects a row from code. It notifies the listener even when the row is already selected, and
	 * unhighlights the previous row only if it differs. A row not yet created gets no highlight,
	 * and nothing happens at all without a listener.
	 */
	public void setIndex(final int group,final int child) {
		final View view = childView[group][child];
		if(onChildClickListener!=null){  
			onChildClickListener.onChildClick(group,child);
			if (view != null) {
				view.setBackgroundResource(R.drawable.listview_selector);
			}
			if (preGroupID != -1 && preChildID != -1 && (preGroupID != group || preChildID != child)) {
				if (childView[preGroupID][preChildID] != null) {
					childView[preGroupID][preChildID].setBackgroundColor(getResources().getColor(R.color.new_background));
				} 
			}
			preChildID = child;
			preGroupID = group;
		}
	}
}
