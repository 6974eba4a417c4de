/*
 * Plain holder of one result row: event ID and name, security identity, content, three dates and a
 * language code.
 */
package wind.android.model;

public class CEResult {
	public long eventID;
	public String eventName;
	public String windCode;
	public String securityName;
	public String securityCode;
	
	public String content;
	public String occurDate;
	public String reportDate;
	public String expireDate;
	public int language;
}
