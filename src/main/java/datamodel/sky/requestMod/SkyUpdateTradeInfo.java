/*
 * Pairs an account context with an extended trade-info record in one request. Both fields start as
 * null.
 */
package datamodel.sky.requestMod;

import datamodel.sky.baseMod.SkyTradeInfoEx;

public class SkyUpdateTradeInfo {
	
	/**
	 * Unlike skyIsExistTermlyInvest, nothing creates this context up front, so the getter returns
	 * null until a value is set.
	 */
	public SkyAccountContext a_skyAccountContext;
	public SkyTradeInfoEx b_skyTradeInfoEx;



	public SkyAccountContext getA_skyAccountContext() {
		return a_skyAccountContext;
	}

	public void setA_skyAccountContext(SkyAccountContext a_skyAccountContext) {
		this.a_skyAccountContext = a_skyAccountContext;
	}

	public SkyTradeInfoEx getB_skyTradeInfoEx() {
		return b_skyTradeInfoEx;
	}

	public void setB_skyTradeInfoEx(SkyTradeInfoEx b_skyTradeInfoEx) {
		this.b_skyTradeInfoEx = b_skyTradeInfoEx;
	}

}
