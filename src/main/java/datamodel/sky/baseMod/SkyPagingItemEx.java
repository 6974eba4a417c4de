/*
 * Paging state for list queries: page number, page size, totals, an Enabled flag and one sort
 * item, either built with defaults or copied from a PagingItemEx.
 */
package datamodel.sky.baseMod;

import data.skydata.OrderByEnum;
import data.skydata.PagingItemEx;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyPagingItemEx extends SizeModel {

	/**
	 * Defaults are page 1, 50 rows a page, WindCode ascending, totals 0 and enabled. The f_OrderBy
	 * field initializer has already run before this body, so f_OrderBy is not null here.
	 */
	public SkyPagingItemEx(){
		f_OrderBy.a_ColumnName = new BString("WindCode");
		f_OrderBy.b_OrderBy = OrderByEnum.Asc;
		
		a_PageNo =1;
		c_PageSize = 50;
	}

	/** The caller's page: its numbers, Enabled flag and, when set, its order. */
	public SkyPagingItemEx(PagingItemEx page){
		// Runs the defaults first, so a page with a null OrderBy keeps WindCode ascending, while
		// the page numbers, totals and flag are all overwritten from page.
		this();
		a_PageNo = page.PageNo;
		b_TotalPageNum = page.TotalPageNum;
		c_PageSize = page.PageSize;
		d_TotalRecordNum = page.TotalRecordNum;
		g_Enabled = page.Enabled;
		if (page.OrderBy != null) {
			f_OrderBy.a_ColumnName = new BString(page.OrderBy.ColumnName);
			f_OrderBy.b_OrderBy = page.OrderBy.OrderBy;
		}
	}
	
	public int a_PageNo;
	
	public int b_TotalPageNum;
	
	public int c_PageSize;
	
	public int d_TotalRecordNum;
	
	public SkyOrderByItem f_OrderBy = new SkyOrderByItem();
	
	public boolean g_Enabled = true;
	
	public int getA_PageNo() {
		return a_PageNo;
	}
	public void setA_PageNo(int pageNo) {
		this.a_PageNo = pageNo;
	}
	public int getB_TotalPageNum() {
		return b_TotalPageNum;
	}
	public void setB_TotalPageNum(int totalPageNum) {
		this.b_TotalPageNum = totalPageNum;
	}
	public int getC_PageSize() {
		return c_PageSize;
	}
	public void setC_PageSize(int pageSize) {
		this.c_PageSize = pageSize;
	}
	public int getD_TotalRecordNum() {
		return d_TotalRecordNum;
	}
	public void setD_TotalRecordNum(int totalRecordNum) {
		this.d_TotalRecordNum = totalRecordNum;
	}
	public SkyOrderByItem getF_OrderBy() {
		return f_OrderBy;
	}
	public void setF_OrderBy(SkyOrderByItem orderBy) {
		this.f_OrderBy = orderBy;
	}
	public boolean getG_Enabled() {
		return g_Enabled;
	}
	public void setG_Enabled(boolean enabled) {
		this.g_Enabled = enabled;
	}
	
	
}
