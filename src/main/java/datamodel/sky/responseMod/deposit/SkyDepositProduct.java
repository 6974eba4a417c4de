/*
 * One deposit product entry extending SizeModel. It combines a base income-security info object, a
 * term type as an int, a deposit type enum and a reference rate as a double. Each value is stored
 * exactly as passed in.
 */
package datamodel.sky.responseMod.deposit;

import data.skydata.DepositTypeEnum;

import datamodel.Reflect.SizeModel;
import datamodel.sky.responseMod.tsisfund.SkyBaseIncomeableSecurityInfo;

public class SkyDepositProduct extends SizeModel{

	/// 理财产品信息
	public SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo;
	/// 理财产品期限类型
	public int b_TimeLimit;
	///存款类型
	public DepositTypeEnum c_DepositType;
	/// 理财产品期限参考利率
	public double d_Rate;
	
	public SkyBaseIncomeableSecurityInfo getA_skyBaseIncomeableSecurityInfo() {
		return a_skyBaseIncomeableSecurityInfo;
	}
	/**
	 * The setter stores the given info object itself, so later changes to that object also show up
	 * through this product.
	 */
	public void setA_skyBaseIncomeableSecurityInfo(
			SkyBaseIncomeableSecurityInfo a_skyBaseIncomeableSecurityInfo) {
		this.a_skyBaseIncomeableSecurityInfo = a_skyBaseIncomeableSecurityInfo;
	}
	public int getB_TimeLimit() {
		return b_TimeLimit;
	}
	/**
	 * The term type is stored as given, and nothing here checks it against any range of allowed
	 * values.
	 */
	public void setB_TimeLimit(int b_TimeLimit) {
		this.b_TimeLimit = b_TimeLimit;
	}
	public DepositTypeEnum getC_DepositType() {
		return c_DepositType;
	}
	/**
	 * A null deposit type is accepted, and the getter then returns null.
	 */
	public void setC_DepositType(DepositTypeEnum c_DepositType) {
		this.c_DepositType = c_DepositType;
	}
	public double getD_Rate() {
		return d_Rate;
	}
	/**
	 * The rate is kept as a raw double without range checks, so negative, NaN or infinite values
	 * pass through unchanged.
	 */
	public void setD_Rate(double d_Rate) {
		this.d_Rate = d_Rate;
	}
	
}
