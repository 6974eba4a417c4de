/*
 * Plain holder naming one product by a WindCode and a product id, with a flag for user-defined
 * entries; SkyBaseSecurityInfo and SkyPreferInfo each nest one.
 */
package datamodel.sky.baseMod;

import datamodel.Reflect.BString;

public class SkyBaseProduct {

	public BString b_WindCode;
	
	public BString c_ProductId;
	
	public boolean d_IsUserDefined;
	
	public BString getB_WindCode() {
		return b_WindCode;
	}
	public void setB_WindCode(BString windCode) {
		this.b_WindCode = windCode;
	}
	public BString getC_ProductId() {
		return c_ProductId;
	}
	public void setC_ProductId(BString productId) {
		this.c_ProductId = productId;
	}
	public boolean getD_IsUserDefined() {
		return d_IsUserDefined;
	}
	public void setD_IsUserDefined(boolean userDefined) {
		this.d_IsUserDefined = userDefined;
	}
}
