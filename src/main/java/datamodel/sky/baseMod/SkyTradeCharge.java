/*
 * One charge entry, a TradeScaleEnum type with a charge value; SkyTradeExtendInfo keeps two, each
 * starting with a null type and 0.0.
 */
package datamodel.sky.baseMod;

import data.skydata.TradeScaleEnum;

import datamodel.Reflect.SizeModel;

public class SkyTradeCharge extends SizeModel {
	public TradeScaleEnum a_Type;

	public double b_Charge;

	public TradeScaleEnum getA_Type() {
		return a_Type;
	}

	public void setA_Type(TradeScaleEnum type) {
		this.a_Type = type;
	}

	public double getB_Charge() {
		return b_Charge;
	}

	public void setB_Charge(double charge) {
		this.b_Charge = charge;
	}
}
