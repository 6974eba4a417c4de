/*
 * Edits the phone, e-mail and nick name of the logged-in account. onCreate fills the three fields
 * from Skin.loginAuthData when it exists. A release on the submit button sends all three, with the
 * stored login name and password, through SkyRegister.editUserInfo. The callback passes the first
 * response, or null, to receiveMessage via sendMessage. On a_ret 0 the cached Skin.loginAuthData
 * takes the edited values, so the next opening of this page shows them; the fields are sent as
 * typed, without any check.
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

import datamodel.sky.responseMod.SkyEditUserinfoResponse;

import eventinterface.TouchEventListener;

import listener.ISkyDataListener;

import network.model.NetCallerModel;
import network.sky.data.AuthData;

import ui.UIAlertView;
import ui.UIButton;

import wind.adf.R;
import wind.android.tools.Skin;

/**
 * 修改用户信息: phone, e-mail and nick name of the logged-in account, filled from its login
 * data.
 */
public class ModifyUserInfoActivity extends BaseActivity implements TouchEventListener, ISkyDataListener {
	private EditText phoneEdit;
	private EditText emailEdit;
	private EditText nickNameEdit;
	private UIButton submitButton;
	private UIAlertView alertView;

	public ModifyUserInfoActivity(Context context) {
		super(context);
		onCreate(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentPage(R.layout.modifyuserinfoview);
		navigationBar.setTitle(getContext().getString(R.string.modifyInfo));
		phoneEdit = findViewById(R.id.modify_phone);
		emailEdit = findViewById(R.id.modify_email);
		nickNameEdit = findViewById(R.id.modify_nickname);
		// With no login data the three fields start empty.
		AuthData data = Skin.loginAuthData;
		if (data != null) {
			phoneEdit.setText(data.UserPhone);
			emailEdit.setText(data.UserEmail);
			nickNameEdit.setText(data.UserName);
		}
		submitButton = findViewById(R.id.modify_submit);
		submitButton.setTouchListener(this);
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		// The button stays disabled and the progress bar shown until receiveMessage runs.
		submitButton.setEnabled(false);
		showProgressBar();
		// A negative return means nothing was sent, and null takes the network-failure path at
		// once.
		if (SkyRegister.editUserInfo(Skin.loginUserName, Skin.loginPassword, phoneEdit.getText().toString(),
				emailEdit.getText().toString(), nickNameEdit.getText().toString(), new NetCallerModel(""), this) < 0) {
			sendMessage(null);
		}
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		// An empty result list is passed on as null and shown as a network failure.
		sendMessage(data.data.isEmpty() ? null : data.data.get(0));
	}

	/** A SkyEditUserinfoResponse, or null when there was no answer. */
	@Override
	public void receiveMessage(Object message) {
		closeProgressBar();
		submitButton.setEnabled(true);
		SkyEditUserinfoResponse response = (SkyEditUserinfoResponse) message;
		if (response == null) {
			showAlert("网络连接失败!");
		} else if (response.getA_ret() == 0) {
			// The fields are read again at reply time, so the cache holds what they contain then.
			if (Skin.loginAuthData != null) {
				Skin.loginAuthData.UserPhone = phoneEdit.getText().toString();
				Skin.loginAuthData.UserEmail = emailEdit.getText().toString();
				Skin.loginAuthData.UserName = nickNameEdit.getText().toString();
			}
			showAlert("用户信息修改成功");
		} else {
			showAlert(response.getB_outMsg());
		}
	}

	private void showAlert(String msg) {
		if (alertView == null) {
			alertView = new UIAlertView(getContext());
			alertView.setTitle(getContext().getString(R.string.modifyInfo));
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
