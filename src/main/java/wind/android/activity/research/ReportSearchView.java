/*
 * Builds the research report search form: a keyword field, three filter rows (class, trade,
 * source) and a date range picker. The filter rows open one shared ReportSearchPopView in a lazily
 * created PopupWindow. The list comes from a Session cache, or from a server request whose reply
 * is passed through the main controller and reaches the pop-up in InvokeOnMainThread(Object).
 * Choices come back in onChoose, which updates the label, HDSession and the static ids. The search
 * button turns the current state into a QueryConditionInfo and hands it to the controller.
 */
package wind.android.activity.research;

import adapter.RoundRectListAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.SkyResearchReport;

import data.network.SkyCallbackData;
import data.skydata.QueryConditionInfo;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.NetManager;

import ui.UIButton;
import ui.UIDatePicker;

import util.ToastTool;

import wind.adf.R;
import wind.android.tools.Session;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

public class ReportSearchView extends LinearLayout implements
		TouchEventListener,OnClickListener,OnPickerSelectListener, ISkyDataListener,InvokeOnMainThreadListener {

	private UIDatePicker picker;
	private ImageView searchBtn;
	private ImageView deleteBtn;
	private EditText edit;
	/**
	 * Values matched against ViewHolder.ListIndex in touchEvent to choose which pop-up or the
	 * picker to open.
	 */
	public static final int ROUND_NAME_CLASS = 1;
	public static final int ROUND_NAME_TRADE = 2;
	public static final int ROUND_NAME_SOURCE = 3;
	private static final int ROUND_NAME_TIME = 4;

	TextView classLabel;
	TextView tradeLabel;
	TextView sourceLabel;
	private RelativeLayout roundClass;
	private RelativeLayout roundTrade;
	private RelativeLayout roundSource;

	private UIButton btn;
	public PopupWindow popWindow;
	/**
	 * 全部 acts as "no filter"; searchReport leaves out any field whose chosen value equals it.
	 */
	private String chosedClass = "全部";
	private String chosedTrade = "全部";
	private String chosedSource = "全部";
	/** Static, like HDSession's labels, so a new search view sends the ids of the restored choices. */
	private static String chosedClassId;
	private static String chosedSourceid;
	private ReportSearchPopView layout;

	/**
	 * Both stay null until the picker reports a selection, and the date filter is sent only when
	 * both are set.
	 */
	String leftTime;
	String rightTime;
	private ResearchViewController controller;
	public ReportSearchView(Context context,ResearchViewController controller) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.research_report_search, this);
		roundClass = this.findViewById(R.id.research_report_search_round_class);
		classLabel = this.findViewById(R.id.research_report_class_label);
		roundTrade = this.findViewById(R.id.research_report_search_round_trade);
		tradeLabel = this.findViewById(R.id.research_report_trade_label);
		roundSource = this.findViewById(R.id.research_report_search_round_source);
		sourceLabel = this.findViewById(R.id.research_report_source_label);
		initRoundList();
		// the date range row opens the picker
		findViewById(R.id.research_report_search_round_time).setOnClickListener(this);
		searchBtn = this.findViewById(R.id.report_search_image);
		searchBtn.setOnClickListener(this);
		deleteBtn = this.findViewById(R.id.report_search_delete);
		deleteBtn.setOnClickListener(this);
		edit = this.findViewById(R.id.report_search_edit);
		edit.setHint("输入关键字");
		edit.setTextColor(0xFF313131);
		btn = this.findViewById(R.id.report_search_btn);
		// Hides the side bar's pop-up before searching, so it does not stay over the results.
		btn.setTouchListener(new TouchEventListener() {
			
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
				searchReport();
			}
		});
		this.controller = controller;
		// The picker reports back through onSelect, which copies its range into leftTime and
		// rightTime.
		picker = new UIDatePicker(getContext());
		picker.setOnPickerSelectListener(this);
		picker.setTimeTitleView(true);
	}

	/**
	 * Shows the stored choices on the labels and routes taps on each filter row to onClick.
	 */
	private void initRoundList(){
		
		// Labels and chosen fields are restored from HDSession; onChoose updates both and the ids.
		this.classLabel.setText(chosedClass = HDSession.getInstance().getReportClass());
		this.roundClass.setOnClickListener(this);
	
		tradeLabel.setText(chosedTrade = HDSession.getInstance().getTradeClass());
		this.roundTrade.setOnClickListener(this);
		
	
		
		this.sourceLabel.setText(chosedSource = HDSession.getInstance().getSourceClass());
		this.roundSource.setOnClickListener(this);
	}
	
	/**上传搜索条件到服务器*/
	private void searchReport() {
		// Without a network it only shows a toast for 1000 ms and sends no query.
		if(!NetManager.isNetworkAvailable()){
			ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
		}else{
			QueryConditionInfo info = new QueryConditionInfo();
			// Pads the dates to whole days: a start day X becomes "X 00:00:00" and an end day Y
			// becomes "Y 23:59:59", so both ends are included.
			if(leftTime != null && rightTime != null){
				info.docBeginDate = "" + leftTime +" 00:00:00";
				info.docEndDate = "" + rightTime +" 23:59:59";
			}
			info.docKey = edit.getText().toString();
			// Class and source filters are sent as the comma-joined ids from onChoose, while trade
			// is sent by name, because the trade pop-up yields no id.
			if(!chosedClass.equals("全部")) {
				info.docClassIdMany = chosedClassId;
			}
			if(!chosedTrade.equals("全部")) {
				info.docTradeName = chosedTrade;
			}
			if(!chosedSource.equals("全部")) {
				info.docSourceMany = chosedSourceid;
			}
			controller.queryReportInfo(info);
		}
	}
	
	@Override
	public void touchEvent(View sender, MotionEvent event) {
		Object obj = sender.getTag();
		if (obj instanceof RoundRectListAdapter.ViewHolder) {
			((RoundRectListAdapter.ViewHolder) obj).relativeLayout.setBackgroundColor(Color.TRANSPARENT);
			roundClass.setBackgroundResource(R.drawable.settinground);
			roundTrade.setBackgroundResource(R.drawable.settinground);
			roundSource.setBackgroundResource(R.drawable.settinground);
			switch (((RoundRectListAdapter.ViewHolder) obj).ListIndex) {
			case ROUND_NAME_CLASS:
				showPopWindow(ROUND_NAME_CLASS);
				break;
			case ROUND_NAME_TRADE:
				showPopWindow(ROUND_NAME_TRADE);
				break;
			case ROUND_NAME_SOURCE:
				showPopWindow(ROUND_NAME_SOURCE);
				break;
			case ROUND_NAME_TIME:
					picker.show();
				break;
			}
		}
	}

	/**
	 * Creates the pop-up once, sized like the main controller's leftPopWindow, and reuses it. Each
	 * call clears it and sets the title before filling it, because addItem checks labels against
	 * that title's previous choice. On a cache miss it only sends the request, and the list
	 * appears when the reply arrives.
	 */
	private void showPopWindow(int lable) {
		if (popWindow == null) {
			layout = new ReportSearchPopView(getContext(), this);
			popWindow = new PopupWindow(layout, WiAndroidAppDelegate.getMainController().leftPopWindow.getWidth(),
										WiAndroidAppDelegate.getMainController().leftPopWindow.getHeight(), true);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.setAnimationStyle(R.style.ResearchSearchAnimation);
		}
		layout.clearAllView();
		switch (lable) {
		case ROUND_NAME_CLASS:
			layout.setTitle("类别", chosedClass);
			if (Session.classData == null) {
				SkyResearchReport.getAllDocClassRequest(this);
			} else {
				layout.addItem(Session.classData);
			}
			break;
		case ROUND_NAME_TRADE:
			layout.setTitle("行业", chosedTrade);
			if (Session.tradeDate == null) {
				SkyResearchReport.getAllDocTradeRequest(this);
			} else {
				layout.addItem(Session.tradeDate);
			}
			break;
		case ROUND_NAME_SOURCE:
			layout.setTitle("来源", chosedSource);
			if (Session.sourceData == null) {
				SkyResearchReport.getAllPermissionDealerRequest(this);
			} else {
				layout.addItem(Session.sourceData);
			}
			break;
		}
		// Anchored below the main tab bar, shifted right by the main_left_pop_left dimension and 2
		// px down.
		popWindow.showAsDropDown(WiAndroidAppDelegate.getMainController().tabBar, (int) getResources().getDimension(R.dimen.main_left_pop_left), 2);
	}

	@Override
	public void onClick(View view) {
		if(view.equals(deleteBtn)){
			edit.setText("");
		}else if(view.equals(searchBtn)) {
			searchReport();
		} else if(view.equals(roundClass)) {
			showPopWindow(ROUND_NAME_CLASS);
		} else if(view.equals(roundTrade)) {
			showPopWindow(ROUND_NAME_TRADE);
		} else if(view.equals(roundSource)) {
			showPopWindow(ROUND_NAME_SOURCE);
		} else if(view.getId() == R.id.research_report_search_round_time) {
			picker.show();
		}
	}

	@Override
	public void onSelect(int tag) {
		// The picker gives dates separated by slashes, and every slash becomes a dash for the
		// query strings.
		leftTime = picker.getLeftTime().replaceAll("/", "-");
		rightTime = picker.getRightTime().replaceAll("/", "-");
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		WiAndroidAppDelegate.getMainController().sendMessage(this, data);
	}

	@Override
	public void InvokeOnMainThread(int arg) {
		
	}

	@Override
	public void InvokeOnMainThread(Object args) {
		// If the pop-up was never created, the reply is dropped; otherwise addItem chooses its
		// branch by the reply's element type.
		if(layout!=null){
			layout.addItem((SkyCallbackData) args);
		}
	}

	/**
	 * A null or empty choice becomes 全部, and the label, HDSession value and static id are updated
	 * together so a later search view starts from the same state; trade keeps no id.
	 */
	public void onChoose(String type, String choose,String chooseId) {
		if (choose == null || choose.equals(""))
			choose = "全部";
		if (type.equals("类别")) {
			chosedClass = choose;
			HDSession.getInstance().setReportClass(choose);
			chosedClassId = chooseId;
			classLabel.setText(choose);
		} else if (type.equals("行业")) {
			chosedTrade = choose;
			HDSession.getInstance().setTradeClass(choose);
			tradeLabel.setText(choose);
		} else if (type.equals("来源")) {
			chosedSource = choose;
			HDSession.getInstance().setSourceClass(choose);
			chosedSourceid = chooseId;
			sourceLabel.setText(choose);
		}
	}
}
