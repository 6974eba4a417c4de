/*
 * Keeps a few settings in one lazily created instance reached through getInstance; each setter
 * only stores the value its matching getter returns. The stock frame and account ID start at -1,
 * the font type at 1, and the three filter labels share one default text.
 */
package wind.android.util;

public class HDSession {

	private int optionStockFrame = -1;
	private int newsFontType = 1;
	private int accountID = -1;
	private boolean showCurrentSelect;

	private String classLabel = "全部";
	private String tradeLabel = "全部";
	private String sourceLabel = "全部";

	private static HDSession instance;

	private HDSession() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HDSession getInstance() {
		if (instance == null) {
			instance = new HDSession();
		}
		return instance;
	}

	public int getOptionStockFrame() {
		return optionStockFrame;
	}

	public void setOptionStockFrame(int stockFrame) {
		optionStockFrame = stockFrame;
	}

	public int getNewsFontType() {
		return newsFontType;
	}

	public void setNewsFontType(int fontType) {
		newsFontType = fontType;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int id) {
		accountID = id;
	}

	public void setShowCurrentSelect(boolean show) {
		showCurrentSelect = show;
	}

	public boolean isShowCurrentSelect() {
		return showCurrentSelect;
	}

	public String getReportClass() {
		return classLabel;
	}

	public void setReportClass(String select) {
		classLabel = select;
	}

	public String getTradeClass() {
		return tradeLabel;
	}

	public void setTradeClass(String select) {
		tradeLabel = select;
	}

	public String getSourceClass() {
		return sourceLabel;
	}

	public void setSourceClass(String select) {
		sourceLabel = select;
	}

}
