/*
 * Shows a vertical column of 40-pixel PasteImageView items that the user can drag up and down
 * inside the parent and tap. An item added through addGroupView also owns a horizontal row of
 * paste items. Tapping that item swaps it for its row and slides the row in (startAnimationIn);
 * the next tap swaps the row back when the out animation ends (startAnimationOut). pasteImages,
 * pasteLayouts and pasteLayoutSizes hold one entry per group at the same index. ACTION_DOWN runs
 * getSelectView first, and ACTION_UP and the animations then read the selectView, selectIndex and
 * findIndex it sets.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现类似于快速粘贴的UI,需要从一个缩小的view扩展成能包含所有快速粘贴的组件，
 * 或者从一个完整的view缩小成一个view，并可在父容器中上下拖动
 */
public class PasteGroupView extends LinearLayout{
	private Context context;
	private LinearLayout.LayoutParams params;
	/**
	 * Parallel with pasteLayouts and pasteLayoutSizes: index n is the icon, row and row length of
	 * the n-th group, and addGroupView is the only code that appends to them.
	 */
	private List<PasteImageView> pasteImages;
	private List<LinearLayout> pasteLayouts;
	private TranslateAnimation animationIn;
	private TranslateAnimation animationOut;
	private PasteGroupView pasteGroupView;
	private List<Integer> pasteLayoutSizes;
	/**
	 * Child index of the open row, found by startAnimationOut and used by its end listeners to put
	 * the icon back in the same slot.
	 */
	private int replaceIndex;
	/**
	 * Group index of the row being animated, read later by the animation listeners, so it must not
	 * change before they finish.
	 */
	private int position;
	private TranslateAnimation animationInChild;
	private TranslateAnimation animationOutChild;
	/**
	 * Child slot under the touch, computed as y / childHeight; for example, y = 95 with
	 * childHeight 40 gives slot 2.
	 */
	private int selectIndex;
	/**
	 * Group index of the open row, set only when a folded touch lands on that row.
	 */
	private int findIndex;
	private PasteImageView selectView;
	private float lastY;
	private int scrollY;
	/**
	 * True from the moment startAnimationIn swaps a row in until an out animation puts the icon
	 * back.
	 */
	private boolean isFold;
	/**
	 * Cached from the last child on the first touch; zero means not measured yet.
	 */
	private int childWidth;
	private int childHeight;
	/**
	 * Once set by a drag, onLayout keeps forcing the top back to lastTop, so later layout passes
	 * do not undo the drag.
	 */
	private boolean isChange;
	private int lastTop;
	private boolean isMove;
	private OptionalListener listener;
	/**
	 * Created once and shared by every view that startAnimationDown animates.
	 */
	private TranslateAnimation animationDown;

	public PasteGroupView(Context context) {
		super(context);
		init(context);
	}
	
	public PasteGroupView(Context context, AttributeSet attrs) {
	    super(context,attrs);
	    init(context);
	}
	
	private void init(Context context){
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// A single 40x40 pixel params object is shared by every item, and the arithmetic in
		// addAlone and removeView assumes that 40-pixel slot height.
		params = new LinearLayout.LayoutParams(40, 40);
		params.gravity = Gravity.RIGHT;
		// Self-reference that the anonymous animation listeners use to reach this view.
		pasteGroupView = this;
	}
	
	/**
	 * 往LinearLayout末尾添加带有快速粘贴布局的元素，布局中默认选中索引0的组件
	 * @param v 为元素指定图标
	 * @param views 元素所应该包含的粘贴板
	 */
	public void addGroupView(PasteImageView v, PasteImageView[] views){
		addGroupView(v, views, 0);
	}

	/**
	 * 往LinearLayout末尾添加带有快速粘贴布局的元素
	 * @param v 为元素指定图标
	 * @param views 元素所应该包含的粘贴板
	 * @param index 需要替换时，粘贴板中初始选中组件的索引
	 */
	public void addGroupView(PasteImageView v, PasteImageView[] views, int index){
		// The lists are created with the first group; getSelectView treats a null pasteLayouts as
		// "no groups yet".
		if(pasteLayouts == null){
			pasteLayouts = new ArrayList<LinearLayout>();
			pasteImages = new ArrayList<PasteImageView>();
			pasteLayoutSizes = new ArrayList<Integer>();
		}
		// Marks v as a group icon, so a tap on it opens its row instead of calling
		// onOptionalClick.
		v.setHasLayout(true);
		int length = views.length;
		LinearLayout pasteLayout = new LinearLayout(context);
		pasteLayout.setOrientation(LinearLayout.HORIZONTAL);
		pasteLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Preselection happens only when the icon needs replacing, and index must lie within views
		// or the array access throws.
		if(v.isNeedReplace())
			views[index].setSelected(true);
		for(int i = 0; i < length; i++){
			views[i].setLayoutParams(params);
			// Marks row members, so ACTION_UP treats a tap on one as a choice that closes the row.
			views[i].setLayoutChild(true);
			pasteLayout.addView(views[i]);
		}
		// These three appends keep the parallel lists aligned on the same group index.
		pasteLayouts.add(pasteLayout);
		pasteImages.add(v);
		pasteLayoutSizes.add(length);
		
		// Only the icon is added here; the row stays detached until startAnimationIn swaps it in.
		addAlone(v);
	}
	
	/**
	 * 直接往LinearLayout的末尾添加View
	 * @param v
	 */
	public void addAlone(PasteImageView v){
		v.setLayoutParams(params);
		addView(v);
		
	}

	/**
	 * 往指定位置插入View,插入位置确保在合理范围内（<=childcount)
	 * @param v
	 * @param position
	 */
	public void addAlone(PasteImageView v, int position){
		// Inserts v and grows this view by one 40-pixel slot. If the new bottom would pass the
		// parent's measured height, the top moves up by the overflow instead; for example, with a
		// parent of 400 and a bottom of 380, the top rises by 20 and the bottom becomes 400.
		v.setLayoutParams(params);
		addView(v, position);
		int maxBottom = ((ViewGroup)getParent()).getMeasuredHeight();
		if(maxBottom < getBottom() + 40){
			// Clearing isChange stops onLayout from pulling the top back to the old dragged
			// lastTop.
			isChange = false;
			layout(getLeft(), getTop() - (getBottom() + 40 - maxBottom), getRight(), maxBottom);
		}
		else
			layout(getLeft(), getTop(), getRight(), getBottom() + 40);
		
		v.layout(0, position * 40, 40, (position + 1) * 40);
		int size = getChildCount();
		// Restacks every child into 40-pixel slots by index, and slots at or after the insert
		// point play the drop animation. The cast needs every child to be a PasteImageView, so no
		// row may be open at this point.
		for(int i = size - 1; i >= 0; i--){
			PasteImageView addView = (PasteImageView)getChildAt(i);
			addView.layout(addView.getLeft(), i * 40, addView.getRight(), (i + 1) * 40);
			if(i >= position){
				startAnimationDown(addView);				
			}
		}		
	}
	
	@Override
	public void removeView(View view){
		super.removeView(view);
		// Shrinks by one slot and restacks the remaining children; the same cast rule as in
		// addAlone applies.
		layout(getLeft(), getTop(), getRight(), getBottom() - 40);
		int size = getChildCount();
		for(int i = 0; i < size; i++){
			PasteImageView removeView = (PasteImageView)getChildAt(i);
			removeView.layout(removeView.getLeft(), i * 40, removeView.getRight(), (i + 1) * 40);
		}
	}

	/**
	 * Makes each view slide down 40 pixels into its slot over 500 ms.
	 */
	public void startAnimationDown(final View view){
		if(animationDown == null){
		    animationDown = new TranslateAnimation(Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE, 0.0f, 
		            Animation.ABSOLUTE, -40,Animation.ABSOLUTE, 0.0f);
		    animationDown.setDuration(500);
		    animationDown.setFillAfter(true);
			animationDown.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The listener keeps only the view from the first call, so the loop also
					// clears every other child still holding this shared animation.
					view.clearAnimation();
					for(int i = 0; i < pasteGroupView.getChildCount(); i++){
						View child = pasteGroupView.getChildAt(i);
						if(child.getAnimation() == animation)
							child.clearAnimation();
					}
				}
			});
    	}
		// A view that is already animating is left alone rather than restarted.
		if(view.getAnimation() == null)
			view.startAnimation(animationDown);
	}
	
	public boolean getFold(){
		return isFold;
	}
	
	public void startAnimationOut(){
		position = 0;
		replaceIndex = 0;
		// Scans from the end for the child that is a row (the icons are ImageViews, not
		// LinearLayouts). Its slot becomes replaceIndex, and its identity match in pasteLayouts
		// becomes position; both stay 0 if no row is found.
		int i = getChildCount() - 1;
		for(;i >= 0; i--){
			if(getChildAt(i) instanceof LinearLayout){
				for(int j = pasteLayouts.size() - 1; j >= 0; j--){
					if(pasteLayouts.get(j) == getChildAt(i)){
						position = j;
						break;
					}
				}
				replaceIndex = i;
				break;
			}
		}
		int measuredWidth = selectView.getMeasuredWidth();
		// The distance is the row's full width; for example, 4 items of 40 pixels slide out 160
		// pixels.
		float width = pasteLayoutSizes.get(position) * measuredWidth;
	    animationOut = new TranslateAnimation(Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE, width, 
	            Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f); 
	    animationOut.setDuration(500);
	    animationOut.setFillAfter(true);
	    animationOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pasteLayouts.get(position).clearAnimation();
				
				// Swaps the row back for its icon. If the icon needs replacing and the touched
				// slot is the row's slot, the icon takes the backgrounds of the item just picked.
				pasteGroupView.removeViewAt(replaceIndex);
				pasteGroupView.addView(pasteImages.get(position), replaceIndex);
				isFold = false;
				if(((PasteImageView)pasteGroupView.getChildAt(selectIndex)).isNeedReplace() && replaceIndex == selectIndex){
					((PasteImageView)pasteGroupView.getChildAt(selectIndex)).setBackResourceId(selectView.getNormalBackResourceId(), selectView.getSelectBackResourceId());
				}
			}
		});
	    int childMeasuredWidth = selectView.getMeasuredWidth();
		// Row members move only (size - 1) item widths, so 4 items of 40 pixels move 120.
		float childWidth = (pasteLayoutSizes.get(position) - 1) * childMeasuredWidth;
		animationOutChild = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, childWidth, 
	            Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f); 
		animationOutChild.setDuration(500);
		animationOutChild.setFillAfter(true);
		animationOutChild.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pasteGroupView.removeViewAt(replaceIndex);
				pasteGroupView.addView(pasteImages.get(position), replaceIndex);
				isFold = false;
				if(((PasteImageView)pasteGroupView.getChildAt(selectIndex)).isNeedReplace() && replaceIndex == selectIndex){
					((PasteImageView)pasteGroupView.getChildAt(selectIndex)).setBackResourceId(selectView.getNormalBackResourceId(), selectView.getSelectBackResourceId());
				}
			}
		});
		// For group 0, each row member except the last moves on its own, and a one-item row moves
		// its only child. Any other group moves as a whole row, unless it is already animating.
		if(position == 0){
			for(i = 0; i < pasteLayouts.get(position).getChildCount() - 1; i++){
				pasteLayouts.get(position).getChildAt(i).startAnimation(animationOutChild);
			}
			if(pasteLayouts.get(position).getChildCount() == 1)
				pasteLayouts.get(position).getChildAt(0).startAnimation(animationOutChild);
		}
		else{
			if(pasteLayouts.get(position).getAnimation() == null)
		    	pasteLayouts.get(position).startAnimation(animationOut);
		}
	}
	
	private void startAnimationIn(){
		// Finds the group whose icon sits at selectIndex by identity, falling back to group 0.
		position = 0;
		if(getChildAt(selectIndex) instanceof PasteImageView){
			for(int i = pasteImages.size() - 1; i >= 0; i--){
				if(pasteImages.get(i) == getChildAt(selectIndex)){
					position = i;
					break;
				}
			}
		}
		int measuredWidth = selectView.getMeasuredWidth();
		float width = pasteLayoutSizes.get(position) * measuredWidth;
	    animationIn = new TranslateAnimation(Animation.ABSOLUTE,width,Animation.ABSOLUTE, 0.0f, 
	            Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f); 
	    animationIn.setDuration(500);
	    animationIn.setFillAfter(true);
	    animationIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				pasteLayouts.get(position).clearAnimation();
			}
		});
	    int childMeasuredWidth = selectView.getMeasuredWidth();
		float childWidth = (pasteLayoutSizes.get(position) - 1) * childMeasuredWidth;
		animationInChild = new TranslateAnimation(Animation.ABSOLUTE, childWidth,Animation.ABSOLUTE, 0.0f, 
	            Animation.ABSOLUTE, 0.0f,Animation.ABSOLUTE, 0.0f); 
		animationInChild.setDuration(500);
		animationInChild.setFillAfter(true);
		// The row replaces the icon at once, before the animation starts, so it slides in from the
		// right into the icon's slot.
		pasteGroupView.removeViewAt(selectIndex);
		pasteGroupView.addView(pasteLayouts.get(position), selectIndex);
		isFold = true;
		// Group 0 slides in its members except the last, and the last member does not move.
		if(position == 0){
			for(int i = 0; i < pasteLayouts.get(position).getChildCount() - 1; i++){
				pasteLayouts.get(position).getChildAt(i).startAnimation(animationInChild);
			}
		}
		else{
			if(pasteLayouts.get(position).getAnimation() == null)
				pasteLayouts.get(position).startAnimation(animationIn);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The return value true consumes every event, so MOVE and UP keep arriving after DOWN.
		int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			// lastY holds the DOWN position relative to this view. Because the view moves with the
			// drag, currentY - lastY in MOVE is the finger travel since the last relayout, and
			// onMove adds it to scrollY.
			lastY = event.getY();
			scrollY = getTop();
			getSelectView(event);
			break;
		case MotionEvent.ACTION_UP:
			if(selectView != null){
				// The highlight stays only on a row member of a group whose icon needs replacing;
				// a disabled view keeps its own background.
				if(!selectView.isLayoutChild() || !pasteImages.get(findIndex).isNeedReplace()){
					if(selectView.isEnabled())//将上次点击过的选中后又移出，导致上次点击过的不为空但是不需要再设置selected很false
						selectView.setSelected(false);
				}
				if(!isMove){
					// A tap without a drag opens a group (only when the listener reports the
					// unmoved state), clicks a plain item, or closes an open row, also clicking
					// the item when it belongs to the row.
					if(!isFold){
						if(selectView.isHasLayout()){
							if(listener != null && listener.getUnMoveState()){
								startAnimationIn();
							}
						}
						else if(listener != null && selectView.isEnabled() && selectView.getVisibility() == View.VISIBLE){
								listener.onOptionalClick(selectView);
						}
					}
					else{
						startAnimationOut();
						if(selectView.isLayoutChild() && listener != null && selectView.isEnabled() && selectView.getVisibility() == View.VISIBLE){
							listener.onOptionalClick(selectView);
						}
					}
				}
				else{
					// After a drag, only a row member of an open row counts: the row closes and
					// the item is clicked.
					if(isFold && selectView.isLayoutChild()){
						startAnimationOut();
						if(listener != null && selectView.isEnabled() && selectView.getVisibility() == View.VISIBLE){
							listener.onOptionalClick(selectView);
						}
					}
				} 
			}
			break;
		case MotionEvent.ACTION_MOVE:			
			float currentY = event.getY();
			// A MOVE counts as a drag only beyond 5 pixels and only when DOWN found a view.
			if(Math.abs(currentY - lastY) > 5 && selectView != null){
				isMove = true;
				onMove(currentY - lastY);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			isMove = false;
			break;
		}
		return true;	
	}	
	
	private void getSelectView(MotionEvent event){
		selectView = null;
		if(childWidth == 0){
			childWidth = getChildAt(getChildCount() - 1).getMeasuredWidth();
			childHeight = getChildAt(getChildCount() - 1).getMeasuredHeight();
		}		
		float x = event.getX();
		float y = event.getY();
		if(isFold){
			// When folded, a touch outside the row's slot is kept only if x is at least (rowCount
			// - 1) * childWidth. For example, a 4-item row of 40-pixel items needs x >= 120.
			selectIndex = (int)(y / childHeight);
			int i = getChildCount() - 1;
			int foldIndex = 0;
			for(; i >= 0; i--){
				if(getChildAt(i) instanceof LinearLayout){
					foldIndex = i;
					break;
				}
			}
			if(selectIndex != foldIndex){
				if(x < (((LinearLayout)getChildAt(foldIndex)).getChildCount() - 1) * childWidth){
					return;
				}
				else{
					selectView = (PasteImageView)getChildAt(selectIndex);
				}
			}
			else if(selectIndex == foldIndex){				
				// Inside the row, x / childWidth picks the member, and findIndex records which
				// group the row belongs to.
				int index = (int) (x / childWidth);
				selectView = (PasteImageView) ((LinearLayout)getChildAt(foldIndex)).getChildAt(index);
				findIndex = 0;
				for(i = pasteLayouts.size() - 1; i >= 0; i--){
					if(pasteLayouts.get(i) == getChildAt(foldIndex)){
						findIndex = i;
						break;
					}
				}
			}
		}
		else{
			if(pasteLayouts == null){
				selectIndex=  (int) (y / childHeight);
				selectView = (PasteImageView) getChildAt(selectIndex);
			}
			else{
				selectIndex = (int) (y / childHeight);
				// With groups present, a slot holding a row is not selectable while unfolded.
				if(getChildAt(selectIndex) instanceof PasteImageView){
					selectView = (PasteImageView) getChildAt(selectIndex);
				}
			}
		}
		if(selectView != null && selectView.isEnabled()){
			// PasteImageView.setSelected also deselects enabled siblings, so only one item stays
			// highlighted.
			selectView.setSelected(true);
		}
	}

	private void onMove(float length){
		scrollY += length;
		if(getParent() instanceof ViewGroup){
			ViewGroup layout = (ViewGroup)getParent();
			int minY = 0;
			// Clamps the top so the whole view stays inside the parent; for example, a parent of
			// 600 and a view of 200 give tops from 0 to 400.
			int maxY = layout.getMeasuredHeight() - getMeasuredHeight();
			scrollY = scrollY >= minY ? scrollY : minY;
			scrollY = scrollY <= maxY ? scrollY : maxY;
			lastTop = scrollY;
			isChange = true;
			layout(getLeft(), scrollY, getRight(), scrollY + getMeasuredHeight());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After a drag, a layout pass that places this view anywhere else is overridden with
		// lastTop, keeping the same height.
		if(isChange && top != lastTop){
			layout(left, lastTop, right, lastTop + (bottom - top));
		}
 	}
	
	public void setOptionalListener(OptionalListener listener){
		this.listener = listener;
	}
	
	/**
	 * onOptionalClick receives the tapped item, and getUnMoveState gates whether a group icon may
	 * open.
	 */
	public interface OptionalListener{
		public void onOptionalClick(View item);
		public boolean getUnMoveState();
	}
	
}
