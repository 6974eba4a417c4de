/*
 * Hosts the trade screen: a list of six functions, a container that holds one function view at a
 * time, and a bottom bar with broker, account, branch and fund figures. On construction it
 * registers itself as the TradeNetProcessor listener and opens a login dialog. Answers arrive
 * through onCallBack, which forwards each function ID only to the sub view whose type expects it.
 * Bar updates are pushed through sendMessage and handled in the two InvokeOnMainThread overloads.
 * A selection in the list swaps both the container's contents and the listener that receives
 * answers.
 */
package wind.android.activity.trade;

import activity.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.hh.trade.data.TagAns_Fun1023_0;
import cn.com.hh.trade.intf.IHHTradeCallBack;

import java.util.ArrayList;

import listener.InvokeOnMainThreadListener;

import util.StringUtils;

import wind.adf.R;
import wind.android.adapter.SectorAdapter;
import wind.android.listener.ISectorSelectListener;
import wind.android.listener.ITradeListener;
import wind.app.WiAndroidAppDelegate;

/**
 * 交易模块主控制类
 */
public class TradeViewController extends BaseActivity implements IHHTradeCallBack, InvokeOnMainThreadListener,
		ISectorSelectListener {

	/**
	 * The function view now in the container; onCallBack checks its runtime type before
	 * forwarding, so replacing it stops answers to the previous view.
	 */
	private ITradeListener listener;
	// the login dialog's form, which hears 1001 and 1020 while the dialog is open
	private TradeLoginView loginView;

	private LinearLayout tradeContainerView;
	private ListView functionList;
	private TextView bottomBroker;
	private TextView bottomAccount;
	private TextView bottomFunBal;
	private TextView bottomFundAvl;
	private TextView bottomFunStkValue;
	private TextView bottomIncom;
	private TextView bottomMarketValue;
	private TextView bottomMoneyType;
	private TextView bottomYYB;

	private AlertDialog.Builder alert;
	private AlertDialog dialog;
	/**
	 * Dialog size in pixels from dipToPx, applied to the login dialog's window once it is shown.
	 */
	private int DIALOG_WIDTH = StringUtils.dipToPx(400.0F);
	private int DIALOG_HEIGHT = StringUtils.dipToPx(600.0F);

	SectorAdapter adapter;

	public TradeViewController(Context context) {
		super(context);

		// The layout must be set before the findViewById calls below, which look views up in it.
		setContentPage(R.layout.trade);
		functionList = findViewById(R.id.trade_function_list);
		// The order of these labels fixes the positions onSectorSelect switches on: 0 is 用户持仓 and
		// 5 is 账户信息.
		ArrayList<String> array = new ArrayList<String>();
		array.add("用户持仓");
		array.add("当日委托");
		array.add("当日成交");
		array.add("历史成交");
		array.add("银证转账");
		array.add("账户信息");

		adapter = new SectorAdapter();
		adapter.setSectorListener(this);
		adapter.setSector(array);
		functionList.setAdapter(adapter);

		bottomBroker = findViewById(R.id.trade_bottom_broker);
		bottomAccount = findViewById(R.id.trade_bottom_acount);
		bottomFunBal = findViewById(R.id.trade_bottom_fundbal);
		bottomFundAvl = findViewById(R.id.trade_bottom_fundavl);
		bottomFunStkValue = findViewById(R.id.trade_bottom_stkvalue);
		bottomIncom = findViewById(R.id.trade_bottom_income);
		bottomMarketValue = findViewById(R.id.trade_bottom_market_value);
		bottomMoneyType = findViewById(R.id.trade_bottom_money_type);
		bottomYYB = findViewById(R.id.trade_bottom_yyb);
		tradeContainerView = findViewById(R.id.trade_container_view);
		// The 1001 and 1020 cases read dialog, so showLoginAlert has to have run before those
		// answers can be handled.
		TradeNetProcessor.getInstance().setListener(this);

		navigationBar = WiAndroidAppDelegate.getMainController().navigationBar;
		showLoginAlert();
	}

	@Override
	public void onSectorSelect(int position) {
		// The previous function view is cleared first, since each sub view inflates its layout
		// into this container and looks its views up there.
		tradeContainerView.removeAllViews();
		switch (position) {
		case 0:
			listener = new TradeCCCXView(tradeContainerView);
			break;
		case 1:
			listener = new TradeWTCXView(tradeContainerView);
			break;
		case 2:
			listener = new TradeCJCXView(tradeContainerView);
			break;
		case 3:
			listener = new TradeLSCJCXView(tradeContainerView);
			break;
		case 4:
			listener = new TradeYZZZView(tradeContainerView);
			break;
		case 5:
			// Position 5 (账户信息) builds a TradeLoginView in the container, so 1001 and 1020 reach
			// it once the dialog is closed.
			listener = new TradeLoginView(tradeContainerView);
			break;
		}
	}

	// Routes each trade function's answer to the currently shown sub view
	@Override
	public void onCallBack(int functionID, Object callback) {
		// An answer reaches a sub view only when that view is the one shown (1001 and 1020 reach the
		// login dialog's form instead while it is open); otherwise it is dropped. Both 1011 and 1024
		// go to TradeWTCXView, which acts on 1024 only.
		switch (functionID) {
		case 1001:
			if (dialog.isShowing()) {
				loginView.onTradeMessage(functionID, callback);
			} else if (listener instanceof TradeLoginView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1002:
			// 1002 is passed to no sub view; it triggers the GDCX request and the fund query (1023)
			// that fills the bottom bar and the holdings shown.
			TradeNetProcessor.getInstance().getTradeClient().GDCXRequest();
			TradeNetProcessor.getInstance().getTradeClient().CCCXRequest((byte) 48, (byte) 0, "", (byte) 0, 0);
			break;
		case 1011:
			if (listener instanceof TradeWTCXView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1020:
			// Tag 0 is matched by InvokeOnMainThread(int), which fills account, broker and branch
			// and closes the dialog; it is sent before the form gets the answer.
			WiAndroidAppDelegate.getMainController().sendMessage(this, 0);
			if (dialog.isShowing()) {
				loginView.onTradeMessage(functionID, callback);
			} else if (listener instanceof TradeLoginView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1023: // fund info, also shown in the bottom bar
			Object[] result = (Object[]) callback;
			if (result != null) {
				// Only the first element of the answer array is read, as the fund records.
				TagAns_Fun1023_0[] fundinfo = (TagAns_Fun1023_0[]) result[0];
				WiAndroidAppDelegate.getMainController().sendMessage(this, fundinfo);
			}
			if (listener instanceof TradeCCCXView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1024:
			if (listener instanceof TradeWTCXView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1026:
			if (listener instanceof TradeCJCXView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1031:
			if (listener instanceof TradeLSCJCXView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		case 1040:
			if (listener instanceof TradeYZZZView) {
				listener.onTradeMessage(functionID, callback);
			}

			break;
		case 1042:
			if (listener instanceof TradeYZZZView) {
				listener.onTradeMessage(functionID, callback);
			}
			break;
		default:
			break;
		}
	};

	@Override
	public void onDisconnect(int ret) {

	}

	@Override
	public void onError(int funtionID, String error) {

	}

	@Override
	public void onRegister(int ret) {
		// Any result other than -1 sends the YYBCX request; -1 sends nothing.
		if (ret != -1) {
			TradeNetProcessor.getInstance().getTradeClient().YYBCXRequest();
		}
	}

	@Override
	public void InvokeOnMainThread(int tag) {
		switch (tag) {
		case 0:
			// Account and names are read straight from TradeNetProcessor, so they must be set
			// there by the time tag 0 is handled.
			bottomAccount.setText(TradeNetProcessor.getInstance().account);
			bottomBroker.setText(TradeNetProcessor.getInstance().brokerName);
			bottomYYB.setText(TradeNetProcessor.getInstance().yybName);
			// logged in: the login dialog closes
			dialog.dismiss();
			break;

		default:
			break;
		}

	}

	@Override
	public void InvokeOnMainThread(Object args) {
		if (args instanceof TagAns_Fun1023_0[]) {
			TagAns_Fun1023_0[] temp = (TagAns_Fun1023_0[]) args;
			for (int i = 0; i < temp.length; i++) {
				// Only the first record whose currency byte is 48 (the character '0') is shown,
				// labelled 人民币; if none matches, the bar keeps its previous figures. Each value is
				// turned into text by appending it to "".
				if (temp[i].chMoneyType == 48) {
					bottomFunBal.setText(temp[i].dFundBal + "");
					bottomFundAvl.setText(temp[i].dFundAvl + "");
					bottomFunStkValue.setText(temp[i].dStkValue + "");
					bottomIncom.setText(temp[i].dIncome + "");
					bottomMarketValue.setText(temp[i].dMarketValue + "");
					bottomMoneyType.setText("人民币");
					break;
				}
			}
		}
	}

	private void showLoginAlert() {
		// The builder is made once and reused, but each call builds a fresh container and
		// TradeLoginView, replacing loginView.
		if (null == alert) {
			alert = new AlertDialog.Builder(context);
		}
		LinearLayout v = new LinearLayout(context);
		loginView = new TradeLoginView(v);
		alert.setView(v);
		dialog = alert.show();
		// The window size is set on the shown dialog, overriding the size the builder gave it.
		dialog.getWindow().setLayout(DIALOG_WIDTH, DIALOG_HEIGHT);
	}
}
