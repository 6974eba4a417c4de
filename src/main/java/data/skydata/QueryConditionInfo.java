/*
 * Holds document search criteria with paging and computes a request size from the string criteria
 * that are set. The constructor fills defaults, so a fresh query spans from a fixed start date to
 * the end of the current day with 20 items per page.
 */
package data.skydata;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QueryConditionInfo {

	public short docClassId;

	public String docClassIdMany;

	public String docStockCode;

	public String docSourceMany;

	public String docTradeName;

	public String docTradeCode;

	public String docBeginDate;

	public String docEndDate;

	public String docAuthorName;

	public String docSourceName;

	public String docKey;

	public short docSource;
	public int pageNum;
	public int pageSize;
	
	public boolean showAllDealer;
	public boolean showSignDealer;

	public String format;
	public QueryConditionInfo() {

		format = "yyyy-MM-dd";
		pageSize = 20;
		SimpleDateFormat stringformat = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		Date ruleDate = calendar.getTime();
		// The end date is today in yyyy-MM-dd with 23:59:59 appended, taken from the default time
		// zone.
		docEndDate = stringformat.format(ruleDate) + " 23:59:59";
		docBeginDate = "1990-1-1 00:00:00";
	}
	/**
	 * Adds the UTF-8 byte length of each non-null string criterion to a fixed 26, so a Chinese
	 * character adds 3. A fresh instance gives 26 + 17 + 19 = 62 from its two default dates. The
	 * format string and the numeric and boolean fields add nothing beyond the fixed part.
	 */
	public int getSize(){

		// 固定长度部分
		int len = 26;
		try {
			if (docKey != null) {
				len += docKey.getBytes("UTF-8").length;
			} 
			if (docStockCode != null) {
				len += docStockCode.getBytes("UTF-8").length;
			} 
			if (docSourceMany != null) {
				len += docSourceMany.getBytes("UTF-8").length;
			}
			if (docSourceName != null) {
				len += docSourceName.getBytes("UTF-8").length;
			} 
			if (docAuthorName != null) {
				len += docAuthorName.getBytes("UTF-8").length;
			} 
			if (docClassIdMany != null) {
				len += docClassIdMany.getBytes("UTF-8").length;
			} 
			if (docTradeName != null) {
				len += docTradeName.getBytes("UTF-8").length;
			} 
			
			if (docTradeCode != null) {
				len += docTradeCode.getBytes("UTF-8").length;
			} 
			
			if (docBeginDate != null) {
				len += docBeginDate.getBytes("UTF-8").length;
			} 
			
			if (docEndDate != null) {
				len += docEndDate.getBytes("UTF-8").length;
			} 
		
		} catch (UnsupportedEncodingException e) {
		}
		
		return len;
	}
}
