/*
 * Changes the logged-in account's password. A release on the submit button first checks that the
 * new password is not empty and was typed the same twice. It then calls SkyRegister.changeUserPass
 * with both the old and new passwords passed through LoginActivity.passwordForm. The network
 * callback forwards the first response, or null, through sendMessage; receiveMessage re-enables
 * the button and shows the outcome in one reused alert. The formed new password is held in a field
 * between request and reply, so that a successful reply can save it as the login.
 */
package wind.android.activity.setting;

import activity.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import business.SkyRegister;

import data.network.SkyCallbackData;

import datamodel.sky.responseMod.SkyChangeUserPassResponse;

import eventinterface.TouchEventListener;

import listener.ISkyDataListener;

import network.model.NetCallerModel;

import ui.UIAlertView;
import ui.UIButton;

import wind.adf.R;
import wind.android.tools.Skin;

/**
 * 修改密码: the old password and the new one twice. On success the saved login takes the new
 * password.
 */
public class ModifyPasswordActivity extends BaseActivity implements TouchEventListener, ISkyDataListener {
	private EditText oldEdit;
	private EditText newEdit;
	private EditText confirmEdit;
	private UIButton submitButton;
	private UIAlertView alertView;
	/**
	 * Set just before the request, and read in receiveMessage only when the server answers with
	 * a_ret 0.
	 */
	private String newPassword;

	public ModifyPasswordActivity(Context context) {
		super(context);
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.modifypasswordview);
		navigationBar.setTitle(getContext().getString(R.string.modifyPassword));
		oldEdit = findViewById(R.id.modify_old_password);
		newEdit = findViewById(R.id.modify_new_password);
		confirmEdit = findViewById(R.id.modify_confirm_password);
		submitButton = findViewById(R.id.modify_submit);
		submitButton.setTouchListener(this);
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Only the finger release submits, so one tap sends one request.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		String password = newEdit.getText().toString();
		if (password.length() == 0) {
			showAlert("请输入新密码");
		} else if (!password.equals(confirmEdit.getText().toString())) {
			showAlert("两次输入的新密码不一致");
		} else {
			newPassword = LoginActivity.passwordForm(password);
			// Stays disabled until receiveMessage runs, which keeps a second request from starting
			// while one is in flight.
			submitButton.setEnabled(false);
			showProgressBar();
			// A negative return means the request was not sent; null then takes the same path as a
			// missing reply and shows the network-failure alert.
			if (SkyRegister.changeUserPass("", Skin.loginUserName, LoginActivity.passwordForm(oldEdit.getText().toString()),
					newPassword, new NetCallerModel(""), this) < 0) {
				sendMessage(null);
			}
		}
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		// An empty result list is passed on as null and reported as a network failure.
		sendMessage(data.data.isEmpty() ? null : data.data.get(0));
	}

	/** A SkyChangeUserPassResponse, or null when there was no answer. */
	@Override
	public void receiveMessage(Object message) {
		closeProgressBar();
		submitButton.setEnabled(true);
		SkyChangeUserPassResponse response = (SkyChangeUserPassResponse) message;
		if (response == null) {
			showAlert("网络连接失败!");
		} else if (response.getA_ret() == 0) {
			LoginActivity.saveLogin(Skin.loginUserName, newPassword);
			showAlert("密码修改成功");
		} else {
			showAlert(response.getB_outMsg());
		}
	}

	private void showAlert(String msg) {
		// The alert is built once and reused; later calls only change its message.
		if (alertView == null) {
			alertView = new UIAlertView(getContext());
			alertView.setTitle(getContext().getString(R.string.modifyPassword));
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
