/*
 * Drives the trade login form: the user chooses a broker, then a branch, then enters an account
 * and password. The constructor inflates the form, may start a background download of the broker
 * file, and reads the broker list whose short names fill the broker picker. Picking a broker in
 * onTouch connects to a random server of that broker. A 1001 answer stores the branch list and
 * sends tag 0 to the main controller, and InvokeOnMainThread(int) with tag 0 builds and shows the
 * branch picker. The login button checks all four fields and sends the login request. If that
 * request throws NullPointerException, the view connects to a random server and sends the request
 * again.
 */
package wind.android.activity.trade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.hh.trade.response.TagAns_Fun1001_1;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Random;

import listener.InvokeOnMainThreadListener;

import ui.UIAlertView;
import ui.UIButton;
import ui.UIPickerView;

import util.ToastTool;

import wind.adf.R;
import wind.android.activity.trade.brokers.BrokerBlock;
import wind.android.activity.trade.brokers.BrokerReader;
import wind.android.activity.trade.brokers.BrokerUpgrade;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

public class TradeLoginView implements ITradeListener, View.OnTouchListener,
		InvokeOnMainThreadListener, TouchEventListener {
	// 营业部和经纪商选择滚轮
	private UIPickerView yybPicker, brokerPicker;

	/**
	 * jjsEditText and yybEditText are filled only through picker callbacks; account and password
	 * are typed.
	 */
	private EditText jjsEditText, yybEditText, accountEditText, passwordEditText;

	// 登录按钮
	private UIButton loginBtn;

	// 用来展示yybList里的信息 Display
	private String[] yybName;
	/**
	 * brokerName[i] is the simpleName of brokerList.get(i), so one picker position indexes both
	 * alike.
	 */
	private String[] brokerName;

	/**
	 * One reusable dialog; each failed check only swaps its message before showing it.
	 */
	private UIAlertView alert;

	// 营业部List 券商列表 BrokersList
	private ArrayList<TagAns_Fun1001_1> yybList;
	private ArrayList<BrokerBlock> brokerList;

	public TradeLoginView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_login,
				parent);
		loginBtn = parent.findViewById(R.id.trade_login_login_btn);
		loginBtn.setTouchListener(this);

		jjsEditText = parent.findViewById(R.id.trade_login_jjs);
		jjsEditText.setOnTouchListener(this);
		// The prompt is a grey hint, so the field stays empty until a real choice is made.
		setEditHint(jjsEditText, "请选择您的经纪商");

		yybEditText = parent.findViewById(R.id.trade_login_yyb);
		yybEditText.setOnTouchListener(this);
		setEditHint(yybEditText, "请选择您的营业部");

		accountEditText = parent
				.findViewById(R.id.trade_login_acount);
		accountEditText.setHint("请输入您的资金账号");

		passwordEditText = parent
				.findViewById(R.id.trade_login_password);
		passwordEditText.setHint("请输入密码");

		// getContext() reads loginBtn, so the button must be looked up before this line.
		alert = new UIAlertView(getContext());
		alert.setTitle("提示");
		alert.setLeftButton("确定", null);

		// The lists are brought up to date once a day; the next reading uses the downloaded files.
		if (BrokerUpgrade.upgradeCheck()) {
			// The download runs off the UI thread and is not awaited, so initBrokers just below
			// reads whatever files exist now.
			new Thread() {
				public void run() {
					BrokerUpgrade.downLoadBrokerFile();
				}
			}.start();
		}
		brokerList = BrokerReader.initBrokers();
		brokerName = new String[brokerList.size()];
		for (int i = 0; i < brokerList.size(); i++) {
			brokerName[i] = brokerList.get(i).simpleName;
		}
	}

	/**
	 * Every context in this view comes from loginBtn, so this works only once the constructor has
	 * set that field.
	 */
	private Context getContext() {
		return loginBtn.getContext();
	}

	/**
	 * Grey text marks a prompt, and setEditText switches to black for a chosen value.
	 */
	private void setEditHint(EditText edit, String text) {
		edit.setHint(text);
		edit.setTextColor(Color.GRAY);
	}

	private void setEditText(EditText edit, String text) {
		edit.setText(text);
		edit.setTextColor(Color.BLACK);
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		// Any touch event the login button reports starts the checks and the login; the event type
		// is not examined.
		requestLoginTrade();
	}

	private void requestLoginTrade() {
		// Fields are checked in form order, broker, branch, account and then password, and only
		// the first empty one is reported.
		if (jjsEditText.getText().toString() == null
				|| jjsEditText.getText().toString().equals("")) {
			alert.setMessage("请先选择券商");
			alert.show();
		} else if (yybEditText.getText().toString() == null
				|| yybEditText.getText().toString().equals("")) {

			alert.setMessage("请选择营业部");
			alert.show();
		} else if (accountEditText.getText().toString() == null
				|| accountEditText.getText().toString().equals("")) {

			alert.setMessage("请输入您的资金账号");
			alert.show();
		} else if (passwordEditText.getText().toString() == null
				|| passwordEditText.getText().toString().equals("")) {
			alert.setMessage("请输入密码");
			alert.show();
		} else {
			String account = accountEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			// The branch ID comes from yybList at the branch picker's current position, so a 1001
			// answer must already have filled both.
			try {
				TradeNetProcessor
						.getInstance()
						.getTradeClient()
						.XYGDRequest((byte) 65,
								(byte) 11,
								(byte) 1,
								account,
								password,
								"",
								yybList.get(yybPicker.getCurrentItem()).chOrgID);
			} catch (NullPointerException e) {
				// 尚未连接时随机选择一个服务器连接后再请求
				ArrayList<BrokerBlock.WTServerBlock> servers = brokerList.get(
						brokerPicker.getCurrentItem()).WTServers;
				// A broker without servers ends the attempt with a toast, before the account and
				// password are stored.
				if (servers == null || servers.size() == 0) {
					ToastTool.showToast("没有对应的服务器列表", 1000);
					return;
				}
				// The server is picked uniformly at random; for example, with three servers
				// nextInt(3) yields 0, 1 or 2.
				BrokerBlock.WTServerBlock server = servers.get(
						new Random().nextInt(servers.size()));

				// autoXYGDRequest receives the server address plus the same login fields as the
				// direct request.
				TradeNetProcessor
						.getInstance()
						.getTradeClient()
						.autoXYGDRequest(
								server.ip,
								server.port,
								(byte) 65,
								(byte) 11,
								(byte) 1,
								account,
								password,
								"",
								yybList.get(yybPicker.getCurrentItem()).chOrgID);
			}
			// Credentials are stored on the shared processor as soon as a request is sent, before
			// any answer confirms the login.
			TradeNetProcessor.getInstance().account = account;
			TradeNetProcessor.getInstance().password = password;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP acts, so a tap opens the picker once. Returning true consumes every
		// event, so these fields do not handle the touch themselves.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (v.equals(jjsEditText)) {

				// The broker picker is built on the first tap and reused afterwards, so its
				// listener is attached only once.
				if (brokerPicker == null) {
					brokerPicker = new UIPickerView(getContext());
					brokerPicker.setTitle("经纪商");
					brokerPicker.setWheelValue(brokerName);
					brokerPicker
							.setOnPickerSelectListener(new OnPickerSelectListener() {
								@Override
								public void onSelect(int tag) {
									setEditText(jjsEditText,
											brokerName[brokerPicker
													.getCurrentItem()]);
									TradeNetProcessor.getInstance().brokerName = brokerName[brokerPicker
											.getCurrentItem()];
									// Clearing the branch forces a new branch choice for the new
									// broker before the login checks can pass.
									yybEditText.setText("");
									requestYYBList();
								}
							});
				}
				brokerPicker.show();
			}
			if (v.equals(yybEditText)) {
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Only opens a connection to a random server of the chosen broker; onTradeMessage handles the
	 * 1001 answer that carries the branch list.
	 */
	protected void requestYYBList() {
		ArrayList<BrokerBlock.WTServerBlock> servers = brokerList.get(
				brokerPicker.getCurrentItem()).WTServers;
		if (servers == null || servers.size() == 0) {
			ToastTool.showToast("没有对应的服务器列表", 1000);
			return;
		}
		BrokerBlock.WTServerBlock server = servers
				.get(new Random().nextInt(servers.size()));
		TradeNetProcessor.getInstance().getTradeClient()
				.connectTradeServer(server.ip, server.port);
	}

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1001:
			// The list is stored before tag 0 is sent, so InvokeOnMainThread reads the new list.
			yybList = (ArrayList<TagAns_Fun1001_1>) callback;
			WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
			break;
		case 1020:
			WiAndroidAppDelegate.getMainController().sendMessage(this, 1);
			break;
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {
		switch (tag) {
		case 0:
			// yybName is rebuilt from the newest yybList, so its positions match the list that
			// supplies chOrgID at login.
			yybName = new String[yybList.size()];
			for (int i = 0; i < yybList.size(); i++) {
				yybName[i] = yybList.get(i).chOrgName;
			}
			// The picker is created once, but its values and select listener are replaced on every
			// 1001 answer.
			if (yybPicker == null) {
				yybPicker = new UIPickerView(getContext());

			}
			yybPicker.setWheelValue(yybName);
			yybPicker
					.setOnPickerSelectListener(new OnPickerSelectListener() {
						@Override
						public void onSelect(int tag) {
							// Selecting the branch already shown changes nothing.
							if (!yybEditText.getText().toString()
									.equals(yybName[yybPicker.getCurrentItem()])) {
								setEditText(yybEditText,
										yybName[yybPicker.getCurrentItem()]);
								TradeNetProcessor.getInstance().yybName = yybName[yybPicker
										.getCurrentItem()];
							}

						}
					});
			yybPicker.show();
			break;
		case 1:
			// Tag 1 follows a 1020 answer and only shows a toast.
			ToastTool.showToast("股东查询", 2000);
			break;
		}

	}
	@Override
	public void InvokeOnMainThread(Object args) {
	}
}
