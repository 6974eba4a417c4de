/*
 * Public fields only, with no behaviour and no values beyond Java's zero and null defaults.
 */
package wind.android.model;

/**
 * 自选股分组，对应树服务的一个节点
 */
public class SelfStockTreeGroupModel {
	public byte version;
	public byte extension;
	public String sectorId;
	public String sectorName;
	public long parentId;
	public long nodeId;
	public SelfStockTreeModel[] records;
	public byte[] userData;
}
