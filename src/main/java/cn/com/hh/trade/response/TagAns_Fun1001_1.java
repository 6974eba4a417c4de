/*
 * Branch id and name are held as Strings, unlike the byte-array answer structures.
 */
package cn.com.hh.trade.response;

/**
 * 1001 营业部（由文本应答解析）
 */
public class TagAns_Fun1001_1 {
	public String chOrgID, chOrgName;
}
