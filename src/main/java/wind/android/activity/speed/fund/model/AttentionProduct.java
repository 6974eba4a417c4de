/*
 * Plain holder for a followed product: its numeric id, name and windcode.
 */
package wind.android.activity.speed.fund.model;

/**
 * 自选基金基础类
 * 
 */
public class AttentionProduct {
	public int id;
	public String productName;
	public String windcode;
}
