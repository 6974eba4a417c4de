package datamodel.network;

/** The last deals of a trend reply, one array element per deal. */
public class TransactionDetailData {
	public int[] times;
	public float[] nowPrices;
	/** amounts */
	public double[] cjes;
	/** volumes */
	public double[] cjls;
	/** positions */
	public double[] ccls;
	public byte[] isBuys;
	public int totalCount;

	private int wftType;
	private int pointNum;
	private int transStyle;

	public void asgWFTType(int value) {
		wftType = value;
	}

	public int pickWFTType() {
		return wftType;
	}

	public void asgPointNum(int value) {
		pointNum = value;
	}

	public void asgTransStyle(int value) {
		transStyle = value;
	}

	public void dispose() {
		times = null;
		nowPrices = null;
		cjes = null;
		cjls = null;
		ccls = null;
		isBuys = null;
		totalCount = 0;
	}
}
