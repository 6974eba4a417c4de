/*
 * Shows a logo that fades in and out while it signs the user in. On the first run it copies stored
 * credentials and stock lists from the RmsCommon-family stores into the key-value database. It
 * then picks either a saved account or an anonymous name and calls SkyRegister.loginServer on a
 * background thread. doLoginRequest passes the result code to sendMessage, and receiveMessage acts
 * on it: 0 saves the recent account and leaves the page, -1 and -2 show network alerts, and other
 * codes clear stored credentials and offer a retry. State is shared through static Skin fields and
 * the loginName/loginPassword fields, which init, loginAnonyMouse, getAnonymousName and
 * receiveMessage overwrite.
 */
package wind.android.activity;

import activity.BaseActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import business.SkyRegister;

import data.network.SkyCallbackData;

import database.DBBase;
import database.DBManager;

import datamodel.sky.responseMod.SkyRegisterResponse;

import java.util.ArrayList;

import listener.ISkyDataListener;

import network.sky.data.LoginConfig;

import ui.UIAlertView;

import util.Base64;
import util.Logger;
import util.MD5;
import util.ToastTool;

import wind.adf.R;
import wind.android.customview.NavigationBar;
import wind.android.dbrms.RmsCommon;
import wind.android.dbrms.RmsManager;
import wind.android.dbrms.RmsSelfStock;
import wind.android.dbrms.RmsStockHistory;
import wind.android.model.LoginUserInfoModel;
import wind.android.model.SearchRecord;
import wind.android.model.Weibo;
import wind.android.tools.Skin;
import wind.android.util.HDSession;
import wind.app.WiAndroidAppDelegate;

/**
 * 处理登录,匿名用户的注册逻辑
 */
public class LogoActivity extends BaseActivity implements Animation.AnimationListener,
		DialogInterface.OnClickListener {
	/**
	 * Key in DBBase that marks the copy from the legacy stores as done; getRmsRecord writes "true"
	 * as its last step, and any other value or a missing key makes the constructor copy again.
	 */
	private static final String IS_RMS_SAVED = "_isrmssaved";

	private ImageView logoImage;

	/**
	 * Shared by showAlertView and showAnousAlertView and built only once, so the button listener
	 * set by whichever method runs first stays in place for both.
	 */
	private UIAlertView uiAlertView;

	/**
	 * Replaced by a new dialog on every showAlert call.
	 */
	private UIAlertView alertView;

	/**
	 * Set when the user taps the button of the showAlertView dialog; after that, the next login
	 * failure that falls to the final branch of receiveMessage exits the app instead of alerting
	 * again.
	 */
	private boolean isShowed = false;

	/**
	 * Current candidate credentials, copied into Skin.loginUserName and Skin.loginPassword before
	 * each login.
	 */
	String loginName;
	String loginPassword;
	/**
	 * Makes getAnonymousName do its lookup at most once per instance; later calls leave loginName
	 * and loginPassword unchanged.
	 */
	private boolean isAnonymousName = false; 

	public LogoActivity(Context context) {
		super(context);

		// A missing key or any value other than "true" means the copy has not finished, so it
		// runs, and Skin.isFirstLogin is set only on such a run.
		if (DBBase.getInstance().getKeyValue(IS_RMS_SAVED) == null
				|| !DBBase.getInstance().getKeyValue(IS_RMS_SAVED).equals("true")) {
			getRmsRecord();
			Skin.isFirstLogin = true;
		} 		

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		logoImage = new ImageView(context);
		logoImage.setLayoutParams(lp);
		
		// Any stored value under "ishaveorganlogin" selects logo_2, and only a missing key shows
		// logo_1.
		if (DBBase.getInstance().getKeyValue("ishaveorganlogin") == null) {
			logoImage.setBackgroundResource(R.drawable.logo_1);
		} else {
			logoImage.setBackgroundResource(R.drawable.logo_2);
		}
		
		addView(logoImage);

		navigationBar = WiAndroidAppDelegate.getMainController().navigationBar;
		WiAndroidAppDelegate.getMainController().hideBottom(true);
		WiAndroidAppDelegate.getMainController().hideHead(true);
		// The listener is this class, so the end of this 2000 ms fade-in starts the fade-out and
		// swap chain in onAnimationEnd.
		AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
		alphaIn.setDuration(2000);
		alphaIn.setAnimationListener(this);
		logoImage.startAnimation(alphaIn);
		
		// Login starts right away on its own thread, without waiting for the animations.
		init();
	}

	/**
	 * Every legacy field is read into locals before RmsManager.closeStore, and only then written
	 * to DBBase.
	 */
	private void getRmsRecord() {		
		String anonymousUser = RmsCommon.getInstance().getAnonymousUser();
		String userAccount = RmsCommon.getInstance().getAccount();
		String userPassword = RmsCommon.getInstance().getPassword();		
		boolean bSavePassword = RmsCommon.getInstance().isShouldSavePassword();		
		String weiboUsername = RmsCommon.getInstance().getWeiboUserName();
		String weiboPassword = RmsCommon.getInstance().getWeiboPassword();
		String weiboNickname = RmsCommon.getInstance().getWeiboNickname();
		String weiboUserkey = RmsCommon.getInstance().getWeiboUserKey();
		Skin.selfStock = RmsSelfStock.getInstance().getSelfStockList();
		Skin.historyStock = RmsStockHistory.getInstance().getStockList();
		// Existing SearchRecord rows come first, and each history stock is appended after them
		// before the whole list is written back with one updateValue call.
		if (Skin.historyStock != null && Skin.historyStock.size() > 0) {
			ArrayList<Object> searchRecord = new ArrayList<Object>();
			ArrayList<Object> temp = DBManager.getInstance().selectAll(SearchRecord.class);
			if (temp != null) {
				searchRecord = temp;
			}
			for (int i = 0; i < Skin.historyStock.size(); i++) {
				SearchRecord oneRecord = new SearchRecord();
				oneRecord.a = Skin.historyStock.get(i).WindCode;
				oneRecord.b = Skin.historyStock.get(i).StockName;
				searchRecord.add(oneRecord);
			}
			DBManager.getInstance().updateValue(searchRecord);
		}
		// A failure to close the legacy store is only printed, and the copy goes on.
		try {
			RmsManager.closeStore();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The flag IS_RMS_SAVED is written inside the same transaction as the copied values.
		DBBase.getInstance().beginTransaction();
		if (anonymousUser != null && !anonymousUser.equals("")) {
			DBBase.getInstance().updateKeyValue("_anonymousLoginName", anonymousUser);
		}
		if (userAccount != null && !userAccount.equals("")) {
			// The account and password are copied only when isShouldSavePassword returns false.
			if (!bSavePassword) {
				DBBase.getInstance().updateKeyValue("_loginName", userAccount);
				if (userPassword != null && !userPassword.equals("")) {
					// the stored password is a 32-char hex digest; re-encode it as Base64
					char[] strCh = new char[32];
					// Only the first 32 characters are read, so a shorter password throws
					// StringIndexOutOfBoundsException and a longer one is cut off; if decodeHex
					// turns each pair of hex characters into one byte, 32 characters give 16
					// bytes, which Base64 encodes as 24 characters.
					for (int i = 0; i < 32; i++) {
						strCh[i] = userPassword.charAt(i);
					}
					byte[] digest = MD5.decodeHex(strCh);
					String encodedPassword = new String(Base64.encode(digest));
					DBBase.getInstance().updateKeyValue("_loginPassword", encodedPassword);
					LoginUserInfoModel loginUserInfo = new LoginUserInfoModel();
					loginUserInfo.setA_loginUserName(userAccount);
					if (encodedPassword != null) {
						loginUserInfo.setB_loginUserPass(encodedPassword);
					}
					DBManager.getInstance().updateValue("_loginuser", loginUserInfo);
				}
			}
		}
		// All four social-account fields must be non-null and non-empty before anything is saved.
		if (weiboUsername != null && !weiboUsername.equals("") && weiboPassword != null && !weiboPassword.equals("") && weiboNickname != null && !weiboNickname.equals("") && weiboUserkey != null && !weiboUserkey.equals("")) {
			Weibo.getInstance().saveRecord(weiboUsername, weiboPassword, weiboUserkey, weiboNickname);
		}
		DBBase.getInstance().updateKeyValue(IS_RMS_SAVED, "true");
		DBBase.getInstance().endTransaction();
	}

	/**
	 * A non-empty stored _loginName counts as an authenticated login; otherwise getAnonymousName
	 * fills loginName and loginPassword, and init logs in with whichever pair it ends up with.
	 */
	private void init() {
    	loginName = DBBase.getInstance().getKeyValue("_loginName");
    	loginPassword = DBBase.getInstance().getKeyValue("_loginPassword");
    	if (loginName != null && !loginName.equals("")) {
    		Skin.isAuthedLogin = true;    		
    	} else {    	
    		getAnonymousName();
    	}
    	    	
		Skin.loginUserName = loginName;
		Skin.loginPassword = loginPassword;
		
		loginThread(Skin.loginUserName, Skin.loginPassword);
	}
	
	/**
	 * Runs from the button of the showAnousAlertView dialog: it retries with the stored anonymous
	 * name and the password from Skin.getSamsungPass; if no name is stored it only calls
	 * getAnonymousName, and no login request starts in that branch.
	 */
	private void loginAnonyMouse() {
		loginName = DBBase.getInstance().getKeyValue("_anonymousLoginName");
		loginPassword = Skin.getSamsungPass();
    	Skin.isAuthedLogin = false;
    	if (loginName != null && !loginName.equals("")) {
    		Skin.loginUserName = loginName;
    		Skin.loginPassword = loginPassword;
    		Logger.getInstance().Write("Default Login:" + loginName);
    		loginThread(Skin.loginUserName, Skin.loginPassword);
    	} else {
    		getAnonymousName();
    	}
	}

	/**
	 * Each call starts a new thread, so the blocking network call stays off the UI thread; threads
	 * are not tracked or cancelled.
	 */
	private void loginThread(final String uname, final String upass) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				doLoginRequest(uname, upass);
			}
		}).start();
	}

	/**
	 * Result codes: a positive value means the server refused the login, 0 means success, and a
	 * negative value means a network failure; each is passed to sendMessage, and for 0 that
	 * happens through loginSuccess.
	 */
	private void doLoginRequest(String uname, String upass) {
        Logger.getInstance().Write("loginThread:" + uname);
        int ret = SkyRegister.loginServer(uname, upass);
        Logger.getInstance().Write("result:"+ret);
        // getAnonymousName only resets the fields here, and the retry itself is left to the alert
        // that receiveMessage shows for this code.
        if(ret > 0) { //login rejected, fall back to anonymous
        	Skin.isAuthedLogin = false;
    		getAnonymousName();
        	sendMessage(ret);
        }
        //if login successed 
        if(ret == 0) {
        	// The name the server returns decides the mode: a name starting with "SJZC_" is stored
        	// as the anonymous name with an empty password and counts as unauthenticated, and any
        	// other name counts as authenticated.
        	String name = SkyRegister.getAnonymousLoginName();
        	if(name.startsWith("SJZC_")) {
    			DBBase.getInstance().updateKeyValue("_anonymousLoginName", name);
    			DBBase.getInstance().updateKeyValue("_anonymousLoginPassword", "");
        		Skin.isAuthedLogin = false;
        	}else{
            	Skin.isAuthedLogin = true;
        	}
            loginSuccess();
        } else if(ret < 0) { //network error
        	sendMessage(ret);
        }
	}

	/**
	 * The registration name is "pro_" plus the current time in milliseconds, for example 1234 ms
	 * gives "pro_1234", so each call makes a new name; Integer.parseInt throws if the terminal
	 * type is not numeric.
	 */
	public void registerValideUser() {
		openProgress();
		
		String userTypeString = WiAndroidAppDelegate.getMainController().windConfig.getTerminalType();
		final int userType = Integer.parseInt(userTypeString);
		final  String sumsungpassword = Skin.getSamsungPass();
		final String imei = "" + System.currentTimeMillis();
		final String registName = "pro_" + imei;
		new Thread() {
			public void run() {

				super.run();
				Logger.getInstance().Write("Samsung Regist:" + registName);
				SkyRegister.noConnetRegister(LogoActivity.this.context, registName,userType, sumsungpassword, "", new ISkyDataListener() {
					public void OnSkyCallback(SkyCallbackData data) {
						// A null callback becomes result -3, which only closes the progress
						// dialog, and then the no-network alert is shown.
						if (data == null) {
							WiAndroidAppDelegate
							.getMainController().runOnUiThread(
									new Runnable() {
										public void run() {
											registerValideUserBack(-3,"","");
											showAlert(-2);
										}
									});
						} else {
							// Takes the first element of data.data as a SkyRegisterResponse.
							final SkyRegisterResponse response = (SkyRegisterResponse) data.data.get(0);
							final int ret = response.getA_ret();
							if (ret == 0) {
								DBBase.getInstance().updateKeyValue("_anonymousLoginName", registName);
								Skin.loginUserName = registName;
								Skin.loginPassword = sumsungpassword;
								Skin.isAuthedLogin = false;
								try {
									// This sleep and the login after it both run on the thread
									// that delivers the callback, so the UI result is posted only
									// after they finish, at least 10 seconds later.
									Thread.sleep(10000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								doLoginRequest(registName, sumsungpassword);
							}
							WiAndroidAppDelegate
							.getMainController().runOnUiThread(
									new Runnable() {
										public void run() {
											Logger.getInstance().Write("Samsung OnSkyCallback:" + ret);
											registerValideUserBack(ret, registName, sumsungpassword);
										}
									});

						}
					}
				});
			};
		}.start();
	}

	/**
	 * Each listed code closes the progress dialog and -1/-2 also show a toast; any other code
	 * falls to default, which leaves the dialog open; a NullPointerException in a branch still
	 * closes it.
	 */
	public void registerValideUserBack(int result, String name,	final String pass) {
		try {
			switch (Integer.valueOf(result)) {
			case -3:
				closeProgress();
				break;
			case -1:
			case -2:
				ToastTool.showToast("网络连接失败!", 2000);
				closeProgress();
				break;
			case 0:
				Logger.getInstance().Write("registerValideUserBack success");
				closeProgress();
				break;
			case 1:
			case 2:
			case 4:
			case 5:
				closeProgress();
				Logger.getInstance().Write("Samsung Regist: coldnot regist");
				break;

			default:
				break;
			}
		} catch (NullPointerException e) {
			closeProgress();
		}
	}

	/**
	 * Skin.loginAuthData must be set before sendMessage(0), because receiveMessage reads it for
	 * that code.
	 */
	protected void loginSuccess() {
		LoginProcess.processLogin(SkyRegister.getAuthData(), context);

		Skin.loginAuthData = SkyRegister.getAuthData();
		sendMessage(0);
	}

	@Override
	public void receiveMessage(Object message) {
		super.receiveMessage(message);
		// message is cast to Integer in every branch, so any other type throws ClassCastException.
		if ((Integer) message == 0) {
			//处理新融合登录数据
			if(Skin.loginAuthData != null && Skin.loginUserName != null){
				// Example: user "w123" with AccountID 5000 matches here, so the saved entry is
				// deleted, the login is exited and a new login starts with the anonymous fields;
				// if getAnonymousName has already run, loginName keeps its current value.
				if(Skin.loginAuthData.AccountID <= 10000000 && !Skin.loginUserName.contains("@") && (Skin.loginUserName.startsWith("w") || Skin.loginUserName.startsWith("W"))){					
					HDSession.getInstance().setAccountID(Skin.loginAuthData.AccountID);
					//windcode登录成功后删除
					DBBase.getInstance().deleteValue("_newLoginUserInfo", "a_loginUserName",
							Skin.loginUserName);
					WiAndroidAppDelegate.getMainController().exitLogin();			
		    		getAnonymousName();
		    		Skin.loginUserName = loginName;
		    		Skin.loginPassword = loginPassword;
		    		loginThread(Skin.loginUserName, Skin.loginPassword);
				}else{
					// Authenticated accounts go into _newLoginUserInfo; when the count goes over
					// 30, the first row returned is deleted, so 31 rows drop back to 30.
					if (Skin.isAuthedLogin) {
						LoginUserInfoModel loginUserInfo = new LoginUserInfoModel();
						loginUserInfo.setA_loginUserName(Skin.loginUserName);
						loginUserInfo.setB_loginUserPass(Skin.loginPassword);
						if (!DBBase.getInstance().check("_newLoginUserInfo", "a_loginUserName",
								Skin.loginUserName)) {
							DBManager.getInstance().deleteValue(loginUserInfo, "_newLoginUserInfo");
						}
						DBManager.getInstance().updateValue("_newLoginUserInfo", loginUserInfo);
						if (DBBase.getInstance().getTableCount("_newLoginUserInfo") > 30) {
							DBManager.getInstance().deleteValue(
									DBBase.getInstance().selectFirstObj("_newLoginUserInfo",
											LoginUserInfoModel.class), "_newLoginUserInfo");
						}
					}
					WiAndroidAppDelegate.getMainController().goToPrePage();
					if(HDSession.getInstance().getAccountID() != -1){
						((NavigationBar)(WiAndroidAppDelegate.getMainController().navigationBar)).openLogin(true);
					}
				}
			}else{
				// Same save and page return as the branch above, used when the auth data or user
				// name is null.
				if (Skin.isAuthedLogin) {
					LoginUserInfoModel loginUserInfo = new LoginUserInfoModel();
					loginUserInfo.setA_loginUserName(Skin.loginUserName);
					loginUserInfo.setB_loginUserPass(Skin.loginPassword);
					if (!DBBase.getInstance().check("_newLoginUserInfo", "a_loginUserName",
							Skin.loginUserName)) {
						DBManager.getInstance().deleteValue(loginUserInfo, "_newLoginUserInfo");
					}
					DBManager.getInstance().updateValue("_newLoginUserInfo", loginUserInfo);
					if (DBBase.getInstance().getTableCount("_newLoginUserInfo") > 30) {
						DBManager.getInstance().deleteValue(
								DBBase.getInstance().selectFirstObj("_newLoginUserInfo",
										LoginUserInfoModel.class), "_newLoginUserInfo");
					}
				}
				WiAndroidAppDelegate.getMainController().goToPrePage();
				if(HDSession.getInstance().getAccountID() != -1){
					((NavigationBar)(WiAndroidAppDelegate.getMainController().navigationBar)).openLogin(true);
				}
			}
			
		} else if ((Integer) message == -2) {
			showAlert(-2);
		} else if ((Integer) message == -1) {
			showAlert(-1);
		} else if ((Integer) message == 1 || (Integer) message == 2 || (Integer) message == 3 || (Integer) message == 4 || (Integer) message == 7) {
			// The stored anonymous name is cleared only for codes 1 and 7 while unauthenticated,
			// and the saved account is cleared for all five codes, so the next init falls back to
			// an anonymous login.
			if (!Skin.isAuthedLogin && ((Integer) message == 1 || (Integer) message == 7)) {
				DBBase.getInstance().updateKeyValue("_anonymousLoginName", "");
			}
			DBBase.getInstance().updateKeyValue("_loginName", "");
			DBBase.getInstance().updateKeyValue("_loginPassword", "");
			showAnousAlertView(LoginConfig.getLoginReturnMessage((Integer) message));
		} else {
			// For all remaining codes the first failure offers a retry, and a failure after that
			// retry exits the app.
			if (isShowed) {
				WiAndroidAppDelegate.getMainController().exitApp();
			} else {
				showAlertView(LoginConfig.getLoginReturnMessage((Integer) message) + ",请重新登录");
			}
		}
	}

	/**
	 * Its button retries with the current Skin credentials, unless showAnousAlertView built the
	 * shared dialog first.
	 */
	private void showAlertView(String message) {
		if (uiAlertView == null) {
			uiAlertView = new UIAlertView(getContext());
			uiAlertView.setLeftButton(null, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isShowed = true;
					loginThread(Skin.loginUserName, Skin.loginPassword);
				}
			});
			uiAlertView.setTitle(getResources().getString(R.string.login));
		}
		uiAlertView.setMessage(message);
		uiAlertView.show();
	}

	/**
	 * Its button calls loginAnonyMouse, unless showAlertView built the shared dialog first.
	 */
	private void showAnousAlertView(String message) {
		if (uiAlertView == null) {
			uiAlertView = new UIAlertView(getContext());
			uiAlertView.setLeftButton(null, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					loginAnonyMouse();
				}
			});
			uiAlertView.setTitle(getResources().getString(R.string.login));
		}
		uiAlertView.setMessage(message);
		uiAlertView.show();
	}

	/**
	 * For -2 the single button exits the app through this class's onClick; for -1 the left button
	 * retries the login and the right button exits; any other type shows only the titled dialog
	 * built on the first line.
	 */
	private void showAlert(int type) {
		alertView = new UIAlertView(getContext());
		alertView.setTitle("提示");
		if (type == -2) {
			alertView = new UIAlertView(getContext(), "提示", "没有可用的网络连接，请查看网络设置", "确定");
			alertView.setOnClickListener(this);
		}
		if (type == -1) {
			alertView = new UIAlertView(getContext(), "提示", "网络连接超时！", "重试", "退出");
			alertView.setOnClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (alertView != null) {
						alertView.cancel();
					}
					loginThread(Skin.loginUserName, Skin.loginPassword);
				}
			});
			alertView.setRightButton("退出", this);
		}
		alertView.show();
	}

	/**
	 * Exits the app no matter which button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WiAndroidAppDelegate.getMainController().exitApp();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AlphaAnimation alphaIn = new AlphaAnimation(1, 0);
		alphaIn.setDuration(2000);
		alphaIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
				alphaIn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (Skin.loginAuthData != null) {
						}
					}
				});
				alphaIn.setDuration(2000);
				if (logoImage != null) {
					logoImage.setBackgroundResource(R.drawable.logo_2);
					logoImage.startAnimation(alphaIn);
				}
			}
		});
		if (logoImage != null) {
			logoImage.startAnimation(alphaIn);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	/**
	 * The stored anonymous name is kept only if it contains "SJZC_" anywhere; otherwise, for
	 * example "abc", it is replaced by "____anonymous" with an empty password, and both are saved;
	 * a null password becomes "".
	 */
	public void getAnonymousName() {
		if (false == isAnonymousName) {
			isAnonymousName = true;
			Skin.isAuthedLogin = false;
	    	loginName = DBBase.getInstance().getKeyValue("_anonymousLoginName");
	    	loginPassword = DBBase.getInstance().getKeyValue("_anonymousLoginPassword");
	    	if (loginName != null && loginName.indexOf("SJZC_") == -1) {
	    		loginName = "";
	    	}
	    	if (loginName == null || loginName.equals("")) {
	    		loginName = "____anonymous";
	    		loginPassword = "";
	    		DBBase.getInstance().updateKeyValue("_anonymousLoginName", loginName);
	    		DBBase.getInstance().updateKeyValue("_anonymousLoginPassword", loginPassword);
	    	}
			if (loginPassword == null) {
				loginPassword = "";
			}
		}
	}

}
