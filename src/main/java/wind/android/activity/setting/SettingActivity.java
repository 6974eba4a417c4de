/*
 * Builds the settings ("more") page from three round-rect lists: a login list, a settings list and
 * a trade list. Touches on their rows open sub-pages, send an intent or start logout. The login
 * list's rows depend on shared Skin state, and onCreate and onCallBack both recompute it and store
 * the result in isLogin. Logout goes from a confirm dialog to onClick, then logoutAction and
 * exitLogin. exitLogin logs in again through SkyRegister, then OptionalStockInit reloads the
 * optional stocks and calls back stockInitComplete. Failed login codes go through sendMessage to
 * receiveMessage.
 */
package wind.android.activity.setting;

import activity.BaseActivity;
import activity.MainUIActivity;

import adapter.RoundRectListAdapter.ViewHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import business.SkyRegister;

import database.DBBase;

import datamodel.ImageViewModel;
import datamodel.RowItemModel;
import datamodel.TextViewModel;
import datamodel.network.TimeCalculate;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import network.SkyProcessor;

import tortedor.UserAction;

import ui.RoundRectList;
import ui.UIAlertView;

import util.Logger;
import util.MD5;
import util.StringUtils;
import util.ToastTool;

import weibo.wind.AuthoSharePreference;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockEdit;
import wind.android.activity.optionalstock.OptionalStockInit;
import wind.android.activity.trade.TradeViewController;
import wind.android.customview.NavigationBar;
import wind.android.listener.OnOptionalStockInitListener;
import wind.android.tools.Skin;
import wind.app.WiAndroidAppDelegate;

/**
 * 设置 类
 *
 */
public class SettingActivity extends BaseActivity implements
		TouchEventListener, OnOptionalStockInitListener,
		android.content.DialogInterface.OnClickListener {
	public RoundRectList roundRectList;

	private RoundRectList roundRectLogin;
	private UIAlertView uiAlertView;
	private UIAlertView weiboAlertView;
	/**
	 * True when the login list shows only the login row (no authenticated account, or one named
	 * with the "SJZC_" prefix). False when it shows logout and account rows. touchEvent reads it
	 * to tell which row set is on screen.
	 */
	private boolean isLogin;
	/**
	 * Width in pixels passed for every row of all three lists.
	 */
	private int itemWidth = StringUtils.dipToPx(300);
	private OptionalStockInit stockInit;
	private OptionalStockEdit stockEdit;
	/**
	 * Context given to the constructor, used for every AuthoSharePreference token read and write.
	 */
	private Context context;

	private Object oDensity;

	/**
	 * The constructor calls onCreate itself, so the page is fully built on construction and
	 * savedInstanceState is always null here.
	 */
	public SettingActivity(Context context) {
		super(context);
		this.context = context;
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content page must be set before init, because init looks up all three lists by id
		// inside it.
		setContentPage(R.layout.settingmanageview);
		init();
		// Any exception in the check, such as a null loginName, falls back to the single-login-row
		// layout.
		try {
			if (Skin.isAuthedLogin && Skin.loginAuthData != null
					&& !Skin.loginAuthData.loginName.startsWith("SJZC_")) {
				modifyView(false);
				isLogin = false;
			} else {
				isLogin = true;
				modifyView(true);
			}
		} catch (Exception e) {
			isLogin = true;
			modifyView(true);
		}
	}

	/**
	 * One dialog is created lazily and reused. With IS_VERSION_FOUTH the buttons get explicit
	 * labels, otherwise null labels are passed. Either way both buttons report to this class's
	 * onClick.
	 */
	private void showAlertView(String msg) {
		if (uiAlertView == null) {
			uiAlertView = new UIAlertView(getContext());
		}

		if (MainUIActivity.getMainController().IS_VERSION_FOUTH) {
			uiAlertView.setLeftButton("取消", this);
			uiAlertView.setRightButton("确认", this);
		} else {
			uiAlertView.setLeftButton(null, this);
			uiAlertView.setRightButton(null, this);
		}

		uiAlertView.setMessage(msg);
		uiAlertView.show();
	}

	@Override
	public void baseDispose() {
		if (uiAlertView != null) {
			uiAlertView.cancel();
		}

		uiAlertView = null;
	}

	@Override
	public void onCallBack(Object obj) {
		closeProgressBar();
		if (roundRectList != null) {
			roundRectList.setDividerHeight(new ColorDrawable(0xff434343), 2);
			roundRectList.setList(initFilterMethodList(), itemWidth,
					StringUtils.dipToPx(50));
			roundRectList.setItemBackGroundBg(R.drawable.settinground);
			roundRectList.setTouchListener(this);
		}
		try {
			if (Skin.isAuthedLogin && Skin.loginAuthData != null
					&& !Skin.loginAuthData.loginName.startsWith("SJZC_")) {
				modifyView(false);
				isLogin = false;
			} else{
				isLogin = true;
				modifyView(true);
			}
		} catch(NullPointerException e){
			isLogin = true;
			modifyView(true);
		}
	}

	// 初始化UI
	private void init() {
		// Removing the space means the title is shown without it.
		navigationBar.setTitle("更 多".replace(" ", ""));

		// The login list gets only its look here; its rows and list name 1 come from modifyView,
		// which onCreate calls right after init.
		roundRectLogin = findViewById(R.id.settingLogin);
		roundRectLogin.setItemBackGroundBg(R.drawable.settinground);
		roundRectLogin.setDividerHeight(new ColorDrawable(0xff434343), 2);

		// This list gets no list name, so touchEvent handles its rows in its final else branch.
		roundRectList = this.findViewById(R.id.settingList);
		roundRectList.setDividerHeight(new ColorDrawable(0xff434343), 2);
		roundRectList.setList(initFilterMethodList(), itemWidth,
				StringUtils.dipToPx(50));
		roundRectList.setItemBackGroundBg(R.drawable.settinground);
		roundRectList.setTouchListener(this);
		// 股票交易, a list of its own (name 2)
		RoundRectList roundRectTrade = findViewById(R.id.settingTrade);
		roundRectTrade.setItemBackGroundBg(R.drawable.settinground);
		roundRectTrade.setList(initLoginListTrade(), itemWidth, StringUtils.dipToPx(50));
		roundRectTrade.setTouchListener(this);
		// List name 2 is the value touchEvent checks to route a touch to the trade page.
		roundRectTrade.setListName(2);
		// Registering this class as listener makes getSelfStockList end in stockInitComplete.
		stockInit = new OptionalStockInit();
		stockInit.setInitListener(this);
		stockEdit = new OptionalStockEdit(getContext());
	}

	// 初始化项目列表
	public List<RowItemModel> initFilterMethodList() {
		// Row order is the itemIndex order touchEvent dispatches on: 0 feedback, 1 weibo, 2 join
		// us, 3 help, 4 more apps. Reordering rows here needs the same change there.
		List<RowItemModel> methodList = new ArrayList<RowItemModel>();
		// 反馈意见
		RowItemModel rowitem = new RowItemModel(null,
				new TextViewModel(getContext().getString(R.string.sttting_email), 0xffc9c9c9,
						0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
				null, new ImageViewModel(
						R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 20,
						28), false);
		methodList.add(rowitem);
		// The same null-or-empty token test is repeated in touchEvent for itemIndex 1, choosing
		// bind or unbind. Both tests must agree, or the label would not match the action.
		if((AuthoSharePreference.getToken(context)==null)||AuthoSharePreference.getToken(context).equals("")){
			// 微博认证
			rowitem = new RowItemModel(
					null,
					new TextViewModel(getContext()
							.getString(R.string.get_weibo), 0xffc9c9c9,
							0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
					null, new ImageViewModel(R.drawable.fund_arrow,
							R.drawable.fund_arrow_focus, 20, 28), false);
		}else{
			rowitem = new RowItemModel(
					null,
					new TextViewModel(getContext()
							.getString(R.string.conform_weibo), 0xffc9c9c9,
							0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
					null, new ImageViewModel(R.drawable.fund_arrow,
							R.drawable.fund_arrow_focus, 20, 28), false);		}
		methodList.add(rowitem);
		// 加入我们
		rowitem = new RowItemModel(null,
				new TextViewModel(getContext().getString(R.string.join_us), 0xffc9c9c9,
						0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
				null, new ImageViewModel(
						R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 20,
						28), false);
		methodList.add(rowitem);
		// 帮助
		rowitem = new RowItemModel(null,
				new TextViewModel(getContext().getString(R.string.settings_help), 0xffc9c9c9,
						0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
				null, new ImageViewModel(
						R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 20,
						28), false);
		methodList.add(rowitem);
		// 更多应用
		rowitem = new RowItemModel(null,
				new TextViewModel(getContext().getString(R.string.sttting_more), 0xffc9c9c9,
						0xffffffff, 16, 1, 0, StringUtils.dipToPx(10), 0),
				null, new ImageViewModel(
						R.drawable.fund_arrow, R.drawable.fund_arrow_focus, 20,
						28), false);
		methodList.add(rowitem);

		return methodList;
	}

	@Override
	public void touchEvent(View view, MotionEvent event) {
		Object tag = view.getTag();
		// Only ACTION_UP triggers an action, and rows from a list with ListIndex 100 are ignored.
		// ListIndex 1 matches the name modifyView gives the login list, 2 the trade list. Every
		// other list is handled as the settings list, whose itemIndex order 0 to 4 follows
		// initFilterMethodList.
		if (tag instanceof ViewHolder && event.getAction() == MotionEvent.ACTION_UP
				&& ((ViewHolder) tag).ListIndex != 100) {
			if (((ViewHolder) tag).ListIndex == 1) {
				if (!isLogin) {
					// In the account layout, rows 0, 1 and 2 are logout, modify info and modify
					// password, in initLoginList order. Logout only opens the confirm dialog; the
					// real work waits for onClick.
					if (((ViewHolder) view.getTag()).itemIndex == 0)
					/** 注销 */
					{
						showAlertView("是否注销?");
					} else if (((ViewHolder) view.getTag()).itemIndex == 1)
					/** 修改用户信息 */
					{
						((NavigationBar) navigationBar)
								.pushPopWindow(new ModifyUserInfoActivity(
										getContext()));
					} else if (((ViewHolder) view.getTag()).itemIndex == 2)
					/** 修改密码 */
					{
						((NavigationBar) navigationBar)
								.pushPopWindow(new ModifyPasswordActivity(
										getContext()));
					}
				} else {
					// In the login-row layout only row 0 exists, so any other index does nothing.
					if (((ViewHolder) view.getTag()).itemIndex == 0)
					/** 登录 */
					{
						((NavigationBar) navigationBar)
								.pushPopWindow(new LoginActivity(
										getContext()));
					}
				}
			} else if (((ViewHolder) tag).ListIndex == 2) {
				/** 股票交易, a page of the main stack */
				((NavigationBar) navigationBar).popRemoveAll();
				// Pop windows are all removed first, then the trade page is pushed on the main
				// controller rather than as a pop window.
				WiAndroidAppDelegate.getMainController().pushView(
						new TradeViewController(getContext()));
			}
			// 反馈意见
			else {
				if (((ViewHolder) view.getTag()).itemIndex == 0) {
					/**
					 *  UA反馈
					 */
					UserAction.getInstance().submitUserActionEx(
							"001600260001");

					// A text/plain ACTION_SEND intent started through the main controller. The
					// subject joins version, last version and the current date-time.
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "mobile@example.com " });
					i.putExtra(android.content.Intent.EXTRA_CC, "");
					i.putExtra(android.content.Intent.EXTRA_BCC, "");
					i.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"【股票专家"
									+ MainUIActivity.getMainController()
											.getConfig().getVersion()
									+ MainUIActivity.getMainController()
											.getConfig().getLastVersion()
									+ "】用户反馈"
									+ TimeCalculate.getInstance()
											.getCurrentDateTime());

					// The body ends with os#model#width x height#carrier. For example, with a 1080
					// by 1920 display and a null IMSI it ends "...#1080x1920#", with the carrier
					// part empty.
					String os = "Android" + android.os.Build.VERSION.RELEASE ;
					String mp = android.os.Build.MODEL;
					String ProvidersName = "";
					// 读取运营商信息
		            TelephonyManager iPhoneManager = (TelephonyManager) getContext().getSystemService(getContext().TELEPHONY_SERVICE);  
		            // getSubscriberId can return null, hence the check. The carrier name also
		            // stays empty when no listed prefix matches.
		            String IMSI = iPhoneManager.getSubscriberId();  
		            if (IMSI != null) {  
			            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {  
			                 ProvidersName = "中国移动";  
			            } else if (IMSI.startsWith("46001")) {  
			            	ProvidersName = "中国联通";  
			            } else if (IMSI.startsWith("46003")) {  
			            	ProvidersName = "中国电信";  
			            } 
		            }
		            DisplayMetrics dm = new DisplayMetrics();
		            // Pixel size comes from the main controller's default display, not from this
		            // view.
		            WiAndroidAppDelegate.getMainController().getWindowManager().getDefaultDisplay().getMetrics(dm);
		            int width = dm.widthPixels;
		            int height = dm.heightPixels;

					i.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n\n\n为了尽快解决您的问题，我们收集以下基本信息\n" +
							os + "#" + mp +"#"+ width + "x" + height+ "#" +ProvidersName
							);
					i.setType("text/plain");
					WiAndroidAppDelegate.getMainController()
							.startActivity(i);
				} else if (((ViewHolder) view.getTag()).itemIndex == 1) {
					/**
					 *  UA认证
					 *  */
					UserAction.getInstance().submitUserActionEx(
							"001600260001");
					
					// An empty token opens WeiboWebView to bind. Otherwise the four stored values
					// are blanked and onCallBack rebuilds the rows, so row 1 flips back to the
					// get_weibo label.
					if((AuthoSharePreference.getToken(context)==null)||AuthoSharePreference.getToken(context).equals("")){
						((NavigationBar) navigationBar)
								.pushPopWindow(new WeiboWebView(
										getContext()));
					}
					else{
						
						AuthoSharePreference.putToken(context, "");
						AuthoSharePreference.putExpires(context, "");
						AuthoSharePreference.putRemind(context, "");
						AuthoSharePreference.putUid(context, "");
						onCallBack("");
					}
				} else if (((ViewHolder) view.getTag()).itemIndex == 2) {
					((NavigationBar) navigationBar)
					.pushPopWindow(new JoinUsActivity(getContext()));
				} else if (((ViewHolder) view.getTag()).itemIndex == 3) {
					((NavigationBar) navigationBar)
					.pushPopWindow(new HelpActivity(getContext()));
				} else if (((ViewHolder) view.getTag()).itemIndex == 4) {
					((NavigationBar) navigationBar)
					.pushPopWindow(new MoreAppActivity(getContext()));
				}
			}
		}
	}

	/**
	 * Clears the Skin login and optional-group state before logging in again. The password used is
	 * the MD5 of an empty string. If no "_anonymousLoginName" is stored, no new login happens and
	 * Skin stays cleared.
	 */
	private void exitLogin() {

		MD5 md5 = new MD5();
		String password = md5.getMD5ofStr("");
		String loginName = DBBase.getInstance().getKeyValue(
				"_anonymousLoginName");
		Skin.loginAuthData = null;
		Skin.currentIndex = 0;
		Skin.currentOptionalGroup = null;
		Skin.optionalGroupList = null;
		Logger.getInstance().Write("[Loginout]" + loginName);
		if (loginName != null) {
			loginAnonymouse(loginName, password);
		}
	}

	/** 匿名自动登录 */
	private void loginAnonymouse(String loginName, final String password) {
		// The stored name "____anonymous" requests a fresh anonymous account and saves its name
		// back under the same key. Any other name logs in with that name directly. Both success
		// paths set the Skin credentials, clear isAuthedLogin, copy auth data when present, fetch
		// the stock list and call loginSucesess(2). A nonzero code goes to sendMessage.
		if (loginName.equals("____anonymous")) {
			int loginCode = SkyRegister.anonymousLogin();
			if (loginCode == 0) {
				String userName = SkyRegister.getAnonymousLoginName();
				DBBase.getInstance().updateKeyValue("_anonymousLoginName",
						userName);
				Skin.loginUserName = userName;
				Skin.loginPassword = password;
				Skin.isAuthedLogin = false;
				if (SkyRegister.getAuthData() != null) {
					Skin.loginAuthData = SkyProcessor.getInstance()
							.getSkyClient().getAuthdata();
				}
				getOptionalStockList();
				WiAndroidAppDelegate.getMainController().loginSucesess(2);
			} else {
				sendMessage(loginCode);
			}
		} else {
			int loginCode = SkyRegister.loginServer(loginName, password);
			if (loginCode == 0) {
				Skin.loginUserName = loginName;
				Skin.loginPassword = password;
				Skin.isAuthedLogin = false;
				if (SkyRegister.getAuthData() != null) {
					Skin.loginAuthData = SkyProcessor.getInstance()
							.getSkyClient().getAuthdata();
				}
				getOptionalStockList();
				WiAndroidAppDelegate.getMainController().loginSucesess(2);
			} else {
				sendMessage(loginCode);
			}
		}
	}

	/** 取自选股数据 */
	private void getOptionalStockList() {
		// This local shadows the field. A NullPointerException from a missing client counts as not
		// logged in, so a login with the Skin credentials is tried before fetching.
		boolean isLogin = false;
		try {
			isLogin = SkyProcessor.getInstance().getSkyClient().isLogin();
		} catch (NullPointerException npException) {
		}
		if (isLogin) {
			stockInit.getSelfStockList();
		} else {
			int loginCode = SkyRegister.loginServer(Skin.loginUserName,
					Skin.loginPassword);
			if (loginCode == 0) {
				stockInit.getSelfStockList();
			} else {
				sendMessage(loginCode);
			}
		}
	}

	@Override
	public void receiveMessage(Object message) {
		// Only Integer codes are expected. -1 and -2 show a 2000 ms network-failure toast, and
		// other codes are ignored.
		Integer rCode = (Integer) message;
		switch (rCode) {
		// 连接失败
		case -1:
		case -2:
			ToastTool.showToast("网络连接失败!", 2000);
			break;
		}
	}

	/** 自选股获取完毕 */
	public void stockInitComplete() {
		// 同步到桌面重要区数据
		stockEdit.saveOptionalStockForWidget();
	}

	/**
	 * Both branches pass the flag through to initLoginList. List name 1 is what touchEvent checks
	 * for login rows. Before init has set roundRectLogin, this does nothing.
	 */
	public void modifyView(boolean isLogin) {
		if (roundRectLogin != null) {
			if (isLogin) {
				roundRectLogin.setList(initLoginList(isLogin), itemWidth,
						StringUtils.dipToPx(50));
			} else {
				roundRectLogin.setList(initLoginList(isLogin), itemWidth,
						StringUtils.dipToPx(50));
			}
			roundRectLogin.setTouchListener(this);
			roundRectLogin.setListName(1);
		}
	}

	// 初始化项目列表
	public List<RowItemModel> initLoginList(boolean isLogin) {
		List<RowItemModel> methodList;
		if (isLogin) {
			methodList = new ArrayList<RowItemModel>();
			RowItemModel rowitem = new RowItemModel(null,
					new TextViewModel(getContext().getString(R.string.login),
							0xffc9c9c9, 0xffffffff, 16, 1, 0,
							StringUtils.dipToPx(10), 0), null,
					new ImageViewModel(R.drawable.fund_arrow,
							R.drawable.fund_arrow_focus, 20, 28), false);
			methodList.add(rowitem);
		} else {
			methodList = new ArrayList<RowItemModel>();
			RowItemModel rowitem = new RowItemModel(null,
					new TextViewModel(getContext().getString(
							R.string.exitLogin), 0xffc9c9c9, 0xffffffff, 16, 1,
							0, StringUtils.dipToPx(10), 0), null,
					new ImageViewModel(R.drawable.fund_arrow,
							R.drawable.fund_arrow_focus, 20, 28), false);
			methodList.add(rowitem);
			// An AccountID of 10000000 or less gets grey 0xff444444 text and a true last flag on
			// both account rows. For example, 10000000 takes this branch and 10000001 the normal
			// one.
			if (Skin.loginAuthData.AccountID <= 10000000) {
				rowitem = new RowItemModel(null, new TextViewModel(
						getContext().getString(R.string.modifyInfo),
						0xff444444, 0xff444444, 16, 1, 0,
						StringUtils.dipToPx(10), 0), null,
						new ImageViewModel(R.drawable.fund_arrow,
								R.drawable.fund_arrow_focus, 20, 28), true);
				methodList.add(rowitem);
				rowitem = new RowItemModel(
						null,
						new TextViewModel(getContext().getString(
								R.string.modifyPassword), 0xff444444,
								0xff444444, 16, 1, 0, StringUtils.dipToPx(10),
								0),
						null,
						new ImageViewModel(R.drawable.fund_arrow,
								R.drawable.fund_arrow_focus, 20, 28), true);
				methodList.add(rowitem);
			} else {
				rowitem = new RowItemModel(null, new TextViewModel(
						getContext().getString(R.string.modifyInfo),
						0xffc9c9c9, 0xffffffff, 16, 1, 0,
						StringUtils.dipToPx(10), 0), null,
						new ImageViewModel(R.drawable.fund_arrow,
								R.drawable.fund_arrow_focus, 20, 28), false);
				methodList.add(rowitem);
				rowitem = new RowItemModel(
						null,
						new TextViewModel(getContext().getString(
								R.string.modifyPassword), 0xffc9c9c9,
								0xffffffff, 16, 1, 0, StringUtils.dipToPx(10),
								0),
						null,
						new ImageViewModel(R.drawable.fund_arrow,
								R.drawable.fund_arrow_focus, 20, 28), false);
				methodList.add(rowitem);
			}
		}

		return methodList;
	}

	public List<RowItemModel> initLoginListTrade() {
		List<RowItemModel> methodList;
		methodList = new ArrayList<RowItemModel>();
		// The only row built with an icon in the first slot; every other row passes null there.
		RowItemModel rowitem = new RowItemModel(
				new ImageViewModel(R.drawable.trade_icon,
						R.drawable.trade_icon_click, 34, 42),
				new TextViewModel(getContext().getString(
						R.string.trade_stock_string), 0xffc9c9c9, 0xffffffff,
						16, 1, 0, StringUtils.dipToPx(10), 0), null,
				new ImageViewModel(R.drawable.fund_arrow,
						R.drawable.fund_arrow_focus, 20, 28), false);
		methodList.add(rowitem);

		return methodList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This must stay in step with the button setup in showAlertView. With IS_VERSION_FOUTH,
		// logout runs on BUTTON_NEGATIVE; otherwise it runs on BUTTON_POSITIVE. Any other
		// button does nothing.
		if(MainUIActivity.getMainController().IS_VERSION_FOUTH){
			if(which==DialogInterface.BUTTON_NEGATIVE){
				logoutAction();
			}
		}else{
			if (which == DialogInterface.BUTTON_POSITIVE) {
				logoutAction();
			}
		}

	}
	/**
	 * Order matters: exitLogin logs in again first, then the login list switches to the login row
	 * and the stored "_loginName" and "_loginPassword" are blanked. Last, tab 0 is selected and
	 * all pop windows are removed. An exception is printed and stops the remaining steps.
	 */
	public void logoutAction() {
		try {
			exitLogin();
			modifyView(true);
			isLogin = true;
			DBBase.getInstance().updateKeyValue("_loginName", "");
			DBBase.getInstance().updateKeyValue("_loginPassword", "");
			WiAndroidAppDelegate.getMainController().tabBar.setIndex(0, true);
			((NavigationBar) WiAndroidAppDelegate.getMainController().navigationBar).popRemoveAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

}
