package wind.android.activity.speed.drawhelp;

import datamodel.network.WFTType;
import datamodel.speed.SecType;

import wind.android.activity.speed.WindCodeType;

public class SpeedHelp {
	/**
	 * 
	 * @Title: getHandToStock
	 * @param hand
	 *            手
	 * @param secType
	 * @param mSecurityCode
	 * @return 股
	 */
	public static float getHandToStock(float hand, int secType, String mSecurityCode) {
		// Divides by the ratio from getExangeByDefaultSec: 500 with a ratio of 100 gives 5, and a
		// ratio of 1 returns hand unchanged.
		return hand / getExangeByDefaultSec(secType, mSecurityCode);
	}

	/**
	 * 根据证券类型获取兑换比例
	 * 
	 * @Title: getExange
	 * @param secType
	 * @param mSecurityCode
	 * @return
	 */
	public static float getExange(int secType, String mSecurityCode) {
		// The checks run in order and later ones override, so a code whose type is 64 gets 1 even
		// when its secType gave 100.
		float fExange = 1;
		// A股、基金、期货、股指期货：1手=100股
		if (WFTType.isABSTock(secType) || WFTType.isFuture(secType) || WFTType.isIndexFuture(secType)
				|| WFTType.isFund(secType)) {
			fExange = 100;
		}
		// 港股、台股：兑换比例为1
		if (WFTType.isHKSTock(secType) || WFTType.isTWStock(secType)) {
			fExange = 1;
		}
		// 代码类型为64时兑换比例为1
		if (mSecurityCode != null && WindCodeType.getSecurityTypeStr(mSecurityCode) == 64) {
			fExange = 1;
		}
		return fExange;

	}

	/**
	 * 根据证券类型获取兑换比例
	 * 
	 * @Title: getExangeByDefaultSec
	 * @param secType
	 * @param mSecurityCode
	 * @return
	 */
	public static float getExangeByDefaultSec(int secType, String mSecurityCode) {
		// Same override order as getExange: the code-type check runs last and wins.
		float fExange = 1;
		// A股、基金、期货、股指期货：1手=100股
		if (SecType.isABSTock(secType) || SecType.isFuture(secType) || SecType.isIndexFuture(secType)
				|| SecType.isFund(secType)) {
			fExange = 100;
		}
		// 港股、台股：兑换比例为1
		if (SecType.isHKSTock(secType) || WFTType.isTWStock(secType)) {
			fExange = 1;
		}
		// 代码类型为64时兑换比例为1
		if (mSecurityCode != null && WindCodeType.getSecurityTypeStr(mSecurityCode) == 64) {
			fExange = 1;
		}
		return fExange;

	}

	/**
	 * 
	 * @Title: isZero
	 * @param value
	 * @return
	 */
	public static boolean isZero(float value) {
		// Both bounds are exclusive: only values strictly within 1E-11 of zero count as zero.
		if (value < 1E-11 && value > -1E-11)
			return true;
		return false;
	}
}
