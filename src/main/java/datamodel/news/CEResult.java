/*
 * One event record; the CE response messages fill its fields in wire order.
 */
package datamodel.news;

public class CEResult
{
	public String windCode;
	public String securityCode;
	public String securityName;
	public String eventName;
	public String reportDate;
	public String occurDate;
	public String expireDate;
	public String content;
	public int language;
	public long eventID;
	public String objectID;
}
