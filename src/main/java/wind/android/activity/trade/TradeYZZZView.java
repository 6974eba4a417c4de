package wind.android.activity.trade;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1040;

import eventinterface.OnPickerSelectListener;

import java.io.UnsupportedEncodingException;

import ui.UIPickerView;

import util.ToastTool;

import wind.adf.R;
import wind.android.listener.ITradeListener;

/**
 * 交易模块银证转账
 */
public class TradeYZZZView implements ITradeListener, View.OnTouchListener {

	private TextView zzType;
	private TextView zzBank;
	private TextView moneyType;
	private EditText password;
	private EditText zzSum;

	private UIPickerView picker;
	private BankPickerListener bankL;
	private TypePickerListener typeL;
	private MoneyTypePickerListener moneyL;
	private String[] typeStrs = { "银行转证券", "证券转银行" };
	private String[] moneyTypeStrs = { "人民币", "港币", "美元" };
	private String[] bankStrs;
	private TagAns_Fun1040[] bankInfos;

	public TradeYZZZView(LinearLayout parent) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_yzzz_layout, parent);
		picker = new UIPickerView(parent.getContext());
		zzType = (TextView) parent.findViewById(R.id.trade_yzzz_type);
		zzType.setOnTouchListener(this);
		zzBank = (TextView) parent.findViewById(R.id.trade_yzzz_bank);
		zzBank.setOnTouchListener(this);

		password = (EditText) parent.findViewById(R.id.trade_yzzz_password);
		moneyType = (TextView) parent.findViewById(R.id.trade_yzzz_money_type);
		moneyType.setOnTouchListener(this);
		zzSum = (EditText) parent.findViewById(R.id.trade_yzzz_sum);
		// One picker serves three fields. Each field has its own listener so that a selection is
		// written to the field that opened the picker.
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

	@Override
	public void onTradeMessage(int funtionId, Object callback) {
		switch (funtionId) {
		case 1040:
			// callback must be a non-null TagAns_Fun1040 array. Names are decoded as GBK and
			// trimmed of leading and trailing spaces and control characters. A name that fails to
			// decode stays null in bankStrs.
			bankInfos = (TagAns_Fun1040[]) callback;
			bankStrs = new String[bankInfos.length];
			for (int i = 0; i < bankInfos.length; i++) {
				try {
					bankStrs[i] = new String(bankInfos[i].chBankName, "GBK")
							.trim();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The picker is shared, so each touch sets the wheel values and listener for the touched
		// field before show(). Returning false leaves the event unconsumed.
		if (v.equals(zzType)) {
			picker.setWheelValue(typeStrs);
			picker.setOnPickerSelectListener(typeL);
			picker.show();
		} else if (v.equals(zzBank)) {
			// The bank picker opens only after a 1040 answer has filled bankInfos and bankStrs.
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
			// The text comes from the picker's current item, not from number.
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
