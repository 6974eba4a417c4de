/*
 * Serializable record of one fund's discounted fee rate at a sales institution, with every field
 * kept as a string.
 */
package wind.android.activity.speed.fund.model;

import java.io.Serializable;

/**
 * 基金优惠费率
 * 
 */
public class FavorableRate implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String fundName;//基金名称
	public String windCode;//基金代码
	public String institutionName;//机构名称(代销机构)
	public String favorableType;//优惠类型
	public String discount;//优惠半季
	public String rateFloor;//优惠下限
	public String remark;//备注
	public String manner;//申购方式
	public String endDate;//结束日期
	public String startDate;//开始日期

	/**
	 * Sets only the fund name and code; every other field stays null until filled in.
	 */
	public FavorableRate(String fundName, String winCode) {
		this.fundName = fundName;
		this.windCode = winCode;
	}
	
	public FavorableRate() {
		
	}
}
