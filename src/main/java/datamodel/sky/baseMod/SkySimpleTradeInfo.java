/*
 * Minimal record of one trade: a long trade id, amount, price, WindCode, volume and handling
 * charge. Unlike most classes in this package it does not extend SizeModel; SkyTradeInfoEx creates
 * one up front.
 */
package datamodel.sky.baseMod;

import datamodel.Reflect.BString;

/**
 * 简单交易信息
 * 
 */
public class SkySimpleTradeInfo {
	/**
	 * Defaults to 0 until set, so this field alone cannot tell an unset record from trade id 0.
	 */
	public long a_TradeID;
	
	public double b_Amount;
	
	public double c_Price;
	
	public BString d_WindCode;
	
	public double e_Volume;
	
	public double f_HandingCharge;
	
	public long getA_TradeID() {
		return a_TradeID;
	}

	public void setA_TradeID(long tradeId) {
		this.a_TradeID = tradeId;
	}

	public double getB_Amount() {
		return b_Amount;
	}

	public void setB_Amount(double amount) {
		this.b_Amount = amount;
	}

	public double getC_Price() {
		return c_Price;
	}

	public void setC_Price(double price) {
		this.c_Price = price;
	}

	public BString getD_WindCode() {
		return d_WindCode;
	}

	public void setD_WindCode(BString windCode) {
		this.d_WindCode = windCode;
	}

	public double getE_Volume() {
		return e_Volume;
	}

	public void setE_Volume(double volume) {
		this.e_Volume = volume;
	}

	public double getF_HandingCharge() {
		return f_HandingCharge;
	}

	public void setF_HandingCharge(double handingCharge) {
		this.f_HandingCharge = handingCharge;
	}
	
}
