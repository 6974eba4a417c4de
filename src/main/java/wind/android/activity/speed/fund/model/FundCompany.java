package wind.android.activity.speed.fund.model;

import java.io.Serializable;

/**
 * 基金公司信息
 * 
 */
public class FundCompany implements Serializable {

	/**
	 * Must stay Serializable because Fund holds a FundCompany field and serializes it.
	 */
	private static final long serialVersionUID = 1L;

	public String companyName; // 公司名称
	public String establishDate; // 成立日期
	public String investDirector; // 投资总监
	public String assetScale; // 资产规模(亿元)
	public String fundCount; // 基金数
	public String scaleRanking; // 规模排名
	public String website; // 网址
	public String address; // 公司地址
	public String telephone; // 联系电话

	public FundCompany() {
	}
}
