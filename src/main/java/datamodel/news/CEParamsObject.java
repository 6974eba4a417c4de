/*
 * Holds the filter and paging values that GetCEDataRequestMessage writes into its request body, in
 * the order sectors, eventIDs, windCodes, the six dates, sortString, numPerPage, pageNum,
 * securityType, language.
 */
package datamodel.news;

public class CEParamsObject
{
	public String sectors;

	/**
	 * Sent as a short count followed by one 8-byte long each.
	 */
	public long[] eventIDs;

	/**
	 * Elements must be non-null; both size and write code call methods on each one.
	 */
	public String[] windCodes;

	public String reportDateS;

	public String reportDateE;

	public String occureDateS;

	public String occureDateE;

	public String expireDateS;

	public String expireDateE;

	public String sortString;

	public int numPerPage;

	public int pageNum;

	/**
	 * Its ordinal is written as a single byte; None, the value sent for no particular type, unless
	 * set.
	 */
	public SecurityType securityType = SecurityType.None;

	public int language;

	public CEParamsObject()
	{

	}

	/**
	 * Fields not passed in stay null or zero.
	 */
	public CEParamsObject(String[] windCodes, int pageNum, int numPerPage)
	{
		this.windCodes = windCodes;
		this.numPerPage = numPerPage;
		this.pageNum = pageNum;
	}

	public CEParamsObject(String[] windCodes, String occureDateS, int pageNum, int numPerPage)
	{
		this.windCodes = windCodes;
		this.numPerPage = numPerPage;
		this.pageNum = pageNum;
		this.occureDateS = occureDateS;
	}
}
