package wind.android.activity.setting;

import activity.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import business.SkyRegister;

import database.DBBase;
import database.DBManager;

import eventinterface.TouchEventListener;

import java.util.ArrayList;

import network.sky.data.LoginConfig;

import ui.UIAlertView;
import ui.UIButton;

import util.Base64;
import util.MD5;

import wind.adf.R;
import wind.android.activity.LoginProcess;
import wind.android.activity.optionalstock.OptionalStockInit;
import wind.android.adapter.AutoCompleteLoginAdapter;
import wind.android.customview.NavigationBar;
import wind.android.model.LoginUserInfoModel;
import wind.android.tools.Skin;
import wind.android.ui.AutoCompleteForLoginEditText;
import wind.app.WiAndroidAppDelegate;

/**
 * 登录: an account (the accounts that logged in before are offered in the drop-down, with their
 * saved password), its password, and links to register and to find a password. The phone that
 * FindPasswordActivity reset comes back through onCallBack.
 */
public class LoginActivity extends BaseActivity implements TouchEventListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** Accounts that logged in, oldest first (LogoActivity keeps it too). */
	static final String LOGIN_TABLE = "_newLoginUserInfo";

	private AutoCompleteForLoginEditText accountEdit;
	private EditText passwordEdit;
	private UIButton loginButton;
	private UIAlertView alertView;
	/** The account picked from the drop-down; its password is used while the field stays empty. */
	private LoginUserInfoModel picked;
	private String loginName;
	private String loginPassword;

	public LoginActivity(Context context) {
		super(context);
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.loginview);
		navigationBar.setTitle(getContext().getString(R.string.login));

		accountEdit = findViewById(R.id.login_account);
		ArrayList list = DBManager.getInstance().selectAllByTableName(LOGIN_TABLE, LoginUserInfoModel.class);
		accountEdit.setAdapter(new AutoCompleteLoginAdapter(getContext(), list == null ? new ArrayList() : list,
				accountEdit.matchCount));
		accountEdit.setOnItemClickListener(this);
		passwordEdit = findViewById(R.id.login_password);
		loginButton = findViewById(R.id.login_submit);
		loginButton.setTouchListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_find_password).setOnClickListener(this);
	}

	/** The form the server keeps a password in: Base64 of its MD5 digest. */
	static String passwordForm(String password) {
		return new String(Base64.encode(new MD5().getDigest(password)));
	}

	/**
	 * Keeps the account as the saved login and moves it to the end of the login table, which
	 * holds at most 30.
	 */
	static void saveLogin(String name, String password) {
		DBBase.getInstance().updateKeyValue("_loginName", name);
		DBBase.getInstance().updateKeyValue("_loginPassword", password);
		Skin.loginUserName = name;
		Skin.loginPassword = password;
		LoginUserInfoModel model = new LoginUserInfoModel();
		model.setA_loginUserName(name);
		model.setB_loginUserPass(password);
		DBManager.getInstance().deleteValue(model, LOGIN_TABLE);
		DBManager.getInstance().updateValue(LOGIN_TABLE, model);
		if (DBBase.getInstance().getTableCount(LOGIN_TABLE) > 30) {
			DBManager.getInstance().deleteValue(
					DBBase.getInstance().selectFirstObj(LOGIN_TABLE, LoginUserInfoModel.class), LOGIN_TABLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		picked = (LoginUserInfoModel) accountEdit.getAdapter().getItem(position);
		// the completion wrote the model's toString
		accountEdit.setText(picked.getA_loginUserName(), false);
		passwordEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		((NavigationBar) navigationBar).pushPopWindow(v.getId() == R.id.login_register
				? new RegisterActivity(getContext()) : new FindPasswordActivity(getContext()));
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		loginName = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (loginName.length() == 0) {
			showAlert("请输入账号");
			return;
		}
		loginPassword = password.length() == 0 && picked != null
				&& loginName.equals(picked.getA_loginUserName()) ? picked.getB_loginUserPass()
				: passwordForm(password);
		loginButton.setEnabled(false);
		showProgressBar();
		// loginServer blocks
		new Thread() {
			public void run() {
				sendMessage(SkyRegister.loginServer(loginName, loginPassword));
			}
		}.start();
	}

	@Override
	public void receiveMessage(Object message) {
		closeProgressBar();
		loginButton.setEnabled(true);
		int code = (Integer) message;
		if (code != LoginConfig.LOGIN_SUCCESS) {
			showAlert(LoginConfig.getLoginReturnMessage(code));
			return;
		}
		saveLogin(loginName, loginPassword);
		Skin.isAuthedLogin = true;
		Skin.loginAuthData = SkyRegister.getAuthData();
		LoginProcess.processLogin(Skin.loginAuthData, getContext());
		new OptionalStockInit().getSelfStockList();
		WiAndroidAppDelegate.getMainController().loginSucesess(1);
		((NavigationBar) navigationBar).popView();
	}

	/** A String is the phone FindPasswordActivity sent the new password to. */
	@Override
	public void onCallBack(Object obj) {
		if (obj instanceof String) {
			accountEdit.setText((String) obj, false);
			passwordEdit.setText("");
		}
	}

	private void showAlert(String msg) {
		if (alertView == null) {
			alertView = new UIAlertView(getContext());
			alertView.setTitle(getContext().getString(R.string.login));
			alertView.setLeftButton(null, null);
		}
		alertView.setMessage(msg);
		alertView.show();
	}

	@Override
	public void baseDispose() {
		if (alertView != null) {
			alertView.cancel();
		}
	}
}
