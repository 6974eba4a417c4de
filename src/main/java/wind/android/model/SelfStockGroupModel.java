/*
 * Public data for one group: its id, its name and its list of codes.
 */
package wind.android.model;

import java.util.ArrayList;

/**
 * 服务器返回的自选股分组；nodeId 为 0 表示树里还没有对应节点
 */
public class SelfStockGroupModel {
	public String sectorId;
	public String sectorName;
	public ArrayList<String> windCodes;
	public long nodeId;
}
