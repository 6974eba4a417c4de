/*
 * Application class codes that pick the command group in request and response dispatch.
 */
package datamodel.sky;

public class skyBaseProtocol {
		//搜索
		public static final int BASE_SEARCH_CMD				= 1004;
		//备注
		public static final int BASE_SECTOR_CMD				=1007;
		//经济数据刷新
		public static final int BASE_EDB_CMD				=1350;
		//基金交易
		public static final int BASE_TRD_CMD				=1405;

}
