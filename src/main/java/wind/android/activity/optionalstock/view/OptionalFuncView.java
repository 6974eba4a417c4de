/*
 * Hosts the side function panel of the optional-stock screen: a pin-style PasteFunctionView
 * holding four layout choices plus group and edit buttons, and a pop window that slides in from
 * the right with either a group list or an edit view. Every clickable view carries an integer tag,
 * and both click paths, onClick and onOptionalClick, funnel into changeFunc, which dispatches on
 * that tag. preTouchId remembers the last chosen function and decides whether a layout tap is a
 * real change. Results leave through FuncListener, some of them after a short delay posted through
 * the Handler.
 */
package wind.android.activity.optionalstock.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import network.NetManager;

import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockEditActivity;
import wind.android.activity.optionalstock.adapter.SwitchGroupListAdapter;
import wind.android.activity.optionalstock.listener.FuncListener;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.tools.Skin;
import wind.android.ui.CustomButton;
import wind.android.ui.PasteFunctionView;
import wind.android.ui.PasteImageView;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

public class OptionalFuncView extends LinearLayout implements AdapterView.OnItemClickListener,View.OnClickListener,View.OnTouchListener,PasteFunctionView.OptionalListener {
	private final static int func_tlr_id = 0;
	private final static int func_ltr_id = 1;
	private final static int func_nine_id = 2;
	private final static int func_list_id = 3;
	private final static int func_change_id = 4;
	private final static int func_selfgroup_id = 5;
	private final static int func_selfedit_id = 6; 
	private final static int func_pop_id = 7;
	private final static int func_main_id = 8;
	/**
	 * The constants above are the tag values that changeFunc switches on; each view built in
	 * initView carries one of them.
	 */
	private int func_current_id = 0;
	/**
	 * Last function chosen. It starts at the saved layout frame (0-3) and later also takes the
	 * group (5) or edit (6) id.
	 */
	private int preTouchId = 0;
	private Context context;
	
	private ArrayList<SelfStockTreeGroupModel> groupNodeList;
	public  OptionalStockEditActivity editActivity;
	private LinearLayout optional_func_pop;
	private LinearLayout optional_func_popwindow;
	private RelativeLayout optional_func_top;
	private TextView optional_func_pop_title;
	private Button optional_func_pop_button;
	private LinearLayout optional_func_pop_content;
	private ListView switchGroupList;
	private SwitchGroupListAdapter groupAdapter;
	private PasteFunctionView pasteFunctionView;
	private CustomButton[] func_buttons;
	private PasteImageView func_option_tlr;
	private PasteImageView func_option_ltb;
	private PasteImageView func_option_nine;
	private PasteImageView func_option_list;
	private PasteImageView func_option_select;
	private PasteImageView func_option_more;
	private PasteImageView func_option_edit;
	/**
	 * Horizontal slide distance in pixels for the pop window; it is read from a dimension
	 * resource.
	 */
	private float popWidth;
	private int funcWidth;
	private FuncListener listener;
	/**
	 * Duration in milliseconds of every slide animation; the group-switch delay is derived from
	 * it.
	 */
	private int second = 300;
	/**
	 * Set when a slide-in or slide-out starts, not when it ends; getUnMoveState reports its
	 * negation.
	 */
	public boolean isPopWindowShow;

	public OptionalFuncView(Context context) {
		super(context);
		initView(context);
	}
	public OptionalFuncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public boolean getFuncVisibility(){
		return pasteFunctionView.getFold();
	}
	public boolean getPopwindowVisibility(){
		if(optional_func_popwindow != null){
			return optional_func_popwindow.getVisibility()==VISIBLE;
		}else{
			return false;
		}
	}
	
	/**
	 * True only in edit mode with the pop window on screen; the group list being shown gives
	 * false.
	 */
	public boolean getEditViewVisibility(){
		if(optional_func_popwindow != null){
			return preTouchId == func_selfedit_id && optional_func_popwindow.getVisibility()==VISIBLE;
		}else{
			return false;
		}
	}

	public FuncListener getListener() {
		return listener;
	}
	public void setListener(FuncListener listener) {
		this.listener = listener;
	}
	/**
	 * Builds the whole panel once. The stored frame both highlights the matching layout image and
	 * seeds preTouchId.
	 */
	private void initView(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.optional_func_popview, this);
		optional_func_pop = this.findViewById(R.id.optional_func_pop);
		optional_func_popwindow = this.findViewById(R.id.optional_func_popwindow);
		optional_func_top = findViewById(R.id.optional_func_top);
		optional_func_pop_title = findViewById(R.id.optional_func_pop_title);
		optional_func_pop_button = findViewById(R.id.optional_func_pop_button);
		optional_func_pop_button.setTag(func_pop_id);
		optional_func_pop_button.setOnClickListener(this);
		optional_func_pop_content = findViewById(R.id.optional_func_pop_content);
		popWidth = getResources().getDimension(R.dimen.func_pop_content_width);
		funcWidth = StringUtils.dipToPx(160);
		initGroupView();
		// Tags the panel itself so it also fits the tag scheme, and registers it for touches so
		// that onTouch can swallow them.
		setTag(func_main_id);
		this.setOnTouchListener(this);
		pasteFunctionView = findViewById(R.id.pasteFunctionView);
		// The pin view starts hidden, and this class becomes its click callback so its images
		// reach changeFunc.
		pasteFunctionView.setVisibility(View.GONE);
		pasteFunctionView.setOptionalListener(this);
		func_option_tlr = new PasteImageView(getContext());
		func_option_ltb = new PasteImageView(getContext());
		func_option_nine = new PasteImageView(getContext());
		
		func_option_list = new PasteImageView(getContext());
		func_option_select = new PasteImageView(getContext());
		func_option_more = new PasteImageView(getContext());
		func_option_edit = new PasteImageView(getContext());
		
		func_option_tlr.setBackResourceId(R.drawable.menu_option_topb, R.drawable.menu_option_topb_click);
		func_option_tlr.setTag(0);
		func_option_ltb.setBackResourceId(R.drawable.menu_option_leftr, R.drawable.menu_option_leftr_click);
		func_option_ltb.setTag(1);
		func_option_nine.setBackResourceId(R.drawable.menu_option_nine, R.drawable.menu_option_nine_click);
		func_option_nine.setTag(2);
		func_option_list.setBackResourceId(R.drawable.menu_option_list, R.drawable.menu_option_list_click);
		func_option_list.setTag(3);
		// Tag 4 equals func_change_id, so tapping the group head goes through the branch that
		// closes an open pop window.
		func_option_select.setTag(4);
		
		
		// The four layout images form one group whose head image, func_option_select, shows the
		// current choice.
		pasteFunctionView.addGroupView(func_option_select,
				new PasteImageView[] { func_option_tlr, func_option_ltb, func_option_nine,func_option_list});
		
		// A frame of -1 is handled like 0 (top/bottom). A value outside -1..3 selects no image and
		// is copied into preTouchId as it is.
		int frame = HDSession.getInstance().getOptionStockFrame();
		if(frame == -1 || frame == 0){
			func_option_select.setBackResourceId(R.drawable.menu_option_topb, R.drawable.menu_option_topb_click);
			func_option_tlr.setSelected(true);
		}else if(frame == 1){
			func_option_select.setBackResourceId(R.drawable.menu_option_leftr, R.drawable.menu_option_leftr_click);
			func_option_ltb.setSelected(true);
		}else if(frame == 2){
			func_option_select.setBackResourceId(R.drawable.menu_option_nine, R.drawable.menu_option_nine_click);
			func_option_nine.setSelected(true);
		}else if(frame == 3){
			func_option_select.setBackResourceId(R.drawable.menu_option_list, R.drawable.menu_option_list_click);
			func_option_list.setSelected(true);
		}
		if(frame == -1){
			frame = 0;
		}
		
		preTouchId = frame;
		
		
		
		func_option_more.setBackResourceId(R.drawable.sidebar_option_group, R.drawable.sidebar_option_group_click);
		func_option_more.setTag(func_selfgroup_id);
		pasteFunctionView.addAlone(func_option_more);
		
		
		func_option_edit.setBackResourceId(R.drawable.sidebar_option_edit, R.drawable.sidebar_option_edit_click);
		// 6 is func_selfedit_id, so this button opens the edit view.
		func_option_edit.setTag(6);
		pasteFunctionView.addAlone(func_option_edit);
	}
	
	/**
	 * Toggles the pop window. Tapping the same function while it is visible slides it out by
	 * popWidth and hides it once the animation ends; any other case shows it and slides it in from
	 * popWidth to 0.
	 */
	private void startPopwindowAnima(int touchID){
		if(optional_func_popwindow.getVisibility() == VISIBLE && touchID == preTouchId){
			TranslateAnimation trans = new TranslateAnimation( 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, popWidth, 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, 0.0f);
			trans.setDuration(second);
			trans.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					optional_func_pop.clearAnimation();
					optional_func_popwindow.setVisibility(LinearLayout.GONE);
				}
			});
			// An animation only starts when none is attached, so rapid taps cannot stack them;
			// clearAnimation in onAnimationEnd frees the slot again.
			if(optional_func_pop.getAnimation() == null){
				optional_func_pop.startAnimation(trans);
			}
			isPopWindowShow = false;
		}else{
			optional_func_popwindow.setVisibility(LinearLayout.VISIBLE);
			TranslateAnimation trans = new TranslateAnimation( 
					Animation.ABSOLUTE, popWidth, 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, 0.0f);
			trans.setDuration(second);
			trans.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					optional_func_pop.clearAnimation();
				}
			});
			if(optional_func_pop.getAnimation() == null){
				optional_func_pop.startAnimation(trans);
			}
			isPopWindowShow = true;
		}
		
	}
	
	/**
	 * Creates the group list once with an empty adapter; notifyGroup fills it each time the group
	 * function is opened.
	 */
	public void initGroupView(){
		switchGroupList = new ListView(context);
		switchGroupList.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT));
		switchGroupList.setDivider(null);
		switchGroupList.setDividerHeight(0);
		switchGroupList.setVerticalScrollBarEnabled(false);
		switchGroupList.setSelector(getResources().getDrawable(R.drawable.selectcolor));
		switchGroupList.setOnItemClickListener(this);
		switchGroupList.setCacheColorHint(Color.TRANSPARENT);
		groupAdapter = new SwitchGroupListAdapter(context, null);
		switchGroupList.setAdapter(groupAdapter);
	}
	
	/**
	 * Copies the sector names from Skin.optionalGroupList into Skin.selfGroupNames and the
	 * adapter. A null list leaves the previous names in place.
	 */
	private void notifyGroup(){
		groupNodeList = Skin.optionalGroupList;
		if(groupNodeList != null){
			ArrayList<String> groupNames = new ArrayList<String>();
			for(int i=0;i<groupNodeList.size();i++){
				groupNames.add(groupNodeList.get(i).sectorName);
			}
			Skin.selfGroupNames = groupNames;
			groupAdapter.setGroups(groupNames);
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Moves the blue highlight to the tapped group and, in group mode, asks the listener to switch
	 * to it after the delay.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(editActivity != null){
			editActivity.onDisapear();
		}
		
		WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
		SwitchGroupListAdapter.ViewHolder holder = (SwitchGroupListAdapter.ViewHolder)view.getTag();
		TextView contentView = holder.groupName;
		// preGroup holds the TextView highlighted last time, so tapping the highlighted row again
		// does nothing.
		if(groupAdapter.preGroup != contentView){
			if(groupAdapter.preGroup != null){
				groupAdapter.preGroup.setTextColor(Color.WHITE);
			}
			
			contentView.setTextColor(0xFF027FFF);
			groupAdapter.preGroup = contentView;
			
			if(listener != null){
				// The position check ignores re-selection. prePosition starts at -1, so the first
				// pick always passes.
				if(preTouchId == func_selfgroup_id && prePosition != position){
					Skin.currentIndex = position;
					Message msg = Message.obtain();
					msg.what = 100;
					msg.arg1 = position;
					// The delay is second + 3, which is 303 ms, just longer than the 300 ms slide
					// animation.
					handler.sendMessageDelayed(msg, second + 3);
					prePosition = position;
				}
			}
		}
	}
	
	private int prePosition = -1;
	
	/**
	 * A Handler built with no arguments is bound to the Looper of the thread that constructs this
	 * view. Message 100 carries the group position in arg1.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				int pos = msg.arg1;
				if(listener != null){
					listener.typeSwitchSelfStock(pos);
				}
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * Folds the pin view if it is open and slides a visible pop window out. It is used when a new
	 * layout is picked.
	 */
	public void backView(){
		//图钉退回
		if(pasteFunctionView.getFold()){
			pasteFunctionView.startAnimationOut();
		}
		//popview退回
		if(optional_func_popwindow.getVisibility() == VISIBLE){
			if(editActivity != null){
				editActivity.onDisapear();
			}
			TranslateAnimation trans = new TranslateAnimation( 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, popWidth, 
					Animation.ABSOLUTE, 0.0f, 
					Animation.ABSOLUTE, 0.0f);
			trans.setDuration(second);
			trans.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					optional_func_pop.clearAnimation();
					optional_func_popwindow.setVisibility(LinearLayout.GONE);
				}
			});
			if(optional_func_pop.getAnimation() == null){
				optional_func_pop.startAnimation(trans);
			}
			isPopWindowShow = false;
		}
	}
	
	@Override
	public void onClick(View view) {
		changeFunc(view);
	}
	
	/**
	 * Consumes every touch while the pin is open or the pop window is shown, so the views beneath
	 * get nothing; otherwise touches pass through.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		boolean isFold = pasteFunctionView.getFold();//针脚是否折叠
		boolean isPopupShow = getPopwindowVisibility();//popupwindow是否显示
		if(isFold || isPopupShow){
			return true;
		}else{
			return false;
		}
	}
	
	public void changeFunc(View view){
		// The tag goes through toString, so Integer and String tags both work; a tag that is not
		// numeric throws NumberFormatException.
		int id = Integer.valueOf(view.getTag().toString());
		if (id >= func_tlr_id && id <= func_list_id) {
			// Tapping the current layout again is ignored; a new layout notifies the listener,
			// closes the panels, and then becomes preTouchId.
			if (id != preTouchId) {
				if (listener != null) {
					listener.typeBasic(id);
				}
				backView();
				preTouchId = id;
			}
		} else if(id == func_selfgroup_id || id == func_selfedit_id){
			if (optional_func_pop_content != null) {
				// The content area holds only one child at a time, so it is emptied before the
				// edit view or the group list is added.
				optional_func_pop_content.removeAllViews();
			}
			if(id == func_selfedit_id){
				optional_func_top.setVisibility(View.VISIBLE);
				optional_func_pop_title.setText(getResources().getString(R.string.edit_selfstock));
				// A fresh edit view is created on every open, replacing the editActivity from
				// before.
				editActivity = new OptionalStockEditActivity(context);
				optional_func_pop_content.addView(editActivity);
			}else if(id == func_selfgroup_id){
				optional_func_top.setVisibility(View.GONE);
				optional_func_pop_content.addView(switchGroupList);
				notifyGroup();
			}
			// Only the content and preTouchId change here; the pop window's visibility is not
			// touched.
			preTouchId = id;
		}
		else if(id == func_pop_id){
			if(editActivity != null){
				editActivity.onDisapear();
			}
			WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
			// Without a network it stops after the toast, and nothing is saved.
			if (!NetManager.isNetworkAvailable()) {
				ToastTool.showToast("没有可用的网络连接，请查看网络设置", Toast.LENGTH_LONG);
				return;
			}
			
			// While the edit view is still loading stocks, saving is skipped.
			if(editActivity != null && editActivity.isLoadStock)
				return;
			
			if(editActivity != null){
				editActivity.saveDataToServer();
			}
			// typeEditSelfStock(2) is sent only when the current group's sectorId is exactly "0".
			if(Skin.currentOptionalGroup != null && Skin.currentOptionalGroup.sectorId != null 
					&& Skin.currentOptionalGroup.sectorId.equals("0")){
				if(listener != null){
					listener.typeEditSelfStock(2);
				}
				
			}
		}else if(id == func_change_id){
			// Slides the pop window out when it is visible; nothing happens when it is hidden.
			if(optional_func_popwindow.getVisibility() == VISIBLE){
				TranslateAnimation trans = new TranslateAnimation( 
						Animation.ABSOLUTE, 0.0f, 
						Animation.ABSOLUTE, popWidth, 
						Animation.ABSOLUTE, 0.0f, 
						Animation.ABSOLUTE, 0.0f);
				trans.setDuration(second);
				trans.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						optional_func_pop.clearAnimation();
						optional_func_popwindow.setVisibility(LinearLayout.GONE);
					}
				});
				if(optional_func_pop.getAnimation() == null){
					optional_func_pop.startAnimation(trans);
				}
			}
		}
	}
	/**
	 * Callback from PasteFunctionView; its images take the same path as ordinary clicks.
	 */
	@Override
	public void onOptionalClick(View view) {
		changeFunc(view);
	}
	/**
	 * Reports that the panel may be moved only while the pop window is not shown.
	 */
	@Override
	public boolean getUnMoveState() {
		return !isPopWindowShow;
	}
	public void refreshSelfStockEdit(){
		if(editActivity != null){
			editActivity.refreshEditList();
		}
	}

}
