package datamodel.network;

/**
 * Holder with public fields; nothing ties the array lengths together.
 */
public class HQAFData {
	// 传递数据过程中用的参数
	public String[] tradeDate; // 交易日期
	public String[] comment;

	// 返回的数据过程中用的参数
	public double[] HQAF; // 行情快报

}
