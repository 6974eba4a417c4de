/*
 * Provides a vertical stack of 40-pixel PasteImageView buttons that the user can drag up and down
 * inside its parent and tap. addGroupView adds one paste button together with a hidden horizontal
 * row of options. Tapping the paste button slides that row in from the right over the button.
 * Tapping an option slides the row out, can copy the option's backgrounds onto the paste button,
 * and reports the option to the OptionalListener. onTouchEvent resolves the touched button through
 * getSelectView at ACTION_DOWN and decides at ACTION_UP between a tap and a drag, with isFold
 * recording whether the option row is shown.
 */
package wind.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 粘贴排序图标
 *
 */

public class PasteFunctionView extends LinearLayout {
	 private TranslateAnimation animationIn;//进入的动画效果 
	 private TranslateAnimation animationOut;//退出的动画效果 
	 private TranslateAnimation animationDown;//向下滑动的动画效果 
	 /**
	  * Horizontal row of options whose bounds onLayout keeps on the row of the paste button it
	  * covers.
	  */
	 private LinearLayout pasteLayout;
	 private PasteImageView pasteImage,selectView;
	 /**
	  * pasteLayoutSize is the number of options and sets how far the row slides.
	  */
	 private int selectIndex,pasteLayoutSize;
	 private LinearLayout.LayoutParams params;
	 /**
	  * lastY is the touch y at ACTION_DOWN; scrollY is the view's running top during a drag, and
	  * lastTop is the top it was dragged to.
	  */
	 private float lastY;
	 private int scrollY,lastTop;
	 private Context context;
	 /**
	  * isChange marks that a drag moved the view, so onLayout must restore lastTop.
	  */
	 private boolean isFold,isMove,isChange;
	 private OptionalListener listener;
	 /**
	  * When true, the first option starts selected, options keep their selected look after a
	  * touch, and picking one copies its backgrounds onto the paste button.
	  */
	 private boolean needReplace = true;
	public PasteFunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public PasteFunctionView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// Every button is laid out 40 by 40 and right-aligned, matching the 40-pixel row
		// arithmetic used below.
		params = new LinearLayout.LayoutParams(40, 40);                           
		params.gravity = Gravity.RIGHT;
	}
	
	 /**
	  * The option row is added just before the paste button, so it sits one child index above it;
	  * views must be non-empty while needReplace is set.
	  */
	 public void addGroupView(PasteImageView v,PasteImageView[] views){
		 this.pasteImage = v;
		 this.pasteLayoutSize = views.length;
		 pasteLayout = new LinearLayout(context);
		 pasteLayout.setOrientation(LinearLayout.HORIZONTAL);
		 pasteLayout.setLayoutParams(new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		 if(needReplace){
			 views[0].setSelected(true); 
		 }
		 for (int i = 0; i < pasteLayoutSize; i++) {
			 views[i].setLayoutParams(params);
			 views[i].setLayoutChild(true);
			 pasteLayout.addView(views[i]);
		 }
		 pasteLayout.setVisibility(View.INVISIBLE);
		 addView(pasteLayout);
		 v.setHasLayout(true);
		 addAlone(v);
	 }
	 
	 public void addAlone(PasteImageView v){
		 v.setLayoutParams(params);
		 addView(v);
	 }
	 
	 /**
	  * Inserts a button at a row and grows the view by one 40-pixel row. If the new bottom would
	  * pass the parent's height, the top moves up instead: parent 800 and bottom 780 give a top 20
	  * higher and a bottom of 800. isChange is cleared so onLayout does not undo that. Buttons
	  * from the insert row down are restacked and slide down into place.
	  */
	 public void addAlone(PasteImageView v,int position){
		 v.setLayoutParams(params);
		 addView(v,position);
		 int maxBottom = ((ViewGroup)getParent()).getMeasuredHeight();
		 if(maxBottom<getBottom()+40){
			 isChange = false;
			 layout(getLeft(), getTop()-(getBottom()+40-maxBottom), getRight(),maxBottom);
		 }else{
			 layout(getLeft(), getTop(), getRight(),getBottom()+40);
		 }
		 v.layout(0, position*40, 40, (position + 1) * 40);
		 int size = getChildCount();
		 for (int i = size - 1; i >= 0; i--) {
			 View child = getChildAt(i);
			 child.layout(child.getLeft(), i * 40,child.getRight(),(i + 1) * 40);
			 if (i >= position) {
				 startAnimationDown(child);
			 }
		 }

	}
	 
	/**
	 * Shrinks the bounds by one row and restacks the remaining children at 40-pixel steps.
	 */
	@Override
	public void removeView(View view) {
		super.removeView(view);
		layout(getLeft(), getTop(), getRight(), getBottom() - 40);
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			child.layout(child.getLeft(), i * 40, child.getRight(),
					(i + 1) * 40);
		}
	}
	
	/**
	 * Uses one shared 500 ms slide from 40 pixels above; when it ends, it is cleared from every
	 * child still running it. A view that is already animating is left alone.
	 */
	public void startAnimationDown(final View view) {
		if (animationDown == null) {
			animationDown = new TranslateAnimation(0, 0,
					-40, 0);
			animationDown.setDuration(500);
			animationDown.setFillAfter(true);
			animationDown.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						if (child.getAnimation() == animation) {
							child.clearAnimation();
						}
					}
				}
			});
		}
		if (view.getAnimation() == null) {
			view.startAnimation(animationDown);
		}
	}
	
	public boolean getFold(){
		return isFold;
	}

	public boolean isNeedReplace() {
		return needReplace;
	}

	public void setNeedReplace(boolean needReplace) {
		this.needReplace = needReplace;
	}

	/**
	 * Slides the option row right by button width times option count, then hides it and shows the
	 * paste button again. isFold is cleared at once, not when the slide ends, and the distance is
	 * fixed when the animation is first built.
	 */
	public void startAnimationOut() {
		if (animationOut == null) {
			animationOut = new TranslateAnimation(0,
					selectView.getMeasuredWidth() * pasteLayoutSize,
					0, 0);
			animationOut.setDuration(500);
			animationOut.setFillAfter(true);
			animationOut.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					pasteImage.setVisibility(View.VISIBLE);
					pasteLayout.setVisibility(View.INVISIBLE);
					pasteLayout.clearAnimation();
				}
			});
		}
		if (pasteLayout.getAnimation() == null) {
			pasteLayout.startAnimation(animationOut);
		}
		isFold = false;
	}

	/**
	 * Hides the paste button and slides the option row in from the right; selectView must be set,
	 * as it is when this is called from a tap.
	 */
	private void startAnimationIn() {
		isFold = true;
		if (animationIn == null) {
			animationIn = new TranslateAnimation(selectView.getMeasuredWidth() * pasteLayoutSize,
					0, 0,0);
			animationIn.setDuration(500);
			animationIn.setFillAfter(true);
			animationIn.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					pasteLayout.clearAnimation();
				}
			});
		}
		pasteImage.setVisibility(View.INVISIBLE);
		pasteLayout.setVisibility(View.VISIBLE);
		if (pasteLayout.getAnimation() == null) {
			pasteLayout.startAnimation(animationIn);
		}
	}
	
	/**
	 * Consumes every event. The selected button is fixed at ACTION_DOWN, and any movement of 5
	 * pixels or less from the down point counts as a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			lastY = event.getY();
			scrollY = getTop();
			getSelectView(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if(Math.abs(event.getY() - lastY)>5){
				if (selectView != null) {
					isMove = true;
					// On each move, the finger's offset from the down point, in the view's own
					// coordinates, is added to the running top.
					onMove(event.getY() - lastY);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			isMove = false;
			// Options keep their selected look while needReplace is set; other buttons lose it.
			if (selectView != null && (!selectView.isLayoutChild() || !needReplace)
					&& selectView.isEnabled()) {
				selectView.setSelected(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (selectView != null) {
				if(!selectView.isLayoutChild()||!needReplace){//如果不是粘贴按钮,不是默认的按钮取消选中效果
					if(selectView.isEnabled()){//如果可以点击
						selectView.setSelected(false);
					}
				}
				// A tap while collapsed opens the row only if the listener's getUnMoveState
				// returns true, or else reports any enabled, visible button; a tap while open
				// closes the row whatever was touched.
				if (!isMove) {//点击
					if (!isFold) {//如果没有收缩
						if (selectView.isHasLayout()) {
							if(listener!=null&& listener.getUnMoveState()){
							startAnimationIn();
							}
						} else {
							if (listener != null && selectView.isEnabled()
									&& selectView.getVisibility()==View.VISIBLE) {//当应该点击的按钮不为空且可以点击且为显示时
								listener.onOptionalClick(selectView);
							}
						}
					} else {
						startAnimationOut();
						if (selectView.isLayoutChild() && needReplace) {
							pasteImage.setBackResourceId(
									selectView.getNormalBackResourceId(),
									selectView.getSelectBackResourceId());
						}
						if (selectView.isLayoutChild() && listener != null 
								&& selectView.isEnabled()
								&& selectView.getVisibility()==View.VISIBLE) {
							listener.onOptionalClick(selectView);  
						}
					}
				} else {//移动事件
					// A drag matters only while the row is open and the touch began on an option,
					// which then acts like a tapped option.
					if (isFold) {
						if (selectView.isLayoutChild() && needReplace) {
							pasteImage.setBackResourceId(selectView.getNormalBackResourceId(),selectView.getSelectBackResourceId());
						} 
						if (selectView.isLayoutChild()) {
							startAnimationOut();
							if (listener != null && selectView.isEnabled()
									&& selectView.getVisibility()==View.VISIBLE) {
								listener.onOptionalClick(selectView);
							}
						}
					}
				}
			}
			break;	
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Maps the down point to a button by dividing y by the last child's measured height. Where the
	 * option row exists, touches left of the width of all options but one are ignored: 4 options
	 * of width 40 ignore x below 120. While the row is open, row 0 selects nothing and row 1 is
	 * treated as the option row, with x picking the option.
	 */
	private void getSelectView(MotionEvent event) {
		selectView = null;
		int itemWidth = getChildAt(getChildCount() - 1).getMeasuredWidth();
		int itemHeight = getChildAt(getChildCount() - 1).getMeasuredHeight();
		float x =event.getX();
		float y = event.getY();
		if (!isFold) {
			if (pasteLayout == null) {
				selectIndex = (int)(y/itemHeight);
				selectView = (PasteImageView) getChildAt(selectIndex);
			} else {
				if (x<(pasteLayoutSize - 1) * itemWidth) {
					return;
				}
				selectIndex = (int)(y/itemHeight);
				if(getChildAt(selectIndex) instanceof PasteImageView)
					selectView = (PasteImageView) getChildAt(selectIndex);
			}
		} else {
			selectIndex = (int)(y/itemHeight);
			if (selectIndex>1) {
				if (x<(pasteLayoutSize - 1) * itemWidth) {
					return;
				}
				selectView = (PasteImageView) getChildAt(selectIndex);
			} else if(selectIndex == 1){
				int index = (int)(x/itemWidth);
				selectView = (PasteImageView) pasteLayout.getChildAt(index);
			}
		}
		if(selectView!=null&&selectView.isEnabled()){
			selectView.setSelected(true); 
		}
	}

	/**
	 * Clamps the new top between 0, lowered by the option row's height when that row exists, and
	 * the parent's height minus this view's height, then lays the view out there.
	 */
	private void onMove(float dy) {
		scrollY += dy;
		if(getParent() instanceof ViewGroup){
			ViewGroup layout = (ViewGroup) getParent();
			int maxY = layout.getMeasuredHeight()-getMeasuredHeight();
			int minY = 0;
			if(pasteLayout!=null){
				minY-=pasteLayout.getMeasuredHeight();
			}
			scrollY = scrollY < minY?minY:scrollY;
			scrollY =scrollY > maxY?maxY:scrollY;
			lastTop = scrollY;
			isChange = true;
			layout(getLeft(), scrollY, getRight(),scrollY + getMeasuredHeight());
		}	
	}
	
	/**
	 * Keeps the option row on the paste button's row, and after a drag moves the view back to
	 * lastTop whenever a parent layout places it elsewhere.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(pasteImage!=null&&pasteLayout!=null){
			int top = pasteImage.getTop();
			int bottom = pasteImage.getBottom();
			if(top!=pasteLayout.getTop()){
				pasteLayout.layout(pasteLayout.getLeft(), top, pasteLayout.getRight(), bottom);
			}
		}
		if(isChange&&t!=lastTop){//移动过且当前位置与移动后的位置不一致时恢复移动后的位置
			layout(l, lastTop, r, lastTop + (b - t));
		}
	}
	
	public void setOptionalListener(OptionalListener listener) {
		this.listener = listener;
	}
	
	/**
	 * getUnMoveState decides whether a tap on the paste button may open the option row.
	 */
	public interface OptionalListener{
		public void onOptionalClick(View view);
		public boolean getUnMoveState();
	}
}
