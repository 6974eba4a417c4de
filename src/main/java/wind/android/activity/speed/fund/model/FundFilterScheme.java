package wind.android.activity.speed.fund.model;

import java.io.Serializable;

/**
 * 
 * TODO 基金筛选条件
 */
public class FundFilterScheme implements Serializable {

	/**
	 * Every int filter starts at -1, meaning default or unset; grade otherwise runs 1 to 5.
	 */
	public int id = -1; // 定义默认值--->当前是万得筛选方案
	public String schemename; // 方案名称
	public int schemetype; // 方案类型
	public boolean isWindScheme = false; // 是否万得默认方案
	public boolean isSchemeChanged = false; // 方案已修改
	public int purchasestate = -1; // 认购状态 -1代表默认状态

	public int grade = -1; // 产品等级 1 --> 单星级 2 --> 两星级 3 --> 三星级 4 --> 四星级 5--->五星级
	public int foundyears = -1; // 成立年限
	public int fundscale = -1; // 基金规模
	public int companystrength = -1; // 公司实力
	public int thisyearsituation = -1; // 今年收益只是
	public int recent1yearsituation = -1; // 近1年收益情况
	public int recent3yearsituation = -1; // 近3年收益情况
	public int managerworkyears = -1; // 经理年限

	/**
	 * Array filters start null, not empty, so check them before reading.
	 */
	public String[] producttypes; // 自定义 基金投资类型 2 今日热门
	public String[] windpool; // 自定义 基金池（万得）70
	public String[] sellers; // 自定义 发行人/卖方（万得）
}
