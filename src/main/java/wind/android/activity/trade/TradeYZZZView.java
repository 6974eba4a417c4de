/*
 * Transfers money between bank and securities account. The constructor inflates the form into the
 * given container and, if logged in, asks for the bank list with YHXXCX; the 1040 answer fills the
 * names offered by the bank picker. Direction, bank and currency come from one shared UIPickerView
 * whose values and select listener are swapped in onTouch. The button's lift builds a 1042 request
 * from the form, and a 1042 answer shows its serial number in an alert on the main thread and
 * queries funds again.
 */
package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1040;
import cn.com.hh.trade.data.TagAns_Fun1042;
import cn.com.hh.trade.data.TagReq_Fun1042;

import eventinterface.OnPickerSelectListener;
import eventinterface.TouchEventListener;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

import listener.InvokeOnMainThreadListener;

import ui.UIAlertView;
import ui.UIButton;
import ui.UIPickerView;

import util.ToastTool;

import wind.adf.R;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

/**
 * 交易模块银证转账
 */
public class TradeYZZZView implements ITradeListener, View.OnTouchListener, TouchEventListener,
		InvokeOnMainThreadListener {
	/**
	 * Charset for the bank names, password and serial numbers exchanged with the trade client.
	 */
	private static final Charset GBK = Charset.forName("GBK");

	private TextView zzType;
	private TextView zzBank;
	private TextView moneyType;
	private EditText password;
	private EditText zzSum;

	private UIPickerView picker;
	private BankPickerListener bankL;
	private TypePickerListener typeL;
	private MoneyTypePickerListener moneyL;
	/**
	 * Index order matters: touchEvent sends the direction as '1' plus its index here, so 银行转证券
	 * sends '1' and 证券转银行 sends '2'.
	 */
	private String[] typeStrs = { "银行转证券", "证券转银行" };
	/**
	 * The currency is sent as '0' plus its index here: 人民币 gives '0', 港币 '1', 美元 '2'.
	 */
	private String[] moneyTypeStrs = { "人民币", "港币", "美元" };
	private String[] bankStrs;
	/**
	 * Null until the 1040 answer arrives; onTouch opens the bank picker only after that.
	 */
	private TagAns_Fun1040[] bankInfos;
	/**
	 * One alert is reused for every validation message and the success notice; only its message
	 * changes.
	 */
	private UIAlertView alert;

	public TradeYZZZView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_yzzz_layout, parent);
		picker = new UIPickerView(parent.getContext());
		zzType = parent.findViewById(R.id.trade_yzzz_type);
		zzType.setOnTouchListener(this);
		zzBank = parent.findViewById(R.id.trade_yzzz_bank);
		zzBank.setOnTouchListener(this);

		password = parent.findViewById(R.id.trade_yzzz_password);
		moneyType = parent.findViewById(R.id.trade_yzzz_money_type);
		moneyType.setOnTouchListener(this);
		zzSum = parent.findViewById(R.id.trade_yzzz_sum);
		((UIButton) parent.findViewById(R.id.trade_yzzz_btn)).setTouchListener(this);
		alert = new UIAlertView(parent.getContext());
		alert.setTitle("提示");
		alert.setLeftButton("确定", null);
		typeL = new TypePickerListener();
		moneyL = new MoneyTypePickerListener();
		bankL = new BankPickerListener();
		requestYHXXCX();
	}

	private void requestYHXXCX() {
		if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
			return;
		}
		TradeNetProcessor.getInstance().getTradeClient().YHXXCXRequest();
	}

	/**
	 * 转账, on the lift: the form's direction, bank, currency, bank password and amount go out as
	 * 1042. Fields are checked in form order, and only the first gap is reported.
	 */
	@Override
	public void touchEvent(View sender, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		if (zzType.getText().toString().equals("")) {
			alert.setMessage("请选择转账方向");
			alert.show();
		} else if (zzBank.getText().toString().equals("")) {
			alert.setMessage("请选择银行");
			alert.show();
		} else if (moneyType.getText().toString().equals("")) {
			alert.setMessage("请选择币种");
			alert.show();
		} else if (password.getText().toString().equals("")) {
			alert.setMessage("请输入银行密码");
			alert.show();
		} else if (!zzSum.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
			alert.setMessage("请输入转账金额");
			alert.show();
		} else if (!TradeNetProcessor.getInstance().isLogin()) {
			ToastTool.showToast("请先登录交易", 1000);
		} else {
			TagReq_Fun1042 req = new TagReq_Fun1042();
			// indexOf gives -1 for text not in the list, which would encode as '0'.
			req.chTransType = (byte) ('1' + Arrays.asList(typeStrs).indexOf(zzType.getText().toString()));
			req.chBankName = zzBank.getText().toString().getBytes(GBK);
			req.chMoneyType = (byte) ('0' + Arrays.asList(moneyTypeStrs).indexOf(moneyType.getText().toString()));
			req.chBankPwd = password.getText().toString().getBytes(GBK);
			req.dAmount = Double.parseDouble(zzSum.getText().toString());
			TradeNetProcessor.getInstance().getTradeClient().YZZZRequest(req);
		}
	}

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1040:
			bankInfos = (TagAns_Fun1040[]) callback;
			bankStrs = new String[bankInfos.length];
			for (int i = 0; i < bankInfos.length; i++) {
				try {
					// trim() also strips NUL and other control characters, so any NUL padding in
					// the name bytes is dropped before the picker shows it.
					bankStrs[i] = new String(bankInfos[i].chBankName, "GBK")
							.trim();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1042:
			// shown on the main thread; the fund query (1023) brings the bottom bar's cash up to date
			WiAndroidAppDelegate.getMainController().sendMessage(this,
					new String(((TagAns_Fun1042[]) callback)[0].chSerialNo, GBK));
			TradeNetProcessor.getInstance().getTradeClient().CCCXRequest((byte) 48, (byte) 0, "", (byte) 0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {
	}

	@Override
	public void InvokeOnMainThread(Object args) {
		alert.setMessage("转账成功，流水号 " + args);
		alert.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs for every touch action, not only the lift, and returns false so the view still
		// receives the event.
		if (v.equals(zzType)) {
			picker.setWheelValue(typeStrs);
			picker.setOnPickerSelectListener(typeL);
			picker.show();
		} else if (v.equals(zzBank)) {
			if (bankInfos != null) {
				picker.setWheelValue(bankStrs);
				picker.setOnPickerSelectListener(bankL);
				picker.show();
			}

		} else if (v.equals(moneyType)) {
			picker.setWheelValue(moneyTypeStrs);
			picker.setOnPickerSelectListener(moneyL);
			picker.show();
		}
		return false;
	}

	private class TypePickerListener implements OnPickerSelectListener {
		public void onSelect(int number) {
			// Uses the picker's current item rather than the number passed in.
			zzType.setText(typeStrs[picker.getCurrentItem()]);
		}
	}

	private class BankPickerListener implements OnPickerSelectListener {
		public void onSelect(int number) {
			zzBank.setText(bankStrs[picker.getCurrentItem()]);
		}
	}

	private class MoneyTypePickerListener implements OnPickerSelectListener {
		public void onSelect(int number) {
			moneyType.setText(moneyTypeStrs[picker.getCurrentItem()]);
		}
	}
}
