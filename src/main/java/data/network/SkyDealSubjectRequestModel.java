package data.network;

/**
 * Parameters of a subject query; a null field is not sent.
 */
public class SkyDealSubjectRequestModel {
	public String windcode;
	public String subjectid;
	public String followid;
	public String pagesize;
	public String pageno;
	public String begindate;
	public String enddate;
}
