/*
 * Builds a hidden slide-in panel that lists six fund periods, inflated into the given ViewGroup.
 * startAnimation slides the panel in from the left while shifting a UIRelativeLayout right by the
 * same width. It then records the FundActivity and posts a message, so the handler marks the row
 * matching the activity's request type after the call returns. Tapping a row in list 0 marks that
 * row and passes its index to the activity's rquestCycle. endAnimation slides both views back and
 * hides the panel when its animation finishes.
 */
package wind.android.activity.speed.fund;

import adapter.RoundRectListAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import datamodel.ImageViewModel;
import datamodel.RowItemModel;
import datamodel.TextViewModel;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import ui.RoundRectList;

import util.StringUtils;

import wind.adf.R;
import wind.android.activity.speed.FundActivity;
import wind.android.ui.UIRelativeLayout;

public class FundSettingDailog implements TouchEventListener

{
	/**
	 * Row width, passed to setList together with a 45dp row height.
	 */
	private int itemWidth = StringUtils.dipToPx(240);
	private RoundRectList fundCycle;
	private List<RowItemModel> listFund;
	private ViewGroup parent;
	private FundActivity fundParent;
	private int imageWidth = StringUtils.dipToPx(30);
	private int imageHeight = StringUtils.dipToPx(30);
	private static final int TEXT_SIZE = StringUtils.dipToPx(14);
	private LinearLayout fundSettingView;
	private UIRelativeLayout relativeLayout;
	/**
	 * Width from the latest startAnimation or endAnimation call; the end listeners read it only
	 * when an animation finishes, so a later call changes the target of a running animation.
	 */
	private int widthAnim;
	/**
	 * Row index of the last tap in list 0, also sent to the activity as the chosen period.
	 */
	private int lastIndex;

	/**
	 * Marking goes through a posted message, so visibleRightView runs after startAnimation has
	 * returned rather than inside it.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg){
			if(fundParent != null){
				int type = fundParent.getRequestType();
				// request types 0..5 correspond to the selectable cycles
				if(type>= 0 && type <= 5){
					// The request type is the row of the period the chart shows, the first load's
					// one included.
					fundCycle.visibleRightView(type);
				}else{
					fundCycle.visibleRightView(-1);
				}
			}
		}
	};

	public FundSettingDailog(ViewGroup parent)
	{
		this.parent = parent;
		init();
	}


	/**
	 * Inflating with parent as root attaches the layout to parent, which is why the panel and list
	 * can then be found through parent.findViewById.
	 */
	private void init()
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		inflater.inflate(R.layout.fund_move_setting, parent);

		fundSettingView = parent.findViewById(R.id.fund_setting_view);
		// Returning true consumes every touch on the panel, so touches that land on it do not
		// reach the views beneath it.
		fundSettingView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		fundCycle = parent.findViewById(R.id.fund_cycle_list);
		fundCycle.setDividerHeight(new ColorDrawable(0xff434343), 2);
		// Row order here fixes the indexes that touchEvent and the handler use: 0 to 5.
		fundCycle.setList(initFilterMethodListFund(), itemWidth, StringUtils.dipToPx(45));
		fundCycle.setItemBackGroundBg(R.drawable.settinground);
		// List index 0 is the value that touchEvent's switch matches on.
		fundCycle.setListName(0);
		fundCycle.setTouchListener(FundSettingDailog.this);
		// The panel starts hidden; startAnimation never sets it visible, so a caller has to use
		// setVisibility.
		setVisibility(View.GONE);
	}

	/**
	 * INVISIBLE and GONE both give false.
	 */
	public boolean isVisibility()
	{
		return fundSettingView.getVisibility() == View.VISIBLE ? true : false;
	}

	public void setVisibility(int visibility)
	{
		if (fundSettingView != null)
		{
			fundSettingView.setVisibility(visibility);
		}
	}


	/**
	 * Both animations last 200 ms. The layout moves from 0 to +width, and the panel moves from
	 * -width to its own place, so it appears to push in from the left edge. Each animation starts
	 * only if its view has no animation attached, so a call made during a running slide does not
	 * restart it.
	 */
	public void startAnimation(UIRelativeLayout relative, int width, FundActivity parent)
	{
		this.relativeLayout = relative;
		this.widthAnim = width;
		if (relativeLayout != null)
		{
			TranslateAnimation animationRel = new TranslateAnimation(0, width, 0, 0);
			animationRel.setDuration(200);
			animationRel.setAnimationListener(new Animation.AnimationListener(){

				private int beginLeft = 0;

				@Override
				public void onAnimationStart(Animation animation)
				{

					if (relativeLayout != null)
					{
						// The left value captured at start decides where the layout is placed at
						// the end.
						beginLeft = relativeLayout.getTLeft();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (relativeLayout != null)
					{
						// Toggles the stored left: if it was 0 at start it becomes widthAnim,
						// otherwise 0. For example, with a start left of 0 and a width of 300, the
						// layout is laid out at 300 to 300 + measuredWidth.
						if (beginLeft == 0)
						{
							relativeLayout.initTTLeft(widthAnim);
						}
						else
						{
							relativeLayout.initTTLeft(0);
						}
						int left = relativeLayout.getTLeft();
						int top = relativeLayout.getTop();
						int right = left + relativeLayout.getMeasuredWidth();
						int bottom = top + relativeLayout.getMeasuredHeight();
						// A TranslateAnimation only moves the drawing, so layout() applies the
						// real new position and clearAnimation then drops the offset without a
						// visible jump.
						relativeLayout.layout(left, top, right, bottom);
						relativeLayout.clearAnimation();
					}
				}
			});
			if (relativeLayout.getAnimation() == null)
			{
				relativeLayout.startAnimation(animationRel);
			}
		}

		if (fundSettingView != null)
		{
			TranslateAnimation animationRel = new TranslateAnimation(-width, 0, 0, 0);
			animationRel.setDuration(200);
			animationRel.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					fundSettingView.clearAnimation();;
				}
			});
			if (fundSettingView.getAnimation() == null)
			{
				fundSettingView.startAnimation(animationRel);
			}
		}
		// The activity is stored only after both animations are started; the handler reads this
		// field when it handles the message.
		this.fundParent = parent;
		if (fundParent != null)
		{
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}
	}

	/**
	 * Mirrors startAnimation with leftward motion: the layout moves by -width and the panel slides
	 * out to -width. No message is posted, so the marked row stays as it is.
	 */
	public void endAnimation(UIRelativeLayout relative, int width)
	{
		this.relativeLayout = relative;
		this.widthAnim = width;

		if (relativeLayout != null)
		{
			TranslateAnimation animationRel = new TranslateAnimation(0, -width, 0, 0);
			animationRel.setDuration(200);
			animationRel.setAnimationListener(new Animation.AnimationListener(){

				private int beginLeft = 0;

				@Override
				public void onAnimationStart(Animation animation)
				{

					if (relativeLayout != null)
					{
						beginLeft = relativeLayout.getTLeft();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Same toggle as in startAnimation. The stored left changes and the layout
					// call applies it.
					if (relativeLayout != null)
					{
						if (beginLeft == 0)
						{
							relativeLayout.initTTLeft(widthAnim);
						}
						else
						{
							relativeLayout.initTTLeft(0);
						}
						int left = relativeLayout.getTLeft();
						int top = relativeLayout.getTop();
						int right = left + relativeLayout.getMeasuredWidth();
						int bottom = top + relativeLayout.getMeasuredHeight();
						relativeLayout.layout(left, top, right, bottom);
						relativeLayout.clearAnimation();
					}
				}
			});
			if (relativeLayout.getAnimation() == null)
			{
				relativeLayout.startAnimation(animationRel);
			}
		}

		if (fundSettingView != null)
		{
			TranslateAnimation animationRel = new TranslateAnimation(0, -width, 0, 0);
			animationRel.setDuration(200);
			animationRel.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Hiding waits for the slide to finish, so the panel stays drawn while it
					// moves out.
					setVisibility(View.GONE);
					fundSettingView.clearAnimation();
				}
			});
			if (fundSettingView.getAnimation() == null)
			{
				fundSettingView.startAnimation(animationRel);
			}
		}

	}


	/**
	 * Six rows built from the string resources fund_quarter through fund_fromsetup. They share
	 * colours, a 14dp text size and the same selected image for both states, and the list is also
	 * kept in listFund.
	 */
	private List<RowItemModel> initFilterMethodListFund()
	{
		listFund = new ArrayList<RowItemModel>();
		RowItemModel m1 = null;
		RowItemModel m2 = null;
		RowItemModel m3 = null;
		RowItemModel m4 = null;
		RowItemModel m5 = null;
		RowItemModel m6 = null;

		m1 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_quarter),
				0xffeeeeee, Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m1);

		m2 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_halfyear),
				0xffeeeeee, Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m2);

		m3 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_oneyear), 0xffeeeeee,
				Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m3);

		m4 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_threeyear),
				0xffeeeeee, Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m4);

		m5 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_fiveyear), 0xffeeeeee,
				Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m5);
		m6 = new RowItemModel(null, new TextViewModel(parent.getContext().getString(R.string.fund_fromsetup), 0xffeeeeee,
				Color.WHITE, TEXT_SIZE, 1, 0, 0, StringUtils.dipToPx(10)), null, new ImageViewModel(
				R.drawable.speed_setting_selected, R.drawable.speed_setting_selected, imageWidth, imageHeight, true),
				false);
		listFund.add(m6);
		return listFund;
	}


	/**
	 * Only senders tagged with a RoundRectListAdapter.ViewHolder are handled, and the event's
	 * action is never checked. ListIndex picks the list and itemIndex picks the row; any list
	 * other than 0 is ignored.
	 */
	@Override
	public void touchEvent(View sender, MotionEvent event)
	{
		Object tag = sender.getTag();

		if (tag instanceof RoundRectListAdapter.ViewHolder)
		{
			switch (((RoundRectListAdapter.ViewHolder) tag).ListIndex)
			{
			case 0:
				lastIndex = ((RoundRectListAdapter.ViewHolder) tag).itemIndex;
				if (fundCycle != null)
				{
					fundCycle.visibleRightView(lastIndex);
				}
				if (fundParent != null)
				{
					// Sends the row index as the period: tapping the fourth row sends 3.
					fundParent.rquestCycle(lastIndex);
				}
				break;
			default:
				break;
			}
		}
	}
}
