/*
 * Runs a stock search screen. Each edit of the input field sends a keyword request through
 * Fund.SearchRequest. The reply arrives in OnSkyCallback, goes to the main controller, and comes
 * back on the main thread in InvokeOnMainThread, which rebuilds the shared searchResult list
 * behind the adapter. When the field is empty, the same list shows stored history from the
 * search_record table instead, and isHistory records which of the two it holds. Each row is marked
 * as added by matching its code against the current optional group, and tapping a row saves it to
 * history and then opens a detail view chosen from the code and the view on top of the stack.
 */
package wind.android.activity.search;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import business.Fund;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import controller.StackController;

import data.network.SkyCallbackData;
import data.skydata.Options;

import database.DBManager;

import datamodel.ImageViewModel;
import datamodel.TCPInvokeType;
import datamodel.sky.responseMod.search.SkySearch;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Vector;

import listener.ISkyDataListener;
import listener.InvokeOnMainThreadListener;

import network.model.NetCallerModel;

import tortedor.UserAction;

import ui.UIButton;
import ui.UIEditView;
import ui.keyboard.UIKeyBoard;

import util.Logger;
import util.StringUtils;
import util.ToastTool;

import wind.adf.R;
import wind.android.activity.f9.SpeedF9View;
import wind.android.activity.optionalstock.OptionalStockInit;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.fund.FundF11Activity;
import wind.android.adapter.SearchResultAdapter;
import wind.android.customview.NavigationBar;
import wind.android.listener.OnOptionalStockInitListener;
import wind.android.model.CommonStockModel;
import wind.android.model.SearchRecord;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;
import wind.app.WiAndroidAppDelegate;

/**
 * 搜索股票界面
 */
public class StockSearchActivity extends BaseActivity implements ISkyDataListener, AdapterView.OnItemClickListener,
		OnOptionalStockInitListener, UIKeyBoard.KeySearchEventListener, TouchEventListener,RecognizerDialogListener,
		InvokeOnMainThreadListener {

	private Options options;
	/**
	 * Backing list shared with the adapter. It holds either history rows or live results, so every
	 * rebuild clears it in place and then calls notifyDataSetChanged rather than replacing the
	 * reference.
	 */
	private Vector<CommonStockModel> searchResult;
	private SearchResultAdapter adapter;
	private UIEditView searchField;
	private UIButton soundBtn;
	private ListView searchResutlList;
	private ArrayList searchRecord;
	/**
	 * Passed unchanged as the type filter of every search request.
	 */
	private byte[] searchTypes = new byte[] { (byte) 0x0b, 0x0a, (byte) 0x09, (byte) 0x08,
			(byte) 0x05 };
	/**
	 * True while the list shows stored history. searchEvent acts only when this is false, so the
	 * search key never opens a history row.
	 */
	private boolean isHistory = true;
	private boolean isTrade = false;
	private SkyCallbackData data;
	/**
	 * Sequence number returned by the latest Fund.SearchRequest. A reply is used only when its
	 * SerialNum matches, so replies to earlier keystrokes are dropped. The values -1 and -2
	 * trigger the network toasts in getSearchInfo.
	 */
	private int serialNum;
	private OptionalStockInit optionalStockInit;
	private SelfStockTreeGroupModel currentGroup;
	private Bundle bundle;
	/**
	 * Position of the last tapped row, reused later by refreshResult.
	 */
	private int clickItemNum;
	private RelativeLayout mainLayout;
	/**
	 * Codes in the current optional group, rebuilt by initWindCodes and by stockInitComplete, and
	 * read by isAdd.
	 */
	private ArrayList<String> windCodes;
	private ArrayList<SelfStockTreeModel> addList;
	private boolean isBuy;
	

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Case 1 is posted by closeProcessView and case 3 by onCallBack, so those UI updates
			// run through this handler instead of at the caller's point.
			switch (msg.what) {
			case 0:
				isHistory = false;
				searchResult.clear();
				if (!data.data.isEmpty() && serialNum == data.SerialNum) {
					String[] result = ((SkySearch) data.data.get(0)).g_tableres;
					initWindCodes();
					// g_tableres is a flat array of triples: name, code, type. For example, a
					// length of 7 gives 7 / 3 = 2 stocks, and the extra element is ignored.
					for (int i = 0; i < result.length / 3; i++) {
						CommonStockModel stock = new CommonStockModel(result[i * 3 + 1],
								result[i * 3], result[i * 3 + 2]);

						// 过滤掉企业的搜索结果
						if (result[i * 3 + 2].equals("企业")) {
							continue;
						}

						if (isAdd(result[i * 3 + 1])) {
							stock.setAdd(true);
						} else {
							stock.setAdd(false);
						}

						searchResult.add(stock);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				closeProgressBar();
				break;
			case 3:
				refreshResult();
				break;
			default:
				break;
			}

		};
	};
	private int SEARCH_RESULT = 0;
	RecognizerDialog iatDialog;


	/**
	 * onCreate runs before isTrade is assigned here, so the adapter gets the field's default
	 * value, which is also false.
	 */
	public StockSearchActivity(Context context) {
		super(context);
		onCreate(null);
		isTrade = false;
	}

	/**
	 * 智能搜索
	 * 
	 * @param context
	 * @param isBuy
	 */
	public StockSearchActivity(Context context, boolean isBuy) {
		super(context);
		// isTrade and isBuy must be set before onCreate, because onCreate passes isTrade to the
		// adapter.
		isTrade = true;
		this.isBuy = isBuy;
		MainUIActivity.getMainController().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		onCreate(null);
	}

	/**
	 * 智能搜索
	 * 
	 * @param context
	 * @param isTrade
	 * @param isBuy
	 */
	public StockSearchActivity(Context context, boolean isTrade, boolean isBuy) {
		super(context);
		this.isTrade = isTrade;
		this.isBuy = isBuy;
		MainUIActivity.getMainController().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		onCreate(null);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentPage(R.layout.stocksearch);
		UserAction.getInstance().submitUserActionEx("001600330001");
		this.windowID = 6;
		mainLayout = findViewById(R.id.searchBar);
		optionalStockInit = new OptionalStockInit();
		optionalStockInit.setInitListener(this);
		options = new Options();
		addList = new ArrayList<SelfStockTreeModel>();
		searchResult = new Vector<CommonStockModel>();
		searchResutlList = findViewById(R.id.search_result_list);
		// The adapter keeps a reference to searchResult, so later in-place changes to it appear
		// after notifyDataSetChanged.
		adapter = new SearchResultAdapter(context, searchResult, this,isTrade);
		searchResutlList.setAdapter(adapter);
		searchResutlList.setOnItemClickListener(this);
		soundBtn = findViewById(R.id.readButton);
		// The voice button starts hidden, but its touch listener is still attached so it works if
		// it is shown again.
		soundBtn.setVisibility(View.GONE);
		soundBtn.setTouchListener(this);
		buildEditText();
		// Must run before setListToRecord, which uses windCodes through isAdd to mark the history
		// rows.
		initWindCodes();

		// 默认显示历史记录
		setListToRecord();
	}

	/**
	 * 构建搜索输入框
	 */

	private void buildEditText() {
		UIButton searchBtn = new UIButton(context);
		ImageViewModel model = new ImageViewModel(R.drawable.search, R.drawable.search, 25, 25);
		searchBtn.setImageModel(model);
		ImageViewModel imbg = new ImageViewModel(R.drawable.search_bg);
		searchField = new UIEditView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, StringUtils.dipToPx(40));
		lp.setMargins(0, StringUtils.dipToPx(5), StringUtils.dipToPx(10), 0);
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.readButton);
		searchField.setLayoutParams(lp);
		searchField.getEditText().setTextSize(18);

		searchField.setBgImageModel(imbg);
		searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The keyboard's search key opens a lone result (searchEvent).
		UIKeyBoard.getKeyBoard().showMyKeyBoard(searchField.getEditText(), this);
		// Each text change, including one caused by setText, goes straight to getSearchInfo. There
		// is no debounce, and the serial check filters out stale replies.
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getSearchInfo(searchField.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		UIButton rightBtn = new UIButton(context);
		ImageViewModel rightModel = new ImageViewModel(R.drawable.login_delete,
				R.drawable.login_delete, 25, 25);
		rightBtn.setImageModel(rightModel);
		searchField.setRightButton(rightBtn);
		searchField.setLeftButton(searchBtn);
		searchField.setHint(context.getString(R.string.input_code));
		searchField.setHintTextColor(0xff888888);
		searchField.setTextColor(0xff313131);
		mainLayout.addView(searchField);

		// The clear button does nothing when the field is already empty. Otherwise it clears the
		// text and the results and falls back to the history list.
		rightBtn.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				String old = searchField.getText();
				if (old != null && "".equals(old)) {
					return;
				}
				searchField.setText("");
				searchResult.clear();
				adapter.notifyDataSetChanged();
				setListToRecord();
			}
		});
	}

	@Override
	protected void onPause() {
	}

	/**
	 * 获取搜索结果
	 * 
	 * @param keywords
	 */
	private void getSearchInfo(String keywords) {

		// An empty keyword shows history and sends no request. The serialNum check below then
		// still reads the value left by the previous request.
		if (keywords == null || keywords.length() == 0) {
			setListToRecord();
		} else {
			serialNum = Fund.SearchRequest(searchTypes, keywords, options, new NetCallerModel(""),
					this);
		}
		if (serialNum == -1) {
			ToastTool.showToast("网络连接断开", 2000);
		} else if (serialNum == -2) {
			ToastTool.showToast("当前网络没有连接，请查看网络设置", 2000);
		}
	}

	private void setListToRecord() {
		// Reads every history row each time. The list is cleared before the empty check, so an
		// empty table leaves an empty list.
		searchRecord = DBManager.getInstance().selectAllByTableName("search_record",
				SearchRecord.class);
		isHistory = true;
		searchResult.clear();
		if (searchRecord == null || searchRecord.size() == 0) {
			return;
		}
		// Walks the rows from last to first, so they are shown in the reverse of the order the
		// database returns them.
		for (int i = searchRecord.size() - 1; i >= 0; i--) {
			CommonStockModel stock = new CommonStockModel(((SearchRecord) searchRecord.get(i)).a,
					((SearchRecord) searchRecord.get(i)).b, ((SearchRecord) searchRecord.get(i)).c);
			if (isAdd(stock.getWindCode())) {
				stock.setAdd(true);
			} else {
				stock.setAdd(false);
			}

			searchResult.add(stock);
		}
		adapter.notifyDataSetChanged();
	}

	private void initWindCodes() {

		currentGroup = Skin.currentOptionalGroup;
		windCodes = new ArrayList<String>();
		// When no group is loaded and the user is logged in, the group is fetched asynchronously
		// under a progress bar. stockInitComplete then fills windCodes, so until then isAdd sees
		// an empty list.
		if (currentGroup != null) {
			for (int i = 0; i < currentGroup.records.length; i++) {
				windCodes.add(currentGroup.records[i].windCode);
			}
		} else {
			if (Skin.loginAuthData != null) {
				showProgressBar();
				Logger.getInstance().Write("*****showProgressBar*****");
				optionalStockInit.getSelfStockList();
			}
		}
	}

	/**
	 * 初始化数据成功后的回调
	 */
	@Override
	public void stockInitComplete() {
		// Posts message 1, so the progress bar is closed on the handler rather than directly
		// inside this callback.
		closeProcessView();
		Logger.getInstance().Write("*****closeProgressBar*****");
		currentGroup = Skin.currentOptionalGroup;
		windCodes = new ArrayList<String>();
		if (currentGroup != null) {
			for (int i = 0; i < currentGroup.records.length; i++) {
				windCodes.add(currentGroup.records[i].windCode);
			}
		}
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Clears the field before opening the recognizer, because onResults appends to the
		// existing text.
		searchField.setText("");
		showIatDialog();
	}
	
	public void showIatDialog(){
		iatDialog = new RecognizerDialog(getContext(), "appid=YOUR_APP_ID");
		
		iatDialog.setListener(this);
		
		String engine =  "sms";
		
		String area = "area=" + "全选";
		// Sets the recognition engine and its area parameter, then sets a 16 kHz sample rate
		// before showing the dialog.
		iatDialog.setEngine(engine, area, null); 
		iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		iatDialog.show();
	}

	/**
	 * Case-insensitive match: the code is checked first against windCodes and then against the
	 * windCode of each addList entry. A null windCodes skips the first check.
	 */
	private boolean isAdd(String windCode) {
		if (windCodes != null) {
			for (int i = 0; i < windCodes.size(); i++) {
				if (windCodes.get(i).equalsIgnoreCase(windCode)) {
					return true;
				}
			}
		}

		boolean isSelfAdd = false;
		for (int i = 0; i < addList.size(); i++) {
			if (addList.get(i).windCode.equalsIgnoreCase(windCode)) {
				isSelfAdd = true;
				break;
			}
		}
		return isSelfAdd;
	}

	/**
	 * 关闭加载进度条
	 */
	private void closeProcessView() {
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void onCallBack(Object obj) {
		// Forces portrait again, removes the current field from its parent and builds a new one
		// with fresh listeners and keyboard binding. It then posts message 3 so that refreshResult
		// runs on the handler.
		MainUIActivity.getMainController().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((ViewGroup) searchField.getParent()).removeView(searchField);
		searchField = null;
		buildEditText();
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	@Override
    protected void onResume()
    {
        super.onResume();
    }
	/**
	 * 刷新结果列表
	 */
	private void refreshResult() {
		if (searchResult == null || searchResult.size() == 0) {
			return;
		}
		// Reloads the group codes first, then re-checks only the row last tapped in onItemClick,
		// whose added state may have changed.
		initWindCodes();

		CommonStockModel model = searchResult.get(clickItemNum);
		if (isAdd(model.getWindCode())) {
			model.setAdd(true);
		} else {
			model.setAdd(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 详细页面获取
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickItemNum = position;
		closeKeyBoard();
		// History is saved before any navigation, so every route records the tapped item.
		CommonStockModel item = searchResult.get(position);
		saveHistoryAndPushView(item);
		
		if (StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedF9View){
			// Because of grouping, a code ending in ".OF" counts as a fund on its own, while ".of"
			// counts only when WindCodeType.isFund also holds. A matching code replaces the F9
			// view with a fund F11 view, and any other code is loaded into the existing F9 view.
			if((WindCodeType.isFund(item.getWindCode())&&item.getWindCode().endsWith(".of")||(item.getWindCode().endsWith(".OF")))){
				   WiAndroidAppDelegate.getMainController().popView();//F9
				   WiAndroidAppDelegate.getMainController().pushView(new FundF11Activity(getContext(),item.getWindCode()));
			}else{
				((SpeedF9View)StackController.getInstance().getTopView().getBaseActivity()).setWindCode(item.getWindCode());
			}
			((NavigationBar) WiAndroidAppDelegate.getMainController().navigationBar).popView();
			WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
		}else
			if(StackController.getInstance().getTopView().getBaseActivity() instanceof FundF11Activity){//如果当前是基金F11
				// Whether the code is a fund or not, the current F11 view is popped; a fund code
				// pushes a new F11 view and any other code pushes an F9 view.
				if((WindCodeType.isFund(item.getWindCode())&&item.getWindCode().endsWith(".of")||(item.getWindCode().endsWith(".OF")))){
					   WiAndroidAppDelegate.getMainController().popView();//quit F11
					   WiAndroidAppDelegate.getMainController().pushView(new FundF11Activity(getContext(),item.getWindCode()));
				}else{
					WiAndroidAppDelegate.getMainController().popView();//quit F11
					WiAndroidAppDelegate.getMainController().pushView(new SpeedF9View(getContext(), item.getWindCode()));
				}
				((NavigationBar) WiAndroidAppDelegate.getMainController().navigationBar).popView();
				WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
			}
		else{	
			((NavigationBar) WiAndroidAppDelegate.getMainController().navigationBar).popView();
			WiAndroidAppDelegate.getMainController().sidebarView.hidePopWindow();
			// An existing speed or fund view on top is popped first, so opening another code
			// replaces it instead of stacking on it.
			if(StackController.getInstance().getTopView().getBaseActivity() instanceof SpeedActivity || StackController.getInstance().getTopView().getBaseActivity() instanceof FundActivity){
				WiAndroidAppDelegate.getMainController().popView();//SpeedActivity
			}
			// A fund code ending in ".of" or ".OF" opens FundActivity. Other fund codes and all
			// non-fund codes open SpeedActivity.
			if(WindCodeType.isFund(item.getWindCode())){
				if(!item.getWindCode().endsWith(".of")&&!item.getWindCode().endsWith(".OF")){
					MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), item.getWindCode()));
				 }else{
					 MainUIActivity.getMainController().pushView(new FundActivity(getContext(), item.getWindCode()));
				 }
			}else{
				WiAndroidAppDelegate.getMainController().pushView(new SpeedActivity(getContext(), item.getWindCode()));
			}
		}
	}

	@Override
	public void onDisappear() {
		super.onDisappear();
		closeKeyBoard();
	}

	public void closeKeyBoard() {
		UIKeyBoard.getKeyBoard().closeMyKeyBoard();
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		this.data = data;
		// Stores the reply in the data field for the serial check, and hands it to the main
		// controller tagged with SEARCH_RESULT. InvokeOnMainThread(Object) then receives it on the
		// main thread.
		MainUIActivity.getMainController().sendMessage(StockSearchActivity.this,
				new TCPInvokeType(SEARCH_RESULT, data));
	}

	@Override
	public void searchEvent() {
		// Null parent and view are passed to onItemClick because it reads only the position, which
		// here is 0.
		if (searchResult != null && searchResult.size() == 1 && !isHistory) {
			onItemClick(null, null, 0, 0);
		}
	}

	/**
	 * 搜索界面所有跳转设置存入历史记录的统一位置
	 * 
	 * @param item
	 */
	public void saveHistoryAndPushView(CommonStockModel item) {
		// Fund items also store their code and name in a lazily created bundle. Both branches
		// write the same history record.
		if (item.getStockType() != null && item.getStockType().equals("基金")) {
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("code", item.getWindCode());
			bundle.putString("name", item.getStockName());

			saveToRecord(item.getWindCode(), item.getStockName(), item.getStockType());
		} else {
			saveToRecord(item.getWindCode(), item.getStockName(), item.getStockType());

			if (isTrade) {
			}
		}
	}

	/**
	 * 保存到数据库
	 * 
	 * @param windCode
	 * @param name
	 * @param type
	 */
	private void saveToRecord(String windCode, String name, String type) {
		boolean repeated = false;
		try {
			CommonStockModel item = new CommonStockModel(windCode, name, type);
			
			ArrayList<Object> searchRecord = DBManager.getInstance().selectAllByTableName("search_record",
					SearchRecord.class);
			if (searchRecord == null) {
				searchRecord = new ArrayList<Object>();
			}
			// An existing row with the same code is deleted and written again, so no duplicate row
			// is added; the method then returns.
			for (int i = 0; i < searchRecord.size(); i++) {
				if (((SearchRecord) searchRecord.get(i)).getA().equals(windCode)) {
					repeated = true;
					DBManager.getInstance().deleteValue((SearchRecord) searchRecord.get(i),
							"search_record");
					DBManager.getInstance().updateValue("search_record",
							(SearchRecord) searchRecord.get(i));
					break;
				}
			}
			if (repeated) {
				return;
			}
			// With 50 or more rows, the first row returned is deleted before the new one is
			// written, which keeps the table near 50 entries.
			if (searchRecord.size() >= 50) {
				DBManager.getInstance().deleteValue(searchRecord.get(0), "search_record");
			}
			SearchRecord oneRecord = new SearchRecord();
			oneRecord.a = item.getWindCode();
			oneRecord.b = item.getStockName();
			oneRecord.c = item.getStockType();
			DBManager.getInstance().updateValue("search_record", oneRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Joins the text of every partial result and strips ASCII and full-width commas, question
		// marks, exclamation marks, full stops and semicolons. It appends the result to the field
		// and moves the cursor to the end.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		String temp = builder.toString().replace(",", "").replace("，", "").replace("?", "")
				.replace("？", "").replace("！", "").replace("!", "").replace("。", "")
				.replace(".", "").replace("；", "").replace(";", "");
		searchField.setText(searchField.getText() + temp);
		searchField.setSelection(searchField.getText().length());
	}

	@Override
	public void InvokeOnMainThread(int protocolTag) {
	}

	@Override
	public void InvokeOnMainThread(Object args) {
		TCPInvokeType tcpInvokeType = (TCPInvokeType) args;
		tcpInvokeType.getInvokeType();
		SkyCallbackData skyData = null;
		Object obj = tcpInvokeType.getObject();
		// The payload is used only when it is a SkyCallbackData. Otherwise skyData stays null.
		if (!(obj instanceof Integer) && obj instanceof SkyCallbackData) {
			skyData = (SkyCallbackData) tcpInvokeType.getObject();
		}
		String keywords = searchField.getText();
		// If the field was emptied while the request was in flight, the reply is dropped, so
		// history stays on screen.
		if (keywords == null || keywords.length() == 0) {
			return;
		}
		isHistory = false;		
		// Compares against the data field set in OnSkyCallback, not against skyData from this
		// message.
		if (serialNum == data.SerialNum) {
			if(searchResult!=null && searchResult.size()>0){
				searchResult.clear();
				adapter.notifyDataSetChanged();
			}
			if (!skyData.data.isEmpty()) {
				String[] result = ((SkySearch) skyData.data.get(0)).g_tableres;
				initWindCodes();
				for (int i = 0; i < result.length / 3; i++) {
					CommonStockModel stock = new CommonStockModel(result[i * 3 + 1],
							result[i * 3], result[i * 3 + 2]);

					// 过滤掉企业的搜索结果
					if (result[i * 3 + 2].equals("企业")) {
						continue;
					}
					
					if (isAdd(result[i * 3 + 1])) {
						stock.setAdd(true);
					} else {
						stock.setAdd(false);
					}
					
					searchResult.add(stock);
				}
				
				// Hands the same list back to the adapter before notifying it, which keeps both
				// pointing at searchResult.
				adapter.setResultList(searchResult);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
