/*
 * Registers an account by phone number. A submit tap validates the number and disables the button
 * against repeat taps. It then sends the register request at once if a session is open. With no
 * stored user name it calls exitLogin first; otherwise it logs in with the stored credentials and
 * registers only on a return of 0. The server result, a login failure code, or 100 for a timeout
 * or failed connection goes through sendMessage, and receiveMessage maps these codes to alerts and
 * toasts, re-enabling the button.
 */
package wind.android.activity.setting;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import business.SkyRegister;

import data.network.SkyCallbackData;

import datamodel.network.CommonFunc;
import datamodel.sky.responseMod.SkyRegisterResponse;

import eventinterface.TouchEventListener;

import listener.ISkyDataListener;

import network.SkyProcessor;
import network.model.NetCallerModel;

import tortedor.UserAction;

import ui.UIAlertView;
import ui.UIButton;
import ui.UIEditView;

import util.ToastTool;

import wind.adf.R;
import wind.android.customview.NavigationBar;
import wind.android.tools.Skin;
import wind.app.WiAndroidAppDelegate;

public class RegisterActivity extends BaseActivity implements
		TouchEventListener, DialogInterface.OnClickListener,ISkyDataListener {

	private UIEditView registPhoneEditView;
	private UIButton registSubmitButton;
	private UIButton back;
	private UIAlertView uiAlertView;
	/**
	 * Holds the last submitted number, which is sent as both the number and the password-related
	 * argument of the register call.
	 */
	private String registPhoneNumber = "";

	public RegisterActivity(Context context) {
		super(context);
		 this.onCreate(null);
		// Records a fixed user-action code each time the screen is built.
		UserAction.getInstance().submitUserActionEx("001600210002");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentPage(R.layout.registerview);
		
		navigationBar.setTitle(getResources().getString(R.string.register));
		init();
		setBackgroundColor(getResources().getColor(R.color.search_bg));
	}

	private void init() {
		registPhoneEditView = findViewById(R.id.register_phonenumber);
		registPhoneEditView.setInputType(InputType.TYPE_CLASS_PHONE);
		registPhoneEditView.setTextColor(0xff313131);
		registPhoneEditView.setLayoutPadding(10, 4, 10, 4);
		registPhoneEditView.setBgImage(R.drawable.input_x);
		registSubmitButton = findViewById(R.id.register_submit);
		registSubmitButton.setTouchListener(this);
		back = findViewById(R.id.register_back);
		back.setTouchListener(new TouchEventListener(){
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				((NavigationBar) WiAndroidAppDelegate.getMainController().navigationBar)
				.popView();
			}
			
		});
	}

	/**
	 * Reuses one alert view for every message; its left button reports to this class's onClick,
	 * which does nothing.
	 */
	private void showAlertView(String title, String hintString) {
		if (uiAlertView == null) {
			uiAlertView = new UIAlertView(getContext());
		}
		uiAlertView.setLeftButton(null,this);
		uiAlertView.setTitle(title);
		uiAlertView.setMessage(hintString);
		uiAlertView.show();
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Only the release of a touch on the submit button starts registration.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (sender == registSubmitButton) {
				registSubmitButton.setEnabled(false);
				registPhoneNumber = registPhoneEditView.getText();
				boolean isPhoneNumber = CommonFunc
						.checkPhoneCodeValid(registPhoneNumber);
				if (isPhoneNumber) {
					showProgressBar();
					String userTypeString = WiAndroidAppDelegate.getMainController().windConfig
							.getTerminalType();
					// Throws NumberFormatException if the configured terminal type is not numeric.
					int userType = Integer.parseInt(userTypeString);
					if (SkyProcessor.getInstance().getSkyClient().isLogin()) {
						SkyRegister.register(registPhoneNumber, userType, "",
								registPhoneNumber, new NetCallerModel(""), this);
					} else if (Skin.loginUserName.equals("")) {
						WiAndroidAppDelegate.getMainController().exitLogin();
						SkyRegister.register(registPhoneNumber, userType, "",
								registPhoneNumber, new NetCallerModel(""), this);
					} else {
						// Any nonzero login result skips registration and is passed straight on as
						// the result code.
						int ret = SkyRegister.loginServer(
								Skin.loginUserName,
								Skin.loginPassword);
						if (ret == 0) {
							SkyRegister.register(registPhoneNumber,
									userType, "", registPhoneNumber,
									new NetCallerModel(""), this);
						} else {
							sendMessage(ret);
						}
					}
				} else {
					showAlertView(getResources().getString(R.string.register),
							"手机号码不正确，请重新输入!");
					registSubmitButton.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void baseDispose() {
		super.baseDispose();
		if (registPhoneEditView != null) {
			closeInputMethod();
			registPhoneEditView.clearFocus();
		}
	}

	/**
	 * Hides the soft keyboard from the main controller's window, but only when the input method
	 * manager reports itself active.
	 */
	public static void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) MainUIActivity.getMainController().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						MainUIActivity.getMainController().getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
	
	/**
	 * Result codes from the register response, switched on in receiveMessage.
	 */
	public static final int USERNAME_IS_EXESIT = 1;
	public static final int USERNAME_IS_ERROR = 5;
    public static final int PHONENUM_IS_EXESIT=2;
    public static final int PHONENUM_IS_ERROR=4;
    public static final int REGIST_SUCCESS=0;
	@Override
	public void OnSkyCallback(final SkyCallbackData data) {
		// Only the first element of the callback data is read, as a register response, and its
		// return code is passed on.
		int ret=((SkyRegisterResponse) data.data.get(0)).getA_ret();
		sendMessage(ret);
	}
	
	/**
	 * Shows an alert saying the password text message has been sent; it does not navigate
	 * anywhere.
	 */
	private void turnToLogin() {
		if (uiAlertView == null) {
			uiAlertView = new UIAlertView(getContext());
		}
		uiAlertView.setLeftButton(null,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		uiAlertView.setTitle(getResources().getString(R.string.getpassword));
		uiAlertView.setMessage("密码短信已发送到您的手机，请注意查收!");
		uiAlertView.show();	
	}

	@Override
	public void receiveMessage(Object obj) {
		try {
			closeProgressBar();
			registSubmitButton.setEnabled(true);
			// Code 100 from a timeout or failed connection matches no case, so it only closes the
			// progress bar and re-enables the button.
			switch ((Integer) obj) {
			case REGIST_SUCCESS:
				turnToLogin();
				break;
			case USERNAME_IS_ERROR:
			// Error codes show the invalid-number alert and also a network-failure toast.
			case PHONENUM_IS_ERROR:
				showAlertView(getResources().getString(R.string.register),
						"手机号码不正确，请重新输入!");
				ToastTool.showToast("网络连接失败!",2000);
				break;
			case USERNAME_IS_EXESIT:
			case PHONENUM_IS_EXESIT:
				showAlertView("不能注册", "手机号码已被注册，请重新输入!");
				break;
			case -1:
			case -2:
				ToastTool.showToast("网络连接失败!",2000);
				break;
			}
		} catch (NullPointerException e) {
			
		}
	}
	
	@Override
    public void draw(Canvas canvas) {
		// Paints the background drawable before the normal draw.
		if(getBackground()!=null)
			getBackground().draw(canvas);
        super.draw(canvas);
    }
	
	@Override
	public void netTimeOut(Object obj,int command) {
		super.netTimeOut(obj,command);
		sendMessage(100);
	}
	@Override
	public void netConnectFailed(int command) {
		super.netConnectFailed(command);
		sendMessage(100);
	}
}
