/*
 * Password-recovery page: the user types a phone number or e-mail address and taps submit, and the
 * input goes to SkyRegister.resetUserPass with this page as the ISkyDataListener. Before sending,
 * touchEvent makes sure of a session: it reuses an existing login, logs out when no saved user
 * name exists, or first logs in with the saved credentials. The server's result code reaches
 * OnSkyCallback, which passes it through sendMessage to receiveMessage; that method closes the
 * progress bar, re-enables submit and shows a matching alert. Submit stays disabled while a
 * request is pending.
 */
package wind.android.activity.setting;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import business.SkyRegister;

import data.network.SkyCallbackData;

import datamodel.sky.responseMod.SkyResetUserPassResponse;

import eventinterface.TouchEventListener;

import listener.ISkyDataListener;

import network.SkyProcessor;
import network.model.NetCallerModel;

import tortedor.UserAction;

import ui.UIAlertView;
import ui.UIButton;
import ui.UIEditView;
import ui.ViewSelector;

import wind.adf.R;
import wind.android.customview.NavigationBar;
import wind.android.tools.Skin;
import wind.android.ui.CToast;
import wind.app.WiAndroidAppDelegate;

public class FindPasswordActivity extends BaseActivity implements TouchEventListener, android.content.DialogInterface.OnClickListener,
		ISkyDataListener
{
	private UIButton	submitButton;		//提交
	private UIButton	back;

	private UIAlertView	uiAlertView;
	private UIEditView	phoneNumberEditView;	//手机号
	private String	inputPhoneNumber	= "";

	/**
	 * Result codes that receiveMessage maps to alert texts, whether they come from the reset
	 * response or from a failed loginServer call; -1 and -2 are also handled there as network
	 * failure, and any other value gets the generic failure text.
	 */
	private final static int	USERNAME_IS_NOT_EXESIT	= 1;	//用戶名不存在
	private final static int	SENDMESSAGE_FAILD		= 3;	//发送短信失败
	private static final int	RESET_SUCCESS			= 0;	//重置成功
	/**
	 * receiveMessage compares the incoming object with this string before it treats the object as
	 * an Integer result code.
	 */
	private final static String	IS_W_CODENAME		= "isWCodeName";
	/**
	 * Send-type argument passed to every resetUserPass call on this page.
	 */
	private static final String SEND_TYPE					= "sendToMobile";	//发送到手机

	/** 新密码短信发送的号码 */
	String sendTarget	= "";

	public FindPasswordActivity(Context context)
	{
		super(context);
		// The constructor builds the content itself by calling onCreate(null) directly.
		onCreate(null);
		UserAction.getInstance().submitUserActionEx("001600230002");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.findpasswordview);

		init();
		setBackgroundColor(getResources().getColor(R.color.search_bg));
	}

	private void init()
	{
		navigationBar.setTitle(getResources().getString(R.string.find_password));
		phoneNumberEditView = findViewById(R.id.findpassword_phonenumber);
		phoneNumberEditView.setBgImage(R.drawable.input_x);
		// Plain text input rather than a phone keypad, since touchEvent also accepts input
		// containing '@' as an e-mail address.
		phoneNumberEditView.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneNumberEditView.setTextColor(-13553359);
		phoneNumberEditView.setLayoutPadding(10, 4, 10, 4);

		submitButton = findViewById(R.id.findpassword_submit);
		submitButton.setTouchListener(this);

		// Created once and reused both by showAlertView and by the success path in receiveMessage.
		if (uiAlertView == null)
		{
			uiAlertView = new UIAlertView(getContext());
			uiAlertView.setTitle(getResources().getString(R.string.find_password));
		}

		back = findViewById(R.id.find_password_back);
		back.setTouchListener(new TouchEventListener()
		{
			@Override
			public void touchEvent(View sender, android.view.MotionEvent event)
			{
				((NavigationBar)WiAndroidAppDelegate.getMainController().navigationBar).popView();
			}
		});

		RelativeLayout tel_phone = findViewById(R.id.tel_phone);
		tel_phone.setBackgroundDrawable(ViewSelector.newSelector(getContext(), R.drawable.btn_bg2, R.drawable.btn_bg2_click));
		tel_phone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A device reporting PHONE_TYPE_NONE gets a toast; otherwise an ACTION_CALL intent
				// dials the service line directly.
				TelephonyManager tm = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
				int phoneType = tm.getPhoneType();
				if (phoneType == TelephonyManager.PHONE_TYPE_NONE)
					CToast.getInstance().show(getContext(), "对不起,您的设备不支持拨打电话功能");
				else
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + "4000000000");
					intent.setData(data);
					getContext().startActivity(intent);
				}
			}
		});

	}

	private void showAlertView(String title)
	{
		if (uiAlertView != null)
		{
			// Each alert sets its left button back to this page's empty onClick, replacing the
			// listener the success alert installs.
			uiAlertView.setLeftButton(null, this);
			uiAlertView.setMessage(title);
			uiAlertView.show();
		}
	}

	@Override
	public void touchEvent(View sender, MotionEvent event)
	{
		// Only ACTION_UP on the submit button sends a request; any other event re-enables the
		// button.
		if (event.getAction() == MotionEvent.ACTION_UP && sender == submitButton)
		{
			//禁用掉button
			submitButton.setEnabled(false);

			inputPhoneNumber = phoneNumberEditView.getText();
			// Empty input shows a prompt and re-enables the button without contacting the server.
			if (!inputPhoneNumber.equals(""))
			{
				int ret = 0;
				boolean isLogin = false;
				try
				{
					// A missing client throws NullPointerException here; it is swallowed, so
					// isLogin stays false and the login branches below run.
					isLogin = SkyProcessor.getInstance().getSkyClient().isLogin();
				}
				catch (NullPointerException e)
				{
				}
				// The e-mail branch and the phone branch below run the same steps; only the branch
				// taken differs.
				if (inputPhoneNumber.contains("@"))
				{
					showProgressBar();
					// 邮箱找回
					if (isLogin)
					{
						SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
					}
					else
					{
						// With no saved user name, the app logs out and then sends the reset
						// request without logging in first.
						if (Skin.loginUserName.equals(""))
						{
							// 退出登录
							WiAndroidAppDelegate.getMainController().exitLogin();
							SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
						}
						else
						{
							// 先登录再重置密码
							ret = SkyRegister.loginServer(Skin.loginUserName, Skin.loginPassword);
							// A return of 0 is taken as a successful login. Any other code goes
							// straight to sendMessage, and receiveMessage shows its alert; for
							// example, 1 shows the user-not-found text.
							if (ret == 0)
							{
								SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
							}
							else
							{
								sendMessage(ret);
								submitButton.setEnabled(true);
							}
						}
					}
				}
				else
				{
					// 手机号找回
					showProgressBar();
					if (isLogin)
					{
						SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
					}
					else
					{
						if (Skin.loginUserName.equals(""))
						{
							// 退出登录
							WiAndroidAppDelegate.getMainController().exitLogin();
							SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
						}
						else
						{
							// 先登录再重置密码
							ret = SkyRegister.loginServer(Skin.loginUserName, Skin.loginPassword);
							if (ret == 0)
							{
								SkyRegister.resetUserPass(inputPhoneNumber, SEND_TYPE, new NetCallerModel(""), this);
							}
							else
							{
								sendMessage(ret);
								submitButton.setEnabled(true);
							}
						}
					}
				}

			}
			else
			{
				showAlertView("请输入手机号");
				submitButton.setEnabled(true);
			}
		}
		else
		{
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

	/** 重置密码回调 */
	@Override
	public void OnSkyCallback(final SkyCallbackData data)
	{
		// Reads only the first response entry. Its ret code goes through sendMessage, so 0 ends in
		// the success alert naming sendTarget.
		int ret = ((SkyResetUserPassResponse)data.data.get(0)).getA_ret();
		sendTarget = ((SkyResetUserPassResponse)data.data.get(0)).getB_sendTarget();
		sendMessage(ret);
	}

	@Override
	public void receiveMessage(Object obj)
	{
		try
		{
			closeProgressBar();

			submitButton.setEnabled(true);
			// The string check runs before the Integer cast, so the special-name message never
			// reaches the switch.
			if (obj.equals(IS_W_CODENAME))
			{
				showAlertView("请联系您的客户经理或拨打客服电话，询问您的密码!");
				return;
			}
			switch ((Integer)obj)
			{
				case RESET_SUCCESS:
				{
					//消息框显示

					uiAlertView.setLeftButton(null, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							setObj(inputPhoneNumber);
						}
					});
					uiAlertView.setMessage("新密码短信已经发送到您的号码为" + sendTarget + "的手机,请注意查收");
					uiAlertView.show();
				}
					break;
				case USERNAME_IS_NOT_EXESIT:
				{
					showAlertView("未找到该用户，请重新输入!");
				}
					break;
				case SENDMESSAGE_FAILD:
				{
					showAlertView("手机未绑定!");
				}
					break;
				case -1:
				case -2:
				{
					showAlertView("网络连接失败!");
				}
					break;
				default:
				{
					showAlertView("找回密码失败!");
				}
					break;
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/** 收键盘 */
	public static void closeInputMethod()
	{
		InputMethodManager imm = (InputMethodManager)MainUIActivity.getMainController().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard from the main window's decor view, and only when the input method
		// manager reports it active.
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(MainUIActivity.getMainController().getWindow().getDecorView().getWindowToken(), 2);
		}
	}

	@Override
	public void baseDispose()
	{
		super.baseDispose();
		// Dispose hides the keyboard that the input field may have opened, before the references
		// are cleared.
		closeInputMethod();
		uiAlertView = null;
		inputPhoneNumber = null;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The background is drawn explicitly before the superclass draws the rest.
		if (getBackground() != null)
		{
			getBackground().draw(canvas);
		}
		super.draw(canvas);
	}
}
