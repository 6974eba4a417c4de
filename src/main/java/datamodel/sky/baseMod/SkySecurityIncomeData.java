/*
 * Numeric holding figures for one security: cost, no-loss and latest prices, amount and volume,
 * income and float income with their rates, a buy date as a long, a no-loss amount and an
 * anticipated rate. It only stores values; nothing here derives income, rates or no-loss figures
 * from the prices, so a caller that changes one figure must set the related ones itself.
 */
package datamodel.sky.baseMod;

import datamodel.Reflect.SizeModel;

/**
 * 交易证券数据
 * 
 */
public class SkySecurityIncomeData extends SizeModel {

    public double a_CostPrice;

	public double b_NolossPrice;
	
	public double c_LatestPrice;

	public double d_Amount;

	
    public double f_Income;

    public double g_IncomeRate;

	public double h_FloatIncome;

	public double i_FloatIncomeRate;

	/**
	 * Stored as a long with no unit fixed here; SkyTradeExtendInfo.h_BuyDate has the same type.
	 */
	public long j_BuyDate;

	public double k_NolossAmount;
	
	public double l_AnticipateRate;
	
	/**
	 * Declared last, though its e_ prefix fills the gap between d_Amount and f_Income; the
	 * accessors follow the prefix order, not the declaration order.
	 */
	public double e_Volume;
	
	public double getA_CostPrice() {
		return a_CostPrice;
	}

	public void setA_CostPrice(double costPrice) {
		this.a_CostPrice = costPrice;
	}

	public double getB_NolossPrice() {
		return b_NolossPrice;
	}

	public void setB_NolossPrice(double nolossPrice) {
		this.b_NolossPrice = nolossPrice;
	}

	public double getC_LatestPrice() {
		return c_LatestPrice;
	}

	public void setC_LatestPrice(double latestPrice) {
		this.c_LatestPrice = latestPrice;
	}

	public double getD_Amount() {
		return d_Amount;
	}

	public void setD_Amount(double amount) {
		this.d_Amount = amount;
	}

	public double getE_Volume() {
		return e_Volume;
	}

	public void setE_Volume(double volume) {
		this.e_Volume = volume;
	}

	public double getF_Income() {
		return f_Income;
	}

	public void setF_Income(double income) {
		this.f_Income = income;
	}

	public double getG_IncomeRate() {
		return g_IncomeRate;
	}

	public void setG_IncomeRate(double incomeRate) {
		this.g_IncomeRate = incomeRate;
	}

	public double getH_FloatIncome() {
		return h_FloatIncome;
	}

	public void setH_FloatIncome(double floatIncome) {
		this.h_FloatIncome = floatIncome;
	}

	public double getI_FloatIncomeRate() {
		return i_FloatIncomeRate;
	}

	public void setI_FloatIncomeRate(double floatIncomeRate) {
		this.i_FloatIncomeRate = floatIncomeRate;
	}

	public long getJ_BuyDate() {
		return j_BuyDate;
	}

	public void setJ_BuyDate(long buyDate) {
		this.j_BuyDate = buyDate;
	}

	public double getK_NolossAmount() {
		return k_NolossAmount;
	}

	public void setK_NolossAmount(double nolossAmount) {
		this.k_NolossAmount = nolossAmount;
	}

	public double getL_AnticipateRate() {
		return l_AnticipateRate;
	}

	public void setL_AnticipateRate(double anticipateRate) {
		this.l_AnticipateRate = anticipateRate;
	}
}
