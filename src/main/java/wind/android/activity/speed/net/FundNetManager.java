/*
 * For one fund code, collects four results into an array: a real-time quote snapshot of indicators
 * 81, 230 and 243 in slot 0, position information in slot 1, the rating list in slot 2 and the
 * fund subtype in slot 3. requestFundIndex subscribes to the quote over TCP and then sends the
 * three report commands, which are matched back by their serial numbers. InterfaceFund.updateData
 * runs only once all four slots are non-null, and again on every later arrival. Pushed values for
 * indicators 230, 234 and 243 are merged into the stored snapshot and only trigger repaint.
 */
package wind.android.activity.speed.net;

import business.SkyFund;

import data.network.SkyCallbackData;
import data.network.TcpRequestEvent;

import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;

import java.util.Vector;

import listener.ISkyDataListener;
import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;

public class FundNetManager implements ITcpDataReceiver, ISkyDataListener {
	// 请求类型索引
	private int sRquest0;
	/**
	 * These fields and sRquest0 hold the serial numbers returned by sendLongReportCommand, which
	 * OnSkyCallback compares to route each reply.
	 */
	private int sRquest1;
	private int sRquest2;
	/**
	 * A snapshot is accepted only when it carries exactly this many indicators.
	 */
	private int[] subFund = new int[] { 81, 230, 243 };
	private String windCode;
	private InterfaceFund inter;
	private Object[] listObject;

	public FundNetManager(InterfaceFund in, String windcode) {
		windCode = windcode;
		inter = in;
		listObject = new Object[4];
	}

	// 实时行情
	public void requestFundIndex() {
		TcpRequestEvent tv = new TcpRequestEvent(null,
				new String[] { windCode }, subFund, this);
		TcpProcessor.getInstance().addEvent(tv, new NetCallerModel(""));
		// The reports are requested right after the subscription is queued, without waiting for
		// the quote.
		requestReport();
	}

	public void requestReport() {
		// (仓位信息)
		String commandText = "report name=Misc.QuotationImprove.FundPositionInfo windCode="
				+ windCode;
		sRquest0 = SkyFund
				.sendLongReportCommand(commandText, "",
						false, new NetCallerModel(""), this);
		// (历史评级)
		commandText = "report name=Misc.QuotationImprove.FundRatingForKLine windCode="
				+ windCode;
		sRquest1 = SkyFund.sendLongReportCommand(commandText, "",
				false, new NetCallerModel(""), this);
		
		// (基金子类别)
		commandText = "matrix2 functions=[f_inner_fundtype(windcode,2);f_inner_fundtype(windcode,3)]"
				+ " windcode=" + windCode;
		sRquest2 = SkyFund.sendLongReportCommand(commandText, "",
				false, new NetCallerModel(""), this);
	}

	@Override
	public synchronized boolean onMaskDataReceived(Object data, int requestType) {
		// data is cast to a Vector and only its first element is used. The method returns true
		// whatever the outcome.
		if (requestType == SpeedConst.REQ_MASKED_SUBUNSUB
				&& ((Vector) data).size() > 0 ){
			RealQuoteItem rt = (RealQuoteItem) ((Vector) data).elementAt(0);
			if (windCode != null && windCode.equalsIgnoreCase(rt.WindCode)) {
				// 检查顺序是否正确
				if (rt.indicators.length == subFund.length) {
					listObject[0] = rt;
					notifyUpdate();
				}
			}
		}
		return true;
	}

	@Override
	public synchronized void onSubDataRecived(Vector items) {
		// Pushed values are written into the snapshot in slot 0, so pushes that arrive before a
		// snapshot has been stored are ignored.
		RealQuoteItem rt = (RealQuoteItem) items.elementAt(0);
		if (windCode.equalsIgnoreCase(rt.WindCode) == true) {
			analysis(rt);
		}
	}

	/**
	 * Each pushed indicator value overwrites the snapshot value with the same indicator ID. A push
	 * of indicator 230 updates index 1 of the snapshot. repaint is called even when nothing
	 * matched, and updateData is not called.
	 */
	private void analysis(RealQuoteItem rt) {
		RealQuoteItem snapshot = (RealQuoteItem) listObject[0];
		if (snapshot == null) {
			return;
		}
		for (int j = 0; j < rt.indicators.length; j++) {
			switch (rt.indicators[j]) {
			case 230:
			case 234:
			case 243:
				for (int k = 0; k < snapshot.indicators.length; k++) {
					if (snapshot.indicators[k] == rt.indicators[j]) {
						snapshot.value[k] = rt.value[j];
					}
				}
				break;
			default:
				break;
			}
		}
		if (inter != null) {
			inter.repaint();// 刷新UI
		}
	}

	@Override
	public void OnSkyCallback(SkyCallbackData scd) {
		// Slots 1 and 3 keep only the first element of the reply, while slot 2 keeps the whole
		// list. Empty or null replies leave a slot unset.
		if (scd.SerialNum == sRquest0) {
			if (scd.data != null && scd.data.size() > 0) {
				Object asd = scd.data.get(0);
				if (asd != null) {
					listObject[1] = asd;
					notifyUpdate();
				}
			}
		} else if (scd.SerialNum == sRquest1) {
			if (scd.data != null && scd.data.size() > 0) {
				listObject[2] = scd.data;
				notifyUpdate();
			}
		} else if (scd.SerialNum == sRquest2) {
			if (scd.data != null && scd.data.size() > 0) {
				Object asd = scd.data.get(0);
				if (asd != null) {
					listObject[3] = asd;
					notifyUpdate();
				}
			}
		}
	}

	/**
	 * This method is the single gate for updateData: it passes the shared array only when every
	 * slot is filled.
	 */
	private void notifyUpdate() {
		if (listObject[0] != null && listObject[1] != null
				&& listObject[2] != null && listObject[3] != null) {
			if (inter != null) {
				inter.updateData(listObject);
			}
		}
	}
}
