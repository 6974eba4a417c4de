/*
 * Maps a market code string of the form symbol, dot, market suffix to an int security category,
 * returning -1 when the string is null, empty or has no dot. getSecurityTypeStr tests the suffix
 * in a fixed order: first domestic and foreign futures exchanges, then a fund check through
 * CommonFunc.isFundNV, then a table of market suffixes, and last numeric ranges on the symbol
 * part. The first match wins, so order matters: for example "TWII.TW" becomes a stock index
 * because that test runs before the ".TW" board test. Several categories share one int value, so
 * callers cannot tell those apart. isHKAboard is built on the same result.
 */
package datamodel.speed;

import datamodel.network.CommonFunc;

public class WindCodeType {

	/**
	 * Same result as getSecurityTypeStr, which does all the work.
	 */
	public static int getWindSecType(String windCode) {
		return getSecurityTypeStr(windCode);
	}

	public static int getSecurityTypeStr(String windCode) {
		int dealType = WindCodeType.SUC_DEALT_TYPE_NONE;

		// A null or empty code gives -1, which is outside every category constant.
		if (windCode == null || windCode.length() < 1) {
			dealType = -1;
		} else if (windCode.endsWith(".SHF") || windCode.endsWith(".DCE") ||
				windCode.endsWith(".SGE") || windCode.endsWith(".CZC") || windCode.endsWith(".CFE")) {

			// The prefix test is case-insensitive but the suffix test is not. For example
			// "if01.CFE" gives HS300 (65), a "TF" prefix on ".CFE" gives 68, and any other code on
			// these five suffixes gives 112.
			dealType =
					windCode.toUpperCase().startsWith("IF") && windCode.endsWith(".CFE") ? WindCodeType.SUC_DEALT_TYPE_HS300
					: (windCode.toUpperCase().startsWith("TF") && windCode.endsWith(".CFE") ? WindCodeType.SUC_DEALT_TYPE_TF : SUC_DEALT_TYPE_FUCTURE_DOMESTIC);
		} else if (windCode.endsWith(".LME") || windCode.endsWith(".IPE") ||
				windCode.endsWith(".CBT") || windCode.endsWith(".CME")) {
			dealType = SUC_DEALT_TYPE_FUCTURE_FOREIGN;
		} else if (windCode.endsWith(".NYM") || windCode.endsWith(".NYB")) {
			dealType = SUC_DEALT_TYPE_FUCTURE_FOREIGN;
		} else if (windCode.endsWith(".BCE")) {
			dealType = SUC_DEALT_TYPE_FUCTURE_FOREIGN;
		} else if (CommonFunc.isFundNV(windCode)) {
			dealType = SUC_DEALT_TYPE_FUND;
		} else if (windCode.equalsIgnoreCase("ONS.IB")) {
			dealType = SUC_DEALT_TYPE_FUCTURE_IB;
		} else if (windCode.endsWith(".CMX")) {
			dealType = SUC_DEALT_TYPE_FUCTURE_CMX;
		} else {
			// ndot is the first dot. A code that gets this far with no dot returns -1.
			final int wclen = windCode.length();
			int ndot = windCode.indexOf(".");

			if (-1 == ndot) {
				return -1;
			}
			final int nCodeNum = ndot;
			final int nMarketIndexStart = wclen - nCodeNum - 1;
			final String sMarketIndex = windCode.substring(ndot + 1, wclen);

			// Suffix checks use endsWith, so "X.NM" does not match ".N" and "X.OO" does not match
			// ".O"; only the last characters count.
			if (windCode.endsWith(".HK")) {
				dealType = SUC_DEALT_TYPE_HKBOARD;
			} else if (windCode.endsWith(".HI")) {
				dealType = SUC_DEALT_TYPE_HANGSENG;
			} else if (windCode.endsWith(".SG")) {
				dealType = SUC_DEALT_TYPE_SGBOARD;
			} else if (windCode.endsWith(".WI")) {
				dealType = SUC_DEALT_TYPE_WORLD_INDEX;
			} else if (windCode.endsWith(".SI")) {
				dealType = SUC_DEALT_TYPE_SECTOR_INDEX;
			} else if (windCode.endsWith(".SHB") || windCode.endsWith(".SZB")
					|| windCode.endsWith(".GI") || windCode.endsWith(".CSI") || windCode.endsWith("TWII.TW")) {
				dealType = SUC_DEALT_TYPE_STOCK_INDEX;
			} else if (windCode.endsWith(".OC") || windCode.endsWith(".CS")) {
				dealType = SUC_DEALT_TYPE_BONDS;
			} else if (windCode.endsWith(".FX") || windCode.endsWith(".EX")) {
				dealType = SUC_DEALT_TYPE_FUCTURE_IB;
			} else if (windCode.endsWith(".NM")) {
				dealType = SUC_DEALT_TYPE_NASDAQ;
			} else if (windCode.endsWith(".L") || windCode.endsWith(".N") ||
					windCode.endsWith(".O") || windCode.endsWith(".A") || windCode.endsWith(".OO")) {
				dealType = SUC_DEALT_TYPE_SGBOARD;
			} else if (windCode.endsWith(".XT")) {
				dealType = SUC_DEALT_TYPE_FUND;
			} else if (windCode.endsWith(".TW") || windCode.endsWith(".TWO")) {
				dealType = SUC_DEALT_TYPE_TWBOARD;
			} else if (windCode.endsWith(".OF")) {
				dealType = SUC_DEALT_TYPE_FUND;
			} else {
				// The fallback takes a numeric part from the code. If there is an underscore, it
				// is the text between the underscore and the first dot. Otherwise, if "V." occurs
				// after position 0, it is the text before "V.". Otherwise it is the text before
				// the dot. For example "600000.SH" gives "600000" and "XYZ_123.SZ" gives "123".
				int ndot_ = windCode.indexOf("_");
				int nIdot = windCode.indexOf("V.");
				int nLen = 0;
				String tmp = "";
				if (ndot_ != -1) {
					nLen = ndot - ndot_ - 1;
					// nothing between the underscore and the dot
					if (nLen <= 0) {
						return SUC_DEALT_TYPE_BONDS;
					}
					// tmp is the text between the underscore and the dot.
					tmp = windCode.substring(ndot_ + 1, ndot);
				} else if (nIdot != -1) {
					// If "V." starts the code, tmp stays empty and the code is classified as a
					// bond below.
					if (nIdot > 0) {
						tmp = windCode.substring(0, nIdot);
					}
				} else {
					int dotIntx = windCode.indexOf(".");
					tmp = windCode.substring(0, dotIntx);
				}

				if (tmp == null || tmp.length() < 1) {
					dealType = SUC_DEALT_TYPE_BONDS;
				} else {
					int codevalue = 0;
					try {
						// Text that does not parse leaves codevalue at 0, which sends the code to
						// the letter-based branch further down.
						codevalue = Integer.parseInt(tmp);
					} catch (Exception e) {

					}
					// Ranges are tried in order and the first hit wins. "000001.SH" gives 1, which
					// is .SH and within 1..999, so stock index (17). "510050.SH" falls in
					// 510000..519999, so ETF (35). "600000.SH" matches no range and is neither .IB
					// nor .OO, so it gives 0.
					if (codevalue > 0) {
						if ((codevalue >= 30001 && codevalue <= 39999) ||
								(codevalue >= 580001 && codevalue <= 580999)) { // 权证代码确认
							dealType = SUC_DEALT_TYPE_QUANZHENG;
						} else if ((codevalue >= 900901 && codevalue <= 900999) ||
								(codevalue >= 200001 && codevalue <= 200999)) { // B股代码确认
							// B-share ranges give 0, the same as an unmatched code, and are caught
							// before any later range can claim them.
							dealType = SUC_DEALT_TYPE_NONE;
						} else if (windCode.endsWith(".SH") && (codevalue >= 1 &&
								codevalue <= 999)) {
							dealType = SUC_DEALT_TYPE_STOCK_INDEX;
						} else if (windCode.endsWith(".SZ") &&
								(codevalue >= 399001 && codevalue <= 399999)) {
							dealType = SUC_DEALT_TYPE_STOCK_INDEX;
						} else if ((codevalue >= 150001 && codevalue <= 150999) ||
								(codevalue >= 184600 && codevalue <= 184799) ||
								(codevalue >= 500001 && codevalue <= 500099)) {
							dealType = SUC_DEALT_TYPE_CLOSED_FUND; // 封闭期基金基金
							if (windCode.endsWith(".SH") && windCode.endsWith(".SZ")) {
								dealType = SUC_DEALT_TYPE_ETF;
							}
						} else if ((codevalue >= 159001 && codevalue <= 159999) ||
								(codevalue >= 510000 && codevalue <= 519999)) {
							dealType = SUC_DEALT_TYPE_ETF; // etf基金
						} else if (codevalue >= 160000 && codevalue <= 169999) {
							dealType = SUC_DEALT_TYPE_LOF; // LOF基金
						} else if (windCode.endsWith(".SZ") && (((codevalue >= 9900 && codevalue <= 9999) ||
								(codevalue >= 10000 && codevalue <= 19999) ||
								(codevalue >= 100000 && codevalue <= 109999) ||
								(codevalue >= 111000 && codevalue <= 112999) ||
								(codevalue >= 115000 && codevalue <= 115999) ||
								(codevalue >= 120000 && codevalue <= 129999)))) {
							dealType = SUC_DEALT_TYPE_BONDS;
						} else if (windCode.endsWith(".SH") && (((codevalue >= 9900 && codevalue <= 9999) ||
								(codevalue >= 10000 && codevalue <= 19999) ||
								(codevalue >= 20000 && codevalue <= 29999) ||
								(codevalue >= 110000 && codevalue <= 119999) ||
								(codevalue >= 120000 && codevalue <= 129999) ||
								(codevalue >= 130000 && codevalue <= 130999)))) {
							dealType = SUC_DEALT_TYPE_BONDS; // 债券
						} else if ((codevalue >= 131800 && codevalue <= 131999) ||
								(codevalue >= 202001 && codevalue <= 204999)) {
							dealType = SUC_DEALT_TYPE_BONDS;
						} else if (windCode.endsWith(".IB")) {
							dealType = SUC_DEALT_TYPE_BONDS; // 国内国际债券
						} else if (windCode.endsWith(".OO")) {
							dealType = SUC_DEALT_TYPE_BONDS;
						} else {
							dealType = SUC_DEALT_TYPE_NONE;
						}
					} else {
						// Reached when the numeric part is zero, negative or not a number. A code
						// ending in "IB" that contains one of these currency codes, such as
						// "USDCNY.IB", gives 81. Other "IB" codes, such as "ABC.IB", give bonds
						// (67).
						if (windCode.endsWith("IB")) {
							dealType = (windCode.indexOf("CNY") == -1 &&
									windCode.indexOf("USD") == -1 &&
									windCode.indexOf("EUR") == -1 &&
									windCode.indexOf("JPY") == -1 &&
									windCode.indexOf("GBP") == -1 &&
									windCode.indexOf("HKD") == -1 &&
									windCode.indexOf("CAD") == -1 &&
									windCode.indexOf("AUD") == -1 &&
									windCode.indexOf("NZD") == -1 &&
									windCode.indexOf("CHF") == -1) ? SUC_DEALT_TYPE_BONDS
							: SUC_DEALT_TYPE_FUCTURE_IB;
						} else {
							// Every other non-numeric code that reached the fallback is treated as
							// a bond.
							dealType = SUC_DEALT_TYPE_BONDS;
						}
					}
				}
			}
		}
		return dealType;
	}

	/**
	 * Default when no rule matches. B-share ranges also return it.
	 */
	private static final int SUC_DEALT_TYPE_NONE = 0;

	/**
	 * True for categories 22, 3 and 2. Category 3 also covers the ".L", ".N", ".O", ".A" and ".OO"
	 * suffixes, so "X.N" returns true. A result of -1 returns false.
	 */
	public static boolean isHKAboard(String code) {
		int type = WindCodeType.getSecurityTypeStr(code);
		return type == WindCodeType.SUC_DEALT_TYPE_HANGSENG ||
				type == WindCodeType.SUC_DEALT_TYPE_SGBOARD ||
				type == WindCodeType.SUC_DEALT_TYPE_HKBOARD;
	}

	/**
	 * FUND, ETF and LOF all equal 35, so the returned value does not distinguish between them.
	 */
	private static final int SUC_DEALT_TYPE_FUND = 35;
	/**
	 * Shares the value 36 with QUANZHENG.
	 */
	private static final int SUC_DEALT_TYPE_CLOSED_FUND = 36;
	private static final int SUC_DEALT_TYPE_ETF = 35;
	private static final int SUC_DEALT_TYPE_LOF = 35;
	private static final int SUC_DEALT_TYPE_STOCK_INDEX = 17;
	private static final int SUC_DEALT_TYPE_SECTOR_INDEX = 18;
	/**
	 * 可转债,国内外债,企业债券，国债，货币基金等
	 */
	private static final int SUC_DEALT_TYPE_BONDS = 67;
	private static final int SUC_DEALT_TYPE_FUCTURE_DOMESTIC = 112;
	//外盘期货
	private static final int SUC_DEALT_TYPE_FUCTURE_FOREIGN = 64;
	private static final int SUC_DEALT_TYPE_FUCTURE_CMX = 82;
	/**
	 * Same value as foreign futures (64), so NASDAQ codes cannot be told apart from them by
	 * result.
	 */
	private static final int SUC_DEALT_TYPE_NASDAQ = 64;
	private static final int SUC_DEALT_TYPE_QUANZHENG = 36;
	private static final int SUC_DEALT_TYPE_HS300 = 64 + 1;
	private static final int SUC_DEALT_TYPE_FUCTURE_IB = 81;
	private static final int SUC_DEALT_TYPE_TF = 68;
	private static final int SUC_DEALT_TYPE_HKBOARD = 2; // 港股
	private static final int SUC_DEALT_TYPE_SGBOARD = 3; // 新加坡交易所
	private static final int SUC_DEALT_TYPE_HANGSENG = 22; // 恒生指数
	private static final int SUC_DEALT_TYPE_WORLD_INDEX = 20; // 环球指数
	private static final int SUC_DEALT_TYPE_TWBOARD = 97; // 台股
}
