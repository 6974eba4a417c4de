/*
 * Extra details of a trade: two charge entries, a charge type, a bonus type, an anticipated rate,
 * a buy date, an int account field and a net amount. SkyTradeInfoEx creates one per instance.
 */
package datamodel.sky.baseMod;

import data.skydata.BonusTypeEnum;
import data.skydata.ChargeTypeEnum;

import datamodel.Reflect.SizeModel;

/**
 * 交易附加信息
 * 
 */
public class SkyTradeExtendInfo extends SizeModel {
	
	/**
	 * Both enum fields start null until set.
	 */
	public ChargeTypeEnum e_ChargeType;
	
	public BonusTypeEnum f_BonusType;
	
	public double g_AnticipateRate;
	
	public long h_BuyDate;
	
	/**
	 * Holds an int value only; no account object is kept here.
	 */
	public int j_AccountInfo;
	
	public double k_NetAmount;
	
	/**
	 * Both charge entries are created here as separate objects, so getB_Charge1 and getD_Charge2
	 * return non-null until a setter replaces them; writes through a returned entry change this
	 * record.
	 */
	public SkyTradeCharge b_Charge1 =  new SkyTradeCharge();
	
	public SkyTradeCharge d_Charge2 =  new SkyTradeCharge();

	public SkyTradeCharge getB_Charge1() {
		return b_Charge1;
	}

	public void setB_Charge1(SkyTradeCharge charge1) {
		this.b_Charge1 = charge1;
	}

	public SkyTradeCharge getD_Charge2() {
		return d_Charge2;
	}

	public void setD_Charge2(SkyTradeCharge charge2) {
		this.d_Charge2 = charge2;
	}

	public ChargeTypeEnum getE_ChargeType() {
		return e_ChargeType;
	}

	public void setE_ChargeType(ChargeTypeEnum chargeType) {
		this.e_ChargeType = chargeType;
	}

	public BonusTypeEnum getF_BonusType() {
		return f_BonusType;
	}

	public void setF_BonusType(BonusTypeEnum bonusType) {
		this.f_BonusType = bonusType;
	}

	public double getG_AnticipateRate() {
		return g_AnticipateRate;
	}

	public void setG_AnticipateRate(double anticipateRate) {
		this.g_AnticipateRate = anticipateRate;
	}

	public long getH_BuyDate() {
		return h_BuyDate;
	}

	public void setH_BuyDate(long buyDate) {
		this.h_BuyDate = buyDate;
	}

	public int getJ_AccountInfo() {
		return j_AccountInfo;
	}

	public void setJ_AccountInfo(int accountInfo) {
		this.j_AccountInfo = accountInfo;
	}

	public double getK_NetAmount() {
		return k_NetAmount;
	}

	public void setK_NetAmount(double netAmount) {
		this.k_NetAmount = netAmount;
	}

}
