/*
 * Plain holder of query parameters: event IDs, codes, sort order, paging, security type, sectors,
 * date ranges and language. Callers set the public fields directly; securityType starts as None
 * rather than null.
 */
package wind.android.model;

public class CEParamsObject {
	public long[] eventIDs;
	public String[] windCodes;
	public String sortString;
	public int pageNum;
	public int numPerPage;
	public SecurityType securityType = SecurityType.None;
	public String sectors;
	public String occureDateE;
	public String occureDateS;
	public String reportDateS;
	public String reportDateE;
	public String expireDateS;
	public String expireDateE;
	public int language;
}
