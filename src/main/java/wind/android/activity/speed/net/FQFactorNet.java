/*
 * Loads price-adjustment factor data (HQAFData) for one code and applies it to K-line items.
 * request() sends the request with this object as receiver. onMaskDataReceived keeps the data only
 * for request type 21. Until valid data has arrived, and after dispose, getFQFactor leaves items
 * unchanged. The factor for a date is looked up from the last trade date not after it: the
 * after-adjustment mode uses that factor directly, and the before-adjustment mode divides it by
 * the final factor.
 */
package wind.android.activity.speed.net;

import business.Stock;

import datamodel.network.HQAFData;
import datamodel.speed.NewKLineDataItem;

import java.util.Vector;

import listener.ITcpDataReceiver;

import network.model.NetCallerModel;

public class FQFactorNet implements ITcpDataReceiver {
	/**
	 * These are the adjustment modes accepted by getFQFactor.
	 */
	public static final int FQ_AFTER = 10;
	public static final int FQ_BEFOR = 11;
	public static final int FQ_NORMAL = 12;
	// 原始的复权因子
	private HQAFData fqItem;
	private String windCode;

	public FQFactorNet(String wc) {
		windCode = wc;
	}

	public void request() {
		Stock.HQAFRequest(windCode, new NetCallerModel(""), this);
	}

	@Override
	public boolean onMaskDataReceived(Object data, int requestType)
			throws Exception {
		// Only request type 21 carrying an HQAFData object is stored. Anything else is ignored.
		if (requestType == 21 && data != null) {
			if (data instanceof HQAFData) {
				fqItem = (HQAFData) data;
			}
		}
		return false;
	}

	@Override
	public void onSubDataRecived(Vector items) throws Exception {

	}

	/**
	 * Returns true only when both arrays are present, have equal length and are non-empty.
	 * getFQFactor applies the same test before any lookup.
	 */
	public boolean isFq() {

		return fqItem != null && fqItem.tradeDate != null && fqItem.HQAF != null
				&& fqItem.tradeDate.length == fqItem.HQAF.length
				&& fqItem.tradeDate.length > 0;
	}

	// 设置复权参数，复权因子不可用时原样返回
	public NewKLineDataItem getFQFactor(NewKLineDataItem kli, int fqmodel) {
		NewKLineDataItem tmpKli = null;
		if (fqItem != null && fqItem.tradeDate != null && fqItem.HQAF != null
				&& fqItem.tradeDate.length == fqItem.HQAF.length
				&& fqItem.tradeDate.length > 0) {
			// The item is changed in place and the same object is returned. A lookup result of 0
			// or below, including the -100 sentinel, leaves the parameter as it was. FQ_NORMAL
			// forces 1.0, and unknown modes change nothing.
			switch (fqmodel) {
			case FQ_AFTER:
				double d = calculateAfterFactor(kli.pickKlineNomalData());
				if (d > 0) {
					kli.setFqParameter((float) d);
				}
				break;
			case FQ_BEFOR:
				d = calculateBeforeFactor(kli.pickKlineNomalData());
				if (d > 0) {
					kli.setFqParameter((float) d);
				}
				break;
			case FQ_NORMAL:
				kli.setFqParameter(1.0F);
				break;
			default:
				break;
			}
		}
		tmpKli = kli;
		return tmpKli;
	}

	/**
	 * 后复权：返回指定时间点的后复权因子
	 * 
	 * @param date
	 * @return
	 */
	public double calculateAfterFactor(int date) {
		// tradeDate must be non-empty and ascending, and callers such as getFQFactor check this
		// first. The scan runs from the end, so with tradeDate {"100","200"} and HQAF {1.0,1.5},
		// date 150 gives 1.0, date 250 gives 1.5, and date 50 gives -100.
		double item = -100;
		if (fqItem == null) {
			return item;
		}
		if (date < Integer.parseInt(fqItem.tradeDate[0])) {
			return item;
		}
		int iSize = fqItem.tradeDate.length;
		int dateTime = 0;
		for (int i = iSize - 1; i >= 0; i--) {
			dateTime = Integer.parseInt(fqItem.tradeDate[i]);
			if (date >= dateTime) {
				item = fqItem.HQAF[i];
				return item;
			}
		}
		return item;
	}

	// 前复权：返回当前时间点的前复权因子
	public double calculateBeforeFactor(int date) {
		// The factor is relative to the last one: HQAF[i] 2.0 with a last value of 4.0 gives 0.5,
		// and the last date gives 1.0. Returns -100 when there are no data or date precedes the
		// first trade date.
		double item = -100;
		if (fqItem == null) {
			return item;
		}
		if (date < Integer.parseInt(fqItem.tradeDate[0])) {
			return item;
		}
		int iSize = fqItem.tradeDate.length;
		int dateTime = 0;
		for (int i = iSize - 1; i >= 0; i--) {
			dateTime = Integer.parseInt(fqItem.tradeDate[i]);
			if (date >= dateTime) {
				item = fqItem.HQAF[i] / fqItem.HQAF[iSize - 1];
				return item;
			}
		}
		return item;
	}

	/**
	 * After dispose, getFQFactor and isFq behave as though no factors had been received.
	 */
	public void dispose() {
		windCode = null;
		fqItem = null;
	}
}
