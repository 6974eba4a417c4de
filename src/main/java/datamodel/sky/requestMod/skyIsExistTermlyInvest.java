/*
 * Request that holds an account context and a code string. The context is created when the object
 * is built, so the getter returns an object before any setter runs.
 */
package datamodel.sky.requestMod;

public class skyIsExistTermlyInvest {
	
	public SkyAccountContext a_skyAccountContext = new SkyAccountContext();
	public String b_WindCode;


	public SkyAccountContext getA_skyAccountContext() {
		return a_skyAccountContext;
	}

	/**
	 * This replaces the default context, and passing null makes the getter return null.
	 */
	public void setA_skyAccountContext(SkyAccountContext a_skyAccountContext) {
		this.a_skyAccountContext = a_skyAccountContext;
	}

	public String getB_WindCode() {
		return b_WindCode;
	}

	public void setB_WindCode(String b_WindCode) {
		this.b_WindCode = b_WindCode;
	}

	

}
