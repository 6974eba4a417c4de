/*
 * Slides a K-line settings panel in and out and applies three groups of choices, the cycle, the fq
 * mode and the indicator, to the SpeedActivity it is given. The constructor inflates the layout
 * into the parent, fills three RoundRectLists with row models and hides the panel. startAnimation
 * moves a companion layout right while the panel slides in, stores the activity, then posts one
 * Handler message that replays the activity's current cycle, fq and indicator into the lists. Taps
 * arrive through touchEvent and go to the same setSelected methods, which both mark the chosen row
 * and push the matching code to the activity. Most activity calls are skipped while no activity
 * has been stored.
 */
package wind.android.activity.speed.view.speedmanager;

import adapter.RoundRectListAdapter;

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
import wind.android.activity.speed.SpeedActivity;
import wind.android.ui.UIRelativeLayout;

/**
 * K线设置面板
 * 
 */
public class SettingDailog implements TouchEventListener {
	// 字体大小
	private static final int TEXT_SIZE = 14;
	/**
	 * Row models behind the cycle, fq and indicator lists; each is rebuilt when its init method
	 * runs.
	 */
	private List<RowItemModel> listCycle;
	private List<RowItemModel> listFq;
	private List<RowItemModel> listVolume;
	/**
	 * view parent
	 */
	private ViewGroup parent;

	/**
	 * Row width shared by all three lists; the row height is set separately in init as 40dp.
	 */
	private int itemWidth = StringUtils.dipToPx(240.0F);

	/**
	 * 周期选择
	 */
	private RoundRectList speedCycle;
	/**
	 * 复权选择
	 */
	public RoundRectList speedFq;
	/**
	 * Indicator list, whose rows in order are VOL, MACD, KDJ and RSI.
	 */
	private RoundRectList speedList;

	/**
	 * 右侧view 显示 base the speed Settingu position
	 */
	private UIRelativeLayout relativeLayout;

	/**
	 * relativeLayout移动的距离
	 */
	private int widthAnim;

	/**
	 * 移动布局
	 */
	private LinearLayout speedSettingView;
	/**
	 * Stays null until startAnimation stores it, so until then selections only change the lists.
	 */
	private SpeedActivity speedParent;

	/**
	 * Size of the left and right icons on each row; declared before rightImage, because field
	 * initializers run in textual order and a later declaration would leave these at 0 when
	 * rightImage is built.
	 */
	private int imageWidth = StringUtils.dipToPx(30.0F);
	private int imageHeight = StringUtils.dipToPx(30.0F);

	/**
	 * Row index of the selected cycle, or -1 when none is selected; touchEvent reads it to block
	 * the disabled fq rows.
	 */
	private int currentSelectedCycle = -1;

	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that created this object; startAnimation packs the cycle in what, fq in arg1 and indicator
	 * in arg2, and the cycle is applied first because it resets the fq rows.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SettingDailog.this.setSelectedCycle(msg.what);
			SettingDailog.this.setSelectedFQ(msg.arg1);
			SettingDailog.this.setSelectedMacd(msg.arg2);
		};
	};

	/**
	 * Right-hand selected icon built from the 30dp size above.
	 */
	private ImageViewModel rightImage = new ImageViewModel(
			R.drawable.speed_setting_selected,
			R.drawable.speed_setting_selected, imageWidth, imageHeight);

	/**
	 * The parent must already hold a context, since init inflates into it and reads strings from
	 * it at once.
	 */
	public SettingDailog(ViewGroup parent) {
		this.parent = parent;
		init();
	}

	/**
	 * 设置当前选中的cycle 并且还需要设置fq 是否可选
	 * 
	 * @param res
	 */
	public void setSelectedCycle(int res) {
		// Keeps the earlier cycle so it can be compared with the new one below.
		int temp = currentSelectedCycle;
		// Row index goes to the activity as a different code: row 0 sends 5, row 1 sends 9, row 2
		// sends 0, row 3 sends 1, row 4 sends 2; -1 only clears the mark, and any other value
		// matches no case but is still stored below.
		switch (res) {
		case -1:// 当前没选
			if (speedCycle != null) {
				speedCycle.visibleRightView(-1);
			}
			break;
		case 0:// 5分
			if (speedCycle != null) {
				speedCycle.visibleRightView(0);
			}
			if (speedParent != null) {
				speedParent.requestKlineCycle(5);
			}
			break;

		case 1:// 60
			if (speedCycle != null) {
				speedCycle.visibleRightView(1);
			}
			if (speedParent != null) {
				speedParent.requestKlineCycle(9);
			}
			break;
		case 2:// day
			if (speedCycle != null) {
				speedCycle.visibleRightView(2);
			}
			if (speedParent != null) {
				speedParent.requestKlineCycle(0);
			}
			break;
		case 3:// 周
			if (speedCycle != null) {
				speedCycle.visibleRightView(3);
			}
			if (speedParent != null) {
				speedParent.requestKlineCycle(1);
			}
			break;
		case 4:// 月
			if (speedCycle != null) {
				speedCycle.visibleRightView(4);
			}
			if (speedParent != null) {
				speedParent.requestKlineCycle(2);
			}
			break;
		}
		// Stored before the fq rows are updated, because touchEvent and the branch below read the
		// new value.
		currentSelectedCycle = res;
		// 清除上一次的显示或者是说清除上一次的fq和cycle对应和关系
		if (speedParent != null) {
			speedParent.clearMove();
		}
		// 根据周期更新复权可选项
		boolean bool = currentSelectedCycle != temp
				|| (currentSelectedCycle + temp != 1);
		if (bool) {
			// For the 5-minute and 60-minute rows, fq rows 0 and 2 are disabled, leaving only row
			// 1 selectable; for the other cycles all three are enabled.
			if (currentSelectedCycle == 0 || currentSelectedCycle == 1) { // 5分/60分时
				speedFq.disableItemView(0);
				speedFq.disableItemView(2);
			} else {
				speedFq.enableItemView(0);
				speedFq.enableItemView(2);
			}
			// Reapplies the activity's fq after enabling or disabling rows; getFq reads
			// speedParent without a null check, so this needs startAnimation to have run first.
			int fq = getFq();
			setSelectedFQ(fq);
			if (speedFq.adapter != null)
				speedFq.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置选中的指标
	 */
	public void setSelectedMacd(int res) {
		// Indicator codes and row positions differ: code 0 marks row 0, 1 marks row 2, 2 marks row
		// 1, 4 marks row 3; code 3 and other values change nothing.
		switch (res) {
		case 0:
			if (speedList != null) {
				speedList.visibleRightView(0);
			}
			if (speedParent != null) {
				speedParent.setIndicator(0);
			}
			break;
		case 1:
			if (speedList != null) {
				speedList.visibleRightView(2);
			}
			if (speedParent != null) {
				speedParent.setIndicator(1);
			}
			break;

		case 2:
			if (speedList != null) {
				speedList.visibleRightView(1);
			}
			if (speedParent != null) {
				speedParent.setIndicator(2);
			}
			break;

		case 4:
			if (speedList != null) {
				speedList.visibleRightView(3);
			}
			if (speedParent != null) {
				speedParent.setIndicator(4);
			}
			break;
		}
	}

	/**
	 * 设置选中的复权方式
	 */
	public void setSelectedFQ(int res) {
		// Fq codes map to rows: 11 marks row 0, 12 marks row 1, 10 marks row 2, and each is also
		// sent to the activity.
		switch (res) {
		case 10:
			if (speedFq != null) {
				speedFq.visibleRightView(2);
			}
			if (speedParent != null)
				speedParent.setFqNetInt(10);
			break;
		case 11:
			if (speedFq != null) {
				speedFq.visibleRightView(0);
			}
			if (speedParent != null)
				speedParent.setFqNetInt(11);
			break;
		case 12:
			if (speedFq != null) {
				speedFq.visibleRightView(1);
			}
			if (speedParent != null)
				speedParent.setFqNetInt(12);
			break;
		// Code 100, returned by getFq when the activity reports no fq, marks row 1 and disables
		// rows 0 and 2 without telling the activity anything.
		case 100:
			if (speedFq != null) {
				speedFq.visibleRightView(1);
				speedFq.disableItemView(0);
				speedFq.disableItemView(2);
				speedFq.adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * The coordinates are ignored; the answer depends only on whether the panel view is focusable.
	 */
	public boolean isTouchInView(int x, int y) {
		return speedSettingView.isFocusable();
	}

	private void init() {
		// Inflates straight into the parent, so the ids below are looked up through the parent.
		LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_move_setting, parent);
		speedSettingView = parent.findViewById(R.id.speed_setting_view);
		speedCycle = parent.findViewById(R.id.speed_cycle_list);

		// Each list gets a 2-pixel divider, the same row size and background, and this object as
		// its touch listener.
		speedCycle.setDividerHeight(new ColorDrawable(0xff434343), 2);
		speedCycle.setList(initFilterMethodListCycle(), itemWidth,
				StringUtils.dipToPx(40.0F));
		speedCycle.setItemBackGroundBg(R.drawable.settinground);
		// The names 0, 1 and 2 given to the cycle, fq and indicator lists match the ListIndex
		// cases in touchEvent.
		speedCycle.setListName(0);
		speedCycle.setTouchListener(this);

		speedFq = parent.findViewById(R.id.speed_fq_list);
		speedList = parent.findViewById(R.id.speed_macd_list);

		speedFq.setDividerHeight(new ColorDrawable(0xff434343), 2);
		speedFq.setList(initFilterMethodListFq(), itemWidth,
				StringUtils.dipToPx(40.0F));
		speedFq.setItemBackGroundBg(R.drawable.settinground);
		speedFq.setListName(1);
		speedFq.setTouchListener(this);

		speedList.setDividerHeight(new ColorDrawable(0xff434343), 2);
		speedList.setList(initFilterMethodListVolume(), itemWidth,
				StringUtils.dipToPx(40.0F));
		speedList.setItemBackGroundBg(R.drawable.settinground);
		speedList.setListName(2);
		speedList.setTouchListener(this);

		// Starts hidden; setVisibility tolerates a missing panel view.
		setVisibility(View.GONE);

	}

	/**
	 * 是否显示
	 */
	public boolean isVisibility() {
		// Counts only VISIBLE as shown, so INVISIBLE and GONE both give false.
		return speedSettingView.getVisibility() == View.VISIBLE;
	}

	public void setVisibility(int visible) {
		if (speedSettingView != null) {
			speedSettingView.setVisibility(visible);
		}
	}

	/**
	 * 开始动画
	 */
	public void startAnimation(UIRelativeLayout relativeView, int width,
			SpeedActivity speedParent) {
		// Kept in fields because the animation listeners read them when the animation ends, so a
		// later call before then changes what they use.
		relativeLayout = relativeView;
		widthAnim = width;
		if (relativeLayout != null) {
			TranslateAnimation translateRight = new TranslateAnimation(0, width,
					0, 0);
			translateRight.setDuration(300);
			translateRight
					.setAnimationListener(new TranslateAnimation.AnimationListener() {
						// Left offset read when the animation starts; 0 means the layout was at
						// rest on the left.
						private int beginLeft = 0;

						@Override
						public void onAnimationStart(Animation animation) {
							if (relativeLayout != null) {
								beginLeft = relativeLayout.getTLeft();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// A TranslateAnimation only moves the drawing, so the end handler lays
							// the view out again at its new left; starting from 0 it settles at
							// widthAnim, otherwise at 0, e.g. width 300 moves a resting layout to
							// left 300.
							if (relativeLayout != null) {
								if (beginLeft == 0) {
									relativeLayout.initTTLeft(widthAnim);
								} else {
									relativeLayout.initTTLeft(0);
								}
								int l = relativeLayout.getTLeft();
								int t = relativeLayout.getTop();
								int r = l + relativeLayout.getMeasuredWidth();
								int b = t + relativeLayout.getMeasuredHeight();
								relativeLayout.layout(l, t, r, b);
								relativeLayout.clearAnimation();
							}
						}
					});
			// No new animation starts while one is still attached, so quick repeat calls do not
			// stack.
			if (relativeLayout.getAnimation() == null) {
				relativeLayout.startAnimation(translateRight);
			}
		}
		if (speedSettingView != null) {
			// The panel slides in from -width to its place over the same 300 ms as the layout
			// beside it.
			TranslateAnimation translateRight = new TranslateAnimation(-width,
					0, 0, 0);
			translateRight.setDuration(300);
			translateRight
					.setAnimationListener(new TranslateAnimation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							speedSettingView.clearAnimation();
						}
					});
			if (speedSettingView.getAnimation() == null) {
				speedSettingView.startAnimation(translateRight);
			}
		}
		// Stored after the animations start; their listeners do not use it.
		this.speedParent = speedParent;
		if (speedParent != null) {
			speedParent.setVisibleButton(true);// 说明设置现在显示状态
		}
		// 初始化选中项
		if (speedParent != null) {
			// The selection is posted rather than applied now, so it runs on the handler's looper
			// after this call returns; an indicator of -1 becomes 0, the first row.
			Message msg = handler.obtainMessage();
			msg.arg1 = getFq();
			msg.arg2 = speedParent.getIndicator() == -1 ? 0 : speedParent
					.getIndicator();
			msg.what = speedParent.getKlineType();
			handler.sendMessage(msg);
		}
	}

	/**
	 * 获取fq的值
	 * 
	 * @return
	 */
	private int getFq() {
		// With no fq the result is 100; otherwise the activity's fq, with -1 turned into 12.
		if (!speedParent.isFq()) {
			return 100;
		} else {
			return speedParent.getFqNetInt() == -1 ? 12 : speedParent
					.getFqNetInt();
		}
	}

	/**
	 * 结束动画 就是说明设置消失
	 */
	public void endAnimation(UIRelativeLayout relativeView, int width) {
		// Reverse of startAnimation: the layout slides by -width in 200 ms, and its end handler
		// uses the same left-offset toggle.
		relativeLayout = relativeView;
		widthAnim = width;
		if (relativeLayout != null) {
			TranslateAnimation translateRight = new TranslateAnimation(0,
					-width, 0, 0);
			translateRight.setDuration(200);
			translateRight
					.setAnimationListener(new TranslateAnimation.AnimationListener() {
						private int beginLeft = 0;

						@Override
						public void onAnimationStart(Animation animation) {
							if (relativeLayout != null) {
								beginLeft = relativeLayout.getTLeft();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (relativeLayout != null) {
								if (beginLeft == 0) {
									relativeLayout.initTTLeft(widthAnim);
								} else {
									relativeLayout.initTTLeft(0);
								}
								int l = relativeLayout.getTLeft();
								int t = relativeLayout.getTop();
								int r = l + relativeLayout.getMeasuredWidth();
								int b = t + relativeLayout.getMeasuredHeight();
								relativeLayout.layout(l, t, r, b);
								relativeLayout.clearAnimation();
							}
						}
					});
			if (relativeLayout.getAnimation() == null) {
				relativeLayout.startAnimation(translateRight);
			}
		}
		if (speedSettingView != null) {
			// The activity is told the panel is closing only when the panel view exists, before
			// its slide starts.
			if (speedParent != null) {
				speedParent.setVisibleButton(false);// 说明设置现在消失状态
			}
			TranslateAnimation translateRight = new TranslateAnimation(0,
					-width, 0, 0);
			translateRight.setDuration(200);
			translateRight
					.setAnimationListener(new TranslateAnimation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The panel is hidden once the slide ends, so it stays drawn during
							// the animation.
							setVisibility(View.GONE);
							speedSettingView.clearAnimation();
						}
					});
			if (speedSettingView.getAnimation() == null) {
				speedSettingView.startAnimation(translateRight);
			}
		}
	}

	/**
	 * Three fq rows in display order: row 0 sends 11, row 1 sends 12 and row 2 sends 10 through
	 * setSelectedFQ.
	 */
	private List<RowItemModel> initFilterMethodListFq() {
		listFq = new ArrayList<RowItemModel>();

		// 前复权
		RowItemModel itemModelSort1 = new RowItemModel(new ImageViewModel(
				R.drawable.set_icon1, R.drawable.set_icon1_click, imageWidth,
				imageHeight), new TextViewModel(
				parent.getContext().getString(R.string.detail_qfq), 0xffeeeeee, -1,
				TEXT_SIZE, 1, 3, 0,
				StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
				R.drawable.speed_setting_selected,
				R.drawable.speed_setting_selected, imageWidth, imageHeight,
				true), false);
		listFq.add(itemModelSort1);

		// 等比复权
		RowItemModel itemModelSort2 = new RowItemModel(new ImageViewModel(
				R.drawable.set_icon1, R.drawable.set_icon1_click, imageWidth,
				imageHeight), new TextViewModel(
				parent.getContext().getString(R.string.detail_fq), 0xffeeeeee, -1,
				TEXT_SIZE, 1, 3, 0, 0), null,
				new ImageViewModel(R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listFq.add(itemModelSort2);

		// 后复权
		RowItemModel itemModelSort3 = new RowItemModel(new ImageViewModel(
				R.drawable.set_icon3, R.drawable.set_icon3_click, imageWidth,
				imageHeight), new TextViewModel(
				parent.getContext().getString(R.string.detail_hfq), 0xffeeeeee, -1,
				TEXT_SIZE, 1, 3, 0,
				StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
				R.drawable.speed_setting_selected,
				R.drawable.speed_setting_selected, imageWidth, imageHeight,
				true), false);
		listFq.add(itemModelSort3);

		return listFq;
	}

	/**
	 * Four indicator rows with no left icon; the right icon of each starts hidden.
	 */
	private List<RowItemModel> initFilterMethodListVolume() {
		listVolume = new ArrayList<RowItemModel>();

		// VOL
		RowItemModel itemModelSort1 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.vol), 0xffeeeeee, -1,
						TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listVolume.add(itemModelSort1);

		// MACD
		RowItemModel itemModelSort2 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.macd), 0xffeeeeee, -1,
						TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listVolume.add(itemModelSort2);

		// KDJ
		RowItemModel itemModelSort3 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.kdj), 0xffeeeeee, -1,
						TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listVolume.add(itemModelSort3);

		// RSI
		RowItemModel itemModelSort4 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.rsi), 0xffeeeeee, -1,
						TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listVolume.add(itemModelSort4);

		return listVolume;
	}

	/**
	 * 周期选择
	 */
	private List<RowItemModel> initFilterMethodListCycle() {
		// Five cycle rows whose positions 0 to 4 are the row indexes handled by setSelectedCycle.
		listCycle = new ArrayList<RowItemModel>();

		// 5分
		RowItemModel itemModelSort1 = new RowItemModel(
				null,
				new TextViewModel(
						parent.getContext().getString(R.string.kline_5_min), 0xffeeeeee,
						-1, TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listCycle.add(itemModelSort1);

		// 60分
		RowItemModel itemModelSort2 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.kline_60_min), 0xffeeeeee,
						-1, TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listCycle.add(itemModelSort2);

		// 日
		RowItemModel itemModelSort3 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.kline_day), 0xffeeeeee,
						-1, TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listCycle.add(itemModelSort3);

		// 周
		RowItemModel itemModelSort4 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.kline_week), 0xffeeeeee,
						-1, TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listCycle.add(itemModelSort4);

		// 月
		RowItemModel itemModelSort5 = new RowItemModel(null,
				new TextViewModel(
						parent.getContext().getString(R.string.kline_month), 0xffeeeeee,
						-1, TEXT_SIZE, 1, 3, 0,
						StringUtils.dipToPx(10.0F)), null, new ImageViewModel(
						R.drawable.speed_setting_selected,
						R.drawable.speed_setting_selected, imageWidth,
						imageHeight, true), false);
		listCycle.add(itemModelSort5);

		return listCycle;
	}

	/**
	 * 设置选中项Volume
	 * 
	 * @param index
	 */
	private void selectedVolume(int index) {
		// Hides every row's right icon, then shows the one at index; an out-of-range index leaves
		// all hidden.
		int iSize = listVolume.size();
		for (int i = 0; i < iSize; i++) {
			listVolume.get(i).iconRight.isHidden = true;
		}
		if ((index >= 0)
				&& (index < listVolume.size())) {
			listVolume.get(index).iconRight.isHidden = false;
		}
	}

	/**
	 * 设置选中项Fq
	 * 
	 * @param index
	 */
	private void selectedFq(int index) {
		// Same as selectedVolume but on the fq rows.
		int iSize = listFq.size();
		for (int i = 0; i < iSize; i++) {
			listFq.get(i).iconRight.isHidden = true;
		}
		if ((index >= 0)
				&& (index < listFq.size())) {
			listFq.get(index).iconRight.isHidden = false;
		}
	}

	/**
	 * Builds a one-row list with the given text and an arrow icon whose size, 10 by 14, is not
	 * converted from dp.
	 */
	private List<RowItemModel> initFilterMethodList(String text) {
		List<RowItemModel> list = new ArrayList<RowItemModel>();

		RowItemModel itemModelSort1 = new RowItemModel(null,
				new TextViewModel(text, 0xffc9c9c9, -1, 16,
						1, 0, StringUtils.dipToPx(10.0F), 0),
				null, new ImageViewModel(R.drawable.fund_arrow,
						R.drawable.fund_arrow, 10, 14), false);
		list.add(itemModelSort1);

		return list;
	}

	@Override
	public void touchEvent(View clickView, MotionEvent event) {
		// Only views tagged with a RoundRectListAdapter.ViewHolder are handled; other taps are
		// ignored.
		Object obj = clickView.getTag();
		if (obj instanceof RoundRectListAdapter.ViewHolder) {
			// ListIndex picks the list and itemIndex the row within it.
			switch (((RoundRectListAdapter.ViewHolder) obj).ListIndex) {
			case 0:
				setSelectedCycle(((RoundRectListAdapter.ViewHolder) obj).itemIndex);
				break;
			case 1:
				// Rows 0 and 2 react only when the cycle is not the 5-minute or 60-minute row,
				// matching the rows disabled in setSelectedCycle; row 1 always selects 12.
				if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 0
						&& currentSelectedCycle != 0
						&& currentSelectedCycle != 1)
					setSelectedFQ(11);
				else if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 1)
					setSelectedFQ(12);
				else if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 2
						&& currentSelectedCycle != 0
						&& currentSelectedCycle != 1)
					setSelectedFQ(10);
				break;
			case 2:
				// Turns the tapped row into an indicator code, the inverse of the mapping in
				// setSelectedMacd: row 1 gives 2 and row 2 gives 1.
				if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 0)
					setSelectedMacd(0);
				else if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 1)
					setSelectedMacd(2);
				else if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 2)
					setSelectedMacd(1);
				else if (((RoundRectListAdapter.ViewHolder) obj).itemIndex == 3)
					setSelectedMacd(4);
				break;
			}
		}
	}
}
