/*
 * A page of deposit products made up of a product array, two size values, a list count and paging
 * info. The count setter also rebuilds the array, so the order of calls matters.
 */
package datamodel.sky.responseMod.deposit;

import datamodel.sky.baseMod.SkyPagingItemEx;

public class SkyDepositList {

	public SkyDepositProduct[] c_finaPro;
	public int a_finsize;
	public int d_pagesize;
	public int b_listCount;
	public SkyPagingItemEx f_pageInfo;

	public int getA_finsize() {
		return a_finsize;
	}

	public void setA_finsize(int a_finsize) {
		this.a_finsize = a_finsize;
	}

	public int getB_listCount() {
		return b_listCount;
	}

	public void setB_listCount(int b_listCount) {
		this.b_listCount = b_listCount;
		// Setting the count replaces the product array with a new empty one of that length; a
		// count of 5 gives five null slots. Set the count before the array or its elements, and
		// note that a negative count throws NegativeArraySizeException.
		this.c_finaPro = new SkyDepositProduct[b_listCount];
	}

	public SkyDepositProduct[] getC_finaPro() {
		return c_finaPro;
	}

	public void setC_finaPro(SkyDepositProduct[] c_finaPro) {
		this.c_finaPro = c_finaPro;
	}

	public int getD_pagesize() {
		return d_pagesize;
	}

	public void setD_pagesize(int d_pagesize) {
		this.d_pagesize = d_pagesize;
	}

	public SkyPagingItemEx getF_pageInfo() {
		return f_pageInfo;
	}

	public void setF_pageInfo(SkyPagingItemEx f_pageInfo) {
		this.f_pageInfo = f_pageInfo;
	}
	
	
}
