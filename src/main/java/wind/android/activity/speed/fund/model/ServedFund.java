/*
 * Serializable row describing one fund type under a broker: its name, net asset value and net
 * value share.
 */
package wind.android.activity.speed.fund.model;

import java.io.Serializable;

/**
 * 券商旗下基金类
 * 
 */
public class ServedFund implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fundName; // 基金类型名称
	public String assetNet; // 资产净值
	public String netRatio; // 净值占比
	public String fundType; // 基金种类，计算均值
	
}
